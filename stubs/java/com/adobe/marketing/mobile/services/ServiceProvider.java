// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile, not served here).
// The SDK's services; here only its data store: named collections in the application's shared preferences.
package com.adobe.marketing.mobile.services;

import android.app.Application;
import android.content.Context;

public final class ServiceProvider {

    private static final ServiceProvider INSTANCE = new ServiceProvider();

    private volatile Application application;

    private ServiceProvider() {
    }

    public static ServiceProvider getInstance() {
        return INSTANCE;
    }

    /** Called by MobileCore.setApplication. */
    public void setApplication(Application app) {
        application = app;
    }

    /** Collections exist once MobileCore has the application; before that there are none. */
    public DataStoring getDataStoreService() {
        return name -> {
            Application app = application;
            return app == null ? null : new NamedCollection(app.getSharedPreferences(name, Context.MODE_PRIVATE));
        };
    }
}
