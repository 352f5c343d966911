/*
 * Walks a device through getting onto the network and, for door locks, through first-time setup,
 * ending on the device-naming or password screen. Without Bluetooth, the presenter runs a quick
 * Wi-Fi setup with the SSID and password from the intent, while a Bluetooth scan lists nearby
 * devices in a popup. With Bluetooth, the screen connects to the device's MAC, then either sends
 * the Wi-Fi credentials or activates the lock. After activation comes a chain of presenter
 * callbacks: check the activation code, fetch the key group, sync it, read the lock data, then
 * sync version, time and base year. A 180-second countdown limits the attempt, and callbacks share
 * the mutable deviceInfo, the retry counters and the two timers.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.bean.doorlock.DoorLockSettingBean;
import com.jf.arms.bean.doorlock.OprRecItem;
import com.jf.arms.constant.DoorlockConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.entity.DevicePojo;
import com.jf.arms.eventlog.EventNames;
import com.jf.arms.eventlog.MyEventLogBuilder;
import com.jf.arms.resp.DoorLockUnlockWayResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.BlePermissionUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.DeviceWifiManager;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.bluetooth.XMBleInfo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.manager.account.XMAccountManager;
import com.manager.bluetooth.IXMBleManagerListener;
import com.manager.bluetooth.XMBleManager;
import com.manager.device.DeviceManager;
import com.mobile.utils.XUtils;
import com.utils.LogUtils;
import com.xm.module_home.di.adapter.CommonViewPagerAdapter;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.dialog.HomeSearchDialog;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;
import com.xm.ui.widget.BtnColorBK;
import com.xm.ui.widget.XTitleBar;
import com.sydevia.widget.RadarSearchLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityDeviceDistributeNetWaysLayoutBinding;

/**
 * <pre>
 *     desc   :设备初始化(初始化不就绪)，如果是wifi版的设备需要进行给设备添加wifi
 * </pre>
 */
public class DeviceAddWifiConfigActivity extends BaseActivity<ActivityDeviceDistributeNetWaysLayoutBinding, HomePresenter> implements HomeContract.View {
    //计时器
    private QRCodeCountdownTimer qrCodeCountdownTimer;
    //vp页面对象集合
    private List<View> waysList = new ArrayList<>();
    //计时
    private TextView tvSecond;
    /**
     * Progress lines on the single pager page. Callbacks fill them in and make them visible one
     * after another as each step finishes.
     */
    private TextView tvTip1, tvTip2, tvTip3, tvTip4, tvTip5, tvTip6;
    /**
     * Multiplied by TIME_LIMIT_INTERVAL this gives 180 * 1000 = 180000 ms. That value is used both
     * as the countdown length and as the BLE scan timeout.
     */
    public static final int MAX_TIME_LIMIT = 180;//注意此变量为秒的时间间隔
    public static final int TIME_LIMIT_INTERVAL = 1000;//注意此变量为毫秒
    /**
     * Each failed retry decrements this by one. With 3, onChangeRandomUserResult resends
     * setIOTDevPwd at most three times before it falls back.
     */
    private int retryTimeChangeRanPwd = 3;//更改设备用户时提供的重试次数
    /**
     * Shared by the random-user failure path and the device-login failure path in
     * onGetRandomUserResult. Their retries together are capped at three.
     */
    private int retryTimeGetRanPwd = 3;//获取设备随机密码时提供的重试次数

    /**
     * Created in initData. Read only in connectBLESuccess, to find the current scan result for
     * ssid.
     */
    private DeviceWifiManager wifiManager;
    private String ssid;
    private String wifiPwd;
    private boolean isBLE;
    /**
     * Read only in connectBLESuccess. True sends Wi-Fi credentials over Bluetooth; false goes
     * straight to activateBleDevice.
     */
    private boolean isNeedWifiConnect = true;//在蓝牙联网下去使用，如果为false则直接走激活流程
    private TextView dlgTv1, dlgTv2, dlgTv3, dlgTitle;
    private BtnColorBK dlgBtn;
    private View dlgView;
    private ImageView dlgClose;
    private AlertDialog dialog;
    private GroupDeviceListResp deviceInfo;//传过来的设备信息
    private UserGroupResp groupResp;//传过来的家庭信息
    private RadarSearchLayout radarSearchLayout;
    private int pwdType;
    /**
     * Set once a Wi-Fi success has been handled. quickSetWifiSuccess checks it so getRandomUser is
     * requested at most once.
     */
    private boolean isWifiConfigReturn = false;//是否已经有了WiFi请求回来
    /**
     * Built only in the non-Bluetooth branch of initData. It is filled by searchDevByBle and shown
     * the first time a result arrives.
     */
    private HomeSearchDialog bleSearchDialog;
    //蓝牙开关状态变化时重新开始或停止蓝牙搜索
    private BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the Bluetooth state action is handled. The network-state action that makeFilter
            // also registers fails this test and is ignored.
            if (StringUtils.contrastIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED, intent.getAction())) {
                // A missing extra defaults to 0, which matches neither branch, so nothing happens.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (state == BluetoothAdapter.STATE_OFF) {
                    if (!isBLE) {
                        stopSearchDeviceBle();
                    }
                } else if (state == BluetoothAdapter.STATE_ON) {
                    if (!isBLE) {
                        // The scan is stopped before it is restarted, so turning Bluetooth on
                        // while a scan is active does not stack a second scan.
                        stopSearchDeviceBle();
                        searchDevByBle();
                    }
                }
            }
        }
    };
    private ScanResult scanResult;
    /**
     * Created in connectBLESuccess and cancelled by closeBLEReConnectTimer. It drops and
     * re-establishes the BLE link until the device answers.
     */
    private Timer bleReConnectTimer;//定时重连蓝牙设备
    /**
     * In seconds. Multiplied by 1000 this gives a 5000 ms first delay and a 5000 ms period for
     * bleReConnectTimer.
     */
    private static final int BLE_RECONNECT_TIME = 5;//ble重新发送的时间间隔
    /**
     * Kept from getKeyGroupFromServerResult so failed syncKeyGroupToDev attempts resend the same
     * list.
     */
    private List<String> keyGroup;//密钥组
    /**
     * Filled by syncListData and, together with mOprItems, attached to the door-lock setting bean
     * in getAllDataFromDoorlockResult.
     */
    private List<DoorLockUnlockWayResp> syncUnlockLists = new ArrayList<>();//此门锁的解锁方式(人员)
    /**
     * Makes sure the scan popup is opened only on the first scan result. Later results are only
     * appended to it.
     */
    private boolean isAlreadyOutBleSearchDialog = false;
    /**
     * Saved from activateBleDeviceResult so checkActivateCodeResult can repeat checkActivateCode
     * with the same key.
     */
    private String authKey;
    private List<OprRecItem> mOprItems = new ArrayList<>();

    /**
     * Entry for Wi-Fi setup with known credentials. isNeedWifiConnect is not put, so initView
     * reads it as true.
     */
    public static void start(Context context, GroupDeviceListResp deviceInfo, UserGroupResp groupResp,
                             String ssid, ScanResult scanResult, String wifiPwd, int pwdType, boolean isBLE) {
        Intent intent = new Intent(context, DeviceAddWifiConfigActivity.class);
        intent.putExtra("device", deviceInfo);
        intent.putExtra("group", groupResp);
        intent.putExtra("ssid", ssid);
        intent.putExtra("wifiPwd", wifiPwd);
        intent.putExtra("pwdType", pwdType);
        intent.putExtra("isBLE", isBLE);
        intent.putExtra("scanResult", scanResult);
        context.startActivity(intent);
    }


    /**
     * Entry without credentials. ssid, wifiPwd and scanResult come out null, and pwdType falls
     * back to 1 in initView.
     */
    public static void start(Context context, GroupDeviceListResp deviceInfo, UserGroupResp groupResp, boolean isBLE, boolean isNeedWifiConnect) {
        Intent intent = new Intent(context, DeviceAddWifiConfigActivity.class);
        intent.putExtra("device", deviceInfo);
        intent.putExtra("group", groupResp);
        intent.putExtra("isBLE", isBLE);
        intent.putExtra("isNeedWifiConnect", isNeedWifiConnect);
        context.startActivity(intent);
    }

    /**
     * Counts down the whole attempt one second at a time. connectBLEFailed reads its remaining
     * seconds to decide whether another connect is worth trying.
     */
    private class QRCodeCountdownTimer extends CountDownTimer {
        private int countTime;//需要给其他进行使用

        public int getCountTime() {
            return countTime;
        }

        public QRCodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated. For example, 179500 ms gives 179, shown as "179'".
            countTime = (int) (millisUntilFinished / 1000);
            tvSecond.setText(String.format("%s'", countTime));
        }

        @Override
        public void onFinish() {
            // Acts only while a presenter is attached. Without Bluetooth it shows the
            // connection-trouble dialog; with Bluetooth it shows the not-found dialog, whose
            // confirm stops the presenter work and closes the screen.
            if (mPresenter != null) {
                if (!isBLE) {
                    //此时是二维码倒计时完毕了
                    createDlg();
                } else {
                    //蓝牙配网未搜索到设备
                    new DialogUtil(DeviceAddWifiConfigActivity.this, getString(R.string.common_dialog_title), getString(R.string.ble_doorlock_not_found_device_tips), true, false)
                            .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    closeSetNetTimer();
                                    if (mPresenter != null) {
                                        mPresenter.stopQuickSetWiFi();
                                        mPresenter.stopGetQRConfigDevInfo();
                                    }
                                    finish();
                                }
                            }).show();
                }

            }
        }
    }

    /**
     * Wraps the view that initDlg inflated, so initDlg must have run first. The dialog cannot be
     * cancelled, so only its two buttons close it.
     */
    private void createDlg() {
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(dlgView);
            dialog = builder.create();
            dialog.setCancelable(false);
            dlgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both buttons dismiss first. They stop the presenter work and finish only
                    // while the countdown still exists; if closeSetNetTimer already cleared it,
                    // they just dismiss.
                    dialog.dismiss();
                    if (qrCodeCountdownTimer != null) {
                        qrCodeCountdownTimer.cancel();
                        tvSecond.setText("0'");
                        qrCodeCountdownTimer = null;
                        if (mPresenter != null) {
                            //退出按钮的时候,需要停止快连设备
                            mPresenter.stopQuickSetWiFi();
                            mPresenter.stopGetQRConfigDevInfo();
                        }
                        finish();
                    }
                }
            });
            dlgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (qrCodeCountdownTimer != null) {
                        qrCodeCountdownTimer.cancel();
                        tvSecond.setText("0'");
                        qrCodeCountdownTimer = null;
                        if (mPresenter != null) {
                            //退出按钮的时候,需要停止快连设备
                            mPresenter.stopQuickSetWiFi();
                            mPresenter.stopGetQRConfigDevInfo();
                        }
                        finish();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Inflates the connection-trouble dialog once, during initView, and fills its texts. createDlg
     * later reuses these views.
     */
    private void initDlg() {
        LayoutInflater inflater = getLayoutInflater();
        dlgView = inflater.inflate(R.layout.dlg_connect_trouble, null);
        dlgBtn = dlgView.findViewById(R.id.trouble_btn);
        dlgClose = dlgView.findViewById(R.id.trouble_close);
        dlgTv1 = dlgView.findViewById(R.id.trouble_tv_1);
        dlgTv2 = dlgView.findViewById(R.id.trouble_tv_2);
        dlgTv3 = dlgView.findViewById(R.id.trouble_tv_3);
        dlgTitle = dlgView.findViewById(R.id.trouble_title);
        dlgTitle.setText(getString(R.string.device_add_questions));
        dlgTv1.setText(getString(R.string.common_remind_trouble_1));
        dlgTv2.setText(getString(R.string.common_remind_trouble_2));
        dlgTv2.setText(getString(R.string.common_remind_trouble_2));
        dlgTv3.setText(getString(R.string.common_remind_trouble_3));
        dlgBtn.setText(getString(R.string.common_remind_OK));
    }

    /**
     * Either add action copies the picked device into deviceInfo and connects to its MAC. The flow
     * then continues in connectBLESuccess even though isBLE is false.
     */
    private void initSearchBleDialog() {
        bleSearchDialog = new HomeSearchDialog(this);
        bleSearchDialog.setHideAdd();
        bleSearchDialog.setHomeSearchItemListener(new HomeSearchDialog.HomeSearchItemListener() {
            @Override
            public void onAdd(DevicePojo devicePojo) {
                createDeviceInfo(devicePojo);
                if (mPresenter != null) {
                    mPresenter.connectBleDevice(DeviceAddWifiConfigActivity.this, deviceInfo.getMac());
                }
            }

            @Override
            public void onChooseAdd(List<DevicePojo> pojoList) {

            }

            @Override
            public void onChooseAdd(DevicePojo devicePojo) {
                //开始连接设备
                createDeviceInfo(devicePojo);
                if (mPresenter != null) {
                    mPresenter.connectBleDevice(DeviceAddWifiConfigActivity.this, deviceInfo.getMac());
                }
            }

            @Override
            public void onCancel() {
                // Closing the popup also ends the scan, so results stop arriving.
                stopSearchDeviceBle();
                Log.e(TAG, "蓝牙搜索弹窗关闭,蓝牙搜索也关闭");
            }
        });
    }

    /**
     * Wraps the BLE scan in an Observable. The scan starts on an io thread and results are
     * delivered on the main thread. The subscription is not kept, so the scan ends only through
     * stopSearchDeviceBle or its 180000 ms timeout.
     */
    private void searchDevByBle() {
        Observable.create(new Observable.OnSubscribe<XMBleInfo>() {
            @Override
            public void call(final Subscriber<? super XMBleInfo> subscriber) {
                LogUtils.debugInfo("[APP_BEL]->", "startScan");
                XMBleManager.getInstance().setTimeOut(MAX_TIME_LIMIT * TIME_LIMIT_INTERVAL).startScan(DeviceAddWifiConfigActivity.this, new IXMBleManagerListener() {
                    @Override
                    public void onBleScanResult(XMBleInfo xmBleInfo) {
                        LogUtils.debugInfo(TAG, "onBleScanResult() called with: xmBleInfo = [" + xmBleInfo + "]"
                                + " productId: [" + xmBleInfo.getProductId() + "]"
                                + " name: [" + xmBleInfo.getName() + "]"
                                + " mac: [" + xmBleInfo.getMac() + "]");
                        // Results whose product id marks a Bluetooth door lock are dropped before
                        // reaching the subscriber.
                        if (LocalDataManager.getInstance().isBleDoorLockByPid(xmBleInfo.getProductId())) {
                            //蓝牙门锁不在这里显示
                            return;
                        }
                        super.onBleScanResult(xmBleInfo);
                        subscriber.onNext(xmBleInfo);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XMBleInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(XMBleInfo xmBleInfo) {
                        if (!isAlreadyOutBleSearchDialog) {
                            new XPopup.Builder(DeviceAddWifiConfigActivity.this).dismissOnTouchOutside(false).popupPosition(PopupPosition.Bottom).popupAnimation(PopupAnimation.TranslateAlphaFromBottom).asCustom(bleSearchDialog).show();
                            isAlreadyOutBleSearchDialog = true;
                        }
                        // Each accepted result is appended to the popup. The popup's listener
                        // turns a pick into createDeviceInfo plus connectBleDevice.
                        bleSearchDialog.addData(new DevicePojo("",
                                xmBleInfo.getName(),
                                xmBleInfo.getMac(),
                                xmBleInfo.getProductId(), 2));
                    }
                });
    }

    private void stopSearchDeviceBle() {
        LogUtils.debugInfo("[APP_BEL]->", "stopScan");
        XMBleManager.getInstance().stopScan();
    }

    /**
     * Both actions go to bleReceiver, but onReceive acts only on the Bluetooth state change.
     */
    private IntentFilter makeFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        return intentFilter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on so the display does not sleep during the countdown of up to 180
        // seconds.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView has already called finish when the intent had no device. Stopping here keeps
        // the callbacks below from reading a null deviceInfo.
        if (deviceInfo == null) return;
        wifiManager = DeviceWifiManager.getInstance(DeviceAddWifiConfigActivity.this);
        xTitleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                confirmToFinish();
            }
        });
        if (isBLE) {
            tvTip1.setText(R.string.ble_doorlock_connect_device);//连接蓝牙
            if (mPresenter != null) {
                // The result comes back through connectBLESuccess or connectBLEFailed, which drive
                // the rest of the Bluetooth flow.
                mPresenter.connectBleDevice(DeviceAddWifiConfigActivity.this, deviceInfo.getMac());
            }
        } else {
            tvTip1.setText(R.string.device_add_tips_8);//提示添加
            if (mPresenter != null) {
                // When no ScanResult was passed, the capabilities argument is null as well.
                mPresenter.startQuickWiFiSet(scanResult, DeviceAddWifiConfigActivity.this, ssid, wifiPwd, pwdType, scanResult == null ? null : scanResult.capabilities, deviceInfo, groupResp);
            }
            initSearchBleDialog();
            // From Android 12 the scan also needs the BLUETOOTH_SCAN runtime permission. Below
            // that, only the adapter has to be on. If the check fails, no scan starts now, but
            // bleReceiver starts one when Bluetooth is switched on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (PermissionUtils.isGranted("android.permission.BLUETOOTH_SCAN")
                        && BlePermissionUtils.checkBleToothOpen()) {
                    searchDevByBle();
                }
            } else {
                if (BlePermissionUtils.checkBleToothOpen()) {
                    searchDevByBle();
                }
            }
            //注册系统监听广播
            registerReceiver(bleReceiver, makeFilter());
        }
    }

    @Override
    public void initView() {
        // Reads every extra that initData and the callbacks rely on. initData returns at once
        // unless deviceInfo was set here.
        deviceInfo = (GroupDeviceListResp) getIntent().getSerializableExtra("device");
        groupResp = (UserGroupResp) getIntent().getSerializableExtra("group");
        wifiPwd = getIntent().getStringExtra("wifiPwd");
        ssid = getIntent().getStringExtra("ssid");
        scanResult = getIntent().getParcelableExtra("scanResult");
        isBLE = getIntent().getBooleanExtra("isBLE", false);
        // When the intent has no pwdType, the value is 1.
        pwdType = getIntent().getIntExtra("pwdType", 1);
        isNeedWifiConnect = getIntent().getBooleanExtra("isNeedWifiConnect", true);
        // Without device info the screen closes and sets up nothing more; initData then returns
        // at once, as its callbacks read deviceInfo.
        if (deviceInfo == null) {
            //获取不到设备信息
            ToastUtils.showShort(DeviceAddWifiConfigActivity.this, getString(R.string.device_add_get_info_failed));
            finish();
            return;
        }
        //真正wifi配网的界面效果
        View itemView = LayoutInflater.from(DeviceAddWifiConfigActivity.this).inflate(R.layout.layout_station_destribute_ways_4, null, false);
        tvSecond = itemView.findViewById(R.id.tv_timer);
        tvTip1 = itemView.findViewById(R.id.tv_tip1);
        tvTip2 = itemView.findViewById(R.id.tv_tip2);
        tvTip3 = itemView.findViewById(R.id.tv_tip3);
        tvTip4 = itemView.findViewById(R.id.tv_tip4);
        tvTip5 = itemView.findViewById(R.id.tv_tip5);
        tvTip6 = itemView.findViewById(R.id.tv_tip6);
        radarSearchLayout = itemView.findViewById(R.id.id_scan_circle);
        radarSearchLayout.initBitmap();
        radarSearchLayout.setSearching(true);
        waysList.add(itemView);
        // The pager holds exactly one page, the inflated progress view.
        binding.vpWays.setAdapter(new CommonViewPagerAdapter(waysList));
        binding.tvNextStep.setText(getString(R.string.common_cancel));
        binding.tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XUtils.isFastDoubleClick()) return;
                confirmToFinish();
            }
        });
        //未配网的话，对话框提醒
        initDlg();
        // 180 * 1000 ms in total with a tick every 1000 ms, so the label counts down from about
        // 179 to 0.
        qrCodeCountdownTimer = new QRCodeCountdownTimer(MAX_TIME_LIMIT * TIME_LIMIT_INTERVAL, TIME_LIMIT_INTERVAL);
        qrCodeCountdownTimer.start();
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.stopQuickSetWiFi();
            mPresenter.clearConnectingState();
            mPresenter.disConnectMeshDev();
        }
        closeBLEReConnectTimer();
        closeSetNetTimer();
        stopSearchDeviceBle();
        // Same condition as the registration in initData. Unregistering a receiver that was never
        // registered would throw.
        if (!isBLE && deviceInfo != null) {
            unregisterReceiver(bleReceiver);
        }
        // Drops the BLE link for the MAC the screen worked with, when one is known.
        if (deviceInfo != null && !StringUtils.isStringNULL(deviceInfo.getMac())) {
            XMBleManager.getInstance().disConnect(deviceInfo.getMac());
        }
        super.onDestroy();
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
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(DeviceAddWifiConfigActivity.this, message);
    }

    @Override
    public void error(String message) {
        ToastUtils.showShort(this, message);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String useTitle() {
        return getString(R.string.device_add_IPC_title_5);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerHomeComponent.builder()
                .appComponent(appComponent)
                .homeModule(new HomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Returns 0 and handles no SDK messages here.
        return 0;
    }

    /**
     * Can be called repeatedly. Clearing the field lets connectBLESuccess create a new timer next
     * time.
     */
    public void closeBLEReConnectTimer() {
        if (bleReConnectTimer != null) {
            bleReConnectTimer.cancel();
            bleReConnectTimer = null;
            LogUtils.debugInfo("[APP_BLE]->", "close bleReconnectTimer");
        }
    }

    /**
     * Cancels the countdown, shows "0'", and clears the field. connectBLEFailed and the
     * trouble-dialog buttons read that cleared field as "the countdown is over".
     */
    public void closeSetNetTimer() {
        if (qrCodeCountdownTimer != null) {
            qrCodeCountdownTimer.cancel();
            tvSecond.setText("0'");
            qrCodeCountdownTimer = null;
        }
    }

    @Override
    public void connectWiFiSuccessByBle(String devSn, String username, String password, String token) {
        closeSetNetTimer();
        if (StringUtils.isStringNULL(devSn) || StringUtils.isStringNULL(token)) {
            ToastUtils.showShort(this, R.string.device_add_connect_wifi_s_get_dev_info_failed);
            tvTip3.setText(R.string.device_add_connect_wifi_s_get_dev_info_failed);
            new MyEventLogBuilder(EventNames.BLUETOOTH_CONNECT_WIFI_FAILED)
                    .add("reason", getString(R.string.device_add_connect_wifi_s_get_dev_info_failed)).commit();
            finish();
            return;
        }
        deviceInfo.setAdminToken(token);
        deviceInfo.setDeviceNo(devSn);
        tvTip3.setText(R.string.device_add_connect_ble_tip5);
        ToastUtils.showShort(DeviceAddWifiConfigActivity.this, R.string.device_add_connect_wifi_success);
        // Stores the device's user name, password and token locally under its serial. Later logins
        // and the next screen use them.
        DeviceManager.getInstance().setLocalDevPwd(devSn, username, password);
        FunSDK.DevSetLocalEncToken(devSn, token);
        XMAccountManager.getInstance().updateDevStateFromServer(null, devSn);
        showLoading();
        //获取设备类型信息
        LocalDataManager.getInstance().getDevTypeInfoFromLocal(deviceInfo.getPid(), new LocalDataManager.OnGetDevTypeResultListener() {
            @Override
            public void getDevTypeResult(GroupDeviceListResp devTypeResp) {
                if (StringUtils.isStringNULL(deviceInfo.getDeviceName())) {
                    if (devTypeResp != null) {
                        // The default name is the type name plus the serial's last four
                        // characters, so the serial needs at least four characters. For example,
                        // type "Lock" and serial "AB12345678" give "Lock5678".
                        deviceInfo.setDeviceName(devTypeResp.getDeviceTypeName() + deviceInfo.getDeviceNo().substring(deviceInfo.getDeviceNo().length() - 4));
                        deviceInfo.setParentPid(devTypeResp.getParentPid());
                    } else {
                        // With no type info the name comes from the serial, via
                        // XUtils.getSnByDesensitization.
                        deviceInfo.setDeviceName(XUtils.getSnByDesensitization(deviceInfo.getDeviceNo()));
                    }
                }
                hideLoading();
                // The screen moves on only when a pid is known. IOT pids go to the naming screen
                // and other pids go to the password screen.
                if (deviceInfo.getPid() != null) {
                    if (LocalDataManager.getInstance().isIOTDevByPid(deviceInfo.getPid())) {
                        //IOT设备无密码显示是否收藏
                        DevSetNameActivity.start(DeviceAddWifiConfigActivity.this, deviceInfo, groupResp, isBLE, false, 12);
                        finish();
                    } else {
                        //不是IOT设备随机密码添加的设置密码
                        DevSetPwdActivity.start(DeviceAddWifiConfigActivity.this, deviceInfo, groupResp, true, isBLE, false, 12);
                        finish();
                    }
                }
                isWifiConfigReturn = true;
            }
        });
    }

    @Override
    public void connectBLEMeshSuccess(String devSN, String pidToken) {
        hideLoading();
        closeBLEReConnectTimer();
        closeSetNetTimer();
        deviceInfo.setDeviceNo(devSN);
        deviceInfo.setBleToken(pidToken);
        deviceInfo.setDevUserName("admin");
        deviceInfo.setDevPassWord(FunSDK.DevMD5Encrypt(""));
        //获取设备类型信息
        LocalDataManager.getInstance().getDevTypeInfoFromLocal(deviceInfo.getPid(), new LocalDataManager.OnGetDevTypeResultListener() {
            @Override
            public void getDevTypeResult(GroupDeviceListResp devTypeResp) {
                if (StringUtils.isStringNULL(deviceInfo.getDeviceName())) {
                    if (devTypeResp != null) {
                        deviceInfo.setDeviceName(devTypeResp.getDeviceTypeName() + deviceInfo.getDeviceNo().substring(deviceInfo.getDeviceNo().length() - 4));
                        deviceInfo.setParentPid(devTypeResp.getParentPid());
                    } else {
                        deviceInfo.setDeviceName(XUtils.getSnByDesensitization(deviceInfo.getDeviceNo()));
                    }
                }
            }
        });
        DevSetNameActivity.start(this, deviceInfo, groupResp, isBLE, false, 12);
        finish();
    }

    @Override
    public void connectBLEFailed(int errorCode) {
        // Retries the BLE connection while more than 30 seconds of the countdown remain. Otherwise
        // it gives up and shows the not-found dialog, as it does once the countdown was closed.
        if (qrCodeCountdownTimer != null && qrCodeCountdownTimer.getCountTime() > 30) {
            if (mPresenter != null) {
                mPresenter.connectBleDevice(this, deviceInfo.getMac());
            }
        } else {
            closeSetNetTimer();
            closeBLEReConnectTimer();
            new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.ble_doorlock_not_found_device_tips), true, false)
                    .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    }).show();
            // The error code is logged only when the screen gives up, not on each retry.
            mPresenter.addConnectBleDeviceEventLog("error_code", errorCode + "");
        }
    }

    @Override
    public void connectBLEMeshFailed(String errorMessage, int errorCode) {
        hideLoading();
        ToastUtils.showLong(this, errorMessage);
        closeBLEReConnectTimer();
        closeSetNetTimer();
        new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.device_add_connect_wifi_failed_with_empty_data), true, false)
                .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        Class<? extends Activity> activity = ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get();
                        ActivityUtils.finishOtherActivities(activity);
                    }
                }).show();
    }

    @Override
    public void connectBLESuccess() {
        // "0" is sent as the capabilities value when the SSID is not in the current scan results.
        ScanResult cureentScanResult = wifiManager.getCurScanResult(ssid);
        if (mPresenter != null) {
            tvTip1.setText(R.string.device_add_connect_ble_tip1);
            String lockCapabilities = "0";
            if (cureentScanResult != null) {
                lockCapabilities = cureentScanResult.capabilities;
            }
            tvTip2.setVisibility(View.VISIBLE);
            if (isNeedWifiConnect) {
                // connectBLESuccess runs again after every timed reconnect, so the timer is
                // created only once. Each later call only resends the credentials.
                if (bleReConnectTimer == null) {
                    ToastUtils.showShort(this, R.string.device_add_connect_ble_success);
                    //定时断开并重新连接蓝牙
                    bleReConnectTimer = new Timer();
                    LogUtils.debugInfo("[APP_BLE]->", "reconnect Timer start");
                    bleReConnectTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            XMBleManager.getInstance().disConnect(deviceInfo.getMac());
                            if (mPresenter != null) {
                                mPresenter.clearConnectingState();
                            }
                            LogUtils.debugInfo("[APP_BLE]->", "reconnect ble send");
                            mPresenter.connectBleDevice(DeviceAddWifiConfigActivity.this, deviceInfo.getMac());
                        }
                    }, BLE_RECONNECT_TIME * TIME_LIMIT_INTERVAL, BLE_RECONNECT_TIME * TIME_LIMIT_INTERVAL);
                }
                tvTip2.setText(R.string.device_add_connect_ble_tip2);
                LogUtils.debugInfo("[APP_BLE]->", deviceInfo.getMac() + ":" + ssid);
                // Sends the SSID, password and capabilities to the device over the BLE link. The
                // outcome comes back through dataRespondFromBle, connectWiFiSuccessByBle or
                // connectWiFiFailed.
                mPresenter.connectWiFiByBle(deviceInfo.getMac(), ssid, wifiPwd, lockCapabilities);
            } else {
                //直接进行激活
                ToastUtils.showShort(this, R.string.device_add_connect_ble_success);
                tvTip2.setText(R.string.ble_doorlock_activate_device);
                LogUtils.debugInfo("[APP_BLE]->", "直接激活设备：" + deviceInfo.getMac());
                // The activation outcome arrives in activateBleDeviceResult or
                // activeBleDeviceAbnormal.
                mPresenter.activateBleDevice(deviceInfo.getMac());
            }
        }
    }

    @Override
    public void activateBleDeviceResult(boolean isSuccess, String authKey, String mac, String bleKey, String adminToken) {
        if (isSuccess) {
            if (mPresenter != null) {
                deviceInfo.setBleToken(mPresenter.createGATTBleToken(bleKey));
                deviceInfo.setAdminToken(adminToken);
                deviceInfo.setMac(ArmsUtils.formatMacAddress(mac));
                tvTip3.setVisibility(View.VISIBLE);
                tvTip3.setText(R.string.ble_doorlock_check_activate_code);
                this.authKey = authKey;
                mPresenter.checkActivateCode(deviceInfo.getDeviceNo(), deviceInfo.getPid(), authKey, 3);
            }
        } else {
            closeSetNetTimer();
            new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.ble_doorlock_activate_failed), true, false)
                    .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    }).show();
        }
    }

    @Override
    public void activeBleDeviceAbnormal() {
        closeSetNetTimer();
        new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.ble_doorlock_already_active), true, false)
                .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                }).show();
    }

    @Override
    public void dataRespondFromBle(boolean isBack) {
        if (isBack) {
            // The first data received means the link is working. Stopping the timer here ends the
            // periodic disconnect and reconnect.
            closeBLEReConnectTimer();//收到数据后,应该把定时器关闭了
            tvTip2.setText(R.string.device_add_connect_ble_tip3);
            tvTip3.setVisibility(View.VISIBLE);
            tvTip3.setText(R.string.device_add_connect_ble_tip4);
        }
    }

    /**
     * Copies only the non-empty fields of the picked device over deviceInfo, keeping the values
     * that came with the intent for the rest. connectType is always reset, and a null pojo changes
     * nothing.
     */
    public void createDeviceInfo(DevicePojo devicePojo) {
        if (devicePojo != null) {
            if (!StringUtils.isStringNULL(devicePojo.getDeviceName())) {
                deviceInfo.setDeviceName(devicePojo.getDeviceName());
            }
            if (!StringUtils.isStringNULL(devicePojo.getDeviceId())) {
                deviceInfo.setDeviceNo(devicePojo.getDeviceId());
            }
            if (!StringUtils.isStringNULL(devicePojo.getPid())) {
                deviceInfo.setPid(devicePojo.getPid());
            }
            if (!StringUtils.isStringNULL(devicePojo.getMac())) {
                deviceInfo.setMac(devicePojo.getMac());
            }
            if (!StringUtils.isStringNULL(devicePojo.getUsername())) {
                deviceInfo.setDevUserName(devicePojo.getUsername());
            }
            if (!StringUtils.isStringNULL(devicePojo.getPassword())) {
                deviceInfo.setDevPassWord(devicePojo.getPassword());
            }
            deviceInfo.setConnectType("");
        }
    }

    @Override
    public void confirmToFinish() {
        closeBLEReConnectTimer();
        closeSetNetTimer();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key that reaches here, including Back. Leaving the screen therefore goes
        // through confirmToFinish or a dialog.
        return true;
    }

    @Override
    public void dealWithBackShow(boolean isDeviceFound) {
        // INVISIBLE hides the cancel button and the title-bar back button while keeping their
        // layout space.
        if (isDeviceFound) {
            binding.tvNextStep.setVisibility(View.VISIBLE);
            xTitleBar.setLeftVisible(View.VISIBLE);
        } else {
            binding.tvNextStep.setVisibility(View.INVISIBLE);
            xTitleBar.setLeftVisible(View.INVISIBLE);
        }

    }

    @Override
    public void quickSetWifiSuccess(GroupDeviceListResp deviceListResp, UserGroupResp groupResp) {
        closeSetNetTimer();
        if (mPresenter != null) {
            mPresenter.stopQuickSetWiFi();
        }
        showLoading();
        // Clears any locally stored token for this serial before the random-user step sets new
        // credentials.
        FunSDK.DevSetLocalEncToken(deviceListResp.getDeviceNo(), null);//把本地化加密密码清空
        //获取设备类型信息
        LocalDataManager.getInstance().getDevTypeInfoFromLocal(deviceListResp.getPid(), new LocalDataManager.OnGetDevTypeResultListener() {
            @Override
            public void getDevTypeResult(GroupDeviceListResp devTypeResp) {
                if (StringUtils.isStringNULL(deviceListResp.getDeviceName())) {
                    if (devTypeResp != null) {
                        deviceListResp.setDeviceName(devTypeResp.getDeviceTypeName() + deviceListResp.getDeviceNo().substring(deviceListResp.getDeviceNo().length() - 4));
                        deviceListResp.setParentPid(devTypeResp.getParentPid());
                    } else {
                        deviceListResp.setDeviceName(XUtils.getSnByDesensitization(deviceListResp.getDeviceNo()));
                    }
                }
                //开始获取设备的随机密码
                if (!isWifiConfigReturn) {
                    if (mPresenter != null) {
                        mPresenter.getRandomUser(deviceListResp.getDeviceNo());
                        isWifiConfigReturn = true;
                    }
                }
            }
        });
    }

    @Override
    public void connectWiFiFailed(String message, int errorCode) {
        ToastUtils.showLong(this, message);
        closeBLEReConnectTimer();
        closeSetNetTimer();
        if (errorCode == 83) {
            //密码错误
            new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.device_add_connect_network_wrong_pwd_error_tip), true, false)
                    .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    }).show();
        } else if (errorCode == -1) {
            //数据错误
            new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.device_add_connect_wifi_failed_with_empty_data), true, false)
                    .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            Class<? extends Activity> activity = ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get();
                            // finishOtherActivities closes all activities except the given class,
                            // including this one.
                            ActivityUtils.finishOtherActivities(activity);
                        }
                    }).show();
        } else if (errorCode == -2) {
            XMBleManager.getInstance().disConnect(deviceInfo.getMac());
            new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.device_add_connect_wifi_failed_with_empty_data), true, false)
                    .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    }).show();
        }
    }

    @Override
    public void onGetRandomUserResult(boolean isSuccess, int errorCode) {
        if (isSuccess) {
            if (deviceInfo.getPid() != null && LocalDataManager.getInstance().isIOTDevByPid(deviceInfo.getPid())) {
                //IOT设备无密码显示是否收藏 , 先登录设备，然后获取设备加密token
                DeviceManager.OnDevManagerListener loginListener = new DeviceManager.OnDevManagerListener() {
                    @Override
                    public void onFailed(String devId, int errorId, String msg, int msgId) {
                        if (retryTimeGetRanPwd > 0) {
                            retryTimeGetRanPwd--;
                            // A login failure retries the whole random-user request after 3000 ms,
                            // not just the login. It shares the same counter.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mPresenter != null) {
                                        mPresenter.getRandomUser(deviceInfo.getDeviceNo());
                                    }
                                }
                            }, 3000);
                        } else {
                            hideLoading();
                            DevSetPwdActivity.start(DeviceAddWifiConfigActivity.this, deviceInfo, groupResp, true, isBLE, false, 13);
                            finish();
                        }
                    }

                    @Override
                    public void onSuccess(String devId, int msgId, Object data) {
                        hideLoading();
                        String token = FunSDK.DevGetLocalEncToken(deviceInfo.getDeviceNo());
                        deviceInfo.setAdminToken(token);
                        // After a successful login the naming screen is started with isBLE passed
                        // as false, whatever this screen's mode is.
                        DevSetNameActivity.start(DeviceAddWifiConfigActivity.this, deviceInfo, groupResp, false, false, 13);
                        finish();
                    }
                };
                DeviceManager.getInstance().loginDev(deviceInfo.getDeviceNo(), loginListener);
            } else {
                //不是IOT设备随机密码添加的设置密码
                hideLoading();
                DevSetPwdActivity.start(DeviceAddWifiConfigActivity.this, deviceInfo, groupResp, true, isBLE, false, 13);
                finish();
            }
        } else {
            if (retryTimeGetRanPwd > 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPresenter != null) {
                            mPresenter.getRandomUser(deviceInfo.getDeviceNo());
                        }
                    }
                }, 3000);
                // Counted down after scheduling. From 3 this allows retries at 3, 2 and 1; the
                // fourth failure opens the password screen.
                retryTimeGetRanPwd--;
            } else {
                hideLoading();
                mPresenter.addGetDevRandomUserEventLog(deviceInfo.getDeviceNo(), 13, "error_code", errorCode + "");
                //获取设备密码遇到问题，进入设置密码
                DevSetPwdActivity.start(DeviceAddWifiConfigActivity.this, deviceInfo, groupResp, false, isBLE, false, 13);
                finish();
            }
        }
    }

    @Override
    public void onChangeRandomUserResult(boolean isSuccess, int errorCode, String strValue, String jsonData) {
        //跳转到下一个界面去
        if (isSuccess) {
            hideLoading();
            String token = null;
            try {
                if (ArmsUtils.isJsonStrByFastjson(jsonData)) {
                    JSONObject jsonObject = JSON.parseObject(jsonData);
                    if (jsonObject.containsKey("AdminToken")) {
                        token = jsonObject.getString("AdminToken");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = null;
            }
            stopSearchDeviceBle();
            if (token != null) {
                deviceInfo.setAdminToken(token);
                FunSDK.DevSetLocalEncToken(deviceInfo.getDeviceNo(), token);
                DevSetNameActivity.start(this, deviceInfo, groupResp, isBLE, false, 13);
                finish();
            } else {
                deviceInfo.setDevUserName(FunSDK.DevGetLocalUserName(deviceInfo.getDeviceNo()));
                deviceInfo.setDevPassWord(FunSDK.DevMD5Encrypt(FunSDK.DevGetLocalPwd(deviceInfo.getDeviceNo())));
                DevSetNameActivity.start(this, deviceInfo, groupResp, isBLE, false, 13);
                finish();
            }
        } else {
            // A retry is made only for error codes -100000 and -10005, after 1000 ms, at most
            // three times. Other codes go straight to the fallback.
            if (retryTimeChangeRanPwd > 0 && (errorCode == -100000 || errorCode == -10005)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPresenter != null) {
                            mPresenter.setIOTDevPwd(deviceInfo.getDeviceNo(), deviceInfo.getPid());
                        }
                    }
                }, 1000);
                retryTimeChangeRanPwd--;
            } else {
                hideLoading();
                stopSearchDeviceBle();
                // A token from an earlier step still allows moving on to naming. Without one, the
                // failure is logged and a dialog whose dismiss returns to home is shown.
                if (deviceInfo.getAdminToken() != null) {
                    DevSetNameActivity.start(this, deviceInfo, groupResp, isBLE, false, 13);
                    finish();
                } else {
                    mPresenter.addChangeDevRandomUserEventLog(deviceInfo.getDeviceNo(), 13, "random", "random", "error_code", errorCode + "");
                    new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.device_add_reset_pwd_error_tips), true, true)
                            .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                @Override
                                public void onDismiss() {
                                    Class<? extends Activity> activity = ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get();
                                    ActivityUtils.finishOtherActivities(activity);
                                    finish();
                                }
                            }).show();
                }
            }
        }
    }

    @Override
    public void getAdminPasswordFromDeviceResult(boolean isSuccess, String password) {
        if (isSuccess) {
            if (mPresenter != null) {
                mPresenter.setBleDevRetryTime(3);
                mPresenter.getBleDevVersion(deviceInfo.getMac());
            }
        } else {
            if (mPresenter != null) {
                if (mPresenter.getBleDevRetryTime() > 0) {
                    // With the counter at 3, the step runs at most four times in all: the first
                    // attempt plus three repeats.
                    mPresenter.setBleDevRetryTime(mPresenter.getBleDevRetryTime() - 1);
                    mPresenter.getAdminPasswordFromDevice(deviceInfo.getMac());
                } else {
                    closeSetNetTimer();
                    LogUtils.debugInfo("[APP_BLE_DOORLOCK]->", "获取设备管理员密码失败");
                    new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.ble_doorlock_initilized_failed), true, false)
                            .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            }).show();
                }
            }
        }
    }

    @Override
    public void getAllDataFromDoorlockResult(boolean isSuccess, DoorLockSettingBean doorLockSettingBean) {
        if (isSuccess) {
            if (doorLockSettingBean != null) {
                //存入本地等待上传至服务器
                doorLockSettingBean.setSyncUnlockLists(syncUnlockLists);
                doorLockSettingBean.setOprRecords(mOprItems);
                LocalDataManager.getInstance().setDoorLockSettingMap(deviceInfo.getDeviceNo(), doorLockSettingBean);
            }
            if (mPresenter != null) {
                mPresenter.setBleDevRetryTime(3);
                mPresenter.getBleDevVersion(deviceInfo.getMac());
            }
        } else {
            if (mPresenter != null) {
                if (mPresenter.getBleDevRetryTime() > 0) {
                    mPresenter.setBleDevRetryTime(mPresenter.getBleDevRetryTime() - 1);
                    mPresenter.getAllDataFromDoorlock(deviceInfo.getMac());
                } else {
                    closeSetNetTimer();
                    LogUtils.debugInfo("[APP_BLE_DOORLOCK]->", "获取设备所有信息失败");
                    new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.ble_doorlock_initilized_failed), true, false)
                            .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            }).show();
                }
            }
        }
    }

    @Override
    public void syncCompleted() {

    }

    @Override
    public void syncListData(String json) {
        if (!TextUtils.isEmpty(json) && deviceInfo != null) {
            if (mPresenter != null) {
                List<DoorLockUnlockWayResp> plist = mPresenter.createSyncUnlockListData(json, deviceInfo.getDeviceNo());
                syncUnlockLists.addAll(plist);
            }
        }
    }

    @Override
    public void onGetOprRecordsFdeviceOnePkg(List<OprRecItem> oprRecord) {
        if (oprRecord != null && deviceInfo != null) {
            String devid = deviceInfo.getDeviceNo();
            // Each record is stamped with this device's serial before being collected for the
            // settings bean.
            for (OprRecItem it : oprRecord) {
                it.setDeviceNo(devid);
                mOprItems.add(it);
            }
        }
    }

    @Override
    public void onGetOprRecordsFdeviceCompleted(boolean isSucc, String messageId) {

    }

    @Override
    public void getBleDevVersionResult(boolean isSuccess, String version) {
        if (isSuccess) {
            DoorLockSettingBean bean = LocalDataManager.getInstance().getDoorLockSettingFromLocal(deviceInfo.getDeviceNo());
            if (bean != null) {
                bean.setDoorLockVersion(version);
            }
            if (mPresenter != null) {
                mPresenter.setBleDevRetryTime(3);
                mPresenter.syncDeviceTime(deviceInfo.getMac(), DoorlockConstant.ACTIVE_BASE_YEAR);
            }
        } else {
            if (mPresenter != null) {
                if (mPresenter.getBleDevRetryTime() > 0) {
                    mPresenter.setBleDevRetryTime(mPresenter.getBleDevRetryTime() - 1);
                    mPresenter.getBleDevVersion(deviceInfo.getMac());
                } else {
                    closeSetNetTimer();
                    LogUtils.debugInfo("[APP_BLE_DOORLOCK]->", "获取设备版本信息失败");
                    new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.ble_doorlock_initilized_failed), true, false)
                            .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            }).show();
                }
            }
        }
    }

    @Override
    public void syncDeviceTime(boolean isSuccess) {
        if (isSuccess) {
            if (mPresenter != null) {
                mPresenter.updateDeviceBaseYear(deviceInfo.getDeviceNo(), 0, mPresenter.createZeroZoneYear(), 3);
            }
        } else {
            if (mPresenter != null) {
                if (mPresenter.getBleDevRetryTime() > 0) {
                    mPresenter.setBleDevRetryTime(mPresenter.getBleDevRetryTime() - 1);
                    mPresenter.syncDeviceTime(deviceInfo.getMac(), DoorlockConstant.ACTIVE_BASE_YEAR);
                } else {
                    closeSetNetTimer();
                    LogUtils.debugInfo("[APP_BLE_DOORLOCK]->", "设备同步时间失败");
                    new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.ble_doorlock_initilized_failed), true, false)
                            .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            }).show();
                }
            }
        }
    }

    @Override
    public void syncKeyGroupToDevResult(boolean isSuccess, boolean needServerSync) {
        if (isSuccess) {
            if (mPresenter != null) {
                if (needServerSync) {
                    mPresenter.syncServerBackKeyPairs(deviceInfo.getDeviceNo(), 3);
                }
                mPresenter.setBleDevRetryTime(3);
                mPresenter.getAllDataFromDoorlock(deviceInfo.getMac());
            }
        } else {
            if (mPresenter != null) {
                if (mPresenter.getBleDevRetryTime() > 0) {
                    mPresenter.setBleDevRetryTime(mPresenter.getBleDevRetryTime() - 1);
                    mPresenter.syncKeyGroupToDev(deviceInfo.getMac(), keyGroup);
                } else {
                    closeSetNetTimer();
                    LogUtils.debugInfo("[APP_BLE_DOORLOCK]->", "设备同步密钥组失败");
                    new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.ble_doorlock_initilized_failed), true, false)
                            .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            }).show();
                }
            }
        }
    }

    @Override
    public void getKeyGroupFromServerResult(boolean isSuccess, boolean isNetException, int errorCount, List<String> keyGroup, String errorMessage) {
        if (isNetException && errorCount != 0) {
            if (mPresenter != null) {
                mPresenter.getKeyGroupFromServer(deviceInfo.getDeviceNo(), errorCount - 1);
            }
        } else {
            if (!isSuccess) {
                hideLoading();
                closeSetNetTimer();
                new DialogUtil(this, getString(R.string.common_dialog_title), errorMessage, true, true)
                        .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }
                        }).show();
            } else {
                if (mPresenter != null) {
                    this.keyGroup = keyGroup;
                    mPresenter.setBleDevRetryTime(3);
                    mPresenter.syncKeyGroupToDev(deviceInfo.getMac(), keyGroup);
                }
            }
        }
    }

    @Override
    public void checkActivateCodeResult(boolean successFailed, boolean needRetry, int errorCount) {
        if (needRetry && errorCount != 0) {
            if (mPresenter != null) {
                mPresenter.checkActivateCode(deviceInfo.getDeviceNo(), deviceInfo.getPid(), authKey, errorCount - 1);
            }
        } else {
            if (mPresenter != null) {
                mPresenter.notifyCheckResultToDevice(deviceInfo.getMac(), successFailed);
            }
            if (successFailed) {
                tvTip4.setVisibility(View.VISIBLE);
                tvTip4.setText(R.string.ble_doorlock_check_activate_success);
                // The 2000 ms delay leaves the success tip on screen before the next step's tip
                // appears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPresenter != null) {
                            tvTip5.setVisibility(View.VISIBLE);
                            tvTip5.setText(R.string.ble_doorlock_initialized_device_setting_start);//从服务器获取密钥组
                            mPresenter.getKeyGroupFromServer(deviceInfo.getDeviceNo(), 3);
                        }
                    }
                }, 2000);
            } else {
                closeSetNetTimer();
                new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.ble_doorlock_activate_code_check_failed), true, false)
                        .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }
                        }).show();
            }
        }
    }

    @Override
    public void syncBasicYearResult(boolean toDev, int baseYear) {
        if (toDev) {
            if (mPresenter != null) {
                mPresenter.setBleDevRetryTime(3);
                mPresenter.syncDeviceTime(deviceInfo.getMac(), baseYear);
            }
        } else {
            if (mPresenter != null) {
                if (mPresenter.getBleDevRetryTime() > 0) {
                    mPresenter.setBleDevRetryTime(mPresenter.getBleDevRetryTime() - 1);
                    mPresenter.syncBasicYear(deviceInfo.getMac());
                } else {
                    closeSetNetTimer();
                    LogUtils.debugInfo("[APP_BLE_DOORLOCK]->", "设备同步激活基准年失败");
                    new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.ble_doorlock_initilized_failed), true, false)
                            .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            }).show();
                }
            }
        }
    }

    @Override
    public void updateDeviceBaseYearResult(boolean isSuccess, boolean isNetException, int errorCount) {
        if (isNetException && errorCount != 0) {
            if (mPresenter != null) {
                mPresenter.updateDeviceBaseYear(deviceInfo.getDeviceNo(), 0, mPresenter.createZeroZoneYear(), errorCount - 1);
            } else {
                closeSetNetTimer();
                LogUtils.debugInfo("[APP_BLE_DOORLOCK]->", "更新设备基准年份失败");
                new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.ble_doorlock_initilized_failed), true, false)
                        .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }
                        }).show();
            }
        } else {
            LocalDataManager.getInstance().getDevTypeInfoFromLocal(deviceInfo.getPid(), new LocalDataManager.OnGetDevTypeResultListener() {
                @Override
                public void getDevTypeResult(GroupDeviceListResp devTypeResp) {
                    if (StringUtils.isStringNULL(deviceInfo.getDeviceName())) {
                        if (devTypeResp != null) {
                            deviceInfo.setDeviceName(devTypeResp.getDeviceTypeName() + deviceInfo.getDeviceNo().substring(deviceInfo.getDeviceNo().length() - 4));
                            deviceInfo.setParentPid(devTypeResp.getParentPid());
                        } else {
                            deviceInfo.setDeviceName(XUtils.getSnByDesensitization(deviceInfo.getDeviceNo()));
                        }
                    }
                }
            });
            // Started right after the type lookup is requested, outside its callback, as in
            // connectBLEMeshSuccess.
            DevSetNameActivity.start(this, deviceInfo, groupResp, isBLE, false, 12);
            finish();

        }
    }

    @Override
    public void closeReConnectBle() {
        closeBLEReConnectTimer();
    }
}
