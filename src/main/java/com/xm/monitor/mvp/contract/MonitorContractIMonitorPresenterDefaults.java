/*
 * Gives MonitorContract.IMonitorPresenter's default methods as static methods that take the
 * presenter as _this. The player, recording, intercom, capture and config calls do nothing, and
 * the getters return fixed values. Nothing is stored, so no setter here changes what its getter
 * reports. A presenter left on these defaults plays nothing and reports stream 0, no recording, no
 * flip, no mirror, no talk and a 4:3 picture.
 */
package com.xm.monitor.mvp.contract;

import android.view.ViewGroup;

import com.lib.sdk.bean.AlarmInfoBean;

/**
 * Static versions of the IMonitorPresenter defaults, taking the receiver as _this. Their bodies
 * must stay identical to the interface defaults, or behaviour will depend on which path is called.
 */
public final class MonitorContractIMonitorPresenterDefaults {
    /**
     * Each method ignores _this and its arguments. Only the value-returning ones have an effect,
     * through the constant they return.
     */
    public static void initMediaPlayer(MonitorContract.IMonitorPresenter _this, ViewGroup container) {
    }

    public static void destroyMediaPlayer(MonitorContract.IMonitorPresenter _this) {
    }

    public static void startPlay(MonitorContract.IMonitorPresenter _this) {
    }

    public static void stopPlay(MonitorContract.IMonitorPresenter _this) {
    }

    public static void pausePlay(MonitorContract.IMonitorPresenter _this) {
    }

    public static void continuePlay(MonitorContract.IMonitorPresenter _this) {
    }

    public static void openVoice(MonitorContract.IMonitorPresenter _this) {
    }

    public static void closeVoice(MonitorContract.IMonitorPresenter _this) {
    }

    /**
     * isHighStream is dropped, so getStreamType still returns 0 after this call.
     */
    public static void setStreamType(MonitorContract.IMonitorPresenter _this, boolean isHighStream) {
    }

    /**
     * Must stay 0 to match the interface default getStreamType.
     */
    public static int getStreamType(MonitorContract.IMonitorPresenter _this) {
        return 0;
    }

    public static void startRecord(MonitorContract.IMonitorPresenter _this) {
    }

    /**
     * startRecord and stopRecord keep no state, so isRecording stays false across any sequence of
     * them.
     */
    public static void stopRecord(MonitorContract.IMonitorPresenter _this) {
    }

    /**
     * Must stay false to match the interface default isRecording.
     */
    public static boolean isRecording(MonitorContract.IMonitorPresenter _this) {
        return false;
    }

    public static void capture(MonitorContract.IMonitorPresenter _this) {
    }

    /**
     * Read as width over height, 4.0f / 3.0f puts 1080 pixels of width over 810 of height.
     */
    public static float getVideoScale(MonitorContract.IMonitorPresenter _this) {
        // 4/3 is about 1.333. This must match getVideoScale in the interface.
        return 4.0f / 3.0f;
    }

    public static void setFullScreen(MonitorContract.IMonitorPresenter _this, boolean isFull) {
    }

    /**
     * Both scale and textureHeight are ignored, so the ratio getVideoScale reports is unchanged.
     */
    public static void changeVideoRatio(MonitorContract.IMonitorPresenter _this, float scale, int textureHeight) {
    }

    public static void changeVideoStream(MonitorContract.IMonitorPresenter _this, boolean isSd) {
    }

    /**
     * Returns false, the same as the interface default isVideoFlip.
     */
    public static boolean isVideoFlip(MonitorContract.IMonitorPresenter _this) {
        return false;
    }

    /**
     * The value is not kept; isVideoFlip returns false whatever was passed.
     */
    public static void setVideoFlip(MonitorContract.IMonitorPresenter _this, boolean videoImage) {
    }

    /**
     * Returns false, the same as the interface default isVideoMirror.
     */
    public static boolean isVideoMirror(MonitorContract.IMonitorPresenter _this) {
        return false;
    }

    /**
     * As with flip, the value is not kept and isVideoMirror stays false.
     */
    public static void setVideoMirror(MonitorContract.IMonitorPresenter _this, boolean videoImage) {
    }

    public static void releaseMonitor(MonitorContract.IMonitorPresenter _this) {
    }

    public static void setSpeakerType(MonitorContract.IMonitorPresenter _this, int type) {
    }

    public static void startSingleIntercomAndSpeak(MonitorContract.IMonitorPresenter _this, int channel) {
    }

    public static void startDoubleIntercom(MonitorContract.IMonitorPresenter _this, int channel) {
    }

    /**
     * No channel state is held by the intercom calls, so isTalking is false for any channel after
     * start or stop.
     */
    public static void stopIntercom(MonitorContract.IMonitorPresenter _this, int channel) {
    }

    /**
     * Returns false for every channel, matching the interface default isTalking.
     */
    public static boolean isTalking(MonitorContract.IMonitorPresenter _this, int channel) {
        return false;
    }

    public static void stopSingleIntercomAndHear(MonitorContract.IMonitorPresenter _this, int channel) {
    }

    public static void wakeUpDev(MonitorContract.IMonitorPresenter _this) {
    }

    /**
     * Neither the save nor the read contacts a device or triggers a result callback.
     */
    public static void savePowerSavingConfig(MonitorContract.IMonitorPresenter _this, boolean open) {
    }

    public static void getPowerSavingConfig(MonitorContract.IMonitorPresenter _this) {
    }

    public static void saveBaseConfig(MonitorContract.IMonitorPresenter _this) {
    }

    public static void getBaseConfig(MonitorContract.IMonitorPresenter _this) {
    }

    /**
     * alarmInfo is not stored or sent, and getPirConfig reads nothing back.
     */
    public static void savePirConfig(MonitorContract.IMonitorPresenter _this, AlarmInfoBean alarmInfo) {
    }

    public static void getPirConfig(MonitorContract.IMonitorPresenter _this) {
    }

    /**
     * No-op, matching the interface default for offsetSwitchFishEyeView.
     */
    public static void offsetSwitchFishEyeView(MonitorContract.IMonitorPresenter _this, int ratio, int Max) {
    }
}
