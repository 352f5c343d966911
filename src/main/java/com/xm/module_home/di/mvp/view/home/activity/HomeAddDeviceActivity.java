/*
 * Runs the add-device screen for a home group. It animates a radar header into place, runs LAN and
 * Bluetooth discovery side by side, and lists the devices found next to a catalogue of device
 * types fetched through the presenter. On resume it walks a chain of checks: location service,
 * location permission, Bluetooth permission, Bluetooth on, then Wi-Fi. Each step either continues
 * directly or shows a bottom dialog whose buttons continue the chain, and boolean flags record
 * finished steps so later resumes do not prompt again. A title-bar scan button turns a QR code
 * into a device record, which the presenter callbacks add to the account, fetch a token for and
 * log into before the naming or password screens.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jf.arms.base.AppGuideActivity;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.base.code.JLinkCode;
import com.jf.arms.base.h5.H5WebViewActivity;
import com.jf.arms.constant.AppConstant;
import com.jf.arms.constant.AppConstant.APPGuideTypeEnum;
import com.jf.arms.constant.HomeConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog.DialogCallback;
import com.jf.arms.dialog.BottomCustomConfirmDialog;
import com.jf.arms.dialog.OtherWayToConnectDialog;
import com.jf.arms.entity.DevicePojo;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.entity.PreviewInfoBean;
import com.jf.arms.eventlog.EventNames;
import com.jf.arms.eventlog.MyEventLogBuilder;
import com.jf.arms.http.BaseObserver;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.DeviceTypeResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.BlePermissionUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.DeviceWifiManager;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.bluetooth.XMBleInfo;
import com.lib.sdk.bean.share.DevShareQrCodeInfo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.manager.bluetooth.IXMBleManagerListener;
import com.manager.bluetooth.XMBleManager;
import com.manager.db.XMDevInfo;
import com.manager.device.DeviceManager;
import com.utils.AESECBUtils;
import com.utils.LogUtils;
import com.utils.MobileInfoUtils;
import com.utils.XUtils;
import com.xm.MoreClickManager;
import com.xm.module_home.di.adapter.DeviceFindAdapter;
import com.xm.module_home.di.adapter.HomeLeftMenuAdapter;
import com.xm.module_home.di.adapter.HomeRightListAdapter;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.dialog.HomeSearchDialog;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;
import com.xm.ui.widget.XTitleBar;
import com.sydevia.activity.adddevice.GoogleScanQRCodeActivity;
import com.sydevia.utils.ParseUrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityHomeAddDeviceLayoutBinding;

public class HomeAddDeviceActivity extends BaseActivity<ActivityHomeAddDeviceLayoutBinding, HomePresenter> implements HomeContract.View, View.OnClickListener, HomeSearchDialog.HomeSearchItemListener {

    /**
     * Launches this screen for the given group. The group travels as the extra "group", which
     * initView reads back with getSerializableExtra and later hands to every add-device screen
     * started from here.
     */
    public static void start(Context context, UserGroupResp userGroupResp) {
        Intent intent = new Intent(context, HomeAddDeviceActivity.class);
        intent.putExtra("group", userGroupResp);
        LogUtils.debugInfo("zzw", "HomeAddDeviceActivity:roomId=" + AppConstant.RoomId);
        context.startActivity(intent);
    }


    /**
     * Request code for the QR scanner. onActivityResult sends a RESULT_OK reply with this code to
     * dealWithQRCodeInfo; other result codes for it are ignored.
     */
    private static final int REQUEST_SCAN_QRCODE_CODE = 1;

    /**
     * 请求开启位置服务
     */
    private static final int REQUEST_LOCATION_SOURCE_SETTINGS = 2;
    /**
     * 请求开启蓝牙
     */
    private static final int REQUEST_BLE_SETTINGS = 3;

    /**
     * 蓝牙打开检查时间 ms
     */
    private final static int BLE_OPEN_CHECK_TIME = 500;
    /**
     * 蓝牙打开检查次数
     */
    private final static int BLE_OPEN_CHECK_TIMES = 8;

    /**
     * 初始化时间
     */
    private final static int INIT_TIME = 3000;

    /**
     * Compared case-insensitively with NetworkInfo.getTypeName() in the broadcast receiver, so
     * only a Wi-Fi connection hides the Wi-Fi warning strip; a mobile-data connection leaves it as
     * it was.
     */
    private static final String NETWORK_WIFI_TYPE = "WIFI";
    /**
     * Shows the found devices that can still be added. It is a filtered view of devicePojoList:
     * LAN devices already stored locally, or refused by the server add check, are kept in the list
     * but never put in this adapter.
     */
    private DeviceFindAdapter deviceFindAdapter;
    /**
     * 组播锁
     */
    private WifiManager.MulticastLock multicastLock;
    /**
     * Used only by the broadcast receiver, which drops Wi-Fi state events while this manager
     * reports no Wi-Fi info.
     */
    private DeviceWifiManager wifiManager;
    /**
     * Device record under construction for QR and preview additions. showDevInfoDlg and
     * parsePreviewCodeInfo create it; onAdd, onGetDeviceNoResult, addDeviceToHome,
     * getDeviceTokenByTCSResult and addDevice read it, so those callbacks rely on one of the two
     * builders having run first.
     */
    private GroupDeviceListResp devInfo;
    /**
     * Set only when a share QR code was parsed. addDevice compares its device id with devInfo and,
     * on a match, skips the device login and goes straight to naming.
     */
    private DevShareQrCodeInfo devShareQrCodeInfo;
    private HomeLeftMenuAdapter homeLeftMenuAdapter;
    private HomeRightListAdapter homeRightListAdapter;
    private UserGroupResp userGroupResp;
    private View searchResultLayout;
    /**
     * Device list per device-type id, filled at most once per id by queryDeviceListByPageInPid and
     * read when a left-menu entry is chosen. allGroupDevTypeList below holds all of those lists
     * joined, for the device search screen.
     */
    private HashMap<String, List<GroupDeviceListResp>> groupDevTypeMap;
    private List<GroupDeviceListResp> allGroupDevTypeList;
    /**
     * Found-devices dialog fed only by the Bluetooth search; showFindDevDlg decides when it pops
     * up.
     */
    private HomeSearchDialog bleSearchDialog;
    /**
     * Single-entry dialog for a device read from a QR code; this activity is its listener, so its
     * add button lands in onAdd below.
     */
    private HomeSearchDialog searchDialog;
    /**
     * Every device found by either search, with network type 1 for LAN entries and 2 for Bluetooth
     * entries. Entries are swapped between types when the other transport reports the same MAC.
     * LocalDeviceManagerActivity always receives this whole list.
     */
    private List<DevicePojo> devicePojoList = new ArrayList<>();
    private boolean isShowBleDeviceDialog = false;
    /**
     * Number of devices in bleSearchDialog when it was last closed. showFindDevDlg reopens the
     * dialog only when the count has grown past this, so closing it keeps it shut until something
     * new is found.
     */
    private int searchDialogDevNum = 0;
    /**
     * 相机权限弹框控件
     */
    private BottomCustomConfirmDialog cameraDialog;

    /**
     * 打开位置服务弹框控件
     */
    private BottomCustomConfirmDialog locationDialog;

    /**
     * 打开位置服务弹框取消弹框控件
     */
    private BottomCustomConfirmDialog locationCancelDialog;

    /**
     * 蓝牙权限被拒绝后跳转到设置的弹框控件
     */
    private BottomCustomConfirmDialog blePermissionTOJumpDialog;

    /**
     * 蓝牙允许权限控件
     */
    private BottomCustomConfirmDialog blePermissionDialog;

    /**
     * 蓝牙权限取消弹框控件
     */
    private BottomCustomConfirmDialog blePermissionCancelDialog;

    /**
     * Wifi提示弹框控件
     */
    private BottomCustomConfirmDialog wifiDialog;

    /**
     * Wifi提示取消弹框控件
     */
    private BottomCustomConfirmDialog wifiCancelDialog;

    /**
     * 打开蓝牙提示弹框
     */
    private BottomCustomConfirmDialog bleDialog;


    /**
     * 打开蓝牙取消提示弹框
     */
    private BottomCustomConfirmDialog bleCancelDialog;

    /**
     * 记录权限弹框是否被打开,避免重复打开
     */
    private boolean isDialogUtilShow = false;

    /**
     * 标记开启位置服务是否完成
     */
    private boolean isFinishedCheckLocation = false;
    /**
     * 标记蓝牙权限是否完成弹框
     */
    private boolean isFinishedCheckBlePermission = false;
    /**
     * 标记蓝牙权限是否完成跳转到设置操作
     */
    private boolean isFinishedCheckBlePermissionToJump = false;
    /**
     * 标记蓝牙开启是否完成
     */
    private boolean isFinishedCheckBle = false;
    /**
     * 蓝牙打开检查计数
     */
    private int bleOpenCheckCount = 0;
    /**
     * 蓝牙打开检查计算timer
     */
    private Timer bleOpenCheckTimer = null;
    /**
     * 标记 Wifi 是否需要被检测
     */
    private boolean isNeedCheckWifi = true;
    /**
     * 标记 Wifi 是否完成弹框
     */
    private boolean isFinishedCheckWifi = false;
    /**
     * 标记 Wifi 是否正在弹框
     */
    private boolean isOutWifiDialogNow = false;
    /**
     * 标记是否需要在界面恢复时重新检查权限及服务
     */
    private boolean isNeedCheckAllPermission = true;

    /**
     * Repeating check scheduled by startSearchDevTimeOut. Its background body only posts work to
     * the main thread. There it shows the no-device layout, once, while that layout is hidden; or,
     * when devices are listed, it restarts the search and schedules a fresh task. The result
     * callbacks are empty because the task always returns null and reports nothing.
     */
    private class SearchResultTask<T> extends ThreadUtils.Task<T> {
        @Override
        public T doInBackground() throws Throwable {
            // isStopSearch is cleared by startSearchDevTimeOut and set by stopSearchDevice, so a
            // run that fires after stopSearchDevice does nothing. macList is created at field init
            // and never reassigned, so only the flag matters in practice.
            if (!isStopSearch && macList != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        // An empty adapter means no displayable device came from either search
                        // since the view was reset.
                        if (deviceFindAdapter != null && deviceFindAdapter.getData().isEmpty()) {
                            // Checking GONE makes the empty state build only once per search
                            // round; the retry button calls searchDevice, which hides the layout
                            // again, so the next empty round can show it anew.
                            if (searchResultLayout.getVisibility() == View.GONE) {
                                binding.tvFindNewsTitle.setVisibility(View.GONE);
                                binding.ryDeviceFind.setVisibility(View.GONE);
                                binding.ivAddDevice.setVisibility(View.GONE);
                                setRadarStatus(false);
                                // isRetrySearch is only set by the try-again button below, so the
                                // other-ways dialog appears only after the user has retried at
                                // least once and still found nothing.
                                if (isRetrySearch) {
                                    // One blank record is shared by both choices. Connect type ""
                                    // is passed for the Wi-Fi path and "2" for the QR path to
                                    // DeviceAddRouteSettingActivity, with the current group.
                                    GroupDeviceListResp deviceListResp = new GroupDeviceListResp();
                                    OtherWayToConnectDialog dialog = new OtherWayToConnectDialog(HomeAddDeviceActivity.this, new OtherWayToConnectDialog.OtherWayClickListener() {
                                        @Override
                                        public void onWifiConnect() {
                                            LogUtils.debugInfo("APP_ADD_CHOOSE_WAY", "WIFI配网");
                                            deviceListResp.setConnectType("");
                                            DeviceAddRouteSettingActivity.start(HomeAddDeviceActivity.this, deviceListResp, userGroupResp, false);
                                        }

                                        @Override
                                        public void onQRCodeConnect() {
                                            LogUtils.debugInfo("APP_ADD_CHOOSE_WAY", "二维码配网");
                                            deviceListResp.setConnectType("2");
                                            DeviceAddRouteSettingActivity.start(HomeAddDeviceActivity.this, deviceListResp, userGroupResp, false);
                                        }
                                    });
                                    new XPopup.Builder(HomeAddDeviceActivity.this)
                                            .dismissOnTouchOutside(false)
                                            .popupPosition(PopupPosition.Bottom)
                                            .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                                            .asCustom(dialog)
                                            .show();
                                }

                                // Listeners are attached each time the empty state appears;
                                // setOnClickListener replaces the previous listener, so repeated
                                // rounds do not pile up handlers.
                                searchResultLayout.findViewById(R.id.tv_no_device_tip).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        NoDeviceSearchTipActivity.start(HomeAddDeviceActivity.this, userGroupResp);
                                    }
                                });
                                // Retry restores the radar title and point heights, marks the
                                // retry, and restarts both searches with a new timeout task;
                                // searchDevice hides this layout again.
                                searchResultLayout.findViewById(R.id.btn_try_again).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        setRadarStatus(true);
                                        isRetrySearch = true;
                                        LogUtils.debugInfo("MESH","继续搜索");
                                        searchDevice();
                                        startSearchDevTimeOut();
                                    }
                                });
                                searchResultLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Devices are on screen, so the search is restarted to keep the list
                            // fresh. searchDevice cancels this very task before
                            // startSearchDevTimeOut schedules the next one, giving another check
                            // 12 seconds later.
                            LogUtils.debugInfo("MESH","继续搜索");
                            searchDevice();
                            startSearchDevTimeOut();
                        }
                    }
                });
            }
            return null;
        }

        public void onSuccess(T result) {
        }

        public void onCancel() {

        }

        public void onFail(Throwable t) {

        }
    }


    private BluetoothAdapter bluetoothAdapter;
    private boolean isStopSearch;
    private SearchResultTask searchResultTask;
    /**
     * Device ids seen by the LAN search, used together with macList to spot a device that is
     * reported again.
     */
    private List<String> deviceIdsList = new ArrayList<>();
    /**
     * MACs seen by either search. A hit means the device was found before, possibly by the other
     * transport, and triggers the replace logic instead of adding a new entry. Nothing clears it,
     * so repeat searches keep earlier finds.
     */
    private List<String> macList = new ArrayList<>();
    private NetworkConnectChangeReceiver networkReceiver;

    /**
     * Set in onCreate and cleared INIT_TIME after delayRadar runs. While it is true, the broadcast
     * receiver delays its resize by INIT_TIME so it does not clash with the entry animation.
     */
    private boolean isInit = false;

    /**
     * Keeps the warning strips in step with the system. Bluetooth off or on shows or hides the
     * Bluetooth strip; Wi-Fi disconnected or connected shows or hides the Wi-Fi strip. Any other
     * state returns early, skipping the resize at the end.
     */
    private BroadcastReceiver bleWifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (StringUtils.contrastIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED, intent.getAction())) {
                // The fallback 0 matches no case, and neither do the turning-on and turning-off
                // states, so only the settled off and on states change the UI.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        setBleTipLayoutVisibility(true);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        setBleTipLayoutVisibility(false);
                        break;
                    default:
                        return;
                }
            } else if (StringUtils.contrastIgnoreCase(intent.getAction(), WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                if (wifiManager != null) {
                    // Without Wi-Fi info the event is dropped entirely, including the resize at
                    // the end of the method.
                    if (wifiManager.getWifiInfo() == null) {
                        return;
                    }
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (info.getState() == NetworkInfo.State.DISCONNECTED) {
                        setWifiTipLayoutVisibility(true);
                    } else if (info.getState() == NetworkInfo.State.CONNECTED) {
                        // A CONNECTED event whose type is not Wi-Fi leaves the strip as it was but
                        // still falls through to the resize.
                        String typeName = info.getTypeName();
                        if (StringUtils.contrastIgnoreCase(typeName, NETWORK_WIFI_TYPE)) {
                            setWifiTipLayoutVisibility(false);
                        }
                    } else {
                        return;
                    }
                }
            }
            // Resizes both strip containers to match the new visibility. While the screen is still
            // initializing, the resize waits INIT_TIME (3000 ms) so it lands after the radar
            // animation.
            if (!isInit) {
                setClWifiBleAndSearchDevHeight(false, false);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The Handler is created in onReceive on the main thread, so this runs on
                        // the UI thread either way; runOnUiThread then runs the resize
                        // immediately.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setClWifiBleAndSearchDevHeight(false, false);
                            }
                        });
                    }
                }, INIT_TIME);
            }


        }
    };

    /**
     * isClose means the radio is off, so true shows the tap target, text and icon of the Wi-Fi
     * strip. Its container cslWifi is not hidden here; it collapses only through its animated
     * height.
     */
    private void setWifiTipLayoutVisibility(boolean isClose) {
        binding.viewOpenWifi.setVisibility(isClose ? View.VISIBLE : View.GONE);
        binding.tvOpenWifi.setVisibility(isClose ? View.VISIBLE : View.GONE);
        binding.ivWarnWifi.setVisibility(isClose ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike the Wi-Fi strip, the Bluetooth container cslBle is also shown or hidden here, besides
     * being resized by setClWifiBleAndSearchDevHeight.
     */
    private void setBleTipLayoutVisibility(boolean isClose) {
        binding.viewOpenBle.setVisibility(isClose ? View.VISIBLE : View.GONE);
        binding.ivWarnBle.setVisibility(isClose ? View.VISIBLE : View.GONE);
        binding.tvOpenBle.setVisibility(isClose ? View.VISIBLE : View.GONE);
        binding.cslBle.setVisibility(isClose ? View.VISIBLE : View.GONE);
    }

    /**
     * Target heights last computed for the two strip containers: 60 dp in pixels when the warning
     * icon is visible, otherwise 0. setSearchDevHeight uses them to pick its start delay.
     */
    private int heightWifi;
    private int heightBle;

    /**
     * @param isForce   是否延迟 INIT_TIME 后再执行动画
     * @param isOutWifi 是否同时展开搜索设备区域
     */
    private void setClWifiBleAndSearchDevHeight(boolean isForce, boolean isOutWifi) {
        // The warning icon's visibility, set by the tip-layout methods, decides the target. For
        // example, at screen density 3 a visible icon gives 180 px, and the container animates
        // from its current height to 180 over 400 ms.
        heightWifi = binding.ivWarnWifi.getVisibility() == View.VISIBLE ? ConvertUtils.dp2px(60) : 0;
        ValueAnimator animator = ValueAnimator.ofFloat(binding.cslWifi.getLayoutParams().height, heightWifi);
        animator.setDuration(400);
        // isForce only adds the INIT_TIME start delay; every caller in this class passes false.
        animator.setStartDelay(isForce ? INIT_TIME : 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                LogUtils.debugInfo("TEST", "Wifi框移动距离：" + value);
                ViewGroup.LayoutParams layoutParams = binding.cslWifi.getLayoutParams();
                layoutParams.height = (int) value;
                binding.cslWifi.setLayoutParams(layoutParams);
            }
        });
        animator.start();
        heightBle = binding.ivWarnBle.getVisibility() == View.VISIBLE ? ConvertUtils.dp2px(60) : 0;
        ValueAnimator animator1 = ValueAnimator.ofFloat(binding.cslBle.getLayoutParams().height, heightBle);
        animator1.setDuration(400);
        animator1.setStartDelay(isForce ? INIT_TIME : 0);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = binding.cslBle.getLayoutParams();
                LogUtils.debugInfo("TEST", "蓝牙框移动距离：" + value);
                layoutParams.height = (int) value;
                binding.cslBle.setLayoutParams(layoutParams);
                // The animator's last frame delivers the end value, so the container's visibility
                // is settled only then; a collapse to 0 ends with the Bluetooth box GONE, an
                // expansion with it VISIBLE.
                if (value == heightBle) {
                    binding.cslBle.setVisibility(binding.ivWarnBle.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                }
            }
        });
        animator1.start();
        // Only delayRadar passes isOutWifi true. The scan-result area then opens, starting 250 ms
        // later when either strip is collapsed to 0.
        if (isOutWifi) {
            setSearchDevHeight(heightWifi == 0 || heightBle == 0);
        }
    }

    /**
     * 雷达高度
     */
    private int radarHeight = 0;
    /**
     * 雷达定位点高度
     */
    private int viewPointHeight;
    /**
     * 搜索标题高度
     */
    private int tvSearchLoadingTitleHeight;
    /**
     * Radar entry animation, kept in a field so onDestroy can cancel it if the screen closes
     * mid-animation.
     */
    private AnimatorSet animatorSet;

    /**
     * Collapses (isRetry false) or restores (isRetry true) the search title and the radar point by
     * animating their heights over 400 ms, and shows or hides the radar at once. Natural heights
     * are captured on each collapse, so a restore returns to them. Collapses target 1 px. A
     * restore before any collapse would target the fields' initial 0.
     */
    private void setRadarStatus(boolean isRetry) {
        if (!isRetry) {
            tvSearchLoadingTitleHeight = binding.tvSearchLoadingTitle.getHeight();
            viewPointHeight = binding.viewPoint.getHeight();
        }
        binding.rlRadar.setVisibility(isRetry ? View.VISIBLE : View.GONE);
        ValueAnimator animator = ValueAnimator.ofFloat(binding.tvSearchLoadingTitle.getHeight(), isRetry ? tvSearchLoadingTitleHeight : 1);
        animator.setDuration(400);
        animator.setStartDelay(0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = binding.tvSearchLoadingTitle.getLayoutParams();
                layoutParams.height = (int) value;
                binding.tvSearchLoadingTitle.setLayoutParams(layoutParams);
            }
        });
        animator.start();
        ValueAnimator animator1 = ValueAnimator.ofFloat(binding.viewPoint.getHeight(), isRetry ? viewPointHeight : 1);
        animator1.setDuration(400);
        animator1.setStartDelay(0);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = binding.viewPoint.getLayoutParams();
                layoutParams.height = (int) value;
                binding.viewPoint.setLayoutParams(layoutParams);
            }
        });
        animator1.start();
    }

    /**
     * Grows the scan-result container from 0 to 85 dp over ANIMATION_DURATION (800 ms). With
     * ANIMATION_DELAY at 0 the start delay is 0 ms normally and 250 ms when isForce is true.
     */
    private void setSearchDevHeight(boolean isForce) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, ConvertUtils.dp2px(85));
        animator.setDuration(ANIMATION_DURATION);
        animator.setStartDelay(isForce ? ANIMATION_DELAY + 250 : ANIMATION_DELAY);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = binding.viewScanDevice.getLayoutParams();
                layoutParams.height = (int) value;
                binding.viewScanDevice.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }


    /**
     * Set once the user presses try again and never cleared, so every later empty round also
     * offers the other-ways dialog.
     */
    private boolean isRetrySearch = false;
    /**
     * Timing for the scan-area and radar animations, in milliseconds.
     */
    private long ANIMATION_DELAY = 0;
    private long ANIMATION_DURATION = 800;
    /**
     * 设备首次搜寻时间
     */
    private long SEARCH_TIME = 10;
    /**
     * 设备延迟显示时间
     */
    private long DELAY_TIME = 12;
    /**
     * 设备二次后续搜寻间隔
     */
    private long INTERVAL_TIME = 12;

    /**
     * Sets up the entry animation. Both strip containers start at height 0. After layout, the
     * menu, device list and divider are placed just under the radar; then the radar shrinks to a
     * tenth and slides onto the small point view while the lists slide up into place. It also puts
     * the no-device layout into the scan area and schedules isInit to clear.
     */
    private void delayRadar() {
        ViewGroup.LayoutParams layoutParams = binding.cslWifi.getLayoutParams();
        layoutParams.height = 0;
        binding.cslWifi.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = binding.cslBle.getLayoutParams();
        layoutParams1.height = 0;
        binding.cslBle.setLayoutParams(layoutParams1);
        int[] location = new int[2];
        binding.rlRadar.getLocationOnScreen(location);
        // The first layout pass gives real screen positions. This listener removes itself after
        // one run and registers a second one-shot listener for the next pass, where the animation
        // is built.
        binding.rlRadar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                binding.rlRadar.getLocationOnScreen(location);
                int[] location1 = new int[2];
                binding.viewPoint.getLocationOnScreen(location1);
                // alignTop is the radar's bottom edge on screen. For example, a radar at y 200
                // that is 600 px tall puts the menu and list at y 800.
                int alignTop = location[1] + binding.rlRadar.getMeasuredHeight();
                radarHeight = binding.rlRadar.getMeasuredHeight();
                binding.rlLeftMenu.setY(alignTop);
                binding.smlCommodityList.setY(alignTop);
                // The divider sits a little above that edge, raised by the half-margin dimension
                // passed through XUtils.dp2px.
                binding.clLine.setY(alignTop - XUtils.dp2px(HomeAddDeviceActivity.this, getResources().getDimension(R.dimen.half_of_normal_margin)));
                binding.rlRadar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        binding.rlRadar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(binding.rlRadar, "scaleX", 1.0f, 0.1f);
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(binding.rlRadar, "scaleY", 1.0f, 0.1f);
                        // The strip heights are restored and the scan area opened INIT_TIME (3 s)
                        // after this pass, well after the radar animation, which starts after 1 s
                        // and lasts 800 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setClWifiBleAndSearchDevHeight(false, true);
                                    }
                                });
                            }
                        }, INIT_TIME);
                        // Moves the radar so its centre meets the point view: the top-to-top gap
                        // plus half the radar height, less half the point height. For example,
                        // radar top 300, point top 100, radar height 600 and point height 20 give
                        // -(200) - 300 + 10 = -490 px.
                        ObjectAnimator translationY = ObjectAnimator.ofFloat(binding.rlRadar, "translationY",
                                0,-(location[1] - location1[1]) - radarHeight * 1.0f / 2 + binding.viewPoint.getHeight() / 2);
                        // The horizontal shift is half the point's x position minus half its
                        // width; for example, point x 400 and width 20 give 200 - 10 = 190 px.
                        ObjectAnimator translationX = ObjectAnimator.ofFloat(binding.rlRadar, "translationX", 0, (location1[0]) * 1.0f / 2 - (float) binding.viewPoint.getWidth() / 2);
                        // The menu, list and divider each start one radar height plus 22 dp lower
                        // and slide up to the alignTop positions set in the first pass.
                        ObjectAnimator translationYLeft = ObjectAnimator.ofFloat(binding.rlLeftMenu,
                                "translationY", radarHeight + ConvertUtils.dp2px(22), 0);
                        ObjectAnimator translationYRight = ObjectAnimator.ofFloat(binding.smlCommodityList,
                                "translationY", radarHeight + ConvertUtils.dp2px(22), 0);
                        ObjectAnimator translationYLine = ObjectAnimator.ofFloat(binding.clLine,
                                "translationY", radarHeight + ConvertUtils.dp2px(22), 0);
                        animatorSet = new AnimatorSet();
                        // 所有动画同时开始
                        animatorSet.play(scaleX).with(scaleY).with(translationX).with(translationY).with(translationYLeft).with(translationYRight).with(translationYLine);
                        animatorSet.setDuration(ANIMATION_DURATION);
                        // The search button in the title bar appears only once the radar has
                        // finished shrinking, so it cannot be tapped during the animation.
                        scaleY.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                xTitleBar.getSecondRightBtn().setVisibility(View.VISIBLE);
                            }
                        });
                        // The set waits 1000 ms, so the radar move runs from 1 s to 1.8 s after
                        // the second layout pass.
                        animatorSet.setStartDelay(1000l);
                        animatorSet.start();
                    }
                });
                binding.rlRadar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The add button opens the local device list, or toasts when nothing is displayed; see
        // onClick.
        binding.ivAddDevice.setOnClickListener(this);
        // The no-device layout is inflated once here and reused. searchDevice dereferences it, so
        // delayRadar must run before the first search, as initView does.
        searchResultLayout = LayoutInflater.from(this).inflate(R.layout.empty_local_no_device_layout, null, false);
        binding.viewScanDevice.addView(searchResultLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Ends the init window that makes the broadcast receiver defer its resize.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isInit = false;
            }
        }, INIT_TIME);
    }

    /**
     * Builds the adapters and listeners, then starts the radar animation and the first search with
     * its timeout task. delayRadar has to come before searchDevice because it creates the layout
     * that searchDevice and SearchResultTask touch.
     */
    @Override
    public void initView() {
        deviceFindAdapter = new DeviceFindAdapter();
        wifiManager = DeviceWifiManager.getInstance(this);
        deviceFindAdapter.setItemClickListener(new DeviceFindAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, DevicePojo devicePojo) {
                // Repeated taps on the same item are ignored through MoreClickManager, keyed by
                // the item's hash.
                if (MoreClickManager.getInstance().isMoreClick(devicePojo.hashCode())) {
                    return;
                }
                // A single listed device that came from Bluetooth (type 2) goes straight to
                // configuration: the Wi-Fi config screen for a Bluetooth door lock, otherwise the
                // router setting screen. Any other case opens the manager screen with every found
                // device.
                if (deviceFindAdapter.getData().size() == 1 && deviceFindAdapter.getData().get(position).getNetWorkType() == 2) {
                    GroupDeviceListResp deviceListResp = createDeviceInfo(devicePojo);
                    if (LocalDataManager.getInstance().isBleDoorlock(deviceListResp)){
                        DeviceAddWifiConfigActivity.start(HomeAddDeviceActivity.this, deviceListResp, userGroupResp, true, false);
                    }else {
                        DeviceAddRouteSettingActivity.start(HomeAddDeviceActivity.this, deviceListResp, userGroupResp, true);
                    }

                } else {
                    LocalDeviceManagerActivity.start(HomeAddDeviceActivity.this, devicePojoList, userGroupResp);
                }
            }
        });
        binding.ryDeviceFind.setAdapter(deviceFindAdapter);
        // The group may be missing. Loading then stays up until onEventBusShortcutsStart delivers
        // a group and hides it.
        userGroupResp = (UserGroupResp) getIntent().getSerializableExtra("group");
        if (userGroupResp == null || HomeConstant.GROUPID.isEmpty()) {
            showLoading();
        }
        homeLeftMenuAdapter = new HomeLeftMenuAdapter();
        homeRightListAdapter = new HomeRightListAdapter();
        binding.ryLeftMenu.setAdapter(homeLeftMenuAdapter);
        binding.ryRightList.setAdapter(homeRightListAdapter);
        homeLeftMenuAdapter.setEmptyView(R.layout.empty_loading_layout);
        homeRightListAdapter.setEmptyView(R.layout.empty_loading_layout);

        binding.viewOpenBle.setOnClickListener(this);
        binding.viewOpenWifi.setOnClickListener(this);
        homeLeftMenuAdapter.setItemClickListener(new HomeLeftMenuAdapter.ItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Choosing a type resets paging and refills the right list from groupDevTypeMap. A
                // type whose list has not arrived yet keeps the loading view until
                // queryDeviceListByPageInPid fills it.
                currentPage = 1;
                homeRightListAdapter.setEmptyView(com.jf.arms.R.layout.empty_loading_layout);
                binding.smlCommodityList.setEnableLoadMore(true);
                homeRightListAdapter.getData().clear();
                homeRightListAdapter.notifyDataSetChanged();
                DeviceTypeResp item = homeLeftMenuAdapter.getItem(position);
                if (item != null) {
                    List<GroupDeviceListResp> list = groupDevTypeMap.get(item.getId());
                    if (list != null) {
                        homeRightListAdapter.addData(list);
                        // The whole list is added at once, so when the adapter holds exactly the
                        // list's size there is nothing left to load.
                        if (homeRightListAdapter.getData().size() == list.size()) {
                            binding.smlCommodityList.setEnableLoadMore(false);
                        }
                        if (list.isEmpty()) {
                            homeRightListAdapter.setEmptyView(LayoutInflater.from(HomeAddDeviceActivity.this).inflate(com.jf.arms.R.layout.common_empty_layout, null, false));
                        }
                    }
                }
            }
        });
        homeRightListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Repeated taps are ignored through MoreClickManager, keyed by the tapped view's
                // hash.
                if (MoreClickManager.getInstance().isMoreClick(view.hashCode())) {
                    return;
                }
                GroupDeviceListResp item = homeRightListAdapter.getData().get(position);
                DeviceAddFirstStepActivity.start(HomeAddDeviceActivity.this, item, userGroupResp);
            }
        });

        // Every close path of this dialog first records the current device count through
        // doAfterCloseBleDeviceDialog, so the dialog only reopens when new devices arrive.
        bleSearchDialog = new HomeSearchDialog(this);
        bleSearchDialog.setHomeSearchItemListener(new HomeSearchDialog.HomeSearchItemListener() {
            @Override
            public void onCancel() {
                //关闭蓝牙搜索弹窗
                doAfterCloseBleDeviceDialog();
                Log.e(TAG, "蓝牙搜索弹窗关闭");

            }

            @Override
            public void onAdd(DevicePojo devicePojo) {
                //关闭蓝牙搜索弹窗
                doAfterCloseBleDeviceDialog();
                // The group is marked with setGroupAdd(true) before being handed on; without a
                // group the add cannot proceed and a toast is shown instead.
                if (userGroupResp != null) {
                    userGroupResp.setGroupAdd(true);
                    GroupDeviceListResp deviceListResp = createDeviceInfo(devicePojo);
                    if (LocalDataManager.getInstance().isBleDoorlock(deviceListResp)){
                        DeviceAddWifiConfigActivity.start(HomeAddDeviceActivity.this, deviceListResp, userGroupResp, true, false);
                    }else {
                        DeviceAddRouteSettingActivity.start(HomeAddDeviceActivity.this, deviceListResp, userGroupResp, true);
                    }

                } else {
                    ToastUtils.showShort(getApplicationContext(), R.string.common_family_infomation_empty);
                }
            }

            @Override
            public void onChooseAdd(List<DevicePojo> deviceList) {
                //关闭蓝牙搜索弹窗
                doAfterCloseBleDeviceDialog();
                if (userGroupResp != null) {
                    userGroupResp.setGroupAdd(true);
                    // The dialog's own selection is not passed on; the manager screen receives the
                    // full devicePojoList.
                    LocalDeviceManagerActivity.start(HomeAddDeviceActivity.this, devicePojoList, userGroupResp);
                } else {
                    ToastUtils.showShort(getApplicationContext(), R.string.common_family_infomation_empty);
                }
            }
        });
        binding.tvOpenBle.setText(R.string.device_search_ble_not_open);
        // Starts the entry animation, then the first search and its repeating check; the
        // permission chain in onResume may restart the search later.
        delayRadar();
        searchDevice();
        startSearchDevTimeOut();
    }

    /**
     * Starts the device-type query, whose answer arrives in queryDeviceTypeByPage, and sets up
     * multicast reception for the LAN search.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        groupDevTypeMap = new HashMap<>();
        allGroupDevTypeList = new ArrayList<>();
        if (mPresenter != null) {
            mPresenter.queryDeviceType();
        }
        checkWifiMutiCaseState();

    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String useTitle() {
        return getString(R.string.device_add_title);
    }


    /**
     * 处理创建设备信息
     *
     * @param result
     */
    public GroupDeviceListResp createDeviceInfo(DevicePojo result) {
        // Copies only the fields of a found device that StringUtils.isStringNULL accepts into a
        // new add record, leaving the rest unset. A null input yields an empty record without even
        // the connect type; otherwise connect type "" is set, the value the Wi-Fi path uses.
        GroupDeviceListResp devInfo = new GroupDeviceListResp();
        if (result != null) {
            if (!StringUtils.isStringNULL(result.getDeviceName())) {
                devInfo.setDeviceName(result.deviceName);
            }
            if (!StringUtils.isStringNULL(result.getDeviceId())) {
                devInfo.setDeviceNo(result.deviceId);
            }
            if (!StringUtils.isStringNULL(result.getPid())) {
                devInfo.setPid(result.getPid());
            }
            if (!StringUtils.isStringNULL(result.getMac())) {
                devInfo.setMac(result.getMac());
            }
            if (!StringUtils.isStringNULL(result.getUsername())) {
                devInfo.setDevUserName(result.getUsername());
            }
            if (!StringUtils.isStringNULL(result.getPassword())) {
                devInfo.setDevPassWord(result.getPassword());
            }
            if (!StringUtils.isStringNULL(result.getParentPid())) {
                devInfo.setParentPid(result.getParentPid());
            }
            devInfo.setConnectType("");

        }
        return devInfo;
    }

    @Override
    public void onClick(View view) {
        // Repeated taps on the same view are ignored through MoreClickManager.
        if (MoreClickManager.getInstance().isMoreClick(view.hashCode())) {
            return;
        }
        int i = view.getId();
        // Tapping the Bluetooth strip clears every Bluetooth and location flag so the whole chain
        // can prompt again. isNeedCheckWifi is cleared too, so the paths that test it stop before
        // the Wi-Fi check.
        if (i == R.id.view_open_ble) {
            //蓝牙打开前提是权限获取故重置
            isFinishedCheckBlePermission = false;
            //蓝牙权限取消是权限获取故重置
            isFinishedCheckBlePermissionToJump = false;
            //蓝牙开启与关闭也要重置
            isFinishedCheckBle = false;
            //wifi检测状态也要重置
            isNeedCheckWifi = false;
            //定位开启关闭也要重置
            isFinishedCheckLocation = false;
            initPermissionAndService();
        } else if (i == R.id.view_open_wifi) {
            // The Wi-Fi strip skips the chain and shows the open-Wi-Fi dialog directly.
            outOpenWifiDialog();

        } else if (i == R.id.iv_add_device) {
            if (deviceFindAdapter != null) {
                // Opens the manager screen with all found devices only if at least one is
                // displayed; otherwise a toast says nothing was found.
                if (deviceFindAdapter.getData().size() > 0) {
                    LocalDeviceManagerActivity.start(view.getContext(), devicePojoList, userGroupResp);
                } else {
                    ToastUtils.showShort(this, R.string.device_search_nothing);
                }
            }
        }
    }

    public void checkWifiMutiCaseState() {
        // Acquires a Wi-Fi multicast lock, asking for the permission first when it is not held. A
        // denial leaves multicast off and nothing else happens.
        if (!PermissionUtils.isGranted("android.permission.CHANGE_WIFI_MULTICAST_STATE")) {
            PermissionUtils.permission("android.permission.CHANGE_WIFI_MULTICAST_STATE").callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> granted) {
                    allowMulticast();
                }

                @Override
                public void onDenied(List<String> deniedForever, List<String> denied) {
                }
            }).request();
        } else {
            allowMulticast();
        }
    }

    @Override
    public void showFirstAddGuide() {
        // Shows the add-device guide only the first time: the stored flag defaults to true and is
        // set false right after the guide starts.
        if (JLinkSPUtil.getBoolean("IS_FIRST_SHOW_ADD_GUIDE_DLG",true)){
            AppGuideActivity.start(HomeAddDeviceActivity.this,1, APPGuideTypeEnum.ADD_DEVICE.getType());
            JLinkSPUtil.putBoolean("IS_FIRST_SHOW_ADD_GUIDE_DLG",false);
        }
    }

    /**
     * On every connectivity change the multicast lock, if held, is released and immediately
     * acquired again, so it stays held across network switches.
     */
    class NetworkConnectChangeReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (StringUtils.contrast(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {

                if (multicastLock != null) {
                    multicastLock.release();
                    multicastLock.acquire();
                }
            }
        }
    }

    /**
     * Registers the connectivity receiver and acquires the lock; onDestroy undoes both. If the
     * Wi-Fi service is unavailable neither happens, and onDestroy skips them through its null
     * checks.
     */
    private void allowMulticast() {
        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (manager != null) {
            networkReceiver = new NetworkConnectChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            registerReceiver(networkReceiver, filter);

            multicastLock = manager.createMulticastLock("multicast.test");
            multicastLock.acquire();
        }
    }


    /**
     * 检查权限或服务是否开启
     */
    public void initPermissionAndService() {
        //判断是否开启位置服务
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // First link of the check chain, run from onResume while isNeedCheckAllPermission is set.
        // Location on goes to the permission check. Location off shows the open-location dialog
        // unless a dialog is already up or the step was finished. Cancel continues after a
        // follow-up notice; confirm goes through the settings screen and a later resume.
        boolean locationOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (locationOpen) {
            requestAccessPermission();
        } else {
            // With a dialog already up or location handled, the chain skips straight to the
            // Bluetooth permission.
            if (!isDialogUtilShow && !isFinishedCheckLocation) {
                isDialogUtilShow = true;
                locationDialog = new BottomCustomConfirmDialog(HomeAddDeviceActivity.this, getString(R.string.common_dialog_title), getString(R.string.common_location_service_tips), getString(R.string.common_cancel), getString(R.string.common_open), new BottomCustomConfirmDialog.Listener() {
                    @Override
                    public void onCancel() {
                        locationCancelDialog = new BottomCustomConfirmDialog(HomeAddDeviceActivity.this, getString(R.string.common_dialog_title), getString(R.string.common_location_service_cancel_tips), getString(R.string.common_confirm),
                                new BottomCustomConfirmDialog.Listener() {
                                    @Override
                                    public void onDismiss() {

                                        isDialogUtilShow = false;
                                        isFinishedCheckLocation = true;

                                        checkBlePermission();
                                    }
                                });
                        showPermissionDlg(locationCancelDialog);
                        new MyEventLogBuilder(EventNames.WIFI_LOCATION_GET_ERROR)
                                .add("action", "cancel")
                                .commit();
                    }

                    @Override
                    public void onConfirm() {
                        isDialogUtilShow = false;
                        isFinishedCheckLocation = true;
                        // 转到手机设置界面，用户设置GPS
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // onActivityResult does not act on this request code; the chain picks up
                        // again because onStop sets isNeedCheckAllPermission and onResume reruns
                        // it.
                        startActivityForResult(intent, REQUEST_LOCATION_SOURCE_SETTINGS); // 设置完成后返回到原来的界面

                    }
                });
                showPermissionDlg(locationDialog);
            } else {
                checkBlePermission();
            }
        }
        // Cleared after every run so onResume does not rerun the chain until onStop or
        // tryToOpenBle sets it again.
        isNeedCheckAllPermission = false;
    }


    /**
     * 定位权限检测，已有权限则继续检查蓝牙权限，无权限则申请定位权限
     */
    public void requestAccessPermission() {
        // On API 31 and above no location permission is requested; the step is marked done and the
        // Bluetooth scan and connect permissions are checked next.
        if (Build.VERSION.SDK_INT >= 31) {
            isFinishedCheckLocation = true;
            checkBlePermission();
        } else {
            if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION).callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        isFinishedCheckLocation = true;
                        checkBlePermission();
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        // A denial shows an explanation dialog once. Both buttons mark the step
                        // finished, but only cancel continues the chain now; confirm opens the app
                        // settings and relies on the next resume.
                        if (!isDialogUtilShow && !isFinishedCheckLocation) {
                            isDialogUtilShow = true;
                            locationDialog = new BottomCustomConfirmDialog(HomeAddDeviceActivity.this,
                                    String.format(getString(R.string.common_privacy_permission_dialog_title), XUtils.getAppName(HomeAddDeviceActivity.this)),
                                    getString(R.string.common_privacy_permission_location_title),
                                    String.format(getString(R.string.common_privacy_permission_dialog_permission_tips), XUtils.getAppName(HomeAddDeviceActivity.this), getString(R.string.common_privacy_permission_location_title), getString(R.string.common_privacy_permission_location_content)),
                                    getString(R.string.common_cancel),
                                    getString(R.string.common_open), new BottomCustomConfirmDialog.Listener() {
                                @Override
                                public void onCancel() {
                                    locationCancelDialog = new BottomCustomConfirmDialog(HomeAddDeviceActivity.this, getString(R.string.common_dialog_title), getString(R.string.common_location_permission_cancel_tips), getString(R.string.common_confirm),
                                            new BottomCustomConfirmDialog.Listener() {
                                                @Override
                                                public void onDismiss() {
                                                    isDialogUtilShow = false;
                                                    isFinishedCheckLocation = true;
                                                    checkBlePermission();
                                                }
                                            });
                                    showPermissionDlg(locationCancelDialog);
                                    new MyEventLogBuilder(EventNames.WIFI_LOCATION_GET_ERROR)
                                            .add("action", "cancel")
                                            .commit();
                                }

                                @Override
                                public void onConfirm() {
                                    MobileInfoUtils.jumpToSettingsPermission(HomeAddDeviceActivity.this);
                                    isDialogUtilShow = false;
                                    isFinishedCheckLocation = true;
                                }
                            });
                            showPermissionDlg(locationDialog);
                        }
                    }
                }).request();
            } else {
                isFinishedCheckLocation = true;
                checkBlePermission();
            }
        }

    }


    /**
     * 检查蓝牙权限
     */
    private void checkBlePermission() {
        // On API 31 and above both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must be held. Below that
        // no runtime Bluetooth permission is checked and the chain moves on to whether Bluetooth
        // is on.
        if (Build.VERSION.SDK_INT >= 31) {
            if (PermissionUtils.isGranted(Manifest.permission.BLUETOOTH_SCAN)
                    && PermissionUtils.isGranted(Manifest.permission.BLUETOOTH_CONNECT)) {
                dealWithAfterOpenBlePermission();
            } else {
                // Without permission the explanation dialog shows only until the step is marked
                // finished; after that this method does nothing and the chain ends here.
                if (!isFinishedCheckBlePermission) {
                    blePermissionDialog = new BottomCustomConfirmDialog(HomeAddDeviceActivity.this,
                            String.format(getString(R.string.common_privacy_permission_dialog_title), XUtils.getAppName(HomeAddDeviceActivity.this)),
                            getString(R.string.common_privacy_permission_dev_nearby_title),
                            String.format(getString(R.string.common_privacy_permission_dialog_permission_tips), XUtils.getAppName(HomeAddDeviceActivity.this), getString(R.string.common_privacy_permission_dev_nearby_title), getString(R.string.common_privacy_permission_dev_nearby_content)),
                            getString(R.string.common_cancel),
                            getString(R.string.common_open),
                            new BottomCustomConfirmDialog.Listener() {
                                @Override
                                public void onCancel() {
                                    blePermissionCancelDialog = new BottomCustomConfirmDialog(HomeAddDeviceActivity.this, getString(R.string.common_dialog_title), getString(R.string.common_blue_tooth_permission_cancel_tips), getString(R.string.common_confirm),
                                            new BottomCustomConfirmDialog.Listener() {
                                                @Override
                                                public void onDismiss() {
                                                    // Cancelling marks every Bluetooth step finished,
                                                    // starts a search without the Bluetooth permission
                                                    // and goes on to the Wi-Fi check.
                                                    isFinishedCheckBlePermission = true;
                                                    isFinishedCheckBlePermissionToJump = true;
                                                    isFinishedCheckBle = true;
                                                    searchDevice();
                                                    startSearchDevTimeOut();
                                                    checkWifiPermission();
                                                }
                                            });
                                    showPermissionDlg(blePermissionCancelDialog);
                                    new MyEventLogBuilder(EventNames.BLUETOOTH_GET_PERMISSION_FAILED)
                                            .add("action", "cancel")
                                            .commit();
                                }

                                @Override
                                public void onConfirm() {
                                    dealWithConfirmBlePermission();

                                }
                            });
                    showPermissionDlg(blePermissionDialog);
                }

            }
        } else {
            dealWithAfterOpenBlePermission();
        }

    }

    /**
     * Requests the two Bluetooth permissions from the system. A denial offers the settings screen
     * once, guarded by isFinishedCheckBlePermissionToJump.
     */
    private void dealWithConfirmBlePermission() {
        PermissionUtils.permission(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
        ).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                dealWithAfterOpenBlePermission();
            }

            @Override
            public void onDenied() {
                if (!isFinishedCheckBlePermissionToJump) {
                    blePermissionTOJumpDialog = new BottomCustomConfirmDialog(HomeAddDeviceActivity.this, getString(R.string.common_dialog_title), getString(R.string.common_blue_tooth_permission_denied), getString(R.string.common_cancel),
                            getString(R.string.common_open), new BottomCustomConfirmDialog.Listener() {
                        @Override
                        public void onCancel() {
                            new MyEventLogBuilder(EventNames.BLUETOOTH_GET_PERMISSION_FAILED)
                                    .add("action", "cancel")
                                    .commit();
                            // Giving up here behaves like a cancelled permission dialog: all
                            // Bluetooth steps finish, a search starts and the Wi-Fi check follows.
                            isDialogUtilShow = false;
                            isFinishedCheckBle = true;
                            isFinishedCheckBlePermission = true;
                            isFinishedCheckBlePermissionToJump = true;
                            searchDevice();
                            startSearchDevTimeOut();
                            checkWifiPermission();
                        }

                        @Override
                        public void onConfirm() {
                            // Going to settings marks the permission steps finished, so on return
                            // the chain does not ask again; if the permission is still missing it
                            // ends at checkBlePermission.
                            isFinishedCheckBlePermission = true;
                            isFinishedCheckBlePermissionToJump = true;
                            isDialogUtilShow = false;
                            MobileInfoUtils.jumpToSettingsPermission(HomeAddDeviceActivity.this);
                        }
                    });
                    showPermissionDlg(blePermissionTOJumpDialog);
                }

            }
        }).request();
    }

    /**
     * 获取蓝牙权限后处理
     */
    private void dealWithAfterOpenBlePermission() {
        // With permission in hand both permission flags are set, so a rerun of the chain will not
        // show those dialogs.
        isFinishedCheckBlePermission = true;
        isFinishedCheckBlePermissionToJump = true;
        checkBleOpen();
    }

    /**
     * 蓝牙开启检查
     */
    private void checkBleOpen() {
        // If Bluetooth is on, polling confirms it and starts the search. If it is off, the enable
        // dialog shows unless this step was finished, in which case the chain goes on to Wi-Fi
        // when isNeedCheckWifi allows.
        if (BlePermissionUtils.checkBleToothOpen()) {
            dealWithAfterOpenBle();
        } else {
            if (!isFinishedCheckBle) {
                bleDialog = new BottomCustomConfirmDialog(HomeAddDeviceActivity.this, getString(R.string.common_dialog_title), getString(R.string.common_ble_open_tips), getString(R.string.common_cancel),
                        getString(R.string.common_open), new BottomCustomConfirmDialog.Listener() {
                    @Override
                    public void onCancel() {
                        bleCancelDialog = new BottomCustomConfirmDialog(HomeAddDeviceActivity.this, getString(R.string.common_dialog_title), getString(R.string.common_ble_cancel_tips), getString(R.string.common_confirm),
                                new BottomCustomConfirmDialog.Listener() {
                                    @Override
                                    public void onDismiss() {
                                        // Declining to enable Bluetooth still starts a search and
                                        // moves on to the Wi-Fi check when that is wanted.
                                        isFinishedCheckBle = true;
                                        searchDevice();
                                        startSearchDevTimeOut();
                                        if (isNeedCheckWifi) {
                                            checkWifiPermission();
                                        }
                                    }
                                });
                        showPermissionDlg(bleCancelDialog);
                        new MyEventLogBuilder(EventNames.BLUETOOTH_OPEN_FAILED)
                                .add("action", "cancel")
                                .commit();
                    }


                    @Override
                    public void onConfirm() {
                        tryToOpenBle();

                    }
                });
                showPermissionDlg(bleDialog);
            } else {
                if (isNeedCheckWifi) {
                    checkWifiPermission();
                }
            }
        }
    }


    /**
     * wifi检查
     */
    private void checkWifiPermission() {
        // Reads Wi-Fi connectivity on an IO thread and handles it on the main thread. The warning
        // strip follows the result. A disconnected phone gets the open-Wi-Fi dialog only while
        // none is showing and the step is unfinished; every other path marks the step finished and
        // may show the found-devices dialog.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        subscriber.onNext(NetworkUtils.isWifiConnected());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String errorMsg) {
                        LogUtils.debugInfo("zzw", "检测wifi权限错误=" + errorMsg);
                    }

                    @Override
                    public void onNext(Boolean isWifiConnected) {
                        setWifiTipLayoutVisibility(!isWifiConnected);
                        if (!isWifiConnected) {
                            if (!isOutWifiDialogNow && !isFinishedCheckWifi) {
                                outOpenWifiDialog();
                            } else {
                                isFinishedCheckWifi = true;
                                showFindDevDlg();
                            }

                        } else {
                            isFinishedCheckWifi = true;
                            showFindDevDlg();
                        }
                    }
                });

    }

    /**
     * 蓝牙自动打开检查
     */
    private void dealWithAfterOpenBle() {
        // Polls the Bluetooth state every BLE_OPEN_CHECK_TIME (500 ms) on a Timer thread. The
        // first check that sees it on hides the strip and starts a search. After
        // BLE_OPEN_CHECK_TIMES (8) misses, about 4 seconds, it gives up, shows the strip and
        // searches anyway. A non-null timer means polling is already running, so repeated calls do
        // not stack.
        if (bleOpenCheckTimer == null) {
            bleOpenCheckTimer = new Timer();
            bleOpenCheckTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (BlePermissionUtils.checkBleToothOpen()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setBleTipLayoutVisibility(false);
                                isFinishedCheckBle = true;
                                searchDevice();
                                startSearchDevTimeOut();
                                if (isNeedCheckWifi) {
                                    checkWifiPermission();
                                }
                            }
                        });
                        // Cancelled on the Timer thread itself; the count is reset so a later
                        // polling round starts from zero.
                        bleOpenCheckTimer.cancel();
                        bleOpenCheckTimer = null;
                        bleOpenCheckCount = 0;
                    } else {
                        LogUtils.debugInfo("[APP_BEL]->", "蓝牙打开检测次数：" + bleOpenCheckCount);
                        bleOpenCheckCount++;
                    }
                    // After a success the count is already 0, so this branch fires only after
                    // eight straight misses, e.g. checks at 500 ms through 4000 ms all seeing
                    // Bluetooth off.
                    if (bleOpenCheckCount >= BLE_OPEN_CHECK_TIMES) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bleOpenCheckCount = 0;
                                setBleTipLayoutVisibility(true);
                                searchDevice();
                                startSearchDevTimeOut();
                                if (isNeedCheckWifi) {
                                    checkWifiPermission();
                                }
                            }
                        });
                        bleOpenCheckTimer.cancel();
                        bleOpenCheckTimer = null;
                    }
                }
            }, BLE_OPEN_CHECK_TIME, BLE_OPEN_CHECK_TIME);
        }
    }

    /**
     * Needs BLUETOOTH_CONNECT on API 31 and above, or BLUETOOTH below. With it granted, the system
     * enable-Bluetooth request starts, falling back to the Bluetooth settings screen if starting
     * that request throws.
     */
    private void tryToOpenBle() {
        boolean isSAbove = Build.VERSION.SDK_INT >= 31;
        String permission = isSAbove ? Manifest.permission.BLUETOOTH_CONNECT : Manifest.permission.BLUETOOTH;
        if (!PermissionUtils.isGranted(permission)) {
            PermissionUtils.permission(permission).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    try {
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(intent, REQUEST_BLE_SETTINGS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        startActivity(intent);
                    }
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    // A denial shows a notice whose dismissal continues like a cancelled enable
                    // dialog: search, then Wi-Fi when wanted.
                    blePermissionCancelDialog = new BottomCustomConfirmDialog(HomeAddDeviceActivity.this, getString(R.string.common_dialog_title), getString(R.string.common_blue_tooth_permission_denied), getString(R.string.common_confirm),
                            new BottomCustomConfirmDialog.Listener() {
                                @Override
                                public void onDismiss() {
                                    isFinishedCheckBle = true;
                                    searchDevice();
                                    startSearchDevTimeOut();
                                    if (isNeedCheckWifi) {
                                        checkWifiPermission();
                                    }
                                }
                            });
                    showPermissionDlg(blePermissionCancelDialog);
                    new MyEventLogBuilder(EventNames.BLUETOOTH_GET_PERMISSION_FAILED)
                            .add("action", "cancel")
                            .commit();
                }
            }).request();
        } else {
            // isNeedCheckAllPermission makes the next onResume rerun the chain, while
            // isFinishedCheckBle keeps that rerun from showing the enable dialog again.
            isNeedCheckAllPermission = true;
            isFinishedCheckBle = true;
            try {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, REQUEST_BLE_SETTINGS);
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
            }
        }
    }

    private void outOpenWifiDialog() {
        // Blocks checkWifiPermission from opening a second copy. Both buttons clear the flag and
        // mark the step finished: cancel after a notice that then shows found devices, confirm by
        // opening Wi-Fi settings.
        isOutWifiDialogNow = true;
        wifiDialog = new BottomCustomConfirmDialog(HomeAddDeviceActivity.this, getString(R.string.common_dialog_title), getString(R.string.common_wifi_to_open_tip), getString(R.string.common_cancel), getString(R.string.common_open), new BottomCustomConfirmDialog.Listener() {
            @Override
            public void onCancel() {
                wifiCancelDialog = new BottomCustomConfirmDialog(HomeAddDeviceActivity.this, getString(R.string.common_dialog_title), getString(R.string.common_wifi_to_open_cancel_tip), getString(R.string.common_confirm),
                        new BottomCustomConfirmDialog.Listener() {
                            @Override
                            public void onDismiss() {
                                isFinishedCheckWifi = true;
                                isOutWifiDialogNow = false;
                                showFindDevDlg();
                            }
                        });
                showPermissionDlg(wifiCancelDialog);
                new MyEventLogBuilder(EventNames.WIFI_CONNECT_ERROR)
                        .add("action", "cancel")
                        .commit();
            }

            @Override
            public void onConfirm() {
                isFinishedCheckWifi = true;
                isOutWifiDialogNow = false;
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
        showPermissionDlg(wifiDialog);
    }

    /**
     * 展示权限弹框
     */
    private void showPermissionDlg(BottomCustomConfirmDialog dlg) {
        // Every chain dialog is a bottom popup that ignores outside taps, so the chain advances
        // only through its buttons.
        new XPopup.Builder(HomeAddDeviceActivity.this)
                .dismissOnTouchOutside(false)
                .popupPosition(PopupPosition.Bottom)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(dlg)
                .show();
    }

    /**
     * Wifi检查完成后，有新搜到的设备时弹出设备列表弹窗
     */
    private void showFindDevDlg() {
        // Opens the found-devices dialog only after the Wi-Fi step, when it is not already open
        // and holds more devices than at its last close. For example, closed with 2 devices, it
        // reopens when a third arrives; the two counts are logged.
        if (isFinishedCheckWifi && !isShowBleDeviceDialog && !bleSearchDialog.isEmpty()
                && bleSearchDialog.getDeviceNum() > searchDialogDevNum) {
            new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .popupPosition(PopupPosition.Bottom)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .asCustom(bleSearchDialog)
                    .show();
            isShowBleDeviceDialog = true;
            LogUtils.debugInfo("APP_TEST_DEV", "上次搜到数量：" + searchDialogDevNum + " 当前搜到数量：" + bleSearchDialog.getDeviceNum());
        }
    }

    /**
     * 蓝牙发现设备关闭弹窗后要做的事情
     */
    public void doAfterCloseBleDeviceDialog() {
        // Called from every close path of bleSearchDialog; storing the current count is what keeps
        // showFindDevDlg from reopening for devices already seen.
        isShowBleDeviceDialog = false;
        searchDialogDevNum = bleSearchDialog.getDeviceNum();
    }

    @Override
    public void onAdd(DevicePojo devicePojo) {
        // Listener for the QR result dialog. A supported device takes the dialog's name and goes
        // to the presenter for adding, with the answer in addDeviceToHome; devInfo must already
        // exist from showDevInfoDlg. An unsupported one only toasts.
        if (devicePojo.isSupport()) {
            devInfo.setDeviceName(devicePojo.getDeviceName());
            showLoading();
            if (mPresenter != null) {
                mPresenter.addDevToAccount(devInfo, false, 3);
            }
        } else {
            ToastUtils.showShort(HomeAddDeviceActivity.this, getString(JLinkCode.DEVICE_UNSUPPORT.getMessage()));
        }

    }

    /**
     * Closing the QR result dialog or choosing several devices there needs no action on this
     * screen.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onChooseAdd(List<DevicePojo> deviceList) {

    }

    private int currentPage = 1;

    /**
     * Stores the device list for each type id the first time it arrives and appends it to the flat
     * list; later results for a known id are not stored again. If the menu's current type is this
     * id, the right list is filled the same way as in the menu click handler.
     */
    public void queryDeviceListByPageInPid(String pid, BasePageResp<GroupDeviceListResp> pageResp) {
        if (groupDevTypeMap != null && !groupDevTypeMap.containsKey(pid)) {
            groupDevTypeMap.put(pid, pageResp.data);
            allGroupDevTypeList.addAll(pageResp.data);
        }
        String currentDevTypeId = homeLeftMenuAdapter.getCurrentDevTypeId();
        if (StringUtils.contrast(currentDevTypeId, pid)) {
            List<GroupDeviceListResp> list = groupDevTypeMap.get(currentDevTypeId);
            if (list != null) {
                homeRightListAdapter.addData(list);
                if (homeRightListAdapter.getData().size() == list.size()) {
                    binding.smlCommodityList.setEnableLoadMore(false);
                }
                if (list.isEmpty()) {
                    homeRightListAdapter.setEmptyView(LayoutInflater.from(this).inflate(com.jf.arms.R.layout.common_empty_layout, null, false));
                }
            }
        }
    }

    @Override
    public void queryDeviceTypeByPage(List<DeviceTypeResp> list) {
        // Fills the left menu and asks the presenter for the devices of each type, one request per
        // type, all with page currentPage (1). An empty or null list leaves the menu in its
        // loading state.
        if (list != null && list.size() > 0) {
            homeLeftMenuAdapter.addData(list);
            for (DeviceTypeResp deviceTypeResp : list) {
                mPresenter.queryDeviceByPid(deviceTypeResp.getId(), currentPage);
            }
        }
    }


    @Override
    public void error(String msg) {
        ToastUtils.showShort(HomeAddDeviceActivity.this, msg);
    }

    /**
     * Sends scanner results to the QR parser and Bluetooth-enable results to polling or a cancel
     * notice; the enable request's result code is compared with BluetoothAdapter's STATE_ON and
     * STATE_OFF values.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SCAN_QRCODE_CODE) {
            if (resultCode == RESULT_OK) {
                String s = data.getStringExtra("Scan_QrCode_Result");
                dealWithQRCodeInfo(s);
            }

        } else if (requestCode == REQUEST_BLE_SETTINGS) {
            if (resultCode == BluetoothAdapter.STATE_ON) {
                dealWithAfterOpenBle();
            } else if (resultCode == BluetoothAdapter.STATE_OFF) {
                bleCancelDialog = new BottomCustomConfirmDialog(HomeAddDeviceActivity.this, getString(R.string.common_dialog_title), getString(R.string.common_ble_cancel_tips), getString(R.string.common_confirm),
                        new BottomCustomConfirmDialog.Listener() {
                            @Override
                            public void onDismiss() {
                                // After this notice the search and Wi-Fi check restart only while
                                // the Wi-Fi step is still wanted.
                                if (isNeedCheckWifi) {
                                    searchDevice();
                                    startSearchDevTimeOut();
                                    checkWifiPermission();

                                }
                            }
                        });
                showPermissionDlg(bleCancelDialog);
                new MyEventLogBuilder(EventNames.BLUETOOTH_OPEN_FAILED)
                        .add("action", "cancel")
                        .commit();
            }

        }
    }


    private void dealWithQRCodeInfo(String result) {
        // An empty or unparsable code toasts, finishes every activity except the home activity,
        // whose class is looked up by reflection, and closes this screen. The login name is reset
        // before parsing, and codes that start with "preview=" take the preview path.
        if (StringUtils.isStringNULL(result)) {
            ToastUtils.showShort(HomeAddDeviceActivity.this, getString(R.string.common_sn_invalid));
            ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
            finish();
            return;
        }
        mLoginName = "admin";

        try {
            // 以 preview= 开头时为预览二维码
            if (result.startsWith("preview=")) {
                parsePreviewCodeInfo(result);
            } else {
                parseDevQrCodeInfo(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(HomeAddDeviceActivity.this, getString(R.string.common_sn_invalid));
            ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
            finish();
            return;
        }
    }

    private void parseDevQrCodeInfo(String result) {
        //处理直接扫码，内容以逗号分隔: sn,用户名,密码,设备类型,生成时间(单位：s),pid,...
        String deviceName = "";
        // Decodes the text through FunSDK into comma-separated fields, as the comment above lists.
        // If that yields nothing or the first field is not a serial number, the raw text is
        // treated as a URL carrying shareInfo or sv. The resolved id, password and type go to
        // showDevInfoDlg unless the group already has the device.
        String decDevInfo = FunSDK.DecDevInfo(result);
        String[] infos = decDevInfo.split(",");
        // Codes older than 30 minutes are refused. For example, a timestamp 1900 seconds old gives
        // lTime 1900, which exceeds 1800, so the flow ends.
        if (infos.length >= 5 && XUtils.isInteger(infos[4])) {
            long lTime = System.currentTimeMillis() / 1000 - Long.parseLong(infos[4]);
            if (lTime > 30 * 60) {
                ToastUtils.showShort(HomeAddDeviceActivity.this, getString(R.string.device_add_scan_qrcode_msgcode_invalid));
                ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                finish();
                return;
            }
        }
        // With seven or more fields the sixth, infos[5], replaces the type number as the value
        // passed on to showDevInfoDlg.
        if (infos.length >= 7) {
            deviceName = infos[5];
            String pid = infos[6];
        }
        String sn = null;
        String pwd = "";
        int type = 0;
        sn = infos[0];
        // Username and password need at least three fields; spaces are removed from the password.
        if (infos.length > 2) {
            mLoginName = infos[1];
            pwd = infos[2].replace(" ", "");
        }
        if (infos.length > 3) {
            // A non-numeric fourth field throws here and is caught in dealWithQRCodeInfo as an
            // invalid code.
            type = Integer.parseInt(infos[3]);
        }
        String devId = sn;
        // An empty decode or a first field that is not a serial number is handled as a share link;
        // text without "http" ends the flow.
        if (TextUtils.isEmpty(decDevInfo) || !XUtils.isSn(sn)) {
            //处理分享扫码
            if (!result.contains("http")) {
                ToastUtils.showShort(HomeAddDeviceActivity.this, getString(R.string.common_sn_invalid));
                ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                finish();
                return;
            }
            HashMap<String, String> svValueMap = ParseUrlUtils.parser(result);
            if (svValueMap.containsKey("shareInfo")) {
                String shareInfo = svValueMap.get("shareInfo");
                String decGeneralDevInfo = FunSDK.DecGeneralDevInfo(shareInfo);
                // The decoded share info is JSON for DevShareQrCodeInfo; a null result ends the
                // flow.
                devShareQrCodeInfo = JSON.parseObject(decGeneralDevInfo, DevShareQrCodeInfo.class);
                if (devShareQrCodeInfo == null) {
                    ToastUtils.showShort(HomeAddDeviceActivity.this, getString(R.string.common_sn_invalid));
                    ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                    finish();
                    return;
                }
                // Share codes expire after 30 minutes, measured from the share time in seconds,
                // the same as direct codes.
                long lTime = System.currentTimeMillis() / 1000 - devShareQrCodeInfo.getShareTimes();
                if (lTime > 30 * 60) {
                    ToastUtils.showShort(HomeAddDeviceActivity.this, getString(R.string.device_add_scan_qrcode_msgcode_invalid));
                    ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                    finish();
                    return;
                }
                devId = devShareQrCodeInfo.getDevId();
                pwd = devShareQrCodeInfo.getPwd();
                type = devShareQrCodeInfo.getDevType();
            } else {

                //sv 参数携带加密的设备信息
                if (svValueMap.containsKey("sv")) {
                    // sv holds encoded query text with sn, user and pwd. An invalid sn only toasts
                    // and the method continues with the values read earlier.
                    String sv = svValueMap.get("sv");
                    String decDevSvInfo = FunSDK.DecQRCodeDevInfo(sv);
                    Map<String, String> map = ParseUrlUtils.parser(decDevSvInfo);
                    String svUser = null;
                    String svPwd = null;
                    if (map != null) {
                        sn = map.get("sn");
                        svUser = map.get("user");
                        svPwd = map.get("pwd");
                    } else {
                        sn = null;
                    }
                    if (sn == null || sn.length() <= 0 || !XUtils.isSn(sn)) {
                        ToastUtils.showShort(HomeAddDeviceActivity.this, getString(R.string.common_sn_invalid));

                    } else {
                        devId = sn;
                        if (!TextUtils.isEmpty(svUser)) {
                            mLoginName = svUser;
                        }
                        if (!StringUtils.isStringNULL(svPwd)) {
                            pwd = svPwd;
                        }
                        if (svValueMap.containsKey("dt")) {
                            String devType = svValueMap.get("dt");
                            try {
                                // A dt value that is not a number keeps the earlier type.
                                type = Integer.parseInt(devType);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    ToastUtils.showShort(HomeAddDeviceActivity.this, getString(R.string.common_sn_invalid));
                    ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                    finish();
                    return;
                }

            }
        }
        // A device already in this group ends the flow after a notice; otherwise, or when the
        // group has no devices yet, the add dialog appears. userGroupResp must be non-null here.
        List<String> list = LocalDataManager.getInstance().getDevIdListByGroup(userGroupResp.getId());
        if (list == null || list.isEmpty()) {
            showDevInfoDlg(pwd, devId, deviceName.isEmpty() ? String.valueOf(type) : deviceName);
        } else {
            if (list.contains(devId)) {
                new DialogUtil(HomeAddDeviceActivity.this, getString(R.string.common_dialog_title),
                        getString(R.string.device_add_already_have), true, true).setDialogCallback(new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                        finish();
                    }
                }).show();
            } else {
                showDevInfoDlg(pwd, devId, deviceName.isEmpty() ? String.valueOf(type) : deviceName);
            }

        }
    }


    private void parsePreviewCodeInfo(String result) throws Exception {
        // Decrypts the text after "preview=" with the app's QR key into JSON for PreviewInfoBean.
        // A result starts a fresh devInfo with its UI URL and name and asks the presenter for the
        // device number of its pid, answered in onGetDeviceNoResult. No text after the prefix
        // throws, which the caller treats as an invalid code.
        String codeStr = result.split("preview=")[1];
        String decodeResultStr = AESECBUtils.decryptToBase64(codeStr, AppConstant.getQRCodeKey(), false);
        if (decodeResultStr != null) {
            PreviewInfoBean previewInfoBean = JSON.parseObject(decodeResultStr, PreviewInfoBean.class);
            if (previewInfoBean != null) {
                showLoading();
                devInfo = new GroupDeviceListResp();
                devInfo.setUiUrl(previewInfoBean.url);
                devInfo.setDeviceName(previewInfoBean.deviceName);
                mPresenter.getDeviceNoPid(previewInfoBean.pid);
            } else {
                ToastUtils.showShort(HomeAddDeviceActivity.this, getString(R.string.common_sn_invalid));
                ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                finish();
            }
        } else {
            ToastUtils.showShort(HomeAddDeviceActivity.this, getString(R.string.common_sn_invalid));
            ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
            finish();
        }
    }

    /**
     * Device login name for the current add: "admin" unless a QR code supplies one, and reset to
     * "admin" before use if it is empty.
     */
    private String mLoginName = "admin";

    /**
     * 二维码扫描出deviceNo和pid走添加设备
     *
     * @param success
     * @param deviceNo
     * @param pid
     */
    @Override
    public void onGetDeviceNoResult(boolean success, String deviceNo, String pid) {
        // A device already stored locally is renamed, updated with its stored password, made
        // current and opened in the web UI. A new one gets the login name, number and pid and is
        // added to the account, with the reply in addDeviceToHome. A failed lookup or missing
        // devInfo does nothing.
        if (success && !StringUtils.isStringNULL(deviceNo) && devInfo != null) {
            //网络查询成功后，走之前流程
            devInfo.setUserGroupId(userGroupResp.getId());
            devInfo.setDeviceNo(deviceNo);
            if (StringUtils.contrast(mLoginName, "")) {
                mLoginName = "admin";
            }
            if (LocalDataManager.getInstance().isDevExist(deviceNo)) {
                GroupDeviceListResp devInfo2 = LocalDataManager.getInstance().getDevInfo(deviceNo);
                devInfo2.setDeviceName(devInfo.getDeviceName());
                if (mPresenter != null) {
                    mPresenter.updateDevice(deviceNo, devInfo.getDeviceName(), mLoginName, devInfo2.getDevPassWord(), true);
                }
                LocalDataManager.getInstance().setCurrentDevId(deviceNo);
                H5WebViewActivity.start(HomeAddDeviceActivity.this, devInfo.getUiUrl(), devInfo);
                finish();
            } else {
                devInfo.setDevUserName(mLoginName);
                devInfo.setDeviceNo(deviceNo);
                devInfo.setPid(pid);
                devInfo.setDeviceName(devInfo.getDeviceName());
                if (mPresenter != null) {
                    mPresenter.addDevToAccount(devInfo, false, 15);
                }
            }
        }
    }

    /**
     * The three-argument form passes no name, so the record gets a generated one.
     */
    public void showDevInfoDlg(String pwd, String devId, String pid) {
        showDevInfoDlg(pwd, devId, pid, null);
    }

    public void showDevInfoDlg(String pwd, String devId, String pid, String deviceName) {
        // Builds devInfo from the QR data with the password stored through FunSDK.DevMD5Encrypt,
        // then shows it as a one-entry dialog whose add button calls onAdd. Without a name the
        // device is called the common device prefix plus the last four characters of its id, e.g.
        // an id ending in "a1b2" gives the prefix followed by "a1b2".
        devInfo = new GroupDeviceListResp();
        devInfo.setUserGroupId(userGroupResp.getId());
        devInfo.setDevPassWord(FunSDK.DevMD5Encrypt(pwd));
        if (StringUtils.contrast(mLoginName, "")) {
            mLoginName = "admin";
        }
        devInfo.setDevUserName(mLoginName);
        devInfo.setDeviceNo(devId);
        devInfo.setPid(pid);
        if (!TextUtils.isEmpty(deviceName)) {
            devInfo.setDeviceName(deviceName);
        } else {
            devInfo.setDeviceName(getString(R.string.common_device) + devInfo.getDeviceNo().substring(devInfo.getDeviceNo().length() - 4));
        }
        searchDialog = new HomeSearchDialog(this);
        searchDialog.setHomeSearchItemListener(this);
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .popupPosition(PopupPosition.Bottom)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(searchDialog)
                .show();
        searchDialog.addData(new DevicePojo(
                devInfo.getDeviceNo(), devInfo.getDeviceName(), "", devInfo.getPid(), -1));
    }


    /**
     * 添加设备
     */
    public void addDevice() {
        // Last step after the account add and token lookup. A valid serial that matches the
        // scanned share code goes straight to naming. Otherwise the device is logged into: a
        // password equal to the hash of an empty string with no admin token leads to setting a
        // password first, anything else to naming.
        if (com.mobile.utils.XUtils.isSn(devInfo.getDeviceNo())) {
            if (devShareQrCodeInfo != null && StringUtils.contrast(devInfo.getDeviceNo(), devShareQrCodeInfo.getDevId())) {
                hideLoading();
                DevSetNameActivity.start(HomeAddDeviceActivity.this, devInfo, userGroupResp, false, true, REQUEST_BLE_SETTINGS);
            } else {
                DeviceManager.getInstance().loginDevByLowPower(devInfo.getDeviceNo(), new DeviceManager.OnDevManagerListener() {
                    @Override
                    public void onSuccess(String devId, int event, Object obj) {
                        Log.e(TAG, "Scan loginDev Success: " + event);
                        hideLoading();
                        if (StringUtils.contrastIgnoreCase(devInfo.getDevPassWord(), FunSDK.DevMD5Encrypt(""))
                                && devInfo.getAdminToken() == null) {
                            DevSetPwdActivity.start(HomeAddDeviceActivity.this, devInfo, userGroupResp, false, false, true, REQUEST_BLE_SETTINGS);
                        } else {
                            DevSetNameActivity.start(HomeAddDeviceActivity.this, devInfo, userGroupResp, false, true, REQUEST_BLE_SETTINGS);
                        }
                    }

                    @Override
                    public void onFailed(String devId, int event, String msg, int errorId) {
                        // Login failure toasts the error id and removes the device from the
                        // account again through the presenter.
                        hideLoading();
                        ToastUtils.showShort(HomeAddDeviceActivity.this, getString(R.string.device_add_failed_pre) + errorId);
                        if (mPresenter != null) {
                            mPresenter.deleteDevice(devInfo, false);
                        }
                    }
                });
            }
        } else {
            // An invalid serial ends the flow after logging the failure through the presenter.
            hideLoading();
            ToastUtils.showShort(this, getString(R.string.common_sn_invalid));
            mPresenter.addGetDevRandomUserEventLog(devInfo.getDeviceNo(),3,"reason","common_sn_invalid:"+devInfo.getDeviceNo());
            ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
            finish();
        }
    }


    @Override
    public void addDeviceToHome(boolean success, String deviceId, String msg) {
        // Preview additions with a UI URL open the web UI directly. Others fetch the device token,
        // answered in getDeviceTokenByTCSResult, which then calls addDevice. Failure shows the
        // message and ends the flow on confirm.
        if (success) {
            if (devInfo.getUiUrl() != null) {
                LocalDataManager.getInstance().setCurrentDevId(devInfo.getDeviceNo());
                H5WebViewActivity.start(HomeAddDeviceActivity.this, devInfo.getUiUrl(), devInfo);
                finish();
            } else {
                if (mPresenter != null) {
                    showLoading();
                    mPresenter.getDeviceToken(deviceId);
                }
            }
        } else {
            hideLoading();
            new DialogUtil(HomeAddDeviceActivity.this, getString(R.string.common_dialog_title),
                    getString(R.string.device_add_failed_pre) + msg, true, false).setDialogCallback(new DialogCallback() {
                @Override
                public void onConfirm() {
                    ActivityUtils.finishOtherActivities((Class<? extends Activity>) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                    finish();
                }
            }).show();
        }
    }

    @Override
    public void getDeviceTokenByTCSResult(String msg, int requestCode) {
        // A token is stored on devInfo. Without one, the stored password hash with the "MD5_"
        // prefix is set as the device's local password before addDevice logs in.
        if (msg != null) {
            devInfo.setAdminToken(msg);
        } else {
            String md5 = "MD5_" + devInfo.getDevPassWord();
            DeviceManager.getInstance().setLocalDevPwd(devInfo.getDeviceNo(), devInfo.getDevUserName(), md5);

        }
        addDevice();
    }

    @Override
    public void initPermissionAndServiceCheck() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Marks the init window and listens for Bluetooth and Wi-Fi changes until onDestroy. The
        // title bar is wired so that back closes, the scan icon opens the QR scanner (after a
        // camera permission dialog if needed), and the search icon, revealed after the radar
        // animation, opens device search over allGroupDevTypeList.
        super.onCreate(savedInstanceState);
        isInit = true;
        registerReceiver(bleWifiReceiver, makeFilter());
        if (xTitleBar != null) {
            xTitleBar.setRightBtnResource(R.drawable.ic_common_scan, R.drawable.ic_common_scan);
            xTitleBar.getSecondRightBtn().setImageResource(R.drawable.ic_common_search);
            xTitleBar.setViewVisibility(XTitleBar.ViewName.mRightIv, View.VISIBLE);
            xTitleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
                @Override
                public void onLeftclick() {
                    finish();
                }
            });
            xTitleBar.setRightIvClick(new XTitleBar.OnRightClickListener() {
                @Override
                public void onRightClick() {
                    if (MoreClickManager.getInstance().isMoreClick(xTitleBar.hashCode())) {
                        return;
                    }
                    // Without the camera permission an explanation dialog comes first, then the
                    // system request; a system denial offers the settings screen.
                    if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                        //相机弹框
                        cameraDialog = new BottomCustomConfirmDialog(HomeAddDeviceActivity.this,
                                String.format(getString(R.string.common_privacy_permission_dialog_title), XUtils.getAppName(HomeAddDeviceActivity.this)),
                                getString(R.string.common_privacy_permission_camera_title),
                                String.format(getString(R.string.common_privacy_permission_dialog_permission_tips), XUtils.getAppName(HomeAddDeviceActivity.this), getString(R.string.common_privacy_permission_camera_title), getString(R.string.common_privacy_permission_camera_content)),
                                getString(R.string.common_cancel),
                                getString(R.string.common_open), new BottomCustomConfirmDialog.Listener() {
                            @Override
                            public void onConfirm() {
                                PermissionUtils.permission(Manifest.permission.CAMERA).callback(new PermissionUtils.FullCallback() {
                                    @Override
                                    public void onGranted(List<String> granted) {
                                        Intent intent1 = new Intent(HomeAddDeviceActivity.this, GoogleScanQRCodeActivity.class);
                                        intent1.putExtra("add_dev_type", 3);
                                        startActivityForResult(intent1, REQUEST_SCAN_QRCODE_CODE);
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedForever, List<String> denied) {
                                        new DialogUtil(HomeAddDeviceActivity.this, getString(R.string.common_dialog_title), getString(R.string.common_camera_permission_denied),
                                                getString(R.string.common_cancel),
                                                getString(R.string.common_go_setting), false).setDialogCallback(new DialogCallback() {
                                            @Override
                                            public void onCancel() {
                                                isDialogUtilShow = false;
                                            }

                                            @Override
                                            public void onConfirm() {
                                                MobileInfoUtils.jumpToSettingsPermission(HomeAddDeviceActivity.this);
                                                isDialogUtilShow = false;
                                            }
                                        }).show();
                                    }
                                }).request();
                            }
                        });
                        showPermissionDlg(cameraDialog);
                    } else {
                        Intent intent = new Intent(HomeAddDeviceActivity.this, GoogleScanQRCodeActivity.class);
                        intent.putExtra("add_dev_type", 3);
                        startActivityForResult(intent, REQUEST_SCAN_QRCODE_CODE);
                    }
                }
            });
            xTitleBar.setSecondRightTvClick(new XTitleBar.OnSecondRightClickListener() {
                @Override
                public void onSecondRightClick() {
                    if (MoreClickManager.getInstance().isMoreClick(xTitleBar.hashCode())) {
                        return;
                    }
                    DeviceSearchActivity.start(HomeAddDeviceActivity.this, allGroupDevTypeList, userGroupResp);
                }
            });
        }
    }

    /**
     * Matches the two actions that the broadcast receiver handles; anything else would fall
     * through to its resize step.
     */
    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        return intentFilter;
    }

    @Override
    protected void onDestroy() {
        // Releases what this screen holds: the radar animation, the multicast lock and
        // connectivity receiver (present only if allowMulticast ran), the Bluetooth scan with the
        // repeating task, and the receiver registered in onCreate.
        super.onDestroy();
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        //解锁组播锁
        if (multicastLock != null) {
            multicastLock.release();
            multicastLock = null;

        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }

        stopSearchDevice();
        unregisterReceiver(bleWifiReceiver);
    }

    @Override
    protected void onStop() {
        // Stops the search while the screen is hidden, and sets isNeedCheckAllPermission so
        // onResume reruns the chain and sees changes made in the settings screens.
        super.onStop();
        Log.e("zx===", "onStop: 我暂停了搜索设备");
        //关闭扫描
        stopSearchDevice();
        isNeedCheckAllPermission = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Searches resume here only when neither warning strip is showing; otherwise the check
        // chain run from onResume decides.
        if (binding.viewOpenWifi.getVisibility() == View.GONE && binding.viewOpenBle.getVisibility() == View.GONE){
        //开始搜索
        searchDevice();
        startSearchDevTimeOut();
            Log.e("zx===", "onRestart: 我重新开始了搜索设备");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusShortcutsStart(MessageWrap messageWrap) {
        // For the message with this request code, the group comes from the event bus when the
        // screen opened without one, and the loading shown in initView is hidden.
        if (messageWrap.requestCode == 2097164) {
            Log.e("zx===", "onEventBusShortcutsStart: " );
            userGroupResp = (UserGroupResp) messageWrap.message;
            userGroupResp.setGroupAdd(true);
            hideLoading();
        }
    }
    /**
     * 开始搜索设备
     */
    private void searchDevice() {
        // Each restart first stops the running scan and timeout task, resets the view to the
        // searching state and launches the LAN and Bluetooth searches. Callers pair it with
        // startSearchDevTimeOut. Earlier finds stay in the lists because nothing here clears them.
        stopSearchDevice();
        curSearchTime = System.currentTimeMillis();
        findViewById(R.id.ct_local_empty).setVisibility(View.GONE);
        binding.tvFindNewsTitle.setVisibility(View.VISIBLE);
        binding.ryDeviceFind.setVisibility(View.VISIBLE);
        binding.ivAddDevice.setVisibility(View.VISIBLE);
        searchResultLayout.setVisibility(View.GONE);
        deviceFindAdapter.setEmptyView(R.layout.empty_loading_layout);

        searchDevByLan();
        searchDevByBle();
    }

    //搜寻的时间
    private long curSearchTime;

    /**
     * 蓝牙搜索设备
     */
    private void searchDevByBle() {
        System.out.println("searchDevice-->Ble");

        // Wraps the Bluetooth scan callback in an Rx stream. The scan, with a 10-second timeout,
        // starts on an IO thread and each result is handled on the main thread. Activated devices
        // are skipped; a new MAC becomes a type-2 entry in the list, the adapter and the Bluetooth
        // dialog, while a MAC listed as a LAN entry is swapped for a Bluetooth one.
        rx.Observable.create(new rx.Observable.OnSubscribe<XMBleInfo>() {
            @Override
            public void call(final Subscriber<? super XMBleInfo> subscriber) {
                LogUtils.debugInfo("[APP_BEL]->","startScan");
                XMBleManager.getInstance().setTimeOut((int) (SEARCH_TIME * 1000)).startScan(HomeAddDeviceActivity.this, new IXMBleManagerListener() {
                    @Override
                    public void onBleScanResult(XMBleInfo xmBleInfo) {
                        super.onBleScanResult(xmBleInfo);
                        Log.d(TAG, "onBleScanResult() called with: xmBleInfo = [" + xmBleInfo + "]" + " productId: [" + xmBleInfo.getProductId() + "]" + " name: [" + xmBleInfo.getName() + "]" + " mac: [" + xmBleInfo.getMac() + "]");
                        subscriber.onNext(xmBleInfo);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<XMBleInfo>() {
            @Override
            public void onCompleted() {
            }


            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(XMBleInfo xmBleInfo) {
                if (xmBleInfo.isActivated()) {
                    return;
                }
                String m = xmBleInfo.getMac();
                if (m != null) {
                    // A MAC already listed as Bluetooth matches no entry in this loop, so repeated
                    // scan results add nothing.
                    if (macList.contains(m)) {
                        for (int i = 0; i < devicePojoList.size(); i++) {
                            DevicePojo txt_deviceInfo = devicePojoList.get(i);
                            if (StringUtils.contrast(txt_deviceInfo.getMac(), m) && txt_deviceInfo.getNetWorkType() == 1) {
                                // 局域网搜到的同一设备替换为蓝牙设备
                                devicePojoList.remove(txt_deviceInfo);
                                if (deviceFindAdapter.getData().contains(txt_deviceInfo)) {
                                    deviceFindAdapter.getData().remove(txt_deviceInfo);
                                }
                                DevicePojo capessDevice = new DevicePojo(xmBleInfo.getDevSn(), xmBleInfo.getName(), xmBleInfo.getMac(), xmBleInfo.getProductId(), 2);
                                devicePojoList.add(capessDevice);
                                deviceFindAdapter.addData(capessDevice);
                                bleSearchDialog.addData(capessDevice);
                                showFindDevDlg();
                                return;
                            }
                        }
                    } else {
                        macList.add(m);
                        DevicePojo capessDevice = new DevicePojo(xmBleInfo.getDevSn(), xmBleInfo.getName(), xmBleInfo.getMac(), xmBleInfo.getProductId(), 2);
                        devicePojoList.add(capessDevice);
                        deviceFindAdapter.addData(capessDevice);
                        bleSearchDialog.addData(capessDevice);
                        showFindDevDlg();
                    }
                }
            }
        });
    }


    /**
     * 局域网内搜索设备
     */
    private void searchDevByLan() {
        System.out.println("searchDevice-->lan");
        // The LAN search can repeat devices, so a MAC or id already seen either replaces a
        // Bluetooth entry with the same MAC by a LAN one or is dropped. New devices are recorded
        // by MAC and id and shown only when not stored locally and the server check does not
        // report failure; a null check result also shows them.
        DeviceManager.getInstance().searchLanDevice(new DeviceManager.OnSearchLocalDevListener() {
            @Override
            public void onSearchLocalDevResult(List<XMDevInfo> devList) {
                if (devList == null) return;
                LogUtils.debugInfo(TAG, "onSearchLocalDevResult: " + devList.size());
                for (XMDevInfo xmDevInficc : devList) {
                    LogUtils.debugInfo(TAG, "onSearchLocalDevResultData: " + xmDevInficc.toString());
                    //本地局域网搜索会有重复数据，过滤
                    String deviceId = xmDevInficc.getDevId();
                    String m = xmDevInficc.getMac();
                    String deviceName = null;
                    // The pid, or else the device type number, goes into the fourth DevicePojo
                    // argument, the slot the Bluetooth search fills with the product id.
                    if (!StringUtils.isStringNULL(xmDevInficc.getPid())) {
                        deviceName = xmDevInficc.getPid();
                    } else {
                        deviceName = String.valueOf(xmDevInficc.getDevType());
                    }
                    if (macList.contains(m) || deviceIdsList.contains(deviceId)) {
                        for (int i = 0; i < devicePojoList.size(); i++) {
                            DevicePojo xmDevInfo = devicePojoList.get(i);
                            if (StringUtils.contrast(xmDevInfo.getMac(), m) && xmDevInfo.getNetWorkType() == 2) {
                                devicePojoList.remove(xmDevInfo);
                                if (deviceFindAdapter.getData().contains(xmDevInfo)) {
                                    deviceFindAdapter.getData().remove(xmDevInfo);
                                }
                                DevicePojo devicePojoNew = new DevicePojo(xmDevInficc.getDevId(), xmDevInficc.getDevName(), xmDevInficc.getMac(), deviceName, 1, xmDevInficc.getDevPassword(), xmDevInficc.getDevUserName());
                                devicePojoList.add(devicePojoNew);
                                //判断库里是否存在
                                //存在就不显示
                                if (!LocalDataManager.getInstance().isDevExist(xmDevInficc.getDevId())) {
                                    deviceFindAdapter.addData(devicePojoNew);
                                }
                                break;
                            }
                        }
                    } else {
                        macList.add(m);
                        deviceIdsList.add(deviceId);
                        DevicePojo devicePojoNew = new DevicePojo(xmDevInficc.getDevId(), xmDevInficc.getDevName(), xmDevInficc.getMac(), deviceName, 1, xmDevInficc.getDevPassword(), xmDevInficc.getDevUserName());
                        devicePojoList.add(devicePojoNew);
                        //判断库里是否存在
                        //存在就不显示
                        if (!LocalDataManager.getInstance().isDevExist(xmDevInficc.getDevId())) {
                            LocalDataManager.getInstance().checkDevIsCanAdd(xmDevInficc.getDevId(), new LocalDataManager.OnCheckDevAddedResultListener() {
                                @Override
                                public void checkDevAdded(BaseResp<String> resultBean) {
                                    if (resultBean != null) {
                                        if (resultBean.isSuccess()) {
                                            deviceFindAdapter.addData(devicePojoNew);
                                        }
                                    } else {
                                        deviceFindAdapter.addData(devicePojoNew);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismisses any chain dialog still open when the screen leaves the foreground, such as
        // when a settings screen is opened.
        if (locationDialog != null && locationDialog.isShow()) {
            locationDialog.dismiss();
        }
        if (locationCancelDialog != null && locationCancelDialog.isShow()) {
            locationCancelDialog.dismiss();
        }
        if (blePermissionDialog != null && blePermissionDialog.isShow()) {
            blePermissionDialog.dismiss();
        }
        if (blePermissionCancelDialog != null && blePermissionCancelDialog.isShow()) {
            blePermissionCancelDialog.dismiss();
        }

        if (bleDialog != null && bleDialog.isShow()) {
            bleDialog.dismiss();
        }
        if (bleCancelDialog != null && bleCancelDialog.isShow()) {
            bleCancelDialog.dismiss();
        }

        if (wifiDialog != null && wifiDialog.isShow()) {
            wifiDialog.dismiss();
        }
        if (wifiCancelDialog != null && wifiCancelDialog.isShow()) {
            wifiCancelDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reruns the check chain only after onStop or tryToOpenBle asked for it;
        // initPermissionAndService then clears the flag.
        if (isNeedCheckAllPermission) {
            initPermissionAndService();
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // This screen handles no FunSDK messages and returns 0 for all of them.
        return 0;
    }

    private void stopSearchDevice() {
        // Sets isStopSearch so a pending task run does nothing, cancels the repeating task and
        // stops the Bluetooth scan; the LAN search is not stopped here.
        isStopSearch = true;
        if (searchResultTask != null) {
            ThreadUtils.cancel(searchResultTask);
            searchResultTask = null;
        }

        LogUtils.debugInfo("[APP_BEL]->","stopScan");
        XMBleManager.getInstance().stopScan();
    }


    /**
     * 延迟12秒间隔12秒无设备，就显示设备搜索不到信息
     */
    private void startSearchDevTimeOut() {
        // Schedules a new SearchResultTask on the cached pool, first after DELAY_TIME (12 s) and
        // then every INTERVAL_TIME (12 s). Every caller runs searchDevice first, which cancels the
        // previous task.
        isStopSearch = false;
        searchResultTask = new SearchResultTask();
        ThreadUtils.executeByCachedAtFixRate(searchResultTask, DELAY_TIME, INTERVAL_TIME, TimeUnit.SECONDS);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with this view in HomeModule, which injects the presenter
        // used throughout.
        DaggerHomeComponent.builder().appComponent(appComponent).homeModule(new HomeModule(this)).build().inject(this);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showMessage(String message) {
        // A null message fails the check before any toast is shown.
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }


}
