package com.lib.sdk.bean;

/**
 * Stand-in for the camera vendor's SDK config bean SystemFunctionBean (not served by any registry):
 * "SystemFunction", what a device supports; callers also read these public fields by name.
 */
public class SystemFunctionBean {
    public AlarmFunction AlarmFunction = new AlarmFunction();
    public NetServerFunction NetServerFunction = new NetServerFunction();
    public OtherFunction OtherFunction = new OtherFunction();

    /** The name under which a channel's SystemFunction is asked through the NVR. */
    public static String getByPassJsonName(int chn) {
        return "bypass@" + HandleConfigData.getFullName("SystemFunction", chn);
    }

    public static class AlarmFunction {
        public boolean ConsumerRemote;
        public boolean IntellAlertAlarm;
        public boolean ManuIntellAlertAlarm;
        public boolean MotionHumanDection;
        public boolean PEAInHumanPed;
        public boolean SensorAlarmCenter;
    }

    public static class NetServerFunction {
        public boolean Net4GSignalLevel;
    }

    public static class OtherFunction {
        public boolean LP4GSupportDoubleLightSwitch;
        public boolean MultiLensThreeSensor;
        public boolean MultiLensTwoSensor;
        public boolean SupportAPPCtrlWifiNVRPairIPC;
        public boolean SupportAPPDeleteDigitalChannel;
        public boolean SupportAppBindFlag;
        public boolean SupportBT;
        public boolean SupportBallTelescopic;
        public boolean SupportBleButtonManager;
        public boolean SupportCameraWhiteLight;
        public boolean SupportCapturePriority;
        public boolean SupportChargeNoShutdown;
        public boolean SupportConsSensorAlarmLink;
        public boolean SupportCorridorMode;
        public boolean SupportDetectTrack;
        public boolean SupportDevRingControl;
        public boolean SupportDoorLock;
        public boolean SupportDoubleLightBoxCamera;
        public boolean SupportForceDismantleSwitch;
        public boolean SupportForceShutDownControl;
        public boolean SupportGetMcuVersion;
        public boolean SupportGunBallTwoSensorPtzLocate;
        public boolean SupportIntervalWakeUp;
        public boolean SupportKeySwitchManager;
        public boolean SupportLPWorkModeSwitch;
        public boolean SupportLPWorkModeSwitchV2;
        public boolean SupportLowLuxMode;
        public boolean SupportLowPowerDoubleLightToLightingSwitch;
        public boolean SupportLowPowerSetAlarmLed;
        public boolean SupportLowPowerSetBrightness;
        public boolean SupportNoDisturbing;
        public boolean SupportNotifyLight;
        public boolean SupportOneKeyMaskVideo;
        public boolean SupportPTZDirectionControl;
        public boolean SupportPirAlarm;
        public boolean SupportPushLowBatteryMsg;
        public boolean SupportQuickReply;
        public boolean SupportReserveWakeUp;
        public boolean SupportScaleThreeLens;
        public boolean SupportScaleTwoLens;
        public boolean SupportSetDetectTrackWatchPoint;
        public boolean SupportSetPTZPresetAttribute;
        public boolean SupportSetSnapFormat;
        public boolean SupportSetVolume;
        public boolean SupportTimingSleep;
        public boolean SupportWifiHotSpot;
        public boolean SupportWifiSmartWakeup;
        public boolean SupprotBaseStationModeChange;
    }
}
