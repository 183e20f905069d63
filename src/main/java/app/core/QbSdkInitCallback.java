/*
 * Receives QbSdk's pre-init callbacks and takes no action on either.
 */
package app.core;

import com.tencent.smtt.sdk.QbSdk;

public final class QbSdkInitCallback implements QbSdk.PreInitCallback {
  @Override
  public void onCoreInitFinished() {}
  
  @Override
  public void onViewInitFinished(boolean isFinished) {}
}
