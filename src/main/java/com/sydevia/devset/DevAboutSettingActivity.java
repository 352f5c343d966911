/*
 * Device about-settings screen. It asks the current device over FunSDK for its time, time zone,
 * system info, capabilities, location, connection type, chip OEM id and firmware upgrade status,
 * and fills each list row as the asynchronous replies arrive in OnFunSDKResult. Some replies
 * trigger follow-up requests, so the screen fills in stages. Two HTTP lookups run on background
 * threads and post the chip source and release status back to the main looper. Upgrades go from a
 * confirmation dialog into FirmwareUpdateDlg: mCheckUpgrade chooses a cloud or a local-file
 * upgrade, and a fixed-rate background task fails the dialog when progress stalls.
 */
package com.sydevia.devset;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.CharacterSetECI;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.DefaultConfigBean;
import com.lib.sdk.bean.DevFirmwareInfoBean;
import com.lib.sdk.bean.EncyptChipInfoBean;
import com.lib.sdk.bean.FishLensParam;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.LocationBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.bean.SystemInfoExBean;
import com.lib.sdk.bean.TimeZoneBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.XMFunSDKManager;
import com.manager.sysability.OnSysAbilityResultListener;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.ErrorManager;
import com.mobile.base.IDRBasePermissionActivity;
import com.mobile.main.DataCenter;
import com.mobile.main.DeviceInfo;
import com.mobile.utils.XUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.ui.controls.ButtonCheck;
import com.ui.controls.CircularProgressView;
import com.ui.controls.ListSelectItem;
import com.ui.controls.TimeTextView;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.dialog.FirmwareUpdateDlg;
import com.sydevia.dialog.OperationDlg;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.fragment.FileManagerFragment;
import com.sydevia.manager.devfirmware.DevFirmwareCheckManager;
import com.sydevia.utils.Define;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Acts as the file picker's callback through result() and as a DevFirmwareCheckManager listener,
 * which onDestroy removes; the firmware-check callback itself has an empty body.
 */
public class DevAboutSettingActivity extends IDRBasePermissionActivity implements FileManagerFragment.ChoiceFileCallBack, DevFirmwareCheckManager.OnDevFirmwareCheckResultListener {

    /**
     * checkIsLatestVersion POSTs a JSON body here; the reply's data.release flag picks the Release
     * or Debug label.
     */
    private static final String GET_LATEST_RELEASE_VERSION_TIME = "https://firmware.example/soft/api/infoVersionView/findRelease";
    /**
     * checkEncyptChipInfo appends "sn=" and the device id to this prefix, so the trailing question
     * mark is what starts the query string.
     */
    private static final String GET_DEV_INFO_URL ="https://devinfo.example/caps/api/queryDevice?";

    /**
     * Serves both as the stall threshold in seconds and as the watchdog's run period, so changing
     * it changes both.
     */
    private static int TIME_OUT = 60; //1分钟超时
    private final static int REQ_CHOOSE_LOCAL_FILE = 4;//本地文件

    /**
     * onUpdate and the dialogs pass any positive upgrade-check result straight to DevStartUpgrade,
     * while zero routes to the local-file picker.
     */
    private final static int UPGRADE_TYPE_NONE = 0;
    private final static int UPGRADE_TYPE_CLOUD = 1;
    private final static int UPGRADE_TYPE_FILE_DOWNLOAD = 2;
    private final static int UPGRADE_TYPE_LOCAL_FILE = 3;
    private TimeTextView mTimeSynchronization; //同步时间
    private TextView mUpdateTextView;          //云升级、点击升级、
    private RelativeLayout mUpdateLayout;      //云升级
    private CircularProgressView mCheckUpdateProgress;
    private ButtonCheck mBtnSn;
    private Button mBtnRecover;
    private ImageView mIvQr;

    /**
     * Watchdog handle created by startTask and cleared by stopTask; null means no timeout check is
     * running.
     */
    private UpgradeTimeOutResultTask timeOutResultTask;
    /**
     * Filled from the General.Location reply. Its DST rule adds the summer suffix to the time zone
     * row, and syncDevTimeZone receives it, still null if that reply has not come yet.
     */
    private LocationBean mLocationBean;
    /**
     * Set from the SystemInfo reply; until then the SN copy button copies nothing and the reset
     * button stays disabled.
     */
    private SystemInfoBean mSystemInfo;

    /**
     * Single shared parser: every reply branch calls getDataObj and then reads getObj at once,
     * because the parsed object held is that of the latest parse.
     */
    private HandleConfigData<Object> mConfigData;
    private DefaultConfigBean mDefault;
    /**
     * Shared DataCenter device info. The connection-type reply overwrites its nNetConnnectType,
     * and that value is read to label the connection row and to decide on local upgrade.
     */
    private DeviceInfo mDevInfo;
    private XTitleBar mTitle;
    private ArrayList<FishLensParam> mFishLensParams;//设备魚眼生产地址
    private Bitmap mLogo;
    private PowerManager.WakeLock mWakeLock = null;//屏幕常亮

    /** <0 未获取，0 无云升级（可本地升级），>0 云升级 */
    private int mCheckUpgrade = -1;
    /**升级包路径**/
    private String mUpgradeFilePath;

    private ListSelectItem mListSn;
    private ListSelectItem mListDev;
    private ListSelectItem mListSoftVer;
    private ListSelectItem mListMcuVer;
    private ListSelectItem mListNatMode;
    private ListSelectItem mListBuildTime;
    private ListSelectItem mListRunTime;
    private ListSelectItem mListTimeZone;
    private ListSelectItem mListProductAddress;

    /** 弹出框 */
    private FirmwareUpdateDlg mFirmwareUpdateDlg;

    private DevFirmwareCheckManager mDevFirmwareManager;
    /**
     * Shows the chip OEM id, labelled original for values up to 8 and licensee above; hidden until
     * an id is known.
     */
    private ListSelectItem mListSource;
    private ListSelectItem mListSIM; //设备SIM卡ID
    /**
     * Hidden until the release-status lookup answers with a release flag.
     */
    private ListSelectItem mListReleaseStatus;

    /**
     * Dispatches three confirmation-guarded actions by view id. Each action runs only from the
     * prompt's confirm listener; the cancel listener passed is null.
     */
    @Override
    public void OnClicked(int id) {
        if (id == R.id.about_tip) {// 恢复出厂设置
            XMPromptDlg.onShow(this, getString(R.string.settings_about_reset_device), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // OnFunSDKResult hides the loading dialog on its first reply, and the
                    // OPDefaultConfig reply under 5129 then reboots or finishes the screen.
                    showLoadingDialog();
                    setLoadingDialogCanceledOnTouchOutside(false);
                    // Sets the all-config flag to 1 before the bean is serialized into the
                    // OPDefaultConfig request.
                    mDefault.setAllConfig(1);
                    FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(),
                            "OPDefaultConfig", HandleConfigData.getSendData("OPDefaultConfig", "0x1", mDefault),
                            -1, 20000, 0);
                }
            }, null);
        } else if (id == R.id.auto_synctime) {// 同步设备时间
            XMPromptDlg.onShow(this, getString(R.string.settings_about_confirm_syn_time), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The time zone is sent before the time. The OPTimeSetting reply then restarts
                    // the shown clock from the phone's time and re-reads System.TimeZone.
                    syncDevTimeZone(GetId(), GetCurDevId(), mLocationBean);
                    syncDevTime(GetId(), GetCurDevId());
                }
            }, null);
        } else if (id == R.id.reboot_dev) {// 重启设备
            XMPromptDlg.onShow(DevAboutSettingActivity.this, getString(R.string.settings_about_sure_to_restart_device), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same Reboot payload is also sent after a factory reset, on devices that
                    // are neither low-power nor IoT.
                    JSONObject object = new JSONObject();
                    object.put("Action", "Reboot");
                    FunSDK.DevCmdGeneral(GetId(), GetCurDevId(),
                            1450, "OPMachine", 1024, 8000,
                            HandleConfigData.getSendData("OPMachine", "0x01", object).getBytes(), -1, 0);
                    ToastUtils.showShort(DevAboutSettingActivity.this, getString(R.string.settings_dev_restart));
                    // After 1000 ms, every activity other than the home activity is finished; the
                    // home class is resolved by name at run time through reflection.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //跳转首页
                            Class clazz = ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get();
                            ActivityUtils.finishOtherActivities(clazz);
                        }
                    }, 1000);
                }
            }, null);
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        hideLoadingDialog();
        switch (msg.what) {
            case 5129:// 设置配置响应
                if (msg.arg1 < 0) {
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                } else {
                    if (msgContent.str.equals("OPDefaultConfig")) {// 恢复默认参数
                        // Low-power and IoT devices get only a success toast; others are also sent
                        // the Reboot command. Both paths then return to the home activity and
                        // close this screen.
                        if (isLowPowerDev() || LocalDataManager.getInstance().isIOTDev(GetCurDevId())) {
                            ToastUtils.showShort(this, getString(R.string.settings_about_reset_success));
                        } else {
                            JSONObject object = new JSONObject();
                            object.put("Action", "Reboot");
                            FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 1450, "OPMachine", 1024, 8000,
                                    HandleConfigData.getSendData("OPMachine", "0x01", object).getBytes(), -1, 0);
                            ToastUtils.showShort(this, getString(R.string.settings_about_reset_success_restart));
                        }

                        //跳转首页
                        Class clazz = ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get();
                        ActivityUtils.finishOtherActivities(clazz);
                        finish();
                    } else if (msgContent.str.equals("OPTimeSetting")) {
                        // The sync succeeded, so the on-screen clock restarts from the phone's
                        // current time instead of waiting for a new device time query.
                        mTimeSynchronization.setDevSysTime(new Date(System.currentTimeMillis()).getTime());
                        mTimeSynchronization.onStartTimer();
                        FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "System.TimeZone", 1024, -1, 8000, 0);
                        ToastUtils.showShort(this, getString(R.string.settings_about_time_syn_success));
                    }
                }
                break;
            // arg1 holds the connection type; showDevNetConnectType maps 0, 1, 5, 6 and 7 to their
            // labels and shows any other value as IP.
            case 5151:
                if (msg.arg1 >= 0) {
                    mDevInfo.nNetConnnectType = msg.arg1;
                    showDevNetConnectType();
                }
                break;
            // A negative arg1 fails the upgrade dialog; otherwise the stall watchdog starts,
            // counting from now.
            case 5119:
                if (msg.arg1 < 0) {
                    showErrorState(msg.arg1);
                } else {
                    startTask();
                }
                break;
            // Upgrade progress: arg1 selects the stage and arg2 holds 0 to 100 or a negative
            // error. Each valid update refreshes currentTime, which keeps the watchdog from timing
            // out.
            case 5120:
                switch (msg.arg1) {
                    case 1://下载进度;
                        if (mFirmwareUpdateDlg.isShowing()) {
                            // An arg2 outside 0 to 100 is treated as an error code. Example: arg2
                            // = 45 shows 45%, while arg2 = -2 shows the timeout text through
                            // showErrorState.
                            if (msg.arg2 >= 0 && msg.arg2 <= 100) {
                                currentTime = System.currentTimeMillis();
                                mFirmwareUpdateDlg.setProgress(getString(R.string.common_downloading), msg.arg2);
                            } else {
                                showErrorState(msg.arg2);
                            }
                        }
                        break;
                    case 2:
                        if (mFirmwareUpdateDlg.isShowing()) {
                            if (msg.arg2 >= 0 && msg.arg2 <= 100) {
                                currentTime = System.currentTimeMillis();
                                mFirmwareUpdateDlg.setProgress(getString(R.string.settings_about_uploading), msg.arg2);
                            } else {
                                showErrorState(msg.arg2);
                            }
                        }
                        break;
                    case 3://升级进度：升级包下载成功	= 0~100						 升级包下载失败	<0
                        // Ignored once the dialog reports the download completed, so later stage-3
                        // reports cannot overwrite the finished state.
                        if (mFirmwareUpdateDlg.isShowing() && !mFirmwareUpdateDlg.isDownloadCompleted()) {
                            if (msg.arg2 >= 0 && msg.arg2 <= 100) {
                                currentTime = System.currentTimeMillis();
                                mFirmwareUpdateDlg.setProgress(getString(R.string.settings_about_is_upgrading), msg.arg2);
                            } else {
                                showErrorState(msg.arg2);
                            }
                        }
                        break;
                    case 10:
                        //升级完成
                        if (msg.arg2 < 0) {// 小于0 错误  其它，正常
                            showErrorState(msg.arg2);
                        } else {
                            // The success UI, the reset of mCheckUpgrade and the device logout
                            // happen only while the dialog is showing; stopping the watchdog and
                            // clearing the upgrade file paths run either way.
                            if (mFirmwareUpdateDlg.isShowing()) {
                                mUpdateTextView.setText(getString(R.string.settings_already_latest));
                                mCheckUpgrade = UPGRADE_TYPE_NONE;
                                mFirmwareUpdateDlg.setOneClickButton(false);
                                mFirmwareUpdateDlg.setRightBtnValue(getString(R.string.common_complete));
                                mFirmwareUpdateDlg.setCompleted(getString(R.string.common_device_upgrade_success));
                                mFirmwareUpdateDlg.setSuccessState();
                                DataCenter.getInstance().curDevLogout(GetId(), 0);
                            }
                            stopTask();
                            /*清除已显示记录*/
                            XMFunSDKManager.getInstance().clearUpgradeFilesPath();
                        }
                        break;
                    default:
                        break;
                }
                // 继续按获取配置结果处理
            case 5128:
                // Reached by 5128 replies and also, since case 5120 has no break, after each
                // upgrade progress message. Stages 1, 2, 3 and 10 are positive arg1 values, so
                // they take the data branch and act only if msgContent.str names one of the
                // configs below.
                if (msg.arg1 < 0) {
                    // A failed FishLensParam read only hides the production-address row; any other
                    // failed read shows the SDK error.
                    if ("Camera.FishLensParam".equals(msgContent.str)) {
                        mListProductAddress.setVisibility(View.GONE);
                    } else {
                        ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                    }
                } else {
                    if (msgContent.pData != null) {
                        if (msgContent.str.equals("SystemInfo")) {
                            // Updates the shared DataCenter record under the parsed serial number,
                            // passing msg.arg2 along, then refreshes the rows that depend on
                            // system info.
                            if (mConfigData.getDataObj(G.ToString(msgContent.pData), SystemInfoBean.class)) {
                                mSystemInfo = (SystemInfoBean) mConfigData.getObj();
                                DataCenter.getInstance().updateDeviceInfo(mSystemInfo.getSerialNo(), mSystemInfo, msg.arg2);
                                showDevInfo();
                            }
                        } else if (msgContent.str.equals("Camera.FishLensParam")) {
                            // Only the first lens entry is used: a null or empty PCMac hides the
                            // row, and an empty list leaves the row as it was.
                            if (mConfigData.getDataObj(G.ToString(msgContent.pData), FishLensParam.class)) {
                                mFishLensParams = (ArrayList<FishLensParam>) mConfigData.getObj();
                                if (mFishLensParams != null && !mFishLensParams.isEmpty()) {
                                    //显示魚眼生产地址
                                    FishLensParam fishLensParam = mFishLensParams.get(0);
                                    if (fishLensParam != null && fishLensParam.getPCMac() != null && !fishLensParam.getPCMac().equals("")) {
                                        mListProductAddress.setRightText(fishLensParam.getPCMac());
                                        mListProductAddress.setVisibility(View.VISIBLE);
                                    } else {
                                        mListProductAddress.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else if (StringUtils.contrast(msgContent.str, "General.Location")) {
                            if (mConfigData.getDataObj(G.ToString(msgContent.pData), LocationBean.class)) {
                                mLocationBean = (LocationBean) mConfigData.getObj();
                            }
                        } else if (StringUtils.contrast(msgContent.str, "System.TimeZone")) {
                            if (mConfigData.getDataObj(G.ToString(msgContent.pData), TimeZoneBean.class)) {
                                TimeZoneBean timeZoneBean = (TimeZoneBean) mConfigData.getObj();
                                if (timeZoneBean != null) {
                                    mListTimeZone.setVisibility(View.VISIBLE);
                                    // Example: with the location's DST rule "On", the row shows
                                    // the formatted zone followed by the summer label in
                                    // parentheses.
                                    if (mLocationBean != null && StringUtils.contrast(mLocationBean.getdSTRule(), "On")) {
                                        mListTimeZone.setRightText(getTimeZone(timeZoneBean.timeMin) + "(" + getString(R.string.common_summer) + ")");
                                    } else {
                                        mListTimeZone.setRightText(getTimeZone(timeZoneBean.timeMin));
                                    }
                                }
                            }
                        } else if (StringUtils.contrast(msgContent.str, "SystemFunction")) {
                            // Only devices reporting MCU version support get the MCU row shown and
                            // a SystemInfoEx command sent; its answer arrives in the 5131 branch.
                            if (mConfigData.getDataObj(G.ToString(msgContent.pData), SystemFunctionBean.class)) {
                                SystemFunctionBean mSystemFunctionBean = (SystemFunctionBean) mConfigData.getObj();
                                if (mSystemFunctionBean != null) {
                                    if (mSystemFunctionBean.OtherFunction.SupportGetMcuVersion) {
                                        mListMcuVer.setVisibility(View.VISIBLE);
                                        FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 1020, "SystemInfoEx", -1, 8000, null, 0, 0);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            // Replies to general commands, told apart by msgContent.str.
            case 5131:
                // FishLensParam is requested after a successful time parse or when the OPTimeQuery
                // field is absent. A parse error or a failed query skips that request, and on
                // failure the clock starts from the phone's time.
                if ("OPTimeQuery".equals(msgContent.str)) {
                    if (msg.arg1 >= 0 && msgContent.pData != null) {
                        try {
                            JSONObject object = JSON.parseObject(G.ToString(msgContent.pData));
                            String strTime = object.getString("OPTimeQuery");
                            if (strTime != null) {
                                // The parse uses the phone's default time zone, so the device's
                                // wall-clock text is read as if it were local time.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date mSystemDate = simpleDateFormat.parse(strTime);
                                mTimeSynchronization.setDevSysTime(mSystemDate.getTime());
                                mTimeSynchronization.onStartTimer();
                            }
                            FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "Camera.FishLensParam", 1024, -1, 8000, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Date mSystemDate = new Date(System.currentTimeMillis());
                        mTimeSynchronization.setDevSysTime(mSystemDate.getTime());
                        mTimeSynchronization.onStartTimer();
                    }
                } else if (StringUtils.contrast(msgContent.str, "SystemInfoEx")) {
                    if (msgContent.pData != null && mConfigData.getDataObj(G.ToString(msgContent.pData), SystemInfoExBean.class)) {
                        SystemInfoExBean mSystemInfoEx = (SystemInfoExBean) mConfigData.getObj();
                        if (mSystemInfoEx != null) {
                            mListMcuVer.setRightText(mSystemInfoEx.getMcuVersion());
                        }
                    }
                } else if (StringUtils.contrast(msgContent.str, "EncyptChipInfo")) {
                    // The id read from the device is cached in DataCenter, so later visits take
                    // the cached branch of checkEncyptChipInfo. Example: 8 shows "original(8)" and
                    // 9 shows "licensee(9)".
                    if (msg.arg1 >= 0) {
                        if (msgContent.pData != null && mConfigData.getDataObj(G.ToString(msgContent.pData), EncyptChipInfoBean.class)) {
                            EncyptChipInfoBean encyptChipInfoBean = (EncyptChipInfoBean) mConfigData.getObj();
                            if (encyptChipInfoBean != null) {
                                DataCenter.getInstance().setChipOEMId(GetCurDevId(), encyptChipInfoBean.getoEMID());
                                if (encyptChipInfoBean.getoEMID() <= 8) {
                                    mListSource.setRightText("original" + "(" + encyptChipInfoBean.getoEMID() + ")");
                                } else {
                                    mListSource.setRightText("licensee" + "(" + encyptChipInfoBean.getoEMID() + ")");
                                }
                                mListSource.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }
                break;
            case 5125:// 检查设备升级结果
                // Handles the DevCheckUpgradeAllNet reply. A negative arg1 disables the text, sets
                // mCheckUpgrade to none and offers local upgrade; any other value becomes
                // mCheckUpgrade.
                mCheckUpdateProgress.setVisibility(View.GONE);
                if (msg.arg1 < 0) {
                    mUpdateTextView.setText(getString(R.string.device_get_update_failed));
                    mUpdateTextView.setEnabled(false);
                    mCheckUpgrade = UPGRADE_TYPE_NONE;
                    onShowLocalDevUpgrade();
                } else {
                    mCheckUpgrade = msg.arg1;
                    // No cloud update available: IP-connected devices (types other than 0 and 1)
                    // are offered a local file upgrade, while P2P and transmit devices see the
                    // latest-version text with the entry disabled.
                    if (mCheckUpgrade == UPGRADE_TYPE_NONE) {
                        mDevFirmwareManager.removeFirmwareInfo(GetCurDevId());
                        if (mDevInfo.nNetConnnectType != 0 && mDevInfo.nNetConnnectType != 1) {
                            onShowLocalDevUpgrade();
                        } else {
                            mUpdateLayout.setEnabled(false);
                            mUpdateTextView.setText(getString(R.string.settings_already_latest));
                            mUpdateTextView.setCompoundDrawables(null, null, null, null);
                        }
                    } else if (mCheckUpgrade == UPGRADE_TYPE_CLOUD) {
                        mUpdateTextView.setEnabled(true);
                        mUpdateTextView.setText(getString(R.string.device_setting_click_update));
                        mUpdateTextView.setCompoundDrawables(setTextDrawable(R.drawable.down2_normal), null, null, null);
                    } else if (mDevInfo.nNetConnnectType != 0 && mDevInfo.nNetConnnectType != 1) {
                        mUpdateTextView.setEnabled(true);
                        mUpdateTextView.setText(getString(R.string.device_setting_click_update));
                        mUpdateTextView.setCompoundDrawables(setTextDrawable(R.drawable.down2_normal), null, null, null);
                    } else {
                        mUpdateLayout.setEnabled(false);
                        mUpdateTextView.setText(getString(R.string.settings_about_can_not_update_tips));
                        mUpdateTextView.setCompoundDrawables(null, null, null, null);
                    }
                }
                break;
            // Both ids fail the upgrade dialog with the disconnected-device message.
            case 5103:
            case 5114:
                showErrorState(-1);
                break;
        }
        return 0;
    }

    @Override
    protected void createWeakResult(boolean weakResult) {
        //获取时间
        FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 1452, "OPTimeQuery", -1, 8000, null, 0, 0);
        if (mDevInfo != null) {// 设备其他信息
            // Whichever reply arrives first hides this loading dialog, not the last one.
            showLoadingDialog();
            FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "System.TimeZone", 1024, -1, 8000, 0);
            FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "SystemInfo", 1024, -1, 8000, 0);
            FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "SystemFunction", 1024, -1, 8000, 0);
            FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "General.Location", 1024, -1, 8000, 0);
            // 设备连接状态： 0:P2P 方式    1:tPaSS 方式    其它IP 方式方式
            FunSDK.DevGetConnectType(GetId(), GetCurDevId(), 0);
            checkEncyptChipInfo();
            //检查设备是否需要升级
            FunSDK.DevCheckUpgradeAllNet(GetId(), GetCurDevId(), 0);
        } else {
            this.finish();
        }
    }


    /**
     * Shows the chip source row. A cached id of 0 or more is shown at once. A negative cached
     * value means unknown, so both an HTTP lookup by serial number and a device command are sent,
     * and whichever answers sets the row and the cache.
     */
    private void checkEncyptChipInfo() {
        int chipOEMId = DataCenter.getInstance().getChipOEMId(GetCurDevId());
        if (chipOEMId < 0) {
            OkHttpClient httpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(GET_DEV_INFO_URL + "sn=" + GetCurDevId())
                    .build();
            Call call = httpClient.newCall(request);
            // OkHttp runs these callbacks off the main thread, so each UI and cache update is
            // posted to the main looper. Network failures are ignored; the device command below
            // may still fill the row.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response)
                        throws IOException { //http请求回调
                    if (response != null) {
                        String result = response.body().string();
                        //解析json字符串
                        try {
                            JSONObject jsonObject = JSON.parseObject(result);
                            if (jsonObject != null) {
                                if (jsonObject != null && jsonObject.containsKey("device")) {
                                    JSONObject device = jsonObject.getJSONObject("device");
                                    if (device != null && device.containsKey("chipOemId")) {
                                        String chipOemId = device.getString("chipOemId");
                                        if (!StringUtils.isStringNULL(chipOemId)) {
                                            //切换到主线程更新UI
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    int data = Integer.parseInt(chipOemId);
                                                    DataCenter.getInstance().setChipOEMId(GetCurDevId(), data);
                                                    if (data <= 8) {
                                                        mListSource.setRightText("original" + "(" + data + ")");
                                                    } else {
                                                        mListSource.setRightText("licensee" + "(" + data + ")");
                                                    }
                                                    mListSource.setVisibility(View.VISIBLE);
                                                }
                                            });
                                        }
                                    }
                                    // mfrsOemId is stored both in DataCenter and in preferences,
                                    // under DEV_MFRS_OEM_ID followed by the device id.
                                    if (device != null && device.containsKey("mfrsOemId")) {
                                        String mfrsOemId = device.getString("mfrsOemId");
                                        if (!StringUtils.isStringNULL(mfrsOemId)) {
                                            //切换到主线程更新UI
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DataCenter.getInstance().setMfrsOemIdMaps(GetCurDevId(), mfrsOemId);
                                                    SPUtil.getInstance(DevAboutSettingActivity.this).setSettingParam("DEV_MFRS_OEM_ID" + GetCurDevId(), mfrsOemId);
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Sent alongside the HTTP lookup; its reply is handled in the EncyptChipInfo branch of
            // OnFunSDKResult.
            FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 1020, "EncyptChipInfo", -1, 8000, null, 0, 0);
        } else {
            if (chipOEMId <= 8) {
                mListSource.setRightText("original" + "(" + chipOEMId + ")");
            } else {
                mListSource.setRightText("licensee" + "(" + chipOEMId + ")");
            }
            mListSource.setVisibility(View.VISIBLE);
        }
    }

    protected void permissionResult(boolean isAllPermissionOk, Permission permission) {
    }

    @Override
    protected void initActivity() {
        setContentView(R.layout.devset_about);
        initView();
        initData();
    }

    protected void permissionForbidden(Permission permission) {
    }

    protected void permissionGranted(Permission permission) {
    }

    /**
     * Binds the rows, sends clicks back to OnClicked through this activity, and prepares the
     * firmware dialog used for the whole upgrade flow.
     */
    private void initView() {

        mTitle = (XTitleBar) findViewById(R.id.about_dev_title);
        mBtnRecover = (Button) findViewById(R.id.about_tip);
        SetEnable(R.id.about_tip, false); // 未获取系统信息之前，禁用恢复出厂设置
        mIvQr = (ImageView) findViewById(R.id.about_sn_core);
        mListSn = (ListSelectItem) findViewById(R.id.about_sn);
        mListDev = (ListSelectItem) findViewById(R.id.about_dev_version);
        mListSoftVer = (ListSelectItem) findViewById(R.id.about_soft);
        mListMcuVer = (ListSelectItem) findViewById(R.id.about_mcu_version);
        mListBuildTime = (ListSelectItem) findViewById(R.id.about_date);
        mListReleaseStatus = (ListSelectItem) findViewById(R.id.release_status);
        mListRunTime = (ListSelectItem) findViewById(R.id.about_runtime);
        mListNatMode = (ListSelectItem) findViewById(R.id.about_net_mode);
        mListTimeZone = (ListSelectItem) findViewById(R.id.about_dev_time_zone);
        mListSource = (ListSelectItem) findViewById(R.id.about_source);
        mListSIM = (ListSelectItem) findViewById(R.id.about_dev_sim);
        ListSelectItem listUser = (ListSelectItem) findViewById(R.id.about_user);
        // The user name is shown masked; an empty local name falls back to admin, the same default
        // the QR payload uses.
        String devUserValue = FunSDK.DevGetLocalUserName(GetCurDevId());
        devUserValue = TextUtils.isEmpty(devUserValue) ? "admin" : devUserValue;
        listUser.setRightText(XUtils.getDevUserNameByDesensitization(devUserValue));
        // The SN row's copy button copies the full, unmasked serial number, and only once
        // SystemInfo has arrived.
        if (null != mListSn.getRightExtraView()) {
            mBtnSn = (ButtonCheck) mListSn.getRightExtraView().findViewById(R.id.btn_dev_info_sn);
            mBtnSn.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {

                @Override
                public boolean onButtonClick(ButtonCheck button, boolean isChecked) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cmb != null && mSystemInfo != null) {
                        cmb.setText(mSystemInfo.getSerialNo());
                        ToastUtils.showLong(DevAboutSettingActivity.this, getString(R.string.settings_about_copy_success));
                    }
                    return false;
                }
            });
        }
        mBtnRecover.setOnClickListener(this);
        findViewById(R.id.reboot_dev).setOnClickListener(this);
        mListProductAddress = (ListSelectItem) findViewById(R.id.about_dev_production_address);

        // Logo bitmap passed to createCode when showDevInfo draws the QR image.
        mLogo = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
        mTitle.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
        mTimeSynchronization = (TimeTextView) findViewById(R.id.auto_synctime);
        mTimeSynchronization.setOnClickListener(this);
        mTimeSynchronization.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        mTimeSynchronization.getPaint().setAntiAlias(true);// 抗锯齿
        mUpdateLayout = findViewById(R.id.rl_dev_about_video_update);
        mUpdateTextView = findViewById(R.id.tv_dev_about_video_update);
        mCheckUpdateProgress = (CircularProgressView) findViewById(R.id.progress_view);
        mFirmwareUpdateDlg = new FirmwareUpdateDlg(this);
        // The left button closes and resets the dialog. The right button either finishes after a
        // completed upgrade, returning to the home activity, or retries with the same cloud or
        // file choice that the confirmation dialog used.
        mFirmwareUpdateDlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.left_btn) {
                    mFirmwareUpdateDlg.onDismiss();
                    mFirmwareUpdateDlg.resetDownloadView();
                } else if (id == R.id.right_btn) {
                    if (mFirmwareUpdateDlg.isDownloadCompleted()) {
                        mFirmwareUpdateDlg.onDismiss();
                        mUpdateTextView.setText(getString(R.string.settings_already_latest));
                        mCheckUpgrade = UPGRADE_TYPE_NONE;
                        //跳转首页
                        Class clazz = ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get();
                        ActivityUtils.finishOtherActivities(clazz);
                        finish();
                    } else {
                        mFirmwareUpdateDlg.resetDownloadView();
                        mFirmwareUpdateDlg.start();
                        mFirmwareUpdateDlg.setNoClickButtonWithTips();
                        if (mCheckUpgrade > UPGRADE_TYPE_NONE) {
                            FunSDK.DevStartUpgrade(GetId(), GetCurDevId(), mCheckUpgrade, 0);
                        } else {
                            FunSDK.DevStartUpgradeByFile(GetId(), GetCurDevId(), mUpgradeFilePath, 0);
                        }
                    }
                }
            }
        });
        mFirmwareUpdateDlg.setTwoClickButton();
        // Sized to 80% of screen width and 60% of height; for example, 1080x1920 gives 864x1152.
        mFirmwareUpdateDlg.setLayout((int) (mScreenWidth * 0.8), (int) (mScreenHeight * 0.6));
        mFirmwareUpdateDlg.setCancelable(false);
        mFirmwareUpdateDlg.setCanceledOnTouchOutside(false);
        // Shown and dismissed once, so it ends hidden until onShowUpdateDlg shows it.
        mFirmwareUpdateDlg.onShow();
        mFirmwareUpdateDlg.onDismiss();
    }


    /**
     * Gets the shared firmware manager, a new parser, the reset bean, and the current DeviceInfo
     * that createWeakResult checks for null.
     */
    private void initData() {
        mDevFirmwareManager = DevFirmwareCheckManager.getInstance(this);
        mConfigData = new HandleConfigData<>();
        mDefault = new DefaultConfigBean();
        mDevInfo = DataCenter.getInstance().getDevInfo();

        // The SIM row appears only when the ability map holds a String under net.cellular.iccid.
        SysAbilityManager.getInstance().isSupports(this, GetCurDevId(), false, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> map, boolean support) {
                if (map != null) {
                    String key = "net.cellular.iccid";
                    if (map.containsKey(key)) {
                        Object value = map.get(key);
                        String iccId = "";
                        if (value instanceof String) {
                            iccId = (String) value;
                            mListSIM.setVisibility(View.VISIBLE);
                            mListSIM.setRightText(iccId);
                        }
                    }
                }
            }
        });

        SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(GetCurDevId());
        // The device type from the stored record decides whether the alternative title is used.
        if (deviceInfo != null && Define.isWBS(deviceInfo.st_7_nType)) {
            mTitle.setTitleText(getString(R.string.settings_about_wbs));
        }
    }

    /**
     * Press feedback: grey while pressed, white on release or cancel. It returns false, so the
     * touch still reaches click handling.
     */
    public boolean onTouch(View v, MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                v.setBackgroundColor(getResources().getColor(R.color.little_grey));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setBackgroundColor(getResources().getColor(
                        android.R.color.white));
                break;
        }
        return false;
    }

    /**
     * 获取本地升级信息
     */
    public void onUpdate(View view) {
        // Clears the remembered upgrade paths first. A positive mCheckUpgrade opens the cloud
        // confirmation, zero opens the file picker, and the initial -1 (check not answered yet)
        // does nothing.
        XMFunSDKManager.getInstance().clearUpgradeFilesPath();
        if (mCheckUpgrade > UPGRADE_TYPE_NONE) {
            onShowUpdateDlg();
        } else if (mCheckUpgrade == UPGRADE_TYPE_NONE) {
            openFileManagerFragment();
        }
    }

    /**
     * Fills every SystemInfo row, builds the QR code and starts the release lookup. The connection
     * row is refreshed at the end even when SystemInfo is null.
     */
    private void showDevInfo() {
        if (mSystemInfo != null) {
            // Factory reset becomes available only once system info is known.
            SetEnable(R.id.about_tip, true);
            String sn = mSystemInfo.getSerialNo();
            mBtnSn.setLeftText(XUtils.getSnByDesensitization(sn));
            // The model name is preferred; a null or empty model falls back to the hardware
            // string.
            if (mSystemInfo.getDeviceModel() != null && !mSystemInfo.getDeviceModel().equals("")) {
                mListDev.setRightText(mSystemInfo.getDeviceModel());
            } else {
                mListDev.setRightText(mSystemInfo.getHardWare());
            }

            mListSoftVer.setRightText(mSystemInfo.getSoftWareVersion());
            mListBuildTime.setRightText(mSystemInfo.getBuildTime());

            /**设备运行时间**/
            int[] times = XUtils.getUsedTimeV2(G.getIntFromHex(mSystemInfo.getDeviceRunTime()));
            // Run time arrives as a hex string; it is turned into an int and split into three
            // values, shown with the day, hour and minute labels.
            mListRunTime.setRightText(times[0] + FunSDK.TS("day") +
                    times[1] + FunSDK.TS("hour") + times[2] + FunSDK.TS("minute"));
            String password = FunSDK.DevGetLocalPwd(sn);
            String user = FunSDK.DevGetLocalUserName(sn);
            SDBDeviceInfo info = DataCenter.getInstance().getDBDeviceInfo(sn);
            GroupDeviceListResp device = LocalDataManager.getInstance().getDevInfo(sn);
            // Comma-separated QR payload, in this order: serial number, user name (admin if
            // empty), password (a single space if empty), device type from the stored record or
            // DataCenter, current time in epoch seconds, pid, parent pid. EncGeneralDevInfo
            // encodes the string before drawing.
            StringBuilder params = new StringBuilder();//SN + 用户名+密码+设备类型+系统时间+pid+parentPid
            params.append(sn + ",");
            params.append((TextUtils.isEmpty(user) ? "admin" : user) + ",");
            params.append((TextUtils.isEmpty(password) ? " " : password) + ",");
            params.append((info != null ? info.st_7_nType : DataCenter.getInstance().getCurDevType()) + ",");
            params.append(Calendar.getInstance().getTimeInMillis() / 1000 + ",");
            params.append(device.getPid() + ",");
            params.append(device.getParentPid());
            String devInfo = FunSDK.EncGeneralDevInfo(params.toString());
            try {
                // UTF-8 hint for the 600-pixel QR code; a WriterException is only logged and
                // leaves the previous image.
                Hashtable hints = new Hashtable();
                // 设置编码方式
                hints.put(EncodeHintType.CHARACTER_SET, CharacterSetECI.UTF8);
                Bitmap image = createCode(devInfo, mLogo, BarcodeFormat.QR_CODE, 600, hints);
                mIvQr.setImageBitmap(image);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            String softVer = mSystemInfo.getSoftWareVersion();
            if (softVer != null) {
                // Split on dots; versions with at least four parts send the parts from the fourth
                // onward, joined without dots. Example: "1.2.3.4.5" sends "45" together with the
                // build time.
                String[] softVerArray = softVer.split("\\.");
                if (softVerArray != null && softVerArray.length >= 4) {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 3; i < softVerArray.length; i++) {
                        buffer.append(softVerArray[i]);
                    }
                    //检查最新版本
                    checkIsLatestVersion(buffer.toString(), mSystemInfo.getBuildTime());
                }
            }

        }
        // 设备连接类型
        showDevNetConnectType();
    }

    /**
     * Replaces characters after the first eight, keeping the length, with a pattern chosen by the
     * sixth character. Example: for a 20-character input whose sixth character is below '5',
     * characters 8 to 18 become eleven X's; otherwise characters 8 to 16 become "XXXXX0000". An
     * input too short for the substring calls throws, which is caught and returns the input
     * unchanged.
     */
    private static String changeDevId(String devName) {
        try {
            String prefix = null;
            if (devName.charAt(5) < '5') {
                prefix = devName.substring(0, 8);
                String suffix = devName.substring(19);
                devName = prefix + "XXXXXXXXXXX" + suffix;
            } else {
                prefix = devName.substring(0, 8);
                String suffix = devName.substring(17);
                devName = prefix + "XXXXX0000" + suffix;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return devName;
    }

    /**
     * 查询设备固件是否为发布版本
     */
    private void checkIsLatestVersion(String strVersion, String collectTime) {
        //post 的json参数
        JSONObject paramsBody = new JSONObject();
        // The request body is {devId, releaseDate}, with devId masked by changeDevId.
        paramsBody.put("devId", changeDevId(strVersion));
        paramsBody.put("releaseDate", collectTime);
        String params = paramsBody.toJSONString();

        //创建一个请求的body对象
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(GET_LATEST_RELEASE_VERSION_TIME)
                .post(body)
                .build();
        Call call = httpClient.newCall(request);
        // Runs off the main thread; only a data object that holds release shows the row, posted to
        // the main looper. Any failure or parse error is only logged.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException { //http请求回调
                if (response != null) {
                    String result = response.body().string();
                    //解析json字符串
                    try {
                        JSONObject jsonObject = JSON.parseObject(result);
                        if (jsonObject != null) {
                            if (jsonObject != null && jsonObject.containsKey("data")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null && data.containsKey("release")) {
                                    boolean isRelease = data.getBoolean("release");
                                    //切换到主线程更新UI
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mListReleaseStatus.setVisibility(View.VISIBLE);
                                            mListReleaseStatus.setRightText(isRelease ? "Release" : "Debug");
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

    /**
     * 设备连接类型：0:P2P 方式   1:tPaSS 方式   5:RPS   6:RTS P2P   7:RTS Proxy   其它IP 方式
     */
    private void showDevNetConnectType() {
        // Any value not listed, such as 2 or 8, is shown as IP.
        if (mDevInfo.nNetConnnectType == 0) {
            mListNatMode.setRightText(getString(R.string.settings_about_p2p_mode));
        } else if (mDevInfo.nNetConnnectType == 1) {
            mListNatMode.setRightText(getString(R.string.settings_about_transmit_mode));
        } else if (mDevInfo.nNetConnnectType == 5) {
            mListNatMode.setRightText(FunSDK.TS("RPS"));
        } else if (mDevInfo.nNetConnnectType == 6) {
            mListNatMode.setRightText(FunSDK.TS("RTS P2P"));
        } else if (mDevInfo.nNetConnnectType == 7) {
            mListNatMode.setRightText(FunSDK.TS("RTS Proxy"));
        } else {
            mListNatMode.setRightText("IP");
        }
    }

    private void openFileManagerFragment() {
        // Picker filtered to .bin and .img files, added over layoutRoot on the back stack so Back
        // removes it; the chosen path comes back through result().
        FileManagerFragment fragment = FileManagerFragment.newInstance(null, ".bin", ".img");
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out).add(R.id.layoutRoot, fragment).addToBackStack(FileManagerFragment.class.getSimpleName()).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CHOOSE_LOCAL_FILE) {
            if (resultCode == RESULT_OK) {
                mUpgradeFilePath = data.getStringExtra("save_path");
                File file = new File(mUpgradeFilePath);
                // Stops only when the path lacks .bin and is also a directory; a non-.bin regular
                // file such as an .img still goes on.
                if ((!mUpgradeFilePath.endsWith(".bin") && file.isDirectory())) {
                    return;
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        onShowUpdateDlg();
                    }
                }, 100);
            }
        }
    }

    /**
     * Called by the confirmation dialog right after the upgrade start request.
     */
    private void wakeLock() {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // Keeps the screen bright during an upgrade. It is acquired on every confirmed start, after
        // releasing one left from an earlier start, and released in onDestroy.
        releaseWakeLock();
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "DevAboutSettingActivity");
        mWakeLock.acquire();
    }

    @Override
    public void onDestroy() {
        // Teardown releases the screen lock, detaches the firmware listener and stops the
        // watchdog, so it no longer posts error states.
        super.onDestroy();
        releaseWakeLock();
        mDevFirmwareManager.removeListener(this);
        stopTask();
    }

    private void releaseWakeLock() {
        // The field is cleared after release, so a second call does nothing.
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }


    /**
     * Puts the upgrade dialog into its retry state: Try again on the right, left button enabled,
     * watchdog stopped. Example: -2 shows the timeout text, -1 the disconnected text, and any
     * other code the SDK's error string, or a generic failure when the SDK only knows it as
     * unknown.
     */
    private void showErrorState(int errCode) {
        // Undoes the setIsHomeSendSleep(false) made when the upgrade started.
        setIsHomeSendSleep(true);
        mFirmwareUpdateDlg.setRightBtnValue(getString(R.string.common_try_again));
        mFirmwareUpdateDlg.setTwoClickButton();
        mFirmwareUpdateDlg.setLeftBtnEnable(true);
        stopTask();
        if (errCode == -2) {
            mFirmwareUpdateDlg.setErrorState(String.format(getString(R.string.common_failed_title), getString(R.string.common_device_upgrade_timeout)));
        } else if (errCode == -1) {
            mFirmwareUpdateDlg.setErrorState(String.format(getString(R.string.common_failed_title), getString(R.string.common_error_dev_disconnected)));
        } else {
            String strResult = ErrorManager.GetSDKStrErrorByNO(errCode);
            if (StringUtils.contrast(strResult, FunSDK.TS("TR_Unknown_Error_Android"))) {
                mFirmwareUpdateDlg.setErrorState(String.format(getString(R.string.common_failed_title), getString(R.string.device_update_failed)));
            } else {
                mFirmwareUpdateDlg.setErrorState(String.format(getString(R.string.common_failed_title), strResult));
            }
        }
    }

    /**
     * 显示本地升级入口
     */
    private void onShowLocalDevUpgrade() {
        // Shows the folder icon and the local-update text; onUpdate then opens the file picker,
        // since mCheckUpgrade is 0 in each case that calls this.
        mUpdateTextView.setText(getString(R.string.settings_about_already_latest_local_update));
        mUpdateTextView.setCompoundDrawables(setTextDrawable(R.drawable.xm_ui_lib_folder), null, null, null);
    }

    /**
     * 设备升级确认
     */
    private void onShowUpdateDlg() {
        // Confirmation before an upgrade. Update now shows the progress dialog with its buttons
        // blocked, starts a cloud upgrade for a positive mCheckUpgrade or a file upgrade from
        // mUpgradeFilePath otherwise, keeps the screen on and drops cached firmware info. Either
        // button closes this dialog.
        OperationDlg dailog = new OperationDlg(this);
        dailog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.right_btn) {
                    if (mFirmwareUpdateDlg == null){
                        return;
                    }
                    mFirmwareUpdateDlg.onShow();
                    mFirmwareUpdateDlg.start();
                    mFirmwareUpdateDlg.setNoClickButtonWithTips();
                    setIsHomeSendSleep(false);
                    if (mCheckUpgrade > UPGRADE_TYPE_NONE) {
                        FunSDK.DevStartUpgrade(GetId(), GetCurDevId(), mCheckUpgrade, 0);
                    } else {
                        FunSDK.DevStartUpgradeByFile(GetId(), GetCurDevId(), mUpgradeFilePath, 0);
                    }
                    wakeLock();
                    mDevFirmwareManager.removeFirmwareInfo(GetCurDevId());
                }
                dailog.onDismiss();
            }
        });
        dailog.setRightBtnValue(getString(R.string.device_update_now));
        dailog.setLeftBtnValue(getString(R.string.device_update_later));
        dailog.setTwoClickButton();
        dailog.setPromptInfo(getString(R.string.device_update_tips));
        dailog.setTitle(getString(R.string.device_update_title));
        dailog.setLayout((int) (mScreenWidth * 0.8), (int) (mScreenHeight * 0.35));
        dailog.onShow(this);
    }

    @Override
    public void result(String path) {
        mUpgradeFilePath = path;
        File file = new File(mUpgradeFilePath);
        if ((!mUpgradeFilePath.endsWith(".bin") && file.isDirectory())) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                onShowUpdateDlg();
            }
        }, 100);
    }

    /**
     * Time of the last upgrade progress; written on the main thread and read by the watchdog
     * thread.
     */
    private long currentTime;

    /**
     * Watchdog body: if no progress came within the last TIME_OUT seconds, it shows the timeout
     * error on the UI thread and cancels itself. Example: with progress last at 10 s and checks at
     * 0, 60 and 120 s, the 60 s check sees 50 s and passes, and the 120 s check sees 110 s and
     * fails.
     */
    private class UpgradeTimeOutResultTask<T> extends ThreadUtils.Task<T> {
        @Override
        public T doInBackground() throws Throwable {
            if ((System.currentTimeMillis() - currentTime) >= (TIME_OUT * 1000)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorState(-2);
                    }
                });
                stopTask();
            }
            return null;
        }

        @Override
        public void onSuccess(T result) {

        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onFail(Throwable t) {
        }
    }

    /**
     * Resets the stall clock, then schedules the watchdog at a fixed rate starting immediately, so
     * a stall is noticed between 60 and 120 seconds after the last progress.
     */
    public void startTask() {
        currentTime = System.currentTimeMillis();
        timeOutResultTask = new UpgradeTimeOutResultTask();
        ThreadUtils.executeByCachedAtFixRate(timeOutResultTask, 0, TIME_OUT, TimeUnit.SECONDS);
    }

    /**
     * Cancels and forgets the watchdog; called on upgrade success, from every error state, by the
     * watchdog itself and on destroy.
     */
    public void stopTask() {
        if (timeOutResultTask != null) {
            ThreadUtils.cancel(timeOutResultTask);
            timeOutResultTask = null;
        }
    }

    @Override
    public void onCheckDevFirmwareResult(String devId, DevFirmwareInfoBean firmwareInfo) {

    }
}
