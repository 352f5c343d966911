/*
 * Opens or closes the alarm duration choice list when its row in IOTAddSceneActivity is tapped.
 */
package com.sydevia.devset.iot.view;

import android.view.View;

// Lambda implementation for View.OnClickListener
public final class IOTAddSceneActivityDurationClickListener implements View.OnClickListener {
    public final IOTAddSceneActivity activity;

    /**
     * Made once in initListener and kept by the duration row.
     */
    public IOTAddSceneActivityDurationClickListener(IOTAddSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Forwards clicks from whichever view this listener is attached to. The activity reference
        // is held for the listener's lifetime.
        activity.onDurationClick(v);
    }
}
