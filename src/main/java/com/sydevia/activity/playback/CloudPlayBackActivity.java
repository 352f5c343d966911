/*
 * Plays back cloud-stored recordings of one device channel for a chosen day by wiring a
 * CloudRecordPlayer to two fragments, a file list and a time-line bar. MyOnCreate builds the
 * views, reads the day and device from the intent, creates the player, adds the fish-eye switch
 * overlay and starts a search for that day; searchResult then fills both fragments and, when the
 * intent carried a time, seeks to it. Progress arrives through onPlayInfo and is pushed into the
 * fragments and the seek bar, while seeks from any of them go back through seekToTime, which adds
 * a second-of-day to the day's midnight time. Orientation changes swap between the portrait and
 * full-screen layouts, and dealWithVideoScale resizes the video window whenever the layout, the
 * display-mode preference or the lens type changes. Lifecycle callbacks pause, stop and destroy
 * the player and restore screen brightness.
 */
package com.sydevia.activity.playback;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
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
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.FixUtils;
import com.jf.arms.utils.Operator;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.OPSCalendarMonth;
import com.lib.sdk.bean.cloudmedia.CloudMediaFilesBean;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lib.sdk.struct.SDK_FishEyeFrameSW;
import com.manager.device.idr.IDRManager;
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
import com.ui.media.PlayerAttribute;
import com.ui.media.VideoWndCtrl;
import com.xm.csee.R;
import com.sydevia.dialog.CalendarDlg;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.manager.ScreenOrientationManager;
import com.sydevia.media.playback.CloudRecordPlayer;
import com.sydevia.media.playback.SearchFile;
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

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class CloudPlayBackActivity extends BasePermissionActivity implements SearchFile.OnSearchResultListener,
        OnNetPlayBackListener, OnPlayInfoListener, ButtonCheck.OnButtonClickListener,
        CompoundButton.OnCheckedChangeListener, OnPlayStateListener, VideoWndCtrl.OnViewSimpleGestureListener,
        CalendarDlg.OnCalendarListener, VideoBufferEndListener, SquareProgressBar.OnSpeedPlayBtnClickListener,
        VideoPlayEndListener, OnMediaFileOperationListener, AutoHideManager.OnAutoHideListener {

    /**
     * Portrait control bar; getToolBarLoc reads its position and height for the guide hover.
     */
    private LinearLayout mToolbar;
    private ButtonCheck mBcAudio;
    private TextView mNoticeMessage;
    private ImageView mIvShowNoticeMessage;
    private LinearLayout mShowNoticeMessageLl;
    private CheckBox mRecordRegular;
    private CheckBox mRecordAlarm;
    private ButtonCheck mBcSnapshot;
    /**
     * Play/pause toggle; onState and videoBufferEnd set it to 1 while the player reports state 0
     * and back to 0 otherwise.
     */
    private ButtonCheck mBcStop;
    private ButtonCheck mBcFull;
    private ButtonCheck mBcAudioScr;
    private ButtonCheck mBcFullScr;
    private ButtonCheck mBcSnapshotScr;
    private ButtonCheck mBcStopScr;
    private ButtonCheck mBcScale;
    private ButtonCheck mBcScale2;
    private ButtonCheck mBcScaleScr2;
    private ButtonCheck mBcFull2;
    private ButtonCheck mBcFullScr2;
    private LinearLayout mFullLayout;
    private XTitleBar mXtbTitle;
    private XTitleBar mXtbTitleFull;
    private TextView mTvTitleFullScale;
    private ImageView mIvTitleFullDateSel;
    /**
     * Owns searching, decoding, capture and recording; most UI actions end in a call on this
     * object.
     */
    public CloudRecordPlayer mRecordPlayer;
    private RelativeLayout mSurface;
    private FragmentManager mFragmentManager;
    private PlayBackByFileFragment mFileFragment;
    private PlayBackByTimeFragment mTimeFragment;
    /**
     * Bottom panel height saved by showMoreFun before it expands the panel, so the collapse branch
     * can put it back.
     */
    private int rlBottomHeight;
    private SeekBar mPlayBackSb;
    private TextView mChangePlaySpeedTv;
    /**
     * Recording progress rings; montage reads their cut counts, and the portrait ring's updates
     * are copied into the player as recording time.
     */
    private RingProgressView mBcMontage;
    private RingProgressView mBcMontageScr;
    private ButtonCheck mBcScaleScr;
    private LinearLayout llPlaySpeed;
    private FrameLayout mWndLayout;
    private WindowManager.LayoutParams mWinLayoutParams;
    private ImageView mIvInterval;

    private IDRManager mIdrManager;


    /**
     * Decides what the notice banner shares on click: 1 after a snapshot is saved, 2 after a
     * recording is stopped, 0 before either.
     */
    private int flag = 0;
    /**
     * Set in showCalendarDlg to whether the player was in state 0 just before it is paused for the
     * calendar.
     */
    public boolean isPlaying;
    private boolean isFullScreen = false;
    private ViewGroup.LayoutParams mWndLP;
    /**
     * Width-to-height ratio of the portrait video window; the window height is always screen width
     * divided by this, so 4/3 on a 1080 px screen gives 810 px.
     */
    private float mWndScale = 4f / 3f;
    /**
     * Ratio dealWithVideoScale falls back to when a two-lens layout ends; initView makes it 1 for
     * portrait-capable devices.
     */
    private float mDefaultWndScale = 4f / 3f;

    /**
     * Shows and hides the registered overlay views together and reports it through onShow and
     * onHide.
     */
    private AutoHideManager mViewHideManager;
    private CheckBox mSmartPlaySwitch;
    private Calendar mCalender;
    private ScreenOrientationManager mScreenOrientationManager;

    private String mDevId;
    private int mChnId;
    private boolean mIsNVR;
    /**
     * Created with the looper of the thread that constructs the activity; runs the banner timeout
     * and the delayed restart after play end, and onDestroy clears it.
     */
    public Handler mHandler = new Handler(Looper.myLooper());
    /**
     * True when the intent carried a start second; searchResult then seeks to that time instead of
     * leaving the choice to the file fragment.
     */
    private boolean mHasInitTimes = false;
    private boolean hasLoginDev;
    private boolean isCoinTask;
    /**
     * Mirrors the last onShow/onHide call; single taps use it when the hide manager has no views
     * registered.
     */
    private boolean isPlayBackSbShow = false;
    private int mYear;
    private int mMonth;
    private ImageView mIvRecordTypeLogo;
    private boolean isOrderPlayback;
    private RelativeLayout mRlBottom;

    /**
     * Time-line zoom toggle: false sends interval 60 to the time fragment on the next click, true
     * sends 10.
     */
    private boolean isHrs;
    /**
     * Set by dealWithVideoScale; gates the two-lens double-tap switching and the two-lens layout
     * branch.
     */
    private boolean mIsTwoLens;
    /**
     * Handed to the file fragment through isSeekToFirstPlay; set after a date change, a delete
     * refresh or a jump to another day.
     */
    private boolean mIsSeekToFirstPlay;
    private FragmentCalenderPopup popup;
    private int mDay;
    private int mHour;
    private int mMinute;
    private int mSecond;
    private SwitchFishEyeView mSwitchFishEyeView;


    /**
     * Time of the last play end in milliseconds, or -1; an end at least 60 s after the stored one
     * resets it to -1.
     */
    private long playEndTimeDelayPlay = -1;


    private boolean isFirstPlayEnd = true;


    /**
     * Last seek bar progress, 0 to 100, kept so onStopTrackingTouch can turn it into a time.
     */
    private int mFileSeekProgress;
    /**
     * True while the user drags the seek bar, so onPlayInfo stops moving the thumb under the
     * finger.
     */
    private boolean isSeekTouchPlayProgress = false;
    /**
     * One-shot answer for isSeekToLastPlay: true only when the intent has no start second, and
     * cleared by the first query.
     */
    private boolean mIsSeekToLastPlay = true;
    /**
     * Path of the last saved snapshot or recording; the notice banner shares this file.
     */
    private String mSharePath;
    /**
     * Current play position in seconds of the day from onPlayInfo; onResume seeks back to it when
     * the player is not paused, and onDestroy zeroes it.
     */
    private int mCutPlayTimes = 0;
    private ButtonCheck mBcDownload;
    /**
     * Whether the file fragment's "more" panel is expanded; two-lens layouts keep the time bar
     * hidden unless it is.
     */
    private boolean mIsShowMore;
    /**
     * Set by onDate so the calendar popup's dismiss handler does not resume the old day's
     * playback.
     */
    private boolean mHasChangeDate = false;
    /**
     * Cleared when a search fails.
     */
    private boolean mIsFirstSearch = true;

    private void dealWithVideoScale() {
        // Display-mode preference: 0 keeps the video's own ratio inside the window, any other
        // value stretches it with changeSurfaceViewRatio.
        int fullScreen = SPUtil.getInstance(this).getSettingParam("full_screen_display_mode", 0);
        float wndScale =
                mRecordPlayer.getScale();
        int mVRSoftShapeType = mRecordPlayer.getVRSoftShapeType();
        // The cached fish-eye frame is keyed by device id concatenated with channel id; only a
        // software fish-eye frame whose lens type is 9 counts here.
        SDK_FishEyeFrame fishFrame = FishEyeParamsCache.getInstance().getFishFrame(mRecordPlayer.getDevId() + mRecordPlayer.getChannelId());
        boolean isFishLens = fishFrame instanceof SDK_FishEyeFrameSW && ((SDK_FishEyeFrameSW) fishFrame).st_1_lensType == 9;
        // 24: two-lens soft display shape
        mIsTwoLens = isFishLens && wndScale < 1 && mVRSoftShapeType == 24;
        // In two-lens mode the scale toggles are hidden and the window takes the player's own
        // ratio, which is below 1, so the window is taller than it is wide.
        if (mIsTwoLens) {
            mBcScale2.setVisibility(View.GONE);
            mBcScaleScr2.setVisibility(View.GONE);
            mWndScale = wndScale;
        }


        // Full screen: adaptive mode and two-lens mode both size the video to the whole screen;
        // stretch mode fits the player's ratio into the screen.
        if (isFullScreen) {
            if (fullScreen == 0 || mIsTwoLens) {
                mRecordPlayer.changeVideoSize(XUtils.getScreenWidth(this), XUtils.getScreenHeight(this));
            } else {
                mRecordPlayer.changeSurfaceViewRatio(mRecordPlayer.getScale(), 1, XUtils.getScreenWidth(this), XUtils.getScreenHeight(this));
            }
        } else {
            // Two-lens portrait: a ratio of 0.5 on a 1080 px screen makes the window 2160 px tall,
            // and mScreenHeight is updated to that height.
            if (mIsTwoLens) {
                mWndLP.height = (int) (mScreenWidth / wndScale);
                mWndLP.width = mScreenWidth;
                mScreenHeight = mWndLP.height;
                mRecordPlayer.changeVideoSize(mScreenWidth, mScreenHeight);
            } else if (fullScreen == 0) {
                // Adaptive portrait: the video gets the window size, e.g. 1080 px wide and 1080 /
                // (4/3) = 810 px tall.
                mRecordPlayer.changeVideoSize(mScreenWidth, (int) (mScreenWidth / (mWndScale)));
            } else {
                mRecordPlayer.changeSurfaceViewRatio(mRecordPlayer.getScale(), 1, mScreenWidth, (int) (mScreenWidth / mWndScale));
            }
        }
        // Two-lens settings are applied after sizing; the shape type 24 is the value the two-lens
        // check above tests for.
        if (mIsTwoLens) {
            mRecordPlayer.setVRSoftShapeType(24);
            int twoLensesScreen = mRecordPlayer.getTwoLensesScreen();
            // Draw mode 1 is forced only when the user has not picked a single lens (screen 1 or
            // 2) by double tap.
            if (twoLensesScreen != 1 && twoLensesScreen != 2) {
                mRecordPlayer.setTwoLensesDrawMode(1);
            }
            // The time bar stays hidden in two-lens mode unless the "more" panel is open.
            if (!mIsShowMore) {
                findViewById(R.id.record_by_time_fragment).setVisibility(View.GONE);
            }
            mFileFragment.setSupportShowTop(true);
        } else {
            // Leaving two-lens mode in portrait puts the window back to its default ratio (4:3, or
            // square for portrait-capable devices). For example, at 4:3 1080 px wide gives 810 px
            // tall, and the bottom panel gets its plain background again.
            if (!isFullScreen && mWndScale != mDefaultWndScale) {
                mWndScale = mDefaultWndScale;
                mWndLP.height = (int) (mScreenWidth / mWndScale);
                mWndLP.width = mScreenWidth;
                mScreenHeight = mWndLP.height;
                mFileFragment.setSupportShowTop(false);
                mRlBottom.setBackground(null);
                mRlBottom.setBackgroundColor(getResources().getColor(R.color.dlg_calendar_date_bg));
            }
        }
    }

    /**
     * Initialisation order matters: initData needs the fragments and buttons from initView,
     * initPlayer needs the calendar and surface, initFishLayout needs the player, and searchFile
     * needs all of them.
     */
    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_remoteplayback);

        // 最重要控件初始化
        mCalender = Calendar.getInstance();
        // The calendar is created first because initData overwrites its fields from the intent and
        // initPlayer builds the file bean from it.
        initView();
        initData();
        initPlayer();
        initFishLayout();
        initListener();
        searchFile(0);
        // Window attributes are kept so onResume can raise brightness and onStop can reset it.
        mWinLayoutParams = getWindow().getAttributes();
    }

    private void initFishLayout() {
        // The fish-eye switch sits at the bottom-left of the video frame, lifted 40 dp;
        // quitFullScreen rebuilds the same parameters after full screen centres it vertically.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM);

        mSwitchFishEyeView = new SwitchFishEyeView(getApplication(), mRecordPlayer);

        layoutParams.setMargins(0, 0, 0, XUtils.dp2px(this, 40));

        mSwitchFishEyeView.setLayoutParams(layoutParams);
        mWndLayout.addView(mSwitchFishEyeView);
    }

    /**
     * 初始化UI等
     */
    @SuppressLint("WrongViewCast")
    private void initView() {
        // Looks up both fragments and every control; the single full-screen button and its divider
        // are hidden because the bc_playback_full pair is used instead.
        mViewHideManager = new AutoHideManager();
        mFragmentManager = getSupportFragmentManager();
        mFileFragment = (PlayBackByFileFragment) mFragmentManager.findFragmentById(R.id.record_by_file_fragment);
        mTimeFragment = (PlayBackByTimeFragment) mFragmentManager.findFragmentById(R.id.record_by_time_fragment);

        mToolbar = findViewById(R.id.playback_controls_layout);

        mBcAudio = (ButtonCheck) findViewById(R.id.playback_voice);

        mNoticeMessage = (TextView) findViewById(R.id.tv_show_notice_message);
        // Alpha 76 of 255 gives the notice text a roughly 30% black backing.
        mNoticeMessage.setBackgroundColor(Color.argb(76, 0, 0, 0));
        mShowNoticeMessageLl = findViewById(R.id.ll_show_notice_message);
        mIvShowNoticeMessage = (ImageView) findViewById(R.id.iv_show_notice_message);


        mRecordRegular = (CheckBox) findViewById(R.id.record_regular);
        mRecordAlarm = (CheckBox) findViewById(R.id.record_alarm);

        mBcSnapshot = (ButtonCheck) findViewById(R.id.playback_takephoto);
        mBcStop = (ButtonCheck) findViewById(R.id.playback_stop);
        mBcMontage = (RingProgressView) findViewById(R.id.playback_montage);
        mBcFull = (ButtonCheck) findViewById(R.id.playback_full);
        mBcFull.setVisibility(View.GONE);
        findViewById(R.id.playback_full_line).setVisibility(View.GONE);
        mBcAudioScr = (ButtonCheck) findViewById(R.id.playback_voice_scr);
        mBcSnapshotScr = (ButtonCheck) findViewById(R.id.playback_takephoto_scr);
        mBcStopScr = (ButtonCheck) findViewById(R.id.playback_stop_scr);
        mBcMontageScr = (RingProgressView) findViewById(R.id.playback_montage_scr);
        mBcMontage.setShowCountText(false);
        mBcMontageScr.setShowCountText(false);
        mBcMontageScr.setImgResource(new int[]{R.drawable.montage_nor_full, R.drawable.montage_sel});
        mBcFullScr = (ButtonCheck) findViewById(R.id.playback_scr_scr);
        mFullLayout = findViewById(R.id.playback_controls_layout_scr);
        mBcScale = (ButtonCheck) findViewById(R.id.playback_scale);
        mBcScaleScr = (ButtonCheck) findViewById(R.id.playback_scale_scr);
        mBcScale2 = (ButtonCheck) findViewById(R.id.bc_playback_scale);
        mBcScaleScr2 = (ButtonCheck) findViewById(R.id.bc_playback_scale_scr);
        mBcFull2 = (ButtonCheck) findViewById(R.id.bc_playback_full);
        mBcFullScr2 = (ButtonCheck) findViewById(R.id.bc_playback_full_scr);
        mBcDownload = (ButtonCheck) findViewById(R.id.playback_download_scr);

        mXtbTitle = (XTitleBar) findViewById(R.id.playback_title);
        mXtbTitleFull = (XTitleBar) findViewById(R.id.playback_title_scr);

        mTvTitleFullScale = findViewById(R.id.tv_playback_title_bar_scale);
        mIvTitleFullDateSel = findViewById(R.id.iv_playback_title_bar_date);

        mIvInterval = (ImageView) findViewById(R.id.remoteplay_interval_iv);
        mWndLayout = (FrameLayout) findViewById(R.id.layout_wnd);

        mWndLP = mWndLayout.getLayoutParams();
        llPlaySpeed = findViewById(R.id.ll_play_speed);

        mWndScale = 4f / 3f;

        // The device record comes from LocalDataManager by the intent's devId; portrait-capable
        // models get a square window and a square default.
        GroupDeviceListResp groupDeviceListResp = LocalDataManager.getInstance().getDevInfo(getIntent().getStringExtra("devId"));
        if (LocalDataManager.getInstance().isSupportPortrait(groupDeviceListResp.getDeviceNo(), groupDeviceListResp.getPid())) {
            mWndScale = 1;
            mDefaultWndScale = 1;
        }
        // Window height follows the chosen ratio, e.g. 1080 px wide at ratio 1 gives a 1080 px
        // tall window.
        mWndLP.height = (int) (mScreenWidth / mWndScale);

        mSurface = (RelativeLayout) findViewById(R.id.mywndviews);
        int requestedOrientation = getRequestedOrientation();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // When the activity already requests landscape, or the window already fills the display
        // height, the overlays start hidden.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || mWndLP.height == displayMetrics.heightPixels) {
            mViewHideManager.hide();
        }
        mSmartPlaySwitch = (CheckBox) findViewById(R.id.smart_play_switch);
        findViewById(R.id.edit_share).setVisibility(View.GONE);
        mPlayBackSb = (SeekBar) findViewById(R.id.playback_progress_sb);//初始化播放进度条
        mChangePlaySpeedTv = findViewById(R.id.change_play_speed_tv);//初始化改变全屏播放速度的坐上角的标签
        // The time fragment's record layout is hidden; the record-type logo shows the cloud icon
        // instead.
        mTimeFragment.setRecordLayoutVisable(false);
        mIvRecordTypeLogo = findViewById(R.id.iv_record_type);
        mIvRecordTypeLogo.setImageResource(R.drawable.ic_record_by_cloud);
        mRlBottom = findViewById(R.id.bottom_rl);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Each date field defaults to the current time; the month extra is written straight into
        // Calendar.MONTH, so it is 0-based.
        int year = getIntent().getIntExtra("year", mCalender.get(Calendar.YEAR));
        int month = getIntent().getIntExtra("month", mCalender.get(Calendar.MONTH));
        int day = getIntent().getIntExtra("day", mCalender.get(Calendar.DATE));
        int hour = getIntent().getIntExtra("hour", mCalender.get(Calendar.HOUR_OF_DAY));
        int minute = getIntent().getIntExtra("min", mCalender.get(Calendar.MINUTE));
        int second = getIntent().getIntExtra("sec", mCalender.get(Calendar.SECOND));
        isCoinTask = getIntent().getBooleanExtra("isCoinTask", false);
        isOrderPlayback = getIntent().getIntExtra("isEnableUserId", 0) == 1;

        mCalender.set(Calendar.YEAR, year);
        mCalender.set(Calendar.MONTH, month);
        mCalender.set(Calendar.DATE, day);
        mCalender.set(Calendar.HOUR_OF_DAY, hour);
        mCalender.set(Calendar.MINUTE, minute);
        mCalender.set(Calendar.SECOND, second);

        // The presence of the "sec" extra decides the start point: with it, searchResult seeks to
        // the given time; without it, the file fragment is told to play the last file.
        if (getIntent().hasExtra("sec")) {
            mHasInitTimes = true;
            mIsSeekToLastPlay = false;
            mIsSeekToFirstPlay = false;
        } else {
            mHasInitTimes = false;
            mIsSeekToLastPlay = true;
        }

        // Device id and channel feed both the file fragment and the title bars.
        mDevId = getIntent().getStringExtra("devId");//初始化devid
        mChnId = getIntent().getIntExtra("chnId", 0);//初始化通道

        mIsNVR = getIntent().getBooleanExtra("isNvr", false);
        mFileFragment.setDevId(mDevId, 1, isOrderPlayback);
        mFileFragment.setChnId(mChnId);
        //设置设备标题
        SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfo(mDevId);//通过devid获得设备信息
        if (devInfo != null) {
            //把标题设置为设备名称
            mXtbTitle.setTitleText(devInfo.getDevName());
            mXtbTitleFull.setTitleText(devInfo.getDevName());
            // NVRs and multi-channel devices show the channel as a 1-based number, e.g. channel id
            // 0 shows as 1.
            if (Define.isNVR(devInfo.st_7_nType) || Define.isMultiChn(this, devInfo.getSN())) {
                mXtbTitle.setTip(FunSDK.TS("TR_CHANNEL") + (mChnId + 1));
                mXtbTitleFull.setTip(FunSDK.TS("TR_CHANNEL") + (mChnId + 1));
            }
        } else {
            // Without a stored device record the title falls back to a desensitised form of the
            // device id.
            mXtbTitle.setTitleText(XUtils.getSnByDesensitization(mDevId));
            mXtbTitleFull.setTitleText(XUtils.getSnByDesensitization(mDevId));
        }
        mScreenOrientationManager = ScreenOrientationManager.getInstance();
        mScreenOrientationManager.portraitScreen(this, true);

        // The delete button only appears when the data center grants cloud-video delete permission
        // for this device.
        if (DataCenter.getInstance().hasPermissionDeleteCloudVideo(mDevId)) {
            SetViewVisibility(R.id.edit_delete, View.VISIBLE);
        }

        //判断是全屏还是自适应模式
        int fullScreen = SPUtil.getInstance(this).getSettingParam("full_screen_display_mode", 0);
        // The scale buttons and the full-screen title text start in sync with the stored display
        // mode.
        if (fullScreen == 0) {//自适应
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
        // Fish-eye VR video hides the extra scale toggles; the frame callback in initPlayer can
        // show them again.
        if (DataCenter.getInstance().isFishVRVideo(this, mDevId, mChnId)) {
            mBcScale2.setVisibility(View.GONE);
            mBcScaleScr2.setVisibility(View.GONE);
        }

        // Low-power devices get an IDRManager, which onStop stops and onDestroy clears.
        if (LocalDataManager.getInstance().getDevInfo(mDevId) != null && LocalDataManager.getInstance().isLowPowerDev(mDevId)) {
            mIdrManager = new IDRManager(this, mDevId);
        }
    }

    /**
     * 初始化视频播放器
     */
    private void initPlayer() {
        // The player starts on the day held in mCalender; every callback it raises is handled by
        // this activity.
        mRecordPlayer = new CloudRecordPlayer(this, 1, mSurface, new CloudMediaFilesBean(mCalender), mDevId, isOrderPlayback);
        mRecordPlayer.setOnSearchResultListener(this);
        mRecordPlayer.setOnPlayInfoListener(this);
        mRecordPlayer.setOnPlayStateListener(this);
        mRecordPlayer.setOnViewSimpleGestureListener(this);
        mRecordPlayer.setVideoBufferEndListener(this);
        mRecordPlayer.setPlayEndListener(this);
        mRecordPlayer.setMediaSaveListener(this);
        mRecordPlayer.setChnId(mChnId);
        // Work from the frame callback is posted to the main looper because it touches views.
        mRecordPlayer.setFrameCallBack(new OnUserFrameListener() {
            @Override
            public void onFrameCallBack(PlayerAttribute playerAttribute, SDK_FishEyeFrame frame) {
                if (frame instanceof SDK_FishEyeFrameSW) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // A lens type 9 frame re-shows the scale toggles, turns off the player's
                        // two-lens support flag and lets dealWithVideoScale decide the layout from
                        // the player's ratio and shape.
                        if (((SDK_FishEyeFrameSW) frame).st_1_lensType == 9) {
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
        // Both title bars share one back rule: leave full screen if in it, otherwise run the
        // finish logic.
        mXtbTitle.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                if (isFullScreen) {
                    fullScreen();
                } else {
                    onConfirmFinish();
                }
            }
        });
        mXtbTitleFull.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                if (isFullScreen) {
                    fullScreen();
                } else {
                    onConfirmFinish();
                }
            }
        });

        // Flips the stored display mode between 0 and 1, syncs the title text and all four scale
        // buttons, then resizes the video for the new mode.
        mTvTitleFullScale.setOnClickListener(v -> {
            int selectParam = 0;
            if (SPUtil.getInstance(CloudPlayBackActivity.this).getSettingParam("full_screen_display_mode", 0) == 0) {
                selectParam = 1;
                mTvTitleFullScale.setText(FunSDK.TS("TR_Full_Screen_Display"));
                mBcScale.setBtnValue(1);
                mBcScaleScr.setBtnValue(1);
                mBcScale2.setBtnValue(1);
                mBcScaleScr2.setBtnValue(1);
            } else {
                selectParam = 0;
                mTvTitleFullScale.setText(FunSDK.TS("TR_Adaptation_Display"));
                mBcScale.setBtnValue(0);
                mBcScaleScr.setBtnValue(0);
                mBcScale2.setBtnValue(0);
                mBcScaleScr2.setBtnValue(0);
            }
            SPUtil.getInstance(CloudPlayBackActivity.this).setSettingParam("full_screen_display_mode", selectParam);
            dealWithVideoScale();
        });
        mIvTitleFullDateSel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From full screen the orientation is first switched back to portrait before the
                // calendar opens.
                if (isFullScreen) {
                    fullScreen();
                }
                showCalendarDlg();
            }
        });
        mXtbTitle.setRightIvClick(mDataPickClick);

        mTimeFragment.setOnTimeSeekBarListener(new PlayBackByTimeFragment.OnTimeSeekBarListener() {
            @Override
            public void onStartChanged() {

            }

            @Override
            public void onStopChanged() {
                // The file fragment's thumbnail is hidden once a time-bar drag ends.
                mFileFragment.hideThumbByTime();
            }

            @Override
            public void onChanged(int second) {

            }
        });

        // This activity is the seek bar listener; its handlers turn 0–100 progress into times
        // within the current file.
        mPlayBackSb.setOnSeekBarChangeListener(this);//设置进度条监听

        //全屏按钮监听事件
        mBcFullScr.setOnButtonClick(this);
        //剪辑按钮
        mBcMontageScr.setOnClickListener(this);
        mBcStopScr.setOnButtonClick(this);
        mBcSnapshotScr.setOnButtonClick(this);
        mBcAudioScr.setOnButtonClick(this);
        mBcFull.setOnButtonClick(this);
        //设置剪辑监听
        mBcMontage.setOnClickListener(this);
        mBcStop.setOnButtonClick(this);
        mBcSnapshot.setOnButtonClick(this);
        mShowNoticeMessageLl.setOnClickListener(this);
        mBcAudio.setOnButtonClick(this);
        mFileFragment.setOnPlayBackListener(this);
        mFileFragment.setOnSpeedPlayBtnClickListener(this);
        mFileFragment.setOnMediaFileOperationListener(this);
        mTimeFragment.setOnPlayBackListener(this);
        // Touch listeners on the record-type boxes run before the check change, letting onTouch
        // refuse to uncheck the last checked box.
        mRecordAlarm.setOnTouchListener(this);
        mRecordAlarm.setOnCheckedChangeListener(this);
        mRecordRegular.setOnTouchListener(this);
        mRecordRegular.setOnCheckedChangeListener(this);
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

        ((ButtonCheck) findViewById(R.id.edit_download)).setOnButtonClick(this);
        ((ButtonCheck) findViewById(R.id.edit_cancle)).setOnButtonClick(this);
        ((ButtonCheck) findViewById(R.id.edit_share)).setOnButtonClick(this);
        ((ButtonCheck) findViewById(R.id.edit_select)).setOnButtonClick(this);
        ((ButtonCheck) findViewById(R.id.edit_delete)).setOnButtonClick(this);
        // Each ring update copies its cut count into the player's recording time.
        mBcMontage.setOnUpdateViewListener(new RingProgressView.OnUpdateViewListener() {
            @Override
            public void onUpdateView() {
                mRecordPlayer.setRecordingTime(mBcMontage.getCutTimes());
            }
        });

        // The file fragment reports "more" expand and collapse here.
        mFileFragment.setShowMoreListener(this::showMoreFun);
    }

    private void showMoreFun(boolean isShowMore) {
        // Expanded: the bottom panel detaches from the view above, pins to the parent bottom at
        // half the screen height (1200 px on a 2400 px screen) and shows the time bar.
        mIsShowMore = isShowMore;
        if (isShowMore) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlBottom.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.BELOW);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Saved before the height is overwritten so the collapse branch can restore it.
            rlBottomHeight = layoutParams.height;
            layoutParams.height = XUtils.getScreenHeight(this) / 2;
            mRlBottom.setLayoutParams(layoutParams);
            mRlBottom.setBackground(getResources().getDrawable(R.drawable.corner_top_bg));
            findViewById(R.id.record_by_time_fragment).setVisibility(View.VISIBLE);
            mTimeFragment.setShow(true);
        } else {
            // Collapsing builds new parameters, so any earlier rules are dropped; the panel goes
            // back below R.id.li at the saved height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.li);
            layoutParams.height = rlBottomHeight;
            mRlBottom.setLayoutParams(layoutParams);
            mRlBottom.setBackground(getResources().getDrawable(R.drawable.corner_top_bg));
            findViewById(R.id.record_by_time_fragment).setVisibility(View.GONE);
        }
    }

    /**
     * Returns x, y and height of the portrait toolbar, in that order.
     */
    private float[] getToolBarLoc() {
        return new float[]{mToolbar.getX(), mToolbar.getY(), mToolbar.getHeight()};
    }

    private void showFistUseHover() {
        // The guide hover is placed from the toolbar location.
        new PlayBackGuideHover(this, getToolBarLoc()).showHover();
    }

    @Override
    public boolean onDown(View v, MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(View v, MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(View v, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(View v, MotionEvent e) {
        // Only in full screen does a long press show the speed label and set player speed 2;
        // onLongPressCancel sets it back to 0.
        if (isFullScreen) {
            llPlaySpeed.setVisibility(View.VISIBLE);
            mRecordPlayer.setPlaySpeed(2);
        }
    }

    public void onLongPressCancel(MotionEvent e) {
        // Resets to normal speed 0 and refreshes the file list, since isUnNormalPlay depends on
        // the speed.
        llPlaySpeed.setVisibility(View.GONE);
        mRecordPlayer.setPlaySpeed(0);
        mChangePlaySpeedTv.setVisibility(View.GONE);

        mFileFragment.refreshAdapter();
    }

    @Override
    public boolean onFling(View v, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public boolean onSingleTapConfirmed(View v, MotionEvent e) {
        // Taps toggle overlays only while a file is playing; with no registered views the saved
        // seek-bar state decides show or hide.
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
        // Any tap also closes the fish-eye switch's panel.
        mSwitchFishEyeView.touchOutSideHidden();
        return false;
    }

    @Override
    public boolean onDoubleTap(View v, MotionEvent e) {
        // Double tap closes all fish-eye panels first.
        if (mSwitchFishEyeView != null) {
            mSwitchFishEyeView.closeFishSwitch();
            mSwitchFishEyeView.closeFish180();
            mSwitchFishEyeView.touchOutSideHidden();
        }
        // Two-lens full screen: from a single lens a double tap returns to both (0); from both, a
        // tap on the left half picks lens 1 and the right half lens 2, e.g. x 800 on a 2000 px
        // view picks 1.
        if (mIsTwoLens && isFullScreen) {
            int twoLensesScreen = mRecordPlayer.getTwoLensesScreen();
            if (twoLensesScreen != 0) {
                mRecordPlayer.setTwoLensesScreen(0);
            } else {
                if (e.getX() <= v.getWidth() / 2) {
                    mRecordPlayer.setTwoLensesScreen(1);
                } else {
                    mRecordPlayer.setTwoLensesScreen(2);
                }
            }
        }
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(View v, MotionEvent e) {
        return false;
    }

    @Override
    public void onBackPressed() {
        onConfirmFinish();
    }


    /**
     * 处理用户点击事件
     */
    @Override
    public void OnClicked(int id) {
        // Time-line zoom toggles between interval 10 and 60, swapping the icon each time.
        if (id == R.id.remoteplay_interval_iv) {
            if (isHrs == false) {
                isHrs = true;
                mIvInterval.setBackgroundResource(R.drawable.remoteplay_min);
                mTimeFragment.changeInterval(10);
            } else {
                mIvInterval.setBackgroundResource(R.drawable.remoteplay_hrs);
                mTimeFragment.changeInterval(60);
                isHrs = false;
            }
        } else if (id == R.id.playback_montage_scr || id == R.id.playback_montage) {
            montage();
        } else if (id == R.id.ll_show_notice_message) {
            // Sharing from the notice banner needs storage permission; flag then picks picture or
            // video sharing of mSharePath.
            checkPermission(FunSDK.TS("No_Permission_WRITE_EXTERNAL_STORAGE"), new PermissionResultListener() {
                @Override
                public void permissionResult(Permission permission) {
                    if (permission != null && permission.granted) {
                        if (flag == 1) {
                            ShareToPlatform.getInstance(CloudPlayBackActivity.this).sharePicture(mSharePath);
                        }

                        if (flag == 2) {
                            ShareToPlatform.getInstance(CloudPlayBackActivity.this).shareVideo(mSharePath);
                        }
                    }
                }
            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});

        } else if (id == R.id.smart_play_switch) {

        }

    }

    private void montage() {
        // Toggles recording: a stop is refused with a toast while both rings count below 4, e.g. 3
        // and 3; 4 on either lets it stop.
        if (mRecordPlayer.isRecord()) {
            if (mBcMontage.getCutTimes() < 4 && mBcMontageScr.getCutTimes() < 4) {
                ToastUtils.showShort(getBaseContext(), getString(R.string.player_video_snap_camera_time));
            } else {
                // stopRecord returns the saved path; only an .mp4 result shows the notice, and
                // null leaves the rings and flags untouched.
                mSharePath = mRecordPlayer.stopRecord();
                if (mSharePath != null) {
                    if (mSharePath.endsWith(".mp4")) {
                        showOperateMsg(true, mSharePath, "montage_notice");
                    }
                    mBcMontage.onStop();
                    mBcMontageScr.onStop();
                    flag = 2;
                    mRecordPlayer.setRecording(false);
                }
            }

        } else {
            // Recording starts into the app's video folder; the rings start only if the player
            // accepted the request.
            if (mRecordPlayer.startRecord(BaseApplication.PATH_VIDEO)) {
                mBcMontage.onStart();
                mBcMontageScr.onStart();
                mRecordPlayer.setRecording(true);
            }
        }
    }

    /**
     * 处理选择监听事件
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //如果当前点击的是定时录像
        if (buttonView.getId() == R.id.record_regular) {
            // Each change stops playback and searches the day again; onTouch keeps at least one
            // box checked, so one branch always matches a real click.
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

    //设置处于定时录像和联合录像
    private void searchFileByType(int from, int... types) {
        // Copies the calendar fields and searches the whole day; the month gets +1 because
        // Calendar months are 0-based, e.g. March (2) is sent as 3.
        showLoadingDialogWithContent(FunSDK.TS("Searching"));//显示加载进度框
        mYear = mCalender.get(Calendar.YEAR);
        mMonth = mCalender.get(Calendar.MONTH);
        mDay = mCalender.get(Calendar.DATE);
        mHour = mCalender.get(Calendar.HOUR);
        mMinute = mCalender.get(Calendar.MINUTE);
        mSecond = mCalender.get(Calendar.SECOND);

        mRecordPlayer.searchFileByTime(new int[]{mYear, mMonth + 1, mDay});//搜索文件
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The layout switch happens here, after the system rotates; fullScreen only requests the
        // orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            quitFullScreen();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onButtonClick(ButtonCheck button, boolean checkState) {
        // Dispatches by button id; audio returns whether the toggle happened, select-all returns
        // true, everything else returns false.
        int id = button.getId();
        if (id == R.id.playback_voice_scr) {
            // Each audio button, after a successful toggle, updates its twin in the other layout
            // to the player's voice state.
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
            // A non-null capture path shows a loading dialog that onMediaSave hides when the file
            // is saved.
            String snapPath = mRecordPlayer.capture(BaseApplication.PATH_PHOTO);
            if (snapPath != null) {
                showLoadingDialog();
            }

        } else if (id == R.id.playback_stop_scr || id == R.id.playback_stop) {
            // Stopping playback also ends any active recording the same way montage does, so the
            // clip is saved before the pause.
            if (mRecordPlayer.isRecord()) {
                mSharePath = mRecordPlayer.stopRecord();
                if (mSharePath != null) {
                    if (mSharePath.endsWith(".mp4")) {
                        showOperateMsg(true, mSharePath, "montage_notice");
                    }
                    mBcMontage.onStop();
                    mBcMontageScr.onStop();
                    flag = 2;
                    mRecordPlayer.setRecording(false);
                }
            }
            //暂停播放
            mRecordPlayer.pause();

        } else if (id == R.id.playback_scr_scr || id == R.id.playback_full || id == R.id.bc_playback_full || id == R.id.bc_playback_full_scr) {
            fullScreen();

        } else if (id == R.id.edit_cancle) {
            // Cancel only acts while the edit menu is visible: it hides it, returns the list to
            // play mode 0 and clears selection.
            if (GetViewVisibility(R.id.playback_bottom_menu) == View.VISIBLE) {
                showFileMenu(false);
                // 0: play mode
                mFileFragment.changeMode(0);
                mFileFragment.selectedAllFile(false);
                ((ButtonCheck) findViewById(R.id.edit_select)).setBtnValue(0);
            }

        } else if (id == R.id.edit_select) {
            // Select-all follows the button's current value: 0 selects every file, anything else
            // clears them.
            mFileFragment.selectedAllFile(((ButtonCheck) findViewById(R.id.edit_select)).getBtnValue() == 0);
            return true;

        } else if (id == R.id.edit_share) {
            ToastUtils.showLong(this, FunSDK.TS("NO_Support_Share"));

        } else if (id == R.id.edit_download) {
            // Starts downloads of the selected files, then opens the download task list.
            mFileFragment.downloadFiles();
            startActivity(new Intent(this, DownloadTaskActivity.class));
            ((ButtonCheck) findViewById(R.id.edit_select)).setBtnValue(0);

        } else if (id == R.id.edit_delete) {
            // Deleting with nothing selected only shows a toast.
            if (!mFileFragment.isEmptySelect()) {
                outDeleteFileDialog();
            } else {
                ToastUtils.showShort(this, R.string.alarm_object_can_be_deleted);
            }

        } else if (id == R.id.playback_scale || id == R.id.playback_scale_scr || id == R.id.bc_playback_scale || id == R.id.bc_playback_scale_scr) {
            // Same display-mode flip as the full-screen title's scale text.
            int selectParam = 0;
            if (SPUtil.getInstance(CloudPlayBackActivity.this).getSettingParam("full_screen_display_mode", 0) == 0) {
                selectParam = 1;
                mTvTitleFullScale.setText(FunSDK.TS("TR_Full_Screen_Display"));
                mBcScale.setBtnValue(1);
                mBcScaleScr.setBtnValue(1);
                mBcScale2.setBtnValue(1);
                mBcScaleScr2.setBtnValue(1);
            } else {
                selectParam = 0;
                mTvTitleFullScale.setText(FunSDK.TS("TR_Adaptation_Display"));
                mBcScale.setBtnValue(0);
                mBcScaleScr.setBtnValue(0);
                mBcScale2.setBtnValue(0);
                mBcScaleScr2.setBtnValue(0);
            }
            SPUtil.getInstance(CloudPlayBackActivity.this).setSettingParam("full_screen_display_mode", selectParam);
            dealWithVideoScale();
        } else if (id == R.id.playback_download_scr) {
            // The download button toggles the edit menu; opening it enters mode 1 with only the
            // current file selected, closing it returns to mode 0.
            boolean showState = GetViewVisibility(R.id.playback_bottom_menu) != View.VISIBLE;

            showFileMenu(showState);
            if (showState) {//表明点击了下载
                // 1: download mode
                mFileFragment.changeMode(1);
                mFileFragment.selectedAllFile(false);//进入一次点击的时候是全不选的
                mFileFragment.selectCurrentFile();
            } else {//表示已经不能点了，变为播放了
                mFileFragment.changeMode(0);
                mFileFragment.selectedAllFile(false);
            }
            ((ButtonCheck) findViewById(R.id.edit_select)).setBtnValue(0);
        }

        return false;
    }


    private boolean changeAudio() {
        // Voice can only be toggled while the player reports state 0; otherwise a toast is shown
        // and false is returned.
        int state = mRecordPlayer.getPlayState();
        // 0: playing
        if (state != 0) {
            ToastUtils.showShort(this, getString(R.string.player_video_operate_need_started));
            return false;
        }
        boolean voice = mRecordPlayer.isVoice();
        if (voice) {
            mRecordPlayer.closeVoice();
        } else {
            mRecordPlayer.openVoice();
        }
        return true;
    }

    private void fullScreen() {
        // Only requests the opposite orientation; onConfigurationChanged then calls setFullScreen
        // or quitFullScreen.
        if (isFullScreen) {
            mScreenOrientationManager.portraitScreen(this, true);
        } else {
            mScreenOrientationManager.landscapeScreen(this, true);
        }
    }

    // 设置全屏显示
    private void setFullScreen() {
        // 隐藏除视频之外的控件
        if (popup != null) {
            // An open calendar popup is dismissed and dropped before full screen, so its dismiss
            // handler runs first.
            popup.onDismiss();
            popup = null;
        }
        // The full-screen control bar joins the auto-hide group and the portrait right panel
        // leaves it.
        mViewHideManager.addView(mFullLayout, R.anim.bottom_in, R.anim.bottom_out);
        mViewHideManager.removeView(findViewById(R.id.ll_right_fun));
        mViewHideManager.show();

        // The video frame fills the parent; dealWithVideoScale then sizes the video inside it.
        mWndLP.height = ViewGroup.LayoutParams.FILL_PARENT;
        mWndLP.width = ViewGroup.LayoutParams.FILL_PARENT;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        isFullScreen = true;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);

        mSwitchFishEyeView.setLayoutParams(layoutParams);
        mXtbTitle.setVisibility(View.GONE);
        mXtbTitleFull.setVisibility(View.VISIBLE);
        mViewHideManager.addView(mXtbTitleFull, R.anim.top_in, R.anim.top_out);
        dealWithVideoScale();
        // Simulates a cancel click to leave edit/download mode, since its menu is not part of the
        // full-screen layout.
        onButtonClick((ButtonCheck) findViewById(R.id.edit_cancle), false);
        SetViewVisibility(R.id.ll_right_fun, View.GONE);
        findViewById(R.id.bottom_rl).setVisibility(View.GONE);
    }

    //竖屏模式为视频默认大小;
    private void quitFullScreen() {
        // Mirrors setFullScreen: overlays hidden first, then the full-screen bar swapped back for
        // the right panel.
        mViewHideManager.hide();
        mViewHideManager.removeView(mFullLayout);
        mViewHideManager.addView(findViewById(R.id.ll_right_fun), R.anim.top_in, R.anim.top_out);
        mViewHideManager.show();

        // Height is recomputed from the current ratio, e.g. 1080 / (4/3) = 810 px;
        // dealWithVideoScale may change it again for two lenses.
        mWndLP.height = (int) (mScreenWidth / mWndScale);
        mWndLP.width = mScreenWidth;
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        // Clears the full-screen flag by masking it out of the window flags.
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attr);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        isFullScreen = false;
        // Fish-eye switch returns to its portrait spot at bottom-left, 40 dp up.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM);

        layoutParams.setMargins(0, 0, 0, XUtils.dp2px(this, 40));
        mSwitchFishEyeView.setLayoutParams(layoutParams);

        mXtbTitle.setVisibility(View.VISIBLE);
        mXtbTitleFull.setVisibility(View.GONE);
        mViewHideManager.removeView(mXtbTitleFull);
        dealWithVideoScale();
        SetViewVisibility(R.id.ll_right_fun, View.VISIBLE);
        findViewById(R.id.bottom_rl).setVisibility(View.VISIBLE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onState(String szDevID, int index1, int index2, int stateType) {
        // play state 0: playing, 1: paused
        if (mRecordPlayer.getPlayState() == 0) {
            // State 0: both stop buttons show playing, the matching fish-eye VR panel appears, and
            // voice buttons resync except on state types 9 and 10.
            mBcStop.setBtnValue(1);
            mBcStopScr.setBtnValue(1);
            if (mRecordPlayer.isFishSW360()) {
                mSwitchFishEyeView.show360VR();
            } else if (mRecordPlayer.isFishSW180()) {
                mSwitchFishEyeView.show180VR();
            }
            // 9 / 10: slow / fast play ended
            if (stateType != 9 && stateType != 10) {
                mBcAudioScr.setBtnValue(mRecordPlayer.isVoice() ? 1 : 0);
                mBcAudio.setBtnValue(mRecordPlayer.isVoice() ? 1 : 0);
            }
        } else {
            // Any other state stops the recording rings and clears the player's recording flag.
            mBcStop.setBtnValue(0);
            mBcStopScr.setBtnValue(0);

            mBcMontage.onStop();
            mBcMontageScr.onStop();
            mRecordPlayer.setRecording(false);
            int ps = mRecordPlayer.getPlayState();
            // Speed resets to normal unless the state is 1, so a paused video keeps the chosen
            // speed.
            if (ps != 1) {
                mRecordPlayer.setPlaySpeed(0);
                mChangePlaySpeedTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPlayEnd() {
        // Cleared on the first end and not read elsewhere in this class.
        if (isFirstPlayEnd) {
            isFirstPlayEnd = false;
        }
        // The first end stores the time; an end at least 60 000 ms later clears it back to -1.
        if (playEndTimeDelayPlay == -1) {
            playEndTimeDelayPlay = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - playEndTimeDelayPlay >= 60 * 1000) {
            playEndTimeDelayPlay = -1;
        }
        ToastUtils.showShort(this, FunSDK.TS("Play_completed_restart"));
        mSwitchFishEyeView.hidden360VR();
        mSwitchFishEyeView.hidden180VR();

        // The player is destroyed, then after one second the speed panel hides and playback
        // restarts from second 0 of the day.
        mRecordPlayer.destroy();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                llPlaySpeed.setVisibility(View.GONE);
                seekToTime(0);
            }
        }, 1000);
    }

    // 查询之后的反馈
    @Override
    public void searchResult(Object result, boolean isLast) {
        // Both fragments are cleared before new data; a null result means the day has no
        // recordings.
        mTimeFragment.clearData();//清除之前的数据
        mFileFragment.onClearData();
        if (result == null) {//如果没有查到视频信息
            mSwitchFishEyeView.hidden180VR();
            mSwitchFishEyeView.hidden360VR();
            //销毁播放器
            mRecordPlayer.destroy();
            //移除surface
            mRecordPlayer.removeSurfaceView();
            //判断是否双镜头
            if (LocalDataManager.getInstance().isTwoLensViewByPid(LocalDataManager.getInstance().getDevInfo(mDevId).getParentPid())) {
                mTimeFragment.setShow(mIsShowMore);
                mFileFragment.setSupportShowTop(true);
            } else {
                mTimeFragment.setShow(true);
            }

            // With no records the time bar gets the model's empty-day data and the file list its
            // no-record view; the surface, seek bar and full-screen button hide.
            mTimeFragment.setData(mCalender, mTimeFragment.getmModel().getDataNoRecord());
            mTimeFragment.resetTime();
            mFileFragment.onClearData();
            mFileFragment.setShow(true);
            mFileFragment.noRecordFile();
            mViewHideManager.hide();
            mSurface.setVisibility(View.GONE);
            mPlayBackSb.setVisibility(View.GONE);
            mBcFull2.setVisibility(View.GONE);
            MyToast.makeTextLong(this, getString(R.string.sdk_video_not_found), true);
            hideLoadingDialog();
            mScreenOrientationManager.portraitScreen(this, false);
        } else {
            // A non-null result is the per-day record map the time bar draws.
            mTimeFragment.setData(mCalender, (char[][]) result);
            if (LocalDataManager.getInstance().isTwoLensViewByPid(LocalDataManager.getInstance().getDevInfo(mDevId).getParentPid())) {
                mTimeFragment.setShow(mIsShowMore);
                mFileFragment.setSupportShowTop(true);
            } else {
                mTimeFragment.setShow(true);
            }
            mSurface.setVisibility(View.VISIBLE);
            mPlayBackSb.setVisibility(View.VISIBLE);
            mBcFull2.setVisibility(View.VISIBLE);
            CloudMediaFilesBean cloudMediaFiles = mRecordPlayer.getCloudMediaFiles();
            // The file list is built from the cloud media files the player now holds; isLast is
            // passed through.
            mFileFragment.setData(cloudMediaFiles.cloudMediaInfoToH264FileData(), isLast);
            mFileFragment.setShow(true);

            SPUtil.getInstance(this).isFirstTimeUsePlayBack();

            // The fish-eye switch is configured for this device and channel once files exist.
            mSwitchFishEyeView.setFishShow(mDevId, mChnId);

            hideLoadingDialog();//取消加载框
            // Only on the first search after an intent with a start time; seekToTime adds the
            // hour, minute and second total to the day's midnight time.
            if (mHasInitTimes) {
                seekToTime((int) TimeUtils.getLongTimes(mCalender.get(Calendar.HOUR_OF_DAY),
                        mCalender.get(Calendar.MINUTE),
                        mCalender.get(Calendar.SECOND)));
            }

            mScreenOrientationManager.portraitScreen(this, true);
        }
    }

    @Override
    public boolean isSortFileShow() {
        // Always true: the file list's sort control is always shown.
        return true;
    }

    @Override
    public boolean isSeekToFirstPlay() {
        return mIsSeekToFirstPlay;
    }

    @Override
    public boolean isSeekToLastPlay() {
        // One-shot: returns true at most once, then false on every later call.
        if (mIsSeekToLastPlay) {
            mIsSeekToLastPlay = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean isUnNormalPlay() {
        // Any speed other than 0 counts as unusual play.
        return mRecordPlayer.getPlaySpeed() != 0;
    }

    @Override
    public void onPlayInfo(String[] infos, String[] times) {
        // Updates only while the time bar allows scrolling and three time parts are present; the
        // seconds part is cut to its first two characters.
        if (mTimeFragment.isScroll() && times.length >= 3) {
            //更新时间轴进度
            mTimeFragment.updateTime(times);
            //更新下面的文件类型布片的进度条
            mFileFragment.onUpdateTime(times);
            H264_DVR_FILE_DATA curData = mFileFragment.getCurPlayFileData();

            if (curData != null) {
                //获得当前播放时间
                mCutPlayTimes = (int) TimeUtils.getLongTimes(times[0], times[1], times[2].substring(0, 2));
                //取出云片段的开始和结束时间
                long stTime = curData.getLongStartTime();
                long endTime = curData.getLongEndTime24Hours();
                // The guard skips zero-length files and avoids dividing by zero; a file from 36000
                // s to 36600 s playing at 36300 s gives (300 × 100) / 600 = 50%.
                if (endTime > stTime) {
                    //拿当前播放时间和片段的开始时间单位都是s,然后乘100,也就是意味着比较百分比
                    int percentage = (int) ((mCutPlayTimes - stTime) * 100 / (endTime - stTime));
                    //更新播放进度
                    if (!isSeekTouchPlayProgress) {
                        mPlayBackSb.setProgress((percentage));
                    }
                }
            }
        }
    }

    @Override
    public void onSeekToTime(Class<?> nowClazz, int seekTime) {//当用户选择了自己想要的时间段
        // A seek from the file list resets the progress bar and moves the time bar; a seek from
        // the time bar moves the file list.
        seekToTime(seekTime);
        if (nowClazz == mFileFragment.getClass()) {
            mPlayBackSb.setProgress(0);
            mTimeFragment.updateTime(seekTime);
        } else {
            mFileFragment.onUpdateTime(seekTime);
        }
    }

    private void seekToTime(int seekTime) {
        // Scrolling is re-enabled so onPlayInfo updates resume after a seek.
        mTimeFragment.setScroll(true);
        // Midnight of the selected day, built with a 1-based month; the player gets that plus the
        // second of day, e.g. seekTime 3600 lands one hour after midnight.
        int day = FunSDK.ToTimeType(new int[]{mCalender.get(Calendar.YEAR), mCalender.get(Calendar.MONTH) + 1, mCalender.get(Calendar.DATE), 0, 0, 0});
        mRecordPlayer.seekToTime(seekTime, day + seekTime, null);//播放指定时间之后的视频，seektime是TimeLine里新得到的时间，daY是用户最终选择的年、月、日
        mTimeFragment.setSecond(0);
    }


    @Override
    protected void permissionResult(boolean success, Permission permission) {

    }

    @Override
    protected void permissionGranted(Permission permission) {

    }

    @Override
    protected void permissionForbidden(Permission permission) {

    }

    @Override
    protected void onResume() {
        // On return the surface is rebound and the fish-eye switch refreshed.
        mRecordPlayer.switchSurfaceView(mDevId, mChnId);
        mSwitchFishEyeView.setFishShow(mDevId, mChnId);
        mViewHideManager.show();

        // 1: paused
        if (mRecordPlayer.getPlayState() == 1) {
            resumePlayBack();
        } else {
            if (mCutPlayTimes > 0) {
                seekToTime(mCutPlayTimes);
            }
        }
        super.onResume();
        // When enabled, brightness is the system value plus 0.1, capped at 1: 200/255 ≈ 0.78 gives
        // 0.88, 250/255 ≈ 0.98 gives 1.0.
        if (SPUtil.getInstance(this).getSettingParam("is_auto_brightest", false)) {//如果设置为自定义亮度
            float mSystemBrightness = XUtils.getSystemBrightness(this) / 255.0f;
            mWinLayoutParams.screenBrightness = Math.min(mSystemBrightness + 0.1f, 1.0f);
            getWindow().setAttributes(mWinLayoutParams);
        }
    }

    public void resumePlayBack() {
        // Used by onResume and by the calendar popup's dismiss handler.
        mRecordPlayer.videoResume();
    }

    /**
     * 返回按钮响应
     */
    public void onConfirmFinish() {

        // After a deep-sleep dialog, back returns to the device home activity if it is on the
        // stack, else finishes everything but the app home, both found by class name via
        // reflection; the flag is then cleared.
        if (LocalDataManager.getInstance().isDeepSleepDialogShowed()) {
            Class<? extends android.app.Activity> viotDevHomeActivity = ReflectUtils.reflect("com.xm.monitor.mvp.view.ViotDevHomeActivity").get();
            Class<? extends android.app.Activity> home = ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get();
            if (ActivityUtils.isActivityExistsInStack(viotDevHomeActivity)) {
                ActivityUtils.finishToActivity(viotDevHomeActivity, false);
            } else {
                ActivityUtils.finishOtherActivities(home);
            }
            LocalDataManager.getInstance().setDeepSleepDialogShowed(false);
        } else {
            this.finish();
        }

    }

    public void showCalendarDlg() {
        if (isFullScreen) {
            fullScreen();
        }
        // Reset so closing the popup without picking a date resumes playback.
        mHasChangeDate = false;
        popup = new FragmentCalenderPopup(this, mCalender, GetCurDevId(), "h264", 1, 0, true);
        popup.setChnId(mChnId);
        popup.setOnCalendarListener(this);
        popup.setPopupDismissListener(() -> {
            if (!mHasChangeDate) {
                resumePlayBack();
            }
        });
        popup.onShowPopup();
        // Play state is read before the pause that follows.
        isPlaying = mRecordPlayer.getPlayState() == 0;
        mRecordPlayer.videoPause();
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Hides the notice banner; showOperateMsg schedules it 5 s after each notice.
            mShowNoticeMessageLl.setVisibility(View.GONE);
        }
    };

    private void showOperateMsg(boolean isVideo, String imgPath, String noticeTs) {
        // With a path the thumbnail shows, plus a play icon for videos; the image frame is made
        // visible in both branches.
        if (imgPath != null) {
            SetViewVisibility(R.id.fl_show_notice_img, View.VISIBLE);
            SetViewVisibility(R.id.iv_show_play_btn, isVideo ? View.VISIBLE : View.GONE);
            BitmapUtils.showImage(this, mIvShowNoticeMessage, imgPath);
        } else {
            SetViewVisibility(R.id.fl_show_notice_img, View.VISIBLE);
        }
        mNoticeMessage.setText(FunSDK.TS(noticeTs));
        mShowNoticeMessageLl.getVisibility();
        mShowNoticeMessageLl.setVisibility(View.VISIBLE);
        // Any pending hide is removed first, so each new notice gets a full 5 s.
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 5000);
    }

    public void showFileMenu() {
        // Toggles the edit menu and always pauses playback.
        findViewById(R.id.playback_bottom_menu).setVisibility((findViewById(R.id.playback_bottom_menu).getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
        mRecordPlayer.videoPause();
    }

    public void showFileMenu(boolean isShow) {
        // Sets the edit menu to the given state and always pauses playback.
        int show = isShow ? View.VISIBLE : View.GONE;
        SetViewVisibility(R.id.playback_bottom_menu, show);
        mRecordPlayer.videoPause();
    }

    private void outDeleteFileDialog() {
        // Asks for confirmation; only confirm deletes the file list's selected files.
        new DialogUtil(
                CloudPlayBackActivity.this,
                getString(R.string.common_dialog_title),
                getString(R.string.cloud_video_playback_delete),
                getString(R.string.common_cancel),
                getString(R.string.common_confirm))
                .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        mFileFragment.deleteFiles();
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
    }

    @Override
    public void onDeleteFile(boolean refresh) {
        // After a delete that needs a refresh the day is searched again and the first file is
        // played.
        if (refresh) {
            mIsSeekToFirstPlay = true;
            searchFile(0);
        }
    }

    @Override
    public void videoBufferEnd(MsgContent msgContent) {

        // Buffering done: buttons show playing, the fish-eye VR panel matches the stream, and the
        // window is resized for the stream's ratio.
        mBcStop.setBtnValue(1);
        mBcStopScr.setBtnValue(1);
        if (mRecordPlayer.isFishSW360()) {
            mSwitchFishEyeView.show360VR();
        } else if (mRecordPlayer.isFishSW180()) {
            mSwitchFishEyeView.show180VR();
        }

        dealWithVideoScale();
        // When the player shows channel time, the logo is padded down to the overlay's top and the
        // overlay down by the logo height, so the two stack instead of overlapping.
        if (mRecordPlayer != null && mRecordPlayer.isNeedShowChnTime()) {
            ViewGroup leftExtraLayout = mRecordPlayer.getLeftExtraLayout();
            if (leftExtraLayout != null) {
                leftExtraLayout.requestLayout();
                mIvRecordTypeLogo.setPadding(0, leftExtraLayout.getTop(), 0, 0);
                leftExtraLayout.setPadding(0, mIvRecordTypeLogo.getHeight(), 0, 0);
            }
        }
    }

    @Override
    public void onSpeedPlay(int speedPlay) {
        // The label value is twice the player's speed; e.g. a label value of 4 sends
        // setPlaySpeed(2). Choice 0 goes to normal, 2 steps down with FixUtils, 1 steps up.
        int playSpeed = mRecordPlayer.getPlaySpeed() * 2;
        // 0: normal, 1: fast, 2: slow
        if (speedPlay == 0) {
            playSpeed = 0;
            mChangePlaySpeedTv.setVisibility(View.GONE);
        } else if (speedPlay == 2) {
            playSpeed = FixUtils.calcuSpeed(playSpeed, Operator.MIN);
            // The label hides whenever the new value is 0.
            mChangePlaySpeedTv.setVisibility(playSpeed == 0 ? View.GONE : View.VISIBLE);
            mChangePlaySpeedTv.setText(playSpeed + "x" + getString(R.string.cloud_video_playback_speed_slow_play));
        } else if (speedPlay == 1) {
            playSpeed = FixUtils.calcuSpeed(playSpeed, Operator.ADD);
            mChangePlaySpeedTv.setVisibility(playSpeed == 0 ? View.GONE : View.VISIBLE);
            mChangePlaySpeedTv.setText(playSpeed + "x" + getString(R.string.cloud_video_playback_speed_fast_play));
        }
        //根据倍速更新播放速度
        mRecordPlayer.setPlaySpeed(playSpeed / 2);
    }

    @Override
    public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
        super.onProgressChanged(s, progress, fromUser);
        // Every change is kept, user-driven or not, for onStopTrackingTouch.
        mFileSeekProgress = progress;
        if (fromUser) {
            H264_DVR_FILE_DATA curData = mFileFragment.getCurPlayFileData();
            if (curData != null) {
                // Progress maps into the current file: 25% of a 36000–36600 s file is 150 s, so
                // the bubble shows 36150 s formatted.
                int seekTo = (int) (progress * (curData.getLongEndTime24Hours() - curData.getLongStartTime())) / 100;
                ((BubbleSeekBar) s).moveIndicator(TimeUtils.formatTimesV3((int) curData.getLongStartTime() + seekTo));
            }
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Dragging stops onPlayInfo updates, shows the bubble, and keeps overlays visible with
        // auto-hide off.
        this.isSeekTouchPlayProgress = true;
        if (seekBar.getId() == R.id.playback_progress_sb) {
            ((BubbleSeekBar) seekBar).showIndicator(0);//拖动整个进度条
            mViewHideManager.setAutoHide(false);
            mViewHideManager.show();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Release seeks to the same mapped time as the bubble, e.g. 25% of 36000–36600 s seeks to
        // 36150; auto-hide returns only if a file is playing.
        isSeekTouchPlayProgress = false;
        if (seekBar.getId() == R.id.playback_progress_sb) {
            H264_DVR_FILE_DATA curData = mFileFragment.getCurPlayFileData();
            if (curData != null) {
                long endTime = curData.getLongEndTime24Hours();
                long startTime = curData.getLongStartTime();
                seekToTime((int) ((mFileSeekProgress * (endTime - startTime) / 100) + curData.getLongStartTime()));
                mViewHideManager.setAutoHide(true);
                mViewHideManager.show();
                ((BubbleSeekBar) seekBar).hideIndicator();
            }
        }
    }

    @Override
    public void onHide() {
        try {
            // Hidden overlays get a small point thumb with no padding; the fish-eye switch is
            // moved up by normal_padding, as in onShow.
            isPlayBackSbShow = false;
            Drawable thumbDrawable = ContextCompat.getDrawable(this, R.drawable.point);
            mPlayBackSb.setThumb(thumbDrawable);
            mPlayBackSb.setPadding(0, 0, 0, 0);
            offsetSwichFish(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onShow() {
        try {
            // Shown overlays get the full thumb and side padding of normal_padding.
            isPlayBackSbShow = true;
            Drawable thumbDrawable = ContextCompat.getDrawable(this, R.drawable.seek_thumb1);
            mPlayBackSb.setThumb(thumbDrawable);
            mPlayBackSb.setPadding(((int) getResources().getDimension(R.dimen.normal_padding)), 0, ((int) getResources().getDimension(R.dimen.normal_padding)), 0);
            offsetSwichFish(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void offsetSwichFish(boolean isShow) {
        // true moves the switch up by normal_padding over 100 ms, false moves it back to 0.
        if (mSwitchFishEyeView != null) {
            if (isShow) {
                mSwitchFishEyeView.animate().translationY(-getResources().getDimension(R.dimen.normal_padding)).setDuration(100).start();
            } else {
                mSwitchFishEyeView.animate().translationY(0).setDuration(100).start();
            }
        }
    }

    @Override
    public void onLive(boolean bLive) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On press, a box that is the only checked one refuses the touch: a toast shows and true
        // consumes the event, so the check never flips; e.g. regular checked, alarm unchecked,
        // press regular.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //如果点击的是定时录像
            switch (v.getId()) {
                case R.id.record_regular:
                    if ((mRecordRegular.isChecked() & mRecordAlarm.isChecked()) || !mRecordRegular.isChecked()) {

                    } else {
                        ToastUtils.showShort(this, FunSDK.TS("Cancel_Tip"));
                        return true;
                    }
                    break;
                case R.id.record_alarm://如果点击的是联合录像
                    if ((mRecordRegular.isChecked() & mRecordAlarm.isChecked()) || !mRecordAlarm.isChecked()) {

                    } else {
                        ToastUtils.showShort(this, FunSDK.TS("Cancel_Tip"));
                        return true;
                    }
                    break;
            }
        }
        return false;
    }


    @Override
    public void onMediaSave(int type, String path, int errorId) {
        // The capture dialog hides in every case; the banner shows only for a non-empty path and
        // type ≥ 0, with flag 1 for picture sharing.
        hideLoadingDialog();
        mSharePath = path;
        if (StringUtils.isNotEmpty(path) && type >= 0) {
            showOperateMsg(false, mSharePath, "snapshot_notice");
            flag = 1;
        }
    }

    @Override
    protected void onPause() {
        // Paused when leaving the screen; onResume resumes it.
        mRecordPlayer.videoPause();
        super.onPause();
    }

    /**
     * The portrait title's right icon opens the calendar.
     */
    XTitleBar.OnRightClickListener mDataPickClick = new XTitleBar.OnRightClickListener() {//日历点击事件
        @Override
        public void onRightClick() {
            showCalendarDlg();
        }
    };

    @Override
    public void searchError(Message msg, MsgContent msgContent) {
        // The loading dialog is hidden and the SDK error shown from the message's what, arg1 and
        // text.
        mIsFirstSearch = false;
        hideLoadingDialog();
        ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //如果是低功耗设备，移除监控超时队列
        if (mDevId != null && LocalDataManager.getInstance().getDevInfo(mDevId) != null && LocalDataManager.getInstance().isLowPowerDev(mDevId)) {
            IDRManager.removeFromSleepQueue(this, mDevId);
        }
    }

    @Override
    protected void onStop() {
        // Brightness -1 hands control back to the system; the player is stopped and the IDR
        // manager told to stop.
        mWinLayoutParams.screenBrightness = -1f;
        getWindow().setAttributes(mWinLayoutParams);
        mRecordPlayer.stop();
        if (mIdrManager != null) {
            mIdrManager.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Resetting the position stops any later resume seek; removing all handler callbacks drops
        // a pending restart or banner hide.
        mCutPlayTimes = 0;
        mRecordPlayer.destroy();
        mHandler.removeCallbacksAndMessages(null);
        if (mScreenOrientationManager != null) {
            mScreenOrientationManager.release(this);
        }
        if (mIdrManager != null) {
            mIdrManager.clear();
        }
        super.onDestroy();
    }

    @Override
    public boolean onDate(int state, Date date, String devSn, int chl) {
        // The calendar may also switch channel, so the fragment and player take the new channel
        // before searching.
        mChnId = chl;
        mFileFragment.setChnId(mChnId);
        mRecordPlayer.stop();
        mRecordPlayer.setChnId(mChnId);
        // java.util.Date counts years from 1900 and months from 0, matching Calendar; the time of
        // day in mCalender is kept.
        mCalender.set(date.getYear() + 1900, date.getMonth(), date.getDate());// 选择日期回调

        // Search uses the checked record types; the touch guard keeps at least one box checked.
        if (mRecordAlarm.isChecked() && mRecordRegular.isChecked()) {
            searchFileByType(0, 67108863);
        } else if (mRecordAlarm.isChecked()) {
            searchFileByType(0, 0, 12, 8, 18);
        } else if (mRecordRegular.isChecked()) {
            searchFileByType(0, 17, 7);
        }
        // The new day starts from its first file, ignores the intent time, and the popup will not
        // resume the old playback.
        mIsSeekToFirstPlay = true;
        mHasInitTimes = false;
        mHasChangeDate = true;

        SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfo(devSn);
        if (devInfo != null) {
            if (Define.isNVR(devInfo.st_7_nType) || Define.isMultiChn(CloudPlayBackActivity.this, devInfo.getSN())) {
                mXtbTitle.setTip(FunSDK.TS("TR_CHANNEL") + (mChnId + 1));
                mXtbTitleFull.setTip(FunSDK.TS("TR_CHANNEL") + (mChnId + 1));
            }
        }
        // An open edit menu has its selection cleared for the new day.
        if (GetViewVisibility(R.id.playback_bottom_menu) == View.VISIBLE) {
            mFileFragment.selectedAllFile(false);
            ((ButtonCheck) findViewById(R.id.edit_select)).setBtnValue(0);
        }
        return true;
    }

    private void searchFile(int vid) {// 点击日历选择日，搜索该日的所有录像
        // Registers the right panel and record logo for auto-hide, shows them, then searches the
        // calendar's day with a 1-based month.
        mViewHideManager.addView(findViewById(R.id.ll_right_fun), R.anim.top_in, R.anim.top_out);
        mViewHideManager.addView(mIvRecordTypeLogo, R.anim.top_in, R.anim.top_out);
        mViewHideManager.setAutoHide(true);
        mViewHideManager.setShowTimes(5);
        mViewHideManager.show();
        showLoadingDialogWithContent(FunSDK.TS("Searching"));
        mYear = mCalender.get(Calendar.YEAR);
        mMonth = mCalender.get(Calendar.MONTH);
        mDay = mCalender.get(Calendar.DATE);
        mHour = mCalender.get(Calendar.HOUR);
        mMinute = mCalender.get(Calendar.MINUTE);
        mSecond = mCalender.get(Calendar.SECOND);
        mRecordPlayer.searchFileByTime(new int[]{mYear, mMonth + 1, mDay});
    }

    private void searchOtherDay() {
        // Looks up which days of the month have records and moves to the latest one.
        CalendarMonthManager calendarMonthManager = new CalendarMonthManager(mDevId, mChnId);//搜索其它时段的视频
        calendarMonthManager.setOnGetCalendarMothListener(new CalendarMonthManager.OnGetCalendarMothListener() {
            @Override
            public void onGetCalendarResult(boolean isSuccessful, OPSCalendarMonth opsCalendarMonth) {
                // Failure, no result or an empty map clears everything to the no-record state.
                if (!isSuccessful || opsCalendarMonth == null || opsCalendarMonth.getRecordMap().size() <= 0) {//如果没有成功
                    mSwitchFishEyeView.hidden180VR();
                    mSwitchFishEyeView.hidden360VR();
                    //销毁播放器
                    mRecordPlayer.destroy();
                    mTimeFragment.setShow(true);
                    mTimeFragment.setData(mCalender, mTimeFragment.getmModel().getDataNoRecord());
                    mTimeFragment.resetTime();
                    mFileFragment.onClearData();
                    mFileFragment.setShow(true);
                    mFileFragment.noRecordFile();
                    MyToast.makeTextLong(CloudPlayBackActivity.this, FunSDK.TS("Video_Not_Found"), true);
                    hideLoadingDialog();
                    mPlayBackSb.setVisibility(View.GONE);
                } else {
                    // find the last day of the month that has records
                    int lastDay = 31;
                    for (; lastDay > 0; lastDay--) {
                        if (lastDay > 9) {
                            if (opsCalendarMonth.getRecordMap().containsKey(String.valueOf(opsCalendarMonth.getYear()) + (opsCalendarMonth.getMonth() > 9 ? opsCalendarMonth.getMonth() : "0" + opsCalendarMonth.getMonth()) + lastDay)) {
                                break;
                            }
                        } else {
                            if (opsCalendarMonth.getRecordMap().containsKey(String.valueOf(opsCalendarMonth.getYear()) + (opsCalendarMonth.getMonth() > 9 ? opsCalendarMonth.getMonth() : "0" + opsCalendarMonth.getMonth()) + "0" + lastDay)) {
                                break;
                            }
                        }
                    }
                    // No day found leaves 0, which becomes day 1.
                    if (lastDay <= 0) {
                        lastDay = 1;
                    }
                    // The month from the lookup is 1-based, so 1 is subtracted for Calendar; the
                    // first file of that day is then searched and played.
                    mCalender.set(opsCalendarMonth.getYear(), opsCalendarMonth.getMonth() - 1, lastDay);
                    mIsSeekToFirstPlay = true;
                    searchFile(0);
                }
            }
        });
        showLoadingDialog();
        calendarMonthManager.getCalendarMonth(mCalender, 1, 0);
        // Cleared so the new search does not also jump to the last file.
        mIsSeekToLastPlay = false;
    }
}
