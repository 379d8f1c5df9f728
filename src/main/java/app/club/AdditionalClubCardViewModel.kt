/*
 * Requests an additional club card through SalesforceClient and reports the outcome through
 * LiveData fields that a UI observes. submitAdditionalCard sets loading and enqueues the call.
 * When the call completes, it clears loading and sets success, requestFailed or errorCode. For a
 * non-successful response, parseError reads the error body as a JSON list and maps the first
 * entry's code onto the local enum.
 */
package app.club

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse
import app.loyalty.profile.SalesforceClient
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.midaNo.mobile.model.ita.webservices.salesforce.additionalClubCard.AdditionalClubCardError
import com.midaNo.mobile.model.ita.webservices.salesforce.additionalClubCard.AdditionalClubCardRequest
import okhttp3.ResponseBody as ClubCardResponse

class AdditionalClubCardViewModel : ViewModel() {
    private val tag = AdditionalClubCardViewModel::class.java.simpleName

    val requestFailed = MutableLiveData<Boolean>()
    val errorCode = MutableLiveData<AdditionalClubCardError2>()
    val loading = MutableLiveData<Boolean>()
    val success = MutableLiveData<Boolean>()

    /**
     * Constant names must match the server's errorCode strings exactly, because parseError maps
     * them with valueOf. An unknown code throws and is reported as requestFailed instead.
     */
    enum class AdditionalClubCardError2 {
        INTERNAL_SERVER_ERROR,
        BAD_REQUEST,
        NOT_FOUND,
        NOT_ALLOWED,
        LIMIT_REACHED,
        MEMBER_NOT_FOUND,
        NOT_ELIGIBLE
    }

    private fun parseError(errorBody: String?) {
        try {
            val mapper = ObjectMapper()
            var errors: List<AdditionalClubCardError>? = mapper.readValue(errorBody, ErrorListTypeReference())
            val first: AdditionalClubCardError? = errors?.firstOrNull()
            // An empty list or a missing code falls back to INTERNAL_SERVER_ERROR. For example,
            // [{"errorCode":"LIMIT_REACHED"}] yields LIMIT_REACHED, and [] yields
            // INTERNAL_SERVER_ERROR.
            val code = first?.errorCode ?: "INTERNAL_SERVER_ERROR"
            errorCode.value = AdditionalClubCardError2.valueOf(code)
        } catch (e: Exception) {
            // Malformed JSON and unknown codes both end here, so observers see requestFailed
            // rather than an errorCode.
            requestFailed.value = true
        }
    }

    fun submitAdditionalCard(name: String, surname: String, fiscalCode: String) {
        loading.value = true
        val request = AdditionalClubCardRequest(name, surname, fiscalCode)
        val call = SalesforceClient.addClubCard(request)
        call?.enqueue(object : ApiCallback<ClubCardResponse> {
            override fun onFailure(call: ApiCall<ClubCardResponse>, t: Throwable) {
                call.cancel()
                loading.value = false
                requestFailed.value = true
                Log.e(tag, t.localizedMessage ?: "Error invoking AdditionalClubCard API service")
            }

            // On Android, Retrofit delivers callbacks on the main thread, which setting
            // LiveData.value requires.
            override fun onResponse(call: ApiCall<ClubCardResponse>, response: ApiResponse<ClubCardResponse>) {
                loading.value = false
                if (response.isSuccessful) {
                    success.value = true
                } else {
                    val responseBody = response.errorBody()?.string()
                    parseError(responseBody)
                }
            }
        })
    }

    /**
     * This named subclass keeps the element type List<AdditionalClubCardError> available at
     * runtime, so Jackson can build typed list elements.
     */
    class ErrorListTypeReference : TypeReference<List<AdditionalClubCardError>>()
}
