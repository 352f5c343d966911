package com.jf.arms.dialog;

import android.content.Context;

import com.lib.FunSDK;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the choice of what starts a scene: a tap, a time or a device. */
public class ConditionAddDialog extends MenuPopupView {
    private final boolean mShowOneClick;
    private final boolean mShowTimer;
    private ConditionListener mListener;

    public interface ConditionListener {
        void onOneClick();

        void onTimer();

        void onDevice();
    }

    /** showTimer: only device states are chosen so far; showOneClick: no condition is chosen yet. */
    public ConditionAddDialog(Context context, boolean showTimer, boolean showOneClick) {
        super(context);
        mShowOneClick = showOneClick;
        mShowTimer = showTimer;
    }

    public void setConditionListener(ConditionListener listener) {
        mListener = listener;
    }

    @Override
    protected void buildContent() {
        if (mShowOneClick) {
            addItem(FunSDK.TS("TR_One_Click"), () -> mListener.onOneClick());
        }
        if (mShowTimer) {
            addItem(FunSDK.TS("TR_Timer"), () -> mListener.onTimer());
        }
        addItem(FunSDK.TS("TR_Device"), () -> mListener.onDevice());
    }
}
