package com.sydevia.activity.wbs.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.SplitRelativeLayout;
import com.jf.arms.widget.seekbar.XMScaleSeekBar;
import com.jf.arms.widget.seekbar.XMScaleVerticalSeekBar;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.CameraParamExBean;
import com.lib.sdk.bean.DevAppBindFlagBean;
import com.lib.sdk.bean.FishEyePlatformBean;
import com.lib.sdk.bean.GeneralLocationBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.IntelliAlertAlarmBean;
import com.lib.sdk.bean.WifiRouteInfo;
import com.lib.sdk.bean.doorlock.DoorLockAdded;
import com.lib.sdk.bean.multi.AVEncMultiChannelEncode;
import com.lib.sdk.bean.multi.MultiChannel;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.base.BasePermissionActivity;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.ui.controls.ButtonCheck;
import com.ui.controls.PanoramaView;
import com.xm.MoreClickManager;
import com.xm.csee.R;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.SensorChangePresenter;
import com.sydevia.activity.wbs.listener.WbsMonitorContract;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.devset.panoramic.view.PanoramicPTZActivity;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.TipManager;
import com.sydevia.manager.VideoRateManager;
import com.sydevia.manager.device.CheckDevLoginManager;
import com.sydevia.manager.device.DevAbilityManager;
import com.sydevia.manager.device.DevKeepAliveManager;
import com.sydevia.media.XMMediaPlayer;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.utils.ShareToPlatform;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;
import java.util.HashMap;
import java.util.Map;

/**
 * 监控界面
 */
public class WbsMonitorActivity extends BasePermissionActivity implements
        ButtonCheck.OnButtonClickListener, MultiWinLayout.OnMultiWndListener,
        OnPlayStateListener, VideoBufferEndListener,
        PtzControlListener, MonitorPlayInifoListener, CompoundButton.OnCheckedChangeListener,
        StateChangeListener, TimeSettingListener, OnUserFrameListener, OnMediaFileOperationListener,
        OnUpdateSurfaceViewListener, WbsMonitorContract.IMonitorView, View.OnLongClickListener,
        Dev4GSignalManager.OnDevSignalListener, DevAbilityManager.OnDevAbilityListener,
        CheckDevLoginManager.CheckDevLoginListener, VideoRateManager.OnVideoRateListener,
        SensorChangeContract.ISensorChangeView, XMMediaPlayer.OpenMultiChanelErrorListener,
        SplitRelativeLayout.OnSplitSimpleGestureListener {

    private DevKeepAliveManager mDevKeepAliveManager;
    private MultiWinLayout mSurface;
    private MultiChannel mMultiChannel;
    private ButtonCheck mBcChangeStreamScr;
    private ButtonCheck mBcChangeStream;
    private IntelliAlertAlarmBean mIntelliAlertAlarmBean;
    private ImageView mShowPanorama;
    private PanoramaView mPanoramaView;
    private AVEncMultiChannelEncode mAVEncMultiChannelEncode;
    private boolean mIsChangeStream;
    private MonitorPlayer[] mMonitorPlayers;
    // 分屏数
    private int mWndCount = 4;
    private SensorChangePresenter sensorChangePresenter;

    private RotationObserver mObserver;
    private WindowManager.LayoutParams mWinLayoutParams;
    private NetworkChangeBroadcastReceiver mNetworkChangeBroadcastReceiver;
    public final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    private CheckDevLoginManager devLoginManager;
    private int[] DEV_WIFI_SIGNAL_SRC;
    private Button mBtnLowLux;
    private CameraParamExBean mCameraParamEx;
    private HandleConfigData<Object> mConfigData;
    private int[] mDevChnIds;
    private String[] mDevIds;
    private HashMap<String, String> mDevModifyPwd;
    private int[] mDevTypes;
    private Map<String, DoorLockAdded> mDoorLockAddedMaps;
    private FishEyePlatformBean mFishEyePlatform;
    private int mFlag;
    private GeneralLocationBean mGeneralLocation;
    private boolean mIsChangeChannelNum;
    private boolean mIsFirstOpen;
    private int mSelectId;
    private String mSharePath;
    private VideoRateManager mVideoRateManager;
    private XMScaleSeekBar sbVideoScale;
    private XMScaleVerticalSeekBar sbVideoScaleVertical;

    @Override
    public void MyOnCreate(Bundle bundle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.SampleTheme);
        setContentView(R.layout.activity_monitor_wbs);
        // 常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        initData();
        initView();
        initListener();

        // Falls back to window 0 when the saved selection index is past the end of the channel
        // list, so initPlayer never receives an out-of-range index.
        int selectId = mSelectId < mDevChnIds.length ? mSelectId : 0;
        initPlayer(selectId);
        initFishLayout();

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        mNetworkChangeBroadcastReceiver = new NetworkChangeBroadcastReceiver();
        registerReceiver(mNetworkChangeBroadcastReceiver, mFilter);
        // The rotation observer posts to mHandler, whose callback returns false for every message,
        // so nothing is handled in that callback itself.
        mObserver = new RotationObserver(mHandler);
        mWinLayoutParams = getWindow().getAttributes();
        mVideoRateManager = new VideoRateManager(this);

        //检测设备是否在线
        devLoginManager.checkDevLogin(mDevIds[0], true);

        mDevKeepAliveManager = new DevKeepAliveManager();
    }

    @Override
    public void OnClicked(int control) {

        // 重置倒计时
        dealWithVideoUseFlowTipReTimer();
        if (control == R.id.monitor_montage_scr || control == R.id.monitor_montage) {
            montage();
        } else if (control == R.id.ll_show_notice_message) {
            // 1：图片，2：视频
            if (mFlag == 1) {
                ShareToPlatform.getInstance(this)
                        .sharePicture(mSharePath);
            }

            if (mFlag == 2) {
                ShareToPlatform.getInstance(this)
                        .shareVideo(mSharePath);
            }
        } else if (control == R.id.low_lux) {
            // Toggles between 1 and 0 and mirrors the new state on the button before sending, so
            // the icon changes before the device confirms. The reply arrives as an error in
            // OnFunSDKResult or as a success under 5128/5129.
            if (mCameraParamEx.LowLuxMode == 1) {
                mCameraParamEx.LowLuxMode = 0;
                mBtnLowLux.setBackgroundResource(R.drawable.starlight_nor);
            } else {
                mCameraParamEx.LowLuxMode = 1;
                mBtnLowLux.setBackgroundResource(R.drawable.starlight_sel);
            }
            // The config is sent under the full name for channel 0, but the SDK call targets the
            // current channel from DataCenter.
            String json = HandleConfigData.getSendData(HandleConfigData.getFullName("Camera.ParamEx", 0), "0x01", mCameraParamEx);
            FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "Camera.ParamEx", json,
                    DataCenter.getInstance().getCurChnId(), 8000, 1010);
        } else if (control == R.id.tip_view
                || control == R.id.tip_view_src) {
            // Records the tip against the device shown in the currently selected window.
            TipManager.getInstance().insertTipRecord(mMonitorPlayers[mSurface.getSelectedId()].getDevId());
        } else if (control == R.id.show_panorama) {
            // With an effective panorama view, the button only toggles its visibility. Otherwise
            // it opens the panoramic PTZ screen.
            if (mPanoramaView.isEffective()) {
                mPanoramaView.setVisibility(mPanoramaView.getVisibility() == View.VISIBLE
                        ? View.GONE : View.VISIBLE);
            } else {
                // A repeat tap on the same view is dropped, so a double tap cannot start the PTZ
                // screen twice.
                if (MoreClickManager.getInstance().addClick(this, mShowPanorama.hashCode()) > 1) {
                    return;
                }
                startActivity(new Intent(this, PanoramicPTZActivity.class));
            }
        } else if (control == R.id.monitor_split) {
            showSplitWnd();
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // A negative arg1 is an error code. Every error path returns 0 before the selected-window
        // lookups below run.
        if (msg.arg1 < 0) {
            hideLoadingDialog();
            // Errors -11301 and -11318 from a config get are not shown to the user. The last
            // argument tells ErrorManager whether a single window is on screen.
            if (msg.what == 5128 && msg.arg1 != -11301 && msg.arg1 != -11318) {
                ErrorManager.Instance()
                        .ShowError(msg.what, msg.arg1, msgContent.str, mWndCount == 1);
            } else if (msg.what == 5129) {
                // A failed password change restarts every player bound to that device, so each one
                // reconnects with the credentials it already has.
                if ("ModifyPassword".equals(msgContent.str)) {
                    SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfoByHashCode(msgContent.seq);
                    for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                        if (monitorPlayer.getDevId() != null && monitorPlayer.getDevId().equals(deviceInfo.getSN())) {
                            monitorPlayer.restart();
                        }
                    }
                } else {
                    ToastUtils.showShort(getApplicationContext(), R.string.settings_save_failed);
                }
            } else if (msg.what == 5131) {
                // Even when the split command fails, the split UI is reset and the first-open and
                // channel-change flags are cleared, so a later split request is not blocked.
                if (msgContent.str.equals("OPMultiChannelSplit")) {
                    dealRelativeSplit();
                    if (mIsFirstOpen) {
                        mIsFirstOpen = false;
                    }
                    mIsChangeChannelNum = false;
                } else if (msgContent.str.equals("MultiChannel")
                        && null == mMultiChannel) {
                    FunSDK.DevCmdGeneral(GetId(),
                            DataCenter.getInstance().getCurDevId(),
                            1360, "MultiChannel", 4096,
                            5000, null, 0, 0);
                }
            }
            return 0;
        }
        // mDevIds and mDevTypes are indexed by window, so the selected window id has to stay below
        // both array lengths.
        String devId = mDevIds[mSurface.getSelectedId()];
        int devType = mDevTypes[mSurface.getSelectedId()];
        switch (msg.what) {
            case 5128:
                if ("Camera.ParamEx".equals(msgContent.str)) {
                    if ((msgContent.pData != null)
                            && (mConfigData.getDataObj(G.ToString(msgContent.pData), CameraParamExBean.class))) {
                        mCameraParamEx = (CameraParamExBean) mConfigData.getObj();
                        if (mCameraParamEx != null) {
                            if ((mCameraParamEx.LowLuxMode == 1)) {
                                mBtnLowLux.setBackgroundResource(R.drawable.starlight_sel);
                            } else {
                                mBtnLowLux.setBackgroundResource(R.drawable.starlight_nor);
                            }
                        }
                    }
                } else if ("Consumer.IsDoorLockAdded".equals(msgContent.str)) {
                    hideLoadingDialog();
                    if ((msgContent.pData != null)
                            && (mConfigData.getDataObj(G.ToString(msgContent.pData), DoorLockAdded.class))) {
                        DoorLockAdded doorLockAdded = (DoorLockAdded) mConfigData.getObj();

                        // The result is cached per device so the door-lock bottom view can be
                        // toggled again without asking the device.
                        mDoorLockAddedMaps.put(devId, doorLockAdded);
                        toggleDoorLockBottomView(devId, devType, doorLockAdded.ADD);
                    }
                } else if ("General.AppBindFlag".equals(msgContent.str)) {
                    if (msgContent.pData != null) {
                        HandleConfigData handleData = new HandleConfigData();
                        if (handleData.getDataObj(G.ToString(msgContent.pData), DevAppBindFlagBean.class)) {
                            DevAppBindFlagBean bean = (DevAppBindFlagBean) handleData.getObj();
                            // The device is marked as bound only when it reports that it is not
                            // bound yet, so a device that is already bound gets no write.
                            if (bean != null && !bean.isBeBinded()) {
                                bean.setBeBinded(true);
                                FunSDK.DevSetConfigByJson(GetId(), devId,
                                        "General.AppBindFlag",
                                        HandleConfigData.getSendData("General.AppBindFlag", "0x08", bean),
                                        -1, 8000, 0);
                            }
                        }
                    }
                } else if ("Alarm.IntellAlertAlarm".equals(msgContent.str)) {
                    HandleConfigData handleData = new HandleConfigData();
                    if (handleData.getDataObj(G.ToString(msgContent.pData), IntelliAlertAlarmBean.class)) {
                        mIntelliAlertAlarmBean = (IntelliAlertAlarmBean) handleData.getObj();
                    }
                } else if (msgContent.str.equals("AVEnc.MultiChannelEncode")) {
                    HandleConfigData handleData = new HandleConfigData();
                    if (handleData.getDataObj(G.ToString(msgContent.pData), AVEncMultiChannelEncode.class)) {
                        mAVEncMultiChannelEncode = (AVEncMultiChannelEncode) handleData.getObj();

                        // The stream button has two states: 1 for a 720P resolution, 0 for
                        // anything else. Both buttons, for the two layouts, are kept in step.
                        if ("720P".equals(mAVEncMultiChannelEncode.getVideo().getResolution())) {
                            mBcChangeStream.setBtnValue(1);
                            mBcChangeStreamScr.setBtnValue(1);
                        } else {
                            mBcChangeStream.setBtnValue(0);
                            mBcChangeStreamScr.setBtnValue(0);
                        }

                        // The first encode config received also starts the MultiChannel and
                        // location queries. After that mMultiChannel is non-null and they are not
                        // sent again.
                        if (mMultiChannel == null) {
                            FunSDK.DevCmdGeneral(GetId(),
                                    DataCenter.getInstance().getCurDevId(),
                                    1360, "MultiChannel", 4096, 5000, null, 0, 0);
                            FunSDK.DevGetConfigByJson(GetId(),
                                    DataCenter.getInstance().getCurDevId(),
                                    "General.Location", 4096, -1, 20000, 0);
                        }

                        // A stream change asked for before this config arrived runs now, once, and
                        // then the request flag is cleared.
                        if (mIsChangeStream) {
                            changeStream();
                            mIsChangeStream = false;
                        }
                    }
                } else if (msgContent.str.equals("General.Location")) {
                    HandleConfigData handleData = new HandleConfigData();
                    if (handleData.getDataObj(G.ToString(msgContent.pData), GeneralLocationBean.class)) {
                        mGeneralLocation = (GeneralLocationBean) handleData.getObj();
                    }
                } else if (com.lib.sdk.bean.StringUtils.contrast(msgContent.str, "System.ExUserMap")) {//各种账号对应的密码
                    //修改设备密码结果
                    if (msg.arg1 > 0) {
                        JSONObject pwdJson = JSONObject.parseObject(G.ToString(msgContent.pData));
                        dealWithNewPsd(pwdJson);
                    }
                }
                break;
            case 5129:
                hideLoadingDialog();
                if ("ModifyPassword".equals(msgContent.str)) {
                    SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfoByHashCode(msgContent.seq);
                    //修改密码的同时本地也修改一下
                    FunSDK.DevSetLocalPwd(deviceInfo.getSN(), "admin", mDevModifyPwd.get(deviceInfo.getSN()));
                    for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                        if (monitorPlayer.getDevId() != null && monitorPlayer.getDevId().equals(deviceInfo.getSN())) {
                            monitorPlayer.restart();
                        }
                    }
                    ToastUtils.showShort(WbsMonitorActivity.this, FunSDK.TS("Modify_pwd_success"));
                    //本地密码修改了 刷新密保页面数据
                    getSysExUserMap(GetCurDevId());
                } else if (msgContent.str.equals("AVEnc.MultiChannelEncode")) {
                    // Refreshes the buttons from the encode config cached when it was last read.
                    // This assumes that read happened first.
                    if ("720P".equals(mAVEncMultiChannelEncode.getVideo().getResolution())) {
                        mBcChangeStream.setBtnValue(1);
                        mBcChangeStreamScr.setBtnValue(1);
                    } else {
                        mBcChangeStream.setBtnValue(0);
                        mBcChangeStreamScr.setBtnValue(0);
                    }
                }
                break;
            case 5131:
                if ("FishEyePlatform".equals(msgContent.str)) {
                    if (msgContent.pData != null) {
                        HandleConfigData handleConfigData = new HandleConfigData();
                        if (handleConfigData.getDataObj(G.ToString(msgContent.pData), FishEyePlatformBean.class)) {
                            mFishEyePlatform = (FishEyePlatformBean) handleConfigData.getObj();
                            if (mFishEyePlatform != null) {
                                for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                                    // The reply is matched to a player by play handle, which is
                                    // carried in seq.
                                    if (msgContent.seq == monitorPlayer.getlPlayHandle()) {

                                        // The LED ability is saved per device as 1 or -1 so it can
                                        // be read later without asking the device again.
                                        if (mFishEyePlatform.LedAbility == 1) {
                                            SPUtil.getInstance(getApplication())
                                                    .setSettingParam(monitorPlayer.getDevId() + "_LedAbility", 1);
                                            initControlLight(monitorPlayer);
                                        } else {
                                            SPUtil.getInstance(getApplication())
                                                    .setSettingParam(monitorPlayer.getDevId() + "_LedAbility", -1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if ("WifiRouteInfo".equals(msgContent.str)) {
                    if (msgContent.pData != null) {
                        HandleConfigData handleConfigData = new HandleConfigData();
                        if (handleConfigData.getDataObj(G.ToString(msgContent.pData), WifiRouteInfo.class)) {
                            WifiRouteInfo wifiRouteInfo = (WifiRouteInfo) handleConfigData.getObj();
                            // A signal icon is shown only for devices on WLAN and not on wired
                            // Ethernet.
                            if (wifiRouteInfo.isWlanStatus() && !wifiRouteInfo.isEth0Status()) {
                                int signal;
                                // Five icon levels: 80 and above uses index 4, 60 uses 3, 40 uses
                                // 2, 5 uses 1, and below 5 uses 0. For example, a level of 65 maps
                                // to index 3.
                                if (wifiRouteInfo.getSignalLevel() >= 80) {
                                    signal = DEV_WIFI_SIGNAL_SRC[4];
                                } else if (wifiRouteInfo.getSignalLevel() >= 60) {
                                    signal = DEV_WIFI_SIGNAL_SRC[3];
                                } else if (wifiRouteInfo.getSignalLevel() >= 40) {
                                    signal = DEV_WIFI_SIGNAL_SRC[2];
                                } else if (wifiRouteInfo.getSignalLevel() >= 5) {
                                    signal = DEV_WIFI_SIGNAL_SRC[1];
                                } else {
                                    signal = DEV_WIFI_SIGNAL_SRC[0];
                                }

                                for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                                    if (msgContent.seq == monitorPlayer.getlPlayHandle()) {
                                        monitorPlayer.setWifiSignal(signal);
                                    }
                                }
                            }
                        }
                    }
                } else if (msgContent.str.equals("OPMultiChannelSplit")) {
                    dealSplitDialog();
                    // After a split, the encode config is fetched if it has not been read yet.
                    // That fetch then starts the MultiChannel query.
                    if (mAVEncMultiChannelEncode == null) {
                        FunSDK.DevGetConfigByJson(GetId(), devId, "AVEnc.MultiChannelEncode", 4096, -1, 5000, 100);
                    }
                    // The first split after opening is not followed by hiding the waiting
                    // indicator. Later splits do hide it.
                    if (mIsFirstOpen) {
                        mIsFirstOpen = false;
                    } else {
                        showWaiting(false);
                    }
                    mIsChangeChannelNum = false;
                } else if (msgContent.str.equals("MultiChannel")) {
                    showWaiting(false);
                    HandleConfigData handleData = new HandleConfigData();
                    if (handleData.getDataObj(G.ToString(msgContent.pData), MultiChannel.class)) {
                        mMultiChannel = (MultiChannel) handleData.getObj();
                    }
                }
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * 通道状态
     */
    private void updateChnStateIcon(int chn, int state) {
        MonitorPlayer monitorPlayer = null;
        for (MonitorPlayer monitorPlayer1 : mMonitorPlayers) {
            // Only the first matching player is updated, so a channel shown twice updates just one
            // window.
            if (monitorPlayer1 != null && chn == monitorPlayer1.getChannelId()) {
                monitorPlayer = monitorPlayer1;
                break;
            }
        }

        if (monitorPlayer == null) {
            return;
        }

        ButtonCheck src = monitorPlayer.getPlayStateView();
        if (src != null) {
            switch (state) {
                case 1:
                    src.setNormalBg(R.drawable.ic_chn_state_no_config);
                    src.setBottomText(FunSDK.TS("TR_No_Config"));
                    break;
                case 6:
                    src.setNormalBg(R.drawable.ic_chn_state_offline);
                    src.setBottomText(FunSDK.TS("TR_Offline"));
                    break;
                case 2:
                    src.setNormalBg(R.drawable.ic_chn_state_no_login);
                    src.setBottomText(FunSDK.TS("TR_Channel_Failed_2"));
                    break;
                case 3:
                    src.setNormalBg(R.drawable.ic_chn_state_no_login);
                    src.setBottomText(FunSDK.TS("TR_Channel_Failed_3"));
                    break;
                case 4:
                    src.setNormalBg(R.drawable.icon_play);
                    src.setBottomText(FunSDK.TS("TR_Online"));
                    break;
                case 5:
                    src.setNormalBg(R.drawable.ic_chn_state_no_login);
                    src.setBottomText(FunSDK.TS("TR_Channel_Failed_5"));
                    break;
                case 8:
                    src.setNormalBg(R.drawable.ic_chn_state_sleep);
                    src.setBottomText(FunSDK.TS("TR_Sleep"));
                    break;
                case 7:
                    src.setNormalBg(R.drawable.ic_chn_state_no_login);
                    src.setBottomText(FunSDK.TS("TR_Channel_Failed_7"));
                    break;
                default:
                    src.setNormalBg(R.drawable.ic_chn_state_offline);
                    src.setBottomText(FunSDK.TS("TR_Offline"));
                    break;
            }
        }
    }

    /**
     * Both seek bars take the presenter's progress first. Scale limits are then applied only when
     * play shows devId and the stored flags mark neither two-lens nor three-lens scaling.
     */
    private void updateSensorUIByScale(String devId, MonitorPlayer play) {
        sbVideoScale.setProgress(sensorChangePresenter.getProgress());
        sbVideoScaleVertical.setProgress(sensorChangePresenter.getProgress());
        if (play != null && devId.equals(play.getDevId())) {
            boolean supportScaleTwoLens = SPUtil.getInstance(this).getSettingParam("SupportScaleTwoLens" + devId + play.getChannelId(), false);
            boolean supportScaleThreeLens = SPUtil.getInstance(this).getSettingParam("SupportScaleThreeLens" + devId + play.getChannelId(), false);
            if (!supportScaleTwoLens && !supportScaleThreeLens) {
                if (sensorChangePresenter.getScaleList() != null) {
                    int devscale = sensorChangePresenter.getCurSensorId();
                    // For a positive sensor id the max scale is (minScale + 1) / sensorId. For
                    // example, minScale 3 with sensor 2 gives 2.0. Otherwise it is maxScale + 1.
                    if (devscale > 0) {
                        play.setMaxScale((sensorChangePresenter.getMinScale(devscale) + 1.0F) / devscale);
                    } else {
                        play.setMaxScale(sensorChangePresenter.getMaxScale(devscale) + 1.0F);
                    }
                }
                // The current scale is applied even when no scale list exists, though the max
                // scale is then left unchanged.
                play.setScale(sensorChangePresenter.getCurScale());
            }
        }
    }
}
