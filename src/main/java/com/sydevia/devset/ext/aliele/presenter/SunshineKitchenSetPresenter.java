/*
 * Keeps the device's GB28181 section as one JSON object. The constructor registers with FunSDK and
 * requests the section. OnFunSDKResult stores the reply and reports its Enable flag, and the
 * getters read single fields from the stored object. saveConfig changes only Enable and writes the
 * whole stored object back, so the other fields go out as last read.
 */
package com.sydevia.devset.ext.aliele.presenter;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.lib.EUIMSG;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.sydevia.devset.ext.aliele.contract.SunshineKitchenSetContract;

/**
 * Reads the device's GB28181 (SIP) config for the sunshine-kitchen screen and writes its switch
 * back; the fields are shown as the device holds them.
 */
public class SunshineKitchenSetPresenter implements IFunSDKResult {
    /**
     * Names the config both in requests and as the key of the section in the reply.
     */
    private static final String GB28181_CFG = "NetWork.GB28181";
    private final String devId;
    private final SunshineKitchenSetContract.ISunshineKitchenView view;
    private final int userId;
    /**
     * Starts empty, so the getters return null and the switch reads false until a read succeeds.
     */
    private JSONObject config = new JSONObject();

    public SunshineKitchenSetPresenter(String devId, SunshineKitchenSetContract.ISunshineKitchenView view) {
        this.devId = devId;
        this.view = view;
        // Registers this object for results; the returned id goes into every later FunSDK call.
        this.userId = FunSDK.GetId(0, this);
        // The read starts as soon as the presenter is built, before any view call.
        FunSDK.DevGetConfigByJson(userId, devId, GB28181_CFG, 4096, -1, 8000, 0);
    }

    public void saveConfig(boolean enable) {
        // Edits the stored object in place, so a failed save still leaves Enable changed here.
        config.put("Enable", enable);
        FunSDK.DevSetConfigByJson(userId, devId, GB28181_CFG,
                HandleConfigData.getSendData(GB28181_CFG, "0x08", config), -1, 8000, 0);
    }

    public String getServerNo() {
        return config.getString("ServerID");
    }

    public String getServerDNS() {
        return config.getString("ServerDomain");
    }

    public String getServerIP() {
        return config.getString("ServerIP");
    }

    public String getServerPort() {
        return config.getString("ServerPort");
    }

    public String getDeviceNo() {
        return config.getString("DeviceID");
    }

    public String getPort() {
        return config.getString("LocalPort");
    }

    public String getConnectPwd() {
        return config.getString("Password");
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        if (msg.what == EUIMSG.DEV_GET_JSON) {
            // A failed or empty read keeps the previous config, but its Enable is still reported:
            // false on the first load.
            if (msg.arg1 >= 0 && msgContent.pData != null) {
                // The reply wraps the section under the config name as its key.
                JSONObject cfg = JSON.parseObject(G.ToString(msgContent.pData)).getJSONObject(GB28181_CFG);
                if (cfg != null) {
                    config = cfg;
                }
            }
            view.onUpdateGB28181Switch(config.getBooleanValue("Enable"));
        } else if (msg.what == EUIMSG.DEV_SET_JSON) {
            // Any non-negative result counts as saved.
            view.onSaveConfigResult(msg.arg1 >= 0);
        }
        return 0;
    }
}
