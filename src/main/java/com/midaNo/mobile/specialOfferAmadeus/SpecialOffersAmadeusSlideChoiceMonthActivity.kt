/*
 * Shows one card per month of a special-offer route, each card's width scaled to that month's
 * price, and opens the day-selection screen for the month the user taps. onCreate reads the route
 * and the month list from the launching Intent. Each onResume waits for the container's first
 * layout pass and then runs buildMonthItems, scaleMonths and addMonthCards in that order, because
 * the scaling needs the measured container width. A tap on a card restyles the selection, stores
 * the card's date in the year, month and day fields, and sends an offers request. The next
 * activity starts only when the response arrives.
 */
package com.midaNo.mobile.specialOfferAmadeus

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import offers.OffersResponse
import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager
import app.core.BaseActivity
import app.network.ApiClient
import app.passenger.AirportDatabase
import app.passenger.AppUtils
import app.passenger.DateUtils
import app.passenger.LocaleHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import booking.search.getErrorMessage
import com.google.gson.Gson
import dateSlider.DateForSliders
import slider.OfferItem
import slider.OffersList
import midaNo.mobile.R
import offerrequest.OffersRequest
import monthmodel.MonthsResponse
import java.util.Locale

class SpecialOffersAmadeusSlideChoiceMonthActivity : BaseActivity() {
    /**
     * Set in onCreate and read by buildMonthItems, so onResume must not run before onCreate has
     * filled it.
     */
    private lateinit var months: MonthsResponse
    private var themeId: String = ""
    private var iataFrom: String = ""
    private var iataTo: String = ""
    private var cityFrom: String = ""
    private var cityTo: String = ""
    /**
     * The value from onCreate replaces this default: when the extra is missing, getBoolean gives
     * false.
     */
    private var onlyWay = true
    private var isYouthOffer: Boolean = false
    /**
     * year, month and day hold the last tapped date, set in requestOffers before the async call so
     * the response callback can forward them.
     */
    private var year = 0
    private var month = 0
    private var day = 0
    private lateinit var containerView: LinearLayout
    /**
     * Null until the first tap. It lets the click handler turn the previous card back to the
     * unselected style.
     */
    private var selectedCard: androidx.cardview.widget.CardView? = null
    private val tag: String = SpecialOffersAmadeusSlideChoiceMonthActivity::class.java.simpleName
    fun getTag(): String = tag

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.amadeus_special_offer_months_choice)

        // Read input
        months = intent.extras?.getParcelable<MonthsResponse>("months")!!
        // Because toString() is called on a nullable String, a missing extra becomes the literal
        // text "null", not an empty string. The same holds for the four lines below.
        themeId = intent.extras?.getString("themeId").toString()
        iataFrom = intent.extras?.getString("iataFrom").toString()
        cityFrom = intent.extras?.getString("cityFrom").toString()
        iataTo = intent.extras?.getString("iataTo").toString()
        cityTo = intent.extras?.getString("cityTo").toString()
        onlyWay = intent.extras?.getBoolean("onlyWay") ?: false
        // Only an explicit isYouthOffer extra changes the flag, so it stays false otherwise.
        intent?.let { if (it.hasExtra("isYouthOffer")) isYouthOffer = it.extras!!.getBoolean("isYouthOffer") }

        // Toolbar
        showCustomActionBar(String.format(getString(R.string.special_offers_for_destination), cityTo), null,"", null, true, null, null, null)

        findViewById<TextView>(R.id.ama_offer_from).text = cityFrom
        findViewById<TextView>(R.id.ama_offer_to).text = cityTo
        // The prompt text depends on whether the route is one-way or return, and the same flag
        // later picks the next activity.
        if (onlyWay) {
            findViewById<TextView>(R.id.id_tv_month_selection).text = resources.getString(R.string.select_month_special_offers_a)
        } else {
            findViewById<TextView>(R.id.id_tv_month_selection).text = resources.getString(R.string.select_month_special_offers_ar)
        }

        containerView  = findViewById(R.id.ama_months_list_container)
    }

    override fun onResume() {
        super.onResume()
        layoutMonthCards()
    }

    private fun layoutMonthCards() {
        // The cards are rebuilt on every resume, so old cards are cleared first to avoid
        // duplicates.
        containerView.removeAllViews()

        // Wait until layout is measured so we have a real width
        val  vto = containerView.viewTreeObserver

        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {

                // The listener removes itself on its first call, so each onResume builds the cards
                // exactly once, even if later layout passes occur.
                containerView.viewTreeObserver.removeGlobalOnLayoutListener(this)

                val minGapDp = 220f
                val minGap = toPixels(applicationContext, minGapDp).toInt()
                val leftMargin = toPixels(applicationContext, 16f).toInt()
                // The width available to a card is the container width less a 16dp margin. For
                // example, at density 2 a 1080px container leaves 1048px.
                val containerWidth = containerView.width - leftMargin

                val offers = buildMonthItems()

                val offersLayout = scaleMonths(offers, containerWidth, minGap )

                addMonthCards(offersLayout)

            }

        })

    }

    /**
     * Sets each item's target width "left" to minGap plus a share of (containerWidth - minGap)
     * proportional to price divided by the highest price. For example, with minGap 440, width 1048
     * (range 608) and prices 100 and 200, the 100 item gets 440 + 0.5*608 = 744 and the 200 item
     * gets 1048. Items whose price equals the lowest price get best = true, so ties mark several
     * cards. The function changes the items in place and returns the same list.
     */
    private fun scaleMonths(
        offers: OffersList,
        containerWidth: Int,
        minGap: Int
    ): OffersList {


        val range = containerWidth - minGap

        val prices = offers.offers!!

        var maxPrice = 0.0
        prices.let { list ->
            for (p in list) {
                val price = p?.price!!
                if (price > maxPrice) {
                    maxPrice = price
                }
            }
        }


        var minPrice = 999999.0
        prices.let { list ->
            for (p in list) {
                val price = p?.price!!
                if (price<minPrice) {
                    minPrice = price
                }
            }
        }


        prices.let { list ->
            for (p in list) {
                if (p != null) {
                    val price = p.price!!
                    val w = (minGap + ((price / maxPrice.toInt()) * range))
                    p.left = w.toInt()

                    // Keeps every bar at least minGap wide, whatever the computed value.
                    if (p.left!! < minGap) {
                        p.left = minGap
                    }

                    if (p.price == minPrice) {
                        p.best = true
                    }
                }
            }
        }

        return offers
    }

    /**
     * Turns each month entry into an OfferItem holding the city, IATA code, date parts, a short
     * month label and a numeric price.
     */
    private fun buildMonthItems(): OffersList {
        val offers = OffersList()

        months.monthList!!.let { list ->
            for (monthItem in list) {

                val offerItem = OfferItem()

                // The city comes from months.iata, so every item gets the same city. The lookup
                // runs again for each month, and the city stays null when iata is null.
                val city = months.iata?.let {
                    AirportDatabase(applicationContext).findAirportByCode(it).city
                }
                offerItem.city = city
                offerItem.iata = months.iata

                offerItem.month = monthItem?.month?.toInt()
                offerItem.day = monthItem?.day?.toInt()
                offerItem.year = monthItem?.year?.toInt()

                // The label is computed only when month, year and day are all present. The month
                // is passed as month - 1, so formatMonthName is given a zero-based month.
                var month = monthItem?.month?.let {
                    monthItem.year?.let { it1 ->
                        monthItem.day?.let { it2 ->
                            DateUtils.formatMonthName(applicationContext,
                                it2.toInt()
                                , it.toInt()-1, it1.toInt()
                            )
                        }
                    }
                }
                // solo le prime tre lettere
                month = month?.substring(0, 3)
                // substring(0, 3) needs a name of at least three characters. A null name stays
                // null and is shown as "NULL" on the card.
                offerItem.monthLabel = month

                val p = monthItem?.price
                val price = AppUtils.formatAmount(p, ".")
                offerItem.price = price.toDouble()

                offers.offers?.add(offerItem)

            }
        }

        return offers
    }

    /**
     * Inflates one card per item, stores the item's date on the card as its tag, fills in the
     * price, label and best-price badge, starts the width animation, and appends the card to the
     * container.
     */
    private fun addMonthCards(offers: OffersList) {

        val inflater = layoutInflater

        offers.offers!!.let { list ->
            for (item: OfferItem? in list) {

                val card = inflater.inflate(R.layout.amadeus_destination_card_special_offer_month, null)


                val cardView = card.findViewById<androidx.cardview.widget.CardView>(R.id.ama_destination_card)

                val price = cardView.findViewById<TextView>(R.id.ama_price_flight_of)

                val month = cardView.findViewById<TextView>(R.id.ama_month)

                val imgPromo = cardView.findViewById<ImageView>(R.id.img_best_price)

                val dateForSlider = DateForSliders()
                dateForSlider.day = item?.day
                dateForSlider.month = item?.month
                dateForSlider.year = item?.year

                // The click handler reads the date back from this tag instead of capturing the
                // item, so the tag must hold a DateForSliders.
                cardView.tag = dateForSlider

                cardView.setOnClickListener { view: View? ->

                    selectedCard?.let {
                        removeSelectedStyle(it)
                    }

                    // stile selezionato
                    applySelectedStyle(cardView)

                    selectedCard = cardView

                    val dateForSliders = view?.tag as DateForSliders
                    // Day, month and year must all be non-null, or the tap throws before any
                    // request is sent.
                    val day = dateForSliders.day!!
                    val month = dateForSliders.month!!
                    val year = dateForSliders.year!!

                    requestOffers(day, month, year)

                }

                // The price is shown as an integer string with "," as the separator, followed by a
                // euro sign, which matches the fixed "EUR" currency in requestOffers.
                price.setText(AppUtils.toIntegerString(item?.price, ",") + " €")
                month.setText(item?.monthLabel.toString().uppercase(Locale.ROOT))
                // Only items marked best by scaleMonths show the badge.
                imgPromo.visibility = if (item?.best == true) View.VISIBLE else View.GONE




                // The timer is started before addView, but its first tick is delivered later
                // through the main-thread handler, after the card has layout params from the
                // container.
                MonthCardTimer(card, item).start()

                containerView.addView(card)

            }
        }

    }


    /**
     * Sends the offers request for the tapped month and year. The day is stored but not sent.
     * Progress is shown until either callback hides it.
     */
    private fun requestOffers(day: Int, month: Int, year: Int) {
        this.year = year
        this.month = month
        this.day = day
        val request = OffersRequest()
        request.country = "IT"
        request.market = "IT"
        request.origin = iataFrom
        request.destination = iataTo
        request.oneWay = onlyWay
        // Youth routes ask for the "youth" fare type, and all others ask for "eco".
        if (isYouthOffer) request.fareType = "youth" else request.fareType = "eco"
        request.month = this.month
        request.currency = "EUR"
        request.year = this.year

        val language = LocaleHelper.getLocale(mainActivity).language
        request.language = language


        showProgress()


        ApiClient.requestOffers(request)?.enqueue(object :
            Callback<OffersResponse> {
            override fun onResponse(call: Call<OffersResponse>, response: Response<OffersResponse>) {

                hideProgress()

                // Success needs all three checks: an HTTP success, a non-null body, and a null
                // errors list. Any other response goes to the error dialog.
                if (response.isSuccessful && response.body() != null && response.body()!!.errors == null) {

                    AnalyticsManager.getInstance()
                        .trackResponse(
                            applicationContext, "amadeus_offer_offers",
                            "https://gateway.integration.example/exp-amadeus-eapi-mobile/api/offer/offers",
                            Gson().toJson(response.body()),
                            AnalyticsEvent.SCREEN_SPECIAL_OFFERS_MONTH_ACTIVITY.getValue()
                        )

                    // One-way routes open the one-way day screen and return routes open the AR day
                    // screen, and both receive the same extras.
                    val intent = Intent(
                        applicationContext,
                        if (onlyWay) SpecialOffersAmadeusSlideChoiceDayActivity::class.java else SpecialOffersAmadeusSlideChoiceDayARActivity::class.java
                    )
                    intent.putExtra("themeId", themeId)
                    intent.putExtra("iataFrom", iataFrom)
                    intent.putExtra("cityFrom", cityFrom)
                    intent.putExtra("iataTo", iataTo)
                    intent.putExtra("cityTo", cityTo)
                    intent.putExtra("onlyWay", onlyWay)
                    intent.putExtra("offers", response.body())
                    // The outer-class qualifier is needed because the callback object has no
                    // month, day or year of its own, so these are the values stored by
                    // requestOffers.
                    intent.putExtra("monthSelected", this@SpecialOffersAmadeusSlideChoiceMonthActivity.month)
                    intent.putExtra("daySelected", this@SpecialOffersAmadeusSlideChoiceMonthActivity.day)
                    intent.putExtra("yearSelected", this@SpecialOffersAmadeusSlideChoiceMonthActivity.year)
                    intent.putExtra("isYouthOffer", isYouthOffer)
                    startActivity(intent)

                } else {

                    // This branch reads errors from body() safely, so an unsuccessful response
                    // with no body passes null errors.
                    AnalyticsManager.getInstance()
                        .trackEvent(
                            applicationContext,
                            "amadeus_offer_offers",
                            "https://gateway.integration.example/exp-amadeus-eapi-mobile/api/offer/offers",
                            response.body()?.errors?.firstOrNull()?.detail,
                            AnalyticsEvent.SCREEN_SPECIAL_OFFERS_MONTH_ACTIVITY.getValue()
                        )


                    // The error text comes from the body's errors when there are any. When there
                    // is no body, getErrorMessage receives null.
                    mainActivity.showErrorDialog(mainActivity, getErrorMessage(mainActivity, response.body()?.errors))
                }
            }
            // Covers network or parsing failures: the progress indicator is hidden, the event is
            // tracked, and the throwable's message is shown and logged.
            override fun onFailure(call: Call<OffersResponse>, t: Throwable) {
                call.cancel()
                hideProgress()
                AnalyticsManager.getInstance().trackEvent(applicationContext, "amadeus_offer_offers", "https://gateway.integration.example/exp-amadeus-eapi-mobile/api/offer/offers", t.message, AnalyticsEvent.SCREEN_SPECIAL_OFFERS_MONTH_ACTIVITY.value)
                mainActivity.showErrorDialog(mainActivity, t.message)
                Log.e(tag, t.localizedMessage ?: "Error invoking Special Offers API service")
            }
        })

    }

    /**
     * Turns a card back to the unselected style: white background, dark-gray month text and arrow,
     * and blue "of" and price text.
     */
    private fun removeSelectedStyle(cardView: androidx.cardview.widget.CardView) {

        cardView.setCardBackgroundColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.white
            )
        )

        cardView.findViewById<TextView>(R.id.ama_month).setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.ama_dark_gray
            )
        )
        cardView.findViewById<TextView>(R.id.ama_of_text).setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.ama_blu_option_active
            )
        )
        cardView.findViewById<TextView>(R.id.ama_price_flight_of).setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.ama_blu_option_active
            )
        )

        cardView.findViewById<ImageView>(R.id.img_arrow_dx).setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.ama_dark_gray
            )
        )
    }

    /**
     * The selected style is the reverse: dark-gray background with white text and a white arrow,
     * so the card stands out from the white unselected cards.
     */
    private fun applySelectedStyle(cardView: androidx.cardview.widget.CardView) {

        cardView.setCardBackgroundColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.ama_dark_gray
            )
        )

        cardView.findViewById<TextView>(R.id.ama_month).setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.white
            )
        )

        cardView.findViewById<TextView>(R.id.ama_of_text).setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.white
            )
        )

        cardView.findViewById<TextView>(R.id.ama_price_flight_of).setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.white
            )
        )

        // cambio il colore della freccia
        cardView.findViewById<ImageView>(R.id.img_arrow_dx).setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.white
            )
        )

    }

    /**
     * Converts dp to pixels using the screen density. For example, 16dp at density 2.75 is 44px.
     */
    private fun toPixels(context: Context, dp: Float): Float {
        val density = context.resources.displayMetrics.density
        return dp * density
    }

    /**
     * Grows a card's width by 40px on each tick until it is wider than item.left, then cancels.
     * The 1ms interval asks for ticks as fast as the handler delivers them, for at most 30
     * seconds. For example, starting from width 0 with left 744, nineteen ticks reach 760 and the
     * next tick stops the timer. item and its left must be non-null, or the first tick throws.
     */
    inner class MonthCardTimer(private val cardView: View, private val item: OfferItem?) : CountDownTimer(30*1000L, 1) {
        override fun onTick(millisUntilFinished: Long) {
            val params: ViewGroup.LayoutParams = cardView.layoutParams
            if (params.width > item?.left!!)
                cancel()
            else
                params.width += 40
            cardView.layoutParams = params
        }

        override fun onFinish() {
        }
    }

}
