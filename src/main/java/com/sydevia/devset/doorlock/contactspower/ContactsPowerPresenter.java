/*
 * Loads a door lock's user permission lists and saves nickname edits back to the device through
 * the shared DoorLockRepository. getConfig reads the config, caches the returned list, and gives
 * the view three flattened lists: password, fingerprint and card users. saveConfig edits that same
 * cached object in place and sends all of it back. So getConfig must succeed first, or saveConfig
 * can only report failure. Results reach the view through callbacks, and the loading indicator is
 * dismissed when each repository call returns.
 */
package com.sydevia.devset.doorlock.contactspower;

import android.os.Message;
import android.util.Log;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.doorlock.DoorLockAuthManageBean;
import com.lib.sdk.bean.doorlock.DoorLockAuthManageBean.UserListBean;
import com.lib.sdk.bean.doorlock.DoorLockAuthManageBean.UserListBean.UserBean;
import com.sydevia.devset.doorlock.DoorLockRepository;
import com.sydevia.devset.idr.IDRCallback;

import java.util.ArrayList;
import java.util.List;

public class ContactsPowerPresenter implements ContactsPowerContract.Presenter {

    private DoorLockRepository repository;

    private ContactsPowerContract.View view;
    /**
     * Cache of the last successful read, shared by both calls; saveConfig mutates element 0 and
     * sends the whole list, so it is null or stale until getConfig succeeds.
     */
    private List<DoorLockAuthManageBean> doorLockAuthManageBeans;

    public ContactsPowerPresenter(ContactsPowerContract.View view) {
        this.view = view;
        repository = DoorLockRepository.getInstance();
    }


    /**
     * Concatenates the role lists in the fixed order Admin, General, Guest, Temporary, Force,
     * skipping null ones. A null input gives an empty list. Example: one admin and two guests give
     * three entries, admin first. The entries are the cached UserBean references themselves, so
     * renaming one renames it in the cache, which saveConfig relies on.
     */
    private List<UserBean> flatMapData(DoorLockAuthManageBean.UserListBean userListBean) {
        List<UserBean> list = new ArrayList<>();
        if (userListBean != null) {
            if (userListBean.Admin != null)
                list.addAll(userListBean.Admin);
            if (userListBean.General != null)
                list.addAll(userListBean.General);
            if (userListBean.Guest != null)
                list.addAll(userListBean.Guest);
            if (userListBean.Temporary != null)
                list.addAll(userListBean.Temporary);
            if (userListBean.Force != null)
                list.addAll(userListBean.Force);
        }
        return list;
    }

    @Override
    public void getConfig(String devId) {
        view.showLoading(true, null);
        repository.getDoorLockAuthManager(devId, new IDRCallback<List<DoorLockAuthManageBean>>() {
            @Override
            public void onFailed(Message msg, MsgContent ex, String extraStr) {
                // A failure with no msg or ex is shown as an empty list, not as an error; loading
                // is dismissed in both cases.
                view.dismissLoading();
                //读不到列表，显示0条
                if (msg == null || ex == null)
                    view.onUpdateList(null, null, null);
                else
                    view.onFailed(msg, ex, extraStr);
            }

            @Override
            public void onSuccess(List<DoorLockAuthManageBean> doorLockAuthManageBeans) {
                // Stored even when null or empty, which makes a later saveConfig fail early
                // instead of sending.
                ContactsPowerPresenter.this.doorLockAuthManageBeans = doorLockAuthManageBeans;
                // Only the first bean is used; its three managers feed the view's password,
                // fingerprint and card lists in that order.
                if (doorLockAuthManageBeans == null || doorLockAuthManageBeans.size() < 1)
                    view.onUpdateList(null, null, null);
                else
                    view.onUpdateList(
                            flatMapData(doorLockAuthManageBeans.get(0).PassWdManger),
                            flatMapData(doorLockAuthManageBeans.get(0).FingerManger),
                            flatMapData(doorLockAuthManageBeans.get(0).CardManger)
                    );
                view.dismissLoading();
            }

        });
    }

    @Override
    public void onDestroy() {
        repository.onDestroy();
    }


    @Override
    public void saveConfig(String devId, int type, List<UserBean> deletedData, List<UserBean> modifiedData) {
        // deletedData must be null or empty, since any entry throws; modifiedData must be non-null
        // because its size is read below.
        if (deletedData != null && deletedData.size() > 0)
            throw new RuntimeException("deletedData size = " + deletedData.size() + ";APP目前无权删除用户，因此目前deletedData应总为空,检查代码错误");
        // Nothing usable has been read yet, so there is no config to edit and send back.
        if (doorLockAuthManageBeans == null || doorLockAuthManageBeans.isEmpty()) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        view.showLoading(true, FunSDK.TS("Saving"));
        // type selects the manager: 0 password, 1 fingerprint, 2 card; any other value leaves this
        // null.
        UserListBean userBeans = null;
        switch (type) {
            case 0:
                userBeans = doorLockAuthManageBeans.get(0).PassWdManger;
                break;
            case 1:
                userBeans = doorLockAuthManageBeans.get(0).FingerManger;
                break;
            case 2:
                userBeans = doorLockAuthManageBeans.get(0).CardManger;
                break;
            default:
                break;
        }
        // An unknown type or missing manager is reported to the view as a successful save, with
        // nothing sent.
        if (userBeans == null) {
            Log.e("ccy", "type = " + type + ";无任何用户数据??");
            view.dismissLoading();
            view.onSaveSuccess(type);
            return;
        }

        List<UserBean> userListBeans = flatMapData(userBeans);
        final List<UserBean> changedBeans = new ArrayList<>();
        final List<String> oldNames = new ArrayList<>();
        // Each edited entry is matched to its cached user with indexOf, which uses UserBean's
        // equals; unmatched entries are skipped. changedBeans and oldNames grow together, so the
        // same index in both refers to one user.
        for (int i = 0; i < modifiedData.size(); i++) {
            UserBean eUerBean = modifiedData.get(i);
            int index = userListBeans.indexOf(eUerBean);
            if (index != -1) {
                UserBean existUserBean = userListBeans.get(index);
                changedBeans.add(existUserBean);
                oldNames.add(existUserBean.NickName);
                // The cache is renamed before sending because the repository is handed the whole
                // cached list, not the edits.
                existUserBean.NickName = eUerBean.NickName;
            }
        }
        repository.setDoorlockAuthManage(devId, doorLockAuthManageBeans, new IDRCallback<Object>() {
            @Override
            public void onFailed(Message msg, MsgContent ex, String extraStr) {
                // Restores each previous nickname in place so the cache again matches what was
                // last read.
                for (int i = 0; i < changedBeans.size(); i++)
                    changedBeans.get(i).NickName = oldNames.get(i);
                view.dismissLoading();
                view.onFailed(msg, ex, extraStr);
            }

            // The cache already holds the new names, so the three lists are rebuilt from it
            // without another read.
            @Override
            public void onSuccess(Object o) {
                //更新列表
                view.onUpdateList(
                        flatMapData(doorLockAuthManageBeans.get(0).PassWdManger),
                        flatMapData(doorLockAuthManageBeans.get(0).FingerManger),
                        flatMapData(doorLockAuthManageBeans.get(0).CardManger)
                );
                view.dismissLoading();
                view.onSaveSuccess(type);
            }
        });
    }
}
