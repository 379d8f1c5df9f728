package app.ui

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import midaNo.mobile.R

/**
 * Base of every screen that shows the common error dialog (also imported as base. and errors.).
 * BaseActivity extends it.
 */
open class ErrorDialogHost : AppCompatActivity() {

    /** Shows [message] (the generic error text when it is null or blank) in a dialog with one OK button. */
    open fun showErrorDialog(activity: Activity?, message: String?) {
        val host = activity ?: this
        if (host.isFinishing) return
        AlertDialog.Builder(host)
            .setMessage(if (message.isNullOrBlank()) host.getString(R.string.app_common_app_genericerror) else message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
