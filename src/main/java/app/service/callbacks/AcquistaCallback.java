/*
 * Listener for AcquistaBO results: a first success, later updates and plain text messages, with
 * failures arriving through onError.
 */
package app.service.callbacks;

import com.midaNo.mobile.model.ita.booking.acquista.AcquistaBO;

public interface AcquistaCallback extends ErrorCallback{
    void onAcquistaSuccess(AcquistaBO result);
    void onAcquistaUpdated(AcquistaBO result);
    void onAcquistaMessage(String message);
}
