/*
 * Shows and edits the door lock camera's name, sleep time and picture mirror/flip through a
 * presenter. createWeakResult asks for channel 0's config, and the answers come back through
 * onUpdateName, onUpdateSleepTime and onUpdateFlip, which redraw the rows. Name edits go through
 * ModifyNameDlg, whose callback sets the row and then saves. Sleep time is picked from a list.
 * Each flip switch saves both switch values together.
 */
package com.sydevia.devset.doorlock.BasicSet;

import android.app.AlertDialog;

import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.devset.idr.MVPBaseActivity;
import com.sydevia.dialog.ModifyNameDlg;

/**
 * Door lock camera basics: its name, how long it stays awake without action (sleep time) and the
 * picture's mirror and flip. Each change is saved at once.
 */
public class BasicSetActivity extends MVPBaseActivity<BasicSetContract.Presenter> implements BasicSetContract.View, ModifyNameDlg.OnSetDevNameListener {
    /**
     * Sleep times offered, in seconds. The tapped list position indexes this array, so labels and
     * saved values keep the same order.
     */
    private static final int[] SLEEP_TIMES = {15, 30};
    private ListSelectItem lsiName, lsiSleepTime, lsiMirror, lsiFlip;

    @Override
    protected void initActivity() {
        super.initActivity();
        setContentView(R.layout.doorlockset_basic_set_act);
        ((XTitleBar) findViewById(R.id.dev_set_title)).setLeftClick(this::finish);
        lsiName = findViewById(R.id.basic_set_name);
        lsiSleepTime = findViewById(R.id.basic_sleep_time);
        lsiMirror = findViewById(R.id.set_flip_lr);
        lsiFlip = findViewById(R.id.set_flip_ud);
        lsiName.setOnClickListener(v -> {
            ModifyNameDlg dlg = new ModifyNameDlg(this, lsiName.getRightText());
            dlg.setDevNameListener(this);
            dlg.show();
        });
        lsiSleepTime.setOnClickListener(v -> {
            // The labels are rebuilt on every click, in the same order as SLEEP_TIMES.
            String[] items = new String[SLEEP_TIMES.length];
            for (int i = 0; i < items.length; i++) {
                items[i] = SLEEP_TIMES[i] + FunSDK.TS("s");
            }
            // which is the tapped position: the second item saves 30.
            new AlertDialog.Builder(this).setItems(items, (dialog, which) ->
                    presenter.saveSleepTime(GetCurDevId(), SLEEP_TIMES[which])).show();
        });
        // Both switches call saveFlip, so toggling one also resends the other row's current value.
        lsiMirror.setOnRightClick((item, view) -> saveFlip());
        lsiFlip.setOnRightClick((item, view) -> saveFlip());
    }

    private void saveFlip() {
        presenter.saveCameraParam(GetCurDevId(), lsiMirror.getRightValue(), lsiFlip.getRightValue());
    }

    @Override
    protected void createWeakResult(boolean isOffLine) {
        // Only channel 0 is read; the name save below also uses channel 0.
        presenter.getConfig(GetCurDevId(), 0);
    }

    @Override
    public BasicSetContract.Presenter createPresenter() {
        return new BasicSetPresenter(this);
    }

    @Override
    public void onSetDevName(String name) {
        // The row shows the new name before the save answers.
        lsiName.setRightText(name);
        presenter.saveDevName(GetCurDevId(), 0, name);
    }

    @Override
    public void onUpdateName(String devName) {
        lsiName.setRightText(devName);
    }

    @Override
    public void onUpdateSleepTime(int value) {
        lsiSleepTime.setRightText(value + FunSDK.TS("s"));
    }

    @Override
    public void onUpdateFlip(int flipLeftRight, int flipUpDown) {
        // Values above 1 are shown as 0 (off); 0 and 1 pass through as the switch state.
        lsiMirror.setRightImage(flipLeftRight > 1 ? 0 : flipLeftRight);
        lsiFlip.setRightImage(flipUpDown > 1 ? 0 : flipUpDown);
    }

    @Override
    public void onSaveSuccess() {
        // Only a toast: the rows keep what the user set and no reload is requested.
        ToastUtils.showShort(this, FunSDK.TS("Save_Success"));
    }
}
