/*
 * Jackson type token for a list of LoyaltyBookingPassenger whose elements may be null.
 */
package app.loyalty.profile

import com.fasterxml.jackson.core.type.TypeReference
import com.dratefen.mobile.loyalty.profile.model.LoyaltyBookingPassenger

class BookingPassengerListType : TypeReference<List<LoyaltyBookingPassenger?>>()
