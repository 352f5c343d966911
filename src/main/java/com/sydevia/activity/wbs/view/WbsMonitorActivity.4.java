package com.sydevia.activity.wbs.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.SplitRelativeLayout.OnSplitSimpleGestureListener;
import com.jf.arms.widget.seekbar.XMScaleSeekBar;
import com.jf.arms.widget.seekbar.XMScaleVerticalSeekBar;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.bean.WiFiInfoBean;
import com.lib.sdk.bean.doorlock.DoorLockAdded;
import com.lib.sdk.bean.multi.OPMultiChannelSplit;
import com.manager.db.DevDataCenter;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.ButtonCheck;
import com.ui.controls.RippleButton;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.xm.device.idr.entity.ElectCapacityBean;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.SensorChangePresenter;
import com.sydevia.activity.monitor.view.NotPreviewActivity;
import com.sydevia.activity.wbs.listener.WbsMonitorContract;
import com.sydevia.activity.wbs.presenter.WbsMonitorPresenter;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.ScreenOrientationManager;
import com.sydevia.manager.VideoRateManager;
import com.sydevia.manager.device.CheckDevLoginManager;
import com.sydevia.manager.device.DevAbilityManager;
import com.sydevia.manager.device.DevBatteryWiFiManager;
import com.sydevia.manager.device.DevSystemInfoManager;
import com.sydevia.media.XMMediaPlayer;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.widget.RingProgressView;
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
 * WBS监控界面
 */
public class WbsMonitorActivity extends BasePermissionActivity implements ButtonCheck.OnButtonClickListener, MultiWinLayout.OnMultiWndListener,
        OnPlayStateListener, VideoBufferEndListener, PtzControlListener, MonitorPlayInifoListener, CompoundButton.OnCheckedChangeListener, StateChangeListener, TimeSettingListener,
        OnUserFrameListener, OnMediaFileOperationListener, OnUpdateSurfaceViewListener, WbsMonitorContract.IMonitorView, OnLongClickListener, Dev4GSignalManager.OnDevSignalListener,
        DevAbilityManager.OnDevAbilityListener, CheckDevLoginManager.CheckDevLoginListener, VideoRateManager.OnVideoRateListener, SensorChangeContract.ISensorChangeView,
        XMMediaPlayer.OpenMultiChanelErrorListener, OnSplitSimpleGestureListener {
    private XTitleBar mXbMonitor;
    private RippleButton mBcIntercomScr;
    private ImageView mShowPanorama;
    private RingProgressView mBcMontage;
    private ButtonCheck mBcChangeStream;
    private ButtonCheck mBcChangeStreamScr;
    private RingProgressView mBcMontageScr;
    private MultiWinLayout mSurface;
    private MonitorPlayer[] mMonitorPlayers;
    private int[] mDevChnIds;
    private int[] mDevChnStates;
    private DevAbilityManager devAbilityManager;
    private Map<String, Integer> mDevIdMaps;
    private String[] mDevIds;
    private int[] mDevTypes;
    private Map<String, DoorLockAdded> mDoorLockAddedMaps;
    private WbsMonitorBottomFragment mMonitorBottomFragment;
    private int mWndCount = 4;
    /**
     * surface宽
     */
    private int mSurfaceWidth;
    /**
     * surface高
     */
    private int mSurfaceHeight;
    /**
     * 窗口比例
     */
    private float mWndScale;
    /**
     * 当前窗口是否处于全屏状态
     */
    private boolean mIsFullScreen;
    /**
     * 屏幕方向管理器
     */
    private ScreenOrientationManager mScreenOrientationManager;
    /**
     * 每个通道的HandleId
     */
    private int[] mReviewHandle;
    private OPMultiChannelSplit mOPMultiChannelSplit;
    /**
     * 是否是多通道设备
     */
    private boolean mIsMultiChanel;
    /**
     * 多目设备支持的通道数
     */
    private int mMultiChannelNo;
    private int[] DEV_4G_SIGNAL_SRC;

    private int[] DEV_WIFI_SIGNAL_SRC;

    private DevBatteryWiFiManager devBatteryManager;

    private XMScaleSeekBar sbVideoScale;
    private XMScaleVerticalSeekBar sbVideoScaleVertical;
    //镜头切换选择
    private ExtraSpinner<Integer> spExtraSensorSel;
    private WbsMonitorPresenter mMonitorPresenter;
    private SensorChangePresenter sensorChangePresenter;

    private void checkSupportChangeSensor() {
        // Lens switching and zoom only apply in single-window mode, so all related controls are
        // hidden otherwise.
        if (!isSingleWnd()) {
            sbVideoScale.setVisibility(View.GONE);
            sbVideoScaleVertical.setVisibility(View.GONE);
            SetViewVisibility(R.id.iv_show_pip, View.GONE);
            return;
        }

        String devId = mMonitorPlayers[mSurface.getSelectedId()].getDevId();
        int channelId = mMonitorPlayers[mSurface.getSelectedId()].getChannelId();

        boolean isSupportScaleTwoLens = false;
        boolean isSupportScaleThreeLens = false;
        // Capability flags are cached per device and channel. The key is the flag name followed by
        // devId and channelId with no separator, and each defaults to false when absent.
        boolean isSupportTwoSensor = SPUtil.getInstance(this).getSettingParam("MultiLensTwoSensor" + devId + channelId, false);
        boolean isSupportThreeSensor = SPUtil.getInstance(this).getSettingParam("MultiLensThreeSensor" + devId + channelId, false);

        isSupportScaleTwoLens = SPUtil.getInstance(this).getSettingParam("SupportScaleTwoLens" + devId + channelId, false);
        isSupportScaleThreeLens = SPUtil.getInstance(this).getSettingParam("SupportScaleThreeLens" + devId + channelId, false);
        if (!isSupportScaleTwoLens && !isSupportScaleThreeLens) {
            sbVideoScale.setVisibility(View.GONE);
            sbVideoScaleVertical.setVisibility(View.GONE);
            SetViewVisibility(R.id.iv_show_pip, View.GONE);
            return;
        }

        // Either flag for two lenses means two sensors. Otherwise the three-lens flag must be set,
        // because the early return above rules out having neither.
        if (isSupportTwoSensor || isSupportScaleTwoLens) {
            sensorChangePresenter.setSensorCount(2);
        } else {
            sensorChangePresenter.setSensorCount(3);
        }
        String[] name = new String[]{FunSDK.TS("TR_Near_Focus"), FunSDK.TS("TR_Far_Focus"), FunSDK.TS("TR_Close_PIP")};
        // Each entry value matches the name at the same index. -1 stands for the close
        // picture-in-picture item.
        Integer[] value = new Integer[]{0, 1, -1};
        // The sub counts are 7 for two sensors and 19 for three. They are only set while the
        // horizontal bar is not yet visible.
        if (sbVideoScale.getVisibility() != View.VISIBLE && sbVideoScaleVertical.getSubCount() != 0) {
            sbVideoScale.setSubCount(7);
            sbVideoScaleVertical.setSubCount(7);
        }
        sensorChangePresenter.setSensorItemCount(18);
        if (sensorChangePresenter.getSensorCount() == 3) {
            name = new String[]{FunSDK.TS("TR_Near_Focus"), FunSDK.TS("TR_Middle_Focus"), FunSDK.TS("TR_Far_Focus"), FunSDK.TS("TR_Close_PIP")};
            value = new Integer[]{0, 1, 2, -1};
            if (sbVideoScale.getVisibility() != View.VISIBLE && sbVideoScaleVertical.getVisibility() != View.VISIBLE) {
                sbVideoScale.setSubCount(19);
                sbVideoScaleVertical.setSubCount(19);
            }
        }
        spExtraSensorSel.setIsDarkMode(true);
        spExtraSensorSel.initData(name, value, R.layout.adapter_extra_sensor_item);
        // In full screen the vertical seek bar is used, otherwise the horizontal one.
        if (mIsFullScreen) {
            sbVideoScaleVertical.setVisibility(View.VISIBLE);
        } else {
            sbVideoScale.setVisibility(View.VISIBLE);
        }
        int streamType = mMonitorPlayers[mSurface.getSelectedId()].getStreamType();
        // Picture-in-picture is hidden unless stream type 0 is playing and the extra layout is not
        // showing.
        if (streamType != 0 || findViewById(R.id.fl_extra_layout).getVisibility() == View.VISIBLE) {
            SetViewVisibility(R.id.iv_show_pip, View.GONE);
        }
        sensorChangePresenter.initSensor(devId, streamType, channelId);
    }

    private void checkSupportChnAbility(String devId) {
        for (int i = 0; i < mDevChnIds.length; i++) {
            // Channels outside the range from the first player's channel to the last player's
            // channel are skipped. This relies on mMonitorPlayers being ordered by channel id.
            if (i < mMonitorPlayers[0].getChannelId() || i > mMonitorPlayers[mMonitorPlayers.length - 1].getChannelId()) {
                continue;
            }
            devAbilityManager.updateDevAbilitySupport(devId, i, "ChannelSystemFunction", true);
            devAbilityManager.updateDevAbilitySupport(devId, i, "SystemFunction", true);
            DevSystemInfoManager.getInstance().getSystemInfo(devId, i, new DevSystemInfoManager.OnSystemInfoListener() {
                @Override
                public void onSystemInfoResult(int chnId, SystemInfoBean bean) {
                    // The result arrives asynchronously, so only the window that is still selected
                    // refreshes the PTZ controls. Results for other channels are ignored here.
                    if (chnId == mSurface.getSelectedId() && bean != null) {
                        mMonitorBottomFragment.updatePtzSupport();
                    }
                }
            });
        }
    }

    private void checkSupportFunction(String devId) {
        // An empty device id skips every capability check.
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        // Any failure in the checks is printed and swallowed, so a partial update leaves the
        // remaining controls as they were.
        try {
            checkSupportChnAbility(devId);
            checkAndShowCloudStateTips();
            checkSupportChangeSensor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkVoiceReplySupport(SystemFunctionBean bean) {
        // The quick reply support flag is stored under the selected device serial. A null bean
        // leaves the stored value unchanged.
        if (bean != null) {
            SPUtil.getInstance(this).setSettingParam("SUPPORT_VOICE_REPLY" + mDevIds[mSurface.getSelectedId()], bean.OtherFunction.SupportQuickReply);
        }
    }

    /**
     * 创建一路视频播放对象
     *
     * @param serialKey   设备序列号
     * @param channelId   通道号
     * @param streamType  码流
     * @param reviewHandle 回放句柄
     * @return MonitorPlayer
     */
    private MonitorPlayer createOnePlayer(String serialKey, int channelId, int streamType, int reviewHandle) {
        MonitorPlayer player;
        // The constructor is chosen by whether mReviewHandle exists, not by the reviewHandle
        // argument. Without the array, that argument is ignored.
        if (mReviewHandle != null) {
            player = new MonitorPlayer(this, 1, serialKey, channelId, streamType, reviewHandle);
        } else {
            player = new MonitorPlayer(this, 1, serialKey, channelId, streamType);
        }
        player.setIsMultiChanel(mIsMultiChanel, mMultiChannelNo);
        // The split channel is only applied when the device is multi-channel and a split config
        // has been received. Otherwise the player keeps its defaults.
        if (mIsMultiChanel && mOPMultiChannelSplit != null) {
            player.setMultiChannel(mOPMultiChannelSplit.getSplitChannel());
        }
        player.setOpenMultiChanelErrorLs(this);
        player.setOnPlayStateListener(this);
        player.setVideoBufferEndListener(this);
        player.setDirectionListener(this);
        player.setVideoPlayInfoListener(this);
        player.setFrameCallBack(this);
        player.setMediaSaveListener(this);
        player.setUpdateSurfaceViewListener(this);
        return player;
    }

    private void dealWithActivityRestart() {
        try {
            // Only single-window mode forces portrait and picks the intercom label. Two-way talk
            // text needs both the talk mode and a low-power device type.
            if (mWndCount == 1) {
                mScreenOrientationManager.portraitScreen(this, true);
                if (IdrDefine.getTalkMode(this, mMonitorPlayers[mSurface.getSelectedId()].getDevId()) && DevDataCenter.getInstance().isLowPowerDevByDevType(mDevTypes[mSurface.getSelectedId()])) {
                    mBcIntercomScr.setTabText(FunSDK.TS("Double_direction_TalkBack"));
                } else {
                    mBcIntercomScr.setTabText(R.string.device_monitor_intercom);
                }
            }
            playAll();
            // 重置token获取次数
            mMonitorPlayers[mSurface.getSelectedId()].reSetTokenGetTimes();
            // Cached door lock entries are dropped on restart so they are fetched again.
            mDoorLockAddedMaps.clear();
            // The panoramic PTZ position is only requested while the panorama view is shown.
            if (mShowPanorama.getVisibility() == View.VISIBLE) {
                mMonitorPresenter.getPanoramicPTZ(mDevIds[mSurface.getSelectedId()]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取电池和wifi网络信号
     * 设置电池和wifi状态
     *
     * @param selectedId 选中的mMonitorPlayers id
     */
    private void dealWithBatteryWiFiState(int selectedId) {
        // selectedId must index mDevIds. Out-of-range ids and a missing manager return without
        // changing any indicator.
        if (selectedId >= mDevIds.length || devBatteryManager == null) {
            return;
        }
        try {
            WiFiInfoBean info = devBatteryManager.getWiFiInfo(selectedId);
            if (info != null) {
                dealWithDevWiFiSignal(info.getLevel(), mMonitorPlayers[selectedId]);
            }
            ElectCapacityBean electricInfo = devBatteryManager.getBatteryInfo(selectedId);
            if (electricInfo != null) {
                // Battery state is only updated for electable values below 3. The value 1 is
                // passed as true and the others as false.
                if (electricInfo.getElectable() < 3) {
                    mMonitorPlayers[selectedId].changeBatteryState(electricInfo.getElectable() == 1, electricInfo.getLevel(), electricInfo.getPercent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dealWithBottomMinHeight() {
        int height = XUtils.getScreenHeightNoNavigationBar(this);
        if (height > 0) {
            float titleBarHeight = this.getResources().getDimension(R.dimen.title_height);
            // Keep at least 40% of the usable screen height for the area below the surface. For
            // example, with height 2000, a title bar of 100 and a width of 1080, a scale of 0.8
            // gives a 1350 surface and leaves 550, which is under 800. The scale then becomes 1080
            // / (1200 - 100) ≈ 0.98, so the surface gets about 60% minus the title bar.
            int surfaceHeight = (int) (height - titleBarHeight - mScreenWidth / mWndScale);
            if (surfaceHeight < height * 0.4f) {
                mWndScale = mScreenWidth * 1.0f / (height * 0.6f - titleBarHeight);
            }
        }
        // The surface always spans the full screen width, and its height follows from the possibly
        // adjusted scale.
        mSurfaceWidth = mScreenWidth;
        mSurfaceHeight = (int) (mScreenWidth / mWndScale);
    }

    private void dealWithChnCanNotPlayTip(int channelId) {
        // Each channel state code gets its own message. Codes 4, 0 and any unlisted code fall back
        // to the generic cannot-play text.
        switch (channelId) {
            case 1:
                ToastUtils.showLong(this, FunSDK.TS("TR_Channel_Not_Config"));
                break;
            case 2:
                ToastUtils.showLong(this, FunSDK.TS("TR_Channel_Not_Login"));
                break;
            case 3:
                ToastUtils.showLong(this, FunSDK.TS("TR_Channel_Not_Connect"));
                break;
            case 5:
                ToastUtils.showLong(this, FunSDK.TS("TR_Channel_Login_Failed"));
                break;
            case 6:
                ToastUtils.showLong(this, FunSDK.TS("TR_Channel_Offline"));
                break;
            case 7:
                ToastUtils.showLong(this, FunSDK.TS("TR_Channel_IP_Limit"));
                break;
            default:
                ToastUtils.showLong(this, FunSDK.TS("cannot_play"));
                break;
        }
    }

    /**
     * 处理当前选中的设备ID
     *
     * @param selectedId 选中的mMonitorPlayers id
     */
    private void dealWithCurSelectedDev(int selectedId) {
        String mCurSelDevId = mMonitorPlayers[selectedId].getDevId();
        mMonitorBottomFragment.setCurSelDevIdChnId(mCurSelDevId, mMonitorPlayers[selectedId].getChannelId());
        // The stream button shows 1 only when stream type 0 plays on a channel whose state is 4.
        // Every other combination shows 0.
        if (mMonitorPlayers[selectedId].getStreamType() == 0 && mDevChnStates[selectedId] == 4) {
            mBcChangeStream.setBtnValue(1);
            mBcChangeStreamScr.setBtnValue(1);
        } else {
            mBcChangeStream.setBtnValue(0);
            mBcChangeStreamScr.setBtnValue(0);
        }
        // Ability and sensor checks only run when the player reports play state 0.
        if (mMonitorPlayers[selectedId].getPlayState() == 0) {
            checkSupportFunction(mCurSelDevId);
        }
        dealWithWndMenuItem(mWndCount);
        dealWithTitleBar(selectedId);
        dealWithSupportLightSwitch(selectedId);
    }

    private void dealWithDev4GSignal(int signalLevel, MonitorPlayer player) {
        // Levels outside the icon table are ignored, so a negative or overly large level never
        // indexes the array.
        if (signalLevel >= 0 && signalLevel < DEV_4G_SIGNAL_SRC.length) {
            if (player != null) {
                player.setWifiSignal(DEV_4G_SIGNAL_SRC[signalLevel]);
            }
        }
    }

    /**
     * 建立设备序列号与其位置的映射
     */
    private void dealWithDevMap() {
        // The map is rebuilt from scratch. If a serial repeats, its last index wins, and a null
        // mDevIds leaves the map empty.
        mDevIdMaps = new HashMap<>();
        if (mDevIds != null) {
            for (int i = 0; i < mDevIds.length; i++) {
                mDevIdMaps.put(mDevIds[i], i);
            }
        }
    }

    private void dealWithDevWiFiSignal(int signalLevel, MonitorPlayer player) {
        if (signalLevel >= 0 && signalLevel < DEV_WIFI_SIGNAL_SRC.length) {
            if (player != null) {
                player.setWifiSignal(DEV_WIFI_SIGNAL_SRC[signalLevel]);
            }
        }
    }

    private void dealWithNewPsd(JSONObject jsonExMap) {
        try {
            JSONObject exMap = jsonExMap.getJSONObject("System.ExUserMap");
            JSONArray userArr = exMap.getJSONArray("User");
            for (int j = 0; j < userArr.size(); j++) {
                JSONObject user = (JSONObject) userArr.get(j);
                // 找到本地登录用户，更新其密码
                if (com.lib.sdk.bean.StringUtils.contrast(user.getString("Name"), FunSDK.DevGetLocalUserName(GetCurDevId()))) {
                    user.put("Password", XUtils.encodePwdByBase64(FunSDK.DevGetLocalPwd(GetCurDevId())));
                    // The config is sent with a 10000 ms timeout. The method returns so that only
                    // one write happens.
                    FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "System.ExUserMap", jsonExMap.toString(), -1, 10000, 0);
                    return;
                }
            }
            // 没有本地登录用户，新增一个
            JSONObject user = new JSONObject();
            user.put("Name", FunSDK.DevGetLocalUserName(GetCurDevId()));
            user.put("Password", XUtils.encodePwdByBase64(FunSDK.DevGetLocalPwd(GetCurDevId())));
            userArr.add(user);
            // UserNum is raised together with the array so the count matches the number of
            // entries.
            exMap.put("UserNum", exMap.getIntValue("UserNum") + 1);
            FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "System.ExUserMap", jsonExMap.toString(), -1, 10000, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dealWithNoVideo(final String serialKey) {
        if (serialKey == null) {
            return;
        }
        new DialogUtil(this, getString(R.string.common_dialog_title), String.format(getString(R.string.settings_none_preview_tips), mXbMonitor.getTitleText()), true, false).setDialogCallback(new BaseCustomDialog.DialogCallback() {
            @Override
            public void onDismiss() {
                // Only single-window mode leaves this screen when the dialog closes. With several
                // windows it stays open.
                if (mWndCount > 1) {
                    return;
                }
                // Users who may modify the device config go to the no-preview screen with the
                // current device and channel stored. Everyone else just closes this screen.
                if (DataCenter.getInstance().hasPermissionModifyConfig(serialKey)) {
                    Intent intent = new Intent(WbsMonitorActivity.this, NotPreviewActivity.class);
                    intent.putExtra("devIds", mDevIds);
                    intent.putExtra("devTypes", mDevTypes);
                    intent.putExtra("devId", serialKey);
                    DataCenter.getInstance().setCurDevId(serialKey);
                    // The channel id of the selected player is used as an index into mDevChnIds.
                    DataCenter.getInstance().setCurChnId(mDevChnIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
                    LocalDataManager.getInstance().setCurrentDevId(serialKey);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        }).show();
    }

    private void dealWithOldSelectedDev(int selectedId) {
        // The intercom on the previously selected window is torn down before the selection moves.
        mMonitorPlayers[selectedId].destroyTalk();
        // The record buttons and flag are reset when stopping returns null or the player no longer
        // reports recording.
        if (mMonitorPlayers[selectedId].stopRecord() == null || !mMonitorPlayers[selectedId].isRecord()) {
            mBcMontage.onStop();
            mBcMontageScr.onStop();
            mMonitorPlayers[selectedId].setRecording(false);
        }
    }

}
