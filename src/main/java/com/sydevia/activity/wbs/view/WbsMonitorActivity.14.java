package com.sydevia.activity.wbs.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.widget.SplitRelativeLayout.OnSplitSimpleGestureListener;
import com.jf.arms.widget.seekbar.XMScaleSeekBar;
import com.jf.arms.widget.seekbar.XMScaleVerticalSeekBar;
import com.lib.FunSDK;
import com.lib.sdk.bean.ChannelSystemFunction;
import com.lib.sdk.bean.IntelliAlertAlarmBean;
import com.lib.sdk.bean.SensorInfoBean;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.bean.multi.OPMultiChannelSplit;
import com.lib.sdk.struct.MultiLensParam;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.ButtonCheck;
import com.ui.controls.ButtonCheck.OnButtonClickListener;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.SensorChangePresenter;
import com.sydevia.activity.wbs.listener.WbsMonitorContract;
import com.sydevia.componentview.DoubleLightBoxCameraView;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.componentview.WhileLightView;
import com.sydevia.devset.panoramic.view.PanoramicPTZActivity;
import com.sydevia.dialog.ManualAlarmDlg;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.VideoRateManager;
import com.sydevia.manager.device.CheckDevLoginManager;
import com.sydevia.manager.device.DevAbilityManager;
import com.sydevia.media.XMMediaPlayer;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class WbsMonitorActivity extends BasePermissionActivity implements OnButtonClickListener,
        MultiWinLayout.OnMultiWndListener, OnPlayStateListener, VideoBufferEndListener, PtzControlListener,
        MonitorPlayInifoListener, OnCheckedChangeListener, StateChangeListener,
        TimeSettingListener, OnUserFrameListener, OnMediaFileOperationListener, OnUpdateSurfaceViewListener,
        WbsMonitorContract.IMonitorView, OnLongClickListener, Dev4GSignalManager.OnDevSignalListener,
        DevAbilityManager.OnDevAbilityListener, CheckDevLoginManager.CheckDevLoginListener, VideoRateManager.OnVideoRateListener,
        SensorChangeContract.ISensorChangeView, XMMediaPlayer.OpenMultiChanelErrorListener, OnSplitSimpleGestureListener {

    private MultiWinLayout mSurface;
    private WbsMonitorBottomFragment mMonitorBottomFragment;
    private MonitorPlayer[] mMonitorPlayers;

    private int[] mDevChnIds;
    private String[] mDevIds;

    private ButtonCheck mBcPtz;
    /**
     * 手动报警开关
     **/
    private CheckBox mCbManualSwitch;
    /**
     * 手动报警器打开开关
     **/
    private ButtonCheck mBcManualSrc;

    private ImageView mShowPanorama;

    /**当前分屏数**/
    private int mWndCount = 4;

    /**记录上次多屏模式**/
    private int mLastChangeMultCount;

    /**开启播放器的下标**/
    private int mSelectId;
    private boolean mFirstOpen;

    /**
     * 增强功能处理类
     **/
    private DevAbilityManager devAbilityManager;

    private IntelliAlertAlarmBean mIntelliAlertAlarmBean;

    private ManualAlarmDlg manualAlarmDlg;

    private boolean mIsMultiChanel;

    private OPMultiChannelSplit mOPMultiChannelSplit;

    private XMScaleSeekBar sbVideoScale;
    private XMScaleVerticalSeekBar sbVideoScaleVertical;
    private SensorChangePresenter sensorChangePresenter;

    /**
     * 这里处理具体设备增强功能结果
     *
     * @param devId      设备ID
     * @param channelNum 通道号
     * @param ability    标识
     * @param isSupport  是否支持
     */
    @Override
    public boolean onDevAbilitySupport(final String devId, int channelNum, Object ability, boolean isSupport) {
        // Any unsupported ability refreshes the bottom panel before the type-specific handling
        // below.
        if (mMonitorBottomFragment != null && !isSupport) {
            mMonitorBottomFragment.updateDevAbilityResult();
        }
        if (ability instanceof ChannelSystemFunction) {
            ChannelSystemFunction channelSystemFunction = (ChannelSystemFunction) ability;
            // White light takes priority over the intelligent alert alarm. Both require
            // config-modify permission on the device. The double-light-box check passes true as
            // its last argument, whose meaning lives in DevAbilityManager.
            if (channelSystemFunction.isSupport("SupportCameraWhiteLight", channelNum) && DataCenter.getInstance().hasPermissionModifyConfig(devId)) {

                boolean isDoubleLight = devAbilityManager.isDevAbilitySupport(devId, channelNum, "SupportDoubleLightBoxCamera", true);

                for (MonitorPlayer player : mMonitorPlayers) {
                    if (devId.equals(player.getDevId()) && channelNum == player.getChannelId()) {
                        if (isDoubleLight) {
                            player.setExtendFunctionView(new DoubleLightBoxCameraView(this, player.getDevId()));
                        } else {
                            player.setExtendFunctionView(new WhileLightView(this, player.getDevId()));
                        }
                        break;
                    }
                }
                dealWithSupportLightSwitch(mSurface.getSelectedId());
                return false;
            } else if (channelSystemFunction.isSupport("IntellAlertAlarm", channelNum) && DataCenter.getInstance().hasPermissionModifyConfig(devId)) {
                // The alert-alarm view is only attached when the player has no extend view yet, so
                // it never replaces a light view set earlier.
                for (MonitorPlayer player : mMonitorPlayers) {
                    if (devId.equals(player.getDevId()) && channelNum == player.getChannelId()
                            && player.getExtendFunctionView() == null) {
                        WhileLightView lightView = new WhileLightView(this, player.getDevId(), false);
                        player.setExtendFunctionView(lightView);
                        break;
                    }
                }
                dealWithSupportLightSwitch(mSurface.getSelectedId());
                return false;
            }
        } else if (ability instanceof SystemFunctionBean) {

            // Permission is checked against the selected window's device, not the devId reported
            // by the callback. Without permission, the manual alarm controls are hidden and light
            // settings are disabled.
            if (!DataCenter.getInstance().hasPermissionModifyConfig(mDevIds[mSurface.getSelectedId()])) {
                mCbManualSwitch.setVisibility(View.GONE);
                mBcManualSrc.setVisibility(View.GONE);
                if (mMonitorBottomFragment != null) {
                    mMonitorBottomFragment.setLightSetEnable(mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), false);
                }
                return false;
            }
            SystemFunctionBean systemFunctionBean = (SystemFunctionBean) ability;
            // Channel -1 means a device-level result. The manual alarm setup runs once, guarded by
            // mIntelliAlertAlarmBean being null, and the dialog is built only the first time.
            if (channelNum == -1) {
                if (mIntelliAlertAlarmBean == null && systemFunctionBean.AlarmFunction.ManuIntellAlertAlarm) {
                    FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "Alarm.IntellAlertAlarm", 1024, -1, 8000, 0);
                    mCbManualSwitch.setVisibility(View.VISIBLE);
                    mCbManualSwitch.setChecked(false);
                    mBcManualSrc.setVisibility(View.VISIBLE);
                    if (manualAlarmDlg == null) {
                        manualAlarmDlg = new ManualAlarmDlg(this);
                        manualAlarmDlg.setCancelable(false).setClickStopButton(() -> {
                            FunSDK.ManualTriggerAlarm(GetId(), GetCurDevId(), 0, 0, null, 0);
                        });
                        manualAlarmDlg.onDismiss();
                    }
                }
            }
            // Per-channel lens flags are stored under the flag name plus devId plus channel. The
            // frame and sensor callbacks read them back with the same key layout.
            if (channelNum >= 0) {
                SPUtil.getInstance(this).setSettingParam("MultiLensTwoSensor" + devId + channelNum, systemFunctionBean.OtherFunction.MultiLensTwoSensor);
                SPUtil.getInstance(this).setSettingParam("MultiLensThreeSensor" + devId + channelNum, systemFunctionBean.OtherFunction.MultiLensThreeSensor);
                SPUtil.getInstance(this).setSettingParam("SupportScaleTwoLens" + devId + channelNum, systemFunctionBean.OtherFunction.SupportScaleTwoLens);
                SPUtil.getInstance(this).setSettingParam("SupportScaleThreeLens" + devId + channelNum, systemFunctionBean.OtherFunction.SupportScaleThreeLens);
                MonitorPlayer monitorPlayer = null;
                // Only the first matching player that has no extend view is used, so a view
                // attached earlier is never replaced here.
                for (MonitorPlayer player : mMonitorPlayers) {
                    if (devId.equals(player.getDevId()) && channelNum == player.getChannelId()) {
                        if (player.getExtendFunctionView() == null) {
                            monitorPlayer = player;
                            break;
                        }
                    }
                }
                if (monitorPlayer != null) {
                    // Priority order is double light box, then white light, then the 4G
                    // double-light switch.
                    if (systemFunctionBean.OtherFunction.SupportDoubleLightBoxCamera) {
                        DoubleLightBoxCameraView lightView = new DoubleLightBoxCameraView(this, monitorPlayer.getDevId());
                        monitorPlayer.setExtendFunctionView(lightView);
                        dealWithSupportLightSwitch(mSurface.getSelectedId());
                    } else if (systemFunctionBean.OtherFunction.SupportCameraWhiteLight) {
                        WhileLightView lightView = new WhileLightView(this, monitorPlayer.getDevId());
                        monitorPlayer.setExtendFunctionView(lightView);
                        dealWithSupportLightSwitch(mSurface.getSelectedId());
                    } else if (systemFunctionBean.OtherFunction.LP4GSupportDoubleLightSwitch) {
                        WhileLightView lightView = new WhileLightView(this, monitorPlayer.getDevId(), false);
                        monitorPlayer.setExtendFunctionView(lightView);
                        dealWithSupportLightSwitch(mSurface.getSelectedId());
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onDevLoginResult(String devId, boolean isOldDev, int nChn) {
        if (isOldDev) {
            tryRebuildDevice(true);
            // The saved selection is reset to 0 when the rebuilt channel list is shorter than it.
            initPlayer(mSelectId >= mDevChnIds.length ? 0 : mSelectId);
            initDevChnManager();
            initDevBatteryManager();
            playAll();
            // After rebuilding an old device, the device-level (-1) system function ability is
            // fetched again.
            devAbilityManager.updateDevAbilitySupport(devId, -1, "SystemFunction", false);
        }
    }

    @Override
    public void onDevSignal(String devId, boolean is4g, int signal) {
        for (MonitorPlayer player : mMonitorPlayers) {
            // This is a substring match on devId, so every player whose id contains the reported
            // id is updated.
            if (player != null && StringUtils.contains(player.getDevId(), devId)) {
                if (is4g) {
                    //4G信号
                    dealWithDev4GSignal(signal, player);
                } else {
                    // A Wi-Fi route info query is sent only when the device reports a positive
                    // WifiRouteSignalLevel ability.
                    if (FunSDK.GetDevAbility(devId, "NetServerFunction/WifiRouteSignalLevel") > 0) {
                        FunSDK.DevCmdGeneral(GetId(), devId, 1020, "WifiRouteInfo", -1, 8000, null, 0, player.getlPlayHandle());
                    }
                }
            }
        }
    }

    @Override
    public boolean onDoubleTap(View v, MotionEvent e, boolean isTwoFinger) {
        dealWithVideoUseFlowTipReTimer();
        // In multi-channel split mode, a double tap is redirected to the first split channel and
        // skips the window-count logic.
        if (mIsMultiChanel && mOPMultiChannelSplit != null) {
            onSplitDoubleTap(false, mOPMultiChannelSplit.getSplitChannel()[0]);
            return false;
        }
        int curWindows = mSurface.getSelectedId();
        //根据当前为几分屏
        if (mWndCount == 4) {
            if (mMonitorPlayers[curWindows].getPlayState() != 0) {
                return false;
            }
            mLastChangeMultCount = mWndCount;
            //切换为单显
            changeSingleWnd();
        } else if (mWndCount == 9) {
            if (mMonitorPlayers[curWindows].getPlayState() != 0) {
                return false;
            }
            mLastChangeMultCount = mWndCount;
            changeSingleWnd();
        } else {
            // 上次为四分屏,切换为四分屏
            if (mLastChangeMultCount == 4) {
                changeFourWnd();
            } else {
                // 上次为九分屏或多分屏,切换为九分屏
                changeNineWnd();
            }
        }
        dealWithVideoScale();
        // The intercom panel is closed and talk on the selected player is destroyed after every
        // layout change.
        if (mMonitorBottomFragment.isIntercomLayoutVisible()) {
            mBcPtz.setBtnValue(0);
            mMonitorBottomFragment.setIntercomVisible(false);
        }
        mMonitorPlayers[mSurface.getSelectedId()].destroyTalk();
        checkSupportChangeSensor();
        return false;
    }

    @Override
    public void onFrameCallBack(com.ui.media.PlayerAttribute playerAttribute, SDK_FishEyeFrame sdk_videoFrameInfo) {
        if (sdk_videoFrameInfo instanceof MultiLensParam) {
            MultiLensParam multiLensParam = (MultiLensParam) sdk_videoFrameInfo;
            byte sensorId = 0;
            if (playerAttribute.nStreamType == 0) {
                sensorId = multiLensParam.st_1_sensorMain;
            } else if (playerAttribute.nStreamType == 1) {
                sensorId = multiLensParam.st_2_sensorExtra;
            }
            float scalePercent = multiLensParam.st_4_times;
            MonitorPlayer curPlayer = null;
            for (MonitorPlayer player : mMonitorPlayers) {
                if (player.getlPlayHandle() == playerAttribute.lPlayHandle) {
                    curPlayer = player;
                    break;
                }
            }
            if (curPlayer == null) {
                return;
            }
            sensorChangePresenter.setCurSensorId(sensorId);
            if (sensorChangePresenter.getScaleList() != null) {
                //设置最大放大倍数，如果sensorId > 0 即设置该传感器支持的最大倍数
                if (sensorId > 0) {
                    // Either branch caps the zoom by sensor: a non-zero sensorId divides one plus
                    // the presenter's minimum scale by the id, and sensor 0 uses one plus its
                    // maximum scale. With min scale 3 and sensorId 2, the cap is (3 + 1) / 2 =
                    // 2.0.
                    curPlayer.setMaxScale((sensorChangePresenter.getMinScale(sensorId) + 1.0F) / sensorId);
                } else {
                    curPlayer.setMaxScale((sensorChangePresenter.getMaxScale(sensorId)) + 1.0F);
                }
            }
            boolean isSupportScale2 = SPUtil.getInstance(this)
                    .getSettingParam("SupportScaleTwoLens" + playerAttribute.devId + playerAttribute.nChnnel, false);
            boolean isSupportScale3 = SPUtil.getInstance(this)
                    .getSettingParam("SupportScaleThreeLens" + playerAttribute.devId + playerAttribute.nChnnel, false);
            // These two reads discard their results and do not affect the flow below.
            SPUtil.getInstance(this)
                    .getSettingParam("MultiLensTwoSensor" + playerAttribute.devId + playerAttribute.nChnnel, false);
            SPUtil.getInstance(this)
                    .getSettingParam("MultiLensThreeSensor" + playerAttribute.devId + playerAttribute.nChnnel, false);
            //当前不是多传感器设备
            if (!isSupportScale2 && !isSupportScale3) {
                return;
            }
            //当前不是多传感器设备，直接使用视频流多镜头的参数来设置方向
            if (!isSupportScale2 && !isSupportScale3) {
                curPlayer.setOffsetX(sensorChangePresenter.getOffsetX(playerAttribute.devId, sensorId));
                curPlayer.setOffsetY(sensorChangePresenter.getOffsetY(playerAttribute.devId, sensorId));
                curPlayer.setScaleLevel(sensorId);
                //如果不是在拖动，则更新画面
                if (!sensorChangePresenter.isScaling()) {
                    curPlayer.setScale(sensorChangePresenter.getCurScale());
                }
            } else {
                // The slider and the presenter's scale are only overwritten on the first frame or
                // when the frame's scale stream matches this player's stream, so frames from the
                // other stream do not move the slider.
                if (mFirstOpen || multiLensParam.st_3_scaleStream == curPlayer.getStreamType()) {
                    sensorChangePresenter.setCurScale(scalePercent);
                    // Progress is the scale percent times the small sub-count of the horizontal
                    // bar, cast to int. Scale 1.5 with small sub-count 5 gives 7. The vertical bar
                    // takes the same value, computed from the horizontal bar's sub-count.
                    sbVideoScale.setProgress((int) (scalePercent * sbVideoScale.getSmallSubCount()));
                    sbVideoScaleVertical.setProgress((int) (scalePercent * sbVideoScale.getSmallSubCount()));
                }
                // On the first open, if the other stream owns the scale, the current slider
                // progress is pushed to the device. It is posted to the main looper because this
                // callback can arrive off the UI thread and the slider is read inside the
                // runnable.
                if (mFirstOpen && multiLensParam.st_3_scaleStream != curPlayer.getStreamType()) { //如果是第一次打开，通知当前缩放的倍数
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            sensorChangePresenter.ctrlVideoScale(playerAttribute.devId
                                    , playerAttribute.nStreamType
                                    , sbVideoScale.getProgress()
                                    , playerAttribute.nChnnel, 1);
                        }
                    });
                }
            }
            // A change-sensor id of -1 means none has been chosen yet. The first frame's sensor
            // becomes the baseline and the sensor UI is refreshed once.
            if (sensorChangePresenter.getChangeSensorId() == -1) {
                sensorChangePresenter.setChangeSensorId(sensorId);
                updateSensorUIByScale(playerAttribute.devId, curPlayer);
            }
            // This is cleared after every multi-lens frame, so the first-open handling above runs
            // at most once per open.
            mFirstOpen = false;
            curPlayer.setStopZoom(false);
        } else {
            // Frames without multi-lens data only refresh the scale UI and PTZ support, and this
            // is posted to the main thread for the same reason as above.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dealWithVideoScale();
                    mMonitorBottomFragment.updatePtzSupport();
                }
            });
        }
    }

    @Override
    public void onGetSensorResult(String devId, int channelId, SensorInfoBean sensorInfoBean) {
        // Only results for the device and channel in the selected window are applied. Replies for
        // other windows are dropped.
        MonitorPlayer curPlayer = mMonitorPlayers[mSurface.getSelectedId()];
        if (curPlayer == null || !devId.equals(curPlayer.getDevId()) || channelId != curPlayer.getChannelId()) {
            return;
        }
        if (sensorInfoBean == null) {
            return;
        }
        if (sensorInfoBean.getMaxTimes() > 0) {
            // A device-reported maximum of N times gives N - 1 sub-steps, so 8 times gives 7.
            // Otherwise 2 sensors give 7 and 3 sensors give 19. Each bar is set only when its
            // value differs.
            if (sbVideoScale.getSubCount() != sensorInfoBean.getMaxTimes() - 1) {
                sbVideoScale.setSubCount(sensorInfoBean.getMaxTimes() - 1);
            }
            if (sbVideoScaleVertical.getSubCount() != sensorInfoBean.getMaxTimes() - 1) {
                sbVideoScaleVertical.setSubCount(sensorInfoBean.getMaxTimes() - 1);
            }
        } else if (sensorChangePresenter.getSensorCount() == 2) {
            if (sbVideoScale.getSubCount() != 7) {
                sbVideoScale.setSubCount(7);
            }
            if (sbVideoScaleVertical.getSubCount() != 7) {
                sbVideoScaleVertical.setSubCount(7);
            }
        } else if (sensorChangePresenter.getSensorCount() == 3) {
            if (sbVideoScale.getSubCount() != 19) {
                sbVideoScale.setSubCount(19);
            }
            if (sbVideoScaleVertical.getSubCount() != 19) {
                sbVideoScaleVertical.setSubCount(19);
            }
        }
        // Coarse bars, with fewer than 7 sub-steps, get 10 small ticks each and finer bars get 5.
        // The presenter follows only the horizontal bar's value.
        if (sbVideoScale.getSubCount() < 7) {
            sbVideoScale.setSmallSubCount(10);
            sensorChangePresenter.setSmallSubCount(10);
        } else {
            sbVideoScale.setSmallSubCount(5);
            sensorChangePresenter.setSmallSubCount(5);
        }

        if (sbVideoScaleVertical.getSubCount() < 7) {
            sbVideoScaleVertical.setSmallSubCount(10);
        } else {
            sbVideoScaleVertical.setSmallSubCount(5);
        }
        boolean isSupportScale2 = SPUtil.getInstance(this)
                .getSettingParam("SupportScaleTwoLens" + devId + curPlayer.getChannelId(), false);
        boolean isSupportScale3 = SPUtil.getInstance(this)
                .getSettingParam("SupportScaleThreeLens" + devId + curPlayer.getChannelId(), false);
        // Devices without two- or three-lens scale support stop here, after the slider ranges are
        // set but before any sensor state changes.
        if (!isSupportScale2 && !isSupportScale3) {
            return;
        }
        //设置当前的传感器
        int curSensorId = 0;
        if (curPlayer.getStreamType() == 0) {
            curSensorId = sensorInfoBean.getSensorMain();
        } else if (curPlayer.getStreamType() == 1) {
            curSensorId = sensorInfoBean.getSensorExtra();
        }
        sensorChangePresenter.setCurSensorId(curSensorId);
        // This mirrors the first-open push in the frame callback. Whichever path runs first clears
        // mFirstOpen so the push happens only once.
        if (mFirstOpen && curPlayer.getStreamType() != sensorInfoBean.getScaleStream()) { //如果是第一次打开，通知当前缩放的倍数
            sensorChangePresenter.ctrlVideoScale(devId, curPlayer.getStreamType()
                    , sensorChangePresenter.getProgress(), curPlayer.getChannelId(), 1);
            mFirstOpen = false;
        }
        updateSensorUIByScale(devId, curPlayer);
    }

    @Override
    public void onInitSensor(String devId, ArrayList<Float> sensorList) {
        updateSensorUIByScale(devId, mMonitorPlayers[mSurface.getSelectedId()]);
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == mShowPanorama) {
            startActivity(new Intent(this, PanoramicPTZActivity.class));
        }
        // This always consumes the long click, including on views other than the panorama button.
        return true;
    }

    @Override
    public void onLongPress(View v, MotionEvent e) {

    }

    private String mSharePath;
    private int mFlag;

    @Override
    public void onMediaSave(int nType, String strPrefrixPath, int errorId) {
        dismissDialog();
        this.mSharePath = strPrefrixPath;
        // The path is stored even when it is empty or the type is negative. The snapshot notice
        // and mFlag = 1 follow only on success.
        if (StringUtils.isNotEmpty(strPrefrixPath) && nType >= 0) {
            showOperateMsg(false, mSharePath, "snapshot_notice");
            mFlag = 1;
        }
    }

}
