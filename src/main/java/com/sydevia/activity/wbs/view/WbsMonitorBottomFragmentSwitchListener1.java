/*
 * Adapts PtzBottomPopWindow's switch callback to WbsMonitorBottomFragment. It passes isOpen
 * unchanged to _lambda$setButtonCheckListener$1$WbsMonitorBottomFragment on the fragment given at
 * construction.
 */
package com.sydevia.activity.wbs.view;

import com.sydevia.activity.monitor.view.PtzBottomPopWindow;

public final class WbsMonitorBottomFragmentSwitchListener1 implements PtzBottomPopWindow.OnChangeSwitchListener {

    /**
     * Set once by the constructor, so every switch change reaches this same fragment instance.
     */
    public final /* synthetic */ WbsMonitorBottomFragment fragment;

    @Override // com.sydevia.activity.monitor.view.PtzBottomPopWindow.OnChangeSwitchListener
    public /* synthetic */ void onChangeSwitch(boolean isOpen) {
        WbsMonitorBottomFragment wbsMonitorBottomFragment = this.fragment;
        wbsMonitorBottomFragment._lambda$setButtonCheckListener$1$WbsMonitorBottomFragment(isOpen);
    }

    public /* synthetic */ WbsMonitorBottomFragmentSwitchListener1(WbsMonitorBottomFragment wbsMonitorBottomFragment) {
        this.fragment = wbsMonitorBottomFragment;
    }
}
