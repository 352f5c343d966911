package com.manager.db;


import com.basic.G;
import com.lib.FunSDK;
import com.lib.Mps.SMCInitInfo;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.MsgContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the camera vendor's SDK (not served by any registry): the user's device list as
 * FunSDK holds it (SysGetDevList), with what the app learnt about each device: its state, its
 * SystemInfo and whether it is a low-power device that sleeps.
 */
public class DevDataCenter {
    /** Device types that sleep between uses and are woken first: the doorbell and the door lock. */
    private static final Set<Integer> LOW_POWER_DEV_TYPES = new HashSet<>(Arrays.asList(21, 26));
    /** FunSDK.GetDevState type of the relay (RPS) link. */
    private static final int DEV_STATE_TYPE_RPS = 1;

    private static DevDataCenter instance;
    private final Map<String, XMDevInfo> devInfos = new HashMap<>();
    private final Map<String, SystemInfoBean> systemInfos = new HashMap<>();
    private final Set<String> lowPowerDevs = new HashSet<>();

    public static synchronized DevDataCenter getInstance() {
        if (instance == null) {
            instance = new DevDataCenter();
        }
        return instance;
    }

    public List<String> getDevList() {
        List<String> devIds = new ArrayList<>();
        for (SDBDeviceInfo info : FunSDK.SysGetDevList()) {
            devIds.add(info.getSN());
        }
        return devIds;
    }

    /** The device from the user's list, or null when the user has not added it. */
    public XMDevInfo getDevInfo(String devId) {
        for (SDBDeviceInfo info : FunSDK.SysGetDevList()) {
            if (info.getSN().equals(devId)) {
                XMDevInfo devInfo = devInfos.get(devId);
                if (devInfo == null) {
                    devInfo = new XMDevInfo(info, FunSDK.GetDevState(devId, 0), newDevStateInfo(devId, 0));
                    devInfos.put(devId, devInfo);
                } else {
                    devInfo.setSdbDevInfo(info);
                    // The list says whether the device is online now; a state learnt before (a sleep
                    // state too) stands while it agrees.
                    if (info.isOnline != (devInfo.getDevState() != 0)) {
                        devInfo.setDevState(info.isOnline ? 1 : 0);
                    }
                }
                return devInfo;
            }
        }
        devInfos.remove(devId);
        return null;
    }

    public static DevStateInfo newDevStateInfo(String devId, int devStateMask) {
        return new DevStateInfo(devStateMask, FunSDK.GetDevState(devId, DEV_STATE_TYPE_RPS) > 0);
    }

    public SystemInfoBean getSystemInfo(String devId) {
        return systemInfos.get(devId);
    }

    /** Keeps the device's SystemInfo from a FunSDK config answer (pData JSON). */
    public void setSystemInfo(String devId, MsgContent ex) {
        HandleConfigData<SystemInfoBean> configData = new HandleConfigData<>();
        if (configData.getDataObj(G.ToString(ex.pData), SystemInfoBean.class)) {
            systemInfos.put(devId, configData.getObj());
        }
    }

    /** Marks a device as one that sleeps and must be woken. */
    public void setLowPowerDev(String devId) {
        lowPowerDevs.add(devId);
    }

    public boolean isLowPowerDev(String devId) {
        XMDevInfo devInfo = getDevInfo(devId);
        return lowPowerDevs.contains(devId) || devInfo != null && isLowPowerDevByDevType(devInfo.getDevType());
    }

    public boolean isLowPowerDevByDevType(int devType) {
        return LOW_POWER_DEV_TYPES.contains(devType);
    }

    /** The push (MPS) client is not initialised in the stand-in, so there is no init info. */
    public SMCInitInfo getSmcInitInfo() {
        return null;
    }
}
