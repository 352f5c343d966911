package com.jf.arms.dialog;

import android.content.Context;

import com.jf.arms.constant.DeviceConstant;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the switch modes to choose from, the current one marked. */
public class BottomChooseSwitchModeDialog extends MenuPopupView {
    private final String mCurrentMode;
    private ChooseSwitchModeListener mListener;

    public interface ChooseSwitchModeListener {
        void onChooseMode(SwitchModeResp switchModeResp);
    }

    /** A chosen mode by the name shown. */
    public static class SwitchModeResp {
        private final String modeName;

        public SwitchModeResp(String modeName) {
            this.modeName = modeName;
        }

        public String getModeName() {
            return modeName;
        }
    }

    public BottomChooseSwitchModeDialog(Context context, String currentMode) {
        super(context);
        mCurrentMode = currentMode;
    }

    public void setChooseModeStateListener(ChooseSwitchModeListener listener) {
        mListener = listener;
    }

    @Override
    protected void buildContent() {
        for (DeviceConstant.DevSwitchModeEnum mode : DeviceConstant.DevSwitchModeEnum.values()) {
            String name = mode.getShowName();
            addItem(name.equals(mCurrentMode) ? "✓ " + name : name, () -> mListener.onChooseMode(new SwitchModeResp(name)));
        }
    }
}
