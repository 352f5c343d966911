package com.sydevia.activity.monitor.view;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.CheckBox;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.seekbar.XMScaleSeekBar;
import com.jf.arms.widget.seekbar.XMScaleVerticalSeekBar;
import com.lib.FunSDK;
import com.lib.sdk.bean.IntelliAlertAlarmBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.doorlock.DoorLockAdded;
import com.manager.device.idr.IDRManager;
import com.manager.device.idr.IDRManagerCallBack;
import com.manager.device.media.monitor.MonitorManager;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.ButtonCheck;
import com.ui.controls.ButtonCheck.OnButtonClickListener;
import com.ui.controls.PanoramaView;
import com.xm.csee.R;
import com.xm.csee.R.anim;
import com.xm.csee.R.id;
import com.xm.csee.R.style;
import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.SensorChangePresenter;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.devset.doorlock.menu.DoorLockFragment;
import com.sydevia.dialog.ManualAlarmDlg;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.manager.ScreenOrientationManager;
import com.sydevia.manager.TipManager;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.widget.SwitchFishEyeView;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;
import java.util.Map;

public class MonitorActivity extends BasePermissionActivity implements OnButtonClickListener,
        MultiWinLayout.OnMultiWndListener, OnPlayStateListener, OnItemSelectedListener,
        VideoBufferEndListener, PtzControlListener, MonitorPlayInifoListener, OnCheckedChangeListener,
        StateChangeListener, TimeSettingListener, OnUserFrameListener, OnMediaFileOperationListener,
        OnUpdateSurfaceViewListener, MonitorContract.IMonitorView, OnLongClickListener,
        Dev4GSignalManager.OnDevSignalListener, SensorChangeContract.ISensorChangeView {

    static final String TAG = MonitorActivity.class.getSimpleName();
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    // 设备ID对应的播放器下标
    private Map<String, Integer> mDevIdMaps;
    private ManualAlarmDlg manualAlarmDlg;
    private String[] mDevIds;
    // 当前窗口数量
    private int mWndCount = 1;
    MonitorPlayer[] mMonitorPlayers;
    private int mMultiLensViewType; // 多目当前显示模式
    private Map<String, Boolean> mRecordStreamType;
    MonitorBottomFragment mMonitorBottomFragment;
    // pip模式播放器
    private MonitorPlayer mPipPlayer;
    MultiWinLayout mSurface;
    private RelativeLayout.LayoutParams mWndLP;  // 不同模式切换surface窗体布局参数
    private FrameLayout mWndLayout;
    private float mWndScale;
    private int mSurfaceWidth;      // 当前窗口宽度
    private RotationObserver mObserver;
    private ImageView mShowPanorama;    //显示720全景图标
    private PanoramaView mPanoramaView; //720全景图
    // 监测方向
    ScreenOrientationManager mScreenOrientationManager;
    // 控制条自动隐藏管理器
    AutoHideManager mViewHideManager;
    private WindowManager.LayoutParams mWinLayoutParams;
    private ImageView mIvShowPip;   // PIP模式时显示
    private LinearLayout mLlSelectPipMode;
    private RelativeLayout mRlSurface2;
    boolean mIsFullScreen = false; // 是否是全屏
    private TextView mShowRate;    //显示码流
    private boolean mFirstOpen;
    private boolean mIsShowRate = false; //是不是显示码流
    private SwitchFishEyeView mSwitchFishEyeView;
    private IDRManagerCallBack mCreateCallBack;  // 设备对象创建回调
    private Handler mWbsHandler;
    private ButtonCheck mBcChangeStream, mBcManualSrc, mBcChangeStreamScr;
    private CheckBox mCbManualSwitch;
    private IntelliAlertAlarmBean mIntelliAlertAlarmBean;
    private NetworkChangeBroadcastReceiver mNetworkChangeBroadcastReceiver;
    private IDRManager[] mIDRManager;
    //记录是否有回放在播放
    private int[] mReviewHandle;
    private MonitorManager extraMonitorManager;
    private XMScaleSeekBar sbVideoScale;                    // 视频缩放系数调节SeekBar
    private XMScaleVerticalSeekBar sbVideoScaleVertical;

    private SensorChangePresenter sensorChangePresenter;
    private Map<String, DoorLockAdded> mDoorLockAddedMaps;  // 设备下 门锁配置
    private DoorLockFragment mDoorLockFragment;     // 门锁Fragment

    /**
     * 多目设备显示两个窗口
     */
    private void showTwoWnd() {

        // The dual-window layout is only built when the presenter reports at least one sensor. The
        // bottom-fragment work and the later lines still run when the count is zero, and the final
        // block then dereferences mPipPlayer.
        if (sensorChangePresenter.getSensorCount() > 0) {
            // The scale is sent before switchSensor so the device keeps the current zoom progress
            // when it moves to the two-window sensor layout.
            sensorChangePresenter.ctrlVideoScale(mDevIds[mSurface.getSelectedId()], 0,
                    sbVideoScale.getProgress(), -1, 2);
            sensorChangePresenter.switchSensor(mDevIds[mSurface.getSelectedId()], 0, 1, -1);

            mScreenOrientationManager.portraitScreen(this, false);
            mIvShowPip.setVisibility(View.VISIBLE);
            mIvShowPip.setImageResource(R.drawable.icon_normal_mode);
            mLlSelectPipMode.setVisibility(View.GONE);
            mSurface.setSupportPTZ(false);
            mSurface.setSupportDoubleClick(false);
            mRlSurface2.setVisibility(View.VISIBLE);
            initPipPlayer();
            // Wifi信号改由PIP播放器显示
            MonitorPlayer playerOne = mMonitorPlayers[mSurface.getSelectedId()];
            if (playerOne != null && playerOne.getWifiSignalResId() != 0) {
                mPipPlayer.setWifiSignal(playerOne.getWifiSignalResId());
                playerOne.setShowWifiSignal(false);
                mViewHideManager.removeView(playerOne.getWifiSignalView());
            }
            mPipPlayer.start();
            mMonitorPlayers[mSurface.getSelectedId()].changeSurfaceViewRatio(1.7777778f, 1, XUtils.getScreenWidth(MonitorActivity.this), XUtils.getScreenHeight(MonitorActivity.this));

            // Two 16:9 windows stacked vertically: each is mSurfaceWidth / 1.7777778 high,
            // truncated to int before doubling, so a 1080 px width gives 607 * 2 = 1214 px.
            int height = (int) (mSurfaceWidth / 1.7777778f) * 2;
            mWndLP.height = height;
            SetViewVisibility(id.ll_split_fun, View.GONE);
            mShowRate.setVisibility(View.GONE);//码流
            mBcChangeStream.setVisibility(View.GONE);//切换码流
            mBcChangeStreamScr.setVisibility(View.GONE);//切换码流
        }
        if (mMonitorBottomFragment != null) {
            mMonitorBottomFragment.resGridLayout();

            // Space left under the two stacked 16:9 windows, in dp: screen height without
            // navigation bar, minus the title bar, minus twice the window height (mScreenWidth /
            // mWndScale). Below 140 dp the PTZ panel is hidden so it is not squeezed.
            int bottomheight = XUtils.px2dp(this, (int) (XUtils.getScreenHeightNoNavigationBar(this) - this.getResources().getDimension(R.dimen.title_height) - mScreenWidth / mWndScale * 2));
            Log.d(TAG, "showTwoWnd: bottomheight" + bottomheight + "dp");
            if (bottomheight < 140) {

                hidePTZ();
            }
        }

        // The value 2 marks dual-window mode. stopPlayers saves it per device under
        // "last_multi_lens_view_type" when sensors exist.
        mMultiLensViewType = 2;
        mViewHideManager.removeView(findViewById(id.ll_split_fun));

        // The PIP Wifi icon joins the auto-hide group only if it was set above. It is shown at
        // once and hides after the configured show count.
        if (mPipPlayer.getWifiSignalResId() != 0) {
            mViewHideManager.addView(mPipPlayer.getWifiSignalView(), anim.top_in, anim.top_out);
            mViewHideManager.setAutoHide(true);
            mViewHideManager.setShowTimes(5);
            mViewHideManager.show();
        }
    }

    /**
     * Toggles between one window and four windows. The selected device is found first, then
     * players are torn down and rebuilt in the new layout so that device stays selected.
     */
    private void splitWnd() {
        // A single device ID cannot fill several windows, so the split is refused with a toast.
        if (mDevIds.length == 1) {
            ToastUtils.showShort(this.getApplication(), FunSDK.TS("Direct_Link_Not_Support"));
            return;
        }
        int defSelId = 0;
        // This loop must run before destroyPlayers, because it reads the device of the currently
        // selected player. defSelId stays 0 if no ID matches.
        for (int i = 0; i < mDevIds.length; i++) {
            if (mDevIds[i].equals(mMonitorPlayers[mSurface.getSelectedId()].getDevId())) {
                defSelId = i;
                break;
            }
        }

        mWndLayout.removeView(mSwitchFishEyeView);
        // IDR managers are released before the players are destroyed. The one at the selected
        // index is only cleared, while the others are fully destroyed.
        splitWndIDRHandle();
        destroyPlayers();
        if (mWndCount == 1) {// 分四窗口
            // 分窗成功之后的吐司
            boolean needToast = SPUtil.getInstance(MonitorActivity.this).getSettingParam("trans_tip", true);
            if (needToast) {
                Toast toast = Toast.makeText(MonitorActivity.this, R.string.player_video_window_tip, Toast.LENGTH_LONG);
                toast.setMargin(0, 0.15f);
                toast.show();
                SPUtil.getInstance(MonitorActivity.this).setSettingParam("trans_tip", false);
            }
            mWndCount = 4;
            mViewHideManager.show();
            mMonitorBottomFragment.turnToFirstPager();
            if (mIsShowRate) {
                mShowRate.setVisibility(View.GONE);
            }
            if (mShowPanorama.getVisibility() == View.VISIBLE) {
                mShowPanorama.setVisibility(View.GONE);
            }
            if (mPanoramaView.getVisibility() == View.VISIBLE) {
                mPanoramaView.setVisibility(View.GONE);
            }
            // Entering four-window mode closes the extra P2P window and resets the multi-lens view
            // type to 0.
            if (findViewById(id.fl_extra_layout).getVisibility() == View.VISIBLE) {
                hideP2PWnd();
                mMultiLensViewType = 0;
            }
        } else {// 单窗口
            if (mIsShowRate) {
                mShowRate.setVisibility(View.VISIBLE);
            }
            mWndCount = 1;
            mViewHideManager.show();
            // The 720 icon and the 720 view are shown together only when the current device has
            // panoramic PTZ stored and the user may modify its config.
            if (SPUtil.getInstance(this).getSettingParam("is_support_panoramicPTZ" + GetCurDevId(), false)
                    && DataCenter.getInstance().hasPermissionModifyConfig(GetCurDevId())
            ) {/** 用于显示720图标 */
                mShowPanorama.setVisibility(View.VISIBLE);
            } else {
                mShowPanorama.setVisibility(View.GONE);
            }

            if (SPUtil.getInstance(this).getSettingParam("is_support_panoramicPTZ" + GetCurDevId(), false)
                    && DataCenter.getInstance().hasPermissionModifyConfig(GetCurDevId())) {/** 用于显示720全景图 */
                mPanoramaView.setVisibility(View.VISIBLE);
            } else {
                mPanoramaView.setVisibility(View.GONE);
            }
        }
        mSurface.setViewCount(mWndCount);
        initPlayer(defSelId);
        // VR double-click is turned off in four-window mode, where double-click is left to the
        // multi-window layout.
        for (MonitorPlayer player : mMonitorPlayers) {
            if (mWndCount == 4) {
                player.setVRDoubleClickEnable(false);
            } else {
                player.setVRDoubleClickEnable(true);
            }
        }
        initFishLayout();
        // -1 matches no index, so no player is skipped.
        startPlayers(-1);

        // The window menu is rebuilt only in portrait. Full-screen mode reapplies its own layout
        // instead.
        if (!mIsFullScreen) {
            dealWithWndMenuItem(mSurface.getSelectedId());
        }
        if (mIsFullScreen) {
            setFullScreen();
        }

        mMonitorBottomFragment.setCurSelDevId(mMonitorPlayers[mSurface.getSelectedId()].getDevId());
        dealWithVideoScale();
        dealWithTitleBar(mSurface.getSelectedId());
        dealWithSupportLightSwitch(mSurface.getSelectedId());
    }

    // ****************分窗之后销毁原视频资源  *********************************/
    private void splitWndIDRHandle() {
        if (mIDRManager == null) {
            return;
        }
        // Every slot is nulled after handling, so the array can be rebuilt for the new window
        // layout.
        for (int i = 0; i < mIDRManager.length; i++) {
            if (mIDRManager[i] != null) {
                if (i != mSurface.getSelectedId()) {
                    mIDRManager[i].onDestroy(false);
                } else {
                    mIDRManager[i].clear();
                }
                mIDRManager[i] = null;
            }
        }
    }

    //报警
    private void startManualAlarm() {
        // Turns the alarm on, then schedules it to turn off after Duration seconds, 10 by default.
        // For example Duration 30 gives 30000 ms. The button state goes to 1 now and back to 0
        // when the delayed runnable switches the alarm off.
        startManualAlarm(true);
        int duration = 10;
        if (mIntelliAlertAlarmBean != null) {
            duration = mIntelliAlertAlarmBean.Duration;
        }
        duration *= 1000;
        manualAlarmDlg.onShow();
        mWbsHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                startManualAlarm(false);
                manualAlarmDlg.onDismiss();
                mCbManualSwitch.setChecked(false);
                mBcManualSrc.setBtnValue(0);
            }
        }, duration);
        mBcManualSrc.setBtnValue(1);
    }

    /**
     * Sends OPRemoteCtrl with message "0x00000001" to start or "0x00000000" to stop the manual
     * intelligent alarm on the current device. JSON errors are only printed.
     */
    private void startManualAlarm(boolean isStart) {
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            json.put("SessionId", "0x000001");
            org.json.JSONObject json2 = new org.json.JSONObject();
            json2.put("Type", "ManuIntelAlarm");
            if (isStart) {
                json2.put("msg", "0x00000001");
            } else {
                json2.put("msg", "0x00000000");
            }
            json2.put("P1", "0x0");
            json2.put("P2", "0x0");
            json.put("OPRemoteCtrl", json2);
            json.put("Name", "OPRemoteCtrl");
            FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 4000, "OPRemoteCtrl",
                    -1, 4096, json.toString().getBytes(), 8000, 0);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the stream: 0 is the main stream and 1 is the sub stream. The main stream is used only
     * in single-window mode and only when the device default or the recorded per-device choice
     * asks for it. The toggle buttons are updated only for the selected device.
     */
    private void startPlayer(MonitorPlayer player) {
        if (player == null) {
            return;
        }
        String devId = player.getDevId();
        int devType = player.getDevType();
        boolean isCurrDev = StringUtils.contrast(mDevIds[mSurface.getSelectedId()], devId);
        // 筛选主子码流
        if (mRecordStreamType == null) {
            if (getDefStreamType(devId, devType, player.getChannelId()) == 0
                    && mSurface.isSingleWnd()) {
                if (isCurrDev) {
                    mBcChangeStream.setBtnValue(1);
                    mBcChangeStreamScr.setBtnValue(1);
                }
                // 使用主码流
                player.start(0);
            } else {
                if (isCurrDev) {
                    mBcChangeStream.setBtnValue(0);
                    mBcChangeStreamScr.setBtnValue(0);
                }
                player.start(1);
            }
        } else {
            Boolean isCheck = mRecordStreamType.get(devId);
            // A device with no recorded choice falls back to the sub stream.
            if (isCheck == null) {
                isCheck = false;
            }
            if (isCheck && mSurface.isSingleWnd()) {
                if (isCurrDev) {
                    mBcChangeStream.setBtnValue(1);
                    mBcChangeStreamScr.setBtnValue(1);
                }
                player.start(0);
            } else {
                if (isCurrDev) {
                    mBcChangeStream.setBtnValue(0);
                    mBcChangeStreamScr.setBtnValue(0);
                }
                player.start(1);
            }
        }
    }

    /**
     * xw is the index of a player to skip. In single-window mode with multi-window support, only
     * the selected player starts.
     */
    private void startPlayers(int xw) {
        if (mSurface.isSingleWnd() && mSurface.isSupportMoreWnd()) {
            startPlayer(mMonitorPlayers[mSurface.getSelectedId()]);// 开始播放
        } else {
            for (int i = 0; i < mMonitorPlayers.length; i++) {
                if (xw != i) {
                    startPlayer(mMonitorPlayers[i]);
                }
            }
        }
    }

    private void stopPlayers() {
        // At most four players are handled, bounded by the array length.
        for (int i = 0; i < 4; i++) {
            if (i < mMonitorPlayers.length) {
                // 停止前, 记录需要保存的内容
                saveRotateZoom(mMonitorPlayers[i]);

                if (sensorChangePresenter.getSensorCount() > 0) {
                    SPUtil.getInstance(MonitorActivity.this).setSettingParam(
                            "last_multi_lens_view_type" + mMonitorPlayers[i].getDevId(),
                            mMultiLensViewType
                    );
                }
                mMonitorPlayers[i].closeVoiceBySound();
                mMonitorPlayers[i].stop();
                mMonitorPlayers[i].removeSurfaceView();

                mFirstOpen = true;
                TipManager.getInstance().stopPlayVideoUseFlowTip(mMonitorPlayers[i].getDevId(), this);
            }
        }
        extraMonitorManager.destroyPlay();

        if (mPipPlayer != null) {
            mPipPlayer.destroy();
        }
    }

    /**
     * 添加门锁Fragment
     *
     * @param devId   设备ID
     * @param channel 通道
     * @param isAdd   是否添加到界面
     */
    private void toggleDoorLockBottomView(String devId, int channel, boolean isAdd) {
        FragmentManager manager = getSupportFragmentManager();
        if (mDoorLockFragment == null) mDoorLockFragment = DoorLockFragment.newInstance(false);
        if (isAdd) {
            manager.beginTransaction().setCustomAnimations(anim.quick_left_in, anim.quick_left_out)
                    .replace(R.id.fragment_container, mDoorLockFragment, DoorLockFragment.class.getName())
                    .commitAllowingStateLoss();
            // A lock entry for devId with at least one DoorLockID is needed here. A missing entry
            // throws.
            DoorLockAdded doorLockAdded = mDoorLockAddedMaps.get(devId);
            mDoorLockFragment.update(devId, doorLockAdded.DoorLockID.get(0), channel);
        } else if (!isAdd) {
            Fragment doorLockFragment = manager.findFragmentByTag(DoorLockFragment.class.getName());
            // Removal is skipped when no fragment with the tag is attached, which avoids
            // committing an empty removal.
            if (doorLockFragment != null) {
                manager.beginTransaction().setCustomAnimations(anim.quick_left_in, anim.quick_left_out)
                        .remove(mDoorLockFragment)
                        .commit();
            }
        }
    }

    private void updateSensorUIByScale(String devId) {
        sbVideoScale.setProgress(sensorChangePresenter.getProgress());
        sbVideoScaleVertical.setProgress(sensorChangePresenter.getProgress());
        // 实时设置最大最小值
        Integer currPlayerIndex = mDevIdMaps.get(devId);
        if (currPlayerIndex == null) {
            return;
        }

        // Index 0 is excluded, so only players after the first get scale limits. Devices that
        // support two-lens or three-lens scaling keep their own limits.
        if (currPlayerIndex > 0 && currPlayerIndex < mMonitorPlayers.length) {
            boolean supportTwoLens = SPUtil.getInstance(MonitorActivity.this).getSettingParam("SupportScaleTwoLens" + devId, false);
            boolean supportThreeLens = SPUtil.getInstance(MonitorActivity.this).getSettingParam("SupportScaleThreeLens" + devId, false);
            if (supportTwoLens || supportThreeLens) {
                return;
            }
            if (sensorChangePresenter.getScaleList() != null) {
                int maxX = sensorChangePresenter.getCurSensorId();
                // With a positive sensor ID the maximum scale is (min scale + 1) / id. For
                // example, min 3 with id 2 gives 2.0. Otherwise it is max scale + 1.
                if (maxX > 0) {
                    mMonitorPlayers[currPlayerIndex].setMaxScale((sensorChangePresenter.getMinScale(maxX) + 1) / (float) maxX);
                } else {
                    mMonitorPlayers[currPlayerIndex].setMaxScale(sensorChangePresenter.getMaxScale(maxX) + 1);
                }
            }
            mMonitorPlayers[currPlayerIndex].setScale(sensorChangePresenter.getCurScale());
        }
    }

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(style.SampleTheme);
        setContentView(R.layout.activity_monitor);
        // These flags keep the screen on and let live video show over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        initData();
        initView();
        initListener();
        // The first player is created before the receiver and observer are set up. The fish-eye
        // layout depends on those players.
        initPlayer(0);
        initFishLayout();

        /**注册一个监听连接状态的广播*/
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkChangeBroadcastReceiver = new NetworkChangeBroadcastReceiver();
        registerReceiver(mNetworkChangeBroadcastReceiver, filter);
        mObserver = new RotationObserver(mHandler);

        mWinLayoutParams = getWindow().getAttributes();
        // A nonzero first playback handle means playback was running, so all players restart
        // directly. Otherwise the first IDR manager goes through its create callback.
        if (mReviewHandle != null && mReviewHandle[0] != 0) {
            playAll();
        } else {
            if (mIDRManager != null && mIDRManager.length > 0 && mIDRManager[0] != null) {
                mIDRManager[0].onCreate(mCreateCallBack);
            }
        }
        // The playback handles are used only once, at creation.
        mReviewHandle = null;
    }
}
