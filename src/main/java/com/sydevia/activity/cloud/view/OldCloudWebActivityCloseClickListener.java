/*
 * Routes clicks on the old web page's close button to OldCloudWebActivity.handleCloseClick, which
 * finishes the activity.
 */
package com.sydevia.activity.cloud.view;

import android.view.View;

/**
 * Click listener that passes the clicked view to the old web activity's close handler.
 */
public final class OldCloudWebActivityCloseClickListener implements View.OnClickListener {
   public final OldCloudWebActivity activity;

   public OldCloudWebActivityCloseClickListener(OldCloudWebActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.handleCloseClick(view);
   }
}
