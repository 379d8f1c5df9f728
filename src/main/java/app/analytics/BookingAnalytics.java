/*
 * Builds key-value maps for booking-flow analytics events and hands each to the shared
 * AnalyticsManager singleton, under a fixed AnalyticsEvent name or, in trackEvent, a caller-given
 * one. Callers use the lazily created instance from getInstance; beyond that instance the class
 * keeps no state. Free-text values go through truncate before sending. Every method except
 * trackSearch catches any exception and only prints its stack trace, so bad input drops that one
 * event instead of failing the caller.
 */
package app.analytics;

import android.content.Context;

import java.util.Currency;
import java.util.HashMap;

import analytics2.AnalyticsEvent;
import analytics2.AnalyticsManager;

public class BookingAnalytics extends AnalyticsKeys {

    /**
     * Shared instance, created on the first getInstance call and never reset here.
     */
    private static BookingAnalytics instance;

    /**
     * Inputs of 100 characters or more are cut to their first 95, so a 100- or 150-character
     * message both become 95 characters, while a 99-character string and null come back unchanged.
     */
    private String truncate(String param) {
        String out = param;
        if (param != null) {
            int len = param.length();
            int limit1 = 100;
            if (len >= limit1) {
                out = param.substring(0, limit1 - 5);
            }
        }
        return out;
    }

    /**
     * Synchronized so two threads calling at once cannot each create an instance; the lock is
     * taken on every call, not only the first.
     */
    public static synchronized BookingAnalytics getInstance() {
        if (instance == null) {
            instance = new BookingAnalytics();
        }
        return instance;
    }

    /**
     * A null or non-numeric amount string, or a string that is not an ISO 4217 currency code,
     * throws inside the try block, and the whole event is dropped.
     */
    public void trackAddToCart(Context context, String ticket, String routeFrom, String destinationTo,
                               String price, String numZeroYearsPassenger, String numBabyPassenger,
                               String numPassengerFrom2To11, String numPassengerMoreThan11) {

        try {
            HashMap<String, Object> itemMap = new HashMap<>();
            itemMap.put("item_name",routeFrom);
            itemMap.put("item_category", destinationTo);
            // Swapping a decimal comma for a dot lets "12,50" parse as 12.5, but "1.234,50"
            // becomes "1.234.50", fails to parse and drops the event.
            itemMap.put("value", Double.valueOf(numZeroYearsPassenger.replace(",",".")));
            // Currency.getInstance rejects unknown codes, so this line validates the code; the
            // stored value is the code itself.
            itemMap.put("currency", Currency.getInstance(price).getCurrencyCode());
            itemMap.put("infants", numBabyPassenger);
            itemMap.put("children", numPassengerFrom2To11);
            itemMap.put("adults", numPassengerMoreThan11);

            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            analyticsManager.trackScreenEvent(context, AnalyticsEvent.ACTION_BOOKING_ADD_TO_CART_EVENT.getValue(), itemMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method has no try block, so any exception thrown by AnalyticsManager reaches the
     * caller.
     */
    public void trackSearch(Context context, String route, String numZeroYearsPassenger, String numBabyPassenger,
                            String numTotalPassenger) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("query", route);
        param.put("adults",numBabyPassenger);
        param.put("children",numZeroYearsPassenger);
        param.put("infants",numTotalPassenger);

        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        analyticsManager.trackScreenEvent(context, AnalyticsEvent.ACTION_BOOKING_SEARCH_EVENT.getValue(), param);
    }

    /**
     * The key is the caller's errorName, so each distinct name becomes its own parameter; HashMap
     * also accepts a null name as a key.
     */
    public void trackBookingError(Context context, String errorName, String errorValue)
    {
        try {
            HashMap<String, Object> param = new HashMap<>();
            param.put(errorName, truncate(errorValue));

            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            analyticsManager.trackScreenEvent(context, AnalyticsEvent.ACTION_BOOKING_ERROR_BOOKING.getValue(), param);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void trackManagedError(Context context, String hashSection, String description, String infoError)
    {
        try {
            HashMap<String, Object> param = new HashMap<>();
            param.put(sectionKey, hashSection);
            param.put(serverErrorKey, description);
            // Only the info text is truncated; the section and server description are sent at
            // whatever length they arrive.
            param.put(infoErrorKey, truncate(infoError));

            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            analyticsManager.trackScreenEvent(context, AnalyticsEvent.ACTION_BOOKING_MANAGED_ERROR_EVENT.getValue(), param);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void trackFingerprintError(Context context, String infoError)
    {
        try {
            HashMap<String, Object> param = new HashMap<>();
            param.put(fingerprintInfoErrorKey, truncate(infoError));

            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            analyticsManager.trackScreenEvent(context, AnalyticsEvent.ACTION_BOOKING_MANAGED_FINGERPRINT_ERROR.getValue(), param);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void trackUserProbeError(Context context, String errorName, String errorValue)
    {
        try {
            HashMap<String, Object> param = new HashMap<>();
            param.put(errorName, truncate(errorValue));

            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            analyticsManager.trackScreenEvent(context, AnalyticsEvent.ACTION_BOOKING_USER_PROBE_ERROR.getValue(), param);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Takes the event name from the caller instead of an AnalyticsEvent constant and sends an
     * empty parameter map.
     */
    public void trackEvent(Context context, String eventName)
    {
        try {
            HashMap<String, Object> param = new HashMap<>();

            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            analyticsManager.trackScreenEvent(context, eventName, param);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void trackMaskingToggle(Context context, boolean enabled)
    {
        try {
            HashMap<String, Object> param = new HashMap<>();
            // The flag travels as the string "true" or "false" rather than a Boolean, as
            // trackPurchase does for success.
            param.put(mascherinaViewsKey, enabled?"true":"false");

            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            analyticsManager.trackScreenEvent(context, AnalyticsEvent.ACTION_BOOKING_MASCHERINA_EVENT.getValue(), param);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * On success the amount is parsed and the currency validated, so a bad amount or code drops
     * the event; on failure the currency is fixed to EUR, null train and origin become empty
     * strings, and the truncated error description is added.
     */
    public void trackPurchase(Context context, String amount, String currencyCode, boolean success,
                              String train, String routeFrom, String routeTo, String numZeroYearsPassenger,
                              String numBabyPassenger, String numPassengerFrom2To11, String numPassengerMoreThan11,
                              String errorDescription, String representation, String typology) {

        try {

            HashMap<String, Object> param = new HashMap<>();
            // Each branch below overwrites this Boolean with the string "true" or "false", so a
            // sent event never carries the Boolean form.
            param.put("success", success);
            if (success) {
                param.put("value", Double.valueOf(amount.replace(",",".")));
                param.put("currency", Currency.getInstance(currencyCode).getCurrencyCode());

                param.put("item_name", train);
                param.put("item_category", routeFrom);
                param.put("item_category2", typology);
                param.put("infants", numZeroYearsPassenger);
                param.put("children", numBabyPassenger);
                param.put("adults", numPassengerFrom2To11);
                param.put("brand", numPassengerMoreThan11);
                param.put("success", "true");
                param.put("days_to_departure", representation);
            } else {
                param.put("currency", "EUR");
                param.put("item_name", train==null?"":train);
                param.put("item_category", routeFrom==null?"":routeFrom);
                param.put("success", "false");
                param.put("BOOKING_ERROR_DESCRIPTION", truncate(errorDescription));
            }

            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            analyticsManager.trackScreenEvent(context, AnalyticsEvent.ACTION_BOOKING_PURCHASE.getValue(), param);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * The first non-null of from1, from2, from3 picks the key "filled", "saved" or "settings" and
     * supplies the value, so from1 wins when several are set. If all three are null, the map holds
     * one null key with a null value, which HashMap permits, and the event is still sent.
     */
    public void trackTouchId(Context context, String from1, String from2, String from3)
    {
        String section = null;
        String value = null;

        try {
            if (from1!=null)
            {
                section = "filled";
                value = from1;
            }
            else
            if (from2!=null)
            {
                section = "saved";
                value = from2;
            }
            else
            if (from3!=null)
            {
                section = "settings";
                value = from3;
            }

            HashMap<String, Object> param = new HashMap<>();
            param.put(section, truncate(value));

            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            analyticsManager.trackScreenEvent(context, AnalyticsEvent.ACTION_BOOKING_TOUCHID.getValue(), param);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackSpecialOfferDetail(Context context, String callerLocation, String routeFromTo, String offerId)
    {
        try {
            HashMap<String, Object> param = new HashMap<>();
            // Only routeFromTo is truncated; callerLocation is prepended as given, and a null on
            // either side appears as the text "null" through string concatenation.
            param.put("route", callerLocation + "-" + truncate(routeFromTo));
            param.put("access_from", truncate(offerId));

            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            analyticsManager.trackScreenEvent(context, AnalyticsEvent.ACTION_BOOKING_SPECIAL_OFFERS_DETAIL.getValue(), param);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void trackSpecialOffersList(Context context, String message)
    {
        try {
            HashMap<String, Object> param = new HashMap<>();
            param.put("Departure", truncate(message));

            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            analyticsManager.trackScreenEvent(context, AnalyticsEvent.ACTION_BOOKING_SPECIAL_OFFERS_LIST.getValue(), param);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * passengersNumber is stored as a boxed Integer while the passenger breakdowns stay strings;
     * the same currency check and comma-to-dot parsing as trackAddToCart apply, so either failing
     * drops the event.
     */
    public void trackBeginCheckout(Context context, String currencyCode, String value, int passengersNumber,
                                   String source, String date, String zeroYearsPassengers, String infantPassenger,
                                   String otherPassenger, String representation)
    {
        try {
            HashMap<String, Object> itemMap = new HashMap<>();
            itemMap.put("currency", Currency.getInstance(currencyCode).getCurrencyCode());
            itemMap.put("value", Double.valueOf(value.replace(",",".")));
            itemMap.put("quantity", passengersNumber);
            itemMap.put("item_category2", representation);
            itemMap.put("route_type", source);
            itemMap.put("route", date);
            itemMap.put("infants", zeroYearsPassengers);
            itemMap.put("children", infantPassenger);
            itemMap.put("adults", otherPassenger);

            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            analyticsManager.trackScreenEvent(context, AnalyticsEvent.ACTION_BOOKING_BEGIN_CHECKOUT_EVENT.getValue(), itemMap);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void trackSwitchFromTo(Context context, String fromTo)
    {
        try {
            HashMap<String, Object> param = new HashMap<>();
            param.put(switchFromToKey, truncate(fromTo));

            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            analyticsManager.trackScreenEvent(context, AnalyticsEvent.ACTION_BOOKING_SWITCH_FROM_TO_EVENT.getValue(), param);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Sends a fixed value; trackIntroEnabled below mirrors this with its own event and key.
     */
    public void trackIntroDisabled(Context context)
    {
        try {
            HashMap<String, Object> param = new HashMap<>();
            param.put("video_disabled", "Disabled");

            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            analyticsManager.trackScreenEvent(context, AnalyticsEvent.ACTION_BOOKING_USER_INTRO_DISABLED.getValue(), param);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void trackIntroEnabled(Context context)
    {
        try {
            HashMap<String, Object> param = new HashMap<>();
            param.put("video_enabled", "enabled");

            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            analyticsManager.trackScreenEvent(context, AnalyticsEvent.ACTION_BOOKING_USER_INTRO_ENABLED.getValue(), param);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

}
