/*
 * Runs a pairing session of up to 60 seconds in which the current device is asked to add a
 * sub-device, using the OPConsumerProCmd or the OPDoorLockProCmd payload depending on the "type"
 * extra. MyOnCreate sends StartAddDev and starts a Timer that ticks once a second. The Timer
 * thread passes each remaining-seconds value to mHandler, which updates the label and stops the
 * radar at zero. An SDK reply with code 5131 ends the countdown, and a successful StartAddDev
 * reply returns the parsed DevID to the caller through setResult. The cancel button, the back
 * arrow and onDestroy each send StopAddDev.
 */
package com.sydevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.smartdevice.OPConsumerProCmdBean;
import com.mobile.base.BaseActivity;
import com.mobile.base.ErrorManager;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.ui.widget.BtnColorBK;
import com.sydevia.widget.RadarSearchLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 添加报警探测设备
 */

public class AddAlarmDetectionActivity extends BaseActivity {

    /**
     * Values read from the "type" extra; any other value makes start and stop send no command at
     * all.
     */
    public static final int DEV_TYPE_433 = 0;//433设备
    public static final int DEV_TYPE_DOOR = 1;//门锁
    private XTitleBar title;
    private RadarSearchLayout radar;
    private TextView timeTv;
    private BtnColorBK cancelBtn;

    private Timer mTimer;
    /**
     * Remaining seconds, decremented on the Timer thread; 60 lines up with the 60000 ms
     * StartAddDev timeout and the arg1 value.
     */
    private int maxTime = 60;
    private Handler mHandler;
    private int type = DEV_TYPE_433;
    private OPConsumerProCmdBean cmdBean;

    public AddAlarmDetectionActivity() {
        // Bound to the looper of the thread that constructs the activity, so handleMessage touches
        // the views on that thread rather than on the Timer thread.
        mHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // msg.what carries the remaining seconds, so a value of 60 shows as "60'".
                timeTv.setText(msg.what + "'");
                // At zero the Timer is cancelled so the count never goes negative.
                if (msg.what == 0) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    radar.setSearching(false);
                }
            }
        };
    }

    private void initTimer() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Post-decrement sends the current value first, so the first tick at delay 0 sends
                // 60 and the tick 60 seconds later sends 0, which is 61 messages in all.
                mHandler.sendEmptyMessage(maxTime--);
            }
        }, 0, 1000);
    }

    private void initView() {
        title = (XTitleBar) findViewById(R.id.alarm_dection_title);
        radar = (RadarSearchLayout) findViewById(R.id.radar);
        timeTv = (TextView) findViewById(R.id.tvSecond);

        cancelBtn = (BtnColorBK) findViewById(R.id.alarm_dection_cancel_btn);
        cancelBtn.setOnClickListener(this);

        title.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                stopAdd();
                finish();
            }
        });
        radar.setSearching(true);
    }

    /**
     * 停止添加流程
     */
    private void stopAdd() {
        // A new bean replaces the StartAddDev one, because only the cmd field is needed to stop.
        cmdBean = new OPConsumerProCmdBean();
        cmdBean.setCmd("StopAddDev");
        if (type == DEV_TYPE_433) {
            // Same command id as the start request, but with an 8000 ms timeout instead of 60000.
            FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 2046,
                    "StopAddDev", 0, 8000, HandleConfigData.getSendData("OPConsumerProCmd", "0x01", cmdBean).getBytes(), -1, 0);
        } else if (type == DEV_TYPE_DOOR) {
            FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 2046,
                    "StopAddDev", 0, 8000, HandleConfigData.getSendData("OPDoorLockProCmd", "0x01", cmdBean).getBytes(), -1, 0);
        }
    }

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_alarm_detection);
        // A missing extra falls back to the 433 flow.
        type = getIntent().getIntExtra("type", DEV_TYPE_433);
        initView();
        initTimer();

        cmdBean = new OPConsumerProCmdBean();
        cmdBean.setCmd("StartAddDev");
        // The device-side duration is passed as a string in milliseconds, matching the 60000
        // timeout below.
        cmdBean.setArg1("60000");
        if (type == DEV_TYPE_433) {
            FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 2046,
                    "StartAddDev", 0, 60000, HandleConfigData.getSendData("OPConsumerProCmd", "0x01", cmdBean).getBytes(), -1, 0);
        } else if (type == DEV_TYPE_DOOR) {
            FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 2046,
                    "StartAddDev", 0, 60000, HandleConfigData.getSendData("OPDoorLockProCmd", "0x01", cmdBean).getBytes(), -1, 0);
        }
    }

    @Override
    public void OnClicked(int id) {
        if (id == R.id.alarm_dection_cancel_btn) {
            stopAdd();
            finish();
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        switch (msg.what) {
            // Any 5131 reply ends the search, whether it succeeded or failed.
            case 5131: {// 设备命令返回
                radar.setSearching(false);
                if(mTimer != null){
                    mTimer.cancel();
                }
                // Drops countdown messages that are already queued, so the label freezes at its
                // current value.
                mHandler.removeCallbacksAndMessages(null);
                if (msg.arg1 >= 0) {
                    // Only StartAddDev replies close the screen with a result; replies to
                    // StopAddDev are otherwise ignored.
                    if ("StartAddDev".equals(msgContent.str)) {
                        if(msgContent.pData != null){
                            try {
                                JSONObject jsonObject = JSON.parseObject(G.ToString(msgContent.pData));
                                JSONObject sensorObject = jsonObject.getJSONObject("StartAddDev");
                                String devId = sensorObject.getString("DevID");
                                Intent intent = new Intent();
                                // A reply without DevID is returned as an empty string, never
                                // null.
                                intent.putExtra("DevId", devId == null ? "" : devId);
                                setResult(RESULT_OK, intent);
                                finish();
                            }catch (Exception e){
                                e.printStackTrace();
                                ToastUtils.showLong(this, FunSDK.TS("request_data_error"));
                            }
                        }else {
                            ToastUtils.showLong(this, FunSDK.TS("request_data_error"));
                        }
                    }
                } else {
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                }
            }
            break;
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        // Sends StopAddDev on every teardown, including after a successful add.
        radar.setSearching(false);
        stopAdd();
        super.onDestroy();
    }
}
