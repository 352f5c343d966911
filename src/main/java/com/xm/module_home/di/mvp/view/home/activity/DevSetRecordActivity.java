/*
 * Runs one step of a device-add flow: the user picks one of three recording modes for a device,
 * the choice is saved, and the flow moves on to DevLinkPushActivity. initView builds a single
 * pager page with three ButtonCheck options and storage-status views, then initRecord asks the
 * presenter for the device's current settings. onGetRecordSetResult applies the presenter's record
 * mode and storage state to that page. Next step saves the selected mode index, and
 * onSaveRecordSetResult continues the flow even when saving fails. onStart and onPause take a
 * low-power device out of the IDRManager sleep queue and put it back while the screen is in front.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.TextUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.manager.device.idr.IDRManager;
import com.ui.controls.ButtonCheck;
import com.utils.XUtils;
import com.xm.module_home.di.adapter.CommonViewPagerAdapter;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;
import com.xm.ui.dialog.XMPromptDlg;

import java.util.ArrayList;
import java.util.List;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityDevicePwdResetLayoutBinding;

/**
 * The presenter reports back through the HomeContract.View callbacks, and each of the three mode
 * buttons reports taps through onButtonClick.
 */
public class DevSetRecordActivity extends BaseActivity<ActivityDevicePwdResetLayoutBinding, HomePresenter> implements HomeContract.View, ButtonCheck.OnButtonClickListener {
    private List<View> waysList = new ArrayList<>();
    private ButtonCheck buttonCheckNormal;
    private ButtonCheck lastButtonCheck;
    private GroupDeviceListResp deviceInfo;
    private LinearLayout llStorageState;
    private ImageView ivStorageState;
    private TextView tvStorageState;
    private TextView tvMemoryFullTips;
    private TextView tvDevBuyCloudTips;
    /**
     * Passed unchanged to DevLinkPushActivity and to the save-failure log. It is -1 when the
     * intent carries no such extra.
     */
    private int addDeviceMode;

    /**
     * The extra keys here must match the ones initView reads. deviceData travels as a Serializable
     * extra.
     */
    public static void start(Context context, GroupDeviceListResp deviceData, int addMode) {
        Intent intent = new Intent(context, DevSetRecordActivity.class);
        intent.putExtra("deviceInfo", deviceData);
        intent.putExtra("addDeviceMode", addMode);
        context.startActivity(intent);
    }

    private ButtonCheck buttonCheckAlarm, buttonCheckClose;
    /**
     * A button's index in this array is the mode value. It is read back from getRecordMode and
     * sent to saveRecordData (0 normal, 1 alarm, 2 close, as filled in initView).
     */
    private ButtonCheck[] btnRecordModes = new ButtonCheck[3];
    /**
     * Selects which button set is shown and which config requests initRecord makes.
     */
    private boolean isIDR = false;

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Ignores SDK messages and returns 0.
        return 0;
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
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // The rest of the screen dereferences deviceInfo, so the activity must be started through
        // start() with a non-null device.
        deviceInfo = (GroupDeviceListResp) getIntent().getSerializableExtra("deviceInfo");
        addDeviceMode = getIntent().getIntExtra("addDeviceMode", -1);
        // Inflated with no parent because CommonViewPagerAdapter attaches the page later.
        View waysItem = LayoutInflater.from(this)
                .inflate(R.layout.layout_device_pwd_reset_ways_item_4,
                        null, false);
        buttonCheckNormal = waysItem.findViewById(R.id.cb_normal_method);
        buttonCheckAlarm = waysItem.findViewById(R.id.cb_alarm_method);
        buttonCheckClose = waysItem.findViewById(R.id.cb_close_method);
        llStorageState = waysItem.findViewById(R.id.ll_storage_state);
        tvStorageState = waysItem.findViewById(R.id.tv_storage_state);
        ivStorageState = waysItem.findViewById(R.id.iv_storage_error);
        tvMemoryFullTips = waysItem.findViewById(R.id.memory_full_tips);
        tvDevBuyCloudTips = waysItem.findViewById(R.id.device_buy_cloud_tips);
        btnRecordModes[0] = buttonCheckNormal;
        btnRecordModes[1] = buttonCheckAlarm;
        btnRecordModes[2] = buttonCheckClose;
        buttonCheckClose.setOnButtonClick(this);
        buttonCheckNormal.setOnButtonClick(this);
        buttonCheckAlarm.setOnButtonClick(this);
        // Sets a default selection: alarm in the IDR layout, normal otherwise. It stays until
        // onGetRecordSetResult applies the device's actual mode.
        if (isIDR) {
            buttonCheckClose.setVisibility(View.VISIBLE);
            buttonCheckNormal.setVisibility(View.GONE);
            buttonCheckAlarm.setBtnValue(1);
        } else {
            buttonCheckNormal.setVisibility(View.VISIBLE);
            buttonCheckClose.setVisibility(View.GONE);
            buttonCheckNormal.setBtnValue(1);
        }

        // Must run after btnRecordModes is filled, because the result callback indexes that array.
        initRecord();
        // Shows the given keyword in black within each tip string.
        tvMemoryFullTips.setText(TextUtil.setSomeSpecialTextColor(getString(R.string.memory_full_delete_video_tips), "存储卡", Color.BLACK, true));
        tvDevBuyCloudTips.setText(TextUtil.setSomeSpecialTextColor(getString(R.string.add_device_buy_cloud_tips), "云存储", Color.BLACK, true));

        waysList.add(waysItem);
        binding.vpWays.setAdapter(new CommonViewPagerAdapter(waysList));
        binding.tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so saveRecordData is not sent twice.
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                // Storage states 2 and 1 each show a prompt whose confirm button still saves. Any
                // other state saves at once; with state 0 and Alarm selected, for example,
                // saveRecordData(1, deviceNo) is called directly.
                if (mPresenter.getStorageState() == 2) {
                    XMPromptDlg.onShow(DevSetRecordActivity.this, getString(R.string.device_settings_storage_abnormal), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.saveRecordData(getButtonCheckMode(),deviceInfo.getDeviceNo());
                        }
                    });

                } else if (mPresenter.getStorageState() == 1) {
                    XMPromptDlg.onShow(DevSetRecordActivity.this, getString(R.string.device_add_device_none_SD_tip), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.saveRecordData(getButtonCheckMode(),deviceInfo.getDeviceNo());
                        }
                    });
                } else {
                    mPresenter.saveRecordData(getButtonCheckMode(),deviceInfo.getDeviceNo());
                }


            }
        });


    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showMessage(String message) {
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

    @Override
    public String useTitle() {
        return getString(R.string.device_edit_setting_title_4);
    }

    @Override
    public void confirmToFinish() {
        // On confirm, finishes every activity except HomeActivity, which is looked up by class
        // name through reflection, and then finishes this one.
        new DialogUtil(this, getString(R.string.common_dialog_title), getString(R.string.common_config_confirm_quit))
                .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        ActivityUtils.finishOtherActivities((Class) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                        DevSetRecordActivity.this.finish();
                    }
                }).show();
    }

    @Override
    public void error(String message) {
        hideLoading();
        ToastUtils.showShort(getApplicationContext(), message);
        // Like confirmToFinish, this unwinds the flow back to HomeActivity, but without asking
        // first.
        ActivityUtils.finishOtherActivities((Class) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
        finish();
    }

    // Applies the value to the clicked mode and clears the other modes
    private void checkButton(ButtonCheck button, boolean checked) {
        // The other buttons are cleared before their IsChecked is read. If none reports checked,
        // the clicked button is forced to 1 so a mode stays selected. For example, tapping the
        // selected Normal passes checked=false; with no other button reporting checked, Normal is
        // set back to 1.
        boolean hasButChecked = false;
        for (ButtonCheck buttonCheck : btnRecordModes) {
            if (button == buttonCheck) {
                buttonCheck.setBtnValue(checked ? 1 : 0);
            } else {
                buttonCheck.setBtnValue(0);
                if (buttonCheck.IsChecked()) {
                    hasButChecked = true;
                }
            }
        }
        if (!hasButChecked) {
            button.setBtnValue(1);
        }

    }

    @Override
    public boolean onButtonClick(ButtonCheck button, boolean checked) {
        // Passes the inverted flag as the clicked button's new state.
        checkButton(button, !checked);
        return false;
    }

    /**
     * Returns the index of the first button whose value is 1, e.g. 1 when Alarm is selected. Falls
     * back to 0 if none is set.
     */
    private int getButtonCheckMode() {
        for (int i = 0; i < btnRecordModes.length; i++) {
            if (btnRecordModes[i].getBtnValue() == 1) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onGetRecordSetResult(boolean result, int errId) {
        hideLoading();
        if (result) {
            // getRecordMode is used directly as an array index, so it must lie in 0..2.
            checkButton(btnRecordModes[mPresenter.getRecordMode()],true);
            // States 0, 1 and 2 each show the status row with their own text, and 0 and 2 also set
            // their own icon. State 1 changes only the text, so its icon is whatever the row
            // already shows. Any other value hides the row.
            if (mPresenter.getStorageState() == 1) {
                llStorageState.setVisibility(View.VISIBLE);
                ivStorageState.setVisibility(View.VISIBLE);
                tvStorageState.setText(getString(R.string.device_settings_none_SDcard));
            } else if (mPresenter.getStorageState() == 2) {
                llStorageState.setVisibility(View.VISIBLE);
                ivStorageState.setVisibility(View.VISIBLE);
                ivStorageState.setImageResource(R.drawable.ic_error);
                tvStorageState.setText(getString(R.string.device_settings_SDcard_abnormal));
            } else if (mPresenter.getStorageState() == 0){
                llStorageState.setVisibility(View.VISIBLE);
                ivStorageState.setVisibility(View.VISIBLE);
                ivStorageState.setImageResource(R.drawable.ic_sd_exist);
                tvStorageState.setText(getString(R.string.device_settings_have_SDcard));
            }else{
                llStorageState.setVisibility(View.GONE);
            }

        } else {
            // If the settings cannot be read, the mode choice is skipped and the flow goes
            // straight to the next step.
            DevLinkPushActivity.start(this, deviceInfo,addDeviceMode);
        }
    }

    @Override
    public void onSaveRecordSetResult(boolean result, int errId) {
        // A failed save only logs errId as a string under "error_code"; the flow still advances
        // below.
        if (!result){
            mPresenter.addSaveRecordDataEventLog(deviceInfo.getDeviceNo(),addDeviceMode,"error_code", errId + "");
        }
       hideLoading();
        DevLinkPushActivity.start(this, deviceInfo,addDeviceMode);
    }

    @Override
    protected void onDestroy() {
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
    public void onEventBusDelDevByOther(MessageWrap eventMsg) {
        // For this request code, an event whose devId matches this device, ignoring case, is
        // dropped. Events about other devices go to the base handler, and other codes are ignored.
        switch (eventMsg.requestCode) {
            case 5242885:
                if (StringUtils.contrastIgnoreCase(((Bundle) eventMsg.message).getString("devId"), deviceInfo.getDeviceNo()))
                    return;
                super.onEventBusDelDevByOther(eventMsg);
                break;
        }
    }

    @Override
    protected void onStart() {
        // Only runs when the device is known to LocalDataManager and is low-power. It removes the
        // device from the sleep queue before super.onStart, for as long as the screen is visible.
        if(LocalDataManager.getInstance().getDevInfo(deviceInfo.getDeviceNo()) != null && LocalDataManager.getInstance().isLowPowerDev(deviceInfo.getDeviceNo())){

            IDRManager.removeFromSleepQueue(this, deviceInfo.getDeviceNo());
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        if(LocalDataManager.getInstance().getDevInfo(deviceInfo.getDeviceNo()) != null && LocalDataManager.getInstance().isLowPowerDev(deviceInfo.getDeviceNo())){
            // Pairs with onStart: under the same condition, the device goes back into the sleep
            // queue when the screen leaves the foreground.
            IDRManager.addToSleepQueue(this,deviceInfo.getDeviceNo());
        }
        super.onPause();
    }

    /**
     * The loading dialog opened here is closed in onGetRecordSetResult, onSaveRecordSetResult or
     * error. The IDR path requests the video-enable config; otherwise motion-detect and record
     * config are requested. Storage info is requested in both cases.
     */
    public void initRecord() {
       showLoading();
       if (isIDR){
           mPresenter.getConfigSetEnableVideo(deviceInfo.getDeviceNo());
       }else{
           mPresenter.getDetectMotion(deviceInfo.getDeviceNo(),false);
           mPresenter.getConfigRecord(deviceInfo.getDeviceNo());
       }
        mPresenter.getConfigStorageInfo(deviceInfo.getDeviceNo());

    }


}
