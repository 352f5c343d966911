/*
 * Click listener that keeps only a view holder. On each click it passes that holder and the
 * clicked view to the static IOTSceneListAdapter._lambda$setViewListener$3, so it needs no adapter
 * instance.
 */
package com.sydevia.devset.iot.adapter;

import android.view.View;

public final /* synthetic */ class _$$Lambda$IOTSceneListAdapter$cPElXBW7T1z_dV9bnMHQw55i38o implements View.OnClickListener {
    public /* synthetic */ _$$Lambda$IOTSceneListAdapter$cPElXBW7T1z_dV9bnMHQw55i38o(IOTSceneListAdapter.ViewHolder viewHolder) {
        this.f$0 = viewHolder;
    }

    public final /* synthetic */ IOTSceneListAdapter.ViewHolder f$0;

    @Override
    public final void onClick(View view) {
        IOTSceneListAdapter._lambda$setViewListener$3(this.f$0, view);
    }
}
