/*
 * Click listener built with an adapter, an int, a scene and a view holder. Every click forwards
 * the int, the scene, the holder and the clicked view to the adapter's
 * _lambda$setViewListener$4$IOTSceneListAdapter.
 */
package com.sydevia.devset.iot.adapter;

import android.view.View;

import com.lib.sdk.bean.iot.IOTGateWayScene;

public final /* synthetic */ class _$$Lambda$IOTSceneListAdapter$cUDwyF6dwUzxo6sZcj5RbzkveZI implements View.OnClickListener {
    public /* synthetic */ _$$Lambda$IOTSceneListAdapter$cUDwyF6dwUzxo6sZcj5RbzkveZI(IOTSceneListAdapter iOTSceneListAdapter, int i, IOTGateWayScene iOTGateWayScene, IOTSceneListAdapter.ViewHolder viewHolder) {
        this.f$0 = iOTSceneListAdapter;
        this.f$1 = i;
        this.f$2 = iOTGateWayScene;
        this.f$3 = viewHolder;
    }

    public final /* synthetic */ IOTSceneListAdapter f$0;
    public final /* synthetic */ IOTGateWayScene f$2;
    public final /* synthetic */ int f$1;
    public final /* synthetic */ IOTSceneListAdapter.ViewHolder f$3;

    @Override
    public final void onClick(View view) {
        // The int and the scene reference are final values fixed at construction, so each click
        // passes those same values.
        IOTSceneListAdapter iOTSceneListAdapter = this.f$0;
        iOTSceneListAdapter._lambda$setViewListener$4$IOTSceneListAdapter(this.f$1, this.f$2, this.f$3, view);
    }
}
