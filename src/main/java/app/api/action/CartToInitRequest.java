/*
 * Posts the cart to start payment and reports passenger data to a PassengerDataCallback. A valid
 * reply goes to onPassengerDataSaved. An invalid reply is parsed again in onErrorResponse, given
 * error info and sent to onPassengerDataLoaded. A reply that cannot be parsed ends in onFailure,
 * which applies the error to an empty DatiPasseggeriBO. Connection probes are sent on the error
 * paths before the listener is called.
 */
package app.api.action;

import android.content.Context;

import app.flight2.ConnectionTracker;
import app.service.callbacks.PassengerDataCallback;
import app.xml.XmlBeanMapper;

import com.app.mobile.model.ita.booking.datipasseggeri.DatiPasseggeriBO;

import java.util.Calendar;

public class CartToInitRequest extends ApiAction {

    private final Context context;
    private final PassengerDataCallback listener;

    public CartToInitRequest(Context context, PassengerDataCallback listener, String baseUrl) {
        super(context, "ActionCartToInit", baseUrl, "POST", "Payment/CartToInit", listener);
        this.context = context;
        ConnectionTracker.getInstance().setScreenName("Payment/CartToInit");
        ConnectionTracker.getInstance().setEventTime(Calendar.getInstance());
        this.listener = listener;
    }

    @Override
    protected String getEndpoint() {
        return "Payment/CartToInit";
    }

    @Override
    public void onFailure(String message) {
        DatiPasseggeriBO bo = new DatiPasseggeriBO();
        applyError(bo, DatiPasseggeriBO.class, message);
        // A failure is delivered through onPassengerDataLoaded, the same method that receives
        // parsed error replies.
        listener.onPassengerDataLoaded(bo);
    }

    @Override
    public void onErrorResponse(String message) {
        try {
            DatiPasseggeriBO bo = XmlBeanMapper.deserialize(DatiPasseggeriBO.class, message, 0);
            fillErrorInfo(bo, DatiPasseggeriBO.class, CartToInitRequest.class.getCanonicalName());
            ConnectionTracker.getInstance().sendProbe(context);
            listener.onPassengerDataLoaded(bo);
        } catch (Exception e) {
            // A reply that cannot be parsed even as an error falls back to the empty result from
            // onFailure.
            ConnectionTracker.getInstance().sendProbe(context);
            onFailure(message);
        }
    }

    @Override
    public void onResponse(String message) {
        try {
            DatiPasseggeriBO bo = XmlBeanMapper.deserialize(DatiPasseggeriBO.class, message, 0);
            if (isValid(bo)) {
                listener.onPassengerDataSaved(bo);
            }else{
                // An invalid reply sends one probe here and a second one inside onErrorResponse.
                ConnectionTracker.getInstance().sendProbe(context);
                onErrorResponse(message);
            }
        } catch (Exception e) {
            ConnectionTracker.getInstance().sendProbe(context);
            onFailure(message);
        }
    }
}
