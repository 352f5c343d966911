package com.jf.arms.bean.pet;

import java.io.Serializable;
import java.util.ArrayList;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the feeding history */
public class FeedHistoryAllBean implements Serializable {
    private ArrayList<FeedHistoryBean> feedHistoryBeans = new ArrayList<>();

    public ArrayList<FeedHistoryBean> getFeedHistoryBeans() {
        return feedHistoryBeans;
    }

    public void setFeedHistoryBeans(ArrayList<FeedHistoryBean> feedHistoryBeans) {
        this.feedHistoryBeans = feedHistoryBeans;
    }
}
