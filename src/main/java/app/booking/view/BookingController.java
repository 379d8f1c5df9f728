package app.booking.view;

/**
 * The passenger-form host that PassengerFragment hands to PassengerForms.fillPassengerViews. The
 * forms call nothing on it, so it declares no members.
 */
public interface BookingController {
}
