/*
 * Posts the booking search through a Retrofit service made on each call and publishes the outcome
 * to searchResultLiveData from the network thread via postValue.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.backendRetrofit
import com.midaNo.mobile.model.ita.billing.requests.SearchBillingRequest
import com.midaNo.mobile.model.ita.billing.responses.SearchBillingResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The invoice request's booking search: posts the PNR and surname and hands the answer to
 * [searchResultLiveData]; null when no booking matched or the call failed.
 */
class BillingViewModel : ViewModel() {

    private interface Service {
        @POST("exp-amadeus-eapi-mobile/api/billing/search") fun search(@Body r: SearchBillingRequest): Call<SearchBillingResponse>
    }

    val searchResultLiveData = MutableLiveData<SearchBillingResponse?>()

    fun searchBilling(request: SearchBillingRequest, context: Context) {
        // A new service is created per search from backendRetrofit(), so the backend address in
        // force at that moment is the one used.
        backendRetrofit().create(Service::class.java).search(request).enqueue(object : Callback<SearchBillingResponse> {
            override fun onResponse(call: Call<SearchBillingResponse>, response: Response<SearchBillingResponse>) {
                // A body whose result is null or empty becomes null, the same as a failure; a
                // non-2xx answer has no body and also yields null.
                searchResultLiveData.postValue(response.body()?.takeIf { !it.result.isNullOrEmpty() })
            }

            override fun onFailure(call: Call<SearchBillingResponse>, t: Throwable) {
                searchResultLiveData.postValue(null)
            }
        })
    }
}
