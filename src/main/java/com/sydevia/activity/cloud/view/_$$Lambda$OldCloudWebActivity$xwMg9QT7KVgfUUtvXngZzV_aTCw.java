package com.sydevia.activity.cloud.view;

import com.sydevia.manager.PwdErrorManager;

/**
 * Repeat-send listener that passes the value to the old web activity's password-error handler.
 */
public final class _$$Lambda$OldCloudWebActivity$xwMg9QT7KVgfUUtvXngZzV_aTCw implements PwdErrorManager.OnRepeatSendMsgListener {
   public final OldCloudWebActivity activity;

   public _$$Lambda$OldCloudWebActivity$xwMg9QT7KVgfUUtvXngZzV_aTCw(OldCloudWebActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSendMsg(int value) {
      this.activity.passErrorLambdaTwo(value);
   }
}
