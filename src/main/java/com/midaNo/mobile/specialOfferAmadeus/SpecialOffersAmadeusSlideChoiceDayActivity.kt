/*
 * Shows one-way special-offer fares for a single route as a list of day cards for one month, with
 * each card's width scaled by its price. The user can move between months, tap a day and pick
 * passengers, and the choice then starts a flight search. Intent extras fill offerData. Offers
 * either arrive preloaded or are fetched by loadOffers and sendOffersRequest. Once the container
 * is laid out, renderDayCards runs buildDayPrices, then applyWidths, then addDayCards. baseMonth
 * and baseYear remember the last month that loaded with offers, and month/year roll back to them
 * on an empty result, an error or a failure.
 */
package com.midaNo.mobile.specialOfferAmadeus

import airline.mobile.R
import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse
import app.booking.passengers.PassengersChoiceItem
import app.network.ApiClient
import app.passenger.AirportDatabase
import app.passenger.DateUtils
import app.passenger.LocaleHelper
import app.passenger.AppUtils.formatAmount as convertPrice
import app.passenger.AppUtils.toIntegerString
import app.passengers.ui.PassengersBottomSheet
import app.passengers.ui.ShortCodeCategory
import booking.search.FlightSearchPresenter
import booking.search.formatOfferDate
import booking.search.getErrorMessage
import com.midaNo.mobile.booking.BookingActivity
import com.midaNo.mobile.model.ita.webview.Travel
import flight.search.OfferData
import dateSlider.DateForSliders
import com.google.gson.Gson
import java.text.DateFormatSymbols
import offers.OffersResponse
import offerrequest.OffersRequest
import slider.DayPrice
import slider.DayPriceList

class SpecialOffersAmadeusSlideChoiceDayActivity : BookingActivity(), PassengersBottomSheet.PassengerChoiceListener {

    /**
     * Used as the log tag when the offers call fails.
     */
    val screenTag: String = SpecialOffersAmadeusSlideChoiceDayActivity::class.java.simpleName
    /**
     * Month (1 to 12) and year of the last successful non-empty load; the rollback target when a
     * month change yields no offers or fails.
     */
    private var baseMonth = 0
    private var baseYear = 0

    //Receiving by intent
    private var isYouthOffer = false

    /**
     * The one highlighted card, so a new tap can restore the previous card's style before
     * highlighting the next.
     */
    private var selectedCard: CardView? = null

    /**
     * Shared state for the whole screen: the route from the intent, the month and year being
     * shown, the tapped day and the current offers response.
     */
    private val offerData: OfferData = OfferData()

    /**
     * Initial passenger selection handed to the bottom sheet; onPassengersSelected receives the
     * user's edited choice separately.
     */
    private var passengersChoice = PassengersChoiceItem()

    /**
     * Holds the day cards; its measured width sets the maximum card width.
     */
    private lateinit var containerView : LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.amadeus_special_offer_day_choice)

        if (intent != null && intent.hasExtra("isYouthOffer")) {
            isYouthOffer = intent!!.extras!!.getBoolean("isYouthOffer")
        }

        val bundle = intent.extras
        offerData.themeId = bundle?.getString("themeId").toString()
        offerData.onlyOutbound = true
        offerData.iataFrom = bundle?.getString("iataFrom").toString()
        offerData.cityFrom = bundle?.getString("cityFrom").toString()
        offerData.iataTo = bundle?.getString("iataTo").toString()
        offerData.cityTo = bundle?.getString("cityTo").toString()
        // offerData.month is 1-based (navigation wraps at 1 and 12), while day-card months further
        // down are 0-based.
        offerData.month = bundle?.getInt("monthSelected")!!
        offerData.day = bundle?.getInt("daySelected")!!
        offerData.year = bundle?.getInt("yearSelected")!!

        val title = String.format(getString(R.string.special_offers_for_destination), offerData.cityTo)
        showCustomActionBar(title, null, "", null, true, null, null, null)

        val offerFrom = findViewById<TextView>(R.id.ama_offer_from)
        offerFrom.text = offerData.cityFrom

        val offerTo = findViewById<TextView>(R.id.ama_offer_to)
        offerTo.text = offerData.cityTo

        containerView = findViewById(R.id.ama_days_list_container)

        //Month navigation management
        setupMonthNavigation()

        // A youth offer starts with one young passenger, otherwise with one adult, matching the
        // fare type sent in loadOffers.
        if (isYouthOffer) {
            passengersChoice.adults = 0
            passengersChoice.young = 1
        } else {
            passengersChoice.adults = 1
            passengersChoice.young = 0
        }
        passengersChoice.children = 0
        passengersChoice.infants = 0

        // Preloaded offers skip the network call and are rendered straight away.
        if (intent.extras?.containsKey("offers") == true) {
            offerData.offers = intent.extras?.getParcelable<OffersResponse>("offers")!!

            showMonthTitle()
            renderDayCards()
        } else {
            loadOffers()
        }

    }


    override fun onResume() {
        super.onResume()

        val title = String.format(getString(R.string.special_offers_for_destination), offerData.cityTo)
        // Re-shows the action bar on every resume, with a back action that closes the activity.
        showCustomActionBar(title, null, "", null, true, false, null) { finish() }
    }

    private fun loadOffers() {

        // Builds a one-way request for the month and year currently in offerData, with country,
        // market and currency fixed. The fare type follows isYouthOffer, and the language comes
        // from the locale LocaleHelper returns.
        val request = OffersRequest()
        request.country = "IT"
        request.market = "IT"
        request.origin = offerData.iataFrom
        request.destination = offerData.iataTo
        request.oneWay = true
        request.fareType = if (isYouthOffer) "youth" else "eco"
        request.month = offerData.month
        request.currency = "EUR"
        request.year = offerData.year
        request.language =
            LocaleHelper.getLocale(
                mainActivity
            ).language
        showProgress()
        sendOffersRequest(request)
    }

    private fun monthName(monthIndex: Int): String {
        val dfs = DateFormatSymbols(
            LocaleHelper.getLocale(
                mainActivity
            )
        )
        val months = dfs.months
        // Takes a 0-based index into the locale's month names; showMonthTitle converts from the
        // 1-based month.
        return (if (monthIndex >= 0 && monthIndex < 12) months[monthIndex] else "wrong").capitalize()
    }

    /**
     * Always reloads whatever month and year offerData already holds and always returns true.
     */
    private fun reloadOffers(month: Int, year: Int): Boolean {
        loadOffers()
        return true
    }

    private fun sendOffersRequest(request: OffersRequest) {
        val call = ApiClient.requestOffers(request)
        call?.enqueue(object : ApiCallback<OffersResponse> {
            override fun onResponse(
                call: ApiCall<OffersResponse>,
                response: ApiResponse<OffersResponse>
            ) {
                hideProgress()
                // Success needs an HTTP success code, a body and no errors list in the body;
                // anything else falls into the error branch.
                if (response.isSuccessful && response.body() != null && response.body()!!.errors == null) {
                    AnalyticsManager.getInstance().trackResponse(applicationContext, "amadeus_offer_offers", "https://integration.example/exp-amadeus-eapi-mobile/api/offer/offers", Gson().toJson(response.body()), AnalyticsEvent.SCREEN_SPECIAL_OFFERS_ONLY_OUTBOUND_ACTIVITY.value)

                    // The month title only changes through showMonthTitle on this success path, so
                    // rolling month/year back here keeps the title and the cards on the last month
                    // that had offers.
                    if (response.body()?.offers != null && response.body()?.offers?.size == 0) {
                        // Successful but empty list: restore the last loaded month and year
                        if (!offerData.hasOffers) {
                            // if first time, there is no response.
                            offerData.offers = OffersResponse()
                            offerData.offers.errors = ArrayList()
                            offerData.month = baseMonth
                            offerData.year = baseYear
                        } else {
                            offerData.month = baseMonth
                            offerData.year = baseYear
                        }

                    }
                    else {
                        // A non-empty result becomes the new rollback point for later navigation.
                        offerData.offers = response.body()!!
                        baseMonth = offerData.month
                        baseYear = offerData.year
                    }

                    showMonthTitle()
                    renderDayCards()

                } else {
                    AnalyticsManager.getInstance().trackEvent(applicationContext, "amadeus_offer_offers", "https://integration.example/exp-amadeus-eapi-mobile/api/offer/offers", response.body()?.errors?.firstOrNull()?.detail, AnalyticsEvent.SCREEN_SPECIAL_OFFERS_ONLY_OUTBOUND_ACTIVITY.value)
                    // Rolls back the month the navigation arrows already advanced, so the next
                    // arrow tap starts from the month still on screen.
                    offerData.month = baseMonth
                    offerData.year = baseYear
                    mainActivity.showErrorDialog(
                        mainActivity,
                        getErrorMessage(mainActivity, response.body()?.errors)
                    )
                }
            }

            override fun onFailure(call: ApiCall<OffersResponse>, t: Throwable) {
                // A transport failure hides progress, rolls back the month and shows the
                // throwable's message in an error dialog.
                call.cancel()
                hideProgress()
                AnalyticsManager.getInstance().trackEvent(applicationContext, "amadeus_offer_offers", "https://integration.example/exp-amadeus-eapi-mobile/api/offer/offers", t.message, AnalyticsEvent.SCREEN_SPECIAL_OFFERS_ONLY_OUTBOUND_ACTIVITY.value)
                offerData.month = baseMonth
                offerData.year = baseYear
                mainActivity.showErrorDialog(mainActivity, t.message)
                Log.e(
                    screenTag,
                    t.localizedMessage
                        ?: "Error invoking Special Offers API service"
                )
            }
        })
    }

    /* #region Building DAY CARDS */

    private class CardWidthTimer(
        /** inflated card whose width grows up to the price based width */
        private val containerCardView: View,
        private val dayPrice: DayPrice?
    ) :
        CountDownTimer(5000, 1) {

        /**
         * Runs only if the 5000 ms countdown ends before onTick reaches the target, and snaps the
         * card to its final width.
         */
        override fun onFinish() {
            val lp = containerCardView.layoutParams
            lp.width = dayPrice?.width!!
            containerCardView.layoutParams = lp
        }

        /**
         * On each tick the card grows by 60 px until it reaches dayPrice.width, which it is
         * clamped to before the timer cancels. For example, a target of 800 from a width of 700
         * goes to 760, then 820, then is clamped to 800.
         */
        override fun onTick(millisUntilFinished: Long) {
            val lp = containerCardView.layoutParams
            if (lp.width >= dayPrice?.width!!) {
                lp.width = dayPrice.width!!
                cancel()
            } else {
                lp.width += 60
            }
            containerCardView.layoutParams = lp
        }
    }

    /**
     * Turns each offer into a DayPrice with day, month, year, short month and weekday names, a
     * numeric price and the destination city and IATA code.
     */
    private fun buildDayPrices(): DayPriceList {
        val result = DayPriceList()
        for (offer in offerData.offers.offers!!) {
            val dayPrice = DayPrice()
            var cityDest: String? = null
            // The destination city is looked up in AirportDatabase for every offer, though it
            // comes from the same response-level code each time.
            offerData.offers.destination?.let {
                cityDest = AirportDatabase(applicationContext).findAirportByCode(it).city
            }

            dayPrice.city = cityDest
            dayPrice.iata = offerData.offers.destination

            //day-month-year
            val date = offer!!.date?.split("-")

            dayPrice.day = date?.get(0)?.toInt()
            dayPrice.year = date?.get(2)?.toInt()
            // Stored 0-based for DateUtils and DateForSliders, so a month part of 3 becomes 2.
            dayPrice.month = date?.get(1)?.toInt()?.minus(1)

            val mMonth =
                DateUtils.formatMonthName(applicationContext, dayPrice.day!!, dayPrice.month!!, dayPrice.year!!)
            val mWeek = date?.get(0)?.let { day ->
                DateUtils.formatWeekdayName(applicationContext, day.toInt(), date[1].toInt() - 1, date[2].toInt())
            }

            dayPrice.shortMonth = mMonth?.substring(0, 3)
            // The price is formatted with a "." separator and then parsed back to a Double for the
            // width calculation.
            val formatted = convertPrice(offer.price, ".")
            dayPrice.price = formatted.toDouble()
            dayPrice.shortWeekday = mWeek?.substring(0, 3)
            result.days?.add(dayPrice)
        }

        return result
    }

    /**
     * Maps each price linearly onto a width: minWidth plus (price / maxPrice) times (maxWidth -
     * minWidth). With minWidth 600, maxWidth 1000 and prices 50 and 100, the widths come out as
     * 800 and 1000. Every card whose price equals the lowest price is flagged bestPrice, so a tie
     * flags several cards. An empty list leaves both loops without work.
     */
    private fun applyWidths(dayPrices: DayPriceList, maxWidth: Int, minWidth: Int): DayPriceList {
        val diff = maxWidth - minWidth
        var minPrice = 999999.0
        var maxPrice = 0.0
        // Find maxPrice and minPrices
        for (dp in dayPrices.days!!) {
            if (dp?.price!! > maxPrice) maxPrice = dp.price!!
            if (dp.price!! < minPrice) minPrice = dp.price!!
        }

        // Card width grows with the price between minWidth and maxWidth
        for (dp in dayPrices.days!!) {
            if (dp != null) {
                val proportion = dp.price!! / maxPrice
                val width = minWidth + proportion * diff
                dp.width = width.toInt()

                if (dp.price == minPrice) dp.bestPrice = true
            }
        }

        return dayPrices
    }

    private fun setupMonthNavigation() {
        val nextIconBotton: ImageView = findViewById(R.id.img_next_month)
        val prevIconBotton: ImageView = findViewById(R.id.img_prev_month)

        showMonthTitle()

        baseMonth = offerData.month
        baseYear = offerData.year

        // The arrows change offerData.month right away and wrap the year: forward past 12 gives
        // month 1 of the next year. The request then uses the new values.
        nextIconBotton.setOnClickListener {
            offerData.month = offerData.month + 1
            if (offerData.month > 12) {
                offerData.year = offerData.year + 1
                offerData.month = 1
                reloadOffers(offerData.month, offerData.year)
            }
            else {
                reloadOffers(offerData.month, offerData.year)
            }
        }
        prevIconBotton.setOnClickListener {
            offerData.month = offerData.month - 1
            // Backward below 1 wraps to month 12 of the previous year.
            if (offerData.month < 1) {
                offerData.month = 12
                offerData.year = offerData.year - 1
                reloadOffers(offerData.month, offerData.year)
            }
            else {
                reloadOffers(offerData.month, offerData.year)
            }
        }
    }

    private fun addDayCards(dayPrices: DayPriceList) {
        for (dayPrice in dayPrices.days!!) {
            val li = layoutInflater
            val item = li.inflate(R.layout.amadeus_destination_card_special_offer_day, null)
            val cardView = item.findViewById<CardView>(R.id.ama_destination_card)
            val textPrice = cardView.findViewById<TextView>(R.id.ama_price_flight_of)
            val textDay = cardView.findViewById<TextView>(R.id.ama_day_literal)
            val imgBestPrice = cardView.findViewById<ImageView>(R.id.img_best_price)
            // Each card's tag carries its date, with a 0-based month, so the click handler can
            // read the tapped day.
            val dateForSliders = DateForSliders( day = dayPrice?.day, month = dayPrice?.month, year = dayPrice?.year )

            cardView.tag = dateForSliders
            cardView.setOnClickListener { view ->
                // Restore the style of the previously selected card
                val previousCard = selectedCard
                if (previousCard != null) {
                    resetCardStyle(previousCard)
                }

                highlightCard(cardView)

                selectedCard = cardView

                val dateSelected = view.tag as DateForSliders
                // Only the day is taken from the card; the month and year already in offerData
                // belong to the month on screen.
                offerData.day = dateSelected.day!!

                // The activity itself is the listener, so the passenger choice comes back through
                // onPassengersSelected. The sheet's profile is YTH for youth offers and RES
                // otherwise.
                val dialog = PassengersBottomSheet(this)
                dialog.hideable = true
                dialog.setPassengersChoice(passengersChoice)
                if (isYouthOffer) {
                    dialog.profile = ShortCodeCategory.YTH
                }
                else {
                    dialog.profile = ShortCodeCategory.RES
                }
                dialog.isCancelable = true
                dialog.show(supportFragmentManager, "TAG_BOTTOM_SHEET_PASSENGERS_DATA")
            }

            // Shown as an integer string with a "," separator and a euro sign.
            textPrice.text = "${(toIntegerString(dayPrice?.price, ","))} €"
            textDay.text = "${dayPrice?.day} ${dayPrice?.shortWeekday}"

            imgBestPrice.visibility = if (dayPrice?.bestPrice == true) View.VISIBLE else View.GONE

            // The timer starts before the card is added, and its ticks resize the card's layout
            // params as it grows toward its price-based width.
            val timer = CardWidthTimer(item, dayPrice)
            timer.start()
            containerView.addView(item)
        }
    }

    private fun renderDayCards() {
        // Clears the old cards first, so changing month replaces the list instead of adding to it.
        containerView.removeAllViews()
        // Card widths depend on the container width, so they are built once it is laid out
        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                // The listener removes itself at once, so it builds the cards a single time per
                // render and not on every later layout pass.
                containerView.viewTreeObserver.removeGlobalOnLayoutListener(this)
                val linhaWidth = containerView.width
                // Widths range from 220 dp, converted to px, up to the container width minus 16
                // dp.
                val cellSizeMin = toPx(applicationContext, 220f).toInt()
                val cellSizeMax = linhaWidth - toPx(applicationContext, 16f).toInt()
                var days = buildDayPrices()
                days = applyWidths(days, cellSizeMax, cellSizeMin)
                addDayCards(days)
            }
        }

        containerView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Dark background with white texts and arrow mark the selected card; resetCardStyle restores
     * the unselected colours.
     */
    private fun highlightCard(view: CardView) {
        view.setCardBackgroundColor(ContextCompat.getColor(applicationContext, R.color.ama_dark_gray))
        view.findViewById<TextView>(R.id.ama_day_literal).setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
        view.findViewById<TextView>(R.id.ama_of_text).setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
        view.findViewById<TextView>(R.id.ama_price_flight_of).setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
        view.findViewById<ImageView>(R.id.img_arrow_dx).setColorFilter(Color.argb(255, 255, 255, 255))
    }

    private fun resetCardStyle(view: CardView) {
        view.setCardBackgroundColor(ContextCompat.getColor(applicationContext, R.color.white))

        view.findViewById<TextView>(R.id.ama_day_literal)?.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.ama_dark_gray
            )
        )
        view.findViewById<TextView>(R.id.ama_of_text)?.setTextColor(ContextCompat.getColor(applicationContext, R.color.ama_blu_option_active))
        view.findViewById<TextView>(R.id.ama_price_flight_of)?.setTextColor(ContextCompat.getColor(applicationContext, R.color.ama_blu_option_active))

        view.findViewById<ImageView>(R.id.img_arrow_dx)?.setColorFilter(ContextCompat.getColor(applicationContext, R.color.ama_dark_gray))
    }
    /* #End region Building DAY CARDS */

    fun toPx(context: Context, dp: Float): Float {
        // Converts dp to px with the screen density; at density 2.0, 220 dp gives 440 px.
        val density = context.getResources().getDisplayMetrics().density
        return dp * density
    }


    private fun showMonthTitle() {
        val monthText = findViewById<TextView>(R.id.text_month)
        // Shows the month name and the year separated by two spaces.
        monthText.text = monthName(offerData.month - 1) + "  " + offerData.year
    }

    /* #region PassengersListener */
    override fun onPassengersSelected(
        passengerChoiceItem: PassengersChoiceItem,
        passengerCategory: ShortCodeCategory
    ) {
        //Launch the book activity with provided data
        val travel = Travel(
            offerData.iataFrom,
            offerData.iataTo,
            offerData.onlyOutbound,
            formatOfferDate(this, offerData),
            ""
        )

        // Hands the chosen passengers, their category and the travel data to the flight search,
        // tagged with this screen's analytics value.
        val flightSearchPresenter = FlightSearchPresenter()
        flightSearchPresenter.start(mainActivity, passengerChoiceItem, passengerCategory, travel, isYouthOffer, AnalyticsEvent.SCREEN_SPECIAL_OFFERS_ONLY_OUTBOUND_ACTIVITY.value);
    }

}
