/*
 * Shows the flight search results for one leg of a booking: a route header, a horizontal date
 * ribbon, lists of direct and connecting flights, two sort tabs and warning panels. Data comes in
 * through setSearchState before the fragment is created, and later through the
 * FlightSearchCallback and FlightDetailCallback results. Each result replaces searchResult,
 * directFlights and stopFlights, picks ribbon items, clears both containers and rebuilds the rows
 * through updateListVisibility. Tapping a priced ribbon date either reruns the search in place
 * (outbound) or relaunches BookingActivity for a return search. Tapping a flight row resolves the
 * flight from the row's view tag and passes it to BookingView.showFlightDetails.
 */
package app.booking.summary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.midaNo.mobile.ITAApplication;
import com.midaNo.mobile.booking.BookingActivity;
import com.dratefen.mobile.booking.fragment.CenterLayoutManager;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking;
import com.midaNo.mobile.model.ita.booking.cercavoli.Brand;
import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBI;
import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBO;
import com.midaNo.mobile.model.ita.booking.cercavoli.ExchangeMTO;
import com.midaNo.mobile.model.ita.booking.cercavoli.RibbonItem;
import com.midaNo.mobile.model.ita.booking.cercavoli.Root;
import com.midaNo.mobile.model.ita.booking.cercavoli.Volo;
import com.midaNo.mobile.model.ita.booking.cercavoli.VoloScalo;
import com.app.mobile.model.ita.continuitaterritoriale.ContinuitaTerritorialeBI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import app.api.action.FlightSearchRequest;
import app.api.action.TerritorialContinuityRequest;
import app.booking.adapter.FlightListAdapter;
import app.booking.adapter.RibbonAdapter;
import app.booking.adapter.VoliAdapter;
import app.booking.dialog.CustomAlertDialog;
import app.booking.dialog2.DisclaimerSheet;
import app.listener.DialogListener;
import app.booking.view.BookingView;
import app.flight2.ConnectionTracker;
import app.passenger.AppUtils;
import app.passenger.DisabledFeature;
import app.passenger.PreferenceStore;
import app.service.callbacks.FlightDetailCallback;
import app.service.callbacks.FlightSearchCallback;

import airline.mobile.R;

public class FlightListFragment extends BaseFragment implements FlightSearchCallback, FlightDetailCallback {
    public static final String TAG = FlightListFragment.class.getName();
    /**
     * Adapter position of the last tapped ribbon item, set in the ribbon touch listener before its
     * date and price are read.
     */
    int ribbonPosition;
    /**
     * Replaced with a new CenterLayoutManager on every setupRibbon call that has items.
     */
    CenterLayoutManager ribbonLayoutManager;
    /**
     * True when this screen shows the outgoing leg. It decides which ribbon list is used, which
     * stored search date a ribbon tap changes, and the action bar title. It is set through
     * setSearchState.
     */
    public boolean outbound = false;
    /**
     * Set through setBookingActivity. Only the return-leg ribbon path uses it, to hold
     * pendingIntent and show the alert, so it must be set before such a tap.
     */
    private BookingActivity bookingActivity;
    /**
     * Reset to null in onCreateView so each new view gets a fresh adapter. Later results in the
     * same view reuse it through replaceItems.
     */
    private RibbonAdapter ribbonAdapter = null;
    protected View rootView;
    /**
     * Current search response, whose root feeds the header, lists, ribbon and warnings.
     * callBooking sets it to null, after which addDirectFlights and addStopFlights return without
     * adding rows.
     */
    private CercaVoliBO searchResult = null;
    protected BookingView listener;
    private LinearLayout directFlightsLayout;
    private LinearLayout stopFlightsLayout;
    private TextView genericWarningView;
    /**
     * Taken by cast from the root lists. The sort tabs sort this list in place, so row order and
     * the index each row stores in its tag refer to this same list.
     */
    private ArrayList<Volo> directFlights;
    private ArrayList<VoloScalo> stopFlights;
    private TextView sortTimeText;
    private TextView sortPriceText;
    private CardView sortTimeCard;
    private CardView sortPriceCard;
    /**
     * Ribbon child under the last intercepted touch, or null when the touch falls between items.
     */
    private View selectedChild;
    /**
     * Chosen by chooseRibbon. It keeps its previous value when a response has no usable ribbon
     * list.
     */
    private ArrayList<RibbonItem> ribbonItems;

    /**
     * Finishes the host activity and starts BookingActivity with NEW_TASK and CLEAR_TASK, so the
     * existing task stack is discarded and booking starts over. It is used when onCreateView has
     * no search result and when rebuilding the lists throws.
     */
    private void restartBooking() {
        requireActivity().finish();
        Intent intent = new Intent(getActivity(), BookingActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Fills the departure and arrival code and city from the getAndata leg of the selection, in
     * both modes. When the selection is null the header keeps its layout values.
     */
    private void showRouteHeader() {
        TextView partenzaAeroportoCode = rootView.findViewById(R.id.id_aeroporto_code_partenza);
        TextView partenzaCitta = rootView.findViewById(R.id.id_citta_partenza);
        TextView arrivoAeroportoCode = rootView.findViewById(R.id.id_aeroporto_code_arrivo);
        TextView arrivoCitta = rootView.findViewById(R.id.id_citta_arrivo);

        if (searchResult.getRoot().getSelezione() != null) {
            partenzaAeroportoCode.setText(searchResult.getRoot().getSelezione().getAndata().getDeparture().getCode());
            partenzaCitta.setText(searchResult.getRoot().getSelezione().getAndata().getDeparture().getCity());
            arrivoAeroportoCode.setText(searchResult.getRoot().getSelezione().getAndata().getArrival().getCode());
            arrivoCitta.setText(searchResult.getRoot().getSelezione().getAndata().getArrival().getCity());
        }
    }

    /**
     * Hides the ribbon when there are no items. Otherwise it sets a fresh layout manager, creates
     * or refills the adapter, scrolls, and attaches a touch listener that turns single taps on
     * priced dates into a new search.
     */
    private void setupRibbon(final ArrayList<RibbonItem> ribbonItems) {
        // Carico il ribbon della in base al modo e imposto i click
        RecyclerView ribbon = rootView.findViewById(R.id.id_list_ribbon);

        // Visualizzazione del ribbon in funzione dei dati disponibili
        if (ribbonItems == null) {
            ribbon.setVisibility(View.GONE);
        } else {
            ribbon.setLayoutManager(this.ribbonLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            if (ribbonAdapter == null) {
                ribbon.setAdapter(ribbonAdapter = new RibbonAdapter(getContext(), ribbonItems));
            } else {
                ribbonAdapter.replaceItems(ribbonItems);
            }

            ribbon.smoothScrollToPosition(6);
            ribbon.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                // onSingleTapUp returns true, so gestureDetector.onTouchEvent is true only on the
                // up event of a single tap. Drags and flings fall through untouched.
                final GestureDetector gestureDetector = new GestureDetector(
                        baseActivity, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent motionEvent) {
                        return true;
                    }
                });

                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    selectedChild = rv.findChildViewUnder(e.getX(), e.getY());
                    // Acts only when a single tap lands on a ribbon item.
                    if (selectedChild != null && gestureDetector.onTouchEvent(e)) {

                        // Passo current item
                        ribbonPosition = rv.getChildAdapterPosition(selectedChild);

                        String date = ribbonAdapter.getRibbonItems().get(ribbonPosition).getDate();
                        String price = ribbonAdapter.getRibbonItems().get(ribbonPosition).getPrice();

                        // Items with a null or empty price ignore the tap.
                        if (price != null && price.length() > 0) {

                            // The date is expected as "yyyy-MM-dd" followed by 'T' and a time
                            // part. Without a 'T' the tap is ignored.
                            int idx = date.indexOf('T');

                            if (idx < 0) {
                                return false;
                            }

                            String firstPart = date.substring(0, idx);
                            boolean executeCall = false;

                            // The day part is parsed as yyyy-MM-dd and reformatted as dd-MM-yyyy,
                            // the form stored in the search input. A parse failure reaches the
                            // catch below and the tap is ignored.
                            SimpleDateFormat apiformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            try {
                                Date data = apiformat.parse(firstPart);
                                SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                                firstPart = myFormat.format(data);

                                // Last search input, stored under "ricerca_volo_object". It is the
                                // baseline the tapped date is compared with.
                                CercaVoliBI cercaVoliBI = (CercaVoliBI) PreferenceStore.loadObjectByKey(requireActivity(), CercaVoliBI.class, "ricerca_volo_object");
                                // Outbound: a different departure date marks the search for
                                // re-execution in place. The same date does nothing.
                                if (outbound) {
                                    if (!firstPart.equals(cercaVoliBI.getDepartureDate())) {
                                        cercaVoliBI.setDepartureDate(firstPart);
                                        executeCall = true;
                                    }
                                } else {
                                    // Return leg: a different return date goes to callBooking
                                    // instead, and executeCall stays false, so no in-place search
                                    // runs.
                                    if (!firstPart.equals(cercaVoliBI.getReturnDate())) {
                                        cercaVoliBI.setReturnDate(firstPart);

                                        callBooking(cercaVoliBI);

                                    }
                                }

                                if (executeCall) {

                                    // The progress shown here is hidden by the search callbacks.
                                    // The updated input is saved so the next tap compares against
                                    // the new date, and this fragment receives the response.
                                    showProgress();
                                    cercaVoliBI.setVersion36(DisabledFeature.isEnabled() ? "true" : "false");
                                    PreferenceStore.saveObjectByKey(baseActivity, cercaVoliBI, "ricerca_volo_object");
                                    new FlightSearchRequest(getContext(), FlightListFragment.this, null).execute(cercaVoliBI);

                                }
                            } catch (Exception e1) {
                                return false;
                            }
                        }
                    }

                    // Every path returns false, so the RecyclerView still handles the touch itself
                    // and scrolling keeps working.
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                }

                // Builds a new "Return" search input copying origin, destination, both dates and
                // the four passenger counts. It clears the four stored leg selections and drops
                // searchResult. It then parks a BookingActivity intent in
                // bookingActivity.pendingIntent and shows an OK alert that performs the relaunch.
                private void callBooking(CercaVoliBI cercaVoliBI) {
                    CercaVoliBI cercaVoliBIRitorno = new CercaVoliBI();
                    cercaVoliBIRitorno.setOrigin(cercaVoliBI.getOrigin());
                    cercaVoliBIRitorno.setDestination(cercaVoliBI.getDestination());
                    cercaVoliBIRitorno.setDepartureDate(cercaVoliBI.getDepartureDate());
                    cercaVoliBIRitorno.setReturnDate(cercaVoliBI.getReturnDate());
                    cercaVoliBIRitorno.setType("Return");
                    cercaVoliBIRitorno.setAdultPassengerNumber(cercaVoliBI.getAdultPassengerNumber());
                    cercaVoliBIRitorno.setChildPassengerNumber(cercaVoliBI.getChildPassengerNumber());
                    cercaVoliBIRitorno.setInfantPassengerNumber(cercaVoliBI.getInfantPassengerNumber());
                    cercaVoliBIRitorno.setYouthPassengerNumber(cercaVoliBI.getYouthPassengerNumber());

                    Intent intent = new Intent(getContext(), BookingActivity.class);
                    intent.putExtra("cercaVoli", cercaVoliBIRitorno);
                    intent.putExtra("andataRitorno", true);

                    // getPreferences is the per-activity preferences file. commit writes
                    // synchronously, so the keys are gone before the alert appears.
                    SharedPreferences prefs = baseActivity.getPreferences(Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.remove("PREFERENCES_VOLO_TRATTA_1");
                    editor.remove("PREFERENCES_VOLO_TRATTA_2");
                    editor.remove("PREFERENCES_VOLO_TRATTA_3");
                    editor.remove("PREFERENCES_VOLO_TRATTA_4");
                    editor.commit();

                    searchResult = null;
                    bookingActivity.pendingIntent = intent;
                    bookingActivity.showAlert(null, FlightListFragment.this.
                                    getResources().
                                    getString(R.string.testo_alert_ribbon_ritorno), getString(android.R.string.ok), null,
                            (dialog, which) -> {
                                // If pendingIntent was cleared before OK is pressed, the activity
                                // restarts instead of launching the return search.
                                if (bookingActivity.pendingIntent == null) {
                                    bookingActivity.finish();
                                    bookingActivity.restart();
                                } else {
                                    bookingActivity.finish();
                                    startActivity(bookingActivity.pendingIntent);
                                }
                            }, null);
                }
            });
        }
    }

    /**
     * Highlights the time tab, empties both containers, sorts each non-empty list in place by
     * departure time, then rebuilds. The clear is required because updateListVisibility only
     * appends rows.
     */
    private void sortByTime() {
        // Colori etichetta tab
        sortTimeText.setTextColor(getResources().getColor(R.color.white));
        sortPriceText.setTextColor(getResources().getColor(R.color.itaBlue));

        // Colori struttura tab
        sortTimeCard.setCardBackgroundColor(getResources().getColor(R.color.itaBlue));
        sortPriceCard.setCardBackgroundColor(getResources().getColor(R.color.itaLightBlue));

        // Riordino tutto
        stopFlightsLayout.removeAllViews();
        directFlightsLayout.removeAllViews();

        if (directFlights != null && directFlights.size() > 0)
            Collections.sort(directFlights, new Volo.SortOrarioPartenza());
        if (stopFlights != null && stopFlights.size() > 0)
            Collections.sort(stopFlights, new VoloScalo.SortOrarioPartenza());

        // Aggiorno
        updateListVisibility();
    }

    /**
     * Same flow as sortByTime with the price tab highlighted. Both lists are sorted with
     * Volo.SortPrezzo.
     */
    private void sortByPrice() {
        // Colori etichetta tab
        sortTimeText.setTextColor(getResources().getColor(R.color.itaBlue));
        sortPriceText.setTextColor(getResources().getColor(R.color.white));

        // Colori struttura tab
        sortTimeCard.setCardBackgroundColor(getResources().getColor(R.color.itaLightBlue));
        sortPriceCard.setCardBackgroundColor(getResources().getColor(R.color.itaBlue));

        // Riordino tutto
        stopFlightsLayout.removeAllViews();
        directFlightsLayout.removeAllViews();

        if (directFlights != null && directFlights.size() > 0)
            Collections.sort(directFlights, new Volo.SortPrezzo());
        if (stopFlights != null && stopFlights.size() > 0)
            Collections.sort(stopFlights, new Volo.SortPrezzo());

        // Aggiorno
        updateListVisibility();
    }

    /**
     * Calls chooseRibbon only when ribbon data exists and at least one direction is non-null.
     * Otherwise ribbonItems is left as it was.
     */
    private void loadRibbonData() {
        if (searchResult.getRoot().getRibbonData() != null &&
                (
                        searchResult.getRoot().getRibbonData().getInbound() != null ||
                                searchResult.getRoot().getRibbonData().getOutbound() != null
                )
        ) {
            chooseRibbon(searchResult.getRoot().getRibbonData().getOutbound(),
                    searchResult.getRoot().getRibbonData().getInbound());
        }
    }

    /**
     * Scans every tariff brand of the direct flights, then of the connecting flights, and returns
     * true on the first brand code "ZZ". Null flight lists are skipped. onCreateView uses the
     * result to decide on the youth warning.
     */
    private boolean hasZzTariff() {
        if (searchResult.getRoot().getVolidiretti() != null) {
            for (Volo volo : searchResult.getRoot().getVolidiretti()) {
                for (Brand _brand : volo.getTariffe()) {
                    if (_brand.getCode().equals("ZZ")) {
                        return true;
                    }
                }
            }
        }

        if (searchResult.getRoot().getVoliscali() != null) {
            for (Volo volo : searchResult.getRoot().getVoliscali()) {
                for (Brand _brand : volo.getTariffe()) {
                    if (_brand.getCode().equals("ZZ")) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Right icon action of the action bar: closes the host activity.
     */
    private void onBackClicked(View view) {
        baseActivity.finish();
    }

    // Popola le liste voli e ne aggiorna la visibilità
    private void updateListVisibility() {
        // Only appends rows, so callers clear the containers first or rows would be duplicated.
        // Any exception restarts the booking flow.
        try {
            // Se segmento sostitutivo visualizzo solo le liste che servono
            if (stopFlights != null &&
                    stopFlights.size() > 0 &&
                    AppUtils.hasBusLeg(stopFlights.get(0))
            ) {
                if (stopFlights != null && stopFlights.size() > 0) {
                    addStopFlights(stopFlights, stopFlightsLayout);
                }
            } else {
                if (directFlights != null && directFlights.size() > 0) {
                    addDirectFlights(directFlights, directFlightsLayout);
                }

                // Without a bus leg, connecting flights are also rendered with the direct-flight
                // rows from VoliAdapter.
                if (stopFlights != null && stopFlights.size() > 0) {
                    addDirectFlights(stopFlights, stopFlightsLayout);
                }
            }

            // With both lists null or empty, containers and section labels are hidden and the
            // empty-state view is shown.
            if ((directFlights == null || directFlights.size() == 0) && (stopFlights == null || stopFlights.size() == 0)) {
                directFlightsLayout.setVisibility(View.GONE);
                stopFlightsLayout.setVisibility(View.GONE);
                rootView.findViewById(R.id.empty).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.label_voli_con_scalo).setVisibility(View.GONE);
                rootView.findViewById(R.id.label_voli_diretti).setVisibility(View.GONE);
                return;
            }

            // Each section is then shown or hidden on its own. The empty-state view is hidden once
            // at least one list has flights.
            if (directFlights == null || directFlights.size() == 0) {
                directFlightsLayout.setVisibility(View.GONE);
                rootView.findViewById(R.id.label_voli_diretti).setVisibility(View.GONE);
            } else {
                directFlightsLayout.setVisibility(View.VISIBLE);
            }

            if (stopFlights == null || stopFlights.size() == 0) {
                stopFlightsLayout.setVisibility(View.GONE);
                rootView.findViewById(R.id.label_voli_con_scalo).setVisibility(View.GONE);
            } else {
                stopFlightsLayout.setVisibility(View.VISIBLE);
            }

            rootView.findViewById(R.id.empty).setVisibility(View.GONE);

        } catch (Exception e) {
            this.restartBooking();
        }
    }

    // Scelgo quale ribbon utilizzare
    private void chooseRibbon(ArrayList<RibbonItem> outbound, ArrayList<RibbonItem> inbound) {
        if (this.outbound) {
            if (outbound != null && outbound.size() > 0) {
                ribbonItems = outbound;
            }
        } else {
            if (inbound != null && inbound.size() > 0) {
                ribbonItems = inbound;
            } else {
                if (outbound != null && outbound.size() > 0) {
                    ribbonItems = outbound;
                }
            }
        }
    }

    // Aggiungo la lista voli diretti
    private void addDirectFlights(ArrayList<? extends Volo> voli, LinearLayout linearLayout) {
        if (searchResult == null) {
            return;
        }

        // One listener is shared by all rows. It reads the flight index from the tag of the
        // clicked view, so volo_background_layout must carry the row index as an int tag.
        final ResultClickListener resultListener = new ResultClickListener(voli);
        VoliAdapter custom = new VoliAdapter(voli, baseActivity, searchResult.getRoot().getSelezione().getAndata().getCurrency());

        View v2;

        for (int li = 0; li < voli.size(); li++) {
            v2 = custom.getView(li, null, null);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(16, 0, 16, 32);

            linearLayout.addView(v2, params);

            // A row whose imageView4 is GONE gets no click listener and is disabled.
            if (v2.findViewById(R.id.imageView4).getVisibility() != View.GONE) {
                v2.findViewById(R.id.volo_background_layout).setOnClickListener(resultListener);
            } else {
                // Stato BLOCCATO totale
                v2.setEnabled(false);
            }

        }

    }

    // Aggiungo la lista voli con scalo
    private void addStopFlights(ArrayList<? extends Volo> voli, LinearLayout linearLayout) {
        if (searchResult == null) {
            return;
        }

        final ResultClickListener resultListener = new ResultClickListener(voli);
        FlightListAdapter custom = new FlightListAdapter(voli, baseActivity);

        View v2;

        for (int li = 0; li < voli.size(); li++) {
            v2 = custom.getView(li, null, null);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(16, 0, 16, 32);

            linearLayout.addView(v2, params);

            View btDA = v2.findViewById(R.id.id_bt_da);

            if (((int) btDA.getTag()) != AdapterView.INVALID_POSITION) {
                // Stato OK
                btDA.setOnClickListener(resultListener);
            } else {
                // Stato BLOCCATO totale
                btDA.setEnabled(false);
            }

        }

    }

    /**
     * Intermediate search messages are ignored.
     */
    @Override
    public void onFlightSearchMessage(String searchId) {
        // Discarded
    }

    /**
     * Success and detail-loaded events only hide progress. Data arrives through
     * onFlightSearchResult and onFlightDetailUpdated.
     */
    @Override
    public void onFlightSearchSuccess(CercaVoliBO response) {
        hideProgress();

    }

    @Override
    public void onFlightDetailLoaded(CercaVoliBO response) {
        hideProgress();
    }

    /**
     * Without a territorial continuity campaign, the response replaces all list state and the
     * screen is rebuilt. With a campaign, a TerritorialContinuityRequest is sent instead, with the
     * campaign name as accepted value and this fragment as callback.
     */
    @Override
    public void onFlightSearchResult(CercaVoliBO response, boolean searchingResult) {
        // Verifico se campagna continuità territoriale
        if (response.getRoot().getContinuitaterritoriale() == null ||
                response.getRoot().getContinuitaterritoriale().length() <= 0) {
            // Carico i dati se esistono
            this.searchResult = response;
            // The casts assume the root returns ArrayList instances. Any other List type throws
            // ClassCastException here.
            directFlights = (ArrayList<Volo>) response.getRoot().getVolidiretti();
            stopFlights = (ArrayList<VoloScalo>) response.getRoot().getVoliscali();

            // Scelgo il ribbon da utilizzare
            loadRibbonData();

            // Cleared before rebuilding because updateListVisibility only appends.
            directFlightsLayout.removeAllViews();
            stopFlightsLayout.removeAllViews();

            // Aggiorno
            updateListVisibility();

            // Carico il ribbon della in base al modo e imposto i click
            setupRibbon(ribbonItems);

            // Imposto il warning generico
            if (searchResult.getRoot().getGenericWarning() == null ||
                    searchResult.getRoot().getGenericWarning().length() <= 0) {
                genericWarningView.setVisibility(View.GONE);
            } else {
                genericWarningView.setText(searchResult.getRoot().getGenericWarning());
                genericWarningView.setVisibility(View.VISIBLE);
            }

            // Forzo invalidazione
            rootView.invalidate();

            // Chiudo progress
            hideProgress();
        } else {
            ContinuitaTerritorialeBI cti = new ContinuitaTerritorialeBI();
            String name = ITAApplication.getApplication().getCampaignName();
            cti.setAccepted(name);
            cti.setVersion36(DisabledFeature.isEnabled() ? "true" : "false");
            new TerritorialContinuityRequest(getContext(), this, null).execute(cti);
        }
    }

    /**
     * Must be called before a return-leg ribbon tap, which dereferences bookingActivity.
     */
    public void setBookingActivity(BookingActivity activity) {
        this.bookingActivity = activity;
    }

    /**
     * Must be called before the fragment is created. onCreate and onCreateView both treat a null
     * searchResult as a broken state.
     */
    public void setSearchState(CercaVoliBO cercaVoliBO, boolean outbound) {
        this.searchResult = cercaVoliBO;
        this.outbound = outbound;
    }

    /**
     * True for a multi-leg booking. It selects the leg-number title in onResume and is passed on
     * to showFlightDetails.
     */
    public boolean multiTratta = false;

    public void setSearchStateWithTratta(CercaVoliBO cercaVoliBO, boolean outbound, boolean multiTratta) {
        setSearchState(cercaVoliBO, outbound);
        this.multiTratta = multiTratta;

    }

    /**
     * A null root only hides progress. Otherwise it follows onFlightSearchResult and also
     * refreshes the route header and the youth warning panel.
     */
    @Override
    public void onFlightDetailUpdated(CercaVoliBO response) {
        if (response.getRoot() == null) {
            hideProgress();
            return;
        }
        // Verifico se campagna continuità territoriale
        if (response.getRoot().getContinuitaterritoriale() == null ||
                response.getRoot().getContinuitaterritoriale().length() <= 0) {
            this.searchResult = response;
            directFlights = (ArrayList<Volo>) response.getRoot().getVolidiretti();
            stopFlights = (ArrayList<VoloScalo>) response.getRoot().getVoliscali();

            // Scelgo il ribbon da utilizzare
            loadRibbonData();

            directFlightsLayout.removeAllViews();
            stopFlightsLayout.removeAllViews();

            // Aggiorno
            updateListVisibility();

            // Mostro header
            showRouteHeader();

            // Carico il ribbon della in base al modo e imposto i click
            setupRibbon(ribbonItems);

            View v = rootView.findViewById(R.id.lin_generic_warning);

            // Boolean.parseBoolean is true only for "true" in any case, and a missing flag
            // defaults to "false".
            String valueTrue = "false";
            if (response.getRoot().getYouthfaresnotfound() != null) {
                valueTrue = response.getRoot().getYouthfaresnotfound();
            }

            // Unlike onCreateView, the "T" label alone shows the warning here, with no ZZ tariff
            // check.
            if (Boolean.parseBoolean(valueTrue) || ConnectionTracker.getInstance().getCheckedIn().getLabel().equals("T")) {
                v.setVisibility(View.VISIBLE);
                TextView textView = v.findViewById(R.id.youth_warning);
                textView.setText(R.string.booking_select_youthfaresnotfound);
            } else {
                v.setVisibility(View.GONE);
            }

            // Chiudo progress
            hideProgress();
        } else {
            ContinuitaTerritorialeBI cti = new ContinuitaTerritorialeBI();
            String name = ITAApplication.getApplication().getCampaignName();
            cti.setAccepted(name);
            cti.setVersion36(DisabledFeature.isEnabled() ? "true" : "false");
            new TerritorialContinuityRequest(getContext(), this, null).execute(cti);
        }
    }

    /**
     * Runs after onCreateView has found the containers, so the first rows are built here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateListVisibility();
    }

    /**
     * A host that is not a BookingView is logged and listener stays null, which row clicks later
     * dereference.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (BookingView) activity;
        } catch (ClassCastException e) {
            ITAApplication.logException(e);
        }
    }

    /**
     * A missing result logs the region name to Crashlytics and navigates back. If that throws, it
     * starts BookingActivity. With a campaign it sends a TerritorialContinuityRequest whose
     * accepted value is the notifications flag as "true" or "false". Otherwise it loads the ribbon
     * and both lists for onActivityCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.searchResult == null || this.searchResult.getRoot() == null) {
            try {
                FirebaseCrashlytics.getInstance().log(ITAApplication.getApplication().getRegionName());
                FirebaseCrashlytics.getInstance().setCustomKey("tag", ITAApplication.getApplication().getRegionName());
                baseActivity.onBackPressed();
            } catch (RuntimeException e) {
                Intent intent = new Intent(getContext(), BookingActivity.class);
                startActivity(intent);
            }

        } else {
            if (this.searchResult.getRoot().getContinuitaterritoriale() == null ||
                    this.searchResult.getRoot().getContinuitaterritoriale().length() <= 0) {
                loadRibbonData();
                // Prende l'elenco dei voli diretti dalla RicercaVoli
                directFlights = (ArrayList<Volo>) this.searchResult.getRoot().getVolidiretti();

                // Prende l'elenco dei voli con scalo dalla RicercaVoli
                stopFlights = (ArrayList<VoloScalo>) this.searchResult.getRoot().getVoliscali();

            } else {
                showProgress();
                ContinuitaTerritorialeBI cti = new ContinuitaTerritorialeBI();
                String name = ITAApplication.getApplication().getNotificationsEnabled() ? "true" : "false";
                cti.setAccepted(name);
                cti.setVersion36(DisabledFeature.isEnabled() ? "true" : "false");
                new TerritorialContinuityRequest(getContext(), this, null).execute(cti);
            }
        }
    }

    /**
     * Builds the header, ribbon and warning panel from searchResult, then wires the flight
     * containers and sort tabs. A missing result finishes the activity and restarts booking,
     * returning the bare view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.n_lista_voli, container, false);

        Root root = null;

        if (!outbound) {
            ITAApplication.getApplication().setCookieConsentGiven(true);
        }

        this.ribbonAdapter = null;

        if (searchResult == null) {
            requireActivity().finish();
            restartBooking();
            return rootView;
        } else {
            root = searchResult.getRoot();

            showRouteHeader();

            // Carico il ribbon della in base al modo e imposto i click
            setupRibbon(ribbonItems);

            View v = rootView.findViewById(R.id.lin_generic_warning);

            String valueTrue = "false";
            if (root != null && root.getYouthfaresnotfound() != null) {
                valueTrue = root.getYouthfaresnotfound();
            }

            boolean isNotYouthPrices = Boolean.parseBoolean(valueTrue);

            String msg_generic = "";
            if (root != null && root.getGenericWarning() != null) {
                msg_generic = root.getGenericWarning();
            }

            TextView youth_warning = v.findViewById(R.id.youth_warning);
            genericWarningView = v.findViewById(R.id.second_warning);

            // The youth text is set when youth fares are reported missing, or when the checked-in
            // label is "T" and no ZZ tariff exists.
            if (isNotYouthPrices ||
                    (
                            ConnectionTracker.getInstance().getCheckedIn().getLabel().equals("T") && !hasZzTariff()
                    )
            ) {
                youth_warning.setText(R.string.booking_select_youthfaresnotfound);
            }

            boolean isGenericWarn = false;
            if (msg_generic != null && msg_generic.length() > 0) {
                genericWarningView.setText(msg_generic);
                isGenericWarn = true;
            }

            // The warning panel stays visible if either warning applies, with each child shown
            // only for its own condition. With neither, the whole panel is hidden.
            if (isNotYouthPrices ||
                    (
                            ConnectionTracker.getInstance().getCheckedIn().getLabel().equals("T") && !hasZzTariff()
                    ) ||
                    isGenericWarn) {

                int warnYouth = isNotYouthPrices || (ConnectionTracker.getInstance().getCheckedIn().getLabel().equals("T") && !hasZzTariff()) ? View.VISIBLE : View.GONE;
                int warnSecond = isGenericWarn ? View.VISIBLE : View.GONE;

                youth_warning.setVisibility(warnYouth);
                genericWarningView.setVisibility(warnSecond);
            } else {
                v.setVisibility(View.GONE);
            }

        }

        // Contenitore della lista voli diretti
        directFlightsLayout = rootView.findViewById(R.id.lista_voli);

        // Contenitore della lista voli con scalo
        stopFlightsLayout = rootView.findViewById(R.id.lista_voli_scalo);

        // Consuming every touch on the root stops touches from reaching views behind this
        // fragment.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Avoid touch detail
                return true;
            }
        });


        // Each tab re-sorts and rebuilds the lists in place. No sort is applied until a tab is
        // tapped.
        sortTimeCard = rootView.findViewById(R.id.id_sort_orario);
        sortPriceCard = rootView.findViewById(R.id.id_sort_prezzo);
        sortTimeText = rootView.findViewById(R.id.id_sort_orario_text_view);
        sortTimeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortByTime();
            }
        });
        sortPriceText = rootView.findViewById(R.id.id_sort_prezzo_text_view);
        sortPriceCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortByPrice();
            }
        });

        return rootView;
    }

    /**
     * Sets the action bar title and a cancel action that closes the activity. Multi-leg uses leg
     * number getNumeroTratta() + 1, so 0 gives tratta_uno, and a number outside 1 to 4 leaves an
     * empty title. Outbound shows the departure title unless marketing is enabled and the MTO type
     * equals inbound. The return leg shows the return title.
     */
    @Override
    public void onResume() {
        super.onResume();

        trackScreen("SelectVoloFragment");

        if (multiTratta) {
            String header_tratta = "";
            int numeroTratta = CarrelloBooking.INSTANCE.getNumeroTratta() + 1;
            switch (numeroTratta) {
                case 1:
                    header_tratta = requireActivity().getResources().getString(R.string.tratta_uno);
                    break;

                case 2:
                    header_tratta = requireActivity().getResources().getString(R.string.tratta_due);
                    break;

                case 3:
                    header_tratta = requireActivity().getResources().getString(R.string.tratta_tre);
                    break;

                case 4:
                    header_tratta = requireActivity().getResources().getString(R.string.tratta_quatro);
                    break;
            }

            baseActivity.showActionBarWithRightIcon(header_tratta,
                    null,
                    requireActivity().getResources().getString(R.string.fingerprint_cancel_label),
                    "", false,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackClicked(view);
                        }
                    },
                    null,
                    0,
                    false
            );
        } else if (outbound) {
            String data = requireActivity().getResources().getString(R.string.booking_email_departure);
            if (ITAApplication.getApplication().getMarketingEnabled() &&
                    CarrelloBooking.INSTANCE.getVoloMTO().getMtoType().equals(ExchangeMTO.RouteTypeExchange.inbound.name())) {
                data = requireActivity().getResources().getString(R.string.booking_email_return);
            }

            baseActivity.showActionBarWithRightIcon(data,
                    null,
                    requireActivity().getResources().getString(R.string.fingerprint_cancel_label),
                    "", false,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackClicked(view);
                        }
                    },
                    null,
                    0,
                    false
            );
        } else {
            baseActivity.showActionBarWithRightIcon(requireActivity().getResources().getString(R.string.booking_email_return),
                    null,
                    requireActivity().getResources().getString(R.string.fingerprint_cancel_label),
                    "", false,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackClicked(view);
                        }
                    },
                    null,
                    0,
                    false
            );
        }
    }

    /**
     * When the root has a generic message, shows a DisclaimerSheet that cannot be hidden or
     * cancelled, with the root's title, button text and message.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (searchResult != null && searchResult.getRoot().getGenericMessage() != null && searchResult.getRoot().getGenericMessage().length() > 0) {
            DisclaimerSheet bottomSheet = new DisclaimerSheet(null, 101);
            bottomSheet.setHideable(false);
            bottomSheet.setCancelable(false);
            bottomSheet.setTitle(searchResult.getRoot().getGenericTitle());
            bottomSheet.setConfirm(searchResult.getRoot().getGenericButton(), "TAG_ACCEPT");
            bottomSheet.setDisclaimer(searchResult.getRoot().getGenericMessage());
            bottomSheet.show(requireActivity().getSupportFragmentManager(), "TAG_BOTTOM_SHEET");
        }

    }

    /**
     * Opens flight details for a tapped row, using the int tag of the clicked view as an index
     * into the list the listener was built with.
     */
    private class ResultClickListener implements View.OnClickListener {
        /**
         * Kept as a field so the dialog callback uses the flight chosen at click time.
         */
        Volo selectedVolo = null;
        private final ArrayList<? extends Volo> voli;

        public ResultClickListener(ArrayList<? extends Volo> voli) {
            this.voli = voli;
        }

        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();

            selectedVolo = voli.get(index);
            // Stores the departure time in the shared ConnectionTracker before details open.
            ConnectionTracker.getInstance().setPassengerName(selectedVolo.getPartenza().getOraPartenza());

            // When covidFree equals "true", a non-cancelable yes/no dialog with the root's covid
            // message must be accepted first; refusing only dismisses it.
            if (selectedVolo.getCovidFree() != null && selectedVolo.getCovidFree().equals("true")) {
                CustomAlertDialog alertDialog = new CustomAlertDialog(baseActivity,
                        "error-message",
                        "dialog_mode_two_buttons_yes_no",
                        "",
                        searchResult.getRoot().getCovidFreeMessage(),
                        new DialogListener() {
                            @Override
                            public void onOkClicked(Dialog dialog) {
                                dialog.dismiss();
                                listener.showFlightDetails(true, selectedVolo, searchResult, outbound, multiTratta);
                            }

                            @Override
                            public void onCancelClicked(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.setCancelable(false);
                alertDialog.setOkTextRes(R.string.accept);
                alertDialog.setCancelTextRes(R.string.not_accept);
                alertDialog.setCancelTextRes(R.string.not_accept);
                alertDialog.setLeftAligned();
                alertDialog.setMaxLines(15);
                alertDialog.setButtonTextSize(12);
                alertDialog.show();
            } else {
                listener.showFlightDetails(true, selectedVolo, searchResult, outbound, multiTratta);
            }
        }
    }
}
