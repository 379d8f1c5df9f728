/*
 * Validates a retro-credit claim and submits it through SalesforceClient, driving the held
 * RetroCreditView through progress, success or error callbacks. submitRetroCredit first checks for
 * blank fields, then for a number of exactly ten characters. Only then does it call showProgress
 * and enqueue the request with the session's person contact ID. All callbacks go through the view
 * property, so after detachView they are dropped.
 */
package app.club

import android.util.Log
import app.loyalty.profile.SalesforceClient
import app.loyalty.profile.SalesforceSession
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse
import com.midaNo.mobile.model.ita.webservices.salesforce.RetroCreditRequest
import com.midaNo.mobile.model.ita.webservices.salesforce.RetroCreditResponse

class RetroCreditPresenter(view: RetroCreditView?) {
    var view: RetroCreditView? = view
        private set
    private val tag = RetroCreditPresenter::class.java.simpleName

    fun getOptions(): Array<String> = SalesforceSession.cachedIds

    fun detachView() {
        view = null
    }

    fun submitRetroCredit(type: String?, number: String?) {
        if (type.isNullOrBlank() || number.isNullOrBlank()) {
            view?.showMissingFields()
            return
        }

        // Length counts characters, not digits: "12345ABCDE" passes, while "123456789" triggers
        // showInvalidLength.
        if (number.length != 10) {
            view?.showInvalidLength()
            return
        }
        view?.showProgress()
        // Missing user info sends an empty contact ID rather than stopping the submission.
        val traId = SalesforceSession.userInfo?.personContactID ?: ""

        val request = RetroCreditRequest(type, number, traId)
        val call = SalesforceClient.submitRetroCredit(request)
        call?.enqueue(object : ApiCallback<RetroCreditResponse?> {
            override fun onFailure(call: ApiCall<RetroCreditResponse?>, t: Throwable) {
                call.cancel()
                view?.showRequestError()
                Log.e(tag, t.localizedMessage ?: "Error invoking Retro Credit API service")
            }

            override fun onResponse(call: ApiCall<RetroCreditResponse?>, response: ApiResponse<RetroCreditResponse?>) {
                // A 2xx response with a null body is still reported as an error.
                if (response.isSuccessful && response.body() != null) {
                    view?.showSuccess()
                } else {
                    view?.showRequestError()
                }
            }
        })
    }

    interface RetroCreditView {
        fun showMissingFields()
        fun showInvalidLength()
        fun showProgress()
        fun showSuccess()
        fun showRequestError()
    }
}
