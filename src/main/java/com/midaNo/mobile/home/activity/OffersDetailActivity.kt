/*
 * Shows one special offer's best prices one calendar month at a time, and turns a chosen price
 * into a flight search for booking. onCreate reads the DetailBO extra and a saved list position,
 * then init wires the views and parses the first best-price date. That date sets the starting
 * month and the lower navigation bound, and the adapter is filtered by month number. previousMonth
 * and nextMonth move currentDate between that bound and the month after today, clearing any
 * selection each time. Tapping a row stores the price and persists its position under
 * "POSITION_OFFERS", and the select button starts BookingActivity with a CercaVoliBI built from
 * that price.
 */
package com.midaNo.mobile.home.activity

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import app.core.BaseActivity
import midaNo.mobile.R.id as ViewIds
import app.offers.OffersDetailAdapter
import app.passenger.DateUtils
import app.passenger.LocaleHelper
import com.midaNo.mobile.booking.BookingActivity
import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBI
import com.dratefen.mobile.model.ita.specialoffers.detail.BestPrice
import com.dratefen.mobile.model.ita.specialoffers.detail.DetailBO
import com.midaNo.mobile.utils.mylibrary.CustomTextView
import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager
import midaNo.mobile.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class OffersDetailActivity : BaseActivity() {

    private var offersList: ListView? = null
    private var offersAdapter: OffersDetailAdapter? = null
    private var detailBO: DetailBO? = null
    private var monthText: TextView? = null
    private var yearText: TextView? = null
    /**
     * Month on screen. It is only set in init when the offer has best prices and the first date
     * parses.
     */
    private var currentDate: Calendar? = null
    private var nextArrow: ImageView? = null
    private var prevArrow: ImageView? = null
    private var passengerText: CustomTextView? = null
    private var contentBox: View? = null
    private var emptyMessage: TextView? = null
    private var selectButton: Button? = null
    /**
     * Price of the tapped row. It is null until a row is tapped and again after every month
     * change, and onBookClick does nothing while it is null.
     */
    private var selectedPrice: BestPrice? = null
    /**
     * Row index in the filtered adapter. It is seeded from preferences in onCreate and written
     * back by applySelection and onClick.
     */
    private var selectedPosition: Int = 0
    /**
     * yyyyMM integer of the first best-price date, for example 202405 for "2024-05-17".
     * previousMonth uses it as the lowest month it will show.
     */
    private var maxMonth = 0
    /**
     * Position to restore after relayout, where -1 means none. applySelection sets it, month
     * changes clear it, and the layout listener reads it.
     */
    var pendingPosition: Int = -1
    private var prevLayout: LinearLayout? = null
    /**
     * Passenger counts are kept as strings. They are fed both to updatePassengerText and to
     * buildSearchRequest.
     */
    private var adultCount = "1"
    private var childCount = "0"
    private var infantCount = "0"
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    private lateinit var locale: Locale

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.n_details_offers_layout)

        // A missing extra leaves detailBO null, and init then shows the no-offers text.
        detailBO = intent?.extras?.get("detailBO") as DetailBO?
        selectedPosition = PreferenceManager.getDefaultSharedPreferences(this).getInt("POSITION_OFFERS", 0)
        locale = LocaleHelper.getLocale(this)

        // init builds its date formats with locale, so locale must be assigned before this call.
        init()
        updatePassengerText(adultCount, childCount, infantCount)
    }

    private fun init() {
        offersList = findCachedViewById(ViewIds.offerList) as ListView?
        val destinationCode = findCachedViewById(ViewIds.departureCode) as TextView
        val oughtArrivedCity = findCachedViewById(ViewIds.arrivalCode) as TextView
        val destinationCity = findCachedViewById(ViewIds.departureCity) as TextView
        val oughtDepartureCity = findCachedViewById(ViewIds.arrivalCity) as TextView
        val bestPriceAt = findCachedViewById(ViewIds.bestPriceInfo) as TextView

        contentBox = findViewById(R.id.nextBox)
        selectButton = findCachedViewById(ViewIds.selectButton) as Button?
        emptyMessage = findCachedViewById(ViewIds.emptyMessage) as TextView?
        monthText = findCachedViewById(ViewIds.monthLabel) as TextView?
        yearText = findCachedViewById(ViewIds.yearLabel) as TextView?
        nextArrow = findCachedViewById(ViewIds.nextArrow) as ImageView?
        prevArrow = findCachedViewById(ViewIds.prevArrow) as ImageView?
        val nextLayout = findCachedViewById(ViewIds.nextLayout) as LinearLayout
        prevLayout = findCachedViewById(ViewIds.prevLayout) as LinearLayout?
        prevArrow?.isEnabled = false
        prevLayout?.isEnabled = false
        passengerText = findCachedViewById(ViewIds.passengerText) as CustomTextView?
        passengerText?.setOnClickListener { onPassengerClick(this, it) }

        offersList?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            onOfferItemClick(this, parent, view, position, id)
        }

        if (detailBO != null) {
            if (detailBO!!.offer.bestPrices != null && detailBO!!.offer.bestPrices.isNotEmpty()) {

                val sdf = SimpleDateFormat("yyyy-MM-dd", locale)
                try {

                    this.currentDate = Calendar.getInstance()
                    // The first entry's date, in yyyy-MM-dd form, picks the starting month, so
                    // "2024-05-17" shows May 2024.
                    this.currentDate!!.time = sdf.parse(detailBO!!.offer.bestPrices[0].date)
                    this.setMonthLabel(DateUtils.getMonthName(this, this.currentDate!!.time))

                    val sdfMax = SimpleDateFormat("yyyyMM", locale)
                    this.maxMonth = sdfMax.format(this.currentDate!!.time).toInt()

                    // The adapter also receives yearText and the overall best price along with the
                    // per-day list.
                    offersAdapter = OffersDetailAdapter(this, this, detailBO!!.offer.bestPrices, yearText, detailBO!!.offer.bestPrice)
                    offersList?.adapter = offersAdapter
                    yearText?.text = "${currentDate?.get(Calendar.YEAR)}"
                    // Calendar.MONTH is zero-based, so the filter key is one-based: May (4)
                    // filters on "5".
                    offersAdapter?.filter?.filter("${currentDate?.get(Calendar.MONTH)?.plus(1)}")

                    // Restores the pending selection once the list has been laid out
                    offersList?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                        offersList?.postDelayed({
                            // This check runs after every layout pass, including passes caused by
                            // notifyDataSetChanged in applySelection. A selection therefore keeps
                            // its button, price and scroll position once the list redraws.
                            if (pendingPosition >= 0) {
                                selectButton?.visibility = View.VISIBLE
                                selectedPrice = offersAdapter?.getItem(pendingPosition)
                                selectedPosition = pendingPosition
                                offersList?.smoothScrollToPositionFromTop(selectedPosition, 0)
                            }
                        }, 200)
                    }

                } catch (e: ParseException) {
                    // On a parse failure no adapter is set and currentDate stays null, so the list
                    // stays empty.
                    e.printStackTrace()
                }
            } else {
                (findCachedViewById(ViewIds.noOffersText) as TextView).visibility = View.VISIBLE
                // With an empty best-price list, the no-offers text shows and every month
                // navigation control is disabled.
                prevArrow?.isEnabled = false
                prevLayout?.isEnabled = false
                nextArrow?.isEnabled = false
                nextLayout.isEnabled = false
            }

            // These listeners are attached even when the navigation controls were just disabled.
            nextLayout.setOnClickListener {

                this.nextMonth()
            }

            prevLayout?.setOnClickListener {
                this.previousMonth()
            }

            // The info line joins the arrival city, the "from" text, "EUR", the best price and the
            // "at" text, each uppercased in the default locale.
            val from = resources.getString(R.string.detail_price_info_from).uppercase(Locale.getDefault())
            val value: String? = detailBO?.offer?.bestPrice?.uppercase(Locale.getDefault())
            val at = resources.getString(R.string.calendar_a).uppercase(Locale.getDefault())

            bestPriceAt.text =
                StringBuilder().append(detailBO?.offer?.arrival?.city?.uppercase(Locale.getDefault())).append(' ').append(from).append(" EUR ").append(value).append(' ').append(at).toString()
            // Departure code and city go into the departureCode and departureCity views, and
            // arrival values go into the arrival views, whatever the local names say.
            destinationCode.text = detailBO?.offer?.departure?.code
            destinationCity.text = detailBO?.offer?.departure?.city?.uppercase(Locale.getDefault())
            oughtArrivedCity.text = detailBO?.offer?.arrival?.code
            oughtDepartureCity.text = detailBO?.offer?.arrival?.city?.uppercase(Locale.getDefault())

            selectButton?.setOnClickListener { onSelectClick(this, it) }

        } else {
            (findCachedViewById(ViewIds.noOffersText) as TextView).visibility = View.VISIBLE
            prevArrow?.isEnabled = false
            prevLayout?.isEnabled = false
            nextArrow?.isEnabled = false
            nextLayout.isEnabled = false
        }
    }

    /**
     * Steps back one month only while the shown yyyyMM is above maxMonth. For example, with
     * maxMonth 202405 and 202406 shown, it moves to 202405 and then disables back navigation.
     */
    private fun previousMonth() {
        val sdf = SimpleDateFormat("yyyyMM", locale)
        // Comparing yyyyMM integers keeps the order across years because the year leads, so 202312
        // < 202401.
        val currentYm = sdf.format(currentDate?.time).toInt()
        currentDate?.let {
            if (currentYm > maxMonth) {
                selectedPosition = 0
                pendingPosition = -1
                selectedPrice = null
                // The selection is reset before the month changes, so a row index from the old
                // month is never applied to the new filtered list.
                offersAdapter?.clearSelection()
                selectButton?.visibility = View.GONE
                it.add(Calendar.MONTH, -1)
                offersAdapter?.filter?.filter("${currentDate?.get(Calendar.MONTH)?.plus(1)}")
                setMonthLabel(DateUtils.getMonthName(this, currentDate?.time))
                yearText?.text = "${currentDate?.get(Calendar.YEAR)}"
                nextArrow?.isEnabled = true

                val sdfCur = SimpleDateFormat("yyyyMM", locale)
                if (sdfCur.format(currentDate?.time).toInt() == maxMonth) {
                    prevArrow?.isEnabled = false
                    prevLayout?.isEnabled = false
                }
            }
        }
    }

    /**
     * The upper bound is the month after today's. If today falls in 2024-05, nextMonthMax is
     * 202406, and stepping from 202405 lands there and disables the next arrow.
     */
    private fun nextMonth() {
        val cal = Calendar.getInstance()
        cal.add(Calendar.MONTH, 1)
        val sdf = SimpleDateFormat("yyyyMM", locale)
        val nextMonthMax = sdf.format(cal.time).toInt()
        val currentYm = SimpleDateFormat("yyyyMM", locale).format(currentDate?.time).toInt()
        currentDate?.let {
            if (currentYm < nextMonthMax) {
                selectedPosition = 0
                pendingPosition = -1
                selectedPrice = null
                offersAdapter?.clearSelection()
                selectButton?.visibility = View.GONE
                it.add(Calendar.MONTH, 1)
                offersAdapter?.filter?.filter("${currentDate?.get(Calendar.MONTH)?.plus(1)}")
                setMonthLabel(DateUtils.getMonthName(this, currentDate?.time))
                yearText?.text = "${currentDate?.get(Calendar.YEAR)}"
                prevArrow?.isEnabled = true
                prevLayout?.isEnabled = true

                val sdfCur = SimpleDateFormat("yyyyMM", locale)
                if (sdfCur.format(currentDate?.time).toInt() == nextMonthMax) {
                    nextArrow?.isEnabled = false
                }
            }
        }
    }

    /**
     * Marks selectedPosition in the adapter and persists it. It then redraws the rows and sets
     * pendingPosition so the layout listener restores the selection.
     */
    private fun applySelection() {
        offersAdapter?.clearSelection()
        offersAdapter?.selectItem(selectedPosition)

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        prefs.edit().putInt("POSITION_OFFERS", selectedPosition).apply()

        offersAdapter?.notifyDataSetChanged()

        pendingPosition = selectedPosition
    }

    /**
     * Converts the price date from yyyy-MM-dd to dd-MM-yyyy, so "2024-05-17" becomes "17-05-2024".
     * If the date does not split into three parts, departureDate is left unset.
     */
    private fun buildSearchRequest(price: BestPrice?): CercaVoliBI {
        val cercaVoli = CercaVoliBI()
        cercaVoli.origin = detailBO?.offer?.departure?.code
        cercaVoli.destination = detailBO?.offer?.arrival?.code
        // dropLastWhile removes only trailing empty pieces, and a null price or date yields an
        // empty array.
        val dateArray = price?.date?.split("-".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray().orEmpty()
        if (dateArray.size == 3) cercaVoli.departureDate = "${dateArray[2]}-${dateArray[1]}-${dateArray[0]}"
        // The search is one-way with the youth count fixed at "0".
        cercaVoli.type = "Outbound"
        cercaVoli.adultPassengerNumber = adultCount
        cercaVoli.childPassengerNumber = childCount
        cercaVoli.infantPassengerNumber = infantCount
        cercaVoli.youthPassengerNumber = "0"
        return cercaVoli
    }

    /**
     * A null label leaves the previous month text in place.
     */
    private fun setMonthLabel(labelOrNull: String?) {
        if (labelOrNull != null) monthText?.text = labelOrNull.uppercase(Locale.getDefault())
    }

    /**
     * Swaps the content box for the empty message, and showContentState does the reverse.
     */
    fun showEmptyState() {
        emptyMessage?.visibility = View.VISIBLE
        contentBox?.visibility = View.GONE
    }

    fun showContentState() {
        emptyMessage?.visibility = View.GONE
        contentBox?.visibility = View.VISIBLE
    }

    /**
     * Joins each positive count with its singular or plural label, separated by ", ". For example,
     * "2","1","0" gives "2 <adults>, 1 <child>". Empty, zero or non-numeric counts are skipped.
     */
    private fun updatePassengerText(adultStr: String?, childStr: String?, infStr: String?) {
        val text = StringBuilder()

        if (!adultStr.isNullOrEmpty()) {
            val n = adultStr.toIntOrNull() ?: 0
            if (n > 0) {
                // This check sees an empty builder on the adult branch, so the adult part never
                // gets a leading separator.
                if (text.isNotEmpty()) text.append(", ")
                text
                    .append(adultStr).append(' ')
                    .append(if (n == 1) resources.getString(R.string.adult) else resources.getString(R.string.adults))
            }
        }

        if (!childStr.isNullOrEmpty()) {
            val n = childStr.toIntOrNull() ?: 0
            if (n > 0) {
                if (text.isNotEmpty()) text.append(", ")
                text
                    .append(childStr).append(' ')
                    .append(if (n == 1) resources.getString(R.string.child) else resources.getString(R.string.children))
            }
        }

        if (!infStr.isNullOrEmpty()) {
            val n = infStr.toIntOrNull() ?: 0
            if (n > 0) {
                if (text.isNotEmpty()) text.append(", ")
                text
                    .append(infStr).append(' ')
                    .append(if (n == 1) resources.getString(R.string.infant) else resources.getString(R.string.infants))
            }
        }

        passengerText?.text = text.toString()
    }

    /**
     * The action bar back button reaches onBackClick, which just finishes the activity.
     */
    private fun onActionBarBack(activity: OffersDetailActivity, v: View?) {
        onBackClick(activity, v)
    }

    private fun onBackClick(activity: OffersDetailActivity, v: View?) {
        activity.finish()
    }

    /**
     * Passenger taps only persist the current position and open nothing.
     */
    private fun onPassengerClick(activity: OffersDetailActivity, view: View?) {
        onClick(activity, view)
    }

    private fun onClick(activity: OffersDetailActivity, v: View?) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        prefs.edit().putInt("POSITION_OFFERS", activity.selectedPosition).apply()
    }

    private fun onOfferItemClick(
        activity: OffersDetailActivity,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        handleItemSelected(activity, parent, view, position, id)
    }

    /**
     * Shows the select button, stores the tapped row's price and position, and then persists and
     * highlights it through applySelection.
     */
    private fun handleItemSelected(activity: OffersDetailActivity, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.selectButton?.visibility = View.VISIBLE
        activity.selectedPrice = activity.offersAdapter?.getItem(position)
        activity.selectedPosition = position
        activity.applySelection()
    }

    private fun onSelectClick(activity: OffersDetailActivity, view: View?) {
        onBookClick(activity, view)
    }

    private fun onBookClick(activity: OffersDetailActivity, v: View?) {
        // Without a selected price the tap is ignored.
        val priceToUse = activity.selectedPrice ?: return
        val intent = Intent(activity, BookingActivity::class.java)
        intent.putExtra("cercaVoli", activity.buildSearchRequest(priceToUse))
        activity.startActivity(intent)
        // Finishing removes this screen, so going back from booking does not return here.
        activity.finish()
    }

    override fun onResume() {
        super.onResume()
        val activity = this
        // The action bar gets the special offers title and a back listener wired to
        // onActionBarBack.
        showCustomActionBar(
            resources.getString(R.string.menu_special_offers),
            null,
            "",
            null,
            true,
            false,
            null,
            View.OnClickListener { v -> onActionBarBack(activity, v) }
        )
        val manager = AnalyticsManager.getInstance()
        // Records a screen view on every resume, not just on first creation.
        manager.trackActivityView(this, AnalyticsEvent.SCREEN_OFFERS_DETAIL.value)
    }

    // Looks up a view by id, keeping found views in the cache
    fun findCachedViewById(i: Int): View? {
        // Only non-null results are cached, so an id that is absent from the layout is looked up
        // again on each call.
        var view = viewCache[i]
        if (view == null) {
            view = findViewById(i)
            if (view != null) {
                viewCache[i] = view
            }
        }
        return view
    }
}
