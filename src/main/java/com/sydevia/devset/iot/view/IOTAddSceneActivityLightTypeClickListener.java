/*
 * Opens or closes the alarm light choice list when its row in IOTAddSceneActivity is tapped;
 * initLightType attaches this listener to that row.
 */
package com.sydevia.devset.iot.view;

import android.view.View;

// Lambda implementation for View.OnClickListener
public final class IOTAddSceneActivityLightTypeClickListener implements View.OnClickListener {
    public final IOTAddSceneActivity activity;

    public IOTAddSceneActivityLightTypeClickListener(IOTAddSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Forwards the light type click, with its view, to the activity's handler.
        activity.onLightTypeClick(v);
    }
}
