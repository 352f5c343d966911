package com.jf.arms.dialog;

import android.content.Context;

import com.lib.FunSDK;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the choice of what a scene does: control a device or run another scene. */
public class ActiveAddDialog extends MenuPopupView {
    private ActiveListener mListener;

    public interface ActiveListener {
        void onDevice();

        void onCopyScene();
    }

    public ActiveAddDialog(Context context) {
        super(context);
    }

    public void setActiveListener(ActiveListener listener) {
        mListener = listener;
    }

    @Override
    protected void buildContent() {
        addItem(FunSDK.TS("TR_Control_Device"), () -> mListener.onDevice());
        addItem(FunSDK.TS("TR_Run_Scene"), () -> mListener.onCopyScene());
    }
}
