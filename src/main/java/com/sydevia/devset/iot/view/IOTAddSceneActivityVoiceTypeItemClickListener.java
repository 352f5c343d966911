/*
 * Adapts the voice type spinner's item callback to IOTAddSceneActivity, so that every item picked
 * in that spinner reaches the activity's onVoiceTypeItemClick.
 */
package com.sydevia.devset.iot.view;

import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;

// Lambda implementation for OnExtraSpinnerItemListener
public final class IOTAddSceneActivityVoiceTypeItemClickListener implements ExtraSpinnerAdapter.OnExtraSpinnerItemListener {
    /**
     * Set once in the constructor. The spinner keeps this activity reachable for as long as it
     * holds the listener.
     */
    public final IOTAddSceneActivity activity;

    public IOTAddSceneActivityVoiceTypeItemClickListener(IOTAddSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int extraId, String text, Object object) {
        // Passes the voice spinner's extra id, text and object through unchanged. Any validation
        // is left to the activity's handler.
        activity.onVoiceTypeItemClick(extraId, text, object);
    }
}
