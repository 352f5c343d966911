package com.sydevia.activity.cloud.view;

import com.ui.controls.XTitleBar;

/**
 * Title-bar back click that closes the channel list activity.
 */
public final class _$$Lambda$g26YmLPoB85kjn3eWbz0GqFxHnc implements XTitleBar.OnLeftClickListener {
   public final CloudServiceChannelListActivity activity;

   public _$$Lambda$g26YmLPoB85kjn3eWbz0GqFxHnc(CloudServiceChannelListActivity activity) {
      this.activity = activity;
   }

   public final void onLeftclick() {
      this.activity.finish();
   }
}
