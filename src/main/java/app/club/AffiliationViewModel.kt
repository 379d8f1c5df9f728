/*
 * Validates and submits a corporate or a PMI affiliation through SalesforceClient, exposing each
 * outcome as a separate Boolean LiveData for the UI to observe. The constructor argument only
 * chooses whether corporateFlag or personalFlag starts true. Each submit method first checks its
 * input locally; bad input returns early with invalidInput or invalidCorporate, and no network
 * call is made. Otherwise it sets loading and enqueues the call. A transport failure or a
 * non-successful HTTP status sets the matching failed flag, and a successful status sets the
 * matching succeeded flag.
 */
package app.club

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.loyalty.profile.SalesforceClient
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse
import com.midaNo.mobile.model.ita.webservices.salesforce.AffiliationType
import com.midaNo.mobile.model.ita.webservices.salesforce.CorporateRequest
import com.midaNo.mobile.model.ita.webservices.salesforce.CorporateResponse
import com.midaNo.mobile.model.ita.webservices.salesforce.PMIRequest
import com.midaNo.mobile.model.ita.webservices.salesforce.PMIResponse
import app.validation.CorporateNumberValidator

class AffiliationViewModel @JvmOverloads constructor(type: AffiliationType? = AffiliationType.CORPORATE) : ViewModel() {
    private val tag = AffiliationViewModel::class.java.simpleName

    val invalidInput = MutableLiveData<Boolean>()
    val invalidCorporate = MutableLiveData<Boolean>()
    val corporateFailed = MutableLiveData<Boolean>()
    val pmiFailed = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val corporateSucceeded = MutableLiveData<Boolean>()
    val pmiSucceeded = MutableLiveData<Boolean>()
    val corporateFlag = MutableLiveData<Boolean>()
    val personalFlag = MutableLiveData<Boolean>()

    init {
        // Only one of the two flags is set; the other holds no value rather than false.
        if (type == AffiliationType.CORPORATE) {
            corporateFlag.value = true
        } else {
            personalFlag.value = true
        }
    }

    fun submitCorporate(name: String?, ean: String?) {
        // Blank checks run first, so the validator only receives a non-blank EAN. For example,
        // name "Acme" with ean "   " sets invalidInput without validating.
        if (name.isNullOrBlank() || ean.isNullOrBlank()) {
            invalidInput.value = true
            return
        }
        if (!CorporateNumberValidator.isValid(ean)) {
            invalidCorporate.value = true
            return
        }
        loading.value = true
        val request = CorporateRequest(name, ean)
        val call = SalesforceClient.submitCorporateAffiliation(request)
        call?.enqueue(object : ApiCallback<CorporateResponse?> {
            override fun onFailure(call: ApiCall<CorporateResponse?>, t: Throwable) {
                call.cancel()
                corporateFailed.value = true
                Log.e(tag, t.localizedMessage ?: "Error invoking Corporate API service")
            }

            override fun onResponse(call: ApiCall<CorporateResponse?>, response: ApiResponse<CorporateResponse?>) {
                // Success means a 2xx status; the response body is not inspected.
                if (response.isSuccessful) {
                    corporateSucceeded.value = true
                } else {
                    corporateFailed.value = true
                }
            }
        })
    }

    fun submitPmi(pmiNumber: String?) {
        // Unlike the corporate path, the PMI number has no format check beyond being non-blank.
        if (pmiNumber.isNullOrBlank()) {
            invalidInput.value = true
            return
        }
        loading.value = true
        val request = PMIRequest(pmiNumber)
        val call = SalesforceClient.submitPmiAffiliation(request)
        call?.enqueue(object : ApiCallback<PMIResponse?> {
            override fun onFailure(call: ApiCall<PMIResponse?>, t: Throwable) {
                call.cancel()
                pmiFailed.value = true
                Log.e(tag, t.localizedMessage ?: "Error invoking PMI API service")
            }

            override fun onResponse(call: ApiCall<PMIResponse?>, response: ApiResponse<PMIResponse?>) {
                if (response.isSuccessful) {
                    pmiSucceeded.value = true
                } else {
                    pmiFailed.value = true
                }
            }
        })
    }
}
