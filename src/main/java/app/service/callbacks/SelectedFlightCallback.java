/*
 * Listener for a selected flight's SelectVoloBO when loaded and when saved, with failures through
 * onError.
 */
package app.service.callbacks;

import com.midaNo.mobile.model.ita.booking.selectvolo.SelectVoloBO;

public interface SelectedFlightCallback extends ErrorCallback{
    void onSelectedFlightLoaded(SelectVoloBO selectVolo);
    void onSelectedFlightSaved(SelectVoloBO selectVolo);
}
