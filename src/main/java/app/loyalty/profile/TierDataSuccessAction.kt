/*
 * Runs when tier data has loaded: it logs success on the calling thread, then posts the result to
 * the UI thread. The account and contact ids come from refs shared with the account record parser,
 * so they hold whatever the parse produced.
 */
package app.loyalty.profile

import android.util.Log
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class TierDataSuccessAction(
    private val service: SalesforceWebService,
    private val ref: AnkoAsyncContext<SalesforceWebService>,
    private val callback: (String, String?) -> Unit,
    private val accountId: Ref.ObjectRef<String>,
    private val contactId: Ref.ObjectRef<String?>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        Log.d(service.tag, "Get Tier data SUCCESS")
        ref.uiThread(SuccessNotifyCallback(callback, accountId, contactId))
    }
}
