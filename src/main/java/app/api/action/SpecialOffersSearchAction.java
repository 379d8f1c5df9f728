/*
 * GET request to SpecialOffers/Search/ with no body or query, whose XML reply becomes a SearchBO
 * for an OfferSearchCallback. Valid beans go to onOfferSearchUpdated. Error beans, and failures
 * built from replies that cannot be parsed, go to onOfferSearchResult. Parse errors are printed
 * and then reported through onFailure, and no ConnectionTracker calls are made.
 */
package app.api.action;

import android.content.Context;

import app.service.callbacks.OfferSearchCallback;
import app.xml.XmlBeanMapper;
import com.dratefen.mobile.model.ita.specialoffers.search.SearchBO;

public class SpecialOffersSearchAction extends ApiAction {


    private OfferSearchCallback callback;

    @Override
    protected String getEndpoint() {
        return "SpecialOffers/Search/";
    }

    public SpecialOffersSearchAction(Context context, OfferSearchCallback callback, String baseUrl) {
        super(context, "ActionSpecialOffersSearch", baseUrl, "GET", "SpecialOffers/Search/", callback);
        this.callback = callback;
    }

    @Override
    public void onFailure(String reason) {
        SearchBO bo;

        bo = new SearchBO();
        applyError(bo, SearchBO.class, reason);

        callback.onOfferSearchResult(bo);
    }

    @Override
    public void onErrorResponse(String xml) {
        SearchBO bo;
        try {
            bo = XmlBeanMapper.deserialize(SearchBO.class, xml, 0);
            // Fills in the canonical class name only when the server sent no info.
            fillErrorInfo(bo, SearchBO.class, SpecialOffersSearchAction.class.getCanonicalName());
            callback.onOfferSearchResult(bo);
        } catch (Exception pce) {
            pce.printStackTrace();
            onFailure(xml);
        }
    }

    @Override
    public void onResponse(String xml) {
        SearchBO bo;
        try {
            bo = XmlBeanMapper.deserialize(SearchBO.class, xml, 0);
            if (isValid(bo)) {
                callback.onOfferSearchUpdated(bo);
                return;
            }

            // The same XML is parsed a second time by onErrorResponse.
            onErrorResponse(xml);
        } catch (Exception pce) {
            pce.printStackTrace();
            onFailure(xml);
        }
    }

}
