/*
 * Tracks the online state of IoT sub-devices reported through FunSDK and passes each report on to
 * registered listeners. startUploadDate asks a device to begin reporting. A successful start reply
 * adds the device key to addedListenerList. Data replies are parsed into per-DevID states, stored
 * in mIOTStateMap and handed to every listener. getIOTState reads the last stored state, and
 * release stops reporting for each started device, drops all maps, unregisters the FunSDK id and
 * clears the shared instance.
 */
package com.sydevia.manager.device;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.OPTUpDataBean;
import com.lib.sdk.bean.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DevIOTStateManager implements IFunSDKResult {

    /**
     * 未知状态
     */
    public static final int IOT_STATE_UNKNOWN = 0;
    /**
     * 在线
     */
    public static final int IOT_STATE_ONLINE = 1;
    /**
     * 离线
     */
    public static final int IOT_STATE_OFFLINE = 2;

    /**
     * Keyed by the listener's hashCode, so registering the same listener again has no effect.
     */
    private Map<Integer, OnIOTStateListener> listenerMap;//注册监听
    /**
     * Last Status value seen for each DevID; later reports overwrite entries, and nothing is
     * removed until release.
     */
    private Map<String, Integer> mIOTStateMap;//远程-本地-配对状态
    /**
     * Device keys whose start request succeeded; release walks this list to send a stop for each
     * one.
     */
    private ArrayList<String> addedListenerList;//添加监听的列表
    /**
     * Id returned by FunSDK.GetId for this handler, passed as the first argument of every FunSDK
     * request made here.
     */
    private int mUserId;

    public DevIOTStateManager() {
        mUserId = FunSDK.GetId(mUserId, this);

        listenerMap = new HashMap<>();
        mIOTStateMap = new HashMap<>();
        addedListenerList = new ArrayList<>();
    }

    private static DevIOTStateManager devIOTStateManager;

    /**
     * Lazily builds one shared instance under the class lock; after release the next call builds a
     * new one with a fresh FunSDK id.
     */
    public static DevIOTStateManager getInstance() {
        synchronized (DevIOTStateManager.class) {
            if (devIOTStateManager == null) {
                devIOTStateManager = new DevIOTStateManager();
            }
            return devIOTStateManager;
        }
    }

    /**
     * Returns without change once release has nulled the map, for a null listener, or when a
     * listener with the same hashCode is already stored.
     */
    public void addOnIOTStateListener(OnIOTStateListener listener) {
        if (null == listenerMap) {
            return;
        }
        if (null == listener) {
            return;
        }
        if (listenerMap.containsKey(listener.hashCode())) {
            return;
        } else {
            listenerMap.put(listener.hashCode(), listener);
        }
    }

    public void removeOnIOTStateListener(OnIOTStateListener listener) {
        if (null == listenerMap) {
            return;
        }
        if (null == listener) {
            return;
        }
        if (listenerMap.containsKey(listener.hashCode())) {
            listenerMap.remove(listener.hashCode());
        }
    }

    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        // Replies are matched on message.what, and msgContent.str carries the device key in all
        // three cases; a negative arg1 marks a failed start or stop and leaves the tracked list
        // unchanged.
        switch (message.what){
            case 5135://开始上报数据的结果
                if(message.arg1 >= 0){
                    if(null != addedListenerList && !addedListenerList.contains(msgContent.str)){
                        addedListenerList.add(msgContent.str);
                    }
                }
                break;
            case 5136://停止上报数据的结果
                if(message.arg1 >= 0){
                    if(null != addedListenerList){
                        synchronized (addedListenerList){
                            addedListenerList.remove(msgContent.str);
                        }
                    }
                }
                break;
            case 5137://设备上报的数据
                // Data reports are expected to hold an IOTStatus array, and an element is stored
                // and passed on only if it has both Status and DevID. Manu, MainType, SubType and
                // Model stay null when absent. Example: {"IOTStatus":[{"DevID":"a","Status":1}]}
                // stores a→1 and calls listeners with null type fields.
                String jsonObject = G.ToString(msgContent.pData);
                if(!StringUtils.isStringNULL(jsonObject)){
                    try {
                        JSONObject report = JSON.parseObject(jsonObject);
                        if(null != report && report.containsKey("IOTStatus")){
                            JSONArray array = report.getJSONArray("IOTStatus");
                            if(null != array && array.size() > 0){
                                for(int i = 0; i < array.size(); i++){
                                    // An element that is not a JSON object makes this cast throw,
                                    // and the catch below then skips the rest of the array.
                                    JSONObject tmpObject = (JSONObject)array.get(i);
                                    if(null != tmpObject && tmpObject.containsKey("Status")){
                                        int state = tmpObject.getIntValue("Status");

                                        String manu = null;
                                        String mainType = null;
                                        String subType = null;
                                        String model = null;

                                        if(tmpObject.containsKey("Manu")){
                                            manu = tmpObject.getString("Manu");
                                        }
                                        if(tmpObject.containsKey("MainType")){
                                            mainType = tmpObject.getString("MainType");
                                        }
                                        if(tmpObject.containsKey("SubType")){
                                            subType = tmpObject.getString("SubType");
                                        }
                                        if(tmpObject.containsKey("Model")){
                                            model = tmpObject.getString("Model");
                                        }

                                        if(tmpObject.containsKey("DevID")){
                                            String devID = tmpObject.getString("DevID");
                                            // The map is updated before listeners run, so a
                                            // listener calling getIOTState already sees the new
                                            // state.
                                            mIOTStateMap.put(devID ,state);
                                            triggeredListener(msgContent.str, devID, manu, mainType, subType, model, state);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
        return 0;
    }

    public static final int IOT_STATE_NEW_PAIRED = 3;

    public static final int IOT_STATE_NEW_PAIRED_UNKNOWN = 4;

    /**
     * Returns -1 for a DevID with no report yet, and also after release, when the map is null.
     */
    public int getIOTState(String devID) {
        if (null != mIOTStateMap && mIOTStateMap.containsKey(devID)) {
            return mIOTStateMap.get(devID);
        }
        return -1;
    }

    /**
     * Runs listeners synchronously inside OnFunSDKResult; devSN is the device key from the reply
     * and devID is the sub-device from the array element.
     */
    private void triggeredListener(String devSN, String devID, String manu, String mainType, String subType, String model, int state) {
        if (listenerMap == null || listenerMap.isEmpty()) {
            return;
        }
        for (Map.Entry<Integer, OnIOTStateListener> entry : listenerMap.entrySet()) {
            OnIOTStateListener listener = entry.getValue();
            if (listener != null) {
                listener.onIOTState(devSN, devID, manu, mainType, subType, model, state);
            }
        }
    }

    /**
     * 开始上报数据
     *
     * @param devID
     */
    public void startUploadDate(String devID) {
        // Sends a request with Name OPTUpData, SessionID 0x08 and an OPTUpDataBean of type iot
        // with upload type 8. The outcome arrives later in OnFunSDKResult, which records devID
        // only on success.
        try {
            JSONObject devOptUpData = new JSONObject();
            //需要写的是 “OPTUpData”这个Name
            devOptUpData.put("Name", "OPTUpData");
            devOptUpData.put("SessionID", "0x08");
            OPTUpDataBean bean = new OPTUpDataBean();
            bean.setSpecificType("iot");
            bean.setUpLoadDataType(8);
            devOptUpData.put("OPTUpData", bean);
            FunSDK.DevGeneralStartUploadData(mUserId, devID, devOptUpData.toString(), 0, 8, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止上报数据
     *
     * @param devID
     */
    public void stopUploadDate(String devID) {
        // Sends the same payload as startUploadDate through the stop call; devID leaves
        // addedListenerList only when the stop reply succeeds.
        try {
            JSONObject devOptUpData = new JSONObject();
            //需要写的是 “OPTUpData”这个Name
            devOptUpData.put("Name", "OPTUpData");
            devOptUpData.put("SessionID", "0x08");
            OPTUpDataBean bean = new OPTUpDataBean();
            bean.setSpecificType("iot");
            bean.setUpLoadDataType(8);
            devOptUpData.put("OPTUpData", bean);
            FunSDK.DevGeneralStopUploadData(mUserId, devID, devOptUpData.toString(), 0, 8, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stop requests go out before the list is dropped. Afterwards this object's methods return
     * early or return -1, and getInstance creates a new manager.
     */
    public void release() {
        if (addedListenerList != null) {
            for (String devID : addedListenerList) {
                stopUploadDate(devID);
            }
            addedListenerList.clear();
            addedListenerList = null;
        }
        if (listenerMap != null) {
            listenerMap.clear();
            listenerMap = null;
        }
        if (mIOTStateMap != null) {
            mIOTStateMap.clear();
            mIOTStateMap = null;
        }
        FunSDK.UnRegUser(mUserId);
        devIOTStateManager = null;
    }

    public interface OnIOTStateListener {
        void onIOTState(String devSN, String devID, String manu, String mainType, String subType, String model, int state);
    }
}
