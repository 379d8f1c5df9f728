package app.push;

import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener;

import ic.l_2;

/**
 * When the push module is ready, this hands it and the held config to PushManager.deliverToken.
 */
public final class ConfigPushReadyListener implements PushModuleReadyListener {

  public final l_2 config;

  public ConfigPushReadyListener(l_2 config) {
    this.config = config;
  }

  @Override
  public void ready(PushModuleInterface pushModuleInterface) {
    PushManager.deliverToken(config, pushModuleInterface);
  }
}
