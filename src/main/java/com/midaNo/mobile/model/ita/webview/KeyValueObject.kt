/*
 * Pairs a non-null string key with a non-null string value.
 */
package com.midaNo.mobile.model.ita.webview

data class KeyValueObject(
        val key: String,
        val value: String
)
