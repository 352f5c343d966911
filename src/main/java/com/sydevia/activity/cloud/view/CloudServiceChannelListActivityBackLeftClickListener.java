/*
 * Closes the channel list when the title bar's left button is clicked, by calling finish on the
 * activity it was built with.
 */
package com.sydevia.activity.cloud.view;

import com.ui.controls.XTitleBar;

/**
 * Title-bar back click that closes the channel list activity.
 */
public final class CloudServiceChannelListActivityBackLeftClickListener implements XTitleBar.OnLeftClickListener {
   public final CloudServiceChannelListActivity activity;

   public CloudServiceChannelListActivityBackLeftClickListener(CloudServiceChannelListActivity activity) {
      this.activity = activity;
   }

   public final void onLeftclick() {
      this.activity.finish();
   }
}
