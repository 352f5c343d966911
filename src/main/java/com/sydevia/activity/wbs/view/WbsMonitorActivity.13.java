package com.sydevia.activity.wbs.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.SplitRelativeLayout;
import com.jf.arms.widget.seekbar.XMScaleSeekBar;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.multi.OPMultiChannelSplit;
import com.mobile.base.BasePermissionActivity;
import com.ui.controls.ButtonCheck;
import com.xm.csee.R;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.SensorChangePresenter;
import com.sydevia.activity.wbs.listener.WbsMonitorContract;
import com.sydevia.activity.wbs.presenter.WbsMonitorPresenter;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.devset.wirelesspairing.view.WirelessPairingGuideActivity;
import com.sydevia.dialog.ManualAlarmDlg;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.manager.ScreenOrientationManager;
import com.sydevia.manager.VideoRateManager;
import com.sydevia.manager.device.CheckDevLoginManager;
import com.sydevia.manager.device.DevAbilityManager;
import com.sydevia.manager.device.DevBatteryWiFiManager;
import com.sydevia.manager.device.DevChannelManager;
import com.sydevia.media.XMMediaPlayer;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.utils.FileUtils;
import com.sydevia.widget.CustomPopWindow;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 监控直播类
 * */
public class WbsMonitorActivity extends BasePermissionActivity implements ButtonCheck.OnButtonClickListener,
        MultiWinLayout.OnMultiWndListener, OnPlayStateListener, VideoBufferEndListener, PtzControlListener,
        MonitorPlayInifoListener, CompoundButton.OnCheckedChangeListener, StateChangeListener,
        TimeSettingListener, OnUserFrameListener, OnMediaFileOperationListener, OnUpdateSurfaceViewListener,
        WbsMonitorContract.IMonitorView, View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener,
        DevAbilityManager.OnDevAbilityListener, CheckDevLoginManager.CheckDevLoginListener,
        VideoRateManager.OnVideoRateListener, SensorChangeContract.ISensorChangeView,
        XMMediaPlayer.OpenMultiChanelErrorListener, SplitRelativeLayout.OnSplitSimpleGestureListener {

    private MultiWinLayout mSurface;
    private TextView mShowRate;
    private ButtonCheck mBcManualSrc;
    private ButtonCheck mBcPtz;
    private ButtonCheck mBcIntercom;
    private CheckBox mCbManualSwitch;
    private SplitRelativeLayout mRelativeSplit;
    private XMScaleSeekBar sbVideoScale;

    private SensorChangePresenter sensorChangePresenter;
    private DevChannelManager.OnChannelListener onChannelListener;

    private boolean mIsShowRate;
    private boolean mIsFirstOpen;
    private boolean mIsChangeStream;
    private MonitorPlayer[] mMonitorPlayers;

    private WbsMonitorPresenter mMonitorPresenter;
    private DevAbilityManager devAbilityManager;
    private Handler mWbsHandler;

    private VideoRateManager mVideoRateManager;
    private ScreenOrientationManager mScreenOrientationManager;
    private NetworkChangeBroadcastReceiver mNetworkChangeBroadcastReceiver;

    private String[] mDevIds;
    private CustomPopWindow mSplitWnd;
    //是否全屏显示
    private boolean mIsFullScreen;
    private int mMultiChannelNo;
    private AutoHideManager mViewHideManager;//动态管理图标隐藏
    private Dev4GSignalManager mDev4GSignalManager;

    private int mWndCount = 4;
    private boolean isNeedChangeStream;//是否需要切换码流
    private RotationObserver mObserver;


    private WbsMonitorBottomFragment mMonitorBottomFragment;

    private boolean isFirstPlaySuccess;

    private DevBatteryWiFiManager devBatteryManager;
    private DevChannelManager devChannelManager;
    private OPMultiChannelSplit mOPMultiChannelSplit;
    private ManualAlarmDlg manualAlarmDlg;
    private int mLastMultiWndCount;

    private Handler mIDRTalkHandler;
    private boolean mIsChangeChannelNum;
    private boolean mIsMultiChanel;
    private int mMultiWndCount;

    @Override
    public boolean checkSDCard() {
        return true;
    }

    /**
     * 截屏
     */
    @Override
    public void captureVideo() {
        // An empty device id in the selected window means nothing is bound there, so no capture is
        // attempted.
        if (com.lib.sdk.bean.StringUtils.isStringNULL(mDevIds[mSurface.getSelectedId()])) {
            return;
        }
        // Snapshots are refused while a combined multi-channel stream shows more than one split
        // pane.
        if (mIsMultiChanel && mRelativeSplit != null && !mRelativeSplit.isSingleWnd()) {
            ToastUtils.showShort(this, FunSDK.TS("TR_Combined_Codec_Preview_Disable"));
            return;
        }
        String filePath = mMonitorPlayers[mSurface.getSelectedId()].capture(BaseApplication.getPathPhoto(mDevIds[mSurface.getSelectedId()]));
        // A non-null path means the capture was started, so a wait dialog is shown until the
        // result arrives.
        if (filePath != null) {
            showWaitDialog();
        }
    }

    @Override
    public void on180VRPTZCtrl(int cmd, boolean isStop) {
        mMonitorPlayers[mSurface.getSelectedId()].ctrlPTZFor180VR(cmd, isStop);
    }

    public void dealRelativeSplit() {
        if (mOPMultiChannelSplit != null) {
            mOPMultiChannelSplit.setSplitWinType(mMultiWndCount);
        }
        // The previous split count is only remembered while a channel-number change is in
        // progress.
        if (mIsChangeChannelNum) {
            mLastMultiWndCount = mMultiWndCount;
        }
        if (mRelativeSplit != null) {
            // The second argument is true only when a channel number (mMultiChannelNo) is set,
            // i.e. it is zero or above.
            mRelativeSplit.setWndCount(mMultiWndCount, mMultiChannelNo >= 0);
        }
        // On the first open the split overlay stays hidden even after its count is set.
        if (mIsFirstOpen && mRelativeSplit != null) {
            mRelativeSplit.setVisibility(View.GONE);
        }
    }

    public void dealSplitDialog() {
        if (mOPMultiChannelSplit != null) {
            mMultiWndCount = mOPMultiChannelSplit.getSplitWinType();
        }
        if (mRelativeSplit != null) {
            mRelativeSplit.setVisibility(View.VISIBLE);
        }
        if (mRelativeSplit != null) {
            if (mMultiChannelNo >= 0) {
                // With a channel number set, the split window count is applied two seconds later
                // on a fresh main-thread Handler, and the waiting indicator is cleared then. That
                // runnable is not removed in onDestroy, so it can run after the activity is gone.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showWaiting(false);
                        mRelativeSplit.setWndCount(mMultiWndCount, mMultiChannelNo >= 0);
                    }
                }, 2000);
            } else {
                showWaiting(true);
                mRelativeSplit.setWndCount(mMultiWndCount, mMultiChannelNo >= 0);
            }
        }
        // This runs after the null checks above but dereferences mRelativeSplit without one, so
        // this method needs mRelativeSplit to be non-null.
        if (mMultiWndCount == 1) {
            mRelativeSplit.setVisibility(View.GONE);
        } else {
            mRelativeSplit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissDialog() {
        hideLoadingDialog();
    }

    public Animation getAnimation(final View view) {
        // Fades from full to half opacity over one second. The view is shown when the fade starts
        // and hidden when it ends.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.5f);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(1000);
        //动画开始时显示,结束时隐藏
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }
        });
        return animation;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public boolean isCurCanPlay() {
        if (mMonitorPlayers != null && mSurface != null) {
            return mMonitorPlayers[mSurface.getSelectedId()].isCanPlay();
        }
        return false;
    }

    @Override
    public boolean isFinishPwdErrorCancel() {
        // With a single window, a cancelled password prompt finishes the activity.
        return mWndCount == 1;
    }

    @Override
    public boolean isSingleWnd() {
        // A combined multi-channel stream split into several panes counts as multi-window, even if
        // the surface itself reports one window.
        if (mIsMultiChanel && mRelativeSplit != null && !mRelativeSplit.isSingleWnd()) {
            return false;
        }
        return mSurface != null && mSurface.isSingleWnd();
    }

    @Override
    public boolean isVideoPlaying() {
        // A selected window past the end of the player array is treated as not playing rather than
        // indexing out of range. A play state of 0 means playing.
        if (mMonitorPlayers != null && mSurface.getSelectedId() < mMonitorPlayers.length) {
            return mMonitorPlayers[mSurface.getSelectedId()].getPlayState() == 0;
        }
        return false;
    }

    public void onSplitConfirmClick(View view) {
        if (mIsMultiChanel) {
            // For a combined multi-channel stream, confirming the split goes through a channel
            // change instead of re-splitting the surface windows.
            changeChannel(1, 1, 0);
        } else {
            splitWnd();
        }
        mSplitWnd.dissmiss();
    }

    public void onSplitCancelClick(View view) {
        mSplitWnd.dissmiss();
    }

    public void onManualAlarmStopClick(View view) {
        mCbManualSwitch.setChecked(false);
        mBcManualSrc.setBtnValue(0);
        startManualAlarm(false);
        manualAlarmDlg.onDismiss();
        mWbsHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void OnResultYUVData(int width, int height, byte[] data) {

    }

    @Override
    public void OnPlayInfo(Message msg, MsgContent arg) {
        // Rate parsing is skipped entirely while the rate display is off, so no samples build up
        // in the rate manager then.
        if (!mIsShowRate) {
            return;
        }
        // Rate samples come for every player, so the sender handle is matched to find which device
        // and channel the sample belongs to before it is added.
        for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
            if (arg.sender == monitorPlayer.getlPlayHandle()) {
                String[] str = arg.str.split(";");
                if (str.length == 2) {
                    // Takes everything after the first "=" in the second ";"-separated field as a
                    // long; e.g. "a=1;speed=2048" gives 2048. Only a two-field string is read; a
                    // non-numeric value throws NumberFormatException.
                    String speed = str[1].substring(str[1].indexOf("=") + 1, str[1].length());
                    long netrate = Long.parseLong(speed);
                    if (mVideoRateManager != null) {
                        mVideoRateManager.addRate(monitorPlayer.getDevId(), monitorPlayer.getChannelId(), netrate);
                    }
                }
            }
        }
    }

    public boolean onButtonClick(ButtonCheck buttonCheck, boolean isSelected) {
        int id = buttonCheck.getId();
        if (id == R.id.bc_monitor_split || id == R.id.bc_monitor_split_src) {
            showSplitWnd();
            return false;
        }
        if (id == R.id.monitor_voice_scr || id == R.id.monitor_voice) {
            return changeVoice();
        }
        if (id == R.id.monitor_type_scr || id == R.id.monitor_type) {
            // With sensors present, the stream button switches lens or zoom through the sensor
            // presenter instead of changing the stream directly.
            if (sensorChangePresenter.getSensorCount() > 0) {
                // In multi-window view the window may not move to stream type 1; only the opposite
                // direction is allowed there.
                if (!mSurface.isSingleWnd() && mMonitorPlayers[mSurface.getSelectedId()].getStreamType() == 1) {
                    Toast.makeText(this, FunSDK.TS("TR_Can_Not_Use_HD"), Toast.LENGTH_SHORT).show();
                    return false;
                }
                MonitorPlayer player = mMonitorPlayers[mSurface.getSelectedId()];
                boolean isTwoLens = SPUtil.getInstance(this).getSettingParam(
                        "SupportScaleTwoLens" + player.getDevId() + player.getChannelId(), false);
                boolean isThreeLens = SPUtil.getInstance(this).getSettingParam(
                        "SupportScaleThreeLens" + player.getDevId() + player.getChannelId(), false);
                // Flips the selected player's stream: 0 becomes 1 and any other value becomes 0.
                int streamType = player.getStreamType() == 0 ? 1 : 0;
                //多镜头变倍设备通过变倍切换,否则切换镜头
                if (!isTwoLens && !isThreeLens) {
                    sensorChangePresenter.switchSensor(mDevIds[mSurface.getSelectedId()], -1, streamType,
                            player.getChannelId());
                } else {
                    sensorChangePresenter.ctrlVideoScale(player.getDevId(), streamType, sbVideoScale.getProgress(),
                            player.getChannelId(), 1);
                }
                // The flag and loading dialog stay on until the sensor result comes back through
                // the presenter callback.
                isNeedChangeStream = true;
                showLoadingDialog();
                return true;
            }
            // For a combined multi-channel stream, a flag marks that the next result is a stream
            // change.
            if (mIsMultiChanel) {
                mIsChangeStream = true;
            }
            return changeStream();
        }
        if (id == R.id.monitor_scr_scr || id == R.id.monitor_scr || id == R.id.bc_monitor_full
                || id == R.id.bc_monitor_full_src) {
            if (mIsFullScreen) {
                mScreenOrientationManager.portraitScreen(this, true);
            } else {
                mScreenOrientationManager.landscapeScreen(this, true);
            }
            return false;
        }
        if (id == R.id.monitor_snapshot_scr || id == R.id.monitor_capture || id == R.id.monitor_capture_scr) {
            captureVideo();
            return false;
        }
        if (id == R.id.monitor_gsensor_scr) {
            if (com.lib.sdk.bean.StringUtils.isStringNULL(mDevIds[mSurface.getSelectedId()])) {
                return false;
            }
            if (mMonitorPlayers[mSurface.getSelectedId()].isGSensorOpened()) {
                mMonitorPlayers[mSurface.getSelectedId()].closeGSensor();
            } else {
                mMonitorPlayers[mSurface.getSelectedId()].openGSensor();
            }
            return true;
        }
        if (id == R.id.monitor_record_scr) {
            montage();
            return false;
        }
        if (id == R.id.monitor_intercom) {
            mBcPtz.setBtnValue(0);
            mMonitorBottomFragment.setIntercomVisible(!isSelected);
            return true;
        }
        if (id == R.id.monitor_ptz) {
            mBcIntercom.setBtnValue(0);
            mMonitorBottomFragment.setPtzLayoutVisible(!isSelected);
            return true;
        }
        if (id == R.id.monitor_manual_scr) {
            startManualAlarm();
        }
        return false;
    }

    @Override
    public void onCanNotSelectedWnd(int wndId, boolean isSelected) {
        if (mMonitorPlayers == null || wndId >= mMonitorPlayers.length) {
            return;
        }
        if (isSelected) {
            // Channel state 1 on a device that supports app-controlled Wi-Fi NVR pairing opens the
            // pairing guide. Selecting a window does this only in portrait; deselecting does it
            // only in full screen.
            if (mMonitorPlayers[wndId].getChnState() == 1 && !mIsFullScreen
                    && FunSDK.GetDevAbility(mMonitorPlayers[wndId].getDevId(),
                    "OtherFunction/SupportAPPCtrlWifiNVRPairIPC") == 1) {
                turnToActivity(WirelessPairingGuideActivity.class);
            }
            // In full screen, tapping the selected window toggles the auto-hidden controls.
            if (mIsFullScreen) {
                if (mViewHideManager.isVisible()) {
                    mViewHideManager.hide();
                } else {
                    mViewHideManager.show();
                }
            }
        } else if (mMonitorPlayers[wndId].getChnState() == 1 && mIsFullScreen
                && FunSDK.GetDevAbility(mMonitorPlayers[wndId].getDevId(),
                "OtherFunction/SupportAPPCtrlWifiNVRPairIPC") == 1) {
            turnToActivity(WirelessPairingGuideActivity.class);
        }
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user presses are acted on, so setChecked calls from code, such as the manual alarm
        // stop, cause no feedback loop.
        if (buttonView.isPressed()) {
            if (buttonView.getId() == R.id.light_switch) {
                if (mIsFullScreen) {
                    if (isChecked) {
                        showLightSetDlg();
                    }
                } else {
                    if (isChecked) {
                        mMonitorBottomFragment.setLightLayoutVisible(true);
                    } else
                        mMonitorBottomFragment.setLightLayoutVisible(false);
                }
            } else if (buttonView.getId() == R.id.manual_switch) {
                if (isChecked) {
                    startManualAlarm();
                }
            }
        }
    }

    @Override
    public void onAllVideoRate(long rate) {
        // A zero total is ignored, so the last nonzero rate stays on screen.
        if (rate != 0) {
            String strRate = FileUtils.FormetFileSize(rate) + "/S";
            mShowRate.setText(strRate);
        }
    }

    @Override
    public void onBackPressed() {
        int currentorientation = getResources().getConfiguration().orientation;
        // In landscape, Back returns to portrait instead of closing the activity.
        if (currentorientation == Configuration.ORIENTATION_LANDSCAPE) {
            mScreenOrientationManager.portraitScreen(this, true);
            return;
        }
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            quitFullScreen();
        }
        // Full-screen layout is applied before the superclass handles the new configuration.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDeleteFile(boolean isAll) {

    }

    @Override
    public void onDestroy() {
        if (mWbsHandler != null) {
            // An alarm dialog still showing at teardown stops the manual alarm on the device, so
            // it does not keep sounding after the screen closes.
            if (manualAlarmDlg != null && manualAlarmDlg.isShow()) {
                startManualAlarm(false);
                manualAlarmDlg.onDismiss();
            }
            mWbsHandler.removeCallbacksAndMessages(null);
        }
        // Unlike mWbsHandler, this handler has no null check, so it must have been created before
        // the activity is destroyed.
        mIDRTalkHandler.removeCallbacksAndMessages(null);
        //保存当前选择通道
        SPUtil.getInstance(this).setSettingParam("CUR_SELECTED_WND_ID" + mDevIds[0],
                mMonitorPlayers[mSurface.getSelectedId()].getChannelId());
        // Players are destroyed after the selected channel is read from them and before the
        // listeners are unregistered.
        destroyPlayers();
        EventBus.getDefault().unregister(this);
        if (mNetworkChangeBroadcastReceiver != null) {
            unregisterReceiver(mNetworkChangeBroadcastReceiver);
        }
        mObserver.stopObserver();
        if (mVideoRateManager != null) {
            mVideoRateManager.release();
        }
        if (mMonitorPresenter != null) {
            mMonitorPresenter.onConfigViewDestroy();
        }
        if (mScreenOrientationManager != null) {
            mScreenOrientationManager.release(this);
        }
        if (mDev4GSignalManager != null) {
            mDev4GSignalManager.removeOnDevSignalListener(this);
        }
        if (devBatteryManager != null) {
            devBatteryManager.release(mDevIds[0]);
            devBatteryManager = null;
        }
        if (devChannelManager != null) {
            devChannelManager.removeOnChannelListener(onChannelListener);
            devChannelManager.stopReceiveFromDev(this, mDevIds[0]);
        }
        if (devAbilityManager != null) {
            devAbilityManager.removeListener(this);
        }
        // If playback never succeeded during this session, an error report is sent on exit.
        if (!isFirstPlaySuccess) {
            reportError();
        }
        super.onDestroy();
    }
}
