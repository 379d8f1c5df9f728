// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile, not served here).
// Edge Identity: one Experience Cloud id (ECID) per process, and the URL variables that carry it.
package com.adobe.marketing.mobile.edge.identity;

import com.adobe.marketing.mobile.AdobeCallback;
import com.adobe.marketing.mobile.Extension;

import java.util.UUID;

public final class Identity extends Extension {
    public static final Class<? extends Extension> EXTENSION = Identity.class;

    private static final String ECID = String.format("%038d", UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);

    public static String extensionVersion() {
        return "stand-in";
    }

    public static void getExperienceCloudId(AdobeCallback<String> callback) {
        callback.call(ECID);
    }

    public static void getUrlVariables(AdobeCallback<String> callback) {
        callback.call("adobe_mc=TS%3D" + System.currentTimeMillis() / 1000 + "%7CMCMID%3D" + ECID);
    }
}
