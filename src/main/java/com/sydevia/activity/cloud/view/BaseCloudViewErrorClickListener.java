/*
 * Forwards clicks on the cloud page's error view to BaseCloudView.handleErrorViewClick, which
 * starts the request chain again from wake-up.
 */
package com.sydevia.activity.cloud.view;

import android.view.View;

/**
 * Click listener that passes the clicked view to the cloud view's error-view handler.
 */
public final class BaseCloudViewErrorClickListener implements View.OnClickListener {
   public final BaseCloudView cloudView;

   public BaseCloudViewErrorClickListener(BaseCloudView cloudView) {
      this.cloudView = cloudView;
   }

   @Override
   public final void onClick(View view) {
      this.cloudView.handleErrorViewClick(view);
   }
}
