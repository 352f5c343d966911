/*
 * IPresetView is what the presenter drives: it shows or hides loading, looks up a preset by id,
 * tells whether it is active or playing, and receives results for presets and the tour.
 * IPresetPresenter takes the screen's requests by preset id and tour id, and gets onResume and
 * onDestroy from the screen's lifecycle.
 */
package com.sydevia.devset.preset.listener;

import android.content.Context;
import android.os.Message;

import com.lib.MsgContent;
import com.lib.sdk.bean.preset.PresetBean;
import com.lib.sdk.bean.tour.PTZTourBean;

import java.util.List;

/** The preset pages (presets of a PTZ camera and its three-point tour) and their presenter. */
public interface PresetContract {
    interface IPresetView {
        boolean isActive();

        boolean isPlaying();

        void showLoading();

        /**
         * A variant of the plain showLoading that also says whether the user may cancel and which
         * message to show.
         */
        void showLoading(boolean canCancel, String msg);

        void hideLoading();

        PresetBean getPreset(int presetId);

        void onLoadPreset(List<PresetBean> presets);

        /** Returns false when the view cannot take the preset. */
        boolean onAddedPreset(PresetBean preset);

        boolean onUpdatePreset(PresetBean preset);

        boolean onDeletedPreset(int presetId);

        boolean onTurnPreset(boolean isSuccess);

        void onEditPreset(int presetId);

        void onFailed(String errorMsg);

        /**
         * A variant of the message-only onFailed that also passes the SDK message and its content.
         */
        void onFailed(Message msg, MsgContent msgContent, String errorMsg);

        void onLoadTours(PTZTourBean tour);

        void onTourAdded(int presetId, int index);

        void onTourDeleted(int presetId);

        void onTourCleared();

        void onTourStarted();

        void onTourStoped();

        void setStartToutClickAble(boolean isClickable);
    }

    interface IPresetPresenter {
        void initPreset();

        int getDataSize();

        boolean supportSetName();

        void addPreset(int presetId);

        /**
         * A variant of addPreset that also names the new preset.
         */
        void addPreset(int presetId, String presetName);

        void turnPreset(int presetId);

        void editPreset(int presetId);

        void modifyPreset(PresetBean preset);

        void deletePreset(int presetId);

        void clearPreset();

        void getTour();

        /** Puts presetId at index (0..2) of tour tourId. */
        void addTour(int presetId, int tourId, int index);

        void deleteTour(int presetId, int tourId);

        void clearTour(int tourId);

        void startTour(int tourId);

        void stopTour();

        void onResume(Context context);

        void onDestroy();
    }
}
