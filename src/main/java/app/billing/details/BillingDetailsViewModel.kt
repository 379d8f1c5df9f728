/*
 * Posts a SendDataBillingRequest through a Retrofit service built on backendRetrofit and publishes
 * the outcome in one LiveData. The call runs asynchronously via enqueue, so results are posted
 * with postValue and observers receive them on the main thread.
 */
package app.billing.details

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.backendRetrofit
import com.midaNo.mobile.model.ita.billing.requests.SendDataBillingRequest
import com.midaNo.mobile.model.ita.billing.responses.SendDataBillingResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sends the invoice data of the chosen tickets; the answer comes through [sendDataResponse], null
 * when the call failed.
 */
class BillingDetailsViewModel : ViewModel() {

    private interface Service {
        @POST("exp-amadeus-eapi-mobile/api/billing/send") fun send(@Body r: SendDataBillingRequest): Call<SendDataBillingResponse>
    }

    /**
     * Private and mutable; screens only get the read-only view that sendDataResponse returns.
     */
    private val response = MutableLiveData<SendDataBillingResponse?>()

    fun sendDataResponse(): LiveData<SendDataBillingResponse?> = response

    fun sendBillingData(request: SendDataBillingRequest, context: Context) {
        backendRetrofit().create(Service::class.java).send(request).enqueue(object : Callback<SendDataBillingResponse> {
            override fun onResponse(call: Call<SendDataBillingResponse>, answer: Response<SendDataBillingResponse>) {
                // Retrofit gives a null body for a non-2xx status, so an error status reaches
                // observers as null, just like a network failure.
                response.postValue(answer.body())
            }

            override fun onFailure(call: Call<SendDataBillingResponse>, t: Throwable) {
                response.postValue(null)
            }
        })
    }
}
