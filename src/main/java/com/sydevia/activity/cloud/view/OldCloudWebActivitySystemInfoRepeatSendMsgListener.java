/*
 * Hands a password-error resend to OldCloudWebActivity.resendGetSystemInfo, which requests
 * SystemInfo again and continues the chain from there.
 */
package com.sydevia.activity.cloud.view;

import com.sydevia.manager.PwdErrorManager;

/**
 * Repeat-send listener that passes the value to the old cloud web activity's
 * resendGetSystemInfo.
 */
public final class OldCloudWebActivitySystemInfoRepeatSendMsgListener implements PwdErrorManager.OnRepeatSendMsgListener {
   public final OldCloudWebActivity activity;

   public OldCloudWebActivitySystemInfoRepeatSendMsgListener(OldCloudWebActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSendMsg(int value) {
      this.activity.resendGetSystemInfo(value);
   }
}
