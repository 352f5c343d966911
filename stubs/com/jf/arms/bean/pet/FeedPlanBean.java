package com.jf.arms.bean.pet;

import java.io.Serializable;
import java.util.ArrayList;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the feeding plan a feeder is sent */
public class FeedPlanBean implements Serializable {
    private String action;
    private ArrayList<FeedBookBean> feedBookBeans = new ArrayList<>();

    public void addFeedBook(FeedBookBean feedBook) {
        feedBookBeans.add(feedBook);
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public ArrayList<FeedBookBean> getFeedBookBeans() {
        return feedBookBeans;
    }

    public void setFeedBookBeans(ArrayList<FeedBookBean> feedBookBeans) {
        this.feedBookBeans = feedBookBeans;
    }
}
