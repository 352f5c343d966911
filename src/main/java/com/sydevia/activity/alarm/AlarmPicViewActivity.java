/*
 * Shows an alarm snapshot for the device and alarm named in the launching intent, and offers
 * actions on it: share, save to the photo folder, search the device for local recordings, open
 * cloud playback, or open live view. initData reads the intent extras, sets which buttons are
 * visible and starts the image download; the download callback stores the local file path in
 * imagePath, which share and save then reuse. The local-video button starts an asynchronous record
 * search whose callbacks either open a playback screen or show an error, and the startTime and
 * fileInfo it fills are reused by the playback launch and by the password retry in onSendMsg. Live
 * view picks a door-lock, multi-channel or single-channel screen from the device type and channel
 * count.
 */
package com.sydevia.activity.alarm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jf.arms.app.BaseApplication;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.alarm.AlarmInfo;
import com.lib.sdk.struct.H264_DVR_FINDINFO;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.db.DevDataCenter;
import com.manager.sysability.OnSysAbilityResultListener;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.BasePermissionActivity;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.ui.controls.ButtonCheck;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.xm.ui.media.image.XMVrImageView;
import com.sydevia.activity.doorlock.DoorLockMonitorActivity;
import com.sydevia.activity.doorlock.DoorLockMonitorPortraitActivity;
import com.sydevia.activity.monitor.view.MonitorActivity;
import com.sydevia.activity.playback.CloudPlayBackActivity;
import com.sydevia.activity.playback.PlayBackActivity;
import com.sydevia.activity.playback.PlayBackPortraitActivity;
import com.sydevia.activity.wbs.view.WbsMonitorActivity;
import com.sydevia.devset.idr.contacts.ContactsRepository;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.manager.CloudImageManager;
import com.sydevia.manager.PwdErrorManager;
import com.sydevia.manager.device.CheckDevLoginManager;
import com.sydevia.manager.device.DevChannelManager;
import com.sydevia.media.playback.SearchFile;
import com.sydevia.media.playback.SearchRecordFile;
import com.sydevia.utils.Define;
import com.sydevia.utils.FileUpdate;
import com.sydevia.utils.FileUtils;
import com.sydevia.utils.MediaUtils;
import com.sydevia.utils.ShareToPlatform;
import com.sydevia.xinterface.PermissionResultListener;

import java.io.File;
import java.util.Map;

/**
 * Acts as its own listener for the action buttons, for record-search results and for the password
 * dialog's resend request, so all of these callbacks land in the methods below.
 */
public class AlarmPicViewActivity extends BasePermissionActivity implements ButtonCheck.OnButtonClickListener,
        SearchFile.OnSearchResultListener, PwdErrorManager.OnRepeatSendMsgListener {
    private XTitleBar mTitle;
    private XMVrImageView mImage;
    private ButtonCheck mBtnShare;
    private ButtonCheck mBtnVideo;// 查看本地视频
    private ButtonCheck mBtnCloud;// 查看云视频
    private ButtonCheck mBtnDownload;
    private ButtonCheck mBtnMonitor;

    private AlarmInfo mAlarmInfo;
    private String mDevId;
    private int mChnId;
    private int mDevType;
    private SDBDeviceInfo mDevInfo;
    /**
     * Date and time halves of the alarm start time, split on the single space, so a "yyyy-MM-dd
     * HH:mm:ss" string gives "yyyy-MM-dd" and "HH:mm:ss".
     */
    private String[] time = new String[2];
    private SearchRecordFile mSearch;
    /**
     * Six numbers (year, month, day, hour, minute, second) parsed from time; the month is stored
     * as parsed and only decremented by one when written into playback intents.
     */
    private int[] startTime;
    /**
     * Search criteria kept after a search so onSendMsg can resend exactly the same query once the
     * user re-enters a password.
     */
    private H264_DVR_FINDINFO fileInfo;

    private ProgressBar loading;

    /**
     * Local path of the downloaded picture, set only when the download succeeds; it is both the
     * share source and the copy source for saving.
     */
    private String imagePath;
    private String saveImgPath;
    private CloudImageManager cloudImageManager;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData writes into the title, monitor
        // button, spinner and image view found here.
        setContentView(R.layout.activity_alarm_pic_view);
        initView();
        initData();
    }

    private void initView() {
        mTitle = findViewById(R.id.alarm_pic_view_title);
        mTitle.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });

        mImage = findViewById(R.id.pic_view);
        // The image view is made square with a side equal to the screen width, e.g. a
        // 1080-pixel-wide screen gives a 1080 x 1080 view.
        ViewGroup.LayoutParams params = mImage.getLayoutParams();
        params.width = XUtils.getScreenWidth(this);
        params.height = params.width;
        mImage.setLayoutParams(params);


        mBtnShare = findViewById(R.id.pic_view_share);
        mBtnShare.setOnButtonClick(this);
        mBtnVideo = findViewById(R.id.pic_view_video);
        mBtnVideo.setOnButtonClick(this);
        mBtnCloud = findViewById(R.id.pic_view_cloud);
        mBtnCloud.setOnButtonClick(this);
        mBtnDownload = findViewById(R.id.pic_view_download);
        mBtnDownload.setOnButtonClick(this);
        mBtnMonitor = findViewById(R.id.pic_view_monitor);
        mBtnMonitor.setOnButtonClick(this);

        loading = findViewById(R.id.pb_qrcode);
        // The spinner stays visible until the download callback runs; share and save test this
        // visibility to refuse with a wait message while loading.
        loading.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent first lets initData read the new alarm's extras instead of
        // the ones the activity was first started with.
        setIntent(intent);
        initData();
        super.onNewIntent(intent);
    }

    private void initData() {
        // Extras "chnId" and "devType" fall back to 0 when absent; a devType of 0 or less is then
        // replaced from the device record below.
        mAlarmInfo = (AlarmInfo) getIntent().getSerializableExtra("alarm");
        mDevId = getIntent().getStringExtra("devId");
        mChnId = getIntent().getIntExtra("chnId", 0);
        mDevType = getIntent().getIntExtra("devType", 0);
        mDevInfo = DataCenter.getInstance().getDBDeviceInfo(mDevId);

        // Visibility reflects the online state at load time only; the click handler checks the
        // state again before opening live view.
        if (mDevInfo.isOnline) {
            mBtnMonitor.setVisibility(View.VISIBLE);
        } else {
            mBtnMonitor.setVisibility(View.GONE);
        }

        // 传入的设备类型未知时，使用设备信息中的类型
        if (mDevType <= 0) {
            mDevType = mDevInfo.st_7_nType;
        }

        cloudImageManager = new CloudImageManager(this);
        cloudImageManager.setDevId(mDevId);
        // The result arrives through the listener below; the delete callback is left empty because
        // this screen never deletes images.
        cloudImageManager.downloadImage(mAlarmInfo, 2, 0, 0, 0, new CloudImageManager.OnCloudImageListener() {
            @Override
            public void onDownloadResult(boolean isSuccess, String fileName, Bitmap bitmap, int width, int height) {
                // showImageView hides the spinner only when the returned file name is non-empty
                // and the file exists on disk.
                if (isSuccess) {
                    imagePath = fileName;
                    showImageView(fileName);
                } else {
                    // On failure the spinner is hidden and the image cleared, so
                    // isShowImageSuccess later makes share and save report that no picture was
                    // found.
                    loading.setVisibility(View.GONE);
                    mImage.setImagePath(null);
                    ToastUtils.showShort(AlarmPicViewActivity.this, FunSDK.TS("download_failure"));
                }
            }

            @Override
            public void onDeleteResult(boolean isSuccess, int position) {

            }
        });

        mTitle.setTitleText(mAlarmInfo.getStartTime());
        // The cloud button needs both a video alarm and cloud-view permission, while the local
        // button shows only for non-video alarms, so at most one of the two video buttons is
        // visible.
        mBtnCloud.setVisibility(mAlarmInfo.isVideoInfo() && DataCenter.getInstance().hasPermissionViewCloudVideo(mDevId)
                ? View.VISIBLE : View.GONE);
        mBtnVideo.setVisibility(mAlarmInfo.isVideoInfo() ? View.GONE : View.VISIBLE);// 视频告警消息不显示本地视频
    }

    @Override
    public int OnFunSDKResult(final Message msg, final MsgContent msgContent) {
        return 0;
    }

    @Override
    public void OnClicked(int nCloseType) {

    }

    @Override
    public boolean onButtonClick(ButtonCheck view, boolean isChecked) {
        // Every branch ends by returning false, whether directly or after break.
        switch (view.getId()) {
            case R.id.pic_view_share:
                // Sharing first needs the write-storage permission; inside the callback a denied
                // or null result does nothing, then loading and image success are checked in that
                // order.
                checkPermission(FunSDK.TS("No_Permission_WRITE_EXTERNAL_STORAGE"), new PermissionResultListener() {
                    @Override
                    public void permissionResult(Permission permission) {
                        if (permission != null && permission.granted) {
                            if (loading.getVisibility() == View.VISIBLE) {
                                ToastUtils.showLong(AlarmPicViewActivity.this, FunSDK.TS("Loading_Wait"));
                                return;
                            }
                            if (mImage.isShowImageSuccess()) {
                                ShareToPlatform.getInstance(AlarmPicViewActivity.this).sharePicture(imagePath);
                            } else {
                                ToastUtils.showShort(AlarmPicViewActivity.this, FunSDK.TS("No_Find_Pic"));
                            }
                        }
                    }
                }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                return false;
            case R.id.pic_view_video:
                searchAlarmRecordFile();
                return false;
            case R.id.pic_view_download:
                if (loading.getVisibility() == View.VISIBLE) {
                    ToastUtils.showLong(AlarmPicViewActivity.this, FunSDK.TS("Loading_Wait"));
                    return false;
                }
                if (mImage.isShowImageSuccess()) {
                    // The target name joins the photo folder, the current device id and the alarm
                    // id, then spaces and colons become underscores, so an id of "a b:c" yields
                    // "a_b_c" in the file name.
                    saveImgPath = BaseApplication.PATH_PHOTO + File.separator + GetCurDevId() + mAlarmInfo.getId() +
                            ".jpg";
                    saveImgPath = saveImgPath.replace(" ", "_");
                    saveImgPath = saveImgPath.replace(":", "_");
                    if (!FileUtils.isFileExist(saveImgPath)) {  // 该目录下还没有此文件
                        // When the file already exists the copy is skipped, so saving the same
                        // alarm twice reuses the earlier copy but still runs the media and
                        // file-list updates below.
                        if (!FileUtils.copyFile(imagePath, saveImgPath)) {
                            ToastUtils.showShort(this, FunSDK.TS("Save_Failed"));
                            return false;
                        }
                    }
                    // Runs only after the copy exists or has succeeded; a failed copy returned
                    // above with a "Save_Failed" toast.
                    MediaUtils.getInstance(this).saveImage(saveImgPath);

                    // 更新文件缓存列表
                    int nType = 0;
                    FileUpdate.getInstance().onUpdateImageFile(nType, saveImgPath);
                    ToastUtils.showShort(this, FunSDK.TS("menu_save_success"));
                } else {
                    ToastUtils.showShort(this, FunSDK.TS("No_Find_Pic"));
                }
                return false;
            case R.id.pic_view_cloud:
                // Queries the "xmc.service" ability; a null result map does nothing, so no dialog
                // and no cloud screen appear.
                SysAbilityManager.getInstance().isSupports(this, GetCurDevId(), false,
                        new OnSysAbilityResultListener<Map<String, Object>>() {
                            @Override
                            public void onSupportResult(Map<String, Object> sysAbility, boolean isSupport) {
                                boolean isUserService = false;
                                boolean isNormal = false;
                                if (sysAbility != null) {
                                    if (sysAbility.containsKey("xmc.css.vid.enable")) {
                                        isUserService = (boolean) sysAbility.get("xmc.css.vid.enable");
                                    }

                                    if (sysAbility.containsKey("xmc.css.vid.normal")) {
                                        isNormal = (boolean) sysAbility.get("xmc.css.vid.normal");
                                    }

                                    // Of the four flag combinations only enabled-but-not-normal
                                    // shows the expiry prompt; the other three, including both
                                    // flags false or absent, go on to searchCloudVideo.
                                    if (!isNormal && isUserService) {// 套餐过期
                                        XMPromptDlg.onShow(AlarmPicViewActivity.this, FunSDK.TS(
                                                "TR_Cloud_Service_Exprie_Tips"), null);
                                        return;
                                    }

                                    searchCloudVideo();
                                }

                            }
                        }, new String[]{"xmc.service"});
                break;
            case R.id.pic_view_monitor:

                // The device state is re-checked because the button visibility was decided once in
                // initData and the device may have gone offline since.
                if (null == mDevInfo || !mDevInfo.isOnline || mBtnMonitor.getVisibility() != View.VISIBLE) {
                    break;
                }

                // Door devices open a portrait or landscape door-lock screen; like the
                // single-channel screen, it receives four-slot arrays with only the first slot
                // filled.
                if (IdrDefine.isDoor(mDevType)) {
                    if (Define.isPortraitVideo(this, mDevId)) {
                        Intent intent0 = new Intent(this, DoorLockMonitorPortraitActivity.class);
                        intent0.putExtra("devIds", new String[]{mDevId, null, null, null});
                        intent0.putExtra("devTypes", new int[]{mDevType, 0, 0, 0});
                        startActivity(intent0);
                    } else {
                        Intent intent1 = new Intent(this, DoorLockMonitorActivity.class);
                        intent1.putExtra("devIds", new String[]{mDevId, null, null, null});
                        intent1.putExtra("devTypes", new int[]{mDevType, 0, 0, 0});
                        startActivity(intent1);
                    }
                } else if (Define.isNVR(mDevType) || Define.isMultiChn(AlarmPicViewActivity.this, mDevId)) {

                    // A channel count above zero means it is already known; otherwise the device
                    // is logged in first and the grid opens only on success, while a failed login
                    // shows nothing here.
                    if (mDevInfo.getChnCount() > 0) {
                        startWbsActivity();
                    } else {
                        // 单独登录设备,获取设备通道数
                        new CheckDevLoginManager(new CheckDevLoginManager.CheckDevLoginListener() {
                            @Override
                            public Context getContext() {
                                return AlarmPicViewActivity.this;
                            }

                            @Override
                            public void onDevLoginResult(String devId, boolean success, int errId) {
                                if (success) {
                                    startWbsActivity();
                                }
                            }

                            @Override
                            public void showWaiting(boolean isBool) {
                                // The login helper drives this screen's loading dialog through
                                // this callback, showing it on true and hiding it on false.
                                if (isBool) {
                                    showLoadingDialog();
                                } else {
                                    hideLoadingDialog();
                                }
                            }
                        }).checkDevLogin(mDevId, true);
                    }
                } else { // 单通道
                    Intent intent = new Intent(this, MonitorActivity.class);
                    intent.putExtra("devIds", new String[]{mDevId, null, null, null});
                    intent.putExtra("devTypes", new int[]{mDevType, 0, 0, 0});
                    startActivity(intent);
                }
                break;
        }
        return false;
    }

    @Override
    protected void permissionResult(boolean isGranted, Permission permission) {

    }

    @Override
    protected void permissionForbidden(Permission permission) {

    }

    @Override
    protected void permissionGranted(Permission permission) {

    }

    // 查询报警录像
    private void searchAlarmRecordFile() {
        // Looks the device up again rather than using mDevInfo, so the online test uses the
        // current record.
        SDBDeviceInfo sdbDeviceInfo = DataCenter.getInstance().getDBDeviceInfo(mDevId);
        if (sdbDeviceInfo == null || !sdbDeviceInfo.isOnline) {
            ToastUtils.showLong(this, FunSDK.TS("EE_DVR_ARSP_NO_DEVICE"));
            return;
        }

        // The dialog shown here is hidden in searchResult or searchError, whichever the search
        // answers with.
        showLoadingDialog();
        time[0] = mAlarmInfo.getStartTime().split(" ")[0];
        time[1] = mAlarmInfo.getStartTime().split(" ")[1];

        startTime = new int[6];
        // Each field is parsed by splitting again on "-" or ":", so the start time must have
        // exactly the date-space-time layout or parsing throws.
        startTime[0] = Integer.parseInt(time[0].split("-")[0]);
        startTime[1] = Integer.parseInt(time[0].split("-")[1]);
        startTime[2] = Integer.parseInt(time[0].split("-")[2]);
        startTime[3] = Integer.parseInt(time[1].split(":")[0]);
        startTime[4] = Integer.parseInt(time[1].split(":")[1]);
        startTime[5] = Integer.parseInt(time[1].split(":")[2]);

        // The search window runs from the alarm start time to 23:59:59 on the same day, on the
        // channel the screen was opened for.
        fileInfo = new H264_DVR_FINDINFO();
        fileInfo.st_2_startTime.st_0_dwYear = startTime[0];
        fileInfo.st_2_startTime.st_1_dwMonth = startTime[1];
        fileInfo.st_2_startTime.st_2_dwDay = startTime[2];
        fileInfo.st_2_startTime.st_3_dwHour = startTime[3];
        fileInfo.st_2_startTime.st_4_dwMinute = startTime[4];
        fileInfo.st_2_startTime.st_5_dwSecond = startTime[5];
        fileInfo.st_3_endTime.st_0_dwYear = startTime[0];
        fileInfo.st_3_endTime.st_1_dwMonth = startTime[1];
        fileInfo.st_3_endTime.st_2_dwDay = startTime[2];
        fileInfo.st_3_endTime.st_3_dwHour = 23;
        fileInfo.st_3_endTime.st_4_dwMinute = 59;
        fileInfo.st_3_endTime.st_5_dwSecond = 59;

        fileInfo.st_0_nChannelN0 = mChnId;
        fileInfo.st_1_nFileType = 0;
        fileInfo.st_6_StreamType = 0;

        mSearch = new SearchRecordFile();
        mSearch.setOnSearchResultListener(this); // 注册录像查询回调
        // Asynchronous; the answer comes back through searchResult or searchError on this
        // activity.
        mSearch.searchFile(mDevId, fileInfo);
    }

    // 查询云视频
    private void searchCloudVideo() {
        if (!ContactsRepository.isMasterAccount(this, mDevId)) {    // 副账号不让查询云视频
            ToastUtils.showLong(this, FunSDK.TS("Cloud_Storage_Tip"));
            return;
        }

        // Parses the start time the same way as the local search, but without an online check or
        // loading dialog, and opens cloud playback directly without searching first.
        time[0] = mAlarmInfo.getStartTime().split(" ")[0];
        time[1] = mAlarmInfo.getStartTime().split(" ")[1];

        startTime = new int[6];
        startTime[0] = Integer.parseInt(time[0].split("-")[0]);
        startTime[1] = Integer.parseInt(time[0].split("-")[1]);
        startTime[2] = Integer.parseInt(time[0].split("-")[2]);
        startTime[3] = Integer.parseInt(time[1].split(":")[0]);
        startTime[4] = Integer.parseInt(time[1].split(":")[1]);
        startTime[5] = Integer.parseInt(time[1].split(":")[2]);

        Intent intent = new Intent(this, CloudPlayBackActivity.class);
        intent.putExtra("year", startTime[0]);
        // The month is passed one lower than parsed, e.g. a parsed 5 is sent as 4, matching the
        // local playback launch.
        intent.putExtra("month", startTime[1] - 1);
        intent.putExtra("day", startTime[2]);
        intent.putExtra("hour", startTime[3]);
        intent.putExtra("min", startTime[4]);
        intent.putExtra("sec", startTime[5]);
        intent.putExtra("devId", mDevId);
        intent.putExtra("devType", mDevType);
        intent.putExtra("chnId", mChnId);
        // Tells the cloud playback screen, from the device type, whether the device is a low-power
        // one.
        intent.putExtra("is_activity_destroy_sleep_dev", DevDataCenter.getInstance().isLowPowerDevByDevType(mDevType));
        startActivity(intent);
    }

    @Override
    public void onSendMsg(int msgID) {
        mSearch.searchFile(mDevId, fileInfo);
    }

    /**
     * Depends on startTime filled by searchAlarmRecordFile, and chooses the portrait or landscape
     * playback screen per device.
     */
    private void jumpToPlayBackActivity() {
        Intent intent = null;
        if (Define.isPortraitVideo(this, mDevId)) {
            intent = new Intent(this, PlayBackPortraitActivity.class);
        } else {
            intent = new Intent(this, PlayBackActivity.class);
        }
        intent.putExtra("year", startTime[0]); // 录像
        intent.putExtra("month", startTime[1] - 1);
        intent.putExtra("day", startTime[2]);
        intent.putExtra("hour", startTime[3]);
        intent.putExtra("min", startTime[4]);
        intent.putExtra("sec", startTime[5]);
        intent.putExtra("devId", mDevId);
        intent.putExtra("chnId", mChnId);
        // Passes this activity's simple class name so the playback screen can tell where it was
        // opened from.
        intent.putExtra("fromActivity", getClass().getSimpleName());
        intent.putExtra("is_activity_destroy_sleep_dev", DevDataCenter.getInstance().isLowPowerDevByDevType(mDevType));//门铃休眠
        intent.putExtra("devType", mDevType);

        startActivity(intent);
    }

    @Override
    public void searchResult(Object obj, boolean isSearch) {
        // The search dialog is hidden first in both outcomes.
        hideLoadingDialog();

        // Only null versus non-null is checked; the result contents are not inspected, and any
        // non-null result opens playback starting at the alarm time.
        if (obj == null) {
            ToastUtils.showShort(this, FunSDK.TS("menu_video_tip"));
            return;
        }
        jumpToPlayBackActivity();


    }

    @Override
    public void searchError(Message msg, MsgContent msgContent) {
        // Error codes come from msg.arg1, while msg.what is passed on to the dialogs and the error
        // manager.
        hideLoadingDialog();

        switch (msg.arg1) {
            case -11301: // 未登录
            case -11318: // 未登录
                // Both password dialogs pass this activity as the resend listener, so a successful
                // re-entry calls onSendMsg and repeats the search; they differ only in title and
                // in the type number passed.
                XMPromptDlg.onShowPasswordErrorDialog(BaseApplication.getInstance().getCurActive(),
                        DataCenter.getInstance().getDBDeviceInfo(mDevId), msg.what,
                        FunSDK.TS("input_device_psd"), 2, true,
                        AlarmPicViewActivity.this, true);
                break;
            case -11302: // 无权限
                XMPromptDlg.onShowPasswordErrorDialog(BaseApplication.getInstance().getCurActive(),
                        DataCenter.getInstance().getDBDeviceInfo(mDevId), msg.what,
                        FunSDK.TS("TR_Dlg_User_Exit_Title"), 1, true,
                        AlarmPicViewActivity.this, true);
                break;
            case -400010:
                // This code shows a fixed string resource instead of going through the error
                // manager.
                ToastUtils.showShort(this, getString(R.string.sdk_video_not_found));
                break;
            default:
                // Other codes are shown by the error manager only when message content is present;
                // otherwise the error passes silently.
                if (msgContent != null) {
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true, false);
                }
                break;
        }
    }


    /**
     * Returns false and leaves the spinner and image untouched when the name is empty or the file
     * is missing; the download callback ignores the return value.
     */
    private boolean showImageView(String fileName) {
        if (!XUtils.notEmpty(fileName) || !new File(fileName).exists()) {
            return false;
        }

        loading.setVisibility(View.GONE);
        mImage.setImagePath(fileName);
        mImage.setHasGestureOperate(true);

        return true;
    }

    private void startWbsActivity() {
        Intent intent;
        // With more than one channel a grid is opened with one entry per channel, e.g. four
        // channels give arrays of length 4 with channel ids 0 to 3; a count of 0 or 1 falls to the
        // single view.
        if (mDevInfo.getChnCount() > 1) {
            String[] ids = new String[mDevInfo.getChnCount()];
            int[] types = new int[mDevInfo.getChnCount()];
            int[] chnIds = new int[mDevInfo.getChnCount()];
            int[] states = new int[mDevInfo.getChnCount()];
            for (int i = 0; i < mDevInfo.getChnCount(); i++) {
                ids[i] = mDevId;
                types[i] = mDevType;
                chnIds[i] = i;
                states[i] = DevChannelManager.getInstance().getChnState(mDevId, i);
                // A channel state of 0 is replaced by the channel's DSS state read as an int.
                if (states[i] == 0) {
                    states[i] = DevChannelManager.getInstance().getChnDssStateToInt(mDevId, i);
                }
            }

            intent = new Intent(this, WbsMonitorActivity.class);
            intent.putExtra("devIds", ids);
            intent.putExtra("devTypes", types);
            intent.putExtra("devChnIds", chnIds);
            intent.putExtra("devChnStates", states);
        } else {
            intent = new Intent(this, MonitorActivity.class);
            intent.putExtra("devIds", new String[]{mDevId, null, null, null});
            intent.putExtra("devTypes", new int[]{mDevType, 0, 0, 0});
        }
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is created in initData, so it may be absent if creation never ran; release
        // is called only when it exists.
        if (null != cloudImageManager) {
            cloudImageManager.release(true);
        }
    }
}
