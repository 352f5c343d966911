/*
 * Lists one sensor's alarm messages (subSn) under a device (sn) for the current day. On create it
 * stops the alarm ring, takes sn from the push extras or from DataCenter, and resets that sensor's
 * stored push flag. It then asks MpsClient for alarms between 00:00:00 and 23:59:59 of
 * mSearchDate. Result 6003 is parsed into mList, keeping only entries whose link-center subSn
 * matches, and the adapter is then refreshed. Pull-to-refresh repeats the same query.
 */
package com.sydevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.basic.G;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.Mps.MpsClient;
import com.lib.Mps.XPMS_SEARCH_ALARMINFO_REQ;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.alarm.AlarmInfo;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.adapter.DetectionMsgAdapter;
import com.sydevia.manager.ring.AlarmRingPlayManager;
import com.sydevia.widget.MyListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 报警消息
 */

public class AlarmDetectionMsg extends BaseActivity implements MyListView.IXListViewListener {

    /**
     * Set to the current time in initView, so initData must run after initView.
     */
    private Date mSearchDate;
    private XPMS_SEARCH_ALARMINFO_REQ info;
    private XTitleBar title;
    private MyListView listView;
    private List<AlarmInfo> mList;
    private DetectionMsgAdapter adapter;
    private String sn;
    private String subSn;

    private void initData() {
        showLoadingDialog();
        info = new XPMS_SEARCH_ALARMINFO_REQ();
        G.SetValue(info.st_00_Uuid, sn);
        Calendar cal = Calendar.getInstance();
        cal.setTime(mSearchDate);

        info.st_02_StarTime.st_0_year = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, so January (0) is sent as 1.
        info.st_02_StarTime.st_1_month = cal.get(Calendar.MONTH) + 1;
        info.st_02_StarTime.st_2_day = cal.get(Calendar.DAY_OF_MONTH);
        info.st_02_StarTime.st_4_hour = 0;
        info.st_02_StarTime.st_5_minute = 0;
        info.st_02_StarTime.st_6_second = 0;

        info.st_03_EndTime.st_0_year = cal.get(Calendar.YEAR);
        info.st_03_EndTime.st_1_month = cal.get(Calendar.MONTH) + 1;
        info.st_03_EndTime.st_2_day = cal.get(Calendar.DAY_OF_MONTH);
        info.st_03_EndTime.st_4_hour = 23;
        info.st_03_EndTime.st_5_minute = 59;
        info.st_03_EndTime.st_6_second = 59;

        info.st_04_Channel = 0;
        info.st_06_Number = 0;
        MpsClient.SearchAlarmInfoByTime(GetId(), G.ObjToBytes(info), 0);
    }

    private void initView() {
        title = (XTitleBar) findViewById(R.id.msg_title);
        listView = (MyListView) findViewById(R.id.msg_list_view);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);


        title.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
        mList = new ArrayList<AlarmInfo>();
        adapter = new DetectionMsgAdapter(this, mList);
        listView.setAdapter(adapter);
        mSearchDate = new Date();
    }

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        AlarmRingPlayManager.getInstance(this).stopPlay();//停止报警铃声
        setContentView(R.layout.alarm_detection_msg_activity);
        // The push path also stores sn as the current device id in DataCenter.
        if (getIntent().getBooleanExtra("push_notice", false)) {
            sn = getIntent().getStringExtra("sn_val");
            DataCenter.getInstance().setCurDevId(sn);
        } else {
            sn = DataCenter.getInstance().getCurDevId();
        }
        subSn = getIntent().getStringExtra("subSn");
        // The key joins sn and subSn, e.g. "A" and "B" give "sensor_pushAB"; a null subSn is
        // appended as the text "null".
        SPUtil.getInstance(this).setSettingParam("sensor_push" + sn + subSn, 0);//重置该传感器的推送状态
        initView();
        initData();
    }

    @Override
    public void OnClicked(int id) {
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Every result hides the dialog and ends any refresh before the error checks run.
        hideLoadingDialog();
        if (listView.isRefresh())
            listView.stopRefresh();
        // This code is shown as an empty-result toast rather than an error dialog.
        if (msg.arg1 == -222400) {
            ToastUtils.showShort(this, getString(R.string.sdk_video_not_found));
            return 0;
        }
        if (msg.arg1 < 0) {
            ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str,false);
            return 0;
        }

        switch (msg.what) {
            case 6003: {
                // Clearing first makes each refresh replace the list instead of appending to it.
                if (mList != null && mList.size() > 0)
                    mList.clear();
                int offset = 0;
                int[] outOffset = new int[1];
                outOffset[0] = 0;
                // arg3 is the record count; the records lie back to back in pData, and outOffset
                // returns where the next one starts.
                for (int i = 0; i < msgContent.arg3; ++i) {
                    String jsonStr = G.ArrayToString(msgContent.pData, offset, outOffset);
                    offset = outOffset[0];
                    AlarmInfo alarmInfo = new AlarmInfo();
                    if (!alarmInfo.onParse(jsonStr)) { //服务器数据格式不对,
                        // Retries with a leading brace added; a record that still fails to parse
                        // is skipped.
                        jsonStr = "{" + jsonStr;
                        if (!alarmInfo.onParse(jsonStr)) { //服务器数据格式不对,{没有移动到了前面
                            continue;
                        }
                    }
                    // Entries without link-center data are dropped.
                    if (alarmInfo.getLinkCenterExt() != null) {//只允许本设备门铃的设备
                        if (StringUtils.contrast(subSn, alarmInfo.getLinkCenterExt().getSubSn())) {
                            mList.add(alarmInfo);
                        }
                    }
                }
                // The toast also appears when records arrived but none matched subSn.
                if (mList.size() <= 0) {
                    ToastUtils.showShort(this, getString(R.string.sdk_video_not_found));
                }
                adapter.notifyDataSetChanged();
            }

            break;
            default:
                break;
        }
        return 0;
    }

    @Override
    public void onRefresh() {
        initData();
        // This runs before the new results arrive; the list is redrawn again once 6003 is handled.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only stops the ring; sn, subSn and the list keep their earlier values.
        AlarmRingPlayManager.getInstance(this).stopPlay();//停止报警铃声
    }


}
