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
    public static void $default$generateInviteCode(MonitorContract.View _this, boolean success, String code) {
    }

    /**
     * The raw List parameter stands for List<BannerInfoBean> in the interface.
     */
    public static void $default$onGetAdverResult(MonitorContract.View _this, List banners) {
    }

    public static void $default$initCloudAdvLayout(MonitorContract.View _this) {
    }

    public static void $default$onPlayState(MonitorContract.View _this, boolean flag, String showWhat, int play) {
    }

    public static void $default$onShowRate(MonitorContract.View _this, String speed) {
    }

    public static void $default$onShowTime(MonitorContract.View _this, String time) {
    }

    public static void $default$onRecordResult(MonitorContract.View _this, int action, boolean flag, String path, String msg) {
    }

    public static void $default$changeVideoScreen(MonitorContract.View _this) {
    }

    public static void $default$changeVideoScreenPortrait(MonitorContract.View _this, float scale_w, float scale_h) {
    }

    public static void $default$onMediaNetDisconnectResult(MonitorContract.View _this, boolean disconnect) {
    }

    public static void $default$showOrHideVideoSurface(MonitorContract.View _this, boolean isShow) {
    }

    public static void $default$onStopPlay(MonitorContract.View _this) {
    }

    public static void $default$onVoiceOperateResult(MonitorContract.View _this, int action, int flag) {
    }

    public static void $default$onShowWifiSignal(MonitorContract.View _this, int rssi, int val) {
    }

    /**
     * Parameter order is val, power, rssi, the same order as the interface method.
     */
    public static void $default$onShowBatteryInfo(MonitorContract.View _this, int val, String power, int rssi) {
    }

    public static void $default$onCaptureResult(MonitorContract.View _this, String imgUrl) {
    }

    public static void $default$onChangeVolumeGif(MonitorContract.View _this, double val) {
    }

    public static void $default$showIntercomView(MonitorContract.View _this) {
    }

    public static void $default$onStartTalkResult(MonitorContract.View _this, int type) {
    }

    public static void $default$onStopTalkResult(MonitorContract.View _this, int type) {
    }

    public static void $default$onTalkDisconnect(MonitorContract.View _this) {
    }

    /**
     * The raw Map parameter stands for Map<String, NickNameArrayList> in the interface.
     */
    public static void $default$onQueryAlarmMsgNickNameRes(MonitorContract.View _this, boolean success, String json, Map nickNames, boolean noInfo) {
    }

    public static void $default$onSetBaseConfigResult(MonitorContract.View _this, boolean result, int seq) {
    }

    public static void $default$onGetBaseConfigResult(MonitorContract.View _this, boolean result, int seq) {
    }

    public static void $default$onSaveDevIprConfigResult(MonitorContract.View _this, boolean result, int seq) {
    }

    public static void $default$onGetDevPirResult(MonitorContract.View _this, boolean result, AlarmInfoBean alarmInfo, int seq) {
    }

    public static void $default$onGetWifiRouteInfo(MonitorContract.View _this, boolean result, WifiRouteInfo alarmInfo) {
    }

    public static void $default$onSavePowerSavingConfigResult(MonitorContract.View _this, boolean result, int seq) {
    }

    public static void $default$onGetPowerSavingConfigResult(MonitorContract.View _this, boolean result, int seq) {
    }

    public static void $default$setBottomLeftTips(MonitorContract.View _this, String tips) {
    }

    public static void $default$onUpdateSearchResult(MonitorContract.View _this, boolean result) {
    }
}
