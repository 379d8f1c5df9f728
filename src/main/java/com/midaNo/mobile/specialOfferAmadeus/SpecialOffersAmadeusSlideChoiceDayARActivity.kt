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
import app.tableview.listener.a_2
import offers.OffersResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import booking.search.FlightSearchPresenter
import search.getErrorMessage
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
import offersearch.OfferData
import app.network.ApiClient
import midaNo.mobile.R
import offerrequest.OffersRequest
import java.text.DateFormatSymbols

class SpecialOffersAmadeusSlideChoiceDayARActivity : BookingActivity(),
    PassengersBottomSheet.PassengerChoiceListener, a_2 {

    val logTag2: String = SpecialOffersAmadeusSlideChoiceDayARActivity::class.java.simpleName

    private val searchState : OfferData = OfferData()
    private var passengerChoice =  PassengersChoiceItem()
    private var isYouthOffer: Boolean = false
    private var selectedMonth: Int=0
    private var selectedYear: Int = 0
    private lateinit var monthList: ArrayList<Int>

    lateinit var tableViewAdapter: OffersTableAdapter
    private lateinit var mTableView: TableView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.amadeus_special_offer_day_choice_ar)

        if (intent != null && intent.hasExtra("isYouthOffer")) {
            isYouthOffer = intent.extras!!.getBoolean("isYouthOffer")
        }

        monthList = ArrayList()
        // A missing string extra turns into the text "null" through toString(), not into a null
        // value.
        searchState.setThemeId(intent.extras?.getString("themeId").toString())
        searchState.setOnlyWay(intent.extras?.getBoolean("onlyWay") ?: false)
        searchState.setIataFrom(intent.extras?.getString("iataFrom").toString())
        searchState.setCityFrom(intent.extras?.getString("cityFrom").toString())
        searchState.setIataTo(intent.extras?.getString("iataTo").toString())
        searchState.setCityTo(intent.extras?.getString("cityTo").toString())
        searchState.setMonthSelected(intent.extras!!.getInt("monthSelected"))
        searchState.setDaySelected(intent.extras!!.getInt("daySelected"))
        searchState.setYearSelected(intent.extras!!.getInt("yearSelected"))
        searchState.setMonthStart(intent.extras!!.getInt("monthStart"))
        searchState.setYearStart(intent.extras!!.getInt("yearStart"))
        searchState.setMonthEnd(intent.extras!!.getInt("monthEnd"))
        searchState.setYearEnd(intent.extras!!.getInt("yearEnd"))
        // The "offers" extra is required; without it onCreate throws.
        searchState.setOffers(intent.extras!!.getParcelable<OffersResponse>("offers")!!)

        val cityFromTextView = findViewById<TextView>(R.id.ama_offer_from)
        cityFromTextView.text = searchState.getCityFrom()
        val cityToTextView = findViewById<TextView>(R.id.ama_offer_to)
        cityToTextView.text = searchState.getCityTo()

        mTableView = findViewById(R.id.tableview)
        // Youth offers search for one young passenger, others for one adult; no children or
        // infants at the start.
        if (isYouthOffer) {
            passengerChoice.setAdults(0);
            passengerChoice.setYoung(1);
        } else {
            passengerChoice.setAdults(1);
            passengerChoice.setYoung(0);
        }

        passengerChoice.setChildren(0);
        passengerChoice.setInfants(0);

        val val1 = searchState.getOffers().getOfferList()!!
        if (val1.size < 0) {
            loadOffersForMonth(searchState.getMonthSelected(), searchState.getYearStart())

        } else {
            initTable(this)

            setupNavigationButtons()
            refreshMonthLabel(this)


        }

    }

    override fun onResume() {
        super.onResume()
        val titlePage = String.format(getString(R.string.special_offers_for_destination), searchState.getCityTo())
        // The action bar is rebuilt on every resume, titled with the destination city; its close
        // action finishes the activity.
        showCustomActionBar(titlePage, null, "", null, true, false, null, View.OnClickListener { handleCloseClick(this, it) })
    }


    fun scrollToStartMonth() {
        val arrayRow = tableViewAdapter.u() as? List<TableRow>
        if(arrayRow != null) {
            for ((index, value) in arrayRow.withIndex()) {
                // Header data is split on "-" and its second field is read as the month, compared
                // with the 1-based selected month; the first matching index is used.
                val identificativo = value.getData()?.split("-")
                val anno = identificativo?.get(0)
                val mese = identificativo?.get(1)
                val giorno = identificativo?.get(2)
                if (Integer.parseInt(mese) == searchState.getMonthSelected()) {
                    // Kept in the companion object, so the value is shared by every instance of
                    // this activity.
                    startScrollPosition = index
                    mTableView.o(startScrollPosition)
                    break
                }


            }
        }
    }

    fun scrollToEndMonth() {
        val arrayColumn =  tableViewAdapter.v() as? List<TableColumn>
        if(arrayColumn != null) {
            for ((index, value) in arrayColumn.withIndex()) {
                val identificativo = value.getData()?.split("-")
                val anno = identificativo?.get(0)
                val mese = identificativo?.get(1)
                val giorno = identificativo?.get(2)
                if (Integer.parseInt(mese) == searchState.getMonthSelected()) {
                    endScrollPosition = index
                    mTableView.p(endScrollPosition)
                    break
                }


            }
        }
    }

    private fun loadOffersForMonth(month: Int, year: Int) {

        // The label shows the requested month while loading, and the response handler refreshes it
        // again, reverting it if that month has no offers.
        refreshMonthLabel(this)
        requestOffers(month, year)

    }
    private fun requestOffers(month: Int, year: Int) {
        val offersRequest = OffersRequest()
        offersRequest.setCountry("IT")
        offersRequest.setMarket("IT")
        offersRequest.setOrigin(searchState.getIataFrom())
        offersRequest.setDestination(searchState.getIataTo())
        offersRequest.setOneWay(false)

        if (isYouthOffer) {
            // The fare family follows the same youth flag that picks the passenger profile in the
            // bottom sheet.
            offersRequest.setFareFamily("youth")
        } else offersRequest.setFareFamily("eco")

        offersRequest.setMonth(month)
        offersRequest.setCurrency("EUR")
        offersRequest.setYear(year)

        val language = LocaleHelper.getLocale(mainActivity).language
        offersRequest.setLanguage(language)
        // The loading indicator is hidden in both the failure and the response callbacks.
        showProgress()
        fetchOffers(offersRequest)

    }

    private fun getMonthName(monthSelected: Int): String {
        val locale= LocaleHelper.getLocale(mainActivity)
        val dfs = DateFormatSymbols(locale)
        val months = dfs.months
        var value = "wrong"
        // Any index outside 0..11 gives the text "wrong" instead of throwing.
        if (monthSelected >= 0 && monthSelected < 12) {
            value = months[monthSelected]
        }
        return value.capitalize()
    }
    private fun fetchOffers(  offersRequest: OffersRequest) {

        val call = ApiClient.requestOffers(offersRequest)
        call?.enqueue(object : Callback<OffersResponse> {
            override fun onFailure(call: Call<OffersResponse>, throwable: Throwable) {
                // On failure the call is cancelled, then the error is tracked, shown and logged.
                call.cancel()
                hideProgress()
                AnalyticsManager.getInstance().trackEvent(applicationContext, "amadeus_offer_offers", "https://integration.airline.example/exp-eapi-mobile/api/offer/offers", throwable.message, AnalyticsEvent.SCREEN_SPECIAL_OFFERS_ROUND_TRIP_ACTIVITY.get())
                mainActivity.showErrorDialog(mainActivity, throwable.message)
                Log.e(logTag2, throwable.localizedMessage ?: "Error invoking Special Offers API service")
            }

            override fun onResponse(call: Call<OffersResponse>, response: Response<OffersResponse>) {
                hideProgress()
                if (response.isSuccessful() && response.body()!= null) {
                    if(response.body()!!.getErrors() == null) {
                        AnalyticsManager.getInstance().trackResponse(applicationContext, "amadeus_offer_offers", "https://integration.airline.example/exp-eapi-mobile/api/offer/offers", Gson().toJson(response.body()), AnalyticsEvent.SCREEN_SPECIAL_OFFERS_ROUND_TRIP_ACTIVITY.get())
                        // An empty offer list puts back the month and year saved before
                        // navigating, so the label below falls back to the last month that had
                        // offers.
                        if(response.body()!!.getOfferList()?.size == 0) {
                            // nessuna offerta: ripristina mese e anno precedenti
                            searchState.setMonthSelected(selectedMonth)
                            searchState.setYearSelected(selectedYear)
                        } else {
                            val newOffers = response.body()!!.getOfferList()
                            if(newOffers != null) {
                                // New offers are appended to the list already held, so the table
                                // keeps earlier months and grows with each successful month.
                                searchState.getOffers().getOfferList()?.addAll(newOffers)
                            }
                            // The fallback month is moved forward only after offers arrive, so a
                            // later empty month reverts to this one.
                            selectedMonth = searchState.getMonthSelected()
                            selectedYear = searchState.getYearSelected()
                            // The table is rebuilt from the whole accumulated list before
                            // scrolling, so the scroll searches rows and columns that include the
                            // new month.
                            initTable(this@SpecialOffersAmadeusSlideChoiceDayARActivity)
                            scrollToStartMonth()
                            scrollToEndMonth()
                        }
                        refreshMonthLabel(this@SpecialOffersAmadeusSlideChoiceDayARActivity)
                        return
                    }
                }
                // Reached when response.isSuccessful() is false, the body is null or the body carries errors;
                // only the first error's detail is tracked.
                AnalyticsManager.getInstance().trackEvent(applicationContext, "amadeus_offer_offers", "https://integration.airline.example/exp-eapi-mobile/api/offer/offers", response.body()?.getErrors()?.get(0)?.detail, AnalyticsEvent.SCREEN_SPECIAL_OFFERS_ROUND_TRIP_ACTIVITY.get())
                mainActivity.showErrorDialog(mainActivity, getErrorMessage(mainActivity, response.body()?.getErrors()))
            }
        })
    }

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


    private fun setupTable() {
        val tableViewModel =  OffersTableModel(
            this, searchState.getOffers().getOfferList()
        )

        tableViewAdapter = OffersTableAdapter(tableViewModel)
        mTableView.setAdapter(tableViewAdapter)
        mTableView.setTableViewListener(this)

        tableViewAdapter.A(
            tableViewModel.getColumnHeaderList(), tableViewModel.getRowHeaderList(), tableViewModel.getCellList()
        )
    }



    private fun refreshMonthLabel(activity: SpecialOffersAmadeusSlideChoiceDayARActivity) {
        activity.updateMonthLabel()
    }

    private fun updateMonthLabel() {
        // crea un nome mese + anno
        monthList.add(searchState.getMonthSelected() - 1)
        val monthName = getMonthName(searchState.getMonthSelected() - 1)
        val findViewById = findViewById<TextView>(R.id.text_month)
        val content = monthName + "  " + searchState.getYearSelected()
        findViewById.text = content

    }

    companion object {
        private var startScrollPosition = 0
         private var endScrollPosition = 0

        private fun onCloseClicked(activity: SpecialOffersAmadeusSlideChoiceDayARActivity, view: View?) {
            activity.finish()
        }

        private fun onPrevMonthClicked(activity: SpecialOffersAmadeusSlideChoiceDayARActivity, view: View?) {
            // The current month and year are saved before changing them, so an empty response can
            // restore them.
            activity.selectedMonth = activity.searchState.getMonthSelected()
            activity.selectedYear = activity.searchState.getYearSelected()
            // Months are 1-based here: month 1 steps back to month 12 of the previous year.
            activity.searchState.setMonthSelected(activity.searchState.getMonthSelected() - 1)
            if (activity.searchState.getMonthSelected() < 1) {
                activity.searchState.setMonthSelected(12)
                activity.searchState.setYearSelected(activity.searchState.getYearSelected() - 1)
                activity.loadOffersForMonth(
                    activity.searchState.getMonthSelected(), activity.searchState.getYearSelected()
                )
            } else {
                activity.loadOffersForMonth(
                    activity.searchState.getMonthSelected(), activity.searchState.getYearSelected()
                )
            }
        }

        private fun onNextMonthClicked(activity: SpecialOffersAmadeusSlideChoiceDayARActivity, view: View?) {
            activity.selectedMonth = activity.searchState.getMonthSelected()
            activity.selectedYear = activity.searchState.getYearSelected()
            // Navigazione al mese successivo
            activity.searchState.setMonthSelected(activity.searchState.getMonthSelected() + 1)
            if (activity.searchState.getMonthSelected() > 12) {
                activity.searchState.setYearSelected(activity.searchState.getYearSelected() + 1)
                activity.searchState.setMonthSelected(1)
                activity.loadOffersForMonth(activity.searchState.getMonthSelected(), activity.searchState.getYearSelected())
            } else {
                activity.loadOffersForMonth(activity.searchState.getMonthSelected(), activity.searchState.getYearSelected())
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

    override fun K(cellView: RecyclerView.ViewHolder, row: Int, column: Int) {

    }

    override fun B(cellView: RecyclerView.ViewHolder, row: Int, column: Int) {
        // Selection is updated in every row list of cells, using the id of the clicked cell.
        for (c in (tableViewAdapter.r() as? List<List<TableCell>>).orEmpty()) {
            val url = tableViewAdapter.p(row, column)!! as TableCell
            TableCellHelper.updateSelection(c, row, column, url.getId())
        }

        // The row header gives the departure date and the column header the return date; a missing
        // header is stored as the text "null".
        val rowHeader = tableViewAdapter.s(row)
        searchState.setDepartureDate(rowHeader?.getData().toString())

        val columnHeader = tableViewAdapter.w(column)
        searchState.setReturnDate(columnHeader?.getData().toString())

        // The passenger sheet opens only when the clicked cell ends up selected and doesn't show
        // "-".
        if(cellView.itemView.isSelected && cellView.itemView.findViewById<TextView>(R.id.cell_data).text != "-") {
            val passengersBottomSheet = PassengersBottomSheet(this)
            passengersBottomSheet.setHideable(true)
            passengersBottomSheet.setPassengersChoice(passengerChoice)
            if(isYouthOffer) {
                // The profile matches the fare family used in the request: YTH for youth, RES
                // otherwise.
                passengersBottomSheet.setProfile(ShortCodeCategory.YTH)
            } else {
                passengersBottomSheet.setProfile(ShortCodeCategory.RES)
            }
            passengersBottomSheet.setCancelable(true)
            passengersBottomSheet.show(supportFragmentManager, "TAG_BOTTOM_SHEET_PASSENGERS_DATA")
        }

        tableViewAdapter.z();

    }

    override fun y(cellView: RecyclerView.ViewHolder, row: Int, column: Int) {

    }

    override fun Q(rowHeaderView: RecyclerView.ViewHolder, p1: Int) {

    }
    override fun l0(rowHeaderView: RecyclerView.ViewHolder, p1: Int) {

    }
    override fun r0(rowHeaderView: RecyclerView.ViewHolder, p1: Int) {

    }
    override fun b0(columnHeaderView: RecyclerView.ViewHolder, p1: Int) {

    }
    override fun j0(columnHeaderView: RecyclerView.ViewHolder, p1: Int) {

    }
    override fun n0(columnHeaderView: RecyclerView.ViewHolder, p1: Int) {

    }
    override fun onPassengersSelected(
        passengerChoiceItem: PassengersChoiceItem, passengerCategory: ShortCodeCategory
    ) {
        // Departure and return dates come from the last clicked cell.
        val travel = Travel(
            searchState.getIataFrom(),
            searchState.getIataTo(),
            searchState.isOnlyWay(),
            searchState.getDepartureDate(),
            searchState.getReturnDate()
        )

        val flightSearchPresenter =  FlightSearchPresenter()
        flightSearchPresenter.searchFlights(mainActivity, passengerChoiceItem, passengerCategory, travel, isYouthOffer, AnalyticsEvent.SCREEN_SPECIAL_OFFERS_ROUND_TRIP_ACTIVITY.get())

    }
}
