package com.jf.arms.dialog;

import android.content.Context;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the servings of a planned feeding. */
public class PetFeedAddServingsChooseDialog extends ServingsPopupView {
    private PetFeedServingsListener mListener;

    public interface PetFeedServingsListener {
        void onConfirm(int servings);
    }

    public PetFeedAddServingsChooseDialog(Context context, int servings) {
        super(context, servings);
    }

    public void setPetFeedServingsListener(PetFeedServingsListener listener) {
        mListener = listener;
    }

    @Override
    protected void onServings(int servings) {
        mListener.onConfirm(servings);
    }
}
