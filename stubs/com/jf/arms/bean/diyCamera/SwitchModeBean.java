package com.jf.arms.bean.diyCamera;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the switch modes of a multi-channel switch */
public class SwitchModeBean implements Serializable {
    private String curMode;
    private String chnLevel;
    private List<DelayModeBean> delayMode = new ArrayList<>();
    private List<InterLockBean> interLock = new ArrayList<>();

    public String getCurMode() {
        return curMode;
    }

    public void setCurMode(String curMode) {
        this.curMode = curMode;
    }

    public String getChnLevel() {
        return chnLevel;
    }

    public void setChnLevel(String chnLevel) {
        this.chnLevel = chnLevel;
    }

    public List<DelayModeBean> getDelayMode() {
        return delayMode;
    }

    public void setDelayMode(List<DelayModeBean> delayMode) {
        this.delayMode = delayMode;
    }

    public List<InterLockBean> getInterLock() {
        return interLock;
    }

    public void setInterLock(List<InterLockBean> interLock) {
        this.interLock = interLock;
    }

    /** a channel's delayed switching */
    public static class DelayModeBean implements Serializable {
        private int chnState;
        private int enable;
        private String state;
        private float time;

        public int getChnState() {
            return chnState;
        }

        public void setChnState(int chnState) {
            this.chnState = chnState;
        }

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public float getTime() {
            return time;
        }

        public void setTime(float time) {
            this.time = time;
        }
    }

    /** a channel taking part in interlocking */
    public static class InterLockBean implements Serializable {
        private String chn;
        private int enable;

        public void setChn(String chn) {
            this.chn = chn;
        }

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }
    }
}
