/*
 * Listener for AncillaryBO results when loaded and when saved, with failures reported through
 * onError.
 */
package app.service.callbacks;

import com.midaNo.mobile.model.ita.booking.ancillary.AncillaryBO;

public interface AncillaryCallback extends ErrorCallback {
    void onAncillaryLoaded(AncillaryBO ancillary);
    void onAncillarySaved(AncillaryBO ancillary);
}
