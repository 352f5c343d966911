/*
 * Wraps FunSDK reads and writes of device config, addressed by JSON config name, for the advanced
 * settings, and routes each SDK reply to the callback that asked for it. Each get method stores
 * its callback in getListeners under the config name, then calls DevGetConfigByJson. Each set
 * method stores its callback in setListeners, builds the payload through handleConfigData from a
 * full name made of the same config name and channel, then calls DevSetConfigByJson.
 * OnFunSDKResult then takes the reply, picks a table by msg.what and a callback by ex.str. The
 * tables, userId and handleConfigData come from BaseRepository, whose own handler also sees every
 * message.
 */
package com.sydevia.devset.idr.advanced;

import android.os.Message;
import android.util.Log;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.AVEncSmartH264;
import com.lib.sdk.bean.AlarmInfoBean;
import com.lib.sdk.bean.CameraFishEyeBean;
import com.lib.sdk.bean.CapturePriorityBean;
import com.lib.sdk.bean.ChargeNoShutdownBean;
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
import com.lib.sdk.bean.idr.ForceShutDownModeBean;
import com.lib.sdk.bean.idr.NotifyLightBean;
import com.sydevia.devset.idr.BaseRepository;
import com.sydevia.devset.idr.IDRCallback;

import java.util.List;

/**
 * Replies are matched to callbacks by config name only. Device id and channel play no part in the
 * lookup, so concurrent requests for one name on different devices or channels all resolve through
 * the same key.
 */
public class AdvancedRepository extends BaseRepository {
    /**
     * Runs for each SDK message delivered here. It dispatches the config names it knows, ignores
     * all others, and always returns whatever BaseRepository's handler returns.
     */
    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        // Debug log of code, name, arg1 and payload. The null check keeps a missing pData away
        // from G.ToString and logs the text "null" instead.
        Log.d("ccy", "高级管理，msg.what = " +
                msg.what + ";ex.str = " +
                ex.str + ";msg.arg1 = " +
                msg.arg1 + ";ex.pdata = " +
                (ex.pData == null ? "null" : G.ToString(ex.pData)));

        // The code picks the table. 5128 and 5131 replies look up getListeners, while 5129 replies
        // look up setListeners. Any other code goes straight to the base handler.
        switch (msg.what) {
            // 获取配置结果
            case 5128: {

                //获取简单编码
                if ("Simplify.Encode".equals(ex.str)) {
                    // Each branch hands commonResultHandle the callback stored under the reply's
                    // name and the bean class paired with that name. The ifs are independent, but
                    // at most one can match since ex.str is a single name. equals is called on the
                    // literal, so a null ex.str matches nothing.
                    commonResultHandle(getListeners.get(ex.str), msg, ex, SimplifyEncodeBean.class);
                }

                //获取编码能力
                if ("EncodeCapability".equals(ex.str)) {
                    commonResultHandle(getListeners.get(ex.str), msg, ex, EncodeCapabilityBean.class);
                }

                //获取录像信息
                if ("Record".equals(ex.str)) {
                    // "Record" is read as RecordParamBean, the same element type that setRecord
                    // sends back as a list.
                    commonResultHandle(getListeners.get(ex.str), msg, ex, RecordParamBean.class);
                }

                //获取AVEncSmartH264信息
                if ("AVEnc.SmartH264".equals(ex.str)) {
                    commonResultHandle(getListeners.get(ex.str), msg, ex, AVEncSmartH264.class);
                }

                //获取CameraFishEye信息
                if ("Camera.FishEye".equals(ex.str)) {
                    commonResultHandle(getListeners.get(ex.str), msg, ex, CameraFishEyeBean.class);
                }


                //获取存储查询
                if ("StorageInfo".equals(ex.str)) {
                    // getStorageInfo declares a List<StorageInfoBean> callback, while the class
                    // handed over here is StorageInfoBean. "Storage.Snapshot" further down follows
                    // the same pattern.
                    commonResultHandle(getListeners.get(ex.str), msg, ex, StorageInfoBean.class);
                }

                //获取消息推送
                if ("NetWork.PMS".equals(ex.str)) {
                    commonResultHandle(getListeners.get(ex.str), msg, ex, NetworkPmsBean.class);
                }

                //获取抓拍优先
                if ("WorkMode.CapturePriority".equals(ex.str)) {
                    commonResultHandle(getListeners.get(ex.str), msg, ex, CapturePriorityBean.class);
                }

                //获取wifi唤醒
                if ("NetWork.WifiWakeupType".equals(ex.str)) {
                    commonResultHandle(getListeners.get(ex.str), msg, ex, WifiWakeupBean.class);
                }

                //获取低电推送
                if ("NetWork.PushMsg".equals(ex.str)) {
                    commonResultHandle(getListeners.get(ex.str), msg, ex, NetWorkPushMsg.class);
                }

                //获取设备是否允许将IPC物理接口的音视频数据流放开(充电不自动关机)
                if ("NetWork.SetEnableVideo".equals(ex.str)) {
                    // "NetWork.SetEnableVideo" and "Consumer.ChargeNoShutdown" are separate names
                    // with separate beans and separate listener slots, even though both getters
                    // carry the same charging label.
                    commonResultHandle(getListeners.get(ex.str), msg, ex, NetWorkSetEnableVideo.class);
                }

                //获取存储抓拍
                if ("Storage.Snapshot".equals(ex.str)) {
                    commonResultHandle(getListeners.get(ex.str), msg, ex, StorageSnapshot.class);
                }

                //获取Alarm.PIR
                if ("Alarm.PIR".equals(ex.str)) {
                    commonResultHandle(getListeners.get(ex.str), msg, ex, AlarmInfoBean.class);
                }

                //获取强制关机模式
                if ("Consumer.ForceShutDownMode".equals(ex.str)) {
                    commonResultHandle(getListeners.get(ex.str), msg, ex, ForceShutDownModeBean.class);
                }

                //获取通知灯开关
                if ("Consumer.NotifyLight".equals(ex.str)) {
                    commonResultHandle(getListeners.get(ex.str), msg, ex, NotifyLightBean.class);
                }

                //获取充电不自动关机
                if ("Consumer.ChargeNoShutdown".equals(ex.str)) {
                    commonResultHandle(getListeners.get(ex.str), msg, ex, ChargeNoShutdownBean.class);
                }

            }
            // Without this break a get reply would fall into the 5129 block and also be matched
            // against setListeners.
            break;

            // 设置配置结果
            case 5129: {
                // A switch on a String needs ex.str to be non-null; Java throws
                // NullPointerException before any case is tried. Names outside this list, such as
                // "StorageInfo" and "EncodeCapability", which have no setter, leave the switch
                // without calling any listener.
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
                    case "Consumer.ForceShutDownMode":
                    case "Consumer.NotifyLight":
                    case "Consumer.ChargeNoShutdown":
                        // All listed names share one call, and simpleResultHandle gets no bean
                        // class, so set replies are not mapped to a type here.
                        simpleResultHandle(setListeners.get(ex.str), msg, ex);
                        break;
                }
            }
            // Keeps a set reply from falling into the general-command block below.
            break;

            // 通用命令结果
            case 5131: {

                // Only "FishEyePlatform" is handled for this code. Its callback is read from
                // getListeners because getFishEyePlatform stores it there.
                if ("FishEyePlatform".equals(ex.str)) {
                    commonResultHandle(getListeners.get(ex.str), msg, ex, FishEyePlatformBean.class);
                }
            }

        }

        // Handled or not, every message reaches BaseRepository's handler, and its return value
        // becomes this method's result.
        return super.OnFunSDKResult(msg, ex);
    }

    /**
     * 获取配置信息
     *
     * @param devId    设备sn
     * @param callback 回调
     */
    public <T> void getSimplifyEncode(String devId, IDRCallback<T> callback) {

        // The callback is stored before the SDK call, so it is already in place by the time
        // OnFunSDKResult looks up "Simplify.Encode". Each getter sends userId, the device id, the
        // name, 1024, a channel, 8000 and 0. Only the name, the 1024 slot and the channel vary
        // between them.
        getListeners.put("Simplify.Encode", callback);

        // 获取简单编码
        FunSDK.DevGetConfigByJson(
                userId,
                devId,
                "Simplify.Encode",
                1024,
                -1,
                8000,
                0
        );
    }

    /**
     * 获取配置信息
     *
     * @param devId    设备sn
     * @param callback 回调
     */
    public <T> void getEncodeCapability(String devId, IDRCallback<T> callback) {

        // "EncodeCapability" has a 5128 branch but no setter and no 5129 case, so this repository
        // only reads it.
        getListeners.put("EncodeCapability", callback);

        // 获取编码能力
        FunSDK.DevGetConfigByJson(
                userId,
                devId,
                "EncodeCapability",
                1024,
                -1,
                8000,
                0
        );
    }

    /**
     * 获取录像信息
     *
     * @param devId    设备sn
     * @param callback 回调
     */
    public <T> void getRecord(String devId, IDRCallback<T> callback) {

        // Device-wide read with channel -1. setRecord writes the same name back with the same
        // channel.
        getListeners.put("Record", callback);

        // 获取录像信息
        FunSDK.DevGetConfigByJson(
                userId,
                devId,
                "Record",
                1024,
                -1,
                8000,
                0
        );
    }

    /**
     * 获取AVEnc.AVEncSmartH264信息
     *
     * @param devId   设备sn
     * @param channel 通道号
     */
    public <T> void getSmartH264(String devId, int channel, IDRCallback<T> callback) {
        // Per-channel read. This getter passes 4096 in the slot where every other getter passes
        // 1024.
        getListeners.put("AVEnc.SmartH264", callback);
        // 获取AVEncSmartH264信息
        FunSDK.DevGetConfigByJson(
                userId,
                devId,
                "AVEnc.SmartH264",
                4096,
                channel,
                8000,
                0
        );
    }

    /**
     * 获取CAMERA_FISHEYE信息
     *
     * @param devId   设备sn
     * @param channel 通道号
     */
    public <T> void getCameraFishEye(String devId, int channel, IDRCallback<T> callback) {
        // Per-channel read. setCameraFishEye builds its full name from the channel it is given, so
        // pass it the channel that was read here.
        getListeners.put("Camera.FishEye", callback);
        // 获取CAMERA_FISHEYE信息
        FunSDK.DevGetConfigByJson(
                userId,
                devId,
                "Camera.FishEye",
                1024,
                channel,
                8000,
                0
        );
    }

    /**
     * 获取存储查询
     *
     * @param devId 设备sn
     */
    public void getStorageInfo(String devId, IDRCallback<List<StorageInfoBean>> callback) {

        // The callback is typed for a list of StorageInfoBean. No setter exists for "StorageInfo".
        getListeners.put("StorageInfo", callback);
        // 获取存储查询
        FunSDK.DevGetConfigByJson(
                userId,
                devId,
                "StorageInfo",
                1024,
                -1,
                8000,
                0
        );
    }

    /**
     * 获取存储抓拍
     *
     * @param devId 设备sn
     */
    public void getStorageSnapshot(String devId, IDRCallback<List<StorageSnapshot>> callback) {
        // Read with channel -1, the same channel setStorageSnapshot uses when it builds its full
        // name and calls the SDK.
        getListeners.put("Storage.Snapshot", callback);
        // 获取存储抓拍
        FunSDK.DevGetConfigByJson(
                userId,
                devId,
                "Storage.Snapshot",
                1024,
                -1,
                8000,
                0
        );
    }

    /**
     * 获取Alarm.PIR
     *
     * @param devId    设备sn
     * @param channel  通道号
     * @param callback 回调
     */
    public <T> void getAlarmPIR(String devId, int channel, IDRCallback<T> callback) {

        // Per-channel read. The caller's channel goes to the SDK call, and saveAlarmPIR writes
        // this name back with its own channel argument.
        getListeners.put("Alarm.PIR", callback);

        // 获取Alarm.PIR
        FunSDK.DevGetConfigByJson(
                userId,
                devId,
                "Alarm.PIR",
                1024,
                channel,
                8000,
                0
        );
    }

    /**
     * 消息推送
     *
     * @param devId    设备sn
     * @param callback 回调
     */
    public <T> void getMessagePush(String devId, IDRCallback<T> callback) {

        // Device-wide read of "NetWork.PMS". The 5128 branch hands NetworkPmsBean to this
        // callback.
        getListeners.put("NetWork.PMS", callback);

        // 消息推送
        FunSDK.DevGetConfigByJson(
                userId,
                devId,
                "NetWork.PMS",
                1024,
                -1,
                8000,
                0
        );
    }

    /**
     * 抓拍优先
     *
     * @param devId    设备sn
     * @param callback 回调
     */
    public <T> void getCapturePriority(String devId, IDRCallback<T> callback) {

        // Device-wide read. The reply is handled with CapturePriorityBean, the type
        // setCapturePriority sends.
        getListeners.put("WorkMode.CapturePriority", callback);

        // 抓拍优先
        FunSDK.DevGetConfigByJson(
                userId,
                devId,
                "WorkMode.CapturePriority",
                1024,
                -1,
                8000,
                0
        );
    }

    /**
     * WiFi唤醒
     * 注意:该字段为通道无关，应该设置为-1
     *
     * @param devId    设备sn
     * @param callback 回调
     */
    public <T> void getWifiWake(String devId, IDRCallback<T> callback) {

        // The reply is handled with WifiWakeupBean, the type setWifiWake sends.
        getListeners.put("NetWork.WifiWakeupType", callback);

        // WiFi唤醒
        FunSDK.DevGetConfigByJson(
                userId,
                devId,
                "NetWork.WifiWakeupType",
                1024,
                -1,
                8000,
                0
        );
    }

    /**
     * 获取低电推送
     *
     * @param devId    设备sn
     * @param callback 回调
     */
    public void getLowBatteryPush(String devId, IDRCallback<NetWorkPushMsg> callback) {

        // The callback is typed NetWorkPushMsg, the class the 5128 branch pairs with
        // "NetWork.PushMsg".
        getListeners.put("NetWork.PushMsg", callback);

        // 获取低电推送
        FunSDK.DevGetConfigByJson(
                userId,
                devId,
                "NetWork.PushMsg",
                1024,
                -1,
                8000,
                0
        );
    }

    /**
     * 获取充电不关机
     *
     * @param devId    设备sn
     * @param callback 回调
     */
    public void getSetEnableVideo(String devId, IDRCallback<NetWorkSetEnableVideo> callback) {

        // Reads "NetWork.SetEnableVideo", which is a different name from
        // "Consumer.ChargeNoShutdown" read by getChargNoShutdown.
        getListeners.put("NetWork.SetEnableVideo", callback);

        // 获取充电不关机
        FunSDK.DevGetConfigByJson(
                userId,
                devId,
                "NetWork.SetEnableVideo",
                1024,
                -1,
                8000,
                0
        );
    }

    /******************************************设置部分************************************************/


    /**
     * 设置配置信息
     *
     * @param devId            设备sn
     * @param callback         回调
     * @param simplifyEncode   数据
     */
    public <T> void setSimplifyEncode(String devId, List<SimplifyEncodeBean> simplifyEncode, IDRCallback<T> callback) {

        // Setters register in setListeners, a separate table from getListeners. A pending read and
        // a pending write of the same name therefore use different slots.
        setListeners.put("Simplify.Encode", callback);
        // The full name is built with channel -1, the same channel passed to DevSetConfigByJson
        // below. Every setter keeps these two channels equal.
        String sendData = handleConfigData.getSendData(
                HandleConfigData.getFullName(
                        "Simplify.Encode",
                        -1
                ),
                simplifyEncode
        );

        // 设置简单编码
        FunSDK.DevSetConfigByJson(
                userId,
                devId,
                "Simplify.Encode",
                sendData,
                -1,
                8000,
                0
        );
    }

    /**
     * 设置录像信息
     *
     * @param devId           设备sn
     * @param callback        回调
     * @param recordParamBean 数据
     */
    public <T> void setRecord(String devId, List<RecordParamBean> recordParamBean, IDRCallback<T> callback) {

        // The whole list of RecordParamBean is sent in one payload under "Record".
        setListeners.put("Record", callback);
        String sendData = handleConfigData.getSendData(
                HandleConfigData.getFullName(
                        "Record",
                        -1
                ),
                recordParamBean
        );

        // 设置录像信息
        FunSDK.DevSetConfigByJson(
                userId,
                devId,
                "Record",
                sendData,
                -1,
                8000,
                0
        );
    }

    /**
     * 设置AVEnc.AVEncSmartH264信息
     *
     * @param devId   设备sn
     * @param callback 回调
     * @param channel  通道号
     * @param smartH264 AVEnc.AVEncSmartH264信息数据
     */
    public <T> void setSmartH264(String devId, int channel, AVEncSmartH264 smartH264, IDRCallback<T> callback) {
        // Per-channel write. The caller's channel goes into the full name and into the SDK call
        // alike.
        setListeners.put("AVEnc.SmartH264", callback);
        String sendData = handleConfigData.getSendData(
                HandleConfigData.getFullName(
                        "AVEnc.SmartH264",
                        channel
                ),
                smartH264
        );
        // 设置AVEncSmartH264信息
        FunSDK.DevSetConfigByJson(
                userId,
                devId,
                "AVEnc.SmartH264",
                sendData,
                channel,
                8000,
                0
        );
    }

    /**
     * 设置Camera.FishEye信息
     *
     * @param devId   设备sn
     * @param callback 回调
     * @param channel  通道号
     * @param cameraFishEye CAMERA_FISHEYE信息数据
     */
    public <T> void setCameraFishEye(String devId, int channel, CameraFishEyeBean cameraFishEye, IDRCallback<T> callback) {
        // Per-channel write. The channel given here picks both the full name and the SDK channel.
        setListeners.put("Camera.FishEye", callback);
        String sendData = handleConfigData.getSendData(
                HandleConfigData.getFullName(
                        "Camera.FishEye",
                        channel
                ),
                cameraFishEye
        );
        // 设置Camera.FishEye信息
        FunSDK.DevSetConfigByJson(
                userId,
                devId,
                "Camera.FishEye",
                sendData,
                channel,
                8000,
                0
        );
    }

    /**
     * 设置存储抓拍
     *
     * @param devId           设备sn
     * @param callback        回调
     * @param StorageSnapshot 数据
     */
    public <T> void setStorageSnapshot(String devId, List<StorageSnapshot> StorageSnapshot,  IDRCallback<T> callback) {

        // The whole list is sent under "Storage.Snapshot" with channel -1 in both the full name
        // and the call.
        setListeners.put("Storage.Snapshot", callback);
        String sendData = handleConfigData.getSendData(
                HandleConfigData.getFullName(
                        "Storage.Snapshot",
                        -1
                ),
                StorageSnapshot
        );

        // 设置存储抓拍
        FunSDK.DevSetConfigByJson(
                userId,
                devId,
                "Storage.Snapshot",
                sendData,
                -1,
                8000,
                0
        );
    }

    /**
     * 设置Alarm.PIR信息
     *
     * @param devId    设备sn
     * @param callback 回调
     * @param channel  通道号
     * @param alarmInfo Alarm.PIR信息数据
     */
    public <T> void saveAlarmPIR(String devId, int channel, AlarmInfoBean alarmInfo, IDRCallback<T> callback) {
        // Registered under "Alarm.PIR", which the 5129 case lists, so the reply reaches this
        // callback through simpleResultHandle.
        setListeners.put("Alarm.PIR", callback);
        String sendData = handleConfigData.getSendData(
                HandleConfigData.getFullName(
                        "Alarm.PIR",
                        channel
                ),
                alarmInfo
        );
        // 设置Alarm.PIR信息
        FunSDK.DevSetConfigByJson(
                userId,
                devId,
                "Alarm.PIR",
                sendData,
                channel,
                8000,
                0
        );
    }

    /**
     * 设置消息推送
     *
     * @param devId      设备sn
     * @param callback   回调
     * @param networkPms 数据
     */
    public <T> void setMessagePush(String devId, NetworkPmsBean networkPms, IDRCallback<T> callback) {

        // Device-wide write of one NetworkPmsBean.
        setListeners.put("NetWork.PMS", callback);
        String sendData = handleConfigData.getSendData(
                HandleConfigData.getFullName(
                        "NetWork.PMS",
                        -1
                ),
                networkPms
        );
        // 设置消息推送
        FunSDK.DevSetConfigByJson(
                userId,
                devId,
                "NetWork.PMS",
                sendData,
                -1,
                8000,
                0
        );
    }

    /**
     * 抓拍优先
     *
     * @param devId          设备sn
     * @param callback       回调
     * @param capturePriority 数据
     */
    public <T> void setCapturePriority(String devId, CapturePriorityBean capturePriority, IDRCallback<T> callback) {

        // Device-wide write. The name matches the one getCapturePriority reads, so a
        // read-modify-write cycle uses the same key.
        setListeners.put("WorkMode.CapturePriority", callback);
        String sendData = handleConfigData.getSendData(
                HandleConfigData.getFullName(
                        "WorkMode.CapturePriority",
                        -1
                ),
                capturePriority
        );

        // 设置抓拍优先
        FunSDK.DevSetConfigByJson(
                userId,
                devId,
                "WorkMode.CapturePriority",
                sendData,
                -1,
                8000,
                0
        );
    }

    /**
     * WiFi唤醒
     *
     * @param devId    设备sn
     * @param callback 回调
     */
    public <T> void setWifiWake(String devId, WifiWakeupBean wifiWake, IDRCallback<T> callback) {

        // Device-wide write with channel -1.
        setListeners.put("NetWork.WifiWakeupType", callback);
        String sendData = handleConfigData.getSendData(
                HandleConfigData.getFullName(
                        "NetWork.WifiWakeupType",
                        -1
                ),
                wifiWake
        );
        // 设置WiFi唤醒
        FunSDK.DevSetConfigByJson(
                userId,
                devId,
                "NetWork.WifiWakeupType",
                sendData,
                -1,
                8000,
                0
        );
    }

    /**
     * 设置强制关机模式 Consumer.ForceShutDownMode
     *
     * @param devId    设备sn
     * @param callback 回调
     */
    public <T> void setForceShutDownMode(String devId, ForceShutDownModeBean wifiWake, IDRCallback<T> callback) {

        // The ForceShutDownModeBean argument is sent as a device-wide setting with channel -1.
        setListeners.put("Consumer.ForceShutDownMode", callback);
        String sendData = handleConfigData.getSendData(
                HandleConfigData.getFullName(
                        "Consumer.ForceShutDownMode",
                        -1
                ),
                wifiWake
        );
        // 设置强制关机模式
        FunSDK.DevSetConfigByJson(
                userId,
                devId,
                "Consumer.ForceShutDownMode",
                sendData,
                -1,
                8000,
                0
        );
    }

    /**
     * 设置充电不关机
     *
     * @param devId    设备sn
     * @param callback 回调
     */
    public void setChargNoShutdown(String devId, ChargeNoShutdownBean wifiWake, IDRCallback<ChargeNoShutdownBean> callback) {

        // The callback is typed ChargeNoShutdownBean, yet the reply goes through
        // simpleResultHandle, which receives no bean class.
        setListeners.put("Consumer.ChargeNoShutdown", callback);
        String sendData = handleConfigData.getSendData(
                HandleConfigData.getFullName(
                        "Consumer.ChargeNoShutdown",
                        -1
                ),
                wifiWake
        );
        // 设置充电不关机
        FunSDK.DevSetConfigByJson(
                userId,
                devId,
                "Consumer.ChargeNoShutdown",
                sendData,
                -1,
                8000,
                0
        );
    }

    /**
     * 获取充电不关机
     *
     * @param devId    设备sn
     * @param callback 回调
     */
    public void getChargNoShutdown(String devId, IDRCallback<ChargeNoShutdownBean> callback) {

        // Reads "Consumer.ChargeNoShutdown". The 5128 branch pairs it with ChargeNoShutdownBean.
        getListeners.put("Consumer.ChargeNoShutdown", callback);

        // 获取充电不关机
        FunSDK.DevGetConfigByJson(
                userId,
                devId,
                "Consumer.ChargeNoShutdown",
                1024,
                -1,
                8000,
                0
        );
    }

    /**
     * 获取强制关机模式
     *
     * @param devId    设备sn
     * @param callback 回调
     */
    public void getForceShutDownMode(String devId, IDRCallback<ForceShutDownModeBean> callback) {

        // Reads "Consumer.ForceShutDownMode". The 5128 branch pairs it with ForceShutDownModeBean.
        getListeners.put("Consumer.ForceShutDownMode", callback);

        // 获取强制关机模式
        FunSDK.DevGetConfigByJson(
                userId,
                devId,
                "Consumer.ForceShutDownMode",
                1024,
                -1,
                8000,
                0
        );
    }

    /**
     * 获取通知灯开关
     *
     * @param devId    设备sn
     * @param callback 回调
     */
    public void getNotifyLight(String devId, IDRCallback<NotifyLightBean> callback) {

        // Reads "Consumer.NotifyLight". The 5128 branch pairs it with NotifyLightBean.
        getListeners.put("Consumer.NotifyLight", callback);

        // 获取通知灯开关
        FunSDK.DevGetConfigByJson(
                userId,
                devId,
                "Consumer.NotifyLight",
                1024,
                -1,
                8000,
                0
        );
    }

    /**
     * 通知灯开关
     *
     * @param devId    设备sn
     * @param callback 回调
     */
    public <T> void setNotifyLight(String devId, NotifyLightBean lightBean, IDRCallback<T> callback) {

        // Device-wide write. The name matches the one getNotifyLight reads.
        setListeners.put("Consumer.NotifyLight", callback);
        String sendData = handleConfigData.getSendData(
                HandleConfigData.getFullName(
                        "Consumer.NotifyLight",
                        -1
                ),
                lightBean
        );
        // 设置通知灯开关
        FunSDK.DevSetConfigByJson(
                userId,
                devId,
                "Consumer.NotifyLight",
                sendData,
                -1,
                8000,
                0
        );
    }

    /**
     * 设置低电推送
     *
     * @param devId      设备sn
     * @param callback   回调
     * @param pushMsg 数据
     */
    public <T> void setLowBatteryPush(String devId, NetWorkPushMsg pushMsg, IDRCallback<T> callback) {

        // Device-wide write of one NetWorkPushMsg under "NetWork.PushMsg".
        setListeners.put("NetWork.PushMsg", callback);
        String sendData = handleConfigData.getSendData(
                HandleConfigData.getFullName(
                        "NetWork.PushMsg",
                        -1
                ),
                pushMsg
        );
        // 设置低电推送
        FunSDK.DevSetConfigByJson(
                userId,
                devId,
                "NetWork.PushMsg",
                sendData,
                -1,
                8000,
                0
        );
    }

    /**
     * 设置充电不关机
     *
     * @param devId      设备sn
     * @param callback   回调
     * @param setEnableVideo 数据
     */
    public <T> void setSetEnableVideo(String devId, NetWorkSetEnableVideo setEnableVideo, IDRCallback<T> callback) {

        // Writes "NetWork.SetEnableVideo", not "Consumer.ChargeNoShutdown". Callers choose between
        // this and setChargNoShutdown by name.
        setListeners.put("NetWork.SetEnableVideo", callback);
        String sendData = handleConfigData.getSendData(
                HandleConfigData.getFullName(
                        "NetWork.SetEnableVideo",
                        -1
                ),
                setEnableVideo
        );
        // 设置充电不关机
        FunSDK.DevSetConfigByJson(
                userId,
                devId,
                "NetWork.SetEnableVideo",
                sendData,
                -1,
                8000,
                0
        );
    }

    /********************************************通用处理******************************************************************/


    /**
     * 鱼眼切换回平台
     * @param devId         设备id
     * @param callback      回调
     */
    public <T> void getFishEyePlatform(String devId, IDRCallback<T> callback) {
        // Uses DevCmdGeneral rather than a config call. The reply arrives under code 5131, and the
        // callback sits in getListeners beside the config reads.
        getListeners.put("FishEyePlatform", callback);
        // 发送FishEyePlatform命令
        FunSDK.DevCmdGeneral(
                userId,
                devId,
                1360,
                "FishEyePlatform",
                -1,
                8000,
                null,
                -1,
                0
        );
    }


}
