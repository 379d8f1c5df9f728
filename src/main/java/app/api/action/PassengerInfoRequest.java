/*
 * Posts passenger information and reports ancillary data to an AncillaryCallback. A valid reply
 * goes to onAncillarySaved. Error replies are parsed again with error info and go to
 * onAncillaryLoaded, as does a fresh AncillaryBO built by onFailure. A reply that fails to parse
 * but looks like a bare root is handed to onAncillarySaved as an empty result instead.
 */
package app.api.action;

import android.content.Context;

import app.flight2.ConnectionTracker;
import app.service.callbacks.AncillaryCallback;
import app.xml.XmlBeanMapper;

import com.midaNo.mobile.model.ita.booking.ancillary.AncillaryBO;

import java.util.Calendar;

public class PassengerInfoRequest extends ApiAction {

    private AncillaryCallback listener;
    private Context context = null;

    public PassengerInfoRequest(Context context, AncillaryCallback listener, String baseUrl) {
        super(context, "ActionDatiPasseggeri", baseUrl, "POST", "Passengers/InfoPassenger", listener);
        this.context = context;
        ConnectionTracker.getInstance().setScreenName("Passengers/InfoPassenger");
        ConnectionTracker.getInstance().setEventTime(Calendar.getInstance());
        this.listener = listener;
    }

    @Override
    protected String getEndpoint() {
        return "Passengers/InfoPassenger";
    }

    @Override
    public void onFailure(String message) {
        AncillaryBO bo = new AncillaryBO();
        applyError(bo, AncillaryBO.class, message);
        // A failure is delivered through onAncillaryLoaded, the same method used for parsed error
        // replies.
        listener.onAncillaryLoaded(bo);
    }

    @Override
    public void onErrorResponse(String message) {
        try {
            AncillaryBO bo = XmlBeanMapper.deserialize(AncillaryBO.class, message, 0);
            fillErrorInfo(bo, AncillaryBO.class, PassengerInfoRequest.class.getCanonicalName());
            ConnectionTracker.getInstance().sendProbe(context);
            listener.onAncillaryLoaded(bo);
        } catch (Exception e) {
            ConnectionTracker.getInstance().sendProbe(context);
            onFailure(message);
        }
    }

    @Override
    public void onResponse(String message) {
        try {
            AncillaryBO bo = XmlBeanMapper.deserialize(AncillaryBO.class, message, 0);
            if (isValid(bo)) {
                listener.onAncillarySaved(bo);
            }else{
                // An invalid reply sends a probe here and another inside onErrorResponse.
                ConnectionTracker.getInstance().sendProbe(context);
                onErrorResponse(message);
            }
        } catch (Exception e) {
            // A bare root without insurance or seat maps is treated as an empty result
            if(message.contains("root") && !message.contains("insurance") && !message.contains("flightseatmaps")){
                // The checks are plain substring tests on the raw text. For example, an unparsable
                // reply containing "root" but neither "insurance" nor "flightseatmaps" yields an
                // empty AncillaryBO with no probe.
                AncillaryBO bo = new AncillaryBO();
                listener.onAncillarySaved(bo);
            }else {
                // Every other parse failure sends a probe and becomes an error result.
                ConnectionTracker.getInstance().sendProbe(context);
                onFailure(message);
            }
        }
    }


}
