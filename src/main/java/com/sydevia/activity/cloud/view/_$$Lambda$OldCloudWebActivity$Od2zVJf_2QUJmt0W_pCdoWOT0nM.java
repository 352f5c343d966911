package com.sydevia.activity.cloud.view;

import com.ui.controls.XTitleBar;

/**
 * Title-bar back click forwarded to the old web activity's first view handler.
 */
public final class _$$Lambda$OldCloudWebActivity$Od2zVJf_2QUJmt0W_pCdoWOT0nM implements XTitleBar.OnLeftClickListener {
   public final OldCloudWebActivity activity;

   public _$$Lambda$OldCloudWebActivity$Od2zVJf_2QUJmt0W_pCdoWOT0nM(OldCloudWebActivity activity) {
      this.activity = activity;
   }

   public final void onLeftclick() {
      this.activity.initViewLambdaOne();
   }
}
