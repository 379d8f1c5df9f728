/*
 * Shows a seat map legend as a bottom sheet. Each feature marked visible gets a header row, with
 * an icon picked by its super type and a description, and hidden message rows below it that expand
 * and collapse. The caller sets features, code and hideable before showing the sheet, and
 * onCreateView dismisses at once if features were never set. A header and its message rows share
 * an integer tag, the feature's position among visible features, which toggleMessages uses to find
 * the rows to flip. The confirm button sends action id 1, the code and the request code to the
 * listener, then dismisses.
 */
package app.booking.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.midaNo.mobile.model.ita.booking.ancillary.Feature;

import java.util.ArrayList;
import java.util.Locale;

import airline.mobile.R;

public class SeatLegendSheet extends BottomSheetDialogFragment {

    private final SeatLegendListener listener;
    private final int requestCode;

    /**
     * Passed back with the confirm action. It stays empty unless setCode is called.
     */
    private String code = "";

    private ArrayList<Feature> features;

    private boolean hideable = true;

    /**
     * Holds every message row built by buildRows, searched by tag when a header is toggled. It is
     * cleared at the start of each build, so rows from an earlier view are dropped.
     */
    private final ArrayList<View> messageRows = new ArrayList<>();


    public interface SeatLegendListener {
        void onSeatAction(int actionId, String actionCode, int requestCode);
    }

    public SeatLegendSheet(SeatLegendListener listener, int requestCode) {
        this.listener = listener;
        this.requestCode = requestCode;
    }

    /**
     * For the fragment manager, which recreates a shown sheet this way after a rotation or a
     * process restore; the sheet then closes, as its data and listener are not kept.
     */
    public SeatLegendSheet() {
        this(null, 0);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    public void setFeatures(ArrayList<Feature> features) {
        this.features = features;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                BottomSheetDialog damm = (BottomSheetDialog) dialog;
                View bottomSheet = damm.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                if (!hideable) {
                    behavior.setHideable(false);
                }
            }
        });

        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system without its features: there is nothing to show, so it closes.
        if (features == null) {
            dismiss();
            return null;
        }
        View v = inflater.inflate(R.layout.n_legend_bottom_sheet, container, false);

        buildRows(v, container);

        if (!hideable) {
            v.findViewById(R.id.id_hidebar).setVisibility(View.GONE);
        }
        v.findViewById(R.id.id_bt_conferma).setOnClickListener(view -> {
            Callback.onClick_ENTER(view);
            try {
                onConfirm(view);
            } finally {
                Callback.onClick_EXIT();
            }
        });


        return v;
    }

    /**
     * Sends action id 1 only when a listener is present, but the sheet is always dismissed.
     */
    private void onConfirm(View view) {
        if (listener != null) {
            listener.onSeatAction(1, code, requestCode);
        }
        dismiss();
    }

    private void onExpandToggled(View view) {
        // Flips the arrow from 0 to 180 degrees and back. Any other angle returns to 0.
        view.setRotation(view.getRotation() == 0 ? 180f : 0f);
        // The tag is the feature's position set in buildRows. The cast requires an Integer tag.
        int tag = (int) view.getTag();
        toggleMessages(tag);
    }

    private void onRowTapped(View view) {
        int tag = (int) view.getTag();
        toggleMessages(tag);
    }


    private void addMessages(LinearLayout container, Feature feature, int pos, ImageView ivDown, ViewGroup parent) {
        // A feature with no messages has nothing to expand, so its arrow is hidden.
        if (feature.getMessages().size() > 0) {
            for (String msg : feature.getMessages()) {
                View messageRow = getLayoutInflater()
                        .inflate(R.layout.n_legend_seat_row_message, parent, false);
                // Uses the same tag as its header, which links the message to that header.
                messageRow.setTag(pos);
                ((TextView) messageRow.findViewById(R.id.id_seat_description)).setText(msg);
                // Messages start collapsed.
                messageRow.setVisibility(View.GONE);
                container.addView(messageRow);
                messageRows.add(messageRow);
            }
        } else {
            ivDown.setVisibility(View.GONE);
        }
    }

    private void toggleMessages(int pos) {
        for (View row : messageRows) {
            // Every row with this position flips, so all messages of one feature open or close
            // together.
            if ((int) row.getTag() == pos) {
                if (row.getVisibility() == View.GONE) {
                    row.setVisibility(View.VISIBLE);
                } else {
                    row.setVisibility(View.GONE);
                }
            }
        }
    }

    private void buildRows(View view, ViewGroup container) {
        LinearLayout containerData = (LinearLayout) view.findViewById(R.id.containerData);
        // Clearing first keeps the list limited to this view's rows.
        messageRows.clear();
        int addPos = 0;
        for (Feature feat : features) {
            // Only features whose visibleInLegend text reads "true" in any letter case are shown.
            // Skipped features take no position, so the tags stay consecutive: features A (true),
            // B (false) and C (TRUE) get positions 0 and 1.
            if (feat.getVisibleInLegend().toUpperCase(Locale.getDefault()).equals("TRUE")) {
                View rowHeader = getLayoutInflater()
                        .inflate(R.layout.n_legend_seat_row_header, container, false);
                rowHeader.setTag(addPos);
                // The first shown row has no separator above it.
                if (addPos == 0) {
                    rowHeader.findViewById(R.id.id_view_separatore).setVisibility(View.GONE);
                }
                ImageView ivTypeFeature = (ImageView) rowHeader.findViewById(R.id.id_image_seat_type);
                // A super type that matches no case leaves the image view as inflated.
                switch (feat.getSuperType().toUpperCase()) {
                    case "S":
                        ivTypeFeature.setImageResource(R.drawable.ic_new_seat_regular);
                        break;
                    case "C":
                        ivTypeFeature.setImageResource(R.drawable.ic_new_seat_confort);
                        break;
                    case "F":
                        ivTypeFeature.setImageResource(R.drawable.ic_new_seat_front);
                        break;
                    case "B":
                        ivTypeFeature.setImageResource(R.drawable.ic_new_seat_back_row);
                        break;
                    case "BUSY":
                        ivTypeFeature.setImageResource(R.drawable.ic_new_seat_not_available);
                        break;
                    case "XL":
                        ivTypeFeature.setImageResource(R.drawable.ic_new_seat_extra_leg);
                        break;
                    case "SELECTED":
                        ivTypeFeature.setImageResource(R.drawable.ic_new_seat_selected);
                        break;
                }
                final TextView descriptionTV = rowHeader.findViewById(R.id.id_seat_description);
                descriptionTV.setText(feat.getDescription());
                descriptionTV.setTag(addPos);
                containerData.addView(rowHeader);
                final ImageView ivDown = (ImageView) rowHeader.findViewById(R.id.id_image_selector_up_down);
                ivDown.setTag(addPos);
                //region listener
                ivDown.setOnClickListener(v -> {
                    Callback.onClick_ENTER(v);
                    try {
                        onExpandToggled(v);
                    } finally {
                        Callback.onClick_EXIT();
                    }
                });

                // Tapping the description acts on the arrow view, so the arrow's rotation stays in
                // step with the messages.
                descriptionTV.setOnClickListener(v -> {
                    Callback.onClick_ENTER(v);
                    try {
                        onExpandToggled(ivDown);
                    } finally {
                        Callback.onClick_EXIT();
                    }
                });
                //endregion

                addMessages(containerData, feat, addPos, ivDown, container);
                // Incremented only for features that are shown.
                addPos++;
            }
        }
    }
}
