package com.jf.arms.bean.doorlock;

import java.util.ArrayList;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): the nick names of a
 * lock's users.
 */
public class NickNameArrayList extends ArrayList<ItemNickName> {
    /** The nick name of the user whose id the alarm names, or "". */
    public String fetchNickName(String userId) {
        for (ItemNickName item : this) {
            if (userId.equals(item.getUserId())) {
                return item.getNickName();
            }
        }
        return "";
    }
}
