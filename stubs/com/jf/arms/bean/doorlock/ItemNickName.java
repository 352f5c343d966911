package com.jf.arms.bean.doorlock;

import java.io.Serializable;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the nick name of a lock user */
public class ItemNickName implements Serializable {
    private String userId;
    private String nickName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
