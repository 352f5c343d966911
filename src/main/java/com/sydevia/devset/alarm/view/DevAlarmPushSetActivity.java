package com.sydevia.devset.alarm.view;

import android.os.Bundle;
import android.os.Message;

import com.basic.G;
import com.jf.arms.service.push.JLinkPushManager;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.AlarmInfoBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.base.BaseActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.devset.alarm.eventbus.EBAlarmInfoResult;

import org.greenrobot.eventbus.EventBus;

/**
 * 报警设置：移动侦测开关(Detect.MotionDetect的Enable)和报警推送开关(MessageEnable及本地推送订阅)，保存在设备配置中
 */
public class DevAlarmPushSetActivity extends BaseActivity {
    private static final String MOTION_DETECT = "Detect.MotionDetect";
    private String mDevId;
    private AlarmInfoBean mAlarmInfo;
    private ListSelectItem mLsiDetect;
    private ListSelectItem mLsiPush;
    private JLinkPushManager mPushManager = new JLinkPushManager();

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dev_alarm_push_set);
        mDevId = GetCurDevId();
        ((XTitleBar) findViewById(R.id.alarm_push_set_title)).setLeftClick(this::finish);
        mLsiDetect = findViewById(R.id.lsi_alarm_detect);
        mLsiPush = findViewById(R.id.lsi_alarm_push);
        mLsiDetect.setOnClickListener(this);
        mLsiPush.setOnClickListener(this);
        showLoadingDialog();
        FunSDK.DevGetConfigByJson(GetId(), mDevId, MOTION_DETECT, 1024, 0, 8000, 0);
    }

    @Override
    public void OnClicked(int id) {
        if (mAlarmInfo == null) return;
        if (id == R.id.lsi_alarm_detect) {
            mAlarmInfo.Enable = mLsiDetect.getRightValue() == 0;
        } else if (id == R.id.lsi_alarm_push) {
            boolean open = mLsiPush.getRightValue() == 0;
            if (open) {
                SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfo(mDevId);
                mPushManager.linkAlarm(mDevId, devInfo == null ? mDevId : G.ToString(devInfo.st_1_Devname), -1);
                mAlarmInfo.Enable = true;
            } else {
                mPushManager.unLinkAlarm(mDevId, -1);
            }
            JLinkPushManager.setPushLinkNeedOpen(this, mDevId, open);
            mAlarmInfo.EventHandler.MessageEnable = open;
        } else {
            return;
        }
        showLoadingDialog();
        FunSDK.DevSetConfigByJson(GetId(), mDevId, MOTION_DETECT,
                HandleConfigData.getSendData(HandleConfigData.getFullName(MOTION_DETECT, 0), "0x08", mAlarmInfo), 0, 8000, 0);
    }

    private void updateView() {
        mLsiDetect.setRightImage(mAlarmInfo.Enable ? 1 : 0);
        boolean isPushOk = mAlarmInfo.Enable && mAlarmInfo.EventHandler.MessageEnable
                && LocalDataManager.getInstance().isPushLinkedFromLocal(mDevId);
        mLsiPush.setRightImage(isPushOk ? 1 : 0);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        if (!MOTION_DETECT.equals(ex.str)) return 0;
        hideLoadingDialog();
        if (msg.what == 5128 || msg.arg1 < 0) {
            HandleConfigData<AlarmInfoBean> data = new HandleConfigData<>();
            if (msg.arg1 >= 0 && data.getDataObj(G.ToString(ex.pData), AlarmInfoBean.class)) {
                mAlarmInfo = data.getObj();
                updateView();
            } else {
                ToastUtils.showShort(this, FunSDK.TS(msg.what == 5128 ? "TR_Get_Config_Failed" : "Save_Failed"));
                if (msg.what == 5128) {
                    finish();
                } else {
                    FunSDK.DevGetConfigByJson(GetId(), mDevId, MOTION_DETECT, 1024, 0, 8000, 0);
                }
            }
        } else if (msg.what == 5129) {
            updateView();
            EventBus.getDefault().post(new EBAlarmInfoResult(mAlarmInfo, mDevId));
        }
        return 0;
    }
}
