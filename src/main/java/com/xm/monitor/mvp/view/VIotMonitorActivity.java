/*
 * Shows a live video preview of one IoT device, with controls for snapshot, recording, sound,
 * intercom, stream type, fill mode and orientation, and hands playback and device work to the
 * injected MonitorVideoPresenter. Device properties come either from a per-product local cache or
 * from the presenter, and arrive in initDevConfigResult. That method sets stream, duplex,
 * microphone and speaker flags, which changeDevConfig then turns into visible buttons. Sleep,
 * battery and power mode pushes come through DevStateNotifyManager and are applied on the UI
 * thread. Full duplex toggles the intercom on each press, while half duplex speaks while the
 * button is held, with a main-looper Handler running the delayed steps. Orientation changes swap
 * the portrait and landscape control sets, and a pull-down function panel is sized from
 * bottomFunMaxHeight and animated open or shut.
 */
package com.xm.monitor.mvp.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.PermissionUtils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.constant.DeviceConstant.DevChargeEnum;
import com.jf.arms.constant.DeviceConstant.DevPropEnum;
import com.jf.arms.constant.DeviceConstant.DevStateConstant.DevFunStatus;
import com.jf.arms.constant.DeviceConstant.DevStateEnum;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog.DialogCallback;
import com.jf.arms.dialog.DeviceVoiceTypeChangeDialog;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.JsonUtils;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.websocket.sockets.DevStateNotifyManager;
import com.jf.arms.websocket.sockets.DevStateNotifyManager.OnDevStateNotifyListener;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.idr.SDStorage;
import com.lib.sdk.bean.idr.StorageInfo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.idr.IDRManager;
import com.manager.device.idr.IDRManagerCallBack;
import com.manager.device.idr.IDRWake;
import com.manager.sysability.OnSysAbilityResultListener;
import com.manager.sysability.SysAbilityManager;
import com.mobile.main.DataCenter;
import com.ui.controls.BatteryView;
import com.utils.LogUtils;
import com.utils.MobileInfoUtils;
import com.utils.TimeUtils;
import com.utils.XUtils;
import com.xm.MoreClickManager;
import com.xm.monitor.R;
import com.xm.monitor.databinding.ActivityMonitorViotBinding;
import com.xm.monitor.di.component.DaggerMonitorComponent;
import com.xm.monitor.di.module.MonitorModule;
import com.xm.monitor.mvp.contract.MonitorContract;
import com.xm.monitor.mvp.presenter.MonitorVideoPresenter;
import com.xm.ui.manager.AutoHideManager;
import com.xm.ui.media.MultiWinView;
import com.xm.ui.widget.ButtonCheck;
import com.xm.ui.widget.XTitleBar;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.activity.monitor.listener.CloudCalendarContract;
import com.sydevia.activity.monitor.presenter.CloudCalendarPresenter;
import com.sydevia.activity.playback.CloudPlayBackActivity;
import com.sydevia.manager.ScreenOrientationManager;
import com.sydevia.utils.BitmapUtils;
import com.sydevia.utils.ShareToPlatform;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>文件描述：函数式Iot设备监控视频预览页</p>
 * <p>内   容：iot设备视频监控页面</p>
 */
public class VIotMonitorActivity extends BaseActivity<ActivityMonitorViotBinding, MonitorVideoPresenter> implements MonitorContract.View, ButtonCheck.OnButtonClickListener, OnDevStateNotifyListener, CloudCalendarContract.ICloudCalendarView, View.OnTouchListener {
    /**
     * Result type that onVoiceOperateResult compares against; the same value 1 is also written as
     * the button value of both voice buttons to show that sound is on.
     */
    public static final int OPEN_VOICE_TYPE = 1;
    public static final int CLOSE_VOICE_TYPE = -1;
    /**
     * 低电量提示只显示一次
     */
    private boolean isAlreadyShowLowPowerTips = false;
    /**
     * Full height in pixels of the extra-function panel, recomputed by showFunBarMenuLayout each
     * time it runs; the drag handler in onTouch measures its live height from this value, and the
     * open animation targets it.
     */
    private int bottomFunMaxHeight;

    /**
     * 1 截图  2 录像
     */
    private int flag = 0;
    /**
     * Path of the latest snapshot or recording, read when the notice is clicked; onRecordResult
     * keeps the previous value when it receives a null path.
     */
    private String sharePath;
    /**
     * Starts true and is overwritten by the fullDuplex or halfDuplex property in
     * initDevConfigResult; every intercom path branches on it to choose toggle-on-press talking or
     * push-to-talk with hearing after release.
     */
    private boolean isFullDuplex = true;
    /**
     * Set by setFullScreen and cleared by quitFullScreen; changeVideoScreen, the full-screen
     * toggle in onButtonClick and the single-tap gesture on the video surface all branch on it.
     */
    private boolean isScreenLandscape;
    /**
     * 电量  充电状态
     */
    private BatteryView batteryView;
    /**
     * Charging icon, made visible together with batteryView.setCharging(true) and hidden together
     * with setCharging(false), so the two always change in the same callback.
     */
    private ImageView ivCharging;
    /**
     * Last power mode string, from onShowBatteryInfo or a POWER_MODE push; battery level pushes
     * compare it with the socket charge mode to choose the charging look.
     */
    private String currentPowerMode;

    /**
     * True from initView until the first onWindowFocusChanged, which opens the function panel once
     * and clears it, so later focus changes do not reopen the panel.
     */
    private boolean isFirstCreate;
    /**
     * 标识视频画面是否全屏填充
     */
    private boolean isVideoFullDisplay;
    /**
     * 自动显隐管理类
     */
    private AutoHideManager autoHideManager;
    /**
     * 横屏
     */
    private ImageView ivSettingSrc;
    /**
     * Landscape title bar copies of the fill-mode and full-screen buttons, looked up inside
     * monitorTitleFull in initView; changeVideoAuto and initData set bcAutoSrc together with its
     * portrait twin so both show the same value.
     */
    private ButtonCheck bcAutoSrc;
    private ButtonCheck bcFullSrc;
    /**
     * sd卡
     */
    private TextView tvSD;

    /**
     * Seconds recorded so far, updated by onRecordResult; onButtonClick refuses to stop a
     * recording until this reaches 4.
     */
    private int currentRecordTime;
    /**
     * Set when a cloud web page is opened; the next onResume clears it and refreshes the cloud
     * state, so the refresh happens once per visit.
     */
    private boolean isBackFromCloudView;


    /**
     * Y position of the ACTION_DOWN on the function panel; move and release events measure the
     * drag distance from it.
     */
    private float menuLayoutDownY;
    /**
     * menu菜单是否可移动，上下拖动的时候
     */
    private boolean isCanMoveMenuLayout;
    private SDStorage sdStorage;
    private boolean isShowSDcard = true;

    /**
     * Speaker flags from device properties; changeDevConfig hides both voice buttons only when
     * nonSpeaker was reported and the devSpeaker property was not.
     */
    private boolean isNonSpeaker = false;
    private boolean isDevSpeaker = false;
    /**
     * Created in initView and reused as the content of the voice type popup each time it opens;
     * onCreate restores its selected index from the per-device saved value.
     */
    private DeviceVoiceTypeChangeDialog deviceVoiceTypeChangeDialog;
    /**
     * Set by the nonMic property; when true, changeDevConfig hides both talk buttons.
     */
    private boolean isNonMic;
    /**
     * Shared notifier that this page registers with in onCreate and unregisters from in onDestroy,
     * so device push callbacks stop reaching it after it is destroyed.
     */
    private DevStateNotifyManager devStateNotifyManager;
    /**
     * Created in onCreate with this activity as its view; the cloud playback entry starts its
     * support check.
     */
    private CloudCalendarPresenter cloudCalendarPresenter;
    /**
     * Set in updateCloudData and true only when the device reports cloud video support and the
     * user may view cloud video.
     */
    private boolean isSupportCloud;
    /**
     * Lets showIntercomView open the panel only until showFunBarMenuLayout has run once, because
     * that method clears this flag whether it opens or closes the panel.
     */
    private boolean isAutoShowIntercomView = true;
    /**
     * Singleton taken in initData; onResume asks it for portrait on every resume, and the
     * full-screen button and back key use it to switch orientation.
     */
    private ScreenOrientationManager screenOrientationManager;
    /**
     * Stream support built up while reading the property list: -1 none seen, 0 main only, 1 extra
     * only, 2 both. For example, mainStream then extraStream moves -1 to 0 and then 0 to 2; the
     * reverse order goes -1 to 1 and then to 2.
     */
    private int streamType = -1;
    /**
     * 按住讲话
     * 全双工 或 半双工的开始操作
     */
    private View.OnTouchListener mIntercomTouchLs = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // In full duplex, a rapid repeat press does not toggle anything: each button's
                    // pressed look is reset to match whether a talk is running, and a
                    // frequent-operation dialog is shown instead.
                    if (isFullDuplex && MoreClickManager.getInstance().isMoreClick(v.hashCode())) {
                        if (mPresenter.isTalking(0)) {
                            binding.monitorControlsLayout.rbMonitorTalk.actionDown();
                            binding.monitorControlsRightScr.monitorTalkScr.actionDown();
                        } else {
                            binding.monitorControlsLayout.rbMonitorTalk.actionCancel();
                            binding.monitorControlsRightScr.monitorTalkScr.actionCancel();
                        }
                        new DialogUtil(VIotMonitorActivity.this, getString(R.string.common_dialog_title), getString(R.string.common_device_opration_frenquently_tips), true, true).show();

                        break;
                    }
                    // Without RECORD_AUDIO the press is cancelled and the permission requested;
                    // nothing starts on grant, so the user presses again, while a denial offers a
                    // dialog that jumps to the system settings.
                    if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                        binding.monitorControlsLayout.rbMonitorTalk.actionCancel();
                        binding.monitorControlsRightScr.monitorTalkScr.actionCancel();
                        PermissionUtils.permission(new String[]{Manifest.permission.RECORD_AUDIO}).callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {

                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                DialogUtil dialogUtil = new DialogUtil(VIotMonitorActivity.this, getString(R.string.common_dialog_title), getString(R.string.common_record_audio_permission_denied), getString(R.string.common_cancel), getString(R.string.common_go_setting), false);
                                dialogUtil.setDialogCallback(new DialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        MobileInfoUtils.jumpToSettingsPermission(VIotMonitorActivity.this);
                                    }
                                });
                                dialogUtil.show();
                            }
                        }).request();
                        return false;
                    }
                    if (mPresenter != null) {
                        // If video cannot be operated yet and the device is a low-power one, it is
                        // woken first and the talk begins only in the success callback; an awake
                        // or ordinary device goes straight to intercomTouchDown.
                        if (!mPresenter.isCanOperationVideo(false) && DevDataCenter.getInstance().isLowPowerDev(mPresenter.getDevId())) {
                            //低功耗设备先唤醒再对讲
                            IDRWake idrWake = new IDRWake(mPresenter.getDevId());
                            idrWake.wakeUp(new IDRManagerCallBack() {
                                @Override
                                public void onStartWakeUp() {

                                }

                                @Override
                                public void onSuccess(Object data) {
                                    LogUtils.debugInfo("APP_TALK", "唤醒设备成功");
                                    intercomTouchDown();

                                }

                                @Override
                                public void onFail(int code) {

                                }

                                @Override
                                public void onError(Message msg, MsgContent ex) {
                                    LogUtils.debugInfo("APP_TALK", "唤醒设备失败");
                                    binding.monitorControlsLayout.rbMonitorTalk.actionCancel();
                                    binding.monitorControlsRightScr.monitorTalkScr.actionCancel();
                                    // A wake error restores the idle images on both voice buttons
                                    // and releases both talk buttons, leaving the same state as
                                    // before the press.
                                    binding.monitorControlsLayout.monitorVoice.setNormalBg(R.drawable.aud_silent);
                                    binding.monitorControlsLayout.monitorVoice.setSelectedBg(R.drawable.aud_nor);
                                    binding.monitorControlsLayoutScr.monitorVoiceScr.setNormalBg(R.drawable.aud_silent);
                                    binding.monitorControlsLayoutScr.monitorVoiceScr.setSelectedBg(R.drawable.aud_nor);
                                    ToastUtils.showShort(VIotMonitorActivity.this, R.string.common_error_wake_up_failed);
                                }
                            });
                        } else {
                            intercomTouchDown();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // In full duplex, lifting the finger changes nothing, because talking is
                    // toggled by presses only.
                    if (isFullDuplex) {
                        break;
                    }
                    // Half duplex release stops speaking and switches to hearing only when the
                    // talk is both running and initialised. Pending handler messages 0 and 1 are
                    // removed, so a delayed start or tip cannot fire after release.
                    if (mPresenter.isTalking(0) && mPresenter.isTalkInit(0)) {
                        mPresenter.stopSingleIntercomAndHear(0);
                    }
                    handler.removeMessages(0);
                    handler.removeMessages(1);
                    binding.monitorControlsLayout.rbMonitorTalk.actionUp();
                    binding.monitorControlsRightScr.monitorTalkScr.actionUp();
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Starts or toggles the talk after the permission and wake checks. In full duplex a running
     * talk is stopped, otherwise both talk buttons are pressed and a two-way talk starts on
     * channel 0. In half duplex it only swaps both voice buttons to their talking images and posts
     * message 0; the handler does the actual start.
     */
    private void intercomTouchDown() {
        if (mPresenter != null) {
            if (isFullDuplex) {
                if (mPresenter.isTalking(0)) {
                    stopInterCom();
                } else {
                    binding.monitorControlsLayout.rbMonitorTalk.actionDown();
                    binding.monitorControlsRightScr.monitorTalkScr.actionDown();
                    mPresenter.startDoubleIntercom(0);
                    binding.monitorControlsLayout.rbMonitorTalk.setTabText(getString(R.string.device_stop_duplex_intercom));
                }
            } else {
                binding.monitorControlsLayout.monitorVoice.setNormalBg(R.drawable.aud_silent_talking);
                binding.monitorControlsLayout.monitorVoice.setSelectedBg(R.drawable.aud_nor_talking);
                binding.monitorControlsLayoutScr.monitorVoiceScr.setNormalBg(R.drawable.aud_silent_talking);
                binding.monitorControlsLayoutScr.monitorVoiceScr.setSelectedBg(R.drawable.aud_nor_talking);

                // The 200 ms delay lets a quick tap be cancelled. For example, press at time t and
                // release at t+100 ms: the release path removes message 0, so nothing is sent to
                // the device.
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessageDelayed(msg, 200);
            }
        }
    }

    /**
     * Runs on the main looper, so its view updates need no thread switch. Message 0 starts or
     * resumes half duplex speaking, message 1 shows the stop-talk tip. Touch release and
     * onStartTalkResult post and remove these codes, and showOperateMsg posts its hide runnable
     * here too.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Not yet initialised: start speaking, set local sound off (button value 0),
                    // show the initialising tip and the no-voice level image. Already talking:
                    // speak again, show the start tip, and schedule message 1 after 5 seconds.
                    if (!isFullDuplex) {
                        if (!mPresenter.isTalkInit(0)) {
                            mPresenter.startSingleIntercomAndSpeak(0);
                            binding.monitorControlsLayout.monitorVoice.setBtnValue(0);
                            binding.monitorControlsLayoutScr.monitorVoiceScr.setBtnValue(0);
                            binding.monitorControlsLayout.llTalkGif.setVisibility(View.VISIBLE);
                            showTalkTips(getString(R.string.device_talk_init_tips));
                            binding.monitorControlsLayout.tvTalkTips.setVisibility(View.VISIBLE);
                            binding.monitorControlsLayout.ivTalkTips.setVisibility(View.VISIBLE);
                            binding.monitorControlsLayout.talkButtonGif.setVisibility(View.GONE);
                            binding.monitorControlsLayout.ivTalkTips.setImageResource(R.drawable.ic_talk_no_voice);
                        } else if (mPresenter.isTalking(0)) {
                            mPresenter.startSingleIntercomAndSpeak(0);
                            binding.monitorControlsLayout.monitorVoice.setBtnValue(0);
                            binding.monitorControlsLayoutScr.monitorVoiceScr.setBtnValue(0);
                            binding.monitorControlsLayout.ivTalkTips.setVisibility(View.VISIBLE);
                            binding.monitorControlsLayout.ivTalkTips.setImageResource(R.drawable.ic_talk_no_voice);
                            binding.monitorControlsLayout.talkButtonGif.setVisibility(View.GONE);
                            showTalkTips(getString(R.string.device_talk_start_tips));
                            Message delayMsg = new Message();
                            delayMsg.what = 1;
                            handler.sendMessageDelayed(delayMsg, 5000);
                        }
                    }
                    // Runs in both duplex modes, so after message 0 the talk button label always
                    // shows the stop text.
                    binding.monitorControlsLayout.rbMonitorTalk.setTabText(getString(R.string.device_monitor_intercom_stop));
                    break;
                default:
                    // This handler already runs on the main thread, so runOnUiThread executes the
                    // runnable at once rather than queueing it.
                    if (msg.what == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showTalkTips(getString(R.string.device_monitor_intercom_stop_tips));
                            }
                        });
                    }
                    break;
            }
        }
    };

    /**
     * 向下向上拖动对讲按钮显示的功能布局，
     *
     * @param moveY
     */
    private void moveFunBarMenuLayout(int height1, int moveY) {
        // The panel height becomes the base height plus the drag offset, clamped at 0; dragging up
        // gives a negative offset. Example: base 800 with a drag of -300 gives 500, and a drag of
        // -900 gives 0.
        ViewGroup.LayoutParams layoutParams = binding.monitorControlsLayout.flExtraFunction.getLayoutParams();
        layoutParams.height = Math.max(height1 + moveY, 0);
        binding.monitorControlsLayout.flExtraFunction.requestLayout();
    }

    /**
     * Animates the panel height over 500 ms, from height to height2 when showing and the reverse
     * when hiding. The trigger view is disabled for the duration so it cannot start a second
     * animation. Showing makes the panel visible and checks the intercom button before the first
     * frame; hiding unchecks it, then at the end sets the panel GONE and stops any talk.
     */
    private void changeFunBarMenuLayoutHeight(View view, int height, int height2, boolean isShow) {
        System.out.println("bottomFunMaxHeight:" + bottomFunMaxHeight);

        ValueAnimator va;
        if (isShow) {
            va = ValueAnimator.ofFloat(height, height2);
        } else {
            va = ValueAnimator.ofFloat(height2, height);
        }


        va.setDuration(500);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                //控制功能布局的高度
                ViewGroup.LayoutParams params = binding.monitorControlsLayout.flExtraFunction.getLayoutParams();
                // A layout is requested only when the rounded height actually changes, so frames
                // that land on the same pixel cost nothing.
                if (params.height != (int) animatedValue) {
                    LogUtils.debugInfo("[APP_UI]->", "动画改变高度：" + animatedValue);
                    params.height = (int) animatedValue;
                    binding.monitorControlsLayout.flExtraFunction.requestLayout();
                }
            }
        });

        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //显示对讲view
                if (isShow) {

                    // After opening, the talk button height is capped at the panel height when it
                    // would otherwise be as tall or taller than the panel.
                    int flExtraFunctionHeight = binding.monitorControlsLayout.flExtraFunction.getHeight();
                    int intercomHeight = binding.monitorControlsLayout.rbMonitorTalk.getHeight();
                    if (intercomHeight >= flExtraFunctionHeight) {
                        binding.monitorControlsLayout.rbMonitorTalk.setMaxHeight(flExtraFunctionHeight);
                    }
                } else {
                    //要动到不可见的状态
                    binding.monitorControlsLayout.flExtraFunction.setVisibility(View.GONE);
                    // Hiding the panel also ends any running talk.
                    stopInterCom();
                }
                // Re-enables the trigger view that onAnimationStart disabled, for both directions.
                view.setEnabled(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setEnabled(false);
                if (isShow) {
                    binding.monitorControlsLayout.monitorIntercom.setBtnValue(1);
                    binding.monitorControlsLayout.flExtraFunction.setVisibility(View.VISIBLE);
                } else {
                    binding.monitorControlsLayout.monitorIntercom.setBtnValue(0);

                }
            }
        });
        va.start();
    }

    /**
     * 调整画面大小
     */
    private void changeScaleForMonitor() {

        // The space left for video is the screen height minus 340 dp; the aspect ratio is width
        // over that space, clamped to 1..4/3, and the window height is the width divided by it.
        // Example: 1080 px wide with 1300 px left gives 0.83, clamped to 1, so 1080 x 1080; with
        // 700 px left, 1.54 clamps to 4/3 and the height is 810.
        float height2 = ArmsUtils.getScreenHeight(this) - ArmsUtils.dip2px(this, 340.0F);
        float ratio = ArmsUtils.getScreenWidth(this) * 1.0f / height2;
        if (ratio < 1.0f) {
            ratio = 1.0F;
        } else if (ratio > 4.0f / 3.0f) {
            ratio = 4.0f / 3.0f;
        }
        // Fresh ConstraintLayout params are set here, so any constraints the window had before are
        // replaced along with its size.
        binding.clMonitorWndLayout.setLayoutParams(
                new ConstraintLayout.LayoutParams(ArmsUtils.getScreenWidth(this),
                        (int) (ArmsUtils.getScreenWidth(this) / ratio)));
    }


    /**
     * 修改视频画面填充方式
     */
    private void changeVideoAuto(boolean isChecked) {

        // Stored value 1 means adaptive (checked) and 0 means fill; initData reads it back with a
        // default of 1, so a device with no saved choice starts adaptive.
        SPUtil.getInstance(this).setSettingParam("full_screen_display_mode", isChecked ? 1 : 0);
        // Checked turns fill off and sets both the portrait and landscape auto buttons to 1;
        // unchecked does the opposite. changeVideoScreen then resizes the surface for the new
        // mode.
        if (isChecked) {
            isVideoFullDisplay = false;
            binding.bcMonitorViewAuto.setBtnValue(1);
            bcAutoSrc.setBtnValue(1);
        } else {
            isVideoFullDisplay = true;
            binding.bcMonitorViewAuto.setBtnValue(0);
            bcAutoSrc.setBtnValue(0);
        }
        changeVideoScreen();
    }

    /**
     * Landscape and portrait each switch the control sets before the superclass call; any other
     * orientation value leaves the current layout alone.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            quitFullScreen();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Shared handler for the portrait and landscape copies of capture, record, voice, fill-mode
     * and full-screen buttons, matched by view id. True is returned only for the full-screen
     * toggle, false for every other path.
     */
    @Override
    public boolean onButtonClick(ButtonCheck view, boolean check) {
        if (view.getId() == R.id.monitor_capture || view.getId() == R.id.monitor_snapshot_scr) {
            // Snapshot and record both need video that can be operated; otherwise the click
            // returns false and does nothing.
            if (!mPresenter.isCanOperationVideo()) {
                return false;
            }
            if (mPresenter != null) {
                mPresenter.capture();
            }
        } else if (view.getId() == R.id.monitor_montage || view.getId() == R.id.monitor_record_scr) {
            if (!mPresenter.isCanOperationVideo()) {
                return false;
            }
            if (mPresenter != null) {
                // A running recording stops only once currentRecordTime reaches 4 seconds.
                // Example: at 3 s a toast appears and recording continues; at 4 s it stops and
                // both record buttons return to 0. Starting sets both buttons to 1.
                if (mPresenter.isRecording()) {
                    if (currentRecordTime >= 4) {
                        mPresenter.stopRecord();
                        binding.monitorControlsLayout.monitorMontage.setBtnValue(0);
                        binding.monitorControlsLayoutScr.monitorRecordScr.setBtnValue(0);
                    } else {
                        ToastUtils.showShort(this, R.string.player_video_snap_camera_time);
                    }
                } else {
                    //开始录像
                    mPresenter.startRecord();
                    binding.monitorControlsLayout.monitorMontage.setBtnValue(1);
                    binding.monitorControlsLayoutScr.monitorRecordScr.setBtnValue(1);
                }
            }
        } else if (view.getId() == R.id.monitor_voice || view.getId() == R.id.monitor_voice_scr) {
            // While talking, check true means sound is on: half duplex asks in a dialog whether to
            // end the talk, and full duplex mutes the talk audio. Check false re-enables talk
            // audio in full duplex only. Without a talk, the same check toggles playback sound,
            // but only when video can be operated.
            if (mPresenter != null) {
                if (mPresenter.isTalking(0)) {
                    if (check) {
                        if (!isFullDuplex) {
                            DialogUtil dialogUtil = new DialogUtil(VIotMonitorActivity.this, getString(R.string.common_dialog_title), getString(R.string.device_close_talk_tips), false, false);
                            dialogUtil.setDialogCallback(new DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    stopInterCom();
                                }
                            });
                            dialogUtil.show();
                        } else {
                            mPresenter.closeTalkVoice();
                            binding.monitorControlsLayout.monitorVoice.setBtnValue(0);
                            binding.monitorControlsLayoutScr.monitorVoiceScr.setBtnValue(0);

                        }
                    } else {
                        if (isFullDuplex) {
                            mPresenter.openTalkVoice();
                            binding.monitorControlsLayout.monitorVoice.setBtnValue(1);
                            binding.monitorControlsLayoutScr.monitorVoiceScr.setBtnValue(1);
                        } else {
                            ToastUtils.showShort(VIotMonitorActivity.this, R.string.player_video_mute_not_support_model);
                        }
                    }
                } else {
                    if (mPresenter.isCanOperationVideo()) {
                        if (check) {
                            mPresenter.closeVoice();
                            binding.monitorControlsLayout.monitorVoice.setBtnValue(0);
                            binding.monitorControlsLayoutScr.monitorVoiceScr.setBtnValue(0);
                        } else {
                            mPresenter.openVoice();
                            binding.monitorControlsLayout.monitorVoice.setBtnValue(1);
                            binding.monitorControlsLayoutScr.monitorVoiceScr.setBtnValue(1);
                        }
                    }
                }
            }
        } else if (view.getId() == R.id.bc_monitor_view_auto || view.getId() == R.id.bc_monitor_view_auto_src) {
            // The check is passed inverted, so check true leads to fill mode and check false to
            // adaptive mode.
            changeVideoAuto(!check);
        } else if (view.getId() == R.id.bc_monitor_full || view.getId() == R.id.bc_monitor_full_src) {

            // The click requests the opposite orientation; the control sets then follow in
            // onConfigurationChanged.
            if (isScreenLandscape) {
                screenOrientationManager.portraitScreen(VIotMonitorActivity.this, true);
            } else {
                screenOrientationManager.landscapeScreen(VIotMonitorActivity.this, true);
            }
            return true;
        }
        return false;
    }

    /**
     * Registers for device pushes, then restores the voice type index saved under
     * device_voice_type_ plus the device id (default 0) into the dialog, its label and the
     * presenter. The dialog must already exist here, which initView provides. Finally it creates
     * the cloud calendar presenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DevStateNotifyManager instance = DevStateNotifyManager.getInstance(getApplication());
        devStateNotifyManager = instance;
        instance.addNotifyListener(this);

        int index =
                JLinkSPUtil.getInt("device_voice_type_" + mPresenter.getDevId(), 0);
        deviceVoiceTypeChangeDialog.setIndex(index);
        binding.monitorControlsLayout.tvChooseVoiceType.setText(deviceVoiceTypeChangeDialog.getCurrentSelect());
        mPresenter.setSpeakerType(index);

        cloudCalendarPresenter = new CloudCalendarPresenter(VIotMonitorActivity.this);
    }

    /**
     * In landscape, back returns to portrait instead of leaving; in portrait it finishes the page.
     */
    @Override
    public void onBackPressed() {

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenOrientationManager.portraitScreen(VIotMonitorActivity.this, true);

        } else {
            finish();
        }
    }

    /**
     * Looks at the cached device state: states 5, 0 or 2 log the device out, any other state puts
     * it to sleep at once, and no cached info does neither. Then it removes the push listener,
     * releases storage and the player, and posts event 5242888 with the device id on EventBus.
     */
    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            XMDevInfo devInfo = DevDataCenter.getInstance().getDevInfo(mPresenter.getDevId());
            if (devInfo != null) {
                if (devInfo.getDevState() == 5 || devInfo.getDevState() == 0 || devInfo.getDevState() == 2) {
                    mPresenter.logoutDev();
                } else {
                    IDRManager.sleepNow(this, mPresenter.getDevId());
                }
            }
        }

        if (devStateNotifyManager != null) {
            devStateNotifyManager.removeNotifyListener(this);
        }

        if (sdStorage != null) {
            sdStorage.onDestroy();
        }

        if (mPresenter != null) {
            mPresenter.releaseMonitor();
        }


        EventBus.getDefault().post(
                new MessageWrap(5242888, mPresenter.getDevId()));
        super.onDestroy();
    }

    /**
     * 停止实时对讲
     */
    private void stopInterCom() {
        // Resets the talk label for the current duplex mode. If a talk is running, it releases
        // both talk buttons, mutes talk audio and stops channel 0; otherwise it only shows both
        // voice buttons as off. It is called from onStop, panel hiding, disconnects, failures and
        // state dialogs, so it is written to handle the no-talk case.
        if (mPresenter != null) {
            if (isFullDuplex) {
                binding.monitorControlsLayout.rbMonitorTalk.setTabText(getString(R.string.device_start_duplex_intercom));
            } else {
                binding.monitorControlsLayout.rbMonitorTalk.setTabText(getString(R.string.device_monitor_intercom));
            }
            if (mPresenter.isTalking(0)) {
                //停止说话
                binding.monitorControlsLayout.rbMonitorTalk.actionCancel();
                binding.monitorControlsRightScr.monitorTalkScr.actionCancel();
                mPresenter.closeTalkVoice();
                mPresenter.stopIntercom(0);
            } else {
                binding.monitorControlsLayout.monitorVoice.setBtnValue(0);
                binding.monitorControlsLayoutScr.monitorVoiceScr.setBtnValue(0);
            }
        }
    }

    @Override
    public boolean isNeedLoginDev() {
        return true;
    }

    /**
     * Keeps the image path for sharing with flag 1 and shows it in the notice area without the
     * play overlay.
     */
    @Override
    public void onCaptureResult(String sharePath) {
        this.sharePath = sharePath;
        flag = 1;
        showOperateMsg(false,
                sharePath,
                getString(R.string.player_video_snap_picture_notice));
    }

    /**
     * Shows the message in a dialog and finishes the page when the dialog is dismissed, so any
     * error reported here ends the preview.
     */
    @Override
    public void error(String msg) {
        new DialogUtil(getActivity(), getString(R.string.common_dialog_title), msg, true, false).setDialogCallback(new DialogCallback() {
            @Override
            public void onDismiss() {
                finish();
            }
        }).show();
    }


    /**
     * Each resume asks for portrait; after the cloud web page, it also refreshes the cloud state
     * once.
     */
    @Override
    protected void onResume() {

        super.onResume();
        if (screenOrientationManager != null) {
            screenOrientationManager.portraitScreen(this, true);
        }
        if (isBackFromCloudView) {
            isBackFromCloudView = false;
            updateCloudData();
        }

    }

    /**
     * Opens cloud playback on today's date. Calendar.MONTH counts from 0, so January is sent as 0.
     */
    @Override
    public void onShowCloudCalendar(String devId, int channel, boolean isShare) {
        Calendar calendar = Calendar.getInstance();
        Intent intent = new Intent(VIotMonitorActivity.this, CloudPlayBackActivity.class);
        intent.putExtra("year", calendar.get(Calendar.YEAR));
        intent.putExtra("month", calendar.get(Calendar.MONTH));
        intent.putExtra("day", calendar.get(Calendar.DATE));
        intent.putExtra("devId", devId);
        startActivity(intent);
    }

    /**
     * Chooses the newer or older cloud web page from the H5 version check, then marks the return
     * so that onResume refreshes the cloud state.
     */
    @Override
    public void onTurnToCloudWeb(String devId, boolean jsLogin) {
        if (com.mobile.utils.XUtils.isHigherVersionForH5()) {
            startActivity(new Intent(this, CloudWebActivity.class));
        } else {
            startActivity(new Intent(this, OldCloudWebActivity.class));
        }
        isBackFromCloudView = true;
    }

    /**
     * Drag handler for the extra-function panel, active only while the panel is visible. A move
     * resizes the panel live relative to bottomFunMaxHeight. On release, more than 100 px of
     * vertical travel animates it shut, and anything less animates it back to full height.
     * Example: down at y 50, up at y 200 is 150 px, so it closes.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        System.out.println("moveY：" + event.getY());
        if (binding.monitorControlsLayout.flExtraFunction.getVisibility() == View.GONE) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                menuLayoutDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveFunBarMenuLayout(bottomFunMaxHeight, (int) (event.getY() - menuLayoutDownY));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(menuLayoutDownY - event.getY()) > 100) {
                    changeFunBarMenuLayoutHeight(binding.monitorControlsLayout.monitorIntercom, 0, binding.monitorControlsLayout.flExtraFunction.getHeight(), false);
                    isCanMoveMenuLayout = false;
                } else {
                    changeFunBarMenuLayoutHeight(binding.monitorControlsLayout.monitorIntercom, binding.monitorControlsLayout.flExtraFunction.getHeight(), bottomFunMaxHeight, true);
                }

                break;
            default:

                break;

        }

        return true;
    }

    /**
     * Maps the talk input level to four images: up to 30, 31..40, 41..50, and above 50. Example:
     * 35 gives the low-voice image and 55 the high one. The update is wrapped in runOnUiThread so
     * it runs correctly from any calling thread.
     */
    @Override
    public void onChangeVolumeGif(double volume) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (volume <= 30) {
                    binding.monitorControlsLayout.ivTalkTips.setImageResource(R.drawable.ic_talk_no_voice);
                } else if (volume <= 40) {
                    binding.monitorControlsLayout.ivTalkTips.setImageResource(R.drawable.ic_talk_low_voice);
                } else if (volume <= 50) {
                    binding.monitorControlsLayout.ivTalkTips.setImageResource(R.drawable.ic_talk_middle_voice);
                } else {
                    binding.monitorControlsLayout.ivTalkTips.setImageResource(R.drawable.ic_talk_high_voice);
                }
            }
        });
        LogUtils.debugInfo("[APP_UI]->", "当前分贝为：" + volume);
    }

    /**
     * Opens the function panel on the first window focus only, by way of isFirstCreate.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isFirstCreate) {
            showFunBarMenuLayout(true);

            isFirstCreate = false;
        }
    }

    /**
     * Only a failed login is shown, as a long toast; success needs no change here.
     */
    @Override
    public void onLoginResult(boolean success, String message) {
        if (!success) {
            ToastUtils.showLong(this, message);
        }
    }

    /**
     * 样式变化的时候显示的
     */
    @Override
    public void changeVideoScreen() {
        // Landscape sizes the window as the screen height by the screen width. Portrait sizes it
        // with changeScaleForMonitor for fish-eye devices, or as a fixed 4:3 window otherwise. In
        // fill mode the surface matches the window. In adaptive mode the presenter gets the video
        // scale and a target width: height times scale when the window is wider than the video,
        // otherwise the window width.
        if (mPresenter != null) {
            ViewGroup.LayoutParams clWndLayoutLayoutParams = binding.clMonitorWndLayout.getLayoutParams();

            if (isScreenLandscape) {

                ViewGroup.LayoutParams flMonitorSurfaceLayoutParams = binding.flMonitorSurface.getLayoutParams();

                clWndLayoutLayoutParams.width = mScreenHeight;
                clWndLayoutLayoutParams.height = mScreenWidth;
                if (isVideoFullDisplay) {
                    flMonitorSurfaceLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    flMonitorSurfaceLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    if (mPresenter != null) {
                        mPresenter.setFullScreen(true);
                    }
                } else {
                    // Example: a 2340 x 1080 window (ratio 2.17) with a video scale of 16/9 (1.78)
                    // is wider than the video, so the target width is 1080 x 1.78 = 1920.
                    if ((clWndLayoutLayoutParams.width * 1.0f / clWndLayoutLayoutParams.height) > mPresenter.getVideoScale()) {
                        if (mPresenter != null) {
                            mPresenter.changeVideoRatio(mPresenter.getVideoScale(), (int) (clWndLayoutLayoutParams.height * mPresenter.getVideoScale()));
                        }
                    } else {
                        if (mPresenter != null) {
                            mPresenter.changeVideoRatio(mPresenter.getVideoScale(), clWndLayoutLayoutParams.width);
                        }
                    }
                }

                binding.flMonitorSurface.requestLayout();
            } else {
                ViewGroup.LayoutParams flMonitorSurfaceLayoutParams = binding.flMonitorSurface.getLayoutParams();

                // For fish-eye devices the window is sized from the remaining screen space instead
                // of a fixed 4:3 shape.
                if (mPresenter.isFish()) {
                    changeScaleForMonitor();
                } else {
                    clWndLayoutLayoutParams.width = mScreenWidth;
                    // A 4:3 window: 1080 px wide gives 810 px high.
                    clWndLayoutLayoutParams.height = (int) (mScreenWidth / (4f / 3f));
                }

                if (isVideoFullDisplay) {
                    flMonitorSurfaceLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    flMonitorSurfaceLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    if (mPresenter != null) {
                        mPresenter.setFullScreen(true);
                    }
                } else {
                    if ((clWndLayoutLayoutParams.width * 1.0f / clWndLayoutLayoutParams.height) > mPresenter.getVideoScale()) {
                        if (mPresenter != null) {
                            mPresenter.changeVideoRatio(mPresenter.getVideoScale(), (int) (clWndLayoutLayoutParams.height * mPresenter.getVideoScale()));
                        }
                    } else {
                        if (mPresenter != null) {
                            mPresenter.changeVideoRatio(mPresenter.getVideoScale(), clWndLayoutLayoutParams.width);
                        }
                    }
                }
                binding.flMonitorSurface.requestLayout();
            }

        }
        binding.clMonitorWndLayout.requestLayout();
    }

    @Override
    public void onStopPlay() {
    }

    /**
     * Success is ignored. On failure, loading is cleared, the message is shown, and any recording
     * is stopped, with both record buttons reset and the timer text zeroed and hidden.
     */
    @Override
    public void onPlayState(boolean playResult, String message, int errorId) {
        if (!playResult) {
            hideLoading();
            new DialogUtil(this, getString(R.string.common_dialog_title), message, true, false).show();
            if (mPresenter != null) {
                mPresenter.stopRecord();
                //关闭录像按钮
                binding.monitorControlsLayout.monitorMontage.setBtnValue(0);
                binding.monitorControlsLayoutScr.monitorRecordScr.setBtnValue(0);
                binding.tvRecordTime.setText(TimeUtils.formatTimes(0));
                binding.tvRecordTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the rate text, then posts a layout request to run after the current frame.
     */
    @Override
    public void onShowRate(String rate) {
        binding.tvRate.setText(rate);
        binding.tvRate.post(() -> {
            binding.tvRate.requestLayout();
        });
    }

    /**
     * In half duplex only OPEN_VOICE_TYPE results count. A non-negative code means the device is
     * now heard: the level image gives way to the device animation, both sound buttons show on,
     * and the label returns to the start text. A negative code ends the talk and shows the code in
     * a dialog. In full duplex any result shows both voice buttons on with their talking images.
     */
    @Override
    public void onVoiceOperateResult(int resultType, int resultCode) {
        if (!isFullDuplex) {
            if (resultType == OPEN_VOICE_TYPE) {
                if (resultCode >= 0) {
                    LogUtils.debugInfo("[APP_UI]->", "松开按钮，等待设备声音");
                    if (mPresenter != null && mPresenter.getDeviceResp() != null) {
                        binding.monitorControlsLayout.talkButtonGif.setIvDevBody(mPresenter.getDeviceResp().getDevicePic());
                        binding.monitorControlsLayout.talkButtonGif.requestLayout();
                    }
                    binding.monitorControlsLayout.ivTalkTips.setVisibility(View.GONE);
                    binding.monitorControlsLayout.talkButtonGif.setVisibility(View.VISIBLE);
                    showTalkTips(getString(R.string.device_receive_voice_from_device));
                    binding.monitorControlsLayout.monitorVoice.setBtnValue(OPEN_VOICE_TYPE);
                    binding.monitorControlsLayoutScr.monitorVoiceScr.setBtnValue(OPEN_VOICE_TYPE);
                    binding.monitorControlsLayout.rbMonitorTalk.setTabText(getString(R.string.device_monitor_intercom));
                } else {
                    stopInterCom();
                    String errorMsg = getString(R.string.common_dialog_title);
                    DialogUtil dialogUtil = new DialogUtil(this, errorMsg, getString(R.string.sdk_mnetsdk_talk_receiver_error) + "errorId:" + resultCode, true, true);
                    dialogUtil.show();
                }
            }
        } else {
            if (mPresenter != null) {
                binding.monitorControlsLayout.monitorVoice.setBtnValue(OPEN_VOICE_TYPE);
                binding.monitorControlsLayoutScr.monitorVoiceScr.setBtnValue(OPEN_VOICE_TYPE);

                binding.monitorControlsLayout.monitorVoice.setNormalBg(R.drawable.aud_silent_talking);
                binding.monitorControlsLayout.monitorVoice.setSelectedBg(R.drawable.aud_nor_talking);
                binding.monitorControlsLayoutScr.monitorVoiceScr.setNormalBg(R.drawable.aud_silent_talking);
                binding.monitorControlsLayoutScr.monitorVoiceScr.setSelectedBg(R.drawable.aud_nor_talking);
            }

        }
    }

    /**
     * 初始化设备配置
     *
     * @param result
     */
    @Override
    public void initDevConfigResult(List<PropValueListResp> result) {
        // Loading is hidden before the empty check, so a null or empty list still ends the
        // spinner, then returns without touching the config.
        hideLoading();
        if (result == null || result.isEmpty()) {
            return;
        }
        // Each property code sets one flag. The stream, SD card, microphone and speaker flags are
        // only ever set, never cleared, so a later call can add features but not remove them;
        // duplex takes the last of fullDuplex or halfDuplex seen.
        for (int i = 0; i < result.size(); i++) {
            PropValueListResp propValueListResp = result.get(i);
            if (StringUtils.contrast(propValueListResp.getPropCode(), "mainStream")) {
                if (streamType == 1) {
                    streamType = 2;
                } else if (streamType == -1) {
                    streamType = 0;
                }
            } else if (StringUtils.contrast(propValueListResp.getPropCode(), "extraStream")) {
                if (streamType == 0) {
                    streamType = 2;
                } else if (streamType == -1) {
                    streamType = 1;
                }
            } else if (StringUtils.contrast(propValueListResp.getPropCode(), "fullDuplex")) {
                // fullDuplex turns off the up gesture on both talk buttons and sets the
                // start-duplex label; halfDuplex turns the gesture on and sets the plain intercom
                // label.
                isFullDuplex = true;
                this.binding.monitorControlsLayout.rbMonitorTalk.setTabText(getString(R.string.device_start_duplex_intercom));
                this.binding.monitorControlsLayout.rbMonitorTalk.setUpGestureEnable(false);
                this.binding.monitorControlsRightScr.monitorTalkScr.setUpGestureEnable(false);
            } else if (StringUtils.contrast(propValueListResp.getPropCode(), "halfDuplex")) {
                isFullDuplex = false;
                this.binding.monitorControlsLayout.rbMonitorTalk.setTabText(getString(R.string.device_monitor_intercom));
                this.binding.monitorControlsLayout.rbMonitorTalk.setUpGestureEnable(true);
                this.binding.monitorControlsRightScr.monitorTalkScr.setUpGestureEnable(true);
            } else if (StringUtils.contrast(propValueListResp.getPropCode(), "sdCard")) {
                isShowSDcard = true;
            } else if (StringUtils.contrast(propValueListResp.getPropCode(), "nonMic")) {
                isNonMic = true;
            } else if (StringUtils.contrast(propValueListResp.getPropCode(), DevPropEnum.NON_SPEAKER.getProp())) {
                isNonSpeaker = true;
            } else if (StringUtils.contrast(propValueListResp.getPropCode(), DevPropEnum.DEV_SPEAKER.getProp())) {
                isDevSpeaker = true;
            }
        }
        // Applies the collected flags to the buttons and asks the presenter for status values.
        changeDevConfig();

    }

    /**
     * Shows a toast, then does the same reset as a failed start: stop the talk, release both talk
     * buttons, and restore the idle voice images.
     */
    @Override
    public void onTalkDisconnect() {
        ToastUtils.showLong(VIotMonitorActivity.this, R.string.sdk_mnetsdk_talk_disconnect);
        stopInterCom();
        binding.monitorControlsLayout.rbMonitorTalk.actionCancel();
        binding.monitorControlsRightScr.monitorTalkScr.actionCancel();
        binding.monitorControlsLayout.monitorVoice.setNormalBg(R.drawable.aud_silent);
        binding.monitorControlsLayout.monitorVoice.setSelectedBg(R.drawable.aud_nor);
        binding.monitorControlsLayoutScr.monitorVoiceScr.setNormalBg(R.drawable.aud_silent);
        binding.monitorControlsLayoutScr.monitorVoiceScr.setSelectedBg(R.drawable.aud_nor);
    }

    /**
     * Code -400012 gets its own dialog; any other negative code shows its value. Both release the
     * buttons, restore the idle images and stop the talk. On success in half duplex, a still-held
     * talk button closes local sound, shows the speaking tip and posts message 1 after 5 s; if
     * already released, the talk goes straight to hearing.
     */
    @Override
    public void onStartTalkResult(int resultType) {
        if (resultType == -400012) {
            //不支持对讲
            new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.sdk_mnetsdk_talk_not_start), true, false).show();
            binding.monitorControlsLayout.rbMonitorTalk.actionCancel();
            binding.monitorControlsRightScr.monitorTalkScr.actionCancel();
            binding.monitorControlsLayout.monitorVoice.setNormalBg(R.drawable.aud_silent);
            binding.monitorControlsLayout.monitorVoice.setSelectedBg(R.drawable.aud_nor);
            binding.monitorControlsLayoutScr.monitorVoiceScr.setNormalBg(R.drawable.aud_silent);
            binding.monitorControlsLayoutScr.monitorVoiceScr.setSelectedBg(R.drawable.aud_nor);
            stopInterCom();
        } else if (resultType < 0) {
            String errorMsg = getString(R.string.common_dialog_title);
            DialogUtil dialogUtil = new DialogUtil(this, errorMsg, getString(R.string.sdk_mnetsdk_start_talk_error) + ":" + resultType, true, false);
            dialogUtil.show();
            binding.monitorControlsLayout.rbMonitorTalk.actionCancel();
            binding.monitorControlsRightScr.monitorTalkScr.actionCancel();
            binding.monitorControlsLayout.monitorVoice.setNormalBg(R.drawable.aud_silent);
            binding.monitorControlsLayout.monitorVoice.setSelectedBg(R.drawable.aud_nor);
            binding.monitorControlsLayoutScr.monitorVoiceScr.setNormalBg(R.drawable.aud_silent);
            binding.monitorControlsLayoutScr.monitorVoiceScr.setSelectedBg(R.drawable.aud_nor);
            stopInterCom();
        } else {
            //不支持全双工
            if (!isFullDuplex) {
                if (binding.monitorControlsLayout.rbMonitorTalk.isPressed() || binding.monitorControlsRightScr.monitorTalkScr.isPressed()) {
                    if (mPresenter != null) {
                        mPresenter.closeVoice();
                    }
                    showTalkTips(getString(R.string.device_talk_start_tips));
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

    /**
     * Shows loading when the page comes back to the front; it stays up until something calls
     * hideLoading, such as initDevConfigResult or a failed onPlayState.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        showLoading();
    }

    /**
     * Leaving the page ends the talk, finishes any recording and resets its buttons and timer,
     * then stops playback. Logging out or putting the device to sleep waits for onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //关闭实时对讲
        stopInterCom();
        if (mPresenter != null) {
            if (mPresenter.isRecording()) {
                mPresenter.stopRecord();
                //关闭录像按钮
                binding.monitorControlsLayout.monitorMontage.setBtnValue(0);
                binding.monitorControlsLayoutScr.monitorRecordScr.setBtnValue(0);
                binding.tvRecordTime.setText(TimeUtils.formatTimes(0));
                binding.tvRecordTime.setVisibility(View.GONE);
            }

            mPresenter.stopPlay();
        }

    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void onDevErrorState(String devId, String state, Object ver, JSONObject body) {

    }

    /**
     * Only pushes for this device are handled, on the UI thread. ver is used as the state string
     * and matched against DevStateEnum. The first match updates the cached state, may show an
     * abnormal-state dialog that also ends the talk, turns reconnect off when preparing to sleep,
     * stops playback and logs out on light or deep sleep, then stops recording.
     */
    @Override
    public void onDevSleepState(String devId, Object ver, JSONObject body) {

        if (devId != null && StringUtils.contrast(devId, mPresenter.getDevId())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String powerMode = null;
                    if (ver instanceof String) {
                        powerMode = (String) ver;
                    }
                    XMDevInfo devInfo = DevDataCenter.getInstance().getDevInfo(devId);
                    for (DevStateEnum devStateEnum : DevStateEnum.values()) {
                        if (StringUtils.contrast(devStateEnum.getDevState(), powerMode)) {
                            int devStateType = devStateEnum.getDevStateType();
                            if (devInfo != null) {
                                devInfo.setDevState(devStateType);
                            }
                            //状态异常弹框时停止对讲
                            if (showDevStateAbnormalDlg(devStateType)) {
                                stopInterCom();
                            }
                            if (devStateType == DevStateEnum.PREPARE_SLEEP.getDevStateType()) {
                                //准备休眠的时候，不要重连
                                FunSDK.DevIsReconnectEnable(devId, false);
                            }

                            if (devStateType == DevStateEnum.LIGHT_SLEEP.getDevStateType() || devStateType == DevStateEnum.DEEP_SLEEP.getDevStateType()) {
                                if (mPresenter != null) {
                                    mPresenter.stopPlay();
                                    mPresenter.logoutDev();
                                }
                            }
                            // Runs for every matched state, including those that keep the stream
                            // playing, so any state push for this device ends a recording.
                            if (mPresenter != null) {
                                mPresenter.stopRecord();
                                //关闭录像按钮
                                binding.tvRecordTime.setVisibility(View.GONE);
                                binding.tvRecordTime.setText(TimeUtils.formatTimes(0));

                                binding.monitorControlsLayout.monitorMontage.setBtnValue(0);
                                binding.monitorControlsLayoutScr.monitorRecordScr.setBtnValue(0);
                            }
                            break;
                        }
                    }

                }
            });
        }
    }

    /**
     * Battery pushes need an Integer ver: they show the battery view and percent, cache the value
     * if the device is known locally, set the charging look from currentPowerMode, and may show
     * the low-power toast. Power mode pushes act only when the string changes: Socket shows
     * charging and Battery hides it; any other value is stored without a visible change.
     */
    @Override
    public void onDevFunState(String devId, String eventId, Object ver, JSONObject body) {
        if (devId != null && StringUtils.contrast(devId, mPresenter.getDevId())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (StringUtils.contrast(eventId, DevFunStatus.BATTERY_POWER.getEventId())) {
                        if (ver instanceof Integer) {
                            int value = JsonUtils.objToInt(ver);
                            if (batteryView.getVisibility() != View.VISIBLE) {
                                batteryView.setVisibility(View.VISIBLE);
                            }
                            batteryView.setPercent(value);
                            showBatteryPercent(value);
                            if (LocalDataManager.getInstance().getDevInfo(devId) != null) {
                                LocalDataManager.getInstance().setPropValue(devId, eventId, ver);
                            }
                            if (StringUtils.contrast(currentPowerMode, DevChargeEnum.SOCKET.getChargeMode())) {
                                //正在充电
                                ivCharging.setVisibility(View.VISIBLE);
                                batteryView.setCharging(true);
                            } else {
                                ivCharging.setVisibility(View.GONE);
                                batteryView.setCharging(false);
                            }
                            // The toast needs 20% or less, a battery state below 1, and no earlier
                            // toast. Example: 15% shows it once; a later 10% does not, because the
                            // flag stays set for the life of the page.
                            if (value <= 20 && batteryView.getBatteryState() < 1 && !isAlreadyShowLowPowerTips) {
                                ToastUtils.showShort(VIotMonitorActivity.this, R.string.device_idr_low_power_tips);
                                isAlreadyShowLowPowerTips = true;
                            }
                        }

                    } else if (StringUtils.contrast(eventId, DevFunStatus.POWER_MODE.getEventId())) {
                        // The current percent is set again after setCharging so the battery view
                        // redraws with the new charging look.
                        if (ver instanceof String) {
                            if (!TextUtils.equals(ver.toString(), currentPowerMode)) {
                                currentPowerMode = JsonUtils.objToString(ver);
                                if (TextUtils.equals("Socket", ver.toString())) {
                                    batteryView.setCharging(true);
                                    batteryView.setPercent(batteryView.getPercent());
                                    ivCharging.setVisibility(View.VISIBLE);
                                } else if (TextUtils.equals("Battery", ver.toString())) {
                                    batteryView.setCharging(false);
                                    batteryView.setPercent(batteryView.getPercent());
                                    ivCharging.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                }
            });
        }
    }

    /**
     * Code 5242882 carries a String that goes to both title bars through setTitle; a null message
     * and any other code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusUpdateDev(MessageWrap wrap) {
        //设备名称更新
        if (wrap.requestCode == 5242882) {
            String message = (String) wrap.message;
            if (message != null) {
                setTitle(message);
            }
        }
    }

    /**
     * 需要在主线程操作
     *
     * @param batteryPercent
     */
    public void showBatteryPercent(int batteryPercent) {
        // 20% or less is shown in red, anything higher in the makingrecord_qing color. Example: 20
        // is red and 21 is not.
        if (batteryPercent <= 20) {
            binding.tvBattery.setTextColor(Color.RED);
        } else {
            binding.tvBattery.setTextColor(getResources().getColor(R.color.makingrecord_qing));
        }

        binding.tvBattery.setText(batteryPercent + "%");
        binding.tvBattery.post(() -> {
            binding.tvBattery.requestLayout();
        });

    }

    /**
     * Sets up the orientation manager and the settings button, which ignores fast double clicks,
     * then the title and talk animation image from local device info. It restores the fill mode,
     * using bcAutoSrc that initView assigns, sizes the video, refreshes cloud data, binds the
     * player to the surface, and loads device properties.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        screenOrientationManager = ScreenOrientationManager.getInstance();

        xTitleBar.setViewVisibility(XTitleBar.ViewName.mRightIv, View.VISIBLE);
        xTitleBar.setRightBtnResource(R.drawable.ic_common_settings, R.drawable.monitor_set_selector);
        xTitleBar.setRightIvClick(new XTitleBar.OnRightClickListener() {

            @Override
            public void onRightClick() {
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                navigator(VIotMonitorSettingActivity.class, false, mPresenter.getDevId());
            }
        });
        GroupDeviceListResp devInfo = LocalDataManager.getInstance().getDevInfo(mPresenter.getDevId());
        if (devInfo != null) {
            setTitle(devInfo.getDeviceName());
            binding.monitorControlsLayout.talkButtonGif.setIvDevBody(devInfo.getDevicePic());
        }

        binding.monitorControlsLayout.talkButtonGif.requestLayout();
        binding.monitorControlsLayout.talkButtonGif.setGifBackGround(R.mipmap.ic_talk_receiver);


        binding.monitorTitleFull.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                onBackPressed();
            }
        });


        //保存的填充方式 0 表示全屏填充
        isVideoFullDisplay = SPUtil.getInstance(this).getSettingParam("full_screen_display_mode", 1) == 0;
        binding.bcMonitorViewAuto.setBtnValue(isVideoFullDisplay ? 0 : 1);
        bcAutoSrc.setBtnValue(isVideoFullDisplay ? 0 : 1);
        changeVideoScreen();

        updateCloudData();
        //视频播放window
        mPresenter.initMediaPlayer(binding.flMonitorSurface);


        // Cached product abilities go through the same initDevConfigResult path as a fetched
        // result; only a cache miss asks the presenter to fetch.
        if (mPresenter != null && mPresenter.getDeviceResp() != null) {
            BasePageResp pageResp = LocalDataManager.getInstance().getAbilityByPidFromLocal(mPresenter.getDeviceResp().getPid());
            if (pageResp != null) {
                //本地存在能力
                initDevConfigResult(pageResp.data);
            } else {
                mPresenter.initDevConfig();
            }
        }

    }

    /**
     * Asks asynchronously for the device's xmc.service abilities. On a non-null result,
     * isSupportCloud needs both the xmc.css.vid.support flag and the cloud video viewing
     * permission, and the cloud playback entry shows the storage state derived from the same map.
     * A null result leaves everything unchanged.
     */
    private void updateCloudData() {
        //异步更新云存储状态

        SysAbilityManager.getInstance().isSupports(this, mPresenter.getDevId(), false, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> data, boolean isChannelAbility) {
                if (data != null) {
                    DataCenter dataCenter = DataCenter.getInstance();
                    boolean support = dataCenter.hasPermissionViewCloudWeb(mPresenter.getDevId());
                    support = dataCenter.hasPermissionViewCloudVideo(mPresenter.getDevId());
                    boolean cloudSupport = false;
                    if (data.containsKey("xmc.css.vid.support")) {
                        cloudSupport = (boolean) data.get("xmc.css.vid.support");
                    }
                    int cloudState = SysAbilityManager.getInstance().getDevCloudStorageState(data);
                    isSupportCloud = cloudSupport && support;
                    binding.lsiCloudPlayback.setCloudState(cloudState);
                }
            }
        }, "xmc.service");
    }

    /**
     * Keeps the screen on and shows the page over the lock screen, creates the voice type dialog,
     * and wires the controls. Most ButtonCheck views share this activity's onButtonClick, both
     * talk buttons share mIntercomTouchLs, and the panel uses this activity's onTouch. It also
     * looks up the landscape buttons inside monitorTitleFull and the battery and SD views.
     */
    @Override
    public void initView() {
        isFirstCreate = true;
        autoHideManager = new AutoHideManager();
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        deviceVoiceTypeChangeDialog = new DeviceVoiceTypeChangeDialog(this);


        binding.monitorControlsLayout.monitorIntercom.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
            @Override
            public boolean onButtonClick(ButtonCheck button, boolean check) {
                // Clicking the intercom button opens the panel when check is false and closes it
                // when true.
                showFunBarMenuLayout(!check);

                return false;
            }
        });

        deviceVoiceTypeChangeDialog.setItemClickListener(new DeviceVoiceTypeChangeDialog.ItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // The choice is saved per device under the same key that onCreate reads, so it is
                // restored the next time this page opens for that device.
                JLinkSPUtil.putInt("device_voice_type_" + mPresenter.getDevId(), position);
                mPresenter.setSpeakerType(position);
                binding.monitorControlsLayout.tvChooseVoiceType.setText(deviceVoiceTypeChangeDialog.getCurrentSelect());
            }
        });
        binding.monitorControlsLayout.tvCloudPlayback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFunBarMenuLayout(false);
            }
        });

        // Both talk buttons get one listener, which is why every talk state change updates both of
        // them.
        binding.monitorControlsLayout.rbMonitorTalk.setOnTouchListener(mIntercomTouchLs);
        binding.monitorControlsRightScr.monitorTalkScr.setOnTouchListener(mIntercomTouchLs);
        binding.monitorControlsLayout.monitorCapture.setOnButtonClick(this);
        binding.monitorControlsRightScr.monitorSnapshotScr.setOnButtonClick(this);
        binding.monitorControlsLayout.monitorMontage.setOnButtonClick(this);
        binding.monitorControlsLayoutScr.monitorRecordScr.setOnButtonClick(this);
        binding.monitorControlsLayout.monitorVoice.setOnButtonClick(this);
        binding.monitorControlsLayoutScr.monitorVoiceScr.setOnButtonClick(this);
        binding.monitorControlsLayout.flExtraFunction.setOnTouchListener(this);
        binding.llShowNoticeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag chooses picture sharing (1) or video sharing (2) of sharePath; a null path
                // gives a toast, and flag 0 makes the click do nothing.
                if (flag == 1) {
                    if (sharePath != null) {
                        ShareToPlatform instance = ShareToPlatform.getInstance(VIotMonitorActivity.this);
                        instance.sharePicture(sharePath);
                    } else {
                        ToastUtils.showShort(VIotMonitorActivity.this, R.string.device_share_picture_empty);
                    }
                }
                if (flag == 2) {
                    if (sharePath != null) {
                        ShareToPlatform instance1 = ShareToPlatform.getInstance(VIotMonitorActivity.this);
                        instance1.shareVideo(sharePath);
                    } else {
                        ToastUtils.showShort(VIotMonitorActivity.this, R.string.device_share_video_empty);
                    }
                }
            }
        });


        binding.monitorControlsLayout.monitorStreamType.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {

            @Override
            public boolean onButtonClick(ButtonCheck button, boolean check) {
                if (mPresenter != null) {
                    // The inverted check is passed to changeVideoStream, and the click is reported
                    // as handled.
                    mPresenter.changeVideoStream(!check);
                }
                return true;
            }
        });


        binding.bcMonitorViewAuto.setOnButtonClick(this);
        bcAutoSrc = (ButtonCheck) binding.monitorTitleFull.findViewById(R.id.bc_monitor_view_auto_src);
        bcAutoSrc.setOnButtonClick(this);

        binding.bcMonitorFull.setOnButtonClick(this);
        bcFullSrc = (ButtonCheck) binding.monitorTitleFull.findViewById(R.id.bc_monitor_full_src);
        bcFullSrc.setOnButtonClick(this);

        ivSettingSrc = binding.monitorTitleFull.findViewById(R.id.iv_monitor_title_bar_set);
        ivSettingSrc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator(VIotMonitorSettingActivity.class, false, mPresenter.getDevId());
            }
        });


        // batteryView and ivCharging are read by every battery callback, so those callbacks rely
        // on this lookup having run.
        tvSD = findViewById(R.id.txtSD);
        batteryView = findViewById(R.id.batteryView);
        ivCharging = findViewById(R.id.iv_charging);
        binding.monitorControlsLayout.tvChooseVoiceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // 以声音类型选择控件为目标显示
                new XPopup.Builder(VIotMonitorActivity.this).atView(binding.monitorControlsLayout.tvChooseVoiceType).setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {

                    }

                    @Override
                    public void beforeShow(BasePopupView popupView) {
                        // Before the popup shows, its content height is limited to one fifth of
                        // the screen. Example: on a 2400 px screen a 700 px list becomes 480 px,
                        // while a 300 px list stays 300 px.
                        int dialogHeight = deviceVoiceTypeChangeDialog.getDialogHeight();
                        int maxDialogHeight = ArmsUtils.getScreenHeight(VIotMonitorActivity.this) / 5;
                        int height = Math.min(dialogHeight, maxDialogHeight);
                        if (popupView == null || popupView.getPopupContentView() == null) {
                            return;
                        }
                        ViewGroup.LayoutParams attrs = popupView.getPopupContentView().getLayoutParams();
                        if (attrs == null) {
                            return;
                        }
                        attrs.height = height;
                        popupView.getPopupContentView().setLayoutParams(attrs);
                        popupView.getPopupContentView().requestLayout();

                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                        deviceVoiceTypeChangeDialog.moveCurItem();
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {
                        return false;
                    }

                    @Override
                    public void onDrag(BasePopupView popupView, int value, float percentDragFromTop, boolean downOrUp) {

                    }

                    @Override
                    public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                    }

                    @Override
                    public void onClickOutside(BasePopupView popupView) {

                    }


                    @Override
                    public void beforeDismiss(BasePopupView popupView) {
                        // setCompoundDrawables draws with the drawable's own bounds, so the bounds
                        // are set to its minimum size first; the arrow points down on dismiss and
                        // up when the popup opens.
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        binding.monitorControlsLayout.tvChooseVoiceType.setCompoundDrawables(null, null, drawable, null);
                    }
                })
                        .asCustom(deviceVoiceTypeChangeDialog).show();
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.monitorControlsLayout.tvChooseVoiceType.setCompoundDrawables(null, null, drawable, null);
            }
        });
        binding.lsiCloudPlayback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cloud support check runs only with a device id.
                if (mPresenter != null && mPresenter.getDevId() != null) {
                    cloudCalendarPresenter.checkSupportCloud(VIotMonitorActivity.this, mPresenter.getDevId(), 1, -1);
                }
            }
        });


        // Only the single tap is used: in landscape it shows or hides the controls under
        // auto-hide; in portrait it does nothing.
        this.binding.flMonitorSurface.setOnViewSimpleGestureListener(new MultiWinView.OnViewSimpleGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(View view, MotionEvent e) {
                if (autoHideManager != null && isScreenLandscape) {
                    if (autoHideManager.isVisible()) {
                        autoHideManager.hide();
                    } else {
                        autoHideManager.show();
                    }
                }
                return false;
            }

            @Override
            public void onLongPress(View view, MotionEvent e) {

            }

            @Override
            public boolean onDoubleTap(View view, MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(View view, MotionEvent e) {
                return false;
            }

            @Override
            public boolean onSingleTapUp(View view, MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDown(View view, MotionEvent e) {
                return false;
            }

            @Override
            public boolean onFling(View view, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onScroll(View view, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public boolean onTouchEvent(View view, MotionEvent event) {
                return false;
            }

            @Override
            public boolean isNeedInterceptTouchEvent(View view) {

                return false;
            }
        });

        // Opens the device message page with the group id, single-device mode and the device
        // record; without a device record the click does nothing.
        binding.lsiCloudMsg.setOnClickListener(v -> {
            if (mPresenter != null) {
                GroupDeviceListResp deviceResp = mPresenter.getDeviceResp();
                if (deviceResp != null) {
                    ARouter.getInstance().build("/dev/message/index")
                            .withString("groupId", deviceResp.userGroupId)
                            .withBoolean("singleDev", true)
                            .withSerializable("device", deviceResp)
                            .navigation();
                }
            }
        });

        // The landscape title bar is under auto-hide from the start; setFullScreen adds the
        // landscape control groups and quitFullScreen removes them.
        autoHideManager.addView(binding.monitorTitleFull);
    }

    /**
     * 配置横屏功能
     */
    private void setFullScreen() {
        // Switches to landscape: swaps the title bars, hides portrait-only functions, resizes the
        // video, sets the window full screen, and puts both landscape control groups under
        // auto-hide, shown at once.
        isScreenLandscape = true;
        xTitleBar.setVisibility(View.GONE);
        binding.monitorTitleFull.setVisibility(View.VISIBLE);
        // The landscape title bar gets half the status bar height as top padding.
        binding.monitorTitleFull.setPadding(0, XUtils.getStatusBarHeight(this) / 2, 0, 0);
        binding.llSplitFun.setVisibility(View.GONE);
        changeVideoScreen();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        autoHideManager.addView(binding.monitorControlsLayoutScr.getRoot());
        autoHideManager.addView(binding.monitorControlsRightScr.getRoot());
        autoHideManager.setAutoHide(true);
        autoHideManager.show();
    }

    /**
     * 配置竖屏功能
     */
    private void quitFullScreen() {
        // Reverses setFullScreen. Auto-hide is turned off and hide() runs while the landscape
        // groups are still registered, before they are removed.
        isScreenLandscape = false;
        xTitleBar.setVisibility(View.VISIBLE);
        binding.monitorTitleFull.setVisibility(View.GONE);
        binding.llSplitFun.setVisibility(View.VISIBLE);
        changeVideoScreen();
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // FLAG_FULLSCREEN is cleared by masking it out of the window attributes and writing them
        // back.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        autoHideManager.setAutoHide(false);
        autoHideManager.hide();
        autoHideManager.removeView(binding.monitorControlsLayoutScr.getRoot());
        autoHideManager.removeView(binding.monitorControlsRightScr.getRoot());
    }

    /**
     * Returns the default title and also puts it on the landscape title bar, so both bars start
     * with the same text.
     */
    @NonNull
    @Override
    public String useTitle() {
        String title = getString(R.string.device_monitor_title);
        binding.monitorTitleFull.setTitleText(title);

        return title;
    }

    /**
     * Every non-null title is copied to the landscape bar; a null title only reaches the
     * superclass.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (title != null) {
            binding.monitorTitleFull.setTitleText(title.toString());
        }
    }

    /**
     * A negative volume hides the battery view. Otherwise the charging look follows the power
     * mode, the percent and text are set, and the one-time low-power toast follows the same rule
     * as battery pushes.
     */
    @Override
    public void onShowBatteryInfo(int batteryVolume, String powerMode, int chargeMode) {
        this.currentPowerMode = powerMode;
        if (batteryVolume >= 0) {
            batteryView.setVisibility(View.VISIBLE);
            if (StringUtils.contrast(currentPowerMode, DevChargeEnum.SOCKET.getChargeMode())) {
                //正在充电
                batteryView.setCharging(true);
                ivCharging.setVisibility(View.VISIBLE);
            } else {
                batteryView.setCharging(false);
                ivCharging.setVisibility(View.GONE);
            }
            batteryView.setPercent(batteryVolume);
            showBatteryPercent(batteryVolume);
            if (batteryVolume <= 20 && batteryView.getBatteryState() < 1 && !isAlreadyShowLowPowerTips) {
                ToastUtils.showShort(this, R.string.device_idr_low_power_tips);
                isAlreadyShowLowPowerTips = true;
            }

        } else {
            batteryView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据设备能力刷新码流、对讲和声音按钮
     */
    public void changeDevConfig() {
        // Streams are left alone until a stream property has been seen; -1 means none was.
        if (streamType != -1) {
            // Values 0 or 1 mean the device reports a single stream. The switch button is hidden
            // and held at that stream's value, and the presenter is moved onto that stream.
            if (streamType != 2) {
                //只支持一种码流，那么就不显示码流切换按钮
                binding.monitorControlsLayout.monitorStreamType.setVisibility(View.GONE);
                boolean isMainOnly = streamType == 0;
                binding.monitorControlsLayout.monitorStreamType.setBtnValue(isMainOnly ? 1 : 0);
                // Main-only sets the hidden button to 1 and calls changeVideoStream(true) only if
                // getStreamType() also returns 1. Extra-only sets 0 and calls
                // changeVideoStream(false) only if getStreamType() returns 0.
                if (mPresenter != null && mPresenter.getStreamType() == (isMainOnly ? 1 : 0)) {
                    mPresenter.changeVideoStream(isMainOnly);
                }
            } else {
                //主辅码流都支持，显示码流切换按钮
                binding.monitorControlsLayout.monitorStreamType.setVisibility(View.VISIBLE);
                // With both streams, the button is shown at 0, and changeVideoStream(false) runs
                // only if getStreamType() returns 0.
                binding.monitorControlsLayout.monitorStreamType.setBtnValue(0);
                if (mPresenter != null && mPresenter.getStreamType() == 0) {
                    mPresenter.changeVideoStream(false);
                }
            }

        }
        if (isNonMic) {
            binding.monitorControlsLayout.rbMonitorTalk.setVisibility(View.GONE);
            binding.monitorControlsRightScr.monitorTalkScr.setVisibility(View.GONE);
        } else {
            binding.monitorControlsLayout.rbMonitorTalk.setVisibility(View.VISIBLE);
            binding.monitorControlsRightScr.monitorTalkScr.setVisibility(View.VISIBLE);
        }
        if (isNonSpeaker && !isDevSpeaker) {
            binding.monitorControlsLayout.monitorVoice.setVisibility(View.GONE);
            binding.monitorControlsLayoutScr.monitorVoiceScr.setVisibility(View.GONE);
        } else {
            binding.monitorControlsLayout.monitorVoice.setVisibility(View.VISIBLE);
            binding.monitorControlsLayoutScr.monitorVoiceScr.setVisibility(View.VISIBLE);
        }
        // Battery power, wifi signal and power mode are requested after each config update.
        if (mPresenter != null) {
            List<String> list = new ArrayList<>();
            list.add("batteryPower");
            list.add("wifiSignal");
            //电源模式
            list.add("powerMode");
            mPresenter.getDevPropStatus(list);
        }
    }

    /**
     * A refused main stream switch puts the button back to 0, sets the presenter stream flag to
     * false, and shows a toast.
     */
    @Override
    public void changeMainStreamErrorResult() {
        binding.monitorControlsLayout.monitorStreamType.setBtnValue(0);
        mPresenter.setStreamType(false);
        ToastUtils.showShort(this, R.string.libsdk_not_support_change_stream_main);
    }

    /**
     * On success, the device ability StorageSpaceUsePercent is read, and a value of 1 is passed as
     * needToBecome to SDStorage.getSize. The result is shown in tvSD. Failures and errors leave
     * tvSD as it was.
     */
    private IDRManagerCallBack<List<StorageInfo>> storageSizeCallBack = new IDRManagerCallBack<List<StorageInfo>>() {
        @Override
        public void onStartWakeUp() {

        }

        @Override
        public void onSuccess(List<StorageInfo> storageInfos) {
            //此方法需要确认sd卡存储百分比
            int storagePercent = FunSDK.GetDevAbility(mPresenter.getDevId(), "PreviewFunction/StorageSpaceUsePercent");
            // needToBecome is true only for an ability value of exactly 1; 0, 2 or any error code
            // give false.
            boolean needToBecome = false;
            if (storagePercent == 1) {
                needToBecome = true;
            } else {
                needToBecome = false;
            }
            tvSD.setText(SDStorage.getSize(storageInfos, needToBecome));
            tvSD.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFail(int code) {

        }

        @Override
        public void onError(Message msg, MsgContent ex) {

        }
    };

    /**
     * Builds the Dagger component with this activity as the module's view and injects into this
     * activity.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerMonitorComponent
                .builder()
                .appComponent(appComponent)
                .monitorModule(new MonitorModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showLoading() {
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
     * Sets the tip text, slides it in, and slides it out 3 seconds later; any exception is only
     * printed.
     */
    @Override
    public void setBottomLeftTips(String tips) {
        binding.bottomLeftTipsTv.setText(tips);
        try {
            binding.bottomLeftTipsTv.setVisibility(android.view.View.VISIBLE);
            binding.bottomLeftTipsTv.setAnimation(AnimationUtils.loadAnimation(this, R.anim.quick_bottom_in));
            binding.bottomLeftTipsTv.setText(tips);
            //3秒后隐藏提示
            Handler mHandler = new Handler(Looper.myLooper());
            // The hide runs on a new Handler for the calling thread's looper.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.bottomLeftTipsTv.setVisibility(android.view.View.GONE);
                    binding.bottomLeftTipsTv.setAnimation(AnimationUtils.loadAnimation(VIotMonitorActivity.this, R.anim.quick_bottom_out));
                }
            }, 3000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showIntercomView() {
        // The presenter can open the panel only until it has been opened or closed once.
        if (isAutoShowIntercomView) {
            showFunBarMenuLayout(true);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void showTalkTips(String tips) {

        binding.monitorControlsLayout.tvTalkTips.setText(tips);

    }


    /**
     * 显示主菜单布局
     *
     * @param isShow
     */
    private void showFunBarMenuLayout(boolean isShow) {
        //计算菜单最大高度：屏幕高度减去标题栏高度、底部功能栏位置和导航栏高度
        int[] location = new int[2];
        // Panel max height is the screen height minus the title bar, the control bar's window Y,
        // and the navigation bar. Example: 2400 - 150 - 1300 - 120 = 830 px, and the animation
        // then runs between 0 and 830.
        binding.monitorControlsLayout.llMonitorControlBar.getLocationInWindow(location);
        bottomFunMaxHeight = mScreenHeight - xTitleBar.getHeight() - location[1] - XUtils.getNavigationBarHeight(this);
        changeFunBarMenuLayoutHeight(binding.monitorControlsLayout.monitorIntercom, 0, bottomFunMaxHeight, isShow);
        // Clearing this stops later showIntercomView calls from opening the panel.
        isAutoShowIntercomView = false;
    }

    /**
     * 显示操作消息
     *
     * @param isShowPlay
     * @param imgFileName 显示图片文件  可以为空
     * @param msg         显示的消息
     */
    private void showOperateMsg(boolean isShowPlay, String imgFileName, String msg) {

        // With an image name, the thumbnail is loaded and the play overlay shown only for videos;
        // the image frame is made visible either way.
        if (imgFileName != null) {
            binding.flShowNoticeImg.setVisibility(View.VISIBLE);
            binding.ivShowPlayBtn.setVisibility(isShowPlay ? View.VISIBLE : View.GONE);
            BitmapUtils.showImage(this, binding.ivShowNoticeMessage, imgFileName);
        } else {
            binding.flShowNoticeImg.setVisibility(View.VISIBLE);

        }
        binding.tvShowNoticeMessage.setText(msg);

        boolean visible = binding.llShowNoticeMessage.getVisibility() == View.VISIBLE;
        if (!visible) {
            binding.llShowNoticeMessage.setVisibility(View.VISIBLE);
        }

        // Each call schedules its own hide after 5 s on the shared handler, so two notices close 5
        // s after each of their calls.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.llShowNoticeMessage.setVisibility(View.GONE);
            }
        }, 5000);
    }

    /**
     * storageTime true means the clip is saved: the timer is hidden, the final length goes to
     * currentRecordTime, flag 2 selects video sharing, and the notice image is loaded from msg.
     * Otherwise it is a tick.
     */
    @Override
    public void onRecordResult(int secondTime, boolean storageTime, String path, String msg) {
        if (storageTime) {
            if (path != null) {
                sharePath = path;
            }

            binding.tvRecordTime.setVisibility(View.GONE);
            binding.tvRecordTime.setText(TimeUtils.formatTimes(secondTime));
            flag = 2;
            showOperateMsg(true, msg, getString(R.string.player_video_snap_video_notice));

            currentRecordTime = secondTime;
        } else {
            // Tick 0 shows the timer; later ticks update its text and currentRecordTime, which
            // controls the 4-second stop rule in onButtonClick.
            if (secondTime == 0) {
                binding.tvRecordTime.setVisibility(View.VISIBLE);
            } else {
                binding.tvRecordTime.setText(TimeUtils.formatTimes(secondTime));
                currentRecordTime = secondTime;
            }
        }

    }

}
