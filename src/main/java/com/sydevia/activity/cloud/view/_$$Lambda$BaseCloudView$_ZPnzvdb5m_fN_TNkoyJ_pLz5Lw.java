/*
 * A Runnable that keeps the given BaseCloudView and, each time it runs, calls that view's
 * openPhoneSysSettingsLambda method.
 */
package com.sydevia.activity.cloud.view;

public final class _$$Lambda$BaseCloudView$_ZPnzvdb5m_fN_TNkoyJ_pLz5Lw implements Runnable {
   public final BaseCloudView cloudView;

   public _$$Lambda$BaseCloudView$_ZPnzvdb5m_fN_TNkoyJ_pLz5Lw(BaseCloudView cloudView) {
      this.cloudView = cloudView;
   }

   @Override
   public final void run() {
      this.cloudView.openPhoneSysSettingsLambda();
   }
}
