package com.sydevia.activity.monitor.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lib.sdk.struct.SDK_FishEyeFrameSW;
import com.mobile.base.BasePermissionActivity;
import com.ui.controls.BatteryView;
import com.ui.controls.ButtonCheck;
import com.ui.controls.PanoramaView;
import com.ui.controls.PtzView;
import com.ui.controls.RippleButton;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.MonitorPresenter;
import com.sydevia.adapter.SpinnerAdapter;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.dialog.NumberPickDialog;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.utils.FishEyeParamsCache;
import com.sydevia.utils.MacroUtils;
import com.sydevia.widget.ArrowView;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.widget.RingProgressView;
import com.sydevia.widget.TipView;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;

import java.util.List;

public class MonitorActivity extends BasePermissionActivity implements
        ButtonCheck.OnButtonClickListener, MultiWinLayout.OnMultiWndListener, OnPlayStateListener, AdapterView.OnItemSelectedListener,
        VideoBufferEndListener, PtzControlListener, MonitorPlayInifoListener, CompoundButton.OnCheckedChangeListener,
        StateChangeListener, TimeSettingListener, OnUserFrameListener, OnMediaFileOperationListener,
        OnUpdateSurfaceViewListener, MonitorContract.IMonitorView, View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener, SensorChangeContract.ISensorChangeView {

    MultiWinLayout mSurface;
    private ArrowView mArrowView;
    private TipView mTipView;
    private TipView mTipViewScr;
    private TextView mShowRate;
    private String[] mDevIds;
    /**
     * Bottom function: voice in preview
     */
    ButtonCheck mBcAudio;
    /**
     * Bottom function: choose the stream type in preview
     */
    private ButtonCheck mBcChangeStream;
    /**
     * Bottom function: switch video layout in preview
     */
    private Spinner mBcSplit;
    /**
     * Bottom function: recording operation in preview
     */
    private RingProgressView mBcMontage;
    /**
     * Bottom function: full-screen operation in preview
     */
    private ButtonCheck mBcFullScreen;
    /**
     * Bottom function: voice in full screen
     */
    ButtonCheck mBcAudioScr;
    /**
     * PTZ (full screen)
     */
    private PtzView mBcFullPtzview;
    /**
     * Bottom function: choose stream type in full screen
     */
    private ButtonCheck mBcChangeStreamScr;
    /**
     * Bottom function: recording operation in full screen
     */
    private RingProgressView mBcMontageScr;
    /**
     * Bottom function: switch to exit full screen in full screen
     */
    private ButtonCheck mBcFullScreenScr;
    private ButtonCheck mBcView;
    /**
     * Bottom function: take snapshot in preview
     */
    private ButtonCheck mBcSnapshot;
    /**
     * Voice intercom (full screen)
     */
    RippleButton mBcIntercomScr;
    /**
     * Top title bar in preview
     */
    private XTitleBar mXbMonitor;
    /**
     * Top title bar in full screen
     */
    private XTitleBar mXbFullMonitor;
    /**
     * Layout of the full screen controls
     */
    private LinearLayout mFullLayout;
    /**
     * Right-side controls in full screen
     */
    private LinearLayout mFullLayoutRight;
    /**
     * Left-side controls in full screen
     */
    private LinearLayout mFullLayoutLeft;
    /**
     * Split-window button (full screen)
     */
    private ButtonCheck mBcSplitScr;
    /**
     * Low-light mode switch
     */
    private Button mBtnLowLux;
    /**
     * PTZ view (direction buttons)
     */
    private RelativeLayout mPtzLayoutView;
    /**
     * Show the up arrow
     */
    private ImageView mPtz_up_arrow;
    /**
     * Show the down arrow
     */
    private ImageView mPtz_down_arrow;
    /**
     * Show the right arrow
     */
    private ImageView mPtz_right_arrow;
    /**
     * Show the left arrow
     */
    private ImageView mPtz_left_arrow;
    /**
     * Bottom control fragment
     */
    MonitorBottomFragment mMonitorBottomFragment;
    /**
     * Presenter of the preview
     */
    private MonitorPresenter mMonitorPresenter;
    private RelativeLayout.LayoutParams mWndLP;
    boolean mIsFullScreen;
    private boolean mIsShowRate;
    private FrameLayout mWndLayout;
    private TextView mTxtSD;
    /**
     * Adapter of the split-window choices
     */
    private SpinnerAdapter mAdapter;
    AutoHideManager mViewHideManager;
    MonitorPlayer[] mMonitorPlayers;
    private ButtonCheck mBcMonitorFull;
    private ButtonCheck mBcMonitorViewAuto;
    private ButtonCheck mBcMonitorFullSrc;
    private ButtonCheck mBcMonitorSplit;
    private ButtonCheck mBcMonitorSplitSrc;
    private TextView mTvTitleFullScale;
    private ButtonCheck mGSensorSwitch;
    /** PIP Camera */
    private MultiWinLayout mSurface2;
    private RelativeLayout mRlSurface2;
    private ButtonCheck mBcLightSrc;
    private ButtonCheck mBcManualSrc;
    private ButtonCheck mBcPipSrc;
    private ButtonCheck mBcMonitorViewAutoSrc;
    private ImageView mIvShowNoticeMessage;
    private TextView mNoticeMessage;
    private NumberPickDialog mNumberPickDialog;
    private ImageView mIvCharging;
    private float mWndScale;
    private ImageView mShowPanorama;
    private LinearLayout mLlShowPanorama;
    private PanoramaView mPanoramaView;
    private LinearLayout mPTZZoomLl;
    private LinearLayout mPTZFocusLl;
    private LinearLayout mShowNoticeMessageLl;
    private CheckBox mCbLightSwitch;
    private CheckBox mCbLightSwitchScr;

    private CheckBox mCbManualSwitch;
    private BatteryView mBatteryView;

    /**
     * On-screen simulated PTZ full screen
     */
    private ButtonCheck mBtnPtzFull;

    private ButtonCheck mBcRecordSrc;
    private ButtonCheck mBcCaptureSrc;

    /**
     * Fragment container
     */
    private ViewGroup mBottomLayout;

    /**
     * Bottom function: online talk in preview
     */
    private ButtonCheck mBcIntercom;

    private ButtonCheck mBcCapture;

    /**
     * Bottom function: PTZ (PTZ view) in preview
     */
    private ButtonCheck mBcPtz;

    private void initView() {
        mXbMonitor = findViewById(R.id.monitor_title);
        mXbFullMonitor = findViewById(R.id.monitor_title_scr);
        mBatteryView = findViewById(R.id.batteryView);
        mBatteryView.setShowPercent(true);
        mIvCharging = findViewById(R.id.iv_charging);
        mViewHideManager = new AutoHideManager();
        mTvTitleFullScale = findViewById(R.id.tv_monitor_title_bar_scale);
        mSurface = findViewById(R.id.mywndviews);
        mSurface.setViewCount(1);
        mSurface2 = findViewById(R.id.mywndviews2);
        mRlSurface2 = findViewById(R.id.rl_mywndviews2);
        mBcAudio = findViewById(R.id.monitor_voice);
        mBcChangeStream = findViewById(R.id.monitor_type);
        mBcSplitScr = findViewById(R.id.monitor_split_scr);
        mBcSplit = findViewById(R.id.monitor_split);
        mBcMontage = findViewById(R.id.monitor_montage);
        mBcFullScreen = findViewById(R.id.monitor_scr);
        mBcAudioScr = findViewById(R.id.monitor_voice_scr);
        mBcFullPtzview = findViewById(R.id.ptzview_landscape);
        mBcChangeStreamScr = findViewById(R.id.monitor_type_scr);
        mBcMontageScr = findViewById(R.id.monitor_montage_scr);
        if (MacroUtils.recordDisplayAsWord(this)) {
            mBcMontage.setImageResource(R.drawable.record_selector_word);
            mBcMontageScr.setImageResource(R.drawable.record_selector_word);

        }
        mBcMontage.setShowCountText(false);
        mBcMontageScr.setShowCountText(false);
        mBcMontageScr.setImgResource(new int[]{R.drawable.montage_nor_full, R.drawable.montage_sel});
        mBcFullScreenScr = findViewById(R.id.monitor_scr_scr);
        mBcView = findViewById(R.id.monitor_view);
        mBcSnapshot = findViewById(R.id.monitor_snapshot);
        mBcIntercomScr = findViewById(R.id.monitor_talk_scr);
        mGSensorSwitch = findViewById(R.id.monitor_gsensor_scr);

        mShowNoticeMessageLl = findViewById(R.id.ll_show_notice_message);
        mNoticeMessage = findViewById(R.id.tv_show_notice_message);
        mNoticeMessage.setBackgroundColor(Color.argb((int) (255 * 0.3f), 0, 0, 0));
        mIvShowNoticeMessage = findViewById(R.id.iv_show_notice_message);
        mWndLayout = findViewById(R.id.layout_wnd);
        mFullLayout = findViewById(R.id.monitor_controls_layout_scr);
        mFullLayoutRight = findViewById(R.id.monitor_controls_right_scr);
        mFullLayoutLeft = findViewById(R.id.monitor_controls_left_scr);
        mBtnLowLux = findViewById(R.id.low_lux);
        mPtzLayoutView = findViewById(R.id.ptz_layout_view);
        mPtz_up_arrow = findViewById(R.id.ptz_up_arrow);
        mPtz_down_arrow = findViewById(R.id.ptz_down_arrow);
        mPtz_right_arrow = findViewById(R.id.ptz_right_arrow);
        mPtz_left_arrow = findViewById(R.id.ptz_left_arrow);
        mIsShowRate = MacroUtils.networkSpeedRateDisplay(this);
        mShowRate = findViewById(R.id.show_network_speed);
        mShowRate.setVisibility(mIsShowRate ? View.VISIBLE : View.GONE);
        mTxtSD = findViewById(R.id.txtSD);
        mNumberPickDialog = new NumberPickDialog();
        mArrowView = findViewById(R.id.arrow_view);

        mTipView = findViewById(R.id.tip_view);
        mTipViewScr = findViewById(R.id.tip_view_src);
        mTipView.setText(FunSDK.TS("4G_Network_Tips"));
        mTipViewScr.setText(FunSDK.TS("4G_Network_Tips"));
        mTipView.setIsTriangleUp(true);
        mShowPanorama = findViewById(R.id.show_panorama);
        mLlShowPanorama = findViewById(R.id.ll_panorama);
        mPanoramaView = findViewById(R.id.panoramaView);
        // The presenter is passed as the panorama listener here, so mMonitorPresenter has to be
        // created before initView; a null presenter at this point leaves the panorama view with no
        // listener.
        mPanoramaView.setOnPanormaViewListener(mMonitorPresenter);
        mPTZZoomLl = findViewById(R.id.ptz_zoom_ll);
        mPTZFocusLl = findViewById(R.id.ptz_focus_ll);
        mCbLightSwitch = findViewById(R.id.light_switch);
        mCbLightSwitchScr = findViewById(R.id.light_switch_scr);
        mCbManualSwitch = findViewById(R.id.manual_switch);

        mBottomLayout = findViewById(R.id.fragment_container);
        mBcIntercom = findViewById(R.id.monitor_intercom);
        mBcCapture = findViewById(R.id.monitor_capture);
        mBcPtz = findViewById(R.id.monitor_ptz);
        mBtnPtzFull = findViewById(R.id.monitor_btn_ptz_lanscape);
        mBcRecordSrc = findViewById(R.id.monitor_record_scr);
        mBcCaptureSrc = findViewById(R.id.monitor_capture_scr);

        mBcMonitorFull = findViewById(R.id.bc_monitor_full);
        mBcMonitorViewAuto = findViewById(R.id.bc_monitor_view_auto);
        mBcMonitorViewAutoSrc = findViewById(R.id.bc_monitor_view_auto_src);
        mBcMonitorSplit = findViewById(R.id.bc_monitor_split);
        mBcMonitorFullSrc = findViewById(R.id.bc_monitor_full_src);
        mBcMonitorSplitSrc = findViewById(R.id.bc_monitor_split_src);
        mBcLightSrc = findViewById(R.id.monitor_light_scr);
        mBcManualSrc = findViewById(R.id.monitor_manual_scr);
        mBcPipSrc = findViewById(R.id.monitor_pip_scr);

        mWndLP = (RelativeLayout.LayoutParams) mWndLayout.getLayoutParams();
        // Window height follows the stored width-to-height scale, so mWndScale must be set and
        // non-zero before initView runs; at 0 the float division gives infinity and the int cast
        // clamps it to Integer.MAX_VALUE. For example, a 1080 px wide screen with a scale of 1.5
        // gives a height of 720 px.
        mWndLP.height = (int) (mScreenWidth / mWndScale);
        mWndLP.width = mScreenWidth;
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mRlSurface2.getLayoutParams();

        // Second window uses a 16:9 ratio
        lp2.height = (int) (mScreenWidth / 1.7777777777777777f);
        lp2.width = mScreenWidth;
        // A missing setting defaults to 1, so the adaptive display is shown unless full-screen
        // mode (0) was saved. Any value other than 0 is also treated as adaptive.
        int mode = SPUtil.getInstance(this).getSettingParam("full_screen_display_mode", 1);
        if (mode == 0) {
            mTvTitleFullScale.setText(FunSDK.TS("TR_Full_Screen_Display"));
            mBcMonitorViewAuto.setBtnValue(0);
            mBcMonitorViewAutoSrc.setBtnValue(0);
        } else {
            mTvTitleFullScale.setText(FunSDK.TS("TR_Adaptation_Display"));
            mBcMonitorViewAuto.setBtnValue(1);
            mBcMonitorViewAutoSrc.setBtnValue(1);
        }

        // If it's a panoramic camera, the button is hidden
        if (isFishVRVideo(mDevIds[0], 0)) {
            mBcMonitorViewAuto.setVisibility(View.GONE);
            mBcMonitorViewAutoSrc.setVisibility(View.GONE);
        }

        GroupDeviceListResp devItem = LocalDataManager.getInstance().getDevInfo(mDevIds[0]);

        if (devItem != null) {
            // Apply the locally cached abilities of the product
            BasePageResp<List<PropValueListResp>> properties = LocalDataManager.getInstance().getAbilityByPidFromLocal(devItem.getPid());
            // Abilities come only from the local cache by product id; when nothing is cached,
            // initDevConfigResult is skipped rather than called with null.
            if (properties != null) {
                initDevConfigResult(properties.data);
            }
            // The speaker buttons are hidden only when the device has the no-speaker property and
            // lacks the device-speaker property. If both properties are present, the speaker
            // property wins and the buttons stay visible.
            boolean nonSpeaker = devItem.getProps().contains(DeviceConstant.DevPropEnum.NON_SPEAKER.getProp());
            boolean devSpeaker = devItem.getProps().contains(DeviceConstant.DevPropEnum.DEV_SPEAKER.getProp());
            if (nonSpeaker && !devSpeaker) {
                mBcAudio.setVisibility(View.GONE);
                mBcAudioScr.setVisibility(View.GONE);
            } else {
                mBcAudio.setVisibility(View.VISIBLE);
                mBcAudioScr.setVisibility(View.VISIBLE);
            }

        }

        // Window state, stream types, bottom view and sensor view are set up after all views are
        // bound and device abilities are applied, because they read the fields assigned above.
        initWndState();//Reset window status
        // Stream types are resolved for the first device on channel 0 only.
        dealWithStreamTypes(mDevIds[0], 0);
        initBottomView();
        initSensorView();
    }


    /**
     * Check if it is a panoramic video
     *
     * @param iChannelId Channel number
     * @return true: Panoramic video
     */
    private boolean isFishVRVideo(String devId, int iChannelId) {
        // Any one of the four per-device, per-channel flags marks the stream as panoramic. Each
        // key joins the prefix, the device id and the channel number with no separator, e.g.
        // "is_fish_sw_360" + "abc" + 0 gives "is_fish_sw_3600". Missing keys read as false.
        return
                SPUtil.getInstance(this).getSettingParam("is_fish_sw_360" + devId + iChannelId, false) ||
                        SPUtil.getInstance(this).getSettingParam("is_fish_sw_180" + devId + iChannelId, false) ||
                        SPUtil.getInstance(this).getSettingParam("is_single_pip" + devId + iChannelId, false) ||
                        SPUtil.getInstance(this).getSettingParam("is_two_lens_view" + devId + iChannelId, false);
    }

    /**
     * Determine whether it is already in PIP mode
     */
    private boolean isPipWndShow() {
        // Either the extra layout or the second surface being visible counts as PIP mode.
        return GetViewVisibility(R.id.fl_extra_layout) == View.VISIBLE || mRlSurface2.getVisibility() == View.VISIBLE;
    }

    /**
     * Initialize the window state of preview (shows how many split screens are available)
     */
    private void initWndState() {
        int[] wndState;
        // Split screen adds a third layout choice; without it only the first two choices are
        // offered, and the split buttons and the "hide" view are removed.
        if (isSupportSplitWnd()) {//Device supports split screen
            int[] wndState1 = new int[]{R.drawable.video_win1_sel, R.drawable.video_win3_sel,
                    R.drawable.video_win4_sel};
            wndState = wndState1;

            mBcMonitorSplit.setVisibility(View.VISIBLE);
            mBcMonitorSplitSrc.setVisibility(View.VISIBLE);
        } else {
            int[] wndState2 = new int[]{R.drawable.video_win1_sel, R.drawable.video_win3_sel};
            wndState = wndState2;
            findViewById(R.id.hide).setVisibility(View.GONE);
            mBcMonitorSplit.setVisibility(View.GONE);
            mBcMonitorSplitSrc.setVisibility(View.GONE);
        }
        // The adapter is built once and reused on later calls, so a repeat call refreshes the
        // choices instead of resetting the spinner's adapter.
        if (mAdapter == null) {
            mAdapter = new SpinnerAdapter(this, wndState);
            mBcSplit.setAdapter(mAdapter);
        } else {
            mAdapter.refresh(wndState);
        }
    }

    /**
     * Determine if there is a device on the currently selected window
     */
    private boolean isDevSnEmpty() {
        return isDevSnEmpty(mSurface.getSelectedId());
    }

    /**
     * Determine if there is a device on the given window
     *
     * @param devID window index
     * @return true if the window has no device
     */
    private boolean isDevSnEmpty(int devID) {
        // devID is used directly as an array index, so it must be within mDevIds' bounds. An empty
        // or null entry counts as no device.
        boolean isDevSnEmpty = TextUtils.isEmpty(mDevIds[devID]);
        if (isDevSnEmpty) {
            ToastUtils.showLong(this, FunSDK.TS("Current_channel_not_available"));
            // The window menu is only handled in portrait mode; in full screen the user sees the
            // toast alone.
            if (!mIsFullScreen)
                dealWithWndMenuItem(mSurface.getSelectedId());
        }
        return isDevSnEmpty;
    }

    /**
     * Whether two-way talk is active
     */
    private boolean isDoubleTalk() {
        // The device supports two-way talk and a talk button is checked
        if (IdrDefine.getTalkMode(this, GetCurDevId()) &&
                (mMonitorBottomFragment.isIntercomChecked() || (mBcIntercomScr.getButtonValue() == 1))) {
            return true;
        }
        return false;
    }

    /**
     * Support split screen?
     */
    private boolean isSupportSplitWnd() {
        // Split screen needs a non-empty second device id. Even then, it is refused for a shared
        // device in the selected window, for a low-power first device, and for a panoramic first
        // device.
        if (mDevIds.length > 1 && !StringUtils.isStringNULL(mDevIds[1])) {
            if (mMonitorPresenter.isSharedDev(mDevIds[mSurface.getSelectedId()])) {
                return false;
            }
            if (LocalDataManager.getInstance().isLowPowerDev(mDevIds[0])) {
                return false;//Low Power Consumption is not supported
            }
            if (isFishVRVideo(mDevIds[0], 0)) {
                return false;//No split screen support
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when the cached fisheye frame for the current device and the selected window's
     * channel is the SW variant with lens type 9. The cache key joins the device id and the
     * channel number with no separator, and a missing frame gives false.
     */
    private boolean isTowInOneDev() {
        SDK_FishEyeFrame fishFrame = FishEyeParamsCache.getInstance().getFishFrame(GetCurDevId() + mMonitorPlayers[mSurface.getSelectedId()].getChannelId());

        return fishFrame instanceof SDK_FishEyeFrameSW && ((SDK_FishEyeFrameSW) fishFrame).st_1_lensType == 9;
    }
}
