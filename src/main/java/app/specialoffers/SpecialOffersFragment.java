/*
 * Shows special offers chosen by the device location or by a picked city. onResume either searches
 * at once without coordinates or connects a Play services location client. Once it is connected, a
 * single fix drives a search by latitude and longitude. Search results fill the offers list, a
 * city picker limited to cities found in the local airport database, and a conditions link.
 * Tapping an offer loads its detail, which goes to the hosting activity, or shows its text in a
 * dialog. The client, location request, offers list and conditions URL are shared state set by
 * these callbacks.
 */
package app.specialoffers;

import app.service.callbacks.OfferDetailCallback;
import app.service.callbacks.OfferSearchCallback;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.analytics.BookingAnalytics;
import app.api.action.ApiAction;
import app.api.action.SpecialOffersDetailAction;
import app.api.action.SpecialOffersSearchAction;
import app.core.BaseFragment;
import app.offers.SearchOffersAdapter;
import app.passenger.AirportDatabase;
import app.passenger.AppUtils;
import app.passenger.DialogLauncher;
import app.ui.actions.ActionClickListener;
import ui.search.DoneClickListener;
import ui.search.ExtendedSearchItem;
import ui.search.ItemSelectionListener;
import ui.search.SearchItem;
import ui.search.SimpleItemListener;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.midaNo.mobile.ITAApplication;
import com.midaNo.mobile.model.ita.airports.Airport;
import com.dratefen.mobile.model.ita.specialoffers.detail.DetailBO;
import com.dratefen.mobile.model.ita.specialoffers.search.City;
import com.dratefen.mobile.model.ita.specialoffers.search.Offer;
import com.dratefen.mobile.model.ita.specialoffers.search.SearchBI;
import com.dratefen.mobile.model.ita.specialoffers.search.SearchBO;
import com.midaNo.mobile.utils.mylibrary.CustomTextView;

import app.service.callbacks.OffersCallback;

import java.util.ArrayList;
import java.util.List;

import airline.mobile.R;

import permissions.PermissionHelper;

/**
 * The fragment is its own listener for permission results, search and detail callbacks, Play
 * services connection events and location updates, so every asynchronous result comes back to this
 * instance.
 */
public class SpecialOffersFragment extends BaseFragment implements SimpleItemListener, PermissionHelper.PermissionResultListener, OfferSearchCallback, OfferDetailCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    public static final String TAG = SpecialOffersFragment.class.getName();

    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private View contentView;
    private ListView offersList;
    private SearchOffersAdapter offersAdapter;
    private List<Offer> offers;
    private OffersCallback listener;
    private CustomTextView cityText;
    private ArrayList<SearchItem> cities, airportCities;
    private String conditionsUrl;
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;

    /**
     * Any status other than success returns false. A resolvable error shows the Play services
     * dialog with request code 9000; any other error finishes the hosting activity.
     */
    private boolean isPlayServicesAvailable() {
        GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        int status = googleApi.isGooglePlayServicesAvailable(getActivity());
        if (status != ConnectionResult.SUCCESS) {
            if (googleApi.isUserResolvableError(status))
                googleApi.getErrorDialog(getActivity(), status, 9000).show();
            else getActivity().finish();

            return false;
        }
        return true;
    }

    /**
     * Low-power priority with a 20-second normal and fastest interval. onLocationChanged removes
     * updates after the first fix, so only one search comes from it.
     */
    private void createLocationRequest() {
        locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_LOW_POWER)
                .setInterval(20 * 1000)
                .setFastestInterval(20 * 1000);
    }

    /**
     * For each city, scans the whole airport list and keeps the first airport whose code equals
     * the city's label, with full airport details. Cities with no matching airport are dropped,
     * and order follows citiesFinal. It needs contentView, so it can only run after onCreateView.
     */
    private ArrayList<SearchItem> matchAirports(ArrayList<SearchItem> citiesFinal) {
        ArrayList<SearchItem> airportsFinal = new ArrayList<>();
        AirportDatabase airportDAO = new AirportDatabase(contentView.getContext());
        ArrayList<Airport> airports = airportDAO.getAllAirports();

        for (SearchItem searchItem : citiesFinal) {
            for (Airport airport : airports) {
                if (searchItem.getLabel().equals(airport.getCode())) {
                    ExtendedSearchItem searchItemFinal = new ExtendedSearchItem(airport.getCode(), airport.getCity(), airport.getCountry(), airport.getName(), airport.getFlighttype());
                    airportsFinal.add(searchItemFinal);
                    break;
                }
            }
        }
        return airportsFinal;
    }

    /**
     * Each city's code goes in the first slot and its description in the second, with the rest
     * blank. matchAirports later compares these labels with airport codes.
     */
    public static ArrayList<SearchItem> citiesToOptions(List<City> list) {
        ArrayList<SearchItem> result = new ArrayList<>();

        for (City opt : list) {
            SearchItem searchItem = new ExtendedSearchItem(opt.getCode(), opt.getDescription(),"","","");
            result.add(searchItem);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView is kept because initViews and matchAirports both read it.
        contentView = inflater.inflate(R.layout.n_special_offers_layout, container, false);
        initViews();
        return contentView;
    }

    private void initViews() {
        ((TextView) contentView.findViewById(R.id.tv_header_search_offer)).setText(getActivity().getResources().getString(R.string.search_offer_header_title));
        ((LinearLayout) contentView.findViewById(R.id.ll_info)).setOnClickListener(SpecialOffersFragment.this::openConditionsUrl);
        offersList = (ListView) contentView.findViewById(R.id.lv_search_offers);
        // The click position indexes the offers field, so that field must hold the same list the
        // adapter shows.
        offersList.setOnItemClickListener(SpecialOffersFragment.this::onOfferSelected);
        cityText = (CustomTextView) contentView.findViewById(R.id.tv_city_choosed);
        cityText.showLeftIconSecondary();
        // Permission is asked with request code 0. The answer comes back through
        // onPermissionsGranted or onPermissionsDenied.
        if(!PermissionHelper.hasPermissions(getContext(), LOCATION_PERMISSIONS)) {
            PermissionHelper.requestPermissions(this, getString(R.string.rationale_gps_special_offers), R.string.dialog_permission_permanent_denied_ok_special_offers, R.string.dialog_permission_permanent_denied_cancel_special_offers, 0, LOCATION_PERMISSIONS);
        }
        // The client is only built here; it is connected in onResume.
        if (isPlayServicesAvailable()) {
            buildGoogleApiClient();
            createLocationRequest();
        }
    }

    /**
     * Registers this fragment for connection, failure and location callbacks. It does not connect.
     */
    protected synchronized void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    protected void requestLocation() {
        // Without usable location it falls back to a search with the -1 sentinel, so the list
        // still loads.
        if (AppUtils.isLocationAvailable(googleApiClient)) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        } else {
            searchOffers(-1, -1, null);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Permission is checked again because the connection may finish before the user answers.
        // Without it nothing is requested here.
        if(PermissionHelper.hasPermissions(getContext(), LOCATION_PERMISSIONS)) requestLocation();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Hides the progress left by the location wait; searchOffers shows its own progress again.
        hideProgress();
        searchOffers(location.getLatitude(), location.getLongitude(), null);
        // Stopping after the first fix means each connection yields at most one location-based
        // search.
        stopLocationUpdates();
    }

    private void stopLocationUpdates() {
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
    }

    private void openConditionsUrl(View view) {
        // The URL comes from the latest search result, so before any result has arrived the tap
        // does nothing. An error from starting the browser is swallowed.
        if (this.conditionsUrl != null && !this.conditionsUrl.equalsIgnoreCase("")) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(this.conditionsUrl));
            try {
                startActivity(browserIntent);
            } catch (Exception ex) {

            }
        }
    }

    private void onOfferSelected(AdapterView parent, View view, int position, long id) {
        if (this.offers != null) {
            Offer selectedOffer = this.offers.get(position);
            handleOfferAction(selectedOffer);
            // Clearing the adapter empties the visible list until the next search result sets a
            // new adapter.
            offersList.setAdapter(null);
        }
    }

    /**
     * Passed to the action bar in onResume as its close handler.
     */
    private void onCloseClicked(View view) {
        getActivity().finish();
    }

    private void handleOfferAction(Offer selectedOffer) {
        showProgress();
        // The type is lower-cased, so "Internal" and "INTERNAL" both match.
        switch (selectedOffer.getOfferAction().getType().toLowerCase()) {
            case "internal":
                // The offer content, stripped of CDATA, is used as the offer id. Progress stays up
                // until a detail callback hides it.
                String specialOfferId = AppUtils.stripCdata(selectedOffer.getOfferAction().getContent());
                SpecialOffersDetailAction specialOffersDetailAction = new SpecialOffersDetailAction(activity, this, specialOfferId, null);
                specialOffersDetailAction.execute();
                break;
            case "modal":
                hideProgress();
                String message = AppUtils.stripCdata(selectedOffer.getOfferAction().getContent());
                DialogLauncher.showDialog(this, null, message, "dialog_mode_single_ok");
                break;
            default:
                // Unknown action types just hide the progress that was shown above.
                hideProgress();
                break;
        }
    }

    @Override
    public void onOfferDetailLoaded(DetailBO data) {
        hideProgress();
        // Shows the message from the result's error object in an error dialog.
        activity.showErrorDialog(activity, data.getError().getMessage());
    }

    @Override
    public void onOfferDetailUpdated(DetailBO data) {
        hideProgress();
        // listener is the hosting activity as cast in onAttach.
        listener.openOfferDetail(data);
    }

    @Override
    public void onOfferSearchResult(SearchBO data) {
        hideProgress();
        // Shows the message from the result's error object in an error dialog.
        activity.showErrorDialog(activity, data.getError().getMessage());
    }

    @Override
    public void onOfferSearchUpdated(SearchBO data) {
        hideProgress();
        // A null result only hides progress and leaves the list, picker and conditions URL as they
        // were.
        if (data != null) {
            cities = SpecialOffersFragment.citiesToOptions(data.getCities());
            airportCities = matchAirports(cities);
            cityText.setText(data.getSelectedcity().getCity().getDescription());
            String title = getString(R.string.section_special_offers_title);
            // The picker gets airportCities, so it offers only cities that matched an airport. The
            // callback passed is the hosting activity.
            cityText.setOnClickListener(new ActionClickListener((ItemSelectionListener) listener, airportCities, R.id.tw_city_choose, 0, DoneClickListener.getLastSearchType(), title, false));
            offersAdapter = new SearchOffersAdapter(this.getActivity(), data.getDomesticOffers());
            // Only domestic offers are listed. The adapter and the offers field share the same
            // list, so click positions line up with items.
            offers = data.getDomesticOffers();
            offersList.setAdapter(offersAdapter);
            offersAdapter.notifyDataSetChanged();
            this.conditionsUrl = data.getSpecialoffersconditionsurl();
        }
    }

    // A coordinate of -1 means no location is known
    private void searchOffers(double latitude, double longitude, String city) {
        // Every caller passes either coordinates or a city code, never both. Coordinates are sent
        // as strings only when neither is -1: (45.1, 7.6) sends "45.1" and "7.6", while (-1, -1)
        // sends none.
        showProgress();
        ApiAction specialOffersSearchAction = new SpecialOffersSearchAction(activity, this, null);
        SearchBI data = new SearchBI();
        if (latitude != -1 && longitude != -1) {
            data.setLatitude(String.valueOf(latitude));
            data.setLongitude(String.valueOf(longitude));
        }
        if (city != null) {
            data.setCityCode(city);
        }
        specialOffersSearchAction.execute(data);

        // Analytics gets the city code, which is null for searches by location or with no
        // location.
        BookingAnalytics.getInstance().trackSpecialOffersList(getContext(), city);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity does not implement OffersCallback, the exception is logged and
            // listener stays null.
            this.listener = (OffersCallback) activity;
        } catch (ClassCastException e) {
            ITAApplication.logException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers onCloseClicked as the action bar's close handler.
        activity.showCustomActionBar(this.getResources().getString(R.string.menu_special_offers), null, "", null, true, false, null, SpecialOffersFragment.this::onCloseClicked);

        // With permission, an already connected client fetches a location at once. Otherwise the
        // client is built if needed and connected, and onConnected continues. If Play services are
        // unavailable, nothing is searched here. Without permission, offers load with no location.
        if(PermissionHelper.hasPermissions(getContext(), SpecialOffersFragment.LOCATION_PERMISSIONS)) {
            if (googleApiClient != null && googleApiClient.isConnected()) {
                if (AppUtils.isLocationAvailable(googleApiClient)) {
                    requestLocation();
                } else {
                    searchOffers(-1, -1, null);
                }
            } else {
                if (isPlayServicesAvailable()) {
                    if (googleApiClient == null) {
                        buildGoogleApiClient();
                        createLocationRequest();
                    }
                    googleApiClient.connect();
                }
            }
        } else searchOffers(-1, -1, null);
    }

    @Override
    public void onItemPicked(int listType, int pickerId, SearchItem selected) {
        // The detail text is shown while the label is sent as the city code, with no coordinates.
        cityText.setText(selected.getDetail());
        searchOffers(-1, -1, selected.getLabel());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionHelper gets this fragment as the result listener, so it calls
        // onPermissionsGranted or onPermissionsDenied here.
        PermissionHelper.onRequestPermissionsResult(requestCode,  permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms){
        if(PermissionHelper.hasPermissions(getContext(), LOCATION_PERMISSIONS)) {
            // If the client is not connected yet, the location is requested later from
            // onConnected, which checks permission again.
            if(googleApiClient != null && googleApiClient.isConnected()) requestLocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms){
        // On denial, offers still load, without coordinates.
        searchOffers(-1, -1, null);
    }

    @Override
    public void onStop() {
        super.onStop();
        hideProgress();
        // Pairs with the connect in onResume, so each return to the foreground reconnects and
        // fetches a new location.
        if(googleApiClient != null && googleApiClient.isConnected()) googleApiClient.disconnect();
    }
}
