/*
 * Runs a portrait live view for a door-lock device chosen by the device ids in the launching
 * intent. MyOnCreate builds a MonitorPlayer and an IDRManager per window. Without a review handle,
 * the IDRManager wake-up runs first and its callback calls playAll; otherwise playAll starts at
 * once. Each buffer end fires FunSDK config queries whose replies reach OnFunSDKResult, which
 * updates the cached Camera.ParamEx, the SystemFunction and door-lock caches, the Wi-Fi icon and
 * the door-lock fragment. Talk is coordinated by the talk listener, mIntercomTouchLs and two
 * main-looper handlers, and lifecycle methods stop, restart and release players and managers.
 */
package com.sydevia.activity.doorlock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.constant.DeviceConstant.DevPropEnum;
import com.jf.arms.constant.DeviceConstant.DevStateConstant.DevFunStatus;
import com.jf.arms.constant.DeviceConstant.DevStateEnum;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.dialog.DoorlockBottomControlDialog;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.eventlog.EventNames;
import com.jf.arms.eventlog.MyEventLogBuilder;
import com.jf.arms.http.BaseObserver;
import com.jf.arms.http.RetrofitUtils;
import com.jf.arms.mvp.IDevView;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.IotDevUtil;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.JsonUtils;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.websocket.sockets.DevStateNotifyManager;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.Mps.MpsClient;
import com.lib.Mps.XPMS_SEARCH_ALARMINFO_REQ;
import com.lib.MsgContent;
import com.lib.sdk.bean.CameraParamExBean;
import com.lib.sdk.bean.FishEyePlatformBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.bean.WifiRouteInfo;
import com.lib.sdk.bean.alarm.AlarmGroup;
import com.lib.sdk.bean.alarm.AlarmInfo;
import com.lib.sdk.bean.doorlock.DoorLockAdded;
import com.lib.sdk.bean.idr.SDStorage;
import com.lib.sdk.bean.idr.StorageInfo;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_CONFIG_NET_COMMON_V2;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.DeviceManager;
import com.manager.device.idr.IDRDevBatteryManager.OnBatteryLevelListener;
import com.manager.device.idr.IDRManager;
import com.manager.device.idr.IDRManagerCallBack;
import com.manager.device.idr.IDRSleepModel;
import com.manager.device.media.TalkManager;
import com.manager.sysability.OnSysAbilityResultListener;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.BasePermissionActivity;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.ui.controls.BatteryView;
import com.ui.controls.ButtonCheck;
import com.ui.media.FishEyeParams;
import com.ui.media.FishEyeVidType;
import com.ui.media.PlayerAttribute;
import com.utils.LogUtils;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.xm.device.idr.entity.CallRecord;
import com.xm.device.idr.model.IDRCallRecordModel;
import com.xm.ui.widget.XTitleBar;
import com.sytavel.vrsoft.VRSoftGLView;
import com.sydevia.activity.DeviceMediaActivity;
import com.sydevia.activity.alarm.MessageNotificationActivity;
import com.sydevia.activity.alarm.view.AlarmPicShowActivity;
import com.sydevia.activity.cloud.view.CloudWebActivity;
import com.sydevia.activity.cloud.view.OldCloudWebActivity;
import com.sydevia.activity.monitor.listener.CloudCalendarContract;
import com.sydevia.activity.monitor.presenter.CloudCalendarPresenter;
import com.sydevia.activity.playback.CloudPlayBackPortraitActivity;
import com.sydevia.activity.playback.PlayBackPortraitActivity;
import com.sydevia.componentview.DoubleLight;
import com.sydevia.componentview.DoubleLightBoxCameraView;
import com.sydevia.componentview.MusicLightView;
import com.sydevia.componentview.StateChangeListener;
import com.sydevia.componentview.TimeSettingListener;
import com.sydevia.componentview.WhileLightView;
import com.sydevia.data.MessageEvent;
import com.sydevia.devset.DevSettingActivity;
import com.sydevia.devset.doorlock.DoorLockRepository;
import com.sydevia.devset.doorlock.menu.DoorLockPortraitFragment;
import com.sydevia.devset.idr.IDRCallback;
import com.sydevia.devset.idr.IDRMainSetActivity;
import com.sydevia.devset.peephole.PeepholeMainSetActivity;
import com.sydevia.dialog.CalendarDlg;
import com.sydevia.dialog.NumberPickDialog;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.manager.TipManager;
import com.sydevia.media.RetryPassResult;
import com.sydevia.media.XMMediaPlayer;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.media.monitor.MonitorPlayerAttribute;
import com.sydevia.popup.FragmentMediaFileChoicePopup;
import com.sydevia.utils.BitmapUtils;
import com.sydevia.utils.FileUtils;
import com.sydevia.utils.FishEyeParamsCache;
import com.sydevia.utils.MacroUtils;
import com.sydevia.utils.ShareToPlatform;
import com.sydevia.utils.SpecialFunction;
import com.sydevia.widget.ArrowView;
import com.sydevia.widget.MultiWinLayout;
import com.sydevia.widget.TipView;
import com.sydevia.xinterface.MonitorPlayInifoListener;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnRecordTimeListener;
import com.sydevia.xinterface.OnUpdateSurfaceViewListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.PtzControlListener;
import com.sydevia.xinterface.VideoBufferEndListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the listener for the players, the window layout, the number-pick dialog, the
 * device-state notifier and the cloud calendar presenter, so many methods below are entry points
 * called by those components rather than by this class.
 */
public class DoorLockMonitorPortraitActivity extends BasePermissionActivity implements
                                                                 ButtonCheck.OnButtonClickListener,
        MultiWinLayout.OnMultiWndListener, OnPlayStateListener, AdapterView.OnItemSelectedListener,
        VideoBufferEndListener, PtzControlListener, DevStateNotifyManager.OnDevStateNotifyListener,
        MonitorPlayInifoListener,
        CompoundButton.OnCheckedChangeListener, StateChangeListener, TimeSettingListener,
        OnRecordTimeListener, IDevView, OnUserFrameListener, OnMediaFileOperationListener,
        OnUpdateSurfaceViewListener, CloudCalendarContract.ICloudCalendarView, XMMediaPlayer.ChangeMainStreamErrorListener {
    private static final String TAG = "zyy--------       ";
    private static final int DEFAULT_WND_COUNT = 1;// 默认视图数量
    private static final int MAX_WND_COUNT = 4;// 最大视图数量
    // 视频参数
    private int mWndCount = DEFAULT_WND_COUNT;
    // 播放器
    MonitorPlayer[] mMonitorPlayers;
    /**
     * One IDRManager per window, built in initPlayer next to its player. Index 0 handles wake-up,
     * battery, storage and sleep. reInit and splitWndIDRHandle null the slots, so initPlayer must
     * refill the array before lifecycle code loops over it again.
     */
    private IDRManager[] mIDRManager;
    /**
     * Shared notifier obtained in MyOnCreate. This activity adds itself so onDevSleepState and
     * onDevFunState are called, and onDestroy removes it again.
     */
    private DevStateNotifyManager devStateNotifyManager;
    // 显示视图
    MultiWinLayout mSurface;

    /**
     * Tells the notice bar what mSharePath holds. onMediaSave sets 1 after a snapshot and montage
     * sets 2 after a recording. OnClicked shares a picture for 1 or a video for 2, and 0 shares
     * nothing.
     */
    private int flag = 0;
    /**
     * Path of the latest snapshot or recording. onMediaSave and montage overwrite it, and a click
     * on the notice bar shares it.
     */
    private String mSharePath;

    private XTitleBar mXbMonitor;
    /**
     * Shows and hides the overlay controls. Single-window mode lets it auto-hide, while
     * multi-window mode turns auto-hide off and keeps the controls shown.
     */
    AutoHideManager mViewHideManager;

    /**
     * Created at the end of MyOnCreate. OnClicked asks it whether the selected device supports
     * cloud video, and it answers through onShowCloudCalendar or onTurnToCloudWeb.
     */
    private CloudCalendarPresenter cloudCalendarPresenter;


    ButtonCheck mBcAudio;
    private ButtonCheck mBcChangeStream;
    private ButtonCheck mTempPwd;
    private ButtonCheck mBcMontage;
    private ButtonCheck mBcPlayBack;
    private ButtonCheck mBcCloudEvent;
    private ButtonCheck mBcCapture;
    private ButtonCheck mCorridorModeSwitch;
    /**
     * One parser reused by OnFunSDKResult for the Camera.ParamEx, SystemInfo, SystemFunction,
     * DoorLockAdded and NetWork.PMS replies. getObj hands back whatever the last successful
     * getDataObj parsed, so each branch reads it right after parsing.
     */
    private HandleConfigData<Object> mConfigData;
    /**
     * Hidden in initView. It becomes visible only when a Wi-Fi level arrives from a WifiRouteInfo
     * reply or from a WIFI_SIGNAL state event.
     */
    private ImageView ivWifiSignal;

    private TextView mNoticeMessage;
    private LinearLayout mShowNoticeMessageLl;
    private ImageView mIvShowNoticeMessage;
    private BatteryView mBatteryView;
    private TextView tvBattery;
    private ImageView mIvCharging;
    private TextView mShowRate;

    /**
     * SD-card line. mOnBatteryLevelListener fills it from the storage status, and
     * mStorageSizeCallBack fills it with the formatted card size.
     */
    private TextView mTxtSD;


    /**
     * Last Camera.ParamEx read from the device, null until the first reply arrives. The corridor
     * button edits it in place and sends it back, and checkSupportCorridorMode queries it only
     * while it is still null.
     */
    private CameraParamExBean mCameraParamEx;
    // 媒体文件选择弹窗
    private FragmentMediaFileChoicePopup mFragmentSportsFilChoicePopup;
    /**
     * Time picker shown by updateTime. Its result comes back through setTime and is forwarded to
     * the selected player's light control view.
     */
    private NumberPickDialog mNumberPickDialog;
    /**
     * Banner with the 4G network tip. videoBufferEnd hides it, and clicking it stores a tip record
     * for the selected device.
     */
    private TipView tipView;

    /**
     * Play handles passed in the intent. When present with a nonzero first entry, players are
     * built on these handles and the wake-up step is skipped. MyOnCreate and onNewIntent set it
     * back to null after initPlayer, so later rebuilds open new handles.
     */
    private int[] mReviewHandle;
    private SystemFunctionBean mSystemFunction;
    /**
     * SystemFunction replies cached by device id, so selecting a window again can run
     * checkSupportDoorlock without another device query.
     */
    private Map<String , SystemFunctionBean> sysTemFunMaps = new HashMap<>();
    /**
     * Door-lock added state per device id, filled from Consumer.IsDoorLockAdded replies.
     * toggleDoorLockBottomView reads the first DoorLockID from here. onRestart clears the map, so
     * the state is fetched again after the screen comes back.
     */
    private Map<String , DoorLockAdded> doorLockAddedMaps = new HashMap<>();
    private FishEyePlatformBean mFishEyePlatform;
    String[] mDevIds;// 设备Ids
    private int[] mDevTypes;// 设备类型
    private boolean isFirstSelect;

    private String fromActivity = null;
    /**
     * Limits checkAndShowCloudStateTips to one run per activity instance, even though
     * SystemFunction replies arrive after every buffer end.
     */
    private boolean mIsCloudStateChecked; //是否检查云服务状态
    private boolean SpinnerIsTouched = true;

    /**
     * Opens the cloud web page, with XUtils.isHigherVersionForH5 choosing the newer or the older
     * web activity. Channel and device id extras are added only for NVR devices; any other device
     * opens the page without them.
     */
    @Override
    public void onTurnToCloudWeb(String readFileName, boolean isNvr) {
        Intent mintent ;
        if (XUtils.isHigherVersionForH5()) {
            mintent = new Intent(this, CloudWebActivity.class);
        } else {
            mintent = new Intent(this, OldCloudWebActivity.class);
        }
        if (isNvr) {
            mintent.putExtra("isNvr", true);
            mintent.putExtra("chnId", GetCurChnId());
            mintent.putExtra("devId", GetCurDevId());
        }
        startActivity(mintent);
    }

    /**
     * Restarts streaming when connectivity changes. Each broadcast's work is posted to mHandler,
     * so it runs on the main thread.
     */
    class NetworkChangeBroadcastReceiver extends BroadcastReceiver {
        /**
         * True until the first broadcast has been handled. That first delivery only records the
         * network type and returns, so it never restarts the players.
         */
        private boolean isInit = true;

        // 接收到网络变化广播
        @Override
        public void onReceive(Context p1, Intent p2) {
            // 这里，我们检测网络
            mHandler.removeCallbacksAndMessages(null);
            // Clearing mHandler before posting drops any check still queued, so a burst of
            // broadcasts leads to one check of the latest state. The clear also cancels a
            // notice-bar hide that showOperateMsg queued on the same handler.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // 获取状态
                    ConnectivityManager connectivityManager = (ConnectivityManager) DoorLockMonitorPortraitActivity.this
                            .getSystemService(Activity.CONNECTIVITY_SERVICE);
                    // getSystemService can return null. In that case nothing is done and the
                    // stored network type stays as it was.
                    if (connectivityManager == null) {
                        return;
                    }
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        // Saved for videoBufferEnd, which can keep the mobile-network tip only
                        // while this value equals ConnectivityManager.TYPE_MOBILE.
                        currentNetWorkType = networkInfo.getType();
                        if (isInit) {
                            isInit = false;
                            return;
                        }
                        // Connected and available network: a low-power device gets a full stop, a
                        // logout and an IDRManager restart, and mRestartCallBack replays
                        // everything on success. Other devices just stop and start each player.
                        if (networkInfo.isConnected() && networkInfo.isAvailable()) {
                            if (DevDataCenter.getInstance().isLowPowerDev(GetCurDevId())) {
                                mMonitorPlayers[0].stop();
                                DeviceManager.getInstance().logoutDev(mDevIds[0]);
                                // The restart is tried only while manager 0 reports isResumed. The
                                // wait dialog appears only when onRestart accepts the request by
                                // returning true.
                                if (mIDRManager[0].isResumed()) {
                                    if (mIDRManager[0].onRestart(mRestartCallBack)) {
                                        mIDRManager[0].showWait(DoorLockMonitorPortraitActivity.this);
                                    }
                                }
                            } else {
                                for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                                    //监听网络变化改流
                                    monitorPlayer.stop();
                                    monitorPlayer.start();
                                }

                            }
                        } else {
                            // A broadcast with no connected and available network only shows a
                            // toast; the players are left as they are.
                            ToastUtils.showShort(getApplicationContext(),
                                    FunSDK.TS("network_not_connected"));
                        }
                    } else {
                        ToastUtils.showShort(getApplicationContext(),
                                FunSDK.TS("network_not_connected"));
                    }
                }
            });

        }

    }

    /**
     * Created while the activity is constructed, so it posts to the main thread. It carries the
     * network checks and the notice-bar hide, and both are cleared whenever a network broadcast
     * arrives.
     */
    public final Handler mHandler = new Handler();
    /**
     * -1 until the first network broadcast sets it. -1 never equals TYPE_MOBILE, so the tip is
     * hidden until a mobile network has been seen.
     */
    private int currentNetWorkType = -1;

    /**
     * Read once in initView from MacroUtils. It controls both whether the speed label is visible
     * and whether OnPlayInfo parses speed text.
     */
    private boolean mBeShowRate = false;
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    /**
     * Built up by initDevConfigResult. A mainStream property moves -1 to 0 or 1 to 2, and an
     * extraStream property moves -1 to 1 or 0 to 2. For a list holding both, -1 becomes 0 and then
     * 2, and changeDevConfig shows the switch only at 2. The value is never reset, so later lists
     * can only keep it or raise it.
     */
    private int streamType = -1;//0 主码流，1 辅码流 2主、辅码流 -1不显示切换码流图标

    /**
     * Empty frame hook; updateCallBack calls it with nulls.
     */
    @Override
    public void onFrameCallBack(PlayerAttribute attribute, SDK_FishEyeFrame frame) {
    }

    /**
     * Setup order matters. Window flags and intent extras come first, then the device record
     * check, views, the state listener, players and the network receiver. Only then does the
     * wake-up or direct playback start, because those paths use the players and views built before
     * them.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.SampleTheme);
        setContentView(R.layout.activity_doorlock_monitor_portrait);
        // Keeps the screen on, shows the activity over the lock screen, turns the screen on and
        // dismisses the keyguard, so the stream can appear while the device is locked.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                         | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                         | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                         | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        mScreenHeight = XUtils.getScreenHeightNoStateBar(this);
        mScreenWidth = XUtils.getScreenWidth(this);
        isFirstSelect = true;
        // devIds and devTypes are parallel arrays indexed by window. initPlayer and the later code
        // index both with the same window id.
        mDevIds = getIntent().getStringArrayExtra("devIds");
        mDevTypes = getIntent().getIntArrayExtra("devTypes");
        fromActivity = getIntent().getStringExtra("fromActivity");
        mReviewHandle = getIntent().getIntArrayExtra("reviewHandles");
        // These two extras drive the unlock popup. needShowBottomUnlock opens
        // outControlBottomDialog at the end of setup, and alarmId names the countdown entry
        // removed after a successful unlock.
        needShowBottomDialog = getIntent().getBooleanExtra("needShowBottomUnlock", false);
        needUnlockAlarmId = getIntent().getStringExtra("alarmId");

        mConfigData = new HandleConfigData<>();


        // Without a local device record, the screen shows a toast and finishes before any view or
        // player exists. onDestroy then finds mIDRManager null and skips its loop, and
        // destroyPlayers catches the missing views.
        deviceListResp = LocalDataManager.getInstance().getDevInfo(GetCurDevId());
        if (null == deviceListResp) {
            //设备未找到
            ToastUtils.showShort(this, R.string.me_alarm_device_not_in_list);
            finish();
            return;
        }
        initView();
        devStateNotifyManager = DevStateNotifyManager.getInstance(getApplication());
        devStateNotifyManager.addNotifyListener(this);
        initListener();
        initPlayer();
        // 注册网络监听广播
        IntentFilter filer = new IntentFilter();
        // Listens for connectivity changes. onDestroy unregisters the receiver when it is
        // non-null.
        filer.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkChangeBroadcastReceiver = new NetworkChangeBroadcastReceiver();
        registerReceiver(mNetworkChangeBroadcastReceiver, filer);

        // With no review handle, or a zero first handle, manager 0 runs its create flow. Its
        // mCreateCallBack starts playback and the low-lux check on success, and the wait dialog
        // shows only if onCreate returns true. With a handle, the device is treated as already
        // awake and playback starts at once.
        if (mReviewHandle == null || mReviewHandle[0] == 0) {
            if (mIDRManager[0].onCreate(mCreateCallBack)) {
                mIDRManager[0].showWait(this);
            }
        } else {
            mIDRManager[0].initWakeUp();
            playAll();
            isSupportLowLuxMode();
        }
        // Cleared after initPlayer has used it, so reInit and later rebuilds create players
        // without the old handles.
        mReviewHandle = null;
        // The audio button is shown here, but changeDevConfig may hide it again once the property
        // list reports no speaker.
        mBcAudio.setVisibility(View.VISIBLE);
        cloudCalendarPresenter = new CloudCalendarPresenter(this);
        if (needShowBottomDialog) {
            outControlBottomDialog();
        }
    }

    /**
     * Chooses between asking the device for SystemFunction and reading Camera.ParamEx, based on
     * the stored is_low_lux setting; -1 means nothing was stored yet. The NetWork.PMS branch of
     * OnFunSDKResult stores low-lux support per device and fetches Camera.ParamEx when it is
     * supported.
     */
    private void isSupportLowLuxMode() {
        if (SPUtil.getInstance(this).getSettingParam("is_low_lux", -1) == -1) {
            FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 1042,
                    "SystemFunction", -1, 8000, null, -1, 0);
        } else {
            FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "Camera.ParamEx", 1024, -1, 8000,
                    0);

        }

    }

    /**
     * Binds views and click handlers. The ButtonChecks given a handler here report to
     * onButtonClick, and plain clicks go to OnClicked. This must run before initPlayer, which
     * binds players to mSurface.
     */
    private void initView() {

        mXbMonitor = findViewById(R.id.xb_title_bar_tran);
        mBatteryView = findViewById(R.id.batteryView);
        tvBattery = findViewById(R.id.tv_battery);
        mIvCharging = findViewById(R.id.iv_charging);
        mViewHideManager = new AutoHideManager();

        mSurface = findViewById(R.id.mywndviews);
        // mWndCount still equals DEFAULT_WND_COUNT here, so the layout starts with one window.
        mSurface.setViewCount(mWndCount);
        mBcAudio = findViewById(R.id.monitor_voice);
        mBcAudio.setOnButtonClick(this);
        mBcChangeStream = findViewById(R.id.monitor_type);
        mBcChangeStream.setOnButtonClick(this);
        mBcMontage = findViewById(R.id.monitor_montage);
        mBcMontage.setOnButtonClick(this);
        mCorridorModeSwitch = findViewById(R.id.corridor_mode_por);
        mCorridorModeSwitch.setOnButtonClick(this);

        mNoticeMessage = findViewById(R.id.tv_show_notice_message);
        // Alpha 76 out of 255 gives the message text a black background about 30 percent opaque.
        mNoticeMessage.setBackgroundColor(Color.argb(76, 0, 0, 0));
        mShowNoticeMessageLl = findViewById(R.id.ll_show_notice_message);
        mShowNoticeMessageLl.setOnClickListener(this);
        mIvShowNoticeMessage = findViewById(R.id.iv_show_notice_message);
        mFragmentSportsFilChoicePopup = new FragmentMediaFileChoicePopup(this);
        mFragmentSportsFilChoicePopup.setOnClickListener(this);
        mBeShowRate = MacroUtils.networkSpeedRateDisplay(this);
        mShowRate = findViewById(R.id.show_network_speed);
        mTxtSD = findViewById(R.id.txtSD);
        if (mBeShowRate) {
            mShowRate.setVisibility(View.VISIBLE);
        } else {
            mShowRate.setVisibility(View.GONE);
        }

        // Hidden until changeDevConfig learns that the device has both a main and an extra stream.
        mBcChangeStream.setVisibility(View.GONE);
        mNumberPickDialog = new NumberPickDialog();
        mNumberPickDialog.setTimeSettingListener(this);

        tipView = findViewById(R.id.tip_view);
        tipView.setText(FunSDK.TS("4G_Network_Tips"));

        ivWifiSignal = findViewById(R.id.iv_wifi_signal);
        ivWifiSignal.setVisibility(View.GONE);

        tipView.setOnClickListener(this);

        mBcPlayBack = findViewById(R.id.monitor_play_back);
        mBcPlayBack.setOnButtonClick(this);
        mBcCloudEvent = findViewById(R.id.monitor_cloud_event);
        mBcCloudEvent.setOnButtonClick(this);
        mBcCapture = findViewById(R.id.monitor_capture);
        mBcCapture.setOnButtonClick(this);

        mTempPwd = findViewById(R.id.monitor_temp_pwd);
        mTempPwd.setVisibility(View.GONE);
        // Runs on every layout pass because it is never removed. It keeps the tip triangle over
        // the horizontal centre of the stream button; a button at x 300 with width 80 puts the
        // triangle at x 340.
        mBcChangeStream.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        int[] locationInWindow = new int[2];
                        mBcChangeStream.getLocationInWindow(locationInWindow);
                        int width = mBcChangeStream.getWidth();
                        tipView.setTriangleTopPositionInWindow(locationInWindow[0] + (width / 2),
                                locationInWindow[1]);
                    }
                });
        // Sets the stream button icons for the first device on channel 0.
        SetStreamTypes(mDevIds[0], 0);
    }

    /**
     * Shows or removes the door-lock control fragment. With isAdded true, it swaps the fragment
     * into fragment_container and passes the first DoorLockID cached for devId; callers store that
     * cache entry first. Any exception, including a missing entry, is caught and logged instead of
     * ending the screen.
     */
    private void toggleDoorLockBottomView(String devId,int devType , boolean isAdded){
        try {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            // The fragment is created once and reused; later calls only add it again or remove it.
            if (doorLockFragment == null) {
                doorLockFragment = DoorLockPortraitFragment.newInstance(true);
                doorLockFragment.setIntercomVisible(!isNonMic);
            }
            if (isAdded) {
                // commitAllowingStateLoss lets the swap go through even after the activity state
                // has been saved, for example when a reply arrives while the screen is in the
                // background.
                supportFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.quick_left_in, R.anim.quick_left_out)
                        .replace(R.id.fragment_container, doorLockFragment, DoorLockPortraitFragment.class.getName())
                        .commitAllowingStateLoss();
                doorLockFragment.update(devId, (String) doorLockAddedMaps.get(devId).DoorLockID.get(0), devType);

            } else {
                // Removal happens only when a fragment with this tag is present. It uses commit,
                // which throws once state is saved, and that exception ends in the catch below.
                if (!isAdded && supportFragmentManager.findFragmentByTag(DoorLockPortraitFragment.class.getName()) != null) {
                    supportFragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.quick_left_in, R.anim.quick_left_out)
                            .remove(doorLockFragment)
                            .commit();
                }
            }
        } catch (Exception e) {
            LogUtils.debugInfo("APP_CRASH", "toggleDoorLockBottomView出现异常，异常原因：" + e.getMessage());
        }
    }

    /**
     * Door-lock panel, null until toggleDoorLockBottomView first shows it. Talk callbacks and
     * handlers check it for null before changing its intercom text and state.
     */
    DoorLockPortraitFragment doorLockFragment;

    /**
     * Starts every window and attaches a light control view chosen from stored device flags. It
     * then applies the type property list from the local cache or the server, shows the controls,
     * sets the talk button to 0 and mutes the selected player.
     */
    private void playAll() {
        // -1 matches no window index, so no window is skipped.
        startPlayers(-1);
        for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
            if (monitorPlayer.getExtendFunctionView() == null) {
                // A stored _WhiteLight of 1, written by videoBufferEnd, marks light support. The
                // subtype flags are then tried in the order box camera, double light, music light,
                // with the plain white light view as the fallback. Players that already have a
                // view are left alone.
                if (SPUtil.getInstance(this.getApplication()).getSettingParam(monitorPlayer.getDevId() + "_WhiteLight", 0) == 1) {
                    if (SPUtil.getInstance(this.getApplication()).getSettingParam(monitorPlayer.getDevId() + "SupportDoubleLightBoxCamera", 0) == 1) {
                        monitorPlayer.setExtendFunctionView(new DoubleLightBoxCameraView(this, monitorPlayer.getDevId()));
                    } else if (SPUtil.getInstance(this.getApplication()).getSettingParam(monitorPlayer.getDevId() + "_support_double_light", 0) == 1) {
                        monitorPlayer.setExtendFunctionView(new DoubleLight(this, monitorPlayer.getDevId()));
                    } else if (SPUtil.getInstance(this.getApplication()).getSettingParam(monitorPlayer.getDevId() + "support_music_light", 0) == 1) {
                        monitorPlayer.setExtendFunctionView(new MusicLightView(this, monitorPlayer.getDevId()));
                    } else {
                        monitorPlayer.setExtendFunctionView(new WhileLightView(this, monitorPlayer.getDevId()));

                    }
                }
            }

        }
        // Property lists are cached by product id. When none is cached, initDevConfig fetches one
        // and reaches initDevConfigResult asynchronously, after this method has returned.
        BasePageResp abilityByPidFromLocal = LocalDataManager.getInstance().getAbilityByPidFromLocal(deviceListResp.getPid());
        if (abilityByPidFromLocal != null ) {
            initDevConfigResult(abilityByPidFromLocal.data);
        } else {
            initDevConfig();
        }


        mViewHideManager.show();

        // 关闭对讲
        mBcAudio.setBtnValue(0);
        // 关闭声音
        mMonitorPlayers[mSurface.getSelectedId()].setVoice(false);
    }

    /**
     * Requests the device type property list for the current device; page 1 with a limit of 999
     * fetches it in one page. The request runs on an io thread and its result is observed on the
     * main thread, so initDevConfigResult can update views.
     */
    private void initDevConfig() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sn", GetCurDevId());
        params.put("page", 1);
        params.put("limit", 999);

        // getTimeMillAndSign returns a pair, and its entries are passed as the first two request
        // arguments, index 0 then index 1.
        String[] timeMillAndSign = RetrofitUtils.getTimeMillAndSign();
        RetrofitUtils.getInstance().create().queryDeviceTypePropList(
                        timeMillAndSign[0],
                        timeMillAndSign[1],
                        params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<BasePageResp<PropValueListResp>>>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String err) {
                        // A failed request only logs an event. streamType and the button
                        // visibility keep their current values.
                        addQueryDeviceTypePropEventLog(false, "reason", err);
                    }

                    @Override
                    public void onNext(BaseResp<BasePageResp<PropValueListResp>> o) {
                        if (o.isSuccess()) {
                            // The whole page is cached by product id before parsing, so the next
                            // playAll takes the local path.
                            LocalDataManager.getInstance().addAbilityByPidToLocalMap(deviceListResp.getPid(), o.getData());
                            List<PropValueListResp> data = new ArrayList<>();
                            if (o.getData().data != null) {
                                data.addAll(o.getData().data);
                            }
                            // Only the first PERIPHERALS property is cached as static config; the
                            // loop stops there.
                            for (PropValueListResp item : data) {
                                if (StringUtils.contrast(item.getPropCode(), DevPropEnum.PERIPHERALS.getProp())) {
                                    LocalDataManager.getInstance().addStaticConfigByPidToLocalMap(deviceListResp.getPid(), item.getPeripherals());
                                    break;
                                }
                            }
                            initDevConfigResult(o.getData().data);
                        } else {
                            addQueryDeviceTypePropEventLog(false, "error_code", o.getCode()+ "");
                        }
                    }
                });
    }

    /**
     * Folds the property codes into streamType and the speaker, microphone, flip and duplex flags,
     * then calls changeDevConfig. A null or empty list returns without touching the buttons. Trace
     * for [mainStream, nonMic]: streamType goes from -1 to 0 and isNonMic becomes true, so the
     * stream switch stays hidden and the fragment intercom is hidden.
     */
    public void initDevConfigResult(List<PropValueListResp> list) {
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                PropValueListResp item = list.get(i);
                if (StringUtils.contrast(item.getPropCode(), "mainStream")) {
                    if (streamType == 1) {
                        streamType = 2;
                    } else if (streamType == -1) {
                        streamType = 0;
                    }
                } else if (StringUtils.contrast(item.getPropCode(), "extraStream")) {
                    if (streamType == 0) {
                        streamType = 2;
                    } else if (streamType == -1) {
                        streamType = 1;
                    }
                } else if (StringUtils.contrast(item.getPropCode(), "manualFlip")) {
                    // Flip and duplex support are stored under per-device keys in JLinkSPUtil
                    // rather than in fields.
                    JLinkSPUtil.putBoolean("is_support_flip_" + GetCurDevId(), true);
                } else if (StringUtils.contrast(item.getPropCode(), "fullDuplex")) {
                    JLinkSPUtil.putBoolean("is_support_full_duplex_" + GetCurDevId(), true);
                } else if (StringUtils.contrast(item.getPropCode(), "halfDuplex")) {
                    // fullDuplex and halfDuplex write the same key, so when a list holds both, the
                    // one that comes later wins.
                    JLinkSPUtil.putBoolean("is_support_full_duplex_" + GetCurDevId(), false);
                } else if (StringUtils.contrast(item.getPropCode(), "nonMic")) {
                    // These three flags are only ever set to true here, so a flag from an earlier
                    // list stays on.
                    isNonMic = true;
                } else if (StringUtils.contrast(item.getPropCode(), DevPropEnum.NON_SPEAKER.getProp())) {
                    isNonSpeaker = true;
                } else if (StringUtils.contrast(item.getPropCode(), DevPropEnum.DEV_SPEAKER.getProp())) {
                    isDevSpeaker = true;
                }
            }
            changeDevConfig();
        }
    }

    /**
     * Records one event under DEV_GET_TYPE_PROP_LIST_ERROR with a single key/value pair, such as
     * reason with the error text or error_code with the response code.
     */
    private void addQueryDeviceTypePropEventLog(boolean success, String key, String value){
        MyEventLogBuilder builder = new MyEventLogBuilder(EventNames.DEV_GET_TYPE_PROP_LIST_ERROR);
        builder.add(key, value);
        builder.commit();
    }

    /**
     * Returns 0 when video_scale plus the first device id is stored as true, otherwise 1.
     */
    private int getPosition() {
        if (SPUtil.getInstance(this).getSettingParam("video_scale" + mDevIds[0], false)) {
            return 0;
        }
        return 1;
    }

    /**
     * Returns 0 for a stored 360 fisheye flag, a device type of 5, or a stored video_scale flag,
     * and 1 otherwise. Both setting keys end with the device id followed by the channel id, so
     * device abc on channel 0 uses video_scaleabc0.
     */
    private int getDefaultPosition() {
        int position;
        if (SPUtil.getInstance(this).getSettingParam("is_fish_sw_360" + mDevIds[mSurface.getSelectedId()] + mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), false)
                || mDevTypes[mSurface.getSelectedId()] == 5
                || SPUtil.getInstance(this).getSettingParam("video_scale" + mDevIds[mSurface.getSelectedId()] + mMonitorPlayers[mSurface.getSelectedId()].getChannelId(), false)) {
            position = 0;
        } else {
            position = 1;
        }
        return position;
    }

    /**
     * Returns the stream to open, 0 or 1, which startPlayers passes to start. The answer is 1 when
     * FunSDK.DevIsSearched does not return 1 and the device is not flagged fisheye, not of type
     * 10, 9, 17 or 5, and not low-power. Otherwise the STREAM_TYPE_IN_LAN manifest meta-data
     * decides: Main gives 0, any other value gives 1, and a failed package lookup gives 0.
     */
    private int getDefStreamType(String devId, int devType) {
        if (FunSDK.DevIsSearched(devId, G.ObjToBytes(new SDK_CONFIG_NET_COMMON_V2())) != 1) {
            if (!SPUtil.getInstance(this).getSettingParam("is_fish" + devId + 0, false)
                    && devType != 10 && devType != 9 && devType != 17 && devType != 5
                    && !DevDataCenter.getInstance().isLowPowerDevByDevType(devType)
                    && !DevDataCenter.getInstance().isLowPowerDev(GetCurDevId())) {
                return 1;
            }
        }
        boolean isMainInLan;
        try {
            isMainInLan = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getString("STREAM_TYPE_IN_LAN").equals("Main");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
        if (isMainInLan) {
            return 0;
        }
        return 1;
    }

    /**
     * Resets the surface ratio to 1.0 for the selected window in single-window mode, or for all
     * MAX_WND_COUNT windows otherwise.
     */
    private void changeViewScale1() {
        if (mWndCount == 1) {
            mMonitorPlayers[mSurface.getSelectedId()].changeSurfaceViewRatio(1.0f);
        } else {
            for (int i = 0; i < MAX_WND_COUNT; i++) {
                mMonitorPlayers[i].changeSurfaceViewRatio(1.0f);
            }
        }
    }

    /**
     * Applies each player's own scale. In multi-window mode it also passes the window count and
     * the surface size, so the ratio is worked out against the whole layout.
     */
    private void changeViewScale4() {
        if (mWndCount == 1) {
            mMonitorPlayers[mSurface.getSelectedId()].changeSurfaceViewRatio(mMonitorPlayers[mSurface.getSelectedId()].getScale());
        } else {
            for (int i = 0; i < MAX_WND_COUNT; i++) {
                mMonitorPlayers[i].changeSurfaceViewRatio(mMonitorPlayers[i].getScale(), MAX_WND_COUNT, mSurface.getWidth(), mSurface.getHeight());
            }
        }
    }

    /**
     * Runs the cloud-not-open and cloud-expired tip checks for the first device, then sets the
     * flag so later SystemFunction replies skip them.
     */
    private void checkAndShowCloudStateTips() {
        if (!mIsCloudStateChecked) {
            TipManager.getInstance().checkAndShowCloudNotOpenTip(mDevIds[0], this);
            TipManager.getInstance().checkAndShowCloudExprieTip(mDevIds[0], this);
            mIsCloudStateChecked = true;
        }
    }

    /**
     * Title bar: the left button finishes the screen and the right button opens settings for the
     * selected window.
     */
    private void initListener() {
        mXbMonitor.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
        mXbMonitor.setRightIvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // 防止连续点击
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                // The selected device is stored as current in both DataCenter and LocalDataManager
                // before any settings screen starts.
                DataCenter.getInstance().setCurDevId(mDevIds[mSurface.getSelectedId()]);
                LocalDataManager.getInstance().setCurrentDevId(mDevIds[mSurface.getSelectedId()]);
                // Low-power devices open either a door-lock or a generic settings screen, and both
                // get manager 0's last storage status. Any other device opens DevSettingActivity.
                if (LocalDataManager.getInstance().isLowPowerDev(mDevIds[mSurface.getSelectedId()])) {
                    boolean isDoorLock = LocalDataManager.getInstance().isDoorLock(
                            LocalDataManager.getInstance().getDevInfo(mDevIds[mSurface.getSelectedId()]));
                    if (isDoorLock) {
                        PeepholeMainSetActivity.actionStart(
                                DoorLockMonitorPortraitActivity.this,
                                mIDRManager[0].getLastStorageStatus(),
                                false);
                    } else {
                        IDRMainSetActivity.actionStart(DoorLockMonitorPortraitActivity.this, mIDRManager[0].getLastStorageStatus(), false);
                    }
                } else {
                    startActivity(new Intent(DoorLockMonitorPortraitActivity.this, DevSettingActivity.class));
                }
            }
        });
    }

    /**
     * Read from the needShowBottomUnlock extra in MyOnCreate; outControlBottomDialog runs only
     * when it is true.
     */
    private boolean needShowBottomDialog = false;
    /**
     * Alarm id from the intent. After a successful unlock, its countdown entry is removed from
     * LocalDataManager.
     */
    private String needUnlockAlarmId;

    /**
     * Builds mWndCount players and IDR managers, stopping early when there are fewer device ids
     * than windows, so slots past the last id stay null. Each player reports play state, buffer
     * end, direction, play info, frames, saves, recording time and surface updates to this
     * activity, and each gets a talk session. It ends by registering the device ids as playing and
     * binding the players to mSurface.
     */
    private void initPlayer() {
        mMonitorPlayers = new MonitorPlayer[mWndCount];
        mIDRManager = new IDRManager[mWndCount];
        String[] ids = new String[mWndCount];
        for (int i = 0; i < mWndCount; i++) {
            if (i >= mDevIds.length) {
                break;
            }
            // With review handles, each player attaches to handle i instead of opening a new one.
            if (mReviewHandle != null) {
                mMonitorPlayers[i] = new MonitorPlayer(this, 1, mDevIds[i],
                        mDevTypes[i], i, mReviewHandle[i]);
            } else {
                mMonitorPlayers[i] = new MonitorPlayer(this, 1, mDevIds[i],
                        mDevTypes[i], i);
            }

            mMonitorPlayers[i].setOnPlayStateListener(this);
            mMonitorPlayers[i].setVideoBufferEndListener(this);
            mMonitorPlayers[i].setDirectionListener(this);
            mMonitorPlayers[i].setVideoPlayInfoListener(this);
            mMonitorPlayers[i].setFrameCallBack(this);
            mMonitorPlayers[i].setMediaSaveListener(this);
            mMonitorPlayers[i].setOnRecordTimeListener(this);
            mMonitorPlayers[i].setUpdateSurfaceViewListener(this);
            // Talk results from the player. A negative start result tears talk down and restores
            // the idle icons; a non-negative result switches to the talking icons.
            mMonitorPlayers[i].createTalk(this, new TalkManager.OnTalkListener() {
                @Override
                public void onStartTalkResult(int index) {
                    // Error -400012 shows its own message, and any other negative value shows a
                    // general error with the number appended. Both paths reset the fragment
                    // intercom and the audio icons, and end the talk session through stopInterCom.
                    if(index == -400012){
                        new DialogUtil(DoorLockMonitorPortraitActivity.this, getString(R.string.common_dialog_title), getString(R.string.sdk_mnetsdk_talk_not_start), true, false).show();
                        if (doorLockFragment != null) {
                            doorLockFragment.changeTalkStateText(null);
                            doorLockFragment.setIntercomActionCancle();
                        }
                        mBcAudio.setNormalBg(R.drawable.doorlock_aud_silent);
                        mBcAudio.setSelectedBg(R.drawable.doorlock_aud_nor);
                        stopInterCom();
                    }else if(index < 0){
                        new DialogUtil(DoorLockMonitorPortraitActivity.this, getString(R.string.common_dialog_title), getString(R.string.sdk_mnetsdk_start_talk_error)+":"+index, true, false).show();
                        if (doorLockFragment != null) {
                            doorLockFragment.changeTalkStateText(null);
                            doorLockFragment.setIntercomActionCancle();
                        }
                        mBcAudio.setNormalBg(R.drawable.doorlock_aud_silent);
                        mBcAudio.setSelectedBg(R.drawable.doorlock_aud_nor);
                        stopInterCom();
                    }else {
                        //关闭声音
                        mMonitorPlayers[mSurface.getSelectedId()].closeVoiceBySound();
                        // Talking icons replace the idle ones once talk has started; device sound
                        // was closed on the line before.
                        mBcAudio.setNormalBg(R.drawable.doorlock_aud_silent_talking);
                        mBcAudio.setSelectedBg(R.drawable.doorlock_aud_nor_talking);
                        // Half-duplex mode (getTalkMode false): if the intercom button is still
                        // held, the audio button goes to 0. If it was released before talk came
                        // up, the button goes to 1 and the talk direction is stopped at once.
                        if (!IdrDefine.getTalkMode(DoorLockMonitorPortraitActivity.this, GetCurDevId())) {
                            if (doorLockFragment != null) {
                                if (doorLockFragment.isIntercomPressed()) {
                                    mBcAudio.setBtnValue(0);
                                } else {
                                    mBcAudio.setBtnValue(1);
                                    mMonitorPlayers[mSurface.getSelectedId()].stopTalkByHalfDuplex();
                                }
                            }
                        }
                    }
                }

                // Talk stopped: the audio button and icons return to idle, the fragment intercom
                // state is cleared, and the player is marked as not talking. A MessageWrap with
                // code 5242890 and this activity's name is then posted on EventBus.
                @Override
                public void onStopTalkResult(int index) {
                    mBcAudio.setBtnValue(0);
                    mBcAudio.setNormalBg(R.drawable.doorlock_aud_silent);
                    mBcAudio.setSelectedBg(R.drawable.doorlock_aud_nor);
                    if (doorLockFragment != null) {
                        doorLockFragment.changeTalkStateText(null);
                        doorLockFragment.clearIntercomState();
                    }
                    mMonitorPlayers[mSurface.getSelectedId()].setTalking(false);
                    Bundle bundle = new Bundle();
                    bundle.putString("activity","DoorlockMonitorPortraitActivity");
                    bundle.getBoolean("isOpenTalk", false);
                    EventBus.getDefault().post(new MessageWrap(5242890, bundle));
                }

                // Disconnect resets the fragment intercom and the audio icons and shows a toast.
                // Unlike onStopTalkResult, it leaves the button value and the player's talking
                // flag as they are.
                @Override
                public void onTalkDisconnect() {
                    ToastUtils.showLong(DoorLockMonitorPortraitActivity.this, R.string.sdk_mnetsdk_talk_disconnect);
                    if (doorLockFragment != null) {
                        doorLockFragment.setIntercomActionCancle();
                        doorLockFragment.changeTalkStateText(null);
                    }
                    mBcAudio.setNormalBg(R.drawable.doorlock_aud_silent);
                    mBcAudio.setSelectedBg(R.drawable.doorlock_aud_nor);
                }

                // Type -1 in half-duplex mode with the intercom held shows the start tip and
                // queues message 1 for 5000 ms later on handler, which then shows the stop tip.
                // Type 1 with a non-negative result and the intercom released shows the receive
                // tip and cancels that queued message. A negative type-1 result ends talk and
                // shows an error dialog. The audio button ends at 0 for type -1 and at 1 for a
                // successful type 1.
                @Override
                public void onVoiceOperateResult(final int type, int resultId) {
                    if (type == -1) {
                        if (!IdrDefine.getTalkMode(DoorLockMonitorPortraitActivity.this, GetCurDevId())) {
                            LogUtils.debugInfo("[APP_UI]->", "按下按钮，关闭设备声音");
                            if (doorLockFragment != null && doorLockFragment.isIntercomPressed()) {
                                doorLockFragment.changeTalkStateText(getString(R.string.device_talk_start_tips));
                                Message ms = new Message();
                                ms.what = 1;
                                handler.sendMessageDelayed(ms, 5000);
                            }

                        }
                        mBcAudio.setBtnValue(0);
                    } else if (type == 1) {
                        if (resultId >= 0) {
                            if (!IdrDefine.getTalkMode(DoorLockMonitorPortraitActivity.this, GetCurDevId())) {
                                LogUtils.debugInfo("[APP_UI]->", "松开按钮，等待设备声音");
                                if (doorLockFragment != null) {
                                    if (!doorLockFragment.isIntercomPressed()) {
                                        doorLockFragment.changeTalkStateText(getString(R.string.device_receive_voice_from_device));
                                        handler.removeMessages(1);
                                    }
                                }
                            }

                            mBcAudio.setBtnValue(1);
                        } else {
                            stopInterCom();
                            new DialogUtil(DoorLockMonitorPortraitActivity.this, getString(R.string.common_dialog_title), getString(R.string.sdk_mnetsdk_talk_receiver_error) + "errorId:" + resultId, true, true).show();
                        }
                    }
                }
            });
            // Each manager is resumed at creation, and onResume and onRestart later resume all of
            // them again.
            mIDRManager[i] = new IDRManager(this, mDevIds[i]);
            mIDRManager[i].onResume();
            ids[i] = mDevIds[i];
        }
        // Registers the ids of the windows just built in IdrDefine's play list.
        IdrDefine.addToPlayDevices(ids);
        mSurface.bindingPlayer(mMonitorPlayers);
        mSurface.setOnMultiWndListener(this);
    }

    /**
     * Ends talk on the selected player and clears messages queued on mIDRTalkHandler, so a delayed
     * half-duplex start from a press cannot fire afterwards. Does nothing when the players are not
     * built.
     */
    public void stopInterCom() {
        if (mMonitorPlayers != null && mMonitorPlayers[mSurface.getSelectedId()] != null) {
            mMonitorPlayers[mSurface.getSelectedId()].destroyTalk();
            mIDRTalkHandler.removeCallbacksAndMessages(null);
            Log.d(TAG,"对讲关闭");
        }
    }

    /**
     * Talk UI messages. Message 0 arrives 1500 ms after an intercom press through mIDRTalkHandler;
     * in half-duplex mode it starts talk, first showing the init tip if talk is not yet set up.
     * Message 1 arrives 5000 ms after a press and shows the stop tip. Fragment text changes only
     * when the fragment exists.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                if (!IdrDefine.getTalkMode(DoorLockMonitorPortraitActivity.this, GetCurDevId())) {
                    if (doorLockFragment != null) {
                        if (!mMonitorPlayers[mSurface.getSelectedId()].isTalkInit()) {
                            doorLockFragment.changeTalkStateText(getString(R.string.device_talk_init_tips));
                        }
                    }
                    mMonitorPlayers[mSurface.getSelectedId()].startTalkByHalfDuplex();
                }
                break;
            case 1:
                if (doorLockFragment != null) {
                    doorLockFragment.changeTalkStateText(getString(R.string.device_monitor_intercom_stop_tips));
                }
                break;
            }
        }
    };

    /**
     * Shows network speed for the player whose play handle matches the sender. ex.str is split on
     * ';' and must give exactly two parts. The text after '=' in the second part is read as a byte
     * count, so a second part of speed=2048 shows FormetFileSize(2048) followed by /S.
     */
    @Override
    public void OnPlayInfo(Message msg, MsgContent ex) {
        if (mBeShowRate) {
            for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                if (ex.sender == monitorPlayer.getlPlayHandle()) {
                    String netSpeed = ex.str;
                    String[] split = netSpeed.split(";");
                    if (split.length == 2) {
                        String netSpeedValue = split[1].substring(split[1].indexOf("=") + 1, split[1].length());
                        mShowRate.setText(FileUtils.FormetFileSize(Long.parseLong(netSpeedValue)) + "/S");
                    }
                }
            }
        }
    }

    /**
     * Click handler for the notice bar, the media popup entries and the tip view. The recording
     * and album entries need checkSDCard to pass; when it fails they return with the popup still
     * open. The cloud entry hands off to the presenter.
     */
    @Override
    public void OnClicked(int id) {
        if (id == R.id.ll_show_notice_message) {
            if (flag == 1) {
                ShareToPlatform.getInstance(this).sharePicture(mSharePath);
            }
            if (flag == 2) {
                ShareToPlatform.getInstance(this).shareVideo(mSharePath);
            }
        } else if (id == R.id.monitor_play_back) {
        } else if (id == R.id.popup_record) { // 录像
            if (!checkSDCard()) return;
            Intent intent = new Intent(this, PlayBackPortraitActivity.class);
            intent.putExtra("devId", mDevIds[mSurface.getSelectedId()]);
            intent.putExtra("devType", mDevTypes[mSurface.getSelectedId()]);
            intent.putExtra("is_activity_destroy_sleep_dev", false);
            startActivity(intent);
            mFragmentSportsFilChoicePopup.onDissmiss();
        } else if (id == R.id.popup_cloud) {//云录像
            cloudCalendarPresenter.checkSupportCloud(this, mDevIds[mSurface.getSelectedId()], 1, -1);
            mFragmentSportsFilChoicePopup.onDissmiss();
        } else if (id == R.id.popup_album) { // 相册
            if (!checkSDCard()) return;
            openActivity(DeviceMediaActivity.class);
            mFragmentSportsFilChoicePopup.onDissmiss();
        } else if (id == R.id.popup_cancel) { // 取消
            mFragmentSportsFilChoicePopup.onDissmiss();
        } else if (id == R.id.tip_view || id == R.id.tip_view_src) {
            // Stores a tip record for the selected device; videoBufferEnd reads it with
            // getTipRecord.
            TipManager.getInstance().insertTipRecord(
                    mMonitorPlayers[mSurface.getSelectedId()].getDevId());
        }
    }

    /**
     * Non-low-power devices always pass. Low-power devices use manager 0's last storage status: 1
     * passes, -2 and 2 show a wait toast, and any other value shows a no-card toast.
     */
    private boolean checkSDCard() {
        if (!DevDataCenter.getInstance().isLowPowerDev(GetCurDevId())) return true;
        int storageStatus = mIDRManager[0].getLastStorageStatus();
        switch (storageStatus) {
        case 1:
            return true;
        case -2:
        case 2:
            ToastUtils.showShort(BaseApplication.getInstance(), FunSDK.TS("wait_SD_card_load"));
            return false;
        default:
            ToastUtils.showShort(BaseApplication.getInstance(), getString(R.string.device_settings_none_SDcard));
            return false;
        }
    }

    @Override
    public void OnResultYUVData(int width, int height, byte[] yuvData) {

    }

    @Override
    public boolean onDoubleTap(View scaleView, MotionEvent e, boolean isChangeScale) {
        return false;
    }

    /**
     * Routes ButtonCheck taps by view id. Only the stream switch returns true; every other branch
     * returns false.
     */
    @Override
    public boolean onButtonClick(ButtonCheck btn, boolean isChecked) {
        if (btn.getId() == R.id.monitor_montage) {// 录像
            montage();
        } else if (btn.getId() == R.id.monitor_voice) { // 音频对讲
            // With a talk session, full-duplex low-power devices toggle two-way sound directly.
            // Otherwise, checked asks for confirmation before stopInterCom, and unchecked shows a
            // toast that muting is not supported. Without talk, and only if the player allows
            // video operations, checked closes device sound (value 0) and unchecked opens it
            // (value 1).
            if (mMonitorPlayers[mSurface.getSelectedId()].isTalkInit()) {
                if (isChecked) {
                    if (DevDataCenter.getInstance().isLowPowerDev(GetCurDevId()) && IdrDefine.getTalkMode(DoorLockMonitorPortraitActivity.this, GetCurDevId())) {
                        mMonitorPlayers[mSurface.getSelectedId()].doubleDirectionSound(false);
                        btn.setBtnValue(0);
                    } else {
                        new DialogUtil(DoorLockMonitorPortraitActivity.this, getString(R.string.common_dialog_title), getString(R.string.device_close_talk_tips), false, false).setDialogCallback(new BaseCustomDialog.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                stopInterCom();
                            }
                        }).show();
                    }
                } else {
                    if (DevDataCenter.getInstance().isLowPowerDev(GetCurDevId()) && IdrDefine.getTalkMode(DoorLockMonitorPortraitActivity.this, GetCurDevId())) {
                        mMonitorPlayers[mSurface.getSelectedId()].doubleDirectionSound(true);
                        btn.setBtnValue(1);
                    } else {
                        ToastUtils.showShort(DoorLockMonitorPortraitActivity.this, R.string.player_video_mute_not_support_model);
                    }
                }
            } else {
                if (mMonitorPlayers[mSurface.getSelectedId()].isCanOperationVideo()) {
                    if (isChecked) { // 选中关闭声音
                        //关闭声音
                        mMonitorPlayers[mSurface.getSelectedId()].closeVoiceBySound();
                        btn.setBtnValue(0);
                    } else { // 没选中 打开声音
                        //打开声音
                        mMonitorPlayers[mSurface.getSelectedId()].openVoiceBySound();
                        btn.setBtnValue(1);
                    }
                }
            }
        } else if (btn.getId() == R.id.monitor_type) { // 切换码流
            changeStream();
            return true;
        } else if (btn.getId() == R.id.monitor_view) {
            // Opening the media popup from monitor_view needs local storage permission for the
            // selected device. Without it, a toast is shown and nothing opens.
            if (!DataCenter.getInstance().hasPermissionLocalStorage(mMonitorPlayers[mSurface.getSelectedId()].getDevId())) {
                ToastUtils.showShort(this, FunSDK.TS("TR_No_Local_Storage_Permission_tip"));
                return false;
            }
            mFragmentSportsFilChoicePopup.onShowPopup();
        } else if (btn.getId() == R.id.monitor_snapshot) {
        } else if (btn.getId() == R.id.corridor_mode_por) {
            // Steps corridor mode through 0 to 3 and wraps, so 3 becomes 4 and 4 % 4 gives 0. The
            // config is sent with seq 1, and the matching success reply in OnFunSDKResult restarts
            // the selected player on its current stream. Nothing happens until Camera.ParamEx has
            // been read.
            if (mCameraParamEx != null) {
                mCameraParamEx.CorridorMode++;
                mCameraParamEx.CorridorMode %= 4;
                FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(),
                        "Camera.ParamEx",
                        HandleConfigData.getSendData(HandleConfigData.getFullName("Camera.ParamEx", 0), "0x01",
                                mCameraParamEx),
                        DataCenter.getInstance().getCurChnId(), 8000, 1);

            }

        } else if (btn.getId() == R.id.monitor_play_back) {
            // The cloud ability is checked asynchronously while the popup opens right away, so the
            // cloud entry's visibility can change after the popup is on screen. The entry uses
            // that result as its visibility only when the result is non-null and cloud-video
            // permission is granted; otherwise it is hidden.
            SysAbilityManager.getInstance().isSupport(this,GetCurDevId(),"xmc.css.vid.support", true,new OnSysAbilityResultListener<Boolean>() {
                @Override
                public void onSupportResult(Boolean value, boolean isSysRet) {
                    if (value != null && DataCenter.getInstance().hasPermissionViewCloudVideo(mMonitorPlayers[mSurface.getSelectedId()].getDevId())) {
                        mFragmentSportsFilChoicePopup.setPopupCloudVisiable(value);
                    }else{
                        mFragmentSportsFilChoicePopup.setPopupCloudVisiable(false);
                    }
                }
            });
            mFragmentSportsFilChoicePopup.onShowPopup();
        } else if (btn.getId() == R.id.monitor_capture) { // 抓图
            // The loading dialog is hidden in onMediaSave when the capture finishes.
            showLoadingDialog();
            mMonitorPlayers[mSurface.getSelectedId()].capture(BaseApplication.getPathPhoto(mDevIds[mSurface.getSelectedId()]));
        } else if (btn.getId() == R.id.monitor_cloud_event) { // 消息
            if (deviceListResp != null) {
                // Opens the message screen for this device's group, marked as single-device, with
                // the whole device record attached.
                ARouter.getInstance().build("/dev/message/index").withString("groupId", deviceListResp.userGroupId).withBoolean("singleDev", true).withSerializable("device", deviceListResp).navigation();
            }
        }
        return false;
    }

    /**
     * Toggles local recording on the selected player. Stopping needs the minimum recording time. A
     * non-null path ends recording, sets flag to 2 for sharing and resets the button, and only
     * .mp4 paths show the notice. Starting marks the player as recording and sets the button only
     * if startRecord succeeds.
     */
    private void montage() {
        if (mMonitorPlayers[mSurface.getSelectedId()].isRecord()) {
            if (mMonitorPlayers[mSurface.getSelectedId()].isRecordOverMinTime()) {
                mSharePath = mMonitorPlayers[mSurface.getSelectedId()].stopRecord();
                if (mSharePath != null) {
                    if (mSharePath.endsWith(".mp4")) {
                        showOperateMsg(true, mSharePath, "montage_notice");
                    }
                    mMonitorPlayers[mSurface.getSelectedId()].setRecording(false);
                    flag = 2;
                    mBcMontage.setBtnValue(0);
                }
            } else {
                ToastUtils.showShort(getBaseContext(), getString(R.string.player_video_snap_camera_time));
            }
        } else {
            if (mMonitorPlayers[mSurface.getSelectedId()]
                    .startRecord(BaseApplication.getPathVideo(mDevIds[mSurface.getSelectedId()]))) {
                mMonitorPlayers[mSurface.getSelectedId()].setRecording(true);
                mBcMontage.setBtnValue(1);
            }
        }
    }

    /**
     * Sends a ModifyPassword config with MD5 hashes of the new and old local passwords; a blank
     * local user name becomes admin. The plain new password is kept in mDevModifyPwd, and
     * devId.hashCode() is the request seq. The reply can then be matched back with
     * getDBDeviceInfoByHashCode, and on success the password is stored locally.
     */
    private void modifyPassword(String devId, String newPwd) {
        mDevModifyPwd.put(devId, newPwd);
        String newPwdMd5 = FunSDK.DevMD5Encrypt(newPwd);
        String oldPwdMd5 = FunSDK.DevMD5Encrypt(FunSDK.DevGetLocalPwd(devId));
        String userName = FunSDK.DevGetLocalUserName(devId);
        JSONObject object = new JSONObject();
        try {
            object.put("EncryptType", "MD5");
            object.put("NewPassWord", newPwdMd5);
            object.put("PassWord", oldPwdMd5);
            object.put("SessionID", "0x1");
            if (TextUtils.isEmpty(userName)) {
                userName = "admin";
            }
            object.put("UserName", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoadingDialog();
        FunSDK.DevSetConfigByJson(GetId(), devId, "ModifyPassword", object.toString(), -1, 5000, devId.hashCode());
    }

    /**
     * Press-to-talk for the intercom button. On press in full-duplex mode, the fragment is marked
     * pressed and talk is torn down. In either mode, device sound is reopened, the icons reset,
     * stopInterCom runs, and message 0 is queued for 1500 ms later; handler starts talk from it
     * only in half-duplex mode. Returning false leaves the event unconsumed.
     */
    public OnTouchListener mIntercomTouchLs = new OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (IdrDefine.getTalkMode(DoorLockMonitorPortraitActivity.this, GetCurDevId())) {
                    if (doorLockFragment != null) {
                        doorLockFragment.setIntercomActionDown();
                    }
                    mMonitorPlayers[mSurface.getSelectedId()].destroyTalk();
                }
                mMonitorPlayers[mSurface.getSelectedId()].openVoiceBySound();
                mBcAudio.setNormalBg(R.drawable.doorlock_aud_silent);
                mBcAudio.setSelectedBg(R.drawable.doorlock_aud_nor);
                stopInterCom();
                Message msg = new Message();
                msg.what = 0;
                mIDRTalkHandler.sendMessageDelayed(msg, 1500);
                break;
            case MotionEvent.ACTION_UP:
                if (IdrDefine.getTalkMode(DoorLockMonitorPortraitActivity.this, GetCurDevId())) {
                    if (doorLockFragment != null) {
                        doorLockFragment.setIntercomActionCancle();
                    }
                } else {
                    mMonitorPlayers[mSurface.getSelectedId()].stopTalkByHalfDuplex();
                }
                // Releasing cancels the delayed press message; in half-duplex mode it also ends
                // the talk direction.
                mIDRTalkHandler.removeCallbacksAndMessages(null);
                mBcAudio.setNormalBg(R.drawable.doorlock_aud_silent);
                mBcAudio.setSelectedBg(R.drawable.doorlock_aud_nor);
                if (doorLockFragment != null) {
                    doorLockFragment.changeTalkStateText(null);
                }
                break;
            }
            return false;
        }
    };

    @Override
    public void onCanNotSelectedWnd(int view, boolean isSelected) {

    }

    /**
     * A single tap toggles the overlay controls.
     */
    @Override
    public boolean onSingleTapConfirmed(int view, View scaleView) {
        if (mViewHideManager.isVisible()) {
            mViewHideManager.hide();
        } else {
            mViewHideManager.show();
        }
        return false;
    }

    /**
     * Leaving single-window mode sets the window count to MAX_WND_COUNT, pins the controls and
     * starts every window except the tapped one. Going back to single-window mode pauses every
     * window except the tapped one and lets the controls auto-hide.
     */
    @Override
    public void onSingleWnd(int view, boolean isSingle) {
        if (!isSingle) {
            mWndCount = MAX_WND_COUNT;
            mViewHideManager.setAutoHide(false);
            mViewHideManager.show();
            startPlayers(view);
        } else {
            mViewHideManager.setAutoHide(true);
            mViewHideManager.show();
            pausePlayers(view);
        }
    }

    @Override
    public void onLongPress(View selectedView, MotionEvent arg1) {

    }

    /**
     * Reuses the activity for a new device. Pending talk messages are cleared, the intent extras
     * are read again, and reInit rebuilds the players from them. initPlayer inside reInit uses
     * mReviewHandle, which is cleared afterwards.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mIDRTalkHandler.removeCallbacksAndMessages(null);
        setIntent(intent);
        mDevIds = getIntent().getStringArrayExtra("devIds");
        mDevTypes = getIntent().getIntArrayExtra("devTypes");
        fromActivity = getIntent().getStringExtra("fromActivity");
        mReviewHandle = getIntent().getIntArrayExtra("reviewHandles");
        SetStreamTypes(mDevIds[0], 0);
        reInit();
        mReviewHandle = null;
    }

    /**
     * Tears down and rebuilds for the current mDevIds. The manager for the new first device is
     * only cleared, the others are destroyed with false, and every slot is nulled before
     * destroyPlayers and initPlayer build a fresh set. VR views get double tap unless there are 4
     * windows, and playAll restarts playback.
     */
    private void reInit() {
        mBatteryView.setVisibility(View.GONE);
        for (int i = 0; i < mIDRManager.length; i++) {
            IDRManager manager = mIDRManager[i];
            if (mDevIds[0].equals(manager.getSN())) {
                manager.clear();
            } else {
                manager.onDestroy(false);
            }
            mIDRManager[i] = null;
        }
        destroyPlayers();
        if (mBeShowRate) {
            mShowRate.setVisibility(View.VISIBLE);
        }
        mWndCount = DEFAULT_WND_COUNT;
        mViewHideManager.setAutoHide(true);
        mViewHideManager.show();
        mSurface.setViewCount(mWndCount);
        initPlayer();
        for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
            if (monitorPlayer.getVideo().GetView(0) instanceof VRSoftGLView) {
                if (mWndCount == 4) {
                    ((VRSoftGLView) monitorPlayer.getVideo().GetView(0)).setDoubleTap(false);
                } else {
                    ((VRSoftGLView) monitorPlayer.getVideo().GetView(0)).setDoubleTap(true);
                }
            }
        }
        // The stream button is set to 1 here; startPlayers inside playAll sets it again from the
        // stream it picks.
        mBcChangeStream.setBtnValue(1);
        playAll();
    }

    /**
     * Destroys the managers of windows other than the selected one, clears the selected one, and
     * nulls every slot. Lifecycle methods loop over mIDRManager without null checks, so the array
     * must be rebuilt before they run.
     */
    private void splitWndIDRHandle() {
        for (int i = 0; i < mIDRManager.length; i++) {
            IDRManager manager = mIDRManager[i];
            if (i != mSurface.getSelectedId()) {
                manager.onDestroy(false);
            } else {
                manager.clear();
            }
            mIDRManager[i] = null;
        }
    }

    /**
     * Clears queued talk messages, resets the intercom UI, stops every player and ends talk. These
     * steps sit in a try, so a failure is logged and the managers still get onStop before
     * super.onStop.
     */
    @Override
    protected void onStop() {
        try {
            mIDRTalkHandler.removeCallbacksAndMessages(null);
            if (doorLockFragment != null) {
                doorLockFragment.clearIntercomState();
                mBcAudio.setNormalBg(R.drawable.doorlock_aud_silent);
                mBcAudio.setSelectedBg(R.drawable.doorlock_aud_nor);
            }
            stopPlayers(-1);
            stopInterCom();
        } catch (Exception e) {
            LogUtils.debugInfo("APP_CRASH", "onStop出现异常，异常原因：" + e.getMessage());
        }
        for (IDRManager manager : mIDRManager) {
            manager.onStop();
        }
        super.onStop();
    }

    /**
     * Back finishes the screen directly, and onDestroy then does the release and sleep handling.
     */
    @Override
    public void onBackPressed() {
        // 返回
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs on return after onStop. Every manager is resumed, its sleep delay is removed and the
     * ids are registered again. In single-window mode, the selected manager's onRestart wakes the
     * device and mRestartCallBack calls playAll on success; in multi-window mode, playAll runs
     * directly. Token retries are reset and the door-lock cache is emptied.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        for (IDRManager manager : mIDRManager) {
            manager.onResume();
        }
        if (mWndCount == 1) {
            // Other windows restart only when more than one player exists; the selected window
            // waits for the restart callback.
            if (mMonitorPlayers.length > 1) {
                startPlayers(mSurface.getSelectedId());
            }
            String[] ids = new String[mIDRManager.length];
            for (int i = 0; i < mIDRManager.length; i++) {
                mIDRManager[i].removeSleepDelay();
                ids[i] = mDevIds[i];
            }
            IdrDefine.addToPlayDevices(ids);
            // With one window the selected index is 0, so the wait dialog shows on the same
            // manager that restarts.
            if (mIDRManager[mSurface.getSelectedId()].onRestart(mRestartCallBack)) {
                mIDRManager[0].showWait(this);
            }
        } else {
            String[] ids = new String[mIDRManager.length];
            for (int i = 0; i < mIDRManager.length; i++) {
                mIDRManager[i].removeSleepDelay();
                ids[i] = mDevIds[i];
            }
            IdrDefine.addToPlayDevices(ids);
            playAll();
        }
        mMonitorPlayers[mSurface.getSelectedId()].reSetTokenGetTimes();
        doorLockAddedMaps.clear();
    }

    /**
     * Also runs after onRestart, so managers are resumed twice after a stop. It refreshes the
     * title bar and the fragment's intercom state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        for (IDRManager manager : mIDRManager) {
            manager.onResume();
        }
        dealWithTitleBar(mSurface.getSelectedId());
        if (doorLockFragment != null) {
            doorLockFragment.changeIntercomState();
        }
    }

    @Override
    public boolean onScale(int view, float factor) {
        return true;
    }

    /**
     * Called when a stream's buffering ends. Every player gets double tap set on its VR view, but
     * the rest applies only to the player whose play handle equals the sender: light control
     * setup, tip visibility, LED, SystemInfo and Wi-Fi queries, sound restore, doorbell wall mode
     * and battery reporting. It ends by requesting SystemFunction for the selected device, and
     * that reply drives the door-lock, corridor and cloud tip checks.
     */
    @Override
    public void videoBufferEnd(MsgContent msgContent) {
        for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
            if (monitorPlayer.getVideo().GetView(0) instanceof VRSoftGLView) {
                if (mWndCount == 4) {
                    ((VRSoftGLView) monitorPlayer.getVideo().GetView(0)).setDoubleTap(false);
                } else {
                    ((VRSoftGLView) monitorPlayer.getVideo().GetView(0)).setDoubleTap(true);
                }

            }

            if (msgContent.sender == monitorPlayer.getlPlayHandle()) {
                // A stored 0 means light support is not known yet, so the device abilities are
                // read. With white light support, 1 is stored and a view is picked in the order
                // double light, box camera, music light, plain. The first three also store their
                // subtype flag for playAll. Devices without white light keep 0 and are checked
                // again at the next buffer end.
                if (SPUtil.getInstance(this.getApplication()).getSettingParam(monitorPlayer.getDevId() + "_WhiteLight",
                        0) == 0) {
                    if (FunSDK.GetDevAbility(monitorPlayer.getDevId(), "OtherFunction/SupportCameraWhiteLight") > 0) {
                        Log.d(TAG,"支持基础白光灯");
                        SPUtil.getInstance(this.getApplication()).setSettingParam(monitorPlayer.getDevId() + "_WhiteLight", 1);
                        if (FunSDK.GetDevAbility(monitorPlayer.getDevId(), "OtherFunction/SupportDoubleLightBulb") > 0) {
                            Log.d(TAG,"支持双光"+"      " + monitorPlayer.getDevId() );
                            SPUtil.getInstance(this.getApplication()).setSettingParam(monitorPlayer.getDevId()+"_support_double_light", 1);
                            monitorPlayer.setExtendFunctionView(new DoubleLight(this, monitorPlayer.getDevId()));
                        } else if (FunSDK.GetDevAbility(monitorPlayer.getDevId(), "OtherFunction/SupportDoubleLightBoxCamera") > 0) {
                            Log.d(TAG,"支持双光枪机"+"   " + monitorPlayer.getDevId() );
                            SPUtil.getInstance(this.getApplication()).setSettingParam(monitorPlayer.getDevId()+"SupportDoubleLightBoxCamera", 1);
                            monitorPlayer.setExtendFunctionView(new DoubleLightBoxCameraView(this, monitorPlayer.getDevId()));
                        } else if (FunSDK.GetDevAbility(monitorPlayer.getDevId(), "OtherFunction/SupportMusicLightBulb") > 0) {
                            Log.d(TAG,"支持音乐灯"+"     " + monitorPlayer.getDevId() );
                            SPUtil.getInstance(this.getApplication()).setSettingParam(monitorPlayer.getDevId()+"support_music_light", 1);
                            monitorPlayer.setExtendFunctionView(new MusicLightView(this, monitorPlayer.getDevId()));
                        } else {
                            Log.d(TAG,"支持白光灯"+"     " + monitorPlayer.getDevId() );
                            monitorPlayer.setExtendFunctionView(new WhileLightView(this, monitorPlayer.getDevId()));
                        }
                    }
                } else {
                    // Support is already known: a view is added only if the player has none,
                    // chosen from the stored subtype flags.
                    if (monitorPlayer.getExtendFunctionView() == null) {
                        if (SPUtil.getInstance(this.getApplication()).getSettingParam(monitorPlayer.getDevId() + "SupportDoubleLightBoxCamera", 0) == 1) {
                            monitorPlayer.setExtendFunctionView(new DoubleLightBoxCameraView(this, monitorPlayer.getDevId()));
                        }  else if (SPUtil.getInstance(this.getApplication()).getSettingParam(monitorPlayer.getDevId() + "_support_double_light", 0) == 1) {
                            monitorPlayer.setExtendFunctionView(new DoubleLight(this, monitorPlayer.getDevId()));
                        } else if (SPUtil.getInstance(this.getApplication()).getSettingParam(monitorPlayer.getDevId() + "support_music_light", 0) == 1) {
                            monitorPlayer.setExtendFunctionView(new MusicLightView(this, monitorPlayer.getDevId()));
                        } else {
                            monitorPlayer.setExtendFunctionView(new WhileLightView(this, monitorPlayer.getDevId()));
                        }
                    }

                }
                // Single window only. On a mobile network the tip is hidden when the device has no
                // tip record and the stream button is not 1; on any other network it is hidden.
                // Nothing here makes it visible.
                if (mWndCount == 1) {
                    if (currentNetWorkType == ConnectivityManager.TYPE_MOBILE) {
                        if (!TipManager.getInstance().getTipRecord(monitorPlayer.getDevId())
                                && mBcChangeStream.getBtnValue() != 1) {
                            tipView.setVisibility(View.GONE);
                        }
                    } else {
                        tipView.setVisibility(View.GONE);
                    }
                }

                // A stored 0 means the LED ability is unknown, so FishEyePlatform is requested
                // with the play handle as seq. The reply stores 1 or -1, which stops further
                // requests.
                if (SPUtil.getInstance(this.getApplication()).getSettingParam(monitorPlayer.getDevId() + "_LedAbility",
                        0) == 0) {
                    FunSDK.DevCmdGeneral(GetId(), monitorPlayer.getDevId(),
                            1360,
                            "FishEyePlatform", 1024, 8000,
                            HandleConfigData.getSendData("FishEyePlatform",
                                    "0x01", null).getBytes(), 0, monitorPlayer.getlPlayHandle());

                }
                // SystemInfo is requested at each buffer end with the play handle as seq, so the
                // reply can be stored for the player it belongs to.
                FunSDK.DevGetConfigByJson(GetId(), monitorPlayer.getDevId(), "SystemInfo", 1024, -1,
                        8000,
                        monitorPlayer.getlPlayHandle());
                // Wi-Fi route info is requested only for devices whose ability reports a route
                // signal level.
                if (FunSDK.GetDevAbility(monitorPlayer.getDevId(), "NetServerFunction/WifiRouteSignalLevel") > 0) {
                    FunSDK.DevCmdGeneral(GetId(), monitorPlayer.getDevId(), 1020,
                            "WifiRouteInfo", -1, 8000,
                            null, 0, monitorPlayer.getlPlayHandle());

                }
                // Only the selected player's sound is set again, to match the audio button: 0
                // closes it and any other value opens it. A player that is talking is left alone.
                if (mMonitorPlayers[mSurface.getSelectedId()].equals(monitorPlayer)) {
                    if (!monitorPlayer.isTalking()) {
                        if (mBcAudio.getBtnValue() == 0) {
                            monitorPlayer.closeVoiceBySound();
                        } else {
                            monitorPlayer.openVoiceBySound();
                        }
                    }
                }
                // Low-power devices, checked both by device type and by id, get doorbell wall mode
                // and mount 1.
                if (DevDataCenter.getInstance().isLowPowerDevByDevType(DataCenter.getInstance().getDeviceType(monitorPlayer.getDevId()))
                        || DevDataCenter.getInstance().isLowPowerDev(monitorPlayer.getDevId())) {
                    monitorPlayer.setDoorBellWallMode(true);
                    monitorPlayer.setMount(1);
                }
                // Battery reporting starts on manager 0, and its wait dialog closes once the
                // stream has data.
                if (mIDRManager != null && mIDRManager.length > 0 && mIDRManager[0] != null) {
                    mIDRManager[0].receiveBatteryInfo(mOnBatteryLevelListener);
                    mIDRManager[0].dismissWait();
                }
            }
        }
        getSystemFunction(mDevIds[mSurface.getSelectedId()]);

    }

    /**
     * For a low-power first device, wake-up stops, IDRSleepModel.sleep gets 15 * 1000 = 15000 ms,
     * and a MessageWrap with code 5242888 and the device number is posted. Then the managers are
     * destroyed with true, the players are destroyed, and the state listener, EventBus and network
     * receiver are released before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        mIDRTalkHandler.removeCallbacksAndMessages(null);
        if (LocalDataManager.getInstance().isLowPowerDev(mDevIds[0])) {
            if(mIDRManager != null && mIDRManager.length > 0 && mIDRManager[0] != null){
                if (mIDRManager[0].getWakeUpState() == 10000) {

                }
                mIDRManager[0].stopWakeUp();
                IDRSleepModel.sleep(mDevIds[0], 15 * 1000);
                if (deviceListResp != null) {
                    EventBus.getDefault().post(new MessageWrap(5242888, deviceListResp.getDeviceNo()));
                }
            }
        }
        if (mIDRManager != null) {
            for (IDRManager manager : mIDRManager) {
                if (manager != null) {
                    manager.onDestroy(true);
                }
            }
        }
        destroyPlayers();
        if (devStateNotifyManager != null) {
            devStateNotifyManager.removeNotifyListener(this);
        }
        EventBus.getDefault().unregister(this);
        if (mNetworkChangeBroadcastReceiver != null) {// 取消广播注册
            unregisterReceiver(mNetworkChangeBroadcastReceiver);
        }
        super.onDestroy();
    }

    /**
     * Resets the audio and record buttons, then stops recording on each player and destroys it.
     * Any exception is printed; this covers a screen that finished in MyOnCreate before its views
     * and players existed.
     */
    private void destroyPlayers() {
        try {
            mBcAudio.setBtnValue(0);
            mBcMontage.setBtnValue(0);
            for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                monitorPlayer.setRecording(false);
                monitorPlayer.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses every window below mWndCount except the given index; -1 pauses them all.
     */
    private void pausePlayers(int except) {
        for (int i = 0; i < mWndCount; i++) {
            if (except != i) {
                mMonitorPlayers[i].pause();
            }
        }
    }

    /**
     * Starts every window below mWndCount except the given index. With no remembered choice,
     * getDefStreamType picks: 0 starts stream 0 and sets the button to 1, otherwise stream 1
     * starts and the button goes to 0. With mRecordStreamType set, true starts stream 0, while
     * false or a missing device starts stream 1. The button ends up matching the last window
     * started.
     */
    private void startPlayers(int except) {
        for (int i = 0; i < mWndCount; i++) {
            if (except != i) {
                String devId = mMonitorPlayers[i].getDevId();
                int devType = mMonitorPlayers[i].getDevType();
                if (mRecordStreamType == null) {
                    int streamType = getDefStreamType(devId, devType);
                    if (streamType == 0) {
                        mBcChangeStream.setBtnValue(1);
                        mMonitorPlayers[i].start(0);
                    } else {
                        mBcChangeStream.setBtnValue(0);
                        mMonitorPlayers[i].start(1);
                    }
                } else {
                    Boolean aBoolean = mRecordStreamType.get(devId);
                    if (aBoolean == null) {
                        aBoolean = false;
                    }
                    if (aBoolean) {
                        mBcChangeStream.setBtnValue(1);
                        mMonitorPlayers[i].start(0);
                    } else {
                        mBcChangeStream.setBtnValue(0);
                        mMonitorPlayers[i].start(1);
                    }
                }
            }
        }
    }

    /**
     * Stops every window below mWndCount except the given index; -1 stops them all.
     */
    private void stopPlayers(int except) {
        for (int i = 0; i < mWndCount; i++) {
            if (except != i) {
                mMonitorPlayers[i].stop();
            }
        }
    }

    /**
     * Runs when a window is tapped, and does work only when arg1 is true. It ends talk on that
     * window, refreshes the stream icons and button from its stream type, and mutes every player.
     * Unless its id is empty, the window becomes the current device. When its play state is 0, the
     * cached SystemFunction or a new request drives the door-lock panel.
     */
    @Override
    public boolean onSelectedWnd(int arg0, boolean arg1) {
        if (arg1) {
            System.out.println("zyy---------------id:   " + arg0);
            mMonitorPlayers[arg0].destroyTalk();
            SetStreamTypes(mMonitorPlayers[arg0].getDevId(), 0);
            if (mMonitorPlayers[arg0].getStreamType() == 1) {
                mBcChangeStream.setBtnValue(0);
            } else {
                mBcChangeStream.setBtnValue(1);
            }

            // stopRecord is evaluated first in this condition, so selecting a window ends any
            // recording on it. The button resets when stopRecord returns null or recording is off.
            if (mMonitorPlayers[arg0].stopRecord() == null
                    || !mMonitorPlayers[arg0].isRecord()) {
                mBcMontage.setBtnValue(0);
                mMonitorPlayers[mSurface.getSelectedId()].setRecording(false);
            }

            //关闭声音
            for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                monitorPlayer.closeVoiceBySound();
            }
            mBcAudio.setBtnValue(0);
            // An empty id shows a toast and returns false, leaving the current device unchanged.
            if (isDevSnEmpty(arg0)) {
                return false;
            }
            DataCenter.getInstance().setCurDevId(mDevIds[arg0]);
            DataCenter.getInstance().setCurDevType(mDevTypes[arg0]);
            LocalDataManager.getInstance().setCurrentDevId(mDevIds[arg0]);
            if (mMonitorPlayers[arg0].getPlayState() == 0) {
                SystemFunctionBean systemFunctionBean = sysTemFunMaps.get(mDevIds[arg0]);
                if (systemFunctionBean != null) {
                    checkSupportDoorlock(mDevIds[arg0] , mDevTypes[arg0], systemFunctionBean);
                } else {
                    getSystemFunction(mDevIds[arg0]);
                }
            }
            return true;
        }
        return true;
    }

    private boolean isDevSnEmpty() {
        return isDevSnEmpty(mSurface.getSelectedId());
    }

    /**
     * Null and empty ids both count as empty and show the unavailable-channel toast.
     */
    private boolean isDevSnEmpty(int id) {
        boolean isEmpty = TextUtils.isEmpty(mDevIds[id]);
        if (isEmpty) {
            ToastUtils.showLong(this, FunSDK.TS("Current_channel_not_available"));
        }
        return isEmpty;
    }

    /**
     * Capture result: the loading dialog from the capture tap closes either way. mSharePath takes
     * the name even on failure, but the notice and flag 1 are set only for a non-empty name and a
     * non-negative which.
     */
    @Override
    public void onMediaSave(int which, String fileName, int type) {
        hideLoadingDialog();
        mSharePath = fileName;
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(mSharePath) && which >= 0) {
            showOperateMsg(false, mSharePath, "snapshot_notice");
            flag = 1;
        }
    }

    /**
     * Renames players from the device database on EventBus messages with id 2. The event is
     * ignored unless a fisheye frame is cached under the device id plus channel 0, for example
     * abc0 for abc. The first listed serial contained in the event's device id supplies the name,
     * and players with exactly that device id get it as their attribute and channel label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        if (event.getMessageId() != 2) {
            return;
        }
        if (FishEyeParamsCache.getInstance().getFishFrame(event.getDevId() + 0) == null) {
            return;
        }
        String devName = "";
        Iterator iterator = DevDataCenter.getInstance().getDevList().iterator();
        while (iterator.hasNext()) {
            String devSn = (String) iterator.next();
            if (!org.apache.commons.lang3.StringUtils.contains(event.getDevId(), devSn)) {
                continue;
            }
            SDBDeviceInfo dbDeviceInfo = DataCenter.getInstance().getDBDeviceInfo(devSn);
            if (dbDeviceInfo != null) {
                devName = G.ToString(dbDeviceInfo.st_1_Devname);
            }
            break;
        }
        for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
            if (((MonitorPlayerAttribute) monitorPlayer.getVideo().GetObject(0)).devId.equals(event.getDevId())
                    && devName != null && !"".equals(devName)) {
                ((MonitorPlayerAttribute) monitorPlayer.getVideo().GetObject(0)).devName = devName;
                monitorPlayer.getVideo().setChnName(0, devName);
            }
        }
    }

    /**
     * Shows the notice bar with a thumbnail of path, adds a play icon for video, and shows the
     * text looked up from msg. The bar hides after 5000 ms through mHandler.
     */
    private void showOperateMsg(boolean video, final String path, String msg) {
        if (path != null) {
            SetViewVisibility(R.id.fl_show_notice_img, View.VISIBLE);
            SetViewVisibility(R.id.iv_show_play_btn, video ? View.VISIBLE : View.GONE);
            BitmapUtils.showImage(this, mIvShowNoticeMessage, path);
        } else {
            SetViewVisibility(R.id.fl_show_notice_img, View.VISIBLE);
        }
        mNoticeMessage.setText(FunSDK.TS(msg));
        mShowNoticeMessageLl.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mShowNoticeMessageLl.setVisibility(View.GONE);
            }
        }, 5000);
    }

    /**
     * When the selected player's play state is not 0, stopRecord runs first in the condition and
     * ends any recording. The record button resets when it returns null or recording is off.
     */
    @Override
    public void onState(String sourceId, int errorId, int receiveTotal, int sendTotal) {
        if (mMonitorPlayers[mSurface.getSelectedId()].getPlayState() != 0) {
            if (mMonitorPlayers[mSurface.getSelectedId()].stopRecord() == null ||
                    !mMonitorPlayers[mSurface.getSelectedId()].isRecord()) {
                mBcMontage.setBtnValue(0);
                mMonitorPlayers[mSurface.getSelectedId()].setRecording(false);
            }

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    // 切换码流
    private void changeStream() {
        // Flips the selected player between streams: 1 goes to 0 and anything else goes to 1, with
        // stop(false) before the new start. The map is created on the first switch, and each
        // player's choice is stored as true for stream 0, so startPlayers reopens the same stream
        // later. A player moved from 1 to 0 is stored as true.
        if (mMonitorPlayers[mSurface.getSelectedId()].getStreamType() == 1) {
            mMonitorPlayers[mSurface.getSelectedId()].stop(false);
            mMonitorPlayers[mSurface.getSelectedId()].start(0);
        } else {
            mMonitorPlayers[mSurface.getSelectedId()].stop(false);
            mMonitorPlayers[mSurface.getSelectedId()].start(1);
        }
        if (mRecordStreamType == null) {
            mRecordStreamType = new HashMap<>();
        }

        for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
            mRecordStreamType.put(monitorPlayer.getDevId(), monitorPlayer.getStreamType() == 0);
        }

    }

    // 各设备是否使用主码流
    private Map<String, Boolean> mRecordStreamType;

    // 根据设备支持的码流能力设置主/辅码流图标
    void SetStreamTypes(String devId, int chnId) {
        // An empty devId leaves the icons as they are. The ability itself is read for mDevIds[0]
        // on channel 0.
        if (devId == null || devId.length() == 0) {
            return;
        }
        // One icon for each bit 0 to 7 of the ability mask.
        int[] streamIcons = new int[8];
        streamIcons[0] = R.drawable.doorlock_sd;
        streamIcons[1] = R.drawable.doorlock_sd;
        streamIcons[2] = R.drawable.doorlock_hd;
        streamIcons[3] = R.drawable.doorlock_fhd;
        streamIcons[4] = R.drawable.doorlock_fhd;
        streamIcons[5] = R.drawable.doorlock_video_2k;
        streamIcons[6] = R.drawable.doorlock_video_3k;
        streamIcons[7] = R.drawable.doorlock_video_4k;
        int ability = FunSDK.GetDSSAbility(mDevIds[0], 0);
        int mainIndex = 0;
        int extraIndex = 0;
        // Scans bits from 7 down: the highest set bit picks the main icon and the next set bit
        // picks the extra icon. Ability 12 (bits 3 and 2) gives main index 3 and extra index 2. A
        // single set bit leaves extra at 0, and an ability of 0 gives index 0 for both.
        for (int i = 7; i >= 0; i--) {
            if ((1 << i & ability) != 0) {
                if (mainIndex == 0) {
                    mainIndex = i;
                } else {
                    extraIndex = i;
                    break;
                }
            }
        }
        // The normal state shows the extra icon and the selected state the main one, so button
        // value 1 stands for stream 0, as startPlayers uses it.
        mBcChangeStream.setNormalBg(streamIcons[extraIndex]);
        mBcChangeStream.setSelectedBg(streamIcons[mainIndex]);
        mBcChangeStream.invalidate();
    }

    @Override
    public void onDeleteFile(boolean success) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Recording time arrives as a long and is cast to int for the selected player.
     */
    @Override
    public void onTime(long time) {
        mMonitorPlayers[mSurface.getSelectedId()].setRecordingTime((int) time);


    }

    @Override
    protected void permissionForbidden(Permission perm) {
    }

    @Override
    protected void permissionGranted(Permission perm) {
    }

    @Override
    protected void permissionResult(boolean isGrant, Permission perm) {
    }

    /**
     * Shows the picker only if it is not already added, so repeated calls do not stack dialogs,
     * and fills in its time after show.
     */
    @Override
    public void updateTime(int hour, int min, boolean isStart) {
        if (!mNumberPickDialog.isAdded()) {
            mNumberPickDialog.show(getSupportFragmentManager(), "mNumberPickDialog");
            mNumberPickDialog.updateTime(hour, min, isStart);
        }
    }

    /**
     * Forwards the picked time to the selected player's light view, which playAll or
     * videoBufferEnd must have set.
     */
    @Override
    public void setTime(int time, int flag, boolean isStart) {
        mMonitorPlayers[mSurface.getSelectedId()].getExtendFunctionView().setTime(time, flag, isStart);
        mNumberPickDialog.dismiss();

    }

    @Override
    public void updateCallBack() {
        onFrameCallBack(null, null);
    }

    /**
     * Opens the cloud calendar. Channel 2 selects jpg pictures (type 2), and anything else selects
     * h264 video (type 1). A picked date with storage type 1 opens cloud playback; with type 2 it
     * searches cloud pictures for that day.
     */
    @Override
    public void onShowCloudCalendar(String lastTime, int channelId, boolean isChannelRecord) {
        hideLoadingDialog();
        String fileType = "h264";
        int type = 1;
        if (channelId == 2) {
            fileType = "jpg";
            type = 2;
        }
        CalendarDlg dlg = new CalendarDlg(this, Calendar.getInstance(), lastTime, fileType, type, 0, true);
        dlg.setOnCalendarListener(new CalendarDlg.OnCalendarListener() {

            @Override
            public boolean onDate(int storageType, final Date date, String devId, int chnId) {
                // Posted to the main looper, so the activity start or the search runs on the main
                // thread whatever thread the calendar calls from.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (storageType == 1) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            Intent intent = new Intent(DoorLockMonitorPortraitActivity.this, CloudPlayBackPortraitActivity.class);
                            // The month comes straight from Calendar.MONTH, so it is zero-based
                            // and January is 0.
                            intent.putExtra("year", calendar.get(Calendar.YEAR));
                            intent.putExtra("month", calendar.get(Calendar.MONTH));
                            intent.putExtra("day", calendar.get(Calendar.DAY_OF_MONTH));
                            intent.putExtra("devId", devId);
                            intent.putExtra("chnId", chnId);
                            startActivity(intent);
                        } else if (storageType == 2) {
                            showLoadingDialog();
                            searchCloudPic(date, chnId);
                        }
                    }
                });
                return true;
            }
        });
        dlg.onShow();
    }

    /**
     * Searches from 00:00:00 to 23:59:59 of the picked day. Milliseconds are left unchanged, since
     * the request takes whole seconds only.
     */
    public void searchCloudPic(Date date, int chnId) {


        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date);
        c1.set(Calendar.HOUR_OF_DAY, 23);
        c1.set(Calendar.MINUTE, 59);
        c1.set(Calendar.SECOND, 59);

        searchCloudPicByTime(c, c1, chnId);
    }

    /**
     * Fills the picture search request; the month is Calendar.MONTH + 1, so January 0 becomes 1.
     * chnId also goes in as the request seq, and the 6003 branch of OnFunSDKResult passes it on
     * when it searches the next page.
     */
    private void searchCloudPicByTime(Calendar c, Calendar c1, int chnId) {
        XPMS_SEARCH_ALARMINFO_REQ req = new XPMS_SEARCH_ALARMINFO_REQ();
        G.SetValue(req.st_00_Uuid, mDevIds[mSurface.getSelectedId()]);
        req.st_02_StarTime.st_0_year = c.get(Calendar.YEAR);
        req.st_02_StarTime.st_1_month = c.get(Calendar.MONTH) + 1;
        req.st_02_StarTime.st_2_day = c.get(Calendar.DAY_OF_MONTH);
        req.st_02_StarTime.st_4_hour = c.get(Calendar.HOUR_OF_DAY);
        req.st_02_StarTime.st_5_minute = c.get(Calendar.MINUTE);
        req.st_02_StarTime.st_6_second = c.get(Calendar.SECOND);
        req.st_03_EndTime.st_0_year = c1.get(Calendar.YEAR);
        req.st_03_EndTime.st_1_month = c1.get(Calendar.MONTH) + 1;
        req.st_03_EndTime.st_2_day = c1.get(Calendar.DAY_OF_MONTH);
        req.st_03_EndTime.st_4_hour = c1.get(Calendar.HOUR_OF_DAY);
        req.st_03_EndTime.st_5_minute = c1.get(Calendar.MINUTE);
        req.st_03_EndTime.st_6_second = c1.get(Calendar.SECOND);
        req.st_04_Channel = chnId;
        req.st_06_Number = 0;
        MpsClient.SearchAlarmInfoByTime(GetId(), G.ObjToBytes(req), chnId);
    }

    // 将已接听的呼叫记录标记到对应的报警消息上
    private List<AlarmInfo> getCheckedCloudPic() {
        // Marks answered calls in the collected alarm list. Received calls are fetched from the
        // last item's start time onward, each call's alarm id is looked up in the list, and a
        // matching item whose event is LocalAlarm becomes TYPE_RECEIVED_CALL. This needs
        // alarmGroup non-null with at least one item; both callers check the group, and a group
        // exists only once an item was added.
        List<AlarmInfo> infoList = alarmGroup.getInfoList();
        int size = infoList.size();
        String startTime = infoList.get(size - 1).getStartTime();
        List<CallRecord> receivedCalls = IDRCallRecordModel.getReceivedCalls(this, mDevIds[mSurface.getSelectedId()], startTime);
        for (int i = 0; i < receivedCalls.size(); i++) {
            String alarmId = String.valueOf(receivedCalls.get(i).getAlarmID());
            for (int j = 0; j < size; j++) {
                boolean found = false;
                for (int k = 0; k < infoList.size(); k++) {
                    if (StringUtils.contrast(alarmId, infoList.get(k).getId())) {
                        if (StringUtils.contrast(infoList.get(k).getEvent(), "LocalAlarm")) {
                            infoList.get(k).setEvent("TYPE_RECEIVED_CALL");
                        }
                        found = true;
                        break;
                    }
                }
                if (found) {
                    break;
                }
            }
        }
        return infoList;
    }


    /**
     * Alarm items collected across paged picture searches. It is set back to null once the results
     * are handed over.
     */
    private AlarmGroup alarmGroup = null;
    private NetworkChangeBroadcastReceiver mNetworkChangeBroadcastReceiver;
    /**
     * New plain-text passwords by device id, kept until the ModifyPassword reply stores one
     * locally.
     */
    private Map<String, String> mDevModifyPwd = new HashMap<>();
    /**
     * Device record found in MyOnCreate. It provides the product id for the property cache, the
     * group id for messages and the device number for the sleep event.
     */
    private GroupDeviceListResp deviceListResp;

    /**
     * Single entry point for FunSDK replies, split by msg.what and then by the config name in
     * ex.str. Negative arg1 values are errors, and the rest update caches, views and players.
     * Every path returns 0.
     */
    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        if (msg.arg1 < 0) {
            hideLoadingDialog();
            // Errors tagged 5128 are shown through ErrorManager, except -11301 and -11318, which
            // skip the error display.
            if (msg.what == 5128 && msg.arg1 != -11301 && msg.arg1 != -11318) {
                ErrorManager.Instance().ShowError(msg.what, msg.arg1, ex.str, false);
                Log.e("预览报错", "msg.what:" + msg.what + "  msg.arg1:" + msg.arg1 + "  ex.str:" + ex.str);
                return 0;
            }
            if (msg.what == 5129) {
                // A failed password change still restarts the players of the matching device,
                // found through the hashCode seq.
                if ("ModifyPassword".equals(ex.str)) {
                    SDBDeviceInfo dev = DataCenter.getInstance().getDBDeviceInfoByHashCode(ex.seq);
                    for (MonitorPlayer player : mMonitorPlayers) {
                        if (player.getDevId() != null && player.getDevId().equals(dev.getSN())) {
                            player.restart();
                        }
                    }
                    return 0;
                }
                ToastUtils.showShort(getApplicationContext(), R.string.settings_save_failed);
            }
            return 0;
        }
        if (msg.what == 5128) {
            if ("Camera.ParamEx".equals(ex.str)) {
                // getDataObj returns whether parsing succeeded, and getObj then hands back the
                // parsed object.
                if (ex.pData != null && mConfigData.getDataObj(G.ToString(ex.pData), CameraParamExBean.class)) {
                    mCameraParamEx = (CameraParamExBean) mConfigData.getObj();
                }
            } else if ("SystemInfo".equals(ex.str)) {
                // SystemInfo is stored for the player whose play handle matches the seq set in
                // videoBufferEnd. Devices flagged as no-dewarp get general video fisheye
                // parameters on their window.
                if (ex.pData != null && mConfigData.getDataObj(G.ToString(ex.pData), SystemInfoBean.class)) {
                    SystemInfoBean systemInfoBean = (SystemInfoBean) mConfigData.getObj();
                    for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                        if (ex.seq == monitorPlayer.getlPlayHandle()) {
                            DataCenter.getInstance().getSystemInfoBeanMap().put(monitorPlayer.getDevId(), systemInfoBean);
                        }
                    }
                    SpecialFunction.getInstance().checkDontDewarpDevice(
                            systemInfoBean.getHardWare(),
                            systemInfoBean.getBuildTime(),
                            systemInfoBean.getSerialNo());
                    if (SpecialFunction.getInstance().isDontDewarp(systemInfoBean.getSerialNo())) {
                        for (int i = 0; i < mWndCount; i++) {
                            if (systemInfoBean.getSerialNo().equals(mMonitorPlayers[i].getDevId())) {
                                FishEyeParams fisheyeParams = new FishEyeParams(FishEyeVidType.GENERAL_VIDEO);
                                mMonitorPlayers[i].setFishEyeParams(fisheyeParams);
                                break;
                            }
                        }
                    }
                }
            } else if ("SystemFunction".equals(ex.str)) {
                // The reply is stored under the selected window's device id. Unless that id is
                // empty, the door-lock, corridor and cloud tip checks then run.
                if (ex.pData != null && mConfigData.getDataObj(G.ToString(ex.pData), SystemFunctionBean.class)) {
                    SystemFunctionBean systemFunctionBean = (SystemFunctionBean) mConfigData.getObj();
                    sysTemFunMaps.put(mDevIds[mSurface.getSelectedId()], systemFunctionBean);
                    if (!isDevSnEmpty()) {
                        checkSupportDoorlock(mDevIds[mSurface.getSelectedId()], mDevTypes[mSurface.getSelectedId()], systemFunctionBean);
                        checkSupportCorridorMode(systemFunctionBean);
                        checkAndShowCloudStateTips();
                    }
                }
            } else if ("Consumer.IsDoorLockAdded".equals(ex.str)) {
                // IsDoorLockAdded closes the loading dialog opened by checkSupportDoorlock, caches
                // the result, and shows or removes the panel from its ADD flag.
                hideLoadingDialog();
                if (ex.pData != null && mConfigData.getDataObj(G.ToString(ex.pData), DoorLockAdded.class)) {
                    DoorLockAdded doorLockAdded = (DoorLockAdded) mConfigData.getObj();
                    doorLockAddedMaps.put(mDevIds[mSurface.getSelectedId()], doorLockAdded);
                    toggleDoorLockBottomView(mDevIds[mSurface.getSelectedId()], mDevTypes[mSurface.getSelectedId()],
                            doorLockAdded.ADD);
                }
            }
        } else if (msg.what == 5129) {
            hideLoadingDialog();
            if (StringUtils.contrast(ex.str, "Camera.ParamEx")) {
                // Only the corridor change sent with seq 1 restarts the selected player, and it
                // keeps the player's stream type.
                if (msg.arg1 >= 0 && ex.seq == 1) {
                    int streamType = mMonitorPlayers[mSurface.getSelectedId()].getStreamType();
                    mMonitorPlayers[mSurface.getSelectedId()].stop(false);
                    mMonitorPlayers[mSurface.getSelectedId()].start(streamType);
                }
            } else if ("ModifyPassword".equals(ex.str)) {
                // Password change succeeded: the device is found by its hashCode seq and the new
                // password is stored locally under the old user name, or admin. The device's
                // players then restart and a toast confirms.
                SDBDeviceInfo dev = DataCenter.getInstance().getDBDeviceInfoByHashCode(ex.seq);
                if (dev != null) {
                    String oldUser = FunSDK.DevGetLocalUserName(dev.getSN());
                    FunSDK.DevSetLocalPwd(dev.getSN(), TextUtils.isEmpty(oldUser) ? "admin" : oldUser,
                            mDevModifyPwd.get(dev.getSN()));
                    for (MonitorPlayer player : mMonitorPlayers) {
                        if (player.getDevId() != null && player.getDevId().equals(dev.getSN())) {
                            player.restart();
                        }
                    }
                    ToastUtils.showShort(this,  FunSDK.TS("Modify_pwd_success"));
                }
            }
        } else if (msg.what == 5131) {
            // LedAbility 1 stores 1 and any other value stores -1 for the matching player. Both
            // are non-zero, so videoBufferEnd stops asking.
            if ("FishEyePlatform".equals(ex.str)) {
                if (ex.pData != null) {
                    HandleConfigData config = new HandleConfigData();
                    if (config.getDataObj(G.ToString(ex.pData), FishEyePlatformBean.class)) {
                        mFishEyePlatform = (FishEyePlatformBean) config.getObj();
                        if (mFishEyePlatform != null) {
                            for (MonitorPlayer monitorPlayer : mMonitorPlayers) {
                                if (ex.seq == monitorPlayer.getlPlayHandle()) {
                                    if (mFishEyePlatform.LedAbility == 1) {
                                        SPUtil.getInstance(this.getApplication()).setSettingParam(monitorPlayer.getDevId() + "_LedAbility", 1);
                                    } else {
                                        SPUtil.getInstance(this.getApplication()).setSettingParam(monitorPlayer.getDevId() + "_LedAbility", -1);
                                    }
                                }
                            }
                        }
                    }
                }
            } else if ("NetWork.PMS".equals(ex.str)) {
                // The NetWork.PMS reply is parsed as SystemFunction. Low-lux support stores 1
                // under is_low_lux plus the device id and fetches Camera.ParamEx; otherwise 0 is
                // stored. A null payload shows a failure toast.
                if (ex.pData != null) {
                    if (mConfigData.getDataObj(G.ToString(ex.pData), SystemFunctionBean.class)) {
                        mSystemFunction = (SystemFunctionBean) mConfigData.getObj();
                        if (mSystemFunction.OtherFunction.SupportLowLuxMode) {
                            SPUtil.getInstance(this).setSettingParam("is_low_lux" + GetCurDevId(), 1);
                            FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "Camera.ParamEx", 1024, -1, 5000, 0);
                        } else {
                            SPUtil.getInstance(this).setSettingParam("is_low_lux" + GetCurDevId(), 0);
                        }
                    }
                } else {
                    ToastUtils.showLong(this, R.string.settings_get_config_failed);
                }
            } else if ("WifiRouteInfo".equals(ex.str)) {
                if (ex.pData != null) {
                    HandleConfigData config = new HandleConfigData();
                    if (config.getDataObj(G.ToString(ex.pData), WifiRouteInfo.class)) {
                        WifiRouteInfo info = (WifiRouteInfo) config.getObj();
                        // Only a connected WLAN updates the icon. Levels of 80 and up are strong,
                        // 60 general, 40 weak, 5 weaker, and below 5 none, so 65 gives the general
                        // icon.
                        if (info.isWlanStatus()) {
                            int drawableId;
                            if (info.getSignalLevel() >= 80) {
                                drawableId = R.drawable.device_wifi_strong;
                            } else if (info.getSignalLevel() >= 60) {
                                drawableId = R.drawable.device_wifi_general;
                            } else if (info.getSignalLevel() >= 40) {
                                drawableId = R.drawable.device_wifi_weak;
                            } else if (info.getSignalLevel() >= 5) {
                                drawableId = R.drawable.device_wifi_weak_more;
                            } else {
                                drawableId = R.drawable.device_wifi_none;
                            }
                            ivWifiSignal.setVisibility(View.VISIBLE);
                            ivWifiSignal.setImageResource(drawableId);
                        }
                    }
                }
            }
        } else if (msg.what == 6003) {
            // 云端报警图片查询结果
            try {
                // Handles cloud picture search pages, with arg3 as the item count. A count of 0 or
                // less ends the search: collected items are marked and handed to the picture
                // screen by date, or a not-found toast is shown.
                if (ex.arg3 <= 0) {
                    if (alarmGroup != null) {
                        List<AlarmInfo> checkedCloudPic = getCheckedCloudPic();
                        DataCenter.getInstance().setAlarmInfos(checkedCloudPic);
                        turnToCloudPic(alarmGroup.getDate(),
                                DevDataCenter.getInstance().isLowPowerDev(mDevIds[mSurface.getSelectedId()]));
                        alarmGroup = null;
                        return 0;
                    }
                    turnToCloudPic(null, false);
                    return 0;
                }
                AlarmInfo alarmInfo = null;
                int[] nextPos = new int[1];
                nextPos[0] = 0;
                int startPos = 0;
                String date = "";
                // Each pass reads one item from startPos and then moves startPos to nextPos[0]. An
                // item that fails to parse is tried again with a leading '{'. Only items with no
                // ext info or with empty ext user data are kept, and the date is the part of the
                // start time before the first space.
                for (int index = 0; index < ex.arg3; index++) {
                    String item = G.ArrayToString(ex.pData, startPos, nextPos);
                    startPos = nextPos[0];
                    alarmInfo = new AlarmInfo();
                    if (alarmInfo.onParse(item) || alarmInfo.onParse("{" + item)) {
                        // 过滤游览状态消息
                        String extUserData;
                        if (alarmInfo.getExtInfo() == null || (extUserData = alarmInfo.getExtUserData()) == null
                                || extUserData.length() <= 0) {
                            if (XUtils.notEmpty(alarmInfo.getStartTime())) {
                                if (alarmInfo.getStartTime().split(" ").length > 0) {
                                    date = alarmInfo.getStartTime().split(" ")[0];
                                }
                            }
                            if (null == alarmGroup) {
                                alarmGroup = new AlarmGroup();
                                alarmGroup.setDate(date);
                            }
                            alarmGroup.getInfoList().add(alarmInfo);
                        }
                    }
                }
                // The next page ends one second before the last parsed item and starts at that
                // day's midnight, so a last item at 10:00:00 gives 00:00:00 to 09:59:59. For an
                // item at 00:00:00, minus one second falls on the previous day, before midnight,
                // so the search ends and the results are shown. The last item is used even if it
                // was filtered out.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date str = sdf.parse(alarmInfo.getStartTime());
                    Calendar c = Calendar.getInstance();
                    c.setTime(str);
                    c.add(Calendar.SECOND, -1);
                    Calendar c1 = Calendar.getInstance();
                    c1.setTime(str);
                    c1.set(Calendar.HOUR_OF_DAY, 0);
                    c1.set(Calendar.MINUTE, 0);
                    c1.set(Calendar.SECOND, 0);

                    if (c.getTimeInMillis() > c1.getTimeInMillis()) {
                        searchCloudPicByTime(c1, c, ex.seq);
                        return 0;
                    }
                    if (alarmGroup != null) {
                        List<AlarmInfo> checkedCloudPic = getCheckedCloudPic();
                        DataCenter.getInstance().setAlarmInfos(checkedCloudPic);
                        turnToCloudPic(alarmGroup.getDate(),
                                DevDataCenter.getInstance().isLowPowerDev(mDevIds[mSurface.getSelectedId()]));
                        alarmGroup = null;
                    }
                    return 0;
                } catch (ParseException e) {
                    // A start time that does not parse ends the search with the not-found toast.
                    Log.e("ccy", "查询报警消息时，服务器返回的时间格式不对");
                    e.printStackTrace();
                    turnToCloudPic(null, false);
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                turnToCloudPic(null, false);
                return 0;
            }
        }
        return 0;
    }

    /**
     * Opens the picture list for a day: low-power devices use MessageNotificationActivity and
     * others use AlarmPicShowActivity. A null time shows a not-found toast instead.
     */
    public void turnToCloudPic(String time, boolean isLowPower) {
        hideLoadingDialog();
        if (time != null) {
            if (isLowPower) {
                Intent intent = new Intent(this, MessageNotificationActivity.class);
                intent.putExtra("time", time);
                intent.putExtra("devId", mDevIds[mSurface.getSelectedId()]);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, AlarmPicShowActivity.class);
                intent.putExtra("time", time);
                intent.putExtra("devId", mDevIds[mSurface.getSelectedId()]);
                startActivity(intent);
            }
        } else {
            ToastUtils.showShort(this, getString(R.string.sdk_video_not_found));
        }
    }

    /**
     * Result of manager 0's create flow. Success closes the wait and starts playback and the
     * low-lux check. Errors -11301 and -11318 open the password dialog with mode 2 and -11302 with
     * mode 1; any other error on a low-power device shows a toast and finishes.
     */
    private IDRManagerCallBack mCreateCallBack = new IDRManagerCallBack() {
        @Override
        public void onStartWakeUp() {
        }

        @Override
        public void onSuccess(Object object) {
            mIDRManager[0].dismissWait();
            playAll();
            isSupportLowLuxMode();
        }

        @Override
        public void onError(Message msg, MsgContent ex) {
            mIDRManager[0].dismissWait();
            if (msg.arg1 == -11301 || msg.arg1 == -11318) {
                passError(2, msg);
            } else if (msg.arg1 == -11302) {
                passError(1, msg);
            } else {
                if (DevDataCenter.getInstance().isLowPowerDev(GetCurDevId())) {
                    ToastUtils.showShort(getApplicationContext(), FunSDK.TS("Wake_DoorBell_Failed"));
                    finish();
                }
            }
        }

        @Override
        public void onFail(int error) {

        }
    };

    /**
     * Shows the card size, formatted as a percentage only when the device ability
     * StorageSpaceUsePercent is 1.
     */
    private IDRManagerCallBack<List<StorageInfo>> mStorageSizeCallBack = new IDRManagerCallBack<List<StorageInfo>>() {
        @Override
        public void onStartWakeUp() {

        }

        @Override
        public void onSuccess(List<StorageInfo> infos) {
            int res = FunSDK.GetDevAbility(GetCurDevId(), "PreviewFunction/StorageSpaceUsePercent");
            final boolean displayInPercentage = res == 1;
            String text = SDStorage.getSize(infos, displayInPercentage);
            mTxtSD.setText(text);
            mTxtSD.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(Message msg, MsgContent ex) {

        }

        @Override
        public void onFail(int error) {

        }
    };

    /**
     * Result of a wake restart. Only a true result restarts battery reporting, closes the wait and
     * replays. Error codes are handled as in mCreateCallBack, and failure code 3 shows a toast,
     * opens the home route and finishes.
     */
    private IDRManagerCallBack mRestartCallBack = new IDRManagerCallBack<Boolean>() {
        @Override
        public void onStartWakeUp() {
        }

        @Override
        public void onSuccess(Boolean b) {
            if(b)
            {
                mIDRManager[0].reReceiveBatteryInfo(mOnBatteryLevelListener);
                mIDRManager[0].dismissWait();
                playAll();
            }

        }

        @Override
        public void onError(Message msg, MsgContent ex) {
            mIDRManager[0].dismissWait();
            if (msg.arg1 == -11301 || msg.arg1 == -11318) {
                passError(2, msg);
            } else if (msg.arg1 == -11302) {
                passError(1, msg);
            } else {
                if (DevDataCenter.getInstance().isLowPowerDev(GetCurDevId())) {
                    ToastUtils.showShort(getApplicationContext(), FunSDK.TS("Wake_Up_DoorBell"));
                    finish();
                }
            }
        }

        @Override
        public void onFail(int error) {
            if (error == 3) {
                ToastUtils.showLong(DoorLockMonitorPortraitActivity.this, FunSDK.TS("DEV_SLEEP_AND_CAN_NOT_WAKE_UP"));
                ARouter.getInstance().build("/home/index").navigation();
                finish();
            }
        }
    };

    /**
     * Shows the password error dialog for the first device. Modes 2 and 1 pick different prompt
     * text, and any other value leaves it empty. A dialog result restarts the create flow with
     * mCreateCallBack, also when the restart flow was the one that failed.
     */
    private void passError(int which, Message msg) {
        String show = "";
        if (which == 2) {
            show = FunSDK.TS("input_device_psd");
        }
        else if( which ==1 )
        {
            show = FunSDK.TS("TR_Dlg_User_Exit_Title");
        }
        XMPromptDlg.onShowPasswordErrorDialog(BaseApplication.getInstance().getCurActive(),
                DataCenter.getInstance().getDBDeviceInfo(mDevIds[0]),
                msg.what, show, which, true, result -> {
                    if (mIDRManager[0].onCreate(mCreateCallBack)) {
                        mIDRManager[0].showWait(this);
                    }
                }, true);
    }

    private String ssTag = "fixedBugs";

    @Override
    public boolean isFinishPwdErrorCancel() {
        return true;
    }

    /**
     * 设备电量及存储状态监听
     */
    private OnBatteryLevelListener mOnBatteryLevelListener = new OnBatteryLevelListener() {
        // Limits the low-battery toast to one per activity instance.
        private boolean mLowPowPrompted = false;

        // Storage status: -2 hides the SD line, -1 and 0 show no card, 1 requests the size, and 2
        // shows loading. Charge state 3 returns before any battery UI. Otherwise the battery view
        // shows, with state 1 counting as charging. A low-battery toast appears once when not
        // charging, the capacity is 0 to 20 and push is enabled for the device.
        @Override
        public void onBatteryLevel(int storageStatus, int chargeState, int mode, int capacity) {
            switch (storageStatus) {
            case -2:
                mTxtSD.setVisibility(View.GONE);
                break;
            case -1:
            case 0:
                mTxtSD.setVisibility(View.VISIBLE);
                mTxtSD.setText(FunSDK.TS("no_sd"));
                break;
            case 1:
                mIDRManager[0].requestStorageSize(mStorageSizeCallBack);
                break;
            case 2:
                mTxtSD.setText(FunSDK.TS("loading"));
                break;
            }
            if (chargeState == 3) {
                return;
            }
            if (mBatteryView.getVisibility() != View.VISIBLE) {
                mBatteryView.setVisibility(View.VISIBLE);
                tvBattery.setVisibility(View.VISIBLE);
            }
            boolean isCharging = chargeState == 1;
            mBatteryView.setCharging(isCharging);
            mBatteryView.setPercent(capacity);
            showBatteryPercent(capacity);
            if (!isCharging && capacity <= 20 && capacity >= 0 && !mLowPowPrompted) {
                if (IdrDefine.getLowBatteryPush(DoorLockMonitorPortraitActivity.this, GetCurDevId())) {
                    mLowPowPrompted = true;
                    ToastUtils.showShort(DoorLockMonitorPortraitActivity.this, FunSDK.TS("Door_Bell_Low_Electric"));
                }
            }
            mIvCharging.setVisibility(isCharging ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * Sleep state for the first device only. The state string is matched against DevStateEnum.
     * Prepare-sleep disables reconnects, a shown abnormal dialog ends talk, light or deep sleep
     * stops the player and logs out, and any matched state ends recording. An unmatched string or
     * a non-string state changes nothing.
     */
    @Override
    public void onDevSleepState(String devId, Object sleepState, JSONObject realData) {
        if (mDevIds == null || mDevIds.length <= 0 || !StringUtils.contrast(devId, mDevIds[0])) {
            return;
        }
        String devSleepState = null;
        if (sleepState instanceof String) {
            devSleepState = (String) sleepState;
        }
        XMDevInfo devInfo = DevDataCenter.getInstance().getDevInfo(devId);
        MonitorPlayer monitorPlayer = null;
        if (mMonitorPlayers != null && mMonitorPlayers.length > 0) {
            monitorPlayer = mMonitorPlayers[0];
        }
        if (mMonitorPlayers == null) {
            return;
        }
        for (DevStateEnum devSleepState1 : DevStateEnum.values()) {
            if (StringUtils.contrast(devSleepState1.getDevState(), devSleepState)) {
                int devStateType = devSleepState1.getDevStateType();
                if (devInfo != null) devInfo.setDevState(devStateType);
                if (devStateType == DevStateEnum.PREPARE_SLEEP.getDevStateType()) {
                    FunSDK.DevIsReconnectEnable(devId, false);
                }
                if (showDevStateAbnormalDlg(devStateType)) {
                    stopInterCom();
                }
                if (devStateType == DevStateEnum.LIGHT_SLEEP.getDevStateType()
                        || devStateType == DevStateEnum.DEEP_SLEEP.getDevStateType()) {
                    monitorPlayer.stop();
                    DeviceManager.getInstance().logoutDev(devId);
                }
                monitorPlayer.setRecording(false);
                mBcMontage.setBtnValue(0);
                break;
            }
        }
    }

    /**
     * Wi-Fi signal events for the first device, matched by case-insensitive containment. Integer
     * values are converted from dBm with IotDevUtil and applied on the UI thread.
     */
    @Override
    public void onDevFunState(String devId, String funEvent, Object funState, JSONObject realData) {
        if (mDevIds == null || mDevIds.length <= 0) {
            return;
        }
        if (org.apache.commons.lang3.StringUtils.containsIgnoreCase(devId, mDevIds[0])
                && StringUtils.contrastIgnoreCase(funEvent, DevFunStatus.WIFI_SIGNAL.getEventId())) {
            runOnUiThread(()->{
                if (funState instanceof Integer) {
                    setWifiSignal(IotDevUtil.convertdBm2RSSI(JsonUtils.objToInt(funState)));
                }
            });
        }
    }

    /**
     * A level of 0 or below leaves the icon as it is. Otherwise the thresholds match the
     * WifiRouteInfo branch, so 45 gives the weak icon.
     */
    private void setWifiSignal(int level) {
        int drawableId = 0;
        if (level > 0) {
            if (level >= 80) {
                drawableId = R.drawable.device_wifi_strong;
            } else if (level >= 60) {
                drawableId = R.drawable.device_wifi_general;
            } else if (level >= 40) {
                drawableId = R.drawable.device_wifi_weak;
            } else if (level >= 5) {
                drawableId = R.drawable.device_wifi_weak_more;
            } else {
                drawableId = R.drawable.device_wifi_none;
            }
            ivWifiSignal.setVisibility(View.VISIBLE);
            ivWifiSignal.setImageResource(drawableId);
        }
    }

    /**
     * 20 or less shows red text, so 20 is red and 21 gets the normal colour; the label reads, for
     * example, 20%.
     */
    public void showBatteryPercent(int progress) {
        if (progress <= 20) {
            tvBattery.setTextColor(Color.RED);
        } else {
            tvBattery.setTextColor(getResources().getColor(R.color.makingrecord_qing));
        }
        tvBattery.setText(progress + "%");
    }

    /**
     * Switching to the main stream failed: the button goes back to 0 and a toast explains.
     */
    @Override
    public void onChangeMainStreamError() {
        mBcChangeStream.setBtnValue(0);
        ToastUtils.showShort(this, R.string.libsdk_not_support_change_stream_main);
    }

    /**
     * Requests SystemFunction with seq 0; the SystemFunction case of the 5128 branch handles the
     * reply.
     */
    private void getSystemFunction(String deviceId) {
        FunSDK.DevGetConfigByJson(GetId(), deviceId, "SystemFunction", 1024, -1, 8000, 0);
    }

    /**
     * Decides the door-lock panel. Without SupportDoorLock, the panel is removed. With it, a
     * cached added state shows or removes the panel; with no cached state, a loading dialog opens
     * and IsDoorLockAdded is requested with the size argument 1024 * 8 = 8192.
     */
    private void checkSupportDoorlock(String deviceId , int deviceType , SystemFunctionBean systemFunctionBean) {
        if (systemFunctionBean != null && systemFunctionBean.OtherFunction != null
                && systemFunctionBean.OtherFunction.SupportDoorLock) {
            if (doorLockAddedMaps.get(deviceId) != null) {
                if (doorLockAddedMaps.get(deviceId).ADD) {
                    toggleDoorLockBottomView(deviceId , deviceType , true);
                } else {
                    toggleDoorLockBottomView(deviceId ,deviceType , false);
                }
            } else {
                showLoadingDialog();
                FunSDK.DevGetConfigByJson(GetId(), deviceId, "Consumer.IsDoorLockAdded",
                        1024 * 8, -1, 8000, 0);
            }
        } else {
            toggleDoorLockBottomView(deviceId, deviceType , false);
        }
    }

    /**
     * Hides the corridor switch when SystemFunction lacks SupportCorridorMode. When the mode is
     * supported, Camera.ParamEx is requested only while it is not cached, and the switch keeps its
     * layout visibility.
     */
    private void checkSupportCorridorMode(SystemFunctionBean systemFunctionBean) {
        if (systemFunctionBean == null || !systemFunctionBean.OtherFunction.SupportCorridorMode) {
            mCorridorModeSwitch.setVisibility(View.GONE);
        } else {
            // Camera.ParamEx
            if (mCameraParamEx == null) {
                FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "Camera.ParamEx",
                        1024, 0, 8000, 0);
            }
        }
    }

    /**
     * Window ids out of range are ignored. Shared devices hide the settings button, and the title
     * shows the device name.
     */
    private void dealWithTitleBar(int id) {
        if (id >= mDevIds.length) return;
        try {
            SDBDeviceInfo item = DataCenter.getInstance().getDBDeviceInfo(mDevIds[id]);
            if (item != null) {
                mXbMonitor.getRightBtn().setVisibility(item.isSharedDev() ? View.GONE : View.VISIBLE);
                mXbMonitor.setTitleText(item.getDevName());
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to handler.handleMessage directly, so talk messages run the same switch.
     * stopInterCom and lifecycle code can clear them without touching messages queued on handler,
     * such as the 5000 ms stop tip.
     */
    private Handler mIDRTalkHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handler.handleMessage(msg);
        }
    };

    /**
     * Password retry result on EventBus. For a low-power first device, battery reporting starts
     * again on manager 0; other serials and missing managers are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverRetryPass(RetryPassResult result) {
        com.xm.device.idr.define.Log.weakLog(result.getSn());
        if (TextUtils.isEmpty(result.getSn())) {
            return;
        }
        if (mDevIds == null || mDevIds.length <= 0) {
            return;
        }
        if (mIDRManager == null || mIDRManager.length <= 0 || mIDRManager[0] == null) {
            return;
        }
        if (!result.getSn().equals(mDevIds[0])) {
            return;
        }
        if (!DevDataCenter.getInstance().isLowPowerDev(GetCurDevId())) {
            return;
        }

        mIDRManager[0].receiveBatteryInfo(mOnBatteryLevelListener);

    }

    @Override
    public void showDirectionArrow(int direction) {

    }

    @Override
    public void showDirectionArrow(ArrowView.Direction direct) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showWaitDialog(){
        showLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        hideLoadingDialog();
    }

    /**
     * Returns this activity; the unlock callbacks call it before touching the UI.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Fades the view from full to half opacity over 1000 ms, showing it when the fade starts and
     * hiding it when the fade ends.
     */
    public Animation getAnimation(View view) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
        alphaAnimation.setDuration(1000);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return alphaAnimation;
    }

    /**
     * Device property flags, set by initDevConfigResult and applied by changeDevConfig.
     */
    private boolean isNonSpeaker = false;
    private boolean isDevSpeaker = false;
    private boolean isNonMic = false;

    /**
     * Applies the property results. The stream switch shows only when streamType is 2, the
     * fragment intercom hides for nonMic, and the audio button hides only when the device reports
     * no speaker and no device speaker.
     */
    public void changeDevConfig() {
        if (streamType != 2) {
            mBcChangeStream.setVisibility(View.GONE);
        } else {
            mBcChangeStream.setVisibility(View.VISIBLE);
        }
        if (doorLockFragment !=null) {
            doorLockFragment.setIntercomVisible(!isNonMic);
        }
        if (isNonSpeaker && !isDevSpeaker) {
            mBcAudio.setVisibility(View.GONE);
        } else {
            mBcAudio.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bottom popup for a one-key unlock of the current device. Result 100 counts as success: the
     * alarm countdown entry is removed when an alarm id was passed in, and a success toast shows.
     * Any other result or a failure shows a toast and is logged. The popup sits at the bottom, has
     * no shadow and does not close on an outside tap.
     */
    private void outControlBottomDialog() {
        DoorlockBottomControlDialog doorlockBottomControlDialog = new DoorlockBottomControlDialog(this);
        doorlockBottomControlDialog.setListener(
                () -> {
                    showLoadingDialog();
                    DoorLockRepository.getInstance().remoteOneKeyUnlock(
                            GetCurDevId(),
                            new IDRCallback<Integer>() {
                                @Override
                                public void onSuccess(Integer i) {
                                    if (getActivity() != null) {
                                        hideLoadingDialog();
                                        if (i==100) {
                                            //解锁成功
                                            if (needUnlockAlarmId != null) {
                                                //而且需要移除映射关系
                                                LocalDataManager.getInstance().removeAlarmDoorCountDown(needUnlockAlarmId);
                                            }
                                            ToastUtils.showLong(DoorLockMonitorPortraitActivity.this, R.string.player_unlock_succeed);
                                        } else {
                                            //解锁失败
                                            ToastUtils.showLong(DoorLockMonitorPortraitActivity.this, R.string.player_unlock_failed);
                                            LogUtils.debugInfo("[APP_ERROR]->","DoorLockMonitorPortraitActivity:remoteOneKeyUnlock失败："+
                                                    "devId=" + GetCurDevId() + ",i=" + i);
                                        }
                                    }
                                }

                                @Override
                                public void onFailed(Message msg, MsgContent ex, String extraStr) {
                                    if (getActivity() != null) {
                                        hideLoadingDialog();
                                        ToastUtils.showShort(DoorLockMonitorPortraitActivity.this, R.string.player_unlock_failed);
                                        LogUtils.debugInfo("[APP_ERROR]->","DoorLockMonitorPortraitActivity:remoteOneKeyUnlock失败："+
                                                "devId=" + GetCurDevId() + ",msg.arg1=" +msg.arg1 + ",msg.arg2=" + msg.arg2 +",ex.pdata=" + G.ToString(ex.pData) + ",extraStr=" + extraStr);
                                    }
                                }
                            }
                    );
                }
        );
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .popupPosition(PopupPosition.Bottom)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(doorlockBottomControlDialog)
                .show();
    }
}
