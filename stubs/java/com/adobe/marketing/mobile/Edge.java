// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile, not served here).
// Sends experience events: the real one posts them to Adobe's Edge Network; here each is logged
// once Edge is registered.
package com.adobe.marketing.mobile;

import android.util.Log;

public final class Edge extends Extension {
    public static final Class<? extends Extension> EXTENSION = Edge.class;

    public static void sendEvent(ExperienceEvent event, AdobeCallback<?> callback) {
        if (!MobileCore.isRegistered(EXTENSION)) return;
        Log.d("AdobeExperienceSDK", "edge event xdm=" + event.getXdmSchema() + " data=" + event.getData());
        if (callback != null) callback.call(null);
    }
}
