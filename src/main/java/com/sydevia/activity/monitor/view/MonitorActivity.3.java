package com.sydevia.activity.monitor.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.sdk.bean.IntelliAlertAlarmBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.bean.doorlock.DoorLockAdded;
import com.manager.device.idr.IDRManager;
import com.manager.device.idr.IDRManagerCallBack;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.ButtonCheck;
import com.ui.controls.RippleButton;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.MonitorPresenter;
import com.sydevia.activity.monitor.presenter.SensorChangePresenter;
import com.sydevia.componentview.BaseView;
import com.sydevia.componentview.DoubleLightBoxCameraView;
import com.sydevia.componentview.FishEyeBulbView;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.componentview.WhileLightView;
import com.sydevia.dialog.ManualAlarmDlg;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.manager.ScreenOrientationManager;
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

public class MonitorActivity extends BasePermissionActivity implements ButtonCheck.OnButtonClickListener, MultiWinLayout.OnMultiWndListener, OnPlayStateListener, AdapterView.OnItemSelectedListener, VideoBufferEndListener, PtzControlListener, MonitorPlayInifoListener, CompoundButton.OnCheckedChangeListener, StateChangeListener, TimeSettingListener, OnUserFrameListener, OnMediaFileOperationListener, OnUpdateSurfaceViewListener, MonitorContract.IMonitorView, View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener, SensorChangeContract.ISensorChangeView {

    private CheckBox mCbLightSwitchScr;
    private ButtonCheck mBcLightSrc;
    private ImageView mIvShowPip;
    private RingProgressView mBcMontage;
    private RingProgressView mBcMontageScr;
    RippleButton mBcIntercomScr;
    private ButtonCheck mBcChangeStream;
    private ButtonCheck mBcChangeStreamScr;
    private ImageView mShowPanorama;
    private CheckBox mCbLightSwitch;
    private Map<String, Integer> mDevIdMaps;
    MonitorBottomFragment mMonitorBottomFragment;
    private int[] DEV_SIGNAL_SRC;
    private int[] VIDEO_QUALITY;
    private ButtonCheck mBcManualSrc;
    private CheckBox mCbManualSwitch;
    private SensorChangePresenter sensorChangePresenter;
    private String[] mDevIds;
    private int[] mDevTypes;
    private Map<String, DoorLockAdded> mDoorLockAddedMaps;
    private IDRManager[] mIDRManager;
    MonitorPlayer[] mMonitorPlayers;
    private LinearLayout mPTZZoomLl;
    MultiWinLayout mSurface;
    AutoHideManager mViewHideManager;
    private View mViewSelectArea;
    private XTitleBar mXbMonitor;
    private ManualAlarmDlg manualAlarmDlg;

    private void checkSupportManulAlarm(String curDevId, SystemFunctionBean systemFunctionBean) {
        // 判断当前播放的通道ID,与当前的被配置的通道ID是否相同
        boolean isSameDev = curDevId.equals(mDevIds[mSurface.getSelectedId()]);
        if (!isSameDev) {
            return;
        }
        boolean isSupportConfig = DataCenter.getInstance().hasPermissionModifyConfig(curDevId);
        if (isSupportConfig && systemFunctionBean.AlarmFunction.ManuIntellAlertAlarm) {
            // Fetches Alarm.IntellAlertAlarm only once. The stop button later reads the device
            // name from this bean, so it relies on this result having arrived.
            if (mIntelliAlertAlarmBean == null) {
                FunSDK.DevGetConfigByJson(GetId(),
                        curDevId,
                        "Alarm.IntellAlertAlarm",
                        1024, -1,
                        8000, 0);
            }
            mCbManualSwitch.setVisibility(View.VISIBLE);
            mCbManualSwitch.setChecked(false);

            // The dialog is created once and then reused. It is dismissed right away, so the
            // checkbox is the only visible entry point.
            if (manualAlarmDlg == null) {
                manualAlarmDlg = new ManualAlarmDlg(this);
                manualAlarmDlg.setCancelable(false).setClickStopButton(v -> {
                    manualAlarmDlg.onDismiss();
                    mCbManualSwitch.setChecked(false);
                    // Command 1404 sends StopAllIntellAlertAlarm to the device named by
                    // mIntelliAlertAlarmBean.
                    FunSDK.DevCmdGeneral(GetId(),
                            mIntelliAlertAlarmBean.getName(),
                            1404,
                            "OPAlarm.AlarmOut",
                            1024,
                            10000,
                            "{\"Action\":\"StopAllIntellAlertAlarm\"}".getBytes(),
                            -1, 0);
                    manualAlarmDlg.onDismiss();
                });
                manualAlarmDlg.onDismiss();
            }
        } else {
            mCbManualSwitch.setVisibility(View.GONE);
            mBcManualSrc.setVisibility(View.GONE);
        }
    }

    ScreenOrientationManager mScreenOrientationManager;
    boolean mIsFullScreen;
    private boolean mShowSelectArea;
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    private void checkVoiceReplySupport(SystemFunctionBean systemFunctionBean) {
        if (systemFunctionBean != null) {
            // The quick-reply support flag is stored per device id under the key
            // SUPPORT_VOICE_REPLY + devId.
            SPUtil.getInstance(this).setSettingParam("SUPPORT_VOICE_REPLY" + mDevIds[mSurface.getSelectedId()], systemFunctionBean.OtherFunction.SupportQuickReply);
        }
    }

    private int mWndCount = 1;

    private void checkSupportZoom(SystemFunctionBean systemFunctionBean) {
        if (systemFunctionBean != null && systemFunctionBean.OtherFunction.SupportBallTelescopic) {
            mPTZZoomLl.setVisibility(View.VISIBLE);
        } else {
            mPTZZoomLl.setVisibility(View.INVISIBLE);
        }
    }

    private MonitorPresenter mMonitorPresenter;

    private IDRManagerCallBack mRestartCallBack;
    private IntelliAlertAlarmBean mIntelliAlertAlarmBean;

    private void dealWithActivityRestart() {
        try {
            // A single window restores the selected player through IDRManager.onRestart. Multiple
            // windows restart every player with playAll.
            if (mWndCount == 1) {
                String[] maps = new String[mIDRManager.length];
                for (int i = 0; i < mIDRManager.length; i++) {
                    mIDRManager[i].removeSleepDelay();
                    // mDevIds is read in step with mIDRManager, so it must be at least as long.
                    maps[i] = mDevIds[i];
                }

                IdrDefine.addToPlayDevices(maps);
                // When onRestart returns true, the screen is forced to portrait and a wait
                // indicator is shown.
                if (mIDRManager[mSurface.getSelectedId()].onRestart(mRestartCallBack)) {
                    mScreenOrientationManager.portraitScreen(MonitorActivity.this, true);
                    mIDRManager[0].showWait(this);
                }
                if (IdrDefine.getTalkMode(this,
                        mMonitorPlayers[mSurface.getSelectedId()].getDevId())) {
                    mBcIntercomScr.setTabText(R.string.device_start_duplex_intercom);
                } else {
                    mBcIntercomScr.setTabText(R.string.device_monitor_intercom);
                }
            } else {
                String[] maps = new String[mIDRManager.length];
                for (int i = 0; i < mIDRManager.length; i++) {
                    mIDRManager[i].removeSleepDelay();
                    maps[i] = mDevIds[i];
                }

                IdrDefine.addToPlayDevices(maps);
                playAll();
            }
            mMonitorPlayers[mSurface.getSelectedId()].reSetTokenGetTimes();
            // 每次回到前台, 把数据清空, 重新请求
            mDoorLockAddedMaps.clear();

            // 判断当前是否有720度的摄像设备，是否需要执行
            if (mShowPanorama.getVisibility() == View.VISIBLE) {
                mMonitorPresenter.getPanoramicPTZ(mDevIds[mSurface.getSelectedId()]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void dealWithBottomMinHeight() {
        // A fish-eye VR stream in the first window forces a square window before the bottom-height
        // check runs, so that check may still enlarge the scale.
        if (mDevIds != null &&
                mDevIds.length > 0
                && isFishVRVideo(mDevIds[0], 0)) {
            // mWndScale must be non-zero by this point, because the surface height below divides
            // by it.
            mWndScale = 1.0f;
        }

        int screenNoNavigationBarHeight = XUtils.getScreenHeightNoNavigationBar(this);
        if (screenNoNavigationBarHeight > 0) {
            float titleHeight = this.getResources().getDimension(R.dimen.title_height);
            // Bottom area height is whatever remains after the title bar and a full-width video of
            // aspect mWndScale. Example: screen 2000, title 150, width 1080, scale 1.5 gives 2000
            // - 150 - 720 = 1130.
            int nowBottomHeight = (int) (screenNoNavigationBarHeight - titleHeight - mScreenWidth / mWndScale);
            // When the bottom would get less than 40% of the screen, mWndScale is raised so the
            // video shrinks. Example: screen 2000, title 150, width 1080 gives 1080 / (1200 - 150)
            // ≈ 1.03, so the video is about 1050 high.
            if (nowBottomHeight < screenNoNavigationBarHeight * 0.4f) {
                // 当前底部区域高度小于屏幕高度0.4,则将底部功能区域高度固定，上部分显示区域缩小
                // 当前实际的底部高度 = 屏幕高度0.6 - titleHeight
                float maxBottomHeight = screenNoNavigationBarHeight * 0.6f;
                mWndScale = 1.0f * mScreenWidth / (maxBottomHeight - titleHeight);
            }

        }

        mSurfaceWidth = mScreenWidth;
        mSurfaceHeight = (int) (mScreenWidth / mWndScale);
    }

    private void dealWithCurSelectedDev(int selectPosition) {
        String devId = mMonitorPlayers[selectPosition].getDevId();

        mMonitorBottomFragment.setCurSelDevId(devId);

        dealWithStreamTypes(devId, 0);

        // Stream type 1 maps button value 0, and every other type maps value 1. Both the normal
        // and full-screen buttons are kept in sync.
        if (mMonitorPlayers[selectPosition].getStreamType() == 1) {
            mBcChangeStream.setBtnValue(0);
            mBcChangeStreamScr.setBtnValue(0);
        } else {
            mBcChangeStream.setBtnValue(1);
            mBcChangeStreamScr.setBtnValue(1);
        }


        // Function support is queried only while the player state is 0.
        if (mMonitorPlayers[selectPosition].getPlayState() == 0) {
            checkSupportFunction(devId);
        }

        dealWithWndMenuItem(selectPosition);
        dealWithTitleBar(selectPosition);
        dealWithSupportLightSwitch(selectPosition);

        mMonitorBottomFragment.updatePtzSupport();
    }

    private void dealWithDev4GSignal(int id, MonitorPlayer monitorPlayer) {
        // Out-of-range signal levels are dropped instead of indexing DEV_SIGNAL_SRC.
        if (id < 0 || id >= DEV_SIGNAL_SRC.length) {
            return;
        }
        if (monitorPlayer != null) {
            monitorPlayer.setWifiSignal(DEV_SIGNAL_SRC[id]);
            mViewHideManager.addView(monitorPlayer.getWifiSignalView(), R.anim.top_in, R.anim.top_out);
            mViewHideManager.setAutoHide(true);
            // The signal view stays up for 5 show units of AutoHideManager and then hides itself.
            mViewHideManager.setShowTimes(5);
            mViewHideManager.show();
        }
    }

    private void dealWithDevMap() {
        // Rebuilt on each call. With duplicate device ids, the later index wins.
        mDevIdMaps = new HashMap<>();
        if (mDevIds != null) {
            for (int i = 0; i < mDevIds.length; i++) {
                mDevIdMaps.put(mDevIds[i], i);
            }
        }
    }

    private void dealWithLastViewType() {
        int viewType = SPUtil.getInstance(this).getSettingParam("last_multi_lens_view_type" + mDevIds[mSurface.getSelectedId()], 0);
        // The two-window view is restored only on stream type 0 and never for two-in-one devices.
        if (viewType == 2 && mMonitorPlayers[mSurface.getSelectedId()].getStreamType() == 0 && !isTowInOneDev()) {
            showTwoWnd();
        }
        // 二合一设备不显示画中画窗口
        if (isTowInOneDev() && isPipWndShow()) {
            hideP2PWnd();
            mIvShowPip.setVisibility(View.GONE);
            SetViewVisibility(R.id.fl_extra_layout, View.GONE);
            SetViewVisibility(R.id.view_cover, View.GONE);
        }
    }

    private void dealWithNewPsd(JSONObject jsonObject) {
        try {
            JSONObject systemJson = jsonObject;
            JSONObject jsonExUserMap = systemJson.getJSONObject("System.ExUserMap");
            JSONArray jsonArrayUserList = jsonExUserMap.getJSONArray("User");
            // If the local user already exists, only its password is replaced with the Base64 form
            // and the whole config is written back.
            for (int i = 0; i < jsonArrayUserList.size(); i++) {
                JSONObject jsonUser = (JSONObject) jsonArrayUserList.get(i);
                if (StringUtils.contrast(jsonUser.getString("Name"),
                        FunSDK.DevGetLocalUserName(GetCurDevId()))) {
                    jsonUser.put("Password", XUtils.encodePwdByBase64(FunSDK.DevGetLocalPwd(GetCurDevId())));
                    FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "System.ExUserMap",
                            jsonObject.toString(), -1, 10000, 0);
                    return;
                }
            }
            // Otherwise a new user entry is appended and UserNum is incremented, so the count
            // matches the list.
            JSONObject object = new JSONObject();
            object.put("Name", FunSDK.DevGetLocalUserName(GetCurDevId()));
            object.put("Password", XUtils.encodePwdByBase64(FunSDK.DevGetLocalPwd(GetCurDevId())));
            jsonArrayUserList.add(object);
            int userNum = jsonExUserMap.getIntValue("UserNum");
            jsonExUserMap.put("UserNum", userNum + 1);
            FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "System.ExUserMap",
                    jsonObject.toString(), -1, 10000, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void dealWithNoVideo(String currentSelectDevId) {
        if (currentSelectDevId == null) {
            return;
        }
        new DialogUtil(MonitorActivity.this, getString(R.string.common_dialog_title),
                String.format(getString(R.string.settings_none_preview_tips),
                        mXbMonitor.getTitleText()), true, false).setDialogCallback(new BaseCustomDialog.DialogCallback() {
            @Override
            public void onDismiss() {
                // In multi-window mode, dismissing the dialog leaves the activity open.
                if (mWndCount > 1) {
                    return;
                }
                boolean hasModifyConfig = DataCenter.getInstance().hasPermissionModifyConfig(currentSelectDevId);
                // Users who may modify config are sent to the no-preview page, and the current
                // device is set first so that page opens on it. Other users just close the screen.
                if (hasModifyConfig) {
                    Intent intent = new Intent(MonitorActivity.this, NotPreviewActivity.class);
                    intent.putExtra("devIds", mDevIds);
                    intent.putExtra("devTypes", mDevTypes);
                    intent.putExtra("devId", currentSelectDevId);
                    DataCenter.getInstance().setCurDevId(currentSelectDevId);
                    LocalDataManager.getInstance().setCurrentDevId(currentSelectDevId);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        }).show();
    }

    private void dealWithOldSelectedDev(int oldSelectPosition) {
        mMonitorPlayers[oldSelectPosition].destroyTalk();

        // Recording UI is reset when stopRecord returns null or the player is no longer recording.
        if (mMonitorPlayers[oldSelectPosition].stopRecord() == null || !mMonitorPlayers[oldSelectPosition].isRecord()) {
            mBcMontage.onStop();
            mBcMontageScr.onStop();
            // 重置状态
            mMonitorPlayers[oldSelectPosition].setRecording(false);
        }
    }
    private void dealWithP2PWndSize() {
        View viewById = findViewById(R.id.fl_extra_layout);
        ViewGroup flLayout = (ViewGroup) viewById;
        ViewGroup.LayoutParams flLayoutLayoutParams = flLayout.getLayoutParams();
        View funcView = findViewById(R.id.ll_function_parent);
        LinearLayout llFunc = (LinearLayout) funcView;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llFunc.getLayoutParams();

        if (mIsFullScreen) {
            // The picture-in-picture box is 40% wide and 22.5% high of the screen's shorter side
            // (height in full screen, width otherwise), which keeps a 16:9 ratio.
            flLayoutLayoutParams.width = (int) (mScreenHeight * 0.4);
            flLayoutLayoutParams.height = (int) (mScreenHeight * 0.225);
            layoutParams.setMarginEnd(XUtils.dp2px(this, 50.f));
        } else {
            flLayoutLayoutParams.width = (int) (mScreenWidth * 0.4);
            flLayoutLayoutParams.height = (int) (mScreenWidth * 0.225);
            layoutParams.setMarginEnd(0);
        }

        if (mShowSelectArea) {
            // The select area is sized from fl_extra_layout's params, so it is resized after those
            // params change.
            dealWithSelectAreaSize(sensorChangePresenter.getCurScale());
        }
    }
    private void dealWithSelectAreaSize(float scale) {
        // The selection box is 1/(scale+1) of the preview size, minus a 2dp border on each side.
        // Example: scale 1 gives half of the inner width and height.
        float rateW = 1 / (scale + 1);
        ViewGroup flLayout = findViewById(R.id.fl_extra_layout);
        ViewGroup.LayoutParams flLayoutLayoutParams = flLayout.getLayoutParams();
        ViewGroup.LayoutParams layoutParams = mViewSelectArea.getLayoutParams();
        int px2 = XUtils.dp2px(this, 2.0f);
        layoutParams.width = (int) ((flLayoutLayoutParams.width - px2 * 2) * rateW);
        layoutParams.height = (int) ((flLayoutLayoutParams.height - px2 * 2) * rateW);
        mViewSelectArea.requestLayout();
    }

    private void dealWithStreamTypes(String devId, int streamType) {
        if (devId == null || devId.length() == 0) {
            return;
        }
        int abilityFlag = FunSDK.GetDSSAbility(devId, 0);
        int supportDefaultIndex = 0;
        int supportMainIndex = 0;
        int count = 8;
        // Scans the ability bits from bit 7 down: the highest set bit becomes the selected
        // (default) stream icon index and the next set bit below it the normal (main) icon index.
        // Example: abilityFlag 0b00010100 gives supportDefaultIndex 4 and supportMainIndex 2.
        for (int i = count - 1; i >= 0; i--) {
            // A set bit 0 can never be told apart from "not found", since both leave the index at
            // 0; with only one bit set, both buttons fall back to VIDEO_QUALITY[0] for the normal
            // icon.
            if (supportDefaultIndex == 0 && ((1 << i) & abilityFlag) != 0) {
                supportDefaultIndex = i;
            } else if (0 == supportMainIndex && ((1 << i) & abilityFlag) != 0) {
                supportMainIndex = i;
                break;
            }
        }

        // Indexes 0 to 7 must all be valid in VIDEO_QUALITY, because any set bit in the low byte
        // can be picked.
        mBcChangeStreamScr.setNormalBg(VIDEO_QUALITY[supportMainIndex]);
        mBcChangeStreamScr.setSelectedBg(VIDEO_QUALITY[supportDefaultIndex]);
        mBcChangeStream.setNormalBg(VIDEO_QUALITY[supportMainIndex]);
        mBcChangeStream.setSelectedBg(VIDEO_QUALITY[supportDefaultIndex]);
        mBcChangeStream.invalidate();
    }

    private void dealWithSupportLightSwitch(int selectPosition) {
        // Guards the player index against the device list length.
        if (selectPosition >= mDevIds.length)
            return;
        try {
            DataCenter.getInstance().hasPermissionIntercom(mMonitorPlayers[selectPosition].getDevId());
            // 判断是否支持扩展视图
            BaseView extendFunctionView = mMonitorPlayers[selectPosition].getExtendFunctionView();
            if (extendFunctionView != null) {
                // 有扩展视图
                showLightSwitch();
                // 重置"灯光" -> "X1开X2关"
                initBottomLightViewTitle(selectPosition);
                if (extendFunctionView instanceof WhileLightView
                        || extendFunctionView instanceof DoubleLightBoxCameraView) {
                    // Light views of the WhileLightView and DoubleLightBoxCameraView types keep
                    // intercom available, while FishEyeBulbView disables it.
                    mMonitorBottomFragment.setIntercomEnable(true);
                } else if (extendFunctionView instanceof FishEyeBulbView) {
                    mMonitorBottomFragment.setIntercomEnable(false);
                }
            } else {
                // With no extension view, every light control is hidden and intercom is
                // re-enabled.
                mMonitorBottomFragment.setLightSetEnable(false);
                mMonitorBottomFragment.setIntercomEnable(true);
                mCbLightSwitch.setVisibility(View.GONE);
                mCbLightSwitchScr.setVisibility(View.GONE);
                mBcLightSrc.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放窗口的宽高比
     */
    private float mWndScale;

}
