/*
 * Lets the user view and change a device's power-saving mode (trigger, image transfer or monitor)
 * and, for trigger mode, a delay. On start it shows only the mode rows listed in the product's
 * locally cached ability list. It then loads the current setting either from the shadow service,
 * when the device state is 5, 0 or 6, or through the regular power-saving config request. Checking
 * a radio button records its mode number in the presenter's config bean, and the delay picker
 * returns minutes. Saving writes the delay in seconds and sends the config back through the same
 * channel it was loaded from; a successful save closes the screen.
 */
package com.xm.monitor.mvp.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.bean.doorbell.PowerSavingBean;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.di.scope.ActivityScope;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.utils.JsonUtils;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.config.shadow.ShadowConfigEnum;
import com.mobile.utils.XUtils;
import com.utils.LogUtils;
import com.xm.monitor.R;
import com.xm.monitor.databinding.ActivityEslockMonitorPowerSavingBinding;
import com.xm.monitor.di.component.DaggerMonitorComponent;
import com.xm.monitor.di.module.MonitorModule;
import com.xm.monitor.mvp.contract.MonitorContract;
import com.xm.monitor.mvp.presenter.MonitorPresenter;
import com.xm.ui.widget.XTitleBar;

import java.util.Arrays;
import java.util.List;

@ActivityScope
public class IoTLockMonitorPowerSavingActivity extends BaseActivity<ActivityEslockMonitorPowerSavingBinding, MonitorPresenter> implements MonitorContract.View {

    private ArrayAdapter<String> stringArrayAdapter;
    /**
     * Set in initData when the device state is 5, 0 or 6. save passes it on so the config is
     * written back the same way it was read.
     */
    private boolean isShadowServerConfig = false;
    //单位：分钟
    private int delayTimeMinutes;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Injects this activity through a component built with a MonitorModule that holds this
        // view.
        DaggerMonitorComponent.builder()
                .appComponent(appComponent)
                .monitorModule(new MonitorModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Runs before either load request, so the mode rows already have their final visibility
        // when a reply checks one of them.
        checkShowPowerSavingMode();
        if (mPresenter != null) {
            XMDevInfo devInfo = DevDataCenter.getInstance().getDevInfo(mPresenter.getDevId());
            // The dialog stays up until a result callback calls hideLoading.
            showLoading();
            // Any other state, or no cached device info, falls back to getPowerSavingConfig, and
            // isShadowServerConfig stays false.
            if (devInfo != null && (devInfo.getDevState() == 5
                    || devInfo.getDevState() == 0
                    || devInfo.getDevState() == 6)) {
                isShadowServerConfig = true;
                mPresenter.getShadowConfig();
            } else {
                mPresenter.getPowerSavingConfig();
            }
        }

        if (xTitleBar != null) {
            xTitleBar.setViewVisibility(XTitleBar.ViewName.mRightTv, View.VISIBLE);
        }
    }

    /**
     * 检查并判断显示绑定的省电模式
     */
    public void checkShowPowerSavingMode() {
        // Without presenter, device info or cached abilities, every mode row keeps the visibility
        // set in the layout.
        if (mPresenter == null || mPresenter.getDeviceResp() == null) {
            return;
        }
        BasePageResp<PropValueListResp> abilityList = LocalDataManager.getInstance().getAbilityByPidFromLocal(mPresenter.getDeviceResp().getPid());
        if (abilityList == null) {
            return;
        }
        // Looks for the POWER_SAVING_MODE property, ignoring case. Each of its value names that
        // matches one of the three mode names reveals that row. Names that match none are skipped.
        for (PropValueListResp data : abilityList.data) {
            if (StringUtils.contrastIgnoreCase(data.getPropCode(), DeviceConstant.DevPropEnum.POWER_SAVING_MODE.getProp())) {
                String[] powerSavingArray = data.getPropValue().getValueNames();
                for (String s : Arrays.asList(powerSavingArray)) {
                    if (StringUtils.contrastIgnoreCase(s, DeviceConstant.DevPowerSavingModeEnum.MONITOR.getPowerSavingMode())) {
                        binding.cslModeMonitor.setVisibility(View.VISIBLE);
                    } else if (StringUtils.contrastIgnoreCase(s, DeviceConstant.DevPowerSavingModeEnum.TRIGGER.getPowerSavingMode())) {
                        binding.cslModeTrigger.setVisibility(View.VISIBLE);
                    } else if (StringUtils.contrastIgnoreCase(s, DeviceConstant.DevPowerSavingModeEnum.IMAGE_TRANS.getPowerSavingMode())) {
                        binding.cslModeImageTrans.setVisibility(View.VISIBLE);
                    }
                }
                // Stops after the first matching property, so any later entry with the same code
                // is ignored.
                return;
            }
        }
    }

    @Override
    public void initView() {
        binding.xbTitleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                // Ignores a second tap that comes too soon after the first, so the screen is not
                // closed twice.
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                confirmToFinish();
            }
        });

        binding.xbTitleBar.setRightIvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                save();
            }
        });

        // One listener serves all three radio buttons, so they act as a single exclusive group
        // even though they sit in separate rows.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> {
            // The trigger button alone shows or hides the delay row and its divider. This runs on
            // both check and uncheck, even when no config bean is loaded.
            if (buttonView.getId() == R.id.rb_trigger0) {
                binding.divider.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                binding.cslTime.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
            // 选中一项时取消其他项，并记录模式
            if (isChecked && mPresenter != null && mPresenter.getConfigPowerSavingBean() != null && mPresenter.getConfigPowerSavingBean().LightSleep != null) {
                // Mode numbers 0, 1 and 2 match the ids rb_trigger0, rb_img_trans1 and rb_monitor2
                // and the switch in onGetPowerSavingConfigResult. Unchecking the other buttons
                // fires this listener again with isChecked false, which records nothing.
                int mode = 0;
                if (buttonView.getId() == R.id.rb_trigger0) {
                    mode = 0;
                    binding.rbImgTrans1.setChecked(false);
                    binding.rbMonitor2.setChecked(false);
                } else if (buttonView.getId() == R.id.rb_img_trans1) {
                    mode = 1;
                    binding.rbTrigger0.setChecked(false);
                    binding.rbMonitor2.setChecked(false);
                } else if (buttonView.getId() == R.id.rb_monitor2) {
                    mode = 2;
                    binding.rbTrigger0.setChecked(false);
                    binding.rbImgTrans1.setChecked(false);
                }
                mPresenter.getConfigPowerSavingBean().LightSleep.Mode = mode;
            }
        };
        binding.rbTrigger0.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbImgTrans1.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbMonitor2.setOnCheckedChangeListener(onCheckedChangeListener);

        // Tapping a row or its labels checks the matching radio button, so the listener above
        // records the mode.
        binding.cslModeImageTrans.setOnClickListener(v -> binding.rbImgTrans1.setChecked(true));
        binding.cslModeMonitor.setOnClickListener(v -> binding.rbMonitor2.setChecked(true));
        binding.cslModeTrigger.setOnClickListener(v -> binding.rbTrigger0.setChecked(true));
        binding.tvTrigger.setOnClickListener(v -> binding.rbTrigger0.setChecked(true));
        binding.tvTriggerDes.setOnClickListener(v -> binding.rbTrigger0.setChecked(true));
        binding.cslTime.setOnClickListener(v -> {
            if (XUtils.isFastDoubleClick()) {
                return;
            }
            // Passes the current minutes under "delaytime". The picker's answer comes back to
            // onActivityResult under request code 102.
            Intent intent = new Intent(this, DelayTimeSelectActj.class);
            intent.putExtra("delaytime", delayTimeMinutes);
            startActivityForResult(intent, 102);
        });
    }

    /**
     * Turns seconds into minute text by integer division. For example, 600 gives 10 and "10", 300
     * gives 5 and "05", and anything from 0 to 59 gives 0 and is also shown as "05".
     */
    private String getDelayMin(int delaySeconds) {
        int minute;
        try {
            minute = delaySeconds / 60;
        } catch (Exception e) {
            minute = 5;
        }
        if (minute == 5) {
            return "05";
        } else if (minute == 0) {
            return "05";
        }
        return minute + "";
    }


    /**
     * 选择延时时间
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (102 == requestCode) {
                if (data != null) {
                    // A missing extra yields 0, which is then shown as "0".
                    delayTimeMinutes = data.getIntExtra("delaytime", 0);
                    // 5 is shown as "05", the same as getDelayMin, and save turns "05" back into
                    // 5.
                    if (delayTimeMinutes == 5) {
                        binding.tvDelayValue.setText("05");
                    } else {
                        binding.tvDelayValue.setText(delayTimeMinutes + "");
                    }
                }
            }
        }
    }

    @Override
    public void onGetPowerSavingConfigResult(boolean success, int errorCode) {
        hideLoading();
        if (success) {
            // Reads the bean the presenter holds. The shadow path sets that bean just before
            // calling here.
            if (mPresenter == null || mPresenter.getPowerSavingBean() == null) {
                return;
            }
            PowerSavingBean.LightSleepBean lightSleep = mPresenter.getPowerSavingBean().LightSleep;
            if (lightSleep != null) {
                int currentMode = lightSleep.Mode;
                // A mode outside 0 to 2 leaves every radio button unchecked and the delay row at
                // its layout visibility.
                switch (currentMode) {
                    case 0:
                        // setChecked fires the shared listener, which shows the delay row and
                        // copies the mode into the config bean when that bean exists.
                        binding.rbTrigger0.setChecked(true);
                        break;
                    case 1:
                        binding.rbImgTrans1.setChecked(true);
                        break;
                    case 2:
                        binding.rbMonitor2.setChecked(true);
                        break;
                    default:
                        break;
                }

                List<PowerSavingBean.ParamBean> param = lightSleep.Param;
                if (param != null && param.size() > 0) {
                    // Only the first Param entry is read. For example, a Delay of 600 sets
                    // delayTimeMinutes to 10 and the label to "10".
                    PowerSavingBean.ParamBean paramBean = param.get(0);
                    if (paramBean != null) {
                        int delaySeconds = paramBean.Delay;
                        delayTimeMinutes = delaySeconds / 60;
                        String delay = getDelayMin(delaySeconds);
                        binding.tvDelayValue.setText(delay + "");
                    }
                }
            }
        } else {
            // A failed load shows the SDK error text and closes the screen, so the user never
            // edits a setting that was not loaded.
            ToastUtils.showShort(this, ErrorCodeManager.getSDKStrErrorByNO(errorCode));
            finish();
        }
    }

    @Override
    public void onShadowConfigGetResult(String sn, String result, int errorCode) {
        if (mPresenter == null) {
            return;
        }
        // Replies for another serial number are only logged. They leave the loading dialog up and
        // the screen unchanged.
        if (StringUtils.contrastIgnoreCase(sn, mPresenter.getDevId())) {
            LogUtils.debugInfo("[APP_SDK]->", "当前影子服务序列号返回");
            hideLoading();
            // A non-negative error code counts as success. A negative one goes to the shared
            // failure path, which toasts and finishes.
            if (errorCode >= 0) {
                try {
                    JSONObject paramsJsonObj = JSON.parseObject(result);
                    // The reply's "data" value is parsed again as JSON. The power-saving field is
                    // turned back into text, bound to PowerSavingBean, stored in the presenter,
                    // and then shown through the same path as the regular request. If either key
                    // is missing, nothing more happens.
                    if (paramsJsonObj.containsKey("data")) {
                        JSONObject paramsData = JSON.parseObject(paramsJsonObj.getString("data"));
                        if (paramsData.containsKey(ShadowConfigEnum.FunEnum.POWER_SAVING_MODE.getFieldName())) {
                            Object deviceMode = paramsData.get(ShadowConfigEnum.FunEnum.POWER_SAVING_MODE.getFieldName());
                            PowerSavingBean powerSavingBean = JSON.parseObject(JsonUtils.objToString(deviceMode), PowerSavingBean.class);
                            mPresenter.setPowerSavingBean(powerSavingBean);
                            onGetPowerSavingConfigResult(true, errorCode);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.debugInfo("[APP_SDK]->", "影子服务获取结果解析异常");
                    ToastUtils.showShort(this, getString(R.string.settings_get_config_failed));
                    finish();
                }
            } else {
                onGetPowerSavingConfigResult(false, errorCode);
            }
        } else {
            LogUtils.debugInfo("[APP_SDK]->", "影子服务回调监听的序列号和当前序列号不一致！");
        }
    }

    @Override
    public void onSavePowerSavingConfigResult(boolean success, int errorCode) {
        // Success closes the screen. Failure keeps it open with a toast so the user can try again.
        hideLoading();
        if (success) {
            ToastUtils.showShort(this, R.string.common_save_success);
            finish();
        } else {
            ToastUtils.showShort(this, ErrorCodeManager.getSDKStrErrorByNO(errorCode));
        }
    }

    @Override
    public void onShadowConfigSetResult(String sn, boolean success, int errorCode) {
        // The dialog is hidden before the serial number is checked, so a reply for another device
        // also hides it.
        hideLoading();
        if (mPresenter != null && StringUtils.contrastIgnoreCase(mPresenter.getDevId(), sn)) {
            if (success) {
                ToastUtils.showShort(this, R.string.common_save_success);
                finish();
            } else {
                ToastUtils.showShort(this, ErrorCodeManager.getSDKStrErrorByNO(errorCode));
            }
        }
    }

    @Override
    public void save() {
        if (mPresenter != null) {
            showLoading();
            // The delay comes from the label text, not from delayTimeMinutes, so it matches what
            // the user sees.
            String delayMin = binding.tvDelayValue.getText().toString();
            // Stays 5 when the label text cannot be parsed as a number.
            int interval = 5;
            if (mPresenter.getConfigPowerSavingBean() != null && mPresenter.getConfigPowerSavingBean().LightSleep != null) {
                PowerSavingBean.LightSleepBean lightSleep = mPresenter.getConfigPowerSavingBean().LightSleep;
                // The delay is written only in trigger mode. Other modes keep the Param values
                // they were loaded with.
                if (lightSleep.Mode == 0) {
                    if (TextUtils.equals("05", delayMin)) {
                        delayMin = "5";
                    }
                    try {
                        interval = Integer.parseInt(delayMin);
                    } catch (Exception ignored) {
                    }
                    // The device stores the delay in seconds, so 10 minutes is written as 600.
                    // The delay is written only when Param has a first entry.
                    if (lightSleep.Param != null && lightSleep.Param.size() > 0 && lightSleep.Param.get(0) != null) {
                        lightSleep.Param.get(0).Delay = interval * 60;
                    }
                }
            }
            // Called even without a config bean, so the presenter decides what to send in that
            // case.
            mPresenter.savePowerSavingConfig(isShadowServerConfig);
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Returns 0 without reading the message. Results reach this screen through the contract
        // callbacks above.
        return 0;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void error(String msg) {
    }

    @Override
    public void requesting() {

    }

    @Override
    public void confirmToFinish() {
        finish();
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Detaches the shadow listener before the base class tears down, so shadow replies no
            // longer reach this screen after it is destroyed.
            mPresenter.removeShadowManagerListener();
        }
        super.onDestroy();
    }
}
