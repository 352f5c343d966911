package com.sydevia.activity.monitor.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.widget.seekbar.XMScaleSeekBar;
import com.jf.arms.widget.seekbar.XMScaleVerticalSeekBar;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.sdk.bean.StringUtils;
import com.manager.device.idr.IDRManager;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.ButtonCheck;
import com.ui.controls.PtzView;
import com.ui.controls.RippleButton;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.devset.DevSettingActivity;
import com.sydevia.devset.doorlock.DoorLockMainSetActivity;
import com.sydevia.devset.idr.IDRMainSetActivity;
import com.sydevia.devset.wbs.view.WbsDevSettingActivity;
import com.sydevia.dialog.NumberPickDialog;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.manager.ScreenOrientationManager;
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

/**
 * Live-view screen for one or more devices. mDevIds, mDevTypes and mMonitorPlayers are indexed by
 * the window id that mSurface reports as selected, so all three must stay at least as long as the
 * number of windows mSurface shows.
 */
public class MonitorActivity extends BasePermissionActivity
        implements ButtonCheck.OnButtonClickListener, MultiWinLayout.OnMultiWndListener,
        OnPlayStateListener, AdapterView.OnItemSelectedListener, VideoBufferEndListener,
        PtzControlListener, MonitorPlayInifoListener, CompoundButton.OnCheckedChangeListener,
        StateChangeListener, TimeSettingListener, OnUserFrameListener,
        OnMediaFileOperationListener, OnUpdateSurfaceViewListener, MonitorContract.IMonitorView,
        View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener, SensorChangeContract.ISensorChangeView {

    ButtonCheck mBcAudio;
    ButtonCheck mBcAudioScr;
    private ButtonCheck mBcCapture;
    private ButtonCheck mBcCaptureSrc;
    private ButtonCheck mBcChangeStream;
    private ButtonCheck mBcChangeStreamScr;
    private ButtonCheck mBcFullScreen;
    private ButtonCheck mBcFullScreenScr;
    private ButtonCheck mGSensorSwitch;
    private ButtonCheck mBcIntercom;
    RippleButton mBcIntercomScr;
    private ButtonCheck mBcLightSrc;
    private ButtonCheck mBcManualSrc;
    private ButtonCheck mBcMonitorFull;
    private ButtonCheck mBcMonitorFullSrc;
    private ButtonCheck mBcMonitorSplit;
    private ButtonCheck mBcMonitorSplitSrc;
    private ButtonCheck mBcMonitorViewAuto, mBcMonitorViewAutoSrc;
    private RingProgressView mBcMontage, mBcMontageScr;
    private ButtonCheck mBcPipSrc;
    private ButtonCheck mBcRecordSrc;
    private ButtonCheck mBcSnapshot;
    private Spinner mBcSplit;
    private ButtonCheck mBcSplitScr;
    private ButtonCheck mBcView;
    private FrameLayout mWndLayout;

    private TipView mTipView, mTipViewScr;
    public View.OnTouchListener mIntercomTouchLs;
    private PtzView mBcFullPtzview;

    private CheckBox mCbLightSwitch, mCbLightSwitchScr;
    //手动告警
    private CheckBox mCbManualSwitch;
    private TextView mTvTitleFullScale;
    private ImageView mShowPanorama;
    private LinearLayout mShowNoticeMessageLl;
    private Button mBtnLowLux;
    private XTitleBar mXbMonitor, mXbFullMonitor;

    AutoHideManager mViewHideManager;
    private MultiWinLayout mSurface2;

    private int[] mDevTypes;
    private String[] mDevIds;

    MonitorPlayer[] mMonitorPlayers;
    private MonitorPlayer mPipPlayer;

    private ImageView mIvTitleFullSet;

    private NumberPickDialog mNumberPickDialog;

    ScreenOrientationManager mScreenOrientationManager;
    MultiWinLayout mSurface;
    MonitorBottomFragment mMonitorBottomFragment;

    private ButtonCheck mBtnPtzFull;
    private XMScaleSeekBar sbVideoScale;
    private XMScaleVerticalSeekBar sbVideoScaleVertical;
    private ButtonCheck mBcPtz;
    private IDRManager[] mIDRManager;

    /**
     * Wires every control to this activity or to a local handler. It must run after all the fields
     * it touches are assigned, including mNumberPickDialog, or the first call on an unset field
     * throws.
     */
    private void initListener() {

        mShowNoticeMessageLl.setOnClickListener(this);
        mGSensorSwitch.setOnButtonClick(this);
        mBcIntercomScr.setOnTouchListener(mIntercomTouchLs);
        mBcSnapshot.setOnButtonClick(this);
        mBcSplitScr.setOnButtonClick(this);
        mBcAudio.setOnButtonClick(this);
        mBcChangeStream.setOnButtonClick(this);
        mBcSplit.setOnItemSelectedListener(this);
        // The spinner gets a touch listener as well as a selection listener, so touches on it
        // reach this activity even when the selection does not change.
        mBcSplit.setOnTouchListener(this);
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
        mBtnPtzFull.setOnButtonClick(this);
        mBcRecordSrc.setOnButtonClick(this);
        mBcCaptureSrc.setOnButtonClick(this);
        mBcMonitorFull.setOnButtonClick(this);
        mBcMonitorViewAuto.setOnButtonClick(this);
        mBcMonitorViewAutoSrc.setOnButtonClick(this);
        mBcMonitorSplit.setOnButtonClick(this);
        mBcMonitorFullSrc.setOnButtonClick(this);
        mBcMonitorSplitSrc.setOnButtonClick(this);

        mBcLightSrc.setOnButtonClick(this);
        mBcManualSrc.setOnButtonClick(this);
        mBcPipSrc.setOnButtonClick(this);

        mShowPanorama.setOnClickListener(this);
        mShowPanorama.setOnLongClickListener(this);
        mNumberPickDialog.setTimeSettingListener(this);
        mBtnLowLux.setOnClickListener(this);

        mWndLayout.setOnClickListener(this);
        mTipView.setOnClickListener(this);
        mTipViewScr.setOnClickListener(this);
        mCbLightSwitch.setOnCheckedChangeListener(this);
        mCbLightSwitchScr.setOnCheckedChangeListener(this);
        mCbManualSwitch.setOnCheckedChangeListener(this);

        ButtonCheck snapshotButtonScr = findViewById(R.id.monitor_snapshot_scr);
        snapshotButtonScr.setOnButtonClick(this);

        findViewById(R.id.ptz_zoom_in).setOnTouchListener(this);
        findViewById(R.id.ptz_zoom_in_full).setOnTouchListener(this);
        findViewById(R.id.ptz_zoom_out).setOnTouchListener(this);
        findViewById(R.id.ptz_zoom_out_full).setOnTouchListener(this);
        findViewById(R.id.ptz_focus_far).setOnTouchListener(this);
        findViewById(R.id.ptz_focus_far_full).setOnTouchListener(this);
        findViewById(R.id.ptz_focus_near).setOnTouchListener(this);
        findViewById(R.id.ptz_focus_near_full).setOnTouchListener(this);
        mBcFullPtzview.setOnPtzViewListener(new PtzView.OnPtzViewListener() {
            @Override
            public void onPtzDirection(int direction, boolean type) {
                if (mMonitorBottomFragment != null) {
                    mMonitorBottomFragment.onPtzDirection(direction, type);
                }
            }
        });

        // Global layout fires again after every layout pass, so the tip arrow follows the stream
        // button whenever it moves or resizes. The listener is never removed.
        mBcChangeStream.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int[] loc = new int[2];
                        mBcChangeStream.getLocationInWindow(loc);
                        int width = mBcChangeStream.getWidth();

                        //控件中心距离屏幕左侧的距离x
                        int centerX = loc[0] + width / 2;
                        //控件顶部距离屏幕顶部的距离y
                        int topY = loc[1];
                        mTipView.setTriangleTopPositionInWindow(centerX, topY);
                    }
                });
        mBcChangeStreamScr.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The full-screen stream button may be hidden in portrait. Measuring it
                        // then would place the arrow from a location it does not currently have,
                        // so the update is skipped.
                        if (mBcChangeStreamScr.getVisibility() == View.VISIBLE) {
                            int[] loc = new int[2];
                            mBcChangeStreamScr.getLocationInWindow(loc);
                            int width = mBcChangeStreamScr.getWidth();

                            //控件中心距离屏幕左侧的距离x
                            int centerX = loc[0] + width / 2;
                            //控件顶部距离屏幕顶部的距离y
                            int topY = loc[1];
                            mTipViewScr.setTriangleTopPositionInWindow(centerX, topY);
                        }
                    }
                });


        mXbMonitor.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                // Before this screen closes, every other activity except the home activity is
                // finished. That activity is looked up by class name through reflection, so
                // renaming or moving it breaks this lookup at run time.
                ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                finish();
            }
        });

        mXbMonitor.setRightIvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // Ignores a second tap that comes too quickly, so only one settings screen opens.
                if (com.utils.XUtils.isFastDoubleClick()) {
                    return;
                }
                // The selected device is written to both DataCenter and LocalDataManager, because
                // the settings screens read the current device from them rather than from an
                // intent extra.
                DataCenter.getInstance().setCurDevId(mDevIds[mSurface.getSelectedId()]);
                LocalDataManager.getInstance().setCurrentDevId(mDevIds[mSurface.getSelectedId()]);
                // Nothing opens if the selected window has no device id.
                if (!StringUtils.isStringNULL(DataCenter.getInstance().getCurDevId())) {
                    // Low-power devices use their own settings screens, which need the last
                    // storage status from the first IDR manager. If that manager is missing, the
                    // tap does nothing.
                    if (LocalDataManager.getInstance().isLowPowerDev(mDevIds[mSurface.getSelectedId()])) {
                        if (LocalDataManager.getInstance().isDoorLock(LocalDataManager.getInstance().getDevInfo(mDevIds[mSurface.getSelectedId()]))) {
                            if (mIDRManager != null && mIDRManager.length > 0 && mIDRManager[0] != null) {
                                DoorLockMainSetActivity.actionStart(MonitorActivity.this, mIDRManager[0].getLastStorageStatus(), false);
                            }
                        } else {
                            if (mIDRManager != null && mIDRManager.length > 0 && mIDRManager[0] != null)
                            {
                                IDRMainSetActivity.actionStart(MonitorActivity.this, mIDRManager[0].getLastStorageStatus(), false);
                            }
                        }

                    } else {
                        // Other devices go to one of two settings screens, depending on whether
                        // the channel has the cloud ability.
                        if (SysAbilityManager.getInstance().isDevChnCloud(MonitorActivity.this, mDevIds[mSurface.getSelectedId()])) {
                            startActivity(new Intent(MonitorActivity.this, WbsDevSettingActivity.class));
                        } else {
                            startActivity(new Intent(MonitorActivity.this, DevSettingActivity.class));
                        }
                    }
                }
            }
        });

        mXbFullMonitor.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                // In full screen, the title bar's back action returns to portrait instead of
                // leaving the screen. In portrait it does nothing.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mScreenOrientationManager.portraitScreen(MonitorActivity.this, true);
                }
            }
        });

        mIvTitleFullSet = findViewById(R.id.iv_monitor_title_bar_set);
        mIvTitleFullSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.utils.XUtils.isFastDoubleClick()) {
                    return;
                }
                // Unlike the portrait title bar, this path has no door-lock or cloud-ability
                // branch. Every low-power device goes to the IDR settings screen, and every other
                // device goes to the standard settings screen.
                dealWithVideoUseFlowTipReTimer();
                DataCenter.getInstance().setCurDevId(mDevIds[mSurface.getSelectedId()]);
                LocalDataManager.getInstance().setCurrentDevId(mDevIds[mSurface.getSelectedId()]);
                if (LocalDataManager.getInstance().isLowPowerDev(mDevIds[mSurface.getSelectedId()])) {
                    if (mIDRManager != null && mIDRManager.length > 0 && mIDRManager[0] != null)
                    {
                        IDRMainSetActivity.actionStart(MonitorActivity.this, mIDRManager[0].getLastStorageStatus(), false);
                    }
                } else {
                    startActivity(new Intent(MonitorActivity.this, DevSettingActivity.class));
                }

            }
        });

        mTvTitleFullScale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the stored full-screen display mode between 1 and 0, with 1 as the
                // default when nothing is stored. The title text and both auto-view buttons are
                // kept in step with the new value.
                dealWithVideoUseFlowTipReTimer();

                SPUtil instance1 = SPUtil.getInstance(MonitorActivity.this);
                int settingParam = instance1.getSettingParam("full_screen_display_mode", 1);

                if (settingParam == 0) {
                    settingParam = 1;
                    mTvTitleFullScale.setText(FunSDK.TS("TR_Adaptation_Display"));
                    mBcMonitorViewAuto.setBtnValue(1);
                    mBcMonitorViewAutoSrc.setBtnValue(1);
                } else {
                    settingParam = 0;
                    mTvTitleFullScale.setText(FunSDK.TS("TR_Full_Screen_Display"));
                    mBcMonitorViewAuto.setBtnValue(0);
                    mBcMonitorViewAutoSrc.setBtnValue(0);
                }

                //保存
                SPUtil.getInstance(MonitorActivity.this).setSettingParam("full_screen_display_mode", settingParam);

                // Both operands read the same key, so the result is just that one lookup.
                boolean mTwoSensor = SPUtil.getInstance(MonitorActivity.this).getSettingParam("MultiLensTwoSensor" + mMonitorPlayers[mSurface.getSelectedId()].getDevId(), false)
                        || SPUtil.getInstance(MonitorActivity.this).getSettingParam("MultiLensTwoSensor" + mMonitorPlayers[mSurface.getSelectedId()].getDevId(), false);

                // Zoom is reset to 0 unless a scale seek bar is visible and the device has two
                // sensors. So a two-sensor device that is zoomed through the bar keeps its zoom
                // when the display mode changes.
                if ((sbVideoScale.getVisibility() != View.VISIBLE && sbVideoScaleVertical.getVisibility() != View.VISIBLE) || !mTwoSensor) {
                    mMonitorPlayers[mSurface.getSelectedId()].setScale(0);
                }
                dealWithVideoScale();

            }
        });

        mBcMontage.setOnUpdateViewListener(new RingProgressView.OnUpdateViewListener() {
            @Override
            public void onUpdateView() {
                // Keeps the selected player's recording time in step with the progress ring's cut
                // times each time the ring redraws.
                mMonitorPlayers[mSurface.getSelectedId()].setRecordingTime(mBcMontage.getCutTimes());
            }
        });
    }


    /**
     * Creates a single-window player for picture-in-picture on the device that is selected in the
     * main surface. Its stream type is set before it is bound to mSurface2. The device is chosen
     * once here, so selecting another main window later does not change it.
     */
    private void initPipPlayer() {
        mPipPlayer = new MonitorPlayer(this, 1, mDevIds[mSurface.getSelectedId()],
                mDevTypes[mSurface.getSelectedId()], 0);
        mPipPlayer.setStreamType(0, 1);
        mPipPlayer.setDirectionListener(this);
        mPipPlayer.setVideoBufferEndListener(this::onVideoBufferEnd);

        mSurface2.setViewCount(1);
        mSurface2.bindingPlayer(mPipPlayer);
        mSurface2.setOnMultiWndListener(new MultiWinLayout.OnMultiWndListener() {
            @Override
            public boolean onSingleTapConfirmed(int wndId, View view) {
                // A single tap on the small window toggles the auto-hiding controls. Returning
                // false leaves the tap unconsumed.
                if (mViewHideManager.isVisible()) {
                    mViewHideManager.hide();
                } else {
                    mViewHideManager.show();
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(View view, MotionEvent motionEvent, boolean longPress) {
                return false;
            }

            @Override
            public void onCanNotSelectedWnd(int wndId, boolean longPress) {

            }

            @Override
            public boolean onSelectedWnd(int wndId, boolean longPress) {
                return false;
            }

            @Override
            public void onSingleWnd(int wndId, boolean longPress) {
                // The small window starts its player only when it enters single-window state.
                mPipPlayer.start();
            }

            @Override
            public boolean onScale(int wndId, float scale) {
                return false;
            }

            @Override
            public void onLongPress(View view, MotionEvent motionEvent) {
            }
        });

        mSurface2.setOnClickPosListener(this::onPipClick);
    }


}
