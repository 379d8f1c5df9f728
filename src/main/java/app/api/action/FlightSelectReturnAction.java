/*
 * POST request to Flight/Select for the return leg; the reply is parsed into a SelectVoloBO and
 * sent to a SelectFlightResultCallback. Construction records a screen name and event time on
 * ConnectionTracker. Error beans and failures built from replies that cannot be parsed both arrive
 * at onSelectFlightResult, while valid beans go to onSelectFlightUpdated. Probes are sent only on
 * error paths.
 */
package app.api.action;

import android.content.Context;

import app.flight2.ConnectionTracker;
import app.service.callbacks.SelectFlightResultCallback;
import app.xml.XmlBeanMapper;
import com.midaNo.mobile.model.ita.booking.selectvolo.SelectVoloBO;

import java.util.Calendar;

public class FlightSelectReturnAction extends ApiAction {

    /**
     * Also passed to the superclass as the ErrorCallback, so no-connection errors reach it too.
     */
    private SelectFlightResultCallback callback;
    private Context actionContext = null;

    @Override
    protected String getEndpoint() {
        return "Flight/Select";
    }

    public FlightSelectReturnAction(Context context, SelectFlightResultCallback callback, String baseUrl) {
        super(context, "ActionSelectRitorno", baseUrl, "POST", "Flight/Select", callback);
        this.actionContext = context;

        ConnectionTracker.getInstance().setScreenName("Flight/Select");
        ConnectionTracker.getInstance().setEventTime(Calendar.getInstance());

        this.callback = callback;
    }

    @Override
    public void onFailure(String reason) {
        SelectVoloBO bo;

        bo = new SelectVoloBO();
        applyError(bo, SelectVoloBO.class, reason);

        callback.onSelectFlightResult(bo);
    }

    @Override
    public void onErrorResponse(String xml) {
        SelectVoloBO bo;
        try {
            bo = XmlBeanMapper.deserialize(SelectVoloBO.class, xml, 0);
            // Fills in the canonical class name only when the server sent no info.
            fillErrorInfo(bo, SelectVoloBO.class, FlightSelectReturnAction.class.getCanonicalName());
            ConnectionTracker.getInstance().sendProbe(actionContext);
            callback.onSelectFlightResult(bo);
        } catch (Exception pce) {
            // One probe here; onFailure itself sends none, so a bad reply yields a single probe.
            ConnectionTracker.getInstance().sendProbe(actionContext);
            onFailure(xml);
        }
    }

    @Override
    public void onResponse(String xml) {
        SelectVoloBO bo;
        try {
            bo = XmlBeanMapper.deserialize(SelectVoloBO.class, xml, 0);
            // Valid results go to onSelectFlightUpdated. Error results go through
            // onErrorResponse to onSelectFlightResult and send two probes in total.
            if (isValid(bo)) {
                callback.onSelectFlightUpdated(bo);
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
