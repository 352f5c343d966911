package com.sydevia.activity.monitor.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.basic.G;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.widget.seekbar.XMScaleSeekBar;
import com.lib.FunSDK;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.struct.MultiLensParam;
import com.lib.sdk.struct.SDK_CONFIG_NET_COMMON_V2;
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
import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.MonitorPresenter;
import com.sydevia.activity.monitor.presenter.SensorChangePresenter;
import com.sydevia.componentview.FishEyeBulbView;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.manager.CheckNetworkManager;
import com.sydevia.manager.ScreenOrientationManager;
import com.sydevia.manager.TipManager;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.utils.MacroUtils;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.widget.RingProgressView;
import com.sydevia.widget.SwitchFishEyeView;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;
import java.util.Map;

/**
 * 播放
 */
public class MonitorActivity extends BasePermissionActivity implements ButtonCheck.OnButtonClickListener,
        MultiWinLayout.OnMultiWndListener, OnPlayStateListener, AdapterView.OnItemSelectedListener,
        VideoBufferEndListener,
        PtzControlListener, MonitorPlayInifoListener, CompoundButton.OnCheckedChangeListener, StateChangeListener,
        TimeSettingListener, OnUserFrameListener, OnMediaFileOperationListener, OnUpdateSurfaceViewListener,
        MonitorContract.IMonitorView,
        View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener, SensorChangeContract.ISensorChangeView {
    static final String TAG = MonitorActivity.class.getSimpleName();
    ButtonCheck mBcAudio;
    ButtonCheck mBcAudioScr;
    private ButtonCheck mBcChangeStream; // 视频质量
    private ButtonCheck mBcChangeStreamScr;
    private ButtonCheck mBcMonitorViewAuto;
    private ButtonCheck mBcMonitorViewAutoSrc;
    private RingProgressView mBcMontage; // 录像
    private RingProgressView mBcMontageScr;
    private ButtonCheck mBcPipSrc;
    private ButtonCheck mBcPtz; // 云台按钮
    private Spinner mBcSplit; // 分屏按钮
    private HandleConfigData<Object> mConfigData; // 存储设备的配置
    private Dev4GSignalManager mDev4GSignalManager;
    private Map<String, Integer> mDevIdMaps;
    private String[] mDevIds; // 设备SN序列号数组
    private int[] mDevTypes; // 设备类型
    private String mFromActivity; // 上一个界面时预览还是设备
    public View.OnTouchListener mIntercomTouchLs;
    private boolean mIsFirstSelect; // 是否时第一次 选中窗口
    private ImageView mIvShowPip;
    ScreenOrientationManager mScreenOrientationManager;
    // 录像回放
    private int[] mReviewHandle;
    private RelativeLayout mRlSurface2;

    private LinearLayout mLlSelectPipMode;
    MonitorBottomFragment mMonitorBottomFragment;
    MonitorPlayer[] mMonitorPlayers;
    private MonitorPresenter mMonitorPresenter;
    MultiWinLayout mSurface;
    AutoHideManager mViewHideManager;
    private FrameLayout mWndLayout;
    private int mMultiLensViewType;
    private MonitorPlayer mPipPlayer;

    private int mSurfaceWidth;
    private boolean mShowSelectArea = false;
    private TextView mShowRate;
    private float mWndScale;
    private SwitchFishEyeView mSwitchFishEyeView;
    private XMScaleSeekBar sbVideoScale; // 菜单 缩放seekbar
    private RelativeLayout.LayoutParams mWndLP;
    private CheckNetworkManager checkNetworkManager;

    private SensorChangePresenter sensorChangePresenter;
    private ExtraSpinner<Integer> spExtraSensorSel;       // 副屏区域
    private MonitorManager extraMonitorManager;         //副屏manager

    /**
     * Registers the video-data-usage tip for one device. The callbacks find the player through
     * mDevIdMaps and ignore ids that are not in the map or whose position is outside
     * mMonitorPlayers.
     */
    private void dealWithVideoUseFlowTip(String strDevId) {
        if (strDevId == null) {
            return;
        }

        TipManager.getInstance().startPlayVideoUseFlowTip(strDevId, this, new TipManager.OnPlayVideoUseFlowResultListener() {
            @Override
            public void onStopPlay(String devId) {
                // Choosing to stop closes the whole screen, not just the window of this device.
                finish();
            }

            @Override
            public void onContinuePlay(String devId) {
                if (mDevIdMaps == null || mDevIdMaps.get(devId) == null) {
                    return;
                }

                int position = mDevIdMaps.get(devId);

                if (position >= 0 && position < mMonitorPlayers.length) {
                    startPlayer(mMonitorPlayers[position]);
                }
            }

            @Override
            public void onShowTips(String devId) {
                if (mDevIdMaps == null || mDevIdMaps.get(devId) == null) {
                    return;
                }

                int position = mDevIdMaps.get(devId);

                if (position >= 0 && position < mMonitorPlayers.length) {
                    // The player is paused while the tip is shown, and onContinuePlay restarts it
                    // through startPlayer.
                    mMonitorPlayers[position].videoPause();
                }
            }

            @Override
            public boolean isPlaying(String devId) {
                if (mDevIdMaps == null || mDevIdMaps.get(devId) == null) {
                    return false;
                }
                int position = mDevIdMaps.get(devId);
                if (position >= 0 && position < mMonitorPlayers.length) {
                    // A play state of 0 counts as playing. The same test picks which players get
                    // their tip timer restarted.
                    return mMonitorPlayers[position].getPlayState() == 0;
                }
                return false;
            }
        });
    }

    /**
     * Restarts the usage-tip timer for every player in state 0. Stopping first keeps each device
     * from having two tips registered.
     */
    private void dealWithVideoUseFlowTipReTimer() {
        if (mMonitorPlayers != null) {
            for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                if (monitorPlayer.getPlayState() == 0) {
                    TipManager.getInstance().stopPlayVideoUseFlowTip(monitorPlayer.getDevId(), this);
                    dealWithVideoUseFlowTip(monitorPlayer.getDevId());
                }
            }
        }
    }

    /**
     * The position argument is not used. The menu follows the stored "full_screen_display_mode"
     * (default 1): a stored 0 selects item 0 and every other value selects item 1, on both the
     * split spinner and the two auto-view buttons.
     */
    private void dealWithWndMenuItem(int position) {
        int fullScreenDisplayMode = SPUtil.getInstance(this).getSettingParam
                ("full_screen_display_mode",
                1);
        mBcSplit.setSelection(fullScreenDisplayMode == 0 ? 0 : 1, true);
        mBcMonitorViewAuto.setBtnValue(fullScreenDisplayMode == 0 ? 0 : 1);
        mBcMonitorViewAutoSrc.setBtnValue(fullScreenDisplayMode == 0 ? 0 : 1);
    }

    /**
     * Tears down every player, the extra-screen manager and the PiP player. The record rings and
     * audio buttons are reset first, so the UI does not keep showing recording or sound for
     * players that are gone.
     */
    private void destroyPlayers() {
        mBcMontage.onStop();
        mBcMontageScr.onStop();
        mBcAudio.setBtnValue(0);
        mBcAudioScr.setBtnValue(0);
        for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
            // Recording is switched off before destroy, so each player ends its recording state
            // while it still exists.
            monitorPlayer.setRecording(false);
            monitorPlayer.destroy();
        }

        //暂停并销毁副屏
        extraMonitorManager.destroyPlay();
        if (mPipPlayer != null) {
            mPipPlayer.destroy();
        }
    }

    /**
     * Stops and detaches the PiP surface before destroying it. Unlike destroyPlayers, this also
     * removes its view.
     */
    private void destroyPipPlayer() {
        if (mPipPlayer != null) {
            mPipPlayer.stop();
            mPipPlayer.removeSurfaceView();
            mPipPlayer.destroy();
        }
    }

    /**
     * Picks the stream type to open for one window: 0 is the main stream, 1 the sub stream. A
     * device found by a LAN search always gets 0, before any stored setting is read.
     */
    private int getDefStreamType(String devSn, int dwUser, int index) {
        // 局域网内搜索到的设备用主码流
        if (FunSDK.DevIsSearched(devSn, G.ObjToBytes(new SDK_CONFIG_NET_COMMON_V2())) == 1) {
            return 0;
        }
        boolean isFish = SPUtil.getInstance(this).getSettingParam("is_fish" + devSn + index,
                false);
        boolean isSingleMode = SPUtil.getInstance(this).getSettingParam("is_single_pip"
                + devSn + index, false);
        boolean isTowInOneMode =
                SPUtil.getInstance(this).getSettingParam("SupportScaleTwoLens" + devSn, false);
        // Ordinary devices get the sub stream: not fish-eye, not single-PiP, not two-in-one, and a
        // dwUser other than 9, 10 or 17. The special cases fall through to the LAN stream setting.
        if (!isFish && !isSingleMode && !isTowInOneMode && dwUser != 10
                && dwUser != 9
                && dwUser != 17) {
            return 1;
        }

        // 局域网码流
        if (StringUtils.contrast(MacroUtils.getValue(this, "STREAM_TYPE_IN_LAN"), "Main")) {
            return 0;
        }
        return 1;
    }

    /**
     * Returns null when the index is past the array or the array has not been created. Callers
     * must check for null.
     */
    private MonitorPlayer getMonitorManager(int index) {
        if (mMonitorPlayers != null
                && mMonitorPlayers.length > index) {
            return mMonitorPlayers[index];
        }
        return null;
    }

    private void getSysExUserMap(String devId) {
        // The last argument, devId.hashCode(), is passed as the request tag, so a reply can be
        // matched back to its device.
        FunSDK.DevGetConfigByJson(GetId(), devId, "System.ExUserMap", 1024, -1,
                5000, devId.hashCode());
    }

    /**
     * Returns 0 when the device has "video_scale" stored as true, and 1 otherwise, including when
     * nothing is stored.
     */
    private int getWndMenuItemPos(String devId) {
        int isSupportLocalVideoScale = SPUtil.getInstance(this).getSettingParam("video_scale"
                + devId, false) ? 0 : 1;

        return isSupportLocalVideoScale;
    }

    private void hideP2PWnd() {
        // Only applies to multi-sensor devices that are not two-in-one. The ctrlVideoScale call on
        // the selected device goes out before the extra screen is destroyed.
        if (sensorChangePresenter.getSensorCount() > 0 && !isTowInOneDev()) {
            sensorChangePresenter.ctrlVideoScale(mDevIds[mSurface.getSelectedId()],
                    0, sbVideoScale.getProgress(),
                    -1, 1);
            extraMonitorManager.destroyPlay();
            SetViewVisibility(R.id.fl_extra_layout, View.GONE);
            SetViewVisibility(R.id.view_cover, View.GONE);
            spExtraSensorSel.setVisibility(View.GONE);
            mBcChangeStream.setVisibility(View.VISIBLE);
            mBcChangeStreamScr.setVisibility(View.VISIBLE);
            mIvShowPip.setVisibility(View.VISIBLE);
            mIvShowPip.setImageResource(R.drawable.ic_show_pip);
            mLlSelectPipMode.setVisibility(View.GONE);
            mBcPipSrc.setBtnValue(0);
        }
    }

    private void hidePTZ() {
        mBcPtz.setVisibility(View.GONE);
        mMonitorBottomFragment.setPtzLayoutVisible(false);
    }

    private void hideTwoWnd() {
        // Leaving two-window mode only does work when the device reports at least one sensor. The
        // bottom panel and auto-hide reset below run either way.
        if (sensorChangePresenter.getSensorCount() > 0) {
            sensorChangePresenter.ctrlVideoScale(mDevIds[mSurface.getSelectedId()],
                    0, sbVideoScale.getProgress(),
                    -1, 1);
            mIvShowPip.setImageResource(R.drawable.ic_show_pip);
            MonitorPlayer monitorPlayer = mMonitorPlayers[mSurface.getSelectedId()];
            // If the main player has a Wi-Fi signal icon, it takes over the icon from the PiP
            // player and adds it to auto-hide before the PiP player is destroyed.
            if (monitorPlayer != null && monitorPlayer.getWifiSignalResId() != 0) {
                mPipPlayer.setShowWifiSignal(false);
                monitorPlayer.setShowWifiSignal(true);
                mViewHideManager.addView(monitorPlayer.getWifiSignalView(), R.anim.top_in,
                        R.anim.top_out);
            }
            destroyPipPlayer();

            //设置主屏是否可缩放，可拖动
            mSurface.setSupportPTZ(true);
        //设置主屏是否可双击全屏
        mSurface.setSupportDoubleClick(true);
            mRlSurface2.setVisibility(View.GONE);
            // A single window goes back to 4:3. For example, a width of 1080 gives a height of
            // 810.
            mWndLP.height = (int) (mSurfaceWidth / (4f / 3));
            dealWithVideoScale();
            SetViewVisibility(R.id.ll_split_fun, View.VISIBLE);
            mShowRate.setVisibility(View.VISIBLE);

            mBcChangeStream.setVisibility(View.VISIBLE);
            mBcChangeStreamScr.setVisibility(View.VISIBLE);
            // Two-window mode may have forced landscape, so the screen is turned back to portrait.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mScreenOrientationManager.portraitScreen(this, true);
            }
        }

        if (mMonitorBottomFragment != null) {
            mMonitorBottomFragment.resGridLayout();
            // bottomHeight is only logged. It is the screen height without the navigation bar,
            // minus the title bar and the height of two stacked windows (width / mWndScale each),
            // converted to dp.
            int bottomHeight = XUtils.px2dp(MonitorActivity.this,
                    (int) (XUtils.getScreenHeightNoNavigationBar(this)
                            - getResources().getDimension(R.dimen.title_height) - (mScreenWidth / mWndScale * 2f)));
            Log.d(TAG, "showTwoWnd: bottomheight" + bottomHeight + "dp");
            showPTZ();
        }

        // Resets the lens view type to 0 so later layout code treats the screen as single-window.
        mMultiLensViewType = 0;

        mViewHideManager.addView(findViewById(R.id.ll_split_fun), R.anim.top_in,
                R.anim.top_out);

        mViewHideManager.setAutoHide(true);
        // The split toolbar auto-hides after 5 show units.
        mViewHideManager.setShowTimes(5);
        mViewHideManager.show();
    }

    /**
     * Chooses the bottom light tab title: "Light/Alert" when the device has both a light ability
     * and the intelligent alert, "Light" or "Alert" when it has one of them, and the title is left
     * unchanged when it has neither.
     */
    private void initBottomLightViewTitle(int position) {
        // 配置灯，联动需要分开
        String devId = mMonitorPlayers[position].getDevId();
        if (FunSDK.GetDevAbility(devId, "OtherFunction/SupportCameraWhiteLight") > 0 ||
                // 配置灯和联动灯共用
                FunSDK.GetDevAbility(devId, "OtherFunction/SupportDoubleLightBoxCamera") > 0 ||
                FunSDK.GetDevAbility(devId, "OtherFunction/LP4GSupportDoubleLightSwitch") > 0) {

            if (FunSDK.GetDevAbility(devId, "AlarmFunction/IntellAlertAlarm") > 0) {
                mMonitorBottomFragment.setLightTitle(FunSDK.TS("TR_Monitor_Fun_Light") + "/" + FunSDK.TS("TR_Alert"));
            } else {
                mMonitorBottomFragment.setLightTitle(FunSDK.TS("TR_Monitor_Fun_Light"));
            }
        } else if (FunSDK.GetDevAbility(devId, "AlarmFunction/IntellAlertAlarm") > 0) {
            mMonitorBottomFragment.setLightTitle(FunSDK.TS("TR_Alert"));
        }
    }

    private void initBottomView() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.setCustomAnimations(R.anim.quick_left_in, R.anim.quick_left_out);
        mMonitorBottomFragment = new MonitorBottomFragment();
        Bundle args = new Bundle();
        // Only the first device id goes to the bottom fragment as its starting device.
        args.putString("deviceId", mDevIds[0]);
        mMonitorBottomFragment.setArguments(args);
        mMonitorBottomFragment.setInitStatusBar(false);
        mMonitorBottomFragment.setIntercomTouchListener(mIntercomTouchLs);

        // The fragment is only added once under its class-name tag. If a fragment with that tag
        // already exists, the new instance is only shown when hidden, and otherwise the
        // transaction is never committed.
        if (fm.findFragmentByTag(MonitorBottomFragment.class.getName()) == null) {
            ft.add(R.id.fragment_container, mMonitorBottomFragment, MonitorBottomFragment.class
                    .getName()).commit();
        } else if (mMonitorBottomFragment.isHidden()) {
            ft.show(mMonitorBottomFragment).commit();
        }
    }

    private void initControlLight(MonitorPlayer monitorPlayer) {
        // The bulb view is created once per player and then reused.
        if (monitorPlayer.getExtendFunctionView() == null) {
            monitorPlayer.setExtendFunctionView(new FishEyeBulbView(this, monitorPlayer.getDevId()));
        }

        dealWithSupportLightSwitch(mSurface.getSelectedId());
    }

    private void initData() {
        mScreenHeight = XUtils.getScreenHeightNoStateBar(this);
        mScreenWidth = XUtils.getScreenWidth(MonitorActivity.this);
        mIsFirstSelect = true;
        // The device ids and types come from the intent and are passed to DataCenter before the
        // presenters are created. Later code indexes mDevIds by the selected window, so these
        // arrays must line up with the windows.
        mDevIds = getIntent().getStringArrayExtra("devIds");
        mDevTypes = getIntent().getIntArrayExtra("devTypes");
        DataCenter.getInstance().setFourScreenData(mDevIds, mDevTypes);
        mFromActivity = getIntent().getStringExtra("fromActivity");
        mReviewHandle = getIntent().getIntArrayExtra("reviewHandles");

        mConfigData = new HandleConfigData<>();
        mMonitorPresenter = new MonitorPresenter(this, this);
        mScreenOrientationManager = ScreenOrientationManager.getInstance();// 横竖屏管理器
        mDev4GSignalManager = Dev4GSignalManager.getInstance();
        mDev4GSignalManager.setOnDevSignalListener(this);
        checkNetworkManager = new CheckNetworkManager(BaseApplication.getInstance().getApplicationContext());
        sensorChangePresenter = new SensorChangePresenter(this);
        dealWithBottomMinHeight();
        dealWithDevMap();
    }

    private void initExtraPlayer() {
        //副屏播放器
        extraMonitorManager = DeviceManager.getInstance().createMonitorPlayer((ViewGroup) findViewById(R.id.fl_extra_surface));
        // The extra screen plays the selected device on stream type 1, and only type-1 frames
        // update the area picker.
        extraMonitorManager.setDevId(mDevIds[mSurface.getSelectedId()]);
        extraMonitorManager.setStreamType(1);
        extraMonitorManager.setOnFrameInfoListener(new MediaManager.OnFrameInfoListener() {
            @Override
            public void onFrameInfo(PlayerAttribute playerAttribute, SDK_FishEyeFrame frame) {
                if (playerAttribute.getStreamType() == 1) {
                    // The frame is cast to MultiLensParam without a check, so type-1 frames must
                    // carry multi-lens data.
                    byte extraId = ((MultiLensParam) frame).st_2_sensorExtra;
                    //更新选中副屏区域
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            spExtraSensorSel.setValue((int) extraId);
                        }
                    });
                }
            }
        });
        extraMonitorManager.setOnPlayViewTouchListener(new OnPlayViewTouchListener() {
            @Override
            public void onScale(float xS, float yS, View view, MotionEvent event) {
                // A touch-down shows the area picker, unless the selection area is already shown.
                if (event.getAction() == MotionEvent.ACTION_DOWN && !mShowSelectArea) {
                    spExtraSensorSel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTrans(float dx, float dy) {

            }

            @Override
            public void onBoundary(boolean left, boolean right) {

            }
        });

        // The PiP player is set up after the extra screen, as part of the same step.
        initPipPlayer();
    }

    private void initFishLayout() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.BOTTOM);

        // The fish-eye switch is tied to whichever player is selected when it is built, and it is
        // pinned to the bottom-start corner of the window layout.
        mSwitchFishEyeView = new SwitchFishEyeView(getApplication(),
                mMonitorPlayers[mSurface.getSelectedId()]);
        mSwitchFishEyeView.setLayoutParams(params);
        mWndLayout.addView(mSwitchFishEyeView);
    }

}
