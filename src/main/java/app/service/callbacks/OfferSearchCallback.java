/*
 * Listener for special offer search results and their updates; failures arrive through onError.
 */
package app.service.callbacks;

import com.dratefen.mobile.model.ita.specialoffers.search.SearchBO;

public interface OfferSearchCallback extends ErrorCallback{
    void onOfferSearchResult(SearchBO searchResult);
    void onOfferSearchUpdated(SearchBO searchResult);
}
