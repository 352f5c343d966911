/*
 * Shows a device's alarm messages grouped by day, and lets the user open one day's records or
 * clear all messages. Creation works out the device, then checkDevLogin either searches at once or
 * first asks for SystemInfo, whose answer in OnFunSDKResult starts the search. searchAlarmInfo
 * uses the device's cloud ability to choose a paged seven-day search or a single-day search. Each
 * 6003 answer is parsed into day groups in mList, newest day first, and then either asks for the
 * next page or ends in showAlarmResult. mList is the same list the adapter shows, and clearing it,
 * here or after a child screen reports a full delete, resets what is displayed.
 */
package com.sydevia.activity.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.basic.G;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.service.push.JLinkPushManager;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.Mps.MpsClient;
import com.lib.Mps.XPMS_SEARCH_ALARMINFO_REQ;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.bean.alarm.AlarmGroup;
import com.lib.sdk.bean.alarm.AlarmInfo;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.db.DevDataCenter;
import com.manager.device.idr.IDRManager;
import com.manager.sysability.OnSysAbilityResultListener;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.device.idr.entity.CallRecord;
import com.xm.device.idr.model.IDRCallRecordModel;
import com.sydevia.activity.alarm.view.AlarmPicShowActivity;
import com.sydevia.adapter.AlarmMessAdapter;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.manager.ring.AlarmRingPlayManager;
import com.sydevia.utils.MacroUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Every SDK request passes GetId(), and its answer comes back in OnFunSDKResult, branched on
 * msg.what, with negative msg.arg1 values handled first as errors.
 */
public class AlarmMessActivity extends BaseActivity {
    /**
     * One request code covers both child screens, MessageNotificationActivity and
     * AlarmPicShowActivity, so onActivityResult treats their delete-all reply the same way.
     */
    private static final int REQUEST_SEARCH_MSG_CODE = 1;
    /**
     * Chooses the paged seven-day search and also decides whether a 6003 answer asks for another
     * page. A null ability map sets it to false; a map without the key leaves the earlier value.
     */
    private boolean isCloudVidNormal = false;
    /**
     * Scratch flag for the grouping loop in case 6003, set when a record joins an existing day and
     * reset to false after every record.
     */
    private boolean isIn;
    /**
     * The window counts today, so the start is moved back SEARCH_DAYS - 1 = 6 days.
     */
    private static final int SEARCH_DAYS = 7;    //只显示7天内的报警信息
    /**
     * Each group holds the records of one day string, such as the "yyyy-MM-dd" part of a start
     * time; the adapter reads this same list.
     */
    private List<AlarmGroup> mList;
    private AlarmMessAdapter mAdapter;
    private ListView mLvMess;
    private String mDevId;
    private String mDevName;
    /**
     * Read from the intent with default 0; it selects the low-power path, which relabels received
     * calls and opens MessageNotificationActivity.
     */
    private int mDevType;
    private XPMS_SEARCH_ALARMINFO_REQ info;

    private XTitleBar mTitle;
    /**
     * Set in onPause so that onResume refreshes the list only after a real pause, such as
     * returning from a child screen.
     */
    private boolean mIsPause;

    /**
     * Switches between the list and the no-news image, and shows the clear text only when there
     * are records, deletion is supported and the account may delete for this device.
     */
    private void checkAlarmInfoEmpty() {
        if (null == mList || mList.isEmpty()) {
            mTitle.setRightTitleText("");
            SetViewVisibility(R.id.alarm_mess, View.GONE);
            SetViewVisibility(R.id.image_no_news_iv, View.VISIBLE);
        } else {
            if (MacroUtils.supportAlarmMessageDelete(this)
                    && DataCenter.getInstance().hasPermissionDeleteAlarmInfo(mDevId)) {
                mTitle.setRightTitleText(FunSDK.TS("clear_alarm_mess"));
            }
            SetViewVisibility(R.id.image_no_news_iv, View.GONE);
            SetViewVisibility(R.id.alarm_mess, View.VISIBLE);
        }
    }

    /**
     * Ends every search, including after a format error or the -222400 "no data" code; the loading
     * dialog shown in checkDevLogin is hidden here.
     */
    private void showAlarmResult() {
        hideLoadingDialog();
        if (mList.size() > 0) {
            // Relabelling runs before notifyDataSetChanged so the adapter draws the received-call
            // event straight away.
            if (DevDataCenter.getInstance().isLowPowerDevByDevType(mDevType)) {
                handleIDRMsgs();
            }
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShort(this, getString(R.string.sdk_video_not_found));
        }
        checkAlarmInfoEmpty();
    }

    /**
     * Entry point of a load and also the retry target after the password dialogs. A first login
     * needs the device awake and online before the search.
     */
    private void checkDevLogin() {
        showLoadingDialog();
        if (DataCenter.getInstance().isFirstLoginDev(this, mDevId)) {
            SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(mDevId);
            // A sleeping device cannot answer the SystemInfo request, so the dialog closes the
            // screen instead of waiting.
            if (IDRManager.isUnWakeUp(mDevId)) {
                hideLoadingDialog();
                XMPromptDlg.onShow(AlarmMessActivity.this, FunSDK.TS("TR_First_To_Login_Need_Wake_Up_Dev"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else if (null != deviceInfo && deviceInfo.isOnline) {
                // Asynchronous; the loading dialog stays up, and case 5128 in OnFunSDKResult
                // stores the info and then calls searchAlarmInfo.
                FunSDK.DevGetConfigByJson(GetId(), mDevId, "SystemInfo", 1024, -1, 8000, 0);
            } else {
                hideLoadingDialog();
                ToastUtils.showLong(this, FunSDK.TS("TR_First_to_login_tips")
                        + "\n" + FunSDK.TS("Device_NotExist"));
                finish();
            }
        } else {
            searchAlarmInfo();
        }
    }

    /**
     * For low-power devices, marks an alarm as a received call when a stored call record has the
     * same alarm ID and the alarm's event is "LocalAlarm". It needs mList and its last group to be
     * non-empty; showAlarmResult checks only the first.
     */
    private void handleIDRMsgs() {
        int _SIZE_ = mList.size();
        // Groups are sorted newest day first, so this is the start time of the final record in the
        // oldest day, used as the lower bound for the call records.
        String startTime = mList.get(_SIZE_ - 1).getInfoList().get(mList.get(_SIZE_ - 1).getInfoList().size() - 1).getStartTime();
        List<CallRecord> mReceivedCalls = IDRCallRecordModel.getReceivedCalls(this, mDevId, startTime);

        int _SIZE_1 = mReceivedCalls.size();
        for (int i = 0; i < _SIZE_1; i++) {
            String alarmID = String.valueOf(mReceivedCalls.get(i).getAlarmID());
            boolean _isContains_ = false;

            // Each call matches at most one alarm: the inner break ends the record loop and the
            // flag ends the group loop.
            for (int j = 0; j < _SIZE_; j++) {
                List<AlarmInfo> mInfoList = mList.get(j).getInfoList();
                int _SIZE_2 = mInfoList.size();
                for (int k = 0; k < _SIZE_2; k++) {

                    if (alarmID.equals(mInfoList.get(k).getId())) {
                        if (StringUtils.contrast(mInfoList.get(k).getEvent(), "LocalAlarm")) {
                            mInfoList.get(k).setEvent("TYPE_RECEIVED_CALL");
                        }
                        _isContains_ = true;
                        break;
                    }
                }
                if (_isContains_) {
                    break;
                }
            }
        }
    }

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        // Opening the screen, or a new intent arriving while it is open, silences any alarm ring
        // still playing.
        AlarmRingPlayManager.getInstance(this).stopPlay();
        setContentView(R.layout.devset_alarmmess);
        // The device comes from the push extra first, then from a "device" route extra, then from
        // the current device; the first two also make it the current device.
        boolean isPush = getIntent().getBooleanExtra("push_notice", false);
        if (isPush) {
            mDevId = getIntent().getStringExtra("sn_val");
            DataCenter.getInstance().setCurDevId(mDevId);
        } else if (getIntent().getSerializableExtra("device") instanceof GroupDeviceListResp) {
            // The route /dev/message/index hands over the device whose messages show.
            mDevId = ((GroupDeviceListResp) getIntent().getSerializableExtra("device")).getDeviceNo();
            DataCenter.getInstance().setCurDevId(mDevId);
        } else {
            mDevId = DataCenter.getInstance().getCurDevId();
        }
        // 推送消息没有选择设备 List集合也没有注册过设备
        if (!XUtils.isSn(mDevId)
                || !DataCenter.getInstance().isDevExist(mDevId)
                || !DataCenter.getInstance().isLoginByAccount(this)) {
            // The return keeps initView and the search from running with a device that cannot be
            // used.
            ToastUtils.showLong(this, FunSDK.TS("TR_Not_Login_Or_Dev_Not_In_List"));
            finish();
            return;
        }
        // Clears the new-push flag for this device now that its messages are being shown.
        JLinkPushManager.setHaveNewPushMsg(this, mDevId, false);
        mDevType = getIntent().getIntExtra("devType", 0);
        mDevName = getIntent().getStringExtra("devName");
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AlarmRingPlayManager.getInstance(this).stopPlay();
    }

    private void initData() {
        checkDevLogin();
    }

    private void initView() {
        mTitle = findViewById(R.id.alarm_mess_title);
        // Hides the clear text at start; checkAlarmInfoEmpty applies the same rule again once
        // results exist.
        if (!MacroUtils.supportAlarmMessageDelete(this)
                || !DataCenter.getInstance().hasPermissionDeleteAlarmInfo(mDevId)) {
            mTitle.setRightTitleText("");
        }

        if (!TextUtils.isEmpty(mDevName)) {
            mTitle.setTitleText(mDevName);
        }

        mLvMess = findViewById(R.id.alarm_mess);
        // Created once and handed to the adapter, so later add and clear calls on mList change
        // what the list shows.
        mList = new ArrayList<>();
        mAdapter = new AlarmMessAdapter(AlarmMessActivity.this, mList);
        mLvMess.setAdapter(mAdapter);
        // Fixed when the screen opens; every later search, including the one after a child screen
        // deletes all, measures from this moment.
        mSearchDate = new Date();
        initListener();
    }

    private void initListener() {
        mTitle.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });

        mTitle.setRightTvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // Asks for confirmation only when something is shown; the delete result comes back
                // as case 6012.
                if (null != mList && !mList.isEmpty()) {
                    XMPromptDlg.onShow(AlarmMessActivity.this, FunSDK.TS("clear_alarm_mess_tip"),
                            FunSDK.TS("click_later"), FunSDK.TS("continue_clear"),
                            null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes the "MSG" media of the current device; case 6012 empties the
                            // list when this succeeds.
                            MpsClient.DeleteMediaFile(GetId(), GetCurDevId(), "MSG", "", 0);
                            showLoadingDialog();
                        }
                    });
                } else {
                    ToastUtils.showLong(AlarmMessActivity.this, FunSDK.TS("MSG_IS_EMPTY_NOW"));
                }
            }
        });

        mLvMess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list row position is the index of the day group in mList.
                AlarmGroup item = mList.get(position);
                // The day's records go to the child screen through DataCenter, not through the
                // intent.
                DataCenter.getInstance().setAlarmInfos(item.getInfoList());
                // Low-power devices get the notification screen with the day string; other devices
                // get the picture screen with the device ID only.
                if (DevDataCenter.getInstance().isLowPowerDevByDevType(mDevType)) {
                    Intent intent = new Intent(AlarmMessActivity.this, MessageNotificationActivity.class);
                    intent.putExtra("time", item.getDate());
                    intent.putExtra("devId", mDevId);
                    startActivityForResult(intent, REQUEST_SEARCH_MSG_CODE);
                } else {
                    Intent intent = new Intent(AlarmMessActivity.this, AlarmPicShowActivity.class);
                    intent.putExtra("devId", mDevId);
                    startActivityForResult(intent, REQUEST_SEARCH_MSG_CODE);
                }
            }
        });
    }

    @Override
    public void OnClicked(int vId) {

    }

    private Date mSearchDate;

    /**
     * 查询设备报警信息
     */
    private void searchAlarmInfo() {
        // Asynchronous ability query for the current device; the search starts only in this
        // callback.
        SysAbilityManager.getInstance().isSupports(this, GetCurDevId(), false, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> abilityMap, boolean isSupport) {
                if (null == abilityMap) {
                    isCloudVidNormal = false;
                }
                try {
                    // For cloud storage devices, only the last SEARCH_DAYS days are searched, in
                    // pages; otherwise only the calendar day of mSearchDate is queried. A null map
                    // leads to the calendar-day search.
                    if (null != abilityMap && abilityMap.containsKey("xmc.css.vid.normal")) {
                        isCloudVidNormal = (boolean) abilityMap.get("xmc.css.vid.normal");
                    }
                    if (isCloudVidNormal) {
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.setTime(mSearchDate);

                        Calendar endTime = Calendar.getInstance();
                        endTime.setTime(mSearchDate);
                        //只显示7天内的报警信息
                        int searchDaysForNormalCloudVid = SEARCH_DAYS - 1;
                        // Example: with mSearchDate on day D at 15:30, the range runs from D-6 at
                        // 00:00:00 to D at 15:30, seven calendar days in total.
                        calendar1.add(Calendar.DAY_OF_MONTH, -searchDaysForNormalCloudVid);
                        calendar1.set(Calendar.HOUR_OF_DAY, 0);
                        calendar1.set(Calendar.MINUTE, 0);
                        calendar1.set(Calendar.SECOND, 0);
                        searchAlarmInfoByTime(calendar1, endTime);
                    } else {
                        // Without the cloud ability, only the calendar day of mSearchDate is
                        // queried and no paging follows.
                        searchAlarmInfoAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new String[]{});
    }


    /**
     * 查询当天的报警信息
     */
    private void searchAlarmInfoAll() {
        // Queries one full calendar day, from 00:00:00 to 23:59:59.
        XPMS_SEARCH_ALARMINFO_REQ req0 = new XPMS_SEARCH_ALARMINFO_REQ();
        G.SetValue(req0.st_00_Uuid, mDevId);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(mSearchDate);
        req0.st_02_StarTime.st_0_year = calendar1.get(Calendar.YEAR);
        // Calendar.MONTH starts at 0, while the request takes months from 1.
        req0.st_02_StarTime.st_1_month = calendar1.get(Calendar.MONTH) + 1;
        req0.st_02_StarTime.st_2_day = calendar1.get(Calendar.DAY_OF_MONTH);
        req0.st_02_StarTime.st_4_hour = 0;
        req0.st_02_StarTime.st_5_minute = 0;
        req0.st_02_StarTime.st_6_second = 0;
        req0.st_03_EndTime.st_0_year = calendar1.get(Calendar.YEAR);
        req0.st_03_EndTime.st_1_month = calendar1.get(Calendar.MONTH) + 1;
        req0.st_03_EndTime.st_2_day = calendar1.get(Calendar.DAY_OF_MONTH);
        req0.st_03_EndTime.st_4_hour = 23;
        req0.st_03_EndTime.st_5_minute = 59;
        req0.st_03_EndTime.st_6_second = 59;
        req0.st_04_Channel = -1;
        req0.st_06_Number = 0;
        // The records come back as case 6003; because isCloudVidNormal is false on this path, that
        // case shows the result without asking for another page.
        MpsClient.SearchAlarmInfo(GetId(), G.ObjToBytes(req0), 0);
    }

    /**
     * Builds the next page of the seven-day search. The start is still midnight six days before
     * mSearchDate. The end is startTime minus one second, so the record at that time is not
     * returned again: "2023-05-06 10:11:12" becomes 10:11:11. If startTime does not parse, the
     * paging stops and the records loaded so far are shown.
     */
    private void searchAlarmInfoByTime(String startTime) {
        // Recomputes the same midnight start as searchAlarmInfo, so every page shares one lower
        // bound.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(mSearchDate);
        int searchDaysForNormalCloudVid = SEARCH_DAYS - 1;
        calendar1.add(Calendar.DAY_OF_MONTH, -searchDaysForNormalCloudVid);
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        XPMS_SEARCH_ALARMINFO_REQ req0 = new XPMS_SEARCH_ALARMINFO_REQ();
        G.SetValue(req0.st_00_Uuid, mDevId);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date tempEndTime = new Date();
        try {
            tempEndTime = simpleDateFormat.parse(startTime);
        } catch (ParseException e) {
            Log.e("ccy", "查询报警消息时，服务器返回的时间格式不对");
            e.printStackTrace();
            // Paging stops here and the records gathered from earlier pages are shown.
            showAlarmResult();
            return;
        }
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(tempEndTime);
        // Moving back one second keeps the record at startTime out of the next page.
        endTime.add(Calendar.SECOND, -1);
        searchAlarmInfoByTime(calendar1, endTime);
    }

    /**
     * Copies both Calendar values field by field into the request; the month gets +1 because
     * Calendar months start at 0.
     */
    private void searchAlarmInfoByTime(Calendar beginTime, Calendar endTime) {
        XPMS_SEARCH_ALARMINFO_REQ req0 = new XPMS_SEARCH_ALARMINFO_REQ();
        G.SetValue(req0.st_00_Uuid, mDevId);
        req0.st_02_StarTime.st_0_year = beginTime.get(Calendar.YEAR);
        req0.st_02_StarTime.st_1_month = beginTime.get(Calendar.MONTH) + 1;
        req0.st_02_StarTime.st_2_day = beginTime.get(Calendar.DAY_OF_MONTH);
        req0.st_02_StarTime.st_4_hour = beginTime.get(Calendar.HOUR_OF_DAY);
        req0.st_02_StarTime.st_5_minute = beginTime.get(Calendar.MINUTE);
        req0.st_02_StarTime.st_6_second = beginTime.get(Calendar.SECOND);
        req0.st_03_EndTime.st_0_year = endTime.get(Calendar.YEAR);
        req0.st_03_EndTime.st_1_month = endTime.get(Calendar.MONTH) + 1;
        req0.st_03_EndTime.st_2_day = endTime.get(Calendar.DAY_OF_MONTH);
        req0.st_03_EndTime.st_4_hour = endTime.get(Calendar.HOUR_OF_DAY);
        req0.st_03_EndTime.st_5_minute = endTime.get(Calendar.MINUTE);
        req0.st_03_EndTime.st_6_second = endTime.get(Calendar.SECOND);
        req0.st_04_Channel = -1;
        req0.st_06_Number = 0;
        // Its answer arrives as case 6003, the same case as the single-day search.
        MpsClient.SearchAlarmInfoByTime(GetId(), G.ObjToBytes(req0), 0);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        // This result code counts as "no data", not a failure, so the screen shows the records
        // loaded so far, or the empty state, instead of an error.
        if (msg.arg1 == -222400) {
            showAlarmResult();
            return 0;
        }
        // Other negative codes hide the loading dialog and end here, so the switch below runs only
        // for non-negative results.
        if (msg.arg1 < 0) {

            // 登录失败，可能需要重新输入设备密码
            hideLoadingDialog();
            // Both password prompts retry through checkDevLogin, which starts the load again from
            // the beginning.
            if (msg.arg1 == -11301 || msg.arg1 == -11318) {    // 密码错误
                XMPromptDlg.onShowPasswordErrorDialog(BaseApplication.getInstance().getCurActive(), DataCenter.getInstance().getDBDeviceInfo(mDevId), msg.what, FunSDK.TS("input_device_psd"), 2, true, (pwd) -> checkDevLogin(), true);
            } else if (msg.arg1 == -11302) {
                XMPromptDlg.onShowPasswordErrorDialog(BaseApplication.getInstance().getCurActive(), DataCenter.getInstance().getDBDeviceInfo(mDevId), msg.what, FunSDK.TS("TR_Dlg_User_Exit_Title"), 1, true, (pwd) -> checkDevLogin(), true);
            } else {
                // 显示错误信息
                ErrorManager.Instance().ShowError(msg.what, msg.arg1, ex.str, true);
            }
            return 0;
        }
        switch (msg.what) {
            // ex.arg3 is the number of records. Each one is read as a string starting at offset,
            // and outLen returns where the next one begins.
            case 6003: {
                // 解析报警消息信息
                String value = null;
                int[] outLen = new int[1];
                outLen[0] = 0;
                AlarmInfo pAlarmInfo = null;
                String startTime = "";
                for (int i = 0, offset = 0; i < ex.arg3; i++) {
                    value = G.ArrayToString(ex.pData, offset, outLen);
                    offset = outLen[0];
                    pAlarmInfo = new AlarmInfo();
                    // A record that fails to parse is tried again with "{" put in front, and
                    // skipped if that also fails.
                    if (!pAlarmInfo.onParse(value)) {
                        if (!pAlarmInfo.onParse("{" + value)) {
                            continue;
                        }
                    }
                    // Records whose ext info carries non-empty user data are left out of the list.
                    if (pAlarmInfo.getExtInfo() != null) {
                        String userData = pAlarmInfo.getExtUserData();
                        if (userData != null && userData.length() > 0) {
                            continue;
                        }
                    }

                    // Keeps the date part before the first space. If a record has no start time,
                    // startTime keeps the previous record's day, or "" for the first record.
                    if (XUtils.notEmpty(pAlarmInfo.getStartTime())) {
                        if (pAlarmInfo.getStartTime().split(" ").length > 0) {
                            startTime = pAlarmInfo.getStartTime().split(" ")[0];
                        }
                    }
                    AlarmGroup alarmGroup = null;
                    // A record joins every existing group with the same day. If no group matches,
                    // a new group is created and added after the loop.
                    if (null != mList && !mList.isEmpty()) {
                        for (AlarmGroup group : mList) {
                            if (group.getDate().equals(startTime)) {
                                isIn = true;
                                group.getInfoList().add(pAlarmInfo);
                            }
                        }
                        if (!isIn) {
                            alarmGroup = new AlarmGroup();
                            alarmGroup.setDate(startTime);
                            alarmGroup.getInfoList().add(pAlarmInfo);
                        }
                        isIn = false;
                    } else {
                        alarmGroup = new AlarmGroup();
                        alarmGroup.setDate(startTime);
                        alarmGroup.getInfoList().add(pAlarmInfo);
                    }
                    if (null != alarmGroup) {
                        mList.add(alarmGroup);
                    }
                }
                // 排序
                Collections.sort(mList, new Comparator<AlarmGroup>() {
                    @Override
                    public int compare(AlarmGroup o1, AlarmGroup o2) {
                        return o2.getDate().compareTo(o1.getDate());
                    }
                });
                // A page with records asks for the next page, ending just before the start time of
                // the last record handled in this loop. Paging stops on an empty page or on the
                // -222400 code.
                if (ex.arg3 > 0 && isCloudVidNormal) {
                    searchAlarmInfoByTime(pAlarmInfo.getStartTime());
                } else {
                    showAlarmResult();
                }

                break;
            }
            // Answer to the SystemInfo request from checkDevLogin, sent on a first login.
            case 5128: {
                // 获取设备详情信息
                if ("SystemInfo".equals(ex.str)) {

                    HandleConfigData<SystemInfoBean> info = new HandleConfigData<>();
                    if (ex.pData != null) {
                        if (info.getDataObj(G.ToString(ex.pData), SystemInfoBean.class)) {
                            SystemInfoBean systemInfo = info.getObj();
                            if (null != systemInfo) {
                                String hardWare = systemInfo.getHardWare();
                                String softWareVersion = systemInfo.getSoftWareVersion();
                                // Saves the device info and stores hardware and software strings
                                // under keys suffixed with the serial number.
                                DataCenter.getInstance().updateDeviceInfo(systemInfo.getSerialNo(), systemInfo, msg.arg2);
                                SPUtil.getInstance(this).setSettingParam("device_hardware" + systemInfo.getSerialNo(), hardWare);
                                SPUtil.getInstance(this).setSettingParam("device_software" + systemInfo.getSerialNo(), softWareVersion);
                            }
                        }
                    }
                    // The search goes ahead even when the data is missing or fails to parse.
                    searchAlarmInfo();
                }
                break;
            }
            // Result of DeleteMediaFile. On success the shown groups are dropped and the adapter
            // is refreshed.
            case 6012: {
                hideLoadingDialog();
                if (msg.arg1 < 0) {
                    ToastUtils.showShort(this, FunSDK.TS("delete_f"));
                } else {
                    if (null != mList && mList.size() > 0) {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
        return 0;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child screen reports that everything was deleted, so the list is rebuilt from a new
        // search.
        if (requestCode == REQUEST_SEARCH_MSG_CODE && resultCode == RESULT_OK && null != data
                && data.getBooleanExtra("isDeleteAllMsg", false)) {
            // The list is emptied before the new search because case 6003 adds records to any
            // groups already there.
            if (null != mList) {
                mList.clear();
            }
            searchAlarmInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only after a pause, so the first onResume after creation does nothing extra.
        if (mIsPause) {
            mAdapter.notifyDataSetChanged();
            mIsPause = false;
        }
    }
}
