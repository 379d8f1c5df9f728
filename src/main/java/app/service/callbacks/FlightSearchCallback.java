/*
 * Listener for flight search outcomes: success, a result carrying a swapSearch flag, plain
 * messages, and errors through onError.
 */
package app.service.callbacks;

import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBO;

public interface FlightSearchCallback extends ErrorCallback {
    void onFlightSearchSuccess(CercaVoliBO cercaVoli);
    void onFlightSearchResult(CercaVoliBO cercaVoli, boolean swapSearch);
    void onFlightSearchMessage(String message);
}
