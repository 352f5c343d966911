/*
 * Splits the tour page into a view and a presenter. The presenter takes the device and channel
 * through setDevId and issues the preset, tour, 360 tour, watch point and tracking requests, and
 * the view receives a callback for each outcome. A failure of any request arrives at the single
 * onFailed with the raw message, its content and an error text.
 */
package com.sydevia.devset.tour.listener;

import android.os.Message;

import com.lib.MsgContent;
import com.lib.sdk.bean.DetectTrackBean;
import com.lib.sdk.bean.tour.PTZTourBean;
import com.lib.sdk.bean.tour.TourState;
import com.sydevia.manager.device.DevAbilityManager;

/** The tour page (tour points, the 360 tour, the watch point and human tracking) and its presenter. */
public interface TourContract {
    interface ITourView {
        boolean isActive();

        /**
         * isCancel and msg are passed through from the presenter with each loading request.
         */
        void showLoading(boolean isCancel, String msg);

        void hideLoading();

        void showCancelView();

        void setDevId(String devId, int chnId);

        void setDevAbilityManager(DevAbilityManager devAbilityManager);

        void setTourShow(boolean isShowTour);

        void setWatchPointShow(boolean isShowWatchPoint);

        void setShow180VR(boolean is180VR);

        void setFromPtzShow(boolean isFromPtz);

        void onLoadTours(PTZTourBean tour);

        void onTourAdded(int presetPoint);

        void onTourDeleted(int presetPoint);

        void onTourReseted(int presetPoint);

        void onTourCleared();

        void onTourStarted();

        void onTourStoped();

        void onTour360Started();

        void onTour360Stoped();

        void onAddWatchPreset(boolean isSuccess);

        void onUpdateDetectTrack(DetectTrackBean detectTrackBean);

        void setDetectTrackSuccess();

        /**
         * Shared by every request, so msg and msgContent are how the view can tell which one
         * failed.
         */
        void onFailed(Message msg, MsgContent msgContent, String errorMsg);
    }

    interface ITourPresenter {
        void setView(ITourView view);

        /**
         * Every later request goes to this device and channel.
         */
        void setDevId(String devId, int chnId);

        void setDevAbilityManager(DevAbilityManager devAbilityManager);

        void getTour();

        /** Stores preset, then puts it at step seq of tour. */
        void addTour(int preset, int tour, int seq);

        /**
         * point is the preset to take out of tour.
         */
        void deleteTour(int point, int tour);

        void resetTour(int preset, int tour);

        void clearTour(int id);

        void startTour(int id);

        void stopTour();

        void start360Tour();

        void stop360Tour();

        /**
         * Moves the camera to the stored preset point.
         */
        void turnPreset(int point);

        /**
         * Its result arrives as onAddWatchPreset with a success flag.
         */
        void addWatchPreset();

        /**
         * The presenter keeps the tour state, and the view can read it or replace it.
         */
        TourState getTourState();

        void setTourState(TourState tourState);

        void getDetectHuman();

        boolean isDetectHumanEnable();

        void getDetectTrack();

        boolean isSupportDetectTrackWatchPoint();

        /**
         * switchStatus is an int rather than a boolean, so the device's own switch values pass
         * through.
         */
        void setDetectTrackSwitch(int switchStatus);

        void setSensitivity(int sensitivity);

        void setWatchTime(int returnTime);

        /**
         * Drops the pending request callbacks, so answers that arrive later are not delivered.
         */
        void removeAllCallback();
    }
}
