/*
 * Handles the reply to the 3DS payment redirect POST and turns it into a purchase result for an
 * AcquistaCallback. A valid reply is deserialized, its itinerary routes are merged into the route
 * list kept by SharedPrefsHelper, the sorted list is written back, and onAcquistaUpdated is
 * called. An invalid reply goes to onErrorResponse. An exception while parsing or merging sends a
 * connection probe and goes to onFailure. Both error paths hand an AcquistaBO carrying an error to
 * onAcquistaSuccess.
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

public class Action3dsPaymentRequest  extends ApiAction {

    private AcquistaCallback listener;
    private Context context = null;

    /**
     * The path given to the superclass matches getEndpoint. The tracker is a singleton, so each
     * new request overwrites the screen name and event time left by the previous one.
     */
    public Action3dsPaymentRequest(Context context, AcquistaCallback listener, String baseUrl) {
        super(context, "Action3DSPayment", baseUrl, "POST", "Payment/RedirectPayment", listener);
        this.context = context;
        ConnectionTracker.getInstance().setScreenName("Payment/RedirectPayment");
        ConnectionTracker.getInstance().setEventTime(Calendar.getInstance());
        this.listener = listener;
    }

    @Override
    protected String getEndpoint() {
        return "Payment/RedirectPayment";
    }

    @Override
    public void onFailure(String message) {
        // Failures are reported through onAcquistaSuccess, with an error taken from genericError
        // and set to the given message.
        AcquistaBO bo = new AcquistaBO();
        bo.setError(genericError());
        bo.getError().setMessage(message);
        listener.onAcquistaSuccess(bo);
    }

    @Override
    public void onErrorResponse(String message) {
        // If building the error result throws, a probe is sent and onFailure builds the same kind
        // of result again.
        try {
            AcquistaBO bo = new AcquistaBO();
            bo.setError(genericError());
            bo.getError().setMessage(message);
            listener.onAcquistaSuccess(bo);
        } catch (Exception e) {
            ConnectionTracker.getInstance().sendProbe(context);
            onFailure(message);
        }
    }

    @Override
    public void onResponse(String message) {
        try {
            RouteList routeList;
            // Any exception from here on ends in the catch below and becomes a failure result
            // built from the raw reply. This includes a stored route whose PNR or type is null
            // reaching equals.
            AcquistaBO bo = XmlBeanMapper.deserialize(AcquistaBO.class, message, 0);
            if (isValid(bo)) {
                // Stored routes with the same PNR and type are replaced, otherwise the new ones are appended
                routeList = SharedPrefsHelper.getRouteList(context);
                // Every route gets its itinerary's PNR and passengers first, because the matching
                // below compares routes by PNR.
                for (Itinerary itinerary : bo.getRiepilogo().getItineraries()) {
                    for (Route route : itinerary.getRoutes()) {
                        route.setPnr(itinerary.getPnr());
                        route.setPassengers(itinerary.getPassengers());
                    }
                    boolean toSave = false;
                    // Every stored route is checked against every route of the itinerary, so a
                    // stored entry matched by several routes ends up holding the last one.
                    for (int i = 0; i < routeList.size(); i++) {
                        Route r = routeList.get(i);
                        for (Route route : itinerary.getRoutes()) {
                            if (r.getPnr().equals(route.getPnr()) && r.getType().equals(route.getType())) {
                                routeList.set(i, route);
                                toSave = true;
                            }
                        }
                    }
                    // Routes of this itinerary that did not replace a stored one are appended.
                    // With a stored outbound for PNR A and an itinerary A holding
                    // outbound and return, the outbound is replaced and the return is added.
                    if (!toSave) {
                        routeList.addAll(itinerary.getRoutes());
                    } else {
                        for (Route route : itinerary.getRoutes()) {
                            boolean stored = false;
                            for (int j = 0; j < routeList.size(); j++) {
                                // Identity, not equals, is used here, so only route objects placed
                                // by the replacement loop above count as stored.
                                if (routeList.get(j) == route) {
                                    stored = true;
                                }
                            }
                            if (!stored) {
                                routeList.add(route);
                            }
                        }
                    }
                }
                // Routes are sorted by their own ordering before the whole list is written back.
                Collections.sort(routeList);
                SharedPrefsHelper.setRouteList(context, routeList);
                listener.onAcquistaUpdated(bo);
            } else
                onErrorResponse(bo.getError().getMessage());
        } catch (Exception e) {
            ConnectionTracker.getInstance().sendProbe(context);
            onFailure(message);
        }
    }
}
