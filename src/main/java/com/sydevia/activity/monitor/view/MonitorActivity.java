/*
 * Runs a live preview of one to four device channels: it reads device ids and types from the
 * launching Intent, creates one MonitorPlayer and one IDRManager per window, and starts playback
 * either directly or from the IDR create and restart callbacks. Parallel arrays indexed by window
 * position hold per-window state, and mSurface.getSelectedId() picks the entry most buttons act
 * on. SDK replies and player callbacks cache device abilities in SPUtil keys and maps, then re-run
 * the check and dealWith methods that show or hide controls. Orientation changes switch between
 * setFullScreen and quitFullScreen, and multi-lens devices add an extra-lens frame, a second
 * window and zoom bars.
 */
package com.sydevia.activity.monitor.view;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.seekbar.XMScaleSeekBar;
import com.jf.arms.widget.seekbar.XMScaleVerticalSeekBar;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.CameraParamExBean;
import com.lib.sdk.bean.FishEyePlatformBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.IntelliAlertAlarmBean;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.bean.doorlock.DoorLockAdded;
import com.lib.sdk.bean.idr.SDStorage;
import com.lib.sdk.bean.idr.StorageInfo;
import com.manager.device.idr.IDRDevBatteryManager.OnBatteryLevelListener;
import com.manager.device.idr.IDRManager;
import com.manager.device.idr.IDRManagerCallBack;
import com.manager.device.media.monitor.MonitorManager;
import com.mobile.base.BasePermissionActivity;
import com.mobile.utils.XUtils;
import com.ui.controls.BatteryView;
import com.ui.controls.ButtonCheck;
import com.ui.controls.PanoramaView;
import com.ui.controls.PtzView;
import com.ui.controls.RippleButton;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.activity.monitor.listener.SensorChangeContract;
import com.sydevia.activity.monitor.presenter.MonitorPresenter;
import com.sydevia.activity.monitor.presenter.SensorChangePresenter;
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
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.widget.ArcProgressBar;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import android.text.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jf.arms.dialog.BaseCustomDialog.DialogCallback;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.SPUtil;
import com.lib.sdk.bean.StringUtils;
import com.mobile.main.DataCenter;
import com.sydevia.devset.idr.contacts.ContactsRepository;
import com.sydevia.manager.TipManager;
import java.io.IOException;
import java.util.ArrayList;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import android.content.Intent;
import com.alibaba.fastjson.JSONArray;
import com.jf.arms.dialog.BaseCustomDialog;
import com.sydevia.componentview.BaseView;
import com.sydevia.componentview.DoubleLightBoxCameraView;
import com.sydevia.componentview.FishEyeBulbView;
import com.sydevia.componentview.WhileLightView;
import android.content.Context;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.CompoundButton.OnCheckedChangeListener;
import com.bumptech.glide.Glide;
import com.lib.sdk.bean.SysDevAbilityInfoBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lib.sdk.struct.SDK_FishEyeFrameSW;
import com.manager.sysability.OnSysAbilityResultListener;
import com.manager.sysability.SysAbilityManager;
import com.ui.controls.ButtonCheck.OnButtonClickListener;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.utils.FishEyeParamsCache;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.basic.G;
import com.jf.arms.app.BaseApplication;
import com.lib.sdk.struct.MultiLensParam;
import com.lib.sdk.struct.SDK_CONFIG_NET_COMMON_V2;
import com.manager.device.DeviceManager;
import com.manager.device.media.MediaManager;
import com.manager.device.media.attribute.PlayerAttribute;
import com.video.opengl.OnPlayViewTouchListener;
import com.sydevia.utils.MacroUtils;
import android.content.res.Configuration;
import android.view.ViewTreeObserver;
import com.sydevia.devset.DevSettingActivity;
import com.sydevia.devset.doorlock.DoorLockMainSetActivity;
import com.sydevia.devset.idr.IDRMainSetActivity;
import com.sydevia.devset.wbs.view.WbsDevSettingActivity;
import com.manager.device.media.TalkManager;
import com.manager.device.media.audio.OnAudioDecibelListener;
import com.ui.media.FishEyeParams;
import com.ui.media.FishEyeVidType;
import com.utils.LogUtils;
import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;
import android.graphics.Color;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.PropValueListResp;
import android.app.Activity;
import androidx.fragment.app.Fragment;
import com.alibaba.fastjson.JSONException;
import com.sydevia.componentview.DoubleLight;
import com.sydevia.componentview.GardenDoubleLight;
import com.sydevia.componentview.MusicLightView;
import android.content.DialogInterface;
import android.view.GestureDetector;
import android.view.Window;
import com.sydevia.utils.BitmapUtils;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View.OnLongClickListener;
import android.widget.Toast;
import com.xm.csee.R.anim;
import com.xm.csee.R.id;
import com.xm.csee.R.style;
import com.jf.arms.service.push.JLinkPushManager;
import com.lib.sdk.bean.DevAppBindFlagBean;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.bean.WifiRouteInfo;
import com.mobile.base.ErrorManager;
import com.xm.MoreClickManager;
import com.sydevia.devset.panoramic.view.PanoramicPTZActivity;
import com.sydevia.utils.FileUtils;
import com.sydevia.utils.ShareToPlatform;
import com.sydevia.utils.SpecialFunction;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import com.jf.arms.constant.DeviceConstant.DevPropEnum;
import com.manager.db.DevDataCenter;
import com.jf.arms.entity.MessageWrap;
import com.manager.device.idr.IDRSleepModel;
import org.greenrobot.eventbus.EventBus;
import android.graphics.Bitmap;
import com.lib.sdk.bean.SensorInfoBean;
import com.manager.db.XMDevInfo;
import com.sydevia.data.MessageEvent;
import com.sydevia.devset.tour.view.DetectWatchPointView;
import com.sydevia.media.monitor.MonitorPlayerAttribute;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.view.WindowManager.LayoutParams;
import com.tbruyelle.rxpermissions2.Permission;
import com.sydevia.media.RetryPassResult;
import com.sydevia.utils.DeviceTypeUtil;
import java.io.File;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.NetworkInfo;
import android.provider.Settings;
import com.sydevia.devset.cameralink.CameraLinkInitActivity;

public class MonitorActivity extends BasePermissionActivity implements ButtonCheck.OnButtonClickListener ,
        MultiWinLayout.OnMultiWndListener, OnPlayStateListener, AdapterView.OnItemSelectedListener,
        VideoBufferEndListener, PtzControlListener, MonitorPlayInifoListener,
        CompoundButton.OnCheckedChangeListener, StateChangeListener, TimeSettingListener,
        OnUserFrameListener, OnMediaFileOperationListener, OnUpdateSurfaceViewListener,
        MonitorContract.IMonitorView, View.OnLongClickListener, View.OnTouchListener, Dev4GSignalManager.OnDevSignalListener,SensorChangeContract.ISensorChangeView{

    private static final String GET_DEV_INFO_URL = "https://devinfo.example/caps/api/queryDevice?";
    static final String TAG = MonitorActivity.class.getSimpleName();
    /**
     * Drawables for 4G signal levels, indexed 0 to 4 by the value Dev4GSignalManager reports.
     * dealWithDev4GSignal drops any index outside 0 to length-1 before drawing, and
     * checkDev4GWiFiSignalSupport counts only indexes 1 to 4 as a usable 4G signal, so index 0
     * still draws the lowest icon but does not mark the device as 4G.
     */
    private int[] DEV_SIGNAL_SRC;
    /**
     * Quality badges indexed by bit position in the stream ability flag that dealWithStreamTypes
     * reads. That method scans bits 7 down to 0, so this array must keep eight entries or a high
     * bit would index past its end. Indexes 0 and 1 share one badge, as do 3 and 4, so
     * neighbouring bits can show the same picture.
     */
    private int[] VIDEO_QUALITY;
    private CheckNetworkManager checkNetworkManager;
    /**
     * Type of the active network from the last connectivity broadcast, -1 until the first one
     * arrives. videoBufferEnd shows the mobile-data tip under the stream button only when this is
     * 0, the value the code there marks as mobile, so Wi-Fi or an unknown network hides both tips.
     */
    private int currentNetWorkType;
    /**
     * Error codes already passed to reportError; because the set keeps each code once, a repeated
     * report of the same code returns early and adds nothing.
     */
    private Set<Integer> errorSet;
    /**
     * Player for the extra lens shown in fl_extra_surface. initExtraPlayer creates it on stream 1
     * for the selected device and checkSupportChangeSensor moves it to a new device id;
     * hideP2PWnd, stopPlayers and destroyPlayers all call destroyPlay on it, so showP2PWnd must
     * call startMonitor again each time the extra frame opens.
     */
    private MonitorManager extraMonitorManager;
    /**
     * Main-looper handler for half-duplex talk prompts. Message what 0 starts talking on the
     * selected player and what 1 shows the stop-talk tip; mIntercomTouchLs posts both, the talk
     * listener posts a delayed what 1, and removeMessages(1) cancels a pending stop tip once the
     * device answers.
     */
    Handler handler;
    private boolean isDevSpeaker;//设备扬声器未开启的标志
    private boolean isFirstPlaySuccess;
    /**
     * Set by onButtonClick when a multi-lens device must first switch sensor or zoom through the
     * presenter before its stream changes. onSetScaleResult or onSetSensorResult then hides the
     * loading dialog, runs changeStream and clears the flag, so the stream switch only happens
     * after the device confirms the lens change.
     */
    private boolean isNeedChangeStream; // 需要改变流
    private boolean isNonMic;//麦克风不可用的标志
    private boolean isNonSpeaker;//扬声器不可用的标志
    /**
     * Written only by updateSupportPtz. showPTZ, which runs when the two-window view closes, shows
     * the PTZ button only while this is true, so a device that never reported PTZ support keeps
     * the button hidden.
     */
    private boolean isSUpportPtz; // 是否支持云台
    /**
     * Full-screen light settings dialog built by showLightSetDlg. quitFullScreen dismisses it when
     * the screen returns to portrait, and its dismiss listener clears the content views and
     * unchecks every light switch, so the switches always reflect a closed dialog.
     */
    private AlertDialog lightSetDlg;
    private SpinnerAdapter mAdapter;
    private ArcProgressBar mArcProgress;
    private ArrowView mArrowView;
    private BatteryView mBatteryView; //电池
    ButtonCheck mBcAudio;
    ButtonCheck mBcAudioScr;
    private ButtonCheck mBcCapture;
    private ButtonCheck mBcCaptureSrc;
    /**
     * Button value 1 marks the main stream (type 0) and 0 the sub stream (type 1). startPlayer,
     * dealWithCurSelectedDev and videoBufferEnd set this and its full-screen copy together, and
     * setFullScreen and quitFullScreen copy the value between the two, so both buttons must be
     * updated as a pair.
     */
    private ButtonCheck mBcChangeStream;//改变流的类型
    private ButtonCheck mBcChangeStreamScr;
    private PtzView mBcFullPtzview;
    private ButtonCheck mBcFullScreen;//全屏
    private ButtonCheck mBcFullScreenScr;
    private ButtonCheck mBcIntercom;
    RippleButton mBcIntercomScr;
    private ButtonCheck mBcLightSrc;
    private ButtonCheck mBcManualSrc;
    private ButtonCheck mBcMonitorFull;
    private ButtonCheck mBcMonitorFullSrc;
    private ButtonCheck mBcMonitorSplit;
    private ButtonCheck mBcMonitorSplitSrc;
    private ButtonCheck mBcMonitorViewAuto;
    private ButtonCheck mBcMonitorViewAutoSrc;
    /**
     * Recording ring for portrait; onStart begins its progress animation and onStop resets it. Its
     * update listener in initListener copies getCutTimes into the selected player's recording
     * time, so the ring is the clock for the recording length shown on the player.
     */
    private RingProgressView mBcMontage;
    private RingProgressView mBcMontageScr;
    private ButtonCheck mBcPipSrc;
    private ButtonCheck mBcPtz;
    private ButtonCheck mBcRecordSrc;
    private ButtonCheck mBcSnapshot;
    private Spinner mBcSplit;// 选择分屏
    private ButtonCheck mBcSplitScr;
    private ButtonCheck mBcView;
    private ViewGroup mBottomLayout;
    private Button mBtnLowLux;
    private ButtonCheck mBtnPtzFull;
    /**
     * Camera.ParamEx of the selected device, filled by the 5128 reply to checkSupportLowLuxMode.
     * OnClicked flips its LowLuxMode between 0 and 1 and writes the whole bean back, so the
     * low-lux button only works after that reply has arrived.
     */
    private CameraParamExBean mCameraParamEx;
    private CheckBox mCbLightSwitch;
    private CheckBox mCbLightSwitchScr;
    private CheckBox mCbManualSwitch;
    /**
     * Shared parser for config replies in OnFunSDKResult. getObj returns what the latest
     * getDataObj call parsed, so each branch reads the object straight after parsing; a branch
     * that parses with its own HandleConfigData does not disturb this one.
     */
    private HandleConfigData<Object> mConfigData;
    private IDRManagerCallBack mCreateCallBack;
    private Dev4GSignalManager mDev4GSignalManager; //4G 信号强度
    /**
     * Device id to window index, rebuilt by dealWithDevMap from mDevIds; when an id repeats, the
     * later index wins. Flow-tip, sensor and signal callbacks use it to find the player for a
     * device id and check the index against mMonitorPlayers.length before using it.
     */
    private Map<String, Integer> mDevIdMaps;
    private String[] mDevIds;//设备ID
    /**
     * New password per serial number, stored by modifyPassword and read by the successful
     * ModifyPassword reply, which saves it locally with DevSetLocalPwd before restarting the
     * players of that device.
     */
    private HashMap<String, String> mDevModifyPwd;
    private int[] mDevTypes;//设备类型
    /**
     * Door-lock state per device id: filled from the Consumer.IsDoorLockAdded reply or built
     * locally when the device itself is a door lock. dealWithActivityRestart clears it, so each
     * return to the foreground asks the device again instead of trusting an old answer.
     */
    private Map<String, DoorLockAdded> mDoorLockAddedMaps;
    private DoorLockFragment mDoorLockFragment;
    private boolean mFirstOpen; //是否第一次打开
    private FishEyePlatformBean mFishEyePlatform;
    /**
     * Picks the share action for the notice bar. montage and a stream switch that ended a
     * recording set 2, onMediaSave sets 1 after a snapshot; OnClicked on ll_show_notice_message
     * shares mSharePath as a video for 2 and as a picture for 1.
     */
    private int mFlag;
    private String mFromActivity;
    private LinearLayout mFullLayout;
    private LinearLayout mFullLayoutLeft;
    private LinearLayout mFullLayoutRight;
    private PtzView mFullPtzView;
    private ButtonCheck mGSensorSwitch; // 重力感应开关
    /**
     * Handler on the constructing thread's looper. It runs the notice auto-hide runnable, backs
     * RotationObserver and serialises network-change work. NetworkChangeBroadcastReceiver calls
     * removeCallbacksAndMessages(null) on it, which also drops any pending notice hide.
     */
    public final Handler mHandler;
    /**
     * Set once the user closes the zoom-opened extra view, or when zoom passes the threshold in
     * two-window mode. While it is true, onFrameCallBack no longer opens the extra frame
     * automatically at five times zoom.
     */
    private boolean mHasCloseExtraView;
    /**
     * The first traffic-opening hint shows a 30-second countdown that replays video on confirm;
     * once this is set, later hints in the same activity offer a device reboot instead.
     */
    private boolean mHasHintForbid;
    /**
     * One IDR helper per window, parallel to mMonitorPlayers and rebuilt by initPlayer. Index 0
     * drives wake-up, battery and storage status for low-power devices, so most code checks the
     * array, its length and slot 0 for null before use.
     */
    private IDRManager[] mIDRManager;
    private Handler mIDRTalkHandler;
    /**
     * Alarm.IntellAlertAlarm config of the selected device. Its Duration, in seconds, sets how
     * long startManualAlarm runs, 10 when this is null. onSelectedWnd sets it to null on a window
     * change, so the next checkSupportManulAlarm fetches it for the new device.
     */
    private IntelliAlertAlarmBean mIntelliAlertAlarmBean;
    public OnTouchListener mIntercomTouchLs;
    /**
     * Keeps the cloud-service tips in checkAndShowCloudStateTips to one showing per activity
     * instance.
     */
    private boolean mIsCloudStateChecked;
    /**
     * True until the first split-spinner selection; onItemSelected then replaces that selection
     * with item 0 for fish-eye devices or the saved position from getWndMenuItemPos.
     */
    private boolean mIsFirstSelect;
    /**
     * Set by setFullScreen and cleared by quitFullScreen. Video sizing in dealWithVideoScale, the
     * PTZ tap-to-locate mapping, the seek bar choice and the light switch choice all branch on it.
     */
    boolean mIsFullScreen;
    /**
     * Set by onRestart so that the following onResume runs dealWithActivityRestart exactly once,
     * after which onResume clears it.
     */
    private boolean mIsRestart;
    /**
     * Whether the stream-rate text is enabled by MacroUtils. OnPlayInfo updates the text only
     * while this is true, and split and restore code show the view again only when it is set.
     */
    private boolean mIsShowRate;
    /**
     * True when the last signal index checked for a played device was 1 to 4.
     * checkAndShowCloudStateTips returns early for such devices, so 4G devices do not get the
     * cloud tips.
     */
    private boolean mIsSupportDev4G;
    /**
     * Recomputed by every dealWithVideoScale call from the cached fish-eye frame and the player
     * scale; onDoubleTap uses it to swap lenses in full screen.
     */
    private boolean mIsTwoLens; // 双目
    private ImageView mIvCharging;
    private ImageView mIvCloseExtraView;
    private ImageView mIvShowNoticeMessage;
    private ImageView mIvShowPip;
    private ImageView mIvTitleFullSet;
    private LinearLayout mLlSelectPipMode;
    private LinearLayout mLlShowPanorama;
    private boolean mLowPowPrompted; //低电量是否已提示过
    MonitorBottomFragment mMonitorBottomFragment;
    /**
     * One player per window, length mWndCount (1 or 4), rebuilt by initPlayer.
     * mSurface.getSelectedId() indexes the player that most controls act on; slots past the number
     * of device ids stay null.
     */
    MonitorPlayer[] mMonitorPlayers;
    private MonitorPresenter mMonitorPresenter;
    /**
     * 0 for a single view, 1 while the extra-lens frame shows (showP2PWnd), 2 in two-window mode
     * (showTwoWnd). stopPlayers saves it per device for multi-lens devices, and
     * dealWithLastViewType reopens mode 2 after the next buffered video.
     */
    private int mMultiLensViewType;
    private NetworkChangeBroadcastReceiver mNetworkChangeBroadcastReceiver;
    private TextView mNoticeMessage;
    private NumberPickDialog mNumberPickDialog;
    private RotationObserver mObserver;
    private OnBatteryLevelListener mOnBatteryLevelListener;
    private LinearLayout mPTZFocusLl;
    private LinearLayout mPTZZoomLl;
    private PanoramaView mPanoramaView;
    /**
     * Second player for two-window mode, bound to mSurface2. initPipPlayer creates it for the
     * selected device on the sub stream, and hideTwoWnd, stopPlayers and destroyPlayers destroy
     * it.
     */
    private MonitorPlayer mPipPlayer;
    private RelativeLayout mPtzLayoutView;
    private ImageView mPtz_down_arrow;
    private ImageView mPtz_left_arrow;
    private ImageView mPtz_right_arrow;
    private ImageView mPtz_up_arrow;
    /**
     * Device id to true when the last chosen stream was main. It stays null until changeStream
     * first runs, and while null startPlayer falls back to getDefStreamType for every device.
     */
    private Map<String, Boolean> mRecordStreamType;
    private IDRManagerCallBack mRestartCallBack;
    /**
     * Play handles passed in the Intent. When present, initPlayer builds players on them and
     * MyOnCreate starts playback at once instead of waking the device. MyOnCreate and onNewIntent
     * set it to null afterwards, so later rebuilds start fresh players.
     */
    private int[] mReviewHandle;
    private RelativeLayout mRlSurface2;
    ScreenOrientationManager mScreenOrientationManager; //方向
    /**
     * Path of the last snapshot or recording; the notice bar shares this file when tapped.
     */
    private String mSharePath;
    private LinearLayout mShowNoticeMessageLl;
    private ImageView mShowPanorama; // 展示全景
    private TextView mShowRate;
    /**
     * True while the extra frame was opened by zooming rather than by the user. The select-area
     * rectangle then tracks the zoom, and onFrameCallBack closes the frame again once the zoom
     * drops below five times.
     */
    private boolean mShowSelectArea;
    /**
     * onItemSelected acts only while this is true. It starts true, is cleared after each handled
     * selection and set again when the split spinner is touched, so setSelection calls made by
     * code without a touch are ignored.
     */
    private boolean mSpinnerIsTouched;
    private IDRManagerCallBack<List<StorageInfo>> mStorageSizeCallBack;
    MultiWinLayout mSurface;//监控显示（每路视频的播放）
    private MultiWinLayout mSurface2;
    /**
     * Portrait preview size. dealWithBottomMinHeight sets it from mWndScale, and setFullScreen
     * saves the measured surface size before the window grows so portrait sizing can use it later.
     */
    private int mSurfaceHeight;
    private int mSurfaceWidth;
    private SwitchFishEyeView mSwitchFishEyeView;
    /**
     * SystemFunction bean per device. A missing entry makes checkSupportFunction request it; the
     * 5128 reply stores the bean here and calls checkSupportFunction again, which then runs every
     * ability check.
     */
    private Map<String, SystemFunctionBean> mSysTemFunMaps;
    private TipView mTipView;
    private TipView mTipViewScr;
    private TextView mTvTitleFullScale;
    private TextView mTxtSD;
    /**
     * Shows and auto-hides a group of overlay views together. Views are added or removed as modes
     * change, and show, hide and the auto-hide settings act on the whole group.
     */
    AutoHideManager mViewHideManager;
    private View mViewSelectArea;
    private Handler mWbsHandler;
    private WindowManager.LayoutParams mWinLayoutParams;
    /**
     * Number of windows, 1 or 4. initPlayer sizes the player and IDR arrays from it, so it must be
     * set before initPlayer runs, as splitWnd and reInit do.
     */
    private int mWndCount = 1;
    /**
     * Layout params of mWndLayout. The height comes from the screen width and mWndScale in
     * portrait, from twice a 16:9 band while the second window shows, and MATCH_PARENT in full
     * screen.
     */
    private RelativeLayout.LayoutParams mWndLP;
    private FrameLayout mWndLayout;
    /**
     * Width over height of the portrait preview, starting at 4:3. dealWithBottomMinHeight sets 1
     * for fish-eye VR devices and may raise it so the controls keep 40% of the screen, and
     * dealWithVideoScale uses the player scale for two-lens video.
     */
    private float mWndScale;
    private XTitleBar mXbFullMonitor;
    private XTitleBar mXbMonitor;
    private ManualAlarmDlg manualAlarmDlg;
    private OnTouchListener onVRSoftTouchListener;
    /**
     * Hides the notice bar; showOperateMsg posts it 5 seconds after each notice, removing any
     * earlier pending copy first.
     */
    private Runnable runnable;
    private XMScaleSeekBar sbVideoScale;
    private XMScaleVerticalSeekBar sbVideoScaleVertical;
    private SensorChangePresenter sensorChangePresenter;
    /**
     * Lens picker over the extra frame; item values are sensor ids, and -1 is the close entry that
     * hides the extra frame.
     */
    private ExtraSpinner<Integer> spExtraSensorSel;

    /**
     * Field setup runs before MyOnCreate, so the Handlers bind to the constructing thread's
     * looper, and the callbacks built here read views and arrays only after initData, initView and
     * initPlayer have filled them.
     */
    public MonitorActivity() {
        mIsFullScreen = false;
        mFlag = 0;
        // 4:3 preview ratio; a 1080 px wide screen gives an 810 px tall window in initView.
        mWndScale = 4.0f / 3;
        mHandler = new Handler(Looper.myLooper());
        mIsShowRate = false;

        mSurfaceWidth = 0;
        mSurfaceHeight = 0;
        mFromActivity = null;
        mSysTemFunMaps = new HashMap<>();
        mDoorLockAddedMaps = new HashMap<>();
        mIDRTalkHandler = new Handler(Looper.myLooper());
        mSpinnerIsTouched = true;
        currentNetWorkType = -1;
        DEV_SIGNAL_SRC = new int[]{R.drawable.ic_monitor_4g_signal_0, R.drawable.ic_monitor_4g_signal_1,
                R.drawable.ic_monitor_4g_signal_2, R.drawable.ic_monitor_4g_signal_3,
                R.drawable.ic_monitor_4g_signal_4};

        VIDEO_QUALITY = new int[]{R.drawable.sd, R.drawable.sd, R.drawable.hd, R.drawable.fhd,
                R.drawable.fhd, R.drawable.video_2k, R.drawable.video_3k, R.drawable.video_4k};

        mDevModifyPwd = new HashMap<>();
        mFirstOpen = true;
        mWbsHandler = new Handler(Looper.myLooper());
        mLowPowPrompted = false;
        mMultiLensViewType = 0;
        isNonSpeaker = false;
        isDevSpeaker = false;
        isNonMic = false;
        // In half-duplex mode, what 0 shows the talk-init prompt when talk is not yet initialised
        // and then starts half-duplex talk; in full-duplex mode it does nothing. What 1 shows the
        // stop-talk tip. Both read the selected window at the moment the message runs.
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        if(!IdrDefine.getTalkMode(MonitorActivity.this,GetCurDevId())){
                            if(mMonitorBottomFragment !=null){
                                if(!mMonitorPlayers[mSurface.getSelectedId()].isTalkInit()){
                                    mMonitorBottomFragment.changeTalkStateText(getString(R.string.device_talk_init_tips), false);
                                }
                            }
                            mMonitorPlayers[mSurface.getSelectedId()].startTalkByHalfDuplex();
                        }
                        break;
                    case 1:
                        if(mMonitorBottomFragment !=null){
                            mMonitorBottomFragment.changeTalkStateText(getString(R.string.device_monitor_intercom_stop_tips), false);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Result of mIDRManager[0].onCreate from MyOnCreate and retryCreateIdr. Success shows the
        // SD text and battery view for low-power devices and then starts playback through playAll,
        // which is why playback waits for this callback.
        mCreateCallBack = new IDRManagerCallBack() {
            @Override
            public void onFail(int errorCode) {}

            @Override
            public void onSuccess(Object data) {
                if(LocalDataManager.getInstance().isLowPowerDev(mDevIds[0])){
                    mTxtSD.setVisibility(View.VISIBLE);
                    mBatteryView.setVisibility(View.VISIBLE);
                }

                playAll();
            }

            @Override
            public void onError(Message msg, MsgContent message) {
                // Error codes -11301 and -11318 open the password dialog through passError(2) and
                // -11302 the user-exit dialog through passError(1); any other error on a low-power
                // device shows the wake failure toast and closes the screen.
                if (mIDRManager != null && mIDRManager.length > 0 && mIDRManager[0] != null) {
                    mIDRManager[0].dismissWait();
                    if (msg.arg1 == -11301 || msg.arg1 == -11318) {
                        passError(2, msg);
                        return;
                    } else if (msg.arg1 == -11302) {
                        passError(1, msg);
                        return;
                    }

                    if (LocalDataManager.getInstance().isLowPowerDev(mDevIds[0])) {
                        ToastUtils.showShort(
                                getApplicationContext(),
                                FunSDK.TS("Wake_DoorBell_Failed"));
                        finish();
                    }
                }
            }

            // While the device wakes, player 0 shows play state 18.
            @Override
            public void onStartWakeUp() {
                mMonitorPlayers[0].setPlayState(18);
            }
        };
        // Storage reply for requestStorageSize, which the battery listener asks for when a card is
        // present. It shows the size text, as a percentage when the StorageSpaceUsePercent ability
        // is 1.
        mStorageSizeCallBack = new IDRManagerCallBack<List<StorageInfo>>() {
            @Override
            public void onStartWakeUp() {

            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onError(Message msg, MsgContent message) {

            }

            @Override
            public void onSuccess(List<StorageInfo> data) {
                boolean expressPercentage = FunSDK.GetDevAbility(GetCurDevId(), "PreviewFunction/StorageSpaceUsePercent") ==1 ? true:false;
                mTxtSD.setText(SDStorage.getSize(data, expressPercentage));
                mTxtSD.setVisibility(View.VISIBLE);
            }
        };
        // Battery and card status from IDRManager.receiveBatteryInfo. topChange picks the SD text:
        // 1 asks for sizes, -2 and 2 show loading, 0 and -1 show no card. A charging value of 3
        // returns before the battery view is touched.
        mOnBatteryLevelListener = new OnBatteryLevelListener() {

            @Override
            public void onBatteryLevel(int topChange, int charging, int temperature, int batteryLevel) {
                switch (topChange) {
                    case 1:// 有卡
                        if(mIDRManager != null && mIDRManager.length > 0 && mIDRManager[0] != null){
                            mIDRManager[0].requestStorageSize(mStorageSizeCallBack);
                        }
                        break;
                    case -2:// 正在获取
                        mTxtSD.setText(FunSDK.TS("Loading"));
                        break;
                    case 0:
                    case -1:// 出错
                        mTxtSD.setVisibility(View.VISIBLE);
                        mTxtSD.setText(FunSDK.TS("no_sd"));
                        break;
                    case 2:// 正在加载
                        mTxtSD.setText(FunSDK.TS("Loading"));
                        break;
                }
                switch (charging) {
                    case 3:
                        return;
                }

                if (mBatteryView.getVisibility() != View.VISIBLE) {
                    mBatteryView.setVisibility(View.VISIBLE);
                }
                // Any charging value of 1 or more counts as charging. With charging 0 and level 15
                // the low-battery toast shows once if low-battery push is on; mLowPowPrompted then
                // blocks repeats until onResume re-arms it.
                boolean isCharging = charging >= 1;
                mBatteryView.setCharging(isCharging);
                mBatteryView.setPercent(batteryLevel);

                if (!isCharging && batteryLevel >= 0 && batteryLevel <= 20) {
                    if (!mLowPowPrompted) {
                        if (IdrDefine.getLowBatteryPush(MonitorActivity.this, GetCurDevId())) {
                            mLowPowPrompted = true;
                            ToastUtils.showLong(MonitorActivity.this, FunSDK.TS("Door_Bell_Low_Electric"));
                        }
                    }
                }

                mIvCharging.setVisibility(isCharging ? View.VISIBLE : View.GONE);
            }
        };
        // Result of IDRManager.onRestart, used after the screen returns and after a network
        // change. Playback restarts only when the result is true, and wake errors route to the
        // same password and user-exit dialogs as mCreateCallBack.
        mRestartCallBack = new IDRManagerCallBack<Boolean>() {

            @Override
            public void onStartWakeUp() {
                mMonitorPlayers[0].setPlayState(18);
            }

            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    playAll();
                }
            }

            @Override
            public void onFail(int errorCode) {
                // Fail code 3 shows DEV_SLEEP_AND_CAN_NOT_WAKE_UP and finishes every activity
                // except the home one, whose class is looked up by its full name through
                // reflection, then this screen.
                if (errorCode == 3) {
                    ToastUtils.showLong(MonitorActivity.this, FunSDK.TS("DEV_SLEEP_AND_CAN_NOT_WAKE_UP"));
                    Class clazz = (Class) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get();
                    ActivityUtils.finishOtherActivities(clazz);
                    finish();
                }
            }

            @Override
            public void onError(Message msg, MsgContent message) {
                if (mIDRManager != null && mIDRManager.length > 0 && mIDRManager[0] != null) {
                    mIDRManager[0].dismissWait();
                }
                if (msg.arg1 == -11301 || msg.arg1 == -11318) {
                    passError(2, msg);
                    return;
                } else if (msg.arg1 == -11302) {
                    passError(1, msg);
                    return;
                }

                if (LocalDataManager.getInstance().isLowPowerDev(GetCurDevId())) {
                    ToastUtils.showShort(
                            getApplicationContext(),
                            FunSDK.TS("Wake_Up_DoorBell"));
                    finish();
                }
            }
        };
        // Push-to-talk shared by the bottom fragment and the full-screen talk button. Press and
        // release act only while the selected player plays; release posts what 1 500 ms later so
        // the stop tip follows the release. Returning true keeps the whole gesture on this view.
        mIntercomTouchLs = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Press and release only act while the selected player plays (state 0).
                        // Touches at other times are consumed and ignored.
                        if(mMonitorPlayers[mSurface.getSelectedId()].getPlayState() == 0) {  // 播放状态
                            if (mMonitorPlayers[mSurface.getSelectedId()].getTwoWayListener() != null) {
                                mMonitorPlayers[mSurface.getSelectedId()].startTalk(mSurface.getSelectedId());
                            }
                            Message message = new Message();
                            message.what = 0;
                            handler.sendMessage(message);

                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mMonitorPlayers[mSurface.getSelectedId()].getPlayState() == 0) {  // 播放状态
                            if (mMonitorPlayers[mSurface.getSelectedId()].getTwoWayListener() != null) {
                                mMonitorPlayers[mSurface.getSelectedId()].stopTalk(false, true);
                            }
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessageDelayed(message,500);
                        }
                        break;
                }
                return true;
            }
        };
        runnable = new Runnable() {
            @Override
            public void run() {
                mShowNoticeMessageLl.setVisibility(View.GONE);
            }
        };
        // Forwards touches on the two-lens view to mSurface.onScale. In full screen with lens
        // screen 2 every touch passes, with 0 only touches on the right half, x ≥ 540 on a 1080 px
        // screen. In portrait only touches in the lower half pass, plus every ACTION_UP so
        // gestures end. Returning false lets the view handle the event too.
        onVRSoftTouchListener = new View.OnTouchListener() { // vr 模式的设置
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsFullScreen) {
                    int multiLensViewType = mMonitorPlayers[mSurface.getSelectedId()].getTwoLensesScreen();
                    if (multiLensViewType == 2) {
                        mSurface.onScale(1, 1, v, event);
                    } else if (multiLensViewType == 0) {
                        //判断在那个区域
                        if (event.getX() >= XUtils.getScreenWidth(MonitorActivity.this) / 2) {
                            mSurface.onScale(1, 1, v, event);
                        }
                    }
                } else {
                    if (event.getY() >= mScreenHeight / 2) {
                        mSurface.onScale(1, 1, v, event);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) mSurface.onScale(1, 1, v, event);
                }
                return false;
            }
        };
        isFirstPlaySuccess = true;
        errorSet = new HashSet<>();
    }






    // PIP










    //-----------------mark:传感器调节

    //传感器控件



    //-----------------mark: 传感器调节

    //-----------------mark: 4G相关





    private void changePtzLayout() {
        // Sizes the PTZ overlay for two-lens video. In full screen with both lenses shown (type 0)
        // it takes the right half at 16:9, so a 2340 px wide screen gives 1170 by 658; a single
        // lens fills the screen. In portrait it spans the width and the bottom half.
        int sensorType = mMonitorPlayers[mSurface.getSelectedId()].getTwoLensesScreen();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPtzLayoutView.getLayoutParams();
        if (mIsFullScreen) {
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

    private boolean changeStream() {
        // Toggles the selected window between main (0) and sub (1) streams by stopping and
        // restarting its player. An empty window returns false, and in split view a player on the
        // sub stream may not switch to main, so it toasts and returns false.
        if (StringUtils.isStringNULL(mDevIds[mSurface.getSelectedId()])) {
            return false;
        }
        if (!mSurface.isSingleWnd()
                && mMonitorPlayers[mSurface.getSelectedId()].getStreamType() == 1) {
            ToastUtils.showShort(this, R.string.libsdk_not_support_change_stream_can_not_use_hd);
            return false;
        }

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

        // Every window's stream is stored as main or not, so startPlayer restores these choices
        // after later restarts instead of the defaults.
        if (null == mRecordStreamType) {
            mRecordStreamType = new HashMap<String, Boolean>();
        }

        for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
            mRecordStreamType.put(monitorPlayer.getDevId(), monitorPlayer.getStreamType() == 0 ? true : false);
        }
        // After a switch the PIP entry stays only for single-PIP devices or in split view;
        // checkSupportChangeSensor shows it again for main streams when it next runs.
        if (mIvShowPip.getVisibility() == View.VISIBLE || mBcPipSrc.getVisibility() == View.VISIBLE) {
            if (!SPUtil.getInstance(this).getSettingParam("is_single_pip" + mMonitorPlayers[mSurface.getSelectedId()].getDevId() + mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), false) && mSurface.isSingleWnd()) {
                mIvShowPip.setVisibility(View.GONE);
                mBcPipSrc.setVisibility(View.GONE);
            }
        }
        return true;
    }

    private boolean changeVoice() {
        // With talk initialised, two-way talk toggles device sound; in half-duplex, turning sound
        // off asks to stop talk and turning it on is refused with a toast. Without talk it toggles
        // playback sound on video that can be operated. Every branch ends at return false, which
        // onButtonClick hands back to the ButtonCheck.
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

    private void checkAndShowCloudStateTips() {
        // 4G devices skip the cloud tips; other devices get the not-open and expired checks for
        // the first device, once per activity.
        if (mIsSupportDev4G) {
            return;
        }
        if (!mIsCloudStateChecked) {
            TipManager.getInstance().checkAndShowCloudNotOpenTip(mDevIds[0], this);
            TipManager.getInstance().checkAndShowCloudExprieTip(mDevIds[0], this);
            mIsCloudStateChecked = true;
        }
    }


    private boolean checkDev4GWiFiSignalSupport(String devId, MonitorPlayer monitorPlayer) {
        // Refreshes the signal of one device, draws its icon and returns whether the index is 1 to
        // 4. Index 0 draws the lowest icon yet returns false, and without the signal manager the
        // result is false.
        boolean isOk = false;
        if (mDev4GSignalManager != null) {
            mDev4GSignalManager.updateDevSignal(devId, false);
            int signalIndex = mDev4GSignalManager.getDevSignal(devId);
            dealWithDev4GSignal(signalIndex, monitorPlayer);
            isOk = signalIndex > 0 && signalIndex < DEV_SIGNAL_SRC.length;
        }
        return isOk;
    }

    private void checkEncryptChipInfo(String devId) {
        // Asks a device-info service for the chip and maker ids of a serial. OkHttp calls back on
        // its own thread, so the parsed ids are posted to the main looper before being stored in
        // DataCenter and SPUtil. Failures, an empty body or missing keys leave the stored values
        // unchanged.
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

    private void checkSupportAppBindFlag(String devId, SystemFunctionBean systemFunctionBean) {
        // Only the master account checks the bind flag; the General.AppBindFlag reply in
        // OnFunSDKResult writes it back as bound when the device reports it unbound.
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
        // Multi-window view hides every multi-lens control, since these act on one selected
        // player.
        if (!isSingleWnd()) {
            sbVideoScale.setVisibility(View.GONE);
            sbVideoScaleVertical.setVisibility(View.GONE);
            mIvShowPip.setVisibility(View.GONE);
            mBcPipSrc.setVisibility(View.GONE);
            mLlSelectPipMode.setVisibility(View.GONE);
            return;
        }
        String devId = mMonitorPlayers[mSurface.getSelectedId()].getDevId();
        // Ability flags cached per device from the SystemFunction reply; each defaults to false
        // until that reply has arrived, so before it the method takes the no-zoom path.
        boolean mIsSensorTwoZoom =
                SPUtil.getInstance(this).getSettingParam("MultiLensTwoSensor" + devId, false);
        boolean isSensorThreeZoom =
                SPUtil.getInstance(this).getSettingParam("MultiLensThreeSensor" + devId, false);
        boolean mIsScaleTwoZoom =
                SPUtil.getInstance(this).getSettingParam("SupportScaleTwoLens" + devId, false);

        boolean mIsScaleThreeZoom =
                SPUtil.getInstance(this).getSettingParam("SupportScaleThreeLens" + devId, false);

        // Without a zoom-lens ability there is no seek bar; the PIP entry stays only for
        // single-PIP fish-eye channels.
        if ((!mIsScaleTwoZoom) && !mIsScaleThreeZoom) {
            sbVideoScale.setVisibility(View.GONE);
            sbVideoScaleVertical.setVisibility(View.GONE);
            if (!SPUtil.getInstance(this).getSettingParam
                    ("is_single_pip" + mMonitorPlayers[mSurface.getSelectedId()].getDevId() + mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), false)) {
                mIvShowPip.setVisibility(View.GONE);
                mBcPipSrc.setVisibility(View.GONE);
            }
        } else {
            // At least one scale flag holds here: two sensors when either two-lens flag is set,
            // otherwise three.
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

            // Item values are sensor ids; -1 is the close entry, which hides the extra frame in
            // the picker listener in initSensorView.
            Integer[] sensor = new Integer[]{0, 1, -1};

            // Large tick count comes from the saved sensor_max_time minus one, so 8 gives 7 ticks;
            // the default is 7 for two sensors and 19 for three. It is skipped while a bar is
            // visible, so an open bar keeps its current scale.
            int sensorMaxTime = SPUtil.getInstance(this).getSettingParam("sensor_max_time" + devId, 0);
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
            // The seek bar follows orientation: the vertical bar in full screen, the horizontal
            // one in portrait.
            if (mIsFullScreen) {
                sbVideoScaleVertical.setVisibility(View.VISIBLE);
            } else {
                sbVideoScale.setVisibility(View.VISIBLE);
            }

            // The PIP entry shows only on the main stream and not on two-in-one lenses; the
            // presenter then loads sensor data for this device and stream.
            int streamType = mMonitorPlayers[mSurface.getSelectedId()].getStreamType();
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

    private void checkSupportDoorlock(String devId, int devType, SystemFunctionBean bean) {
        if (bean != null && bean.OtherFunction != null
                && bean.OtherFunction.SupportDoorLock) {
            // A device that is itself a door lock needs no query: its own id becomes the lock id
            // and the bottom view switches at once. Other devices use the cached reply, or request
            // Consumer.IsDoorLockAdded, whose reply in OnFunSDKResult calls
            // toggleDoorLockBottomView.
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

    private void checkSupportFunction(String devId) {
        // Empty ids return at once and leave the light switch state untouched.
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        try {
            // The first call per device requests SystemFunction with the id's hash as sequence;
            // the 5128 reply finds the id again by hash, caches the bean and calls back here, when
            // every ability check runs in turn.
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
            // The light switch state refreshes on every call, with or without a cached bean; any
            // exception from the checks is printed and dropped.
            dealWithSupportLightSwitch(mSurface.getSelectedId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkSupportLowLuxMode(String devId, SystemFunctionBean bean) {
        // The Camera.ParamEx reply in OnFunSDKResult fills mCameraParamEx and sets the low-lux
        // button image.
        if (bean != null && bean.OtherFunction.SupportLowLuxMode) {
            FunSDK.DevGetConfigByJson(GetId(), devId, "Camera.ParamEx", 1024, -1, 8000, 0);
        }
    }





    private void checkSupportManulAlarm(String curDevId, SystemFunctionBean systemFunctionBean) {
        // 判断当前播放的通道ID,与当前的被配置的通道ID是否相同
        boolean isSameDev = curDevId.equals(mDevIds[mSurface.getSelectedId()]);
        if (!isSameDev) {
            return;
        }
        // The manual alarm needs config permission and the ManuIntellAlertAlarm ability; without
        // either, both manual alarm controls hide.
        boolean isSupportConfig = DataCenter.getInstance().hasPermissionModifyConfig(curDevId);
        if (isSupportConfig && systemFunctionBean.AlarmFunction.ManuIntellAlertAlarm) {
            // Fetches Alarm.IntellAlertAlarm only once; its Duration times the manual alarm.
            if (mIntelliAlertAlarmBean == null) {
                FunSDK.DevGetConfigByJson(GetId(),
                        curDevId,
                        "Alarm.IntellAlertAlarm",
                        1024, -1,
                        8000, 0);
            }
            mCbManualSwitch.setVisibility(View.VISIBLE);
            mCbManualSwitch.setChecked(false);

            // The dialog is built once per activity; its stop button sends the stop command and
            // unchecks the switch, while startManualAlarm is what shows it.
            if (manualAlarmDlg == null) {
                manualAlarmDlg = new ManualAlarmDlg(this);
                manualAlarmDlg.setCancelable(false).setClickStopButton(v -> {
                    manualAlarmDlg.onDismiss();
                    mCbManualSwitch.setChecked(false);
                    // Command 1404 sends StopAllIntellAlertAlarm to the device shown, as the
                    // alarm was started.
                    FunSDK.DevCmdGeneral(GetId(),
                            GetCurDevId(),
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


    private void checkVoiceReplySupport(SystemFunctionBean systemFunctionBean) {
        if (systemFunctionBean != null) {
            // Saved per selected device id under SUPPORT_VOICE_REPLY plus the id.
            SPUtil.getInstance(this).setSettingParam("SUPPORT_VOICE_REPLY" + mDevIds[mSurface.getSelectedId()], systemFunctionBean.OtherFunction.SupportQuickReply);
        }
    }


    private void checkSupportZoom(SystemFunctionBean systemFunctionBean) {
        // INVISIBLE keeps the zoom row's space in the layout; setFullScreen moves PTZ controls to
        // the left strip only when this row is visible.
        if (systemFunctionBean != null && systemFunctionBean.OtherFunction.SupportBallTelescopic) {
            mPTZZoomLl.setVisibility(View.VISIBLE);
        } else {
            mPTZZoomLl.setVisibility(View.INVISIBLE);
        }
    }



    private void dealWithActivityRestart() {
        // Runs from onResume after onRestart. In a single window it clears sleep delays and, when
        // onRestart reports a wake is needed, forces portrait and shows the wait dialog; playback
        // then starts from mRestartCallBack. With several windows playback restarts at once.
        try {
            if (mWndCount == 1) {
                String[] maps = new String[mIDRManager.length];
                for (int i = 0; i < mIDRManager.length; i++) {
                    mIDRManager[i].removeSleepDelay();
                    maps[i] = mDevIds[i];
                }

                IdrDefine.addToPlayDevices(maps);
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
            // The player's token fetch count is reset before the new session.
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
        // Keeps at least 40% of the screen for controls. With a 2000 px screen, 144 px title, 1080
        // px width and fish-eye ratio 1, 776 px remain, below 800, so mWndScale becomes
        // 1080/(1200-144) ≈ 1.023 and the video is 1056 px tall, leaving exactly 800. A 4:3 ratio
        // leaves 1046 px and is kept.
        if (mDevIds != null &&
                mDevIds.length > 0
                && isFishVRVideo(mDevIds[0], 0)) {
            mWndScale = 1.0f;
        }

        int screenNoNavigationBarHeight = XUtils.getScreenHeightNoNavigationBar(this);
        if (screenNoNavigationBarHeight > 0) {
            float titleHeight = this.getResources().getDimension(R.dimen.title_height);
            int nowBottomHeight = (int) (screenNoNavigationBarHeight - titleHeight - mScreenWidth / mWndScale);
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
        // Refreshes everything tied to the newly selected window: talk target, stream badges, the
        // stream button (0 when the player is on sub stream 1), ability checks only while the
        // player plays (state 0), then menus, title bar, light switch and PTZ support.
        String devId = mMonitorPlayers[selectPosition].getDevId();

        mMonitorBottomFragment.setCurSelDevId(devId);

        dealWithStreamTypes(devId, 0);

        if (mMonitorPlayers[selectPosition].getStreamType() == 1) {
            mBcChangeStream.setBtnValue(0);
            mBcChangeStreamScr.setBtnValue(0);
        } else {
            mBcChangeStream.setBtnValue(1);
            mBcChangeStreamScr.setBtnValue(1);
        }


        if (mMonitorPlayers[selectPosition].getPlayState() == 0) {
            checkSupportFunction(devId);
        }

        dealWithWndMenuItem(selectPosition);
        dealWithTitleBar(selectPosition);
        dealWithSupportLightSwitch(selectPosition);

        mMonitorBottomFragment.updatePtzSupport();
    }

    private void dealWithDev4GSignal(int id, MonitorPlayer monitorPlayer) {
        // Only indexes 0 to 4 are drawn; the icon joins the auto-hide group, which is then shown.
        if (id < 0 || id >= DEV_SIGNAL_SRC.length) {
            return;
        }
        if (monitorPlayer != null) {
            monitorPlayer.setWifiSignal(DEV_SIGNAL_SRC[id]);
            mViewHideManager.addView(monitorPlayer.getWifiSignalView(), R.anim.top_in, R.anim.top_out);
            mViewHideManager.setAutoHide(true);
            mViewHideManager.setShowTimes(5);
            mViewHideManager.show();
        }
    }

    private void dealWithDevMap() {
        mDevIdMaps = new HashMap<>();
        if (mDevIds != null) {
            for (int i = 0; i < mDevIds.length; i++) {
                mDevIdMaps.put(mDevIds[i], i);
            }
        }
    }

    private void dealWithLastViewType() {
        // Two-window mode saved by stopPlayers (type 2) reopens only when the player is on the
        // main stream and is not two-in-one; two-in-one devices close any extra frame instead.
        int viewType = SPUtil.getInstance(this).getSettingParam("last_multi_lens_view_type" + mDevIds[mSurface.getSelectedId()], 0);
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
            // Writes the app's local login into System.ExUserMap: the matching user's Password
            // becomes the Base64 of the local password and the config is sent back. If no user
            // matches, one is appended and UserNum raised by one. Parse errors are printed and
            // nothing is sent.
            JSONObject systemJson = jsonObject;
            JSONObject jsonExUserMap = systemJson.getJSONObject("System.ExUserMap");
            JSONArray jsonArrayUserList = jsonExUserMap.getJSONArray("User");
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
        // Null ids return. When the dialog closes in single-window mode, users with config
        // permission move to NotPreviewActivity with all ids and types and this screen finishes;
        // others just finish. With four windows nothing happens.
        if (currentSelectDevId == null) {
            return;
        }
        new DialogUtil(MonitorActivity.this, getString(R.string.common_dialog_title),
                String.format(getString(R.string.settings_none_preview_tips),
                        mXbMonitor.getTitleText()), true, false).setDialogCallback(new BaseCustomDialog.DialogCallback() {
            @Override
            public void onDismiss() {
                if (mWndCount > 1) {
                    return;
                }
                boolean hasModifyConfig = DataCenter.getInstance().hasPermissionModifyConfig(currentSelectDevId);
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
        // Ends talk on the window losing focus. stopRecord runs first in this condition, so any
        // recording there stops, and the record UI resets when it returns null or the player no
        // longer records.
        mMonitorPlayers[oldSelectPosition].destroyTalk();

        if (mMonitorPlayers[oldSelectPosition].stopRecord() == null || !mMonitorPlayers[oldSelectPosition].isRecord()) {
            mBcMontage.onStop();
            mBcMontageScr.onStop();
            // 重置状态
            mMonitorPlayers[oldSelectPosition].setRecording(false);
        }
    }
    private void dealWithP2PWndSize() {
        // The extra frame is 40% by 22.5% of the reference side, a 16:9 box: 1080 px portrait
        // width gives 432 by 243. In full screen mScreenHeight, the long side measured in
        // portrait, is used and the function strip gets a 50 dp end margin.
        View viewById = findViewById(R.id.fl_extra_layout);
        ViewGroup flLayout = (ViewGroup) viewById;
        ViewGroup.LayoutParams flLayoutLayoutParams = flLayout.getLayoutParams();
        View funcView = findViewById(R.id.ll_function_parent);
        LinearLayout llFunc = (LinearLayout) funcView;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llFunc.getLayoutParams();

        if (mIsFullScreen) {
            flLayoutLayoutParams.width = (int) (mScreenHeight * 0.4);
            flLayoutLayoutParams.height = (int) (mScreenHeight * 0.225);
            layoutParams.setMarginEnd(XUtils.dp2px(this, 50.f));
        } else {
            flLayoutLayoutParams.width = (int) (mScreenWidth * 0.4);
            flLayoutLayoutParams.height = (int) (mScreenWidth * 0.225);
            layoutParams.setMarginEnd(0);
        }

        if (mShowSelectArea) {
            dealWithSelectAreaSize(sensorChangePresenter.getCurScale());
        }
    }
    private void dealWithSelectAreaSize(float scale) {
        // The rectangle covers 1/(scale+1) of the frame minus a 2 dp border on each side: zoom
        // value 4 (five times), a 432 px frame and 6 px for 2 dp give (432-12)×0.2 = 84 px.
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
        // Scans ability bits from 7 down: the highest set bit becomes the selected (main) badge
        // and the next set bit the normal (sub) badge. Flag 12, bits 3 and 2, gives badges 3 and
        // 2; flag 0 leaves both at 0.
        int abilityFlag = FunSDK.GetDSSAbility(devId, 0);
        int supportDefaultIndex = 0;
        int supportMainIndex = 0;
        int count = 8;
        for (int i = count - 1; i >= 0; i--) {
            if (supportDefaultIndex == 0 && ((1 << i) & abilityFlag) != 0) {
                supportDefaultIndex = i;
            } else if (0 == supportMainIndex && ((1 << i) & abilityFlag) != 0) {
                supportMainIndex = i;
                break;
            }
        }

        mBcChangeStreamScr.setNormalBg(VIDEO_QUALITY[supportMainIndex]);
        mBcChangeStreamScr.setSelectedBg(VIDEO_QUALITY[supportDefaultIndex]);
        mBcChangeStream.setNormalBg(VIDEO_QUALITY[supportMainIndex]);
        mBcChangeStream.setSelectedBg(VIDEO_QUALITY[supportDefaultIndex]);
        mBcChangeStream.invalidate();
    }

    private void dealWithSupportLightSwitch(int selectPosition) {
        // Positions past the device list return. A player with an extend view shows the light
        // switch and its title; white-light and double-light-box views keep intercom, the fish-eye
        // bulb view disables it. Without an extend view the light controls hide and intercom is
        // enabled.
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
                    mMonitorBottomFragment.setIntercomEnable(true);
                } else if (extendFunctionView instanceof FishEyeBulbView) {
                    mMonitorBottomFragment.setIntercomEnable(false);
                }
            } else {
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



    //播放窗口数目


    // 播放器


    // 处理顶部区域
    private void dealWithTitleBar(int nNodePos) {
        // Settings buttons show only with config permission; the title uses the stored device
        // name, and the intercom button hides without intercom permission.
        if (nNodePos >= mMonitorPlayers.length)
            return;
        try {
            String mDevId = mMonitorPlayers[nNodePos].getDevId();
            SDBDeviceInfo xInfo = DataCenter.getInstance().getDBDeviceInfo(mDevId);
            if (xInfo != null) {
                boolean hasPermission = xInfo.hasPermissionModifyConfig();
                mXbMonitor.getRightBtn().setVisibility(hasPermission ? View.VISIBLE : View.GONE);
                mXbFullMonitor.getRightBtn().setVisibility(hasPermission ? View.VISIBLE : View.GONE);
                mIvTitleFullSet.setVisibility(hasPermission ? View.VISIBLE : View.INVISIBLE);

                mXbMonitor.setTitleText(xInfo.getDevName());
                mXbFullMonitor.setTitleText(xInfo.getDevName());

                boolean hasIntercomPermission = DataCenter.getInstance().hasPermissionIntercom(xInfo.getSN());
                if (!hasIntercomPermission) {
                    mBcIntercom.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dealWithVideoFlowState(String devId, Context context) {
        // Checks the 4G traffic service of a device after play state 21. The result arrives later
        // through the listener, possibly from cache, and a null result is ignored.
        SysAbilityManager.getInstance().isSupportsRefreshFromService(context, devId, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> result, boolean fromCache) {
                if (result == null) return;
                // caps.allowed false and net.cellular.support false both offer a reboot through
                // OPMachine; the second also closes the screen after sending the reboot.
                if (result.containsKey("caps.allowed")) {
                    Object o = result.get("caps.allowed");
                    if (o instanceof Boolean && !(boolean) o) {
                        XMPromptDlg.onShow(MonitorActivity.this, FunSDK.TS("EE_DVR_FORBID_4G_REMOTE_VIDEO"), getString(R.string.common_cancel), FunSDK.TS("TR_Reboot_Now"), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JSONObject json = new JSONObject();
                                json.put("Action", "Reboot");
                                FunSDK.DevCmdGeneral(0, DataCenter.getInstance().getCurDevId(), 1450, "OPMachine", 1024, 5000,
                                        HandleConfigData.getSendData("OPMachine",
                                                "0x01", json).getBytes(), -1, 0);
                                ToastUtils.showShort(MonitorActivity.this, FunSDK.TS("dev_restart"));
                            }
                        });
                        return;
                    }
                }
                if (result.containsKey("net.cellular.support") && !(boolean) result.get("net.cellular.support")) {
                    XMPromptDlg.onShow(MonitorActivity.this, FunSDK.TS("EE_DVR_FORBID_4G_REMOTE_VIDEO"), getString(R.string.common_cancel), FunSDK.TS("TR_Reboot_Now"), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSONObject json = new JSONObject();
                            json.put("Action", "Reboot");
                            FunSDK.DevCmdGeneral(0, DataCenter.getInstance().getCurDevId(), 1450, "OPMachine", 1024, 5000,
                                    HandleConfigData.getSendData("OPMachine",
                                            "0x01", json).getBytes(), -1, 0);
                            ToastUtils.showShort(MonitorActivity.this, FunSDK.TS("dev_restart"));
                            MonitorActivity.this.finish();
                        }
                    });
                    return;
                }

                String info = null;
                boolean enable = false;
                if (result.containsKey("net.cellular.enable")) {
                    enable = (boolean) result.get("net.cellular.enable");
                }

                // With the service on, an expirationtime above 0 that is not after the current
                // second, e.g. 1000 against a clock of 1200, counts as expired and offers the
                // purchase page; an unreadable value offers a reboot instead.
                if (enable) {
                    try {
                        long expirationTime = 0;
                        if (result.containsKey("net.cellular.expirationtime")) {
                            expirationTime = Long.parseLong(result.get("net.cellular.expirationtime").toString());
                        }
                        if (expirationTime > 0 && expirationTime - (System.currentTimeMillis() / 1000) <= 0) {
                            XMPromptDlg.onShow(context, getString(R.string.player_video_traffic_expired), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SysAbilityManager.getInstance().addNeedRefreshFlowState(devId);
                                    Intent intent;
                                    if (XUtils.isHigherVersionForH5()) {
                                        intent = new Intent(MonitorActivity.this, CloudWebActivity.class);
                                    } else {
                                        intent = new Intent(MonitorActivity.this, OldCloudWebActivity.class);
                                    }
                                    intent.putExtra("devId", devId);
                                    intent.putExtra("goodsType", "net.cellular");
                                    context.startActivity(intent);
                                }
                            }, null);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        XMPromptDlg.onShow(MonitorActivity.this, FunSDK.TS("EE_DVR_FORBID_4G_REMOTE_VIDEO"), getString(R.string.common_cancel), FunSDK.TS("TR_Reboot_Now"), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JSONObject json = new JSONObject();
                                json.put("Action", "Reboot");
                                FunSDK.DevCmdGeneral(0, DataCenter.getInstance().getCurDevId(), 1450, "OPMachine", 1024, 5000,
                                        HandleConfigData.getSendData("OPMachine",
                                                "0x01", json).getBytes(), -1, 0);
                                ToastUtils.showShort(MonitorActivity.this, FunSDK.TS("dev_restart"));
                                MonitorActivity.this.finish();
                            }
                        });
                        return;
                    }
                    // With traffic left, the first hint counts down 30 s and replays on confirm,
                    // later ones offer a reboot. Otherwise the run-out text, or the not-opened
                    // text when the service is off, leads to the purchase page below.
                    boolean hasTraffic = SysDevAbilityInfoBean.getUsedFlow(result) < SysDevAbilityInfoBean.getTotalFlow(result);
                    if (hasTraffic) {
                        if (!mHasHintForbid) {
                            mHasHintForbid = true;
                            XMPromptDlg.onShowConfirmCountDown(MonitorActivity.this, FunSDK.TS("TR_Traffic_Opening"), getString(R.string.common_cancel), FunSDK.TS("confirm"), 30, null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    playAll();
                                }
                            });
                        } else {
                            XMPromptDlg.onShow(MonitorActivity.this, FunSDK.TS("TR_Traffic_Opening"), getString(R.string.common_cancel), FunSDK.TS("TR_Reboot_Now"), null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    JSONObject json = new JSONObject();
                                    json.put("Action", "Reboot");
                                    FunSDK.DevCmdGeneral(0, DataCenter.getInstance().getCurDevId(), 1450, "OPMachine", 1024, 5000,
                                            HandleConfigData.getSendData("OPMachine",
                                                    "0x01", json).getBytes(), -1, 0);
                                    ToastUtils.showShort(MonitorActivity.this, FunSDK.TS("dev_restart"));
                                    MonitorActivity.this.finish();
                                }
                            });
                        }
                        return;
                    }
                    info = FunSDK.TS("TR_Traffic_Run_Out");
                } else {
                    info = FunSDK.TS("TR_Traffic_Not_Open");
                }

                XMPromptDlg.onShow(context, info, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The device is marked with addNeedRefreshFlowState before the page opens
                        // with goodsType net.cellular; the H5 version check picks which web
                        // activity shows it.
                        SysAbilityManager.getInstance().addNeedRefreshFlowState(devId);
                        Intent intent;
                        if (XUtils.isHigherVersionForH5()) {
                            intent = new Intent(MonitorActivity.this, CloudWebActivity.class);
                        } else {
                            intent = new Intent(MonitorActivity.this, OldCloudWebActivity.class);
                        }
                        intent.putExtra("devId", devId);
                        intent.putExtra("goodsType", "net.cellular");
                        context.startActivity(intent);
                    }
                }, null);
            }
        }, new String[]{"xmc.service"});
    }

    // 处理视频比例,单画面,4画面时不同处理
    private void dealWithVideoScale() {
        // 处理鱼眼全景，如果是单画面，且设置了全屏拉伸，则不需要按照比例设置
        String devId = mMonitorPlayers[mSurface.getSelectedId()].getDevId();
        // Two-lens video is detected here: the cached frame reports lens type 9, the player scale
        // is below 1 and the soft VR shape is 24. Such video takes its own ratio as mWndScale and
        // closes any PIP view, since both cannot share the window.
        boolean isFishVrVideo = isFishVRVideo(devId, mMonitorPlayers[mSurface.getSelectedId()].getChannelId());
        int fullScreenMode = SPUtil.getInstance(this).getSettingParam("full_screen_display_mode", 1);
        float dwRatio = mMonitorPlayers[mSurface.getSelectedId()].getScale();
        int vrSoftShapeType = mMonitorPlayers[mSurface.getSelectedId()].getVRSoftShapeType();
        SDK_FishEyeFrame frame = FishEyeParamsCache.getInstance().getFishFrame(devId + mMonitorPlayers[mSurface.getSelectedId()].getChannelId());
        boolean isFishVrLensType9 = frame instanceof SDK_FishEyeFrameSW && ((SDK_FishEyeFrameSW) frame).st_1_lensType == 9;
        mIsTwoLens = isFishVrLensType9 && dwRatio < 1 && vrSoftShapeType == 24;
        if (mIsTwoLens) {
            mWndScale = dwRatio;
            if (isPipWndShow()) {
                hideP2PWnd();
                mIvShowPip.setVisibility(View.GONE);
                SetViewVisibility(R.id.fl_extra_layout, View.GONE);
                mRlSurface2.setVisibility(View.GONE);
            }
        }

        // Full screen: stretch mode (0), fish-eye and two-lens video fill the screen, while adapt
        // mode keeps the player scale. Four windows get a quarter screen each.
        if (mIsFullScreen) {
            if (mWndCount == 1) {
                if (fullScreenMode == 0 || isFishVrVideo || mIsTwoLens) {
                    mMonitorPlayers[mSurface.getSelectedId()].changeVideoSize(XUtils.getScreenWidth(this),
                            XUtils.getScreenHeight(this));
                } else {
                    mMonitorPlayers[mSurface.getSelectedId()].changeSurfaceViewRatio(
                            mMonitorPlayers[mSurface.getSelectedId()].getScale(), 1,
                            XUtils.getScreenWidth(this), XUtils.getScreenHeight(this));
                }
            } else {
                if (fullScreenMode == 0 || isFishVrVideo) {
                    for (int i = 0; i < 4; i++) {
                        mMonitorPlayers[i].changeVideoSize(XUtils.getScreenWidth(this) / 2,
                                XUtils.getScreenHeight(this) / 2);
                    }
                } else {
                    for (int i = 0; i < 4; i++) {
                        mMonitorPlayers[i].changeSurfaceViewRatio(mMonitorPlayers[i].getScale(),
                                1, XUtils.getScreenWidth(this) / 2, XUtils.getScreenHeight(this) / 2);
                    }
                }
            }
        } else {
            // Portrait single window: two-lens height is width/ratio, e.g. 1080/0.5 = 2160, which
            // also overwrites mScreenHeight; stretch or fish-eye uses the saved surface size for
            // single-PIP channels, else width/mWndScale.
            if (mWndCount == 1) {
                if (mIsTwoLens) {
                    mWndLP.height = (int) (mScreenWidth / dwRatio);
                    mWndLP.width = mScreenWidth;
                    mScreenHeight = mWndLP.height;
                    mMonitorPlayers[mSurface.getSelectedId()].changeVideoSize(mScreenWidth, mScreenHeight);
                } else if (fullScreenMode == 0 || isFishVrVideo) {
                    boolean singlePip = SPUtil.getInstance(this).getSettingParam("is_single_pip" + devId + mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), false);
                    if (singlePip) {
                        mMonitorPlayers[mSurface.getSelectedId()].changeVideoSize(mSurfaceWidth, mSurfaceHeight);
                    } else {
                        mMonitorPlayers[mSurface.getSelectedId()].changeVideoSize(mScreenWidth, (int) (mScreenWidth / mWndScale));
                    }
                } else {
                    mMonitorPlayers[mSurface.getSelectedId()].changeSurfaceViewRatio(
                            mMonitorPlayers[mSurface.getSelectedId()].getScale(), 1, mSurfaceWidth, mSurfaceHeight);
                }
            } else {
                // Portrait four windows: each gets half the width and half the window height, 540
                // by 405 at 1080 px and 4:3; adapt mode waits until the surface size is known.
                for (int i = 0; i < 4; ++i) {
                    if (fullScreenMode == 0 || isFishVrVideo) {
                        mMonitorPlayers[i].changeVideoSize(mScreenWidth / 2, (int) (mScreenWidth / (mWndScale * 2)));
                    } else {
                        if (mSurfaceWidth != 0 && mSurfaceHeight != 0) {
                            mMonitorPlayers[i].changeSurfaceViewRatio(mMonitorPlayers[i].getScale(),
                                    4, mSurfaceWidth, mSurfaceHeight);
                        }
                    }

                }
            }
        }
        // 双目鱼眼软解显示
        if (mIsTwoLens) {
            mMonitorPlayers[mSurface.getSelectedId()].setVRSoftShapeType(24);

            // 双目鱼眼的控制信息
            int curLen = mMonitorPlayers[mSurface.getSelectedId()].getTwoLensesScreen();
            // Draw mode 1 applies unless a single lens, 1 or 2, was chosen by double tap.
            if (curLen != 1 && curLen != 2) {
                mMonitorPlayers[mSurface.getSelectedId()].setTwoLensesDrawMode(1);
            }
            changePtzLayout();
            mMonitorPlayers[mSurface.getSelectedId()].setVRSoftTouchListener(onVRSoftTouchListener);

            if (mMonitorBottomFragment != null) {
                mMonitorBottomFragment.resGridLayout();

                // The PTZ control goes compact when under 140 dp remain below the video and the
                // controls.
                int screenHeight = XUtils.getScreenHeightNoNavigationBar(this);
                int controlsHeight = findViewById(R.id.monitor_controls_layout).getHeight();
                float titleHeight = getResources().getDimension(R.dimen.title_height);
                float videoHeight = mScreenWidth / mWndScale;
                int availableHeight = (int) (screenHeight - titleHeight - videoHeight - controlsHeight);
                availableHeight = XUtils.px2dp(this, availableHeight);
                mMonitorBottomFragment.changePTZView(availableHeight < 140);
            }

            // The guide shows once, as its SPUtil flag is then cleared, and only in portrait while
            // playing and with PTZ permission; it hides again after 4 seconds.
            if (!mIsFullScreen && SPUtil.getInstance(this).getSettingParam("show_two_lens_guide_view", true)
                    && mMonitorPlayers[mSurface.getSelectedId()].getPlayState() == 0
                    // 不支持 PTZ 控制的双目鱼眼不显示引导框
                    && DataCenter.getInstance().hasPermissionPTZ(mMonitorPlayers[mSurface.getSelectedId()].getDevId())){
                RelativeLayout layout = findViewById(R.id.rl_two_lens_guide);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                lp.height = mScreenHeight / 2;
                layout.setLayoutParams(lp);
                layout.setVisibility(View.VISIBLE);
                ImageView iv = findViewById(R.id.iv_two_lens_guide);
                Glide.with(getContext()).load(R.drawable.ic_two_lens_guide).into(iv);
                SPUtil.getInstance(this).setSettingParam("show_two_lens_guide_view", false);

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    layout.setVisibility(View.GONE);
                }, 2000 *2);
            }

        }

        // Intercom buttons show only with intercom permission and when the bottom fragment reports
        // intercom support.
        if (DataCenter.getInstance().hasPermissionIntercom(mMonitorPlayers[mSurface.getSelectedId()].getDevId())
                && mMonitorBottomFragment.isSupportIntercom()) {
            mBcIntercom.setVisibility(View.VISIBLE);
            mBcIntercomScr.setVisibility(View.VISIBLE);
        } else {
            mBcIntercom.setVisibility(View.GONE);
            mBcIntercomScr.setVisibility(View.GONE);
        }
    }


    // 录像回放




    private void dealWithVideoUseFlowTip(String strDevId) {
        // Starts the traffic-use reminder for a device. The listener maps ids back to windows
        // through mDevIdMaps: stop closes the screen, continue restarts the player, showing the
        // tip pauses it, and isPlaying reports play state 0; unknown ids are ignored.
        if (strDevId == null) {
            return;
        }

        TipManager.getInstance().startPlayVideoUseFlowTip(strDevId, this, new TipManager.OnPlayVideoUseFlowResultListener() {
            @Override
            public void onStopPlay(String devId) {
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
                    return mMonitorPlayers[position].getPlayState() == 0;
                }
                return false;
            }
        });
    }

    private void dealWithVideoUseFlowTipReTimer() {
        // Restarts the reminder for every playing player; most user actions call this, so the
        // reminder counts from the last interaction.
        if (mMonitorPlayers != null) {
            for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                if (monitorPlayer.getPlayState() == 0) {
                    TipManager.getInstance().stopPlayVideoUseFlowTip(monitorPlayer.getDevId(), this);
                    dealWithVideoUseFlowTip(monitorPlayer.getDevId());
                }
            }
        }
    }

    private void dealWithWndMenuItem(int position) {
        // Syncs the split spinner and auto buttons with full_screen_display_mode: mode 0 selects
        // item 0 and value 0, any other mode item 1 and value 1.
        int fullScreenDisplayMode = SPUtil.getInstance(this).getSettingParam
                ("full_screen_display_mode",
                1);
        mBcSplit.setSelection(fullScreenDisplayMode == 0 ? 0 : 1, true);
        mBcMonitorViewAuto.setBtnValue(fullScreenDisplayMode == 0 ? 0 : 1);
        mBcMonitorViewAutoSrc.setBtnValue(fullScreenDisplayMode == 0 ? 0 : 1);
    }

    private void destroyPlayers() {
        // Resets the record and sound buttons, then destroys every window player, the extra-lens
        // player and the PIP player; initPlayer must run before playback can resume.
        mBcMontage.onStop();
        mBcMontageScr.onStop();
        mBcAudio.setBtnValue(0);
        mBcAudioScr.setBtnValue(0);
        for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
            monitorPlayer.setRecording(false);
            monitorPlayer.destroy();
        }

        //暂停并销毁副屏
        extraMonitorManager.destroyPlay();
        if (mPipPlayer != null) {
            mPipPlayer.destroy();
        }
    }

    private void destroyPipPlayer() {
        // Stops, detaches and destroys the PIP player; a null player is skipped.
        if (mPipPlayer != null) {
            mPipPlayer.stop();
            mPipPlayer.removeSurfaceView();
            mPipPlayer.destroy();
        }
    }

    private int getDefStreamType(String devSn, int dwUser, int index) {
        // 局域网内搜索到的设备用主码流
        if (FunSDK.DevIsSearched(devSn, G.ObjToBytes(new SDK_CONFIG_NET_COMMON_V2())) == 1) {
            return 0;
        }
        // Ordinary devices go to sub stream 1: for example a device that is not fish-eye,
        // single-PIP or two-lens and whose type is none of 9, 10 or 17. The rest follow the
        // STREAM_TYPE_IN_LAN macro, main only when it reads Main.
        boolean isFish = SPUtil.getInstance(this).getSettingParam("is_fish" + devSn + index,
                false);
        boolean isSingleMode = SPUtil.getInstance(this).getSettingParam("is_single_pip"
                + devSn + index, false);
        boolean isTowInOneMode =
                SPUtil.getInstance(this).getSettingParam("SupportScaleTwoLens" + devSn, false);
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

    private MonitorPlayer getMonitorManager(int index) {
        // Returns null when players are missing or the index is out of range.
        if (mMonitorPlayers != null
                && mMonitorPlayers.length > index) {
            return mMonitorPlayers[index];
        }
        return null;
    }

    private void getSysExUserMap(String devId) {
        FunSDK.DevGetConfigByJson(GetId(), devId, "System.ExUserMap", 1024, -1,
                5000, devId.hashCode());
    }

    private int getWndMenuItemPos(String devId) {
        // Item 0 when video_scale was saved true for the device, else item 1.
        int isSupportLocalVideoScale = SPUtil.getInstance(this).getSettingParam("video_scale"
                + devId, false) ? 0 : 1;

        return isSupportLocalVideoScale;
    }

    private void hideP2PWnd() {
        // Closes the extra-lens frame on multi-lens devices that are not two-in-one: the zoom is
        // re-sent with mode 1, where showP2PWnd uses 2, the extra player is destroyed and the
        // stream buttons and PIP entry come back.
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
        // Leaves two-window mode: the zoom is re-sent with mode 1, the Wi-Fi icon moves back to
        // the main player, the PIP player is destroyed and gestures return. Height goes back to
        // 4:3, 810 px at 1080 wide, and a landscape request returns to portrait.
        if (sensorChangePresenter.getSensorCount() > 0) {
            sensorChangePresenter.ctrlVideoScale(mDevIds[mSurface.getSelectedId()],
                    0, sbVideoScale.getProgress(),
                    -1, 1);
            mIvShowPip.setImageResource(R.drawable.ic_show_pip);
            MonitorPlayer monitorPlayer = mMonitorPlayers[mSurface.getSelectedId()];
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
            mWndLP.height = (int) (mSurfaceWidth / (4f / 3));
            dealWithVideoScale();
            SetViewVisibility(R.id.ll_split_fun, View.VISIBLE);
            mShowRate.setVisibility(View.VISIBLE);

            mBcChangeStream.setVisibility(View.VISIBLE);
            mBcChangeStreamScr.setVisibility(View.VISIBLE);
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mScreenOrientationManager.portraitScreen(this, true);
            }
        }

        // The bottom height is only logged here; the PTZ button shows again when the device
        // supports PTZ.
        if (mMonitorBottomFragment != null) {
            mMonitorBottomFragment.resGridLayout();
            int bottomHeight = XUtils.px2dp(MonitorActivity.this,
                    (int) (XUtils.getScreenHeightNoNavigationBar(this)
                            - getResources().getDimension(R.dimen.title_height) - (mScreenWidth / mWndScale * 2f)));
            Log.d(TAG, "showTwoWnd: bottomheight" + bottomHeight + "dp");
            showPTZ();
        }

        mMultiLensViewType = 0;

        mViewHideManager.addView(findViewById(R.id.ll_split_fun), R.anim.top_in,
                R.anim.top_out);

        mViewHideManager.setAutoHide(true);
        mViewHideManager.setShowTimes(5);
        mViewHideManager.show();
    }

    private void initBottomLightViewTitle(int position) {
        // 配置灯，联动需要分开
        String devId = mMonitorPlayers[position].getDevId();
        // The title joins Light and Alert: white-light or double-light abilities give Light, plus
        // Alert with IntellAlertAlarm; the alarm alone gives Alert; with neither the title is
        // unchanged.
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
        // Bottom control fragment for the first device, added under its class name only once and
        // shown again when present but hidden. It shares mIntercomTouchLs with the full-screen
        // talk button, so both start and stop the same talk.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.setCustomAnimations(R.anim.quick_left_in, R.anim.quick_left_out);
        mMonitorBottomFragment = new MonitorBottomFragment();
        Bundle args = new Bundle();
        args.putString("deviceId", mDevIds[0]);
        mMonitorBottomFragment.setArguments(args);
        mMonitorBottomFragment.setInitStatusBar(false);
        mMonitorBottomFragment.setIntercomTouchListener(mIntercomTouchLs);

        if (fm.findFragmentByTag(MonitorBottomFragment.class.getName()) == null) {
            ft.add(R.id.fragment_container, mMonitorBottomFragment, MonitorBottomFragment.class
                    .getName()).commit();
        } else if (mMonitorBottomFragment.isHidden()) {
            ft.show(mMonitorBottomFragment).commit();
        }
    }

    private void initControlLight(MonitorPlayer monitorPlayer) {
        // Players without an extend view get the fish-eye bulb view before the light switch
        // refreshes.
        if (monitorPlayer.getExtendFunctionView() == null) {
            monitorPlayer.setExtendFunctionView(new FishEyeBulbView(this, monitorPlayer.getDevId()));
        }

        dealWithSupportLightSwitch(mSurface.getSelectedId());
    }

    private void initData() {
        // Screen size is read first because dealWithBottomMinHeight uses mScreenWidth. initView
        // later needs mMonitorPresenter, mDevIds and mWndScale, so this must run before it.
        mScreenHeight = XUtils.getScreenHeightNoStateBar(this);
        mScreenWidth = XUtils.getScreenWidth(MonitorActivity.this);
        mIsFirstSelect = true;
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
        extraMonitorManager.setDevId(mDevIds[mSurface.getSelectedId()]);
        extraMonitorManager.setStreamType(1);
        extraMonitorManager.setOnFrameInfoListener(new MediaManager.OnFrameInfoListener() {
            @Override
            public void onFrameInfo(PlayerAttribute playerAttribute, SDK_FishEyeFrame frame) {
                if (playerAttribute.getStreamType() == 1) {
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

        initPipPlayer();
    }

    private void initFishLayout() {
        // Adds a new fish-eye switch bar for the selected player at bottom-start; callers remove
        // the old bar first, as mulFishEyeModel, splitWnd and reInit do.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.BOTTOM);

        mSwitchFishEyeView = new SwitchFishEyeView(getApplication(),
                mMonitorPlayers[mSurface.getSelectedId()]);
        mSwitchFishEyeView.setLayoutParams(params);
        mWndLayout.addView(mSwitchFishEyeView);
    }





    //手动告警








    private void initListener() {

        // Most buttons route to onButtonClick or OnClicked by id. This must run after initView,
        // since it reads every view field and mNumberPickDialog.
        mShowNoticeMessageLl.setOnClickListener(this);
        mGSensorSwitch.setOnButtonClick(this);
        mBcIntercomScr.setOnTouchListener(mIntercomTouchLs);
        mBcSnapshot.setOnButtonClick(this);
        mBcSplitScr.setOnButtonClick(this);
        mBcAudio.setOnButtonClick(this);
        mBcChangeStream.setOnButtonClick(this);
        mBcSplit.setOnItemSelectedListener(this);
        mBcSplit.setOnTouchListener(this);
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
        mBtnPtzFull.setOnButtonClick(this);
        mBcRecordSrc.setOnButtonClick(this);
        mBcCaptureSrc.setOnButtonClick(this);
        mBcMonitorFull.setOnButtonClick(this);
        mBcMonitorViewAuto.setOnButtonClick(this);
        mBcMonitorViewAutoSrc.setOnButtonClick(this);
        mBcMonitorSplit.setOnButtonClick(this);
        mBcMonitorFullSrc.setOnButtonClick(this);
        mBcMonitorSplitSrc.setOnButtonClick(this);

        mBcLightSrc.setOnButtonClick(this);
        mBcManualSrc.setOnButtonClick(this);
        mBcPipSrc.setOnButtonClick(this);

        mShowPanorama.setOnClickListener(this);
        mShowPanorama.setOnLongClickListener(this);
        mNumberPickDialog.setTimeSettingListener(this);
        mBtnLowLux.setOnClickListener(this);

        mWndLayout.setOnClickListener(this);
        mTipView.setOnClickListener(this);
        mTipViewScr.setOnClickListener(this);
        mCbLightSwitch.setOnCheckedChangeListener(this);
        mCbLightSwitchScr.setOnCheckedChangeListener(this);
        mCbManualSwitch.setOnCheckedChangeListener(this);

        ButtonCheck snapshotButtonScr = findViewById(R.id.monitor_snapshot_scr);
        snapshotButtonScr.setOnButtonClick(this);

        findViewById(R.id.ptz_zoom_in).setOnTouchListener(this);
        findViewById(R.id.ptz_zoom_in_full).setOnTouchListener(this);
        findViewById(R.id.ptz_zoom_out).setOnTouchListener(this);
        findViewById(R.id.ptz_zoom_out_full).setOnTouchListener(this);
        findViewById(R.id.ptz_focus_far).setOnTouchListener(this);
        findViewById(R.id.ptz_focus_far_full).setOnTouchListener(this);
        findViewById(R.id.ptz_focus_near).setOnTouchListener(this);
        findViewById(R.id.ptz_focus_near_full).setOnTouchListener(this);
        mBcFullPtzview.setOnPtzViewListener(new PtzView.OnPtzViewListener() {
            @Override
            public void onPtzDirection(int direction, boolean type) {
                if (mMonitorBottomFragment != null) {
                    mMonitorBottomFragment.onPtzDirection(direction, type);
                }
            }
        });

        // Places the 4G tip arrow under the stream button on each layout pass: centre x = left +
        // width/2, so a button at 300 px with width 80 gives 340.
        mBcChangeStream.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int[] loc = new int[2];
                        mBcChangeStream.getLocationInWindow(loc);
                        int width = mBcChangeStream.getWidth();

                        //控件中心距离屏幕左侧的距离x
                        int centerX = loc[0] + width / 2;
                        //控件顶部距离屏幕顶部的距离y
                        int topY = loc[1];
                        mTipView.setTriangleTopPositionInWindow(centerX, topY);
                    }
                });
        mBcChangeStreamScr.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mBcChangeStreamScr.getVisibility() == View.VISIBLE) {
                            int[] loc = new int[2];
                            mBcChangeStreamScr.getLocationInWindow(loc);
                            int width = mBcChangeStreamScr.getWidth();

                            //控件中心距离屏幕左侧的距离x
                            int centerX = loc[0] + width / 2;
                            //控件顶部距离屏幕顶部的距离y
                            int topY = loc[1];
                            mTipViewScr.setTriangleTopPositionInWindow(centerX, topY);
                        }
                    }
                });


        // Back finishes every activity above the home one, found by class name through reflection,
        // then this screen.
        mXbMonitor.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                finish();
            }
        });

        // Settings route: low-power door lock, low-power camera (both need mIDRManager[0] for the
        // storage state), channel-cloud device, or plain settings. isFastDoubleClick drops quick
        // repeated taps.
        mXbMonitor.setRightIvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                if (com.utils.XUtils.isFastDoubleClick()) {
                    return;
                }
                DataCenter.getInstance().setCurDevId(mDevIds[mSurface.getSelectedId()]);
                LocalDataManager.getInstance().setCurrentDevId(mDevIds[mSurface.getSelectedId()]);
                if (!StringUtils.isStringNULL(DataCenter.getInstance().getCurDevId())) {
                    if (LocalDataManager.getInstance().isLowPowerDev(mDevIds[mSurface.getSelectedId()])) {
                        if (LocalDataManager.getInstance().isDoorLock(LocalDataManager.getInstance().getDevInfo(mDevIds[mSurface.getSelectedId()]))) {
                            if (mIDRManager != null && mIDRManager.length > 0 && mIDRManager[0] != null) {
                                DoorLockMainSetActivity.actionStart(MonitorActivity.this, mIDRManager[0].getLastStorageStatus(), false);
                            }
                        } else {
                            if (mIDRManager != null && mIDRManager.length > 0 && mIDRManager[0] != null)
                            {
                                IDRMainSetActivity.actionStart(MonitorActivity.this, mIDRManager[0].getLastStorageStatus(), false);
                            }
                        }

                    } else {
                        if (SysAbilityManager.getInstance().isDevChnCloud(MonitorActivity.this, mDevIds[mSurface.getSelectedId()])) {
                            startActivity(new Intent(MonitorActivity.this, WbsDevSettingActivity.class));
                        } else {
                            startActivity(new Intent(MonitorActivity.this, DevSettingActivity.class));
                        }
                    }
                }
            }
        });

        mXbFullMonitor.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mScreenOrientationManager.portraitScreen(MonitorActivity.this, true);
                }
            }
        });

        mIvTitleFullSet = findViewById(R.id.iv_monitor_title_bar_set);
        mIvTitleFullSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.utils.XUtils.isFastDoubleClick()) {
                    return;
                }
                dealWithVideoUseFlowTipReTimer();
                DataCenter.getInstance().setCurDevId(mDevIds[mSurface.getSelectedId()]);
                LocalDataManager.getInstance().setCurrentDevId(mDevIds[mSurface.getSelectedId()]);
                if (LocalDataManager.getInstance().isLowPowerDev(mDevIds[mSurface.getSelectedId()])) {
                    if (mIDRManager != null && mIDRManager.length > 0 && mIDRManager[0] != null)
                    {
                        IDRMainSetActivity.actionStart(MonitorActivity.this, mIDRManager[0].getLastStorageStatus(), false);
                    }
                } else {
                    startActivity(new Intent(MonitorActivity.this, DevSettingActivity.class));
                }

            }
        });

        // Toggles full_screen_display_mode between 0 (stretch) and 1 (adapt) and saves it. Digital
        // zoom resets unless a zoom bar shows on a two-sensor device, then dealWithVideoScale
        // applies the mode.
        mTvTitleFullScale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealWithVideoUseFlowTipReTimer();

                SPUtil instance1 = SPUtil.getInstance(MonitorActivity.this);
                int settingParam = instance1.getSettingParam("full_screen_display_mode", 1);

                if (settingParam == 0) {
                    settingParam = 1;
                    mTvTitleFullScale.setText(FunSDK.TS("TR_Adaptation_Display"));
                    mBcMonitorViewAuto.setBtnValue(1);
                    mBcMonitorViewAutoSrc.setBtnValue(1);
                } else {
                    settingParam = 0;
                    mTvTitleFullScale.setText(FunSDK.TS("TR_Full_Screen_Display"));
                    mBcMonitorViewAuto.setBtnValue(0);
                    mBcMonitorViewAutoSrc.setBtnValue(0);
                }

                //保存
                SPUtil.getInstance(MonitorActivity.this).setSettingParam("full_screen_display_mode", settingParam);

                boolean mTwoSensor = SPUtil.getInstance(MonitorActivity.this).getSettingParam("MultiLensTwoSensor" + mMonitorPlayers[mSurface.getSelectedId()].getDevId(), false)
                        || SPUtil.getInstance(MonitorActivity.this).getSettingParam("MultiLensTwoSensor" + mMonitorPlayers[mSurface.getSelectedId()].getDevId(), false);

                if ((sbVideoScale.getVisibility() != View.VISIBLE && sbVideoScaleVertical.getVisibility() != View.VISIBLE) || !mTwoSensor) {
                    mMonitorPlayers[mSurface.getSelectedId()].setScale(0);
                }
                dealWithVideoScale();

            }
        });

        mBcMontage.setOnUpdateViewListener(new RingProgressView.OnUpdateViewListener() {
            @Override
            public void onUpdateView() {
                // The recording time of the selected player follows the ring's elapsed count.
                mMonitorPlayers[mSurface.getSelectedId()].setRecordingTime(mBcMontage.getCutTimes());
            }
        });
    }


    private void initPipPlayer() {
        // Second-window player on the selected device and sub stream; its first buffered video may
        // show the PIP guide. Single taps toggle the overlays, the single-window event starts it,
        // and clicks go to onPipTouchLocate.
        mPipPlayer = new MonitorPlayer(this, 1, mDevIds[mSurface.getSelectedId()],
                mDevTypes[mSurface.getSelectedId()], 0);
        mPipPlayer.setStreamType(0, 1);
        mPipPlayer.setDirectionListener(this);
        mPipPlayer.setVideoBufferEndListener(this::showPipGuide);

        mSurface2.setViewCount(1);
        mSurface2.bindingPlayer(mPipPlayer);
        mSurface2.setOnMultiWndListener(new MultiWinLayout.OnMultiWndListener() {
            @Override
            public boolean onSingleTapConfirmed(int wndId, View view) {
                if (mViewHideManager.isVisible()) {
                    mViewHideManager.hide();
                } else {
                    mViewHideManager.show();
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(View view, MotionEvent motionEvent, boolean longPress) {
                return false;
            }

            @Override
            public void onCanNotSelectedWnd(int wndId, boolean longPress) {

            }

            @Override
            public boolean onSelectedWnd(int wndId, boolean longPress) {
                return false;
            }

            @Override
            public void onSingleWnd(int wndId, boolean longPress) {
                mPipPlayer.start();
            }

            @Override
            public boolean onScale(int wndId, float scale) {
                return false;
            }

            @Override
            public void onLongPress(View view, MotionEvent motionEvent) {
            }
        });

        mSurface2.setOnClickPosListener(this::onPipTouchLocate);
    }












    private void initPlayer(int singleDevIndex) {
        // Builds mWndCount players. A valid singleDevIndex picks the device for a single window,
        // else 0; with four windows window i gets device i, and the loop stops early when fewer
        // ids exist, leaving later slots null.
        int devIndex = 0;
        if (singleDevIndex >= 0 && singleDevIndex <= (mDevIds.length - 1)) {
            devIndex = singleDevIndex;
        }
        mMonitorPlayers = new MonitorPlayer[mWndCount];
        mIDRManager = new IDRManager[mWndCount];
        String[] playDev = new String[mWndCount];
        for (int i = 0; i < mWndCount; i++) {
            if (i >= mDevIds.length) {
                break;
            }
            boolean isSingleWnd = mWndCount == 1;

            if (mReviewHandle != null) {
                // Review handles from the Intent let players attach to play handles that already
                // exist.
                mMonitorPlayers[i] = new MonitorPlayer(this, 1, isSingleWnd ? mDevIds[devIndex] : mDevIds[i],
                        isSingleWnd ? mDevTypes[devIndex] : mDevTypes[i]
                        , i, isSingleWnd ? mReviewHandle[devIndex] : mReviewHandle[i]);
            } else {
                mMonitorPlayers[i] = new MonitorPlayer(this, 1, isSingleWnd ? mDevIds[devIndex] : mDevIds[i],
                        isSingleWnd ? mDevTypes[devIndex] : mDevTypes[i]
                        , i);
            }

            mMonitorPlayers[i].setOnPlayStateListener(this);
            mMonitorPlayers[i].setVideoBufferEndListener(this);
            mMonitorPlayers[i].setDirectionListener(this);
            mMonitorPlayers[i].setVideoPlayInfoListener(this);
            mMonitorPlayers[i].setFrameCallBack(this);
            mMonitorPlayers[i].setMediaSaveListener(this);
            mMonitorPlayers[i].setUpdateSurfaceViewListener(this);
            final int index = i;
            // A main-stream refusal for window i lands in onStreamTypeUnsupported with that index.
            mMonitorPlayers[i].setChangeMainStreamErrorLs(() -> onStreamTypeUnsupported(index));
            mMonitorPlayers[i].createTalk(this, new TalkManager.OnTalkListener() {
                // -400012 shows the talk-not-started text, other negatives show the code; both
                // reset the buttons and stop talk. Success mutes playback sound; in half-duplex a
                // pressed talk button keeps device sound off, else sound returns and half-duplex
                // talk stops.
                public void onStartTalkResult(final int errorId) {
                    if (errorId == -400012) {
                        new DialogUtil(MonitorActivity.this,
                                getString(R.string.common_dialog_title),
                                getString(R.string.sdk_mnetsdk_talk_not_start),
                                true, false).show();
                        if (mMonitorBottomFragment != null) {
                            mMonitorBottomFragment.changeTalkStateText(null, false);
                            mMonitorBottomFragment.setIntercomActionCancel();
                        }
                        mBcAudio.setNormalBg(R.drawable.aud_silent);
                        mBcAudio.setSelectedBg(R.drawable.aud_nor);
                        mBcAudioScr.setNormalBg(R.drawable.aud_silent);
                        mBcAudioScr.setSelectedBg(R.drawable.aud_nor);
                        stopInterCom();
                    } else if (errorId < 0) {
                        new DialogUtil(MonitorActivity.this,
                                getString(R.string.common_dialog_title),
                                getString(R.string.sdk_mnetsdk_start_talk_error)
                                        + ":" + errorId,
                                true, false).show();
                        if (mMonitorBottomFragment != null) {
                            mMonitorBottomFragment.changeTalkStateText(null, false);
                            mMonitorBottomFragment.setIntercomActionCancel();
                        }
                        mBcAudio.setNormalBg(R.drawable.aud_silent);
                        mBcAudio.setSelectedBg(R.drawable.aud_nor);
                        mBcAudioScr.setNormalBg(R.drawable.aud_silent);
                        mBcAudioScr.setSelectedBg(R.drawable.aud_nor);
                        stopInterCom();
                    } else {
                        mMonitorPlayers[mSurface.getSelectedId()]
                                .closeVoiceBySound();
                        mBcAudio.setNormalBg(R.drawable.aud_silent_talking);
                        mBcAudio.setSelectedBg(R.drawable.aud_nor_talking);
                        mBcAudioScr.setNormalBg(R.drawable.aud_silent_talking);
                        mBcAudioScr.setSelectedBg(R.drawable.aud_nor_talking);
                        boolean duplex = IdrDefine.getTalkMode(MonitorActivity.this,
                                GetCurDevId());
                        if (duplex) {
                            // 双向对讲
                        } else {
                            // 监听
                            if (mMonitorBottomFragment == null) {
                                return;
                            }
                            if (mMonitorBottomFragment.isIntercomChecked()
                                    || mBcIntercomScr.getButtonValue() == 1) {
                                mBcAudio.setBtnValue(0);
                                mBcAudioScr.setBtnValue(0);
                                mMonitorBottomFragment
                                        .changeIntercomText(getString(R.string.device_monitor_intercom_stop));
                                mBcIntercomScr
                                        .setTabText(getString(R.string.device_monitor_intercom_stop));
                            } else {
                                mBcAudio.setBtnValue(1);
                                mBcAudioScr.setBtnValue(1);
                                mMonitorBottomFragment
                                        .changeIntercomText(getString(R.string.device_monitor_intercom));
                                mBcIntercomScr
                                        .setTabText(getString(R.string.device_monitor_intercom));
                                mMonitorPlayers[mSurface.getSelectedId()]
                                        .stopTalkByHalfDuplex();
                            }
                        }
                    }
                }

                public void onStopTalkResult(int errid) {
                    // Talk stopped: sound buttons, talk texts and both talk buttons reset, and the
                    // selected player is marked not talking and silent.
                    mBcAudio.setBtnValue(0);
                    mBcAudioScr.setBtnValue(0);
                    mBcAudio.setNormalBg(R.drawable.aud_silent);
                    mBcAudio.setSelectedBg(R.drawable.aud_nor);
                    mBcAudioScr.setNormalBg(R.drawable.aud_silent);
                    mBcAudioScr.setSelectedBg(R.drawable.aud_nor);
                    if (mMonitorBottomFragment != null) {
                        mMonitorBottomFragment.changeTalkStateText(null, false);
                        mMonitorBottomFragment.changeIntercomText(null);
                        if (IdrDefine.getTalkMode(MonitorActivity.this, mMonitorPlayers[mSurface.getSelectedId()].getDevId())) {
                            mBcIntercomScr.setTabText(R.string.device_start_duplex_intercom);
                        } else {
                            mBcIntercomScr.setTabText(R.string.device_monitor_intercom);
                        }
                        mMonitorBottomFragment.clearIntercomState();
                    }
                    mBcIntercomScr.clearState();
                    mMonitorPlayers[mSurface.getSelectedId()].setTalking(false);
                    mMonitorPlayers[mSurface.getSelectedId()].setVoice(false);
                }

                public void onTalkDisconnect() {
                    // Disconnects toast, cancel the bottom talk action and restore the sound
                    // icons, without stopping talk here.
                    ToastUtils.showLong(MonitorActivity.this,
                            R.string.sdk_mnetsdk_talk_disconnect);
                    if (mMonitorBottomFragment != null) {
                        mMonitorBottomFragment.setIntercomActionCancel();
                        mMonitorBottomFragment
                                .changeTalkStateText(null, false);
                    }

                    mBcAudio.setNormalBg(R.drawable.aud_silent);
                    mBcAudio.setSelectedBg(R.drawable.aud_nor);
                    mBcAudioScr.setNormalBg(R.drawable.aud_silent);
                    mBcAudioScr.setSelectedBg(R.drawable.aud_nor);
                }

                public void onVoiceOperateResult(int iOperationID, int errod) {
                    // Operation 1, logged as a release, with code ≥ 0 shows the waiting-for-device
                    // text in half-duplex and cancels the pending stop tip; a negative code stops
                    // talk. Operation -1, logged as a press, shows the talking tip and schedules
                    // the stop tip 5 s later.
                    if (iOperationID == 1) {
                        if (errod >= 0) {
                            if (!IdrDefine.getTalkMode(MonitorActivity.this,
                                    GetCurDevId())) {
                                LogUtils.debugInfo("[APP_UI]->", "松开按钮，等待设备声音");
                                if (mMonitorBottomFragment != null
                                        && !mMonitorBottomFragment.isIntercomChecked()) {
                                    mMonitorBottomFragment
                                            .changeTalkStateText(
                                                    getString(R.string.device_receive_voice_from_device),
                                                    true);
                                    mMonitorBottomFragment.changeIntercomText(getString(R.string.device_monitor_intercom));
                                    mBcIntercomScr.setTabText(getString(R.string.device_monitor_intercom));
                                    handler.removeMessages(1);
                                }
                            }
                            mBcAudio.setBtnValue(1);
                            mBcAudioScr.setBtnValue(1);
                        } else {
                            // 有异常，关闭对讲
                            stopInterCom();

                            new DialogUtil(
                                    MonitorActivity.this,
                                    getString(R.string.common_dialog_title),
                                    getString(R.string.sdk_mnetsdk_talk_receiver_error)
                                            + "errorId:" + errod, true, true)
                                    .show();
                        }
                    } else if (iOperationID == -1) {
                        if (!IdrDefine.getTalkMode(MonitorActivity.this,
                                GetCurDevId())) {
                            // 监听模式
                            LogUtils.debugInfo("[APP_UI]->", "按下按钮，关闭设备声音");
                            if (mMonitorBottomFragment != null
                                    && mMonitorBottomFragment.isIntercomChecked()) {
                                // 正在对讲
                                mMonitorBottomFragment.changeTalkStateText(
                                        getString(R.string.device_talk_start_tips),
                                        false);
                                mMonitorBottomFragment.changeIntercomText(getString(R.string.device_monitor_intercom_stop));
                                mBcIntercomScr.setTabText(getString(R.string.device_monitor_intercom_stop));
                                Message msg = new Message();
                                msg.what = 1;
                                handler.sendMessageDelayed(msg, 5 * 1000);
                            }
                        }
                        mBcAudio.setBtnValue(0);
                        mBcAudioScr.setBtnValue(0);
                    }
                }
            });


            // The decibel level drives the bottom fragment's volume animation when the fragment
            // exists.
            mMonitorPlayers[i].setAudioDecibelListener(new OnAudioDecibelListener() {
                @Override
                public void onVolume(double db) {
                    if (mMonitorBottomFragment == null) {
                        return;
                    }
                    mMonitorBottomFragment.onChangeVolumeGif(db);
                }
            });

            // Each window gets an IDR helper that resumes at once; its id also goes to
            // IdrDefine.addToPlayDevices after the loop.
            mIDRManager[i] = new IDRManager(this, mDevIds[i]);
            mIDRManager[i].onResume();
            playDev[i] = mDevIds[i];
            if (mWndCount == 1) {
                // 双向对讲,有双向的话单窗口设置双向对讲
                if (IdrDefine.getTalkMode(this, mMonitorPlayers[0].getDevId())) {
                    mBcIntercomScr
                            .setTabText(FunSDK.TS("Double_direction_TalkBack"));
                } else {
                    mBcIntercomScr.setTabText(R.string.device_monitor_intercom);
                }
            }

            // Two-in-one lens channels flagged is_two_lens_view play with PIP_TWO_IN_ONE fish-eye
            // params.
            if (SPUtil.getInstance(this).getSettingParam("is_two_lens_view" + mDevIds[i] + 0, false)) {
                mMonitorPlayers[i].setFishEyeParams(new FishEyeParams(FishEyeVidType.PIP_TWO_IN_ONE));
            }
        }

        IdrDefine.addToPlayDevices(playDev);

        mSurface.bindingPlayer(mMonitorPlayers);
        mSurface.setOnMultiWndListener(this);
        mSurface.setOnClickPosListener(new MultiWinLayout.OnClickPosListener() {
            @Override
            public void onClickPos(float x, float y) {
                // Tap-to-locate for PTZ: taps map to the device range -4096 to 4096 with y
                // pointing up, and a command goes only in a single window, while playing, without
                // the second window and with PTZ permission.
                if (!mSurface.isSingleWnd()) {
                    //多窗口不处理
                    return;
                }

                if (mMonitorPlayers == null) {
                    return;
                }
                MonitorPlayer monitorPlayer = mMonitorPlayers[mSurface.getSelectedId()];
                boolean hasPermissionPTZ = DataCenter.getInstance().hasPermissionPTZ(monitorPlayer
                        .getDevId());
                if (!hasPermissionPTZ) {
                    return;
                }
                boolean isSupportTwoLens = SPUtil.getInstance(MonitorActivity.this).getSettingParam("SupportScaleTwoLens" + monitorPlayer.getDevId(), false);
                boolean isSupportThreeLens = SPUtil.getInstance(MonitorActivity.this).getSettingParam("SupportScaleThreeLens" + monitorPlayer.getDevId(), false);

                if (monitorPlayer != null && monitorPlayer.getPlayState() == 0) {
                    if (mRlSurface2.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    // Zoom-lens devices without gun-ball locate send the tap together with the
                    // current zoom.
                    if ((isSupportTwoLens || isSupportThreeLens) && sensorChangePresenter != null
                            && FunSDK.GetDevAbility(monitorPlayer.getDevId(), "OtherFunction/SupportGunBallTwoSensorPtzLocate") <= 0) {//支持双镜头
                        int xoffset;
                        int yoffset;
                        int full_screen_display_mode = SPUtil.getInstance(MonitorActivity.this).getSettingParam("full_screen_display_mode", 1);
                        // Stretch mode maps the whole surface: x 540 on 1080 px gives 0, and y 0
                        // gives 4096.
                        if (full_screen_display_mode == 0) {
                            xoffset = (int) (8192.0f * x / mSurface.getWidth() - 4096.0f);
                            yoffset = -(int) (8192.0f * y / mSurface.getHeight() - 4096.0f);
                        } else {
                            if (mIsFullScreen) {//全屏
                                // Adapt mode skips letterbox bars. In full screen at 2340 by 1080
                                // with scale 16/9, the picture is 1920 wide with 210 px bars, so x
                                // 210 maps to -4096 and taps left of it return.
                                if (mSurface.getHeight() < mSurface.getWidth() / monitorPlayer.getScale()) {
                                    //横向充满，纵向间隔不充满
                                    int width = (int) (mSurface.getHeight() * monitorPlayer.getScale());
                                    int w = (mSurface.getWidth() - width) / 2;
                                    if (x - w >= 0) {
                                        xoffset = (int) ((8192.0f * (x - w) / width - 4096.0f));
                                        yoffset = -(int) (8192.0f * y / mSurface.getHeight() - 4096.0f);
                                    } else {
                                        return;
                                    }
                                } else {
                                    int height = (int) (mSurface.getWidth() / monitorPlayer.getScale());
                                    int h = (mSurface.getHeight() - height) / 2;
                                    if (y - h >= 0) {
                                        xoffset = (int) (8192.0f * x / mSurface.getWidth() - 4096.0f);
                                        yoffset = -(int) (8192.0f * (y - h) / height - 4096.0f);
                                    } else {
                                        //广角镜头未充满部分不定位
                                        return;
                                    }
                                }
                            } else {
                                // Portrait 1080 by 810 with scale 16/9: the picture is 607 tall
                                // with 101 px bars, so y 101 maps to 4096; taps below the picture
                                // exceed the range and are dropped by the check below.
                                int height = (int) (mSurface.getWidth() / monitorPlayer.getScale());
                                int h = (mSurface.getHeight() - height) / 2;
                                if (y - h >= 0) {
                                    xoffset = (int) (8192.0f * x / mSurface.getWidth() - 4096.0f);
                                    yoffset = -(int) (8192.0f * (y - h) / height - 4096.0f);
                                } else {
                                    //广角镜头未充满部分不定位
                                    return;
                                }
                            }
                        }

                        Log.e("lmy", "width:" + mSurface.getWidth() + " height:" + mSurface.getHeight() + " xOffset:" + xoffset + " yOffset:" + yoffset + " zoomScale:" + (sensorChangePresenter.getCurScale() + 1.0f));
                        // Offsets outside the device range are not sent.
                        if (xoffset < -4096 || xoffset > 4096 || yoffset < -4096 || yoffset > 4096) {
                            return;
                        }

                        JSONObject locateInfo = new JSONObject();

                        locateInfo.put("Name", "OPPtzLocate");
                        JSONObject ptzInfo = new JSONObject();//云台定位参数
                        ptzInfo.put("xoffset", xoffset);//定位坐标，（0，0）表示当前画面中心
                        ptzInfo.put("yoffset", yoffset);//定位坐标，（0，0）表示当前画面中心
                        ptzInfo.put("zoomScale", sensorChangePresenter.getCurScale());
                        JSONArray ptz = new JSONArray();
                        ptz.add(ptzInfo);
                        locateInfo.put("OPPtzLocate", ptz);

                        Log.e("lmy", "json:" + locateInfo.toString());

                        FunSDK.DevCmdGeneral(GetId(), monitorPlayer.getDevId(), 3032, "OPPtzLocate", 0,
                                8000, locateInfo.toString().getBytes(), -1, 0);

                    } else if (FunSDK.GetDevAbility(monitorPlayer.getDevId(), "OtherFunction/SupportGunBallTwoSensorPtzLocate") > 0) {

                        int xoffset;
                        int yoffset;

                        // Gun-ball devices show both lenses stacked. In landscape only the dual
                        // view (lens screen 0) locates: a 2340 px width gives a 658 px band
                        // centred vertically, and x is doubled so the left half spans the range.
                        // In portrait the top half maps to the range.
                        if (mIsFullScreen) {//横屏
                            if (monitorPlayer.getTwoLensesScreen() != 0) {
                                return;
                            }
                            int surfaceHeight = mSurface.getWidth() * 9 / 16;
                            int singleHeight = surfaceHeight / 2;

                            int h = (mSurface.getHeight() - singleHeight) / 2;
                            if (y - h >= 0) {
                                xoffset = (int) (8192.0f * x * 2 / mSurface.getWidth() - 4096.0f);
                                yoffset = -(int) (8192.0f * (y - h) / singleHeight - 4096.0f);

                            } else {
                                //广角镜头未充满部分不定位
                                return;
                            }
                        } else {//竖屏
                            xoffset = (int) (8192.0f * x / mSurface.getWidth() - 4096.0f);
                            yoffset = -(int) (8192.0f * y / (mSurface.getHeight() / 2) - 4096.0f);
                        }

                        // Right-half landscape taps and bottom-half portrait taps exceed 4096 here
                        // and are not sent.
                        if (xoffset < -4096 || xoffset > 4096 || yoffset < -4096 || yoffset > 4096) {
                            return;
                        }

                        JSONObject locateInfo = new JSONObject();
                        locateInfo.put("Name", "OPPtzLocate");
                        JSONObject ptzInfo = new JSONObject();//云台定位参数
                        ptzInfo.put("xoffset", xoffset);//定位坐标，（0，0）表示当前画面中心
                        ptzInfo.put("yoffset", yoffset);//定位坐标，（0，0）表示当前画面中心
                        JSONArray ptz = new JSONArray();
                        ptz.add(ptzInfo);
                        locateInfo.put("OPPtzLocate", ptz);

                        Log.e("lmy", "json:" + locateInfo.toString());

                        FunSDK.DevCmdGeneral(GetId(), monitorPlayer.getDevId(), 3032, "OPPtzLocate", 0,
                                8000, locateInfo.toString().getBytes(), -1, 0);

                    }

                }

            }
        });
        // The extra-lens and PIP players are made after the main players because they take the
        // selected window's device.
        initExtraPlayer();
    }




    private void initSensorView() {
        // User moves save the zoom as position divided by small ticks, so 10 with 5 gives 2.0, and
        // send it to the presenter with mode 2 while a PIP view shows, else 1.
        sbVideoScale = findViewById(R.id.sb_video_scale);
        sbVideoScaleVertical = findViewById(R.id.sb_video_scale_vertical);
        sbVideoScale.setOnScaleSeekBarListener(new XMScaleSeekBar.OnScaleSeekBarListener() {
            @Override
            public void onItemSelected(int position, boolean isFromUser) {
                if (isFromUser) {
                    SPUtil.getInstance(MonitorActivity.this).setSettingParam("last_change_scale_times" + mMonitorPlayers[mSurface.getSelectedId()].getDevId(), position * (1f / sbVideoScale.getSmallSubCount()));
                    sensorChangePresenter.ctrlVideoScaleWhenUp(mMonitorPlayers[mSurface.getSelectedId()], position, -1, isPipWndShow() ? 2 : 1);
                }
            }
        });
        sbVideoScaleVertical.setOnScaleSeekBarListener(new XMScaleSeekBar.OnScaleSeekBarListener() {
            @Override
            public void onItemSelected(int position, boolean isFromUser) {
                if (isFromUser) {
                    SPUtil.getInstance(MonitorActivity.this).setSettingParam("last_change_scale_times" + mMonitorPlayers[mSurface.getSelectedId()].getDevId(), position * (1f / sbVideoScaleVertical.getSmallSubCount()));
                    sensorChangePresenter.ctrlVideoScaleWhenUp(mMonitorPlayers[mSurface.getSelectedId()], position, -1, isPipWndShow() ? 2 : 1);
                }
            }
        });
        mIvShowPip = findViewById(R.id.iv_show_pip);
        mIvShowPip.setOnClickListener(v -> {
            sensorChangePresenter.showPipWnd(mSurface.getSelectedNum(), mSurface.getSelectedId());
        });
        findViewById(R.id.iv_close_pip).setOnClickListener(v -> {
            hideP2PWnd();
        });

        spExtraSensorSel = findViewById(R.id.sp_select_extra_sensor);
        // Picker value -1 closes the extra frame; any other value switches the extra stream to
        // that sensor and hides the picker.
        spExtraSensorSel.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener<Integer>() {
            @Override
            public void onItemClick(int position, String showName, Integer s) {
                if (s == -1) {
                    hideP2PWnd();
                    mMultiLensViewType = 0;
                } else {
                    sensorChangePresenter.switchSensor(mDevIds[mSurface.getSelectedId()], s, 1, -1);
                    spExtraSensorSel.setVisibility(View.GONE);
                }

            }
        });
        mViewSelectArea = findViewById(R.id.view_select_area);
        mIvCloseExtraView = findViewById(R.id.iv_close_extra_view);
        mIvCloseExtraView.setOnClickListener(v -> {
            mMultiLensViewType = 0;
            spExtraSensorSel.setVisibility(View.GONE);
        });
        mArcProgress = findViewById(R.id.arc_progress_bar);
        final View coverView = findViewById(R.id.view_cover);
        // Released taps on the cover map to the PTZ range with zoomScale 0; returning false lets
        // touches reach the views beneath.
        coverView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && DataCenter.getInstance().hasPermissionPTZ(mMonitorPlayers[mSurface.getSelectedId()].getDevId())) {
                    // Map the touch point to the device's PTZ coordinate range [-4096, 4096]
                    int xOffset = (int) (8192f * event.getX() / coverView.getWidth() - 4096);
                    int yOffset = -(int) (8192f * event.getY() / coverView.getHeight() - 4096);
                    Log.e("lmy", "View width:" + coverView.getWidth() + " height:" + coverView.getHeight() + " x:" + event.getX() + " y:" + event.getY() + " xOffset:" + xOffset + " yOffset:" + yOffset);
                    if ((xOffset >= -4096 && xOffset <= 4096) && (yOffset >= -4096 && yOffset <= 4096)) {
                        JSONObject j = new JSONObject();
                        j.put("Name", "OPPtzLocate");
                        JSONObject jPtz = new JSONObject();
                        jPtz.put("xoffset", xOffset);
                        jPtz.put("yoffset", yOffset);
                        jPtz.put("zoomScale", 0);
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.add(jPtz);
                        j.put("OPPtzLocate", jsonArray);
                        Log.e("lmy", "json:" + j.toString());
                        FunSDK.DevCmdGeneral(GetId(), mMonitorPlayers[mSurface.getSelectedId()].getDevId(), 3032, "OPPtzLocate", 0, 8000, j
                                .toString().getBytes(), -1, 0);
                    }
                }
                return false;
            }
        });

        mLlSelectPipMode = findViewById(R.id.ll_select_pip_mode);
        // Two-window split: the layout gets two views, and the picker and presenter run in a post
        // so they see the new layout.
        findViewById(R.id.iv_two_wnd).setOnClickListener(v -> {
            changePipWndShow();
            mSurface.setViewCount(2);
            mSurface.post(() -> {
                showSensorView();
                ArrayList<DevIdEntity> devIdEntities = new ArrayList<>();
                for (int i = 0; i < mMonitorPlayers.length; i++) {
                    DevIdEntity devIdEntity = new DevIdEntity();
                    devIdEntity.setDevId(mMonitorPlayers[i].getDevId());
                    devIdEntity.setIndex(i);
                    devIdEntities.add(devIdEntity);
                }
                sensorChangePresenter.initAddDevData(devIdEntities, mSurface.getSelectedNum());
            });
        });
        // Four-window split shows the picker and rate text again and hides the presenter's PIP
        // window.
        findViewById(R.id.iv_pip).setOnClickListener(v -> {
            changePipWndShow();
            mSurface.setViewCount(4);
            showSensorView();
            getStreamRate();
            sensorChangePresenter.hidePipWnd();
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            changePipWndShow();
        });
    }


    /**
     * Closes the split-screen mode picker and brings back its entry button.
     */
    private void changePipWndShow() {
        mLlSelectPipMode.setVisibility(View.GONE);
        mIvShowPip.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the picker of the lens that the extra window plays.
     */
    private void showSensorView() {
        spExtraSensorSel.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the stream rate again when the user chose to see it.
     */
    private void getStreamRate() {
        mShowRate.setVisibility(mIsShowRate ? View.VISIBLE : View.GONE);
    }

    /**
     * Bottom function: voice in preview
     */
    /**
     * Bottom function: choose the stream type in preview
     */
    /**
     * Bottom function: switch video layout in preview
     */
    /**
     * Bottom function: recording operation in preview
     */
    /**
     * Bottom function: full-screen operation in preview
     */
    /**
     * Bottom function: voice in full screen
     */
    /**
     * PTZ (full screen)
     */
    /**
     * Bottom function: choose stream type in full screen
     */
    /**
     * Bottom function: recording operation in full screen
     */
    /**
     * Bottom function: switch to exit full screen in full screen
     */
    /**
     * Bottom function: take snapshot in preview
     */
    /**
     * Voice intercom (full screen)
     */
    /**
     * Top title bar in preview
     */
    /**
     * Top title bar in full screen
     */
    /**
     * Layout of the full screen controls
     */
    /**
     * Right-side controls in full screen
     */
    /**
     * Left-side controls in full screen
     */
    /**
     * Split-window button (full screen)
     */
    /**
     * Low-light mode switch
     */
    /**
     * PTZ view (direction buttons)
     */
    /**
     * Show the up arrow
     */
    /**
     * Show the down arrow
     */
    /**
     * Show the right arrow
     */
    /**
     * Show the left arrow
     */
    /**
     * Bottom control fragment
     */
    /**
     * Presenter of the preview
     */
    /**
     * Adapter of the split-window choices
     */
    /** PIP Camera */


    /**
     * On-screen simulated PTZ full screen
     */


    /**
     * Fragment container
     */

    /**
     * Bottom function: online talk in preview
     */


    /**
     * Bottom function: PTZ (PTZ view) in preview
     */

    private void initView() {
        // Binds views and applies saved modes. It needs initData first, since it reads
        // mScreenWidth, mWndScale, mDevIds and mMonitorPresenter.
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
        // Portrait window height is width/mWndScale, 810 px at 1080 and 4:3.
        mWndLP.height = (int) (mScreenWidth / mWndScale);
        mWndLP.width = mScreenWidth;
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mRlSurface2.getLayoutParams();

        // Second window uses a 16:9 ratio
        lp2.height = (int) (mScreenWidth / 1.7777777777777777f);
        lp2.width = mScreenWidth;
        // The saved display mode sets the title text and both auto buttons: 0 reads as full-screen
        // display, anything else as adaptation.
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

        // Cached product abilities set the talk and speaker flags first; then NON_SPEAKER without
        // DEV_SPEAKER hides both sound buttons.
        GroupDeviceListResp devItem = LocalDataManager.getInstance().getDevInfo(mDevIds[0]);

        if (devItem != null) {
            // Apply the locally cached abilities of the product
            BasePageResp<PropValueListResp> properties = LocalDataManager.getInstance().getAbilityByPidFromLocal(devItem.getPid());
            if (properties != null) {
                initDevConfigResult(properties.data);
            }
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

        initWndState();//Reset window status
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
        // Any of the four per-channel flags counts; keys join the prefix, device id and channel,
        // e.g. is_fish_sw_360 followed by the id and 0.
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
        // Either the extra frame or the second window counts as PIP.
        return GetViewVisibility(R.id.fl_extra_layout) == View.VISIBLE || mRlSurface2.getVisibility() == View.VISIBLE;
    }

    /**
     * Initialize the window state of preview (shows how many split screens are available)
     */
    private void initWndState() {
        int[] wndState;
        // Split support offers three layout choices and shows both split buttons; otherwise two
        // choices remain and the split controls hide.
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
        // An empty id toasts and, in portrait, resets the split menu.
        boolean isDevSnEmpty = TextUtils.isEmpty(mDevIds[devID]);
        if (isDevSnEmpty) {
            ToastUtils.showLong(this, FunSDK.TS("Current_channel_not_available"));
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
        // Needs a second non-empty id; a shared selected device, a low-power first device or a
        // fish-eye first channel cannot split.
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

    private boolean isTowInOneDev() {
        // Two-in-one means the cached frame for the current device and channel is a soft fish-eye
        // frame with lens type 9.
        SDK_FishEyeFrame fishFrame = FishEyeParamsCache.getInstance().getFishFrame(GetCurDevId() + mMonitorPlayers[mSurface.getSelectedId()].getChannelId());

        return fishFrame instanceof SDK_FishEyeFrameSW && ((SDK_FishEyeFrameSW) fishFrame).st_1_lensType == 9;
    }



























    private void modifyPassword(final String sn, final String newPsw) {
        // The new password is kept until the reply. Both passwords are sent as MD5 with user admin
        // when no local name exists, tagged with the serial's hash for the 5129 reply.
        mDevModifyPwd.put(sn, newPsw);
        String newPswMD5 = FunSDK.DevMD5Encrypt(newPsw);
        String oldPswMD5 = FunSDK.DevMD5Encrypt(FunSDK.DevGetLocalPwd(sn));
        String userName = FunSDK.DevGetLocalUserName(sn);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("EncryptType", "MD5");
            jsonObject.put("NewPassWord", newPswMD5);
            jsonObject.put("PassWord", oldPswMD5);
            jsonObject.put("SessionID", "0x1");
            if (TextUtils.isEmpty(userName)) {
                userName = "admin";
            }
            jsonObject.put("UserName", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoadingDialog();
        FunSDK.DevSetConfigByJson(GetId(), sn, "ModifyPassword", jsonObject.toString(), -1, 5000, sn.hashCode());
    }

    private void montage(){
        // A recording stops only after the minimum length, else a toast shows; a stopped .mp4
        // shows the share notice and sets mFlag 2. Starting saves under the device's video folder
        // and marks the full-screen record button.
        if (mMonitorPlayers[mSurface.getSelectedId()].isRecord()) {
            if(mMonitorPlayers[mSurface.getSelectedId()].isRecordOverMinTime()) {
                mSharePath = mMonitorPlayers[mSurface.getSelectedId()].stopRecord();
                if (mSharePath != null) {
                    if (mSharePath.endsWith(".mp4")) {
                        showOperateMsg(true, mSharePath, "montage_notice");
                    }
                    //停止闪动
                    mBcMontage.onStop();
                    mBcMontageScr.onStop();
                    mMonitorPlayers[mSurface.getSelectedId()].setRecording(false);
                    mFlag = 2;
                    mBcRecordSrc.setBtnValue(0);
                }
            }else {
                ToastUtils.showShort(getBaseContext(),getString(R.string.player_video_snap_camera_time));
            }
        } else {
            if (mMonitorPlayers[mSurface.getSelectedId()].startRecord(BaseApplication.getPathVideo(mDevIds[mSurface.getSelectedId()]))) {
                mBcMontage.onStart();
                mBcMontageScr.onStart();
                mMonitorPlayers[mSurface.getSelectedId()].setRecording(true);
                //标记正在录像
                mBcRecordSrc.setBtnValue(1);
            }
        }
    }

    private void mulFishEyeModel() {
        // Re-adds the fish-eye bar, or rebuilds it when it belongs to another player, then shows
        // the 180 or 360 controls while playing and bottom-start placement in landscape.
        mWndLayout.removeView(mSwitchFishEyeView);
        if (!mSwitchFishEyeView.getPlayer().equals(mMonitorPlayers[mSurface.getSelectedId()])) {
            initFishLayout();
        } else {
            mWndLayout.addView(mSwitchFishEyeView);
        }
        if (mMonitorPlayers[mSurface.getSelectedId()].getPlayState() == 0) {
            if (mMonitorPlayers[mSurface.getSelectedId()].isFishSW180()) {
                mSwitchFishEyeView.show180VR();
            } else if (mMonitorPlayers[mSurface.getSelectedId()].isFishSW360()) {
                mSwitchFishEyeView.show360VR();
            }
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM);
            mSwitchFishEyeView.setLayoutParams(layoutParams);
        }
    }

    private void otherSourceRelease() {
        // Called from onDestroy, possibly after state was saved, so the fragment is removed with
        // commitAllowingStateLoss; players, the extra player and the presenter are then released.
        FragmentManager fm = getSupportFragmentManager();
        if(fm!=null){
            FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag(MonitorBottomFragment.class.getName());
            if (fragment != null) {
                ft.remove(fragment).commitAllowingStateLoss();
            }
        }

        if(mMonitorPlayers!=null){
            for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                monitorPlayer.destroy();
            }
        }

        if(extraMonitorManager!=null){
            extraMonitorManager.release();
        }

        if(sensorChangePresenter!=null){
            sensorChangePresenter.release();
        }
    }

    private void passError(int errorId, Message msg){
        // Shows the password error dialog on the current top activity; its retry restarts every
        // player. The last flag is true in four-window mode.
        String errString = "";
        if(errorId == 2){
            errString = FunSDK.TS("input_device_psd");
        }else if(errorId == 1){
            errString = FunSDK.TS("TR_Dlg_User_Exit_Title");
        }

        Activity curActive = BaseApplication.getInstance().getCurActive();
        SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(mDevIds[0]);
        XMPromptDlg.onShowPasswordErrorDialog(curActive, deviceInfo, msg.what, errString, errorId, true ,
                what -> startPlayers(-1), mWndCount == 4 ? true : false);
    }

    private void pausePlayers(int exceptionId) {
        // Pauses every player except the one at exceptionId.
        for (int i = 0; i < mMonitorPlayers.length; i++) {
            if (exceptionId == i) {
                continue;
            }
            mMonitorPlayers[i].pause();
        }
    }

    private void playAll() {
        // Starts players, then the rotation observer, so mObserver must exist; MyOnCreate creates
        // it before anything can call this. Light views are rebuilt from flags that videoBufferEnd
        // saved.
        startPlayers(-1);

        mObserver.startObserver();

        for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
            // Order of preference: double-light box, double light, music light, garden light,
            // plain white light; without the white-light flag the LED flag gives the bulb view.
            if (monitorPlayer.getExtendFunctionView() == null) {
                if (SPUtil.getInstance(getApplication()).getSettingParam(monitorPlayer.getDevId() + "_WhiteLight", 0) == 1) {
                    if (SPUtil.getInstance(getApplication()).getSettingParam(monitorPlayer.getDevId() + "SupportDoubleLightBoxCamera", 0) == 1) {
                        monitorPlayer.setExtendFunctionView(new DoubleLightBoxCameraView(this, monitorPlayer.getDevId()));
                    } else {
                        if (SPUtil.getInstance(getApplication()).getSettingParam(monitorPlayer.getDevId() + "_support_double_light", 0) == 1) {
                            monitorPlayer.setExtendFunctionView(new DoubleLight(this, monitorPlayer.getDevId()));
                        } else {
                            if (SPUtil.getInstance(getApplication()).getSettingParam(monitorPlayer.getDevId() + "support_music_light", 0) == 1) {
                                monitorPlayer.setExtendFunctionView(new MusicLightView(this, monitorPlayer.getDevId()));
                            } else {
                                if (SPUtil.getInstance(getApplication()).getSettingParam(monitorPlayer.getDevId() + "SupportBoxCameraBulb", 0) == 1) {
                                    monitorPlayer.setExtendFunctionView(new GardenDoubleLight(this, monitorPlayer.getDevId()));
                                } else {
                                    monitorPlayer.setExtendFunctionView(new WhileLightView(this, monitorPlayer.getDevId()));
                                }
                            }
                        }
                    }

                    dealWithSupportLightSwitch(mSurface.getSelectedId());

                } else if (SPUtil.getInstance(getApplication()).getSettingParam(monitorPlayer.getDevId() + "_LedAbility", 0) == 1) {
                    initControlLight(monitorPlayer);
                }
            }
        }

        // Top controls join the auto-hide group; sound starts off, the screen returns to portrait
        // and the sensor controls refresh.
        mViewHideManager.addView(findViewById(R.id.rl_top_function), R.anim.top_in, R.anim.top_out);
        mViewHideManager.setAutoHide(true);
        mViewHideManager.setShowTimes(5);
        mViewHideManager.show();

        mBcAudio.setBtnValue(0);
        mBcAudioScr.setBtnValue(0);

        mScreenOrientationManager.portraitScreen(this, true);

        mMonitorPlayers[mSurface.getSelectedId()].setVoice(false);
        checkSupportChangeSensor();
    }

    private void quitFullScreen() {
        // Undoes setFullScreen: full-screen overlays leave the auto-hide group, portrait views
        // return, button values copy back from the full-screen copies and FLAG_FULLSCREEN is
        // cleared.
        mIsFullScreen = false;
        if (mBcFullPtzview != null) {
            mBcFullPtzview.setVisibility(View.GONE);
        }

        if (mBtnPtzFull != null) {
            mBtnPtzFull.setBtnValue(0);
        }

        /**
         * 窗口模式取消之前的全屏模式 设置
         */
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM);
        mSwitchFishEyeView.setLayoutParams(layoutParams);

        mViewHideManager.hide();

        mViewHideManager.removeView(mFullLayout);
        mViewHideManager.removeView(mFullLayoutRight);
        mViewHideManager.removeView(mFullLayoutLeft);
        mViewHideManager.removeView(mXbFullMonitor);
        mViewHideManager.removeView(findViewById(R.id.ll_function));
        mViewHideManager.removeView(findViewById(R.id.rl_wnd_bottom_layout));
        //无论mackHideManager隐藏了没有 这里都需要显示
        findViewById(R.id.rl_wnd_bottom_layout).setVisibility(View.VISIBLE);

        mXbMonitor.setVisibility(View.VISIBLE);
        mTipViewScr.setVisibility(View.GONE);
        mTipView.setVisibility(View.GONE);
        checkSupportZoom(mSysTemFunMaps.get(mDevIds[mSurface.getSelectedId()]));
        mBcChangeStream.setBtnValue(mBcChangeStreamScr.getBtnValue());
        mBcAudio.setBtnValue(mBcAudioScr.getBtnValue());

        if (mRlSurface2.getVisibility() == View.VISIBLE) {
            // Two-window height is twice a 16:9 band, 2×607 px at 1080 wide; otherwise
            // width/mWndScale.
            mWndLP.height = (int) (mSurfaceWidth / (16.0f / 9)) * 2;
        } else {
            mWndLP.height = (int) (mScreenWidth / mWndScale);
        }
        mWndLP.width = mScreenWidth;

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(lp);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        dealWithVideoScale();

        // With the G-sensor switch on, every player closes its G-sensor in portrait.
        if (1 == SPUtil.getInstance(getApplicationContext()).getSettingParam("gsensor_switch", 0)) {
            for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                monitorPlayer.closeGSensor();
            }
        }

        if (lightSetDlg != null) {
            lightSetDlg.dismiss();
        }

        // Single-PIP channels get their PIP entry back, and the arc in draw mode 0 when the x
        // offset is readable.
        if (SPUtil.getInstance(this).getSettingParam("is_single_pip" + mMonitorPlayers[mSurface.getSelectedId()].getDevId()
                + mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), false)) {
            mIvShowPip.setVisibility(View.VISIBLE);
            if (!Float.isNaN(mMonitorPlayers[mSurface.getSelectedId()].getRelativeXOffset())) {
                mArcProgress.setVisibility(View.VISIBLE);
                SetViewVisibility(R.id.iv_close_pip, View.GONE);
                mMonitorPlayers[mSurface.getSelectedId()].setDrawMode(0);
            }
        }

        dealWithP2PWndSize();
        mMonitorBottomFragment.adjustLayout();

        if (mRlSurface2.getVisibility() != View.VISIBLE) {
            SetViewVisibility(R.id.ll_split_fun, View.VISIBLE);
        }

        // The vertical zoom bar and full-screen light switch give way to their portrait copies.
        if (sbVideoScaleVertical.getVisibility() == View.VISIBLE) {
            sbVideoScale.setVisibility(View.VISIBLE);
            sbVideoScaleVertical.setVisibility(View.GONE);
        }

        if (mCbLightSwitchScr.getVisibility() == View.VISIBLE) {
            mCbLightSwitchScr.setVisibility(View.GONE);
            mCbLightSwitch.setVisibility(View.VISIBLE);
        }

    }

    private void reInit() {
        // Rebuilds for a new Intent: the IDR of the first device is cleared and kept, others
        // destroyed. Players are destroyed and one window on device 0 is rebuilt with the fish-eye
        // bar, and full screen is reapplied if active.
        mWndLayout.removeView(mSwitchFishEyeView);

        if (mIDRManager != null) {
            for (int i = 0; i < mIDRManager.length; i++) {
                if (mIDRManager[i] != null) {
                    if (mDevIds[0].equals(mIDRManager[i].getSN())) {
                        mIDRManager[i].clear();
                    } else {
                        mIDRManager[i].onDestroy(false);
                    }
                    mIDRManager[i] = null;
                }
            }
        }

        destroyPlayers();
        if (mIsShowRate) {
            mShowRate.setVisibility(View.VISIBLE);
        }
        mWndCount = 1;

        mViewHideManager.setAutoHide(true);
        mViewHideManager.show();

        mSurface.setViewCount(mWndCount);
        initPlayer(0);
        for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
            if (mWndCount == 4) {
                monitorPlayer.setVRDoubleClickEnable(false);
            } else {
                monitorPlayer.setVRDoubleClickEnable(true);
            }
        }

        initFishLayout();

        mBcChangeStream.setBtnValue(1);
        mBcChangeStreamScr.setBtnValue(1);

        if (mIsFullScreen) {
            setFullScreen();
        } else {
            dealWithWndMenuItem(mSurface.getSelectedId());
        }

        initWndState();

        if (mMonitorBottomFragment != null) {
            mMonitorBottomFragment.setCurSelDevId(mDevIds[0]);
        }
    }






	/**
	 * 开关灯
	 */










	/**
	 * 是否支持云台控制
	 */










	private void refreshBottomTalkingLayout() {
		// Full-duplex only: when not talking it starts two-way talk and presses both talk buttons;
		// when talking it stops upload or the talk thread depending on sound and clears both
		// buttons. Other modes do nothing.
		try {
			if (IdrDefine.getTalkMode(this, GetCurDevId())) {
				if(!mMonitorPlayers[mSurface.getSelectedId()].isTalking()) {
					Log.d(TAG, "双向对讲开启");
					mBcAudio.setBtnValue(1);
					mBcAudioScr.setBtnValue(1);
					mMonitorPlayers[mSurface.getSelectedId()].startTalkByDoubleDirection(true);
					mMonitorBottomFragment.setIntercomUpEnable(false);
					mBcIntercomScr.setUpGestureEnable(false);
					mBcIntercomScr.actionDown();
					mMonitorBottomFragment.setIntercomActionDown();
					mMonitorPlayers[mSurface.getSelectedId()].setTalking(true);
				} else{
					//停止双向对讲
					if(mMonitorPlayers[mSurface.getSelectedId()].isVoice()) {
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
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void saveRotateZoom(MonitorPlayer monitorPlayer) {
		// Single-PIP players save their four rotate and zoom values as strings when any is
		// non-zero; onFrameCallBack restores them 200 ms after a later frame.
		if (SPUtil.getInstance(this).getSettingParam("is_single_pip" + monitorPlayer.getDevId() + monitorPlayer.getChannelId(), false)) {
			double[] rotateZoomParam = new double[4];
			monitorPlayer.getCurrentRotateZoom(rotateZoomParam);
			if (rotateZoomParam[0] != 0 || rotateZoomParam[1] != 0 || rotateZoomParam[2] != 0 || rotateZoomParam[3] != 0) {
				SPUtil.getInstance(this).setSettingParam("pip_zoom_rx" + monitorPlayer.getDevId(), String.valueOf(rotateZoomParam[0]));
				SPUtil.getInstance(this).setSettingParam("pip_zoom_ry" + monitorPlayer.getDevId(), String.valueOf(rotateZoomParam[1]));
				SPUtil.getInstance(this).setSettingParam("pip_zoom_rz" + monitorPlayer.getDevId(), String.valueOf(rotateZoomParam[2]));
				SPUtil.getInstance(this).setSettingParam("pip_zoom" + monitorPlayer.getDevId(), String.valueOf(rotateZoomParam[3]));
			}
		}
	}


	private void setFullScreen() {
		// 双目视图下先隐藏双窗口
		if (mMultiLensViewType == 2) {
			hideTwoWnd();
		}

		// The portrait surface size is saved only on entry, so later portrait sizing uses it.
		if (!mIsFullScreen) {// 非全屏状态下 保存当前的窗口尺寸
			mSurfaceHeight = mSurface.getHeight();
			mSurfaceWidth = mSurface.getWidth();
		}

		// From here full-screen overlays join the auto-hide group: bottom strip, right strip,
		// title and bottom layout, plus the left PTZ strip when the zoom row shows.
		mIsFullScreen = true;

		// 底部功能菜单栏
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM);
		mSwitchFishEyeView.setLayoutParams(layoutParams);
		mViewHideManager.addView(mFullLayout, R.anim.bottom_in, R.anim.bottom_out);

		// 右竖向窗口
		mViewHideManager.addView(mFullLayoutRight, R.anim.right_in, R.anim.right_out);

		mViewHideManager.addView(mXbFullMonitor, R.anim.top_in, R.anim.top_out);

		mViewHideManager.addView(findViewById(R.id.rl_wnd_bottom_layout), R.anim.bottom_in, R.anim.bottom_out);

		mXbMonitor.setVisibility(View.GONE);
		mTipViewScr.setVisibility(View.GONE);
		mTipView.setVisibility(View.GONE);

		if (mPTZZoomLl.getVisibility() == View.VISIBLE) {
			// 云台
			mViewHideManager.addView(mFullLayoutLeft, R.anim.push_left_in, R.anim.push_left_out);

			mPTZZoomLl.setVisibility(View.INVISIBLE);
		}

		mViewHideManager.show();

		// Full-screen buttons take the portrait values so both copies agree.
		mBcAudioScr.setBtnValue(mBcAudio.getBtnValue());


		mBcChangeStreamScr.setBtnValue(mBcChangeStream.getBtnValue());



		// 隐藏了其他视图后 改变playwind的大小
		mWndLP.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		mWndLP.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		// The window goes full screen and the G-sensor switch shows the saved value; players open
		// the G-sensor when it is on.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mGSensorSwitch.setBtnValue(SPUtil.getInstance(this).getSettingParam("gsensor_switch", 0));
		dealWithVideoScale();
		if (SPUtil.getInstance(getApplicationContext()).getSettingParam("gsensor_switch", 0) == 1) {
			//GSensor 自动操作
			for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
				monitorPlayer.openGSensor();
			}
		}
		if (SPUtil.getInstance(this).getSettingParam("is_single_pip" + mMonitorPlayers[mSurface.getSelectedId()].getDevId() + mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), false)) {
			//PIP模式
			mMonitorPlayers[mSurface.getSelectedId()].setDrawMode(0);
			mIvShowPip.setVisibility(View.GONE);
			mBcPipSrc.setVisibility(View.GONE);
			SetViewVisibility(R.id.iv_close_pip, View.GONE);
			mArcProgress.setVisibility(View.GONE);
		}
		// The extra frame resizes to landscape, the bottom fragment returns to its first page and
		// the zoom bar and light switch move to their full-screen copies.
		dealWithP2PWndSize();

		mMonitorBottomFragment.turnToFirstPager();
		SetViewVisibility(R.id.ll_split_fun, View.INVISIBLE);
		if (sbVideoScale.getVisibility() == View.VISIBLE) {
			sbVideoScale.setVisibility(View.GONE);
			sbVideoScaleVertical.setVisibility(View.VISIBLE);
		}
		if (mCbLightSwitch.getVisibility() == View.VISIBLE) {
			mCbLightSwitch.setVisibility(View.GONE);
			mCbLightSwitchScr.setVisibility(View.VISIBLE);
		}

	}
	private void setPIPGestureListener(final MonitorPlayer monitorPlayer) {
		monitorPlayer.setOnGestureListener(new GestureDetector.OnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {

			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
				// Scrolling a single-PIP player sets the arc from the relative x offset: -1 gives
				// 0, 0 gives 100 and 1 gives 200; NaN resets to 100 and hides it.
				if (SPUtil.getInstance(MonitorActivity.this).getSettingParam("is_single_pip" + monitorPlayer.getDevId() + monitorPlayer.getChannelId(), false)) {
					float x = monitorPlayer.getRelativeXOffset() ;
					if (!Float.isNaN(x)) {
						int progress = (int) (x * 100 + 100);
						if (progress != mArcProgress.getProgress()) {
							mArcProgress.setProgress(progress);
						}
						if (!mIsFullScreen && GetViewVisibility(R.id.iv_close_pip) != View.VISIBLE) {
							mArcProgress.setVisibility(View.VISIBLE);
						}
					}
					else {
						mArcProgress.setProgress(100);
						mArcProgress.setVisibility(View.GONE);
					}
				}

				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {

			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float v, float v1) {
				return false;
			}
		});
	}


	private void showLightSetDlg() {
		// Renders the extend view into a bare LinearLayout that becomes the dialog content, set
		// after show() so it replaces the dialog's default content.
		LinearLayout linearLayout = new LinearLayout(MonitorActivity.this);
		if (mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView() != null) {
			mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().setStateChangeListener(this);
			mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().setTimeSettingListener(MonitorActivity.this);
			mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().showView(linearLayout, null);
			mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().setDarkMode(false);
		}

		// 限制弹窗内容的高度
		linearLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
									   int oldRight, int oldBottom) {

				// Caps the height at 70% of the screen, 1400 px on a 2000 px screen.
				int height = linearLayout.getHeight();
				int screenHeight = XUtils.getScreenHeight(MonitorActivity.this);
				// 屏幕高度的70%
				if (height >= screenHeight * 0.7f) {
					linearLayout.getLayoutParams().height = (int) (screenHeight * 0.7f);
				}
			}
		});

		lightSetDlg = new AlertDialog.Builder(this).create();
		lightSetDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Closing clears the content and unchecks all light switches and the full-screen
				// light button.
				if (linearLayout.getChildCount() > 0) {
					linearLayout.removeAllViews();
				}
				mCbLightSwitch.setChecked(false);
				mCbLightSwitchScr.setChecked(false);
				mBcLightSrc.setBtnValue(0);
			}
		});
		lightSetDlg.setCancelable(true);
		lightSetDlg.setCanceledOnTouchOutside(true);
		lightSetDlg.show();
		Window window = lightSetDlg.getWindow();
		window.setContentView(linearLayout);
		window.setBackgroundDrawableResource(R.color.transparent);
		mBcLightSrc.setBtnValue(1);
	}

	private void showLightSwitch() {
		// Without config permission only the bottom light panel is disabled; with it the portrait
		// switch shows unchecked and the panel is enabled.
		if (!DataCenter.getInstance().hasPermissionModifyConfig(mDevIds[mSurface.getSelectedId()])) {
			mMonitorBottomFragment.setLightSetEnable(false);
		} else {
			if (mCbLightSwitch.getVisibility() != View.VISIBLE) {
				mCbLightSwitch.setVisibility(View.VISIBLE);
			}
			mCbLightSwitch.setChecked(false);
			mCbLightSwitchScr.setChecked(false);
			mMonitorBottomFragment.setLightSetEnable(true);
		}
	}

	private void showOperateMsg(boolean isVideo, String imageUrl, String text) {
		// A thumbnail shows for a non-null path, with a play mark for video. Each call restarts
		// the 5 s hide timer, so the latest notice stays up.
		if (imageUrl != null) {
			SetViewVisibility(R.id.fl_show_notice_img, View.VISIBLE);
			SetViewVisibility(R.id.iv_show_play_btn, isVideo ? View.VISIBLE : View.GONE);
			BitmapUtils.showImage(this, mIvShowNoticeMessage, imageUrl);
		} else {
			SetViewVisibility(R.id.fl_show_notice_img, View.GONE);
		}
		mNoticeMessage.setText(FunSDK.TS(text));
		mShowNoticeMessageLl.getVisibility();
		mShowNoticeMessageLl.setVisibility(View.VISIBLE);
		mHandler.removeCallbacks(runnable);
		mHandler.postDelayed(runnable, 5000);
	}


	private void showP2PWnd() {
		// Opens the extra-lens frame on multi-lens devices that are not two-in-one: the zoom is
		// re-sent with mode 2, the picker set to the current sensor or 0, and the extra player
		// started above the main surface with view type 1.
		if (sensorChangePresenter.getSensorCount() > 0 && !isTowInOneDev()) {
			sensorChangePresenter.ctrlVideoScale(mDevIds[mSurface.getSelectedId()], 0, sbVideoScale.getProgress(), -1, 2);
			mIvShowPip.setVisibility(View.VISIBLE);
			mIvShowPip.setImageResource(R.drawable.icon_normal_mode);
			mLlSelectPipMode.setVisibility(View.GONE);

			SetViewVisibility(R.id.fl_extra_layout, View.VISIBLE);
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
			mBcPipSrc.setBtnValue(1);
			mMultiLensViewType = 1;
		}
	}

	private void showPTZ() {
		// Shows the PTZ button only when updateSupportPtz last reported support.
		if (isSUpportPtz) {
			mBcPtz.setVisibility(View.VISIBLE);
		}
	}



    // 设备ID对应的播放器下标
    // 当前窗口数量
    // pip模式播放器
    // 监测方向
    // 控制条自动隐藏管理器
    //记录是否有回放在播放


    /**
     * 多目设备显示两个窗口
     */
    private void showTwoWnd() {

        // Opens two-window mode: sensor 0 on stream 1, portrait held, gestures off on the main
        // surface, and the PIP player started with the Wi-Fi icon. The main video is set to 16:9
        // and the window height to two 16:9 bands, 1214 px at 1080.
        if (sensorChangePresenter.getSensorCount() > 0) {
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

            int height = (int) (mSurfaceWidth / 1.7777778f) * 2;
            mWndLP.height = height;
            SetViewVisibility(id.ll_split_fun, View.GONE);
            mShowRate.setVisibility(View.GONE);//码流
            mBcChangeStream.setVisibility(View.GONE);//切换码流
            mBcChangeStreamScr.setVisibility(View.GONE);//切换码流
        }
        if (mMonitorBottomFragment != null) {
            mMonitorBottomFragment.resGridLayout();

            // PTZ hides under 140 dp: a 2000 px screen, 144 px title and 1620 px video leave 236
            // px, about 79 dp at density 3.
            int bottomheight = XUtils.px2dp(this, (int) (XUtils.getScreenHeightNoNavigationBar(this) - this.getResources().getDimension(R.dimen.title_height) - mScreenWidth / mWndScale * 2));
            Log.d(TAG, "showTwoWnd: bottomheight" + bottomheight + "dp");
            if (bottomheight < 140) {

                hidePTZ();
            }
        }

        mMultiLensViewType = 2;
        mViewHideManager.removeView(findViewById(id.ll_split_fun));

        if (mPipPlayer.getWifiSignalResId() != 0) {
            mViewHideManager.addView(mPipPlayer.getWifiSignalView(), anim.top_in, anim.top_out);
            mViewHideManager.setAutoHide(true);
            mViewHideManager.setShowTimes(5);
            mViewHideManager.show();
        }
    }

    private void splitWnd() {
        // Toggles between one and four windows. The new players start from the index of the
        // selected player's device, so that device stays selected.
        if (mDevIds.length == 1) {
            ToastUtils.showShort(this.getApplication(), FunSDK.TS("Direct_Link_Not_Support"));
            return;
        }
        int defSelId = 0;
        for (int i = 0; i < mDevIds.length; i++) {
            if (mDevIds[i].equals(mMonitorPlayers[mSurface.getSelectedId()].getDevId())) {
                defSelId = i;
                break;
            }
        }

        mWndLayout.removeView(mSwitchFishEyeView);
        // Old IDR helpers and players are released before the rebuild.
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
            // In one window the 720 icon and view show only for devices saved as panoramic PTZ and
            // with config permission.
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
        // VR double click works only in one window.
        for (MonitorPlayer player : mMonitorPlayers) {
            if (mWndCount == 4) {
                player.setVRDoubleClickEnable(false);
            } else {
                player.setVRDoubleClickEnable(true);
            }
        }
        initFishLayout();
        startPlayers(-1);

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
        // The selected window's IDR helper is cleared, others destroyed, and every slot becomes
        // null for initPlayer.
        if (mIDRManager == null) {
            return;
        }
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
        // Starts the alarm, shows the dialog and schedules the stop after Duration seconds, 10 by
        // default, so 10000 ms; onManualAlarmSwitchOff cancels this schedule.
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

    private void startManualAlarm(boolean isStart) {
        // Builds OPRemoteCtrl for ManuIntelAlarm with msg 0x00000001 to start and 0x00000000 to
        // stop, sent as command 4000; JSON errors are printed.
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

    private void startPlayer(MonitorPlayer player) {
        // Without saved choices the stream comes from getDefStreamType; with them, main only for
        // devices marked true. Main also needs a single window, so four-window mode plays sub
        // stream 1. Buttons update only for the selected device.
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

    private void startPlayers(int xw) {
        // A single window that can split starts only the selected player; otherwise every player
        // starts except index xw, and -1 starts them all.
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
        // Saves rotate and zoom and the view type, silences, stops and detaches each player;
        // mFirstOpen resets so the next frames redo first-open work. The extra and PIP players go
        // too.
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
        // Adding swaps the bottom container to the door-lock fragment and needs a
        // mDoorLockAddedMaps entry with at least one lock id; removing runs only when the fragment
        // is present.
        FragmentManager manager = getSupportFragmentManager();
        if (mDoorLockFragment == null) mDoorLockFragment = DoorLockFragment.newInstance(false);
        if (isAdd) {
            manager.beginTransaction().setCustomAnimations(anim.quick_left_in, anim.quick_left_out)
                    .replace(R.id.fragment_container, mDoorLockFragment, DoorLockFragment.class.getName())
                    .commitAllowingStateLoss();
            DoorLockAdded doorLockAdded = mDoorLockAddedMaps.get(devId);
            mDoorLockFragment.update(devId, doorLockAdded.DoorLockID.get(0), channel);
        } else if (!isAdd) {
            Fragment doorLockFragment = manager.findFragmentByTag(DoorLockFragment.class.getName());
            if (doorLockFragment != null) {
                manager.beginTransaction().setCustomAnimations(anim.quick_left_in, anim.quick_left_out)
                        .remove(mDoorLockFragment)
                        .commit();
            }
        }
    }

    private void updateSensorUIByScale(String devId) {
        // Seek bars follow presenter progress. Player limits update only for windows 1 and up
        // without zoom-lens ability: max scale is (minScale+1)/sensor for sensor > 0, e.g. (3+1)/2
        // = 2, else maxScale+1.
        sbVideoScale.setProgress(sensorChangePresenter.getProgress());
        sbVideoScaleVertical.setProgress(sensorChangePresenter.getProgress());
        // 实时设置最大最小值
        Integer currPlayerIndex = mDevIdMaps.get(devId);
        if (currPlayerIndex == null) {
            return;
        }

        if (currPlayerIndex > 0 && currPlayerIndex < mMonitorPlayers.length) {
            boolean supportTwoLens = SPUtil.getInstance(MonitorActivity.this).getSettingParam("SupportScaleTwoLens" + devId, false);
            boolean supportThreeLens = SPUtil.getInstance(MonitorActivity.this).getSettingParam("SupportScaleThreeLens" + devId, false);
            if (supportTwoLens || supportThreeLens) {
                return;
            }
            if (sensorChangePresenter.getScaleList() != null) {
                int maxX = sensorChangePresenter.getCurSensorId();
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
        // Window flags keep the screen on and show over the lock screen. Order: data, views,
        // listeners, players, fish-eye bar, then the network receiver and rotation observer.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(style.SampleTheme);
        setContentView(R.layout.activity_monitor);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        initData();
        initView();
        initListener();
        initPlayer(0);
        initFishLayout();

        /**注册一个监听连接状态的广播*/
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkChangeBroadcastReceiver = new NetworkChangeBroadcastReceiver();
        registerReceiver(mNetworkChangeBroadcastReceiver, filter);
        mObserver = new RotationObserver(mHandler);

        mWinLayoutParams = getWindow().getAttributes();
        // Review handles play at once; otherwise the first IDR helper creates or wakes the device
        // and mCreateCallBack starts playback.
        if (mReviewHandle != null && mReviewHandle[0] != 0) {
            playAll();
        } else {
            if (mIDRManager != null && mIDRManager.length > 0 && mIDRManager[0] != null) {
                mIDRManager[0].onCreate(mCreateCallBack);
            }
        }
        mReviewHandle = null;
    }







    // 弹出 录像/截屏 提示框
    // 全部设备ID/设备类型存储








    // view的自动隐藏显示，用于显示WIFI强度


    /*
     * 界面点击
     */
    @Override
    public void OnClicked(int id) {
        // Any click restarts the traffic reminder before acting.
        dealWithVideoUseFlowTipReTimer();
        if (id == R.id.monitor_montage_scr || id == R.id.monitor_montage) {
            // 拼接屏幕

            montage();
        } else if (id == R.id.ll_show_notice_message) {
            // 通知消息分享
            if (mFlag == 1)
                ShareToPlatform.getInstance(this).sharePicture(mSharePath);
            if (mFlag == 2)
                ShareToPlatform.getInstance(this).shareVideo(mSharePath);
        } else if (id == R.id.low_lux) {
            // Needs mCameraParamEx from the Camera.ParamEx reply; the new mode is written back
            // with sequence 1010.
            if (mCameraParamEx.LowLuxMode == 1) {
                mCameraParamEx.LowLuxMode = 0;
                mBtnLowLux.setBackgroundResource(R.drawable.starlight_nor);
            } else {
                mCameraParamEx.LowLuxMode = 1;
                mBtnLowLux.setBackgroundResource(R.drawable.starlight_sel);
            }
            FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(),
                    "Camera.ParamEx",
                    HandleConfigData.getSendData(
                            HandleConfigData.getFullName("Camera.ParamEx", 0), "0x01", mCameraParamEx),
                    DataCenter.getInstance().getCurChnId(), 8000,
                    1010);

        } else if (id == R.id.tip_view || id == R.id.tip_view_src) {
            TipManager.getInstance().insertTipRecord(
                    mMonitorPlayers[mSurface.getSelectedId()].getDevId());

        } else if (id == R.id.show_panorama) {

            // A ready panorama toggles its view; otherwise the panoramic PTZ page opens, and
            // MoreClickManager drops a repeated tap.
            if (mPanoramaView.isEffective()) {
                mPanoramaView.setVisibility(mPanoramaView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            } else {
                int uId = ((Object) mShowPanorama).hashCode();
                if (MoreClickManager.getInstance().addClick(this, uId) > 1) {
                    return;
                }
                Intent intent = new Intent(this, PanoramicPTZActivity.class);
                this.startActivity(intent);
            }

        }
    }


    /**
     * SDK回调事件处理
     */
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Negative arg1 is an error: loading hides; SystemInfo errors other than -11301 and -11318
        // go to ErrorManager, a failed ModifyPassword restarts matching players, other 5129
        // failures toast.
        if (msg.arg1 < 0) {
            hideLoadingDialog();
            if (msg.what == 5128 && msg.arg1 != -11301 && msg.arg1 != -11318
                    && msgContent.str.equals("SystemInfo")) {
                ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, ((mWndCount == 1) ? true : false));
                return 0;
            }
            if (msg.what == 5129) {
                if ("ModifyPassword".equals(msgContent.str)) {
                    SDBDeviceInfo deviceInfo = DataCenter.getInstance()
                            .getDBDeviceInfoByHashCode(msgContent.seq);
                    for (MonitorPlayer player : mMonitorPlayers) {
                        if (player.getDevId() != null
                                && player.getDevId().equals(deviceInfo.getSN())) {
                            player.restart();
                        }
                    }
                } else {
                    ToastUtils.showShort(getApplicationContext(), R.string.settings_save_failed);
                }
            }
            return 0;
        }
        // On success devId is the selected window's device, used by the door-lock, bind-flag and
        // write replies.
        String devId = mDevIds[mSurface.getSelectedId()];
        int devType = mDevTypes[mSurface.getSelectedId()];
        switch (msg.what) {
            case 5128: {
                if ("Camera.ParamEx".equals(msgContent.str)) {
                    if (msgContent.pData != null && mConfigData.getDataObj(G.ToString(msgContent.pData), CameraParamExBean.class)) {
                        mCameraParamEx = (CameraParamExBean) mConfigData.getObj();
                        if (mCameraParamEx != null) {
                            if (mCameraParamEx.LowLuxMode == 1) {
                                mBtnLowLux.setBackgroundResource(R.drawable.starlight_sel);
                            } else {
                                mBtnLowLux.setBackgroundResource(R.drawable.starlight_nor);
                            }
                        }
                    }
                } else if ("SystemInfo".equals(msgContent.str)) {
                    // Matched by play handle, the sequence videoBufferEnd used; versions, push
                    // flag and dewarp rule are saved, and channels that must not dewarp get
                    // GENERAL_VIDEO params.
                    if (msgContent.pData != null && mConfigData.getDataObj(G.ToString(msgContent.pData), SystemInfoBean.class)) {
                        SystemInfoBean mSystemInfo = (SystemInfoBean) mConfigData.getObj();
                        for (MonitorPlayer player : mMonitorPlayers) {
                            if (msgContent.seq == player.getlPlayHandle()) {
                                DataCenter.getInstance().addSystemInfo(player.getDevId(), mSystemInfo);
                                mMonitorBottomFragment.updatePtzSupport();
                                SPUtil.getInstance(this).setSettingParam("device_software" + player.getDevId(), mSystemInfo.getSoftWareVersion());
                                SPUtil.getInstance(this).setSettingParam("device_hardware" + player.getDevId(), mSystemInfo.getHardWare());
                                if (!JLinkPushManager.isPushLinkOperation(this, mSystemInfo.getSerialNo())) {
                                    JLinkPushManager.setPushLinkNeedOpen(this, mSystemInfo.getSerialNo(), true);
                                }
                            }
                        }

                        // 保存防鱼眼机型的bean
                        SpecialFunction.getInstance().checkDontDewarpDevice(mSystemInfo.getHardWare(), mSystemInfo.getBuildTime(), mSystemInfo.getSerialNo());
                        if (SpecialFunction.getInstance().isDontDewarp(mSystemInfo.getSerialNo())) {
                            for (int j = 0; j < mWndCount; j++) {
                                if (mSystemInfo.getSerialNo().equals(mMonitorPlayers[j].getDevId())) {
                                    FishEyeParams params = new FishEyeParams(FishEyeVidType.GENERAL_VIDEO);
                                    mMonitorPlayers[j].setFishEyeParams(params);
                                    break;
                                }
                            }
                        }
                    }
                } else if ("SystemFunction".equals(msgContent.str)) {
                    String funDevId = devId;
                    if (mDevIds != null) {
                        // 取哈希值与seq相同的设备ID（以最后一个为准）
                        for (String tempId : mDevIds) {
                            if (tempId != null && tempId.hashCode() == msgContent.seq) {
                                funDevId = tempId;
                            }
                        }
                    }
                    // The four scale flags saved here drive checkSupportChangeSensor,
                    // getDefStreamType and the frame callbacks.
                    if (msgContent.pData != null && mConfigData.getDataObj(G.ToString(msgContent.pData), SystemFunctionBean.class)) {
                        SystemFunctionBean sysfunc = (SystemFunctionBean) mConfigData.getObj();
                        SPUtil.getInstance(this).setSettingParam("MultiLensTwoSensor" + funDevId, sysfunc.OtherFunction.MultiLensTwoSensor);
                        SPUtil.getInstance(this).setSettingParam("MultiLensThreeSensor" + funDevId, sysfunc.OtherFunction.MultiLensThreeSensor);
                        SPUtil.getInstance(this).setSettingParam("SupportScaleTwoLens" + funDevId, sysfunc.OtherFunction.SupportScaleTwoLens);
                        SPUtil.getInstance(this).setSettingParam("SupportScaleThreeLens" + funDevId, sysfunc.OtherFunction.SupportScaleThreeLens);

                        mSysTemFunMaps.put(funDevId, sysfunc);
                        checkSupportFunction(funDevId);
                    }
                    // On the device's own access point the device time is synced.
                    if (checkNetworkManager.isXMDevApConnect()) {
                        syncDevTime(GetId(), funDevId);
                    }
                } else if ("Consumer.IsDoorLockAdded".equals(msgContent.str)) {
                    // The door-lock reply is stored under the selected device and switches the
                    // bottom view.
                    hideLoadingDialog();
                    DoorLockAdded lockAdd;
                    if (msgContent.pData != null && mConfigData.getDataObj(G.ToString(msgContent.pData), DoorLockAdded.class)) {
                        lockAdd = (DoorLockAdded) mConfigData.getObj();
                        mDoorLockAddedMaps.put(devId, lockAdd);
                        toggleDoorLockBottomView(devId, devType, lockAdd.ADD);
                    }
                } else if ("General.AppBindFlag".equals(msgContent.str)) {
                    // An unbound device gets the flag written back as bound; a parse failure asks
                    // again.
                    if (msgContent.pData != null) {
                        try {
                            HandleConfigData handleConfigData = new HandleConfigData();
                            if (handleConfigData.getDataObj(G.ToString(msgContent.pData), DevAppBindFlagBean.class)) {
                                DevAppBindFlagBean bind = (DevAppBindFlagBean) handleConfigData.getObj();
                                if (bind != null && !bind.isBeBinded()) {
                                    bind.setBeBinded(true);
                                    FunSDK.DevSetConfigByJson(GetId(), devId, "General.AppBindFlag", HandleConfigData.getSendData("General.AppBindFlag", "0x08", bind), -1, 8000, 0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FunSDK.DevGetConfigByJson(GetId(), devId, "General.AppBindFlag", 1024, -1, 8000, 0);
                        }
                    }
                } else if ("Alarm.IntellAlertAlarm".equals(msgContent.str)) {
                    HandleConfigData alarmData = new HandleConfigData();
                    if (alarmData.getDataObj(G.ToString(msgContent.pData), IntelliAlertAlarmBean.class)) {
                        mIntelliAlertAlarmBean = (IntelliAlertAlarmBean) alarmData.getObj();
                    }
                } else if (StringUtils.contrast(msgContent.str, "System.ExUserMap") && msg.arg1 > 0) {
                    //修改通道密码
                    JSONObject jsonObj = JSONObject.parseObject(G.ToString(msgContent.pData));
                    dealWithNewPsd(jsonObj);
                }
                break;
            }
            case 5131: {
                // LedAbility 1 saves 1 and builds the bulb view; anything else saves -1, so
                // videoBufferEnd, which asks only while the flag is 0, stops asking.
                if ("FishEyePlatform".equals(msgContent.str)) {
                    if (msgContent.pData != null) {
                        HandleConfigData fishEye = new HandleConfigData();
                        if (fishEye.getDataObj(G.ToString(msgContent.pData), FishEyePlatformBean.class)) {
                            mFishEyePlatform = (FishEyePlatformBean) fishEye.getObj();
                            if (mFishEyePlatform != null) {
                                for (MonitorPlayer player : mMonitorPlayers) {
                                    if (msgContent.seq == player.getlPlayHandle()) {
                                        if (mFishEyePlatform.LedAbility == 1) {
                                            // 能力集中支持功率补光灯
                                            SPUtil.getInstance(getApplication()).setSettingParam(player.getDevId() + "_LedAbility", 1);
                                            initControlLight(player);
                                        } else {
                                            SPUtil.getInstance(getApplication()).setSettingParam(player.getDevId() + "_LedAbility", -1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if ("WifiRouteInfo".equals(msgContent.str) && msgContent.pData != null) {
                    try {
                        HandleConfigData wifiRouteInfo = new HandleConfigData();
                        if (wifiRouteInfo.getDataObj(G.ToString(msgContent.pData), WifiRouteInfo.class)) {
                            WifiRouteInfo routeInfo = (WifiRouteInfo) wifiRouteInfo.getObj();
                            // Only Wi-Fi without Ethernet: 80 and up strong, 60 general, 40 weak,
                            // 5 weaker, below 5 none, so 45 shows weak. In two-window mode the
                            // icon shows on the PIP player.
                            if (routeInfo.isWlanStatus() && !routeInfo.isEth0Status()) {
                                int curWifi = R.drawable.device_wifi_none;
                                if (routeInfo.getSignalLevel() >= 80)
                                    curWifi = R.drawable.device_wifi_strong;
                                else if (routeInfo.getSignalLevel() >= 60)
                                    curWifi = R.drawable.device_wifi_general;
                                else if (routeInfo.getSignalLevel() >= 40)
                                    curWifi = R.drawable.device_wifi_weak;
                                else if (routeInfo.getSignalLevel() >= 5)
                                    curWifi = R.drawable.device_wifi_weak_more;
                                // 设置播放器 的ui
                                for (MonitorPlayer player : mMonitorPlayers) {
                                    if (msgContent.seq == player.getlPlayHandle()) {
                                        player.setWifiSignal(curWifi);
                                        if (mMultiLensViewType == 2 && mPipPlayer != null) {
                                            mPipPlayer.setWifiSignal(curWifi);
                                            mPipPlayer.setShowWifiSignal(true);
                                            player.setShowWifiSignal(false);
                                            mViewHideManager.addView(mPipPlayer.getWifiSignalView(), R.anim.top_in, R.anim.top_out);
                                        } else {
                                            player.setShowWifiSignal(true);
                                            mViewHideManager.addView(player.getWifiSignalView(), R.anim.top_in, R.anim.top_out);
                                        }
                                        mViewHideManager.setAutoHide(true);
                                        mViewHideManager.setShowTimes(5);
                                        mViewHideManager.show();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 5129: {
                // The new password is saved locally, with admin when no user name exists, and
                // matching players restart.
                hideLoadingDialog();
                if ("ModifyPassword".equals(msgContent.str)) {
                    SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfoByHashCode(msgContent.seq);
                    if (null != deviceInfo) {
                        String userName = FunSDK.DevGetLocalUserName(deviceInfo.getSN());
                        FunSDK.DevSetLocalPwd(deviceInfo.getSN(), TextUtils.isEmpty(userName) ? "admin" : userName, mDevModifyPwd.get(deviceInfo.getSN()));
                        for (MonitorPlayer player : mMonitorPlayers) {
                            if (player.getDevId() != null && player.getDevId().equals(deviceInfo.getSN())) {
                                player.restart();
                            }
                        }
                        ToastUtils.showShort(this, FunSDK.TS("Modify_pwd_success"));
                    }
                }
                break;
            }
        }
        return 0;
    }

    /*
     * 码流
     */
    @Override
    public void OnPlayInfo(Message msg, MsgContent msgContent) {
        // Only while the rate text is on: for the sending player it reads the number after '=' in
        // the second ';' part, e.g. "a;b=2048" gives 2048, formatted with /S.
        if (mIsShowRate) {
            for (MonitorPlayer player : mMonitorPlayers) {
                if (msgContent.sender == player.getlPlayHandle()) {
                    String[] strs = msgContent.str.split(";");
                    if (strs.length == 2) {
                        int index = strs[1].indexOf("=") + 1;
                        String str_rate = strs[1].substring(index, strs[1].length());
                        long long_Rate = Long.parseLong(str_rate);

                        String speed = FileUtils.FormetFileSize(long_Rate);

                        mShowRate.setText(speed + "/S");
                    }
                }
            }
        }
    }

    @Override
    public void OnResultYUVData(int w, int h, byte[] buffer) {

    }


    // 截图
    @Override
    public void captureVideo() {
        // An empty window returns; a non-null path shows the wait dialog until onMediaSave closes
        // it.
        String devId = mDevIds[mSurface.getSelectedId()];
        if (StringUtils.isStringNULL(devId)) {
            return;
        }

        String path = mMonitorPlayers[mSurface.getSelectedId()].capture(BaseApplication.getPathPhoto(mDevIds[mSurface.getSelectedId()]));
        if (path != null) {
            showWaitDialog();
        }
    }


    //设备配置

    public void changeDevConfig() {
        // No microphone hides talk; no speaker without a device speaker hides sound.
        if (isNonMic) {
            mMonitorBottomFragment.setIntercomEnable(false);
            mBcIntercom.setVisibility(View.GONE);
            mBcIntercomScr.setVisibility(View.GONE);
        }
        if (isNonSpeaker && !isDevSpeaker) {
            mBcAudio.setVisibility(View.GONE);
            mBcAudioScr.setVisibility(View.GONE);
        } else {
            mBcAudio.setVisibility(View.VISIBLE);
            mBcAudioScr.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean checkSDCard() {
        // Non-low-power devices pass. Low-power storage status -2 or 2 means loading, 1 ready,
        // anything else no card.
        if (!DevDataCenter.getInstance().isLowPowerDevByDevType(mDevTypes[0])) {
            return true;
        }
        if (mIDRManager.length <= 0 || mIDRManager[0] == null) {
            return true;
        }
        switch (mIDRManager[0].getLastStorageStatus()) {
            case -2:
            case 2:
                ToastUtils.showShort(BaseApplication.getInstance(), FunSDK.TS("wait_SD_card_load"));
                return false;
            case 1:
                return true;
            default:
                ToastUtils.showShort(BaseApplication.getInstance(), getString(R.string.device_settings_none_SDcard));
                return false;
        }
    }

    @Override
    public void dismissDialog() {
        hideLoadingDialog();
    }

    public Animation getAnimation(final View view) {
        // Fades from 1 to 0.5 over 300 ms, showing the view at the start and hiding it at the end.
        final AlphaAnimation anim = new AlphaAnimation(1, 0.5f);
        anim.setRepeatMode(AlphaAnimation.REVERSE);
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });
        return anim;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public MonitorPlayer getCurPlayer() {
        return mMonitorPlayers[mSurface.getSelectedId()];
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    public void initDevConfigResult(List<PropValueListResp> propertyConfig) {
        // Flags here only turn on; fullDuplex or halfDuplex saves the talk mode for the current
        // device.
        if (propertyConfig == null || propertyConfig.isEmpty()) {
            return;
        }
        PropValueListResp valueListResp;
        for (int i = 0; i < propertyConfig.size(); i++) {
            valueListResp = propertyConfig.get(i);
            if (StringUtils.contrast(valueListResp.getPropCode(), "nonMic")) {
                isNonMic = true;
            } else if (StringUtils.contrast(valueListResp.getPropCode(), DevPropEnum.NON_SPEAKER.getProp())) {
                isNonSpeaker = true;
            } else if (StringUtils.contrast(valueListResp.getPropCode(), DevPropEnum.DEV_SPEAKER.getProp())) {
                isDevSpeaker = true;
            } else if (StringUtils.contrast(valueListResp.getPropCode(), "fullDuplex")) {
                IdrDefine.putTalkMode(this, this.GetCurDevId(), true);
            } else if (StringUtils.contrast(valueListResp.getPropCode(), "halfDuplex")) {
                IdrDefine.putTalkMode(this, this.GetCurDevId(), false);
            }
        }
        changeDevConfig();
    }


    @Override
    public boolean isFinishPwdErrorCancel() {
        return mWndCount == 1;
    }

    @Override
    public boolean isSingleWnd() {
        return mSurface != null && mSurface.isSingleWnd();
    }

    @Override
    public boolean isVideoPlaying() {
        // Playing means the selected index is inside the player array and its state is 0.
        return mMonitorPlayers != null &&
                mSurface.getSelectedId() < mMonitorPlayers.length &&
                mMonitorPlayers[mSurface.getSelectedId()].getPlayState() == 0;
    }

    public void onManualAlarmSwitchOff(View v) {
        // Stops the alarm and cancels the pending auto-stop posted by startManualAlarm.
        mCbManualSwitch.setChecked(false);
        mBcManualSrc.setBtnValue(0);
        startManualAlarm(false);
        manualAlarmDlg.onDismiss();
        mWbsHandler.removeCallbacksAndMessages(null);
    }

    public void hideTwoLensGuide() {
        findViewById(R.id.rl_two_lens_guide).setVisibility(View.GONE);
    }


    public void onPipTouchLocate(float touchX, float touchY) {
        // Only for zoom-lens devices while PIP plays and with PTZ permission: the tap on mSurface2
        // maps to -4096..4096, the centre giving 0,0, sent with zoomScale 0 for the main player's
        // device.
        if (mPipPlayer != null && mPipPlayer.getPlayState() == 0) {
            MonitorPlayer player = mMonitorPlayers[mSurface.getSelectedId()];
            boolean isSupportScaleTwo = SPUtil.getInstance(this).getSettingParam("SupportScaleTwoLens" + player.getDevId(), false);
            boolean isSupportScaleThree = SPUtil.getInstance(this).getSettingParam("SupportScaleThreeLens" + player.getDevId(), false);

            if (!isSupportScaleTwo && !isSupportScaleThree) {
                return;
            }

            if (sensorChangePresenter != null && DataCenter.getInstance().hasPermissionPTZ(mPipPlayer.getDevId())) {
                // Map the touch point onto the PTZ locate range [-4096, 4096], y axis pointing up
                int xoffset = (int) (touchX * 8192 / mSurface2.getWidth() - 4096);
                int yoffset = -(int) (8192 * touchY / mSurface2.getHeight() - 4096);
                Log.e("PtzLocate", "width:" + mSurface.getWidth() + " height:" + mSurface.getHeight() + " xOffset:" + xoffset + " yOffset:" + yoffset + " " + "zoomScale:" + (sensorChangePresenter.getCurScale() + 1));
                if (xoffset >= -4096 && xoffset <= 4096 && yoffset >= -4096 && yoffset <= 4096) {
                    JSONObject ptz = new JSONObject();
                    ptz.put("Name", "OPPtzLocate");
                    JSONObject object = new JSONObject();
                    object.put("xoffset", xoffset);
                    object.put("yoffset", yoffset);
                    object.put("zoomScale", 0);
                    JSONArray array = new JSONArray();
                    array.add(object);
                    ptz.put("OPPtzLocate", array);
                    Log.e("PtzLocate", "json:" + ptz.toString());
                    FunSDK.DevCmdGeneral(this.GetId(), player.getDevId(), 3032, "OPPtzLocate", 0, 8000, ptz.toString().getBytes(), -1, 0);
                }
            }
        }
    }

    public void hidePipGuide() {
        findViewById(R.id.rl_pip_guide).setVisibility(View.GONE);
    }

    public void showPipGuide(MsgContent msgContent) {
        // The PIP guide shows once, as its flag is cleared, and hides after 4 seconds.
        if (SPUtil.getInstance(this).getSettingParam("show_pip_guide_view", true) && DataCenter.getInstance().hasPermissionPTZ(mPipPlayer.getDevId())) {
            findViewById(R.id.rl_pip_guide).setVisibility(View.VISIBLE);
            ImageView gifImageView = (ImageView) findViewById(R.id.iv_pip_guide);
            Glide.with(getContext()).load(R.drawable.ic_pip_guide).into(gifImageView);
            SPUtil.getInstance(this).setSettingParam("show_pip_guide_view", false);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    hidePipGuide();
                }
            }, 4 * 1000);
        }
    }

    public void onStreamTypeUnsupported(int windowId) {
        // For the selected window the PIP entry hides, the stream buttons show sub and the player
        // is set back to the sub stream.
        if (mSurface.getSelectedId() == windowId) {
            if (mIvShowPip.getVisibility() == View.VISIBLE) {
                mIvShowPip.setVisibility(View.GONE);
            }
            mBcChangeStream.setBtnValue(0);
            mBcChangeStreamScr.setBtnValue(0);
            mMonitorPlayers[windowId].setStreamType(0, 1);
            ToastUtils.showShort(this, R.string.sdk_tps_not_sup_main);
        }
    }

    public void onSinglePipClick(View view) {
        dealWithVideoUseFlowTipReTimer();
        // Checked in order: single-PIP closes its PIP, an open guide blocks, the second window
        // closes, the extra frame closes, otherwise the mode picker or the extra frame opens.
        boolean isSinglePip = SPUtil.getInstance(this).getSettingParam("is_single_pip" + mMonitorPlayers[mSurface.getSelectedId()].getDevId() + mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), false);
        if (isSinglePip) {
            SetViewVisibility(com.xm.csee.R.id.iv_close_pip, View.VISIBLE);
            mIvShowPip.setVisibility(View.GONE);
            mMonitorPlayers[mSurface.getSelectedId()].setDrawMode(3);
            mArcProgress.setVisibility(View.GONE);
        } else if (findViewById(R.id.rl_pip_guide).getVisibility() == View.VISIBLE) {
            return;
        } else if (mRlSurface2.getVisibility() == View.VISIBLE) {
            hideTwoWnd();
        } else if (GetViewVisibility(com.xm.csee.R.id.fl_extra_layout) == View.VISIBLE) {
            hideP2PWnd();
            mMultiLensViewType = 0;
            if (mShowSelectArea) {
                mViewSelectArea.setVisibility(View.GONE);
                mIvCloseExtraView.setVisibility(View.GONE);
                mHasCloseExtraView = true;
                mShowSelectArea = false;
            }
        } else {
            int isSupportSelectPip = FunSDK.GetDevAbility(mMonitorPlayers[mSurface.getSelectedId()].getDevId(), "OtherFunction/SupportMultiLensLinkageSplitScreen");
            if (isSupportSelectPip > 0) {
                mIvShowPip.setVisibility(View.GONE);
                mLlSelectPipMode.setVisibility(View.VISIBLE);
            } else {
                mViewSelectArea.setVisibility(View.GONE);
                mIvCloseExtraView.setVisibility(View.GONE);
                SetViewVisibility(R.id.view_cover, View.GONE);
                sensorChangePresenter.switchSensor(mDevIds[mSurface.getSelectedId()], sensorChangePresenter.getCurSensorId(), 1, -1);
                showP2PWnd();
            }

        }
    }

    public void onPipShowClick(View view) {
        dealWithVideoUseFlowTipReTimer();
        // Returns a single-PIP channel to draw mode 0 and syncs the arc from the x offset.
        mIvShowPip.setVisibility(View.VISIBLE);
        SetViewVisibility(com.xm.csee.R.id.iv_close_pip, View.GONE);
        float xOffset = mMonitorPlayers[mSurface.getSelectedId()].getRelativeXOffset();
        if (!Float.isNaN(xOffset)) {
            int progress = (int) (100 + xOffset * 100);
            if (progress != mArcProgress.getProgress()) {
                mArcProgress.setProgress(progress);
            }
            mArcProgress.setVisibility(View.VISIBLE);
        } else {
            mArcProgress.setProgress(100);
        }
        mMonitorPlayers[mSurface.getSelectedId()].setDrawMode(0);
    }

    public void onSelectAreaCloseClick(View view) {
        // Closes the zoom-opened frame and marks it closed by the user.
        hideP2PWnd();
        mMultiLensViewType = 0;
        mViewSelectArea.setVisibility(View.GONE);
        mIvCloseExtraView.setVisibility(View.GONE);
        mHasCloseExtraView = true;
        mShowSelectArea = false;
    }

    public void onTwoWndClick(View view) {
        showTwoWnd();
    }

    public void onP2PClick(View view) {
        // Toggles the extra-lens frame, switching the extra stream to the current sensor before
        // opening.
        dealWithVideoUseFlowTipReTimer();
        if (GetViewVisibility(com.xm.csee.R.id.fl_extra_layout) == View.VISIBLE) {
            hideP2PWnd();
            mMultiLensViewType = 0;
        } else {
            mViewSelectArea.setVisibility(View.GONE);
            mIvCloseExtraView.setVisibility(View.GONE);
            SetViewVisibility(R.id.view_cover, View.GONE);
            sensorChangePresenter.switchSensor(mDevIds[mSurface.getSelectedId()], sensorChangePresenter.getCurSensorId(), 1, -1);
            showP2PWnd();
        }
    }

    public void onSelectPipModeClick(View view) {
        mLlSelectPipMode.setVisibility(View.GONE);

        mIvShowPip.setVisibility(View.VISIBLE);
        mIvShowPip.setImageResource(R.drawable.ic_show_pip);
    }

    public void retryCreateIdr(int i) {
        // Retries device creation through mCreateCallBack and shows the wait dialog when it
        // starts.
        if (mIDRManager != null && mIDRManager.length > 0 && mIDRManager[0] != null) {
            if (mIDRManager[0].onCreate(mCreateCallBack)) {
                mIDRManager[0].showWait(this);
            }
        }
    }

    @Override
    public void on180VRPTZCtrl(int arg, boolean status) {
        mMonitorPlayers[mSurface.getSelectedId()].ctrlPTZFor180VR(arg, status);
    }


    @Override
    public void onBackPressed() {
        // Orientation 2 is landscape: back returns to portrait first.
        if (getResources().getConfiguration().orientation == 2) {
            mScreenOrientationManager.portraitScreen(this, true);
        } else {
            ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
            finish();
        }
    }


    // 播放器

    //是否是全屏



    //全屏下方按钮


    //自适应全景view

    //云台


    // 接收网络变化广播

    //选择区域是否正在显示
    //选择区域
    //判断是不是双镜头
    //是否已关闭附加画面
    // 录像文件路径
    // 主屏播放容器
    // 手动告警

    // idr操作


    // 多镜头逻辑

    /**
     * 处理UI相关操作
     */
    @Override
    public boolean onButtonClick(ButtonCheck v, boolean isChecked) {
        // Any button restarts the traffic reminder; each id is handled by its own block below.
        dealWithVideoUseFlowTipReTimer();
        int id = v.getId();
        if (id == R.id.monitor_record_scr) {
            montage();
        }
        // 声音开关
        if (id == R.id.monitor_voice_scr || id == R.id.monitor_voice) {
            return changeVoice();
        }
        // 主辅码流
        if (id == R.id.monitor_type_scr || id == R.id.monitor_type) {
            // Split view on the sub stream cannot go to main.
            if (!mSurface.isSingleWnd()
                    && mMonitorPlayers[mSurface.getSelectedId()].getStreamType() == 1) {
                Toast.makeText(this, FunSDK.TS("TR_Can_Not_Use_HD"),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
            // 切换码流前停止录像
            mSharePath = mMonitorPlayers[mSurface.getSelectedId()].stopRecord();
            if (mSharePath != null) {
                if (mSharePath.endsWith(".mp4")) {
                    showOperateMsg(true, mSharePath, "montage_notice");
                }
                mBcMontage.onStop();
                mBcMontageScr.onStop();
                mMonitorPlayers[mSurface.getSelectedId()].setRecording(false);
                mFlag = 2;
            }
            // 多镜头设备通过切换镜头或数字变倍来切换码流
            if (sensorChangePresenter.getSensorCount() > 0) {
                MonitorPlayer player = mMonitorPlayers[mSurface.getSelectedId()];
                boolean isSupportScaleTwoLens = SPUtil.getInstance(this).getSettingParam("SupportScaleTwoLens" + player.getDevId(), false);
                boolean isSupportScaleThreeLens = SPUtil.getInstance(this).getSettingParam("SupportScaleThreeLens" + player.getDevId(), false);
                // Main goes to sub, and sub to main, through a sensor switch or a zoom on the
                // target stream; the result callbacks then run changeStream.
                if (player.getStreamType() == 0) {
                    if (!isSupportScaleTwoLens && !isSupportScaleThreeLens) {
                        sensorChangePresenter.switchSensor(mDevIds[mSurface.getSelectedId()], -1, 1, -1);
                    } else {
                        sensorChangePresenter.ctrlVideoScale(player.getDevId(), 1, sbVideoScale.getProgress(), -1, 1);
                    }
                } else if (!isSupportScaleTwoLens && !isSupportScaleThreeLens) {
                    sensorChangePresenter.switchSensor(mDevIds[mSurface.getSelectedId()], -1, 0, -1);
                } else {
                    sensorChangePresenter.ctrlVideoScale(player.getDevId(), 0, sbVideoScale.getProgress(), -1, 1);
                }
                isNeedChangeStream = true;
                showLoading();
                return true;
            }
            return changeStream();
        }
        // 分屏
        if (id == R.id.monitor_split_scr || id == R.id.bc_monitor_split) {
            // Split toggles the windows, then hides the zoom and PIP controls when more than one
            // window remains.
            splitWnd();
            mViewHideManager.hide();

            if (isChecked) {
                mBcMonitorSplit.setBtnValue(0);
                mBcMonitorSplitSrc.setBtnValue(0);
            } else {
                mBcMonitorSplit.setBtnValue(1);
                mBcMonitorSplitSrc.setBtnValue(1);
            }
            if (!isSingleWnd()) {
                sbVideoScale.setVisibility(View.GONE);
                sbVideoScaleVertical.setVisibility(View.GONE);
                mIvShowPip.setVisibility(View.GONE);
                mLlSelectPipMode.setVisibility(View.GONE);
                mBcPipSrc.setVisibility(View.GONE);
            }
            return false;
        }
        // 全屏
        if (id == R.id.bc_monitor_full_src || id == R.id.bc_monitor_full || id == R.id.monitor_scr) {
            // Only the orientation changes here; onConfigurationChanged then applies or leaves
            // full screen.
            if (mIsFullScreen) {
                mScreenOrientationManager.portraitScreen(this, true);
            } else {
                mScreenOrientationManager.landscapeScreen(this, true);
            }
            return false;
        }
        // 抓图
        if (id == R.id.monitor_snapshot_scr) {
            captureVideo();
            return false;
        }
        // G-Sensor报警
        if (id == R.id.monitor_gsensor_scr) {
            // 当前无设备选中
            if (StringUtils.isStringNULL(mDevIds[mSurface.getSelectedId()])) {
                return false;
            }
            // Toggles the G-sensor of the selected player; an empty window returns false.
            if (mMonitorPlayers[mSurface.getSelectedId()].isGSensorOpened()) {
                mMonitorPlayers[mSurface.getSelectedId()].closeGSensor();
            } else {
                mMonitorPlayers[mSurface.getSelectedId()].openGSensor();
            }
            return true;
        }
        // 抓拍
        if (id == R.id.monitor_capture || id == R.id.monitor_capture_scr) {
            captureVideo();
            return false;
        }
        if (id == R.id.monitor_intercom) { // 对讲
            //对讲和云台进行互斥操作
            mBcPtz.setBtnValue(0);
            mMonitorBottomFragment.setIntercomVisible(!isChecked);
            return true;
        }
        if (id == R.id.monitor_ptz) { // 云台
            //对讲和云台进行互斥操作
            mBcIntercom.setBtnValue(0);
            mMonitorBottomFragment.setPtzLayoutVisible(!isChecked);
            updateFunctionState();
            return false;
        }

        if (id == R.id.monitor_btn_ptz_lanscape) {
            // Slides the PTZ view in to translation 0, or out by its right edge, over 380 ms.
            int curWidth = mBtnPtzFull.getBtnValue();
            int endWidth = mBcFullPtzview.getRight();
            if (curWidth == 0) {
                mBtnPtzFull.setBtnValue(1);
                if (mBcFullPtzview.getVisibility() == View.GONE) {
                    mBcFullPtzview.setVisibility(View.VISIBLE);
                }
                mBcFullPtzview.animate().translationX(0f).setDuration(380).start();
            } else if (curWidth == 1) {
                mBtnPtzFull.setBtnValue(0);
                mBcFullPtzview.animate().translationX(-endWidth).setDuration(380).start();
            }
            return false;
        }

        if (id == R.id.monitor_light_scr) {
            showLightSetDlg();
        }
        if (id == R.id.monitor_manual_scr) {
            startManualAlarm();
        }


        if (id == R.id.bc_monitor_view_auto || id == R.id.bc_monitor_view_auto_src) {
            // isChecked false saves adapt mode (1), true saves stretch mode (0); zoom resets as in
            // the title toggle.
            if (!isChecked) {
                //打开
                SPUtil.getInstance(this).setSettingParam("full_screen_display_mode", 1);
                mTvTitleFullScale.setText(FunSDK.TS("TR_Adaptation_Display"));
                mBcMonitorViewAuto.setBtnValue(1);
                mBcMonitorViewAutoSrc.setBtnValue(1);
            } else {
                SPUtil.getInstance(this).setSettingParam("full_screen_display_mode", 0);
                mTvTitleFullScale.setText(FunSDK.TS("TR_Full_Screen_Display"));
                mBcMonitorViewAuto.setBtnValue(0);
                mBcMonitorViewAutoSrc.setBtnValue(0);
            }
            boolean isSupportDsiDual = SPUtil.getInstance(this).getSettingParam("MultiLensTwoSensor" + mMonitorPlayers[mSurface.getSelectedId()].getDevId(), false) || SPUtil.getInstance(this).getSettingParam("MultiLensTwoSensor" + mMonitorPlayers[mSurface.getSelectedId()].getDevId(), false);
            if (!((sbVideoScale.getVisibility() == View.VISIBLE || sbVideoScaleVertical.getVisibility() == View.VISIBLE) && isSupportDsiDual)) {
                //重置预览区域的数字变倍
                mMonitorPlayers[mSurface.getSelectedId()].setScale(0);
            }
            dealWithVideoScale();
            return false;
        }
        if (id == R.id.monitor_pip_scr) {
            // Toggles the extra-lens frame like onP2PClick, also clearing the zoom select area.
            if (GetViewVisibility(R.id.fl_extra_layout) == View.VISIBLE) {
                hideP2PWnd();
                mMultiLensViewType = 0;
                if (mShowSelectArea) {
                    mViewSelectArea.setVisibility(View.GONE);
                    mIvCloseExtraView.setVisibility(View.GONE);
                    mHasCloseExtraView = true;
                    mShowSelectArea = false;
                }
            } else {
                mViewSelectArea.setVisibility(View.GONE);
                mIvCloseExtraView.setVisibility(View.GONE);
                SetViewVisibility(R.id.view_cover, View.GONE);
                sensorChangePresenter.switchSensor(mDevIds[mSurface.getSelectedId()],
                        sensorChangePresenter.getCurSensorId(), 1, -1);
                showP2PWnd();
            }
        }
        return false;
    }

    @Override
    public void onCanNotSelectedWnd(int left, boolean isPortrait) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only presses count, so setChecked calls from code do not reopen the panels.
        if (!buttonView.isPressed()) {
            return;
        }

        if (buttonView.getId() == R.id.light_switch || buttonView.getId() == R.id.light_switch_scr) {
            if (mIsFullScreen) { //全屏显示
                if (isChecked) {
                    //全屏的，设置灯光
                    showLightSetDlg();
                }
            } else {
                //不是全屏的，设置灯光
                if (isChecked) {
                    mMonitorBottomFragment.setLightLayoutVisible(true);
                } else {
                    mMonitorBottomFragment.setLightLayoutVisible(false);
                }
            }
        } else if (buttonView.getId() == R.id.manual_switch) {
            if (isChecked) {
                startManualAlarm();
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape applies full screen and portrait leaves it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            quitFullScreen();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDeleteFile(boolean isChecked) {

    }

    @Override
    public void onDestroy() {
        // A running manual alarm stops first. A low-power first device stops waking, is sent to
        // sleep with 15000 and the event posted. Then IDR helpers, players, receivers, observer,
        // presenter, orientation and signal listeners are released.
        if (mWbsHandler != null) {
            if (manualAlarmDlg != null && manualAlarmDlg.isShow()) {
                startManualAlarm(false);
                manualAlarmDlg.onDismiss();
            }
            mWbsHandler.removeCallbacksAndMessages(null);
        }
        mIDRTalkHandler.removeCallbacksAndMessages(null);
        if (LocalDataManager.getInstance().isLowPowerDev(mDevIds[0])) {
            if (mIDRManager != null && mIDRManager.length > 0 && mIDRManager[0] != null) {
                if (mIDRManager[0].getWakeUpState() == 10000) {
                }
                // 停止唤醒并让设备休眠
                mIDRManager[0].stopWakeUp();
                IDRSleepModel.sleep(mDevIds[0], 15000);
                if (mDevIds != null) {
                    EventBus.getDefault().post(new MessageWrap(5242888, mDevIds[0]));
                }
            }
        }
        // IDRManager 销毁
        if (mIDRManager != null) {
            for (IDRManager idr : mIDRManager) {
                if (idr != null) {
                    idr.onDestroy(true);
                }
            }
        }
        // 播放器关闭
        destroyPlayers();


        EventBus.getDefault().unregister(this);
        if (mNetworkChangeBroadcastReceiver != null) {
            unregisterReceiver(mNetworkChangeBroadcastReceiver);
        }

        mObserver.stopObserver();
        if (mMonitorPresenter != null) {
            mMonitorPresenter.onConfigViewDestroy();
        }
        if (mScreenOrientationManager != null) {
            mScreenOrientationManager.release(this);
        }
        if (mDev4GSignalManager != null) {
            mDev4GSignalManager.removeOnDevSignalListener(this);
        }
        otherSourceRelease();
        super.onDestroy();
    }

    /**
     * 设备信号强弱回调接口
     *
     * @param devID       设备ID
     * @param mSignalRate 设备信号强弱程度
     */
    @Override
    public void onDevSignal(String devID, boolean isLoop, int mSignalRate) {
        // Matches players whose id contains devID. Loop updates draw the 4G icon; otherwise
        // devices with WifiRouteSignalLevel get a WifiRouteInfo request tagged with the play
        // handle, answered in case 5131.
        for (MonitorPlayer mMonitorPlayer : mMonitorPlayers) {
            if (mMonitorPlayer != null && org.apache.commons.lang3.StringUtils.contains(mMonitorPlayer.getDevId(), devID)) {
                if (isLoop) {
                    dealWithDev4GSignal(mSignalRate, mMonitorPlayer);
                } else {
                    if (FunSDK.GetDevAbility(devID, "NetServerFunction/WifiRouteSignalLevel") > 0) {
                        String infoJson = "WifiRouteInfo";
                        FunSDK.DevCmdGeneral(GetId(), devID, 1020, infoJson, -1,
                                8000, null, 0, mMonitorPlayer.getlPlayHandle());
                    }
                }
            }
        }
    }

    /**
     * 双击切换单画面和多画面
     *
     * @param isSingleWnd :是否是单窗口
     */
    @Override
    public boolean onDoubleTap(View v, MotionEvent ev, boolean isSingleWnd) {
        // In one window this switches to four: panorama and PIP views hide and a main-stream
        // player restarts on sub stream 1. In four windows the others stop and one window returns.
        dealWithVideoUseFlowTipReTimer();
        // 获取选中的通道
        String devId = mDevIds[mSurface.getSelectedId()];
        if (isSingleWnd) {
            mWndCount = 4;
            mMonitorBottomFragment.turnToFirstPager();
            mXbFullMonitor.setSecondRightIvVisible(View.GONE);
            mSwitchFishEyeView.hidden180VR();
            mSwitchFishEyeView.hidden360VR();
            mMonitorPlayers[mSurface.getSelectedId()].setVRDoubleClickEnable(false);
            if (mShowPanorama.getVisibility() == View.VISIBLE) {
                mShowPanorama.setVisibility(View.GONE);
            }
            if (mPanoramaView.getVisibility() == View.VISIBLE) {
                mPanoramaView.setVisibility(View.GONE);
            }
            // 如果附加画面正在显示，双击则view消失
            if (findViewById(R.id.fl_extra_layout).getVisibility() == View.VISIBLE) {
                hideP2PWnd();
                mMultiLensViewType = 0;
            }
            mBcMonitorSplit.setBtnValue(1);
            mBcMonitorSplitSrc.setBtnValue(1);

            if (mMonitorPlayers[mSurface.getSelectedId()].getStreamType() == 0) {
                // 切换为辅码流
                mMonitorPlayers[mSurface.getSelectedId()].stop();
                mMonitorPlayers[mSurface.getSelectedId()].start(1);

                mBcChangeStream.setBtnValue(1);
                mBcChangeStreamScr.setBtnValue(1);
            }
        } else {
            mWndCount = 1;
            mulFishEyeModel();
            DataCenter.getInstance().setCurDevId(devId);
            LocalDataManager.getInstance().setCurrentDevId(devId);
            if (SPUtil.getInstance(this).getSettingParam("is_support_panoramicPTZ" + GetCurDevId(), false)
                    && DataCenter.getInstance().hasPermissionModifyConfig(GetCurDevId())) {
                mShowPanorama.setVisibility(View.VISIBLE);
            } else {
                mShowPanorama.setVisibility(View.GONE);
            }
            mBcMonitorSplit.setBtnValue(0);
            mBcMonitorSplitSrc.setBtnValue(0);
            for (MonitorPlayer mMonitorPlayer : mMonitorPlayers) {
                if (mMonitorPlayer == mMonitorPlayers[mSurface.getSelectedId()]) {
                    continue;
                }
                mMonitorPlayer.stop();
            }
        }
        dealWithVideoScale();

        // An open intercom panel closes along with the PTZ buttons.
        if (mMonitorBottomFragment.isIntercomLayoutVisible()) {
            mBcPtz.setBtnValue(0);
            mBtnPtzFull.setBtnValue(0);
            mMonitorBottomFragment.setIntercomVisible(false);
        }
        //判断通道是否支持多镜头的切换
        checkSupportChangeSensor();

        //双镜头双击切换
        if (mIsTwoLens && mIsFullScreen) {
            if (mMonitorPlayers[mSurface.getSelectedId()].getTwoLensesScreen() != 0) {
                mMonitorPlayers[mSurface.getSelectedId()].setTwoLensesScreen(0);
            } else {
                if (ev.getX() <= v.getWidth() / 2) {
                    mMonitorPlayers[mSurface.getSelectedId()].setTwoLensesScreen(1);
                } else {
                    mMonitorPlayers[mSurface.getSelectedId()].setTwoLensesScreen(2);
                }
            }
            changePtzLayout();
        }
        return false;
    }







    @Override
    public void onFrameCallBack(com.ui.media.PlayerAttribute playerAttribute, SDK_FishEyeFrame frame) {
        //鱼眼多镜头参数
        if (frame instanceof MultiLensParam) {
            MultiLensParam temp = (MultiLensParam) frame;

            byte sensorId = 0;
            if (playerAttribute.nStreamType == 0) {
                sensorId = temp.st_1_sensorMain;
            } else if (playerAttribute.nStreamType == 1) {
                sensorId = temp.st_2_sensorExtra;
            }

            // 获取变焦倍数
            float times = temp.st_4_times;
            //查找播放句柄对应的播放器
            MonitorPlayer info = null;
            for (MonitorPlayer gsPlayer : mMonitorPlayers) {
                if (playerAttribute.lPlayHandle == gsPlayer.getlPlayHandle()) {
                    info = gsPlayer;
                    break;
                }
            }

            if (info == null) {
                return;
            }

            //保存最后缩放倍数
            if (temp.st_3_scaleStream == info.getStreamType()) {
                SPUtil.getInstance(this).setSettingParam("last_change_scale_times" + info.getDevId(), temp.st_4_times);
            }

            sensorChangePresenter.setCurSensorId(sensorId);

            // Max scale: (minScale+1)/sensor for sensor > 0, else maxScale+1.
            if (sensorChangePresenter.getScaleList() != null) {
                if (sensorId > 0) {
                    info.setMaxScale((sensorChangePresenter.getMinScale(sensorId) + 1f) / sensorId);
                } else {
                    info.setMaxScale(sensorChangePresenter.getMaxScale(sensorId) + 1f);
                }
            }

            boolean isSupportTwoLens = SPUtil.getInstance(this).getSettingParam("SupportScaleTwoLens" + playerAttribute.devId, false);
            boolean isSupportThreeLens = SPUtil.getInstance(this).getSettingParam("SupportScaleThreeLens" + playerAttribute.devId, false);
            boolean bMultiLensTwoSensor = SPUtil.getInstance(this).getSettingParam("MultiLensTwoSensor" + playerAttribute.devId, false);
            boolean bMultiLensThreeSensor = SPUtil.getInstance(this).getSettingParam("MultiLensThreeSensor" + playerAttribute.devId, false);

            // Devices without zoom-lens ability stop here.
            if (!isSupportTwoLens && !isSupportThreeLens) {
                return;
            }

            if (isSupportTwoLens || isSupportThreeLens) {
                if (isSupportTwoLens || isSupportThreeLens) {
                    // Main-stream zoom on one window, without the second window or a user close,
                    // opens the extra frame at five times: st_4_times 4 gives 5 and opens it; 3.5
                    // closes a frame zoom opened. UI work is posted to the main looper.
                    if (temp.st_3_scaleStream == info.getStreamType() && temp.st_3_scaleStream == 0) {
                        if (!mHasCloseExtraView && mSurface.isSingleWnd() && mRlSurface2.getVisibility() != View.VISIBLE) {
                            if (sbVideoScale.getSubCount() >= 7) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (temp.st_4_times + 1 >= 5 && !isTowInOneDev()) {
                                            if (mMultiLensViewType == 2) {
                                                mHasCloseExtraView = true;
                                            } else {
                                                // 视图切换为双通道
                                                if (GetViewVisibility(R.id.fl_extra_layout) != View.VISIBLE) {
                                                    mShowSelectArea = true;
                                                    SetViewVisibility(R.id.view_cover, View.VISIBLE);
                                                    showP2PWnd();
                                                    sensorChangePresenter.switchSensor(mDevIds[mSurface.getSelectedId()], 0, 1, -1);
                                                    dealWithSelectAreaSize(temp.st_4_times);

                                                    mViewSelectArea.setVisibility(View.VISIBLE);
                                                    mIvCloseExtraView.setVisibility(View.VISIBLE);
                                                } else {
                                                    if (mShowSelectArea) {
                                                        dealWithSelectAreaSize(temp.st_4_times);
                                                    }
                                                }
                                            }
                                        } else {
                                            if (mShowSelectArea) {
                                                mShowSelectArea = false;
                                                hideP2PWnd();
                                                mMultiLensViewType = 0;
                                                mViewSelectArea.setVisibility(View.GONE);
                                                mIvCloseExtraView.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }

                    // Zoom 2.4 with 5 small ticks sets progress 12; a bar being dragged is left
                    // alone.
                    if (mFirstOpen || (temp.st_3_scaleStream == info.getStreamType())) {
                        //保存最后缩放的值
                        sensorChangePresenter.setCurScale(times);
                        if (!sbVideoScale.isMoving()) {
                            sbVideoScale.setProgress((int) (times * sbVideoScale.getSmallSubCount()));
                        }
                        if (!sbVideoScaleVertical.isMoving()) {
                            sbVideoScaleVertical.setProgress((int) (times * sbVideoScaleVertical.getSmallSubCount()));
                        }
                        SPUtil.getInstance(this).setSettingParam("turn_around_step_length_multi" + playerAttribute.devId, times);
                    }

                    // On first open with zoom reported for the other stream, the zoom is re-sent
                    // for the playing stream.
                    if (mFirstOpen) {
                        if (temp.st_3_scaleStream != info.getStreamType()) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    sensorChangePresenter.ctrlVideoScale(playerAttribute.devId, playerAttribute.nStreamType, sbVideoScale.getProgress(), -1, isPipWndShow() ? 2 : 1);
                                }
                            });
                        }
                    }
                }
            } else {
                if (bMultiLensTwoSensor || bMultiLensThreeSensor) {
                    info.setOffsetX(sensorChangePresenter.getOffsetX(playerAttribute.devId, sensorId));
                    info.setOffsetY(sensorChangePresenter.getOffsetY(playerAttribute.devId, sensorId));
                    info.setScaleLevel(sensorId);
                    if (!sensorChangePresenter.isScaling()) {
                        info.setScale(sensorChangePresenter.getCurScale());
                    }
                }
            }

            // The first sensor reported after a reset updates the seek bars and player limits.
            if (sensorChangePresenter.getChangeSensorId() == -1) {
                sensorChangePresenter.setChangeSensorId(sensorId);
                updateSensorUIByScale(playerAttribute.devId);
            }

            mFirstOpen = false;
            info.setStopZoom(false);
        } else if (frame instanceof SDK_FishEyeFrameSW) {
            // Soft fish-eye frames hide the auto button for VR channels and the split buttons when
            // split is not possible.
            if (mSurface.isSingleWnd()) {
                if (isFishVRVideo(playerAttribute.devId, playerAttribute.nChnnel)) {
                    mBcMonitorViewAuto.setVisibility(View.GONE);
                    mBcMonitorViewAutoSrc.setVisibility(View.GONE);
                }
            }
            if (!isSupportSplitWnd()) {
                mBcMonitorSplit.setVisibility(View.GONE);
                mBcMonitorSplitSrc.setVisibility(View.GONE);
            }

            // Single-PIP channels set the square preview, shape 22 and draw mode 3 once per open
            // or when the shape changed, then restore saved rotate and zoom after 200 ms or sync
            // the arc from the x offset.
            if (SPUtil.getInstance(MonitorActivity.this).getSettingParam("is_single_pip" + playerAttribute.devId + playerAttribute.nChnnel, false)
                    && mSurface.isSingleWnd()) {
                if (!mIsFullScreen) {
                    if (mSurfaceWidth != mSurfaceHeight) {
                        dealWithBottomMinHeight();
                        mWndLP.height = (int) (mScreenWidth / mWndScale);
                        mWndLP.width = mScreenWidth;
                        if (mSurfaceWidth > mSurfaceHeight) {
                            mSurfaceWidth = mSurfaceHeight;
                        }
                        dealWithVideoScale();
                    }
                }
                if (mFirstOpen || mMonitorPlayers[mSurface.getSelectedId()].getVRSoftShapeType() != 22) {
                    mFirstOpen = false;
                    mMonitorPlayers[mSurface.getSelectedId()].setVRSoftShapeType(22);
                    mIvShowPip.setVisibility(View.GONE);
                    mBcPipSrc.setVisibility(View.GONE);
                    if (mSurface.isSingleWnd()) {
                        SetViewVisibility(R.id.iv_close_pip, View.VISIBLE);
                    }
                    mArcProgress.setVisibility(View.GONE);
                    mMonitorPlayers[mSurface.getSelectedId()].setDrawMode(3);
                    setPIPGestureListener(mMonitorPlayers[mSurface.getSelectedId()]);

                    String rx = SPUtil.getInstance(this).getSettingParam("pip_zoom_rx" + playerAttribute.devId, "");
                    String ry = SPUtil.getInstance(this).getSettingParam("pip_zoom_ry" + playerAttribute.devId, "");
                    String rz = SPUtil.getInstance(this).getSettingParam("pip_zoom_rz" + playerAttribute.devId, "");
                    String zoom = SPUtil.getInstance(this).getSettingParam("pip_zoom" + playerAttribute.devId, "");
                    if (StringUtils.isEmpty(rx) || StringUtils.isEmpty(ry) || StringUtils.isEmpty(rz) || StringUtils.isEmpty(zoom)) {
                        float offset = mMonitorPlayers[mSurface.getSelectedId()].getRelativeXOffset();
                        if (!Float.isNaN(offset)) {
                            int pro = (int) (offset * 100 + 100);
                            if (pro != mArcProgress.getProgress()) {
                                mArcProgress.setProgress(pro);
                            }
                        } else {
                            mArcProgress.setProgress(100);
                        }
                    }else {
                        final String frx= rx;
                        final String fry= ry;
                        final String frz= rz;
                        final String fzoom= zoom;
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                double rx_v = Double.parseDouble(frx);
                                double ry_v = Double.parseDouble(fry);
                                double rz_v = Double.parseDouble(frz);
                                double zoom_v = Double.parseDouble(fzoom);
                                if (rx_v != 0 || ry_v != 0 || rz_v != 0 || zoom_v != 0) {
                                    mMonitorPlayers[mSurface.getSelectedId()].recoverLastRotateZoom(Double.parseDouble(frx), Double.parseDouble(fry), Double.parseDouble(frz), Double.parseDouble(fzoom));
                                }

                                float offset = mMonitorPlayers[mSurface.getSelectedId()].getRelativeXOffset();

                                if (!Float.isNaN(offset)) {
                                    int pro = (int) (offset * 100 + 100);
                                    if (pro != mArcProgress.getProgress()) {
                                        mArcProgress.setProgress(pro);
                                    }
                                } else {
                                    mArcProgress.setProgress(100);
                                }
                            }
                        }, 200);
                    }
                }
            } else if (SPUtil.getInstance(MonitorActivity.this).getSettingParam("is_two_lens_view" + playerAttribute.devId + playerAttribute.nChnnel, false) && mSurface.isSingleWnd()) {
                if (!mIsFullScreen) {
                    if (mSurfaceWidth != mSurfaceHeight) {
                        // Two-lens view height is width×2160/1920, 1215 px at 1080.
                        mWndLP.height = mScreenWidth * 2160 / 1920;
                        mWndLP.width = mScreenWidth;
                        dealWithVideoScale();
                    }
                }
            }
        } else {
            //其他帧类型：在主线程刷新界面
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mSurface.isSingleWnd() && isFishVRVideo(mMonitorPlayers[mSurface.getSelectedId()].getDevId(), mMonitorPlayers[mSurface.getSelectedId()].getChannelId())) {
                        mBcMonitorViewAuto.setVisibility(View.GONE);
                        mBcMonitorViewAutoSrc.setVisibility(View.GONE);

                        if (mMonitorPlayers[mSurface.getSelectedId()].isFishSW360()) {
                            if (!mSwitchFishEyeView.hasSetFishEyeType()) {
                                mSwitchFishEyeView.init360VR();
                            }
                        } else if (mMonitorPlayers[mSurface.getSelectedId()].isFishSW180()) {
                            if (!mSwitchFishEyeView.hasSetFishEyeType()) {
                                mSwitchFishEyeView.init180VR(mMonitorPlayers[mSurface.getSelectedId()].isSupportVRFollow());
                            }
                        }
                    }
                    if (!isSupportSplitWnd()) {
                        mBcMonitorSplit.setVisibility(View.GONE);
                        mBcMonitorSplitSrc.setVisibility(View.GONE);
                    }

                    mMonitorPlayers[mSurface.getSelectedId()].setStopZoom(false);
                    dealWithVideoScale();
                }
            });
        }
    }



























    @Override
    public boolean onScale(int id, float scale) {
        // Pinch zoom: with a zoom bar showing on devices without zoom-lens ability, the presenter
        // turns scale-1 into bar progress; the result is false only when zooming in there, true
        // otherwise.
        if (id >= mMonitorPlayers.length) {
            return false;
        }

        float tmp = scale - 1.0f;
        if (sbVideoScale.getVisibility() == View.VISIBLE || sbVideoScaleVertical.getVisibility() == View.VISIBLE) {
            boolean supportTwoLens = SPUtil.getInstance(this).getSettingParam("SupportScaleTwoLens" + mMonitorPlayers[id].getDevId(), false);
            boolean supportThreeLens = SPUtil.getInstance(this).getSettingParam("SupportScaleThreeLens" + mMonitorPlayers[id].getDevId(), false);
            if (supportTwoLens || supportThreeLens) {
                return true;
            }

            int progress = sensorChangePresenter.ctrlVideoScale(mMonitorPlayers[id], tmp, -1, isPipWndShow() ? 2 : 1);
            sbVideoScale.setProgress(progress);
            sbVideoScaleVertical.setProgress(progress);

            if (tmp >= 0) {
                return false;
            }
        }
        return true;
    }


    @Override
    public boolean onSelectedWnd(int id, boolean bSel) {
        // Deselection and empty windows are refused.
        if (!bSel) {
            return false;
        }

        if (isDevSnEmpty(id)) {
            return false;
        }

        if (id != mSurface.getSelectedId()) {
            // 切换窗口后清空报警信息
            mIntelliAlertAlarmBean = null;
        }

        DataCenter.getInstance().setCurDevId(mDevIds[id]);
        DataCenter.getInstance().setCurDevType(mDevTypes[id]);
        LocalDataManager.getInstance().setCurrentDevId(mDevIds[id]);

        // The old window is handled before the new, so its talk and recording end first; then all
        // sound is turned off.
        dealWithOldSelectedDev(mSurface.getSelectedId());
        dealWithCurSelectedDev(id);


        // 关闭全部声音, 然后设置CheckButton的状态
        for (MonitorPlayer mMonitorPlayer : mMonitorPlayers) {
            mMonitorPlayer.closeVoiceBySound();
        }
        mBcAudio.setBtnValue(0);
        mBcAudioScr.setBtnValue(0);
        return true;
    }

    /** 分屏下拉框选中回调*/
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Touch-free selections are ignored; item 0 and 1 save video_scale for the device, 2
        // splits.
        if (!mSpinnerIsTouched) {
            return;
        }
        if (parent.getId() == R.id.monitor_split) {
            if (mIsFirstSelect) {
                mIsFirstSelect = false;
                // 鱼眼选第一项，其他的获取保存的位置
                if (isFishVRVideo(mDevIds[mSurface.getSelectedId()], 0)) {
                    position = 0;
                } else {
                    position = getWndMenuItemPos(mDevIds[mSurface.getSelectedId()]);
                }
                mBcSplit.setSelection(position, true);
            }

            switch (position) {
                case 0:
                    SPUtil.getInstance(this).setSettingParam("video_scale" + mDevIds[mSurface.getSelectedId()], true);
                    dealWithVideoScale();
                    break;
                case 1:
                    SPUtil.getInstance(this).setSettingParam("video_scale" + mDevIds[mSurface.getSelectedId()], false);
                    dealWithVideoScale();
                    break;
                case 2:
                    splitWnd();
            }
        }
        mSpinnerIsTouched = false;
    }

    @Override
    public void onGetSensorResult(String devId, int channel, SensorInfoBean sensorInfoBean){
        // maxTimes 8 gives 7 large ticks; without it, 7 for two sensors and 19 for three. Under 7
        // large ticks each gets 10 small ones, else 5. sensor_max_time is saved as the large count
        // plus one.
        if (sensorInfoBean == null){
            return;
        }

        //更新刻度条
        if (sensorInfoBean.getMaxTimes() > 0){
            if ( sbVideoScale.getSubCount() != sensorInfoBean.getMaxTimes() - 1 ){
                sbVideoScale.setSubCount(sensorInfoBean.getMaxTimes() - 1);
            }

            if ( sbVideoScaleVertical.getSubCount() != sensorInfoBean.getMaxTimes() - 1 ){
                sbVideoScaleVertical.setSubCount(sensorInfoBean.getMaxTimes() - 1);
            }

        } else if (sensorChangePresenter.getSensorCount() == 2){  //2个sensor
            if ( sbVideoScale.getSubCount() != 7 ){
                sbVideoScale.setSubCount(7);  //7个大刻度
            }

            if ( sbVideoScaleVertical.getSubCount() != 7 ){
                sbVideoScaleVertical.setSubCount(7);  //7个大刻度
            }
        } else if (sensorChangePresenter.getSensorCount() == 3){  //3个sensor
            if ( sbVideoScale.getSubCount() != 19 ){
                sbVideoScale.setSubCount(19);  //19个大刻度
            }

            if ( sbVideoScaleVertical.getSubCount() != 19 ){
                sbVideoScaleVertical.setSubCount(19);  //19个大刻度
            }
        }

        //小刻度
        if ( sbVideoScale.getSubCount() < 7 ) {
            sbVideoScale.setSmallSubCount(10);
            sensorChangePresenter.setSmallSubCount(10);

        }else{
            sbVideoScale.setSmallSubCount(5);
            sensorChangePresenter.setSmallSubCount(5);
        }

        if ( sbVideoScaleVertical.getSubCount() < 7 ) {
            sbVideoScaleVertical.setSmallSubCount(10);

        }else{
            sbVideoScaleVertical.setSmallSubCount(5);
        }

        SPUtil.getInstance(this).setSettingParam("sensor_max_time"+devId, sbVideoScale.getSubCount() + 1); //保存到本地

        int index = 0;
        if ( mDevIdMaps.get(devId) != null )
            index = mDevIdMaps.get(devId);
        else
            index = 0;

        // The current sensor updates only for windows 1 and up on zoom-lens devices, taken from
        // the main or extra sensor by stream.
        if ( index > 0 && index < mMonitorPlayers.length) {
            // 只有支持镜头族缩放的设备才更新当前sensor
            boolean supportTwoLens = SPUtil.getInstance(this).getSettingParam("SupportScaleTwoLens" + devId, false);
            boolean supportThreeLens = SPUtil.getInstance(this).getSettingParam("SupportScaleThreeLens" + devId, false);
            if (supportTwoLens || supportThreeLens) {
                int sensorID = 0;
                if (mMonitorPlayers[index].getStreamType() == 0) {
                    sensorID = sensorInfoBean.getSensorMain();

                }else if (mMonitorPlayers[index].getStreamType() == 1) {
                    sensorID = sensorInfoBean.getSensorExtra();
                }

                sensorChangePresenter.setCurSensorId(sensorID);

                //如果当前码流和支持放大的码流不一致，则首次进入时更新放大控制的码流
                if (mFirstOpen && mMonitorPlayers[index].getStreamType() != sensorInfoBean.getScaleStream()) {
                    sensorChangePresenter.ctrlVideoScale(devId, mMonitorPlayers[index].getStreamType(),
                            sensorChangePresenter.getProgress(), -1, 2);
                    mFirstOpen = false;
                }
            }
        }
        updateSensorUIByScale(devId);
    }

    @Override
    public void onSetScaleResult(String devId, float fScale, boolean bResult) {
        // A pending stream change completes once the zoom is applied.
        if (isNeedChangeStream) {
            hideLoadingDialog();
            if (bResult) {
                changeStream();
            }
            isNeedChangeStream = false;
        }
    }

    @Override
    public void onSetSensorResult(String devId, boolean bResult) {
        // A pending stream change completes once the sensor switch succeeds; errors are printed.
        if (bResult) {
            try {
                Integer index = mDevIdMaps.get(devId);
                if (index < mMonitorPlayers.length) {
                    System.out.println("playHandle:" + mMonitorPlayers[index].getlPlayHandle());
                }

                if (isNeedChangeStream) {
                    hideLoadingDialog();// 关闭dialog
                    changeStream();
                    isNeedChangeStream = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onShowDetectWatchPointView(ViewGroup group, boolean show) {
        // Attaches a new watch-point view to the selected player and shows it in the group given.
        mMonitorPlayers[mSurface.getSelectedId()].setExtendDetectView(
                new DetectWatchPointView(this, getCurPlayer().getDevId(), getCurPlayer().getChannelId()));
        if (group != null) {
            mMonitorPlayers[mSurface.getSelectedId()].getExtendDetectView().showView(group, null);
        }
    }

    @Override
    public void onShowLightSetView(ViewGroup group, boolean show) {
        // Both switches follow show; with a group the extend view renders there, otherwise it
        // resets.
        mCbLightSwitch.setChecked(show);
        mCbLightSwitchScr.setChecked(show);
        if (group != null && show) {
            if (mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView() != null) {
                mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().setStateChangeListener(this);
                mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().setTimeSettingListener(this);
                mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().showView(group, null);
                mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().setDarkMode(false);
            } else {
                Log.d(TAG, "\u5f53\u524d\u8bbe\u5907\u6ca1\u6709\u62d3\u5c55\u529f\u80fd");
            }
            return;
        }
        if (mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView() != null) {
            mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().resetView();
        }
    }

    @Override
    public void onInitSensor(String devId, ArrayList<Float> arrayList) {
        updateSensorUIByScale(devId);
    }

    @Override
    public void onMediaSave(int arg1, String path, final int handle) {
        // The player is found by handle. Main-stream snapshots on devices that need it are resized
        // to fit 2880 by 1616 and overwritten; the notice and mFlag 1 follow a non-empty path and
        // arg1 ≥ 0.
        MonitorPlayer monitorPlayer = null;
        for (MonitorPlayer player : mMonitorPlayers) {
            if (player.getlPlayHandle() == handle) {
                monitorPlayer = player;
            }
        }

        if (monitorPlayer != null) {
            if (monitorPlayer.getStreamType() == 0 && DataCenter.getInstance().needChangeImageSize(this, monitorPlayer.
                    getDevId())) { // 调整抓图大小
                Bitmap bitmap = XUtils.dealBitmapAdaptationSize(path, 2880, 1616);
                if (bitmap != null) {
                    BitmapUtils.saveBitmapToFile(bitmap, path);
                }
            }
            dismissDialog();
            mSharePath = path;
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(mSharePath) && arg1 >= 0) {
                showOperateMsg(false, mSharePath, "snapshot_notice");// 弹出分享提示
                mFlag = 1;
            }
        } else {
            dismissDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Event 2 renames: devices without a cached fish-eye frame are skipped, the name comes
        // from the first listed device contained in the event id, and players of that device take
        // it as channel name.
        if (event == null) return;
        switch (event.getMessageId()) {
            case 2: // 设备改名通过eventbus,然后顺便修改一下当前窗口通道名称
                if (FishEyeParamsCache.getInstance().getFishFrame(event.getDevId() + 0) == null) return;
                String newNickName = "";
                List<String> devList = DevDataCenter.getInstance().getDevList();
                for (String s : devList) {
                    if (org.apache.commons.lang3.StringUtils.contains(event.getDevId(), s)) {
                        XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(s);
                        if (xmDevInfo != null) {
                            newNickName = xmDevInfo.getDevName();
                            break;
                        }
                    }
                }

                for (MonitorPlayer player : mMonitorPlayers) {
                    if (((MonitorPlayerAttribute) player.getVideo().GetObject(0)).devId.equals(event.getDevId())) {
                        if (newNickName != null && newNickName != "") {
                            ((MonitorPlayerAttribute) player.getVideo().GetObject(0)).devName = newNickName;
                            player.getVideo().setChnName(0, newNickName);
                        }
                    }
                }
                break;

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reads the new extras, rebuilds the id map and stream badges, then reInit recreates
        // players.
        super.onNewIntent(intent);
        mIDRTalkHandler.removeCallbacksAndMessages(null);
        setIntent(intent);
        mDevIds = getIntent().getStringArrayExtra("devIds");
        mDevTypes = getIntent().getIntArrayExtra("devTypes");
        mFromActivity = getIntent().getStringExtra("fromActivity");
        mReviewHandle = getIntent().getIntArrayExtra("reviewHandles");

        dealWithDevMap();
        dealWithStreamTypes(mDevIds[0], 0);
        reInit();
        mReviewHandle = null;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onPanoramaPTZEnd() {
        mPanoramaView.hideIndicator();
    }

    @Override
    public void onPanoramaPTZMove(String path) {
        if (FileUtils.isFileExist(path)) {
            mPanoramaView.moveIndicator(path);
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

    @Override
    protected void onRestart() {
        super.onRestart();
        mIsRestart = true;
    }

    @Override
    protected void onResume() {
        // IDR helpers resume before restart handling.
        super.onResume();
        if (mIDRManager != null) {
            for (IDRManager idrManager : mIDRManager) {
                if (idrManager != null) {
                    idrManager.onResume();
                }
            }
        }

        if (mIsRestart) {
            dealWithActivityRestart();
            mIsRestart = false;
        }
        if (LocalDataManager.getInstance().isLowPowerDev(mDevIds[0])) {
            IdrDefine.setNotShowCall(mDevIds[0]);
        }
        if (mMonitorPresenter != null) {
            mMonitorPresenter.onConfigViewReStart();
        }
        mPanoramaView.setPositiveSitching(SPUtil.getInstance(this).getSettingParam("isPositiveSitching", true));
        dealWithTitleBar(mSurface.getSelectedId());

        // Auto brightness adds 0.1 to the system level, capped at 1: 200/255 ≈ 0.78 gives 0.88.
        if (SPUtil.getInstance(this).getSettingParam("is_auto_brightest", false)) {
            float curBrightnessValue = XUtils.getSystemBrightness(this);
            float fBright = curBrightnessValue / 255.0f;
            mWinLayoutParams.screenBrightness = Math.min(fBright + 0.1f, 1.0f);
            this.getWindow().setAttributes(mWinLayoutParams);
        }

        //设备监控画面的显示方式，全屏拉伸跟等比拉伸。
        int type = SPUtil.getInstance(this).getSettingParam("full_screen_display_mode", 1); // 0为全屏填满1为等比
        if (type == 0) {
            mTvTitleFullScale.setText(FunSDK.TS("TR_Full_Screen_Display")); // 全屏填满
            mBcMonitorViewAuto.setBtnValue(0);
            mBcMonitorViewAutoSrc.setBtnValue(0);
        } else {
            mTvTitleFullScale.setText(FunSDK.TS("TR_Adaptation_Display")); // 等比缩放
            mBcMonitorViewAuto.setBtnValue(1);
            mBcMonitorViewAutoSrc.setBtnValue(1);
        }

        // The PTZ panel closes on return and the low-battery toast may show again.
        if (mMonitorBottomFragment != null) {
            mBcPtz.setBtnValue(0);
            mMonitorBottomFragment.setPtzLayoutVisible(mBcPtz.IsChecked());
        }
        mLowPowPrompted = false;
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == mShowPanorama) {
            Intent intent = new Intent(this, PanoramicPTZActivity.class);
            this.startActivity(intent);
        }
        return true;
    }

    @Override
    public void onLongPress(View view, MotionEvent event) {

    }




	/**
	 * 获取LogTag
	 */





	/** 鱼眼类型切换 **/

	// IDR







	/**
	 * 上部Titlebar模块，显示状态
	 *
	 * @param isSupport
	 *            是否支持全景图设置
	 * @param bitmap
	 *            图片
	 * @param mapWidth
	 *            宽
	 * @param mapHeight
	 *            高
	 */
	@Override
	public void onShowPanorama(boolean isSupport, Bitmap bitmap, int mapWidth, int mapHeight) {
		// The 720 icon needs support and config permission; a bitmap also fills the panorama view
		// and saves that it was shown.
		mShowPanorama.setVisibility((isSupport && DataCenter.getInstance().hasPermissionModifyConfig(GetCurDevId())) ? View.VISIBLE : View.GONE);
		SPUtil.getInstance(this).setSettingParam("is_support_panoramicPTZ" + GetCurDevId(), isSupport);
		if (isSupport && DataCenter.getInstance().hasPermissionModifyConfig(GetCurDevId())) {
			initWndState();
			if (bitmap != null) {
				String imagePath = BaseApplication.PATH_PHOTO_TEMP + File.separator + mDevIds[mSurface.getSelectedId()] + "_Panoramic_" + 0 + ".jpg";
				SPUtil.getInstance(this).setSettingParam("is_monitor_page_show_panorama" + GetCurDevId(), true);
				mPanoramaView.setVisibility(View.VISIBLE);
				mPanoramaView.initPanoramaView(9, mapWidth, mapHeight);
				mPanoramaView.setBitmap(bitmap);
				mPanoramaView.showIndicator(0);
				mPanoramaView.moveIndicator(imagePath);
				mPanoramaView.hideIndicator();
				mPanoramaView.setShowTouchFlag(true);
			} else {
				SPUtil.getInstance(this).setSettingParam("is_monitor_page_show_panorama" + GetCurDevId(), false);
			}
		}
	}

	@Override
	public void onShowVRDetectTrack() {
		mMonitorPlayers[mSurface.getSelectedId()].setShape(0);
	}

	@Override
	public boolean onSingleTapConfirmed(int id, View v) {
		// Taps toggle the overlays and hide open fish-eye menus.
		if (mViewHideManager.isVisible()) {
			mViewHideManager.hide();
		} else {
			mViewHideManager.show();
		}
		mSwitchFishEyeView.touchOutSideHidden();
		return false;
	}

	@Override
	public void onSingleWnd(int id, boolean isHide) {
		// Leaving one window starts every player except id; returning to it pauses the others.
		dealWithVideoUseFlowTipReTimer();
		if (!isHide)
		{
			mWndCount = 4;
			mViewHideManager.show();
			startPlayers(id);
		} else {
			mViewHideManager.show();
			pausePlayers(id);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onState(String id, int type, int param2, int state) {
		// A player that is not playing (state 0) resets its record UI, calling stopRecord first.
		// Then state 14 shows the no-video dialog, 0 starts the traffic reminder and fish-eye
		// setup in one window, 4 closes the wake wait and 21 checks 4G traffic.
		if (mMonitorPlayers[mSurface.getSelectedId()].getPlayState() != 0) {
			if (mMonitorPlayers[mSurface.getSelectedId()].stopRecord() == null || !mMonitorPlayers[mSurface.getSelectedId()].isRecord()) {
				mBcMontage.onStop();
				mBcMontageScr.onStop();
				mMonitorPlayers[mSurface.getSelectedId()].setRecording(false);
			}
		}

		if (state == 14) {
			dealWithNoVideo(id);
		} else if (state == 0) {
			dealWithVideoUseFlowTip(id);
			if (mWndCount == 1) {
				if (mMonitorPlayers[mSurface.getSelectedId()].isFishSW360()) {
					if (!mSwitchFishEyeView.hasSetFishEyeType()) {
						mSwitchFishEyeView.init360VR();
					}
					mBcSplit.setSelection(0, true);
				} else if (mMonitorPlayers[mSurface.getSelectedId()].isFishSW180()) {
					if (!mSwitchFishEyeView.hasSetFishEyeType()) {
						mSwitchFishEyeView.init180VR(mMonitorPlayers[mSurface.getSelectedId()].isSupportVRFollow());
					}
				}
				dealWithVideoScale();
			}
		} else if (state == 14) {
			dealWithNoVideo(id);
		} else if (state == 0) {
			dealWithVideoUseFlowTip(id);
		} else if (state == 4) {
			if (null != mIDRManager && mIDRManager.length > 0 && null != mIDRManager[0]) {
				mIDRManager[0].dismissWait();
			}
		} else if (state == 21) {
			dealWithVideoFlowState(id, this);
		}
	}

	@Override
	protected void onStop() {
		// -1 returns brightness to the system setting. Players stop and talk ends, the extra frame
		// closes and prompt dialogs are dismissed.
		mWinLayoutParams.screenBrightness = -1;
		this.getWindow().setAttributes(mWinLayoutParams);

		mIDRTalkHandler.removeCallbacksAndMessages(null);

		stopPlayers();

		stopInterCom();
		if (null != mIDRManager) {
			for (IDRManager manager : mIDRManager) {
				if (null != manager) {
					manager.onStop();
				}
			}
		}

		if (LocalDataManager.getInstance().isLowPowerDev(GetCurDevId())) {
			IdrDefine.clearNotShowCall();
		}
		hideP2PWnd();
		super.onStop();
		// 销毁所有的DialogCancel
		XMPromptDlg.dismissAllModifyDlg();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touching the split spinner marks it touched and is refused while talking. PTZ buttons
		// send false on press and true on release or cancel.
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			if (v.getId() == R.id.monitor_split) {
				// 标记清晰度下拉框已被触摸
				mSpinnerIsTouched = true;
				if (mMonitorPlayers[mSurface.getSelectedId()].isTalking()) {
					ToastUtils.showShort(getApplication(), FunSDK.TS("Is_Talking_Not_Support_Other_Operate"));
					return true;
				}
			}
			switch (v.getId()) {
			case R.id.ptz_zoom_in:
			case R.id.ptz_zoom_in_full:
				mMonitorPlayers[mSurface.getSelectedId()].getPtz().setZoomIn(false);
				return true;
			case R.id.ptz_zoom_out:
			case R.id.ptz_zoom_out_full:
				mMonitorPlayers[mSurface.getSelectedId()].getPtz().setZoomOut(false);
				return true;
			case R.id.ptz_focus_far:
			case R.id.ptz_focus_far_full:
				mMonitorPlayers[mSurface.getSelectedId()].getPtz().setFocusFar(false);
				return true;
			case R.id.ptz_focus_near:
			case R.id.ptz_focus_near_full:
				mMonitorPlayers[mSurface.getSelectedId()].getPtz().setFocusNear(false);
				return true;
			default:
				break;
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			switch (v.getId()) {
			case R.id.ptz_zoom_in:
			case R.id.ptz_zoom_in_full:
				mMonitorPlayers[mSurface.getSelectedId()].getPtz().setZoomIn(true);
				return true;
			case R.id.ptz_zoom_out:
			case R.id.ptz_zoom_out_full:
				mMonitorPlayers[mSurface.getSelectedId()].getPtz().setZoomOut(true);
				return true;
			case R.id.ptz_focus_far:
			case R.id.ptz_focus_far_full:
				mMonitorPlayers[mSurface.getSelectedId()].getPtz().setFocusFar(true);
				return true;
			case R.id.ptz_focus_near:
			case R.id.ptz_focus_near_full:
				mMonitorPlayers[mSurface.getSelectedId()].getPtz().setFocusNear(true);
				return true;
			default:
				break;
			}
		}
		return false;
	}

	@Override
	public void onZoomCtrl(int id, boolean isStart) {
		// Id 8 drives zoom out and 9 zoom in with isStart passed through.
		if (id == 8) {
			mMonitorPlayers[mSurface.getSelectedId()].getPtz().setZoomOut(isStart);
		} else if (id == 9) {
			mMonitorPlayers[mSurface.getSelectedId()].getPtz().setZoomIn(isStart);
		}
	}


	protected void permissionForbidden(Permission permission) {
	}

	protected void permissionResult(boolean granted, Permission permission) {
	}

	protected void permissionGranted(Permission permission) {
	}

	public void playSuccess() {
		if (isFirstPlaySuccess)
			isFirstPlaySuccess = false;
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiverRetryPass(RetryPassResult retryPassResult) {
		// Only for the first device when low-power and an IDR helper exists: battery updates are
		// subscribed again.
		com.xm.device.idr.define.Log.weakLog(retryPassResult.getSn());
		if(TextUtils.isEmpty(retryPassResult.getSn()))
			return;

		if (null == mDevIds || mDevIds.length <= 0 || null == mIDRManager || mIDRManager.length <= 0 || null == mIDRManager[0])
			return;
		if (!retryPassResult.getSn().equals(mDevIds[0])) {
			return;
		}

		if (!LocalDataManager.getInstance().isLowPowerDev(mDevIds[0]))
			return;

		mIDRManager[0].receiveBatteryInfo(mOnBatteryLevelListener);
	}

	public void reportError(Integer errInt) {
		// Adds errInt once; later reports of the same code return.
		if (errorSet.contains(errInt)) {
			return;
		}

		errorSet.add(errInt);
	}

	@Override
	public void setTime(int hour, int min, boolean record) {
		// Applies the picked time to the selected extend view, then closes the picker.
		mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().setTime(hour, min, record);
		mNumberPickDialog.dismiss();
	}

	@Override
	public void showDirectionArrow(int direction) {
		// Single window on PTZ devices: 0 down, 1 right, 2 up, 3 left; in two-window mode the
		// second arrow set flashes.
		if (mWndCount == 1 && DeviceTypeUtil.isSupportPTZDevice(DataCenter.getInstance().getCurDevId(), DataCenter.getInstance().getCurChnId()))
		{
			switch (direction) {
			case 0:
				if (mRlSurface2.getVisibility() == View.VISIBLE) {
					findViewById(R.id.ptz_down_arrow2).setVisibility(View.VISIBLE);
					findViewById(R.id.ptz_down_arrow2).setAnimation(getAnimation(findViewById(R.id.ptz_down_arrow2)));
				} else {
					mPtz_down_arrow.setVisibility(View.VISIBLE);
					mPtz_down_arrow.startAnimation(getAnimation(mPtz_down_arrow));
				}
				break;
			case 1:
				if (mRlSurface2.getVisibility() == View.VISIBLE) {
					findViewById(R.id.ptz_right_arrow2).setVisibility(View.VISIBLE);
					findViewById(R.id.ptz_right_arrow2).setAnimation(getAnimation(findViewById(R.id.ptz_right_arrow2)));
				} else {
					mPtz_right_arrow.setVisibility(View.VISIBLE);
					mPtz_right_arrow.startAnimation(getAnimation(mPtz_right_arrow));
				}
				break;
			case 2:
				if (mRlSurface2.getVisibility() == View.VISIBLE) {
					findViewById(R.id.ptz_up_arrow2).setVisibility(View.VISIBLE);
					findViewById(R.id.ptz_up_arrow2).setAnimation(getAnimation(findViewById(R.id.ptz_up_arrow2)));
				} else {
					mPtz_up_arrow.setVisibility(View.VISIBLE);
					mPtz_up_arrow.startAnimation(getAnimation(mPtz_up_arrow));
				}
				break;
			case 3:
				if (mRlSurface2.getVisibility() == View.VISIBLE) {
					findViewById(R.id.ptz_left_arrow2).setVisibility(View.VISIBLE);
					findViewById(R.id.ptz_left_arrow2).setAnimation(getAnimation(findViewById(R.id.ptz_left_arrow2)));
				} else {
					mPtz_left_arrow.setVisibility(View.VISIBLE);
					mPtz_left_arrow.startAnimation(getAnimation(mPtz_left_arrow));
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void showDirectionArrow(int direction, boolean isLockTime) {
		showDirectionArrow(direction);
	}

	@Override
	public void showDirectionArrow(ArrowView.Direction direction) {
		// Arrow view direction changes only in one window.
		if (mWndCount == 1) {
			if(null != mArrowView) {
				mArrowView.setDirection(direction);
			}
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

	/**
	 * 停止对讲
	 */
	public void stopInterCom() {
		// Ends talk on the selected player; without players nothing happens.
		if (null != mMonitorPlayers && null != mMonitorPlayers[mSurface.getSelectedId()]) {
			mMonitorPlayers[mSurface.getSelectedId()].destroyTalk();

			mIDRTalkHandler.removeCallbacksAndMessages(null);
			Log.d(TAG, "对讲关闭");
		}
	}

	/**
	 * 切换到无预览界面
	 */
	@Override
	public void turnToNotPreViewActivity(final String id) {
		// On dismiss the no-preview screen opens for id and this screen closes.
		String content = String.format(getString(R.string.settings_none_preview_tips), mXbMonitor.getTitleText());

		DialogUtil dialogUtil = new DialogUtil(getContext(), getString(R.string.common_dialog_title), content, true, false);
		dialogUtil.setDialogCallback(new DialogCallback(){
			@Override
			public void onDismiss() {
				Intent intent = new Intent(MonitorActivity.this, NotPreviewActivity.class);
				intent.putExtra("devIds", mDevIds);
				intent.putExtra("devTypes", mDevTypes);
				intent.putExtra("devId", id);
				DataCenter.getInstance().setCurDevId(id);
				startActivity(intent);
				finish();
			}
		}).show();
	}

	/**
	 * 更新回调
	 */
	@Override
	public void updateCallBack() {
		// Nulls match neither frame type, so onFrameCallBack takes its refresh branch.
		onFrameCallBack(null, null);
	}

	/**
	 * 更新各个功能的状态
	 */
	@Override
	public void updateFunctionState() {
		// Buttons follow the bottom panels; a closed intercom panel also ends talk.
		if (mMonitorBottomFragment.isIntercomLayoutVisible()) {
			mBcIntercom.setBtnValue(1);// 对讲
		} else {
			mBcIntercom.setBtnValue(0);// 关闭对讲
			stopInterCom();
		}

		if (mMonitorBottomFragment.isPtzLayoutVisible()) {
			mBcPtz.setBtnValue(1);
		} else {
			mBcPtz.setBtnValue(0);// 关闭云台
		}

		if (mMonitorBottomFragment.isLightLayoutVisible()) {
			mCbLightSwitch.setChecked(false);
			mCbLightSwitchScr.setChecked(false);
		}
	}

	@Override
	public void updateSupportPtz(boolean isSUpportPtz) {
		// Both PTZ buttons follow support and the flag is kept for showPTZ.
		mBcPtz.setVisibility(isSUpportPtz ? View.VISIBLE : View.GONE);
		mBtnPtzFull.setVisibility(isSUpportPtz ? View.VISIBLE : View.GONE);
		this.isSUpportPtz = isSUpportPtz;
	}

	@Override
	public void updateTime(int hour, int min, boolean mEnableSet) {
		// The picker shows only when it is not already added.
		if (!mNumberPickDialog.isAdded()) {
			mNumberPickDialog.show(getSupportFragmentManager(), "mNumberPickDialog");
			mNumberPickDialog.updateTime(hour, min, mEnableSet);
		}
	}





    /**
     * 监听电池电量
     */


    class NetworkChangeBroadcastReceiver extends BroadcastReceiver {
        /**
         * Skips the first broadcast, delivered at registration, recording only the network type.
         */
        private boolean isInit = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignored unless this screen is on top; earlier pending work is removed so only the
            // latest change runs.
            if (!XUtils.isTopActivity(context, MonitorActivity.class.getName())) return;
            mHandler.removeCallbacksAndMessages(null);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getApplication().getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);

                    if (null == connectivityManager) return;

                    NetworkInfo networkInfo = connectivityManager
                            .getActiveNetworkInfo();

                    if (networkInfo != null) {
                        currentNetWorkType = networkInfo.getType();//当前网络类型

                        if (isInit == true) {
                            isInit = false;
                            return;//初始化
                        }

                        //变化成网络
                        if (networkInfo.isConnected()) {
                            if (networkInfo.isAvailable()) {

                                //切换网络需要重连设备
                                if (DevDataCenter.getInstance().isLowPowerDevByDevType(mDevTypes[0])) {
                                    mMonitorPlayers[0].stop();
                                    DeviceManager.getInstance().logoutDev(mDevIds[mSurface.getSelectedId()]);
                                    if (mIDRManager != null && mIDRManager.length > 0 && mIDRManager[0] != null) {
                                        if (mIDRManager[0].isResumed() && mIDRManager[0].onRestart(mRestartCallBack)) {
                                            mScreenOrientationManager.portraitScreen(MonitorActivity.this, true);
                                            mIDRManager[0].showWait(MonitorActivity.this);
                                        }
                                    }
                                } else {
                                    for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                                        monitorPlayer.stop();
                                        monitorPlayer.start();
                                    }
                                }

                            } else {
                                ToastUtils.showShort(getApplicationContext(), FunSDK.TS("network_not_connected"));
                            }
                        } else {
                            ToastUtils.showShort(getApplicationContext(), FunSDK.TS("network_not_connected"));
                        }
                    } else {
                        ToastUtils.showShort(getApplicationContext(), FunSDK.TS("network_not_connected"));
                    }
                }
            });
        }
    }

    /**
     * 唤醒重连回调
     */

    /**
     * 监听系统自动旋转开关
     */
    class RotationObserver extends ContentObserver {
        ContentResolver mResolver;

        /**
         * Watches accelerometer_rotation; registered in playAll, unregistered in onDestroy.
         */
        public RotationObserver(Handler handler) {
            super(handler);
            mResolver = getContentResolver();
        }

        @Override
        public void onChange(boolean selfChange) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Auto-rotate on follows the sensor; off forces portrait and leaves full
                    // screen.
                    if (ScreenOrientationManager.getSystemSettingAccelerometer() == 1) {
                        mScreenOrientationManager.sensorScreen(MonitorActivity.this);
                    } else {
                        mScreenOrientationManager.portraitScreen(MonitorActivity.this, true);
                        mIsFullScreen = false;
                        quitFullScreen();
                    }
                }
            });
        }

        public void startObserver() {
            mResolver.registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), false, this);
        }

        public void stopObserver() {
            mResolver.unregisterContentObserver(this);
        }
    }

    @Override
    public void videoBufferEnd(MsgContent msg) {
        // VR double click is disabled in four windows for every player; the rest runs only for the
        // player whose handle sent the message.
        for (MonitorPlayer player : mMonitorPlayers) {
            if (mWndCount == 4) {
                //停止所有的鱼眼展开
                player.setVRDoubleClickEnable(false);
            } else {
                player.setVRDoubleClickEnable(true);
            }
            if (msg.sender == player.getlPlayHandle()) {


                /*加密芯片*/
                checkEncryptChipInfo(player.getDevId());

                //支持白光灯
                if (FunSDK.GetDevAbility(player.getDevId(), "OtherFunction/SupportCameraWhiteLight") > 0) {
                    Log.d(TAG, "支持基础白光灯");
                    SPUtil.getInstance(getApplication()).setSettingParam(player.getDevId() + "_WhiteLight", 1);
                    //支持双光
                    if (FunSDK.GetDevAbility(player.getDevId(), "OtherFunction/SupportDoubleLightBulb") > 0) {
                        Log.d(TAG, "支持双光      " + player.getDevId());
                        SPUtil.getInstance(getApplication()).setSettingParam(player.getDevId() + "_support_double_light", 1);
                        player.setExtendFunctionView(new DoubleLight(this, player.getDevId()));
                    }
                    //支持双光枪机
                    else if (FunSDK.GetDevAbility(player.getDevId(), "OtherFunction/SupportDoubleLightBoxCamera") > 0) {
                        Log.d(TAG, "支持双光枪机   " + player.getDevId());
                        SPUtil.getInstance(getApplication()).setSettingParam(player.getDevId() + "SupportDoubleLightBoxCamera", 1);
                        player.setExtendFunctionView(new DoubleLightBoxCameraView(this, player.getDevId()));
                    }
                    //支持音乐灯
                    else if (FunSDK.GetDevAbility(player.getDevId(), "OtherFunction/SupportMusicLightBulb") > 0) {
                        Log.d(TAG, "支持音乐灯     " + player.getDevId());
                        SPUtil.getInstance(getApplication()).setSettingParam(player.getDevId() + "support_music_light", 1);
                        player.setExtendFunctionView(new MusicLightView(this, player.getDevId()));
                    }
                    //支持庭院双光灯
                    else if (FunSDK.GetDevAbility(player.getDevId(), "OtherFunction/SupportBoxCameraBulb") > 0) {
                        Log.d(TAG, "支持庭院双光灯     " + player.getDevId());
                        SPUtil.getInstance(getApplication()).setSettingParam(player.getDevId() + "SupportBoxCameraBulb", 1);
                        player.setExtendFunctionView(new GardenDoubleLight(this, player.getDevId()));
                        //支持普通白光灯
                    } else {
                        Log.d(TAG, "支持白光灯     " + player.getDevId());
                        player.setExtendFunctionView(new WhileLightView(this, player.getDevId()));
                    }
                }
                //低功耗设备灯光 / 单品智能警戒 / 庭院灯照明开关
                else if (FunSDK.GetDevAbility(player.getDevId(), "OtherFunction/LP4GSupportDoubleLightSwitch") > 0
                        || FunSDK.GetDevAbility(player.getDevId(), "AlarmFunction/IntellAlertAlarm") > 0
                        || FunSDK.GetDevAbility(player.getDevId(), "OtherFunction/SupportLowPowerDoubleLightToLightingSwitch") > 0) {
                    Log.d(TAG, "支持低功耗设备灯光能力 / 支持单品智能警戒 / 庭院灯照明开关   " + player.getDevId());
                    player.setExtendFunctionView(new WhileLightView(this, player.getDevId(), false));
                }


                if (mWndCount == 1) {
                    //支持全景展开
                    mSwitchFishEyeView.setFishShow(player.getDevId(),player.getChannelId());

                    // The 4G tip shows on mobile data until recorded, under the visible stream
                    // button only when it is on main, for 10 s.
                    if (currentNetWorkType == 0) //Mobile
                    {
                        if (!TipManager.getInstance().getTipRecord(player.getDevId())) {
                            //如果是全屏
                            if (mIsFullScreen) {
                                if (mBcChangeStreamScr.getBtnValue() == 1) {
                                    mTipViewScr.showViewAndDelayDisappear(10000L);
                                    mTipView.setVisibility(View.GONE);
                                } else {
                                    mTipView.setVisibility(View.GONE);
                                    mTipViewScr.setVisibility(View.GONE);
                                }
                            } else {
                                if (mBcChangeStream.getBtnValue() == 1) {
                                    mTipView.showViewAndDelayDisappear(10000L);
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

                //是否支持鱼眼灯泡
                if (SPUtil.getInstance(getApplication()).getSettingParam(player.getDevId() + "_LedAbility", 0) == 0) {
                    FunSDK.DevCmdGeneral(GetId(), player.getDevId(), 1360, "FishEyePlatform",
                            1024, 8000, HandleConfigData.getSendData("FishEyePlatform", "0x01", null).getBytes(),
                            0, player.getlPlayHandle());
                } else if (SPUtil.getInstance(getApplication()).getSettingParam(player.getDevId() + "_LedAbility", 0) == 1) {
                    Log.d(TAG, "支持鱼眼灯泡");
                    initControlLight(player);
                }

                // 处理视频比例
                dealWithVideoScale();

                // 获取设备 OEM 等信息
                FunSDK.DevGetConfigByJson(GetId(), player.getDevId(), "SystemInfo", 1024, -1, 8000,
                        player.getlPlayHandle());
                // 是否静音
                if (mMonitorPlayers[mSurface.getSelectedId()].equals(player)) {
                    // Sound follows the visible sound button unless talking; the stream button and
                    // badge follow the stream.
                    if (!player.isTalking() && !isDoubleTalk()) {
                        boolean isMute;
                        //全屏状态
                        if (mIsFullScreen) {
                            isMute = mBcAudioScr.getBtnValue() == 0;
                        } else {
                            isMute = mBcAudio.getBtnValue() == 0;
                        }

                        if (isMute) {
                            player.closeVoiceBySound();
                        } else {
                            player.openVoiceBySound();
                        }
                    }

                    if (player.getStreamType() == 0) //mainStream
                    {
                        if (player.isUHD()) {
                            mBcChangeStream.setSelectedBg(R.drawable.uhd);
                            mBcChangeStreamScr.setSelectedBg(R.drawable.uhd);
                        } else {
                            mBcChangeStream.setSelectedBg(R.drawable.hd);
                            mBcChangeStreamScr.setSelectedBg(R.drawable.hd);
                        }
                        if (mBcChangeStream.getBtnValue() != 1 || mBcChangeStreamScr.getBtnValue() != 1) {
                            mBcChangeStream.setBtnValue(1);
                            mBcChangeStreamScr.setBtnValue(1);
                        }

                    } else if (player.getStreamType() == 1) //subStream
                    {
                        if (mBcChangeStream.getBtnValue() != 0 || mBcChangeStreamScr.getBtnValue() != 0) {
                            mBcChangeStream.setBtnValue(0);
                            mBcChangeStreamScr.setBtnValue(0);
                        }
                    }
                }

                // 适配门铃
                if (LocalDataManager.getInstance().isLowPowerDev(player.getDevId())) {
                    player.setDoorBellWallMode(true);
                    player.setMount(1);
                }

                //局域网唤醒
                if (mIDRManager != null && mIDRManager.length > 0 && mIDRManager[0] != null) {
                    mIDRManager[0].receiveBatteryInfo(mOnBatteryLevelListener);
                    mIDRManager[0].dismissWait();
                }

                mIsSupportDev4G = checkDev4GWiFiSignalSupport(player.getDevId(), player);

                boolean isLinkWifiAdded = SPUtil.getInstance(this).getSettingParam("is_wifi_added" + player.getDevId(), false);

                // A camera-link prompt shows once for gun-ball devices flagged as newly added;
                // both answers clear the flag.
                if (isLinkWifiAdded && FunSDK.GetDevAbility(player.getDevId(),
                        "OtherFunction/SupportGunBallTwoSensorPtzLocate") > 0) {
                    new DialogUtil(this,
                            getString(R.string.common_dialog_title),
                            getString(R.string.device_camera_linkage_tip),
                            getString(R.string.device_update_later),
                            getString(R.string.common_confirm))
                            .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                @Override
                                public void onCancel() {
                                    SPUtil.getInstance(MonitorActivity.this).setSettingParam("is_wifi_added" + player.getDevId(), false);
                                }

                                @Override
                                public void onConfirm() {
                                    SPUtil.getInstance(MonitorActivity.this).setSettingParam("is_wifi_added" + player.getDevId(), false);

                                    DataCenter.getInstance().setCurDevId(player.getDevId());
                                    startActivity(new Intent(MonitorActivity.this, CameraLinkInitActivity.class));
                                }
                            }).show();
                }
            }
        }

        // After the loop the selected device's abilities are checked; one window also loads
        // panorama and the last view type.
        checkSupportFunction(mDevIds[mSurface.getSelectedId()]);

        //单屏才支持这些能力
        if (mWndCount == 1) {
            mMonitorPresenter.getPanoramicPTZ(mDevIds[mSurface.getSelectedId()]);//获取全景灵敏度配置
            dealWithLastViewType();
        }
        if (!mIsFullScreen && mRlSurface2.getVisibility() != View.VISIBLE) {
            SetViewVisibility(R.id.ll_split_fun, View.VISIBLE);
        }

        MonitorPlayer monitorManager = getMonitorManager(0);
        // When the channel time shows, the battery bar and left layout are padded to avoid each
        // other.
        if (monitorManager != null && monitorManager.isNeedShowChnTime()) {
            ViewGroup view = monitorManager.getLeftExtraLayout();
            if (view != null) {
                ViewGroup llBatteryLayout = (ViewGroup) findViewById(R.id.ll_battery_layout);
                if (llBatteryLayout != null) {
                    llBatteryLayout.setPadding(0, view.getTop(), 0, 0);
                    view.setPadding(0, llBatteryLayout.getHeight(), 0, 0);
                }
            }
        }
    }

}
