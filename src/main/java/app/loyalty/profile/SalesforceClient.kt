/*
 * Holds one reconfigurable Retrofit client for the Salesforce API. configure must run first: it
 * picks the backend endpoint, stores the account-balance and retro-credit paths and the API
 * version from the remote config, builds an OkHttp client with a bearer-token interceptor, and
 * creates the SalesforceApi implementation. Each public wrapper then delegates to that API,
 * filling in stored paths or the version where the interface needs them, and returns null while
 * configure has not run.
 */
package app.loyalty.profile

import retrofit2.Call
import retrofit2.Retrofit

import com.midaNo.mobile.model.ita.webservices.salesforce.Consents
import com.midaNo.mobile.model.ita.webservices.salesforce.CorporateRequest
import com.midaNo.mobile.model.ita.webservices.salesforce.CorporateResponse
import com.midaNo.mobile.model.ita.webservices.salesforce.LoyaltyProgramMemberResponse
import com.midaNo.mobile.model.ita.webservices.salesforce.PMIRequest
import com.midaNo.mobile.model.ita.webservices.salesforce.PMIResponse
import com.midaNo.mobile.model.ita.webservices.salesforce.RetroCreditRequest
import com.midaNo.mobile.model.ita.webservices.salesforce.RetroCreditResponse
import com.midaNo.mobile.model.ita.webservices.salesforce.SalesforceRemoteConfig
import com.midaNo.mobile.model.ita.webservices.salesforce.Transactions
import com.midaNo.mobile.model.ita.webservices.salesforce.additionalClubCard.AdditionalClubCardRequest
import com.midaNo.mobile.model.ita.webservices.salesforce.additionalClubCard.IsActiveAdditionalClubCardResponse
import com.dratefen.mobile.model.ita.webservices.salesforce.trasferPoints.TransferPointsInfoResponse
import com.dratefen.mobile.model.ita.webservices.salesforce.trasferPoints.TransferPointsRequest

import retrofit2.converter.jackson.JacksonConverterFactory

import android.os.Handler
import android.os.Looper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody

import java.util.concurrent.TimeUnit

object SalesforceClient {
    private var orgId: String? = null
    private var endpoint: String? = null
    private var accountBalanceEndpoint: String? = null
    private var retroCreditEndpoint: String? = null
    /**
     * The consents query path uses this default until a config supplies a version, and a later
     * config with a null version keeps whatever value is current.
     */
    private var apiVersion = "v52.0"
    private var baseUrl: String = ""
    private var httpClient: OkHttpClient? = null

    /**
     * Stays null until configure completes, which is why every wrapper below uses a safe call and
     * returns a nullable Call.
     */
    private var api: SalesforceApi? = null

    fun configure(salesforceRemoteConfig: SalesforceRemoteConfig) {
        orgId = salesforceRemoteConfig.orgId
        // The system property backend.url, when set, points the client at this machine's backend.
        endpoint = System.getProperty("backend.url")?.trimEnd('/') ?: salesforceRemoteConfig.endpoint
        // Retrofit needs an absolute base URL that ends in '/', so a trailing slash trimmed from
        // the property is added back when the builder is set up. If neither source gives an
        // endpoint, the base becomes just '/', and the builder rejects it.
        baseUrl = endpoint ?: ""
        "${endpoint}${salesforceRemoteConfig.loginUrl}"
        apiVersion = salesforceRemoteConfig.version ?: apiVersion
        "${endpoint}${"/services/Soap/u/"}${apiVersion.replace("v", "")}/$orgId"
        salesforceRemoteConfig.signinUrl

        // If reading the profile configuration throws, both stored paths fall back to empty
        // strings, and the transaction and retro-credit calls are still built, with an empty path.
        try {
            val profileConfig = salesforceRemoteConfig.profileConfiguration
            val accountBalance = profileConfig?.accountBalance
            accountBalance?.isEnabled
            accountBalanceEndpoint = accountBalance?.endpoint

            val retroCredit = profileConfig?.retroCredit
            retroCredit?.isEnabled
            retroCreditEndpoint = retroCredit?.endpoint
            retroCredit?.ticketCodes
            salesforceRemoteConfig.resetUrl

            val tierCard = profileConfig?.tierCard
            tierCard?.isEnabled
            tierCard?.enableCardNumber
            profileConfig?.apiVersion
            val wallet = profileConfig?.wallet
            wallet?.isEnabled
        } catch (e: Exception) {
            accountBalanceEndpoint = ""
            retroCreditEndpoint = ""
        }

        // Connect, read and write each get their own 10-second limit, and as an application
        // interceptor the auth step runs once per call.
        httpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(AuthInterceptor())
            .build()

        val builder = Retrofit.Builder()
        builder.baseUrl(
            "$baseUrl${"/"}"
        )

        // Jackson reads and writes the Salesforce field names that the models declare in @JsonProperty.
        builder.addConverterFactory(JacksonConverterFactory.create())
        // Callbacks run on the main thread, as Retrofit's Android platform does on a device; its
        // platform check does not take Robolectric's JVM for Android.
        builder.callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        builder.client(httpClient!!)

        api = builder
            .build()
            .create(SalesforceApi::class.java)
    }

    /**
     * The version stored by configure becomes the path segment, so with the default the request
     * goes to services/data/v52.0/query/ with this SOQL text as q.
     */
    fun getConsents(): Call<Consents>? = api?.queryConsents(
        apiVersion,
        "SELECT Loyalty_Promotional_communications__pc, Loyalty_Targeted_promotional_comms__pc FROM Account",
    )

    fun getAdditionalClubCardStatus(): Call<IsActiveAdditionalClubCardResponse>? = api?.isAdditionalClubCardActive()

    fun addClubCard(request: AdditionalClubCardRequest): Call<ResponseBody>? = api?.addClubCard(request)

    fun submitCorporateAffiliation(request: CorporateRequest): Call<CorporateResponse>? =
        api?.submitCorporateAffiliation(request)

    fun getLoyaltyProgramMember(): Call<LoyaltyProgramMemberResponse>? = api?.getLoyaltyProgramMember()

    fun submitPmiAffiliation(request: PMIRequest): Call<PMIResponse>? =
        api?.submitPmiAffiliation(request)

    /**
     * A leading '/' is stripped so the path resolves under the base URL and does not restart at
     * the host root; for example, '/services/apexrest/X' becomes 'services/apexrest/X'. A null
     * path becomes empty first.
     */
    fun getTransactions(): Call<Transactions>? = api?.getTransactions(accountBalanceEndpoint.orEmpty().removePrefix("/"))

    fun submitRetroCredit(request: RetroCreditRequest): Call<RetroCreditResponse>? =
        api?.submitRetroCredit(retroCreditEndpoint.orEmpty().removePrefix("/"), request)

    fun getTransferPointsInfo(): Call<TransferPointsInfoResponse>? = api?.getTransferPointsContext()

    fun poolMileage(request: TransferPointsRequest): Call<ResponseBody>? = api?.poolMileage(request)

    class AuthInterceptor : Interceptor {
        // Reads the session id at request time, so a login after configure takes effect without
        // rebuilding the client. The Content-Type header is added to every request, GET requests
        // included.
        override fun intercept(chain: Interceptor.Chain): Response {
            val newRequest = chain
                .request()
                .newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "Bearer ${SalesforceSession.userInfo?.sessionId}")
                .build()

            return chain.proceed(newRequest)
        }
    }
}
