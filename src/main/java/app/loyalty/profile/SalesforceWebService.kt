/*
 * Keeps one shared client for a loyalty back end. configure parses a JSON config into endpoints
 * and feature flags. login posts a SOAP login and then runs a chain of REST queries that fills the
 * cached user, tier and booking state. After a good login the chain is storeUserInfo, getTierData,
 * getLoyaltyProgramMember, loadTierIfNeeded and checkClubCardActive; only storeUserInfo can turn
 * the login into an error, and the later steps carry on when they fail. Network work runs in Anko
 * doAsync blocks and reaches callers through uiThread, and configure must run first because each
 * entry point checks the initialized flag.
 */
package app.loyalty.profile

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.dynatrace.android.callback.OkCallback
import fr.arnaudguyon.xmltojsonlib.XmlToJson
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.dratefen.mobile.loyalty.profile.model.AccountDetail
import com.dratefen.mobile.loyalty.profile.model.LoyaltyBooking
import com.dratefen.mobile.loyalty.profile.model.LoyaltyBookingFlight
import com.dratefen.mobile.loyalty.profile.model.LoyaltyBookingPassenger
import com.midaNo.mobile.model.ita.webservices.salesforce.AffiliationType
import com.midaNo.mobile.model.ita.webservices.salesforce.LoyaltyProgramMemberResponse
import com.midaNo.mobile.model.ita.webservices.salesforce.TierInfo
import com.midaNo.mobile.model.ita.webservices.salesforce.UserInfo
import com.midaNo.mobile.model.ita.webservices.salesforce.additionalClubCard.IsActiveAdditionalClubCardResponse

import app.passenger.AppConfigHelper

import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * The private constructor means instances come only from getInstance in the companion, so every
 * caller shares one set of cached fields and flags.
 */
class SalesforceWebService private constructor() {

    /**
     * Set true only as the last step of configure. A configure that throws on a required key
     * leaves the flag as it was before, and isInitialized reads it at every entry point.
     */
    private var initialized = false
    private var orgId: String? =null
    private var endpoint: String? =null
    private var loginUrl: String? =null
    private var resetUrl: String? =null
    /**
     * The top-level version is the default API version in queryRecords and is also part of
     * soapUrl. apiVersion below comes from profileConfiguration and is used only by the member
     * query and the next-tier query.
     */
    private var version: String? =null
    private var apiVersion: String? =null
    /**
     * login builds this from the SOAP result with the profile fields left null, and storeUserInfo
     * fills them in. Its sessionId is the bearer token for every query, and configure resets it to
     * null.
     */
    private var userInfo: UserInfo? = null
    private var tierInfo: TierInfo? = null
    private var contactId: String? = null
    private var bookings: List<LoyaltyBooking>? = null
    private var accountDetail: AccountDetail? = null
    /**
     * parseAccountName fills this from the next-tier query in loadTierIfNeeded, so it holds the
     * Name of the tier above the member's current one.
     */
    private var accountName: String? = null
    private var inviterCode: String? = null
    /**
     * A class name used as an expression denotes its companion object, so this tag is the
     * companion's Java class name.
     */
    internal val tag = SalesforceWebService.javaClass.name
    private  val prefsName = "encrypted_shared_prefs"
    internal var tierCardEnabled: Boolean? =false
    internal var cardNumberEnabled: Boolean? =false
    private var retroCreditEnabled: Boolean? = false
    internal var walletEnabled: Boolean? =false
    /**
     * configure builds this and login posts to it. It is the endpoint, then "/services/Soap/u/",
     * then the version without its "v", then "/" and the orgId.
     */
    var soapUrl = ""
        private set
    var signinUrl = ""
        private set

    /**
     * Builds an AES256-GCM master key in the Android keystore and opens the encrypted file named
     * by prefsName. Keys are encrypted with deterministic AES256-SIV, so the same key name always
     * finds the same entry; values use AES256-GCM. Both are rebuilt on each call, and
     * saveCredentials is the only caller here.
     */
    fun getEncryptedPrefs(context: Context): SharedPreferences {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        return EncryptedSharedPreferences.create(
            context,
            prefsName,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
    fun getBookingsValue(): List<LoyaltyBooking>?{
        return bookings
    }
    fun getContactIdValue(): String?{
        return contactId
    }
    fun setContactId(q: String?){
        contactId =q
    }
    fun setAccountDetail(t: AccountDetail?){
        accountDetail =t
    }

    fun getAccountDetailValue(): AccountDetail?{
        return accountDetail
    }
    fun getInviterCodeValue(): String?{
        return inviterCode
    }
    fun getAccountNameValue(): String?{
        return accountName
    }
    fun getLoginUrlValue(): String?{
        return loginUrl
    }
    fun getBaseUrl(): String?{
        return endpoint
    }
    /**
     * Logs and returns null whenever configure has not run, whatever userInfo holds.
     * saveLoyaltyPreferences relies on this to write an empty user_id.
     */
    fun getUserInfoIfInitialized(): UserInfo? {
        if (!isInitialized()) {
            Log.e(tag, "SDK not initialized")
            return null
        }
        return userInfo
    }
    fun getTierInfoValue(): TierInfo?{
        return tierInfo
    }
    fun getResetUrlValue(): String?{
        return resetUrl
    }
    fun getRetroCreditEnabledValue(): Boolean?{
        return retroCreditEnabled
    }
    fun getWalletEnabledValue(): Boolean?{
        return walletEnabled
    }
    fun getTierCardEnabledValue(): Boolean?{
        return tierCardEnabled
    }
    /**
     * queryRecords trims this result and sends it as the bearer token. It is null before configure
     * or when no one is logged in.
     */
    fun getSessionId(): String? {
        if (!isInitialized()) {
            Log.e(tag, "SDK not initialized")
            return null
        }
        return userInfo?.sessionId
    }
     fun setTierCardEnabled(c: Boolean?){
         tierCardEnabled = c
    }
    fun setCardNumberEnabled(c: Boolean?){
        cardNumberEnabled = c
    }
    fun setWalletEnabled(c: Boolean?){
        walletEnabled =c
    }
    fun getCardNumberEnabledValue(): Boolean?{
        return cardNumberEnabled
    }
    fun setAccountBalanceEnabled(enabled: Boolean?) {
        // Intentionally left empty.
    }
     /**
      * orgId, version and signin_url are required, and so is endpoint unless the backend.url
      * property is set; a missing one throws JSONException out of configure before initialized is
      * set. login_url is optional. Everything under profileConfiguration falls back to defaults.
      */
     fun configure(sfConfig: String) {
        var jsonObject = JSONObject(sfConfig)
        orgId = jsonObject.getString("orgId")
        // The system property backend.url, when set, points the client at this machine's backend.
        endpoint = System.getProperty("backend.url")?.trimEnd('/') ?: jsonObject.getString("endpoint")
        try {
            // login_url is appended to the effective endpoint. When the key is absent, getString
            // throws and loginUrl is the bare endpoint.
            loginUrl = endpoint + jsonObject.getString("login_url")
        } catch (ignored: Exception) {
            loginUrl = endpoint
        }
        version = jsonObject.getString("version")
        // onEndpoint swaps the config's own endpoint text in the URL for the effective one. With
        // config endpoint E, backend.url "B/" trimmed to "B" and signin_url "E/login", signinUrl
        // becomes "B/login".
        signinUrl = onEndpoint(jsonObject, jsonObject.getString("signin_url") ?: "")
        // replace drops every "v" in the version. For example, version "v12.3" with orgId X gives
        // endpoint + "/services/Soap/u/12.3/X".
        soapUrl =  endpoint +  "/services/Soap/u/"+ jsonObject.getString("version").replace("v","")+"/" + orgId
        // Reconfiguring drops any logged-in user, and invalidateSession uses this to end the
        // session.
        userInfo = null
        // Any missing key, bad JSON or wrong type below jumps to the catch. Flags set before the
        // failing line are overwritten there, except walletEnabled and
        // SalesforceSession.cachedIds, which keep whatever was last assigned to them.
        try {
            val appConfig = JSONObject(jsonObject.getString("profileConfiguration"))
            val cardConfig = JSONObject(appConfig.getString("tierCard"))

            val balanceConfig = JSONObject(appConfig.getString("accountBalance"))
            // These reads return values that are discarded. Their only effect is that a missing
            // isEnabled or endpoint key falls into the catch and applies the defaults.
            balanceConfig.getBoolean("isEnabled")
            balanceConfig.getString("endpoint")

            val retroCreditConfig = JSONObject(appConfig.getString("retroCredit"))
            retroCreditEnabled = retroCreditConfig.getBoolean("isEnabled")
            retroCreditConfig.getString("endpoint")
            // Each element is cast to String. A number or object in ticketCodes throws
            // ClassCastException, and the catch treats that like a missing key.
            val myArray = retroCreditConfig.getJSONArray("ticketCodes")
            val retroCreditTicketCodes = ArrayList<String>()

            val size = myArray.length()
          for (i in 0 until size) {
                retroCreditTicketCodes.add(myArray[i] as String)
            }

            SalesforceSession.cachedIds = retroCreditTicketCodes.toTypedArray()
            // resetUrl is assigned inside the try, so a failure later in the block still replaces
            // it with the fallback in the catch.
            resetUrl = onEndpoint(jsonObject, jsonObject.getString("reset_url"))

            // Tier card
            tierCardEnabled = cardConfig.getBoolean("isEnabled")
            cardNumberEnabled = cardConfig.getBoolean("enableCardNumber")


            apiVersion = appConfig.getString("apiVersion")


            val walletConfig = JSONObject(appConfig.getString("wallet"))
            walletEnabled = walletConfig.getBoolean("isEnabled")

        } catch (e: Exception) {
           // These defaults apply whenever any profileConfiguration read fails. apiVersion becomes
           // empty, which then ends up in the URLs built by getTierData and loadTierIfNeeded.
           resetUrl = "https://portal.example/myloyalty/secur/forgotpassword.jsp"
            tierCardEnabled = false
            cardNumberEnabled =false
            retroCreditEnabled =false
            apiVersion =""
        }

        // This line is reached only when every required top-level key has been read.
        initialized = true

    }
    /** A page on the configured endpoint's host moves with backend.url, as the endpoint does. */
    private fun onEndpoint(config: JSONObject, url: String) = url.replace(config.getString("endpoint"), endpoint!!)

    /**
     * Email and password are trimmed and HTML-escaped before they go into the envelope, and orgId
     * goes in as stored. callbackSuccess receives accountId, personContactId and the email and
     * password exactly as passed in, after the tier chain has finished. Error codes: 0 for not
     * initialized or an I/O failure, the HTTP status with the body or message for a non-2xx reply,
     * and the status with a fixed text for an empty or unreadable body.
     */
    fun login(
        email: String,
        password: String,
        callbackSuccess: (String, String, String, String) -> Unit,
        callbackError: (Int, String) -> Unit
    ) {
        doAsync {
            if (!isInitialized()) {
                uiThread { callbackError(0, "Salesforce WebService not initialized") }
                return@doAsync
            }
            val loginXml =
                """
        <?xml version="1.0" encoding="UTF-8"?>
        <SOAP-ENV:Envelope xmlns:SOAP-ENV="http://schemas.xmlsoap.org/soap/envelope/" xmlns:ns1="urn:partner.soap.sforce.com">
            <SOAP-ENV:Header>
                <ns1:LoginScopeHeader>
                    <ns1:organizationId>%s</ns1:organizationId>
                </ns1:LoginScopeHeader>
            </SOAP-ENV:Header>
            <SOAP-ENV:Body>
                <ns1:login>
                    <ns1:username>%s</ns1:username>
                    <ns1:password>%s</ns1:password>
                </ns1:login>
            </SOAP-ENV:Body>
        </SOAP-ENV:Envelope>
        """.format(
                    orgId, TextUtils.htmlEncode(email.trim()), TextUtils.htmlEncode(password.trim())
                )
            // The raw string starts with a newline and spaces. It is trimmed because an XML
            // declaration must be the very first thing in the document.
            val body: RequestBody = loginXml.trim().toRequestBody("text/xml; charset=utf-8".toMediaTypeOrNull())
            val normal: Headers =
                Headers.Builder()
                    .add(
                        "SOAPAction",
                        "login"
                    )
                    .build()

            val request: Request = Request.Builder().url(soapUrl)
                .headers(normal)
                .post(body).build()

            // OkCallback.execute runs the call and hands back the response on this doAsync thread.
            // An IOException, including a timeout from createHttpClient, is reported as code 0.
            val httpResponse = try {
                OkCallback.execute(createHttpClient().newCall(request))
            } catch (e: IOException) {
                uiThread { callbackError(0, e.toString()) }
                return@doAsync
            }
            // use closes the response. The body is read into a string once, before any checks,
            // because an OkHttp body can be consumed only one time.
            httpResponse.use { response ->
                val responseBodyString = response.body?.string()
                Log.d(tag, "RESPONSE: ${response.code}")

                if (!response.isSuccessful) uiThread {
                    callbackError(response.code, responseBodyString ?: response.message)
                } else {
                    if (response.body == null) uiThread {
                        callbackError(response.code, "Error: Null response")
                    } else {
                        // XmlToJson keeps the prefixed element names as JSON keys, which is why
                        // the path below uses "soapenv:Envelope" and "soapenv:Body".
                        val result = XmlToJson.Builder(responseBodyString!!).build().toJson()
                        var responseData: JSONObject? = null
                        if (result != null) {
                            // getJSONObject throws rather than returning null, so the ?. operators
                            // never short-circuit. Any missing level lands in the catch, leaves
                            // responseData null and is reported as "Error: Invalid response".
                            try {
                                responseData =
                                    result.getJSONObject("soapenv:Envelope")
                                        ?.getJSONObject("soapenv:Body")
                                        ?.getJSONObject("loginResponse")
                                        ?.getJSONObject("result")
                            } catch (ex: Exception) {
                                Log.e(tag, "Invalid login response", ex)
                            }
                        }
                        if (responseData == null) uiThread {
                            callbackError(response.code, "Error: Invalid response")
                        } else {
                            val sessionId = responseData.getString("sessionId")
                            val roleId = responseData.getJSONObject("userInfo")
                                .getString("roleId")
                            val organizationId = responseData.getJSONObject("userInfo")
                                .getString("organizationId")
                            val userId = responseData.getString("userId")
                            val username = responseData.getJSONObject("userInfo")
                                .getString("userName")
                            val fullName = responseData.getJSONObject("userInfo")
                                .getString("userFullName")
                            val serverUrl = responseData.getString("serverUrl")
                            val userEmail = responseData.getJSONObject("userInfo")
                                .getString("userEmail")
                            // The whole login result is kept as JSON text inside UserInfo.
                            val preferencesJsonStr = responseData.toString()
                            // The eight trailing nulls are the profile fields (first, last and
                            // middle name, gender, phone, phone prefix, contact id and birthdate)
                            // that storeUserInfo fills from the Account query.
                            userInfo = UserInfo(
                                roleId,
                                organizationId, userId, username, fullName, serverUrl, userEmail,
                                sessionId, preferencesJsonStr,
                                null, null, null, null, null, null, null, null
                            )
                            // SalesforceSession gets the new user before any follow-up query runs.
                            SalesforceSession.userInfo = userInfo

                            // callbackSuccess fires only after getTierData's whole chain has
                            // called back. getTierData's error callback is empty because each of
                            // its paths ends in success.
                            val successHandler: (String, String) -> Unit =
                                { accountId, personContactId ->
                                    getTierData(
                                        {
                                            uiThread {
                                                callbackSuccess(accountId, personContactId, email, password)
                                            }
                                        },
                                        { _, _ -> }
                                    )
                                }
                            // Only a storeUserInfo failure reaches the caller's error callback.
                            // Tier, membership and club-card steps never do.
                            val failureHandler: (Int, String) -> Unit =
                                { code, message -> uiThread { callbackError(code, message) } }
                                    storeUserInfo(
                                        successHandler,
                                        failureHandler
                                    )

                        }
                    }
                }
            }
        }
    }
    /**
     * Sends the member query with apiVersion. A success parses the tier data; a failure skips
     * parsing and leaves the previous tierInfo in place. Both continue to getLoyaltyProgramMember.
     * When not initialized, neither callback runs.
     */
    internal fun getTierData(
        callbackSuccess: () -> Unit,
        callbackError: (Int, String) -> Unit,
    ) {
        // Unit.also runs the log and then returns Unit from getTierData; return@also only leaves
        // the lambda.
        if (!isInitialized()) return Unit.also {
            Log.e(tag, "SDK not initialized")
            return@also
        }

        doAsync {
            Log.d(tag, "getTierData " + userInfo?.userEmail)

            val query = buildMemberQuery(userInfo?.userId)
            queryRecords(query,
                { result ->
                    parseTierData(result)
                    getLoyaltyProgramMember { uiThread { callbackSuccess() } }
                },
                { _, _ ->
                    getLoyaltyProgramMember { uiThread { callbackSuccess() } }
                },
                apiVersion
             )
        }
    }
    /**
     * The "+" signs stand for spaces in the URL query. It selects the active member whose
     * contact's UserId__c equals userId. Its three sub-queries return active currency balances
     * with their primary flag, visible active tiers, and corporate requests still in progress.
     * parseTierData reads these relationships by name.
     */
    private fun buildMemberQuery(userId:String?): String =
        "SELECT+Id,MembershipNumber,RelatedCorporateMembershipId," +
                "(SELECT+PointsBalance,+LoyaltyProgramCurrency.IsPrimary+FROM+Loyalty_Member_Currency+WHERE+LoyaltyProgramCurrency.IsActive=TRUE)," +
                "(SELECT+TierExpirationDate,+LoyaltyTier.Name,LoyaltyTier.Description,LoyaltyTier.From_Points__c,LoyaltyTier.To_Points__c,LoyaltyTier.SequenceNumber+FROM+Loyalty_Member_Tier+WHERE+LoyaltyTier.LoyaltyTierGroup.IsHiddenToMembers=FALSE+AND+LoyaltyTier.LoyaltyTierGroup.IsActive=TRUE)," +
                "(SELECT+Corporate_MembershipNumber__c,+Corporate_Email__c+FROM+Loyalty_Requests__r+WHERE+Status__c='In Progress'+AND+RecordType.DeveloperName='Corporate')" +
                "+FROM+LoyaltyProgramMember+WHERE+MemberStatus='Active'+AND+Contact.UserId__c+=+'$userId'"

    /**
     * Finds the tier directly above the current one. For sequenceNumber 2, the filter keeps tiers
     * numbered 3 and higher, the ascending order puts the lowest first, and LIMIT 1 returns just
     * that one.
     */
    private fun buildTierQuery(sequenceNumber: Int?): String =
        "SELECT+Id,Name+FROM+loyaltyTier" +
                "+WHERE+SequenceNumber+>" + sequenceNumber +
                "+ORDER+BY+SequenceNumber+ASC" +
                "+LIMIT+1\n"

    /**
     * A new client is built for each request, with 10-second connect and write timeouts and a
     * 30-second read timeout.
     */
    private fun createHttpClient(): OkHttpClient {
        val unit = TimeUnit.SECONDS
        return OkHttpClient.Builder()
            .connectTimeout(10L, unit)
            .writeTimeout(10L, unit)
            .readTimeout(30L, unit)
            .build()
    }

    private fun isInitialized(): Boolean {
        if (!initialized) {
            Log.e(this.tag, "Salesforce WebService not inited, please specity url, site and version")
        }
        return initialized
    }
     /**
      * Sends a GET to the endpoint plus "/services/data/", the API version, "/query/?q=" and the
      * query text as given. For example, version "v12.3" gives
      * ".../services/data/v12.3/query/?q=...". Both callbacks run on the background thread, so
      * callers switch to uiThread themselves. A non-2xx reply passes its status and message, not
      * its body.
      */
     private fun queryRecords(
        query: String,
        callbackSuccess: (String?) -> Unit,
        callbackError: (Int, String) -> Unit,
        apiVersion: String? = version
    ) {
         doAsync {
            if (!isInitialized()) {
                uiThread { callbackError(0, "Salesforce WebService not initialized") }
                return@doAsync
            }
            // apiVersion defaults to version. Only getTierData and loadTierIfNeeded pass the
            // apiVersion from profileConfiguration instead.
            val url = getBaseUrl() + "/services/data/" + apiVersion + "/query/?q=" + query
            Log.d(tag, "URL: $url")
            val request = Request.Builder()
                .url(url)
                .method("GET", null)
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "Bearer " + getSessionId()?.trim())
                .build()

            val httpResponse = try {
                OkCallback.execute(createHttpClient().newCall(request))
            } catch (e: IOException) {
                callbackError(0, e.toString())
                return@doAsync
            }
            httpResponse.use { response ->
                val response_body = response.body?.string()
                Log.d(tag, "RESPONSE: ${response.code}")
                Log.d(tag, "RESPONSE: $response_body")
                if (!response.isSuccessful) {
                    callbackError(response.code, response.message)
                } else {
                    if (response.body == null) {
                        callbackError(0, "Error: Null response")
                    } else {
                        callbackSuccess(response_body)
                    }
                }
            }
         }
    }
    /**
     * Enqueues the membership call from SalesforceClient. Only the first record's corporate
     * account record type is copied into SalesforceSession.tierInfo. Success and failure both go
     * on to loadTierIfNeeded. When SalesforceClient returns no call, nothing is enqueued and
     * callback never runs.
     */
    internal fun getLoyaltyProgramMember(callback: () -> Unit) {
        val call = SalesforceClient.getLoyaltyProgramMember()

        call?.enqueue(object : Callback<LoyaltyProgramMemberResponse> {

            override fun onResponse(
                call: Call<LoyaltyProgramMemberResponse>, r: Response<LoyaltyProgramMemberResponse>
            ) {
                if (r.isSuccessful && r.body() != null) {
                    // If any link in this chain is missing, or SalesforceSession.tierInfo is null,
                    // the affiliation fields stay as they were.
                    r.body()?.records
                        ?.firstOrNull()
                        ?.relatedCorporateMembership
                        ?.account
                        ?.recordType
                        ?.let { rt ->
                            SalesforceSession.tierInfo?.affiliationLabel = rt.name
                            // valueOf needs the developer name to match an AffiliationType
                            // constant exactly. A null developer name maps to NONE.
                            SalesforceSession.tierInfo?.affiliationType =
                                AffiliationType.valueOf(rt.developerName ?: "NONE")
                        }
                }
                loadTierIfNeeded { callback() }
            }

            override fun onFailure(
                call: Call<LoyaltyProgramMemberResponse>, t: Throwable
            ) {
                call.cancel()
                loadTierIfNeeded { callback() }
            }
        })
    }

    /**
     * As with getLoyaltyProgramMember, a null call means nothing is enqueued and callback is not
     * run.
     */
    internal fun checkClubCardActive(callback: () -> Unit) {
        val call = SalesforceClient.getAdditionalClubCardStatus()

        // AdditionalClubCardCallback stores the isActive answer in the session's tier info, which
        // ClubCardPresenter.checkAdditionalClubCard reads, then continues the chain either way.
        call?.enqueue(AdditionalClubCardCallback(callback))
    }




    /**
     * Fills bookings from the Booking__c query in fetchBookingList, replacing any earlier list.
     */
    internal fun parseBookingRecords(responseJSON: JSONObject?) {

        try {
            // The records array is turned back into text so that Jackson can bind it to
            // LoyaltyBooking.
            val recordsJSONString = responseJSON?.get("records").toString()

            var mapper = ObjectMapper()
            // With this feature on, a single object where an array is expected is read as a
            // one-element list.
            mapper.configure(
                DeserializationFeature
                    .ACCEPT_SINGLE_VALUE_AS_ARRAY, true
            )
            var bookingList = mapper.readValue(recordsJSONString, object : TypeReference<List<LoyaltyBooking>>() {})

            for ((index, item) in bookingList.withIndex()) {
                // Each booking holds its flights and passengers as JSON text. These are parsed by
                // fresh mappers without the single-value feature. A failure in any one booking
                // empties the whole list through the catch.
                bookingList[index].flights = ObjectMapper().readValue(item.flightsString, object : TypeReference<List<LoyaltyBookingFlight>>() {})
                bookingList[index].passengers = ObjectMapper().readValue(item.passengersString, object : TypeReference<List<LoyaltyBookingPassenger>>() {})
            }

            fun isValidBookingPassenger(passenger:LoyaltyBookingPassenger): Boolean
             {
                return passenger.eTicket.isNullOrBlank()
            }
            // A booking is kept when its passengers list is null or when any passenger has a null
            // or blank eTicket. For example, eTickets ["123", ""] keep the booking, while ["123",
            // "456"] drop it.
            fun isValidBooking(bookingList:LoyaltyBooking): Boolean
            {
                return bookingList.passengers?.any {
                    item ->  isValidBookingPassenger(item) } ?: true
            }



            bookings = bookingList.filter { isValidBooking(it) }
        } catch (e: Exception) {
            // On failure bookings is an empty list rather than null, so getBookingsValue is null
            // only before the first parse or after invalidateSession.
            bookings = ArrayList()
        }
    }

    /**
     * Receives the next-tier query result. opt(0) returns null on an empty array, so a top-tier
     * member ends with a null accountName rather than an exception.
     */
    internal fun parseAccountName(result: String?) {
        val thisObject: JSONObject = JSONObject(result)
        var obj = thisObject.get("records")
        val array: JSONArray? = if(obj is JSONArray) obj else null
        var res = array?.opt(0)
        val arrayObj:JSONObject? = if(res is JSONObject) res else null
         // No next tier (the top tier's query finds none) leaves no name.
         accountName = arrayObj?.get("Name")?.toString()
    }

    /**
     * array[0] throws JSONException when there are no records, and fetchReferFriendCode reports
     * that as error code 0. A JSON null code gives a null inviterCode.
     */
    internal fun parseInviterCode(result: String?) {
        val thisObject: JSONObject = JSONObject(result)
        var obj = thisObject.get("records")
        val array: JSONArray? = if(obj is JSONArray) obj else null
        var res = if(array != null) array[0] else null
        val arrayObj:JSONObject? = if(res is JSONObject) res else null
        inviterCode = if (arrayObj == null || arrayObj.isNull("Inviter_Code__pc")) null else arrayObj.get("Inviter_Code__pc").toString()
    }

    /**
     * Reads the first member record from the member query into TierInfo and stores it both here
     * and in SalesforceSession.
     */
    internal fun parseTierData(result: String?) {
        val records = JSONObject(result).get("records")
        val recordArray: JSONArray? = if (records is JSONArray) records else null
        // A user without a member record has no tier.
        val record = recordArray?.opt(0) as? JSONObject ?: return run { tierInfo = null; SalesforceSession.tierInfo = null }
        val membershipNumber = record?.get("MembershipNumber")?.toString() ?: ""
        val currencies = (record?.get("Loyalty_Member_Currency") as? JSONObject)?.get("records") as? JSONArray
        var primaryPoints = 0.0
        var secondaryPoints = 0.0
        // Points are split only when exactly two currencies come back; any other count leaves both
        // at 0.0. For example, [{IsPrimary:true, 1200.5}, {IsPrimary:false, 40.0}] gives primary
        // 1200.5 and secondary 40.0. If neither currency is marked non-primary, the second one's
        // balance overwrites primary.
        if (currencies != null && currencies.length() == 2) {
            val firstCurrency = currencies.get(0) as JSONObject
            val secondCurrency = currencies.get(1) as JSONObject
            if ((firstCurrency.get("LoyaltyProgramCurrency") as? JSONObject)?.get("IsPrimary") == false) {
                secondaryPoints = firstCurrency.get("PointsBalance") as Double
            } else {
                primaryPoints = firstCurrency.get("PointsBalance") as Double
            }
            if ((secondCurrency.get("LoyaltyProgramCurrency") as? JSONObject)?.get("IsPrimary") == false) {
                secondaryPoints = secondCurrency.get("PointsBalance") as Double
            } else {
                primaryPoints = secondCurrency.get("PointsBalance") as Double
            }
        }
        // Only the first tier record is used. Its from and to points and its sequence number
        // decide whether loadTierIfNeeded queries the next tier.
        val tierRecords = (record?.get("Loyalty_Member_Tier") as? JSONObject)?.get("records") as? JSONArray
        val tierRecord = tierRecords?.get(0) as? JSONObject
        val loyaltyTier = tierRecord?.get("LoyaltyTier") as? JSONObject
        val expirationDate = tierRecord?.get("TierExpirationDate") as? String
        val tierName = (loyaltyTier?.get("Name")).toString()
        val description = loyaltyTier?.get("Description")?.toString()
        // as? gives null for any value not parsed as a Double, JSON null included. A null here
        // makes loadTierIfNeeded skip the next-tier query.
        val fromPoints = loyaltyTier?.get("From_Points__c") as? Double
        val toPoints = loyaltyTier?.get("To_Points__c") as? Double
        val sequenceNumber = loyaltyTier?.get("SequenceNumber") as? Int
        val corporateMembershipId = record?.get("RelatedCorporateMembershipId") as? String
        // The in-progress corporate requests are kept as the JSON text of the whole relationship
        // object.
        val loyaltyRequests = (record?.get("Loyalty_Requests__r") as? JSONObject)?.toString()
        val recordId = record?.get("Id") as? String
        val info = TierInfo(
            primaryPoints, secondaryPoints, membershipNumber, tierName, description, expirationDate,
            corporateMembershipId, loyaltyRequests, recordId, fromPoints, toPoints, sequenceNumber
        )
        tierInfo = info
        SalesforceSession.tierInfo = info
    }

    /**
     * Queries Account without a filter and uses the first record. Id and PersonContactId are
     * required; the other fields may be null. When not initialized, it returns without calling
     * either callback.
     */
    private fun storeUserInfo(
        callbackSuccess: (String, String) -> Unit,
        callbackError: (Int, String) -> Unit
    ) {
        if (!isInitialized()) return Unit.also {
            Log.e(tag, "SDK not initialized")
            return@also
        }
        doAsync {
            Log.d(tag, "Store userinfo " + userInfo?.userEmail)
            queryRecords(
                "SELECT id, FirstName, LastName, Gender__pc, MiddleName, Phone, Phone_Prefix__pc, PersonContactId, PersonBirthdate FROM Account",
                { result ->
                    val record = JSONObject(result).getJSONArray("records").getJSONObject(0)
                    val accountId = record.getString("Id")
                    val personContactId = record.getString("PersonContactId")
                    userInfo?.userFirstName = record.optString("FirstName")
                    userInfo?.userLastName = record.optString("LastName")
                    // Maps JSON null to a Kotlin null for the optional fields. First and last name
                    // use optString instead.
                    fun text(key: String) = if (record.isNull(key)) null else record.getString(key)
                    userInfo?.apply {
                        userGender = text("Gender__pc"); userMiddleName = text("MiddleName"); userPhone = text("Phone")
                        userPhonePrefix = text("Phone_Prefix__pc"); personContactID = personContactId; personBirthdate = text("PersonBirthdate")
                    }
                    // The person contact id is cached here as well as inside userInfo.
                    setContactId(personContactId)
                    uiThread { callbackSuccess(accountId, personContactId) }
                },
                { code, message -> uiThread { callbackError(code, message) } }
            )
        }
    }

    /**
     * Unlike the other fetch methods, this one reports "not initialized" through callbackError, at
     * once and on the caller's thread.
     */
    fun fetchBookingList(
        callbackSuccess: () -> Unit,
        callbackError: (Int, String) -> Unit
    ) {
        if (!isInitialized()) return Unit.also {
            Log.e(tag, "SDK not initialized")
            callbackError(0, "Salesforce WebService not initialized")
        }
        doAsync {
            Log.d(tag, "getBookingList " + userInfo?.userEmail)
            queryRecords(
                "SELECT Id, Name, CreatedDate, LastModifiedDate, Account__c, PNR__c, bookingDate__c, Status__c, Message__c, Phone__c, Email__c, Price__c, JSessionID__c, PaymentType__c, CreditCard__c, CardHolder__c, Flights__c, Passengers__c FROM Booking__c",
                { result ->
                    parseBookingRecords(JSONObject(result))
                    uiThread { callbackSuccess() }
                },
                { code, message -> uiThread { callbackError(code, message) } }
            )
        }
    }
     /**
      * A parse error is caught and sent to callbackError with code 0, on the UI thread.
      */
     fun fetchReferFriendCode(
        callbackSuccess: () -> Unit,
        callbackError: (Int, String) -> Unit
    ) {
        if (!isInitialized()) return Unit.also {
            Log.e(tag, "SDK not initialized")
            return@also
        }
        doAsync {
            Log.d(tag, "getReferFriendCode " + userInfo?.userEmail)
            queryRecords(
                "Select Inviter_Code__pc FROM Account",

                { result ->
                    try {
                        parseInviterCode(result)
                        uiThread { callbackSuccess() }
                    } catch (e: JSONException) {
                        uiThread { callbackError(0, e.toString()) }
                    }
                },
                { code, message -> uiThread { callbackError(code, message) } }
            )
        }
    }
    /**
     * Passes the raw query JSON text to the caller without parsing it. A missing body becomes an
     * empty string through orEmpty.
     */
    fun fetchPersonalData(
        callbackSuccess: (String) -> Unit,
        callbackError: (Int, String) -> Unit
    ) {
        if (!isInitialized()) return Unit.also {
            Log.e(tag, "SDK not initialized")
            return@also
        }

        doAsync {
            val userId = userInfo?.userId
            Log.d(tag, "getPersonalData " + userInfo?.userEmail)
            queryRecords(
                "SELECT id, FirstName, LastName, Phone, PersonEmail, PersonBirthdate, PersonMailingStreet, PersonMailingCity, PersonMailingState, PersonMailingPostalCode, PersonMailingCountry, PersonMailingAddress FROM Account WHERE UserId__pc = '$userId'",
                { result -> uiThread { callbackSuccess(result.orEmpty()) } },
                { code, message -> uiThread { callbackError(code, message) } }
            )
        }
    }

      /**
       * Does nothing when not initialized. Otherwise it clears the cached fields and then re-runs
       * configure from sf_config, which also resets the flags and userInfo. It clears the
       * preferences last, so the saved user_id becomes "" as well. A configure that throws leaves
       * the stored preferences untouched.
       */
      fun invalidateSession(context: Activity?) {
        if (!isInitialized()) return Unit.also { Log.e(tag, "SDK not initialized") }
        Log.d(tag, "Invalidate userinfo " + userInfo?.userEmail)
        userInfo = null
        tierInfo = null
        accountName = null
        bookings = null
        contactId = null
        accountDetail = null
        inviterCode = null
        configure(AppConfigHelper.getString("sf_config"))
        if ( context != null)clearLoyaltyPreferences(
            context
        )
    }

     /**
      * Logged in means a userInfo that has both an email and a session id. A user fresh from the
      * SOAP login already qualifies, before storeUserInfo finishes.
      */
     fun isLoggedIn(): Boolean {
        if (!isInitialized()) {
            Log.e(tag, "SDK not initialized") // Print custom error message
            return false
        }
        return userInfo != null && userInfo!!.userEmail != null && userInfo!!.sessionId != null
    }

    /**
     * Runs the next-tier query only when the current tier has both from and to points, passing its
     * sequence number. Either outcome continues to checkClubCardActive. On the path without a
     * query, callback is not moved to the UI thread.
     */
    private fun loadTierIfNeeded(callback: () -> Unit) {
        if (tierInfo?.fromTierPoints !=null && tierInfo?.toTierPoints !=null) doAsync {
            queryRecords(
                buildTierQuery(getTierInfoValue()?.sequenceNumber),
                { result ->
                    parseAccountName(result)
                    checkClubCardActive { uiThread { callback() } }
                },
                { _, _ -> checkClubCardActive { uiThread { callback() } } },
                apiVersion
            )
        } else  checkClubCardActive { callback() }
    }

    /**
     * Overwrites the ids and credentials with empty strings instead of removing the keys.
     */
    private fun clearLoyaltyPreferences(context: Activity) {
        saveLoyaltyPreferencesAll(
            context,
            "",
            "",
            "",
            ""
        )
    }

     /**
      * Splits the data across two stores: ids go to plain private preferences and credentials to
      * the encrypted file. user_id is taken from the current userInfo, not from a parameter.
      */
     fun saveLoyaltyPreferencesAll(
        context: Context,
        accountId: String?,
        userEmail: String?,
        userPwd: String?,
        pcId: String?
    ) {
        saveLoyaltyPreferences(context, accountId, pcId)
        saveCredentials(context, userEmail, userPwd)
    }
    private fun saveLoyaltyPreferences(context: Context, accountId: String?, pcId: String?) {
        val editor = context.getSharedPreferences(
            "loyalty_preferences",
            Context.MODE_PRIVATE
        ).edit()
        // Becomes "" when configure has not run or no user is logged in.
        editor.putString("user_id", getUserInfoIfInitialized()?.userId ?: "")
        editor.putString("account_id", accountId ?: "")
        editor.putString("person_contact_id", pcId ?: "")
        // apply saves the change in the background.
        editor.apply()
    }
    private  fun saveCredentials(context: Context, userEmail: String?, userPwd: String?) {
        val encryptedPrefs =getEncryptedPrefs(context)
        val editor = encryptedPrefs.edit()
        editor.putString("user_email", userEmail)
        editor.putString("user_pwd", userPwd)
        editor.apply()
    }

    /**
     * Double-checked locking creates the single instance lazily.
     */
    companion object {
        @Volatile
        private var instance: SalesforceWebService? = null

        fun getInstance(): SalesforceWebService {
            var current = instance
            if (current == null) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                synchronized(this) {
                    current = instance
                    if (current == null) {
                        current = SalesforceWebService()
                        instance = current
                    }
                }
            }
            return current!!
        }
    }
}
