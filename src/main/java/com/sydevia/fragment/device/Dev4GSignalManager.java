/*
 * Tracks the 4G signal level of devices and pushes it to registered listeners. updateDevSignal
 * checks that the device is online, asks DevFunctionManager for its feature set and, when 4G
 * signal reporting is supported, sends a "4GInfo" command through FunSDK using the device id's
 * hash as the sequence number. OnFunSDKResult maps that sequence back to the id, parses the reply,
 * caches it and passes the level to every listener. A single lazily created instance holds the
 * cache, the listener map and the first-update guard.
 */
package com.sydevia.fragment.device;

import android.os.Message;
import android.util.SparseArray;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.Dev4GInfoBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.db.DevDataCenter;
import com.mobile.main.DataCenter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Dev4GSignalManager implements IFunSDKResult {

    int userId;

    /**
     * Keyed by devId.hashCode(), the same value passed as the command sequence, so a reply's seq
     * finds its device id; for a given hash the first id appended is kept.
     */
    SparseArray<String> devIds;//devId hashCode : sn

    private HashMap<String, Dev4GInfoBean> dev4GInfos;

    /**
     * Ids already queried; first-update requests for these ids are skipped until setNeedUpdate
     * clears the map.
     */
    private HashMap<String, Boolean> isCanNotUpdateMap;

    private long updateTime;

    private DevFunctionManager devFunctionManager;

    /**
     * Keyed by listener.hashCode(), so registering the same listener twice leaves one entry and
     * removal needs no identity search.
     */
    private HashMap<Integer, OnDevSignalListener> devSignalListenerHashMap;

    private static Dev4GSignalManager instance;

    private static final long DELAY_TIME = 10 * 1000;

    public interface OnDevSignalListener {
        void onDevSignal(String id, boolean isSupport, int level);
    }

    private Dev4GSignalManager() {
        // Registers this object as the FunSDK result receiver; the returned id is what later
        // commands are sent under.
        userId = FunSDK.GetId(userId, this);
        devIds = new SparseArray<>();
        dev4GInfos = new HashMap<>();
        isCanNotUpdateMap = new HashMap<>();
        devFunctionManager = DevFunctionManager.getInstance();
        devSignalListenerHashMap = new HashMap<>();
    }

    /**
     * Used for both outcomes: isSupport false with level -1 reports an unsupported device or a
     * failed query.
     */
    void dealWithCallback(String id, boolean isSupport, int level) {
        if (devSignalListenerHashMap != null) {
            Set<Map.Entry<Integer, OnDevSignalListener>> entrySet = devSignalListenerHashMap.entrySet();
            for (Map.Entry<Integer, OnDevSignalListener> entry : entrySet) {
                OnDevSignalListener listener = entry.getValue();
                if (listener != null)
                    listener.onDevSignal(id, isSupport, level);
            }
        }
    }

    public static Dev4GSignalManager getInstance() {
        if (instance == null) {
            instance = new Dev4GSignalManager();
        }
        return instance;
    }

    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        try {
            String devId = devIds.get(msgContent.seq);
            if (devId != null) {
                // A negative arg1 is taken as a failed command and falls through to the
                // unsupported callback.
                if (message.arg1 >= 0 && StringUtils.contrast(msgContent.str, "4GInfo")) {
                    String jsonStr = G.ToString(msgContent.pData);
                    HandleConfigData data = new HandleConfigData();
                    if (data.getDataObj(jsonStr, Dev4GInfoBean.class)) {
                        Dev4GInfoBean dev4GInfoBean = (Dev4GInfoBean) data.getObj();
                        if (dev4GInfoBean != null) {
                            dev4GInfos.put(devId, dev4GInfoBean);
                            int signal = dev4GInfoBean.getSignalLevel();
                            // The SDK level is shifted before reporting: -1 becomes 0, 0 becomes
                            // 1, 3 becomes 4.
                            if (signal < 0) {
                                signal = 0;
                            } else {
                                signal += 1;
                            }
                            dealWithCallback(devId, true, signal);
                            return 0;
                        }
                    }
                }
                // Reached on an SDK error, a reply for another command or JSON that does not parse
                // into Dev4GInfoBean.
                dealWithCallback(devId, false, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads only the cache filled by OnFunSDKResult and applies the same level shift; -1 means no
     * reply has been cached for this id.
     */
    public int getDevSignal(String id) {
        if (dev4GInfos.containsKey(id)) {
            Dev4GInfoBean dev4GInfoBean = dev4GInfos.get(id);
            if (dev4GInfoBean != null) {
                int signal = dev4GInfoBean.getSignalLevel();
                if (signal < 0) {
                    signal = 0;
                } else {
                    signal = signal + 1;
                }
                return signal;
            }
        }
        return -1;
    }

    /**
     * Becomes true only after a successful 4GInfo reply for the id; it never sends a query itself.
     */
    public boolean isSupport(String id) {
        if (dev4GInfos.containsKey(id)) {
            return true;
        }
        return false;
    }

    public void removeOnDevSignalListener(OnDevSignalListener listener) {
        if (listener != null) {
            devSignalListenerHashMap.remove(listener.hashCode());
        }
    }

    public void setNeedUpdate() {
        // Throttles clearing: if the last clear was 5 s ago nothing happens, if 11 s ago the guard
        // map is emptied and the timer restarts.
        if (System.currentTimeMillis() - updateTime > DELAY_TIME) {
            isCanNotUpdateMap.clear();
            updateTime = System.currentTimeMillis();
        }
    }

    public void setOnDevSignalListener(OnDevSignalListener listener) {
        if (listener != null) {
            devSignalListenerHashMap.put(listener.hashCode(), listener);
        }
    }

    public void updateDevSignal(String id, boolean isFristUpdate) {
        if (id == null) {
            return;
        }
        SDBDeviceInfo sdbDeviceInfo = DataCenter.getInstance().getDBDeviceInfo(id);
        if (sdbDeviceInfo != null && sdbDeviceInfo.isOnline) {
            DevDataCenter dataCenter = DevDataCenter.getInstance();
            int type = sdbDeviceInfo.st_7_nType;
            // Low-power devices are queried only on explicit non-first updates.
            if (dataCenter.isLowPowerDevByDevType(type) && isFristUpdate) {
                return;
            }
            // Non-first calls always query; first calls query only ids not yet marked.
            if (!isFristUpdate || !isCanNotUpdateMap.containsKey(id)) {
                isCanNotUpdateMap.put(id, true);
                devFunctionManager.getSysFunction(id, (String devId, SystemFunctionBean systemFunctionBean) -> {
                    if (systemFunctionBean != null) {
                        if (systemFunctionBean.NetServerFunction.Net4GSignalLevel) {
                            // Re-registers before sending so the command goes out under a valid
                            // handler id.
                            userId = FunSDK.GetId(userId, this);
                            if (devIds.get(devId.hashCode()) == null) {
                                devIds.append(devId.hashCode(), devId);
                            }
                            // The final argument, devId.hashCode(), comes back as msgContent.seq
                            // in OnFunSDKResult.
                            FunSDK.DevCmdGeneral(userId, devId, 1020, "4GInfo", 0, 8000, null, 0, devId.hashCode());
                        } else {
                            dealWithCallback(id, false, -1);
                        }
                    } else {
                        dealWithCallback(id, false, -1);
                    }
                });
            }
        } else {
            // Offline or unknown devices produce no listener callback at all.
            return;
        }
    }
}
