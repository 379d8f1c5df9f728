package app.passenger;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationServices;
import com.norbera.mobile.booking.component.BusFlightMode;
import com.midaNo.mobile.model.ita.booking.cercavoli.DettaglioScalo;
import com.midaNo.mobile.model.ita.booking.cercavoli.Volo;
import com.midaNo.mobile.model.ita.booking.cercavoli.VoloScalo;

import prefs.PreferenceStore;

import java.io.InputStream;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;

// Utility condivise: formattazione stringhe/date, flag bus sui Volo, localizzazione e HTML.
public class AppUtils {

    // =========================================================================
    //  FORMATTAZIONE DATI
    // =========================================================================

    /**
     * Restituisce la parte intera (troncata) di un Double come stringa.
     * Il parametro {@code decimalSeparator} non influenza il risultato.
     */
    public static String toIntegerString(Double valore, String decimalSeparator) {
        return "" + valore.intValue();
    }

    // --- Importo ---

    /**
     * Formatta un importo in stringa: le ultime 2 cifre sono i centesimi.
     * Arrotonda all'intero piu' vicino eliminando i decimali.
     *
     * Esempi:
     *   formatAmount("10552", ",") → "106"
     *   formatAmount("11562", ",") → "116"
     *   formatAmount("4550",  ",") → "46"
     *   formatAmount("7", ",")     → "7"   (invariato, stringa troppo corta)
     */
    public static String formatAmount(String priceText, String separator) {
        // Null, and strings of two characters or fewer with no cents part to split off, are
        // returned unchanged.
        if (priceText == null || priceText.length() <= 2) {
            return priceText;
        }
        // For example, "10552" with "," becomes "105,52", which is parsed as 105.52 and rounded to
        // 106. Halves round up, so "4550" gives 46.
        String value = priceText.substring(0, priceText.length() - 2)
                + separator
                + priceText.substring(priceText.length() - 2);

        Float floatPrice = Float.parseFloat(value.replace(",", "."));
        return ("" + Math.round(floatPrice)).replace(".", ",");
    }

    // --- Lettura stream ---

    /**
     * Legge un InputStream e lo restituisce come stringa.
     */
    public static String readStream(InputStream inStream) {
        // "\\A" matches only at the start of input, so the whole stream becomes one token. An
        // empty stream gives "".
        Scanner scanner = new Scanner(inStream).useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    // --- Controllo display ---

    /** Impedisce screenshot e registrazione dello schermo per l'activity corrente. */
    public static void enableSecureWindow(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /** Rimuove il blocco di screenshot e registrazione dello schermo. */
    public static void disableSecureWindow(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /** Tiene acceso lo schermo finché l'activity è visibile (pagamento in corso). */
    public static void keepScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Lascia di nuovo spegnere lo schermo. */
    public static void allowScreenOff(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // --- Formattazione date ---

    /**
     * Antepone alla data (dd/MM/yyyy; i "-" vengono sostituiti da "/") il nome
     * abbreviato del giorno in maiuscolo, in italiano o in inglese secondo la
     * lingua salvata nelle preferenze.
     */
    public static String formatDateWithDay(Context ctx, String dataDaVisualizzare) {
        // Dashes become slashes here, so the returned text always uses "/" even when the input had
        // "-".
        if (dataDaVisualizzare.contains("-")) {
            dataDaVisualizzare = dataDaVisualizzare.replace("-", "/");
        }
        Date dateToParse = null;
        try {
            dateToParse = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(dataDaVisualizzare);
        } catch (ParseException e) {
            e.printStackTrace();
            return dataDaVisualizzare;
        }

        // Giorno localizzato (es. "LUN" / "MON")
        SimpleDateFormat simpledateformat = null;
        // Italian is the default when no language is saved. Every value other than "it" gives
        // English day names.
        String lingua = PreferenceStore.getString(ctx, "user_pref", "language", "it");

        if (lingua.equals("it")) {
            simpledateformat = new SimpleDateFormat("EEE", Locale.ITALIAN);
        } else {
            simpledateformat = new SimpleDateFormat("EEE", Locale.ENGLISH);
        }

        // The result looks like "LUN dd/MM/yyyy" in Italian or "MON dd/MM/yyyy" in English.
        String giorno = simpledateformat.format(dateToParse).toUpperCase();
        return giorno + " " + dataDaVisualizzare;
    }

    // =========================================================================
    //  UTILITY GENERICHE
    // =========================================================================

    /**
     * Restituisce il numero di telefono oppure stringa vuota se non disponibile
     * o se il permesso READ_PHONE_STATE non è stato concesso.
     */
    public static String getPhoneNumber(Context context) {
        boolean permissionGranted = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        if (permissionGranted) {
            TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                String mPhoneNumber = tMgr.getLine1Number();
                // A null number from the telephony service is turned into "", so callers never
                // receive null.
                if (mPhoneNumber == null || mPhoneNumber.length() == 0) {
                    mPhoneNumber = "";
                }
                return mPhoneNumber;
            } catch (Exception e) {
                // fallback silenzioso a stringa vuota
                return "";
            }
        }
        return "";
    }

    // --- CDATA (XML) ---

    /** Rimuove i marcatori <![CDATA[ ... ]]> da una stringa XML. */
    public static String stripCdata(String text) {
        String cdata1 = "<![CDATA[";
        String cdata2 = "]]>";
        // Every occurrence of each marker is removed wherever it appears, even when the markers
        // are not paired.
        String stringToReplace1 = text.replace(cdata1, "");
        String stringToReplace2 = stringToReplace1.replace(cdata2, "");
        return stringToReplace2;
    }

    /** Formatta un numero intero con separatore delle migliaia (es. "1234567" → "1.234.567"). */
    public static String formatThousands(String valore) {
        try {
            // Italian grouping uses dots, so "1234567" gives "1.234.567". Null, non-numeric or
            // out-of-range input throws NumberFormatException and gives "-".
            return NumberFormat.getNumberInstance(Locale.ITALIAN).format(Long.parseLong(valore));
        } catch (NumberFormatException e) {
            return "-";
        }
    }

    // =========================================================================
    //  FLAG BUS
    // =========================================================================

    /** @return true se almeno uno scalo del volo e' marcato come bus. */
    public static boolean hasBusLeg(Volo volo) {
        boolean bus=false;
        if (volo instanceof VoloScalo) {
            VoloScalo voloVisitato = (VoloScalo) volo;

            for (DettaglioScalo scalo : voloVisitato.getScali()) {
                // The match ignores case. The loop does not stop at the first bus leg, but the
                // result is the same.
                if(scalo.getIsBus().toLowerCase(Locale.getDefault()).equals("true")) {
                    bus = true;
                }
            }
        }
        return bus;
    }

    /**
     * Determina il tipo di combinazione volo/bus.
     *
     * - BUS_PLUS_FLIGHT se lo scalo bus e' il primo, FLIGHT_PLUS_BUS se e' successivo
     *   (conta l'ultimo scalo bus trovato); BUS_NONE se non ci sono scali bus o il volo
     *   non e' a scali.
     */
    public static BusFlightMode getBusType(Volo volo) {
        BusFlightMode busType=BusFlightMode.BUS_NONE;

        if (volo instanceof VoloScalo) {
            VoloScalo voloVisitato = (VoloScalo) volo;

            for (int iii=0; iii<voloVisitato.getScali().size();iii++) {
                // The last bus leg decides the result. Legs bus, flight, bus give FLIGHT_PLUS_BUS
                // because index 2 wins; a single bus leg at index 0 gives BUS_PLUS_FLIGHT.
                if(voloVisitato.getScali().get(iii).getIsBus().toLowerCase(Locale.ROOT).equals("true"))
                    busType=iii==0 ? BusFlightMode.BUS_PLUS_FLIGHT: BusFlightMode.FLIGHT_PLUS_BUS;
            }
        }

        return busType;
    }



    // =========================================================================
    //  UTILITY MISTE (localizzazione e HTML)
    // =========================================================================

    /**
     * Verifica se la localizzazione è disponibile tramite Google FusedLocationApi.
     */
    public static boolean isLocationAvailable(GoogleApiClient mGoogleApiClient) {
        // A missing or disconnected client returns false without calling the location API.
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
            return false;
        } else {
            @SuppressWarnings("ResourceType")
            LocationAvailability locationAvailability = LocationServices.FusedLocationApi.getLocationAvailability(mGoogleApiClient);
            if (locationAvailability != null) {
                return locationAvailability.isLocationAvailable();
            } else {
                return false;
            }
        }
    }

    public static Spanned fromHtml(String html) {
        // Null or empty input returns null, not an empty Spanned.
        if (!TextUtils.isEmpty(html)){
            // FROM_HTML_MODE_LEGACY gives the same output as the one-argument call used below API
            // 24.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html. fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
            }
            return Html.fromHtml(html);
        }
        return null;
    }

    /**
     * This uppercases the first character and every character that follows a space, and lowercases
     * the rest. "rome FIUMICINO" becomes "Rome Fiumicino", and empty input gives "".
     */
    public static String toTitleCase(String s) {
        String lowerCaseString = "";
        int appostrofo=0;
        for (int i = 0; i < s.length(); i++) {
            if(appostrofo!=0) {
                lowerCaseString = lowerCaseString + s.toUpperCase().charAt(i);
            } else {
                lowerCaseString = (i == 0) ? lowerCaseString + s.toUpperCase().charAt(i) : lowerCaseString + s.toLowerCase().charAt(i);
            }
            // Only a space causes the next character to be capitalised; other separators do not.
            appostrofo=s.charAt(i)==' ' ? 1 : 0;

        }
        return lowerCaseString;
    }
}
