/*
 * Decides which booking buttons a flight screen enables and supplies the PNR text, both through an
 * attached view. BookingRules answers whether check-in is open or closed, and EdicolaTokenManager
 * gates and produces the PNR text.
 */
package app.myflight

import android.content.Context
import app.flight5.MyFlightMapper
import app.passenger.EdicolaTokenManager
import com.midaNo.mobile.home.model.MyFlightModel
import booking.BookingRules
import java.util.Date

class PnrPresenter : MyFlightMapper() {
    private var view: PnrView? = null

    fun setView(view: PnrView) {
        this.view = view
    }

    fun clearView() {
        view = null
    }

    /**
     * By the code, the window passed is 1 when isDeparture is true and 2 otherwise.
     */
    fun updateFlightState(pnrId: String?, departureTime: Date?, isDeparture: Boolean) {
        // Check-in opens 1 day before departure for US flights, 2 days otherwise.
        val changeFlightEnabled = BookingRules.isCheckinOpen(
            pnrId,
            if (isDeparture) 1 else 2,
            departureTime
        )

        val checkinFlightEnabled = !BookingRules.isCheckinClosed(pnrId)
        // Change is offered only while the open check passes and check-in is not closed. Example:
        // open but closed gives change false and check-in false.
        val changeFlightCtaEnabled = changeFlightEnabled && checkinFlightEnabled

        view?.setButtonsState(
            changeFlightCtaEnabled,
            checkinFlightEnabled
        )
    }

    fun showPnr(model: MyFlightModel?, context: Context) {
        // When the feature is disabled, the view's PNR text is left as it was.
        if (EdicolaTokenManager.isEnabled()) {
            val pnrString = buildPnrString(model, context)
            view?.setPnrText(pnrString)
        }
    }

    private fun buildPnrString(model: MyFlightModel?, context: Context): String {
        // A null model or pnr passes an empty string to getToken.
        val pnr = model?.pnr ?: ""
        return EdicolaTokenManager.getToken(context, pnr)
    }

    interface PnrView {
        fun setPnrText(text: String?)
        fun setButtonsState(changeFlightEnabled: Boolean, checkinEnabled: Boolean)
    }
}
