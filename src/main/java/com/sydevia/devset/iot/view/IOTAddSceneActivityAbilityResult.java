/*
 * Receives the IOTAbility result from DevIOTManager and hands it unchanged to the
 * IOTAddSceneActivity given at construction, so the activity's handleIOTAbilityResult does all the
 * work.
 */
package com.sydevia.devset.iot.view;

import com.lib.sdk.bean.iot.IOTAbility;
import com.sydevia.fragment.device.DevIOTManager;

// Lambda implementation for OnIOTAbilityResultListener
public final class IOTAddSceneActivityAbilityResult implements DevIOTManager.OnIOTAbilityResultListener {
    public final IOTAddSceneActivity activity;

    public IOTAddSceneActivityAbilityResult(IOTAddSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIOTAbilityResult(IOTAbility ability) {
        activity.handleIOTAbilityResult(ability);
    }
}
