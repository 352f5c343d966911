/*
 * Shows a device's advanced settings as spinner rows and on/off switch rows, and passes each
 * change the user makes to the presenter for the current device. On start the layout is inflated,
 * label arrays are built, most rows are disabled, and createWeakResult asks the presenter to load
 * the configuration. The onUpdate methods then enable, show and select each row from the device's
 * values. A spinner saves only after isSpinnerTouched has been set by a touch, so selections made
 * by the onUpdate methods are not sent back. All switch rows share one click listener that
 * dispatches by row id.
 */
package com.sydevia.devset.idr.advanced;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.sydevia.devset.idr.MVPBaseActivity;
import com.sydevia.widget.SpinnerSelectItem;

import java.util.ArrayList;
import java.util.List;

public class AdvancedActivity extends MVPBaseActivity<AdvancedContract.Presenter> implements AdvancedContract.View {


    /**
     * Spinners taken from the matching SpinnerSelectItem rows in initView; they stay null until
     * then, so initSpinner must run after that lookup.
     */
    private Spinner spRecordQuality;
    private Spinner spRecordLength;
    private Spinner spRecordType;
    private Spinner spPIRRecordLength;
    private Spinner spCaptureQuality;
    private Spinner spCapturePriority;
    private Spinner spWifiWake;
    private Spinner spExternalPower;
    private Spinner spPushIntervals;
    private Spinner spShutDown;

    private ListSelectItem lsiLowBatteryPush;

    /**
     * Set on ACTION_DOWN by every spinner's touch listener and checked by every selection
     * listener. While it is false, selections come from code, such as the onUpdate methods, and
     * nothing is saved. One flag is shared by all ten spinners, so a touch on any of them turns on
     * saving for all of them.
     */
    private boolean isSpinnerTouched;
    /**
     * Holds the ten spinner rows so initView can disable them in one loop; each row is enabled
     * again only by an onUpdate callback.
     */
    private List<SpinnerSelectItem> spinnerSelectItems;
    private SpinnerSelectItem ssiRecordQuality;
    private SpinnerSelectItem ssiRecordLength;
    private SpinnerSelectItem ssiRecordType;
    private SpinnerSelectItem ssiPIRRecordLength;
    private SpinnerSelectItem ssiCaptureQuality;
    private SpinnerSelectItem ssiCapturePriority;
    private SpinnerSelectItem ssiWifiWake;
    private SpinnerSelectItem ssiExternalPower;
    private SpinnerSelectItem ssiPushIntervals;
    private SpinnerSelectItem ssiShutDown;

    /**
     * Display labels built in initArrayData; lengths serves both the record length and PIR record
     * length spinners, and qualities both the record and capture quality spinners.
     */
    private String[] qualities;
    private String[] lengths;
    private String[] recordTypes;
    private String[] capturePriorities;
    private String[] wifiWakes;
    private String[] externalPowers;
    private String[] pushIntervals;
    private String[] shutDownMode;

    /**
     * Switch rows. The first three start disabled in initView, while the breath lamp and charging
     * sleep rows are not disabled there and are only made visible by their onUpdate callbacks.
     */
    private ListSelectItem lsiCaptureLoaclSave;
    private ListSelectItem lsiRecordLoaclSave;
    private LinearLayout captureSetItem;
    private ListSelectItem lsiBreathLamp;
    private ListSelectItem lsiChargingSleepSwitch;

    @Override
    public void OnClicked(int id) {

        super.OnClicked(id);
    }



    @Override
    public AdvancedContract.Presenter createPresenter() {
        return new AdvancedPresenter(this, this);
    }

    @Override
    protected void createWeakResult(boolean finish) {
        // Loading the configuration here is what lets the rows disabled in initView become usable,
        // since only the onUpdate callbacks enable them.
        presenter.getConfig(GetCurDevId(), 0);
    }

    @Override
    protected void initActivity() {
        super.initActivity();
        // The layout must be set before initView, whose findViewById lookups depend on it.
        // initArrayData must also come first, because InitSpinnerText reads the label arrays.
        setContentView(R.layout.idrset_advanced_act);
        initArrayData();
        initView();
    }




    /**
     * Attaches a selection listener and a touch listener to each of the ten spinners. Quality,
     * capture priority and wifi wake send the selected position itself, so position order must
     * match the label arrays. PIR record length, push interval and shutdown send GetIntValue of
     * the spinner instead, which ties them to the value arrays given to InitSpinnerText in
     * initView.
     */
    private void initSpinner() {
        /*录制质量*/
        spRecordQuality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isSpinnerTouched){
                    // Position 0 to 5 indexes qualities, from the poorest label to the best.
                    presenter.saveRecordQuality(GetCurDevId(), 0, position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spRecordQuality.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    isSpinnerTouched = true;
                }
                // Returning false leaves the touch event unconsumed, so the spinner still handles
                // it and opens its dropdown.
                return false;
            }
        });

        /*录片时长*/
        spRecordLength.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isSpinnerTouched){
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spRecordLength.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    isSpinnerTouched = true;
                }
                return false;
            }
        });

        /*录制类型*/
        spRecordType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isSpinnerTouched){
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spRecordType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    isSpinnerTouched = true;
                }
                return false;
            }
        });

        /*收到信号后，录像的时间*/
        spPIRRecordLength.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isSpinnerTouched){
                    // GetIntValue is used here because this spinner was set up with the value
                    // array {5, 10, 15} rather than null.
                    presenter.savePIRRecordLength(GetCurDevId(), 0, GetIntValue(spPIRRecordLength));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spPIRRecordLength.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    isSpinnerTouched = true;
                }
                return false;
            }
        });

        /*抓拍质量*/
        spCaptureQuality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isSpinnerTouched){
                    presenter.saveSnapQuality(GetCurDevId(), 0, position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spCaptureQuality.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    isSpinnerTouched = true;
                }
                return false;
            }
        });

        /*抓拍优先级*/
        spCapturePriority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isSpinnerTouched){
                    // Position 0 is the close label and position 1 the auto mode label.
                    presenter.saveSnapPriority(GetCurDevId(), position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spCapturePriority.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    isSpinnerTouched = true;
                }
                return false;
            }
        });

        /*Wifi 唤醒*/
        spWifiWake.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isSpinnerTouched){
                    presenter.saveWifiWake(GetCurDevId(), position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spWifiWake.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    isSpinnerTouched = true;
                }
                return false;
            }
        });

        /*电源控制*/
        spExternalPower.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isSpinnerTouched){
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spExternalPower.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    isSpinnerTouched = true;
                }
                return false;
            }
        });

        /*推送间隔*/
        spPushIntervals.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isSpinnerTouched){
                    // This spinner was set up with the value array {10, 30, 120}, so GetIntValue
                    // rather than the position is sent.
                    presenter.savePushInterval(GetCurDevId(), GetIntValue(spPushIntervals));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spPushIntervals.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    isSpinnerTouched = true;
                }
                return false;
            }
        });

        /*关机模式*/
        spShutDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isSpinnerTouched){
                    // The value array {10, 0} pairs the ten-minute label with 10 and the never
                    // label with 0, the same mapping onUpdateShutDownMode reads back.
                    presenter.saveShutDownMode(GetCurDevId(), GetIntValue(spShutDown));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spShutDown.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    isSpinnerTouched = true;
                }
                return false;
            }
        });
    }

    /**
     * Labels come from string resources or FunSDK.TS. Numeric labels join a number with a
     * translated unit, so the number shown must match the value array used in initView, e.g. the
     * "30" label with value 30.
     */
    private void initArrayData() {
        qualities = new String[]{
                getString(R.string.settings_record_poor),
                getString(R.string.settings_record_bad),
                getString(R.string.settings_record_general),
                getString(R.string.settings_record_good),
                getString(R.string.settings_record_better),
                getString(R.string.settings_record_best)};
        // The order 5, 10, 15 is relied on by the bucketing in onUpdatePIRRecordLength.
        lengths = new String[]{"5" + FunSDK.TS("s"), "10" + FunSDK.TS("s"), "15" + FunSDK.TS("s")};
        recordTypes = new String[]{FunSDK.TS("Always_record"), FunSDK.TS("Smart_record")};
        capturePriorities = new String[]{FunSDK.TS("close"), FunSDK.TS("Auto_model")};
        wifiWakes = new String[]{FunSDK.TS("Wake_with_dev"), FunSDK.TS("Smart_wake")};
        externalPowers = new String[]{FunSDK.TS("Always_wake"), FunSDK.TS("Smart_wake")};
        pushIntervals = new String[]{"10" + FunSDK.TS("s"), "30" + FunSDK.TS("s"), "120" + FunSDK.TS("s")};
        // Index 0 is ten minutes and index 1 is never; onUpdateShutDownMode depends on this order.
        shutDownMode = new String[]{"10" + FunSDK.TS("minute"), FunSDK.TS("Never")};
    }

    private void initView() {
        ((XTitleBar)findViewById(R.id.dev_set_title)).setLeftClick(() -> onBackPressed());

        spinnerSelectItems = new ArrayList<>();

        ssiRecordQuality = findViewById(R.id.adv_record_quality);
        spinnerSelectItems.add(ssiRecordQuality);

        ssiRecordLength = findViewById(R.id.adv_record_length);
        spinnerSelectItems.add(ssiRecordLength);

        ssiRecordType = findViewById(R.id.adv_record_type);
        spinnerSelectItems.add(ssiRecordType);

        ssiCaptureQuality = findViewById(R.id.adv_capture_quality);
        spinnerSelectItems.add(ssiCaptureQuality);

        ssiCapturePriority = findViewById(R.id.adv_capture_priority);
        spinnerSelectItems.add(ssiCapturePriority);

        ssiWifiWake = findViewById(R.id.adv_wifi_wake);
        spinnerSelectItems.add(ssiWifiWake);

        ssiExternalPower = findViewById(R.id.adv_external_power);
        spinnerSelectItems.add(ssiExternalPower);

        ssiPushIntervals = findViewById(R.id.adv_push_interval);
        spinnerSelectItems.add(ssiPushIntervals);

        ssiPIRRecordLength = findViewById(R.id.adv_PIR_record_length);
        spinnerSelectItems.add(ssiPIRRecordLength);

        ssiShutDown = findViewById(R.id.adv_force_shut_down_mode);
        spinnerSelectItems.add(ssiShutDown);

        lsiLowBatteryPush = findViewById(R.id.adv_low_battery_push);
        lsiCaptureLoaclSave = findViewById(R.id.adv_capture_loacl_save);
        lsiRecordLoaclSave = findViewById(R.id.adv_record_loacl_save);
        captureSetItem = findViewById(R.id.adv_capture_set);
        lsiBreathLamp = findViewById(R.id.adv_breath_lamp);
        lsiChargingSleepSwitch = findViewById(R.id.adv_charging_sleep_switch);

        spRecordQuality = ssiRecordQuality.getSpinner();
        spRecordLength = ssiRecordLength.getSpinner();
        spRecordType = ssiRecordType.getSpinner();
        spCaptureQuality = ssiCaptureQuality.getSpinner();
        spCapturePriority = ssiCapturePriority.getSpinner();
        spWifiWake = ssiWifiWake.getSpinner();
        spExternalPower = ssiExternalPower.getSpinner();
        spPushIntervals = ssiPushIntervals.getSpinner();
        spPIRRecordLength = ssiPIRRecordLength.getSpinner();
        spShutDown = ssiShutDown.getSpinner();

        // A null value array is passed where the saved value is the position itself. A non-null
        // array gives the value for each position, so it must be as long as the labels and in the
        // same order.
        InitSpinnerText(spRecordQuality, qualities, null);
        InitSpinnerText(spRecordLength, lengths, new int[]{5, 10, 15});
        InitSpinnerText(spRecordType, recordTypes, null);
        InitSpinnerText(spPIRRecordLength, lengths, new int[]{5, 10, 15});
        InitSpinnerText(spCaptureQuality, qualities, null);
        InitSpinnerText(spCapturePriority, capturePriorities, null);
        InitSpinnerText(spWifiWake, wifiWakes, null);
        InitSpinnerText(spExternalPower, externalPowers, null);
        InitSpinnerText(spPushIntervals, pushIntervals,new int[]{ 10, 30, 120});
        InitSpinnerText(spShutDown, shutDownMode, new int[]{ 10,0});

        // Rows stay disabled until their onUpdate callback reports the device's value, so a
        // setting that was never loaded cannot be changed.
        lsiLowBatteryPush.setEnabled(false);
        lsiCaptureLoaclSave.setEnabled(false);
        lsiRecordLoaclSave.setEnabled(false);
        for (int i = 0; i < spinnerSelectItems.size(); i++){
            spinnerSelectItems.get(i).setEnabled(false);
        }

        // Listeners are attached only after InitSpinnerText has set up every spinner.
        initSpinner();

        // All five switch rows share the single listener below.
        lsiLowBatteryPush.setOnRightClick(onRightImageClickListener);
        lsiRecordLoaclSave.setOnRightClick(onRightImageClickListener);
        lsiCaptureLoaclSave.setOnRightClick(onRightImageClickListener);
        lsiBreathLamp.setOnRightClick(onRightImageClickListener);
        lsiChargingSleepSwitch.setOnRightClick(onRightImageClickListener);
    }

    /**
     * One listener for all switch rows, dispatched by the row's id. getRightValue() == 1 is read as the
     * on state.
     */
    private ListSelectItem.OnRightImageClickListener onRightImageClickListener = (item, view) -> {

        // Low battery push, record and capture local save, and breath lamp pass the switch state
        // unchanged as a boolean.
        if (item.getId() == R.id.adv_low_battery_push){
            presenter.saveEnableLowBatteryPush(GetCurDevId(), item.getRightValue() == 1);
        }else if (item.getId() == R.id.adv_record_loacl_save){
            presenter.saveRecordLocalSave(GetCurDevId(), item.getRightValue() == 1);
        }else if (item.getId() == R.id.adv_capture_loacl_save){
            presenter.saveSnapLocalSave(GetCurDevId(), 0, item.getRightValue() == 1);
        }else if (item.getId() == R.id.adv_breath_lamp){
            presenter.saveEnableNotifyLight(GetCurDevId(), item.getRightValue() == 1);
        }else if (item.getId() == R.id.adv_charging_sleep_switch){
            // The switch shows the inverse of the flag (see onUpdateChargeNoShutDown), so the
            // value passed here is the inverse of the switch state.
            presenter.saveEnableChargeNoShutDown(GetCurDevId(), item.getRightValue() != 1);
        }
    };


    @Override
    public void onUpdateRecordQuality(int typeSelected) {
        ssiRecordQuality.setEnabled(true);
        // This usually runs before any touch, so isSpinnerTouched is still false and the selection
        // listener does not save the value back.
        spRecordQuality.setSelection(typeSelected);
    }

    @Override
    public void onUpdateRecordLength(int max) {
    }

    @Override
    public void onUpdateRecordType(int typeSelected) {
        ssiRecordType.setEnabled(true);
        spRecordType.setSelection(typeSelected);
    }

    @Override
    public void onUpdatePIRRecordLength(int PIRRecordLength) {
        ssiPIRRecordLength.setVisibility(View.VISIBLE);
        ssiPIRRecordLength.setEnabled(true);
        // Rounds the device value up to the nearest choice: 7 selects index 1 (10s) and 3 selects
        // index 0. Values above 15 leave the selection unchanged.
        if (PIRRecordLength <= 5){
            spPIRRecordLength.setSelection(0);
        }else if (PIRRecordLength <= 10){
            spPIRRecordLength.setSelection(1);
        }else if (PIRRecordLength <= 15){
            spPIRRecordLength.setSelection(2);
        }
    }

    @Override
    public void onUpdateCaptureQuality(int snapQuality) {
        ssiCaptureQuality.setEnabled(true);
        ssiCaptureQuality.setVisibility(View.VISIBLE);
        // snapQuality is used directly as a position in qualities, so it must lie in 0 to 5.
        spCaptureQuality.setSelection(snapQuality);
    }

    @Override
    public void onUpdateCapturePriority(int snapPriority) {
        ssiCapturePriority.setEnabled(true);
        ssiCapturePriority.setVisibility(View.VISIBLE);
        // snapPriority is used as a position, 0 for close and 1 for auto mode.
        spCapturePriority.setSelection(snapPriority);
    }

    @Override
    public void onUpdateWifiWake(int wifiWake) {
        ssiWifiWake.setEnabled(true);
        ssiWifiWake.setVisibility(View.VISIBLE);
        spWifiWake.setSelection(wifiWake);
    }

    @Override
    public void onUpdateExternalPower(int externalPower) {
        ssiExternalPower.setEnabled(true);
        spExternalPower.setSelection(externalPower);
    }

    @Override
    public void onUpdatePushIntervals(int pushInterval) {
        ssiPushIntervals.setEnabled(true);

        // Rounds up in the same way as the PIR length: 45 selects index 2 (120s) and 10 selects
        // index 0. Values above 120 leave the selection unchanged.
        if (pushInterval <= 10){
            spPushIntervals.setSelection(0);
        }else if (pushInterval <= 30){
            spPushIntervals.setSelection(1);
        }else if (pushInterval <= 120){
            spPushIntervals.setSelection(2);
        }
    }

    @Override
    public void onSaveSuccess() {
        ToastUtils.showLong(this, getString(R.string.common_save_success));
    }

    @Override
    public void onUpdateBatteryPush(boolean batteryPush) {
        lsiLowBatteryPush.setVisibility(View.VISIBLE);
        lsiLowBatteryPush.setEnabled(true);
        lsiLowBatteryPush.setRightImage(batteryPush ? 1 : 0);
        // Also keeps a local copy of the flag for this device id through IdrDefine.
        IdrDefine.putLowBatteryPush(this, GetCurDevId(), batteryPush);
    }

    @Override
    public void onUpdateShutDownMode(int shutDownMode) {
        ssiShutDown.setVisibility(View.VISIBLE);
        ssiShutDown.setEnabled(true);

        // A value of 0 means never and selects index 1, and 10 selects index 0. Any other value
        // leaves the spinner as it was.
        if (shutDownMode == 0){
            spShutDown.setSelection(1);
        }else if (shutDownMode == 10){
            spShutDown.setSelection(0);
        }
    }

    @Override
    public void onUpdateCaptureLocalSave(boolean captureLocalSave) {
        lsiCaptureLoaclSave.setEnabled(true);
        // Unlike the record local save row, this row is not made visible here.
        lsiCaptureLoaclSave.setRightImage(captureLocalSave ? 1 : 0);
    }

    @Override
    public void onUpdateRecordLocalSave(boolean recordLocalSave) {
        lsiRecordLoaclSave.setVisibility(View.VISIBLE);
        lsiRecordLoaclSave.setEnabled(true);
        lsiRecordLoaclSave.setRightImage(recordLocalSave ? 1 : 0);
    }

    @Override
    public void onUpdateStorage(int storage) {
        // When storage is 0 or negative, the record type row is enabled but shows a no-SD-card
        // text in place of its spinner and tip, and the record length row is hidden. Positive
        // values change nothing here.
        if (storage <= 0){
            ssiRecordType.setEnabled(true);
            ssiRecordType.getSpinner().setVisibility(View.GONE);
            ssiRecordType.getTip().setVisibility(View.GONE);
            ssiRecordType.getTvRight().setVisibility(View.VISIBLE);
            ssiRecordType.getTvRight().setText(getString(R.string.device_settings_none_SDcard));
            ssiRecordLength.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdateNotifyLight(boolean breathLight) {
        lsiBreathLamp.setVisibility(View.VISIBLE);
        // The row is made visible but not enabled here, since initView never disabled it.
        lsiBreathLamp.setRightImage(breathLight ? 1 : 0);
    }

    @Override
    public void onUpdateChargeNoShutDown(boolean chargeNoShutDown) {
        lsiChargingSleepSwitch.setVisibility(View.VISIBLE);
        // The switch shows the inverse of the no-shutdown flag
        lsiChargingSleepSwitch.setRightImage(chargeNoShutDown ? 0 : 1);
    }

    @Override
    public void onFailed(Message msg, MsgContent msgContent, String errStr) {

        // Failure handling is left entirely to the base activity.
        super.onFailed(msg, msgContent, errStr);
    }

    @Override
    protected void restartWeakResult(boolean finish) {
        super.restartWeakResult(finish);
    }
}
