// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile, not served here).
// An extension that only needs registering here.
package com.adobe.marketing.mobile;

public final class UserProfile extends Extension {
    public static final Class<? extends Extension> EXTENSION = UserProfile.class;
}
