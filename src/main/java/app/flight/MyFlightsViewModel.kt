package app.flight

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.loyalty.profile.SalesforceWebService
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import app.network.ApiClient
import retrofit2.Response as ApiResponse
import app.network.errorMessage
import services.C360ApiService
import com.midaNo.mobile.model.ita.myflight.MyFlightRequest
import com.midaNo.mobile.model.ita.myflight.MyFlightResponse
import com.midaNo.mobile.model.ita.webservices.salesforce.c360.BulkNotificationResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Refreshes saved and booked flights one request at a time and keeps the merged result in
 * combinedResponse.
 */
class MyFlightsViewModel : ViewModel() {
    val tag = MyFlightsViewModel::class.java.simpleName
    // For each element of the list, it is necessary to make an API call to the MyFlights API service
    val updatingFlightRequests = ArrayList<MyFlightRequest>()
    val searchLoading = MutableLiveData<Boolean>() // true if: are updating booked flights OR updating the list (sequentially) OR adding a missing flight
    val updateError = MutableLiveData<Boolean>() // true if there was an error during the update, false otherwise
    val manualAddLoading = MutableLiveData<Boolean>() // true if manual booked flight is updating
    val addResponse = MutableLiveData<MyFlightResponse>()
    val addFailed = MutableLiveData<Boolean>()
    val combinedResponse: MutableLiveData<MyFlightResponse> = MutableLiveData()
    val duplicateFound = MutableLiveData<Boolean>()
    /**
     * Last split of the flights into groups of at most three; each group became one
     * MyFlightRequest.
     */
    private var flightGroups: List<List<MyFlightRequest.Flight>>? = null
    // true while a sequential update over updatingFlightRequests is in progress
    private var updateRunning = false

    fun getGroups(): List<List<MyFlightRequest.Flight>>? {
        return flightGroups
    }

    fun setGroups(groups: List<List<MyFlightRequest.Flight>>?) {
        this.flightGroups = groups
    }

    /**
     * Method to send the call passing to it: PNR and creation date time
     *
     * @param pnr        pnr of a flight.
     * @param dateTime   creation date time provided by the MyFlights API service.
     */
    private fun sendC360Request(pnr: String, dateTime: String?) {
        // The outcome is only logged and changes no LiveData.
        val c360apiCall = C360ApiService.sendBulkNotification(pnr, dateTime)

        c360apiCall?.apply {
            enqueue(object : ApiCallback<BulkNotificationResponse> {
                override fun onFailure(call: ApiCall<BulkNotificationResponse>, t: Throwable) {
                    call.cancel()
                    Log.e(tag, t.localizedMessage ?: "Failed to invoking C360ApiService")
                }

                override fun onResponse(
                    call: ApiCall<BulkNotificationResponse>,
                    response: ApiResponse<BulkNotificationResponse>
                ) {
                    if (response.isSuccessful) {
                        Log.i(
                            tag,
                            "sendRequestToC360api: The call to C360ApiService was successfully executed"
                        )
                    } else {
                        Log.e(tag, "sendRequestToC360api: ${response.errorMessage ?: "Failed to invoking C360ApiService"}")
                    }
                }
            })
        } ?: Log.e(tag, "sendRequestToC360api: An error occurred while sending the request to C360Api")
    }

    /**
     * This function converts a date in String format into the corresponding value that expresses such a date as the number
     * of milliseconds elapsed since January 1, 1970
     *
     * @param date date you want to convert to number of milliseconds.
     */
    private fun parseDateToMillis(date: String): Long? {
        return try {
            // Parses to minute precision in the device time zone. A new format per call keeps no
            // parser state between calls.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ITALIAN)
            // parse(String) reads from the start of the text, so trailing seconds are ignored. Any
            // other mismatch throws and yields null.
            format.parse(date)?.time
        } catch (ex: ParseException) {
            Log.e(tag, "Error occurred while parsing the date")
            null
        }
    }

    /**
     * This function removes the first element from the list of flights to be updated and, if there are still flights
     * to be updated, starts the update of the next one.
     */
    private fun completeFirstUpdate() {
        try {
            // The head is the request that just finished, and removing it moves the queue on. An
            // empty list throws here and is only logged.
            updatingFlightRequests.removeAt(0)

            // if there are still elements in the list I have to update the next element
            if (updatingFlightRequests.isNotEmpty()) {
                // Requests run strictly in sequence: the next one starts only from the previous
                // callback.
                updateFirstFlight()
            } else {
                updateRunning = false
                searchLoading.value = false
            }
        } catch (ex: Exception) {
            Log.e(tag, ex.localizedMessage ?: "Error invoking MyFlights API service")
        }
    }

    /**
     * This function takes the first element of "updatingFlightRequests" (flight to be updated) and launches the call to the API service.
     */
    private fun updateFirstFlight() {
        if (updatingFlightRequests.isNotEmpty()) {
            val updatingFlight = updatingFlightRequests[0]

            // If no call is returned, no callback runs and the queue is not advanced.
            val apiCall = ApiClient.searchMyFlight(updatingFlight)
            updateRunning = apiCall != null
            apiCall?.apply {
                enqueue(object : ApiCallback<MyFlightResponse> {
                    override fun onFailure(call: ApiCall<MyFlightResponse>, t: Throwable) {
                        call.cancel()

                        updateError.value = true

                        Log.e(tag, t.localizedMessage ?: "Error invoking MyFlights API service")

                        // A failure still advances the queue, so the remaining groups are sent.
                        completeFirstUpdate()
                    }

                    override fun onResponse(
                        call: ApiCall<MyFlightResponse>,
                        response: ApiResponse<MyFlightResponse>
                    ) {
                        val details = response.body()

                        if (response.isSuccessful && details != null) {
                            // mergeResponses reads combinedResponse, so each group builds on the
                            // groups merged before it.
                            combinedResponse.setValue(mergeResponses(details))
                            // updateError stays set once any request of the current update has
                            // failed.
                            if (updateError.value != true) updateError.value = false
                        } else {
                            Log.e(tag, response.errorMessage ?: "Error invoking MyFlights API service")
                            updateError.value = true
                        }

                        completeFirstUpdate()
                    }
                })
            }
        }
    }

    /**
     * This function removes the flights whose departure date + 24 hours precedes the system time.
     *
     * @param flightsData current details MyFlights API service response.
     */
    fun filterRecentFlights(flightsData: MyFlightResponse?): MyFlightResponse {
        // A null response or result list yields an empty response, never null.
        val recentFlights = ArrayList<MyFlightResponse.Result?>()

        flightsData?.result?.forEach {
            // true keeps the result, which is added to recentFlights below.
            var removeFlight = true

            val itineraries = it?.data?.itineraries

            if (!itineraries.isNullOrEmpty()) {
                val firstItinerary = itineraries.firstOrNull()

                val departureDate = firstItinerary?.departure?.let { d -> parseDateToMillis(d) }
                // Kept when the first itinerary departs no earlier than 24 hours ago (86,400,000
                // ms) or its date cannot be parsed. Results without itineraries are kept too.
                removeFlight = departureDate?.let { d -> d >= (System.currentTimeMillis() - (24 * 60 * 60 * 1000)) } ?: true
            }

            if (removeFlight) {
                recentFlights.add(it)
            }
        }

        return MyFlightResponse(ArrayList(recentFlights))
    }

    /**
     * Starts asynch update of flights in "SalesForce" and in "MyFlights"
     *
     * @param savedFlights list of flights (saved in C360) for which I need to retrieve information.
     * @return the launched Job
     */
    fun searchFlights(savedFlights: MyFlightResponse?): Job {
        return viewModelScope.launch {
            searchLoading.setValue(true)

            // at the first access or when the flights are not booked, savedFlights is null, otherwise it contains a list of flights,
            // recurrently I recover the previously recovered flights not canceled during the previous call
            val oldFlights = savedFlights

            // remove outdated flights (more than 24 hours have passed since the departure)
            val updatingFlights = filterRecentFlights(oldFlights)
            val flights = ArrayList<MyFlightRequest.Flight>()

            // I create Flight objects with the data in myFlights
            updatingFlights.result?.forEach {
                // Saved flights come first, then bookings. Entries with a blank PNR or surname are
                // skipped, and duplicates are not removed.
                val updatingFlightPnr = it?.pnr ?: ""
                val updatingFlightLastName = it?.surname ?: ""

                if (updatingFlightPnr.isNotBlank() && updatingFlightLastName.isNotBlank())
                    flights.add(MyFlightRequest.Flight(updatingFlightPnr, updatingFlightLastName))
            }

            // recover booked flights
            val booked = SalesforceWebService.getInstance().getBookingsValue()

            if (booked != null) {
                // I create Flight objects with the data of the booked flights
                booked.forEach {
                    val updatingFlightPnr = it.pnr ?: ""

                    val firstPassenger = it.passengers?.firstOrNull()
                    // Only the first passenger's surname is sent for a booking.
                    val updatingFlightLastName = firstPassenger?.surname ?: ""

                    if (updatingFlightPnr.isNotBlank() && updatingFlightLastName.isNotBlank())
                        flights.add(MyFlightRequest.Flight(updatingFlightPnr, updatingFlightLastName))
                }
            }

            // With nothing to request, loading ends at once because no callback will clear it.
            if (flights.isNotEmpty()) {
                // split the array into groups of 3 elements
                setGroups(flights.chunked(3))

                // in "updatingFlightRequests" there will be all the flight requests that I have to make, no more than 3 flights each
                getGroups()?.forEach {
                    // For example, 7 flights give groups of 3, 3 and 1, so three requests run in
                    // turn.
                    updatingFlightRequests.add(MyFlightRequest(it))
                }

                // I start the update of the first element in the list, unless an update is already running
                if (!updateRunning) {
                    updateError.value = false
                    updateFirstFlight()
                }
            } else
                searchLoading.value = false
        }
    }

    /**
     * search selects which loading flag is shown; addFailed is set only for manual adds.
     */
    fun addFlight(pnr: String, lastname: String, search: Boolean = false): Job {
        return viewModelScope.launch {
            if (search) // searching
                searchLoading.value = true
            else // manually adding
                manualAddLoading.value = true

            // in this case there is only one element
            val flight = MyFlightRequest.Flight(pnr, lastname)
            val addingFlight = MyFlightRequest(arrayListOf(flight))

            val apiCall = ApiClient.searchMyFlight(addingFlight)
            apiCall?.apply {
                enqueue(object : ApiCallback<MyFlightResponse> {
                    override fun onFailure(call: ApiCall<MyFlightResponse>, t: Throwable) {
                        call.cancel()

                        if (search) // searching
                            searchLoading.value = false
                        else { // manually adding
                            manualAddLoading.value = false
                            addFailed.value = true
                        }

                        Log.e(tag, t.localizedMessage ?: "Error invoking manual add MyFlights API service")
                    }

                    override fun onResponse(
                        call: ApiCall<MyFlightResponse>,
                        response: ApiResponse<MyFlightResponse>
                    ) {
                        // Only the first result's success flag decides the outcome.
                        // processAddedFlight reads addResponse.value, so that value is set before
                        // the call.
                        if (response.isSuccessful && response.body()?.result?.firstOrNull()?.success == true) {
                            // the flight has been found => it is available
                            addResponse.value = response.body()

                            if (!search) // manually adding
                                addFailed.value = false

                            // decide how to handle original addResponse.value
                            processAddedFlight()

                            // C360 is notified only after a successful lookup, with the first
                            // result's creation time.
                            sendC360Request(pnr, response.body()?.result?.firstOrNull()?.creationDateTime)
                        } else if (!search) // manually adding
                            addFailed.value = true

                        if (search) // searching
                            searchLoading.value = false
                        else // manually adding
                            manualAddLoading.value = false
                    }
                })
            }
        }
    }

    /**
     * Merges the flights I already have with the new ones.
     *  1. I get the flights I already have with at least one itinerary
     *  2. For each new flight, the old flight with the same PNR is no longer updating
     *  3. If the new flight was found and has itineraries, it replaces the old flight with the same PNR
     *      (or it is added if there is none)

     * @param flights details MyFlights API service response.
     * @return returns a MyFlightResponse
     */
    fun mergeResponses(flights: MyFlightResponse): MyFlightResponse {
        // Old results with null or empty itineraries are dropped from the merged list.
        val oldFlights = ArrayList<MyFlightResponse.Result>()

        val oldResponse = combinedResponse.value

        oldResponse?.result?.forEach {
            val itineraries = it?.data?.itineraries

            if (itineraries != null) {
                if (itineraries.isNotEmpty())
                    oldFlights.add(it)
            }
        }

        // starting from current responses from backend
        flights.result?.forEach { result ->
            var match = oldFlights.firstOrNull { it.pnr == result?.pnr }
            // Every old result matching a returned PNR stops updating, even when the new result
            // failed.
            match?.updating = false

            if (result != null && result.success == true) {
                val newItineraries = result.data?.itineraries

                if (newItineraries != null) {
                    if (newItineraries.isNotEmpty()) {
                        val oldFlight = oldFlights.firstOrNull { it.pnr == result.pnr }

                        if (oldFlight != null) // flight already present
                            // A flight is removed and then added, so a replaced flight moves to
                            // the end of the list.
                            oldFlights.remove(oldFlight)

                        oldFlights.add(result) // adding flight
                    }
                }
            }
        }

        // For example, old [A with itineraries, B without] and new [A ok, C failed] give [new A].
        return MyFlightResponse(ArrayList(oldFlights))
    }

    /**
     * Exact, case-sensitive PNR match against the merged response.
     */
    fun containsPnr(pnr: String): Boolean {
        val responses = combinedResponse.value

        val match = responses?.result?.firstOrNull { it?.pnr == pnr }
        return match != null
    }

    fun processAddedFlight() {
        val newFlight = addResponse.value?.result?.firstOrNull()

        // Only the literal text "null" is rejected here; a missing pnr does not match.
        if (newFlight?.pnr.equals("null", ignoreCase = true)) {
            addFailed.value = true
            return
        }

        val oldResponse = combinedResponse.value

        // A null pnr matches any stored result whose pnr is also null.
        val oldFlight = oldResponse?.result?.firstOrNull { it?.pnr == newFlight?.pnr }

        // A PNR that is already present sets duplicateFound and leaves combinedResponse unchanged.
        if (oldFlight == null) {
            // With no prior response, the whole add response becomes the merged one. Otherwise the
            // existing list is appended in place and set again so observers are notified.
            var mergedResponse = oldResponse
            if (mergedResponse == null) {
                mergedResponse = addResponse.value
            } else {
                // adding new flight to myFlights
                mergedResponse.result?.add(newFlight)
            }

            if (mergedResponse != null) {
                combinedResponse.value = mergedResponse
            }
        } else
            duplicateFound.value = true
    }
}
