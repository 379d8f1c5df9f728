/*
 * Posts the payment start and reports to an AcquistaCallback along one of two paths. A reply
 * starting with the 3DS form tag has its embedded HTML page cut out and passed as text to
 * onAcquistaMessage. Any other reply is deserialized. A valid one has its itinerary routes merged
 * into the route list kept by SharedPrefsHelper, which is then sorted and saved before
 * onAcquistaUpdated. Error replies and exceptions end as an AcquistaBO with an error, sent to
 * onAcquistaSuccess after a connection probe.
 */
package app.api.action;

import android.content.Context;

import app.flight2.ConnectionTracker;
import app.passenger.SharedPrefsHelper;
import app.service.callbacks.AcquistaCallback;
import app.xml.XmlBeanMapper;

import com.midaNo.mobile.model.ita.booking.acquista.AcquistaBO;
import com.midaNo.mobile.model.ita.booking.acquista.itinerary.Itinerary;
import com.midaNo.mobile.model.ita.booking.acquista.itinerary.Route;
import com.midaNo.mobile.model.ita.booking.acquista.itinerary.RouteList;

import java.util.Calendar;
import java.util.Collections;

public class PaymentInitRequest extends ApiAction {

    private AcquistaCallback listener;
    private Context context = null;

    public PaymentInitRequest(Context context, AcquistaCallback listener, String baseUrl) {
        super(context, "ActionAcquista", baseUrl, "POST", "Payment/Init", listener);
        this.context = context;
        ConnectionTracker.getInstance().setScreenName("Payment/Init");
        ConnectionTracker.getInstance().setEventTime(Calendar.getInstance());
        this.listener = listener;
    }

    @Override
    protected String getEndpoint() {
        return "Payment/Init";
    }

    @Override
    public void onFailure(String message) {
        AcquistaBO bo = new AcquistaBO();
        applyError(bo, AcquistaBO.class, message);
        listener.onAcquistaSuccess(bo);
    }

    @Override
    public void onErrorResponse(String message) {
        try {
            AcquistaBO bo = XmlBeanMapper.deserialize(AcquistaBO.class, message, 0);
            fillErrorInfo(bo, AcquistaBO.class, PaymentInitRequest.class.getCanonicalName());
            ConnectionTracker.getInstance().sendProbe(context);
            listener.onAcquistaSuccess(bo);
        } catch (Exception e) {
            ConnectionTracker.getInstance().sendProbe(context);
            onFailure(message);
        }
    }

    @Override
    public void onResponse(String message) {
        try {
            // A 3DS form is never deserialized and never touches the stored routes.
            if (message.startsWith("<Model3DsPaymentForm>")) {
                // Extract the 3DS html page from the response
                int indexStart = message.indexOf("<html>");
                // Adding 7, the length of "</html>", keeps the closing tag. For example, "<html>"
                // at 21 and "</html>" at 100 give the substring from 21 to 107.
                int indexStop = message.indexOf("</html>", indexStart) + 7;
                listener.onAcquistaMessage(message.substring(indexStart, indexStop));
            }else{
                AcquistaBO bo = XmlBeanMapper.deserialize(AcquistaBO.class, message, 0);
                if (isValid(bo)) {
                    // Routes are merged the same way as after the 3DS redirect: stored routes with
                    // the same PNR and type are replaced, otherwise the route is
                    // appended.
                    RouteList routeList = SharedPrefsHelper.getRouteList(context);
                    for (Itinerary itinerary : bo.getRiepilogo().getItineraries()) {
                        // Routes get their itinerary's PNR and passengers first, because matching
                        // compares routes by PNR.
                        for (Route route : itinerary.getRoutes()) {
                            route.setPnr(itinerary.getPnr());
                            route.setPassengers(itinerary.getPassengers());
                        }
                        // Only routes stored before this itinerary are matched, so two routes of
                        // one itinerary with the same type are both kept.
                        int storedCount = routeList.size();
                        for (Route route : itinerary.getRoutes()) {
                            boolean toSave = false;
                            for (int i = 0; i < storedCount; i++) {
                                Route r = routeList.get(i);
                                // Every stored route with the same PNR and type is replaced by
                                // this route, so two such stored entries both end up holding it.
                                if (r.getPnr().equals(route.getPnr()) && r.getType().equals(route.getType())) {
                                    routeList.set(i, route);
                                    toSave = true;
                                }
                            }
                            // For example, with stored [A outbound, B outbound] and itinerary A
                            // holding outbound and return, storedCount is 2. The outbound replaces
                            // index 0 and the return is appended at index 2.
                            if (!toSave) {
                                routeList.add(route);
                            }
                        }
                    }
                    Collections.sort(routeList);
                    SharedPrefsHelper.setRouteList(context, routeList);
                    listener.onAcquistaUpdated(bo);
                } else {
                    // The raw reply is parsed again in onErrorResponse to fill in the error info.
                    onErrorResponse(message);
                }
            }
        } catch (Exception e) {
            ConnectionTracker.getInstance().sendProbe(context);
            onFailure(message);
        }
    }
}
