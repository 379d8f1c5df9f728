package com.midaNo.mobile.model.ita.booking.ancillary;

/**
 * One lounge purchase sent with the cart: the same values as an ExtraBaggagePreference.
 */
public class LoungePreference extends ExtraBaggagePreference {
}
