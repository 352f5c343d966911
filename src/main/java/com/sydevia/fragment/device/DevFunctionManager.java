/*
 * Caches each device's SystemFunction config and hands it to a listener. The single instance is
 * created on the first getInstance call. getSysFunction answers from the cache right away, or else
 * requests the config through FunSDK with devId.hashCode() as its sequence. OnFunSDKResult parses
 * the reply, caches it and notifies the listener stored by the most recent request.
 */
package com.sydevia.fragment.device;

import android.os.Message;
import android.util.SparseArray;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemFunctionBean;

import java.util.HashMap;

public class DevFunctionManager implements IFunSDKResult {

    private static DevFunctionManager manager;

    private int userId;
    /**
     * Only one listener is kept; each uncached request replaces it, so a reply for an earlier
     * device goes to the latest caller.
     */
    private OnDevFunctionListener devFunctionListener;
    /**
     * Maps the request sequence (devId.hashCode()) back to the device id.
     */
    private SparseArray<String> devIds;
    private HashMap<String, SystemFunctionBean> sysFunctions;

    private DevFunctionManager() {
        this.devIds = new SparseArray<String>();
        this.sysFunctions = new HashMap<String, SystemFunctionBean>();
    }

    public static DevFunctionManager getInstance() {
        if (manager == null) {
            manager = new DevFunctionManager();
        }
        return manager;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Only SystemFunction replies are handled; a failed get reports null to the listener and
        // caches nothing.
        if (StringUtils.contrast("SystemFunction", msgContent.str)) {
            String devId = devIds.get(msgContent.seq, null);
            if (msg.arg1 >= 0) {// 获取成功
                HandleConfigData<SystemFunctionBean> data = new HandleConfigData<SystemFunctionBean>();
                if (data.getDataObj(G.ToString(msgContent.pData), SystemFunctionBean.class)) {
                    SystemFunctionBean sysInfo = (SystemFunctionBean) data.getObj();
                    // Only non-null results are cached, so getSysFunction never finds a null
                    // entry.
                    if (null != devId && null != sysInfo) {
                        sysFunctions.put(devId, sysInfo);
                        if (devFunctionListener != null) {
                            devFunctionListener.onDevFunction(devId, sysInfo);
                        }
                    }
                }
            } else {
                if (devFunctionListener != null) {
                    devFunctionListener.onDevFunction(devId, null);
                }
            }
        }
        return 0;
    }

    public interface OnDevFunctionListener {
        void onDevFunction(String devId, SystemFunctionBean sysBean);

    }

    /**
     * With no in-flight guard, each call made before the reply arrives sends another request.
     */
    private void updateSysFunction(String devId, OnDevFunctionListener listener) {
        if (devId == null) return;
        this.devFunctionListener = listener;
        userId = FunSDK.GetId(userId, this);
        if (devIds.get(devId.hashCode()) == null)
            devIds.append(devId.hashCode(), devId);
        if (!sysFunctions.containsKey(devId)) {
            FunSDK.DevGetConfigByJson(userId, devId, "SystemFunction", 1024, -1, 8 * 1000, devId.hashCode());
        }
    }

    /**
     * A cache hit calls the listener synchronously; a miss sends a request and answers later
     * through OnFunSDKResult.
     */
    public void getSysFunction(String devId, OnDevFunctionListener listener) {
        if (sysFunctions.containsKey(devId)) {
            SystemFunctionBean sysFun = sysFunctions.get(devId);
            if (sysFun != null && listener != null) {
                listener.onDevFunction(devId, sysFun);
            }
        } else {
            updateSysFunction(devId, listener);
        }
    }
}
