/*
 * Runs a portrait live-video screen for one device. It sizes the video area, starts playback
 * through the presenter, and offers intercom, recording, capture, sound and stream switching, and
 * cloud entry. When opened from a door alarm, it also shows a remote-unlock panel with a
 * countdown. The presenter answers through the MonitorContract.View callbacks, device-state pushes
 * come from DevStateNotifyManager, and unlock results and name changes arrive as EventBus events.
 * initView must run before the body of onCreate, which uses the voice-type dialog it builds.
 * Leaving the screen stops talk, recording and playback, then logs the device out or puts it to
 * sleep.
 */
package com.xm.monitor.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.constant.HomeConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.dialog.DeviceVoiceTypeChangeDialog;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.IotDevUtil;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.JsonUtils;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.websocket.sockets.DevStateNotifyManager;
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
import com.mobile.utils.XUtils;
import com.ui.controls.BatteryView;
import com.utils.LogUtils;
import com.utils.MobileInfoUtils;
import com.utils.StatusBarUtils;
import com.utils.TimeUtils;
import com.xm.MoreClickManager;
import com.xm.monitor.R;
import com.xm.monitor.databinding.ActivityMonitorViotPortraitBinding;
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
import com.sydevia.activity.playback.CloudPlayBackPortraitActivity;
import com.sydevia.devset.doorlock.DoorLockRepository;
import com.sydevia.devset.idr.IDRCallback;
import com.sydevia.manager.TipManager;
import com.sydevia.utils.BitmapUtils;
import com.sydevia.utils.ShareToPlatform;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * 描述：无限极设备监控界面
 */
public class VIotMonitorPortraitActivity extends BaseActivity<ActivityMonitorViotPortraitBinding, MonitorVideoPresenter>
        implements MonitorContract.View, ButtonCheck.OnButtonClickListener, DevStateNotifyManager.OnDevStateNotifyListener, CloudCalendarContract.ICloudCalendarView {

    /**
     * Values compared with voiceType in onVoiceOperateResult. Only OPEN_VOICE_TYPE leads to UI
     * changes there, and only when the device is in half-duplex mode.
     */
    public static final int OPEN_VOICE_TYPE = 1;
    public static final int CLOSE_VOICE_TYPE = -1;

    /**
     * Stays 0 until something is produced. onCaptureResult sets 1 and a successful onRecordResult
     * sets 2. The share banner's click handler picks picture or video sharing from this value
     * together with sharePath, so the last finished capture or recording decides what gets shared.
     */
    private int flag = 0;  //声明标志，在分享时，判断是图片还是视频
    /**
     * Copied from recordState in onRecordResult. The record button refuses to stop recording until
     * this reaches 4 and shows a toast instead, so a very short recording cannot be stopped early.
     */
    private int currentRecordTime; //声明current变量,录制时间

    /**
     * Loaded in initData from SPUtil keys that include the device id, defaulting to 0.
     * _changeVideoScreenPortrait compares new sizes against these pair values to decide whether
     * the video area must be re-measured.
     */
    private float mCachedHeight;   //手机上次高度
    private float mCachedWidth;    //手机上次宽度
    /**
     * Starts true and is overwritten by the fullDuplex or halfDuplex property in
     * initDevConfigResult. It decides whether the talk button toggles a two-way session or acts as
     * push-to-talk with a delayed start.
     */
    private boolean isFullDuplex = true;      //全双工和半双工
    private boolean isShowSDcard = true;      //是否有SD卡
    private SDStorage sdStorage; //SD卡存储信息
    /**
     * -1 means no stream property seen yet, 0 main stream only, 1 extra stream only, 2 both. The
     * value is built in initDevConfigResult and read in changeDevConfig to show or hide the stream
     * switch.
     */
    private int streamType = -1; //码流类型
    /**
     * Set once cloud tips have been checked, so checkAndShowCloudStateTips shows them at most once
     * per activity instance.
     */
    private boolean mIsCloudStateChecked;
    private boolean isNonSpeaker;

    /**
     * Taken from the "alarmId" intent extra. After an unlock succeeds, fails or times out, the
     * matching alarm countdown is removed from LocalDataManager with this id.
     */
    private String needUnlockAlarmId;
    private TextView bigTvUnlock;
    private TextView tvCountDown;
    private TextView tvTalkCountDown;
    private ImageView ivCharging;
    private TextView tvSD;
    private BatteryView batteryView;
    /**
     * Written only by changeUnlockBtnShowGif. While it is true, unlock clicks are ignored and
     * countdown ticks and onFinish leave the "unlocking" labels alone.
     */
    private boolean isWaitingUnlocking = false;
    /**
     * Read from the intent. When true, onLoginResult stops playback and hides the video controls
     * so the alarm picture and accept panel are shown instead.
     */
    public boolean isNeedShowBottomUnlock = false;
    /**
     * True while the alarm accept panel replaces the bottom controls (set in
     * showOrHideVideoSurface). While it is set, a finished countdown, an unlock failure or
     * timeout, or the exit button closes the activity.
     */
    public boolean isShowingBottomUnlock = false;
    private GifImageView acceptUnlockImg;
    private GifImageView bigUnlockImg;
    /**
     * From the "espreusb" intent extra. It selects the transparent title bar with a real title,
     * the door-unlock buttons and countdown, and alarm-picture loading, and it removes the
     * title-bar height from the video height cap.
     */
    private boolean isEspreusb = false;
    private String alarmTime;
    private String alarmPic;
    /**
     * Last power mode reported by onShowBatteryInfo or a POWER_MODE push. Battery pushes compare
     * it with the socket charge mode to show or hide the charging icon.
     */
    private String currentPowerMode;
    /**
     * Non-null only while the alarm unlock countdown runs; its onFinish clears it. Its presence
     * also decides whether finish forwards alarm extras to the door-lock screen and makes
     * onDestroy log the device out instead of putting it to sleep.
     */
    private CountDownTimer alarmCountDownTimer;
    /**
     * Starts as "not an IoT device" and is set true by either duplex property. Combined with
     * isNonMic, it chooses between the talk panel and the unlock panel.
     */
    private boolean isShowTalkBtn;
    private boolean isNonMic;
    private String sharePath;
    /**
     * Registered in initLauncher. showPrivacyDefendCheck launches the system credential screen
     * through it, and a RESULT_OK goes straight to remoteUnlock.
     */
    private ActivityResultLauncher launcher;
    private boolean isAutoShowIntercomView = true;
    private DeviceVoiceTypeChangeDialog deviceVoiceTypeChangeDialog;
    private GifImageView talkUnlockImg;
    private DevStateNotifyManager devStateNotifyManager;
    /**
     * Carries the 12-second unlock wait. remoteUnlock posts timeOutRunnable on it, and the
     * failure, result-event and timeout paths remove it again.
     */
    private final Handler unlockHandler = new Handler();
    /**
     * Ensures the low-battery toast appears at most once, whether the low value came from
     * onShowBatteryInfo or from a battery push.
     */
    private boolean isAlreadyShowLowPowerTips = false;
    /**
     * Starts true, which initData maps to button value 0. changeVideoAuto stores the opposite of
     * its bFull argument here.
     */
    private boolean isVideoFullDisplay = true;   //视频显示模式
    /**
     * Created in initView. A single tap on the video toggles it between shown and hidden.
     */
    private AutoHideManager autoHideManager;  //底部按钮自动隐藏的管理
    /**
     * Set just before the credential screen is launched and cleared in the launcher callback
     * whatever the result.
     */
    public boolean isCheckDefending;
    /**
     * Set in finish so that later capture or record results do not open the notice banner on a
     * closing screen.
     */
    private boolean isFinish;
    private boolean isDevSpeaker;
    /**
     * Set after opening the cloud web page. onResume then refreshes cloud state once and clears
     * the flag.
     */
    private boolean isBackFromCloudView = false; //用于监听从云服务看图界面返回
    private boolean isSupportCloud;
    private boolean isCanMoveMenuLayout;
    private float menuLayoutDownY;

    /**
     * Created at the end of onCreate. The cloud button calls checkSupportCloud on it, and the
     * outcome comes back through onShowCloudCalendar or onTurnToCloudWeb.
     */
    private CloudCalendarPresenter cloudCalendarPresenter;

    //SD卡容量显示回调
    private IDRManagerCallBack<List<StorageInfo>> storageSizeCallBack = new IDRManagerCallBack<List<StorageInfo>>() {
        @Override
        public void onStartWakeUp() {
        }

        // Fills the SD-card label from the storage list. It passes whether the device reports the
        // StorageSpaceUsePercent ability as 1, which changes how SDStorage.getSize formats the
        // size, and then makes the label visible.
        @Override
        public void onSuccess(List<StorageInfo> list) {
            int percentAbility = FunSDK.GetDevAbility(mPresenter.getDevId(), "PreviewFunction/StorageSpaceUsePercent");
            tvSD.setText(SDStorage.getSize(list, percentAbility == 1));
            tvSD.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(Message message, MsgContent msgContent) {
        }

        @Override
        public void onFail(int failCode) {
        }
    };

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the dependency component with a MonitorModule wrapped around this view and
        // injects the activity's fields from it.
        DaggerMonitorComponent
                .builder()
                .appComponent(appComponent)
                .monitorModule(new MonitorModule(this))
                .build()
                .inject(this);
    }

    @Override
    public String useTitle() {
        // A single space is returned unless the screen was opened in espreusb mode. The normal bar
        // therefore starts without a title until initData calls setTitle with the device name.
        String title = " ";
        if (isEspreusb) {
            title = getString(R.string.device_monitor_title);
        }
        return title;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Also writes the text to the transparent title bar so that both bars show the same title.
        // The title must not be null because toString is called on it.
        super.setTitle(title);
        binding.xbTitleBarTran.setTitleText(title.toString());
    }

    @Nullable
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //设备状态监听添加
        devStateNotifyManager = DevStateNotifyManager.getInstance(getApplication());
        // Subscribes to device pushes that arrive in onDevFunState and onDevSleepState. The
        // matching removeNotifyListener call is in onDestroy.
        devStateNotifyManager.addNotifyListener(this);
        //获取对讲类型
        int type = JLinkSPUtil.getInt("device_voice_type_" + ((MonitorVideoPresenter) mPresenter).getDevId(), 0);
        deviceVoiceTypeChangeDialog.setIndex(type);
        binding.cslTalk.tvChooseVoiceType.setText(deviceVoiceTypeChangeDialog.getCurrentSelect());
        ((MonitorVideoPresenter) mPresenter).setSpeakerType(type);

        cloudCalendarPresenter = new CloudCalendarPresenter(this);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Sets up both title bars, reads the alarm extras, wires the unlock UI, sizes the video
        // area, starts the player and then loads device configuration from the local cache or the
        // presenter.
        super.initData(savedInstanceState);
        initStatusBar();
        // Both title bars get the same back and settings handlers because which one is visible
        // depends on isEspreusb, decided further down.
        binding.xbTitleBarTran.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
        xTitleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
        binding.xbTitleBarTran.setViewVisibility(XTitleBar.ViewName.mRightIv, View.VISIBLE);
        xTitleBar.setViewVisibility(XTitleBar.ViewName.mRightIv, View.VISIBLE);
        xTitleBar.setRightBtnResource(R.drawable.ic_common_settings, R.drawable.ic_common_settings);
        binding.xbTitleBarTran.setRightIvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // Ignores a second tap in quick succession so the settings screen is not opened
                // twice.
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                navigator(VIotMonitorSettingActivity.class, false, mPresenter.getDevId());
            }
        });
        xTitleBar.setRightIvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                navigator(VIotMonitorSettingActivity.class, false, mPresenter.getDevId());
            }
        });
        // May be null if the device is missing from the local list. Later uses are guarded, so
        // title, picture and speaker flags are then skipped.
        GroupDeviceListResp deviceListResp = LocalDataManager.getInstance().getDevInfo(mPresenter.getDevId());
        Intent intent = getIntent();
        if (intent != null) {
            isEspreusb = intent.getBooleanExtra("espreusb", false);
            isNeedShowBottomUnlock = intent.getBooleanExtra("needShowBottomUnlock", false);
            needUnlockAlarmId = intent.getStringExtra("alarmId");
            alarmPic = intent.getStringExtra("alarmPic");
            alarmTime = intent.getStringExtra("alarmTime");
            // These views are looked up only when an intent exists. changeUnlockBtnShowGif later
            // uses the three unlock images without null checks.
            View talkUnlockView = findViewById(R.id.ll_talk_unlock);
            View talkExitView = findViewById(R.id.ll_talk_exit);
            bigUnlockImg = findViewById(R.id.out_big_unlock);
            bigTvUnlock = (findViewById(R.id.out_big_tv_unlock));
            acceptUnlockImg = findViewById(R.id.iv_unlock);
            talkUnlockImg = findViewById(R.id.iv_talk_unlock);
            View exitImg = findViewById(R.id.iv_exit);
            tvCountDown = findViewById(R.id.tv_count_down);
            tvTalkCountDown = findViewById(R.id.tv_talk_count_down);
            if (isEspreusb) {
                if (deviceListResp != null) {
                    LocalDataManager.getInstance().supportTempPwd(deviceListResp.getParentPid());
                }
                talkUnlockView.setVisibility(View.VISIBLE);
                talkExitView.setVisibility(View.VISIBLE);
                xTitleBar.setVisibility(View.GONE);
                binding.xbTitleBarTran.setVisibility(View.VISIBLE);
                talkUnlockView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While an unlock is in flight the click is ignored. If privacy defend is
                        // enabled for the device, the system credential check runs first;
                        // otherwise a confirmation dialog leads to remoteUnlock.
                        if (isWaitingUnlocking) {
                            return;
                        }
                        if (mPresenter != null) {
                            if (JLinkSPUtil.isSupportDefendPrivacy(mPresenter.getDevId())) {
                                showPrivacyDefendCheck();
                            } else {
                                oneKeyUnLock();
                            }
                        }
                    }
                });
                talkExitView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                bigUnlockImg.setVisibility(View.VISIBLE);
                bigTvUnlock.setText(getString(R.string.alarm_msg_door_remote_unlock));
                bigUnlockImg.setOnClickListener(this::onBigUnlockClick);
                if (acceptUnlockImg != null) {
                    acceptUnlockImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isWaitingUnlocking) {
                                return;
                            }
                            if (mPresenter != null) {
                                if (JLinkSPUtil.isSupportDefendPrivacy(mPresenter.getDevId())) {
                                    showPrivacyDefendCheck();
                                } else {
                                    oneKeyUnLock();
                                }
                            }
                        }
                    });
                }
                if (exitImg != null) {
                    exitImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing the flag before finish keeps later countdown or timeout
                            // paths from calling finish again on this screen.
                            isShowingBottomUnlock = false;
                            finish();
                        }
                    });
                }
                // Unlock is offered for 60 seconds after the alarm. The remaining time is the
                // alarm time plus 60 000 ms minus now, truncated to whole seconds. For example,
                // alarm at 10:00:00 and now 10:00:20.5 give 39 500 ms, then 39 after dividing by
                // 1000, so the countdown lasts 39 000 ms. If parsing fails, or the 60 seconds are
                // already over, time stays at or below 0 and no timer starts.
                if (alarmTime != null) {
                    //判断当前时间与报警时间的间隔
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date;
                    int time = 0;
                    try {
                        date = simpleDateFormat.parse(alarmTime);
                        long timeMil = date.getTime() + (1000 * 60);
                        long currentTime = System.currentTimeMillis();
                        LogUtils.debugInfo("[APP_IDR_CALL]->", "预览页面报警时间：" + date.getTime() + "\n 当前时间：" + currentTime + "当前时间差值：" + (currentTime - date.getTime()));
                        time = ((int) (timeMil - currentTime)) / 1000 * 1000;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (time > 0) {
                        // Ticks once a second. Each tick appends the remaining whole seconds to
                        // the unlock labels, and the bottom-panel label is updated only while that
                        // panel is showing.
                        alarmCountDownTimer = new CountDownTimer(time, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (!isWaitingUnlocking) {
                                    if (tvCountDown != null) {
                                        if (isShowingBottomUnlock) {
                                            tvCountDown.setText(getString(R.string.ble_doorlock_unlock) + " " + millisUntilFinished / 1000 + "S");
                                        }
                                    }
                                    if (tvTalkCountDown != null) {
                                        tvTalkCountDown.setText(getString(R.string.ble_doorlock_unlock) + " " + millisUntilFinished / 1000 + "S");
                                    }
                                    if (bigTvUnlock != null) {
                                        bigTvUnlock.setText(getString(R.string.alarm_msg_door_remote_unlock) + " " + millisUntilFinished / 1000 + "S");
                                    }
                                }
                            }

                            @Override
                            public void onFinish(){
                                // When the countdown ends, labels return to plain unlock text and
                                // the bottom panel closes the screen. This block is skipped while
                                // an unlock is pending, which also keeps the timer reference.
                                // dealWithAlarmCountDownTimer calls this method directly after
                                // cancel.
                                if (!isWaitingUnlocking) {
                                    if (tvCountDown != null) {
                                        tvCountDown.setText(getString(R.string.ble_doorlock_unlock));
                                    }
                                    if (tvTalkCountDown != null) {
                                        tvTalkCountDown.setText(getString(R.string.ble_doorlock_unlock));
                                    }
                                    if (bigTvUnlock != null) {
                                        bigTvUnlock.setText(getString(R.string.alarm_msg_door_remote_unlock));
                                    }
                                    if (isShowingBottomUnlock) {
                                        finish();
                                    }
                                    alarmCountDownTimer = null;
                                }
                            }
                        }.start();
                    }
                }
            } else {
                // Without espreusb the unlock controls are hidden and the normal title bar is
                // shown.
                talkUnlockView.setVisibility(View.GONE);
                talkExitView.setVisibility(View.GONE);
                xTitleBar.setVisibility(View.VISIBLE);
                binding.xbTitleBarTran.setVisibility(View.GONE);
            }
        }
        if (deviceListResp != null) {
            setTitle(deviceListResp.getDeviceName());
            binding.cslTalk.talkButtonGif.setIvDevBody(deviceListResp.getDevicePic());
            // The OR keeps a flag that is already true, so a property found here or later in
            // initDevConfigResult cannot be cleared.
            isNonSpeaker = isNonSpeaker || deviceListResp.getProps().contains(DeviceConstant.DevPropEnum.NON_SPEAKER.getProp());
            isDevSpeaker = isDevSpeaker || deviceListResp.getProps().contains(DeviceConstant.DevPropEnum.DEV_SPEAKER.getProp());
            // 仅有喇叭的设备，喇叭按钮可用
            if(isNonSpeaker && !isDevSpeaker){
                binding.llControlPortrait.monitorVoice.setVisibility(View.GONE);
            }else {
                binding.llControlPortrait.monitorVoice.setVisibility(View.VISIBLE);
            }

        }
        binding.cslTalk.talkButtonGif.requestLayout();
        binding.cslTalk.talkButtonGif.setGifBackGround(R.mipmap.ic_talk_receiver_portrait);
        // Non-IoT devices show the talk button by default. For IoT devices a duplex property in
        // initDevConfigResult turns it on.
        isShowTalkBtn = !LocalDataManager.getInstance().isIOTDev(mPresenter.getDevId());
        binding.bcMonitorViewAuto.setBtnValue(!isVideoFullDisplay ? 1 : 0);
        // Sizes are cached per device under these fixed key prefixes, which
        // _changeVideoScreenPortrait writes back.
        mCachedWidth = SPUtil.getInstance(this).getSettingParam("cached_widthwwwwww" + mPresenter.getDevId(), 0f); //获取宽的缓存值
        mCachedHeight = SPUtil.getInstance(this).getSettingParam("cached_heighthhhhh" + mPresenter.getDevId(), 0f);//获取高的缓存值
        // The loading dialog is shown before the first layout and hidden by initDevConfigResult or
        // onLoginResult. hideLoading keeps it while the presenter is still waking the device.
        showLoading(); //直接显示loading
        // isInit true forces the height calculation even when the cached sizes equal the fields
        // they were just loaded into.
        _changeVideoScreenPortrait(mCachedHeight, mCachedWidth, true);
        updateCloudData();
        mPresenter.initMediaPlayer(binding.flMonitorSurface); //初始化监控视频
        if (isEspreusb) {
            loadAlarmPic(); //加载图片
        }
        // Configuration comes from the locally cached ability list for the product id when
        // present. Otherwise the presenter fetches it and answers through initDevConfigResult.
        if (mPresenter != null && mPresenter.getDeviceResp() != null) {
            BasePageResp basePageResp = LocalDataManager.getInstance().getAbilityByPidFromLocal(mPresenter.getDeviceResp().getPid());
            if (basePageResp != null) {
                initDevConfigResult(basePageResp.data);
            } else {
                mPresenter.initDevConfig();
            }
        }
    }

    private void checkIfNeedShowNewDoorLockView() {
        // Called from finish. It opens the door-lock home route only when all of these hold: the
        // device is in the current group's list, it is not the single-fragment device, no
        // ViotDevHomeActivity is in the stack, and it counts as a new door-lock home device. An
        // empty group list returns at once.
        if (mPresenter != null) {
            boolean isExsit = false;
            List<GroupDeviceListResp> devList = LocalDataManager.getInstance().getDevListFromGroup(HomeConstant.GROUPID);
            if (!devList.isEmpty()) {
                for (GroupDeviceListResp resp : devList) {
                    if (StringUtils.contrastIgnoreCase(resp.getDeviceNo(), mPresenter.getDevId())) {
                        isExsit = true;
                        break;
                    }
                }
            } else {
                return;
            }
            if (isExsit) {
                if (LocalDataManager.getInstance().getSingleFragmentDevId() != null && StringUtils.contrastIgnoreCase(LocalDataManager.getInstance().getSingleFragmentDevId(), mPresenter.getDevId())) {
                    return;
                }
                List<Activity> activities = ActivityUtils.getActivityList();
                if (!activities.isEmpty()) {
                    for (int i = 0; i < activities.size(); i++) {
                        if (StringUtils.contrastIgnoreCase(activities.get(i).getClass().getName(), ViotDevHomeActivity.class.getName())){
                            return;
                        }
                    }
                }
                if (LocalDataManager.getInstance().isNewDoorLockHomeDev(mPresenter.getDeviceResp())) {
                    DataCenter.getInstance().setCurDevId(mPresenter.getDevId());
                    DataCenter.getInstance().setCurChnId(0);
                    LocalDataManager.getInstance().setCurrentDevId(mPresenter.getDevId());
                    Bundle bundle = new Bundle();
                    // Alarm extras are handed on only while the unlock countdown is still running,
                    // so the door-lock screen can continue it.
                    if (alarmCountDownTimer != null) {
                        bundle.putString("alarmTime", alarmTime);
                        bundle.putString("alarmID", needUnlockAlarmId);
                        bundle.putString("alarmPic", alarmPic);
                    }
                    bundle.putString("devId", mPresenter.getDevId());
                    ARouter.getInstance().build("/monitor/doorlock/index").with(bundle).withInt("doorlockType", 2).navigation();
                }
            }
        }
    }

    @Override
    public void finish() {
        // Side effects run on every close path, including back, exit, timeout and error dialogs.
        // The last captured picture is saved per device, the home group may switch, and the
        // door-lock home screen may open before the activity actually finishes.
        if (mPresenter != null) {
            isFinish = true;
            JLinkSPUtil.putString("DEV_LAST_CAPTURE_PIC_" + mPresenter.getDevId(), mPresenter.getLastCapturePic());
        }
        changeGroupToCurrentDevGroup();
        checkIfNeedShowNewDoorLockView();
        super.finish();
    }

    public void changeGroupToCurrentDevGroup() {
        // Looks up the device's user group in HomeConstant.GROUPLIST. If it differs from the
        // current GROUPID, posts an EventBus MessageWrap carrying that group's id. A missing list,
        // no match, or the same group posts nothing.
        if (mPresenter == null || mPresenter.getDeviceResp() == null) {
            return;
        }
        int position = -1;
        List<UserGroupResp> resps = HomeConstant.GROUPLIST;
        if (resps != null && !resps.isEmpty()) {
            for (int i = 0; i < resps.size(); i++) {
                if (StringUtils.contrastIgnoreCase(resps.get(i).getId(), mPresenter.getDeviceResp().getUserGroupId()) && !StringUtils.contrastIgnoreCase(mPresenter.getDeviceResp().getUserGroupId(), HomeConstant.GROUPID)) {
                    position = i;
                    break;
                }
            }
        }
        if (position != -1) {
            EventBus.getDefault().post(new MessageWrap(2097153, resps.get(position).getId()));
        }
    }

    private void initStatusBar() {
        // On Android 6.0 and above the status bar is made transparent using the non-light style;
        // older versions get a black bar. Exceptions are printed and swallowed so a status-bar
        // failure does not stop initialisation.
        try {
            // 安卓6.0及以上使用透明沉浸式状态栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtils.setLightStatusBar(this, false); //状态栏字体颜色
                StatusBarUtils.transparentStatusBar(this);  //状态栏颜色
            } else {
                StatusBarUtils.setStatusBarColor(this, com.jf.arms.R.color.black);
            }
            StatusBarUtils.setRootView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main looper. what 0 is the delayed half-duplex talk start posted by
     * intercomTouchDown; what 1 shows the "stop talking" hint. Touch release removes both, so a
     * pending start is dropped.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            int what = msg.what;
            switch (what) {
                case 0:
                    // In half-duplex mode, the first press starts the intercom session and shows
                    // the init hint. A press while a session is already talking restarts speaking
                    // and schedules the stop hint 5 seconds later. In full-duplex mode only the
                    // tab text changes.
                    if (!isFullDuplex) {
                        if (!mPresenter.isTalkInit(0)) {
                            //开启
                            mPresenter.startSingleIntercomAndSpeak(0);
                            binding.llControlPortrait.monitorVoice.setBtnValue(0);
                            binding.cslTalk.llTalkGif.setVisibility(View.VISIBLE);
                            showTalkTips(getString(R.string.device_talk_init_tips));
                            binding.cslTalk.tvTalkTips.setVisibility(View.VISIBLE);
                            binding.cslTalk.ivTalkTips.setVisibility(View.VISIBLE);
                            binding.cslTalk.talkButtonGif.setVisibility(View.GONE);
                            binding.cslTalk.ivTalkTips.setImageResource(R.drawable.ic_talk_no_voice);
                        } else {
                            if (mPresenter.isTalking(0)) {
                                mPresenter.startSingleIntercomAndSpeak(0);
                                binding.llControlPortrait.monitorVoice.setBtnValue(0);
                                binding.cslTalk.ivTalkTips.setVisibility(View.VISIBLE);
                                binding.cslTalk.ivTalkTips.setImageResource(R.drawable.ic_talk_no_voice);
                                binding.cslTalk.talkButtonGif.setVisibility(View.GONE);
                                showTalkTips(getString(R.string.device_talk_start_tips));
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessageDelayed(message, 5 * 1000);
                            }
                        }
                    }
                    binding.cslTalk.rbMonitorTalk.setTabText(getString(R.string.device_monitor_intercom_stop));
                    break;
                case 1:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showTalkTips(getString(R.string.device_monitor_intercom_stop_tips));
                        }
                    });
                    break;
            }
        }
    };


    /**
     * 对讲事件处理
     */
    private void intercomTouchDown() {
        // In full-duplex mode a press toggles: it stops an ongoing session or starts a two-way
        // one. In half-duplex mode it switches the voice button to talking icons and delays the
        // start by 200 ms. A tap released within 200 ms therefore never starts talking, because
        // ACTION_UP removes message 0 first.
        if (mPresenter != null) {
            if (isFullDuplex) {
                // 判断是否正在对讲，如果正在对讲，则停止对讲
                if(mPresenter.isTalking(0)){
                    stopInterCom();
                }else {
                    binding.cslTalk.rbMonitorTalk.actionDown();
                    mPresenter.startDoubleIntercom(0);
                    binding.cslTalk.rbMonitorTalk.setTabText(getString(R.string.device_stop_duplex_intercom));
                }
            } else {
                binding.llControlPortrait.monitorVoice.setNormalBg(R.mipmap.ic_jlink_voice_close_portrait_talking);
                binding.llControlPortrait.monitorVoice.setSelectedBg(R.mipmap.ic_jlink_voice_open_portrait_talking);
                Message message = new Message();
                message.what = 0;
                handler.sendMessageDelayed(message, 200); //如果是单向对讲，则在手机触摸事件200ms后才执行
            }
        }
    }

    /**
     * Keeps the screen on and lets the window show over and dismiss the lock screen, so an alarm
     * can open it directly. It builds the voice-type dialog, wires the talk button, function
     * buttons and video gestures, and registers the result launcher.
     */
    public void initView() {
        //隐藏虚拟按钮的状态
        autoHideManager = new AutoHideManager();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        //对讲声音类型选择初始化
        deviceVoiceTypeChangeDialog = new DeviceVoiceTypeChangeDialog(this);
        deviceVoiceTypeChangeDialog.setItemClickListener(new DeviceVoiceTypeChangeDialog.ItemClickListener() {
            @Override
            public void onItemClickListener(int type) {
                // Persists the choice per device and applies it to the presenter at once, so the
                // next intercom uses the new type.
                JLinkSPUtil.putInt("device_voice_type_" + mPresenter.getDevId(), type);
                mPresenter.setSpeakerType(type);
                binding.cslTalk.tvChooseVoiceType.setText(deviceVoiceTypeChangeDialog.getCurrentSelect());
            }
        });
        // 监控页面的对讲
        binding.cslTalk.rbMonitorTalk.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // 如果是全双工，判断快速操作
                    if (isFullDuplex && MoreClickManager.getInstance().isMoreClick(v.hashCode())) {
                        if (mPresenter.isTalking(0)) {
                            binding.cslTalk.rbMonitorTalk.actionDown();
                        } else {
                            binding.cslTalk.rbMonitorTalk.actionCancel();
                        }
                        //弹框提示
                        DialogUtil dialogUtil = new DialogUtil(this, getString(R.string.common_dialog_title),
                                getString(R.string.common_device_opration_frenquently_tips), true, true);
                        dialogUtil.show();
                        return true;
                    }
                    //判断权限
                    if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                        binding.cslTalk.rbMonitorTalk.actionCancel();
                        PermissionUtils.permission(Manifest.permission.RECORD_AUDIO)
                                .callback(new PermissionUtils.FullCallback() {
                                    @Override
                                    public void onGranted(List<String> list) {
                                    }

                                    @Override
                                    public void onDenied(List<String> list, List<String> list1) {
                                        DialogUtil dialogUtil = new DialogUtil(VIotMonitorPortraitActivity.this, getString(R.string.common_dialog_title),
                                                getString(R.string.common_record_audio_permission_denied), getString(R.string.common_cancel), getString(R.string.common_go_setting), false);
                                        dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                            @Override
                                            public void onConfirm(String result) {
                                                BaseCustomDialog.DialogCallback.super.onConfirm(result);
                                            }

                                            @Override
                                            public void onCancel() {
                                                BaseCustomDialog.DialogCallback.super.onCancel();
                                            }

                                            @Override
                                            public void onDismiss() {
                                                BaseCustomDialog.DialogCallback.super.onDismiss();

                                            }

                                            @Override
                                            public void onConfirm() {
                                                MobileInfoUtils.jumpToSettingsPermission(VIotMonitorPortraitActivity.this);
                                            }
                                        });
                                        dialogUtil.show();
                                    }
                                }).request();
                        return false;
                    }
                    if (mPresenter != null) {
                        // A low-power device that cannot operate video yet is woken first and talk
                        // starts in the wake-up success callback. On wake failure the button and
                        // voice icons are reset and a toast is shown.
                        if (mPresenter.isCanOperationVideo(false) || !DevDataCenter.getInstance().isLowPowerDev(mPresenter.getDevId())) {
                            intercomTouchDown();
                        } else {
                            IDRWake idrWake = new IDRWake(mPresenter.getDevId());
                            idrWake.wakeUp(new IDRManagerCallBack() {
                                @Override
                                public void onStartWakeUp() {
                                }

                                @Override
                                public void onSuccess(Object object) {
                                    LogUtils.debugInfo("APP_TALK", "唤醒设备成功");
                                    intercomTouchDown();
                                }

                                @Override
                                public void onError(Message message, MsgContent msgContent) {
                                    LogUtils.debugInfo("APP_TALK", "唤醒设备失败");
                                    binding.cslTalk.rbMonitorTalk.actionCancel();
                                    binding.llControlPortrait.monitorVoice.setNormalBg(R.mipmap.ic_jlink_voice_close_portrait);
                                    binding.llControlPortrait.monitorVoice.setSelectedBg(R.mipmap.ic_jlink_voice_open_portrait);
                                    ToastUtils.showShort(VIotMonitorPortraitActivity.this, R.string.common_error_wake_up_failed);
                                }

                                @Override
                                public void onFail(int failCode) {
                                }
                            });
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    //全双工不走这里，在语音操作的回调中做处理
                    if (isFullDuplex) return true;
                    if (mPresenter.isTalking(0) && mPresenter.isTalkInit(0)) {
                        mPresenter.stopSingleIntercomAndHear(0);
                    }
                    handler.removeMessages(0);
                    handler.removeMessages(1);
                    binding.cslTalk.rbMonitorTalk.actionUp();
                }
                break;
            }
            // Every touch on the talk button is consumed here, so the button's own click handling
            // does not run.
            return true;
        });


        // 功能区域
        binding.llShowNoticeMessage.setOnClickListener(new View.OnClickListener() {//分享
            @Override
            public void onClick(View v) {
                // Shares whatever the last capture (flag 1) or recording (flag 2) produced. If no
                // path was stored, a toast explains that nothing can be shared.
                if (flag == 1) { //分享图片
                    if (sharePath != null) {
                        ShareToPlatform.getInstance(VIotMonitorPortraitActivity.this).sharePicture(sharePath);
                    } else {
                        ToastUtils.showShort(VIotMonitorPortraitActivity.this, R.string.device_share_picture_empty);
                    }
                }
                if (flag == 2) {//分享录像
                    if (sharePath != null) {
                        ShareToPlatform.getInstance(VIotMonitorPortraitActivity.this).shareVideo(sharePath);

                    } else {
                        ToastUtils.showShort(VIotMonitorPortraitActivity.this, R.string.device_share_video_empty);
                    }

                }

            }
        });
        binding.llControlPortrait.monitorStreamType.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
            @Override
            public boolean onButtonClick(ButtonCheck btnCheck, boolean isChecked) {
                if (mPresenter != null) {
                    // The stream button's checked state is inverted before being passed to
                    // changeVideoStream.
                    mPresenter.changeVideoStream(!isChecked);
                }
                return true;
            }
        });
        // These buttons share onButtonClick, which dispatches on the view id.
        binding.bcMonitorViewAuto.setOnButtonClick(this);
        binding.llControlPortrait.monitorMontage.setOnButtonClick(this);
        binding.llControlPortrait.monitorCapture.setOnButtonClick(this);
        binding.llControlPortrait.monitorCloud.setOnButtonClick(this);
        binding.llControlPortrait.monitorCloudEvent.setOnButtonClick(this);
        binding.llControlPortrait.monitorVoice.setOnButtonClick(this);

        //切换对讲声音类型
        binding.cslTalk.tvChooseVoiceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the voice-type list as a popup anchored to the label. On show it scrolls
                // to the current choice. Before showing, its height is capped at the smaller of
                // the list height and a fifth of the screen: a 2000 px screen caps it at 400 px.
                // On dismiss the arrow turns back down.
                XPopup.Builder builder = new XPopup.Builder(VIotMonitorPortraitActivity.this)
                        .atView(binding.cslTalk.tvChooseVoiceType)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow(BasePopupView popupView) {
                                deviceVoiceTypeChangeDialog.moveCurItem();
                            }

                            @Override
                            public void onDismiss(BasePopupView popupView) {

                            }

                            @Override
                            public void beforeShow(BasePopupView popupView) {
                                int dialogHeight = Math.min(deviceVoiceTypeChangeDialog.getDialogHeight(), ArmsUtils.getScreenHeight(VIotMonitorPortraitActivity.this) / 5);
                                if (popupView == null || popupView.getPopupContentView() == null) {
                                    return;
                                }
                                ViewGroup.LayoutParams params = popupView.getPopupContentView().getLayoutParams();
                                if (params == null)
                                    return;
                                params.height = dialogHeight;
                                popupView.getPopupContentView().setLayoutParams(params);
                                popupView.getPopupContentView().requestLayout();
                            }

                            @Override
                            public void beforeDismiss(BasePopupView popupView) {
                                Drawable drawable = getResources().getDrawable(R.mipmap.ic_down);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                binding.cslTalk.tvChooseVoiceType.setCompoundDrawables(null, null, drawable, null);
                            }

                            @Override
                            public boolean onBackPressed(BasePopupView popupView) {
                                return false;
                            }

                            @Override
                            public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                            }

                            @Override
                            public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {
                            }

                            @Override
                            public void onClickOutside(BasePopupView popupView) {
                            }

                            @Override
                            public void onCreated(BasePopupView popupView) {
                            }
                        });
                BasePopupView popupView = builder.asCustom(deviceVoiceTypeChangeDialog);
                popupView.show();
                // 显示向上的箭头
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.cslTalk.tvChooseVoiceType.setCompoundDrawables(null, null, drawable, null);
            }
        });

        tvSD = findViewById(R.id.txtSD);
        batteryView = findViewById(R.id.batteryView);
        ivCharging = findViewById(R.id.iv_charging);
        binding.cslTalk.rbMonitorTalk.setTabTextMargin(0, getResources().getDimensionPixelOffset(R.dimen.three_fourths_normal_margin), 0, 0);
        binding.flMonitorSurface.setOnViewSimpleGestureListener(new MultiWinView.OnViewSimpleGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(View view, MotionEvent e) {
                // A single tap toggles the auto-hidden controls. Returning false leaves the tap
                // unconsumed, like the other gestures below.
                if (autoHideManager != null) {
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
            public boolean onScroll(View view, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public boolean onFling(View view, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onDown(View view, MotionEvent e) {
                return false;
            }

            @Override
            public boolean isNeedInterceptTouchEvent(View view) {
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
            public boolean onTouchEvent(View view, MotionEvent event) {
                return false;
            }
        }); //视频区域事件监听
        // Upward swipes on the talk button start disabled. initDevConfigResult enables them for
        // half-duplex devices and disables them again for full-duplex devices.
        binding.cslTalk.rbMonitorTalk.setUpGestureEnable(false); //设置某些按键不响应上滑手势
        // registerForActivityResult must be called before the activity reaches the started state,
        // which is why this happens during view setup.
        initLauncher();
    }

    public void initLauncher() {
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                LogUtils.debugInfo("test_pin", "result:" + result.getResultCode());
                if (result.getResultCode() == Activity.RESULT_OK) {
                    remoteUnlock();
                }
                isCheckDefending = false;
            }
        });
    }

    private void changeVideoAuto(boolean bFull) { //选择视频的属性方法
        // Stores 1 for bFull, else 0, sets the auto-view button to match and stores the opposite
        // in isVideoFullDisplay. It then re-runs layout with zero sizes, which recomputes only if
        // the cached fields are non-zero.
        SPUtil.getInstance(this).setSettingParam("full_screen_display_mode", bFull ? 1 : 0); //设置视频显示是整屏还是网格
        if (bFull) { //整屏显示
            isVideoFullDisplay = false;
            binding.bcMonitorViewAuto.setBtnValue(1);
        } else {   //网格显示
            isVideoFullDisplay = true;
            binding.bcMonitorViewAuto.setBtnValue(0);
        }
        changeVideoScreenPortrait(0, 0);
    }

    public void changeVideoScreenPortrait(float cached_height, float cached_width) {
        // isInit false means layout is recomputed only when the sizes differ from the cached
        // fields.
        _changeVideoScreenPortrait(cached_height, cached_width, false);
    }

    private void _changeVideoScreenPortrait(float cached_height, float cached_width, boolean isInit) {
        // Width is the full screen width; height comes from the aspect ratio and is capped so the
        // talk area still fits below.
        ViewGroup.LayoutParams flParams = binding.clMonitorWndLayout.getLayoutParams();
        flParams.width = mScreenWidth;
        if (isInit || cached_height != mCachedHeight || cached_width != mCachedWidth) { //isInit为true，说明直接是首次进入
            float dis = 0f;        //宽高缩放比例
            // Only a pair of positive sizes is persisted and used as the ratio, so zero or
            // negative values never overwrite the cache.
            if (cached_width > 0 && cached_height > 0) {
                SPUtil.getInstance(this).setSettingParam("cached_widthwwwwww" + mPresenter.getDevId(), cached_width);
                SPUtil.getInstance(this).setSettingParam("cached_heighthhhhh" + mPresenter.getDevId(), cached_height);
            }
            // The ratio is width over height, from the cached sizes or the presenter's video
            // scale; a scale above 1 is replaced by 0.75. For example, 1920 by 1080 gives about
            // 1.778, so a 1080 px wide screen gets a height of 607. The 0.75 fallback gives 1440.
            // If the ratio stays 0, the float division yields infinity, the int cast gives
            // Integer.MAX_VALUE, and the cap below applies.
            if (cached_width > 0 && cached_height > 0) {
                dis = (cached_width / cached_height) * 1.0f;
            } else {
                if (mPresenter != null) {
                    dis = mPresenter.getVideoScale();
                }
                if (dis > 1f) {//非法值
                    dis = 0.75f;
                }
            }
            flParams.height = (int) (mScreenWidth / dis);  //设置高度为宽度除以宽高比
            //处理下黑边的问题
            int navigationHeight = 0;
            if (ArmsUtils.isHasNavigationBar(this)) {
                navigationHeight = ArmsUtils.getNavigationBarHeight(this);
            }
            // The cap is the screen height minus the title bar (none in espreusb mode,
            // item_min_height before the bar is measured), minus the minimum talk-button height
            // and any navigation bar. With 2340, 150, 600 and 130 px it is 1460, so a 1440 px
            // video fits.
            int maxHeight = mScreenHeight - (isEspreusb ? 0 : xTitleBar.getHeight() == 0 ? getResources().getDimensionPixelSize(R.dimen.item_min_height) : xTitleBar.getHeight()) -
                    getResources().getDimensionPixelSize(R.dimen.min_talk_button_height) - navigationHeight;
            if (maxHeight < flParams.height) {
                flParams.height = maxHeight;
            }
            // The presenter's ratio is updated only when a real height was supplied; initial
            // layout with a zero cache leaves it untouched.
            if (cached_height != 0 && mPresenter != null) {
                mPresenter.changeVideoRatio(dis, (int) (flParams.height * dis));
            }

            binding.clMonitorWndLayout.setLayoutParams(flParams);
            // Cloud tips are checked after a later size change, not on first layout.
            if (!isInit) { //如果再次进入，需要再次检查云服务状态
                checkAndShowCloudStateTips();
            }
        } else {
            if (cached_height != 0 && mPresenter != null) {
                mPresenter.changeVideoRatio(mPresenter.getVideoScale(), (int) (flParams.height * mPresenter.getVideoScale()));
            }
        }

    }

    @Override
    public void changeDevConfig() {
        // The talk panel and the unlock panel are mutually exclusive: the talk panel needs
        // isShowTalkBtn and a microphone, otherwise the unlock panel shows.
        binding.cslTalk.getRoot().setVisibility(isShowTalkBtn && !isNonMic ? View.VISIBLE : View.GONE);
        binding.cslUnlock.getRoot().setVisibility(isShowTalkBtn && !isNonMic ? View.GONE : View.VISIBLE);
        // 码流控制
        if (streamType != -1) {
            if (streamType == 2) {
                binding.llControlPortrait.monitorStreamType.setVisibility(View.VISIBLE);
                binding.llControlPortrait.monitorStreamType.setBtnValue(0);
                if (mPresenter != null && mPresenter.getStreamType() == 0) {//如果类型对不上，改为能兼容的
                    mPresenter.changeVideoStream(false);
                }
            } else {
                // 仅支持其中一种
                binding.llControlPortrait.monitorStreamType.setVisibility(View.GONE);
                boolean isMainOnly = streamType == 0;
                binding.llControlPortrait.monitorStreamType.setBtnValue(isMainOnly ? 1 : 0);
                if (mPresenter != null && mPresenter.getStreamType() == (isMainOnly ? 1 : 0)) {//如果类型对不上，改为能兼容的
                    mPresenter.changeVideoStream(isMainOnly);
                }
            }

        }
        // 仅有喇叭的设备，喇叭按钮可用
        if(isNonSpeaker && !isDevSpeaker){
            binding.llControlPortrait.monitorVoice.setVisibility(View.GONE);
        }else {
            binding.llControlPortrait.monitorVoice.setVisibility(View.VISIBLE);

        }
        // Requests the current battery level, Wi-Fi signal and power mode from the presenter so
        // the status icons can be filled.
        if (mPresenter != null) {
            List<String> propList = new ArrayList<>();
            propList.add("batteryPower");
            propList.add("wifiSignal");
            propList.add("powerMode");
            mPresenter.getDevPropStatus(propList);
        }
    }

    private void updateCloudData() {
        //需要重新查询关联的云产品状态
        SysAbilityManager.getInstance().isSupports(this, mPresenter.getDevId(), false, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> results, boolean fromNetwork) {
                if (results != null) {
                    DataCenter.getInstance().hasPermissionViewCloudWeb(mPresenter.getDevId());
                    boolean hasPermissionCloudVideo = DataCenter.getInstance().hasPermissionViewCloudVideo(mPresenter.getDevId());
                    boolean isSupportCloudVideo = false;
                    if (results.containsKey("xmc.css.vid.support")) {
                        isSupportCloudVideo = (Boolean) results.get("xmc.css.vid.support");
                    }
                    int retState = SysAbilityManager.getInstance().getDevCloudStorageState(results);
                    isSupportCloud = isSupportCloudVideo && hasPermissionCloudVideo;
                    updateCloudState(retState);
                }
            }
        }, new String[]{"xmc.service"});
    }

    @Override
    public void initDevConfigResult(List<PropValueListResp> valueListRespList) {
        // Hides loading even when the list is empty. A null or empty list leaves every flag as it
        // is and skips changeDevConfig.
        hideLoading();
        if (valueListRespList != null && !valueListRespList.isEmpty()) {
            for (int i = 0; i < valueListRespList.size(); i++) {
                PropValueListResp propValueListResp = valueListRespList.get(i);
                // mainStream and extraStream combine in either order: seeing both moves streamType
                // to 2. For example, main gives 0, then extra gives 2. A repeated mainStream keeps
                // 0.
                if (StringUtils.contrast(propValueListResp.getPropCode(), "mainStream")) {
                    if (streamType == 1) {
                        streamType = 2; //兼容同时支持的模式
                    } else if (streamType == -1) {
                        streamType = 0;
                    }
                } else if (StringUtils.contrast(propValueListResp.getPropCode(), "extraStream")) {
                    if (streamType == 0) {
                        streamType = 2; //兼容同时支持的模式
                    } else if (streamType == -1) {
                        streamType = 1;
                    }
                } else if (StringUtils.contrast(propValueListResp.getPropCode(), "fullDuplex")) {
                    isFullDuplex = true;
                    isShowTalkBtn = true;
                    binding.cslTalk.rbMonitorTalk.setTabText(getString(R.string.device_start_duplex_intercom));
                    binding.cslTalk.rbMonitorTalk.setUpGestureEnable(false);
                    binding.cslTalk.llTopRipperButtonTips.setVisibility(View.GONE);
                } else if (StringUtils.contrast(propValueListResp.getPropCode(), "halfDuplex")) {
                    isShowTalkBtn = true;
                    isFullDuplex = false;
                    binding.cslTalk.rbMonitorTalk.setTabText(getString(R.string.device_monitor_intercom));
                    binding.cslTalk.rbMonitorTalk.setUpGestureEnable(true);
                    binding.cslTalk.llTopRipperButtonTips.setVisibility(View.VISIBLE);
                } else if (StringUtils.contrast(propValueListResp.getPropCode(), "sdCard")) {
                    isShowSDcard = true;
                } else if (StringUtils.contrast(propValueListResp.getPropCode(), "nonMic")) {
                    isNonMic = true;
                } else if(StringUtils.contrast(propValueListResp.getPropCode(), DeviceConstant.DevPropEnum.NON_SPEAKER.getProp())){ //无喇叭
                    isNonSpeaker = true;
                }
                else if(StringUtils.contrast(propValueListResp.getPropCode(), DeviceConstant.DevPropEnum.DEV_SPEAKER.getProp())){ //有喇叭
                    isDevSpeaker = true;
                }
            }
            changeDevConfig();
        }
    }

    public void onMediaNetDisconnectResult(boolean isPrompt) {
        // A dropped media connection stops talk and recording and resets the record timer. The
        // toast appears only when isPrompt is true.
        stopInterCom();
        if (mPresenter != null) {
            mPresenter.stopRecord();
            binding.llControlPortrait.monitorMontage.setBtnValue(0);
            binding.tvRecordTime.setText(TimeUtils.formatTimes(0));
            binding.tvRecordTime.setVisibility(View.GONE);
        }
        if (isPrompt) {
            ToastUtils.showShort(this, getString(R.string.sdk_media_net_disconnect));
        }
    }

    @Override
    public void error(String message) {
        //弹框报错
        DialogUtil dialogUtil = new DialogUtil(getActivity(), getString(R.string.common_dialog_title), message, true, false);
        dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
            @Override
            public void onConfirm(String result) {
                BaseCustomDialog.DialogCallback.super.onConfirm(result);
            }

            @Override
            public void onCancel() {
                BaseCustomDialog.DialogCallback.super.onCancel();
            }

            @Override
            public void onDismiss() {
                finish();
            }

            @Override
            public void onConfirm() {
                BaseCustomDialog.DialogCallback.super.onConfirm();
            }
        });
        dialogUtil.show();
    }


    @Override
    public void onPlayState(boolean isSuccess, String errorStr, int errCode) {
        // A failed start shows the error, hides loading and stops any recording. A success with
        // errCode 0 paints the surface black, replacing an alarm picture background set by
        // loadAlarmPic.
        if (!isSuccess) {
            hideLoading();
            //弹框报错
            DialogUtil dialogUtil = new DialogUtil(this, getString(R.string.common_dialog_title), errorStr, true, false);
            dialogUtil.show();
            if (mPresenter != null) {
                mPresenter.stopRecord();
                binding.llControlPortrait.monitorMontage.setBtnValue(0);
                binding.tvRecordTime.setText(TimeUtils.formatTimes(0));
                binding.tvRecordTime.setVisibility(View.GONE);
            }
        } else {
            if (errCode == 0) {
                binding.flMonitorSurface.setBackgroundColor(Color.BLACK);
            }
        }
    }

    @Override
    public void onStartTalkResult(int errorId) {
        // One specific error code gets its own "talk not started" message; other negative codes
        // show a generic message with the code. Both reset the buttons and stop the session.
        if (errorId == -400012) {
            DialogUtil dialogUtil = new DialogUtil(this, getString(R.string.common_dialog_title),
                    getString(R.string.sdk_mnetsdk_talk_not_start), true, false);
            dialogUtil.show();
            binding.cslTalk.rbMonitorTalk.actionCancel();
            binding.llControlPortrait.monitorVoice.setNormalBg(R.mipmap.ic_jlink_voice_close_portrait);
            binding.llControlPortrait.monitorVoice.setSelectedBg(R.mipmap.ic_jlink_voice_open_portrait);
            stopInterCom();
        } else if (errorId < 0) {
            DialogUtil dialogUtil = new DialogUtil(this, getString(R.string.common_dialog_title),
                    getString(R.string.sdk_mnetsdk_start_talk_error) + ":" + errorId, true, false);
            dialogUtil.show();
            binding.cslTalk.rbMonitorTalk.actionCancel();
            binding.llControlPortrait.monitorVoice.setNormalBg(R.mipmap.ic_jlink_voice_close_portrait);
            binding.llControlPortrait.monitorVoice.setSelectedBg(R.mipmap.ic_jlink_voice_open_portrait);
            stopInterCom();
        } else {
            // 对讲成功但是按钮已经抬起，需要停止对讲
            if (!isFullDuplex) {
                if (binding.cslTalk.rbMonitorTalk.isPressed()) {
                    if (mPresenter != null) {
                        mPresenter.closeVoice();
                    }
                    showTalkTips(getString(R.string.device_talk_start_tips));
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessageDelayed(message, 5 * 1000);
                } else {
                    if (mPresenter != null) {
                        mPresenter.stopSingleIntercomAndHear(0);
                    }
                }
            }
        }
    }

    @Override
    public void onTalkDisconnect() {
        // Only the visuals are reset here; the session itself is not stopped by this method.
        ToastUtils.showLong(this, R.string.sdk_mnetsdk_talk_disconnect);
        binding.cslTalk.rbMonitorTalk.actionCancel();
        binding.llControlPortrait.monitorVoice.setNormalBg(R.mipmap.ic_jlink_voice_close_portrait);
        binding.llControlPortrait.monitorVoice.setSelectedBg(R.mipmap.ic_jlink_voice_open_portrait);
    }

    @Override
    public void onStopTalkResult(int code) {
        // Returns talk and voice controls to their idle look: voice off, talk animation and tips
        // hidden, and the no-voice icon restored.
        binding.cslTalk.rbMonitorTalk.actionCancel(); //关闭按钮的特效
        binding.llControlPortrait.monitorVoice.setNormalBg(R.mipmap.ic_jlink_voice_close_portrait);
        binding.llControlPortrait.monitorVoice.setSelectedBg(R.mipmap.ic_jlink_voice_open_portrait);
        binding.llControlPortrait.monitorVoice.setBtnValue(0); //声音为关闭状态
        binding.cslTalk.llTalkGif.setVisibility(View.INVISIBLE);
        binding.cslTalk.tvTalkTips.setVisibility(View.INVISIBLE);
        binding.cslTalk.ivTalkTips.setImageDrawable(getResources().getDrawable(R.drawable.ic_talk_no_voice));
    }

    @Override
    public void onVoiceOperateResult(int voiceType, int isSuccess) {
        // In full-duplex mode the result is not examined: device audio is closed and the voice
        // button is shown as talking. The code below runs only in half-duplex mode.
        if (isFullDuplex) {
            if (mPresenter != null) {
                mPresenter.closeVoice();
                binding.llControlPortrait.monitorVoice.setBtnValue(1);
                binding.llControlPortrait.monitorVoice.setNormalBg(R.mipmap.ic_jlink_voice_close_portrait_talking);
                binding.llControlPortrait.monitorVoice.setSelectedBg(R.mipmap.ic_jlink_voice_open_portrait_talking);
            }
            return;
        }
        if (voiceType == OPEN_VOICE_TYPE) {
            // A non-negative result means the phone stopped speaking and now listens. The device
            // picture is shown in the animated talk button. A negative result stops the session
            // and shows the code.
            if (isSuccess >= 0) {
                LogUtils.debugInfo("[APP_UI]->", "松开按钮，等待设备声音");
                //显示悬浮效果
                if (mPresenter != null && mPresenter.getDeviceResp() != null) {
                    binding.cslTalk.talkButtonGif.setIvDevBody(mPresenter.getDeviceResp().getDevicePic());
                    binding.cslTalk.talkButtonGif.requestLayout();
                }
                binding.cslTalk.ivTalkTips.setVisibility(View.GONE);
                binding.cslTalk.talkButtonGif.setVisibility(View.VISIBLE);
                showTalkTips(getString(R.string.device_receive_voice_from_device));
                binding.llControlPortrait.monitorVoice.setBtnValue(1);
                binding.cslTalk.rbMonitorTalk.setTabText(getString(R.string.device_monitor_intercom));
            } else {
                stopInterCom();
                DialogUtil dialogUtil = new DialogUtil(this, getString(R.string.common_dialog_title),
                        getString(R.string.sdk_mnetsdk_talk_receiver_error) + "errorId:" + isSuccess, true, true);
                dialogUtil.show();
            }
        }
    }

    @Override
    public void onCaptureResult(String path) {
        // Stores the picture path for sharing and shows it as a thumbnail in the notice banner.
        sharePath = path;
        flag = 1;
        showOperateMsg(false, path, getString(R.string.player_video_snap_picture_notice));
    }

    @Override
    public void onStopPlay() {

    }

    @Override
    public void onShowRate(String rate) {
        binding.tvRate.setText(rate);
    }

    @Override
    public void onShowWifiSignal(int signalIntensity, int level) {
        LogUtils.debugInfo("zyh", "onShowWifiSignal: " + "  wifiSignal: " + signalIntensity);
        if (binding.ivWifiSignal.getVisibility() != View.VISIBLE) {
            binding.ivWifiSignal.setVisibility(View.VISIBLE);
        }
        // The reported dBm value is converted to an RSSI-style level before choosing the icon in
        // setWifiSignal.
        setWifiSignal(IotDevUtil.convertdBm2RSSI(signalIntensity));
    }

    @Override
    public void onShowBatteryInfo(int batteryValue, String powerMode, int charging) {
        currentPowerMode = powerMode;
        // A negative battery value hides the battery view. Charging is shown only for the socket
        // power mode. The low-power toast needs a value of 20 or less, a battery state below 1,
        // and no earlier toast.
        if (batteryValue >= 0) {
            batteryView.setVisibility(View.VISIBLE);
            if (StringUtils.contrast(currentPowerMode, DeviceConstant.DevChargeEnum.SOCKET.getChargeMode())) {//充电模式
                batteryView.setCharging(true);
                ivCharging.setVisibility(View.VISIBLE);
            } else {
                ivCharging.setVisibility(View.GONE);
                batteryView.setCharging(false);
            }
            batteryView.setPercent(batteryValue);
            showBatteryPercent(batteryValue);
            if (batteryValue <= 20 && batteryView.getBatteryState() < 1 && !isAlreadyShowLowPowerTips) { //如果进入了低电量状态
                //提醒用户 未充电
                ToastUtils.showShort(this, R.string.device_idr_low_power_tips);
                isAlreadyShowLowPowerTips = true;
            }
        } else {
            batteryView.setVisibility(View.GONE);
        }
    }

    public void  showBatteryPercent(int percentNum) {
        //自定义显示状态 设置具体百分比
        if (percentNum <= 20) { //低电量警告
            binding.tvBattery.setTextColor(Color.RED);
        } else {
            binding.tvBattery.setTextColor(getResources().getColor(R.color.makingrecord_qing));
        }
        binding.tvBattery.setText(percentNum + "%");
    }

    @Override
    public void changeMainStreamErrorResult() {
        // The device refused the main stream, so the switch and presenter go back to the other
        // stream and the user is told.
        binding.llControlPortrait.monitorStreamType.setBtnValue(0);
        mPresenter.setStreamType(false);
        ToastUtils.showShort(this, R.string.libsdk_not_support_change_stream_main);
    }

    @Override
    public void onShowCloudCalendar(String dateTime, int tag, boolean needGuide) {
        Calendar calendar = Calendar.getInstance();
        Intent intent = null;

        // The dateTime parameter is used as the device id here: it is looked up locally, it picks
        // the portrait or landscape playback screen, and it is passed as "devId". Today's date is
        // sent, with MONTH zero-based as Calendar returns it. Nothing opens if the device is not
        // in the local list.
        GroupDeviceListResp listResp = LocalDataManager.getInstance().getDevInfo(dateTime);
        if (listResp != null) {
            if (LocalDataManager.getInstance().isSupportPortrait(dateTime, listResp.getPid())) {
                intent = new Intent(this, CloudPlayBackPortraitActivity.class);
            } else {
                intent = new Intent(this, CloudPlayBackActivity.class);
            }
            // 打开当前日期
            intent.putExtra("year", calendar.get(Calendar.YEAR));
            intent.putExtra("month", calendar.get(Calendar.MONTH));
            intent.putExtra("day", calendar.get(Calendar.DATE));
            intent.putExtra("devId", dateTime);
            startActivity(intent);
        }
    }

    @Override
    public void onTurnToCloudWeb(String url, boolean isEntry) {

        // Picks the newer or older cloud web screen by version check. The flag makes onResume
        // refresh cloud state when the user comes back.
        if (XUtils.isHigherVersionForH5()) {
            Intent intent = new Intent(this, CloudWebActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, OldCloudWebActivity.class);
            startActivity(intent);
        }
        isBackFromCloudView = true;
    }

    @Override
    public void onRecordResult(int recordState, boolean isSuccess, String path, String videoPicPath) {
        // On success the path is kept for sharing and the thumbnail is shown. In the other branch,
        // recordState 0 means recording just started and reveals the timer; any other value
        // updates the shown time.
        if (isSuccess) {
            if (path != null) {
                this.sharePath = path;
            }
            binding.tvRecordTime.setVisibility(View.GONE);
            binding.tvRecordTime.setText(TimeUtils.formatTimes(recordState));
            flag = 2;
            showOperateMsg(true, videoPicPath, getString(R.string.player_video_snap_video_notice));
            currentRecordTime = recordState;
        } else {
            if (recordState == 0) {
                binding.tvRecordTime.setVisibility(View.VISIBLE);
            } else {
                binding.tvRecordTime.setText(TimeUtils.formatTimes(recordState));
                currentRecordTime = recordState;
            }
        }
    }

    public void onH5NotifyMessage(String methods, JSONObject params) {
        DevStateNotifyManager.OnDevStateNotifyListener.super.onH5NotifyMessage(methods, params);
    }

    public void onDevFunState(String sn, String fnId, Object value, JSONObject params) {
        // Pushes for other devices are ignored. UI work is moved to the main thread because the
        // push callback thread is not guaranteed.
        if (mPresenter == null || sn == null || !StringUtils.contrast(sn, mPresenter.getDevId())) {
            return;
        }
        String valStr = "";
        if (value != null) {
            valStr = value.toString();
        }
        LogUtils.debugInfo("zyh", "onDevFunState fnId " + fnId + " value : " + valStr);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.contrastIgnoreCase(fnId, DeviceConstant.DevStateConstant.DevFunStatus.WIFI_SIGNAL.getEventId())) {
                    // Wi-Fi and battery values are used only when they arrive as Integer. Other
                    // value types are dropped without updating the UI.
                    if (value instanceof Integer) {
                        int rssi = IotDevUtil.convertdBm2RSSI(JsonUtils.objToInt(value));
                        setWifiSignal(rssi);
                    }
                } else if (StringUtils.contrast(fnId, DeviceConstant.DevStateConstant.DevFunStatus.BATTERY_POWER.getEventId())) {
                    if (value instanceof Integer) {
                        int batteryJiFang = JsonUtils.objToInt(value);
                        if (batteryView.getVisibility() != View.VISIBLE) {
                            batteryView.setVisibility(View.VISIBLE);
                        }
                        batteryView.setPercent(batteryJiFang);
                        showBatteryPercent(batteryJiFang);
                        // The pushed battery level is also written into the local device cache
                        // when the device is known there.
                        if (LocalDataManager.getInstance().getDevInfo(sn) != null) {
                            LocalDataManager.getInstance().setPropValue(sn, fnId, value);
                        }
                        if (StringUtils.contrast(currentPowerMode, DeviceConstant.DevChargeEnum.SOCKET.getChargeMode())) {//充电模式
                            ivCharging.setVisibility(View.VISIBLE);
                            batteryView.setCharging(true);
                        } else {
                            ivCharging.setVisibility(View.GONE);
                            batteryView.setCharging(false);
                        }
                        if (batteryJiFang <= 20 && batteryView.getBatteryState() < 1 && !isAlreadyShowLowPowerTips) { //如果进入了低电量状态
                            //提醒用户 未充电
                            ToastUtils.showShort(VIotMonitorPortraitActivity.this, R.string.device_idr_low_power_tips);
                            isAlreadyShowLowPowerTips = true;
                        }
                    }
                } else if (StringUtils.contrast(fnId, DeviceConstant.DevStateConstant.DevFunStatus.POWER_MODE.getEventId())) {
                    if (value instanceof String) {
                        // The power mode is handled only when it changes. "Socket" and "Battery"
                        // switch the charging look; setPercent is re-applied with the current
                        // percent so the view redraws in the new mode.
                        if (!TextUtils.equals(value.toString(), currentPowerMode)) {
                            currentPowerMode = JsonUtils.objToString(value);
                            if (TextUtils.equals("Socket", value.toString())) {
                                batteryView.setCharging(true);
                                batteryView.setPercent(batteryView.getPercent());
                                ivCharging.setVisibility(View.VISIBLE);
                            } else if (TextUtils.equals("Battery", value.toString())) {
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

    public void onDevErrorState(String sn, String errState, Object errCode, JSONObject params) {
    }

    public void onDevSleepState(String sn, Object sleepState, JSONObject params) {
        // The pushed sleep-state string is matched against DevStateEnum. Only the first match is
        // handled, because of the break, and an unmatched string changes nothing.
        if (sn == null || !StringUtils.contrast(sn, mPresenter.getDevId())) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String stateStr = null;
                if (sleepState instanceof String) {
                    stateStr = ((String) sleepState);
                }
                XMDevInfo devInfo = DevDataCenter.getInstance().getDevInfo(sn);
                for (DeviceConstant.DevStateEnum en : DeviceConstant.DevStateEnum.values()) {
                    if (StringUtils.contrast(en.getDevState(), stateStr)) {
                        int devStateType = en.getDevStateType();
                        if (devInfo != null) {
                            devInfo.setDevState(devStateType);
                        }
                        //这里可以做一些根据此状态做出的控制行为
                        boolean isShowConn = showDevStateAbnormalDlg(devStateType);
                        if (isShowConn) {
                            //停止对讲
                            stopInterCom();
                        }
                        // Before sleep, automatic reconnection is turned off for the device. In
                        // light or deep sleep, playback stops and the device is logged out. Any
                        // matched state stops recording and resets the record button.
                        if (devStateType == DeviceConstant.DevStateEnum.PREPARE_SLEEP.getDevStateType()) {
                            //休眠准备状态，关闭自动重连
                            FunSDK.DevIsReconnectEnable(sn, false);
                        }
                        if (devStateType == DeviceConstant.DevStateEnum.LIGHT_SLEEP.getDevStateType()
                                || devStateType == DeviceConstant.DevStateEnum.DEEP_SLEEP.getDevStateType()) {
                            //进入浅睡或者深睡模式，断开SDK连接
                            if (mPresenter != null) {
                                mPresenter.stopPlay();
                                mPresenter.logoutDev();
                            }
                        }
                        if (mPresenter != null) {
                            mPresenter.stopRecord();
                            binding.tvRecordTime.setVisibility(View.GONE);
                            binding.tvRecordTime.setText(TimeUtils.formatTimes(0));
                            binding.llControlPortrait.monitorMontage.setBtnValue(0);
                        }
                        break;
                    }
                }
            }
        });
    }

    /*******************************监控区域的回调**************************************/
    private void showOperateMsg(boolean isPlayImg, String videoPath, String msgStr) {
        // Skips work once finish has started. With a path, the banner shows a thumbnail and, for
        // video, the play triangle. The banner is hidden 5 seconds after each call.
        if (isFinish) return;
        if (videoPath != null) {
            binding.flShowNoticeImg.setVisibility(View.VISIBLE); //显示开启声音的文案
            binding.ivShowPlayBtn.setVisibility(isPlayImg ? View.VISIBLE : View.GONE); //视频显示出三角形播放
            BitmapUtils.showImage(this, binding.ivShowNoticeMessage, videoPath);
        } else {
            binding.flShowNoticeImg.setVisibility(View.VISIBLE);
        }
        binding.tvShowNoticeMessage.setText(msgStr); //显示内容
        binding.llShowNoticeMessage.getVisibility();
        binding.llShowNoticeMessage.setVisibility(View.VISIBLE); //显示内容过段时间就自动消失
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.llShowNoticeMessage.setVisibility(View.GONE);
            }
        }, 5000);
    }

    private void setWifiSignal(int rssi) {
        // Values of 0 or below leave the icon unchanged. Otherwise the thresholds are 80, 60, 40
        // and 5; for example 65 shows the "general" icon and 4 shows "none".
        if (rssi > 0) {
            if (binding.ivWifiSignal.getVisibility() == View.GONE) {
                binding.ivWifiSignal.setVisibility(View.VISIBLE);
            }
            int defaultResId;
            if (rssi >= 80) {
                defaultResId = com.xm.csee.R.drawable.device_wifi_strong;
            } else if (rssi >= 60) {
                defaultResId = com.xm.csee.R.drawable.device_wifi_general;
            } else if (rssi >= 40) {
                defaultResId = com.xm.csee.R.drawable.device_wifi_weak;
            } else if (rssi >= 5) {
                defaultResId = com.xm.csee.R.drawable.device_wifi_weak_more;
            } else {
                defaultResId = com.xm.csee.R.drawable.device_wifi_none;
            }
            binding.ivWifiSignal.setImageResource(defaultResId);
        }
    }

    private void stopInterCom() {
        // The tab text goes back to the start label for the current mode. A talking session is
        // closed and stopped; otherwise only the voice button is set to off.
        if (mPresenter != null) {
            if (isFullDuplex) {
                binding.cslTalk.rbMonitorTalk.setTabText(getString(R.string.device_start_duplex_intercom));
            } else {
                binding.cslTalk.rbMonitorTalk.setTabText(getString(R.string.device_monitor_intercom));

            }
            if (mPresenter.isTalking(0)) {
                mPresenter.closeTalkVoice();
                mPresenter.stopIntercom(0);
                binding.cslTalk.rbMonitorTalk.actionCancel();
            } else {
                binding.llControlPortrait.monitorVoice.setBtnValue(0); //代表关闭
            }
        }
    }

    public void showTalkTips(String talkStr) {
        binding.cslTalk.tvTalkTips.setText(talkStr);
    }


    public void onChangeVolumeGif(double size) {
        // Maps the measured level to an icon: 30 or less is none, up to 40 low, up to 50 middle,
        // above 50 high. For example, 45 shows the middle icon. The update is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (size <= 30) {
                    binding.cslTalk.ivTalkTips.setImageResource(R.drawable.ic_talk_no_voice_portrait);
                } else if (size > 30 && size <= 40) {
                    binding.cslTalk.ivTalkTips.setImageResource(R.drawable.ic_talk_low_voice_portrait);
                } else if (size > 40 && size <= 50) {
                    binding.cslTalk.ivTalkTips.setImageResource(R.drawable.ic_talk_middle_voice_portrait);
                } else {
                    binding.cslTalk.ivTalkTips.setImageResource(R.drawable.ic_talk_high_voice_portrait);
                }
            }
        });
        LogUtils.debugInfo("[APP_UI]->", "当前分贝为：" + size);
    }

    @Override
    public boolean onButtonClick(ButtonCheck ck, boolean check) {
        // Recording needs operable video and toggles on the presenter's recording state. Stopping
        // is refused until currentRecordTime reaches 4.
        if (ck.getId() == R.id.monitor_montage) {  // 录像
            if (mPresenter.isCanOperationVideo() == false) {
                return false;
            }
            if (mPresenter != null) {
                if (mPresenter.isRecording()) {
                    if (currentRecordTime >= 4) {
                        mPresenter.stopRecord();
                        ck.setBtnValue(0);
                    } else {
                        ToastUtils.showShort(this, R.string.player_video_snap_camera_time);
                    }
                } else {
                    mPresenter.startRecord();
                    ck.setBtnValue(1);
                }
            }
        } else if (ck.getId() == R.id.monitor_capture) {
            if (mPresenter.isCanOperationVideo() == false) {
                return false;
            }
            if (mPresenter != null) {
                mPresenter.capture();
            }
        } else if (ck.getId() == R.id.monitor_voice) {
            if (mPresenter != null) {
                // During a talk session, a full-duplex device mutes or unmutes talk audio. A
                // half-duplex device can only end the session, after a confirmation dialog;
                // unmuting is refused with a toast.
                if (mPresenter.isTalking(0)) { //正在对讲  避免出现问题，先占用所有资源
                    if (check) {//关闭
                        if (isFullDuplex) {
                            mPresenter.closeTalkVoice();
                            ck.setBtnValue(0);
                        } else {
                            DialogUtil dialogUtil = new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.device_close_talk_tips), false, false);
                            dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                @Override
                                public void onConfirm(String result) {
                                    BaseCustomDialog.DialogCallback.super.onConfirm(result);
                                }

                                @Override
                                public void onCancel() {
                                    BaseCustomDialog.DialogCallback.super.onCancel();
                                }

                                @Override
                                public void onDismiss() {
                                    BaseCustomDialog.DialogCallback.super.onDismiss();
                                }

                                @Override
                                public void onConfirm() {
                                    stopInterCom();
                                }
                            });
                            dialogUtil.show();
                        }
                    } else {
                        if (isFullDuplex) {
                            mPresenter.openTalkVoice();
                            ck.setBtnValue(1);
                        } else {
                            ToastUtils.showShort(this, R.string.player_video_mute_not_support_model);
                        }
                    }
                } else {
                    // With no talk session, the button mutes or unmutes the video's sound, but
                    // only once video can be operated.
                    if (mPresenter.isCanOperationVideo() == false) {
                        return false;
                    }
                    if (check) {//视频声音关闭
                        mPresenter.closeVoice();
                        ck.setBtnValue(0);
                    } else {
                        mPresenter.openVoice();
                        ck.setBtnValue(1);
                    }
                }
            }
        } else if (ck.getId() == R.id.bc_monitor_view_auto || ck.getId() == R.id.bc_monitor_view_auto_src) {
            return false;
        } else if (ck.getId() == R.id.monitor_cloud) {
            if (mPresenter != null) {
                if (mPresenter.getDevId() != null) {
                    // Asks the cloud presenter about support for this device; the result opens
                    // playback or the cloud web page through the callbacks above.
                    cloudCalendarPresenter.checkSupportCloud(this, mPresenter.getDevId(), 1, -1);
                }
            }
        } else if (ck.getId() == R.id.monitor_cloud_event) {//云服务事件
            if (mPresenter != null) {
                GroupDeviceListResp deviceListResp = mPresenter.getDeviceResp();
                if (deviceListResp != null) {
                    ARouter.getInstance().build("/dev/message/index")
                            .withString("groupId", deviceListResp.getUserGroupId())
                            .withBoolean("singleDev", true)
                            .withSerializable("device", deviceListResp)
                            .navigation();
                }
            }
        }
        // Every path of this method returns false.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back goes through finish, so the same save and navigation side effects run as for the
        // other close paths.
        finish();
    }

    public void updateCloudState(int retState) {
        // 2 shows the expired icon, 3 the not-opened icon, 0 hides the button, and other values
        // show the opened icon. No branch makes a hidden button visible again.
        if (retState == 2) { //过期
            binding.llControlPortrait.monitorCloud.setNormalBg(R.mipmap.ic_jlink_cloud_expired_portrait);
            binding.llControlPortrait.monitorCloud.setSelectedBg(R.mipmap.ic_jlink_cloud_expired_portrait);
        } else if (retState == 3) { //未开通
            binding.llControlPortrait.monitorCloud.setNormalBg(R.mipmap.ic_jlink_cloud_unopen_portrait);
            binding.llControlPortrait.monitorCloud.setSelectedBg(R.mipmap.ic_jlink_cloud_unopen_portrait);
        } else if (retState == 0) {
            binding.llControlPortrait.monitorCloud.setVisibility(View.GONE); //不显示
        } else {
            binding.llControlPortrait.monitorCloud.setNormalBg(R.mipmap.ic_jlink_cloud_opened_portrait);
            binding.llControlPortrait.monitorCloud.setSelectedBg(R.mipmap.ic_jlink_cloud_opened_portrait);
        }
    }


    private void checkAndShowCloudStateTips() {
        // Runs at most once per screen and is skipped for new door-lock home devices.
        if (!mIsCloudStateChecked && mPresenter != null && !LocalDataManager.getInstance().isNewDoorLockHomeDev(mPresenter.getDeviceResp())) { //保证不同设备都能进行检测
            TipManager.getInstance().checkAndShowCloudNotOpenTip(mPresenter.getDevId(), this);
            TipManager.getInstance().checkAndShowCloudExprieTip(mPresenter.getDevId(), this);
            mIsCloudStateChecked = true;
        }
    }

    @Override
    public void hideLoading() {
        if (mPresenter != null) {
            // Loading stays visible while the presenter is still waking the device, so wake-up and
            // playback look like one wait.
            if (!mPresenter.isWakeUping()) {
                hideLoadingDialog();
            }
        } else {
            hideLoadingDialog();
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
    }

    /**
     * 显示或者隐藏播放界面
     */
    public void showOrHideVideoSurface(boolean visibly) {
        // Shows or hides the video controls and status row together. When no talk button exists,
        // the accept panel and the bottom function bar swap and isShowingBottomUnlock follows.
        // Hiding also loads the alarm picture into the video area.
        if (mPresenter != null) {
            binding.llControlPortrait.getRoot().setVisibility(visibly ? View.VISIBLE : View.GONE);
            binding.xbTitleBarTran.getRightBtn().setVisibility(visibly ? View.VISIBLE : View.GONE);
            binding.llBatteryLayout.setVisibility(visibly ? View.VISIBLE : View.GONE);
            binding.llSplitFun.setVisibility(visibly ? View.VISIBLE : View.GONE);
            binding.llWifi.setVisibility(visibly ? View.VISIBLE : View.GONE);
            binding.tvRate.setVisibility(visibly ? View.VISIBLE : View.GONE);
            if (!isShowTalkBtn) {
                isShowingBottomUnlock = !visibly;
                binding.cslAlarmAccept.getRoot().setVisibility(visibly ? View.GONE : View.VISIBLE);
                binding.llBottomFunction.setVisibility(visibly ? View.VISIBLE : View.GONE);
            }
            if (!visibly) {
                loadAlarmPic();
            }
        }
    }

    @Override
    public void showPrivacyDefendCheck() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Android returns no intent here when no secure lock screen is set up. In that case the
        // normal confirmation dialog is used instead of the credential check.
        Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(null, null);
        if (intent != null && launcher != null) {
            isCheckDefending = true;
            launcher.launch(intent);
        } else {
            oneKeyUnLock();
        }
    }

    private void oneKeyUnLock() {
        // Does nothing without a device id. Otherwise confirmation leads to remoteUnlock;
        // cancelling leaves everything as it was.
        if (mPresenter == null || TextUtils.isEmpty(mPresenter.getDevId())) {
            return;
        }
        if (getActivity() != null) {
            DialogUtil dialogUtil = new DialogUtil(getActivity(), getString(R.string.common_dialog_title), getString(R.string.player_doorlock_onekey_unlock), false, false);
            dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                @Override
                public void onConfirm(String result) {
                    BaseCustomDialog.DialogCallback.super.onConfirm(result);
                }

                @Override
                public void onCancel() {
                    BaseCustomDialog.DialogCallback.super.onCancel();
                }

                @Override
                public void onDismiss() {
                    BaseCustomDialog.DialogCallback.super.onDismiss();
                }

                @Override
                public void onConfirm() {
                    remoteUnlock();
                }
            });
            dialogUtil.show();
        }
    }

    public void remoteUnlock() {
        // Enters the waiting state first, so further unlock taps and countdown ticks are ignored
        // until a result arrives.
        changeUnlockBtnShowGif(true);
        if (tvCountDown != null && isShowingBottomUnlock) {
            tvCountDown.setText(getString(R.string.common_unlocking_state));
        }
        if (tvTalkCountDown != null) {
            tvTalkCountDown.setText(getString(R.string.common_unlocking_state));
        }
        if (bigTvUnlock != null) {
            bigTvUnlock.setText(getString(R.string.common_unlocking_state));
        }
        if (mPresenter != null) {
            DoorLockRepository.getInstance().remoteOneKeyUnlock(mPresenter.getDevId(), new IDRCallback<Integer>() {
                @Override
                public void onFailed(Message msg, MsgContent ex, String extraStr) {
                    // A failure ends the wait, informs the user, drops the alarm countdown and
                    // finishes the countdown flow, which may close the bottom panel.
                    if (null != getActivity()) {
                        unlockHandler.removeCallbacks(timeOutRunnable);
                        changeUnlockBtnShowGif(false);
                        ToastUtils.showShort(VIotMonitorPortraitActivity.this, R.string.player_unlock_failed);
                        if (mPresenter != null) {
                            LogUtils.debugInfo("[APP_ERROR]->", "VIotMonitorPortraitActivity:remoteOneKeyUnlock失败：devId=" + mPresenter.getDevId()
                                    + ",msg.arg1=" + msg.arg1 + ",msg.arg2=" + msg.arg2
                                    + ",ex.pdata=" + G.ToString(ex.pData) + ",extraStr=" + extraStr);
                        }
                    }
                    if (needUnlockAlarmId != null) {
                        LocalDataManager.getInstance().removeAlarmDoorCountDown(needUnlockAlarmId);
                    }
                    dealWithAlarmCountDownTimer();
                }

                @Override
                public void onSuccess(Integer ret) {
                    if (null != getActivity()) {
                        // A return of 100 starts a 12-second wait for the unlock result event;
                        // other values are handled like a failure.
                        if (100 == ret) {
                            unlockHandler.postDelayed(timeOutRunnable, 12000);
                        } else {
                            unlockHandler.removeCallbacks(timeOutRunnable);
                            changeUnlockBtnShowGif(false);
                            ToastUtils.showShort(getActivity(), R.string.player_unlock_failed);
                            LogUtils.debugInfo("[APP_ERROR]->", "VIotMonitorPortraitActivity:remoteOneKeyUnlock失败：devId=" + mPresenter.getDevId()
                                    + ",i=" + ret);
                            if (needUnlockAlarmId != null) {
                                LocalDataManager.getInstance().removeAlarmDoorCountDown(needUnlockAlarmId);
                            }
                            dealWithAlarmCountDownTimer();
                        }
                    }
                }

            });
        }
    }

    //开锁结果等待超时处理
    private final Runnable timeOutRunnable = new Runnable() {
        // Fires when no unlock result event arrived within 12 seconds. It ends the wait, drops the
        // alarm countdown and closes the screen if the bottom panel was in use.
        @Override
        public void run() {
            changeUnlockBtnShowGif(false);
            if (needUnlockAlarmId != null) {
                LocalDataManager.getInstance().removeAlarmDoorCountDown(needUnlockAlarmId);
            }
            dealWithAlarmCountDownTimer();
            if (isShowingBottomUnlock) {
                isShowingBottomUnlock = false;
                finish();
            }
        }
    };

    public void changeUnlockBtnShowGif(boolean isWaiting) {
        // The three unlock images must exist; they are looked up in initData. The waiting flag is
        // written last, after the images show the animated or idle state.
        if (isWaiting) {
            talkUnlockImg.setImageResource(R.mipmap.ic_talk_unlock_gif);
            acceptUnlockImg.setImageResource(R.mipmap.ic_talk_unlock_gif);
            bigUnlockImg.setImageResource(R.mipmap.ic_big_unlock_gif);
        } else {
            talkUnlockImg.setImageResource(R.drawable.doorlock_unlock_selector);
            acceptUnlockImg.setImageResource(R.drawable.doorlock_unlock_selector);
            bigUnlockImg.setImageResource(R.drawable.doorlock_lock_selector_big_v2);
        }
        isWaitingUnlocking = isWaiting;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusRemoteUnlock(MessageWrap messageWrap) {
        //页面需要响应远程开门成功或失败的广播
        if (messageWrap.requestCode == 5242892) {
            // The result must name this device. The result dialog is shown only if this activity
            // is on top. When the bottom panel is up, the dialog is delayed 300 ms and shown on
            // the current active activity, because dealWithAlarmCountDownTimer below may finish
            // this one.
            if (messageWrap.message != null && mPresenter != null) {
                Bundle bundle = (Bundle) messageWrap.message;
                String devId = bundle.getString("devId");
                String time = bundle.getString("time");
                if (StringUtils.contrastIgnoreCase(devId, mPresenter.getDevId())) {
                    unlockHandler.removeCallbacks(timeOutRunnable);
                    changeUnlockBtnShowGif(false);
                    if (needUnlockAlarmId != null) {
                        LocalDataManager.getInstance().removeAlarmDoorCountDown(needUnlockAlarmId);
                    }
                    //处理alarmAccept弹框显示逻辑
                    if (com.utils.XUtils.isTopActivity(this)) {
                        if (isShowingBottomUnlock) { //如果是从底部解锁弹框开门成功，需要延时一下，因为这个会导致被销毁
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtil dialogUtil = new DialogUtil(BaseApplication.getInstance().getCurActive(), time);
                                    dialogUtil.showRemoteUnlockResult();
                                }
                            }, 300);
                        } else {
                            DialogUtil dialogUtil = new DialogUtil(this, time);
                            dialogUtil.showRemoteUnlockResult();
                        }
                    }
                    dealWithAlarmCountDownTimer();
                }
            }
        } else if (messageWrap.requestCode == 5242893) {
            // This event is acted on only while an unlock is pending. It ends the wait, drops the
            // alarm countdown and closes the bottom panel without a result dialog.
            if (messageWrap.message != null && mPresenter != null) {
                Bundle bundle = (Bundle) messageWrap.message;
                String devId = bundle.getString("devId");
                if (StringUtils.contrastIgnoreCase(devId, mPresenter.getDevId())) {
                    if (isWaitingUnlocking) {
                        unlockHandler.removeCallbacks(timeOutRunnable);
                        changeUnlockBtnShowGif(false);
                        if (needUnlockAlarmId != null) {
                            LocalDataManager.getInstance().removeAlarmDoorCountDown(needUnlockAlarmId);
                        }
                        dealWithAlarmCountDownTimer();
                        if (isShowingBottomUnlock) {
                            isShowingBottomUnlock = false;
                            finish();
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusUpdateDev(MessageWrap messageWrap) {
        //设备名称更新
        if (messageWrap.requestCode == 5242882) {
            // Updates both title bars when the name-change event carries a non-null string.
            String devName = (String) messageWrap.message;
            if (devName != null) {
                setTitle(devName);
                binding.xbTitleBarTran.setTitleText(devName);
            }
        }
    }

    public void dealWithAlarmCountDownTimer() {
        // A running countdown is cancelled and its onFinish called directly to reset labels and
        // maybe close the screen. That onFinish does nothing while still waiting, so callers clear
        // the waiting state first. Without a timer, the same reset is done here.
        if (alarmCountDownTimer != null) {
            alarmCountDownTimer.cancel();
            alarmCountDownTimer.onFinish();
        } else {
            if (tvCountDown != null) {
                tvCountDown.setText(getString(R.string.ble_doorlock_unlock));
            }
            if (tvTalkCountDown != null) {
                tvTalkCountDown.setText(getString(R.string.ble_doorlock_unlock));
            }
            if (bigTvUnlock != null) {
                bigTvUnlock.setText(getString(R.string.alarm_msg_door_remote_unlock));
            }
            if (isShowingBottomUnlock) {
                isShowingBottomUnlock = false;
                finish();
            }
        }
    }

    public void onBigUnlockClick(View view) {
        // Same rules as the other unlock buttons: ignored while waiting, with a credential check
        // when privacy defend is on.
        if (isWaitingUnlocking) {
            return;
        }
        if (mPresenter != null) {
            if (JLinkSPUtil.isSupportDefendPrivacy(mPresenter.getDevId())) {
                showPrivacyDefendCheck();
            } else {
                oneKeyUnLock();
            }
        }
    }

    public void loadAlarmPic() {
        if (mPresenter != null) {
            // Hides the video surface, then shows the alarm picture from an existing local file
            // or, otherwise, from the string as given. The background is set only if the surface
            // is still hidden, so a restarted stream is not covered. Without a picture, the
            // default visitor image is used.
            mPresenter.setSurfaceViewVisibility(false);
        }
        if (alarmPic != null) {
            boolean isLocal = false;
            Object picSource;
            try {
                picSource = new File(alarmPic);
                if (((File) picSource).exists()) {
                    isLocal = true;
                    LogUtils.debugInfo("APP_ALARM_PIC", "加载本地图片");
                }
            } catch (Exception e) {
                LogUtils.debugInfo("APP_ALARM_PIC", "当前传入的图片不是本地图片");
                picSource = alarmPic;
            }
            Glide.with(this)
                    .load(isLocal ? picSource : alarmPic)
                    .placeholder(R.drawable.ic_visitor_por)
                    .error(R.drawable.ic_visitor_por)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            LogUtils.debugInfo("APP_ALARM_PIC", "图片加载成功");
                            if (mPresenter != null && !mPresenter.isSurfaceViewVisibility()) {
                                binding.flMonitorSurface.setBackground(resource);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            LogUtils.debugInfo("APP_ALARM_PIC", "图片加载失败，显示默认图");
                            if (mPresenter != null && !mPresenter.isSurfaceViewVisibility()) {
                                binding.flMonitorSurface.setBackgroundResource(R.drawable.ic_visitor_por);
                            }
                            super.onLoadFailed(errorDrawable);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } else {
            LogUtils.debugInfo("APP_ALARM_PIC", "当前没有报警图片，显示默认图");
            binding.flMonitorSurface.setBackgroundResource(R.drawable.ic_visitor_por);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Orientation requests on this activity are ignored, including the one in onCreate.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // 忽略屏幕方向切换
    }

    @Override
    public void onLoginResult(boolean result, String errStr) {
        // After login, when the bottom unlock was requested, playback is stopped and controls
        // hidden so the alarm picture and accept panel show instead of video.
        if (result) {
            hideLoading();
            if (isNeedShowBottomUnlock && mPresenter != null) {
                mPresenter.stopPlay();
                showOrHideVideoSurface(false);
            }
        } else {
            ToastUtils.showLong(this, errStr);
        }
    }

    @Override
    protected void onStop() {
        // Talk, recording and playback are stopped whenever the screen leaves the foreground;
        // onRestart shows loading again for the restart.
        super.onStop();
        stopInterCom();
        if (mPresenter != null) {
            mPresenter.stopRecord();
            binding.llControlPortrait.monitorMontage.setBtnValue(0);
            binding.tvRecordTime.setText(TimeUtils.formatTimes(0));
            binding.tvRecordTime.setVisibility(View.GONE);
            mPresenter.stopPlay();
        }
    }

    @Override
    protected void onDestroy() { //当界面退出后，必须关闭设备
        // The device is logged out if the alarm countdown is running or its state is 5, 0 or 2.
        // Otherwise it is put to sleep. Listeners, storage info, the timer and the monitor are
        // released, and an EventBus event carries the device id.
        if (mPresenter != null) {
            XMDevInfo devInfo = DevDataCenter.getInstance().getDevInfo(mPresenter.getDevId());
            if (devInfo != null) {
                if (alarmCountDownTimer != null || devInfo.getDevState() == 5
                        || devInfo.getDevState() == 0
                        || devInfo.getDevState() == 2) {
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
        if (alarmCountDownTimer != null) {
            alarmCountDownTimer.cancel();
            alarmCountDownTimer = null;
        }
        if (mPresenter != null) {
            mPresenter.releaseMonitor();
        }
        EventBus.getDefault().post(new MessageWrap(5242888, mPresenter.getDevId()));
        super.onDestroy();
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent){
        // SDK results are not handled on this screen; 0 is returned for every message.
        return 0;
    }

    @Override
    protected void onResume() {
        // Cloud state is refreshed only when returning from the cloud web page, not on every
        // resume.
        super.onResume();
        if (isBackFromCloudView) {
            isBackFromCloudView = false;
            //表示从云服务界面回来，需要更新当前的云相关信息
            updateCloudData(); //更新
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Playback was stopped in onStop, so loading is shown until it restarts.
        showLoading();
    }

    @Override
    public boolean isNeedLoginDev() {
        return true;
    }

    @Override
    public void setBottomLeftTips(String msg) {
        // Slides the tip in, then hides it 3 seconds later with the exit animation. Exceptions are
        // printed and swallowed.
        binding.bottomLeftTipsTv.setText(msg);
        try {
            binding.bottomLeftTipsTv.setVisibility(View.VISIBLE);
            binding.bottomLeftTipsTv.setAnimation(AnimationUtils.loadAnimation(this, R.anim.quick_bottom_in));
            binding.bottomLeftTipsTv.setText(msg);
            final Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.bottomLeftTipsTv.setVisibility(View.GONE);
                    binding.bottomLeftTipsTv.setAnimation(AnimationUtils.loadAnimation(VIotMonitorPortraitActivity.this, R.anim.quick_bottom_out));
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
