/*
 * Supplies the log message when inbox-message ContentValues cannot be built.
 */
package com.salesforce.marketingcloud.storage.db

internal object InboxMessageUpdateError : () -> String {
    override fun invoke(): String =
        "Unable to create ContentValues for InboxMessage.  Update failed"
}
