package com.sydevia.activity.monitor.view;

// OnChangeSwitchListener for PtzBottomPopWindow, created in
// MonitorBottomFragment.setButtonCheckListener; forwards the switch state to the fragment.
public final class MonitorBottomFragmentSwitchListener3 implements PtzBottomPopWindow.OnChangeSwitchListener {
    // Reference to the owner MonitorBottomFragment instance.
    public final MonitorBottomFragment fragment;

    /**
     * Keeps the fragment reachable while the popup window holds this listener.
     */
    public MonitorBottomFragmentSwitchListener3(MonitorBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChangeSwitch(boolean isCheck) {
        // Routes to handleButtonCheck3; the numbered switch listeners differ only in their target
        // method.
        this.fragment.handleButtonCheck3(isCheck);
    }
}
