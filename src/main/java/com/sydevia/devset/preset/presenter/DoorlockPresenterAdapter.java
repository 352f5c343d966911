/*
 * Gives the door lock its own presenter type while reusing all of PresetEditPresenter's behaviour.
 * The constructor only passes its arguments on.
 */
package com.sydevia.devset.preset.presenter;

import android.content.Context;

import com.sydevia.devset.preset.listener.PresetEditContract;

/**
 * Preset editing opened from a door lock (SMART_TYPE 1): its sensors come from the same consumer
 * sensor config, so the preset edit presenter serves it as it is.
 */
public class DoorlockPresenterAdapter extends PresetEditPresenter {

    public DoorlockPresenterAdapter(Context context, PresetEditContract.IPresetEditView view, String devId) {
        super(context, view, devId);
    }
}
