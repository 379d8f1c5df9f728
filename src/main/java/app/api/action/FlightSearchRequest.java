/*
 * Posts a flight search and reports the outcome to a FlightSearchCallback. A valid CercaVoliBO
 * goes to onFlightSearchResult with the flag false, and then the raw reply text goes to
 * onFlightSearchMessage. Error results go to onFlightSearchSuccess, either parsed again with error
 * info or built fresh by onFailure.
 */
package app.api.action;

import android.content.Context;

import app.flight2.ConnectionTracker;
import app.service.callbacks.FlightSearchCallback;
import app.xml.XmlBeanMapper;

import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBO;

import java.util.Calendar;

public class FlightSearchRequest extends ApiAction {

    private final Context context;
    private final FlightSearchCallback listener;

    public FlightSearchRequest(Context context, FlightSearchCallback listener, String baseUrl) {
        super(context, "ActionCercaVoli", baseUrl, "POST", "Booking/Search", listener);
        this.context = context;
        ConnectionTracker.getInstance().setScreenName("Booking/Search");
        ConnectionTracker.getInstance().setEventTime(Calendar.getInstance());
        this.listener = listener;
    }

    @Override
    protected String getEndpoint() {
        return "Booking/Search";
    }

    @Override
    public void onFailure(String message) {
        CercaVoliBO bo = new CercaVoliBO();
        applyError(bo, CercaVoliBO.class, message);
        // Here onFlightSearchSuccess carries an error result built from the message, not search
        // results.
        listener.onFlightSearchSuccess(bo);
    }

    @Override
    public void onErrorResponse(String message) {
        try {
            CercaVoliBO bo = XmlBeanMapper.deserialize(CercaVoliBO.class, message, 0);
            fillErrorInfo(bo, CercaVoliBO.class, FlightSearchRequest.class.getCanonicalName());
            ConnectionTracker.getInstance().sendProbe(context);
            listener.onFlightSearchSuccess(bo);
        } catch (Exception e) {
            e.printStackTrace();
            ConnectionTracker.getInstance().sendProbe(context);
            onFailure(message);
        }
    }

    @Override
    public void onResponse(String message) {
        try {
            CercaVoliBO bo = XmlBeanMapper.deserialize(CercaVoliBO.class, message, 0);
            if (isValid(bo)) {
                // The flag is false here, and MultiFlightSearchRequest passes true to the same
                // callback.
                listener.onFlightSearchResult(bo, false);
                // The listener gets the parsed result before the raw text it came from.
                listener.onFlightSearchMessage(message);
            }else{
                ConnectionTracker.getInstance().sendProbe(context);
                onErrorResponse(message);
            }
        } catch (Exception e) {
            // A normal reply that fails to parse goes straight to onFailure without a probe,
            // unlike an invalid reply.
            e.printStackTrace();
            onFailure(message);
        }
    }
}
