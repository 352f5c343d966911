/*
 * Guides the user through scanning a device QR code and then registers the scanned device under a
 * chosen user group. A device and a group arrive as intent extras. Tapping next step checks camera
 * permission and opens the scanner, whose result is parsed into the shared deviceInfo (number,
 * user name, hashed password, pid). A bottom popup then lets the user confirm, after which the
 * presenter adds the device and the contract callbacks addDeviceToHome, getDeviceTokenByTCSResult
 * and addDevice carry on to device login and the next setup screen. Most rejected codes show a
 * toast, finish every activity except the one whose class is loaded by name, and close this
 * screen.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.base.code.JLinkCode;
import com.jf.arms.base.h5.H5WebViewActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.entity.DevicePojo;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.share.DevShareQrCodeInfo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.manager.device.DeviceManager;
import com.mobile.utils.XUtils;
import com.utils.MobileInfoUtils;
import com.xm.module_home.di.adapter.CommonViewPagerAdapter;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.dialog.HomeSearchDialog;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;
import com.sydevia.activity.adddevice.GoogleScanQRCodeActivity;
import com.sydevia.utils.ParseUrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityDeviceDistributeNetWaysLayoutBinding;

/**
 * Acts as both the HomeContract view for HomePresenter and the listener of HomeSearchDialog, so
 * presenter results and popup choices all land on this one instance and its shared fields.
 */
public class DeviceAdd4GTipsActivity extends BaseActivity<ActivityDeviceDistributeNetWaysLayoutBinding, HomePresenter>
        implements HomeContract.View, HomeSearchDialog.HomeSearchItemListener {

    /**
     * Device being added: read from the intent extra, filled in by dealWithQRCodeInfo, and read by
     * every later step.
     */
    private GroupDeviceListResp deviceInfo;
    /**
     * Target group: its id becomes the device's user group, and it is passed on to the later setup
     * screens.
     */
    private UserGroupResp groupResp;
    private List<View> waysList = new ArrayList<>();

    /**
     * initView reads both extras back with getSerializableExtra under these same keys, "device"
     * and "group", so the keys must change together.
     */
    public static void start(Context context, GroupDeviceListResp info, UserGroupResp userGroupResp) {
        Intent intent = new Intent(context, DeviceAdd4GTipsActivity.class);
        intent.putExtra("device", info);
        intent.putExtra("group", userGroupResp);
        context.startActivity(intent);
    }

    /**
     * Only a successful result for REQUEST_SCAN_QRCODE_CODE is handled, and the decoded text is
     * read from the Scan_QrCode_Result extra. A cancelled scan leaves this screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN_QRCODE_CODE && resultCode == RESULT_OK) {
            String qrCodeResult = data.getStringExtra("Scan_QrCode_Result");
            dealWithQRCodeInfo(qrCodeResult);
        }
    }

    /**
     * 二维码扫描返回处理
     * @param content
     */
    private void dealWithQRCodeInfo(String content) {
        // An empty scan ends the flow with a toast, closes every other activity except the one
        // whose class is loaded by name, and finishes this screen. The same three steps recur on
        // each rejection below.
        if (StringUtils.isStringNULL(content)) {
            ToastUtils.showShort(this, getString(R.string.common_sn_invalid));
            ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
            finish();
            return;
        }

        try {
            // The SDK decodes the raw text into comma-separated fields. As read below, index 0 is
            // the device id, 1 the login name, 2 the password, 3 the device type, 4 a timestamp in
            // seconds, 5 the pid and 6 a user.
            String decodeDevId = FunSDK.DecDevInfo(content);
            String[] splitArr = decodeDevId.split(",");
            // 离线二维码 long 时间戳超过 30minute 失效
            if (null != splitArr && splitArr.length >= 5 && XUtils.isInteger(splitArr[4])) {
                // Both values are in seconds, so 1800 is 30 minutes. Example: a stamp of 1000 with
                // a current time of 2801 gives 1801 > 1800, so the code is rejected; at 2800 the
                // difference is exactly 1800 and the code passes. A non-integer field 4 skips this
                // check.
                long nowSystemTime = System.currentTimeMillis() / 1000;
                long tsTime = Long.parseLong(splitArr[4]);
                if (nowSystemTime - tsTime > 1800) {
                    ToastUtils.showShort(this, getString(R.string.device_add_scan_qrcode_msgcode_invalid));
                    ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                    finish();
                    return;
                }
            }

            String devId = "";
            String devPwd = "";
            String pId = "";
            String user = "";
            // These defaults apply when the decoded text has too few fields: login name admin, an
            // empty password and pid, and device type 0.
            mLoginName = "admin";
            int devType = 0;

            if (null != splitArr && splitArr.length >= 7) {
                pId = splitArr[5];
                user = splitArr[6];
            }

            devId = splitArr[0];

            // The login name and password are read only when at least three fields exist, and
            // spaces are stripped from the password.
            if (splitArr.length > 2) {
                mLoginName = splitArr[1];
                devPwd = splitArr[2].replace(" ", "");
            }

            if (splitArr.length > 3) {
                // A non-numeric field 3 throws here and lands in the outer catch, which rejects
                // the code.
                devType = Integer.parseInt(splitArr[3]);
            }

            // This fallback runs when the SDK text is empty or field 0 is not a valid serial. The
            // raw content must then be a URL whose query carries either a shareInfo or an sv
            // parameter; anything else is rejected.
            if (TextUtils.isEmpty(decodeDevId) || !XUtils.isSn(devId)) {
                if (content.contains("http")) {
                    HashMap<String, String> param = ParseUrlUtils.parser(content);
                    String sv = null;
                    String userName = null;
                    if (param.containsKey("shareInfo")) {
                        // The SDK decodes shareInfo into JSON describing a shared device. Keeping
                        // the result in devShareQrCodeInfo matters later, because addDevice skips
                        // device login when the device number matches its id.
                        devShareQrCodeInfo = JSON.parseObject(FunSDK.DecGeneralDevInfo(param.get("shareInfo")), DevShareQrCodeInfo.class);
                        if (devShareQrCodeInfo != null) {
                            long nowSystemTime = System.currentTimeMillis() / 1000;
                            // Share codes expire under the same 30-minute rule, measured from the
                            // share time carried inside the decoded JSON.
                            if (nowSystemTime - devShareQrCodeInfo.getShareTimes() > 1800) {
                                ToastUtils.showShort(this, getString(R.string.device_add_scan_qrcode_msgcode_invalid));
                                ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                                finish();
                                return;
                            }

                            devId = devShareQrCodeInfo.getDevId();
                            devPwd = devShareQrCodeInfo.getPwd();
                            devType = devShareQrCodeInfo.getDevType();
                        } else {
                            ToastUtils.showShort(this, getString(R.string.common_sn_invalid));
                            ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                            finish();
                            return;
                        }
                    } else if (param.containsKey("sv")) {
                        sv = param.get("sv");
                        // sv decodes to another query string holding sn, user and pwd. Only sn is
                        // required. user and pwd override the earlier values only when present,
                        // and a bad dt value is printed and ignored, keeping the earlier device
                        // type.
                        decodeDevId = FunSDK.DecQRCodeDevInfo(sv);
                        String sn = null;
                        String qrPwd = null;
                        HashMap<String, String> qrParam = ParseUrlUtils.parser(decodeDevId);
                        if (qrParam != null) {
                            sn = qrParam.get("sn");
                            userName = qrParam.get("user");
                            qrPwd = qrParam.get("pwd");
                        }
                        if (null != sn && sn.length() > 0 && XUtils.isSn(sn)) {
                            devId = sn;
                            if (!TextUtils.isEmpty(userName)) {
                                mLoginName = userName;
                            }
                            if (!StringUtils.isStringNULL(qrPwd)) {
                                devPwd = qrPwd;
                            }
                            if (param.containsKey("dt")) {
                                try {
                                    devType = Integer.parseInt(param.get("dt"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            ToastUtils.showShort(this, getString(R.string.common_sn_invalid));
                            ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                            finish();
                            return;
                        }
                    } else {
                        ToastUtils.showShort(this, getString(R.string.common_sn_invalid));
                        ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                        finish();
                        return;
                    }
                } else {
                    ToastUtils.showShort(this, getString(R.string.common_sn_invalid));
                    ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                    finish();
                    return;
                }
            }

            // Fills the shared deviceInfo. The password is stored in the SDK's MD5 form, and an
            // empty login name falls back to admin.
            deviceInfo.setUserGroupId(groupResp.getId());
            deviceInfo.setDevPassWord(FunSDK.DevMD5Encrypt(devPwd));
            if (StringUtils.contrast(mLoginName, "")) {
                mLoginName = "admin";
            }

            // A non-empty pid from field 5 wins. Example: with no pid field and device type 7, the
            // pid becomes "7".
            deviceInfo.setPid(TextUtils.isEmpty(pId) ? String.valueOf(devType) : pId);
            deviceInfo.setDevUserName(mLoginName);
            deviceInfo.setDeviceNo(devId);
            // Duplicates are checked against device ids cached locally for this group. A missing
            // or empty list cannot hold a duplicate, so the confirm popup opens directly.
            List<String> devList = LocalDataManager.getInstance().getDevIdListByGroup(groupResp.getId());
            if (null == devList || devList.isEmpty()) {
                showDevInfoDlg(deviceInfo);
                return;
            }

            // An already added device gets a dialog whose confirm closes the flow instead of
            // adding the device again.
            if (devList.contains(devId)) {
                DialogUtil dialogUtil  = new DialogUtil(this, getString(R.string.common_dialog_title),
                        getString(R.string.device_add_already_have), true, true);
                dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                        finish();
                    }
                });
                dialogUtil.show();
            } else {
                showDevInfoDlg(deviceInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(this, getString(R.string.common_sn_invalid));
            ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
            finish();
        }
    }

    /**
     * With a token, the token is stored as the device's admin token. Without one, the stored hash
     * prefixed with "MD5_" is registered with DeviceManager for this device number and user name.
     * Either way, addDevice continues the flow.
     */
    @Override
    public void getDeviceTokenByTCSResult(String token, int status) {
        if (token != null) {
            deviceInfo.setAdminToken(token);
        } else {
            String localPwd = "MD5_" + deviceInfo.getDevPassWord();
            DeviceManager.getInstance().setLocalDevPwd(deviceInfo.getDeviceNo(), deviceInfo.getDevUserName(), localPwd);
        }

        addDevice();
    }

    /**
     * Request code matched in onActivityResult, and used by both scanner launches in initView.
     */
    private static final int REQUEST_SCAN_QRCODE_CODE = 1;

    private String mLoginName;                  //设备登录用户名
    /**
     * Set only on the shareInfo path of dealWithQRCodeInfo. addDevice compares its device id to
     * decide whether device login can be skipped.
     */
    private DevShareQrCodeInfo devShareQrCodeInfo;
    private HomeSearchDialog searchDialog;

    @Override
    public void initView() {
        // A missing device extra ends the screen at once, and the rest of the class assumes
        // deviceInfo is non-null. groupResp is not checked here.
        deviceInfo = (GroupDeviceListResp) getIntent().getSerializableExtra("device");
        groupResp = (UserGroupResp) getIntent().getSerializableExtra("group");
        if (deviceInfo == null) {
            ToastUtils.showShort(this, getString(R.string.device_add_get_info_failed));
            finish();
            return;
        }

        // Builds the single page shown in the pager, formatting the device type name into the tip
        // template.
        View itemView = LayoutInflater.from(this).inflate(R.layout.layout_device_destribute_ways_item_2, null, false);
        TextView tvTips = itemView.findViewById(R.id.tv_introduce);
        tvTips.setText(String.format(getString(R.string.device_add_camera_waite_connect_tip1), deviceInfo.getDeviceTypeName()));
        waysList.add(itemView);

        binding.vpWays.setAdapter(new CommonViewPagerAdapter(waysList));

        binding.tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (XUtils.isFastDoubleClick()) {
                    return;
                }

                // Without camera permission, an explanation dialog comes first and the system
                // request runs only after the user confirms. With permission already granted, the
                // scanner opens straight away. Both branches build the same scanner intent.
                if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                    DialogUtil dialogUtil = new DialogUtil(DeviceAdd4GTipsActivity.this, getResources().getString(R.string.common_dialog_title), getResources().getString(R.string.common_camera_permission_request_tips));
                    dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            PermissionUtils
                                    .permission(Manifest.permission.CAMERA)
                                    .callback(new PermissionUtils.FullCallback() {

                                        @Override
                                        public void onGranted(@NonNull List<String> granted) {
                                            Intent intent = new Intent(DeviceAdd4GTipsActivity.this, GoogleScanQRCodeActivity.class);
                                            // The connect type is matched by substring. Containing
                                            // "0" selects scan mode 2; otherwise, containing "6"
                                            // selects mode 10 and also passes the group. If both
                                            // appear, "0" wins, and if neither appears no mode is
                                            // set.
                                            if (deviceInfo.getConnectType().contains("0")) {
                                                intent.putExtra("add_dev_type", 2);
                                            } else if (deviceInfo.getConnectType().contains("6")) {
                                                intent.putExtra("add_dev_type", 10);
                                                intent.putExtra("userGroup", groupResp);
                                            }

                                            startActivityForResult(intent, REQUEST_SCAN_QRCODE_CODE);
                                        }

                                        @Override
                                        public void onDenied(@NonNull List<String> denied, @NonNull List<String> deniedForever) {
                                            // Denial, including permanent denial, offers a
                                            // shortcut to the app's system settings page instead
                                            // of asking again.
                                            DialogUtil dialogUtil = new DialogUtil(DeviceAdd4GTipsActivity.this, getString(R.string.common_dialog_title), getString(R.string.common_camera_permission_denied), getString(R.string.common_cancel), getString(R.string.common_go_setting), false);
                                            dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                                @Override
                                                public void onConfirm() {
                                                    MobileInfoUtils.jumpToSettingsPermission(DeviceAdd4GTipsActivity.this);
                                                }
                                            });
                                            dialogUtil.show();
                                        }
                                    }).request();
                        }
                    });
                    dialogUtil.show();
                } else {
                    Intent intent = new Intent(DeviceAdd4GTipsActivity.this, GoogleScanQRCodeActivity.class);
                    if (deviceInfo.getConnectType().contains("0")) {
                        intent.putExtra("add_dev_type", 2);
                    } else if (deviceInfo.getConnectType().contains("6")) {
                        intent.putExtra("add_dev_type", 10);
                        intent.putExtra("userGroup", groupResp);
                    }

                    startActivityForResult(intent, REQUEST_SCAN_QRCODE_CODE);
                }
            }
        });
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        return 0;
    }

    @Override
    public void killMyself() {

        finish();
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);

    }

    @Override
    public Activity getActivity() {

        return this;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Dagger injects mPresenter here and wires it to this view through HomeModule.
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

    public void showDevInfoDlg(GroupDeviceListResp deviceInfo) {
        // The default name is the device label followed by the last four characters of the device
        // number. Example: a 16-character number uses substring(12).
        deviceInfo.setDeviceName(getString(R.string.common_device) + deviceInfo.getDeviceNo().substring(deviceInfo.getDeviceNo().length() - 4));
        searchDialog = new HomeSearchDialog(this);
        searchDialog.setHomeSearchItemListener(this);
        // Tapping outside does not dismiss the popup, so it closes only through the dialog's own
        // actions.
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .popupPosition(PopupPosition.Bottom) //设置弹窗位置
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(searchDialog)
                .show();
        // The single entry carries the number, name and pid. onAdd receives an entry back when the
        // user chooses to add.
        searchDialog.addData(new DevicePojo(deviceInfo.getDeviceNo(), deviceInfo.getDeviceName(), "", deviceInfo.getPid(), -1));
    }

    @Override
    public void onAdd(DevicePojo deviceBean) {
        // Only an entry marked supported is added. The possibly edited name replaces the default
        // before addDevToAccount runs with false and 3; the same 3 is passed to the later setup
        // screens and the event log.
        if (deviceBean.isSupport()) {
            deviceInfo.setDeviceName(deviceBean.getDeviceName());
            showLoading();
            if (mPresenter != null) {
                mPresenter.addDevToAccount(deviceInfo, false, 3);
            }
        } else {
            ToastUtils.showShort(this, getString(JLinkCode.DEVICE_UNSUPPORT.getMessage()));
        }
    }

    @Override
    public void onChooseAdd(List<DevicePojo> searchList) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void addDevice() {
        // The serial is checked again because this method is also reached from
        // getDeviceTokenByTCSResult. An invalid serial is logged through the presenter before the
        // flow is closed.
        if (!XUtils.isSn(deviceInfo.getDeviceNo())) {
            hideLoading();
            ToastUtils.showShort(this, getString(R.string.common_sn_invalid));
            mPresenter.addGetDevRandomUserEventLog(deviceInfo.getDeviceNo(), 3, "reason", "common_sn_invalid:" + deviceInfo.getDeviceNo());
            ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
            finish();
        } else {

            // A scanned share code for this same device skips device login and goes straight to
            // the naming screen.
            if (devShareQrCodeInfo != null && StringUtils.contrast(deviceInfo.getDeviceNo(), devShareQrCodeInfo.getDevId())) {
                hideLoading();
                DevSetNameActivity.start(this, deviceInfo, groupResp, false, true, 3);
            } else {
                // Any other device must first log in through DeviceManager's low-power login
                // before a setup screen opens.
                DeviceManager.getInstance().loginDevByLowPower(deviceInfo.getDeviceNo(), new DeviceManager.OnDevManagerListener() {
                    @Override
                    public void onSuccess(String devId, int errorId, Object data) {
                        Log.e(TAG, "Scan loginDev Success: " + errorId);
                        hideLoading();
                        // If the stored password is still the hash of an empty string and there is
                        // no admin token, the set-password screen opens; otherwise the device goes
                        // straight to naming.
                        if (StringUtils.contrastIgnoreCase(deviceInfo.getDevPassWord(), FunSDK.DevMD5Encrypt("")) && deviceInfo.getAdminToken() == null) {
                            DevSetPwdActivity.start(DeviceAdd4GTipsActivity.this, deviceInfo, groupResp, false, false, true, 3);
                        } else {
                            DevSetNameActivity.start(DeviceAdd4GTipsActivity.this, deviceInfo, groupResp, false, true, 3);
                        }
                    }

                    @Override
                    public void onFailed(String devId, int errorId, String jsonData, int seq) {
                        hideLoading();
                        // 根据登录的结果提示用户
                        ToastUtils.showShort(DeviceAdd4GTipsActivity.this, getString(R.string.device_add_failed_pre) + seq);
                        if (mPresenter != null) {
                            // 登录失败，则调用删除设备接口
                            mPresenter.deleteDevice(deviceInfo, false);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void addDeviceToHome(boolean success, String deviceToken, String errorMessage) {
        // On success, a device with a UI page is recorded as current and opened in the H5 web
        // view. Without one, the presenter fetches a device token from deviceToken while the
        // loading dialog stays shown.
        if (success) {
            String url = deviceInfo.getUiUrl();
            if (url != null) {
                LocalDataManager.getInstance().setCurrentDevId(deviceInfo.getDeviceNo());
                H5WebViewActivity.start(this, deviceInfo.getUiUrl(), deviceInfo);
                finish();
            } else {
                if(mPresenter != null){
                    showLoading();
                    mPresenter.getDeviceToken(deviceToken);
                }
            }

        } else {
            // On failure, the error text is shown in a dialog whose confirm closes the whole add
            // flow.
            hideLoading();
            DialogUtil dialogUtil = new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.device_add_failed_pre) + errorMessage, true, false);
            dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                    ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                    finish();
                }
            });
            dialogUtil.show();
        }
    }

    @Override
    public String useTitle() {
        return getString(R.string.device_add_IPC_title_2);
    }
}
