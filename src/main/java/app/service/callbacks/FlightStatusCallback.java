/*
 * Listener for flight status results, split into the first load and later updates, with failures
 * delivered through onError.
 */
package app.service.callbacks;

import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBO;

public interface FlightStatusCallback extends ErrorCallback{
    void onFlightStatusLoaded(CercaVoliBO statusCercaVoli);
    void onFlightStatusUpdated(CercaVoliBO statusCercaVoli);
}
