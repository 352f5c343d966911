package com.manager.device.config.shadow;

/** Stand-in for the camera vendor's SDK (not served by any registry): the field names kept by the device shadow server. */
public class ShadowConfigEnum {

    public enum StateEnum {
        BATTERY_LEVEL("BatteryLevel"),
        WIFI_SIGNAL("WifiSignal");

        private final String fieldName;

        StateEnum(String fieldName) {
            this.fieldName = fieldName;
        }

        public String getFieldName() {
            return fieldName;
        }
    }

    public enum SysEnum {
        DEV_IP("DevIP"),
        DEV_TIME_ZONE("DevTimeZone"),
        DEV_VERSION("DevVersion"),
        RELEASE_STATUS("ReleaseStatus"),
        SOFTWARE_TIME("SoftwareTime"),
        SOFTWARE_VERSION("SoftwareVersion");

        private final String fieldName;

        SysEnum(String fieldName) {
            this.fieldName = fieldName;
        }

        public String getFieldName() {
            return fieldName;
        }
    }

    public enum FunEnum {
        POWER_SAVING_MODE("PowerSavingMode");

        private final String fieldName;

        FunEnum(String fieldName) {
            this.fieldName = fieldName;
        }

        public String getFieldName() {
            return fieldName;
        }
    }
}
