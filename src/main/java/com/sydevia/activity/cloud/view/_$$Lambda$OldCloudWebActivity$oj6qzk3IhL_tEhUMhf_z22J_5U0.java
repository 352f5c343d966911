package com.sydevia.activity.cloud.view;

import android.view.View;

/**
 * Click listener that passes the clicked view to the old web activity's first view handler.
 */
public final class _$$Lambda$OldCloudWebActivity$oj6qzk3IhL_tEhUMhf_z22J_5U0 implements View.OnClickListener {
   public final OldCloudWebActivity activity;

   public _$$Lambda$OldCloudWebActivity$oj6qzk3IhL_tEhUMhf_z22J_5U0(OldCloudWebActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.initViewLambdaZero(view);
   }
}
