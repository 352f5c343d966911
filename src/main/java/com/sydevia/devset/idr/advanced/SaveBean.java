/*
 * Holds one snapshot of the advanced settings split into capture, record and other groups, each a
 * plain field holder with no logic.
 */
package com.sydevia.devset.idr.advanced;

public class SaveBean {
    public SaveBean.Capture capture;
    public SaveBean.Record record;
    public SaveBean.Other other;

    /**
     * The nested classes and their fields have package access, so only code in this package can
     * read them.
     */
    static class Capture {
        int priority;
        int quality;
        boolean captureLoaclSave;
    }

    static class Record {
        boolean recordLocalSave;
        int length;
        int quality;
        int PIRRecordLength;
        int type;
    }

    static class Other {
        boolean enableChargeNoShutDown;
        boolean enableLowBatteryPush;
        boolean enableNotifyLight;
        int shutDownMode;
        int pushIntervals;
        int wifiWake;
        int externalPower;
    }
}
