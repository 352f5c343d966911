package com.sydevia.activity.cloud.view;

import com.sydevia.manager.PwdErrorManager;

/**
 * Repeat-send listener that passes the value to the old cloud web activity's third result handler.
 */
public final class _$$Lambda$OldCloudWebActivity$O66up0rKsS4wT07bJaH_yr4uuUI implements PwdErrorManager.OnRepeatSendMsgListener {
   public final OldCloudWebActivity activity;

   public _$$Lambda$OldCloudWebActivity$O66up0rKsS4wT07bJaH_yr4uuUI(OldCloudWebActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSendMsg(int value) {
      this.activity.onFunSDKResultLambdaThree(value);
   }
}
