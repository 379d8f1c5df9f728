/*
 * Listener for SelectVoloBO results that separates the first result from later updates; failures
 * come through onError.
 */
package app.service.callbacks;

import com.midaNo.mobile.model.ita.booking.selectvolo.SelectVoloBO;

public interface SelectFlightResultCallback extends ErrorCallback {
    void onSelectFlightResult(SelectVoloBO selectVolo);
    void onSelectFlightUpdated(SelectVoloBO selectVolo);
}
