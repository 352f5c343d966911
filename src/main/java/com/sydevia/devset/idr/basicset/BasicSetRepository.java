/*
 * Wraps FunSDK device calls for the basic-settings screen. Each get or set method first stores the
 * caller's callback in getListeners or setListeners under a config name, then sends the request.
 * The reply arrives later in OnFunSDKResult, which picks a branch by message id: 5128 for config
 * reads, 5129 for config writes, 5131 for general commands and 5005 for the device-info change.
 * Within a branch it compares msgContent.str with the config name to find the stored callback.
 * Reads go to commonResultHandle with a class to parse into, and writes go to simpleResultHandle.
 * Channel titles use the seq field to tell a read from a write, because both share one name and
 * one command.
 */
package com.sydevia.devset.idr.basicset;

import android.os.Message;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.CameraParamBean;
import com.lib.sdk.bean.DevVolumeBean;
import com.lib.sdk.bean.FbExtraStateCtrlBean;
import com.lib.sdk.bean.LP4GLedParameterBean;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.bean.SystemManageShutDown;
import com.lib.sdk.bean.VideoWidgetBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_TitleDot;
import com.mobile.base.BaseActivity;
import com.sydevia.devset.idr.BaseRepository;
import com.sydevia.devset.idr.IDRCallback;

import java.util.List;

public class BasicSetRepository extends BaseRepository {
    /**
     * Used only as a local key for the SysChangeDevInfo callback; the 5005 branch looks it up
     * without checking msgContent.str.
     */
    private static final String CHANGE_DEV_INFO = "SysChangeDevInfo";

    /**
     * Passed as the last argument of DevCmdGeneral for ChannelTitle and returned in
     * msgContent.seq, so the 5131 branch can route a write reply to the setter callback.
     */
    private static final int SET_SEQ = 0x01;
    /**
     * Marks ChannelTitle reads the same way; a ChannelTitle reply whose seq is neither this nor
     * SET_SEQ is ignored.
     */
    private static final int GET_SEQ = 0x02;
    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {

        try {
            // msg.what separates reads, writes and general commands, and the config name inside
            // each case then selects the callback.
            switch (msg.what){
                // Any 5005 reply goes to the stored device-info callback, because nothing else in
                // this class issues SysChangeDevInfo.
                case 5005: // 修改设备名
                    simpleResultHandle(setListeners.get(CHANGE_DEV_INFO),msg,msgContent);
                    break;
                // Each name maps to the class its JSON is parsed into. The language reply is
                // parsed as a plain String, and SystemInfo appears only here because it has no
                // setter.
                case 5128: // 获取配置
                    // These are separate ifs rather than else-ifs, but the names are all distinct,
                    // so at most one matches for a given reply.
                    if("fVideo.Volume".equals(msgContent.str)){ // 获取喇叭音量
                        commonResultHandle(getListeners.get("fVideo.Volume"),msg,msgContent, DevVolumeBean.class);
                    }
                    if("fVideo.InVolume".equals(msgContent.str)){ // 获取麦克风音量
                        commonResultHandle(getListeners.get("fVideo.InVolume"),msg,msgContent, DevVolumeBean.class);
                    }

                    if("Camera.Param".equals(msgContent.str)){ // 获取摄像机参数
                        commonResultHandle(getListeners.get("Camera.Param"),msg,msgContent, CameraParamBean.class);
                    }
                    if("System.ManageShutDown".equals(msgContent.str)){ // 获取参数配置
                        commonResultHandle(getListeners.get("System.ManageShutDown"),msg,msgContent, SystemManageShutDown.class);
                    }
                    if("FbExtraStateCtrl".equals(msgContent.str)){ // 显示时间状态
                        commonResultHandle(getListeners.get("FbExtraStateCtrl"),msg,msgContent, FbExtraStateCtrlBean.class);
                    }
                    if("AVEnc.VideoWidget".equals(msgContent.str)){ // 水印参数
                        commonResultHandle(getListeners.get("AVEnc.VideoWidget"),msg,msgContent, VideoWidgetBean.class);
                    }

                    // LANAGUE is a static final field declared further down, and it is usable here
                    // regardless of that position.
                    if(LANAGUE.equals(msgContent.str)){ // 设备语言
                        commonResultHandle(getListeners.get(LANAGUE),msg,msgContent, String.class);
                    }
                    if ("Dev.LP4GLedParameter".equals(msgContent.str)) { // 获取4G模块配置
                        commonResultHandle(getListeners.get("Dev.LP4GLedParameter"),msg,msgContent, LP4GLedParameterBean.class);
                    }
                    if("SystemInfo".equals(msgContent.str)){ // 获取设备信息
                        commonResultHandle(getListeners.get("SystemInfo"),msg,msgContent,SystemInfoBean.class);
                    }
                    break;
                // Write replies carry no bean, so simpleResultHandle only passes on success or
                // failure to the setter's callback.
                case 5129: // 设置配置
                    if("fVideo.Volume".equals(msgContent.str)){ // 设置喇叭音量
                        simpleResultHandle(setListeners.get("fVideo.Volume"),msg,msgContent);
                    }
                    if("fVideo.InVolume".equals(msgContent.str)){ // 设置麦克风音量
                        simpleResultHandle(setListeners.get("fVideo.InVolume"),msg,msgContent);
                    }
                    if("Camera.Param".equals(msgContent.str)){ // 设置摄像机参数
                        simpleResultHandle(setListeners.get("Camera.Param"),msg,msgContent);
                    }
                    if("System.ManageShutDown".equals(msgContent.str)){ // 设置参数
                        simpleResultHandle(setListeners.get("System.ManageShutDown"),msg,msgContent);
                    }
                    if("FbExtraStateCtrl".equals(msgContent.str)){ // 显示时间状态
                        simpleResultHandle(setListeners.get("FbExtraStateCtrl"),msg,msgContent);
                    }
                    if(LANAGUE.equals(msgContent.str)){ // 设置设备语言
                        simpleResultHandle(setListeners.get(LANAGUE),msg,msgContent);
                    }
                    if("Dev.LP4GLedParameter".equals(msgContent.str)){ // 设置4G模块配置
                        simpleResultHandle(setListeners.get("Dev.LP4GLedParameter"),msg,msgContent);
                    }
                    if("AVEnc.VideoWidget".equals(msgContent.str)){ // 水印参数
                        simpleResultHandle(setListeners.get("AVEnc.VideoWidget"),msg,msgContent);
                    }

                    break;

                // General-command replies, covering channel titles, the title dot and the
                // supported-language list.
                case 5131: // 通用命令
                    if("ChannelTitle".equals(msgContent.str)){ // 通道标题
                        // Reads and writes both use command 1048 under the name ChannelTitle, so
                        // only seq can tell which listener map holds the callback.
                        if(msgContent.seq == GET_SEQ){
                            commonResultHandle(getListeners.get("ChannelTitle"),msg,msgContent, String.class);
                        }else if(msgContent.seq == SET_SEQ){
                            simpleResultHandle(setListeners.get("ChannelTitle"),msg,msgContent);
                        }
                    }
                    // Only a write path exists for TitleDot, so it is looked up in setListeners
                    // alone.
                    if(TITLEDOT.equals(msgContent.str)){ // 是否显示点
                        simpleResultHandle(setListeners.get(TITLEDOT),msg,msgContent);
                    }
                    // The supported-language list is read-only and is parsed as a String.
                    if(LANAGUES.equals(msgContent.str)){ // 支持的语言
                        commonResultHandle(getListeners.get(LANAGUES),msg,msgContent, String.class);
                    }
                    break;
            }
        }catch ( Exception e ){
            e.printStackTrace();
        }
        // Every message, matched or not, is also passed to the base class, and its return value is
        // what this method returns.
        return super.OnFunSDKResult(msg, msgContent);
    }

    /**
     * 修改设备名
     * @param devInfo
     * @param callback
     * @param <T>
     */
    public <T> void changeDevInfo(SDBDeviceInfo devInfo, IDRCallback<T> callback){
        // The callback is stored before the SDK call so it is already in place when the reply is
        // dispatched; every method below follows this order.
        setListeners.put(CHANGE_DEV_INFO,callback);
        // The device info is serialized to bytes with G.ObjToBytes before being sent.
        FunSDK.SysChangeDevInfo(userId,G.ObjToBytes(devInfo),"","",0);
    }

    /**
     * 获取4g模块配置
     * @param devId
     * @param channelNumber
     * @param callback
     * @param <T>
     */
    public <T> void get4GLedParameter(String devId,int channelNumber,IDRCallback<T> callback){
        String jsonName = "Dev.LP4GLedParameter";
        // Keyed by the plain config name, which is the string OnFunSDKResult compares against
        // msgContent.str.
        getListeners.put(jsonName,callback);
        FunSDK.DevGetConfigByJson(userId,devId,
                jsonName,0x400,channelNumber, 8000,0);
    }

    /**
     *  设置4g参数
     * @param devId
     * @param channelNumber
     * @param bean
     * @param knowListener
     */
    public <T> void set4GLedParameter(String devId,int channelNumber, LP4GLedParameterBean bean, IDRCallback<T> knowListener) {
        String jsonName = "Dev.LP4GLedParameter";
        setListeners.put(jsonName, knowListener);
        // The payload's JSON name comes from BaseActivity.getFullName with the channel, while the
        // listener stays keyed by the plain name.
        FunSDK.DevSetConfigByJson(userId, devId,
                jsonName,
                handleConfigData.getSendData(BaseActivity.getFullName(jsonName,channelNumber), bean),
                channelNumber, 8000, 0);
    }

    /**
     * 获取曝光参数
     * @param devId
     * @param channelNumber
     * @param knowListener
     * @param <T>
     */
    public <T> void getCameraParam(String devId,int channelNumber, IDRCallback<T> knowListener) {
        String jsonName = "Camera.Param";
        // Parsed as CameraParamBean in the 5128 branch.
        getListeners.put(jsonName, knowListener);
        FunSDK.DevGetConfigByJson( userId, devId,
                jsonName,
                0x400, channelNumber, 8000, 0);
    }

    /**
     * 设置摄像机参数
     * @param devId
     * @param channelNumber
     * @param bean
     * @param knowListener
     * @param <T>
     */
    public <T> void setCameraParam(String devId,int channelNumber, CameraParamBean bean, IDRCallback<T> knowListener) {
        String jsonName = "Camera.Param";
        setListeners.put(jsonName, knowListener);
        // Saving camera parameters reports through the 5129 branch under Camera.Param.
        FunSDK.DevSetConfigByJson( userId, devId,
                jsonName,
                handleConfigData.getSendData(BaseActivity.getFullName(jsonName,channelNumber), bean),
                channelNumber, 8000, 0);
    }

    /**
     * 获取通道标题
     * @param devId
     * @param knowListener
     * @param <T>
     */
    public <T> void getChannelTitle(String devId, IDRCallback<T> knowListener) {
        String jsonName = "ChannelTitle";
        getListeners.put(jsonName, knowListener);
        // Channel -1 and GET_SEQ are sent, and the reply is parsed as a String in the 5131 branch.
        FunSDK.DevCmdGeneral( userId, devId,
                1048, jsonName,
                -1, 8000, null, -1, GET_SEQ);
    }

    /**
     * 设置通道标题
     * @param devId
     * @param titles
     * @param knowListener
     * @param <T>
     */
    public <T> void setChannelTitle(String devId, List<String> titles, IDRCallback<T> knowListener) {
        String jsonName = "ChannelTitle";
        setListeners.put(jsonName, knowListener);
        // The title list is serialized with the plain name and no channel prefix, then sent as
        // bytes with SET_SEQ so its reply reaches the setter callback.
        FunSDK.DevCmdGeneral( userId, devId,
                1048, jsonName,
                -1, 8000, handleConfigData.getSendData(jsonName, titles).getBytes(), -1, SET_SEQ);
    }

    /**
     * These names are used in OnFunSDKResult above as well as by the methods below, so any change
     * here alters both the requests and the reply matching.
     */
    private static final String LANAGUE = "General.Location.Language";
    private static final String LANAGUES = "MultiLanguage";
    private static final String TITLEDOT = "TitleDot";
    /**
     * 获取设备支持的语言
     * @param devId
     * @param channelNumber
     * @param knowListener
     * @param <T>
     */
    public <T> void getSupportLanguge(String devId,int channelNumber, IDRCallback<T> knowListener){
        // Sends general command 1360 with seq 0; the reply is matched by name in the 5131 branch,
        // not by seq.
        getListeners.put(LANAGUES, knowListener);
        FunSDK.DevCmdGeneral(userId, devId, 1360,
                LANAGUES, -1, 8000, null, 0, 0);
    }

    /**
     * 获取当前语言
     * @param devId
     * @param channelNumber
     * @param knowListener
     * @param <T>
     */
    public <T> void getDeviceLanguage(String devId,int channelNumber, IDRCallback<T> knowListener){
        String jsonName = LANAGUE;
        // The current language is read as config, unlike the supported list, so its reply arrives
        // under 5128 rather than 5131.
        getListeners.put(jsonName, knowListener);
        FunSDK.DevGetConfigByJson( userId, devId,
                jsonName,
                0x400, channelNumber, 8000, 0);
    }

    /**
     * 设置语言
     * @param devId
     * @param channelNumber
     * @param lanague
     * @param knowListener
     * @param <T>
     */
    public <T> void setDeviceLanuage(String devId,int channelNumber, String lanague, IDRCallback<T> knowListener) {
        String jsonName = LANAGUE;
        setListeners.put(jsonName, knowListener);
        FunSDK.DevSetConfigByJson( userId, devId,
                jsonName,
                handleConfigData.getSendData(BaseActivity.getFullName(jsonName,channelNumber),lanague),
                channelNumber, 8000, 0);
    }

    /**
     * 获取休眠时间配置
     * @param devId
     * @param channelNumber
     * @param knowListener
     * @param <T>
     */
    public <T> void getManageShutDown(String devId,int channelNumber, IDRCallback<T> knowListener) {
        // Parsed as SystemManageShutDown when the 5128 reply arrives.
        String jsonName = "System.ManageShutDown";
        getListeners.put(jsonName, knowListener);
        FunSDK.DevGetConfigByJson( userId, devId,
                jsonName,
                0x400, channelNumber, 8000, 0);
    }

    /**
     * 设置休眠时间配置
     * @param devId
     * @param channelNumber
     * @param bean
     * @param knowListener
     * @param <T>
     */
    public <T> void setManageShutDown(String devId,int channelNumber, SystemManageShutDown bean, IDRCallback<T> knowListener) {
        String jsonName = "System.ManageShutDown";
        setListeners.put(jsonName, knowListener);
        // Writes the whole bean, so fields the caller did not change are sent as they stand in the
        // bean.
        FunSDK.DevSetConfigByJson( userId, devId,
                jsonName,
                handleConfigData.getSendData(BaseActivity.getFullName(jsonName,channelNumber), bean),
                channelNumber, 8000, 0);
    }

    /**
     * 获取显示时间状态
     * @param devId
     * @param channelNumber
     * @param knowListener
     * @param <T>
     */
    public <T> void getFbExtraStateCtrl(String devId,int channelNumber, IDRCallback<T> knowListener) {
        String jsonName = "FbExtraStateCtrl";
        // Reply parsed into FbExtraStateCtrlBean.
        getListeners.put(jsonName, knowListener);
        FunSDK.DevGetConfigByJson( userId, devId,
                jsonName,
                0x400, channelNumber, 8000, 0);
    }

    /**
     * 设置显示时间状态
     * @param devId
     * @param channelNumber
     * @param bean
     * @param knowListener
     * @param <T>
     */
    public <T> void setFbExtraStateCtrl(String devId,int channelNumber, FbExtraStateCtrlBean bean, IDRCallback<T> knowListener) {
        String jsonName = "FbExtraStateCtrl";
        setListeners.put(jsonName, knowListener);
        // Reply arrives in the 5129 branch under FbExtraStateCtrl.
        FunSDK.DevSetConfigByJson( userId, devId,
                jsonName,
                handleConfigData.getSendData(BaseActivity.getFullName(jsonName,channelNumber), bean),
                channelNumber, 8000, 0);
    }

    /**
     * 获取系统信息
     * @param devId
     * @param channelNumber
     * @param knowListener
     * @param <T>
     */
    @Override
    public <T> void getSystemInfo(String devId,int channelNumber, IDRCallback<T> knowListener) {
        String jsonName = "SystemInfo";
        // Overrides the base repository's getSystemInfo, so the reply is parsed as SystemInfoBean
        // by this class's 5128 branch.
        getListeners.put(jsonName, knowListener);
        // The request is always sent on channel -1.
        FunSDK.DevGetConfigByJson( userId, devId,
                jsonName,
                0x400, -1, 8000, 0);
    }

    /**
     * 获取水印参数
     * @param devId
     * @param channelNumber
     * @param knowListener
     * @param <T>
     */
    public <T> void getVideoWidget(String devId,int channelNumber, IDRCallback<T> knowListener) {
        String jsonName = "AVEnc.VideoWidget";
        // Parsed into VideoWidgetBean when the 5128 reply arrives.
        getListeners.put(jsonName, knowListener);
        FunSDK.DevGetConfigByJson( userId, devId,
                jsonName,
                0x400, channelNumber, 8000, 0);
    }

    /**
     * 设置水印参数
     * @param devId
     * @param channelNumber
     * @param bean
     * @param knowListener
     * @param <T>
     */
    public <T> void setVideoWidget(String devId,int channelNumber, VideoWidgetBean bean, IDRCallback<T> knowListener) {
        String jsonName = "AVEnc.VideoWidget";
        setListeners.put(jsonName, knowListener);
        // Saving the video widget settings reports through the 5129 branch under
        // AVEnc.VideoWidget.
        FunSDK.DevSetConfigByJson( userId, devId,
                jsonName,
                handleConfigData.getSendData(BaseActivity.getFullName(jsonName,channelNumber), bean),
                channelNumber, 8000, 0);
    }

    /**
     * 获取喇叭音量
     * @param devId
     * @param channelNumber
     * @param knowListener
     * @param <T>
     */
    public <T> void getHornVolume(String devId,int channelNumber, IDRCallback<T> knowListener) {
        String jsonName = "fVideo.Volume";
        getListeners.put(jsonName, knowListener);
        // Horn volume is always fetched on channel 0.
        FunSDK.DevGetConfigByJson( userId, devId,
                jsonName,
                0x400, 0, 8000, 0);
    }

    /**
     * 设置喇叭音量
     * @param devId
     * @param channelNumber
     * @param bean
     * @param knowListener
     * @param <T>
     */
    public <T> void setHornVolume(String devId,int channelNumber, DevVolumeBean bean, IDRCallback<T> knowListener) {
        String jsonName = "fVideo.Volume";
        setListeners.put(jsonName, knowListener);
        // Both the payload name, which has no channel, and the send use channel 0, matching the
        // read.
        FunSDK.DevSetConfigByJson( userId, devId,
                jsonName,
                handleConfigData.getSendData(BaseActivity.getFullName(jsonName), bean),
                0, 8000, 0);
    }

    /**
     * 获取麦克风音量
     * @param devId
     * @param channelNumber
     * @param knowListener
     * @param <T>
     */
    public <T> void getMicVolume(String devId,int channelNumber, IDRCallback<T> knowListener) {
        String jsonName = "fVideo.InVolume";
        getListeners.put(jsonName, knowListener);
        // Microphone volume is also fetched on channel 0, under its own name, so its callback does
        // not collide with the horn's.
        FunSDK.DevGetConfigByJson( userId, devId,
                jsonName,
                0x400, 0, 8000, 0);
    }

    /**
     * 设置麦克风音量
     * @param devId
     * @param channelNumber
     * @param bean
     * @param knowListener
     * @param <T>
     */
    public <T> void setMicVolume(String devId,int channelNumber, DevVolumeBean bean, IDRCallback<T> knowListener) {
        String jsonName = "fVideo.InVolume";
        setListeners.put(jsonName, knowListener);
        // Saved on channel 0 with the name built without a channel, mirroring setHornVolume.
        FunSDK.DevSetConfigByJson( userId, devId,
                jsonName,
                handleConfigData.getSendData(BaseActivity.getFullName(jsonName), bean),
                0, 8000, 0);
    }

    /**
     * 设置是否显示点
     * @param devId
     * @param knowListener
     * @param <T>
     */
    public <T> void setTitleDot(String devId,SDK_TitleDot bean, IDRCallback<T> knowListener){
        String jsonName = TITLEDOT;
        setListeners.put(jsonName, knowListener);
        // Sends the struct as raw bytes through general command 1050 with seq 0; the reply is
        // matched by name under TITLEDOT in the 5131 branch.
        FunSDK.DevCmdGeneral( userId, devId,
                1050,
                jsonName, 1024, 8000, G.ObjToBytes(bean), -1, 0);
    }
}
