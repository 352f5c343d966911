/*
 * Shows a camera channel's version details and runs its firmware upgrade. Once the channel state
 * callback reports state 4 for the current device, the version query is sent. Its reply,
 * dispatched through OnFunSDKResult, fills the list rows and QR image, posts the version to an
 * HTTP endpoint for a release flag, and then asks the device whether an upgrade exists. When one
 * is offered, onUpdate opens a confirm dialog that starts the upgrade and holds a wake lock, and
 * step results then drive FirmwareUpdateDlg while a repeating task watches for stalled progress.
 * Reset and reboot send a control command whose reply returns to the home activity.
 */
package com.sydevia.devset;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.CharacterSetECI;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.CameraVersionInfoBean;
import com.lib.sdk.bean.DevFirmwareInfoBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.OPVersionRep;
import com.lib.sdk.bean.StringUtils;
import com.manager.XMFunSDKManager;
import com.mobile.base.BaseConfigActivity;
import com.mobile.base.ErrorManager;
import com.mobile.base.presenter.BasePresenter;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.ui.controls.ButtonCheck;
import com.ui.controls.CircularProgressView;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.dialog.FirmwareUpdateDlg;
import com.sydevia.dialog.OperationDlg;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.manager.devfirmware.DevFirmwareCheckManager;

import java.io.IOException;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * SDK results arrive as messages in OnFunSDKResult, so most shared state here
 * (mCameraVersionInfoBean, mCheckUpgrade, upgradeStatus, isDevUpgrading, currentTime) is written
 * there and read by click handlers and the timeout task.
 */
public class DevAboutChannelSettingActivity extends BaseConfigActivity implements DevFirmwareCheckManager.OnDevFirmwareCheckResultListener {

    /**
     * Holds the QR image built from the full serial in showDevInfo.
     */
    private ImageView mIvQr;

    /**
     * 设备序列号
     */
    private ListSelectItem mListSn;
    /**
     * 设备版本号
     */
    private ListSelectItem mListDev;
    /**
     * Build时间
     */
    private ListSelectItem mListBuildTime;
    /**
     * 发布状态
     */
    private ListSelectItem mListReleaseStatus;

    /**
     * 软件版本号
     */
    private ListSelectItem mListSoftVer;
    /**
     * mcu 版本号
     */
    private ListSelectItem mListMcuVer;

    /**
     * 设备运行时间
     */
    private ListSelectItem mListRunTime;
    /**
     * 重置按钮
     */
    private Button mBtnRecover;
    private XTitleBar mTitle;
    /**
     * Decoded once in initView and passed to createCode together with the serial.
     */
    private Bitmap mLogo;
    /**
     * Found inside the serial row's extra view; it shows the masked serial and copies the full one
     * on click. It stays null if that row has no extra view.
     */
    private ButtonCheck mBtnSn;
    private HandleConfigData<Object> mConfigData;
    /**
     * Set only from a successful version reply and null until then, which both the copy handler
     * and showDevInfo check.
     */
    private CameraVersionInfoBean mCameraVersionInfoBean;
    /**
     * Set to 1 only by the upgrade-query reply and back to 0 after a finished upgrade; onUpdate
     * opens the confirm dialog only while it is above 0.
     */
    private int mCheckUpgrade = -1;//-1无结果 0最新 >0需要更新

    /**
     * Created once in initView and reused for every attempt; its buttons either cancel, retry the
     * upgrade, or close the page after success.
     */
    private FirmwareUpdateDlg mFirmwareUpdateDlg;
    private CircularProgressView mCheckUpdateProgress;
    private TextView mUpdateTextView;
    private RelativeLayout mUpdateLayout;
    /**
     * Held only while an upgrade runs; wakeLock replaces it and releaseWakeLock clears it, so at
     * most one lock is held at a time.
     */
    private PowerManager.WakeLock mWakeLock = null;

    /**
     * Step values matched against msg.arg1 of the 5164 progress message; COMPLETE ends the
     * upgrade.
     */
    public static final int UPGRADE_STEP_START_ERROR = -1;
    public static final int UPGRADE_STEP_DOWNLOAD_FILE = 1;
    public static final int UPGRADE_STEP_UPLOAD_FILE = 2;
    public static final int UPGRADE_STEP_UPGRADING = 3;
    public static final int UPGRADE_STEP_COMPLETE = 10;
    private static final String GET_LATEST_RELEASE_VERSION_TIME = "https://firmware.example/soft/api/infoVersionView/findRelease";

    private static final String GET_DEV_INFO_URL = "https://device-info.example/caps/api/queryDevice?";

    private static final int UPGRADE_TYPE_NONE = 0;          // 未发现升级
    private static final int UPGRADE_TYPE_CLOUD = 1;            // 发现升级，类型云升级
    private static final int UPGRADE_TYPE_FILE_DOWNLOAD = 2;    // 稍后升级，再点击：得到上次升级文件路径

    private static final int UPGRADE_TYPE_LOCAL_FILE = 3;     //手动选择本地升级文件/-->先去上传升级文件到文件服务器，在设备升级

    /**
     * Last step seen in a progress message; the 5103 handler uses it to tell a failure during the
     * upgrading step from a failure in an earlier step.
     */
    private int upgradeStatus;

    /**
     * True from a successful upgrade start until the COMPLETE step; it gates the retry state shown
     * by the 5103 handler.
     */
    private boolean isDevUpgrading;

    /**
     * 升级定时任务
     */
    private long currentTime;
    /**
     * currentTime is refreshed on start and on every in-range progress value. The timeout task
     * fails the upgrade when currentTime has not changed for TIME_OUT (60) seconds, which is also
     * the task's period.
     */
    private static int TIME_OUT=60;
    /**
     * Non-null only between startTask and stopTask.
     */
    private UpgradeTimeOutResultTask timeOutResultTask;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        // Only the layout and views are set up here. Data loading waits for onChannelState, so the
        // device commands are sent once the channel reaches state 4.
        setContentView(R.layout.devset_about);

        initView();
    }

    @Override
    protected void permissionGranted(Permission permission) {

    }

    @Override
    protected void permissionForbidden(Permission permission) {

    }

    @Override
    protected void permissionResult(boolean allPermissionGranted, Permission permission) {

    }

    /**
     * Called once from onChannelState; the version request it sends starts the whole chain of
     * queries.
     */
    private void initData() {
        mConfigData = new HandleConfigData<Object>();
        getChannelIPCInfo();
    }

    /**
     * Builds a JSON request naming CameraVersionInfo for the current channel and sends it as raw
     * bytes with command 1042. The reply is handled by the 5131 branch that matches the string
     * CameraVersionInfo.
     */
    private void getChannelIPCInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SessionID", "0x00001");
            String strName = getFullName("CameraVersionInfo", GetCurChnId());
            jsonObject.put("Name", strName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 1042, "CameraVersionInfo",
                -1, 1024 * 4, jsonObject.toString().getBytes(), 5000, 0);
    }

    private void initView() {
        mTitle = (XTitleBar) findViewById(R.id.about_dev_title);
        mBtnRecover = (Button) findViewById(R.id.about_tip);
        // The reset button stays disabled until showDevInfo gets a version reply with a serial
        // that XUtils.isSn accepts.
        SetEnable(R.id.about_tip, false);
        mIvQr = findViewById(R.id.about_sn_core);
        mListSn = (ListSelectItem) findViewById(R.id.about_sn);
        mListDev = (ListSelectItem) findViewById(R.id.about_dev_version);
        mListSoftVer = findViewById(R.id.about_soft);
        mListMcuVer = findViewById(R.id.about_mcu_version);
        mListBuildTime = findViewById(R.id.about_date);
        mListBuildTime.setShowBottomLine(true);
        mListReleaseStatus = findViewById(R.id.release_status);
        mListRunTime = findViewById(R.id.about_runtime);
        // The network mode, user and device time rows are hidden on this channel page.
        findViewById(R.id.about_net_mode).setVisibility(View.GONE);
        findViewById(R.id.about_user).setVisibility(View.GONE);

        // The copy button lives in the serial row's extra view, so it is only wired when that view
        // exists.
        View rightExtraView = mListSn.getRightExtraView();
        if(rightExtraView!=null){
            mBtnSn = (ButtonCheck) rightExtraView.findViewById(R.id.btn_dev_info_sn);
            mBtnSn.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
                @Override
                public boolean onButtonClick(ButtonCheck buttonView, boolean isChecked) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the full serial from the bean, not the masked text on screen, and
                    // does nothing before the version reply arrives.
                    if(cmb!=null&&mCameraVersionInfoBean!=null){
                        cmb.setText(mCameraVersionInfoBean.getSerialNo());//复制序列号到剪贴板
                        ToastUtils.showLong(DevAboutChannelSettingActivity.this,FunSDK.TS("TR_Copy_Success"));
                    }
                    return false;
                }
            });
        }

        mBtnRecover.setOnClickListener(this);
        findViewById(R.id.reboot_dev).setOnClickListener(this);
        mLogo = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);

        mTitle.setTitleText(FunSDK.TS("TR_About_IPC"));
        mTitle.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
        findViewById(R.id.rl_device_time).setVisibility(View.GONE);


        mUpdateLayout = (RelativeLayout) findViewById(R.id.rl_dev_about_video_update);
        mUpdateTextView = (TextView) findViewById(R.id.tv_dev_about_video_update);
        mCheckUpdateProgress = findViewById(R.id.progress_view);

        // The upgrade dialog is built and configured up front so the confirm dialog and the
        // progress messages can reuse it. It is not cancelable, so only its buttons close it.
        mFirmwareUpdateDlg = new FirmwareUpdateDlg(this);
        mFirmwareUpdateDlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    // The left button cancels: it closes the dialog, lets the screen sleep again
                    // and resets the progress view.
                    case R.id.left_btn:
                        mFirmwareUpdateDlg.onDismiss();
                        releaseWakeLock();
                        mFirmwareUpdateDlg.resetDownloadView();
                        break;
                    case R.id.right_btn:
                        // After a completed upgrade, the right button closes this page and every
                        // activity except the home activity, which is looked up by reflection.
                        // Otherwise it acts as retry and restarts the upgrade with the same SDK
                        // call the confirm dialog uses.
                        if (mFirmwareUpdateDlg.isDownloadCompleted()) {
                            mFirmwareUpdateDlg.onDismiss();
                            mUpdateTextView.setText(FunSDK.TS("already_latest"));
                            mCheckUpgrade=0;
                            ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                            finish();
                        } else {
                            mFirmwareUpdateDlg.resetDownloadView();
                            mFirmwareUpdateDlg.start();
                            mFirmwareUpdateDlg.setNoClickButtonWithTips();
                            FunSDK.DevStartUpgradeIPC(GetId(), GetCurDevId(), GetCurChnId(), 0, 12000, 0);
                        }
                        break;
                    case R.id.progress_view:
                        break;

                    default:
                        break;
                }
            }
        });
        mFirmwareUpdateDlg.setTwoClickButton();
        // Sized to 80% of the screen width and 60% of its height.
        mFirmwareUpdateDlg.setLayout((int) (mScreenWidth * 0.8), (int) (mScreenHeight * 0.6));
        mFirmwareUpdateDlg.setCancelable(false);
        mFirmwareUpdateDlg.setCanceledOnTouchOutside(false);

        mFirmwareUpdateDlg.onShow();
        mFirmwareUpdateDlg.onDismiss();


    }

    private void showDevInfo() {

        // Everything below needs a reply whose serial XUtils.isSn accepts; otherwise the rows stay
        // empty and reset stays disabled.
        if (mCameraVersionInfoBean != null && XUtils.isSn(mCameraVersionInfoBean.getSerialNo())) {

            SetEnable(R.id.about_tip, true);

            String sn = mCameraVersionInfoBean.getSerialNo();

            mBtnSn.setLeftText(XUtils.getSnByDesensitization(sn));
            mListDev.setRightText(mCameraVersionInfoBean.getHardWare());
            mListSoftVer.setRightText(mCameraVersionInfoBean.getSoftWareVersion());
            mListBuildTime.setRightText(mCameraVersionInfoBean.getBuildTime());
            // The run time arrives as a hex string. G.getIntFromHex turns it into an int, and
            // getUsedTimeV2 splits that into the day, hour and minute values shown.
            int[] value = XUtils.getUsedTimeV2(G.getIntFromHex(mCameraVersionInfoBean.getDeviceRunTime()));
            mListRunTime.setRightText(value[0] + FunSDK.TS("day") + value[1] + FunSDK.TS("hour") + value[2] + FunSDK.TS("minute"));


            try {
                // The UTF-8 hint is passed to createCode with the full serial, the QR format and
                // 600; a WriterException leaves the QR image empty.
                Hashtable hints = new Hashtable();
                hints.put(EncodeHintType.CHARACTER_SET, CharacterSetECI.UTF8);
                Bitmap bitmap = null;
                bitmap = createCode(sn, mLogo, BarcodeFormat.QR_CODE, 600, hints);
                mIvQr.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }

            String softWareVersion = mCameraVersionInfoBean.getSoftWareVersion();

            if (softWareVersion != null) {

              // Fields from the fourth dot-separated field onward are joined without dots, so
              // "a.b.c.d.e" gives "de". Versions with fewer than four fields skip the release
              // lookup.
              String [] versionArr=softWareVersion.split("\\.");
                if(versionArr.length>=4){
                    StringBuffer stringBuffer=new StringBuffer();
                    for(int i=3;i<versionArr.length;i++){
                        stringBuffer.append(versionArr[i]);
                    }
                    checkIsLatestVersion(stringBuffer.toString(),mCameraVersionInfoBean.getBuildTime());
                }
            }
        }
    }

    /**
     * Posts the masked version and the build time as JSON to the release endpoint, using a new
     * OkHttp client. Only a reply holding data.release changes the screen, and it then shows the
     * release status row as Release or Debug.
     */
    private void checkIsLatestVersion(String devVersion,String devReleaseDate){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("devId",changeDevId(devVersion));
        jsonObject.put("releaseDate",devReleaseDate);


        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON,jsonObject.toJSONString());
        // 发送请求
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(GET_LATEST_RELEASE_VERSION_TIME).post(body).build();
        // OkHttp runs enqueue callbacks on a worker thread, which is why the view update is posted
        // to the main looper. Failures and unparsable replies are only logged, and the row is left
        // untouched.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response!=null){
                    String responseStr = response.body().string();
                    try {
                        JSONObject returnRoot = JSONObject.parseObject(responseStr);
                        if (returnRoot != null) {
                            if (returnRoot.containsKey("data")) {
                                JSONObject dataObj = returnRoot.getJSONObject("data");
                                if (dataObj != null) {
                                    if (dataObj.containsKey("release")) {
                                        final boolean isRelease = dataObj.getBoolean("release");
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mListReleaseStatus.setVisibility(View.VISIBLE);
                                                mListReleaseStatus.setRightText(isRelease?"Release":"Debug");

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
    }

    /**
     * Overwrites a fixed span after the first eight characters and keeps the length. If the
     * character at index 5 is below '5', indexes 8 to 18 become eleven X; otherwise indexes 8 to
     * 16 become "XXXXX0000". A 20-character input gives 8+11+1 or 8+9+3, so 20 characters either
     * way. An input too short for charAt or substring throws, is caught, and is returned
     * unchanged.
     */
    private static String changeDevId(String oldDevId){
        try {
            char  charMonth=oldDevId.charAt(5);
            if(charMonth<'5'){
                return oldDevId.substring(0,8)+"XXXXXXXXXXX"+oldDevId.substring(19);
            }else {
                return oldDevId.substring(0,8)+"XXXXX0000"+oldDevId.substring(17);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oldDevId;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
               v.setBackgroundColor(getResources().getColor(R.color.little_grey));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setBackgroundColor(getResources().getColor(android.R.color.white)) ;
                break;
        }
        return false;
    }

    @Override
    public void OnClicked(int id) {
        // Both actions ask for confirmation first. Only reset shows a loading dialog that a touch
        // outside can't dismiss, and both replies come back through the OPIPCControl branch.
        if (id == R.id.about_tip) {
            XMPromptDlg.onShow(this, FunSDK.TS("reset_device"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingDialog();
                    setLoadingDialogCanceledOnTouchOutside(false);
                    rebootOrResetIPC("ResetConfig");
                }
            }, null);
        } else if (id == R.id.reboot_dev) {
            XMPromptDlg.onShow(this, FunSDK.TS("Sure_to_restart_device"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rebootOrResetIPC("RebootDev");
                }
            }, null);
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Dispatches on msg.what. In the 5131, 5128, 5163 and 5121/5165 branches a negative
        // msg.arg1 is the failure path, while 5164 uses arg1 as the step.
        switch (msg.what) {
            case 5131:
                // Any 5131 reply, including a version reply, closes the loading dialog that a
                // reset request opened.
                hideLoadingDialog();
                if ("CameraVersionInfo".equals(msgContent.str)) {
                    if (msg.arg1 < 0) {
                        ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                    } else {
                        HandleConfigData data = new HandleConfigData();
                        if (data.getDataObj(G.ToString(msgContent.pData), CameraVersionInfoBean.class)) {
                            mCameraVersionInfoBean = (CameraVersionInfoBean) data.getObj();
                            showDevInfo();
                        }
                    }
                    // The upgrade query is sent after every version reply, even a failed one.
                    checkIpcUpgrade();
                } else if ("OPIPCControl".equals(msgContent.str)) {
                    if (msg.arg1 < 0) {
                        // -70150 is handled like success: the restart toast is shown and the page
                        // closes back to the home activity.
                        if (msg.arg1 == -70150) {
                            ToastUtils.showShort(this,FunSDK.TS("factory_settings_success_restart"));
                            ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                            finish();
                            return 0;
                        } else
                            ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
                    } else {
                        // The reply's Name field tells reboot from reset; a missing or unparsable
                        // Name falls through to the reset toast.
                        String strCmd = null;
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(G.ToString(msgContent.pData));
                            if (jsonObject.getString("Name") != null) {
                                strCmd = jsonObject.getString("Name");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if ("RebootDev".equals(strCmd)){
                            ToastUtils.showShort(this,FunSDK.TS("dev_restart"));
                        } else {
                            ToastUtils.showShort(this,FunSDK.TS("factory_settings_success"));
                        }

                        ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                        finish();
                    }
                }
                break;
            case 5128:
                if (msgContent.str.equals("OPVersionReq")) {
                    // A failed query is shown as already latest with the row disabled, the same as
                    // a reply with no change log.
                    mCheckUpdateProgress.setVisibility(View.GONE);
                    if (msg.arg1 < 0) {
                        mCheckUpdateProgress.setVisibility(View.GONE);
                        mUpdateLayout.setEnabled(false);
                        mUpdateTextView.setText(FunSDK.TS("already_latest"));
                        mUpdateTextView.setCompoundDrawables(null, null, null, null);
                    } else {
                        HandleConfigData<OPVersionRep> data1 = new HandleConfigData<OPVersionRep>();
                        if (data1.getDataObj(G.ToString(msgContent.pData), OPVersionRep.class)) {
                            if (data1.getObj().getChangeLog() == null) {
                                mUpdateLayout.setEnabled(false);
                                mUpdateTextView.setText(FunSDK.TS("already_latest"));
                                mUpdateTextView.setCompoundDrawables(null, null, null, null);
                                break;
                            } else if (HandleConfigData.getDataRet(G.ToString(msgContent.pData))) {
                                mCheckUpgrade = 1;
                                mUpdateTextView.setEnabled(true);
                                mUpdateTextView.setText(FunSDK.TS("click_update"));

                                mUpdateTextView.setCompoundDrawables(setTextDrawable(R.drawable.down2_normal), null, null, null);
                                break;
                            } else {
                                mUpdateLayout.setEnabled(false);
                                mUpdateTextView.setText(FunSDK.TS("already_latest"));
                                mUpdateTextView.setCompoundDrawables(null, null, null, null);
                                break;
                            }

                        }
                    }
                }
                break;
            case 5163:
                // On failure the dialog closes and the wake lock is dropped. On success
                // isDevUpgrading is set and the stall timer starts.
                if(msg.arg1<0){

                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, false);
                    mFirmwareUpdateDlg.onDismiss();
                    releaseWakeLock();
                }else {
                    isDevUpgrading=true;
                    startTask();
                }
                break;
            case 5121:

            // 5121 falls through to 5165: both close the upgrade dialog and release the wake lock,
            // and they show an error only for a negative arg1.
            case 5165:
                mFirmwareUpdateDlg.onDismiss();
                releaseWakeLock();
                if(msg.arg1<0){
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, false);
                }
                break;
            case 5103:
                // During the upgrading step this message is reported with the fixed code -10007
                // and the dialog closes. In earlier steps the dialog instead switches to its retry
                // state, and only while an upgrade is running.
                if (upgradeStatus == UPGRADE_STEP_UPGRADING) {
                    mFirmwareUpdateDlg.onDismiss();
                    releaseWakeLock();
                    ErrorManager.Instance().ShowError(msg.what, -10007, msgContent.str, true);
                }else {
                    if (isDevUpgrading){
                        showErrorState(msg.arg1);
                    }
                }
                break;
            case 5164:
                //更新升级状态
                switch (msg.arg1) {
                    case UPGRADE_STEP_DOWNLOAD_FILE://下载升级文件
                        upgradeStatus = UPGRADE_STEP_DOWNLOAD_FILE;
                        if (mFirmwareUpdateDlg.isShowing()) {
                            if (!(msg.arg2 >= 0 && msg.arg2 <= 100)) {
                                showErrorState(msg.arg2);
                            } else {
                                currentTime = System.currentTimeMillis();
                                mFirmwareUpdateDlg.setProgress(FunSDK.TS("downloading"), msg.arg2);
                            }
                        }
                        break;
                    case UPGRADE_STEP_UPLOAD_FILE://上传/向设备推送升级文件
                        upgradeStatus = UPGRADE_STEP_UPLOAD_FILE;
                        if (mFirmwareUpdateDlg.isShowing()) {
                            if (!(msg.arg2 >= 0 && msg.arg2 <= 100)) {
                                showErrorState(msg.arg2);
                            } else {
                                currentTime = System.currentTimeMillis();
                                mFirmwareUpdateDlg.setProgress(FunSDK.TS("uploading"), msg.arg2);
                            }
                        }
                        break;
                    case UPGRADE_STEP_UPGRADING://设备升级中
                        upgradeStatus = UPGRADE_STEP_UPGRADING;
                        // Once the dialog shows completion, later upgrading-step messages are
                        // ignored.
                        if (mFirmwareUpdateDlg.isShowing() && !mFirmwareUpdateDlg.isDownloadCompleted()) {
                            if (!(msg.arg2 >= 0 && msg.arg2 <= 100)) {
                                showErrorState(msg.arg2);
                            } else {
                                currentTime = System.currentTimeMillis();
                                mFirmwareUpdateDlg.setProgress(FunSDK.TS("upgrading"), msg.arg2);
                            }
                        }
                        break;

                    case UPGRADE_STEP_COMPLETE:

                        isDevUpgrading = false;//升级结束
                        upgradeStatus = UPGRADE_STEP_COMPLETE;//升级状态
                        // A negative result at completion shows the error and returns early;
                        // showErrorState has already stopped the timer.
                        if (msg.arg2 < 0) {
                            showErrorState(msg.arg2);
                            return 0;
                        }
                        if (mFirmwareUpdateDlg.isShowing()) {
                            mUpdateTextView.setText(FunSDK.TS("already_latest"));
                            mCheckUpgrade = 0;
                            mFirmwareUpdateDlg.setOneClickButton(false);
                            mFirmwareUpdateDlg.setRightBtnValue(FunSDK.TS("Complete"));
                            mFirmwareUpdateDlg.setCompleted(getString(R.string.common_device_upgrade_success));
                            mFirmwareUpdateDlg.setSuccessState();
                            // After success the device session is logged out, and the dialog's
                            // Complete button then closes this page.
                            DataCenter.getInstance().curDevLogout(GetId(), 0);

                        }
                        stopTask();
                        break;
                }
                break;
        }

        return 0;
    }

    /**
     * Switches the dialog to its retry state and stops the stall timer, then picks the message. -2
     * gives the timeout text used by the timeout task, and -1 gives the disconnected text. Any
     * other code uses the SDK's text for it, replaced by a generic upgrade-failed text when the
     * SDK only knows it as an unknown error.
     */
    private void showErrorState(int errorCode) {
        mFirmwareUpdateDlg.setRightBtnValue(FunSDK.TS("retry"));
        mFirmwareUpdateDlg.setTwoClickButton();
        mFirmwareUpdateDlg.setLeftBtnEnable(true);
        stopTask();
        if (errorCode==-2) {
            mFirmwareUpdateDlg.setErrorState(String.format(getString(R.string.common_failed_title),
                    getString(R.string.common_device_upgrade_timeout)));
        } else if (errorCode==-1) {
            mFirmwareUpdateDlg.setErrorState(String.format(getString(R.string.common_failed_title),
                    getString(R.string.common_error_dev_disconnected)));
        } else {
            String strError = ErrorManager.GetSDKStrErrorByNO(errorCode);
            if (StringUtils.contrast(strError, FunSDK.TS("TR_Unknown_Error_Android"))) {
                mFirmwareUpdateDlg.setErrorState(FunSDK.TS("EE_UPGRADE_FAILED"));
            } else {
                mFirmwareUpdateDlg.setErrorState(strError);
            }
        }
    }

    /**
     * Does nothing when no lock is held, so the failure paths and onDestroy can all call it.
     */
    private void releaseWakeLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * Wraps the given command (RebootDev or ResetConfig) in an OPIPCControl request for the
     * current channel and sends it with command 4010. The result returns as a 5131 message named
     * OPIPCControl.
     */
    public void rebootOrResetIPC(String strCommand) {//重启或重置
        JSONObject json = new JSONObject();
        json.put("Command", strCommand);
        FunSDK.DevCmdGeneral(GetId(), GetCurDevId(), 4010, "OPIPCControl", -1, 5000,
                HandleConfigData.getSendData(getFullName("OPIPCControl", GetCurChnId()), "0x01", json).getBytes(), -1, 0);
    }

    /**
     * Asks the device for OPVersionReq on the current channel with code 2250. The 5128 branch
     * handles the reply and sets the update row and mCheckUpgrade.
     */
    public void checkIpcUpgrade() {
        String strKey = "OPVersionReq";
        JSONObject json = new JSONObject();
        try {
            json.put("Channel", GetCurChnId());
            JSONObject jsonInfo = new JSONObject();
            jsonInfo.put(strKey, json);
            jsonInfo.put("Name", strKey);
            jsonInfo.put("SessionID", "0x1");
            FunSDK.DevGetConfigJson(GetId(), GetCurDevId(), strKey,
                    -1, 2250, jsonInfo.toString(), 999, 5000, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click handler for the update row. It clears the cached upgrade file paths on every click and
     * opens the confirm dialog only when the last query found an update.
     */
    public void onUpdate(View view) {
        XMFunSDKManager.getInstance().clearUpgradeFilesPath();//清空缓存
        if(mCheckUpgrade>0){
            onShowUpdateDlg();
        }
    }

    @Override
    public void onCheckDevFirmwareResult(String sn, DevFirmwareInfoBean info) {

    }


    /**
     * Asks for confirmation before upgrading. Only the right button starts the upgrade: the
     * progress dialog is shown with its buttons disabled, the SDK upgrade begins and the screen is
     * held on. Either button closes this confirm dialog.
     */
    private void onShowUpdateDlg() {
        OperationDlg updateDlg = new OperationDlg(this);
        updateDlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.right_btn) {
                    if (mFirmwareUpdateDlg == null) {
                        return;
                    }
                    mFirmwareUpdateDlg.onShow();
                    mFirmwareUpdateDlg.start();
                    mFirmwareUpdateDlg.setNoClickButtonWithTips();
                    FunSDK.DevStartUpgradeIPC(GetId(), GetCurDevId(), GetCurChnId(), 0, 12000, 0);
                    wakeLock();
                }
                updateDlg.onDismiss();
            }
        });
        updateDlg.setRightBtnValue(FunSDK.TS("click_now"));
        updateDlg.setLeftBtnValue(FunSDK.TS("click_later"));
        updateDlg.setTwoClickButton();
        updateDlg.setPromptInfo(FunSDK.TS("firmware_update_prompt"));
        updateDlg.setTitle(FunSDK.TS("Important_Hints"));
        updateDlg.setLayout((int) (mScreenWidth * 0.8), (int) (mScreenHeight * 0.35));
        updateDlg.onShow(this);
    }


    /**
     * Replaces any held lock with a new screen-bright lock, so the screen stays on while
     * upgrading. The lock has no timeout and is held until releaseWakeLock runs.
     */
    private void wakeLock() {
        releaseWakeLock();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "DevAboutSettingActivity");
        mWakeLock.acquire();
    }

    @Override
    protected boolean isNeedListenChnState() {
        return true;
    }

    @Override
    protected boolean isNeedKeepAlive() {
        return true;
    }

    @Override
    public void onChannelState(String dev, int channel, int state, boolean other) {
        // Other devices are ignored. The first state 4 for the current device loads data once,
        // guarded by the inherited isChnStateInit flag, so later state changes don't resend the
        // queries.
        if (!StringUtils.contrast(GetCurDevId(), dev))
            return;

        if (state == 4) {
            if (!isChnStateInit) {
                System.out.println("onChannelState:" + GetCurDevId() + " chnId: " + channel + "chnState:" + state);
                initData();
                isChnStateInit = true;
            }
        }
    }
    /**
     * 升级超时任务
     * @param <T>
     */
    private class UpgradeTimeOutResultTask<T> extends ThreadUtils.Task<T> {

        /**
         * Runs at a fixed rate of TIME_OUT seconds and fails the upgrade when no progress has
         * refreshed currentTime for at least that long. With TIME_OUT at 60, the first run at
         * start sees about 0 ms elapsed. If progress last arrived at 10 s, the run at 60 s sees 50
         * s and waits, and the run at 120 s sees 110 s and shows the timeout error. The UI change
         * is posted with runOnUiThread because this runs on a pool thread.
         */
        @Override
        public T doInBackground() throws Throwable {

            if (System.currentTimeMillis() - currentTime >= (TIME_OUT * 1000)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        showErrorState(-2);
                    }
                });
                // Cancels itself after a timeout so the error is shown only once.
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

    public void startTask() {
        // currentTime is reset first so the immediate first run doesn't see a stale time.
        currentTime = System.currentTimeMillis();
        timeOutResultTask = new UpgradeTimeOutResultTask();
        ThreadUtils.executeByCachedAtFixRate(timeOutResultTask, 0, TIME_OUT, TimeUnit.SECONDS);
    }

    /**
     * Called on completion, from every error state, by the timeout task itself and in onDestroy.
     * Clearing the field means a second call does nothing.
     */
    public void stopTask() {
        if (timeOutResultTask != null) {
            ThreadUtils.cancel(timeOutResultTask);
            timeOutResultTask = null;
        }
    }

    @Override
    public void onDestroy() {
        // Drops the wake lock and the repeating task so neither outlives the activity.
        super.onDestroy();
        releaseWakeLock();
        stopTask();
    }

}
