/*
 * Adapts a plain view click to IOTAddSceneActivity, so that a tap on the voice type view reaches
 * onVoiceTypeClick.
 */
package com.sydevia.devset.iot.view;

import android.view.View;

// Lambda implementation for View.OnClickListener
public final class IOTAddSceneActivityVoiceTypeClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; every click goes to this one activity.
     */
    public final IOTAddSceneActivity activity;

    public IOTAddSceneActivityVoiceTypeClickListener(IOTAddSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Forwards the voice type click, with its view, to the activity's handler.
        activity.onVoiceTypeClick(v);
    }
}
