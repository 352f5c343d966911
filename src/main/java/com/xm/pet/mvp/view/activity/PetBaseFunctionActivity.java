/*
 * Hosts the screen for a device's basic functions, using the string resource device_base_function
 * as its title. setupActivityComponent builds a Dagger component from the app component and a
 * PetModule bound to this activity, and that component sets the PetPresenter field. initView wires
 * a single view from the layout binding to this class as its click listener. Most PetContract.View
 * callbacks the presenter can raise are forwarded to the interface's own default bodies. Loading,
 * messages, navigation and closing are mapped onto BaseActivity, ToastUtils, ArmsUtils and finish.
 */
package com.xm.pet.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.bean.SystemInfoV2Bean;
import com.jf.arms.bean.diyCamera.SwitchModeBean;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.entity.TaskEntity;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.lib.sdk.bean.AlarmInfoBean;
import com.lib.sdk.bean.TimeZoneBean;
import com.lib.sdk.bean.WifiRouteInfo;
import com.xm.pet.R;
import com.xm.pet.databinding.ActivityPetBaseFunctionLayoutBinding;
import com.xm.pet.di.component.DaggerPetComponent;
import com.xm.pet.di.module.PetModule;
import com.xm.pet.mvp.contract.PetContract;
import com.xm.pet.mvp.presenter.PetPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the presenter's View and as the click listener for its own views, so one instance
 * receives presenter results and user taps alike.
 */
public class PetBaseFunctionActivity extends BaseActivity<ActivityPetBaseFunctionLayoutBinding, PetPresenter> implements PetContract.View, View.OnClickListener {
    /**
     * Returns 0 for every SDK message without reading msg or msgContent.
     */
    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void showSystemInfo(boolean state, SystemInfoV2Bean systemInfo, int seq) {
        // The PetContract.View.super form calls the default method declared on the interface
        // rather than a superclass method. This override, and each like it below, adds nothing
        // beyond that call, so the behaviour is whatever the contract defines.
        PetContract.View.super.showSystemInfo(state, systemInfo, seq);
    }

    @Override
    public void onDevSupportReversalShowResult(boolean showReversal) {
        PetContract.View.super.onDevSupportReversalShowResult(showReversal);
    }

    @Override
    public void onDevSupportSoundRecordShowResult(boolean showSoundRecord) {
        PetContract.View.super.onDevSupportSoundRecordShowResult(showSoundRecord);
    }

    @Override
    public void onDevSupportInfraredModeShowResult(boolean showInfrared) {
        PetContract.View.super.onDevSupportInfraredModeShowResult(showInfrared);
    }

    @Override
    public void killMyself() {
        // Gives the presenter a way to close this screen through the View contract: finish ends
        // this activity.
        finish();
    }

    @Override
    public void queryTime(boolean timeResult, long mTime) {
        PetContract.View.super.queryTime(timeResult, mTime);
    }

    @Override
    public void getTimeZoneSuccess(boolean success, TimeZoneBean bean) {
        PetContract.View.super.getTimeZoneSuccess(success, bean);
    }

    @Override
    public void onDayNightColorSetResult(boolean result, String msg) {
        PetContract.View.super.onDayNightColorSetResult(result, msg);
    }

    @Override
    public void onVoiceOperateResult(int type, int msg) {
        PetContract.View.super.onVoiceOperateResult(type, msg);
    }

    @Override
    public void onDevGetDayNightColorStateResult(String status) {
        PetContract.View.super.onDevGetDayNightColorStateResult(status);
    }

    @Override
    public void onStopTalkResult(int seq) {
        PetContract.View.super.onStopTalkResult(seq);
    }

    @Override
    public void onReversalResult(boolean setResult, String msg) {
        PetContract.View.super.onReversalResult(setResult, msg);
    }

    @Override
    public void onChangeSwitchStateResult(boolean state, int switchType) {
        PetContract.View.super.onChangeSwitchStateResult(state, switchType);
    }

    @Override
    public void onShadowConfigGetResult(String config, String result, int seq) {
        PetContract.View.super.onShadowConfigGetResult(config, result, seq);
    }

    @Override
    public void onShadowConfigSetResult(String config, boolean result, int seq) {
        PetContract.View.super.onShadowConfigSetResult(config, result, seq);
    }

    @Override
    public void onSaveSwitchModeResult(boolean result, int seq) {
        PetContract.View.super.onSaveSwitchModeResult(result, seq);
    }

    @Override
    public void onGetSwitchModeResult(boolean success, SwitchModeBean bean, int seq) {
        PetContract.View.super.onGetSwitchModeResult(success, bean, seq);
    }

    @Override
    public void onLoginResult(boolean result, String text) {
        PetContract.View.super.onLoginResult(result, text);
    }

    @Override
    public void changeMainStreamErrorResult() {
        PetContract.View.super.changeMainStreamErrorResult();
    }

    @Override
    public void initCloudView() {
        PetContract.View.super.initCloudView();
    }

    @Override
    public void upGradeResult(boolean saveResultBool, int errorCode, int reboot, String afterUpgradeVersion) {
        PetContract.View.super.upGradeResult(saveResultBool, errorCode, reboot, afterUpgradeVersion);
    }

    @Override
    public void deleteDeviceWithResetResult(boolean br, int seq) {
        PetContract.View.super.deleteDeviceWithResetResult(br, seq);
    }

    @Override
    public void checkUpgradeResult(boolean br, String upgradeMsg, int errorFunsdk) {
        PetContract.View.super.checkUpgradeResult(br, upgradeMsg, errorFunsdk);
    }

    @Override
    public void showRelease(boolean showRelease, boolean isRelease) {
        PetContract.View.super.showRelease(showRelease, isRelease);
    }

    @Override
    public void initDevConfigResult(List optaCapBeanList) {
        PetContract.View.super.initDevConfigResult(optaCapBeanList);
    }

    @Override
    public boolean showDevStateAbnormalDlg(int errorId) {
        // Passes back the boolean from the contract's default, so callers see whatever it decides
        // about showing the abnormal-state dialog.
        return PetContract.View.super.showDevStateAbnormalDlg(errorId);
    }

    @Override
    public boolean showDevStateAbnormalDlg(int errorId, boolean checkTime) {
        // Same as the single-argument form, but also forwards checkTime so the contract's default
        // can take it into account.
        return PetContract.View.super.showDevStateAbnormalDlg(errorId, checkTime);
    }

    @Override
    public void error(String errorMsg) {
        PetContract.View.super.error(errorMsg);
    }

    @Override
    public void showLoading() {
        // Loading is shown with the dialog inherited from BaseActivity, so the presenter never
        // handles dialog objects itself.
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showMessage(String message) {
        // Checks the message with Preconditions.checkNotNull before ToastUtils.showLong receives
        // it, so the toast is never handed a null text.
        Preconditions.checkNotNull(message);
        // Uses the long toast duration.
        ToastUtils.showLong(this, message);
    }

    @Override
    public void requesting() {
        PetContract.View.super.requesting();
    }

    @Override
    public String useTitle() {
        // The title is read from resources on each call, so it follows the current locale.
        return getString(R.string.device_base_function);
    }

    @Override
    public void launchActivity(Intent intent) {
        // Checks the intent with Preconditions.checkNotNull before it is passed on, so a null
        // intent is not handed to ArmsUtils.
        Preconditions.checkNotNull(intent);
        // Starts the activity through ArmsUtils.startActivity rather than this activity's own
        // startActivity.
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The order in the chain matters: appComponent supplies app-wide dependencies and
        // PetModule(this) binds this activity as the contract View. build then creates the
        // component, and inject sets the presenter through
        // PetBaseFunctionActivity_MembersInjector.
        DaggerPetComponent
                .builder()
                .appComponent(appComponent)
                .petModule(new PetModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initView() {
        // Registering this instance routes taps on lsiTimeOsd into onClick below.
        binding.lsiTimeOsd.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public Activity getActivity() {
        // Lets the presenter reach the hosting Activity through the View contract; it returns this
        // instance.
        return this;
    }

    /**
     * The feed-plan callbacks from here through onChangeFeedPlanResult take the contract's default
     * bodies in the same way.
     */
    @Override
    public void deleteFeedPlanSuccess() {
        PetContract.View.super.deleteFeedPlanSuccess();
    }

    @Override
    public void updateFeedPlanSuccess(int position) {
        PetContract.View.super.updateFeedPlanSuccess(position);
    }

    @Override
    public void addPetFeedPlanSuccess() {
        PetContract.View.super.addPetFeedPlanSuccess();
    }

    @Override
    public void selectLatestTaskSuccess(TaskEntity taskEntity) {
        PetContract.View.super.selectLatestTaskSuccess(taskEntity);
    }

    @Override
    public void deleteDeviceSuccess(GroupDeviceListResp deviceListResp) {
        PetContract.View.super.deleteDeviceSuccess(deviceListResp);
    }

    @Override
    public void changeDevNameSuccess(String devId) {
        PetContract.View.super.changeDevNameSuccess(devId);
    }

    @Override
    public void getDeviceTypePicSuccess(List list) {
        PetContract.View.super.getDeviceTypePicSuccess(list);
    }

    @Override
    public void onUploadDataResult(boolean result, String url) {
        PetContract.View.super.onUploadDataResult(result, url);
    }

    @Override
    public void dataToJsonParse(BaseResp resp, int type) {
        PetContract.View.super.dataToJsonParse(resp, type);
    }

    @Override
    public void onFeedResult(boolean isSuccess, byte[] data, String errMsg) {
        PetContract.View.super.onFeedResult(isSuccess, data, errMsg);
    }

    @Override
    public void onDevFeedPropBack(int timeModle, ArrayList data) {
        PetContract.View.super.onDevFeedPropBack(timeModle, data);
    }

    @Override
    public void onAddFeedPlanResult(boolean isSuccess, String errMsg) {
        PetContract.View.super.onAddFeedPlanResult(isSuccess, errMsg);
    }

    @Override
    public void onDeleteFeedPlanResult(boolean isSuccess, String errMsg) {
        PetContract.View.super.onDeleteFeedPlanResult(isSuccess, errMsg);
    }

    @Override
    public void onChangeFeedPlanResult(boolean isSuccess, String errMsg) {
        PetContract.View.super.onChangeFeedPlanResult(isSuccess, errMsg);
    }


    @Override
    public void getPropStatusRecordByPageSuccess(List petRecordRespList) {
        PetContract.View.super.getPropStatusRecordByPageSuccess(petRecordRespList);
    }

    /**
     * The audio playback and recording callbacks here keep the interface defaults for play state,
     * completion, recording time and recording state.
     */
    @Override
    public void onAudioPlay(int playState) {
        PetContract.View.super.onAudioPlay(playState);
    }

    @Override
    public void onAudioPlayCompleted() {
        PetContract.View.super.onAudioPlayCompleted();
    }

    @Override
    public void onRecording(int recordingTime) {
        PetContract.View.super.onRecording(recordingTime);
    }

    @Override
    public void onRecordingState(int recordState) {
        PetContract.View.super.onRecordingState(recordState);
    }

    @Override
    public void getFeedHistoryResult(boolean isSuccess, String feedHistoryData) {
        PetContract.View.super.getFeedHistoryResult(isSuccess, feedHistoryData);
    }

    @Override
    public void getFeedPlanInfoSuccess(List feedPlanInfoList) {
        PetContract.View.super.getFeedPlanInfoSuccess(feedPlanInfoList);
    }

    @Override
    public void getFeedPlanConfigResult(boolean isSuccess, String data) {
        PetContract.View.super.getFeedPlanConfigResult(isSuccess, data);
    }

    @Override
    public void onDataSendResult(boolean result, byte[] data, String msg, int errorCode, boolean isUnPeek) {
        // All five arguments, including errorCode and isUnPeek, are passed on unchanged to the
        // contract default.
        PetContract.View.super.onDataSendResult(result, data, msg, errorCode, isUnPeek);
    }

    @Override
    public void showIntercomView() {
        PetContract.View.super.showIntercomView();
    }

    @Override
    public void onStartTalkResult(int errorCode) {
        PetContract.View.super.onStartTalkResult(errorCode);
    }

    @Override
    public void changeVideoScreen() {
        PetContract.View.super.changeVideoScreen();
    }

    /**
     * Width and height are forwarded unchanged; any layout change comes from the contract's
     * default body.
     */
    @Override
    public void changeVideoScreenPortrait(float width, float height) {
        PetContract.View.super.changeVideoScreenPortrait(width, height);
    }

    @Override
    public void onPlayState(boolean result, String msg, int errorCode) {
        PetContract.View.super.onPlayState(result, msg, errorCode);
    }

    @Override
    public void onShowBatteryInfo(int currentSmallType, String value, int percent) {
        // The battery type, value text and percent go to the default body as received.
        PetContract.View.super.onShowBatteryInfo(currentSmallType, value, percent);
    }

    @Override
    public void onShowWifiSignal(int wifiLev, int wifiSignal) {
        PetContract.View.super.onShowWifiSignal(wifiLev, wifiSignal);
    }

    @Override
    public void onShowTime(String timeStr) {
        PetContract.View.super.onShowTime(timeStr);
    }

    @Override
    public void onUpdateSearchResult(boolean showTimeSearch) {
        PetContract.View.super.onUpdateSearchResult(showTimeSearch);
    }

    @Override
    public void onShowRate(String data) {
        PetContract.View.super.onShowRate(data);
    }

    @Override
    public void onSavePowerSavingConfigResult(boolean result, int seq) {
        PetContract.View.super.onSavePowerSavingConfigResult(result, seq);
    }

    @Override
    public void onGetPowerSavingConfigResult(boolean success, int seq) {
        PetContract.View.super.onGetPowerSavingConfigResult(success, seq);
    }

    @Override
    public void onMediaNetDisconnectResult(boolean disconnectResult) {
        PetContract.View.super.onMediaNetDisconnectResult(disconnectResult);
    }

    @Override
    public void onRecordResult(int type, boolean result, String recordSuccessPath, String recordFailReason) {
        // The record type, the result flag, the success path and the failure reason all reach the
        // contract default together, in the same order.
        PetContract.View.super.onRecordResult(type, result, recordSuccessPath, recordFailReason);
    }

    @Override
    public void onCaptureResult(String data) {
        PetContract.View.super.onCaptureResult(data);
    }

    @Override
    public void onSaveDevIprConfigResult(boolean success, int seq) {
        PetContract.View.super.onSaveDevIprConfigResult(success, seq);
    }

    @Override
    public void onGetDevPirResult(boolean success, AlarmInfoBean alarmInfo, int seq) {
        PetContract.View.super.onGetDevPirResult(success, alarmInfo, seq);
    }

    @Override
    public void onSetBaseConfigResult(boolean success, int seq) {
        PetContract.View.super.onSetBaseConfigResult(success, seq);
    }

    @Override
    public void onGetBaseConfigResult(boolean success, int seq) {
        PetContract.View.super.onGetBaseConfigResult(success, seq);
    }

    @Override
    public void initCloudAdvLayout() {
        PetContract.View.super.initCloudAdvLayout();
    }

    @Override
    public void onGetAdverResult(List info) {
        PetContract.View.super.onGetAdverResult(info);
    }

    @Override
    public void onChangeVolumeGif(double rangeValue) {
        PetContract.View.super.onChangeVolumeGif(rangeValue);
    }

    @Override
    public void onQueryAlarmMsgNickNameRes(boolean success, String errorMsg, Map nickNameMap, boolean popAlarmLayout) {
        // The nickname map and the popAlarmLayout flag are forwarded as received from the
        // presenter.
        PetContract.View.super.onQueryAlarmMsgNickNameRes(success, errorMsg, nickNameMap, popAlarmLayout);
    }

    @Override
    public void onGetWifiRouteInfo(boolean infoResult, WifiRouteInfo wifiRouteInfo) {
        PetContract.View.super.onGetWifiRouteInfo(infoResult, wifiRouteInfo);
    }

    @Override
    public void generateInviteCode(boolean isSuccess, String data) {
        PetContract.View.super.generateInviteCode(isSuccess, data);
    }

    @Override
    public void onTalkDisconnect() {
        PetContract.View.super.onTalkDisconnect();
    }

    @Override
    public void onStopPlay() {
        PetContract.View.super.onStopPlay();
    }

    @Override
    public void setBottomLeftTips(String tips) {
        PetContract.View.super.setBottomLeftTips(tips);
    }

    @Override
    public void showOrHideVideoSurface(boolean isShow) {
        // The visibility flag for the video surface is handled only by the contract default.
        PetContract.View.super.showOrHideVideoSurface(isShow);
    }
}
