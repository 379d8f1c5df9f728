// Stand-in for the Salesforce Marketing Cloud SDK (com.salesforce.marketingcloud, not served here).
// The app implements it to open the URLs that push messages carry.
package com.salesforce.marketingcloud;

import android.app.PendingIntent;
import android.content.Context;

public interface UrlHandler {
    PendingIntent handleUrl(Context context, String url, String urlSource);
}
