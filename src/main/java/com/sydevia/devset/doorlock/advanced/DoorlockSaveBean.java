/*
 * Holds door lock settings in three groups, capture, record and other, each a nested static class
 * with package-private fields reached through a public field that starts as null.
 */
package com.sydevia.devset.doorlock.advanced;

public class DoorlockSaveBean {

    static class Capture {
        boolean captureLoaclSave;
        int quality;
        int priority;
    }

    static class Record {
        int type;
        int quality;
        int length;
        int PIRRecordLength;
        //SD卡与视频录像同步
        boolean recordLocalSave;
    }

    static class Other {
        //低电量报警推送开关
        boolean enableLowBatteryPush;
        int wifiWake;
        //外接电源模式（=0 代表为电池模式 =1代表为外接电源模式）
        int externalPower;
        int pushIntervals;
    }

    public Capture capture;
    public Record record;
    public Other other;
}
