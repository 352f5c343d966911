/*
 * Runs the device alarm settings screen through DevAlarmPushSetPresenter. MyOnCreate binds the
 * rows, decides which ones are visible and then asks the presenter for the config. The presenter
 * answers through the view callbacks below, which redraw the switches from its state. Taps on rows
 * that belong to the alarm config change the presenter's copy and end in one shared saveConfig
 * call. The other rows call presenter methods that do their own saving. Every tap is ignored until
 * the presenter holds alarm info.
 */
package com.sydevia.devset.alarm.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.sdk.bean.NetworkPmsBean;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.BaseConfigActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.devset.alarm.contract.DevAlarmPushSetConstract;
import com.sydevia.devset.alarm.presenter.DevAlarmPushSetPresenter;

/**
 * The alarm settings of the current device (the contract's view): detection and its sensitivity,
 * human detection, record and snapshot on alarm, tracking, the remote call alarm, alarm message and
 * push, WeChat and Line push, the push interval and the cloud storage page; each row as the
 * device's abilities say, a switch's right value 1 when on.
 */
public class DevAlarmPushSetActivity extends BaseConfigActivity<DevAlarmPushSetPresenter>
        implements DevAlarmPushSetConstract.IDevAlarmPushSetView {
    /**
     * The sensitivity choices. Each level is shown as its own number, so the spinner's names are
     * "1" to "6" and its values are these Integers.
     */
    private static final Integer[] LEVELS = {1, 2, 3, 4, 5, 6};
    private ListSelectItem mLsiDetect;
    private ListSelectItem mLsiSensitivity;
    private ListSelectItem mLsiHuman;
    private ListSelectItem mLsiRecord;
    private ListSelectItem mLsiSnap;
    private ListSelectItem mLsiTrack;
    private ListSelectItem mLsiRemoteCall;
    private ListSelectItem mLsiMsg;
    private ListSelectItem mLsiPush;
    private ListSelectItem mLsiWeChat;
    private ListSelectItem mLsiLine;
    private ListSelectItem mLsiInterval;
    private ListSelectItem mLsiCloud;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dev_alarm_push_set);
        ((XTitleBar) findViewById(R.id.alarm_push_set_title)).setLeftClick(this::finish);
        mLsiDetect = row(R.id.lsi_alarm_detect);
        mLsiSensitivity = row(R.id.lsi_alarm_sensitivity);
        mLsiHuman = row(R.id.lsi_alarm_human);
        mLsiRecord = row(R.id.lsi_alarm_record);
        mLsiSnap = row(R.id.lsi_alarm_snap);
        mLsiTrack = row(R.id.lsi_alarm_track);
        mLsiRemoteCall = row(R.id.lsi_alarm_remote_call);
        mLsiMsg = row(R.id.lsi_alarm_msg);
        mLsiPush = row(R.id.lsi_alarm_push);
        mLsiWeChat = row(R.id.lsi_alarm_wechat);
        mLsiLine = row(R.id.lsi_alarm_line);
        // Found without row(), so the interval row gets no click listener and only displays the
        // value set in onGetPmsInfo.
        mLsiInterval = findViewById(R.id.lsi_alarm_interval);
        mLsiCloud = row(R.id.lsi_alarm_cloud);
        String[] names = new String[LEVELS.length];
        for (int i = 0; i < LEVELS.length; i++) {
            names[i] = String.valueOf(LEVELS[i]);
        }
        ExtraSpinner<Integer> levels = mLsiSensitivity.getExtraSpinner();
        levels.initData(names, LEVELS);
        // A pick stores the level in the presenter and saves the whole config at once. The third
        // argument is the level value itself, not the spinner position.
        levels.setOnExtraSpinnerItemListener((position, name, level) -> {
            mLsiSensitivity.toggleExtraView(true);
            presenter.setAlarmSensitivityLevel(level);
            presenter.saveConfig();
        });
        // Human detection and remote call rows show only when the presenter reports support. The
        // push row needs the alarm-push permission for this device.
        mLsiHuman.setVisibility(presenter.isSupportHumanDetect() ? View.VISIBLE : View.GONE);
        mLsiRemoteCall.setVisibility(presenter.isSupportRemoteCallAlarm() ? View.VISIBLE : View.GONE);
        mLsiPush.setVisibility(DataCenter.getInstance().hasPermissionAlarmPush(GetCurDevId()) ? View.VISIBLE : View.GONE);
        // The cloud row stays hidden until the asynchronous ability query answers. It shows only
        // for a true answer plus the cloud-view permission, and Boolean.TRUE.equals keeps a null
        // answer hidden.
        mLsiCloud.setVisibility(View.GONE);
        SysAbilityManager.getInstance().isSupport(this, GetCurDevId(), "xmc.service.support", false, (support, fromServer) ->
                mLsiCloud.setVisibility(Boolean.TRUE.equals(support) && DataCenter.getInstance().hasPermissionViewCloudWeb(GetCurDevId()) ? View.VISIBLE : View.GONE));
        // A negative channel id is sent as 0, so -1 becomes channel 0. The config is requested
        // last, after every row exists, because its callbacks redraw them.
        presenter.setChannel(Math.max(GetCurChnId(), 0));
        presenter.getConfig();
    }

    /**
     * Looks up a row and registers this activity as its click listener.
     */
    private ListSelectItem row(int id) {
        ListSelectItem item = findViewById(id);
        item.setOnClickListener(this);
        return item;
    }

    @Override
    protected DevAlarmPushSetPresenter createPresenter() {
        return new DevAlarmPushSetPresenter(this);
    }

    @Override
    public void OnClicked(int id) {
        // No alarm info yet means the config has not arrived, so taps do nothing rather than act
        // on a missing config.
        if (presenter.getAlarmInfo() == null) return;
        if (id == R.id.lsi_alarm_detect) {
            // The switch reads 1 when on, so a current value of 0 turns detection on and 1 turns
            // it off.
            presenter.setAlarmEnable(getAlarmSwitchValue() == 0);
        } else if (id == R.id.lsi_alarm_sensitivity) {
            // Only opens or closes the level spinner. Saving happens in the spinner's listener, so
            // this branch returns before saveConfig.
            mLsiSensitivity.toggleExtraView();
            return;
        } else if (id == R.id.lsi_alarm_record) {
            // Record and snapshot flip their flags directly on the alarm info object the presenter
            // holds, before the shared saveConfig call at the end.
            presenter.getAlarmInfo().EventHandler.RecordEnable = !presenter.isRecordEnable();
        } else if (id == R.id.lsi_alarm_snap) {
            presenter.getAlarmInfo().EventHandler.SnapEnable = !presenter.isSnapEnable();
        } else if (id == R.id.lsi_alarm_msg) {
            presenter.setAlarmMsgEnable(!presenter.isAlarmMsgEnable());
        } else if (id == R.id.lsi_alarm_push) {
            // Same rule as detection: a push switch reading 0 is turned on.
            presenter.setAlarmPushEnable(getPushState() == 0);
        } else {
            // the settings that are not the alarm config: each is saved as it is switched
            if (id == R.id.lsi_alarm_human) {
                presenter.setHumanDetectEnable(!presenter.isHumanDetectEnable());
            } else if (id == R.id.lsi_alarm_track) {
                presenter.setAlarmTrackEnable(!presenter.isAlarmTrackEnable());
            } else if (id == R.id.lsi_alarm_remote_call) {
                presenter.setAlarmRemoteCallEnable(!presenter.isAlarmRemoteCallEnable());
            } else if (id == R.id.lsi_alarm_wechat) {
                // A right value of 0 means the push is currently off, so the tap opens it. The
                // switch is redrawn only when onSetWeChatSwitchResult reports success.
                if (mLsiWeChat.getRightValue() == 0) {
                    presenter.openWeChatPush();
                } else {
                    presenter.closeWeChatPush();
                }
            } else if (id == R.id.lsi_alarm_line) {
                if (mLsiLine.getRightValue() == 0) {
                    presenter.openLinePush();
                } else {
                    presenter.closeLinePush();
                }
            } else if (id == R.id.lsi_alarm_cloud) {
                presenter.UsingCloudStorage();
            }
            // Returns so these rows never reach the shared saveConfig call below.
            return;
        }
        presenter.saveConfig();
    }

    /** Shows the alarm config's rows as the presenter holds them. */
    private void updateAlarmRows() {
        setAlarmSwitchState(presenter.isAlarmEnable());
        mLsiSensitivity.getExtraSpinner().setValue(presenter.getAlarmSensitivityLevel());
        mLsiSensitivity.setRightText(String.valueOf(presenter.getAlarmSensitivityLevel()));
        mLsiRecord.setRightImage(presenter.isRecordEnable() ? 1 : 0);
        mLsiSnap.setRightImage(presenter.isSnapEnable() ? 1 : 0);
        mLsiMsg.setRightImage(presenter.isAlarmMsgEnable() ? 1 : 0);
        // Tracking is shown only when the device supports it and detect-track is on. Any later
        // redraw hides it again if either turns false.
        mLsiTrack.setVisibility(presenter.isTrackSupport() && presenter.isDetectTrackEnable() ? View.VISIBLE : View.GONE);
        mLsiTrack.setRightImage(presenter.isAlarmTrackEnable() ? 1 : 0);
    }

    @Override
    public void onGetMotionDetectResult(boolean enable) {
        updateAlarmRows();
    }

    @Override
    public void onSaveConfigResult(boolean success) {
        // On success every switch is redrawn from the presenter, including human detection and
        // remote call. On failure the rows are left as they were and only a toast is shown.
        if (success) {
            updateAlarmRows();
            mLsiHuman.setRightImage(presenter.isHumanDetectEnable() ? 1 : 0);
            mLsiRemoteCall.setRightImage(presenter.isAlarmRemoteCallEnable() ? 1 : 0);
        } else {
            ToastUtils.showShort(this, FunSDK.TS("Save_Failed"));
        }
    }

    @Override
    public void onGetConfigFailed() {
        ToastUtils.showShort(this, FunSDK.TS("TR_Get_Config_Failed"));
        // Without a config nothing on the screen can be edited, so the screen closes.
        finish();
    }

    @Override
    public void setAlarmSwitchState(boolean enable) {
        mLsiDetect.setRightImage(enable ? 1 : 0);
    }

    @Override
    public int getAlarmSwitchValue() {
        return mLsiDetect.getRightValue();
    }

    @Override
    public void onUpdatePushSwitch(boolean enable) {
        mLsiPush.setRightImage(enable ? 1 : 0);
    }

    @Override
    public int getPushState() {
        return mLsiPush.getRightValue();
    }

    @Override
    public void onGetHumanDetectResult(boolean enable) {
        mLsiHuman.setRightImage(enable ? 1 : 0);
    }

    @Override
    public void onGetAlarmRemoteCallResult(boolean enable) {
        mLsiRemoteCall.setRightImage(enable ? 1 : 0);
    }

    @Override
    public void onGetPmsInfo(NetworkPmsBean networkPmsBean) {
        // The interval row becomes visible only once the presenter delivers these settings. It
        // shows PushInterval with an "s" suffix, so 30 shows as "30s".
        mLsiInterval.setVisibility(View.VISIBLE);
        mLsiInterval.setRightText(networkPmsBean.PushInterval + "s");
    }

    @Override
    public void onShowWeChat(boolean show) {
        mLsiWeChat.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetWeChatSwitchResult(boolean enable) {
        mLsiWeChat.setRightImage(enable ? 1 : 0);
    }

    @Override
    public void onSetWeChatSwitchResult(boolean success) {
        if (success) {
            // This callback gets no new state, so success flips the drawn switch: 0 becomes 1 and
            // 1 becomes 0.
            mLsiWeChat.setRightImage(1 - mLsiWeChat.getRightValue());
        } else {
            ToastUtils.showShort(this, FunSDK.TS("Save_Failed"));
        }
    }

    @Override
    public void onShowLinePush(boolean show) {
        mLsiLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetLineSwitchResult(boolean enable) {
        mLsiLine.setRightImage(enable ? 1 : 0);
    }

    @Override
    public void onSetLineSwitchResult(boolean success, boolean enable) {
        if (success) {
            // Unlike the WeChat row, this switch is set from the state the presenter passes rather
            // than flipped.
            mLsiLine.setRightImage(enable ? 1 : 0);
        } else {
            ToastUtils.showShort(this, FunSDK.TS("Save_Failed"));
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        hideLoadingDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
