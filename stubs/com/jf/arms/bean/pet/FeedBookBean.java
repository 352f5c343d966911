package com.jf.arms.bean.pet;

import java.io.Serializable;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): one planned feeding */
public class FeedBookBean implements Serializable {
    private String time;
    private String oriTime;
    private int servings;
    private int repeat;
    private int enable;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOriTime() {
        return oriTime;
    }

    public void setOriTime(String oriTime) {
        this.oriTime = oriTime;
    }

    public int getServings() {
        return servings;
    }

    public void setServings(int servings) {
        this.servings = servings;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
