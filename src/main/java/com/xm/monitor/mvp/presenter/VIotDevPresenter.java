/*
 * Keeps the monitor screen's device state and alarm list up to date for one device, and reports
 * every result to the MonitorContract view. setDevId must run first: it fixes the device id and
 * type and creates the config and shadow managers that later calls use. It also reads service
 * abilities to set the cloud video and cloud call states. Alarm searches run through
 * DevAlarmInfoManager, which calls back onSearchResult with day groups; getAlarmInfos then
 * flattens those groups into display rows and asks for further days while fewer than 20 rows
 * exist. Login, wake-up, invite codes, banners, alarm nicknames, battery, signal and Wi-Fi route
 * queries each run asynchronously and report back to the view, which may already be gone by then.
 */
package com.xm.monitor.mvp.presenter;

import android.app.Application;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.jf.arms.base.code.AccountCode;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.base.code.JLinkCode;
import com.jf.arms.bean.banner.BannerInfoBean;
import com.jf.arms.bean.doorlock.ItemNickName;
import com.jf.arms.bean.doorlock.NickNameArrayList;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.di.scope.ActivityScope;
import com.jf.arms.eventlog.EventNames;
import com.jf.arms.eventlog.MyEventLogBuilder;
import com.jf.arms.http.BaseObserver;
import com.jf.arms.mvp.BaseDevPresenter;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.service.push.JLinkPushManager;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.JsonUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.bean.WifiRouteInfo;
import com.lib.sdk.bean.alarm.AlarmGroup;
import com.lib.sdk.bean.alarm.AlarmInfo;
import com.lib.sdk.bean.alarm.AlarmPicVideoInfo;
import com.manager.db.DevDataCenter;
import com.manager.device.DeviceManager;
import com.manager.device.alarm.DevAlarmInfoManager;
import com.manager.device.config.DevConfigInfo;
import com.manager.device.config.DevConfigManager;
import com.manager.device.config.shadow.DevShadowManager;
import com.manager.device.config.shadow.OnDevShadowManagerListener;
import com.manager.device.config.shadow.ShadowConfigEnum;
import com.manager.sysability.OnSysAbilityResultListener;
import com.manager.sysability.SysAbilityManager;
import com.mobile.utils.TimeUtils;
import com.utils.LogUtils;
import com.xm.device.idr.entity.CallRecord;
import com.xm.device.idr.model.IDRCallRecordModel;
import com.xm.device.idr.presenter.IDRDevListPresenter;
import com.xm.monitor.R;
import com.xm.monitor.mvp.contract.MonitorContract;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Scoped to one activity; it is also the FunSDK result listener and the alarm search listener, so
 * callbacks from both SDKs land here.
 */
@ActivityScope
public class VIotDevPresenter extends BaseDevPresenter<MonitorContract.Model, MonitorContract.View> implements MonitorContract.IMonitorPresenter, DevAlarmInfoManager.OnAlarmInfoListener, IFunSDKResult {
    /**
     * Default number of days searched backwards, today included; also the starting value of
     * selectedDayNum.
     */
    public static final int SEARCH_DAYS = 7;
    /**
     * Row count below which getAlarmInfos queues a search of further days.
     */
    private static final int SHOW_MIN_COUNT = 20;
    /**
     * Day span passed to the day-based alarm search; changed only through setSelectDayNum.
     */
    private int selectedDayNum = SEARCH_DAYS;
    /**
     * Set in setDevId: 0 when the service is unsupported or its ability key is absent, 3 when
     * supported but disabled, 2 when the expiry has passed, and 1 otherwise.
     */
    private int mCloudVideoState;
    /**
     * Derived from the voes ability keys exactly as mCloudVideoState is derived from the css keys,
     * with the same four values.
     */
    private int mCloudCallState;
    /**
     * Alarm channel filter; -1 accepts every channel, and any other value also drops rows whose
     * event is IOTAlarm.
     */
    private int chnId = -1;
    private Application mApplication;
    /**
     * Handle from FunSDK.GetId with this object as listener; wakeUpDevWithCmd sends its command
     * through it.
     */
    private int userId;     //FunSDK操作句柄
    private DevAlarmInfoManager devAlarmInfoManager;
    /**
     * Raw day groups from the last successful search; filled by onSearchResult and flattened by
     * dealWithAlarmInfoList.
     */
    private List<AlarmGroup> alarmInfoList;
    /**
     * Flattened display rows; dealWithAlarmInfoList replaces this list with a new one each time it
     * runs.
     */
    private List<AlarmPicVideoInfo> alarmPicVideoInfos;

    /**
     * True from the start of a search until onSearchResult runs.
     */
    private boolean isSearching;
    /**
     * Marks that the pending search is an extra-days request from getAlarmInfos, so the view can
     * append instead of replace.
     */
    private boolean isLoadMore;
    /**
     * Alarm type filter; when null or empty every type matches.
     */
    private String alarmType;
    private DevConfigManager devConfigManager;
    /**
     * Device type used to decide whether received-call matching runs; it stays 0 until setDevId
     * finds device info.
     */
    private int devType = 0;
    private IDRDevListPresenter idrDevListPresenter;
    private DevShadowManager devShadowManager;
    private OnDevShadowManagerListener devShadowManagerListener;

    @Inject
    public VIotDevPresenter(MonitorContract.Model model, MonitorContract.View rootView, Application application) {
        super(model, rootView);
        alarmInfoList = new ArrayList<>();
        alarmPicVideoInfos = new ArrayList<>();
        mApplication = application;
        // GetId receives the field's current value, which is still 0 at this point, and returns
        // the handle used by later SDK calls.
        userId = FunSDK.GetId(userId, this);
        devAlarmInfoManager = new DevAlarmInfoManager(this);
        // Created once per presenter; setDevId later points it at the current device.
        idrDevListPresenter = new IDRDevListPresenter(mApplication.getApplicationContext());
    }

    public void setSelectDayNum(int mNum) {
        selectedDayNum = mNum;
    }

    public IDRDevListPresenter getIdrDevListPresenter() {
        return idrDevListPresenter;
    }

    public boolean isSearching() {
        return isSearching;
    }

    public int getCloudVideoState() {
        return mCloudVideoState;
    }

    public int getCloudCallState() {
        return mCloudCallState;
    }

    /**
     * 添加上报埋点信息
     *
     * @param paramName
     * @param paramValue
     */
    private void addGetDevPropStatusEventLog(boolean isSuccess, String paramName, String paramValue) {
        MyEventLogBuilder builder = new MyEventLogBuilder(EventNames.DEV_GET_PROP_STATUS_ERROR);
        builder.add(paramName, paramValue);
        builder.commit();
    }

    /**
     * 获取告警图片和视频 及最新的告警信息
     * view从vp调用获取第一页的告警信息，第一页不够，自动获取更多的数据，
     */
    public List<AlarmPicVideoInfo> getAlarmInfos() {
        dealWithAlarmInfoList();
        if (mRootView != null) {
            //告警信息不够20条时&告警信息未获取 && 下一页还存在告警信息
            if ((alarmPicVideoInfos == null || alarmPicVideoInfos.isEmpty() || alarmPicVideoInfos.size() < SHOW_MIN_COUNT)
                    && devAlarmInfoManager.searchAlarmInfoByDayQueue()) { //计算获取后续的告警信息（最小化告警信息追加数据），若上限不满足需求，自动获取更多的告警信息追加
                // The view gets the current partial list now; these flags tell onSearchResult that
                // the next result is an append.
                isSearching = true;
                isLoadMore = true;
                return alarmPicVideoInfos;

            }
        }
        return alarmPicVideoInfos;
    }

    /**
     * Each group's rows are added in order, and only the first matching row of a group gets the
     * top flag. itemCount is a running index across all groups and is never reset, so after each
     * group the last row added so far gets the bottom flag. For example, three matches in the
     * first group fill indexes 0 to 2 and flag row 2; two in the next fill 3 and 4 and flag row 4.
     * The method returns null when alarmInfoList is null.
     */
    private List<AlarmPicVideoInfo> dealWithAlarmInfoList() {
        if (alarmInfoList == null) {
            return null;
        }
        alarmPicVideoInfos = new ArrayList<>();
        int itemCount = -1;
        for (int i = 0; i < alarmInfoList.size(); i++) {
            AlarmGroup itemAlarmGroup = alarmInfoList.get(i);
            if (itemAlarmGroup == null) {
                continue;
            }
            List<AlarmInfo> alarmInfos = itemAlarmGroup.getInfoList();
            if (alarmInfos == null) {
                continue;
            }
            boolean isTopFlagShow = true;
            // getCount bounds the loop while the rows are read from getInfoList, so the count must
            // not exceed that list's size.
            for (int j = 0; j < itemAlarmGroup.getCount(); j++) {
                AlarmInfo itemAlarmInfo = alarmInfos.get(j);
                if (itemAlarmInfo == null) {
                    continue;
                }
                // A row passes when either its event or its message type equals the filter, or
                // when no filter is set.
                if (isMatchAlarmType(itemAlarmInfo.getEvent()) || isMatchAlarmType(itemAlarmInfo.getMsgType())) {  //判断告警类型
                    if (isMatchAlarmChn(itemAlarmInfo.getChannel())) {  //判断告警通道号
                        if (chnId != -1 && "IOTAlarm".equals(itemAlarmInfo.getEvent())) { //是否为IOT告警，不是全部的，返回
                            continue;
                        }
                        AlarmPicVideoInfo itemAlarmData = new AlarmPicVideoInfo();
                        // The final true argument goes straight to getAlarmName along with the
                        // event, message and message type that form the display text.
                        itemAlarmData.setAlarmEvent(JLinkPushManager.getAlarmName(mApplication, itemAlarmInfo.getEvent(), itemAlarmInfo.getMsg(), itemAlarmInfo.getMsgType(), true));
                        itemAlarmData.setAlarmTime(itemAlarmInfo.getStartTime());
                        itemAlarmData.setHavePic(itemAlarmInfo.isHavePic());
                        itemAlarmData.setHaveVideo(itemAlarmInfo.isVideoInfo());
                        itemAlarmData.setShowTopFlag(isTopFlagShow);
                        // Every row stores the day label of its group, so the top-flag row can
                        // show it as a header.
                        itemAlarmData.setAlarmDate(dealWithDateStr(itemAlarmGroup.getDate()));
                        isTopFlagShow = false;
                        itemAlarmData.setAlarmInfo(itemAlarmInfo);
                        alarmPicVideoInfos.add(itemAlarmData);
                        itemCount++;
                    }
                }
            }
            if (itemCount >= 0 && itemCount < alarmPicVideoInfos.size()) {  // 处理每一天的告警信息
                AlarmPicVideoInfo itemValue = alarmPicVideoInfos.get(itemCount);
                if (itemValue != null) {
                    itemValue.setShowBottomFlag(true);
                }
            }
        }
        return alarmPicVideoInfos;
    }

    /**
     * 验证告警信息类型是否是需要的类型
     *
     * @param alarmType
     * @return
     */
    private boolean isMatchAlarmType(String alarmType) {
        if (StringUtils.contrast(this.alarmType, alarmType)) {
            return true;
        } else if (StringUtils.isStringNULL(this.alarmType)) {
            return true;
        }
        return false;
    }

    /**
     * 处理时间串，包括今天、昨天的处理逻辑
     *
     * @param itemAlarmDateStr
     * @return
     */
    private String dealWithDateStr(String itemAlarmDateStr) {
        Calendar tmp = TimeUtils.getNormalFormatCalenderByDate(itemAlarmDateStr);
        tmp.set(Calendar.SECOND, 0);
        tmp.set(Calendar.MILLISECOND, 0);
        tmp.set(Calendar.HOUR, 0);
        Calendar now = Calendar.getInstance();
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        now.set(Calendar.HOUR, 0);
        //用毫秒数比较两个日期
        long subSecond = (now.getTimeInMillis() - tmp.getTimeInMillis()) / 1000;
        if (subSecond < 86400L) {
            return mApplication.getString(R.string.common_today);
        } else if (subSecond < 2 * 86400L) {
            return mApplication.getString(R.string.common_yesterday);
        } else {
            return itemAlarmDateStr;
        }
    }

    /**
     * 验证消息通道号是否是需要的通道，-1则全部
     *
     * @param chn
     * @return
     */
    private boolean isMatchAlarmChn(int chn) {
        if (chnId == -1) {
            return true;
        } else if (chn == chnId) {
            return true;
        }
        return false;
    }

    /**
     * 对接口的返回的消息数据进行处理
     */
    @Override
    public void onSearchResult(List<AlarmGroup> alarmGroups) {
        if (alarmInfoList != null) {
            if (alarmGroups != null && alarmGroups.size() > 0) {
                if (!alarmInfoList.isEmpty()) {
                    alarmInfoList.clear();
                }
                alarmInfoList.addAll(alarmGroups);

                if (DevDataCenter.getInstance().isLowPowerDevByDevType(devType)) {
                    handleIDRMsgs();
                }
            }
        }

        if (mRootView != null) {
            // isSearching is cleared before the view is notified, because the view's handler may
            // call getAlarmInfos, which can start another day search and set it back to true.
            isSearching = false;
            mRootView.onUpdateSearchResult(isLoadMore);
            // isLoadMore is kept when the view's handler has just queued another extra-days
            // search, so that result is also treated as an append.
            if (!isSearching) {
                isLoadMore = false;
            }
        }

    }

    /**
     * 将已接听来电记录对应的本地告警标记为接听类型
     */
    private void handleIDRMsgs() {
        int size = alarmInfoList.size();
        List<AlarmInfo> alarmInfos = alarmInfoList.get(size - 1).getInfoList();
        String alarmTime = alarmInfos.get(alarmInfos.size() - 1).getStartTime();
        if (mRootView != null) {
            List<CallRecord> received = IDRCallRecordModel.getReceivedCalls(mRootView.getActivity(), devId, alarmTime);
            int receivedSize = received.size();
            for (int recvCnt = 0; recvCnt < receivedSize; recvCnt++) {
                String recvAlarmID = String.valueOf(received.get(recvCnt).getAlarmID());
                for (int sizeCnt = 0; sizeCnt < size; sizeCnt++) {
                    List<AlarmInfo> alarmList = alarmInfoList.get(sizeCnt).getInfoList();
                    boolean isContinue = false;
                    int alarmCnt = 0;
                    int size1 = alarmList.size();
                    while (alarmCnt < size1) {
                        if (recvAlarmID.equals(alarmList.get(alarmCnt).getId())) {
                            if (StringUtils.contrast(alarmList.get(alarmCnt).getEvent(), "LocalAlarm")) {
                                alarmList.get(alarmCnt).setEvent("TYPE_RECEIVED_CALL");
                            }
                            isContinue = true;
                            break;
                        }
                        alarmCnt++;
                    }
                    // Leaves the group loop after the first group holding a matching id, so each
                    // call record changes at most one alarm.
                    if (isContinue) {
                        break;
                    }

                }
            }
        }
    }

    @Override
    public void onDeleteResult(boolean isOK, Message msg, MsgContent msgContent, List<AlarmInfo> infoList) {

    }

    /**
     * 搜索告警信息
     */
    public void searchAlarmInfo() {
        final Calendar todayDate = Calendar.getInstance();
        todayDate.set(Calendar.HOUR_OF_DAY, 23);
        todayDate.set(Calendar.MINUTE, 59);
        todayDate.set(Calendar.SECOND, 59);
        if (alarmInfoList != null) {
            alarmInfoList.clear();
        }
        if (alarmPicVideoInfos != null) {
            alarmPicVideoInfos.clear();
        }
        isSearching = true;
        SysAbilityManager.getInstance().isSupports(mApplication, devId, false, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> map, boolean isOK) {
                // A non-null ability map leads to the day-based search over selectedDayNum days; a
                // null map falls back to searchAlarmInfoAll for the device and channel. Either way
                // the results come back through onSearchResult.
                if (map != null) {      //是否支持按天查询
                    try {
                        devAlarmInfoManager.searchAlarmInfo(devId, chnId, devType, todayDate.getTime(), selectedDayNum, true);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    try {
                        devAlarmInfoManager.searchAlarmInfoAll(devId, chnId);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 生成邀请码
     */
    public void generateInviteCode(String devId) {
        // Runs the request on the IO scheduler and delivers on the main thread. On success the
        // view gets the code. On failure it gets false and null, plus an error text parsed against
        // JLinkCode, with a generic unknown-error text as fallback.
        mModel.generateInviteCode(devId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<String>>() {
            @Override
            public void onNext(BaseResp<String> resp) {
                if (mRootView == null) {
                    return;
                }

                if (resp.isSuccess()) {
                    mRootView.generateInviteCode(true, resp.getData());
                } else {
                    mRootView.generateInviteCode(false, null);
                    mRootView.error(ErrorCodeManager.parseErrorCode(mApplication, resp.getCode(), R.string.common_unknown_error, resp.getMsg(), JLinkCode.class));
                }
            }

            @Override
            public void onCompleted() {
                if (mRootView != null) {
                    mRootView.hideLoading();
                }
            }

            // Transport errors only report false to the view; no error text is shown here.
            @Override
            public void onError(String errorMsg) {
                if (mRootView == null) {
                    return;
                }
                mRootView.generateInviteCode(false, null);
            }
        });
    }

    /**
     * 获取广告
     */
    public void getBannerAdv() {
        mModel.getBannerAdv().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<BannerInfoBean>>>() {
                    @Override
                    public void onNext(BaseResp<List<BannerInfoBean>> resp) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.hideLoading();
                        if (resp.isSuccess()) {
                            mRootView.onGetAdverResult(resp.getData());
                        } else {
                            mRootView.error(ErrorCodeManager.parseErrorCode(mApplication, resp.getCode(), R.string.common_unknown_error, resp.getMsg(), JLinkCode.class));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.hideLoading();
                        mRootView.error(errorMsg);
                    }
                });
    }

    /**
     * 查询告警消息昵称
     */
    public void queryAlarmMsgNickName(String deviceSn, boolean showLoading, boolean refreshUI) {
        Map params = new HashMap<>();
        params.put("deviceSn", deviceSn);
        mModel.queryAlarmMsgNickName(params).subscribeOn(Schedulers.io())
                .map(new Func1<BaseResp<JSONObject>, BaseResp<Map<String, NickNameArrayList>>>() {
                    @Override
                    public BaseResp<Map<String, NickNameArrayList>> call(BaseResp<JSONObject> resp) {
                        // A null upstream response maps to null, which onNext reports as an
                        // unknown error.
                        if (resp == null) {
                            return null;
                        }
                        JSONObject data = resp.data;
                        BaseResp<Map<String, NickNameArrayList>> result = new BaseResp<>();
                        result.code = resp.code;
                        result.msg = resp.msg;
                        // A missing data body yields null rather than a response carrying the
                        // code. onNext then reports an unknown error.
                        if (data == null) {
                            return null;
                        }
                        try {
                            Map<String, NickNameArrayList> nickNameMap = new HashMap<>();
                            Iterator<String> iterator = data.keySet().iterator();
                            while (iterator.hasNext()) {
                                NickNameArrayList nickNames = new NickNameArrayList();
                                String key = iterator.next();
                                //跳过sn字段
                                if (!StringUtils.contrastIgnoreCase("sn", key)) {
                                    JSONArray jsonArray = data.getJSONArray(key);
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        Object item = jsonArray.get(i);
                                        if (item instanceof JSONObject) {
                                            JSONObject itemObj = (JSONObject) item;
                                            ItemNickName itemNickName = new ItemNickName();
                                            itemNickName.setNickName(itemObj.getString("NickName"));
                                            itemNickName.setUserId(itemObj.getString("UserId"));
                                            nickNames.add(itemNickName);
                                        }
                                    }
                                    nickNameMap.put(key, nickNames);
                                }
                            }
                            result.data = nickNameMap;
                            return result;
                        } catch (Exception e) {
                            LogUtils.debugInfo("alarmmessage ", "queryNickName exception: " + e.getLocalizedMessage());
                            return result;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Map<String, NickNameArrayList>>>() {
                    @Override
                    public void onNext(BaseResp<Map<String, NickNameArrayList>> resp) {
                        if (mRootView == null) {
                            return;
                        }
                        // Loading is hidden only when the caller asked for it, since the view is
                        // expected to have shown it only in that case.
                        if (showLoading) {
                            mRootView.hideLoading();
                        }
                        if (resp != null && resp.isSuccess()) {
                            mRootView.onQueryAlarmMsgNickNameRes(true, deviceSn, resp.data, refreshUI);
                        } else if (resp != null) {
                            // Failed responses are parsed against AccountCode, unlike the other
                            // requests here, which use JLinkCode.
                            mRootView.error(ErrorCodeManager.parseErrorCode(mApplication, resp.getCode(), R.string.common_unknown_error, resp.getMsg(), AccountCode.class));
                        } else {
                            mRootView.error(mApplication.getString(R.string.common_unknown_error));
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (mRootView == null) {
                            return;
                        }
                        if (showLoading) {
                            mRootView.hideLoading();
                        }
                        mRootView.error(errorMsg);
                    }
                });
    }


    /**
     * 设置Dev Id
     *
     * @param devId
     */
    @Override
    public void setDevId(String devId) {
        if (StringUtils.isStringNULL(devId)) {
            LogUtils.debugInfo("APP_BAKGROUND", "LocalDataManager中的currentDevId?" + LocalDataManager.getInstance().getCurrentDevId());
            devId = LocalDataManager.getInstance().getCurrentDevId();
        }
        super.setDevId(devId);
        if (DevDataCenter.getInstance().getDevInfo(devId) != null) {
            devType = DevDataCenter.getInstance().getDevInfo(devId).getDevType();
        }
        devConfigManager = DevConfigManager.create(devId);
        devShadowManager = DevShadowManager.getInstance();
        idrDevListPresenter.setDevList(new String[]{devId});
        if (mRootView != null && mRootView.getActivity() != null) {
            SysAbilityManager.getInstance().isSupports(mRootView.getActivity(), devId, false, new OnSysAbilityResultListener<Map<String, Object>>() {
                @Override
                public void onSupportResult(Map<String, Object> map, boolean isOK) {
                    if (map == null) {
                        return;
                    }

                    try {
                        // The css support key is checked first; if it is missing, cloud video is 0
                        // and the enable and expiry keys are not read.
                        if (map.containsKey("xmc.css.vid.support")) {
                            boolean cssSupport = false;
                            boolean cssEnable = false;
                            long expireTime = 0;

                            if (map.containsKey("xmc.css.vid.support")) {
                                Object tmpObj = map.get("xmc.css.vid.support");
                                // The direct casts expect Boolean values; any other type throws
                                // into the catch below. Then initCloudAdvLayout is skipped and the
                                // cloud call state keeps its old value.
                                cssSupport = (boolean) tmpObj;
                            }

                            if (map.containsKey("xmc.css.vid.enable")) {
                                Object tmpObj = map.get("xmc.css.vid.enable");
                                cssEnable = (boolean) tmpObj;
                            }

                            if (map.containsKey("xmc.css.vid.expirationtime")) {
                                Object tmpObj = map.get("xmc.css.vid.expirationtime");
                                expireTime = Long.parseLong(tmpObj.toString());
                            }
                            if (cssSupport) {
                                if (cssEnable) {
                                    if (expireTime > 0) {
                                        //计算时间
                                        long restDay = expireTime - System.currentTimeMillis() / 1000;
                                        if (restDay > 0) {
                                            mCloudVideoState = 1;
                                        } else {
                                            mCloudVideoState = 2;
                                        }
                                    } else {
                                        mCloudVideoState = 1;
                                    }
                                } else {
                                    mCloudVideoState = 3;
                                }
                            } else {
                                mCloudVideoState = 0;
                            }
                        } else {
                            mCloudVideoState = 0;
                        }

                        if (map.containsKey("xmc.voes.support")) {
                            // Unlike the css block, the support value is read without its own key
                            // check, because the outer test has already found the key.
                            boolean voesSupport = (boolean) map.get("xmc.voes.support");
                            boolean voesEnable = false;
                            long voesExpireTime = 0;
                            if (map.containsKey("xmc.voes.enable")) {
                                Object tmpObj = map.get("xmc.voes.enable");
                                voesEnable = (boolean) tmpObj;
                            }

                            if (map.containsKey("xmc.voes.expirationtime")) {
                                Object tmpObj = map.get("xmc.voes.expirationtime");
                                voesExpireTime = Long.parseLong(tmpObj.toString());
                            }
                            if (voesSupport) {
                                if (voesEnable) {
                                    if (voesExpireTime > 0) {
                                        // The expiry is turned into remaining seconds in place,
                                        // and the same positive or non-positive test as above is
                                        // applied.
                                        voesExpireTime -= System.currentTimeMillis() / 1000;
                                        if (voesExpireTime > 0) {
                                            mCloudCallState = 1;
                                        } else {
                                            mCloudCallState = 2;
                                        }
                                    } else {
                                        mCloudCallState = 1;
                                    }
                                } else {
                                    mCloudCallState = 3;
                                }
                            } else {
                                mCloudCallState = 0;
                            }
                        } else {
                            mCloudCallState = 0;
                        }
                        if (mRootView != null) {
                            // Called only after both states are set, so the layout reads a
                            // consistent pair.
                            mRootView.initCloudAdvLayout();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new String[]{"xmc.service"});
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        if (msg.what == 5142) {
            if (msg.arg1 >= 0) {
                if (mRootView != null) {
                    mRootView.onLoginResult(true, null);
                }
            } else {
                if (mRootView != null) {
                    String arg1 = ErrorCodeManager.getSDKStrErrorByNO(msg.arg1);
                    mRootView.onLoginResult(false, arg1);
                }
            }
        }
        return 0;
    }

    @Override
    public void loginDev() {
        if (StringUtils.isStringNULL(getDevId())) {
            return;
        }
        if (mRootView != null) {
            mRootView.showLoading();
        }

        DeviceManager.getInstance().loginDevByLowPower(getDevId(), new DeviceManager.OnDevManagerListener() {
            @Override
            public void onSuccess(String s, int i, Object o) {
                if (mRootView != null) {
                    LogUtils.debugInfo("test_pin","登录成功");
                    SystemInfoBean tempSystemInfo = DevDataCenter.getInstance().getSystemInfo(getDevId());
                    // getSystemInfo is expected to be filled by the login that just succeeded; its
                    // versions are stored under keys suffixed with the device id.
                    JLinkSPUtil.putString("device_software" + getDevId(), tempSystemInfo.getSoftWareVersion());
                    JLinkSPUtil.putString("device_hardware" + getDevId(), tempSystemInfo.getHardWareVersion());
                    JLinkSPUtil.putBoolean("is_first_login_dev" + getDevId(), false);
                    reSetTokenGetTimes();
                    JLinkSPUtil.removePageKeyword("dev_login_token_abnormal_" + getDevId());
                    mRootView.onLoginResult(true, "");
                    isDevAlreadyLogin = true;
                }
            }

            @Override
            public void onFailed(String devId, int msgId, String jsonName, int errId) {
                if (mRootView != null) {
                    mRootView.hideLoading();
                    LogUtils.debugInfo("test_pin","登录失败");
                    if (mRootView.getActivity() == null) {
                        LogUtils.debugInfo("[JSON_DATA_PARSE]->", "Need to implement getActivity method");
                        return;
                    }

                    GroupDeviceListResp deviceInfoBean = LocalDataManager.getInstance().getDevInfo(devId);
                    if (deviceInfoBean == null) {
                        return;
                    }

                    //处理设备用户名密码错误
                    if (dealWithDevUserPwdError(errId, msgId, deviceInfoBean)) {
                        return;
                    }

                    // On a token error, a token-fetch retry is tried first. If no retry is
                    // allowed, a missing stored password shows the error tips, while an existing
                    // password calls loginDev again. That loop ends only when some other outcome
                    // is reached.
                    if (ErrorCodeManager.isDevTokenError(errId)) {
                        createGetTokenRunnable();
                        if (ErrorCodeManager.devTokenRetryValid(mRootView.getActivity(), getTokenRunnable)) {
                            return;
                        }

                        if (!checkDevPwdIsExist(deviceInfoBean)) {
                            dealWithDevErrorTips();
                        } else {
                            loginDev();
                        }
                    } else {
                        String error = ErrorCodeManager.getSDKStrErrorByNO(errId);
                        mRootView.onLoginResult(false, error);
                    }
                }
            }
        });
    }

    /**
     * Shows loading and sends {"ExtInfo":{"Cmd":command}} as the wake-up payload. It uses the
     * handle created in the constructor with this object as its result listener; the final
     * argument is passed as 0.
     */
    public void wakeUpDevWithCmd(String command, boolean isWakeUp) {
        if (mRootView != null) {
            mRootView.showLoading();
        }

        JSONObject intObject = new JSONObject();
        JSONObject extObject = new JSONObject();
        extObject.put("Cmd", command);
        intObject.put("ExtInfo", extObject);
        FunSDK.DevWakeUpExt(userId, getDevId(), intObject.toJSONString(), isWakeUp, 0);
    }

    /**
     * Battery and Wi-Fi signal always go to the view with source 1, even on a failed response; a
     * failure is also logged with its code. A transport error is only logged, and the view is not
     * updated.
     */
    public void getDevPropStatus(List<String> fields) {
        mModel.getDevicePropStatus(devId, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<JSONObject>>() {
                    @Override
                    public void onNext(BaseResp<JSONObject> resp) {
                        int batteryLevel = -1;
                        int signal_level = 0;
                        if (mRootView != null) {
                            JSONObject dataJ = resp.getData();
                            String battery_power = DeviceConstant.DevStateConstant.DevFunStatus.BATTERY_POWER.getEventId();
                            String wifi_signal = DeviceConstant.DevStateConstant.DevFunStatus.WIFI_SIGNAL.getEventId();
                            // Battery defaults to -1 and signal to 0 when the fields are absent.
                            // Both are always pushed with source 1, even on a failed response. A
                            // missing data body leaves both defaults.
                            if (dataJ != null && dataJ.containsKey(battery_power) && dataJ.get(battery_power) != null) {
                                batteryLevel = JsonUtils.objToInt(dataJ.get(battery_power));
                            }
                            if (dataJ != null && dataJ.containsKey(wifi_signal)) {
                                signal_level = JsonUtils.objToInt(dataJ.get(wifi_signal));
                            }

                        }
                        if (mRootView != null) {
                            mRootView.onShowBatteryInfo(batteryLevel, null, 1);
                            mRootView.onShowWifiSignal(signal_level, 1);
                        }
                        if (!resp.isSuccess()) {
                            addGetDevPropStatusEventLog(false, "error_code", resp.getCode() + "");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String errorMsg) {
                        addGetDevPropStatusEventLog(false, "reason", errorMsg);
                    }
                });
    }

    /**
     * An empty field list does nothing. A new listener is created and registered on each call, and
     * the field keeps only the newest one. Results with a non-negative code are parsed twice:
     * first the outer JSON, then the data string inside it. Battery and Wi-Fi signal found there
     * go to the view with source 2, so the view can tell them apart from the source 1 values of
     * getDevPropStatus.
     */
    public void getShadowConfig(List<String> fields) {
        // devShadowManager is set only in setDevId, so setDevId must run before any non-empty
        // request.
        if (fields == null || fields.isEmpty()) {
            return;
        }
        String[] fieldArray = new String[fields.size()];
        fields.toArray(fieldArray);
        devShadowManagerListener = new OnDevShadowManagerListener() {
            @Override
            public void onDevShadowConfigResult(String s, String s1, int i) {
                if (i >= 0) {
                    try {
                        JSONObject retJsonObj = JSON.parseObject(s1);
                        if (retJsonObj.containsKey("data")) {
                            JSONObject dataObj = JSON.parseObject(retJsonObj.getString("data"));
                            if (dataObj.containsKey(ShadowConfigEnum.StateEnum.BATTERY_LEVEL.getFieldName())) {
                                int battery = JsonUtils.objToInt(dataObj.get(ShadowConfigEnum.StateEnum.BATTERY_LEVEL.getFieldName()));
                                if (mRootView != null) {
                                    mRootView.onShowBatteryInfo(battery, null, 2);
                                }
                            }
                            if (dataObj.containsKey(ShadowConfigEnum.StateEnum.WIFI_SIGNAL.getFieldName())) {
                                int clickTab = JsonUtils.objToInt(dataObj.get(ShadowConfigEnum.StateEnum.WIFI_SIGNAL.getFieldName()));
                                if (mRootView != null) {
                                    mRootView.onShowWifiSignal(clickTab, 2);
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.debugInfo("[APP_SDK]->", "影子服务获取结果解析异常");
                    }
                }
            }

            @Override
            public void onSetDevShadowConfigResult(String s, boolean b, int i) {

            }

            @Override
            public void onLinkShadow(String s, int i) {

            }

            @Override
            public void onUnLinkShadow(String s, int i) {

            }

            @Override
            public void onLinkShadowDisconnect() {

            }
        };
        devShadowManager.addDevShadowListener(devShadowManagerListener);
        devShadowManager.getDevCfgsFromShadowService(getDevId(), fieldArray);
    }

    /**
     * Unregisters only the listener held in the field and then clears it, so calling this a second
     * time does nothing.
     */
    public void removeShadowConfigListener() {
        if (devShadowManagerListener != null) {
            devShadowManager.removeDevShadowListener(devShadowManagerListener);
            devShadowManagerListener = null;
        }
    }


    /**
     * 获取wifi信号强度
     */
    public void getWifiRouteInfo(String devId) {
        if (devId == null || devId.length() == 0) {
            return;
        }
        DeviceManager.getInstance().getDevAbility(devId, new DeviceManager.OnDevManagerListener<Boolean>() {
            @Override
            public void onSuccess(String s, int i, Boolean aBoolean) {
                // A false ability result, or a config manager that has not been created yet, ends
                // the request without notifying the view.
                if (aBoolean && devConfigManager != null) {
                    DevConfigInfo devConfigInfo = DevConfigInfo.create(new DevConfigManager.OnDevConfigResultListener() {
                        @Override
                        public void onFunSDKResult(Message message, MsgContent msgContent) {
                            LogUtils.debugInfo("TEST", "获取设备wifi信号强度：message.arg1=" + message.arg1 + ",message.arg2=" + message.arg2 + ",pData=" + G.ToString(msgContent.pData));
                            if (msgContent.pData != null) {
                                HandleConfigData handleConfigData = new HandleConfigData();
                                // getDataObj returns whether the JSON text parsed into the given
                                // class; only then is getObj cast and passed on.
                                if (handleConfigData.getDataObj(G.ToString(msgContent.pData), WifiRouteInfo.class)) {
                                    WifiRouteInfo wifiRouteInfo = (WifiRouteInfo) handleConfigData.getObj();
                                    if (mRootView != null) {
                                        mRootView.onGetWifiRouteInfo(true, wifiRouteInfo);
                                    }
                                    return;
                                }
                            }
                            if (mRootView != null) {
                                mRootView.onGetWifiRouteInfo(false, null);
                            }
                        }

                        @Override
                        public void onSuccess(String s, int i, Object o) {

                        }

                        @Override
                        public void onFailed(String devId, int msgId, String jsonName, int errorId) {

                        }
                    });
                    devConfigInfo.setCmdId(1020);
                    devConfigInfo.setJsonName("WifiRouteInfo");
                    devConfigInfo.setTimeOut(5000);
                    devConfigInfo.setChnId(-1);
                    devConfigManager.setDevCmd(devConfigInfo);
                }
            }

            @Override
            public void onFailed(String devId, int msgId, String jsonName, int errorId) {
                LogUtils.debugInfo("TEST", "获取wifi能力级失败s=" + devId + ", i=" + msgId + "s1,=" + jsonName + ",i1=" + errorId);
            }
        }, new String[]{"NetServerFunction", "WifiRouteSignalLevel"});
    }
}
