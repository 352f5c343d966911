/*
 * Hands a picked alarm duration to IOTAddSceneActivity, which stores its Integer value in
 * mDuration, shows its label and closes the list.
 */
package com.sydevia.devset.iot.view;

import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;

// Lambda implementation for OnExtraSpinnerItemListener
public final class IOTAddSceneActivityDurationItemClickListener implements ExtraSpinnerAdapter.OnExtraSpinnerItemListener {
    public final IOTAddSceneActivity activity;

    /**
     * One instance, made in initListener, serves the duration row for the activity's lifetime.
     */
    public IOTAddSceneActivityDurationItemClickListener(IOTAddSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int extraId, String text, Object object) {
        // Passes the extra id, text and item object through unchanged. The listener does no
        // validation, so the handler must check them.
        activity.onDurationItemClick(extraId, text, object);
    }
}
