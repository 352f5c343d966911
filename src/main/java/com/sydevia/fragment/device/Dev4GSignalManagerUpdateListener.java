package com.sydevia.fragment.device;

import com.lib.FunSDK;
import com.lib.sdk.bean.SystemFunctionBean;

/**
 * Handles a device function query result for Dev4GSignalManager, as its updateDevSignal does, for
 * the device id captured at construction.
 */
public final class Dev4GSignalManagerUpdateListener implements DevFunctionManager.OnDevFunctionListener {
    public final Dev4GSignalManager manager;
    public final String devId;

    public Dev4GSignalManagerUpdateListener(Dev4GSignalManager manager, String devId) {
        this.manager = manager;
        this.devId = devId;
    }

    @Override
    public final void onDevFunction(String sn, SystemFunctionBean functionBean) {
        // A device with 4G signal support is asked for its 4G info under the reported sn (its
        // hashCode as seq); otherwise the captured devId is reported as not supporting it.
        if (functionBean != null && functionBean.NetServerFunction.Net4GSignalLevel) {
            manager.userId = FunSDK.GetId(manager.userId, manager);
            if (manager.devIds.get(sn.hashCode()) == null) {
                manager.devIds.append(sn.hashCode(), sn);
            }
            FunSDK.DevCmdGeneral(manager.userId, sn, 1020, "4GInfo", 0, 8000, null, 0, sn.hashCode());
        } else {
            manager.dealWithCallback(devId, false, -1);
        }
    }
}
