package app.booking.summary

import android.app.Dialog
import qa.DialogListener

/**
 * Both the primary and the secondary action only close the dialog.
 */
internal class DialogDismissListener : DialogListener {
    override fun onPrimaryDismiss(dialog: Dialog) {
        dialog.dismiss()
    }
    override fun onSecondaryDismiss(dialog: Dialog) {
        dialog.dismiss()
    }
}
