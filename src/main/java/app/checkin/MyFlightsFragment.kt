/*
 * Shows the user's saved flights and a form to add one by PNR and last name, switching between the
 * two through addFlightMode and the toolbar's add and close icons. Flight data takes one path: a
 * MyFlightResponse, cached in SharedPrefsHelper or supplied by the host or view model, is set on
 * viewModel.combinedResponse. Its observer turns it into MyFlightModel rows through
 * FlightListPresenter, saves it back to preferences and shows the upcoming flights or the empty
 * page. Add and refresh outcomes arrive through the other view model observers. When a fingerprint
 * is available, a prompt fills the last name on the form.
 */
package app.checkin

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager
import app.base.BaseCheckinActivity
import midaNo.mobile.R.id as ViewIds
import app.flight.MyFlightsViewModel
import app.flight2.InputValidator
import app.flight5.BaseToolbarFragment
import app.flight5.NavigationController
import app.myflight.FlightListPresenter
import app.myflights.FlightRouteAdapter
import app.passenger.FingerprintController
import app.passenger.LocaleHelper
import app.passenger.PassengerUtils
import app.passenger.SharedPrefsHelper
import app.util.AssetLoader
import com.midaNo.mobile.booking.BookingActivity
import com.app.mobile.customviews.InputTextView
import com.app.mobile.home.HomeActivity
import com.midaNo.mobile.home.model.MyFlightModel
import com.dratefen.mobile.model.ita.fingerprint.PassengerInfosObj
import com.midaNo.mobile.model.ita.myflight.MyFlightResponse
import midaNo.mobile.R

class MyFlightsFragment : BaseToolbarFragment(), FingerprintController.FingerprintListener, FlightListPresenter.FlightListView, FlightRouteAdapter.RouteActionListener, HomeActivity.HomeListener {
    private var rootView: View? = null
    private var flightSearchContainer: ConstraintLayout? = null
    private var flightListContainer: ConstraintLayout? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var noFlightsPage: ConstraintLayout? = null
    private var recyclerView: RecyclerView? = null
    private var flightAdapter: FlightRouteAdapter? = null
    private var selectedRoute: MyFlightModel? = null
    private var lastNameInput: InputTextView? = null
    private var pnrInput: InputTextView? = null
    private var routeDialog: MyFlightBottomSheet? = null
    private var fingerprintHelper: FingerprintController? = null
    /**
     * True while the search form is shown. loadMyFlights, onAuthenticated and onAddFlightDone all
     * branch on it.
     */
    private var addFlightMode = false
    /**
     * Replaced wholesale by onFlightsLoaded and showFlightList. onViewCreated appends the cached
     * flights to it.
     */
    private var flights: ArrayList<MyFlightModel> = ArrayList()
    /**
     * The presenter gets this fragment as its view. onDestroy detaches it again through clearView.
     */
    private val flightsHelper = FlightListPresenter(this)
    private val viewModel: MyFlightsViewModel by viewModels()

    /**
     * Enters add mode: the toolbar shows the close icon, the list is hidden and the fingerprint
     * prompt may start. Both inputs are reset through setValueAndLock.
     */
    private fun enterAddFlightMode() {
        AnalyticsManager.getInstance().trackActivityView(activity, AnalyticsEvent.SCREEN_ADD_FLIGHT.value)
        requireView().findViewById<TextView>(ViewIds.toolbarTitle).setText(resources.getString(R.string.menu_myflights_add_flight))
        requireView().findViewById<ImageView>(ViewIds.toolbarCloseIcon).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.toolbarAddIcon).visibility = View.GONE
        showAdvertDialog()
        flightListContainer?.visibility = View.GONE
        flightSearchContainer?.visibility = View.VISIBLE
        lastNameInput?.setValueAndLock("")
        pnrInput?.setValueAndLock("")
        addFlightMode = true
    }

    fun enterMyFlightMode() {
        requireView().findViewById<TextView>(ViewIds.toolbarTitle).setText(resources.getString(R.string.menu_myflights))
        requireView().findViewById<ImageView>(ViewIds.toolbarAddIcon).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.toolbarCloseIcon).visibility = View.GONE
        AnalyticsManager.getInstance().trackActivityView(activity, AnalyticsEvent.SCREEN_MY_FLIGHT.value)
        flightListContainer?.visibility = View.VISIBLE
        flightSearchContainer?.visibility = View.GONE
        addFlightMode = false
    }

    /**
     * On the first entry, lastNameInput and pnrInput are still null while enterAddFlightMode runs,
     * so its resets are skipped. setupSearchForm then looks the inputs up and wires validation and
     * the search button.
     */
    private fun refreshAddFlightView() {
        enterAddFlightMode()
        setupSearchForm()
    }

    private fun showNoFlightsPage() {
        noFlightsPage?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
    }

    /**
     * Turns the spinner on right away. After that, the searchLoading observer drives it.
     */
    fun refresh() {
        swipeRefresh?.isRefreshing = true
        flightsHelper.refreshFlights()
    }

    override fun onDestroy() {
        flightsHelper.clearView()
        super.onDestroy()
    }

    /**
     * A tap is dropped unless the activity is at least RESUMED. This avoids the fragment
     * transaction behind show() running after state has been saved.
     */
    private fun showRouteDialog() {
        if (activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
            routeDialog = createRouteDialog(selectedRoute)
            routeDialog?.show(parentFragmentManager, routeDialog?.tag)
        }
    }

    private fun showFlightList(flightsToShow: ArrayList<MyFlightModel>) {
        noFlightsPage?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
        // Keeps the list being displayed, which holds only the upcoming flights, in flights.
        flights = flightsToShow
        flightAdapter?.setRoutes(flightsToShow)
    }

    private fun createRouteDialog(selectedRoute: MyFlightModel?): MyFlightBottomSheet {
        val arguments = Bundle()
        // The route travels as a Parcelable argument, so it survives recreation of the sheet.
        arguments.putParcelable("selected_route", selectedRoute)
        val dialog = MyFlightBottomSheet()
        dialog.arguments = arguments
        return dialog
    }

    override fun onDetailsClick(route: MyFlightModel) {
        selectedRoute = route
        showRouteDialog()
    }

    override fun onCheckinClick(route: MyFlightModel) {
        // A missing PNR or last name is passed to the check-in search as an empty string rather
        // than null.
        val pnr = route.pnr ?: ""
        val lastName = route.passenger?.lastName ?: ""
        NavigationController.openSearch(CheckinSearchFragment.SearchTypes.PNR, pnr, lastname = lastName)
    }

    override fun clearSelection() {
        flightAdapter?.notifyExpandedChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The toolbar icons are wired here. The content views are looked up later, in
        // onViewCreated.
        rootView = inflateBaseLayout(R.layout.fragment_myflights, NavigationController.ToolbarType.LOGO)
        rootView!!.findViewById<ImageView>(ViewIds.toolbarAddIcon).visibility = View.VISIBLE
        rootView!!.findViewById<ImageView>(ViewIds.toolbarAddIcon).setOnClickListener { onAddFlightClick(it) }
        rootView!!.findViewById<ImageView>(ViewIds.toolbarCloseIcon).setOnClickListener { onMyFlightsClick(it) }
        return rootView
    }

    private fun onAddFlightClick(view: View) {
        refreshAddFlightView()
    }

    private fun onMyFlightsClick(view: View) {
        enterMyFlightMode()
    }

    private fun setupSearchForm() {
        val searchButton = rootView?.findViewById<Button>(R.id.searchButton)
        lastNameInput = rootView?.findViewById(R.id.myflight_search_lastname)
        pnrInput = rootView?.findViewById(R.id.myflight_search_pnr)
        lastNameInput?.validationType = InputValidator.ValidationType.V_NOMINATIVE
        pnrInput?.validationType = InputValidator.ValidationType.V_PNR
        pnrInput?.resetError()
        lastNameInput?.resetError()
        searchButton?.setOnClickListener { onSearchClick(it) }
        attachButtonToggle(listOf(pnrInput, lastNameInput), searchButton)
    }

    /**
     * The add request goes to the view model. Its result comes back through the addResponse,
     * addFailed and duplicateFound observers, not as a return value.
     */
    private fun onSearchClick(view: View) {
        val lastName = lastNameInput?.inputedValue ?: ""
        val pnr = pnrInput?.inputedValue ?: ""
        AnalyticsManager.getInstance().trackScreenEvent(requireContext(), AnalyticsEvent.ACTION_MYFLIGHT_SEARCH.value, null)
        viewModel.addFlight(pnr, lastName)
    }

    /**
     * Does nothing in add mode. Otherwise it shows the cached response with each flight marked as
     * updating, then asks the view model for fresh data. Unlike onViewCreated, it does not apply
     * filterRecentFlights.
     */
    private fun loadMyFlights() {
        if (!addFlightMode) {
            val myFlightResponse = SharedPrefsHelper.getMyFlightResponse(requireContext())
            val results = myFlightResponse.result
            if (results != null) {
                // Cached entries are shown as updating until the refresh completes
                for (elem in results) {
                    if (elem == null) {
                        continue
                    }
                    elem.updating = true
                }
            }
            // setValue reaches the combinedResponse observer, so onFlightsLoaded re-saves this
            // same response to preferences.
            viewModel.combinedResponse.setValue(myFlightResponse)
            viewModel.searchFlights(myFlightResponse)
        }
    }

    private fun onPullRefresh() {
        flightsHelper.refreshFlights()
    }

    /**
     * Bound to addFlightButton: it opens the add-flight form, like the toolbar add icon.
     */
    private fun onBackClick(view: View) {
        refreshAddFlightView()
    }

    private fun onBookingClick(view: View) {
        val i = Intent(activity, BookingActivity::class.java)
        i.putExtra("is_from_home", "true")
        startActivity(i)
    }

    override fun onEncryptionSuccess() {}
    /**
     * The stored surname is written only while the add form is open, and the field is locked to
     * that value.
     */
    override fun onAuthenticated(passengerInfos: PassengerInfosObj?) {
        if (passengerInfos != null) {
            if (addFlightMode) {
                lastNameInput?.setValueAndLock(passengerInfos.surname)
            }
        }
    }

    /** The dialog's cancel: the helper stops listening (finish would report back here again). */
    override fun onFinished(msg: Int) {
        fingerprintHelper?.cancel()
    }

    /**
     * Replaces the displayed response completely.
     */
    fun updateBookings(amadeusBookings: MyFlightResponse) {
        viewModel.combinedResponse.setValue(amadeusBookings)
    }

    /**
     * Unlike updateBookings, merges the trip data into the current response through the view model
     * before publishing it.
     */
    fun updateTripData(tripData: MyFlightResponse) {
        viewModel.combinedResponse.setValue(viewModel.mergeResponses(tripData))
    }

    /**
     * Presenter callback. Reloads from the cache and starts a view model search unless the add
     * form is open.
     */
    override fun onFlightsUpdated() {
        loadMyFlights()
    }

    /**
     * Builds a new controller on every entry to add mode. The prompt appears only if the device
     * supports fingerprints and passenger info is stored under "infos". Its result reaches
     * onAuthenticated or onFinished.
     */
    private fun showAdvertDialog() {
        fingerprintHelper = FingerprintController(activity, this)
        if (PassengerUtils.isFingerprintAvailable(activity)) {
            val passengerInfosObj = SharedPrefsHelper.getPassengerInfo(activity, "infos")
            if (passengerInfosObj != null) {
                fingerprintHelper?.showDialogForActivity(activity?.getSupportFragmentManager(), 1, 0, activity?.getResources()?.getString(R.string.fingerprint_advert_decrypt))
                fingerprintHelper?.authenticate()
            }
        }
    }

    /**
     * A PNR the view model already holds is ignored, so adding the same booking twice does not
     * call addFlight again.
     */
    fun addFlight(pnr: String, lastName: String) {
        if (!viewModel.containsPnr(pnr)) {
            viewModel.addFlight(pnr, lastName, true)
        }
    }

    /**
     * Only "it-IT" selects the Italian city file; any other language, for example "en-US", reads
     * CityCodesEn.json. The result must be loaded before onViewCreated calls toFlightModels with
     * flightsHelper.cities.
     */
    private fun loadCityCodes() {
        val lang = LocaleHelper.getLanguage(requireContext())
        val path = if (lang == "it-IT") "cities/CityCodesIt.json" else "cities/CityCodesEn.json"
        val content = AssetLoader.readAsset(requireContext(), path)
        flightsHelper.setCities(content)
    }

    override fun getToolbarTitle(): String {
        return resources.getString(R.string.menu_myflights)
    }

    /**
     * Order matters here. Cities are loaded before the conversion, and views are looked up before
     * showNoFlightsPage, the spinner and enterMyFlightMode use them. Observers are attached last;
     * LiveData keeps the value set below and delivers it to onFlightsLoaded once the view is
     * started.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadCityCodes()
        var response = SharedPrefsHelper.getMyFlightResponse(requireContext())
        // Filters the cached flights through the view model's filterRecentFlights before they are
        // marked and shown.
        response = viewModel.filterRecentFlights(response)
        val results = response.result
        if (results != null) {
            for (elem in results) {
                if (elem == null) {
                    continue
                }
                elem.updating = true
            }
        }
        viewModel.combinedResponse.setValue(response)
        noFlightsPage = view.findViewById(R.id.myflights_no_flights_page)
        recyclerView = view.findViewById(R.id.myflight_recycler_view)
        flights.addAll(flightsHelper.toFlightModels(response, flightsHelper.cities))
        // Only upcoming flights reach the adapter. If there are none, the empty page is shown and
        // the adapter starts with an empty list.
        val upcomingFlights = flightsHelper.filterUpcomingFlights(flights)
        if (upcomingFlights.isEmpty()) {
            showNoFlightsPage()
        }
        flightAdapter = FlightRouteAdapter(upcomingFlights, this, requireContext())
        recyclerView?.adapter = flightAdapter
        recyclerView?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        swipeRefresh = view.findViewById(R.id.swiperefresh_myflight)
        // Starts a refresh as soon as the view exists. The cached list stays on screen, marked as
        // updating, meanwhile.
        swipeRefresh?.isRefreshing = true
        flightsHelper.refreshFlights()
        flightSearchContainer = view.findViewById(R.id.flight_search_container)
        flightListContainer = view.findViewById(R.id.myflights_list_container)
        swipeRefresh?.setOnRefreshListener { onPullRefresh() }
        requireView().findViewById<Button>(ViewIds.addFlightButton).setOnClickListener { onBackClick(it) }
        requireView().findViewById<View>(ViewIds.bookFlightButton).setOnClickListener { onBookingClick(it) }
        enterMyFlightMode()
        observeViewModel()
    }

    /**
     * All observers are tied to viewLifecycleOwner, so they stop when the view is destroyed even
     * though the fragment may live on.
     */
    private fun observeViewModel() {
        viewModel.addResponse.observe(viewLifecycleOwner) { amadeusResponse -> onAddFlightDone(amadeusResponse) }
        viewModel.searchLoading.observe(viewLifecycleOwner) { searchLoading -> onRefreshingChanged(searchLoading) }
        viewModel.manualAddLoading.observe(viewLifecycleOwner) { manualAddLoading -> onCheckinLoadingChanged(manualAddLoading) }
        viewModel.combinedResponse.observe(viewLifecycleOwner) { amadeusResponse -> onFlightsLoaded(amadeusResponse) }
        viewModel.addFailed.observe(viewLifecycleOwner) { addFailed -> onNoPnrAlert(addFailed) }
        viewModel.duplicateFound.observe(viewLifecycleOwner) { duplicateFound -> onAlreadyExistAlert(duplicateFound) }
    }

    /**
     * Each new response replaces both the fragment's and the presenter's flights and is persisted
     * as the new cache before the list is redrawn.
     */
    private fun onFlightsLoaded(amadeusResponse: MyFlightResponse) {
        val list = ArrayList<MyFlightModel>()
        list.addAll(flightsHelper.toFlightModels(amadeusResponse, flightsHelper.cities))
        flights = list
        flightsHelper.flights = flights
        SharedPrefsHelper.setMyFlightResponse(context, amadeusResponse)
        refreshList()
    }

    /**
     * Reads the presenter's flights rather than the fragment's field. Example: three saved flights
     * with none upcoming show the empty page.
     */
    fun refreshList() {
        val flights = flightsHelper.flights
        val upcoming = flightsHelper.filterUpcomingFlights(flights)
        if (upcoming.isEmpty()) {
            showNoFlightsPage()
        } else {
            showFlightList(upcoming)
        }
    }

    /**
     * Only a true value shows the toast; false is ignored.
     */
    private fun onNoPnrAlert(addFailed: Boolean) {
        if (addFailed) {
            Toast.makeText(requireContext(), R.string.text_add_my_flight_alert_fly_no_pnr, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same pattern as onNoPnrAlert: only true shows the toast.
     */
    private fun onAlreadyExistAlert(duplicateFound: Boolean) {
        if (duplicateFound) {
            Toast.makeText(requireContext(), R.string.text_add_my_flight_alert_fly_already_exist, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onAddFlightDone(amadeusResponse: MyFlightResponse) {
        // A successful add leaves the form through the activity's back handling; an add from a
        // check-in (NavigationController.searchTrip) has no form open and leaves home as it is.
        if (addFlightMode) activity?.onBackPressed()
    }

    private fun onRefreshingChanged(loading: Boolean) {
        swipeRefresh?.isRefreshing = loading
    }

    /**
     * Requires the host activity to be a BaseCheckinActivity; any other host makes the cast fail.
     */
    private fun onCheckinLoadingChanged(loading: Boolean) {
        if (loading) (activity as BaseCheckinActivity).showLoading() else (activity as BaseCheckinActivity).hideLoading()
    }

    /**
     * Lets the host read which of the two modes is currently shown.
     */
    fun isAddFlightMode(): Boolean {
        return addFlightMode
    }

    companion object
}
