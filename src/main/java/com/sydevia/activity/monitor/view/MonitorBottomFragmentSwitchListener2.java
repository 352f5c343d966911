package com.sydevia.activity.monitor.view;

// OnChangeSwitchListener for PtzBottomPopWindow, created in
// MonitorBottomFragment.setButtonCheckListener; forwards the switch state to the fragment.
public final class MonitorBottomFragmentSwitchListener2 implements PtzBottomPopWindow.OnChangeSwitchListener {
    // Reference to outer fragment instance
    public final MonitorBottomFragment fragment;

    /**
     * Keeps the fragment reachable while the popup window holds this listener.
     */
    public MonitorBottomFragmentSwitchListener2(MonitorBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChangeSwitch(boolean isCheck) {
        // Routes to handleButtonCheck2; the numbered switch listeners differ only in their target
        // method.
        this.fragment.handleButtonCheck2(isCheck);
    }
}
