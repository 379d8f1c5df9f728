/*
 * Shows a list of special-offer destinations from one departure airport, lets the user narrow it
 * by maximum price and trip type and sort it, and on a tap fetches that destination's available
 * months and opens the month picker. The list comes either ready-made in the launching intent or
 * from an asynchronous destinations request. The full response is kept in destinations, and every
 * later filter or sort change rebuilds the shown list from it through filterAndSortDestinations.
 * The filter and sort bottom sheets report back through the listener methods this activity
 * implements, and only a change of trip type goes back to the server.
 */
package com.midaNo.mobile.specialOfferAmadeus

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager

import app.core.BaseActivity
import app.destinations.model.DestinationsRequest
import app.network.ApiClient
import app.offers2.DestinationOfferAdapter
import app.passenger.AirportDatabase
import app.passenger.LocaleHelper
import app.passenger.AppUtils.formatAmount as convertPrice
import app.passengers.ui.FilterBottomSheet
import app.passengers.ui.OrderByBottomSheet

import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse

import booking.search.getErrorMessage

import com.google.gson.Gson

import airline.mobile.R

import data.request.MonthsRequest

import filters.FilterItem
import filters.OrderByFiltersItem

import app.model.destinations.DestinationsResponse
import app.model.destinations.DestinationsResponse.DestinationItem

import monthmodel.MonthsResponse

import kotlin.math.roundToInt

class SpecialOffersAmadeusDestinationsActivity : BaseActivity(), FilterBottomSheet.FilterBottomSheetListener, OrderByBottomSheet.OrderBySelectionListener {
    /**
     * Created in setupDestinationsList during onCreate; the click listener, network callbacks and
     * sheet callbacks all assume it exists, so it must be built before any of them use it.
     */
    private lateinit var specialOfferDestinationAdapter: DestinationOfferAdapter
    val tag: String = SpecialOffersAmadeusDestinationsActivity::class.java.simpleName
    /**
     * Last full, unfiltered response; filtering never modifies it, so lowering and then raising
     * the price limit brings hidden items back.
     */
    private var destinations: DestinationsResponse? = null

    private var onlyWay = false
    private var iataFrom = ""
    private var cityFrom = ""
    private var themeChoiced = ""
    /**
     * Set by selectDestination just before the months request, so the months callback can read the
     * tapped item's name and code.
     */
    private lateinit var itemSelectedCity: DestinationItem
    /**
     * Baseline built from the data by computeMaxPriceFilter: top price, last slider slot and offer
     * type 0; refreshFilterIcon compares the current filter against it.
     */
    private var defaultFilter = FilterItem()
    private var filter = FilterItem()
    private var orderByOptions = ArrayList<OrderByFiltersItem>()
    private var selectedOrder = OrderByFiltersItem()

    private var isYouthOffer = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.amadeus_special_offer_destination)

        // A missing extra or missing intent leaves the flag false; when true, the youth header is
        // shown and both requests ask for the "youth" cabin instead of "eco".
        isYouthOffer = if(intent?.hasExtra("isYouthOffer") == true){
            intent?.extras!!.getBoolean("isYouthOffer")
        }else{
            false
        }

        if(isYouthOffer){
            showYouthTitle()
            showCustomActionBar(getString(R.string.menu_youth_offers), null, "", null, true, null, null, null)
        }else{
            val title = intent.extras?.getString("themeChoicedText")!!
            showCustomActionBar(title, null, "", null, true, null, null, null)
        }

        // 0: order by price, 1: order by city name
        orderByOptions.add(OrderByFiltersItem(resources.getString(R.string.price_order_special_offers), 0))
        orderByOptions.add(OrderByFiltersItem(resources.getString(R.string.alpha_order_special_offers), 1))

        onlyWay = intent.extras?.getBoolean("onlyway") == true
        themeChoiced = intent.extras?.getString("themeChoiced").toString()
        cityFrom = intent.extras?.getString("cityfrom").toString()
        iataFrom = intent.extras?.getString("iatafrom").toString()
        // With destinations passed in, no request is made: only the price baseline is computed,
        // and the adapter later shows those cities unfiltered and unsorted.
        if (intent.hasExtra("destinations")) {
            destinations = intent.extras?.getParcelable("destinations")!!
            computeMaxPriceFilter()
        } else {
            requestDestinations(themeChoiced)
        }
        // The order matters: setupDestinationsList creates the adapter that setupAdapterListener
        // then attaches to.
        setupFilterClick()
        setupSortClick()
        setupDestinationsList()
        setupAdapterListener()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun setupFilterClick() {
        val filter = findViewById<ConstraintLayout>(R.id.ama_offer_filter_container)
        filter.setOnClickListener { view -> handleFilterClick(view)}
    }

    private fun handleFilterClick(view: View) {


        // Puts the slider ceiling back to the data's top price before the sheet reads the current
        // filter.
        filter.maxPrice=defaultFilter.maxPrice


        // The activity passes itself, so the sheet's result comes back through onFilterConfirmed
        // or onFilterCancelled.
        val bottomSheetDialogFragment = FilterBottomSheet(this@SpecialOffersAmadeusDestinationsActivity).apply {
            setHideable(true)
            setFilterItems(filter, defaultFilter)
            isCancelable = true
        }
        bottomSheetDialogFragment.show(this@SpecialOffersAmadeusDestinationsActivity.supportFragmentManager, "TAG_BOTTOM_SHEET_TYPE_FLIGHT")

    }

    private fun setupSortClick() {
        val sort = findViewById<TextView>(R.id.ama_ordinamento)
        sort.setOnClickListener { argument -> handleSortClick(argument)}
    }

    private fun handleSortClick(view: View) {

        // Offers the two options built in onCreate; the choice returns through onOrderBySelected.
        val bottomSheetDialogFragment = OrderByBottomSheet(this@SpecialOffersAmadeusDestinationsActivity).apply {
            hideable=true
            updateOrderByList(orderByOptions)
            isCancelable = true
        }
        bottomSheetDialogFragment.show(this@SpecialOffersAmadeusDestinationsActivity.supportFragmentManager, "TAG_BOTTOM_SHEET_TYPE_FLIGHT")
    }


    /**
     * maxPrice arrives as the price limit with "00" appended, and each price string is compared
     * after dropping its last two characters. Example: currentPrice 350 gives "35000", compared as
     * 350; a price "35099" becomes 350 and is kept because 350 < 351, while "35100" becomes 351
     * and is dropped. If either string has two characters or fewer, the item is kept without
     * comparing.
     */
    private fun filterAndSortDestinations(destinationList: ArrayList<DestinationItem?>?, maxPrice: String): ArrayList<DestinationItem> {
        var destination = ArrayList<DestinationItem>()
        destinationList?.filterNotNull()?.forEach {
            val price = it.price
            if (price!!.length> 2 && maxPrice.length>2){
                if (price.substring(0, price.length-2).toInt() < maxPrice.substring(0, maxPrice.length-2).toInt() + 1) {
                    destination.add(it)
                }
            } else {
                destination.add(it)
            }
        }

        // Any order value other than 0 or 1 leaves the filtered list in its response order.
        val order = selectedOrder.value
        when (order) {
            0 -> destination = destination.sortByPrice()
            1 -> destination = destination.sortByAlpha()
        }

        return destination
    }

    /**
     * Walks every city, keeps the highest converted price starting from 0.0, and uses it as both
     * the slider ceiling and the current limit. An empty list gives 0; a null list only resets
     * maxPrice and leaves defaultFilter as it was.
     */
    private fun computeMaxPriceFilter() {
        filter.maxPrice=0
        val list = destinations?.cities

        if (list != null) {
            var max: Double = 0.0
            for (cityDest in list) {
                val price : Double = convertPrice(cityDest?.price, ".").toDouble()
                if (price > max) max = price
            }

            filter.maxPrice= max.roundToInt()
            filter.currentPrice=  max.roundToInt()
            // Puts the slider on its last slot, so a fresh filter matches the baseline and the
            // filter icon stays hidden.
            filter.slidePosition = FilterBottomSheet.getSlideCount()-1

            // A copy, so later changes to filter don't move the baseline; its offer type is forced
            // to 0 whatever the user picked.
            defaultFilter=filter.copy()
            defaultFilter.offerType = 0
        }
    }

    private fun setupAdapterListener() {
        specialOfferDestinationAdapter.onItemClickListener = {
            selectDestination(it!!)
        }
    }

    private fun fetchDestinations(request: DestinationsRequest) {
        // The call is queued only if the client returns one; both callbacks hide the progress
        // started in requestDestinations.
        val call = ApiClient.requestDestinations(request)

        call?.enqueue(object : ApiCallback<DestinationsResponse> {
            override fun onFailure(call: ApiCall<DestinationsResponse>, t: Throwable) {
                call.cancel()
                hideProgress()

                var url = "https://integration.api.example/amadeus-eapi-mobile/api/offer/destination"
                AnalyticsManager.getInstance().trackEvent(applicationContext, "amadeus_offer_destination",
                    url, t.message, AnalyticsEvent.SCREEN_SPECIAL_OFFERS_DESTINATION_ACTIVITY.value)

                mainActivity.showErrorDialog(mainActivity, t.message)

                Log.e(tag, t.localizedMessage ?: "Error invoking Special Offers API service")
            }

            override fun onResponse(call: ApiCall<DestinationsResponse>, response: ApiResponse<DestinationsResponse>) {
                hideProgress()

                var url = "https://integration.api.example/amadeus-eapi-mobile/api/offer/destination"
                AnalyticsManager.getInstance().trackResponse(applicationContext, "amadeus_offer_destination",
                    url, Gson().toJson(response.body()), AnalyticsEvent.SCREEN_SPECIAL_OFFERS_DESTINATION_ACTIVITY.value)

                // Success needs an HTTP success code, a body and a null or empty error list;
                // anything else falls to the error dialog.
                if (response.isSuccessful && response.body() != null && (response.body()?.errors.isNullOrEmpty())) {
                    destinations = response.body()?.copy()
                    // The max price must be computed before the icon refresh and the filtering
                    // below, because both read filter.currentPrice.
                    computeMaxPriceFilter()

                    refreshFilterIcon(filter, defaultFilter)
                    // Filtering uses the freshly computed top price, so the first list after a
                    // response shows every city, sorted by the selected order.
                    specialOfferDestinationAdapter.updateItems(
                        filterAndSortDestinations(destinations?.cities, "${filter.currentPrice}00"),
                        onlyWay)
                } else {
                    var erroreMsg = response.body()?.errors?.get(0)?.detail
                    AnalyticsManager.getInstance().trackEvent(applicationContext, "amadeus_offer_destination",
                        url, erroreMsg, AnalyticsEvent.SCREEN_SPECIAL_OFFERS_DESTINATION_ACTIVITY.value)

                    mainActivity.showErrorDialog(mainActivity,
                        getErrorMessage(mainActivity, response.body()?.errors)
                    )
                }
            }
        })
    }

    private fun requestDestinations(theme: String) {
        // Also records the theme in a shared static field on MainSpecialOffersAmadeusActivity, so
        // that class sees the theme last requested here.
        MainSpecialOffersAmadeusActivity.themeChoice = theme

        val request = DestinationsRequest()
        request.country = ""
        request.market = ""
        request.iataDeparture = iataFrom
        request.currency = "EUR"
        request.cabin = if (isYouthOffer) { "youth" } else { "eco" }
        request.themeId = theme
        request.onlyOutbound = onlyWay
        request.dateStart = ""
        request.dateEnd = ""
        request.distance = ""
        request.prezzoEnd = ""
        request.prezzoStart = ""
        // The server order is fixed at 0; the user's chosen sort is applied on the device in
        // filterAndSortDestinations.
        request.orderBy = 0
        request.language = LocaleHelper.getLocale(mainActivity).language

        showProgress()
        fetchDestinations(request)
    }

    /**
     * Runs after a tap on a destination; on success it builds the month-picker intent and starts
     * it, otherwise it shows the error dialog and stays on this list.
     */
    private fun fetchMonths(request: MonthsRequest) {
        val call = ApiClient.requestMonths(request)

        call?.enqueue(object : ApiCallback<MonthsResponse> {
            override fun onFailure(call: ApiCall<MonthsResponse>, t: Throwable) {
                call.cancel()
                hideProgress()

                var url = "https://integration.api.example/amadeus-eapi-mobile/api/offer/months"
                AnalyticsManager.getInstance().trackEvent(applicationContext, "amadeus_offer_months",
                    url, t.message, AnalyticsEvent.SCREEN_SPECIAL_OFFERS_DESTINATION_ACTIVITY.value)

                mainActivity.showErrorDialog(mainActivity, t.message)

                Log.e(tag, t.localizedMessage ?: "Error invoking Special Offers API service")
            }

            override fun onResponse(call: ApiCall<MonthsResponse>, response: ApiResponse<MonthsResponse>) {
                hideProgress()

                var url = "https://integration.api.example/amadeus-eapi-mobile/api/offer/months"
                if (response.isSuccessful && response.body() != null && (response.body()?.errors.isNullOrEmpty())) {
                    val monthsResponse = response.body()!!

                    AnalyticsManager.getInstance().trackResponse(applicationContext, "amadeus_offer_months",
                        url, Gson().toJson(response.body()), AnalyticsEvent.SCREEN_SPECIAL_OFFERS_DESTINATION_ACTIVITY.value)

                    val intent = Intent(applicationContext, SpecialOffersAmadeusSlideChoiceMonthActivity::class.java)

                    intent.putExtra("months", response.body())
                    intent.putExtra("themeId", themeChoiced)
                    intent.putExtra("iataFrom", iataFrom)
                    intent.putExtra("cityFrom", cityFrom)
                    val iataTo = monthsResponse.iata
                    intent.putExtra("iataTo", iataTo)
                    // This first cityTo, taken from the response's code, is always replaced below,
                    // because putExtra with the same key overwrites the earlier value.
                    val cityTo = iataTo?.let { AirportDatabase(applicationContext).findAirportByCode(it).city }
                    intent.putExtra("cityTo", cityTo)
                    intent.putExtra("isYouthOffer", isYouthOffer)



                    // Prefers the tapped item's own city name; when that is null or empty, the
                    // name is looked up from the item's code in the airport database.
                    if (itemSelectedCity.cityName != null && itemSelectedCity.cityName!!.length > 0) {

                        intent.putExtra("cityTo", itemSelectedCity.cityName)
                        intent.putExtra("onlyWay", onlyWay)

                        startActivity(intent)
                    } else {
                        val cityTo2 = itemSelectedCity.iata?.let { AirportDatabase(applicationContext).findAirportByCode(it).city }

                        intent.putExtra("cityTo", cityTo2)
                        intent.putExtra("onlyWay", onlyWay)

                        startActivity(intent)

                    }
                } else {
                    var erroreMsg = response.body()?.errors?.get(0)?.detail
                    AnalyticsManager.getInstance().trackEvent(applicationContext, "amadeus_offer_months",
                        url, erroreMsg, AnalyticsEvent.SCREEN_SPECIAL_OFFERS_DESTINATION_ACTIVITY.value)

                    mainActivity.showErrorDialog(mainActivity,
                        getErrorMessage(mainActivity, response.body()?.errors)
                    )
                }
            }
        })
    }

    private fun selectDestination(iataToItem: DestinationItem) {
        // Stored first because fetchMonths' callback reads it to fill cityTo.
        itemSelectedCity = iataToItem

        val request = MonthsRequest()
        request.country = ""
        request.market = ""
        request.iataDeparture = iataFrom
        request.iataDestination = iataToItem.iata
        request.onlyOutbound = onlyWay
        request.currency = "EUR"
        request.cabin = if (isYouthOffer) { "youth" } else { "eco" }
        request.language = LocaleHelper.getLocale(mainActivity).language

        showProgress()
        fetchMonths(request)
    }

    private fun setupDestinationsList() {
        val destinationsList = findViewById<RecyclerView>(R.id.ama_offer_destinations_list)

        // Starts empty when the data is still being fetched; fetchDestinations fills it later
        // through updateItems.
        specialOfferDestinationAdapter = if (destinations == null) {
          DestinationOfferAdapter(this, ArrayList<DestinationItem>(), onlyWay)
        } else {
          DestinationOfferAdapter(this, destinations!!.cities, onlyWay)
        }

        destinationsList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        destinationsList.adapter = specialOfferDestinationAdapter
    }

    /**
     * Stores the sheet's filter and compares its trip type with the current onlyWay. The same type
     * only re-filters the held data by the new price limit; a different type changes onlyWay and
     * fetches again, since the request carries onlyOutbound.
     */
    override fun onFilterConfirmed(filterItem: FilterItem, filterItemDefault: FilterItem) {
        refreshFilterIcon(filterItem, filterItemDefault)

        this.filter=filterItem

        // a flag of 1 means one-way trips only
        if (onlyWay.equals(filterItem.offerType == 1)) {
            specialOfferDestinationAdapter.updateItems(
                filterAndSortDestinations(destinations?.cities, "${filterItem.currentPrice}00"),
                onlyWay)
        } else {
            // After the new response, computeMaxPriceFilter resets this same filter's prices and
            // slider, but its offer type stays 1; the baseline's is 0, so the icon stays visible
            // when a one-way filter is on.
            onlyWay = filterItem.offerType == 1

            requestDestinations(themeChoiced)
        }
    }

    /**
     * Keeps the sheet's filter state but leaves the shown list as it is; the next sort or confirm
     * applies it.
     */
    override fun onFilterCancelled(filterItem: FilterItem, filterItemDefault: FilterItem) {
        refreshFilterIcon(filterItem, filterItemDefault)

        this.filter=filterItem
    }

    /**
     * The icon is hidden only when both the slider slot and the offer type match the baseline; the
     * price values are not compared directly.
     */
    private fun refreshFilterIcon(filterItem: FilterItem, filterItemDefault: FilterItem) {
        val filterFlagView = findViewById<ImageView>(R.id.ama_image_choice_filter)
        filterFlagView.visibility =
            if (filterItem.slidePosition == filterItemDefault.slidePosition &&
                filterItem.offerType == filterItemDefault.offerType)
                View.GONE else View.VISIBLE
    }

    /**
     * Re-sorts the held data and applies the current price limit again, so sorting never brings
     * back items hidden by the filter.
     */
    override fun onOrderBySelected(orderByFiltersItem: OrderByFiltersItem) {
        selectedOrder = orderByFiltersItem

        specialOfferDestinationAdapter.updateItems(
            filterAndSortDestinations(destinations?.cities, "${filter.currentPrice}00"),
            onlyWay)
    }

    private class PriceComparator: Comparator<DestinationItem> {
        override fun compare(a1: DestinationItem, a2: DestinationItem): Int {
            // Prices are compared as whole integers; compareValues puts null prices before all
            // others.
            return compareValues(a1.price?.toInt(), a2.price?.toInt())
        }
    }

    private class AlphaComparator: Comparator<DestinationItem> {
        override fun compare(a1: DestinationItem, a2: DestinationItem): Int {
            // Uses String's natural order, which is case-sensitive, with null names first.
            return compareValues(a1.cityName, a2.cityName)
        }
    }

    /**
     * Returns a new sorted list and leaves the receiver in its original order.
     */
    private fun ArrayList<DestinationItem>.sortByAlpha() : ArrayList<DestinationItem> {
        return ArrayList(this.sortedWith(AlphaComparator()))
    }

    private fun ArrayList<DestinationItem>.sortByPrice() : ArrayList<DestinationItem> {
        return ArrayList(this.sortedWith(PriceComparator()))
    }

    private fun showYouthTitle() {
        // Hides the normal title and shows the youth header in its place; onCreate calls it only
        // for youth offers.
        findViewById<TextView>(R.id.ama_offer_destination_title).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.header_youth_offers).visibility = View.VISIBLE
    }
}
