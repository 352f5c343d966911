/*
 * Shows one device's alarm pictures and videos as a list, with a surface above it that either
 * shows a picture or plays the alarm video, and lets the user filter by alarm type, channel and
 * date range, enter an edit mode to delete or share items, and jump to live view or cloud
 * playback. Setup is deferred: the first window-focus event runs initData, which builds the
 * adapter and the presenter before dealWithIntentData asks the presenter to check the device
 * login. onDevLoginResult then starts a search, and the presenter reports back through the
 * contract callbacks (onUpdateSearchResult, onPlayState, onUpdateDownloadResult and others), which
 * rebuild the list and switch the surface. Download progress also arrives through EventBus and is
 * matched to list items by file path. The share flags, the full-screen flag and the cloud-state
 * flag are shared between the click handlers and these callbacks, so the order in which they are
 * set before a presenter call matters.
 */
package com.sydevia.activity.alarm.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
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
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.alarm.AlarmInfo;
import com.lib.sdk.bean.alarm.AlarmPicVideoInfo;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.manager.db.DevDataCenter;
import com.manager.device.idr.IDRManager;
import com.mobile.base.BaseActivity;
import com.mobile.main.DataCenter;
import com.mobile.main.MyApplication;
import com.mobile.utils.TimeUtils;
import com.mobile.utils.XUtils;
import com.squareup.timessquare.CalendarPickerView;
import com.ui.controls.BubbleSeekBar;
import com.ui.controls.ButtonCheck;
import com.ui.controls.XTitleBar;
import com.xm.MoreClickManager;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.xm.ui.media.image.XMVrImageView;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.activity.alarm.adapter.AlarmPicVideoAdapter;
import com.sydevia.activity.alarm.contract.AlarmPicVideoShowContract;
import com.sydevia.activity.alarm.presenter.AlarmPicVideoShowPresenter;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.activity.localset.LocalImageShowActivity;
import com.sydevia.activity.monitor.view.MonitorActivity;
import com.sydevia.activity.playback.CloudPlayBackActivity;
import com.sydevia.activity.wbs.view.WbsMonitorActivity;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.manager.CloudImageManager;
import com.sydevia.manager.ScreenOrientationManager;
import com.sydevia.manager.device.CheckDevLoginManager;
import com.sydevia.manager.device.DevChannelManager;
import com.sydevia.service.eventbus.EventBusDownloadInfo;
import com.sydevia.utils.DataUtils;
import com.sydevia.utils.Define;
import com.sydevia.utils.ShareToPlatform;
import com.sydevia.widget.CustomPopWindow;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, as the adapter's item listener and as the shared click listener
 * for the edit-bar and selector buttons, so clicks from all three sources end up in this one
 * class.
 */
public class AlarmPicVideoShowActivity extends BaseActivity
        implements AlarmPicVideoShowContract.IAlarmPicVideoView
        , AlarmPicVideoShowContract.IAlarmPicVideoAdapter, ButtonCheck.OnButtonClickListener {
    private AlarmPicVideoShowPresenter mPresenter;
    private XTitleBar mTitleBar;
    private XTitleBar mTitleBarFull;
    private Button mBtnTurnToMonitor;
    private Button mBtnTurnToCloud;
    private SwipeRefreshLayout mPlPicVideo;
    private FrameLayout mFlSurfaceView;
    private XMVrImageView mIvImageSurface;
    private RecyclerView mRvPicVideo;
    private ViewGroup mPlayCtrlBar;
    private ProgressBar mPbShowWait;
    private AutoHideManager mAutoHideManager;
    private BubbleSeekBar mSbVideoPlay;
    private TextView mTvPlayTime;
    private TextView mTvTotalTime;
    private ImageView mIvPlay;
    private ButtonCheck mBtnFullWnd;
    private ButtonCheck mBtnDownload;
    private ButtonCheck mBtnAlarmType;
    private ButtonCheck mBtnAlarmChn;
    private ButtonCheck mBtnDeleteAll;
    private ButtonCheck mBtnCancel;
    private ButtonCheck mBtnSelectedAll;
    private ButtonCheck mBtnShare;
    private TextView mTvCalendarCancel;
    private TextView mTvCalendarOk;
    private TextView mTvDate;
    private ImageView mIvPreDate;
    private ImageView mIvNextDate;
    private RelativeLayout mRlCalendarView;
    private LinearLayout mLlDate;
    private ButtonCheck mBtnVoice;
    private ButtonCheck mBtnPlay;

    /**
     * Minimum gap in milliseconds between two accepted pull-to-refresh actions; a pull inside this
     * window is refused with a toast.
     */
    private static final int ALARM_LIST_REFRESH_TIME = 1500;    // 刷新时间间隔：1.5s
    private static final int LOAD_STATE_LOADING = 0;
    private static final int LOAD_STATE_COMPLETE = 1;
    private static final int LOAD_STATE_END = 2;
    /**
     * Wall-clock time of the last accepted refresh. It starts at 0, so the first pull always
     * passes the 1500 ms check.
     */
    private long mRefreshLastTime;
    private ScreenOrientationManager mScreenOrientationManager;
    /**
     * Set by setFullScreen and cleared by quitFullScreen; dealWithVideoScale, fullScreen and
     * onDoubleClick read it to decide the video size, the rotation direction and whether a double
     * tap switches lenses.
     */
    private boolean mIsFullScreen;
    private AlarmPicVideoAdapter mAlarmPicVideoAdapter;
    private CalendarPickerView mCalendarView;
    private CalendarPickerView.FluentInitializer mCalendarFluent;
    private int mLoadState;
    /**
     * Guards initData so it runs on the first focus gain only, not each time the window regains
     * focus.
     */
    private boolean mIsInit;
    /**
     * Path of the picture now shown on the surface, or null while none is loaded; a tap on the
     * surface opens it full size only when this is non-null.
     */
    private String mCurShowImagePath;
    /**
     * True while a video share is in progress: it is set before the presenter searches and
     * downloads the clip, read by onShareSearchResult and the download callbacks, and cleared once
     * the share starts or the video fails.
     */
    private boolean mIsShareVideo;
    /**
     * Chosen by onShowBuyCloudServerUI; when true the cloud button opens cloud playback at the
     * alarm time, otherwise it opens the web purchase page.
     */
    private boolean mIsCloudNormal;
    /**
     * Copied from the presenter on each frame or buffer-end callback; it picks the 8:9 surface
     * height for two-lens video instead of the 16:9 one.
     */
    private boolean mIsTwoLens;
    /**
     * Set just before onShowAlarmOriginalPic is called from the share button, so the download
     * callback shares the picture instead of opening it in the image viewer.
     */
    private boolean mIsSharePicture;
    private LinearLayoutManager mLlManager;
    /**
     * The type and channel pop-up windows are built on the first tap of their buttons and then
     * reused.
     */
    private CustomPopWindow mPwAlarmType;
    private CustomPopWindow mPwAlarmChn;
    /**
     * Alarm time passed in the intent; when present, a successful login jumps to that alarm
     * instead of searching today.
     */
    private String mAlarmTime;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alarm_pic_video_show);

        // Lets the screen wake and stay on; the page does not show over the lock screen, so the
        // camera's pictures, videos and delete stay behind the unlock.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initView must run before initListener, because every listener is attached to a view
        // field that initView fills in.
        initView();
        initListener();
    }

    private void initView() {
        mTitleBar = findViewById(R.id.xb_alarm_pic_video_title);
        mTitleBarFull = findViewById(R.id.xb_alarm_pic_video_title_full);
        mBtnTurnToMonitor = findViewById(R.id.tv_alarm_pic_video_turn_to_monitor);
        mBtnTurnToCloud = findViewById(R.id.tv_alarm_pic_video_turn_to_cloud);
        mFlSurfaceView = findViewById(R.id.fl_alarm_pic_video_play_surface);
        mIvImageSurface = findViewById(R.id.iv_alarm_pic_video_image_surface);
        mPlPicVideo = findViewById(R.id.pl_alarm_msg_list);
        mRvPicVideo = findViewById(R.id.rv_alarm_pic_video);
        mPlayCtrlBar = findViewById(R.id.layout_alarm_pic_video_ctrl_bar);
        mPbShowWait = findViewById(R.id.pb_alarm_pic_video_show_wait);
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
        mBtnAlarmType = findViewById(R.id.btn_alarm_type_selector);
        mBtnAlarmChn = findViewById(R.id.btn_alarm_chn_selector);
        mBtnDeleteAll = findViewById(R.id.edit_delete);
        mBtnCancel = findViewById(R.id.edit_cancle);
        mBtnSelectedAll = findViewById(R.id.edit_select);
        mBtnShare = findViewById(R.id.edit_share);
        mTvCalendarCancel = findViewById(R.id.tv_alarm_pic_video_calendar_cancel);
        mTvCalendarOk = findViewById(R.id.tv_alarm_pic_video_calendar_ok);
        mRlCalendarView = findViewById(R.id.rl_alarm_pic_video_calendar);
        mLlDate = findViewById(R.id.show_calendar_ll);
        // The same layout manager is kept in a field so the scroll listener can ask it for the
        // first visible position.
        mLlManager = new LinearLayoutManager(this);
        mRvPicVideo.setLayoutManager(mLlManager);
    }

    private void initListener() {
        // The title bar's right-button value is 1 only while edit mode is on (showPicVideoEditView
        // sets it, hidePicVideoEditView resets it to 0), so back leaves edit mode first and only
        // finishes the page when edit mode is off.
        mTitleBar.setLeftClick(() -> {
            if (mTitleBar.getRightBtnValue() == 1) {
                hidePicVideoEditView(true);
            } else {
                finish();
            }
        });
        // Reads the same right-button value to choose between entering edit mode and leaving it;
        // leaving from here also re-shows the first item, because true is passed.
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
        // The full-screen title bar's back button only rotates back to portrait; the layout change
        // itself happens later in onConfigurationChanged.
        mTitleBarFull.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mScreenOrientationManager.portraitScreen(AlarmPicVideoShowActivity.this, true);
                }
            }
        });
        // Goes to live view. It stops early with a toast when the device record says the device is
        // offline, or when the device cannot be woken.
        mBtnTurnToMonitor.setOnClickListener(__ -> {
            SDBDeviceInfo info = DataCenter.getInstance().getDBDeviceInfo(mPresenter.getDevId());
            if (info != null && !info.isOnline) {
                ToastUtils.showShort(this, FunSDK.TS("func_tip"));
                return;
            }

            // This check runs after the offline check, so a device that is offline shows only the
            // offline toast.
            if (IDRManager.isUnWakeUp(mPresenter.getDevId())) {
                ToastUtils.showShort(getContext().getApplicationContext(), FunSDK.TS("Can_Not_Wake_Up"));
                return;
            }

            // For NVR or multi-channel devices, the channel starts from the channel filter, where
            // -1 (all channels) is raised to 0. The selected list item's own channel overrides it,
            // so with the filter on all channels and an item from channel 2 selected, live view
            // opens on channel 2.
            int chn = mPresenter.getSelectedAlarmChnId();
            if (Define.isNVR(mPresenter.getDevType()) || Define.isMultiChn(this, mPresenter.getDevId())) {
                chn = Math.max(chn, 0);
                AlarmPicVideoInfo alarmPicVideoInfo = mAlarmPicVideoAdapter.getCurSelPicVideoInfo();
                if (alarmPicVideoInfo != null) {
                    chn = alarmPicVideoInfo.getAlarmInfo().getChannel();
                }

                // When the device record already knows its channel count, live view starts at
                // once; otherwise a login check runs first, and live view starts only if the login
                // succeeds. If the device record is null, nothing happens.
                if (info != null) {
                    if (info.getChnCount() > 0) {
                        startWbsActivity(info, chn);
                    } else {
                        // A final copy of chn is needed because the anonymous login listener
                        // captures it after chn has been reassigned.
                        final int wbsChn = chn;
                        CheckDevLoginManager checkDevLoginManager = new CheckDevLoginManager(new CheckDevLoginManager.CheckDevLoginListener() {
                            @Override
                            public void showWaiting(boolean isShow) {
                                if (isShow) {
                                    showLoadingDialog();
                                } else {
                                    hideLoadingDialog();
                                }
                            }

                            @Override
                            public Context getContext() {
                                return AlarmPicVideoShowActivity.this;
                            }

                            @Override
                            public void onDevLoginResult(String devId, boolean isLogin, int errorId) {
                                if (isLogin) {
                                    startWbsActivity(info, wbsChn);
                                }
                            }
                        });
                        checkDevLoginManager.checkDevLogin(mPresenter.getDevId(), true);
                    }
                }

            } else {
                // Single-channel devices open the single monitor page with a four-slot array that
                // holds the device in slot 0 and empty slots after it.
                Intent intent = new Intent(AlarmPicVideoShowActivity.this, MonitorActivity.class);
                intent.putExtra("devIds", new String[]{mPresenter.getDevId(), null, null, null});
                intent.putExtra("devTypes", new int[]{DataCenter.getInstance().getCurDevType(), 0, 0, 0});
                startActivity(intent);
            }

        });
        mBtnTurnToCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the cloud-playback start time and channel. With no item selected, the
                // time is now and the channel is the filter channel, with -1 raised to 0.
                int chn = mPresenter.getSelectedAlarmChnId();
                chn = Math.max(chn, 0);
                Calendar calendar = Calendar.getInstance();
                AlarmPicVideoInfo alarmPicVideoInfo = mAlarmPicVideoAdapter.getCurSelPicVideoInfo();
                if (alarmPicVideoInfo != null) {
                    calendar = TimeUtils.getNormalFormatCalender(alarmPicVideoInfo.getAlarmTime());
                    // On the lenient Calendar, setting SECOND to -10 resolves to second 50 of the
                    // previous minute, so an alarm at 12:30:45 opens playback at 12:29:50, which
                    // is 10 to 69 seconds before the alarm.
                    calendar.set(Calendar.SECOND, -10);
                    chn = alarmPicVideoInfo.getAlarmInfo().getChannel();
                }

                // With a working cloud service, the date, the time parts and the channel are
                // passed as separate extras; month is the zero-based Calendar.MONTH value.
                if (mIsCloudNormal) {
                    Intent intent = new Intent(AlarmPicVideoShowActivity.this, CloudPlayBackActivity.class);
                    intent.putExtra("year", calendar.get(Calendar.YEAR));
                    intent.putExtra("month", calendar.get(Calendar.MONTH));
                    intent.putExtra("day", calendar.get(Calendar.DAY_OF_MONTH));
                    intent.putExtra("hour", calendar.get(Calendar.HOUR_OF_DAY));
                    intent.putExtra("min", calendar.get(Calendar.MINUTE));
                    intent.putExtra("sec", calendar.get(Calendar.SECOND));
                    intent.putExtra("devId", mPresenter.getDevId());
                    if (mPresenter.isNVRCloud()) {
                        intent.putExtra("isNvr", true);
                    }
                    intent.putExtra("chnId", chn);
                    startActivity(intent);
                } else {
                    // Without the cloud service, one of two web pages is opened depending on
                    // XUtils.isHigherVersionForH5. Both receive the same goods type and device,
                    // and get the channel only for NVR cloud.
                    if (XUtils.isHigherVersionForH5()) {
                        Intent intent = new Intent(AlarmPicVideoShowActivity.this, CloudWebActivity.class);
                        intent.putExtra("goodsType", "xmc.css");
                        intent.putExtra("devId", mPresenter.getDevId());
                        if (mPresenter.isNVRCloud()) {
                            intent.putExtra("isNvr", true);
                            intent.putExtra("chnId", chn);
                        }
                        AlarmPicVideoShowActivity.this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(AlarmPicVideoShowActivity.this, OldCloudWebActivity.class);
                        intent.putExtra("goodsType", "xmc.css");
                        intent.putExtra("devId", mPresenter.getDevId());
                        if (mPresenter.isNVRCloud()) {
                            intent.putExtra("isNvr", true);
                            intent.putExtra("chnId", chn);
                        }
                        AlarmPicVideoShowActivity.this.startActivity(intent);
                    }
                }
            }
        });
        mIvPlay.setOnClickListener(this);
        // The play button and the play icon on the surface both route through dealWithPlayOrPause,
        // so they share one toast on failure.
        mBtnPlay.setOnButtonClick((view, ext) -> dealWithPlayOrPause());
        // Asks the presenter to switch sound to the opposite of the button's state; the listener
        // returns true only when setVoice succeeds, and shows a toast otherwise.
        mBtnVoice.setOnButtonClick((view, isOpenSound) -> {
            if (mPresenter.setVoice(!isOpenSound)) {
                return true;
            }
            ToastUtils.showLong(this, FunSDK.TS("TR_Cur_Can_Not_Opreation"));
            return false;
        });
        // Only requests the rotation; the layout switch follows in onConfigurationChanged.
        mBtnFullWnd.setOnButtonClick((view, ext) -> {
            fullScreen();
            return true;
        });
        // A clip that is already on disk gets a toast instead of a second download. The listener
        // always returns false, and the button's checked look is set later by
        // onUpdateDownloadResult.
        mBtnDownload.setOnButtonClick((view, ext) -> {
            if (mPresenter.isRecordFileDownload()) {
                ToastUtils.showLong(this, FunSDK.TS("TR_File_Is_Already_Download"));
            } else {
                mPresenter.downloadRecord();
            }
            return false;
        });
        // Opens the shown picture full size. Repeated taps flagged by MoreClickManager for this
        // view id are ignored, and nothing opens while no picture path is known.
        mIvImageSurface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early for taps that MoreClickManager reports as a repeated click on this
                // view id.
                if (MoreClickManager.getInstance().isMoreClick(v.getId())) {
                    return;
                }

                if (!StringUtils.isStringNULL(mCurShowImagePath)) {
                    Intent intent = new Intent(AlarmPicVideoShowActivity.this, LocalImageShowActivity.class);
                    intent.putExtra("imagePath", mCurShowImagePath);
                    AlarmPicVideoShowActivity.this.startActivity(intent);
                }
            }
        });
        // Pauses thumbnail downloads while a fling is settling and resumes them once the list is
        // idle, and drives paged searching from the first visible row. Both callbacks do nothing
        // while a pull refresh runs.
        mRvPicVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * 解决滑动过程中加载大量图片和视频缩略图导致滑动卡顿问题
             */
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (mPlPicVideo.isRefreshing()) {
                    return;
                }

                // In SETTLING the adapter stops fetching thumbnails. Dragging
                // (SCROLL_STATE_DRAGGING) changes nothing, so a slow drag still loads thumbnails.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    mAlarmPicVideoAdapter.setDoNotDownloadThumb(true);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The flag is cleared first, so the isDoNotDownloadThumb check that follows is
                    // always false-to-true here and the list is redrawn, fetching thumbnails for
                    // the rows that are now visible.
                    mAlarmPicVideoAdapter.setDoNotDownloadThumb(false);
                    if (!mAlarmPicVideoAdapter.isDoNotDownloadThumb()) {
                        if (!mPlPicVideo.isRefreshing()) {
                            mAlarmPicVideoAdapter.notifyDataSetChanged();
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (mPlPicVideo.isRefreshing()) {
                    return;
                }

                // The presenter gets the first visible row on every scroll step and decides itself
                // whether more alarm records need to be searched.
                int firstVisibleItem = mLlManager.findFirstVisibleItemPosition();
                mPresenter.continueToSearchAlarmInfo(firstVisibleItem);
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Pull-to-refresh is accepted only while the layout is enabled, which edit mode turns off,
        // and only if more than 1500 ms have passed since the last accepted refresh. For example,
        // pulls at 10,000 ms and 11,200 ms are 1,200 ms apart, so the second one shows a toast.
        mPlPicVideo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPlPicVideo.isEnabled()) {
                    // Playback is stopped before the reload, so the list is not rebuilt under a
                    // playing video; the refresh spinner is cleared later through
                    // showWaiting(false).
                    if ((System.currentTimeMillis() - mRefreshLastTime) > ALARM_LIST_REFRESH_TIME) {
                        showWaiting(true);
                        mPresenter.stopPlay();
                        mPresenter.updateAlarmInfo();
                        mRefreshLastTime = System.currentTimeMillis();
                    } else {
                        ToastUtils.showLong(AlarmPicVideoShowActivity.this, FunSDK.TS("xlistview_header_pull_prompt_often"));
                        mPlPicVideo.setRefreshing(false);
                    }
                } else {
                    // Clears the spinner that the swipe gesture started, because no reload takes
                    // place.
                    mPlPicVideo.setRefreshing(false);
                }

            }
        });
        mTvCalendarCancel.setOnClickListener(this);
        mTvCalendarOk.setOnClickListener(this);
        mIvPreDate.setOnClickListener(this);
        mIvNextDate.setOnClickListener(this);
        mLlDate.setOnClickListener(this);
        mBtnAlarmType.setOnButtonClick(this);
        mBtnAlarmChn.setOnButtonClick(this);
        mBtnDeleteAll.setOnButtonClick(this);
        mBtnSelectedAll.setOnButtonClick(this);
        mBtnCancel.setOnButtonClick(this);
        mBtnShare.setOnButtonClick(this);
    }

    /**
     * 根据通道数启动多通道或单通道预览界面
     */
    final void startWbsActivity(SDBDeviceInfo info, int chn) {
        // Multi-channel devices get parallel arrays with one slot per channel, all for this
        // device, and the requested channel goes in chnId. A device with one channel or with none
        // opens the single monitor page.
        Intent intent = null;
        if (info.getChnCount() > 1) {
            String[] devIds = new String[info.getChnCount()];
            int[] devTypes = new int[info.getChnCount()];
            int[] devChnIds = new int[info.getChnCount()];
            int[] devChnStates = new int[info.getChnCount()];
            for (int i = 0; i < info.getChnCount(); i++) {
                devIds[i] = mPresenter.getDevId();
                devTypes[i] = mPresenter.getDevType();
                devChnIds[i] = i;
                // A channel state of 0 falls back to the DSS state from DevChannelManager, so the
                // array holds the DSS value whenever the plain state is 0.
                devChnStates[i] = DevChannelManager.getInstance().getChnState(mPresenter.getDevId(), i);
                if (devChnStates[i] == 0) {
                    devChnStates[i] = DevChannelManager.getInstance().getChnDssStateToInt(mPresenter.getDevId(), i);
                }
            }
            intent = new Intent(AlarmPicVideoShowActivity.this, WbsMonitorActivity.class);
            intent.putExtra("devIds", devIds);
            intent.putExtra("devTypes", devTypes);
            intent.putExtra("devChnIds", devChnIds);
            intent.putExtra("devChnStates", devChnStates);
            intent.putExtra("chnId", chn);
        } else {
            // Unlike the monitor button's own single-channel path, the device type here comes from
            // the presenter rather than from DataCenter's current device type.
            intent = new Intent(AlarmPicVideoShowActivity.this, MonitorActivity.class);
            intent.putExtra("devIds", new String[]{mPresenter.getDevId(), null, null, null});
            intent.putExtra("devTypes", new int[]{mPresenter.getDevType(), 0, 0, 0});
        }
        startActivity(intent);
    }

    @Override
    public void OnClicked(int id) {
        // Stepping the search window back or forward is refused while the list is still flinging.
        // When the presenter returns false because the window is already at its limit, the loading
        // dialog it just opened is closed again and a toast explains the limit.
        if (id == R.id.pre_date_iv) {
            if (mRvPicVideo.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                ToastUtils.showLong(this, FunSDK.TS("TR_Data_Is_Smooth_Tip"));
                return;
            }

            showLoadingDialog();
            if (!mPresenter.searchAlarmInfoReduceEndTime()) {
                hideLoadingDialog();
                ToastUtils.showLong(this, FunSDK.TS("TR_Search_Info_Min_Tip"));
            }
        } else if (id == R.id.next_date_iv) {
            if (mRvPicVideo.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                ToastUtils.showLong(this, FunSDK.TS("TR_Data_Is_Smooth_Tip"));
                return;
            }

            showLoadingDialog();
            if (!mPresenter.searchAlarmInfoPlusEndTime()) {
                hideLoadingDialog();
                ToastUtils.showLong(this, FunSDK.TS("TR_Search_Info_Max_Tip"));
            }
        } else if (id == R.id.show_calendar_ll) {
            showCalendarView();
        } else if (id == R.id.iv_alarm_pic_video_video_play) {
            dealWithPlayOrPause();
        } else if (id == R.id.tv_alarm_pic_video_calendar_cancel) {
            hideCalendarView();
        } else if (id == R.id.tv_alarm_pic_video_calendar_ok) {
            // The calendar runs in RANGE mode, and a range of more than 7 selected dates is
            // refused.
            List<Date> selectedDates = mCalendarView.getSelectedDates();
            if (selectedDates != null && selectedDates.size() > 7) {
                // 最多只允许搜索一周
                ToastUtils.showShort(this, FunSDK.TS("TR_Search_Info_Max_Tip"));
            } else {
                showWaiting(true);
                resetSurface();
                hideCalendarView();
                SetViewVisibility(R.id.rl_alarm_pic_video_calendar, View.GONE);
                // The search is anchored on the last selected day at 00:00:00, with the number of
                // selected days as its span; picking the 3rd to 5th gives the 5th at midnight with
                // rangeDay 3.
                int rangeDay = selectedDates.size();
                Calendar c = Calendar.getInstance();
                c.setTime(selectedDates.get(rangeDay - 1));
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                mPresenter.searchAlarmInfo(c, rangeDay);
            }
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation drives the layout: landscape switches to full screen and portrait leaves it.
        // The layout then follows the real orientation, whichever control asked for the rotation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            quitFullScreen();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // Both the adapter and the presenter may still be null if the page is destroyed before
        // initData ran, hence the checks.
        super.onDestroy();
        if (mAlarmPicVideoAdapter != null) {
            mAlarmPicVideoAdapter.release(true);
        }

        if (mPresenter != null) {
            mPresenter.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for an already running page reloads it for the device it names.
        dealWithIntentData(intent);
    }

    /**
     * Validates the target device, updates the title and the channel selector, and hands off to
     * the presenter's login check. The presenter block is skipped while mPresenter is still null,
     * which is the case before initData.
     */
    private void dealWithIntentData(Intent intent) {
        if (intent == null) {
            return;
        }
        String devId = intent.getStringExtra("devId");
        // The page closes with a toast unless the id passes XUtils.isSn, the device is in
        // DataCenter's list and the user is logged in with an account.
        if (!XUtils.isSn(devId) || !DataCenter.getInstance().isDevExist(devId)
                || !DataCenter.getInstance().isLoginByAccount(this)) {
            ToastUtils.showLong(this, FunSDK.TS("TR_Not_Login_Or_Dev_Not_In_List"));
            finish();
            return;
        }

        // A missing alarmTime extra leaves the field null, which makes onDevLoginResult search
        // from today.
        mAlarmTime = intent.getStringExtra("alarmTime");
        int devType = intent.getIntExtra("devType", 0);
        // The channel selector is shown for NVR or multi-channel devices; updateView later
        // re-decides it from the multi-channel check alone.
        if (Define.isNVR(devType) || Define.isMultiChn(this, devId)) {
            mBtnAlarmChn.setVisibility(View.VISIBLE);
        } else {
            mBtnAlarmChn.setVisibility(View.GONE);
        }

        SDBDeviceInfo info = DataCenter.getInstance().getDBDeviceInfo(devId);
        if (info != null) {
            mTitleBar.setTitleText(G.ToString(info.st_1_Devname));
            mTitleBarFull.setTitleText(G.ToString(info.st_1_Devname));
            // The edit (delete) entry in the title bar appears only when the device record grants
            // permission to delete alarm info.
            if (info.hasPermissionDeleteAlarmInfo()) {
                mTitleBar.setRightVisible(View.VISIBLE);
            } else {
                mTitleBar.setRightVisible(View.GONE);
            }
        }

        if (mPresenter != null) {
            // For the same device only playback is stopped and the list is kept. A different
            // device is set on the presenter, the surface is cleared and the adapter's cached data
            // is released before loading starts.
            boolean stringContrast = StringUtils.contrast(devId, mPresenter.getDevId());
            if (stringContrast) {
                mPresenter.stopPlay();
            } else {
                mPresenter.setDevId(devId);
                mPresenter.setDevType(devType);
                resetSurface();
            }

            if (mAlarmPicVideoAdapter != null) {
                if (!stringContrast) {
                    mAlarmPicVideoAdapter.release(true);
                }
                mAlarmPicVideoAdapter.setDevId(devId);
            }

            // The date label is refreshed before the search, and the loading dialog stays open
            // until a later callback closes it.
            mTvDate.setText(mPresenter.getSelectedDayNum() + FunSDK.TS("day"));
            showLoadingDialog();
            // 首先要检查登陆设备，根据状态再搜寻文件
            mPresenter.checkDevLogin();
        }

        // The progress bar stays disabled; onPlayProgress only moves it.
        mSbVideoPlay.setEnabled(false);
    }

    /**
     * Clears the picture and play icon, stops the play control bar from auto showing, and destroys
     * the player. The player must exist before a new clip is played.
     */
    private void resetSurface() {
        mIvImageSurface.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.GONE);
        mIvImageSurface.setImagePath(null);
        mAutoHideManager.removeView(mPlayCtrlBar);
        mPresenter.destroyPlay();
    }

    @Override
    public void videoBufferEnd() {
        dealWithVideoScale();
    }

    @Override
    public void onFrameCallBack(SDK_FishEyeFrame frame) {
        dealWithVideoScale();
    }

    /**
     * Runs on every frame callback and at buffer end, so the surface is resized as the lens type
     * becomes known.
     */
    private void dealWithVideoScale() {
        if (mPresenter != null) {
            mIsTwoLens = mPresenter.isTwoLens();
            // In full screen the video is scaled to the whole screen; otherwise the surface box is
            // resized inside the list layout.
            if (mIsFullScreen) {
                mPresenter.changeVideoSize(XUtils.getScreenWidth(this), XUtils.getScreenHeight(this));
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFlSurfaceView.getLayoutParams();
                if (layoutParams != null) {
                    // Two-lens video uses width/0.8888889, for example 1080 px wide gives 1215 px
                    // high, and the result is also stored in mScreenHeight. Normal video uses
                    // width/1.7777778, so 1080 px gives 607 px after the int cast.
                    if (mIsTwoLens) {
                        layoutParams.height = (int) (mScreenWidth / 0.8888889f);
                        layoutParams.width = mScreenWidth;
                        mScreenHeight = layoutParams.height;
                        mPresenter.changeVideoSize(mScreenWidth, mScreenHeight);
                    } else {
                        layoutParams.height = (int) (mScreenWidth / 1.7777778f);
                        layoutParams.width = mScreenWidth;
                        mFlSurfaceView.requestLayout();
                        mPresenter.changeVideoSize(mScreenWidth, layoutParams.height);
                    }
                }
            }
        }
    }

    /**
     * Toggles the orientation; the matching layout change comes from onConfigurationChanged.
     */
    private void fullScreen() {
        if (mIsFullScreen) {
            mScreenOrientationManager.portraitScreen(this, true);
        } else {
            mScreenOrientationManager.landscapeScreen(this, true);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Heavy setup waits for the first window focus, so layout params and screen size values
        // are ready; mIsInit makes this a one-time step.
        if (hasFocus && !mIsInit) {
            initData();
            mIsInit = true;
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // The managers, the adapter and the presenter must exist before dealWithIntentData, which
        // reads the presenter and the adapter.
        mAutoHideManager = new AutoHideManager();
        // Sets the auto-hide display time to 5; the unit is defined in AutoHideManager.
        mAutoHideManager.setShowTimes(5);

        mScreenOrientationManager = ScreenOrientationManager.getInstance();

        mAlarmPicVideoAdapter = new AlarmPicVideoAdapter(this, mRvPicVideo);
        mAlarmPicVideoAdapter.setOnItemAlarmPicVideoListener(this);
        mRvPicVideo.setAdapter(mAlarmPicVideoAdapter);

        // The player is bound to the surface container here, so playback calls from any later
        // callback draw into it.
        mPresenter = new AlarmPicVideoShowPresenter(this);
        mPresenter.initRecordPlayer(this, mFlSurfaceView);

        // The surface starts at 16:9 of the screen width before any video reports its lens type.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFlSurfaceView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = (int) (mScreenWidth / 1.7777778f);
            mFlSurfaceView.requestLayout();
            mAlarmPicVideoAdapter.notifyDataSetChanged();
        }

        mFlSurfaceView.setVisibility(View.VISIBLE);
        SetViewVisibility(R.id.layoutRoot, View.VISIBLE);

        dealWithIntentData(intent);
    }

    /**
     * Restores the portrait layout. The surface height again depends on mIsTwoLens, and the
     * full-screen and no-limits window flags are removed.
     */
    private void quitFullScreen() {
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBarFull.setVisibility(View.GONE);
        SetViewVisibility(R.id.ll_alarm_pic_video_turn_to, View.VISIBLE);
        if (mAutoHideManager != null) {
            mAutoHideManager.removeView(mTitleBarFull);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFlSurfaceView.getLayoutParams();
        if (layoutParams != null) {
            if (mIsTwoLens) {
                layoutParams.height = (int) (mScreenWidth / 0.8888889f);
            } else {
                layoutParams.height = (int) (mScreenWidth / 1.7777778f);
            }
            layoutParams.width = mScreenWidth;
            mFlSurfaceView.requestLayout();
        }
        // FLAG_FULLSCREEN is cleared through the attributes mask, and FLAG_LAYOUT_NO_LIMITS
        // through clearFlags.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(params);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        mIsFullScreen = false;
    }

    /**
     * The full-screen title bar is handed to the auto-hide manager with slide-in and slide-out
     * animations, so it hides together with the control bar.
     */
    private void setFullScreen() {
        mTitleBar.setVisibility(View.GONE);
        mTitleBarFull.setVisibility(View.VISIBLE);
        SetViewVisibility(R.id.ll_alarm_pic_video_turn_to, View.GONE);
        mAutoHideManager.addView(mTitleBarFull, R.anim.top_in, R.anim.top_out);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFlSurfaceView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            mFlSurfaceView.requestLayout();
            // The window becomes full screen only when the surface has layout params;
            // mIsFullScreen is set to true in either case.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mIsFullScreen = true;
    }

    /**
     * Calls initCalendarView first so that the calendar exists even if hide runs before any show.
     */
    private void hideCalendarView() {
        initCalendarView();
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.pophidden_anim);
        mRlCalendarView.setAnimation(anim);
        mRlCalendarView.setVisibility(View.GONE);
    }

    /**
     * Every time it opens, the calendar is preselected with the presenter's current search dates.
     */
    private void showCalendarView() {
        initCalendarView();
        mRlCalendarView.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.popshow_anim);
        mRlCalendarView.setAnimation(anim);
        mCalendarFluent.withSelectedDates(mPresenter.getSelectedDates());
    }

    /**
     * The calendar is inflated from its ViewStub on first use only. It spans ten years back to one
     * year ahead, in range-selection mode.
     */
    private void initCalendarView() {
        if (mCalendarView == null) {
            ViewStub calendarViewStub = findViewById(R.id.vs_alarm_pic_video_calendar);
            calendarViewStub.inflate();
            mCalendarView = findViewById(R.id.cv_alarm_pic_video_calendar);
            Calendar startDate = Calendar.getInstance();
            startDate.add(Calendar.YEAR, -10);
            Calendar endDate = Calendar.getInstance();
            endDate.add(Calendar.YEAR, 1);
            mCalendarFluent = mCalendarView.init(startDate.getTime(), endDate.getTime());
            mCalendarFluent.inMode(CalendarPickerView.SelectionMode.RANGE);
        }
    }

    /**
     * Lets the presenter toggle play or pause and shows a toast if it refuses. The method always
     * returns false, which is also the return value of the play button's listener.
     */
    private boolean dealWithPlayOrPause() {
        if (!mPresenter.playAndPause()) {
            ToastUtils.showLong(this, FunSDK.TS("TR_Cur_Can_Not_Opreation"));
        }
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Hiding also ends any pull-refresh spinner, so every presenter path that finishes loading
     * also ends a pull.
     */
    @Override
    public void showWaiting(boolean isShow) {
        if (isShow) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
            mPlPicVideo.setRefreshing(false);
        }
    }

    /**
     * Toggles the auto-managed views, that is the control bar and, in full screen, the top bar.
     */
    @Override
    public void showPlayCtrlBar() {
        if (mAutoHideManager != null) {
            if (mAutoHideManager.isVisible()) {
                mAutoHideManager.hide();
            } else {
                mAutoHideManager.show();
            }
        }
    }

    /**
     * Re-checks only the multi-channel rule for the channel selector and then redraws the list.
     */
    @Override
    public void updateView() {
        if (Define.isMultiChn(this, mPresenter.getDevId())) {
            mBtnAlarmChn.setVisibility(View.VISIBLE);
        } else {
            mBtnAlarmChn.setVisibility(View.GONE);
        }
        if (mAlarmPicVideoAdapter != null) {
            mAlarmPicVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 图片、视频的高级别操作
     */
    private void showPicVideoEditView() {
        // Edit mode disables pull-to-refresh, hides the filter and jump rows, and shows the
        // delete/share/select bar. The adapter and the presenter both get the flag so that taps
        // select items instead of playing them.
        mPlPicVideo.setEnabled(false);
        mPlPicVideo.setRefreshing(false);
        SetViewVisibility(R.id.rl_alarm_pic_video_function, View.GONE);
        SetViewVisibility(R.id.ll_alarm_pic_video_turn_to, View.GONE);
        SetViewVisibility(R.id.media_edit_bottom, View.VISIBLE);
        mTitleBar.setRightBtnValue(1);
        mAlarmPicVideoAdapter.setEditEnable(true);
        mPresenter.setEditEnable(true);
    }

    /**
     * Reverses edit mode and scrolls to the top. Only with isClickCancel does it re-show the first
     * item; the delete path passes false because the list is rebuilt next.
     */
    private void hidePicVideoEditView(boolean isClickCancel) {
        SetViewVisibility(R.id.rl_alarm_pic_video_function, View.VISIBLE);
        SetViewVisibility(R.id.ll_alarm_pic_video_turn_to, View.VISIBLE);
        SetViewVisibility(R.id.media_edit_bottom, View.GONE);
        mTitleBar.setRightBtnValue(0);
        mAlarmPicVideoAdapter.setEditEnable(false);
        mPresenter.setEditEnable(false);
        mRvPicVideo.scrollToPosition(0);
        mPlPicVideo.setEnabled(true);
        if (isClickCancel) {
            mAlarmPicVideoAdapter.showFirstPicOrVideo(0);
        }
    }

    /**
     * On a return to the page, the login check runs again only when DataCenter marks the device as
     * a first-login device.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mPresenter != null && DataCenter.getInstance().isFirstLoginDev(this, mPresenter.getDevId())) {
            mPresenter.checkDevLogin();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Stops playback when the page is no longer visible; the player is kept so the user can play
     * again later.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // 离开界面时立即停止播放
            mPresenter.stopPlay();
        }
    }

    /**
     * Playback stops while the confirmation is on screen. On confirm, the waiting dialog opens and
     * the presenter deletes the item; the result comes back in onUpdateDeleteResult.
     */
    @Override
    public void onItemAlarmMsgDelete(View view, AlarmPicVideoInfo alarmPicVideoInfo, int position) {
        mPresenter.stopPlay();
        XMPromptDlg.onShow(this, FunSDK.TS("TR_Is_Sure_To_Delete_Msg"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWaiting(true);
                mPresenter.deleteAlarmMsg(alarmPicVideoInfo);
            }
        }, null);
    }

    /**
     * Click types reported by the adapter: 2 loads the item's picture and 1 searches and plays its
     * video.
     */
    private static final int TYPE_ITEM = 1;  //正常的item
    private static final int TYPE_FOOTER = 2;  //上拉加载更多

    @Override
    public void onItemAlarmPicVideoClick(View view, int clickType, int pos) {
        // MoreClickManager counts clicks per view-and-position key. A count above 1, or edit mode,
        // ends the handling so one tap does not start two loads.
        int isMoreClick = 0;
        if (view != null) {
            isMoreClick = MoreClickManager.getInstance().addClick(this, view.hashCode() + "_" + pos);
        }
        if (mAlarmPicVideoAdapter.isEditEnable() || isMoreClick > 1) {
            return;
        }

        // The cloud state is updated for the tapped item's channel before anything else, which
        // matters for NVR devices with per-channel cloud.
        mPresenter.updateChnCloudState(mAlarmPicVideoAdapter.getAlarmChnId(pos));

        mPresenter.stopPlay();
        // The old picture path is dropped so a tap on the surface does not reopen the previous
        // picture while the new one loads.
        mCurShowImagePath = null;
        if (clickType == TYPE_FOOTER) {
            // 图片
            showImageSurface();
            // On download, the picture path is shown on the surface, or a no-picture image is
            // shown when the path is null. The path is kept for tap-to-open.
            mAlarmPicVideoAdapter.showPic(pos, new CloudImageManager.OnCloudImageListener() {
                @Override
                public void onDownloadResult(boolean isOk, String filePath, Bitmap bitmap, int result, int waitTime) {
                    mPbShowWait.setVisibility(View.GONE);
                    mCurShowImagePath = filePath;
                    if (filePath != null) {
                        mIvImageSurface.setImagePath(filePath);
                    } else {
                        mIvImageSurface.setResource(R.drawable.ic_alarm_no_pic);
                    }
                }

                @Override
                public void onDeleteResult(boolean isOk, int result) {

                }
            });
        } else if (clickType == TYPE_ITEM) {
            // 视频
            showLoadingDialog();
            // The video path shows the loading dialog instead of the inline spinner. A false from
            // searchAlarmVideo means no search was started, so the error image is shown at once.
            mPbShowWait.setVisibility(View.GONE);
            String alarmTime = mAlarmPicVideoAdapter.getAlarmTime(pos);
            if (!mPresenter.searchAlarmVideo(alarmTime, mAlarmPicVideoAdapter.getAlarmChnId(pos))) {
                showPlayVideoError();
            }
        }
    }

    /**
     * Called when playback reports state 0: the control bar joins the auto-hide set and is shown,
     * the download button reflects the file on disk, and sensor rotation is allowed while video
     * plays.
     */
    private void showVideoSurface() {
        hideLoadingDialog();
        mIvImageSurface.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.GONE);
        mAutoHideManager.addView(mPlayCtrlBar, R.anim.bottom_in, R.anim.bottom_out);
        mAutoHideManager.show();
        mBtnDownload.setBtnValue(mPresenter.isRecordFileDownload() ? 1 : 0);
        mScreenOrientationManager.sensorScreen(this);
    }

    /**
     * Ends any pending video share and shows the error image in place of the video, with a toast.
     */
    private void showPlayVideoError() {
        mIsShareVideo = false;
        hideLoadingDialog();
        mIvImageSurface.setVisibility(View.VISIBLE);
        mPlayCtrlBar.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.GONE);
        mIvImageSurface.setResource(R.drawable.ic_alarm_open_video_error);
        ToastUtils.showLong(this, getString(R.string.cloud_video_playback_no_search));
        mPbShowWait.setVisibility(View.GONE);
    }

    /**
     * Shows the picture surface with its spinner; the spinner is hidden again by the picture
     * download callback.
     */
    private void showImageSurface() {
        mIvImageSurface.setVisibility(View.VISIBLE);
        mPlayCtrlBar.setVisibility(View.GONE);
        mPbShowWait.setVisibility(View.VISIBLE);
        mIvPlay.setVisibility(View.GONE);
    }

    /**
     * Leaves edit mode without re-showing the first item. On success the list is rebuilt from the
     * presenter's data and a success toast is shown.
     */
    @Override
    public void onUpdateDeleteResult(boolean isOk) {
        hideLoadingDialog();
        hidePicVideoEditView(false);
        if (isOk) {
            // 更新数据列表
            onUpdateSearchResult(true);
            // 更新ui
            mAlarmPicVideoAdapter.notifyDataSetChanged();
            ToastUtils.showShort(this, FunSDK.TS("Delete_S"));
        }
    }

    /**
     * curPos drives the seek bar, which onPlayState sets to 100 at the end, while the two time
     * labels are formatted from curTime and totalTime.
     */
    @Override
    public void onPlayProgress(int curPos, int curTime, int totalTime) {
        // 更新显示时间
        mTvPlayTime.setText(TimeUtils.formatTimes(curTime));
        mTvTotalTime.setText(TimeUtils.formatTimes(totalTime));
        mSbVideoPlay.setProgress(curPos);
    }

    /**
     * States 2 and 3 mark the download button only when the file is the one for the current clip.
     * State 7 closes the waiting dialog with a failure toast. Any other state unmarks the button.
     */
    @Override
    public void onUpdateDownloadResult(String filePath, int downloadState) {
        switch (downloadState) {
            case 2:
                if (StringUtils.contrast(filePath, mPresenter.getCurrentThumbFile())) {
                    mBtnDownload.setBtnValue(1);
                }
                break;
            case 7:
                showWaiting(false);
                ToastUtils.showShort(this, FunSDK.TS("download_failure"));
                break;
            // State 3 also closes the waiting dialog and, when a share was pending, clears the
            // flag and shares the presenter's current record file if it has one.
            case 3:
                if (StringUtils.contrast(filePath, mPresenter.getCurrentThumbFile())) {
                    mBtnDownload.setBtnValue(1);
                }
                showWaiting(false);
                if (mIsShareVideo) {
                    mIsShareVideo = false;
                    String rec = mPresenter.getCurrentRecordFile();
                    if (rec != null) {
                        ShareToPlatform.getInstance(this).shareVideo(rec);
                    }
                }
                break;
            default:
                mBtnDownload.setBtnValue(0);
                break;
        }
        // Every download update, in any state, ends by refreshing the selected row so its progress
        // display follows.
        if (mAlarmPicVideoAdapter != null) {
            mAlarmPicVideoAdapter.updateSelectItem();
        }

    }

    /**
     * Rebuilds the list through the presenter's type and channel filters. The boolean argument is
     * not used; the adapter's return value decides whether the empty-state UI is shown.
     */
    @Override
    public void onUpdateSearchResult(boolean hasData) {
        List<AlarmPicVideoInfo> alarmInfos = mPresenter.getAlarmInfos(
                mPresenter.getSelectedAlarmType(), mPresenter.getSelectedAlarmChnId());
        // setData gets the presenter's first position to show and returns whether the filtered
        // list has content, which dealWithNoAlarmInfo needs.
        boolean isHaveFirstVideo = mAlarmPicVideoAdapter.setData(alarmInfos, mPresenter.getShowFirstPicOrVideoPos());
        dealWithNoAlarmInfo(isHaveFirstVideo, false);
        mPlPicVideo.requestLayout();
        mTvDate.setText(mPresenter.getSelectedDayNum() + FunSDK.TS("day"));
    }

    @Override
    public boolean isSharingVideo() {
        return mIsShareVideo;
    }

    /**
     * Loads the item's full picture. While a picture share is pending, the result is shared, or a
     * toast says there is no picture; otherwise a non-null bitmap opens the image viewer with the
     * file path.
     */
    @Override
    public void onShowAlarmOriginalPic(int pos) {
        showWaiting(true);
        mAlarmPicVideoAdapter.showPic(pos, new CloudImageManager.OnCloudImageListener() {
            @Override
            public void onDownloadResult(boolean isOk, String filePath, Bitmap bitmap, int result, int waitTime) {
                showWaiting(false);
                if (mIsSharePicture) {
                    mIsSharePicture = false;
                    if (filePath != null) {
                        ShareToPlatform.getInstance(AlarmPicVideoShowActivity.this).sharePicture(filePath);
                    } else {
                        ToastUtils.showLong(AlarmPicVideoShowActivity.this, FunSDK.TS("No_Picture"));
                    }
                } else {
                    if (bitmap != null) {
                        Intent i = new Intent(AlarmPicVideoShowActivity.this, LocalImageShowActivity.class);
                        i.putExtra("imagePath", filePath);
                        startActivity(i);
                    } else {
                        ToastUtils.showLong(AlarmPicVideoShowActivity.this, FunSDK.TS("No_Picture"));
                    }
                }

            }

            @Override
            public void onDeleteResult(boolean isOk, int result) {

            }
        });
    }

    /**
     * Used only for video sharing: once the clip is found, its download starts with a progress
     * dialog, and a refused download shows the video error.
     */
    @Override
    public void onShareSearchResult() {
        if (mIsShareVideo) {
            if (mPresenter.downloadRecord()) {
                showLoadingDialogWithContent(FunSDK.TS("Downloading") + " ...");
            } else {
                showPlayVideoError();
            }
        }
    }

    /**
     * Keeps the select-all button's checked look in step with the adapter's selection.
     */
    @Override
    public void onChangeItemAllSelected(boolean isAllSelected) {
        mBtnSelectedAll.setBtnValue(isAllSelected ? 1 : 0);
    }

    /**
     * Lets the adapter switch the page into edit mode, for example from an item gesture; the flag
     * value is not read.
     */
    @Override
    public void onChangeEditEnable(boolean isEditEnable) {
        showPicVideoEditView();
    }

    /**
     * State 0 marks the play button playing and shows the video controls. States 1, 4 and 15 mark
     * it paused. Any negative state shows the error image.
     */
    @Override
    public void onPlayState(int playState) {
        System.out.println("playState:" + playState);
        if (playState == 0) {
            mBtnPlay.setBtnValue(1);
            showVideoSurface();
        } else if (playState == 1
                || playState == 15
                || playState == 4) {
            mBtnPlay.setBtnValue(0);
        } else if (playState < 0) {
            showPlayVideoError();
        }
        // States 4 and 15 also jump the time label to the total time, fill the seek bar to 100 and
        // drop back to the play-icon view.
        if (playState == 15 || playState == 4) {
            mTvPlayTime.setText(mTvTotalTime.getText().toString());
            mSbVideoPlay.setProgress(100);
            hideVideoSurface();
        }
        // States 9 and 10 only switch the sound button on and off and leave the play button alone.
        if (playState == 9) {
            mBtnVoice.setBtnValue(1);
        } else if (playState == 10) {
            mBtnVoice.setBtnValue(0);
        }
    }

    /**
     * Returns to the still view: the control bar goes away, orientation is forced back to
     * portrait, and the play icon is shown unless the presenter's isPlayBtnShow returns true.
     */
    private void hideVideoSurface() {
        mPlayCtrlBar.setVisibility(View.GONE);
        mAutoHideManager.hide();
        mIvPlay.setVisibility(mPresenter.isPlayBtnShow() ? View.GONE : View.VISIBLE);
        mScreenOrientationManager.portraitScreen(this, false);
    }

    /**
     * Lens switching by double tap works only in full screen and only when the presenter reports a
     * two-lens screen value of 0 or more.
     */
    @Override
    public void onDoubleClick(View view, MotionEvent ev) {
        if (mPresenter != null && mPresenter.getTwoLensesScreen() >= 0) {
            if (mIsFullScreen) {
                // From the combined view (0), a tap on the left half selects 1 and one on the
                // right half selects 2, so with a 1920 px wide view x=800 gives 1 and x=1200 gives
                // 2. Any non-zero value returns to 0.
                if (mPresenter.getTwoLensesScreen() != 0) {
                    mPresenter.setTwoLensesScreen(0);
                } else {
                    if (ev.getX() <= view.getWidth() / 2) {
                        mPresenter.setTwoLensesScreen(1);
                    } else {
                        mPresenter.setTwoLensesScreen(2);
                    }
                }

            }
        }
    }

    /**
     * Download updates arrive on the main thread. The event's file name is matched against the
     * expected local path of an alarm video to find which record it belongs to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBusDownloadInfo(EventBusDownloadInfo eventBusDownloadInfo) {
        Log.e("devlog", "receiveEventBusDownloadInfo2 fileName:" + eventBusDownloadInfo.getFileName() + " state:" + eventBusDownloadInfo.getDownloadState() + " progress:" + eventBusDownloadInfo.getDownloadProgress()
                + "  getCurrentThumbFile:" + mPresenter.getCurrentThumbFile());
        AlarmInfo downAlarmInfo = null;
        // Outside sharing, the whole list is scanned and the first alarm whose download path
        // equals the event's file name is taken.
        if (!mIsShareVideo) {
            List<AlarmPicVideoInfo> mAlarmList = mAlarmPicVideoAdapter.getAlarmVideoList();
            for (AlarmPicVideoInfo alarmPicVideoInfo : mAlarmList) {
                if (alarmPicVideoInfo.getAlarmInfo() != null) {
                    String filePath = MyApplication.PATH_VIDEO + File.separator + DataUtils.getDownloadFileNameByAlarmInfo(mPresenter.getDevId(), alarmPicVideoInfo.getAlarmInfo(), true);
                    if (StringUtils.contrast(eventBusDownloadInfo.getFileName(), filePath)) {
                        downAlarmInfo = alarmPicVideoInfo.getAlarmInfo();
                        break;
                    }
                }
            }
        } else {
            // While sharing, the first entry of the selection map is used. Sharing allows one
            // selected item, so that is the item being shared.
            HashMap<Integer, AlarmPicVideoInfo> mSelectItems = mAlarmPicVideoAdapter.getItemSelectedItems();
            if (mSelectItems.size() > 0) {
                try {
                    AlarmPicVideoInfo selectAlarmPicVideoInfo = mSelectItems.get(mSelectItems.keySet().iterator().next());
                    downAlarmInfo = selectAlarmPicVideoInfo.getAlarmInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The state and progress are stored only when the paths match. onUpdateDownloadResult is
        // still called whenever an alarm was picked, even when the path differs in the sharing
        // case.
        if (downAlarmInfo != null) {
            String filePath = MyApplication.PATH_VIDEO + File.separator + DataUtils.getDownloadFileNameByAlarmInfo(mPresenter.getDevId(), downAlarmInfo, true);
            if (StringUtils.contrast(eventBusDownloadInfo.getFileName(), filePath)) {
                downAlarmInfo.setDownloadState(eventBusDownloadInfo.getDownloadState());
                downAlarmInfo.setDownloadProgress(eventBusDownloadInfo.getDownloadProgress());
                // On state 3 the finish time is recorded and the list is redrawn 5 seconds later,
                // so rows that depend on that time update after the delay.
                if (eventBusDownloadInfo.getDownloadState() == 3) {
                    downAlarmInfo.setDownloadCompleteTime(System.currentTimeMillis());
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mAlarmPicVideoAdapter != null) {
                                mAlarmPicVideoAdapter.notifyDataSetChanged();
                            }
                        }
                    }, 5000);
                }

            }
            onUpdateDownloadResult(eventBusDownloadInfo.getFileName(), eventBusDownloadInfo.getDownloadState());
        }
    }

    /**
     * Returns null while the adapter has not been created yet.
     */
    @Override
    public AlarmPicVideoInfo getCurSelAlarmInfo() {
        AlarmPicVideoInfo info = mAlarmPicVideoAdapter != null ? mAlarmPicVideoAdapter.getCurSelPicVideoInfo() : null;
        return info;
    }

    /**
     * Switches between the empty-state UI and the list, and sets up the cloud and live buttons for
     * the current cloud state. isReset also clears the playback surface.
     */
    private void dealWithNoAlarmInfo(boolean isHaveAlarmList, boolean isReset) {
        if (!isHaveAlarmList) {
            // Empty results are ignored while the presenter is still searching, so no toast or
            // empty image flashes between pages; in that case only isReset is applied.
            if (!mPresenter.isSearching()) {
                ToastUtils.showShort(AlarmPicVideoShowActivity.this, FunSDK.TS("TR_HAVE_NO_ALARM_PIC_OR_VIDEO"));
                mIvPlay.setVisibility(View.GONE);
                SetViewVisibility(R.id.iv_alarm_pic_video_no_msg_tip, View.VISIBLE);
                SetViewVisibility(R.id.rv_alarm_pic_video, View.GONE);
                // For NVR cloud, the per-channel cloud state is refreshed for the filter channel,
                // with -1 (all) raised to 0, instead of the device-level state being read.
                if (mPresenter.isNVRCloud()) {
                    int chn = mPresenter.getSelectedAlarmChnId();
                    chn = Math.max(chn, 0);
                    mPresenter.updateChnCloudState(chn);
                } else {
                    if (DataCenter.getInstance().hasPermissionViewCloudVideo(mPresenter.getDevId())) {
                        int state = mPresenter.getCloudState();
                        // Cloud state 1 shows the cloud-video label with the button disabled
                        // (there is nothing to play back), plus live view. States 2 and 3 show the
                        // buy prompt with the button enabled and hide live view.
                        if (state == 1) {
                            mBtnTurnToCloud.setEnabled(false);
                            mBtnTurnToCloud.setText(FunSDK.TS("TR_Complete_Cloud_Video"));
                            mBtnTurnToCloud.setVisibility(View.VISIBLE);
                            mBtnTurnToMonitor.setVisibility(View.VISIBLE);
                        } else if (state == 2 || state == 3) {
                            mBtnTurnToCloud.setEnabled(true);
                            mBtnTurnToCloud.setText(FunSDK.TS("TR_Please_Buy_Cloud_Server"));
                            mBtnTurnToCloud.setVisibility(View.VISIBLE);
                            mBtnTurnToMonitor.setVisibility(View.GONE);
                        }
                    } else {
                        mBtnTurnToCloud.setVisibility(View.GONE);
                    }
                }
                // An empty list always resets the surface and returns, so the isReset step below
                // never runs twice.
                resetSurface();
                return;
            }
        } else {
            // With data, the list scrolls to the top, and for NVR cloud the cloud state follows
            // the channel of the first row.
            SetViewVisibility(R.id.iv_alarm_pic_video_no_msg_tip, View.GONE);
            SetViewVisibility(R.id.rv_alarm_pic_video, View.VISIBLE);
            mRvPicVideo.scrollToPosition(0);
            if (mPresenter.isNVRCloud()) {
                mPresenter.updateChnCloudState(mAlarmPicVideoAdapter.getAlarmChnId(0));
            } else {
                if (DataCenter.getInstance().hasPermissionViewCloudVideo(mPresenter.getDevId())) {
                    int state = mPresenter.getCloudState();
                    // The same state mapping as for the empty list, except that state 1 leaves the
                    // cloud button enabled because there are alarms to play back.
                    if (state == 1) {
                        mBtnTurnToCloud.setEnabled(true);
                        mBtnTurnToCloud.setText(FunSDK.TS("TR_Complete_Cloud_Video"));
                        mBtnTurnToCloud.setVisibility(View.VISIBLE);
                        mBtnTurnToMonitor.setVisibility(View.VISIBLE);
                    } else if (state == 2 || state == 3) {
                        mBtnTurnToCloud.setEnabled(true);
                        mBtnTurnToCloud.setText(FunSDK.TS("TR_Please_Buy_Cloud_Server"));
                        mBtnTurnToCloud.setVisibility(View.VISIBLE);
                        mBtnTurnToMonitor.setVisibility(View.GONE);
                    }
                } else {
                    mBtnTurnToCloud.setVisibility(View.GONE);
                }
            }
        }

        // Used by the type filter, which passes true so a video from the old filter does not stay
        // on screen.
        if (isReset) {
            resetSurface();
        }
    }

    /**
     * After a successful login, the page jumps to the alarm time from the intent if there is one,
     * or else searches today.
     */
    @Override
    public void onDevLoginResult(boolean isLogin, int error) {
        if (isLogin) {
            if (mAlarmTime != null) {
                mPresenter.initPicOrVideoByAlarmTime(mAlarmTime);
            } else {
                mPresenter.searchAlarmInfo(Calendar.getInstance());
            }
        } else {
            hideLoadingDialog();
            // Error -1 shows a wake-up prompt whose button closes the page. Error -2 shows a toast
            // and closes. Other errors only hide the loading dialog.
            if (error == -1) {
                XMPromptDlg.onShow(this, FunSDK.TS("TR_First_To_Login_Need_Wake_Up_Dev"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else if (error == -2) {
                ToastUtils.showLong(getContext(), FunSDK.TS("TR_First_to_login_tips") + "\n" + FunSDK.TS("Device_NotExist"));
                finish();
            }
        }
    }

    /**
     * Sets which page the cloud button opens and whether the cloud and live buttons show. The
     * cloud button needs the cloud-video view permission in both branches.
     */
    @Override
    public void onShowBuyCloudServerUI(boolean isNeedBuy, boolean isHaveAlarmData) {
        if (isNeedBuy) {
            mBtnTurnToCloud.setText(FunSDK.TS("TR_Please_Buy_Cloud_Server"));
            mIsCloudNormal = false;
            // When a purchase is needed and alarm data exists, live view is hidden in favour of
            // the buy prompt; with no data, only live view is shown.
            if (isHaveAlarmData) {
                if (DataCenter.getInstance().hasPermissionViewCloudVideo(mPresenter.getDevId())) {
                    mBtnTurnToCloud.setVisibility(View.VISIBLE);
                } else {
                    mBtnTurnToCloud.setVisibility(View.GONE);
                }
                mBtnTurnToMonitor.setVisibility(View.GONE);
            } else {
                mBtnTurnToCloud.setVisibility(View.GONE);
                mBtnTurnToMonitor.setVisibility(View.VISIBLE);
            }
            mBtnTurnToCloud.setEnabled(true);
        } else {
            mBtnTurnToMonitor.setVisibility(View.VISIBLE);
            if (DataCenter.getInstance().hasPermissionViewCloudVideo(mPresenter.getDevId())) {
                mBtnTurnToCloud.setVisibility(View.VISIBLE);
            } else {
                mBtnTurnToCloud.setVisibility(View.GONE);
            }

            mBtnTurnToCloud.setText(FunSDK.TS("TR_Complete_Cloud_Video"));
            mIsCloudNormal = true;
        }
    }

    /**
     * Handles the edit bar and both selector buttons. Every branch returns false.
     */
    @Override
    public boolean onButtonClick(ButtonCheck buttonCheck, boolean ext) {
        int id = buttonCheck.getId();
        // Delete asks for confirmation, then sends the adapter's whole selection map to the
        // presenter; with nothing selected a toast is shown instead.
        if (id == R.id.edit_delete) {
            // 删除
            if (mAlarmPicVideoAdapter.haveItemSelected()) {
                XMPromptDlg.onShow(AlarmPicVideoShowActivity.this, FunSDK.TS("TR_Is_Sure_To_Delete_Msg"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingDialog();
                        mPresenter.deleteAlarmMsgs(mAlarmPicVideoAdapter.getItemSelectedItems());
                    }
                }, null);
            } else {
                ToastUtils.showLong(AlarmPicVideoShowActivity.this, FunSDK.TS("delete_failed_no_item_checked"));
                return false;
            }
        } else if (id == R.id.edit_cancle) {
            // 取消选择
            hidePicVideoEditView(true);

        } else if (id == R.id.edit_select) {
            // 全选
            mAlarmPicVideoAdapter.changeItemAllSelected();

        } else if (id == R.id.btn_alarm_type_selector) {
            // 根据所选告警类型
            if (mPwAlarmType == null) {
                // The type pop-up is built once from initAlarmTypeSpinner; closing it unchecks the
                // button.
                mPwAlarmType = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(initAlarmTypeSpinner())
                        .setOnDissmissListener(() -> mBtnAlarmType.setBtnValue(0))
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .create();
            }

            if (mPwAlarmType != null) {
                mPwAlarmType.showAsDropDown(mBtnAlarmType, 0, 0);
                mBtnAlarmType.setBtnValue(1);
            }
            return false;
        } else if (id == R.id.btn_alarm_chn_selector) {
            // The channel pop-up needs the device's channel count stored in SPUtil. While that
            // count is 0, a login check runs and, if the login succeeds, the button is clicked
            // again so this branch runs with the stored count.
            SPUtil spUtil = SPUtil.getInstance(this);
            int chnCount = spUtil.getSettingParam("device_chn_count" + mPresenter.getDevId(), 0);
            if (chnCount != 0) {
                if (mPwAlarmChn == null) {
                    mPwAlarmChn = new CustomPopWindow.PopupWindowBuilder(this)
                            .setView(initAlarmChnSpinner())
                            .setOnDissmissListener(() -> mBtnAlarmChn.setBtnValue(0))
                            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .create();
                }

                if (mPwAlarmChn != null) {
                    mPwAlarmChn.showAsDropDown(mBtnAlarmChn, 0, 0);
                    mBtnAlarmChn.setBtnValue(1);
                }

            } else {
                new CheckDevLoginManager(new CheckDevLoginManager.CheckDevLoginListener() {
                    @Override
                    public Context getContext() {
                        return AlarmPicVideoShowActivity.this;
                    }

                    @Override
                    public void showWaiting(boolean isShow) {
                        if (isShow) {
                            showLoadingDialog();
                        } else {
                            hideLoadingDialog();
                        }
                    }

                    @Override
                    public void onDevLoginResult(String devId, boolean isLogin, int errorId) {
                        if (isLogin) {
                            mBtnAlarmChn.performClick();
                        }
                    }
                }).checkDevLogin(mPresenter.getDevId(), true);
            }
            return false;
        } else if (id == R.id.edit_share) {
            // 分享
            HashMap<Integer, AlarmPicVideoInfo> mMapSelect = mAlarmPicVideoAdapter.getItemSelectedItems();

            // Sharing accepts exactly one selected item. None shows a tip, and more than one shows
            // a prompt and clears the whole selection.
            if (mMapSelect.size() == 0) {
                ToastUtils.showShort(this, FunSDK.TS("share_tip"));
                return false;
            } else if (mMapSelect.size() == 1) {
                AlarmPicVideoInfo alarmPicVideoInfo = null;    // 被选择的item
                int pos = 0;    // 被选择的位置
                // With a single entry, the loop leaves the one selected position and item in pos
                // and alarmPicVideoInfo.
                for (Map.Entry<Integer, AlarmPicVideoInfo> entry : mMapSelect.entrySet()) {
                    pos = entry.getKey();
                    alarmPicVideoInfo = entry.getValue();
                }

                if (alarmPicVideoInfo == null) {
                    ToastUtils.showShort(this, getString(R.string.device_settings_data_exception));
                    return false;
                }

                // An item with video, when the user may view cloud video, shares the clip.
                // Otherwise the full picture is loaded and shared through onShowAlarmOriginalPic.
                if (alarmPicVideoInfo.isHaveVideo() && DataCenter.getInstance().hasPermissionViewCloudVideo(mPresenter.getDevId())) {
                    // 先判断是否已在本地
                    if (mPresenter.isRecordFileDownload(alarmPicVideoInfo)) {
                        // 已经下载，直接分享
                        String rec = mPresenter.getCurrentRecordFile();
                        // The file shared is the presenter's current record file, checked only for
                        // null.
                        if (rec != null) {
                            ShareToPlatform.getInstance(this).shareVideo(rec);
                        }
                    } else {
                        // The share flag is set before the search, so onShareSearchResult
                        // downloads the clip and the state-3 download callback shares it.
                        showWaiting(true);
                        mIsShareVideo = true;
                        mPresenter.stopPlay();  // 先停止当前播放
                        if (alarmPicVideoInfo.getAlarmInfo() != null && alarmPicVideoInfo.getAlarmTime() != null) {
                            String alarmTime = alarmPicVideoInfo.getAlarmTime();
                            if (alarmTime != null) {
                                int chn = alarmPicVideoInfo.getAlarmInfo().getChannel();
                                // Only a channel of 0 or more starts the video search; a negative
                                // channel ends the share through showPlayVideoError.
                                if (chn >= 0) {
                                    mPresenter.searchAlarmVideo(alarmTime, chn);
                                } else {
                                    showPlayVideoError();
                                }
                            } else {
                                showPlayVideoError();
                            }
                        } else {
                            showPlayVideoError();
                        }
                    }
                } else {
                    // 分享原图
                    mIsSharePicture = true;
                    // The picture share reuses the full-picture loader; mIsSharePicture, set just
                    // above, turns its result into a share.
                    onShowAlarmOriginalPic(pos);
                }
            } else {
                // 一次只能分享一个
                XMPromptDlg.onShow(this, FunSDK.TS("TR_Share_Select_Single_File_Tip"), null);
                mAlarmPicVideoAdapter.changeItemAllUnSelected();
                return false;
            }

        }
        return false;
    }

    /**
     * Builds the type filter from parallel arrays of labels and values, and the first value, "",
     * selects all types. Low-power devices get eight entries, door devices add two more, and every
     * other device gets motion and human detection.
     */
    private ExtraSpinner initAlarmTypeSpinner() {
        ExtraSpinner<String> spinner = new ExtraSpinner<>(this);
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(mPresenter.getDevType())) {
            spinner.initData(new String[]{FunSDK.TS("TR_All_Info"),
                            FunSDK.TS("IDR_MSG_MISS_CALL"),
                            FunSDK.TS("IDR_MSG_LOITERING"),
                            FunSDK.TS("IDR_MSG_RECEIVED_CALL"),
                            FunSDK.TS("IDR_MSG_INTERVAL_WAKE"),
                            FunSDK.TS("IDR_MSG_RESERVER_WAKE"),
                            FunSDK.TS("IDR_MSG_FORCE_DISMANTLE"),
                            FunSDK.TS("Alarm_Low_Battery")},
                    new String[]{"",
                            "LocalAlarm",
                            "PIRAlarm",
                            "TYPE_RECEIVED_CALL",
                            "IntervalWakeAlarm",
                            "ReserveWakeAlarm",
                            "ForceDismantleAlarm",
                            "LowBatteryAlarm"}
            );
        } else if(IdrDefine.isDoor(mPresenter.getDevType())) {
            spinner.initData(new String[]{FunSDK.TS("TR_All_Info"),
                            FunSDK.TS("IDR_MSG_MISS_CALL"),
                            FunSDK.TS("IDR_MSG_LOITERING"),
                            FunSDK.TS("IDR_MSG_RECEIVED_CALL"),
                            FunSDK.TS("IDR_MSG_INTERVAL_WAKE"),
                            FunSDK.TS("IDR_MSG_RESERVER_WAKE"),
                            FunSDK.TS("IDR_MSG_FORCE_DISMANTLE"),
                            FunSDK.TS("Alarm_Low_Battery"),
                            FunSDK.TS("Notice_Message_2"),
                            FunSDK.TS("Exception_Message")},
                    new String[]{"",
                            "LocalAlarm",
                            "PIRAlarm",
                            "TYPE_RECEIVED_CALL",
                            "IntervalWakeAlarm",
                            "ReserveWakeAlarm",
                            "ForceDismantleAlarm",
                            "LowBatteryAlarm",
                            "Door_Noice_Msg",
                            "Exception_Message"}
            );
        }else {
            spinner.initData(new String[]{FunSDK.TS("TR_All_Info"), getString(R.string.alarm_msg_video_motion), getString(R.string.alarm_msg_human_detection)},
                    new String[]{"", "VideoMotion", "appEventHumanDetectAlarm"});
        }

        // Choosing a type closes the pop-up, asks the presenter to play the first video again,
        // refilters the cached list on the chosen value without a new search, and resets the
        // surface.
        spinner.setOnExtraSpinnerItemListener((position, text, value) -> {
            mBtnAlarmType.setLeftText(text);
            mPwAlarmType.dissmiss();
            mBtnAlarmType.setBtnValue(0);
            // 修改显示类型就需要播放第一类告警视频
            mPresenter.setNeedPlayFirstVideo(true);
            List<AlarmPicVideoInfo> alarmInfos = mPresenter.getAlarmInfos(value, mPresenter.getSelectedAlarmChnId());
            boolean isHaveFirstVideo = mAlarmPicVideoAdapter.setData(alarmInfos, mPresenter.getShowFirstPicOrVideoPos());
            dealWithNoAlarmInfo(isHaveFirstVideo, true);
        });
        return spinner;
    }

    /**
     * Builds the channel filter from the stored channel count: entry 0 is all channels with value
     * -1, and entry i shows channel i with value i-1.
     */
    private ExtraSpinner initAlarmChnSpinner() {
        SPUtil spUtil = SPUtil.getInstance(this);
        int chnCount = spUtil.getSettingParam("device_chn_count" + mPresenter.getDevId(), 0);
        // A count of 4 gives five entries, with values -1, 0, 1, 2 and 3 behind the labels all, 1,
        // 2, 3 and 4.
        String[] textStr = new String[chnCount + 1];
        Integer[] value = new Integer[chnCount + 1];
        for (int i = 0; i < textStr.length; i++) {
            if (i == 0) {
                textStr[i] = FunSDK.TS("TR_ALL_CHANNEL");
                value[i] = -1;
            } else {
                textStr[i] = FunSDK.TS("TR_CHANNEL") + i;
                value[i] = i - 1;
            }
        }
        ExtraSpinner<Integer> spinner = new ExtraSpinner<>(this);
        spinner.initData(textStr, value);

        // Unlike the type filter, a channel change starts a new presenter search over the current
        // search window, with the loading dialog shown.
        spinner.setOnExtraSpinnerItemListener((position, text, chn) -> {
            mBtnAlarmChn.setLeftText(text);
            mPwAlarmChn.dissmiss();
            mBtnAlarmChn.setBtnValue(0);
            showWaiting(true);
            mPresenter.setSelectedAlarmChnId(chn);
            mPresenter.searchAlarmInfo(mPresenter.getSearchCalendar());
        });
        return spinner;
    }
}
