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

/**
 * Monitor screen. Every listener, handler and callback is built in the constructor, so they exist
 * before any view field they touch is bound; each callback assumes the views and mMonitorPlayers
 * are set by the time it fires.
 */
public class MonitorActivity extends BasePermissionActivity implements ButtonCheck.OnButtonClickListener ,
        MultiWinLayout.OnMultiWndListener, OnPlayStateListener, AdapterView.OnItemSelectedListener,
        VideoBufferEndListener, PtzControlListener, MonitorPlayInifoListener,
        CompoundButton.OnCheckedChangeListener, StateChangeListener, TimeSettingListener,
        OnUserFrameListener, OnMediaFileOperationListener, OnUpdateSurfaceViewListener,
        MonitorContract.IMonitorView, View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener,SensorChangeContract.ISensorChangeView{

    private static final String GET_DEV_INFO_URL = "https://devinfo.example/caps/api/queryDevice?";
    static final String TAG = MonitorActivity.class.getSimpleName();
    private int[] DEV_SIGNAL_SRC;
    private int[] VIDEO_QUALITY;
    private CheckNetworkManager checkNetworkManager;
    private int currentNetWorkType;
    private Set<Integer> errorSet;
    private MonitorManager extraMonitorManager;
    Handler handler;
    private boolean isDevSpeaker;//设备扬声器未开启的标志
    private boolean isFirstPlaySuccess;
    private boolean isNeedChangeStream; // 需要改变流
    private boolean isNonMic;//麦克风不可用的标志
    private boolean isNonSpeaker;//扬声器不可用的标志
    private boolean isSUpportPtz; // 是否支持云台
    private AlertDialog lightSetDlg;
    private SpinnerAdapter mAdapter;
    private ArcProgressBar mArcProgress;
    private ArrowView mArrowView;
    private BatteryView mBatteryView; //电池
    ButtonCheck mBcAudio;
    ButtonCheck mBcAudioScr;
    private ButtonCheck mBcCapture;
    private ButtonCheck mBcCaptureSrc;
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
    private CameraParamExBean mCameraParamEx;
    private CheckBox mCbLightSwitch;
    private CheckBox mCbLightSwitchScr;
    private CheckBox mCbManualSwitch;
    private HandleConfigData<Object> mConfigData;
    private IDRManagerCallBack mCreateCallBack;
    private Dev4GSignalManager mDev4GSignalManager; //4G 信号强度
    private Map<String, Integer> mDevIdMaps;
    private String[] mDevIds;//设备ID
    private HashMap<String, String> mDevModifyPwd;
    private int[] mDevTypes;//设备类型
    private Map<String, DoorLockAdded> mDoorLockAddedMaps;
    private DoorLockFragment mDoorLockFragment;
    private boolean mFirstOpen; //是否第一次打开
    private FishEyePlatformBean mFishEyePlatform;
    private int mFlag;
    private String mFromActivity;
    private LinearLayout mFullLayout;
    private LinearLayout mFullLayoutLeft;
    private LinearLayout mFullLayoutRight;
    private PtzView mFullPtzView;
    private ButtonCheck mGSensorSwitch; // 重力感应开关
    public final Handler mHandler;
    private boolean mHasCloseExtraView;
    private boolean mHasHintForbid;
    private IDRManager[] mIDRManager;
    private Handler mIDRTalkHandler;
    private IntelliAlertAlarmBean mIntelliAlertAlarmBean;
    public OnTouchListener mIntercomTouchLs;
    private boolean mIsCloudStateChecked;
    private boolean mIsFirstSelect;
    boolean mIsFullScreen;
    private boolean mIsRestart;
    private boolean mIsShowRate;
    private boolean mIsSupportDev4G;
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
    MonitorPlayer[] mMonitorPlayers;
    private MonitorPresenter mMonitorPresenter;
    private int mMultiLensViewType;
    private NetworkChangeBroadcastReceiver mNetworkChangeBroadcastReceiver;
    private TextView mNoticeMessage;
    private NumberPickDialog mNumberPickDialog;
    private RotationObserver mObserver;
    private OnBatteryLevelListener mOnBatteryLevelListener;
    private LinearLayout mPTZFocusLl;
    private LinearLayout mPTZZoomLl;
    private PanoramaView mPanoramaView;
    private MonitorPlayer mPipPlayer;
    private RelativeLayout mPtzLayoutView;
    private ImageView mPtz_down_arrow;
    private ImageView mPtz_left_arrow;
    private ImageView mPtz_right_arrow;
    private ImageView mPtz_up_arrow;
    private Map<String, Boolean> mRecordStreamType;
    private IDRManagerCallBack mRestartCallBack;
    private int[] mReviewHandle;
    private RelativeLayout mRlSurface2;
    ScreenOrientationManager mScreenOrientationManager; //方向
    private String mSharePath;
    private LinearLayout mShowNoticeMessageLl;
    private ImageView mShowPanorama; // 展示全景
    private TextView mShowRate;
    private boolean mShowSelectArea;
    private boolean mSpinnerIsTouched;
    private IDRManagerCallBack<List<StorageInfo>> mStorageSizeCallBack;
    MultiWinLayout mSurface;//监控显示（每路视频的播放）
    private MultiWinLayout mSurface2;
    private int mSurfaceHeight;
    private int mSurfaceWidth;
    private SwitchFishEyeView mSwitchFishEyeView;
    private Map<String, SystemFunctionBean> mSysTemFunMaps;
    private TipView mTipView;
    private TipView mTipViewScr;
    private TextView mTvTitleFullScale;
    private TextView mTxtSD;
    AutoHideManager mViewHideManager;
    private View mViewSelectArea;
    private Handler mWbsHandler;
    private WindowManager.LayoutParams mWinLayoutParams;
    private int mWndCount = 1;
    private RelativeLayout.LayoutParams mWndLP;
    private FrameLayout mWndLayout;
    private float mWndScale;
    private XTitleBar mXbFullMonitor;
    private XTitleBar mXbMonitor;
    private ManualAlarmDlg manualAlarmDlg;
    private OnTouchListener onVRSoftTouchListener;
    private Runnable runnable;
    private XMScaleSeekBar sbVideoScale;
    private XMScaleVerticalSeekBar sbVideoScaleVertical;
    private SensorChangePresenter sensorChangePresenter;
    private ExtraSpinner<Integer> spExtraSensorSel;

    public MonitorActivity() {
        mIsFullScreen = false;
        mFlag = 0;
        // Default window aspect ratio of 4:3, that is about 1.333 width per unit of height.
        mWndScale = 4.0f / 3;
        mHandler = new Handler(Looper.myLooper());
        mIsShowRate = false;

        mSurfaceWidth = 0;
        mSurfaceHeight = 0;
        mFromActivity = null;
        mSysTemFunMaps = new HashMap<>();
        mDoorLockAddedMaps = new HashMap<>();
        mIDRTalkHandler = new Handler(Looper.myLooper());
        // Starts true, so the spinner's first selection callback is not treated as set by code.
        mSpinnerIsTouched = true;
        // -1 means no network type has been recorded yet, so the first network report always
        // counts as a change.
        currentNetWorkType = -1;
        // Index i is signal level i, from 0 to 4. A level outside 0..4 would be out of bounds.
        DEV_SIGNAL_SRC = new int[]{R.drawable.ic_monitor_4g_signal_0, R.drawable.ic_monitor_4g_signal_1,
                R.drawable.ic_monitor_4g_signal_2, R.drawable.ic_monitor_4g_signal_3,
                R.drawable.ic_monitor_4g_signal_4};

        // Indexed by a quality level from 0 to 7. Levels 0 and 1 both map to sd, and levels 3 and
        // 4 both map to fhd.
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
        // Talk messages run on the main looper. what 0 starts half-duplex talk, unless getTalkMode
        // returns true for this device. what 1 only resets the status text.
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        if(!IdrDefine.getTalkMode(MonitorActivity.this,GetCurDevId())){
                            if(mMonitorBottomFragment !=null){
                                // The "talk initialising" hint appears only while the selected
                                // player's talk is not yet set up. Half-duplex talk is started
                                // either way.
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
        mCreateCallBack = new IDRManagerCallBack() {
            @Override
            public void onFail(int errorCode) {}

            @Override
            public void onSuccess(Object data) {
                // For a low-power device, the SD text and battery view are made visible before
                // playback starts, so the battery and storage reports have somewhere to show.
                if(LocalDataManager.getInstance().isLowPowerDev(mDevIds[0])){
                    mTxtSD.setVisibility(View.VISIBLE);
                    mBatteryView.setVisibility(View.VISIBLE);
                }

                playAll();
            }

            @Override
            public void onError(Message msg, MsgContent message) {
                // Everything here, including the error mapping, only runs when the first manager
                // exists. This differs from mRestartCallBack, which maps errors even without a
                // manager.
                if (mIDRManager != null && mIDRManager.length > 0 && mIDRManager[0] != null) {
                    mIDRManager[0].dismissWait();
                    // Error codes -11301 and -11318 are passed on as type 2, and -11302 as type 1.
                    // Each return skips the low-power toast and finish below.
                    if (msg.arg1 == -11301 || msg.arg1 == -11318) {
                        passError(2, msg);
                        return;
                    } else if (msg.arg1 == -11302) {
                        passError(1, msg);
                        return;
                    }

                    // Only low-power devices close the screen when wake-up fails. Other devices
                    // stay open after an unmapped error.
                    if (LocalDataManager.getInstance().isLowPowerDev(mDevIds[0])) {
                        ToastUtils.showShort(
                                getApplicationContext(),
                                FunSDK.TS("Wake_DoorBell_Failed"));
                        finish();
                    }
                }
            }

            @Override
            public void onStartWakeUp() {
                // Play state 18 is set on the first player only, while the device is waking up.
                mMonitorPlayers[0].setPlayState(18);
            }
        };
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
                // The ability value must equal exactly 1 for storage to be shown as a percentage.
                // Any other value shows a size.
                boolean expressPercentage = FunSDK.GetDevAbility(GetCurDevId(), "PreviewFunction/StorageSpaceUsePercent") ==1 ? true:false;
                mTxtSD.setText(SDStorage.getSize(data, expressPercentage));
                mTxtSD.setVisibility(View.VISIBLE);
            }
        };
        mOnBatteryLevelListener = new OnBatteryLevelListener() {

            @Override
            public void onBatteryLevel(int topChange, int charging, int temperature, int batteryLevel) {
                // The card state is handled before the charging state. Case 1 asks the device for
                // its storage size, and the answer lands in mStorageSizeCallback. Codes not listed
                // here leave the SD text unchanged.
                switch (topChange) {
                    case 1:// 有卡
                        // The manager array may still be null or empty when a battery report
                        // arrives, so the storage request is skipped rather than indexing it.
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
                // Charging state 3 stops the method before the battery view, the percent and the
                // charging icon are touched, so the last shown values stay as they were.
                switch (charging) {
                    case 3:
                        return;
                }

                // Any report other than charging state 3 shows the battery view, so it is revealed
                // on the first valid reading even if the device is not a low-power device.
                if (mBatteryView.getVisibility() != View.VISIBLE) {
                    mBatteryView.setVisibility(View.VISIBLE);
                }
                // Any charging value of 1 or more counts as charging. State 3 has already returned
                // above, so here the values are 0, 1 or 2 and below. Example: 2 gives true, 0
                // gives false.
                boolean isCharging = charging >= 1;
                mBatteryView.setCharging(isCharging);
                mBatteryView.setPercent(batteryLevel);

                // The low-battery toast is gated three ways: the device must not be charging, the
                // level must be in 0..20 inclusive, and the per-device low-battery push setting
                // must be on. A negative level never triggers it.
                if (!isCharging && batteryLevel >= 0 && batteryLevel <= 20) {
                    // mLowPowPrompted starts false in this constructor and is only set here, so
                    // the toast is shown at most once for the life of this activity.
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
        mRestartCallBack = new IDRManagerCallBack<Boolean>() {

            @Override
            public void onStartWakeUp() {
                mMonitorPlayers[0].setPlayState(18);
            }

            @Override
            public void onSuccess(Boolean data) {
                // Playback restarts only when the result is true. A false result does nothing
                // here.
                if (data) {
                    playAll();
                }
            }

            @Override
            public void onFail(int errorCode) {
                // Fail code 3 is taken to mean the device is asleep and cannot be woken. Every
                // activity except the one found by reflection by its class name is finished, then
                // this one too.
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
        mIntercomTouchLs = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Press and release only act while the selected player is in play state 1.
                        // Touches at other times are consumed and ignored.
                        if(mMonitorPlayers[mSurface.getSelectedId()].getPlayState() == 1) {  // 播放状态
                            if (mMonitorPlayers[mSurface.getSelectedId()].getTwoWayListener() != null) {
                                mMonitorPlayers[mSurface.getSelectedId()].startTalk(mSurface.getSelectedId());
                            }
                            Message message = new Message();
                            message.what = 0;
                            handler.sendMessage(message);

                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mMonitorPlayers[mSurface.getSelectedId()].getPlayState() == 1) {  // 播放状态
                            if (mMonitorPlayers[mSurface.getSelectedId()].getTwoWayListener() != null) {
                                mMonitorPlayers[mSurface.getSelectedId()].stopTalk(false, true);
                            }
                            Message message = new Message();
                            message.what = 1;
                            // The stop text is posted 500 ms after release, so it shows after the
                            // stopTalk call that comes just before it.
                            handler.sendMessageDelayed(message,500);
                        }
                        break;
                }
                // Always returning true consumes the whole gesture, so this listener also receives
                // ACTION_UP for the same touch.
                return true;
            }
        };
        runnable = new Runnable() {
            @Override
            public void run() {
                mShowNoticeMessageLl.setVisibility(View.GONE);
            }
        };
        onVRSoftTouchListener = new View.OnTouchListener() { // vr 模式的设置
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // In full screen, scaling passes through for lens layout 2 anywhere on the view.
                // For layout 0 it passes through only on the right half of the screen width.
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
                    // In normal layout only the lower half of the screen forwards moves. ACTION_UP
                    // is always forwarded so that a gesture can end; an UP in the lower half
                    // reaches onScale twice.
                    if (event.getY() >= mScreenHeight / 2) {
                        mSurface.onScale(1, 1, v, event);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) mSurface.onScale(1, 1, v, event);
                }
                // Returning false lets the view's own touch handling run after this listener.
                return false;
            }
        };
        // Starts true so that the first successful play can be handled once. errorSet gathers
        // distinct error codes without duplicates.
        isFirstPlaySuccess = true;
        errorSet = new HashSet<>();
    }

}
