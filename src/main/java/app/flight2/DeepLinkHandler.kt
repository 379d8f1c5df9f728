/*
 * Turns a deep-link JSON payload into navigation from the home screen. handleDeepLink reads the
 * "type" key and picks one route: check-in searches by booking code and last name through
 * NavigationController, flight status stacks a fragment over home's container, a single flight and
 * special offers each start their own activity. An unknown or missing type opens nothing.
 */
package app.flight2

import android.content.Intent
import android.preference.PreferenceManager
import android.util.Log
import app.checkin.CheckinSearchFragment
import app.checkin.FlightStatusFragment
import app.flight5.NavigationController
import com.app.mobile.home.HomeActivity
import com.midaNo.mobile.specialOffer.SpecialOffersActivity
import com.midaNo.mobile.statovolo.StatoVoloActivity
import midaNo.mobile.R
import org.json.JSONException
import org.json.JSONObject

object DeepLinkHandler {

    private fun launchCheckIn(pnr: String, lastname: String) {
        NavigationController.openSearch(CheckinSearchFragment.SearchTypes.PNR, pnr, lastname = lastname)
    }

    /** The flight-status screen over home's current tab (its tabs read "current" from home's intent); Back closes it. */
    private fun openFlightStatus(homeActivity: HomeActivity) {
        val transaction = homeActivity.supportFragmentManager.beginTransaction()
        // Hiding the shown fragment in the same transaction keeps it from drawing under the new
        // one, and popping the back stack reverses both the hide and the add.
        NavigationController.currentFragment?.let { transaction.hide(it) }
        transaction.add(R.id.navContainer, FlightStatusFragment()).addToBackStack(null).commit()
    }

    /**
     * The flight status screen on its flight-number tab; with a flight code and date (dd/MM/yyyy)
     * the screen searches that flight at once and shows its details.
     */
    private fun openFlight(homeActivity: HomeActivity, flightCode: String, flightDate: String) {
        val intent = Intent(homeActivity, StatoVoloActivity::class.java).putExtra("current", 0)
        intent.putExtra("flight_code", flightCode).putExtra("flight_date", flightDate)
        homeActivity.startActivity(intent)
    }

    fun handleDeepLink(homeActivity: HomeActivity, obj : JSONObject){

        // The empty default means a payload without "type" matches no branch below and opens
        // nothing.
        var nodeId = ""

        try {
            nodeId = obj.getString("type")
        } catch (e: JSONException){
            Log.e("BranchIO", "There is a problem in extracting the type", e.cause)
        }

        when {
            nodeId == "action-check-in" -> {
                // These reads sit outside the try, so a missing "pnr" or "lastname" throws
                // JSONException out to the caller instead of being logged.
                val pnr =obj.getString("pnr")
                val lastName = obj.getString("lastname")
                launchCheckIn(pnr, lastName)
            }
            nodeId == "action-flight-status" -> openFlightStatus(homeActivity)
            nodeId == "action-flight" -> openFlight(homeActivity, obj.getString("flight_code"), obj.getString("flight_date"))
            nodeId == "action-offers" -> {
                // The offers position is reset to 0 with apply(), which stores it asynchronously,
                // before the offers activity starts.
                PreferenceManager.getDefaultSharedPreferences(homeActivity).edit().putInt("POSITION_OFFERS", 0).apply()
                val intent = Intent(homeActivity, SpecialOffersActivity::class.java)
                homeActivity.startActivity(intent)
            }
        }
    }
}
