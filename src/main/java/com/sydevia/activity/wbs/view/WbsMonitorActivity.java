/*
 * Runs the live preview screen for the channels listed in the launching intent, keeping one
 * MonitorPlayer per visible window in mMonitorPlayers and binding that array to a MultiWinLayout.
 * Changing the layout between one, four and nine panes, or paging, destroys the current players,
 * builds a new array for the chosen page and starts it. It then refreshes the title bar, page
 * dots, video size, zoom bar and light controls from the selected window. When multi-channel mode
 * is chosen, one player shows a stream the device composes; page and split changes are edited into
 * mOPMultiChannelSplit and sent to the device, and the reply in OnFunSDKResult redraws the split
 * view. Channel state, battery, signal and ability callbacks from shared managers update the
 * matching window's icons and extra views. MyOnCreate runs setup in the order initData, initView,
 * initListener, initPlayer, and onStop, onRestart, onResume and onDestroy stop, resume and release
 * the players and listeners.
 */
package com.sydevia.activity.wbs.view;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.jf.arms.widget.SplitRelativeLayout;
import com.jf.arms.widget.seekbar.XMScaleSeekBar;
import com.jf.arms.widget.seekbar.XMScaleVerticalSeekBar;
import com.lib.sdk.bean.CameraParamExBean;
import com.lib.sdk.bean.FishEyePlatformBean;
import com.lib.sdk.bean.GeneralLocationBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.IntelliAlertAlarmBean;
import com.lib.sdk.bean.doorlock.DoorLockAdded;
import com.lib.sdk.bean.multi.AVEncMultiChannelEncode;
import com.lib.sdk.bean.multi.MultiChannel;
import com.lib.sdk.bean.multi.OPMultiChannelSplit;
import com.manager.device.media.monitor.MonitorManager;
import com.mobile.base.BasePermissionActivity;
import com.ui.controls.BtnColorBK;
import com.ui.controls.ButtonCheck;
import com.ui.controls.PanoramaView;
import com.ui.controls.RippleButton;
import com.ui.controls.XTitleBar;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.SensorChangePresenter;
import com.sydevia.activity.wbs.adapter.SplitWndAdapter;
import com.sydevia.activity.wbs.adapter.WndPageAdapter;
import com.sydevia.activity.wbs.listener.WbsMonitorContract;
import com.sydevia.activity.wbs.presenter.WbsMonitorPresenter;
import com.sydevia.adapter.SpinnerAdapter;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.devset.doorlock.menu.DoorLockFragment;
import com.sydevia.dialog.ManualAlarmDlg;
import com.sydevia.dialog.NumberPickDialog;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.manager.CheckNetworkManager;
import com.sydevia.manager.ScreenOrientationManager;
import com.sydevia.manager.VideoRateManager;
import com.sydevia.manager.device.CheckDevLoginManager;
import com.sydevia.manager.device.DevAbilityManager;
import com.sydevia.manager.device.DevBatteryWiFiManager;
import com.sydevia.manager.device.DevChannelManager;
import com.sydevia.manager.device.DevKeepAliveManager;
import com.sydevia.media.XMMediaPlayer;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.widget.ArrowView;
import com.sydevia.widget.CustomPopWindow;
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
import java.util.List;
import java.util.Map;
import android.Manifest;
import android.content.res.Configuration;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.manager.db.DevDataCenter;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import java.util.ArrayList;
import android.view.View.OnLongClickListener;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Toast;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.widget.SplitRelativeLayout.OnSplitSimpleGestureListener;
import com.lib.DevSDK;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.entity.ResolutionInfo;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.main.DataCenter;
import com.ui.controls.ButtonCheck.OnButtonClickListener;
import com.sydevia.manager.TipManager;
import android.content.Intent;
import android.text.TextUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.bean.WiFiInfoBean;
import com.mobile.utils.XUtils;
import com.xm.device.idr.entity.ElectCapacityBean;
import com.sydevia.activity.monitor.view.NotPreviewActivity;
import com.sydevia.manager.device.DevSystemInfoManager;
import com.basic.G;
import com.lib.sdk.struct.SDK_CONFIG_NET_COMMON_V2;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lib.sdk.struct.SDK_FishEyeFrameSW;
import com.sydevia.utils.Define;
import com.sydevia.utils.FishEyeParamsCache;
import com.sydevia.utils.MacroUtils;
import java.util.Arrays;
import android.annotation.SuppressLint;
import android.view.Gravity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.lib.sdk.struct.MultiLensParam;
import com.manager.device.DeviceManager;
import com.manager.device.media.MediaManager;
import com.manager.device.media.attribute.PlayerAttribute;
import com.video.opengl.OnPlayViewTouchListener;
import com.sydevia.activity.monitor.view.MonitorBottomFragment;
import com.sydevia.componentview.FishEyeBulbView;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import com.jf.arms.widget.seekbar.XMScaleSeekBar.OnScaleSeekBarListener;
import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;
import com.sydevia.devset.iot.view.IOTSceneSetActivity;
import com.sydevia.devset.wbs.view.WbsDevSettingActivity;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import com.ui.controls.WndGridView;
import android.graphics.Color;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.alibaba.fastjson.JSONException;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.resp.GroupDeviceListResp;
import com.sydevia.componentview.DoubleLightBoxCameraView;
import com.sydevia.componentview.WhileLightView;
import android.content.DialogInterface;
import android.view.WindowManager;
import com.sydevia.utils.BitmapUtils;
import androidx.fragment.app.Fragment;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;
import com.lib.MsgContent;
import com.lib.sdk.bean.DevAppBindFlagBean;
import com.lib.sdk.bean.WifiRouteInfo;
import com.mobile.base.ErrorManager;
import com.xm.MoreClickManager;
import com.sydevia.devset.panoramic.view.PanoramicPTZActivity;
import com.sydevia.utils.ShareToPlatform;
import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import com.sydevia.devset.wirelesspairing.view.WirelessPairingGuideActivity;
import com.sydevia.utils.FileUtils;
import org.greenrobot.eventbus.EventBus;
import com.lib.sdk.bean.ChannelSystemFunction;
import com.lib.sdk.bean.SensorInfoBean;
import android.graphics.Bitmap;
import com.manager.db.XMDevInfo;
import com.sydevia.data.MessageEvent;
import com.sydevia.devset.tour.view.DetectWatchPointView;
import com.sydevia.media.monitor.MonitorPlayerAttribute;
import java.io.File;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.NetworkInfo;
import android.provider.Settings;
import com.tbruyelle.rxpermissions2.Permission;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.media.RetryPassResult;

public class WbsMonitorActivity extends BasePermissionActivity implements ButtonCheck.OnButtonClickListener, MultiWinLayout.OnMultiWndListener, OnPlayStateListener, VideoBufferEndListener, PtzControlListener, MonitorPlayInifoListener, CompoundButton.OnCheckedChangeListener, StateChangeListener, TimeSettingListener, OnUserFrameListener, OnMediaFileOperationListener, OnUpdateSurfaceViewListener, WbsMonitorContract.IMonitorView, View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener, DevAbilityManager.OnDevAbilityListener, CheckDevLoginManager.CheckDevLoginListener, VideoRateManager.OnVideoRateListener, SensorChangeContract.ISensorChangeView, XMMediaPlayer.OpenMultiChanelErrorListener, SplitRelativeLayout.OnSplitSimpleGestureListener, View.OnTouchListener {

    private final static String TAG = WbsMonitorActivity.class.getSimpleName();




    /**
     * Runs the delayed stop of a manual alarm posted by startManualAlarm. onManualAlarmStopClick
     * and onDestroy remove every callback and message on it, so any other work posted here would
     * be dropped by those calls as well.
     */
    private Handler mWbsHandler = new Handler(Looper.myLooper());

    /**
     * Presenter created in initData before initView runs, because initView hands it to the
     * panorama view as that view's listener. onPause, onResume and onDestroy tell it to stop,
     * restart and destroy its config work.
     */
    private WbsMonitorPresenter mMonitorPresenter;

    /**
     * Shared parser for the Camera.ParamEx and Consumer.IsDoorLockAdded replies. getDataObj fills
     * it and getObj returns the parsed bean, so the bean has to be read right after the parse,
     * before another reply reuses the object.
     */
    private HandleConfigData<Object> mConfigData;

    /**
     * 是否跳转之后再来
     */
    private boolean mIsRestart;

    /**
     * Pane count of the plain layout. It starts at 4, becomes 1 after splitWnd, changeSingleWnd or
     * a double tap, and 9 after changeNineWnd. tryRebuildDevice sets it to 1 in multi-channel mode
     * because one player then carries the device's composed picture.
     */
    private int mWndCount = 4;


    private RelativeLayout mTopView;

    private LinearLayout mBottomView;

    private ImageView mIvTitleFullSet;

    private TextView mTvTitleFullScale;

    /**
     * 监控窗口
     */
    private MultiWinLayout mSurface;

    // 控布局
    private FrameLayout mWndLayout;

    // 底部
    private ViewGroup mBottomLayout;

    /**
     * 底部功能页
     */
    private WbsMonitorBottomFragment mMonitorBottomFragment;
    /**
     * 窗口适配器
     */
    private WndPageAdapter mWndPageAdapter;

    /**
     * One flag per page of channels, with only the page now shown set true.
     * dealWithPageSelectedChange and setMultiPageViewVisible rebuild it, and a length above 1 is
     * what lets the page indicator show. Example: 10 channels at four panes give 10/4 = 2 full
     * pages plus one partial page, so 3 flags.
     */
    private boolean[] mPageSelect;

    /**
     * Horizontal page indicator; its adapter is built in initListener from mPageSelect and told of
     * every new selection.
     */
    private RecyclerView mRcWndPage;

    /**
     * Cellular data hint for portrait; mTipViewScr is its full screen twin. Each arrow follows the
     * centre of its stream button through the global layout listeners in initListener, and
     * videoBufferEnd decides when they appear.
     */
    private TipView mTipView;
    private TipView mTipViewScr;

    /**
     * Record ring for portrait; mBcMontageScr is the full screen twin. The code always starts and
     * stops the two together, so either one can be read for the recording state shown.
     */
    private RingProgressView mBcMontage;
    private RingProgressView mBcMontageScr;
    private ButtonCheck mBcIntercom;
    private RippleButton mBcIntercomScr;
    private ButtonCheck mBcAudio;
    private ButtonCheck mBcAudioScr;
    private ButtonCheck mBcChangeStream;
    private ButtonCheck mBcChangeStreamScr;
    private ButtonCheck mBcCapture;
    private ButtonCheck mBcCaptureSrc;
    // 通道录像
    private ButtonCheck mBcView;
    // 单多通道显示
    private ButtonCheck mBcMonitorSplit;
    private ButtonCheck mBcMonitorFull;
    private ButtonCheck mBcMonitorSplitSrc;
    private ButtonCheck mBcMonitorFullSrc;
    private ImageView mBcSplitFull;
    private ImageView mBcSplit;
    private ButtonCheck mBcFullScreen;
    private ButtonCheck mBcFullScreenScr;

    private ButtonCheck mBcPtz;

    private ButtonCheck mBcManualSrc;

    private ButtonCheck mBcSnapshot;

    /**
     * Full screen toggle whose value is loaded from the gsensor_switch setting in setFullScreen; a
     * tap opens or closes the selected player's gravity sensor.
     */
    private ButtonCheck mGSensorSwitch;

    // 选项页的背景视图
    private LinearLayout mFullLayout;
    private LinearLayout mFullLayoutRight;
    private LinearLayout mFullLayoutLeft;

    // 分屏窗口
    private CustomPopWindow mSplitWnd;
    /**
     * Adapter of the four-pane grid in the split pop-up, one item per page of four channels; the
     * nine-pane grid uses mNineSplitWndAdapter.
     */
    private SplitWndAdapter mSplitWndAdapter;

    private XTitleBar mXbFullMonitor;

    private XTitleBar mXbMonitor;

    // 判断是否为多通道
    private boolean mIsMultiChanel;

    // 多通道通道标签
    // 各通道的设备类型
    private int[] mDevTypes;

    /**
     * State per channel entry, indexed like mDevIds. It comes from the intent and is overwritten
     * by onChannelState. updateChnStateIcon draws 8 as sleep and 4 as online, and the battery
     * listener, Wi-Fi listener and changeFourWnd act only on those two values.
     */
    private int[] mDevChnStates;

    /**
     * Remembers, per device id plus channel id, whether each player was on stream type 0 when a
     * stream last changed. Once it is non-null, startPlayer uses this choice instead of
     * getDefStreamType, so every later rebuild reopens a channel on its last stream.
     */
    private Map<String, Boolean> mRecordStreamType;

    /**
     * Optional handles from the reviewHandles intent extra. While non-null, createOnePlayer uses
     * the constructor that takes a handle. onNewIntent clears it right after reInit, so it affects
     * only the rebuild that follows that intent.
     */
    private int[] mReviewHandle;

    // 各通道是否非首次休眠
    private boolean[] mIsNotFirstChnSleeps;

    /**
     * MultiChannel reply from the device. While it is null, changeStream requests it instead of
     * changing the resolution, and the first encode reply requests it too.
     */
    private MultiChannel mMultiChannel;

    /**
     * Split request for multi-channel mode: window type, channel count and the list of channels
     * the device should compose. tryRebuildDevice creates it; every split change edits it and
     * resends it with command 2142, and the reply arrives as message 5131 named
     * OPMultiChannelSplit.
     */
    private OPMultiChannelSplit mOPMultiChannelSplit;

    /**
     * Encode settings of the composed stream. changeStream flips its Video resolution between D1
     * and 720P, and its replies set the stream buttons.
     */
    private AVEncMultiChannelEncode mAVEncMultiChannelEncode;

    /**
     * Channel id for each entry of mDevIds, in the same order; the two arrays and mDevTypes are
     * always indexed together.
     */
    private int[] mDevChnIds;
    /**
     * Split type of the last layout sent in multi-channel mode. onSplitDoubleTap folds tapped
     * positions by it, and dealRelativeSplit copies the confirmed count into it after a change.
     */
    private int mLastMultiWndCount;
    /**
     * Split type last read back from the device in dealSplitDialog. onSplitFling pages by this
     * many channels.
     */
    private int mMultiWndCount;

    private NetworkChangeBroadcastReceiver mNetworkChangeBroadcastReceiver;

    private RotationObserver mObserver;

    /**
     * 是否在主界面才会调用的标识
     */
    private boolean mFirstOpen = true;

    /**
     * 播放控件未播放之前，禁止做相关操作
     */
    private boolean isFirstPlaySuccess = true;

    /**
     * Kind of file behind the notice banner: 1 after a snapshot and 2 after a recording. A tap on
     * the banner shares mSharePath as a picture or a video to match.
     */
    private int mFlag = 0;

    // 切换码流
    private boolean isNeedChangeStream;

    /**
     * Set when the stream button is pressed in multi-channel mode. If the encode config has not
     * arrived, the change cannot run yet; the encode reply then replays changeStream and clears
     * this flag.
     */
    private boolean mIsChangeStream;

    // 当前网络类型
    private int currentNetWorkType = -1;

    private String mFromActivity = null;

    /**
     * Device id per channel entry, from the intent. Every per-channel array shares its indexes,
     * and its first entry is the device given to the channel, battery, login and keep-alive
     * managers.
     */
    private String[] mDevIds;

    /**
     * Device id to index map built by dealWithDevMap; with repeated ids the last index wins.
     */
    private Map<String, Integer> mDevIdMaps;

    /**
     * Players for the windows now shown, index equal to window index. Layout and page changes
     * replace the whole array, so any reference kept to an old entry points at a destroyed player.
     */
    private MonitorPlayer[] mMonitorPlayers;

    // 分屏窗口的信息
    private List<Integer> mMultiLastSelectChn = new ArrayList<>();

    /**
     * Pane count in force before the last double tap into single view. onDoubleTap reads it to go
     * back to four panes when it is 4 and to nine otherwise; onSplitDoubleTap uses it as the count
     * to restore.
     */
    private int mLastChangeMultCount;

    //　单通道的信号强度和电量
    private DevBatteryWiFiManager devBatteryManager;

    /**
     * Checks that the first device is logged in from MyOnCreate; its answer, onDevLoginResult,
     * builds channel and battery listeners and starts playback.
     */
    private CheckDevLoginManager devLoginManager;

    /**
     * Presenter for multi-lens devices: lens count, current sensor, zoom scale and progress. Its
     * answers come back through onInitSensor, onGetSensorResult, onSetSensorResult and
     * onSetScaleResult.
     */
    private SensorChangePresenter sensorChangePresenter;

    private DevChannelManager devChannelManager;

    /**
     * Shared ability cache. This activity adds itself as a listener in initData and removes itself
     * in onDestroy; results arrive in onDevAbilitySupport.
     */
    private DevAbilityManager devAbilityManager;

    private Dev4GSignalManager mDev4GSignalManager;


    private NumberPickDialog mNumberPickDialog;
    private ArrowView mArrowView;
    private SwitchFishEyeView mSwitchFishEyeView;
    private CameraParamExBean mCameraParamEx;
    /**
     * Door lock reply per device id, filled from Consumer.IsDoorLockAdded replies;
     * toggleDoorLockBottomView reads the first lock id from it. dealWithActivityRestart clears it
     * so the data is fetched again.
     */
    private Map<String, DoorLockAdded> mDoorLockAddedMaps = new HashMap<>();
    private LinearLayout mPTZFocusLl;
    private LinearLayout mPTZZoomLl;
    private ImageView mPtz_left_arrow;
    private ImageView mPtz_up_arrow;
    private ImageView mPtz_right_arrow;
    private ImageView mPtz_down_arrow;
    /**
     * Layout params of the video area. Portrait sets it to screen width by width over mWndScale,
     * full screen sets both to MATCH_PARENT.
     */
    private RelativeLayout.LayoutParams mWndLP;
    private ImageView mShowPanorama;
    private LinearLayout mLlShowPanorama;
    private PanoramaView mPanoramaView;
    private AutoHideManager mViewHideManager;
    private boolean mIsCloudStateChecked;
    /**
     * Portrait size of the video area. dealWithBottomMinHeight sets it from the ratio,
     * setFullScreen overwrites it with the measured size on entry, and dealWithVideoScale uses it
     * to size players outside full screen.
     */
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    private CheckNetworkManager checkNetworkManager;
    /**
     * True until the first split reply. While true a confirmed split does not close the wait
     * dialog, and a failed split hides the split view in dealRelativeSplit.
     */
    private boolean mIsFirstOpen = true;
    /**
     * Window attributes kept so onResume can raise brightness and onStop can put it back to -1,
     * the system value.
     */
    private LayoutParams mWinLayoutParams;
    private DoorLockFragment mDoorLockFragment;
    private View mOneWndView;
    private ScreenOrientationManager mScreenOrientationManager;
    private LinearLayout mShowNoticeMessageLl;
    private TextView mNoticeMessage;
    private ImageView mIvShowNoticeMessage;
    /**
     * Handler for two-way talk callbacks; every path that closes a talk session, and onStop,
     * onNewIntent and onDestroy, removes all its callbacks.
     */
    private Handler mIDRTalkHandler = new Handler(Looper.myLooper());
    private DevKeepAliveManager mDevKeepAliveManager;
    private VideoRateManager mVideoRateManager;
    private TextView mShowRate;
    /**
     * Second player for the picture-in-picture window, built in initExtraPlayer on stream type 1
     * and started by showP2PWnd.
     */
    private MonitorManager extraMonitorManager;
    /**
     * True from the moment a split change is sent until its reply; dealRelativeSplit then takes
     * the confirmed count as the last layout.
     */
    private boolean mIsChangeChannelNum;  //是否切换过多通道.
    private boolean mIsFirstSelect;
    /**
     * Path of the last snapshot or recording, shared when the notice banner is tapped.
     */
    private String mSharePath;
    private LinearLayout mLlSplitWnd;
    private BtnColorBK mSplitWndCancel;
    private SplitWndAdapter mNineSplitWndAdapter;
    private SplitRelativeLayout mRelativeSplit;
    /**
     * Alarm.IntellAlertAlarm reply; its Duration in seconds sets how long a manual alarm runs, and
     * manual alarm setup in onDevAbilitySupport runs only while this is null.
     */
    private IntelliAlertAlarmBean mIntelliAlertAlarmBean;
    private ManualAlarmDlg manualAlarmDlg;
    private ExtraSpinner<Integer> spExtraSensorSel;
    private SpinnerAdapter mAdapter;
    private AlertDialog lightSetDlg;
    private CheckBox mCbLightSwitch;
    private CheckBox mCbManualSwitch;
    private Button mBtnLowLux;
    private boolean mHasCheckUpgrade;
    private GeneralLocationBean mGeneralLocation;
    private FishEyePlatformBean mFishEyePlatform;
    /**
     * Index of the channel entry to open first, from the chnId extra, or from the window saved in
     * onDestroy when the extra is negative.
     */
    private int mSelectId = 0;
    private XMScaleSeekBar sbVideoScale;
    private XMScaleVerticalSeekBar sbVideoScaleVertical;
    /**
     * New password per device id, kept between modifyPassword and the reply so the success handler
     * can store it locally.
     */
    private HashMap<String, String> mDevModifyPwd = new HashMap<>();

    /**
     * True when the last buffered player reported a 4G level from 1 to 4; it stops cloud tips from
     * being shown.
     */
    private boolean mIsSupportDev4G;


    /**
     * Set by setFullScreen and cleared by quitFullScreen, both driven by onConfigurationChanged.
     * Many handlers branch on it to pick the full screen twin of a view or another size.
     */
    private boolean mIsFullScreen = false;                   // 是否全屏显示



    /**
     * dealWithBottomMinHeight may widen this on short screens. The portrait video height is
     * computed as screen width divided by it.
     */
    private float mWndScale = 16.0F / 9.0F;                  // 视频窗口大小比例，默认16/9




    /**
     * Read from the networkSpeedRateDisplay macro in initView. When false, OnPlayInfo drops rate
     * reports at once and the rate text stays hidden.
     */
    private boolean mIsShowRate = false;                    // 显示网速标志，true:显示；false:隐藏





    /**
     * Receives per-channel state for the first device from DevChannelManager. It stores the state,
     * fetches channel abilities once for a channel that started asleep, updates the matching
     * window and stops its player when the channel reports state 8.
     */
    private DevChannelManager.OnChannelListener onChannelListener = new DevChannelManager.OnChannelListener() {

        @Override
        public void onChannelState(String devId, int channelId, int state, boolean isOnline) {
            // The sleep flag is printed only when the channel id fits the flag array, otherwise a
            // fixed text is printed, so the log line cannot index past the array.
            System.out.println("onChannelState:" + devId + ":" + channelId + " " + state + " "
                    + (channelId < mIsNotFirstChnSleeps.length ? mIsNotFirstChnSleeps[channelId] : "\u8d85\u51fa\u6570\u7ec4\u957f\u5ea6"));

            // Only online reports for the first device are handled, matched with
            // StringUtils.contains rather than equality.
            if (isOnline && StringUtils.contains(mDevIds[0], devId)) {
                // The fetch is limited to channels inside the current page, from the first
                // player's channel id to the last player's, so off-page channels are not queried.
                if (channelId < mHasGetChnAbility.size()) {
                    // initData stores false only for channels that started in state 8, so the
                    // first online report of another state triggers one ability fetch; storing
                    // true stops it from repeating.
                    if (!mHasGetChnAbility.get(devId + channelId) && state != 8 && (channelId >= mMonitorPlayers[0].getChannelId() && channelId <= mMonitorPlayers[mMonitorPlayers.length - 1].getChannelId())) {
                        mHasGetChnAbility.put(devId + channelId, true);
                        devAbilityManager.updateDevAbilitySupport(devId, channelId, "ChannelSystemFunction", true, true);
                    }
                }

                // 首次收到休眠状态时按4处理
                if (state == 8 && !mIsNotFirstChnSleeps[channelId]) {
                    state = 4;
                }
                // Because the flag is set right after the check, only the first 8 per channel is
                // rewritten to 4. stopPlayers resets these flags, so after a restart one sleep
                // report is again treated as online.
                mIsNotFirstChnSleeps[channelId] = true;

                // The state array may be shorter than the channel id, so it is written only when
                // the id is in range.
                if (mDevChnStates != null && channelId < mDevChnStates.length) {
                    mDevChnStates[channelId] = state;
                }
                // The window is matched by player channel id; a channel off the page has no
                // player, so only its stored state changes.
                MonitorPlayer temPlayer = null;
                for (MonitorPlayer player : mMonitorPlayers) {
                    if (player != null && channelId == player.getChannelId()) {
                        temPlayer = player;
                        break;
                    }
                }

                if (temPlayer != null) {
                    temPlayer.setChnState(state);
                    // A sleeping channel's player is stopped and the rate text reset to zero,
                    // since no data will arrive until it wakes.
                    if (state == 8) {
                        stopPlayer(temPlayer);
                        mShowRate.setText("0.0KB/S");
                    }
                    updateChnStateIcon(channelId, state);
                }
            }

        }
    };


    /**
     * 4G icons for levels 0 to 4, indexed directly by the level; dealWithDev4GSignal ignores
     * levels outside that range.
     */
    private int[] DEV_4G_SIGNAL_SRC = {R.drawable.ic_monitor_4g_signal_0, R.drawable.ic_monitor_4g_signal_1,
            R.drawable.ic_monitor_4g_signal_2, R.drawable.ic_monitor_4g_signal_3, R.drawable.ic_monitor_4g_signal_4};
    /**
     * Wi-Fi icons for levels 0 to 4. WifiRouteInfo replies map a percentage onto them: 80 and up
     * to index 4, 60 to 3, 40 to 2, 5 to 1, and below 5 to 0.
     */
    private int[] DEV_WIFI_SIGNAL_SRC = {R.drawable.device_wifi_none, R.drawable.device_wifi_weak_more,
            R.drawable.device_wifi_weak, R.drawable.device_wifi_general, R.drawable.device_wifi_strong};
    /**
     * Quality badges indexed by the stream bit found in dealWithStreamTypes; entries 0 and 1 share
     * one badge and 2 and 3 share another, so eight bit positions need only six images.
     */
    private int[] VIDEO_QUALITY = {R.drawable.sd, R.drawable.sd, R.drawable.fhd, R.drawable.fhd, R.drawable.super_d,
            R.drawable.video_2k, R.drawable.video_3k, R.drawable.video_4k};

    /**
     * @description：各通道是否已收到过状态回调
     */

    private HashMap<String, Boolean> mHasGetChnAbility = new HashMap<>();//是否已获取通道能力


    /**
     * Set to -1 here and in tryRebuildDevice. A value of 0 or more makes dealSplitDialog redraw
     * the split after two seconds and is passed to the split view as its second flag.
     */
    private int mMultiChannelNo = -1;//多通道




    /**
     * Receives battery and Wi-Fi levels for channels of the first device and pushes them onto the
     * window that shows that channel.
     */
    private DevBatteryWiFiManager.OnBatteryWiFiLevelListener mOnBatteryWiFiLevelListener = new DevBatteryWiFiManager.OnBatteryWiFiLevelListener() {
        @Override
        public void onBatteryLevel(int channelId, int status, int power, int val) {
            // Status values of 3 and above are dropped; below that, status 1 becomes the first
            // flag passed to changeBatteryState.
            if (status >= 3) {
                return;
            }
            MonitorPlayer player = null;
            // The loop does not break, so when two windows share a channel id the later window
            // gets the update.
            for (MonitorPlayer temPlayer : mMonitorPlayers) {
                if (temPlayer.getChannelId() == channelId && temPlayer.getDevId().equals(mDevIds[0])) {
                    player = temPlayer;
                }
            }
            if (player != null) {

                // The numeric battery value is shown only for channels in state 8 or 4; other
                // states pass -1 in its place.
                if (mDevChnStates[channelId] == 8 || mDevChnStates[channelId] == 4) {
                    player.changeBatteryState(status == 1, power, val);
                } else {
                    player.changeBatteryState(status == 1, power, -1);
                }
            }
        }

        @Override
        public void onWiFiLevel(int channelId, int signal, int val) {
            MonitorPlayer player = null;
            for (MonitorPlayer temPlayer : mMonitorPlayers) {
                if (temPlayer.getChannelId() == channelId && temPlayer.getDevId().equals(mDevIds[0])) {
                    player = temPlayer;
                }
            }
            if (player != null) {
                // The signal icon is drawn only for channels in state 8 or 4; others get signal 0.
                if (mDevChnStates[channelId] == 8 || mDevChnStates[channelId] == 4) {
                    dealWithDevWiFiSignal(signal, player);
                } else {
                    player.setWifiSignal(0);
                }
            }
        }
    };

    /**
     * Touch handler for both talk buttons. On a low-power device in two-way mode each press
     * toggles the talk session; otherwise talking lasts from press to release, with the sound
     * buttons off while held and sound forced back on at release.
     */
    public View.OnTouchListener mIntercomTouchLs = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // 单屏模式下防止通道未开视频也能对讲
            if (isSingleWnd() && mMonitorPlayers[mSurface.getSelectedId()].getPlayState() != 0) {
                // Play state 0 means playing. In single view any other state resets both talk
                // buttons and the sound icons, and the touch is refused.
                ToastUtils.showShort(WbsMonitorActivity.this, getString(R.string.player_video_operate_need_started));
                mMonitorBottomFragment.clearIntercomState();
                mBcIntercomScr.clearState();
                mBcAudio.setNormalBg(R.drawable.aud_silent);
                mBcAudio.setSelectedBg(R.drawable.aud_nor);
                mBcAudioScr.setNormalBg(R.drawable.aud_silent);
                mBcAudioScr.setSelectedBg(R.drawable.aud_nor);
                return false;
            }

            // 检查是否有打开录音的权限
            if (!checkPermission(FunSDK.TS("No_Permission_RECORD_AUDIO"),
                    new String[]{Manifest.permission.RECORD_AUDIO})) {
                // Without the record audio permission the same reset is done; returning false
                // leaves the event unconsumed.
                mMonitorBottomFragment.clearIntercomState();
                mBcIntercomScr.clearState();
                mBcAudio.setNormalBg(R.drawable.aud_silent);
                mBcAudio.setSelectedBg(R.drawable.aud_nor);
                mBcAudioScr.setNormalBg(R.drawable.aud_silent);
                mBcAudioScr.setSelectedBg(R.drawable.aud_nor);
                return false;
            }

            // Any exception from the player calls is caught and printed, so a failed talk command
            // cannot escape the touch callback.
            try {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Auto hide is paused while talking so the controls stay on screen; only the
                    // one-way release turns it back on.
                    mViewHideManager.setAutoHide(false);
                    // 对讲
                    if (DevDataCenter.getInstance().isLowPowerDevByDevType(mDevTypes[mSurface.getSelectedId()]) && IdrDefine.getTalkMode(WbsMonitorActivity.this, GetCurDevId())) {
                        // Two-way press that opens a session: the up gesture is disabled on both
                        // buttons so lifting the finger does not end it, and the sound icons
                        // switch to their talking images.
                        if (!mMonitorPlayers[mSurface.getSelectedId()].isTalking()) {
                            Log.d(TAG, "双向对讲开启");
                            mMonitorPlayers[mSurface.getSelectedId()].startTalkByDoubleDirection(true);
                            mMonitorBottomFragment.setIntercomUpEnable(false);
                            mBcIntercomScr.setUpGestureEnable(false);
                            mBcIntercomScr.actionDown();
                            mMonitorBottomFragment.setIntercomActionDown();
                            mMonitorPlayers[mSurface.getSelectedId()].setTalking(true);
                            mBcAudio.setNormalBg(R.drawable.aud_silent_talking);
                            mBcAudio.setSelectedBg(R.drawable.aud_nor_talking);
                            mBcAudioScr.setNormalBg(R.drawable.aud_silent_talking);
                            mBcAudioScr.setSelectedBg(R.drawable.aud_nor_talking);
                        } else {
                            // Two-way press that closes a session: with sound on only the upload
                            // half stops, otherwise the talk thread ends; queued talk callbacks
                            // are removed and the plain icons restored.
                            if (mMonitorPlayers[mSurface.getSelectedId()].isVoice()) {
                                mMonitorPlayers[mSurface.getSelectedId()].doubleDirectionUploadTalk(false);
                            } else {
                                mMonitorPlayers[mSurface.getSelectedId()].stopTalkThread();
                            }
                            mIDRTalkHandler.removeCallbacksAndMessages(null);
                            Log.d(TAG, "双向对讲关闭");
                            mMonitorBottomFragment.clearIntercomState();
                            mBcIntercomScr.clearState();
                            mMonitorPlayers[mSurface.getSelectedId()].setTalking(false);
                            mBcAudio.setNormalBg(R.drawable.aud_silent);
                            mBcAudio.setSelectedBg(R.drawable.aud_nor);
                            mBcAudioScr.setNormalBg(R.drawable.aud_silent);
                            mBcAudioScr.setSelectedBg(R.drawable.aud_nor);
                        }
                    } else {
                        // One-way talk: both sound buttons are set to 0 while speaking.
                        Log.d(TAG, "单向对讲开启");

                        mBcAudio.setBtnValue(0);
                        mBcAudioScr.setBtnValue(0);
                    }
                    // Orientation is locked while pressed, portrait in normal view and landscape
                    // in full screen; release hands it back to the sensor.
                    if (!mIsFullScreen) {
                        mScreenOrientationManager.portraitScreen(WbsMonitorActivity.this, true);
                    } else {
                        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                            mScreenOrientationManager.landscapeScreen(WbsMonitorActivity.this, true);
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Release acts only for one-way talk; in two-way mode the session stays open
                    // until the next press.
                    if (!DevDataCenter.getInstance().isLowPowerDevByDevType(mDevTypes[mSurface.getSelectedId()]) || !IdrDefine.getTalkMode(WbsMonitorActivity.this, GetCurDevId())) {
                        Log.d(TAG, "单向对讲关闭");
                        mViewHideManager.setAutoHide(true);
                        // The stop command goes out first, then sound is reopened and both sound
                        // buttons set to 1 to match.
                        mMonitorPlayers[mSurface.getSelectedId()].sendStopTalkCommand();
                        mMonitorPlayers[mSurface.getSelectedId()].setTalking(false);
                        //强制打开声音
                        mMonitorPlayers[mSurface.getSelectedId()].openVoiceBySound();
                        mBcAudio.setNormalBg(R.drawable.aud_silent);
                        mBcAudio.setSelectedBg(R.drawable.aud_nor);
                        mBcAudioScr.setNormalBg(R.drawable.aud_silent);
                        mBcAudioScr.setSelectedBg(R.drawable.aud_nor);
                        mBcAudio.setBtnValue(1);
                        mBcAudioScr.setBtnValue(1);
                    }
                    mScreenOrientationManager.sensorScreen(WbsMonitorActivity.this);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Once past the two checks the event is consumed, so both press and release reach this
            // handler.
            return true;
        }
    };

    /**
     * Hides the notice banner; showOperateMsg reposts it five seconds after each notice.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mShowNoticeMessageLl.setVisibility(View.GONE);
        }
    };
    /**
     * Passes touches to the layout's scale handling at scale 1 and returns false so the view still
     * handles them; dealWithVideoScale attaches it to fisheye players.
     */
    private View.OnTouchListener onVRSoftTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mSurface.onScale(1.0F, 1.0F, v, event);
            return false;
        }
    };

    /**
     * Called when the layout asks for the previous group (direction 0) or the next group
     * (direction 1). In multi-channel mode the request becomes onSplitFling; otherwise players for
     * the neighbouring group are built from offset.
     */
    private MultiWinLayout.OnLoadNextGroupListener onLoadNextGroup = new MultiWinLayout.OnLoadNextGroupListener() {
        @Override
        public void onLoadNextGroup(XMMediaPlayer player, int direction, int count) {
            // The player's channel id is used as its index in the channel list to find where the
            // neighbouring group starts.
            int channelId = player.getChannelId();
            int length = mDevIds.length;
            int min;
            int offset;                                      // 新一组第一个窗口对应的设备下标
            if (direction == 0) {
                if (mIsMultiChanel && mOPMultiChannelSplit != null) {
                    onSplitFling(0, mOPMultiChannelSplit.getSplitChannel()[0]);
                    return;
                }
                if (channelId <= 0) {
                    return;
                }
                // Going back, the new group starts min entries earlier, or at 0 when the index
                // lies in the first group. Example with 10 channels and count 4: index 4 gives
                // offset 0 and index 8 gives offset 4.
                min = Math.min(length, count);
                offset = channelId + 1 <= count ? 0 : channelId - min;
            } else if (direction == 1) {
                if (mIsMultiChanel && mOPMultiChannelSplit != null) {
                    onSplitFling(1, mOPMultiChannelSplit.getSplitChannel()[0]);
                    return;
                }
                if (channelId >= length - 1) {
                    return;
                }
                // Going forward, the group starts right after this index and holds at most count
                // entries. Example with 10 channels, count 4 and index 7: min(10 - 8, 4) = 2
                // players, at entries 8 and 9.
                min = Math.min(length - (channelId + 1), count);
                offset = channelId + 1;
            } else {
                return;
            }
            // The old players are destroyed before the array is replaced, so no stream from the
            // previous group keeps running.
            destroyPlayers();
            mShowRate.setText("0.0KB/S");
            mSurface.setViewCount(mWndCount);
            mMonitorPlayers = new MonitorPlayer[min];
            for (int i = 0; i < min; i++) {
                // Each new player takes device id and type from entry offset + i; channel id, the
                // sleep placeholder and state then come from the same entry.
                mMonitorPlayers[i] = createOnePlayer(mDevIds[offset + i], mDevTypes[offset + i], i, -1);
                // Channel ids and the sleep placeholder are applied only when the channel array is
                // as long as the device array.
                if (mDevChnIds != null && mDevChnIds.length == mDevIds.length) {
                    mMonitorPlayers[i].setChnId(mDevChnIds[offset + i]);
                    mMonitorPlayers[i].getPlayStateView().setNormalBg(R.drawable.ic_chn_state_sleep);
                    mMonitorPlayers[i].getPlayStateView().setBottomText(FunSDK.TS("TR_Sleep"));
                }
                // The stored state is applied and drawn, so the new window starts with the
                // channel's last known icon.
                if (mDevChnStates != null && i < mDevChnStates.length) {
                    mMonitorPlayers[i].setChnState(mDevChnStates[offset + i]);
                    updateChnStateIcon(offset + i, mDevChnStates[offset + i]);
                }
            }
            // After binding, window 0 is selected and every player started; the page dots are then
            // recomputed from the new first player.
            mSurface.bindingPlayer(mMonitorPlayers);
            mSurface.setSelected(0);
            startPlayers(-1);
            dealWithPageSelectedChange();
        }
    };






    //各窗口对应的通道id






    // 多窗口拆分对象

    private void changeChannel(int singleWndMode, int channelCount, int startChannel) {

        // Multi-channel only: sets split type singleWndMode with up to that many channels from
        // list index startChannel, sends it to the device and refreshes title, bottom panel and
        // layout for the first channel. Recording on the selected player is stopped first because
        // the composed stream is about to change.
        if (mMonitorPlayers[mSurface.getSelectedId()].isRecord()) {
            //如果正在录像,先停止录像
            mMonitorPlayers[mSurface.getSelectedId()].stopRecord();
            mBcMontage.onStop();
            mBcMontageScr.onStop();
            mMonitorPlayers[mSurface.getSelectedId()].setRecording(false);
        }

        mLastMultiWndCount = singleWndMode;
        mIsChangeChannelNum = true;
        mOPMultiChannelSplit.setSplitWinType(singleWndMode);
        // The channel count is capped by the split type. Example: four panes from index 8 with 10
        // channels gives min(2, 4) = 2 channels.
        channelCount = Math.min(channelCount, singleWndMode);
        mOPMultiChannelSplit.setChannelNumber(channelCount);
        int[] splitChannel = new int[channelCount];
        if (mMultiLastSelectChn != null) {
            mMultiLastSelectChn.clear();
        }

        //对通道进行设置
        for (int i = startChannel; i < startChannel + channelCount; i++) {
            // In single mode the one slot gets the selected player's channel id instead of a list
            // entry.
            if (singleWndMode == 1) {//单窗口显示当前选中的通道
                splitChannel[i - startChannel] = mMonitorPlayers[mSurface.getSelectedId()].getChannelId();
                mMultiLastSelectChn.add(mMonitorPlayers[mSurface.getSelectedId()].getChannelId());
            } else {
                splitChannel[i - startChannel] = mDevChnIds[i];
                mMultiLastSelectChn.add(mDevChnIds[i]);
            }
        }
        // The same list goes to the split object, the split view and the player, and its first
        // channel becomes the current channel.
        mOPMultiChannelSplit.setSplitChannel(splitChannel);

        mRelativeSplit.setCurrentChn(splitChannel);
        DataCenter.getInstance().setCurChnId(splitChannel[0]);
        // The wait dialog stays up until the split reply, which hides it.
        showWaiting(true);
        mMonitorPlayers[mSurface.getSelectedId()].setMultiChannel(splitChannel);
        // Command 2142 carries the serialised split for the first device; its reply comes back as
        // message 5131 named OPMultiChannelSplit.
        FunSDK.DevCmdGeneral(GetId(), mDevIds[0], 2142, "OPMultiChannelSplit",
                -1, 5000, HandleConfigData.getSendData("OPMultiChannelSplit",
                        "0x00000002", mOPMultiChannelSplit).getBytes(), 0, 0);

        SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfo(DataCenter.getInstance().getCurDevId());
        if (devInfo != null) {
            // Titles show channels counted from one. Example: current channel 0 is shown as
            // channel 1.
            mXbMonitor.setTitleText(devInfo.getDevName() + "(" + FunSDK.TS("TR_CHANNEL") + " " + (DataCenter.getInstance().getCurChnId() + 1) + ")");
            mXbFullMonitor.setTitleText(devInfo.getDevName() + "(" + FunSDK.TS("TR_CHANNEL") + " " + (DataCenter.getInstance().getCurChnId() + 1) + ")");
        }
        mMonitorBottomFragment.setCurSelDevIdChnId(DataCenter.getInstance().getCurDevId(), DataCenter.getInstance().getCurChnId());
        mMonitorPlayers[mSurface.getSelectedId()].setChnId(DataCenter.getInstance().getCurChnId());
        setMultiPageViewVisible(singleWndMode);
        mRelativeSplit.setmIsSingleWnd(singleWndMode == 1);
        dealWithVideoScale();
        // A layout change closes an open talk panel and destroys the selected player's talk
        // session.
        if (mMonitorBottomFragment.isIntercomLayoutVisible()) {
            mBcPtz.setBtnValue(0);
            mMonitorBottomFragment.setIntercomVisible(false);
        }
        mMonitorPlayers[mSurface.getSelectedId()].destroyTalk();
    }

    /**
     * Returns from single view to four panes on the page that holds the selected channel. Example:
     * selected index 6 gives first index (6 / 4) * 4 = 4 and window 6 % 4 = 2.
     */
    private void changeFourWnd() {
        mWndCount = 4;
        int curSelId = mMonitorPlayers[mSurface.getSelectedId()].getChannelId();
        setPlayers(mWndCount, (curSelId / mWndCount) * mWndCount);
        //选中当前通道所在窗口，需在mWndCount改变后调用
        mSurface.setSelected(curSelId % mWndCount);

        // 处理页码显示
        dealWithPageSelectedChange();
        // Fisheye VR controls and the panorama entry belong to single view, so they are hidden
        // here.
        mMonitorBottomFragment.turnToFirstPager();
        mSwitchFishEyeView.hidden180VR();
        mSwitchFishEyeView.hidden360VR();
        mMonitorPlayers[mSurface.getSelectedId()].setVRDoubleClickEnable(false);

        if (mShowPanorama.getVisibility() == View.VISIBLE) {
            mShowPanorama.setVisibility(View.GONE);
        }
        if (mPanoramaView.getVisibility() == View.VISIBLE) {
            mPanoramaView.setVisibility(View.GONE);
        }
        dealWithWndMenuItem(mWndCount);
        if (mPageSelect != null && mPageSelect.length > 1) {
            mRcWndPage.setVisibility(View.VISIBLE);
        }

        // Other windows whose channels are in state 8 or 4 are restarted; a channel beyond the
        // state array counts as 4. The selected window is left to the stream check below.
        for (int i = 0; i < mMonitorPlayers.length; i++) {
            int state = 4;
            if (mMonitorPlayers[i].getChannelId() < mDevChnStates.length) {
                state = mDevChnStates[mMonitorPlayers[i].getChannelId()];
            }
            if (i != mSurface.getSelectedId() && (state == 8 || state == 4)) {
                mMonitorPlayers[i].restart();
            }
        }

        // Multi-pane view plays stream type 1, so a selected player on type 0 is restarted on type
        // 1 and both stream buttons reset to 0.
        if (mMonitorPlayers[mSurface.getSelectedId()].getStreamType() == 0) {
            mMonitorPlayers[mSurface.getSelectedId()].stop();
            mMonitorPlayers[mSurface.getSelectedId()].start(1);
            mBcChangeStream.setBtnValue(0);
            mBcChangeStreamScr.setBtnValue(0);
        }

        startPlayers(-1);
    }

    /**
     * Same steps as changeFourWnd for nine panes. Example: selected index 11 gives first index (11
     * / 9) * 9 = 9 and window 11 % 9 = 2.
     */
    private void changeNineWnd() {
        int curSelId = mMonitorPlayers[mSurface.getSelectedId()].getChannelId();
        mWndCount = 9;
        setPlayers(mWndCount, (curSelId / mWndCount) * mWndCount);
        mSurface.setSelected(curSelId % mWndCount);

        // 处理页码显示
        dealWithPageSelectedChange();
        mMonitorBottomFragment.turnToFirstPager();
        mSwitchFishEyeView.hidden180VR();
        mSwitchFishEyeView.hidden360VR();
        mMonitorPlayers[mSurface.getSelectedId()].setVRDoubleClickEnable(false);

        if (mShowPanorama.getVisibility() == View.VISIBLE) {
            mShowPanorama.setVisibility(View.GONE);
        }
        if (mPanoramaView.getVisibility() == View.VISIBLE) {
            mPanoramaView.setVisibility(View.GONE);
        }
        dealWithWndMenuItem(mWndCount);
        if (mPageSelect != null && mPageSelect.length > 1) {
            mRcWndPage.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < mMonitorPlayers.length; i++) {
            int state = 4;
            if (mMonitorPlayers[i].getChannelId() < mDevChnStates.length) {
                state = mDevChnStates[mMonitorPlayers[i].getChannelId()];
            }
            if (i != mSurface.getSelectedId() && (state == 8 || state == 4)) {
                mMonitorPlayers[i].restart();
            }
        }

        if (mMonitorPlayers[mSurface.getSelectedId()].getStreamType() == 0) {
            mMonitorPlayers[mSurface.getSelectedId()].stop();
            mMonitorPlayers[mSurface.getSelectedId()].start(1);
            mBcChangeStream.setBtnValue(0);
            mBcChangeStreamScr.setBtnValue(0);
        }

        startPlayers(-1);
    }

    /**
     * Enters single view for the selected window without rebuilding players: the fisheye switch is
     * re-attached, current device and channel set, and every other player stopped.
     */
    private void changeSingleWnd() {
        mWndCount = 1;
        mulFishEyeModel();
        // The selected player's channel id indexes both the device and channel arrays.
        DataCenter.getInstance().setCurDevId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
        DataCenter.getInstance().setCurChnId(mDevChnIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
        // The panorama entry shows only if onShowPanorama stored a panoramic PTZ flag for this
        // device earlier.
        if (SPUtil.getInstance(this).getSettingParam("is_support_panoramicPTZ" + GetCurDevId(), false)) {
            mShowPanorama.setVisibility(View.VISIBLE);
        } else {
            mShowPanorama.setVisibility(View.GONE);
        }
        dealWithWndMenuItem(mWndCount);
        mRcWndPage.setVisibility(View.GONE);
        for (int i = 0; i < mMonitorPlayers.length; i++) {
            if (i != mSurface.getSelectedId()) {
                mMonitorPlayers[i].stop();
            }
        }
    }

    /**
     * Toggles the stream. For multi-channel devices it flips the composed encode between D1 and
     * 720P with a new default bit rate, or requests missing config; otherwise it restarts the
     * selected player on the other stream type. Only the single-stream checks return false.
     */
    private boolean changeStream() {
        if (mIsMultiChanel) {
            if (mAVEncMultiChannelEncode != null && mMultiChannel != null) {
                // D1 goes up to 720P and any other resolution goes down to D1; the new bit rate
                // comes from DevSDK.GetDefaultBitRate with the same compression, quality, GOP and
                // frame rate.
                if ("D1".equals(mAVEncMultiChannelEncode.getVideo().getResolution())) {
                    // Compression code 7 is passed for H.265 and 8 for anything else.
                    int compression = "H.265".equals(mAVEncMultiChannelEncode.getVideo().getCompression()) ? 7 : 8;
                    int index720 = ResolutionInfo.GetIndex("720P");
                    int quality = mAVEncMultiChannelEncode.getVideo().getQuality();
                    int gop = mAVEncMultiChannelEncode.getVideo().getGOP();
                    int fps = mAVEncMultiChannelEncode.getVideo().getFPS();
                    // Format 0 is used for PAL or when the location config has not arrived, 1
                    // otherwise.
                    int format = (mGeneralLocation == null || "PAL".equals(mGeneralLocation.VideoFormat)) ? 0 : 1;
                    int nType = DataCenter.getInstance().getDBDeviceInfo(DataCenter.getInstance().getCurDevId()).st_7_nType;
                    int bitrate = DevSDK.GetDefaultBitRate(compression, index720, quality, gop, fps, format, nType);
                    mAVEncMultiChannelEncode.getVideo().setBitRate(bitrate);
                    mAVEncMultiChannelEncode.getVideo().setResolution("720P");
                } else {
                    int compression = "H.265".equals(mAVEncMultiChannelEncode.getVideo().getCompression()) ? 7 : 8;
                    int indexD1 = ResolutionInfo.GetIndex("D1");
                    int quality = mAVEncMultiChannelEncode.getVideo().getQuality();
                    int gop = mAVEncMultiChannelEncode.getVideo().getGOP();
                    int fps = mAVEncMultiChannelEncode.getVideo().getFPS();
                    int format = (mGeneralLocation == null || "PAL".equals(mGeneralLocation.VideoFormat)) ? 0 : 1;
                    int nType = DataCenter.getInstance().getDBDeviceInfo(DataCenter.getInstance().getCurDevId()).st_7_nType;
                    int bitrate = DevSDK.GetDefaultBitRate(compression, indexD1, quality, gop, fps, format, nType);
                    mAVEncMultiChannelEncode.getVideo().setBitRate(bitrate);
                    mAVEncMultiChannelEncode.getVideo().setResolution("D1");
                }
                // The edited config is written back; its reply under AVEnc.MultiChannelEncode sets
                // the stream buttons.
                FunSDK.DevSetConfigByJson(GetId(), DataCenter.getInstance().getCurDevId(), "AVEnc.MultiChannelEncode",
                        HandleConfigData.getSendData("AVEnc.MultiChannelEncode", "0x00000002", mAVEncMultiChannelEncode), -1, 5000, 0);
            } else if (mAVEncMultiChannelEncode == null) {
                FunSDK.DevGetConfigByJson(GetId(), DataCenter.getInstance().getCurDevId(), "AVEnc.MultiChannelEncode", 4 * 1024, -1, 5000, 100);
            } else if (mMultiChannel == null) {
                FunSDK.DevCmdGeneral(GetId(), DataCenter.getInstance().getCurDevId(), 1360,
                        "MultiChannel", 4 * 1024, 5000, null, 0, 0);
            }
        } else {
            if (StringUtils.isStringNULL(mDevIds[mSurface.getSelectedId()])) {
                return false;
            }
            if (!mMonitorPlayers[mSurface.getSelectedId()].isCanPlay()) {
                ToastUtils.showLong(this, FunSDK.TS("cannot_play"));
                return false;
            }
            // In multi-pane view a player on type 1 may not switch, because stream type 0 is
            // opened only in single view.
            if (!mSurface.isSingleWnd()
                    && mMonitorPlayers[mSurface.getSelectedId()].getStreamType() == 1) {
                Toast.makeText(this, FunSDK.TS("TR_Can_Not_Use_HD"), Toast.LENGTH_SHORT).show();
                return false;
            }
            // Type 1 switches to 0 and any other type to 1, each by stopping and starting the
            // player.
            if (mMonitorPlayers[mSurface.getSelectedId()].getStreamType() == 1) {
                mMonitorPlayers[mSurface.getSelectedId()].stop(false);
                mMonitorPlayers[mSurface.getSelectedId()].start(0);
            } else {
                mMonitorPlayers[mSurface.getSelectedId()].stop(false);
                mMonitorPlayers[mSurface.getSelectedId()].start(1);
            }

            // An active talk session goes through refreshBottomTalkingLayout, which in two-way
            // mode closes it.
            if (mMonitorPlayers[mSurface.getSelectedId()].isTalking()) {
                refreshBottomTalkingLayout();
            }
            if (mRecordStreamType == null) {
                mRecordStreamType = new HashMap<>();
            }
            //记录各播放器当前是否为高清码流
            for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                // Every visible player is recorded, not only the selected one, so later rebuilds
                // open each channel on its last stream.
                mRecordStreamType.put(monitorPlayer.getDevId() + monitorPlayer.getChannelId(), monitorPlayer.getStreamType() == 0);
            }
            // Zoom and lens controls depend on the stream type, so they are checked again.
            checkSupportChangeSensor();
        }
        return true;
    }

    /**
     * Toggles sound for the selected player. In two-way talk only the sound half of the session
     * flips and the talk thread starts or stops as needed; otherwise sound opens or closes, which
     * is refused during one-way talk. False keeps the button at its old value.
     */
    private boolean changeVoice() {
        if (StringUtils.isStringNULL(mDevIds[mSurface.getSelectedId()])) {
            return false;
        }
        if (mMonitorPlayers[mSurface.getSelectedId()].getPlayState() != 0) {
            ToastUtils.showShort(this, this.getString(R.string.player_video_operate_need_started));
            return false;
        }
        if (isDoubleTalk()) {
            if (mMonitorPlayers[mSurface.getSelectedId()].isVoice()) {
                mMonitorPlayers[mSurface.getSelectedId()].doubleDirectionSound(false);
                if (!mMonitorPlayers[mSurface.getSelectedId()].isTalking()) {
                    mMonitorPlayers[mSurface.getSelectedId()].stopTalkThread();
                }
            } else {
                if (!mMonitorPlayers[mSurface.getSelectedId()].isTalking()) {
                    mMonitorPlayers[mSurface.getSelectedId()].startTalkByDoubleDirection(false);
                }
                mMonitorPlayers[mSurface.getSelectedId()].doubleDirectionSound(true);
            }
        } else {
            if (mMonitorPlayers[mSurface.getSelectedId()].isTalking()) {
                ToastUtils.showShort(this, R.string.player_video_mute_not_support_model);
                return false;
            }
            if (mMonitorPlayers[mSurface.getSelectedId()].isVoice()) {
                mMonitorPlayers[mSurface.getSelectedId()].closeVoiceBySound();
                mMonitorPlayers[mSurface.getSelectedId()].sendStopTalkCommand();// 关闭音频
            } else {
                mMonitorPlayers[mSurface.getSelectedId()].openVoiceBySound();
            }
        }
        return true;
    }

    /**
     * Shows the cloud tips for the first device at most once per screen, since the flag is never
     * reset, and not at all while a 4G level was found.
     */
    private void checkAndShowCloudStateTips(){
        if (mIsSupportDev4G){
            return;
        }
        if (!mIsCloudStateChecked){
            TipManager.getInstance().checkAndShowCloudNotOpenTip(mDevIds[0], this);
            TipManager.getInstance().checkAndShowCloudExprieTip(mDevIds[0], this);
            mIsCloudStateChecked = true;
        }
    }

    /**
     * 判断4g网络、wifi SN设备信号是否支持并处理
     * @return 是否需要处理
     */
    private boolean checkDev4GWiFiSignalSupport(String devId, MonitorPlayer player){
        if (mDev4GSignalManager == null){
            return false;
        }
        // The level is refreshed before it is read and drawn on the player.
        mDev4GSignalManager.updateDevSignal(devId, false);
        int level = mDev4GSignalManager.getDevSignal(devId);
        dealWithDev4GSignal(level ,player);
        // True only for levels 1 to 4; level 0 still draws the lowest icon but returns false.
        return level > 0 && level < DEV_4G_SIGNAL_SRC.length;
    }


    /**
     * surface宽
     */
    /**
     * surface高
     */
    /**
     * 窗口比例
     */
    /**
     * 当前窗口是否处于全屏状态
     */
    /**
     * 屏幕方向管理器
     */
    /**
     * 每个通道的HandleId
     */
    /**
     * 是否是多通道设备
     */
    /**
     * 多目设备支持的通道数
     */



    //镜头切换选择

    private void checkSupportChangeSensor() {
        // Sets up the zoom bar and lens picker for the selected player. They exist only in single
        // view, so in multi-pane view both bars and the picture-in-picture button are hidden and
        // nothing else runs.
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
        // Lens flags are cached per device id plus channel id by onDevAbilitySupport; until that
        // runs they read false and the controls stay hidden.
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

        // Two lenses when either two-lens flag is set, three otherwise.
        if (isSupportTwoSensor || isSupportScaleTwoLens) {
            sensorChangePresenter.setSensorCount(2);
        } else {
            sensorChangePresenter.setSensorCount(3);
        }
        // Picker items map to sensor ids 0 and 1, and -1 closes the picture-in-picture window.
        String[] name = new String[]{FunSDK.TS("TR_Near_Focus"), FunSDK.TS("TR_Far_Focus"), FunSDK.TS("TR_Close_PIP")};
        Integer[] value = new Integer[]{0, 1, -1};
        // The tick count is reset to 7 only while the horizontal bar is hidden, so a visible bar
        // keeps the count onGetSensorResult gave it.
        if (sbVideoScale.getVisibility() != View.VISIBLE && sbVideoScaleVertical.getSubCount() != 0) {
            sbVideoScale.setSubCount(7);
            sbVideoScaleVertical.setSubCount(7);
        }
        sensorChangePresenter.setSensorItemCount(18);
        // Three lenses add a middle item and use 19 ticks.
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
        // Only the bar for the current orientation is shown; setFullScreen and quitFullScreen swap
        // them later.
        if (mIsFullScreen) {
            sbVideoScaleVertical.setVisibility(View.VISIBLE);
        } else {
            sbVideoScale.setVisibility(View.VISIBLE);
        }
        int streamType = mMonitorPlayers[mSurface.getSelectedId()].getStreamType();
        // The picture-in-picture button is hidden unless stream type 0 plays and the extra window
        // is closed.
        if (streamType != 0 || findViewById(R.id.fl_extra_layout).getVisibility() == View.VISIBLE) {
            SetViewVisibility(R.id.iv_show_pip, View.GONE);
        }
        // The presenter answers through onInitSensor and onGetSensorResult.
        sensorChangePresenter.initSensor(devId, streamType, channelId);
    }

    /**
     * Requests channel abilities, system abilities and system info for channels on the current
     * page. The loop index is passed as the channel number and limited by the first and last
     * players' channel ids.
     */
    private void checkSupportChnAbility(String devId) {
        for (int i = 0; i < mDevChnIds.length; i++) {
            if (i < mMonitorPlayers[0].getChannelId() || i > mMonitorPlayers[mMonitorPlayers.length - 1].getChannelId()) {
                continue;
            }
            devAbilityManager.updateDevAbilitySupport(devId, i, "ChannelSystemFunction", true);
            devAbilityManager.updateDevAbilitySupport(devId, i, "SystemFunction", true);
            DevSystemInfoManager.getInstance().getSystemInfo(devId, i, new DevSystemInfoManager.OnSystemInfoListener() {
                @Override
                public void onSystemInfoResult(int chnId, SystemInfoBean bean) {
                    // PTZ support is refreshed only when the reported channel equals the selected
                    // window index and info came back.
                    if (chnId == mSurface.getSelectedId() && bean != null) {
                        mMonitorBottomFragment.updatePtzSupport();
                    }
                }
            });
        }
    }

    /**
     * Empty ids are ignored; an exception in any step is printed, which skips the steps after it.
     */
    private void checkSupportFunction(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        try {
            checkSupportChnAbility(devId);
            checkAndShowCloudStateTips();
            checkSupportChangeSensor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Quick reply support is stored under the selected device id for later reads.
     */
    private void checkVoiceReplySupport(SystemFunctionBean bean) {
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
        // Arguments go to the MonitorPlayer constructor in order; the constructor with a handle is
        // chosen whenever mReviewHandle exists, even when -1 is passed. The activity registers
        // itself for every player callback, so events from all windows arrive here and are told
        // apart by play handle or channel.
        MonitorPlayer player;
        if (mReviewHandle != null) {
            player = new MonitorPlayer(this, 1, serialKey, channelId, streamType, reviewHandle);
        } else {
            player = new MonitorPlayer(this, 1, serialKey, channelId, streamType);
        }
        player.setIsMultiChanel(mIsMultiChanel, mMultiChannelNo);
        // In multi-channel mode the new player starts with the current split list.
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

    /**
     * Runs from onResume after onRestart: locks portrait in single view and sets the talk label,
     * restarts all players, resets the token counter and reloads panorama data when its entry is
     * visible.
     */
    private void dealWithActivityRestart() {
        try {
            if (mWndCount == 1) {
                mScreenOrientationManager.portraitScreen(this, true);
                if (IdrDefine.getTalkMode(this, mMonitorPlayers[mSurface.getSelectedId()].getDevId()) && DevDataCenter.getInstance().isLowPowerDevByDevType(mDevTypes[mSurface.getSelectedId()])) {
                    // The full screen talk label uses the same two-way test as the touch handler.
                    mBcIntercomScr.setTabText(FunSDK.TS("Double_direction_TalkBack"));
                } else {
                    mBcIntercomScr.setTabText(R.string.device_monitor_intercom);
                }
            }
            playAll();
            // 重置token获取次数
            mMonitorPlayers[mSurface.getSelectedId()].reSetTokenGetTimes();
            // Door lock data is cleared so the next reply fills it anew.
            mDoorLockAddedMaps.clear();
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
        // The same index addresses the battery manager and mMonitorPlayers; indexes past the
        // device list, or a missing manager, are ignored.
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
                // Battery is drawn only for electable values below 3, matching the listener's
                // filter.
                if (electricInfo.getElectable() < 3) {
                    mMonitorPlayers[selectedId].changeBatteryState(electricInfo.getElectable() == 1, electricInfo.getLevel(), electricInfo.getPercent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps at least 40% of the usable height under the video. Example: 1920 high, 1080 wide, 100
     * px title at 16:9 leaves 1920 - 100 - 607 = 1213, over 768, so the ratio stays; at 1000 high
     * 293 is under 400, so the ratio becomes 1080 / (600 - 100) = 2.16.
     */
    private void dealWithBottomMinHeight() {
        int height = XUtils.getScreenHeightNoNavigationBar(this);
        if (height > 0) {
            float titleBarHeight = this.getResources().getDimension(R.dimen.title_height);
            int surfaceHeight = (int) (height - titleBarHeight - mScreenWidth / mWndScale);
            if (surfaceHeight < height * 0.4f) {
                mWndScale = mScreenWidth * 1.0f / (height * 0.6f - titleBarHeight);
            }
        }
        // The portrait surface size follows from screen width and the final ratio.
        mSurfaceWidth = mScreenWidth;
        mSurfaceHeight = (int) (mScreenWidth / mWndScale);
    }

    /**
     * The caller passes a player's channel state. Each failing state gets its own message, and 4,
     * 8 and unknown values fall back to the generic cannot-play text.
     */
    private void dealWithChnCanNotPlayTip(int channelId) {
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
        // Refreshes everything tied to the newly selected window: bottom panel, stream buttons,
        // abilities, split icon, title and light switch.
        String mCurSelDevId = mMonitorPlayers[selectedId].getDevId();
        mMonitorBottomFragment.setCurSelDevIdChnId(mCurSelDevId, mMonitorPlayers[selectedId].getChannelId());
        // The stream buttons show 1 only for a type 0 stream whose state entry is 4.
        if (mMonitorPlayers[selectedId].getStreamType() == 0 && mDevChnStates[selectedId] == 4) {
            mBcChangeStream.setBtnValue(1);
            mBcChangeStreamScr.setBtnValue(1);
        } else {
            mBcChangeStream.setBtnValue(0);
            mBcChangeStreamScr.setBtnValue(0);
        }
        // Abilities are queried only while the window plays.
        if (mMonitorPlayers[selectedId].getPlayState() == 0) {
            checkSupportFunction(mCurSelDevId);
        }
        dealWithWndMenuItem(mWndCount);
        dealWithTitleBar(selectedId);
        dealWithSupportLightSwitch(selectedId);
    }

    /**
     * Levels outside 0 to 4 and null players are ignored.
     */
    private void dealWithDev4GSignal(int signalLevel, MonitorPlayer player) {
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
        // Each device id maps to its index; with repeats the highest index is kept.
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

    /**
     * Puts the local login's password, base64 encoded, into the ExUserMap reply and writes it
     * back. A matching user is updated in place and the method returns; otherwise a new user is
     * appended.
     */
    private void dealWithNewPsd(JSONObject jsonExMap) {
        try {
            JSONObject exMap = jsonExMap.getJSONObject("System.ExUserMap");
            JSONArray userArr = exMap.getJSONArray("User");
            for (int j = 0; j < userArr.size(); j++) {
                JSONObject user = (JSONObject) userArr.get(j);
                // 找到本地登录用户，更新其密码
                if (com.lib.sdk.bean.StringUtils.contrast(user.getString("Name"), FunSDK.DevGetLocalUserName(GetCurDevId()))) {
                    user.put("Password", XUtils.encodePwdByBase64(FunSDK.DevGetLocalPwd(GetCurDevId())));
                    FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "System.ExUserMap", jsonExMap.toString(), -1, 10000, 0);
                    return;
                }
            }
            // 没有本地登录用户，新增一个
            JSONObject user = new JSONObject();
            user.put("Name", FunSDK.DevGetLocalUserName(GetCurDevId()));
            user.put("Password", XUtils.encodePwdByBase64(FunSDK.DevGetLocalPwd(GetCurDevId())));
            userArr.add(user);
            // UserNum is raised by one so it counts the appended user.
            exMap.put("UserNum", exMap.getIntValue("UserNum") + 1);
            FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "System.ExUserMap", jsonExMap.toString(), -1, 10000, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a no-preview notice. On dismissal in single view, users who may modify config go to
     * NotPreviewActivity for this device; all others just close the screen. Multi-pane view keeps
     * the screen open.
     */
    private void dealWithNoVideo(final String serialKey) {
        if (serialKey == null) {
            return;
        }
        new DialogUtil(this, getString(R.string.common_dialog_title), String.format(getString(R.string.settings_none_preview_tips), mXbMonitor.getTitleText()), true, false).setDialogCallback(new BaseCustomDialog.DialogCallback() {
            @Override
            public void onDismiss() {
                if (mWndCount > 1) {
                    return;
                }
                if (DataCenter.getInstance().hasPermissionModifyConfig(serialKey)) {
                    Intent intent = new Intent(WbsMonitorActivity.this, NotPreviewActivity.class);
                    intent.putExtra("devIds", mDevIds);
                    intent.putExtra("devTypes", mDevTypes);
                    intent.putExtra("devId", serialKey);
                    DataCenter.getInstance().setCurDevId(serialKey);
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

    /**
     * Before switching windows the old talk session is destroyed; the record buttons reset when
     * stopRecord returns null or recording has ended.
     */
    private void dealWithOldSelectedDev(int selectedId) {
        mMonitorPlayers[selectedId].destroyTalk();
        if (mMonitorPlayers[selectedId].stopRecord() == null || !mMonitorPlayers[selectedId].isRecord()) {
            mBcMontage.onStop();
            mBcMontageScr.onStop();
            mMonitorPlayers[selectedId].setRecording(false);
        }
    }







    // 处理P2P悬浮窗口尺寸
    private void dealWithP2PWndSize() {
        // Sizes the picture-in-picture window at 40% by 22.5% of one screen side, which is 16:9.
        // Example: 1080 gives 432 by 243.
        View v = findViewById(R.id.fl_extra_layout);
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) sbVideoScale.getLayoutParams();
        // Full screen uses mScreenHeight and adds a 20 dp bottom margin to the zoom bar; portrait
        // uses mScreenWidth with no margin.
        if (mIsFullScreen) {
            layoutParams.width = (int) (0.4 * mScreenHeight);
            layoutParams.height = (int) (0.225 * mScreenHeight);
            layoutParams1.setMargins(0, 0, 0, XUtils.dp2px(this, 20));
        } else {
            layoutParams.width = (int) (0.4 * mScreenWidth);
            layoutParams.height = (int) (0.225 * mScreenWidth);
            layoutParams1.setMargins(0, 0, 0, 0);
        }
    }

    // 处理监控切页改变
    private void dealWithPageSelectedChange() {
        // Recomputes page flags from the first visible channel. In multi-channel mode the first
        // split channel decides the page, and a single split counts as one window per page.
        // Example: 10 channels, 4 panes, first channel 8: page 2 of 3.
        if (mPageSelect != null) {
            Arrays.fill(mPageSelect,false);
            int curWndPage;
            int selectPageIndex = 0;
            int wndCount = mWndCount;
            if (mIsMultiChanel) {
                wndCount = mRelativeSplit.isSingleWnd() ? 1 : wndCount;
                curWndPage = 0;
                if (mOPMultiChannelSplit != null && mOPMultiChannelSplit.getSplitChannel().length > selectPageIndex) {
                    curWndPage = mOPMultiChannelSplit.getSplitChannel()[0];
                }
            } else {
                curWndPage = mMonitorPlayers[0].getChannelId();
            }
            selectPageIndex = curWndPage / wndCount;
            // 计算页数
            int page = mDevIds.length / wndCount;
            boolean[] pageSelect;
            // A remainder adds one partial page.
            if (mDevIds.length % wndCount == 0) {
                pageSelect = new boolean[page];
            }else{
                pageSelect = new boolean[page + 1];
            }
            // 数组页数
            if (selectPageIndex < pageSelect.length){
                pageSelect[selectPageIndex] = true;
            }

            mPageSelect = pageSelect;
            if (mWndPageAdapter != null){
                mWndPageAdapter.setPageSelected(pageSelect);
            }
        }
    }

    /**
     * Scans the DSS ability mask from bit 7 down: the highest set bit becomes the top stream
     * badge, the next set bit the main one. Example: mask 0b10100 gives top 4 and main 2.
     */
    private void dealWithStreamTypes(String devId,int channelId){
        if (devId == null || devId.length() == 0){
            return;
        }

        int dssAbility = FunSDK.GetDSSAbility(devId,0);
        int maxStreamType = 0; // 通道支持最大码流类型
        int mainStreamType = 0; // 默认主码流类型
        for (int type = 7; type >= 0; type--) {
            if (maxStreamType == 0 && ((1 << type & dssAbility) != 0)) {
                maxStreamType = type;
            } else if (mainStreamType == 0 && (1 << type & dssAbility) != 0) {
                mainStreamType = type;
                break;
            }
        }
        mBcChangeStreamScr.setNormalBg(VIDEO_QUALITY[mainStreamType]);
        mBcChangeStreamScr.setSelectedBg(VIDEO_QUALITY[maxStreamType]);
        mBcChangeStream.setNormalBg(VIDEO_QUALITY[mainStreamType]);
        mBcChangeStream.setSelectedBg(VIDEO_QUALITY[maxStreamType]);
        mBcChangeStream.invalidate();
    }

    // 处理白光灯
    private void dealWithSupportLightSwitch(int playerIndex) {
        // A window with an extend function view gets the light switch and its title; without one,
        // the light entry of that channel is disabled.
        if (playerIndex >= mDevIds.length) {
            return;
        }
        try {
            if (mMonitorPlayers[playerIndex].getExtendFunctionView() != null) {
                showLightSwitch();
                initBottomLightViewTitle(playerIndex);
            } else {
                if (mMonitorBottomFragment != null) {
                    mMonitorBottomFragment.setLightSetEnable(mMonitorPlayers[playerIndex].getChannelId(), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 处理对标题栏
    private void dealWithTitleBar(int index) {
        // Settings entries follow the modify-config permission, the second right icon shows only
        // for WBS IOT types, and the intercom button is hidden when intercom is not permitted.
        // Only dealWithVideoScale shows it again.
        if (index >= mDevIds.length) {
            return;
        }
        try {
            SDBDeviceInfo sdbDeviceInfo = DataCenter.getInstance().getDBDeviceInfo(mDevIds[mMonitorPlayers[index].getChannelId()]);
            if (sdbDeviceInfo != null) {
                mXbMonitor.getRightBtn().setVisibility(sdbDeviceInfo.hasPermissionModifyConfig() ? View.VISIBLE : View.GONE);
                mXbFullMonitor.getRightBtn().setVisibility(sdbDeviceInfo.hasPermissionModifyConfig() ? View.VISIBLE : View.GONE);
                mIvTitleFullSet.setVisibility(sdbDeviceInfo.hasPermissionModifyConfig() ? View.VISIBLE : View.INVISIBLE);
                mXbMonitor.setTitleText(sdbDeviceInfo.getDevName() + "(" + FunSDK.TS("TR_CHANNEL") + " " + (mMonitorPlayers[index].getChannelId() + 1) + ")");
                mXbFullMonitor.setTitleText(sdbDeviceInfo.getDevName() + "(" + FunSDK.TS("TR_CHANNEL") + " " + (mMonitorPlayers[index].getChannelId() + 1) + ")");
                if (Define.isWBS_IOT(sdbDeviceInfo.st_7_nType)) {
                    mXbMonitor.setSecondRightIvVisible(sdbDeviceInfo.hasPermissionModifyConfig() ? View.VISIBLE : View.GONE);
                } else {
                    mXbMonitor.setSecondRightIvVisible(View.GONE);
                }
                if (!DataCenter.getInstance().hasPermissionIntercom(sdbDeviceInfo.getSN())) {
                    mBcIntercom.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 处理视频大小
    private void dealWithVideoScale() {
        // In single full screen the split view is stretched to the whole screen. Each player is
        // then sized to one cell, the area divided by the square root of the pane count. Example:
        // 1080 by 607 at 4 panes gives 540 by 303.
        if (mWndCount == 1 && mIsFullScreen) {
            int height = XUtils.getScreenHeight(this);// 此时屏幕的高
            int width = XUtils.getScreenWidth(this);// 此时屏幕的宽
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRelativeSplit.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            mRelativeSplit.setLayoutParams(layoutParams);
        }
        int width = mIsFullScreen ? XUtils.getScreenWidth(this) : mSurfaceWidth;
        int height = mIsFullScreen ? XUtils.getScreenHeight(this) : mSurfaceHeight;
        int perLen = (int) Math.sqrt(mWndCount);
        for (int i = 0; i < mMonitorPlayers.length; i++) {
            float scale = mMonitorPlayers[i].getScale();
            int vrSoftShapeType = mMonitorPlayers[i].getVRSoftShapeType();
            SDK_FishEyeFrame frame = FishEyeParamsCache.getInstance().getFishFrame(mMonitorPlayers[i].getDevId() + mMonitorPlayers[i].getChannelId());
            boolean isFishMode = false;
            if (frame instanceof SDK_FishEyeFrameSW) {
                if (((SDK_FishEyeFrameSW) frame).st_1_lensType == 9) { // 鱼眼镜头
                    isFishMode = true;
                }
            }
            boolean isNeedChange = false;
            // Fisheye players zoomed below 1 with shape 24 are set to shape 24 again, put in draw
            // mode 1 unless in screen 1 or 2, and the VR touch forwarder is attached to the
            // selected player.
            if (isFishMode && scale < 1 && vrSoftShapeType == 24) {
                isNeedChange = true;
            }
            if (isNeedChange) {
                mMonitorPlayers[i].setVRSoftShapeType(24);
                int twoLensesScreen = mMonitorPlayers[i].getTwoLensesScreen();
                if (twoLensesScreen != 1 &&
                        twoLensesScreen != 2) {
                    mMonitorPlayers[i].setTwoLensesDrawMode(1);
                }
                mMonitorPlayers[mSurface.getSelectedId()].setVRSoftTouchListener(onVRSoftTouchListener);
            }
            mMonitorPlayers[i].changeVideoSize(width / perLen, height / perLen);
        }

        // Intercom buttons need permission and, in single view, the bottom panel's support too.
        boolean isSupportIntercom = DataCenter.getInstance().hasPermissionIntercom(mMonitorPlayers[mSurface.getSelectedId()].getDevId());
        if (isSupportIntercom && isSingleWnd()){
            isSupportIntercom = mMonitorBottomFragment.isSupportIntercom();
        }
        mBcIntercomScr.setVisibility(isSupportIntercom ? View.VISIBLE : View.GONE);
        mBcIntercom.setVisibility(isSupportIntercom ? View.VISIBLE : View.GONE);
        if (mMonitorBottomFragment != null ) {
            mMonitorBottomFragment.changeIntercomState();
        }
    }

    // 处理视频流量提示
    private void dealWithVideoUseFlowTip(final String devId, final int channelId) {
        // Starts the data-use reminder for a device. TipManager's callbacks ask whether the
        // channel plays, pause all its windows, start the ones in play state 1 again, or close the
        // screen.
        if (devId == null) {
            return;
        }
        TipManager.getInstance().startPlayVideoUseFlowTip(devId, this, new TipManager.OnPlayVideoUseFlowResultListener() {
            @Override
            public boolean isPlaying(String dSn) {
                for (MonitorPlayer monitorPlayer:mMonitorPlayers) {
                    if (monitorPlayer.getDevId().equals(dSn) && monitorPlayer.getChannelId() == channelId){
                        return monitorPlayer.getPlayState() == 0;
                    }
                }
                return false;
            }

            @Override
            public void onContinuePlay(String devId) {
                for (MonitorPlayer monitorPlayer:mMonitorPlayers) {
                    if (monitorPlayer.getDevId().equals(devId) && monitorPlayer.getPlayState() == 1){
                        startPlayer(monitorPlayer);
                    }
                }
            }

            @Override
            public void onShowTips(String devSn) {
                for (MonitorPlayer monitorPlayer:mMonitorPlayers) {
                    if (monitorPlayer.getDevId().equals(devSn)){
                        monitorPlayer.videoPause();
                    }
                }
            }

            @Override
            public void onStopPlay(String devId) {
                finish();
            }
        });
    }

    /**
     * Restarts the reminder for every playing player; user actions call this so the countdown runs
     * from the last interaction.
     */
    private void dealWithVideoUseFlowTipReTimer() {
        if (mMonitorPlayers != null){
            for (MonitorPlayer monitorPlayer:mMonitorPlayers) {
                if (monitorPlayer.getPlayState() == 0){
                    TipManager.getInstance().stopPlayVideoUseFlowTip(monitorPlayer.getDevId(),this);
                    dealWithVideoUseFlowTip(monitorPlayer.getDevId(),monitorPlayer.getChannelId());
                }
            }
        }
    }


    // 处理窗数改变
    private void dealWithWndCountChange() {
        // Shows or hides page dots, rate, panorama entry and panorama view for the current pane
        // count. In multi-channel mode only a four-way split with more than one page shows the
        // dots.
        if (mIsMultiChanel) {
            if (mMultiWndCount == 4){
                if (mPageSelect != null && mPageSelect.length > 1){
                    mRcWndPage.setVisibility(View.VISIBLE);
                }
            }else {
                mRcWndPage.setVisibility(View.GONE);
            }
        } else {
            if (mWndCount == 4) {
                // The trans_tip hint shows once, while the setting is true, and is then cleared.
                boolean tip_flag = SPUtil.getInstance(this).getSettingParam("trans_tip", false);
                if (tip_flag) {
                    Toast toast = Toast.makeText(this, R.string.player_video_window_tip, Toast.LENGTH_LONG);
                    toast.setMargin(0, 0.15f);
                    toast.show();
                    SPUtil.getInstance(this).setSettingParam("trans_tip", false);
                }
                mViewHideManager.show();
                mMonitorBottomFragment.turnToFirstPager();

                if (mShowPanorama.getVisibility() == View.VISIBLE) {
                    mShowPanorama.setVisibility(View.GONE);
                }
                if (mPanoramaView.getVisibility() == View.VISIBLE) {
                    mPanoramaView.setVisibility(View.GONE);
                }
                if (mPageSelect != null && mPageSelect.length > 1){
                    mRcWndPage.setVisibility(View.VISIBLE);
                }
            } else {
                if (mIsShowRate) {
                    mShowRate.setVisibility(View.VISIBLE);
                }
                mViewHideManager.show();
                // Both panorama views follow the same stored flag for the current device.
                boolean is_support_panoramic_ptz = SPUtil.getInstance(this).getSettingParam("is_support_panoramicPTZ" +
                        GetCurDevId(), false);
                if (is_support_panoramic_ptz) {
                    mShowPanorama.setVisibility(View.VISIBLE);
                } else {
                    mShowPanorama.setVisibility(View.GONE);
                }
                boolean panoramic = SPUtil.getInstance(this).getSettingParam("is_support_panoramicPTZ"
                        + GetCurDevId(), false);
                if (panoramic) {
                    mPanoramaView.setVisibility(View.VISIBLE);
                } else {
                    mPanoramaView.setVisibility(View.GONE);
                }
                mRcWndPage.setVisibility(View.GONE);
            }
        }
    }

    // 分屏改资源为一路还是四路
    private void dealWithWndMenuItem(int wndCount) {
        // Picks split icons for 1, 4 or 9 panes. Other counts, such as 0 from isDevSnEmpty, change
        // only the main split icon.
        boolean isShowSplitNormal = wndCount != 1;
        mBcSplit.setImageResource(isShowSplitNormal ? R.drawable.video_win4_sel : R.drawable.video_win1_split_sel);
        switch (wndCount) {
            case 1:
                mBcMonitorSplit.setNormalBg(R.drawable.monitor_one_split_sel);
                mBcMonitorSplitSrc.setNormalBg(R.drawable.monitor_one_split_sel);
                break;
            case 4:
                mBcMonitorSplit.setNormalBg(R.drawable.monitor_split_sel);
                mBcMonitorSplitSrc.setNormalBg(R.drawable.monitor_split_sel);
                break;
            case 9:
                mBcMonitorSplit.setNormalBg(R.drawable.monitor_nine_split_sel);
                mBcMonitorSplitSrc.setNormalBg(R.drawable.monitor_nine_split_sel);
        }
    }


    // 销毁视频播放器
    private void destroyPlayers() {
        // Stops recording and sound buttons, then destroys every player; the array stays until the
        // caller replaces it.
        if (mMonitorPlayers == null) {
            return;
        }
        // 停止拍照
        mBcMontage.onStop();
        mBcMontageScr.onStop();
        // 关闭音频
        mBcAudio.setBtnValue(0);
        mBcAudioScr.setBtnValue(0);
        // 销毁数据, 停止视频接收和释放资源
        for (MonitorPlayer player : mMonitorPlayers) {
            player.destroy();  // 释放资源
        }
    }

    /**
     * Default stream: 0 for a device found by local search, 1 for a non-fisheye channel outside
     * types 10, 9 and 17, otherwise 0 or 1 from the STREAM_TYPE_IN_LAN macro.
     */
    private int getDefStreamType(String devId, int devType, int channelId) {
        SDK_CONFIG_NET_COMMON_V2 common = new SDK_CONFIG_NET_COMMON_V2();
        int ret = FunSDK.DevIsSearched(devId, G.ObjToBytes(common));
        if (ret == 1) { // 当前设备是 直连
            return 0;
        }
        if (!SPUtil.getInstance(this).getSettingParam("is_fish" + devId + channelId, false) &&
                devType != 10 &&
                devType != 9 &&
                devType != 17) {
            return 1;
        }
        boolean isP2PMain = com.lib.sdk.bean.StringUtils.contrast(MacroUtils.getValue(this,
                "STREAM_TYPE_IN_LAN"), "Main");
        return isP2PMain ? 0 : 1;
    }


    // 获取监控人员
    private void getSysExUserMap(String szKey) {
        // The reply seq is the id's hash; the System.ExUserMap reply then feeds dealWithNewPsd.
        FunSDK.DevGetConfigByJson(GetId(), szKey, "System.ExUserMap", 1024 * 1, -1, 5000, szKey.hashCode());
    }









    /**
     * getWndMenuItemPos returns 0 when the video_scale flag of the device is set, 1 otherwise.
     */
    @SuppressLint("ClickableViewAccessibility")

    private int getWndMenuItemPos(String devId) {
        return SPUtil.getInstance(this).getSettingParam("video_scale" + devId, false) ? 0 : 1;
    }

    /**
     * Closes picture-in-picture only for multi-lens devices: stops the extra player, hides its
     * window and picker, and shows the stream buttons again.
     */
    private void hideP2PWnd() {
        if (sensorChangePresenter.getSensorCount() > 0) {
            extraMonitorManager.destroyPlay();
            SetViewVisibility(R.id.fl_extra_layout, View.GONE);
            spExtraSensorSel.setVisibility(View.GONE);
            mBcChangeStream.setVisibility(View.VISIBLE);
            mBcChangeStreamScr.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The argument indexes mMonitorPlayers. The title names light, alert or both from the white
     * light, double light box or LP4G light abilities and the alert ability; with neither, the
     * title is left unchanged.
     */
    private void initBottomLightViewTitle(int streamType) {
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
            if (devAbilityManager.isDevAbilitySupport(devId, chnId, "IntellAlertAlarm", true)) {
                mMonitorBottomFragment.setLightTitle(FunSDK.TS("TR_Alert"));
            }
        }
    }

    /**
     * 初始化下半部分 回放 对讲 等view
     */
    private void initBottomView() {
        // Creates the bottom panel and adds it under MonitorBottomFragment's class name as tag;
        // when that tag already exists the panel is only shown if hidden.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.quick_left_in
                , R.anim.quick_left_out);
        mMonitorBottomFragment = new WbsMonitorBottomFragment(this, devAbilityManager);
        mMonitorBottomFragment.setInitStatusBar(false);// 无需在初始化时隐藏底部Bar
        mMonitorBottomFragment.setIntercomTouchListener(mIntercomTouchLs);
        mMonitorBottomFragment.setCurSelDevIdChnId(mDevIds[0], mDevChnIds[0]);
        if (fragmentManager.findFragmentByTag(MonitorBottomFragment.class.getName()) == null) {
            fragmentTransaction.add(R.id.fragment_container, mMonitorBottomFragment,
                    MonitorBottomFragment.class.getName()).commit();
        } else if (mMonitorBottomFragment.isHidden()) {
            fragmentTransaction.show(mMonitorBottomFragment).commit();
        }
    }

    /**
     * Attaches a fisheye bulb view once per player, then refreshes the light switch of the
     * selected window.
     */
    private void initControlLight(MonitorPlayer player) {
        if (player.getExtendFunctionView() == null) {
            player.setExtendFunctionView(new FishEyeBulbView(this, player.getDevId()));
        }

        dealWithSupportLightSwitch(mSurface.getSelectedId());
    }

    private void initData() {

        // Must run before initView: it reads the intent arrays, screen size and window ratio, and
        // creates the presenters and managers that initView and initListener use.
        mScreenHeight = XUtils.getScreenHeightNoStateBar(this);
        mScreenWidth = XUtils.getScreenWidth(this);
        mIsFirstSelect = true;//初始化第一次选择为true

        mDevIds = getIntent().getStringArrayExtra("devIds");
        mDevChnIds = getIntent().getIntArrayExtra("devChnIds");
        mDevTypes = getIntent().getIntArrayExtra("devTypes");
        mDevChnStates = getIntent().getIntArrayExtra("devChnStates");
        // A negative chnId falls back to the window onDestroy saved for the first device.
        mSelectId = getIntent().getIntExtra("chnId", 0);
        if (mSelectId < 0) {
            mSelectId = SPUtil.getInstance(this).getSettingParam("CUR_SELECTED_WND_ID" + mDevIds[0], 0);
        }
        mIsNotFirstChnSleeps = new boolean[mDevIds.length];

        // Channels that start asleep (8) are marked for a later ability fetch in onChannelState;
        // all others are marked done.
        for (int i = 0; i < mDevChnStates.length; i++) {
            if (mDevChnStates[i] != 8) {
                mHasGetChnAbility.put(mDevIds[i] + mDevChnIds[i], true);//接口处不做权限获取
            } else {
                mHasGetChnAbility.put(mDevIds[i] + mDevChnIds[i], false);//其他情况接口需要做设备能力获取
            }
        }

        // Initial page flags assume four panes. Example: 6 channels give 6 / 4 = 1 full page plus
        // one partial, so 2 flags.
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

    /**
     * Called from onDevLoginResult; battery and Wi-Fi levels then flow to
     * mOnBatteryWiFiLevelListener, and onStop and onRestart pause and resume reception.
     */
    private void initDevBatteryManager() {
        devBatteryManager = new DevBatteryWiFiManager();
        devBatteryManager.setOnBatteryWiFiLevelListener(mOnBatteryWiFiLevelListener);
        devBatteryManager.startReceive(mDevIds[0]);
    }

    /**
     * Adds the channel listener and starts receiving for the first device; onDestroy undoes both.
     */
    private void initDevChnManager() {
        devChannelManager = DevChannelManager.getInstance();
        devChannelManager.addOnChannelListener(onChannelListener);
        devChannelManager.startReceiveFromDev(this, mDevIds[0]);
    }

    /**
     * 初始化副摄像头播放器
     */
    private void initExtraPlayer() {
        // Builds the picture-in-picture player on stream type 1 for the selected device.
        extraMonitorManager = DeviceManager.getInstance().createMonitorPlayer((ViewGroup) findViewById(R.id.fl_extra_surface));
        extraMonitorManager.setDevId(mDevIds[mSurface.getSelectedId()]);
        extraMonitorManager.setStreamType(1);
        extraMonitorManager.setOnFrameInfoListener(new MediaManager.OnFrameInfoListener() {
            @Override
            public void onFrameInfo(PlayerAttribute attribute, SDK_FishEyeFrame sdk_fishEyeFrame) {
                // The extra sensor id arrives with frame info and is posted to the main looper
                // before the picker changes.
                if (attribute.getStreamType() == 1) {
                    byte extraSensorId = ((MultiLensParam) sdk_fishEyeFrame).st_2_sensorExtra;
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
                // A touch on the small window brings the lens picker back.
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
        // Creates a fisheye switch for the selected player at the bottom start of the window
        // layout; reInit, splitWnd and mulFishEyeModel remove the old one first.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM);
        mSwitchFishEyeView = new SwitchFishEyeView(getApplication(), mMonitorPlayers[mSurface.getSelectedId()]);
        mSwitchFishEyeView.setLayoutParams(layoutParams);
        mWndLayout.addView(mSwitchFishEyeView);
    }



















    /**
     * Needs initView's fields, including mNumberPickDialog and mRcWndPage, and creates
     * mWndPageAdapter from mPageSelect.
     */
    private void initListener() {
        mShowNoticeMessageLl.setOnClickListener(this);
        mGSensorSwitch.setOnButtonClick(this);
        mBcIntercomScr.setOnTouchListener(mIntercomTouchLs);
        mBcSnapshot.setOnButtonClick(this);
        mBcSplitFull.setOnClickListener(this);
        mBcAudio.setOnButtonClick(this);
        mBcChangeStream.setOnButtonClick(this);
        mBcSplit.setOnClickListener(this);
        mBcMontage.setOnClickListener(this);
        mBcFullScreen.setOnButtonClick(this);
        mBcAudioScr.setOnButtonClick(this);
        mBcChangeStreamScr.setOnButtonClick(this);
        mBcMontageScr.setOnClickListener(this);
        mBcFullScreenScr.setOnButtonClick(this);
        mBcView.setOnButtonClick(this);
        mBcIntercom.setOnButtonClick(this);
        mBcCapture.setOnButtonClick(this);
        mBcPtz.setOnButtonClick(this);
        mBcCaptureSrc.setOnButtonClick(this);
        mBcMonitorFull.setOnButtonClick(this);
        mBcMonitorSplit.setOnButtonClick(this);
        mBcMonitorFullSrc.setOnButtonClick(this);
        mBcMonitorSplitSrc.setOnButtonClick(this);
        mBcManualSrc.setOnButtonClick(this);
        mShowPanorama.setOnClickListener(this);
        mShowPanorama.setOnLongClickListener(this);
        mNumberPickDialog.setTimeSettingListener(this);
        mBtnLowLux.setOnClickListener(this);
        mWndLayout.setOnClickListener(this);
        mTipView.setOnClickListener(this);
        mTipViewScr.setOnClickListener(this);
        mCbLightSwitch.setOnCheckedChangeListener(this);
        mCbManualSwitch.setOnCheckedChangeListener(this);

        ButtonCheck btnSnapshotSrc = findViewById(R.id.monitor_snapshot_scr);
        btnSnapshotSrc.setOnButtonClick(this);

        // PTZ zoom and focus buttons go to onTouch so press and release map to start and stop.
        findViewById(R.id.ptz_zoom_in).setOnTouchListener(this);
        findViewById(R.id.ptz_zoom_in_full).setOnTouchListener(this);

        findViewById(R.id.ptz_zoom_out).setOnTouchListener(this);
        findViewById(R.id.ptz_zoom_out_full).setOnTouchListener(this);

        findViewById(R.id.ptz_focus_far).setOnTouchListener(this);
        findViewById(R.id.ptz_focus_far_full).setOnTouchListener(this);

        findViewById(R.id.ptz_focus_near).setOnTouchListener(this);
        findViewById(R.id.ptz_focus_near_full).setOnTouchListener(this);

        // Each tip arrow follows the centre of its stream button on every layout pass.
        mBcChangeStream.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] position = new int[2];
                mBcChangeStream.getLocationInWindow(position);
                int bcWidth = mBcChangeStream.getWidth();
                mTipView.setTriangleTopPositionInWindow(position[0] + bcWidth / 2, position[1]);
            }
        });

        mBcChangeStreamScr.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mBcChangeStreamScr.getVisibility() != View.VISIBLE) return;
                int[] position = new int[2];
                mBcChangeStreamScr.getLocationInWindow(position);
                int bcWidth = mBcChangeStreamScr.getWidth();
                mTipViewScr.setTriangleTopPositionInWindow(position[0] + bcWidth / 2, position[1]);
            }
        });

        mXbMonitor.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });

        mXbMonitor.setRightIvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // Fast double taps are ignored, and settings open only when a current device id
                // exists.
                if (com.utils.XUtils.isFastDoubleClick()) return;
                DataCenter.getInstance().setCurDevId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
                DataCenter.getInstance().setCurChnId(mDevChnIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
                LocalDataManager.getInstance().setCurrentDevId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
                if (!com.lib.sdk.bean.StringUtils.isStringNULL(DataCenter.getInstance().getCurDevId())) { // 设备配置
                    turnToActivity(WbsDevSettingActivity.class);
                }
            }
        });

        mXbMonitor.setSecondRightTvClick(new XTitleBar.OnSecondRightClickListener() {
            @Override
            public void onSecondRightClick() {
                DataCenter.getInstance().setCurDevId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
                DataCenter.getInstance().setCurChnId(mDevChnIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
                LocalDataManager.getInstance().setCurrentDevId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
                if (!com.lib.sdk.bean.StringUtils.isStringNULL(DataCenter.getInstance().getCurDevId())) {
                    turnToActivity(IOTSceneSetActivity.class);
                }
            }
        });

        mXbFullMonitor.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                // Back in landscape asks for portrait; quitFullScreen then runs from
                // onConfigurationChanged.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mScreenOrientationManager.portraitScreen(WbsMonitorActivity.this, true);
                }
            }
        });

        mIvTitleFullSet = findViewById(R.id.iv_monitor_title_bar_set);
        mIvTitleFullSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.utils.XUtils.isFastDoubleClick()) return;
                dealWithVideoUseFlowTipReTimer();
                DataCenter.getInstance().setCurDevId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
                DataCenter.getInstance().setCurChnId(mDevChnIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
                LocalDataManager.getInstance().setCurrentDevId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
                if (mMonitorPlayers[mSurface.getSelectedId()].isCanPlay()) { // 设备配置
                    turnToActivity(WbsDevSettingActivity.class);
                }
            }
        });

        mTvTitleFullScale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.utils.XUtils.isFastDoubleClick()) return;
                dealWithVideoUseFlowTipReTimer();
                // full_screen_display_mode flips between 0 and 1 and the label names the new mode,
                // as initView does.
                int curindex = SPUtil.getInstance(WbsMonitorActivity.this).getSettingParam("full_screen_display_mode", 0);
                if (curindex == 0) {
                    curindex = 1;
                    mTvTitleFullScale.setText(FunSDK.TS("TR_Full_Screen_Display"));
                } else {
                    curindex = 0;
                    mTvTitleFullScale.setText(FunSDK.TS("TR_Adaptation_Display"));
                }
                SPUtil.getInstance(WbsMonitorActivity.this).setSettingParam("full_screen_display_mode", curindex);
                dealWithVideoScale();
            }
        });

        mWndPageAdapter = new WndPageAdapter(mPageSelect);
        mRcWndPage.setAdapter(mWndPageAdapter);

        mBcMontage.setOnUpdateViewListener(new RingProgressView.OnUpdateViewListener() {
            @Override
            public void onUpdateView() {
                // The recording time on the player follows the ring's cut times.
                mMonitorPlayers[mSurface.getSelectedId()].setRecordingTime(mBcMontage.getCutTimes());
            }
        });

    }

    /**
     * Builds players for the page holding selectedIndex and binds them. Example: 4 panes, index 6,
     * 10 channels: page start 4, four players, window 2 selected. In multi-channel mode one player
     * for selectedIndex is built and single-window fling enabled.
     */
    private void initPlayer(int selectedIndex) {
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        int page = selectedIndex / mWndCount * mWndCount;
        int pageCount = Math.min(mDevIds.length - page, mWndCount);

        if (mIsMultiChanel) {
            mSurface.setViewCount(1);
            page = selectedIndex;
            pageCount = 1;
            mSurface.setIsSupportSingleWndFling(true);
        } else {
            mSurface.setViewCount(mWndCount);
            mSurface.setIsSupportSingleWndFling(false);
        }

        // 创建播放器
        mMonitorPlayers = new MonitorPlayer[pageCount];
        for (int i = 0; i < pageCount; i++) {
            if (i >= mDevIds.length) {
                break;
            }
            if (mReviewHandle != null) {
                mMonitorPlayers[i] = createOnePlayer(mDevIds[page + i], mDevTypes[page + i], page + i, mReviewHandle[page + i]);
            } else {
                mMonitorPlayers[i] = createOnePlayer(mDevIds[page + i], mDevTypes[page + i], page + i, -1);
            }
            if (mDevChnIds != null && mDevChnIds.length == mDevIds.length) {
                mMonitorPlayers[i].setChnId(mDevChnIds[page + i]);
                mMonitorPlayers[i].getPlayStateView().setNormalBg(R.drawable.ic_chn_state_sleep);
                mMonitorPlayers[i].getPlayStateView().setBottomText(FunSDK.TS("TR_Sleep"));
            }
            if (mDevChnStates != null && page + i < mDevChnStates.length) {
                mMonitorPlayers[i].setChnState(mDevChnStates[page + i]);
                updateChnStateIcon(page + i, mDevChnStates[page + i]);
            }
        }

        //绑定播放器
        mSurface.bindingPlayer(mMonitorPlayers);
        mSurface.setOnMultiWndListener(this);
        mSurface.setOnLoadNextGroupListener(onLoadNextGroup);
        mSurface.setSelected(selectedIndex % mWndCount);
        // The selected player's channel id indexes the arrays that set current device and channel.
        DataCenter.getInstance().setCurDevId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
        DataCenter.getInstance().setCurChnId(mDevChnIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
        LocalDataManager.getInstance().setCurrentDevId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
        dealWithWndCountChange();

        // Multi-channel mode starts with the four-way icon and page dots from the split list.
        if (mIsMultiChanel) {
            setMultiPageViewVisible(4);
            dealWithWndMenuItem(4);
        } else {
            dealWithPageSelectedChange();
            dealWithWndMenuItem(mWndCount);
        }
        // The extra player is created last, after a window is selected.
        initExtraPlayer();
    }


    /**
     * Both zoom bars send the same zoom command, but only for user moves, so programmatic progress
     * updates do not echo back to the device.
     */
    private void initSensorView() {
        sbVideoScale = findViewById(R.id.sb_video_scale);
        sbVideoScaleVertical = findViewById(R.id.sb_video_scale_vertical);
        // 远程视频缩放添加监听
        sbVideoScale.setOnScaleSeekBarListener(new OnScaleSeekBarListener() {
            @Override
            public void onItemSelected(int progress, boolean fromUser) {
                if (fromUser) {
                    sensorChangePresenter.ctrlVideoScaleWhenUp(mMonitorPlayers[mSurface.getSelectedId()],
                            progress, mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), 1);
                }
            }
        });
        // 远程视频缩放添加监听
        sbVideoScaleVertical.setOnScaleSeekBarListener(new OnScaleSeekBarListener() {
            @Override
            public void onItemSelected(int progress, boolean fromUser) {
                if (fromUser) {
                    sensorChangePresenter.ctrlVideoScaleWhenUp(mMonitorPlayers[mSurface.getSelectedId()],
                            progress, mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), 1);
                }
            }
        });

        findViewById(R.id.iv_show_pip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealWithVideoUseFlowTipReTimer();
                // The picture-in-picture button opens the small window and asks for the current
                // sensor on stream 1.
                showP2PWnd();
                sensorChangePresenter.switchSensor(mDevIds[mSurface.getSelectedId()],
                        sensorChangePresenter.getCurSensorId(), 1,
                        mMonitorPlayers[mSurface.getSelectedId()].getChannelId());
            }
        });

        spExtraSensorSel = findViewById(R.id.sp_select_extra_sensor);
        spExtraSensorSel.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener<Integer>() {
            @Override
            public void onItemClick(int position, String itemName, Integer itemExtra) {
                if (itemExtra.intValue() == -1) {// 关闭画中画
                    hideP2PWnd();
                } else {
                    // Any other item switches the small window to that sensor and hides the
                    // picker.
                    sensorChangePresenter.switchSensor(mDevIds[mSurface.getSelectedId()], itemExtra,
                            1, mMonitorPlayers[mSurface.getSelectedId()].getChannelId());
                    spExtraSensorSel.setVisibility(View.GONE);
                }
            }
        });
    }




    /**
     * Inflates the split pop-up with a single-pane entry and four and nine pane grids, one grid
     * item per page of channels.
     */
    private View initSplitWndView() {
        View view = LayoutInflater.from(this).inflate(R.layout.split_wnd_select_layout, null);

        RelativeLayout mLayoutRoot = (RelativeLayout) view.findViewById(R.id.layoutRoot);
        mLayoutRoot.setOnClickListener(v -> mSplitWnd.dissmiss());

        mLlSplitWnd = (LinearLayout) view.findViewById(R.id.ll_split_wnd);
        mOneWndView = view.findViewById(R.id.one_wnd);
        mSplitWndCancel = (BtnColorBK) view.findViewById(R.id.split_wnd_cancel);
        mSplitWndCancel.setText(FunSDK.TS("wnd_cancel"));
        mSplitWndCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSplitWnd.dissmiss();
            }
        });
        mOneWndView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLlSplitWnd.setVisibility(View.INVISIBLE);
                mOneWndView.setVisibility(View.INVISIBLE);
                mSplitWnd.dissmiss();
            }
        });

        // Four-window split: one item per page of four channels
        WndGridView gvSplitWnd = (WndGridView) view.findViewById(R.id.gv_split_wnd);
        // With four channels or fewer each grid becomes one centred column.
        if (mDevChnIds.length <= 4) {
            gvSplitWnd.setNumColumns(1);
            gvSplitWnd.setGravity(Gravity.CENTER);
            mLlSplitWnd.setGravity(Gravity.CENTER);
        }
        mSplitWndAdapter = new SplitWndAdapter(this, mDevChnIds, 4);
        gvSplitWnd.setAdapter(mSplitWndAdapter);
        gvSplitWnd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                if (index < 0 || index >= mSplitWndAdapter.getCount()) {
                    return;
                }
                // The item picks the page start, index times 4, and leave is how many channels
                // remain. Example: 10 channels, item 2: start 8, leave 2, so two players.
                int wndCount = index * 4;
                int leave = mDevChnIds.length - wndCount;
                if (leave > 0) {
                    if (mIsMultiChanel) {
                        changeChannel(4, leave, wndCount);
                    } else {
                        // Plain mode: close talk, destroy players, build up to four from the page
                        // start, bind, select window 0 and start, then refresh everything tied to
                        // the selection.
                        if (mMonitorBottomFragment.isIntercomLayoutVisible()) {
                            mBcPtz.setBtnValue(0);
                            mMonitorBottomFragment.setIntercomVisible(false);
                        }
                        mMonitorPlayers[mSurface.getSelectedId()].destroyTalk();
                        destroyPlayers();
                        mWndCount = 4;
                        mShowRate.setText("0.0KB/S");
                        mSurface.setViewCount(mWndCount);
                        int playerCount = Math.min(leave, 4);
                        mMonitorPlayers = new MonitorPlayer[playerCount];
                        for (int i = 0; i < playerCount; i++) {
                            mMonitorPlayers[i] = createOnePlayer(mDevIds[wndCount + i], mDevTypes[wndCount + i], i, -1);
                            if (mDevChnIds != null && mDevChnIds.length == mDevIds.length) {
                                mMonitorPlayers[i].setChnId(mDevChnIds[wndCount + i]);
                                mMonitorPlayers[i].getPlayStateView().setNormalBg(R.drawable.ic_chn_state_sleep);
                                mMonitorPlayers[i].getPlayStateView().setBottomText(FunSDK.TS("TR_Sleep"));
                            }
                            if (mDevChnStates != null && i < mDevChnStates.length) {
                                mMonitorPlayers[i].setChnState(mDevChnStates[wndCount + i]);
                                updateChnStateIcon(wndCount + i, mDevChnStates[wndCount + i]);
                            }
                        }
                        mSurface.bindingPlayer(mMonitorPlayers);
                        mSurface.setSelected(0);
                        startPlayers(-1);
                        dealWithPageSelectedChange();

                        if (!mIsFullScreen) {
                            dealWithWndMenuItem(mWndCount);
                        }

                        // Full screen is applied again so the new layout keeps full screen sizing.
                        if (mIsFullScreen) setFullScreen();
                        mMonitorBottomFragment.setCurSelDevIdChnId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()], mDevChnIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
                        dealWithVideoScale();
                        checkSupportChangeSensor();
                        dealWithTitleBar(mSurface.getSelectedId());
                        dealWithSupportLightSwitch(mSurface.getSelectedId());
                        // Page dots appear only for four panes with more than one page.
                        if (mWndCount != 4 || mPageSelect == null || mPageSelect.length <= 1) {
                            mRcWndPage.setVisibility(View.GONE);
                        } else {
                            mRcWndPage.setVisibility(View.VISIBLE);
                        }
                    }
                }
                mSplitWnd.dissmiss();
            }
        });

        // Nine-window split: one item per page of nine channels
        WndGridView gvSplitNineWnd = (WndGridView) view.findViewById(R.id.gv_split_nine_wnd);
        if (mDevChnIds.length <= 4) {
            gvSplitNineWnd.setNumColumns(1);
            gvSplitNineWnd.setGravity(Gravity.CENTER);
            mLlSplitWnd.setGravity(Gravity.CENTER);
        }
        mNineSplitWndAdapter = new SplitWndAdapter(this, mDevChnIds, 9);
        gvSplitNineWnd.setAdapter(mNineSplitWndAdapter);
        gvSplitNineWnd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                if (index < 0 || index >= mNineSplitWndAdapter.getCount()) {
                    return;
                }
                // Nine-pane pages start at index times 9. Example: 20 channels, item 2: start 18,
                // leave 2.
                int wndCount = index * 9;
                int leave = mDevChnIds.length - wndCount;
                if (leave > 0) {
                    if (mIsMultiChanel) {
                        changeChannel(9, leave, wndCount);
                    } else {
                        if (mMonitorBottomFragment.isIntercomLayoutVisible()) {
                            mBcPtz.setBtnValue(0);
                            mMonitorBottomFragment.setIntercomVisible(false);
                        }
                        mMonitorPlayers[mSurface.getSelectedId()].destroyTalk();
                        destroyPlayers();
                        mWndCount = 9;
                        mShowRate.setText("0.0KB/S");
                        mSurface.setViewCount(mWndCount);
                        int playerCount = Math.min(leave, 9);
                        mMonitorPlayers = new MonitorPlayer[playerCount];
                        for (int i = 0; i < playerCount; i++) {
                            mMonitorPlayers[i] = createOnePlayer(mDevIds[wndCount + i], mDevTypes[wndCount + i], i, -1);
                            if (mDevChnIds != null && mDevChnIds.length == mDevIds.length) {
                                mMonitorPlayers[i].setChnId(mDevChnIds[wndCount + i]);
                                mMonitorPlayers[i].getPlayStateView().setNormalBg(R.drawable.ic_chn_state_sleep);
                                mMonitorPlayers[i].getPlayStateView().setBottomText(FunSDK.TS("TR_Sleep"));
                            }
                            if (mDevChnStates != null && i < mDevChnStates.length) {
                                mMonitorPlayers[i].setChnState(mDevChnStates[wndCount + i]);
                                updateChnStateIcon(wndCount + i, mDevChnStates[wndCount + i]);
                            }
                        }
                        mSurface.bindingPlayer(mMonitorPlayers);
                        mSurface.setSelected(0);
                        startPlayers(-1);
                        dealWithPageSelectedChange();

                        if (!mIsFullScreen) {
                            dealWithWndMenuItem(mWndCount);
                        }
                        if (mIsFullScreen) setFullScreen();
                        mMonitorBottomFragment.setCurSelDevIdChnId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()], mDevChnIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
                        dealWithVideoScale();
                        checkSupportChangeSensor();
                        dealWithTitleBar(mSurface.getSelectedId());
                        dealWithSupportLightSwitch(mSurface.getSelectedId());
                        // Page dots appear only for nine panes with more than one page.
                        if (mWndCount != 9 || mPageSelect == null || mPageSelect.length <= 1) {
                            mRcWndPage.setVisibility(View.GONE);
                        } else {
                            mRcWndPage.setVisibility(View.VISIBLE);
                        }
                    }
                }
                mSplitWnd.dissmiss();
            }
        });

        return view;
    }


    /**
     * 设备id
     */

    /**
     * 设备类型
     */

    /**
     * 监控的视频窗口的布局
     */

    /**
     * 底部视图
     */
    /**
     * 是否全屏
     */

    /**
     * 屏幕切换工具类
     */

    /**
     * 自动隐藏控件管理
     */
    /**
     * 通道列表
     */

    //底部页的fragment

    /**
     * 监控播放器
     */

    /**
     * 视频窗口宽高比例
     */

    /**
     * 用户自行修改的密码
     */
    /**
     * 录像文件路径
     */











    private void initView() {
        //标题栏
        mXbMonitor = findViewById(R.id.monitor_title);
        // Binds every view field. It must run after initData, since it reads mScreenWidth,
        // mWndScale, mDevIds and mMonitorPresenter.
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
        if (scaleModel == 0) {
            mTvTitleFullScale.setText(FunSDK.TS("TR_Adaptation_Display"));
        } else {
            mTvTitleFullScale.setText(FunSDK.TS("TR_Full_Screen_Display"));
        }

        // 视频窗口
        mSurface = findViewById(R.id.mywndviews);
        // Four panes until initPlayer sets the real count.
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
            // Record buttons use a text image when the recordDisplayAsWord macro is on.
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
        // Video area height is width over ratio. Example: 1080 at 16:9 gives 607.
        mWndLP.height = (int) (mScreenWidth / mWndScale);
        mWndLP.width = mScreenWidth;

        //设备不带喇叭时隐藏声音按钮
        GroupDeviceListResp groupDeviceListResp = LocalDataManager.getInstance().getDevInfo(mDevIds[0]);
        // The first device's props decide the sound buttons: hidden only with NON_SPEAKER present
        // and DEV_SPEAKER absent; with no cached info they keep their layout state.
        if (groupDeviceListResp != null) {
            boolean noneSpeaker = groupDeviceListResp.getProps().contains(DeviceConstant.DevPropEnum.NON_SPEAKER.getProp());
            boolean devSpeaker = groupDeviceListResp.getProps().contains(DeviceConstant.DevPropEnum.DEV_SPEAKER.getProp());
            if (noneSpeaker && !devSpeaker) {
                mBcAudio.setVisibility(View.GONE);
                mBcAudioScr.setVisibility(View.GONE);
            } else {
                mBcAudio.setVisibility(View.VISIBLE);
                mBcAudioScr.setVisibility(View.VISIBLE);
            }
        }
        // The bottom panel needs devAbilityManager and the arrays from initData.
        initBottomView();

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
        // An empty id at the window shows a toast and, outside full screen, passes 0 in single
        // view and 1 otherwise, so the split icon shows the other layout.
        boolean empty = TextUtils.isEmpty(mDevIds[index]);
        if (empty) {
            ToastUtils.showLong(this, FunSDK.TS("Current_channel_not_available"));
            if (!mIsFullScreen) {
                dealWithWndMenuItem(mWndCount == 1 ? 0 : 1);
            }
        }
        return empty;
    }

    /**
     * 低功耗设备且为双向对讲模式，对讲已开启
     */
    private boolean isDoubleTalk() {
        // True for a low-power device in two-way mode when either talk button is checked.
        return DevDataCenter.getInstance().isLowPowerDevByDevType(mDevTypes[mSurface.getSelectedId()])
                && IdrDefine.getTalkMode(this, GetCurDevId())
                && (mMonitorBottomFragment.isIntercomChecked() || mBcIntercomScr.getButtonValue() == 1);
    }

    /**
     * 是否为鱼眼360或180的VR视频
     */
    private boolean isFishVRVideo(String devId, int channel) {
        return SPUtil.getInstance(this).getSettingParam("is_fish_sw_360" + devId + channel, false)
                || SPUtil.getInstance(this).getSettingParam("is_fish_sw_180" + devId + channel, false);
    }

    /**
     * 有第二个通道，且不是分享设备和低功耗设备时支持分屏
     */
    private boolean isSupportSplitWnd() {
        // Split needs a non-empty second entry, a device that is not shared, and a first device
        // that is not low power.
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
        // The plain new password is kept for the success handler; the device gets MD5 of old and
        // new for user admin, and the reply's seq, the id hash, maps back through
        // getDBDeviceInfoByHashCode.
        mDevModifyPwd.put(devId, newPwd);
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
        // Toggles recording on the selected player. Stopping needs the minimum time; an mp4 result
        // shows the notice and sets mFlag to 2 for sharing.
        MonitorPlayer player = mMonitorPlayers[mSurface.getSelectedId()];
        if (player.isRecord()) {
            if (player.isRecordOverMinTime()) {
                mSharePath = player.stopRecord();
                if (mSharePath != null) {
                    if (mSharePath.endsWith(".mp4")) {
                        showOperateMsg(true, mSharePath, "montage_notice");
                    }
                    mBcMontage.onStop();
                    mBcMontageScr.onStop();
                    player.setRecording(false);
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
        // Re-attaches the fisheye switch, building a new one when it belongs to another player; VR
        // modes show only while the selected player plays.
        mWndLayout.removeView(mSwitchFishEyeView);
        if (!mSwitchFishEyeView.getPlayer().equals(mMonitorPlayers[mSurface.getSelectedId()])) {
            initFishLayout();
        } else {
            mWndLayout.addView(mSwitchFishEyeView);
        }
        MonitorPlayer player = mMonitorPlayers[mSurface.getSelectedId()];
        if (player.getPlayState() == 0) {
            if (player.isFishSW180()) {
                mSwitchFishEyeView.show180VR();
            } else if (player.isFishSW360()) {
                mSwitchFishEyeView.show360VR();
            }
        }
        //横屏时放在左下角
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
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
        // exceptIndex -1 pauses every player.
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
        // Starts players, starts watching the auto-rotate setting, adds light views where
        // abilities allow, then resets sound to off and locks portrait.
        startPlayers(-1);
        mObserver.startObserver();
        //支持白光灯的设备添加灯光控制视图
        for (MonitorPlayer player : mMonitorPlayers) {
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
                dealWithSupportLightSwitch(mSurface.getSelectedId());
            }
        }
        mViewHideManager.show();
        // Sound starts off after every full start.
        mBcAudio.setBtnValue(0);
        mBcAudioScr.setBtnValue(0);
        mScreenOrientationManager.portraitScreen(this, true);
        mMonitorPlayers[mSurface.getSelectedId()].setVoice(false);
        checkSupportChangeSensor();
    }




    /* 子控件布局 */

    // 显示通道名
    // 全屏显示通道名

    // fish eye



    /* 按键操作 button */

    /* 灯光控制 */

    /* G-SENSOR */




    /**
     * 退出全屏
     */
    private void quitFullScreen() {
        // Undoes setFullScreen: full screen bars leave auto hide, portrait views return, the
        // window goes back to width over ratio, FLAG_FULLSCREEN is cleared, and the G-sensor
        // closes for all players when enabled.
        mIsFullScreen = false;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        mSwitchFishEyeView.setLayoutParams(layoutParams);
        mViewHideManager.hide();

        mViewHideManager.removeView(mFullLayout);
        mViewHideManager.removeView(mFullLayoutRight);
        mViewHideManager.removeView(mFullLayoutLeft);
        mViewHideManager.removeView(mXbFullMonitor);

        findViewById(R.id.rl_function_parent).setVisibility(View.VISIBLE);

        mXbMonitor.setVisibility(View.VISIBLE);
        mTipViewScr.setVisibility(View.GONE);
        mTipView.setVisibility(View.GONE);
        mTopView.setVisibility(View.VISIBLE);
        mBottomView.setVisibility(View.VISIBLE);
        // Values flow from the full screen twins back to the portrait buttons so both sets agree.
        mBcChangeStream.setBtnValue(mBcChangeStreamScr.getBtnValue());
        mBcAudio.setBtnValue(mBcAudioScr.getBtnValue());
        mWndLP.height = (int) (mScreenWidth / mWndScale);
        mWndLP.width = mScreenWidth;

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        dealWithVideoScale();

        if (SPUtil.getInstance(getApplicationContext()).getSettingParam("gsensor_switch", 0) == 1) {
            for (MonitorPlayer player : mMonitorPlayers) {
                player.closeGSensor();
            }
        }

        if (lightSetDlg != null) {
            lightSetDlg.dismiss();
        }

        dealWithP2PWndSize();

        if (mMonitorBottomFragment != null) {
            mMonitorBottomFragment.adjustLayout();
        }

        //全屏下，没有分屏回放功能
        SetViewVisibility(R.id.ll_split_fun, View.VISIBLE);
        if (mSplitWnd != null) {
            mSplitWnd.dissmiss();
        }

        //全屏下，后置视频缩放条
        if (sbVideoScaleVertical.getVisibility() == View.VISIBLE) {
            sbVideoScale.setVisibility(View.VISIBLE);
            sbVideoScaleVertical.setVisibility(View.GONE);
        }
    }

    //从新初始化监控播放画面
    private void reInit() {
        // Rebuilds after a new intent: players destroyed, four panes, players for mSelectId or 0
        // when out of range, a new fisheye switch, and stream buttons set to 1.
        mWndLayout.removeView(mSwitchFishEyeView);
        // 先停止停止所有预览及视频
        destroyPlayers();

        if (mIsShowRate)
            mShowRate.setVisibility(View.VISIBLE);

        mWndCount = 4;
        mViewHideManager.setAutoHide(true);
        mViewHideManager.show();
        mSurface.setViewCount(mWndCount);
        initPlayer(mSelectId >= mDevChnIds.length ? 0 : mSelectId);

        // At four panes VR double tap is disabled on every player.
        for (MonitorPlayer player : mMonitorPlayers) {
            if (mWndCount == 4) {
                player.setVRDoubleClickEnable(false);
            } else {
                player.setVRDoubleClickEnable(true);
            }
        }
        initFishLayout();
        mBcChangeStream.setBtnValue(1);
        mBcChangeStreamScr.setBtnValue(1);

        if (mIsFullScreen) {
            setFullScreen();
        } else {
            dealWithWndMenuItem(mWndCount);
        }

        if (mMonitorBottomFragment != null) {
            mMonitorBottomFragment.setCurSelDevIdChnId(mDevIds[0], mDevChnIds[0]);
        }
    }


    //本地如果是双向对讲
    private void refreshBottomTalkingLayout() {
        // Toggles the two-way session for low-power devices like a press of the talk button;
        // one-way devices are left alone.
        try {
            //这里判断设备是否属于低功耗设备，只在低功耗设备中进行判断
            if (DevDataCenter.getInstance().isLowPowerDevByDevType(mDevTypes[mSurface.getSelectedId()]) && IdrDefine.getTalkMode(this, GetCurDevId())) {
                //只在用到双向对讲的设备中才进行判断
                if (!mMonitorPlayers[mSurface.getSelectedId()].isTalking()) {
                    Log.d(TAG, "双向对讲开启");
                    mBcAudio.setBtnValue(1);
                    mBcAudioScr.setBtnValue(1);
                    mMonitorPlayers[mSurface.getSelectedId()]
                            .startTalkByDoubleDirection(true);
                    //这条代码是用来禁用底部的长按事件，等待开启的时候不能进行抬起事件的设置
                    mMonitorBottomFragment.setIntercomUpEnable(false);
                    mBcIntercomScr.setUpGestureEnable(false);
                    //底部的对讲显示为对讲中
                    mBcIntercomScr.actionDown();
                    mMonitorBottomFragment.setIntercomActionDown();

                    mMonitorPlayers[mSurface.getSelectedId()].setTalking(true);
                    // Unlike the touch handler, opening here also closes playback sound.
                    mMonitorPlayers[mSurface.getSelectedId()].closeVoiceBySound();
                    mBcAudio.setNormalBg(R.drawable.aud_silent_talking);
                    mBcAudio.setSelectedBg(R.drawable.aud_nor_talking);
                    mBcAudioScr.setNormalBg(R.drawable.aud_silent_talking);
                    mBcAudioScr.setSelectedBg(R.drawable.aud_nor_talking);
                } else {
                    if (mMonitorPlayers[mSurface.getSelectedId()].isVoice()) {
                        mMonitorPlayers[mSurface.getSelectedId()]
                                .doubleDirectionUploadTalk(false);
                    } else {
                        mMonitorPlayers[mSurface.getSelectedId()].stopTalkThread();
                    }

                    mIDRTalkHandler.removeCallbacksAndMessages(null);
                    Log.d(TAG, "双向对讲关闭");
                    mMonitorBottomFragment.clearIntercomState();
                    mBcIntercomScr.clearState();
                    mMonitorPlayers[mSurface.getSelectedId()].setTalking(false);
                    mBcAudio.setNormalBg(R.drawable.aud_silent);
                    mBcAudio.setSelectedBg(R.drawable.aud_nor);
                    mBcAudioScr.setNormalBg(R.drawable.aud_silent);
                    mBcAudioScr.setSelectedBg(R.drawable.aud_nor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //检查各播放器的出错信息，并读取对应设备的软硬件信息
    private void reportError() {
        try {
            for (MonitorPlayer player : mMonitorPlayers) {
                int errorId = player.getStartPlayError();
                String devId = player.getDevId();
                if (errorId != -1) {
                    SPUtil.getInstance(this).getSettingParam("device_software" + devId, null);
                    SPUtil.getInstance(this).getSettingParam("device_hardware" + devId, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFullScreen() {
        if (!mIsFullScreen) {
            // The portrait size is recorded only on entry, since later calls would measure the
            // full screen size.
            mSurfaceHeight = mSurface.getHeight();
            mSurfaceWidth = mSurface.getWidth();
        }
        mIsFullScreen = true;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        mSwitchFishEyeView.setLayoutParams(layoutParams);
        mViewHideManager.addView(mFullLayout, R.anim.bottom_in, R.anim.bottom_out);
        mViewHideManager.addView(mFullLayoutRight, R.anim.right_in, R.anim.right_out);
        mViewHideManager.addView(mXbFullMonitor, R.anim.top_in, R.anim.top_out);

        findViewById(R.id.rl_function_parent).setVisibility(View.GONE);

        mXbMonitor.setVisibility(View.GONE);
        mTipViewScr.setVisibility(View.GONE);
        mTipView.setVisibility(View.GONE);
        mTopView.setVisibility(View.GONE);
        mBottomView.setVisibility(View.GONE);
        //计算标准控件左滑
        if (mPTZZoomLl.getVisibility() == View.VISIBLE) {
            mViewHideManager.addView(mFullLayoutLeft, R.anim.push_left_in, R.anim.push_left_out);
            mPTZZoomLl.setVisibility(View.INVISIBLE);
        }
        mViewHideManager.show();
        // Portrait values are copied to the full screen twins.
        mBcAudioScr.setBtnValue(mBcAudio.getBtnValue());
        mBcChangeStreamScr.setBtnValue(mBcChangeStream.getBtnValue());
        mWndLP.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWndLP.width = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mGSensorSwitch.setBtnValue(SPUtil.getInstance(this).getSettingParam("gsensor_switch", 0));
        dealWithVideoScale();
        // The G-sensor opens for every player when the stored switch is 1.
        if (SPUtil.getInstance(getApplicationContext()).getSettingParam("gsensor_switch", 0) == 1) {
            for (MonitorPlayer player : mMonitorPlayers) {
                player.openGSensor();
            }
        }

        dealWithP2PWndSize();
        mMonitorBottomFragment.turnToFirstPager();

        //全屏下，没有分屏回放功能
        SetViewVisibility(R.id.ll_split_fun, View.GONE);
        if (mSplitWnd != null) {
            mSplitWnd.dissmiss();
        }

        //全屏下，后置视频缩放条
        if (sbVideoScale.getVisibility() == View.VISIBLE) {
            sbVideoScale.setVisibility(View.GONE);
            sbVideoScaleVertical.setVisibility(View.VISIBLE);
        }

    }

    //打开多画面显示
    private void setMultiPageViewVisible(int wndCount) {
        // Sets split icon and page flags in multi-channel mode from the first split channel.
        // Example: 9 channels, 4 panes, first channel 4: 3 pages, page 1 marked.
        if (wndCount == 4 || wndCount == 9) {
            dealWithWndMenuItem(wndCount);
        } else {
            dealWithWndMenuItem(1);
        }

        int division = mDevIds.length / wndCount;
        if (mDevIds.length % wndCount == 0) {
            mPageSelect = new boolean[division];
        } else {
            mPageSelect = new boolean[division + 1];
        }

        // This method shows the dots even for a single page.
        mRcWndPage.setVisibility(View.VISIBLE);

        int sChn = mOPMultiChannelSplit.getSplitChannel()[0];
        int n = sChn / wndCount;

        if (n < mPageSelect.length) {
            mPageSelect[n] = true;
        }
        if (mWndPageAdapter != null) {
            // 标记选中的页
            mWndPageAdapter.setPageSelected(mPageSelect);
        }
    }

    /**
     * Destroys current players and builds up to wndCount from firstIndex, then binds them; callers
     * start them. Example: 10 channels, 9 panes, first 9: one player.
     */
    private void setPlayers(int wndCount, int firstIndex) {
        mMonitorPlayers[mSurface.getSelectedId()].destroyTalk();
        destroyPlayers();
        mWndCount = wndCount;
        mShowRate.setText("0.0KB/S");
        mSurface.setViewCount(mWndCount);
        int showCount = Math.min(mDevChnIds.length - firstIndex, wndCount);
        mMonitorPlayers = new MonitorPlayer[showCount];
        for (int i = 0; i < showCount; i++) {
            mMonitorPlayers[i] = createOnePlayer(mDevIds[firstIndex + i], mDevTypes[firstIndex + i], i, -1);
            if (mDevChnIds != null && mDevChnIds.length == mDevIds.length) {
                int chnId = mDevChnIds[firstIndex + i];
                mMonitorPlayers[i].setChnId(chnId);
                mMonitorPlayers[i].getPlayStateView().setNormalBg(R.drawable.ic_chn_state_sleep);
                mMonitorPlayers[i].getPlayStateView().setBottomText(FunSDK.TS("TR_Sleep"));
            }
            if (mDevChnStates != null && i < mDevChnStates.length) {
                mMonitorPlayers[i].setChnState(mDevChnStates[firstIndex + i]);
                updateChnStateIcon(firstIndex + i, mDevChnStates[firstIndex + i]);
            }
        }
        mSurface.bindingPlayer(mMonitorPlayers);
    }


    /**
     * 显示侦测等灯光设置
     */
    private void showLightSetDlg() {
        // Full screen light settings: the extend view draws into a transparent container in a
        // dialog, and dismissal empties it and unchecks the light switch.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setBackgroundResource(R.color.transparent);
        if (mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView() != null) {
            mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().setStateChangeListener(this);
            mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().setTimeSettingListener(this);
            //控制侦测等灯光设置的展示
            mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().showView(linearLayout, null, mMonitorPlayers[mSurface.getSelectedId()].getChannelId());
        }

        lightSetDlg = new AlertDialog.Builder(this)
                .setView(linearLayout)
                .create();
        lightSetDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (linearLayout.getChildCount() > 0) {
                    linearLayout.removeAllViews();
                }
                mCbLightSwitch.setChecked(false);
            }
        });
        lightSetDlg.setCancelable(true);
        lightSetDlg.setCanceledOnTouchOutside(true);
        lightSetDlg.show();
    }


    /**
     * 显示灯光开关
     */
    private void showLightSwitch() {
        // The light setting is enabled for the selected channel only with modify-config
        // permission.
        if (!DataCenter.getInstance().hasPermissionModifyConfig(mDevIds[mSurface.getSelectedId()])) {
            if (mMonitorBottomFragment != null) {
                mMonitorBottomFragment.setLightSetEnable(mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), false);
            }
        } else {
            if (mMonitorBottomFragment != null) {
                mMonitorBottomFragment.setLightSetEnable(mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), true);
            }
        }
    }

    /**
     * 控制操作提示信息的展示
     *
     * @param b         是否显示播放按钮
     * @param imagePath 提示图片路径
     * @param text      提示文字
     */
    private void showOperateMsg(boolean b, String imagePath, String text) {
        // Shows the banner with an optional image and play icon; each call cancels the previous
        // hide, so the latest notice gets five full seconds.
        if (imagePath != null) {
            SetViewVisibility(R.id.fl_show_notice_img, View.VISIBLE);
            SetViewVisibility(R.id.iv_show_play_btn, b ? View.VISIBLE : View.GONE);
            BitmapUtils.showImage(this, mIvShowNoticeMessage, imagePath);
        } else {
            SetViewVisibility(R.id.fl_show_notice_img, View.GONE);
        }
        mNoticeMessage.setText(FunSDK.TS(text));
        mShowNoticeMessageLl.getVisibility();
        mShowNoticeMessageLl.setVisibility(View.VISIBLE);
        //5秒后，消失
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 5000);
    }


    /**
     * Opens picture-in-picture for multi-lens devices: stream buttons hide, the picker shows the
     * current sensor or 0, and the extra player starts above the main surface.
     */
    private void showP2PWnd(){
       if(sensorChangePresenter.getSensorCount()>0){
           SetViewVisibility(R.id.fl_extra_layout, View.VISIBLE);
           SetViewVisibility(R.id.iv_show_pip, View.GONE);
           dealWithP2PWndSize();
           mBcChangeStream.setVisibility(View.GONE);
           mBcChangeStreamScr.setVisibility(View.GONE);
           if (sensorChangePresenter.getCurSensorId() != -1) {
               spExtraSensorSel.setValue(sensorChangePresenter.getCurSensorId());
           } else {
               spExtraSensorSel.setValue(0);
           }
           extraMonitorManager.startMonitor();
           extraMonitorManager.setZOrderOnTop(true);
           extraMonitorManager.setZOrderMediaOverlay(true);
       }

    }





    //----------------------------- fish lens






    //手动报警弹层





    private void showSplitWnd() {
        // Builds the split pop-up once, marks the current layout and channel, then places it above
        // the full screen bar or below the portrait controls.
        if (null == mSplitWnd) {
            mSplitWnd = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(initSplitWndView())
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).create();
        }

        if (null != mSplitWnd) {

            if (null != mSplitWndAdapter) {
                mSplitWndAdapter.setSelectedId(mMonitorPlayers[mSurface.getSelectedId()].getChannelId());
                if (mIsMultiChanel) {
                    mSplitWndAdapter.setIsFourWnd(mMultiWndCount == 4);
                } else {
                    mSplitWndAdapter.setIsFourWnd(mWndCount == 4);
                }
            }

            if (null != mNineSplitWndAdapter) {
                mNineSplitWndAdapter.setSelectedId(mMonitorPlayers[mSurface.getSelectedId()].getChannelId());
                if (mIsMultiChanel) {
                    mNineSplitWndAdapter.setIsNineWnd(mMultiWndCount == 9);
                } else {
                    mNineSplitWndAdapter.setIsNineWnd(mWndCount == 9);
                }

            }

            if (null != mOneWndView) {
                if (mIsMultiChanel) {
                    mOneWndView.setSelected(mMultiWndCount == 1);
                } else {
                    mOneWndView.setSelected(mWndCount == 1);
                }
            }

            if (mIsFullScreen) {
                mLlSplitWnd.getHeight();
                int height = 0;
                int deviceCount = mDevChnIds.length;
                // Full screen height grows with pages of 16 channels: 170 dp below 32 channels,
                // 220 dp below 48, 270 dp below 64, 320 dp beyond.
                int page = deviceCount / 16;
                if (page <= 1) {
                    height = XUtils.dp2px(this, 170.0F);
                } else if (page <= 2) {
                    height = XUtils.dp2px(this, 220.0F);
                } else if (page <= 3) {
                    height = XUtils.dp2px(this, 270.0F);
                } else {
                    height = XUtils.dp2px(this, 320.0F);
                }
                mSplitWnd.getPopupWindow().setHeight(height);

                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.monitor_controls_layout_scr);
                int width = linearLayout.getWidth();
                int xOff = (width - mScreenWidth) / 2;
                int yOff = (linearLayout.getPaddingBottom() - mScreenWidth - height) / 2;

                mSplitWnd.getPopupWindow().setHeight(height);
                mSplitWnd.getPopupWindow().setWidth(mScreenWidth);
                mSplitWnd.showAsDropDown(linearLayout, xOff, yOff);
                mSplitWndCancel.setVisibility(View.GONE);
            } else {
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.monitor_controls_layout);
                // Portrait height is what remains below the other areas, replaced by the bottom
                // panel height minus 10 when that view exists.
                int height = mScreenHeight - mXbMonitor.getHeight() - mTopView.getHeight() - mWndLayout.getHeight() - mBottomView.getHeight() - linearLayout.getHeight() - 10;
                if (mMonitorBottomFragment.getView() != null) {
                    height = mMonitorBottomFragment.getView().getHeight() - 10;
                }
                mSplitWnd.getPopupWindow().setHeight(height);
                mSplitWnd.getPopupWindow().setWidth(mScreenWidth);
                mSplitWnd.showAsDropDown(linearLayout, 0, 10);
                mSplitWndCancel.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Switches to single view on the selected channel by rebuilding through initPlayer; nothing
     * happens when already single, and one channel gets a toast.
     */
    private void splitWnd() {
        if (mDevIds.length == 1) {
            ToastUtils.showShort(getApplication(), FunSDK.TS("Direct_Link_Not_Support"));
            return;
        }

        mWndLayout.removeView(mSwitchFishEyeView);

        if (mWndCount == 1) {
            return;
        } else {
            mWndCount = 1;
            if (mMonitorBottomFragment.isIntercomLayoutVisible()) {
                mBcPtz.setBtnValue(0);
                mMonitorBottomFragment.setIntercomVisible(false);
            }
            mMonitorPlayers[mSurface.getSelectedId()].destroyTalk();//销毁
            // The index is read before destroying so initPlayer can rebuild around it.
            int cur = mMonitorPlayers[mSurface.getSelectedId()].getChannelId();
            destroyPlayers();
            mSurface.setViewCount(mWndCount);
            initPlayer(cur);

            for (MonitorPlayer player : mMonitorPlayers) {
                if (mWndCount == 4) {
                    player.setVRDoubleClickEnable(false);
                } else {
                    player.setVRDoubleClickEnable(true);
                }
            }

            initFishLayout();
            startPlayers(-1);
        }

        dealWithWndMenuItem(mWndCount);
        if (mIsFullScreen) {
            setFullScreen();
        }

        mMonitorBottomFragment.setCurSelDevIdChnId(mDevIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]
                , mDevChnIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
        dealWithVideoScale();
        dealWithTitleBar(mSurface.getSelectedId());
        dealWithSupportLightSwitch(mSurface.getSelectedId());

        if (mWndCount == 4 && null != mPageSelect && mPageSelect.length > 1) {
            mRcWndPage.setVisibility(View.VISIBLE);
        } else {
            mRcWndPage.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the alarm, shows its dialog and schedules the stop after Duration seconds, or 10 s
     * without config. Example: Duration 30 gives 30000 ms.
     */
    private void startManualAlarm() {
        startManualAlarm(true);

        int duraH;
        if (mIntelliAlertAlarmBean != null) {
            duraH = mIntelliAlertAlarmBean.Duration * 1000;
        } else {
            duraH = 10 * 1000;
        }

        manualAlarmDlg.onShow();
        mWbsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //发起停止警报
                startManualAlarm(false);
                manualAlarmDlg.onDismiss();
                mCbManualSwitch.setChecked(false);
                mBcManualSrc.setBtnValue(0);
            }
        }, duraH);
        mBcManualSrc.setBtnValue(1);
    }

    /**
     * Sends OPRemoteCtrl ManuIntelAlarm to the current device with msg 0x1 to start or 0x0 to
     * stop.
     */
    private void startManualAlarm(boolean isOpen) {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("SessionId", "0x000001");
            org.json.JSONObject children = new org.json.JSONObject();
            children.put("Type", "ManuIntelAlarm");
            if (isOpen) {
                children.put("msg", "0x1");
            } else {
                children.put("msg", "0x0");
            }
            children.put("P1", "0x0");
            children.put("P2", "0x0");
            jsonObject.put("OPRemoteCtrl", children);
            FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 4000, "OPRemoteCtrl", -1, 4096, jsonObject.toString().getBytes(), 8000, 0);
        } catch (org.json.JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Before any stream change the default from getDefStreamType is used, afterwards the
     * remembered choice. Type 0 is opened only in single view, and buttons follow only for the
     * selected player's channel.
     */
    private void startPlayer(MonitorPlayer player) {
        if (player == null) {
            return;
        }

        if (!player.isCanPlay()) {
            return;
        }
        String curDevId = player.getDevId();
        int mDevType = player.getDevType();
        boolean isCurOpen;
        if (mMonitorPlayers[mSurface.getSelectedId()].getChannelId() == player.getChannelId()) {
            isCurOpen = true;
        } else {
            isCurOpen = false;
        }

        if (null == mRecordStreamType) {
            if (getDefStreamType(curDevId, mDevType, player.getChannelId()) == 0 && mSurface.isSingleWnd()) {
                if (isCurOpen) {
                    mBcChangeStream.setBtnValue(1);
                    mBcChangeStreamScr.setBtnValue(1);
                }
                player.start(0);
            } else {
                if (isCurOpen) {
                    mBcChangeStream.setBtnValue(0);
                    mBcChangeStreamScr.setBtnValue(0);
                }
                player.start(1);
            }
        } else {
            String recordKey = curDevId + player.getChannelId();
            Boolean isRecordStream = mRecordStreamType.get(recordKey);
            if (isRecordStream == null) {
                isRecordStream = false;
            }
            if (isRecordStream && mSurface.isSingleWnd()) {
                if (isCurOpen) {
                    mBcChangeStream.setBtnValue(1);
                    mBcChangeStreamScr.setBtnValue(1);
                }
                player.start(0);
            } else {
                if (isCurOpen) {
                    mBcChangeStream.setBtnValue(0);
                    mBcChangeStreamScr.setBtnValue(0);
                }
                player.start(1);
            }
        }
    }

    /**
     * Single view with more windows starts only the selected player; otherwise all start except
     * index exception, and -1 skips none.
     */
    private void startPlayers(int exception) {
        if (mSurface.isSingleWnd() && mSurface.isSupportMoreWnd()) {
            startPlayer(mMonitorPlayers[mSurface.getSelectedId()]);
        } else {
            for (int i = 0; i < mMonitorPlayers.length; i++) {
                if (exception == i) {
                    continue;
                }
                startPlayer(mMonitorPlayers[i]);
            }
        }
    }

    private void stopPlayer(MonitorPlayer player) {
        if (player != null) {
            player.closeVoiceBySound();
            player.stop();
            TipManager.getInstance().stopPlayVideoUseFlowTip(player.getDevId(), this);
        }
    }

    /**
     * Every player is stopped. The sleep flags are then reset to one per
     * channel, all false.
     */
    private void stopPlayers() {
        for (int i = 0; i < mMonitorPlayers.length; i++) {
            if (i >= mMonitorPlayers.length) {
                break;
            }
            mMonitorPlayers[i].closeVoiceBySound();
            mMonitorPlayers[i].stop();
            // The data-use reminder stops for each device as its player stops.
            TipManager.getInstance().stopPlayVideoUseFlowTip(mMonitorPlayers[i].getDevId(), this);

        }
        mIsNotFirstChnSleeps = new boolean[mDevChnIds.length];
    }

    /**
     * Replaces the bottom panel with the door lock panel using the first lock id from the cached
     * reply, or removes the panel when closing.
     */
    private void toggleDoorLockBottomView(String devId, int chn, boolean isOpen) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (mDoorLockFragment == null) {
            mDoorLockFragment = DoorLockFragment.newInstance(false);
        }
        if (isOpen) {
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.quick_left_in, R.anim.quick_left_out)
                    .replace(R.id.fragment_container, mDoorLockFragment, DoorLockFragment.class.getName()).commitAllowingStateLoss();
            mDoorLockFragment.update(devId, mDoorLockAddedMaps.get(devId).DoorLockID.get(0), chn);
        } else {
            if (!isOpen) {
                Fragment existFragment = fragmentManager.findFragmentByTag(DoorLockFragment.class.getName());
                if (existFragment != null) {
                    fragmentManager.beginTransaction().setCustomAnimations(R.anim.quick_left_in, R.anim.quick_left_out).remove(mDoorLockFragment).commit();
                }
            }
        }
    }

    /**
     * Decides multi-channel mode and, with isFull, prepares the first four-way split. DSS
     * mixed-channel devices, locally found devices, non-serial ids and WBS types other than
     * 305201668 stay in plain mode.
     */
    private void tryRebuildDevice(boolean isFull) {
        String sn = DataCenter.getInstance().getCurDevId();
        boolean isDssDevice = FunSDK.GetDSSMixedChannel(sn, 0) >= 0 && (FunSDK.DevIsSearched(sn, G.ObjToBytes(new SDK_CONFIG_NET_COMMON_V2())) != 1);
        if (isDssDevice) {
            mIsMultiChanel = false;
        } else {
            boolean isMultiChanel = SPUtil.getInstance(this).getSettingParam("MultiChannel" + sn, -1) == 1
                    || FunSDK.GetDevAbility(sn, "EncodeFunction/MultiChannel") > 0;
            mIsMultiChanel = isMultiChanel;
            mMultiChannelNo = -1;
            if (FunSDK.DevIsSearched(sn, G.ObjToBytes(new SDK_CONFIG_NET_COMMON_V2())) == 1 || !XUtils.isSn(sn)) {
                mIsMultiChanel = false;
            }
        }

        SDBDeviceInfo sdDeviceInfo = DataCenter.getInstance().getDBDeviceInfo(sn);
        if (sdDeviceInfo != null) {
            if (Define.isWBS(sdDeviceInfo.st_7_nType) && sdDeviceInfo.st_7_nType != 305201668) {
                mIsMultiChanel = false;
            }
        }

        List<Integer> lastSelectChn = new ArrayList<>();
        //多画面
        if (isFull && mIsMultiChanel) {
            // Finds the four-channel group holding mSelectId. Example: 10 channels, mSelectId 9:
            // the group at 8 holds channels 8 and 9.
            int curPage = mSelectId / 4;//0，1，2，3，页
            for (int i = 0; i < mDevChnIds.length; i += 4) {//0~3,4~7.8~11
                if (i <= curPage * 4 && mSelectId < i + 4) {//分别为0 ，1，2，3
                    if (i + 4 > mDevChnIds.length) {
                        lastSelectChn.clear();
                        for (int j = i; j < mDevChnIds.length; j++) {
                            lastSelectChn.add(mDevChnIds[j]);
                        }
                    } else {
                        lastSelectChn.clear();
                        lastSelectChn.add(mDevChnIds[i]);
                        lastSelectChn.add(mDevChnIds[i + 1]);
                        lastSelectChn.add(mDevChnIds[i + 2]);
                        lastSelectChn.add(mDevChnIds[i + 3]);
                    }
                }
            }

            if (null != mMultiLastSelectChn) {
                mMultiLastSelectChn.clear();
            }

            for (int i = 0; i < lastSelectChn.size(); i++) {
                mMultiLastSelectChn.add(lastSelectChn.get(i));
            }
            // mWndCount becomes 1 because one player carries the composed picture.
            mWndCount = 1;
            mOPMultiChannelSplit = new OPMultiChannelSplit();
            mMultiWndCount = 4;
            mLastMultiWndCount = 4;
            mIsChangeChannelNum = true;

            mOPMultiChannelSplit.setSplitWinType(4);
            int size = Math.min(lastSelectChn.size(), mMultiWndCount);
            int[] split = new int[size];
            for (int i = 0; i < size; i++) {
                split[i] = lastSelectChn.get(i);
            }
            mOPMultiChannelSplit.setChannelNumber(size);
            mOPMultiChannelSplit.setSplitChannel(split);
            mRelativeSplit.setCurrentChn(split);

            DataCenter.getInstance().setCurChnId(split[0]);

        } else {
            // Otherwise the plain four-pane layout is used.
            mIsMultiChanel = false;
            //换回4画面
            mWndCount = 4;
        }
    }


    // 分屏数

    public final Handler mHandler = new Handler(new Handler.Callback() {
        // mHandler handles no messages; it carries banner hides, network and rotation work, and
        // the network receiver clears all of it, including a pending banner hide.
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });


    /**
     * Setup order matters: initData reads the intent, initView needs its sizes and presenter,
     * initListener needs the views, initPlayer needs the views and page adapter, and
     * initFishLayout needs players. The login check then leads to onDevLoginResult.
     */
    @Override
    public void MyOnCreate(Bundle bundle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.SampleTheme);
        setContentView(R.layout.activity_monitor_wbs);
        // 常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        initData();
        initView();
        initListener();

        int selectId = mSelectId < mDevChnIds.length ? mSelectId : 0;
        initPlayer(selectId);
        initFishLayout();

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        mNetworkChangeBroadcastReceiver = new NetworkChangeBroadcastReceiver();
        // The receiver is unregistered in onDestroy; RotationObserver starts listening only in
        // playAll.
        registerReceiver(mNetworkChangeBroadcastReceiver, mFilter);
        mObserver = new RotationObserver(mHandler);
        mWinLayoutParams = getWindow().getAttributes();
        mVideoRateManager = new VideoRateManager(this);

        //检测设备是否在线
        devLoginManager.checkDevLogin(mDevIds[0], true);

        mDevKeepAliveManager = new DevKeepAliveManager();
    }

    /**
     * Handles plain clicks; every click first restarts the data-use countdown.
     */
    @Override
    public void OnClicked(int control) {

        // 重置倒计时
        dealWithVideoUseFlowTipReTimer();
        if (control == R.id.monitor_montage_scr || control == R.id.monitor_montage) {
            montage();
        } else if (control == R.id.ll_show_notice_message) {
            // 1：图片，2：视频
            if (mFlag == 1) {
                ShareToPlatform.getInstance(this)
                        .sharePicture(mSharePath);
            }

            if (mFlag == 2) {
                ShareToPlatform.getInstance(this)
                        .shareVideo(mSharePath);
            }
        } else if (control == R.id.low_lux) {
            // Low light mode flips between 0 and 1 and is written to Camera.ParamEx for the
            // current channel; mCameraParamEx must already hold a reply.
            if (mCameraParamEx.LowLuxMode == 1) {
                mCameraParamEx.LowLuxMode = 0;
                mBtnLowLux.setBackgroundResource(R.drawable.starlight_nor);
            } else {
                mCameraParamEx.LowLuxMode = 1;
                mBtnLowLux.setBackgroundResource(R.drawable.starlight_sel);
            }
            String json = HandleConfigData.getSendData(HandleConfigData.getFullName("Camera.ParamEx", 0), "0x01", mCameraParamEx);
            FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "Camera.ParamEx", json,
                    DataCenter.getInstance().getCurChnId(), 8000, 1010);
        } else if (control == R.id.tip_view
                || control == R.id.tip_view_src) {
            TipManager.getInstance().insertTipRecord(mMonitorPlayers[mSurface.getSelectedId()].getDevId());
        } else if (control == R.id.show_panorama) {
            // With panorama data the view toggles; otherwise a panoramic PTZ screen opens, and
            // taps counted above one are ignored.
            if (mPanoramaView.isEffective()) {
                mPanoramaView.setVisibility(mPanoramaView.getVisibility() == View.VISIBLE
                        ? View.GONE : View.VISIBLE);
            } else {
                if (MoreClickManager.getInstance().addClick(this, mShowPanorama.hashCode()) > 1) {
                    return;
                }
                startActivity(new Intent(this, PanoramicPTZActivity.class));
            }
        } else if (control == R.id.monitor_split) {
            showSplitWnd();
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        if (msg.arg1 < 0) {
            hideLoadingDialog();
            if (msg.what == 5128 && msg.arg1 != -11301 && msg.arg1 != -11318) {
                ErrorManager.Instance()
                        .ShowError(msg.what, msg.arg1, msgContent.str, mWndCount == 1);
            } else if (msg.what == 5129) {
                if ("ModifyPassword".equals(msgContent.str)) {
                    SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfoByHashCode(msgContent.seq);
                    for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                        if (monitorPlayer.getDevId() != null && monitorPlayer.getDevId().equals(deviceInfo.getSN())) {
                            monitorPlayer.restart();
                        }
                    }
                } else {
                    ToastUtils.showShort(getApplicationContext(), R.string.settings_save_failed);
                }
            } else if (msg.what == 5131) {
                if (msgContent.str.equals("OPMultiChannelSplit")) {
                    dealRelativeSplit();
                    if (mIsFirstOpen) {
                        mIsFirstOpen = false;
                    }
                    mIsChangeChannelNum = false;
                } else if (msgContent.str.equals("MultiChannel")
                        && null == mMultiChannel) {
                    FunSDK.DevCmdGeneral(GetId(),
                            DataCenter.getInstance().getCurDevId(),
                            1360, "MultiChannel", 4096,
                            5000, null, 0, 0);
                }
            }
            return 0;
        }
        // Successful replies are tied to the selected window's device and type.
        String devId = mDevIds[mSurface.getSelectedId()];
        int devType = mDevTypes[mSurface.getSelectedId()];
        switch (msg.what) {
            case 5128:
                if ("Camera.ParamEx".equals(msgContent.str)) {
                    if ((msgContent.pData != null)
                            && (mConfigData.getDataObj(G.ToString(msgContent.pData), CameraParamExBean.class))) {
                        mCameraParamEx = (CameraParamExBean) mConfigData.getObj();
                        if (mCameraParamEx != null) {
                            if ((mCameraParamEx.LowLuxMode == 1)) {
                                mBtnLowLux.setBackgroundResource(R.drawable.starlight_sel);
                            } else {
                                mBtnLowLux.setBackgroundResource(R.drawable.starlight_nor);
                            }
                        }
                    }
                } else if ("Consumer.IsDoorLockAdded".equals(msgContent.str)) {
                    hideLoadingDialog();
                    if ((msgContent.pData != null)
                            && (mConfigData.getDataObj(G.ToString(msgContent.pData), DoorLockAdded.class))) {
                        DoorLockAdded doorLockAdded = (DoorLockAdded) mConfigData.getObj();

                        // Door lock replies are cached per device and open or close the panel from
                        // the ADD flag.
                        mDoorLockAddedMaps.put(devId, doorLockAdded);
                        toggleDoorLockBottomView(devId, devType, doorLockAdded.ADD);
                    }
                } else if ("General.AppBindFlag".equals(msgContent.str)) {
                    if (msgContent.pData != null) {
                        HandleConfigData handleData = new HandleConfigData();
                        if (handleData.getDataObj(G.ToString(msgContent.pData), DevAppBindFlagBean.class)) {
                            DevAppBindFlagBean bean = (DevAppBindFlagBean) handleData.getObj();
                            // An unbound app flag is set to bound and written back.
                            if (bean != null && !bean.isBeBinded()) {
                                bean.setBeBinded(true);
                                FunSDK.DevSetConfigByJson(GetId(), devId,
                                        "General.AppBindFlag",
                                        HandleConfigData.getSendData("General.AppBindFlag", "0x08", bean),
                                        -1, 8000, 0);
                            }
                        }
                    }
                } else if ("Alarm.IntellAlertAlarm".equals(msgContent.str)) {
                    HandleConfigData handleData = new HandleConfigData();
                    if (handleData.getDataObj(G.ToString(msgContent.pData), IntelliAlertAlarmBean.class)) {
                        mIntelliAlertAlarmBean = (IntelliAlertAlarmBean) handleData.getObj();
                    }
                } else if (msgContent.str.equals("AVEnc.MultiChannelEncode")) {
                    HandleConfigData handleData = new HandleConfigData();
                    if (handleData.getDataObj(G.ToString(msgContent.pData), AVEncMultiChannelEncode.class)) {
                        mAVEncMultiChannelEncode = (AVEncMultiChannelEncode) handleData.getObj();

                        // A 720P composed stream sets the stream buttons to 1.
                        if ("720P".equals(mAVEncMultiChannelEncode.getVideo().getResolution())) {
                            mBcChangeStream.setBtnValue(1);
                            mBcChangeStreamScr.setBtnValue(1);
                        } else {
                            mBcChangeStream.setBtnValue(0);
                            mBcChangeStreamScr.setBtnValue(0);
                        }

                        // The first encode reply also requests MultiChannel and the location
                        // config changeStream needs.
                        if (mMultiChannel == null) {
                            FunSDK.DevCmdGeneral(GetId(),
                                    DataCenter.getInstance().getCurDevId(),
                                    1360, "MultiChannel", 4096, 5000, null, 0, 0);
                            FunSDK.DevGetConfigByJson(GetId(),
                                    DataCenter.getInstance().getCurDevId(),
                                    "General.Location", 4096, -1, 20000, 0);
                        }

                        // A pending stream change waits for this reply, then runs.
                        if (mIsChangeStream) {
                            changeStream();
                            mIsChangeStream = false;
                        }
                    }
                } else if (msgContent.str.equals("General.Location")) {
                    HandleConfigData handleData = new HandleConfigData();
                    if (handleData.getDataObj(G.ToString(msgContent.pData), GeneralLocationBean.class)) {
                        mGeneralLocation = (GeneralLocationBean) handleData.getObj();
                    }
                } else if (com.lib.sdk.bean.StringUtils.contrast(msgContent.str, "System.ExUserMap")) {//各种账号对应的密码
                    //修改设备密码结果
                    if (msg.arg1 > 0) {
                        JSONObject pwdJson = JSONObject.parseObject(G.ToString(msgContent.pData));
                        dealWithNewPsd(pwdJson);
                    }
                }
                break;
            case 5129:
                hideLoadingDialog();
                if ("ModifyPassword".equals(msgContent.str)) {
                    SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfoByHashCode(msgContent.seq);
                    //修改密码的同时本地也修改一下
                    FunSDK.DevSetLocalPwd(deviceInfo.getSN(), "admin", mDevModifyPwd.get(deviceInfo.getSN()));
                    // After the local password is stored, players of that device restart.
                    for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                        if (monitorPlayer.getDevId() != null && monitorPlayer.getDevId().equals(deviceInfo.getSN())) {
                            monitorPlayer.restart();
                        }
                    }
                    ToastUtils.showShort(WbsMonitorActivity.this, FunSDK.TS("Modify_pwd_success"));
                    //本地密码修改了 刷新密保页面数据
                    getSysExUserMap(GetCurDevId());
                } else if (msgContent.str.equals("AVEnc.MultiChannelEncode")) {
                    if ("720P".equals(mAVEncMultiChannelEncode.getVideo().getResolution())) {
                        mBcChangeStream.setBtnValue(1);
                        mBcChangeStreamScr.setBtnValue(1);
                    } else {
                        mBcChangeStream.setBtnValue(0);
                        mBcChangeStreamScr.setBtnValue(0);
                    }
                }
                break;
            case 5131:
                if ("FishEyePlatform".equals(msgContent.str)) {
                    if (msgContent.pData != null) {
                        HandleConfigData handleConfigData = new HandleConfigData();
                        if (handleConfigData.getDataObj(G.ToString(msgContent.pData), FishEyePlatformBean.class)) {
                            mFishEyePlatform = (FishEyePlatformBean) handleConfigData.getObj();
                            if (mFishEyePlatform != null) {
                                for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                                    // The seq is the play handle and picks the player. LedAbility
                                    // 1 is cached as 1 and adds a bulb view; other values are
                                    // cached as -1 so videoBufferEnd stops asking.
                                    if (msgContent.seq == monitorPlayer.getlPlayHandle()) {

                                        if (mFishEyePlatform.LedAbility == 1) {
                                            SPUtil.getInstance(getApplication())
                                                    .setSettingParam(monitorPlayer.getDevId() + "_LedAbility", 1);
                                            initControlLight(monitorPlayer);
                                        } else {
                                            SPUtil.getInstance(getApplication())
                                                    .setSettingParam(monitorPlayer.getDevId() + "_LedAbility", -1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if ("WifiRouteInfo".equals(msgContent.str)) {
                    if (msgContent.pData != null) {
                        HandleConfigData handleConfigData = new HandleConfigData();
                        if (handleConfigData.getDataObj(G.ToString(msgContent.pData), WifiRouteInfo.class)) {
                            WifiRouteInfo wifiRouteInfo = (WifiRouteInfo) handleConfigData.getObj();
                            if (wifiRouteInfo.isWlanStatus() && !wifiRouteInfo.isEth0Status()) {
                                int signal;
                                // Example: signal 65 reaches the 60 step, so index 3.
                                if (wifiRouteInfo.getSignalLevel() >= 80) {
                                    signal = DEV_WIFI_SIGNAL_SRC[4];
                                } else if (wifiRouteInfo.getSignalLevel() >= 60) {
                                    signal = DEV_WIFI_SIGNAL_SRC[3];
                                } else if (wifiRouteInfo.getSignalLevel() >= 40) {
                                    signal = DEV_WIFI_SIGNAL_SRC[2];
                                } else if (wifiRouteInfo.getSignalLevel() >= 5) {
                                    signal = DEV_WIFI_SIGNAL_SRC[1];
                                } else {
                                    signal = DEV_WIFI_SIGNAL_SRC[0];
                                }

                                for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                                    if (msgContent.seq == monitorPlayer.getlPlayHandle()) {
                                        monitorPlayer.setWifiSignal(signal);
                                    }
                                }
                            }
                        }
                    }
                } else if (msgContent.str.equals("OPMultiChannelSplit")) {
                    // A confirmed split updates the split view, fetches encode config once, and
                    // closes the wait dialog except on the first open.
                    dealSplitDialog();
                    if (mAVEncMultiChannelEncode == null) {
                        FunSDK.DevGetConfigByJson(GetId(), devId, "AVEnc.MultiChannelEncode", 4096, -1, 5000, 100);
                    }
                    if (mIsFirstOpen) {
                        mIsFirstOpen = false;
                    } else {
                        showWaiting(false);
                    }
                    mIsChangeChannelNum = false;
                } else if (msgContent.str.equals("MultiChannel")) {
                    showWaiting(false);
                    HandleConfigData handleData = new HandleConfigData();
                    if (handleData.getDataObj(G.ToString(msgContent.pData), MultiChannel.class)) {
                        mMultiChannel = (MultiChannel) handleData.getObj();
                    }
                }
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * 通道状态
     */
    private void updateChnStateIcon(int chn, int state) {
        // Draws the state on the matching window's state button; off-page channels are ignored and
        // unknown states show offline.
        MonitorPlayer monitorPlayer = null;
        for (MonitorPlayer monitorPlayer1 : mMonitorPlayers) {
            if (monitorPlayer1 != null && chn == monitorPlayer1.getChannelId()) {
                monitorPlayer = monitorPlayer1;
                break;
            }
        }

        if (monitorPlayer == null) {
            return;
        }

        ButtonCheck src = monitorPlayer.getPlayStateView();
        if (src != null) {
            switch (state) {
                case 1:
                    src.setNormalBg(R.drawable.ic_chn_state_no_config);
                    src.setBottomText(FunSDK.TS("TR_No_Config"));
                    break;
                case 6:
                    src.setNormalBg(R.drawable.ic_chn_state_offline);
                    src.setBottomText(FunSDK.TS("TR_Offline"));
                    break;
                case 2:
                    src.setNormalBg(R.drawable.ic_chn_state_no_login);
                    src.setBottomText(FunSDK.TS("TR_Channel_Failed_2"));
                    break;
                case 3:
                    src.setNormalBg(R.drawable.ic_chn_state_no_login);
                    src.setBottomText(FunSDK.TS("TR_Channel_Failed_3"));
                    break;
                case 4:
                    src.setNormalBg(R.drawable.icon_play);
                    src.setBottomText(FunSDK.TS("TR_Online"));
                    break;
                case 5:
                    src.setNormalBg(R.drawable.ic_chn_state_no_login);
                    src.setBottomText(FunSDK.TS("TR_Channel_Failed_5"));
                    break;
                case 8:
                    src.setNormalBg(R.drawable.ic_chn_state_sleep);
                    src.setBottomText(FunSDK.TS("TR_Sleep"));
                    break;
                case 7:
                    src.setNormalBg(R.drawable.ic_chn_state_no_login);
                    src.setBottomText(FunSDK.TS("TR_Channel_Failed_7"));
                    break;
                default:
                    src.setNormalBg(R.drawable.ic_chn_state_offline);
                    src.setBottomText(FunSDK.TS("TR_Offline"));
                    break;
            }
        }
    }

    /**
     * Moves both bars to the presenter's progress and, for channels without lens zoom, sets max
     * zoom and scale. Example: sensor 2 with min scale 3 gives (3 + 1) / 2 = 2.
     */
    private void updateSensorUIByScale(String devId, MonitorPlayer play) {
        sbVideoScale.setProgress(sensorChangePresenter.getProgress());
        sbVideoScaleVertical.setProgress(sensorChangePresenter.getProgress());
        if (play != null && devId.equals(play.getDevId())) {
            boolean supportScaleTwoLens = SPUtil.getInstance(this).getSettingParam("SupportScaleTwoLens" + devId + play.getChannelId(), false);
            boolean supportScaleThreeLens = SPUtil.getInstance(this).getSettingParam("SupportScaleThreeLens" + devId + play.getChannelId(), false);
            if (!supportScaleTwoLens && !supportScaleThreeLens) {
                if (sensorChangePresenter.getScaleList() != null) {
                    int devscale = sensorChangePresenter.getCurSensorId();
                    if (devscale > 0) {
                        play.setMaxScale((sensorChangePresenter.getMinScale(devscale) + 1.0F) / devscale);
                    } else {
                        play.setMaxScale(sensorChangePresenter.getMaxScale(devscale) + 1.0F);
                    }
                }
                play.setScale(sensorChangePresenter.getCurScale());
            }
        }
    }







    //是否全屏显示







    @Override
    public boolean checkSDCard() {
        return true;
    }

    /**
     * 截屏
     */
    @Override
    public void captureVideo() {
        // Snapshot is refused for an empty id and in composed split view; a non-null path opens
        // the wait dialog until onMediaSave closes it.
        if (com.lib.sdk.bean.StringUtils.isStringNULL(mDevIds[mSurface.getSelectedId()])) {
            return;
        }
        if (mIsMultiChanel && mRelativeSplit != null && !mRelativeSplit.isSingleWnd()) {
            ToastUtils.showShort(this, FunSDK.TS("TR_Combined_Codec_Preview_Disable"));
            return;
        }
        String filePath = mMonitorPlayers[mSurface.getSelectedId()].capture(BaseApplication.getPathPhoto(mDevIds[mSurface.getSelectedId()]));
        if (filePath != null) {
            showWaitDialog();
        }
    }

    @Override
    public void on180VRPTZCtrl(int cmd, boolean isStop) {
        mMonitorPlayers[mSurface.getSelectedId()].ctrlPTZFor180VR(cmd, isStop);
    }

    /**
     * Runs on a failed split: the split type goes back to the last confirmed count and the view is
     * redrawn; on first open the view is hidden.
     */
    public void dealRelativeSplit() {
        if (mOPMultiChannelSplit != null) {
            mOPMultiChannelSplit.setSplitWinType(mMultiWndCount);
        }
        if (mIsChangeChannelNum) {
            mLastMultiWndCount = mMultiWndCount;
        }
        if (mRelativeSplit != null) {
            mRelativeSplit.setWndCount(mMultiWndCount, mMultiChannelNo >= 0);
        }
        if (mIsFirstOpen && mRelativeSplit != null) {
            mRelativeSplit.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on a confirmed split: reads the type back, shows the view and draws it now, or after
     * two seconds when mMultiChannelNo is 0 or more; one pane hides it.
     */
    public void dealSplitDialog() {
        if (mOPMultiChannelSplit != null) {
            mMultiWndCount = mOPMultiChannelSplit.getSplitWinType();
        }
        if (mRelativeSplit != null) {
            mRelativeSplit.setVisibility(View.VISIBLE);
        }
        if (mRelativeSplit != null) {
            if (mMultiChannelNo >= 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showWaiting(false);
                        mRelativeSplit.setWndCount(mMultiWndCount, mMultiChannelNo >= 0);
                    }
                }, 2000);
            } else {
                showWaiting(true);
                mRelativeSplit.setWndCount(mMultiWndCount, mMultiChannelNo >= 0);
            }
        }
        if (mMultiWndCount == 1) {
            mRelativeSplit.setVisibility(View.GONE);
        } else {
            mRelativeSplit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissDialog() {
        hideLoadingDialog();
    }

    /**
     * Fades from full to half opacity over one second, showing the view at start and hiding it at
     * the end.
     */
    public Animation getAnimation(final View view) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.5f);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(1000);
        //动画开始时显示,结束时隐藏
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }
        });
        return animation;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public boolean isCurCanPlay() {
        if (mMonitorPlayers != null && mSurface != null) {
            return mMonitorPlayers[mSurface.getSelectedId()].isCanPlay();
        }
        return false;
    }

    @Override
    public boolean isFinishPwdErrorCancel() {
        return mWndCount == 1;
    }

    @Override
    public boolean isSingleWnd() {
        // A composed split with several panes counts as multi-pane even with one player.
        if (mIsMultiChanel && mRelativeSplit != null && !mRelativeSplit.isSingleWnd()) {
            return false;
        }
        return mSurface != null && mSurface.isSingleWnd();
    }

    @Override
    public boolean isVideoPlaying() {
        if (mMonitorPlayers != null && mSurface.getSelectedId() < mMonitorPlayers.length) {
            return mMonitorPlayers[mSurface.getSelectedId()].getPlayState() == 0;
        }
        return false;
    }

    /**
     * Multi-channel devices get split type 1 with one channel; others go through splitWnd.
     */
    public void onSplitConfirmClick(View view) {
        if (mIsMultiChanel) {
            changeChannel(1, 1, 0);
        } else {
            splitWnd();
        }
        mSplitWnd.dissmiss();
    }

    public void onSplitCancelClick(View view) {
        mSplitWnd.dissmiss();
    }

    /**
     * Stops the alarm at once and cancels the scheduled stop.
     */
    public void onManualAlarmStopClick(View view) {
        mCbManualSwitch.setChecked(false);
        mBcManualSrc.setBtnValue(0);
        startManualAlarm(false);
        manualAlarmDlg.onDismiss();
        mWbsHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void OnResultYUVData(int width, int height, byte[] data) {

    }

    /**
     * Reads the number after the equals sign of the second field. Example: "x;rate=2048" adds 2048
     * for that device and channel; strings without exactly two fields are skipped.
     */
    @Override
    public void OnPlayInfo(Message msg, MsgContent arg) {
        if (!mIsShowRate) {
            return;
        }
        for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
            if (arg.sender == monitorPlayer.getlPlayHandle()) {
                String[] fields = arg.str.split(";");
                if (fields.length == 2) {
                    String speed = fields[1].substring(fields[1].indexOf("=") + 1, fields[1].length());
                    long netrate = Long.parseLong(speed);
                    if (mVideoRateManager != null) {
                        mVideoRateManager.addRate(monitorPlayer.getDevId(), monitorPlayer.getChannelId(), netrate);
                    }
                }
            }
        }
    }

    public boolean onButtonClick(ButtonCheck buttonCheck, boolean isSelected) {
        int id = buttonCheck.getId();
        if (id == R.id.bc_monitor_split || id == R.id.bc_monitor_split_src) {
            showSplitWnd();
            return false;
        }
        if (id == R.id.monitor_voice_scr || id == R.id.monitor_voice) {
            return changeVoice();
        }
        if (id == R.id.monitor_type_scr || id == R.id.monitor_type) {
            // For multi-lens devices the stream change goes through a sensor or zoom command;
            // changeStream runs later in onSetSensorResult or onSetScaleResult.
            if (sensorChangePresenter.getSensorCount() > 0) {
                if (!mSurface.isSingleWnd() && mMonitorPlayers[mSurface.getSelectedId()].getStreamType() == 1) {
                    Toast.makeText(this, FunSDK.TS("TR_Can_Not_Use_HD"), Toast.LENGTH_SHORT).show();
                    return false;
                }
                MonitorPlayer player = mMonitorPlayers[mSurface.getSelectedId()];
                boolean isTwoLens = SPUtil.getInstance(this).getSettingParam(
                        "SupportScaleTwoLens" + player.getDevId() + player.getChannelId(), false);
                boolean isThreeLens = SPUtil.getInstance(this).getSettingParam(
                        "SupportScaleThreeLens" + player.getDevId() + player.getChannelId(), false);
                // The target stream is the other of 0 and 1.
                int streamType = player.getStreamType() == 0 ? 1 : 0;
                //多镜头变倍设备通过变倍切换,否则切换镜头
                if (!isTwoLens && !isThreeLens) {
                    sensorChangePresenter.switchSensor(mDevIds[mSurface.getSelectedId()], -1, streamType,
                            player.getChannelId());
                } else {
                    sensorChangePresenter.ctrlVideoScale(player.getDevId(), streamType, sbVideoScale.getProgress(),
                            player.getChannelId(), 1);
                }
                isNeedChangeStream = true;
                showLoadingDialog();
                return true;
            }
            if (mIsMultiChanel) {
                mIsChangeStream = true;
            }
            return changeStream();
        }
        if (id == R.id.monitor_scr_scr || id == R.id.monitor_scr || id == R.id.bc_monitor_full
                || id == R.id.bc_monitor_full_src) {
            // Only the orientation is requested; onConfigurationChanged changes the layout.
            if (mIsFullScreen) {
                mScreenOrientationManager.portraitScreen(this, true);
            } else {
                mScreenOrientationManager.landscapeScreen(this, true);
            }
            return false;
        }
        if (id == R.id.monitor_snapshot_scr || id == R.id.monitor_capture || id == R.id.monitor_capture_scr) {
            captureVideo();
            return false;
        }
        if (id == R.id.monitor_gsensor_scr) {
            if (com.lib.sdk.bean.StringUtils.isStringNULL(mDevIds[mSurface.getSelectedId()])) {
                return false;
            }
            if (mMonitorPlayers[mSurface.getSelectedId()].isGSensorOpened()) {
                mMonitorPlayers[mSurface.getSelectedId()].closeGSensor();
            } else {
                mMonitorPlayers[mSurface.getSelectedId()].openGSensor();
            }
            return true;
        }
        if (id == R.id.monitor_record_scr) {
            montage();
            return false;
        }
        if (id == R.id.monitor_intercom) {
            // Intercom and PTZ panels exclude each other.
            mBcPtz.setBtnValue(0);
            mMonitorBottomFragment.setIntercomVisible(!isSelected);
            return true;
        }
        if (id == R.id.monitor_ptz) {
            mBcIntercom.setBtnValue(0);
            mMonitorBottomFragment.setPtzLayoutVisible(!isSelected);
            return true;
        }
        if (id == R.id.monitor_manual_scr) {
            startManualAlarm();
        }
        return false;
    }

    /**
     * A window in state 1 on a device with the pairing ability opens the pairing guide; in full
     * screen a tap toggles the controls.
     */
    @Override
    public void onCanNotSelectedWnd(int wndId, boolean isSelected) {
        if (mMonitorPlayers == null || wndId >= mMonitorPlayers.length) {
            return;
        }
        if (isSelected) {
            if (mMonitorPlayers[wndId].getChnState() == 1 && !mIsFullScreen
                    && FunSDK.GetDevAbility(mMonitorPlayers[wndId].getDevId(),
                    "OtherFunction/SupportAPPCtrlWifiNVRPairIPC") == 1) {
                turnToActivity(WirelessPairingGuideActivity.class);
            }
            if (mIsFullScreen) {
                if (mViewHideManager.isVisible()) {
                    mViewHideManager.hide();
                } else {
                    mViewHideManager.show();
                }
            }
        } else if (mMonitorPlayers[wndId].getChnState() == 1 && mIsFullScreen
                && FunSDK.GetDevAbility(mMonitorPlayers[wndId].getDevId(),
                "OtherFunction/SupportAPPCtrlWifiNVRPairIPC") == 1) {
            turnToActivity(WirelessPairingGuideActivity.class);
        }
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user presses count, so setChecked calls from code do not reopen dialogs.
        if (buttonView.isPressed()) {
            if (buttonView.getId() == R.id.light_switch) {
                if (mIsFullScreen) {
                    if (isChecked) {
                        showLightSetDlg();
                    }
                } else {
                    if (isChecked) {
                        mMonitorBottomFragment.setLightLayoutVisible(true);
                    } else
                        mMonitorBottomFragment.setLightLayoutVisible(false);
                }
            } else if (buttonView.getId() == R.id.manual_switch) {
                if (isChecked) {
                    startManualAlarm();
                }
            }
        }
    }

    @Override
    public void onAllVideoRate(long rate) {
        // A zero rate keeps the last text.
        if (rate != 0) {
            String strRate = FileUtils.FormetFileSize(rate) + "/S";
            mShowRate.setText(strRate);
        }
    }

    @Override
    public void onBackPressed() {
        // Back in landscape returns to portrait instead of closing.
        int currentorientation = getResources().getConfiguration().orientation;
        if (currentorientation == Configuration.ORIENTATION_LANDSCAPE) {
            mScreenOrientationManager.portraitScreen(this, true);
            return;
        }
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape enters full screen and portrait leaves it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            quitFullScreen();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDeleteFile(boolean isAll) {

    }

    @Override
    public void onDestroy() {
        // A running alarm is stopped before callbacks are cleared; the selected channel is saved
        // for the next start, then players, receivers and listeners are released.
        if (mWbsHandler != null) {
            if (manualAlarmDlg != null && manualAlarmDlg.isShow()) {
                startManualAlarm(false);
                manualAlarmDlg.onDismiss();
            }
            mWbsHandler.removeCallbacksAndMessages(null);
        }
        mIDRTalkHandler.removeCallbacksAndMessages(null);
        //保存当前选择通道
        SPUtil.getInstance(this).setSettingParam("CUR_SELECTED_WND_ID" + mDevIds[0],
                mMonitorPlayers[mSurface.getSelectedId()].getChannelId());
        destroyPlayers();
        EventBus.getDefault().unregister(this);
        if (mNetworkChangeBroadcastReceiver != null) {
            unregisterReceiver(mNetworkChangeBroadcastReceiver);
        }
        mObserver.stopObserver();
        if (mVideoRateManager != null) {
            mVideoRateManager.release();
        }
        if (mMonitorPresenter != null) {
            mMonitorPresenter.onConfigViewDestroy();
        }
        if (mScreenOrientationManager != null) {
            mScreenOrientationManager.release(this);
        }
        if (mDev4GSignalManager != null) {
            mDev4GSignalManager.removeOnDevSignalListener(this);
        }
        if (devBatteryManager != null) {
            devBatteryManager.release(mDevIds[0]);
            devBatteryManager = null;
        }
        if (devChannelManager != null) {
            devChannelManager.removeOnChannelListener(onChannelListener);
            devChannelManager.stopReceiveFromDev(this, mDevIds[0]);
        }
        if (devAbilityManager != null) {
            devAbilityManager.removeListener(this);
        }
        if (!isFirstPlaySuccess) {
            reportError();
        }
        super.onDestroy();
    }




    /**
     * 手动报警开关
     **/
    /**
     * 手动报警器打开开关
     **/


    /**当前分屏数**/

    /**记录上次多屏模式**/

    /**开启播放器的下标**/

    /**
     * 增强功能处理类
     **/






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
        // Channel abilities add light views to the matching player; system abilities at channel -1
        // set up the manual alarm, and at a channel store lens flags and add a light view when
        // none exists. Always returns false.
        if (mMonitorBottomFragment != null && !isSupport) {
            mMonitorBottomFragment.updateDevAbilityResult();
        }
        if (ability instanceof ChannelSystemFunction) {
            ChannelSystemFunction channelSystemFunction = (ChannelSystemFunction) ability;
            // White light gets a double light box view when that ability is also present.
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
                for (MonitorPlayer player : mMonitorPlayers) {
                    if (devId.equals(player.getDevId()) && channelNum == player.getChannelId()
                            && player.getExtendFunctionView() == null) {
                        // Alert only: a light view built with false is added when none exists.
                        WhileLightView lightView = new WhileLightView(this, player.getDevId(), false);
                        player.setExtendFunctionView(lightView);
                        break;
                    }
                }
                dealWithSupportLightSwitch(mSurface.getSelectedId());
                return false;
            }
        } else if (ability instanceof SystemFunctionBean) {

            if (!DataCenter.getInstance().hasPermissionModifyConfig(mDevIds[mSurface.getSelectedId()])) {
                mCbManualSwitch.setVisibility(View.GONE);
                mBcManualSrc.setVisibility(View.GONE);
                if (mMonitorBottomFragment != null) {
                    mMonitorBottomFragment.setLightSetEnable(mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), false);
                }
                return false;
            }
            SystemFunctionBean systemFunctionBean = (SystemFunctionBean) ability;
            // Alarm setup runs while the alarm config is still null.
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
            if (channelNum >= 0) {
                // These four flags are read by checkSupportChangeSensor, onScale and the frame
                // callback.
                SPUtil.getInstance(this).setSettingParam("MultiLensTwoSensor" + devId + channelNum, systemFunctionBean.OtherFunction.MultiLensTwoSensor);
                SPUtil.getInstance(this).setSettingParam("MultiLensThreeSensor" + devId + channelNum, systemFunctionBean.OtherFunction.MultiLensThreeSensor);
                SPUtil.getInstance(this).setSettingParam("SupportScaleTwoLens" + devId + channelNum, systemFunctionBean.OtherFunction.SupportScaleTwoLens);
                SPUtil.getInstance(this).setSettingParam("SupportScaleThreeLens" + devId + channelNum, systemFunctionBean.OtherFunction.SupportScaleThreeLens);
                MonitorPlayer monitorPlayer = null;
                for (MonitorPlayer player : mMonitorPlayers) {
                    if (devId.equals(player.getDevId()) && channelNum == player.getChannelId()) {
                        if (player.getExtendFunctionView() == null) {
                            monitorPlayer = player;
                            break;
                        }
                    }
                }
                if (monitorPlayer != null) {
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

    /**
     * Only isOldDev builds the screen: mode decided, players built, managers started, playback
     * begun, then system abilities fetched.
     */
    @Override
    public void onDevLoginResult(String devId, boolean isOldDev, int nChn) {
        if (isOldDev) {
            tryRebuildDevice(true);
            initPlayer(mSelectId >= mDevChnIds.length ? 0 : mSelectId);
            initDevChnManager();
            initDevBatteryManager();
            playAll();
            devAbilityManager.updateDevAbilitySupport(devId, -1, "SystemFunction", false);
        }
    }

    /**
     * 4G levels are drawn directly; Wi-Fi changes request WifiRouteInfo with the play handle as
     * seq when supported.
     */
    @Override
    public void onDevSignal(String devId, boolean is4g, int signal) {
        for (MonitorPlayer player : mMonitorPlayers) {
            if (player != null && StringUtils.contains(player.getDevId(), devId)) {
                if (is4g) {
                    //4G信号
                    dealWithDev4GSignal(signal, player);
                } else {
                    if (FunSDK.GetDevAbility(devId, "NetServerFunction/WifiRouteSignalLevel") > 0) {
                        FunSDK.DevCmdGeneral(GetId(), devId, 1020, "WifiRouteInfo", -1, 8000, null, 0, player.getlPlayHandle());
                    }
                }
            }
        }
    }

    /**
     * Double tap toggles between multi-pane and single view; a window not playing refuses. Leaving
     * single view restores four panes when the last count was 4, else nine.
     */
    @Override
    public boolean onDoubleTap(View v, MotionEvent e, boolean isTwoFinger) {
        dealWithVideoUseFlowTipReTimer();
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
        if (mMonitorBottomFragment.isIntercomLayoutVisible()) {
            mBcPtz.setBtnValue(0);
            mMonitorBottomFragment.setIntercomVisible(false);
        }
        mMonitorPlayers[mSurface.getSelectedId()].destroyTalk();
        checkSupportChangeSensor();
        return false;
    }

    /**
     * Multi-lens frames update sensor, max zoom and bars; other frames, including updateCallBack's
     * nulls, post a resize and PTZ refresh.
     */
    @Override
    public void onFrameCallBack(com.ui.media.PlayerAttribute playerAttribute, SDK_FishEyeFrame sdk_videoFrameInfo) {
        if (sdk_videoFrameInfo instanceof MultiLensParam) {
            MultiLensParam multiLensParam = (MultiLensParam) sdk_videoFrameInfo;
            byte sensorId = 0;
            // Stream 0 uses the main sensor field, stream 1 the extra one.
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
                    curPlayer.setMaxScale((sensorChangePresenter.getMinScale(sensorId) + 1.0F) / sensorId);
                } else {
                    curPlayer.setMaxScale((sensorChangePresenter.getMaxScale(sensorId)) + 1.0F);
                }
            }
            boolean isSupportScale2 = SPUtil.getInstance(this)
                    .getSettingParam("SupportScaleTwoLens" + playerAttribute.devId + playerAttribute.nChnnel, false);
            boolean isSupportScale3 = SPUtil.getInstance(this)
                    .getSettingParam("SupportScaleThreeLens" + playerAttribute.devId + playerAttribute.nChnnel, false);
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
                // Zoom is taken from frames of the scaled stream, or any frame on first open.
                // Example: zoom 1.5 with 5 sub-ticks gives progress 7.
                if (mFirstOpen || multiLensParam.st_3_scaleStream == curPlayer.getStreamType()) {
                    sensorChangePresenter.setCurScale(scalePercent);
                    sbVideoScale.setProgress((int) (scalePercent * sbVideoScale.getSmallSubCount()));
                    sbVideoScaleVertical.setProgress((int) (scalePercent * sbVideoScale.getSmallSubCount()));
                }
                // On first open with another stream scaled, the bar value is sent to sync the
                // device.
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
            // With no change sensor id yet, this frame's sensor is taken and the UI updated.
            if (sensorChangePresenter.getChangeSensorId() == -1) {
                sensorChangePresenter.setChangeSensorId(sensorId);
                updateSensorUIByScale(playerAttribute.devId, curPlayer);
            }
            mFirstOpen = false;
            curPlayer.setStopZoom(false);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dealWithVideoScale();
                    mMonitorBottomFragment.updatePtzSupport();
                }
            });
        }
    }

    /**
     * Applies sensor info to the selected player: ticks from MaxTimes minus one, else 7 or 19 by
     * lens count; fewer than 7 ticks get 10 sub-ticks, else 5. Example: MaxTimes 5 gives 4 ticks.
     */
    @Override
    public void onGetSensorResult(String devId, int channelId, SensorInfoBean sensorInfoBean) {
        MonitorPlayer curPlayer = mMonitorPlayers[mSurface.getSelectedId()];
        if (curPlayer == null || !devId.equals(curPlayer.getDevId()) || channelId != curPlayer.getChannelId()) {
            return;
        }
        if (sensorInfoBean == null) {
            return;
        }
        if (sensorInfoBean.getMaxTimes() > 0) {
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
        if (!isSupportScale2 && !isSupportScale3) {
            return;
        }
        //设置当前的传感器
        int curSensorId = 0;
        // The current sensor comes from the field for the stream playing.
        if (curPlayer.getStreamType() == 0) {
            curSensorId = sensorInfoBean.getSensorMain();
        } else if (curPlayer.getStreamType() == 1) {
            curSensorId = sensorInfoBean.getSensorExtra();
        }
        sensorChangePresenter.setCurSensorId(curSensorId);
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

    /**
     * Long press opens the panoramic PTZ screen without the tap counter; the event is consumed for
     * any view.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v == mShowPanorama) {
            startActivity(new Intent(this, PanoramicPTZActivity.class));
        }
        return true;
    }

    @Override
    public void onLongPress(View v, MotionEvent e) {

    }


    /**
     * Closes the wait dialog and, for a path with non-negative type, shows the notice and sets
     * mFlag to 1.
     */
    @Override
    public void onMediaSave(int nType, String strPrefrixPath, int errorId) {
        dismissDialog();
        this.mSharePath = strPrefrixPath;
        if (StringUtils.isNotEmpty(strPrefrixPath) && nType >= 0) {
            showOperateMsg(false, mSharePath, "snapshot_notice");
            mFlag = 1;
        }
    }


    //关于摄像头参数设置

    //自动隐藏管理（控件）
    // 单独全景显示

    // 多路监控


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only message id 2 for a device with cached fisheye data renames matching players'
        // channel labels.
        if (event == null) {
            return;
        }
        if (event.getMessageId() != 2) {
            return;
        }

        if (FishEyeParamsCache.getInstance().getFishFrame(event.getDevId()) == null) {
            return;
        }

        String woodModifyName = "";
        List<String> devIdList = DevDataCenter.getInstance().getDevList();
        for (String devId : devIdList) {
            if (com.lib.sdk.bean.StringUtils.contrast(event.getDevId(), devId)) { //找到了该设备ID
                XMDevInfo info = DevDataCenter.getInstance().getDevInfo(devId);
                if (info != null) {
                    woodModifyName = info.getDevName();
                    break;
                }
            }
        }

        for (MonitorPlayer mMonitorPlayer : mMonitorPlayers) {
            if (((MonitorPlayerAttribute) (mMonitorPlayer.getVideo().GetObject(0))).devId.equals(event.getDevId())) {
                //设备名称不能为空
                if (woodModifyName != null && !woodModifyName.isEmpty()) {
                    ((MonitorPlayerAttribute) (mMonitorPlayer.getVideo().GetObject(0))).devName = woodModifyName;
                    mMonitorPlayer.getVideo().setChnName(0, woodModifyName);
                }
            }
        }
    }

    /**
     * Reloads ids, types and handles and rebuilds; channel ids and states stay from the first
     * intent, and handles apply only to this rebuild.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mIDRTalkHandler.removeCallbacksAndMessages(null);
        setIntent(intent);
        mDevIds = getIntent().getStringArrayExtra("devIds");
        mDevTypes = getIntent().getIntArrayExtra("devTypes");
        mFromActivity = getIntent().getStringExtra("fromActivity");
        mReviewHandle = getIntent().getIntArrayExtra("reviewHandles");
        dealWithDevMap();
        reInit();
        mReviewHandle = null;
    }

    /**
     * A failed split destroys players, chooses plain mode and rebuilds for mSelectId.
     */
    @Override
    public void onOpenMultiChanelError() {//不支持通道分割，则关闭分割，只播放一路码流
        destroyPlayers();
        if (mRelativeSplit != null) {
            mRelativeSplit.setVisibility(View.GONE);
        }

        tryRebuildDevice(false);

        int selectId = mSelectId >= mDevChnIds.length ? 0 : mSelectId;
        initPlayer(selectId);
        startPlayers(-1);
        mIsFirstOpen = false;
    }

    /**
     * Resends the current split to the first device once the composed stream opens.
     */
    @Override
    public void onOpenMultiChanelSuccess() {
        mMonitorPlayers[mSurface.getSelectedId()].setMultiChannel(mOPMultiChannelSplit.getSplitChannel());
        FunSDK.DevCmdGeneral(GetId(),
                mDevIds[0],//这里就默认一路视频
                2142, "OPMultiChannelSplit",
                -1, 5000, HandleConfigData.getSendData("OPMultiChannelSplit",
                        "0x00000002", mOPMultiChannelSplit)
                        .getBytes(), 0, 0);
    }

    @Override
    public void onPanoramaPTZEnd() {
        mPanoramaView.hideIndicator();
    }

    @Override
    public void onPanoramaPTZMove(String panoramaThumb) {
        if (FileUtils.isFileExist(panoramaThumb)) {
            mPanoramaView.moveIndicator(panoramaThumb);
        }
    }

    @Override
    public void onPanoramaPTZStart() {
        mPanoramaView.showIndicator(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMonitorPresenter != null) {
            mMonitorPresenter.onConfigViewStop();
        }

    }

    /**
     * Marks the restart for onResume and resumes battery reception paused in onStop.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mIsRestart = true;
        if (devBatteryManager != null) {
            devBatteryManager.startReceive(mDevIds[0]);
        }
    }

    /**
     * After a restart playback resumes. Auto brightness adds 0.1, capped at 1. Example: system 204
     * of 255 gives 0.9.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mIsRestart) {
            dealWithActivityRestart();
            mIsRestart = false;
        }
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(mDevTypes[0])) {// 低功耗设备，需要设置成不弹对话框
            IdrDefine.setNotShowCall(mDevIds[0]);
        }

        if (mMonitorPresenter != null) {
            mMonitorPresenter.onConfigViewReStart();
        }

        mPanoramaView.setPositiveSitching(SPUtil.getInstance(this).getSettingParam("isPositiveSitching", true));

        dealWithTitleBar(mSurface.getSelectedId());
        //自动亮度调整
        if (SPUtil.getInstance(this).getSettingParam("is_auto_brightest", false)) {
            float sysValue = XUtils.getSystemBrightness(this) / 255f;
            mWinLayoutParams.screenBrightness = Math.min(sysValue + 0.1f, 1f);
            getWindow().setAttributes(mWinLayoutParams);
        }
        if (mMonitorBottomFragment != null) {
            // The PTZ panel closes on each resume.
            mBcPtz.setBtnValue(0);
            mMonitorBottomFragment.setPtzLayoutVisible(mBcPtz.IsChecked());
        }

    }


    /**
     * With a bar visible, lens-zoom channels return true at once; others send the zoom, move both
     * bars, and return false for scale at or above 0. Example: scaleSize 1.5 gives 0.5.
     */
    @Override
    public boolean onScale(int wnd, float scaleSize) {
        if (wnd >= mMonitorPlayers.length) return false;
        final float scale = scaleSize - 1.0f; //默认值是0
        if (sbVideoScale.getVisibility() == View.VISIBLE || sbVideoScaleVertical.getVisibility() == View.VISIBLE) {
            boolean zoomRelatedTwoLens = SPUtil.getInstance(this).getSettingParam("SupportScaleTwoLens" + mMonitorPlayers[wnd].getDevId() + mMonitorPlayers[wnd].getChannelId(), false);
            boolean zoomRelatedThreeLens = SPUtil.getInstance(this).getSettingParam("SupportScaleThreeLens" + mMonitorPlayers[wnd].getDevId() + mMonitorPlayers[wnd].getChannelId(), false);
            if (zoomRelatedTwoLens || zoomRelatedThreeLens) {
                return true;
            }

            int curDigitValue = sensorChangePresenter.ctrlVideoScale(mMonitorPlayers[wnd], scale, mMonitorPlayers[wnd].getChannelId(), 1);
            sbVideoScale.setProgress(curDigitValue);
            sbVideoScaleVertical.setProgress(curDigitValue);

            if (scale >= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Selection needs a playing, non-empty window; then current device, channel and type are set,
     * panels closed, windows switched and every window muted.
     */
    @Override
    public boolean onSelectedWnd(int wnd, boolean playing) {
        dealWithVideoUseFlowTipReTimer();
        if (!playing) { return false;}
        if(isDevSnEmpty(wnd)){ return false;}

        DataCenter.getInstance().setCurDevId(mDevIds[mMonitorPlayers[wnd].getChannelId()]);
        DataCenter.getInstance().setCurChnId(mDevChnIds[mMonitorPlayers[wnd].getChannelId()]);
        DataCenter.getInstance().setCurDevType(mDevTypes[mMonitorPlayers[wnd].getChannelId()]);
        //更新当前设备ID，本地文件存储使用
        LocalDataManager.getInstance().setCurrentDevId(mDevIds[mMonitorPlayers[wnd].getChannelId()]);
        if(mMonitorBottomFragment.isIntercomLayoutVisible()){//切换窗口时关闭对讲布局
            mMonitorBottomFragment.setIntercomVisible(false);
        }
        if(mMonitorBottomFragment.isPtzLayoutVisible()){//切换窗口时关闭云台布局
            mMonitorBottomFragment.setPtzLayoutVisible(false);
        }

        updateFunctionState();

        /****** 上一个选中的设备处理 *****/
        dealWithOldSelectedDev(mSurface.getSelectedId());

        /****** 当前选中的设备处理***********/
        dealWithCurSelectedDev(wnd);

        // 关闭所有窗口的声音
        final int channelCount = mMonitorPlayers.length;
        for (int i = 0; i < channelCount; i++) {
            mMonitorPlayers[i].closeVoiceBySound();
        }

        // 关闭语音状态
        mBcAudio.setBtnValue(0);
        mBcAudioScr.setBtnValue(0);

        return true;
    }

    /**
     * Completes a change from onButtonClick; the pending flag clears either way.
     */
    @Override
    public void onSetScaleResult(String devId, float scaleSize, boolean success){
        if(isNeedChangeStream){
            hideLoadingDialog();
            if (success){
                changeStream();
            }
            isNeedChangeStream = false;
        }
    }

    /**
     * Only a successful switch with a pending change closes the dialog and runs changeStream.
     */
    @Override
    public void onSetSensorResult(String devId, boolean success) {
        try {
            if (success && isNeedChangeStream) {
                hideLoadingDialog();
                changeStream();
                isNeedChangeStream = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call attaches a new detect view, drawn into viewGroup when given.
     */
    @Override
    public void onShowDetectWatchPointView(ViewGroup viewGroup, boolean visible) {
        final MonitorPlayer player = mMonitorPlayers[mSurface.getSelectedId()];
        mMonitorPlayers[mSurface.getSelectedId()].setExtendDetectView(new DetectWatchPointView(this, player.getDevId(), player.getChannelId(), devAbilityManager));
        if (viewGroup != null){
            mMonitorPlayers[mSurface.getSelectedId()].getExtendDetectView().showView(viewGroup, null);
        }
    }

    @Override
    public void onShowLightSetView(ViewGroup viewGroup, boolean visible) {
        mCbLightSwitch.setChecked(visible);
        if (viewGroup != null && visible) {
            if (null != mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView()) {
                mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().setStateChangeListener(this);
                mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().setTimeSettingListener(this);
                mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().showView(viewGroup, null, mMonitorPlayers[mSurface.getSelectedId()].getChannelId());
            } else {
                Log.d(TAG, "当前设备没有拓展功能");
            }
        }
    }

    /**
     * Stores panoramic support per device; with a bitmap the view shows at the saved thumbnail.
     */
    @Override
    public void onShowPanorama(boolean b, Bitmap bmp, int width, int height) {
        mShowPanorama.setVisibility(b ? View.VISIBLE : View.GONE);

        SPUtil.getInstance(this).setSettingParam("is_support_panoramicPTZ" + GetCurDevId(), b);
        if (b) {
            if (bmp != null) {
                String panoramaThumb = BaseApplication.PATH_PHOTO_TEMP + File.separator + mDevIds[mSurface.getSelectedId()]
                        + "_Panoramic_" + 0 + ".jpg";
                SPUtil.getInstance(this).setSettingParam("is_monitor_page_show_panorama" + GetCurDevId(), true);
                mPanoramaView.setVisibility(View.VISIBLE);
                mPanoramaView.initPanoramaView(9, width, height);
                mPanoramaView.setBitmap(bmp);
                mPanoramaView.showIndicator(0);
                mPanoramaView.moveIndicator(panoramaThumb);
                mPanoramaView.hideIndicator();
                mPanoramaView.setShowTouchFlag(true);
            } else {
                SPUtil.getInstance(this).setSettingParam("is_monitor_page_show_panorama" + GetCurDevId(),  false);
            }
        }
    }

    @Override
    public void onShowVRDetectTrack() {
        mMonitorPlayers[mSurface.getSelectedId()].setShape(0);
    }

    @Override
    public boolean onSingleTapConfirmed(int opt, View v) {

        if (mViewHideManager.isVisible()) {
            mViewHideManager.hide();
        } else {
            mViewHideManager.show();
        }
        //hide鱼眼设置控件
        mSwitchFishEyeView.touchOutSideHidden();
        return false;
    }

    /**
     * Switching to one window in a multi layout pauses the other players.
     */
    @Override
    public void onSingleWnd(int opt, boolean multi) {
        //视频通知流量提示
        dealWithVideoUseFlowTipReTimer();

        if (multi) {
            mViewHideManager.show();
            pausePlayers(opt);
        } else {
            mViewHideManager.show();
        }
    }




	// 每页画面数（默认）








	public void onSplitDoubleTap(boolean s, int p) {
		// With s true the tapped position becomes a one-channel split; otherwise the layout
		// toggles. Positions past the split are folded by subtracting mLastMultiWndCount. Example:
		// p 5 with 4 gives 1.
		dealWithVideoUseFlowTipReTimer();
		if (null == mOPMultiChannelSplit) {
			return;
		}
		int position = p;

		if (p >= 0 && (p >= this.mLastMultiWndCount || p <= mMultiLastSelectChn.size() - 1)) {
			if (p >= this.mLastMultiWndCount) {
				while (p >= this.mLastMultiWndCount) {
					p = p - this.mLastMultiWndCount;
				}
				position = p;
				if (p > 0 && p < mMultiLastSelectChn.size() - 1) {
					DataCenter.getInstance().setCurChnId(mMultiLastSelectChn.get(p));
				}
			} else {
				DataCenter.getInstance().setCurChnId(mMultiLastSelectChn.get(p));
			}



			if (s) {
				// The chosen channel alone is sent as split type 1.
				mOPMultiChannelSplit.setSplitChannel(new int[] { mMultiLastSelectChn.get(position)});
				mRelativeSplit.setCurrentChn(new int[] { mMultiLastSelectChn.get(position)});

				mLastChangeMultCount = mLastMultiWndCount = mMultiWndCount;
				// 判断是否在录像：是的话，先停止录像和发送命令
				if (mMonitorPlayers[mSurface.getSelectedId()].isRecord()) {
					mMonitorPlayers[mSurface.getSelectedId()].stopRecord();
					mBcMontage.onStop();
					mBcMontageScr.onStop();
					mMonitorPlayers[mSurface.getSelectedId()].setRecording(false);
				}

				mOPMultiChannelSplit.setSplitWinType(1);
				mOPMultiChannelSplit.setChannelNumber(mOPMultiChannelSplit.getSplitChannel().length);


				showWaiting(true);
				mMonitorPlayers[mSurface.getSelectedId()].setMultiChannel(mOPMultiChannelSplit.getSplitChannel());
				FunSDK.DevCmdGeneral(GetId(), mDevIds[0],
						2142,
						"OPMultiChannelSplit", -1, 5000,
						HandleConfigData.getSendData("OPMultiChannelSplit", "0x00000002", mOPMultiChannelSplit)
								.getBytes(), 0, 0);

				// 设置监视界面标题
				SDBDeviceInfo devInfo = DataCenter.getInstance()
						.getDBDeviceInfo(DataCenter.getInstance().getCurDevId());
				if (devInfo != null) {
					mXbMonitor.setTitleText(new StringBuilder().append(devInfo.getDevName()).append("(")
							.append(FunSDK.TS("TR_CHANNEL")).append(" ")
							.append(DataCenter.getInstance().getCurChnId() + 1)
							.append(")").toString());

					mXbFullMonitor.setTitleText(new StringBuilder().append(devInfo.getDevName()).append("(")
							.append(FunSDK.TS("TR_CHANNEL")).append(" ")
							.append(DataCenter.getInstance().getCurChnId() + 1)
							.append(")").toString());
				}
				mMonitorBottomFragment.setCurSelDevIdChnId(DataCenter.getInstance().getCurDevId(), DataCenter.getInstance().getCurChnId());
				mMonitorPlayers[mSurface.getSelectedId()].setChannel(DataCenter.getInstance().getCurChnId());
				checkSupportFunction(DataCenter.getInstance().getCurDevId());

				setMultiPageViewVisible(1);


				if(mRelativeSplit.isSingleWnd() != s) {
					mRelativeSplit.setmIsSingleWnd(s);
				}
				// 校正视频比例
				dealWithVideoScale();


				if (mMonitorBottomFragment.isIntercomLayoutVisible()) {

					// 取消语音
					mBcPtz.setBtnValue(0);
					mMonitorBottomFragment.setIntercomVisible(false);
				}

				mMonitorPlayers[mSurface.getSelectedId()].destroyTalk();

			} else {
				// From one pane the split returns to mLastChangeMultCount panes; from four or nine
				// it goes to one.
				if (mMultiWndCount == 1) {
					mLastMultiWndCount = 1;
					position = mLastChangeMultCount;
				} else if (mMultiWndCount == 4) {
					mLastMultiWndCount = 4;
					position = 1;
					mLastChangeMultCount = 4;
				} else {
					mLastMultiWndCount = 9;
					position = 1;
					mLastChangeMultCount = 9;
				}

				int cId = (mMonitorPlayers[0].getChannelId());
				// Start rounds down to a multiple of the count. Example: channel 6 at 4 panes
				// starts at 4.
				cId = (cId / position) * position;
				changeChannel(position, mDevChnIds.length - cId, cId);
			}
			return;
		}


		// Positions outside the list only set the split view's back flag, and the first listed
		// channel becomes current.
		mRelativeSplit.setDoubleClickBack(!s);
		DataCenter.getInstance().setCurChnId(mMultiLastSelectChn.get(0));
	}

	/**
	 * Paging in composed view, p 0 back and p 1 forward: a one-channel split moves one channel, a
	 * multi split a page. The split is then sent with 2142.
	 */
	public void onSplitFling(int p, int maxTouchCount) {
		dealWithVideoUseFlowTipReTimer();
		if(p == 0) {// 向前
			if(mOPMultiChannelSplit.getSplitChannel().length == 1) { // 单画面滑动
				int selectedChannel = -1;
				// The matched channel id is used as the list index of the previous entry; 0 or
				// less ends the fling.
				for (int i = 0; i<mDevChnIds.length; i++) {
					if (mDevChnIds[i] == mOPMultiChannelSplit.getSplitChannel()[0]) {
						selectedChannel = mDevChnIds[i];
						break;
					}
				}

				if(selectedChannel <= 0) {
					return;
				}

				mOPMultiChannelSplit.setSplitChannel(new int[]{mDevChnIds[selectedChannel - 1]});
				mRelativeSplit.setCurrentChn(new int[]{ mDevChnIds[selectedChannel - 1]});
				DataCenter.getInstance().setCurChnId(mOPMultiChannelSplit.getSplitChannel()[0]);
			} else {

				if(mOPMultiChannelSplit.getSplitChannel()[0] == mDevChnIds[0]) {
					return;
				}

				int selectedChannel = -1;
				for (int i = 0; i<mDevChnIds.length; i++) {
					if (mDevChnIds[i] == mOPMultiChannelSplit.getSplitChannel()[0]) {
						selectedChannel = mDevChnIds[i];
						break;
					}
				}

				if(selectedChannel <= 0) {
					return;
				}


				mMultiLastSelectChn.clear();


				// Going back, the page ends before the current first channel, or starts at the
				// head. Example: 4 panes, first 8: channels 4 to 7.
				if(selectedChannel > mMultiWndCount - 1) {
					for (int i = 0; i<mMultiWndCount; i++) {
						mMultiLastSelectChn.add(mDevChnIds[selectedChannel - mMultiWndCount + i]);
					}
				}else {
					int endChn = Math.min(mDevChnIds.length, mMultiWndCount);
					for (int i = 0; i < endChn; i++) {
						mMultiLastSelectChn.add(mDevChnIds[i]);
					}
				}


				// 更新页面
				int[] chnIds = new int[mMultiLastSelectChn.size()];
				for (int m1 = 0; m1 < chnIds.length; m1++) {
					chnIds[m1] = (mMultiLastSelectChn.get(m1));
				}

				mOPMultiChannelSplit.setSplitChannel(chnIds);
				mRelativeSplit.setCurrentChn(chnIds);
				mOPMultiChannelSplit.setChannelNumber(chnIds.length);
				DataCenter.getInstance().setCurChnId(mMultiLastSelectChn.get(0));
			}
			

		} else if(p == 1) {// 向后
			if(mOPMultiChannelSplit.getSplitChannel().length == 1) {
				int selectedChannel = -1;
				for (int i = 0; i<mDevChnIds.length; i++) {
					if (mDevChnIds[i] == mOPMultiChannelSplit.getSplitChannel()[0]) {
						selectedChannel = i;
						break;
					}
				}

				if(selectedChannel >= mDevChnIds.length - 1) {
					return;
				}


				mOPMultiChannelSplit.setSplitChannel(new int[]{mDevChnIds[selectedChannel + 1]});
				mRelativeSplit.setCurrentChn(new int[]{ mDevChnIds[selectedChannel + 1]});
				DataCenter.getInstance().setCurChnId(mOPMultiChannelSplit.getSplitChannel()[0]);
			} else {
				if(mOPMultiChannelSplit.getSplitChannel()[mOPMultiChannelSplit.getSplitChannel().length - 1] == mDevChnIds[mDevChnIds.length - 1]) {
					return;
				}

				int selectedChannel = -1;
				for (int i = 0; i<mDevChnIds.length; i++) {
					if (mDevChnIds[i] == mOPMultiChannelSplit.getSplitChannel()[mOPMultiChannelSplit.getChannelNumber() - 1]) {
						selectedChannel = i;
						break;
					}
				}

				if(selectedChannel >= mDevChnIds.length - 1) {
					return;
				}

				if(mMultiLastSelectChn != null) {
					mMultiLastSelectChn.clear();
				}


				// Going forward, the page follows the last channel, taking the last ones near the
				// end. Example: 10 channels, last index 7: 8 and 9.
				if(mDevChnIds.length - selectedChannel - 1 >= mMultiWndCount) {
					for (int i = 0; i<mMultiWndCount; i++) {
						mMultiLastSelectChn.add(mDevChnIds[selectedChannel + 1 + i]);
					}
				}else {
					int endChn = Math.min(mDevChnIds.length - selectedChannel - 1, mMultiWndCount);

					for (int i = 0; i < endChn; i++) {
						mMultiLastSelectChn.add(mDevChnIds[mDevChnIds.length - endChn + i]);
					}
				}


				// 更新页面
				int[] chnIds = new int[mMultiLastSelectChn.size()];
				for (int m1 = 0; m1 < chnIds.length; m1++) {
					chnIds[m1] = (mMultiLastSelectChn.get(m1));
				}

				mOPMultiChannelSplit.setSplitChannel(chnIds);
				mRelativeSplit.setCurrentChn(chnIds);
				mOPMultiChannelSplit.setChannelNumber(chnIds.length);
				DataCenter.getInstance().setCurChnId(mMultiLastSelectChn.get(0));
			}


		}


		// 发送分割设置
		showWaiting(true);
		// Recording stops before the composed stream changes.
		if (mMonitorPlayers[mSurface.getSelectedId()].isRecord()) {
			mMonitorPlayers[mSurface.getSelectedId()].stopRecord();
			mBcMontage.onStop();
			mBcMontageScr.onStop();
			mMonitorPlayers[mSurface.getSelectedId()].setRecording(false);
		}

		// 设置监视界面标题
		SDBDeviceInfo devInfo = DataCenter.getInstance()
				.getDBDeviceInfo(DataCenter.getInstance().getCurDevId());
		if (devInfo != null) {
			mXbMonitor.setTitleText(new StringBuilder().append(devInfo.getDevName()).append("(")
					.append(FunSDK.TS("TR_CHANNEL")).append(" ")
					.append(DataCenter.getInstance().getCurChnId() + 1)
					.append(")").toString());

			mXbFullMonitor.setTitleText(new StringBuilder().append(devInfo.getDevName()).append("(")
					.append(FunSDK.TS("TR_CHANNEL")).append(" ")
					.append(DataCenter.getInstance().getCurChnId() + 1)
					.append(")").toString());
		}
		mMonitorPlayers[mSurface.getSelectedId()].setMultiChannel(mOPMultiChannelSplit.getSplitChannel());
		FunSDK.DevCmdGeneral(GetId(), mDevIds[0],
				2142,
				"OPMultiChannelSplit", -1, 5000,
				HandleConfigData.getSendData("OPMultiChannelSplit", "0x00000002", mOPMultiChannelSplit)
						.getBytes(), 0, 0);



		mMonitorBottomFragment.setCurSelDevIdChnId(DataCenter.getInstance().getCurDevId(), DataCenter.getInstance().getCurChnId());
		mMonitorPlayers[mSurface.getSelectedId()].setChannel(DataCenter.getInstance().getCurChnId());
		checkSupportFunction(DataCenter.getInstance().getCurDevId());

		if(mIsMultiChanel) {
			setMultiPageViewVisible(mMultiWndCount);
		} else {
			dealWithPageSelectedChange();
		}
	}

	/**
	 * Play state 13 restarts the player; otherwise the position picks the channel, falling back to
	 * the first. An unchanged channel toggles controls.
	 */
	public void onSplitSingleTap(int position) {
		int oldChnSelected = mMonitorPlayers[0].getChannelId();

		dealWithVideoUseFlowTipReTimer();

		// 重新连接
		if(mMonitorPlayers[0].getPlayState() == 13) {
			mMonitorPlayers[0].restart();
		} else {
			if(position <= mMultiLastSelectChn.size() - 1 && position >= 0) {
				DataCenter.getInstance().setCurChnId(mMultiLastSelectChn.get(position));
			} else {
				DataCenter.getInstance().setCurChnId(mMultiLastSelectChn.get(0));
			}


			SDBDeviceInfo devInfo = DataCenter.getInstance()
					.getDBDeviceInfo(DataCenter.getInstance().getCurDevId());
			if (devInfo != null) {
				// 设置监视界面标题
				mXbMonitor.setTitleText(new StringBuilder().append(devInfo.getDevName()).append("(")
						.append(FunSDK.TS("TR_CHANNEL")).append(" ")
						.append(DataCenter.getInstance().getCurChnId() + 1)
						.append(")").toString());

				mXbFullMonitor.setTitleText(new StringBuilder().append(devInfo.getDevName()).append("(")
						.append(FunSDK.TS("TR_CHANNEL")).append(" ")
						.append(DataCenter.getInstance().getCurChnId() + 1)
						.append(")").toString());
			}
		}
		mMonitorBottomFragment.setCurSelDevIdChnId(DataCenter.getInstance().getCurDevId(), DataCenter.getInstance().getCurChnId());
		mMonitorPlayers[mSurface.getSelectedId()].setChannel(DataCenter.getInstance().getCurChnId());
		checkSupportFunction(DataCenter.getInstance().getCurDevId());

        if(oldChnSelected == DataCenter.getInstance().getCurChnId()) {
            if(mViewHideManager.isVisible()) {
                mViewHideManager.hide();
            } else {
                mViewHideManager.show();
            }
            mSwitchFishEyeView.touchOutSideHidden();
        }
	}



	@Override
	protected void onStart() {
		super.onStart();
	}


	/**
	 * A non-playing window ends recording; a playing single view sets up fisheye VR once. param2
	 * 14 shows the notice, 0 starts the reminder, 20 shows the channel error.
	 */
	@Override
	public void onState(String id, int state2, int error, int param2) {

		// 停止录像
		if (mMonitorPlayers[mSurface.getSelectedId()].getPlayState() != 0) {
			if (mMonitorPlayers[mSurface.getSelectedId()].stopRecord() == null || !(mMonitorPlayers[mSurface.getSelectedId()].isRecord())) {
				mBcMontage.onStop();
				mBcMontageScr.onStop();
				mMonitorPlayers[mSurface.getSelectedId()].setRecording(false);
			}
		}

		//////////// 视频比例 ///////////
		// 视频播放成功
		if( mMonitorPlayers[mSurface.getSelectedId()].getPlayState() == 0) {

			// 是否支持VR显示效果
			if (mWndCount == 1) {
				if (mMonitorPlayers[mSurface.getSelectedId()].isFishSW360()) {
					if (!mSwitchFishEyeView.hasSetFishEyeType()) {
						mSwitchFishEyeView.init360VR();
					}
				} else if ((mMonitorPlayers[mSurface.getSelectedId()].isFishSW180())) {
					if (!mSwitchFishEyeView.hasSetFishEyeType()) {
						mSwitchFishEyeView.init180VR(mMonitorPlayers[mSurface.getSelectedId()].isSupportVRFollow());
					}
				}

				// 校正视频比例
				dealWithVideoScale();
			}
		} else if ( param2 == 14) { // 无视频提示

			dealWithNoVideo(id);
		}



		//////////// 流量 ///////////
		int chnId = error;
		if(param2 == 0) {
			dealWithVideoUseFlowTip(id, chnId);

            dealWithBatteryWiFiState(chnId);
		}


		//////////// 通道错误 ///////////
		if (param2 == 20) {
            MonitorPlayer player = null;
            for (MonitorPlayer _p : mMonitorPlayers) {
                if(_p != null && chnId == _p.getlPlayHandle()) {
                    player = _p;
                    break;
                }
            }
            if(player != null) {
                dealWithChnCanNotPlayTip(player.getChnState());
            }
            return;
        }
	}






    /**
     * Restores brightness, stops players, clears talk, pauses battery and stops keep-alive;
     * onRestart and onResume undo this.
     */
    @Override
    protected void onStop() {
        //还原之前的屏幕亮度
        mWinLayoutParams.screenBrightness = -1.0f;
        this.getWindow().setAttributes(mWinLayoutParams);
        mIDRTalkHandler.removeCallbacksAndMessages(null);
        stopPlayers();
        mMonitorBottomFragment.clearIntercomState();
        mBcIntercomScr.clearState();
        mMonitorPlayers[mSurface.getSelectedId()].setTalking(false);
        mBcAudio.setNormalBg(R.drawable.aud_silent);
        mBcAudio.setSelectedBg(R.drawable.aud_nor);
        mBcAudioScr.setNormalBg(R.drawable.aud_silent);
        mBcAudioScr.setSelectedBg(R.drawable.aud_nor);
        if(DevDataCenter.getInstance().isLowPowerDevByDevType(mDevTypes[0])){
            IdrDefine.clearNotShowCall();
        }
        if (devBatteryManager != null) {
            devBatteryManager.pauseReceive(mDevIds[0]);
        }
        super.onStop();
        XMPromptDlg.dismissAllModifyDlg();
        if (mDevKeepAliveManager != null) {
            mDevKeepAliveManager.stopKeepAlive();
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press calls the setter with false, release or cancel with true; other views are not
        // consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                int id = v.getId();
                if (id == R.id.ptz_zoom_in || id == R.id.ptz_zoom_in_full) {
                    mMonitorPlayers[mSurface.getSelectedId()].getPtz()
                            .setZoomIn(false);
                } else if (id == R.id.ptz_zoom_out || id == R.id.ptz_zoom_out_full) {
                    mMonitorPlayers[mSurface.getSelectedId()].getPtz()
                            .setZoomOut(false);
                } else if (id == R.id.ptz_focus_far || id == R.id.ptz_focus_far_full) {
                    mMonitorPlayers[mSurface.getSelectedId()].getPtz()
                            .setFocusFar(false);
                } else if (id == R.id.ptz_focus_near || id == R.id.ptz_focus_near_full) {
                    mMonitorPlayers[mSurface.getSelectedId()].getPtz()
                            .setFocusNear(false);
                } else {
                    return false;
                }

                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int id = v.getId();
                if (id == R.id.ptz_zoom_in || id == R.id.ptz_zoom_in_full) {
                    mMonitorPlayers[mSurface.getSelectedId()].getPtz()
                            .setZoomIn(true);
                } else if (id == R.id.ptz_zoom_out || id == R.id.ptz_zoom_out_full) {
                    mMonitorPlayers[mSurface.getSelectedId()].getPtz()
                            .setZoomOut(true);
                } else if (id == R.id.ptz_focus_far || id == R.id.ptz_focus_far_full) {
                    mMonitorPlayers[mSurface.getSelectedId()].getPtz()
                            .setFocusFar(true);
                } else if (id == R.id.ptz_focus_near || id == R.id.ptz_focus_near_full) {
                    mMonitorPlayers[mSurface.getSelectedId()].getPtz()
                            .setFocusNear(true);
                } else {
                    return false;
                }

                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void onZoomCtrl(final int type, boolean isDown) {
        // Type 8 maps to zoom out and 9 to zoom in; others are ignored.
        if (type == 8) { // 广角
            mMonitorPlayers[mSurface.getSelectedId()].getPtz().setZoomOut(isDown);
        } else if (type == 9) { // 远摄
            mMonitorPlayers[mSurface.getSelectedId()].getPtz().setZoomIn(isDown);
        }
    }

    protected void permissionResult(boolean isGranted, Permission permission) {

    }

    protected void permissionGranted(Permission permission) {

    }

    protected void permissionForbidden(Permission permission) {

    }

    public void playSuccess() {
        if (isFirstPlaySuccess) {
            isFirstPlaySuccess = false;
        }
    }

    /***********************
     * 监控PTZ方向控制
     ************************************************/


    @Override
    public void videoBufferEnd(MsgContent msg) {
        // For the sending player: light views, fisheye, cellular tip, LED ability, size, badge,
        // mount and signal; then abilities and WBS keep-alive.
        for (MonitorPlayer player : mMonitorPlayers) {
            if (mWndCount == 4) {
                player.setVRDoubleClickEnable(false);
            } else {
                player.setVRDoubleClickEnable(true);
            }

            if (msg.sender == player.getlPlayHandle()) {

                if (devAbilityManager.isDevAbilitySupport(player.getDevId(),
                        player.getChannelId(),
                        "SupportCameraWhiteLight", true)
                        && DataCenter.getInstance().hasPermissionModifyConfig(player.getDevId())) {
                    if (devAbilityManager.isDevAbilitySupport(player.getDevId(),
                            player.getChannelId(),
                            "SupportDoubleLightBoxCamera", true)) {
                        player.setExtendFunctionView(new DoubleLightBoxCameraView(this, player.getDevId()));
                    } else player.setExtendFunctionView(new WhileLightView(this, player.getDevId()));

                }

                if (mWndCount == 1) {
                    mSwitchFishEyeView.setFishShow(player.getDevId(), player.getChannelId());
                    // On mobile data the tip shows for 10 s when the stream button is 1 and the
                    // device's tip was not dismissed.
                    if (currentNetWorkType == ConnectivityManager.TYPE_MOBILE) {
                        if (!TipManager.getInstance().getTipRecord(player.getDevId())) {
                            if (mIsFullScreen) {
                                if (mBcChangeStreamScr.getBtnValue() == 1) {
                                    mTipViewScr.showViewAndDelayDisappear(10 * 1000);
                                    mTipView.setVisibility(View.GONE);
                                } else {
                                    mTipView.setVisibility(View.GONE);
                                    mTipViewScr.setVisibility(View.GONE);
                                }
                            } else {
                                if (mBcChangeStream.getBtnValue() == 1) {
                                    mTipView.showViewAndDelayDisappear(10 * 1000);
                                    mTipViewScr.setVisibility(View.GONE);
                                } else {
                                    mTipView.setVisibility(View.GONE);
                                    mTipViewScr.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        mTipView.setVisibility(View.GONE);
                        mTipViewScr.setVisibility(View.GONE);
                    }
                }

                // LED 0 is unknown, so FishEyePlatform is requested; 1 adds the bulb; -1 does
                // nothing.
                if (SPUtil.getInstance(getApplication()).getSettingParam(player.getDevId() + "_LedAbility", 0) == 0) {
                    FunSDK.DevCmdGeneral(this.GetId(), player.getDevId(), 1360,
                            "FishEyePlatform", 1024, 8000,
                            HandleConfigData.getSendData("FishEyePlatform", "0x01", null)
                                    .getBytes(), 0, player.getlPlayHandle());
                } else if (SPUtil.getInstance(getApplication()).getSettingParam(player.getDevId() + "_LedAbility", 0) == 1) {
                    Log.d(TAG, "支持鱼眼灯泡");
                    initControlLight(player);
                }

                dealWithVideoScale();
                if (mMonitorPlayers[mSurface.getSelectedId()]
                        .equals(player)) {
                    if (player.getStreamType() == 0) {
                        if (player.isUHD()) {
                            mBcChangeStream.setSelectedBg(R.drawable.uhd);
                            mBcChangeStreamScr.setSelectedBg(R.drawable.uhd);
                        } else {
                            mBcChangeStream.setSelectedBg(R.drawable.hd);
                            mBcChangeStreamScr.setSelectedBg(R.drawable.hd);
                        }
                    }
                }

                if (DevDataCenter.getInstance().isLowPowerDevByDevType(DataCenter.getInstance().getDeviceType(player.getDevId()))) {
                    player.setDoorBellWallMode(true);
                    player.setMount(1);
                }
                mIsSupportDev4G = checkDev4GWiFiSignalSupport(player.getDevId(), player);
            }
        }
        checkSupportFunction(mDevIds[mSurface.getSelectedId()]);
        if (mDevKeepAliveManager != null && Define.isWBS(DataCenter.getInstance().getDeviceType(GetCurDevId()))) {
            SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(GetCurDevId());
            // Keep-alive uses the device's channel count, or the current channel id without info.
            mDevKeepAliveManager.startKeepAlive(GetCurDevId(), deviceInfo != null ? deviceInfo.getChnCount() : GetCurChnId());
        }
    }


    /**
     * Acts only while this screen is on top. Later connected states restart all players; low-power
     * devices are stopped, logged out and put in portrait.
     */
    class NetworkChangeBroadcastReceiver extends BroadcastReceiver {
        private boolean isInit = true;

        @Override
        public void onReceive(Context context, Intent intent) {

            if (!XUtils.isTopActivity(context, WbsMonitorActivity.class.getName())) {
                return;
            }

            // Pending work is cleared so only the latest change runs.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (null == connectivityManager) {
                        return;
                    }
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        currentNetWorkType = networkInfo.getType();
                        // The first broadcast only records the type, so registering does not
                        // restart playback.
                        if (isInit) {
                            isInit = false;
                        } else {
                            if (networkInfo.isConnected() && networkInfo.isAvailable()) {
                                if (DevDataCenter.getInstance().isLowPowerDevByDevType(mDevTypes[0])) {
                                    mMonitorPlayers[0].stop();
                                    DeviceManager.getInstance().logoutDev(mDevIds[mSurface.getSelectedId()]);
                                    mScreenOrientationManager.portraitScreen(WbsMonitorActivity.this, true);
                                    return;
                                }
                                stopPlayers();
                                startPlayers(-1);
                            } else {
                                ToastUtils.showShort(getApplicationContext(), FunSDK.TS("network_not_connected"));
                            }
                        }
                    } else {
                        ToastUtils.showShort(getApplicationContext(), FunSDK.TS("network_not_connected"));
                    }
                }
            });
        }
    }

    //屏幕旋转监听
    class RotationObserver extends ContentObserver {
        /**
         * Watches the auto-rotate setting: on gives sensor orientation, off forces portrait and
         * leaves full screen.
         */
        ContentResolver mResolver;

        public RotationObserver(Handler handler) {
            super(handler);
            mResolver = getContentResolver();
        }

        @Override
        public void onChange(boolean selfChange) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    int modeState = ScreenOrientationManager.getSystemSettingAccelerometer();
                    if (modeState == 1) {
                        mScreenOrientationManager.sensorScreen(WbsMonitorActivity.this);
                        return;
                    } else {
                        mScreenOrientationManager.portraitScreen(WbsMonitorActivity.this, true);
                        mIsFullScreen = false;
                        quitFullScreen();
                    }
                }
            });
        }

        /**
         * 注册监听
         */
        public void startObserver() {
            mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        /**
         * 取消监听
         */
        public void stopObserver() {
            mResolver.unregisterContentObserver(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverRetryPass(RetryPassResult retryPassResult) {
        com.xm.device.idr.define.Log.weakLog(retryPassResult.getSn());
        if (TextUtils.isEmpty(retryPassResult.getSn())) {
            return;
        }

        if (mDevIds != null && mDevIds.length > 0) {
            if (!retryPassResult.getSn().equals(mDevIds[0])) {
                return;
            }
            if (!DevDataCenter.getInstance().isLowPowerDevByDevType(mDevTypes[0])) {
                return;
            }
        }

    }

    /**
     * Passes the picked time to the extend view and closes the picker.
     */
    @Override
    public void setTime(int hour, int minuter, boolean isAlways) {

        mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView()
                .setTime(hour, minuter, isAlways);
        mNumberPickDialog.dismiss();
    }

    @Override
    public void showDirectionArrow(int direction) {
        // Single view with PTZ support shows down, right, up or left for 0 to 3 with a one-second
        // fade.
        if (mWndCount == 1 && mMonitorBottomFragment != null
                && mMonitorBottomFragment.getMonitorBottomPresenter().isSupportPtz()) {
            switch (direction) {
                case 0:
                    mPtz_down_arrow.setVisibility(View.VISIBLE);
                    mPtz_down_arrow.startAnimation(getAnimation(mPtz_up_arrow));
                    break;
                case 1:
                    mPtz_right_arrow.setVisibility(View.VISIBLE);
                    mPtz_right_arrow.startAnimation(getAnimation(mPtz_right_arrow));
                    break;
                case 2:
                    mPtz_up_arrow.setVisibility(View.VISIBLE);
                    mPtz_up_arrow.startAnimation(getAnimation(mPtz_down_arrow));
                    break;
                case 3:
                    mPtz_left_arrow.setVisibility(View.VISIBLE);
                    mPtz_left_arrow.startAnimation(getAnimation(mPtz_left_arrow));
                    break;
            }
        }
    }


    @Override
    public void showDirectionArrow(ArrowView.Direction direction) {
        if (mWndCount == 1 && null != mArrowView) {
            mArrowView.setDirection(direction);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showWaitDialog() {
        showLoadingDialog();
    }

    @Override
    public void showWaiting(boolean show) {
        if (show)
            showLoadingDialog();
        else
            hideLoadingDialog();
    }

    /**
     * Opens the no-preview screen for the id, sets it current and closes this one.
     */
    @Override
    public void turnToNotPreViewActivity(String channelid) {
        Intent mIntent = new Intent(WbsMonitorActivity.this, NotPreviewActivity.class);
        mIntent.putExtra("devIds", mDevIds);
        mIntent.putExtra("devTypes", mDevTypes);
        mIntent.putExtra("devId", channelid);
        DataCenter.getInstance().setCurDevId(channelid);
        DataCenter.getInstance().setCurChnId(mDevChnIds[mMonitorPlayers[mSurface.getSelectedId()].getChannelId()]);
        startActivity(mIntent);
        finish();
    }

    @Override
    public void updateCallBack() {
        // The null frame takes the non-multi-lens branch and posts a resize.
        onFrameCallBack(null, null);
    }

    @Override
    public void updateFunctionState() {
        // Syncs intercom and PTZ buttons with the panel; a visible light layout unchecks the light
        // switch.
        if(mMonitorBottomFragment.isIntercomLayoutVisible()){
            mBcIntercom.setBtnValue(1);
        }else {
            mBcIntercom.setBtnValue(0);
        }
        if(mMonitorBottomFragment.isPtzLayoutVisible()){
            mBcPtz.setBtnValue(1);
        }else {
            mBcPtz.setBtnValue(0);
        }
        if(mMonitorBottomFragment.isLightLayoutVisible()){
            mCbLightSwitch.setChecked(false);
        }
    }

    @Override
    public void updateSupportPtz(boolean isSupport) {
        mBcPtz.setVisibility(isSupport ? View.VISIBLE : View.GONE);

    }

    @Override
    public void updateTime(int hour, int minuter, boolean isAlways) {
        // The picker shows only when not already added.
        if (!mNumberPickDialog.isAdded()) {
            mNumberPickDialog.show(getSupportFragmentManager(), "mNumberPickDialog");
            mNumberPickDialog.updateTime(hour, minuter, isAlways);
        }
    }

}
