/*
 * Listener for EmptyDayBO results when first found and when updated, with errors through onError.
 */
package app.service.callbacks;

import com.midaNo.mobile.model.ita.booking.cercavoli.EmptyDayBO;

public interface EmptyDayCallback extends ErrorCallback {
    void onEmptyDayFound(EmptyDayBO result);
    void onEmptyDayUpdated(EmptyDayBO result);
}
