/*
 * POST request to Flight/Select whose XML reply is parsed into a SelectVoloBO and sent to a
 * SelectedFlightCallback. Construction records a screen name and event time on ConnectionTracker.
 * Replies that cannot be parsed go to onFailure, which sends a new bean carrying a generic error
 * to onSelectedFlightLoaded. The return and round-trip actions use the same path and endpoint, but
 * a different action name, callback and, for round trips, result bean.
 */
package app.api.action;

import android.content.Context;

import app.flight2.ConnectionTracker;
import app.service.callbacks.SelectedFlightCallback;
import app.xml.XmlBeanMapper;
import com.midaNo.mobile.model.ita.booking.selectvolo.SelectVoloBO;

import java.util.Calendar;

public class FlightSelectOneWayAction extends ApiAction {


    /**
     * Also passed to the superclass as the ErrorCallback, so no-connection errors reach it too.
     */
    private SelectedFlightCallback callback;
    private Context actionContext = null;

    @Override
    protected String getEndpoint() {
        return "Flight/Select";
    }

    public FlightSelectOneWayAction(Context context, SelectedFlightCallback callback, String baseUrl) {
        super(context, "ActionSelectAndataSenzaRitorno", baseUrl, "POST", "Flight/Select", callback);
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

        callback.onSelectedFlightLoaded(bo);
    }

    @Override
    public void onErrorResponse(String xml) {
        SelectVoloBO bo;
        try {
            bo = XmlBeanMapper.deserialize(SelectVoloBO.class, xml, 0);
            // Fills in the canonical class name only when the server sent no info.
            fillErrorInfo(bo, SelectVoloBO.class, FlightSelectOneWayAction.class.getCanonicalName());
            ConnectionTracker.getInstance().sendProbe(actionContext);
            callback.onSelectedFlightLoaded(bo);
        } catch (Exception pce) {
            // Parse failure: one probe here, then onFailure with the raw reply as the reason.
            ConnectionTracker.getInstance().sendProbe(actionContext);
            onFailure(xml);
        }

    }

    @Override
    public void onResponse(String xml) {
        SelectVoloBO bo;
        try {
            bo = XmlBeanMapper.deserialize(SelectVoloBO.class, xml, 0);
            // Valid results go to onSelectedFlightSaved. Error results go through
            // onErrorResponse to onSelectedFlightLoaded and send two probes in total.
            if (isValid(bo)) {
                callback.onSelectedFlightSaved(bo);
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
