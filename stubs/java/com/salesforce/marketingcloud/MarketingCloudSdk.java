// Stand-in for the Salesforce Marketing Cloud SDK (com.salesforce.marketingcloud, not served here).
// The push module: push state, the inbox (kept in memory) and inbox analytics.
package com.salesforce.marketingcloud;

import com.salesforce.marketingcloud.analytics.AnalyticsManager;
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;

public class MarketingCloudSdk implements PushModuleInterface {

    private final InboxMessageManager inboxMessageManager = new InboxMessageManager();
    private final PushMessageManager pushMessageManager = new PushMessageManager(inboxMessageManager);
    private final AnalyticsManager analyticsManager = new AnalyticsManager();

    @Override
    public InboxMessageManager getInboxMessageManager() {
        return inboxMessageManager;
    }

    @Override
    public PushMessageManager getPushMessageManager() {
        return pushMessageManager;
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }
}
