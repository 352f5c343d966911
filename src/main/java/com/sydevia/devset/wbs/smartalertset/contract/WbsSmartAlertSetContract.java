/*
 * Splits the base station's smart alert screen into a view and a presenter. The presenter reads
 * and saves the settings, and the view gets results for loading, saving, the voice type text, the
 * volume value and the voice and light switches.
 */
package com.sydevia.devset.wbs.smartalertset.contract;

import android.content.Context;

import com.lib.sdk.bean.VoiceTipBean;

import java.util.List;

/**
 * The base station's smart alert screen: alarm push, smart alert with its duration, voice and
 * volume, the local voice and light tips, and each channel's alert switch.
 */
public class WbsSmartAlertSetContract {

    public interface IWbsSmartAlertSetView {
        Context getContext();

        /**
         * isSupport reports whether the smart alert config could be read.
         */
        void onGetConfigResult(boolean isSupport);

        void onSaveConfigResult(boolean isSuccess);

        void onGetVoiceTypeResult(String voiceTypeDes);

        /**
         * Receives the volume value itself, not a success flag.
         */
        void onGetVolumeResult(int value);

        /**
         * Both switches arrive in one call.
         */
        void onGetVoiceLightSwitchResult(boolean voiceSwitch, boolean lightSwitch);

        /** The push switch as shown: 0 is on. */
        int getPushSwitchState();
    }

    public interface IWbsSmartAlertSetPresenter {
        void getConfig();

        void saveConfig();

        void getDevAlarmState();

        boolean isAlarmPushEnable();

        void setAlarmPushEnable(boolean isOn);

        boolean isSmartAlertEnable();

        boolean setSmartAlertEnable(boolean isOn);

        /**
         * index picks the channel's entry in the per-channel alert list.
         */
        boolean setChnAlertEnable(int index, boolean isOn);

        int getDurationTime();

        void setDurationTime(int time);

        List<VoiceTipBean> getVoiceTipList();

        boolean setVoiceType(int voiceType);

        void setVoiceSwitch(boolean isOn);

        void setLightSwitch(boolean isOn);

        boolean setVolume(int volume);

        void release();
    }
}
