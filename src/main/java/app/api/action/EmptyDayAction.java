/*
 * GET request to Booking/getCalendar whose XML reply is parsed into an EmptyDayBO and sent to an
 * EmptyDayCallback. Construction records a screen name and event time on ConnectionTracker. A
 * valid bean goes to onEmptyDayFound. An error bean goes through onErrorResponse to
 * onEmptyDayUpdated. A reply that cannot be parsed reaches onFailure, which sends a new bean
 * carrying a generic error to onEmptyDayUpdated.
 */
package app.api.action;

import android.content.Context;

import app.flight2.ConnectionTracker;
import app.service.callbacks.EmptyDayCallback;
import app.xml.XmlBeanMapper;
import com.midaNo.mobile.model.ita.booking.cercavoli.EmptyDayBO;

import java.util.Calendar;

public class EmptyDayAction extends ApiAction {

    private EmptyDayCallback callback;
    /**
     * Kept only so that sendProbe has a Context.
     */
    private Context actionContext = null;

    @Override
    protected String getEndpoint() {
        return "Booking/getCalendar";
    }

    public EmptyDayAction(Context context, EmptyDayCallback callback, String baseUrl) {
        // The callback also serves as the ErrorCallback, so no-connection errors reach the same
        // object.
        super(context, "ActionEmptyDay", baseUrl, "GET", "Booking/getCalendar", callback);
        this.actionContext = context;

        // These are set when the action is constructed, not when the request is sent.
        ConnectionTracker.getInstance().setScreenName("Booking/getCalendar");
        ConnectionTracker.getInstance().setEventTime(Calendar.getInstance());


        this.callback = callback;
    }

    @Override
    public void onFailure(String reason) {
        EmptyDayBO bo;

        bo = new EmptyDayBO();
        applyError(bo, EmptyDayBO.class, reason);

        callback.onEmptyDayUpdated(bo);
    }

    @Override
    public void onErrorResponse(String xml) {
        EmptyDayBO bo;
        try {
            bo = XmlBeanMapper.deserialize(EmptyDayBO.class, xml, 0);
            // Fills in the canonical class name as info when the server sent none, unlike
            // onFailure, whose info is the endpoint "Booking/getCalendar".
            fillErrorInfo(bo, EmptyDayBO.class, EmptyDayAction.class.getCanonicalName());
            ConnectionTracker.getInstance().sendProbe(actionContext);
            callback.onEmptyDayUpdated(bo);
        } catch (Exception pce) {
            ConnectionTracker.getInstance().sendProbe(actionContext);
            onFailure(xml);
        }
    }

    @Override
    public void onResponse(String xml) {
        EmptyDayBO bo;
        try {
            bo = XmlBeanMapper.deserialize(EmptyDayBO.class, xml, 0);
            // A valid response goes to onEmptyDayFound with no probe. An error response is parsed
            // again and sent to onEmptyDayUpdated, which sends two probes: this one and one in
            // onErrorResponse.
            if (isValid(bo)) {
                callback.onEmptyDayFound(bo);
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
