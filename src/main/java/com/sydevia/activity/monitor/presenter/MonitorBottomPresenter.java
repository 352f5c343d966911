/*
 * Presenter behind a device preview's bottom control bar: it decides which controls to show by
 * combining device abilities from FunSDK, account permissions from DataCenter, saved preferences
 * and values the view sets, and it drives PTZ movement and device config. setCurSelDevId must run
 * first, because it sets devId, gets the per-device ConfigManager with this presenter as listener
 * and reads the VR follow flag, and most other methods read those. Config reads and writes go out
 * through ConfigManager and come back in onSuccess, which caches the detect-track bean and pushes
 * mask, sleep and tracking state to the view. Alarm searches go out through MpsClient under the
 * SDK id registered at construction and are answered in OnFunSDKResult. That handler pages
 * backwards through the day, collecting records in alarmGroup before handing them to DataCenter
 * and the view.
 */
package com.sydevia.activity.monitor.presenter;

import android.os.Message;
import android.util.Log;

import com.basic.G;
import com.jf.arms.utils.SPUtil;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.Mps.MpsClient;
import com.lib.Mps.XPMS_SEARCH_ALARMINFO_REQ;
import com.lib.MsgContent;
import com.lib.sdk.bean.DetectTrackBean;
import com.lib.sdk.bean.HumanDetectionBean;
import com.lib.sdk.bean.OPOneKeyMaskVideoBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.TimingSleepBean;
import com.lib.sdk.bean.alarm.AlarmGroup;
import com.lib.sdk.bean.alarm.AlarmInfo;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.xm.device.idr.define.IdrDefine;
import com.xm.device.idr.entity.CallRecord;
import com.xm.device.idr.model.IDRCallRecordModel;
import com.sydevia.activity.monitor.listener.MonitorBottomContract;
import com.sydevia.manager.ConfigManager;
import com.sydevia.manager.PwdErrorManager;
import com.sydevia.utils.DeviceTypeUtil;
import com.sydevia.xinterface.OnConfigViewExListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MonitorBottomPresenter implements MonitorBottomContract.IMonitorBottomPresenter, IFunSDKResult, OnConfigViewExListener, PwdErrorManager.OnRepeatSendMsgListener {
    /**
     * Created per device in setCurSelDevId; null until then, so the config methods below need a
     * device to be selected first.
     */
    private ConfigManager configManager;
    /**
     * Last detect-track config delivered through onSuccess; setDetectTrackSwitch edits it, and
     * while it is null that method does nothing.
     */
    private DetectTrackBean detectTrackBean;
    /**
     * 是否支持VR跟踪功能
     */
    private boolean isSupportVRFollow;


    /**
     * Replaces the view that every callback below reports to.
     */
    public void setiMonitorBottomView(MonitorBottomContract.IMonitorBottomView iMonitorBottomView) {
        this.iMonitorBottomView = iMonitorBottomView;
    }

    private MonitorBottomContract.IMonitorBottomView iMonitorBottomView;
    /**
     * SDK handle from FunSDK.GetId; it identifies this presenter in PTZ and alarm-search calls so
     * their results arrive in OnFunSDKResult. release sets it back to 0.
     */
    private int userId;
    /**
     * Speed multiplier written by updatePtzRate and updateMultiPtzRate and read by ptzCtrl.
     */
    private double ptzRate;
    /**
     * Starts true, so the first ptzCtrl call that gets through is a stop (isStart false); after
     * that, a call only reaches the device when it flips this state.
     */
    private boolean isPtzStart = true;
    /**
     * Collects alarm records across several paged 6003 responses; it is created with the first
     * kept record and set to null again once the results are handed to the view or a failure is
     * reported.
     */
    private AlarmGroup alarmGroup = null;

    /**
     * Per-device overrides set by the view, keyed by device id; isSupportIntercom and
     * isSupportLight read them for the current devId.
     */
    private HashMap<String, Boolean> isIntercomEnables = new HashMap<String, Boolean>();
    private HashMap<String, Boolean> isLightEnables = new HashMap<String, Boolean>();

    private String devId;

    public MonitorBottomPresenter(MonitorBottomContract.IMonitorBottomView iMonitorBottomView) {
        this.iMonitorBottomView = iMonitorBottomView;
        initData();
    }

    /**
     * GetId registers this object as the FunSDK result listener; userId is still 0 here, which is
     * passed in as the current id.
     */
    private void initData() {
        userId = FunSDK.GetId(userId, this);
    }

    /**
     * Marks alarms that match a received call: for each received call, it looks for an alarm whose
     * id equals the call's alarm id, and if that alarm's event is LocalAlarm it relabels it
     * TYPE_RECEIVED_CALL. It changes the entries of alarmGroup's own list and returns that same
     * list. It needs alarmGroup to hold at least one entry, because it reads the last one;
     * OnFunSDKResult only creates the group when it adds a record.
     */
    private List<AlarmInfo> getCheckedCloudPic() {
        List<AlarmInfo> alarmInfos = alarmGroup.getInfoList();
        int size = alarmInfos.size();
        // The start time of the last collected entry is the time bound passed to the received-call
        // lookup.
        String startTime = alarmInfos.get(size - 1).getStartTime();
        List<CallRecord> receivedCalls = IDRCallRecordModel.getReceivedCalls(iMonitorBottomView.getContext(), devId, startTime);

        int size2 = receivedCalls.size();
        for (int j = 0; j < size2; j++) {
            String alarmId = String.valueOf(receivedCalls.get(j).getAlarmID());
            boolean isFind = false;
            for (int i = 0; i < size; i++) {
                int size1 = alarmInfos.size();
                isFind = false;
                for (int k = 0; k < size1; k++) {
                    if (StringUtils.contrast(alarmId, alarmInfos.get(k).getId())) {
                        if (StringUtils.contrast(alarmInfos.get(k).getEvent(), "LocalAlarm")) {
                            alarmInfos.get(k).setEvent("TYPE_RECEIVED_CALL");
                        }
                        isFind = true;
                        break;
                    }
                }
                if (isFind) {
                    break;
                }
            }
        }
        return alarmInfos;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        switch (msg.what) {
            case 6003: // 报警消息信息查询响应回调
                try {
                    // A positive count means this page has records; a count of zero ends paging
                    // and hands over whatever has been collected.
                    if ((msgContent.arg3 > 0)) {
                        Calendar calendarStart;
                        Calendar calendarEnd;
                        AlarmInfo alarmInfo = null;
                        int[] off = new int[1];
                        off[0] = 0;
                        String date = "";
                        for (int i = 0; i < msgContent.arg3; i++) {
                            // ArrayToString reads one string starting at off[0] and writes the
                            // next offset back into off, so the loop walks through the records in
                            // order.
                            String s = G.ArrayToString(msgContent.pData, off[0], off);
                            AlarmInfo parsed = new AlarmInfo();
                            // If a record does not parse as it is, it is tried again with a
                            // leading brace added; a record that fails both ways is skipped.
                            if (parsed.onParse(s) || parsed.onParse("{" + s)) {
                                alarmInfo = parsed;
                                // Records that carry ext info together with non-empty ext user
                                // data are parsed but not added to the group.
                                if (alarmInfo.getExtInfo() != null && alarmInfo.getExtUserData() != null && alarmInfo.getExtUserData().length() > 0) {
                                    continue;
                                } else {
                                    // The date is the part of the start time before the first
                                    // space; only the first kept record sets the group's date.
                                    if (XUtils.notEmpty(alarmInfo.getStartTime()) && alarmInfo.getStartTime().split(" ").length > 0) {
                                        date = alarmInfo.getStartTime().split(" ")[0];
                                    }
                                    if (alarmGroup == null) {
                                        alarmGroup = new AlarmGroup();
                                        alarmGroup.setDate(date);
                                    }
                                    alarmGroup.getInfoList().add(alarmInfo);
                                }
                            }
                        }
                        // alarmInfo holds the last record that parsed, whether or not it was
                        // kept, so the next query range is worked out from that record's start
                        // time.
                        if (alarmInfo != null) {
                            SimpleDateFormat simpleDataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                Date parse = simpleDataFormat.parse(alarmInfo.getStartTime());
                                // 从当天零点到最后一条消息的前一秒继续查询
                                calendarStart = Calendar.getInstance();
                                calendarStart.setTime(parse);
                                calendarStart.add(Calendar.SECOND, -1);
                                calendarEnd = Calendar.getInstance();
                                calendarEnd.setTime(parse);
                                calendarEnd.set(Calendar.HOUR_OF_DAY, 0);
                                calendarEnd.set(Calendar.MINUTE, 0);
                                calendarEnd.set(Calendar.SECOND, 0);
                                // The query repeats only while the new range is still positive. A
                                // last record at 00:00:01 gives a start of exactly midnight, which
                                // is not later than midnight, so paging stops and the collected
                                // group is handed over instead.
                                if (calendarStart.getTimeInMillis() > calendarEnd.getTimeInMillis()) {
                                    searchCloudPicByTime(calendarEnd, calendarStart);
                                    // This break leaves the switch without notifying the view; the
                                    // next 6003 response continues the same alarmGroup.
                                    break;
                                }
                                if (alarmGroup != null) {
                                    List<AlarmInfo> checkedCloudPic = getCheckedCloudPic();
                                    // The relabeled list goes to DataCenter before the view is
                                    // told to open the cloud picture page for the group's date;
                                    // the second argument says whether the device type is IDR.
                                    DataCenter.getInstance().setAlarmInfos(checkedCloudPic);

                                    iMonitorBottomView.turnToCloudPic(alarmGroup.getDate(), IdrDefine.isIDR(DataCenter.getInstance().getDeviceType(devId)));
                                    alarmGroup = null;
                                }
                            } catch (ParseException e) {
                                // A start time that does not match yyyy-MM-dd HH:mm:ss discards
                                // everything collected so far, and the view is opened with no
                                // date.
                                Log.e("ccy", "查询报警消息时，服务器返回的时间格式不对");
                                e.printStackTrace();
                                alarmGroup = null;
                                iMonitorBottomView.turnToCloudPic(null, false);
                            }
                        } else {
                            iMonitorBottomView.turnToCloudPic(null, false);
                        }
                    } else {
                        // An empty page arrives when paging has run out, so whatever the earlier
                        // pages collected is delivered; if nothing was kept, the view gets no
                        // date.
                        if (alarmGroup != null) {
                            List<AlarmInfo> checkedCloudPic = getCheckedCloudPic();
                            DataCenter.getInstance().setAlarmInfos(checkedCloudPic);
                            iMonitorBottomView.turnToCloudPic(alarmGroup.getDate(), IdrDefine.isIDR(DataCenter.getInstance().getDeviceType(devId)));
                            alarmGroup = null;
                        } else {
                            iMonitorBottomView.turnToCloudPic(null, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    alarmGroup = null;
                    iMonitorBottomView.turnToCloudPic(null, false);
                }
                break;
        }
        return 0;
    }

    /**
     * 搜索报警消息
     */
    private void searchCloudPicByTime(Calendar calendarStart, Calendar calendarEnd) {
        XPMS_SEARCH_ALARMINFO_REQ alarmInfoReq = new XPMS_SEARCH_ALARMINFO_REQ();
        G.SetValue(alarmInfoReq.st_00_Uuid, devId);
        alarmInfoReq.st_02_StarTime.st_0_year = calendarStart.get(Calendar.YEAR);
        // Calendar months count from 0, so 1 is added to get the calendar month number the request
        // holds.
        alarmInfoReq.st_02_StarTime.st_1_month = calendarStart.get(Calendar.MONTH) + 1;
        alarmInfoReq.st_02_StarTime.st_2_day = calendarStart.get(Calendar.DAY_OF_MONTH);
        alarmInfoReq.st_02_StarTime.st_4_hour = calendarStart.get(Calendar.HOUR_OF_DAY);
        alarmInfoReq.st_02_StarTime.st_5_minute = calendarStart.get(Calendar.MINUTE);
        alarmInfoReq.st_02_StarTime.st_6_second = calendarStart.get(Calendar.SECOND);

        alarmInfoReq.st_03_EndTime.st_0_year = calendarEnd.get(Calendar.YEAR);
        alarmInfoReq.st_03_EndTime.st_1_month = calendarEnd.get(Calendar.MONTH) + 1;
        alarmInfoReq.st_03_EndTime.st_2_day = calendarEnd.get(Calendar.DAY_OF_MONTH);
        alarmInfoReq.st_03_EndTime.st_4_hour = calendarEnd.get(Calendar.HOUR_OF_DAY);
        alarmInfoReq.st_03_EndTime.st_5_minute = calendarEnd.get(Calendar.MINUTE);
        alarmInfoReq.st_03_EndTime.st_6_second = calendarEnd.get(Calendar.SECOND);
        alarmInfoReq.st_04_Channel = 0;
        alarmInfoReq.st_06_Number = 0;
        MpsClient.SearchAlarmInfoByTime(userId, G.ObjToBytes(alarmInfoReq), 0);
    }

    @Override
    public boolean isSupportPtz() {
        boolean isSupportPTZ = DeviceTypeUtil.isSupportPTZDevice(devId, 0) || isSupportVRFollow();
        if (isSupportPTZ) {
            updatePtzRate();
        }
        return isSupportPTZ && DataCenter.getInstance().hasPermissionPTZ(devId);
    }

    @Override
    public boolean isSupportTour() {
        // Tour needs permission to modify config, PTZ permission, a PTZ device and a positive
        // SupportPTZTour ability, all four together.
        return DataCenter.getInstance().hasPermissionModifyConfig(devId) &&
                DataCenter.getInstance().hasPermissionPTZ(devId) &&
                DeviceTypeUtil.isSupportPTZDevice(devId, 0) &&
                (FunSDK.GetDevAbility(devId, "OtherFunction/SupportPTZTour") > 0);
    }

    @Override
    public boolean isSupportBallTelescopic() {
        return (FunSDK.GetDevAbility(devId, "OtherFunction/SupportBallTelescopic") > 0) && DataCenter.getInstance().hasPermissionModifyConfig(devId);
    }

    @Override
    public boolean isSupportBlueAlarmButton() {
        return (FunSDK.GetDevAbility(devId, "OtherFunction/SupportBleButtonManager") > 0) && DataCenter.getInstance().hasPermissionModifyConfig(devId);
    }

    public boolean isSupportOneKeyMaskVideo() {
        return DataCenter.getInstance().hasPermissionModifyConfig(devId)
                && (FunSDK.GetDevAbility(devId, "OtherFunction/SupportOneKeyMaskVideo") > 0);
    }

    /**
     * Read from a preference whose key is the prefix, the device id and then the digit 0; it is
     * false when the preference was never stored.
     */
    public boolean isSupportPIPDetectTrack() {
        SPUtil spUtil = SPUtil.getInstance(iMonitorBottomView.getContext());
        return spUtil.getSettingParam("is_single_pip" + devId + 0, false);
    }

    public boolean isSupportPreset() {
        return DataCenter.getInstance().hasPermissionModifyConfig(devId) &&
                DataCenter.getInstance().hasPermissionPTZ(devId) &&
                DeviceTypeUtil.isSupportPTZDevice(devId, 0) &&
                (FunSDK.GetDevAbility(devId, "OtherFunction/SupportSetPTZPresetAttribute") > 0);
    }

    public boolean isSupportTimingSleep() {
        return DataCenter.getInstance().hasPermissionModifyConfig(devId)
                && (FunSDK.GetDevAbility(devId, "OtherFunction/SupportTimingSleep") > 0);
    }

    @Override
    public boolean isMotionHumanDection() {
        return FunSDK.GetDevAbility(devId, "AlarmFunction/MotionHumanDection") > 0;
    }

    /**
     * 是否支持vr设备设置跟踪功能
     */
    @Override
    public boolean isSupportVRFollow() {
        // The stored flag alone is not enough: the view must also be showing a single window, and
        // the user must have permission to modify config.
        return isSupportVRFollow && iMonitorBottomView.isSingleWnd() && DataCenter.getInstance().hasPermissionModifyConfig(devId);
    }

    @Override
    public boolean isSupportDetectTrackWatchPoint() {
        // Both abilities must be positive, together with permission to modify config.
        int isSupportWatchPoint = FunSDK.GetDevAbility(devId, "OtherFunction/SupportSetDetectTrackWatchPoint");
        int supportDetectTrack = FunSDK.GetDevAbility(devId, "OtherFunction/SupportDetectTrack");
        return DataCenter.getInstance().hasPermissionModifyConfig(devId) && (supportDetectTrack > 0) && (isSupportWatchPoint > 0);
    }

    @Override
    public boolean isSupportIntercom() {
        boolean isSupportIntercom = false;
        if (isIntercomEnables != null && isIntercomEnables.containsKey(devId)) {
            if (Boolean.TRUE.equals(isIntercomEnables.get(devId)) && DataCenter.getInstance().hasPermissionIntercom(devId)) {
                isSupportIntercom = true;
            }
        } else {
            isSupportIntercom = DataCenter.getInstance().hasPermissionIntercom(devId);
        }
        return isSupportIntercom;
    }

    @Override
    public boolean isSupportLight() {
        boolean isSupportIntercom = false;
        if (isLightEnables != null && isLightEnables.containsKey(devId)) {
            if (Boolean.TRUE.equals(isLightEnables.get(devId)) && DataCenter.getInstance().hasPermissionModifyConfig(devId)) {
                isSupportIntercom = true;
            }
        }
        return isSupportIntercom;
    }


    @Override
    public boolean isSupportCheckedPTZTab() {
        return DeviceTypeUtil.isSupportCheckedPTZTab(devId) && DataCenter.getInstance().hasPermissionModifyConfig(devId);
    }

    @Override
    public String getCurSelDevId() {
        return devId;
    }

    @Override
    public int getCurSelDevType() {
        return DataCenter.getInstance().getDeviceType(devId);
    }

    @Override
    public boolean isDetectHumanEnable() {
        HumanDetectionBean config = (HumanDetectionBean) configManager.getConfig("Detect.HumanDetection");
        if (config != null) {
            return config.isEnable();
        }
        return false;
    }

    @Override
    public void getDetectHuman() {
        configManager.updateConfig(this.getClass().getName(), "Detect.HumanDetection", 0, HumanDetectionBean.class, true, false);
    }

    @Override
    public void getDetectTrack() {
        // Loads on channel -1, the same channel that setDetectTrackSwitch saves to; the result
        // arrives in onSuccess.
        configManager.updateConfig(this.getClass().getName(), "Detect.DetectTrack", -1, DetectTrackBean.class, true, false);
    }

    @Override
    public void getOnKeyMaskAndSleep() {
        // Sends both requests; the result for each key arrives separately in onSuccess, and both
        // update the same mask view.
        configManager.updateConfig(this.getClass().getName(), "General.OneKeyMaskVideo", 0, 5000, OPOneKeyMaskVideoBean.class, true, false);
        configManager.updateConfig(this.getClass().getName(), "General.TimingSleep", 0, TimingSleepBean.class, true, false);
    }

    @Override
    public boolean setDetectTrackSwitch(int enable) {
        if (detectTrackBean != null) {
            detectTrackBean.setEnable(enable);
            return configManager.saveConfig(this.getClass().getName(), "Detect.DetectTrack", -1, true);
        }
        return false;
    }

    @Override
    public boolean saveOnKeyMaskOrSleepConfig(boolean enable) {
        if ((FunSDK.GetDevAbility(devId, "OtherFunction/SupportOneKeyMaskVideo") > 0)) {
            OPOneKeyMaskVideoBean config = (OPOneKeyMaskVideoBean) configManager.getConfig("General.OneKeyMaskVideo");
            if (config != null) {
                config.setEnable(enable);
                return configManager.saveConfig(this.getClass().getName(), "General.OneKeyMaskVideo", 0, true);
            }
        } else if ((FunSDK.GetDevAbility(devId, "OtherFunction/SupportTimingSleep") > 0)) {
            TimingSleepBean config = (TimingSleepBean) configManager.getConfig("General.TimingSleep");
            if (config != null) {
                config.setEnable(enable);
                config.setManualWakeUp(false);
                return configManager.saveConfig(this.getClass().getName(), "General.TimingSleep", 0, true);
            }
        }
        return false;
    }

    @Override
    public void setCurSelDevId(String devId) {
        this.devId = devId;
        configManager = ConfigManager.getInstance(iMonitorBottomView.getContext(), this.getClass().getName(), devId, this);
        SPUtil spUtil = SPUtil.getInstance(iMonitorBottomView.getContext());
        isSupportVRFollow = spUtil.getSettingParam("is_support_vr_follow" + devId, false);
    }

    @Override
    public void setSupportIntercom(boolean enable) {
        // Stored under the current devId, so it only affects that device's isSupportIntercom
        // result.
        isIntercomEnables.put(devId, enable);
    }

    @Override
    public void setSupportLight(boolean enable) {
        isLightEnables.put(devId, enable);
    }

    @Override
    public void ptzCtrl(int type, boolean isStart) {
        if (this.isPtzStart == isStart) {
            return;
        }
        updatePtzRate();
        this.isPtzStart = isStart;
        switch (type) {
            case 2:
            case 3:
                FunSDK.DevPTZControl(userId, devId, 0, type, isStart ? 1 : 0, Math.max(1, (int) (ptzRate * 4)), 0);
                break;
            default:
                FunSDK.DevPTZControl(userId, devId, 0, type, isStart ? 1 : 0, Math.max(1, (int) (ptzRate * 2)), 0);
                break;
        }
    }

    /**
     * A saved step-length multiplier of 1 or more switches to the multiplier table. Otherwise the
     * saved speed setting decides: 0 gives 0.5, 1 gives 1 and 2 gives 2. Any other value leaves
     * the rate at 0, which ptzCtrl raises to a step of 1. If no speed is saved, the default is 1.
     */
    public void updatePtzRate() {
        SPUtil spUtil = SPUtil.getInstance(iMonitorBottomView.getContext());
        float turn_around_step_length_multi = spUtil.getSettingParam("turn_around_step_length_multi" + devId, 0.0f);
        if (turn_around_step_length_multi >= 1) {
            updateMultiPtzRate(turn_around_step_length_multi);
        } else {
            SPUtil mSpUtil = SPUtil.getInstance(iMonitorBottomView.getContext());
            int ptzType = mSpUtil.getSettingParam("turn_around_speed" + devId, 1);
            ptzRate = 0;
            switch (ptzType) {
                case 0:
                    ptzRate = 0.5;
                    break;
                case 1:
                    ptzRate = 1;
                    break;
                case 2:
                    ptzRate = 2;
                    break;
            }
        }
    }

    /**
     * 更新倍数比率
     */
    private void updateMultiPtzRate(float turn_around_step_length_multi) {
        SPUtil spUtil = SPUtil.getInstance(iMonitorBottomView.getContext());
        int anInt = spUtil.getSettingParam("turn_around_speed" + devId, 1);
        ptzRate = 0;
        switch (anInt) {
            case 0:
            case 1:
                if (turn_around_step_length_multi > 7) ptzRate = 0.25;
                else if (turn_around_step_length_multi >= 6 && turn_around_step_length_multi <= 7) {
                    ptzRate = 0.5;
                } else if (turn_around_step_length_multi >= 4 && turn_around_step_length_multi < 6) {
                    ptzRate = 0.75;
                } else {
                    ptzRate = 1;
                }
                break;
            case 2:
                if (turn_around_step_length_multi >= 8) ptzRate = 0.25;
                else if (turn_around_step_length_multi >= 7 && turn_around_step_length_multi < 8) {
                    ptzRate = 0.5;
                } else if (turn_around_step_length_multi >= 6 && turn_around_step_length_multi < 7) {
                    ptzRate = 0.75;
                } else if (turn_around_step_length_multi >= 5 && turn_around_step_length_multi < 6) {
                    ptzRate = 1;
                } else if (turn_around_step_length_multi >= 4 && turn_around_step_length_multi < 5) {
                    ptzRate = 1.5;
                } else {
                    ptzRate = 2;
                }
                break;
        }
    }

    @Override
    public void showConfigViewLoading() {
        iMonitorBottomView.showLoading();
    }

    @Override
    public void hideConfigViewLoading() {
        iMonitorBottomView.hideLoading();
    }

    @Override
    public void onConfigViewReStart() {
    }

    @Override
    public void onConfigViewStop() {
    }

    @Override
    public void onConfigViewDestroy() {

    }

    @Override
    public void onSuccess(final String key, int seq) {
        if (seq == 0) {
            if (StringUtils.contrast("Detect.DetectTrack", key) ||
                    StringUtils.contrast("bypass@Detect.DetectTrack", key)) {
                Object config = configManager.getConfig(key);
                if (config instanceof DetectTrackBean) {
                    DetectTrackBean detectTrack = (DetectTrackBean) config;
                    detectTrackBean = detectTrack;
                    // The view is only told about new detect-track data while it is active; the
                    // bean is cached either way.
                    if (iMonitorBottomView.isActive())
                        iMonitorBottomView.onUpdateDetectTrack(detectTrackBean);
                }
            }
            if (StringUtils.contrast(key, "General.OneKeyMaskVideo") && (FunSDK.GetDevAbility(devId, "OtherFunction/SupportOneKeyMaskVideo") > 0)) {
                OPOneKeyMaskVideoBean config = (OPOneKeyMaskVideoBean) configManager.getConfig(key);
                if (config != null) {
                    // Mask and sleep both report through onUpdateOnKeyMaskView, each one only when
                    // the device has the matching ability.
                    iMonitorBottomView.onUpdateOnKeyMaskView(config.isEnable());
                }
            }

            if (StringUtils.contrast(key, "General.TimingSleep") && (FunSDK.GetDevAbility(devId, "OtherFunction/SupportTimingSleep") > 0)) {
                TimingSleepBean timingSleepBean = (TimingSleepBean) configManager.getConfig(key);
                if (timingSleepBean != null) {
                    iMonitorBottomView.onUpdateOnKeyMaskView(timingSleepBean.isEnable());
                }
            }
        } else if (seq == 1) {
            if (StringUtils.contrast(key, "General.OneKeyMaskVideo") || StringUtils.contrast(key, "General.TimingSleep")) {
                if (devId == null) {
                    return;
                }
                // Starts as true, so navigation still happens when the ability is missing or the
                // config is null; it only stays put when a loaded config says it is disabled.
                boolean isEnable = true;
                //是否支持定时休眠
                if (StringUtils.contrast(key, "General.TimingSleep") && (FunSDK.GetDevAbility(devId, "OtherFunction/SupportTimingSleep") > 0)) {
                    TimingSleepBean timingSleepBean = (TimingSleepBean) configManager.getConfig(key);
                    if (timingSleepBean != null) {
                        isEnable = timingSleepBean.isEnable();
                    }
                }
                //是否支持一键遮蔽
                if (StringUtils.contrast(key, "General.OneKeyMaskVideo") && (FunSDK.GetDevAbility(devId, "OtherFunction/SupportOneKeyMaskVideo") > 0)) {
                    OPOneKeyMaskVideoBean opOneKeyMaskVideoBean = (OPOneKeyMaskVideoBean) configManager.getConfig(key);
                    if (opOneKeyMaskVideoBean != null) {
                        isEnable = opOneKeyMaskVideoBean.isEnable();
                    }

                }

                // Leaving the preview also needs permission to modify config.
                if (isEnable && DataCenter.getInstance().hasPermissionModifyConfig(devId)) {
                    iMonitorBottomView.turnToNotPreViewActivity();
                }
            } else if (StringUtils.contrast("Detect.DetectTrack", key) || StringUtils.contrast("bypass@Detect.DetectTrack", key)) {
                DetectTrackBean config = (DetectTrackBean) configManager.getConfig(key);
                // Cached even when null, which makes a later setDetectTrackSwitch return false
                // until the config is loaded again.
                detectTrackBean = config;
                if (config != null && iMonitorBottomView.isActive()) {
                    iMonitorBottomView.onUpdateDetectTrack(detectTrackBean);
                }
            }
        }
    }

    @Override
    public void onFailed(String key, int seq) {

    }

    /**
     * Unregisters the SDK handle. After this, PTZ and alarm-search calls run with id 0 until the
     * presenter is created again.
     */
    public void release() {
        FunSDK.UnRegUser(userId);
        userId = 0;
    }

    @Override
    public void onResult(Message msg, MsgContent ex) {

    }

    @Override
    public void searchCloudPic(Date date) {
        Calendar calendarStart = Calendar.getInstance();
        //设置起始时间
        calendarStart.setTime(date);
        calendarStart.set(Calendar.HOUR_OF_DAY, 0);
        calendarStart.set(Calendar.MINUTE, 0);
        calendarStart.set(Calendar.SECOND, 0);

        Calendar calendarEnd = Calendar.getInstance();
        //设置终点时间
        calendarEnd.setTime(date);
        calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
        calendarEnd.set(Calendar.MINUTE, 59);
        calendarEnd.set(Calendar.SECOND, 59);
        searchCloudPicByTime(calendarStart, calendarEnd);
    }

    /**
     * An empty id, or a device with no database record, counts as shared; otherwise the record's
     * own shared flag decides.
     */
    public boolean isSharedDev(String devId) {
        if (StringUtils.isStringNULL(devId)) {
            return true;
        }
        SDBDeviceInfo dbDev = DataCenter.getInstance().getDBDeviceInfo(devId);
        if (dbDev != null) {
            return dbDev.isSharedDev();
        }
        return true;
    }


    @Override
    public void onSendMsg(int outTime) {
    }

}
