/*
 * Reports whether two Vola features are on. The first needs the token manager enabled and a
 * non-blank webview URL. The second needs the "enable_sicilia_vola" remote flag.
 */
package app.myflight

import app.passenger.AppConfigHelper
import app.passenger.EdicolaTokenManager

class VolaFeatureController(
    private var view: VolaView? = null
) {
    fun setView(view: VolaView) {
        this.view = view
    }

    fun isVolaEnabled(): Boolean =
        EdicolaTokenManager.isEnabled() && EdicolaTokenManager.getWebviewUrl().isNotBlank()

    fun isSiciliaVolaEnabled(): Boolean =
        AppConfigHelper.getRemoteBoolean("enable_sicilia_vola")

    fun release() {
    }

    interface VolaView
}
