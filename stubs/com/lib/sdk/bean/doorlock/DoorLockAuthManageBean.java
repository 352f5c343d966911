package com.lib.sdk.bean.doorlock;

import java.util.List;
import java.util.Objects;

/** Stand-in for the camera vendor's SDK config bean DoorLockAuthManageBean (not served by any registry): the users of a door lock. */
public class DoorLockAuthManageBean {
    public UserListBean PassWdManger;
    public UserListBean FingerManger;
    public UserListBean CardManger;

    public static class UserListBean {
        public List<UserBean> Admin;
        public List<UserBean> General;
        public List<UserBean> Guest;
        public List<UserBean> Temporary;
        public List<UserBean> Force;

        /** One user, known by its serial number; the nick name is what the app edits. */
        public static class UserBean implements Cloneable {
            public String SerialNum;
            public String NickName;

            @Override
            public UserBean clone() {
                try {
                    return (UserBean) super.clone();
                } catch (CloneNotSupportedException e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public boolean equals(Object o) {
                return o instanceof UserBean && Objects.equals(SerialNum, ((UserBean) o).SerialNum);
            }

            @Override
            public int hashCode() {
                return Objects.hashCode(SerialNum);
            }
        }
    }
}
