// Stand-in for the Salesforce Marketing Cloud SDK (com.salesforce.marketingcloud, not served here).
// Push state of the device: token, enabled flag, and the messages that arrive (inbox messages go
// to the inbox).
package com.salesforce.marketingcloud.messages.push;

import com.salesforce.marketingcloud.messages.inbox.InboxMessage;
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager;

import java.util.Date;
import java.util.Map;

public class PushMessageManager {

    private final InboxMessageManager inbox;
    private String pushToken;
    private boolean pushEnabled;

    public PushMessageManager(InboxMessageManager inbox) {
        this.inbox = inbox;
    }

    public void setPushToken(String token) {
        pushToken = token;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void enablePush() {
        pushEnabled = true;
    }

    public void disablePush() {
        pushEnabled = false;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    /**
     * Handles a push payload (as FCM delivers it): a message with an id ("_m") and an inbox flag
     * ("_mt" = "inbox") is kept in the inbox. Returns false for a payload that is not Marketing
     * Cloud's.
     */
    public boolean handleMessage(Map<String, String> data) {
        String id = data.get("_m");
        if (id == null) return false;
        if ("inbox".equals(data.get("_mt"))) {
            inbox.add(new InboxMessage(id, data.get("title"), data.get("subtitle"), data.get("alert"), data.get("_od"), new Date()));
        }
        return true;
    }
}
