package app.service.callbacks;

import com.app.mobile.model.ita.booking.infopasseggeri.CustomizePassengersBO;

/**
 * Receives the passengers of an exchange booking with the fields each can change
 * (ModifyPassengersAction); an error answer or a failure reaches onError.
 */
public interface CustomizePassengersCallback extends ErrorCallback {
    void onPassengersLoaded(CustomizePassengersBO passengers);
}
