/*
 * Posts an e-coupon code for checking and reports the outcome to an ECouponCallback. A valid reply
 * calls onECouponApplied. An invalid reply is parsed again with error info filled in. A reply that
 * cannot be parsed gets a fresh ECouponBO with the error applied. Both kinds of error result go to
 * onECouponRemoved, after connection probes on the error paths.
 */
package app.api.action;

import android.content.Context;

import app.flight2.ConnectionTracker;
import app.service.callbacks.ECouponCallback;
import app.xml.XmlBeanMapper;

import com.dratefen.mobile.model.ita.booking.ecoupon.acquista.ECouponBO;

import java.util.Calendar;

public class ECouponRequest extends ApiAction {

    private ECouponCallback listener;
    private Context context = null;

    public ECouponRequest(Context context, ECouponCallback listener, String baseUrl) {
        super(context, "ActionECoupon", baseUrl, "POST", "Passengers/CheckECouponCodeApp", listener);
        this.context = context;
        ConnectionTracker.getInstance().setScreenName("Passengers/CheckECouponCodeApp");
        ConnectionTracker.getInstance().setEventTime(Calendar.getInstance());
        this.listener = listener;
    }

    @Override
    protected String getEndpoint() {
        return "Passengers/CheckECouponCodeApp";
    }

    @Override
    public void onFailure(String message) {
        ECouponBO bo = new ECouponBO();
        applyError(bo, ECouponBO.class, message);
        // A failed check is reported through onECouponRemoved, with the error held in the result.
        listener.onECouponRemoved(bo);
    }

    @Override
    public void onErrorResponse(String message) {
        try {
            ECouponBO bo = XmlBeanMapper.deserialize(ECouponBO.class, message, 0);
            fillErrorInfo(bo, ECouponBO.class, ECouponRequest.class.getCanonicalName());
            ConnectionTracker.getInstance().sendProbe(context);
            listener.onECouponRemoved(bo);
        } catch (Exception e) {
            // If the error reply itself cannot be parsed, the raw message goes on to onFailure.
            ConnectionTracker.getInstance().sendProbe(context);
            onFailure(message);
        }
    }

    @Override
    public void onResponse(String message) {
        try {
            ECouponBO bo = XmlBeanMapper.deserialize(ECouponBO.class, message, 0);
            if (isValid(bo)) {
                listener.onECouponApplied(bo);
            }else{
                // An invalid reply sends one probe here and another inside onErrorResponse before
                // the listener is called.
                ConnectionTracker.getInstance().sendProbe(context);
                onErrorResponse(message);
            }
        } catch (Exception e) {
            ConnectionTracker.getInstance().sendProbe(context);
            onFailure(message);
        }
    }
}
