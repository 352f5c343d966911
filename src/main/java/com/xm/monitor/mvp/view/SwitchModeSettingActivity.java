/*
 * Lets the user view and edit the mode settings of a device with two switches. On start it asks
 * the presenter for the current config, and onGetSwitchModeResult copies the returned bean into
 * per-switch fields (mode name, on/off state, minutes and seconds) and into the list rows.
 * Clicking a row either opens a bottom popup for the overall mode, a switch's mode or a switch's
 * time, or toggles a switch's state; each callback writes back into the same fields and labels.
 * Saving turns the shown names back into mode codes, rebuilds the delay-mode or interlock list on
 * the bean kept from the load, and sends that bean through the presenter.
 */
package com.xm.monitor.mvp.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.bean.diyCamera.SwitchModeBean;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BottomChooseSwitchModeDialog;
import com.jf.arms.dialog.BottomChooseSwitchStateDialog;
import com.jf.arms.dialog.DeviceSwitchBottomTimeChooseDialog;
import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.xm.monitor.R;
import com.xm.monitor.databinding.ActivitySwitchModeSetBinding;
import com.xm.monitor.di.component.DaggerMonitorComponent;
import com.xm.monitor.di.module.MonitorModule;
import com.xm.monitor.mvp.contract.MonitorContract;
import com.xm.monitor.mvp.presenter.MonitorPresenter;
import com.xm.ui.widget.XTitleBar;

import java.util.ArrayList;
import java.util.List;

public class SwitchModeSettingActivity extends BaseActivity<ActivitySwitchModeSetBinding, MonitorPresenter>
        implements MonitorContract.View, View.OnClickListener {

    /**
     * Each switch's delay time, split into whole minutes and seconds, where seconds may carry a
     * half; the defaults show as 0.5 seconds until a loaded config replaces them.
     */
    private float switch1Min = 0;
    private float switch1Sec = 0.5f;
    private float switch2Min = 0;
    private float switch2Sec = 0.5f;

    /**
     * On/off flags for the switches, held as 0 or 1; switch 1 starts at 0 and switch 2 at 1 until
     * the device config is loaded.
     */
    private int switch1State = 0;
    private int switch2State = 1;
    /**
     * Display names of each switch's mode; while null, initSwitchState fills in the always-closed
     * and always-open names.
     */
    private String switch1Mode;
    private String switch2Mode;

    /**
     * Bean from the last successful load; saveConfig edits it in place and sends it back, so
     * fields this screen doesn't touch go back as they came.
     */
    private SwitchModeBean currentSwitchModeBean;

    @Override
    public String useTitle() {
        return getString(R.string.device_diy_camera_setting_switch_mode);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Shows the loading dialog before the fetch; onGetSwitchModeResult hides it when the
        // result arrives.
        if (mPresenter != null) {
            showLoading();
            mPresenter.getSwitchModeConfig();
        }

        // The title bar's back arrow goes through confirmToFinish rather than closing the screen
        // directly.
        xTitleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                confirmToFinish();
            }
        });
    }

    @Override
    public void initView() {
        binding.lsiSwitchMode.setOnClickListener(this);
        binding.lsiSwitch1Mode.setOnClickListener(this);
        binding.lsiSwitch1Time.setOnClickListener(this);
        binding.lsiSwitch1State.setOnClickListener(this);
        binding.lsiSwitch2Mode.setOnClickListener(this);
        binding.lsiSwitch2State.setOnClickListener(this);
        binding.lsiSwitch2Time.setOnClickListener(this);
        binding.btnSave.setOnClickListener(this);
    }

    /**
     * Pushes the current field values into the list rows, so after a load they show what the
     * device sent, with default names for any mode still unset.
     */
    public void initSwitchState() {
        binding.lsiSwitch1State.setSwitchState(switch1State);
        binding.lsiSwitch2State.setSwitchState(switch2State);
        if (switch1Mode == null) {
            switch1Mode = DeviceConstant.DevSwitchModeEnum.ALWAYS_CLOSE.getShowName();
        }
        if (switch2Mode == null) {
            switch2Mode = DeviceConstant.DevSwitchModeEnum.ALWAYS_OPEN.getShowName();
        }
        binding.lsiSwitch1Mode.setRightText(switch1Mode);
        binding.lsiSwitch2Mode.setRightText(switch2Mode);
        binding.lsiSwitch1Time.setRightText(formatTime(switch1Min, switch1Sec));
        binding.lsiSwitch2Time.setRightText(formatTime(switch2Min, switch2Sec));
    }

    /**
     * Builds the time label: whole seconds drop the decimal, and a zero minute value is left out.
     * For example, (0, 0.5) gives "0.5" plus the seconds unit, and (1, 30.0) gives "1", the
     * minutes unit, "30" and the seconds unit.
     */
    public String formatTime(float min, float sec) {
        if (min == 0) {
            if ((int)sec == sec) {
                return (int)sec + getString(R.string.common_sec_unit);
            } else {
                return sec + getString(R.string.common_sec_unit);
            }
        } else {
            if ((int)sec == sec) {
                return (int)min + getString(R.string.common_xpopup_ext_minutes) + (int)sec + getString(R.string.common_sec_unit);
            } else {
                return (int)min + getString(R.string.common_xpopup_ext_minutes) + sec + getString(R.string.common_sec_unit);
            }
        }
    }

    // Splits a total time in seconds into whole minutes and remaining seconds
    public void calculateTime(float time, boolean isSwitch1) {
        try {
            // A false flag fills switch 1's fields and a true flag fills switch 2's, matching the
            // calls in onGetSwitchModeResult. For 90.5 seconds, 90.5/60 truncates to 1 minute and
            // 90.5 % 60 leaves 30.5 seconds.
            if (!isSwitch1) {
                switch1Min = (int)(time/60);
                switch1Sec = time%60;
            } else {
                switch2Min = (int)(time/60);
                switch2Sec = time%60;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void changeSwitchState(int changeId) {
        if (changeId == R.id.lsi_switch1_state) {
            // Subtracting the row's current state from 1 flips 0 to 1 and 1 to 0; the result is
            // stored so saveConfig sends the state shown.
            switch1State = 1 - binding.lsiSwitch1State.getSwitchState();
            binding.lsiSwitch1State.setSwitchState(switch1State);
        } else if (changeId == R.id.lsi_switch2_state) {
            switch2State = 1 - binding.lsiSwitch2State.getSwitchState();
            binding.lsiSwitch2State.setSwitchState(switch2State);
        }
    }

    public void showModeDialog(String currentMode) {
        if (currentMode != null) {
            BottomChooseSwitchModeDialog bottomChooseSwitchModeDialog = new BottomChooseSwitchModeDialog(this, currentMode);
            bottomChooseSwitchModeDialog.setChooseModeStateListener(new BottomChooseSwitchModeDialog.ChooseSwitchModeListener() {
                @Override
                public void onChooseMode(BottomChooseSwitchModeDialog.SwitchModeResp switchModeResp) {
                    // Only the overall mode label changes here; saveConfig derives the mode code
                    // from this label.
                    binding.lsiSwitchMode.setRightText(switchModeResp.getModeName());
                    showOrHideClickSetting(StringUtils.contrastIgnoreCase(switchModeResp.getModeName(), DeviceConstant.DevSwitchModeEnum.DELAY_MODE.getShowName()));
                }
            });
            new XPopup.Builder(this).popupPosition(PopupPosition.Bottom).popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .asCustom(bottomChooseSwitchModeDialog).show();
        }
    }

    /**
     * The per-switch rows are shown only for delay mode, because saveConfig builds per-switch
     * entries only for that mode.
     */
    public void showOrHideClickSetting(boolean delayMode) {
        if (delayMode) {
            binding.cslSwitch1Click.setVisibility(View.VISIBLE);
            binding.cslSwitch2Click.setVisibility(View.VISIBLE);
        } else {
            binding.cslSwitch1Click.setVisibility(View.GONE);
            binding.cslSwitch2Click.setVisibility(View.GONE);
        }
    }

    public void showStateDialog(int id) {
        // The clicked row id decides which switch's mode seeds the dialog and which field the pick
        // is written to; any other id leaves currentMode null and opens no dialog.
        String currentMode = null;
        if (id == R.id.lsi_switch1_mode) {
            currentMode = binding.lsiSwitch1Mode.getRightText();
        } else if (id == R.id.lsi_switch2_mode) {
            currentMode = binding.lsiSwitch2Mode.getRightText();
        }
        if (currentMode != null) {
            BottomChooseSwitchStateDialog bottomChooseSwitchStateDialog = new BottomChooseSwitchStateDialog(this, currentMode);
            bottomChooseSwitchStateDialog.setChooseSwitchStateListener(new BottomChooseSwitchStateDialog.ChooseSwitchStateListener() {
                @Override
                public void onChooseState(BottomChooseSwitchStateDialog.SwitchStateResp switchStateResp) {
                    if (id == R.id.lsi_switch1_mode) {
                        switch1Mode = switchStateResp.getStateName();
                        binding.lsiSwitch1Mode.setRightText(switch1Mode);
                    } else if (id == R.id.lsi_switch2_mode) {
                        switch2Mode = switchStateResp.getStateName();
                        binding.lsiSwitch2Mode.setRightText(switch2Mode);
                    }
                }
            });
            new XPopup.Builder(this).popupPosition(PopupPosition.Bottom).popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .asCustom(bottomChooseSwitchStateDialog).show();
        }
    }

    public void showTimeSetDialog(int id) {
        List<String> minList = new ArrayList<>();
        List<String> secList = new ArrayList<>();
        // Minute options run from 00 to 59, padded to two digits.
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minList.add("0" + i);
            } else {
                minList.add(i + "");
            }
        }
        // Seconds options step by 0.5 from 0 to 59.5, giving 120 entries; 0.5 is exact in a float,
        // so the sum never drifts and the loop stops after 59.5. Whole values are written without
        // a decimal, e.g. "3" followed by "3.5".
        for (float i = 0; i < 60; i += 0.5) {
            if ((int)i == i) {
                secList.add((int)i + "");
            } else {
                secList.add(i + "");
            }
        }
        DeviceSwitchBottomTimeChooseDialog chooseDialog = null;
        // Each dialog opens at the switch's current minutes and seconds, and its callback stores
        // the pick and refreshes that switch's label.
        if (id == R.id.lsi_switch1_time) {
            chooseDialog = new DeviceSwitchBottomTimeChooseDialog(this, minList, secList, switch1Min, switch1Sec);
            chooseDialog.setListener(new DeviceSwitchBottomTimeChooseDialog.Listener() {
                @Override
                public void chooseTime(float min, float sec) {
                    switch1Min = min;
                    switch1Sec = sec;
                    binding.lsiSwitch1Time.setRightText(formatTime(min, sec));
                }
            });
        } else if (id == R.id.lsi_switch2_time) {
            chooseDialog = new DeviceSwitchBottomTimeChooseDialog(this, minList, secList, switch2Min, switch2Sec);
            chooseDialog.setListener(new DeviceSwitchBottomTimeChooseDialog.Listener() {
                @Override
                public void chooseTime(float min, float sec) {
                    switch2Min = min;
                    switch2Sec = sec;
                    binding.lsiSwitch2Time.setRightText(formatTime(min, sec));
                }
            });
        }
        if (chooseDialog != null) {
            new XPopup.Builder(this).popupPosition(PopupPosition.Bottom).popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .asCustom(chooseDialog).show();
        }
    }

    public void saveConfig() {
        if (mPresenter != null) {
            // Matches the shown mode name against each enum's display name, ignoring case, to
            // recover the mode code; with no match the bean keeps the code it was loaded with.
            for (DeviceConstant.DevSwitchModeEnum modeEnum : DeviceConstant.DevSwitchModeEnum.values()) {
                if (StringUtils.contrastIgnoreCase(modeEnum.getShowName(), binding.lsiSwitchMode.getRightText())) {
                    currentSwitchModeBean.setCurMode(modeEnum.getCode());
                    break;
                }
            }
            List<SwitchModeBean.DelayModeBean> delayModeList = currentSwitchModeBean.getDelayMode();
            List<SwitchModeBean.InterLockBean> interLockList = currentSwitchModeBean.getInterLock();
            // Only the list for the chosen mode is rebuilt; the other list is written back as it
            // was loaded.
            if (StringUtils.contrastIgnoreCase(currentSwitchModeBean.getCurMode(), DeviceConstant.DevSwitchModeEnum.DELAY_MODE.getCode())) {
                // A non-empty list is cleared and reused, so it ends with exactly the two entries
                // added below, switch 1 first and switch 2 second.
                if (delayModeList == null || delayModeList.isEmpty()) {
                    delayModeList = new ArrayList<>();
                } else {
                    delayModeList.clear();
                }
                SwitchModeBean.DelayModeBean delayModeBean1 = new SwitchModeBean.DelayModeBean();
                delayModeBean1.setEnable(switch1State);
                for (DeviceConstant.DevSwitchModeEnum modeEnum : DeviceConstant.DevSwitchModeEnum.values()) {
                    // If the switch's mode name matches no enum display name, the entry's state
                    // stays unset.
                    if (StringUtils.contrastIgnoreCase(modeEnum.getShowName(), switch1Mode)) {
                        delayModeBean1.setState(modeEnum.getCode());
                        break;
                    }
                }
                // Time goes back as total seconds, so 1 minute and 30.5 seconds becomes 90.5,
                // which calculateTime splits again on the next load.
                delayModeBean1.setTime(switch1Min*60 + switch1Sec);
                SwitchModeBean.DelayModeBean delayModeBean2 = new SwitchModeBean.DelayModeBean();
                delayModeBean2.setEnable(switch2State);
                for (DeviceConstant.DevSwitchModeEnum modeEnum : DeviceConstant.DevSwitchModeEnum.values()) {
                    if (StringUtils.contrastIgnoreCase(modeEnum.getShowName(), switch2Mode)) {
                        delayModeBean2.setState(modeEnum.getCode());
                        break;
                    }
                }
                delayModeBean2.setTime(switch2Min*60 + switch2Sec);

                delayModeList.add(delayModeBean1);
                delayModeList.add(delayModeBean2);
            } else if (StringUtils.contrastIgnoreCase(currentSwitchModeBean.getCurMode(), DeviceConstant.DevSwitchModeEnum.INTER_LOCK.getCode())) {
                // Interlock mode sends a single enabled entry with a fixed channel value.
                if (interLockList == null || interLockList.isEmpty()) {
                    interLockList = new ArrayList<>();
                } else {
                    interLockList.clear();
                }
                SwitchModeBean.InterLockBean interLockBean = new SwitchModeBean.InterLockBean();
                interLockBean.setChn("0x3");
                interLockBean.setEnable(1);
                interLockList.add(interLockBean);
            }
            currentSwitchModeBean.setDelayMode(delayModeList);
            currentSwitchModeBean.setInterLock(interLockList);

            // The loading dialog stays up until onSaveSwitchModeResult or error hides it.
            showLoading();
            mPresenter.saveSwitchModeConfig(currentSwitchModeBean);
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Injection sets mPresenter with a MonitorModule bound to this view; initData and
        // saveConfig check mPresenter for null before using it.
        DaggerMonitorComponent
                .builder()
                .appComponent(appComponent)
                .monitorModule(new MonitorModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public Activity getActivity() {
        return this;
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
    public void error(String error) {
        // Hides the loading dialog before showing the message, so a failed request doesn't leave
        // it on screen.
        hideLoading();
        ToastUtils.showShort(this, error);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Routes each click by view id; ids not listed here are ignored.
        int id = v.getId();
        if (id == R.id.lsi_switch_mode) {
            showModeDialog(binding.lsiSwitchMode.getRightText());
        } else if (id == R.id.lsi_switch1_state || id == R.id.lsi_switch2_state) {
            changeSwitchState(id);
        } else if (id == R.id.lsi_switch1_mode || id == R.id.lsi_switch2_mode) {
            showStateDialog(id);
        } else if (id == R.id.lsi_switch1_time || id == R.id.lsi_switch2_time) {
            showTimeSetDialog(id);
        } else if (id == R.id.btn_save) {
            saveConfig();
        }
    }

    @Override
    public void onGetSwitchModeResult(boolean success, SwitchModeBean switchModeBean, int errorId) {
        hideLoading();
        // On failure the error text for errorId is shown and the screen closes, since nothing was
        // loaded to edit. A successful result with a null bean changes nothing.
        if (success) {
            if (switchModeBean != null) {
                currentSwitchModeBean = switchModeBean;
                // Finds the enum whose code matches the device's current mode, to show its name
                // and to set the per-switch rows' visibility; an unknown code leaves both
                // unchanged.
                for (DeviceConstant.DevSwitchModeEnum modeEnum : DeviceConstant.DevSwitchModeEnum.values()) {
                    if (StringUtils.contrastIgnoreCase(modeEnum.getCode(), switchModeBean.getCurMode())) {
                        binding.lsiSwitchMode.setRightText(modeEnum.getShowName());
                        showOrHideClickSetting(StringUtils.contrastIgnoreCase(switchModeBean.getCurMode(), DeviceConstant.DevSwitchModeEnum.DELAY_MODE.getCode()));
                        break;
                    }
                }
                // Entry 0 of the delay-mode list feeds switch 1 and entry 1 feeds switch 2; a
                // missing entry leaves that switch on its defaults.
                List<SwitchModeBean.DelayModeBean> delayModes = switchModeBean.getDelayMode();
                // A list shorter than two entries yields null for the missing switch, which the
                // checks below skip.
                SwitchModeBean.DelayModeBean mode1 = delayModes != null && delayModes.size() > 0 ? delayModes.get(0) : null;
                SwitchModeBean.DelayModeBean mode2 = delayModes != null && delayModes.size() > 1 ? delayModes.get(1) : null;

                if (mode1 != null) {
                    for (DeviceConstant.DevSwitchModeEnum modeEnum : DeviceConstant.DevSwitchModeEnum.values()) {
                        if (StringUtils.contrastIgnoreCase(modeEnum.getCode(), mode1.getState())) {
                            switch1Mode = modeEnum.getShowName();
                            break;
                        }
                    }
                    switch1State = mode1.getEnable();
                    calculateTime(mode1.getTime(), false);
                }
                if (mode2 != null) {
                    for (DeviceConstant.DevSwitchModeEnum modeEnum : DeviceConstant.DevSwitchModeEnum.values()) {
                        if (StringUtils.contrastIgnoreCase(modeEnum.getCode(), mode2.getState())) {
                            switch2Mode = modeEnum.getShowName();
                            break;
                        }
                    }
                    switch2State = mode2.getEnable();
                    calculateTime(mode2.getTime(), true);
                }
                // Refreshes all rows once, after both switches' fields are set.
                initSwitchState();
            }
        } else {
            ToastUtils.showShort(this, ErrorCodeManager.getSDKStrErrorByNO(errorId));
            finish();
        }
    }

    @Override
    public void onSaveSwitchModeResult(boolean success, int errorId) {
        hideLoading();
        // Success closes the screen; on failure it stays open with the edits intact, so the user
        // can save again.
        if (success) {
            ToastUtils.showShort(this, R.string.common_save_success);
            finish();
        } else {
            ToastUtils.showShort(this, ErrorCodeManager.getSDKStrErrorByNO(errorId));
        }
    }
}
