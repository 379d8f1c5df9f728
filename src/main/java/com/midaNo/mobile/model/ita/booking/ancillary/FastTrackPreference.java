package com.midaNo.mobile.model.ita.booking.ancillary;

/**
 * One fast-track purchase sent with the cart: the same values as an ExtraBaggagePreference.
 */
public class FastTrackPreference extends ExtraBaggagePreference {
}
