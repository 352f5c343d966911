package com.jf.arms.dialog;

import android.content.Context;

import com.jf.arms.utils.JLinkSPUtil;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the servings of the feeder's one-tap feeding, kept per device. */
public class PetFeedServingsDialog extends ServingsPopupView {
    private final String mDevId;
    private PetFeedServingsListener mListener;

    public interface PetFeedServingsListener {
        void onConfirm(int servings);
    }

    public PetFeedServingsDialog(Context context, String devId) {
        super(context, JLinkSPUtil.getInt("one_key_feed_servings_" + devId, 1));
        mDevId = devId;
    }

    public void setPetFeedServingsListener(PetFeedServingsListener listener) {
        mListener = listener;
    }

    @Override
    protected void onServings(int servings) {
        JLinkSPUtil.putInt("one_key_feed_servings_" + mDevId, servings);
        mListener.onConfirm(servings);
    }
}
