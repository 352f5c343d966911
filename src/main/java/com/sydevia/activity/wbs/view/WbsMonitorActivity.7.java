package com.sydevia.activity.wbs.view;

import android.content.res.Configuration;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.widget.SplitRelativeLayout.OnSplitSimpleGestureListener;
import com.jf.arms.widget.seekbar.XMScaleSeekBar;
import com.jf.arms.widget.seekbar.XMScaleSeekBar.OnScaleSeekBarListener;
import com.jf.arms.widget.seekbar.XMScaleVerticalSeekBar;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.ButtonCheck;
import com.ui.controls.ButtonCheck.OnButtonClickListener;
import com.ui.controls.RippleButton;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.SensorChangePresenter;
import com.sydevia.activity.wbs.adapter.WndPageAdapter;
import com.sydevia.activity.wbs.listener.WbsMonitorContract;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.devset.iot.view.IOTSceneSetActivity;
import com.sydevia.devset.wbs.view.WbsDevSettingActivity;
import com.sydevia.dialog.NumberPickDialog;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.ScreenOrientationManager;
import com.sydevia.manager.VideoRateManager;
import com.sydevia.manager.device.CheckDevLoginManager;
import com.sydevia.manager.device.DevAbilityManager;
import com.sydevia.media.XMMediaPlayer;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.widget.RingProgressView;
import com.sydevia.widget.TipView;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;

public class WbsMonitorActivity extends BasePermissionActivity implements OnButtonClickListener,
        MultiWinLayout.OnMultiWndListener, OnPlayStateListener, VideoBufferEndListener, PtzControlListener,
        MonitorPlayInifoListener, OnCheckedChangeListener, StateChangeListener, TimeSettingListener,
        OnUserFrameListener, OnMediaFileOperationListener, OnUpdateSurfaceViewListener,
        WbsMonitorContract.IMonitorView, View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener,
        DevAbilityManager.OnDevAbilityListener, CheckDevLoginManager.CheckDevLoginListener,
        VideoRateManager.OnVideoRateListener, SensorChangeContract.ISensorChangeView,
        XMMediaPlayer.OpenMultiChanelErrorListener, OnSplitSimpleGestureListener {

    private String[] mDevIds;
    private int[] mDevTypes;
    private int[] mDevChnIds;
    private int[] mDevChnStates;
    private int[] mReviewHandle;
    private boolean mIsMultiChanel;
    private boolean[] mPageSelect;

    private int mWndCount = 4;

    private MonitorPlayer[] mMonitorPlayers;

    private ImageView mBcSplit;
    private ImageView mBcSplitFull;
    private ButtonCheck mBcSnapshot;
    private ButtonCheck mBcChangeStream;
    private RingProgressView mBcMontage;
    private ButtonCheck mBcPtz;
    private ButtonCheck mBcAudio;
    private ButtonCheck mBcIntercom;
    private ButtonCheck mBcView;
    private ButtonCheck mBcCapture;

    private ButtonCheck mBcMonitorFull;
    private ButtonCheck mBcMonitorSplit;
    private ButtonCheck mBcMonitorFullSrc;
    private ButtonCheck mBcMonitorSplitSrc;

    private ButtonCheck mBcChangeStreamScr;
    private RingProgressView mBcMontageScr;
    private ButtonCheck mBcFullScreenScr;
    private ButtonCheck mBcAudioScr;
    private RippleButton mBcIntercomScr;
    private ButtonCheck mBcCaptureSrc;
    private ButtonCheck mBcManualSrc;

    private TipView mTipView;
    private Button mBtnLowLux;
    private TipView mTipViewScr;
    private CheckBox mCbLightSwitch;
    private CheckBox mCbManualSwitch;
    private TextView mTvTitleFullScale;

    private RecyclerView mRcWndPage;
    private WndPageAdapter mWndPageAdapter;
    private MultiWinLayout mSurface;
    private MultiWinLayout.OnLoadNextGroupListener onLoadNextGroup;
    private FrameLayout mWndLayout;

    private ButtonCheck mBcFullScreen;

    private ImageView mIvTitleFullSet;

    private ImageView mShowPanorama;
    private ButtonCheck mGSensorSwitch;

    private XTitleBar mXbMonitor;
    private XTitleBar mXbFullMonitor;
    private NumberPickDialog mNumberPickDialog;
    private ScreenOrientationManager mScreenOrientationManager;

    private SensorChangePresenter sensorChangePresenter;

    private LinearLayout mShowNoticeMessageLl;

    private ExtraSpinner<Integer> spExtraSensorSel;

    public OnTouchListener mIntercomTouchLs;

    /**
     * Wires every control to this activity. It reads mNumberPickDialog, mPageSelect and all the
     * view fields, so it must run after they are assigned.
     */
    private void initListener() {
        mShowNoticeMessageLl.setOnClickListener(this);
        mGSensorSwitch.setOnButtonClick(this);
        mBcIntercomScr.setOnTouchListener(mIntercomTouchLs);
        mBcSnapshot.setOnButtonClick(this);
        mBcSplitFull.setOnClickListener(this);
        mBcAudio.setOnButtonClick(this);
        mBcChangeStream.setOnButtonClick(this);
        mBcSplit.setOnClickListener(this);
        mBcMontage.setOnClickListener(this);
        mBcFullScreen.setOnButtonClick(this);
        mBcAudioScr.setOnButtonClick(this);
        mBcChangeStreamScr.setOnButtonClick(this);
        mBcMontageScr.setOnClickListener(this);
        mBcFullScreenScr.setOnButtonClick(this);
        mBcView.setOnButtonClick(this);
        mBcIntercom.setOnButtonClick(this);
        mBcCapture.setOnButtonClick(this);
        mBcPtz.setOnButtonClick(this);
        mBcCaptureSrc.setOnButtonClick(this);
        mBcMonitorFull.setOnButtonClick(this);
        mBcMonitorSplit.setOnButtonClick(this);
        mBcMonitorFullSrc.setOnButtonClick(this);
        mBcMonitorSplitSrc.setOnButtonClick(this);
        mBcManualSrc.setOnButtonClick(this);
        mShowPanorama.setOnClickListener(this);
        mShowPanorama.setOnLongClickListener(this);
        mNumberPickDialog.setTimeSettingListener(this);
        mBtnLowLux.setOnClickListener(this);
        mWndLayout.setOnClickListener(this);
        mTipView.setOnClickListener(this);
        mTipViewScr.setOnClickListener(this);
        mCbLightSwitch.setOnCheckedChangeListener(this);
        mCbManualSwitch.setOnCheckedChangeListener(this);

        ButtonCheck btnSnapshotSrc = findViewById(R.id.monitor_snapshot_scr);
        btnSnapshotSrc.setOnButtonClick(this);

        findViewById(R.id.ptz_zoom_in).setOnTouchListener(this);
        findViewById(R.id.ptz_zoom_in_full).setOnTouchListener(this);

        findViewById(R.id.ptz_zoom_out).setOnTouchListener(this);
        findViewById(R.id.ptz_zoom_out_full).setOnTouchListener(this);

        findViewById(R.id.ptz_focus_far).setOnTouchListener(this);
        findViewById(R.id.ptz_focus_far_full).setOnTouchListener(this);

        findViewById(R.id.ptz_focus_near).setOnTouchListener(this);
        findViewById(R.id.ptz_focus_near_full).setOnTouchListener(this);

        // Runs on every layout pass so the tip arrow follows the stream button's centre. With a
        // button at x 100 and width 40, the arrow sits at x 120.
        mBcChangeStream.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] position = new int[2];
                mBcChangeStream.getLocationInWindow(position);
                int bcWidth = mBcChangeStream.getWidth();
                mTipView.setTriangleTopPositionInWindow(position[0] + bcWidth / 2, position[1]);
            }
        });

        mBcChangeStreamScr.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The landscape stream button can be hidden, and measuring a hidden view would
                // place the arrow at a stale or zero position.
                if (mBcChangeStreamScr.getVisibility() != View.VISIBLE) return;
                int[] position = new int[2];
                mBcChangeStreamScr.getLocationInWindow(position);
                int bcWidth = mBcChangeStreamScr.getWidth();
                mTipViewScr.setTriangleTopPositionInWindow(position[0] + bcWidth / 2, position[1]);
            }
        });

        mXbMonitor.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });

        mXbMonitor.setRightIvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // Ignores rapid repeated taps so the settings screen is not opened twice.
                if (com.utils.XUtils.isFastDoubleClick()) return;
                // The selected window is mapped through its player's channel id to the device
                // index, and that device becomes the current device for the next screen.
                DataCenter.getInstance().setCurDevId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
                DataCenter.getInstance().setCurChnId(mDevChnIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
                LocalDataManager.getInstance().setCurrentDevId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
                // The settings screen opens only when the resolved device id is non-empty.
                if (!com.lib.sdk.bean.StringUtils.isStringNULL(DataCenter.getInstance().getCurDevId())) { // 设备配置
                    turnToActivity(WbsDevSettingActivity.class);
                }
            }
        });

        mXbMonitor.setSecondRightTvClick(new XTitleBar.OnSecondRightClickListener() {
            @Override
            public void onSecondRightClick() {
                DataCenter.getInstance().setCurDevId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
                DataCenter.getInstance().setCurChnId(mDevChnIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
                LocalDataManager.getInstance().setCurrentDevId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
                if (!com.lib.sdk.bean.StringUtils.isStringNULL(DataCenter.getInstance().getCurDevId())) {
                    turnToActivity(IOTSceneSetActivity.class);
                }
            }
        });

        mXbFullMonitor.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                // The full-screen back button only leaves landscape. In portrait it does nothing.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mScreenOrientationManager.portraitScreen(WbsMonitorActivity.this, true);
                }
            }
        });

        mIvTitleFullSet = findViewById(R.id.iv_monitor_title_bar_set);
        mIvTitleFullSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.utils.XUtils.isFastDoubleClick()) return;
                dealWithVideoUseFlowTipReTimer();
                DataCenter.getInstance().setCurDevId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
                DataCenter.getInstance().setCurChnId(mDevChnIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
                LocalDataManager.getInstance().setCurrentDevId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
                // The full-screen settings icon checks whether the player can play, not whether
                // the device id is empty, so the two settings entries gate on different
                // conditions.
                if (mMonitorPlayers[mSurface.getSelectedId()].isCanPlay()) { // 设备配置
                    turnToActivity(WbsDevSettingActivity.class);
                }
            }
        });

        mTvTitleFullScale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.utils.XUtils.isFastDoubleClick()) return;
                dealWithVideoUseFlowTipReTimer();
                // The display mode is kept as a shared preference toggled between 0 and 1. The
                // label shows the mode a further tap would switch to, not the current one.
                int curindex = SPUtil.getInstance(WbsMonitorActivity.this).getSettingParam("full_screen_display_mode", 0);
                if (curindex == 0) {
                    curindex = 1;
                    mTvTitleFullScale.setText(FunSDK.TS("TR_Full_Screen_Display"));
                } else {
                    curindex = 0;
                    mTvTitleFullScale.setText(FunSDK.TS("TR_Adaptation_Display"));
                }
                // The preference is stored before dealWithVideoScale is called, so that call can
                // read the new mode.
                SPUtil.getInstance(WbsMonitorActivity.this).setSettingParam("full_screen_display_mode", curindex);
                dealWithVideoScale();
            }
        });

        // The adapter receives mPageSelect itself, so this array must already be sized when the
        // listener setup runs.
        mWndPageAdapter = new WndPageAdapter(mPageSelect);
        mRcWndPage.setAdapter(mWndPageAdapter);

        mBcMontage.setOnUpdateViewListener(new RingProgressView.OnUpdateViewListener() {
            @Override
            public void onUpdateView() {
                // This copies the ring's cut times into whichever player is selected at the moment
                // of the update.
                mMonitorPlayers[mSurface.getSelectedId()].setRecordingTime(mBcMontage.getCutTimes());
            }
        });

    }

    /**
     * Creates the players for the page that contains selectedIndex and binds them to the layout. A
     * negative index is treated as 0.
     */
    private void initPlayer(int selectedIndex) {
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        // Rounds the selected index down to the first slot of its page; with mWndCount 4, index 6
        // gives 6 / 4 * 4 = 4, so the page covers devices 4 to 7.
        int page = selectedIndex / mWndCount * mWndCount;
        // The last page may be partial; with 6 devices and 4 windows, page 4 gets Math.min(6 - 4,
        // 4) = 2 players.
        int pageCount = Math.min(mDevIds.length - page, mWndCount);

        // In multi-channel mode the layout shows one window, and that window's player is the
        // selected index itself rather than a page of mWndCount entries.
        if (mIsMultiChanel) {
            mSurface.setViewCount(1);
            page = selectedIndex;
            pageCount = 1;
            mSurface.setIsSupportSingleWndFling(true);
        } else {
            mSurface.setViewCount(mWndCount);
            mSurface.setIsSupportSingleWndFling(false);
        }

        // 创建播放器
        mMonitorPlayers = new MonitorPlayer[pageCount];
        for (int i = 0; i < pageCount; i++) {
            // In the non-multi-channel path, pageCount is already capped by mDevIds.length - page,
            // so this break only stops the loop when the device list is shorter than the window
            // count.
            if (i >= mDevIds.length) {
                break;
            }
            // mReviewHandle is optional; without it each player is created with -1 as its handle.
            if (mReviewHandle != null) {
                mMonitorPlayers[i] = createOnePlayer(mDevIds[page + i], mDevTypes[page + i], page + i, mReviewHandle[page + i]);
            } else {
                mMonitorPlayers[i] = createOnePlayer(mDevIds[page + i], mDevTypes[page + i], page + i, -1);
            }
            // Channel ids are applied only when there is one per device; otherwise the sleep
            // background and text are not set.
            if (mDevChnIds != null && mDevChnIds.length == mDevIds.length) {
                mMonitorPlayers[i].setChnId(mDevChnIds[page + i]);
                mMonitorPlayers[i].getPlayStateView().setNormalBg(R.drawable.ic_chn_state_sleep);
                mMonitorPlayers[i].getPlayStateView().setBottomText(FunSDK.TS("TR_Sleep"));
            }
            // Channel states may be shorter than the device list, so each index is bounds-checked
            // before use.
            if (mDevChnStates != null && page + i < mDevChnStates.length) {
                mMonitorPlayers[i].setChnState(mDevChnStates[page + i]);
                updateChnStateIcon(page + i, mDevChnStates[page + i]);
            }
        }

        //绑定播放器
        mSurface.bindingPlayer(mMonitorPlayers);
        mSurface.setOnMultiWndListener(this);
        mSurface.setOnLoadNextGroupListener(onLoadNextGroup);
        // The selected window is the slot within the page, so index 6 with 4 windows selects slot
        // 2. In multi-channel mode this uses the same modulo even though only one window exists.
        mSurface.setSelected(selectedIndex % mWndCount);
        // These three writes must follow bindingPlayer and setSelected, because getSelectedId()
        // must point at a bound player before its channel id can index mDevIds and mDevChnIds.
        DataCenter.getInstance().setCurDevId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
        // This index assumes mDevChnIds is non-null and as long as mDevIds, which initPlayer
        // itself does not require above.
        DataCenter.getInstance().setCurChnId(mDevChnIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
        LocalDataManager.getInstance().setCurrentDevId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
        dealWithWndCountChange();

        // Multi-channel mode always builds the page indicator and window menu for 4 windows,
        // whatever mWndCount holds.
        if (mIsMultiChanel) {
            setMultiPageViewVisible(4);
            dealWithWndMenuItem(4);
        } else {
            dealWithPageSelectedChange();
            dealWithWndMenuItem(mWndCount);
        }
        initExtraPlayer();
    }

    private XMScaleSeekBar sbVideoScale;
    private XMScaleVerticalSeekBar sbVideoScaleVertical;

    /**
     * Sets up the zoom bars and sensor picture-in-picture controls. Zoom requests are sent only
     * for changes the user makes, so programmatic progress updates do not echo back to the device.
     */
    private void initSensorView() {
        sbVideoScale = findViewById(R.id.sb_video_scale);
        sbVideoScaleVertical = findViewById(R.id.sb_video_scale_vertical);
        // 远程视频缩放添加监听
        sbVideoScale.setOnScaleSeekBarListener(new OnScaleSeekBarListener() {
            @Override
            public void onItemSelected(int progress, boolean fromUser) {
                if (fromUser) {
                    sensorChangePresenter.ctrlVideoScaleWhenUp(mMonitorPlayers[mSurface.getSelectedId()],
                            progress, mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), 1);
                }
            }
        });
        // 远程视频缩放添加监听
        sbVideoScaleVertical.setOnScaleSeekBarListener(new OnScaleSeekBarListener() {
            @Override
            public void onItemSelected(int progress, boolean fromUser) {
                if (fromUser) {
                    sensorChangePresenter.ctrlVideoScaleWhenUp(mMonitorPlayers[mSurface.getSelectedId()],
                            progress, mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), 1);
                }
            }
        });

        findViewById(R.id.iv_show_pip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealWithVideoUseFlowTipReTimer();
                showP2PWnd();
                // Unlike the other handlers, this indexes mDevIds with the window slot directly
                // rather than through the player's channel id.
                sensorChangePresenter.switchSensor(mDevIds[mSurface.getSelectedId()],
                        sensorChangePresenter.getCurSensorId(), 1,
                        mMonitorPlayers[mSurface.getSelectedId()].getChannelId());
            }
        });

        spExtraSensorSel = findViewById(R.id.sp_select_extra_sensor);
        spExtraSensorSel.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener<Integer>() {
            @Override
            public void onItemClick(int position, String itemName, Integer itemExtra) {
                // An extra value of -1 means "close picture-in-picture". Any other value is a
                // sensor id to switch to, after which the picker is hidden.
                if (itemExtra.intValue() == -1) {// 关闭画中画
                    hideP2PWnd();
                } else {
                    sensorChangePresenter.switchSensor(mDevIds[mSurface.getSelectedId()], itemExtra,
                            1, mMonitorPlayers[mSurface.getSelectedId()].getChannelId());
                    spExtraSensorSel.setVisibility(View.GONE);
                }
            }
        });
    }

}
