/*
 * Shows the booking cart's price breakdown in a bottom sheet that opens fully expanded.
 * onCreateDialog sets two listeners on the dialog: a show listener that expands the sheet through
 * configureSheet, and a back-key listener. onCreateView inflates the layout, writes the total from
 * CartPriceFormatter and then has each cart section class bind its part into the same content
 * view. configureSheet reads the dialog field that onCreateDialog stores, so the dialog has to be
 * created before it is shown.
 */
package app.booking.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.midaNo.mobile.ITAApplication;

import app.booking.cart.ExtraBaggageSection;
import app.booking.cart.FastTrackSection;
import app.booking.cart.FlightsSection;
import app.booking.cart.InsuranceSection;
import app.booking.cart.LoungeExtrasCard;
import app.booking.cart.OtherCostsSection;
import app.booking.cart.SeatExtrasView;
import app.booking.cart.SicilyVoucherView;
import app.booking.cart.CartPriceFormatter;

import airline.mobile.R;

public class CartSummarySheet extends BottomSheetDialogFragment {

    /**
     * Root of the inflated layout; every section binder receives it and fills its own part.
     */
    protected View contentView;
    private TextView totalView;
    private BottomSheetDialog dialog;

    /**
     * Runs when the dialog is shown. The listener argument is not used; the behavior is looked up
     * through the dialog field and its design_bottom_sheet container instead.
     */
    private void configureSheet(DialogInterface onShowListener) {
        final Dialog sheetDialog = dialog;

        final BottomSheetBehavior<?> bottomSheetBehavior = BottomSheetBehavior.from(
                sheetDialog.findViewById(R.id.design_bottom_sheet));

        // With fit-to-contents off, the expanded offset applies. The expanded sheet then stops 100
        // pixels below the top of its parent rather than sizing to its content.
        bottomSheetBehavior.setFitToContents(false);
        bottomSheetBehavior.setExpandedOffset(100);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void showTotal() {
        CartPriceFormatter formatter = new CartPriceFormatter();
        // totalView has to be looked up already, so this runs only after the findViewById call in
        // onCreateView.
        String totaleBooking = formatter.totalPrice();

        totalView.setText(totaleBooking);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet is expanded each time the dialog is shown, not when it is created.
        dialog.setOnShowListener(onShowListener -> configureSheet(onShowListener));
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses the sheet. Returning false leaves the key event unconsumed, so it
                // still goes on to the dialog's normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK )
                    dialog.dismiss();
                return false;
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.n_dettaglio_pagamento, container, false);

        totalView = contentView.findViewById(R.id.id_totale_pagamento);
        // Must follow the totalView lookup above, because showTotal writes into that view.
        showTotal();
        FlightsSection flights = new FlightsSection();
        flights.bindFlights(contentView, inflater, false);
        new SeatExtrasView().bind(contentView, inflater,false);
        new ExtraBaggageSection().bind(contentView, inflater, false);
        new LoungeExtrasCard().bind(contentView, inflater, false);
        new FastTrackSection().bind(contentView, inflater, false);
        new InsuranceSection().populate(contentView, inflater, false);
        new SicilyVoucherView().bindSicilyVoucher(contentView, inflater, false);
        // The other-costs section is bound only when marketing is enabled for the whole
        // application. It also needs an activity: the parent fragment's host when this sheet is
        // nested, otherwise this fragment's own activity.
        if(ITAApplication.getApplication().getMarketingEnabled()) {
            Fragment parent = getParentFragment();
            androidx.fragment.app.FragmentActivity activity = parent != null ? parent.requireActivity() : getActivity();
            new OtherCostsSection().bindOtherCosts(contentView, inflater, activity, false);
        }
        return contentView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both close ids dismiss the sheet. The item is still passed to super, so the return
            // value comes from the superclass.
            case R.id.action_close:
            case R.id.action_close_text:
                this.dismiss();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
