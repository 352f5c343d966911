/*
 * Reuses the whole device list flow of ConditionDeviceActivity and changes only the flag handed to
 * EditDeviceActivity.
 */
package com.xm.module_sence.mvp.view.activity;

import androidx.annotation.NonNull;

import com.jf.arms.di.component.AppComponent;
import com.xm.module_sence.di.component.DaggerScenceComponent;
import com.xm.module_sence.di.module.ScenseModule;

/**
 * The device picker for a scene's actions: as ConditionDeviceActivity, but the picked property is
 * what the scene sets. Its static handle (inherited) is the open picker.
 */
public class ActiveDeviceActivity extends ConditionDeviceActivity {

    @Override
    protected boolean isCondition() {
        // The parent's item listener reads this on each tap, so false here opens
        // EditDeviceActivity for an action.
        return false;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerScenceComponent
                .builder()
                .appComponent(appComponent)
                .scenseModule(new ScenseModule(this))
                .build()
                .inject(this);
    }
}
