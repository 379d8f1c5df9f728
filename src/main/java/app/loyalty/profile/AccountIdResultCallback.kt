/*
 * Delivers the account id and contact id to the caller's callback on the UI thread. Both refs are
 * read only when this runs, so it reports their final values.
 */
package app.loyalty.profile

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class AccountIdResultCallback(
    private val callback: (String, String?) -> Unit,
    private val accountId: Ref.ObjectRef<String>,
    private val contactId: Ref.ObjectRef<String?>
) : Lambda<Unit>(1), (SalesforceWebService) -> Unit {
    override fun invoke(it: SalesforceWebService) {
        callback(accountId.element, contactId.element)
    }
}
