package com.jf.arms.resp;

import java.io.Serializable;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a background picture */
public class BgResp implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
