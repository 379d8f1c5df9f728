// Stand-in for the listener interface of Huawei's install-referrer SDK (an ad-attribution service that
// no registry here serves). The Branch SDK's Huawei referrer class implements it; on the JVM that
// class cannot be verified without it. Branch uses the Huawei path only when Huawei's
// InstallReferrerClient exists, which stays absent, so nothing calls these methods.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
