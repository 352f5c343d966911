/*
 * Declares the calls between the door lock user screen and its presenter: loading a device's user
 * lists and saving one category's deleted and modified users.
 */
package com.sydevia.devset.doorlock.contactspower;

import com.lib.sdk.bean.doorlock.DoorLockAuthManageBean;
import com.sydevia.devset.idr.IDRBaseContract;

import java.util.List;

public class ContactsPowerContract {
    public interface Presenter extends IDRBaseContract.BasePresenter {
        void getConfig(String devId);

        /**
         * type is one of the fragment's TYPE_ values; the activity passes its deleted users as
         * resultData and its modified users as changeData.
         */
        void saveConfig(String devId, int type, List<DoorLockAuthManageBean.UserListBean.UserBean>
                resultData, List<DoorLockAuthManageBean.UserListBean.UserBean> changeData);
    }

    public interface View extends IDRBaseContract.BaseView<ContactsPowerContract.Presenter> {
        /**
         * Lists arrive in password, fingerprint, door card order; the activity ignores any that
         * are null.
         */
        void onUpdateList(List<DoorLockAuthManageBean.UserListBean.UserBean> pwdData,
                          List<DoorLockAuthManageBean.UserListBean.UserBean> fingerData,
                          List<DoorLockAuthManageBean.UserListBean.UserBean> cardData);

        void onSaveSuccess(int type);
    }
}
