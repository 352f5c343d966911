package com.sydevia.devset.iot.view;

import com.ui.controls.XTitleBar;

// Forwards OnRightClickListener to AddTimerActivity
public final class AddTimerActivityRightClickListener implements XTitleBar.OnRightClickListener {
    public final AddTimerActivity activity;

    public AddTimerActivityRightClickListener(AddTimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRightClick() {
        // Saves the timer, as the activity's own right title click does.
        activity.save();
    }
}
