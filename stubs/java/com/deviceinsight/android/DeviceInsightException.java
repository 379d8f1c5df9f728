// Stand-in for the DeviceInsight anti-fraud SDK (com.deviceinsight.android, not served here).
package com.deviceinsight.android;

public class DeviceInsightException extends Exception {
    public DeviceInsightException(String message, Throwable cause) {
        super(message, cause);
    }
}
