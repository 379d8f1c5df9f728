/*
 * Declares the Retrofit calls to the loyalty backend. Most calls use fixed apexrest paths for
 * member, affiliation, mileage pooling and club card data, and a few take their route from the
 * caller as a path variable. Retrofit builds the implementation, and each method returns a Call
 * that does nothing until the caller executes or enqueues it.
 */
package app.loyalty.profile

import com.midaNo.mobile.model.ita.webservices.salesforce.Consents
import com.midaNo.mobile.model.ita.webservices.salesforce.CorporateRequest
import com.midaNo.mobile.model.ita.webservices.salesforce.CorporateResponse
import com.midaNo.mobile.model.ita.webservices.salesforce.LoyaltyProgramMemberResponse
import com.midaNo.mobile.model.ita.webservices.salesforce.PMIRequest
import com.midaNo.mobile.model.ita.webservices.salesforce.PMIResponse
import com.midaNo.mobile.model.ita.webservices.salesforce.RetroCreditRequest
import com.midaNo.mobile.model.ita.webservices.salesforce.RetroCreditResponse
import com.midaNo.mobile.model.ita.webservices.salesforce.Transactions
import com.midaNo.mobile.model.ita.webservices.salesforce.additionalClubCard.AdditionalClubCardRequest
import com.midaNo.mobile.model.ita.webservices.salesforce.additionalClubCard.IsActiveAdditionalClubCardResponse
import com.dratefen.mobile.model.ita.webservices.salesforce.trasferPoints.TransferPointsInfoResponse
import com.dratefen.mobile.model.ita.webservices.salesforce.trasferPoints.TransferPointsRequest

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import okhttp3.ResponseBody

interface SalesforceApi {
    @GET("services/apexrest/LoyaltyProgramMember")
    fun getLoyaltyProgramMember(): Call<LoyaltyProgramMemberResponse>

    /**
     * The caller supplies the whole relative path, and encoded = true keeps any '/' in it as a
     * path separator instead of percent-encoding it.
     */
    @GET("{transactions_endpoint}")
    fun getTransactions(@Path("transactions_endpoint", encoded = true) endpoint: String): Call<Transactions>

    /**
     * Both values are marked encoded, so Retrofit treats them as already percent-encoded and does
     * not escape them again.
     */
    @GET("services/data/{versionToUse}/query/")
    fun queryConsents(@Path("versionToUse", encoded = true) version: String, @Query("q", encoded= true) query: String
    ): Call<Consents>

    /**
     * As with getTransactions, the caller supplies the whole POST target path, and the converter
     * the Retrofit instance was built with serializes the body.
     */
    @POST("{retrocredit_endpoint}")
    fun submitRetroCredit(
        @Path("retrocredit_endpoint", encoded = true) endpoint: String,
        @Body request: RetroCreditRequest
    ): Call<RetroCreditResponse>

    @POST("services/apexrest/Affiliation/pmi")
    fun submitPmiAffiliation(@Body pmiRequest: PMIRequest): Call<PMIResponse>

    @POST("services/apexrest/Affiliation/corporate")
    fun submitCorporateAffiliation(@Body request: CorporateRequest): Call<CorporateResponse>

    @GET("services/apexrest/MileagePooling/context")
    fun getTransferPointsContext(): Call<TransferPointsInfoResponse>

    /**
     * The response comes back as a raw ResponseBody that no converter parses, so the caller must
     * read and close it.
     */
    @POST("services/apexrest/MileagePooling")
    fun poolMileage(@Body request: TransferPointsRequest): Call<ResponseBody>

    @GET("services/apexrest/AddClubCard/isActive")
    fun isAdditionalClubCardActive(): Call<IsActiveAdditionalClubCardResponse>

    @POST("services/apexrest/AddClubCard")
    fun addClubCard(@Body request: AdditionalClubCardRequest): Call<ResponseBody>
}
