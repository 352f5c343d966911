package com.jf.arms.bean.pet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the feeding plan a feeder is sent */
public class FeedPlanBean implements Serializable {
    private String action;
    private List<FeedBookBean> feedBookBeans = new ArrayList<>();

    public void addFeedBook(FeedBookBean feedBook) {
        feedBookBeans.add(feedBook);
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<FeedBookBean> getFeedBookBeans() {
        return feedBookBeans;
    }

    public void setFeedBookBeans(List<FeedBookBean> feedBookBeans) {
        this.feedBookBeans = feedBookBeans;
    }
}
