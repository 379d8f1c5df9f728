/*
 * POST request to Flight/Select for a round trip; the reply is parsed into a CercaVoliBO and sent
 * to a FlightStatusCallback. Construction records a screen name and event time on
 * ConnectionTracker. Valid beans go to onFlightStatusUpdated. Error beans, and failures built from
 * replies that cannot be parsed, go to onFlightStatusLoaded, with probes sent only on those paths.
 */
package app.api.action;

import android.content.Context;

import app.flight2.ConnectionTracker;
import app.service.callbacks.FlightStatusCallback;
import app.xml.XmlBeanMapper;
import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBO;

import java.util.Calendar;

public class FlightSelectRoundTripAction extends ApiAction {


    /**
     * Also passed to the superclass as the ErrorCallback, so no-connection errors reach it too.
     */
    private FlightStatusCallback callback;
    private Context actionContext = null;

    @Override
    protected String getEndpoint() {
        return "Flight/Select";
    }

    public FlightSelectRoundTripAction(Context context, FlightStatusCallback callback, String baseUrl) {
        super(context, "ActionSelectAndataConRitornoDelegate", baseUrl, "POST", "Flight/Select", callback);
        this.actionContext = context;

        ConnectionTracker.getInstance().setScreenName("Flight/Select");
        ConnectionTracker.getInstance().setEventTime(Calendar.getInstance());

        this.callback = callback;
    }

    @Override
    public void onFailure(String reason) {
        CercaVoliBO bo;

        bo = new CercaVoliBO();
        applyError(bo, CercaVoliBO.class, reason);

        callback.onFlightStatusLoaded(bo);
    }

    @Override
    public void onErrorResponse(String xml) {
        CercaVoliBO bo;
        try {
            bo = XmlBeanMapper.deserialize(CercaVoliBO.class, xml, 0);
            // Fills in the canonical class name only when the server sent no info.
            fillErrorInfo(bo, CercaVoliBO.class, FlightSelectRoundTripAction.class.getCanonicalName());
            ConnectionTracker.getInstance().sendProbe(actionContext);
            callback.onFlightStatusLoaded(bo);
        } catch (Exception pce) {
            // One probe here, then onFailure with the raw reply as the reason; onFailure sends no
            // probe.
            ConnectionTracker.getInstance().sendProbe(actionContext);
            onFailure(xml);
        }
    }

    @Override
    public void onResponse(String xml) {
        CercaVoliBO bo;
        try {
            bo = XmlBeanMapper.deserialize(CercaVoliBO.class, xml, 0);
            // Valid results go to onFlightStatusUpdated. Error results go through
            // onErrorResponse to onFlightStatusLoaded and send two probes in total.
            if (isValid(bo)) {
                callback.onFlightStatusUpdated(bo);
                return;
            }

            ConnectionTracker.getInstance().sendProbe(actionContext);
            onErrorResponse(xml);
        } catch (Exception pce) {
            ConnectionTracker.getInstance().sendProbe(actionContext);
            onFailure(xml);
        }
    }

}
