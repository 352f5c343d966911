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

/**
 * The activity implements every one of these listener interfaces itself, so this one instance can
 * be handed to each player, manager, widget and presenter as their callback. Every callback then
 * reads and writes the fields below, and no separate listener object holds state of its own.
 */
public class WbsMonitorActivity extends BasePermissionActivity implements ButtonCheck.OnButtonClickListener, MultiWinLayout.OnMultiWndListener, OnPlayStateListener, VideoBufferEndListener, PtzControlListener, MonitorPlayInifoListener, CompoundButton.OnCheckedChangeListener, StateChangeListener, TimeSettingListener, OnUserFrameListener, OnMediaFileOperationListener, OnUpdateSurfaceViewListener, WbsMonitorContract.IMonitorView, View.OnLongClickListener, Dev4GSignalManager.OnDevSignalListener, DevAbilityManager.OnDevAbilityListener, CheckDevLoginManager.CheckDevLoginListener, VideoRateManager.OnVideoRateListener, SensorChangeContract.ISensorChangeView, XMMediaPlayer.OpenMultiChanelErrorListener, SplitRelativeLayout.OnSplitSimpleGestureListener {

    /**
     * getSimpleName() gives the bare class name without the package, so the tag stays short.
     */
    private final static String TAG = WbsMonitorActivity.class.getSimpleName();

    /**
     * This array, like the two signal arrays after it, stays null until it is assigned. Any
     * indexing before then throws a NullPointerException, so it must be filled before the first
     * lookup.
     */
    private int[] VIDEO_QUALITY;

    private int[] DEV_4G_SIGNAL_SRC;

    private int[] DEV_WIFI_SIGNAL_SRC;

    /**
     * The handler is final but has no initializer here, so Java requires every constructor to
     * assign it exactly once. After that, the field can never point to a different handler. It is
     * public, so code outside this class can also post work through it.
     */
    public final Handler mHandler;
    private Handler mWbsHandler;

    private WbsMonitorPresenter mMonitorPresenter;

    private HandleConfigData<Object> mConfigData;

    /**
     * 是否跳转之后再来
     */
    private boolean mIsRestart;

    /**
     * The window count starts at 4 before any layout code reads it. The other int fields start at
     * 0 and the booleans at false until they are assigned.
     */
    private int mWndCount = 4;

    private float mWndScale;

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
     * Like the other per-channel and per-page arrays here, this stays null until it is sized. Its
     * length is not tied to mWndCount by any declaration, so the code that fills it must keep the
     * two lengths in step.
     */
    private boolean[] mPageSelect;

    private RecyclerView mRcWndPage;

    private TipView mTipView;
    private TipView mTipViewScr;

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

    private ButtonCheck mGSensorSwitch;

    // 选项页的背景视图
    private LinearLayout mFullLayout;
    private LinearLayout mFullLayoutRight;
    private LinearLayout mFullLayoutLeft;

    // 分屏窗口
    private CustomPopWindow mSplitWnd;
    private SplitWndAdapter mSplitWndAdapter;

    private XTitleBar mXbFullMonitor;

    private XTitleBar mXbMonitor;

    // 判断是否为多通道
    private boolean mIsMultiChanel;

    // 多通道通道标签
    private int mMultiChannelNo;
    // 各通道的设备类型
    private int[] mDevTypes;

    private int[] mDevChnStates;

    /**
     * The keys are Strings and the values are boxed Booleans. A lookup for a missing key returns
     * null, and unboxing that null into a boolean throws a NullPointerException.
     */
    private Map<String, Boolean> mRecordStreamType;

    private int[] mReviewHandle;

    // 各通道是否非首次休眠
    private boolean[] mIsNotFirstChnSleeps;

    private MultiChannel mMultiChannel;

    private OPMultiChannelSplit mOPMultiChannelSplit;

    private AVEncMultiChannelEncode mAVEncMultiChannelEncode;

    private int[] mDevChnIds;
    private int mLastMultiWndCount;
    private int mMultiWndCount;

    private NetworkChangeBroadcastReceiver mNetworkChangeBroadcastReceiver;

    private RotationObserver mObserver;

    /**
     * 是否在主界面才会调用的标识
     */
    private boolean mFirstOpen;

    /**
     * 播放控件未播放之前，禁止做相关操作
     */
    private boolean isFirstPlaySuccess;

    private int mFlag;

    // 切换码流
    private boolean isNeedChangeStream;

    private boolean mIsChangeStream;

    // 当前网络类型
    private int currentNetWorkType;

    private String mFromActivity;

    private String[] mDevIds;

    private Map<String, Integer> mDevIdMaps;

    private MonitorPlayer[] mMonitorPlayers;

    // 分屏窗口的信息
    private List<Integer> mMultiLastSelectChn;

    private int mLastChangeMultCount;

    //　单通道的信号强度和电量
    private DevBatteryWiFiManager devBatteryManager;
    private DevBatteryWiFiManager.OnBatteryWiFiLevelListener mOnBatteryWiFiLevelListener;

    private CheckDevLoginManager devLoginManager;

    private SensorChangePresenter sensorChangePresenter;

    private DevChannelManager devChannelManager;

    private DevAbilityManager devAbilityManager;

    private Dev4GSignalManager mDev4GSignalManager;

    /**
     * This touch listener is public, so code outside the activity can read it or replace it.
     */
    public View.OnTouchListener mIntercomTouchLs;

    private NumberPickDialog mNumberPickDialog;
    private ArrowView mArrowView;
    private SwitchFishEyeView mSwitchFishEyeView;
    private CameraParamExBean mCameraParamEx;
    private Map<String, DoorLockAdded> mDoorLockAddedMaps;
    private LinearLayout mPTZFocusLl;
    private LinearLayout mPTZZoomLl;
    private ImageView mPtz_left_arrow;
    private ImageView mPtz_up_arrow;
    private ImageView mPtz_right_arrow;
    private ImageView mPtz_down_arrow;
    /**
     * These are RelativeLayout.LayoutParams for a view inside a RelativeLayout. They are a
     * different type from mWinLayoutParams below, and the two cannot be swapped for each other.
     */
    private RelativeLayout.LayoutParams mWndLP;
    private ImageView mShowPanorama;
    private LinearLayout mLlShowPanorama;
    private PanoramaView mPanoramaView;
    private AutoHideManager mViewHideManager;
    private boolean mIsCloudStateChecked;
    private boolean mIsShowRate;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private CheckNetworkManager checkNetworkManager;
    private boolean mIsFirstOpen;
    /**
     * The imported LayoutParams is WindowManager.LayoutParams, which holds window-level
     * attributes. It is not the RelativeLayout.LayoutParams used by mWndLP.
     */
    private LayoutParams mWinLayoutParams;
    private DoorLockFragment mDoorLockFragment;
    private View mOneWndView;
    private boolean mIsFullScreen;
    private ScreenOrientationManager mScreenOrientationManager;
    /**
     * A missing key returns null rather than false, so a check must handle null before unboxing
     * the value. The same holds for mDevModifyPwd, which returns null for any absent key.
     */
    private HashMap<String, Boolean> mHasGetChnAbility;
    private LinearLayout mShowNoticeMessageLl;
    private TextView mNoticeMessage;
    private ImageView mIvShowNoticeMessage;
    private Handler mIDRTalkHandler;
    private DevKeepAliveManager mDevKeepAliveManager;
    private View.OnTouchListener onVRSoftTouchListener;
    private VideoRateManager mVideoRateManager;
    private TextView mShowRate;
    private MonitorManager extraMonitorManager;
    private DevChannelManager.OnChannelListener onChannelListener;
    private MultiWinLayout.OnLoadNextGroupListener onLoadNextGroup;
    private boolean mIsChangeChannelNum;  //是否切换过多通道.
    private boolean mIsFirstSelect;
    private String mSharePath;
    private LinearLayout mLlSplitWnd;
    private BtnColorBK mSplitWndCancel;
    private SplitWndAdapter mNineSplitWndAdapter;
    private SplitRelativeLayout mRelativeSplit;
    private IntelliAlertAlarmBean mIntelliAlertAlarmBean;
    private ManualAlarmDlg manualAlarmDlg;
    private ExtraSpinner<Integer> spExtraSensorSel;
    private SpinnerAdapter mAdapter;
    private AlertDialog lightSetDlg;
    private CheckBox mCbLightSwitch;
    private CheckBox mCbManualSwitch;
    private Button mBtnLowLux;
    private Runnable runnable;
    private boolean mHasCheckUpgrade;
    private GeneralLocationBean mGeneralLocation;
    private FishEyePlatformBean mFishEyePlatform;
    private int mSelectId;
    private XMScaleSeekBar sbVideoScale;
    private XMScaleVerticalSeekBar sbVideoScaleVertical;
    private HashMap<String, String> mDevModifyPwd;

    private boolean mIsSupportDev4G;
}
