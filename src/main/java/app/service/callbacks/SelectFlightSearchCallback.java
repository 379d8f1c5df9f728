/*
 * Listener that handles two result types: a confirmed SelectVoloBO selection, and CercaVoliBO
 * search results when found or updated, plus errors through onError.
 */
package app.service.callbacks;

import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBO;
import com.midaNo.mobile.model.ita.booking.selectvolo.SelectVoloBO;

public interface SelectFlightSearchCallback extends ErrorCallback{
    void onSelectedFlightConfirmed(SelectVoloBO result);
    void onSearchResultFound(CercaVoliBO result);
    void onSearchResultUpdated(CercaVoliBO result);
}
