package com.app.mobile.home

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.base.BaseCheckinActivity
import app.checkin.CheckinSearchFragment
import app.checkin.HomeFragment
import app.checkin.MyFlightsFragment
import app.checkin.OtherMenuFragment
import app.flight2.DeepLinkHandler
import app.flight5.NavigationController
import io.branch.referral.Branch
import loyalty.profile.LoyaltyProfileFragment
import midaNo.mobile.R
import org.json.JSONObject

/**
 * The home screen: the tab fragments in navContainer under the bottom bar. Tab 0 is home, 1 the
 * check-in search, 2 My Flights, 3 the loyalty profile (opened at once after a login, extra
 * "is_logged_in"), 4 the other menu. The extra "current" is read by the tabs from this intent.
 * A link that started the program (handed on by the splash) goes to DeepLinkHandler.
 */
class HomeActivity : BaseCheckinActivity() {

    /** A tab that keeps a selection which the host may clear. */
    interface HomeListener {
        fun clearSelection()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val bottomNav = findViewById<CurvedBottomNavigation>(R.id.bottomNavigation)
        NavigationController.fragments = listOf(
            HomeFragment(), CheckinSearchFragment(), MyFlightsFragment(), LoyaltyProfileFragment(), OtherMenuFragment()
        )
        NavigationController.bottomNavItems = listOf(
            CurvedBottomNavigation.NavigationItem(0, R.string.menu_home, R.drawable.ic_home_tab),
            CurvedBottomNavigation.NavigationItem(1, R.string.menu_checkin, R.drawable.ic_home_tab),
            CurvedBottomNavigation.NavigationItem(2, R.string.menu_myflights, R.drawable.ic_home_tab),
            CurvedBottomNavigation.NavigationItem(3, R.string.menu_profile, R.drawable.ic_home_tab),
            CurvedBottomNavigation.NavigationItem(4, R.string.menu_other, R.drawable.ic_home_tab)
        )
        NavigationController.bottomNav = bottomNav
        NavigationController.withFragmentManager(supportFragmentManager).refreshFragments()
        bottomNav.indexToSelect = intent.getBooleanExtra("is_logged_in", false)
        bottomNav.setNavigationController(NavigationController)
    }

    /**
     * A link that carries its data itself, in its query or the extras handed on with it, is handled
     * from the intent, once, as soon as the bottom bar has built its tabs (its first draw selects
     * the home tab). Branch's session: a Branch link's data (type, pnr, lastname …) come back in its callback.
     */
    override fun onStart() {
        super.onStart()
        linkData(intent)?.let { link ->
            intent.data = null
            val bottomNav = findViewById<ViewGroup>(R.id.bottomNavigation)
            if (bottomNav.childCount > 0) DeepLinkHandler.handleDeepLink(this, link)
            else bottomNav.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View, child: View) {
                    bottomNav.setOnHierarchyChangeListener(null)
                    bottomNav.post { DeepLinkHandler.handleDeepLink(this@HomeActivity, link) }
                }
                override fun onChildViewRemoved(parent: View, child: View) {}
            })
        }
        Branch.sessionBuilder(this).withCallback { params, error ->
            params?.takeIf { error == null && it.optBoolean("+clicked_branch_link") }?.let { DeepLinkHandler.handleDeepLink(this, it) }
        }.withData(intent.data).init()
    }

    /** The query parameters and string extras of a link, when they name its type. */
    private fun linkData(intent: Intent): JSONObject? {
        val uri = intent.data ?: return null
        val data = JSONObject()
        if (uri.isHierarchical) uri.queryParameterNames.forEach { data.put(it, uri.getQueryParameter(it)) }
        intent.extras?.keySet()?.forEach { key -> intent.extras?.getString(key)?.let { data.put(key, it) } }
        return data.takeIf { it.has("type") }
    }

    /** A paused tab leaves no loading overlay over the next one. */
    fun onFragmentPaused() {
        hideLoading()
    }

    override fun showAlert(
        title: String?, message: String?, positiveButtonText: String, negativeButtonText: String?,
        onPositiveSelected: DialogInterface.OnClickListener?, onNegativeSelected: DialogInterface.OnClickListener?
    ) = super.showAlert(title, message, positiveButtonText, negativeButtonText, onPositiveSelected, onNegativeSelected)

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val current = NavigationController.currentFragment
        if (current is MyFlightsFragment && current.isAddFlightMode()) {
            current.enterMyFlightMode()
            return
        }
        super.onBackPressed()
    }
}
