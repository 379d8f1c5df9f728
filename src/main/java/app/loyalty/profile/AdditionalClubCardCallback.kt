/*
 * Stores the result of an additional club card status request. When the response is successful and
 * has a body, its active flag is copied onto the shared tier info in SalesforceSession. The
 * completion callback runs on both the success and the failure path.
 */
package app.loyalty.profile

import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse
import com.midaNo.mobile.model.ita.webservices.salesforce.TierInfo
import com.midaNo.mobile.model.ita.webservices.salesforce.additionalClubCard.IsActiveAdditionalClubCardResponse

class AdditionalClubCardCallback(private val onComplete: () -> Unit) :
    ApiCallback<IsActiveAdditionalClubCardResponse> {
    override fun onFailure(call: ApiCall<IsActiveAdditionalClubCardResponse>, t: Throwable) {
        call.cancel()
        onComplete()
    }

    override fun onResponse(
        call: ApiCall<IsActiveAdditionalClubCardResponse>,
        response: ApiResponse<IsActiveAdditionalClubCardResponse>
    ) {
        // A failed or bodyless response leaves the stored flag unchanged. If SalesforceSession
        // holds no tier info yet, the value is dropped.
        if (response.isSuccessful() && response.body() != null) {
            val info: TierInfo? = SalesforceSession.tierInfo
            info?.isActiveAdditionalClubCardResponse = response.body()?.isActive
        }
        onComplete()
    }
}
