/*
 * Edits the do-not-disturb config of a door bell as a raw JSON object that ConfigManager loads and
 * saves for the whole device (channel -1). createWeakResult starts the load. After each load or
 * save, onSuccess enables the switch and shows Enable, StartTime and EndTime, using 22:00 and
 * 07:00 when a time is missing. The switch and the two time pickers each change the cached object
 * and save it at once, so every edit is a separate save.
 */
package com.sydevia.devset.idr.nodisturb;

import android.app.TimePickerDialog;

import com.alibaba.fastjson.JSONObject;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.sydevia.devset.IDRBaseActivity;
import com.sydevia.manager.ConfigManager;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;

import java.util.Locale;

/**
 * Do-not-disturb period of a door bell ("Consumer.NoDisturbing"): while it runs the device neither
 * rings nor pushes. Times are "HH:mm"; a start after the end spans midnight.
 */
public class NoDisturbActivity extends IDRBaseActivity {
    private static final String CFG = "Consumer.NoDisturbing";
    private ConfigManager configManager;
    private ListSelectItem lsiEnable, lsiStart, lsiEnd;

    @Override
    protected void initActivity() {
        setContentView(R.layout.idrset_no_disturb_act);
        configManager = ConfigManager.getInstance(this, getClass().getName(), GetCurDevId(), this);
        ((XTitleBar) findViewById(R.id.dev_set_title)).setLeftClick(this::finish);
        lsiEnable = findViewById(R.id.no_disturb_enable);
        lsiStart = findViewById(R.id.no_disturb_start);
        lsiEnd = findViewById(R.id.no_disturb_end);
        lsiEnable.setEnabled(false);
        lsiEnable.setOnRightClick((item, view) -> {
            JSONObject cfg = getCfg();
            if (cfg != null) {
                cfg.put("Enable", lsiEnable.getRightValue() == 1);
                save();
            }
        });
        // These defaults match the ones onSuccess displays, so an unset time opens the picker at
        // the value the row already shows.
        lsiStart.setOnClickListener(v -> pickTime("StartTime", "22:00"));
        lsiEnd.setOnClickListener(v -> pickTime("EndTime", "07:00"));
    }

    @Override
    protected void createWeakResult(boolean isOffLine) {
        configManager.updateConfig(getClass().getName(), CFG, -1, JSONObject.class, true);
    }

    private JSONObject getCfg() {
        return (JSONObject) configManager.getConfig(CFG);
    }

    private void pickTime(String key, String def) {
        JSONObject cfg = getCfg();
        if (cfg == null) {
            return;
        }
        // The stored value is split at the colon in HH:mm form, e.g. "22:00" gives hour 22 and
        // minute 0 as the picker's starting point.
        String[] time = getTime(cfg, key, def).split(":");
        new TimePickerDialog(this, (picker, hour, minute) -> {
            // Zero-padded 24-hour form, e.g. hour 7 and minute 5 become "07:05"; the English
            // locale keeps the digits plain ASCII.
            cfg.put(key, String.format(Locale.ENGLISH, "%02d:%02d", hour, minute));
            save();
        }, Integer.parseInt(time[0]), Integer.parseInt(time[1]), true).show();
    }

    /**
     * Returns the stored string unchanged; only a missing or null value is replaced by the
     * default.
     */
    private static String getTime(JSONObject cfg, String key, String def) {
        String time = cfg.getString(key);
        return time == null ? def : time;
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
            lsiStart.setRightText(getTime(cfg, "StartTime", "22:00"));
            lsiEnd.setRightText(getTime(cfg, "EndTime", "07:00"));
            if (type == ConfigManager.CONFIG_TYPE_SET) {
                ToastUtils.showShort(this, FunSDK.TS("Save_Success"));
            }
        }
    }
}
