// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile, not served here).
package com.adobe.marketing.mobile.services;

public interface DataStoring {

    NamedCollection getNamedCollection(String name);
}
