package com.sydevia.activity.wbs.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.widget.SplitRelativeLayout;
import com.lib.FunSDK;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.struct.MultiLensParam;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.manager.device.DeviceManager;
import com.manager.device.media.MediaManager;
import com.manager.device.media.attribute.PlayerAttribute;
import com.manager.device.media.monitor.MonitorManager;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.ui.controls.ButtonCheck;
import com.video.opengl.OnPlayViewTouchListener;
import com.xm.csee.R;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.SensorChangePresenter;
import com.sydevia.activity.monitor.view.MonitorBottomFragment;
import com.sydevia.activity.wbs.listener.WbsMonitorContract;
import com.sydevia.activity.wbs.presenter.WbsMonitorPresenter;
import com.sydevia.componentview.FishEyeBulbView;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.CheckNetworkManager;
import com.sydevia.manager.ScreenOrientationManager;
import com.sydevia.manager.VideoRateManager;
import com.sydevia.manager.device.CheckDevLoginManager;
import com.sydevia.manager.device.DevAbilityManager;
import com.sydevia.manager.device.DevBatteryWiFiManager;
import com.sydevia.manager.device.DevChannelManager;
import com.sydevia.media.XMMediaPlayer;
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
import java.util.HashMap;

public class WbsMonitorActivity extends BasePermissionActivity implements ButtonCheck.OnButtonClickListener, MultiWinLayout.OnMultiWndListener
        , OnPlayStateListener, VideoBufferEndListener, PtzControlListener, MonitorPlayInifoListener, CompoundButton.OnCheckedChangeListener,
        StateChangeListener, TimeSettingListener, OnUserFrameListener, OnMediaFileOperationListener
        , OnUpdateSurfaceViewListener, WbsMonitorContract.IMonitorView, View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener,
        DevAbilityManager.OnDevAbilityListener, CheckDevLoginManager.CheckDevLoginListener, VideoRateManager.OnVideoRateListener, SensorChangeContract.ISensorChangeView, XMMediaPlayer.OpenMultiChanelErrorListener, SplitRelativeLayout.OnSplitSimpleGestureListener {

    private WbsMonitorBottomFragment mMonitorBottomFragment;
    private SensorChangePresenter sensorChangePresenter;
    private ExtraSpinner<Integer> spExtraSensorSel;
    private MonitorManager extraMonitorManager;
    private SwitchFishEyeView mSwitchFishEyeView;
    private boolean[] mPageSelect;//分页选择了哪几个
    private boolean mIsFirstSelect;// 是否第一次选择
    private String mFromActivity;
    private MonitorPlayer[] mMonitorPlayers;

    private int mSelectId;//当前选中的窗口id
    private HandleConfigData<Object> mConfigData;
    private DevChannelManager devChannelManager;
    private DevAbilityManager devAbilityManager;
    private DevBatteryWiFiManager devBatteryManager;
    private WbsMonitorPresenter mMonitorPresenter;

    private ButtonCheck mBcChangeStream;
    private ButtonCheck mBcChangeStreamScr;
    private ScreenOrientationManager mScreenOrientationManager;

    private Dev4GSignalManager mDev4GSignalManager;
    private CheckNetworkManager checkNetworkManager;
    private CheckDevLoginManager devLoginManager;
    private int[] mReviewHandle;
    private HashMap<String, Boolean> mHasGetChnAbility;

    private MultiWinLayout mSurface;
    private FrameLayout mWndLayout;

    private int[] mDevChnIds, mDevChnStates, mDevTypes;
    private boolean[] mIsNotFirstChnSleeps;
    private String[] mDevIds;

    private DevBatteryWiFiManager.OnBatteryWiFiLevelListener mOnBatteryWiFiLevelListener;

    @SuppressLint("ClickableViewAccessibility")
    public View.OnTouchListener mIntercomTouchLs;
    private DevChannelManager.OnChannelListener onChannelListener;

    private int getWndMenuItemPos(String devId) {
        // Position 0 is returned when the per-device "video_scale" setting is true, 1 otherwise,
        // including when it was never stored.
        return SPUtil.getInstance(this).getSettingParam("video_scale" + devId, false) ? 0 : 1;
    }

    private void hideP2PWnd() {
        // The extra surface exists only for multi-sensor devices; with no sensors there is nothing
        // to tear down and the stream buttons keep their state.
        if (sensorChangePresenter.getSensorCount() > 0) {
            // Stop the extra stream before hiding its layout so no frames keep decoding into a
            // hidden view.
            extraMonitorManager.destroyPlay();
            SetViewVisibility(R.id.fl_extra_layout, View.GONE);
            spExtraSensorSel.setVisibility(View.GONE);
            mBcChangeStream.setVisibility(View.VISIBLE);
            mBcChangeStreamScr.setVisibility(View.VISIBLE);
        }
    }

    private void initBottomLightViewTitle(int streamType) {
        // The device index comes from the player's channel id, so mDevIds must be indexed by
        // channel and streamType must be a valid index into mMonitorPlayers.
        String devId = mDevIds[mMonitorPlayers[streamType].getChannelId()];
        int chnId = mMonitorPlayers[streamType].getChannelId();
        if (devAbilityManager.isDevAbilitySupport(devId, chnId, "SupportCameraWhiteLight", true)
                || devAbilityManager.isDevAbilitySupport(devId, chnId, "SupportDoubleLightBoxCamera", true)
                || devAbilityManager.isDevAbilitySupport(devId, chnId, "OtherFunction/LP4GSupportDoubleLightSwitch")) {
            // 支持白光灯/LP4G设备白光灯/双灯箱
            if (devAbilityManager.isDevAbilitySupport(devId, chnId, "IntellAlertAlarm", true)) {
                // 联动上报
                mMonitorBottomFragment.setLightTitle(FunSDK.TS("TR_Monitor_Fun_Light") + "/" + FunSDK.TS("TR_Alert"));
            } else {
                // 无上报
                mMonitorBottomFragment.setLightTitle(FunSDK.TS("TR_Monitor_Fun_Light"));
            }
        } else {
            // Without a light capability the title is set only when alert reporting is supported;
            // otherwise the fragment keeps whatever title it already had.
            if (devAbilityManager.isDevAbilitySupport(devId, chnId, "IntellAlertAlarm", true)) {
                mMonitorBottomFragment.setLightTitle(FunSDK.TS("TR_Alert"));
            }
        }
    }

    /**
     * 初始化下半部分 回放 对讲 等view
     */
    private void initBottomView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Custom animations must be set before add/show on the same transaction to take effect.
        fragmentTransaction.setCustomAnimations(R.anim.quick_left_in
                , R.anim.quick_left_out);
        mMonitorBottomFragment = new WbsMonitorBottomFragment(this, devAbilityManager);
        mMonitorBottomFragment.setInitStatusBar(false);// 无需在初始化时隐藏底部Bar
        mMonitorBottomFragment.setIntercomTouchListener(mIntercomTouchLs);
        mMonitorBottomFragment.setCurSelDevIdChnId(mDevIds[0], mDevChnIds[0]);
        // The fragment is looked up by the MonitorBottomFragment class name because it was added
        // under that tag; only add it when no fragment with the tag exists, so a recreated
        // activity does not stack a second copy.
        if (fragmentManager.findFragmentByTag(MonitorBottomFragment.class.getName()) == null) {
            fragmentTransaction.add(R.id.fragment_container, mMonitorBottomFragment,
                    MonitorBottomFragment.class.getName()).commit();
        } else if (mMonitorBottomFragment.isHidden()) {
            fragmentTransaction.show(mMonitorBottomFragment).commit();
        }
    }

    private void initControlLight(MonitorPlayer player) {
        // The bulb view is created once per player and reused on later calls.
        if (player.getExtendFunctionView() == null) {
            player.setExtendFunctionView(new FishEyeBulbView(this, player.getDevId()));
        }

        // Light switch handling follows the currently selected window, not necessarily the player
        // passed in.
        dealWithSupportLightSwitch(mSurface.getSelectedId());
    }

    private void initData() {

        mScreenHeight = XUtils.getScreenHeightNoStateBar(this);
        mScreenWidth = XUtils.getScreenWidth(this);
        mIsFirstSelect = true;//初始化第一次选择为true

        mDevIds = getIntent().getStringArrayExtra("devIds");
        mDevChnIds = getIntent().getIntArrayExtra("devChnIds");
        mDevTypes = getIntent().getIntArrayExtra("devTypes");
        mDevChnStates = getIntent().getIntArrayExtra("devChnStates");
        mSelectId = getIntent().getIntExtra("chnId", 0);
        if (mSelectId < 0) {
            // A negative "chnId" extra means no window was requested; fall back to the window id
            // last stored for the first device, defaulting to 0. This read assumes mDevIds is
            // non-empty.
            mSelectId = SPUtil.getInstance(this).getSettingParam("CUR_SELECTED_WND_ID" + mDevIds[0], 0);
        }
        mIsNotFirstChnSleeps = new boolean[mDevIds.length];

        // Iterates over mDevChnStates but indexes mDevIds and mDevChnIds with the same i, so the
        // three intent arrays must be parallel and at least as long as mDevChnStates.
        for (int i = 0; i < mDevChnStates.length; i++) {
            // Channel state 8 is the only case that leaves the ability unfetched (false); every
            // other state is marked as already obtained so no fetch is made for it.
            if (mDevChnStates[i] != 8) {
                // The key is devId concatenated with the channel number as text, so "ab"+12 and
                // "ab1"+2 share one key.
                mHasGetChnAbility.put(mDevIds[i] + mDevChnIds[i], true);//接口处不做权限获取
            } else {
                mHasGetChnAbility.put(mDevIds[i] + mDevChnIds[i], false);//其他情况接口需要做设备能力获取
            }
        }

        // One page holds four windows, so the page count is the ceiling of devIds / 4: 9 devices
        // give 2 full pages plus 1 partial, so 3 entries; 8 devices give exactly 2.
        int len = mDevIds.length / 4;
        if (mDevIds.length % 4 == 0) {
            mPageSelect = new boolean[len];
        } else {
            mPageSelect = new boolean[len + 1];
        }
        DataCenter.getInstance().setFourScreenData(mDevIds, mDevTypes);

        mFromActivity = getIntent().getStringExtra("fromActivity");
        mReviewHandle = getIntent().getIntArrayExtra("reviewHandles");
        mConfigData = new HandleConfigData<>();
        mMonitorPresenter = new WbsMonitorPresenter(this, this);
        mScreenOrientationManager = ScreenOrientationManager.getInstance();
        mDev4GSignalManager = Dev4GSignalManager.getInstance();
        mDev4GSignalManager.setOnDevSignalListener(this);
        checkNetworkManager = new CheckNetworkManager(this);

        sensorChangePresenter = new SensorChangePresenter(this);
        devAbilityManager = DevAbilityManager.getInstance();
        devAbilityManager.addListener(this);
        devLoginManager = new CheckDevLoginManager(this);

        dealWithBottomMinHeight();
        dealWithDevMap();
    }

    private void initDevBatteryManager() {
        devBatteryManager = new DevBatteryWiFiManager();
        devBatteryManager.setOnBatteryWiFiLevelListener(mOnBatteryWiFiLevelListener);
        // Battery and WiFi levels are received only for the first device in the list.
        devBatteryManager.startReceive(mDevIds[0]);
    }

    private void initDevChnManager() {
        devChannelManager = DevChannelManager.getInstance();
        devChannelManager.addOnChannelListener(onChannelListener);
        // Channel updates are likewise received only from the first device.
        devChannelManager.startReceiveFromDev(this, mDevIds[0]);
    }

    /**
     * 初始化副摄像头播放器
     */
    private void initExtraPlayer() {
        extraMonitorManager = DeviceManager.getInstance().createMonitorPlayer((ViewGroup) findViewById(R.id.fl_extra_surface));
        // Uses the selected window as an index into mDevIds, so the selected id must be within the
        // device array.
        extraMonitorManager.setDevId(mDevIds[mSurface.getSelectedId()]);
        // Stream type 1 is the one the frame callback below filters on; changing one requires
        // changing the other.
        extraMonitorManager.setStreamType(1);
        extraMonitorManager.setOnFrameInfoListener(new MediaManager.OnFrameInfoListener() {
            @Override
            public void onFrameInfo(PlayerAttribute attribute, SDK_FishEyeFrame sdk_fishEyeFrame) {
                if (attribute.getStreamType() == 1) {
                    // The frame info arrives as the base type and is cast to MultiLensParam; a
                    // frame of another type here would throw ClassCastException.
                    byte extraSensorId = ((MultiLensParam) sdk_fishEyeFrame).st_2_sensorExtra;
                    // Frame callbacks may arrive off the main thread, so the spinner update is
                    // posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            spExtraSensorSel.setValue((int) extraSensorId);
                        }
                    });
                }
            }
        });
        extraMonitorManager.setOnPlayViewTouchListener(new OnPlayViewTouchListener() {
            @Override
            public void onBoundary(boolean horizontal, boolean vertical) {

            }

            @Override
            public void onScale(float scaleFactor, float scaleFactorRatio, View wrapper, MotionEvent event) {
                // Any touch down on the extra view reveals the sensor selector; it is hidden again
                // only by hideP2PWnd.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    spExtraSensorSel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTrans(float distanceX, float distanceY) {

            }
        });
    }

    private void initFishLayout() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM);
        // The fish-eye switch binds to the player of the selected window at creation time and does
        // not follow later selection changes.
        mSwitchFishEyeView = new SwitchFishEyeView(getApplication(), mMonitorPlayers[mSurface.getSelectedId()]);
        mSwitchFishEyeView.setLayoutParams(layoutParams);
        mWndLayout.addView(mSwitchFishEyeView);
    }

}
