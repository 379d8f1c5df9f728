/*
 * Shows the payment summary of the cart. onCreateView inflates the layout and writes the total
 * produced by CartPriceFormatter into one label. It then lets a chain of section binders each fill
 * its own part of the same root view with the same inflater. Other costs are added only when
 * marketing is enabled, and that binder needs the activity of a parent fragment, so this fragment
 * must be nested inside another one. The close menu items go back.
 */
package app.booking.summary;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.midaNo.mobile.ITAApplication;

import app.booking.cart.CartPriceFormatter;
import app.booking.cart.ExtraBaggageSection;
import app.booking.cart.FastTrackSection;
import app.booking.cart.FlightsSection;
import app.booking.cart.InsuranceSection;
import app.booking.cart.LoungeExtrasCard;
import app.booking.cart.OtherCostsSection;
import app.booking.cart.SeatExtrasView;
import app.booking.cart.SicilyVoucherView;

import midaNo.mobile.R;

public class PaymentDetailFragment extends BaseFragment {
    public final static String TAG = PaymentDetailFragment.class.getName();
    private TextView totalLabel;
    protected View rootView;

    /**
     * Takes no arguments; everything shown is built in onCreateView.
     */
    public static PaymentDetailFragment newInstance() {
        PaymentDetailFragment fragment = new PaymentDetailFragment();

        return fragment;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both close items go back, and the item is still passed to super.
        switch (item.getItemId()) {
            case R.id.action_close:
                hostActivity.onBackPressed();
                break;
            case R.id.action_close_text:
                hostActivity.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void onCloseClicked(View view) {
        hostActivity.onBackPressed();
    }

    /**
     * totalLabel must be found before this runs, as onCreateView does.
     */
    private void bindTotal(){
        CartPriceFormatter priceFormatter=new CartPriceFormatter();
        totalLabel.setText(priceFormatter.totalPrice());
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.n_dettaglio_pagamento, container, false);

        totalLabel=(TextView) rootView.findViewById(R.id.id_totale_pagamento);

        bindTotal();
        // Each section gets a new binder that is used once, so no binder state carries over
        // between view creations.
        new FlightsSection().bindFlights(rootView,inflater,false);
        new SeatExtrasView().bind(rootView,inflater,false);
        new ExtraBaggageSection().bind(rootView,inflater,false);
        new LoungeExtrasCard().bind(rootView,inflater,false);
        new FastTrackSection().bind(rootView,inflater,false);
        new InsuranceSection().populate(rootView,inflater,false);
        new SicilyVoucherView().bindSicilyVoucher(rootView,inflater,false);

        // The flag is read on each view creation, so a change to it shows the next time the view
        // is built.
        if(ITAApplication.getInstance().getMarketingEnabled()){
            new OtherCostsSection().bindOtherCosts(rootView,inflater,getParentFragment().requireActivity(),false);
        }


        return rootView;

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);



    }


    @Override
    public void onResume() {
        super.onResume();


        // The action bar gets the cart summary title, the close drawable and onCloseClicked as a
        // click handler; that handler goes back instead of finishing the activity.
        hostActivity.showActionBarWithRightIcon(requireActivity().getResources().getString(R.string.carrello_riepilogo),
                null,
                null,
                "",
                 Boolean.FALSE,
                null,
                (v) -> onCloseClicked(v),
                R.drawable.ic_24_utility_close_blu,
                Boolean.FALSE);


    }
}
