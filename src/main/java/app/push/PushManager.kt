package app.push

import android.app.Application
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface

/**
 * The app's push set-up over Salesforce Marketing Cloud: starts the SDK, hands it the FCM token,
 * and keeps the contact's id, language and push consents on the Marketing Cloud profile.
 */
object PushManager {

    private const val TAG = "PushManager"

    @JvmField
    val instance = this

    @JvmStatic
    fun initialize(application: Application) {
        SFMCSdk.configure(application)
        SFMCSdk.requestSdk { it.mp(AppPushReadyListener(application)) }
        try {
            if (FirebaseApp.getApps(application).isEmpty()) FirebaseApp.initializeApp(application)
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                SFMCSdk.requestSdk { it.mp(ConfigPushReadyListener(task)) }
            }
        } catch (e: Exception) {
            Log.w(TAG, "No FCM token", e)
        }
    }

    /** The push module is ready: show what waits, then look at the inbox. */
    @JvmStatic
    fun configurePushModule(application: Application, module: PushModuleInterface) {
        Log.d(TAG, "push module ready for ${application.packageName}")
        SFMCSdk.requestSdk {
            it.mp(PushInitListener.INSTANCE)
            it.mp(PushSdkReadyListener.INSTANCE)
        }
    }

    @JvmStatic
    fun deliverToken(task: Task<String>, module: PushModuleInterface) {
        if (task.isSuccessful) module.pushMessageManager.setPushToken(task.result)
    }

    /** Turns push on, so that the messages held for this device are shown. */
    @JvmStatic
    fun showPendingMessage(module: PushModuleInterface) {
        if (!module.pushMessageManager.isPushEnabled) module.pushMessageManager.enablePush()
    }

    @JvmStatic
    fun checkUnreadInbox(module: PushModuleInterface) {
        val inbox = module.inboxMessageManager
        inbox.refreshInbox { Log.d(TAG, "unread inbox messages: ${inbox.unreadMessageCount}") }
    }

    @JvmStatic
    fun updatePersonContactId(personContactId: String?) {
        if (personContactId.isNullOrEmpty()) return
        SFMCSdk.requestSdk { it.identity.setProfileId(personContactId) }
    }

    @JvmStatic
    fun updateTransactionalConsent(granted: Boolean) = setAttribute("TransactionalConsent", granted.toString())

    @JvmStatic
    fun updateCommercialConsent(granted: Boolean) = setAttribute("CommercialConsent", granted.toString())

    fun setLanguage(language: String) = setAttribute("Language", language)

    private fun setAttribute(key: String, value: String) {
        SFMCSdk.requestSdk { it.identity.setProfileAttribute(key, value) }
    }
}
