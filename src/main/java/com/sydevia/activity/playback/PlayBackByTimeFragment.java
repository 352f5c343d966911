/*
 * Shows one day's recordings as a horizontal time strip and converts the strip's scroll position
 * to and from a time of day, held as minutes and seconds in PlayBackByTimeModel. While the user
 * drags, onScrolled works out the time and sends each new FunSDK packed value to
 * OnTimeSeekBarListener. When scrolling stops, a one-second Timer moves the time to the nearest
 * minute marked as recorded in DataCenter's record flag map, and mHandler then scrolls the strip
 * and asks OnNetPlayBackListener to seek there. The host activity pushes the date, record data,
 * channel and current time in through the setters and the updateTime overloads. isScroll is
 * guarded by mLock because both the UI thread and the timer thread write it.
 */
package com.sydevia.activity.playback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.OnScrollListener;

import com.lib.FunSDK;
import com.lib.sdk.bean.SysDevAbilityInfoBean;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.BaseFragment;
import com.mobile.main.DataCenter;
import com.mobile.utils.TimeUtils;
import com.mobile.utils.XUtils;
import com.ui.controls.ButtonCheck;
import com.ui.controls.ButtonCheck.OnButtonClickListener;
import com.ui.controls.XMRecyclerView;
import com.xm.csee.R;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.adapter.PlaybackAdapter;
import com.sydevia.model.PlayBackByTimeModel;
import com.sydevia.xinterface.OnNetPlayBackListener;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class PlayBackByTimeFragment extends BaseFragment implements OnItemClickListener, OnItemLongClickListener {
    public static final String TAG = "VideoRecordTimePart";
    /**
     * While true, onScrolled leaves the model's time alone. The snap timer sets it when no
     * recorded minute exists, and each new drag clears it.
     */
    private boolean isScroll = false;
    /**
     * True when the host is one of the two portrait playback activities. It picks the portrait
     * layout and skips the cloud-service tip.
     */
    private boolean isShowPor;
    private PlaybackAdapter mAdapter;
    private ButtonCheck mBtnShowCalendar;
    /**
     * Sent to the cloud purchase page for multi-channel devices, raised to at least 0.
     */
    private int mChnId;
    private LinearLayout mCloudServiceLl;
    /**
     * The requested visibility of the cloud tip. checkBuyBtnVisible also requires
     * XUtils.widthHeight to be true before showing it.
     */
    private boolean mCloudServiceLlIsShow = false;
    /**
     * The last packed time passed to onChanged, so the same value is not reported twice in a row.
     */
    private int mCurDragTimes;
    private Handler mHandler;
    /**
     * True from drag start until scrolling goes idle. onChanged fires only while it is set, so
     * scrolls made by code are not reported as drags.
     */
    private boolean mIsFingerSliding;
    private LinearLayoutManager mLinearLayout;
    /**
     * Monitor object for isScroll, shared by the UI thread and the Timer thread.
     */
    private byte[] mLock = new byte[1];
    private PlayBackByTimeModel mModel;
    private OnTimeSeekBarListener mOnTimeSeekBarLs;
    private OnNetPlayBackListener mPlayBackLs;
    private LinearLayout mRecordLayout;
    private XMRecyclerView mRecyclerView;
    private RelativeLayout mRecyclerViewRl;
    /**
     * A nonzero value is a pending thumbnail download; resetTime cancels it through FunSDK and
     * then sets this back to zero.
     */
    private int mThumbDownloadId;
    /**
     * The pending one-second snap timer. Each idle state replaces it and each drag cancels it, so
     * at most one snap is waiting at a time.
     */
    private Timer mTimer;

    /**
     * Drag callbacks: onStartChanged when a drag begins, onChanged with each new packed time while
     * the finger moves, and onStopChanged whenever scrolling goes idle.
     */
    public interface OnTimeSeekBarListener {
        void onChanged(int i);

        void onStartChanged();

        void onStopChanged();
    }

    /**
     * initLayout must run before initData, because initData sets the adapter on the RecyclerView
     * that initLayout creates.
     */
    public View MyOnCreate(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.isShowPor = getActivity() instanceof PlayBackPortraitActivity || getActivity() instanceof CloudPlayBackPortraitActivity;
        this.mLayout = layoutInflater.inflate(this.isShowPor ? R.layout.fragment_record_by_time_por : R.layout.fragment_record_by_time, viewGroup, false);
        initLayout();
        initData();
        return this.mLayout;
    }

    private void initLayout() {
        this.mRecordLayout = (LinearLayout) this.mLayout.findViewById(R.id.remoteplay_record_type_color);
        this.mBtnShowCalendar = (ButtonCheck) this.mLayout.findViewById(R.id.btn_show_calendar);
        this.mBtnShowCalendar.setOnButtonClick(new OnButtonClickListener() {
            public boolean onButtonClick(ButtonCheck buttonCheck, boolean isChecked) {
                // Opens the calendar dialog on whichever of the four host activity types this is;
                // with any other host the tap does nothing.
                if (PlayBackByTimeFragment.this.getActivity() instanceof PlayBackActivity) {
                    ((PlayBackActivity) PlayBackByTimeFragment.this.getActivity()).showCalendarDlg();
                } else if (PlayBackByTimeFragment.this.getActivity() instanceof CloudPlayBackActivity) {
                    ((CloudPlayBackActivity) PlayBackByTimeFragment.this.getActivity()).showCalendarDlg();
                } else if (PlayBackByTimeFragment.this.getActivity() instanceof PlayBackPortraitActivity) {
                    ((PlayBackPortraitActivity) PlayBackByTimeFragment.this.getActivity()).showCalendarDlg();
                } else if (PlayBackByTimeFragment.this.getActivity() instanceof CloudPlayBackPortraitActivity) {
                    ((CloudPlayBackPortraitActivity) PlayBackByTimeFragment.this.getActivity()).showCalendarDlg();
                }
                return false;
            }
        });
        // The portrait layouts are not searched for the tip, so mCloudServiceLl stays null there
        // and checkBuyBtnVisible does nothing.
        if (!this.isShowPor) {
            this.mCloudServiceLl = (LinearLayout) this.mLayout.findViewById(R.id.ll_cloud_service_tip);
            this.mLayout.findViewById(R.id.tv_buy_service).setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    SysDevAbilityInfoBean sysDevAbilityFromLocal = SysAbilityManager.getInstance().getSysDevAbilityFromLocal(DataCenter.getInstance().getCurDevId());
                    // If no ability info is cached locally for the current device, the tap does
                    // nothing.
                    if (sysDevAbilityFromLocal != null) {
                        Map configSupports = sysDevAbilityFromLocal.getConfigSupports();
                        // The presence of this key, whatever its value, marks the device as
                        // multi-channel. In that case the intent also carries isNvr and the
                        // channel.
                        boolean hasEnableChanel = configSupports.containsKey("xmc.css.vid.enable.channels");
                        // XUtils.isHigherVersion picks which of the two cloud web activities
                        // opens.
                        Intent intent = XUtils.isHigherVersion() ? new Intent(PlayBackByTimeFragment.this.getContext(), CloudWebActivity.class) : new Intent(PlayBackByTimeFragment.this.getContext(), OldCloudWebActivity.class);
                        intent.putExtra("goodsType", "xmc.css");
                        intent.putExtra("devId", DataCenter.getInstance().getCurDevId());
                        intent.putExtra("devType", DataCenter.getInstance().getCurDevType());
                        if (hasEnableChanel) {
                            intent.putExtra("isNvr", true);
                            intent.putExtra("chnId", Math.max(PlayBackByTimeFragment.this.mChnId, 0));
                        }
                        PlayBackByTimeFragment.this.startActivity(intent);
                    }
                }
            });
        }
        this.mRecyclerViewRl = (RelativeLayout) this.mLayout.findViewById(R.id.banner_rl);
        // CENTER_IN_PARENT puts the arrow marker at the middle of the strip over the recycler.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The recycler is added before the arrow image, so the RelativeLayout draws the arrow on
        // top of it.
        this.mRecyclerView = new XMRecyclerView(this.mActivity, null);
        this.mRecyclerViewRl.addView(this.mRecyclerView);
        ImageView imageView = new ImageView(this.mActivity);
        imageView.setImageResource(R.drawable.arrows);
        imageView.setScaleType(ScaleType.FIT_XY);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.mRecyclerViewRl.addView(imageView, layoutParams);
        // Horizontal layout. Each item is one cell of mTimeUnit minutes, and mCount cells span
        // mScreenWidth, so a cell is mScreenWidth / mCount pixels wide.
        this.mLinearLayout = new LinearLayoutManager(this.mActivity);
        this.mLinearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.mRecyclerView.setLayoutManager(this.mLinearLayout);
        this.mRecyclerView.addOnScrollListener(new OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When idle: after one second without a new drag, snap to the nearest
                // recorded minute. The timer runs off the UI thread, so the UI work is posted
                // through mHandler.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Any earlier snap is dropped, so a new idle state restarts the one-second
                    // wait.
                    if (PlayBackByTimeFragment.this.mTimer != null) {
                        PlayBackByTimeFragment.this.mTimer.cancel();
                        PlayBackByTimeFragment.this.mTimer = null;
                    }
                    PlayBackByTimeFragment.this.mTimer = new Timer();
                    PlayBackByTimeFragment.this.mTimer.schedule(new TimerTask() {
                        public void run() {
                            // This runs on the Timer thread, so findClosestTime writes the model
                            // there. Only the scroll and the seek are handed to the UI thread.
                            if (PlayBackByTimeFragment.this.findClosestTime()) {
                                if (PlayBackByTimeFragment.this.mTimer != null) {
                                    PlayBackByTimeFragment.this.mTimer.cancel();
                                    PlayBackByTimeFragment.this.mTimer = null;
                                }
                                PlayBackByTimeFragment.this.mHandler.sendEmptyMessage(0);
                            } else {
                                // No recorded minute exists, so later scroll callbacks are frozen
                                // until the next drag.
                                synchronized (PlayBackByTimeFragment.this.mLock) {
                                    PlayBackByTimeFragment.this.isScroll = true;
                                }
                            }
                        }
                    }, 1000);
                    // onStopChanged fires at every idle state, before the snap has run.
                    if (PlayBackByTimeFragment.this.mOnTimeSeekBarLs != null) {
                        PlayBackByTimeFragment.this.mOnTimeSeekBarLs.onStopChanged();
                    }
                    PlayBackByTimeFragment.this.mIsFingerSliding = false;
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // A new drag cancels any pending snap and lets onScrolled compute the time
                    // again.
                    if (PlayBackByTimeFragment.this.mTimer != null) {
                        PlayBackByTimeFragment.this.mTimer.cancel();
                        PlayBackByTimeFragment.this.mTimer = null;
                    }
                    synchronized (PlayBackByTimeFragment.this.mLock) {
                        PlayBackByTimeFragment.this.isScroll = false;
                    }
                    if (PlayBackByTimeFragment.this.mOnTimeSeekBarLs != null) {
                        PlayBackByTimeFragment.this.mOnTimeSeekBarLs.onStartChanged();
                    }
                    PlayBackByTimeFragment.this.mIsFingerSliding = true;
                }
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!PlayBackByTimeFragment.this.isScroll) {
                    int findFirstVisibleItemPosition = PlayBackByTimeFragment.this.mLinearLayout.findFirstVisibleItemPosition();
                    // The first child's left edge is zero or negative; negating it gives the
                    // pixels scrolled into the first visible cell. With mTimeUnit 10, mCount 6 and
                    // width 1200, position 6 and left -110 give scaledOffset 396000, which is 330
                    // s, so minutes are 60 + 5 = 65 and the second is 30.
                    int left = PlayBackByTimeFragment.this.mRecyclerView.getChildAt(0).getLeft() * -1;
                    int scaledOffset = ((PlayBackByTimeFragment.this.mModel.mCount * left) * PlayBackByTimeFragment.this.mModel.mTimeUnit) * 60;
                    int screenWidth = PlayBackByTimeFragment.this.mScreenWidth;
                    // Whole cells give mTimeUnit minutes each; the in-cell seconds add the
                    // remaining minutes. The int product in scaledOffset can overflow only at very large
                    // offsets.
                    PlayBackByTimeFragment.this.mModel.mMinutes = (PlayBackByTimeFragment.this.mModel.mTimeUnit * findFirstVisibleItemPosition) + (scaledOffset / screenWidth / 60);
                    PlayBackByTimeFragment.this.mModel.mSecond = (scaledOffset / screenWidth) % 60;
                    if (PlayBackByTimeFragment.this.mOnTimeSeekBarLs != null) {
                        // MONTH is zero-based, hence +1; the listener gets one packed time value
                        // from FunSDK.
                        int ToTimeType = FunSDK.ToTimeType(new int[]{PlayBackByTimeFragment.this.mModel.mCalendar.get(Calendar.YEAR), PlayBackByTimeFragment.this.mModel.mCalendar.get(Calendar.MONTH) + 1, PlayBackByTimeFragment.this.mModel.mCalendar.get(Calendar.DAY_OF_MONTH), PlayBackByTimeFragment.this.mModel.mMinutes / 60, PlayBackByTimeFragment.this.mModel.mMinutes % 60, PlayBackByTimeFragment.this.mModel.mSecond});
                        // Only a changed packed time is stored, and it is reported only while a
                        // finger is dragging.
                        if (PlayBackByTimeFragment.this.mCurDragTimes != ToTimeType) {
                            PlayBackByTimeFragment.this.mCurDragTimes = ToTimeType;
                            if (PlayBackByTimeFragment.this.mIsFingerSliding && PlayBackByTimeFragment.this.mOnTimeSeekBarLs != null) {
                                PlayBackByTimeFragment.this.mOnTimeSeekBarLs.onChanged(PlayBackByTimeFragment.this.mCurDragTimes);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the model and an adapter over the model's mList and cell settings. The no-argument
     * Handler binds to the looper of the thread running MyOnCreate.
     */
    private void initData() {
        this.mModel = new PlayBackByTimeModel();
        this.mAdapter = new PlaybackAdapter(this.mActivity, this.mModel.mList, this.mScreenWidth, this.mModel.mCount, this.mModel.mTimeUnit);
        this.mAdapter.setOnItemClickListener(this);
        this.mAdapter.setOnItmLongClickListener(this);
        this.mRecyclerView.setAdapter(this.mAdapter);
        this.mHandler = new Handler() {
            public void handleMessage(Message message) {
                super.handleMessage(message);
                PlayBackByTimeFragment playBackByTimeFragment = PlayBackByTimeFragment.this;
                // getTimes returns int seconds, which widen to long, so the updateTime(long)
                // overload scrolls the strip to the snapped minute. seekToTime then asks the
                // playback listener to play from that point.
                playBackByTimeFragment.updateTime(playBackByTimeFragment.getTimes());
                PlayBackByTimeFragment.this.seekToTime();
            }
        };
    }

    // Moves the current minute to the nearest minute that has a recording; false if none exists
    private boolean findClosestTime() {
        TreeMap recordFileFlag = DataCenter.getInstance().getRecordFileFlag();
        if (recordFileFlag == null) {
            return false;
        }
        // If the current minute is flagged true, the time stays unchanged and the method returns
        // true.
        if (recordFileFlag == null || !recordFileFlag.containsKey(this.mModel.mMinutes) || !Boolean.TRUE.equals(recordFileFlag.get(this.mModel.mMinutes))) {
            // Searches outward in both directions from the current minute for the first flagged
            // minute on each side.
            int nextMinute = this.mModel.mMinutes + 1;
            int prevMinute = this.mModel.mMinutes - 1;
            boolean hasPrev = false;
            boolean hasNext = false;
            // Assumes the flag map is keyed by minute from 0 with contiguous keys, so size() is
            // the end of the day. A null recordFileFlag has already returned false above.
            while (nextMinute < recordFileFlag.size()) {
                if (Boolean.TRUE.equals(recordFileFlag.get(nextMinute))) {
                    hasNext = true;
                    break;
                }
                nextMinute++;
            }
            while (prevMinute >= 0) {
                if (Boolean.TRUE.equals(recordFileFlag.get(prevMinute))) {
                    hasPrev = true;
                    break;
                }
                prevMinute--;
            }
            // If only one side has a recording, that minute is used with second 0. If neither
            // does, the model is left unchanged and the method returns false.
            if (!hasPrev || !hasNext) {
                if (hasNext) {
                    this.mModel.mMinutes = nextMinute;
                    this.mModel.mSecond = 0;
                } else if (hasPrev) {
                    this.mModel.mMinutes = prevMinute;
                    this.mModel.mSecond = 0;
                }
                if (hasNext || hasPrev) {
                    return true;
                }
                return false;
            } else if (Math.abs(nextMinute - this.mModel.mMinutes) >= Math.abs(prevMinute - this.mModel.mMinutes)) {
                nextMinute = prevMinute;
            }
            this.mModel.mMinutes = nextMinute;
            this.mModel.mSecond = 0;
            return true;
        }
        return true;
    }

    public void refreshAdapter() {
        // Rebuilds the adapter from mTempList with a fixed interval of 60. changeInterval instead
        // uses mList and the interval the caller passes.
        this.mAdapter.onUpdate(this.mModel.mTempList, this.mModel.mCount, 60);
        this.mAdapter.notifyDataSetChanged();
    }

    public void requestRecycleViewLayout() {
        this.mRecyclerViewRl.requestLayout();
    }

    public void updateTime(Date date) {
        // Sets the model time from the Date's local hour, minute and second. It does not move the
        // strip.
        this.mModel.mMinutes = (date.getHours() * 60) + date.getMinutes();
        this.mModel.mSecond = date.getSeconds();
        TimeUtils.formatTimes(date.getHours(), date.getMinutes(), date.getSeconds());
    }

    public void updateDate(Calendar calendar) {
        this.mBtnShowCalendar.setRightText(String.format("%04d/%02d/%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
    }

    public void updateTime(long secondOfDay) {
        // Only the model's seconds are set here; mMinutes keeps its previous value.
        this.mModel.mSecond = (int) (secondOfDay % 60);
        int minuteOfDay = (int) (secondOfDay / 60);
        int hour = (int) (secondOfDay / 3600);
        int minuteOfHour = (int) ((secondOfDay % 3600) / 60);
        // Scrolls so the playhead sits on time secondOfDay in seconds: the cell index is the total minutes
        // divided by mTimeUnit, and the negative offset is the remaining minutes plus fractional
        // seconds times pixels per minute. With mTimeUnit 10, mCount 6, width 1200 and secondOfDay = 3930
        // (65 min 30 s), the cell is 6 and the offset is -(5.5*200/10) = -110 px. hour and minuteOfHour are
        // computed but unused.
        this.mLinearLayout.scrollToPositionWithOffset(minuteOfDay / this.mModel.mTimeUnit, ((int) (((minuteOfDay % this.mModel.mTimeUnit) + (this.mModel.mSecond / 60.0f)) * (this.mScreenWidth / this.mModel.mCount) / this.mModel.mTimeUnit)) * -1);
    }

    public void updateTime(String[] strArr) {
        // Expects at least three fields: hour, minute, and a seconds field whose first two
        // characters are digits. Bad input makes substring or parseInt throw. For example,
        // {"1","5","30"} gives 65 minutes and 30 s, which with the example settings above is cell
        // 6 at -110 px. mMinutes is not set.
        String hourField = strArr[0];
        String minuteField = strArr[1];
        String substring = strArr[2].substring(0, 2);
        this.mModel.mSecond = Integer.parseInt(substring);
        int parseInt = (Integer.parseInt(hourField) * 60) + Integer.parseInt(minuteField);
        this.mLinearLayout.scrollToPositionWithOffset(parseInt / this.mModel.mTimeUnit, ((int) (((parseInt % this.mModel.mTimeUnit) + (this.mModel.mSecond / 60.0f)) * (this.mScreenWidth / this.mModel.mCount) / this.mModel.mTimeUnit)) * -1);
    }

    private void seekToTime() {
        // Reports this fragment's class and the current seconds of the day. Nothing happens when
        // no listener is set.
        if (this.mPlayBackLs != null) {
            this.mPlayBackLs.onSeekToTime(getClass(), getTimes());
        }
    }

    public int getTimes() {
        // Seconds since midnight from the model. For example, 65 minutes and 30 s give 3930.
        return (this.mModel.mMinutes * 60) + this.mModel.mSecond;
    }

    public void updateChnId(int i) {
        this.mChnId = i;
    }

    public void showCloudEntrance(boolean show) {
        // The tip's final visibility is settled by checkBuyBtnVisible.
        this.mCloudServiceLlIsShow = show;
        checkBuyBtnVisible();
    }

    public void setRecordLayoutVisable(boolean visible) {
        this.mRecordLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnPlayBackListener(OnNetPlayBackListener onNetPlayBackListener) {
        this.mPlayBackLs = onNetPlayBackListener;
    }

    public void setOnTimeSeekBarListener(OnTimeSeekBarListener onTimeSeekBarListener) {
        this.mOnTimeSeekBarLs = onTimeSeekBarListener;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The first minute to search from is offset back by half the screen's cells. With mCount 6
        // and mTimeUnit 10, position 5 gives (5 - 3) * 10 = 20. A negative start finds no flag and
        // steps forward until it reaches 0.
        int startMinute = (position - (this.mModel.mCount / 2)) * this.mModel.mTimeUnit;
        TreeMap recordFileFlag = DataCenter.getInstance().getRecordFileFlag();
        if (recordFileFlag != null && !recordFileFlag.isEmpty()) {
            int minute = startMinute;
            while (true) {
                // Stops at the map's size, so with no flagged minute at or after the start,
                // nothing scrolls or seeks.
                if (minute >= recordFileFlag.size()) {
                    break;
                } else if (recordFileFlag.get(minute) != null && (Boolean) recordFileFlag.get(minute)) {
                    // minuteInCell is the minute within its cell; it is added to the cell start for minutes,
                    // and the scroll offset uses it as minutes within the cell.
                    int minuteInCell = minute % this.mModel.mTimeUnit;
                    this.mModel.mMinutes = (this.mModel.mTimeUnit * (minute / this.mModel.mTimeUnit)) + minuteInCell;
                    this.mModel.mSecond = 0;
                    // The offset is the cell width times minuteInCell divided by mTimeUnit. With
                    // width 1200, mCount 6 and mTimeUnit 10, minute 23 scrolls to cell 2 at -(200
                    // * 3 / 10) = -60 px.
                    this.mLinearLayout.scrollToPositionWithOffset(minute / this.mModel.mTimeUnit, (((mScreenWidth / this.mModel.mCount) * minuteInCell) / this.mModel.mTimeUnit) * -1);
                    seekToTime();
                    return;
                } else {
                    minute++;
                }
            }
        }
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Returning false leaves the long click unconsumed.
        return false;
    }

    public PlayBackByTimeModel getmModel() {
        return this.mModel;
    }

    public void setmModel(PlayBackByTimeModel playBackByTimeModel) {
        // Replacing the model does not pass the new one to the adapter.
        this.mModel = playBackByTimeModel;
    }

    public void setData(Calendar calendar, char[][] cArr) {
        // The calendar stored here supplies the year, month and day that onScrolled packs into
        // each drag time. The model loads the record data from the char rows.
        this.mModel.mCalendar = calendar;
        this.mModel.setData(cArr);
        this.mBtnShowCalendar.setRightText(String.format("%04d/%02d/%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
    }

    public void clearData() {
        // Clears the model's data and redraws the adapter.
        this.mModel.clearData();
        this.mAdapter.notifyDataSetChanged();
    }

    public void changeInterval(int i) {
        // The model recomputes its cells for the new interval before the adapter is given the new
        // list, count and interval.
        this.mModel.changeInterval(i);
        this.mAdapter.onUpdate(this.mModel.mList, this.mModel.mCount, i);
        this.mAdapter.notifyDataSetChanged();
    }

    public void setMinutes(int i) {
        // Sets the model minute directly without moving the strip.
        this.mModel.mMinutes = i;
    }

    public void setSecond(int i) {
        // Sets the model second directly without moving the strip.
        this.mModel.mSecond = i;
    }

    public char[][] getData() {
        return this.mModel.getData();
    }

    public int getMinutes() {
        return this.mModel.mMinutes;
    }

    public int getSecond() {
        return this.mModel.mSecond;
    }

    public boolean isScroll() {
        boolean scroll;
        // Read under mLock because the Timer thread also writes this flag.
        synchronized (this.mLock) {
            scroll = this.isScroll;
        }
        return scroll;
    }

    public void setScroll(boolean scroll) {
        synchronized (this.mLock) {
            this.isScroll = scroll;
        }
    }

    public void resetTime() {
        // Moves the model time to midnight and cancels any thumbnail download still in progress.
        this.mModel.mMinutes = 0;
        this.mModel.mSecond = 0;
        if (this.mThumbDownloadId != 0) {
            FunSDK.CancelDownloadRecordImage(DataCenter.getInstance().getCurDevId(), this.mThumbDownloadId);
            this.mThumbDownloadId = 0;
        }
    }

    public void checkBuyBtnVisible() {
        // Does nothing until the views exist and the fragment is attached, and always in portrait,
        // where mCloudServiceLl is null. Exceptions are printed and not rethrown.
        if (this.mBtnShowCalendar != null && this.mCloudServiceLl != null && getActivity() != null) {
            try {
                this.mCloudServiceLl.setVisibility((XUtils.widthHeight(getActivity()) && this.mCloudServiceLlIsShow) ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setShow(boolean show) {
        // INVISIBLE, not GONE, so the fragment keeps its space in the layout.
        this.mLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
