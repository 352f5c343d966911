/*
 * Plays back recordings stored on a device for one day and one channel, with a DevRecordPlayer and
 * two fragments, a file list and a timeline, driven from one screen. MyOnCreate builds the views,
 * reads the intent, creates the player and the fish-eye overlay, then starts IDRManager. Its
 * success callback checks the device login and the multi-lens settings before calling startPlay,
 * which searches the chosen day by the checked record types. Results return through
 * searchResult/searchError and the fragment's onFileSearchResult, and the loading dialog closes
 * only after both searches report. Seeks from the progress bar, the fragments and the calendar
 * popup all go through seekToTime, while onPlayInfo feeds the position back. The stored
 * "full_screen_display_mode" value, the orientation and the two-lens zoom state together decide
 * the picture size in dealWithVideoScale.
 */
package com.sydevia.activity.playback;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.base.DownloadTaskActivity;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.FixUtils;
import com.jf.arms.utils.Operator;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.seekbar.XMScaleSeekBar;
import com.jf.arms.widget.seekbar.XMScaleVerticalSeekBar;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.OPSCalendarMonth;
import com.lib.sdk.bean.SensorInfoBean;
import com.lib.sdk.bean.SysDevAbilityInfoBean;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.lib.sdk.struct.H264_DVR_FINDINFO;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lib.sdk.struct.SDK_FishEyeFrameSW;
import com.manager.device.idr.IDRManager;
import com.manager.device.idr.IDRManagerCallBack;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.BasePermissionActivity;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.mobile.utils.TimeUtils;
import com.mobile.utils.XUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.ui.controls.BubbleSeekBar;
import com.ui.controls.ButtonCheck;
import com.ui.controls.SquareProgressBar;
import com.ui.controls.XTitleBar;
import com.ui.media.PlayVideoWnd;
import com.ui.media.PlayerAttribute;
import com.ui.media.VideoWndCtrl;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.sydevia.activity.DeviceMediaActivity;
import com.sydevia.activity.alarm.AlarmPicViewActivity;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.SensorChangePresenter;
import com.sydevia.dialog.CalendarDlg;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.manager.ScreenOrientationManager;
import com.sydevia.manager.device.CheckDevLoginManager;
import com.sydevia.media.playback.DevRecordPlayer;
import com.sydevia.media.playback.SearchFile;
import com.sydevia.model.PlayBackByFileModel;
import com.sydevia.popup.FragmentCalenderPopup;
import com.sydevia.utils.BitmapUtils;
import com.sydevia.utils.Define;
import com.sydevia.utils.FishEyeParamsCache;
import com.sydevia.utils.MyToast;
import com.sydevia.utils.ShareToPlatform;
import com.sydevia.widget.PlayBackGuideHover;
import com.sydevia.widget.RingProgressView;
import com.sydevia.widget.SwitchFishEyeView;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnNetPlayBackListener;
import com.sydevia.xinterface.OnPlayInfoListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PermissionResultListener;
import com.sydevia.xinterface.VideoBufferEndListener;
import com.sydevia.xinterface.VideoPlayEndListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance listens to everything on this screen: player search, play-info and state callbacks,
 * fragment seek and file callbacks, gestures on the video window, calendar picks, auto-hide
 * show/hide and sensor presenter results. Much of the state below is shared between those
 * callbacks, so a change in one handler often needs a matching change in another.
 */
public class PlayBackActivity extends BasePermissionActivity implements SearchFile.OnSearchResultListener, OnNetPlayBackListener,
        OnPlayInfoListener, ButtonCheck.OnButtonClickListener, CompoundButton.OnCheckedChangeListener, OnPlayStateListener,
        VideoWndCtrl.OnViewSimpleGestureListener, CalendarDlg.OnCalendarListener, VideoBufferEndListener,
        SquareProgressBar.OnSpeedPlayBtnClickListener, VideoPlayEndListener, OnMediaFileOperationListener,
        AutoHideManager.OnAutoHideListener, SensorChangeContract.ISensorChangeView, PlayBackByFileFragment.OnFileSearchResultListener {

    private static final String TAG = "zyy---------";

    public static final int ALL_RECORD = 0;
    public static final int ALARM_RECORD = 1;
    public static final int GENERAL_RECORD = 2;

    //工具栏
    private AutoHideManager mViewHideManager;
    private FragmentManager mFragmentManager;
    private PlayBackByFileFragment mFileFragment;
    private PlayBackByTimeFragment mTimeFragment;
    private ButtonCheck mBcAudio;
    private LinearLayout mToolbar;
    private TextView mNoticeMessage;
    private ImageView mIvShowNoticeMessage;
    private CheckBox mRecordRegular, mRecordAlarm;
    private ButtonCheck mBcSnapshot;
    private ButtonCheck mBcStop;
    private RingProgressView mBcMontage;
    private ButtonCheck mBcFull;
    private ButtonCheck mBcAudioScr;
    private ButtonCheck mBcSnapshotScr;
    private ButtonCheck mBcStopScr;
    private RingProgressView mBcMontageScr;
    private ButtonCheck mBcFullScr;
    private LinearLayout mFullLayout;
    private XTitleBar mXtbTitle;

    // 智能播放开关
    private CheckBox mSmartPlaySwitch;

    private ButtonCheck mBcScale;
    private ButtonCheck mBcScaleScr;

    private ButtonCheck mBcScale2, mBcFullScr2, mBcScaleScr2, mBcFull2;
    private ButtonCheck mBcDownload;
    private XTitleBar mXtbTitleFull;
    private TextView mTvTitleFullScale;
    private ImageView mIvTitleFullDateSel;
    /**
     * Upper zoom limit for multi-lens devices, 8 unless a positive stored or sensor value replaces
     * it. The zoom bars get mMaxScale - 1 major segments, and setLogicZoom and getLogicZoom
     * receive it as their upper bound.
     */
    private int mMaxScale = 8;
    /**
     * Third argument to setLogicZoom. It is 3 until a positive per-device value under
     * "change_second_lens_times" is loaded.
     */
    private float mChangeSecondLens = 3f;

    // 播放视图
    private ViewGroup.LayoutParams mWndLP;
    private LinearLayout mShowNoticeMessageLl;
    private RelativeLayout mSurface;
    private FrameLayout mWndLayout;
    /**
     * Width-to-height ratio of the portrait video window, so height = screen width / mWndScale. It
     * defaults to 4/3, takes the player's scale for a two-lens picture, and dealWithVideoScale
     * resets it to 4/3 otherwise.
     */
    private float mWndScale = 4f / 3f;

    private SeekBar mPlayBackSb;
    private TextView mChangePlaySpeedTv;

    private ImageView mIvRecordTypeLogo;
    private RelativeLayout mRlBottom;

    // 焦距显示
    private XMScaleSeekBar sbVideoScale;
    private XMScaleVerticalSeekBar sbVideoScaleVertical;

    private ImageView mIvInterval;
    private boolean isPlayBackSbShow;

    /**
     * Time of the last handled play-end callback, or -1 when none is pending. onPlayEnd uses it to
     * ignore repeats within one minute.
     */
    private long playEndTime = -1;

    /**
     * Timeline interval toggle. Once a click has set it to true, the timeline uses MIN_UNIT. The
     * next click restores HRS_UNIT and sets it back to false.
     */
    private boolean isHrs;
    private int mHour, mMinute, mSecond;

    // 是否正在播放
    public boolean isPlaying;

    // 选择的时间，格式yyyy,MM,dd,hh,mm,ss
    private int[] mPlayTimes;
    private int mDay;
    private int mMonth;
    private int mYear;

    /**
     * True only when the device reports cloud state 2 or 3, the new cloud can be opened and the
     * user may view the cloud page. It stays false if no ability data is cached locally. It
     * chooses which cloud entrance onCloudStateEvent shows.
     */
    public boolean isNotOpenCloud;

    private String mDevId;
    private int mChnId;

    // 分享类型：1 截图，2 录像
    private int flag = 0;
    /**
     * flag is read when the notice bar is tapped to choose between sharing a picture and sharing a
     * video. It stays 0 until a snapshot or recording is saved, and in that case a tap shares
     * nothing.
     */
    public Handler mHandler = new Handler();

    private ScreenOrientationManager mScreenOrientationManager;
    private String fromActivity = "";
    /**
     * Taken from the intent. When true, onDestroy puts the device on the sleep queue.
     */
    private boolean isActDestroySleepDev = false;

    // 截屏或者录像后的path
    private String mSharePath;
    // 是否是nvr设备
    private boolean mIsNVR;
    private FragmentCalenderPopup popup;
    /**
     * Last play position, saved from onPlayInfo. startPlay seeks back to it when playback restarts
     * after onRestart, and onDestroy resets it to 0.
     */
    private int mCutPlayTimes = 0;
    /**
     * Bottom panel height saved before the show-more expansion, so that collapsing can restore it.
     */
    private int rlBottomHeight;

    public DevRecordPlayer mRecordPlayer;
    private Calendar mCalender;

    private SwitchFishEyeView mSwitchFishEyeView;
    private WindowManager.LayoutParams mWinLayoutParams;
    private IDRManager mIDRManager;
    /**
     * Set after the first login result so later login checks don't open the loading dialog again.
     */
    private boolean mHasCheckDevLogin;
    private LinearLayout llPlaySpeed;
    private boolean isFullScreen = false;
    private SensorChangePresenter sensorChangePresenter;
    // 联动缩放后的参数
    private float zoom = 0f;
    // 缩放条的值
    private float zoomProgress = 0;
    /**
     * True when the device reports multi-lens splicing support. It gates the zoom bars, the sensor
     * callbacks and the zoom sync in onScroll.
     */
    private boolean mSupportTwoLenses;
    /**
     * Recomputed in each dealWithVideoScale call from the cached fish-eye frame, the player scale
     * and the shape type. onDoubleTap reads it to allow lens switching.
     */
    private boolean mIsTwoLens;
    private boolean mIsFirstSearch = true;
    private boolean isFirstPlayEnd = true;
    /**
     * Last progress of the file progress bar, 0 to 100. onStopTrackingTouch turns it into a seek
     * time.
     */
    private int mFileSeekProgress;
    // 当seekbar处于拖动状态时 
    private boolean isSeekTouchPlayProgress = false;

    /** Called when the activity is first created. */
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_remoteplayback);

        // The current time gives the defaults for missing intent extras and the date in the
        // player's search info.
        mCalender = Calendar.getInstance();
        initView();
        initData();
        initPlayer();
        initFishLayout();
        initListener();

        mIDRManager = new IDRManager(this, mDevId);
        mIDRManager.onCreate(mCreateCallBack);
        mWinLayoutParams = getWindow().getAttributes();
    }

    private void initView() {
        mViewHideManager = new AutoHideManager();
        mFragmentManager = getSupportFragmentManager();
        mFileFragment = (PlayBackByFileFragment) mFragmentManager.findFragmentById(R.id.record_by_file_fragment);
        mTimeFragment = (PlayBackByTimeFragment) mFragmentManager.findFragmentById(R.id.record_by_time_fragment);

        // 工具栏
        mToolbar = findViewById(R.id.playback_controls_layout);
        mBcAudio = findViewById(R.id.playback_voice);
        mNoticeMessage = findViewById(R.id.tv_show_notice_message);
        // Alpha 76 of 255 gives a black background at about 30% opacity behind the notice text.
        mNoticeMessage.setBackgroundColor(Color.argb(76, 0, 0, 0));
        mShowNoticeMessageLl = findViewById(R.id.ll_show_notice_message);
        mIvShowNoticeMessage = findViewById(R.id.iv_show_notice_message);

        mRecordRegular = findViewById(R.id.record_regular);
        mRecordAlarm = findViewById(R.id.record_alarm);
        mBcSnapshot = findViewById(R.id.playback_takephoto);
        mBcStop = findViewById(R.id.playback_stop);
        mBcMontage = findViewById(R.id.playback_montage);
        mBcFull = findViewById(R.id.playback_full);
        // The portrait toolbar's full-screen button and its divider are hidden. Full screen is
        // entered through the bc_playback_full buttons instead.
        mBcFull.setVisibility(View.GONE);
        findViewById(R.id.playback_full_line).setVisibility(View.GONE);
        mBcAudioScr = findViewById(R.id.playback_voice_scr);
        mBcSnapshotScr = findViewById(R.id.playback_takephoto_scr);
        mBcStopScr = findViewById(R.id.playback_stop_scr);
        mBcMontageScr = findViewById(R.id.playback_montage_scr);
        mBcFullScr = findViewById(R.id.playback_scr_scr);

        mBcMontage.setShowCountText(false);
        mBcMontageScr.setShowCountText(false);

        // The full-screen recording ring gets its own pair of images, the normal one first and the
        // selected one second.
        int[] imgResource = new int[2];
        imgResource[0] = R.drawable.montage_nor_full;
        imgResource[1] = R.drawable.montage_sel;
        mBcMontageScr.setImgResource(imgResource);

        mFullLayout = findViewById(R.id.playback_controls_layout_scr);
        mXtbTitle = findViewById(R.id.playback_title);
        mBcScale = findViewById(R.id.playback_scale);
        mBcScaleScr = findViewById(R.id.playback_scale_scr);

        mBcScale2 = findViewById(R.id.bc_playback_scale);
        mBcScaleScr2 = findViewById(R.id.bc_playback_scale_scr);
        mBcFull2 = findViewById(R.id.bc_playback_full);
        mBcFullScr2 = findViewById(R.id.bc_playback_full_scr);

        llPlaySpeed = findViewById(R.id.ll_play_speed);
        mBcDownload = findViewById(R.id.playback_download_scr);
        mXtbTitleFull = findViewById(R.id.playback_title_scr);
        mTvTitleFullScale = findViewById(R.id.tv_playback_title_bar_scale);
        mIvTitleFullDateSel = findViewById(R.id.iv_playback_title_bar_date);

        mIvInterval = findViewById(R.id.remoteplay_interval_iv);

        // 播放界面初始化
        mWndLayout = findViewById(R.id.layout_wnd);
        mWndLP = mWndLayout.getLayoutParams();
        // Sets the portrait window height from the screen width. A 1080-pixel width with the 4/3
        // default gives a height of 810.
        mWndLP.height = (int) (mScreenWidth / mWndScale);
        mSurface = findViewById(R.id.mywndviews);

        mSmartPlaySwitch = findViewById(R.id.smart_play_switch);

        findViewById(R.id.edit_share).setVisibility(View.GONE);

        mPlayBackSb = findViewById(R.id.playback_progress_sb);
        mChangePlaySpeedTv = findViewById(R.id.change_play_speed_tv);

        mIvRecordTypeLogo = findViewById(R.id.iv_record_type);
        mIvRecordTypeLogo.setImageResource(R.drawable.sd_card);

        sbVideoScale = findViewById(R.id.sb_video_scale);
        sbVideoScaleVertical = findViewById(R.id.sb_video_scale_vertical);
        mRlBottom = findViewById(R.id.bottom_rl);
    }

    private void initData() {
        // Missing extras fall back to the current date and time, channel 0 and non-NVR.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        mPlayTimes = new int[6];
        mPlayTimes[0] = intent.getIntExtra("year", mCalender.get(Calendar.YEAR));
        // The month default comes from Calendar.MONTH, which is zero-based. Callers must pass a
        // zero-based month as well.
        mPlayTimes[1] = intent.getIntExtra("month", mCalender.get(Calendar.MONTH));
        mPlayTimes[2] = intent.getIntExtra("day", mCalender.get(Calendar.DAY_OF_MONTH));
        // The hour default reads Calendar.HOUR, the 12-hour field.
        mPlayTimes[3] = intent.getIntExtra("hour", mCalender.get(Calendar.HOUR));
        mPlayTimes[4] = intent.getIntExtra("min", mCalender.get(Calendar.MINUTE));
        mPlayTimes[5] = intent.getIntExtra("sec", mCalender.get(Calendar.SECOND));

        mDevId = intent.getStringExtra("devId");
        mChnId = intent.getIntExtra("chnId", 0);
        mIsNVR = intent.getBooleanExtra("isNvr", false);
        int cloudState = intent.getIntExtra("cloudState", 0);
        SysDevAbilityInfoBean sysDevAbility = SysAbilityManager.getInstance().getSysDevAbilityFromLocal(mDevId);
        // Cloud eligibility is worked out only when ability data for the device is cached locally.
        if (sysDevAbility != null) {
            Map configSupports = sysDevAbility.getConfigSupports();
            boolean isOldCloudUpgrade = cloudState == 3 || cloudState == 2;
            this.isNotOpenCloud = isOldCloudUpgrade && ArmsUtils.canOpenNewCloud(configSupports) && DataCenter.getInstance().hasPermissionViewCloudWeb(mDevId);
        }
        mFileFragment.setDevId(mDevId, 0, false);
        mTimeFragment.updateChnId(mChnId);

        SDBDeviceInfo info = DataCenter.getInstance().getDBDeviceInfo(mDevId);
        if (info != null) {
            mXtbTitle.setTitleText(info.getDevName());
            mXtbTitleFull.setTitleText(info.getDevName());
            // NVR or multi-channel devices show a 1-based channel in the title, so chnId 0 appears
            // as channel 1.
            if (Define.isNVR(info.st_7_nType) || Define.isMultiChn(this, info.getSN())) {
                mXtbTitle.setTip(FunSDK.TS("TR_CHANNEL") + (mChnId + 1));
                mXtbTitleFull.setTip(FunSDK.TS("TR_CHANNEL") + (mChnId + 1));
            }
        }

        fromActivity = intent.getStringExtra("fromActivity");
        isActDestroySleepDev = intent.getBooleanExtra("is_activity_destroy_sleep_dev", false);

        mScreenOrientationManager = ScreenOrientationManager.getInstance();
        // The screen starts in portrait. Landscape is reached only through fullScreen().
        mScreenOrientationManager.portraitScreen(this, true);

        // Display mode: 0 means adapt to the video, any other value means fill the screen. All
        // four scale buttons and the full-screen title label mirror it. The same sync code appears
        // in the title-label click handler and in onButtonClick, and the copies must stay the
        // same.
        int settingParam = SPUtil.getInstance(this).getSettingParam("full_screen_display_mode", 0);

        if (settingParam == 0) {
            mTvTitleFullScale.setText(FunSDK.TS("TR_Adaptation_Display"));
            mBcScale.setBtnValue(0);
            mBcScaleScr.setBtnValue(0);
            mBcScale2.setBtnValue(0);
            mBcScaleScr2.setBtnValue(0);
        } else {
            mTvTitleFullScale.setText(FunSDK.TS("TR_Full_Screen_Display"));
            mBcScale.setBtnValue(1);
            mBcScaleScr.setBtnValue(1);

            mBcScale2.setBtnValue(1);
            mBcScaleScr2.setBtnValue(1);
        }

        // Fish-eye VR video hides the secondary scale buttons, because that picture is not
        // rescaled through them.
        boolean fishVRVideo = DataCenter.getInstance().isFishVRVideo(this, mDevId, mChnId);
        if (fishVRVideo) {
            mBcScale2.setVisibility(View.GONE);
            mBcScaleScr2.setVisibility(View.GONE);
        }

        sensorChangePresenter = new SensorChangePresenter(this);
    }

    /**
     * Adds the fish-eye mode switcher to the bottom-start corner of the video frame and binds it
     * to the current player. mulFishEyeModel calls this again if the player instance has changed.
     */
    private void initFishLayout() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        mSwitchFishEyeView = new SwitchFishEyeView(getApplication(), mRecordPlayer);
        mSwitchFishEyeView.setLayoutParams(params);
        mWndLayout.addView(mSwitchFishEyeView);
    }

    private void initPlayer() {
        // 创建player 传入Activity的上下文和类型
        int mPlayType = 1; // PlayType
        // 服务端搜索文件的条件设置
        H264_DVR_FINDINFO findinfo = new H264_DVR_FINDINFO();
        findinfo.st_2_startTime.st_0_dwYear = mCalender.get(Calendar.YEAR);
        findinfo.st_2_startTime.st_1_dwMonth = 1 + mCalender.get(Calendar.MONTH);
        findinfo.st_2_startTime.st_2_dwDay = mCalender.get(Calendar.DATE);
        findinfo.st_0_nChannelN0 = mChnId;
        findinfo.st_6_StreamType = 0; // 主辅码流 0 代码主码流 1代表子码流

        mRecordPlayer = new DevRecordPlayer(this, mPlayType, mSurface, findinfo, mDevId);
        // Every player callback is routed to this activity, so the handlers below see search
        // results, play info, state changes, gestures, play end, first-frame and saved-media
        // events.
        mRecordPlayer.setOnSearchResultListener(this);
        mRecordPlayer.setOnPlayInfoListener(this);
        mRecordPlayer.setOnPlayStateListener(this);
        mRecordPlayer.setOnViewSimpleGestureListener(this);
        mRecordPlayer.setPlayEndListener(this);
        mRecordPlayer.setVideoBufferEndListener(this);
        mRecordPlayer.setMediaSaveListener(this);
        mRecordPlayer.setChnId(mChnId);

        // Only software fish-eye frames are handled. The UI work is posted to the main looper
        // because the callback may arrive on another thread. Lens type 8 switches to the two-lens
        // zoom path, and any other type hides the zoom bars, shows the scale buttons and applies
        // normal scaling.
        mRecordPlayer.setFrameCallBack(new OnUserFrameListener() {
            @Override
            public void onFrameCallBack(PlayerAttribute playerAttribute, SDK_FishEyeFrame fishEyeFrame) {
                if (fishEyeFrame instanceof SDK_FishEyeFrameSW) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> {
                        if (((SDK_FishEyeFrameSW) fishEyeFrame).st_1_lensType == 8) {// 单双目画面
                            mBcScale2.setVisibility(View.GONE);
                            mBcScaleScr2.setVisibility(View.GONE);
                            mRecordPlayer.setSupportTwoLenses(true);
                            zoomTypeChange();
                        } else {//非鱼眼
                            sbVideoScale.setVisibility(View.GONE);
                            sbVideoScaleVertical.setVisibility(View.GONE);
                            mBcScale2.setVisibility(View.VISIBLE);
                            mBcScaleScr2.setVisibility(View.VISIBLE);
                            mRecordPlayer.setSupportTwoLenses(false);
                            dealWithVideoScale();
                        }
                    });
                }
            }
        });
    }

    private void initListener() {
        // In full screen, the back arrow first requests portrait through fullScreen(). Only in
        // portrait does it close the screen.
        mXtbTitle.setLeftClick(new XTitleBar.OnLeftClickListener() {

            @Override
            public void onLeftclick() {
                if (isFullScreen) {
                    fullScreen();
                } else {
                    finish();
                }
            }
        });
        mXtbTitleFull.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                if (isFullScreen) {
                    fullScreen();
                } else {
                    finish();
                }
            }
        });

        // Flips the stored display mode, syncs every scale button and the label, then reapplies
        // the picture size at once.
        mTvTitleFullScale.setOnClickListener(v -> {
            int settingParam = SPUtil.getInstance(this).getSettingParam("full_screen_display_mode", 0);
            if (settingParam == 0) {
                settingParam = 1;
                mTvTitleFullScale.setText(FunSDK.TS("TR_Full_Screen_Display"));
                mBcScale.setBtnValue(1);
                mBcScaleScr.setBtnValue(1);

                mBcScale2.setBtnValue(1);
                mBcScaleScr2.setBtnValue(1);
            } else {
                settingParam = 0;
                mTvTitleFullScale.setText(FunSDK.TS("TR_Adaptation_Display"));
                mBcScale.setBtnValue(0);
                mBcScaleScr.setBtnValue(0);

                mBcScale2.setBtnValue(0);
                mBcScaleScr2.setBtnValue(0);
            }

            SPUtil.getInstance(this).setSettingParam("full_screen_display_mode", settingParam);
            dealWithVideoScale();
        });

        // The calendar cannot be shown over landscape, so full screen is left first.
        // showCalendarDlg also checks this.
        mIvTitleFullDateSel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFullScreen) {
                    fullScreen();
                }
                showCalendarDlg();
            }
        });

        mXtbTitle.setRightIvClick(mDataPickClick);

        mXtbTitle.setSecondRightIvVisible(View.VISIBLE);

        //跳转历史报警记录
        mXtbTitle.setSecondRightTvClick(new XTitleBar.OnSecondRightClickListener() {
            @Override
            public void onSecondRightClick() {
                // Passes the selected day as epoch milliseconds and the current channel to the
                // media list screen.
                if (mCalender != null) {
                    long startTime = mCalender.getTimeInMillis();
                    turnToActivity(DeviceMediaActivity.class, new Object[][]{
                            {"searchTime", startTime},
                            {"chnId", mChnId}
                    });
                }
            }
        });

        // UI配置
        mTimeFragment.setOnTimeSeekBarListener(new PlayBackByTimeFragment.OnTimeSeekBarListener() {
            @Override
            public void onStartChanged() {
            }

            @Override
            public void onChanged(int percent) {
                mFileFragment.showThumbByTime(percent);
            }

            @Override
            public void onStopChanged() {
                mFileFragment.hideThumbByTime();
            }
        });
        mPlayBackSb.setOnSeekBarChangeListener(this);
        // The touch listeners run before the check change. onTouch uses them to stop the user from
        // unchecking the only checked record type.
        mRecordAlarm.setOnTouchListener(this);
        mRecordAlarm.setOnCheckedChangeListener(this);
        mRecordRegular.setOnTouchListener(this);
        mRecordRegular.setOnCheckedChangeListener(this);
        mFileFragment.setOnPlayBackListener(this);
        mFileFragment.setOnSpeedPlayBtnClickListener(this);
        mFileFragment.setOnFileSearchResultLs(this);
        mTimeFragment.setOnPlayBackListener(this);

        mBcAudio.setOnButtonClick(this);
        mShowNoticeMessageLl.setOnClickListener(this);
        mBcSnapshot.setOnButtonClick(this);
        mBcStop.setOnButtonClick(this);
        mBcMontage.setOnClickListener(this);
        mBcFull.setOnButtonClick(this);

        mBcAudioScr.setOnButtonClick(this);
        mBcSnapshotScr.setOnButtonClick(this);
        mBcStopScr.setOnButtonClick(this);
        mBcMontageScr.setOnClickListener(this);
        mBcFullScr.setOnButtonClick(this);

        mSmartPlaySwitch.setOnClickListener(this);
        mIvInterval.setOnClickListener(this);

        mViewHideManager.setOnAutoHideListener(this);

        mBcScale.setOnButtonClick(this);
        mBcScaleScr.setOnButtonClick(this);

        mBcScale2.setOnButtonClick(this);
        mBcScaleScr2.setOnButtonClick(this);

        mBcFull.setOnButtonClick(this);
        mBcFullScr.setOnButtonClick(this);

        mBcFull2.setOnButtonClick(this);
        mBcFullScr2.setOnButtonClick(this);

        mBcDownload.setOnButtonClick(this);

        ButtonCheck mEditDownload = findViewById(R.id.edit_download);
        mEditDownload.setOnButtonClick(this);

        ButtonCheck mEditCancel = findViewById(R.id.edit_cancle);
        mEditCancel.setOnButtonClick(this);

        ButtonCheck mEditShare = findViewById(R.id.edit_share);
        mEditShare.setOnButtonClick(this);

        ButtonCheck mEditSelect = findViewById(R.id.edit_select);
        mEditSelect.setOnButtonClick(this);

        // Each ring update sends the ring's elapsed cut count to the player as the recording time.
        mBcMontage.setOnUpdateViewListener(new RingProgressView.OnUpdateViewListener() {
            @Override
            public void onUpdateView() {
                mRecordPlayer.setRecordingTime(mBcMontage.getCutTimes());
            }
        });

        //两目缩放
        sbVideoScale.setOnScaleSeekBarListener(new XMScaleSeekBar.OnScaleSeekBarListener() {
            @Override
            public void onItemSelected(int index, boolean fromUser) {
                if (fromUser) {
                    zoomProgress = index;
                    zoom = 1f + index * (1 / (float) sbVideoScale.getSmallSubCount());
                    mRecordPlayer.setLogicZoom(1d, mMaxScale, mChangeSecondLens, zoom);
                    sbVideoScaleVertical.setProgress(sbVideoScale.getProgress());
                }
            }
        });
        //横版播放鱼眼，全屏模式下的两目缩放效果
        sbVideoScaleVertical.setOnScaleSeekBarListener(new XMScaleSeekBar.OnScaleSeekBarListener() {
            @Override
            public void onItemSelected(int index, boolean fromUser) {
                if (fromUser) {
                    zoomProgress = index;
                    zoom = 1f + index * (1 / (float) sbVideoScaleVertical.getSmallSubCount());
                    mRecordPlayer.setLogicZoom(1d, mMaxScale, mChangeSecondLens, zoom);
                    sbVideoScale.setProgress(sbVideoScaleVertical.getProgress());
                }
            }
        });
        // Show-more detaches the bottom panel from the view above it, pins it to the parent bottom
        // at half the screen height and shows the timeline. Collapsing builds new params below
        // R.id.li with the saved height and hides the timeline again.
        mFileFragment.setShowMoreListener(showMore -> {
            mIsShowMore = showMore;
            if (showMore) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlBottom.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.BELOW);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rlBottomHeight = layoutParams.height;
                layoutParams.height = XUtils.getScreenHeight(this) / 2;
                mRlBottom.setLayoutParams(layoutParams);
                mRlBottom.setBackground(getResources().getDrawable(R.drawable.corner_top_bg));
                findViewById(R.id.record_by_time_fragment).setVisibility(View.VISIBLE);
                mTimeFragment.setShow(true);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.li);
                layoutParams.height = rlBottomHeight;
                mRlBottom.setLayoutParams(layoutParams);
                mRlBottom.setBackground(getResources().getDrawable(R.drawable.corner_top_bg));
                findViewById(R.id.record_by_time_fragment).setVisibility(View.GONE);
            }
        });
    }


    /**
     * Click dispatcher for the plain views. The interval icon toggles the timeline unit, both
     * recording rings toggle recording, and a tap on the notice shares the last saved file once
     * the storage permission is granted.
     */
    public void OnClicked(int id) {
        if (id == R.id.remoteplay_interval_iv) {
            if (isHrs == false) {
                isHrs = true;
                mIvInterval.setBackgroundResource(R.drawable.remoteplay_min);
                mTimeFragment.changeInterval(MIN_UNIT);
            } else {
                mIvInterval.setBackgroundResource(R.drawable.remoteplay_hrs);
                mTimeFragment.changeInterval(HRS_UNIT);
                isHrs = false;
            }
        } else if (id == R.id.playback_montage || id == R.id.playback_montage_scr) {
            montage();
        } else if (id == R.id.smart_play_switch) {
            // 智能播放开关
        } else if (id == R.id.ll_show_notice_message) {
            checkPermission(FunSDK.TS("No_Permission_WRITE_EXTERNAL_STORAGE"), new PermissionResultListener() {
                @Override
                public void permissionResult(Permission permission) {
                    if (permission != null && permission.granted) {
                        if (flag == 1) {
                            ShareToPlatform.getInstance(PlayBackActivity.this).sharePicture(mSharePath);
                        }
                        if (flag == 2) {
                            ShareToPlatform.getInstance(PlayBackActivity.this).shareVideo(mSharePath);
                        }
                    }
                }
            }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        }
    }


    /**
     * No SDK messages are handled here, so it always returns 0.
     */
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }


    /**
     * Runs once the device wake/connection step finishes, including again after onRestart and
     * after a password retry. Playback starts only from this path or from onInitSensor.
     */
    private IDRManagerCallBack<Boolean> mCreateCallBack = new IDRManagerCallBack<Boolean>() {
        @Override
        public void onSuccess(Boolean arg) {
            if (arg) {
                // NVR devices skip the login check and start at once.
                if (mIsNVR) {
                    startPlay();
                } else {
                    new CheckDevLoginManager(new CheckDevLoginManager.CheckDevLoginListener() {
                        @Override
                        public Context getContext() {
                            return PlayBackActivity.this;
                        }

                        @Override
                        public void showWaiting(boolean show) {
                            // The loading dialog is shown only for the first login check. After
                            // that, retries run silently.
                            if (!mHasCheckDevLogin) {
                                if (show) {
                                    showLoadingDialog();
                                } else {
                                    hideLoadingDialog();
                                }
                            }
                        }

                        @Override
                        public void onDevLoginResult(String devId, boolean success, int errid) {
                            mHasCheckDevLogin = true;
                            if (success) {
                                //getDevAbility
                                long result = FunSDK.GetDevAbility(mDevId, "OtherFunction/SupportMultiLensSplicingWfsRecordStream");
                                if (result > 0) {
                                    //sensor info
                                    mSupportTwoLenses = true;
                                    mBcScale2.setVisibility(View.GONE);
                                    mRecordPlayer.setSupportTwoLenses(true);

                                    int maxScale = SPUtil.getInstance(PlayBackActivity.this).getSettingParam("sensor_max_time" + mDevId, 0);
                                    float changeSecondLens = SPUtil.getInstance(PlayBackActivity.this).getSettingParam("change_second_lens_times" + mDevId, 0f);

                                    if (maxScale > 0 && changeSecondLens > 0) {
                                        mMaxScale = maxScale;
                                        mChangeSecondLens = changeSecondLens;

                                        // The bars get mMaxScale - 1 major segments, with finer
                                        // steps when there are few. mMaxScale 6 gives 5 segments
                                        // of 10 steps, while 8 gives 7 segments of 5 steps, 35
                                        // positions in all.
                                        sbVideoScale.setSubCount(mMaxScale - 1);
                                        sbVideoScaleVertical.setSubCount(mMaxScale - 1);

                                        if (sbVideoScale.getSubCount() < 7) {
                                            sbVideoScale.setSmallSubCount(10);
                                            sbVideoScaleVertical.setSmallSubCount(10);
                                        } else {
                                            sbVideoScale.setSmallSubCount(5);
                                            sbVideoScaleVertical.setSmallSubCount(5);
                                        }
                                        startPlay();
                                    } else {
                                        // Playback waits for onInitSensor here. If login fails,
                                        // nothing starts and the dialog state is left to the login
                                        // manager.
                                        sensorChangePresenter.initSensor(mDevId, 0, -1);
                                    }
                                } else {
                                    startPlay();
                                }
                            }
                        }
                    }).checkDevLogin(mDevId, true);
                }
            }
        }

        @Override
        public void onError(Message msg, MsgContent msgContent) {
            hideLoadingDialog();
            // These two codes lead to the device-password prompt (type 2) and -11302 to prompt
            // type 1. Any other error shows a toast and closes the screen.
            if (msg.arg1 == -11301 || msg.arg1 == -11318) {
                passError(2, msg);
                return;
            }

            if (msg.arg1 == -11302) {
                passError(1, msg);
                return;
            }
            ToastUtils.showShort(getApplicationContext(), R.string.family_manage_common_get_failed);
            finish();
        }

        @Override
        public void onStartWakeUp() {
        }

        @Override
        public void onFail(int wifi) {
            // Value 3 is treated as a device too deeply asleep to wake. The user is told, every
            // activity except the home activity (looked up by class name through reflection) is
            // finished, and this screen closes.
            if (wifi == 3) {
                ToastUtils.showLong(PlayBackActivity.this, R.string.device_sleep_deapth_cannt_wake_up);
                ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());

                finish();
            }
        }
    };


    /**
     * Binds the surface and the fish-eye switcher to the device and channel, then registers the
     * right-hand controls and the record logo for auto-hide. Next it either pauses, returns to the
     * saved position, or sets the calendar to the requested time and searches by the checked
     * types.
     */
    private void startPlay() {
        mRecordPlayer.switchSurfaceView(mDevId, mChnId);
        mSwitchFishEyeView.setFishShow(mDevId, mChnId);

        mViewHideManager.addView(findViewById(R.id.ll_right_fun), R.anim.top_in, R.anim.top_out);
        mViewHideManager.addView(mIvRecordTypeLogo, R.anim.top_in, R.anim.top_out);
        mViewHideManager.setAutoHide(true);
        mViewHideManager.setShowTimes(5);
        mViewHideManager.show();

        // Player state 1 means playback already exists, so it is only paused. A positive
        // mCutPlayTimes means the screen is returning from the background, so playback seeks back
        // there instead of searching again.
        if (mRecordPlayer.getPlayState() == 1) {
            pausePlayBack();
        } else if (mCutPlayTimes > 0) {
            seekToTime(mCutPlayTimes);
        } else {
            mCalender.set(mPlayTimes[0], mPlayTimes[1], mPlayTimes[2], mPlayTimes[3], mPlayTimes[4], mPlayTimes[5]);
            // With both boxes checked, the day is searched without a type filter. Otherwise the
            // alarm list 0, 12, 8, 18 or the regular list 17, 7 is sent.
            if (mRecordAlarm.isChecked() && mRecordRegular.isChecked()) {
                searchFile(0);
            } else if (mRecordAlarm.isChecked()) {
                searchFileByType(0, 0, 12, 8, 18);
            } else if (mRecordRegular.isChecked()) {
                searchFileByType(0, 17, 7);
            }
        }
    }

    private void stopPlayer() {
        // A screenBrightness of -1 removes the window's brightness override, which undoes the
        // boost applied in onResume.
        mWinLayoutParams.screenBrightness = -1;
        this.getWindow().setAttributes(mWinLayoutParams);
        mIDRManager.onStop();
        mRecordPlayer.stop();
    }

    /**
     * 工具栏位置信息
     */
    private float[] getToolBarLoc() {
        // Returns the toolbar's x, y and height, in that order, for placing the guide overlay.
        float[] destLocations = new float[3];
        destLocations[0] = mToolbar.getX();
        destLocations[1] = mToolbar.getY();
        destLocations[2] = mToolbar.getHeight();
        return destLocations;
    }

    private void showFistUseHover() {
        // Shows the first-use guide overlay anchored to the toolbar.
        new PlayBackGuideHover(this, getToolBarLoc()).showHover();
    }


    public void closeActivity() {
        // 正在关闭且距上次关闭不足1秒时不再处理
        if (isClosingPair.first && (System.currentTimeMillis() - isClosingPair.second < closeDTime)) {
            return;
        }
        // The player stops at once, but finish waits one second behind a loading dialog. The time
        // saved in the pair lets another back press inside that second return early.
        isClosingPair = new Pair(true, System.currentTimeMillis());
        stopPlayer();

        showLoadingDialog();
        mHandler.postDelayed(() -> {
            hideLoadingDialog();
            finish();
        }, 1000);
    }

    private static final long closeDTime = 1000;
    private Pair<Boolean, Long> isClosingPair = new Pair(false, 0l);

    /**
     * Clears both done flags so the loading dialog stays until the player's search
     * (searchResult/searchError) and the file fragment's search (onFileSearchResult) have both
     * reported. The player gets a 1-based month, and the fragment gets the full date plus
     * offsetTimes.
     */
    private void searchFile(int offsetTimes) {
        showLoadingDialog();
        mIsSearchFileDome = false;
        mIsSearchTimeDone = false;
        mYear = mCalender.get(Calendar.YEAR);
        mMonth = mCalender.get(Calendar.MONTH);
        mDay = mCalender.get(Calendar.DAY_OF_MONTH);

        mHour = mCalender.get(Calendar.HOUR_OF_DAY);
        mMinute = mCalender.get(Calendar.MINUTE);
        mSecond = mCalender.get(Calendar.SECOND);
        mRecordPlayer.searchFileByTime(new int[]{mYear, mMonth + 1, mDay});

        mFileFragment.onUpdateTime(mDevId, mChnId, mCalender.getTime(), offsetTimes);
    }

    /**
     * Set by onFileSearchResult and by searchResult/searchError. Whichever report comes second
     * hides the loading dialog.
     */
    private boolean mIsSearchFileDome;
    private boolean mIsSearchTimeDone;

    /**
     * Same as searchFile, but the record-type list is sent to both the player and the file
     * fragment, and flag is sent to the fragment.
     */
    private void searchFileByType(int flag, int... namedRecord) {
        showLoadingDialog();
        mIsSearchFileDome = false;
        mIsSearchTimeDone = false;
        mYear = mCalender.get(Calendar.YEAR);
        mMonth = mCalender.get(Calendar.MONTH);
        mDay = mCalender.get(Calendar.DAY_OF_MONTH);

        mHour = mCalender.get(Calendar.HOUR);
        mMinute = mCalender.get(Calendar.MINUTE);
        mSecond = mCalender.get(Calendar.SECOND);
        mRecordPlayer.searchFileByTime(new int[]{mYear, mMonth + 1, mDay}, namedRecord);

        mFileFragment.onUpdateTime(mDevId, mChnId, mCalender.getTime(), flag, namedRecord);
    }

    private void searchOtherDay() {
        // Asks for the month's recording mask. When some day has recordings, it moves to the day
        // of the highest set bit and searches it. Otherwise it clears the player, timeline and
        // file list and shows "not found".
        CalendarMonthManager calendarMonthManager = new CalendarMonthManager(mDevId, mChnId);
        calendarMonthManager.setOnGetCalendarMothListener(new CalendarMonthManager.OnGetCalendarMothListener() {
            @Override
            public void onGetCalendarResult(boolean isSuccess, OPSCalendarMonth calendarMonth) {
                if (isSuccess && calendarMonth != null && calendarMonth.getMask() > 0) {
                    // 取掩码最高位对应的日期
                    int day = 1;
                    int mask = calendarMonth.getMask();
                    while (mask >> 1 > 0) {
                        mask >>= 1;
                        day++;
                    }
                    mCalender.set(calendarMonth.getYear(), calendarMonth.getMonth() - 1, day);
                    searchFile(0);
                } else {
                    mSwitchFishEyeView.hidden180VR();
                    mSwitchFishEyeView.hidden360VR();
                    mRecordPlayer.destroy();
                    mTimeFragment.setShow(true);
                    mTimeFragment.setData(mCalender, mTimeFragment.getmModel().getDataNoRecord());
                    mTimeFragment.resetTime();
                    mFileFragment.onClearData();
                    mFileFragment.setShow(true);
                    MyToast.makeTextLong(PlayBackActivity.this, FunSDK.TS("Video_Not_Found"), true);
                    hideLoadingDialog();
                    mPlayBackSb.setVisibility(View.GONE);
                }
            }
        });
        showLoadingDialog();
        calendarMonthManager.getCalendarMonth(mCalender, 0, 0);
        // Cleared after the request is sent, so the day found here does not jump to its last file.
        mIsSeekToLastPlay = false;
    }

    /**
     * Turns the selected day's midnight into the SDK time type with FunSDK.ToTimeType and adds the
     * offset to get the second seek argument. An offset of 3600 gives midnight + 3600. Scroll is
     * enabled again so onPlayInfo resumes updating the views.
     */
    private void seekToTime(int parseInt) {
        mTimeFragment.setScroll(true);
        int startTimeSta = FunSDK.ToTimeType(new int[]{mCalender.get(Calendar.YEAR), mCalender.get(Calendar.MONTH) + 1, mCalender.get(Calendar.DATE), 0, 0, 0});
        int endTimeSta = startTimeSta + parseInt;
        mRecordPlayer.seekToTime(parseInt, endTimeSta, null);
        mTimeFragment.setSecond(0);
    }

    XTitleBar.OnRightClickListener mDataPickClick = new XTitleBar.OnRightClickListener() {

        @Override
        public void onRightClick() {
            showCalendarDlg();
        }
    };

    /**
     * Returns true only for a successful audio toggle and for select-all. Every other branch
     * returns false.
     */
    @Override
    public boolean onButtonClick(ButtonCheck button, boolean isChecked) {
        int id = button.getId();
        // The portrait and full-screen audio buttons mirror each other after the player's voice
        // state has changed.
        if (id == R.id.playback_voice_scr) {
            if (changeAudio()) {
                mBcAudio.setBtnValue(mRecordPlayer.isVoice() ? 1 : 0);
                return true;
            } else {
                return false;
            }
        } else if (id == R.id.playback_voice) {
            if (changeAudio()) {
                mBcAudioScr.setBtnValue(mRecordPlayer.isVoice() ? 1 : 0);
                return true;
            } else {
                return false;
            }
        } else if (id == R.id.playback_takephoto_scr || id == R.id.playback_takephoto) {
            // A non-null path means a capture started. The loading dialog then stays up until
            // onMediaSave hides it.
            String imgPath = mRecordPlayer.capture(BaseApplication.getPathPhoto(mDevId));
            if (imgPath != null) {
                showLoadingDialog();
            }
            return false;
        } else if (id == R.id.playback_stop_scr || id == R.id.playback_stop) {
            // Any running recording is stopped and saved before the pause, so the file is kept and
            // the ring resets. flag 2 makes the next notice tap share it as a video.
            if (mRecordPlayer.isRecord()) {
                String path = mRecordPlayer.stopRecord();
                mSharePath = path;
                if (path != null) {
                    if (path.endsWith(".mp4")) {
                        showOperateMsg(true, mSharePath, "montage_notice");
                    }
                    mBcMontage.onStop();
                    mBcMontageScr.onStop();
                    flag = 2;
                    mRecordPlayer.setRecording(false);
                }
            }
            pausePlayBack();
            return false;
        } else if ((id == R.id.playback_scr_scr) || (id == R.id.playback_full)
                || (id == R.id.bc_playback_full) || (id == R.id.bc_playback_full_scr)) {
            fullScreen();
            return false;
        } else if (id == R.id.edit_cancle) {

            // Leaves selection mode only while the bottom edit menu is showing. setFullScreen
            // calls this branch to close edit mode.
            if (GetViewVisibility(R.id.playback_bottom_menu) == View.VISIBLE) {
                showFileMenu(false);
                mFileFragment.changeMode(0);
                mFileFragment.selectedAllFile(false);
                ButtonCheck select = findViewById(R.id.edit_select);
                select.setBtnValue(0);
            }
            return false;
        } else if (id == R.id.edit_select) {
            ButtonCheck select = findViewById(R.id.edit_select);
            // Value 0 means nothing is selected yet, so the click selects all files. Any other
            // value clears the selection.
            mFileFragment.selectedAllFile(select.getBtnValue() == 0);
            return true;
        } else if (id == R.id.edit_share) {
            ToastUtils.showLong(this, FunSDK.TS("NO_Support_Share"));
            return false;
        } else if (id == R.id.edit_download) {
            // Queues the selected files, opens the download task screen and resets the select-all
            // button.
            mFileFragment.downloadFiles();
            startActivity(new Intent(this, DownloadTaskActivity.class));
            ButtonCheck select = findViewById(R.id.edit_select);
            select.setBtnValue(0);
            return false;
        } else if (id == R.id.playback_scale || id == R.id.playback_scale_scr

                || id == R.id.bc_playback_scale || id == R.id.bc_playback_scale_scr) {

            // 切换显示模式，所有缩放按钮同步为同一状态
            int settingParam = SPUtil.getInstance(this).getSettingParam("full_screen_display_mode", 0);

            if (settingParam == 0) {
                settingParam = 1;
                mTvTitleFullScale.setText(FunSDK.TS("TR_Full_Screen_Display"));
                mBcScale.setBtnValue(1);
                mBcScaleScr.setBtnValue(1);

                mBcScale2.setBtnValue(1);
                mBcScaleScr2.setBtnValue(1);
            } else {
                settingParam = 0;
                mTvTitleFullScale.setText(FunSDK.TS("TR_Adaptation_Display"));
                mBcScale.setBtnValue(0);
                mBcScaleScr.setBtnValue(0);

                mBcScale2.setBtnValue(0);
                mBcScaleScr2.setBtnValue(0);
            }
            SPUtil.getInstance(this).setSettingParam("full_screen_display_mode", settingParam);
            dealWithVideoScale();
            return false;
        } else if (id == R.id.playback_download_scr) {

            // Toggles the edit menu. Entering selection mode (mode 1) clears the selection and
            // preselects the playing file, and leaving restores mode 0.
            boolean showMenu = GetViewVisibility(R.id.playback_bottom_menu) != View.VISIBLE;

            showFileMenu(showMenu);
            if (showMenu) {
                mFileFragment.changeMode(1);
                mFileFragment.selectedAllFile(false);
                mFileFragment.selectCurrentFile();
            } else {
                mFileFragment.changeMode(0);
                mFileFragment.selectedAllFile(false);
            }

            ButtonCheck select = findViewById(R.id.edit_select);
            select.setBtnValue(0);
            return false;
        }

        return false;
    }

    /**
     * Searches again only while the other box stays checked. Both checked sends the single value
     * 67108863, and unchecking one searches the other box's list. onTouch blocks unchecking the
     * last box, so both-unchecked is not reached by touch.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.record_regular) {
            if (isChecked && mRecordAlarm.isChecked()) {
                mRecordPlayer.stop();
                searchFileByType(0, 67108863);
            } else if (!isChecked && mRecordAlarm.isChecked()) {
                mRecordPlayer.stop();
                searchFileByType(0, 0, 12, 8, 18);
            }
        } else if (buttonView.getId() == R.id.record_alarm) {
            if (isChecked && mRecordRegular.isChecked()) {
                mRecordPlayer.stop();
                searchFileByType(0, 67108863);
            } else if (!isChecked && mRecordRegular.isChecked()) {
                mRecordPlayer.stop();
                searchFileByType(0, 17, 7);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloudStateEvent(MessageWrap messageWrap) {
        // Only EventBus messages with this request code are handled, on the main thread. A true
        // message gives the normal view. When false, the entrance appears only if isNotOpenCloud,
        // and otherwise the no-file state is shown.
        if (messageWrap.requestCode == 7340036) {
            boolean show = (Boolean) messageWrap.message;
            mTimeFragment.showCloudEntrance(isNotOpenCloud && show);
            PlayVideoWnd.MonitorViewState state;
            if (isNotOpenCloud && !show) {
                state = PlayVideoWnd.MonitorViewState.SHOW_CLOUD_ENTRANCE;
            } else if (show) {
                state = PlayVideoWnd.MonitorViewState.SHOW_NORAML;
            } else {
                state = PlayVideoWnd.MonitorViewState.SHOW_NO_FILE;
            }
            mSwitchFishEyeView.showCloudEntrance(state, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap opens the cloud page for the current device. The device counts as an
                    // NVR when its config has the channel-enable key, and only then are isNvr and
                    // a channel of at least 0 added.
                    SysDevAbilityInfoBean sysDevAbility = SysAbilityManager.getInstance()
                            .getSysDevAbilityFromLocal(DataCenter.getInstance().getCurDevId());
                    if (sysDevAbility != null) {
                        Map configSupports = sysDevAbility.getConfigSupports();
                        boolean isNvr = configSupports.containsKey("xmc.css.vid.enable.channels");
                        Intent intent;
                        if (XUtils.isHigherVersion()) {
                            intent = new Intent(PlayBackActivity.this, CloudWebActivity.class);
                        } else {
                            intent = new Intent(PlayBackActivity.this, OldCloudWebActivity.class);
                        }
                        intent.putExtra("goodsType", "xmc.css");
                        intent.putExtra("devId", DataCenter.getInstance().getCurDevId());
                        intent.putExtra("devType", DataCenter.getInstance().getCurDevType());
                        if (isNvr) {
                            intent.putExtra("isNvr", true);
                            intent.putExtra("chnId", Math.max(mChnId, 0));
                        }
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Set when a date is picked in the calendar, so the popup's dismiss handler does not resume
     * the old day's playback.
     */
    private boolean mHasChangeDate = false;

    @Override
    public void videoBufferEnd(MsgContent msgContent) {
        Log.i(TAG, "videoBufferEnd");
        mBcStop.setBtnValue(1);
        mBcStopScr.setBtnValue(1);
        if (mRecordPlayer.isFishSW360()) {
            mSwitchFishEyeView.show360VR();
        } else if (mRecordPlayer.isFishSW180()) {
            mSwitchFishEyeView.show180VR();
        }

        // When the player shows channel time, the record-type logo is moved below that overlay and
        // the overlay is padded by the logo height so the two don't overlap.
        if (mRecordPlayer != null && mRecordPlayer.isShowChnTime()) {
            ViewGroup extraLayout = mRecordPlayer.getLeftExtraLayout();
            if (extraLayout != null) {
                extraLayout.requestLayout();
                mIvRecordTypeLogo.setPadding(0, extraLayout.getBottom(), 0, 0);
                extraLayout.setPadding(0, mIvRecordTypeLogo.getHeight(), 0, 0);
            }
        }

        dealWithVideoScale();
    }


    @Override
    public boolean onDate(int type, Date date, String devId, int channel) {

        // Picking today sets the one-shot flag so the file list jumps to the latest file. Any
        // other day plays from its first file.
        Date now = new Date();
        if (now.getYear() == date.getYear() && now.getMonth() == date.getMonth()
                && now.getDate() == date.getDate()) {
            mIsSeekToLastPlay = true;
        } else {
            mIsSeekToLastPlay = false;
        }

        mChnId = channel;

        // Cloud eligibility is worked out again for the picked device, because the popup may
        // return another channel or device.
        SysDevAbilityInfoBean sysDevAbility = SysAbilityManager.getInstance().getSysDevAbilityFromLocal(devId);
        if (sysDevAbility != null) {
            int devCloudStorageState = SysAbilityManager.getInstance().getDevCloudStorageState(sysDevAbility.getConfigSupports());
            boolean isOldCloudUpgrade = devCloudStorageState == 3 || devCloudStorageState == 2;
            this.isNotOpenCloud = isOldCloudUpgrade && ArmsUtils.canOpenNewCloud(sysDevAbility.getConfigSupports())
                    && DataCenter.getInstance().hasPermissionViewCloudWeb(devId);
        }

        mRecordPlayer.stop();
        mRecordPlayer.setChannel(channel);
        mRecordPlayer.setChnId(channel);

        // Date.getYear counts from 1900 and getMonth is zero-based, so the calendar gets year +
        // 1900 and the month unchanged.
        mCalender.set(date.getYear() + 1900, date.getMonth(), date.getDate());

        // Same type rules as onCheckedChanged, with the mask for both boxes. Nothing is searched
        // if neither box is checked.
        if (mRecordAlarm.isChecked() && mRecordRegular.isChecked()) {
            searchFileByType(0, 67108863);
        } else if (mRecordAlarm.isChecked()) {
            searchFileByType(0, 0, 12, 8, 18);
        } else if (mRecordRegular.isChecked()) {
            searchFileByType(0, 17, 7);
        }
        mHasChangeDate = true;
        mTimeFragment.updateDate(mCalender);
        mTimeFragment.updateChnId(mChnId);

        SDBDeviceInfo info = DataCenter.getInstance().getDBDeviceInfo(devId);
        if (info != null && (Define.isNVR(info.st_7_nType) || Define.isMultiChn(this, info.getSN()))) {
            mXtbTitle.setTip(FunSDK.TS("TR_CHANNEL") + (mChnId + 1));
            mXtbTitleFull.setTip(FunSDK.TS("TR_CHANNEL") + (mChnId + 1));
        }

        // With the edit menu open, the old day's selection is cleared.
        if (GetViewVisibility(R.id.playback_bottom_menu) == View.VISIBLE) {
            mFileFragment.selectedAllFile(false);
            ButtonCheck select = findViewById(R.id.edit_select);
            select.setBtnValue(0);
        }

        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            quitFullScreen();
        }
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onGetSensorResult(String devId, int maxChannel, SensorInfoBean bean) {
        if (!mSupportTwoLenses || isFinishing()) {
            return;
        }

        if (bean.getMaxTimes() > 0) {
            mMaxScale = bean.getMaxTimes();
        }

        sbVideoScale.setSubCount(mMaxScale - 1);
        sbVideoScaleVertical.setSubCount(mMaxScale - 1);

        if (sbVideoScale.getSubCount() < 7) {
            sbVideoScale.setSmallSubCount(10);
            sbVideoScaleVertical.setSmallSubCount(10);
        } else {
            sbVideoScale.setSmallSubCount(5);
            sbVideoScaleVertical.setSmallSubCount(5);
        }
    }

    @Override
    public void onSetSensorResult(String devId, boolean isSuccess) {

    }

    @Override
    public void onInitSensor(String sn, ArrayList<Float> data) {
        if (!mSupportTwoLenses || isFinishing()) {
            return;
        }
        mChangeSecondLens = SPUtil.getInstance(PlayBackActivity.this).getSettingParam("change_second_lens_times" + mDevId, 0f);
        startPlay();
    }

    @Override
    public void onSetScaleResult(String sn, float data, boolean success) {
    }

    @Override
    public boolean isSortFileShow() {
        return true;
    }

    @Override
    public boolean isSeekToFirstPlay() {
        return true;
    }

    @Override
    public void onDeleteFile(boolean isSelectModel) {

    }

    private boolean mIsSeekToLastPlay = true;

    @Override
    public boolean isSeekToLastPlay() {
        if (mIsSeekToLastPlay) {
            mIsSeekToLastPlay = false;
            return true;
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        mFileSeekProgress = progress;
        if (fromUser) {
            H264_DVR_FILE_DATA fileData = mFileFragment.getCurPlayFileData();
            if (fileData != null) {
                long endTimeByMsesc = fileData.getLongEndTime24Hours();
                long startTimeByMesc = fileData.getLongStartTime();

                int moveTime = (int) (progress * (endTimeByMsesc - startTimeByMesc)) / 100;
                int thumbTime = (int) startTimeByMesc + moveTime;
                ((BubbleSeekBar) seekBar).moveIndicator(TimeUtils.formatTimesV3(thumbTime));
            }
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeekTouchPlayProgress = true;
        // Auto-hide is paused while the progress bar is dragged so the controls stay visible.
        if (seekBar.getId() == R.id.playback_progress_sb) {
            ((BubbleSeekBar) seekBar).showIndicator(0);
            mViewHideManager.setAutoHide(false);
        }
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeekTouchPlayProgress = false;
        // Seeks to start + progress × span / 100, using the last stored progress. For example,
        // progress 50 of 3600–7200 seeks to 5400. Auto-hide and the indicator are then restored.
        if (seekBar.getId() == R.id.playback_progress_sb) {
            H264_DVR_FILE_DATA fileData = mFileFragment.getCurPlayFileData();
            if (fileData != null) {
                long endTimeByMsesc = fileData.getLongEndTime24Hours();
                long startTimeByMesc = fileData.getLongStartTime();

                int time = (int) (mFileSeekProgress * (endTimeByMsesc - startTimeByMesc) / 100 + fileData.getLongStartTime());

                seekToTime(time);

                mViewHideManager.setAutoHide(true);
                mViewHideManager.show();

                ((BubbleSeekBar) seekBar).hideIndicator();
            }
        }
    }

    @Override
    public void onPlayInfo(String[] records, String[] times) {
        // Updates are skipped while the timeline is being scrolled by hand, because seekToTime
        // turns scrolling back on. times holds hour, minute and second strings, and only the first
        // two characters of the seconds are used.
        if (mTimeFragment.isScroll()) {
            if (times.length >= 3) {
                mTimeFragment.updateTime(times);
                mFileFragment.onUpdateTime(times);

                H264_DVR_FILE_DATA fileData = mFileFragment.getCurPlayFileData();
                if (fileData != null) {
                    // The position is saved for restarts and then turned into file progress. Start
                    // 3600, end 7200 and position 5400 give 50. The end > start check prevents
                    // division by zero.
                    mCutPlayTimes = (int) TimeUtils.getLongTimes(times[0], times[1], times[2].substring(0, 2));
                    long startTime = fileData.getLongStartTime();
                    long endTime = fileData.getLongEndTime24Hours();
                    if (endTime > startTime) {
                        int progress = (int) (100 * (mCutPlayTimes - startTime) / (endTime - startTime));
                        if (!isSeekTouchPlayProgress)
                            mPlayBackSb.setProgress(progress);
                    }
                }
            }
        }
    }

    @Override
    public boolean onDoubleTap(View e, MotionEvent ev) {

        // The fish-eye switcher is attached again and refreshed first. Then a two-lens picture in
        // full screen toggles between the split view (0) and one lens: the left half of the view
        // picks 1, the right half picks 2.
        mulFishEyeModel();
        if (mIsTwoLens && isFullScreen) {

            if (mRecordPlayer.getTwoLensesScreen() != 0) {
                mRecordPlayer.setTwoLensesScreen(0);
            } else {
                if (ev.getX() <= e.getWidth() / 2) {
                    mRecordPlayer.setTwoLensesScreen(1);
                } else {
                    mRecordPlayer.setTwoLensesScreen(2);
                }
            }
        }
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(View arg0, MotionEvent arg1) {
        return false;
    }

    @Override
    public boolean onDown(View arg0, MotionEvent arg1) {
        return false;
    }

    @Override
    public boolean onFling(View arg0, MotionEvent arg1, MotionEvent arg2, float arg3, float arg4) {
        return false;
    }

    @Override
    public void onLongPress(View arg0, MotionEvent arg1) {
        // Holding the picture in full screen plays at speed value 2 until the press is released.
        if (isFullScreen) {
            llPlaySpeed.setVisibility(View.VISIBLE);
            mRecordPlayer.setPlaySpeed(2);
        }
    }

    @Override
    public void onLongPressCancel(MotionEvent e) {
        llPlaySpeed.setVisibility(View.GONE);
        mRecordPlayer.setPlaySpeed(0);
        mChangePlaySpeedTv.setVisibility(View.GONE);
        mFileFragment.refreshAdapter();
    }


    @Override
    public boolean onScroll(View arg0, MotionEvent arg1, MotionEvent arg2, float arg3, float arg4) {
        // After a pinch or drag, the bars are moved to match the player's logical zoom. Zoom 2.4
        // with 5 small steps gives (2.4 - 1) / 0.2 = 7. The saved zoom values are updated as well.
        if (mSupportTwoLenses && (sbVideoScale.getVisibility() == View.VISIBLE || sbVideoScaleVertical.getVisibility() == View.VISIBLE)) {
            sbVideoScale.setProgress((int) (((mRecordPlayer.getLogicZoom(1, mMaxScale) - 1) / (1 / (float) sbVideoScale.getSmallSubCount()))));
            sbVideoScaleVertical.setProgress((int) (((mRecordPlayer.getLogicZoom(1, mMaxScale) - 1) / (1 / (float) sbVideoScaleVertical.getSmallSubCount()))));

            zoomProgress = sbVideoScale.getProgress();
            zoom = 1f + sbVideoScale.getProgress() * (1 / (float) sbVideoScale.getSmallSubCount());
        }
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(View arg0, MotionEvent arg1) {

        // Controls are toggled only while a file is selected. If the hide manager has no views,
        // the state of the progress bar thumb decides whether to show or hide.
        if (mFileFragment.getCurPlayFileData() != null) {
            if (!mViewHideManager.isEmptyView()) {
                if (mViewHideManager.isVisible()) {
                    mViewHideManager.hide();
                } else {
                    mViewHideManager.show();
                }
            } else {
                if (isPlayBackSbShow) {
                    mViewHideManager.hide();
                } else {
                    mViewHideManager.show();
                }
            }
        }
        mSwitchFishEyeView.touchOutSideHidden();
        return false;
    }

    @Override
    public boolean onSingleTapUp(View arg0, MotionEvent arg1) {
        return false;
    }

    @Override
    public void onPlayEnd() {
        // Repeats within 60 seconds are ignored. The first end stores its time and is handled. A
        // later one more than a minute after resets to -1 and is handled, and the next end after
        // that starts a new window.
        if (isFirstPlayEnd) {
            isFirstPlayEnd = false;
        }
        if (playEndTime == -1) {
            playEndTime = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - playEndTime < 60 * 1000) {
            // 一分钟内的重复回调不处理
            return;
        } else {
            playEndTime = -1;
        }

        ToastUtils.showShort(this, FunSDK.TS("Play_completed_restart"));
        mSwitchFishEyeView.hidden360VR();
        mSwitchFishEyeView.hidden180VR();
        // Playback is torn down and restarted from the beginning of the day one second later, and
        // the audio buttons show muted.
        mRecordPlayer.destroy();
        mBcAudio.setBtnValue(0);
        mBcAudioScr.setBtnValue(0);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                llPlaySpeed.setVisibility(View.GONE);
                seekToTime(0);
            }
        }, 1000);
    }

    @Override
    public void onSpeedPlay(int action) {
        // The player stores half of the shown speed value. Doubling it lets FixUtils step up
        // (action 1) or down (action 2), and action 0 resets to normal. The label reads speed +
        // "x" and is hidden at 0.
        int speed = mRecordPlayer.getPlaySpeed() * 2;
        if (action == 0) {
            speed = 0;
            mChangePlaySpeedTv.setVisibility(View.GONE);
        } else if (action == 2) {
            speed = FixUtils.calcuSpeed(speed, Operator.MIN);
            mChangePlaySpeedTv.setVisibility(speed != 0 ? View.VISIBLE : View.GONE);
            mChangePlaySpeedTv.setText(speed + "x" + getString(R.string.cloud_video_playback_speed_slow_play));
        } else if (action == 1) {
            speed = FixUtils.calcuSpeed(speed, Operator.ADD);
            mChangePlaySpeedTv.setVisibility(speed != 0 ? View.VISIBLE : View.GONE);
            mChangePlaySpeedTv.setText(speed + "x" + getString(R.string.cloud_video_playback_speed_fast_play));
        }
        mRecordPlayer.setPlaySpeed(speed / 2);
    }


    @Override
    protected void onStop() {
        // Leaving the foreground stops the player and the IDR manager. onRestart later runs the
        // wake callback again to rebuild playback.
        stopPlayer();
        super.onStop();
    }

    @Override
    protected void onPause() {
        mRecordPlayer.videoPause();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // The wake callback runs again, which calls startPlay. A saved mCutPlayTimes then seeks
        // back to where playback stopped.
        mIDRManager.onResume();
        mIDRManager.onRestart(mCreateCallBack);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIDRManager.onResume();
        // When auto-brightness is enabled, the window is set 0.1 brighter than the system level,
        // capped at 1. A system level of 204 (0.8) gives 0.9.
        if (SPUtil.getInstance(this).getSettingParam("is_auto_brightest", false)) {
            float brightness = XUtils.getSystemBrightness(this) / 255f;
            mWinLayoutParams.screenBrightness = Math.min(brightness + 0.1f, 1f);
            getWindow().setAttributes(mWinLayoutParams);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through closeActivity so the player stops before the delayed finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLive(boolean isLive) {
    }

    @Override
    public void onDestroy() {
        mCutPlayTimes = 0;

        mIDRManager.clear();
        // When the intent asked for it, the device is added to the sleep queue and its play
        // session is ended.
        if (isActDestroySleepDev) {
            IDRManager.addToSleepQueue(this, mDevId);
            IdrDefine.exitPlayDevices(GetCurDevId());
        }
        if (mRecordPlayer != null) {
            mRecordPlayer.destroy();
            mRecordPlayer.onDestroy();
        }

        if (mScreenOrientationManager != null) {
            mScreenOrientationManager.release(this);
        }
        // Pending close, restart and notice-hide tasks are removed so they cannot run on a
        // destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        sensorChangePresenter.release();
        super.onDestroy();
    }

    @Override
    public void onFileSearchResult(boolean hasFile) {
        mIsSearchFileDome = true;
        if (mIsSearchTimeDone) {
            hideLoadingDialog();
        }
    }

    @Override
    public void onMediaSave(int ext1, String path, int id) {
        // Main-stream snapshots are resized to 2880×1616 on devices that need it, then written
        // back to the same path.
        if (mRecordPlayer == null) {
            hideLoadingDialog();
            return;
        }
        if (mRecordPlayer.getStreamType() == 0) {
            if (DataCenter.getInstance().needChangeImageSize(this, mRecordPlayer.getDevId())) {
                Bitmap bitmap = XUtils.dealBitmapAdaptationSize(path, 2880, 1616);
                if (bitmap != null) {
                    BitmapUtils.saveBitmapToFile(bitmap, path);
                }
            }
        }
        hideLoadingDialog();
        mSharePath = path;
        // Only a non-empty path with a non-negative result shows the snapshot notice, and flag 1
        // makes the next notice tap share it as a picture.
        if (StringUtils.isNotEmpty(path) && ext1 >= 0) {
            showOperateMsg(false, mSharePath, "snapshot_notice");
            flag = 1;
        }
    }

    @Override
    public boolean isUnNormalPlay() {
        // Any speed other than 0 counts as abnormal playback for the file fragment.
        return mRecordPlayer.getPlaySpeed() != 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On press, consuming the event stops the only checked box from being unchecked, and a
        // toast explains why. With both boxes checked, either one may be released.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int id = v.getId();
            if (id == R.id.record_regular) {
                boolean b = mRecordRegular.isChecked() & mRecordAlarm.isChecked();
                if (!b) {
                    if (mRecordRegular.isChecked()) {
                        ToastUtils.showShort(this, FunSDK.TS("Cancel_Tip"));
                        return true;
                    }
                }
            } else if (id == R.id.record_alarm) {
                boolean b = mRecordRegular.isChecked() & mRecordAlarm.isChecked();
                if (!b) {
                    if (mRecordAlarm.isChecked()) {
                        ToastUtils.showShort(this, FunSDK.TS("Cancel_Tip"));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onState(String sn, int chn, int state, int type) {
        // State 0 means playing: the stop buttons and VR switcher are updated, and for types other
        // than 9 and 10 the audio buttons follow the player. Any other state resets recording, and
        // speed is reset unless the state is 1.
        if (mRecordPlayer.getPlayState() == 0) {
            mBcStop.setBtnValue(1);
            mBcStopScr.setBtnValue(1);

            if (mRecordPlayer.isFishSW360()) {
                mSwitchFishEyeView.show360VR();
            } else if (mRecordPlayer.isFishSW180()) {
                mSwitchFishEyeView.show180VR();
            }

            if (type == 9 || type == 10) {

            } else {
                mBcAudioScr.setBtnValue(mRecordPlayer.isVoice() ? 1 : 0);
                mBcAudio.setBtnValue(mRecordPlayer.isVoice() ? 1 : 0);
            }
        } else {
            mBcStop.setBtnValue(0);
            mBcStopScr.setBtnValue(0);
            mBcMontage.onStop();
            mBcMontageScr.onStop();
            mRecordPlayer.setRecording(false);
            if (mRecordPlayer.getPlayState() != 1) {
                mRecordPlayer.setPlaySpeed(0);
                mChangePlaySpeedTv.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onShow() {
        try {
            Drawable thumbDrawable = ContextCompat.getDrawable(this, R.drawable.seek_thumb1);//图片资源
            isPlayBackSbShow = true;
            mPlayBackSb.setThumb(thumbDrawable);
            mPlayBackSb.setPadding((int) getResources().getDimension(R.dimen.normal_padding), 0,
                    (int) getResources().getDimension(R.dimen.normal_padding), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHide() {
        try {
            Drawable thumbDrawable = ContextCompat.getDrawable(this, R.drawable.point);//换成小圆点样式
            isPlayBackSbShow = false;
            mPlayBackSb.setThumb(thumbDrawable);
            mPlayBackSb.setPadding(0, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void passError(int type, Message msg) {
        // Type 2 uses the device-password title and type 1 the other title. After the dialog is
        // answered, the wake step runs again and the loading dialog shows if it started.
        String str = "";
        if (type == 2) {
            str = FunSDK.TS("input_device_psd");
        } else if (type == 1) {
            str = FunSDK.TS("TR_Dlg_User_Exit_Title");
        }

        XMPromptDlg.onShowPasswordErrorDialog(BaseApplication.getInstance().getCurActive(), DataCenter.getInstance().getDBDeviceInfo(mDevId), msg.what, str, type, true, (str1) -> {
            if (mIDRManager.onCreate(mCreateCallBack)) {
                showLoadingDialog();
            }
        }, true);
    }


    private void setFullScreen() {
        // The calendar popup is dismissed first because it cannot stay over landscape. The
        // auto-hide set swaps the right panel for the full-screen toolbar, and two-lens devices
        // switch to the vertical zoom bar.
        if (popup != null) {
            popup.onDismiss();
            popup = null;
        }
        mViewHideManager.addView(mFullLayout, R.anim.bottom_in, R.anim.bottom_out);
        mViewHideManager.removeView(findViewById(R.id.ll_right_fun));
        if (mSupportTwoLenses) {
            sbVideoScale.setVisibility(View.GONE);
            sbVideoScaleVertical.setVisibility(View.VISIBLE);
        }
        mViewHideManager.show();

        // 切换全屏
        mWndLP.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mWndLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The flag must be set before dealWithVideoScale so the full-screen sizing branch is used.
        isFullScreen = true;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        mSwitchFishEyeView.setLayoutParams(params);

        mXtbTitle.setVisibility(View.GONE);
        mXtbTitleFull.setVisibility(View.VISIBLE);
        mViewHideManager.addView(mXtbTitleFull, R.anim.top_in, R.anim.top_out);
        dealWithVideoScale();
        ButtonCheck select = findViewById(R.id.edit_cancle);
        // Closes any open edit selection through the cancel branch of onButtonClick.
        onButtonClick(select, false);//编辑状态关闭

        SetViewVisibility(R.id.ll_right_fun, View.GONE);
        dealWithSeekbarSize();
        findViewById(R.id.bottom_rl).setVisibility(View.GONE);
    }

    /**
     * 根据显示模式及单双目情况调整视频画面尺寸
     */
    private void dealWithVideoScale() {

        // The stored display mode, the player's scale and shape type, and the cached fish-eye
        // frame together choose the size. Two-lens needs lens type 9, a scale below 1 and shape
        // type 24.
        int modeIndex = SPUtil.getInstance(this).getSettingParam("full_screen_display_mode", 0);

        int vrSoftShapeType;
        float scale;

        scale = mRecordPlayer.getScale();
        vrSoftShapeType = mRecordPlayer.getVRSoftShapeType();

        // 单双目确认
        SDK_FishEyeFrame fishParam = FishEyeParamsCache.getInstance().getFishFrame(mRecordPlayer.getDevId() + mRecordPlayer.getChannelId());
        boolean can = false;
        if (fishParam instanceof SDK_FishEyeFrameSW) {
            can = ((SDK_FishEyeFrameSW) fishParam).st_1_lensType == 9;
        }
        mIsTwoLens = can && scale < 1 && vrSoftShapeType == 24;

        if (mIsTwoLens) {
            mBcScale2.setVisibility(View.GONE);
            mBcScaleScr2.setVisibility(View.GONE);
            mWndScale = scale;
        }

        if (isFullScreen) {

            // In full screen, a visible vertical zoom bar forces a 16:9 surface. Mode 0 or
            // two-lens fills the screen, and otherwise the player's own ratio is fitted to the
            // screen.
            if (sbVideoScaleVertical.getVisibility() == View.VISIBLE) {
                mRecordPlayer.changeSurfaceViewRatio(1920f / 1080f, 1, XUtils.getScreenWidth(this), XUtils.getScreenHeight(this));
            } else if (modeIndex == 0 || mIsTwoLens) {
                mRecordPlayer.changeVideoSize(XUtils.getScreenWidth(this), XUtils.getScreenHeight(this));
            } else {
                mRecordPlayer.changeSurfaceViewRatio(mRecordPlayer.getScale(), 1, XUtils.getScreenWidth(this), XUtils.getScreenHeight(this));
            }

        } else {
            // 单双目
            if (mIsTwoLens) {
                // A two-lens picture sets the window height to width / scale, so scale 0.5 on a
                // 1080 width gives 2160. mScreenHeight is overwritten to match.
                mWndLP.height = (int) (mScreenWidth / scale);
                mWndLP.width = mScreenWidth;
                mScreenHeight = mWndLP.height;
                mRecordPlayer.changeVideoSize(mScreenWidth, mScreenHeight);

            } else if (sbVideoScale.getVisibility() == View.VISIBLE) {
                // With the zoom bar visible, the picture is 16:9, so 1080 wide gives 607 high.
                // Mode 0 uses the window ratio, 810 at 4/3, and any other mode fits the player's
                // ratio in that box.
                mRecordPlayer.changeVideoSize(mScreenWidth, (int) (mScreenWidth / (1920f / 1080f)));
            } else if (modeIndex == 0) {
                mRecordPlayer.changeVideoSize(mScreenWidth, (int) (mScreenWidth / mWndScale));
            } else {
                mRecordPlayer.changeSurfaceViewRatio(mRecordPlayer.getScale(), 1, mScreenWidth, (int) (mScreenWidth / mWndScale));
            }
        }

        // 单双目需要设置分屏
        if (mIsTwoLens) {
            // Two-lens pictures use the split draw mode unless one lens was picked by double tap.
            // The timeline stays hidden unless show-more is expanded.
            mRecordPlayer.setVRSoftShapeType(24);
            int twoLensesType = mRecordPlayer.getTwoLensesScreen();
            // 双目 多屏
            if (twoLensesType != 1
                    && twoLensesType != 2) {
                mRecordPlayer.setTwoLensesDrawMode(1);
            }
            if (!mIsShowMore) {
                findViewById(R.id.record_by_time_fragment).setVisibility(View.GONE);
            }
            mFileFragment.setSupportShowTop(true);
        } else {
            // After a two-lens picture, portrait goes back to a 4/3 window and the bottom panel's
            // background is restored.
            if (!isFullScreen && mWndScale != (4f / 3f)) {
                mWndScale = 4f / 3f;
                mWndLP.height = (int) (mScreenWidth / mWndScale);
                mWndLP.width = mScreenWidth;
                mScreenHeight = mWndLP.height;
                mFileFragment.setSupportShowTop(false);
                mRlBottom.setBackground(null);
                mRlBottom.setBackgroundColor(getResources().getColor(R.color.dlg_calendar_date_bg));
            }
        }
    }

    private void quitFullScreen() {
        // Reverses setFullScreen: the full toolbar is removed from auto-hide, the right panel is
        // added back, and two-lens devices get the horizontal zoom bar again. The fullscreen
        // window flags are cleared.
        mViewHideManager.hide();
        mViewHideManager.removeView(mFullLayout);
        mViewHideManager.addView(findViewById(R.id.ll_right_fun), R.anim.top_in, R.anim.top_out);
        mViewHideManager.show();

        if (mSupportTwoLenses) {
            sbVideoScale.setVisibility(View.VISIBLE);
            sbVideoScaleVertical.setVisibility(View.GONE);
        }

        mWndLP.height = (int) (mScreenWidth / mWndScale);
        mWndLP.width = mScreenWidth;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        this.getWindow().setAttributes(lp);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Cleared before dealWithVideoScale so the portrait sizing branch runs.
        isFullScreen = false;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        mSwitchFishEyeView.setLayoutParams(params);

        mXtbTitle.setVisibility(View.VISIBLE);
        mXtbTitleFull.setVisibility(View.GONE);
        mViewHideManager.removeView(mXtbTitleFull);
        dealWithVideoScale();
        SetViewVisibility(R.id.ll_right_fun, View.VISIBLE);
        dealWithSeekbarSize();
        findViewById(R.id.bottom_rl).setVisibility(View.VISIBLE);
    }

    private void dealWithSeekbarSize() {
        if (mPlayBackSb != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPlayBackSb.getLayoutParams();
            if (isFullScreen) {
                // The progress bar gets 40dp side margins in full screen and none in portrait.
                layoutParams.setMargins(XUtils.dp2px(this, 40f), 0, XUtils.dp2px(this, 40f), 0);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
        }
    }

    public void showCalendarDlg() {
        if (isFullScreen) {
            // Leaves full screen, then opens the calendar. On dismiss, playback resumes only if no
            // new date was picked in onDate.
            fullScreen();
        }
        mHasChangeDate = false;
        popup = new FragmentCalenderPopup(this,
                mCalender, GetCurDevId(), "h264", 0, 0, false);
        popup.setChnId(mChnId);
        popup.setOnCalendarListener(PlayBackActivity.this);

        popup.setPopupDismissListener(() -> {
            if (!mHasChangeDate) {
                resumePlayBack();
            }
        });
        popup.onShowPopup();

        // 暂停播放，当日历弹出
        isPlaying = mRecordPlayer.getPlayState() == 0;
        mRecordPlayer.videoPause();
    }

    public void pausePlayBack() {
        mRecordPlayer.pause();
    }

    public void resumePlayBack() {
        mRecordPlayer.videoResume();
    }

    private void fullScreen() {
        // Only requests the other orientation. onConfigurationChanged does the layout change.
        if (isFullScreen) {
            mScreenOrientationManager.portraitScreen(this, true);
        } else {
            mScreenOrientationManager.landscapeScreen(this, true);
        }
    }

    @Override
    protected void permissionForbidden(Permission permission) {

    }

    @Override
    protected void permissionResult(boolean onlyMinSdkAvailable, Permission permission) {

    }

    @Override
    protected void permissionGranted(Permission grantedPermission) {

    }

    private void montage() {
        // Toggles recording. A running recording stops only after the player's minimum time, and a
        // saved .mp4 shows a notice with a play icon and sets flag 2 for sharing. Starting
        // succeeds only if the player accepts the video path.
        if (mRecordPlayer.isRecord()) {
            if (mRecordPlayer.isRecordOverMinTime()) {
                String path = mRecordPlayer.stopRecord();
                mSharePath = path;
                if (path != null) {
                    if (path.endsWith(".mp4")) {
                        showOperateMsg(true, mSharePath, "montage_notice");
                    }
                    mBcMontage.onStop();
                    mBcMontageScr.onStop();
                    flag = 2;
                    mRecordPlayer.setRecording(false);
                }
            } else {
                ToastUtils.showShort(getBaseContext(), getString(R.string.player_video_snap_camera_time));
            }
        } else {
            if (mRecordPlayer.startRecord(BaseApplication.getPathVideo(mDevId))) {
                mBcMontage.onStart();
                mBcMontageScr.onStart();
                mRecordPlayer.setRecording(true);
            }
        }
    }

    private boolean changeAudio() {
        // Audio can be toggled only while the player is in state 0. Otherwise a toast appears and
        // false is returned, so the button keeps its value.
        if (mRecordPlayer.getPlayState() != 0) {
            ToastUtils.showShort(this, getString(R.string.player_video_operate_need_started));
            return false;
        }

        if (mRecordPlayer.isVoice()) {
            mRecordPlayer.closeVoice();
        } else {
            mRecordPlayer.openVoice();
        }

        return true;
    }

    public void showFileMenu(boolean flag) {
        SetViewVisibility(R.id.playback_bottom_menu, flag ? View.VISIBLE : View.GONE);
    }

    public void showFileMenu() {

        findViewById(R.id.playback_bottom_menu).setVisibility(findViewById(R.id.playback_bottom_menu).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        mRecordPlayer.videoPause();
    }

    private void showOperateMsg(boolean showPlay, String sharePath, String key) {
        // Shows the saved file's thumbnail (with a play icon for videos) and the text for key.
        // Each call restarts the 5-second timer that hides the notice.
        if (sharePath != null) {
            SetViewVisibility(R.id.fl_show_notice_img, View.VISIBLE);
            SetViewVisibility(R.id.iv_show_play_btn, showPlay ? View.VISIBLE : View.GONE);
            BitmapUtils.showImage(PlayBackActivity.this, mIvShowNoticeMessage, sharePath);
        } else {
            SetViewVisibility(R.id.fl_show_notice_img, View.VISIBLE);
        }

        mNoticeMessage.setText(FunSDK.TS(key));
        int visibility = mShowNoticeMessageLl.getVisibility();
        mShowNoticeMessageLl.setVisibility(View.VISIBLE);
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 5000);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mShowNoticeMessageLl.setVisibility(View.GONE);
        }
    };

    /**
     * Interval units passed to the timeline when the interval icon is toggled.
     */
    private static final int HRS_UNIT = 60;
    private static final int MIN_UNIT = 10;

    @Override
    public void searchError(Message msg, MsgContent msgContent) {
        // The player's search is done. Code -70153 is the no-SD-card case in the comment below:
        // the UI is cleared, and confirming the dialog closes the screen. Other errors go to
        // ErrorManager.
        mIsFirstSearch = false;
        mIsSearchTimeDone = true;
        // 无SD卡
        if (msg.arg1 == -70153) {
            mSwitchFishEyeView.hidden180VR();
            mSwitchFishEyeView.hidden360VR();
            mRecordPlayer.destroy();
            mTimeFragment.setShow(true);
            mTimeFragment.setData(mCalender, mTimeFragment.getmModel().getDataNoRecord());
            mTimeFragment.resetTime();
            mFileFragment.onClearData();
            mFileFragment.setShow(true);
            mPlayBackSb.setVisibility(View.GONE);

            sbVideoScale.setVisibility(View.GONE);
            sbVideoScaleVertical.setVisibility(View.GONE);
            mBcDownload.setVisibility(View.GONE);
            new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.device_settings_none_SDcard), true, false)
                    .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            PlayBackActivity.this.finish();
                        }

                    }).show();
        } else {
            ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, false);
        }
    }


    /**
     * Set by the file fragment's show-more listener. In two-lens layouts it decides whether the
     * timeline is shown.
     */
    private boolean mIsShowMore;

    @Override
    public void searchResult(Object object, boolean isOver) {
        mIsSearchTimeDone = true;
        mTimeFragment.clearData();
        mTimeFragment.updateChnId(mChnId);
        mFileFragment.onClearData();
        if (object == null) {
            mSwitchFishEyeView.hidden180VR();
            mSwitchFishEyeView.hidden360VR();
            mRecordPlayer.destroy();
            // Devices whose parent product is a two-lens view show the timeline only when
            // show-more is expanded.
            if (LocalDataManager.getInstance().isTwoLensViewByPid(LocalDataManager.getInstance().getDevInfo(mDevId).getParentPid())) {
                mTimeFragment.setShow(mIsShowMore);
                mFileFragment.setSupportShowTop(true);
            } else {
                mTimeFragment.setShow(true);
            }
            mTimeFragment.setData(mCalender, mTimeFragment.getmModel().getDataNoRecord());
            mTimeFragment.resetTime();
            mFileFragment.onClearData();
            mFileFragment.setShow(true);
            mViewHideManager.hide();
            mPlayBackSb.setVisibility(View.GONE);

            mBcFull2.setVisibility(View.GONE);

            MyToast.makeTextLong(PlayBackActivity.this, getString(R.string.sdk_video_not_found), true);
            sbVideoScale.setVisibility(View.GONE);
            sbVideoScaleVertical.setVisibility(View.GONE);
            mBcDownload.setVisibility(View.GONE);
            //横屏强制改成竖屏
            mScreenOrientationManager.portraitScreen(this, false);
        } else {
            mIsFirstSearch = false;
            mTimeFragment.setData(mCalender, (char[][]) object);
            if (LocalDataManager.getInstance().isTwoLensViewByPid(LocalDataManager.getInstance().getDevInfo(mDevId).getParentPid())) {
                mTimeFragment.setShow(mIsShowMore);
                mFileFragment.setSupportShowTop(true);
            } else {
                mTimeFragment.setShow(true);
            }
            mFileFragment.setShow(true);
            mPlayBackSb.setVisibility(View.VISIBLE);
            mBcFull2.setVisibility(View.VISIBLE);

            mSwitchFishEyeView.setFishShow(mDevId, mChnId);
            mScreenOrientationManager.portraitScreen(this, true);
        }

        if (mIsSearchFileDome) {
            hideLoadingDialog();
        }
    }

    @Override
    public void onSeekToTime(Class<?> fromWhere, int time) {
        if (isFinishing()) return;


        if (AlarmPicViewActivity.class.getSimpleName().equals(fromActivity)) {
            // 从报警图片进入时，定位到报警时间所在的录像文件
            int alarmEpoch = mPlayTimes[3] * 3600 + mPlayTimes[4] * 60 + mPlayTimes[5];
            PlayBackByFileModel model = mFileFragment.getmModel();

            int result = model.seekFilePosition(alarmEpoch);

            // result在范围内时，取该文件的开始时间
            if (mFileFragment.getmModel().mList.size() > result) {
                time = (int) mFileFragment.getmModel().mList.get(result).getLongStartTime();
            }

            fromActivity = null;
        }

        seekToTime(time);

        // Whichever view did not start the seek is updated: a seek from the file list resets the
        // bar and moves the timeline, and any other seek moves the file list.
        if (fromWhere == mFileFragment.getClass()) {
            mPlayBackSb.setProgress(0);
            mTimeFragment.updateTime(time);
        } else {
            mFileFragment.onUpdateTime(time);
        }
    }

    private void mulFishEyeModel() {
        // The switcher is removed and added again so it stays attached. It is rebuilt if the
        // player instance has changed. While playing, the matching VR control is shown, and in
        // landscape it is placed in the bottom-start corner again.
        mWndLayout.removeView(mSwitchFishEyeView);
        if (!mSwitchFishEyeView.getPlayer().equals(mRecordPlayer)) {
            initFishLayout();
        } else {
            mWndLayout.addView(mSwitchFishEyeView);
        }

        if (mRecordPlayer.getPlayState() == 0) {
            if (mRecordPlayer.isFishSW180()) {
                mSwitchFishEyeView.show180VR();
            } else if (mRecordPlayer.isFishSW360()) {
                mSwitchFishEyeView.show360VR();
            }
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
            mSwitchFishEyeView.setLayoutParams(params);
        }
    }

    private void zoomTypeChange() {
        // When neither zoom bar is visible, the one for the current orientation is shown. A saved
        // zoom is restored if both saved values are non-zero. Otherwise the stored scale times
        // value sets the progress: 1.5 with 10 small steps gives 15, so zoom is 1 + 15/10 = 2.5.
        if (mSupportTwoLenses) {
            if (!(sbVideoScale.getVisibility() == View.VISIBLE || sbVideoScaleVertical.getVisibility() == View.VISIBLE)) {
                if (isFullScreen) {
                    sbVideoScaleVertical.setVisibility(View.VISIBLE);
                } else {
                    sbVideoScale.setVisibility(View.VISIBLE);
                }
                if (zoomProgress != 0 && zoom != 0 && mRecordPlayer != null) {
                    sbVideoScale.setProgress((int) zoomProgress);
                    sbVideoScaleVertical.setProgress((int) zoomProgress);
                    mRecordPlayer.setLogicZoom(1d, mMaxScale, mChangeSecondLens, zoom);
                } else {
                    float lastScaleTimes = SPUtil.getInstance(this).getSettingParam("last_change_scale_times" + mDevId, 0f);
                    sbVideoScale.setProgress((int) (sbVideoScale.getSmallSubCount() * lastScaleTimes));
                    sbVideoScaleVertical.setProgress((int) (sbVideoScaleVertical.getSmallSubCount() * lastScaleTimes));
                    if (mRecordPlayer != null) {
                        mRecordPlayer.setLogicZoom(1d, mMaxScale, mChangeSecondLens, 1 + sbVideoScale.getProgress() * (1 / (float) sbVideoScale.getSmallSubCount()));
                    }
                }
            }
        }
        dealWithVideoScale();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Each time focus changes, the timeline checks whether its buy button should be shown.
        super.onWindowFocusChanged(hasFocus);
        if (mTimeFragment != null) {
            mTimeFragment.checkBuyBtnVisible();
        }
    }
}
