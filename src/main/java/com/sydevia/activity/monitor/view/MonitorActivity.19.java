package com.sydevia.activity.monitor.view;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.manager.db.DevDataCenter;
import com.manager.device.DeviceManager;
import com.manager.device.idr.IDRManager;
import com.manager.device.idr.IDRManagerCallBack;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.ButtonCheck;
import com.xm.csee.R;
import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.MonitorPresenter;
import com.sydevia.componentview.DoubleLight;
import com.sydevia.componentview.DoubleLightBoxCameraView;
import com.sydevia.componentview.GardenDoubleLight;
import com.sydevia.componentview.MusicLightView;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.componentview.WhileLightView;
import com.sydevia.devset.cameralink.CameraLinkInitActivity;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.ScreenOrientationManager;
import com.sydevia.manager.TipManager;
import com.sydevia.media.monitor.MonitorPlayer;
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
import com.manager.device.idr.IDRDevBatteryManager.OnBatteryLevelListener;

public class MonitorActivity extends BasePermissionActivity implements ButtonCheck.OnButtonClickListener, MultiWinLayout.OnMultiWndListener, OnPlayStateListener,
        OnUpdateSurfaceViewListener, AdapterView.OnItemSelectedListener, VideoBufferEndListener, PtzControlListener, MonitorPlayInifoListener,
        CompoundButton.OnCheckedChangeListener, StateChangeListener, TimeSettingListener, OnUserFrameListener,
        OnMediaFileOperationListener, MonitorContract.IMonitorView, View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener, SensorChangeContract.ISensorChangeView {

    static final String TAG = MonitorActivity.class.getSimpleName();

    private String[] mDevIds;
    private int[] mDevTypes;
    private int mWndCount = 1;// 通道个数
    MonitorPlayer[] mMonitorPlayers;// 包含通道个数的播放对象
    private IDRManager[] mIDRManager;// 局域网唤醒设备类
    private MonitorPresenter mMonitorPresenter;

    public final Handler mHandler;
    /**
     * 监听电池电量
     */
    private OnBatteryLevelListener mOnBatteryLevelListener;

    private ButtonCheck mBcChangeStream;
    private ButtonCheck mBcChangeStreamScr;
    boolean mIsFullScreen;
    Handler handler;
    ButtonCheck mBcAudio;
    ButtonCheck mBcAudioScr;
    MultiWinLayout mSurface;
    ScreenOrientationManager mScreenOrientationManager;
    private TipView mTipView;
    private TipView mTipViewScr;// 横屏的tip
    private int currentNetWorkType;
    private SwitchFishEyeView mSwitchFishEyeView;//鱼眼选项
    private boolean mIsSupportDev4G;
    private RelativeLayout mRlSurface2;

    class NetworkChangeBroadcastReceiver extends BroadcastReceiver {
        private boolean isInit = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored unless this activity is on top, so a network change seen
            // while another screen is showing does not restart playback.
            if (!XUtils.isTopActivity(context, MonitorActivity.class.getName())) return;
            // Pending posts on mHandler are dropped first, so a quick run of connectivity
            // broadcasts leads to one check of the latest state. This also clears every other
            // callback and message queued on mHandler.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getApplication().getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);

                    if (null == connectivityManager) return;

                    NetworkInfo networkInfo = connectivityManager
                            .getActiveNetworkInfo();

                    if (networkInfo != null) {
                        currentNetWorkType = networkInfo.getType();//当前网络类型

                        // The first broadcast with an active network only records the network type
                        // and returns, so no restart happens on that first delivery; every later
                        // change with a connected, available network reconnects.
                        if (isInit == true) {
                            isInit = false;
                            return;//初始化
                        }

                        //变化成网络
                        if (networkInfo.isConnected()) {
                            if (networkInfo.isAvailable()) {

                                //切换网络需要重连设备
                                if (DevDataCenter.getInstance().isLowPowerDevByDevType(mDevTypes[0])) {
                                    mMonitorPlayers[0].stop();
                                    DeviceManager.getInstance().logoutDev(mDevIds[mSurface.getSelectedId()]);
                                    if (mIDRManager != null && mIDRManager.length > 0 && mIDRManager[0] != null) {
                                        if (mIDRManager[0].isResumed() && mIDRManager[0].onRestart(mRestartCallBack)) {
                                            // The screen is forced to portrait before the wait
                                            // dialog is shown, because the wake-up wait is shown
                                            // only in portrait.
                                            mScreenOrientationManager.portraitScreen(MonitorActivity.this, true);
                                            mIDRManager[0].showWait(MonitorActivity.this);
                                        }
                                    }
                                } else {
                                    // Other devices restart every player in place, with stop
                                    // before start, so each stream reconnects over the new
                                    // network.
                                    for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                                        monitorPlayer.stop();
                                        monitorPlayer.start();
                                    }
                                }

                            } else {
                                ToastUtils.showShort(getApplicationContext(), FunSDK.TS("network_not_connected"));
                            }
                        } else {
                            ToastUtils.showShort(getApplicationContext(), FunSDK.TS("network_not_connected"));
                        }
                    } else {
                        ToastUtils.showShort(getApplicationContext(), FunSDK.TS("network_not_connected"));
                    }
                }
            });
        }
    }

    /**
     * 唤醒重连回调
     */
    private IDRManagerCallBack mRestartCallBack;

    /**
     * 监听系统自动旋转开关
     */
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
                    // A value of 1 means system auto-rotate is on, so orientation follows the
                    // sensor. Any other value locks portrait and leaves full screen, with
                    // mIsFullScreen cleared before quitFullScreen.
                    if (ScreenOrientationManager.getSystemSettingAccelerometer() == 1) {
                        mScreenOrientationManager.sensorScreen(MonitorActivity.this);
                    } else {
                        mScreenOrientationManager.portraitScreen(MonitorActivity.this, true);
                        mIsFullScreen = false;
                        quitFullScreen();
                    }
                }
            });
        }

        public void startObserver() {
            // Only the accelerometer_rotation setting is watched, and notifyForDescendants is
            // false, so only an exact URI match triggers onChange.
            mResolver.registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), false, this);
        }

        public void stopObserver() {
            mResolver.unregisterContentObserver(this);
        }
    }

    @Override
    public void videoBufferEnd(MsgContent msg) {
        for (MonitorPlayer player : mMonitorPlayers) {
            if (mWndCount == 4) {
                //停止所有的鱼眼展开
                player.setVRDoubleClickEnable(false);
            } else {
                player.setVRDoubleClickEnable(true);
            }
            // Only the player whose play handle sent this buffer-end message is set up here; the
            // loop above still resets the double-click enable state on every player, with fisheye
            // double-click turned off whenever four windows are shown.
            if (msg.sender == player.getlPlayHandle()) {


                /*加密芯片*/
                checkEncryptChipInfo(player.getDevId());

                //支持白光灯
                if (FunSDK.GetDevAbility(player.getDevId(), "OtherFunction/SupportCameraWhiteLight") > 0) {
                    Log.d(TAG, "支持基础白光灯");
                    SPUtil.getInstance(getApplication()).setSettingParam(player.getDevId() + "_WhiteLight", 1);
                    //支持双光
                    if (FunSDK.GetDevAbility(player.getDevId(), "OtherFunction/SupportDoubleLightBulb") > 0) {
                        Log.d(TAG, "支持双光      " + player.getDevId());
                        SPUtil.getInstance(getApplication()).setSettingParam(player.getDevId() + "_support_double_light", 1);
                        player.setExtendFunctionView(new DoubleLight(this, player.getDevId()));
                    }
                    //支持双光枪机
                    else if (FunSDK.GetDevAbility(player.getDevId(), "OtherFunction/SupportDoubleLightBoxCamera") > 0) {
                        Log.d(TAG, "支持双光枪机   " + player.getDevId());
                        SPUtil.getInstance(getApplication()).setSettingParam(player.getDevId() + "SupportDoubleLightBoxCamera", 1);
                        player.setExtendFunctionView(new DoubleLightBoxCameraView(this, player.getDevId()));
                    }
                    //支持音乐灯
                    else if (FunSDK.GetDevAbility(player.getDevId(), "OtherFunction/SupportMusicLightBulb") > 0) {
                        Log.d(TAG, "支持音乐灯     " + player.getDevId());
                        SPUtil.getInstance(getApplication()).setSettingParam(player.getDevId() + "support_music_light", 1);
                        player.setExtendFunctionView(new MusicLightView(this, player.getDevId()));
                    }
                    //支持庭院双光灯
                    else if (FunSDK.GetDevAbility(player.getDevId(), "OtherFunction/SupportBoxCameraBulb") > 0) {
                        Log.d(TAG, "支持庭院双光灯     " + player.getDevId());
                        SPUtil.getInstance(getApplication()).setSettingParam(player.getDevId() + "SupportBoxCameraBulb", 1);
                        player.setExtendFunctionView(new GardenDoubleLight(this, player.getDevId()));
                        //支持普通白光灯
                    } else {
                        Log.d(TAG, "支持白光灯     " + player.getDevId());
                        player.setExtendFunctionView(new WhileLightView(this, player.getDevId()));
                    }
                }
                //低功耗设备灯光 / 单品智能警戒 / 庭院灯照明开关
                else if (FunSDK.GetDevAbility(player.getDevId(), "OtherFunction/LP4GSupportDoubleLightSwitch") > 0
                        || FunSDK.GetDevAbility(player.getDevId(), "AlarmFunction/IntellAlertAlarm") > 0
                        || FunSDK.GetDevAbility(player.getDevId(), "OtherFunction/SupportLowPowerDoubleLightToLightingSwitch") > 0) {
                    Log.d(TAG, "支持低功耗设备灯光能力 / 支持单品智能警戒 / 庭院灯照明开关   " + player.getDevId());
                    player.setExtendFunctionView(new WhileLightView(this, player.getDevId(), false));
                }


                // Fisheye switching and the mobile-data stream tip apply only in single-window
                // mode.
                if (mWndCount == 1) {
                    //支持全景展开
                    mSwitchFishEyeView.setFishShow(player.getDevId(),player.getChannelId());

                    // Type 0 is the mobile network type. On it the tip is shown once per device,
                    // checked through the TipManager record, and only while the main stream
                    // (button value 1) is chosen. The tip disappears after 10000 ms, and only the
                    // tip for the current orientation is shown.
                    if (currentNetWorkType == 0) //Mobile
                    {
                        if (!TipManager.getInstance().getTipRecord(player.getDevId())) {
                            //如果是全屏
                            if (mIsFullScreen) {
                                if (mBcChangeStreamScr.getBtnValue() == 1) {
                                    mTipViewScr.showViewAndDelayDisappear(10000L);
                                    mTipView.setVisibility(View.GONE);
                                } else {
                                    mTipView.setVisibility(View.GONE);
                                    mTipViewScr.setVisibility(View.GONE);
                                }
                            } else {
                                if (mBcChangeStream.getBtnValue() == 1) {
                                    mTipView.showViewAndDelayDisappear(10000L);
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

                //是否支持鱼眼灯泡
                if (SPUtil.getInstance(getApplication()).getSettingParam(player.getDevId() + "_LedAbility", 0) == 0) {
                    FunSDK.DevCmdGeneral(GetId(), player.getDevId(), 1360, "FishEyePlatform",
                            1024, 8000, HandleConfigData.getSendData("FishEyePlatform", "0x01", null).getBytes(),
                            0, player.getlPlayHandle());
                } else if (SPUtil.getInstance(getApplication()).getSettingParam(player.getDevId() + "_LedAbility", 0) == 1) {
                    Log.d(TAG, "支持鱼眼灯泡");
                    initControlLight(player);
                }

                // 处理视频比例
                dealWithVideoScale();

                // 获取设备 OEM 等信息
                FunSDK.DevGetConfigByJson(GetId(), player.getDevId(), "SystemInfo", 1024, -1, 8000,
                        player.getlPlayHandle());
                // 是否静音
                if (mMonitorPlayers[mSurface.getSelectedId()].equals(player)) {
                    if (!player.isTalking() && !isDoubleTalk()) {
                        boolean isMute;
                        //全屏状态
                        if (mIsFullScreen) {
                            // Button value 0 means muted. The full-screen or portrait button is
                            // read depending on the current mode.
                            isMute = mBcAudioScr.getBtnValue() == 0;
                        } else {
                            isMute = mBcAudio.getBtnValue() == 0;
                        }

                        if (isMute) {
                            player.closeVoiceBySound();
                        } else {
                            player.openVoiceBySound();
                        }
                    }

                    // Stream type 0 is the main stream and selects the HD or UHD icon with value
                    // 1. Type 1 is the sub stream with value 0. Both buttons are set together so
                    // portrait and full screen stay in step.
                    if (player.getStreamType() == 0) //mainStream
                    {
                        if (player.isUHD()) {
                            mBcChangeStream.setSelectedBg(R.drawable.uhd);
                            mBcChangeStreamScr.setSelectedBg(R.drawable.uhd);
                        } else {
                            mBcChangeStream.setSelectedBg(R.drawable.hd);
                            mBcChangeStreamScr.setSelectedBg(R.drawable.hd);
                        }
                        if (mBcChangeStream.getBtnValue() != 1 || mBcChangeStreamScr.getBtnValue() != 1) {
                            mBcChangeStream.setBtnValue(1);
                            mBcChangeStreamScr.setBtnValue(1);
                        }

                    } else if (player.getStreamType() == 1) //subStream
                    {
                        if (mBcChangeStream.getBtnValue() != 0 || mBcChangeStreamScr.getBtnValue() != 0) {
                            mBcChangeStream.setBtnValue(0);
                            mBcChangeStreamScr.setBtnValue(0);
                        }
                    }
                }

                // 适配门铃
                if (LocalDataManager.getInstance().isLowPowerDev(player.getDevId())) {
                    player.setDoorBellWallMode(true);
                    player.setMount(1);
                }

                //局域网唤醒
                if (mIDRManager != null && mIDRManager.length > 0 && mIDRManager[0] != null) {
                    mIDRManager[0].receiveBatteryInfo(mOnBatteryLevelListener);
                    mIDRManager[0].dismissWait();
                }

                mIsSupportDev4G = checkDev4GWiFiSignalSupport(player.getDevId(), player);

                // The "is_wifi_added" flag is cleared on both confirm and cancel, so the
                // camera-linkage prompt is shown at most once per time the flag is set. Confirm
                // also sets the current device before opening the link setup screen.
                boolean isLinkWifiAdded = SPUtil.getInstance(this).getSettingParam("is_wifi_added" + player.getDevId(), false);

                if (isLinkWifiAdded && FunSDK.GetDevAbility(player.getDevId(),
                        "OtherFunction/SupportGunBallTwoSensorPtzLocate") > 0) {
                    new DialogUtil(this,
                            getString(R.string.common_dialog_title),
                            getString(R.string.device_camera_linkage_tip),
                            getString(R.string.device_update_later),
                            getString(R.string.common_confirm))
                            .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                @Override
                                public void onCancel() {
                                    SPUtil.getInstance(MonitorActivity.this).setSettingParam("is_wifi_added" + player.getDevId(), false);
                                }

                                @Override
                                public void onConfirm() {
                                    SPUtil.getInstance(MonitorActivity.this).setSettingParam("is_wifi_added" + player.getDevId(), false);

                                    DataCenter.getInstance().setCurDevId(player.getDevId());
                                    startActivity(new Intent(MonitorActivity.this, CameraLinkInitActivity.class));
                                }
                            }).show();
                }
            }
        }

        // These run for every buffer-end message, whichever player sent it, and use the selected
        // window's device.
        checkSupportFunction(mDevIds[mSurface.getSelectedId()]);

        //单屏才支持这些能力
        if (mWndCount == 1) {
            mMonitorPresenter.getPanoramicPTZ(mDevIds[mSurface.getSelectedId()]);//获取全景灵敏度配置
            dealWithLastViewType();
        }
        // The split-function bar is shown only in portrait while the second surface is hidden.
        if (!mIsFullScreen && mRlSurface2.getVisibility() != View.VISIBLE) {
            SetViewVisibility(R.id.ll_split_fun, View.VISIBLE);
        }

        MonitorPlayer monitorManager = getMonitorManager(0);
        // When player 0 shows channel time, its left extra layout and the battery layout are
        // padded against each other so they do not overlap. This uses the current top and height
        // of each view, so a view not yet laid out gives 0.
        if (monitorManager != null && monitorManager.isNeedShowChnTime()) {
            ViewGroup view = monitorManager.getLeftExtraLayout();
            if (view != null) {
                ViewGroup llBatteryLayout = (ViewGroup) findViewById(R.id.ll_battery_layout);
                if (llBatteryLayout != null) {
                    llBatteryLayout.setPadding(0, view.getTop(), 0, 0);
                    view.setPadding(0, llBatteryLayout.getHeight(), 0, 0);
                }
            }
        }
    }

}
