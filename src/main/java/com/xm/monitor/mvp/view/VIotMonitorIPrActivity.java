/*
 * Screen for a device's PIR alarm settings: an on/off switch and one detection time window with a
 * weekday mask. initData asks the presenter for the config, and onGetDevPirResult fills the switch
 * and the time/week summary and caches the bean in LocalDataManager under the device id. Toggling
 * the switch reloads that cached bean, flips the state and saves through the presenter;
 * onSaveDevIprConfigResult either re-caches the bean or reverts the switch. Tapping the schedule
 * row opens IprSettimeAct with request code 250, and onActivityResult applies what it returns. The
 * cache entry is removed in onDestroy, and the remaining contract callbacks either forward to
 * MonitorContract.View defaults or do nothing.
 */
package com.xm.monitor.mvp.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.bean.SystemInfoV2Bean;
import com.jf.arms.bean.diyCamera.SwitchModeBean;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.TimerResp;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.AlarmInfoBean;
import com.lib.sdk.bean.TimeZoneBean;
import com.lib.sdk.bean.WifiRouteInfo;
import com.mobile.utils.XUtils;
import com.utils.LogUtils;
import com.xm.monitor.R;
import com.xm.monitor.databinding.ActivityMonitorIprBinding;
import com.xm.monitor.di.component.DaggerMonitorComponent;
import com.xm.monitor.di.module.MonitorModule;
import com.xm.monitor.mvp.contract.MonitorContract;
import com.xm.monitor.mvp.presenter.MonitorPresenter;
import com.xm.ui.widget.XTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * PIR alarm settings: alarm switch and detection time/week schedule.
 */
public class VIotMonitorIPrActivity extends BaseActivity<ActivityMonitorIprBinding, MonitorPresenter> implements MonitorContract.View {

    private String TAG = "iotIpr";
    /**
     * Day names are translated once, when the class is initialized, and never rebuilt afterwards.
     * Index 0 is Sunday, and index i matches bit i of the week mask that resolveWeek reads.
     */
    private static String[] WEEKS = new String[]{FunSDK.TS("Sunday"), FunSDK.TS("Monday"), FunSDK.TS("Tuesday"), FunSDK.TS("Wednesday"), FunSDK.TS("Thursday"), FunSDK.TS("Friday"), FunSDK.TS("Saturday")};

    private boolean isChanged = false;
    /**
     * The config currently shown. It stays null until the first successful fetch returns a bean,
     * and flushAlarmBean may later replace it with the cached copy.
     */
    private AlarmInfoBean mAlarmInfoBean;
    /**
     * Day entries that resolveWeek appends and showWeekStr reads to build the week summary.
     */
    private ArrayList<TimerResp.WeekResp> weekResps = new ArrayList<>(0);

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the monitor component with a module bound to this view and injects mPresenter,
        // which every presenter call below depends on.
        DaggerMonitorComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .monitorModule(new MonitorModule(this))
                .build()
                .inject(this);
    }

    @Override
    @Nullable
    public String useTitle() {
        return super.useTitle();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The loading dialog shown here is dismissed in onGetDevPirResult, which runs for both
        // success and failure.
        if (mPresenter != null) {
            this.showLoading();
            mPresenter.getPirConfig();
        }
    }

    @Override
    public void initView() {
        binding.xbTitleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                // Ignores rapid repeat taps so the exit step cannot start twice.
                if (XUtils.isFastDoubleClick())
                    return;
                confirmToFinish();
            }
        });

        binding.rlWk.setOnClickListener(v -> onPirSetClick(v));

        binding.lsiAlarmSwitch.setOnClickListener(v -> onAlarmSwitchClick(v));

    }

    public void onPirSetClick(View v) {
        if (XUtils.isFastDoubleClick())
            return;
        // If the config or its first time section has not been loaded yet, the code fetches it
        // again instead of opening the editor. No loading dialog is shown on this path.
        if (mAlarmInfoBean == null
                || mAlarmInfoBean.PirTimeSection == null
                || mAlarmInfoBean.PirTimeSection.PirTimeSectionOne == null) {
            if (mPresenter != null) {
                mPresenter.getPirConfig();
            }
        } else {
            // Passes the current start, end and week mask plus the device id. The request code 250
            // must match the check in onActivityResult.
            IprSettimeAct.openIprSettime(this, mAlarmInfoBean.PirTimeSection.PirTimeSectionOne.StartTime,
                    mAlarmInfoBean.PirTimeSection.PirTimeSectionOne.EndTime, mAlarmInfoBean.PirTimeSection.PirTimeSectionOne.WeekMask,
                    mPresenter.getDevId(), 250);
        }
    }

    public void onAlarmSwitchClick(View v) {
        if (XUtils.isFastDoubleClick())
            return;
        // Loads the cached bean for this device first, so the toggle applies to that copy when one
        // exists and otherwise to the current field.
        flushAlarmBean();
        if (mAlarmInfoBean != null) {
            // Flips the switch between 1 and 0, then derives Enable from the new state. For
            // example, switch 1 becomes 0, so Enable=false is what gets saved.
            binding.lsiAlarmSwitch.setSwitchState(binding.lsiAlarmSwitch.getSwitchState() == 1 ? 0 : 1);
            mAlarmInfoBean.Enable = (binding.lsiAlarmSwitch.getSwitchState() == 1 ? true : false);

            if (this.mPresenter != null) {
                // hideLoading and the switch rollback on failure both happen in
                // onSaveDevIprConfigResult.
                this.showLoading();
                mPresenter.savePirConfig(mAlarmInfoBean);
            }
        }
    }

    private void flushAlarmBean() {
        // A null cache result leaves the current bean as it is, so a missing entry never clears a
        // config that is already loaded. This relies on mPresenter being non-null.
        AlarmInfoBean b = LocalDataManager.getInstance().getIprAlarm(mPresenter.getDevId());
        if (b != null) {
            mAlarmInfoBean = b;
        }
    }

    @Override
    public void onGetDevPirResult(boolean isSuccess, AlarmInfoBean res, int errorId) {
        // The loading dialog is hidden before branching, so it closes on both outcomes.
        hideLoading();
        LogUtils.debugInfo(TAG, "isSuccess: " + isSuccess + "  res: " + res);
        // Without a config the screen has nothing to edit, so both dialog buttons close the
        // activity.
        if (!isSuccess) {
            String error = ErrorCodeManager.getSDKStrErrorByNO(errorId);
            new DialogUtil(this, getString(com.jf.arms.R.string.common_dialog_title), error).setDialogCallback(new BaseCustomDialog.DialogCallback() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onConfirm() {
                    finish();
                }
            }).show();
            return;
        }
        mAlarmInfoBean = res;
        // A successful result with a null bean leaves the switch and the summary untouched.
        if (mAlarmInfoBean != null) {
            binding.lsiAlarmSwitch.setSwitchState(mAlarmInfoBean.Enable ? 1 : 0);

            if (mAlarmInfoBean.PirTimeSection != null
                    && mAlarmInfoBean.PirTimeSection.PirTimeSectionOne != null) {
                String timeShow, weeksShow;
                AlarmInfoBean.PirTimeSections.PirTimeSection one = mAlarmInfoBean.PirTimeSection.PirTimeSectionOne;
                // A window where both ends are "00:00" is shown as the full day "00:00 - 23:59".
                // For example, "08:00"/"18:00" shows as "08:00 - 18:00".
                if (TextUtils.equals(one.StartTime, one.EndTime) && TextUtils.equals("00:00", one.StartTime)) {
                    timeShow = "00:00 - 23:59";
                } else {
                    timeShow = one.StartTime + " - " + one.EndTime;
                }

                // The bean is cached only when a first time section exists. flushAlarmBean and
                // onSaveDevIprConfigResult read and write this entry.
                LocalDataManager.getInstance().saveIprAlarm(mPresenter.getDevId(), mAlarmInfoBean);

                // Example: mask 65 (binary 1000001) selects Sunday and Saturday, which shows as
                // "Sunday Saturday".
                resolveWeek(mAlarmInfoBean.PirTimeSection.PirTimeSectionOne.WeekMask);
                weeksShow = showWeekStr();
                binding.tvRight2.setText(timeShow + "\n" + weeksShow);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the schedule editor's own request code with RESULT_OK. A cancelled edit
        // changes nothing.
        if (requestCode == 250 && resultCode == RESULT_OK) {
            flushAlarmBean();
            if (data != null) {
                // The switch follows the "enable" extra and turns off when the extra is absent.
                // The summary text comes directly from the "timeShow" and "weekShow" extras rather
                // than being rebuilt from the mask.
                boolean enable = data.getBooleanExtra("enable", false);
                binding.lsiAlarmSwitch.setSwitchState(enable ? 1 : 0);

                String timeShow = data.getStringExtra("timeShow");
                String weekShow = data.getStringExtra("weekShow");
                binding.tvRight2.setText(timeShow + "\n" + weekShow);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The cached config lasts only as long as this screen and is removed when the activity
            // is destroyed.
            LocalDataManager.getInstance().deleteIprAlarm(mPresenter.getDevId());
        }
    }

    // Bit i of the mask marks day i of WEEKS (Sunday first) as selected
    private void resolveWeek(int mask) {
        // Since >> binds tighter than &, this is (mask >> i) & 1. Mask 3 selects Sunday and
        // Monday, and bits above 6 are ignored.
        for (int i = 0; i < WEEKS.length; i++) {
            TimerResp.WeekResp w = new TimerResp.WeekResp();
            w.weekStr = WEEKS[i];
            w.isSelect = (mask >> i & 1) == 1;
            weekResps.add(w);
        }
    }

    /**
     * Builds the summary: every entry selected gives the "all day" string, none selected gives
     * "never", and otherwise the selected names are joined by spaces and trimmed. An empty list
     * also counts as all selected.
     */
    private String showWeekStr() {
        StringBuilder sb = new StringBuilder();
        boolean isAll = true;
        for (TimerResp.WeekResp week : weekResps) {
            if (week.isSelect) {
                sb.append(week.weekStr);
                sb.append(" ");
            } else {
                isAll = false;
            }
        }
        if (isAll) {
            return getString(R.string.common_all_day);
        } else if (TextUtils.isEmpty(sb.toString())) {
            return getString(R.string.common_never);
        } else {
            return sb.toString().trim();
        }
    }

    @Override
    public void onSaveDevIprConfigResult(boolean isSuccess, int errorId) {
        hideLoading();
        if (isSuccess) {
            // After the device accepts the save, the bean that was sent is cached as the current
            // state for this device.
            ToastUtils.showShort(getApplicationContext(), R.string.common_save_success);
            LocalDataManager.getInstance().saveIprAlarm(mPresenter.getDevId(), mAlarmInfoBean);
        } else {
            // The SDK error code is turned into readable text for the toast.
            String error = ErrorCodeManager.getSDKStrErrorByNO(errorId);
            ToastUtils.showShort(getApplicationContext(), error);
            // fail to save and switch status changed back
            binding.lsiAlarmSwitch.setSwitchState((binding.lsiAlarmSwitch.getSwitchState() == 1 ? 0 : 1));
            // Enable is recomputed from the reverted switch, so the in-memory bean matches the
            // control again.
            mAlarmInfoBean.Enable = (binding.lsiAlarmSwitch.getSwitchState() == 1 ? true : false);
        }
    }

    @Override
    public void showLoading() {
        // Maps the contract's loading hooks onto the base activity's loading dialog.
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * From here on, callbacks that this screen does not implement itself forward to the default
     * methods of MonitorContract.View, so their behavior is whatever those defaults define.
     */
    @Override
    public void changeDevNameSuccess(String name) {
        MonitorContract.View.super.changeDevNameSuccess(name);
    }

    @Override
    public void deleteDeviceSuccess(GroupDeviceListResp data) {
        MonitorContract.View.super.deleteDeviceSuccess(data);
    }

    @Override
    public void deleteDeviceWithResetResult(boolean isSuccess, int errorId) {
        MonitorContract.View.super.deleteDeviceWithResetResult(isSuccess, errorId);
    }

    @Override
    public void error(String message) {

    }

    @Override
    public void getTimeZoneSuccess(boolean isSuccess, TimeZoneBean timeZoneBean) {
        MonitorContract.View.super.getTimeZoneSuccess(isSuccess, timeZoneBean);
    }

    @Override
    public void initCloudView() {
        MonitorContract.View.super.initCloudView();
    }

    @Override
    public void initDevConfigResult(List data) {
        MonitorContract.View.super.initDevConfigResult(data);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    @Override
    public void onChangeSwitchStateResult(boolean isSuccess, int errorId) {
        MonitorContract.View.super.onChangeSwitchStateResult(isSuccess, errorId);
    }

    @Override
    public void onLoginResult(boolean state, String message) {
        MonitorContract.View.super.onLoginResult(state, message);
    }

    @Override
    public void onSaveSwitchModeResult(boolean isSuccess, int errorId) {
        MonitorContract.View.super.onSaveSwitchModeResult(isSuccess, errorId);
    }

    @Override
    public void onShadowConfigGetResult(String shadowType, String result, int errorId) {
        MonitorContract.View.super.onShadowConfigGetResult(shadowType, result, errorId);
    }

    @Override
    public void onShadowConfigSetResult(String shadowType, boolean isSuccess, int errorId) {
        MonitorContract.View.super.onShadowConfigSetResult(shadowType, isSuccess, errorId);
    }

    @Override
    public void checkUpgradeResult(boolean isSuccess, String message, int errorId) {
        MonitorContract.View.super.checkUpgradeResult(isSuccess, message, errorId);
    }

    @Override
    public void onGetSwitchModeResult(boolean isSuccess, SwitchModeBean res, int errorId) {
        MonitorContract.View.super.onGetSwitchModeResult(isSuccess, res, errorId);
    }

    @Override
    public void queryTime(boolean isSuccess, long time) {
        MonitorContract.View.super.queryTime(isSuccess, time);
    }

    @Override
    public void requesting() {

    }

    @Override
    public void showOrHideVideoSurface(boolean show) {
        MonitorContract.View.super.showOrHideVideoSurface(show);
    }

    @Override
    public void setBottomLeftTips(String tips) {
        MonitorContract.View.super.setBottomLeftTips(tips);
    }

    @Override
    public void changeVideoScreen() {
        MonitorContract.View.super.changeVideoScreen();
    }

    @Override
    public void changeVideoScreenPortrait(float width, float height) {
        MonitorContract.View.super.changeVideoScreenPortrait(width, height);
    }

    @Override
    public void changeMainStreamErrorResult() {
        MonitorContract.View.super.changeMainStreamErrorResult();
    }

    @Override
    public void showSystemInfo(boolean isSuccess, SystemInfoV2Bean res, int errorId) {
        MonitorContract.View.super.showSystemInfo(isSuccess, res, errorId);
    }

    @Override
    public void upGradeResult(boolean isStart, int type, int errorId, String text) {
        MonitorContract.View.super.upGradeResult(isStart, type, errorId, text);
    }

    @Override
    public void showRelease(boolean usePub, boolean isSuccess) {
        MonitorContract.View.super.showRelease(usePub, isSuccess);
    }

    @Override
    public void showIntercomView() {
        MonitorContract.View.super.showIntercomView();
    }

    @Override
    public void initCloudAdvLayout() {
        MonitorContract.View.super.initCloudAdvLayout();
    }

    /**
     * Hands the presenter this activity as its Activity reference.
     */
    @NonNull
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onStopPlay() {
        MonitorContract.View.super.onStopPlay();
    }

    @Override
    public void onPlayState(boolean b, String errMsg, int state) {
        MonitorContract.View.super.onPlayState(b, errMsg, state);
    }

    @Override
    public void onMediaNetDisconnectResult(boolean isSuccess) {
        MonitorContract.View.super.onMediaNetDisconnectResult(isSuccess);
    }

    @Override
    public void onUpdateSearchResult(boolean cached) {
        MonitorContract.View.super.onUpdateSearchResult(cached);
    }

    @Override
    public void onStartTalkResult(int state) {
        MonitorContract.View.super.onStartTalkResult(state);
    }

    @Override
    public void onStopTalkResult(int state) {
        MonitorContract.View.super.onStopTalkResult(state);
    }

    @Override
    public void onTalkDisconnect() {
        MonitorContract.View.super.onTalkDisconnect();
    }

    @Override
    public void onShowTime(String msg) {
        MonitorContract.View.super.onShowTime(msg);
    }

    @Override
    public void onShowRate(String msg) {
        MonitorContract.View.super.onShowRate(msg);
    }

    @Override
    public void onShowBatteryInfo(int max, String curr, int status) {
        MonitorContract.View.super.onShowBatteryInfo(max, curr, status);
    }

    @Override
    public void onShowWifiSignal(int wifiInfo, int wifiSignal) {
        MonitorContract.View.super.onShowWifiSignal(wifiInfo, wifiSignal);
    }

    @Override
    public void onGetBaseConfigResult(boolean b, int level) {
        MonitorContract.View.super.onGetBaseConfigResult(b, level);
    }

    @Override
    public void onSetBaseConfigResult(boolean b, int level) {
        MonitorContract.View.super.onSetBaseConfigResult(b, level);
    }

    @Override
    public void onGetPowerSavingConfigResult(boolean b, int value) {
        MonitorContract.View.super.onGetPowerSavingConfigResult(b, value);
    }

    @Override
    public void onSavePowerSavingConfigResult(boolean b, int value) {
        MonitorContract.View.super.onSavePowerSavingConfigResult(b, value);
    }

    @Override
    public void onCaptureResult(String filePath) {
        MonitorContract.View.super.onCaptureResult(filePath);
    }

    @Override
    public void onRecordResult(int state, boolean isSave, String picPath, String videoPath) {
        MonitorContract.View.super.onRecordResult(state, isSave, picPath, videoPath);
    }

    @Override
    public void onQueryAlarmMsgNickNameRes(boolean result, String alarmId, Map map, boolean processed) {
        MonitorContract.View.super.onQueryAlarmMsgNickNameRes(result, alarmId, map, processed);
    }

    @Override
    public void onGetWifiRouteInfo(boolean isSuccess, WifiRouteInfo info) {
        MonitorContract.View.super.onGetWifiRouteInfo(isSuccess, info);
    }

    @Override
    public void onVoiceOperateResult(int state, int errorId) {
        MonitorContract.View.super.onVoiceOperateResult(state, errorId);
    }

    @Override
    public void onChangeVolumeGif(double msg) {
        MonitorContract.View.super.onChangeVolumeGif(msg);
    }

    @Override
    public void onGetAdverResult(List data) {
        MonitorContract.View.super.onGetAdverResult(data);
    }

    @Override
    public boolean showDevStateAbnormalDlg(int netError, boolean showReset) {
        // Returns whatever the contract's default decides about showing the abnormal-state dialog.
        return MonitorContract.View.super.showDevStateAbnormalDlg(netError, showReset);
    }

    @Override
    public boolean showDevStateAbnormalDlg(int netError) {
        return MonitorContract.View.super.showDevStateAbnormalDlg(netError);
    }

    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        // Returns 0 without looking at the message or its content.
        return 0;
    }

    @Override
    public void generateInviteCode(boolean state, String code) {
        MonitorContract.View.super.generateInviteCode(state, code);
    }
}
