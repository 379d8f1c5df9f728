/*
 * Receives a finished flight search as its model object, together with travel data, the passenger
 * list and ancillary ids; isInbound marks the direction.
 */
package app.booking.view;

import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBO;
import com.midaNo.mobile.model.ita.webview.PassengerData;
import com.midaNo.mobile.model.ita.webview.Travel;

import java.util.ArrayList;

public interface FlightSearchListener {
    void onSearchResult(boolean isInbound, CercaVoliBO cercaVoliBO, Travel travel, ArrayList<PassengerData> passengersList, ArrayList<String> ancillaryIds);
    /**
     * Same data as onSearchResult, plus an int index.
     */
    void onSearchResultAt(boolean isInbound, CercaVoliBO cercaVoliBO, Travel travel, ArrayList<PassengerData> passengersList, ArrayList<String> ancillaryIds, int index);
}
