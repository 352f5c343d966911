package com.jf.arms.dialog;

import android.content.Context;

import com.lib.FunSDK;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the lock's remote control: unlock with one tap. */
public class DoorlockBottomControlDialog extends MenuPopupView {
    private Listener mListener;

    public interface Listener {
        void onUnlock();
    }

    public DoorlockBottomControlDialog(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    protected void buildContent() {
        addItem(FunSDK.TS("TR_One_Key_Unlock"), () -> mListener.onUnlock());
    }
}
