/*
 * Runs on the UI thread after a failed tier fetch: it logs an error and still gives the caller
 * both ids. The account flow therefore completes whether or not tier data loaded.
 */
package app.loyalty.profile

import android.util.Log
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class TierDataErrorCallback(
    private val service: SalesforceWebService,
    private val callback: (String, String?) -> Unit,
    private val accountId: Ref.ObjectRef<String>,
    private val contactId: Ref.ObjectRef<String?>
) : Lambda<Unit>(1), (SalesforceWebService) -> Unit {
    override fun invoke(it: SalesforceWebService) {
        Log.e(service.tag, "Get Tier data ERROR")
        callback(accountId.element, contactId.element)
    }
}
