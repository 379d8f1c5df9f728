/*
 * Parses the response string as a JSON object, lets the service read booking records from it, then
 * signals completion on the UI thread. Malformed JSON throws before that step, so onDone is not
 * called.
 */
package app.loyalty.profile

import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class TierJsonParser(
    private val service: SalesforceWebService,
    private val ref: AnkoAsyncContext<SalesforceWebService>,
    private val onDone: () -> Unit
) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(p1: String) {
        service.parseBookingRecords(JSONObject(p1))
        ref.uiThread(ParsedTierCallback(onDone))
    }
}
