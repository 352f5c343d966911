package com.jf.arms.constant;

import com.jf.arms.resp.GroupRoomResp;
import com.jf.arms.resp.UserGroupResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the home screen's state shared by its screens. */
public final class HomeConstant {
    /** The family (user group) shown. */
    public static String GROUPID = "";
    /** The family a new member was invited to. */
    public static String INVITE_GROUP_ID;
    public static final List<UserGroupResp> GROUPLIST = new ArrayList<>();
    /** Rooms by family id. */
    public static final Map<String, List<GroupRoomResp>> GROUP_ROOM_LIST = new HashMap<>();

    private HomeConstant() {
    }
}
