/*
 * Runs the portrait screen that browses one device's alarm pictures and videos: a vertical list of
 * alarm entries for a range of days, a 16:9 picture/video area above it, and a horizontal strip of
 * the video entries used in full screen. MyOnCreate only binds views and listeners; the adapter,
 * presenter, player and helper managers are built on the first window focus, so those fields stay
 * null until then. initData then validates the intent and asks the presenter to check the device
 * login. The login result starts a search, whose results return through onUpdateSearchResult.
 * Clicking an entry shows its picture or searches and plays its video, and the presenter reports
 * back through onPlayState and onPlayProgress. Edit mode, day paging, a calendar range picker, a
 * type filter and a full-screen toggle all change the same list and surface.
 */
package com.sydevia.activity.alarm.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.basic.G;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.alarm.AlarmPicVideoInfo;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.manager.db.DevDataCenter;
import com.manager.device.idr.IDRManager;
import com.mobile.base.BaseActivity;
import com.mobile.main.DataCenter;
import com.mobile.utils.TimeUtils;
import com.mobile.utils.XUtils;
import com.squareup.timessquare.CalendarPickerView;
import com.ui.controls.BubbleSeekBar;
import com.ui.controls.ButtonCheck;
import com.ui.controls.XTitleBar;
import com.xm.MoreClickManager;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.activity.alarm.adapter.AlarmPicVideoAdapter;
import com.sydevia.activity.alarm.contract.AlarmPicVideoShowContract;
import com.sydevia.activity.alarm.presenter.AlarmPicVideoShowPresenter;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.activity.doorlock.DoorLockMonitorPortraitActivity;
import com.sydevia.activity.localset.LocalImageShowActivity;
import com.sydevia.activity.playback.CloudPlayBackPortraitActivity;
import com.sydevia.adapter.CenterLayoutManager;
import com.sydevia.adapter.PlayBackHorizontalRvAdapter;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.manager.CloudImageManager;
import com.sydevia.manager.ScreenOrientationManager;
import com.sydevia.widget.CustomPopWindow;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @Description : 查看报警图片与视频竖屏页面
 */
public class AlarmPicVideoShowPortraitActivity extends BaseActivity implements AlarmPicVideoShowContract.IAlarmPicVideoView
        , AlarmPicVideoShowContract.IAlarmPicVideoAdapter, ButtonCheck.OnButtonClickListener {
    /**
     * Layout params of the surface container, taken in initView so its height can be set to a 16:9
     * share of the screen width before the first layout.
     */
    private ViewGroup.LayoutParams mFlSurfaceViewLayoutParams;
    private XTitleBar mTitleBar;

    private ImageView mIvImageSurface;
    private FrameLayout mFlSurfaceView;
    private SwipeRefreshLayout mPlPicVideo;
    private RecyclerView mRvPicVideo;
    private ViewGroup mPlayCtrlBar;
    private ProgressBar mPbShowWait;
    private LinearLayout mLlSelectInfo;
    private BubbleSeekBar mSbVideoPlay;


    private TextView mTvDate, mTvPlayTime, mTvTotalTime;

    private ImageView mIvPreDate, mIvPlay;
    private LinearLayout mLlDate;
    private ImageView mIvNextDate;


    private ButtonCheck mBtnAlarmType, mBtnDeleteAll, mBtnSelectedAll, mBtnCancel;
    private ButtonCheck mBtnPlay, mBtnVoice, mBtnDownload, mBtnFullWnd;
    private TextView mTvAlarmType;
    private LinearLayoutManager mLlManager;

    private AlarmPicVideoAdapter mAlarmPicVideoAdapter;

    private ScreenOrientationManager mScreenOrientationManager;

    private CalendarPickerView mCalendarView;
    private CalendarPickerView.FluentInitializer mCalendarFluent;
    private TextView mTvCalendarCancel, mTvCalendarOk;
    private RelativeLayout mRlCalendarView;

    private AlarmPicVideoShowPresenter mPresenter;
    /**
     * Local path of the picture now on the image surface. It is set only when a picture download
     * completes and is reset to null on every new item click, so a tap on the surface opens the
     * viewer only for a loaded picture.
     */
    private String mCurShowImagePath;
    /**
     * Guards initData so it runs on the first window focus only; later focus changes, such as
     * returning from another screen, do not rebuild the presenter or adapter.
     */
    private boolean mIsInit = false;
    private Button mBtnTurnToMonitor, mBtnTurnToCloud;
    /**
     * Set by onShowBuyCloudServerUI. When true, the cloud button opens cloud playback at the
     * selected alarm's time; when false, it opens the cloud purchase web page.
     */
    private boolean mIsCloudNormal;

    private static final int LOAD_STATE_LOADING = 0;
    private static final int LOAD_STATE_COMPLETE = 1;
    private static final int LOAD_STATE_END = 2;
    private int mLoadState;

    private AutoHideManager mAutoHideManager;
    private RelativeLayout mRLFragmentInclude;

    /**
     * Tracks which layout fullScreen should switch to next; setFullScreen sets it and
     * quitFullScreen clears it.
     */
    private boolean mIsFullScreen;

    private RecyclerView mHorizontalRv;
    private CenterLayoutManager mCenterLayoutManager;

    private PlayBackHorizontalRvAdapter mHorizontalAdapter;

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;


    /**
     * Minimum gap in milliseconds between two accepted pull-to-refresh actions, checked against
     * mRefreshLastTime.
     */
    private static final int ALARM_LIST_REFRESH_TIME = 1500;
    /**
     * Wall-clock time of the last accepted pull refresh; it starts at zero, so the first pull is
     * always accepted.
     */
    private long mRefreshLastTime;

    /**
     * Alarm time passed in the intent. When present, a successful login opens that alarm instead
     * of searching today.
     */
    private String mAlarmTime;

    /**
     * Type filter popup, built lazily on the first click of the filter row and reused afterwards.
     */
    private CustomPopWindow mPopWindow;

    private FrameLayout mFullPlayVideoLayout;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alarm_pic_video_show_portrait);
        // Wakes the screen and keeps it on; the page does not show over the lock screen, so the
        // camera's pictures, videos and delete stay behind the unlock.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Only views and listeners are prepared here; data loading waits for onWindowFocusChanged,
        // so listeners that use mPresenter must not fire before the first focus.
        initView();
        initListener();
    }


    private void initView() {
        mTitleBar = findViewById(R.id.xb_alarm_pic_video_title);
        mBtnTurnToMonitor = findViewById(R.id.tv_alarm_pic_video_turn_to_monitor);
        mBtnTurnToCloud = findViewById(R.id.tv_alarm_pic_video_turn_to_cloud);

        mFlSurfaceView = findViewById(R.id.fl_alarm_pic_video_play_surface);
        mFlSurfaceViewLayoutParams = mFlSurfaceView.getLayoutParams();
        // Sets a 16:9 height from the screen width; for example, a 1080 px wide screen gives 1080
        // / 1.7777778 ≈ 607.49, which the cast truncates to 607 px.
        mFlSurfaceViewLayoutParams.height = (int) (mScreenWidth / 1.7777778F);

        mIvImageSurface = findViewById(R.id.iv_alarm_pic_video_image_surface);
        mPlPicVideo = findViewById(R.id.pl_alarm_msg_list);
        mRvPicVideo = findViewById(R.id.rv_alarm_pic_video);
        mPlayCtrlBar = findViewById(R.id.layout_alarm_pic_video_ctrl_bar);
        mPbShowWait = findViewById(R.id.pb_alarm_pic_video_show_wait);

        mLlSelectInfo = findViewById(R.id.ll_alarm_pic_video_select_info);
        mSbVideoPlay = findViewById(R.id.sb_alarm_pic_video);
        mTvPlayTime = findViewById(R.id.tv_alarm_pic_video_progress_time);
        mTvTotalTime = findViewById(R.id.tv_alarm_pic_video_total_time);
        mTvDate = findViewById(R.id.date_select_tv);
        mIvPreDate = findViewById(R.id.pre_date_iv);
        mIvNextDate = findViewById(R.id.next_date_iv);
        mIvPlay = findViewById(R.id.iv_alarm_pic_video_video_play);

        mBtnPlay = findViewById(R.id.btn_alarm_pic_video_play);
        mBtnVoice = findViewById(R.id.btn_alarm_pic_video_voice);
        mBtnDownload = findViewById(R.id.btn_alarm_pic_video_download);
        mBtnFullWnd = findViewById(R.id.btn_alarm_pic_video_full_wnd);

        mBtnAlarmType = findViewById(R.id.btn_alarm_pic_video_select_info);
        mBtnDeleteAll = findViewById(R.id.edit_delete);
        mBtnCancel = findViewById(R.id.edit_cancle);
        mBtnSelectedAll = findViewById(R.id.edit_select);

        mTvAlarmType = findViewById(R.id.tv_alarm_pic_video_select_info);
        mTvCalendarCancel = findViewById(R.id.tv_alarm_pic_video_calendar_cancel);
        mTvCalendarOk = findViewById(R.id.tv_alarm_pic_video_calendar_ok);

        mRlCalendarView = findViewById(R.id.rl_alarm_pic_video_calendar);
        mLlDate = findViewById(R.id.show_calendar_ll);

        mLlManager = new LinearLayoutManager(this);
        mRvPicVideo.setLayoutManager(mLlManager);
        SetViewVisibility(R.id.edit_share, View.GONE);
        mFullPlayVideoLayout = findViewById(R.id.fl_alarm_pic_video_play_surface_full);
        mRLFragmentInclude = findViewById(R.id.rl_rv_files_include);
        mHorizontalRv = findViewById(R.id.rv_files_include);
        mLlSelectInfo.setOnClickListener(this);
    }

    private void initListener() {
        // The back button first leaves edit mode when the right title button reads 1, and only
        // closes the page otherwise.
        mTitleBar.setLeftClick(() -> {
            if (mTitleBar.getRightBtnValue() == 1) {
                hidePicVideoEditView(true);
            } else {
                finish();
            }
        });

        mTitleBar.setRightIvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                if (mTitleBar.getRightBtnValue() == 1) {
                    showPicVideoEditView();
                } else {
                    hidePicVideoEditView(true);
                }
            }
        });

        mBtnTurnToMonitor.setOnClickListener(view -> {
            // Devices reported as not wakeable get a toast instead of the live view, because the
            // monitor page would have nothing to show.
            if (IDRManager.isUnWakeUp(mPresenter.getDevId())) {
                ToastUtils.showShort(getContext().getApplicationContext(), FunSDK.TS("Can_Not_Wake_Up"));
            } else {
                Intent intent = new Intent(this, DoorLockMonitorPortraitActivity.class);
                // The monitor page takes four device slots; only the first is filled with this
                // device, and its type sits at the same index in devTypes.
                intent.putExtra("devIds", new String[]{mPresenter.getDevId(), null, null, null});
                intent.putExtra("devTypes", new int[]{DataCenter.getInstance().getCurDevType(), 0, 0, 0});
                startActivity(intent);
            }
        });


        mBtnTurnToCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsCloudNormal) {
                    Calendar calendarTime = Calendar.getInstance();
                    // Uses the selected list entry's alarm time as the playback start. Without a
                    // selection, playback starts at the current time.
                    AlarmPicVideoInfo alarmPicVideoInfo = mAlarmPicVideoAdapter.getCurSelPicVideoInfo();
                    if (alarmPicVideoInfo != null) {
                        calendarTime = TimeUtils.getNormalFormatCalender(alarmPicVideoInfo.getAlarmTime());
                        // Setting SECOND to -10 on a lenient Calendar carries into the previous
                        // minute; for example, an alarm at 12:30:45 becomes 12:29:50.
                        calendarTime.set(Calendar.SECOND, -10);
                    }
                    Intent intent = new Intent(AlarmPicVideoShowPortraitActivity.this, CloudPlayBackPortraitActivity.class);
                    intent.putExtra("year", calendarTime.get(Calendar.YEAR));
                    intent.putExtra("month", calendarTime.get(Calendar.MONTH));
                    intent.putExtra("day", calendarTime.get(Calendar.DAY_OF_MONTH));
                    intent.putExtra("hour", calendarTime.get(Calendar.HOUR_OF_DAY));
                    intent.putExtra("min", calendarTime.get(Calendar.MINUTE));
                    intent.putExtra("sec", calendarTime.get(Calendar.SECOND));

                    intent.putExtra("devId", mPresenter.getDevId());
                    AlarmPicVideoShowPortraitActivity.this.startActivity(intent);
                } else {
                    Intent intent;
                    // Chooses between the two purchase web pages according to
                    // XUtils.isHigherVersionForH5, passing the same goods type and device id to
                    // either.
                    if (XUtils.isHigherVersionForH5()) {
                        intent = new Intent(AlarmPicVideoShowPortraitActivity.this, CloudWebActivity.class);
                    } else {
                        intent = new Intent(AlarmPicVideoShowPortraitActivity.this, OldCloudWebActivity.class);
                    }
                    intent.putExtra("goodsType", "xmc.css");
                    intent.putExtra("devId", mPresenter.getDevId());
                    AlarmPicVideoShowPortraitActivity.this.startActivity(intent);
                }
            }
        });

        mIvPlay.setOnClickListener(this);

        mBtnPlay.setOnButtonClick((check, checked) -> {
            return dealWithPlayOrPause();
        });

        mBtnVoice.setOnButtonClick((check, checked) -> {
            // Asks the presenter to flip the sound to the opposite of the button's checked state
            // and hands its result back to the button; when the call is refused, a toast is shown
            // as well.
            if (mPresenter.setVoice(!checked)) {
                return true;
            }
            ToastUtils.showLong(this, FunSDK.TS("TR_Cur_Can_Not_Opreation"));
            return false;
        });

        mBtnFullWnd.setOnButtonClick((check, checked) -> {
            fullScreen();
            return true;
        });

        mBtnDownload.setOnButtonClick((check, checked) -> {
            // A record already downloaded is not downloaded again. The button value itself is set
            // later, by onUpdateDownloadResult and showVideoSurface.
            if (mPresenter.isRecordFileDownload()) {
                ToastUtils.showLong(this, FunSDK.TS("TR_File_Is_Already_Download"));
            } else {
                mPresenter.downloadRecord();
            }
            return false;
        });

        mIvImageSurface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MoreClickManager filters repeated quick taps on the same view, so a double tap
                // opens the image viewer only once.
                if (MoreClickManager.getInstance().isMoreClick(view.getId())) {
                    return;
                }

                if (!StringUtils.isStringNULL(mCurShowImagePath)) {
                    Intent intent = new Intent(AlarmPicVideoShowPortraitActivity.this, LocalImageShowActivity.class);
                    intent.putExtra("imagePath", mCurShowImagePath);
                    startActivity(intent);
                }
            }
        });

        //加载更多的监听
        mRvPicVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Scroll events are ignored while a pull refresh is running, because the list data
                // is being replaced.
                if (mPlPicVideo.isRefreshing()) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // Thumbnail downloads are paused during a fling. Once the list is idle they
                    // are allowed again, and the whole list is rebound so the rows now visible
                    // fetch their thumbnails.
                    mAlarmPicVideoAdapter.setDoNotDownloadThumb(true);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAlarmPicVideoAdapter.setDoNotDownloadThumb(false);
                    if (!mAlarmPicVideoAdapter.isDoNotDownloadThumb() && !mPlPicVideo.isRefreshing()) {
                        mAlarmPicVideoAdapter.notifyDataSetChanged();
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (mPlPicVideo.isRefreshing()) {
                    return;
                }
                // On each scroll step, the first visible item position is passed to
                // continueToSearchAlarmInfo, which may extend the search as the user scrolls.
                int lastVisibleItem = mLlManager.findFirstVisibleItemPosition();
                mPresenter.continueToSearchAlarmInfo(lastVisibleItem);
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mPlPicVideo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The layout is disabled while in edit mode. A pull there, or one within 1500 ms
                // of the last accepted pull, only stops the spinner; for example, pulls at t and
                // t+1000 ms leave the second rejected with a toast.
                if (mPlPicVideo.isEnabled()) {
                    if (System.currentTimeMillis() - mRefreshLastTime > ALARM_LIST_REFRESH_TIME) {
                        showWaiting(true);
                        // Playback is stopped before the reload, because updateAlarmInfo replaces
                        // the entries the player may be using.
                        mPresenter.stopPlay();
                        mPresenter.updateAlarmInfo();
                        mRefreshLastTime = System.currentTimeMillis();
                    } else {
                        ToastUtils.showLong(AlarmPicVideoShowPortraitActivity.this, FunSDK.TS("xlistview_header_pull_prompt_often"));
                        mPlPicVideo.setRefreshing(false);
                    }

                } else {
                    mPlPicVideo.setRefreshing(false);
                }
            }
        });


        mTvCalendarCancel.setOnClickListener(this);
        mTvCalendarOk.setOnClickListener(this);
        mIvPreDate.setOnClickListener(this);
        mIvNextDate.setOnClickListener(this);
        mLlDate.setOnClickListener(this);
        mLlSelectInfo.setOnClickListener(this);

        mBtnDeleteAll.setOnButtonClick(this);
        mBtnSelectedAll.setOnButtonClick(this);
        mBtnCancel.setOnButtonClick(this);
    }

    @Override
    public void OnClicked(int viewId) {
        if (viewId == R.id.pre_date_iv) { // 上一天的数据
            // Day paging is refused while the list is still flinging, so the result does not land
            // under a moving list.
            if (mRvPicVideo.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                ToastUtils.showLong(this, FunSDK.TS("TR_Data_Is_Smooth_Tip"));
                return;
            }
            showLoadingDialog();
            // The presenter returns false when the range cannot move further back; only then is
            // the dialog hidden here. On success the dialog stays up until the search result
            // clears it.
            boolean success = mPresenter.searchAlarmInfoReduceEndTime();
            if (!success) {
                hideLoadingDialog();
                ToastUtils.showLong(this, FunSDK.TS("TR_Search_Info_Min_Tip"));
            }
        } else if (viewId == R.id.next_date_iv) { // 下一天的数据
            if (mRvPicVideo.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                ToastUtils.showLong(this, FunSDK.TS("TR_Data_Is_Smooth_Tip"));
                return;
            }
            showLoadingDialog();
            // Same as the previous-day path, but moving forward; a false return means the newest
            // allowed day is already shown.
            boolean success = mPresenter.searchAlarmInfoPlusEndTime();
            if (!success) {
                hideLoadingDialog();
                ToastUtils.showLong(this, FunSDK.TS("TR_Search_Info_Max_Tip"));
            }
        } else if (viewId == R.id.show_calendar_ll) { // 显示日历控件
            showCalendarView();
        } else if (viewId == R.id.iv_alarm_pic_video_video_play) {
            dealWithPlayOrPause();
        } else if (viewId == R.id.tv_alarm_pic_video_calendar_cancel) { // 隐藏日历控件
            hideCalendarView();
        } else if (viewId == R.id.tv_alarm_pic_video_calendar_ok) { // 获取日历控件的数据
            List<Date> selecteds = mCalendarView.getSelectedDates();
            // A range of more than seven selected days is rejected before any state is changed.
            if (selecteds != null && selecteds.size() > 7) {
                ToastUtils.showShort(this, FunSDK.TS("TR_Search_Info_Max_Tip"));
                return;
            }
            showWaiting(true);
            resetSurface();
            hideCalendarView();
            SetViewVisibility(R.id.rl_alarm_pic_video_calendar, View.GONE);
            // The search is anchored at midnight of the last selected date and covers the number
            // of selected days. For example, a selection of 3, 4 and 5 searches from the 5th at
            // 00:00:00 over 3 days.
            int searchDayNum = selecteds.size();
            Calendar startEndTime = Calendar.getInstance();
            startEndTime.setTime(selecteds.get(searchDayNum - 1));
            startEndTime.set(Calendar.HOUR_OF_DAY, 0);
            startEndTime.set(Calendar.MINUTE, 0);
            startEndTime.set(Calendar.SECOND, 0);
            mPresenter.searchAlarmInfo(startEndTime, searchDayNum);
        } else if (viewId == R.id.ll_alarm_pic_video_select_info) { // 报警类型选择
            if (mPopWindow == null) {
                // The sizes -1 and -2 equal Android's MATCH_PARENT and WRAP_CONTENT values.
                // Dismissing the popup sets the filter button back to 0, and showing it sets the
                // button to 1.
                mPopWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(initExtraSpinner()).setOnDissmissListener(() -> mBtnAlarmType.setBtnValue(0)).size(-1, -2).create();
            }
            if (mPopWindow != null) {
                mPopWindow.showAsDropDown(mLlSelectInfo, 0, 0);
                mBtnAlarmType.setBtnValue(1);
            }
        }
    }

    private ExtraSpinner initExtraSpinner() {
        ExtraSpinner<String> extraSpinner = new ExtraSpinner<>(this);
        // Picks the filter list by device type. The low-power check comes first, so a device that
        // is both low-power and a door device gets the eight-entry list, not the ten-entry door
        // list.
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(mPresenter.getDevType())) {
            String[] showText = new String[]{FunSDK.TS("TR_All_Info"),
                    FunSDK.TS("IDR_MSG_MISS_CALL"),
                    FunSDK.TS("IDR_MSG_LOITERING"),
                    FunSDK.TS("IDR_MSG_RECEIVED_CALL"),
                    FunSDK.TS("IDR_MSG_INTERVAL_WAKE"),
                    FunSDK.TS("IDR_MSG_RESERVER_WAKE"),
                    FunSDK.TS("IDR_MSG_FORCE_DISMANTLE"),
                    FunSDK.TS("Alarm_Low_Battery")};
            // showValue runs parallel to showText: the label at index i selects the filter value
            // at index i, and that value is passed to getAlarmInfos.
            String[] showValue = new String[]{"", "LocalAlarm", "PIRAlarm",
                    "TYPE_RECEIVED_CALL", "IntervalWakeAlarm",
                    "ReserveWakeAlarm", "ForceDismantleAlarm",
                    "LowBatteryAlarm"};
            extraSpinner.initData(showText, showValue);
        } else if (IdrDefine.isDoor(mPresenter.getDevType())) {
            String[] showText = new String[]{
                    FunSDK.TS("TR_All_Info"),
                    FunSDK.TS("IDR_MSG_MISS_CALL"),
                    FunSDK.TS("IDR_MSG_LOITERING"),
                    FunSDK.TS("IDR_MSG_RECEIVED_CALL"),
                    FunSDK.TS("IDR_MSG_INTERVAL_WAKE"),
                    FunSDK.TS("IDR_MSG_RESERVER_WAKE"),
                    FunSDK.TS("IDR_MSG_FORCE_DISMANTLE"),
                    FunSDK.TS("Alarm_Low_Battery"),
                    FunSDK.TS("Notice_Message_2"),
                    FunSDK.TS("Exception_Message")};
            String[] showValue = new String[]{"", "LocalAlarm", "PIRAlarm",
                    "TYPE_RECEIVED_CALL", "IntervalWakeAlarm",
                    "ReserveWakeAlarm", "ForceDismantleAlarm",
                    "LowBatteryAlarm",
                    "Door_Noice_Msg",
                    "Exception_Message"};
            extraSpinner.initData(showText, showValue);
        } else {
            // Other devices get three filters: the all entry, motion detection and human
            // detection.
            extraSpinner.initData(new String[]{FunSDK.TS("TR_All_Info"), getString(R.string.alarm_msg_video_motion), getString(R.string.alarm_msg_human_detection)}, new String[]{"", "VideoMotion", "appEventHumanDetectAlarm"});
        }
        extraSpinner.setOnExtraSpinnerItemListener((index, text, value) -> {
            mTvAlarmType.setText(text);
            mPopWindow.dissmiss();
            mBtnAlarmType.setBtnValue(0);
            // A new filter drops the current picture or video and asks the presenter to auto-play
            // the first video of the filtered list.
            resetSurface();
            mPresenter.setNeedPlayFirstVideo(true);
            List<AlarmPicVideoInfo> tmp = mPresenter.getAlarmInfos(value, 0);
            int showFirstItem = mPresenter.getShowFirstPicOrVideoPos();
            // setData reports whether the filtered list has any entries. The empty tip is shown
            // either way when it is empty, but the toast only appears once no search is running.
            boolean isHaveData = mAlarmPicVideoAdapter.setData(tmp, showFirstItem);
            if (!isHaveData) {
                if (!mPresenter.isSearching()) {
                    ToastUtils.showShort(this, FunSDK.TS("TR_HAVE_NO_ALARM_PIC_OR_VIDEO"));
                    mIvPlay.setVisibility(View.GONE);
                }
                SetViewVisibility(R.id.iv_alarm_pic_video_no_msg_tip, View.VISIBLE);
                SetViewVisibility(R.id.rv_alarm_pic_video, View.GONE);
            } else {
                SetViewVisibility(R.id.iv_alarm_pic_video_no_msg_tip, View.GONE);
                SetViewVisibility(R.id.rv_alarm_pic_video, View.VISIBLE);
                // A non-empty filtered list is scrolled back to its top, so the first matching
                // entry is in view.
                mRvPicVideo.scrollToPosition(0);
            }
        });
        return extraSpinner;
    }

    @Override
    public boolean onButtonClick(ButtonCheck buttonCheck, boolean b) {
        int id = buttonCheck.getId();
        if (id == R.id.edit_delete) {
            // Deletion needs at least one checked entry. After the user confirms, the loading
            // dialog stays up until onUpdateDeleteResult reports back.
            boolean isHaveItem = mAlarmPicVideoAdapter.haveItemSelected();
            if (!isHaveItem) {
                ToastUtils.showLong(this, FunSDK.TS("delete_failed_no_item_checked"));
                return false;
            }
            XMPromptDlg.onShow(this, FunSDK.TS("TR_Is_Sure_To_Delete_Msg"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingDialog();
                    mPresenter.deleteAlarmMsgs(mAlarmPicVideoAdapter.getItemSelectedItems());
                }
            }, null);
        } else if (id == R.id.edit_cancle) {
            hidePicVideoEditView(true);
        } else if (id == R.id.edit_select) {
            mAlarmPicVideoAdapter.changeItemAllSelected();
        }
        // Every button handled here returns false to the ButtonCheck.
        return false;
    }

    @Override
    public void onItemAlarmMsgDelete(View view, AlarmPicVideoInfo alarmPicVideoInfo, int pos) {
        // 单挑记录删除
        mPresenter.stopPlay();
        XMPromptDlg.onShow(this, FunSDK.TS("TR_Is_Sure_To_Delete_Msg"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWaiting(true);
                mPresenter.deleteAlarmMsg(alarmPicVideoInfo);
            }
        }, null);
    }

    @Override
    public void onItemAlarmPicVideoClick(View view, int picVideoType, int pos) {
        int clicktimes = 0;
        if (view != null) {
            // Clicks are counted per view and position. A null view leaves the count at 0, so
            // programmatic clicks are never debounced.
            clicktimes = MoreClickManager.getInstance().addClick(this, view.hashCode() + "_" + pos);
        }

        // Clicks are ignored in edit mode, where a tap selects an entry rather than opening it,
        // and ignored again while MoreClickManager counts a repeat click.
        if (mAlarmPicVideoAdapter.isEditEnable() || clicktimes > 1) {
            return;
        }

        mPresenter.stopPlay();
        mCurShowImagePath = null;
        if (picVideoType == 2) { // 图片
            showImageSurface();
            // The spinner shown by showImageSurface is hidden when the download callback arrives.
            // A failed download puts the no-picture drawable on the surface and stores whatever
            // path came back.
            mAlarmPicVideoAdapter.showPic(pos, new CloudImageManager.OnCloudImageListener() {
                @Override
                public void onDeleteResult(boolean b, int index) {

                }

                @Override
                public void onDownloadResult(boolean ret, String imagePath, final Bitmap bitmap, int errid, int index) {
                    mPbShowWait.setVisibility(View.GONE);
                    mCurShowImagePath = imagePath;
                    if (bitmap != null) {
                        mIvImageSurface.setImageBitmap(bitmap);
                    } else {
                        mIvImageSurface.setImageResource(R.drawable.ic_alarm_no_pic);
                    }
                }
            });
        } else if (picVideoType == 1) { // 视频
            showLoadingDialog();
            String alarmTime = mAlarmPicVideoAdapter.getAlarmTime(pos);
            // The video is looked up by alarm time and channel. A false return shows the error
            // image at once; otherwise the loading dialog stays up until onPlayState reports.
            boolean isSearchSuccess = mPresenter.searchAlarmVideo(alarmTime, mAlarmPicVideoAdapter.getAlarmChnId(pos));
            if (!isSearchSuccess) {
                showPlayVideoError();
            }
            // Keeps the horizontal strip centered on the same position as the clicked entry.
            mCenterLayoutManager.smoothScrollToPosition(mHorizontalRv, new RecyclerView.State(), pos);
        }
    }


    @Override
    public void onChangeItemAllSelected(boolean isAllSelected) { // 条目全选改变
        mBtnSelectedAll.setBtnValue(isAllSelected ? 1 : 0);
    }

    @Override
    public void onChangeEditEnable(boolean isEditEnable) {
        // Enters edit mode whatever value isEditEnable carries.
        showPicVideoEditView();
    }

    private void showPicVideoEditView() {
        // Pull-to-refresh is turned off and its spinner stopped, so a reload cannot replace the
        // list while entries are being checked.
        mPlPicVideo.setEnabled(false);
        mPlPicVideo.setRefreshing(false);
        SetViewVisibility(R.id.rl_alarm_pic_video_function, View.GONE);
        SetViewVisibility(R.id.ll_alarm_pic_video_turn_to, View.GONE);
        SetViewVisibility(R.id.media_edit_bottom, View.VISIBLE);
        // Right title value 1 is the edit marker that the back button and right button test in
        // initListener.
        mTitleBar.setRightBtnValue(1);
        mAlarmPicVideoAdapter.setEditEnable(true);
        mPresenter.setEditEnable(true);
    }

    private void hidePicVideoEditView(boolean isShowFirstPicVideo) {
        SetViewVisibility(R.id.rl_alarm_pic_video_function, View.VISIBLE);
        SetViewVisibility(R.id.ll_alarm_pic_video_turn_to, View.VISIBLE);
        SetViewVisibility(R.id.media_edit_bottom, View.GONE);
        mTitleBar.setRightBtnValue(0);
        mAlarmPicVideoAdapter.setEditEnable(false);
        mPresenter.setEditEnable(false);
        // Returns the list to its top when leaving edit mode. The flag lets delete handling skip
        // auto-showing the first entry, since it rebinds the list itself.
        mRvPicVideo.scrollToPosition(0);
        mPlPicVideo.setEnabled(true);
        if (isShowFirstPicVideo) {
            mAlarmPicVideoAdapter.showFirstPicOrVideo(0);
        }
    }

    private void initCalendarView() {
        if (mCalendarView == null) {
            // The calendar stub is inflated once; later calls keep the existing CalendarPickerView
            // and its initializer.
            ViewStub vsAlarmCalendar = (ViewStub) findViewById(R.id.vs_alarm_pic_video_calendar);
            vsAlarmCalendar.inflate();
            mCalendarView = findViewById(R.id.cv_alarm_pic_video_calendar);
            //最大设置10年前的数据
            Calendar nextYear = Calendar.getInstance();
            nextYear.add(Calendar.YEAR, -10);

            Calendar lastYear = Calendar.getInstance();
            lastYear.add(Calendar.YEAR, 1);//一年后

            // The selectable range runs from ten years ago (held in nextYear) to one year ahead
            // (held in lastYear), in range-selection mode.
            mCalendarFluent = mCalendarView.init(nextYear.getTime(), lastYear.getTime());
            mCalendarFluent.inMode(CalendarPickerView.SelectionMode.RANGE);
        }
    }

    private void showCalendarView() {
        initCalendarView();
        mRlCalendarView.setVisibility(View.VISIBLE);
        Animation popshowAnim = AnimationUtils.loadAnimation(this, R.anim.popshow_anim);
        mRlCalendarView.setAnimation(popshowAnim);
        // Each opening reselects the presenter's current search dates, so the picker matches the
        // range already shown.
        mCalendarFluent.withSelectedDates(mPresenter.getSelectedDates());
    }

    private void hideCalendarView() {
        // initCalendarView is called first, so hiding before any show still has an inflated
        // calendar.
        initCalendarView();
        Animation pophiddenAnim = AnimationUtils.loadAnimation(this, R.anim.pophidden_anim);
        mRlCalendarView.setAnimation(pophiddenAnim);
        mRlCalendarView.setVisibility(View.GONE);
    }

    private boolean dealWithPlayOrPause() {
        // Shared by the control-bar button and the center play icon. A refused toggle gives a
        // toast, and the method always returns false.
        boolean isSuccess = mPresenter.playAndPause();
        if (!isSuccess) {
            ToastUtils.showLong(this, FunSDK.TS("TR_Cur_Can_Not_Opreation"));
        }
        return false;
    }

    private void quitFullScreen() {
        SetViewVisibility(R.id.ll_alarm_pic_video_turn_to, View.VISIBLE);
        RelativeLayout.LayoutParams flSurfaceViewLayoutParams = (RelativeLayout.LayoutParams) mFlSurfaceView.getLayoutParams();
        if (flSurfaceViewLayoutParams != null) {
            // Restores the portrait 16:9 size at full screen width, using the same ratio as
            // initView.
            flSurfaceViewLayoutParams.height = (int) (mScreenWidth / 1.7777778F);
            flSurfaceViewLayoutParams.width = mScreenWidth;
            mFlSurfaceView.requestLayout();
        }
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears FLAG_FULLSCREEN through the attribute bits and removes FLAG_LAYOUT_NO_LIMITS, so
        // the status bar area is given back to the window.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        mRLFragmentInclude.setVisibility(View.GONE);
        // The horizontal strip is hidden and taken out of the auto-hide manager, so later show
        // calls do not bring it back in portrait.
        mAutoHideManager.removeView(mRLFragmentInclude);
        mIsFullScreen = false;
        mTitleBar.setRightVisible(View.VISIBLE);

    }

    /**
     * 重置Surface
     */
    private void resetSurface() {
        mIvImageSurface.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.GONE);
        mIvImageSurface.setImageBitmap(null);
        // The control bar leaves auto-hide management, and the player is destroyed rather than
        // just stopped, so the next video builds a fresh player.
        mAutoHideManager.removeView(mPlayCtrlBar);
        mPresenter.destroyPlay();
    }

    private void setFullScreen() {
        SetViewVisibility(R.id.ll_alarm_pic_video_turn_to, View.GONE);
        mAutoHideManager.addView(mRLFragmentInclude, R.anim.show, R.anim.hide);
        // With auto-hide turned off, the strip stays on screen in full screen until quitFullScreen
        // removes it.
        mAutoHideManager.setAutoHide(false);
        mAutoHideManager.show();
        RelativeLayout.LayoutParams flSurfaceViewLayoutParams = (RelativeLayout.LayoutParams) mFlSurfaceView.getLayoutParams();
        if (flSurfaceViewLayoutParams != null) {
            // The surface fills its parent in full screen; quitFullScreen puts back the explicit
            // width and height.
            flSurfaceViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            flSurfaceViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mFlSurfaceView.requestLayout();
        }
        mIsFullScreen = true;
        mRLFragmentInclude.setVisibility(View.VISIBLE);
        mTitleBar.setRightVisible(View.GONE);
    }

    private void fullScreen() {
        if (mIsFullScreen) {
            quitFullScreen();
        } else {
            setFullScreen();
        }
    }

    /**
     * 显示图片
     */
    private void showImageSurface() {
        mIvImageSurface.setVisibility(View.VISIBLE);
        mPlayCtrlBar.setVisibility(View.GONE);
        // The wait spinner stays visible until the picture download callback hides it.
        mPbShowWait.setVisibility(View.VISIBLE);
        mIvPlay.setVisibility(View.GONE);
    }


    /**
     * 显示视频播放框
     */
    private void showVideoSurface() {
        hideLoadingDialog();
        mIvImageSurface.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.GONE);
        // The control bar joins the auto-hide manager with slide-in and slide-out animations, so
        // showPlayCtrlBar can toggle it.
        mAutoHideManager.addView(mPlayCtrlBar, R.anim.bottom_in, R.anim.bottom_out);
        mAutoHideManager.show();
        // The download button reflects whether this record is already saved locally.
        mBtnDownload.setBtnValue(mPresenter.isRecordFileDownload() ? 1 : 0);
        // Allows sensor rotation while a video plays; hideVideoSurface locks the screen back to
        // portrait.
        mScreenOrientationManager.sensorScreen(this);
    }

    /**
     * 播放视频错误显示图片
     */
    private void showPlayVideoError() {
        hideLoadingDialog();
        mIvImageSurface.setVisibility(View.VISIBLE);
        mPlayCtrlBar.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.GONE);
        // The image surface is reused to show a video error picture in place of the player.
        mIvImageSurface.setImageResource(R.drawable.ic_alarm_open_video_error);
        ToastUtils.showLong(this, getString(R.string.cloud_video_playback_no_search));
    }

    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void updateView() {

    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // mPresenter is null when the page stops before its first window focus, because initData
        // creates it.
        if (mPresenter != null) {
            mPresenter.stopPlay();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Data loading waits for the first focus so the surface container has its final size
        // before the player is attached.
        if (hasFocus && !mIsInit) {
            /* 主要是想让布局显示完成后再加载数据到Surface */
            initData();
            mIsInit = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both objects may still be null if the window never gained focus.
        if (mAlarmPicVideoAdapter != null) {
            mAlarmPicVideoAdapter.release(true);
        }
        if (mPresenter != null) {
            mPresenter.release();
        }
    }

    @Override
    public void onUpdateSearchResult(boolean isSearchSuccess) {
        // The search flag is not read; the list is always rebuilt from the presenter's data under
        // the current type filter, starting at index 0.
        String alarmType = mPresenter.getSelectedAlarmType();
        List<AlarmPicVideoInfo> tmp = mPresenter.getAlarmInfos(alarmType, 0);
        int showFirstItem = mPresenter.getShowFirstPicOrVideoPos();
        boolean isHaveData = mAlarmPicVideoAdapter.setData(tmp, showFirstItem);
        if (!isHaveData) {
            // While a search is still running, an empty result changes no views, so a later
            // callback can fill the list.
            if (!mPresenter.isSearching()) {
                ToastUtils.showShort(this, FunSDK.TS("TR_HAVE_NO_ALARM_PIC_OR_VIDEO"));
                SetViewVisibility(R.id.iv_alarm_pic_video_no_msg_tip, View.VISIBLE);
                SetViewVisibility(R.id.rv_alarm_pic_video, View.GONE);
                resetSurface();
            }
        } else {
            SetViewVisibility(R.id.iv_alarm_pic_video_no_msg_tip, View.GONE);
            SetViewVisibility(R.id.rv_alarm_pic_video, View.VISIBLE);
        }
        mPlPicVideo.requestLayout();
        // The day label shows the number of days the presenter is searching.
        mTvDate.setText(mPresenter.getSelectedDayNum() + FunSDK.TS("day"));
        List<AlarmPicVideoInfo> alarmVideoList = mAlarmPicVideoAdapter.getAlarmVideoList();
        // The horizontal strip is rebuilt only when videos exist; with none, the previous adapter
        // stays attached.
        if (null != alarmVideoList && alarmVideoList.size() > 0) {
            mHorizontalAdapter = new PlayBackHorizontalRvAdapter(this, alarmVideoList, mHorizontalRv);
            mHorizontalAdapter.setOnItemAlarmPicVideoListener(this);
            mHorizontalAdapter.setDevId(mPresenter.getDevId());
            mHorizontalRv.setAdapter(mHorizontalAdapter);
        }
    }

    @Override
    public void onUpdateDeleteResult(boolean isDeleteSuccess) {
        hideLoadingDialog();
        // Leaves edit mode without auto-showing the first entry. On success the list is rebuilt
        // from the presenter's data; a failure only closes edit mode, with no toast.
        hidePicVideoEditView(false);
        if (isDeleteSuccess) {
            onUpdateSearchResult(true);
            mAlarmPicVideoAdapter.notifyDataSetChanged();
            ToastUtils.showShort(this, FunSDK.TS("Delete_S"));
        }
    }

    @Override
    public void onUpdateDownloadResult(String showText, int downloadState) {
        // Download states 2 and 3 mark the button as downloaded; any other state sets it back to
        // 0.
        switch (downloadState) {
            case 2:
            case 3:
                mBtnDownload.setBtnValue(1);
                break;
            default:
                mBtnDownload.setBtnValue(0);
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showWaiting(boolean isShow) {
        if (isShow) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
            // Hiding the wait also stops the pull-refresh spinner, so one call ends both a
            // dialog-driven load and a pull-driven load.
            mPlPicVideo.setRefreshing(false);
        }
    }

    @Override
    public void showPlayCtrlBar() {
        // Toggles the control bar's visibility. Nothing happens before initData creates the
        // manager.
        if (mAutoHideManager != null) {
            if (mAutoHideManager.isVisible()) {
                mAutoHideManager.hide();
            } else {
                mAutoHideManager.show();
            }
        }
    }

    @Override
    public void onDevLoginResult(boolean isSuccess, int errid) {
        if (isSuccess) {
            // After login, an alarm time from the intent opens that alarm directly; otherwise
            // alarms are searched from the current time.
            if (mAlarmTime != null) {
                mPresenter.initPicOrVideoByAlarmTime(mAlarmTime);
            } else {
                mPresenter.searchAlarmInfo(Calendar.getInstance());
            }
        } else {
            hideLoadingDialog();
            // An errid of -1 shows a dialog whose confirm closes the page, and -2 shows a toast
            // and closes at once; any other failure only hides the loading dialog and leaves the
            // page open.
            if (errid == -1) { // 需要唤醒
                XMPromptDlg.onShow(AlarmPicVideoShowPortraitActivity.this, FunSDK.TS("TR_First_To_Login_Need_Wake_Up_Dev"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

            } else if (errid == -2) { // 不在线
                ToastUtils.showLong(getContext(), FunSDK.TS("TR_First_to_login_tips") + "\n" + FunSDK.TS("Device_NotExist"));
                finish();
            }
        }
    }

    @Override
    public AlarmPicVideoInfo getCurSelAlarmInfo() {
        return mAlarmPicVideoAdapter == null ? null : mAlarmPicVideoAdapter.getCurSelPicVideoInfo();
    }

    @Override
    public void videoBufferEnd() {

    }


    private void changHorizontalItemPlayState(int state) {
        // findViewByPosition returns null when the selected strip item is not laid out, in which
        // case no icon is changed.
        View view = mCenterLayoutManager.findViewByPosition(mHorizontalAdapter.getCurSelPosition());
        if (view != null) {
            ImageView ivPlay = view.findViewById(R.id.iv_play);

            if (ivPlay != null) {
                // State 0 shows the pause icon; states 1, 15 and 4 show the play icon. These match
                // the play-button states in onPlayState.
                if (state == 0) {
                    ivPlay.setImageResource(R.drawable.horizontal_item_pause);
                } else if (state == 1 || state == 15 || state == 4) {
                    ivPlay.setImageResource(R.drawable.hori_item_play);
                }
            }
        }
    }

    @Override
    public void onPlayState(int state) {
        System.out.println("playState:" + state);
        // State 0 sets the play button to 1 and shows the video surface; states 1, 15 and 4 set it
        // to 0; any negative state shows the error image.
        if (state == 0) {
            mBtnPlay.setBtnValue(1);
            changHorizontalItemPlayState(state);
            showVideoSurface();
        } else if (state == 1 || state == 15 || state == 4) {
            mBtnPlay.setBtnValue(0);
            changHorizontalItemPlayState(state);
        } else if (state < 0) {
            showPlayVideoError();
        }
        // States 15 and 4 also pin the time to the total and the progress to 100, then hide the
        // control bar and return to portrait.
        if (state == 15 || state == 4) {
            mTvPlayTime.setText(mTvTotalTime.getText().toString());
            mSbVideoPlay.setProgress(100);
            hideVideoSurface();
        }
        // States 9 and 10 only set the voice button value, to 1 and 0 respectively.
        if (state == 9) {
            mBtnVoice.setBtnValue(1);
        } else if (state == 10) {
            mBtnVoice.setBtnValue(0);
        }
    }

    @Override
    public void onShowBuyCloudServerUI(boolean isShow, boolean isBuyUrl) {
        if (isShow) {
            // When the buy UI is shown, the monitor button is hidden and the cloud button is
            // relabeled and routed to the purchase page through mIsCloudNormal.
            mBtnTurnToMonitor.setVisibility(View.GONE);
            mBtnTurnToCloud.setText(FunSDK.TS("TR_Please_Buy_Cloud_Server"));
            mIsCloudNormal = false;
        } else {
            mBtnTurnToMonitor.setVisibility(View.VISIBLE);
            mBtnTurnToCloud.setText(FunSDK.TS("TR_Complete_Cloud_Video"));
            mIsCloudNormal = true;
        }
    }

    /**
     * 隐藏播放控制栏并更新播放图标
     */
    private void hideVideoSurface() {
        mPlayCtrlBar.setVisibility(View.GONE);
        // The center play icon is shown only when isPlayBtnShow returns false.
        mIvPlay.setVisibility(mPresenter.isPlayBtnShow() ? View.GONE : View.VISIBLE);
        mScreenOrientationManager.portraitScreen(this, false);
    }

    @Override
    public void onDoubleClick(View v, MotionEvent e) {

    }

    @Override
    public void onFrameCallBack(SDK_FishEyeFrame frame) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reuses this page: the same device keeps its list, while a different device
        // resets the presenter and adapter.
        dealWithIntentData(intent);
    }

    @Override
    public boolean isSharingVideo() {
        return false;
    }

    @Override
    public void onShareSearchResult() {

    }

    @Override
    public void onShowAlarmOriginalPic(int position) {
        // The wait dialog stays up until the original picture download returns. The viewer opens
        // only when a bitmap came back; otherwise a no-picture toast is shown.
        showWaiting(true);
        mAlarmPicVideoAdapter.showPic(position, new CloudImageManager.OnCloudImageListener() {
            @Override
            public void onDeleteResult(boolean b, int index) {

            }

            @Override
            public void onDownloadResult(boolean ret, String imagePath, final Bitmap bitmap, int errid, int index) {
                showWaiting(false);
                if (bitmap != null) {
                    Intent intent = new Intent(AlarmPicVideoShowPortraitActivity.this, LocalImageShowActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    startActivity(intent);
                } else {
                    ToastUtils.showLong(AlarmPicVideoShowPortraitActivity.this, FunSDK.TS("No_Picture"));
                }
            }
        });

    }

    @Override
    public void onPlayProgress(int playProcess, int startTime, int totalTime) {
        // Start and total times are formatted by TimeUtils, and the seek bar receives the
        // presenter's progress value unchanged.
        mTvPlayTime.setText(TimeUtils.formatTimes(startTime));
        mTvTotalTime.setText(TimeUtils.formatTimes(totalTime));
        mSbVideoPlay.setProgress(playProcess);
    }


    private void dealWithIntentData(Intent intent) {
        if (intent == null) {
            return;
        }
        String devId = intent.getStringExtra("devId");
        // The device id must look like a serial number, be in the device list, and the user must
        // be logged in by account; otherwise the page closes.
        if (!XUtils.isSn(devId) || !DataCenter.getInstance().isDevExist(devId)
                || !DataCenter.getInstance().isLoginByAccount(this)) {
            ToastUtils.showLong(this, FunSDK.TS("TR_Not_Login_Or_Dev_Not_In_List"));
            finish();
            return;
        }
        mAlarmTime = intent.getStringExtra("alarmTime");
        int devType = intent.getIntExtra("devType", 0);

        SDBDeviceInfo dbDeviceInfo = DataCenter.getInstance().getDBDeviceInfo(devId);
        if (dbDeviceInfo != null) {
            mTitleBar.setTitleText(G.ToString(dbDeviceInfo.st_1_Devname));
        }

        // mPresenter is null when this runs from onNewIntent before the first focus; in that case
        // only the title is updated and no login check starts.
        if (mPresenter != null) {
            boolean isSameDevId = StringUtils.contrast(devId, mPresenter.getDevId());
            // The same device only stops playback and keeps its list. A different device switches
            // the presenter, destroys the player and releases the adapter's old data.
            if (isSameDevId) {
                mPresenter.stopPlay();
            } else {
                mPresenter.setDevId(devId);
                mPresenter.setDevType(devType);
                resetSurface();
            }
            if (mAlarmPicVideoAdapter != null) {
                if (!isSameDevId) {
                    mAlarmPicVideoAdapter.release(true);
                }
                mAlarmPicVideoAdapter.setDevId(devId);
            }
            mTvDate.setText(mPresenter.getSelectedDayNum() + FunSDK.TS("day"));
            mTvDate.setTextColor(getResources().getColor(R.color.default_normal_text_color));
            showLoadingDialog();
            // Starts the login check, whose result arrives in onDevLoginResult and leads to the
            // search or the alarm lookup; the loading dialog stays up until then.
            mPresenter.checkDevLogin();
        }
        // The seek bar is disabled, so the user cannot drag the video position.
        mSbVideoPlay.setEnabled(false);
    }


    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        mAutoHideManager = new AutoHideManager();
        // The auto-hide manager is created before anything can register views with it; 5 is passed
        // to setShowTimes.
        mAutoHideManager.setShowTimes(5);

        mScreenOrientationManager = ScreenOrientationManager.getInstance();
        mAlarmPicVideoAdapter = new AlarmPicVideoAdapter(this, mRvPicVideo);
        mAlarmPicVideoAdapter.setOnItemAlarmPicVideoListener(this);
        mRvPicVideo.setAdapter(mAlarmPicVideoAdapter);
        // The adapter and presenter must exist before dealWithIntentData, which skips all device
        // setup when mPresenter is null.
        mPresenter = new AlarmPicVideoShowPresenter(this);

        // Attaches the record player to the surface container before the container is resized and
        // shown.
        mPresenter.initRecordPlayer(this, mFlSurfaceView);

        RelativeLayout.LayoutParams flSurfaceViewLayoutParams = (RelativeLayout.LayoutParams) mFlSurfaceView.getLayoutParams();
        if (flSurfaceViewLayoutParams != null) {
            flSurfaceViewLayoutParams.height = (int) (mScreenWidth / 1.7777778F);
            mFlSurfaceView.requestLayout();
            mAlarmPicVideoAdapter.notifyDataSetChanged();
        }
        mFlSurfaceView.setVisibility(View.VISIBLE);


        SetViewVisibility(R.id.layoutRoot, View.VISIBLE);
        // The horizontal layout manager is set before any item click can call
        // smoothScrollToPosition on it.
        mCenterLayoutManager = new CenterLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mHorizontalRv.setLayoutManager(mCenterLayoutManager);
        dealWithIntentData(intent);

    }
}
