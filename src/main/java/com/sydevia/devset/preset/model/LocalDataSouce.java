/*
 * Stores snapshot paths in the private "preset_img" preferences, one key per device, channel and
 * preset. Replacing or removing a path also deletes the old picture file.
 */
package com.sydevia.devset.preset.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.sydevia.devset.preset.listener.PresetDataSource;
import com.sydevia.utils.FileUtils;

/** Keeps, per device and channel, the path of each preset's snapshot in the phone's preferences. */
public class LocalDataSouce implements PresetDataSource {
    private final SharedPreferences preferences;
    private final String keyPrefix;

    public LocalDataSouce(Context context, String devId, int chnId) {
        preferences = context.getSharedPreferences("preset_img", Context.MODE_PRIVATE);
        // For example, devId "abc" on channel 0 stores preset 5 under the key "abc_0_5".
        keyPrefix = devId + "_" + chnId + "_";
    }

    @Override
    public String getPresetImg(int presetId) {
        return preferences.getString(keyPrefix + presetId, null);
    }

    @Override
    public void savePresetImg(int presetId, String imgPath) {
        preferences.edit().putString(keyPrefix + presetId, imgPath).apply();
    }

    @Override
    public void updatePresetImg(int presetId, String imgPath) {
        String old = getPresetImg(presetId);
        // The old file is deleted only when the path changes. Saving the same path again must not
        // delete the picture it points to.
        if (old != null && !old.equals(imgPath)) {
            FileUtils.deleteFile(old);
        }
        savePresetImg(presetId, imgPath);
    }

    @Override
    public void deletePresetImg(int presetId) {
        String path = getPresetImg(presetId);
        if (path != null) {
            FileUtils.deleteFile(path);
        }
        // The key is removed even when no path was stored, so the call also works on a preset that
        // has no picture.
        preferences.edit().remove(keyPrefix + presetId).apply();
    }
}
