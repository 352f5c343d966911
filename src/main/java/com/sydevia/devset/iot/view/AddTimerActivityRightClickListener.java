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
        // Static call that passes the activity explicitly. The activity field must be non-null
        // when the right title button is clicked.
        AddTimerActivity._lambda$gSqI7GoL5P6HWh5YCkvH7R_lSrM(activity);
    }
}
