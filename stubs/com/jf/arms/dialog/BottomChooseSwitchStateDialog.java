package com.jf.arms.dialog;

import android.content.Context;

import com.lib.FunSDK;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the states a switch channel can be set to (on or off), the current one marked. */
public class BottomChooseSwitchStateDialog extends MenuPopupView {
    private final String mCurrentState;
    private ChooseSwitchStateListener mListener;

    public interface ChooseSwitchStateListener {
        void onChooseState(SwitchStateResp switchStateResp);
    }

    /** A chosen state by the name shown. */
    public static class SwitchStateResp {
        private final String stateName;

        public SwitchStateResp(String stateName) {
            this.stateName = stateName;
        }

        public String getStateName() {
            return stateName;
        }
    }

    public BottomChooseSwitchStateDialog(Context context, String currentState) {
        super(context);
        mCurrentState = currentState;
    }

    public void setChooseSwitchStateListener(ChooseSwitchStateListener listener) {
        mListener = listener;
    }

    @Override
    protected void buildContent() {
        for (String name : new String[]{FunSDK.TS("open"), FunSDK.TS("close")}) {
            addItem(name.equals(mCurrentState) ? "✓ " + name : name, () -> mListener.onChooseState(new SwitchStateResp(name)));
        }
    }
}
