/*
 * Shows one flight leg's fares as tabs grouped by fare code, with an embedded leg-detail card, and
 * turns a fare tap into a flight-selection request. setFlightData must run before onCreate, which
 * reads the fare list from the flight. onCreateView then resolves the flight date, embeds
 * BookingDetailFragment and binds the tab views. onActivityCreated fills those views with one row
 * per fare and the lowest price per category. A fare pick in selectBrand writes the flight as JSON
 * to the activity's preferences, appends a leg to the CarrelloBooking singleton shared with other
 * screens, and executes an API action chosen by leg type with this fragment as listener. The
 * callback methods hide the progress that selectBrand showed and then either show an error or pass
 * the result to the host BookingView.
 */
package app.booking.summary;

import app.service.callbacks.SelectFlightResultCallback;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import app.analytics.AdbAnalytics;
import app.analytics.BookingAnalytics;
import app.api.action.ApiAction;
import app.api.action.FlightSelectMultiSliceAction;
import app.api.action.FlightSelectOneWayAction;
import app.api.action.FlightSelectReturnAction;
import app.api.action.FlightSelectRoundTripAction;
import app.booking.adapter.BrandListAdapter;
import app.booking.view.BookingView;
import app.passenger.DisabledFeature;
import app.passenger.LocaleHelper;
import app.service.callbacks.FlightStatusCallback;
import app.service.callbacks.SelectFlightSearchCallback;
import app.service.callbacks.SelectedFlightCallback;

import analytics2.AnalyticsEvent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.norbera.mobile.booking.component.BookingDetailFragment;
import com.midaNo.mobile.ITAApplication;
import com.midaNo.mobile.booking.BookingActivity;
import com.midaNo.mobile.model.ita.analytics.Item;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloVolo;
import com.midaNo.mobile.model.ita.booking.cercavoli.Brand;
import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBO;
import com.midaNo.mobile.model.ita.booking.cercavoli.ExchangeMTO;
import com.midaNo.mobile.model.ita.booking.cercavoli.Volo;
import com.midaNo.mobile.model.ita.booking.cercavoli.VoloScalo;
import com.midaNo.mobile.model.ita.booking.selectvolo.SelectVoloBI;
import com.midaNo.mobile.model.ita.booking.selectvolo.SelectVoloBO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import midaNo.mobile.R;

/**
 * The host activity must implement BookingView. The four callback interfaces receive the outcome
 * of the action executed in selectBrand, which is built with this fragment as its listener.
 */
public class FlightDetailFragment extends BaseFragment
        implements FlightStatusCallback, SelectedFlightCallback, SelectFlightResultCallback, SelectFlightSearchCallback {


    public static final String TAG = FlightDetailFragment.class.getName();
    protected View rootView;
    /**
     * The host activity seen as BookingView, set in onAttach; it stays null when the host doesn't
     * implement that interface.
     */
    protected BookingView callbacks;
    /**
     * The fares of volo, assigned in onCreate from volo.getTariffe(). selectBrand uses the same
     * position to index this list and getTariffe(), so the two must line up.
     */
    private ArrayList<Brand> brands;
    /**
     * The leg being shown. It is set only through setFlightData and is serialized as a whole into
     * preferences and into the detail fragment.
     */
    private Volo volo;
    /**
     * One row container per fare category. onActivityCreated adds each fare's row to the container
     * matching its code, and the show*Tab methods leave just one of them visible.
     */
    private LinearLayout economyList, premiumList, businessList, youngList, continuitaList;
    /**
     * Category tabs. A card is set GONE when its category has no priced fare, and the tab logic
     * tests these visibilities to decide which tab opens and whether the comfort control appears.
     */
    private CardView economyCard, premiumCard, businessCard, youngCard, continuitaCard;
    private TextView economyLabel, premiumLabel, businessLabel, youngLabel, continuitaLabel;
    /**
     * Each holds the lowest price of its category, written as the currency prefix plus a number
     * with a decimal comma.
     */
    private TextView economyPrice, premiumPrice, businessPrice, youngPrice, continuitaPrice;
    /**
     * comfortCard, moreComfortButton and comfortPanel form the control that steps from economy to
     * premium to business; the tab methods hide it when no higher category is visible.
     */
    private CardView comfortCard;
    private ImageView moreComfortButton;
    private ConstraintLayout comfortPanel;
    /**
     * The search response; its getRoot() supplies the analytics data (getAdb) and the selected
     * flight date (getSelezione).
     */
    private CercaVoliBO searchResult;
    /**
     * Leg direction when the search isn't multi-segment. It also decides the typeRouteApp sent,
     * the preferences key, and whether analytics is sent.
     */
    private boolean isOutbound;
    /**
     * True for a multi-segment search; the leg position then comes from
     * CarrelloBooking.getNumeroTratta() instead of isOutbound.
     */
    private boolean isMultiSegment = false;
    /**
     * Action bar title chosen in onResume; selectBrand reuses it as the cart leg label for
     * multi-segment searches.
     */
    private String segmentLabel = "";
    /**
     * Tab state read by onMoreComfortClick. showEconomyTab sets 0 and showPremiumTab sets 1; the
     * business, young and continuita tabs leave it unchanged.
     */
    private Integer selectedTab = 0;

    public FlightDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Closes the host activity and starts BookingActivity as a new task with the old task cleared,
     * so booking restarts with an empty back stack. onCreate calls it when the fare list can't be
     * read.
     */
    private void goToBooking() {
        requireActivity().finish();
        Intent myIntent = new Intent(getActivity(), BookingActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (myIntent != null)
            startActivity(myIntent);
    }

    /**
     * Click handler for a fare row. The row carries its index as text in a child TextView with id
     * position, which is parsed back to an int; text that isn't numeric throws
     * NumberFormatException.
     */
    private class BrandClickListener implements View.OnClickListener {
        @Override
        public void onClick(View clickedView) {
            TextView positionIndex = (TextView) clickedView.findViewById(R.id.position);
            int position = Integer.parseInt(positionIndex.getText().toString());
            selectBrand(position);
        }


        /**
         * Informa l'{@link AdbAnalytics} nell'entrare nella pagina di dettaglio
         */
        private void trackDetailAnalytics() {
            // Every step of the chain after getRoot() is checked, but searchResult and getRoot()
            // must already be non-null. When data is missing, a Crashlytics key and a log line are
            // recorded instead of tracking.
            if (searchResult.getRoot().getAdb() != null && searchResult.getRoot().getAdb().getItems() != null && searchResult.getRoot().getAdb().getSection() != null) {

                List<Item> items = searchResult.getRoot().getAdb().getItems();

                AdbAnalytics.trackSection(searchResult.getRoot().getAdb().getSection(), AdbAnalytics.buildItemsData(items));

            } else {
                FirebaseCrashlytics.getInstance().setCustomKey("tag", "DettaglioVoloFragment_Analitycs getAdb.getItems() is null ");
                FirebaseCrashlytics.getInstance().log("DettaglioVoloFragment_Analitycs getAdb.getItems() is null ");
            }
        }
    }

    /**
     * Commits the fare at position for the current leg: it stores the choice on volo, persists
     * volo, records a cart leg and then sends the selection request. Precondition: position is a
     * valid index into brands and into volo.getTariffe().
     */
    private void selectBrand(int position) {
        Brand b = brands.get(position);
        // Set before serializing, so the stored JSON and the cart price and brand below all
        // reflect the chosen fare.
        volo.setNumeroBrandScelto(position);

        // getPreferences(0) opens the host activity's own private preferences file; mode 0 is
        // MODE_PRIVATE.
        SharedPreferences pref = hostActivity.getPreferences(0);
        SharedPreferences.Editor edit = pref.edit();
        String obj = new Gson().toJson(volo);
        CarrelloVolo carrelloVolo = new CarrelloVolo();
        carrelloVolo.setPrezzo(volo.getTariffe().get(volo.getNumeroBrandScelto()).getPrice());
        carrelloVolo.setVoloIataStart(volo.getPartenza().getCodeIATA());
        carrelloVolo.setVoloIataEnd(volo.getArrivo().getCodeIATA());

        carrelloVolo.setVoloCittaStart(volo.getPartenza().getCitta());
        carrelloVolo.setVoloCittaEnd(volo.getArrivo().getCitta());
        carrelloVolo.setBrand(volo.getTariffe().get(volo.getNumeroBrandScelto()).getName());

        // Process-wide cart singleton shared with the other booking screens. This method both
        // reads and advances its segment index.
        CarrelloBooking carrello = CarrelloBooking.INSTANCE;
        carrello.setMultitratta(isMultiSegment);
        if (isMultiSegment) {
            // The key is written before the index advances, so the leg at index 0 is stored as
            // PREFERENCES_VOLO_TRATTA_1, index 1 as _2, and so on.
            edit.putString("PREFERENCES_VOLO_TRATTA_" + (carrello.getNumeroTratta() + 1), obj);

            carrelloVolo.setTipoVolo(carrello.getVolo_andata());
            carrelloVolo.setLabelVolo(segmentLabel);
            carrelloVolo.setVoloCode(CarrelloVolo.tipoVoloCode.T.name());
            // The index advances only while a later date exists. With three dates and index 1, the
            // index becomes 2; at index 2 it stays 2, so another pick on the last leg reuses that
            // key.
            if (carrello.getNumeroTratta() < carrello.getListaDateTratte().size() - 1)
                carrello.setNumeroTratta(carrello.getNumeroTratta() + 1);
            // An index of 4 wraps back to 0. With five dates, index 3 advances to 4 above and is
            // reset here.
            if (carrello.getNumeroTratta() == 4)
                carrello.setNumeroTratta(0);
        } else if (isOutbound) {
            // Legs that aren't multi-segment use fixed keys: _1 for outbound and _2 for return.
            edit.putString("PREFERENCES_VOLO_TRATTA_1", obj);
            carrelloVolo.setTipoVolo(carrello.getVolo_andata());
            carrelloVolo.setLabelVolo(getString(R.string.andata));
            carrelloVolo.setVoloCode(CarrelloVolo.tipoVoloCode.A.name());
        } else {
            edit.putString("PREFERENCES_VOLO_TRATTA_2", obj);
            carrelloVolo.setTipoVolo(carrello.getVolo_ritorno());
            carrelloVolo.setLabelVolo(getString(R.string.ritorno));
            carrelloVolo.setVoloCode(CarrelloVolo.tipoVoloCode.R.name());
        }
        // commit writes synchronously, so the stored leg is on disk before the request starts.
        edit.commit();
        // Appends, so each call adds a leg, including repeated picks for the same leg.
        carrello.getListaVoli().add(carrelloVolo);
        // The request body takes the solution id, currency, original price and original fare from
        // the chosen brand, not from volo.
        SelectVoloBI selectVoloBI = new SelectVoloBI();
        selectVoloBI.setCurrency(b.getCurrency());
        selectVoloBI.setSelectedSolutionId(b.getSelectedSolutionId());
        selectVoloBI.setOriginalPrice(b.getOriginalPrice());
        selectVoloBI.setOriginalFare(b.getOriginalFare());
        // Derived only from isOutbound, so multi-segment legs also send A or R according to that
        // flag.
        selectVoloBI.setTypeRouteApp(isOutbound ? "A" : "R");

        ApiAction action;
        // Multi-segment uses the multi-slice action. An outbound leg uses the one-way action when
        // callbacks.isFlightSelected() is true and the round-trip action otherwise. A return leg
        // uses the return action.
        if (isMultiSegment) {

            action = new FlightSelectMultiSliceAction(hostActivity, this, null);

        } else {
            if (isOutbound)
                if (callbacks.isFlightSelected())
                    action = new FlightSelectOneWayAction(hostActivity, this, null);
                else
                    action = new FlightSelectRoundTripAction(hostActivity, this, null);
            else
                action = new FlightSelectReturnAction(hostActivity, this, null);
        }

        // Analytics is sent only for outbound legs, before the request.
        if (isOutbound) sendAnalytics();

        // Paired with hideProgress, which every callback below calls first.
        showProgress();
        // The feature flag is sent as the string true or false, not as a boolean.
        selectVoloBI.setVersion36((DisabledFeature.isEnabled()) ? "true" : "false");

        action.execute(selectVoloBI);
    }

    /**
     * Factory method for this fragment
     * @return a new instance of this fragment
     */
    public static FlightDetailFragment newInstance() {
        FlightDetailFragment fragment = new FlightDetailFragment();
        return fragment;
    }



    /**
     * Fills the category lists once the views exist, since onCreateView runs first. For each fare
     * it builds a row, files it under its code group and keeps the lowest price per group. It then
     * hides empty categories and opens the first tab that applies.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (brands != null && brands.size() > 0) {
            BrandListAdapter brandAdapter = null;

            View.OnClickListener brandClickListener = new BrandClickListener();

            // Selecting a fare in an adapter row calls selectBrand with that row's position.
            brandAdapter = new BrandListAdapter(brands, hostActivity, volo, callbacks, new BrandListAdapter.OnBrandSelectedListener() {
                @Override
                public void onBrandSelected(ArrayList<Brand> list, int position) {
                    selectBrand(position);
                }
            });


            // Zero means no price seen yet. A fare priced exactly 0 is therefore treated like no
            // fare, and its category card may be hidden.
            double priceEconomy = 0, pricePremium = 0, priceBusiness = 0, priceYoung = 0, priceContinuita = 0;
            // Taken from the first fare with a non-null currency, with a trailing space that
            // separates it from the amount.
            String currency = null;
            for (int i = 0; i < brands.size(); i++) {
                // A row is built for every fare, including the ones skipped below.
                View brandView = brandAdapter.getView(i, null, null);

                if (currency == null)
                    if (brands.get(i).getCurrency() != null)
                        currency = brands.get(i).getCurrency() + " ";


                // A price of - marks a fare that isn't offered: its row isn't added to any list
                // and its price isn't counted.
                if (brands.get(i).getPrice().equals("-"))
                    continue;
                else {
                    if (brands.get(i).getPrice() != null) {
                        // Codes are matched to five groups in order: economy, premium, business,
                        // young, continuita; a fare whose code matches none gets no row. Prices
                        // use a decimal comma, so 120,50 becomes 120.50 before parsing. Example:
                        // economy fares 120,50 and then 99,00 set priceEconomy to 120.5 and then
                        // 99.0, and both rows go into economyList.
                        if (brands.get(i).getCode().equals("YL") || brands.get(i).getCode().equals("YS") || brands.get(i).getCode().equals("YC") || brands.get(i).getCode().equals("YD") || brands.get(i).getCode().equals("YX") || brands.get(i).getCode().equals("YF") || brands.get(i).getCode().equals("SP")) {
                            if (priceEconomy == 0) {
                                priceEconomy = Double.parseDouble(brands.get(i).getPrice().replace(",", "."));
                            } else {
                                double tmpPrice = Double.parseDouble(brands.get(i).getPrice().replace(",", "."));
                                if (tmpPrice < priceEconomy)
                                    priceEconomy = tmpPrice;
                            }
                            economyList.addView(brandView);
                        } else if (brands.get(i).getCode().equals("XP") || brands.get(i).getCode().equals("YP") || brands.get(i).getCode().equals("PE")) {
                            if (pricePremium == 0) {
                                pricePremium = Double.parseDouble(brands.get(i).getPrice().replace(",", "."));
                            } else {
                                double tmpPrice = Double.parseDouble(brands.get(i).getPrice().replace(",", "."));
                                if (tmpPrice < pricePremium)
                                    pricePremium = tmpPrice;
                            }
                            premiumList.addView(brandView);
                        } else if (brands.get(i).getCode().equals("CO") || brands.get(i).getCode().equals("JF") || brands.get(i).getCode().equals("JC")) {
                            if (priceBusiness == 0) {
                                priceBusiness = Double.parseDouble(brands.get(i).getPrice().replace(",", "."));
                            } else {
                                double tmpPrice = Double.parseDouble(brands.get(i).getPrice().replace(",", "."));
                                if (tmpPrice < priceBusiness)
                                    priceBusiness = tmpPrice;
                            }
                            businessList.addView(brandView);
                        } else if (brands.get(i).getCode().equals("ZZ")) {
                            if (priceYoung == 0) {
                                priceYoung = Double.parseDouble(brands.get(i).getPrice().replace(",", "."));
                            } else {
                                double tmpPrice = Double.parseDouble(brands.get(i).getPrice().replace(",", "."));
                                if (tmpPrice < priceYoung)
                                    priceYoung = tmpPrice;
                            }
                            youngList.addView(brandView);
                        } else if (brands.get(i).getCode().equals("TC") || brands.get(i).getCode().equals("TU") || brands.get(i).getCode().equals("YN")) {
                            if (priceContinuita == 0) {
                                priceContinuita = Double.parseDouble(brands.get(i).getPrice().replace(",", "."));
                            } else {
                                double tmpPrice = Double.parseDouble(brands.get(i).getPrice().replace(",", "."));
                                if (tmpPrice < priceContinuita)
                                    priceContinuita = tmpPrice;
                            }
                            continuitaList.addView(brandView);
                        }
                    }

                    TextView price = brandView.findViewById(R.id.costo);
                    price.getText().toString();

                }
            }

            // The price is formatted back with a decimal comma, so 99.0 prints as 99,0 after the
            // currency prefix. A category with no priced fare loses its card, and the tab choice
            // below relies on that.
            if(priceEconomy!=0)
            economyPrice.setText(currency + Double.toString(priceEconomy).replace(".",","));
            else
                economyCard.setVisibility(View.GONE);
            if(pricePremium!=0)
                premiumPrice.setText(currency + Double.toString(pricePremium).replace(".",","));
            else
                premiumCard.setVisibility(View.GONE);
            if(priceBusiness!=0)
                businessPrice.setText(currency + Double.toString(priceBusiness).replace(".",","));
            else
                businessCard.setVisibility(View.GONE);
            if(priceYoung!=0)
                youngPrice.setText(currency + Double.toString(priceYoung).replace(".",","));
            else
                youngCard.setVisibility(View.GONE);
            if(priceContinuita!=0)
                continuitaPrice.setText(currency + Double.toString(priceContinuita).replace(".",","));
            else
                continuitaCard.setVisibility(View.GONE);

            // Picks the initial tab from card visibility; the first match wins. If economy is the
            // only one visible among economy, premium and business, or premium is visible without
            // business, the comfort control is hidden and no tab method runs. The third branch is
            // reached only when business is also visible, because premium without business is
            // caught earlier. Next come business alone, then young alone among the first four.
            // With economy and business both visible, the last branch opens continuita if that
            // card is visible; otherwise no tab method runs.
            if (economyCard.getVisibility() == View.VISIBLE && premiumCard.getVisibility() != View.VISIBLE
            && businessCard.getVisibility() != View.VISIBLE) {
                comfortPanel.setVisibility(View.GONE);
                comfortCard.setVisibility(View.GONE);
            } else if (premiumCard.getVisibility() == View.VISIBLE && businessCard.getVisibility() != View.VISIBLE) {
                comfortPanel.setVisibility(View.GONE);
                comfortCard.setVisibility(View.GONE);
            }
            else if(economyCard.getVisibility() != View.VISIBLE && premiumCard.getVisibility() == View.VISIBLE){
                showPremiumTab();
            }
            else if(economyCard.getVisibility() != View.VISIBLE && premiumCard.getVisibility() != View.VISIBLE
                    && businessCard.getVisibility() == View.VISIBLE){
                showBusinessTab();
            }
            else if(economyCard.getVisibility() != View.VISIBLE && premiumCard.getVisibility() != View.VISIBLE
                    && businessCard.getVisibility() != View.VISIBLE && youngCard.getVisibility() == View.VISIBLE){
                showYoungTab();
            }
            else if(continuitaCard.getVisibility() == View.VISIBLE)
                showContinuitaTab();
        }


    }

    /**
     * Steps up from the tab recorded in selectedTab. From economy it goes to premium, or to
     * business when premium is hidden. From premium it goes to business. Any other value does
     * nothing.
     */
    private void onMoreComfortClick(View view) {
        switch (selectedTab){
            case 0:
                if(premiumCard.getVisibility() == View.VISIBLE)
                    showPremiumTab();
                else if(businessCard.getVisibility() == View.VISIBLE)
                    showBusinessTab();
                break;
            case 1:
                if(businessCard.getVisibility() == View.VISIBLE)
                    showBusinessTab();
                break;
            case 2:
                //do nothing
                break;
        }

    }

    /**
     * Tab card click handlers; each one only switches the visible category.
     */
    private void onEconomyClick(View view) {
        showEconomyTab();
    }

    private void onPremiumClick(View view) {
        showPremiumTab();
    }

    private void onBusinessClick(View view) {
        showBusinessTab();
    }

    private void onYoungClick(View view) {
        showYoungTab();
    }

    private void onContinuitaClick(View view) {
        showContinuitaTab();
    }

    /**
     * Right-hand action of the action bar set in onResume; it closes the whole host activity.
     */
    private void onCloseClick(View view) {
        hostActivity.finish();
    }

    /**
     * Prosegue con la scelta del volo in base alla configurazione dell'applicazione
     */
    private void handleSelectedFlight(SelectVoloBO selectedFlight) {
        // The application's notifications flag decides which host screen receives the selection
        // result; both receive true and the result object.
        if (ITAApplication.getApplication().getNotificationsEnabled()) {
           callbacks.showFlightChoice(true, selectedFlight);
        } else {
            callbacks.showSelectFlight(true, selectedFlight);
        }

    }
    /**
     * Informa l'{@link AdbAnalytics} nell'entrare nella pagina di dettaglio
     */
    private void sendAnalytics() {
        // Same checks and Crashlytics fallback as trackDetailAnalytics; selectBrand calls this for
        // outbound legs only.
        if (searchResult.getRoot().getAdb() != null && searchResult.getRoot().getAdb().getItems() != null && searchResult.getRoot().getAdb().getSection() != null) {

            List<Item> items = searchResult.getRoot().getAdb().getItems();

            AdbAnalytics.trackSection(searchResult.getRoot().getAdb().getSection(), AdbAnalytics.buildItemsData(items));

        } else {
            FirebaseCrashlytics.getInstance().setCustomKey("tag", "DettaglioVoloFragment_Analitycs getAdb.getItems() is null ");
            FirebaseCrashlytics.getInstance().log("DettaglioVoloFragment_Analitycs getAdb.getItems() is null ");
        }
    }
    /**
     * Mostra la card per il dettaglio del volo
     */
    private void showDetailFragment(VoloScalo volo) {
        try {
            String obj = new Gson().toJson(volo);
            String dettaglio_tipo_tratta = "";
            String dettaglio_numero_tratta = "";

            // Label and code follow the leg type: andata and A for outbound, ritorno and R for
            // return, tratta and T for any multi-segment leg. selectBrand uses the same codes for
            // the cart leg.
            if(!isMultiSegment) {
                if (isOutbound) {
                    dettaglio_tipo_tratta = getString(R.string.andata);
                    dettaglio_numero_tratta = CarrelloVolo.tipoVoloCode.A.name();
                } else {
                    dettaglio_tipo_tratta = getString(R.string.ritorno);
                    dettaglio_numero_tratta = CarrelloVolo.tipoVoloCode.R.name();
                }
            }else {
                dettaglio_tipo_tratta = getString(R.string.tratta);
                dettaglio_numero_tratta = CarrelloVolo.tipoVoloCode.T.name();
            }
            if (obj != null && !obj.isEmpty()) {
                BookingDetailFragment d = BookingDetailFragment.newInstance(obj, dettaglio_tipo_tratta, "false", 1, dettaglio_numero_tratta, false);
                FragmentManager fm = getParentFragmentManager();
                fm.beginTransaction().replace(R.id.id_container_dettaglio_volo, d).commit();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Modifica lo stato grafico del tab business per evidenziarne la selezione
     */
    private void showBusinessTab() {
        economyCard.setCardBackgroundColor(getResources().getColor(R.color.itaLightBlue));
        premiumCard.setCardBackgroundColor(getResources().getColor(R.color.itaLightBlue));
        businessCard.setCardBackgroundColor(getResources().getColor(R.color.itaDarkBlue));
        youngCard.setCardBackgroundColor(getResources().getColor(R.color.itaLightBlue));
        continuitaCard.setCardBackgroundColor(getResources().getColor(R.color.itaLightBlue));
        economyLabel.setTextColor(getResources().getColor(R.color.itaBlue));
        premiumLabel.setTextColor(getResources().getColor(R.color.itaBlue));
        businessLabel.setTextColor(getResources().getColor(R.color.white));
        youngLabel.setTextColor(getResources().getColor(R.color.itaBlue));
        continuitaLabel.setTextColor(getResources().getColor(R.color.itaBlue));
        economyPrice.setTextColor(getResources().getColor(R.color.itaBlue));
        premiumPrice.setTextColor(getResources().getColor(R.color.itaBlue));
        businessPrice.setTextColor(getResources().getColor(R.color.white));
        youngPrice.setTextColor(getResources().getColor(R.color.itaBlue));
        continuitaPrice.setTextColor(getResources().getColor(R.color.itaBlue));

        economyList.setVisibility(View.GONE);
        premiumList.setVisibility(View.GONE);
        businessList.setVisibility(View.VISIBLE);
        youngList.setVisibility(View.GONE);
        continuitaList.setVisibility(View.GONE);

        comfortCard.setVisibility(View.GONE);
        comfortPanel.setVisibility(View.GONE);
    }

    /**
     * Modifica lo stato grafico del tab continuita per evidenziarne la selezione
     */
    private void showContinuitaTab() {
        economyCard.setCardBackgroundColor(getResources().getColor(R.color.itaLightBlue));
        premiumCard.setCardBackgroundColor(getResources().getColor(R.color.itaLightBlue));
        businessCard.setCardBackgroundColor(getResources().getColor(R.color.itaLightBlue));
        youngCard.setCardBackgroundColor(getResources().getColor(R.color.itaLightBlue));
        continuitaCard.setCardBackgroundColor(getResources().getColor(R.color.itaDarkBlue));
        economyLabel.setTextColor(getResources().getColor(R.color.itaBlue));
        premiumLabel.setTextColor(getResources().getColor(R.color.itaBlue));
        businessLabel.setTextColor(getResources().getColor(R.color.itaBlue));
        youngLabel.setTextColor(getResources().getColor(R.color.itaBlue));
        continuitaLabel.setTextColor(getResources().getColor(R.color.white));
        economyPrice.setTextColor(getResources().getColor(R.color.itaBlue));
        premiumPrice.setTextColor(getResources().getColor(R.color.itaBlue));
        businessPrice.setTextColor(getResources().getColor(R.color.itaBlue));
        youngPrice.setTextColor(getResources().getColor(R.color.itaBlue));
        continuitaPrice.setTextColor(getResources().getColor(R.color.white));

        economyList.setVisibility(View.GONE);
        premiumList.setVisibility(View.GONE);
        businessList.setVisibility(View.GONE);
        youngList.setVisibility(View.GONE);
        continuitaList.setVisibility(View.VISIBLE);

        comfortCard.setVisibility(View.GONE);
        comfortPanel.setVisibility(View.GONE);
    }

    /**
     * Modifica lo stato grafico del tab economy per evidenziarne la selezione
     */
    private void showEconomyTab() {
        selectedTab = 0;
        economyCard.setCardBackgroundColor(getResources().getColor(R.color.itaDarkBlue));
        premiumCard.setCardBackgroundColor(getResources().getColor(R.color.itaLightBlue));
        businessCard.setCardBackgroundColor(getResources().getColor(R.color.itaLightBlue));
        youngCard.setCardBackgroundColor(getResources().getColor(R.color.itaLightBlue));
        continuitaCard.setCardBackgroundColor(getResources().getColor(R.color.itaLightBlue));
        economyLabel.setTextColor(getResources().getColor(R.color.white));
        premiumLabel.setTextColor(getResources().getColor(R.color.itaBlue));
        businessLabel.setTextColor(getResources().getColor(R.color.itaBlue));
        youngLabel.setTextColor(getResources().getColor(R.color.itaBlue));
        continuitaLabel.setTextColor(getResources().getColor(R.color.itaBlue));
        economyPrice.setTextColor(getResources().getColor(R.color.white));
        premiumPrice.setTextColor(getResources().getColor(R.color.itaBlue));
        businessPrice.setTextColor(getResources().getColor(R.color.itaBlue));
        youngPrice.setTextColor(getResources().getColor(R.color.itaBlue));
        continuitaPrice.setTextColor(getResources().getColor(R.color.itaBlue));

        economyList.setVisibility(View.VISIBLE);
        premiumList.setVisibility(View.GONE);
        businessList.setVisibility(View.GONE);
        youngList.setVisibility(View.GONE);
        continuitaList.setVisibility(View.GONE);

        // The comfort control appears only when premium or business is visible to step up to.
        if (economyCard.getVisibility() == View.VISIBLE && premiumCard.getVisibility() != View.VISIBLE
                && businessCard.getVisibility() != View.VISIBLE) {
            comfortPanel.setVisibility(View.GONE);
            comfortCard.setVisibility(View.GONE);
        } else {
            comfortCard.setVisibility(View.VISIBLE);
            comfortPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Modifica lo stato grafico del tab premium per evidenziarne la selezione
     */
    private void showPremiumTab() {
        selectedTab = 1;
        economyCard.setCardBackgroundColor(getResources().getColor(R.color.itaLightBlue));
        premiumCard.setCardBackgroundColor(getResources().getColor(R.color.itaDarkBlue));
        businessCard.setCardBackgroundColor(getResources().getColor(R.color.itaLightBlue));
        youngCard.setCardBackgroundColor(getResources().getColor(R.color.itaLightBlue));
        continuitaCard.setCardBackgroundColor(getResources().getColor(R.color.itaLightBlue));
        economyLabel.setTextColor(getResources().getColor(R.color.itaBlue));
        premiumLabel.setTextColor(getResources().getColor(R.color.white));
        businessLabel.setTextColor(getResources().getColor(R.color.itaBlue));
        youngLabel.setTextColor(getResources().getColor(R.color.itaBlue));
        continuitaLabel.setTextColor(getResources().getColor(R.color.itaBlue));
        economyPrice.setTextColor(getResources().getColor(R.color.itaBlue));
        premiumPrice.setTextColor(getResources().getColor(R.color.white));
        businessPrice.setTextColor(getResources().getColor(R.color.itaBlue));
        youngPrice.setTextColor(getResources().getColor(R.color.itaBlue));
        continuitaPrice.setTextColor(getResources().getColor(R.color.itaBlue));


        economyList.setVisibility(View.GONE);
        premiumList.setVisibility(View.VISIBLE);
        businessList.setVisibility(View.GONE);
        youngList.setVisibility(View.GONE);
        continuitaList.setVisibility(View.GONE);

        // The premium card is visible whenever this tab opens, so business visibility alone
        // decides whether the comfort control stays.
        if (premiumCard.getVisibility() == View.VISIBLE && businessCard.getVisibility() != View.VISIBLE) {
            comfortPanel.setVisibility(View.GONE);
            comfortCard.setVisibility(View.GONE);
        } else {
            comfortCard.setVisibility(View.VISIBLE);
            comfortPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Modifica lo stato grafico del tab young per evidenziarne la selezione
     */
    private void showYoungTab() {
        economyCard.setCardBackgroundColor(getResources().getColor(R.color.itaLightBlue));
        premiumCard.setCardBackgroundColor(getResources().getColor(R.color.itaLightBlue));
        businessCard.setCardBackgroundColor(getResources().getColor(R.color.itaLightBlue));
        youngCard.setCardBackgroundColor(getResources().getColor(R.color.itaDarkBlue));
        continuitaCard.setCardBackgroundColor(getResources().getColor(R.color.itaLightBlue));
        economyLabel.setTextColor(getResources().getColor(R.color.itaBlue));
        premiumLabel.setTextColor(getResources().getColor(R.color.itaBlue));
        businessLabel.setTextColor(getResources().getColor(R.color.itaBlue));
        youngLabel.setTextColor(getResources().getColor(R.color.white));
        continuitaLabel.setTextColor(getResources().getColor(R.color.itaBlue));
        economyPrice.setTextColor(getResources().getColor(R.color.itaBlue));
        premiumPrice.setTextColor(getResources().getColor(R.color.itaBlue));
        businessPrice.setTextColor(getResources().getColor(R.color.itaBlue));
        youngPrice.setTextColor(getResources().getColor(R.color.white));
        continuitaPrice.setTextColor(getResources().getColor(R.color.itaBlue));

        economyList.setVisibility(View.GONE);
        premiumList.setVisibility(View.GONE);
        businessList.setVisibility(View.GONE);
        youngList.setVisibility(View.VISIBLE);
        continuitaList.setVisibility(View.GONE);

        comfortCard.setVisibility(View.GONE);
        comfortPanel.setVisibility(View.GONE);
    }

    /**
     * Keeps the host as BookingView. If the host is of another type, the ClassCastException is
     * only logged and callbacks stays null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callbacks = (BookingView) activity;
        } catch (ClassCastException e) {
            ITAApplication.logException(e);
        }
    }

    /**
     * Needs setFlightData first. With volo null, getTariffe() throws, and the catch finishes the
     * host and restarts booking.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Unchecked raw cast of whatever getTariffe() returns.
            brands = (ArrayList) volo.getTariffe();
        } catch (Exception e) {
            goToBooking();
        }
    }

    /**
     * Inflates the layout, resolves and stores the flight date and embeds the detail card. It then
     * binds the tab views and click handlers and reports missing flight data to analytics. The
     * category lists are filled later, in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.n_dettaglio_volo, container, false);

        // Date fallback order: getSelezione().getAndata().getData() as is; otherwise
        // getDepartureDate() formatted by LocaleHelper and upper-cased in the default locale. If
        // both are empty, or formatting gives an empty string, the cart date list is used: the
        // current segment index for multi-segment, index 0 for outbound and index 1 for return.
        if(searchResult != null && searchResult.getRoot() != null) {
            Volo tratta = volo;
            if(volo!=null) {
                String voloData = searchResult.getRoot().getSelezione().getAndata().getData();
                if (voloData == null || voloData.length() == 0) {
                    voloData = searchResult.getRoot().getSelezione().getAndata().getDepartureDate();
                    if (voloData == null || voloData.length() == 0) {
                        if (isMultiSegment) {
                            voloData = CarrelloBooking.INSTANCE.getListaDateTratte().get(CarrelloBooking.INSTANCE.getNumeroTratta());
                        } else if (isOutbound)
                            voloData = CarrelloBooking.INSTANCE.getListaDateTratte().get(0);
                        else
                            voloData = CarrelloBooking.INSTANCE.getListaDateTratte().get(1);
                    } else {
                        voloData = LocaleHelper.formatDate(voloData).toUpperCase(Locale.getDefault());
                        if (voloData.length() == 0) {
                            if (isMultiSegment) {
                                voloData = CarrelloBooking.INSTANCE.getListaDateTratte().get(CarrelloBooking.INSTANCE.getNumeroTratta());
                            } else if (isOutbound)
                                voloData = CarrelloBooking.INSTANCE.getListaDateTratte().get(0);
                            else
                                voloData = CarrelloBooking.INSTANCE.getListaDateTratte().get(1);
                        }
                    }
                }
                // Stored on volo before the detail JSON is built, so the detail card carries the
                // date.
                volo.setDataVolo(voloData);
                // BookingDetailFragment is given a VoloScalo; a plain Volo is wrapped first.
                if (tratta instanceof VoloScalo)
                    showDetailFragment((VoloScalo) tratta);
                else
                    showDetailFragment(new VoloScalo(tratta));
            }
        }

        economyList = (LinearLayout) rootView.findViewById(R.id.lista_brand_economy);
        premiumList = (LinearLayout) rootView.findViewById(R.id.lista_brand_premium);
        businessList = (LinearLayout) rootView.findViewById(R.id.lista_brand_business);
        youngList = (LinearLayout) rootView.findViewById(R.id.lista_brand_young);
        continuitaList = (LinearLayout) rootView.findViewById(R.id.lista_brand_continuita);
        economyCard = (CardView) rootView.findViewById(R.id.id_show_economy);
        premiumCard = (CardView) rootView.findViewById(R.id.id_show_premium);
        businessCard = (CardView) rootView.findViewById(R.id.id_show_business);
        youngCard = (CardView) rootView.findViewById(R.id.id_show_young);
        continuitaCard = (CardView) rootView.findViewById(R.id.id_show_continuita);
        economyLabel = (TextView) rootView.findViewById(R.id.id_show_economy_text_view);
        premiumLabel = (TextView) rootView.findViewById(R.id.id_show_premium_text_view);
        businessLabel = (TextView) rootView.findViewById(R.id.id_show_business_text_view);
        youngLabel = (TextView) rootView.findViewById(R.id.id_show_young_text_view);
        continuitaLabel = (TextView) rootView.findViewById(R.id.id_show_continuita_text_view);
        economyPrice = (TextView) rootView.findViewById(R.id.id_economy_price_text_view);
        premiumPrice = (TextView) rootView.findViewById(R.id.id_premium_price_text_view);
        businessPrice = (TextView) rootView.findViewById(R.id.id_business_price_text_view);
        youngPrice = (TextView) rootView.findViewById(R.id.id_young_price_text_view);
        continuitaPrice = (TextView) rootView.findViewById(R.id.id_continuita_price_text_view);
        comfortCard = (CardView) rootView.findViewById(R.id.id_comfort_cardview_panel);
        comfortPanel = (ConstraintLayout) rootView.findViewById(R.id.more_comfort_panel);
        moreComfortButton = (ImageView) rootView.findViewById(R.id.more_comfort_btn);

        moreComfortButton.setOnClickListener(this::onMoreComfortClick);
        // Returning true consumes every touch on the root, so touches don't reach the views
        // beneath this fragment.
        rootView.setOnTouchListener((view, motionEvent) -> true);
        economyCard.setOnClickListener(this::onEconomyClick);
        premiumCard.setOnClickListener(this::onPremiumClick);
        businessCard.setOnClickListener(this::onBusinessClick);
        youngCard.setOnClickListener(this::onYoungClick);
        continuitaCard.setOnClickListener(this::onContinuitaClick);

        // An empty string means there is nothing to report. Only the first problem found is
        // tracked: missing flight, then missing date, then blank date.
        String errorEvent = "";

        if(volo == null)
            errorEvent = AnalyticsEvent.ACTION_BOOKING_INFO_FLIGHT_NULL_ON_CREATION.getValue();
        else if(volo.getDataVolo() == null)
            errorEvent = AnalyticsEvent.ACTION_BOOKING_INFO_DATA_FLIGHT_NULL_ON_CREATION.getValue();
        else if(volo.getDataVolo().isEmpty())
            errorEvent = AnalyticsEvent.ACTION_BOOKING_INFO_DATA_FLIGHT_BLANK_ON_CREATION.getValue();

        if(!errorEvent.isEmpty())
            BookingAnalytics.getInstance().trackEvent(getContext(), errorEvent);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For multi-segment, the title is the ordinal of the current leg: index 0 gives the first
        // label, and an index outside 0 to 3 keeps the previous label.
        if (isMultiSegment) {
            switch (CarrelloBooking.INSTANCE.getNumeroTratta() + 1) {
                case 1:
                    segmentLabel = getActivity().getResources().getString(R.string.tratta_uno);
                    break;
                case 2:
                    segmentLabel = getActivity().getResources().getString(R.string.tratta_due);
                    break;
                case 3:
                    segmentLabel = getActivity().getResources().getString(R.string.tratta_tre);
                    break;
                case 4:
                    segmentLabel = getActivity().getResources().getString(R.string.tratta_quatro);
                    break;
                default:
                    break;
            }
        } else {
            if (isOutbound) {
                segmentLabel = getActivity().getResources().getString(R.string.booking_email_departure);
                // With marketing enabled, an outbound leg is titled as the return when the cart's
                // MTO exchange type is inbound; getVoloMTO() must be non-null in that case.
                if (ITAApplication.getApplication().getMarketingEnabled()) {
                    if (CarrelloBooking.INSTANCE.getVoloMTO().getMtoType().equals(ExchangeMTO.RouteTypeExchange.inbound.name())) {
                        segmentLabel = requireActivity().getResources().getString(R.string.booking_email_return);
                    }
                }
            } else {
                segmentLabel = requireActivity().getResources().getString(R.string.booking_email_return);
            }
        }

        // The title is segmentLabel, the right-hand text is annulla, and tapping it runs
        // onCloseClick.
        hostActivity.showActionBarWithRightIcon(segmentLabel, null, getActivity().getResources().getString(R.string.annulla), "", false, this::onCloseClick,
                null, 0, false);
    }


    /**
     * Imposta i dati dall'esterno
     */
    public void setFlightData(Volo volo, CercaVoliBO searchResult, boolean isOutbound, boolean isMultiSegment) {
        this.isOutbound = isOutbound;
        this.isMultiSegment = isMultiSegment;
        this.volo = volo;
        this.searchResult = searchResult;
    }

    /**
     * The callbacks come in two kinds. onFlightStatusLoaded, onSelectedFlightLoaded,
     * onSearchResultFound and onSelectFlightResult show an error and expect getError() to be
     * non-null; the others continue the flow. Every one calls hideProgress first, matching the
     * showProgress in selectBrand.
     */
    @Override
    public void onFlightStatusLoaded(CercaVoliBO searchResult) {
        hideProgress();
        BookingAnalytics.getInstance().trackBookingError(getContext(), "page_dettaglio_volo", searchResult.getError().getMessage());
        hostActivity.showErrorDialog(hostActivity, searchResult.getError().getMessage());
    }

    @Override
    public void onFlightStatusUpdated(CercaVoliBO searchResult) {
        hideProgress();
        // Returns the refreshed search to the host; this call differs from the one in
        // onSearchResultUpdated only in its last flag.
        callbacks.showSearchResults(true, searchResult, false, "", false);
    }

    @Override
    public void onSelectedFlightConfirmed(SelectVoloBO selectedVolo) {
        hideProgress();
        // This success path is shared with onSelectedFlightSaved and onSelectFlightUpdated.
        handleSelectedFlight(selectedVolo);
    }

    @Override
    public void onSelectedFlightLoaded(SelectVoloBO selectedVolo) {
        hideProgress();
        BookingAnalytics.getInstance().trackBookingError(getContext(), "page_dettaglio_volo", selectedVolo.getError().getMessage());
        hostActivity.showErrorDialog(hostActivity, selectedVolo.getError().getMessage());
    }

    @Override
    public void onSelectedFlightSaved(SelectVoloBO savedSelectedVolo) {
        hideProgress();
        handleSelectedFlight(savedSelectedVolo);
    }

    @Override
    public void onSearchResultFound(CercaVoliBO foundresult) {
        hideProgress();
        BookingAnalytics.getInstance().trackBookingError(getContext(), "page_dettaglio_volo", foundresult.getError().getMessage());
        hostActivity.showErrorDialog(hostActivity, foundresult.getError().getMessage());
    }

    @Override
    public void onSearchResultUpdated(CercaVoliBO updatedresult) {
        hideProgress();
        callbacks.showSearchResults(true, updatedresult, false, "", true);
    }

    @Override
    public void onSelectFlightResult(SelectVoloBO result) {
        hideProgress();
        BookingAnalytics.getInstance().trackBookingError(getContext(), "page_dettaglio_volo", result.getError().getMessage());
        hostActivity.showErrorDialog(hostActivity, result.getError().getMessage());
    }

    @Override
    public void onSelectFlightUpdated(SelectVoloBO updatedResult) {
        hideProgress();
        handleSelectedFlight(updatedResult);
    }
}
