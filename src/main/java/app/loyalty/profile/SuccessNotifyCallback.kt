/*
 * After a successful tier fetch, gives the caller the account and contact ids. The shared refs are
 * read only when this runs on the UI thread.
 */
package app.loyalty.profile

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class SuccessNotifyCallback(
    private val callback: (String, String?) -> Unit,
    private val accountId: Ref.ObjectRef<String>,
    private val contactId: Ref.ObjectRef<String?>
) : Lambda<Unit>(1), (SalesforceWebService) -> Unit {
    override fun invoke(it: SalesforceWebService) {
        callback(accountId.element, contactId.element)
    }
}
