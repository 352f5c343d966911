/*
 * Forwards the XTitleBar right button of an IOTSceneSetActivity to that activity's
 * _lambda$initView$0$IOTSceneSetActivity method, which holds the action; this class adds no logic.
 */
package com.sydevia.devset.iot.view;

import com.ui.controls.XTitleBar;

// Lambda implementation for OnRightClickListener
public final class IOTSceneSetActivityRightClick implements XTitleBar.OnRightClickListener {
    public final IOTSceneSetActivity activity;

    public IOTSceneSetActivityRightClick(IOTSceneSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRightClick() {
        activity._lambda$initView$0$IOTSceneSetActivity();
    }
}
