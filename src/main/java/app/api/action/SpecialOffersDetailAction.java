/*
 * Reads one special offer and sends the parsed DetailBO to an OfferDetailCallback. Valid beans go
 * to onOfferDetailUpdated. Error beans and failures built from replies that cannot be parsed both
 * go to onOfferDetailLoaded. Parse errors are printed, and no ConnectionTracker calls are made.
 */
package app.api.action;

import android.content.Context;

import app.service.callbacks.OfferDetailCallback;
import app.xml.XmlBeanMapper;
import com.dratefen.mobile.model.ita.specialoffers.detail.DetailBO;
import com.dratefen.mobile.model.ita.specialoffers.search.SearchBO;

/**
 * GET on SpecialOffers/OfferDetail/ followed by the offer id that the caller gives as the path;
 * getEndpoint() is also the name used as error info.
 */
public class SpecialOffersDetailAction extends ApiAction {


    private OfferDetailCallback callback;

    @Override
    protected String getEndpoint() {
        return "SpecialOffers/OfferDetail/";
    }

    public SpecialOffersDetailAction(Context context, OfferDetailCallback callback, String path, String baseUrl) {
        // An empty path gives just "SpecialOffers/OfferDetail/".
        super(context, "ActionSpecialOffersDetail", baseUrl, "GET", "SpecialOffers/OfferDetail/" + path, callback);
        this.callback = callback;
    }

    @Override
    public void onFailure(String reason) {
        DetailBO bo;

        bo = new DetailBO();
        applyError(bo, DetailBO.class, reason);

        callback.onOfferDetailLoaded(bo);
    }

    @Override
    public void onErrorResponse(String xml) {
        DetailBO bo;
        try {
            bo = XmlBeanMapper.deserialize(DetailBO.class, xml, 0);
            // Fills in the canonical class name only when the server sent no info.
            fillErrorInfo(bo, SearchBO.class, SpecialOffersDetailAction.class.getCanonicalName());
            callback.onOfferDetailLoaded(bo);
        } catch (Exception pce) {
            pce.printStackTrace();
            onFailure(xml);
        }
    }

    @Override
    public void onResponse(String xml) {
        DetailBO bo;
        try {
            bo = XmlBeanMapper.deserialize(DetailBO.class, xml, 0);
            if (isValid(bo)) {
                callback.onOfferDetailUpdated(bo);
                return;
            }

            // Invalid beans are parsed again in onErrorResponse; if that parse throws, the raw
            // reply becomes the failure reason.
            onErrorResponse(xml);
        } catch (Exception pce) {
            pce.printStackTrace();
            onFailure(xml);
        }
    }

}
