package app.listener

import android.app.Dialog

/** CustomAlertDialog's buttons: OK (confirm) and cancel. */
interface DialogListener {
    fun onOkClicked(dialog: Dialog)
    fun onCancelClicked(dialog: Dialog)
}
