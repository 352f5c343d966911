/*
 * Collects a new device login password during device adding, plus a user name when the isRandom
 * extra is set, checks it, applies it to the device and then opens DevSetNameActivity. start()
 * packs the device and flags into intent extras, and initView reads them back, builds the single
 * input page for the view pager and wires the next-step button. That button either asks the
 * presenter to change a random user and password, with onChangeRandomUserResult handling a
 * change-user outcome, or calls modifyDevPwd, which talks to DeviceManager directly. The userName
 * and password fields are written by the click handler and read again by both result paths and
 * their retries, so they must be set first. When a final failure occurs, every activity except the
 * home one is closed.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.eventlog.EventNames;
import com.jf.arms.eventlog.MyEventLogBuilder;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.TextUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.utils.VerificationUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.manager.account.XMAccountManager;
import com.manager.device.DeviceManager;
import com.utils.XUtils;
import com.xm.module_home.di.adapter.CommonViewPagerAdapter;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import java.util.ArrayList;
import java.util.List;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityDevicePwdResetLayoutBinding;

/**
 * des:设备密码设置页面
 * 设置用户名、密码和确认密码
 */
public class DevSetPwdActivity extends BaseActivity<ActivityDevicePwdResetLayoutBinding, HomePresenter> implements HomeContract.View {
    /**
     * Device being added, read from the intent and updated with the new credentials before it is
     * passed on to DevSetNameActivity.
     */
    private GroupDeviceListResp deviceInfo;
    private UserGroupResp userGroupResp;
    private TextView tvSerialNumber; //序列号
    private CheckBox cbEye; //密码显示开关
    private CheckBox cbEye1;//密码显示开关
    /**
     * When true, the user enters a user name and the random-user path is used; otherwise the name
     * is fixed to admin and modifyDevPwd is used.
     */
    private boolean isRandom;
    private boolean isBLE;
    private List<View> waysList = new ArrayList<>();//密码设置的视图
    private EditText etUserName, etPwd, etConfirmPwd;
    private View passwordPowerPoor, passwordPowerMiddle, passwordPowerStrong;
    private String userName;
    private String password;
    private boolean isScanOrLan;
    /**
     * Lets onChangeRandomUserResult resend the request once after its first failure.
     */
    private boolean isFirstReSet = true;
    /**
     * Lets modifyDevPwd retry once, only for error -100000.
     */
    private boolean isNeedRetryLogin = true;
    /**
     * Mode read from the intent, -1 when absent; it picks the event names and is passed to
     * validation, logging and the next screen.
     */
    private int addDeviceMode;

    /**
     * Logs a failure to get device info, choosing the event name by addDeviceMode (5, 13 or 12);
     * any other mode logs nothing.
     */
    private void addGetDeviceInfoEventLog(String key, String value) {
        MyEventLogBuilder builder = null;
        switch (addDeviceMode) {
            case 5: {
                builder = new MyEventLogBuilder(EventNames.LAN_GET_SYSTEM_INFO_ERROR);
            }
            break;
            case 13: {
                builder = new MyEventLogBuilder(EventNames.WIFI_GET_SYSTEM_INFO_ERROR);
            }
            break;
            case 12: {
                builder = new MyEventLogBuilder(EventNames.BLUETOOTH_GET_SYSTEM_INFO_ERROR);
            }
            break;
        }
        if (builder != null) {
            builder.add(key, value).commit();
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .homeModule(new HomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public String useTitle() {
        return getString(R.string.device_edit_setting_title_1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // The key names here must match those written in start().
        deviceInfo = (GroupDeviceListResp) getIntent().getSerializableExtra("deviceInfo");
        userGroupResp = (UserGroupResp) getIntent().getSerializableExtra("userGroupResp");
        isRandom = getIntent().getBooleanExtra("isRandom", false);
        isBLE = getIntent().getBooleanExtra("isBLE", false);
        isScanOrLan = getIntent().getBooleanExtra("isScanOrLan", false);
        addDeviceMode = getIntent().getIntExtra("addDeviceMode", -1);
        // Without device info there is no serial number to work with, so the page closes at once
        // after logging the reason.
        if (deviceInfo == null) {
            ToastUtils.showShort(this, R.string.device_add_get_info_failed);
            addGetDeviceInfoEventLog("reason", getString(R.string.device_add_get_info_failed));
            finish();
            return;
        }
        // Runs before the form is built; the presenter's answer arrives in queryOnceDevPropList.
        checkIsLowPowerDevice();
        // The pager shows just this one page, added to waysList below.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_device_pwd_reset_ways_item_1, null, false);
        etUserName = (EditText) view.findViewById(R.id.et_username);
        etPwd = (EditText) view.findViewById(R.id.et_password);
        etConfirmPwd = (EditText) view.findViewById(R.id.et_password2);

        // For a non-random device the name field is hidden because the user name is fixed to admin
        // on submit.
        if (!isRandom) {
            etUserName.setVisibility(View.GONE);
            etPwd.requestFocus();
        } else {
            etUserName.setVisibility(View.VISIBLE);
            etUserName.requestFocus();
        }

        passwordPowerPoor = view.findViewById(R.id.password_power_poor);
        passwordPowerMiddle = view.findViewById(R.id.password_power_middle);
        passwordPowerStrong = view.findViewById(R.id.password_power_strong);
        // Hooks the strength indicator to the password field so the three bars track what is
        // typed.
        ArmsUtils.showPwdLevel(this, etPwd, passwordPowerPoor, passwordPowerMiddle, passwordPowerStrong);
        tvSerialNumber = (TextView) view.findViewById(R.id.tv_serial_number);
        tvSerialNumber.setText(String.format(getString(R.string.device_settings_serial_number), deviceInfo.getDeviceNo()));
        cbEye = (CheckBox) view.findViewById(R.id.cb_eye);
        cbEye1 = (CheckBox) view.findViewById(R.id.cb_eye1);
        waysList.add(view);
        // The two eye boxes mirror each other, and both password fields switch together. When
        // checked, the text is masked; when unchecked, it is shown.
        cbEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbEye.isChecked()) {
                    cbEye1.setChecked(true);
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    cbEye1.setChecked(false);
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of each field.
                etPwd.setSelection(etPwd.getText().length());
                etConfirmPwd.setSelection(etConfirmPwd.getText().length());
            }
        });
        // Same behaviour as cbEye, with the roles of the two boxes swapped.
        cbEye1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbEye1.isChecked()) {
                    cbEye.setChecked(true);
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    cbEye.setChecked(false);
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                etPwd.setSelection(etPwd.getText().length());
                etConfirmPwd.setSelection(etConfirmPwd.getText().length());
            }
        });


        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(waysList);
        binding.vpWays.setAdapter(adapter);

        binding.tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a rapid second tap so the request is not sent twice.
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                //用户名(设备必须是随机用户)
                if (isRandom) {
                    // Non-random devices always use admin, which means a password of admin is
                    // later rejected by the same-as-user-name check.
                    userName = TextUtil.et2String(etUserName);
                } else {
                    userName = "admin";
                }
                //密码
                password = TextUtil.et2String(etPwd);
                String confirmPassword = TextUtil.et2String(etConfirmPwd);
                // The checks run in order and each one stops at its first failure: empty password,
                // format, confirmation mismatch, password equal to user name, then for random
                // devices an empty or invalid user name. Event logs record the password only as
                // asterisks.
                if (XUtils.isEmpty(password)) {
                    ToastUtils.showShort(DevSetPwdActivity.this, R.string.common_edit_pwd_error5);
                    mPresenter.addSetPwdEventLog(deviceInfo.getDeviceNo(), addDeviceMode, "reason", "common_edit_pwd_error5", userName, "common_edit_pwd_error5");
                    return;
                }
                // The format check shows its own message, so nothing else is shown here.
                if (!VerificationUtils.isCorrectDevPassword(DevSetPwdActivity.this, password, true, addDeviceMode)) {
                    return;
                }
                if (!StringUtils.contrast(password, confirmPassword)) {
                    ToastUtils.showShort(DevSetPwdActivity.this, R.string.common_edit_pwd_error6);
                    mPresenter.addSetPwdEventLog(deviceInfo.getDeviceNo(), addDeviceMode, "reason", "common_edit_pwd_error6", userName, maskPwd(password));
                    return;
                }
                if (StringUtils.contrast(userName, password)) {
                    ToastUtils.showShort(DevSetPwdActivity.this, R.string.common_edit_same_username_pwd_error);
                    mPresenter.addSetPwdEventLog(deviceInfo.getDeviceNo(), addDeviceMode, "reason", "common_edit_same_username_pwd_error", userName, maskPwd(password));
                    return;
                }
                if (isRandom) {
                    if (XUtils.isEmpty(userName)) {
                        ToastUtils.showShort(DevSetPwdActivity.this, R.string.device_add_wifi_config_name_error);
                        mPresenter.addChangeDevRandomUserEventLog(deviceInfo.getDeviceNo(), addDeviceMode, "device_add_wifi_config_name_error", maskPwd(password), "reason", "device_add_wifi_config_name_error");
                        return;
                    }
                    if (!VerificationUtils.isCorrectDevUser(DevSetPwdActivity.this, userName)) {
                        return;
                    }
                    // Stores the MD5 form before the request goes out. If the response carries no
                    // AdminToken, onChangeRandomUserResult overwrites these values with the
                    // locally stored ones.
                    deviceInfo.setDevPassWord(FunSDK.DevMD5Encrypt(password));
                    deviceInfo.setDevUserName(userName);
                    showLoading();
                    mPresenter.changeRandomUserAndPwd(deviceInfo.getDeviceNo(), userName, password);
                } else {
                    // Loading stays visible until modifyDevPwd's listener calls hideLoading,
                    // including across its single retry.
                    showLoading();
                    modifyDevPwd();
                }
            }
        });
    }

    /**
     * Changes the password of a non-random device. The old password is taken from deviceInfo: null
     * gives an empty string, a value of exactly 8 characters is treated as already encrypted and
     * sent as MD5_ plus the value (for example abcd1234 becomes MD5_abcd1234), and any other value
     * is sent as is.
     */
    public void modifyDevPwd() {
        String oldPassword = "";
        if (deviceInfo.getDevPassWord() != null) {
            //8位的密码为已加密的MD5密码
            if (deviceInfo.getDevPassWord().length() == 8) {
                oldPassword = "MD5_" + deviceInfo.getDevPassWord();
            } else {
                oldPassword = deviceInfo.getDevPassWord();
            }
        }
        // Uses the userName and password fields set by the click handler, so a retry sends the
        // same values.
        DeviceManager.getInstance().modifyDevPwd(deviceInfo.getDeviceNo(), userName, oldPassword, password, new DeviceManager.OnDevManagerListener() {
            @Override
            public void onSuccess(String devId, int operationType, Object result) {
                hideLoading();
                // Clears the local token before storing the new credentials.
                FunSDK.DevSetLocalEncToken(deviceInfo.getDeviceNo(), "");
                deviceInfo.setDevPassWord(FunSDK.DevMD5Encrypt(password));
                deviceInfo.setDevUserName(userName);
                // Saves the plain password locally, while deviceInfo keeps only its MD5 form for
                // the next screen.
                DeviceManager.getInstance().setLocalDevPwd(deviceInfo.getDeviceNo(), userName, password);
                DevSetNameActivity.start(DevSetPwdActivity.this, deviceInfo, userGroupResp, isBLE, isScanOrLan, addDeviceMode);
                finish();
            }

            @Override
            public void onFailed(String devId, int msgId, String jsonName, int errorId) {
                //-100000时重试一次
                if (errorId == -100000 && isNeedRetryLogin) {
                    // Clearing the flag before the recursive call limits this to one retry. A
                    // second -100000 falls to the failure branch.
                    isNeedRetryLogin = false;
                    modifyDevPwd();
                } else {
                    hideLoading();
                    ToastUtils.showShort(DevSetPwdActivity.this, ErrorCodeManager.getSDKStrErrorByNO(errorId));
                    // Closes every activity except the home activity, looked up by class name
                    // through reflection, then closes this one.
                    ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                    finish();
                }
            }
        });
    }

    /**
     * Handles a change-user outcome. On success it reads AdminToken from the JSON result; if the
     * result is null, cannot be parsed or has no such key, the credentials are read back from the
     * SDK's local store instead. Both success branches open DevSetNameActivity with isScanOrLan
     * forced to false.
     */
    public void onChangeRandomUserResult(boolean isSuccess, int errorId, String errorMsg, String result) {
        if (isSuccess) {
            hideLoading();
            String adminToken = null;
            // A parse error is caught and treated the same as a missing token.
            if (result != null) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    if (jsonObject.containsKey("AdminToken")) {
                        adminToken = jsonObject.getString("AdminToken");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    adminToken = null;
                }
            }
            // When a token is present it is saved on the device object and set as the SDK's local
            // token, and the entered credentials set on the click remain in deviceInfo.
            if (adminToken != null) {
                deviceInfo.setAdminToken(adminToken);
                FunSDK.DevSetLocalEncToken(deviceInfo.getDeviceNo(), adminToken);
                DevSetNameActivity.start(this, deviceInfo, userGroupResp, isBLE, false, addDeviceMode);
                finish();
            } else {
                // The local password is MD5-encrypted here to match the form stored in deviceInfo
                // elsewhere.
                deviceInfo.setDevUserName(FunSDK.DevGetLocalUserName(deviceInfo.getDeviceNo()));
                deviceInfo.setDevPassWord(FunSDK.DevMD5Encrypt(FunSDK.DevGetLocalPwd(deviceInfo.getDeviceNo())));
                DevSetNameActivity.start(this, deviceInfo, userGroupResp, isBLE, false, addDeviceMode);
                finish();
            }
        } else if (isFirstReSet) {
            //首次失败时重试一次
            mPresenter.changeRandomUserAndPwd(deviceInfo.getDeviceNo(), userName, password);
            // Set after resending the request, so only the first failure retries; loading stays
            // visible during the retry.
            isFirstReSet = false;
        } else {
            hideLoading();
            // Logs the masked password and the numeric error code; the dialog shows the error
            // message text.
            mPresenter.addChangeDevRandomUserEventLog(deviceInfo.getDeviceNo(), addDeviceMode, userName, maskPwd(password), "error_code", errorId + "");
            String title = getString(R.string.common_dialog_title);
            String content = getString(R.string.device_edit_password_failed) + ": " + errorMsg;
            // The page closes only when the dialog is dismissed, and then everything except the
            // home activity is closed too.
            new DialogUtil(this, title, content, true, true).setDialogCallback(new BaseCustomDialog.DialogCallback() {
                @Override
                public void onDismiss() {
                    ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                    finish();
                }
            }).show();
        }
    }

    /**
     * Any presenter error ends the flow: the page shows the message, closes all activities except
     * the home one and then closes itself.
     */
    @Override
    public void error(String msg) {
        hideLoading();
        ToastUtils.showShort(this, msg);
        ActivityUtils.finishOtherActivities(ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
        finish();
    }

    /**
     * Entry point, and the only place the extras that initView reads are written. Both objects
     * passed in must be Serializable for putExtra.
     */
    public static void start(Context context, GroupDeviceListResp deviceInfo, UserGroupResp userGroupResp, boolean isRandom, boolean isBLE, boolean isScanOrLan, int addDeviceMode) {
        Intent intent = new Intent(context, DevSetPwdActivity.class);
        intent.putExtra("deviceInfo", deviceInfo);
        intent.putExtra("userGroupResp", userGroupResp);
        intent.putExtra("isRandom", isRandom);
        intent.putExtra("isBLE", isBLE);
        intent.putExtra("isScanOrLan", isScanOrLan);
        intent.putExtra("addDeviceMode", addDeviceMode);
        context.startActivity(intent);
    }

    @Override
    public void showMessage(String message) {
        // Throws on a null message rather than showing an empty toast.
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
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

    /**
     * SDK messages are not handled here; results come through DeviceManager listeners and the
     * presenter.
     */
    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the title bar's back button on every start. Together with onKeyDown, this stops
        // the user leaving mid-change.
        xTitleBar.setLeftVisible(View.GONE);
    }

    @Override
    public Activity getActivity() {
        return this;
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key, the back key included, so the page can only be left through the
        // flow's own finish calls.
        return true;
    }

    /**
     * Turns the password into one asterisk per character so logs show only its length, for example
     * abc123 becomes ******. Null gives an empty string.
     */
    private static String maskPwd(String pwd) {
        if (pwd == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pwd.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /**
     * Skips the query when the presenter has not been injected.
     */
    public void checkIsLowPowerDevice() {
        if (null != mPresenter) {
            mPresenter.queryOnceDevPropList(deviceInfo);
        }
    }

    @Override
    public void queryOnceDevPropList() {
        // Decides low power from the device's pid and parent pid. For such devices the SDK is told
        // the device supports wake-up before any password request is sent.
        boolean isLowPowerDev = LocalDataManager.getInstance().isLowPowerDevByPid(deviceInfo.getPid(), deviceInfo.getParentPid());
        if (isLowPowerDev) {
            XMAccountManager.getInstance().supportWakeUpToSDK(deviceInfo.getDeviceNo());
        }
    }
}
