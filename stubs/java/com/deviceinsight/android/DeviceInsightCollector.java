// Stand-in for the DeviceInsight anti-fraud SDK (com.deviceinsight.android, not served here): the
// device fingerprint id is a SHA-256 over the device's build, id, screen, locale and time zone.
package com.deviceinsight.android;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceInsightCollector {

    private final Context context;

    public DeviceInsightCollector(Context context) {
        this.context = context.getApplicationContext();
    }

    public String collect() throws DeviceInsightException {
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            String attributes = Build.MANUFACTURER + '|' + Build.MODEL + '|' + Build.FINGERPRINT + '|'
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + '|'
                + dm.widthPixels + 'x' + dm.heightPixels + '|' + Locale.getDefault() + '|' + TimeZone.getDefault().getID();
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(attributes.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new DeviceInsightException("collection failed", e);
        }
    }
}
