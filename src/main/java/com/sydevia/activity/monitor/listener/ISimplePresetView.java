/*
 * Marker interface that adds nothing to PresetContract.IPresetView.
 */
package com.sydevia.activity.monitor.listener;

import com.sydevia.devset.preset.listener.PresetContract;

public interface ISimplePresetView extends PresetContract.IPresetView {
}
