/*
 * Presenter for the bottom toolbar of a live-monitoring screen. It tracks the selected device and
 * channel and answers capability questions by combining DevAbilityManager abilities with
 * DataCenter permissions. It also sends PTZ commands through FunSDK. Detect-track and
 * human-detection configs are fetched through ConfigManager; onSuccess caches them and pushes them
 * to the view, and switching device or channel clears those caches. Cloud alarm pictures are
 * searched one day at a time through MpsClient. OnFunSDKResult collects each page of results into
 * an AlarmGroup, asks for the earlier part of the day, then caches the list in DataCenter and
 * tells the view to open the pictures.
 */
package com.sydevia.activity.wbs.presenter;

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
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.HumanDetectionBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.bean.alarm.AlarmGroup;
import com.lib.sdk.bean.alarm.AlarmInfo;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.xm.device.idr.define.IdrDefine;
import com.xm.device.idr.entity.CallRecord;
import com.xm.device.idr.model.IDRCallRecordModel;
import com.sydevia.activity.wbs.listener.WbsMonitorBottomContract;
import com.sydevia.manager.ConfigManager;
import com.sydevia.manager.PwdErrorManager;
import com.sydevia.manager.device.DevAbilityManager;
import com.sydevia.utils.DeviceTypeUtil;
import com.sydevia.xinterface.OnConfigViewExListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the SDK result receiver, the ConfigManager listener and the password-retry listener.
 * Several of these callbacks are left empty, so only onSuccess, the loading hooks and
 * OnFunSDKResult change anything.
 */
public class WbsMonitorBottomPresenter implements WbsMonitorBottomContract.IMonitorBottomPresenter, IFunSDKResult, OnConfigViewExListener, PwdErrorManager.OnRepeatSendMsgListener {

    private WbsMonitorBottomContract.IMonitorBottomView iMonitorBottomView;
    /**
     * SDK handle obtained in initData; every FunSDK and MpsClient call below passes it as the user
     * id.
     */
    private int userId;
    private String devId;
    private int chnId;
    /**
     * Injected through setDevAbilityManager. The ability-based checks return false while it is
     * null, so it must be set before the toolbar asks what to show.
     */
    private DevAbilityManager devAbilityManager;
    /**
     * Multiplier derived from the stored turn speed by updatePtzRate; ptzCtrl scales it into the
     * PTZ speed argument.
     */
    private double ptzRate;
    private boolean isPtzStart = true;
    /**
     * Recreated on every device or channel change, so setCurSelDevId or setCurSelChnId must run
     * before any config method dereferences it.
     */
    private ConfigManager configManager;
    private DetectTrackBean detectTrackBean;
    private HumanDetectionBean humanDetectionBean;//人体检测
    private boolean isSupportVRFollow;
    private SystemFunctionBean mSystemFunction;
    /**
     * Accumulates alarm records across the paged cloud searches and is cleared after each delivery
     * to the view.
     */
    private AlarmGroup alarmGroup = null;
    private HashMap<String, Boolean> isLightEnables = new HashMap<String, Boolean>();
    private HandleConfigData mConfigData = new HandleConfigData();
    public WbsMonitorBottomPresenter(WbsMonitorBottomContract.IMonitorBottomView iMonitorBottomView){
        this.iMonitorBottomView = iMonitorBottomView;
        initData();
    }

    private void initData() {
        // The current userId, zero at construction, is passed in, and this object is given as the
        // result receiver.
        userId = FunSDK.GetId(userId, this);
    }

    private String getDevIdChnId() {
        return devId + ":" + chnId;
    }

    private boolean isSharedDev(String devId) {
        if (StringUtils.isStringNULL(devId)) {
            return true;
        }
        SDBDeviceInfo dbDeviceInfo = DataCenter.getInstance().getDBDeviceInfo(devId);
        if (dbDeviceInfo != null) {
            return dbDeviceInfo.isSharedDev();
        }
        return true;
    }

    @Override
    public String getCurSelDevId() {
        return devId;
    }

    @Override
    public void setCurSelDevId(String devId) {
        // Null-safe comparison, so the cached configs are dropped only when the device really
        // changes; selecting the same device again keeps them.
        if (devId == null ? this.devId != null : !devId.equals(this.devId)) {
            detectTrackBean = null;
            humanDetectionBean = null;
        }
        this.devId = devId;
        // Passing this as the listener routes config load and save results to onSuccess for the
        // new device.
        configManager = ConfigManager.getInstance(iMonitorBottomView.getContext() ,getClass().getName(), devId, this);
        SPUtil spUtil = SPUtil.getInstance(iMonitorBottomView.getContext());
        // The VR-follow flag is stored per device, with the device id appended to the key, and
        // defaults to false when never saved.
        isSupportVRFollow = spUtil.getSettingParam("is_support_vr_follow" + devId, false);
    }

    @Override
    public int getCurSelChnId() {
        return chnId;
    }

    @Override
    public void setCurSelChnId(int chnId) {
        // A different channel needs its own detect-track and human-detection configs, so the
        // cached beans are dropped and fetched again on next use.
        if(this.chnId != chnId){
            detectTrackBean = null;//聚焦跟踪设置
            humanDetectionBean = null;//人型检测
        }
        this.chnId = chnId;
        // The ConfigManager is looked up with the current devId, so setCurSelDevId should come
        // first when both change.
        configManager = ConfigManager.getInstance(iMonitorBottomView.getContext() ,getClass().getName(), devId, this);
        // Requests the device's SystemFunction config for the newly selected channel.
        FunSDK.DevGetConfigByJson(userId, devId, "SystemFunction", 1024, chnId, 8000, 0);
    }

    @Override
    public boolean isSupportLight() {
        boolean isSupport = false;
        if(devAbilityManager != null){
            // Light controls show only with config-modify permission and at least one of six light
            // or alert abilities. Any single ability is enough.
            boolean isSupportLight = devAbilityManager.isDevAbilitySupport(devId ,chnId, "SupportCameraWhiteLight", true);
            boolean isSupportDoubleLightBoxCamera = devAbilityManager.isDevAbilitySupport(devId ,chnId, "SupportDoubleLightBoxCamera", true);
            boolean isSupportIntelAlert = devAbilityManager.isDevAbilitySupport(devId, chnId, "IntellAlertAlarm");
            boolean isDoubleLightLP4G = devAbilityManager.isDevAbilitySupport(devId, chnId, "OtherFunction/LP4GSupportDoubleLightSwitch");
            boolean isSupportDoubleLightBox = devAbilityManager.isDevAbilitySupport(devId, chnId, "OtherFunction/SupportDoubleLightBoxCamera");
            boolean isSupportCameraWhiteLight = devAbilityManager.isDevAbilitySupport(devId, chnId, "OtherFunction/SupportCameraWhiteLight");
            if(DataCenter.getInstance().hasPermissionModifyConfig(devId)
                    && (isSupportLight || isSupportDoubleLightBoxCamera || isSupportCameraWhiteLight || isSupportDoubleLightBox || isSupportIntelAlert || isDoubleLightLP4G)){
                isSupport = true;
            }
        }
        return isSupport;
    }

    @Override
    public boolean isSupportPtz() {
        // As a side effect, a supported PTZ device refreshes ptzRate here, so a changed speed
        // setting takes effect the next time this check runs.
        boolean isSupportPtz = DeviceTypeUtil.isSupportPTZDevice(getCurSelDevId(), getCurSelChnId());
        if(isSupportPtz) {
            updatePtzRate();
        }
        return isSupportPtz && DataCenter.getInstance().hasPermissionPTZ(devId);
    }

    @Override
    public boolean isSupportTour() {
        // Touring is never offered from this toolbar.
        return false;
    }

    @Override
    public boolean isSupportIntercom() {
        boolean isSupport = false;
        if(devAbilityManager != null){
            // A null ability manager returns false straight away, before the permission check.
            isSupport = devAbilityManager.isDevAbilitySupport(devId ,chnId, "SupportIPCTalk");
        }else{
            return false;
        }
        return isSupport && DataCenter.getInstance().hasPermissionIntercom(devId);
    }

    @Override
    public boolean isSupportVRFollow() {
        // Needs all three: the stored per-device flag, a single-window layout and config-modify
        // permission.
        return isSupportVRFollow && iMonitorBottomView.isSingleWnd() && DataCenter.getInstance().hasPermissionModifyConfig(devId);
    }

    @Override
    public boolean isSupportCheckedPTZTab() {
        return DeviceTypeUtil.isSupportCheckedPTZTab(devId);
    }

    @Override
    public boolean isMotionHumanDection() {
        boolean isSupport = false;
        if(devAbilityManager != null){
            isSupport = devAbilityManager.isDevAbilitySupport(devId ,chnId, "AlarmFunction/MotionHumanDection");
        }else{
            return false;
        }
        return isSupport && DataCenter.getInstance().hasPermissionModifyConfig(devId);
    }

    /**
     * 云台转速率
     * */
    public void updatePtzRate() {
        SPUtil spUtil = SPUtil.getInstance(iMonitorBottomView.getContext());
        // Stored speed level for this device, defaulting to level 1 (normal speed) when never set.
        int speed = spUtil.getSettingParam("turn_around_speed" + devId, 1);
        ptzRate = 0;
        // Maps level 0 to 0.5, 1 to 1.0 and 2 to 2.0. Any other stored value leaves the rate at 0.
        if (speed == 0) {
            ptzRate = 0.5;
        } else if (speed == 1) {
            ptzRate = 1.0;
        } else if (speed == 2) {
            ptzRate = 2.0;
        }
    }

    @Override
    public void ptzCtrl(int command, boolean isStart) {
        // A command is sent only when the start/stop state changes, so repeated presses or
        // releases do not resend it. Callers pass the stop flag (true on release), and the state
        // begins as true, so the first press is sent and a release before any press is ignored.
        if (isPtzStart != isStart) {
            isPtzStart = isStart;
            // Speed argument is four times the rate, truncated. Level 0 gives 2, level 1 gives 4,
            // level 2 gives 8, and an unknown level gives 0.
            FunSDK.DevPTZControl(userId, devId, chnId, command, isStart ? 1 : 0, (int)(4 * ptzRate), 0);
        }
    }

    @Override
    public boolean isSupportBallTelescopic() {
        boolean isSupport = false;
        if(devAbilityManager != null){
            isSupport = devAbilityManager.isDevAbilitySupport(devId, chnId, "OtherFunction/SupportBallTelescopic");
        }
        // Without an ability manager isSupport stays false, so the permission result does not
        // matter.
        return isSupport && DataCenter.getInstance().hasPermissionModifyConfig(devId);
    }

    @Override
    public boolean isSupportDetectTrackWatchPoint() {
        boolean isSupport = false;
        if(devAbilityManager != null){
            boolean isSupportWatchPoint = devAbilityManager.isDevAbilitySupport(devId, chnId, "OtherFunction/SupportSetDetectTrackWatchPoint");
            boolean isSupportDetectTrack = devAbilityManager.isDevAbilitySupport(devId, chnId, "OtherFunction/SupportDetectTrack");
            // A watch point only makes sense with detect tracking itself, so both abilities are
            // required.
            isSupport = isSupportWatchPoint && isSupportDetectTrack;
        }
        return isSupport && DataCenter.getInstance().hasPermissionModifyConfig(devId);
    }

    @Override
    public void getDetectTrack() {
        // On the first request the config is loaded and reaches the view later through onSuccess.
        // Later requests reuse the cached bean and update the view at once, but only if it is
        // still active.
        if(detectTrackBean == null){
            configManager.updateConfig(getClass().getName(), "bypass@Detect.DetectTrack",
                    chnId, DetectTrackBean.class, false, false);
        }else{
            if(iMonitorBottomView.isActive()){
                iMonitorBottomView.onUpdateDetectTrack(detectTrackBean);
            }
        }

    }

    @Override
    public void getDetectHuman() {
        // Only triggers a load; the view is not notified, and onSuccess merely stores the bean.
        if(humanDetectionBean == null){
            configManager.updateConfig(getClass().getName(), "Detect.HumanDetection",
                    chnId, HumanDetectionBean.class, false, false);
        }
    }

    @Override
    public boolean isDetectHumanEnable() {
        // Reads ConfigManager's stored copy rather than the humanDetectionBean field, and returns
        // false until the config has been loaded.
        HumanDetectionBean humanDetectionBean = (HumanDetectionBean) configManager.getConfig("Detect.HumanDetection");
        if(humanDetectionBean != null){
            return humanDetectionBean.isEnable();
        }
        return false;
    }

    @Override
    public void onSuccess(String sConfigName, int seq) {
        // seq 0 handles both config loads, seq 1 handles detect track only, and seq 2 confirms a
        // preset save. Any other seq is ignored.
        if(seq == 0){
            // Both the plain and the bypass@ names are accepted, because getDetectTrack loads the
            // bypass form.
            if(StringUtils.contrast("Detect.DetectTrack", sConfigName) || StringUtils.contrast("bypass@Detect.DetectTrack", sConfigName)){
                Object config = configManager.getConfig(sConfigName);
                // The instanceof check also rejects null, so a missing config leaves the old cache
                // untouched.
                if(config instanceof DetectTrackBean){
                    detectTrackBean = (DetectTrackBean) config;
                    if(iMonitorBottomView.isActive()){
                        iMonitorBottomView.onUpdateDetectTrack(detectTrackBean);
                    }
                }
            }else if(StringUtils.contrast("Detect.HumanDetection", sConfigName)){
                Object config = configManager.getConfig(sConfigName);
                if(config instanceof HumanDetectionBean){
                    humanDetectionBean = (HumanDetectionBean) config;
                }
            }

        }else if(seq == 2){
            if(StringUtils.contrast(sConfigName, "SetPreset")){
                if(iMonitorBottomView.isActive()){
                    // Tells the view that adding the watch preset succeeded; a failure produces no
                    // call, because onFailed is empty.
                    iMonitorBottomView.onAddWatchPreset(true);
                }
            }
        }else if(seq == 1){
            if(StringUtils.contrast("Detect.DetectTrack", sConfigName) || StringUtils.contrast("bypass@Detect.DetectTrack", sConfigName)) {
                Object config = configManager.getConfig(sConfigName);
                if (config instanceof DetectTrackBean) {
                    detectTrackBean = (DetectTrackBean) config;
                    if(iMonitorBottomView.isActive()){
                        iMonitorBottomView.onUpdateDetectTrack(detectTrackBean);
                    }
                }
            }
        }
    }

    @Override
    public void onFailed(String sConfigName, int seq) {

    }

    @Override
    public void onResult(Message msg, MsgContent msgContent) {

    }

    @Override
    public void onSendMsg(int msgId) {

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
    public void showConfigViewLoading() {
        // Loading indicators from ConfigManager are forwarded unchanged to the view.
        iMonitorBottomView.showLoading();
    }

    @Override
    public void hideConfigViewLoading() {
        iMonitorBottomView.hideLoading();
    }

    @Override
    public void setDetectTrackSwitch(int status) {
        // Does nothing until getDetectTrack has loaded the bean. The cached bean is changed in
        // place before saving, so the cache reflects the new state even before the save returns.
        if(detectTrackBean != null) {
            detectTrackBean.setEnable(status);
            configManager.saveConfig(getClass().getSimpleName(), "bypass@Detect.DetectTrack", chnId, true);
        }
    }

    public DevAbilityManager getDevAbilityManager() {
        return devAbilityManager;
    }

    public void setDevAbilityManager(DevAbilityManager devAbilityManager) {
        this.devAbilityManager = devAbilityManager;
    }

    @Override
    public int getCurSelDevType() {
        // Device type comes from DataCenter; the same value decides the IDR flag passed to
        // turnToCloudPic.
        return DataCenter.getInstance().getDeviceType(devId);
    }
    @Override
    public void searchCloudPic(Date date) {
        // Uses the currently selected channel.
        searchCloudPic(date, getCurSelChnId());
    }

    @Override
    public void searchCloudPic(Date date, int chnID) {
        // Expands the date to its whole local day. For example, any time on a given day becomes
        // 00:00:00 to 23:59:59 of that day; milliseconds are kept but never sent.
        Calendar beginTime = Calendar.getInstance();
        beginTime.setTime(date);
        beginTime.set(Calendar.HOUR_OF_DAY, 0);
        beginTime.set(Calendar.MINUTE, 0);
        beginTime.set(Calendar.SECOND, 0);

        Calendar endTime = Calendar.getInstance();
        endTime.setTime(date);
        endTime.set(Calendar.HOUR_OF_DAY, 23);
        endTime.set(Calendar.MINUTE, 59);
        endTime.set(Calendar.SECOND, 59);

        // The searched channel also travels as the request's seq, which OnFunSDKResult reads back
        // as msgContent.seq.
        searchCloudPicByTime(beginTime, endTime, chnID);
    }

    // 通过时间查询
    private void searchCloudPicByTime(Calendar beginDate, Calendar endDate, int chnID) {
        XPMS_SEARCH_ALARMINFO_REQ alarm_info_req = new XPMS_SEARCH_ALARMINFO_REQ();
        G.SetValue(alarm_info_req.st_00_Uuid, devId);
        alarm_info_req.st_02_StarTime.st_0_year = beginDate.get(Calendar.YEAR);
        // Calendar months start at 0 and the request expects them from 1, hence the +1 here and
        // for the end time.
        alarm_info_req.st_02_StarTime.st_1_month = beginDate.get(Calendar.MONTH) + 1;
        alarm_info_req.st_02_StarTime.st_2_day = beginDate.get(Calendar.DAY_OF_MONTH);

        alarm_info_req.st_02_StarTime.st_4_hour = beginDate.get(Calendar.HOUR_OF_DAY);
        alarm_info_req.st_02_StarTime.st_5_minute = beginDate.get(Calendar.MINUTE);
        alarm_info_req.st_02_StarTime.st_6_second = beginDate.get(Calendar.SECOND);

        alarm_info_req.st_03_EndTime.st_0_year = endDate.get(Calendar.YEAR);
        alarm_info_req.st_03_EndTime.st_1_month = endDate.get(Calendar.MONTH) + 1;
        alarm_info_req.st_03_EndTime.st_2_day = endDate.get(Calendar.DAY_OF_MONTH);

        alarm_info_req.st_03_EndTime.st_4_hour = endDate.get(Calendar.HOUR_OF_DAY);
        alarm_info_req.st_03_EndTime.st_5_minute = endDate.get(Calendar.MINUTE);
        alarm_info_req.st_03_EndTime.st_6_second = endDate.get(Calendar.SECOND);

        alarm_info_req.st_04_Channel = chnID;
        alarm_info_req.st_06_Number = 0;

        // chnID is passed as the last argument, and the responses use it as msgContent.seq.
        // Follow-up searches and turnToCloudPic then use it as the channel.
        MpsClient.SearchAlarmInfoByTime(userId, G.ObjToBytes(alarm_info_req), chnID);
    }

    @Override
    public int OnFunSDKResult(final Message msg, final MsgContent msgContent) {
        // Only message 6003, the alarm-search reply, is handled; every other message returns 0
        // untouched.
        switch (msg.what) {
            case 6003: {
                // 报警消息
                if (msgContent.arg3 <= 0) {
                    if (alarmGroup != null) {//最近的，不往前面找了
                        List<AlarmInfo> list = getCheckedCloudPic();

                        //全局缓存云报警图片
                        DataCenter.getInstance().setAlarmInfos(list);

                        iMonitorBottomView.turnToCloudPic(alarmGroup.getDate(), IdrDefine.isIDR(DataCenter.getInstance().getDeviceType(devId)), msgContent.seq);
                        // Cleared so the next search starts a fresh group.
                        alarmGroup = null;
                    } else {
                        iMonitorBottomView.turnToCloudPic(null, false, msgContent.seq);
                    }
                    return 0;
                }
                try {
                    // G.ArrayToString writes the end offset of each record into pos[0]. nOffset
                    // then steps through the concatenated JSON strings in pData, one record per
                    // iteration.
                    int[] pos = {0};
                    int nOffset = 0;
                    AlarmInfo alarmInfo = null;
                    String lastDate = "";
                    for (int i = 0, j = msgContent.arg3; i < j; i++) {
                        String jsonStr = G.ArrayToString(msgContent.pData, nOffset, pos);
                        nOffset = pos[0];
                        alarmInfo = new AlarmInfo();
                        if (!alarmInfo.onParse(jsonStr)) {
                            // A record that fails to parse gets one retry with a leading brace
                            // added; if that also fails, the record is dropped.
                            jsonStr = "{" + jsonStr;
                            if (!alarmInfo.onParse(jsonStr)) {
                                continue;
                            }
                        }
                        // 跳过带扩展用户数据的消息
                        if (alarmInfo.getExtInfo() != null) {
                            String extUserData = alarmInfo.getExtUserData();
                            if (extUserData != null && extUserData.length() > 0) {
                                continue;
                            }
                        }
                        // Takes the date before the first space of a yyyy-MM-dd HH:mm:ss start
                        // time. A record without a start time inherits the previous record's date.
                        String dateTemp = lastDate;
                        if (XUtils.notEmpty(alarmInfo.getStartTime()) && alarmInfo.getStartTime().split(" ").length > 0) {
                            String remoteAlarmTime = alarmInfo.getStartTime();
                            dateTemp = remoteAlarmTime.split(" ")[0];
                        }
                        lastDate = dateTemp;
                        // The group's date is set only once, from the first record kept across all
                        // pages of the search.
                        if (alarmGroup == null) {
                            alarmGroup = new AlarmGroup();
                            alarmGroup.setDate(lastDate);
                        }
                        alarmGroup.getInfoList().add(alarmInfo);
                    }
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    // 继续查询
                    try {
                        // alarmInfo is the object from the last loop iteration, even if that
                        // record was skipped. A null start time here ends up in the outer catch.
                        Date data = format.parse(alarmInfo.getStartTime());
                        Calendar beginDate = Calendar.getInstance();
                        beginDate.setTime(data);
                        // The next page covers midnight of that day up to one second before this
                        // record. For example, a last record at 08:15:30 leads to a search from
                        // 00:00:00 to 08:15:29.
                        beginDate.add(Calendar.SECOND, -1);

                        Calendar endTime = Calendar.getInstance();
                        endTime.setTime(data);
                        endTime.set(Calendar.HOUR_OF_DAY, 0);
                        endTime.set(Calendar.MINUTE, 0);
                        endTime.set(Calendar.SECOND, 0);

                        // 一直查询该天所有报警信息
                        if (beginDate.getTimeInMillis() > endTime.getTimeInMillis()) {
                            searchCloudPicByTime(endTime, beginDate, msgContent.seq);
                            return 0;
                        }
                        // Reached when the day has been fully paged; delivers the group the same
                        // way as an empty reply does.
                        if (alarmGroup != null) {//最近的，不往前面找了
                            List<AlarmInfo> list = getCheckedCloudPic();

                            //全局缓存云报警图片
                            DataCenter.getInstance().setAlarmInfos(list);

                            iMonitorBottomView.turnToCloudPic(alarmGroup.getDate(), IdrDefine.isIDR(DataCenter.getInstance().getDeviceType(devId)), msgContent.seq);
                            alarmGroup = null;

                        }
                    } catch (ParseException e) {
                        Log.e("ccy", "查询报警消息时，服务器返回的时间格式不对");
                        e.printStackTrace();
                        // An unparsable server time ends the search, and the view gets null
                        // without an IDR flag.
                        iMonitorBottomView.turnToCloudPic(null, false, msgContent.seq);
                        return 0;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any other failure while parsing the reply also ends the search with a null
                    // result for the view.
                    iMonitorBottomView.turnToCloudPic(null, false, msgContent.seq);
                    return 0;
                }
            }
            break;
        }
        return 0;
    }

    // 获取云报警时，选中的已查看的图片
    private List<AlarmInfo> getCheckedCloudPic() {
        // Requires a non-null alarmGroup with at least one record. Both callers check alarmGroup,
        // and the group is only created when a record is added, so the list is never empty here.
        List<AlarmInfo> list = alarmGroup.getInfoList();
        int listSize = list.size();
        // Start time of the last record collected, used as the lower limit when asking for
        // received calls.
        String firstData = list.get(listSize - 1).getStartTime();
        //根据记录里的联动消息id查询出来，于当前的报警比较，如果相同，就在当前的消息中做标定，点击后，展现接听的图片界面
        List<CallRecord> records = IDRCallRecordModel.getReceivedCalls(iMonitorBottomView.getContext(), devId, firstData);
        int size = records.size();
        for (int i = 0; i < size; i++) {
            // For each received call, the first alarm whose id equals the call's alarm id is found
            // and the search stops. Only a LocalAlarm event is relabelled TYPE_RECEIVED_CALL.
            String alarmId = String.valueOf(records.get(i).getAlarmID());
            for (int j = 0; j < listSize; j++) {
                boolean isFind = false;
                int alarmSize = list.size();
                for (int k = 0; k < alarmSize; k++) {
                    if (StringUtils.contrast(alarmId, list.get(k).getId())) {
                        if (StringUtils.contrast(list.get(k).getEvent(), "LocalAlarm")) {
                            list.get(k).setEvent("TYPE_RECEIVED_CALL");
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
        // The group's own list is changed in place and returned, so DataCenter and the group share
        // the same objects.
        return list;
    }

}
