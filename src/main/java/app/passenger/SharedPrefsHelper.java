/*
 * Reads and writes app state through PreferenceStore, each value addressed by a group name and a
 * key. passengerBookingInfosKey holds the route list, bookings and free-form passenger strings;
 * "user_pref" holds the language, boolean flags and last searched airports;
 * calendarAccountInfosKey holds the calendar account. Objects are saved as JSON made by Gson. Gson
 * also decodes them, except MyFlightResponse, which Jackson's ObjectMapper reads, so that JSON has
 * to suit both libraries.
 */
package app.passenger;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.midaNo.mobile.model.ita.booking.acquista.itinerary.RouteList;
import com.midaNo.mobile.model.ita.myflight.MyFlightResponse;

import java.io.IOException;
import java.util.ArrayList;

import app.airport.AirportItem;
import prefs.PreferenceStore;

public class SharedPrefsHelper {

    /**
     * Group and key names are public, non-final statics; reassigning one at runtime redirects
     * every later read and write that uses it.
     */
    public static String passengerBookingInfosKey = "passenger_booking_infos";

    public static String calendarAccountInfosKey = "calendar_account_infos";
    public static String lastSearchOutKey = "last_search_out";
    public static String lastSearchInKey = "last_search_in";

    public static RouteList getRouteList(Context context) {
        String rlString = PreferenceStore.getString(context, passengerBookingInfosKey, "ROUTE_LIST", "[]");
        Gson gson = new Gson();
        // Each call decodes a fresh RouteList from the stored string, so changes to it persist
        // only through setRouteList.
        RouteList routeList = gson.fromJson(rlString, RouteList.class);
        return routeList;
    }

    public static MyFlightResponse getMyFlightResponse(Context context) {
        try {
            String myFlightResponseString = PreferenceStore.getString(context, passengerBookingInfosKey, "amadeus_bookings", "");
            // An empty or never-written value gives an empty response without calling the parser.
            if (myFlightResponseString.length() == 0)
                return new MyFlightResponse(new ArrayList<>());
            ObjectMapper objectMapper = new ObjectMapper();
            MyFlightResponse resp = objectMapper.readValue(myFlightResponseString, MyFlightResponse.class);
            return resp;
        } catch (IOException e) {
            Log.e("AppSharedPrefsHelper", e.getLocalizedMessage());
        }
        return new MyFlightResponse(new ArrayList<>());
    }

    public static boolean getUserBoolPref(Context context, String key) {
        return PreferenceStore.getBoolean(context, "user_pref", key, false);
    }

    public static String getCalendarAccount(Context context) {
        return PreferenceStore.getString(context, calendarAccountInfosKey, "calendar_account", null);
    }

    /**
     * Returns "" when no language is stored; DateUtils turns that into its fallback locale.
     */
    public static String getLanguage(Context context) {
        return PreferenceStore.getString(context, "user_pref", "language", "");
    }

    public static AirportItem getLastSearchIn(Context context) {
        String lastIn = PreferenceStore.getString(context, "user_pref", lastSearchInKey, "");
        Gson son = new Gson();
        // With no saved search the stored string is "", which Gson decodes to null, so callers get
        // null rather than an empty item.
        return son.fromJson(lastIn, AirportItem.class);
    }

    public static AirportItem getLastSearchOut(Context context) {
        String lastOut = PreferenceStore.getString(context, "user_pref", lastSearchOutKey, "");
        Gson son = new Gson();
        return son.fromJson(lastOut, AirportItem.class);
    }

    public static String getPassengerInfo(Context context, String key) {
        // null when the key was never written.
        return PreferenceStore.getString(context, passengerBookingInfosKey, key, null);
    }

    public static boolean getUserBoolPrefOr(Context context, String key, boolean or) {
        // Same lookup as getUserBoolPref, but the caller chooses the default instead of false.
        return PreferenceStore.getBoolean(context, "user_pref", key, or);
    }

    public static void setRouteList(Context context, RouteList routeList) {
        Gson gson = new Gson();
        String val = gson.toJson(routeList);
        PreferenceStore.putString(context, passengerBookingInfosKey, "ROUTE_LIST", val);
    }

    public static void setMyFlightResponse(Context context, MyFlightResponse routeList) {
        Gson gson = new Gson();
        String val = gson.toJson(routeList);
        PreferenceStore.putString(context, passengerBookingInfosKey, "amadeus_bookings", val);
    }

    public static void setLastSearchIn(Context context, AirportItem airportItem) {
        Gson gson = new Gson();
        String val = gson.toJson(airportItem);
        PreferenceStore.putString(context, "user_pref", lastSearchInKey, val);
    }

    public static void setLastSearchOut(Context context, AirportItem airportItem) {
        Gson gson = new Gson();
        String val = gson.toJson(airportItem);
        PreferenceStore.putString(context, "user_pref", lastSearchOutKey, val);
    }

    public static void setPassengerInfo(Context context, String key, String value) {
        PreferenceStore.putString(context, passengerBookingInfosKey, key, value);
    }

    public static void setUserBoolPref(Context context, String key, boolean val) {
        PreferenceStore.putBoolean(context, "user_pref", key, val);
    }

    public static void setUserBoolPrefFlag(Context context, String key, boolean val) {
        // Writes the same group and key as setUserBoolPref; either can be read back with
        // getUserBoolPref.
        PreferenceStore.putBoolean(context, "user_pref", key, val);
    }

    public static String rootingMessageAskedKey = "rooting_message_asked";
    public static String fingerprintKey = "fingerprint";
    public static String shakerKey = "shaker";

    public static String introKey = "intro";


}
