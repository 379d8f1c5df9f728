package com.midaNo.mobile

import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp

/**
 * The program's application as Robolectric hosts it. Robolectric creates the manifest's content
 * providers only after Application.onCreate (robolectric issue 8461), while on a device
 * FirebaseInitProvider has set up the default FirebaseApp before it: this does that step first,
 * with the two things a device has and the JVM lacks (an uncaught-exception handler, a key store).
 */
class HostApplication : ITAApplication() {
    override fun onCreate() {
        // On a device the runtime's handler is there before Crashlytics chains to it; the JVM has
        // none, and without one Crashlytics ends the whole JVM on any uncaught exception.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, error ->
                System.err.println("Uncaught in ${thread.name}: $error")
                error.printStackTrace()
            }
        }
        HostKeyStore.install()
        FirebaseApp.initializeApp(this)
        // FacebookInitProvider does this on a device; here the manifest's app id reaches the SDK as
        // a resource number, which it refuses.
        FacebookSdk.setApplicationId(getString(midaNo.mobile.R.string.facebook_app_id))
        FacebookSdk.setClientToken(getString(midaNo.mobile.R.string.facebook_client_token))
        FacebookSdk.sdkInitialize(this)
        super.onCreate()
    }
}
