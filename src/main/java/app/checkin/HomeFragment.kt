package app.checkin

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.airport.AirportItem
import app.destinations.DestinationPickerViewModel
import app.destinations.SpecialOffersViewModel
import app.flight5.BaseToolbarFragment
import app.flight5.NavigationController
import app.myflight.DestinationsPresenter
import app.myflight.FlightListPresenter
import app.myflights.DestinationAdapter
import app.myflights.ThemeAdapter
import app.passenger.LocaleHelper
import app.passenger.SharedPrefsHelper
import app.util.AssetLoader
import com.app.mobile.home.InfoBanner
import com.dratefen.mobile.model.ita.specialoffers.search.SearchBO
import com.midaNo.mobile.home.model.Destination
import com.midaNo.mobile.specialOfferAmadeus.MainSpecialOffersAmadeusActivity
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import midaNo.mobile.R

/**
 * Tab 0 of HomeActivity: the info banner, the next-flight card (MyFlightCardFragment) and the
 * saved destinations, whose add tile opens FavoriteAirportsSheet, and the offer themes from the
 * airport nearest to Rome (SpecialOffersViewModel), each opening the special offers.
 */
class HomeFragment : BaseToolbarFragment(), DestinationsPresenter.DestinationsView, FlightListPresenter.FlightListView {

    private val destinationsPresenter = DestinationsPresenter()
    private val flightsPresenter = FlightListPresenter(this)

    /** A message that arrives in the Marketing Cloud inbox while home shows updates the badge. */
    private val inboxListener = InboxMessageManager.InboxResponseListener { view?.post { showUnreadBadge() } }

    override fun getToolbarTitle(): String = getString(R.string.menu_home)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBaseLayout(R.layout.fragment_home, NavigationController.ToolbarType.HOME)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        InfoBanner.loadConfig()
        InfoBanner.show(requireContext(), view.findViewById(R.id.info_banner))
        view.findViewById<RecyclerView>(R.id.home_destinations_list).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The sheet saves into the activity's view model and into the stored destinations.
        ViewModelProvider(requireActivity()).get(DestinationPickerViewModel::class.java)
            .getFavorites().observe(viewLifecycleOwner) { showDestinations(it) }
        destinationsPresenter.setView(this)
        destinationsPresenter.loadSummary(context)
        destinationsPresenter.loadDestinations(context)
        view.findViewById<RecyclerView>(R.id.home_themes_list).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val offers = ViewModelProvider(requireActivity()).get(SpecialOffersViewModel::class.java)
        offers.specialOffers.observe(viewLifecycleOwner) { showThemes(it) }
        offers.fetchAirports("", "", LocaleHelper.getLocale(requireContext()).language, requireContext())
        // The card's city names and the US check-in window come from the city codes, as in My Flights.
        val cityCodes = if (LocaleHelper.getLanguage(requireContext()) == "it-IT") "cities/CityCodesIt.json" else "cities/CityCodesEn.json"
        flightsPresenter.setCities(AssetLoader.readAsset(requireContext(), cityCodes))
        refreshFlights()
        SFMCSdk.requestSdk { sdk -> sdk.mp { it.inboxMessageManager.registerInboxResponseListener(inboxListener) } }
    }

    override fun onResume() {
        super.onResume()
        showUnreadBadge()
    }

    /** The toolbar's inbox badge shows while the inbox holds unread messages. */
    private fun showUnreadBadge() = SFMCSdk.requestSdk { sdk ->
        sdk.mp { if (isAdded) setBadgeVisible(it.inboxMessageManager.unreadMessageCount > 0) }
    }

    /** Shown again as the tab: the card follows what My Flights stored meanwhile. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) refreshFlights()
    }

    override fun onDestroyView() {
        SFMCSdk.requestSdk { sdk -> sdk.mp { it.inboxMessageManager.unregisterInboxResponseListener(inboxListener) } }
        destinationsPresenter.clearView()
        super.onDestroyView()
    }

    /** Shows the first upcoming flight of the stored My Flights answer in the card, or no card. */
    fun refreshFlights() {
        if (!isAdded) return
        val models = flightsPresenter.toFlightModels(SharedPrefsHelper.getMyFlightResponse(requireContext()), flightsPresenter.cities)
        val next = flightsPresenter.filterUpcomingFlights(ArrayList(models)).firstOrNull()
        val tx = childFragmentManager.beginTransaction()
        val old = childFragmentManager.findFragmentByTag(MyFlightCardFragment.getTAG())
        if (old != null) tx.remove(old)
        if (next != null) {
            val card = MyFlightCardFragment()
            card.arguments = Bundle().apply {
                putParcelable("my_flight_model", next)
                putBoolean("is_home", true)
            }
            tx.add(R.id.home_next_flight, card, MyFlightCardFragment.getTAG())
        }
        tx.commitAllowingStateLoss()
    }

    override fun onFlightsUpdated() = refreshFlights()

    override fun showSummary(airport: AirportItem) {
        view?.findViewById<TextView>(R.id.home_last_search)?.text = airport.city
    }

    private fun showThemes(offers: SearchBO?) {
        val openOffers = { startActivity(Intent(activity, MainSpecialOffersAmadeusActivity::class.java)) }
        view?.findViewById<RecyclerView>(R.id.home_themes_list)?.adapter =
            ThemeAdapter(requireActivity(), offers?.specialOffersThemes.orEmpty(), { openOffers() }, openOffers)
    }

    override fun showDestinations(destinations: List<Destination>?) {
        view?.findViewById<RecyclerView>(R.id.home_destinations_list)?.adapter = DestinationAdapter(
            destinations, { }, { FavoriteAirportsSheet().show(childFragmentManager, "FavoriteAirportsSheet") })
    }
}
