/*
 * Runs the advanced settings screen on top of a presenter. createWeakResult requests channel 0's
 * config, and each onUpdate callback makes its row visible and fills it. Each list choice or
 * switch calls one presenter save, and after a successful save the whole config is requested
 * again, so rows show what the device now holds. For quality, record type, priority and wake, the
 * list position is the value itself. For push interval and PIR length, positions map through the
 * second arrays.
 */
package com.sydevia.devset.doorlock.advanced;

import android.app.AlertDialog;
import android.view.View;

import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.devset.idr.MVPBaseActivity;

/**
 * Door lock camera advanced settings: storage, recording, capture, pushes and Wi-Fi wake-up. Rows
 * appear once the device reports their value; choices open a list and are saved at once.
 */
public class DoorlockAdvancedActivity extends MVPBaseActivity<DoorlockAdvancedContract.Presenter> implements DoorlockAdvancedContract.View {
    /**
     * PIR recording lengths offered, in seconds; the seconds are saved, not the position.
     */
    private static final int[] PIR_LENGTHS = {5, 10, 15};
    /**
     * Push intervals offered, in seconds; saved as seconds.
     */
    private static final int[] PUSH_INTERVALS = {10, 30, 120};
    /**
     * Labels whose position is the stored value: quality 0 to 5, and 0 or 1 for record type,
     * capture priority and Wi-Fi wake.
     */
    private String[] qualities, recordTypes, capturePriorities, wifiWakes;
    private ListSelectItem lsiStorage, lsiRecordType, lsiRecordQuality, lsiRecordLocalSave, lsiCapturePriority, lsiCaptureQuality,
            lsiCaptureLocalSave, lsiBatteryPush, lsiPushInterval, lsiWifiWake, lsiPIRRecordLength;

    /**
     * Receives the tapped list position from choose.
     */
    private interface OnChoice {
        void onChoice(int which);
    }

    @Override
    protected void initActivity() {
        super.initActivity();
        setContentView(R.layout.doorlockset_advanced_act);
        // Order matters: position 0 is the lowest level, and it is the index that quality saves
        // send and quality updates read back.
        qualities = new String[]{getString(R.string.settings_record_poor), getString(R.string.settings_record_bad),
                getString(R.string.settings_record_general), getString(R.string.settings_record_good),
                getString(R.string.settings_record_better), getString(R.string.settings_record_best)};
        recordTypes = new String[]{FunSDK.TS("Always_record"), FunSDK.TS("Smart_record")};
        capturePriorities = new String[]{FunSDK.TS("close"), FunSDK.TS("Auto_model")};
        wifiWakes = new String[]{FunSDK.TS("Wake_with_dev"), FunSDK.TS("Smart_wake")};
        ((XTitleBar) findViewById(R.id.dev_set_title)).setLeftClick(this::finish);
        lsiStorage = findViewById(R.id.adv_storage);
        lsiRecordType = findViewById(R.id.adv_record_type);
        lsiRecordQuality = findViewById(R.id.adv_record_quality);
        lsiRecordLocalSave = findViewById(R.id.adv_record_loacl_save);
        lsiCapturePriority = findViewById(R.id.adv_capture_priority);
        lsiCaptureQuality = findViewById(R.id.adv_capture_quality);
        lsiCaptureLocalSave = findViewById(R.id.adv_capture_loacl_save);
        lsiBatteryPush = findViewById(R.id.adv_low_battery_push);
        lsiPushInterval = findViewById(R.id.adv_push_interval);
        lsiWifiWake = findViewById(R.id.adv_wifi_wake);
        lsiPIRRecordLength = findViewById(R.id.adv_PIR_record_length);
        // Read once; every lambda below captures this id.
        String devId = GetCurDevId();
        // The tapped position is sent as the quality level: the fourth item saves 3.
        choose(lsiRecordQuality, qualities, which -> presenter.saveRecordQuality(devId, 0, which));
        choose(lsiCapturePriority, capturePriorities, which -> presenter.saveSnapPriority(devId, which));
        choose(lsiCaptureQuality, qualities, which -> presenter.saveSnapQuality(devId, 0, which));
        // The position becomes seconds: the third item saves 120.
        choose(lsiPushInterval, texts(PUSH_INTERVALS), which -> presenter.savePushInterval(devId, PUSH_INTERVALS[which]));
        choose(lsiWifiWake, wifiWakes, which -> presenter.saveWifiWake(devId, which));
        choose(lsiPIRRecordLength, texts(PIR_LENGTHS), which -> presenter.savePIRRecordLength(devId, 0, PIR_LENGTHS[which]));
        // Saves true when the switch reads 1 and false otherwise; the two switches below work the
        // same way.
        lsiRecordLocalSave.setOnRightClick((item, view) -> presenter.saveRecordLocalSave(devId, lsiRecordLocalSave.getRightValue() == 1));
        lsiCaptureLocalSave.setOnRightClick((item, view) -> presenter.saveSnapLocalSave(devId, 0, lsiCaptureLocalSave.getRightValue() == 1));
        lsiBatteryPush.setOnRightClick((item, view) -> presenter.saveEnableLowBatteryPush(devId, lsiBatteryPush.getRightValue() == 1));
    }

    /**
     * One label per entry in array order, the number followed by the translated unit.
     */
    private static String[] texts(int[] seconds) {
        String[] texts = new String[seconds.length];
        for (int i = 0; i < seconds.length; i++) {
            texts[i] = seconds[i] + FunSDK.TS("s");
        }
        return texts;
    }

    private void choose(ListSelectItem item, String[] items, OnChoice onChoice) {
        // Each click opens a fresh dialog over the same array, and the callback gets the tapped
        // position.
        item.setOnClickListener(v -> new AlertDialog.Builder(this).setItems(items, (dialog, which) -> onChoice.onChoice(which)).show());
    }

    /**
     * Values between the listed ones show the next larger entry, larger ones the last.
     */
    private static int indexOf(int[] values, int value) {
        // Walks in order, so the first entry not below value wins: 12 in PIR_LENGTHS gives 1 (15
        // s), 5 gives 0.
        for (int i = 0; i < values.length; i++) {
            if (value <= values[i]) {
                return i;
            }
        }
        // Past the end, e.g. 200 in PUSH_INTERVALS, gives 2 (120 s).
        return values.length - 1;
    }

    private static void show(ListSelectItem item, String text) {
        // Every onUpdate callback goes through one of these, so a row becomes visible only when
        // its value is filled.
        item.setVisibility(View.VISIBLE);
        item.setRightText(text);
    }

    private static void show(ListSelectItem item, boolean on) {
        item.setVisibility(View.VISIBLE);
        // A switch row holds 1 for on and 0 for off.
        item.setRightImage(on ? 1 : 0);
    }

    @Override
    protected void createWeakResult(boolean isOffLine) {
        presenter.getConfig(GetCurDevId(), 0);
    }

    @Override
    public DoorlockAdvancedContract.Presenter createPresenter() {
        return new DoorlockAdvancedPresenter(this, this);
    }

    @Override
    public void onUpdateStorage(int totalSpace) {
        // A total of 0 or less shows the no-card text; 1024 shows "1024M".
        show(lsiStorage, totalSpace > 0 ? totalSpace + "M" : FunSDK.TS("No_SD_Card"));
    }

    @Override
    public void onUpdateRecordType(int type) {
        // type indexes recordTypes directly: 0 is always-record, 1 smart.
        show(lsiRecordType, recordTypes[type]);
    }

    @Override
    public void onUpdateRecordLocalSave(boolean localSave) {
        show(lsiRecordLocalSave, localSave);
    }

    @Override
    public void onUpdateRecordQuality(int quality) {
        show(lsiRecordQuality, qualities[quality]);
    }

    @Override
    public void onUpdateCapturePriority(int priority) {
        show(lsiCapturePriority, capturePriorities[priority]);
    }

    @Override
    public void onUpdateCaptureQuality(int quality) {
        show(lsiCaptureQuality, qualities[quality]);
    }

    @Override
    public void onUpdateCaptureLocalSave(boolean localSave) {
        show(lsiCaptureLocalSave, localSave);
    }

    @Override
    public void onUpdateBatteryPush(boolean push) {
        show(lsiBatteryPush, push);
    }

    @Override
    public void onUpdatePushIntervals(int intervals) {
        // The device value is snapped to a listed interval: 20 shows the 30 s label.
        show(lsiPushInterval, texts(PUSH_INTERVALS)[indexOf(PUSH_INTERVALS, intervals)]);
    }

    @Override
    public void onUpdateWifiWake(int wake) {
        show(lsiWifiWake, wifiWakes[wake]);
    }

    @Override
    public void onUpdatePIRRecordLength(int length) {
        show(lsiPIRRecordLength, texts(PIR_LENGTHS)[indexOf(PIR_LENGTHS, length)]);
    }

    @Override
    public void onSaveSuccess() {
        ToastUtils.showShort(this, FunSDK.TS("Save_Success"));
        // Reloads everything, so each row is redrawn from the device after a save.
        presenter.getConfig(GetCurDevId(), 0);
    }
}
