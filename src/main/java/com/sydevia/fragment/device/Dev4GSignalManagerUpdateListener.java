package com.sydevia.fragment.device;

import com.lib.sdk.bean.SystemFunctionBean;

/**
 * Forwards a device function query result to Dev4GSignalManager for the device id captured at
 * construction.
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
        // Both the captured devId and the reported sn are passed, so the manager can compare them.
        this.manager._lambda$updateDevSignal$0$Dev4GSignalManager(this.devId, sn, functionBean);
    }
}
