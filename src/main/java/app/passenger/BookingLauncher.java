/*
 * Builds a booking request from travel data and opens it in the centralized webview. Each launch
 * method turns travels into dated itineraries via toIsoDate, expands passenger counts via
 * buildPassengers, copies the name list, and attaches an optional logged-in profile from
 * buildLightLogin. The result is packed into a BookingModel and sent in an Intent under the
 * "flow", "search" and "lightLogin" extras.
 */
package app.passenger;

import android.content.Context;
import android.content.Intent;

import com.norbera.mobile.webview.CentralizedWebviewActivity;
import com.midaNo.mobile.model.ita.webview.BookingModel;
import com.midaNo.mobile.model.ita.webview.ContactEmail;
import com.midaNo.mobile.model.ita.webview.FrequentFlyerCard;
import com.midaNo.mobile.model.ita.webview.Itinerary;
import com.midaNo.mobile.model.ita.webview.LightLogin;
import com.midaNo.mobile.model.ita.webview.MilesAssetBalance;
import com.midaNo.mobile.model.ita.webview.Names;
import com.midaNo.mobile.model.ita.webview.Passenger;
import com.midaNo.mobile.model.ita.webview.PassengerData;
import com.midaNo.mobile.model.ita.webview.Travel;

import app.loyalty.profile.SalesforceWebService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// Gestisce il lancio della prenotazione nella webview centralizzata.
// Modelli usati (webview pkg): BookingModel, Itinerary, Passenger, LightLogin.
public class BookingLauncher {

    // ========== Utilita': costruire lista Passenger da PassengerData ==========
    public static ArrayList<Passenger> buildPassengers(ArrayList<PassengerData> passengerDataList) {
        // Each PassengerData holds a type code and a count, and becomes that many Passenger
        // entries. For example, counts 2 and 1 give three entries, the first two sharing the first
        // type code. A count of zero or less adds nothing, and an empty input list gives an empty
        // list.
        ArrayList<Passenger> passengers = new ArrayList<>();
        for (PassengerData pd : passengerDataList) {
            for (int i = 0; i < pd.getPassengerNumber(); i++) {
                passengers.add(new Passenger(pd.getPassengerTypeCode()));
            }
        }
        return passengers;
    }

    // ========== Booking andata/ritorno ==========
    public static void startRoundTripBooking(Context context, Travel outboundTravel, Travel returnTravel,
                                             ArrayList<PassengerData> passengerDataList,
                                             ArrayList<String> passengersNamePublicisher) {
        // The outbound leg goes first and the return leg second. Each leg takes its own origin,
        // destination and departure date from its own Travel, so the two travels need not mirror
        // each other.
        ArrayList<Itinerary> itineraries = new ArrayList<>();

        String outDate = toIsoDate(outboundTravel.getDepartureDateTime());
        itineraries.add(new Itinerary(outDate, outboundTravel.getOriginIata(), outboundTravel.getDestIata()));

        String retDate = toIsoDate(returnTravel.getDepartureDateTime());
        itineraries.add(new Itinerary(retDate, returnTravel.getOriginIata(), returnTravel.getDestIata()));

        ArrayList<Passenger> passengers = buildPassengers(passengerDataList);
        // The names go into a new list, so the model does not hold the caller's list.
        ArrayList<String> names = new ArrayList<>(passengersNamePublicisher);
        // This is null when no user is logged in, and the extra is then put as null.
        LightLogin lightLogin = buildLightLogin();

        BookingModel model = new BookingModel(itineraries, names, passengers);

        // The "flow", "search" and "lightLogin" keys are what the launched activity reads, so
        // renaming them breaks the handoff.
        Intent intent = new Intent(context, CentralizedWebviewActivity.class);
        intent.putExtra("flow", "booking");
        intent.putExtra("search", model);
        intent.putExtra("lightLogin", lightLogin);
        context.startActivity(intent);
    }

    // ========== Booking da un solo Travel (andata, piu' ritorno se non e' solo andata) ==========
    public static void startOneWayBooking(Context context, Travel travel,
                                          ArrayList<PassengerData> passengerDataList,
                                          ArrayList<String> passengersNamePublicisher) {
        String date = toIsoDate(travel.getDepartureDateTime());
        ArrayList<Itinerary> itineraries = new ArrayList<>();
        itineraries.add(new Itinerary(date, travel.getOriginIata(), travel.getDestIata()));
        // A return leg is added unless the travel is outbound only. It reverses origin and
        // destination and uses the return date, so a single Travel can still produce a round trip.
        if (!travel.getOnlyOutbound()) {
            String dateReturn = toIsoDate(travel.getReturnDateTime());
            itineraries.add(new Itinerary(dateReturn, travel.getDestIata(), travel.getOriginIata()));
        }

        ArrayList<Passenger> passengers = buildPassengers(passengerDataList);
        ArrayList<String> names = new ArrayList<>(passengersNamePublicisher);
        LightLogin lightLogin = buildLightLogin();

        BookingModel model = new BookingModel(itineraries, names, passengers);

        Intent intent = new Intent(context, CentralizedWebviewActivity.class);
        intent.putExtra("flow", "booking");
        intent.putExtra("search", model);
        intent.putExtra("lightLogin", lightLogin);
        context.startActivity(intent);
    }

    // ========== Conversione data → ISO (YYYY-MM-DD) ==========
    // "dd/MM/yy", "dd/MM/yyyy" → "yyyy-MM-dd"
    // stringhe con "-" → passano invariate
    public static String toIsoDate(String dateStr) {
        SimpleDateFormat input=null;
        // A dd/MM/yy string is exactly 8 characters and a dd/MM/yyyy string is 10, so the length
        // picks the pattern. Any string containing "-" is taken as already ISO and returned
        // unchanged.
        if (dateStr.contains("/")) {
            if (dateStr.length() == 8) input = new SimpleDateFormat("dd/MM/yy");
            else input = new SimpleDateFormat("dd/MM/yyyy");
        } else if (dateStr.contains("-")) {
            return dateStr; // gia ISO
        }
        Date date;
        // If parsing fails, the current date is used, so a malformed input still yields a valid
        // ISO date.
        try { date = input.parse(dateStr); } catch (ParseException e) { date = new Date(); }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    // ========== LightLogin dell'utente loggato (null se non disponibile) ==========
    public static LightLogin buildLightLogin() {
        SalesforceWebService web = SalesforceWebService.Companion.getInstance();
        // All three checks must pass before the user info and tier info are read repeatedly below.
        // Otherwise the method returns null.
        if (web.isLoggedIn() && web.getUserInfoIfInitialized() != null && web.getTierInfoValue() != null) {
            String UserEmail = web.getUserInfoIfInitialized().getUserEmail();
            String UserfirstName = web.getUserInfoIfInitialized().getUserFirstName();
            String UserMiddleName = web.getUserInfoIfInitialized().getUserMiddleName();
            String UserlastName = web.getUserInfoIfInitialized().getUserLastName();
            String UserGender = web.getUserInfoIfInitialized().getUserGender();
            // A null gender is first turned into an empty string so the equals checks below can
            // run. "M" and "F" map to "male" and "female", and any other value ends as null.
            if (UserGender == null) UserGender = "";
            if (UserGender.equals("M")) UserGender = "male";
            else if (UserGender.equals("F")) UserGender = "female";
            else UserGender = null;
            String miles = web.getTierInfoValue().getMembershipNumber();
            String DOB = web.getUserInfoIfInitialized().getPersonBirthdate();
            List<Names> name = new ArrayList<>();
            name.add(new Names(UserfirstName, UserMiddleName, UserlastName));
            FrequentFlyerCard freq = new FrequentFlyerCard("AZ", miles);
            List<ContactEmail> email = new ArrayList<>();
            email.add(new ContactEmail("Email", UserEmail));
            // The points balance defaults to an empty string when the tier has none.
            String miglia = "";
            if (web.getTierInfoValue().getPointsBalance() != null) miglia = web.getTierInfoValue().getPointsBalance().toString();
            List<MilesAssetBalance> milesAsset = new ArrayList<>();
            milesAsset.add(new MilesAssetBalance("Points", miglia));
            return new LightLogin(name, freq, email, true, UserGender, DOB, milesAsset);
        }
        return null;
    }
}
