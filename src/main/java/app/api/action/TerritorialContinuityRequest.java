/*
 * Posts a territorial continuity check and reports flight details to a FlightDetailCallback. A
 * valid CercaVoliBO goes to onFlightDetailUpdated. An error reply is decoded with ResponseDecoder,
 * parsed with parseBody, given error info and sent to onFlightDetailLoaded. Anything that cannot
 * be parsed becomes a fresh CercaVoliBO with the error applied, sent through the same method.
 * Connection probes are sent on the error paths.
 */
package app.api.action;

import android.content.Context;

import app.flight2.ConnectionTracker;
import app.service.callbacks.FlightDetailCallback;
import app.xml.XmlBeanMapper;

import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBO;

import java.util.Calendar;

import decoder.ResponseDecoder;
import errors.ResponseParseException;

public class TerritorialContinuityRequest extends ApiAction {

    private FlightDetailCallback listener;
    private Context context = null;

    public TerritorialContinuityRequest(Context context, FlightDetailCallback listener, String baseUrl) {
        super(context, "ActionContinuitaTerritoriale", baseUrl, "POST", "Booking/TerritorialContinuityCheck", listener);
        this.context = context;
        ConnectionTracker.getInstance().setScreenName("Booking/TerritorialContinuityCheck");
        ConnectionTracker.getInstance().setEventTime(Calendar.getInstance());
        this.listener = listener;
    }

    @Override
    protected String getEndpoint() {
        return "Booking/TerritorialContinuityCheck";
    }

    @Override
    public void onFailure(String message) {
        CercaVoliBO bo = new CercaVoliBO();
        applyError(bo, CercaVoliBO.class, message);
        // A failure is delivered through onFlightDetailLoaded, the same method used for parsed
        // error replies.
        listener.onFlightDetailLoaded(bo);
    }

    @Override
    public void onErrorResponse(String message) {
        try {
            // Unlike onResponse, an error reply is first decoded into a document, which is also
            // kept in the inherited responseDocument field before parseBody reads it.
            CercaVoliBO bo = XmlBeanMapper.parseBody(responseDocument = ResponseDecoder.decode(message), CercaVoliBO.class);
            fillErrorInfo(bo, CercaVoliBO.class, TerritorialContinuityRequest.class.getCanonicalName());
            ConnectionTracker.getInstance().sendProbe(context);
            listener.onFlightDetailLoaded(bo);
        } catch (ResponseParseException e) {
            ConnectionTracker.getInstance().sendProbe(context);
            onFailure(message);
        } catch (Exception e) {
            ConnectionTracker.getInstance().sendProbe(context);
            onFailure(message);
        }
    }

    @Override
    public void onResponse(String message) {
        try {
            CercaVoliBO bo = XmlBeanMapper.deserialize(CercaVoliBO.class, message, 0);
            if (isValid(bo)) {
                listener.onFlightDetailUpdated(bo);
            } else {
                ConnectionTracker.getInstance().sendProbe(context);
                // An invalid reply sends one probe here and another inside onErrorResponse.
                onErrorResponse(message);
            }
        } catch (Exception e) {
            ConnectionTracker.getInstance().sendProbe(context);
            onFailure(message);
        }
    }
}
