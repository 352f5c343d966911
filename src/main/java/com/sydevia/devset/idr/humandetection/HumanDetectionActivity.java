/*
 * Shows one switch for the human detection config of one channel, which a ConfigManager registered
 * under this class's name loads and saves. createWeakResult starts the load. The switch stays
 * disabled until onSuccess reports the config, and from then on it mirrors the bean's enable flag.
 * A tap writes the switch's new state into the cached bean and saves it for the same channel. The
 * same onSuccess shows a toast when the report follows a save.
 */
package com.sydevia.devset.idr.humandetection;

import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.sdk.bean.HumanDetectionBean;
import com.mobile.main.DataCenter;
import com.sydevia.devset.IDRBaseActivity;
import com.sydevia.manager.ConfigManager;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;

/**
 * Switches human (PIR) detection of the current channel on or off ("Detect.HumanDetection").
 */
public class HumanDetectionActivity extends IDRBaseActivity {
    private static final String CFG = "Detect.HumanDetection";
    private ConfigManager configManager;
    private ListSelectItem lsiEnable;
    private int chnId;

    @Override
    protected void initActivity() {
        setContentView(R.layout.idrset_human_detection_act);
        // Opened for a channel, the caller has made it current; a camera of its own uses channel 0.
        chnId = Math.max(DataCenter.getInstance().getCurChnId(), 0);
        configManager = ConfigManager.getInstance(this, getClass().getName(), GetCurDevId(), this);
        ((XTitleBar) findViewById(R.id.dev_set_title)).setLeftClick(this::finish);
        lsiEnable = findViewById(R.id.human_detection_enable);
        // Disabled so that no tap can save before the config is cached; onSuccess enables it.
        lsiEnable.setEnabled(false);
        lsiEnable.setOnRightClick((item, view) -> save());
    }

    @Override
    protected void createWeakResult(boolean isOffLine) {
        configManager.updateConfig(getClass().getName(), CFG, chnId, HumanDetectionBean.class, true);
    }

    private void save() {
        HumanDetectionBean bean = (HumanDetectionBean) configManager.getConfig(CFG);
        // The bean is null until the first load succeeds, so a tap before then does nothing.
        if (bean != null) {
            bean.setEnable(lsiEnable.getRightValue() == 1);
            configManager.saveConfig(getClass().getName(), CFG, chnId, true);
        }
    }

    @Override
    public void onSuccess(String key, int type) {
        super.onSuccess(key, type);
        if (CFG.equals(key)) {
            HumanDetectionBean bean = (HumanDetectionBean) configManager.getConfig(CFG);
            lsiEnable.setEnabled(true);
            lsiEnable.setRightImage(bean.isEnable() ? 1 : 0);
            if (type == ConfigManager.CONFIG_TYPE_SET) {
                ToastUtils.showShort(this, FunSDK.TS("Save_Success"));
            }
        }
    }
}
