package com.sydevia.activity.cloud.view;

import android.view.View;

/**
 * Click listener that passes the clicked view to the cloud view's web-view handler.
 */
public final class _$$Lambda$BaseCloudView$cMsPJ0Nq_WfUxyr5RQjX_NeICs8 implements View.OnClickListener {
   public final BaseCloudView cloudView;

   public _$$Lambda$BaseCloudView$cMsPJ0Nq_WfUxyr5RQjX_NeICs8(BaseCloudView cloudView) {
      this.cloudView = cloudView;
   }

   @Override
   public final void onClick(View view) {
      this.cloudView.initWebViewLambda(view);
   }
}
