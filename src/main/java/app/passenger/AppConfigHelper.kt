package app.passenger

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The app's remote settings by key, over Firebase Remote Config (defaults: R.xml.remote_defaults,
 * set by SplashActivity). A key that is not set reads as "" / false.
 */
object AppConfigHelper {

    @JvmField
    val instance = this

    fun getRemoteString(key: String): String = FirebaseRemoteConfig.getInstance().getString(key)

    fun getRemoteBoolean(key: String): Boolean = FirebaseRemoteConfig.getInstance().getBoolean(key)

    fun getString(key: String): String = getRemoteString(key)
}
