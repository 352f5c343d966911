/*
 * Declares the advanced settings calls and callbacks. DoorlockAdvancedActivity implements View,
 * showing a row on that row's update, and calls one save per setting. Save arguments are list
 * positions for the quality, priority and wake saves, seconds for the push interval and PIR length
 * saves, and booleans for the switch saves. The screen always passes chn as 0.
 */
package com.sydevia.devset.doorlock.advanced;

import com.sydevia.devset.idr.IDRBaseContract;

/**
 * Presenter and view of the door lock advanced settings: storage, recording, capture and push.
 */
public class DoorlockAdvancedContract {
    public interface View extends IDRBaseContract.BaseView<Presenter> {
        /**
         * DoorlockAdvancedActivity treats this value as a total size: above 0 it is shown with an
         * M suffix, otherwise as no card.
         */
        void onUpdateStorage(int type);

        void onUpdateRecordType(int type);

        void onUpdateRecordLocalSave(boolean localSave);

        void onUpdateRecordQuality(int quality);

        void onUpdateCapturePriority(int priority);

        void onUpdateCaptureQuality(int quality);

        void onUpdateCaptureLocalSave(boolean localSave);

        void onUpdateBatteryPush(boolean push);

        void onUpdatePushIntervals(int intervals);

        void onUpdateWifiWake(int wake);

        void onUpdatePIRRecordLength(int length);

        void onSaveSuccess();
    }

    public interface Presenter extends IDRBaseContract.BasePresenter {
        void getConfig(String devId, int chn);

        void saveRecordQuality(String devId, int chn, int recordQuality);

        void saveSnapQuality(String devId, int chn, int snapQuality);

        /**
         * pushIntervals is sent in seconds, one of 10, 30 or 120 from the screen.
         */
        void savePushInterval(String devId, int pushIntervals);

        void saveSnapPriority(String devId, int priority);

        void saveWifiWake(String devId, int wifiWake);

        void saveEnableLowBatteryPush(String devId, boolean enableLowBatteryPush);

        void saveRecordLocalSave(String devId, boolean recordLocalSave);

        void saveSnapLocalSave(String devId, int chn, boolean captureLocalSave);

        /**
         * recordLengthPIR is sent in seconds, one of 5, 10 or 15 from the screen.
         */
        void savePIRRecordLength(String devId, int chn, int recordLengthPIR);
    }
}
