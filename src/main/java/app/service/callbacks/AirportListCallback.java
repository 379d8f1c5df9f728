/*
 * Listener for airport lists that separates the first load from later refreshes; errors arrive
 * through onError.
 */
package app.service.callbacks;

import com.midaNo.mobile.model.ita.airports.ListaAeroportiBO;

public interface AirportListCallback extends ErrorCallback{
    void onAirportsLoaded(ListaAeroportiBO airports);
    void onAirportsRefreshed(ListaAeroportiBO airports);
}
