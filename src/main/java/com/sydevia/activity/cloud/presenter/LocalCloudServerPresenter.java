/*
 * Shows the SDK's full device list to the view at once, then asks the ability manager about every
 * device and reports only those whose locally cached abilities enable xmc.css.vid.support or
 * net.cellular.support. Each answer goes into an array slot at its device's index, so the final
 * lists keep device-list order whatever order the callbacks come back in. A shared countdown calls
 * publish once, after the last answer. The filtered devices stay available to
 * getSupportCloudSimpleDevList, and setCloudAdNeverShow stores a separate boolean in settings.
 */
package com.sydevia.activity.cloud.presenter;

import com.jf.arms.app.BaseApplication;
import com.jf.arms.utils.SPUtil;
import com.lib.FunSDK;
import com.lib.sdk.bean.SysDevAbilityInfoBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.sysability.SysAbilityManager;
import com.sydevia.activity.cloud.contract.LocalCloudServerContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the capability server, device by device, which of the user's devices have cloud storage or
 * cellular data, and hands the view those in the order of the device list. The stand-in cloud
 * server has no ads to show.
 */
public class LocalCloudServerPresenter {
    /**
     * Settings key under which setCloudAdNeverShow stores its flag.
     */
    private static final String CLOUD_AD_NEVER_SHOW = "cloud_ad_never_show";
    private final LocalCloudServerContract.ILocalCloudServerView view;
    /**
     * Each publish replaces this list rather than changing it, so a list handed out earlier never
     * changes afterwards. It stays empty until the first publish.
     */
    private List<SDBDeviceInfo> supportCloudDevs = new ArrayList<>();

    public LocalCloudServerPresenter(LocalCloudServerContract.ILocalCloudServerView view) {
        this.view = view;
    }

    public void updateSupportCloudDevList(boolean isShowBusinessIcon) {
        List<SDBDeviceInfo> devs = FunSDK.SysGetDevList();
        view.onUpdateDevListResult(devs);
        // One slot per device index. A slot stays null unless that device qualifies, which is how
        // publish tells kept devices from dropped ones.
        SysDevAbilityInfoBean[] abilities = new SysDevAbilityInfoBean[devs.size()];
        // A one-element array so the lambdas can decrement a shared count. It starts at the number
        // of devices.
        int[] pending = {devs.size()};
        // With no devices no callback ever arrives, so publish is called here to give the view an
        // empty result.
        if (devs.isEmpty()) {
            publish(devs, abilities, isShowBusinessIcon);
        }
        for (int i = 0; i < devs.size(); i++) {
            int index = i;
            String devId = devs.get(i).getSN();
            SysAbilityManager.getInstance().isSupports(BaseApplication.getInstance(), devId, true, (result, isFromServer) -> {
                // The ability is read from the local cache after the answer; result only has to be
                // non-null. Both keys default to false, so a device without either key is left
                // out.
                SysDevAbilityInfoBean ability = SysAbilityManager.getInstance().getSysDevAbilityFromLocal(devId);
                if (result != null && ability != null && (ability.isConfigSupport("xmc.css.vid.support", false)
                        || ability.isConfigSupport("net.cellular.support", false))) {
                    abilities[index] = ability;
                }
                // For example, with three devices the count goes 3→2→1→0, and the third answer,
                // from whichever device, publishes exactly once.
                if (--pending[0] == 0) {
                    publish(devs, abilities, isShowBusinessIcon);
                }
            }, "xmc.service", "net.cellular");
        }
    }

    /**
     * Walks the slots in index order. For example, slots [a0, null, a2] give abilities [a0, a2]
     * and devices [d0, d2], so equal positions in the two lists describe the same device.
     */
    private void publish(List<SDBDeviceInfo> devs, SysDevAbilityInfoBean[] abilities, boolean isShowBusinessIcon) {
        List<SysDevAbilityInfoBean> list = new ArrayList<>();
        List<SDBDeviceInfo> simple = new ArrayList<>();
        for (int i = 0; i < abilities.length; i++) {
            if (abilities[i] != null) {
                list.add(abilities[i]);
                simple.add(devs.get(i));
            }
        }
        supportCloudDevs = simple;
        view.onUpdateSupportCloudDevListResult(list, isShowBusinessIcon);
    }

    /** The devices of the last update that have a cloud service. */
    public List<SDBDeviceInfo> getSupportCloudSimpleDevList() {
        return supportCloudDevs;
    }

    public void setCloudAdNeverShow(boolean neverShow) {
        SPUtil.getInstance(BaseApplication.getInstance()).setSettingParam(CLOUD_AD_NEVER_SHOW, neverShow);
    }
}
