package com.jf.arms.bean.pet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the feeding history */
public class FeedHistoryAllBean implements Serializable {
    private List<FeedHistoryBean> feedHistoryBeans = new ArrayList<>();

    public List<FeedHistoryBean> getFeedHistoryBeans() {
        return feedHistoryBeans;
    }

    public void setFeedHistoryBeans(List<FeedHistoryBean> feedHistoryBeans) {
        this.feedHistoryBeans = feedHistoryBeans;
    }
}
