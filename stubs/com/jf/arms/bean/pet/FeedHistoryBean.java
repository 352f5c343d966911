package com.jf.arms.bean.pet;

import java.io.Serializable;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): one past feeding */
public class FeedHistoryBean implements Serializable {
    private String time;
    private int servings;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getServings() {
        return servings;
    }

    public void setServings(int servings) {
        this.servings = servings;
    }
}
