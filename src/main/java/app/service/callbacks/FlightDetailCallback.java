/*
 * Listener for flight detail CercaVoliBO results on first load and on update, with failures
 * through onError.
 */
package app.service.callbacks;

import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBO;

public interface FlightDetailCallback extends ErrorCallback {
    void onFlightDetailLoaded(CercaVoliBO cercaVoli);
    void onFlightDetailUpdated(CercaVoliBO cercaVoli);
}
