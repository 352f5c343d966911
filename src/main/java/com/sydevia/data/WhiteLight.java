/*
 * fastjson maps the device's JSON keys onto these fields through the @JSONField names. WorkPeriod
 * holds the timing mode's two times as separate hour and minute fields, and MoveTrigLight holds
 * how long and how bright the light is in intelligent mode. Sub-objects are null until parsed or
 * set, so callers must check them before reading.
 */
package com.sydevia.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The camera's white light config ("Camera.WhiteLight"). WorkMode is one of "Auto", "Close",
 * "KeepOpen", "Timing" (on within WorkPeriod) and "Intelligent" (on by motion, MoveTrigLight).
 */
public class WhiteLight {
    @JSONField(name = "WorkMode")
    private String workMode;
    @JSONField(name = "WorkPeriod")
    private WorkPeriod workPeriod;
    @JSONField(name = "MoveTrigLight")
    private MoveTrigLight moveTrigLight;

    public String getWorkMode() {
        return workMode;
    }

    public void setWorkMode(String workMode) {
        this.workMode = workMode;
    }

    public WorkPeriod getWorkPeriod() {
        return workPeriod;
    }

    public void setWorkPeriod(WorkPeriod workPeriod) {
        this.workPeriod = workPeriod;
    }

    public MoveTrigLight getMoveTrigLight() {
        return moveTrigLight;
    }

    public void setMoveTrigLight(MoveTrigLight moveTrigLight) {
        this.moveTrigLight = moveTrigLight;
    }

    public static class WorkPeriod {
        /**
         * Hours and minutes are separate ints. ParseTimeUtil.parseTime(getSHour(), getSMinute())
         * renders a pair; for example, 18 and 30 give "18:30".
         */
        @JSONField(name = "SHour")
        private int sHour;
        @JSONField(name = "SMinute")
        private int sMinute;
        @JSONField(name = "EHour")
        private int eHour;
        @JSONField(name = "EMinute")
        private int eMinute;

        public int getSHour() {
            return sHour;
        }

        public void setSHour(int sHour) {
            this.sHour = sHour;
        }

        public int getSMinute() {
            return sMinute;
        }

        public void setSMinute(int sMinute) {
            this.sMinute = sMinute;
        }

        public int getEHour() {
            return eHour;
        }

        public void setEHour(int eHour) {
            this.eHour = eHour;
        }

        public int getEMinute() {
            return eMinute;
        }

        public void setEMinute(int eMinute) {
            this.eMinute = eMinute;
        }
    }

    /** Duration in seconds the light stays on after motion; Level the brightness. */
    public static class MoveTrigLight {
        @JSONField(name = "Duration")
        private int duration;
        @JSONField(name = "Level")
        private int level;

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
