/*
 * Turns the XML answer of the call into a CustomizePassengersBO and routes it to the callback. A
 * parsed, valid answer goes to onPassengersLoaded. An invalid one is parsed again in
 * onErrorResponse, which adds the endpoint to its error before onError. A parsing exception falls
 * through to onFailure, which builds an empty object, stores the reason as its error and also ends
 * in onError.
 */
package app.api.action;

import android.content.Context;

import app.service.callbacks.CustomizePassengersCallback;
import app.xml.XmlBeanMapper;

import com.app.mobile.model.ita.booking.infopasseggeri.CustomizePassengersBO;

/**
 * Posts an exchange booking (CustomizePassengersBI: PNR, a passenger's names, the route) to
 * Passengers/ModifyPassengers and hands its passengers, with the fields each can change, to
 * onPassengersLoaded; UpdatePassengersAction then sends a passenger's new values.
 */
public class ModifyPassengersAction extends ApiAction {

    private final CustomizePassengersCallback callback;

    public ModifyPassengersAction(Context context, CustomizePassengersCallback callback, String baseUrl) {
        // The same path is handed to the base here and returned by getEndpoint, which names it in
        // the error info.
        super(context, "ActionModifyPasseggeriMTO", baseUrl, "POST", "Passengers/ModifyPassengers", callback);
        this.callback = callback;
    }

    @Override
    protected String getEndpoint() {
        return "Passengers/ModifyPassengers";
    }

    @Override
    public void onFailure(String reason) {
        CustomizePassengersBO bo = new CustomizePassengersBO();
        // applyError fills the empty object's error from the reason; when parsing failed, that
        // reason is the raw XML body.
        applyError(bo, CustomizePassengersBO.class, reason);
        callback.onError(bo.getError());
    }

    @Override
    public void onErrorResponse(String xml) {
        try {
            CustomizePassengersBO bo = XmlBeanMapper.deserialize(CustomizePassengersBO.class, xml, 0);
            fillErrorInfo(bo, CustomizePassengersBO.class, getEndpoint());
            callback.onError(bo.getError());
        } catch (Exception e) {
            // A body that cannot be parsed is passed on as the failure reason.
            onFailure(xml);
        }
    }

    @Override
    public void onResponse(String xml) {
        try {
            CustomizePassengersBO bo = XmlBeanMapper.deserialize(CustomizePassengersBO.class, xml, 0);
            if (isValid(bo)) {
                callback.onPassengersLoaded(bo);
            } else {
                onErrorResponse(xml);
            }
        } catch (Exception e) {
            onFailure(xml);
        }
    }
}
