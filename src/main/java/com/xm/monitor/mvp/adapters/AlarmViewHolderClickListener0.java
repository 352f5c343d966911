/*
 * Click listener that passes each click, with the clicked view, to
 * _lambda$new$0$AlarmMessageDoorAdapter$AlarmViewHolder on the holder given at construction.
 */
package com.xm.monitor.mvp.adapters;

import android.view.View;
import android.view.View.OnClickListener;

public final class AlarmViewHolderClickListener0 implements OnClickListener {
   public final AlarmMessageDoorAdapter.AlarmViewHolder holder;

   public AlarmViewHolderClickListener0(AlarmMessageDoorAdapter.AlarmViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View v) {
      this.holder._lambda$new$0$AlarmMessageDoorAdapter$AlarmViewHolder(v);
   }
}
