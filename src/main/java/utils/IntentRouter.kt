package utils

import android.app.Activity
import android.content.Intent
import com.app.mobile.home.HomeActivity

/**
 * Where a start that carries a link (a deep link or a push's url) goes instead of the splash's own
 * routing: the home screen, with the link's data and extras handed on.
 */
object IntentRouter {

    /** Null for a plain launcher start, so the splash routes on. */
    fun resolveStartIntent(activity: Activity): Intent? {
        val start = activity.intent ?: return null
        if (start.data == null) return null
        val intent = Intent(activity, HomeActivity::class.java)
        intent.data = start.data
        start.extras?.let { intent.putExtras(it) }
        return intent
    }
}
