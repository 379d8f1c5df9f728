package com.midaNo.mobile.model.ita.booking.acquista.itinerary;

import java.util.ArrayList;

/**
 * The stored routes of the user's bookings, kept sorted by departure (Route is Comparable).
 */
public class RouteList extends ArrayList<Route> {
}
