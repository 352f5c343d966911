package com.jf.arms.dialog;

import android.content.Context;

import com.lib.FunSDK;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the device's cloud services (cloud storage, 4G data) to open. */
public class DevCloudServerMenuDialog extends MenuPopupView {
    private final String mDevId;
    private DevCloudServerMenuListener mListener;

    public interface DevCloudServerMenuListener {
        /** cloudType and cloudKey name the service as the device's abilities do. */
        void onClickCloudServer(String cloudType, String cloudKey, boolean isSupport, boolean isExpired);
    }

    public DevCloudServerMenuDialog(Context context, String devId) {
        super(context);
        mDevId = devId;
    }

    public void setDevCloudServerMenuListener(DevCloudServerMenuListener listener) {
        mListener = listener;
    }

    @Override
    protected void buildContent() {
        addTitle(mDevId);
        addItem(FunSDK.TS("TR_Cloud_Storage"), () -> mListener.onClickCloudServer("xmc.css", "xmc.css.vid.support", true, false));
        addItem(FunSDK.TS("TR_4G_Data"), () -> mListener.onClickCloudServer("net.cellular", "net.cellular.support", true, false));
    }
}
