/*
 * Button-check listener built with an adapter, a boolean, a view holder, a scene and an int. Each
 * click passes the last four, followed by the clicked ButtonCheck and its checked flag, to the
 * adapter's _lambda$setViewListener$0$IOTSceneListAdapter.
 */
package com.sydevia.devset.iot.adapter;

import com.lib.sdk.bean.iot.IOTGateWayScene;
import com.ui.controls.ButtonCheck;

public final /* synthetic */ class _$$Lambda$IOTSceneListAdapter$csCjAFx_hFokayKzESQBU4GP5jk
        implements ButtonCheck.OnButtonClickListener {
    public /* synthetic */ _$$Lambda$IOTSceneListAdapter$csCjAFx_hFokayKzESQBU4GP5jk(IOTSceneListAdapter iOTSceneListAdapter, boolean state, IOTSceneListAdapter.ViewHolder viewHolder, IOTGateWayScene iOTGateWayScene, int i) {
        this.f$0 = iOTSceneListAdapter;
        this.f$1 = state;
        this.f$2 = viewHolder;
        this.f$3 = iOTGateWayScene;
        this.f$4 = i;
    }

    public final /* synthetic */ IOTSceneListAdapter f$0;
    public final /* synthetic */ IOTSceneListAdapter.ViewHolder f$2;
    public final /* synthetic */ IOTGateWayScene f$3;
    public final /* synthetic */ boolean f$1;
    public final /* synthetic */ int f$4;

    /**
     * Returns exactly what the adapter method returns and adds no logic of its own.
     */
    public final boolean onButtonClick(ButtonCheck buttonCheck, boolean isChecked) {
        IOTSceneListAdapter iOTSceneListAdapter = this.f$0;
        return iOTSceneListAdapter._lambda$setViewListener$0$IOTSceneListAdapter(this.f$1, this.f$2, this.f$3, this.f$4, buttonCheck, isChecked);
    }
}
