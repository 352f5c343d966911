/*
 * Holds the default callbacks through which a monitor presenter reports to MonitorContract.View:
 * play state, rate, time, recording, capture, talk, signal, battery, nickname and config results.
 * Each static method takes the view as _this and drops every argument, so a view gets a result
 * only through its own override.
 */
package com.xm.monitor.mvp.contract;

import com.lib.sdk.bean.AlarmInfoBean;
import com.lib.sdk.bean.WifiRouteInfo;

import java.util.List;
import java.util.Map;

/**
 * Static no-op versions of the View callbacks, taking the receiver as _this. Each must stay empty
 * to match the interface defaults.
 */
public final class MonitorContractViewDefaults {
    public static void generateInviteCode(MonitorContract.View _this, boolean success, String code) {
    }

    /**
     * The raw List parameter stands for List<BannerInfoBean> in the interface.
     */
    public static void onGetAdverResult(MonitorContract.View _this, List banners) {
    }

    public static void initCloudAdvLayout(MonitorContract.View _this) {
    }

    /**
     * flag, showWhat and play are all dropped; a view that keeps this default shows no playback
     * state.
     */
    public static void onPlayState(MonitorContract.View _this, boolean flag, String showWhat, int play) {
    }

    public static void onShowRate(MonitorContract.View _this, String speed) {
    }

    public static void onShowTime(MonitorContract.View _this, String time) {
    }

    /**
     * The action, success flag, file path and message of a recording are discarded.
     */
    public static void onRecordResult(MonitorContract.View _this, int action, boolean flag, String path, String msg) {
    }

    public static void changeVideoScreen(MonitorContract.View _this) {
    }

    public static void changeVideoScreenPortrait(MonitorContract.View _this, float scale_w, float scale_h) {
    }

    public static void onMediaNetDisconnectResult(MonitorContract.View _this, boolean disconnect) {
    }

    public static void showOrHideVideoSurface(MonitorContract.View _this, boolean isShow) {
    }

    public static void onStopPlay(MonitorContract.View _this) {
    }

    public static void onVoiceOperateResult(MonitorContract.View _this, int action, int flag) {
    }

    /**
     * Both rssi and val are ignored, so no signal level is shown.
     */
    public static void onShowWifiSignal(MonitorContract.View _this, int rssi, int val) {
    }

    /**
     * Parameter order is val, power, rssi, the same order as the interface method.
     */
    public static void onShowBatteryInfo(MonitorContract.View _this, int val, String power, int rssi) {
    }

    public static void onCaptureResult(MonitorContract.View _this, String imgUrl) {
    }

    public static void onChangeVolumeGif(MonitorContract.View _this, double val) {
    }

    public static void showIntercomView(MonitorContract.View _this) {
    }

    public static void onStartTalkResult(MonitorContract.View _this, int type) {
    }

    public static void onStopTalkResult(MonitorContract.View _this, int type) {
    }

    public static void onTalkDisconnect(MonitorContract.View _this) {
    }

    /**
     * The raw Map parameter stands for Map<String, NickNameArrayList> in the interface.
     */
    public static void onQueryAlarmMsgNickNameRes(MonitorContract.View _this, boolean success, String json, Map nickNames, boolean noInfo) {
    }

    /**
     * The seq values of the config results are dropped, so a view on these defaults cannot match a
     * result to its request.
     */
    public static void onSetBaseConfigResult(MonitorContract.View _this, boolean result, int seq) {
    }

    public static void onGetBaseConfigResult(MonitorContract.View _this, boolean result, int seq) {
    }

    public static void onSaveDevIprConfigResult(MonitorContract.View _this, boolean result, int seq) {
    }

    /**
     * The PIR alarmInfo is discarded; the presenter default getPirConfig sends no request either.
     */
    public static void onGetDevPirResult(MonitorContract.View _this, boolean result, AlarmInfoBean alarmInfo, int seq) {
    }

    /**
     * The alarmInfo argument here is a WifiRouteInfo, and it is discarded like the rest.
     */
    public static void onGetWifiRouteInfo(MonitorContract.View _this, boolean result, WifiRouteInfo alarmInfo) {
    }

    public static void onSavePowerSavingConfigResult(MonitorContract.View _this, boolean result, int seq) {
    }

    public static void onGetPowerSavingConfigResult(MonitorContract.View _this, boolean result, int seq) {
    }

    /**
     * The tips text is not shown anywhere unless a view overrides this.
     */
    public static void setBottomLeftTips(MonitorContract.View _this, String tips) {
    }

    public static void onUpdateSearchResult(MonitorContract.View _this, boolean result) {
    }
}
