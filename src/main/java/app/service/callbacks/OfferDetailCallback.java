/*
 * Listener for special offer detail results when loaded and when updated, with errors through
 * onError.
 */
package app.service.callbacks;

import com.dratefen.mobile.model.ita.specialoffers.detail.DetailBO;

public interface OfferDetailCallback extends ErrorCallback{
    void onOfferDetailLoaded(DetailBO result);
    void onOfferDetailUpdated(DetailBO result);
}
