/*
 * Listener for DatiPasseggeriBO results after passenger data is saved or loaded, with failures
 * through onError.
 */
package app.service.callbacks;

import com.app.mobile.model.ita.booking.datipasseggeri.DatiPasseggeriBO;

public interface PassengerDataCallback extends ErrorCallback {
    void onPassengerDataSaved(DatiPasseggeriBO result);
    void onPassengerDataLoaded(DatiPasseggeriBO result);
}
