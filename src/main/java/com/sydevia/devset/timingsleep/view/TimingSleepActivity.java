/*
 * Shows and flips the device's timing sleep switch through a ConfigManager bound to this
 * activity's class name. MyOnCreate asks for the config, and the loaded bean reaches onSuccess,
 * which sets the switch image. A tap flips the cached bean and saves it. A failed save flips the
 * bean back, so the cache again matches the device.
 */
package com.sydevia.devset.timingsleep.view;

import android.os.Bundle;

import com.jf.arms.utils.ToastUtils;
import com.lib.sdk.bean.TimingSleepBean;
import com.lib.sdk.bean.StringUtils;
import com.mobile.base.BaseActivity;
import com.sydevia.manager.ConfigManager;
import com.sydevia.xinterface.OnConfigViewListener;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;

/**
 * One-key shading: a switch that masks the current device's video (General.TimingSleep);
 * the switch shows the device's value and a tap saves the opposite one.
 */
public class TimingSleepActivity extends BaseActivity implements OnConfigViewListener {
    /**
     * Both the requests and the callbacks use this name, and the callbacks ignore any other key.
     */
    private static final String CFG_NAME = "General.TimingSleep";
    private ListSelectItem mLsiSwitch;
    private ConfigManager configManager;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_timing_sleep);
        XTitleBar title = findViewById(R.id.timing_sleep_title);
        title.setLeftClick(this::finish);
        mLsiSwitch = findViewById(R.id.lsi_timing_sleep);
        // Tapping the right image runs the same click handler as tapping the row.
        mLsiSwitch.setOnRightClick((item, view) -> mLsiSwitch.performClick());
        // The switch image is never changed here; only onSuccess sets it, from the cached bean.
        mLsiSwitch.setOnClickListener(v -> {
            TimingSleepBean bean = (TimingSleepBean) configManager.getConfig(CFG_NAME);
            // The bean is null until the config has loaded, so an early tap does nothing.
            if (bean != null) {
                bean.setEnable(!bean.isEnable());
                bean.setManualWakeUp(false);
                configManager.saveConfig(getClass().getName(), CFG_NAME, 0, true);
            }
        });
        // The listener is registered under the class name, and onDestroy removes it with that same
        // key.
        configManager = ConfigManager.getInstance(this, getClass().getName(), GetCurDevId(), this);
        // Asks for the config; the answer arrives in onSuccess or onFailed.
        configManager.updateConfig(getClass().getName(), CFG_NAME, 0, TimingSleepBean.class, true);
    }

    @Override
    public void onSuccess(String key, int seq) {
        if (StringUtils.contrast(key, CFG_NAME)) {
            TimingSleepBean bean = (TimingSleepBean) configManager.getConfig(CFG_NAME);
            if (bean != null) {
                // 1 shows the switch on and 0 shows it off, following isEnable.
                mLsiSwitch.setRightImage(bean.isEnable() ? 1 : 0);
            }
        }
    }

    @Override
    public void onFailed(String key, int seq) {
        // Only a failed save is rolled back; a failed load leaves the switch as it is.
        if (StringUtils.contrast(key, CFG_NAME) && seq == ConfigManager.CONFIG_TYPE_SET) {
            TimingSleepBean bean = (TimingSleepBean) configManager.getConfig(CFG_NAME);
            // Undoes the flip made by the tap, so the cached bean again holds the device's value;
            // the image was never changed, so it stays correct.
            bean.setEnable(!bean.isEnable());
            ToastUtils.showLong(this, R.string.settings_save_failed);
        }
    }

    @Override
    public void showConfigViewLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideConfigViewLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onDestroy() {
        // Stops results for this class name from reaching this activity once it is gone.
        configManager.removeListener(getClass().getName());
        super.onDestroy();
    }
}
