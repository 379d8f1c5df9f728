/*
 * Drives a web view that hosts three web flows (booking, check-in and manage booking) and turns
 * data the page posts back into app state. handleFlow reads the "flow" extra from a launch Bundle
 * and calls the matching start method. That method builds the page address and Jackson-serialised
 * parameters and hands them to a BookingFlowView callback. The locale from setLocale is read by
 * all three start methods, so it only takes effect if set before handleFlow. Page callbacks import
 * a trip into the stored flight list, collect boarding passes into an in-memory list, start a trip
 * search after check-in and send a bulk notification over Retrofit.
 */
package com.norbera.mobile.webview

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import analytics.logging.AdobeTracker
import app.flight5.NavigationController
import app.loyalty.profile.SalesforceWebService
import app.passenger.AppConfigHelper
import app.passenger.EdicolaTokenManager
import helpers.MembershipNumberEncoder
import app.passenger.SharedPrefsHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.fasterxml.jackson.databind.ObjectMapper
import com.midaNo.mobile.model.ita.boardingPass.BoardingPassModel
import com.midaNo.mobile.model.ita.boardingPass.BoardingPassesAmadeus
import com.midaNo.mobile.model.ita.myflight.MyFlightResponse
import com.midaNo.mobile.model.ita.webservices.salesforce.c360.BulkNotificationResponse
import com.midaNo.mobile.model.ita.webview.BookingModel
import com.midaNo.mobile.model.ita.webview.CheckedInTravelerList
import com.midaNo.mobile.model.ita.webview.KeyValueObject
import com.midaNo.mobile.model.ita.webview.LightLogin
import com.midaNo.mobile.model.ita.webview.TripData
import org.json.JSONException
import services.C360ApiService
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Locale

class BookingFlowPresenter(private val view: BookingFlowView) {

    companion object {
        val TAG = BookingFlowPresenter::class.java.simpleName
        /**
         * handleFlow upper-cases the raw extra and resolves it with valueOf, so "checkin" maps to
         * CHECKIN, while a value matching no constant makes valueOf throw
         * IllegalArgumentException.
         */
        enum class FlowType() { BOOKING, CHECKIN, MTO }
    }

    /**
     * Passed unchanged to every open* view call; setLocale replaces it.
     */
    private var locale: String = "it-IT"
    /**
     * Each start method overwrites this before passing it through AdobeTracker.buildUrl, so it
     * holds the address of the most recently started flow.
     */
    private var url: String = ""
    private var flow: String? = null
    /**
     * Kept across parseBoardingPasses calls; getBoardingPasses returns this same mutable list, not
     * a copy.
     */
    private val boardingPasses = ArrayList<BoardingPassModel>()

    interface BookingFlowView {
        fun openBooking(
            url: String, search: String, lightLogin: String?, locale: String,
            ssoProps: String, usePoints: String
        )
        fun openCheckIn(
            url: String, lastName: String, recLoc: String, program: String, locale: String,
        )
        fun openManageBooking(
            url: String, lastName: String, recLoc: String, locale: String, portalFacts: String,
        )
        fun updateMyFlights(response: MyFlightResponse)
    }

    /**
     * Returns an empty string when there is no tier info or membership number, and also when the
     * encoder returns null.
     */
    private fun getEncodedMembershipNumber(): String {
        val value = SalesforceWebService.getInstance().getTierInfoValue()?.membershipNumber ?: ""
        return MembershipNumberEncoder.encode(value) ?: ""
    }

    private fun startBooking(bundle: Bundle?) {
        url = "https://fly.airline.example/booking"

        val model = bundle?.get("search") as? BookingModel
        val lightLogin = bundle?.get("lightLogin") as? LightLogin
        // Wraps the light login in a one-element list so it serialises as a JSON array; the list
        // is only serialised when lightLogin is non-null.
        val example = arrayListOf(lightLogin)
        val props = ArrayList<KeyValueObject>()
        props.add(KeyValueObject("countryCode", "APP"))

        var cash = ""
        val amadeusCashPoints = AppConfigHelper.getRemoteBoolean("enable_amadeus_cash_and_points")

        // Points can only be used by a logged-in member with a usable membership number
        if (SalesforceWebService.getInstance().isLoggedIn() && amadeusCashPoints) {
            // Trace: logged in, flag on, encoder gives a non-blank value, so props holds only
            // countryCode and cash carries the value. If the value is blank, or either condition
            // fails, usePoints=false is added and cash stays empty.
            cash = getEncodedMembershipNumber()
            if (cash.isBlank()) {
                props.add(KeyValueObject("usePoints", "false"))
                cash = ""
            }
        } else props.add(KeyValueObject("usePoints", "false"))

        val localizedUrl = AdobeTracker.buildUrl(url)
        // A missing or wrongly typed "search" extra sends an empty search string rather than JSON.
        val booking = if (model != null) ObjectMapper().writeValueAsString(model) else ""
        val lightLoginString = if (lightLogin != null) ObjectMapper().writeValueAsString(example) else null
        // Serialises as a JSON array of key/value objects, for example countryCode=APP followed by
        // any usePoints entry.
        val ssoProps = ObjectMapper().writeValueAsString(props)
        view.openBooking(localizedUrl, booking, lightLoginString, locale, ssoProps, cash)
    }

    private fun startCheckIn(bundle: Bundle?) {
        url = "https://fly.airline.example/ssci"

        // Missing or non-String extras fall back to empty strings, so openCheckIn always receives
        // non-null values.
        val name = bundle?.get("lastName") as? String ?: ""
        // The "identifier" extra is what reaches the view's recLoc parameter.
        val code = bundle?.get("identifier") as? String ?: ""
        val program = bundle?.get("program") as? String ?: ""

        val localizedUrl = AdobeTracker.buildUrl(url)
        view.openCheckIn(localizedUrl, name, code, program, locale)
    }

    private fun startManageBooking(bundle: Bundle?) {
        url = "https://fly.airline.example/booking/manage-booking/retrieve"

        val name = bundle?.get("lastName") as? String ?: ""
        val code = bundle?.get("recLoc") as? String ?: ""
        val props = ArrayList<KeyValueObject>()
        props.add(KeyValueObject("countryCode", "APP"))
        // The enableATC entry appears only when the remote flag is true; otherwise the props carry
        // countryCode alone.
        if (AppConfigHelper.getRemoteBoolean("atc_enabled")) {
            props.add(KeyValueObject("enableATC", "true"))
        }

        val localizedUrl = AdobeTracker.buildUrl(url)
        val ssoProps = ObjectMapper().writeValueAsString(props)
        view.openManageBooking(localizedUrl, name, code, locale, ssoProps)
    }

    /**
     * Only logs the outcome; as a nested, non-inner class it holds no reference to the presenter.
     */
    private class BulkNotificationCallback : Callback<BulkNotificationResponse> {

        override fun onResponse(call: Call<BulkNotificationResponse>, response: Response<BulkNotificationResponse>) {
            if (response.isSuccessful)
                Log.i(TAG, "sendRequestToC360api: The call to C360ApiService was successfully executed")
            else
                Log.e(TAG, "sendRequestToC360api: ${response.message() ?: "Failed to invoking C360ApiService"}")
        }

        override fun onFailure(call: Call<BulkNotificationResponse>, t: Throwable) {
            // Cancels the failed call before logging the throwable's message, or a fixed text when
            // that message is null.
            call.cancel()
            Log.e(TAG, t.localizedMessage ?: "Failed to invoking C360ApiService")
        }
    }

    private fun sendRequestToC360Api(orderId: String?, creationDateTime: String?) {
        val call = C360ApiService.sendBulkNotification(orderId, creationDateTime)
        // A null call from the service is logged and nothing is sent.
        if (call != null) call.enqueue(BulkNotificationCallback())
        else Log.e(TAG, "sendRequestToC360api: An error occurred while sending the request to C360Api")
    }

    @Throws(IOException::class)
    fun sendCheckInNotification(data: String?) {
        if (data == null) return
        // Malformed JSON makes readValue throw, and that exception propagates to the caller.
        val checkin = ObjectMapper().readValue(data, CheckedInTravelerList::class.java)
        // Only the first checked-in traveler is used; an empty or missing list makes traveler null
        // and the search is skipped.
        val traveler = checkin.checkedInTravelerList?.firstOrNull()
        // Both the order id and the last name must be non-blank, which makes the later non-null
        // assertions hold.
        if (!traveler?.orderId.isNullOrBlank() && !traveler?.lastName.isNullOrBlank())
            NavigationController.searchTrip(traveler?.orderId!!, traveler?.lastName!!)
    }

    @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, JSONException::class)
    fun clearOrder(data: String?) {
        if (data.isNullOrBlank()) return
        val checkin = ObjectMapper().readValue(data, CheckedInTravelerList::class.java)
        val traveler = checkin.checkedInTravelerList?.firstOrNull()
        if (!traveler?.orderId.isNullOrEmpty())
            // Requires the view to be a Context; otherwise the cast throws ClassCastException.
            EdicolaTokenManager.ensureToken(view as Context, traveler?.orderId!!)
    }

    // ------------------------------------------
    //   Boarding Pass methods
    // ------------------------------------------

    fun getBoardingPasses() = boardingPasses

    /**
     * A date such as yyyy-MM-ddTHH:mm becomes yyyy-MM-dd-HH-mm. If parsing fails for any reason,
     * the prefix stays empty and the name begins with an underscore.
     */
    fun buildPdfFileName(bp: BoardingPassModel): String {
        var dateTime = ""
        try {
            val original = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault())
            val parsed = original.parse(bp.date)
            val formatter = SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.getDefault())
            dateTime = formatter.format(parsed)
        } catch (e: Exception) { }
        // Null pnr, route or passenger fields are written as the text "null" by string templates.
        return "${dateTime}_${bp.pnr}_${bp.route}_${bp.passenger}.pdf"
    }

    // ------------------------------------------
    //   Shared utility methods
    // ------------------------------------------

    fun isExternalUrl(data: String?): Boolean {
        // Returns true for any value other than the main site's host and the two listed hosts,
        // including null.
        return data != Uri.parse("https://fly.airline.example/").host && data != "pay.google.com" && data != "cdn.quantummetric.com"
    }

    fun handleFlow(bundle: Bundle?) {
        flow = bundle?.getString("flow")
        if (!flow.isNullOrBlank()) {
            // valueOf is applied to the upper-cased value and the constant name is compared as a
            // string in the when.
            val type = FlowType.valueOf(flow!!.uppercase()).toString()
            when (type) {
                FlowType.BOOKING.name -> startBooking(bundle)
                FlowType.CHECKIN.name -> startCheckIn(bundle)
                FlowType.MTO.name -> startManageBooking(bundle)
            }
        }
    }

    fun isGooglePay(data: String?): Boolean {
        // Exact host match only; subdomains or a full address return false.
        return data == "pay.google.com"
    }

    fun importTripData(context: Context?, data: String?) {
        // Without a context there is no stored profile to update, so the call returns early.
        if (context == null || data.isNullOrBlank()) return
        try {
            val trip = ObjectMapper().readValue(data, TripData::class.java)
            val profile = SharedPrefsHelper.getMyFlightResponse(context)

            // The notification is sent before the bounds are converted, so it still goes out when
            // a later step fails.
            sendRequestToC360Api(trip.pageTripData?.id, trip.pageTripData?.creationDateTime)

            // Replace any stored booking with the same PNR
            val booking = profile.result?.firstOrNull { it?.pnr == trip.pageTripData?.id }
            // Only the first entry with a matching PNR is removed, so earlier duplicates would
            // remain.
            if (booking != null) profile.result?.remove(booking)

            val itineraries = ArrayList<MyFlightResponse.Result.Data.Itinerary>()
            // Each bound becomes one itinerary and each of its flights becomes one segment; a null
            // list contributes nothing.
            for (item in trip.pageTripData?.air?.bounds ?: emptyList()) {
                val segments = ArrayList<MyFlightResponse.Result.Data.Itinerary.Segment>()
                for (segment in item?.flights ?: emptyList()) {
                    segments.add(MyFlightResponse.Result.Data.Itinerary.Segment(
                        segment?.flight?.departure?.locationCode,
                        segment?.flight?.arrival?.locationCode,
                        segment?.flight?.departure?.dateTime,
                        segment?.flight?.arrival?.dateTime,
                        segment?.flight?.operatingAirlineFlightNumber,
                        segment?.flight?.operatingAirlineCode
                    ))
                }
                // The itinerary's start time is the first flight's departure and its end time is
                // the last flight's arrival; with no flights both are null.
                itineraries.add(MyFlightResponse.Result.Data.Itinerary(
                    item?.originLocationCode,
                    item?.destinationLocationCode,
                    null,
                    item?.flights?.firstOrNull()?.flight?.departure?.dateTime,
                    item?.flights?.lastOrNull()?.flight?.arrival?.dateTime,
                    segments
                ))
            }

            // The new result is keyed by the trip id and takes the last name of the first
            // traveler's first name entry.
            profile.result?.add(MyFlightResponse.Result(
                trip.pageTripData?.id,
                trip.pageTripData?.travelers?.firstOrNull()?.names?.firstOrNull()?.lastName,
                true,
                "",
                trip.pageTripData?.creationDateTime,
                MyFlightResponse.Result.Data(itineraries)
            ))

            // Persisted first, then pushed to the view, so the view shows the stored state.
            SharedPrefsHelper.setMyFlightResponse(context, profile)
            view.updateMyFlights(profile)
        } catch (e: Exception) {
            // Any exception, storage errors included, is logged with the raw payload; if it occurs
            // before the save, nothing is persisted.
            Log.e(TAG, "Unparsable Amadeus booking object: $data")
        }
    }

    @Throws(IOException::class)
    fun parseBoardingPasses(data: String?) {
        if (data.isNullOrBlank()) return
        val passes = ObjectMapper().readValue(data, BoardingPassesAmadeus::class.java)
        if (passes == null) return

        for (trip in passes.boardingPassesTabList ?: emptyList()) {
            for (item in trip.boardingPasses ?: emptyList()) {

                // New pass data
                var gdsRecloc = item.bodyAdditional?.recloc ?: ""
                // Route is the origin code, a hyphen and the destination code, for example
                // AAA-BBB; missing codes appear as "null".
                val route = "${trip.originCode}-${trip.destinationCode}"
                val name = item.footer?.passenger?.names?.firstOrNull()
                // Missing name parts become empty, so a pass without a name yields "-".
                val passenger = "${name?.firstName ?: ""}-${name?.lastName ?: ""}"
                val departureDate = item.body?.departureDateTime
                val bpUrl = item.downloadUrl

                // Find existing pass
                val sameItem = boardingPasses.firstOrNull {
                    // A pass is the same only when route, passenger, record locator and departure
                    // time all match.
                    it.route == route && it.passenger == passenger && it.pnr == gdsRecloc && it.date == departureDate
                }

                // New passes are appended. For a known pass, the download URL is filled only when
                // the stored one is blank, so an existing URL is never replaced.
                if (sameItem == null) boardingPasses.add(
                    BoardingPassModel(gdsRecloc, route, passenger, departureDate, bpUrl)
                )
                else if (sameItem.bpUrl.isNullOrBlank())
                    sameItem.bpUrl = item.downloadUrl
            }
        }
    }

    fun setLocale(data: String?) {
        // A null argument restores the default "it-IT".
        locale = data ?: "it-IT"
    }
}
