/*
 * POST request to Flight/SelectMultiSlice whose XML reply can hold either of two results, told
 * apart by its section tag. A valid "selectflight" reply becomes a CercaVoliBO for
 * onSearchResultUpdated. A valid "infopax" reply becomes a SelectVoloBO for
 * onSelectedFlightConfirmed. An invalid reply, or one with neither tag, goes through
 * onErrorResponse. A reply that cannot be parsed goes to onFailure; both of these report a
 * CercaVoliBO to onSearchResultFound. Construction records a screen name and event time on
 * ConnectionTracker, and each error path sends probes through it.
 */
package app.api.action;

import android.content.Context;

import app.flight2.ConnectionTracker;
import app.service.callbacks.SelectFlightSearchCallback;
import app.xml.XmlBeanMapper;
import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBO;
import com.midaNo.mobile.model.ita.booking.selectvolo.SelectVoloBO;

import java.util.Calendar;

public class FlightSelectMultiSliceAction extends ApiAction {

    private SelectFlightSearchCallback callback;
    private Context actionContext = null;

    @Override
    protected String getEndpoint() {
        return "Flight/SelectMultiSlice";
    }

    public FlightSelectMultiSliceAction(Context context, SelectFlightSearchCallback callback, String baseUrl) {
        // The callback also acts as the ErrorCallback for no-connection errors.
        super(context, "ActionSelectMultitrattaDelegate", baseUrl, "POST", "Flight/SelectMultiSlice", callback);
        this.actionContext = context;

        ConnectionTracker.getInstance().setScreenName("Flight/SelectMultiSlice");
        ConnectionTracker.getInstance().setEventTime(Calendar.getInstance());

        this.callback = callback;
    }

    @Override
    public void onFailure(String reason) {
        CercaVoliBO bo;

        bo = new CercaVoliBO();
        applyError(bo, CercaVoliBO.class, reason);

        callback.onSearchResultFound(bo);
    }

    @Override
    public void onErrorResponse(String xml) {
        CercaVoliBO bo;
        try {
            bo = XmlBeanMapper.deserialize(CercaVoliBO.class, xml, 0);
            fillErrorInfo(bo, CercaVoliBO.class, FlightSelectMultiSliceAction.class.getCanonicalName());
            ConnectionTracker.getInstance().sendProbe(actionContext);
            callback.onSearchResultFound(bo);
        } catch (Exception pce) {
            ConnectionTracker.getInstance().sendProbe(actionContext);
            onFailure(xml);
        }
    }

    @Override
    public void onResponse(String xml) {
        CercaVoliBO cercaVoliBo;
        SelectVoloBO selectVoloBo;
        // Branches on an exact text match of the section tag, so added whitespace or attributes
        // fall through to the last branch. A deserialize exception is reported through
        // onFailure.
        if (xml.contains("<section>selectflight</section>")) {
            try {
                cercaVoliBo = XmlBeanMapper.deserialize(CercaVoliBO.class, xml, 0);
            } catch (Exception pce) {
                ConnectionTracker.getInstance().sendProbe(actionContext);
                onFailure(xml);
                return;
            }
            if (isValid(cercaVoliBo)) {
                callback.onSearchResultUpdated(cercaVoliBo);
                return;
            }

            // An invalid bean sends two probes: this one and the one in onErrorResponse.
            ConnectionTracker.getInstance().sendProbe(actionContext);
            onErrorResponse(xml);
        } else if (xml.contains("<section>infopax</section>")) {
            try {
                selectVoloBo = XmlBeanMapper.deserialize(SelectVoloBO.class, xml, 0);
            } catch (Exception pce) {
                ConnectionTracker.getInstance().sendProbe(actionContext);
                onFailure(xml);
                return;
            }
            if (isValid(selectVoloBo)) {
                callback.onSelectedFlightConfirmed(selectVoloBo);
                return;
            }

            ConnectionTracker.getInstance().sendProbe(actionContext);
            onErrorResponse(xml);
        } else {
            ConnectionTracker.getInstance().sendProbe(actionContext);
            onErrorResponse(xml);
        }
    }

}
