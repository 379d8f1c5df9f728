/*
 * Turns an account query response into user profile fields and ids, then either fetches tier data
 * or replies at once. The first record's name, gender, phone and birth fields are copied into the
 * service's user info, and the account id is handed to the service. The two id refs are shared
 * with the tier callbacks, so every path reports the same values to the caller.
 */
package app.loyalty.profile

import android.util.Log
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

// Reads the first account record into the user info, then continues with the tier data if enabled.
internal class AccountRecordParser(
    private val json: String,
    private val service: SalesforceWebService,
    private val ref: AnkoAsyncContext<SalesforceWebService>,
    private val callback: (String, String?) -> Unit
) : Lambda<Unit>(1), (SalesforceWebService) -> Unit {
        override fun invoke(it: SalesforceWebService) {
            // Both ids start empty so that a failed parse still reports strings, not unset refs.
            // Refs let the callbacks built below read whatever values end up here.
            val accountId = Ref.ObjectRef<String>()
            accountId.element = ""
            val contactId = Ref.ObjectRef<String?>()
            contactId.element = ""

            try {
                val jsonData = JSONObject(json)
                val jsonArray = jsonData["records"] as JSONArray
                val accountInfoObj = jsonArray[0] as JSONObject

                // The hard cast means a non-string Id aborts the whole parse. The fields below use
                // safe casts, so a present non-string value such as JSON null becomes null
                // instead.
                accountId.element = accountInfoObj["Id"] as String? ?: ""
                val fName = accountInfoObj["FirstName"] as? String
                val lName = accountInfoObj["LastName"] as? String
                val uGender = accountInfoObj["Gender__pc"] as? String
                val uMiddleName = accountInfoObj["MiddleName"] as? String
                val uPhone = accountInfoObj["Phone"] as? String
                val uPhonePrefix = accountInfoObj["Phone_Prefix__pc"] as? String
                val uBirthdate = accountInfoObj["PersonBirthdate"] as? String

                // A JSON null contact id replaces the empty default with null, and callbacks
                // receive it as is.
                contactId.element = accountInfoObj["PersonContactId"] as? String

                // User info is updated only if it was already initialized. Otherwise the parsed
                // fields are dropped, but the ids still flow on.
                val u = service.getUserInfoIfInitialized()
                if (u != null) {
                    u.userFirstName = fName
                    u.userLastName = lName
                    u.userGender = uGender
                    u.userMiddleName = uMiddleName
                    u.userPhone = uPhone
                    u.userPhonePrefix = uPhonePrefix
                    u.personContactID = contactId.element
                    u.personBirthdate = uBirthdate
                }
            } catch (e: Exception) {
                // Any failure here, such as no records, an empty array or a missing key, is
                // logged. The flow continues with whatever ids were set before the throw.
                Log.e(service.tag, "Unable to get Account Id")
            }

            // Runs even after a failed parse, so the service may be given an empty id.
            service.setContactId(accountId.element)

            // Only an explicit true fetches tier data. Both branches end by giving the ids to the
            // callback.
            if (service.tierCardEnabled == true) {
                service.getTierData(
                    TierDataSuccessAction(service, ref, callback, accountId, contactId),
                    TierDataFailureHandler(ref, service, callback, accountId, contactId)
                )
            } else {
                ref.uiThread(AccountIdResultCallback(callback, accountId, contactId))
            }
        }
}
