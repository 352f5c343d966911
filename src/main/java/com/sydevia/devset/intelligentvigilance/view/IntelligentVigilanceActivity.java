/*
 * Shows the human detection switch of one channel and saves changes through a ConfigManager
 * registered under this class's name. MyOnCreate picks channel 0, or the current channel when
 * opened for an NVR, and starts the load at once. After each load or save, onSuccess sets the
 * switch from the bean. A tap flips Enable in the cached bean and saves it, onFailed flips it back
 * when that save fails, and onDestroy removes the listener.
 */
package com.sydevia.devset.intelligentvigilance.view;

import android.os.Bundle;

import com.jf.arms.utils.ToastUtils;
import com.lib.sdk.bean.HumanDetectionBean;
import com.lib.sdk.bean.StringUtils;
import com.mobile.base.BaseActivity;
import com.sydevia.manager.ConfigManager;
import com.sydevia.xinterface.OnConfigViewListener;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;

/**
 * Intelligent vigilance: the human detection alarm switch (Detect.HumanDetection) of the current
 * device, or of the current channel when opened for an NVR ("isNvr"); the switch shows the
 * device's value and a tap saves the opposite one.
 */
public class IntelligentVigilanceActivity extends BaseActivity implements OnConfigViewListener {
    private static final String CFG_NAME = "Detect.HumanDetection";
    private ListSelectItem mLsiSwitch;
    private ConfigManager configManager;
    private int mChnId;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_intelligent_vigilance);
        mChnId = getIntent().getBooleanExtra("isNvr", false) ? GetCurChnId() : 0;
        XTitleBar title = findViewById(R.id.intelligent_vigilance_title);
        title.setLeftClick(this::finish);
        mLsiSwitch = findViewById(R.id.lsi_intelligent_vigilance);
        // A tap on the right image is routed to the row's click handler, so both paths toggle in
        // the same way.
        mLsiSwitch.setOnRightClick((item, view) -> mLsiSwitch.performClick());
        mLsiSwitch.setOnClickListener(v -> {
            HumanDetectionBean bean = (HumanDetectionBean) configManager.getConfig(CFG_NAME);
            if (bean != null) {
                // The new state is the bean's value inverted rather than the switch's state, so
                // the display always follows the bean.
                bean.setEnable(!bean.isEnable());
                configManager.saveConfig(getClass().getName(), CFG_NAME, mChnId, true);
            }
        });
        // The click handlers above only run after creation, so assigning configManager after them
        // is still in time.
        configManager = ConfigManager.getInstance(this, getClass().getName(), GetCurDevId(), this);
        configManager.updateConfig(getClass().getName(), CFG_NAME, mChnId, HumanDetectionBean.class, true);
    }

    @Override
    public void onSuccess(String key, int seq) {
        if (StringUtils.contrast(key, CFG_NAME)) {
            HumanDetectionBean bean = (HumanDetectionBean) configManager.getConfig(CFG_NAME);
            if (bean != null) {
                mLsiSwitch.setRightImage(bean.isEnable() ? 1 : 0);
            }
        }
    }

    @Override
    public void onFailed(String key, int seq) {
        // Only a failed save undoes the toggle; a failed load leaves the switch as it was.
        if (StringUtils.contrast(key, CFG_NAME) && seq == ConfigManager.CONFIG_TYPE_SET) {
            HumanDetectionBean bean = (HumanDetectionBean) configManager.getConfig(CFG_NAME);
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
        configManager.removeListener(getClass().getName());
        super.onDestroy();
    }
}
