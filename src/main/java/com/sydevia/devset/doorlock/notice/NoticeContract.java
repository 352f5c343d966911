/*
 * Declares the notice screen's load and save calls and the callbacks reporting WX push, message
 * statistics and a successful save.
 */
package com.sydevia.devset.doorlock.notice;

import com.sydevia.devset.idr.IDRBaseContract;

/**
 * Presenter and view of the door lock notice settings (alarm push and WeChat push).
 */
public class NoticeContract {
    public interface View extends IDRBaseContract.BaseView<Presenter> {
        /**
         * @param support whether WeChat push can be used for this device and account
         * @param open    whether it is on
         */
        void onUpdateWXAlarm(boolean support, boolean open);

        /**
         * DoorLockNoticeActivity shows open as a switch row.
         */
        void onUpdateMsgStatistics(boolean open);

        void onSaveSuccess();
    }

    public interface Presenter extends IDRBaseContract.BasePresenter {
        void getConfig(String devId, int chnId);

        void saveOpenAlarmConfig(String devId, boolean open);

        void saveOpenWXAlarmConfig(String devId, boolean open);
    }
}
