/*
 * Shows a card for one flight, read from the "my_flight_model" argument. The card has airports,
 * cities, carrier logo, departure date, times, a stop count, a check-in button and a press-reader
 * area. A PnrPresenter drives the state. onCreateView attaches this fragment as the presenter's
 * view and onDestroy detaches it. onViewCreated binds the views and asks the presenter to show the
 * booking, and refreshCard asks it to work out the flight state. The presenter answers through
 * setButtonsState and setPnrText, which enable or hide check-in and wire the press-reader click to
 * the booking code.
 */
package app.checkin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager

import midaNo.mobile.R.id as ViewIds
import app.flight5.NavigationController
import app.myflight.PnrPresenter
import app.passenger.LocaleHelper
import app.passenger.LogoUrlBuilder
import app.passenger.NonDispFormatter
import app.pressreader.Edicola

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.app.mobile.home.HomeActivity
import com.midaNo.mobile.home.model.MyFlightModel

import midaNo.mobile.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.NoSuchElementException
import java.util.TimeZone

class MyFlightCardFragment : Fragment(), PnrPresenter.PnrView {
    /**
     * Created with the fragment, so it lives across view recreation. It is bound to this view in
     * onCreateView and released in onDestroy.
     */
    private val cardPresenter = PnrPresenter()

    private var myFlight: MyFlightModel? = null
    /**
     * True when the card sits on the home screen, and also true when the argument is missing.
     */
    private var isHome: Boolean = true

    private var checkinButton: Button? = null
    private var nextFlightOptionButton: ImageButton? = null
    private var nextFlightTitle: TextView? = null
    private var edicolaContainer: ConstraintLayout? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both arguments are read before bindViews, which depends on them.
        myFlight = arguments?.getParcelable("my_flight_model")
        isHome = arguments?.getBoolean("is_home", true) ?: true

        bindViews(view)
        bindEdicolaContainer(view)
        // Called after binding, so presenter callbacks such as setPnrText already find
        // edicolaContainer set.
        cardPresenter.showPnr(myFlight, requireContext())
    }

    private fun bindViews(view: View) {
        val departureLayout = view.findViewById<View>(R.id.card_my_flight) as CardView
        checkinButton = view.findViewById(R.id.button_checkin)
        nextFlightOptionButton = view.findViewById(R.id.my_next_flight_option_button)

        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        nextFlightTitle = view.findViewById(R.id.my_next_flight_title)
        nextFlightTitle?.isVisible = isHome

        val mySegmentsList = view.findViewById<LinearLayout>(R.id.layout_segments_list)
        mySegmentsList?.isVisible = false

        val locale = LocaleHelper.getLocale(context)

        // first() throws on an empty segment list. That case gives an empty flight number, as does
        // a null model or null list.
        var fligthNumber = try {
            myFlight?.segments?.first()?.flightNumber ?: ""
        } catch (e: NoSuchElementException) {
            ""
        }

        // This may be null. The date fields below then show empty text.
        val department = cardPresenter.parseRomeTime(myFlight?.originTime)
        val departDatetime = myFlight?.originTime ?: ""
        val arrivalDatetime = myFlight?.arrivalTime ?: ""

        // isHome shows either the title or the option button, never both.
        nextFlightOptionButton?.isVisible = !isHome

        departureLayout.findViewById<TextView>(R.id.departure_iata).text = myFlight?.originIataCode
        departureLayout.findViewById<TextView>(R.id.arrival_iata).text = myFlight?.arrivalIataCode
        departureLayout.findViewById<TextView>(R.id.departure_city).text = myFlight?.originCityName
        departureLayout.findViewById<TextView>(R.id.arrival_city).text = myFlight?.arrivalCityName
        // The logo is picked by arrival code, and the placeholder image shows while it loads.
        val url = LogoUrlBuilder.buildLogoUri(myFlight?.arrivalIataCode)
        val reqOptions: RequestOptions =
            RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.generica_04)
        Glide.with(requireContext())
            .load(url)
            .apply(reqOptions)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(departureLayout.findViewById<ImageView>(ViewIds.logo_vettore))
        // The "--" placeholders stay if parsing throws. Both become empty when either timestamp is
        // missing.
        var departTime = "--"
        var arrivalTime = "--"

        try {
            if (departDatetime.isNotEmpty() && arrivalDatetime.isNotEmpty()) {
                // Keeps the text after "T" and trims the seconds. For example, "xT14:30:00.000"
                // becomes "14:30" and then "14.30". With no "T", indexOf gives -1, so the whole
                // string is kept.
                var index = departDatetime.indexOf("T") + 1
                departTime = departDatetime.substring(index).removeSuffix(":00.000").removeSuffix(":00Z").replace(':', '.')
                index = arrivalDatetime.indexOf("T") + 1
                arrivalTime =
                    arrivalDatetime.substring(index).removeSuffix(":00.000").removeSuffix(":00Z").replace(':', '.')
            } else {
                departTime = ""
                arrivalTime = ""
            }
        } catch (e: Exception){
            // malformed times keep the "--" placeholder
        }

        // Counts segments, using 1 when the list is null. A single segment keeps the flight
        // number. Three segments show "2" followed by the plural stop string, and two show "1"
        // with the singular one.
        val stops = myFlight?.segments?.let { it.count() } ?: 1
        if (stops > 1){
            fligthNumber = if (stops - 1 > 1){
                "${stops - 1} ${resources.getString(R.string.scalo_stops)}"
            } else {
                "${stops - 1} ${resources.getString(R.string.scalo_stop)}"
            }
        }

        departureLayout.findViewById<TextView>(R.id.flight_number).text = fligthNumber

        departureLayout.findViewById<TextView>(R.id.departure_time).text = departTime

        departureLayout.findViewById<TextView>(R.id.week_day_number).text = department?.get(Calendar.DAY_OF_MONTH)?.toString() ?: ""

        // Month and weekday are formatted in the Rome time zone with the user's locale, then
        // lowercased.
        val simpleMonthFormatter = SimpleDateFormat("MMM", locale)
        simpleMonthFormatter.timeZone = TimeZone.getTimeZone("Europe/Rome")
        departureLayout.findViewById<TextView>(R.id.month).text = department?.let { simpleMonthFormatter.format(it.time).toString().lowercase(
            Locale.ROOT) } ?: ""

        val simpleDayFormatter = SimpleDateFormat("EEE", locale)
        simpleDayFormatter.timeZone = TimeZone.getTimeZone("Europe/Rome")
        departureLayout.findViewById<TextView>(R.id.week_day_literal).text = department?.let { simpleDayFormatter.format(it.time).lowercase() } ?: ""

        var travelToday = ""

        // Compares only the date parts before "T". Different dates show the travel-day message;
        // two null times count as equal and show nothing.
        val originDateToday = myFlight?.originTime?.let { it.substringBefore("T") }
        val arrivalDateToday = myFlight?.arrivalTime?.let { it.substringBefore("T") }
        if(originDateToday != arrivalDateToday) travelToday = getString(R.string.profile_booking_list_travel_day)

        view.findViewById<TextView>(ViewIds.arrival_time).text = arrivalTime

        view.findViewById<TextView>(ViewIds.message).text = travelToday

        // Runs after all fields are set, so the presenter can answer through setButtonsState.
        refreshCard()
    }

    private fun bindEdicolaContainer(view: View) {
        edicolaContainer = view.findViewById(R.id.edicola_digitale_container)
    }

    private fun refreshCard() {
        // Only the departure time and the US-flight flag feed the state. The presenter answers
        // through setButtonsState.
        cardPresenter.updateFlightState(myFlight?.originTime, null, cardPresenter.isUsFlight(myFlight))
    }

    /**
     * When onlyPress is true, the button is enabled, shown and wired to check-in. Otherwise it is
     * disabled and its listener removed. For US flights it stays visible with text from
     * NonDispFormatter; for other flights it is hidden.
     */
    override fun setButtonsState(onlyPress: Boolean, usflight: Boolean) {
        if (onlyPress) {
            checkinButton?.isEnabled = true
            checkinButton?.visibility = View.VISIBLE
            checkinButton?.setOnClickListener {
                onCheckinClick(it)
            }
        } else {
            checkinButton?.let {
                it.isEnabled = false
                it.setOnClickListener(null)

                if (usflight) {
                    it.text = NonDispFormatter
                        .buildNonDispText(it.context, myFlight?.originTime, null, null, cardPresenter.isUsFlight(myFlight))
                } else {
                    it.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The booking code is captured in the click listener, so a later call replaces it.
     */
    override fun setPnrText(pnr: String?) {
      edicolaContainer?.setOnClickListener {
            onPressReaderClick(pnr, it)
        }
    }

    private fun onCheckinClick(view: View) {
        AnalyticsManager.getInstance().trackActivityEvent(activity, AnalyticsEvent.ACTION_CHECKIN_FROM_CARD_IN_HOME.value, null)
        // A missing booking code or last name is passed as an empty string.
        NavigationController.openSearch(
            CheckinSearchFragment.SearchTypes.PNR,
            myFlight?.pnr ?: "",
            lastname = myFlight?.passenger?.lastName ?: "",
        )
    }

    private fun onPressReaderClick(pnr: String?, view: View) {
        AnalyticsManager.getInstance().trackActivityEvent(requireActivity(), AnalyticsEvent.ACTION_PRESSREADER_HOME_CTA.value, null)
        // Without a booking code, the error dialog shows instead of the reader.
        if (pnr != null) {
            openPressReader(pnr)
        } else {
            showEdicolaError()
        }
    }

    private fun openPressReader(pnr: String) {
        Edicola(MACROAREA1_TOKEN).get(requireContext(), pnr)
    }

    fun showEdicolaError() {
        // Does nothing when the host is not a HomeActivity.
        val activity: HomeActivity = activity as? HomeActivity ?: return
        activity.showAlert(
            title = null,
            message = getString(R.string.edicola_digitale_error_message),
            positiveButtonText = getString(R.string.ok_label),
            negativeButtonText = null,
            onPositiveSelected = null,
            onNegativeSelected = null,
        )
    }

    /**
     * Lets the host recompute the flight state without rebinding the views.
     */
    fun refresh() {
        refreshCard()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is attached before inflation, so presenter callbacks made during onViewCreated
        // reach this fragment.
        cardPresenter.setView(this)
        return inflater.inflate(R.layout.my_next_flight_fragment, container, false)
    }

    override fun onDestroy() {
        // Detaches before the fragment is destroyed, so the presenter stops calling back into it.
        cardPresenter.clearView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.getInstance().trackActivityView(activity, AnalyticsEvent.SCREEN_FLIGHT_CARD.value)
    }

    companion object {
        private val TAG = MyFlightCardFragment::class.java.name
        private const val MACROAREA1_TOKEN = "YOUR_PRESSREADER_TOKEN"

        fun getTAG(): String {
            return TAG
        }
    }
}
