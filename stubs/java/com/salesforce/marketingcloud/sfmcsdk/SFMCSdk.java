// Stand-in for the Salesforce Marketing Cloud SDK (com.salesforce.marketingcloud, not served here).
// The SDK entry: requests made before configure wait for it, later ones are answered at once.
package com.salesforce.marketingcloud.sfmcsdk;

import android.content.Context;

import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.sfmcsdk.components.identity.Identity;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener;

import java.util.ArrayList;
import java.util.List;

public class SFMCSdk {

    private static SFMCSdk sdk;
    private static final List<SFMCSdkReadyListener> waiting = new ArrayList<>();

    private final MarketingCloudSdk push = new MarketingCloudSdk();
    private final Identity identity = new Identity();

    private SFMCSdk() {
    }

    public static void configure(Context context) {
        List<SFMCSdkReadyListener> ready;
        synchronized (SFMCSdk.class) {
            if (sdk != null) return;
            sdk = new SFMCSdk();
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (SFMCSdkReadyListener l : ready) l.ready(sdk);
    }

    public static void requestSdk(SFMCSdkReadyListener listener) {
        SFMCSdk ready;
        synchronized (SFMCSdk.class) {
            ready = sdk;
            if (ready == null) waiting.add(listener);
        }
        if (ready != null) listener.ready(ready);
    }

    /** Hands the push module (MarketingCloudSdk) to the listener. */
    public void mp(PushModuleReadyListener listener) {
        listener.ready(push);
    }

    public Identity getIdentity() {
        return identity;
    }
}
