/*
 * Pairs the notice screen with its presenter. The view receives the device's current states
 * through the onUpdate callbacks. The presenter loads config for a device and channel, and saves
 * one setting per call. saveConfig takes all flags at once, including sensor-related ones that
 * NoticeActivity never passes.
 */
package com.sydevia.devset.idr.notice;

import com.sydevia.devset.idr.IDRBaseContract;

/**
 * Presenter and view of the door bell notice settings: alarm, WeChat and LINE push, ring and
 * forced-dismantle alarm.
 */
public class NoticeContract {
    public interface View extends IDRBaseContract.BaseView<Presenter> {
        /**
         * support decides whether the row is shown at all; open sets its switch.
         */
        void onUpdateWXAlarm(boolean support, boolean open);

        void onUpdateLineAlarm(boolean support, boolean open);

        void onUpdateDevRingCtrl(boolean enable);

        void onUpdateForceDismantle(boolean enable);

        void onSaveSuccess();
    }

    public interface Presenter extends IDRBaseContract.BasePresenter {
        void getConfig(String devId, int channel);

        void saveConfig(String devId, boolean wxAlarmOpen, boolean lineAlarmOpen, boolean openAlarm, boolean linkSensorAlarm, boolean autoDuress, boolean subDeviceSensorLinkageAlarm, boolean sensorAlarm2);

        void saveOpenAlarmConfig(String devId, boolean openAlarm);

        void saveOpenWXAlarmConfig(String devId, boolean openAlarm);

        void saveOpenLineAlarmConfig(String devId, boolean openAlarm);

        void saveDevRingConfig(String devId, boolean openRing);

        void saveForceDismantleConfig(String devId, boolean openForceDismantle);
    }
}
