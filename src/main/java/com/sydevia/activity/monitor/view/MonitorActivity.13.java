package com.sydevia.activity.monitor.view;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.service.push.JLinkPushManager;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.CameraParamExBean;
import com.lib.sdk.bean.DevAppBindFlagBean;
import com.lib.sdk.bean.FishEyePlatformBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.IntelliAlertAlarmBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.bean.WifiRouteInfo;
import com.lib.sdk.bean.doorlock.DoorLockAdded;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.base.BasePermissionActivity;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.ui.controls.ButtonCheck;
import com.ui.controls.PanoramaView;
import com.ui.media.FishEyeParams;
import com.ui.media.FishEyeVidType;
import com.xm.MoreClickManager;
import com.xm.csee.R;
import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.devset.panoramic.view.PanoramicPTZActivity;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.manager.CheckNetworkManager;
import com.sydevia.manager.TipManager;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.utils.FileUtils;
import com.sydevia.utils.ShareToPlatform;
import com.sydevia.utils.SpecialFunction;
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

public class MonitorActivity extends BasePermissionActivity implements ButtonCheck.OnButtonClickListener,
        MultiWinLayout.OnMultiWndListener, OnPlayStateListener, AdapterView.OnItemSelectedListener,
        VideoBufferEndListener, PtzControlListener, MonitorPlayInifoListener, CompoundButton.OnCheckedChangeListener,
        StateChangeListener, TimeSettingListener, OnUserFrameListener, OnMediaFileOperationListener,
        OnUpdateSurfaceViewListener, MonitorContract.IMonitorView,
        View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener, SensorChangeContract.ISensorChangeView {

    private FishEyePlatformBean mFishEyePlatform;

    private boolean mIsShowRate;


    private MonitorPlayer mPipPlayer;


    // 弹出 录像/截屏 提示框
    private int mFlag;
    // 全部设备ID/设备类型存储
    private String[] mDevIds;
    private int[] mDevTypes;

    private int mWndCount = 1; // 监视窗口个数
    MonitorPlayer[] mMonitorPlayers; // 播放器集合
    MultiWinLayout mSurface;


    private CameraParamExBean mCameraParamEx;
    private Button mBtnLowLux;
    private ImageView mShowPanorama;
    private PanoramaView mPanoramaView;
    private int mMultiLensViewType;

    private String mSharePath;

    private Map<String, SystemFunctionBean> mSysTemFunMaps;

    private HashMap<String, String> mDevModifyPwd;

    private CheckNetworkManager checkNetworkManager;

    // view的自动隐藏显示，用于显示WIFI强度
    AutoHideManager mViewHideManager;
    private Map<String, DoorLockAdded> mDoorLockAddedMaps;

    private TextView mShowRate;
    private HandleConfigData<Object> mConfigData;
    private IntelliAlertAlarmBean mIntelliAlertAlarmBean;
    MonitorBottomFragment mMonitorBottomFragment;

    /*
     * 界面点击
     */
    @Override
    public void OnClicked(int id) {
        // Any click resets the video data-usage tip timer before the click is handled.
        dealWithVideoUseFlowTipReTimer();
        if (id == R.id.monitor_montage_scr || id == R.id.monitor_montage) {
            // 拼接屏幕

            montage();
        } else if (id == R.id.ll_show_notice_message) {
            // 通知消息分享
            if (mFlag == 1)
                ShareToPlatform.getInstance(this).sharePicture(mSharePath);
            if (mFlag == 2)
                ShareToPlatform.getInstance(this).shareVideo(mSharePath);
        } else if (id == R.id.low_lux) {
            // This toggles low-lux mode between 1 and 0 on the cached Camera.ParamEx bean and
            // sends the whole bean back. mCameraParamEx must already have been loaded by the 5128
            // Camera.ParamEx reply, or this dereferences null.
            if (mCameraParamEx.LowLuxMode == 1) {
                mCameraParamEx.LowLuxMode = 0;
                mBtnLowLux.setBackgroundResource(R.drawable.starlight_nor);
            } else {
                mCameraParamEx.LowLuxMode = 1;
                mBtnLowLux.setBackgroundResource(R.drawable.starlight_sel);
            }
            // The config is written for the current channel with an 8000 ms timeout; the seq 1010
            // identifies this request.
            FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(),
                    "Camera.ParamEx",
                    HandleConfigData.getSendData(
                            HandleConfigData.getFullName("Camera.ParamEx", 0), "0x01", mCameraParamEx),
                    DataCenter.getInstance().getCurChnId(), 8000,
                    1010);

        } else if (id == R.id.tip_view || id == R.id.tip_view_src) {
            TipManager.getInstance().insertTipRecord(
                    mMonitorPlayers[mSurface.getSelectedId()].getDevId());

        } else if (id == R.id.show_panorama) {

            // Once the panorama view holds usable content, the button only toggles its visibility
            // instead of opening the PTZ screen.
            if (mPanoramaView.isEffective()) {
                mPanoramaView.setVisibility(mPanoramaView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            } else {
                // The view's identity hash is used as the click key, so repeated taps on the
                // panorama button open PanoramicPTZActivity only once.
                int uId = ((Object) mShowPanorama).hashCode();
                if (MoreClickManager.getInstance().addClick(this, uId) > 1) {
                    return;
                }
                Intent intent = new Intent(this, PanoramicPTZActivity.class);
                this.startActivity(intent);
            }

        }
    }


    /**
     * SDK回调事件处理
     */
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // A negative arg1 is a failure code; every failure path returns here, so no success branch
        // below ever sees an error result.
        if (msg.arg1 < 0) {
            hideLoadingDialog();
            // Only a SystemInfo read failure pops an error dialog, and the codes -11301 and -11318
            // are skipped; other failures are silent apart from the save-failed toast for 5129.
            if (msg.what == 5128 && msg.arg1 != -11301 && msg.arg1 != -11318
                    && msgContent.str.equals("SystemInfo")) {
                // The last argument is true only in the single-window layout.
                ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, ((mWndCount == 1) ? true : false));
                return 0;
            }
            if (msg.what == 5129) {
                // A failed ModifyPassword still restarts the players of that device, so they
                // reconnect with the credentials stored locally. deviceInfo is dereferenced with
                // no null check, unlike the success path.
                if ("ModifyPassword".equals(msgContent.str)) {
                    SDBDeviceInfo deviceInfo = DataCenter.getInstance()
                            .getDBDeviceInfoByHashCode(msgContent.seq);
                    for (MonitorPlayer player : mMonitorPlayers) {
                        if (player.getDevId() != null
                                && player.getDevId().equals(deviceInfo.getSN())) {
                            player.restart();
                        }
                    }
                } else {
                    ToastUtils.showShort(getApplicationContext(), R.string.settings_save_failed);
                }
            }
            return 0;
        }
        // Reached only when arg1 is not negative; the window's device ID and type are read up
        // front, although only the door-lock and bind-flag branches and the SystemFunction
        // fallback use them, so they follow the selected window, not the device that sent the
        // reply.
        String devId = mDevIds[mSurface.getSelectedId()];
        int devType = mDevTypes[mSurface.getSelectedId()];
        switch (msg.what) {
            case 5128: {
                if ("Camera.ParamEx".equals(msgContent.str)) {
                    if (msgContent.pData != null && mConfigData.getDataObj(G.ToString(msgContent.pData), CameraParamExBean.class)) {
                        mCameraParamEx = (CameraParamExBean) mConfigData.getObj();
                        if (mCameraParamEx != null) {
                            if (mCameraParamEx.LowLuxMode == 1) {
                                mBtnLowLux.setBackgroundResource(R.drawable.starlight_sel);
                            } else {
                                mBtnLowLux.setBackgroundResource(R.drawable.starlight_nor);
                            }
                        }
                    }
                } else if ("SystemInfo".equals(msgContent.str)) {
                    if (msgContent.pData != null && mConfigData.getDataObj(G.ToString(msgContent.pData), SystemInfoBean.class)) {
                        SystemInfoBean mSystemInfo = (SystemInfoBean) mConfigData.getObj();
                        for (MonitorPlayer player : mMonitorPlayers) {
                            // For SystemInfo the reply's seq is compared with each player's play
                            // handle, so only the player that asked gets the info, the PTZ refresh
                            // and the stored software and hardware versions.
                            if (msgContent.seq == player.getlPlayHandle()) {
                                DataCenter.getInstance().addSystemInfo(player.getDevId(), mSystemInfo);
                                mMonitorBottomFragment.updatePtzSupport();
                                SPUtil.getInstance(this).setSettingParam("device_software" + player.getDevId(), mSystemInfo.getSoftWareVersion());
                                SPUtil.getInstance(this).setSettingParam("device_hardware" + player.getDevId(), mSystemInfo.getHardWare());
                                if (!JLinkPushManager.isPushLinkOperation(this, mSystemInfo.getSerialNo())) {
                                    JLinkPushManager.setPushLinkNeedOpen(this, mSystemInfo.getSerialNo(), true);
                                }
                            }
                        }

                        // 保存防鱼眼机型的bean
                        SpecialFunction.getInstance().checkDontDewarpDevice(mSystemInfo.getHardWare(), mSystemInfo.getBuildTime(), mSystemInfo.getSerialNo());
                        // When a device is flagged as not to be dewarped, only the first window
                        // showing that serial gets plain video parameters, because of the break.
                        if (SpecialFunction.getInstance().isDontDewarp(mSystemInfo.getSerialNo())) {
                            for (int j = 0; j < mWndCount; j++) {
                                if (mSystemInfo.getSerialNo().equals(mMonitorPlayers[j].getDevId())) {
                                    FishEyeParams params = new FishEyeParams(FishEyeVidType.GENERAL_VIDEO);
                                    mMonitorPlayers[j].setFishEyeParams(params);
                                    break;
                                }
                            }
                        }
                    }
                } else if ("SystemFunction".equals(msgContent.str)) {
                    // funDevId falls back to the selected window's device when no ID hash matches
                    // seq.
                    String funDevId = devId;
                    if (mDevIds != null) {
                        // 取哈希值与seq相同的设备ID（以最后一个为准）
                        for (String tempId : mDevIds) {
                            // When several IDs share the hash, the loop keeps going, so the last
                            // matching ID wins; if none matches, the selected window's device is
                            // used.
                            if (tempId != null && tempId.hashCode() == msgContent.seq) {
                                funDevId = tempId;
                            }
                        }
                    }
                    if (msgContent.pData != null && mConfigData.getDataObj(G.ToString(msgContent.pData), SystemFunctionBean.class)) {
                        SystemFunctionBean sysfunc = (SystemFunctionBean) mConfigData.getObj();
                        SPUtil.getInstance(this).setSettingParam("MultiLensTwoSensor" + funDevId, sysfunc.OtherFunction.MultiLensTwoSensor);
                        SPUtil.getInstance(this).setSettingParam("MultiLensThreeSensor" + funDevId, sysfunc.OtherFunction.MultiLensThreeSensor);
                        SPUtil.getInstance(this).setSettingParam("SupportScaleTwoLens" + funDevId, sysfunc.OtherFunction.SupportScaleTwoLens);
                        SPUtil.getInstance(this).setSettingParam("SupportScaleThreeLens" + funDevId, sysfunc.OtherFunction.SupportScaleThreeLens);

                        mSysTemFunMaps.put(funDevId, sysfunc);
                        checkSupportFunction(funDevId);
                    }
                    // The time sync uses funDevId and runs even if the SystemFunction payload
                    // failed to parse.
                    if (checkNetworkManager.isXMDevApConnect()) {
                        syncDevTime(GetId(), funDevId);
                    }
                } else if ("Consumer.IsDoorLockAdded".equals(msgContent.str)) {
                    hideLoadingDialog();
                    DoorLockAdded lockAdd;
                    if (msgContent.pData != null && mConfigData.getDataObj(G.ToString(msgContent.pData), DoorLockAdded.class)) {
                        lockAdd = (DoorLockAdded) mConfigData.getObj();
                        mDoorLockAddedMaps.put(devId, lockAdd);
                        // The door-lock result is stored and applied to the selected window's
                        // device, not to a device matched by seq.
                        toggleDoorLockBottomView(devId, devType, lockAdd.ADD);
                    }
                } else if ("General.AppBindFlag".equals(msgContent.str)) {
                    if (msgContent.pData != null) {
                        try {
                            HandleConfigData handleConfigData = new HandleConfigData();
                            if (handleConfigData.getDataObj(G.ToString(msgContent.pData), DevAppBindFlagBean.class)) {
                                DevAppBindFlagBean bind = (DevAppBindFlagBean) handleConfigData.getObj();
                                if (bind != null && !bind.isBeBinded()) {
                                    bind.setBeBinded(true);
                                    // The bind flag is written back only when the device reports
                                    // it as not bound, so an already bound device makes no further
                                    // request.
                                    FunSDK.DevSetConfigByJson(GetId(), devId, "General.AppBindFlag", HandleConfigData.getSendData("General.AppBindFlag", "0x08", bind), -1, 8000, 0);
                                }
                            }
                        } catch (Exception e) {
                            // If parsing or sending throws, the flag is read again; this can
                            // repeat for as long as the payload keeps failing.
                            e.printStackTrace();
                            FunSDK.DevGetConfigByJson(GetId(), devId, "General.AppBindFlag", 1024, -1, 8000, 0);
                        }
                    }
                } else if ("Alarm.IntellAlertAlarm".equals(msgContent.str)) {
                    HandleConfigData alarmData = new HandleConfigData();
                    // pData is passed to G.ToString without the null check the other branches use.
                    if (alarmData.getDataObj(G.ToString(msgContent.pData), IntelliAlertAlarmBean.class)) {
                        mIntelliAlertAlarmBean = (IntelliAlertAlarmBean) alarmData.getObj();
                    }
                } else if (StringUtils.contrast(msgContent.str, "System.ExUserMap") && msg.arg1 > 0) {
                    //修改通道密码
                    JSONObject jsonObj = JSONObject.parseObject(G.ToString(msgContent.pData));
                    dealWithNewPsd(jsonObj);
                }
                break;
            }
            case 5131: {
                if ("FishEyePlatform".equals(msgContent.str)) {
                    if (msgContent.pData != null) {
                        HandleConfigData fishEye = new HandleConfigData();
                        if (fishEye.getDataObj(G.ToString(msgContent.pData), FishEyePlatformBean.class)) {
                            mFishEyePlatform = (FishEyePlatformBean) fishEye.getObj();
                            if (mFishEyePlatform != null) {
                                for (MonitorPlayer player : mMonitorPlayers) {
                                    if (msgContent.seq == player.getlPlayHandle()) {
                                        // LedAbility 1 is stored as 1 and sets up light control;
                                        // any other value is stored as -1, so the stored key
                                        // always reflects the latest reply.
                                        if (mFishEyePlatform.LedAbility == 1) {
                                            // 能力集中支持功率补光灯
                                            SPUtil.getInstance(getApplication()).setSettingParam(player.getDevId() + "_LedAbility", 1);
                                            initControlLight(player);
                                        } else {
                                            SPUtil.getInstance(getApplication()).setSettingParam(player.getDevId() + "_LedAbility", -1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if ("WifiRouteInfo".equals(msgContent.str) && msgContent.pData != null) {
                    try {
                        HandleConfigData wifiRouteInfo = new HandleConfigData();
                        if (wifiRouteInfo.getDataObj(G.ToString(msgContent.pData), WifiRouteInfo.class)) {
                            WifiRouteInfo routeInfo = (WifiRouteInfo) wifiRouteInfo.getObj();
                            if (routeInfo.isWlanStatus() && !routeInfo.isEth0Status()) {
                                int curWifi = R.drawable.device_wifi_none;
                                // Signal level to icon: 80 and up is strong, 60-79 general, 40-59
                                // weak, 5-39 weaker; below 5, or when the Ethernet link is up, it
                                // stays "none" or is not shown at all.
                                if (routeInfo.getSignalLevel() >= 80)
                                    curWifi = R.drawable.device_wifi_strong;
                                else if (routeInfo.getSignalLevel() >= 60)
                                    curWifi = R.drawable.device_wifi_general;
                                else if (routeInfo.getSignalLevel() >= 40)
                                    curWifi = R.drawable.device_wifi_weak;
                                else if (routeInfo.getSignalLevel() >= 5)
                                    curWifi = R.drawable.device_wifi_weak_more;
                                // 设置播放器 的ui
                                for (MonitorPlayer player : mMonitorPlayers) {
                                    if (msgContent.seq == player.getlPlayHandle()) {
                                        player.setWifiSignal(curWifi);
                                        // In multi-lens view type 2 the WiFi indicator moves to
                                        // the picture-in-picture player and is hidden on the main
                                        // player.
                                        if (mMultiLensViewType == 2 && mPipPlayer != null) {
                                            mPipPlayer.setWifiSignal(curWifi);
                                            mPipPlayer.setShowWifiSignal(true);
                                            player.setShowWifiSignal(false);
                                            mViewHideManager.addView(mPipPlayer.getWifiSignalView(), R.anim.top_in, R.anim.top_out);
                                        } else {
                                            player.setShowWifiSignal(true);
                                            mViewHideManager.addView(player.getWifiSignalView(), R.anim.top_in, R.anim.top_out);
                                        }
                                        // The indicator auto-hides after being shown with a count
                                        // of 5 through the AutoHideManager.
                                        mViewHideManager.setAutoHide(true);
                                        mViewHideManager.setShowTimes(5);
                                        mViewHideManager.show();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 5129: {
                hideLoadingDialog();
                if ("ModifyPassword".equals(msgContent.str)) {
                    SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfoByHashCode(msgContent.seq);
                    if (null != deviceInfo) {
                        String userName = FunSDK.DevGetLocalUserName(deviceInfo.getSN());
                        // The new password is taken from mDevModifyPwd under the device serial, so
                        // it has to be stored there before the change is sent. An empty local user
                        // name falls back to "admin".
                        FunSDK.DevSetLocalPwd(deviceInfo.getSN(), TextUtils.isEmpty(userName) ? "admin" : userName, mDevModifyPwd.get(deviceInfo.getSN()));
                        for (MonitorPlayer player : mMonitorPlayers) {
                            if (player.getDevId() != null && player.getDevId().equals(deviceInfo.getSN())) {
                                player.restart();
                            }
                        }
                        ToastUtils.showShort(this, FunSDK.TS("Modify_pwd_success"));
                    }
                }
                break;
            }
        }
        return 0;
    }

    /*
     * 码流
     */
    @Override
    public void OnPlayInfo(Message msg, MsgContent msgContent) {
        if (mIsShowRate) {
            for (MonitorPlayer player : mMonitorPlayers) {
                if (msgContent.sender == player.getlPlayHandle()) {
                    // The rate text is expected as two ';' parts, with the byte count after '=' in
                    // the second part, for example "x;rate=2048". Parsing "2048" gives a long that
                    // is formatted and shown with "/S". A non-numeric value makes Long.parseLong
                    // throw.
                    String[] strs = msgContent.str.split(";");
                    if (strs.length == 2) {
                        int index = strs[1].indexOf("=") + 1;
                        String str_rate = strs[1].substring(index, strs[1].length());
                        long long_Rate = Long.parseLong(str_rate);

                        String speed = FileUtils.FormetFileSize(long_Rate);

                        mShowRate.setText(speed + "/S");
                    }
                }
            }
        }
    }

    @Override
    public void OnResultYUVData(int w, int h, byte[] buffer) {

    }


    // 截图
    @Override
    public void captureVideo() {
        String devId = mDevIds[mSurface.getSelectedId()];
        // Returns early when the selected window has no device ID.
        if (StringUtils.isStringNULL(devId)) {
            return;
        }

        String path = mMonitorPlayers[mSurface.getSelectedId()].capture(BaseApplication.getPathPhoto(mDevIds[mSurface.getSelectedId()]));
        // The wait dialog is shown only when capture returns a path.
        if (path != null) {
            showWaitDialog();
        }
    }
}
