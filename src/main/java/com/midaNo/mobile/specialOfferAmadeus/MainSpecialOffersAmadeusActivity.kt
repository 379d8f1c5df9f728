/*
 * Finds the user's nearest airport to use as the flight origin for special offers, loads the offer
 * themes for that origin, and opens the destinations screen with the results for a tapped theme.
 * onCreate asks for location permission and builds a low-power location request, and onResume
 * connects the location client, whose onConnected starts updates. The first fix stops the updates
 * and fetches the airport list, whose response either picks the nearest airport and loads themes
 * or shows a layout for choosing an airport by hand. originIata and originCity start as FCO and
 * Rome, are replaced by the nearest or picked airport, and feed the themes and destinations
 * requests. manualOrigin, once set by a hand pick, keeps later location updates from starting
 * again, while youthOffer switches the toolbar title, theme filter and cabin.
 */
package com.midaNo.mobile.specialOfferAmadeus

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import com.midaNo.mobile.model.ita.airports.Airport
import com.midaNo.mobile.model.ita.airports.Airportlist

import midaNo.mobile.R

import app.offers2.ThemeOfferAdapter
import app.airport.AirportItem
import app.airport.AirportListFragment
import app.airport.AirportListHolder
import app.airportlist.AirportListResponse
import app.airports.AirportsRequest
import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager
import app.network.ApiClient
import app.core.BaseActivity
import app.model.destinations.DestinationsResponse
import app.destinations.model.DestinationsRequest
import booking.search.getErrorMessage
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse
import permissions.PermissionHelper
import themes.ThemesResponse
import app.themes.ThemesRequest
import app.passenger.LocaleHelper
import app.passenger.AppUtils

import java.util.ArrayList

/**
 * Implements the fragment, location and client callback interfaces itself, so airport picks,
 * location fixes and connection events all arrive as methods of this activity.
 */
class MainSpecialOffersAmadeusActivity : BaseActivity(), AirportListFragment.OnAirportSelectedListener, LocationListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {
    /**
     * Stays null until an airport list response succeeds and is rebuilt on each one. The airport
     * search fragments and findNearestAirport read it.
     */
    private var airportList: AirportListHolder? = null
    private var googleApiClient: GoogleApiClient? = null
    private var locationRequest: LocationRequest? = null
    /**
     * Set by onLocationChanged and cleared when an airport search opens. When the airport list
     * arrives, a non-null value means the nearest airport is computed and a null one means the
     * manual layout is shown.
     */
    private var lastLocation: Location? = null
    val tag: String = MainSpecialOffersAmadeusActivity::class.java.simpleName
    /**
     * 20000 ms is 20 s, used as both the normal and the fastest interval in createLocationRequest.
     */
    private val locationIntervalMs = 20000L
    /**
     * Holds the same two permissions as requiredPermissions; onConnected and onResume check this
     * array, while requestLocationPermission uses the other.
     */
    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    /**
     * Request code handed to the Play services error dialog in checkPlayServices.
     */
    private val playServicesRequestCode = 9000
    /**
     * Default origin until findNearestAirport or onAirportSelected replaces it; loadThemes,
     * startOfferSearch and the destinations intent all read the current value.
     */
    private var originIata = "FCO"
    private var originCity = "Rome"
    /**
     * Set to true in onAirportSelected and never cleared in this class. While it is true,
     * onConnected and onResume do not start location updates, so a fix cannot overwrite an airport
     * picked by hand.
     */
    private var manualOrigin = false
    /**
     * Read only when the destinations intent is built, where it goes out as the "onlyway" extra;
     * nothing in this class assigns it, so it is sent as false.
     */
    private var onlyWay: Boolean = false
    /**
     * Read from the "isYouthOffer" extra. It selects the toolbar text, the "YTH" theme filter, the
     * "youth" cabin, and is passed on to the destinations screen.
     */
    private var youthOffer: Boolean = false
    private val requiredPermissions: Array<String> = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * Assigned in onCreate before any callback can write to it; findNearestAirport and
     * onAirportSelected put the origin label here.
     */
    private lateinit var amaOfferSearchFilter: TextView
    /**
     * Assigned in showThemes just before setupThemeClicks reads it, so it is never read before the
     * first themes response.
     */
    private lateinit var themesAdapter: ThemeOfferAdapter
    /**
     * Name of the theme tapped last, sent as "themeChoicedText" with the destinations.
     */
    private var themeText: String =""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set first because updateToolbarTitle and findViewById both need it.
        setContentView(R.layout.amadeus_main_special_offer)

        // hasExtra is checked first, so the extras hold the key; without it youthOffer keeps
        // false. The flag is read before updateToolbarTitle so the first title already matches it.
        if (intent != null && intent.hasExtra("isYouthOffer")) {
            this.youthOffer = intent.extras!!.getBoolean("isYouthOffer")
        }
        updateToolbarTitle()

        amaOfferSearchFilter = findViewById(R.id.ama_offer_search_filter)

        requestLocationPermission()
        // When Play services are missing, neither the client nor the location request is built
        // here; onResume checks again and builds them if the check then passes.
        if (checkPlayServices()) {
            buildGoogleApiClient()
            createLocationRequest()
        }
    }

    private fun updateToolbarTitle() {
        // Called again from applySearchLayout and onAirportSelected, so the title is set back to
        // the youth or standard text after those screen changes.
        if (youthOffer)
            showCustomActionBar(getString(R.string.menu_youth_offers), null, "", null, true, null, null, null)
        else
            showCustomActionBar(getString(R.string.special_offers_main_toolbar), null, "", null, true, null, null, null)
    }

    /**
     * When PermissionHelper says a rationale must be shown, the request goes through it. In every
     * other case the permissions are requested directly.
     */
    private fun requestLocationPermission() {
        // When both permissions are already granted, nothing is requested.
        val hasPermissions = PermissionHelper.hasPermissions(applicationContext, *requiredPermissions)
        if (!hasPermissions) {
            val permissionList = ArrayList<String>()
            permissionList.add(requiredPermissions[0])
            permissionList.add(requiredPermissions[1])
            // shouldShowRationale takes a list, so the two array entries are copied into one.
            val isRationaleRequired = PermissionHelper.shouldShowRationale(this, permissionList)
            if (isRationaleRequired) {
                PermissionHelper.requestPermissions(
                    this,
                    getString(R.string.rationale_gps_special_offers),
                    R.string.dialog_permission_permanent_denied_ok_special_offers,
                    R.string.dialog_permission_permanent_denied_cancel_special_offers,
                    0,
                    *requiredPermissions
                )
            } else {
                // Both branches use request code 0. The results go on to PermissionHelper, and
                // onResume checks permissions again each time the activity comes back to the
                // foreground.
                ActivityCompat.requestPermissions(this, requiredPermissions, 0)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this@MainSpecialOffersAmadeusActivity)
    }

    /**
     * Returns true only when Play services report SUCCESS. A resolvable error shows the platform
     * dialog and an unresolvable one finishes the activity; both return false, so callers skip
     * building the client.
     */
    private fun checkPlayServices(): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                val dialog = googleApiAvailability.getErrorDialog(this, resultCode, playServicesRequestCode)
                dialog?.show()
            } else {
                finish()
            }
            return false
        }
        return true
    }

    /**
     * Synchronized on the activity instance. The activity registers itself for both connection
     * callbacks, so onConnected and onConnectionFailed come back here. The client does not connect
     * until onResume calls connect().
     */
    @Synchronized
    protected fun buildGoogleApiClient() {
        googleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()
    }

    /**
     * The method is used to create the locationRequest based on the interval requested
     */
    private fun createLocationRequest() {
        // No expiry or update count is set, so updates keep coming every 20 s until removed;
        // onLocationChanged removes them after the first fix.
        locationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_LOW_POWER)
            .setInterval(locationIntervalMs)
            .setFastestInterval(locationIntervalMs)
    }

    /**
     * Both callers check the location permissions before calling this. Progress shown here is
     * hidden in onLocationChanged when the fix arrives.
     */
    @SuppressLint("MissingPermission")
    protected fun requestLocationUpdates() {
        if (AppUtils.isLocationAvailable(googleApiClient)) {
            val client = googleApiClient
            if (client != null) {
                showProgress()
                LocationServices.FusedLocationApi.requestLocationUpdates(
                    client, locationRequest!!, this
                )
            }
        } else {
            // When AppUtils reports location unavailable, the list is fetched at once; unless an
            // earlier fix is still in lastLocation, its response shows the manual-pick layout.
            requestAirportList()
        }
    }

    private fun stopLocationUpdates() {
        // Removal needs a connected client, which is why onPause calls this before disconnecting.
        if (googleApiClient != null && googleApiClient!!.isConnected) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient!!, this)
        }
    }

    private fun findNearestAirport() {
        // Called only from the airport list response, after lastLocation was checked as non-null
        // and airportList was assigned; the !! operators depend on that order.
        val latitude = lastLocation?.latitude!!
        val longitude = lastLocation?.longitude!!
        airportList.let { airportlistObject ->
            val aeroportiVicini = airportlistObject?.airportList?.airports!!
            // Resets the shared result so an earlier scan cannot win. 9.9999999999E10 m is far
            // larger than any distance between two points on a sphere of this radius, whose
            // diameter is about 1.28e7 m.
            NearestAirportHolder.nearestDistance = 9.9999999999E10
            NearestAirportHolder.nearestAirport = null
            for (entry in aeroportiVicini) {
                val airport = entry!!
                // Airports without both coordinates are skipped and never chosen.
                if ((airport.latitude == null) ||
                    (airport.longitude == null)
                ) continue
                // Coordinates come as strings that may use a decimal comma, so "41,8" becomes 41.8
                // before parsing. Text that is still not a number throws NumberFormatException and
                // ends the scan.
                val flat = airport.latitude?.replace(",", ".")?.toDouble()!!
                val flon = airport.longitude?.replace(",", ".")?.toDouble()!!
                val radius = 6.3765e6
                // Degrees to radians with 3.14 in place of pi: 90 becomes 90 * 3.14 / 180 = 1.57.
                val cartesianLatitude = latitude * 3.14 / 180
                val cartesianLongitude = longitude * 3.14 / 180
                val flatt = flat * 3.14 / 180
                val flont = flon * 3.14 / 180
                // Both points as Cartesian coordinates on a sphere; the distance is the straight line between them
                val x1 = radius * Math.cos(cartesianLatitude) * Math.cos(cartesianLongitude)
                val y1 = radius * Math.cos(cartesianLatitude) * Math.sin(cartesianLongitude)
                val z1 = radius * Math.sin(cartesianLatitude)
                val x2 = radius * Math.cos(flatt) * Math.cos(flont)
                val y2 = radius * Math.cos(flatt) * Math.sin(flont)
                val z2 = radius * Math.sin(flatt)
                // This is the chord length through the sphere, not the surface distance. On one
                // sphere it grows with the surface distance, so the closest airport is the same.
                // Two equator points 90 degrees apart give roughly 9.0e6 m.
                val nearestDistance =
                    Math.sqrt(Math.pow(x2 - x1, 2.0) + Math.pow(y2 - y1, 2.0) + Math.pow(z2 - z1, 2.0))
                // A strict comparison, so when distances tie the airport that comes first in the
                // list is kept.
                if (nearestDistance < NearestAirportHolder.nearestDistance) {
                    NearestAirportHolder.nearestDistance = nearestDistance
                    NearestAirportHolder.nearestAirport = airport
                }
            }
            // Aggiornare la view che mostra l'aeroporto
            if (NearestAirportHolder.nearestAirport != null) {
                // When no airport had coordinates, the origin and its label keep their previous
                // values. A chosen airport without a code or a city makes the !! operators throw.
                originIata = NearestAirportHolder.nearestAirport!!.code!!
                originCity = NearestAirportHolder.nearestAirport!!.city!!
                // Shows the city, falling back to the IATA code when the city is an empty string.
                amaOfferSearchFilter.text = if (originCity.isNotEmpty()) originCity else originIata
            }
        }
    }

    override fun onLocationChanged(location: Location) {
        // Only the first fix is used: updates are removed at once, and the nearest airport is
        // worked out when the airport list response arrives.
        hideProgress()
        stopLocationUpdates()
        lastLocation = location
        requestAirportList()
    }

    override fun onConnected(bundle: Bundle?) {
        // Runs after connect() in onResume. It skips updates once an airport was picked by hand,
        // so a new fix cannot replace that origin.
        val hasPermissions = PermissionHelper.hasPermissions(applicationContext, *locationPermissions)
        if (hasPermissions && !manualOrigin) {
            requestLocationUpdates()
        }
    }

    /**
     * Connection failures and suspensions are ignored, so on these paths no updates start and no
     * airport list is requested.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {}

    override fun onConnectionSuspended(i: Int) {
    }

    /**
     * Permission may change while paused. A connected client only asks for updates again, unless
     * an airport was picked by hand. A
     * disconnected one connects, and onConnected asks. Without permission, the airport list is
     * loaded for manual choice.
     */
    override fun onResume() {
        super.onResume()
        val hasPermissions = PermissionHelper.hasPermissions(applicationContext, *locationPermissions)
        if (hasPermissions) {
            if (googleApiClient != null) {
                if (googleApiClient!!.isConnected) {
                    if (!manualOrigin && AppUtils.isLocationAvailable(googleApiClient)) {
                        requestLocationUpdates()
                    }
                    // An already connected client needs no connect() call, so the method ends
                    // here.
                    return
                }
            }
            if (checkPlayServices()) {
                // The client is built here only when onCreate did not build it, for example when
                // Play services failed the check there.
                if (googleApiClient == null) {
                    buildGoogleApiClient()
                    createLocationRequest()
                }
                googleApiClient?.connect()
            }
        } else {
            // Without permission, the list loads with lastLocation usually null, which leads to
            // the layout for choosing an airport by hand.
            requestAirportList()
        }
    }

    override fun onPause() {
        // Updates are removed before the disconnect because removal needs a connected client. This
        // disconnect pairs with the connect() in onResume.
        stopLocationUpdates()
        googleApiClient?.disconnect()
        super.onPause()
    }

    private fun requestAirportList() {
        loadAirportList()
    }

    private fun loadAirportList() {
        // The country code is fixed to "IT", and the language comes from the current locale.
        val country = "IT"
        val request = AirportsRequest(country, LocaleHelper.getLocale(mainActivity).language)
        // The progress shown here is hidden in both the failure and the response callback.
        showProgress()
        fetchAirportList(request)
    }

    private fun fetchAirportList(request: AirportsRequest) {
        val call: ApiCall<AirportListResponse>? = ApiClient.requestAirportList(request)
        call?.enqueue(object : ApiCallback<AirportListResponse> {
            override fun onFailure(call: ApiCall<AirportListResponse>, t: Throwable) {
                // On a transport failure the call is cancelled and progress hidden, then the
                // message is sent to analytics, shown in a dialog and logged.
                call.cancel()
                hideProgress()
                AnalyticsManager.getInstance().trackEvent(
                    applicationContext,
                    "amadeus_offer_airportlist",
                    "https://api.airline.example/exp-amadeus-eapi-mobile/api/offer/airportlist",
                    t.message,
                    AnalyticsEvent.SCREEN_SPECIAL_OFFERS_MAIN_ACTIVITY.value
                )
                mainActivity.showErrorDialog(mainActivity, t.message)
                Log.e(tag, t.localizedMessage ?: "Error invoking Special Offers API service")
            }

            override fun onResponse(call: ApiCall<AirportListResponse>, response: ApiResponse<AirportListResponse>) {
                hideProgress()
                // Success needs an HTTP success code, a body, a non-null airports list and a null
                // errors field. Any other response sends the first error detail to analytics and
                // shows the message getErrorMessage builds.
                if (response.isSuccessful && response.body() != null && response.body()!!.airports != null && response.body()!!.errors == null) {
                    AnalyticsManager.getInstance().trackResponse(
                        applicationContext,
                        "amadeus_offer_airportlist",
                        "https://api.airline.example/exp-amadeus-eapi-mobile/api/offer/airportlist",
                        Gson().toJson(response.body()),
                        AnalyticsEvent.SCREEN_SPECIAL_OFFERS_MAIN_ACTIVITY.value
                    )
                    // Each response item is copied into an Airport. A null item becomes an Airport
                    // with null fields except country and flighttype, both set to an empty string;
                    // findNearestAirport then skips it because it has no latitude.
                    val collAirport = ArrayList<Airport>()
                    for (responseItem in response.body()!!.airports!!) {
                        val item1 = Airport()
                        item1.id = responseItem?.id
                        item1.code = responseItem?.code
                        item1.name = responseItem?.name
                        item1.city = responseItem?.city
                        item1.countryCode = responseItem?.countryCode
                        item1.country = if (responseItem?.country != null) responseItem.country else ""
                        item1.continent = responseItem?.continent
                        item1.longitude = responseItem?.longitude
                        item1.latitude = responseItem?.latitude
                        item1.flighttype = ""

                        collAirport.add(item1)

                    }
                    // Replaces any earlier holder, so the fragments and the nearest-airport scan
                    // see only the latest list.
                    airportList = AirportListHolder()
                    airportList?.airportList = Airportlist().apply {
                        airports = collAirport
                    }
                    // With a fix, the nearest airport becomes the origin and its themes load;
                    // without one, the user must pick an airport from the no-location layout.
                    if(lastLocation != null) {
                        applySearchLayout(true)
                        findNearestAirport()
                        loadThemes()
                    }
                    else
                        applySearchLayout(false)
                } else {
                    AnalyticsManager.getInstance().trackEvent(applicationContext, "amadeus_offer_airportlist", "https://api.airline.example/exp-amadeus-eapi-mobile/api/offer/airportlist", response.body()?.errors?.firstOrNull()?.detail, AnalyticsEvent.SCREEN_SPECIAL_OFFERS_MAIN_ACTIVITY.value)
                    mainActivity.showErrorDialog(mainActivity, getErrorMessage(mainActivity, response.body()?.errors))
                }
            }
        })
    }

    //aggiorna UI
    private fun applySearchLayout(isLocationActivated: Boolean) {
        // With location on, the search bar opens the nearby search and the theme list is shown.
        // Without it, only the no-location panel and its button, which opens the city search, are
        // visible. Progress is hidden only in the second branch, because the first is followed by
        // loadThemes, which shows progress again.
        val noLocationLayout = findViewById<ConstraintLayout>(R.id.id_container_no_location)
        val searchContainer = findViewById<ConstraintLayout>(R.id.ama_offer_search_container)
        val title = findViewById<TextView>(R.id.ama_offer_title)
        val recycler = findViewById<RecyclerView>(R.id.ama_offer_list)
        updateToolbarTitle()
        if (isLocationActivated) {
            // Setting the listener on every call replaces the previous one rather than adding
            // another.
            searchContainer.setOnClickListener(View.OnClickListener { view: View -> openNearbyAirportSearch(view) })

            noLocationLayout.visibility = View.GONE
            searchContainer.visibility = View.VISIBLE
            title.visibility = View.VISIBLE
            recycler.visibility = View.VISIBLE

        } else {
            val button = findViewById<TextView>(R.id.bt_offer_airport_search)
            button.setOnClickListener(View.OnClickListener { view: View -> openCityAirportSearch(view) })

            noLocationLayout.visibility = View.VISIBLE
            searchContainer.visibility = View.GONE
            title.visibility = View.GONE
            recycler.visibility = View.GONE
            hideProgress()
        }
    }

    private fun openNearbyAirportSearch(view: View) {
        // Same as openCityAirportSearch except the last argument, 1 here and 2 there.
        // onAirportSelected switches to the search layout only when airportType is 2.
        val airportList = AirportListFragment.newInstance(this,1, 1)
        // Hands the fragment the loaded list when there is one; before a successful response, no
        // airports are passed from here.
        this.airportList?.let { airportList.setAirports(it) }
        airportList.setDeparture(true)
        val transaction = supportFragmentManager.beginTransaction()
        // The fragment is added on top with a back stack entry, so popBackStackImmediate in
        // onAirportSelected removes it.
        transaction.addToBackStack("listaAeroportiFragment")
        transaction.add(R.id.ama_offer_main_container, airportList,"listaAeroportiFragment")
        transaction.commit()
        // Clearing the fix and removing updates means a later airport list response shows the
        // manual layout instead of recomputing the nearest airport over the user's choice.
        lastLocation = null
        stopLocationUpdates()
    }

    private fun openCityAirportSearch(view: View) {
        val airportList = AirportListFragment.newInstance(this, 1, 2)
        this.airportList?.let { airportList.setAirports(it) }
        airportList.setDeparture(true)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.addToBackStack("listaAeroportiFragment")
        transaction.add(R.id.ama_offer_main_container, airportList,"listaAeroportiFragment")
        transaction.commit()
        lastLocation = null
        stopLocationUpdates()
    }

    override fun onAirportSelected(airportItem: AirportItem, airportType: Int) {
        val manager = supportFragmentManager
        // The search fragment is popped before the origin changes, so the main layout is visible
        // again when themes load.
        manager.popBackStackImmediate()
        if (airportItem != null) {
            if(airportType == 2) applySearchLayout(true)
            // From now on onConnected and onResume leave location updates off, so this choice
            // stays the origin.
            manualOrigin = true
            amaOfferSearchFilter.text = airportItem.city
            originIata = airportItem.iata
            originCity = airportItem.city
            val paese = airportItem.country
            // Themes are fetched again for the picked origin, replacing the grid shown for the
            // earlier one.
            loadThemes()
        }
        updateToolbarTitle()
        // The keyboard is hidden only when a view has focus, because its window token is needed.
        if (currentFocus != null) {
            hideKeyboard(currentFocus!!)
        }
    }

    private fun hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun loadThemes() {
        showProgress()
        // "YTH" filters themes for youth offers; other offers send an empty filter.
        val filterCode = if(youthOffer) "YTH" else ""
        // Uses originIata as it is at call time, either the nearest airport or the one picked by
        // hand.
        val request = ThemesRequest(originIata, LocaleHelper.getLocale(mainActivity).language, filterCode)
        fetchThemes(request)
    }

    private fun fetchThemes(request: ThemesRequest) {
        val call: ApiCall<ThemesResponse?>? = ApiClient.requestThemes(request)
        call?.enqueue(object : ApiCallback<ThemesResponse?> {
            override fun onFailure(call: ApiCall<ThemesResponse?>, t: Throwable) {
                call.cancel()
                hideProgress()
                AnalyticsManager.getInstance().trackEvent(applicationContext, "amadeus_offer_themes", "https://api.airline.example/exp-amadeus-eapi-mobile/api/offer/themes", t.message, AnalyticsEvent.SCREEN_SPECIAL_OFFERS_MAIN_ACTIVITY.value)
                mainActivity.showErrorDialog(mainActivity, t.message)
                Log.e(tag, t.localizedMessage ?: "Error invoking Special Offers API service")
            }

            override fun onResponse(call: ApiCall<ThemesResponse?>, response: ApiResponse<ThemesResponse?>) {
                hideProgress()
                // Success needs a body with a non-null themes list and no errors; only then is the
                // grid replaced.
                if (response.isSuccessful && response.body() != null && response.body()!!.themes != null && response.body()!!.errors == null) {
                    AnalyticsManager.getInstance().trackResponse(applicationContext, "amadeus_offer_themes", "https://api.airline.example/exp-amadeus-eapi-mobile/api/offer/themes", Gson().toJson(response.body()), AnalyticsEvent.SCREEN_SPECIAL_OFFERS_MAIN_ACTIVITY.value)
                    showThemes(response.body()!!.themes!!)
                } else {
                    AnalyticsManager.getInstance().trackEvent(applicationContext, "amadeus_offer_themes", "https://api.airline.example/exp-amadeus-eapi-mobile/api/offer/themes", response.body()?.errors?.firstOrNull()?.detail, AnalyticsEvent.SCREEN_SPECIAL_OFFERS_MAIN_ACTIVITY.value)
                    mainActivity.showErrorDialog(mainActivity, getErrorMessage(mainActivity, response.body()?.errors))
                }
            }
        })
    }

    private fun showThemes(items: List<ThemesResponse.ThemeOffer>) {
        val recycler = findViewById<RecyclerView>(R.id.ama_offer_list)
        // A new adapter is made for each response, so the old list and its click handler are
        // dropped.
        themesAdapter = ThemeOfferAdapter(applicationContext, items)
        // Themes are laid out in two columns.
        recycler.layoutManager = GridLayoutManager(this, 2)
        recycler.adapter = themesAdapter
        // Must come after the adapter is assigned, because setupThemeClicks reads the lateinit
        // themesAdapter.
        setupThemeClicks()
    }

    private fun setupThemeClicks(){
        // Taps on themes with a null id are ignored. themeText is set before the search so it goes
        // into the destinations intent.
        themesAdapter.onItemClickListener = { themeItem ->
            val theme= themeItem?.themeId
            if (theme != null) {
                themeText=themeItem?.themeName.toString()
                startOfferSearch(theme, originIata, originCity)
            }
        }
    }

    private fun startOfferSearch(themeId: String, countryCode: String, dateTime: String) {
        // Stored in the companion so fetchDestinations can put it into the intent once the
        // response arrives.
        themeChoice = themeId
        val request = DestinationsRequest()
        // Country, market, dates, distance and price bounds go out as empty strings, with currency
        // EUR, both directions, and orderBy 0.
        request.country = ""
        request.market =""
        request.iataDeparture= originIata
        request.currency = "EUR"
        // Youth offers search the "youth" cabin; all others use "eco".
        request.cabin = if(youthOffer) "youth" else "eco"
        request.themeId= themeId
        request.onlyOutbound= false
        request.dateEnd =""
        request.dateStart=""
        request.distance=""
        request.prezzoStart=""
        request.prezzoEnd=""
        request.orderBy = 0
        request.language = LocaleHelper.getLocale(mainActivity).language
        showProgress()
        fetchDestinations(request)
    }

    private fun fetchDestinations(request: DestinationsRequest) {
        val call = ApiClient.requestDestinations(request)
        call?.enqueue(object : ApiCallback<DestinationsResponse?> {
            override fun onFailure(call: ApiCall<DestinationsResponse?>, t: Throwable) {
                call.cancel()
                hideProgress()
                AnalyticsManager.getInstance().trackEvent(applicationContext, "amadeus_offer_destination", "https://api.airline.example/exp-amadeus-eapi-mobile/api/offer/destination", t.message, AnalyticsEvent.SCREEN_SPECIAL_OFFERS_MAIN_ACTIVITY.value)
                mainActivity.showErrorDialog(mainActivity, t.message)
                Log.e(tag, t.localizedMessage ?: "Error invoking Special Offers API service")
            }

            override fun onResponse(call: ApiCall<DestinationsResponse?>, response: ApiResponse<DestinationsResponse?>) {
                hideProgress()
                // Unlike the other two calls, this one needs only a body and a null errors field;
                // the destinations inside are not checked before the screen opens.
                if (response.isSuccessful && response.body() != null && response.body()!!.errors == null) {
                    AnalyticsManager.getInstance().trackResponse(applicationContext, "amadeus_offer_destination", "https://api.airline.example/exp-amadeus-eapi-mobile/api/offer/destination", Gson().toJson(response.body()), AnalyticsEvent.SCREEN_SPECIAL_OFFERS_MAIN_ACTIVITY.value)

                    val intent = Intent(applicationContext, SpecialOffersAmadeusDestinationsActivity::class.java)
                    // The body is passed as a Parcelable extra with the theme, origin, youth flag
                    // and onlyWay under the keys below.
                    intent.putExtra("destinations", response.body()!! as Parcelable)
                    intent.putExtra("onlyway", onlyWay)
                    intent.putExtra("themeChoiced", themeChoice)
                    intent.putExtra("themeChoicedText", themeText)
                    intent.putExtra("cityfrom", originCity)
                    intent.putExtra("iatafrom", originIata)
                    intent.putExtra("isYouthOffer", youthOffer)
                    startActivity(intent)
                } else {
                    AnalyticsManager.getInstance().trackEvent(applicationContext, "amadeus_offer_destination", "https://api.airline.example/exp-amadeus-eapi-mobile/api/offer/destination", response.body()?.errors?.firstOrNull()?.detail, AnalyticsEvent.SCREEN_SPECIAL_OFFERS_MAIN_ACTIVITY.value)

                    mainActivity.showErrorDialog(mainActivity, getErrorMessage(mainActivity, response.body()?.errors))
                }
            }
        })
    }

    /**
     * Companion fields live for the whole process. findNearestAirport resets them before each
     * search.
     */
    class NearestAirportHolder {
        companion object {
            /**
             * Null until a scan finds an airport with coordinates; findNearestAirport reads it
             * right after the scan.
             */
            var nearestAirport: Airport? = null
            /**
             * Starts at the same large value findNearestAirport resets it to, so any real distance
             * is smaller.
             */
            var nearestDistance = 9.9999999999E10
        }
    }

    /**
     * Shared by every instance of this activity for the life of the process; startOfferSearch
     * writes themeChoice and fetchDestinations reads it.
     */
    companion object {
        // Theme chosen most recently, passed on to the destinations screen
        var themeChoice = ""
    }

}
