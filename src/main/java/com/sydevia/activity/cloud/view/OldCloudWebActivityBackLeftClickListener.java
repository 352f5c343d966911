/*
 * Routes the title bar's left-button click to OldCloudWebActivity.handleBackClick, which steps
 * back in the page or finishes.
 */
package com.sydevia.activity.cloud.view;

import com.ui.controls.XTitleBar;

/**
 * Title-bar back click forwarded to the old web activity's back handler.
 */
public final class OldCloudWebActivityBackLeftClickListener implements XTitleBar.OnLeftClickListener {
   public final OldCloudWebActivity activity;

   public OldCloudWebActivityBackLeftClickListener(OldCloudWebActivity activity) {
      this.activity = activity;
   }

   public final void onLeftclick() {
      this.activity.handleBackClick();
   }
}
