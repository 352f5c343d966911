package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK config bean AlarmInfoBean (not served by any registry): an alarm config such as "Alarm.PIR" or "Detect.MotionDetect". */
public class AlarmInfoBean {
    public boolean Enable;
    /** Sensitivity, 1 (lowest) to 6. */
    public int Level;
    public EventHandler EventHandler = new EventHandler();
    public PirTimeSections PirTimeSection;

    public static class EventHandler {
        public boolean MessageEnable;
        public boolean AlarmOutEnable;
        public boolean PtzEnable;
        public boolean RecordEnable;
        public boolean SnapEnable;
        public Object[][] PtzLink;
        public int RecordLatch;
        public int VoiceType;
    }

    public static class PirTimeSections {
        public PirTimeSection PirTimeSectionOne;

        public static class PirTimeSection {
            public String StartTime;
            public String EndTime;
            public int WeekMask;
        }
    }
}
