/*
 * Fetches the airport list with a GET and reports it to an AirportListCallback. A valid reply goes
 * to onAirportsLoaded. A parse failure goes to onAirportsRefreshed as a ListaAeroportiBO carrying
 * the error.
 */
package app.api.action;

import android.content.Context;

import app.service.callbacks.AirportListCallback;
import app.xml.XmlBeanMapper;

import com.midaNo.mobile.model.ita.airports.ListaAeroportiBO;

public class AirportListRequest extends ApiAction {

    private AirportListCallback listener;

    public AirportListRequest(Context context, AirportListCallback listener, String baseUrl) {
        super(context, "ActionAirportList", baseUrl, "GET", "AirportSearch/AirportsList", listener, 0);
        this.listener = listener;
    }

    @Override
    public void onFailure(String message) {
        ListaAeroportiBO bo = new ListaAeroportiBO();
        applyError(bo, ListaAeroportiBO.class, message);

        listener.onAirportsRefreshed(bo);
    }

    @Override
    public void onErrorResponse(String message) {
        // An invalid reply reaches the listener as null, while onFailure sends a result object.
        listener.onAirportsRefreshed(null);
    }

    @Override
    public void onResponse(String message) {
        try {
            ListaAeroportiBO bo = XmlBeanMapper.deserialize(ListaAeroportiBO.class, message, 0);
            if (isValid(bo)) {
                listener.onAirportsLoaded(bo);
            } else {
                onErrorResponse(message);
            }
        } catch (Exception e) {
            // A parsing exception is printed, then handled as a failure built from the raw reply.
            e.printStackTrace();
            onFailure(message);
        }
    }
}
