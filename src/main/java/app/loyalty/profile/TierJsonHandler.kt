/*
 * Takes a JSON response string and hands it, together with the service, async context and
 * callback, to the account record parser on the UI thread.
 */
package app.loyalty.profile

import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class TierJsonHandler(
    private val ref: AnkoAsyncContext<SalesforceWebService>,
    private val service: SalesforceWebService,
    private val callback: (String, String?) -> Unit
) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(p1: String) {
        ref.uiThread(AccountRecordParser(p1, service, ref, callback))
    }
}
