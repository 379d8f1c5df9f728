/*
 * Shows a code taken from the card number presenter in a text view, copies it to the clipboard
 * with a short toast, and closes from the action bar's left button. onCreate creates the presenter
 * before reading the code, and onDestroy detaches it. Click listeners call private static
 * companion helpers, which receive the activity and call its private methods. onResume logs a
 * screen view each time the screen comes back to the foreground.
 */
package com.midaNo.mobile.loyalty.profile.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager
import app.club.CardNumberPresenter
import app.core.BaseActivity
import midaNo.mobile.R

class LoyaltyReferFriendActivity : BaseActivity(), CardNumberPresenter.CardNumberView {

    private var actionBar: RelativeLayout? = null
    private var codeView: TextView? = null
    private var copyButton: ImageView? = null

    private lateinit var presenter: CardNumberPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_refer_friend)

        // Must run before the code view is filled below, because reading the lateinit presenter
        // before it is assigned throws UninitializedPropertyAccessException.
        presenter = CardNumberPresenter(this)

        setupActionBar()

        codeView = findViewById(R.id.loyalty_refer_friend_code)
        // The copy action reads this view's text back, so the clipboard gets exactly the string
        // shown here.
        codeView?.text = presenter.getCardNumber()

        copyButton = findViewById(R.id.loyalty_refer_friend_copy)
        copyButton?.setOnClickListener { onCopyClicked(this, it) }
    }

    override fun onDestroy() {
        // The presenter lets go of this activity before the base teardown runs.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen from another logs
        // SCREEN_MEMBER_GET_MEMBER again.
        AnalyticsManager.getInstance().trackActivityView(this, AnalyticsEvent.SCREEN_MEMBER_GET_MEMBER.value)
    }

    private fun setupActionBar() {
        actionBar = findViewById(R.id.action_bar_refer_friend)
        clearActionBar()
        actionBar?.findViewById<TextView>(R.id.action_bar_title)?.text = getString(R.string.profile_logged_refer_friend_title)
        val closeButton = actionBar?.findViewById<LinearLayout>(R.id.left_actionbar_button_container)
        closeButton?.setOnClickListener { onBackClicked(this, it) }
    }


    /**
     * Each helper takes the activity explicitly so it can reach the activity's private methods.
     * The click view is not used, hence the suppression.
     */
    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        private fun onCopyClicked(activity: LoyaltyReferFriendActivity,view: View){
            activity.copyCodeToClipboard()
        }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        private fun onBackClicked(activity: LoyaltyReferFriendActivity,view: View){
            activity.closeScreen()
        }
    }

    private fun copyCodeToClipboard() {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The first argument is the clip's label, not the copied content. The content is the code
        // view's current text.
        val clip = ClipData.newPlainText("Codice amico", codeView?.text.toString())
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, getString(R.string.profile_logged_refer_friend_copied_code), Toast.LENGTH_SHORT).show()
    }

    private fun closeScreen() {
        finish()
    }
}
