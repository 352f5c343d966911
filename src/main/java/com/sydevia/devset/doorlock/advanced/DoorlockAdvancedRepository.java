/*
 * Reads and writes door lock device configuration through FunSDK, matching each asynchronous reply
 * to the caller's callback by configuration name. Every get or set method first stores its
 * callback in getListeners or setListeners under the JSON name, then issues the SDK request.
 * OnFunSDKResult receives the reply, picks a branch from msg.what and looks the callback up by
 * ex.str: 5128 serves names requested with DevGetConfigByJson, 5131 the FishEyePlatform command,
 * and 5129 names written with DevSetConfigByJson. Read replies are handed to commonResultHandle
 * with the bean class paired to the name, while write replies go to simpleResultHandle with no
 * class.
 */
package com.sydevia.devset.doorlock.advanced;

import android.os.Message;
import android.util.Log;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.AVEncSmartH264;
import com.lib.sdk.bean.AlarmInfoBean;
import com.lib.sdk.bean.CameraFishEyeBean;
import com.lib.sdk.bean.CapturePriorityBean;
import com.lib.sdk.bean.EncodeCapabilityBean;
import com.lib.sdk.bean.FishEyePlatformBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.NetWorkPushMsg;
import com.lib.sdk.bean.NetWorkSetEnableVideo;
import com.lib.sdk.bean.NetworkPmsBean;
import com.lib.sdk.bean.RecordParamBean;
import com.lib.sdk.bean.SimplifyEncodeBean;
import com.lib.sdk.bean.StorageInfoBean;
import com.lib.sdk.bean.StorageSnapshot;
import com.lib.sdk.bean.WifiWakeupBean;
import com.sydevia.devset.idr.BaseRepository;
import com.sydevia.devset.idr.IDRCallback;

import java.util.List;

public class DoorlockAdvancedRepository extends BaseRepository {

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        // Logs every incoming message, turning pData into text with G.ToString only when it is
        // present, so replies that no branch handles still show up in the log.
        Log.d("ccy","高级管理，msg.what = " + msg.what + ";ex.str = " + ex.str + ";msg.arg1 = " + msg.arg1 + ";ex.pdata = " + (ex.pData == null ? "null":G.ToString(ex.pData)));
        switch (msg.what){
            // Each if compares ex.str with a different name, so at most one handler runs per
            // reply; an unmatched or null ex.str dispatches nothing and falls through to the
            // superclass.
            case 5128: {
                if ("Simplify.Encode".equals(ex.str)) {
                    // Simplify.Encode replies are parsed into SimplifyEncodeBean, the type
                    // setSimplifyEncode sends back in a list.
                    commonResultHandle(getListeners.get(ex.str), msg, ex, SimplifyEncodeBean.class);
                }
                if ("EncodeCapability".equals(ex.str)) {
                    commonResultHandle(getListeners.get(ex.str), msg, ex, EncodeCapabilityBean.class);
                }
                if ("Record".equals(ex.str)) {//抓拍录像配置
                    commonResultHandle(getListeners.get(ex.str), msg, ex, RecordParamBean.class);
                }
                if ("AVEnc.SmartH264".equals(ex.str)) {//SmartH264编码配置
                    commonResultHandle(getListeners.get(ex.str), msg, ex, AVEncSmartH264.class);
                }
                if ("Camera.FishEye".equals(ex.str)) {//畸变矫正
                    commonResultHandle(getListeners.get(ex.str), msg, ex, CameraFishEyeBean.class);
                }
                if ("StorageInfo".equals(ex.str)) {//查询本地存储设备信息
                    commonResultHandle(getListeners.get(ex.str), msg, ex, StorageInfoBean.class);
                }
                if ("NetWork.PMS".equals(ex.str)) {//消息推送
                    commonResultHandle(getListeners.get(ex.str), msg, ex, NetworkPmsBean.class);
                }
                if ("WorkMode.CapturePriority".equals(ex.str)){//抓拍优先
                    commonResultHandle(getListeners.get(ex.str), msg, ex, CapturePriorityBean.class);
                }
                if ("NetWork.WifiWakeupType".equals(ex.str)) {//wifi唤醒
                    commonResultHandle(getListeners.get(ex.str), msg, ex, WifiWakeupBean.class);
                }
                if ("NetWork.PushMsg".equals(ex.str)) {
                    commonResultHandle(getListeners.get(ex.str), msg, ex, NetWorkPushMsg.class);
                }
                if ("NetWork.SetEnableVideo".equals(ex.str)) {
                    commonResultHandle(getListeners.get(ex.str), msg, ex, NetWorkSetEnableVideo.class);
                }
                if ("Storage.Snapshot".equals(ex.str)){
                    commonResultHandle(getListeners.get(ex.str), msg, ex, StorageSnapshot.class);
                }
                if ("Alarm.PIR".equals(ex.str)){
                    commonResultHandle(getListeners.get(ex.str), msg, ex, AlarmInfoBean.class);
                }
                break;
            }
            case 5131: {
                // FishEyePlatform is fetched with DevCmdGeneral instead of a config read, so its
                // reply comes under its own message code and is matched only here.
                if ("FishEyePlatform".equals(ex.str)){//畸变矫正用到的参数
                    commonResultHandle(getListeners.get(ex.str), msg, ex, FishEyePlatformBean.class);
                }
                break;
            }
            case 5129: {
                // Only names that have a setter in this class are listed, so StorageInfo,
                // EncodeCapability and FishEyePlatform have no case; switching on ex.str also
                // requires it to be non-null, unlike the equals tests under 5128.
                switch (ex.str) {
                    case "Simplify.Encode":
                    case "Record":
                    case "AVEnc.SmartH264":
                    case "Camera.FishEye":
                    case "NetWork.PMS":
                    case "NetWork.WifiWakeupType":
                    case "WorkMode.CapturePriority":
                    case "NetWork.PushMsg":
                    case "NetWork.SetEnableVideo":
                    case "Storage.Snapshot":
                    case "Alarm.PIR":
                        // Write replies use setListeners, kept apart from getListeners, so a read
                        // and a write of the same name can wait for their replies at the same
                        // time.
                        simpleResultHandle(setListeners.get(ex.str), msg, ex);
                        break;
                }
                break;
            }

        }
        // Runs after any dispatch above, whatever msg.what was, and its value becomes this
        // method's return value.
        return super.OnFunSDKResult(msg, ex);
    }

    /**
     * 获取能力级
     *
     * @param sn
     */
    public <T> void getEncodeCapability(String sn, IDRCallback<T> callback) {
        String jsonName = "EncodeCapability";
        // The callback is stored before the request is sent, so a reply arriving through
        // OnFunSDKResult can already find it under this name.
        getListeners.put(jsonName, callback);
        // EncodeCapability has no setter here; its reply is parsed as EncodeCapabilityBean.
        FunSDK.DevGetConfigByJson(userId, sn, jsonName, 1024, -1, 8000, 0);
    }

    /**
     * 获取视频简单配置（回显代表清晰度的那一栏，多为主码流）
     *
     * @param sn
     */
    public <T> void getSimplifyEncode(String sn, IDRCallback<T> callback) {
        String jsonName = "Simplify.Encode";
        getListeners.put(jsonName, callback);
        // The value read here is what setSimplifyEncode later overwrites; the reply comes back
        // under 5128.
        FunSDK.DevGetConfigByJson(userId, sn, jsonName, 1024, -1, 8000, 0);
    }

    /**
     * 设置视频简单配置（代表清晰度的那一栏，多为主码流）
     *
     * @param sn
     * @param listBeans
     * @param callback
     * @param <T>
     */
    public <T> void setSimplifyEncode(String sn, List<SimplifyEncodeBean> listBeans, IDRCallback<T> callback) {
        String jsonName = "Simplify.Encode";
        // -1 takes the place that channel-specific methods such as setSmartH264 fill with their
        // channel argument, both here and in the SDK call.
        String fullName = HandleConfigData.getFullName(jsonName, -1);
        // getSendData turns the bean list into the JSON string sent to the device under the full
        // name.
        String sendString = handleConfigData.getSendData(fullName, listBeans);
        // Registered only after the payload is built, so an exception while serializing leaves
        // this callback unregistered for a request that was never sent.
        setListeners.put(jsonName, callback);
        FunSDK.DevSetConfigByJson(userId, sn, jsonName, sendString, -1, 8000, 0);
    }

    /**
     * 获取录像质量等配置（抓拍录像配置）
     *
     * @param sn
     * @param <T>
     */
    public <T> void getRecord(String sn, IDRCallback<T> callback) {
        String jsonName = "Record";
        getListeners.put(jsonName, callback);
        // Record replies are parsed into RecordParamBean, the element type setRecord sends.
        FunSDK.DevGetConfigByJson(userId, sn, jsonName, 1024, -1, 8000, 0);
    }

    /**
     * 设置录像配置（抓拍录像配置）
     *
     * @param sn
     * @param callback
     * @param <T>
     */
    public <T> void setRecord(String sn, List<RecordParamBean> recordParamBeans, IDRCallback<T> callback) {
        String jsonName = "Record";
        String fullName = HandleConfigData.getFullName(jsonName, -1);
        String sendString = handleConfigData.getSendData(fullName, recordParamBeans);
        setListeners.put(jsonName, callback);
        FunSDK.DevSetConfigByJson(userId, sn, jsonName, sendString, -1, 8000, 0);
    }

    /**
     * 获取SmartH264编码配置
     **/
    public <T> void getSmartH264(String sn, int channel, IDRCallback<T> callback) {
        String jsonName = "AVEnc.SmartH264";
        getListeners.put(jsonName, callback);
        // Unlike most reads here it passes the caller's channel instead of -1, and 4 * 1024 where
        // the others pass 1024.
        FunSDK.DevGetConfigByJson(userId, sn, jsonName, 4 * 1024, channel, 8000, 0);
    }

    /**
     * 设置SmartH264编码配置
     **/
    public <T> void setSmartH264(String sn, int channel, AVEncSmartH264 smartH264, IDRCallback<T> callback) {
        String jsonName = "AVEnc.SmartH264";
        // The channel goes into both the full name used to build the payload and the SDK call, so
        // a read and a write address the same channel only if callers pass the same value.
        String fullName = HandleConfigData.getFullName(jsonName, channel);
        String sendString = handleConfigData.getSendData(fullName, smartH264);
        setListeners.put(jsonName, callback);
        FunSDK.DevSetConfigByJson(userId, sn, jsonName, sendString, channel, 8000, 0);
    }

    public <T> void getFishEyePlatform(String sn, IDRCallback<T> callback) {
        int msgid = 1360;
        String jsonName = "FishEyePlatform";
        getListeners.put(jsonName, callback);
        // Sent as general command 1360; the reply arrives with msg.what 5131 and is parsed into
        // FishEyePlatformBean.
        FunSDK.DevCmdGeneral(userId, sn, msgid, jsonName, -1, 8000, null, -1, 0);
    }


    /**
     * 获取畸变矫正
     **/
    public <T> void getCameraFishEye(String sn, int channel, IDRCallback<T> callback) {
        String jsonName = "Camera.FishEye";
        getListeners.put(jsonName, callback);
        // Channel-specific like getSmartH264; the reply is parsed as CameraFishEyeBean, the type
        // setCameraFishEye sends.
        FunSDK.DevGetConfigByJson(userId, sn, jsonName, 1024, channel, 8000, 0);
    }

    /**
     * 设置畸变矫正
     **/
    public <T> void setCameraFishEye(String sn, int channel, CameraFishEyeBean cameraFishEye, IDRCallback<T> callback) {
        String jsonName = "Camera.FishEye";
        String fullName = HandleConfigData.getFullName(jsonName, channel);
        String sendString = handleConfigData.getSendData(fullName, cameraFishEye);
        setListeners.put(jsonName, callback);
        FunSDK.DevSetConfigByJson(userId, sn, jsonName, sendString, channel, 8000, 0);
    }

    /**
     * 查询存储设备信息（容量等）
     *
     * @param sn
     * @param callback
     */
    public void getStorageInfo(String sn, IDRCallback<List<StorageInfoBean>> callback) {
        String jsonName = "StorageInfo";
        // The callback expects a list while OnFunSDKResult passes StorageInfoBean as the parse
        // class; StorageInfo has no setter and no case under 5129.
        getListeners.put(jsonName, callback);
        FunSDK.DevGetConfigByJson(userId, sn, jsonName, 1024, -1, 8000, 0);
    }

    /**
     * 获取消息推送开关
     *
     * @param devSn
     * @param callback
     */
    public <T> void getMessagePush(String devSn, IDRCallback<T> callback) {
        String jsonName = "NetWork.PMS";
        getListeners.put(jsonName, callback);
        FunSDK.DevGetConfigByJson(userId, devSn, jsonName, 1024, -1, 8000, 0);
    }

    /**
     * 设置消息推送开关
     *
     * @param devSn
     * @param networkPmsBean
     * @param callback
     */
    public <T> void setMessagePush(String devSn, NetworkPmsBean networkPmsBean, IDRCallback<T> callback) {
        String jsonName = "NetWork.PMS";
        // Same steps as setSimplifyEncode folded into one expression, with -1 in place of a
        // channel.
        String dataString = handleConfigData.getSendData(HandleConfigData.getFullName(jsonName, -1), networkPmsBean);
        setListeners.put(jsonName, callback);
        // The callback lands in setListeners, so the 5129 case for NetWork.PMS reports the
        // outcome.
        FunSDK.DevSetConfigByJson(userId, devSn, jsonName, dataString, -1, 8000, 0);
    }

    /**
     * 获取抓拍优先配置
     *
     * @param devSn
     * @param callback
     */
    public <T> void getCapturePriority(String devSn, IDRCallback<T> callback) {
        String jsonName = "WorkMode.CapturePriority";
        getListeners.put(jsonName, callback);
        FunSDK.DevGetConfigByJson(userId, devSn, jsonName, 1024, -1, 8000, 0);
    }

    /**
     * 设置抓拍优先
     *
     * @param devSn
     * @param capturePriorityBean 抓拍优先质量和时间
     * @param callback
     */
    public <T> void setCapturePriority(String devSn, CapturePriorityBean capturePriorityBean, IDRCallback<T> callback) {
        String jsonName = "WorkMode.CapturePriority";
        String dataString = handleConfigData.getSendData(HandleConfigData.getFullName(jsonName, -1), capturePriorityBean);
        setListeners.put(jsonName, callback);
        FunSDK.DevSetConfigByJson(userId, devSn, jsonName, dataString, -1, 8000, 0);
    }

    /**
     * 获取WiFi唤醒方式
     *
     * @param devSn
     * @param callback
     */
    public <T> void getWifiWake(String devSn, IDRCallback<T> callback) {
        String jsonName = "NetWork.WifiWakeupType";
        getListeners.put(jsonName, callback);
        // The reply is parsed as WifiWakeupBean, the same type setWifiWake sends.
        FunSDK.DevGetConfigByJson(userId, devSn, jsonName, 1024, -1, 8000, 0);
    }

    /**
     * 设置WiFi唤醒方式
     *
     * @param devSn
     * @param wifiWakeupType 第一为低功耗，第二位普通唤醒，第三位事件唤醒
     * @param callback
     */
    public <T> void setWifiWake(String devSn, WifiWakeupBean wifiWakeupType, IDRCallback<T> callback) {
        String jsonName = "NetWork.WifiWakeupType";
        String dataString = handleConfigData.getSendData(HandleConfigData.getFullName(jsonName, -1), wifiWakeupType);
        setListeners.put(jsonName, callback);
        FunSDK.DevSetConfigByJson(userId, devSn, jsonName, dataString, -1, 8000, 0);
    }

    /**
     * 获取低电量报警
     *
     * @param devSn
     * @param callback
     */
    public void getLowBatteryPush(String devSn, IDRCallback<NetWorkPushMsg> callback) {
        String jsonName = "NetWork.PushMsg";
        getListeners.put(jsonName, callback);
        // Despite the low battery wording, this reads the whole NetWork.PushMsg config, parsed as
        // NetWorkPushMsg.
        FunSDK.DevGetConfigByJson(userId, devSn, jsonName, 1024, -1, 8000, 0);
    }

    /**
     * 设置低电量报警
     *
     * @param devSn
     * @param pushMsg
     * @param callback
     */
    public <T> void setLowBatteryPush(String devSn, NetWorkPushMsg pushMsg, IDRCallback<T> callback) {
        String jsonName = "NetWork.PushMsg";
        String dataString = handleConfigData.getSendData(HandleConfigData.getFullName(jsonName, -1), pushMsg);
        setListeners.put(jsonName, callback);
        // Writes the same NetWork.PushMsg config read by getLowBatteryPush, as a NetWorkPushMsg
        // bean.
        FunSDK.DevSetConfigByJson(userId, devSn, jsonName, dataString, -1, 8000, 0);
    }

    /**
     * 设置外接电源模式/SD卡模式
     * NetWork.SetEnableVideo
     **/
    public <T> void setSetEnableVideo(String devSn, NetWorkSetEnableVideo setEnableVideo, IDRCallback<T> callback) {
        String jsonName = "NetWork.SetEnableVideo";
        // The read of this name is getSetEnableVideo, defined after this setter; both use
        // NetWork.SetEnableVideo but separate listener maps.
        String dataString = handleConfigData.getSendData(HandleConfigData.getFullName(jsonName, -1), setEnableVideo);
        setListeners.put(jsonName, callback);
        FunSDK.DevSetConfigByJson(userId, devSn, jsonName, dataString, -1, 8000, 0);
    }

    /**
     * 获取外接电源模式/SD卡模式开关状态
     * NetWork.SetEnableVideo
     **/
    public void getSetEnableVideo(String devSn, IDRCallback<NetWorkSetEnableVideo> callback) {
        String jsonName = "NetWork.SetEnableVideo";
        getListeners.put(jsonName, callback);
        FunSDK.DevGetConfigByJson(userId, devSn, jsonName, 1024, -1, 8000, 0);
    }

    /**
     *  　Storage.Snapshot快照配置
     *   传配置列表
     **/
    public void getStorageSnapshot(String devSn, IDRCallback<List<StorageSnapshot>> callback){
        String jsonName = "Storage.Snapshot";
        getListeners.put(jsonName, callback);
        // The reply is parsed as StorageSnapshot while the callback expects a list, matching the
        // list that setStorageSnapshot sends.
        FunSDK.DevGetConfigByJson(userId, devSn, jsonName, 1024, -1, 8000, 0);
    }

    public  <T> void setStorageSnapshot(String devSn,List<StorageSnapshot> snapshots,IDRCallback<T> callback){
        String jsonName = "Storage.Snapshot";
        // The whole list is serialized under the full name with -1, as in the other setters
        // without a channel.
        String dataString = handleConfigData.getSendData(HandleConfigData.getFullName(jsonName, -1), snapshots);
        setListeners.put(jsonName, callback);
        FunSDK.DevSetConfigByJson(userId, devSn, jsonName, dataString, -1, 8000, 0);
    }

    public <T> void getAlarmPIR(String sn, int channel, IDRCallback<T> callback) {
        String jsonName = "Alarm.PIR";
        getListeners.put(jsonName, callback);
        // Channel-specific read; its reply is parsed as AlarmInfoBean, the type saveAlarmPIR
        // writes.
        FunSDK.DevGetConfigByJson(userId, sn, jsonName, 1024, channel, 8000, 0);
    }

    /**
     * 设置PIR报警配置
     *
     * @param sn
     * @param callback
     * @param <T>
     */
    public <T> void saveAlarmPIR(String sn,int channel, AlarmInfoBean alarmInfoBean, IDRCallback<T> callback) {
        String jsonName = "Alarm.PIR";
        // Channel is applied to both the payload name and the request, as in setSmartH264 and
        // setCameraFishEye.
        String fullName = HandleConfigData.getFullName(jsonName, channel);
        String sendString = handleConfigData.getSendData(fullName, alarmInfoBean);
        setListeners.put(jsonName, callback);
        FunSDK.DevSetConfigByJson(userId, sn, jsonName, sendString, channel, 8000, 0);
    }
}
