package com.sydevia.activity.wbs.view;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.SplitRelativeLayout.OnSplitSimpleGestureListener;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.db.DevDataCenter;
import com.manager.device.DeviceManager;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.ui.controls.ButtonCheck;
import com.ui.controls.ButtonCheck.OnButtonClickListener;
import com.ui.controls.RippleButton;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.view.NotPreviewActivity;
import com.sydevia.activity.wbs.listener.WbsMonitorContract;
import com.sydevia.componentview.DoubleLightBoxCameraView;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.componentview.WhileLightView;
import com.sydevia.dialog.NumberPickDialog;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.ScreenOrientationManager;
import com.sydevia.manager.TipManager;
import com.sydevia.manager.VideoRateManager;
import com.sydevia.manager.device.CheckDevLoginManager;
import com.sydevia.manager.device.DevAbilityManager;
import com.sydevia.manager.device.DevBatteryWiFiManager;
import com.sydevia.manager.device.DevKeepAliveManager;
import com.sydevia.media.RetryPassResult;
import com.sydevia.media.XMMediaPlayer;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.utils.Define;
import com.sydevia.widget.ArrowView;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.widget.SwitchFishEyeView;
import com.sydevia.widget.TipView;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 监控界面的主界面
 * WbsMonitorBottomFragment负责具体的功能按钮
 */

public class WbsMonitorActivity extends BasePermissionActivity implements
        OnButtonClickListener, MultiWinLayout.OnMultiWndListener,
        OnPlayStateListener,
        VideoBufferEndListener,
        PtzControlListener, MonitorPlayInifoListener, OnCheckedChangeListener,
        StateChangeListener, TimeSettingListener,
        OnUserFrameListener, OnMediaFileOperationListener, OnUpdateSurfaceViewListener, WbsMonitorContract.IMonitorView, View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener,
        DevAbilityManager.OnDevAbilityListener, CheckDevLoginManager.CheckDevLoginListener, VideoRateManager.OnVideoRateListener,
        SensorChangeContract.ISensorChangeView, XMMediaPlayer.OpenMultiChanelErrorListener, OnSplitSimpleGestureListener {
    private static final String TAG = WbsMonitorActivity.class.getSimpleName();

    public final Handler mHandler;

    private Handler mIDRTalkHandler;
    private LayoutParams mWinLayoutParams;
    private DevBatteryWiFiManager devBatteryManager;
    private DevAbilityManager devAbilityManager;
    private boolean isFirstPlaySuccess;
    private ButtonCheck mBcAudio;
    private ButtonCheck mBcAudioScr;
    private ButtonCheck mBcChangeStream;
    private ButtonCheck mBcChangeStreamScr;
    private ButtonCheck mBcIntercom;
    private RippleButton mBcIntercomScr;
    private ButtonCheck mBcPtz;
    private CheckBox mCbLightSwitch;
    private int[] mDevChnIds;
    private String[] mDevIds;
    private DevKeepAliveManager mDevKeepAliveManager;
    private int[] mDevTypes;
    private WbsMonitorBottomFragment mMonitorBottomFragment;
    private MonitorPlayer[] mMonitorPlayers;
    private NumberPickDialog mNumberPickDialog;
    private ScreenOrientationManager mScreenOrientationManager;
    private MultiWinLayout mSurface;
    private SwitchFishEyeView mSwitchFishEyeView;
    private TipView mTipView;
    private TipView mTipViewScr;

    @Override
    protected void onStop() {
        //还原之前的屏幕亮度
        mWinLayoutParams.screenBrightness = -1.0f;
        this.getWindow().setAttributes(mWinLayoutParams);
        // Pending intercom messages are dropped before the players stop, so none of them runs
        // against a stopped player.
        mIDRTalkHandler.removeCallbacksAndMessages(null);
        stopPlayers();
        mMonitorBottomFragment.clearIntercomState();
        mBcIntercomScr.clearState();
        // Talking is cleared only on the selected window's player, and the audio buttons are reset
        // to their silent and normal icons for both the normal and full-screen controls.
        mMonitorPlayers[mSurface.getSelectedId()].setTalking(false);
        mBcAudio.setNormalBg(R.drawable.aud_silent);
        mBcAudio.setSelectedBg(R.drawable.aud_nor);
        mBcAudioScr.setNormalBg(R.drawable.aud_silent);
        mBcAudioScr.setSelectedBg(R.drawable.aud_nor);
        // Only the first device's type is checked here, because the low-power call state is kept
        // for that device alone.
        if(DevDataCenter.getInstance().isLowPowerDevByDevType(mDevTypes[0])){
            IdrDefine.clearNotShowCall();
        }
        if (devBatteryManager != null) {
            // Battery and Wi-Fi updates are paused only for the first device id.
            devBatteryManager.pauseReceive(mDevIds[0]);
        }
        super.onStop();
        // Modify dialogs are dismissed after super.onStop(), and keep-alive is stopped last, so it
        // outlives the players being stopped.
        XMPromptDlg.dismissAllModifyDlg();
        if (mDevKeepAliveManager != null) {
            mDevKeepAliveManager.stopKeepAlive();
        }
    }

    private int mWndCount = 4;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pressing a zoom or focus button passes false to the PTZ setter and releasing or
        // cancelling passes true, so the selected player's lens moves only while the finger is
        // down. Both the normal and full-screen button ids map to the same action. Returning false
        // for other views leaves their touch handling untouched.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                int id = v.getId();
                if (id == R.id.ptz_zoom_in || id == R.id.ptz_zoom_in_full) {
                    mMonitorPlayers[mSurface.getSelectedId()].getPtz()
                            .setZoomIn(false);
                } else if (id == R.id.ptz_zoom_out || id == R.id.ptz_zoom_out_full) {
                    mMonitorPlayers[mSurface.getSelectedId()].getPtz()
                            .setZoomOut(false);
                } else if (id == R.id.ptz_focus_far || id == R.id.ptz_focus_far_full) {
                    mMonitorPlayers[mSurface.getSelectedId()].getPtz()
                            .setFocusFar(false);
                } else if (id == R.id.ptz_focus_near || id == R.id.ptz_focus_near_full) {
                    mMonitorPlayers[mSurface.getSelectedId()].getPtz()
                            .setFocusNear(false);
                } else {
                    return false;
                }

                return true;
            }
            // CANCEL is handled like UP so that a touch taken over by a parent still ends the lens
            // motion.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int id = v.getId();
                if (id == R.id.ptz_zoom_in || id == R.id.ptz_zoom_in_full) {
                    mMonitorPlayers[mSurface.getSelectedId()].getPtz()
                            .setZoomIn(true);
                } else if (id == R.id.ptz_zoom_out || id == R.id.ptz_zoom_out_full) {
                    mMonitorPlayers[mSurface.getSelectedId()].getPtz()
                            .setZoomOut(true);
                } else if (id == R.id.ptz_focus_far || id == R.id.ptz_focus_far_full) {
                    mMonitorPlayers[mSurface.getSelectedId()].getPtz()
                            .setFocusFar(true);
                } else if (id == R.id.ptz_focus_near || id == R.id.ptz_focus_near_full) {
                    mMonitorPlayers[mSurface.getSelectedId()].getPtz()
                            .setFocusNear(true);
                } else {
                    return false;
                }

                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void onZoomCtrl(final int type, boolean isDown) {
        // Type 8 (wide angle) zooms out and type 9 (telephoto) zooms in; any other type is
        // ignored. isDown is passed on unchanged, unlike the values used in onTouch.
        if (type == 8) { // 广角
            mMonitorPlayers[mSurface.getSelectedId()].getPtz().setZoomOut(isDown);
        } else if (type == 9) { // 远摄
            mMonitorPlayers[mSurface.getSelectedId()].getPtz().setZoomIn(isDown);
        }
    }

    protected void permissionResult(boolean isGranted, Permission permission) {

    }

    protected void permissionGranted(Permission permission) {

    }

    protected void permissionForbidden(Permission permission) {

    }

    public void playSuccess() {
        if (isFirstPlaySuccess) {
            isFirstPlaySuccess = false;
        }
    }

    /***********************
     * 监控PTZ方向控制
     ************************************************/

    private ImageView mPtz_up_arrow;
    private ImageView mPtz_down_arrow;
    private ImageView mPtz_left_arrow;
    private ImageView mPtz_right_arrow;
    private boolean mIsSupportDev4G;
    private boolean mIsFullScreen;
    private ArrowView mArrowView;

    @Override
    public void videoBufferEnd(MsgContent msg) {
        for (MonitorPlayer player : mMonitorPlayers) {
            // In the four-window layout, VR double-click is turned off on every player; in any
            // other layout it is turned on.
            if (mWndCount == 4) {
                player.setVRDoubleClickEnable(false);
            } else {
                player.setVRDoubleClickEnable(true);
            }

            // Only the player whose play handle sent this buffer-end message is configured. The
            // double-click toggle above is still applied to every player on each call.
            if (msg.sender == player.getlPlayHandle()) {

                // The light control view is only attached when the device supports the white light
                // and the user may change its config. A double-light-box camera gets its own view,
                // and any other device gets the white-light view.
                if (devAbilityManager.isDevAbilitySupport(player.getDevId(),
                        player.getChannelId(),
                        "SupportCameraWhiteLight", true)
                        && DataCenter.getInstance().hasPermissionModifyConfig(player.getDevId())) {
                    if (devAbilityManager.isDevAbilitySupport(player.getDevId(),
                            player.getChannelId(),
                            "SupportDoubleLightBoxCamera", true)) {
                        player.setExtendFunctionView(new DoubleLightBoxCameraView(this, player.getDevId()));
                    } else player.setExtendFunctionView(new WhileLightView(this, player.getDevId()));

                }

                // The fish-eye switch and the mobile-data stream tip only apply in single-window
                // mode.
                if (mWndCount == 1) {
                    mSwitchFishEyeView.setFishShow(player.getDevId(), player.getChannelId());
                    if (currentNetWorkType == ConnectivityManager.TYPE_MOBILE) {
                        // On mobile data the tip is shown once per device until TipManager records
                        // it. It appears only when the stream button value is 1 and hides itself
                        // after 10 * 1000 = 10000 ms. The tip view for the other screen mode is
                        // always hidden.
                        if (!TipManager.getInstance().getTipRecord(player.getDevId())) {
                            if (mIsFullScreen) {
                                if (mBcChangeStreamScr.getBtnValue() == 1) {
                                    mTipViewScr.showViewAndDelayDisappear(10 * 1000);
                                    mTipView.setVisibility(View.GONE);
                                } else {
                                    mTipView.setVisibility(View.GONE);
                                    mTipViewScr.setVisibility(View.GONE);
                                }
                            } else {
                                if (mBcChangeStream.getBtnValue() == 1) {
                                    mTipView.showViewAndDelayDisappear(10 * 1000);
                                    mTipViewScr.setVisibility(View.GONE);
                                } else {
                                    mTipView.setVisibility(View.GONE);
                                    mTipViewScr.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        mTipView.setVisibility(View.GONE);
                        mTipViewScr.setVisibility(View.GONE);
                    }
                }

                // "_LedAbility" is cached per device id and defaults to 0. With 0, the device is
                // asked for its FishEyePlatform config through command 1360 on this player's
                // handle, with a buffer size of 1024 and a timeout of 8000. With 1, the light
                // control is set up directly. Any other value does neither.
                if (SPUtil.getInstance(getApplication()).getSettingParam(player.getDevId() + "_LedAbility", 0) == 0) {
                    FunSDK.DevCmdGeneral(this.GetId(), player.getDevId(), 1360,
                            "FishEyePlatform", 1024, 8000,
                            HandleConfigData.getSendData("FishEyePlatform", "0x01", null)
                                    .getBytes(), 0, player.getlPlayHandle());
                } else if (SPUtil.getInstance(getApplication()).getSettingParam(player.getDevId() + "_LedAbility", 0) == 1) {
                    Log.d(TAG, "支持鱼眼灯泡");
                    initControlLight(player);
                }

                dealWithVideoScale();
                // The stream button icons are only updated for the selected window, and only when
                // its stream type is 0; they show UHD or HD depending on the player.
                if (mMonitorPlayers[mSurface.getSelectedId()]
                        .equals(player)) {
                    if (player.getStreamType() == 0) {
                        if (player.isUHD()) {
                            mBcChangeStream.setSelectedBg(R.drawable.uhd);
                            mBcChangeStreamScr.setSelectedBg(R.drawable.uhd);
                        } else {
                            mBcChangeStream.setSelectedBg(R.drawable.hd);
                            mBcChangeStreamScr.setSelectedBg(R.drawable.hd);
                        }
                    }
                }

                // The device type is looked up by the player's own device id, not through
                // mDevTypes, so in multi-window mode each low-power player gets wall mode and
                // mount 1 on its own.
                if (DevDataCenter.getInstance().isLowPowerDevByDevType(DataCenter.getInstance().getDeviceType(player.getDevId()))) {
                    player.setDoorBellWallMode(true);
                    player.setMount(1);
                }
                mIsSupportDev4G = checkDev4GWiFiSignalSupport(player.getDevId(), player);
            }
        }
        // These run once per buffer-end message, after the loop, and always use the selected
        // window's device rather than the sender.
        checkSupportFunction(mDevIds[mSurface.getSelectedId()]);
        // Keep-alive is only started for WBS devices. It uses the channel count from the database
        // record, or the current channel id when there is no record.
        if (mDevKeepAliveManager != null && Define.isWBS(DataCenter.getInstance().getDeviceType(GetCurDevId()))) {
            SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(GetCurDevId());
            mDevKeepAliveManager.startKeepAlive(GetCurDevId(), deviceInfo != null ? deviceInfo.getChnCount() : GetCurChnId());
        }
    }

    private int currentNetWorkType;

    /**
     * Each receiver instance keeps its own isInit flag, so a new registration skips its first
     * broadcast again.
     */
    class NetworkChangeBroadcastReceiver extends BroadcastReceiver {
        private boolean isInit = true;

        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts are ignored while this screen is not the top activity, so a network
            // change seen from another screen never restarts playback here.
            if (!XUtils.isTopActivity(context, WbsMonitorActivity.class.getName())) {
                return;
            }

            // Only the latest network change is acted on: any runnable still queued from an
            // earlier broadcast is dropped before the new one is posted, so a burst of
            // connectivity events causes at most one restart of the players.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (null == connectivityManager) {
                        return;
                    }
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        currentNetWorkType = networkInfo.getType();
                        // The first broadcast after registration only records the current network
                        // type and does not restart playback; this assumes the first delivery
                        // describes the network the players were already started on.
                        if (isInit) {
                            isInit = false;
                        } else {
                            if (networkInfo.isConnected() && networkInfo.isAvailable()) {
                                // Low-power devices are not restarted on reconnect. The first
                                // player is stopped, the selected device is logged out and the
                                // screen is forced back to portrait, and the normal stop/start
                                // path below is skipped.
                                if (DevDataCenter.getInstance().isLowPowerDevByDevType(mDevTypes[0])) {
                                    mMonitorPlayers[0].stop();
                                    DeviceManager.getInstance().logoutDev(mDevIds[mSurface.getSelectedId()]);
                                    mScreenOrientationManager.portraitScreen(WbsMonitorActivity.this, true);
                                    return;
                                }
                                stopPlayers();
                                // -1 is passed so that every window is restarted, not just one
                                // player.
                                startPlayers(-1);
                            } else {
                                ToastUtils.showShort(getApplicationContext(), FunSDK.TS("network_not_connected"));
                            }
                        }
                    } else {
                        ToastUtils.showShort(getApplicationContext(), FunSDK.TS("network_not_connected"));
                    }
                }
            });
        }
    }

    //屏幕旋转监听
    class RotationObserver extends ContentObserver {
        ContentResolver mResolver;

        public RotationObserver(Handler handler) {
            super(handler);
            mResolver = getContentResolver();
        }

        @Override
        public void onChange(boolean selfChange) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    int modeState = ScreenOrientationManager.getSystemSettingAccelerometer();
                    // A value of 1 means system auto-rotate is on, and the screen follows the
                    // sensor. Any other value locks the screen to portrait and also leaves full
                    // screen.
                    if (modeState == 1) {
                        mScreenOrientationManager.sensorScreen(WbsMonitorActivity.this);
                        return;
                    } else {
                        mScreenOrientationManager.portraitScreen(WbsMonitorActivity.this, true);
                        mIsFullScreen = false;
                        quitFullScreen();
                    }
                }
            });
        }

        /**
         * 注册监听
         */
        public void startObserver() {
            // Only changes to the system auto-rotate setting are observed, not changes in its
            // descendant URIs.
            mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        /**
         * 取消监听
         */
        public void stopObserver() {
            mResolver.unregisterContentObserver(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverRetryPass(RetryPassResult retryPassResult) {
        com.xm.device.idr.define.Log.weakLog(retryPassResult.getSn());
        if (TextUtils.isEmpty(retryPassResult.getSn())) {
            return;
        }

        if (mDevIds != null && mDevIds.length > 0) {
            if (!retryPassResult.getSn().equals(mDevIds[0])) {
                return;
            }
            if (!DevDataCenter.getInstance().isLowPowerDevByDevType(mDevTypes[0])) {
                return;
            }
        }

    }

    @Override
    public void setTime(int hour, int minuter, boolean isAlways) {

        // The selected player must already have an extend function view, which is attached in
        // videoBufferEnd.
        mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView()
                .setTime(hour, minuter, isAlways);
        mNumberPickDialog.dismiss();
    }

    @Override
    public void showDirectionArrow(int direction) {
        // Arrows are only shown in single-window mode, when the bottom fragment exists and reports
        // PTZ support. Values other than 0 to 3 are ignored.
        if (mWndCount == 1 && mMonitorBottomFragment != null
                && mMonitorBottomFragment.getMonitorBottomPresenter().isSupportPtz()) {
            switch (direction) {
                case 0:
                    mPtz_down_arrow.setVisibility(View.VISIBLE);
                    mPtz_down_arrow.startAnimation(getAnimation(mPtz_up_arrow));
                    break;
                case 1:
                    mPtz_right_arrow.setVisibility(View.VISIBLE);
                    mPtz_right_arrow.startAnimation(getAnimation(mPtz_right_arrow));
                    break;
                case 2:
                    mPtz_up_arrow.setVisibility(View.VISIBLE);
                    mPtz_up_arrow.startAnimation(getAnimation(mPtz_down_arrow));
                    break;
                case 3:
                    mPtz_left_arrow.setVisibility(View.VISIBLE);
                    mPtz_left_arrow.startAnimation(getAnimation(mPtz_left_arrow));
                    break;
            }
        }
    }


    @Override
    public void showDirectionArrow(ArrowView.Direction direction) {
        // The arrow view only changes direction in single-window mode.
        if (mWndCount == 1 && null != mArrowView) {
            mArrowView.setDirection(direction);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showWaitDialog() {
        showLoadingDialog();
    }

    @Override
    public void showWaiting(boolean show) {
        if (show)
            showLoadingDialog();
        else
            hideLoadingDialog();
    }

    @Override
    public void turnToNotPreViewActivity(String channelid) {
        Intent mIntent = new Intent(WbsMonitorActivity.this, NotPreviewActivity.class);
        mIntent.putExtra("devIds", mDevIds);
        mIntent.putExtra("devTypes", mDevTypes);
        mIntent.putExtra("devId", channelid);
        DataCenter.getInstance().setCurDevId(channelid);
        // The channel stored is the one at the selected player's channel index in mDevChnIds, not
        // the raw index. This screen finishes so that only the no-preview screen remains.
        DataCenter.getInstance().setCurChnId(mDevChnIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
        startActivity(mIntent);
        finish();
    }

    @Override
    public void updateCallBack() {
        // Null arguments are passed to the frame callback to ask for a refresh without a real
        // frame.
        onFrameCallBack(null, null);
    }

    @Override
    public void updateFunctionState() {
        // The intercom and PTZ buttons follow whether the bottom fragment's layouts are visible: 1
        // means visible and 0 means hidden.
        if(mMonitorBottomFragment.isIntercomLayoutVisible()){
            mBcIntercom.setBtnValue(1);
        }else {
            mBcIntercom.setBtnValue(0);
        }
        if(mMonitorBottomFragment.isPtzLayoutVisible()){
            mBcPtz.setBtnValue(1);
        }else {
            mBcPtz.setBtnValue(0);
        }
        if(mMonitorBottomFragment.isLightLayoutVisible()){
            // When the light layout is visible, the light switch is unchecked; otherwise it is
            // left as it is.
            mCbLightSwitch.setChecked(false);
        }
    }

    @Override
    public void updateSupportPtz(boolean isSupport) {
        mBcPtz.setVisibility(isSupport ? View.VISIBLE : View.GONE);

    }

    @Override
    public void updateTime(int hour, int minuter, boolean isAlways) {
        // The dialog is only shown and filled in when it is not already added, so repeated calls
        // while it is open leave the time on screen unchanged.
        if (!mNumberPickDialog.isAdded()) {
            mNumberPickDialog.show(getSupportFragmentManager(), "mNumberPickDialog");
            mNumberPickDialog.updateTime(hour, minuter, isAlways);
        }
    }

}
