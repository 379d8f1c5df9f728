/*
 * Handles a tier data failure by dropping its code and message and posting an error callback to
 * the UI thread. The caller still receives the account and contact ids from the shared refs,
 * exactly as on success.
 */
package app.loyalty.profile

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class TierDataFailureHandler(
    private val ref: AnkoAsyncContext<SalesforceWebService>,
    private val service: SalesforceWebService,
    private val callback: (String, String?) -> Unit,
    private val accountId: Ref.ObjectRef<String>,
    private val contactId: Ref.ObjectRef<String?>
) : Lambda<Unit>(2), (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
        ref.uiThread(TierDataErrorCallback(service, callback, accountId, contactId))
    }
}
