/*
 * Adapts a Kotlin lambda to Android's TextWatcher: each onTextChanged call hands the new text to
 * the callback, while the before and after hooks do nothing.
 */
package com.app.mobile.customviews

import android.text.Editable
import android.text.TextWatcher

internal class CallbackTextWatcher(private val callback: (text: CharSequence?) -> Unit) : TextWatcher {
    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        callback(charSequence)
    }

    override fun afterTextChanged(editable: Editable?) {

    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {

    }
}
