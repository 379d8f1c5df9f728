/*
 * Supplies the log message for a failed region read from the database.
 */
package com.salesforce.marketingcloud.storage.db

internal object RegionReadError : () -> String {
    override fun invoke(): String = "Unable to read region from DB"
}
