/*
 * Drives a screen for playing back one device channel's cloud-stored recordings for one day,
 * keeping a time-bar fragment, a file-list fragment and a percentage seek bar in step with a
 * single CloudRecordPlayer. MyOnCreate builds the views, reads the date, device and channel from
 * the intent, creates the player and the fish-eye switcher, wires every listener and then searches
 * the chosen day. searchResult fills both fragments and, when the intent named a specific second,
 * seeks there. The player reports its position back through onPlayInfo, which updates the
 * fragments and turns the current time into a 0 to 100 seek-bar value. Seeks from the fragments,
 * the seek bar, resume and end of play all go through seekToTime, in seconds since midnight of the
 * calendar day. Snapshots, clip recording, audio, speed, full-screen layout and the file edit menu
 * are handled through shared button, touch and gesture callbacks, and the lifecycle methods pause,
 * resume, stop and destroy the player.
 */
package com.sydevia.activity.playback;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.FixUtils;
import com.jf.arms.utils.Operator;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.cloudmedia.CloudMediaFilesBean;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.lib.sdk.struct.SDBDeviceInfo;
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
import com.ui.media.VideoWndCtrl;
import com.xm.csee.R;
import com.sydevia.dialog.CalendarDlg;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.manager.ScreenOrientationManager;
import com.sydevia.media.playback.CloudRecordPlayer;
import com.sydevia.media.playback.SearchFile;
import com.sydevia.utils.BitmapUtils;
import com.sydevia.utils.Define;
import com.sydevia.utils.MyToast;
import com.sydevia.utils.ShareToPlatform;
import com.sydevia.widget.PlayBackGuideHover;
import com.sydevia.widget.RingProgressView;
import com.sydevia.widget.SwitchFishEyeView;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnNetPlayBackListener;
import com.sydevia.xinterface.OnPlayInfoListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.PermissionResultListener;
import com.sydevia.xinterface.VideoBufferEndListener;
import com.sydevia.xinterface.VideoPlayEndListener;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * The activity implements every listener itself, so the player, both fragments, the buttons, the
 * check boxes, the seek bar and the calendar dialog all report into this one object and share its
 * fields.
 */
public class CloudPlayBackPortraitActivity extends BasePermissionActivity implements
        SearchFile.OnSearchResultListener,
        OnNetPlayBackListener,
        OnPlayInfoListener,
        ButtonCheck.OnButtonClickListener,
        CompoundButton.OnCheckedChangeListener,
        OnPlayStateListener,
        VideoWndCtrl.OnViewSimpleGestureListener,
        CalendarDlg.OnCalendarListener,
        VideoBufferEndListener,
        SquareProgressBar.OnSpeedPlayBtnClickListener,
        VideoPlayEndListener,
        OnMediaFileOperationListener,
        AutoHideManager.OnAutoHideListener {

    private boolean isFullScreen = false;
    /**
     * Path of the last saved snapshot or recorded clip, set by onMediaSave and montage and read
     * when the notice banner is tapped to share.
     */
    private String mSharePath;
    public CloudRecordPlayer mRecordPlayer;
    private SwitchFishEyeView mSwitchFishEyeView;
    private Calendar mCalender;
    /**
     * Both units are passed to the time fragment's changeInterval; the existing inline comments
     * treat them as 10 minutes and 1 hour.
     */
    private static final int MIN_UNIT = 10;
    private static final int HRS_UNIT = 60;
    /**
     * True after the first interval tap, and it selects MIN_UNIT rather than HRS_UNIT, both in
     * OnClicked and when leaving full screen.
     */
    private boolean isHrs;
    /**
     * Tells the notice-banner tap what mSharePath holds: 1 after a snapshot is saved
     * (onMediaSave), 2 after a clip is saved (montage); any other value shares nothing.
     */
    private int flag = 0;
    public boolean isPlaying;
    private int mChnId;
    private String mDevId;
    private int mYear, mMonth, mDay, mHour, mMinute, mSecond;
    private XTitleBar mXtbTitle;
    public Handler mHandler = new Handler();
    /**
     * When true, searchResult seeks to the calendar's hour, minute and second after filling the
     * lists; set from the intent's "sec" extra and cleared whenever a new date is picked.
     */
    private boolean mHasInitTimes = false;
    private long playEndTimeDelayPlay = -1;//播放结束后延迟播放的时间戳
    private boolean mIsSeekToLastPlay = true;// 是否选中最后一段录像时间
    private boolean mIsSeekToFirstPlay = false;//是否选中第一段录像时间
    private PlayBackByTimeFragment mTimeFragment;
    private PlayBackByFileFragment mFileFragment;
    private FragmentManager mFragmentManager;
    /**
     * Last playback position in seconds since midnight, derived in onPlayInfo; onResume seeks back
     * to it when the player is not in state 1, and onDestroy clears it.
     */
    private int mCutPlayTimes = 0;
    private TextView mChangePlaySpeedTv;
    private AutoHideManager mViewHideManager;
    /**
     * Window height captured before entering full screen so quitFullScreen can restore it;
     * dealWithVideoScale divides by it, so it is filled in videoBufferEnd when still zero.
     */
    private int originalVideoHeight;
    private LinearLayout llPlaySpeed;
    private ScreenOrientationManager mScreenOrientationManager;
    private float mWndScale;
    private ViewGroup.LayoutParams mWndLP;

    private boolean isPlayBackSbShow = false;
    private LinearLayout mToolbar;
    private ButtonCheck mBcAudio, mBcAudioScr, mBcSnapshot, mBcSnapshotScr, mBcStop, mBcStopScr, mBcFull, mBcFullScr;
    private RingProgressView mBcMontage, mBcMontageScr;
    private RelativeLayout mSurface;
    private FrameLayout mWndLayout;
    private ImageView mIvRecordTypeLogo;
    private CheckBox mRecordRegular;
    private CheckBox mRecordAlarm;
    private TextView mNoticeMessage;
    private ImageView mIvShowNoticeMessage;
    private CheckBox mSmartPlaySwitch;
    private LinearLayout mFullLayout;
    private LinearLayout mBottomLayout;
    private LinearLayout mShowNoticeMessageLl;
    private ImageView mIvInterval;
    private boolean isOrderPlayback;
    /**
     * Set by onDate so that dismissing the calendar dialog after picking a date does not resume
     * the old, already stopped playback.
     */
    private boolean mHasChangeDate = false;
    private SeekBar mPlayBackSb;

    /**
     * Latest seek-bar progress (0 to 100), stored on every change so onStopTrackingTouch can turn
     * it into a time.
     */
    private int mFileSeekProgress;

    /**
     * Title-bar right icon opens the date picker.
     */
    XTitleBar.OnRightClickListener mDataPickClick = new XTitleBar.OnRightClickListener() {
        @Override
        public void onRightClick() {
            showCalendarDlg();
        }
    };

    /**
     * The init order matters: initView fetches the fragments and views that initData fills,
     * initPlayer needs mSurface, mDevId and mChnId from those two, initFishLayout needs the player
     * and mWndLayout, and initListener needs all of them before the first search starts.
     */
    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_remote_playback_portrait);
        mCalender = Calendar.getInstance();

        initView();
        initData();
        initPlayer();
        initFishLayout();
        initListener();
        searchFile(0);
    }

    /**
     * Adds the fish-eye view switcher on top of the video window, anchored bottom-left in
     * portrait; setFullScreen and quitFullScreen later swap its gravity.
     */
    private void initFishLayout() {
        //初始化鱼眼布局
        FrameLayout.LayoutParams fishLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM);
        mSwitchFishEyeView = new SwitchFishEyeView(getApplication(), mRecordPlayer);
        mSwitchFishEyeView.setLayoutParams(fishLp);
        mWndLayout.addView(mSwitchFishEyeView);
    }

    private void initListener() {
        // The back arrow leaves full screen first if it is active and only otherwise finishes the
        // screen through the same path as the back key.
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
        mXtbTitle.setRightIvClick(mDataPickClick);
        // Only the stop callback does anything: after the time bar has been dragged and the seek
        // sent, the file fragment hides its thumbnail.
        mTimeFragment.setOnTimeSeekBarListener(new PlayBackByTimeFragment.OnTimeSeekBarListener() {
            @Override
            public void onStartChanged() {
            }
            @Override
            public void onChanged(int progress) {
            }
            @Override
            public void onStopChanged() {
                //回放seek定位反馈，隐藏缩略图
                mFileFragment.hideThumbByTime();
            }
        });
        // One listener instance (this) serves both button families: ButtonCheck views go to
        // onButtonClick, plain click listeners go to OnClicked, and the check boxes route through
        // both onTouch and onCheckedChanged.
        mPlayBackSb.setOnSeekBarChangeListener(this);
        mBcFullScr.setOnButtonClick(this);
        mBcMontageScr.setOnClickListener(this);
        mBcStopScr.setOnButtonClick(this);
        mBcSnapshotScr.setOnButtonClick(this);
        mBcAudioScr.setOnButtonClick(this);
        mBcFull.setOnButtonClick(this);
        mBcMontage.setOnClickListener(this);
        mBcStop.setOnButtonClick(this);
        mBcSnapshot.setOnButtonClick(this);
        mShowNoticeMessageLl.setOnClickListener(this);
        mBcAudio.setOnButtonClick(this);
        mFileFragment.setOnPlayBackListener(this);
        mFileFragment.setOnSpeedPlayBtnClickListener(this);
        mFileFragment.setOnMediaFileOperationListener(this);
        mTimeFragment.setOnPlayBackListener(this);
        mRecordAlarm.setOnTouchListener(this);
        mRecordAlarm.setOnCheckedChangeListener(this);
        mRecordRegular.setOnTouchListener(this);
        mRecordRegular.setOnCheckedChangeListener(this);
        mSmartPlaySwitch.setOnClickListener(this);
        mIvInterval.setOnClickListener(this);

        mViewHideManager.setOnAutoHideListener(this);
        ((ButtonCheck) findViewById(R.id.edit_download)).setOnButtonClick(this);
        ((ButtonCheck) findViewById(R.id.edit_cancle)).setOnButtonClick(this);
        ((ButtonCheck) findViewById(R.id.edit_share)).setOnButtonClick(this);
        ((ButtonCheck) findViewById(R.id.edit_select)).setOnButtonClick(this);
        ((ButtonCheck) findViewById(R.id.edit_delete)).setOnButtonClick(this);
        // Each time the recording ring redraws, its elapsed cut count is pushed to the player as
        // the recording time.
        mBcMontage.setOnUpdateViewListener(new RingProgressView.OnUpdateViewListener() {
            @Override
            public void onUpdateView() {
                mRecordPlayer.setRecordingTime(mBcMontage.getCutTimes());
            }
        });
    }

    private void initPlayer() {
        // The player starts with a media-files bean built from the current calendar, so it must be
        // created after initData has applied the intent's date.
        mRecordPlayer = new CloudRecordPlayer(this, 1, mSurface, new CloudMediaFilesBean(mCalender), mDevId, false);
        mRecordPlayer.setOnSearchResultListener(this);
        mRecordPlayer.setOnPlayInfoListener(this);
        mRecordPlayer.setOnPlayStateListener(this);
        mRecordPlayer.setOnViewSimpleGestureListener(this);
        mRecordPlayer.setVideoBufferEndListener(this);
        mRecordPlayer.setPlayEndListener(this);
        mRecordPlayer.setMediaSaveListener(this);
        mRecordPlayer.setChnId(mChnId);
    }

    /**
     * Looks up all views and both fragments; mWndLP is kept as the live layout params object that
     * full-screen switching edits later.
     */
    private void initView() {
        mViewHideManager = new AutoHideManager();

        mFragmentManager = getSupportFragmentManager();
        mFileFragment = (PlayBackByFileFragment) mFragmentManager.findFragmentById(R.id.record_by_file_fragment);
        mTimeFragment = (PlayBackByTimeFragment) mFragmentManager.findFragmentById(R.id.record_by_time_fragment);
        mBottomLayout = (LinearLayout) findViewById(R.id.bottom_rl);
        mToolbar = (LinearLayout) findViewById(R.id.playback_controls_layout);
        mBcAudio = (ButtonCheck) findViewById(R.id.playback_voice);
        mNoticeMessage = (TextView) findViewById(R.id.tv_show_notice_message);
        mNoticeMessage.setBackgroundColor(Color.argb(76, 0, 0, 0)); //设置背景半透明
        mShowNoticeMessageLl = (LinearLayout) findViewById(R.id.ll_show_notice_message);
        mIvShowNoticeMessage = (ImageView) findViewById(R.id.iv_show_notice_message);
        mRecordRegular = (CheckBox) findViewById(R.id.record_regular);
        mRecordAlarm = (CheckBox) findViewById(R.id.record_alarm);
        mBcSnapshot = (ButtonCheck) findViewById(R.id.playback_takephoto);
        mBcStop = (ButtonCheck) findViewById(R.id.playback_stop);
        mBcMontage = (RingProgressView) findViewById(R.id.playback_montage);
        mBcFull = (ButtonCheck) findViewById(R.id.playback_full);
        mBcAudioScr = (ButtonCheck) findViewById(R.id.playback_voice_scr);
        mBcSnapshotScr = (ButtonCheck) findViewById(R.id.playback_takephoto_scr);
        mBcStopScr = (ButtonCheck) findViewById(R.id.playback_stop_scr);
        mBcMontageScr = (RingProgressView) findViewById(R.id.playback_montage_scr);
        mBcFullScr = (ButtonCheck) findViewById(R.id.playback_scr_scr);
        mBcFullScr.setVisibility(View.VISIBLE);
        findViewById(R.id.playback_full_line).setVisibility(View.VISIBLE);
        mFullLayout = (LinearLayout) findViewById(R.id.playback_controls_layout_scr);
        mXtbTitle = (XTitleBar) findViewById(R.id.playback_title);
        mIvInterval = (ImageView) findViewById(R.id.remoteplay_interval_iv);
        mWndLayout = (FrameLayout) findViewById(R.id.layout_wnd);
        mWndLP = mWndLayout.getLayoutParams();
        llPlaySpeed = findViewById(R.id.ll_play_speed);
        mSurface = (RelativeLayout) findViewById(R.id.mywndviews);
        int orientation = getRequestedOrientation();
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // If the screen already starts landscape, or the video window already fills the display
        // height, the auto-hide controls start hidden.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
                mWndLP.height == outMetrics.heightPixels) {
            mViewHideManager.hide();
        }
        mSmartPlaySwitch = findViewById(R.id.smart_play_switch);
        // The share button in the edit menu is always hidden here; onButtonClick still answers it
        // with a not-supported toast.
        findViewById(R.id.edit_share).setVisibility(View.GONE);
        mPlayBackSb = (SeekBar) findViewById(R.id.playback_progress_sb);
        mChangePlaySpeedTv = (TextView) findViewById(R.id.change_play_speed_tv);
        mTimeFragment.setRecordLayoutVisable(false);

        mIvRecordTypeLogo = (ImageView) findViewById(R.id.iv_record_type);
        mIvRecordTypeLogo.setImageResource(R.drawable.ic_record_by_cloud);
    }

    /**
     * Each intent extra falls back to the matching field of the current time, so a missing "year"
     * or "day" keeps today's value; "month" is expected zero-based like Calendar.MONTH.
     */
    private void initData() {
        int year = getIntent().getIntExtra("year", mCalender.get(Calendar.YEAR));
        int month = getIntent().getIntExtra("month", mCalender.get(Calendar.MONTH));
        int day = getIntent().getIntExtra("day", mCalender.get(Calendar.DATE));
        int hour = getIntent().getIntExtra("hour", mCalender.get(Calendar.HOUR_OF_DAY));
        int minute = getIntent().getIntExtra("min", mCalender.get(Calendar.MINUTE));
        int second = getIntent().getIntExtra("sec", mCalender.get(Calendar.SECOND));
        // Order-playback mode is on only when the "isEnableUserId" extra equals 1; it is handed to
        // the file fragment with the device id.
        isOrderPlayback = getIntent().getIntExtra("isEnableUserId", 0) == 1;
        mCalender.set(Calendar.YEAR, year);
        mCalender.set(Calendar.MONTH, month);
        mCalender.set(Calendar.DAY_OF_MONTH, day);
        mCalender.set(Calendar.HOUR_OF_DAY, hour);
        mCalender.set(Calendar.MINUTE, minute);
        mCalender.set(Calendar.SECOND, second);

        // Only the presence of "sec" is checked, not the other time extras: with it the screen
        // seeks to that exact time, without it the player is told once (through isSeekToLastPlay)
        // to start at the last recording.
        if (getIntent().hasExtra("sec")) {//是否定位具体某一秒
            mHasInitTimes = true;
            mIsSeekToLastPlay = false;
            mIsSeekToFirstPlay =false;
        } else {
            mHasInitTimes = false;
            mIsSeekToLastPlay = true;
        }
        mDevId = getIntent().getStringExtra("devId");
        mChnId = getIntent().getIntExtra("chnId", 0);
        mFileFragment.setDevId(mDevId, 1,isOrderPlayback);
        mFileFragment.setChnId(mChnId);
        SDBDeviceInfo info = DataCenter.getInstance().getDBDeviceInfo(mDevId);
        if (info != null) {
            mXtbTitle.setTitleText(info.getDevName());
            // Only for device types accepted by Define.isWBS does the title show a channel tip,
            // numbered from 1 (channel 0 shows as 1).
            if (Define.isWBS(info.st_7_nType)) {
                mXtbTitle.setTip(FunSDK.TS("TR_CHANNEL") + (mChnId + 1));//通道号
            }
        }
        mScreenOrientationManager = ScreenOrientationManager.getInstance();
        mScreenOrientationManager.portraitScreen(this, true);
        // The delete button in the edit menu becomes visible only when DataCenter grants
        // cloud-video delete permission for this device.
        if (DataCenter.getInstance().hasPermissionDeleteCloudVideo(mDevId)) {
            SetViewVisibility(R.id.edit_delete, View.VISIBLE);
        }
    }

    @Override
    public void OnClicked(int id) {
        // Toggles the time-bar interval: the first tap switches to MIN_UNIT and sets isHrs, the
        // next tap goes back to HRS_UNIT and clears it.
        if (id == R.id.remoteplay_interval_iv) {
            if (!isHrs) {
                isHrs = true;
                mIvInterval.setBackgroundResource(R.drawable.remoteplay_min);
                mTimeFragment.changeInterval(MIN_UNIT);// 10分钟
            } else {
                mIvInterval.setBackgroundResource(R.drawable.remoteplay_hrs);
                mTimeFragment.changeInterval(HRS_UNIT);// 1小时
                isHrs = false;
            }
        } else if (id == R.id.playback_montage_scr || id == R.id.playback_montage) {
            montage();
        } else if (id == R.id.ll_show_notice_message) {
            //分享前需要动态申请SD卡权限
            String tip = FunSDK.TS("No_Permission_WRITE_EXTERNAL_STORAGE");
            // The share runs only after write-storage permission is granted; a null or denied
            // result returns without sharing.
            checkPermission(tip, new PermissionResultListener() {
                @Override
                public void permissionResult(Permission permission) {
                    if (permission == null || !permission.granted) {
                        return;
                    }

                    if (flag == 1) {
                        ShareToPlatform.getInstance(CloudPlayBackPortraitActivity.this).sharePicture(mSharePath);
                    }
                    if (flag == 2) {
                        ShareToPlatform.getInstance(CloudPlayBackPortraitActivity.this).shareVideo(mSharePath);
                    }
                }
            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else if (id == R.id.smart_play_switch) {
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public boolean isSortFileShow() {
        return true;
    }

    @Override
    public boolean isSeekToFirstPlay() {
        return mIsSeekToFirstPlay;
    }

    /**
     * One-shot answer: it returns true on the first call after initData (or whenever the flag is
     * re-armed) and then clears itself, so later calls get false.
     */
    @Override
    public boolean isSeekToLastPlay() {
        if (mIsSeekToLastPlay) {
            mIsSeekToLastPlay = false;
            return true;
        }
        return false;
    }

    /**
     * Resets mHasChangeDate before showing the dialog so the dismiss handler can tell a plain
     * close (resume playback) from a picked date (onDate has already restarted the search).
     */
    public void showCalendarDlg() {
        mHasChangeDate = false;
        CalendarDlg calendarDlg = new CalendarDlg(this, mCalender, GetCurDevId(), "h264", 1, 0, true);
        calendarDlg.setChnId(mChnId);
        calendarDlg.setOnCalendarListener(this);
        calendarDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!mHasChangeDate) resumePlayBack();
            }
        });
        calendarDlg.onShow();

        // Full screen is left before the dialog so the layout is back in portrait behind it.
        if (isFullScreen) {
            fullScreen();
        }
        // State 0 is read as playing and stored in isPlaying before the video is paused for the
        // dialog.
        isPlaying = mRecordPlayer.getPlayState() == 0;
        mRecordPlayer.videoPause();
    }

    /**
     * Shows the searching dialog, caches the date fields from the calendar and asks the player for
     * that day; Calendar months start at 0, so the month is sent plus one (March, stored as 2,
     * goes out as 3).
     */
    private void searchFile(final int position) {
        showLoadingDialogWithContent(FunSDK.TS("Searching"));

        mYear = mCalender.get(Calendar.YEAR);
        mMonth = mCalender.get(Calendar.MONTH);
        mDay = mCalender.get(Calendar.DAY_OF_MONTH);
        mHour = mCalender.get(Calendar.HOUR);
        mMinute = mCalender.get(Calendar.MINUTE);
        mSecond = mCalender.get(Calendar.SECOND);
        mRecordPlayer.searchFileByTime(new int[]{mYear, mMonth + 1, mDay});
    }

    /**
     * Same day search as searchFile, entered from the record-type check boxes and from onDate
     * after the player has been stopped.
     */
    private void searchFileByType(final int position, int... recordType) {

        showLoadingDialogWithContent(FunSDK.TS("Searching"));

        mYear = mCalender.get(Calendar.YEAR);
        mMonth = mCalender.get(Calendar.MONTH);
        mDay = mCalender.get(Calendar.DAY_OF_MONTH);
        mHour = mCalender.get(Calendar.HOUR);
        mMinute = mCalender.get(Calendar.MINUTE);
        mSecond = mCalender.get(Calendar.SECOND);

        mRecordPlayer.searchFileByTime(new int[]{mYear, mMonth + 1, mDay});
    }

    private void fullScreen() {
        if (isFullScreen) {
            quitFullScreen();
        } else {
            setFullScreen();
        }
    }

    /**
     * Registers the full-screen controls with the auto-hide manager and keeps them shown without a
     * timer; an open file edit menu is closed and its selection cleared first.
     */
    private void setFullScreen() {
        mViewHideManager.setAutoHide(false);
        mViewHideManager.addView(mFullLayout, R.anim.bottom_in, R.anim.bottom_out);
        mViewHideManager.show();

        if (GetViewVisibility(R.id.playback_bottom_menu) == View.VISIBLE) {
            showFileMenu(false);
            mFileFragment.changeMode(0);
            mFileFragment.selectedAllFile(false);
            ((ButtonCheck) findViewById(R.id.edit_select)).setBtnValue(0);
        }
        // The current window height is saved before the layout params are set to MATCH_PARENT,
        // because after this it can no longer be read back.
        originalVideoHeight = mWndLayout.getHeight();
        mWndLP.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mWndLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mToolbar.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.GONE);
        isFullScreen = true;
        FrameLayout.LayoutParams switchParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
        mSwitchFishEyeView.setLayoutParams(switchParams);
        dealWithVideoScale();
    }

    /**
     * Undoes setFullScreen: the full-screen controls are removed from the auto-hide manager, the
     * window goes back to screen width and the saved height, and the portrait toolbar and bottom
     * area return.
     */
    private void quitFullScreen() {
        mViewHideManager.hide();
        mViewHideManager.removeView(mFullLayout);
        mViewHideManager.show();
        mWndLP.width = mScreenWidth;
        mWndLP.height = originalVideoHeight;
        mWndLayout.setLayoutParams(mWndLP);
        mWndLayout.requestLayout();
        isFullScreen = false;
        FrameLayout.LayoutParams switchParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM);
        mSwitchFishEyeView.setLayoutParams(switchParams);
        dealWithVideoScale();
        mXtbTitle.setRightVisible(View.VISIBLE);
        mToolbar.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.VISIBLE);
        // Re-applies the interval chosen in OnClicked (isHrs true means MIN_UNIT) and redraws the
        // time bar at its current time.
        mTimeFragment.changeInterval(isHrs ? MIN_UNIT : HRS_UNIT);
        mTimeFragment.updateTime(mTimeFragment.getTimes());
    }

    /**
     * In full screen the video is sized to the whole screen; otherwise the window's
     * width-to-height ratio is compared with the player's scale to pick the dimension that bounds
     * the surface.
     */
    private void dealWithVideoScale() {
        if (isFullScreen) {
            mRecordPlayer.changeVideoSize(XUtils.getScreenWidth(CloudPlayBackPortraitActivity.this), XUtils.getScreenHeight(CloudPlayBackPortraitActivity.this));
        } else {
            // Example: a 1080-wide window with originalVideoHeight 608 gives mWndScale about 1.78;
            // if the player scale is 1.33 the first branch passes 1080 by 608, otherwise the
            // second passes 1080 by 1080 / 1.78, again about 608.
            mWndScale = mWndLayout.getWidth() * 1.0f / originalVideoHeight;
            if (mWndScale > mRecordPlayer.getScale()) {
                mRecordPlayer.changeSurfaceViewRatio(mRecordPlayer.getScale(), 1, (int) (originalVideoHeight * mWndScale), originalVideoHeight);
            } else {
                mRecordPlayer.changeSurfaceViewRatio(mRecordPlayer.getScale(), 1, mWndLayout.getWidth(), (int) (mWndLayout.getWidth() / mWndScale));
            }
        }
    }

    /**
     * Position (x, y) and height of the portrait toolbar, handed to the guide hover so it can
     * point at the controls.
     */
    private float[] getToolBarLoc() {
        return new float[]{mToolbar.getX(), mToolbar.getY(), mToolbar.getHeight()};
    }

    /**
     * A non-null capture path shows a loading dialog, which onMediaSave hides once the snapshot is
     * saved.
     */
    private void actionTakePhoto() {
        String path = mRecordPlayer.capture(BaseApplication.PATH_PHOTO);
        if (path != null) {
            showLoadingDialog();
        }
    }

    private void actionStop() {
        mRecordPlayer.pause();
    }

    /**
     * Audio can be toggled only in play state 0; any other state shows a toast and returns false
     * so the caller leaves the paired button unchanged.
     */
    private boolean changeAudio() {
        if (mRecordPlayer.getPlayState() != 0) {
            ToastUtils.showShort(this, getString(R.string.player_video_operate_need_started));
            return false;
        } else {
            if (mRecordPlayer.isVoice()) {
                mRecordPlayer.closeVoice();
            } else {
                mRecordPlayer.openVoice();
            }
            return true;
        }
    }

    @Override
    public boolean onButtonClick(ButtonCheck view, boolean isChecked) {
        // Portrait and full-screen audio buttons come in pairs; after a successful toggle the
        // other button of the pair is set to match the player's voice state.
        if (view.getId() == R.id.playback_voice_scr) {
            if (changeAudio()) {
                mBcAudio.setBtnValue(mRecordPlayer.isVoice() ? 1 : 0);
                return true;
            }
            return false;
        } else if (view.getId() == R.id.playback_voice) {
            if (changeAudio()) {
                mBcAudioScr.setBtnValue(mRecordPlayer.isVoice() ? 1 : 0);
                return true;
            }
            return false;
        } else if (view.getId() == R.id.playback_takephoto_scr || view.getId() == R.id.playback_takephoto) {
            actionTakePhoto();
            return false;
        } else if (view.getId() == R.id.playback_stop_scr || view.getId() == R.id.playback_stop) {
            actionStop();
            return false;
        } else if (view.getId() == R.id.playback_scr_scr || view.getId() == R.id.playback_full) {
            fullScreen();
            return false;
        } else if (view.getId() == R.id.edit_cancle) {
            if (GetViewVisibility(R.id.playback_bottom_menu) == View.VISIBLE) {
                showFileMenu(false);
                mFileFragment.changeMode(0);
                mFileFragment.selectedAllFile(false);
                ((ButtonCheck) findViewById(R.id.edit_select)).setBtnValue(0);
            }
            return false;
        } else if (view.getId() == R.id.edit_select) {
            // Passes true while the select button's value is still 0, so the tap selects every
            // file, and false once it is set, which clears the selection.
            mFileFragment.selectedAllFile(((ButtonCheck) findViewById(R.id.edit_select)).getBtnValue() == 0);
            return true;
        } else if (view.getId() == R.id.edit_share) {
            ToastUtils.showLong(this, FunSDK.TS("NO_Support_Share"));
            return false;
        } else if (view.getId() == R.id.edit_download) {
            // Starts downloading the selected files, opens the download task screen and resets the
            // select-all button.
            mFileFragment.downloadFiles();
            startActivity(new Intent(CloudPlayBackPortraitActivity.this, DownloadTaskActivity.class));
            ((ButtonCheck) findViewById(R.id.edit_select)).setBtnValue(0);
            return false;
        } else if (view.getId() == R.id.edit_delete) {
            // The delete confirmation opens only when at least one file is selected; an empty
            // selection only shows a toast.
            if (!mFileFragment.isEmptySelect())
                outDeleteFileDialog();
            else
                ToastUtils.showShort(this, R.string.alarm_object_can_be_deleted);
            return false;
        }
        return false;
    }

    private void outDeleteFileDialog() { // 云存储视频回放页面删除文件时弹出确认框
        DialogUtil dialogUtil = new DialogUtil(this, getString(R.string.common_dialog_title),
                getString(R.string.cloud_video_playback_delete),
                getString(R.string.common_cancel), getString(R.string.common_confirm));
        dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Files are deleted only after the user confirms.
                mFileFragment.deleteFiles();
            }
        }).show();
    }

    /**
     * Flips the edit menu between shown and gone; both showFileMenu overloads pause the video
     * image whichever way the menu goes.
     */
    public void showFileMenu() {
        // 切换菜单显示状态
        findViewById(R.id.playback_bottom_menu).setVisibility(
                findViewById(R.id.playback_bottom_menu).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

        mRecordPlayer.videoPause();
    }

    // 隐藏或显示回放文件菜单
    public void showFileMenu(boolean show) {
        SetViewVisibility(R.id.playback_bottom_menu, show ? View.VISIBLE : View.GONE);
        mRecordPlayer.videoPause();
    }

    @Override
    public void onSpeedPlay(int action) {
        // Action 1 is faster, 2 is slower and 0 resets; any other action keeps the current speed.
        // The player holds half the stepped value, so it is doubled back before stepping.
        int speed = mRecordPlayer.getPlaySpeed() * 2;
        switch (action) {
            case 0:
                speed = 0;
                mChangePlaySpeedTv.setVisibility(View.GONE);
                break;

            case 2:
                //慢速播放
                speed = FixUtils.calcuSpeed(speed, Operator.MIN);
                // The speed label is shown only while the stepped value is non-zero, and it reads
                // that value followed by "x" and the fast or slow text.
                mChangePlaySpeedTv.setVisibility(speed != 0 ? View.VISIBLE : View.GONE);
                mChangePlaySpeedTv.setText(speed + "x" + getString(R.string.cloud_video_playback_speed_slow_play));
                break;

            case 1:
                //快速播放
                speed = FixUtils.calcuSpeed(speed, Operator.ADD);
                mChangePlaySpeedTv.setVisibility(speed != 0 ? View.VISIBLE : View.GONE);
                mChangePlaySpeedTv.setText(speed + "x" + getString(R.string.cloud_video_playback_speed_fast_play));
                break;
            default:
                break;
        }
        mRecordPlayer.setPlaySpeed(speed / 2);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        mFileSeekProgress = progress;
        // Only user drags move the bubble; the bubble shows the file's start time plus the dragged
        // share of its length.
        if (fromUser) {
            H264_DVR_FILE_DATA playFile = mFileFragment.getCurPlayFileData();
            if (playFile != null) {
                long endTime = playFile.getLongEndTime24Hours();
                long startTime = playFile.getLongStartTime();
                // Example: a file from 3600 to 4200 seconds (600 s long) at progress 50 gives 50 *
                // 600 / 100 = 300, so the bubble shows 3900; the product is cast to int before the
                // division by 100.
                int second = (int) (progress * (endTime - startTime)) / 100;
                ((BubbleSeekBar) seekBar).moveIndicator(TimeUtils.formatTimesV3((int) playFile.getLongStartTime() + second));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While dragging, the controls are shown and kept from auto-hiding so the bubble stays
        // visible.
        if (seekBar.getId() == R.id.playback_progress_sb) {
            ((BubbleSeekBar) seekBar).showIndicator(0);
            mViewHideManager.setAutoHide(false);
            mViewHideManager.show();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.playback_progress_sb) {
            H264_DVR_FILE_DATA file = mFileFragment.getCurPlayFileData();
            if (file != null) {
                long duration = file.getLongEndTime24Hours() - file.getLongStartTime();
                // Uses the same mapping as the bubble: the file spanning 3600 to 4200 at progress
                // 50 seeks to 3900 seconds since midnight; with no current file the drag is
                // dropped and auto-hide stays off.
                long curtime = file.getLongStartTime() + mFileSeekProgress * duration / 100;
                seekToTime((int) curtime);
                mViewHideManager.setAutoHide(true);
                mViewHideManager.show();
                ((BubbleSeekBar) seekBar).hideIndicator();
            }
        }
    }

    /**
     * A search runs again only when the other record type is still checked, after the player has
     * been stopped; onTouch keeps the last checked box from being cleared, so at least one type
     * always stays selected.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == R.id.record_regular) {
            if (isChecked && mRecordAlarm.isChecked()) {
                mRecordPlayer.stop();
                // Both types checked uses one record-type code; with only one type left the other
                // code lists are passed instead.
                searchFileByType(0, 67108863);
            } else if (!isChecked && mRecordAlarm.isChecked()) {
                mRecordPlayer.stop();
                searchFileByType(0, 0, 12, 8, 18);
            }
        } else if(compoundButton.getId() == R.id.record_alarm) {
            if (isChecked && mRecordRegular.isChecked()) {
                mRecordPlayer.stop();
                searchFileByType(0, 67108863);
            } else if (!isChecked && mRecordRegular.isChecked()) {
                mRecordPlayer.stop();
                searchFileByType(0, 17, 7);
            }
        }
    }

    /**
     * Both branches show the notice image frame, but the image and play icon are loaded only when
     * a path is given; the banner text is translated by FunSDK.TS and hidden again after 5
     * seconds.
     */
    private void showOperateMsg(boolean isShowBtn, String path, String message) {
        if (path != null) {
            SetViewVisibility(R.id.fl_show_notice_img, View.VISIBLE);
            SetViewVisibility(R.id.iv_show_play_btn, isShowBtn ? View.VISIBLE : View.GONE);
            BitmapUtils.showImage(this, mIvShowNoticeMessage, path);
        } else {
            SetViewVisibility(R.id.fl_show_notice_img, View.VISIBLE);
        }
        mNoticeMessage.setText(FunSDK.TS(message));
        mShowNoticeMessageLl.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mShowNoticeMessageLl.setVisibility(View.GONE);
            }
        }, 5000);
    }

    /**
     * 停止播放
     */
    @Override
    protected void onStop() {
        // 退出回放要关闭连接
        mRecordPlayer.stop();
        super.onStop();
    }

    /**
     * State 0 is the playing state: the stop buttons show the playing value, the matching fish-eye
     * view buttons appear, and the audio buttons follow the player's voice except for states 9 and
     * 10.
     */
    @Override
    public void onState(String devId, int chnId, int index, int state) {
        if (mRecordPlayer.getPlayState() == 0) {
            mBcStop.setBtnValue(1);
            mBcStopScr.setBtnValue(1);
            if (mRecordPlayer.isFishSW360()) {
                mSwitchFishEyeView.show360VR();
            } else if (mRecordPlayer.isFishSW180()) {
                mSwitchFishEyeView.show180VR();
            }
            if (state != 9 && state != 10) {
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

    /**
     * Any non-zero speed counts as unusual playback.
     */
    @Override
    public boolean isUnNormalPlay() {
        return mRecordPlayer.getPlaySpeed() != 0;
    }

    /**
     * Called when the controls hide: the seek bar gets the small point thumb and no padding, and
     * the fish-eye switcher drops back down; drawable or resource failures are caught and printed.
     */
    @Override
    public void onHide() {
        try {
            Drawable thumb = ContextCompat.getDrawable(this, R.drawable.point);
            mPlayBackSb.setThumb(thumb);
            isPlayBackSbShow = false;
            mPlayBackSb.setPadding(0, 0, 0, 0);
            offsetSwichFish(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of onHide: the full thumb and side padding come back and the fish-eye switcher lifts
     * by the same padding so the seek bar does not cover it.
     */
    @Override
    public void onShow() {
        try {
            Drawable thumb = ContextCompat.getDrawable(this, R.drawable.seek_thumb1);
            mPlayBackSb.setThumb(thumb);
            isPlayBackSbShow = true;
            mPlayBackSb.setPadding((int) getResources().getDimension(R.dimen.normal_padding), 0, (int) getResources().getDimension(R.dimen.normal_padding), 0);
            offsetSwichFish(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the fish-eye switcher up by normal_padding, or back to 0, over 100 ms.
     */
    private void offsetSwichFish(boolean isLift) {
        if (mSwitchFishEyeView != null) {
            if (isLift) {
                mSwitchFishEyeView.animate().translationY(-getResources().getDimension(R.dimen.normal_padding)).setDuration(100).start();
            } else {
                mSwitchFishEyeView.animate().translationY(0).setDuration(100).start();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On ACTION_DOWN, if the touched box is the only one still checked, a toast is shown and
        // true is returned so the box never toggles and onCheckedChanged is not reached.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 只剩一种录像类型被选中时不允许取消
            if (v.getId() == R.id.record_alarm) {
                if (!(mRecordRegular.isChecked() & mRecordAlarm.isChecked()) && mRecordAlarm.isChecked()) {
                    ToastUtils.showShort(this, FunSDK.TS("Cancel_Tip"));
                    return true;
                }
            } else if (v.getId() == R.id.record_regular) {
                if (!(mRecordRegular.isChecked() & mRecordAlarm.isChecked()) && mRecordRegular.isChecked()) {
                    ToastUtils.showShort(this, FunSDK.TS("Cancel_Tip"));
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onSingleTapUp(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(View view, MotionEvent motionEvent) {
        // Taps toggle the controls only while a file is playing; with registered views the
        // manager's own visibility decides, otherwise the seek-bar flag set by onShow and onHide
        // does.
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
        mSwitchFishEyeView.touchOutSideHidden();//点击视频区域，隐藏切换视角按钮
        return false;
    }

    @Override
    public boolean onDoubleTap(View view, MotionEvent motionEvent) {
        // A double tap closes both fish-eye modes and hides the switcher; it returns false so
        // other gesture handling still runs.
        if (mSwitchFishEyeView != null) {
            mSwitchFishEyeView.closeFishSwitch();
            mSwitchFishEyeView.closeFish180();
            mSwitchFishEyeView.touchOutSideHidden();//点击视频区域，隐藏切换视角按钮
        }
        return false;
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
    public boolean onScroll(View view, MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    /**
     * Holding the video in full screen shows the speed hint and sets speed 2; onLongPressCancel
     * resets speed to 0, hides the label and refreshes the file list.
     */
    @Override
    public void onLongPress(View view, MotionEvent motionEvent) {
        if (isFullScreen) {
            llPlaySpeed.setVisibility(View.VISIBLE);
            mRecordPlayer.setPlaySpeed(2);
        }
    }

    @Override
    public void onLongPressCancel(MotionEvent motionEvent) {
        llPlaySpeed.setVisibility(View.GONE);
        mRecordPlayer.setPlaySpeed(0);
        mChangePlaySpeedTv.setVisibility(View.GONE);
        mFileFragment.refreshAdapter();
    }

    @Override
    public boolean onFling(View view, MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    /**
     * Always hides the loading dialog from actionTakePhoto; the banner and share flag 1 are set
     * only for a non-empty path with a non-negative msgId.
     */
    @Override
    public void onMediaSave(int msgId, String path, int type) {
        hideLoadingDialog();
        mSharePath = path;
        if (StringUtils.isNotEmpty(mSharePath) && msgId >= 0) {
            showOperateMsg(false, mSharePath, "snapshot_notice");
            flag = 1;
        }
    }

    @Override
    public void onLive(boolean value) {
    }

    /**
     * When the deep-sleep dialog was shown earlier, screens are closed back to a home screen
     * looked up by class name instead of just finishing this one: back to the first class if it is
     * in the stack, otherwise every activity but the second class is finished; the flag is then
     * cleared.
     */
    public void onConfirmFinish() {
        if (LocalDataManager.getInstance().isDeepSleepDialogShowed()) {
            Class clazz = (Class) ReflectUtils.reflect("com.xm.monitor.mvp.view.ViotDevHomeActivity").get();
            Class clazz1 = (Class) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get();
            if (ActivityUtils.isActivityExistsInStack(clazz)) {
                ActivityUtils.finishToActivity(clazz, false);
            } else {
                ActivityUtils.finishOtherActivities(clazz1);
            }
            LocalDataManager.getInstance().setDeepSleepDialogShowed(false);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onConfirmFinish();
    }

    @Override
    public boolean onDate(int type, Date cloudUpdate, String devId, int chnId) {
        // The picked channel replaces the current one in the file fragment and the player before
        // the player is stopped and the new day is searched.
        mChnId = chnId;
        mFileFragment.setChnId(mChnId);

        mRecordPlayer.stop();
        mRecordPlayer.setChnId(mChnId);
        // Date.getYear counts from 1900, so 1900 is added back; getMonth is zero-based like
        // Calendar.MONTH and is passed unchanged.
        mCalender.set(cloudUpdate.getYear() + 1900, cloudUpdate.getMonth(), cloudUpdate.getDate());
        if (mRecordAlarm.isChecked() && mRecordRegular.isChecked()) {
            searchFileByType(0, 67108863);
        } else if (mRecordAlarm.isChecked()) {
            searchFileByType(0, 0, 12, 8, 18);
        } else if (mRecordRegular.isChecked()) {
            searchFileByType(0, 17, 7);
        }

        // After a date change the next playback starts at the first recording, no exact-second
        // seek is done, and the dialog's dismiss handler is told not to resume.
        mIsSeekToFirstPlay = true;
        mHasInitTimes = false;
        mHasChangeDate = true;
        SDBDeviceInfo info = DataCenter.getInstance().getDBDeviceInfo(devId);
        if (info != null) {
            if (Define.isWBS(info.st_7_nType)) {
                mXtbTitle.setTip(FunSDK.TS("TR_CHANNEL") + (mChnId + 1));//通道号
            }
        }

        // If the edit menu is open, any selection from the previous day is cleared.
        if (GetViewVisibility(R.id.playback_bottom_menu) == View.VISIBLE) {
            mFileFragment.selectedAllFile(false);
            ((ButtonCheck) findViewById(R.id.edit_select)).setBtnValue(0);
        }
        return true;
    }

    /**
     * times is seconds since midnight of the calendar's day; the day start comes from
     * FunSDK.ToTimeType with the month made one-based, and both the relative and absolute values
     * go to the player (times 3900 is sent as 3900 and dayStart + 3900).
     */
    private void seekToTime(int times) {
        // Scroll mode is turned on so onPlayInfo keeps updating the bar and lists for the new
        // position.
        mTimeFragment.setScroll(true);
        int dayStartSeconds = FunSDK.ToTimeType(new int[]{mCalender.get(Calendar.YEAR), mCalender.get(Calendar.MONTH) + 1, mCalender.get(Calendar.DAY_OF_MONTH), 0, 0, 0});//录像日凌晨00:00:00的秒数
        mRecordPlayer.seekToTime(times, dayStartSeconds + times, null);
        mTimeFragment.setSecond(0);
    }

    @Override
    public void onPlayInfo(String[] time, String[] date) {
        // Reports are used only while the time fragment is in scroll mode and the date array has
        // at least three parts; only the first two characters of the third part are used as
        // seconds.
        if (mTimeFragment.isScroll() && date.length >= 3) {
            mTimeFragment.updateTime(date);//更新滚动条显示的时间
            mFileFragment.onUpdateTime(date);//更新文件列表的播放状态
            H264_DVR_FILE_DATA playFile = mFileFragment.getCurPlayFileData();
            if (playFile != null) {
                mCutPlayTimes = (int) TimeUtils.getLongTimes(date[0], date[1], date[2].substring(0, 2));
                long startTime = playFile.getLongStartTime();
                long endTime = playFile.getLongEndTime24Hours();
                // The check avoids dividing by zero for an empty file; example: start 3600, end
                // 4200, current 3900 gives 100 * 300 / 600 = 50.
                if (endTime > startTime) {
                    int progress = (int) (100 * (mCutPlayTimes - startTime) / (endTime - startTime));
                    mPlayBackSb.setProgress(progress);
                }
            }
        }
    }

    /**
     * After the seek, whichever fragment did not start it is updated: a seek from the file list
     * resets the seek bar and moves the time bar, one from the time bar moves the file list.
     */
    @Override
    public void onSeekToTime(Class<?> cls, int seconds) {
        seekToTime(seconds);
        if (cls == mFileFragment.getClass()) {
            mPlayBackSb.setProgress(0);
            mTimeFragment.updateTime(seconds);
        } else {
            mFileFragment.onUpdateTime(seconds);
        }
    }

    @Override
    public void searchError(Message msg, MsgContent msgContent) {
        hideLoadingDialog();
        ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, false);
    }

    @Override
    public void searchResult(Object result, boolean isRefresh) {
        // Both fragments are cleared first so nothing from the previous day stays visible whatever
        // the result is.
        mTimeFragment.clearData();
        mFileFragment.onClearData();
        // A null result means no recordings that day: the player is destroyed, the time bar gets
        // its empty model, the video surface and seek bar are hidden, and a not-found toast is
        // shown.
        if (null == result) {
            mSwitchFishEyeView.hidden180VR();
            mSwitchFishEyeView.hidden360VR();
            mRecordPlayer.destroy();

            mTimeFragment.setShow(true);
            mTimeFragment.setData(mCalender, mTimeFragment.getmModel().getDataNoRecord());
            mTimeFragment.resetTime();
            mFileFragment.onClearData();
            mFileFragment.setShow(true);
            mFileFragment.noRecordFile();
            mViewHideManager.hide();
            mPlayBackSb.setVisibility(View.GONE);
            mSurface.setVisibility(View.GONE);
            MyToast.makeTextLong(CloudPlayBackPortraitActivity.this, getString(R.string.sdk_video_not_found), true);
            hideLoadingDialog();
        } else {
            //有录像数据
            mTimeFragment.setData(mCalender, (char[][]) result);
            mTimeFragment.setShow(true);
            mSurface.setVisibility(View.VISIBLE);
            mPlayBackSb.setVisibility(View.VISIBLE);
            CloudMediaFilesBean file = mRecordPlayer.getCloudMediaFiles();

            mFileFragment.setData(file.cloudMediaInfoToH264FileData(), isRefresh);
            mFileFragment.setShow(true);
            SPUtil.getInstance(this).isFirstTimeUsePlayBack();
            mSwitchFishEyeView.setFishShow(mDevId, mChnId);
            hideLoadingDialog();

            // Only when an exact second came from the intent (and no date has been picked since)
            // does playback jump to the calendar's hour, minute and second.
            if (mHasInitTimes) {
                seekToTime((int) TimeUtils.getLongTimes(mCalender.get(Calendar.HOUR_OF_DAY), mCalender.get(Calendar.MINUTE), mCalender.get(Calendar.SECOND)));
            }
        }
    }

    /**
     * Builds the playback guide hover at the toolbar's position and shows it.
     */
    private void showFistUseHover() {
        PlayBackGuideHover hover = new PlayBackGuideHover(this, getToolBarLoc());
        hover.showHover();
    }

    private void montage() {
        // While recording, a tap stops the clip only once either ring has counted at least 4;
        // below that only the too-short toast is shown.
        if (mRecordPlayer.isRecord()) {
            if (mBcMontage.getCutTimes() < 4 && mBcMontageScr.getCutTimes() < 4) {
                ToastUtils.showShort(getBaseContext(), getString(R.string.player_video_snap_camera_time));
            } else {
                mSharePath = mRecordPlayer.stopRecord();
                if (mSharePath != null) {
                    // The saved notice appears only for ".mp4" paths, but any non-null path ends
                    // the rings, sets share flag 2 and clears the recording flag.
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
            // Starts a clip into the app's video folder; the rings start only if the player
            // reports success.
            if (mRecordPlayer.startRecord(BaseApplication.PATH_VIDEO)) {
                mBcMontage.onStart();
                mBcMontageScr.onStart();
                mRecordPlayer.setRecording(true);
            }
        }
    }

    @Override
    public void videoBufferEnd(MsgContent msgContent) {
        mBcStop.setBtnValue(1);
        mBcStopScr.setBtnValue(1);
        if (mRecordPlayer.isFishSW360()) {
            mSwitchFishEyeView.show360VR();
        } else if (mRecordPlayer.isFishSW180()) {
            mSwitchFishEyeView.show180VR();
        }
        if (originalVideoHeight == 0) {
            originalVideoHeight = mWndLayout.getHeight();
        }
        dealWithVideoScale();
    }

    @Override
    public void onPlayEnd() {
        // The first end stores the current time; a later end at least 60000 ms (one minute) after
        // that clears it back to -1.
        if(playEndTimeDelayPlay == -1){
            playEndTimeDelayPlay = System.currentTimeMillis();//首次给播放结束的时间戳赋值
        }else{
            if (System.currentTimeMillis()-playEndTimeDelayPlay >= 60000){
                playEndTimeDelayPlay = -1;
            }
        }

        ToastUtils.showShort(this, FunSDK.TS("Play_completed_restart"));
        mSwitchFishEyeView.hidden360VR();
        mSwitchFishEyeView.hidden180VR();
        // The player is destroyed and audio buttons reset before the delayed restart, which after
        // 1000 ms seeks to the first file's start time.
        mRecordPlayer.destroy();
        mBcAudio.setBtnValue(0);
        mBcAudioScr.setBtnValue(0);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                llPlaySpeed.setVisibility(View.GONE);
                //从第一段录像重新播放
                seekToTime((int) mRecordPlayer.getCloudMediaFiles().getFirstFile().getStartTimes());
            }
        }, 1000);
    }

    @Override
    protected void permissionForbidden(Permission permission) {

    }

    @Override
    protected void permissionGranted(Permission permission) {

    }

    @Override
    protected void permissionResult(boolean isGranted, Permission permission) {}

    @Override
    protected void onResume() {
        // 切换surfaceView的显示
        mRecordPlayer.switchSurfaceView(mDevId, mChnId);
        mSwitchFishEyeView.setFishShow(mDevId, mChnId);
        mViewHideManager.show();
        // State 1 is resumed in place; otherwise, if a position was recorded by onPlayInfo,
        // playback restarts there by a seek.
        if (mRecordPlayer.getPlayState() == 1) {
            resumePlayBack();
        } else if (mCutPlayTimes > 0) {
            seekToTime(mCutPlayTimes);
        }
        super.onResume();
    }

    /**
     * Also used by the calendar dialog's dismiss handler.
     */
    public void resumePlayBack() {
        mRecordPlayer.videoResume();
    }

    @Override
    protected void onPause() {
        // 无论播放还是暂停状态，都暂停播放图像
        mRecordPlayer.videoPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The position is cleared, the player destroyed and all pending handler posts (banner
        // hiding, delayed restart) removed before the orientation manager is released.
        mCutPlayTimes = 0;
        mRecordPlayer.destroy();
        mHandler.removeCallbacksAndMessages(null);
        if (mScreenOrientationManager != null) {
            mScreenOrientationManager.release(this);
        }
        super.onDestroy();
    }

}
