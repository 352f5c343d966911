/*
 * Shows and saves the enable switch of the door bell key config, held as a raw JSON object in
 * ConfigManager for the whole device (channel -1). createWeakResult loads it. After each load or
 * save, onSuccess enables the switch and sets it. A tap writes Enable into the cached object and
 * saves it, and a toast follows only a save report.
 */
package com.sydevia.devset.idr.keymanager;

import com.alibaba.fastjson.JSONObject;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.sydevia.devset.IDRBaseActivity;
import com.sydevia.manager.ConfigManager;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;

/**
 * The door bell's physical key ("Consumer.KeySwitchManager"): when disabled, pressing it neither
 * rings nor calls the app.
 */
public class KeyManagerActivity extends IDRBaseActivity {
    private static final String CFG = "Consumer.KeySwitchManager";
    private ConfigManager configManager;
    private ListSelectItem lsiEnable;

    @Override
    protected void initActivity() {
        setContentView(R.layout.idrset_key_manager_act);
        configManager = ConfigManager.getInstance(this, getClass().getName(), GetCurDevId(), this);
        ((XTitleBar) findViewById(R.id.dev_set_title)).setLeftClick(this::finish);
        lsiEnable = findViewById(R.id.key_switch_enable);
        // Kept disabled until the first onSuccess, so a tap cannot save before the config exists;
        // the null check in the handler covers the same window.
        lsiEnable.setEnabled(false);
        lsiEnable.setOnRightClick((item, view) -> {
            JSONObject cfg = (JSONObject) configManager.getConfig(CFG);
            if (cfg != null) {
                cfg.put("Enable", lsiEnable.getRightValue() == 1);
                configManager.saveConfig(getClass().getName(), CFG, -1, true);
            }
        });
    }

    @Override
    protected void createWeakResult(boolean isOffLine) {
        configManager.updateConfig(getClass().getName(), CFG, -1, JSONObject.class, true);
    }

    @Override
    public void onSuccess(String key, int type) {
        super.onSuccess(key, type);
        if (CFG.equals(key)) {
            JSONObject cfg = (JSONObject) configManager.getConfig(CFG);
            lsiEnable.setEnabled(true);
            // A key never configured is enabled, as it comes from the factory.
            lsiEnable.setRightImage(!cfg.containsKey("Enable") || cfg.getBooleanValue("Enable") ? 1 : 0);
            // CONFIG_TYPE_SET marks a report that follows a save, so loads redraw without a toast.
            if (type == ConfigManager.CONFIG_TYPE_SET) {
                ToastUtils.showShort(this, FunSDK.TS("Save_Success"));
            }
        }
    }
}
