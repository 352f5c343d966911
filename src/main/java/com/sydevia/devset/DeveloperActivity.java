/*
 * Shows and edits four groups of device settings: push interval, automatic sleep, PIR motion
 * detection and the breathing lamp. Each group is held as the raw JSON object read from the
 * device. Once createWeakResult fires, reads run as a chain in OnFunSDKResult. Each reply is
 * parsed, updates its controls and requests the next name: NetWork.PMS, System.ManageShutDown,
 * Alarm.PIR, then System.OpenBreathLamp. Control listeners only edit the held JSON. Saving replays
 * the same order as writes, each acknowledgement sending the next, and the screen finishes after
 * the last.
 */
package com.sydevia.devset;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.service.push.JLinkPushManager;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.base.ErrorManager;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;

public class DeveloperActivity extends IDRBaseActivity implements AdapterView.OnItemSelectedListener {
    private static final String TAG = "zyy---------";
    /**
     * Set by onTouch when the user touches a spinner, so onItemSelected ignores the selections
     * made by setSelection while loading and writes only user choices into the JSON.
     */
    private boolean isPressItem = false;
    /**
     * Labels double as values: the number before "s" is parsed back and compared with, or written
     * to, the device field. For example, "120s" gives 120.
     */
    private String[] pushArray = {"10s", "30s", "120s"};
    private String[] sleepArray = {"15s", "30s"};
    private String[] bodyTriggerArray = {FunSDK.TS("Immediately_execute"), "10s"};
    /**
     * Whole NetWork.PMS reply, whose "NetWork.PMS" child holds PushInterval; the whole object is
     * sent back on save.
     */
    private JSONObject mMessagePush;
    /**
     * Whole System.ManageShutDown reply, whose child of the same name holds ShutDownMode.
     */
    private JSONObject mAutoSleepObject;
    /**
     * Whole Alarm.PIR reply; its settings sit in the child whose key is the value of the top-level
     * "Name" field.
     */
    private JSONObject mAlarmFirObject;
    private JSONObject mOpenBreathObject;// 呼吸灯配置
    private CheckBox mCheckBoxOpenBreath;//呼吸灯复选框
    private SeekBar mSeekBarPirTime;// 人体检测时间
    private TextView mTxtPirTime;// 人体检测时间

    /**
     * Starts the read chain once the device is reachable; the loading dialog stays until a later
     * reply or an error hides it.
     */
    @Override
    protected void createWeakResult(boolean isOffLine) {
        showLoadingDialog();
        FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "NetWork.PMS", 1024, -1, 8000, 0);
    }

    @Override
    protected void initActivity() {
        setContentView(R.layout.activity_dev_test);

        ((XTitleBar) findViewById(R.id.developer_title)).setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });

        ((XTitleBar) findViewById(R.id.developer_title)).setRightTvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                saveConfig();
            }
        });

        // The spinners show only labels; the chosen position is mapped back to seconds through the
        // same arrays in onItemSelected.
        InitSpinnerText(R.id.sleep_time, sleepArray, new int[]{0, 1});
        InitSpinnerText(R.id.message_push_interval, pushArray, new int[]{0, 1, 2});
        ((Spinner) findViewById(R.id.sleep_time)).setOnItemSelectedListener(this);
        ((Spinner) findViewById(R.id.message_push_interval)).setOnItemSelectedListener(this);
        // Touch listeners arm isPressItem before the selection callback fires.
        findViewById(R.id.sleep_time).setOnTouchListener(this);
        findViewById(R.id.message_push_interval).setOnTouchListener(this);
        findViewById(R.id.no_disturb_mode_switch).setOnClickListener(this);
        findViewById(R.id.body_trigger_switch).setOnClickListener(this);
        mCheckBoxOpenBreath = ((CheckBox) findViewById(R.id.checkBoxOpenBreath));
        mCheckBoxOpenBreath.setOnClickListener(this);
        CheckBox mCheckViewDnd = ((CheckBox) findViewById(R.id.no_disturb_mode_switch));
        // The switch is shown inverted: checked means the stored call-UI flag for this device is
        // off.
        mCheckViewDnd.setChecked(!JLinkPushManager.isOpenCallUI(DeveloperActivity.this, GetCurDevId()));

        mTxtPirTime = (TextView) findViewById(R.id.txtPirTime);
        mSeekBarPirTime = (SeekBar) findViewById(R.id.seekBarPirTime);
        // Progress is zero-based, so the label is progress plus one second; progress 0 shows "1s".
        mTxtPirTime.setText("1s");
        mSeekBarPirTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTxtPirTime.setText(progress + 1 + "s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Before Alarm.PIR has loaded there is nothing to edit, so the drag is dropped.
                if (mAlarmFirObject == null) {
                    return;
                }
                // Stores seconds, not progress: releasing at progress 9 writes PIRCheckTime 10.
                // Only the held JSON changes; the device receives it on save.
                mAlarmFirObject.getJSONObject(mAlarmFirObject.getString("Name")).put("PIRCheckTime", seekBar.getProgress() + 1);
            }
        });
    }

    private void saveConfig() {
        // All three are needed because the save chain always writes PMS, shutdown and PIR; the
        // breathing lamp is written only when its object was kept.
        if (mMessagePush == null || mAutoSleepObject == null || mAlarmFirObject == null) {
            ToastUtils.showShort(this, getString(R.string.device_settings_data_exception));
            return;
        }
        showLoadingDialog();
        // Only the first write is sent here; each acknowledgement in OnFunSDKResult sends the next
        // one.
        FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "NetWork.PMS", mMessagePush.toJSONString(), -1, 8000, 0);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (!isPressItem) {
            return;
        }
        switch (parent.getId()) {
            case R.id.message_push_interval: {
                if (mMessagePush != null) {
                    // For example, position 1 of pushArray yields 30 for PushInterval.
                    int pushInterval = Integer.parseInt(pushArray[position].replace("s", ""));
                    mMessagePush.getJSONObject("NetWork.PMS").put("PushInterval", pushInterval);
                }
            }
            break;
            case R.id.body_trigger_time: {
                if (mAlarmFirObject != null) {
                    // Position 0, the immediate option, stores 0; position 1 stores 10.
                    int latch = 0;
                    if (position == 0) {
                        latch = 0;
                    } else if (position == 1) {
                        latch = 10;
                    }
                    // EventLatch sits under EventHandler inside the Name-keyed PIR section.
                    mAlarmFirObject.getJSONObject(mAlarmFirObject.getString("Name")).getJSONObject("EventHandler").put("EventLatch", latch);
                }
            }
            break;
            case R.id.sleep_time: {
                if (mAutoSleepObject != null) {
                    // For example, position 0 yields 15, written as ShutDownMode.
                    int sleepInterval = Integer.parseInt(sleepArray[position].replace("s", ""));
                    mAutoSleepObject.getJSONObject("System.ManageShutDown").put("ShutDownMode", sleepInterval);
                }
            }
            break;
        }
        // Disarm so the next programmatic selection is ignored.
        isPressItem = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Called when a touch event is dispatched to a view. This allows listeners to
     * get a chance to respond before the target view.
     *
     * @param v     The view the touch event has been dispatched to.
     * @param event The MotionEvent object containing full information about
     *              the event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only arms the flag; returning false lets the spinner still handle the touch and open its
        // list.
        switch (v.getId()) {
            case R.id.message_push_interval:
            case R.id.body_trigger_time:
            case R.id.sleep_time:
                isPressItem = true;
                break;
        }
        return false;
    }

    @Override
    public void OnClicked(int viewId) {
        // This switch is kept in local push settings and saved at once rather than through
        // saveConfig, using the inverted meaning set in initActivity.
        if (viewId == R.id.no_disturb_mode_switch) {
            CheckBox mCheckViewDnd = ((CheckBox) findViewById(R.id.no_disturb_mode_switch));
            boolean isOpenPush = mCheckViewDnd.isChecked();
            JLinkPushManager.setOpenCallUI(DeveloperActivity.this, GetCurDevId(), !isOpenPush);
            ToastUtils.showShort(this, getString(R.string.common_save_success));
        } else if (viewId == R.id.body_trigger_switch) {
            if (mAlarmFirObject != null) {
                CheckBox checkBox = (CheckBox) findViewById(R.id.body_trigger_switch);
                // Edits only the held PIR JSON; the device sees it on save.
                mAlarmFirObject.getJSONObject(mAlarmFirObject.getString("Name")).put("Enable", checkBox.isChecked());
            } else {
                ToastUtils.showShort(this, getString(R.string.device_settings_data_exception));
            }
        } else if (viewId == R.id.checkBoxOpenBreath) {
            if (mOpenBreathObject != null) {
                // The object is null when the lamp reply was dropped, in which case a data error
                // is shown instead.
                mOpenBreathObject.getJSONObject("System.OpenBreathLamp").put("OpenLamp", mCheckBoxOpenBreath.isChecked());
            } else {
                ToastUtils.showShort(this, getString(R.string.device_settings_data_exception));
            }
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        // Any negative result ends whichever chain was running: the dialog is hidden, the error is
        // shown, and no further request is sent.
        if (msg.arg1 < 0) {
            hideLoadingDialog();
            ErrorManager.Instance().ShowError(msg.what, msg.arg1, ex.str, true);
            return 0;
        }
        switch (msg.what) {
            // Replies to the reads: ex.str names the config, and each branch that succeeds issues
            // the read for the next name.
            case 5128: {
                // An empty reply closes the screen, since later saves need every object.
                if (ex.pData == null || ex.pData.length <= 0) {
                    ToastUtils.showShort(BaseApplication.getInstance(), getString(R.string.device_settings_data_exception));
                    finish();
                    break;
                }
                if ("NetWork.PMS".equals(ex.str)) {
                    if (ex.pData == null) {
                        ToastUtils.showShort(BaseApplication.getInstance(), "数据异常");
                        finish();
                        return 0;
                    }
                    try {
                        mMessagePush = JSON.parseObject(G.ToString(ex.pData));
                    } catch (Exception e) {
                        ToastUtils.showShort(BaseApplication.getInstance(), "数据异常");
                        finish();
                        return 0;
                    }

                    JSONObject pmsObject = mMessagePush.getJSONObject("NetWork.PMS");
                    if (pmsObject == null) {
                        ToastUtils.showShort(BaseApplication.getInstance(), "数据异常");
                        finish();
                        return 0;
                    }
                    // Matches the device value to a label; if none matches, the spinner selection
                    // is left unchanged.
                    int pushInterval = pmsObject.getIntValue("PushInterval");
                    for (int i = 0; i < pushArray.length; i++) {
                        if (Integer.parseInt(pushArray[i].replace("s", "")) == pushInterval) {
                            ((Spinner) findViewById(R.id.message_push_interval)).setSelection(i);
                            break;
                        }
                    }
                    FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "System.ManageShutDown", 1024, -1, 8000, 0);
                } else if ("System.ManageShutDown".equals(ex.str)) {
                    try {
                        mAutoSleepObject = JSON.parseObject(G.ToString(ex.pData));
                        // Without this child the chain stops here, so Alarm.PIR is never read and
                        // a later save reports a data error.
                        if (mAutoSleepObject.get("System.ManageShutDown") != null) {
                            int sleepTime = ((JSONObject) mAutoSleepObject.get("System.ManageShutDown")).getInteger("ShutDownMode");
                            for (int i = 0; i < sleepArray.length; i++) {
                                if (Integer.parseInt(sleepArray[i].replace("s", "")) == sleepTime) {
                                    ((Spinner) findViewById(R.id.sleep_time)).setSelection(i);
                                    break;
                                }
                            }
                            FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "Alarm.PIR", 1024, 0, 8000, 0);
                        } else {
                            hideLoadingDialog();
                            ToastUtils.showShort(this, getString(R.string.device_settings_data_exception));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("Alarm.PIR".equals(ex.str)) {
                    hideLoadingDialog();
                    try {
                        mAlarmFirObject = JSON.parseObject(G.ToString(ex.pData));
                        // A missing or non-positive PIRCheckTime falls back to 10, written into
                        // the JSON so a save sends it; the bar then shows progress 9, labelled
                        // "10s".
                        int Progress = mAlarmFirObject.getJSONObject(mAlarmFirObject.getString("Name")).getIntValue("PIRCheckTime");
                        if (Progress <= 0) {
                            Progress = 10;
                            mAlarmFirObject.getJSONObject(mAlarmFirObject.getString("Name")).put("PIRCheckTime", 10);
                        }
                        mSeekBarPirTime.setProgress(Progress - 1);
                        FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "System.OpenBreathLamp", 1024, -1, 8000, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort(this, getString(R.string.device_settings_data_exception));
                        finish();
                    }

                } else if ("System.OpenBreathLamp".equals(ex.str)) {
                    hideLoadingDialog();
                    try {
                        mOpenBreathObject = JSON.parseObject(G.ToString(ex.pData));
                        int retCode = mOpenBreathObject.getInteger("Ret");
                        // Only a Ret of 100 reveals the lamp row; any other value drops the object
                        // so the save chain skips the lamp write.
                        if (retCode == 100) {
                            findViewById(R.id.relaLayoutOpenBreath).setVisibility(View.VISIBLE);
                            findViewById(R.id.lineOpenBreath).setVisibility(View.VISIBLE);
                            boolean isOpenBreath = ((JSONObject) mOpenBreathObject.get("System.OpenBreathLamp")).getBooleanValue("OpenLamp");
                            mCheckBoxOpenBreath.setChecked(isOpenBreath);
                        } else {
                            mOpenBreathObject = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort(this, getString(R.string.device_settings_data_exception));
                        finish();
                    }
                }
            }
            break;
            // Acknowledgements of writes, relayed in the same order as the reads.
            case 5129: {
                if ("NetWork.PMS".equals(ex.str)) {
                    FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "System.ManageShutDown", mAutoSleepObject.toJSONString(), -1, 8000, 0);
                } else if ("System.ManageShutDown".equals(ex.str)) {
                    FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "Alarm.PIR", mAlarmFirObject.toJSONString(), -1, 8000, 0);
                } else if ("Alarm.PIR".equals(ex.str)) {
                    // When the lamp object is absent, the chain ends after PIR.
                    if (mOpenBreathObject == null) {
                        hideLoadingDialog();
                        ToastUtils.showShort(this, getString(R.string.common_save_success));
                        finish();
                    } else {
                        FunSDK.DevSetConfigByJson(GetId(), GetCurDevId(), "System.OpenBreathLamp", mOpenBreathObject.toJSONString(), -1, 8000, 0);
                    }
                } else if ("System.OpenBreathLamp".equals(ex.str)) {
                    hideLoadingDialog();
                    ToastUtils.showShort(this, getString(R.string.common_save_success));
                    finish();
                }
            }
            default:
                break;
        }
        return 0;
    }
}
