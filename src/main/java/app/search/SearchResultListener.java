/*
 * Callback contract for search results that adds offer detail display and flight selection
 * handling to FlightSearchController.
 */
package app.search;

import app.flight3.FlightDetailResponse;
import app.sync.FlightSearchController;

public interface SearchResultListener extends FlightSearchController {
    void showOfferDetail(String id, String offerP, String airlineName, String airlineLogo, String offerC, String currency, String url);
    void handleSelection(FlightDetailResponse selected);
}
