package com.jf.arms.dialog;

import android.content.Context;

import com.lib.FunSDK;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the menu of a device on the home screen. */
public class DevMenuDialog extends MenuPopupView {
    private final String mDevId;
    private boolean mSettingsItemShow;
    private DevMenuListener mListener;

    public interface DevMenuListener {
        default void onSetting() {
        }

        default void onShareDev() {
        }

        default void onMoveDevToRoom() {
        }

        default void onCopyDevId() {
        }

        default void onDelDev() {
        }

        default void onCancel() {
        }
    }

    public DevMenuDialog(Context context, String devId) {
        super(context);
        mDevId = devId;
    }

    public void setSettingsItemShow(boolean show) {
        mSettingsItemShow = show;
    }

    public void setDevMenuListener(DevMenuListener listener) {
        mListener = listener;
    }

    @Override
    protected void buildContent() {
        addTitle(mDevId);
        if (mSettingsItemShow) {
            addItem(FunSDK.TS("TR_Setting"), () -> mListener.onSetting());
        }
        addItem(FunSDK.TS("TR_Share_Device"), () -> mListener.onShareDev());
        addItem(FunSDK.TS("TR_Move_To_Room"), () -> mListener.onMoveDevToRoom());
        addItem(FunSDK.TS("TR_Copy_Device_Id"), () -> mListener.onCopyDevId());
        addItem(FunSDK.TS("TR_Delete_Device"), () -> mListener.onDelDev());
        addItem(FunSDK.TS("TR_Cancel"), () -> mListener.onCancel());
    }
}
