/*
 * Edits a low-power device's interval wake-up config as a raw JSON object that ConfigManager
 * caches for the whole device (channel -1). createWeakResult loads it. Each change, whether from
 * the switch or from the interval dialog, is written into that cached object and saved at once.
 * After every load or save, onSuccess redraws both rows from the object, and a toast appears only
 * when the report is for a save.
 */
package com.sydevia.devset.idr.intervalmanager;

import android.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.sydevia.devset.IDRBaseActivity;
import com.sydevia.manager.ConfigManager;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;

/**
 * Interval wake-up of a low-power device ("Consumer.IntervalWakeUp"): when enabled it wakes every
 * Interval minutes to report its state.
 */
public class IntervalManagerActivity extends IDRBaseActivity {
    private static final String CFG = "Consumer.IntervalWakeUp";
    /**
     * These are the only intervals offered, in minutes. Index 2, 30 minutes, is also what the row
     * shows when the config has no Interval key.
     */
    private static final int[] INTERVALS = {5, 10, 30, 60};
    private ConfigManager configManager;
    private ListSelectItem lsiEnable, lsiInterval;

    @Override
    protected void initActivity() {
        setContentView(R.layout.idrset_interval_manager_act);
        configManager = ConfigManager.getInstance(this, getClass().getName(), GetCurDevId(), this);
        ((XTitleBar) findViewById(R.id.dev_set_title)).setLeftClick(this::finish);
        lsiEnable = findViewById(R.id.interval_wake_enable);
        lsiInterval = findViewById(R.id.interval_wake_time);
        lsiEnable.setEnabled(false);
        lsiEnable.setOnRightClick((item, view) -> {
            JSONObject cfg = getCfg();
            if (cfg != null) {
                // Writes into the cached object itself, so the save below sends the change and the
                // next redraw reads it back.
                cfg.put("Enable", lsiEnable.getRightValue() == 1);
                save();
            }
        });
        lsiInterval.setOnClickListener(v -> pickInterval());
    }

    @Override
    protected void createWeakResult(boolean isOffLine) {
        configManager.updateConfig(getClass().getName(), CFG, -1, JSONObject.class, true);
    }

    private JSONObject getCfg() {
        return (JSONObject) configManager.getConfig(CFG);
    }

    private static String intervalText(int minutes) {
        // Appends the translated minute unit with no space between, e.g. 5 followed by the text
        // for min.
        return minutes + FunSDK.TS("min");
    }

    private void pickInterval() {
        JSONObject cfg = getCfg();
        if (cfg == null) {
            return;
        }
        String[] items = new String[INTERVALS.length];
        for (int i = 0; i < INTERVALS.length; i++) {
            items[i] = intervalText(INTERVALS[i]);
        }
        // which is the index of the tapped row, so it maps straight back into INTERVALS, e.g. the
        // fourth row saves 60.
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> {
            cfg.put("Interval", INTERVALS[which]);
            save();
        }).show();
    }

    private void save() {
        configManager.saveConfig(getClass().getName(), CFG, -1, true);
    }

    @Override
    public void onSuccess(String key, int type) {
        super.onSuccess(key, type);
        if (CFG.equals(key)) {
            JSONObject cfg = getCfg();
            lsiEnable.setEnabled(true);
            lsiEnable.setRightImage(cfg.getBooleanValue("Enable") ? 1 : 0);
            lsiInterval.setRightText(intervalText(cfg.containsKey("Interval") ? cfg.getIntValue("Interval") : INTERVALS[2]));
            if (type == ConfigManager.CONFIG_TYPE_SET) {
                ToastUtils.showShort(this, FunSDK.TS("Save_Success"));
            }
        }
    }
}
