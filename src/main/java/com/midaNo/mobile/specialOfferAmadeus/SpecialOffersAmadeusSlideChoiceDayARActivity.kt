/*
 * Shows special-offer fares as a grid, with departure dates as row headers and return dates as
 * column headers. The user can page through months and, after picking a priced cell, choose
 * passengers. onCreate copies the search parameters and any initial offers from the intent extras
 * into searchState; when no offers arrive, it fetches the start month. The month buttons move
 * searchState.month and year, keep the previous values in selectedMonth and selectedYear, and
 * start a request. The callback then either restores the previous month on an empty result or
 * merges the new offers and rebuilds the table. Choosing passengers builds a Travel from
 * searchState and hands it to FlightSearchPresenter.
 */
package com.midaNo.mobile.specialOfferAmadeus

import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.booking.passengers.PassengersChoiceItem
import app.passenger.LocaleHelper
import app.passengers.ui.PassengersBottomSheet
import app.passengers.ui.ShortCodeCategory
import app.tableview.listener.TableViewListener
import offers.OffersResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import booking.search.FlightSearchPresenter
import booking.search.getErrorMessage
import offerstable.OffersTableAdapter
import offerstable.OffersTableModel
import com.google.gson.Gson
import com.norbera.tableviewlib.TableView
import com.midaNo.mobile.booking.BookingActivity
import com.midaNo.mobile.model.ita.webview.Travel
import tablecells.TableCell
import tablecells.TableCellHelper
import tablecells.TableColumn
import tablecells.TableRow
import flight.search.OfferData
import app.network.ApiClient
import midaNo.mobile.R
import offerrequest.OffersRequest
import java.text.DateFormatSymbols

class SpecialOffersAmadeusSlideChoiceDayARActivity : BookingActivity(),
    PassengersBottomSheet.PassengerChoiceListener, TableViewListener {

    /**
     * Tag used when logging a failed offers call in fetchOffers.
     */
    val logTag2: String = SpecialOffersAmadeusSlideChoiceDayARActivity::class.java.simpleName

    /**
     * Single mutable holder shared by every step: the extras, month navigation, the selected dates
     * from onCellClicked and the Travel built in onPassengersSelected.
     */
    private val searchState : OfferData = OfferData()
    /**
     * Initial choice for the passenger sheet: one youth passenger for youth offers, otherwise one
     * adult, with no children or infants.
     */
    private var passengerChoice =  PassengersChoiceItem()
    private var isYouthOffer: Boolean = false
    /**
     * Together with selectedYear, this holds the month to fall back to; searchState is reset to it
     * only when a response carries an empty offer list.
     */
    private var selectedMonth: Int=0
    private var selectedYear: Int = 0
    /**
     * Collects the zero-based month index on every label refresh, so it grows by one entry per
     * call.
     */
    private lateinit var monthList: ArrayList<Int>
    /**
     * Keys are "{year}-{month}" with no zero padding. HashSet.add returns false for a key already
     * present, so a month's offers are appended to the shared list at most once.
     */
    private val loadedMonths = HashSet<String>()

    /**
     * Assigned in setupTable and replaced on every rebuild; the scroll helpers and onCellClicked
     * read it, so they need a table to have been built first.
     */
    lateinit var tableViewAdapter: OffersTableAdapter
    private lateinit var mTableView: TableView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.amadeus_special_offer_day_choice_ar)

        // Stays false when the extra is absent.
        if (intent != null && intent.hasExtra("isYouthOffer")) {
            isYouthOffer = intent.extras!!.getBoolean("isYouthOffer")
        }

        monthList = ArrayList()
        // Calling toString on a missing String extra yields the text "null", not a null value; the
        // same holds for the other string fields below.
        searchState.themeId = intent.extras?.getString("themeId").toString()
        searchState.onlyOutbound = intent.extras?.getBoolean("onlyWay") ?: false
        searchState.iataFrom = intent.extras?.getString("iataFrom").toString()
        searchState.cityFrom = intent.extras?.getString("cityFrom").toString()
        searchState.iataTo = intent.extras?.getString("iataTo").toString()
        searchState.cityTo = intent.extras?.getString("cityTo").toString()
        // Months here are one-based, 1 to 12, as updateMonthLabel and the wrap-around in the
        // companion show. A missing key reads as 0, while missing extras throw on the `!!`
        // assertion.
        searchState.month = intent.extras!!.getInt("monthSelected")
        searchState.day = intent.extras!!.getInt("daySelected")
        searchState.year = intent.extras!!.getInt("yearSelected")
        searchState.monthStart = intent.extras!!.getInt("monthStart")
        searchState.yearStart = intent.extras!!.getInt("yearStart")
        searchState.monthEnd = intent.extras!!.getInt("monthEnd")
        searchState.yearEnd = intent.extras!!.getInt("yearEnd")
        // The initial offers are required; a missing parcelable throws on the `!!` assertion.
        searchState.offers = intent.extras!!.getParcelable<OffersResponse>("offers")!!

        val cityFromTextView = findViewById<TextView>(R.id.ama_offer_from)
        cityFromTextView.text = searchState.cityFrom
        val cityToTextView = findViewById<TextView>(R.id.ama_offer_to)
        cityToTextView.text = searchState.cityTo

        mTableView = findViewById(R.id.tableview)
        if (isYouthOffer) {
            passengerChoice.adults = 0
            passengerChoice.young = 1
        } else {
            passengerChoice.adults = 1
            passengerChoice.young = 0
        }

        passengerChoice.children = 0
        passengerChoice.infants = 0

        // An empty initial list triggers a fetch for the chosen month. Setting selectedMonth and
        // selectedYear first means an empty reply leaves the same month in place. Otherwise the
        // start month is marked as loaded, so returning to it later does not append its offers
        // again.
        val val1 = searchState.offers.offers!!
        if (val1.isEmpty()) {
            selectedMonth = searchState.month
            selectedYear = searchState.year
            loadOffersForMonth(searchState.month, searchState.year)
            setupNavigationButtons()

        } else {
            loadedMonths.add("${searchState.year}-${searchState.month}")
            initTable(this)

            setupNavigationButtons()
            refreshMonthLabel(this)


        }

    }

    override fun onResume() {
        super.onResume()
        // Rebuilt on every resume; the action bar's close action finishes the activity.
        val titlePage = String.format(getString(R.string.special_offers_for_destination), searchState.cityTo)
        showCustomActionBar(titlePage, null, "", null, true, false, null, View.OnClickListener { handleCloseClick(this, it) })
    }


    /**
     * Row header data is split on "-" and read as year-month-day. The first row whose month part
     * equals searchState.month is scrolled into view; leading zeros parse fine, so "04" matches
     * month 4. Null data or data with fewer than two parts throws.
     */
    fun scrollToStartMonth() {
        val arrayRow = tableViewAdapter.getRowHeaders() as? List<TableRow>
        if(arrayRow != null) {
            for ((index, value) in arrayRow.withIndex()) {
                val identificativo = value.getData()?.split("-")
                val anno = identificativo?.get(0)
                val mese = identificativo?.get(1)
                val giorno = identificativo?.get(2)
                if (Integer.parseInt(mese) == searchState.month) {
                    // startScrollPosition lives in the companion, so it is shared by every
                    // instance of this activity.
                    startScrollPosition = index
                    mTableView.scrollToRowPosition(startScrollPosition)
                    break
                }


            }
        }
    }

    /**
     * Same search as scrollToStartMonth, but over the column headers (return dates), scrolling
     * horizontally.
     */
    fun scrollToEndMonth() {
        val arrayColumn =  tableViewAdapter.getColumnHeaders() as? List<TableColumn>
        if(arrayColumn != null) {
            for ((index, value) in arrayColumn.withIndex()) {
                val identificativo = value.getData()?.split("-")
                val anno = identificativo?.get(0)
                val mese = identificativo?.get(1)
                val giorno = identificativo?.get(2)
                if (Integer.parseInt(mese) == searchState.month) {
                    endScrollPosition = index
                    mTableView.scrollToColumnPosition(endScrollPosition)
                    break
                }


            }
        }
    }

    /**
     * Refreshes the label before the request, so the target month shows at once; the callback
     * refreshes it again with the final month.
     */
    private fun loadOffersForMonth(month: Int, year: Int) {

        refreshMonthLabel(this)
        requestOffers(month, year)

    }
    /**
     * Builds the offers query from the route in searchState, with fixed country, market and
     * currency, oneWay set to false, and a fare type of "youth" or "eco".
     */
    private fun requestOffers(month: Int, year: Int) {
        val offersRequest = OffersRequest()
        offersRequest.country = "IT"
        offersRequest.market = "IT"
        offersRequest.origin = searchState.iataFrom
        offersRequest.destination = searchState.iataTo
        offersRequest.oneWay = false

        if (isYouthOffer) {
            offersRequest.fareType = "youth"
        } else offersRequest.fareType = "eco"

        offersRequest.month = month
        offersRequest.currency = "EUR"
        offersRequest.year = year

        // The request language is the language code of the locale returned by LocaleHelper.
        val language = LocaleHelper.getLocale(mainActivity).language
        offersRequest.language = language
        // Paired with hideProgress, which is called first in both callback paths.
        showProgress()
        fetchOffers(offersRequest)

    }

    /**
     * Takes a zero-based index into the locale's month names from DateFormatSymbols. An
     * out-of-range index returns "Wrong"; otherwise the first letter is upper-cased, so index 0 in
     * Italian gives "Gennaio".
     */
    private fun getMonthName(monthSelected: Int): String {
        val locale= LocaleHelper.getLocale(mainActivity)
        val dfs = DateFormatSymbols(locale)
        val months = dfs.months
        var value = "wrong"
        if (monthSelected >= 0 && monthSelected < 12) {
            value = months[monthSelected]
        }
        return value.capitalize()
    }
    /**
     * Sends the request asynchronously through Retrofit's enqueue; on Android, Retrofit delivers
     * the callbacks on the main thread, which is why they can touch views directly. When
     * requestOffers returns null, nothing is sent.
     */
    private fun fetchOffers(  offersRequest: OffersRequest) {

        val call = ApiClient.requestOffers(offersRequest)
        call?.enqueue(object : Callback<OffersResponse> {
            override fun onFailure(call: Call<OffersResponse>, throwable: Throwable) {
                call.cancel()
                hideProgress()
                AnalyticsManager.getInstance().trackEvent(applicationContext, "amadeus_offer_offers", "https://integration.airline.example/exp-eapi-mobile/api/offer/offers", throwable.message, AnalyticsEvent.SCREEN_SPECIAL_OFFERS_ROUND_TRIP_ACTIVITY.value)
                mainActivity.showErrorDialog(mainActivity, throwable.message)
                Log.e(logTag2, throwable.localizedMessage ?: "Error invoking Special Offers API service")
            }

            override fun onResponse(call: Call<OffersResponse>, response: Response<OffersResponse>) {
                hideProgress()
                // The success path needs a 2xx status, a non-null body and a null errors field;
                // every other case falls through to the error dialog below.
                if (response.isSuccessful() && response.body()!= null) {
                    if(response.body()!!.errors == null) {
                        AnalyticsManager.getInstance().trackResponse(applicationContext, "amadeus_offer_offers", "https://integration.airline.example/exp-eapi-mobile/api/offer/offers", Gson().toJson(response.body()), AnalyticsEvent.SCREEN_SPECIAL_OFFERS_ROUND_TRIP_ACTIVITY.value)
                        // This is true only for a non-null empty list. A null offers list takes
                        // the else branch, which skips the merge but still rebuilds the table from
                        // the offers already held.
                        if(response.body()!!.offers?.size == 0) {
                            // nessuna offerta: ripristina mese e anno precedenti
                            searchState.month = selectedMonth
                            searchState.year = selectedYear
                        } else {
                            val newOffers = response.body()!!.offers
                            // The `&&` short-circuits, so the month key is recorded only when
                            // there are offers to append.
                            if(newOffers != null && loadedMonths.add("${offersRequest.year}-${offersRequest.month}")) {
                                searchState.offers.offers?.addAll(newOffers)
                            }
                            // Commits the newly shown month as the fallback for the next
                            // navigation.
                            selectedMonth = searchState.month
                            selectedYear = searchState.year
                            // The table is rebuilt from the whole merged list, and the scroll
                            // helpers then read the new adapter's headers.
                            initTable(this@SpecialOffersAmadeusSlideChoiceDayARActivity)
                            scrollToStartMonth()
                            scrollToEndMonth()
                        }
                        // After an empty reply this shows the restored month rather than the one
                        // that was requested.
                        refreshMonthLabel(this@SpecialOffersAmadeusSlideChoiceDayARActivity)
                        return
                    }
                }
                // Reached when response.isSuccessful() is false, the body is null or the body carries errors;
                // only the first error's detail is tracked.
                AnalyticsManager.getInstance().trackEvent(applicationContext, "amadeus_offer_offers", "https://integration.airline.example/exp-eapi-mobile/api/offer/offers", response.body()?.errors?.firstOrNull()?.detail, AnalyticsEvent.SCREEN_SPECIAL_OFFERS_ROUND_TRIP_ACTIVITY.value)
                mainActivity.showErrorDialog(mainActivity, getErrorMessage(mainActivity, response.body()?.errors))
            }
        })
    }

    /**
     * Both arrows route through the companion handlers, passing this activity explicitly.
     */
    private fun setupNavigationButtons() {
        // Logica per navigare ai mesi precedenti/successivi
        val imgPrevMonth = findViewById<ImageView>(R.id.img_prev_month)

        val activity = this

        findViewById<ImageView>(R.id.img_next_month).setOnClickListener(View.OnClickListener { view: View? ->
            handleNextMonthClick(activity, view)
        })

        imgPrevMonth.setOnClickListener(View.OnClickListener { view: View? ->
            handlePrevMonthClick(activity, view)
        })

    }


    private fun initTable(activity: SpecialOffersAmadeusSlideChoiceDayARActivity) {
        activity.setupTable()
    }


    /**
     * Creates a new model and adapter on every call, and registers this activity for cell clicks.
     */
    private fun setupTable() {
        val tableViewModel =  OffersTableModel(
            this, searchState.offers.offers
        )

        tableViewAdapter = OffersTableAdapter(tableViewModel)
        mTableView.setAdapter(tableViewAdapter)
        mTableView.setTableViewListener(this)

        tableViewAdapter.setData(
            tableViewModel.getColumnHeaderList(), tableViewModel.getRowHeaderList(), tableViewModel.getCellList()
        )
    }



    private fun refreshMonthLabel(activity: SpecialOffersAmadeusSlideChoiceDayARActivity) {
        activity.updateMonthLabel()
    }

    /**
     * Example: month 3 produces the third month name, two spaces and the year.
     */
    private fun updateMonthLabel() {
        // crea un nome mese + anno
        monthList.add(searchState.month - 1)
        val monthName = getMonthName(searchState.month - 1)
        val findViewById = findViewById<TextView>(R.id.text_month)
        val content = monthName + "  " + searchState.year
        findViewById.text = content

    }

    /**
     * These scroll positions are static, shared by all instances.
     */
    companion object {
        private var startScrollPosition = 0
         private var endScrollPosition = 0

        private fun onCloseClicked(activity: SpecialOffersAmadeusSlideChoiceDayARActivity, view: View?) {
            activity.finish()
        }

        /**
         * Saves the current month as the fallback, then steps back one month; from month 1 it
         * wraps to month 12 of the previous year.
         */
        private fun onPrevMonthClicked(activity: SpecialOffersAmadeusSlideChoiceDayARActivity, view: View?) {
            activity.selectedMonth = activity.searchState.month
            activity.selectedYear = activity.searchState.year
            activity.searchState.month = activity.searchState.month - 1
            if (activity.searchState.month < 1) {
                activity.searchState.month = 12
                activity.searchState.year = activity.searchState.year - 1
                activity.loadOffersForMonth(
                    activity.searchState.month, activity.searchState.year
                )
            } else {
                activity.loadOffersForMonth(
                    activity.searchState.month, activity.searchState.year
                )
            }
        }

        /**
         * Steps forward one month; from month 12 it wraps to month 1 of the next year.
         */
        private fun onNextMonthClicked(activity: SpecialOffersAmadeusSlideChoiceDayARActivity, view: View?) {
            activity.selectedMonth = activity.searchState.month
            activity.selectedYear = activity.searchState.year
            // Navigazione al mese successivo
            activity.searchState.month = activity.searchState.month + 1
            if (activity.searchState.month > 12) {
                activity.searchState.year = activity.searchState.year + 1
                activity.searchState.month = 1
                activity.loadOffersForMonth(activity.searchState.month, activity.searchState.year)
            } else {
                activity.loadOffersForMonth(activity.searchState.month, activity.searchState.year)
            }
        }

        private fun handleNextMonthClick(
            activity: SpecialOffersAmadeusSlideChoiceDayARActivity, view: View?
        ) = onNextMonthClicked(activity, view)

        private fun handleCloseClick(
            activity: SpecialOffersAmadeusSlideChoiceDayARActivity, view: View?
        ) = onCloseClicked(activity, view)

        private fun handlePrevMonthClick(
            activity: SpecialOffersAmadeusSlideChoiceDayARActivity, view: View?
        ) = onPrevMonthClicked(activity, view)
    }

    override fun onCellDoubleClicked(cellView: RecyclerView.ViewHolder, row: Int, column: Int) {

    }

    /**
     * For each row list from the adapter, updateSelection runs with the clicked position and the
     * clicked cell's id. The cell lookup throws if the adapter returns null.
     */
    override fun onCellClicked(cellView: RecyclerView.ViewHolder, row: Int, column: Int) {
        for (c in (tableViewAdapter.getCells() as? List<List<TableCell>>).orEmpty()) {
            val url = tableViewAdapter.getCell(column, row)!! as TableCell
            TableCellHelper.updateSelection(c, row, column, url.getId())
        }

        // Header data become the trip dates; a null header is stored as the text "null".
        val rowHeader = tableViewAdapter.getRowHeader(row)
        searchState.departureDate = rowHeader?.getData().toString()

        val columnHeader = tableViewAdapter.getColumnHeader(column)
        searchState.returnDate = columnHeader?.getData().toString()

        // The passenger sheet opens only for a selected cell whose text is not "-", with the
        // profile matching the offer type.
        if(cellView.itemView.isSelected && cellView.itemView.findViewById<TextView>(R.id.cell_data).text != "-") {
            val passengersBottomSheet = PassengersBottomSheet(this)
            passengersBottomSheet.hideable = true
            passengersBottomSheet.setPassengersChoice(passengerChoice)
            if(isYouthOffer) {
                passengersBottomSheet.profile = ShortCodeCategory.YTH
            } else {
                passengersBottomSheet.profile = ShortCodeCategory.RES
            }
            passengersBottomSheet.setCancelable(true)
            passengersBottomSheet.show(supportFragmentManager, "TAG_BOTTOM_SHEET_PASSENGERS_DATA")
        }

        // Redraws the grid so the selection change applied above becomes visible.
        tableViewAdapter.refresh();

    }

    override fun onCellLongPressed(cellView: RecyclerView.ViewHolder, row: Int, column: Int) {

    }

    override fun onRowHeaderClicked(rowHeaderView: RecyclerView.ViewHolder, p1: Int) {

    }
    override fun onRowHeaderDoubleClicked(rowHeaderView: RecyclerView.ViewHolder, p1: Int) {

    }
    override fun onRowHeaderLongPressed(rowHeaderView: RecyclerView.ViewHolder, p1: Int) {

    }
    override fun onColumnHeaderClicked(columnHeaderView: RecyclerView.ViewHolder, p1: Int) {

    }
    override fun onColumnHeaderDoubleClicked(columnHeaderView: RecyclerView.ViewHolder, p1: Int) {

    }
    override fun onColumnHeaderLongPressed(columnHeaderView: RecyclerView.ViewHolder, p1: Int) {

    }
    /**
     * Builds the Travel from the route and from the dates stored by the last cell click, then
     * starts the flight search with the chosen passengers.
     */
    override fun onPassengersSelected(
        passengerChoiceItem: PassengersChoiceItem, passengerCategory: ShortCodeCategory
    ) {
        val travel = Travel(
            searchState.iataFrom,
            searchState.iataTo,
            searchState.onlyOutbound,
            searchState.departureDate,
            searchState.returnDate
        )

        val flightSearchPresenter =  FlightSearchPresenter()
        flightSearchPresenter.start(mainActivity, passengerChoiceItem, passengerCategory, travel, isYouthOffer, AnalyticsEvent.SCREEN_SPECIAL_OFFERS_ROUND_TRIP_ACTIVITY.value)

    }
}
