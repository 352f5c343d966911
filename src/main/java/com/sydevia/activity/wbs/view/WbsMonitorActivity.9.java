package com.sydevia.activity.wbs.view;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.SplitRelativeLayout;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.manager.db.DevDataCenter;
import com.mobile.base.BasePermissionActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.ButtonCheck;
import com.ui.controls.PanoramaView;
import com.ui.controls.RippleButton;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.wbs.listener.WbsMonitorContract;
import com.sydevia.activity.wbs.presenter.WbsMonitorPresenter;
import com.sydevia.componentview.DoubleLightBoxCameraView;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.componentview.WhileLightView;
import com.sydevia.dialog.NumberPickDialog;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.manager.ScreenOrientationManager;
import com.sydevia.manager.VideoRateManager;
import com.sydevia.manager.device.CheckDevLoginManager;
import com.sydevia.manager.device.DevAbilityManager;
import com.sydevia.media.XMMediaPlayer;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.utils.MacroUtils;
import com.sydevia.widget.ArrowView;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.widget.RingProgressView;
import com.sydevia.widget.SwitchFishEyeView;
import com.sydevia.widget.TipView;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;
import java.util.HashMap;

/**
 * Monitor screen for up to four channel windows; mDevIds, mDevTypes and mMonitorPlayers are
 * indexed by the window index that mSurface.getSelectedId() returns, so all three must be at least
 * as long as the selected index can go.
 */
public class WbsMonitorActivity extends BasePermissionActivity implements ButtonCheck.OnButtonClickListener,
        MultiWinLayout.OnMultiWndListener, OnPlayStateListener, VideoBufferEndListener,
        PtzControlListener, MonitorPlayInifoListener, CompoundButton.OnCheckedChangeListener,
        StateChangeListener, TimeSettingListener, OnUserFrameListener, OnMediaFileOperationListener,
        OnUpdateSurfaceViewListener, WbsMonitorContract.IMonitorView, View.OnLongClickListener,
        Dev4GSignalManager.OnDevSignalListener, DevAbilityManager.OnDevAbilityListener,
        CheckDevLoginManager.CheckDevLoginListener, VideoRateManager.OnVideoRateListener,
        SensorChangeContract.ISensorChangeView, XMMediaPlayer.OpenMultiChanelErrorListener,
        SplitRelativeLayout.OnSplitSimpleGestureListener {

    /**
     * 设备id
     */
    private String[] mDevIds;

    /**
     * 设备类型
     */
    private int[] mDevTypes;

    /**
     * 监控的视频窗口的布局
     */
    private FrameLayout mWndLayout;
    private MultiWinLayout mSurface;
    private RelativeLayout mTopView;
    private TextView mTvTitleFullScale;

    /**
     * 底部视图
     */
    private LinearLayout mBottomView;
    private ViewGroup mBottomLayout;
    private int mWndCount = 4;
    /**
     * 是否全屏
     */
    private boolean mIsFullScreen;
    private boolean mIsMultiChanel;
    private int mFlag;

    /**
     * 屏幕切换工具类
     */
    private ScreenOrientationManager mScreenOrientationManager;
    private RotationObserver mObserver;

    /**
     * 自动隐藏控件管理
     */
    private AutoHideManager mViewHideManager;
    /**
     * 通道列表
     */
    private RecyclerView mRcWndPage;

    //底部页的fragment
    private WbsMonitorBottomFragment mMonitorBottomFragment;

    /**
     * 监控播放器
     */
    private MonitorPlayer[] mMonitorPlayers;

    /**
     * 视频窗口宽高比例
     */
    private float mWndScale;
    private RelativeLayout.LayoutParams mWndLP;

    /**
     * 用户自行修改的密码
     */
    private HashMap<String, String> mDevModifyPwd;
    /**
     * 录像文件路径
     */
    private String mSharePath;

    private ButtonCheck mBcAudio, mBcAudioScr;
    private ButtonCheck mBcCapture, mBcCaptureSrc;
    private ButtonCheck mBcChangeStream, mBcChangeStreamScr;
    private ButtonCheck mBcFullScreen, mBcFullScreenScr;
    private ButtonCheck mBcIntercom;
    private RippleButton mBcIntercomScr;
    private ButtonCheck mBcManualSrc;
    private ButtonCheck mBcMonitorFull, mBcMonitorFullSrc;
    private ButtonCheck mBcMonitorSplit, mBcMonitorSplitSrc;
    private RingProgressView mBcMontage, mBcMontageScr;
    private ButtonCheck mBcPtz;
    private ButtonCheck mBcSnapshot;
    private ImageView mBcSplit, mBcSplitFull;
    private ButtonCheck mBcView;
    private ButtonCheck mGSensorSwitch;
    private Button mBtnLowLux;
    private CheckBox mCbLightSwitch, mCbManualSwitch;

    private LinearLayout mFullLayout, mFullLayoutLeft, mFullLayoutRight;

    private LinearLayout mShowNoticeMessageLl;
    private TextView mNoticeMessage;
    private ImageView mIvShowNoticeMessage;

    private LinearLayout mLlShowPanorama;
    private ImageView mShowPanorama;
    private PanoramaView mPanoramaView;

    private LinearLayout mPTZZoomLl, mPTZFocusLl;
    private ImageView mPtz_up_arrow, mPtz_down_arrow, mPtz_right_arrow, mPtz_left_arrow;

    private boolean mIsShowRate;
    private TextView mShowRate;

    private DevAbilityManager devAbilityManager;

    private SplitRelativeLayout mRelativeSplit;

    private TipView mTipView, mTipViewScr;
    private ArrowView mArrowView;
    private SwitchFishEyeView mSwitchFishEyeView;
    private NumberPickDialog mNumberPickDialog;

    private WbsMonitorPresenter mMonitorPresenter;
    private XTitleBar mXbMonitor, mXbFullMonitor;

    private void initView() {
        //标题栏
        mXbMonitor = findViewById(R.id.monitor_title);
        mXbFullMonitor = findViewById(R.id.monitor_title_scr);

        // 顶部视图
        mTopView = findViewById(R.id.top_view);
        mBottomView = findViewById(R.id.bottom_view);
        //提示信息区域的布局
        mShowNoticeMessageLl = findViewById(R.id.ll_show_notice_message);
        //通道数据
        mRcWndPage = findViewById(R.id.wnd_page);
        mRcWndPage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        //自动隐藏控件
        mViewHideManager = new AutoHideManager();

        mTvTitleFullScale = findViewById(R.id.tv_monitor_title_bar_scale);
        //全屏显示模式 0=>自适应比例 其他=>全屏显示
        int scaleModel = SPUtil.getInstance(this).getSettingParam("full_screen_display_mode", 0);
        // Display mode 0 is adaptive ratio; any other stored value is treated as full screen
        // display.
        if (scaleModel == 0) {
            mTvTitleFullScale.setText(FunSDK.TS("TR_Adaptation_Display"));
        } else {
            mTvTitleFullScale.setText(FunSDK.TS("TR_Full_Screen_Display"));
        }

        // 视频窗口
        mSurface = findViewById(R.id.mywndviews);
        // The surface is always built with four windows, matching the initial mWndCount of 4.
        mSurface.setViewCount(4);
        // 声音
        mBcAudio = findViewById(R.id.monitor_voice);
        //码流、变焦
        mBcChangeStream = findViewById(R.id.monitor_type);
        mBcSplitFull = findViewById(R.id.monitor_split_full);
        // 分割、画面数;
        mBcSplit = findViewById(R.id.monitor_split);
        // 录像
        mBcMontage = findViewById(R.id.monitor_montage);

        // 全屏
        mBcFullScreen = findViewById(R.id.monitor_scr);
        // 全屏播放界面底部的声音区域
        mBcAudioScr = findViewById(R.id.monitor_voice_scr);
        //全屏播放界面下的码流控制按钮
        mBcChangeStreamScr = findViewById(R.id.monitor_type_scr);
        //全屏播放界面录像
        mBcMontageScr = findViewById(R.id.monitor_montage_scr);
        //录像按钮是否以文字显示
        if (MacroUtils.recordDisplayAsWord(this)) {
            mBcMontage.setImageResource(R.drawable.record_selector_word);
            mBcMontageScr.setImageResource(R.drawable.record_selector_word);
        }
        mBcMontage.setShowCountText(false);
        mBcMontageScr.setShowCountText(false);
        mBcMontageScr.setImgResource(new int[]{R.drawable.montage_nor_full, R.drawable.montage_sel});
        // 对讲
        mBcIntercom = findViewById(R.id.monitor_intercom);

        // 抓拍
        mBcCapture = findViewById(R.id.monitor_capture);
        // 云台控制
        mBcPtz = findViewById(R.id.monitor_ptz);
        //全屏
        mBcFullScreenScr = findViewById(R.id.monitor_scr_scr);

        // 全景
        mBcView = findViewById(R.id.monitor_view);
        // 全部抓拍
        mBcSnapshot = findViewById(R.id.monitor_snapshot);

        //全屏播放界面下的对讲按钮
        mBcIntercomScr = findViewById(R.id.monitor_talk_scr);
        //全屏播放界面下的重力感应开关
        mGSensorSwitch = findViewById(R.id.monitor_gsensor_scr);

        //全屏播放界面下的抓拍按钮
        mBcCaptureSrc = findViewById(R.id.monitor_capture_scr);

        //点击后全屏播放
        mBcMonitorFull = findViewById(R.id.bc_monitor_full);
        //点击后分屏播放
        mBcMonitorSplit = findViewById(R.id.bc_monitor_split);
        //全屏下点击后全屏播放
        mBcMonitorFullSrc = findViewById(R.id.bc_monitor_full_src);
        //全屏下点击后分屏播放
        mBcMonitorSplitSrc = findViewById(R.id.bc_monitor_split_src);
        //全屏下的自动人工
        mBcManualSrc = findViewById(R.id.monitor_manual_scr);


        mNoticeMessage = findViewById(R.id.tv_show_notice_message);
        //提示信息区域添加半透明背景
        mNoticeMessage.setBackgroundColor(Color.argb(76, 0, 0, 0));
        mIvShowNoticeMessage = findViewById(R.id.iv_show_notice_message);
        // 视频窗口布局
        mWndLayout = findViewById(R.id.layout_wnd);


        //全屏播放布局入口
        mFullLayout = findViewById(R.id.monitor_controls_layout_scr);
        //全屏播放布局右边
        mFullLayoutRight = findViewById(R.id.monitor_controls_right_scr);
        //全屏播状布局左边
        mFullLayoutLeft = findViewById(R.id.monitor_controls_left_scr);

        //低光保护按钮
        mBtnLowLux = findViewById(R.id.low_lux);


        //云台方向按钮
        mPtz_up_arrow = findViewById(R.id.ptz_up_arrow);
        mPtz_down_arrow = findViewById(R.id.ptz_down_arrow);
        mPtz_right_arrow = findViewById(R.id.ptz_right_arrow);
        mPtz_left_arrow = findViewById(R.id.ptz_left_arrow);


        //是否展示网速
        mIsShowRate = MacroUtils.networkSpeedRateDisplay(this);
        //码流速率布局
        mShowRate = findViewById(R.id.show_network_speed);
        mShowRate.setVisibility(mIsShowRate ? View.VISIBLE : View.GONE);


        //数字选择对话框
        mNumberPickDialog = new NumberPickDialog();
        //方向&&缩放箭头视图
        mArrowView = findViewById(R.id.arrow_view);
        //蜂窝网提示视图
        mTipView = findViewById(R.id.tip_view);
        mTipViewScr = findViewById(R.id.tip_view_src);
        mTipView.setText(FunSDK.TS("4G_Network_Tips"));
        mTipViewScr.setText(FunSDK.TS("4G_Network_Tips"));


        //全景展示入口
        mShowPanorama = findViewById(R.id.show_panorama);
        mLlShowPanorama = findViewById(R.id.ll_panorama);
        //全景视图
        mPanoramaView = findViewById(R.id.panoramaView);
        //绑定控制回调
        mPanoramaView.setOnPanormaViewListener(mMonitorPresenter);

        //云台变焦、聚焦布局
        mPTZZoomLl = findViewById(R.id.ptz_zoom_ll);
        mPTZFocusLl = findViewById(R.id.ptz_focus_ll);

        //灯光开关
        mCbLightSwitch = findViewById(R.id.light_switch);
        mCbManualSwitch = findViewById(R.id.manual_switch);

        //底部Fragment的父容器
        mBottomLayout = findViewById(R.id.fragment_container);

        //分屏手势监听
        mRelativeSplit = findViewById(R.id.relative_split);
        mRelativeSplit.setSimpleGestureLs(this);

        //按照视频窗口宽高比例设置高度
        mWndLP = (RelativeLayout.LayoutParams) mWndLayout.getLayoutParams();
        // Height follows the window aspect ratio, e.g. a 1080 px wide screen with mWndScale 1.5
        // gives a 720 px high window; mWndScale must be set and non-zero before initView runs or
        // the division yields an unusable height.
        mWndLP.height = (int) (mScreenWidth / mWndScale);
        mWndLP.width = mScreenWidth;

        //设备不带喇叭时隐藏声音按钮
        GroupDeviceListResp groupDeviceListResp = LocalDataManager.getInstance().getDevInfo(mDevIds[0]);
        if (groupDeviceListResp != null) {
            boolean noneSpeaker = groupDeviceListResp.getProps().contains(DeviceConstant.DevPropEnum.NON_SPEAKER.getProp());
            boolean devSpeaker = groupDeviceListResp.getProps().contains(DeviceConstant.DevPropEnum.DEV_SPEAKER.getProp());
            // The speaker buttons are hidden only when the device is marked as having no speaker
            // and is not also marked as having one; a device carrying both marks keeps them.
            if (noneSpeaker && !devSpeaker) {
                mBcAudio.setVisibility(View.GONE);
                mBcAudioScr.setVisibility(View.GONE);
            } else {
                mBcAudio.setVisibility(View.VISIBLE);
                mBcAudioScr.setVisibility(View.VISIBLE);
            }
        }
        initBottomView();

        // The automatic view buttons in both layouts are always hidden here.
        SetViewVisibility(R.id.bc_monitor_view_auto, View.GONE);
        SetViewVisibility(R.id.bc_monitor_view_auto_src, View.GONE);

        initSensorView();
    }

    private boolean isDevSnEmpty() {
        return isDevSnEmpty(mSurface.getSelectedId());
    }

    /**
     * 当前通道没有设备时提示并切换窗口模式
     */
    private boolean isDevSnEmpty(int index) {
        // A null or empty id at this index counts as no device on the channel.
        boolean empty = TextUtils.isEmpty(mDevIds[index]);
        if (empty) {
            ToastUtils.showLong(this, FunSDK.TS("Current_channel_not_available"));
            if (!mIsFullScreen) {
                // Outside full screen, an empty channel moves to window-menu item 0 when one
                // window is shown and item 1 otherwise, so the user is not left on a blank window.
                dealWithWndMenuItem(mWndCount == 1 ? 0 : 1);
            }
        }
        return empty;
    }

    /**
     * 低功耗设备且为双向对讲模式，对讲已开启
     */
    private boolean isDoubleTalk() {
        // All three conditions must hold: the selected device is low power, its talk mode setting
        // is on, and intercom is on in either the bottom panel or the full screen button (value 1
        // means on).
        return DevDataCenter.getInstance().isLowPowerDevByDevType(mDevTypes[mSurface.getSelectedId()])
                && IdrDefine.getTalkMode(this, GetCurDevId())
                && (mMonitorBottomFragment.isIntercomChecked() || mBcIntercomScr.getButtonValue() == 1);
    }

    /**
     * 是否为鱼眼360或180的VR视频
     */
    private boolean isFishVRVideo(String devId, int channel) {
        // The flags are stored per device and channel by plain string joining, so the key for
        // device "A" channel 12 equals the key for device "A1" channel 2.
        return SPUtil.getInstance(this).getSettingParam("is_fish_sw_360" + devId + channel, false)
                || SPUtil.getInstance(this).getSettingParam("is_fish_sw_180" + devId + channel, false);
    }

    /**
     * 有第二个通道，且不是分享设备和低功耗设备时支持分屏
     */
    private boolean isSupportSplitWnd() {
        // Split view needs a non-empty second id; the shared-device check uses the selected
        // window's device, while the low power check always uses the first window's type.
        if (mDevIds.length > 1 && !com.lib.sdk.bean.StringUtils.isStringNULL(mDevIds[1])) {
            if (mMonitorPresenter.isSharedDev(mDevIds[mSurface.getSelectedId()])) {
                return false;
            }
            return !DevDataCenter.getInstance().isLowPowerDevByDevType(mDevTypes[0]);
        }
        return false;
    }

    /**
     * 修改设备密码
     */
    private void modifyPassword(String devId, String newPwd) {
        // The new plain password is cached before the request is sent and stays cached whatever
        // the device replies.
        mDevModifyPwd.put(devId, newPwd);
        // Both old and new passwords go to the device as MD5 digests, matching EncryptType below;
        // the old one is the locally stored password for this device.
        String newPwdMd5 = FunSDK.DevMD5Encrypt(newPwd);
        String oldPwdMd5 = FunSDK.DevMD5Encrypt(FunSDK.DevGetLocalPwd(devId));
        JSONObject object = new JSONObject();
        try {
            object.put("EncryptType", "MD5");
            object.put("NewPassWord", newPwdMd5);
            object.put("PassWord", oldPwdMd5);
            object.put("SessionID", "0x1");
            object.put("UserName", "admin");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading dialog stays up until the result callback arrives; the request times out
        // after 5000 ms and devId.hashCode() is passed as the sequence value to match the reply.
        showLoadingDialog();
        FunSDK.DevSetConfigByJson(GetId(), devId, "ModifyPassword", object.toString(), -1, 5000, devId.hashCode());
    }

    /**
     * 开始或停止录像
     */
    private void montage() {
        //多通道合成预览且分屏时不能录像
        if (mIsMultiChanel && mRelativeSplit != null && !mRelativeSplit.isSingleWnd()) {
            Toast.makeText(this, FunSDK.TS("TR_Combined_Codec_Preview_Disable"), Toast.LENGTH_SHORT).show();
            return;
        }
        MonitorPlayer player = mMonitorPlayers[mSurface.getSelectedId()];
        if (player.isRecord()) {
            // Stopping before the player's minimum length only shows a toast and leaves recording
            // running.
            if (player.isRecordOverMinTime()) {
                mSharePath = player.stopRecord();
                // A null path means nothing was saved, so the buttons and recording flag stay as
                // they were.
                if (mSharePath != null) {
                    // The share notice is offered only for .mp4 output; other saved files still
                    // reset the buttons.
                    if (mSharePath.endsWith(".mp4")) {
                        showOperateMsg(true, mSharePath, "montage_notice");
                    }
                    mBcMontage.onStop();
                    mBcMontageScr.onStop();
                    player.setRecording(false);
                    // mFlag 2 marks that a recording has just been stopped.
                    mFlag = 2;
                }
            } else {
                ToastUtils.showShort(getBaseContext(), getString(R.string.player_video_snap_camera_time));
            }
        } else if (player.startRecord(BaseApplication.getPathVideo(mDevIds[mSurface.getSelectedId()]))) {
            mBcMontage.onStart();
            mBcMontageScr.onStart();
            player.setRecording(true);
        }
    }

    /**
     * 鱼眼模式切换视图
     */
    private void mulFishEyeModel() {
        // The fish-eye switch view is taken out first so it is never added twice; it is rebuilt
        // when it belongs to a player other than the selected one.
        mWndLayout.removeView(mSwitchFishEyeView);
        if (!mSwitchFishEyeView.getPlayer().equals(mMonitorPlayers[mSurface.getSelectedId()])) {
            initFishLayout();
        } else {
            mWndLayout.addView(mSwitchFishEyeView);
        }
        MonitorPlayer player = mMonitorPlayers[mSurface.getSelectedId()];
        // VR mode buttons are only shown while the player state is 0; 180 takes precedence over
        // 360 if both are set.
        if (player.getPlayState() == 0) {
            if (player.isFishSW180()) {
                mSwitchFishEyeView.show180VR();
            } else if (player.isFishSW360()) {
                mSwitchFishEyeView.show360VR();
            }
        }
        //横屏时放在左下角
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the switch view sits in the bottom-start corner of the window frame; in
            // portrait its existing layout params are kept.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
            mSwitchFishEyeView.setLayoutParams(params);
        }
        mMonitorBottomFragment.updatePtzSupport();
    }

    /**
     * 暂停除指定窗口以外的播放器
     */
    private void pausePlayers(int exceptIndex) {
        // Every player except the one at exceptIndex is paused; an index outside the array, such
        // as -1, pauses them all.
        for (int i = 0; i < mMonitorPlayers.length; i++) {
            if (exceptIndex != i) {
                mMonitorPlayers[i].pause();
            }
        }
    }

    /**
     * 播放所有通道
     */
    private void playAll() {
        // -1 excludes no window, so every player starts.
        startPlayers(-1);
        mObserver.startObserver();
        //支持白光灯的设备添加灯光控制视图
        for (MonitorPlayer player : mMonitorPlayers) {
            // A light control view is attached once per player, only if none exists yet, the user
            // may change config, and the channel supports white light; the double light box
            // variant wins when that ability is present too.
            if (player.getExtendFunctionView() == null
                    && DataCenter.getInstance().hasPermissionModifyConfig(player.getDevId())
                    && devAbilityManager.isDevAbilitySupport(player.getDevId(), player.getChannelId(),
                    "SupportCameraWhiteLight", true)) {
                if (devAbilityManager.isDevAbilitySupport(player.getDevId(), player.getChannelId(),
                        "SupportDoubleLightBoxCamera", true)) {
                    player.setExtendFunctionView(new DoubleLightBoxCameraView(this, player.getDevId()));
                } else {
                    player.setExtendFunctionView(new WhileLightView(this, player.getDevId()));
                }
                // Light switch state is refreshed for the selected window, not for the player that
                // just got the view.
                dealWithSupportLightSwitch(mSurface.getSelectedId());
            }
        }
        mViewHideManager.show();
        // Sound starts off on every play-all: both audio buttons go to 0 and the selected player
        // is muted.
        mBcAudio.setBtnValue(0);
        mBcAudioScr.setBtnValue(0);
        // Play-all returns the screen to portrait.
        mScreenOrientationManager.portraitScreen(this, true);
        mMonitorPlayers[mSurface.getSelectedId()].setVoice(false);
        checkSupportChangeSensor();
    }
}
