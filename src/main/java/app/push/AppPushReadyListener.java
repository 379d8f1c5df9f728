/*
 * Hands the push module, once it is ready, to PushManager together with the Application given at
 * construction, so PushManager can configure the module.
 */
package app.push;

import android.app.Application;

import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener;

public final class AppPushReadyListener implements PushModuleReadyListener {

    public final Application application;

    public AppPushReadyListener(Application application) {
        this.application = application;
    }

    @Override
    public void ready(PushModuleInterface module) {
        PushManager.configurePushModule(application, module);
    }

}
