/*
 * POST request to Passengers/UpdateModifyPassengers whose XML reply becomes an
 * UpdatePassengerMtoBO for an UpdatePassengerCallback. A caller may hand over a passenger list
 * with setPassengers, which is returned alongside a valid bean in onPassengerValuesLoaded. Error
 * beans, and failures built from replies that cannot be parsed, go to onPassengerInfoUpdated
 * without the list. Construction records a screen name and event time on ConnectionTracker, and
 * error paths send probes.
 */
package app.api.action;

import android.content.Context;

import app.flight2.ConnectionTracker;
import app.service.callbacks.UpdatePassengerCallback;
import app.xml.XmlBeanMapper;
import com.app.mobile.model.ita.booking.infopasseggeri.UpdatePassengerMtoBO;
import com.app.mobile.model.ita.booking.infopasseggeri.ValueOut;

import java.util.ArrayList;
import java.util.Calendar;

public class UpdatePassengersAction extends ApiAction {


    private UpdatePassengerCallback callback;
    /**
     * Null until setPassengers is called; it is passed back to the callback only on success and is
     * never sent in the request.
     */
    private ArrayList<ValueOut> passengers;
    private Context actionContext = null;

    @Override
    protected String getEndpoint() {
        return "Passengers/UpdateModifyPassengers";
    }

    public UpdatePassengersAction(Context context, UpdatePassengerCallback callback, String baseUrl) {
        super(context, "ActionUpdatePasseggeriMTO", baseUrl, "POST", "Passengers/UpdateModifyPassengers", callback);
        this.actionContext = context;

        ConnectionTracker.getInstance().setScreenName("Passengers/UpdateModifyPassengers");
        ConnectionTracker.getInstance().setEventTime(Calendar.getInstance());

        this.callback = callback;
    }

    @Override
    public void onFailure(String reason) {
        UpdatePassengerMtoBO bo;

        bo = new UpdatePassengerMtoBO();
        applyError(bo, UpdatePassengerMtoBO.class, reason);

        callback.onPassengerInfoUpdated(bo);
    }

    @Override
    public void onErrorResponse(String xml) {
        UpdatePassengerMtoBO bo;
        try {
            bo = XmlBeanMapper.deserialize(UpdatePassengerMtoBO.class, xml, 0);
            // Fills in the canonical class name only when the server sent no info.
            fillErrorInfo(bo, UpdatePassengerMtoBO.class, UpdatePassengersAction.class.getCanonicalName());
            ConnectionTracker.getInstance().sendProbe(actionContext);
            callback.onPassengerInfoUpdated(bo);
        } catch (Exception pce) {
            ConnectionTracker.getInstance().sendProbe(actionContext);
            onFailure(xml);
        }
    }

    @Override
    public void onResponse(String xml) {
        UpdatePassengerMtoBO bo;
        try {
            bo = XmlBeanMapper.deserialize(UpdatePassengerMtoBO.class, xml, 0);
            if (isValid(bo)) {
                // Hands back the list given to setPassengers, or null if it was never called.
                callback.onPassengerValuesLoaded(bo, passengers);
                return;
            }

            // An invalid bean sends two probes in total: this one and the one in onErrorResponse.
            ConnectionTracker.getInstance().sendProbe(actionContext);
            onErrorResponse(xml);
        } catch (Exception pce) {
            ConnectionTracker.getInstance().sendProbe(actionContext);
            onFailure(xml);
        }
    }

    /**
     * Stores the list reference as given, so later changes the caller makes to the list are
     * visible in the success callback.
     */
    public void setPassengers(ArrayList<ValueOut> passengers) {
        this.passengers = passengers;
    }

}
