/*
 * GET request on the base URL alone, since the path is empty, whose XML reply becomes a PingBO for
 * a PingCallback. It uses the constructor that passes connection start id 1 to ApiRequest. Valid
 * beans go to onPingSuccess. Error beans, and failures built from replies that cannot be parsed,
 * go to onPingUpdated. No ConnectionTracker calls are made; parse errors are only printed.
 */
package app.api.action;

import android.content.Context;

import app.service.callbacks.PingCallback;
import app.xml.XmlBeanMapper;
import com.midaNo.mobile.model.ita.ping.PingBO;

public class PingAction extends ApiAction {

    private PingCallback callback;

    @Override
    protected String getEndpoint() {
        return "";
    }

    public PingAction(Context context, PingCallback callback, String baseUrl) {
        super(context, "ActionPing", baseUrl, "GET", "", callback, 1);
        this.callback = callback;
    }

    @Override
    public void onFailure(String reason) {
        PingBO bo;

        bo = new PingBO();
        applyError(bo, PingBO.class, reason);

        callback.onPingUpdated(bo);
    }

    @Override
    public void onErrorResponse(String xml) {
        PingBO bo;
        try {
            bo = XmlBeanMapper.deserialize(PingBO.class, xml, 0);
            fillErrorInfo(bo, PingBO.class, PingAction.class.getCanonicalName());
            callback.onPingUpdated(bo);
        } catch (Exception pce) {
            pce.printStackTrace();
            onFailure(xml);
        }
    }

    @Override
    public void onResponse(String xml) {
        PingBO bo;
        try {
            bo = XmlBeanMapper.deserialize(PingBO.class, xml, 0);
            if (isValid(bo)) {
                callback.onPingSuccess(bo);
                return;
            }

            // An invalid bean is parsed a second time in onErrorResponse before it is reported.
            onErrorResponse(xml);
        } catch (Exception pce) {
            pce.printStackTrace();
            onFailure(xml);
        }
    }

}
