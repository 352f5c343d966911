package com.sydevia.activity.monitor.view;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.widget.seekbar.XMScaleSeekBar;
import com.jf.arms.widget.seekbar.XMScaleVerticalSeekBar;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.sdk.bean.StringUtils;
import com.manager.device.idr.IDRManager;
import com.manager.device.idr.IDRSleepModel;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.ButtonCheck;
import com.ui.controls.ButtonCheck.OnButtonClickListener;
import com.ui.controls.PanoramaView;
import com.ui.controls.PtzView;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.MonitorPresenter;
import com.sydevia.activity.monitor.presenter.SensorChangePresenter;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.dialog.ManualAlarmDlg;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.manager.ScreenOrientationManager;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.widget.RingProgressView;
import com.sydevia.widget.SwitchFishEyeView;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Full-screen live view for one or more device windows. Most handlers act on the player at
 * mSurface.getSelectedId(), so mMonitorPlayers and mDevIds are indexed by the selected window and
 * must stay the same length as the window layout.
 */
public class MonitorActivity extends BasePermissionActivity implements OnButtonClickListener, MultiWinLayout.OnMultiWndListener,
        OnPlayStateListener, OnItemSelectedListener, VideoBufferEndListener, PtzControlListener,
        MonitorPlayInifoListener, CompoundButton.OnCheckedChangeListener, StateChangeListener, TimeSettingListener,
        OnUserFrameListener, OnMediaFileOperationListener, OnUpdateSurfaceViewListener, MonitorContract.IMonitorView,
        View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener, SensorChangeContract.ISensorChangeView {

    // 播放器
    MonitorPlayer[] mMonitorPlayers;

    //是否是全屏
    boolean mIsFullScreen = false;

    MonitorBottomFragment mMonitorBottomFragment;

    private XTitleBar mXbFullMonitor;
    private TextView mTvTitleFullScale;

    //全屏下方按钮
    private ButtonCheck mBcIntercom, mBcPtz, mBcMonitorViewAuto, mBcMonitorViewAutoSrc;
    private ButtonCheck mBcMonitorSplit, mBcMonitorSplitSrc; // 1 分屏
    private RingProgressView mBcMontage, mBcMontageScr; // 录像
    private ButtonCheck mBcChangeStream, mBcChangeStreamScr; // 主辅码流
    private ButtonCheck mBcPipSrc; // 多镜头全屏
    private LinearLayout mLlSelectPipMode;
    private ImageView mIvShowPip;

    private ButtonCheck mBtnPtzFull;

    //自适应全景view
    private PanoramaView mPanoramaView;
    private ImageView mShowPanorama;

    //云台
    private PtzView mBcFullPtzview;
    private Handler mIDRTalkHandler;
    private XMScaleSeekBar sbVideoScale;
    private XMScaleVerticalSeekBar sbVideoScaleVertical;

    private Handler mWbsHandler;

    // 接收网络变化广播
    private NetworkChangeBroadcastReceiver mNetworkChangeBroadcastReceiver;

    private int mFlag = 0;
    private int mMultiLensViewType;//多镜头类型
    //选择区域是否正在显示
    private boolean mShowSelectArea=false;
    //选择区域
    private View mViewSelectArea;
    //判断是不是双镜头
    private boolean mIsTwoLens;
    private SwitchFishEyeView mSwitchFishEyeView;
    private ImageView mIvCloseExtraView;
    //是否已关闭附加画面
    private boolean mHasCloseExtraView;
    // 录像文件路径
    private String mSharePath;
    private int mWndCount = 1;
    private String[] mDevIds;
    // 主屏播放容器
    MultiWinLayout mSurface;
    // 手动告警
    private ManualAlarmDlg manualAlarmDlg;
    private RotationObserver mObserver;

    private MonitorPresenter mMonitorPresenter;
    ScreenOrientationManager mScreenOrientationManager;
    private boolean isNeedChangeStream;
    // idr操作
    private IDRManager[] mIDRManager;

    private Dev4GSignalManager mDev4GSignalManager;
    AutoHideManager mViewHideManager;

    // 多镜头逻辑
    private SensorChangePresenter sensorChangePresenter;

    /**
     * 处理UI相关操作
     */
    @Override
    public boolean onButtonClick(ButtonCheck v, boolean isChecked) {
        dealWithVideoUseFlowTipReTimer();
        int id = v.getId();
        if (id == R.id.monitor_record_scr) {
            montage();
        }
        // 声音开关
        if (id == R.id.monitor_voice_scr || id == R.id.monitor_voice) {
            return changeVoice();
        }
        // 主辅码流
        if (id == R.id.monitor_type_scr || id == R.id.monitor_type) {
            // In split view the selected window may not switch away from stream type 1. Returning
            // false leaves the button state unchanged.
            if (!mSurface.isSingleWnd()
                    && mMonitorPlayers[mSurface.getSelectedId()].getStreamType() == 1) {
                Toast.makeText(this, FunSDK.TS("TR_Can_Not_Use_HD"),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
            // 切换码流前停止录像
            mSharePath = mMonitorPlayers[mSurface.getSelectedId()].stopRecord();
            if (mSharePath != null) {
                if (mSharePath.endsWith(".mp4")) {
                    showOperateMsg(true, mSharePath, "montage_notice");
                }
                mBcMontage.onStop();
                mBcMontageScr.onStop();
                mMonitorPlayers[mSurface.getSelectedId()].setRecording(false);
                mFlag = 2;
            }
            // 多镜头设备通过切换镜头或数字变倍来切换码流
            if (sensorChangePresenter.getSensorCount() > 0) {
                MonitorPlayer player = mMonitorPlayers[mSurface.getSelectedId()];
                boolean isSupportScaleTwoLens = SPUtil.getInstance(this).getSettingParam("SupportScaleTwoLens" + player.getDevId(), false);
                boolean isSupportScaleThreeLens = SPUtil.getInstance(this).getSettingParam("SupportScaleThreeLens" + player.getDevId(), false);
                // The target stream is the opposite of the current one: type 0 asks for 1, any
                // other type asks for 0. The current zoom progress is passed along so the view
                // keeps its magnification.
                if (player.getStreamType() == 0) {
                    if (!isSupportScaleTwoLens && !isSupportScaleThreeLens) {
                        sensorChangePresenter.switchSensor(mDevIds[mSurface.getSelectedId()], -1, 1, -1);
                    } else {
                        sensorChangePresenter.ctrlVideoScale(player.getDevId(), 1, sbVideoScale.getProgress(), -1, 1);
                    }
                } else if (!isSupportScaleTwoLens && !isSupportScaleThreeLens) {
                    sensorChangePresenter.switchSensor(mDevIds[mSurface.getSelectedId()], -1, 0, -1);
                } else {
                    sensorChangePresenter.ctrlVideoScale(player.getDevId(), 0, sbVideoScale.getProgress(), -1, 1);
                }
                isNeedChangeStream = true;
                showLoading();
                return true;
            }
            return changeStream();
        }
        // 分屏
        if (id == R.id.monitor_split_scr || id == R.id.bc_monitor_split) {
            splitWnd();
            mViewHideManager.hide();

            // isChecked is the state before the click. Checked means the layout goes back to one
            // window (value 0); unchecked means split (value 1).
            if (isChecked) {
                mBcMonitorSplit.setBtnValue(0);
                mBcMonitorSplitSrc.setBtnValue(0);
            } else {
                mBcMonitorSplit.setBtnValue(1);
                mBcMonitorSplitSrc.setBtnValue(1);
            }
            // The zoom bars, picture-in-picture icon and PIP selector only apply to a single
            // window, so they are hidden once the layout is split.
            if (!isSingleWnd()) {
                sbVideoScale.setVisibility(View.GONE);
                sbVideoScaleVertical.setVisibility(View.GONE);
                mIvShowPip.setVisibility(View.GONE);
                mLlSelectPipMode.setVisibility(View.GONE);
                mBcPipSrc.setVisibility(View.GONE);
            }
            return false;
        }
        // 全屏
        if (id == R.id.bc_monitor_full_src || id == R.id.bc_monitor_full || id == R.id.monitor_scr) {
            // Only the orientation is requested here. The actual full-screen layout is applied in
            // onConfigurationChanged when the rotation happens.
            if (mIsFullScreen) {
                mScreenOrientationManager.portraitScreen(this, true);
            } else {
                mScreenOrientationManager.landscapeScreen(this, true);
            }
            return false;
        }
        // 抓图
        if (id == R.id.monitor_snapshot_scr) {
            captureVideo();
            return false;
        }
        // G-Sensor报警
        if (id == R.id.monitor_gsensor_scr) {
            // 当前无设备选中
            if (StringUtils.isStringNULL(mDevIds[mSurface.getSelectedId()])) {
                return false;
            }
            if (mMonitorPlayers[mSurface.getSelectedId()].isGSensorOpened()) {
                mMonitorPlayers[mSurface.getSelectedId()].closeGSensor();
            } else {
                mMonitorPlayers[mSurface.getSelectedId()].openGSensor();
            }
            return true;
        }
        // 抓拍
        if (id == R.id.monitor_capture || id == R.id.monitor_capture_scr) {
            captureVideo();
            return false;
        }
        if (id == R.id.monitor_intercom) { // 对讲
            //对讲和云台进行互斥操作
            mBcPtz.setBtnValue(0);
            mMonitorBottomFragment.setIntercomVisible(!isChecked);
            return true;
        }
        if (id == R.id.monitor_ptz) { // 云台
            //对讲和云台进行互斥操作
            mBcIntercom.setBtnValue(0);
            mMonitorBottomFragment.setPtzLayoutVisible(!isChecked);
            updateFunctionState();
            return false;
        }

        if (id == R.id.monitor_btn_ptz_lanscape) {
            // The button value tracks the landscape PTZ panel: 0 means slid out and 1 means shown.
            // The panel is hidden by translating it left by its own right edge, and shown by
            // translating it back to 0 over 380 ms.
            int curWidth = mBtnPtzFull.getBtnValue();
            int endWidth = mBcFullPtzview.getRight();
            if (curWidth == 0) {
                mBtnPtzFull.setBtnValue(1);
                if (mBcFullPtzview.getVisibility() == View.GONE) {
                    mBcFullPtzview.setVisibility(View.VISIBLE);
                }
                mBcFullPtzview.animate().translationX(0f).setDuration(380).start();
            } else if (curWidth == 1) {
                mBtnPtzFull.setBtnValue(0);
                mBcFullPtzview.animate().translationX(-endWidth).setDuration(380).start();
            }
            return false;
        }

        if (id == R.id.monitor_light_scr) {
            showLightSetDlg();
        }
        if (id == R.id.monitor_manual_scr) {
            startManualAlarm();
        }


        if (id == R.id.bc_monitor_view_auto || id == R.id.bc_monitor_view_auto_src) {
            // Display mode is stored per app: 1 means adaptive display and 0 means full-screen
            // stretch. Both button copies are kept in sync with the stored value.
            if (!isChecked) {
                //打开
                SPUtil.getInstance(this).setSettingParam("full_screen_display_mode", 1);
                mTvTitleFullScale.setText(FunSDK.TS("TR_Adaptation_Display"));
                mBcMonitorViewAuto.setBtnValue(1);
                mBcMonitorViewAutoSrc.setBtnValue(1);
            } else {
                SPUtil.getInstance(this).setSettingParam("full_screen_display_mode", 0);
                mTvTitleFullScale.setText(FunSDK.TS("TR_Full_Screen_Display"));
                mBcMonitorViewAuto.setBtnValue(0);
                mBcMonitorViewAutoSrc.setBtnValue(0);
            }
            // Both operands of this OR read the same key, so the result is just the
            // "MultiLensTwoSensor" flag for the selected device.
            boolean isSupportDsiDual = SPUtil.getInstance(this).getSettingParam("MultiLensTwoSensor" + mMonitorPlayers[mSurface.getSelectedId()].getDevId(), false) || SPUtil.getInstance(this).getSettingParam("MultiLensTwoSensor" + mMonitorPlayers[mSurface.getSelectedId()].getDevId(), false);
            // Zoom is reset to 0 unless a zoom bar is visible on a dual-sensor device. In that
            // case the current magnification is kept, because it also drives the lens choice.
            if (!((sbVideoScale.getVisibility() == View.VISIBLE || sbVideoScaleVertical.getVisibility() == View.VISIBLE) && isSupportDsiDual)) {
                //重置预览区域的数字变倍
                mMonitorPlayers[mSurface.getSelectedId()].setScale(0);
            }
            dealWithVideoScale();
            return false;
        }
        if (id == R.id.monitor_pip_scr) {
            // This toggles the extra (PIP) picture. Hiding it clears the multi-lens view type and
            // the selection area, and records that the user closed it. Showing it switches the
            // current sensor to stream 1 before the extra window appears.
            if (GetViewVisibility(R.id.fl_extra_layout) == View.VISIBLE) {
                hideP2PWnd();
                mMultiLensViewType = 0;
                if (mShowSelectArea) {
                    mViewSelectArea.setVisibility(View.GONE);
                    mIvCloseExtraView.setVisibility(View.GONE);
                    mHasCloseExtraView = true;
                    mShowSelectArea = false;
                }
            } else {
                mViewSelectArea.setVisibility(View.GONE);
                mIvCloseExtraView.setVisibility(View.GONE);
                SetViewVisibility(R.id.view_cover, View.GONE);
                sensorChangePresenter.switchSensor(mDevIds[mSurface.getSelectedId()],
                        sensorChangePresenter.getCurSensorId(), 1, -1);
                showP2PWnd();
            }
        }
        return false;
    }

    @Override
    public void onCanNotSelectedWnd(int left, boolean isPortrait) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user presses are handled. Programmatic setChecked calls would otherwise reopen
        // dialogs or panels.
        if (!buttonView.isPressed()) {
            return;
        }

        if (buttonView.getId() == R.id.light_switch || buttonView.getId() == R.id.light_switch_scr) {
            if (mIsFullScreen) { //全屏显示
                if (isChecked) {
                    //全屏的，设置灯光
                    showLightSetDlg();
                }
            } else {
                //不是全屏的，设置灯光
                if (isChecked) {
                    mMonitorBottomFragment.setLightLayoutVisible(true);
                } else {
                    mMonitorBottomFragment.setLightLayoutVisible(false);
                }
            }
        } else if (buttonView.getId() == R.id.manual_switch) {
            if (isChecked) {
                startManualAlarm();
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Full-screen state follows the device orientation. Square or undefined orientations
        // change nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            quitFullScreen();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDeleteFile(boolean isChecked) {

    }

    @Override
    public void onDestroy() {
        // A manual alarm still showing is stopped before its handler callbacks are cleared.
        // Otherwise the alarm could stay active on the device.
        if (mWbsHandler != null) {
            if (manualAlarmDlg != null && manualAlarmDlg.isShow()) {
                startManualAlarm(false);
                manualAlarmDlg.onDismiss();
            }
            mWbsHandler.removeCallbacksAndMessages(null);
        }
        mIDRTalkHandler.removeCallbacksAndMessages(null);
        // Low-power devices are told to stop wake-up and sleep (15000 is passed to
        // IDRSleepModel.sleep). Only the first device id is handled. The EventBus message 5242888
        // carries that id to other listeners.
        if (LocalDataManager.getInstance().isLowPowerDev(mDevIds[0])) {
            if (mIDRManager != null && mIDRManager.length > 0 && mIDRManager[0] != null) {
                if (mIDRManager[0].getWakeUpState() == 10000) {
                }
                // 停止唤醒并让设备休眠
                mIDRManager[0].stopWakeUp();
                IDRSleepModel.sleep(mDevIds[0], 15000);
                if (mDevIds != null) {
                    EventBus.getDefault().post(new MessageWrap(5242888, mDevIds[0]));
                }
            }
        }
        // IDRManager 销毁
        if (mIDRManager != null) {
            for (IDRManager idr : mIDRManager) {
                if (idr != null) {
                    idr.onDestroy(true);
                }
            }
        }
        // 播放器关闭
        destroyPlayers();


        EventBus.getDefault().unregister(this);
        if (mNetworkChangeBroadcastReceiver != null) {
            unregisterReceiver(mNetworkChangeBroadcastReceiver);
        }

        // mObserver and mIDRTalkHandler are dereferenced without null checks, so they must be
        // created before this activity can be destroyed.
        mObserver.stopObserver();
        if (mMonitorPresenter != null) {
            mMonitorPresenter.onConfigViewDestroy();
        }
        if (mScreenOrientationManager != null) {
            mScreenOrientationManager.release(this);
        }
        if (mDev4GSignalManager != null) {
            mDev4GSignalManager.removeOnDevSignalListener(this);
        }
        otherSourceRelease();
        super.onDestroy();
    }

    /**
     * 设备信号强弱回调接口
     *
     * @param devID       设备ID
     * @param mSignalRate 设备信号强弱程度
     */
    @Override
    public void onDevSignal(String devID, boolean isLoop, int mSignalRate) {
        // Device ids are matched with contains, not equals. A player whose id includes devID as a
        // substring also receives the update.
        for (MonitorPlayer mMonitorPlayer : mMonitorPlayers) {
            if (mMonitorPlayer != null && org.apache.commons.lang3.StringUtils.contains(mMonitorPlayer.getDevId(), devID)) {
                // Periodic (loop) reports update the 4G indicator. A one-off report instead
                // requests router Wi-Fi info with command 1020 and an 8000 ms timeout, but only
                // when the device reports the WifiRouteSignalLevel ability.
                if (isLoop) {
                    dealWithDev4GSignal(mSignalRate, mMonitorPlayer);
                } else {
                    if (FunSDK.GetDevAbility(devID, "NetServerFunction/WifiRouteSignalLevel") > 0) {
                        String infoJson = "WifiRouteInfo";
                        FunSDK.DevCmdGeneral(GetId(), devID, 1020, infoJson, -1,
                                8000, null, 0, mMonitorPlayer.getlPlayHandle());
                    }
                }
            }
        }
    }

    /**
     * 双击切换单画面和多画面
     *
     * @param isSingleWnd :是否是单窗口
     */
    @Override
    public boolean onDoubleTap(View v, MotionEvent ev, boolean isSingleWnd) {
        dealWithVideoUseFlowTipReTimer();
        // 获取选中的通道
        String devId = mDevIds[mSurface.getSelectedId()];
        // isSingleWnd is the layout before the tap. A single window expands to 4 windows, with
        // fisheye VR, panorama and the extra picture turned off. The selected player is dropped
        // from stream 0 to stream 1, presumably to limit the load of four streams.
        if (isSingleWnd) {
            mWndCount = 4;
            mMonitorBottomFragment.turnToFirstPager();
            mXbFullMonitor.setSecondRightIvVisible(View.GONE);
            mSwitchFishEyeView.hidden180VR();
            mSwitchFishEyeView.hidden360VR();
            mMonitorPlayers[mSurface.getSelectedId()].setVRDoubleClickEnable(false);
            if (mShowPanorama.getVisibility() == View.VISIBLE) {
                mShowPanorama.setVisibility(View.GONE);
            }
            if (mPanoramaView.getVisibility() == View.VISIBLE) {
                mPanoramaView.setVisibility(View.GONE);
            }
            // 如果附加画面正在显示，双击则view消失
            if (findViewById(R.id.fl_extra_layout).getVisibility() == View.VISIBLE) {
                hideP2PWnd();
                mMultiLensViewType = 0;
            }
            mBcMonitorSplit.setBtnValue(1);
            mBcMonitorSplitSrc.setBtnValue(1);

            if (mMonitorPlayers[mSurface.getSelectedId()].getStreamType() == 0) {
                // 切换为辅码流
                mMonitorPlayers[mSurface.getSelectedId()].stop();
                mMonitorPlayers[mSurface.getSelectedId()].start(1);

                mBcChangeStream.setBtnValue(1);
                mBcChangeStreamScr.setBtnValue(1);
            }
        } else {
            // Going from split to one window makes the tapped device current in both DataCenter
            // and LocalDataManager. All other players are stopped so only the selected stream
            // keeps playing.
            mWndCount = 1;
            mulFishEyeModel();
            DataCenter.getInstance().setCurDevId(devId);
            LocalDataManager.getInstance().setCurrentDevId(devId);
            // The panorama shortcut is shown only when the device supports panoramic PTZ and the
            // user may modify its config.
            if (SPUtil.getInstance(this).getSettingParam("is_support_panoramicPTZ" + GetCurDevId(), false)
                    && DataCenter.getInstance().hasPermissionModifyConfig(GetCurDevId())) {
                mShowPanorama.setVisibility(View.VISIBLE);
            } else {
                mShowPanorama.setVisibility(View.GONE);
            }
            mBcMonitorSplit.setBtnValue(0);
            mBcMonitorSplitSrc.setBtnValue(0);
            for (MonitorPlayer mMonitorPlayer : mMonitorPlayers) {
                if (mMonitorPlayer == mMonitorPlayers[mSurface.getSelectedId()]) {
                    continue;
                }
                mMonitorPlayer.stop();
            }
        }
        dealWithVideoScale();

        // The intercom panel is closed and the PTZ buttons are reset after the layout change, so
        // no control panel stays open for a window that is no longer selected.
        if (mMonitorBottomFragment.isIntercomLayoutVisible()) {
            mBcPtz.setBtnValue(0);
            mBtnPtzFull.setBtnValue(0);
            mMonitorBottomFragment.setIntercomVisible(false);
        }
        //判断通道是否支持多镜头的切换
        checkSupportChangeSensor();

        //双镜头双击切换
        if (mIsTwoLens && mIsFullScreen) {
            // On two-lens devices in full screen, a double tap toggles between the combined view
            // (0) and a single lens. Tapping the left half (x <= width / 2) picks lens 1 and the
            // right half picks lens 2. For example, on a 1080-px-wide view, x=500 gives lens 1.
            if (mMonitorPlayers[mSurface.getSelectedId()].getTwoLensesScreen() != 0) {
                mMonitorPlayers[mSurface.getSelectedId()].setTwoLensesScreen(0);
            } else {
                if (ev.getX() <= v.getWidth() / 2) {
                    mMonitorPlayers[mSurface.getSelectedId()].setTwoLensesScreen(1);
                } else {
                    mMonitorPlayers[mSurface.getSelectedId()].setTwoLensesScreen(2);
                }
            }
            changePtzLayout();
        }
        return false;
    }
}
