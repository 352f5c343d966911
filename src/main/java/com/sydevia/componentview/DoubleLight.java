/*
 * Widens the white light switch choices. Unless the device reports the ability
 * OtherFunction/NotSupportAutoAndIntelligent as 1, the list becomes auto, open, close, timing and
 * intelligent, with the values 0 to 4.
 */
package com.sydevia.componentview;

import android.content.Context;

import com.lib.FunSDK;

/**
 * The double light bulb (infrared and white light): the white light view, whose switch also offers
 * the intelligent mode (the light turns on when motion is seen, see MoveTrigLight).
 */
public class DoubleLight extends WhileLightView {

    public DoubleLight(Context context, String devId) {
        super(context, devId);
    }

    @Override
    protected String[] getWhiteLightSwitchData() {
        // Both overrides test the same ability, so the texts and their values always come from the
        // same branch.
        if (1 == FunSDK.GetDevAbility(devId, "OtherFunction/NotSupportAutoAndIntelligent")) {
            return super.getWhiteLightSwitchData();
        }
        return new String[]{FunSDK.TS("Auto_model"), FunSDK.TS("open"), FunSDK.TS("close"),
                FunSDK.TS("timing"), FunSDK.TS("Intelligent_Vigilance")};
    }

    @Override
    protected Integer[] getWhiteLightSwitchIntValue() {
        if (1 == FunSDK.GetDevAbility(devId, "OtherFunction/NotSupportAutoAndIntelligent")) {
            return super.getWhiteLightSwitchIntValue();
        }
        // Each value equals its text's position; for example, 4 picks Intelligent_Vigilance.
        return new Integer[]{0, 1, 2, 3, 4};
    }
}
