/*
 * Keeps one process-wide record of where the user is in the app (section, screen, times,
 * connection, trip, passenger and flight details) and turns it into a pipe-separated probe line
 * that is logged and passed to BookingAnalytics. Other code fills the record through the setters
 * and then calls sendProbe with a Context. sendProbe first refreshes connection type, mobile
 * generation and Wi-Fi signal from the system, then reads the fields back through the getters in a
 * fixed order. It also remembers the section, screen and minute of the last probe sent, so a
 * repeat within that minute is dropped. reset puts the placeholders back between flows.
 */
package app.flight2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.analytics.BookingAnalytics;

import java.util.Calendar;
import java.util.Objects;

@SuppressWarnings("FieldCanBeLocal")
public class ConnectionTracker {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed tracker.
     */
    private static volatile ConnectionTracker instance;

    /**
     * Written as the first probe field; each constant's label is the text emitted, and nd is the
     * placeholder that prints '-'.
     */
    public enum Environment {
        test(""), stage(""), prod(""), nd("-");
        private final String label;

        Environment(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * The label becomes the second probe field and is also kept in lastSection to detect repeated
     * probes.
     */
    public enum Section {
        booking(""), checkIn(""), settings("SET"), specialOffers(""), flightStatus(""), other(""), nd("-");

        private final String label;

        Section(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * The label is printed as the sixth probe field, right after the event time.
     */
    public enum CafeLocation {
        cafe01(""), cafe02(""), cafe03(""), cafe04(""), nd("-");

        private final String label;

        CafeLocation(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Chosen by updateNetworkState from the active network's type each time a probe is sent.
     */
    public enum ConnectionType {
        wifi(""), cellular(""), noConnection(""), nd("-");

        private final String label;

        ConnectionType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Derived from the mobile subtype in updateNetworkState; altroTipo (label "??") covers any
     * subtype not listed there, and nd stays when the network is not mobile.
     */
    public enum NetworkGeneration {
        conn2G(""), conn3G(""), conn4G(""), altroTipo("??"), nd("-");

        public String getLabel() {

            return label;
        }

        private final String label;

        NetworkGeneration(String label) {

            this.label = label;
        }


    }

    /**
     * The label is printed as the tenth probe field, before origin and destination.
     */
    public enum TripType {
        andata(""), andata_ritorno(""), nd("-");

        private final String label;

        TripType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Tri-state value printed as the checked-in field; nd is the unset state.
     */
    public enum ToggleState {
        si(""), no(""), nd("-");

        private final String label;

        ToggleState(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Tri-state value printed as the upgrade field; nd is the unset state.
     */
    public enum ChoiceFlag {
        si(""), no(""), nd("-");

        private final String label;

        ChoiceFlag(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * sendProbe reads the private label directly, which is allowed because the enum is nested in
     * this class, and passes it as the error name to trackUserProbeError.
     */
    public enum ErrorKind {
        error("Error"), sess_exp("Sess Exp"), xml_malformed("Xml Err"),checkin_close("Checkin Close");
        private final String label;

        ErrorKind(String label) {
            this.label = label;
        }
    }

    public enum OptionalFlag {
        si(""), no(""), nd("-");

        OptionalFlag(String miaStringa) {

        }
    }

    /**
     * Together with the next two fields, this holds the section label, screen name and H:M of the
     * last probe actually sent; sendProbe compares against them to drop repeats.
     */
    private String lastSection = "";
    private String lastPath = "";
    /**
     * Null until the first probe is sent, so the first probe on any screen passes the time check.
     */
    private String lastTime = null;

    /**
     * Most fields below start at nd or '-', so an unset value prints as '-' in the probe; reset
     * restores them.
     */
    private ErrorKind errorKind = ErrorKind.error;
    /**
     * No setter exists, so this stays nd and getEnvironment returns nd.
     */
    private Environment environment = Environment.nd;
    private Section section = Section.nd;
    /**
     * Null until setSection or reset stamps it; sendProbe prints '-' while it is null.
     */
    private Calendar sectionTime = null;
    private String screenName = "-";
    /**
     * When null, sendProbe prints the current clock time and then stores it here.
     */
    private Calendar eventTime = null;
    private CafeLocation location = CafeLocation.nd;
    private ConnectionType connectionType = ConnectionType.nd;
    private NetworkGeneration networkGeneration = NetworkGeneration.nd;
    /**
     * RSSI text, refreshed only when the active network is Wi-Fi; otherwise it keeps its previous
     * value.
     */
    private String wifiSignal = "-";
    private TripType tripType = TripType.nd;
    private String origin = "-";
    private String destination = "-";
    private String passengerSurname = "-";
    private String passengerName = "-";
    private String flightNumber = "-";
    private ToggleState checkedIn = ToggleState.nd;
    private ChoiceFlag upgradeOffered = ChoiceFlag.nd;
    private String airlineCode = "-";
    private String seatNumber = "-";
    private String gateCode = "-";
    private String boardingZone = "-";

    /**
     * Private, so getInstance is the only way to obtain the shared tracker.
     */
    private ConnectionTracker() {
    }

    /**
     * Update network state and attempt to collect available information about it.
     */
    private void updateNetworkState(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both network fields are reset to nd first, so values from an earlier probe never survive
        // when the manager or network info is unavailable.
        setConnectionType(ConnectionTracker.ConnectionType.nd);
        setNetworkGeneration(ConnectionTracker.NetworkGeneration.nd);

        // Without a ConnectivityManager, both fields stay nd.
        if (cm == null) {
            return;
        }

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // A missing or disconnected network is marked noConnection; a non-null network still goes
        // through the type checks below, which can replace that value.
        if (networkInfo == null || !networkInfo.isConnected()) {
            setConnectionType(ConnectionType.noConnection);
        }

        try {
            // Throws for null network info; the catch below only logs it, leaving connection type
            // noConnection and generation nd.
            Objects.requireNonNull(networkInfo);
            // Wi-Fi also refreshes the signal strength; other network types leave wifiSignal
            // untouched.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                setConnectionType(ConnectionType.wifi);
                updateWifiSignal(context);
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                setConnectionType(ConnectionType.cellular);
                // Buckets the mobile subtype, e.g. HSPA maps to conn3G and LTE to conn4G; anything
                // unlisted becomes altroTipo.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        setNetworkGeneration(ConnectionTracker.NetworkGeneration.conn2G);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        setNetworkGeneration(ConnectionTracker.NetworkGeneration.conn3G);
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                    case 19: // not exposed as a public TelephonyManager constant
                        setNetworkGeneration(ConnectionTracker.NetworkGeneration.conn4G);
                        break;
                    default:
                        setNetworkGeneration(ConnectionTracker.NetworkGeneration.altroTipo);
                }
            }
        } catch (Exception e) {
            Log.d("Connection", "No connection data available");
        }

    }

    /**
     * Stores the RSSI in dBm as text, e.g. -60 becomes "-60"; any failure, including a null
     * manager or null connection info, stores '-'.
     */
    private void updateWifiSignal(Context context) {
        try {
            int retrievedWifiSignal;
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            retrievedWifiSignal = wifiInfo.getRssi();
            setWifiSignal(retrievedWifiSignal + "");
        } catch (Exception e) {
            setWifiSignal("-");
        }
    }

    /**
     * Lazy singleton with double-checked locking: the outer check skips the lock once the tracker
     * exists, and the inner check stops two racing threads from each constructing one.
     */
    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (ConnectionTracker.class) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        return instance;
    }

    public void setTripType(TripType tripType) {
        this.tripType = tripType;
    }

    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public void setWifiSignal(String wifiSignal) {
        this.wifiSignal = wifiSignal;
    }

    public void setUpgradeOffered(ChoiceFlag upgradeOffered) {
        this.upgradeOffered = upgradeOffered;
    }

    public void setPassengerSurname(String passengerSurname) {
        this.passengerSurname = passengerSurname;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setErrorKind(ErrorKind errorKind) {
        this.errorKind = errorKind;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setEventTime(Calendar eventTime) {
        this.eventTime = eventTime;
    }

    public void setNetworkGeneration(NetworkGeneration networkGeneration) {
        this.networkGeneration = networkGeneration;
    }

    public void setSeatNumber(String seatNumber) {
        this.seatNumber = seatNumber;
    }

    public void setGateCode(String gateCode) {
        this.gateCode = gateCode;
    }

    public void setBoardingZone(String boardingZone) {
        this.boardingZone = boardingZone;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public void setLocation(CafeLocation location) {
        this.location = location;
    }

    public void setCheckedIn(ToggleState checkedIn) {
        this.checkedIn = checkedIn;
    }

    /**
     * Changing section also stamps sectionTime with the current time, which the probe prints as
     * the section's H:M.
     */
    public void setSection(Section section) {
        this.section = section;
        setSectionTime(Calendar.getInstance());
    }

    public void setSectionTime(Calendar sectionTime) {
        this.sectionTime = sectionTime;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public TripType getTripType() {
        return tripType;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public String getWifiSignal() {
        return wifiSignal;
    }

    public ChoiceFlag getUpgradeOffered() {
        return upgradeOffered;
    }

    public String getPassengerSurname() {
        return passengerSurname;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public String getScreenName() {
        return screenName;
    }

    public ErrorKind getErrorKind() {
        return errorKind;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public String getDestination() {
        return destination;
    }

    public String getOrigin() {
        return origin;
    }

    public Calendar getEventTime() {
        return eventTime;
    }

    public NetworkGeneration getNetworkGeneration() {
        return networkGeneration;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public String getGateCode() {
        return gateCode;
    }

    public String getBoardingZone() {
        return boardingZone;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public CafeLocation getLocation() {
        return location;
    }

    public ToggleState getCheckedIn() {
        return checkedIn;
    }

    public Section getSection() {
        return section;
    }

    public Calendar getSectionTime() {
        return sectionTime;
    }

    /**
     * Restores the placeholder defaults; setSection near the end stamps sectionTime again, so
     * after reset sectionTime holds the current time, while eventTime is null until the next probe
     * fills it.
     */
    public void reset() {
        setErrorKind(ErrorKind.error);
        setSectionTime(Calendar.getInstance());
        setConnectionType(ConnectionTracker.ConnectionType.nd);
        setWifiSignal("-");
        setPassengerSurname(null);
        setPassengerName("-");
        setScreenName("-");
        setTripType(TripType.nd);
        setFlightNumber("-");
        setOrigin("-");
        setDestination("-");
        setEventTime(null);
        setAirlineCode("-");
        setSeatNumber("-");
        setGateCode("-");
        setBoardingZone("-");
        setLocation(CafeLocation.nd);
        setSection(Section.nd);
        setNetworkGeneration(NetworkGeneration.nd);
        setUpgradeOffered(ChoiceFlag.nd);
        setCheckedIn(ToggleState.nd);
    }

    public void handleEvent(OptionalFlag event) {
    }


    /**
     * Build the probe string and send it to analytics.
     */
    public String sendProbe(Context context) {

        // Starts as '-' so a value exists before the try; it is then replaced either by the built
        // line or by the placeholder line in the catch.
        String test = "-";
        try {

            // Network fields are refreshed first, so the connection, generation and Wi-Fi fields
            // describe the moment of sending.
            updateNetworkState(context);

            test = "|";
            test += getEnvironment().getLabel() + "|";
            test += getSection().getLabel() + "|";
            if (getSectionTime() != null) {
                // Hours and minutes are not zero-padded, so 9:05 prints as 9:5.
                test += getSectionTime().get(Calendar.HOUR_OF_DAY) + ":" + getSectionTime().get(Calendar.MINUTE) + "|";
            } else {
                test += "-|";
            }

            // Only the part after the last slash is sent, e.g. booking/step2 gives step2; a name
            // without a slash is sent whole.
            if (getScreenName().lastIndexOf("/") == -1) {
                test += getScreenName() + "|";
            } else {
                test += getScreenName().substring(getScreenName().lastIndexOf("/") + 1) + "|";
            }

            if (getEventTime() != null) {
                test += getEventTime().get(Calendar.HOUR_OF_DAY) + ":" + getEventTime().get(Calendar.MINUTE) + "|";
            } else {
                // Without an event time, the current clock time fills this field.
                Calendar c = Calendar.getInstance();
                test += c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + "|";
            }

            test += getLocation().getLabel() + "|";
            test += getConnectionType().getLabel() + "|";
            test += getNetworkGeneration().getLabel() + "|";
            test += getWifiSignal() + "|";
            test += getTripType().getLabel() + "|";
            // Origin and destination share one field joined by '-', e.g. AAA and BBB give AAA-BBB.
            test += getOrigin() + "-" + getDestination() + "|";
            // Surname and name share one field, separated by a space.
            test += getPassengerSurname() + " " + getPassengerName() + "|";
            test += getFlightNumber() + "|";
            test += getCheckedIn().getLabel() + "|";
            // A null upgrade flag yields an empty field instead of throwing.
            if (getUpgradeOffered() != null) {
                test += getUpgradeOffered().getLabel() + "|";
            } else {
                test += "|";
            }
            test += getAirlineCode() + "|";
            test += getSeatNumber() + "|";
            test += getGateCode() + "|";
            test += getBoardingZone() + "|";

            // Caps the line at 95 characters, so trailing fields are cut first; e.g. a
            // 120-character line keeps characters 0 to 94.
            if (test.length() >= 95) {
                test = test.substring(0, 95);
            }

            Log.d("conta ", String.valueOf(test.length()));

        } catch (Exception e) {
            // Any failure while building replaces the whole line with a placeholder in every
            // field; replaceAll turns each % into '-'.
            test = "|%|%|%|%|%|%|%|%|%|%|%|%|%|%|%|%|%|%|%|";
            test = test.replaceAll("%", "-");
        }

        Log.d("FIRE_PROBE_FABRIC", test);

        if (!getEnvironment().getLabel().equals(Environment.test)) {

            // When the section label and screen name match the last sent probe, the probe is sent
            // only if the minute differs or either time is missing. Otherwise it returns an empty
            // string without updating the last-sent markers. Example: two probes on one screen at
            // 10:15 send once, and a third at 10:16 is sent.
            if (lastSection.equals(getSection().getLabel()) && lastPath != null && lastPath.equals(getScreenName())) {
                // Skip sending when the same section and screen were already sent in the same minute
                if(!(lastTime != null && getEventTime() != null && lastTime.equals(getEventTime().get(Calendar.HOUR_OF_DAY) + ":" + getEventTime().get(Calendar.MINUTE))))
                    BookingAnalytics.getInstance().trackUserProbeError(context, getErrorKind().label, test);
                else
                    return "";
            } else {
                // A new section or screen is sent without any time check.
                BookingAnalytics.getInstance().trackUserProbeError(context, getErrorKind().label, test);
            }
        }



        // The markers are updated after sending, so the next call compares against this probe.
        lastSection = getSection().getLabel();
        // Fills a missing event time with now; the value stays stored, so later probes print this
        // minute until setEventTime or reset replaces it.
        if (getEventTime() == null) {
            setEventTime(Calendar.getInstance());
        }

        // Uses the same unpadded H:M format as the repeat check, so two probes in the same minute
        // produce equal strings.
        lastTime = getEventTime().get(Calendar.HOUR_OF_DAY) + ":" + getEventTime().get(Calendar.MINUTE);
        lastPath = getScreenName();

        // Returns the logged line; a suppressed repeat has already returned an empty string.
        return test;

    }
}
