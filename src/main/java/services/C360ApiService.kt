package services

import app.network.backendRetrofit
import com.midaNo.mobile.model.ita.webservices.salesforce.c360.BulkNotificationResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The C360 notification API; callers reach it as C360ApiService.sendBulkNotification(..). */
interface C360ApiService {

    /** Asks C360 to notify the customer about the order (PNR) created at creationDateTime. */
    @FormUrlEncoded
    @POST("exp-c360-eapi-mobile/api/notification/bulk")
    fun sendBulkNotification(
        @Field("orderId") orderId: String?,
        @Field("creationDateTime") creationDateTime: String?
    ): Call<BulkNotificationResponse>?

    /** Builds the call on the backend address in force when it is made. */
    companion object : C360ApiService {
        override fun sendBulkNotification(orderId: String?, creationDateTime: String?) =
            backendRetrofit().create(C360ApiService::class.java).sendBulkNotification(orderId, creationDateTime)
    }
}
