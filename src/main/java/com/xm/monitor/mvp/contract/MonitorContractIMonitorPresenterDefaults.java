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
    public static void $default$initMediaPlayer(MonitorContract.IMonitorPresenter _this, ViewGroup container) {
    }

    public static void $default$destroyMediaPlayer(MonitorContract.IMonitorPresenter _this) {
    }

    public static void $default$startPlay(MonitorContract.IMonitorPresenter _this) {
    }

    public static void $default$stopPlay(MonitorContract.IMonitorPresenter _this) {
    }

    public static void $default$pausePlay(MonitorContract.IMonitorPresenter _this) {
    }

    public static void $default$continuePlay(MonitorContract.IMonitorPresenter _this) {
    }

    public static void $default$openVoice(MonitorContract.IMonitorPresenter _this) {
    }

    public static void $default$closeVoice(MonitorContract.IMonitorPresenter _this) {
    }

    public static void $default$setStreamType(MonitorContract.IMonitorPresenter _this, boolean isHighStream) {
    }

    /**
     * Must stay 0 to match the interface default getStreamType.
     */
    public static int $default$getStreamType(MonitorContract.IMonitorPresenter _this) {
        return 0;
    }

    public static void $default$startRecord(MonitorContract.IMonitorPresenter _this) {
    }

    public static void $default$stopRecord(MonitorContract.IMonitorPresenter _this) {
    }

    /**
     * Must stay false to match the interface default isRecording.
     */
    public static boolean $default$isRecording(MonitorContract.IMonitorPresenter _this) {
        return false;
    }

    public static void $default$capture(MonitorContract.IMonitorPresenter _this) {
    }

    public static float $default$getVideoScale(MonitorContract.IMonitorPresenter _this) {
        // 4/3 is about 1.333. This must match getVideoScale in the interface.
        return 4.0f / 3.0f;
    }

    public static void $default$setFullScreen(MonitorContract.IMonitorPresenter _this, boolean isFull) {
    }

    public static void $default$changeVideoRatio(MonitorContract.IMonitorPresenter _this, float scale, int textureHeight) {
    }

    public static void $default$changeVideoStream(MonitorContract.IMonitorPresenter _this, boolean isSd) {
    }

    /**
     * Returns false, the same as the interface default isVideoFlip.
     */
    public static boolean $default$isVideoFlip(MonitorContract.IMonitorPresenter _this) {
        return false;
    }

    public static void $default$setVideoFlip(MonitorContract.IMonitorPresenter _this, boolean videoImage) {
    }

    /**
     * Returns false, the same as the interface default isVideoMirror.
     */
    public static boolean $default$isVideoMirror(MonitorContract.IMonitorPresenter _this) {
        return false;
    }

    public static void $default$setVideoMirror(MonitorContract.IMonitorPresenter _this, boolean videoImage) {
    }

    public static void $default$releaseMonitor(MonitorContract.IMonitorPresenter _this) {
    }

    public static void $default$setSpeakerType(MonitorContract.IMonitorPresenter _this, int type) {
    }

    public static void $default$startSingleIntercomAndSpeak(MonitorContract.IMonitorPresenter _this, int channel) {
    }

    public static void $default$startDoubleIntercom(MonitorContract.IMonitorPresenter _this, int channel) {
    }

    public static void $default$stopIntercom(MonitorContract.IMonitorPresenter _this, int channel) {
    }

    /**
     * Returns false for every channel, matching the interface default isTalking.
     */
    public static boolean $default$isTalking(MonitorContract.IMonitorPresenter _this, int channel) {
        return false;
    }

    public static void $default$stopSingleIntercomAndHear(MonitorContract.IMonitorPresenter _this, int channel) {
    }

    public static void $default$wakeUpDev(MonitorContract.IMonitorPresenter _this) {
    }

    public static void $default$savePowerSavingConfig(MonitorContract.IMonitorPresenter _this, boolean open) {
    }

    public static void $default$getPowerSavingConfig(MonitorContract.IMonitorPresenter _this) {
    }

    public static void $default$saveBaseConfig(MonitorContract.IMonitorPresenter _this) {
    }

    public static void $default$getBaseConfig(MonitorContract.IMonitorPresenter _this) {
    }

    public static void $default$savePirConfig(MonitorContract.IMonitorPresenter _this, AlarmInfoBean alarmInfo) {
    }

    public static void $default$getPirConfig(MonitorContract.IMonitorPresenter _this) {
    }

    /**
     * No-op, matching the interface default for offsetSwitchFishEyeView.
     */
    public static void $default$offsetSwitchFishEyeView(MonitorContract.IMonitorPresenter _this, int ratio, int Max) {
    }
}
