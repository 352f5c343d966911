/*
 * Declares the basic settings calls and callbacks. BasicSetActivity calls getConfig, saveDevName,
 * saveSleepTime and saveCameraParam on the presenter, and redraws rows when onUpdateName,
 * onUpdateSleepTime and onUpdateFlip are called. saveConfig and saveTitleDot are declared but not
 * called by that screen.
 */
package com.sydevia.devset.doorlock.BasicSet;

import com.lib.sdk.struct.SDK_TitleDot;
import com.sydevia.devset.idr.IDRBaseContract;

/**
 * Presenter and view of the door lock basic settings: name, sleep time, title dot and flip.
 */
public class BasicSetContract {
    public interface Presenter extends IDRBaseContract.BasePresenter {
        void getConfig(String devId, int channelId);

        void saveConfig(String devId, int channelId, String devName, int sleepScope, SDK_TitleDot titleDot, int flipLeftRight, int flipUpDown);

        void saveDevName(String devId, int channelId, String devName);

        /**
         * BasicSetActivity passes sleepScope in seconds, 15 or 30.
         */
        void saveSleepTime(String devId, int sleepScope);

        void saveTitleDot(String devId, SDK_TitleDot titleDot);

        /**
         * Both flip values always travel together, taken from the two switch rows.
         */
        void saveCameraParam(String devId, int flipLeftRight, int flipUpDown);
    }

    public interface View extends IDRBaseContract.BaseView<Presenter> {
        void onSaveSuccess();

        void onUpdateName(String devName);

        void onUpdateSleepTime(int value);

        void onUpdateFlip(int flipLeftRight, int flipUpDown);
    }
}
