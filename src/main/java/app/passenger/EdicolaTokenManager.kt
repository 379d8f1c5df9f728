package app.passenger

import android.content.Context

/**
 * The digital newsstand ("edicola") settings and the tokens kept per PNR / order id.
 * Settings come from the remote config (read again by loadConfig, which SplashActivity calls at
 * start). Nothing in the app fetches tokens from a server, so a PNR's token is the one stored for
 * it, and ensureToken stores the order id as the order's token when none is stored yet.
 */
object EdicolaTokenManager {

    private const val PREFS = "edicola_tokens"

    private var enabled = false
    private var webviewUrl = ""

    fun loadConfig() {
        enabled = AppConfigHelper.getRemoteBoolean("enable_edicola")
        webviewUrl = AppConfigHelper.getRemoteString("edicola_webview_url")
    }

    fun isEnabled(): Boolean = enabled

    fun getWebviewUrl(): String = webviewUrl

    fun getToken(context: Context, pnr: String): String =
        prefs(context).getString(pnr, null) ?: pnr

    fun ensureToken(context: Context, orderId: String) {
        val prefs = prefs(context)
        if (!prefs.contains(orderId)) prefs.edit().putString(orderId, orderId).apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
