/*
 * Stores, fetches, replaces and removes the phone's snapshot path for each preset id.
 */
package com.sydevia.devset.preset.listener;

/** The snapshot kept on the phone for each preset of a device. */
public interface PresetDataSource {
    String getPresetImg(int presetId);

    void savePresetImg(int presetId, String imgPath);

    void updatePresetImg(int presetId, String imgPath);

    void deletePresetImg(int presetId);
}
