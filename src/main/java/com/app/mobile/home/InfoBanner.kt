/*
 * Holds one process-wide info banner whose content comes from remote config and is drawn onto any
 * view passed to show. loadConfig parses the JSON string stored under "info_banner" into the
 * Italian and English texts, the two URLs, a warning level and the enabled flag. show then makes
 * the view visible, picks text and URL by the saved "language" preference, wires the close button
 * and the whole view, and tints it by level. Because all state lives on the object, loadConfig
 * must run before show; until then enabled is false and nothing appears.
 */
package com.app.mobile.home

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.mobile.R
import com.midaNo.mobile.MainWebview
import app.passenger.AppConfigHelper
import org.json.JSONObject
import prefs.PreferenceStore

object InfoBanner {

    enum class WarningLevel {
        WARNING_LEVEL,
        CRITICAL_LEVEL,
        DEFAULT_LEVEL
    }

    private var textIt: String? = null
    private var textEn: String? = null
    private var urlIt: String? = null
    private var urlEn: String? = null
    private var enabled: Boolean = false
    private var warningLevel: WarningLevel? = null

    fun show(context: Context, view: View) {

        // When disabled the view's visibility is left untouched, so a layout that starts visible
        // stays visible but empty.
        if (!enabled) return

        // Show the banner and set up its text, click handlers and colors
        view.visibility = View.VISIBLE
        // A missing preference counts as "it"; any other value, not only "en", selects the English
        // text and later the English URL.
        val lang = PreferenceStore.getString(context, "user_pref", "language", "it")

        view.findViewById<TextView>(R.id.text_container).text = if (lang == "it") textIt else textEn
        view.findViewById<ImageButton>(R.id.icon_close_banner).setOnClickListener { hideBanner(view, it) }
        view.setOnClickListener { openUrl(context, lang, it) }

        // A null level, from an unknown "warning_level" string, leaves the layout's own colors in
        // place.
        when (warningLevel) {
            WarningLevel.DEFAULT_LEVEL -> applyColors(context, view, R.color.itaBlue, R.color.itaBlueSuperDark, R.color.info_banner_default)
            WarningLevel.CRITICAL_LEVEL -> applyColors(context, view, R.color.white, R.color.white, R.color.info_banner_critical)
            WarningLevel.WARNING_LEVEL -> applyColors(context, view, R.color.white, R.color.white, R.color.info_banner_warning)
            else -> {}
        }
    }

    /**
     * iconColor tints both the close and the info icon, textColor only the text, and bg the
     * background; each is a color resource id resolved through ContextCompat.
     */
    private fun applyColors(context: Context, view: View, iconColor: Int, textColor: Int, bg: Int) {
        view.setBackgroundColor(ContextCompat.getColor(context, bg))
        view.findViewById<ImageButton>(R.id.icon_close_banner).setColorFilter(ContextCompat.getColor(context, iconColor))
        view.findViewById<ImageView>(R.id.icon_info_banner).setColorFilter(ContextCompat.getColor(context, iconColor))
        view.findViewById<TextView>(R.id.text_container).setTextColor(ContextCompat.getColor(context, textColor))
    }

    /**
     * A null or blank config keeps whatever was loaded before; org.json getString and getBoolean
     * throw JSONException on a missing key, which leaves the fields set before the failure changed
     * while enabled, assigned last, keeps its old value.
     */
    fun loadConfig() {
        val config = AppConfigHelper.getRemoteString("info_banner")
        if (!config.isNullOrBlank()) {
            val json = JSONObject(config)
            textIt = json.getString("text_it")
            textEn = json.getString("text_en")
            urlIt = json.getString("url_it")
            urlEn = json.getString("url_en")
            // Matching is exact and case-sensitive, so "Critical" maps to null and the banner
            // keeps its layout colors.
            warningLevel = when (json.getString("warning_level")) {
                "default" -> WarningLevel.DEFAULT_LEVEL
                "warning" -> WarningLevel.WARNING_LEVEL
                "critical" -> WarningLevel.CRITICAL_LEVEL
                else -> null
            }
            enabled = json.getBoolean("isEnabled")
        }
    }

    /**
     * Only this view is hidden; enabled stays true, so the next show call on a view displays the
     * banner again.
     */
    private fun hideBanner(banner: View, view: View) {
        banner.visibility = View.GONE
    }

    /**
     * The language comes from show time, but the URL is read from the fields at click time, so a
     * loadConfig in between changes the target page.
     */
    private fun openUrl(context: Context, lang: String?, view: View) {
        val intent = Intent(context, MainWebview::class.java)
        intent.putExtra("url", if (lang == "it") urlIt else urlEn)
        context.startActivity(intent)
    }
}
