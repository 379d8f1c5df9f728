/*
 * Jackson type token that deserializes a JSON array as a list of LoyaltyBooking.
 */
package app.loyalty.profile

import com.fasterxml.jackson.core.type.TypeReference
import com.dratefen.mobile.loyalty.profile.model.LoyaltyBooking

class BookingListType : TypeReference<List<LoyaltyBooking>>()
