/*
 * Splits one base station channel's smart alert screen into a view that gets load and save
 * results, and a presenter that holds the edited values until saveConfig sends them.
 */
package com.sydevia.devset.wbs.smartalertset.contract;

import android.widget.SeekBar;

import com.lib.sdk.bean.VoiceTipBean;

import java.util.List;

/**
 * One channel's smart alert: its switch, duration, voice, volume and PIR human detection. The
 * view follows the volume bar's progress only.
 */
public class WbsSmartAlertChnSetContract {

    /**
     * Also serves as the volume bar's change listener.
     */
    public interface IWbsSmartAlertChnSetView extends SeekBar.OnSeekBarChangeListener {
        void onGetConfigResult(boolean success);

        void onSaveConfigResult(boolean success);

        /**
         * voiceType is the display text of the matching voice tip, not its number.
         */
        void onGetVoiceTypeResult(String voiceType);

        void onGetVolumeResult(boolean success);

        /**
         * The presenter calls this only with true, and only when the device reports the human
         * detection ability; otherwise it is never called.
         */
        void onGetPIRAbilityResult(boolean enabled);

        void onUpdatePIRState(boolean open);

        @Override
        default void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        default void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public interface IWbsSmartAlertChnSetPresenter {
        void setChnId(int chnId);

        void getConfig();

        /** Sends the edited config; false when there is none to send yet. */
        boolean saveConfig();

        /**
         * The getters return false or 0 until the config has loaded.
         */
        boolean getAlarmEnable();

        void setAlarmEnable(boolean enable);

        int getDurationTime();

        void setDurationTime(int time);

        int getVolume();

        /**
         * One value sets both the left and right volume.
         */
        void setVolume(int volume);

        List<VoiceTipBean> getVoiceTipList();

        /**
         * voiceType is a VoiceTipBean's voice enum, stored in the alert's event handler.
         */
        void setVoiceType(int voiceType);

        void release();
    }
}
