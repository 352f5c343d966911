/*
 * Tracks connection state for each channel of many devices, keyed "devId:chn", and fans state
 * changes out to all registered listeners. States come from three sources. Device uploads are
 * started per device and owned by the Context class that started them. Shadow-server queries and
 * pushes arrive as 5087 and 5088. A "NetWork.ChnStatus" device command stores raw status strings
 * per device. getChnState reads the cache first, then the DSS channel state, then those stored
 * strings. The singleton is created lazily under a class lock. release stops every tracked upload
 * and server listener and discards the instance, so a later getInstance builds a new one.
 */
package com.sydevia.manager.device;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 通道状态处理管理类
 * 状态来源：
 * 1、主动发命令向设备查询通道状态
 * 2、向设备订阅，设备上传数据中获取
 * 3、向服务器订阅，服务器上传数据中获取
 */

public class DevChannelManager implements IFunSDKResult{

    /**
     * String forms of channel states. chnStateStrToInt maps them to the integer states that
     * listeners receive.
     */
    public static final String CHN_STATE_NONE = "None";
    public static final String CHN_STATE_CONNECTED = "Conneted";
    public static final String CHN_STATE_OFFLINE = "Offline";
    public static final String CHN_STATE_SLEEP = "Sleep";
    public static final String CHN_STATE_IP_LIMIT = "IpLimit";
    public static final String CHN_STATE_NO_LOGIN = "NoLogin";
    public static final String CHN_STATE_LOGIN_FAILED = "LoginFailed";
    public static final String CHN_STATE_NO_CONFIG = "NoConfig";
    public static final String CHN_STATE_NO_CONNECT = "NoConnect";

    private static DevChannelManager devChannelManager;

    private int mUserId;
    /**
     * Integer state per "devId:chn" key, written by the device-upload and shadow-server parsers.
     * getChnState reads it first.
     */
    private HashMap<String, Integer> chnStateMap;
    /**
     * Devices whose upload start succeeded (5135 with arg1 >= 0) and has not yet been stopped.
     * release sends a stop for each of them.
     */
    private ArrayList<String> listenerFromDev;
    /**
     * Maps a device ID to the class name of the Context that started its upload. Only that class
     * can stop it. While an entry exists, shadow-server pushes for that device are ignored.
     */
    private HashMap<String, String> needStopReceiveFromDevs;
    /**
     * Devices queried through getChnStateFromServer. startReceiveFromServer removes a device, and
     * release removes the server listener for those still present.
     */
    private ArrayList<String> listenerFromServer;
    /**
     * Listeners keyed by their hashCode, so a second listener with an equal hashCode is not added.
     */
    private HashMap<Integer, OnChannelListener> onChannelListeners;
    /**
     * Raw per-channel status strings from the "NetWork.ChnStatus" reply, indexed by channel. They
     * are used only when DSS gives no state.
     */
    private HashMap<String, String[]> chnStateP2p;

    private static final int LISTENER_TYPE_DEV = 0;
    private static final int LISTENER_TYPE_SERVER = 1;

    public interface OnChannelListener{
        /**
         * 通道状态，整形值
         * @param devId 设备ID
         * @param chn 通道
         * @param state {@link com.xm.device.idr.define.ChnStatus}
         * @param fromDevice 是否来自设备上传的数据
         */
        void onChannelState(String devId, int chn, int state, boolean fromDevice);
    }

    public static DevChannelManager getInstance() {
        synchronized (DevChannelManager.class) {
            if (devChannelManager == null) {
                devChannelManager = new DevChannelManager();
            }
            return devChannelManager;
        }
    }

    private DevChannelManager(){
        mUserId = FunSDK.GetId(mUserId,this);
        chnStateMap = new HashMap<>();
        listenerFromDev = new ArrayList<>();
        listenerFromServer = new ArrayList<>();
        onChannelListeners = new HashMap<>();
        needStopReceiveFromDevs = new HashMap<>();
        chnStateP2p = new HashMap<>();
    }

    /**
     * Returns 0 for a null or empty ID. A cached upload or server state takes precedence over the
     * DSS and P2P lookup.
     */
    public int getChnState(String devId, int chn){
        if (StringUtils.isStringNULL(devId)){
            return 0;
        }
        if (null != chnStateMap && chnStateMap.containsKey(getDevIdChnId(devId, chn))){
            return chnStateMap.get(getDevIdChnId(devId, chn));
        }
        return getChnDssStateToInt(devId, chn);
    }

    /**
     * DSS states 0 to 2 map to 4, -1 to 7, -2 to 1 and -3 to 2. It is queried only when
     * GetDevState(devId, 3) is positive. Any other result leaves 0, which triggers the fallback.
     * For example, with stored strings {"Connected", "Offline"}, channel 1 gives "Offline" and
     * returns 6, while channel 2 is out of range and stays 0.
     */
    public int getChnDssStateToInt(String devId, int chn){
        int chnStatus = 0;
        if (FunSDK.GetDevState(devId, 3) > 0){
            int state = FunSDK.GetDSSChannelState(devId, chn, 1);
            switch (state){
                case 0:
                case 1:
                case 2:
                    chnStatus = 4;
                    break;
                case -1:
                    chnStatus = 7;
                    break;
                case -2:
                    chnStatus = 1;
                    break;
                case -3:
                    chnStatus = 2;
                    break;
            }
        }
        // DSS无状态时使用P2P查询到的通道状态
        if (chnStatus == 0){
            if (null != chnStateP2p && chnStateP2p.containsKey(devId)){
                String[] strings = chnStateP2p.get(devId);
                if (strings != null && strings.length > chn){
                    chnStatus = getChnP2pStateToInt(strings[chn]);
                }
            }
        }
        return chnStatus;
    }

    /**
     * The query's sequence is devId.hashCode(). Its reply arrives as 5087 and is parsed like a
     * push.
     */
    public void getChnStateFromServer(String devId){
        if (mUserId == 0 || StringUtils.isStringNULL(devId)){
            return;
        }
        if (!listenerFromServer.contains(devId)){
            listenerFromServer.add(devId);
        }
        FunSDK.SysGetCfgsFormShadowServer(mUserId, devId, "[\"Channel:-1\"]", 5000, devId.hashCode());
    }

    /**
     * The first call for a device records the caller's class and starts the upload, then returns.
     * Later calls do not restart it. They replay the current state of every channel to all
     * listeners with fromDevice true. The channel count comes from DataCenter, and nothing is
     * replayed if the device is unknown there.
     */
    public void startReceiveFromDev(Context context, String devId){
        if (context == null){
            return;
        }
        if (mUserId == 0 || StringUtils.isStringNULL(devId)){
            return;
        }
        if (!needStopReceiveFromDevs.containsKey(devId)){
            needStopReceiveFromDevs.put(devId, context.getClass().getName());
            FunSDK.DevStartUploadData(mUserId, devId, 2, 0);
            return;
        }
        if (null == chnStateMap){
            return;
        }
        SDBDeviceInfo sdbDeviceInfo = DataCenter.getInstance().getDBDeviceInfo(devId);
        if (null == sdbDeviceInfo){
            return;
        }
        for (int i = 0; i < sdbDeviceInfo.getChnCount(); i++) {
            triggeredListener(devId, i, getChnState(devId, i), true);
        }
    }

    public void startReceiveFromServer(String devId){
        if (mUserId == 0 || StringUtils.isStringNULL(devId)){
            return;
        }
        if (listenerFromServer.contains(devId)){
            listenerFromServer.remove(devId);
        }
        // After registering the shadow listener, refreshDeviceDssState also sends the
        // "NetWork.ChnStatus" command. Its 5131 reply fills chnStateP2p.
        FunSDK.SysAddShadowServerListener(mUserId, devId, "Channel");
        refreshDeviceDssState(devId);
    }

    public void stopReceiveFromDev(Context context, String devId){
        if (context == null){
            return;
        }
        if (mUserId == 0 || StringUtils.isStringNULL(devId)){
            return;
        }
        String name = needStopReceiveFromDevs.get(devId);
        // A different Context class cannot stop an upload it did not start. The entry stays, and
        // pushes stay ignored.
        if (StringUtils.contrast(context.getClass().getName(), name)){
            FunSDK.DevStopUploadData(mUserId, devId, 2, 0);
            needStopReceiveFromDevs.remove(devId);
        }
    }

    public void stopReceiveFromServer(String devId){
        if (mUserId == 0){
            return;
        }
        if (StringUtils.isStringNULL(devId)){
            return;
        }
        FunSDK.SysRemoveShadowServerListener(devId);
    }

    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        switch (message.what){
            // 设备命令返回的通道状态
            case 5131:
                if (message.arg1 > 0) {
                    if (StringUtils.contrast(msgContent.str, "NetWork.ChnStatus")) {
                        // The command was sent with devId.hashCode() as its sequence. The device
                        // is recovered by that hash, and its SN keys the stored strings.
                        SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfoByHashCode(msgContent.seq);
                        if (null == deviceInfo) {
                            return 0;
                        }
                        parseChannelStateFromNetWork(deviceInfo.getSN(), G.ToString(msgContent.pData));
                    }
                }
                break;
            // 服务器查询结果
            case 5087:
                parseChannelStateFromServer(msgContent.str, G.ToString(msgContent.pData));
                break;
            // 服务器推送，设备订阅中时忽略
            case 5088:
                // While a device upload is owned for this device, server pushes are dropped so
                // they cannot overwrite device-reported states.
                if (null == needStopReceiveFromDevs || !needStopReceiveFromDevs.containsKey(msgContent.str)){
                    parseChannelStateFromServer(msgContent.str, G.ToString(msgContent.pData));
                }
                break;
            // 开始上传结果
            case 5135:
                if (message.arg1 >= 0){
                    if (!listenerFromDev.contains(msgContent.str)){
                        listenerFromDev.add(msgContent.str);
                    }
                }else {
                    // A failed start removes the ownership entry, so the next startReceiveFromDev
                    // call sends the start again instead of replaying.
                    if (null != needStopReceiveFromDevs){
                        synchronized (needStopReceiveFromDevs){
                            needStopReceiveFromDevs.remove(msgContent.str);
                        }
                    }
                }
                break;
            // 停止上传结果
            case 5136:
                if (message.arg1 >= 0){
                    if (listenerFromDev.contains(msgContent.str)){
                        listenerFromDev.remove(msgContent.str);
                    }
                }
                break;
            // 设备上传的数据
            case 5137:
                parseChannelStateFromDev(msgContent.str, G.ToString(msgContent.pData));
                break;
        }
        return 0;
    }

    public void addOnChannelListener(OnChannelListener onChannelListener){
        if (onChannelListeners != null && onChannelListener != null){
            if (!onChannelListeners.containsKey(onChannelListener.hashCode())){
                onChannelListeners.put(onChannelListener.hashCode(), onChannelListener);
            }
        }
    }

    public void removeOnChannelListener(OnChannelListener onChannelListener){
        if (onChannelListeners != null && onChannelListener != null){
            if (onChannelListeners.containsKey(onChannelListener.hashCode())){
                onChannelListeners.remove(onChannelListener.hashCode());
            }
        }
    }

    /**
     * Every non-null listener gets every change. There is no filtering by device.
     */
    private void triggeredListener(String devId, int chn, int state, boolean fromDev){
        if (onChannelListeners == null || onChannelListeners.isEmpty()){
            return;
        }
        Iterator<Map.Entry<Integer, OnChannelListener>> entries = onChannelListeners.entrySet().iterator();
        while (entries.hasNext()){
            Map.Entry<Integer, OnChannelListener> entry = entries.next();
            OnChannelListener onChannelListener = entry.getValue();
            if (onChannelListener != null){
                onChannelListener.onChannelState(devId, chn, state, fromDev);
            }
        }
    }

    private void parseChannelStateFromServer(String devId, String result){
        if (StringUtils.isStringNULL(result)) {
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            if (null != jsonObject && jsonObject.containsKey("Shadow")) {
                JSONObject shadow = jsonObject.getJSONObject("Shadow");
                if (null != shadow && shadow.containsKey("Body")) {
                    JSONObject shadowBody = shadow.getJSONObject("Body");
                    if (null != shadowBody && shadowBody.containsKey("Channel")) {
                        JSONObject channel = shadowBody.getJSONObject("Channel");
                        if (null != channel && channel.containsKey("sts")) {
                            Object sts = channel.get("sts");
                            if (sts instanceof String) {
                                // "sts" is a colon-separated list indexed by channel. For example,
                                // "4:6:x:0" notifies channel 0 as 4, channel 1 as 6 and channel 3
                                // as 0, and skips channel 2 because its text is not an integer.
                                String[] values = ((String) sts).split(":");
                                for (int i = 0; i < values.length; i++) {
                                    if (XUtils.isInteger(values[i])) {
                                        int state = Integer.parseInt(values[i]);
                                        System.out.println("devId:" + devId + "chnId:" + i + " chnState:" + state);
                                        // Listeners run before the cache write, so getChnState
                                        // inside a callback still returns the previous state. The
                                        // same order holds in parseChannelStateFromDev.
                                        triggeredListener(devId, i, state, false);
                                        chnStateMap.put(getDevIdChnId(devId, i), state);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void parseChannelStateFromDev(String devId, String result){
        if (StringUtils.isStringNULL(result)) {
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            if (null != jsonObject && jsonObject.containsKey("Status.DigitChn")) {
                JSONObject object = jsonObject.getJSONObject("Status.DigitChn");
                if (null != object){
                    // Each upload carries a single channel. An unknown or empty "DigitState" maps
                    // to 0.
                    int chn = object.getInteger("Channel");
                    String state = object.getString("DigitState");
                    System.out.println("devId:" + devId + "chnId:" + chn + " chnState:" + state);
                    int chnState = chnStateStrToInt(state);
                    triggeredListener(devId, chn, chnState, true);
                    chnStateMap.put(getDevIdChnId(devId, chn), chnState);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void parseChannelStateFromNetWork(String devId, String result){
        if (StringUtils.isStringNULL(result)){
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("NetWork.ChnStatus");
            if (null != jsonArray && jsonArray.size() > 0){
                // A reply with no array or an empty array leaves the previous strings in place.
                // Elements without "Status" are stored as "Offline".
                String[] strings = new String[jsonArray.size()];
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject object = (JSONObject)jsonArray.get(i);
                    if (null != object && object.containsKey("Status")){
                        strings[i] = object.getString("Status");
                    }else {
                        strings[i] = CHN_STATE_OFFLINE;
                    }
                }
                chnStateP2p.put(devId, strings);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private int getChnP2pStateToInt(String state){
        // Strings that match no case fall back to 4, unlike chnStateStrToInt, whose default is 0.
        int chnState = 4;
        switch (state){
            case "Connected":
                chnState = 4;
            break;
            case CHN_STATE_LOGIN_FAILED:
                chnState = 5;
            break;
            case CHN_STATE_NO_CONFIG:
                chnState = 1;
            break;
            case CHN_STATE_NO_CONNECT:
                chnState = 3;
            break;
            case CHN_STATE_NO_LOGIN:
                chnState = 2;
            break;
            case CHN_STATE_OFFLINE:
                chnState = 6;
            break;
        }
        return chnState;
    }

    private int chnStateStrToInt(String state){
        if (StringUtils.isStringNULL(state)){
            return 0;
        }
        int chnState = 0;
        switch (state){
            case CHN_STATE_CONNECTED:
                chnState = 4;break;
            case CHN_STATE_IP_LIMIT:
                chnState = 7;break;
            case CHN_STATE_LOGIN_FAILED:
                chnState = 5;break;
            case CHN_STATE_NO_CONFIG:
                chnState = 1;break;
            case CHN_STATE_NO_CONNECT:
                chnState = 3;break;
            case CHN_STATE_NO_LOGIN:
                chnState = 2;break;
            case CHN_STATE_OFFLINE:
                chnState = 6;break;
            case CHN_STATE_SLEEP:
                chnState = 8;break;
        }
        return chnState;
    }

    private String getDevIdChnId(String devId, int chn){
        return devId + ":" + chn;
    }

    private void refreshDeviceDssState(String devId){
        FunSDK.SysGetDevStateByType(mUserId, devId, 3, 0);
        // The last argument, devId.hashCode(), is what the 5131 handler uses to find the device
        // again.
        FunSDK.DevCmdGeneral(mUserId, devId, 1042, "NetWork.ChnStatus", -1, 4096, null, 5000, devId.hashCode());
    }

    /**
     * Both lists are set to null after their loops. The handle is zeroed, which makes the public
     * start and query methods return early. Clearing the singleton reference lets getInstance
     * build a fresh manager.
     */
    public void release(){
        if (null != listenerFromDev){
            ArrayList<String> temp = listenerFromDev;
            for (String devId : temp) {
                FunSDK.DevStopUploadData(mUserId, devId, 2, 0);
            }
            listenerFromDev = null;
        }
        if (null != listenerFromServer){
            ArrayList<String> temp = listenerFromServer;
            for (String devId : temp) {
                FunSDK.SysRemoveShadowServerListener(devId);
            }
            listenerFromServer = null;
        }
        FunSDK.UnRegUser(mUserId);
        mUserId = 0;
        devChannelManager = null;
        needStopReceiveFromDevs.clear();
    }
}
