/*
 * Closes the dialog the same way on OK and on Cancel and takes no other action.
 */
package app.booking.summary

import android.app.Dialog
import app.listener.DialogListener

internal class DialogDismissListener : DialogListener {
    override fun onOkClicked(dialog: Dialog) {
        dialog.dismiss()
    }
    override fun onCancelClicked(dialog: Dialog) {
        dialog.dismiss()
    }
}
