package com.manager.device.config.shadow;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.basic.G;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the camera vendor's SDK (not served by any registry): reads device fields from the shadow server through FunSDK. */
public class DevShadowManager implements IFunSDKResult {
    private static final int TIMEOUT = 5000;
    private static DevShadowManager instance;
    private final int userId = FunSDK.RegUser(this);
    private final List<OnDevShadowManagerListener> listeners = new ArrayList<>();

    public static synchronized DevShadowManager getInstance() {
        if (instance == null) {
            instance = new DevShadowManager();
        }
        return instance;
    }

    public void addDevShadowListener(OnDevShadowManagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDevShadowListener(OnDevShadowManagerListener listener) {
        listeners.remove(listener);
    }

    public void getDevCfgsFromShadowService(String devId, String... fieldNames) {
        FunSDK.SysGetCfgsFormShadowServer(userId, devId, JSON.toJSONString(fieldNames), TIMEOUT, 0);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        if (msg.what == 5087) {
            for (OnDevShadowManagerListener listener : new ArrayList<>(listeners)) {
                listener.onDevShadowConfigResult(ex.str, G.ToString(ex.pData), msg.arg1);
            }
        }
        return 0;
    }
}
