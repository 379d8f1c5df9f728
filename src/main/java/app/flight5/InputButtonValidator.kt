/*
 * Gives activities a helper that enables a button only while every watched InputTextView reports
 * valid, re-checking all inputs on each text change.
 */
package app.flight5

import android.widget.Button
import app.core.BaseActivity
import com.app.mobile.customviews.InputTextView

open class InputButtonValidator : BaseActivity() {

    // enables the button only while every input is valid
    protected fun attachButtonToggle(inputs: List<InputTextView?>?, button: Button?) {
        inputs?.forEach { input ->
            input?.addOnTextChangedListener {
                val allValid = inputs.all { it != null && it.isValid() }
                button?.isEnabled = allValid
            }
        }
    }
}
