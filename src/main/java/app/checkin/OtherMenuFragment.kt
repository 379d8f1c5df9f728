/*
 * Builds and shows the "other" menu: a list of entries, each with a label, an icon and an action
 * that usually starts another activity or opens a link. buildMenuItems assembles the entries in a
 * fixed order, including some only when a remote configuration flag or the VolaFeatureController
 * says so. onViewCreated stores that list and binds it to a ListView through FlightListAdapter. An
 * item click is wrapped in Callback enter/exit calls and then runs the action of the entry at the
 * clicked position. The feature controller gets this fragment as its view in onCreateView and is
 * released in onDestroy.
 */
package app.checkin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager
import app.booking.summary.FlightSearchFragment
import midaNo.mobile.R.id as ViewIds
import app.flight5.BaseToolbarFragment
import app.flight5.NavigationController
import app.myflight.VolaFeatureController
import app.passenger.AppConfigHelper
import airline.mobile.R
import com.dratefen.mobile.billing.BillingActivity
import com.dratefen.mobile.boardingPass.view.BoardingPassesActivity
import com.midaNo.mobile.booking.BookingActivity
import com.midaNo.mobile.contactus.ContactUsActivity
import com.app.mobile.home.HomeActivity
import com.midaNo.mobile.home.activity.EdicolaDigitaleWebviewActivity
import com.midaNo.mobile.settings.SettingsActivity
import com.midaNo.mobile.specialOfferAmadeus.MainSpecialOffersAmadeusActivity
import com.midaNo.mobile.statovolo.StatoVoloActivity
import com.dynatrace.android.callback.Callback
import androidx.core.content.res.ResourcesCompat as ResourceCompat

class OtherMenuFragment :
    BaseToolbarFragment(), VolaFeatureController.VolaView {

    /**
     * Assigned in onViewCreated before the click listener is installed, so clicks always find it
     * initialised.
     */
    private lateinit var menuItems: ArrayList<ListElement>
    /**
     * Queried for the regional and digital-newsstand entries each time the menu list is built.
     */
    private val featureFlags = VolaFeatureController()

    private fun runMenuItemAction(
        adapterView: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Only the position is used: it indexes menuItems directly, the same list passed to the
        // adapter. With every optional entry off, positions 0 to 4 are boarding passes, timetable,
        // assistance, settings and contact us, so position 1 opens the timetable.
        menuItems[position].listener.invoke()
    }

    /**
     * Five entries are always present and five depend on flags, so the list holds between 5 and 10
     * items; their order here is the order shown and the order click positions refer to.
     */
    private fun buildMenuItems(): ArrayList<ListElement> {
        val list = arrayListOf<ListElement>()
        // carta imbarco
        list.add(
            ListElement(
                text = getString(R.string.carta_imbarco),
                drawable = ResourceCompat.getDrawable(
                    resources,
                    R.drawable.ic_boarding_pass,
                    null
                ),
                {
                    startActivity(
                        Intent(
                            activity,
                            BoardingPassesActivity::class.java
                        )
                    )
                })
        )
        // Remote configuration flags are read each time the menu is built, so a changed value
        // shows up the next time the view is created.
        if (AppConfigHelper.instance.getRemoteBoolean("enable_special_offer")) {
            list.add(
                ListElement(text = getString(R.string.menu_special_offers),
                    drawable = ResourceCompat.getDrawable(resources, R.drawable.ic_menu_offerte_speciali_, null),
                    {
                        // Resets the stored offers position to 0 before opening the offers screen.
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("POSITION_OFFERS", 0).apply()
                        startActivity(
                            Intent(
                                activity,
                                MainSpecialOffersAmadeusActivity::class.java
                            ))
                    }))
        }
        if (AppConfigHelper.instance.getRemoteBoolean("enable_youth_offer")) {
            list.add(
                ListElement(
                    text = getString(R.string.menu_youth_offers),
                    drawable = ResourceCompat.getDrawable(
                        resources,
                        R.drawable.ic_menu_offerte_speciali_,
                        null
                    ),
                    {
                        // Opens the same offers screen as the special-offers entry, with the same
                        // position reset, and sets isYouthOffer to true to tell the two apart.
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(
                            "POSITION_OFFERS", 0).apply()
                        startActivity(Intent(activity, MainSpecialOffersAmadeusActivity::class.java)
                                 .putExtra("isYouthOffer", true))
                    }))
        }
        // edicola digitale
        if (featureFlags.isVolaEnabled()) {
            list.add(
                ListElement(text = getString(R.string.edicola_digitale_other_menu),
                    drawable = ResourceCompat.getDrawable(resources, R.drawable.edicola_digitale, null),
                    {
                        startActivity(Intent(activity, EdicolaDigitaleWebviewActivity::class.java))
                    }))
        }
        // orari di volo
        list.add(
            ListElement(text = getString(R.string.menu_timetable),
                ResourceCompat.getDrawable(resources, R.drawable.ic_menu_orari_, null),
                {
                    startActivity(Intent(activity, StatoVoloActivity::class.java))
                }))
        // prenota i tuoi voli regionali
        if (featureFlags.isSiciliaVolaEnabled()) {
            list.add(
                ListElement(getString(R.string.menu_special_sicily_flight),
                ResourceCompat.getDrawable(resources, R.drawable.ic_menu_prenota_voli_, null),
                {
                    startActivity(Intent(activity, BookingActivity::class.java)
                            .putExtra(FlightSearchFragment.EXTRA_YOUTH_OFFER, false)
                            .putExtra(FlightSearchFragment.EXTRA_SICILY_FLIGHT, true
                            )
                    )
                })
            )
        }
        // assistance
        list.add(
            ListElement(getString(R.string.menu_assistance),
            ResourceCompat.getDrawable(resources, R.drawable.ic_menu_assistance, null),
            {
                // Opens the assistance URL from a string resource with ACTION_VIEW, letting
                // whatever app handles that link show it.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.menu_assistance_link))
                    )
                )
            })
        )
        // richiedi fattura
        if (AppConfigHelper.instance.getRemoteBoolean(
                "enable_billing"
            )
        ) {
            list.add(
                ListElement(getString(R.string.menu_richiedi_fattura),
                ResourceCompat.getDrawable(resources, R.drawable.ic_menu_richiedi_fattura, null),
                {
                    startActivity(Intent(activity, BillingActivity::class.java))
                })
            )
        }
        // impostazioni
        list.add(
            ListElement(getString(R.string.menu_special_settings),
            ResourceCompat.getDrawable(resources, R.drawable.ic_menu_impostazioni_, null),
            {
                startActivity(Intent(activity, SettingsActivity::class.java))
            }))
        // contattaci
        list.add(
            ListElement(getString(R.string.menu_special_contactus),
            ResourceCompat.getDrawable(resources, R.drawable.ic_menu_contatti_, null),
            {
                startActivity(Intent(activity, ContactUsActivity::class.java))
            }))
        // Returned as a fresh list; onViewCreated keeps it in menuItems so click positions and
        // adapter rows refer to the same entries.
        return list
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registers this fragment with the feature controller before the layout is inflated; the
        // matching release is in onDestroy.
        featureFlags.setView(this)
        // The base class inflates the layout inside its own toolbar frame, here with the logo
        // toolbar type.
        return super.inflateBaseLayout(
            R.layout.fragment_other_new_home,
            NavigationController.ToolbarType.LOGO
        )
    }

    override fun onDestroy() {
        // Released before super.onDestroy so the controller drops its reference to this fragment
        // while the fragment is still valid.
        featureFlags.release()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view on every resume, including returns from the activities this menu
        // launches.
        AnalyticsManager.getInstance().trackActivityView(activity, AnalyticsEvent.SCREEN_OTHER.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        menuItems = buildMenuItems()
        // The list is looked up with requireView, which works because onViewCreated runs after the
        // view has been created.
        val listView: ListView = requireView().findViewById(ViewIds.other_menu_list)
        // The host activity must be a HomeActivity; the cast fails for any other host.
        listView.adapter = FlightListAdapter(activity as HomeActivity, R.layout.fragment_other_new_home_list_item, menuItems)
        listView.onItemClickListener = AdapterView.OnItemClickListener { adapterView,
                                                                         view,
                                                                         position,
                                                                         id ->
            handleItemClick(
                adapterView,
                view,
                position,
                id
            )
        }
    }

    /**
     * Supplies the toolbar title to the base class from the menu_other string resource.
     */
    override fun getToolbarTitle() : String {
        return resources.getString(R.string.menu_other)
    }

    private fun handleItemClick(
        adapterView: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {

        // Bracketing the action with enter and exit calls, with exit in finally, keeps the pair
        // matched even when the launched action throws.
        Callback.onItemClick_ENTER(view, position)
        try {
            runMenuItemAction(adapterView, view, position, id)
        } finally {
            Callback.onItemClick_EXIT()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
