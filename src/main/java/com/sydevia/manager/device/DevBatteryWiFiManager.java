/*
 * Keeps a per-channel cache of Wi-Fi signal and battery readings for one device and pushes each
 * new reading to a single listener. The constructor registers this object with FunSDK and builds
 * the request JSON once. startReceive, stopReceive and pauseReceive all send that same request to
 * start or stop the device's upload. Results arrive in OnFunSDKResult: a failed start is retried,
 * and a stop result can schedule a restart one second later. Uploaded payloads are routed by
 * "dateType" to the Wi-Fi or battery parser, which update the maps and then call the listener.
 * release stops the upload and drops the listener, the FunSDK registration and any pending
 * restart.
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
import com.lib.sdk.bean.WiFiInfoBean;
import com.xm.device.idr.define.Log;
import com.xm.device.idr.entity.ElectCapacityBean;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 电池和Wi-Fi信号强度消息管理类
 */

public class DevBatteryWiFiManager implements IFunSDKResult{

    /**
     * 电池和wifi信息监听接口
     */
    public interface OnBatteryWiFiLevelListener {
        /**
         * wifi信息回调
         * @param chnId 通道ID
         * @param level 信号强度
         * @param percent 信号百分比
         */
        void onWiFiLevel(int chnId, int level, int percent);

        /**
         * 电池信息回调
         * @param chnId 通道ID
         * @param electable {@link com.xm.device.idr.define.ElectableState}
         * @param level {@link com.xm.device.idr.define.ElectLevel}
         * @param percent 电量百分比
         */
        void onBatteryLevel(int chnId, int electable, int level, int percent);
    }

    /**
     * Handle returned by FunSDK.GetId for this object; every start and stop call passes it, so
     * their results come back to OnFunSDKResult.
     */
    private int mUserId;
    private Disposable mDisposable;
    /**
     * Only the value 1 makes a stop result (5136) restart receiving after one second; stopReceive
     * resets it to 0.
     */
    private int mStopType = 0;
    /**
     * While true, startReceive returns without sending. stopReceive sets it, and only the delayed
     * restart in the 5136 branch clears it.
     */
    private boolean isSendingStop = false;
    private String sendJsonData;
    /**
     * Counts start retries. startReceive sets it to 0, so a failing start is resent with seq 0, 1
     * and 2: three retries at most. stopReceive sets Integer.MAX_VALUE and a stop result sets 3,
     * and either value ends retrying.
     */
    private int seq = 0;
    /**
     * Latest reading per channel number; each new upload for a channel replaces the old entry.
     */
    private HashMap<Integer, WiFiInfoBean> wiFiInfoBeanHashMap;
    private HashMap<Integer, ElectCapacityBean> electCapacityInfoBeanHashMap;
    private OnBatteryWiFiLevelListener onBatteryWiFiLevelListener;

    public DevBatteryWiFiManager(){
        mUserId = FunSDK.GetId(mUserId,this);
        // The request is serialised once here and reused unchanged by every start, stop and retry
        // call. If building it throws, sendJsonData stays null.
        JSONObject jRoot = new JSONObject();
        try {
            jRoot.put("Name", "OPTUpData");
            jRoot.put("SessionID", "0x08");
            OPTUpDataBean OPTUpData = new OPTUpDataBean();
            OPTUpData.setSpecificType("wifi/elect");
            OPTUpData.setUpLoadDataType(8);
            jRoot.put("OPTUpData", OPTUpData);
            sendJsonData = jRoot.toString();
        }catch (Exception e){
            e.printStackTrace();
        }

        wiFiInfoBeanHashMap = new HashMap<>();
        electCapacityInfoBeanHashMap = new HashMap<>();
    }

    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        switch (message.what){
            // 开始上传结果，失败时最多重试3次
            case 5135:
                Log.stateLog("start upload result " + seq + "   " + message.arg1 + " " + msgContent.seq);
                // Only a negative arg1 is treated as failure. The retry is sent for
                // msgContent.str, so it targets the device named in the result rather than a
                // stored ID.
                if (message.arg1 < 0){
                    if (seq < 3){
                        seq++;
                        FunSDK.DevGeneralStartUploadData(mUserId, msgContent.str, sendJsonData, 0,
                                8,3);
                    }
                }
                break;
            // 停止上传结果
            case 5136:
                // Setting 3 makes any later failed start result fail the seq < 3 test.
                seq = 3;
                if (mStopType == 1){
                    // The restart runs one second later on the delay's scheduler, not on the SDK
                    // callback. It clears isSendingStop first, because startReceive would
                    // otherwise return early. It then disposes itself.
                    mDisposable = Flowable.just(0).delay(1, TimeUnit.SECONDS).subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            isSendingStop = false;
                            startReceive(msgContent.str);
                            if (null != mDisposable){
                                mDisposable.dispose();
                            }
                        }
                    });
                }
                break;
            // 设备上传的数据
            case 5137:
                parseBatteryWiFiState(G.ToString(msgContent.pData));
                break;
        }
        return 0;
    }

    /**
     * 设置电池和wi-fi信息监听
     * @param onBatteryWiFiLevelListener {@link OnBatteryWiFiLevelListener}
     */
    public void setOnBatteryWiFiLevelListener(OnBatteryWiFiLevelListener onBatteryWiFiLevelListener) {
        this.onBatteryWiFiLevelListener = onBatteryWiFiLevelListener;
    }

    /**
     * 开始接收
     * @param devId 设备ID
     */
    public void startReceive(String devId) {
        // Starting is refused while a stop is pending, and also for a null or empty device ID.
        if (isSendingStop){
            return;
        }
        if (StringUtils.isStringNULL(devId)) {
            return;
        }
        seq = 0;
        FunSDK.DevGeneralStartUploadData(mUserId, devId, sendJsonData, 0, 8,3);
    }

    /**
     * 结束接收
     * 若当前为停止状态，设置监听时就不会在监听
     * @param devId 设备ID
     */
    public void stopReceive(String devId) {
        if (StringUtils.isStringNULL(devId)) {
            return;
        }
        // Integer.MAX_VALUE makes a late failed start result skip its retry, so a stopped upload
        // is not reopened.
        seq = Integer.MAX_VALUE;
        isSendingStop = true;
        mStopType = 0;
        FunSDK.DevGeneralStopUploadData(mUserId, devId, sendJsonData, 0, 8, 0);
    }

    /**
     * 暂停接收，不改变停止状态标记
     * @param devId 设备ID
     */
    public void pauseReceive(String devId) {
        // Sends the same stop request as stopReceive but leaves seq, isSendingStop and mStopType
        // alone, so a later startReceive is not blocked.
        if (StringUtils.isStringNULL(devId)) {
            return;
        }
        FunSDK.DevGeneralStopUploadData(mUserId, devId, sendJsonData, 0, 8, 0);
    }

    /**
     * 根据通道获取当前电池电量信息
     * @param chn 通道ID
     * @return {@link ElectCapacityBean}
     */
    public ElectCapacityBean getBatteryInfo(int chn){
        // Returns the last battery reading cached for the channel, or null if none has arrived
        // since construction.
        if (null != electCapacityInfoBeanHashMap&&electCapacityInfoBeanHashMap.containsKey(chn)){
            return electCapacityInfoBeanHashMap.get(chn);
        }
        return null;
    }

    /**
     * 根据通道获取当前Wi-Fi信号强度信息
     * @param chn 通道ID
     * @return {@link WiFiInfoBean}
     */
    public WiFiInfoBean getWiFiInfo(int chn){
        if (null != wiFiInfoBeanHashMap&&wiFiInfoBeanHashMap.containsKey(chn)){
            return wiFiInfoBeanHashMap.get(chn);
        }
        return null;
    }

    private void parseBatteryWiFiState(String result){
        if (StringUtils.isStringNULL(result)) {
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            // Payloads without "dateType", or with a type other than "wifi" or "elect", are
            // dropped. "Remote" holds a JSON array string for the matching parser.
            if (null != jsonObject && jsonObject.containsKey("dateType")){
                String dateType = jsonObject.getString("dateType");
                String remote = jsonObject.getString("Remote");
                if (StringUtils.contrast(dateType,"wifi")){
                    parseWiFiState(remote);
                }else if (StringUtils.contrast(dateType, "elect")){
                    parseBatteryState(remote);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void parseWiFiState(String value){
        if (StringUtils.isStringNULL(value)) {
            return;
        }
        try {
            JSONArray jsonArray = JSON.parseArray(value);
            if (null != jsonArray){
                // Each element carries "Channel" and a nested "Wifi" object. Any exception, such
                // as a missing Channel, is caught outside the loop, so the rest of the array is
                // skipped.
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (null != object){
                        int chn = object.getInteger("Channel");
                        String wiFiJson = object.getString("Wifi");
                        WiFiInfoBean wiFiInfoBean = JSON.parseObject(wiFiJson, WiFiInfoBean.class);
                        wiFiInfoBeanHashMap.put(chn, wiFiInfoBean);
                        // The cache is written before the listener runs, so getWiFiInfo inside the
                        // callback already returns the new bean.
                        if (null != onBatteryWiFiLevelListener){
                            onBatteryWiFiLevelListener.onWiFiLevel(chn, wiFiInfoBean.getLevel(), wiFiInfoBean.getPercent());
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void parseBatteryState(String value){
        if (StringUtils.isStringNULL(value)) {
            return;
        }
        try {
            JSONArray jsonArray = JSON.parseArray(value);
            if (null != jsonArray){
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (null != object){
                        // Same flow as parseWiFiState, but the nested object is "ElectCapacity"
                        // and the listener receives electable, level and percent.
                        int chn = object.getInteger("Channel");
                        String batteryJson = object.getString("ElectCapacity");
                        ElectCapacityBean electCapacityBean = JSON.parseObject(batteryJson, ElectCapacityBean.class);
                        electCapacityInfoBeanHashMap.put(chn, electCapacityBean);
                        if (null != onBatteryWiFiLevelListener){
                            onBatteryWiFiLevelListener.onBatteryLevel(chn, electCapacityBean.getElectable(), electCapacityBean.getLevel(), electCapacityBean.getPercent());
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void release(String devId){
        // Stopping goes through stopReceive, so a null or empty ID skips the stop request but
        // still clears the listener and unregisters the handle.
        stopReceive(devId);
        onBatteryWiFiLevelListener = null;
        FunSDK.UnRegUser(mUserId);
        if (null != mDisposable){
            mDisposable.dispose();
        }
    }
}
