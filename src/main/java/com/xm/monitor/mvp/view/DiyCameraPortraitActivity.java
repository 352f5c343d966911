/*
 * Drives a portrait live-monitor screen for one device, acting as the view side of a presenter
 * that plays video, captures, records and runs intercom. Device info and its list of supported
 * property codes come from a local cache, or are requested through the presenter. They are turned
 * into flags such as stream type, duplex mode and mic or speaker support, and these flags decide
 * which controls appear. Two on-screen switches are sent to the device by their bit, and pushes
 * that arrive soon after a successful change are held back by a timer. Intercom runs either as a
 * full-duplex toggle or as half-duplex press-to-talk sequenced through delayed handler messages.
 */
package com.xm.monitor.mvp.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.bean.diyCamera.SwitchModeBean;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.IotDevUtil;
import com.jf.arms.utils.JsonUtils;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.websocket.sockets.DevStateNotifyManager;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.manager.db.DevDataCenter;
import com.manager.device.idr.IDRManagerCallBack;
import com.manager.device.idr.IDRWake;
import com.utils.LogUtils;
import com.utils.MobileInfoUtils;
import com.utils.StatusBarUtils;
import com.utils.TimeUtils;
import com.xm.MoreClickManager;
import com.xm.monitor.R;
import com.xm.monitor.databinding.ActivityDiyCameraPortraitMonitorBinding;
import com.xm.monitor.di.component.DaggerMonitorComponent;
import com.xm.monitor.di.module.MonitorModule;
import com.xm.monitor.mvp.contract.MonitorContract;
import com.xm.monitor.mvp.presenter.MonitorVideoPresenter;
import com.xm.ui.widget.ButtonCheck;
import com.xm.ui.widget.XTitleBar;
import com.sydevia.utils.BitmapUtils;
import com.sydevia.utils.ShareToPlatform;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : DIY摄像机的竖屏监控界面
 * </pre>
 */
public class DiyCameraPortraitActivity extends BaseActivity<ActivityDiyCameraPortraitMonitorBinding, MonitorVideoPresenter>
        implements MonitorContract.View, ButtonCheck.OnButtonClickListener, DevStateNotifyManager.OnDevStateNotifyListener {

    /**
     * Which result a tap on the notice shares: 1 after a capture, 2 after a finished recording;
     * any other value makes the tap do nothing.
     */
    private int flag = 0;
    /**
     * File path handed to the share call; set by onCaptureResult and, when non-null, by a finished
     * recording.
     */
    private String sharePath;
    /**
     * Cached device record looked up by the presenter's device id in initData; when it is null,
     * the title, monitor setup and capability loading are all skipped.
     */
    private GroupDeviceListResp deviceListResp;
    private boolean isShowSDcard = true;
    /**
     * Switch mode reported by the device; when it matches the inter-lock code, clickSwitch forces
     * the other switch to 0.
     */
    private String currentMode;
    /**
     * Set by the wifiSignal capability code; makes changeDevConfig ask the presenter for the
     * current wifiSignal property.
     */
    private boolean isSupportWifi = false;
    /**
     * Switch values captured when a switch is clicked, so onChangeSwitchStateResult can put both
     * switches back if the device rejects the change.
     */
    private int originalSwitch1State;
    private int originalSwitch2State;
    /**
     * isNonMic hides the intercom button; isNonSpeaker hides the voice button unless isDevSpeaker
     * is also set.
     */
    private boolean isNonMic = false;
    private boolean isNonSpeaker = false;
    private boolean isDevSpeaker = false;
    private static final int PERIOD_TIME = 500; //开关状态推送的等待周期(毫秒)
    /**
     * Pending timer holding the latest switch push received during the quiet period; each new
     * deferred push cancels the previous one, so at most one is pending.
     */
    private WebSocketWaitingTimer timer;
    /**
     * Built up in initDevConfigResult, where the mainStream and extraStream codes each raise it,
     * reaching 2 only when both are listed.
     */
    private int streamType = -1;//-1:未知 0:支持主码流 1:支持辅码流 2:主码流和辅码流都支持
    /**
     * Time of the last successful switch change in epoch milliseconds; it starts at 0, so no push
     * counts as quick until a change has succeeded.
     */
    private long lastSwitchClickTime = 0;

    /**
     * Last elapsed recording time reported by onRecordResult, compared against the four-second
     * minimum before a stop is allowed.
     */
    private int currentRecordTime;

    /**
     * Set only by a successful login result; onDestroy logs out only when it is true.
     */
    private boolean isAlreadyLogin = false;
    /**
     * Shared device-state manager; this activity registers in onCreate and unregisters in
     * onDestroy.
     */
    private DevStateNotifyManager devStateNotifyManager;
    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration pairs with removeNotifyListener in onDestroy; without that removal the
        // manager would keep calling back into a destroyed activity.
        devStateNotifyManager = DevStateNotifyManager.getInstance(getApplication());
        devStateNotifyManager.addNotifyListener(this);
    }
    @Override
    public void error(String error) {
        hideLoading();
        // Shows the error in a dialog whose dismissal finishes the activity, so any error reported
        // here ends the screen.
        DialogUtil dia = new DialogUtil(getActivity(), getString(R.string.common_dialog_title), error, true, false);
        dia.setDialogCallback(new BaseCustomDialog.DialogCallback() {
            @Override
            public void onDismiss() {
                finish();
            }
        }).show();
    }
    @Override
    public void killMyself() {
        finish();
    }
    @Override
    public void launchActivity(Intent intent) {
        // A null intent fails the precondition check instead of being started.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showMessage(String message) {
        // Hides the loading dialog before the toast; a null message fails the precondition check.
        hideLoading();
        Preconditions.checkNotNull(message);
        ToastUtils.showShort(this, message);
    }

    @Override
    public boolean isNeedLoginDev() {
        return true;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the monitor component with this activity passed to the module and injects this
        // activity's dependencies.
        DaggerMonitorComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .monitorModule(new MonitorModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Resets the login flag and hides the shared title bar in favour of the transparent one,
        // whose right icon opens the settings screen for this device, before loading device data.
        super.initData(savedInstanceState);
        initStatusBar();
        isAlreadyLogin = false;
        xTitleBar.setVisibility(View.GONE);
        binding.xbTitleBarTran.setViewVisibility(XTitleBar.ViewName.mRightIv,View.VISIBLE);
        binding.xbTitleBarTran.setRightBtnResource(R.drawable.ic_common_settings_white,R.drawable.ic_common_settings_white);
        binding.xbTitleBarTran.setRightIvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                navigator(DiyCameraSettingActivity.class, false,mPresenter.getDevId());
            }
        });
        binding.xbTitleBarTran.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });


        if(mPresenter != null){
            // Nothing below runs without a cached device record, because the title, media player
            // and capability flags all depend on it.
            deviceListResp = LocalDataManager.getInstance().getDevInfo(mPresenter.getDevId());
            if (deviceListResp != null) {
                binding.xbTitleBarTran.setTitleText(deviceListResp.getDeviceName());
                initMonitorData();
                // Capabilities are looked up by product id; a cached copy is applied at once,
                // otherwise the presenter is asked to fetch them.
                BasePageResp devConfig = LocalDataManager.getInstance().getAbilityByPidFromLocal(deviceListResp.getPid());
                if (devConfig != null) {
                    initDevConfigResult(devConfig.data);
                } else {
                    if(mPresenter != null)
                        mPresenter.initDevConfig();
                }
            }
        }
    }

    /**
     * Sets the talk animation's device picture, hands the surface container to the presenter's
     * player, then sizes the video area.
     */
    private void initMonitorData(){
        if (deviceListResp != null) {
            binding.cslTalk.talkButtonGif.setIvDevBody(deviceListResp.getDevicePic());
            binding.cslTalk.talkButtonGif.requestLayout();
            binding.cslTalk.talkButtonGif.setGifBackGround(R.mipmap.ic_talk_receiver);
        }
        if (mPresenter != null) {
            mPresenter.initMediaPlayer(binding.flMonitorSurface);
        }
        changeVideoScreen();
    }
    /**
     * 设置状态栏沉浸式
     */
    private void initStatusBar() {
        try {
            // API 23 and above get a transparent status bar; older versions get a plain black bar.
            // Any exception is only printed.
            if (Build.VERSION.SDK_INT >= 23) {
                StatusBarUtils.setLightStatusBar(this, false);
                StatusBarUtils.transparentStatusBar(this);
            } else {
                StatusBarUtils.setStatusBarColor(this, com.jf.arms.R.color.black);
            }
            StatusBarUtils.setRootView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        // Keeps the screen on and lets the monitor wake the screen and show over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // The intercom and switch buttons swap the bottom area between the talk panel and the feed
        // controls; the panel starts hidden.
        binding.incRightOpr.monitorIntercom.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
            @Override
            public boolean onButtonClick(ButtonCheck buttonCheck, boolean ischeck) {
                showFunBarTalkLayout(true);
                return false;
            }
        });
        showFunBarTalkLayout(false);
        binding.incRightOpr.monitorSwitch.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
            @Override
            public boolean onButtonClick(ButtonCheck buttonCheck, boolean ischeck) {
                showFunBarTalkLayout(false);
                return false;
            }
        });
        binding.switch1.setOnButtonClick(this);
        binding.switch2.setOnButtonClick(this);
        // The press-to-talk button uses a raw touch listener so that press and release can start
        // and stop half-duplex talking.
        binding.cslTalk.rbMonitorTalk.setOnTouchListener(mIntercomTouchLs);
        binding.incRightOpr.monitorCapture.setOnButtonClick(this);
        binding.incRightOpr.monitorMontage.setOnButtonClick(this);
        binding.incRightOpr.monitorVoice.setOnButtonClick(this);
        // Shares the latest capture (flag 1) or recording (flag 2); a null path shows an
        // empty-share toast instead.
        binding.llShowNoticeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag ==1) {
                    if (sharePath != null) {
                        ShareToPlatform.getInstance(DiyCameraPortraitActivity.this).sharePicture(sharePath);
                    } else {
                        ToastUtils.showShort(DiyCameraPortraitActivity.this, R.string.device_share_picture_empty);
                    }
                }
                if (flag ==2) {
                    if ( sharePath!= null) {
                        ShareToPlatform.getInstance(DiyCameraPortraitActivity.this).shareVideo(sharePath);
                    } else {
                        ToastUtils.showShort(DiyCameraPortraitActivity.this, R.string.device_share_video_empty);
                    }
                }
            }
        });
        binding.cslTalk.rbMonitorTalk.setUpGestureEnable(false);
    }

    /**
     * Shows the notice for five seconds. With a path, the image is loaded and the play overlay is
     * shown only for videos; without a path the image frame is shown but no image is loaded.
     */
    private void showOperateMsg(boolean isVideo, String path, String msg) {
        if (path != null) {
            binding.flShowNoticeImg.setVisibility(View.VISIBLE);
            binding.ivShowPlayBtn.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            BitmapUtils.showImage(this, binding.ivShowNoticeMessage, path);
        } else {
            binding.flShowNoticeImg.setVisibility(View.VISIBLE);
        }
        binding.tvShowNoticeMessage.setText(msg);
        binding.llShowNoticeMessage.setVisibility(View.VISIBLE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.llShowNoticeMessage.setVisibility(View.GONE);
            }
        }, 5000);
    }

    @Override
    public void changeMainStreamErrorResult() {
        // Reverts the stream button to 0, tells the presenter the stream type is not main, then
        // tells the user that main stream is not supported.
        binding.incRightOpr.monitorStreamType.setBtnValue(0);
        mPresenter.setStreamType(false);
        ToastUtils.showShort(this, R.string.libsdk_not_support_change_stream_main);
    }

    @Override
    public void changeVideoScreen() {
        if (mPresenter != null) {
            // The video area spans the screen width, and the surface uses -1 (MATCH_PARENT) for
            // both sides to fill it.
            binding.clMonitorWndLayout.getLayoutParams().width = mScreenWidth;
            ViewGroup.LayoutParams surfaceParams = binding.flMonitorSurface.getLayoutParams();
            surfaceParams.width = -1;
            surfaceParams.height = -1;

            if (mPresenter != null) {
                mPresenter.setFullScreen(true);
            }
            binding.flMonitorSurface.requestLayout();
        }
        binding.clMonitorWndLayout.requestLayout();
    }

    /**
     * The reconnect, error, H5 and sleep callbacks only delegate to the interface defaults; only
     * function-state pushes are handled by this activity.
     */
    @Override
    public void onReconnecting() {
        DevStateNotifyManager.OnDevStateNotifyListener.super.onReconnecting();
    }

    @Override
    public void onReconnected() {
        DevStateNotifyManager.OnDevStateNotifyListener.super.onReconnected();
    }

    @Override
    public void onDevErrorState(String devId, String appId, Object errType, JSONObject jsonData) {
        DevStateNotifyManager.OnDevStateNotifyListener.super.onDevErrorState(devId, appId, errType, jsonData);
    }

    @Override
    public void onH5NotifyMessage(String eventId, JSONObject body) {
        DevStateNotifyManager.OnDevStateNotifyListener.super.onH5NotifyMessage(eventId, body);
    }
    @Override
    public void onDevFunState(final String devId, String eventId, Object data, JSONObject body) {
        // Pushes for other devices are ignored by comparing against the presenter's device id.
        if (devId == null) return;
        if (StringUtils.contrast(devId, mPresenter.getDevId())){
            if(StringUtils.contrastIgnoreCase(eventId, DeviceConstant.DevStateConstant.DevFunStatus.WIFI_SIGNAL.getEventId())){
                if (data instanceof Integer) {
                    // WiFi pushes carry a dBm integer, which is converted to an RSSI level before
                    // the icon is chosen.
                    setWifiSignal(IotDevUtil.convertdBm2RSSI(JsonUtils.objToInt(data)));
                }
            } else if(StringUtils.contrastIgnoreCase(eventId, DeviceConstant.DevStateConstant.DevFunStatus.SWITCH_STATE.getEventId())){
                // A switch push within PERIOD_TIME of the last successful change is deferred;
                // otherwise any pending deferred push is dropped and the new value is applied at
                // once. Example: a change succeeds at t=0 and a push arrives at 300 ms; it is held
                // for 500 ms and applied then, unless another push replaces it.
                if (checkIsQuicklyClick()) {
                    dealWithDelayWebSocket(JsonUtils.objToString(data));
                } else {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    parseSwitchLevel(JsonUtils.objToString(data));
                }
            }
        }
    }

    @Override
    public void onDevSleepState(String devId, Object eventSettings, JSONObject jsonData) {
        DevStateNotifyManager.OnDevStateNotifyListener.super.onDevSleepState(devId, eventSettings, jsonData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusUpdateDev(MessageWrap wrap) {
        // Only the request code checked here carries a device name; the message is cast to String
        // and a null name is ignored.
        if (wrap.requestCode == 5242882) {
            String devName = (String) wrap.message;
            if (devName != null) {
                setTitle(devName);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back only finishes; talk, recording and playback are stopped in onStop and the player is
        // released in onDestroy.
        finish();
    }

    @Override
    public boolean onButtonClick(ButtonCheck buttonCheck, boolean ischeck) {
        if (mPresenter == null) {
            return false;
        }
        // Both switch branches store the values to restore on failure, send the change and return
        // true; the other buttons return false, except the stream branch.
        if (buttonCheck.getId() == R.id.switch1) {
            originalSwitch1State = ischeck ? 1 : 0;
            originalSwitch2State = binding.switch2.getBtnValue();
            clickSwitch(true);
            return true;
        } else if (buttonCheck.getId() == R.id.switch2) {
            originalSwitch2State = ischeck ? 1 : 0;
            originalSwitch1State = binding.switch1.getBtnValue();
            clickSwitch(false);
            return true;
        } else if (buttonCheck.getId() == R.id.monitor_capture || buttonCheck.getId() == R.id.monitor_snapshot_scr) {
            // Capture and record are refused while the presenter reports that video cannot be
            // operated.
            if (!mPresenter.isCanOperationVideo()) return false;
            if (mPresenter != null) {
                mPresenter.capture();
            }
        } else if (buttonCheck.getId() == R.id.monitor_montage || buttonCheck.getId() == R.id.monitor_record_scr) {
            if (!mPresenter.isCanOperationVideo()) return false;
            if (mPresenter != null) {
                // Example: a tap after 3 s of recording only shows a toast and keeps recording; at
                // 4 s or more the recording stops and the button resets.
                if (mPresenter.isRecording()) {
                    //录像的最短时间为4秒
                    if (currentRecordTime >= 4) {
                        mPresenter.stopRecord();
                        binding.incRightOpr.monitorMontage.setBtnValue(0);
                    } else {
                        ToastUtils.showShort(this, R.string.player_video_snap_camera_time);
                    }
                } else {
                    mPresenter.startRecord();
                    binding.incRightOpr.monitorMontage.setBtnValue(1);
                }
            }
        } else if (buttonCheck.getId() == R.id.monitor_voice || buttonCheck.getId() == R.id.monitor_voice_scr) {
            if (mPresenter != null) {
                // While talking, the voice button controls talk audio. Full duplex mutes or
                // unmutes it directly; half duplex asks for confirmation and then ends the
                // intercom, and refuses to unmute. When not talking, the button toggles live
                // audio.
                if (mPresenter.isTalking(0)) {
                    if (ischeck) {
                        if (isFullDuplex) {
                            mPresenter.closeTalkVoice();
                            buttonCheck.setBtnValue(0);
                        } else {
                            DialogUtil dialog = new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.device_close_talk_tips), false, false);
                            dialog.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    stopInterCom();
                                }
                            }).show();

                        }
                    } else {
                        if (isFullDuplex) {
                            mPresenter.openTalkVoice();
                            buttonCheck.setBtnValue(1);
                        }else {
                            ToastUtils.showShort(this, R.string.player_video_mute_not_support_model);
                        }
                    }
                } else {
                    if (!mPresenter.isCanOperationVideo()) return false;

                    if (ischeck) {
                        mPresenter.closeVoice();
                        buttonCheck.setBtnValue(0);
                    } else {
                        mPresenter.openVoice();
                        buttonCheck.setBtnValue(1);
                    }
                }
            }
        } else if (buttonCheck.getId() == R.id.monitor_stream_type || buttonCheck.getId() == R.id.monitor_type_scr) {
            // Changing the stream first stops any active recording and clears its time display;
            // the presenter receives the inverse of ischeck.
            if (mPresenter.isRecording()) {
                mPresenter.stopRecord();
                binding.incRightOpr.monitorMontage.setBtnValue(0);
                binding.tvRecordTime.setText(TimeUtils.formatTimes(0));
                binding.tvRecordTime.setVisibility(View.GONE);
            }
            mPresenter.changeVideoStream(!ischeck);

            if (buttonCheck.getId() == R.id.monitor_stream_type) {
                buttonCheck.getId();
            } else if (buttonCheck.getId() == R.id.monitor_type_scr) {
                buttonCheck.getId();
            }
            return true;
        }
        return false;
    }

    /**
     * In full duplex a press toggles two-way talk. In half duplex it swaps the voice button to its
     * talking images and posts message 0 after 200 ms; a release within that time removes the
     * message, so speaking never starts.
     */
    private void intercomTouchDown() {
        if (mPresenter != null) {
            if (isFullDuplex) {
                //开始双向对讲
                if (mPresenter.isTalking(0)) {
                    stopInterCom();
                } else {
                    binding.cslTalk.rbMonitorTalk.actionDown();
                    mPresenter.startDoubleIntercom(0);
                    binding.cslTalk.rbMonitorTalk.setTabText(getString(R.string.device_stop_duplex_intercom));
                }

            } else {
                //开始单向喊话
                binding.incRightOpr.monitorVoice.setNormalBg(R.mipmap.ic_jlink_voice_close_portrait_talking);
                binding.incRightOpr.monitorVoice.setSelectedBg(R.mipmap.ic_jlink_voice_open_portrait_talking);

                Message msg = new Message();
                msg.what = 0;
                handler.sendMessageDelayed(msg, 200);
            }
        }
    }

    /**
     * Resets the talk label to match the duplex mode. Only while talking does it cancel the
     * button, close talk audio and stop intercom channel 0; when idle, only the label changes.
     */
    private void stopInterCom() {
        if (mPresenter != null) {
            if (isFullDuplex) {
                binding.cslTalk.tvMonitorTalk.setText(getString(R.string.device_start_duplex_intercom));
            } else {
                //停止单向对讲
                binding.cslTalk.tvMonitorTalk.setText(getString(R.string.device_monitor_intercom));
            }
            if (mPresenter.isTalking(0)) {
                binding.cslTalk.rbMonitorTalk.actionCancel();
                mPresenter.closeTalkVoice();
                mPresenter.stopIntercom(0);
            }
        }
    }

    public void showTalkTips(String tips) {
        binding.cslTalk.tvTalkTips.setText(tips);
    }

    @Override
    public void onCaptureResult(String path) {
        // A capture makes the image the share target and sets flag to 1 before showing the notice.
        sharePath = path;
        flag = 1;
        showOperateMsg(false, path, getString(R.string.player_video_snap_picture_notice));
    }

    @Override
    public void onRecordResult(int recordTime, boolean flag, String path, String thumbPath) {
        // The parameter flag, which is true when the recording has ended, shadows the field, so
        // the share kind is written through this.flag.
        if (flag) {
            if (path != null) {
                sharePath = path;
            }
            binding.tvRecordTime.setVisibility(View.GONE);
            binding.tvRecordTime.setText(TimeUtils.formatTimes(recordTime));
            this.flag = 2;
            // If the button already reads 0, the stop came from the button and a notice with the
            // thumbnail is shown; otherwise the button is only reset to 0.
            if (binding.incRightOpr.monitorMontage.getBtnValue() == 0) {
                showOperateMsg(true, thumbPath, getString(R.string.player_video_snap_video_notice));
            } else {
                binding.incRightOpr.monitorMontage.setBtnValue(0);
            }
            this.currentRecordTime = recordTime;
        } else {
            // While recording, a time of 0 reveals the time label, and later values update it and
            // currentRecordTime.
            if (recordTime == 0) {
                binding.tvRecordTime.setVisibility(View.VISIBLE);
            } else {
                binding.tvRecordTime.setText(TimeUtils.formatTimes(recordTime));
                this.currentRecordTime = recordTime;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Requests the switch mode configuration each time the screen resumes.
            mPresenter.getSwitchModeConfig();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen ends talk, stops and clears any recording, then stops playback.
        stopInterCom();
        if (mPresenter != null) {
            if (mPresenter.isRecording()) {
                mPresenter.stopRecord();
                binding.incRightOpr.monitorMontage.setBtnValue(0);
                binding.tvRecordTime.setVisibility(View.GONE);
                binding.tvRecordTime.setText(TimeUtils.formatTimes(0));
            }
            mPresenter.stopPlay();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player, posts the device number on the event bus, unregisters the state
        // listener and logs out only if a login succeeded, all before the base class is destroyed.
        if (mPresenter != null) {
            mPresenter.releaseMonitor();
        }
        if (deviceListResp != null) {
            EventBus.getDefault().post(new MessageWrap(5242888, deviceListResp.getDeviceNo()));
        }
        if (devStateNotifyManager != null) {
            devStateNotifyManager.removeNotifyListener(this);
        }
        if (isAlreadyLogin) {
            mPresenter.logoutDev();
        }
        super.onDestroy();
    }

    @Override
    public void onLoginResult(boolean success, String errorMsg) {
        hideLoading();
        // A failed login shows the error, finishes every other activity except the home activity
        // class loaded by name, and finishes this one.
        if (!success) {
            ToastUtils.showShort(this, errorMsg);
            ActivityUtils.finishOtherActivities((Class) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
            finish();
        } else {
            isAlreadyLogin = true;
        }
    }

    @Override
    public void onPlayState(boolean success, String errorMsg, int errorId) {
        // Only failures are handled: the error is shown in a dialog and the record time label is
        // cleared.
        if (!success) {
            hideLoading();
            DialogUtil dia = new DialogUtil(this, getString(R.string.common_dialog_title), errorMsg, true, false);
            dia.show();
            binding.tvRecordTime.setVisibility(View.GONE);
            binding.tvRecordTime.setText(TimeUtils.formatTimes(0));
        }
    }

    @Override
    public void onVoiceOperateResult(int type, int errraId) {
        // In full duplex the presenter's live audio is closed while the voice button is shown on,
        // with its talking images.
        if (isFullDuplex) {
            if (mPresenter != null) {
                mPresenter.closeVoice();
                binding.incRightOpr.monitorVoice.setBtnValue(1);
                binding.incRightOpr.monitorVoice.setNormalBg(R.mipmap.ic_jlink_voice_close_portrait_talking);
                binding.incRightOpr.monitorVoice.setSelectedBg(R.mipmap.ic_jlink_voice_open_portrait_talking);
            }
        } else {
            // In half duplex only type 1 is handled. A negative id ends the intercom and shows the
            // code; otherwise the screen switches to the device-voice state with the device
            // picture animation and the receive tip.
            if (type == 1) {
                if (errraId < 0) {
                    stopInterCom();
                    DialogUtil dia = new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.sdk_mnetsdk_talk_receiver_error) + "errorId:"+errraId, true, true);
                    dia.show();
                } else {
                    LogUtils.debugInfo("[APP_UI]->", "松开按钮，等待设备声音");
                    if (mPresenter != null && mPresenter.getDeviceResp() != null) {
                        binding.cslTalk.talkButtonGif.setIvDevBody(mPresenter.getDeviceResp().getDevicePic());
                        binding.cslTalk.talkButtonGif.requestLayout();
                    }
                    binding.cslTalk.ivTalkTips.setVisibility(View.GONE);
                    binding.cslTalk.talkButtonGif.setVisibility(View.VISIBLE);
                    showTalkTips(getString(R.string.device_receive_voice_from_device));
                    //设置对讲切换按钮状态为打开
                    binding.incRightOpr.monitorVoice.setBtnValue(1);
                    binding.cslTalk.tvMonitorTalk.setText(getString(R.string.device_monitor_intercom));
                }
            }
        }
    }

    @Override
    public void onStartTalkResult(int result) {
        // The specific code compared here gets its own message, and any other negative result
        // shows the generic error with the code. Both paths cancel the button, restore the normal
        // voice images and stop the intercom.
        if (result == -400012) {
            DialogUtil dialog = new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.sdk_mnetsdk_talk_not_start), true, false);
            dialog.show();
            binding.cslTalk.rbMonitorTalk.actionCancel();
            binding.incRightOpr.monitorVoice.setNormalBg(R.mipmap.ic_jlink_voice_close_portrait);
            binding.incRightOpr.monitorVoice.setSelectedBg(R.mipmap.ic_jlink_voice_open_portrait);
            stopInterCom();
        } else if (result < 0) {
            DialogUtil dialog = new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.sdk_mnetsdk_start_talk_error) + ":" + result, true, false);
            dialog.show();
            binding.cslTalk.rbMonitorTalk.actionCancel();
            binding.incRightOpr.monitorVoice.setNormalBg(R.mipmap.ic_jlink_voice_close_portrait);
            binding.incRightOpr.monitorVoice.setSelectedBg(R.mipmap.ic_jlink_voice_open_portrait);
            stopInterCom();
        } else {
            // After a successful half-duplex start the button may already be released. If it is
            // still pressed, live audio is muted and the stop tip is scheduled after 5 s; if not,
            // the presenter switches back to hearing.
            if (!isFullDuplex) {
                if (binding.cslTalk.rbMonitorTalk.isPressed()) {
                    if (mPresenter != null) {
                        mPresenter.closeVoice();
                    }
                    showTalkTips(getString(R.string.device_talk_start_tips));
                    //5秒后显示停止对讲的提示
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessageDelayed(msg, 5000);
                } else {
                    if (mPresenter != null) {
                        mPresenter.stopSingleIntercomAndHear(0);
                    }
                }
            }
        }
    }

    @Override
    public void onMediaNetDisconnectResult(boolean recordFlag) {
        // A media disconnect ends talk, shows a toast only when recordFlag is set, and stops and
        // clears any recording.
        stopInterCom();
        if (recordFlag) {
            ToastUtils.showShort(this, R.string.sdk_media_net_disconnect);
        }
        if (mPresenter.isRecording()) {
            mPresenter.stopRecord();
            binding.incRightOpr.monitorMontage.setBtnValue(0);
            binding.tvRecordTime.setText(TimeUtils.formatTimes(0));
            binding.tvRecordTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChangeVolumeGif(double db) {
        // Posts to the UI thread before touching views. Example: 35 dB gives the low icon, 50 dB
        // the middle one, 51 dB the high one, and 30 or less the no-voice icon.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //判断喇叭音量大小
                if (db <= 30) {
                    binding.cslTalk.ivTalkTips.setImageResource(R.drawable.ic_talk_no_voice);
                } else if (db <= 40) {
                    binding.cslTalk.ivTalkTips.setImageResource(R.drawable.ic_talk_low_voice);
                } else if (db <= 50) {
                    binding.cslTalk.ivTalkTips.setImageResource(R.drawable.ic_talk_middle_voice);
                } else {
                    binding.cslTalk.ivTalkTips.setImageResource(R.drawable.ic_talk_high_voice);
                }
            }
        });
        LogUtils.debugInfo("[APP_UI]->", "当前分贝为：" + db);
    }

    @Override
    public void onStopTalkResult(int result) {
        //对讲结束后恢复按钮和提示状态
        binding.cslTalk.rbMonitorTalk.actionCancel();
        binding.incRightOpr.monitorVoice.setNormalBg(R.mipmap.ic_jlink_voice_close_portrait);
        binding.incRightOpr.monitorVoice.setSelectedBg(R.mipmap.ic_jlink_voice_open_portrait);
        binding.incRightOpr.monitorVoice.setBtnValue(0);
        binding.cslTalk.llTalkGif.setVisibility(View.INVISIBLE);
        binding.cslTalk.tvTalkTips.setVisibility(View.INVISIBLE);
        binding.cslTalk.ivTalkTips.setImageDrawable(getResources().getDrawable(R.drawable.ic_talk_no_voice));
    }

    @Override
    public void onTalkDisconnect() {
        ToastUtils.showLong(this, R.string.sdk_mnetsdk_talk_disconnect);
        stopInterCom();
        binding.cslTalk.rbMonitorTalk.actionCancel();
        binding.incRightOpr.monitorVoice.setNormalBg(R.mipmap.ic_jlink_voice_close_portrait);
        binding.incRightOpr.monitorVoice.setSelectedBg(R.mipmap.ic_jlink_voice_open_portrait);
    }

    @Override
    public void setBottomLeftTips(String tip){
        binding.bottomLeftTipsTv.setText(tip);
        // Shows the tip with a slide-in animation and hides it after 3 s through a handler on the
        // calling thread's looper; any exception is only printed.
        try {
            binding.bottomLeftTipsTv.setVisibility(View.VISIBLE);
            binding.bottomLeftTipsTv.setAnimation(AnimationUtils.loadAnimation(DiyCameraPortraitActivity.this, R.anim.quick_bottom_in));
            binding.bottomLeftTipsTv.setText(tip);
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.bottomLeftTipsTv.setVisibility(View.GONE);
                    binding.bottomLeftTipsTv.setAnimation(AnimationUtils.loadAnimation(DiyCameraPortraitActivity.this, R.anim.quick_bottom_out));
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShowWifiSignal(int wifiSignal,int value) {
        LogUtils.debugInfo("APP_WIFI", "onshowWifiSignal:   wifiSignal: " + wifiSignal);
        // Makes the WiFi icon visible, then converts the dBm value before the level icon is
        // chosen.
        if (binding.ivWifiSignal.getVisibility() != View.VISIBLE) {
            binding.ivWifiSignal.setVisibility(View.VISIBLE);
        }
        setWifiSignal(IotDevUtil.convertdBm2RSSI(wifiSignal));
    }

    @Override
    public void onShowRate(String rate) {
        binding.tvRate.setText(rate);
    }

    public void restartWeakResult(boolean success) {
        hideLoading();
        // On success the presenter restarts playback; a failure only hides the loading dialog.
        if (success) {
            mPresenter.startPlay();
        }
    }

    private void setWifiSignal(int rssi) {
        // Values of 0 and below leave the icon unchanged. Example: 85 gives strong, 65 general, 45
        // weak, 10 very weak and 3 none.
        if (rssi > 0) {
            if (binding.ivWifiSignal.getVisibility() == View.GONE) {
                binding.ivWifiSignal.setVisibility(View.VISIBLE);
            }

            int resId;
            if (rssi >= 80) {
                resId = com.xm.csee.R.drawable.device_wifi_strong;
            } else if (rssi >= 60) {
                //中
                resId = com.xm.csee.R.drawable.device_wifi_general;
            } else if (rssi >= 40) {
                //弱
                resId = com.xm.csee.R.drawable.device_wifi_weak;
            } else if (rssi >= 5) {
                resId = com.xm.csee.R.drawable.device_wifi_weak_more;
            } else {
                resId = com.xm.csee.R.drawable.device_wifi_none;
            }
            binding.ivWifiSignal.setImageResource(resId);
        }
    }

    public void changeDevConfig() {
        // The stream button stays hidden, but its value still follows the capability. With both
        // streams it is set to 0, with one stream to 1, and the presenter's stream changes when
        // its type matches the branch; -1 changes nothing.
        binding.incRightOpr.monitorStreamType.setVisibility(View.GONE);
        //根据设备的能力集,进行初始化操作
        if (streamType == -1) {

        } else if (streamType == 2) {
            binding.incRightOpr.monitorStreamType.setBtnValue(0);
            if (mPresenter != null &&mPresenter.getStreamType() == 0) {
                mPresenter.changeVideoStream(false);
            }
        } else {
            binding.incRightOpr.monitorStreamType.setBtnValue(1);
            if (mPresenter != null &&mPresenter.getStreamType() == 1) {
                mPresenter.changeVideoStream(true);
            }
        }


        // With WiFi support, the current signal is requested through the property status call.
        if (isSupportWifi) {
            if (mPresenter != null) {
                List<String> codeList = new ArrayList<>();
                codeList.add("wifiSignal");
                mPresenter.getDevPropStatus(codeList);
            }
        }

        // Devices without a microphone hide intercom; the voice button shows unless the device has
        // no app speaker and also no device speaker.
        binding.incRightOpr.monitorIntercom.setVisibility(isNonMic ? View.GONE : View.VISIBLE);
        if (!isNonSpeaker || isDevSpeaker) {
            binding.incRightOpr.monitorVoice.setVisibility(View.VISIBLE);
        } else {
            binding.incRightOpr.monitorVoice.setVisibility(View.GONE);
        }
    }

    public void initDevConfigResult(List<PropValueListResp>  supportCodes) {
        // A null or empty list leaves all flags and controls as they are. Each code sets one flag,
        // and the stream codes combine: mainStream then extraStream moves streamType from -1 to 0
        // to 2, while extraStream alone gives 1. streamType is not reset, so a second call builds
        // on the earlier result. For the duplex codes, whichever comes later in the list wins, and
        // it also sets the talk label.
        if (supportCodes != null) {
            if (!supportCodes.isEmpty()) {
                for (int i = 0; i < supportCodes.size(); i++) {
                    PropValueListResp supportCode =  supportCodes.get(i);
                    if (StringUtils.contrast(supportCode.getPropCode(), "mainStream")) {
                        if (streamType == 1) {
                            streamType = 2;
                        } else if (streamType == -1) {
                            streamType = 0;
                        }
                    } else if (StringUtils.contrast(supportCode.getPropCode(), "extraStream")) {
                        if (streamType == 0) {
                            streamType = 2;
                        } else if (streamType == -1) {
                            streamType = 1;
                        }
                    } else if (StringUtils.contrast(supportCode.getPropCode(), "fullDuplex")) {
                        isFullDuplex = true;
                        binding.cslTalk.tvMonitorTalk.setText(getString(R.string.device_start_duplex_intercom));
                    } else if (StringUtils.contrast(supportCode.getPropCode(), "halfDuplex")) {
                        isFullDuplex = false;
                        binding.cslTalk.tvMonitorTalk.setText(getString(R.string.device_monitor_intercom));
                    } else if (StringUtils.contrast(supportCode.getPropCode(), "sdCard")) {
                        isShowSDcard = true;
                    } else if (StringUtils.contrast(supportCode.getPropCode(), "wifiSignal")) {
                        isSupportWifi = true;
                    } else if (StringUtils.contrast(supportCode.getPropCode(), "nonMic")) {
                        isNonMic = true;
                    } else if (StringUtils.contrast(supportCode.getPropCode(), DeviceConstant.DevPropEnum.NON_SPEAKER.getProp())) {//无Apk发声
                        isNonSpeaker = true;
                    }else if (StringUtils.contrast(supportCode.getPropCode(), DeviceConstant.DevPropEnum.DEV_SPEAKER.getProp())) {//设备发声
                        isDevSpeaker = true;
                    }
                }
                changeDevConfig();
            }
        }
    }

    @Override
    public void onChangeSwitchStateResult(boolean success, int errorId) {
        if (success) {
            // Success stamps the time used by checkIsQuicklyClick; failure shows the SDK error
            // text and restores both switches from the values stored at click time.
            lastSwitchClickTime = System.currentTimeMillis();
        } else {
            ToastUtils.showShort(this, ErrorCodeManager.getSDKStrErrorByNO(errorId));
            binding.switch1.setBtnValue(originalSwitch1State);
            binding.switch2.setBtnValue(originalSwitch2State);
        }
    }

    public void onGetSwitchModeResult(boolean success, SwitchModeBean bean, int errorId){
        // Failures and null beans are ignored; otherwise the reported level bits are applied and
        // the mode is remembered.
        if(success && bean != null){
            parseSwitchLevel(bean.getChnLevel());
            currentMode = bean.getCurMode();
        }
    }

    public void clickSwitch(boolean isSwitch1) {
        // In inter-lock mode, when the clicked switch reads 0, the other switch is set to 0. The
        // device is then sent 0x plus the hex form of 1 for switch 1 or 2 for switch 2, which is
        // that switch's bit in the level value.
        int currentCheckIndex;
        if (isSwitch1) {
            currentCheckIndex = binding.switch1.getBtnValue();
        } else {
            currentCheckIndex = binding.switch2.getBtnValue();
        }
        String sendValue;
        if (StringUtils.contrastIgnoreCase(currentMode, DeviceConstant.DevSwitchModeEnum.INTER_LOCK.getCode())) {
            switch (1 - currentCheckIndex) {
                case 1:
                    if (isSwitch1) {
                        binding.switch2.setBtnValue(0);
                    } else {
                        binding.switch1.setBtnValue(0);
                    }
                    break;
                default:
                    break;
            }
        }
        if (isSwitch1) {
            sendValue = "0x" + (ConvertUtils.int2HexString(1));
        } else {
            sendValue = "0x" + (ConvertUtils.int2HexString(2));
        }
        if (mPresenter != null) {
            mPresenter.sendSwitchStateChange(sendValue);
        }
    }

    //bit0为开关1的状态，bit1为开关2的状态
    public void parseSwitchLevel(String chn) {
        // Strips the 0x prefix and reads the rest as hex, so chn must not be null. Example: 0x2
        // gives switch1 0 and switch2 1, and 0x3 turns both on.
        int originNum = ConvertUtils.hexString2Int(chn.replace("0x", ""));
        binding.switch1.setBtnValue(originNum & 1);
        binding.switch2.setBtnValue((originNum >> 1) & 1);
    }

    public boolean checkIsQuicklyClick() {
        // True within 500 ms of the last successful switch change; for example, a push at 400 ms
        // counts as quick and one at 600 ms does not.
        return System.currentTimeMillis() - lastSwitchClickTime <= PERIOD_TIME;
    }

    public void dealWithDelayWebSocket(String param) {
        // Cancels any pending timer so that only the newest deferred push is applied, 500 ms after
        // it arrived.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new WebSocketWaitingTimer(PERIOD_TIME, PERIOD_TIME, param);
        timer.start();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Ignores the requested value and always locks the screen to portrait.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Copies a non-null title onto the transparent title bar, which is how the device-name
        // event updates the screen.
        if (title != null) {
            binding.xbTitleBarTran.setTitleText(title.toString());
        }
    }

    @Override
    public String useTitle() {
        return "DIY摄像机";
    }

    /**
     * Counts down one PERIOD_TIME interval; ticks do nothing, and finishing applies the stored
     * switch value.
     */
    private class WebSocketWaitingTimer extends CountDownTimer {

        private String chn;

        // 总的时长，周期时长
        public WebSocketWaitingTimer(long millisInFuture, long countDownInterval, String chn) {
            super(millisInFuture, countDownInterval);
            this.chn = chn;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            parseSwitchLevel(chn);
        }
    }

    /**
     * Defaults to full duplex until a halfDuplex capability code clears it; the touch, voice and
     * handler logic all branch on it.
     */
    private boolean isFullDuplex = true;

    /**
     * Main-looper handler for the half-duplex talk steps: message 0 starts speaking after the
     * press delay and message 1 shows the stop tip. Releasing the button removes both.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // In full duplex, message 0 leaves the talk channel alone. If talk is not yet
                    // initialised, it starts speaking and shows the init tip; if it is initialised
                    // and talking, it starts speaking again and schedules the 5 s tip. In every
                    // case the label changes to the stop text.
                    if (!isFullDuplex) {
                        if (!mPresenter.isTalkInit(0)) {
                            mPresenter.startSingleIntercomAndSpeak(0);
                            binding.incRightOpr.monitorVoice.setBtnValue(0);
                            binding.cslTalk.llTalkGif.setVisibility(View.VISIBLE);
                            showTalkTips(getString(R.string.device_talk_init_tips));
                            binding.cslTalk.tvTalkTips.setVisibility(View.VISIBLE);
                            binding.cslTalk.ivTalkTips.setVisibility(View.VISIBLE);
                            binding.cslTalk.talkButtonGif.setVisibility(View.GONE);
                            binding.cslTalk.ivTalkTips.setImageResource(R.drawable.ic_talk_no_voice);
                        } else {
                            if (mPresenter.isTalking(0)) {
                                mPresenter.startSingleIntercomAndSpeak(0);
                                binding.incRightOpr.monitorVoice.setBtnValue(0);
                                binding.cslTalk.ivTalkTips.setVisibility(View.VISIBLE);
                                binding.cslTalk.ivTalkTips.setImageResource(R.drawable.ic_talk_no_voice);
                                binding.cslTalk.talkButtonGif.setVisibility(View.GONE);
                                showTalkTips(getString(R.string.device_talk_start_tips));

                                Message msg1 = new Message();
                                msg1.what = 1;
                                handler.sendMessageDelayed(msg1, 5000);
                            }
                        }
                    }
                    binding.cslTalk.tvMonitorTalk.setText(getString(R.string.device_monitor_intercom_stop));
                    break;
                case 1:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(getString(R.string.device_monitor_intercom_stop_tips));
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnTouchListener mIntercomTouchLs = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // On press in full duplex, a press that MoreClickManager judges too quick only keeps
            // the button in step with the talk state and shows a warning.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //全双工下检测点击是否过快
                    if (isFullDuplex && MoreClickManager.getInstance().isMoreClick(v.hashCode())) {
                        if (mPresenter.isTalking(0)) {
                            //已经是对讲状态
                            binding.cslTalk.rbMonitorTalk.actionDown();
                        }else{
                            //非对讲状态
                            binding.cslTalk.rbMonitorTalk.actionCancel();
                        }

                        DialogUtil mCallVideoOverDialog = new DialogUtil(DiyCameraPortraitActivity.this,getString(R.string.common_dialog_title),getString(R.string.common_device_opration_frenquently_tips),true,true);
                        mCallVideoOverDialog.show();
                    } else {
                        // Without RECORD_AUDIO the press is cancelled and the permission
                        // requested; returning false on ACTION_DOWN stops the rest of this gesture
                        // from reaching the listener. Denial offers a jump to permission settings,
                        // while granting does nothing, so the user must press again.
                        boolean flag = PermissionUtils.isGranted("android.permission.RECORD_AUDIO");
                        if(!flag){
                            binding.cslTalk.rbMonitorTalk.actionCancel();
                            PermissionUtils.permission("android.permission.RECORD_AUDIO")
                                    .callback(new PermissionUtils.FullCallback() {
                                        @Override
                                        public void onGranted(List<String> permissionsGranted) {
                                        }

                                        @Override
                                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                            //权限被拒绝时提示跳转到权限设置界面
                                            DialogUtil dialog = new DialogUtil(DiyCameraPortraitActivity.this,getString(R.string.common_dialog_title),getString(R.string.common_record_audio_permission_denied),getString(R.string.common_cancel),getString(R.string.common_go_setting),false);
                                            dialog.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                                @Override
                                                public void onConfirm() {
                                                    MobileInfoUtils.jumpToSettingsPermission(DiyCameraPortraitActivity.this);
                                                }
                                            }).show();
                                        }
                                    })
                                    .request();
                            return false;
                        }

                        if(mPresenter != null){
                            //当前设备为低功耗设备，需要唤醒
                            if (!mPresenter.isCanOperationVideo(false) && DevDataCenter.getInstance().isLowPowerDev(mPresenter.getDevId())) {
                                IDRWake idrWake = new IDRWake(mPresenter.getDevId());
                                idrWake.wakeUp(new IDRManagerCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        LogUtils.debugInfo("APP_TALK","唤醒设备成功");
                                        intercomTouchDown();
                                    }

                                    @Override
                                    public void onFail(int errorCode) {

                                    }

                                    @Override
                                    public void onError(Message msg, MsgContent msgContent) {
                                        LogUtils.debugInfo("APP_TALK","唤醒设备失败");
                                        binding.cslTalk.rbMonitorTalk.actionCancel();
                                        binding.incRightOpr.monitorVoice.setNormalBg(R.mipmap.ic_jlink_voice_close_portrait);
                                        binding.incRightOpr.monitorVoice.setSelectedBg(R.mipmap.ic_jlink_voice_open_portrait);
                                        ToastUtils.showShort(DiyCameraPortraitActivity.this,R.string.common_error_wake_up_failed);
                                    }

                                    @Override
                                    public void onStartWakeUp() {

                                    }
                                });
                            }else {
                                intercomTouchDown();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Full duplex ignores release because the press toggles talking. Half duplex
                    // hangs up only when talking and initialised, then removes pending messages 0
                    // and 1 so that a delayed start or tip cannot fire after release.
                    if (isFullDuplex) {
                        //全双工松开时不做处理
                        return true;
                    }
                    if(mPresenter.isTalking(0) && mPresenter.isTalkInit(0)) {
                        //界面上已经显示正在对讲的状态时才挂断对讲
                        mPresenter.stopSingleIntercomAndHear(0);
                    }
                    handler.removeMessages(0);
                    handler.removeMessages(1);
                    binding.cslTalk.rbMonitorTalk.actionUp();
                    break;
            }
            return true;
        }
    };

    @Override
    public void showIntercomView() {
    }
    /**
     * 显示底部切换栏，包括喊话和切换前后摄
     *
     * @param show 是否显示切换栏
     */
    private void showFunBarTalkLayout(boolean show) {
        // Shows the talk panel with the switch button in place of intercom and hides the feed
        // controls, or does the reverse.
        if (show) {
            binding.cslTalk.llTalk.setVisibility(View.VISIBLE);
            binding.incRightOpr.monitorIntercom.setVisibility(View.GONE);
            binding.incRightOpr.monitorSwitch.setVisibility(View.VISIBLE);
            binding.clFeedControl.setVisibility(View.GONE);
        } else {
            binding.cslTalk.llTalk.setVisibility(View.GONE);
            binding.incRightOpr.monitorIntercom.setVisibility(View.VISIBLE);
            binding.incRightOpr.monitorSwitch.setVisibility(View.GONE);
            binding.clFeedControl.setVisibility(View.VISIBLE);
        }
    }
}
