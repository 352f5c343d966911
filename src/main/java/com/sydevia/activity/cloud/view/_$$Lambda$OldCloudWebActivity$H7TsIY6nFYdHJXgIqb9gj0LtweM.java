package com.sydevia.activity.cloud.view;

import com.sydevia.manager.PwdErrorManager;

/**
 * Repeat-send listener that passes the value to the old cloud web activity's fourth result
 * handler.
 */
public final class _$$Lambda$OldCloudWebActivity$H7TsIY6nFYdHJXgIqb9gj0LtweM implements PwdErrorManager.OnRepeatSendMsgListener {
   public final OldCloudWebActivity activity;

   public _$$Lambda$OldCloudWebActivity$H7TsIY6nFYdHJXgIqb9gj0LtweM(OldCloudWebActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSendMsg(int value) {
      this.activity.onFunSDKResultLambdaFour(value);
   }
}
