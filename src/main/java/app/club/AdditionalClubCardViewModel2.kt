/*
 * Validates a requested points transfer, sends it to the remote pool-mileage service and reports
 * the outcome through four LiveData fields the screen observes. submitTransfer checks the amount
 * locally against SalesforceSession.transferPointsInfo, which must be loaded beforehand, and only
 * then sets loading and enqueues the request. A failed call sets invalidResponse, and an error
 * response goes to parseErrorResponse, which maps the first error's code onto ErrorCode. The text
 * getters format figures from the same cached transfer info.
 */
package app.club

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.loyalty.profile.SalesforceClient
import app.loyalty.profile.SalesforceSession
import app.passenger.NonDispFormatter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.midaNo.mobile.model.ita.webservices.salesforce.additionalClubCard.AdditionalClubCardError
import com.dratefen.mobile.model.ita.webservices.salesforce.trasferPoints.TransferPointsRequest
import okhttp3.ResponseBody
import java.util.Calendar

class AdditionalClubCardViewModel2 : ViewModel() {

    /**
     * Constant names must match the errorCode strings the service returns, because
     * parseErrorResponse resolves them with valueOf.
     */
    enum class ErrorCode {
        INTERNAL_SERVER_ERROR,
        BAD_REQUEST,
        NOT_FOUND,
        NOT_ALLOWED,
        LIMIT_REACHED,
        MEMBER_NOT_FOUND,
        NOT_ELIGIBLE,
        INVALID_AMOUNT
    }

    private val tag: String = AdditionalClubCardViewModel2::class.java.simpleName

    val invalidResponse: MutableLiveData<Boolean> = MutableLiveData()
    val errorCode: MutableLiveData<ErrorCode> = MutableLiveData()
    val success: MutableLiveData<Boolean> = MutableLiveData()
    val loading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * A null amount becomes 0, while non-numeric text sets INVALID_AMOUNT and returns before
     * loading is set or any request is built.
     */
    fun submitTransfer(fromCardId: String?, toCardNumber: String?, toCardName: String?, requestedAmount: String?) {
        val amountValue = requestedAmount?.let {
            it.toIntOrNull() ?: run {
                errorCode.setValue(ErrorCode.INVALID_AMOUNT)
                return
            }
        } ?: 0

        // With no cached transfer info the limit is 0, so any positive amount is rejected. For
        // example, "1500" against 1000 transferable points sets INVALID_AMOUNT and sends nothing.
        val maxAvailable = SalesforceSession.transferPointsInfo?.pointsCanBeTransfered ?: 0
        if (amountValue > maxAvailable) {
            errorCode.setValue(ErrorCode.INVALID_AMOUNT)
            return
        }

        loading.setValue(true)

        val transferRequest = TransferPointsRequest(
                fromCardId,
                toCardNumber,
                toCardName,
                amountValue
        )

        val call = SalesforceClient.poolMileage(transferRequest)
        // The request is sent only when poolMileage returns a call; if it is null, loading stays
        // true and no result is posted.
        call?.enqueue(object : Callback<ResponseBody> {

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                call.cancel()
                loading.setValue(false)
                invalidResponse.setValue(true)

                val message = t.localizedMessage ?: "Error invoking AdditionalClubCard API service"
                Log.e(tag, message)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                loading.setValue(false)

                if (response.isSuccessful()) {
                    success.setValue(true)
                } else {
                    // The error body is read here because parsing needs it as a String.
                    val errorBody = response.errorBody()?.string()
                    parseErrorResponse(errorBody)
                }
            }
        })
    }

    /**
     * The first error's code is mapped by name, and INTERNAL_SERVER_ERROR is used when the list is
     * empty or the code is null. A code with no matching constant makes valueOf throw, so it lands
     * in the catch and sets invalidResponse instead of errorCode.
     */
    private fun parseErrorResponse(errorBody: String?) {
        try {
            val mapper = ObjectMapper()
            val errors = mapper.readValue<List<AdditionalClubCardError>>(errorBody, ErrorListTypeReference())
            val first = errors?.firstOrNull()

            val codeName = first?.errorCode ?: "INTERNAL_SERVER_ERROR"

            errorCode.setValue(ErrorCode.valueOf(codeName))
        } catch (e: Exception) {
            invalidResponse.setValue(true)
        }
    }

    fun getAvailablePointsText(): String =
            NonDispFormatter.formatNumber(SalesforceSession.transferPointsInfo?.availablePoints?.toDouble())

    fun getTransferablePointsText(): String =
            NonDispFormatter.formatNumber(SalesforceSession.transferPointsInfo?.pointsCanBeTransfered?.toDouble())

    fun getMaxTransferPointsText(): String =
            NonDispFormatter.formatNumber(SalesforceSession.transferPointsInfo?.maxPointsToTransfer?.toDouble())

    /**
     * Takes the year from the device's default calendar and time zone.
     */
    fun getCurrentYear(): String =
            Calendar.getInstance().get(Calendar.YEAR).toString()

    /**
     * This subclass keeps the full generic list type, so Jackson builds AdditionalClubCardError
     * elements instead of plain maps.
     */
    private class ErrorListTypeReference : TypeReference<List<AdditionalClubCardError>>()
}
