/*
 * Shows a read-only payment summary built from a Riepilogo passed in the arguments. onCreate
 * unpacks the summary; onCreateView inflates the layout, writes the total and payment-method
 * texts, replaces the shared CarrelloBooking.INSTANCE other-costs list with entries copied from
 * the summary's flight prices, and then lets a series of cart section helpers bind their parts
 * into the same root view. Both close menu items go back through the host activity.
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

import com.midaNo.mobile.model.ita.booking.acquista.CarrelloAltriCosti;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking;
import com.midaNo.mobile.model.ita.booking.acquista.FlightPrice;
import com.midaNo.mobile.model.ita.booking.acquista.Riepilogo;

import java.util.ArrayList;

import app.booking.cart.ExtraBaggageSection;
import app.booking.cart.FastTrackSection;
import app.booking.cart.FlightsSection;
import app.booking.cart.InsuranceSection;
import app.booking.cart.LoungeExtrasCard;
import app.booking.cart.OtherCostsSection;
import app.booking.cart.SeatExtrasView;
import app.booking.cart.SicilyVoucherView;

import airline.mobile.R;

public class PaymentDetailFragment2 extends BaseFragment {

	public static final String TAG = PaymentDetailFragment2.class.getName();
	protected View rootView;
	private Riepilogo summary;
	private TextView totalText, paymentMethodText, cardNumberText;

	/**
	 * The key "bundle_riepologo" must match the one onCreate reads.
	 */
	public static PaymentDetailFragment2 newInstance(Riepilogo summary) {

		PaymentDetailFragment2 fragment = new PaymentDetailFragment2();

		Bundle arguments = new Bundle();

		arguments.putParcelable("bundle_riepologo", summary);

		fragment.setArguments(arguments);

		return fragment;
	}

	/**
	 * Clears the shared list, then installs a new one holding one CarrelloAltriCosti per
	 * FlightPrice with description, info and price copied across; an empty price list leaves the
	 * cart with an empty list. Because the instance is shared, this replaces any other-costs list
	 * set elsewhere.
	 */
	private void populateExtraCosts() {
		CarrelloBooking.INSTANCE.getListaAltriCosti().clear();
		ArrayList<CarrelloAltriCosti> tmpList = new ArrayList<>();

		for (FlightPrice p : summary.getFlightPrices()) {
			CarrelloAltriCosti altriCosti = new CarrelloAltriCosti();
			altriCosti.setDescrizione(p.getDescrizione());
			altriCosti.setInfo(p.getInfo());
			altriCosti.setPrezzo(p.getPrezzo());
			tmpList.add(altriCosti);
		}

		CarrelloBooking.INSTANCE.setListaAltriCosti(tmpList);
	}

	private void bindPaymentInfo() {
		// The total is shown as returned by the summary, prefixed with the euro sign.
		totalText.setText("€ " + summary.getTotalePagato());

		// A null or empty payment method leaves both method and card texts as inflated from the
		// layout.
		if (summary.getMezzoPagamento() != null && summary.getMezzoPagamento().length() > 0) {

			// A missing or empty id stays 0, which falls into the credit card branch.
			int metodoPagamento = 0;
			if (summary.getMezzoPagamentoID() != null && summary.getMezzoPagamentoID().length() > 0) {
				metodoPagamento = Integer.parseInt(summary.getMezzoPagamentoID());
			}

			// Ids 0, 1, 2 and 4 are credit card payments
			if (metodoPagamento == 0 || metodoPagamento == 1
					|| metodoPagamento == 2
					|| metodoPagamento == 4) {
				paymentMethodText.setText(getString(R.string.pagato_con_carta_di_credito));
				cardNumberText.setText(summary.getMezzoPagamento());
			} else if (metodoPagamento == 32) {
				paymentMethodText.setText(getString(R.string.pagato_con) + " " + summary.getMezzoPagamento());
			}
		}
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
		Bundle arguments = getArguments();
		summary = arguments.getParcelable("bundle_riepologo");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.n_dettaglio_pagamento, container, false);

		totalText = rootView.findViewById(R.id.id_totale_pagamento);
		paymentMethodText= rootView.findViewById(R.id.id_tv_payment_method);
		cardNumberText= rootView.findViewById(R.id.id_tv_card_number);

		bindPaymentInfo();

		// Runs after the payment texts are written and before any section helper is bound.
		populateExtraCosts();

		FlightsSection flightSection = new FlightsSection();
		flightSection.bindFlights(rootView, inflater, false);

		SeatExtrasView seatExtrasView = new SeatExtrasView();
		seatExtrasView.bind(rootView, inflater, false);

		ExtraBaggageSection extraBaggageSection = new ExtraBaggageSection();
		extraBaggageSection.bind(rootView, inflater, false);

		LoungeExtrasCard loungeExtrasCard = new LoungeExtrasCard();
		loungeExtrasCard.bind(rootView, inflater, false);

		FastTrackSection fastTrackSection = new FastTrackSection();
		fastTrackSection.bind(rootView, inflater, false);

		InsuranceSection insuranceSection = new InsuranceSection();
		insuranceSection.populate(rootView, inflater, false);

		SicilyVoucherView sicilyVoucher = new SicilyVoucherView();
		sicilyVoucher.bindSicilyVoucher(rootView, inflater, false);

		OtherCostsSection otherCostsSection = new OtherCostsSection();
		otherCostsSection.bindOtherCosts(rootView, inflater, activity, false);

		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Both close items go back; the return value still comes from the superclass.
		switch (item.getItemId()) {
		case R.id.action_close_text:
			activity.onBackPressed();
			break;
		case R.id.action_close:
			activity.onBackPressed();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		setupActionBar();
		setTitleUpper(getResources().getString(R.string.dettaglio_pagamento));
	}

}
