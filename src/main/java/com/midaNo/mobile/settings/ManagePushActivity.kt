/*
 * Settings screen with a master push switch and two dependent switches (service and commercial),
 * each backed by a boolean in PreferenceStore and mirrored to PushManager consents. onCreate reads
 * the stored values into the switches before attaching listeners, then enables or greys out the
 * dependents according to the master value. The dependents' isClickable flag doubles as a gate:
 * their listeners store and report a change only while clickable, so isChecked changes made in
 * code while they are disabled leave the stored choices alone. Turning the master off disables and
 * clears them; turning it on restores the stored values first and re-enables them afterwards.
 */
package com.midaNo.mobile.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.core.BaseActivity
import app.passenger.AppConfigHelper
import app.push.PushManager
import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager
import prefs.PreferenceStore
import midaNo.mobile.R
import java.util.LinkedHashMap

class ManagePushActivity : BaseActivity() {

    /**
     * These stay null until onCreate looks them up, and every use goes through a safe call, so an
     * id missing from the layout is simply skipped.
     */
    private var checkinSwitch     : SwitchCompat?    = null
    private var serviceSwitch     : SwitchCompat?    = null
    private var commercialSwitch  : SwitchCompat?    = null

    // views already looked up, by id
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_push_notification)
        showCustomActionBar(
            resources.getString(R.string.settings_push_notification),
            null, "", null, isLeftButtonNavigation = true,
            alignToCenter = false, rightIcon = null,
            onLeftButtonListener = View.OnClickListener {
                handleBackClick()
            }
        )


        // Each switch gets its stored state before its listener is attached, so this first
        // assignment neither writes preferences nor calls PushManager.
        checkinSwitch = findViewById(R.id.tb_push_checkin) as SwitchCompat?
        checkinSwitch?.isChecked = isCheckinEnabled()

        // The transactional consent follows the master value here; the commercial consent also
        // needs the stored commercial preference, as the restored switch shows it.
        checkinSwitch?.setOnCheckedChangeListener {
            // Runs on every toggle of the master switch; e.g. turning it on with commercial stored
            // false gives transactional consent true and commercial consent false.
            _, isChecked -> updateNotificationState(isChecked)
            PushManager.updateTransactionalConsent(isChecked)
            PushManager.updateCommercialConsent(isChecked && isCommercialEnabled())
        }

        // Shown checked only when both the master and the service preference are on, so an off
        // master shows it off without touching its stored value.
        serviceSwitch = findViewById(R.id.tb_service_push) as SwitchCompat?
        serviceSwitch?.isChecked = isCheckinEnabled() && isServiceEnabled()

        // The isClickable check filters out the changes made in code by clearServiceSwitches and
        // restoreSwitchStates, which run while this switch is not clickable.
        serviceSwitch?.setOnCheckedChangeListener { _, isChecked ->
            if(serviceSwitch?.isClickable == true) {
                PreferenceStore.putBoolean(
                    this,
                    "preferenze_di_servizio",
                    "notifiche_servizio_abilitate",
                    isChecked
                )
                PushManager.updateTransactionalConsent(isChecked)
            }
        }

        commercialSwitch = findViewById(R.id.tb_commercial_push) as SwitchCompat?
        commercialSwitch?.isChecked = isCheckinEnabled() && isCommercialEnabled()

        commercialSwitch?.setOnCheckedChangeListener { _, isChecked ->
            if(commercialSwitch?.isClickable == true) {
                PreferenceStore.putBoolean(
                    this,
                    "preferenze_commerciali",
                    "notifiche_commerciali_abilitate",
                    isChecked
                )
                PushManager.updateCommercialConsent(isChecked)
            }
        }

        // Applied after the listeners are attached; changing isClickable does not fire them.
        setSwitchesClickable(isCheckinEnabled())

    }

    /*
    region controllo servizio
     */

    private fun isCheckinEnabled() =
        PreferenceStore.getBoolean(
            this,
            "preferenze_da_notificare",
            "notifiche_abilitate", true
        )

    /**
     * Falls back to the remote config flag while no choice has been stored; the commercial getter
     * below follows the same pattern with its own flag.
     */
    private fun isServiceEnabled() =
        PreferenceStore.getBoolean(
            this,
            "preferenze_di_servizio",
            "notifiche_servizio_abilitate",
            AppConfigHelper.getRemoteBoolean("enable_service_push_default")
        )

    private fun isCommercialEnabled() =
        PreferenceStore.getBoolean(
            this,
            "preferenze_commerciali",
            "notifiche_commerciali_abilitate",
            AppConfigHelper.getRemoteBoolean("enable_commercial_push_default")
        )

    private fun updateNotificationState(enabled: Boolean) {
        if (enabled) {
            // Restoring runs before the switches become clickable, so their listeners ignore the
            // restored values and do not save or send them again.
            restoreSwitchStates()
            setSwitchesClickable(true)
            saveNotificationPreference(true)
        } else {
            // Disabling first makes the following clear a display-only change, so the stored
            // service and commercial choices survive and come back on re-enable.
            setSwitchesClickable(false)
            clearServiceSwitches()
            saveNotificationPreference(false)
        }
    }

    private fun saveNotificationPreference(enabled: Boolean) {
        PreferenceStore.putBoolean(
            this,
            "preferenze_da_notificare",
            "notifiche_abilitate",
            enabled
        )
    }

    private fun clearServiceSwitches() {
        serviceSwitch?.isChecked    = false
        commercialSwitch?.isChecked = false
    }

    private fun restoreSwitchStates() {
        serviceSwitch?.isChecked    = isServiceEnabled()
        commercialSwitch?.isChecked = isCommercialEnabled()
    }

    private fun setSwitchesClickable(clickable: Boolean) {
        serviceSwitch?.isClickable     = clickable
        commercialSwitch?.isClickable  = clickable

        // Enabled labels use gray, greyed-out ones medium_gray.
        val textColor = if (clickable)
            resources.getColor(R.color.gray)
        else
            resources.getColor(R.color.medium_gray)

        findCachedView<TextView>(R.id.tv_check_in_push).setTextColor(textColor)
        findCachedView<TextView>(R.id.tv_servizi_push).setTextColor(textColor)
        findCachedView<TextView>(R.id.tv_check_commerciali_push).setTextColor(textColor)
        findCachedView<TextView>(R.id.tv_commercial_push).setTextColor(textColor)
    }

    /*
    endregion controllo servizio
     */

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including returns from other screens, not only on first
        // creation.
        AnalyticsManager.getInstance().trackActivityView(this, AnalyticsEvent.SCREEN_MANAGE_PUSH.value)
    }

    private fun handleBackClick() {
        finish()
    }

    /**
     * Looks a view up once and then reuses it from viewCache; a missing id is not cached, so it is
     * searched again on the next call. The cast to T is unchecked, so a wrong type shows up only
     * where the caller uses the view.
     */
    fun <T : View> findCachedView(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        @Suppress("UNCHECKED_CAST")
        return view as T
    }
}
