/*
 * Click listener built with an IOTSceneListAdapter, an int and an IOTGateWayScene. On each click
 * it passes the int, the scene and the clicked view to the adapter's
 * _lambda$setViewListener$2$IOTSceneListAdapter.
 */
package com.sydevia.devset.iot.adapter;

import android.view.View;

import com.lib.sdk.bean.iot.IOTGateWayScene;

public final /* synthetic */ class _$$Lambda$IOTSceneListAdapter$HgkktvnT42_fmx09s9KWKTsrfoc implements View.OnClickListener {
    public /* synthetic */ _$$Lambda$IOTSceneListAdapter$HgkktvnT42_fmx09s9KWKTsrfoc(IOTSceneListAdapter iOTSceneListAdapter, int i, IOTGateWayScene iOTGateWayScene) {
        this.f$0 = iOTSceneListAdapter;
        this.f$1 = i;
        this.f$2 = iOTGateWayScene;
    }

    public final /* synthetic */ IOTSceneListAdapter f$0;
    public final /* synthetic */ IOTGateWayScene f$2;
    public final /* synthetic */ int f$1;

    @Override
    public final void onClick(View view) {
        IOTSceneListAdapter iOTSceneListAdapter = this.f$0;
        iOTSceneListAdapter._lambda$setViewListener$2$IOTSceneListAdapter(this.f$1, this.f$2, view);
    }
}
