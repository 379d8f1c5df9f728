/*
 * Listener for PingBO results on success and on update, with errors through onError.
 */
package app.service.callbacks;

import com.midaNo.mobile.model.ita.ping.PingBO;

public interface PingCallback extends ErrorCallback {
    void onPingSuccess(PingBO result);
    void onPingUpdated(PingBO result);
}
