/*
 * Supplies the log message for a failed local inbox-message read.
 */
package com.salesforce.marketingcloud.storage.db

internal object InboxMessageReadError : () -> String {
    override fun invoke(): String = "Failed to read InboxMessage from our local storage."
}
