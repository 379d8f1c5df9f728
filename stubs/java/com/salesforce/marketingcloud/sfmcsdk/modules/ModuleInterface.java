// Stand-in for the Salesforce Marketing Cloud SDK (com.salesforce.marketingcloud, not served here).
package com.salesforce.marketingcloud.sfmcsdk.modules;

public interface ModuleInterface {
}
