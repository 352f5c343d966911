/*
 * Wraps device requests made through FunSDK and returns their results through IDRCallback. The
 * constructor registers the object with FunSDK and keeps the returned userId for every request.
 * Each request stores its callback in a map under a fixed key and then calls the SDK.
 * OnFunSDKResult later picks that callback by message type and config name and passes it to a
 * result helper. Each key holds one callback, so a second request for the same key replaces the
 * first before its reply arrives.
 */
package com.sydevia.devset.idr;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.bean.SystemInfoBean;

import java.util.HashMap;
import java.util.Map;

public class BaseRepository implements IFunSDKResult {
    /**
     * Key in setListeners under which the wake-up callback waits.
     */
    private static final String IDR_WAKE_UP = "IDR_WAKE_UP";
    protected HandleConfigData handleConfigData;
    protected int userId;
    private boolean isWeakUp;
    /**
     * Callbacks for get requests, keyed by config name ("SystemInfo", "SystemFunction"). Set-style
     * requests such as wake-up use setListeners.
     */
    protected Map<String, IDRCallback> getListeners;
    protected Map<String, IDRCallback> setListeners;

    public BaseRepository() {
        this.userId = FunSDK.RegUser(this);
        this.handleConfigData = new HandleConfigData();
        this.getListeners = new HashMap<>();
        this.setListeners = new HashMap<>();
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        switch (msg.what) {
            // device config fetched as JSON
            case 5128: {
                if ("SystemInfo".equals(msgContent.str)) {
                    commonResultHandle(getListeners.get("SystemInfo"), msg, msgContent, SystemInfoBean.class);
                }
                if ("SystemFunction".equals(msgContent.str)) {
                    commonResultHandle(getListeners.get("SystemFunction"), msg, msgContent, SystemFunctionBean.class);
                }
                break;
            }
            // device wake-up result
            case 5142: {
                // A non-negative arg1 counts as awake, and isWeakUp reports the most recent
                // result.
                isWeakUp = msg.arg1 >= 0;
                IDRCallback callback = setListeners.get(IDR_WAKE_UP);
                simpleResultHandle(callback, msg, msgContent);
                break;
            }
            default:
                break;
        }

        return 0;
    }

    /**
     * A negative arg1 fails with the raw message so the view can map the SDK error. Otherwise
     * pData is parsed according to clazz: as a JSONObject, as a JSONArray, or as a bean through
     * handleConfigData. A bean that does not parse and a null payload each fail with their own
     * localized text and no message.
     */
    protected void commonResultHandle(IDRCallback callback, Message msg, MsgContent msgContent, Class<?> clazz) {
        if (msg.arg1 < 0) {
            defFailed(callback, msg, msgContent, null);
            return;
        }

        if (msgContent.pData != null) {
            if (JSONObject.class.isAssignableFrom(clazz)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(G.ToString(msgContent.pData));
                    defSuccess(callback, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (JSONArray.class.isAssignableFrom(clazz)) {
                JSONArray jsonArray = JSON.parseArray(G.ToString(msgContent.pData));
                defSuccess(callback, jsonArray);
            } else if (handleConfigData.getDataObj(G.ToString(msgContent.pData), clazz)) {
                defSuccess(callback, handleConfigData.getObj());
            } else {
                defFailed(callback, null, null, FunSDK.TS("Analyze_Config_Failed"));
            }
        } else {
            defFailed(callback, null, null, FunSDK.TS("get_config_f"));
        }
    }

    /**
     * A null callback makes this and defSuccess do nothing, for example when a result arrives
     * after onDestroy.
     */
    protected void defFailed(IDRCallback callback, Message msg, MsgContent msgContent, String msgStr) {
        if (callback != null)
            callback.onFailed(msg, msgContent, msgStr);
    }

    protected void defSuccess(IDRCallback callback, Object data) {
        if (callback != null)
            callback.onSuccess(data);
    }

    /**
     * The reply arrives as message 5128 with str "SystemFunction" and is parsed into
     * SystemFunctionBean.
     */
    public <T> void getSystemFunction(String devId, IDRCallback<T> callback) {
        getListeners.put("SystemFunction", callback);
        FunSDK.DevGetConfigByJson(userId, devId, "SystemFunction", 1024, -1, 8000, 0);
    }

    public <T> void getSystemInfo(String devId, int channel, IDRCallback<T> callback) {
        getListeners.put("SystemInfo", callback);
        FunSDK.DevGetConfigByJson(userId, devId, "SystemInfo", 8192, channel, 8000, 0);
    }

    /**
     * The reply arrives as message 5142 and also updates the isWeakUp flag.
     */
    public <T> void idrWakeUp(String devId, IDRCallback<T> callback) {
        setListeners.put(IDR_WAKE_UP, callback);
        FunSDK.DevWakeUp(userId, devId, 0);
    }

    public boolean isWeakUp() {
        return isWeakUp;
    }

    /**
     * The maps are cleared first so late results find no callback. The id is then unregistered and
     * set to -1, and later requests would carry that id.
     */
    public void onDestroy() {
        setListeners.clear();
        getListeners.clear();
        FunSDK.UnRegUser(userId);
        userId = -1;
    }

    /**
     * For results that carry no payload, success passes null data.
     */
    protected void simpleResultHandle(IDRCallback callback, Message msg, MsgContent msgContent) {
        if (msg.arg1 < 0) {
            defFailed(callback, msg, msgContent, null);
        } else {
            defSuccess(callback, null);
        }
    }

}
