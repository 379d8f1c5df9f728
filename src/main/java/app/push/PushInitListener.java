/*
 * Shared, stateless listener, reachable only through INSTANCE because the constructor is private,
 * that asks PushManager to show a pending message once the push module is ready.
 */
package app.push;

import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener;

public final class PushInitListener implements PushModuleReadyListener {
  public static final PushInitListener INSTANCE = new PushInitListener();

  private PushInitListener() {
  }

  @Override
  public void ready(PushModuleInterface pushModuleInterface) {
    PushManager.showPendingMessage(pushModuleInterface);
  }
}
