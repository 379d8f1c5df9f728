package app.booking.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.dynatrace.android.callback.Callback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dratefen.mobile.booking.activity.InsuranceInfoActivity;

import java.util.ArrayList;

import airline.mobile.R;

/**
 * Bottom sheet dialog for selecting and confirming optional insurance coverage.
 * The user can enable an insurance add-on, review its details, and confirm the
 * selection. The sheet reports state changes through {@link InsuranceListener}.
 */
public class InsuranceSheet extends BottomSheetDialogFragment {
    /**
     * Callers get fixed step values from this sheet: 2 with every update and 1 with every
     * confirmation.
     */
    public interface InsuranceListener {
        void onInsuranceUpdated(int step, String reservationCode, int referencePosition, boolean isChecked);
        void onInsuranceConfirmed(int step, String reservationCode, int referencePosition);
    }

    private final InsuranceListener listener;
    /**
     * The empty default hides the confirm button unless setButtonAndBookingId supplies other text.
     */
    private String buttonText = "";
    private String price = "";
    private ArrayList<String> messages;
    private String infoMessage = "";
    private final int referencePosition;
    private String reservationCode = "";
    private SwitchCompat confirmationSwitch = null;
    private boolean showHandleBar = true;

    // Set once the info page has returned 1235 while no confirmation was pending
    private boolean isAccepted = false;
    /**
     * True only from a confirm tap that opened the info page until a result arrives, the info icon
     * is tapped or the switch is toggled.
     */
    private boolean isWaitingStringFromInfoPage = false;

    /**
     * Registered in a field initializer so it exists before the fragment is created, which the
     * activity result API requires.
     */
    androidx.activity.result.ActivityResultLauncher<Intent> activityResultLauncher =
            registerForActivityResult(
                    new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                    new androidx.activity.result.ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            // Only result code 1235 counts as acceptance. Every other code,
                            // including a cancelled page, takes the else branch.
                            if (result.getResultCode() == 1235) {
                                // The info page returned 1235: confirm right away if the confirm button opened it
                                if (isWaitingStringFromInfoPage) {
                                    if (listener != null) {
                                        // The switch is reported as on before the confirmation, so
                                        // the listener gets the update first. The switch widget
                                        // itself is not changed here.
                                        listener.onInsuranceUpdated(2, reservationCode, referencePosition, true);
                                        listener.onInsuranceConfirmed(1, reservationCode, referencePosition);
                                    }
                                    InsuranceSheet.this.dismiss();
                                } else {
                                    // The page was opened from the info icon, so the next confirm
                                    // tap goes straight to the switch check.
                                    isAccepted = true;
                                }
                            } else {
                                // Any other result resets the pending state
                                isWaitingStringFromInfoPage = false;
                                // Clearing this as well means a later non-1235 result withdraws an
                                // earlier acceptance.
                                isAccepted = false;
                            }
                        }
                    }
            );

    /**
     * Creates a new insurance bottom sheet.
     *
     * @param listener          callback invoked on selection and confirmation
     * @param referencePosition value passed back in callbacks
     */
    public InsuranceSheet(InsuranceListener listener, int referencePosition) {
        this.listener = listener;
        this.referencePosition = referencePosition;
    }

    /**
     * For the fragment manager, which recreates a shown sheet this way after a rotation or a
     * process restore; the sheet then closes, as its data and listener are not kept.
     */
    public InsuranceSheet() {
        this(null, 0);
    }

    /**
     * Expands the bottom sheet to its full height when the dialog is shown.
     * Makes the sheet non-hideable if the handle bar is hidden.
     *
     * @param dialog the BottomSheetDialog instance being shown
     * @param dialogInterface the DialogInterface from the OnShowListener
     */
    private void expandSheet(BottomSheetDialog dialog, DialogInterface dialogInterface) {
        BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(
                dialog.findViewById(R.id.design_bottom_sheet));
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        if (!showHandleBar) {
            // With no handle bar the sheet cannot be dragged down and hidden.
            bottomSheetBehavior.setHideable(false);
        }
    }

    /**
     * Opens the insurance information page, passing the current info message as an extra,
     * and clears any pending confirmation.
     *
     * @param view the triggering view
     */
    private void onInfoClick(View view) {
        Intent infoIntent = new Intent(getContext(), InsuranceInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("INFO_MESSAGE", infoMessage);
        infoIntent.putExtras(bundle);
        activityResultLauncher.launch(infoIntent);
        // Cleared so that a 1235 result from this page only marks acceptance and does not confirm.
        isWaitingStringFromInfoPage = false;
    }

    /**
     * Handles the confirm button tap.
     * Until the info page has returned 1235, opens the info page once and marks a
     * confirmation as pending in {@code isWaitingStringFromInfoPage}.
     * Afterwards, fires the confirmed callback and dismisses the sheet, but only
     * when the confirmation switch is on.
     *
     * @param view the triggering view
     */
    private void onConfirmClicked(View view) {
        if (!isAccepted) {
            // Skips a second launch while a confirm-opened info page is still pending.
            if (!isWaitingStringFromInfoPage) {
                Intent infoIntent = new Intent(getContext(), InsuranceInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("INFO_MESSAGE", infoMessage);
                infoIntent.putExtras(bundle);
                activityResultLauncher.launch(infoIntent);
                isWaitingStringFromInfoPage = true;
            }
        } else {
            // Assigned in onCreateView; the confirm button exists only after that has run.
            if (confirmationSwitch.isChecked()) {
                if (listener != null) {
                    listener.onInsuranceConfirmed(1, reservationCode, referencePosition);
                }
                this.dismiss();
            }
        }
    }

    /**
     * Notifies the listener when the confirmation switch changes.
     *
     * @param buttonView the switch that changed
     * @param isChecked  the new checked state
     */
    private void onSwitchToggled(CompoundButton buttonView, boolean isChecked) {
        // After a toggle, a 1235 result only sets isAccepted instead of confirming.
        isWaitingStringFromInfoPage = false;
        if (listener != null) {
            listener.onInsuranceUpdated(2, reservationCode, referencePosition, isChecked);
        }
    }

    /**
     * Inflates and appends one row per insurance message to the list container.
     *
     * @param view the root sheet view containing the messages container
     */
    private void fillMessages(View view) {
        LinearLayout container = view.findViewById(R.id.id_container_list_messages);

        // setMessages must run before the view is created; a null list throws here.
        for (int i = 0; i < messages.size(); i++) {
            // Inflated without a parent, so the row root's layout_ attributes are dropped and
            // addView applies the container's defaults.
            View itemView = getLayoutInflater().inflate(
                    R.layout.fragment_modale_booking_message_assicurazione_row, null);
            TextView textView = itemView.findViewById(R.id.id_assicurazione_label_carrello);
            textView.setText(messages.get(i));
            container.addView(itemView);
        }
    }

    /**
     * Sets the label for the confirm button and the reservation code.
     * Must be called before the sheet is shown.
     *
     * @param buttonText        display text for the confirm button; an empty text hides the button
     * @param reservationCode   code passed back in callbacks
     */
    public void setButtonAndBookingId(String buttonText, String reservationCode) {
        this.buttonText = buttonText;
        this.reservationCode = reservationCode;
    }

    /**
     * Sets the informational message shown on the insurance details page.
     *
     * @param infoMessage the full text of the insurance information
     */
    public void setInfoMessage(String infoMessage) {
        this.infoMessage = infoMessage;
    }

    /**
     * Controls whether the sheet handle bar is displayed and whether the sheet is hideable.
     *
     * @param showHandleBar true to show the handle; false to hide it and make the sheet non-hideable
     */
    public void setShowHandle(boolean showHandleBar) {
        this.showHandleBar = showHandleBar;
    }

    /**
     * Sets the list of insurance messages to display.
     *
     * @param messages list of strings shown one per row
     */
    public void setMessages(ArrayList<String> messages) {
        this.messages = messages;
    }

    /**
     * Sets the insurance price string, displayed prefixed with {@code "€"}.
     *
     * @param price formatted price value
     */
    public void setPrice(String price) {
        this.price = price;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // A bottom sheet otherwise opens at its peek height. The behavior needs the sheet view,
        // which exists once the dialog is shown.
        dialog.setOnShowListener(dialogInterface -> expandSheet(dialog, dialogInterface));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system without its messages: there is nothing to show, so it closes.
        if (messages == null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.n_assicurzione_bottom_sheet, container, false);
        fillMessages(view);

        TextView priceText = view.findViewById(R.id.id_costo_assicurazione);
        // An empty price still shows the currency sign, as "€ ".
        priceText.setText("€ " + price);

        // Open info page when the info icon is tapped
        ImageView infoIcon = view.findViewById(R.id.id_info_generali);
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View infoView) {
                // The finally keeps the exit call paired with the enter call even when the handler
                // throws.
                Callback.onClick_ENTER(infoView);
                try {
                    onInfoClick(infoView);
                } finally {
                    Callback.onClick_EXIT();
                }
            }
        });

        TextView confirmButton = view.findViewById(R.id.id_bt_conferma);
        // Only an empty string hides the button; null skips this check and is passed to setText.
        if (buttonText != null && buttonText.length() == 0) {
            confirmButton.setVisibility(View.GONE);
        } else {
            confirmButton.setText(buttonText);
        }

        if (!showHandleBar) {
            View handleBar = view.findViewById(R.id.id_hidebar);
            handleBar.setVisibility(View.GONE);
        }

        // The listener is attached even when the button is hidden.
        view.findViewById(R.id.id_bt_conferma).setOnClickListener(v -> {
            Callback.onClick_ENTER(v);
            try {
                onConfirmClicked(v);
            } finally {
                Callback.onClick_EXIT();
            }
        });

        confirmationSwitch = view.findViewById(R.id.id_switch_conferma_acquisto_assicurazione);
        confirmationSwitch.setOnCheckedChangeListener(
                (buttonView, isChecked) -> onSwitchToggled(buttonView, isChecked));
        return view;
    }
}
