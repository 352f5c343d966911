package com.jf.arms.dialog;

import android.content.Context;

import com.lib.FunSDK;
import com.manager.sysability.SysAbilityManager;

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

    /**
     * The services as the capability server answers for the device: video cloud storage (supported
     * when opened, expired or in use) and, on a camera with a 4G data plan, the plan.
     */
    @Override
    protected void buildContent() {
        addTitle(mDevId);
        SysAbilityManager abilities = SysAbilityManager.getInstance();
        abilities.isSupports(getContext(), mDevId, true, (supports, isFromServer) -> {
            int cloud = supports == null ? 0 : abilities.getDevCloudStorageState(supports);
            addItem(FunSDK.TS("TR_Cloud_Storage"), () -> mListener.onClickCloudServer("xmc.css", "xmc.css.vid.support", cloud == 1 || cloud == 2, cloud == 2));
            if (supports != null && Boolean.TRUE.equals(supports.get("net.cellular.support"))) {
                addItem(FunSDK.TS("TR_4G_Data"), () -> mListener.onClickCloudServer("net.cellular", "net.cellular.support", true, false));
            }
        });
    }
}
