package com.sydevia.activity.monitor.view;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jf.arms.dialog.BaseCustomDialog.DialogCallback;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.seekbar.XMScaleSeekBar;
import com.jf.arms.widget.seekbar.XMScaleVerticalSeekBar;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.bean.doorlock.DoorLockAdded;
import com.manager.device.media.monitor.MonitorManager;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.ButtonCheck;
import com.xm.csee.R;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.SensorChangePresenter;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.devset.idr.contacts.ContactsRepository;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.TipManager;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MonitorActivity extends BasePermissionActivity implements
        ButtonCheck.OnButtonClickListener, MultiWinLayout.OnMultiWndListener, OnPlayStateListener,
        AdapterView.OnItemSelectedListener,
        VideoBufferEndListener, PtzControlListener, MonitorPlayInifoListener,
        CompoundButton.OnCheckedChangeListener, StateChangeListener,
        TimeSettingListener, OnUserFrameListener,
        OnMediaFileOperationListener, OnUpdateSurfaceViewListener, MonitorContract.IMonitorView,
        View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener, SensorChangeContract.ISensorChangeView {

    private MonitorManager extraMonitorManager;

    private Map<String, SystemFunctionBean> mSysTemFunMaps;

    private Map<String, Boolean> mRecordStreamType;

    // PIP
    private ButtonCheck mBcPipSrc;
    private ImageView mIvShowPip;
    private LinearLayout mLlSelectPipMode;
    private Map<String, DoorLockAdded> mDoorLockAddedMaps;
    private int[] mDevTypes;



    MultiWinLayout mSurface;

    boolean mIsFullScreen;

    MonitorPlayer[] mMonitorPlayers;

    ButtonCheck mBcAudio;
    ButtonCheck mBcAudioScr;


    private boolean mIsCloudStateChecked;

    private RelativeLayout mPtzLayoutView;

    //-----------------mark:传感器调节
    private ExtraSpinner<Integer> spExtraSensorSel;

    //传感器控件
    private XMScaleSeekBar sbVideoScale;

    private XMScaleVerticalSeekBar sbVideoScaleVertical;


    private SensorChangePresenter sensorChangePresenter;
    //-----------------mark: 传感器调节

    //-----------------mark: 4G相关
    private Dev4GSignalManager mDev4GSignalManager;
    private boolean mIsSupportDev4G;

    private String[] mDevIds;
    private int[] DEV_SIGNAL_SRC;




    /**
     * In full screen with sensor type 0, the PTZ panel is half the screen wide at 16:9 and pinned
     * to the right. For example, a 1920 px width gives 960 by 540. Any other sensor type fills the
     * whole screen. Outside full screen the panel spans the stored width, takes half the stored
     * height and is pinned to the bottom.
     */
    private void changePtzLayout() {
        int sensorType = mMonitorPlayers[mSurface.getSelectedId()].getTwoLensesScreen();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPtzLayoutView.getLayoutParams();
        if (mIsFullScreen) {
            // The bottom rule is removed first so it cannot fight the full-screen sizing. The
            // right rule is added or removed below for the same reason.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (sensorType == 0) {
                layoutParams.width = XUtils.getScreenWidth(this) / 2;
                // 全屏时,高度为16:9
                layoutParams.height = layoutParams.width * 9 / 16;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }else {
                layoutParams.width = XUtils.getScreenWidth(this);
                layoutParams.height = XUtils.getScreenHeight(this);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }

        } else {
            layoutParams.width = mScreenWidth;
            layoutParams.height = mScreenHeight / 2;
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        mPtzLayoutView.setLayoutParams(layoutParams);
    }

    /**
     * Toggles the selected window between the two stream types: 1 goes to 0 and anything else goes
     * to 1. Returns false, changing nothing, when the window has no device id. In multi-window
     * mode a window already on stream 1 is refused with a toast, so the switch only leaves stream
     * 1 in single-window mode.
     */
    private boolean changeStream() {
        if (StringUtils.isStringNULL(mDevIds[mSurface.getSelectedId()])) {
            return false;
        }
        if (!mSurface.isSingleWnd()
                && mMonitorPlayers[mSurface.getSelectedId()].getStreamType() == 1) {
            ToastUtils.showShort(this, R.string.libsdk_not_support_change_stream_can_not_use_hd);
            return false;
        }

        // The player is stopped without the flag and then restarted on the other stream, so
        // playback resumes on the new stream rather than staying stopped.
        if (mMonitorPlayers[mSurface.getSelectedId()].getStreamType() == 1) {
            mMonitorPlayers[mSurface.getSelectedId()].stop(false);
            mMonitorPlayers[mSurface.getSelectedId()].start(0);
        } else {
            mMonitorPlayers[mSurface.getSelectedId()].stop(false);
            mMonitorPlayers[mSurface.getSelectedId()].start(1);
        }

        // 刷新底部对讲UI
        if (mMonitorPlayers[mSurface.getSelectedId()].isTalking()) {
            refreshBottomTalkingLayout();
        }

        if (null == mRecordStreamType) {
            mRecordStreamType = new HashMap<String, Boolean>();
        }

        // Rebuilds the per-device record from every player, not just the selected one. A value of
        // true means that device is on stream 0. Players sharing a device id overwrite each other,
        // so the last one wins.
        for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
            mRecordStreamType.put(monitorPlayer.getDevId(), monitorPlayer.getStreamType() == 0 ? true : false);
        }
        // If the PIP controls are showing but this device and channel never saved the single-PIP
        // flag, they are hidden in single-window mode after the switch.
        if (mIvShowPip.getVisibility() == View.VISIBLE || mBcPipSrc.getVisibility() == View.VISIBLE) {
            if (!SPUtil.getInstance(this).getSettingParam("is_single_pip" + mMonitorPlayers[mSurface.getSelectedId()].getDevId() + mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), false) && mSurface.isSingleWnd()) {
                mIvShowPip.setVisibility(View.GONE);
                mBcPipSrc.setVisibility(View.GONE);
            }
        }
        return true;
    }

    /**
     * Always returns false. With talk initialised, sound can only be toggled through two-way talk.
     * Otherwise muting asks to stop the intercom, and unmuting is refused with a toast. Without
     * talk, sound is toggled only when the player allows video operations. Both audio buttons are
     * kept in step, with 1 meaning sound on and 0 meaning off.
     */
    private boolean changeVoice() {
        if (mMonitorPlayers[mSurface.getSelectedId()].isTalkInit()) {
            if (mMonitorPlayers[mSurface.getSelectedId()].isVoice()) {
                if (isDoubleTalk()) {
                    mMonitorPlayers[mSurface.getSelectedId()].doubleDirectionSound(false);
                    mBcAudio.setBtnValue(0);
                    mBcAudioScr.setBtnValue(0);
                } else {
                    new DialogUtil(this, getString(R.string.common_dialog_title),
                            getString(R.string.device_close_talk_tips),
                            false, false)
                            .setDialogCallback(new DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    stopInterCom();
                                }
                            }).show();
                }
            } else {
                if (isDoubleTalk()) {
                    mMonitorPlayers[mSurface.getSelectedId()].doubleDirectionSound(true);
                    mBcAudio.setBtnValue(1);
                    mBcAudioScr.setBtnValue(1);
                } else {
                    ToastUtils.showShort(this, R.string.player_video_mute_not_support_model);
                }
            }
        } else {
            if (mMonitorPlayers[mSurface.getSelectedId()].isCanOperationVideo()) {
                if (mMonitorPlayers[mSurface.getSelectedId()].isVoice()) {
                    mMonitorPlayers[mSurface.getSelectedId()].closeVoiceBySound();
                    mBcAudio.setBtnValue(0);
                    mBcAudioScr.setBtnValue(0);
                } else {
                    mMonitorPlayers[mSurface.getSelectedId()].openVoiceBySound();
                    mBcAudio.setBtnValue(1);
                    mBcAudioScr.setBtnValue(1);
                }
            }
        }

        return false;
    }

    /**
     * Runs at most once per activity and only for the first device id. Devices that support 4G
     * skip it entirely. The flag is set after both tips are checked, so later calls do nothing.
     */
    private void checkAndShowCloudStateTips() {
        if (mIsSupportDev4G) {
            return;
        }
        if (!mIsCloudStateChecked) {
            TipManager.getInstance().checkAndShowCloudNotOpenTip(mDevIds[0], this);
            TipManager.getInstance().checkAndShowCloudExprieTip(mDevIds[0], this);
            mIsCloudStateChecked = true;
        }
    }


    /**
     * Refreshes and applies the device's signal, then reports it as usable only when its index is
     * strictly between 0 and the size of the signal image table. With no signal manager it returns
     * false.
     */
    private boolean checkDev4GWiFiSignalSupport(String devId, MonitorPlayer monitorPlayer) {
        boolean isOk = false;
        if (mDev4GSignalManager != null) {
            mDev4GSignalManager.updateDevSignal(devId, false);
            int signalIndex = mDev4GSignalManager.getDevSignal(devId);
            dealWithDev4GSignal(signalIndex, monitorPlayer);
            isOk = signalIndex > 0 && signalIndex < DEV_SIGNAL_SRC.length;
        }
        return isOk;
    }

    /**
     * Asks the server for the device's chip and manufacturer ids by serial number. The callback
     * runs off the main thread, so each value is posted to the main looper before it is stored. A
     * failed request, or a body that does not parse, is ignored and leaves earlier values in
     * place.
     */
    private void checkEncryptChipInfo(String devId) {
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        Request request = builder.url("https://api.example/caps/api/queryDevice?sn=" + devId).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (null != response) {
                    // response.body().string() reads the whole body and can only be called once.
                    String body = response.body().string();
                    try {
                        JSONObject jsonObject = JSON.parseObject(body);
                        if (jsonObject != null && jsonObject.containsKey("device")) {
                            JSONObject jsonObjectDev = jsonObject.getJSONObject("device");
                            if (jsonObjectDev != null && jsonObjectDev.containsKey("chipOemId")) {
                                final String chipOemId = jsonObjectDev.getString("chipOemId");
                                if (!StringUtils.isStringNULL(chipOemId)) {
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // This runs inside the posted task, outside the try
                                            // block. A non-numeric chip id therefore throws on the
                                            // main thread instead of being caught here.
                                            int chip = Integer.parseInt(chipOemId);
                                            DataCenter.getInstance().setChipOEMId(devId, chip);
                                        }
                                    });
                                }
                            }
                            if (jsonObjectDev != null && jsonObjectDev.containsKey("mfrsOemId")) {
                                final String mfrsOemId = jsonObjectDev.getString("mfrsOemId");
                                if (!StringUtils.isStringNULL(mfrsOemId)) {
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            DataCenter.getInstance().setMfrsOemIdMaps(devId, mfrsOemId);
                                            // The manufacturer id is kept both in memory and in
                                            // settings under a per-device key, so it is still
                                            // known after a restart.
                                            SPUtil.getInstance(MonitorActivity.this).setSettingParam("DEV_MFRS_OEM_ID" + devId, mfrsOemId);
                                        }
                                    });
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The bind-flag config is fetched only when the device supports it and the current account is
     * the master account for that device.
     */
    private void checkSupportAppBindFlag(String devId, SystemFunctionBean systemFunctionBean) {
        if (systemFunctionBean != null && systemFunctionBean.OtherFunction.SupportAppBindFlag) {
            if (ContactsRepository.isMasterAccount(this, devId)) {
                FunSDK.DevGetConfigByJson(GetId(), devId, "General.AppBindFlag", 1024, -1, 8000, 0);
            }
        }
    }

    /**
     * 判断设备是否支持双摄,如果支持双摄：
     * 将左下边 此时播放的窗口播放的信道 与 可供选择的 PIP播放的列表的当前播放列表进行更新 mBcPipSrc
     * 更新PIP开启按钮的状态
     */
    private void checkSupportChangeSensor() {
        // Sensor zoom and PIP apply only to single-window mode. In multi-window mode every related
        // control is hidden and nothing else is checked.
        if (!isSingleWnd()) {
            sbVideoScale.setVisibility(View.GONE);
            sbVideoScaleVertical.setVisibility(View.GONE);
            mIvShowPip.setVisibility(View.GONE);
            mBcPipSrc.setVisibility(View.GONE);
            mLlSelectPipMode.setVisibility(View.GONE);
            return;
        }
        String devId = mMonitorPlayers[mSurface.getSelectedId()].getDevId();
        boolean mIsSensorTwoZoom =
                SPUtil.getInstance(this).getSettingParam("MultiLensTwoSensor" + devId, false);
        boolean isSensorThreeZoom =
                SPUtil.getInstance(this).getSettingParam("MultiLensThreeSensor" + devId, false);
        boolean mIsScaleTwoZoom =
                SPUtil.getInstance(this).getSettingParam("SupportScaleTwoLens" + devId, false);

        boolean mIsScaleThreeZoom =
                SPUtil.getInstance(this).getSettingParam("SupportScaleThreeLens" + devId, false);

        // With no scale-lens support the zoom bars are hidden. PIP controls stay visible only if
        // this device and channel saved the single-PIP flag.
        if ((!mIsScaleTwoZoom) && !mIsScaleThreeZoom) {
            sbVideoScale.setVisibility(View.GONE);
            sbVideoScaleVertical.setVisibility(View.GONE);
            if (!SPUtil.getInstance(this).getSettingParam
                    ("is_single_pip" + mMonitorPlayers[mSurface.getSelectedId()].getDevId() + mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), false)) {
                mIvShowPip.setVisibility(View.GONE);
                mBcPipSrc.setVisibility(View.GONE);
            }
        } else {
            // Two sensors are used when either two-lens flag is set, otherwise three. The
            // three-lens flag itself is never read for this choice.
            if (mIsSensorTwoZoom || mIsScaleTwoZoom) {
                sensorChangePresenter.setSensorCount(2);
            } else {
                sensorChangePresenter.setSensorCount(3);
            }
            if (null != extraMonitorManager) {
                extraMonitorManager.setDevId(devId);
            }

            String[] sensorNames = new String[]{
                    FunSDK.TS("TR_Near_Focus"),
                    FunSDK.TS("TR_Far_Focus"),
                    FunSDK.TS("TR_Close_PIP")
            };

            // The sensor values match the names by position. -1 pairs with closing PIP.
            Integer[] sensor = new Integer[]{0, 1, -1};

            int sensorMaxTime = SPUtil.getInstance(this).getSettingParam("sensor_max_time" + devId, 0);
            // The scale step count is set only while neither bar is showing, so a bar already on
            // screen keeps its scale. A saved maximum of N gives N - 1 sub-steps, for example 8
            // gives 7. Without a saved value the default is 7 for two sensors and 19 for three.
            if (sbVideoScale.getVisibility() != View.VISIBLE && sbVideoScaleVertical.getVisibility() != View.VISIBLE) {
                if (sensorMaxTime > 0) {
                    sbVideoScale.setSubCount(sensorMaxTime - 1);
                    sbVideoScaleVertical.setSubCount(sensorMaxTime - 1);
                } else {
                    sbVideoScale.setSubCount(7);
                    sbVideoScaleVertical.setSubCount(7);
                }
            }
            sensorChangePresenter.setSensorItemCount(18);
            if (sensorChangePresenter.getSensorCount() == 3) {
                sensorNames = new String[]{
                        FunSDK.TS("TR_Near_Focus"),
                        FunSDK.TS("TR_Middle_Focus"),
                        FunSDK.TS("TR_Far_Focus"),
                        FunSDK.TS("TR_Close_PIP")
                };

                sensor = new Integer[]{0, 1, 2, -1};
                if (sbVideoScale.getVisibility() != View.VISIBLE && sbVideoScaleVertical.getVisibility() != View.VISIBLE) {
                    if (sensorMaxTime > 0) {
                        sbVideoScale.setSubCount(sensorMaxTime - 1);
                        sbVideoScaleVertical.setSubCount(sensorMaxTime - 1);
                    } else {
                        sbVideoScale.setSubCount(19);
                        sbVideoScaleVertical.setSubCount(19);
                    }
                }
            }

            spExtraSensorSel.setIsDarkMode(true);
            spExtraSensorSel.initData(sensorNames, sensor, R.layout.adapter_extra_sensor_item);
            if (mIsFullScreen) {
                sbVideoScaleVertical.setVisibility(View.VISIBLE);
            } else {
                sbVideoScale.setVisibility(View.VISIBLE);
            }

            int streamType = mMonitorPlayers[mSurface.getSelectedId()].getStreamType();
            // PIP entry points are offered only on stream 0 and not on two-in-one devices.
            if (streamType == 0 && !isTowInOneDev()) {
                mIvShowPip.setVisibility(View.VISIBLE);
                mBcPipSrc.setVisibility(View.VISIBLE);
            } else {
                mIvShowPip.setVisibility(View.GONE);
                mBcPipSrc.setVisibility(View.GONE);
            }
            mLlSelectPipMode.setVisibility(View.GONE);
            sensorChangePresenter.initSensor(devId, streamType, -1);
        }

    }

    /**
     * A door lock recorded locally for the selected window's device shows the lock bar straight
     * away and is cached as added. Otherwise a cached answer is reused. With no cached answer, a
     * loading dialog is shown while the device is asked, and the bottom view is left unchanged
     * until the reply arrives.
     */
    private void checkSupportDoorlock(String devId, int devType, SystemFunctionBean bean) {
        if (bean != null && bean.OtherFunction != null
                && bean.OtherFunction.SupportDoorLock) {
            if (LocalDataManager.getInstance().isDoorLock(
                    LocalDataManager.getInstance().getDevInfo(mDevIds[mSurface.getSelectedId()]))) {
                DoorLockAdded doorLockAdded = new DoorLockAdded();
                doorLockAdded.ADD = true;
                doorLockAdded.DoorLockID = new ArrayList<String>();
                doorLockAdded.DoorLockID.add(devId);
                mDoorLockAddedMaps.put(devId, doorLockAdded);
                toggleDoorLockBottomView(devId, devType, true);
            } else {
                if (mDoorLockAddedMaps.get(devId) != null) {
                    if (mDoorLockAddedMaps.get(devId).ADD) {
                        toggleDoorLockBottomView(devId, devType, true);

                    } else {
                        toggleDoorLockBottomView(devId, devType, false);
                    }

                } else {
                    // 请求设备是否添加了门锁
                    showLoadingDialog();
                    FunSDK.DevGetConfigByJson(GetId(), devId, "Consumer.IsDoorLockAdded",
                            1024 * 8, -1, 8000, 0);
                }
            }

        } else {
            toggleDoorLockBottomView(devId, devType, false);
        }

    }

    /**
     * On first sight of a device its capability set is requested, tagged with the device id's
     * hash. The per-feature checks run only once the capabilities are cached. The light switch is
     * handled in both cases, and any exception is logged and swallowed.
     */
    private void checkSupportFunction(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        try {
            if (!mSysTemFunMaps.containsKey(devId)) {
                FunSDK.DevGetConfigByJson(GetId(), devId,
                        "SystemFunction", 1024,
                        -1, 8000, devId.hashCode());
            } else {
                SystemFunctionBean bean = mSysTemFunMaps.get(devId);
                if (bean != null) {
                    checkSupportDoorlock(devId, mDevTypes[mSurface.getSelectedId()], bean);
                    checkSupportLowLuxMode(devId, bean);
                    checkSupportAppBindFlag(devId, bean);
                    checkSupportZoom(bean);
                    checkAndShowCloudStateTips();
                    checkVoiceReplySupport(bean);
                    // 判断设备是不是支持双摄
                    checkSupportChangeSensor();
                    checkSupportManulAlarm(devId, bean);
                }
            }
            dealWithSupportLightSwitch(mSurface.getSelectedId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The extended camera parameters are requested only when low-lux mode is supported. The bean's
     * OtherFunction is assumed to be non-null.
     */
    private void checkSupportLowLuxMode(String devId, SystemFunctionBean bean) {
        if (bean != null && bean.OtherFunction.SupportLowLuxMode) {
            FunSDK.DevGetConfigByJson(GetId(), devId, "Camera.ParamEx", 1024, -1, 8000, 0);
        }
    }


}
