/*
 * Waits for the push module to become ready, then passes it with the string Task given at
 * construction to PushManager.deliverToken.
 */
package app.push;

import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener;

import com.google.android.gms.tasks.Task;

public final class ConfigPushReadyListener implements PushModuleReadyListener {

  public final Task<String> config;

  public ConfigPushReadyListener(Task<String> config) {
    this.config = config;
  }

  @Override
  public void ready(PushModuleInterface pushModuleInterface) {
    PushManager.deliverToken(config, pushModuleInterface);
  }
}
