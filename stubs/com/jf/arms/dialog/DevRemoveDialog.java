package com.jf.arms.dialog;

import android.content.Context;

import com.lib.FunSDK;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): how to remove a device: from the account only, or also resetting it. */
public class DevRemoveDialog extends MenuPopupView {
    private DevRemoveListener mListener;

    public interface DevRemoveListener {
        void onDelDev();

        void onDelDevWithReset();

        default void onCancel() {
        }
    }

    public DevRemoveDialog(Context context) {
        super(context);
    }

    public void setDevMenuListener(DevRemoveListener listener) {
        mListener = listener;
    }

    @Override
    protected void buildContent() {
        addItem(FunSDK.TS("TR_Delete_Device"), () -> mListener.onDelDev());
        addItem(FunSDK.TS("TR_Delete_Device_And_Reset"), () -> mListener.onDelDevWithReset());
        addItem(FunSDK.TS("TR_Cancel"), () -> mListener.onCancel());
    }
}
