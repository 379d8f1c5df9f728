package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

/**
 * Follows the app's activities: counts the started ones and logs when the app comes to the
 * foreground (first one started) and goes to the background (last one stopped).
 */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    private var started = 0

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) Log.d(TAG, "foreground: ${activity.javaClass.simpleName}")
    }

    override fun onActivityStopped(activity: Activity) {
        if (--started == 0) Log.d(TAG, "background")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    private companion object {
        const val TAG = "ActivityLifecycle"
    }
}
