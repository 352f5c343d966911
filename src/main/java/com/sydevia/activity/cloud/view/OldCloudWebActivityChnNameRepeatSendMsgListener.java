/*
 * Hands a password-error resend to OldCloudWebActivity.resendGetChnName, which asks the device for
 * its channel names again.
 */
package com.sydevia.activity.cloud.view;

import com.sydevia.manager.PwdErrorManager;

/**
 * Repeat-send listener that passes the value to the old web activity's resendGetChnName.
 */
public final class OldCloudWebActivityChnNameRepeatSendMsgListener implements PwdErrorManager.OnRepeatSendMsgListener {
   public final OldCloudWebActivity activity;

   public OldCloudWebActivityChnNameRepeatSendMsgListener(OldCloudWebActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSendMsg(int value) {
      this.activity.resendGetChnName(value);
   }
}
