/*
 * Asks the user to confirm a chosen seat in a bottom sheet and reports the answer through
 * SeatSelectionListener. The caller builds it with a listener and a position, then sets the seat
 * data, button labels and codes, and the hide-bar flag before showing it. onCreateView reads those
 * fields to fill in the seat number, type, price, message rows and buttons, and configureSheet
 * expands the sheet when it appears. Pressing a button calls the listener with type 1 for confirm
 * or 2 for cancel, the matching code and the position, then dismisses.
 */
package app.booking.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import airline.mobile.R;

public class ConfirmBottomSheet extends BottomSheetDialogFragment {
    /**
     * Passed back unchanged in every listener call, so the caller can tell which seat the answer
     * belongs to.
     */
    private final SeatSelectionListener listener;
    private final int position;
    private ArrayList<String> seatDescriptions;
    String seatPrice;
    String seatType;
    String seatNumber;
    /**
     * Empty by default, so a button whose option was never set is hidden in onCreateView.
     */
    private String confirmLabel = "";
    private String cancelLabel = "";
    private String confirmCode = "";
    private String cancelCode = "";
    /**
     * When false, the drag bar view is hidden in onCreateView and the sheet is made non-hideable
     * in configureSheet.
     */
    private boolean hideBarVisible = true;

    public ConfirmBottomSheet(SeatSelectionListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    /**
     * For the fragment manager, which recreates a shown sheet this way after a rotation or a
     * process restore; the sheet then closes, as its data and listener are not kept.
     */
    public ConfirmBottomSheet() {
        this(null, 0);
    }

    private void configureSheet(BottomSheetDialog dialog, DialogInterface onShowListener) {
        final Dialog sheetDialog = dialog;

        // required to show bottom sheet at expanded state.
        BottomSheetBehavior<?> bottomSheetBehavior =
                BottomSheetBehavior.from(
                        sheetDialog.findViewById(R.id.design_bottom_sheet));

        // Only the false case changes hideability; when true, the behavior keeps its default.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        if (!hideBarVisible) {
            bottomSheetBehavior.setHideable(false);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Recreated by the system without its seat: there is nothing to show, so it closes.
        if (seatDescriptions == null) {
            dismiss();
            return null;
        }
        View view = layoutInflater.inflate(R.layout.n_pay_seat_bottom_sheet, container, false);
        addMessages(view);
        final TextView confermaBtn = view.findViewById(R.id.id_bt_conferma);
        final TextView annullaBtn = view.findViewById(R.id.id_bt_annulla);
        final TextView textViewSeatNumber = view.findViewById(R.id.id_seat_number);
        final TextView textViewSeatPrice = view.findViewById(R.id.id_prezzo_seat);
        final TextView textViewSeatType = view.findViewById(R.id.id_type_seat);
        view.findViewById(R.id.id_bt_conferma).setBackgroundResource(R.drawable.floating_button_bottom);
        // The price string may use a comma as decimal separator. For example, "12,50" parses to
        // 12.5 and is shown as "€ 12,50", while "0,00" parses to 0 and shows the free-seat text. A
        // null or non-numeric price makes this throw, so setSeatInfo must supply a number.
        float price = Float.parseFloat(seatPrice.replace(",","."));
        if(price == 0 || price == 0f)
            textViewSeatPrice.setText(getString(R.string.seatmap_change_seat_confirm_seat_free));
        else
            textViewSeatPrice.setText("€ "+seatPrice);
        textViewSeatNumber.setText(seatNumber);
        textViewSeatType.setText(seatType);

        // Only an empty label hides the button; a null label is not hidden and is passed to
        // setText as it is.
        if (confirmLabel != null && confirmLabel.length() == 0) {
            confermaBtn.setVisibility(View.GONE);
        } else {
            confermaBtn.setText(confirmLabel);
        }

        if (cancelLabel != null && cancelLabel.length() == 0) {
            annullaBtn.setVisibility(View.GONE);
        } else {
            annullaBtn.setText(cancelLabel);
        }

        if (!hideBarVisible) {
            view.findViewById(R.id.id_hidebar).setVisibility(View.GONE);
        }

        view.findViewById(R.id.id_bt_conferma).setOnClickListener(v -> onConfirmClicked(v));
        view.findViewById(R.id.id_bt_annulla).setOnClickListener(v -> onCancelClicked(v));

        return view;
    }

    private void onConfirmClicked(View v) {
        if (listener != null) {
            // Type 1 means confirm. The listener is null when the sheet was recreated through the
            // no-argument constructor.
            listener.onSeatAction(1, confirmCode, position);
        }
        dismiss();
    }

    private void onCancelClicked(View v) {
        if (listener != null) {
            // Type 2 means cancel, sent with the code given to setCancelOption.
            listener.onSeatAction(2, cancelCode, position);
        }
        dismiss();
    }

    /**
     * Adds one message row per description, in list order; an empty list adds none.
     */
    private void addMessages(View view){

        LinearLayout linearLayout = view.findViewById(R.id.id_lista_messaggi);
        for(int i=0;i<seatDescriptions.size();i++){

            View inflatedView = getLayoutInflater().inflate(R.layout.n_pay_seat_row_message, null);
            TextView textViewDescriptionSeat = (TextView)  inflatedView.findViewById(R.id.id_seat_description);
            textViewDescriptionSeat.setText(seatDescriptions.get(i));
            linearLayout.addView(inflatedView);
        }
    }

    /**
     * Configura le impostazioni per "cancel".
     *
     * @param string label da mostrare
     * @param code codice da inviare al listener come risultato
     */
    public void setCancelOption(String string, String code) {
        cancelLabel = string;
        cancelCode = code;
    }

    /**
     * Configura le impostazioni per "confirm".
     *
     * @param string label da mostrare
     * @param code codice da inviare al listener come risultato
     */
    public void setConfirmOption(String string, String code) {
        confirmLabel = string;
        confirmCode = code;
    }

    /**
     * Must be called before the sheet is shown. A null list makes onCreateView dismiss, and the
     * price must parse as a number with either comma or dot decimals.
     */
    public void setSeatInfo(ArrayList<String> list, String numero, String tipo, String prezzo) {
        seatDescriptions = list;
        seatNumber = numero;
        seatType = tipo;
        seatPrice = prezzo;
    }

    public void setHideBarVisible(boolean visible) {
        hideBarVisible = visible;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(onShowListener -> configureSheet(dialog, onShowListener));
        return dialog;

    }

    /**
     * type is 1 for confirm and 2 for cancel; code is the one set for that button.
     */
    public interface SeatSelectionListener {
        void onSeatAction(int type, String code, int postion);
    }

}
