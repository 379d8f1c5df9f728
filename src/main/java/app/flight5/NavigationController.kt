/*
 * Singleton that switches tabs by hiding and showing fragments in one FragmentManager, and
 * forwards trip and booking updates to tab fragments. It relies on fixed positions in fragments:
 * index 1 for CheckinSearchFragment, 2 for MyFlightsFragment and 3 for LoyaltyProfileFragment,
 * each checked with is before use. Call withFragmentManager first, and set fragments before
 * refreshFragments adds them. currentFragment tracks the visible tab so the next switch can hide
 * it.
 */
package app.flight5

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.checkin.CheckinSearchFragment
import app.checkin.HomeFragment
import app.checkin.MyFlightsFragment
import com.app.mobile.home.CurvedBottomNavigation
import com.midaNo.mobile.model.ita.myflight.MyFlightResponse
import loyalty.profile.LoyaltyProfileFragment
import midaNo.mobile.R

object NavigationController {

    enum class ToolbarType {
        HOME,
        NORMAL,
        LOGO
    }

    private val TAG = NavigationController::class.java.simpleName
    private lateinit var supportFragmentManager: FragmentManager
    var bottomNav: CurvedBottomNavigation? = null
    var bottomNavItems: List<CurvedBottomNavigation.NavigationItem> = ArrayList()
    var fragments: List<Fragment> = ArrayList()
        set(value) {
            field = value
        }

    /**
     * Set only by showFragment and cleared by refreshFragments. It names the fragment that the
     * next switch hides.
     */
    var currentFragment: Fragment? = null
        private set

    fun withFragmentManager(fragmentManager: FragmentManager) : NavigationController{
        this.supportFragmentManager = fragmentManager
        return this
    }

    /**
     * The isInitialized check turns a missing manager into a logged error, and an out-of-range
     * index is caught the same way; either failure leaves currentFragment unchanged. The hide and
     * show go in one transaction, and commitAllowingStateLoss lets the switch commit even after
     * state is saved.
     */
    private fun showFragment(index: Int) {
        try {
            if (!::supportFragmentManager.isInitialized) {
                throw UninitializedPropertyAccessException("Property supportFragmentManager is not initialized!")
            }
            val fragment = fragments[index]

            val transaction = supportFragmentManager.beginTransaction()

            val previousFragment = currentFragment
            if (previousFragment != null) {
                transaction.hide(previousFragment)
            }
            transaction.show(fragment)
                .commitAllowingStateLoss()
            currentFragment = fragment
        } catch (e: Exception) {
            Log.e(TAG,  e.localizedMessage ?: "Exception in loadFragment")
        }
    }

    fun notifyHomeFragment() {
        fragments.firstOrNull { it is HomeFragment }.also {
            (it as HomeFragment).refreshFlights()
        }
    }

    fun searchTrip(pnr: String, lastname: String) {
        if (fragments.isNotEmpty()) {
            try {
                // Index 2 is read directly, so a shorter list throws IndexOutOfBoundsException,
                // which the catch logs. Any other type at that slot is ignored.
                val fragment = fragments[2]
                if (fragment is MyFlightsFragment) {
                    fragment.addFlight(pnr, lastname)
                }
            } catch (e: Exception) {
                Log.e("NavigationController", e.localizedMessage)
            }
        }
    }

    fun showBookings(amadeusBookings: MyFlightResponse) {
        if (fragments.isNotEmpty()) {
            try {
                val fragment = fragments[2]
                if (fragment is MyFlightsFragment) {
                    fragment.updateBookings(amadeusBookings)
                }
            } catch (e: Exception) {
                Log.e("NavigationController", e.localizedMessage)
            }
        }
    }

    fun clearBookings() {
        if (fragments.isNotEmpty()) {
            try {
                val fragment = fragments[2]
                if (fragment is MyFlightsFragment) {
                    fragment.refreshList()
                }
            } catch (e: Exception) {
                Log.e("NavigationController", e.localizedMessage)
            }
        }
    }

    fun showTripData(tripData: MyFlightResponse) {
        if (fragments.isNotEmpty()) {
            try {
                val fragment = fragments[2]
                if (fragment is MyFlightsFragment) {
                    fragment.updateTripData(tripData)
                }
            } catch (e: Exception) {
                Log.e("NavigationController", e.localizedMessage)
            }

            // Runs even if the update above threw, and also when slot 2 is not a
            // MyFlightsFragment.
            notifyHomeFragment()
        }
    }

    fun clearTrip() {
        if (fragments.isNotEmpty()) {
            try {
                val fragment = fragments[2]
                if (fragment is MyFlightsFragment) {
                    fragment.refresh()
                }
            } catch (e: Exception) {
                Log.e("NavigationController", e.localizedMessage)
            }
        }
    }

    fun refreshFragments(): NavigationController {
        // Without withFragmentManager, this lateinit access throws, since no guard like
        // showFragment's is here. Removals use commitNow, so old fragments are gone at once. The
        // adds use commit, so they run later, each hidden and tagged with its class's simple name.
        val currentFragments = supportFragmentManager.fragments
        currentFragment = null
        for (fragment in currentFragments) {
            supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        }

        for (f: Fragment in fragments) {
            supportFragmentManager.beginTransaction()
                .add(R.id.navContainer, f, f::class.java.simpleName)
                .hide(f)
                .commit()
        }
        return this
    }

    fun resetTabs() {
        if (fragments.isEmpty()) return

        // This runs outside any try, so a list with fewer than four fragments throws here. The
        // profile is rebound only while it is added.
        val profile = fragments[3]
        if (profile is LoyaltyProfileFragment) {
            if (profile.isAdded) {
                profile.bindLoggedInState()
            }
        }

        val search = fragments[1]
        if (search is CheckinSearchFragment) {
            search.refreshFrequentFlyer()
        }
    }

    fun resetSearch() {
        if (fragments.isEmpty()) return
        val search = fragments[1]
        if (search is CheckinSearchFragment) {
            search.clearSearchFields()
        }
    }

    fun navigateTo(index: Int) {
        // Switching to My Flights (index 2) refreshes the bookings list first.
        if (index == 2) {
            clearBookings()
        }
        // showFragment logs failures, so a bad index leaves the current tab visible.
        showFragment(index)
    }

    fun openSearch(
        searchType: CheckinSearchFragment.SearchTypes,
        pnr: String = "",
        ticket: String = "",
        lastname: String = ""
    ) {
        // With no empty check, an empty list throws here. The bottom bar is set to index 1 before
        // the search starts.
        val search = fragments[1]
        if (search is CheckinSearchFragment) {
            bottomNav?.selectedIndex = 1
            search.startSearch(searchType, pnr, ticket, lastname)
        }
    }
}
