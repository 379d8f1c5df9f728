// Stand-in for the Salesforce Marketing Cloud SDK (com.salesforce.marketingcloud, not served here).
// The contact's profile id and attributes, which the real SDK sends to Marketing Cloud.
package com.salesforce.marketingcloud.sfmcsdk.components.identity;

import java.util.HashMap;
import java.util.Map;

public class Identity {

    private String profileId;
    private final Map<String, String> attributes = new HashMap<>();

    public synchronized void setProfileId(String id) {
        profileId = id;
    }

    public synchronized String getProfileId() {
        return profileId;
    }

    public synchronized void setProfileAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public synchronized Map<String, String> getProfileAttributes() {
        return new HashMap<>(attributes);
    }
}
