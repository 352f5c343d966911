/*
 * IPresetEditView is what the edit presenter drives: loading state, sensor and tour results, and
 * failures. IPresetEditPresenter takes the edit screen's requests by preset id and tour id, and
 * gets onResume and onDestroy from the screen's lifecycle.
 */
package com.sydevia.devset.preset.listener;

import android.content.Context;
import android.os.Message;

import com.lib.MsgContent;
import com.lib.sdk.bean.SensorDevCfgList;
import com.lib.sdk.bean.preset.PresetBean;
import com.lib.sdk.bean.tour.PTZTourBean;

import java.util.List;

/** Renaming and deleting presets, and linking a preset to the sensor whose alarm turns to it. */
public interface PresetEditContract {
    interface IPresetEditView {
        boolean isActive();

        void showLoading();

        void showLoading(boolean isCanceled, String msg);

        void hideLoading();

        boolean onLoadSensors(List<SensorDevCfgList> sensors);

        boolean onUpdatePreset(PresetBean preset);

        boolean onDeletedPreset(int presetId);

        void onLoadTours(PTZTourBean tour);

        void onTourDeleted(int presetId);

        void onFailed();

        /**
         * A variant of the argument-free onFailed that carries the SDK message, its content and a
         * text.
         */
        void onFailed(Message msg, MsgContent msgContent, String errorMsg);
    }

    interface IPresetEditPresenter {
        /** isUpdateName: rename; otherwise only the linked sensor changes. */
        void updatePreset(PresetBean preset, boolean isUpdateName);

        void removePreset(int presetId);

        void loadSensorDev();

        void getTour();

        void clearTour(int tourId);

        void removeTour(int presetId, int tourId);

        void onResume(Context context);

        void onDestroy();
    }
}
