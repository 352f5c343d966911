/*
 * Presenter for a device's smart-alert settings screen: it reads device configs with FunSDK JSON
 * get requests, parses the replies that arrive in OnFunSDKResult, caches them in fields, and
 * writes changes by editing the cached bean and sending the whole config back. getConfig checks
 * device abilities before requesting Alarm.LocalTipSwitch, Alarm.IntellAlertAlarm and
 * fVideo.Volume, and a parsed IntellAlertAlarm reply chains a request for
 * Ability.LocalVoiceTipType. The setters act only once the matching reply has filled their cached
 * bean; until then they return false or do nothing. Alarm push linking goes through
 * JLinkPushManager, and the subscription-status reply requested by getDevAlarmState can re-link
 * alarms when the server's token list disagrees with the local token string.
 */
package com.sydevia.devset.wbs.smartalertset.presenter;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.jf.arms.service.push.JLinkPushManager;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.Mps.MpsClient;
import com.lib.Mps.SMCInitInfo;
import com.lib.MsgContent;
import com.lib.sdk.bean.AbilityLocalVoiceTipType;
import com.lib.sdk.bean.AlarmLocalTipSwitch;
import com.lib.sdk.bean.DevVolumeBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.IntelliAlertAlarmBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.VoiceTipBean;
import com.manager.db.DevDataCenter;
import com.mobile.base.ErrorManager;
import com.mobile.base.presenter.BaseConfigPresenter;
import com.mobile.main.DataCenter;
import com.sydevia.devset.alarm.eventbus.EBLocalTipSwitchResult;
import com.sydevia.devset.wbs.smartalertset.contract.WbsSmartAlertSetContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WbsSmartAlertSetPresenter extends BaseConfigPresenter implements WbsSmartAlertSetContract.IWbsSmartAlertSetPresenter{

    /**
     * Receives every result callback; each use is null-checked, so replies arriving after the view
     * is gone are dropped.
     */
    private WbsSmartAlertSetContract.IWbsSmartAlertSetView iWbsSmartAlertSetView;
    private JLinkPushManager xmPushManager;
    /**
     * Cached IntellAlertAlarm config from the last successful get reply; every smart-alert setter
     * edits this object and sends all of it, so it stays null until that reply arrives.
     */
    private IntelliAlertAlarmBean intelliAlertAlarmBean;
    /**
     * Push-link flag, read from local storage in getConfig and changed by setAlarmPushEnable, not
     * read back from the device.
     */
    private boolean isPushSwitch;
    /**
     * Token string taken from the SMC init info in getDevAlarmState; the 6022 handler splits it on
     * "&&" to compare with the server's list.
     */
    private String tokenId;
    /**
     * Voice tips the device offers, narrowed by the ability reply to the enums allowed for smart
     * alert.
     */
    private List<VoiceTipBean> voiceTipBeanList;
    private AlarmLocalTipSwitch alarmLocalTipSwitch;
    private DevVolumeBean devVolumeBean;
    /**
     * Set only when the volume reply is an array; setVolume then sends the whole list with its
     * first element replaced.
     */
    private List<DevVolumeBean> devVolumeBeanList;

    public WbsSmartAlertSetPresenter(WbsSmartAlertSetContract.IWbsSmartAlertSetView iWbsSmartAlertSetView) {
        this.iWbsSmartAlertSetView = iWbsSmartAlertSetView;
        xmPushManager = new JLinkPushManager();
    }

    @Override
    public void getConfig() {
        // The push flag comes from local data, so it is known before any device reply.
        isPushSwitch = LocalDataManager.getInstance().isPushLinkedFromLocal(getDevId());
        //获取是否支持本地提醒灯光和语音开关 OtherFunction/SupportLocalTipSwitch
        if(FunSDK.GetDevAbility(getDevId(), "OtherFunction/SupportLocalTipSwitch") > 0){
            //获取本地提醒灯光和语音开关
            FunSDK.DevGetConfigByJson(userId, getDevId(),
                    "Alarm.LocalTipSwitch", 1024, -1, 8000, 0);
        }
        //获取是否支持智能警戒 /AlarmFunction/IntellAlertAlarm
        if(FunSDK.GetDevAbility(getDevId(), "AlarmFunction/IntellAlertAlarm") > 0){
            //获取智能警戒
            FunSDK.DevGetConfigByJson(userId, getDevId(), "Alarm.IntellAlertAlarm", 1024, -1, 8000, 0);
            //OtherFunction/SupportSetVolume
            if(FunSDK.GetDevAbility(getDevId(), "OtherFunction/SupportSetVolume") > 0){
                getVolumeConfig();
            }
        }else{
            // Without smart-alert support the view is told at once that config loading failed,
            // though a LocalTipSwitch reply may still follow.
            if(iWbsSmartAlertSetView != null){
                iWbsSmartAlertSetView.onGetConfigResult(false);
            }
        }
    }

    /**
     * 获取视频输出音量
     */
    private void getVolumeConfig() {
        //fVideo.Volume
        FunSDK.DevGetConfigByJson(userId, getDevId(), "fVideo.Volume", 1024, -1, 8000, 0);
    }

    @Override
    public void setAlarmPushEnable(boolean isOn) {
        // The flag is updated before the link call, whatever its outcome.
        isPushSwitch = isOn;
        if(isOn){
            // The link call passes the device name taken from the stored device info.
            xmPushManager.linkAlarm(getDevId(), G.ToString(DataCenter.getInstance().getDBDeviceInfo(getDevId()).st_1_Devname), 0);
        }else{
            xmPushManager.unLinkAlarm(getDevId(), 0);
        }
    }

    @Override
    public boolean isSmartAlertEnable() {
        // Returns false while the config has not been loaded.
        return intelliAlertAlarmBean != null && intelliAlertAlarmBean.Enable;
    }

    @Override
    public boolean setSmartAlertEnable(boolean isOn) {
        if(intelliAlertAlarmBean != null){
            // The cached bean is changed before sending, so it holds the new value even if the
            // save fails; the save result comes back as message 5129.
            intelliAlertAlarmBean.Enable = isOn;
            //设置智能警戒
            FunSDK.DevSetConfigByJson(userId, getDevId(), "Alarm.IntellAlertAlarm",
                    HandleConfigData.getSendData("Alarm.IntellAlertAlarm", "0x1", intelliAlertAlarmBean),
                    -1, 8000, 0);
            return true;
        }
        return false;
    }

    @Override
    public boolean setChnAlertEnable(int index, boolean isOn) {
        // index must lie within RemoteEnable's length.
        if(intelliAlertAlarmBean != null && intelliAlertAlarmBean.RemoteEnable != null){
            intelliAlertAlarmBean.RemoteEnable[index] = isOn;
            //设置智能警戒
            FunSDK.DevSetConfigByJson(userId, getDevId(), "Alarm.IntellAlertAlarm",
                    HandleConfigData.getSendData("Alarm.IntellAlertAlarm", "0x1", intelliAlertAlarmBean),
                    -1, 8000, 0);
            return true;
        }
        return false;
    }

    @Override
    public int getDurationTime() {
        // Returns 0 while the config has not been loaded.
        return intelliAlertAlarmBean != null ? intelliAlertAlarmBean.Duration : 0;
    }

    @Override
    public void setDurationTime(int time) {
        if(intelliAlertAlarmBean != null){
            intelliAlertAlarmBean.Duration = time;
            //设置持续时间
            FunSDK.DevSetConfigByJson(userId, getDevId(), "Alarm.IntellAlertAlarm",
                    HandleConfigData.getSendData("Alarm.IntellAlertAlarm", "0x1", intelliAlertAlarmBean),
                    -1, 8000, 0);
        }
    }

    public int getVoiceType() {
        // Returns 0 when either the config or its EventHandler is missing.
        return intelliAlertAlarmBean != null && intelliAlertAlarmBean.EventHandler != null ? intelliAlertAlarmBean.EventHandler.VoiceType : 0;
    }

    @Override
    public List<VoiceTipBean> getVoiceTipList(){
        if(voiceTipBeanList != null) {
            for (VoiceTipBean voiceTipBean : voiceTipBeanList) {
                // Removes at most one entry per call, the first with enum -2 or 550; the break
                // stops the for-each from stepping on after the list has changed.
                if (voiceTipBean.getVoiceEnum() == -2 || voiceTipBean.getVoiceEnum() == 550) {
                    voiceTipBeanList.remove(voiceTipBean);
                    break;
                }
            }
        }
        // Null until the voice tip ability reply has been handled with a view attached.
        return voiceTipBeanList;
    }

    @Override
    public boolean setVoiceType(int voicetype) {
        if(intelliAlertAlarmBean != null && intelliAlertAlarmBean.EventHandler != null){
            // Only VoiceType changes; the rest of the cached config is resent as read.
            intelliAlertAlarmBean.EventHandler.VoiceType = voicetype;
            //设置声音类型
            FunSDK.DevSetConfigByJson(userId, getDevId(), "Alarm.IntellAlertAlarm",
                    HandleConfigData.getSendData("Alarm.IntellAlertAlarm", "0x1", intelliAlertAlarmBean),
                    -1, 8000, 0);
            return true;
        }
        return false;
    }

    @Override
    public void setVoiceSwitch(boolean isOn) {
        // Does nothing until the LocalTipSwitch reply has been cached.
        if(alarmLocalTipSwitch != null){
            // Only the voice flag changes; the LED flag is sent as last read.
            alarmLocalTipSwitch.setVoiceTip(isOn);
            FunSDK.DevSetConfigByJson(userId, getDevId(),
                    "Alarm.LocalTipSwitch", HandleConfigData.getSendData("Alarm.LocalTipSwitch", "0x1", alarmLocalTipSwitch),
                    -1, 8000, 0);
        }
    }

    @Override
    public void setLightSwitch(boolean isOn) {
        if(alarmLocalTipSwitch != null){
            // Only the LED flag changes; the voice flag is sent as last read.
            alarmLocalTipSwitch.setLedTip(isOn);
            FunSDK.DevSetConfigByJson(userId, getDevId(),
                    "Alarm.LocalTipSwitch", HandleConfigData.getSendData("Alarm.LocalTipSwitch", "0x1", alarmLocalTipSwitch),
                    -1, 8000, 0);
        }
    }

    @Override
    public boolean setVolume(int volume) {
        if(devVolumeBean != null){
            // The same value goes to both channels, matching getVolume's use of the left channel
            // alone.
            devVolumeBean.setLeftVolume(volume);
            devVolumeBean.setRightVolume(volume);
            if(devVolumeBeanList != null){
                // Other elements of the list are sent back unchanged.
                devVolumeBeanList.set(0, devVolumeBean);
                FunSDK.DevSetConfigByJson(userId, getDevId(), "fVideo.Volume",
                        HandleConfigData.getSendData("fVideo.Volume", "0x01", devVolumeBeanList),
                        -1, 5000, 0);
            }else{
                FunSDK.DevSetConfigByJson(userId, getDevId(), "fVideo.Volume",
                        HandleConfigData.getSendData("fVideo.Volume", "0x01", devVolumeBean),
                        -1, 5000, 0);
            }
            // True means the request was sent, not that it was saved; the outcome reaches the view
            // through onSaveConfigResult.
            return true;
        }
        return false;
    }

    /**
     * Left empty because every setter sends its change immediately.
     */
    @Override
    public void saveConfig() {

    }

    /**
     * Dispatches SDK replies: 5128 is a get-config reply, 5129 a set-config reply, 6022 the alarm
     * subscription status; msgContent.str names the config and a negative arg1 marks failure.
     * Always returns 0.
     */
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        switch (msg.what) {
            // 获取配置结果
            case 5128: {
                // Any failed get, whatever the config name, reports failure to the view and shows
                // the error.
                if(msg.arg1 < 0){
                    if(iWbsSmartAlertSetView != null){
                        iWbsSmartAlertSetView.onGetConfigResult(false);
                    }
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                }else{
                    if(StringUtils.contrast(msgContent.str, "Alarm.IntellAlertAlarm")){
                        HandleConfigData handleConfigData = new HandleConfigData();
                        // getDataObj parses the JSON into the given class and returns false when
                        // it cannot.
                        if(handleConfigData.getDataObj(G.ToString(msgContent.pData), IntelliAlertAlarmBean.class)){
                            intelliAlertAlarmBean = (IntelliAlertAlarmBean) handleConfigData.getObj();
                            if(iWbsSmartAlertSetView != null){
                                iWbsSmartAlertSetView.onGetConfigResult(true);
                            }
                            //获取声音类型
                            getAbilityLocalVoiceTipType();
                        }else{
                            if(iWbsSmartAlertSetView != null){
                                iWbsSmartAlertSetView.onGetConfigResult(false);
                            }
                        }
                    }else if(StringUtils.contrast(msgContent.str, "fVideo.Volume")){
                        HandleConfigData handleConfigData = new HandleConfigData();
                        if(handleConfigData.getDataObj(G.ToString(msgContent.pData), DevVolumeBean.class)){
                            // The reply may be a JSON array or a single object; both cases leave
                            // devVolumeBean set.
                            if(handleConfigData.getObj() instanceof ArrayList){
                                devVolumeBeanList = (List<DevVolumeBean>)handleConfigData.getObj();
                                devVolumeBean = devVolumeBeanList.get(0);
                            }else {
                                devVolumeBean = (DevVolumeBean) handleConfigData.getObj();
                            }
                            if(iWbsSmartAlertSetView != null){
                                iWbsSmartAlertSetView.onGetVolumeResult(devVolumeBean.getLeftVolume());
                            }
                        }
                    }else if(StringUtils.contrast(msgContent.str, "Ability.LocalVoiceTipType")){
                        HandleConfigData handleConfigData = new HandleConfigData();
                        if(handleConfigData.getDataObj(G.ToString(msgContent.pData), AbilityLocalVoiceTipType.class)){
                            AbilityLocalVoiceTipType bean = (AbilityLocalVoiceTipType) handleConfigData.getObj();
                            // The list is stored only while a view is attached.
                            if(iWbsSmartAlertSetView != null){
                                voiceTipBeanList = bean.VoiceTip;
                                if(voiceTipBeanList != null){
                                    //设置列表
                                    if(bean.AlarmIntellAlertAlarm != null){
                                        List<VoiceTipBean> voiceTipBeanListCache = new ArrayList<>();
                                        for (int i = 0; i < bean.AlarmIntellAlertAlarm.length; i++) {
                                            for (VoiceTipBean bean1 : voiceTipBeanList) {
                                                if (bean1.getVoiceEnum() == bean.AlarmIntellAlertAlarm[i]) {
                                                    voiceTipBeanListCache.add(bean1);
                                                    break;
                                                }
                                            }
                                        }
                                        voiceTipBeanList = voiceTipBeanListCache;
                                    }
                                    //获取对应声音文字
                                    String voiceTipText = null;
                                    // The last tip whose enum equals the current VoiceType
                                    // supplies the text; with no match or no EventHandler the view
                                    // receives null.
                                    for(VoiceTipBean voiceTipBean : voiceTipBeanList){
                                        if(intelliAlertAlarmBean.EventHandler != null && voiceTipBean.getVoiceEnum() == intelliAlertAlarmBean.EventHandler.VoiceType){
                                            voiceTipText = voiceTipBean.getVoiceText();
                                        }
                                    }
                                    iWbsSmartAlertSetView.onGetVoiceTypeResult(voiceTipText);
                                }
                            }
                        }
                    }else if(StringUtils.contrast(msgContent.str, "Alarm.LocalTipSwitch")){
                        HandleConfigData handleConfigData = new HandleConfigData();
                        if(handleConfigData.getDataObj(G.ToString(msgContent.pData), AlarmLocalTipSwitch.class)){
                            alarmLocalTipSwitch = (AlarmLocalTipSwitch) handleConfigData.getObj();
                            if(alarmLocalTipSwitch != null){
                                if(iWbsSmartAlertSetView != null){
                                    //发送状态出去
                                    EventBus.getDefault().post(new EBLocalTipSwitchResult(alarmLocalTipSwitch, getDevId()));

                                    iWbsSmartAlertSetView.onGetVoiceLightSwitchResult(alarmLocalTipSwitch.isVoiceTip(), alarmLocalTipSwitch.isLedTip());
                                }
                            }
                        }
                    }
                }
                break;
            }
            // 保存配置结果
            case 5129:{
                if(msg.arg1 < 0){
                    if(iWbsSmartAlertSetView != null){
                        iWbsSmartAlertSetView.onSaveConfigResult(false);
                    }
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                }else{
                    // Saves of the alert config and the volume both report plain success; saves
                    // under other config names are not reported.
                    if(StringUtils.contrast(msgContent.str, "Alarm.IntellAlertAlarm") ||
                            StringUtils.contrast(msgContent.str, "fVideo.Volume")){
                        if(iWbsSmartAlertSetView != null){
                            iWbsSmartAlertSetView.onSaveConfigResult(true);
                        }
                    }else if(StringUtils.contrast(msgContent.str, "Alarm.LocalTipSwitch")){
                        //发送状态出去
                        EventBus.getDefault().post(new EBLocalTipSwitchResult(alarmLocalTipSwitch, getDevId()));
                        if(iWbsSmartAlertSetView != null) {
                            iWbsSmartAlertSetView.onSaveConfigResult(true);
                        }
                    }
                }
                break;
            }
            // 设备报警订阅状态
            case 6022:{
                // Expects the token list at AlarmCenter.Body[0].Token; missing keys or a null
                // tokenId throw and end in the catch below.
                String str = G.ToString(msgContent.pData);
                try {
                    JSONObject jsonObject = JSON.parseObject(str);
                    JSONArray tokenIdJsonArray = jsonObject.getJSONObject("AlarmCenter").getJSONArray("Body").getJSONObject(0).getJSONArray("Token");
                    String[] tokenIdList = new String[tokenIdJsonArray.size()];
                    // tokenId is set by getDevAlarmState, which sends the request that produces
                    // this reply.
                    String[] localTokenIdList = tokenId.split("&&");
                    for(int i=0; i<tokenIdJsonArray.size(); i++){
                        tokenIdList[i] = tokenIdJsonArray.getString(i);
                    }
                    //推送开关状态不为0时不处理
                    if(iWbsSmartAlertSetView.getPushSwitchState() != 0){
                        return 0;
                    }
                    //Token列表为空,或者个数不匹配
                    if(tokenIdList.length == 0 || tokenIdList.length != localTokenIdList.length){
                        setAlarmPushEnable(true);
                        return 0;
                    }
                    //检查下Token是否在存储的列表中
                    for(String token : tokenIdList){
                        if(!Arrays.asList(localTokenIdList).contains(token)){
                            setAlarmPushEnable(true);
                            return 0;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
        return 0;
    }

    /**
     * 获取语音类型能力集
     */
    private void getAbilityLocalVoiceTipType(){
        FunSDK.DevGetConfigByJson(userId, getDevId(),
                "Ability.LocalVoiceTipType", 1024, -1, 8000, 0);
    }

    @Override
    public void getDevAlarmState() {
        //获取前端通知推送状态
        SMCInitInfo info = DevDataCenter.getInstance().getSmcInitInfo();
        if (info != null) {
            tokenId = G.ToString(info.st_2_token);
            // The reply arrives as message 6022 in OnFunSDKResult.
            MpsClient.GetDevAlarmSubStatusByToken(userId, getDevId(), tokenId, 1);
        }
    }

    @Override
    public boolean isAlarmPushEnable() {
        return isPushSwitch;
    }

    @Override
    public void release() {
        // Only the base presenter's release runs; the push manager and cached beans are not
        // cleared.
        super.release();
    }
}
