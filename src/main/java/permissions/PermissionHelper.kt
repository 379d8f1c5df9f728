package permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Runtime permissions: checks them, asks for them (after a rationale dialog when the system says one
 * is due) and hands the answer to a [PermissionResultListener].
 */
object PermissionHelper {

    interface PermissionResultListener {
        fun onPermissionsGranted(requestCode: Int, perms: List<String>)
        fun onPermissionsDenied(requestCode: Int, perms: List<String>)
    }

    @JvmStatic
    fun hasPermissions(context: Context?, vararg perms: String): Boolean =
        context != null && perms.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** True when the system asks for a rationale for at least one of [perms]. */
    @JvmStatic
    fun shouldShowRationale(activity: Activity, perms: List<String>): Boolean =
        perms.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    @JvmStatic
    fun requestPermissions(activity: Activity?, rationale: String, requestCode: Int, vararg perms: String) =
        requestPermissions(activity, rationale, android.R.string.ok, android.R.string.cancel, requestCode, *perms)

    /** [host] is an Activity or a Fragment; the answer comes to its onRequestPermissionsResult. */
    @JvmStatic
    fun requestPermissions(host: Any?, rationale: String, positiveButton: Int, negativeButton: Int, requestCode: Int, vararg perms: String) {
        val activity = (host as? Fragment)?.activity ?: host as? Activity ?: return
        val request = {
            if (host is Fragment) host.requestPermissions(arrayOf(*perms), requestCode)
            else ActivityCompat.requestPermissions(activity, arrayOf(*perms), requestCode)
        }
        if (shouldShowRationale(activity, perms.toList())) {
            AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(positiveButton) { _, _ -> request() }
                .setNegativeButton(negativeButton, null)
                .show()
        } else {
            request()
        }
    }

    /** Splits the answer into granted and denied permissions and tells [receiver] of each. */
    @JvmStatic
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray, receiver: Any?) {
        val listener = receiver as? PermissionResultListener ?: return
        val granted = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED }
        val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        if (granted.isNotEmpty()) listener.onPermissionsGranted(requestCode, granted)
        if (denied.isNotEmpty()) listener.onPermissionsDenied(requestCode, denied)
    }
}
