package com.jf.arms.constant;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): device properties, states and modes by their server names. */
public final class DeviceConstant {
    private DeviceConstant() {
    }

    /** Property codes of the server's device type ability list. */
    public enum DevPropEnum {
        NON_SPEAKER("nonSpeaker"), DEV_SPEAKER("devSpeaker"), SOUND_RECORD("soundRecord"),
        INFRAGRED_MODE("infraredMode"), FEED_MOTOR_CONTROL("feedMotorControl"),
        DAY_NIGHT_COLOR("dayNightColor"), POWER_SAVING_MODE("powerSavingMode"), PERIPHERALS("peripherals");

        private final String prop;

        DevPropEnum(String prop) {
            this.prop = prop;
        }

        public String getProp() {
            return prop;
        }
    }

    /** Sleep states a device reports, with the state number XMDevInfo keeps. */
    public enum DevStateEnum {
        WAKE_UP("WakeUp", 1), LIGHT_SLEEP("LightSleep", 2), DEEP_SLEEP("DeepSleep", 5), PREPARE_SLEEP("PrepareSleep", 6);

        private final String devState;
        private final int devStateType;

        DevStateEnum(String devState, int devStateType) {
            this.devState = devState;
            this.devStateType = devStateType;
        }

        public String getDevState() {
            return devState;
        }

        public int getDevStateType() {
            return devStateType;
        }
    }

    public static final class DevStateConstant {
        private DevStateConstant() {
        }

        /** Event ids of the state changes that devices push. */
        public enum DevFunStatus {
            WIFI_SIGNAL("wifiSignal"), BATTERY_POWER("batteryPower"), POWER_SWITCH("powerSwitch"),
            POWER_MODE("powerMode"), FEEDING_STATUS("feedingStatus"), FEEDING_ERROR("feedingError"),
            WHITE_BRIGHTNESS("whiteBrightness"), COLD_AND_WARM("coldAndWarm"), SLIDE_CONTROL("slideControl"),
            MANUAL_FEED("manualFeed"), WORK_MODE("workMode"), SWITCH_STATE("switchState");

            private final String eventId;

            DevFunStatus(String eventId) {
                this.eventId = eventId;
            }

            public String getEventId() {
                return eventId;
            }
        }
    }

    /** How a battery device is powered. */
    public enum DevChargeEnum {
        SOCKET("socket"), BATTERY("battery");

        private final String chargeMode;

        DevChargeEnum(String chargeMode) {
            this.chargeMode = chargeMode;
        }

        public String getChargeMode() {
            return chargeMode;
        }
    }

    /** Night vision modes: the value sent, the device's name for it and the title shown. */
    public enum DevInfraredModeEnum {
        AUTO(0, "Auto", "Auto"), COLOR(1, "Color", "Color"), BLACK_WHITE(2, "BlackWhite", "Black and white");

        private final int type;
        private final String jvssString;
        private final String title;

        DevInfraredModeEnum(int type, String jvssString, String title) {
            this.type = type;
            this.jvssString = jvssString;
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public String getJvssString() {
            return jvssString;
        }

        public String showTitle() {
            return title;
        }
    }

    /** Switch modes: the device's code and the name shown. */
    public enum DevSwitchModeEnum {
        ALWAYS_OPEN("AlwaysOpen", "Always on"), ALWAYS_CLOSE("AlwaysClose", "Always off"),
        DELAY_MODE("DelayMode", "Delay"), INTER_LOCK("InterLock", "Interlock");

        private final String code;
        private final String showName;

        DevSwitchModeEnum(String code, String showName) {
            this.code = code;
            this.showName = showName;
        }

        public String getCode() {
            return code;
        }

        public String getShowName() {
            return showName;
        }
    }

    /** Power saving modes of a battery camera. */
    public enum DevPowerSavingModeEnum {
        TRIGGER("Trigger"), MONITOR("Monitor"), IMAGE_TRANS("ImageTrans");

        private final String powerSavingMode;

        DevPowerSavingModeEnum(String powerSavingMode) {
            this.powerSavingMode = powerSavingMode;
        }

        public String getPowerSavingMode() {
            return powerSavingMode;
        }
    }
}
