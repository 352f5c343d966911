package com.manager.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_ChannelNameConfigAll;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.config.DevConfigManager;
import com.manager.device.media.monitor.MonitorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the camera vendor's SDK (not served by any registry): the device manager. Every
 * call goes to FunSDK under this manager's user id and its answer comes back to the caller's
 * listener on the main looper.
 */
public class DeviceManager implements IFunSDKResult {
    private static final int LOGIN = 0;
    private static final int WAKE_LOGIN = 1;
    private static final int RESULT = 2;
    private static final int CHANNEL_INFO = 3;
    private static final int SEARCH = 4;
    private static final int WIFI_CONFIG = 5;
    private static final int SEARCH_TIMEOUT = 5000;

    public interface OnDevManagerListener<T> {
        void onSuccess(String devId, int operationType, T result);

        void onFailed(String devId, int msgId, String jsonName, int errorId);
    }

    public interface OnSearchLocalDevListener {
        void onSearchLocalDevResult(List<XMDevInfo> devList);
    }

    private static DeviceManager instance;
    private final int userId = FunSDK.RegUser(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<Request> requests = new SparseArray<>();
    private final Map<String, DevConfigManager> configManagers = new HashMap<>();
    private OnSearchLocalDevListener searchListener;
    private OnSearchLocalDevListener wifiConfigListener;
    private int seq;

    private static class Request {
        final int type;
        final String devId;
        final String jsonName;
        final OnDevManagerListener listener;

        Request(int type, String devId, String jsonName, OnDevManagerListener listener) {
            this.type = type;
            this.devId = devId;
            this.jsonName = jsonName;
            this.listener = listener;
        }
    }

    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /** Tells listener the outcome of a FunSDK answer: arg1 below 0 fails with that error. */
    public static void notifyResult(String devId, String jsonName, OnDevManagerListener listener,
                                    Message msg, MsgContent ex, Object result) {
        if (listener == null) {
            return;
        }
        if (listener instanceof DevConfigManager.OnDevConfigResultListener) {
            ((DevConfigManager.OnDevConfigResultListener) listener).onFunSDKResult(msg, ex);
        }
        if (msg.arg1 < 0) {
            listener.onFailed(devId, msg.what, jsonName, msg.arg1);
        } else {
            listener.onSuccess(devId, msg.what, result);
        }
    }

    private int send(int type, String devId, String jsonName, OnDevManagerListener listener) {
        requests.put(++seq, new Request(type, devId, jsonName, listener));
        return seq;
    }

    public MonitorManager createMonitorPlayer(ViewGroup playView) {
        return new MonitorManager(playView, null);
    }

    public MonitorManager createMonitorPlayer(ViewGroup playView, String devId) {
        return new MonitorManager(playView, devId);
    }

    public DevConfigManager getDevConfigManager(String devId) {
        DevConfigManager manager = configManagers.get(devId);
        if (manager == null) {
            manager = DevConfigManager.create(devId);
            configManagers.put(devId, manager);
        }
        return manager;
    }

    /**
     * Logs in by reading the device's SystemInfo (kept in DevDataCenter), which needs a reachable
     * device and its password.
     */
    public void loginDev(String devId, OnDevManagerListener listener) {
        FunSDK.DevGetConfigByJson(userId, devId, "SystemInfo", 1024, -1, 8000,
                send(LOGIN, devId, "SystemInfo", listener));
    }

    /** Wakes a sleeping low-power device, then logs in. */
    public void loginDevByLowPower(String devId, OnDevManagerListener listener) {
        FunSDK.DevWakeUp(userId, devId, send(WAKE_LOGIN, devId, null, listener));
    }

    public void logoutDev(String devId) {
        FunSDK.DevLogout(userId, devId, 0);
    }

    /** Searches the LAN; listener gets the devices found, each with its serial number, name and type. */
    public void searchLanDevice(OnSearchLocalDevListener listener) {
        searchListener = listener;
        FunSDK.DevSearchDevice(userId, SEARCH_TIMEOUT, send(SEARCH, null, null, null));
    }

    /** Gives the router's Wi-Fi to the devices waiting for it; listener gets those that joined (null: none answered). */
    public void startQuickSetWiFi(String ssid, String pwd, OnSearchLocalDevListener listener) {
        wifiConfigListener = listener;
        FunSDK.DevStartWifiConfig(userId, ssid, pwd, SEARCH_TIMEOUT, send(WIFI_CONFIG, null, null, null));
    }

    public void setLocalDevPwd(String devId, String userName, String pwd) {
        FunSDK.DevSetLocalPwd(devId, userName, pwd);
    }

    public void modifyDevName(String devId, String devName, OnDevManagerListener listener) {
        XMDevInfo devInfo = DevDataCenter.getInstance().getDevInfo(devId);
        SDBDeviceInfo sdbDevInfo = devInfo != null ? devInfo.getSdbDevInfo() : new SDBDeviceInfo();
        G.SetValue(sdbDevInfo.st_0_Devmac, devId);
        G.SetValue(sdbDevInfo.st_1_Devname, devName);
        FunSDK.SysChangeDevInfo(userId, G.ObjToBytes(sdbDevInfo), "", "", send(RESULT, devId, null, listener));
    }

    /** oldPwd may already be a digest, written "MD5_" + digest. */
    public void modifyDevPwd(String devId, String userName, String oldPwd, String newPwd, OnDevManagerListener listener) {
        JSONObject json = new JSONObject();
        json.put("EncryptType", "MD5");
        json.put("NewPassWord", FunSDK.DevMD5Encrypt(newPwd));
        json.put("PassWord", oldPwd != null && oldPwd.startsWith("MD5_") ? oldPwd.substring(4) : FunSDK.DevMD5Encrypt(oldPwd));
        json.put("SessionID", "0x1");
        json.put("UserName", userName);
        FunSDK.DevSetConfigByJson(userId, devId, "ModifyPassword", json.toJSONString(), -1, 8000,
                send(RESULT, devId, "ModifyPassword", listener));
    }

    /** Answers whether the device reports the ability at this path, e.g. NetServerFunction, WifiRouteSignalLevel. */
    public void getDevAbility(String devId, OnDevManagerListener<Boolean> listener, String... abilityPath) {
        boolean support = FunSDK.GetDevAbility(devId, String.join("/", abilityPath)) > 0;
        handler.post(() -> listener.onSuccess(devId, 0, support));
    }

    /** Answers the device's channel names, with the channel count in nChnCount. */
    public void getChannelInfo(String devId, DevConfigManager.OnDevConfigResultListener listener) {
        FunSDK.DevGetChnName(userId, devId, "", "", send(CHANNEL_INFO, devId, null, listener));
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        Request request = requests.get(ex.seq);
        if (request == null) {
            return 0;
        }
        requests.remove(ex.seq);
        if (request.type == WAKE_LOGIN && msg.arg1 >= 0) {
            loginDev(request.devId, request.listener);
            return 0;
        }
        if (request.type == SEARCH || request.type == WIFI_CONFIG) {
            (request.type == SEARCH ? searchListener : wifiConfigListener)
                    .onSearchLocalDevResult(msg.arg1 < 0 ? null : parseSearchResult(G.ToString(ex.pData)));
            return 0;
        }
        if (request.type == LOGIN && msg.arg1 >= 0) {
            DevDataCenter.getInstance().setSystemInfo(request.devId, ex);
        }
        Object result = G.ToString(ex.pData);
        if (request.type == CHANNEL_INFO && msg.arg1 >= 0) {
            SDK_ChannelNameConfigAll channels = new SDK_ChannelNameConfigAll();
            if (ex.pData != null) {
                G.BytesToObj(channels, ex.pData);
            }
            channels.nChnCount = ex.arg3;
            result = channels;
        }
        notifyResult(request.devId, request.jsonName, request.listener, msg, ex, result);
        return 0;
    }

    /** Reads the search answer, a JSON array of {"SN", "DevName", "DevType"[, "Pid", "Mac"]}. */
    private static List<XMDevInfo> parseSearchResult(String json) {
        List<XMDevInfo> devList = new ArrayList<>();
        JSONArray array = JSON.parseArray(json);
        for (int i = 0; array != null && i < array.size(); i++) {
            JSONObject dev = array.getJSONObject(i);
            SDBDeviceInfo info = new SDBDeviceInfo();
            G.SetValue(info.st_0_Devmac, dev.getString("SN"));
            G.SetValue(info.st_1_Devname, dev.getString("DevName"));
            info.st_7_nType = dev.getIntValue("DevType");
            XMDevInfo devInfo = new XMDevInfo(info, 1, DevDataCenter.newDevStateInfo(info.getSN(), 0));
            devInfo.setPid(dev.getString("Pid"));
            devInfo.setMac(dev.getString("Mac"));
            devList.add(devInfo);
        }
        return devList;
    }
}
