/*
 * Runs a screen where the user records a short sound clip, plays it back and uploads it, with
 * PetRecordPresenter doing all recording, playback and upload work. Taps on the record button
 * start or stop recording, depending on the presenter's recording state. The audition button plays
 * the clip back, and the upload button asks for confirmation before sending the data. Presenter
 * callbacks (onRecordingState, onRecording, onAudioPlay, onAudioPlayCompleted, onUploadDataResult,
 * error) update the time text, the record icon, and whether upload and audition are enabled. Every
 * presenter call is guarded by a null check on mPresenter, and onDestroy releases the presenter
 * before the activity is torn down.
 */
package com.xm.pet.mvp.view.activity;

import static com.jf.arms.utils.Preconditions.checkNotNull;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.PermissionUtils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.bean.SystemInfoV2Bean;
import com.jf.arms.bean.diyCamera.SwitchModeBean;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.entity.TaskEntity;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.lib.sdk.bean.AlarmInfoBean;
import com.lib.sdk.bean.TimeZoneBean;
import com.lib.sdk.bean.WifiRouteInfo;
import com.mobile.utils.TimeUtils;
import com.mobile.utils.XUtils;
import com.utils.MobileInfoUtils;
import com.xm.MoreClickManager;
import com.xm.pet.R;
import com.xm.pet.databinding.ActivitySoundRecordLayoutBinding;
import com.xm.pet.di.component.DaggerPetComponent;
import com.xm.pet.di.module.PetModule;
import com.xm.pet.mvp.contract.PetContract;
import com.xm.pet.mvp.presenter.PetRecordPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the click listener for the upload and audition buttons and the PetContract.View the
 * presenter reports to. Most contract callbacks just defer to the interface's default methods.
 */
public class SoundRecordActivity extends BaseActivity<ActivitySoundRecordLayoutBinding, PetRecordPresenter> implements
        View.OnClickListener, PetContract.View {

    /**
     * 32 * 1024 = 32768; public, and not read anywhere in this class.
     */
    public static final int SEND_AUDIO_DATE_RATE = 32 * 1024;

    /**
     * 1024 * 84 = 86016; not read anywhere in this class.
     */
    private static final int SEND_AUDIO_DATA_MAX_SIZE = (1024 * 84);

    /**
     * Recording states, compared against mPresenter.getRecordingState() on taps and against the
     * argument of onRecordingState.
     */
    public static final int RECORDING_STATE_INIT = 0;
    public static final int RECORDING_STATE_RECORDING = 1;
    public static final int RECORDING_STATE_COMPLETE = 2;

    /**
     * Minimum recorded length before a stop is accepted; a tap while getRecordingTimes() is 0 only
     * shows a toast and recording continues.
     */
    public static final int RECORDING_MIN_TIMES = 1;
    /**
     * Public bound of 10; this class never compares against it.
     */
    public static final int RECORDING_MAX_TIMES = 10;


    /**
     * Builds the Dagger graph from the app-wide component plus a PetModule bound to this view,
     * then injects into this activity.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerPetComponent
                .builder()
                .appComponent(appComponent)
                .petModule(new PetModule(this))
                .build()
                .inject(this);
    }

    @Override
    public String useTitle() {
        return getString(R.string.pet_setting_sound_record_function);
    }

    /**
     * Defers to the contract's default; this screen adds no behaviour of its own.
     */
    @Override
    public void requesting() {
        PetContract.View.super.requesting();
    }

    /**
     * checkNotNull fails fast on a null intent before anything is started.
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {
        checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * checkNotNull rejects a null message before the long toast is shown.
     */
    @Override
    public void showMessage(@NonNull String message) {
        checkNotNull(message);
        ToastUtils.showLong(this, message);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Returns 0 without inspecting the message; SDK results are not handled on this screen.
     */
    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * Wires the record button, the upload button and the state label's width. The audition button
     * gets its listener only through showIfCanAudition(true), once a usable clip exists.
     */
    @Override
    public void initView() {
        // Upload starts in its disabled look until onRecordingState reports a complete recording,
        // though its click listener is attached right away.
        binding.btnUpload.setClickButtonChange(false);
        binding.btnUpload.setOnClickListener(this);

        binding.givRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops rapid repeat taps so one gesture cannot start and then immediately stop a
                // recording.
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                if (mPresenter != null) {
                    // Without RECORD_AUDIO the tap only requests the permission. Because onGranted
                    // is empty, recording starts on the user's next tap, not on this one.
                    if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                        PermissionUtils.permission(Manifest.permission.RECORD_AUDIO)
                                .callback(new PermissionUtils.FullCallback() {
                                    @Override
                                    public void onGranted(@NonNull List<String> permissionsGranted) {

                                    }

                                    // On denial a dialog offers cancel or a jump to the app's
                                    // permission settings, since a permanently denied permission
                                    // cannot be requested again from here.
                                    @Override
                                    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                                        new DialogUtil(SoundRecordActivity.this, getString(R.string.common_dialog_title), getString(R.string.common_record_audio_permission_denied_no_talk), getString(R.string.common_cancel), getString(R.string.common_go_setting), false)
                                                .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                                    @Override
                                                    public void onCancel() {
                                                        BaseCustomDialog.DialogCallback.super.onCancel();
                                                    }

                                                    @Override
                                                    public void onConfirm() {
                                                        MobileInfoUtils.jumpToSettingsPermission(SoundRecordActivity.this);
                                                    }
                                                }).show();
                                    }
                                })
                                .request();
                    } else {
                        // Taps are ignored while the clip is playing back, so recording cannot
                        // overlap playback.
                        if (!mPresenter.isPlaying()) {
                            // Toggles on the presenter's state. While RECORDING, a stop is allowed
                            // only after at least one unit of recorded time: at 0 a toast is
                            // shown, at 1 or more the recording stops and the icon switches back.
                            // From INIT or COMPLETE the tap starts a new recording.
                            if (mPresenter.getRecordingState() == RECORDING_STATE_RECORDING) {
                                if (mPresenter.getRecordingTimes() < RECORDING_MIN_TIMES) {
                                    ToastUtils.showLong(SoundRecordActivity.this, getString(R.string.common_sound_record_min_time_tips));
                                } else {
                                    mPresenter.stopRecording();
                                    binding.givRecord.setImageResource(R.mipmap.ic_pet_sound_unrecording);
                                }
                            } else {
                                mPresenter.startRecording();
                                binding.givRecord.setImageResource(R.mipmap.ic_pet_sound_recording);
                            }
                        }
                    }
                }
            }
        });

        // Once laid out, size the state label to 60% of the screen width
        binding.tvSoundRecordState.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.tvSoundRecordState.getLayoutParams();
                lp.width = (int) (mScreenWidth * 0.6);
                binding.tvSoundRecordState.setLayoutParams(lp);
                // Removing the listener makes this run once. setLayoutParams triggers another
                // layout, which would otherwise call this again on every pass.
                binding.tvSoundRecordState.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * The MoreClickManager check, keyed by the view's hashCode, filters repeated clicks per button
     * before either action runs.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (MoreClickManager.getInstance().isMoreClick(v.hashCode())) {
            return;
        }
        // Playback locks the screen. Audition and upload are disabled, the record icon shows its
        // active image and the state label is hidden. onAudioPlayCompleted undoes each of these
        // steps.
        if (viewId == R.id.btn_audition) {
            if (mPresenter != null) {
                showIfCanAudition(false);
                binding.btnUpload.setClickButtonChange(false);
                binding.givRecord.setImageResource(R.mipmap.ic_pet_sound_recording);
                binding.tvSoundRecordState.setVisibility(View.INVISIBLE);
                mPresenter.playAudio();
            }
        } else if (viewId == R.id.btn_upload) {
            // Upload needs confirmation. On confirm the loading dialog is shown first, and it is
            // dismissed later by onUploadDataResult or error.
            new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.pet_sound_record_uploading_tips), false, true)
                    .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                        @Override
                        public void onCancel() {
                            BaseCustomDialog.DialogCallback.super.onCancel();
                        }

                        @Override
                        public void onConfirm() {
                            if (mPresenter != null) {
                                showLoading();
                                mPresenter.startUploadSoundDataToDev();
                            }
                        }
                    }).show();
        }

    }

    /**
     * Posts to the main looper so the view updates run on the UI thread, whatever thread the
     * presenter reports from.
     */
    @Override
    public void onRecordingState(final int state) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null) {
                    // INIT disables audition and resets the time text to formatTimes(0) for a
                    // fresh take.
                    if (state == RECORDING_STATE_INIT) {
                        showIfCanAudition(false);
                        binding.tvSoundRecordTime.setText(TimeUtils.formatTimes(0));
                    }
                    // On COMPLETE, audition is enabled only if the presenter judges the audio data
                    // usable. Upload, the idle icon, the final duration and the start-again label
                    // are set regardless.
                    if (state == RECORDING_STATE_COMPLETE) {
                        if (mPresenter.isAudioDataEffective()) {
                            showIfCanAudition(true);
                        }
                        binding.givRecord.setImageResource(R.mipmap.ic_pet_sound_unrecording);
                        binding.tvSoundRecordTime.setText(TimeUtils.formatTimes(mPresenter.getRecordingTimes()));
                        binding.btnUpload.setClickButtonChange(true);
                        binding.tvSoundRecordState.setText(getString(R.string.pet_function_record_start));
                    } else {
                        binding.btnUpload.setClickButtonChange(false);
                        binding.tvSoundRecordState.setText(getString(R.string.pet_function_recording_state));
                    }
                }
            }
        });
    }

    @Override
    public void onStopPlay() {
        PetContract.View.super.onStopPlay();
    }

    @Override
    public void onShowTime(String timeTxt) {
        PetContract.View.super.onShowTime(timeTxt);
    }

    /**
     * Shows the running recording duration. Unlike onRecordingState, it writes the view directly
     * without posting to the main looper.
     */
    @Override
    public void onRecording(int duration) {
        binding.tvSoundRecordTime.setText(TimeUtils.formatTimes(duration));
    }

    @Override
    public void onDataSendResult(boolean isEnd, byte[] data, String method, int result, boolean isFault) {
        PetContract.View.super.onDataSendResult(isEnd, data, method, result, isFault);
    }

    /**
     * Shows the playback position the same way, with no main-looper post.
     */
    @Override
    public void onAudioPlay(int duration) {
        binding.tvSoundRecordTime.setText(TimeUtils.formatTimes(duration));
    }

    /**
     * Restores the screen after playback: the recorded length is shown again, the idle icon
     * returns, and upload, the state label and audition come back.
     */
    @Override
    public void onAudioPlayCompleted() {
        if (mPresenter != null) {
            binding.tvSoundRecordTime.setText(TimeUtils.formatTimes(mPresenter.getRecordingTimes()));
            binding.givRecord.setImageResource(R.mipmap.ic_pet_sound_unrecording);
            binding.btnUpload.setClickButtonChange(true);
            binding.tvSoundRecordState.setVisibility(View.VISIBLE);
            showIfCanAudition(true);
        }
    }

    /**
     * From here to the end, the contract callbacks only forward to the PetContract.View defaults,
     * except error and onUploadDataResult. This screen draws nothing for device, feed plan,
     * config, video or talk results.
     */
    @Override
    public void changeDevNameSuccess(String newDevName) {
        PetContract.View.super.changeDevNameSuccess(newDevName);
    }

    @Override
    public void deleteDeviceSuccess(GroupDeviceListResp current) {
        PetContract.View.super.deleteDeviceSuccess(current);
    }

    @Override
    public void getDeviceTypePicSuccess(List pics) {
        PetContract.View.super.getDeviceTypePicSuccess(pics);
    }

    @Override
    public boolean showDevStateAbnormalDlg(int errId) {
        return PetContract.View.super.showDevStateAbnormalDlg(errId);
    }

    @Override
    public void onChangeSwitchStateResult(boolean result, int msgType) {
        PetContract.View.super.onChangeSwitchStateResult(result, msgType);
    }

    @Override
    public void onDevSupportSoundRecordShowResult(boolean supportSoundRecord) {
        PetContract.View.super.onDevSupportSoundRecordShowResult(supportSoundRecord);
    }

    @Override
    public boolean showDevStateAbnormalDlg(int errId, boolean cancelIfLockDev) {
        return PetContract.View.super.showDevStateAbnormalDlg(errId, cancelIfLockDev);
    }

    @Override
    public void initCloudAdvLayout() {
        PetContract.View.super.initCloudAdvLayout();
    }

    @Override
    public void initCloudView() {
        PetContract.View.super.initCloudView();
    }

    @Override
    public void onLoginResult(boolean isLoginSuccess, String errMsg) {
        PetContract.View.super.onLoginResult(isLoginSuccess, errMsg);
    }

    @Override
    public void onAddFeedPlanResult(boolean result, String errMsg) {
        PetContract.View.super.onAddFeedPlanResult(result, errMsg);
    }

    @Override
    public void selectLatestTaskSuccess(TaskEntity taskEntity) {
        PetContract.View.super.selectLatestTaskSuccess(taskEntity);
    }

    @Override
    public void updateFeedPlanSuccess(int successCount) {
        PetContract.View.super.updateFeedPlanSuccess(successCount);
    }


    @Override
    public void getPropStatusRecordByPageSuccess(List data) {
        PetContract.View.super.getPropStatusRecordByPageSuccess(data);
    }

    @Override
    public void deleteFeedPlanSuccess() {
        PetContract.View.super.deleteFeedPlanSuccess();
    }

    @Override
    public void generateInviteCode(boolean result, String inviteCode) {
        PetContract.View.super.generateInviteCode(result, inviteCode);
    }

    @Override
    public void getFeedPlanInfoSuccess(List data) {
        PetContract.View.super.getFeedPlanInfoSuccess(data);
    }

    /**
     * Any presenter error dismisses loading, shows the message briefly and closes the screen,
     * discarding the recording.
     */
    @Override
    public void error(String errorMsg) {
        hideLoading();
        ToastUtils.showShort(this, errorMsg);
        finish();
    }


    @Override
    public void onDayNightColorSetResult(boolean result, String errMsg) {
        PetContract.View.super.onDayNightColorSetResult(result, errMsg);
    }

    @Override
    public void onDevGetDayNightColorStateResult(String errMsg) {
        PetContract.View.super.onDevGetDayNightColorStateResult(errMsg);
    }

    @Override
    public void onDevSupportInfraredModeShowResult(boolean isSupportInfraredMode) {
        PetContract.View.super.onDevSupportInfraredModeShowResult(isSupportInfraredMode);
    }

    @Override
    public void onDevSupportReversalShowResult(boolean supportReversal) {
        PetContract.View.super.onDevSupportReversalShowResult(supportReversal);
    }

    @Override
    public void onReversalResult(boolean result, String errMsg) {
        PetContract.View.super.onReversalResult(result, errMsg);
    }

    @Override
    public void dataToJsonParse(BaseResp resp, int self) {
        PetContract.View.super.dataToJsonParse(resp, self);
    }

    @Override
    public void onDeleteFeedPlanResult(boolean result, String errMsg) {
        PetContract.View.super.onDeleteFeedPlanResult(result, errMsg);
    }

    @Override
    public void onChangeFeedPlanResult(boolean result, String errMsg) {
        PetContract.View.super.onChangeFeedPlanResult(result, errMsg);
    }

    @Override
    public void getFeedHistoryResult(boolean result, String errMsg) {
        PetContract.View.super.getFeedHistoryResult(result, errMsg);
    }

    @Override
    public void addPetFeedPlanSuccess() {
        PetContract.View.super.addPetFeedPlanSuccess();
    }

    @Override
    public void getFeedPlanConfigResult(boolean result, String errMsg) {
        PetContract.View.super.getFeedPlanConfigResult(result, errMsg);
    }

    @Override
    public void onDevFeedPropBack(int alarmNum, ArrayList struProp) {
        PetContract.View.super.onDevFeedPropBack(alarmNum, struProp);
    }

    @Override
    public void onFeedResult(boolean result, byte[] errList, String errMsg) {
        PetContract.View.super.onFeedResult(result, errList, errMsg);
    }

    @Override
    public void initDevConfigResult(List configs) {
        PetContract.View.super.initDevConfigResult(configs);
    }

    @Override
    public void upGradeResult(boolean result, int percent, int position, String errMsg) {
        PetContract.View.super.upGradeResult(result, percent, position, errMsg);
    }

    @Override
    public void checkUpgradeResult(boolean canUpgrade, String signature, int sysVersion) {
        PetContract.View.super.checkUpgradeResult(canUpgrade, signature, sysVersion);
    }

    @Override
    public void onGetWifiRouteInfo(boolean result, WifiRouteInfo wifiRouteInfo) {
        PetContract.View.super.onGetWifiRouteInfo(result, wifiRouteInfo);
    }

    @Override
    public void deleteDeviceWithResetResult(boolean result, int id) {
        PetContract.View.super.deleteDeviceWithResetResult(result, id);
    }

    @Override
    public void showRelease(boolean isRelease, boolean showCount) {
        PetContract.View.super.showRelease(isRelease, showCount);
    }

    /**
     * Success closes the screen after a toast. Failure shows errMsg and leaves the activity open
     * with its recording, so the user can confirm upload again.
     */
    @Override
    public void onUploadDataResult(boolean success, String errMsg) {
        hideLoading();
        if (success) {
            ToastUtils.showShort(this, getString(R.string.common_upload_success));
            finish();
        } else {
            ToastUtils.showShort(this, errMsg);
        }

    }

    @Override
    public void onGetBaseConfigResult(boolean result, int id) {
        PetContract.View.super.onGetBaseConfigResult(result, id);
    }

    public void onSetBaseConfigResult(boolean result, int id) {
        PetContract.View.super.onSetBaseConfigResult(result, id);
    }

    @Override
    public void onMediaNetDisconnectResult(boolean show) {
        PetContract.View.super.onMediaNetDisconnectResult(show);
    }

    public void onGetDevPirResult(boolean result, AlarmInfoBean alarmInfoBean, int msgId) {
        PetContract.View.super.onGetDevPirResult(result, alarmInfoBean, msgId);
    }

    @Override
    public void onSaveDevIprConfigResult(boolean result, int msgId) {
        PetContract.View.super.onSaveDevIprConfigResult(result, msgId);
    }

    @Override
    public void onGetPowerSavingConfigResult(boolean result, int msgId) {
        PetContract.View.super.onGetPowerSavingConfigResult(result, msgId);
    }

    @Override
    public void onSavePowerSavingConfigResult(boolean result, int msgId) {
        PetContract.View.super.onSavePowerSavingConfigResult(result, msgId);
    }

    @Override
    public void onGetAdverResult(List datas) {
        PetContract.View.super.onGetAdverResult(datas);
    }

    @Override
    public void getTimeZoneSuccess(boolean result, TimeZoneBean bean) {
        PetContract.View.super.getTimeZoneSuccess(result, bean);
    }

    @Override
    public void queryTime(boolean result, long timeStamp) {
        PetContract.View.super.queryTime(result, timeStamp);
    }

    @Override
    public void showSystemInfo(boolean result, SystemInfoV2Bean systemInfoV2Bean, int msgId) {
        PetContract.View.super.showSystemInfo(result, systemInfoV2Bean, msgId);
    }

    @Override
    public void onQueryAlarmMsgNickNameRes(boolean result, String nickName, Map userData, boolean isMsg) {
        PetContract.View.super.onQueryAlarmMsgNickNameRes(result, nickName, userData, isMsg);
    }

    @Override
    public void onVoiceOperateResult(int result, int id) {
        PetContract.View.super.onVoiceOperateResult(result, id);
    }

    @Override
    public void onGetSwitchModeResult(boolean result, SwitchModeBean switchModeBean, int msgId) {
        PetContract.View.super.onGetSwitchModeResult(result, switchModeBean, msgId);
    }

    @Override
    public void onSaveSwitchModeResult(boolean result, int msgId) {
        PetContract.View.super.onSaveSwitchModeResult(result, msgId);
    }

    @Override
    public void onShadowConfigGetResult(String configName, String result, int msgId) {
        PetContract.View.super.onShadowConfigGetResult(configName, result, msgId);
    }

    @Override
    public void onShadowConfigSetResult(String configName, boolean result, int msgId) {
        PetContract.View.super.onShadowConfigSetResult(configName, result, msgId);
    }

    @Override
    public void showOrHideVideoSurface(boolean isShow) {
        PetContract.View.super.showOrHideVideoSurface(isShow);
    }

    @Override
    public void changeVideoScreen() {
        PetContract.View.super.changeVideoScreen();
    }

    @Override
    public void changeVideoScreenPortrait(float widthRatio, float heightRatio) {
        PetContract.View.super.changeVideoScreenPortrait(widthRatio, heightRatio);
    }

    @Override
    public void setBottomLeftTips(String tips) {
        PetContract.View.super.setBottomLeftTips(tips);
    }

    @Override
    public void onShowRate(String rate) {
        PetContract.View.super.onShowRate(rate);
    }

    @Override
    public void onShowBatteryInfo(int powerType, String batteryPer, int batteryStatus) {
        PetContract.View.super.onShowBatteryInfo(powerType, batteryPer, batteryStatus);
    }

    @Override
    public void onShowWifiSignal(int wifiSignal, int wifiDBM) {
        PetContract.View.super.onShowWifiSignal(wifiSignal, wifiDBM);
    }

    @Override
    public void onStartTalkResult(int talkResult) {
        PetContract.View.super.onStartTalkResult(talkResult);
    }

    @Override
    public void changeMainStreamErrorResult() {
        PetContract.View.super.changeMainStreamErrorResult();
    }

    @Override
    public void onCaptureResult(String path) {
        PetContract.View.super.onCaptureResult(path);
    }

    @Override
    public void onStopTalkResult(int talkResult) {
        PetContract.View.super.onStopTalkResult(talkResult);
    }

    @Override
    public void onRecordResult(int chlType, boolean success, String errMsg, String path) {
        PetContract.View.super.onRecordResult(chlType, success, errMsg, path);
    }

    @Override
    public void onPlayState(boolean result, String errId, int chlType) {
        PetContract.View.super.onPlayState(result, errId, chlType);
    }

    @Override
    public void onChangeVolumeGif(double decibelValue) {
        PetContract.View.super.onChangeVolumeGif(decibelValue);
    }

    @Override
    public void showIntercomView() {
        PetContract.View.super.showIntercomView();
    }

    @Override
    public void onTalkDisconnect() {
        PetContract.View.super.onTalkDisconnect();
    }

    @Override
    public void onUpdateSearchResult(boolean result) {
        PetContract.View.super.onUpdateSearchResult(result);
    }


    /**
     * Releases the presenter before super.onDestroy so its recording, playback or upload resources
     * are freed while the activity still exists.
     */
    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.release();
        }
        super.onDestroy();
    }

    /**
     * Enables or disables audition by attaching or detaching this activity as the click listener.
     * The text color switches between tips_color and theme_color to show the state. With the
     * listener removed, taps on the button do nothing.
     */
    public void showIfCanAudition(boolean canAudition) {
        if (!canAudition) {
            binding.btnAudition.setOnClickListener(null);
            binding.btnAudition.setTextColor(getResources().getColor(R.color.tips_color));
        } else {
            binding.btnAudition.setOnClickListener(this);
            binding.btnAudition.setTextColor(getResources().getColor(R.color.theme_color));
        }
    }

}
