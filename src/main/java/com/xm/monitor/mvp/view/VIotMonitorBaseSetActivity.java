/*
 * Settings screen with two switch rows that turn the video's vertical flip and mirror on or off.
 * On start it shows the loading dialog and asks the presenter for the base config.
 * onGetBaseConfigResult then hides the dialog and copies the presenter's flip and mirror flags
 * into the rows. A tap on either row stores the opposite of its shown state in the presenter and
 * saves the whole base config. onSetBaseConfigResult then redraws both rows from the presenter, so
 * the rows only ever show what the presenter holds after a round trip. The presenter is injected
 * in setupActivityComponent, and every other MonitorContract.View callback either has an empty
 * body or defers to the interface default.
 */
package com.xm.monitor.mvp.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.bean.SystemInfoV2Bean;
import com.jf.arms.bean.diyCamera.SwitchModeBean;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.resp.GroupDeviceListResp;
import com.lib.MsgContent;
import com.lib.sdk.bean.AlarmInfoBean;
import com.lib.sdk.bean.TimeZoneBean;
import com.lib.sdk.bean.WifiRouteInfo;
import com.mobile.utils.XUtils;
import com.xm.monitor.databinding.ActivityMonitorBaseSetBinding;
import com.xm.monitor.di.component.DaggerMonitorComponent;
import com.xm.monitor.di.module.MonitorModule;
import com.xm.monitor.mvp.contract.MonitorContract;
import com.xm.monitor.mvp.presenter.MonitorPresenter;
import com.xm.ui.widget.XTitleBar;

import java.util.List;
import java.util.Map;

public class VIotMonitorBaseSetActivity extends BaseActivity<ActivityMonitorBaseSetBinding, MonitorPresenter> implements MonitorContract.View {


    /**
     * The loading dialog opened here stays up until onGetBaseConfigResult calls hideLoading,
     * whether the read succeeds or fails.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showLoading();
        // mPresenter must already be injected by setupActivityComponent, or this call has no
        // presenter to run on.
        mPresenter.getBaseConfig();
    }

    /**
     * Each handler ignores a tap that XUtils.isFastDoubleClick reports as a rapid repeat, so one
     * quick double tap does not send two saves or two exits.
     */
    @Override
    public void initView() {
        binding.xbTitleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                // confirmToFinish is not defined in this class, so leaving the screen goes through
                // the base activity's handling rather than a direct finish().
                confirmToFinish();
            }
        });

        binding.lsiVideoFlip.setOnClickListener(new View.OnClickListener() {//翻转
            @Override
            public void onClick(View v) {
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                showLoading();
                // Sends the inverse of the shown state: a row at 0 (off) passes true and a row at
                // 1 passes false. This handler never changes the row itself; only
                // onSetBaseConfigResult resets it from the presenter.
                mPresenter.setVideoFlip(binding.lsiVideoFlip.getSwitchState() == 0);
                // The flag must be set before this call so the save carries the new value, and the
                // save includes the current mirror flag as well.
                mPresenter.saveBaseConfig();
            }
        });

        binding.lsiVideoMirror.setOnClickListener(new View.OnClickListener() {//镜像
            @Override
            public void onClick(View v) {
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                showLoading();
                // Same inverse rule as the flip row: state 0 sends true and turns mirroring on.
                mPresenter.setVideoMirror(binding.lsiVideoMirror.getSwitchState() == 0);
                // Saves flip and mirror together, so a mirror tap also resends the presenter's
                // current flip value.
                mPresenter.saveBaseConfig();
            }
        });
    }

    /**
     * Builds the monitor component with a MonitorModule bound to this view and injects the
     * MonitorPresenter. This must run before initData, which calls mPresenter straight away.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerMonitorComponent.builder()
                .appComponent(appComponent)
                .monitorModule(new MonitorModule(this))
                .build()
                .inject(this);
    }

    /**
     * Any SDK message passed in here is ignored and reported as 0.
     */
    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void error(String errorStr) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void requesting() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void launchActivity(Intent intent) {

    }

    /**
     * Every request on this screen opens the dialog through showLoading, and its result callback
     * closes it through hideLoading as its first step.
     */
    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * From here on, all callbacks except onSetBaseConfigResult and onGetBaseConfigResult only call
     * the MonitorContract.View default method with their arguments unchanged.
     */
    @Override
    public void onPlayState(boolean playOn, String result, int errorId) {
        MonitorContract.View.super.onPlayState(playOn, result, errorId);
    }

    @Override
    public void changeVideoScreen() {
        MonitorContract.View.super.changeVideoScreen();
    }

    @Override
    public void changeVideoScreenPortrait(float x, float y) {
        MonitorContract.View.super.changeVideoScreenPortrait(x, y);
    }

    @Override
    public void showOrHideVideoSurface(boolean isShow) {
        MonitorContract.View.super.showOrHideVideoSurface(isShow);
    }

    @Override
    public void showIntercomView() {
        MonitorContract.View.super.showIntercomView();
    }

    @Override
    public void setBottomLeftTips(String tips) {
        MonitorContract.View.super.setBottomLeftTips(tips);
    }

    @Override
    public void onShowWifiSignal(int wifiSignal, int ratio) {
        MonitorContract.View.super.onShowWifiSignal(wifiSignal, ratio);
    }

    @Override
    public void onShowTime(String time) {
        MonitorContract.View.super.onShowTime(time);
    }

    @Override
    public void onShowRate(String speed) {
        MonitorContract.View.super.onShowRate(speed);
    }

    @Override
    public void onCaptureResult(String date) {
        MonitorContract.View.super.onCaptureResult(date);
    }

    @Override
    public void onRecordResult(int code, boolean playOn, String videoPath, String videoId) {
        MonitorContract.View.super.onRecordResult(code, playOn, videoPath, videoId);
    }

    @Override
    public void onChangeVolumeGif(double volume) {
        MonitorContract.View.super.onChangeVolumeGif(volume);
    }

    @Override
    public void onShowBatteryInfo(int progress, String textProgress, int leve) {
        MonitorContract.View.super.onShowBatteryInfo(progress, textProgress, leve);
    }

    @Override
    public void onGetAdverResult(List adverLists) {
        MonitorContract.View.super.onGetAdverResult(adverLists);
    }

    @Override
    public void onStartTalkResult(int result) {
        MonitorContract.View.super.onStartTalkResult(result);
    }

    @Override
    public void onStopPlay() {
        MonitorContract.View.super.onStopPlay();
    }

    @Override
    public void onMediaNetDisconnectResult(boolean isDisConnect) {
        MonitorContract.View.super.onMediaNetDisconnectResult(isDisConnect);
    }

    @Override
    public void deleteDeviceWithResetResult(boolean isSuccess, int errorId) {
        MonitorContract.View.super.deleteDeviceWithResetResult(isSuccess, errorId);
    }

    @Override
    public void onStopTalkResult(int result) {
        MonitorContract.View.super.onStopTalkResult(result);
    }

    @Override
    public void onUpdateSearchResult(boolean isSuccess) {
        MonitorContract.View.super.onUpdateSearchResult(isSuccess);
    }

    @Override
    public void onVoiceOperateResult(int nOperateResult, int errorId) {
        MonitorContract.View.super.onVoiceOperateResult(nOperateResult, errorId);
    }

    @Override
    public void onGetWifiRouteInfo(boolean isSuccess, WifiRouteInfo wifiRouteInfo) {
        MonitorContract.View.super.onGetWifiRouteInfo(isSuccess, wifiRouteInfo);
    }

    @Override
    public void onGetPowerSavingConfigResult(boolean isSuccess, int errorId) {
        MonitorContract.View.super.onGetPowerSavingConfigResult(isSuccess, errorId);
    }

    @Override
    public void onSavePowerSavingConfigResult(boolean isSuccess, int errorId) {
        MonitorContract.View.super.onSavePowerSavingConfigResult(isSuccess, errorId);
    }

    @Override
    public void onQueryAlarmMsgNickNameRes(boolean isSuccess, String language, Map nickNameArr, boolean showTime) {
        MonitorContract.View.super.onQueryAlarmMsgNickNameRes(isSuccess, language, nickNameArr, showTime);
    }

    @Override
    public void onLoginResult(boolean isSuccess, String msg) {
        MonitorContract.View.super.onLoginResult(isSuccess, msg);
    }

    @Override
    public void onGetSwitchModeResult(boolean isSuccess, SwitchModeBean switchModeBean, int msgSeq) {
        MonitorContract.View.super.onGetSwitchModeResult(isSuccess, switchModeBean, msgSeq);
    }

    @Override
    public void generateInviteCode(boolean isSuccess, String code) {
        MonitorContract.View.super.generateInviteCode(isSuccess, code);
    }

    @Override
    public void onSaveSwitchModeResult(boolean isSuccess, int msgSeq) {
        MonitorContract.View.super.onSaveSwitchModeResult(isSuccess, msgSeq);
    }

    @Override
    public void deleteDeviceSuccess(GroupDeviceListResp groupDeviceListResp) {
        MonitorContract.View.super.deleteDeviceSuccess(groupDeviceListResp);
    }

    @Override
    public void onSaveDevIprConfigResult(boolean isSuccess, int errorID) {
        MonitorContract.View.super.onSaveDevIprConfigResult(isSuccess, errorID);
    }

    @Override
    public void upGradeResult(boolean isSuccess, int type, int process, String filePath) {
        MonitorContract.View.super.upGradeResult(isSuccess, type, process, filePath);
    }

    @Override
    public void initCloudView() {
        MonitorContract.View.super.initCloudView();
    }

    @Override
    public void initDevConfigResult(List configList) {
        MonitorContract.View.super.initDevConfigResult(configList);
    }

    @Override
    public void checkUpgradeResult(boolean isSuccess, String version, int cloudStatus) {
        MonitorContract.View.super.checkUpgradeResult(isSuccess, version, cloudStatus);
    }

    @Override
    public void changeDevNameSuccess(String devName) {
        MonitorContract.View.super.changeDevNameSuccess(devName);
    }

    @Override
    public void queryTime(boolean isSuccess, long curTime) {
        MonitorContract.View.super.queryTime(isSuccess, curTime);
    }

    @Override
    public void getTimeZoneSuccess(boolean isSuccess, TimeZoneBean timeZone) {
        MonitorContract.View.super.getTimeZoneSuccess(isSuccess, timeZone);
    }

    @Override
    public void showRelease(boolean isSuccess, boolean isOnLine) {
        MonitorContract.View.super.showRelease(isSuccess, isOnLine);
    }

    @Override
    public void showSystemInfo(boolean isSuccess, SystemInfoV2Bean systemInfoBean, int errorId) {
        MonitorContract.View.super.showSystemInfo(isSuccess, systemInfoBean, errorId);
    }

    @Override
    public void changeMainStreamErrorResult() {
        MonitorContract.View.super.changeMainStreamErrorResult();
    }

    /**
     * Both overloads return whatever the interface default decides, so this screen adds no
     * behaviour of its own for an abnormal device state.
     */
    @Override
    public boolean showDevStateAbnormalDlg(int devState, boolean isShowDialog) {
        return MonitorContract.View.super.showDevStateAbnormalDlg(devState, isShowDialog);
    }

    @Override
    public boolean showDevStateAbnormalDlg(int devState) {
        return MonitorContract.View.super.showDevStateAbnormalDlg(devState);
    }

    @Override
    public void initCloudAdvLayout() {
        MonitorContract.View.super.initCloudAdvLayout();
    }

    @Override
    public void onShadowConfigSetResult(String devId, boolean isSuccess, int msgSeq) {
        MonitorContract.View.super.onShadowConfigSetResult(devId, isSuccess, msgSeq);
    }

    @Override
    public void onShadowConfigGetResult(String devId, String resultContent, int msgSeq) {
        MonitorContract.View.super.onShadowConfigGetResult(devId, resultContent, msgSeq);
    }

    /**
     * Handles the save started by either row. On failure, msgSeq is looked up as an SDK error
     * number, the resulting text goes to showMessage, and both rows keep their previous state. On
     * success, both rows are redrawn from the presenter. Example: flip was off, the tap sent true,
     * the save succeeded, so isVideoFlip() is true and the flip row becomes 1.
     */
    @Override
    public void onSetBaseConfigResult(boolean isSuccess, int msgSeq) {
        hideLoading();
        if (!isSuccess) {
            showMessage(ErrorCodeManager.getSDKStrErrorByNO(msgSeq));
        } else {
            // Both rows are refreshed, not just the one tapped, since a single save writes both
            // flags from the presenter.
            binding.lsiVideoFlip.setSwitchState(mPresenter.isVideoFlip() ? 1 : 0);
            binding.lsiVideoMirror.setSwitchState(mPresenter.isVideoMirror() ? 1 : 0);
        }
    }

    /**
     * Handles the initial read started in initData, using the same mapping as
     * onSetBaseConfigResult: true becomes 1 and false becomes 0. Here the isSetSuccess flag
     * reports whether the read succeeded, and on failure the rows keep whatever state they started
     * with.
     */
    @Override
    public void onGetBaseConfigResult(boolean isSetSuccess, int msgSeq) {
        hideLoading();
        if (!isSetSuccess) {
            showMessage(ErrorCodeManager.getSDKStrErrorByNO(msgSeq));
        } else {
            binding.lsiVideoFlip.setSwitchState(mPresenter.isVideoFlip() ? 1 : 0);
            binding.lsiVideoMirror.setSwitchState(mPresenter.isVideoMirror() ? 1 : 0);
        }
    }

    @Override
    public void onChangeSwitchStateResult(boolean isSuccess, int errorId) {
        MonitorContract.View.super.onChangeSwitchStateResult(isSuccess, errorId);
    }

    @Override
    public void onTalkDisconnect() {
        MonitorContract.View.super.onTalkDisconnect();
    }

    @Override
    public void onGetDevPirResult(boolean isSuccess, AlarmInfoBean alarmInfoBean, int errorID) {
        MonitorContract.View.super.onGetDevPirResult(isSuccess, alarmInfoBean, errorID);
    }

    @Override
    public String useTitle() {
        return super.useTitle();
    }

}
