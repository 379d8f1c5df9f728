// Stand-in for the Salesforce Marketing Cloud SDK (com.salesforce.marketingcloud, not served here).
// Inbox analytics: the real one reports opens to Marketing Cloud; here they are logged.
package com.salesforce.marketingcloud.analytics;

import android.util.Log;

import com.salesforce.marketingcloud.messages.inbox.InboxMessage;

public class AnalyticsManager {

    public void trackInboxOpenEvent(InboxMessage message) {
        Log.d("MarketingCloudSdk", "inbox open: " + message.id());
    }
}
