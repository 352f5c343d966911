/*
 * Hands a password-error resend to OldCloudWebActivity.resendWakeUp, which restarts the whole
 * chain from waking the device.
 */
package com.sydevia.activity.cloud.view;

import com.sydevia.manager.PwdErrorManager;

/**
 * Repeat-send listener that passes the value to the old cloud web activity's resendWakeUp.
 */
public final class OldCloudWebActivityWakeUpRepeatSendMsgListener implements PwdErrorManager.OnRepeatSendMsgListener {
   public final OldCloudWebActivity activity;

   public OldCloudWebActivityWakeUpRepeatSendMsgListener(OldCloudWebActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSendMsg(int value) {
      this.activity.resendWakeUp(value);
   }
}
