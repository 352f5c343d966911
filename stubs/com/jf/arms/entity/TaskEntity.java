package com.jf.arms.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a timed task of a device (a feeding plan entry) */
public class TaskEntity implements Serializable {
    private String deviceNo;
    private String id;
    private int isEnable;
    private Long nearestTime;
    private Timer timer;
    private List<Action> actionList = new ArrayList<>();

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public Long getNearestTime() {
        return nearestTime;
    }

    public void setNearestTime(Long nearestTime) {
        this.nearestTime = nearestTime;
    }

    public Timer getTimer() {
        return timer;
    }

    public void setTimer(Timer timer) {
        this.timer = timer;
    }

    public List<Action> getActionList() {
        return actionList;
    }

    public void setActionList(List<Action> actionList) {
        this.actionList = actionList;
    }

    /** when the task runs */
    public static class Timer implements Serializable {
        public String cron;
        private String timeZone;

        public String getCron() {
            return cron;
        }

        public void setCron(String cron) {
            this.cron = cron;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }
    }

    /** what the task does */
    public static class Action implements Serializable {
        private String propCode;
        private Object usedValue;

        public String getPropCode() {
            return propCode;
        }

        public void setPropCode(String propCode) {
            this.propCode = propCode;
        }

        public Object getUsedValue() {
            return usedValue;
        }

        public void setUsedValue(Object usedValue) {
            this.usedValue = usedValue;
        }
    }
}
