package app.flight2

import android.content.Intent
import android.preference.PreferenceManager
import android.util.Log
import app.checkin.CheckinSearchFragment
import app.flight5.NavigationController
import com.app.mobile.home.HomeActivity
import com.midaNo.mobile.specialOffer.SpecialOffersActivity
import org.json.JSONException
import org.json.JSONObject

object DeepLinkHandler {

    private fun launchCheckIn(pnr: String, lastname: String) {
        NavigationController.openSearch(CheckinSearchFragment.SearchTypes.PNR, pnr, lastname = lastname)
    }

    private fun openFlightStatus(){

    }

    fun handleDeepLink(homeActivity: HomeActivity, obj : JSONObject){

        var nodeId = ""

        // A missing or non-string "type" is only logged; nodeId then matches no branch below, so
        // nothing is opened.
        try {
            nodeId = obj.getString("type")
        } catch (e: JSONException){
            Log.e("BranchIO", "There is a problem in extracting the type", e.cause)
        }

        when {
            nodeId == "action-check-in" -> {
                // getString throws JSONException here if "pnr" or "lastname" is absent, and
                // nothing in this method catches it.
                val pnr =obj.getString("pnr")
                val lastName = obj.getString("lastname")
                launchCheckIn(pnr, lastName)
            }
            nodeId == "action-flight-status" -> openFlightStatus()
            nodeId == "action-flight" -> {

            }
            nodeId == "action-offers" -> {
                // Resets the stored offers position to 0 before the offers screen starts.
                PreferenceManager.getDefaultSharedPreferences(homeActivity).edit().putInt("POSITION_OFFERS", 0).apply()
                val intent = Intent(homeActivity, SpecialOffersActivity::class.java)
                homeActivity.startActivity(intent)
            }
        }
    }
}
