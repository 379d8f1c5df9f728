/*
 * Listener for passenger info updates and for loaded passenger values. Loaded values arrive with a
 * separate validatedValues list of ValueOut entries, and failures arrive through onError.
 */
package app.service.callbacks;

import com.app.mobile.model.ita.booking.infopasseggeri.UpdatePassengerMtoBO;
import com.app.mobile.model.ita.booking.infopasseggeri.ValueOut;

import java.util.ArrayList;

public interface UpdatePassengerCallback extends ErrorCallback {
    void onPassengerInfoUpdated(UpdatePassengerMtoBO updatePassengerInfoResult);
    void onPassengerValuesLoaded(UpdatePassengerMtoBO result,
                                 ArrayList<ValueOut> validatedValues);
}
