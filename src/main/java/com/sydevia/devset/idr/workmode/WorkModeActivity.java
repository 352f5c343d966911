/*
 * Lets the user pick one of two work modes for the whole device (channel -1), loaded and saved as
 * a WorkModeBean through ConfigManager. createWeakResult starts the load. onSuccess then enables
 * both rows and checks the one whose index equals the bean's mode type. A tap saves only when it
 * picks a different mode, and the toast follows only a save report.
 */
package com.sydevia.devset.idr.workmode;

import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.sdk.bean.idr.WorkModeBean;
import com.sydevia.devset.IDRBaseActivity;
import com.sydevia.manager.ConfigManager;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;

/**
 * Work mode of a low-power door bell ("LPDev.WorkMode"): 0 saves power (sleeps between events),
 * 1 keeps it awake for real-time viewing. The chosen row shows the checked image.
 */
public class WorkModeActivity extends IDRBaseActivity {
    private static final String CFG = "LPDev.WorkMode";
    private ConfigManager configManager;
    private ListSelectItem[] lsiModes;

    @Override
    protected void initActivity() {
        setContentView(R.layout.idrset_work_mode_act);
        configManager = ConfigManager.getInstance(this, getClass().getName(), GetCurDevId(), this);
        ((XTitleBar) findViewById(R.id.dev_set_title)).setLeftClick(this::finish);
        // Row order is the mode number: index 0 is power saving and index 1 is real time, and both
        // save and onSuccess rely on this.
        lsiModes = new ListSelectItem[]{findViewById(R.id.work_mode_power_saving), findViewById(R.id.work_mode_real_time)};
        for (int i = 0; i < lsiModes.length; i++) {
            // Copied into a final local so each listener keeps its own index.
            final int mode = i;
            lsiModes[i].setEnabled(false);
            lsiModes[i].setOnClickListener(v -> save(mode));
        }
    }

    @Override
    protected void createWeakResult(boolean isOffLine) {
        configManager.updateConfig(getClass().getName(), CFG, -1, WorkModeBean.class, true);
    }

    private void save(int mode) {
        WorkModeBean bean = (WorkModeBean) configManager.getConfig(CFG);
        // Tapping the mode that is already active, or tapping before the load, sends nothing.
        if (bean != null && bean.getModeType() != mode) {
            bean.setModeType(mode);
            configManager.saveConfig(getClass().getName(), CFG, -1, true);
        }
    }

    @Override
    public void onSuccess(String key, int type) {
        super.onSuccess(key, type);
        if (CFG.equals(key)) {
            WorkModeBean bean = (WorkModeBean) configManager.getConfig(CFG);
            for (int i = 0; i < lsiModes.length; i++) {
                lsiModes[i].setEnabled(true);
                lsiModes[i].setRightImage(bean.getModeType() == i ? 1 : 0);
            }
            if (type == ConfigManager.CONFIG_TYPE_SET) {
                ToastUtils.showShort(this, FunSDK.TS("Save_Success"));
            }
        }
    }
}
