/*
 * Shared, stateless listener, reachable only through INSTANCE because the constructor is private,
 * that asks PushManager to check the unread inbox once the push module is ready.
 */
package app.push;

import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener;

public final class PushSdkReadyListener implements PushModuleReadyListener {
  public static final PushSdkReadyListener INSTANCE = new PushSdkReadyListener();

  private PushSdkReadyListener() {
  }

  @Override
  public void ready(PushModuleInterface pushModuleInterface) {
    PushManager.checkUnreadInbox(pushModuleInterface);
  }
}
