/*
 * Tracks, for each device, whether motion-detect alarm push is on and whether local "no disturb"
 * applies, and reports both through OnDevAlarmStateListener. It reads the Detect.MotionDetect and
 * Alarm.LocalTipSwitch JSON configs through FunSDK and caches them per device id. Each request is
 * sent with devId.hashCode() as its sequence, and OnFunSDKResult maps that back through devIds.
 * changeAlarmSwitch either links or unlinks push directly, writes the cached config back, or, with
 * no cached config, starts a login check. A successful login reruns updateAlarmState, whose
 * fetched config then finishes the pending change. The constructor registers on EventBus, and
 * release unregisters it and frees the SDK user id.
 */
package com.sydevia.fragment.device;

import android.content.Context;
import android.os.Message;
import android.util.SparseArray;

import com.basic.G;
import com.jf.arms.service.push.JLinkPushManager;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.AlarmInfoBean;
import com.lib.sdk.bean.AlarmLocalTipSwitch;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.db.DevDataCenter;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.sydevia.devset.alarm.eventbus.EBAlarmInfoResult;
import com.sydevia.devset.alarm.eventbus.EBLocalTipSwitchResult;
import com.sydevia.manager.device.CheckDevLoginManager;
import com.sydevia.utils.Define;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevAlarmManager implements IFunSDKResult, CheckDevLoginManager.CheckDevLoginListener {

    /**
     * Throttle window in milliseconds: setNeedUpdate and setNeedUpdateTip clear their request
     * guards at most once per 10 s.
     */
    private static final long DELAY_TIME = 10000L;

    /**
     * SDK user id from FunSDK.GetId; it is passed back on each call so the same id is reused, and
     * release frees it.
     */
    private int userId;
    /**
     * Push state last computed or requested; changeAlarmSwitch stores the requested value here so
     * the deferred path in dealWithGetResult can apply it after the config arrives.
     */
    private boolean isAlarmPushOk;
    /**
     * Set by changeAlarmSwitch when no config was cached; dealWithGetResult reads it once to
     * finish the change and then clears it.
     */
    private boolean isNeedSet;
    private long updateTime;
    private long updateTipTime;

    private OnDevAlarmStateListener devAlarmStateListener;
    private JLinkPushManager xmPushManager;
    private CheckDevLoginManager checkDevLoginManager;

    /**
     * Maps devId.hashCode() (the request sequence) back to the device id; an entry is added only
     * when its slot is empty, so the first id stored under a hash stays.
     */
    private SparseArray<String> devIds;
    private HashMap<String, AlarmInfoBean> alarmInfos;
    private HashMap<String, AlarmLocalTipSwitch> tipSwitchMap;
    /**
     * Devices whose motion-detect config has already been requested; this blocks repeat requests,
     * including after a failed get, until setNeedUpdate clears it.
     */
    private HashMap<String,Boolean> isCanNotUpdateMap;
    /**
     * Same guard for the local tip switch request, cleared by setNeedUpdateTip.
     */
    private HashMap<String,Boolean> isCanNotUpdateTipMap;

    public DevAlarmManager(OnDevAlarmStateListener listener) {
        this.devAlarmStateListener = listener;
        this.devIds = new SparseArray<String>();
        this.alarmInfos = new HashMap<String, AlarmInfoBean>();
        this.tipSwitchMap = new HashMap<String,AlarmLocalTipSwitch>();
        this.isCanNotUpdateMap = new HashMap<String,Boolean>();
        this.isCanNotUpdateTipMap = new HashMap<String,Boolean>();
        this.checkDevLoginManager = new CheckDevLoginManager(this);
        this.xmPushManager = new JLinkPushManager();
        EventBus.getDefault().register(this);
    }

    /**
     * updateTime starts at 0, so the first call always clears; e.g. a call at t then another at
     * t+4 s leaves the guards alone, while one at t+11 s clears them again.
     */
    public void setNeedUpdate() {
        if (System.currentTimeMillis() - updateTime > DELAY_TIME) {
            isCanNotUpdateMap.clear();
            updateTime = System.currentTimeMillis();
        }
    }

    public void setNeedUpdateTip() {
        if (System.currentTimeMillis() - updateTipTime > DELAY_TIME) {
            isCanNotUpdateTipMap.clear();
            updateTipTime = System.currentTimeMillis();
        }
    }
    /**
     * Works only for account logins and for online devices that are not low-power. It fetches the
     * motion config when it is neither cached nor already requested, then either queries the tip
     * switch or reports no-disturb as false.
     */
    public void updateAlarmState(String devId) {
        if (devId == null) return;
        if (!DataCenter.getInstance().isLoginByAccount(getContext())) return;
        SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfo(devId);
        //如果设备离线，则不获取信息;低功耗设备不需要查询推送开关状态
        if (devInfo == null || !devInfo.isOnline||DevDataCenter.getInstance().isLowPowerDevByDevType(devInfo.st_7_nType)) {
            return;
        }
        // Registers this object as the receiver of FunSDK results, which arrive in OnFunSDKResult.
        userId = FunSDK.GetId(userId, this);
        if (devIds != null) {
            if (devIds.get(devId.hashCode()) == null)
                devIds.append(devId.hashCode(), devId);
        }
        if (null != alarmInfos &&
                !alarmInfos.containsKey(devId) &&
                !isCanNotUpdateMap.containsKey(devId)) {// Detect.MotionDetect
            FunSDK.DevGetConfigByJson(userId, devId, "Detect.MotionDetect", 1024, 0, 8 * 1000, devId.hashCode());
            // Marked before any reply, so calls made while the request is in flight do not send it
            // again.
            isCanNotUpdateMap.put(devId, true);
        }
        // Devices without the tip-switch ability or without config permission get an immediate
        // no-disturb false instead of a query.
        if (isSupportNoDisturb(devId)) {// 设备是否免打扰
            updateAlarmNoDisturbState(devId);
        } else {
            if (devAlarmStateListener != null) {
                devAlarmStateListener.onDevNoDisturbState(devId, false);
            }
        }
    }

    public void updateAlarmNoDisturbState(String devId) {
        if (devId == null) return;
        if (!DataCenter.getInstance().isLoginByAccount(getContext())) return;
        SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfo(devId);
        //如果设备离线，则不获取信息;低功耗设备不需要查询推送开关状态
        if (devInfo == null || !devInfo.isOnline||DevDataCenter.getInstance().isLowPowerDevByDevType(devInfo.st_7_nType)) {
            return;
        }
        userId = FunSDK.GetId(userId, this);
        if (devIds != null) {
            if (devIds.get(devId.hashCode()) == null)
                devIds.append(devId.hashCode(), devId);
        }
        if (null != tipSwitchMap &&
                !tipSwitchMap.containsKey(devId) &&
                !isCanNotUpdateTipMap.containsKey(devId)) {// Tip
            FunSDK.DevGetConfigByJson(userId, devId, "Alarm.LocalTipSwitch", 1024, -1, 8 * 1000, devId.hashCode());
            isCanNotUpdateTipMap.put(devId, true);
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Sequences not created by this manager map to nothing and are ignored.
        String devId = devIds.get(msgContent.seq, null);
        if (devId == null) {
            return 0;
        }
        switch (msg.what) {
            case 5128: {// 获取配置
                // Failed gets are dropped without a callback, and the guard maps still block a
                // retry until they are cleared.
                if (msg.arg1 >= 0) {// 获取设置成功
                    if (StringUtils.contrast("Detect.MotionDetect", msgContent.str)) {
                        dealWithGetResult(G.ToString(msgContent.pData), devId);
                    } else if(StringUtils.contrast("Alarm.LocalTipSwitch",msgContent.str)) {
                        HandleConfigData<AlarmLocalTipSwitch> data = new HandleConfigData<>();
                        if (data.getDataObj(G.ToString(msgContent.pData), AlarmLocalTipSwitch.class)) {
                            AlarmLocalTipSwitch switchData = (AlarmLocalTipSwitch) data.getObj();
                            if (null != switchData) {
                                if (tipSwitchMap != null) {
                                    tipSwitchMap.put(devId, switchData);
                                    // No-disturb is true unless push is linked locally and both
                                    // voice and LED tips are on; e.g. voice on and LED off gives
                                    // true.
                                    boolean isNoDisturb = true;
                                    if ((LocalDataManager.getInstance().isPushLinkedFromLocal(devId))
                                            && switchData.isVoiceTip() && switchData.isLedTip()) {
                                        isNoDisturb = false;
                                    }
                                    if (devAlarmStateListener != null) {
                                        devAlarmStateListener.onDevNoDisturbState(devId, isNoDisturb);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break;

            // Result of the DevSetConfigByJson calls made by changeAlarmSwitch.
            case 5129: {// 设置警报推送开关的结果
                if (msg.arg1 < 0) {
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, false, null);
                }
                boolean enable = false;
                AlarmInfoBean alarmInfo = alarmInfos.get(devId);
                if (alarmInfo != null) {
                    // 设置失败时还原本地已修改的开关
                    enable = !(msg.arg1 >= 0 == !alarmInfo.Enable);
                    alarmInfo.Enable = enable;
                    enable = alarmInfo.Enable;
                }
                // Reports false when no config is cached for the device.
                if (devAlarmStateListener != null) {
                    devAlarmStateListener.onDevAlarmState(devId, enable);
                }
            }
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * Caches the parsed config and reports push as on only if Enable, MessageEnable and the local
     * push link all hold. While a change is pending, the requested value in isAlarmPushOk is kept
     * and not overwritten.
     */
    private void dealWithGetResult(String jsonData, String devId) {
        HandleConfigData<AlarmInfoBean> data = new HandleConfigData<AlarmInfoBean>();
        if (data.getDataObj(jsonData, AlarmInfoBean.class)) {
            AlarmInfoBean alarmInfo = (AlarmInfoBean) data.getObj();
            if (null != alarmInfo) {
                if (alarmInfos != null) {
                    alarmInfos.put(devId, alarmInfo);
                    boolean isPushOk = alarmInfo.Enable && alarmInfo.EventHandler.MessageEnable &&
                            LocalDataManager.getInstance().isPushLinkedFromLocal(devId);
                    if (!isNeedSet) {
                        isAlarmPushOk = isPushOk;
                    }
                    if (devAlarmStateListener != null) {
                        devAlarmStateListener.onDevAlarmState(devId, isPushOk);
                    }
                }
            }
        }
        // Runs even when parsing failed; isNeedSet is cleared after changeAlarmSwitch returns, so
        // it ends false even if that call set it again.
        if (isNeedSet) {
            changeAlarmSwitch(devId, isAlarmPushOk);
            isNeedSet = false;
        }
    }

    /**
     * Returns false until the motion config is cached and for low-power devices. Otherwise it
     * returns true only when push is off and the per-device preference, which defaults to true,
     * has not been turned off by setNeverShowAlarmNotOpenTips.
     */
    public boolean isNeedShowAlarmNotOpenTips(Context context, String devId) {
        if (StringUtils.isStringNULL(devId)) return false;
        if (!isGetAlarmConfig(devId)) return false;
        int productType = DataCenter.getInstance().getDeviceType(devId);
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(productType)) return false;

        // This call also overwrites the isAlarmPushOk field.
        boolean isAlarmPushOk = isAlarmPushOk(devId);
        boolean isNeed = false;
        if (!isAlarmPushOk) {
            isNeed = SPUtil.getInstance(context).getSettingParam("is_show_alarm_not_open_tips" + devId, true);
        }
        return isNeed;
    }

    /**
     * 是否获取到推送配置信息
     */
    private boolean isGetAlarmConfig(String devId) {
        if (alarmInfos != null && alarmInfos.containsKey(devId)
                && alarmInfos.get(devId) != null) {
            return true;
        }
        return false;
    }

    /**
     * Writes the same preference key that isNeedShowAlarmNotOpenTips reads, with false.
     */
    public void setNeverShowAlarmNotOpenTips(Context context, String devId) {
        if (context == null || devId == null) return;
        SPUtil.getInstance(context).setSettingParam("is_show_alarm_not_open_tips" + devId, false);
    }

    /**
     * NVR, multi-channel, push-only-permission and channel-cloud devices are judged only by the
     * local push link. Other devices need the cached config with Enable and MessageEnable set and
     * the link present, otherwise the result is false. Each computed result is also stored in
     * isAlarmPushOk.
     */
    public boolean isAlarmPushOk(String devId) {
        SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfo(devId);
        if (devInfo == null) return false;
        if (Define.isNVR(devInfo.st_7_nType) ||
                Define.isMultiChn(devAlarmStateListener.getContext(), devId) ||
                (devInfo.hasPermissionAlarmPush() && !devInfo.hasPermissionModifyConfig()) ||
                (SysAbilityManager.getInstance().isDevChnCloud(devAlarmStateListener.getContext(), devId))) {// NVR CHN 的报警单独判断
            isAlarmPushOk = LocalDataManager.getInstance().isPushLinkedFromLocal(devId);
            return isAlarmPushOk;
        }
        if (alarmInfos != null && alarmInfos.containsKey(devId)) {
            AlarmInfoBean alarmInfo = alarmInfos.get(devId);
            if (alarmInfo != null) {
                isAlarmPushOk = alarmInfo.Enable && alarmInfo.EventHandler.MessageEnable &&
                        LocalDataManager.getInstance().isPushLinkedFromLocal(devId);
                return isAlarmPushOk;
            }
        }
        return false;
    }

    public boolean isAlarmOpen(String devId) {
        if (alarmInfos != null && alarmInfos.containsKey(devId)) {
            AlarmInfoBean alarmInfo = alarmInfos.get(devId);
            if (alarmInfo != null) {
                return alarmInfo.Enable;
            }
        }
        return false;
    }

    /**
     * Uses the same rule as the tip-switch result handler, and returns false when no tip switch is
     * cached.
     */
    public boolean isNoDisturb(String devId) {
        if (tipSwitchMap != null && tipSwitchMap.containsKey(devId)) {
            AlarmLocalTipSwitch switchData = tipSwitchMap.get(devId);
            if (null != switchData) {
                boolean isNoDisturb = true;
                if ((LocalDataManager.getInstance().isPushLinkedFromLocal(devId))
                        && switchData.isVoiceTip() && switchData.isLedTip()) {
                    isNoDisturb = false;
                }
                return isNoDisturb;
            }
        }
        return false;
    }

    /**
     * Requires an account login, an online device that is not low-power, permission to modify
     * config, and a positive SupportLocalTipSwitch ability value.
     */
    private boolean isSupportNoDisturb(String devId) {
        if (devId == null || !DataCenter.getInstance().isLoginByAccount(getContext()))
            return false;

        SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfo(devId);
        if (devInfo == null || !devInfo.isOnline) {
            return false;
        }
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(devInfo.st_7_nType)) {
            return false;
        }

        if (devInfo.hasPermissionModifyConfig()) {
            int isSupport = FunSDK.GetDevAbility(devId, "OtherFunction/SupportLocalTipSwitch");
            return isSupport > 0;
        }
        return false;
    }

    // 当获取设备登录请求成功了,再去些设备相关配置
    @Override
    public void onDevLoginResult(String devId, boolean isOk, int totalCount) {
        devAlarmStateListener.showWaiting(false);
        if (isOk) {
            updateAlarmState(devId);
        }
    }

    /**
     * For NVR, multi-channel and push-only devices it only links or unlinks push and reports at
     * once. With a cached config it links locally and writes Detect.MotionDetect, and the outcome
     * arrives as result 5129. With no cached config it defers through a login check.
     */
    public void changeAlarmSwitch(String devId, boolean isOpen) {
        if (devId == null) return;
        SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfo(devId);
        if (devInfo == null) return;
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(devInfo.st_7_nType)) return;
        String devName = G.ToString(devInfo.st_1_Devname);
        try {
            // Stored first so that the deferred path carries the requested value through to
            // dealWithGetResult.
            isAlarmPushOk = isOpen;
            if (Define.isNVR(devInfo.st_7_nType) || Define.isMultiChn(devAlarmStateListener.getContext(), devId)
                    || (devInfo.hasPermissionAlarmPush() && !devInfo.hasPermissionModifyConfig())) {
                if (isOpen) {
                    xmPushManager.linkAlarm(devId, devName, -1);// NVR 整机是-1
                    JLinkPushManager.setPushLinkNeedOpen(devAlarmStateListener.getContext(), devId, true);
                } else {
                    xmPushManager.unLinkAlarm(devId, -1); // 关闭NVR整机推送
                    JLinkPushManager.setPushLinkNeedOpen(devAlarmStateListener.getContext(), devId, false);
                }
                if (devAlarmStateListener != null) {
                    devAlarmStateListener.onDevAlarmState(devId, isOpen);
                }
                return;
            }
            // Set only when the config is not cached, so that after the login check the config
            // result finishes this change.
            isNeedSet = !(alarmInfos != null && alarmInfos.containsKey(devId));
            if (alarmInfos != null && alarmInfos.containsKey(devId)) {
                AlarmInfoBean alarmInfo = alarmInfos.get(devId);
                if (isOpen) {// 打开 推送
                    if (!LocalDataManager.getInstance().isPushLinkedFromLocal(devId)) { // 本地没有注册信鸽推送
                        xmPushManager.linkAlarm(devId, devName, -1);
                        JLinkPushManager.setPushLinkNeedOpen(devAlarmStateListener.getContext(), devId, true);
                    }
                    // The config is sent only when either flag is off; when both are already on,
                    // nothing is written and the state is reported right away.
                    if (alarmInfo != null && (!alarmInfo.Enable || !alarmInfo.EventHandler.MessageEnable)) {
                        alarmInfo.Enable = true;
                        alarmInfo.EventHandler.MessageEnable = true;
                        FunSDK.DevSetConfigByJson(userId, devId,
                                "Detect.MotionDetect",
                                HandleConfigData.getSendData(
                                        HandleConfigData.getFullName("Detect.MotionDetect", 0),
                                        "0x08", alarmInfo), 0, 8 * 1000, devId.hashCode());
                    } else {
                        if (null != devAlarmStateListener) {
                            devAlarmStateListener.onDevAlarmState(devId, isOpen);
                        }
                    }
                } else {// 关闭 推送
                    // Closing clears only Enable; MessageEnable stays as it was, and push is still
                    // judged off because Enable is false.
                    if (null != alarmInfo) {
                        alarmInfo.Enable = false;
                        FunSDK.DevSetConfigByJson(userId, devId,
                                "Detect.MotionDetect",
                                HandleConfigData.getSendData(
                                        HandleConfigData.getFullName("Detect.MotionDetect", 0),
                                        "0x08", alarmInfo), 0, 8 * 1000, devId.hashCode());
                    }
                }
            } else {// 没有警报信息
                // The login check calls back showWaiting and onDevLoginResult, which continues the
                // change once the config is fetched.
                checkDevLoginManager.checkDevLogin(devId, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showWaiting(boolean isVisible) {
        devAlarmStateListener.showWaiting(isVisible);
    }

    /**
     * Replaces the cached config with one changed elsewhere; it reports Enable alone, not the full
     * push rule used by isAlarmPushOk.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverAlarmInfoChange(EBAlarmInfoResult event) {
        if (event != null && event.getAlarmInfoBean() != null) {
            if (alarmInfos != null) {
                alarmInfos.put(event.getDevId(), event.getAlarmInfoBean());
                if (devAlarmStateListener != null) {
                    AlarmInfoBean alarmInfoBean = event.getAlarmInfoBean();
                    devAlarmStateListener.onDevAlarmState(event.getDevId(), alarmInfoBean.Enable);
                }
            }
        }
    }

    /**
     * Replaces the cached tip switch and reports no-disturb using the same rule as the tip-switch
     * result handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverLocalTipSwitchChange(EBLocalTipSwitchResult event) {
        if (event != null && event.getAlarmLocalTipSwitch() != null) {
            if (tipSwitchMap != null) {
                tipSwitchMap.put(event.getDevId(), event.getAlarmLocalTipSwitch());
                boolean isNoDisturb = true;
                if ((LocalDataManager.getInstance().isPushLinkedFromLocal(event.getDevId()))
                        && event.getAlarmLocalTipSwitch().isVoiceTip() && event.getAlarmLocalTipSwitch().isLedTip()) {
                    isNoDisturb = false;
                }
                if (devAlarmStateListener != null) {
                    devAlarmStateListener.onDevNoDisturbState(event.getDevId(), isNoDisturb);
                }
            }
        }
    }

    @Override
    public Context getContext() {
        return devAlarmStateListener.getContext();
    }

    /**
     * Must be called when done so EventBus drops this object and the SDK user id is freed; the
     * request guard maps are not cleared.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        if (devIds != null)
            devIds.clear();
        if (alarmInfos != null) {
            alarmInfos.clear();
        }
        if (tipSwitchMap != null) {
            tipSwitchMap.clear();
        }
        FunSDK.UnRegUser(userId); // 与SDK断开
    }


    /**
     * Receives alarm and no-disturb state for each device; its getContext supplies the Context
     * that this manager uses for login checks, device type checks and preferences.
     */
    public interface OnDevAlarmStateListener {
        void onDevAlarmState(String devId, boolean isOpen);

        void onDevNoDisturbState(String devId, boolean isNoDisturb);

        void onDevAlarmFailed(String devId);

        Context getContext();

        void showWaiting(boolean isVisible);// 加载等待框
    }
}
