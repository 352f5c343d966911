package com.jf.arms.bean.pet;

import java.io.Serializable;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a feeding by hand */
public class FeedManualBean implements Serializable {
    private int servings;
    private int notFeeding;

    public int getServings() {
        return servings;
    }

    public void setServings(int servings) {
        this.servings = servings;
    }

    public int getNotFeeding() {
        return notFeeding;
    }

    public void setNotFeeding(int notFeeding) {
        this.notFeeding = notFeeding;
    }
}
