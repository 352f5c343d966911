/*
 * Runs the live-video screen for a pet feeder device. It hosts the player, intercom, snapshot and
 * recording, quality switching, portrait/landscape layout, one-key feeding with a servings picker,
 * and links to playback, cloud, messages and settings. initView wires the listeners and the
 * auto-hide manager. initData loads the device record from LocalDataManager, sets the quality
 * icons, builds the servings list and calls initMonitorData. It then applies capabilities through
 * initDevConfigResult from a local cache, or asks the presenter. The presenter reports back
 * through the PetContract.View callbacks further down. Shared fields such as isFullDuplex,
 * streamType, isScreenLandscape and isVideoFullDisplay steer the layout and talk logic, and each
 * portrait button has a landscape twin kept at the same value.
 */
package com.xm.pet.mvp.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.websocket.sockets.DevStateNotifyManager;
import com.jf.arms.widget.GalleryLayoutManager;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.WifiRouteInfo;
import com.manager.db.DevDataCenter;
import com.manager.device.idr.IDRManagerCallBack;
import com.manager.device.idr.IDRWake;
import com.manager.sysability.OnSysAbilityResultListener;
import com.manager.sysability.SysAbilityManager;
import com.mobile.main.DataCenter;
import com.utils.LogUtils;
import com.utils.MobileInfoUtils;
import com.utils.TimeUtils;
import com.utils.XUtils;
import com.xm.MoreClickManager;
import com.xm.pet.R;
import com.xm.pet.adapter.PetFeedServingsChooseAdapter;
import com.xm.pet.databinding.ActivityPetFeedMonitorHomeLayoutBinding;
import com.xm.pet.di.component.DaggerPetComponent;
import com.xm.pet.di.module.PetModule;
import com.xm.pet.mvp.contract.PetContract;
import com.xm.pet.mvp.presenter.PetMonitorVideoPresenter;
import com.xm.ui.manager.AutoHideManager;
import com.xm.ui.media.MultiWinView;
import com.xm.ui.widget.ButtonCheck;
import com.xm.ui.widget.XTitleBar;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.activity.monitor.listener.CloudCalendarContract;
import com.sydevia.activity.monitor.presenter.CloudCalendarPresenter;
import com.sydevia.activity.playback.CloudPlayBackActivity;
import com.sydevia.activity.playback.PlayBackActivity;
import com.sydevia.devset.DevSettingActivity;
import com.sydevia.manager.ScreenOrientationManager;
import com.sydevia.utils.BitmapUtils;
import com.sydevia.utils.ShareToPlatform;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 宠物喂食预览页面
 */
public class PetFeedMonitorHomeActivity extends BaseActivity<ActivityPetFeedMonitorHomeLayoutBinding, PetMonitorVideoPresenter>
        implements PetContract.View, ButtonCheck.OnButtonClickListener, DevStateNotifyManager.OnDevStateNotifyListener, CloudCalendarContract.ICloudCalendarView {
    /**
     * Landscape title-bar twins of the display-mode buttons. They are looked up by id inside
     * monitorTitleFull in initView, so they stay null until initView has run; initMonitorData and
     * changeVideoAuto dereference bcAutoSrc.
     */
    private ButtonCheck bcFullSrc, bcAutoSrc;
    private ImageView ivSettingSrc;
    private AutoHideManager autoHideManager;
    /**
     * Cloud storage state from SysAbilityManager.getDevCloudStorageState, filled in by
     * updateCloudData. It is shown on the cloud playback item and passed as an extra when card
     * playback is opened.
     */
    private int cloudState;
    /**
     * isBackFromCloudView is set when a cloud web page is opened. onResume clears it and refreshes
     * the cloud data once, so returning from other screens does not re-query.
     */
    private boolean isSupportCloud, isBackFromCloudView = false;
    /**
     * Height an extra bottom panel opens to. Each showFunBar* call recomputes it from the control
     * bar's current window position, and the drag handler uses it as the base height while a
     * finger moves.
     */
    private int bottomFunMaxHeight;
    /**
     * Chooses what tapping the operation notice shares: 1 after a snapshot (picture), 2 after a
     * finished recording (video). At 0, before either has happened, a tap does nothing.
     */
    private int flag = 0;
    /**
     * Seconds recorded so far, as reported by onRecordResult. A manual stop is refused until it
     * reaches 4.
     */
    private int currentRecordTime;
    private PetFeedServingsChooseAdapter petFeedServingsChooseAdapter;
    private GalleryLayoutManager recyclerManager;
    /**
     * Capability flags set only by initDevConfigResult from property codes and read by
     * changeDevConfig. initData works out its own local speaker flags from the device props and
     * does not write these fields.
     */
    private boolean isNonSpeaker = false;
    private boolean isDevSpeaker = false;
    private boolean isNonMic = false;

    /**
     * Icon per quality level, indexed by the bit position (0 to 7) that dealWithStreamTypes finds
     * in the stream ability mask. Its eight entries cover every index the loop there can produce;
     * positions 0/1 share one icon and 3/4 share another.
     */
    private int[] VIDEO_QUALITY = {R.drawable.sd, R.drawable.sd, R.drawable.hd, R.drawable.fhd, R.drawable.fhd, R.drawable.video_2k, R.drawable.video_3k, R.drawable.video_4k};

    /**
     * True when the video is stretched to fill its window; false when it keeps the video's aspect
     * ratio. It is persisted through the "full_screen_display_mode" setting with inverted values
     * (0 means true).
     */
    private boolean isVideoFullDisplay;

    private ScreenOrientationManager screenOrientationManager;

    /**
     * Watches the system auto-rotate setting. It is created only after playback starts and stopped
     * in onDestroy.
     */
    private RotationObserver mObserver;

    /**
     * menuLayoutDownY holds the finger's Y at ACTION_DOWN on the bottom control bar. Later MOVE
     * and UP events measure the drag distance from it.
     */
    private boolean isCanMoveMenuLayout;
    private float menuLayoutDownY;
    private boolean isAlreadyLogin = false;
    /**
     * Main-looper handler for the half-duplex talk timing. Message 0 is posted 200 ms after a
     * press and starts speaking. Message 1 is posted 5 s after talk starts and switches the tip to
     * the stop hint. The release handler removes both, so a press shorter than 200 ms never starts
     * talking.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is only posted from the half-duplex branch of intercomTouchDown, yet the
            // full-duplex check is repeated here. In full-duplex mode only the tab text below is
            // changed.
            if (msg.what == 0) {     //延迟启动对讲
                if (!isFullDuplex) {
                    // Talk already initialised and the presenter reports it is talking: begin
                    // speaking, show the "started" tip and schedule the stop hint. Initialised but
                    // not talking: nothing happens except the tab text. Not initialised: start
                    // anyway and show the initialising tip with the talk animation row.
                    if (mPresenter.isTalkInit(0)) {     //判断是否初始化
                        if (mPresenter.isTalking(0)) {
                            mPresenter.startSingleIntercomAndSpeak(0);
                            binding.llBottomControl.monitorVoice.setBtnValue(0);
                            binding.monitorControlsLayoutScr.monitorVoiceScr.setBtnValue(0);
                            binding.llBottomControl.ivTalkTips.setVisibility(View.VISIBLE);
                            binding.llBottomControl.ivTalkTips.setImageResource(R.drawable.ic_talk_no_voice);
                            binding.llBottomControl.talkButtonGif.setVisibility(View.GONE);
                            showTalkTips(getString(R.string.device_talk_start_tips));
                            Message message = new Message();
                            message.what = 1;
                            // The hint switches after 5000 ms unless the button is released first,
                            // because ACTION_UP removes message 1.
                            handler.sendMessageDelayed(message, 5000);
                        }
                    } else {
                        // Starting before initialisation reuses the same presenter call. The
                        // "started" tip and the message 1 timer are then left to
                        // onStartTalkResult, which schedules them once the start succeeds.
                        mPresenter.startSingleIntercomAndSpeak(0);
                        binding.llBottomControl.monitorVoice.setBtnValue(0);
                        binding.monitorControlsLayoutScr.monitorVoiceScr.setBtnValue(0);
                        binding.llBottomControl.llTalkGif.setVisibility(View.VISIBLE);
                        showTalkTips(getString(R.string.device_talk_init_tips));
                        binding.llBottomControl.tvTalkTips.setVisibility(View.VISIBLE);
                        binding.llBottomControl.ivTalkTips.setVisibility(View.VISIBLE);
                        binding.llBottomControl.talkButtonGif.setVisibility(View.GONE);
                        binding.llBottomControl.ivTalkTips.setImageResource(R.drawable.ic_talk_no_voice);
                    }
                }
                binding.llBottomControl.rbMonitorTalk.setTabText(getString(R.string.device_monitor_intercom_stop));
            } else if (msg.what == 1) {
                // The handler already runs on the main looper, so runOnUiThread runs this block at
                // once rather than queuing it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showTalkTips(getString(R.string.device_monitor_intercom_stop_tips));
                    }
                });
            }
        }
    };


    /**
     * Prepares the player area. It wires the landscape back arrow, restores the stored display
     * mode into both auto buttons, puts the device picture on the talk animation, creates the
     * media player inside flMonitorSurface and sizes the window. It relies on bcAutoSrc, which
     * initView assigns.
     */
    private void initMonitorData() {
        binding.monitorTitleFull.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                onBackPressed();
            }
        });
        // A stored 0 means stretched display and the default 1 means keep ratio; for example, 1
        // gives isVideoFullDisplay false and button value 1.
        boolean isFullDisplay = SPUtil.getInstance(this).getSettingParam("full_screen_display_mode", 1) == 0 ? true : false;
        isVideoFullDisplay = isFullDisplay;
        binding.bcMonitorViewAuto.setBtnValue(isVideoFullDisplay ? 0 : 1);
        bcAutoSrc.setBtnValue(isVideoFullDisplay ? 0 : 1);
        if (null != deviceListResp) {
            binding.llBottomControl.talkButtonGif.setIvDevBody(deviceListResp.getDevicePic());
            binding.llBottomControl.talkButtonGif.requestLayout();
            binding.llBottomControl.talkButtonGif.setGifBackGround(R.mipmap.ic_talk_receiver);
        }
        //初始化视频控件
        if (null != mPresenter) {
            // The media player must exist before changeVideoScreen below, which asks the presenter
            // for the video scale.
            mPresenter.initMediaPlayer(binding.flMonitorSurface);
        }
        // updateCloudData calls mPresenter.getDevId() without a null check, so it needs the
        // presenter to be injected already.
        updateCloudData();
        changeVideoScreen();
    }

    /**
     * Runs the press logic once permission and any wake-up have succeeded. Full duplex toggles: a
     * press while talking stops the talk, otherwise it starts two-way talk and relabels the
     * button. Half duplex switches the voice buttons to their talking icons and defers the start
     * by 200 ms through handler message 0.
     */
    private void intercomTouchDown() {
        if (null != mPresenter) {
            if (isFullDuplex) {
                if (mPresenter.isTalking(0)) {
                    stopInterCom();
                    binding.llBottomControl.monitorVoice.setBtnValue(0);
                    binding.monitorControlsLayoutScr.monitorVoiceScr.setBtnValue(0);
                } else {
                    binding.llBottomControl.rbMonitorTalk.actionDown();
                    binding.monitorControlsRightScr.monitorTalkScr.actionDown();
                    mPresenter.startDoubleIntercom(0);
                    binding.monitorControlsLayoutScr.monitorVoiceScr.setBtnValue(1);
                    binding.llBottomControl.rbMonitorTalk.setTabText(getString(com.xm.monitor.R.string.device_stop_duplex_intercom));
                }
            } else {
                binding.llBottomControl.monitorVoice.setNormalBg(R.drawable.aud_silent_talking);
                binding.llBottomControl.monitorVoice.setSelectedBg(R.drawable.aud_nor_talking);
                binding.monitorControlsLayoutScr.monitorVoiceScr.setNormalBg(R.drawable.aud_silent_talking);
                binding.monitorControlsLayoutScr.monitorVoiceScr.setSelectedBg(R.drawable.aud_nor_talking);
                // The 200 ms delay lets a quick tap be released before talking starts; the release
                // handler drops the pending message.
                Message message = new Message();
                message.what = 0;
                handler.sendMessageDelayed(message, 200);
            }
        }
    }

    /**
     * isFullDuplex is set by the "fullDuplex" and "halfDuplex" property codes. If both appear,
     * whichever comes later in the list wins.
     */
    private boolean isFullDuplex = false;
    private String sharePath;
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper. RotationObserver uses it to run its orientation changes there.
     */
    public final Handler mHandler = new Handler(Looper.myLooper());
    private GroupDeviceListResp deviceListResp;
    /**
     * Stream support decoded from the device properties: -1 nothing known yet, 0 main stream only,
     * 1 extra stream only, 2 both.
     */
    private int streamType = -1;


    /**
     * 改变码流的类型
     */
    public void changeDevConfig() {
        // Shows or hides the quality switch to match streamType, aligns the presenter's stream
        // with it, then sets the visibility of the mic and voice buttons. With -1 the stream
        // controls are left as they are, but the mic and speaker visibility is still applied.
        switch (streamType) {
            case -1:
                break;
            // Both streams: normally both quality buttons show value 0, and the presenter is
            // switched with changeVideoStream(false) only when it reports stream type 0. Fisheye
            // or LAN video instead shows value 1 and always calls changeVideoStream(true).
            case 2:
                if (!isFishVRVideo() && !isLan()) {
                    binding.llBottomControl.monitorStreamType.setVisibility(View.VISIBLE);
                    binding.monitorControlsLayoutScr.monitorTypeScr.setVisibility(View.VISIBLE);
                    binding.llBottomControl.monitorStreamType.setBtnValue(0);
                    binding.monitorControlsLayoutScr.monitorTypeScr.setBtnValue(0);
                    if (null != mPresenter && mPresenter.getStreamType() == 0) {
                        mPresenter.changeVideoStream(false);
                    }
                } else {
                    binding.llBottomControl.monitorStreamType.setVisibility(View.VISIBLE);
                    binding.monitorControlsLayoutScr.monitorTypeScr.setVisibility(View.VISIBLE);
                    binding.llBottomControl.monitorStreamType.setBtnValue(1);
                    binding.monitorControlsLayoutScr.monitorTypeScr.setBtnValue(1);
                    if (null != mPresenter) {
                        mPresenter.changeVideoStream(true);
                    }
                }
                break;
            // Only one stream (0 or 1): the quality switch is hidden and held at value 1.
            // changeVideoStream(true) is sent only when the presenter reports stream type 1.
            default:
                //只支持一种码流，隐藏清晰度切换
                binding.llBottomControl.monitorStreamType.setVisibility(View.GONE);
                binding.monitorControlsLayoutScr.monitorTypeScr.setVisibility(View.GONE);
                binding.llBottomControl.monitorStreamType.setBtnValue(1);
                binding.monitorControlsLayoutScr.monitorTypeScr.setBtnValue(1);
                if (null != mPresenter && mPresenter.getStreamType() == 1) {
                    mPresenter.changeVideoStream(true);
                }
                break;
        }
        // The intercom entry hides when the device has no mic. The voice buttons stay visible
        // unless the device is marked non-speaker without also being marked device-speaker.
        binding.llBottomControl.monitorIntercom.setVisibility(isNonMic ? View.GONE : View.VISIBLE);
        if (!isNonSpeaker || isDevSpeaker) {
            binding.llBottomControl.monitorVoice.setVisibility(View.VISIBLE);
            binding.monitorControlsLayoutScr.monitorVoiceScr.setVisibility(View.VISIBLE);
        } else {
            binding.llBottomControl.monitorVoice.setVisibility(View.GONE);
            binding.monitorControlsLayoutScr.monitorVoiceScr.setVisibility(View.GONE);
        }
    }

    /**
     * 根据设备支持的码流能力设置清晰度按钮的图标
     */
    private void dealWithStreamTypes(String devSn) {
        // Sets the two icons of each quality button from the device's stream ability bits. An
        // empty or null serial leaves the icons untouched.
        if (devSn == null || devSn.length() == 0) {
            return;
        }
        int dssAbility = FunSDK.GetDSSAbility(devSn, 0);
        int firstIndex = 0;
        int lastIndex = 0;
        boolean isSeletedFirst = true, isSelectedLast = true;
        // Scans from bit 7 down: the highest set bit goes to firstIndex and the next set bit to
        // lastIndex, then the loop stops at any further set bit. Example: mask 0b00101000 gives
        // firstIndex 5 (2K icon, shown when selected) and lastIndex 3 (FHD icon, shown when not).
        // With one bit set, or a zero mask, lastIndex stays 0 and the SD icon is used.
        for (int index = 7; index >= 0; index--) {
            if ((isSeletedFirst || isSelectedLast) && (((1 << index) & dssAbility) != 0)) {
                if (isSeletedFirst) {
                    firstIndex = index;
                    isSeletedFirst = false;
                } else {
                    lastIndex = index;
                    isSelectedLast = false;
                }
            } else if (!isSeletedFirst && ((1 << index) & dssAbility) != 0) {
                break;
            }
        }
        binding.llBottomControl.monitorStreamType.setNormalBg(VIDEO_QUALITY[lastIndex]);
        binding.llBottomControl.monitorStreamType.setSelectedBg(VIDEO_QUALITY[firstIndex]);
        binding.llBottomControl.monitorStreamType.invalidate();
        binding.monitorControlsLayoutScr.monitorTypeScr.setNormalBg(VIDEO_QUALITY[lastIndex]);
        binding.monitorControlsLayoutScr.monitorTypeScr.setSelectedBg(VIDEO_QUALITY[firstIndex]);
        binding.monitorControlsLayoutScr.monitorTypeScr.invalidate();

        // Fisheye and LAN video are held at value 1, matching what changeDevConfig does for these
        // cases.
        if (isFishVRVideo() || isLan()) {
            binding.llBottomControl.monitorStreamType.setBtnValue(1);
            binding.monitorControlsLayoutScr.monitorTypeScr.setBtnValue(1);
        }
    }

    /**
     * Reacts to changes of the system auto-rotate switch. Turning it on hands orientation to the
     * sensor. Turning it off locks portrait, clears the presenter's full-screen flag and restores
     * the portrait layout directly.
     */
    class RotationObserver extends ContentObserver {
        ContentResolver mResolver;

        public RotationObserver(Handler handler) {
            super(handler);
            mResolver = PetFeedMonitorHomeActivity.this.getContentResolver();
        }

        //系统自动旋转设置变化时调用此方法
        @Override
        public void onChange(boolean selfChange) {
            // The work is posted to mHandler so that the ScreenOrientationManager and layout calls
            // run on the main looper.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A value of 1 means the system setting has auto-rotate enabled.
                    int isAutoRotateOn = ScreenOrientationManager.getSystemSettingAccelerometer();
                    if (isAutoRotateOn == 1) {
                        screenOrientationManager.sensorScreen(PetFeedMonitorHomeActivity.this);
                    } else {
                        screenOrientationManager.portraitScreen(PetFeedMonitorHomeActivity.this, true);
                        if (null != mPresenter) {
                            mPresenter.setFullScreen(false);
                        }
                        quitFullScreen();
                    }
                }
            });


        }

        public void startObserver() {
            // Only the ACCELEROMETER_ROTATION setting URI is watched; notifyForDescendants is
            // false, so only that exact URI triggers onChange.
            mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        public void stopObserver() {
            mResolver.unregisterContentObserver(this);
        }
    }

    /**
     * 判断当前视频是否为鱼眼视频
     */
    private boolean isFishVRVideo() {
        // No null check: both helpers need mPresenter to be injected, which every caller in this
        // class assumes.
        return mPresenter.isFish();
    }

    private boolean isLan() {
        return mPresenter.isLan();
    }


    /**
     * 根据屏幕方向和显示模式调整视频窗口大小
     */
    @Override
    public void changeVideoScreen() {
        // Sizes clMonitorWndLayout for the current orientation, then either stretches
        // flMonitorSurface or asks the presenter to fit the video ratio. In landscape the window
        // is the swapped screen size, minus the navigation bar when there is one. In portrait it
        // is the screen width by a 4:3 height, or the fisheye ratio. It branches on
        // isScreenLandscape, so callers set that flag first.
        if (null != mPresenter) {
            ViewGroup.LayoutParams layoutParams = binding.clMonitorWndLayout.getLayoutParams();
            // Landscape uses mScreenHeight as the width and mScreenWidth as the height, so those
            // fields are taken to hold the portrait measurements.
            if (isScreenLandscape) {
                if (ArmsUtils.isHasNavigationBar(this)) {
                    layoutParams.width = mScreenHeight - ArmsUtils.getNavigationBarHeight(this);
                } else {
                    layoutParams.width = mScreenHeight;
                }
                layoutParams.height = mScreenWidth;
                ViewGroup.LayoutParams surfaceLayoutParams = binding.flMonitorSurface.getLayoutParams();
                if (isVideoFullDisplay) {
                    surfaceLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    surfaceLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    if (null != mPresenter) {
                        mPresenter.setFullScreen(true);
                    }
                } else {
                    // When the window is relatively wider than the video, the height limits the
                    // size; otherwise the width does. Example: window 2000x1080 (ratio about 1.85)
                    // with video scale about 1.78 gives a fitted width of 1080 × 1.78 ≈ 1920.
                    float targetW = layoutParams.width * 1f / layoutParams.height;
                    if (targetW > mPresenter.getVideoScale()) {
                        if (null != mPresenter) {
                            mPresenter.changeVideoRatio(mPresenter.getVideoScale(), (int) ((layoutParams.height * mPresenter.getVideoScale())));
                        }
                    } else {
                        if (null != mPresenter) {
                            mPresenter.changeVideoRatio(mPresenter.getVideoScale(), layoutParams.width);
                        }
                    }
                }
                binding.flMonitorSurface.requestLayout();
            } else {
                // Portrait always spans the full screen width. Fisheye video gets its window from
                // changeScaleForMonitor and loses the auto-fit buttons; other video gets a 4:3
                // height.
                layoutParams.width = mScreenWidth;
                if (isFishVRVideo()) {
                    changeScaleForMonitor();
                    binding.bcMonitorViewAuto.setVisibility(View.GONE);
                    bcAutoSrc.setVisibility(View.GONE);
                } else {
                    // Example: a 1080 px wide screen gives 1080 / 1.3333334 = 810 px high.
                    layoutParams.height = (int) (mScreenWidth / 1.3333334f);
                }
                ViewGroup.LayoutParams surfaceLayoutParams = binding.flMonitorSurface.getLayoutParams();
                if (isVideoFullDisplay) {
                    surfaceLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    surfaceLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    if (null != mPresenter) {
                        mPresenter.setFullScreen(true);
                    }
                } else {
                    // Same fit rule as in landscape. With 1080x810 (ratio 1.33) and video scale
                    // about 1.78, the window is not wider, so the full 1080 width is passed.
                    float targetW = layoutParams.width * 1f / layoutParams.height;
                    if (targetW > mPresenter.getVideoScale()) {
                        if (null != mPresenter) {
                            mPresenter.changeVideoRatio(mPresenter.getVideoScale(), (int) ((layoutParams.height * mPresenter.getVideoScale())));
                        }
                    } else {
                        if (null != mPresenter) {
                            mPresenter.changeVideoRatio(mPresenter.getVideoScale(), layoutParams.width);
                        }
                    }
                }
                binding.flMonitorSurface.requestLayout();
            }
        }
        // Runs even when the presenter is null, so any earlier size changes still take effect.
        binding.clMonitorWndLayout.requestLayout();
    }

    /**
     * 切换视频自适应显示，并变更对应的图标
     */
    private void changeVideoAuto(boolean isFullPlay) {
        // isFullPlay true switches to ratio-keeping mode and stores 1; false switches to stretched
        // mode and stores 0. Both auto buttons get the new value and the window is resized at
        // once. It is called with the inverse of the button's checked state.
        SPUtil.getInstance(this).setSettingParam("full_screen_display_mode", isFullPlay ? 1 : 0);
        if (isFullPlay) {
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

    private boolean isScreenLandscape;

    /**
     * Landscape layout: hides the portrait title, pads the landscape title by half the status bar
     * height, mirrors the Wi-Fi icon if the portrait one is showing and hides the portrait split
     * area. It then resizes the video, goes full screen and makes the landscape overlays auto-hide
     * instead of the portrait split area.
     */
    private void setFullScreen() {
        // The flag must be set before changeVideoScreen below, which reads it to choose the
        // landscape sizing.
        isScreenLandscape = true;
        //横屏
        xTitleBar.setVisibility(View.GONE);
        binding.monitorTitleFull.setPadding(0, XUtils.getStatusBarHeight(this) / 2, 0, 0);
        if (binding.ivWifiSignal.getVisibility() == View.VISIBLE) {
            binding.ivWifiSignalFull.setVisibility(View.VISIBLE);
        }
        binding.llSplitFun.setVisibility(View.GONE);
        changeVideoScreen();
        // Entering full screen here is undone in quitFullScreen by clearing FLAG_FULLSCREEN from
        // the window attributes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The landscape title and both landscape control panels join the auto-hide group;
        // llSplitFun leaves it, because it was hidden above.
        autoHideManager.addView(binding.monitorTitleFull);
        autoHideManager.addView(binding.monitorControlsRightScr.getRoot());
        autoHideManager.addView(binding.monitorControlsLayoutScr.getRoot());
        autoHideManager.removeView(binding.llSplitFun);
        autoHideManager.setAutoHide(true);
        autoHideManager.show();
    }

    /**
     * Returns to the portrait layout. It restores the title, hides the landscape Wi-Fi icon,
     * resizes the video for portrait, clears the full-screen and no-limits window flags and gives
     * llSplitFun back to the auto-hide group.
     */
    private void quitFullScreen() {
        isScreenLandscape = false;
        xTitleBar.setVisibility(View.VISIBLE);
        binding.ivWifiSignalFull.setVisibility(View.GONE);
        changeVideoScreen();
        // The flag is removed by editing the attributes and writing them back, while
        // FLAG_LAYOUT_NO_LIMITS is cleared with clearFlags.
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attr);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // hide() is called while the landscape overlays are still registered, and they are removed
        // only afterwards.
        autoHideManager.setAutoHide(true);
        autoHideManager.hide();
        autoHideManager.removeView(binding.monitorTitleFull);
        autoHideManager.removeView(binding.monitorControlsRightScr.getRoot());
        autoHideManager.removeView(binding.monitorControlsLayoutScr.getRoot());
        autoHideManager.addView(binding.llSplitFun);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Each orientation change swaps the layout before the base class runs. Configurations that
        // are neither landscape nor portrait leave the layout unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            quitFullScreen();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private CloudCalendarPresenter cloudCalendarPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate. It serves the cloud playback item, whose support check
        // reports back through onShowCloudCalendar or onTurnToCloudWeb.
        cloudCalendarPresenter = new CloudCalendarPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Reset on each initData; onLoginResult sets it to true after a successful login.
        isAlreadyLogin = false;
        screenOrientationManager = ScreenOrientationManager.getInstance();
        xTitleBar.setViewVisibility(XTitleBar.ViewName.mRightIv, View.VISIBLE);
        xTitleBar.setRightBtnResource(R.drawable.ic_common_settings, R.drawable.ic_common_settings);
        xTitleBar.setRightIvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // isFastDoubleClick swallows rapid repeat taps so that settings is not opened
                // twice.
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                if (null != mPresenter) {
                    navigator(DevSettingActivity.class, false, mPresenter.getDevId());
                }
            }
        });
        if (null != mPresenter) {
            // Everything below needs the locally cached device record; without it the title,
            // stream icons, servings picker and capability set-up are all skipped.
            deviceListResp = LocalDataManager.getInstance().getDevInfo(mPresenter.getDevId());
            if (null != deviceListResp) {

                setTitle(deviceListResp.getDeviceName());

                // The device number serves as the serial for the stream-ability lookup in
                // dealWithStreamTypes.
                dealWithStreamTypes(deviceListResp.getDeviceNo());

                if (null != mPresenter) {
                    mPresenter.getWifiRouteInfo(deviceListResp.getDeviceNo());
                }

                // Devices that LocalDataManager flags with isXM530VideoPetFeed lose the card
                // playback item and its divider. checkPlayBackNeedShow later hides the playback
                // entry when both playback items are gone.
                if (LocalDataManager.getInstance().isXM530VideoPetFeed(deviceListResp.getPid())) {
                    binding.llBottomControl.lsiCardPlayback.setVisibility(View.GONE);
                    binding.llBottomControl.divider3.setVisibility(View.GONE);
                }

                // These locals shadow the fields of the same names. They come from the device's
                // prop list and only set the voice buttons' visibility at this point.
                boolean isNonSpeaker = deviceListResp.getProps().contains(DeviceConstant.DevPropEnum.NON_SPEAKER.getProp());
                boolean isDevSpeaker = deviceListResp.getProps().contains(DeviceConstant.DevPropEnum.DEV_SPEAKER.getProp());
                if (!isNonSpeaker || isDevSpeaker) {
                    binding.llBottomControl.monitorVoice.setVisibility(View.VISIBLE);
                    binding.monitorControlsLayoutScr.monitorVoiceScr.setVisibility(View.VISIBLE);
                } else {
                    binding.llBottomControl.monitorVoice.setVisibility(View.GONE);
                    binding.monitorControlsLayoutScr.monitorVoiceScr.setVisibility(View.GONE);
                }
                // The servings picker lists the values 1 to 360, where value N sits at index N-1.
                // It scrolls horizontally through GalleryLayoutManager, and LinearSnapHelper
                // settles it on a single item.
                petFeedServingsChooseAdapter = new PetFeedServingsChooseAdapter(mPresenter.getDevId(), binding.rlPetFeedBottomLayout.ryChooseFeed.ryPetFeedServingsChoose);
                for (int i = 0; i < 360; i++) {
                    petFeedServingsChooseAdapter.addData(i + 1);
                }
                binding.rlPetFeedBottomLayout.ryChooseFeed.ryPetFeedServingsChoose.setAdapter(petFeedServingsChooseAdapter);
                recyclerManager = new GalleryLayoutManager(PetFeedMonitorHomeActivity.this, 0, false);
                binding.rlPetFeedBottomLayout.ryChooseFeed.ryPetFeedServingsChoose.setLayoutManager(recyclerManager);
                LinearSnapHelper snapHelper = new LinearSnapHelper();
                snapHelper.attachToRecyclerView(binding.rlPetFeedBottomLayout.ryChooseFeed.ryPetFeedServingsChoose);
                binding.rlPetFeedBottomLayout.ryChooseFeed.ryPetFeedServingsChoose.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
                petFeedServingsChooseAdapter.setItemClickListener(new PetFeedServingsChooseAdapter.PetFeedServingsSelectItemClickListener() {
                    @Override
                    public void onClick(int position, int viewPosition) {
                        if (null != mPresenter) {
                            // The picked number is stored per device under "PET_FEED_" plus the
                            // device id. One-key feed later reads it back as the serving count.
                            JLinkSPUtil.putInt("PET_FEED_" + mPresenter.getDevId(), position);
                            binding.rlPetFeedBottomLayout.ryChooseFeed.ryPetFeedServingsChoose.smoothScrollToPosition(viewPosition);
                        }
                    }
                });
                // The stored number minus one is used as the list index. With the default 3 the
                // list scrolls to index 2, which shows the value 3.
                binding.rlPetFeedBottomLayout.ryChooseFeed.ryPetFeedServingsChoose.smoothScrollToPosition(JLinkSPUtil.getInt("PET_FEED_" + mPresenter.getDevId(), 3) - 1);
                initMonitorData();
                //去取设备对应的配置
                BasePageResp basePageResp = LocalDataManager.getInstance().getAbilityByPidFromLocal(deviceListResp.getPid());
                if (basePageResp != null) {
                    initDevConfigResult(basePageResp.data);
                } else {
                    //去系统的读取配置
                    if (mPresenter != null) {
                        mPresenter.initDevConfig();
                    }
                }
            }
        }
    }

    /**
     * Folds the property codes into streamType and the talk, SD-card, mic and speaker flags, then
     * applies them through changeDevConfig. A null or empty list changes nothing and skips
     * changeDevConfig.
     */
    public void initDevConfigResult(List<PropValueListResp> arrayList) {
        if (arrayList != null && !arrayList.isEmpty()) {
            for (int i = 0; i < arrayList.size(); i++) {
                PropValueListResp resp = arrayList.get(i);
                // The stream codes combine as follows. From -1, "mainStream" gives 0; a following
                // "extraStream" turns 0 into 2. In the other order, -1 becomes 1 and then 2. A
                // repeated code of the same kind leaves the value as it is.
                if (StringUtils.contrast(resp.getPropCode(), "mainStream")) {
                    if (streamType == 1) {
                        streamType = 2;
                    } else if (streamType == -1) {
                        streamType = 0;
                    }
                } else if (StringUtils.contrast(resp.getPropCode(), "extraStream")) {
                    if (streamType == 0) {
                        streamType = 2;
                    } else if (streamType == -1) {
                        streamType = 1;
                    }
                } else if (StringUtils.contrast(resp.getPropCode(), "fullDuplex")) {
                    // The talk button label follows the duplex mode so the user sees either a
                    // start-duplex or a hold-to-talk caption.
                    isFullDuplex = true;
                    binding.llBottomControl.rbMonitorTalk.setTabText(getString(R.string.device_start_duplex_intercom));
                } else if (StringUtils.contrast(resp.getPropCode(), "halfDuplex")) {
                    isFullDuplex = false;
                    binding.llBottomControl.rbMonitorTalk.setTabText(getString(R.string.device_monitor_intercom));
                } else if (StringUtils.contrast(resp.getPropCode(), "sdCard")) {
                    isShowSDcard = true;
                } else if (StringUtils.contrast(resp.getPropCode(), "nonMic")) {
                    isNonMic = true;
                } else if (StringUtils.contrast(resp.getPropCode(), DeviceConstant.DevPropEnum.NON_SPEAKER.getProp())) {
                    isNonSpeaker = true;
                } else if (StringUtils.contrast(resp.getPropCode(), DeviceConstant.DevPropEnum.DEV_SPEAKER.getProp())) {
                    isDevSpeaker = true;
                }
            }
            // Called once after the whole list is read, so the last duplex code and the combined
            // stream type are what get applied.
            changeDevConfig();
        }
    }

    public void initView() {
        // The auto-hide manager is created before any view is added to it, including by
        // showAutoPor at the end of this method and later by setFullScreen.
        autoHideManager = new AutoHideManager();
        // 保持屏幕常亮，锁屏时也显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Intercom and playback panels are mutually exclusive: opening one first closes the other
        // if it is visible. The panel opens when isCheck is false and closes when it is true, and
        // the callback returns false either way.
        binding.llBottomControl.monitorIntercom.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
            @Override
            public boolean onButtonClick(ButtonCheck buttonCheck, boolean isCheck) {
                if (binding.llBottomControl.flExtraCloudFunction.getVisibility() == View.VISIBLE)
                    showFunBarPlayBackLayout(false);
                showFunBarTalkLayout(!isCheck);
                return false;
            }
        });

        binding.llBottomControl.monitorPlayBack.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
            @Override
            public boolean onButtonClick(ButtonCheck buttonCheck, boolean isCheck) {
                if (binding.llBottomControl.flExtraFunction.getVisibility() == View.VISIBLE)
                    showFunBarTalkLayout(false);
                showFunBarPlayBackLayout(!isCheck);
                return false;
            }
        });

        binding.tvTime.setVisibility(View.GONE);

        // The feed plan, feed record, quality, capture, record and voice buttons all route to this
        // activity's onButtonClick, which tells them apart by view id.
        binding.rlPetFeedBottomLayout.bcFeedRecord.setOnButtonClick(this);
        binding.rlPetFeedBottomLayout.bcFeedPlan.setOnButtonClick(this);

        binding.llBottomControl.monitorStreamType.setOnButtonClick(this);
        binding.monitorControlsLayoutScr.monitorTypeScr.setOnButtonClick(this);
        binding.llBottomControl.lsiCloudPlayback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                if (null != mPresenter && mPresenter.getDevId() != null) {
                    // The cloud support check answers through the ICloudCalendarView callbacks
                    // onShowCloudCalendar and onTurnToCloudWeb.
                    cloudCalendarPresenter.checkSupportCloud(PetFeedMonitorHomeActivity.this, mPresenter.getDevId(), 1, -1);
                }
            }
        });

        // Card playback needs the presenter's device record for its type, plus the current
        // cloudState. The "is_activity_destroy_sleep_dev" extra is sent as false.
        binding.llBottomControl.lsiCardPlayback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                if (null != mPresenter && mPresenter.getDeviceResp() != null) {
                    Intent mIntent = new Intent(PetFeedMonitorHomeActivity.this, PlayBackActivity.class);
                    mIntent.putExtra("devId", mPresenter.getDevId());
                    mIntent.putExtra("devType", mPresenter.getDeviceResp().getDevType());
                    mIntent.putExtra("cloudState", cloudState);
                    mIntent.putExtra("is_activity_destroy_sleep_dev", false);
                    startActivity(mIntent);
                }
            }
        });

        // Opens the single-device message list through the ARouter path "/dev/message/index". The
        // cached device record and its group id are passed; nothing opens when the record is
        // missing.
        binding.llBottomControl.lsiCloudMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                if (null != mPresenter) {
                    GroupDeviceListResp deviceListResp = LocalDataManager.getInstance().getDevInfo(mPresenter.getDevId());
                    if (null != deviceListResp) {
                        ARouter.getInstance()
                                .build("/dev/message/index")
                                .withString("groupId", deviceListResp.userGroupId)
                                .withBoolean("singleDev", true)
                                .withSerializable("device", deviceListResp)
                                .navigation();
                    }
                }
            }
        });
        // One-key feed greys the button at once and sends the stored serving count, 3 by default.
        // onFeedResult restores the button whatever the outcome.
        binding.rlPetFeedBottomLayout.bcOneKeyFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                if (null != mPresenter) {
                    changeFeedButtonAnimation(true);
                    mPresenter.feedByManual(JLinkSPUtil.getInt("PET_FEED_" + mPresenter.getDevId(), 3));
                }
            }
        });
        // Both talk buttons share one touch listener, so press and release behave the same in
        // portrait and landscape.
        binding.llBottomControl.rbMonitorTalk.setOnTouchListener(mIntercomTouchLs);
        binding.monitorControlsRightScr.monitorTalkScr.setOnTouchListener(mIntercomTouchLs);

        binding.llBottomControl.monitorCapture.setOnButtonClick(this);
        binding.monitorControlsRightScr.monitorSnapshotScr.setOnButtonClick(this);
        binding.llBottomControl.monitorMontage.setOnButtonClick(this);
        binding.monitorControlsLayoutScr.monitorRecordScr.setOnButtonClick(this);
        binding.llBottomControl.monitorVoice.setOnButtonClick(this);
        binding.monitorControlsLayoutScr.monitorVoiceScr.setOnButtonClick(this);
        // The share action depends on the last operation recorded in flag. A missing path shows an
        // "empty" toast instead.
        binding.llShowNoticeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 1) {
                    if (sharePath != null) {
                        ShareToPlatform.getInstance(PetFeedMonitorHomeActivity.this).sharePicture(sharePath);
                    } else {
                        ToastUtils.showShort(PetFeedMonitorHomeActivity.this, com.xm.monitor.R.string.device_share_picture_empty);
                    }
                }
                if (flag == 2) {
                    if (sharePath != null) {
                        ShareToPlatform.getInstance(PetFeedMonitorHomeActivity.this).shareVideo(sharePath);
                    } else {
                        ToastUtils.showShort(PetFeedMonitorHomeActivity.this, R.string.device_share_video_empty);
                    }
                }

            }
        });
        // Both auto buttons and both full-screen buttons register the same handler, so either twin
        // triggers the same action.
        binding.bcMonitorViewAuto.setOnButtonClick(this);
        bcAutoSrc = binding.monitorTitleFull.findViewById(R.id.bc_monitor_view_auto_src);
        bcAutoSrc.setOnButtonClick(this);
        binding.bcMonitorFull.setOnButtonClick(this);
        bcFullSrc = binding.monitorTitleFull.findViewById(R.id.bc_monitor_full_src);
        bcFullSrc.setOnButtonClick(this);
        ivSettingSrc = binding.monitorTitleFull.findViewById(R.id.iv_monitor_title_bar_set);
        ivSettingSrc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                navigator(DevSettingActivity.class, false, mPresenter.getDevId());
            }
        });
        binding.llBottomControl.rbMonitorTalk.setUpGestureEnable(false);
        binding.monitorControlsRightScr.monitorTalkScr.setUpGestureEnable(false);
        // Of all the gesture callbacks on the video surface, only a confirmed single tap does
        // anything: it toggles the auto-hidden controls. Every callback that returns a value
        // returns false.
        binding.flMonitorSurface.setOnViewSimpleGestureListener(new MultiWinView.OnViewSimpleGestureListener() {
            @Override
            public boolean onDoubleTap(View view, MotionEvent motionEvent) {
                return false;
            }

            @Override
            public boolean onFling(View view, MotionEvent motionEvent, MotionEvent motionEvent1, float vx, float vy) {
                return false;
            }

            @Override
            public boolean onTouchEvent(View view, MotionEvent motionEvent) {
                return false;
            }

            @Override
            public boolean onSingleTapUp(View view, MotionEvent motionEvent) {
                return false;
            }

            @Override
            public boolean onScroll(View view, MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                return false;
            }

            @Override
            public void onLongPress(View view, MotionEvent motionEvent) {

            }

            @Override
            public boolean onDoubleTapEvent(View view, MotionEvent motionEvent) {
                return false;
            }

            @Override
            public boolean onDown(View view, MotionEvent motionEvent) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(View view, MotionEvent e) {
                if (null != autoHideManager) {
                    if (autoHideManager.isVisible()) {
                        autoHideManager.hide();
                    } else {
                        autoHideManager.show();
                    }
                }
                return false;
            }

            @Override
            public boolean isNeedInterceptTouchEvent(View view) {
                return false;
            }
        });

        // Registers the portrait views that auto-hide and shows them, now that the manager exists.
        showAutoPor();

        // Lets the user drag an open extra panel. A release more than 100 px from the touch-down
        // point collapses it; a shorter drag springs it back open to bottomFunMaxHeight. While
        // neither panel is visible the touch is not consumed, so the bar behaves normally.
        binding.llBottomControl.getRoot().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                System.out.println("moveY：" + event.getY());
                if (binding.llBottomControl.flExtraFunction.getVisibility() == View.GONE && binding.llBottomControl.flExtraCloudFunction.getVisibility() == View.GONE)
                    return false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        menuLayoutDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Example: touch-down at Y 300 and release at Y 450 is 150 px, more than
                        // 100, so the panel animates from its current height to 0 and hides.
                        if (Math.abs(menuLayoutDownY - event.getY()) > 100) {
                            if (binding.llBottomControl.flExtraFunction.getVisibility() == View.VISIBLE) {
                                // Passing isAddAnim false makes the helper animate from the
                                // panel's current height down to 0.
                                changeFunBarTalkLayoutHeight(binding.llBottomControl.monitorIntercom, 0, binding.llBottomControl.flExtraFunction.getHeight(), false);
                            } else if (binding.llBottomControl.flExtraCloudFunction.getVisibility() == View.VISIBLE) {
                                changeFunBarPlayBackLayoutHeight(binding.llBottomControl.monitorPlayBack, 0, binding.llBottomControl.flExtraCloudFunction.getHeight(), false);
                            }
                            isCanMoveMenuLayout = false;
                        } else {
                            // A short drag re-opens the panel, animating from its current height
                            // back up to bottomFunMaxHeight.
                            if (binding.llBottomControl.flExtraFunction.getVisibility() == View.VISIBLE) {
                                changeFunBarTalkLayoutHeight(binding.llBottomControl.monitorIntercom, binding.llBottomControl.flExtraFunction.getHeight(), bottomFunMaxHeight, true);
                            } else if (binding.llBottomControl.flExtraCloudFunction.getVisibility() == View.VISIBLE) {
                                changeFunBarPlayBackLayoutHeight(binding.llBottomControl.monitorPlayBack, binding.llBottomControl.flExtraCloudFunction.getHeight(), bottomFunMaxHeight, true);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (binding.llBottomControl.flExtraFunction.getVisibility() == View.VISIBLE) {
                            // The height follows the finger as bottomFunMaxHeight plus the
                            // vertical offset, clamped at 0 by the move helpers.
                            moveFunBarTalkLayout(bottomFunMaxHeight, (int) (event.getY() - menuLayoutDownY));
                        } else if (binding.llBottomControl.flExtraCloudFunction.getVisibility() == View.VISIBLE) {
                            moveFunBarPlayBackLayout(bottomFunMaxHeight, (int) (event.getY() - menuLayoutDownY));
                        }
                        break;
                }
                return true;
            }
        });

    }

    /**
     * On leaving the foreground, any talk is stopped and a running recording is stopped with its
     * buttons and timer reset. Playback is then stopped; onRestart only shows the loading dialog.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopInterCom();
        if (null != mPresenter) {
            if (mPresenter.isRecording()) {
                mPresenter.stopRecord();
                binding.llBottomControl.monitorMontage.setBtnValue(0);
                binding.monitorControlsLayoutScr.monitorRecordScr.setBtnValue(0);
                binding.tvRecordTime.setVisibility(View.GONE);
                binding.tvRecordTime.setText(TimeUtils.formatTimes(0));
            }
            mPresenter.stopPlay();
        }
    }



    /**
     * 显示截屏 、 录像的效果界面
     */
    private void showOperateMsg(boolean isShowStartVideo, String realPath, String msg) {
        // Shows the snapshot or recording notice. With a path, a preview is loaded and the play
        // overlay appears only for videos. Without a path, only the frame and message show. Each
        // call posts its own hide after 5 s.
        if (realPath != null) {
            binding.flShowNoticeImg.setVisibility(View.VISIBLE);
            binding.ivShowPlayBtn.setVisibility(isShowStartVideo ? View.VISIBLE : View.GONE);
            BitmapUtils.showImage(this, binding.ivShowNoticeMessage, realPath);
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





    /**
     * 对讲按钮的触摸监听
     */
    private View.OnTouchListener mIntercomTouchLs = new View.OnTouchListener() {
        // Handles press and release on both talk buttons. A press goes through the permission
        // check, then a wake-up for low-power devices, then intercomTouchDown. A release ends
        // half-duplex talk and cancels pending delayed messages. Full duplex ignores release
        // because a press toggles talking. The listener returns true, except when it stops early
        // for the permission request.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Half duplex is never throttled. In full duplex, a press that
                    // MoreClickManager flags as too quick a repeat goes to the "operating too
                    // often" branch instead.
                    if (!isFullDuplex || !MoreClickManager.getInstance().isMoreClick(v.hashCode())) {
                        // Without RECORD_AUDIO, both buttons are released at once and permission
                        // is requested. Granting starts nothing; the user must press again. A
                        // denial offers a jump to the app's permission settings.
                        if (!PermissionUtils.isGranted(new String[]{"android.permission.RECORD_AUDIO"})) {
                            binding.llBottomControl.rbMonitorTalk.actionCancel();
                            binding.monitorControlsRightScr.monitorTalkScr.actionCancel();
                            PermissionUtils.permission(new String[]{"android.permission.RECORD_AUDIO"})
                                    .callback(new PermissionUtils.FullCallback() {
                                        @Override
                                        public void onGranted(List<String> permissionsGranted) {

                                        }

                                        @Override
                                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                            new DialogUtil(PetFeedMonitorHomeActivity.this,
                                                    getString(R.string.common_dialog_title),
                                                    getString(R.string.common_record_audio_permission_denied),
                                                    getString(R.string.common_cancel),
                                                    getString(R.string.common_go_setting),
                                                    false).setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                                @Override
                                                public void onConfirm() {
                                                    MobileInfoUtils.jumpToSettingsPermission(PetFeedMonitorHomeActivity.this);
                                                }
                                            }).show();
                                        }
                                    }).request();
                            return false;
                        }

                        if (null != mPresenter) {
                            // A low-power device whose video cannot be operated is woken first.
                            // Only a successful wake runs intercomTouchDown; an error releases
                            // both buttons and shows a toast, and onFail does nothing.
                            if (!mPresenter.isCanOperationVideo(false) && DevDataCenter.getInstance().isLowPowerDev(mPresenter.getDevId())) {
                                new IDRWake(mPresenter.getDevId()).wakeUp(new IDRManagerCallBack() {
                                    @Override
                                    public void onStartWakeUp() {
                                    }

                                    @Override
                                    public void onFail(int error) {
                                    }

                                    @Override
                                    public void onSuccess(Object var) {
                                        LogUtils.debugInfo("APP_TALK", "唤醒设备成功");
                                        intercomTouchDown();
                                    }

                                    @Override
                                    public void onError(Message msg, MsgContent ex) {
                                        LogUtils.debugInfo("APP_TALK", "唤醒设备失败");
                                        binding.llBottomControl.rbMonitorTalk.actionCancel();
                                        binding.monitorControlsRightScr.monitorTalkScr.actionCancel();
                                        ToastUtils.showShort(PetFeedMonitorHomeActivity.this, com.xm.monitor.R.string.common_error_wake_up_failed);
                                    }
                                });
                            } else {
                                intercomTouchDown();
                            }
                        }
                    } else {
                        // For a throttled press, both buttons are reset to match the real talk
                        // state: held down if talking, released otherwise. A warning dialog
                        // follows.
                        if (mPresenter.isTalking(0)) {
                            binding.llBottomControl.rbMonitorTalk.actionDown();
                            binding.monitorControlsRightScr.monitorTalkScr.actionDown();
                        } else {
                            binding.llBottomControl.rbMonitorTalk.actionCancel();
                            binding.monitorControlsRightScr.monitorTalkScr.actionCancel();
                        }
                        new DialogUtil(PetFeedMonitorHomeActivity.this, getString(R.string.common_dialog_title), getString(R.string.common_device_opration_frenquently_tips), true, true).show();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Release does nothing in full duplex. In half duplex it returns to listening
                    // only when talk is both active and initialised.
                    if (!isFullDuplex) {
                        if (mPresenter.isTalking(0)) {
                            if (mPresenter.isTalkInit(0)) {     //判断是否初始化
                                mPresenter.stopSingleIntercomAndHear(0);
                            }
                        }
                        // Dropping messages 0 and 1 cancels a talk start still waiting out its 200
                        // ms and the pending stop-hint tip.
                        handler.removeMessages(0);
                        handler.removeMessages(1);
                        binding.llBottomControl.rbMonitorTalk.actionUp();
                        binding.monitorControlsRightScr.monitorTalkScr.actionUp();
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * isShowSDcard is set by the "sdCard" property code in initDevConfigResult.
     */
    private boolean isShowSDcard = true;

    /**
     * Dispatches every ButtonCheck registered to this activity by view id, treating portrait and
     * landscape twins alike. It returns true only for the full-screen and quality buttons; every
     * other path, and a missing presenter, returns false.
     */
    @Override
    public boolean onButtonClick(ButtonCheck v, boolean isChecked) {
        if (null != mPresenter) {
            if (v.getId() == R.id.bc_feed_plan) {
                navigator(PetFeedMonitorPlanActivity.class, false, mPresenter.getDevId());
            } else if (v.getId() == R.id.bc_feed_record) {
                navigator(PetFeedMonitorHistoryActivity.class, false, mPresenter.getDevId());
            } else if (v.getId() == R.id.monitor_capture || v.getId() == R.id.monitor_snapshot_scr) {
                // Capture and record are refused while the presenter says the video cannot be
                // operated.
                if (!mPresenter.isCanOperationVideo()) {
                    return false;
                }
                if (null != mPresenter) {
                    mPresenter.capture();
                }
            } else if (v.getId() == R.id.monitor_montage || v.getId() == R.id.monitor_record_scr) {
                if (!mPresenter.isCanOperationVideo()) {
                    return false;
                }
                if (null != mPresenter) {
                    if (mPresenter.isRecording()) {
                        // A recording shorter than 4 s is not stopped; a toast is shown instead.
                        // The buttons are set to 1 as soon as recording starts.
                        if (currentRecordTime >= 4) {
                            mPresenter.stopRecord();
                            binding.llBottomControl.monitorMontage.setBtnValue(0);
                            binding.monitorControlsLayoutScr.monitorRecordScr.setBtnValue(0);
                        } else {
                            ToastUtils.showShort(this, com.xm.monitor.R.string.player_video_snap_camera_time);
                        }
                    } else {
                        mPresenter.startRecord();
                        binding.llBottomControl.monitorMontage.setBtnValue(1);
                        binding.monitorControlsLayoutScr.monitorRecordScr.setBtnValue(1);
                    }
                }
            } else if (v.getId() == R.id.monitor_voice || v.getId() == R.id.monitor_voice_scr) {
                if (null != mPresenter) {
                    // During talk, the voice button controls the talk audio. Full duplex mutes or
                    // unmutes it directly. In half duplex, muting asks to end the talk and
                    // unmuting is refused with a toast.
                    if (mPresenter.isTalking(0)) {        //是否处于对讲
                        if (isChecked) {
                            if (isFullDuplex) {
                                mPresenter.closeTalkVoice();
                                binding.llBottomControl.monitorVoice.setBtnValue(0);
                                binding.monitorControlsLayoutScr.monitorVoiceScr.setBtnValue(0);
                            } else {
                                new DialogUtil(PetFeedMonitorHomeActivity.this,
                                        getString(com.xm.monitor.R.string.common_dialog_title),
                                        getString(com.xm.monitor.R.string.device_close_talk_tips),
                                        false,
                                        false).setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        stopInterCom();
                                    }
                                }).show();
                            }

                        } else {
                            if (isFullDuplex) {
                                mPresenter.openTalkVoice();
                                binding.llBottomControl.monitorVoice.setBtnValue(1);
                                binding.monitorControlsLayoutScr.monitorVoiceScr.setBtnValue(1);
                            } else {
                                ToastUtils.showShort(this, com.xm.monitor.R.string.player_video_mute_not_support_model);
                            }
                        }

                    } else {
                        // Outside talk, the voice button mutes or unmutes the live audio, but only
                        // while the video can be operated.
                        if (mPresenter.isCanOperationVideo()) {
                            if (isChecked) {   //如果是切换为静音
                                mPresenter.closeVoice();
                                binding.llBottomControl.monitorVoice.setBtnValue(0);
                                binding.monitorControlsLayoutScr.monitorVoiceScr.setBtnValue(0);
                            } else {     //开启声音
                                mPresenter.openVoice();
                                binding.llBottomControl.monitorVoice.setBtnValue(1);
                                binding.monitorControlsLayoutScr.monitorVoiceScr.setBtnValue(1);
                            }
                        }
                    }
                }
            } else if (v.getId() == com.xm.monitor.R.id.bc_monitor_view_auto || v.getId() == com.xm.monitor.R.id.bc_monitor_view_auto_src) {
                // The inverse of the checked state is passed, so a checked button selects
                // stretched display.
                changeVideoAuto(!isChecked);
            } else if (v.getId() == com.xm.monitor.R.id.bc_monitor_full || v.getId() == com.xm.monitor.R.id.bc_monitor_full_src) {

                // Only the orientation is requested here; onConfigurationChanged then applies
                // setFullScreen or quitFullScreen.
                if (isScreenLandscape) {//竖屏
                    screenOrientationManager.portraitScreen(this, true);
                } else {
                    screenOrientationManager.landscapeScreen(this, true);
                }
                return true;
            } else if (v.getId() == R.id.monitor_stream_type || v.getId() == R.id.monitor_type_scr) {

                // A running recording is stopped and its timer reset before the stream changes.
                if (mPresenter.isRecording()) {
                    mPresenter.stopRecord();
                    binding.llBottomControl.monitorMontage.setBtnValue(0);
                    binding.monitorControlsLayoutScr.monitorRecordScr.setBtnValue(0);
                    binding.tvRecordTime.setText(TimeUtils.formatTimes(0));
                    binding.tvRecordTime.setVisibility(View.GONE);
                }
                // The stream follows the inverse of the clicked button's checked state.
                mPresenter.changeVideoStream(!isChecked);        //改变流的类型
                // When the portrait voice button shows 0, the audio is set again after the switch:
                // closeVoice when not talking, openVoice while talking.
                if (binding.llBottomControl.monitorVoice.getBtnValue() == 0) {
                    if (!mPresenter.isTalking(0)) {
                        mPresenter.closeVoice();       //切换如果是处于声音静音的 将声音style设置为静音
                    } else {
                        mPresenter.openVoice();
                    }
                }
                // The portrait and landscape quality buttons must show the same raw value to stay
                // in step. The clicked button has already toggled itself, so the other one is set
                // to its new value.
                if (v.getId() == R.id.monitor_stream_type) {
                    if (binding.llBottomControl.monitorStreamType.getBtnValue() == 1) {   //和下面标题栏的切换清晰度相配合
                        binding.monitorControlsLayoutScr.monitorTypeScr.setBtnValue(1);
                    } else {
                        binding.monitorControlsLayoutScr.monitorTypeScr.setBtnValue(0);
                    }
                } else if (v.getId() == R.id.monitor_type_scr) {
                    if (binding.monitorControlsLayoutScr.monitorTypeScr.getBtnValue() == 1) {
                        binding.llBottomControl.monitorStreamType.setBtnValue(1);
                    } else {
                        binding.llBottomControl.monitorStreamType.setBtnValue(0);
                    }
                }
                return true;
            }
        }
        return false;
    }


    /**
     * 停止对讲
     */
    private void stopInterCom() {
        // Ends any talk and puts the talk and voice buttons back to idle. The label follows the
        // duplex mode. While talking, the talk audio is closed before the intercom stops and both
        // talk buttons are released; otherwise only the voice buttons are reset to 0.
        if (null != mPresenter) {
            if (isFullDuplex) {
                binding.llBottomControl.rbMonitorTalk.setTabText(getString(R.string.device_start_duplex_intercom));
            } else {
                binding.llBottomControl.rbMonitorTalk.setTabText(getString(R.string.device_monitor_intercom));
            }
            if (mPresenter.isTalking(0)) {
                mPresenter.closeTalkVoice();
                mPresenter.stopIntercom(0);
                binding.llBottomControl.rbMonitorTalk.actionCancel();
                binding.monitorControlsRightScr.monitorTalkScr.actionCancel();
            } else {
                binding.llBottomControl.monitorVoice.setBtnValue(0);
                binding.monitorControlsLayoutScr.monitorVoiceScr.setBtnValue(0);
            }
        }
    }


    /**
     * 竖屏下需要自动隐藏的控件
     */
    private void showAutoPor() {
        // The portrait rate text and split function area auto-hide together, with setShowTimes(5),
        // and are shown straight away.
        autoHideManager.addView(binding.tvRate);
        autoHideManager.addView(binding.llSplitFun);
        autoHideManager.setAutoHide(true);
        autoHideManager.setShowTimes(5);
        autoHideManager.show();
    }

    @Override
    public void showMessage(String message) {
        hideLoading();
        // Loading is hidden first, so a null message still dismisses the dialog before
        // checkNotNull fails.
        Preconditions.checkNotNull(message);
        ToastUtils.showShort(this, message);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        // Dismissing through runOnUiThread lets this be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        });
    }

    public void killMyself() {
        finish();
    }

    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public String useTitle() {
        return getString(R.string.pet_feed_title);
    }

    @Override
    protected void onDestroy() {
        // The player is released and the rotation observer unregistered before the base class
        // tears down. The device-number event is posted while deviceListResp is still set.
        if (null != mPresenter) {
            mPresenter.releaseMonitor();
        }
        if (null != mObserver) {
            mObserver.stopObserver();
        }
        if (null != deviceListResp) {
            EventBus.getDefault().post(new MessageWrap(5242888,
                    deviceListResp.getDeviceNo()));
        }
        super.onDestroy();
    }


    /**
     * Animates the cloud/card playback panel's height over 500 ms. isAddAnim true grows from
     * startHeight to endHeight and shows the panel at the start. false runs from endHeight down to
     * startHeight and hides the panel at the end. The triggering view is disabled for the whole
     * animation.
     */
    private void changeFunBarPlayBackLayoutHeight(View v, int startHeight, int endHeight, boolean isAddAnim) {
        System.out.println("bottomFunMaxHeight:" + bottomFunMaxHeight);
        ValueAnimator valueAnimator;
        // Callers pass 0 and the target height in the same order for both directions. For example
        // (0, 860, false) animates 860 down to 0.
        if (isAddAnim) {
            valueAnimator = ValueAnimator.ofFloat(startHeight, endHeight);
        } else {
            valueAnimator = ValueAnimator.ofFloat(endHeight, startHeight);
        }
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                binding.llBottomControl.flExtraCloudFunction.getLayoutParams().height = (int) value;
                binding.llBottomControl.flExtraCloudFunction.requestLayout();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only a closing animation hides the panel; afterwards both playback items are
                // laid out again and the trigger is re-enabled.
                if (!isAddAnim)
                    binding.llBottomControl.flExtraCloudFunction.setVisibility(View.GONE);
                binding.llBottomControl.lsiCloudPlayback.requestLayout();
                binding.llBottomControl.lsiCardPlayback.requestLayout();
                v.setEnabled(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The playback button's value is set when the animation starts, so it reflects the
                // target state while the panel moves.
                v.setEnabled(false);
                if (isAddAnim) {
                    binding.llBottomControl.monitorPlayBack.setBtnValue(1);
                    binding.llBottomControl.flExtraCloudFunction.setVisibility(View.VISIBLE);
                } else {
                    binding.llBottomControl.monitorPlayBack.setBtnValue(0);
                }
            }
        });
        valueAnimator.start();
    }


    /**
     * 底部对讲菜单动画
     */
    private void changeFunBarTalkLayoutHeight(View v, int startHeight, int endHeight, boolean isAddAnim) {
        System.out.println("bottomFunMaxHeight:" + bottomFunMaxHeight);
        ValueAnimator valueAnimator;
        if (isAddAnim) {
            valueAnimator = ValueAnimator.ofFloat(startHeight, endHeight);
        } else {
            valueAnimator = ValueAnimator.ofFloat(endHeight, startHeight);
        }
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                binding.llBottomControl.flExtraFunction.getLayoutParams().height = (int) value;
                binding.llBottomControl.flExtraFunction.requestLayout();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Example: if the panel ends at 500 px and the talk button measures 560 px,
                // setMaxHeight(500) keeps it inside the panel.
                if (isAddAnim) {
                    int newHeight = binding.llBottomControl.flExtraFunction.getHeight();
                    if (binding.llBottomControl.rbMonitorTalk.getHeight() >= newHeight) {
                        binding.llBottomControl.rbMonitorTalk.setMaxHeight(newHeight);
                    }
                } else {
                    binding.llBottomControl.flExtraFunction.setVisibility(View.GONE);
                    // Closing the intercom panel ends an active talk only after the panel has
                    // hidden.
                    if (mPresenter.isTalking(0)) {
                        stopInterCom();
                    }
                }
                v.setEnabled(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                v.setEnabled(false);
                if (isAddAnim) {
                    binding.llBottomControl.monitorIntercom.setBtnValue(1);
                    binding.llBottomControl.flExtraFunction.setVisibility(View.VISIBLE);
                } else {
                    binding.llBottomControl.monitorIntercom.setBtnValue(0);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Variant of the intercom animation in which closing always calls stopInterCom, which itself
     * checks whether talk is active.
     */
    private void changeFunBarMenuLayoutHeight(View v, int startHeight, int endHeight, boolean isAddAnim) {
        System.out.println("bottomFunMaxHeight:" + bottomFunMaxHeight);
        ValueAnimator valueAnimator;
        if (isAddAnim) {
            valueAnimator = ValueAnimator.ofFloat(startHeight, endHeight);
        } else {
            valueAnimator = ValueAnimator.ofFloat(endHeight, startHeight);
        }
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                binding.llBottomControl.flExtraFunction.getLayoutParams().height = (int) value;
                binding.llBottomControl.flExtraFunction.requestLayout();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isAddAnim) {
                    int newHeight = binding.llBottomControl.flExtraFunction.getHeight();
                    if (binding.llBottomControl.rbMonitorTalk.getHeight() >= newHeight) {
                        binding.llBottomControl.rbMonitorTalk.setMaxHeight(newHeight);
                    }
                } else {
                    binding.llBottomControl.flExtraFunction.setVisibility(View.GONE);
                    stopInterCom();

                }
                v.setEnabled(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                v.setEnabled(false);
                if (isAddAnim) {
                    binding.llBottomControl.monitorIntercom.setBtnValue(1);

                    binding.llBottomControl.flExtraFunction.setVisibility(View.VISIBLE);
                } else {
                    binding.llBottomControl.monitorIntercom.setBtnValue(0);

                }
            }
        });
        valueAnimator.start();
    }


    /**
     * 显示或隐藏底部对讲菜单
     */
    private void showFunBarTalkLayout(boolean isAddAnim) {
        // Measures the room below the control bar, then opens or closes the intercom panel.
        // Example: screen height 2340, title bar 150, bar at Y 1200 and navigation bar 130 give a
        // height of 2340 − 150 − 1200 − 130 = 860.
        int[] location = new int[2];
        binding.llBottomControl.llMonitorControlBar.getLocationInWindow(location);
        bottomFunMaxHeight = mScreenHeight - xTitleBar.getHeight() - location[1] - XUtils.getNavigationBarHeight(this);
        changeFunBarTalkLayoutHeight(binding.llBottomControl.monitorIntercom,
                0, bottomFunMaxHeight, isAddAnim);
    }


    private void showFunBarMenuLayout(boolean isAddAnim) {
        int[] location = new int[2];
        binding.llBottomControl.llMonitorControlBar.getLocationInWindow(location);
        bottomFunMaxHeight = mScreenHeight - xTitleBar.getHeight() - location[1] - XUtils.getNavigationBarHeight(this);
        changeFunBarMenuLayoutHeight(binding.llBottomControl.monitorIntercom,
                0, bottomFunMaxHeight, isAddAnim);
        isAutoShowIntercomView = false;
    }


    /**
     * Same measurement as the intercom version, but it drives the playback panel.
     */
    private void showFunBarPlayBackLayout(boolean isAddAnim) {
        int[] location = new int[2];
        binding.llBottomControl.llMonitorControlBar.getLocationInWindow(location);
        bottomFunMaxHeight = mScreenHeight - xTitleBar.getHeight() - location[1] - XUtils.getNavigationBarHeight(this);
        changeFunBarPlayBackLayoutHeight(binding.llBottomControl.monitorPlayBack,
                0, bottomFunMaxHeight, isAddAnim);
    }


    /**
     * 移动功能栏
     */
    private void moveFunBarTalkLayout(int maxHeight, int moveHeight) {
        // Example: a maximum of 600 with a 150 px upward drag (−150) gives 450. A drag past −600
        // is clamped to 0, never a negative height.
        int newHeight = maxHeight + moveHeight;
        if (newHeight < 0) {
            newHeight = 0;
        }
        binding.llBottomControl.flExtraFunction.getLayoutParams().height = newHeight;
        binding.llBottomControl.flExtraFunction.requestLayout();
    }

    private void moveFunBarMenuLayout(int maxHeight, int moveHeight) {
        int newHeight = maxHeight + moveHeight;
        if (newHeight < 0) {
            newHeight = 0;
        }
        binding.llBottomControl.flExtraFunction.getLayoutParams().height = newHeight;
        binding.llBottomControl.flExtraFunction.requestLayout();
    }

    //云回放或者卡回放功能
    private void moveFunBarPlayBackLayout(int maxHeight, int moveHeight) {
        // Same clamp as the intercom version, applied to the playback panel.
        int newHeight = maxHeight + moveHeight;
        if (newHeight < 0) {
            newHeight = 0;
        }
        binding.llBottomControl.flExtraCloudFunction.getLayoutParams().height = newHeight;
        binding.llBottomControl.flExtraCloudFunction.requestLayout();
    }

    public boolean isNeedLoginDev() {
        return true;
    }

    @Override
    public int showSave() {
        return 0;
    }

    /**
     * Runs the base save, then opens device settings for this device.
     */
    @Override
    public void save() {
        super.save();
        if (null != mPresenter) {
            navigator(DevSettingActivity.class, false, mPresenter.getDevId());
        }
    }

    /**
     * true greys the feed button and shows the "sent" caption while a manual feed is in flight.
     * false restores the normal icon and caption.
     */
    public void changeFeedButtonAnimation(boolean isAnimstion) {
        if (isAnimstion) {
            binding.rlPetFeedBottomLayout.ivPetFeedOneKey.setImageResource(R.mipmap.ic_manual_feeding_grey);
            binding.rlPetFeedBottomLayout.tvPetFeedOneKey.setText(R.string.device_feed_send_successful);
        } else {
            binding.rlPetFeedBottomLayout.ivPetFeedOneKey.setImageResource(R.drawable.ic_pet_one_key_feed);
            binding.rlPetFeedBottomLayout.tvPetFeedOneKey.setText(R.string.device_pet_feed_one_key);
        }
    }

    /**
     * Remembers the snapshot for sharing; flag 1 makes a notice tap share it as a picture.
     */
    @Override
    public void onCaptureResult(String path) {
        sharePath = path;
        flag = 1;
        showOperateMsg(false, path, getString(com.xm.monitor.R.string.player_video_snap_picture_notice));
    }

    /**
     * Records progress and completion. While recording, the first report (0 s) reveals the timer
     * and later reports update the text and currentRecordTime. On completion the timer is hidden,
     * the shareable path is updated when a snapshot picture exists, and flag becomes 2.
     */
    @Override
    public void onRecordResult(int iTotalSec, boolean isRecordFinish, String sfSnapPicture, String realPath) {
        if (isRecordFinish) {
            // A null snapshot picture keeps the earlier sharePath, so a notice tap may share
            // whatever was saved last.
            if (sfSnapPicture != null) {
                sharePath = sfSnapPicture;
            }
            binding.tvRecordTime.setVisibility(View.GONE);
            binding.tvRecordTime.setText(TimeUtils.formatTimes(iTotalSec));

            flag = 2;
            // A portrait record button already at 0 means stopping went through the button
            // handlers, which reset it; then the notice is shown. If the button still reads 1,
            // both record buttons are reset and no notice appears.
            if (binding.llBottomControl.monitorMontage.getBtnValue() == 0) {
                showOperateMsg(true, realPath, getString(R.string.player_video_snap_video_notice));
            } else {
                binding.llBottomControl.monitorMontage.setBtnValue(0);
                binding.monitorControlsLayoutScr.monitorRecordScr.setBtnValue(0);
            }
            currentRecordTime = iTotalSec;
        } else {
            // At 0 s only the timer's visibility changes and currentRecordTime keeps its previous
            // value.
            if (iTotalSec == 0)
                binding.tvRecordTime.setVisibility(View.VISIBLE);
            else {
                binding.tvRecordTime.setText(TimeUtils.formatTimes(iTotalSec));
                currentRecordTime = iTotalSec;
            }
        }
    }

    //对讲声音分贝返回结果，单位分贝
    @Override
    public void onChangeVolumeGif(final double volume) {
        // Maps the reported talk level (in decibels) to one of four icons: up to 30 none, up to 40
        // low, up to 50 middle, above 50 high. Example: 45 dB shows the middle icon.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (volume <= 30) {
                    binding.llBottomControl.ivTalkTips.setImageResource(R.drawable.ic_talk_no_voice);
                } else if (volume <= 40) {
                    binding.llBottomControl.ivTalkTips.setImageResource(R.drawable.ic_talk_low_voice);
                } else if (volume <= 50) {
                    binding.llBottomControl.ivTalkTips.setImageResource(R.drawable.ic_talk_middle_voice);
                } else {
                    binding.llBottomControl.ivTalkTips.setImageResource(R.drawable.ic_talk_high_voice);
                }
            }
        });
        LogUtils.debugInfo("[APP_UI]->", "当前分贝为：" + volume);
    }

    /**
     * On talk disconnect the talk is ended, both talk buttons are released and the voice buttons
     * get their non-talking icons back.
     */
    @Override
    public void onTalkDisconnect() {
        ToastUtils.showLong(this, R.string.sdk_mnetsdk_talk_disconnect);
        stopInterCom();
        binding.llBottomControl.rbMonitorTalk.actionCancel();
        binding.monitorControlsRightScr.monitorTalkScr.actionCancel();
        binding.llBottomControl.monitorVoice.setNormalBg(R.drawable.aud_silent);
        binding.llBottomControl.monitorVoice.setSelectedBg(R.drawable.aud_nor);
        binding.monitorControlsLayoutScr.monitorVoiceScr.setNormalBg(R.drawable.aud_silent);
        binding.monitorControlsLayoutScr.monitorVoiceScr.setSelectedBg(R.drawable.aud_nor);

    }

    /**
     * Handles the result of starting talk. Code -400012 and any other negative code show a dialog,
     * restore the idle icons and stop talk. Success matters only in half duplex: if the user still
     * holds the button, or the screen is landscape, the live audio is closed and the tips start.
     * Otherwise the user already let go, so talk turns straight back to listening.
     */
    @Override
    public void onStartTalkResult(int iResult) {
        if (iResult == -400012) {
            new DialogUtil(PetFeedMonitorHomeActivity.this, getString(R.string.common_dialog_title), getString(R.string.sdk_mnetsdk_talk_not_start), true, false).show();
            binding.llBottomControl.rbMonitorTalk.actionCancel();
            binding.monitorControlsRightScr.monitorTalkScr.actionCancel();
            binding.llBottomControl.monitorVoice.setNormalBg(R.drawable.aud_silent);
            binding.llBottomControl.monitorVoice.setSelectedBg(R.drawable.aud_nor);
            binding.monitorControlsLayoutScr.monitorVoiceScr.setNormalBg(R.drawable.aud_silent);
            binding.monitorControlsLayoutScr.monitorVoiceScr.setSelectedBg(R.drawable.aud_nor);

            stopInterCom();
        } else if (iResult < 0) {
            new DialogUtil(PetFeedMonitorHomeActivity.this, getString(com.xm.monitor.R.string.common_dialog_title),
                    getString(R.string.sdk_mnetsdk_start_talk_error) + ":" + iResult, true, false).show();
            binding.llBottomControl.rbMonitorTalk.actionCancel();
            binding.monitorControlsRightScr.monitorTalkScr.actionCancel();
            binding.llBottomControl.monitorVoice.setNormalBg(R.drawable.aud_silent);
            binding.llBottomControl.monitorVoice.setSelectedBg(R.drawable.aud_nor);
            binding.monitorControlsLayoutScr.monitorVoiceScr.setNormalBg(R.drawable.aud_silent);
            binding.monitorControlsLayoutScr.monitorVoiceScr.setSelectedBg(R.drawable.aud_nor);
            stopInterCom();
        } else {
            // Full duplex needs nothing further here; onVoiceOperateResult finishes its set-up.
            if (!isFullDuplex) {
                // Closing the live audio while speaking follows the press; the stop hint is
                // scheduled 5 s later, as in handler message 0.
                if (binding.llBottomControl.rbMonitorTalk.isPressed() || isScreenLandscape) {
                    if (null != mPresenter) {
                        mPresenter.closeVoice();
                    }
                    showTalkTips(getString(R.string.device_talk_start_tips));
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessageDelayed(message, 5000);
                } else {
                    // The button was released before talk came up, so it goes straight back to
                    // hearing the device.
                    if (null != mPresenter) {
                        mPresenter.stopSingleIntercomAndHear(0);
                    }
                }
            }
        }
    }

    /**
     * After talk stops, both talk buttons are released, the voice buttons get their idle icons and
     * value 0, and the talk tips and animation row are hidden but keep their space.
     */
    @Override
    public void onStopTalkResult(int iResult) {
        binding.llBottomControl.rbMonitorTalk.actionCancel();
        binding.monitorControlsRightScr.monitorTalkScr.actionCancel();
        binding.llBottomControl.monitorVoice.setNormalBg(R.drawable.aud_silent);
        binding.llBottomControl.monitorVoice.setSelectedBg(R.drawable.aud_nor);
        binding.monitorControlsLayoutScr.monitorVoiceScr.setNormalBg(R.drawable.aud_silent);
        binding.monitorControlsLayoutScr.monitorVoiceScr.setSelectedBg(R.drawable.aud_nor);

        binding.llBottomControl.monitorVoice.setBtnValue(0);
        binding.monitorControlsLayoutScr.monitorVoiceScr.setBtnValue(0);
        binding.llBottomControl.llTalkGif.setVisibility(View.INVISIBLE);
        binding.llBottomControl.tvTalkTips.setVisibility(View.INVISIBLE);
        binding.llBottomControl.ivTalkTips.setImageDrawable(getResources().getDrawable(R.drawable.ic_talk_no_voice));


    }

    /**
     * Switches the UI after an audio change. In half duplex with iResult 1, a non-negative
     * monitorEnterType shows the "listening to device" state with the device picture. A negative
     * one stops talk and shows a dialog with the number as error id. Other iResult values are
     * ignored in half duplex. Full duplex closes the live audio and switches the voice buttons to
     * their talking icons.
     */
    @Override
    public void onVoiceOperateResult(int iResult, final int monitorEnterType) {

        if (!isFullDuplex) {
            if (iResult == 1) {
                if (monitorEnterType >= 0) {
                    LogUtils.debugInfo("[APP_UI]->", "松开按钮，等待设备声音");
                    if (null != mPresenter && mPresenter.getDeviceResp() != null) {
                        binding.llBottomControl.talkButtonGif.setIvDevBody(mPresenter.getDeviceResp().getDevicePic());
                        binding.llBottomControl.talkButtonGif.requestLayout();
                    }
                    binding.llBottomControl.ivTalkTips.setVisibility(View.GONE);
                    binding.llBottomControl.talkButtonGif.setVisibility(View.VISIBLE);
                    showTalkTips(getString(R.string.device_receive_voice_from_device));
                    binding.llBottomControl.monitorVoice.setBtnValue(1);
                    binding.monitorControlsLayoutScr.monitorVoiceScr.setBtnValue(1);
                    binding.llBottomControl.rbMonitorTalk.setTabText(getString(R.string.device_monitor_intercom));
                } else {
                    // The monitorEnterType value is shown to the user as the error id.
                    stopInterCom();
                    new DialogUtil(PetFeedMonitorHomeActivity.this, getString(R.string.common_dialog_title),
                            getString(R.string.sdk_mnetsdk_talk_receiver_error) + "errorId:" + monitorEnterType,
                            true,
                            true).show();
                }
            }
        } else {
            // Only the portrait voice button gets value 1 here; the landscape one is set to 1 when
            // duplex talk starts.
            if (null != mPresenter) {
                mPresenter.closeVoice();
                binding.llBottomControl.monitorVoice.setBtnValue(1);
                binding.llBottomControl.monitorVoice.setNormalBg(R.drawable.aud_silent_talking);
                binding.llBottomControl.monitorVoice.setSelectedBg(R.drawable.aud_nor_talking);
                binding.monitorControlsLayoutScr.monitorVoiceScr.setNormalBg(R.drawable.aud_silent_talking);
                binding.monitorControlsLayoutScr.monitorVoiceScr.setSelectedBg(R.drawable.aud_nor_talking);
            }

        }

    }

    /**
     * On media network loss any talk stops, an optional toast appears, and a running recording is
     * stopped with both record buttons and the timer reset.
     */
    @Override
    public void onMediaNetDisconnectResult(boolean showMessage) {
        stopInterCom();
        if (showMessage) {
            ToastUtils.showShort(this, com.xm.monitor.R.string.sdk_media_net_disconnect);
        }
        if (mPresenter.isRecording()) {
            mPresenter.stopRecord();
            binding.llBottomControl.monitorMontage.setBtnValue(0);
            binding.monitorControlsLayoutScr.monitorRecordScr.setBtnValue(0);
            binding.tvRecordTime.setText(TimeUtils.formatTimes(0));
            binding.tvRecordTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShowRate(String s) {
        binding.tvRate.setText(s);
    }

    private boolean isAutoShowIntercomView = false;

    /**
     * Opens the intercom panel automatically only while isAutoShowIntercomView is set; opening it
     * through showFunBarMenuLayout clears the flag.
     */
    @Override
    public void showIntercomView() {
        if (isAutoShowIntercomView) {
            showFunBarMenuLayout(true);
        }

    }

    public void showTalkTips(String message) {
        binding.llBottomControl.tvTalkTips.setText(message);
    }

    /**
     * The button is restored before the toast, so it is re-enabled whether the feed worked or
     * failed. The error text is appended to the failure message.
     */
    @Override
    public void onFeedResult(boolean isSuccess, byte[] propValue, String error) {
        changeFeedButtonAnimation(false);
        if (isSuccess) {
            ToastUtils.showShort(this, R.string.pet_feed_success);
        } else {
            ToastUtils.showShort(this, getString(R.string.device_feed_send_failed) + error);
        }
    }

    /**
     * Back in landscape only rotates to portrait; back in portrait closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenOrientationManager.portraitScreen(this, true);//竖屏
        } else {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        showLoading();
    }

    /**
     * Every resume forces portrait. The cloud state is refreshed only when returning from a cloud
     * web page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != screenOrientationManager) {
            screenOrientationManager.portraitScreen(this, true);//竖屏
        }

        if (isBackFromCloudView) {
            isBackFromCloudView = false;
            updateCloudData();//判断有没有开启云服务
        }
    }

    /**
     * Asks SysAbilityManager for the "xmc.service" abilities, then sets cloudState, isSupportCloud
     * and the cloud item's state. A null map leaves everything unchanged, including the playback
     * entry.
     */
    private void updateCloudData() {
        SysAbilityManager.getInstance().isSupports(this, mPresenter.getDevId(), false, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> map, boolean isSupport) {
                if (null != map) {
                    cloudState = 0;
                    boolean cloudVideoServiceSupport = false;//设备云服务
                    boolean cloudAccountService = DataCenter.getInstance().hasPermissionViewCloudWeb(mPresenter.getDevId());
                    boolean cloudVideoAccountService = DataCenter.getInstance().hasPermissionViewCloudVideo(mPresenter.getDevId());
                    if (map.containsKey("xmc.css.vid.support")) {
                        cloudVideoServiceSupport = (boolean) map.get("xmc.css.vid.support");
                    }
                    cloudState = SysAbilityManager.getInstance().getDevCloudStorageState(map);
                    // Cloud is supported when the device reports "xmc.css.vid.support" true and
                    // the account may view cloud video. It is then cleared if the account lacks
                    // web permission and cloudState is not 1. Example: support and video
                    // permission true, web permission false, state 0 gives false; the same with
                    // state 1 stays true.
                    isSupportCloud = cloudVideoServiceSupport && cloudVideoAccountService;
                    if (!cloudAccountService && !(cloudState == 1)) {
                        isSupportCloud = false;
                    }
                    // After the item's state is updated, checkPlayBackNeedShow re-evaluates
                    // whether the playback entry has anything to show.
                    binding.llBottomControl.lsiCloudPlayback.setCloudState(cloudState);
                    checkPlayBackNeedShow();
                }
            }
        }, "xmc.service");
    }

    //卡回放和云回放都不显示时隐藏回放按钮
    public void checkPlayBackNeedShow() {
        // The playback entry is hidden only when both card and cloud items are gone, and shown
        // again as soon as either is visible.
        if (binding.llBottomControl.lsiCardPlayback.getVisibility() == View.GONE && binding.llBottomControl.lsiCloudPlayback.getVisibility() == View.GONE) {
            binding.llBottomControl.monitorPlayBack.setVisibility(View.GONE);
        } else {
            binding.llBottomControl.monitorPlayBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 视频改为比例
     */
    private void changeScaleForMonitor() {
        // Fisheye window size. The room left after reserving 340 dp sets a width/height ratio,
        // clamped between 1 (square) and 4:3, and the window becomes screen width by width ÷
        // ratio. Example: 1080x2340 px at 3x density reserves 1020 px; 1080 ÷ 1320 ≈ 0.82 clamps
        // to 1.0, giving 1080x1080.
        float videoHeight = ArmsUtils.getScreenHeight(this) - ArmsUtils.dip2px(this, 340);
        float videoWidth = ArmsUtils.getScreenWidth(this);

        float ratio = 1f * videoWidth / videoHeight;
        if (ratio < 1.0f) {
            ratio = 1.0f;
        } else if (ratio > 1.3333334f) {
            ratio = 1.3333334f;
        }
        // New LayoutParams replace the window's old ones; changeVideoScreen keeps its reference to
        // the previous object.
        binding.clMonitorWndLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ArmsUtils.getScreenWidth(this), (int) (ArmsUtils.getScreenWidth(this) / ratio)));
    }

    @Override
    public void onShowCloudCalendar(String devid, int cloudState, boolean cloudVidInstalledAndSupported) {
        // Opens cloud playback at today's date. Calendar.MONTH is zero-based and is passed through
        // unchanged.
        Calendar now = Calendar.getInstance();
        Intent pIntent = new Intent(this, CloudPlayBackActivity.class);
        pIntent.putExtra("year", now.get(Calendar.YEAR));
        pIntent.putExtra("month", now.get(Calendar.MONTH));
        pIntent.putExtra("day", now.get(Calendar.DATE));
        pIntent.putExtra("devId", devid);
        startActivity(pIntent);
    }

    @Override
    public void onTurnToCloudWeb(String devId, boolean showOpenCloudTip) {
        // Chooses between CloudWebActivity and OldCloudWebActivity using isHigherVersionForH5.
        if (com.mobile.utils.XUtils.isHigherVersionForH5()) {
            startActivity(new Intent(this, CloudWebActivity.class));
        } else {
            startActivity(new Intent(this, OldCloudWebActivity.class));
        }
        // Set after the web page is started, so the next onResume refreshes the cloud state once.
        isBackFromCloudView = true;
    }

    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        return 0;
    }

    /**
     * The device refused the main stream. Both quality buttons go back to 0 and the presenter's
     * stream type is set back with setStreamType(false) before the toast.
     */
    @Override
    public void changeMainStreamErrorResult() {
        binding.llBottomControl.monitorStreamType.setBtnValue(0);
        binding.monitorControlsLayoutScr.monitorTypeScr.setBtnValue(0);
        mPresenter.setStreamType(false);
        ToastUtils.showShort(this, R.string.libsdk_not_support_change_stream_main);
    }

    @Override
    public void error(String errorMsg) {
        // Dismissing the error dialog in any way closes the screen.
        new DialogUtil(getActivity(), getString(com.xm.monitor.R.string.common_dialog_title), errorMsg, true, false)
                .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                    @Override
                    public void onDismiss() {
                        finish();
                    }
                }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusUpdateDev(MessageWrap messageWrap) {
        // Only events with request code 5242882 are handled; a non-null string payload becomes the
        // new title in both title bars.
        if (messageWrap.requestCode == 5242882) {
            String devName = (String) messageWrap.message;
            if (devName != null) {
                setTitle(devName);
            }
        }
    }

    @Override
    public void onGetWifiRouteInfo(boolean isSuccess, WifiRouteInfo wifiRouteInfo) {
        // The Wi-Fi icon shows only for a successful read where WLAN is up and Ethernet is not.
        // Levels: 80 and above strong, 60 general, 40 weak, 5 very weak, below 5 none. Example: 65
        // shows the general icon.
        if (isSuccess) {
            if (wifiRouteInfo.isWlanStatus() && !wifiRouteInfo.isEth0Status()) {
                int wifiSignalRes;
                if (wifiRouteInfo.getSignalLevel() >= 80) {
                    wifiSignalRes = R.drawable.device_wifi_strong;
                } else if (wifiRouteInfo.getSignalLevel() >= 60) {
                    wifiSignalRes = R.drawable.device_wifi_general;
                } else if (wifiRouteInfo.getSignalLevel() >= 40) {
                    wifiSignalRes = R.drawable.device_wifi_weak;
                } else if (wifiRouteInfo.getSignalLevel() >= 5) {
                    wifiSignalRes = R.drawable.device_wifi_weak_more;
                } else {
                    wifiSignalRes = R.drawable.device_wifi_none;
                }
                binding.ivWifiSignal.setVisibility(View.VISIBLE);
                binding.ivWifiSignal.setImageResource(wifiSignalRes);
                // The landscape icon gets the same image, but only setFullScreen makes it visible.
                binding.ivWifiSignalFull.setImageResource(wifiSignalRes);
            } else {
                binding.ivWifiSignal.setVisibility(View.GONE);
            }
        } else {
            binding.ivWifiSignal.setVisibility(View.GONE);
        }
    }

    /**
     * On login failure the error is shown, every activity except the one found by reflection under
     * the given class name is finished, and this screen closes.
     */
    @Override
    public void onLoginResult(boolean isSuccess, String errorMsg) {
        hideLoading();
        if (!isSuccess) {
            ToastUtils.showShort(this, errorMsg);
            ActivityUtils.finishOtherActivities((Class) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
            finish();
        } else {
            isAlreadyLogin = true;
        }
    }

    @Override
    public void onPlayState(boolean isSuccess, String errorMsg, int errorId) {
        // On play failure the loading dialog is dismissed, the error is shown and the record timer
        // is reset.
        if (!isSuccess) {
            hideLoading();
            new DialogUtil(this, getString(com.xm.monitor.R.string.common_dialog_title), errorMsg, true, false).show();
            binding.tvRecordTime.setVisibility(View.GONE);
            binding.tvRecordTime.setText(TimeUtils.formatTimes(0));
        } else {
            // The observer is registered only after playback succeeds. Any earlier observer is
            // stopped before a new one is created, and the last one is stopped in onDestroy.
            if (null != mObserver) {
                mObserver.stopObserver();
            }
            mObserver = new RotationObserver(mHandler);
            mObserver.startObserver();
        }
    }

    /**
     * After a weak-device restart, playback resumes only on success; the loading dialog is
     * dismissed either way.
     */
    public void restartWeakResult(boolean isSuccess) {
        hideLoading();
        if (isSuccess) {
            mPresenter.startPlay();
        }
    }

    @Override
    public void setBottomLeftTips(String tips) {
        // The tip slides in, then is hidden with the out animation after 3000 ms. Any exception
        // while setting this up is only printed.
        binding.bottomLeftTipsTv.setText(tips);
        try {
            binding.bottomLeftTipsTv.setVisibility(View.VISIBLE);
            binding.bottomLeftTipsTv.setAnimation(AnimationUtils.loadAnimation(this, R.anim.quick_bottom_in));
            binding.bottomLeftTipsTv.setText(tips);
            // A fresh handler on the calling thread's looper runs the hide, separate from the talk
            // handler.
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.bottomLeftTipsTv.setVisibility(View.GONE);
                    binding.bottomLeftTipsTv.setAnimation(AnimationUtils.loadAnimation(PetFeedMonitorHomeActivity.this, R.anim.quick_bottom_out));
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title is also copied into the landscape title bar; a null title only goes to the
        // base class.
        super.setTitle(title);
        if (title != null) {
            binding.monitorTitleFull.setTitleText(title.toString());
        }
    }

    public void setupActivityComponent(AppComponent appComponent) {
        // Dagger builds the pet component with this view in PetModule and injects the members,
        // including the presenter that later calls back into this class.
        DaggerPetComponent.builder().appComponent(appComponent).petModule(new PetModule(this)).build().inject(this);
    }

}
