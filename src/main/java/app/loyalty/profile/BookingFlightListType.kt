/*
 * Jackson type token that deserializes a JSON array as a list of LoyaltyBookingFlight.
 */
package app.loyalty.profile

import com.fasterxml.jackson.core.type.TypeReference
import com.dratefen.mobile.loyalty.profile.model.LoyaltyBookingFlight

class BookingFlightListType : TypeReference<List<LoyaltyBookingFlight>>()
