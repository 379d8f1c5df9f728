package com.app.mobile.home

import android.content.DialogInterface
import android.os.Bundle
import app.base.BaseCheckinActivity
import app.checkin.CheckinSearchFragment
import app.checkin.HomeFragment
import app.checkin.MyFlightsFragment
import app.checkin.OtherMenuFragment
import app.flight5.NavigationController
import loyalty.profile.LoyaltyProfileFragment
import midaNo.mobile.R

/**
 * The home screen: the tab fragments in navContainer under the bottom bar. Tab 0 is home, 1 the
 * check-in search, 2 My Flights, 3 the loyalty profile (opened at once after a login, extra
 * "is_logged_in"), 4 the other menu. The extra "current" is read by the tabs from this intent.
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
