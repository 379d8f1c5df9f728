/*
 * Shows the push inbox screen: a custom action bar whose left navigation button finishes the
 * activity, and an InboxFragment added into the inbox container with slide animations. Each time
 * the screen comes to the foreground, a screen-view analytics event is tracked.
 */
package com.midaNo.mobile.mailbox

import android.os.Bundle
import android.view.View
import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager
import app.booking.cart.CarrelloBookingFragment
import app.core.BaseActivity
import app.inbox.InboxFragment
import airline.mobile.R

class InboxActivity : BaseActivity() {

    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inbox)

        showCustomActionBar(
            title = resources.getString(R.string.push_inbox),
            subTitle = null,
            icon = "",
            leftButton = null,
            isLeftButtonNavigation = true,
            alignToCenter = false,
            rightIcon = null,
            onLeftButtonListener = {
                onBackClicked()
            }
        )

        // With isReplace false, the fragment is added rather than replacing container contents,
        // under the name taken from CarrelloBookingFragment.fragmentName.
        loadFragment(
            id = R.id.inboxContainer,
            fragment = InboxFragment(),
            name = CarrelloBookingFragment.fragmentName,
            isReplace = false,
            enterAnimRes = R.anim.slide_in_left,
            exitAnimRes = R.anim.slide_out_right
        )
    }

    /**
     * Tracking sits in onResume, so the view event fires on every return to the foreground, not
     * once per creation.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsManager.getInstance().trackActivityView(
            this,
            AnalyticsEvent.SCREEN_INBOX.value
        )
    }

    private fun onBackClicked() {
        finish()
    }
}
