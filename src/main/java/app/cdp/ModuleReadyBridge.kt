/*
 * Passes a generic SDK module to a CDP ready listener, casting it to CdpModuleInterface first; a
 * module of any other type throws ClassCastException.
 */
package app.cdp

import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.cdp.CdpModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.cdp.CdpModuleReadyListener

object ModuleReadyBridge {
    // Questo metodo è pubblico e accessibile a Kotlin
    fun forwardModuleReady(listener: CdpModuleReadyListener, module: com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface) {
        val cdpModule = module as CdpModuleInterface
        listener.ready(cdpModule)
    }
}
