/*
 * Declares a presenter and view pair for an alarm push settings screen. The presenter keeps the
 * device id, channel and alarm options, loads and saves configuration and switches WeChat and Line
 * push. The view shows and dismisses loading and takes results back through its callbacks.
 */
package com.sydevia.devset.alarm.contract;

import android.content.Context;

import com.lib.sdk.bean.AlarmInfoBean;
import com.lib.sdk.bean.HumanDetectionBean;
import com.lib.sdk.bean.NetworkPmsBean;

public interface DevAlarmPushSetConstract {

    /**
     * Each is- method reports a boolean alarm option, and most have a matching setter; some, such
     * as the snap, record and support checks, are read-only here.
     */
    interface IDevAlarmPushSetPresenter {
        void UsingCloudStorage();

        void closeLinePush();

        void closeWeChatPush();

        AlarmInfoBean getAlarmInfo();

        int getAlarmSensitivityLevel();

        String getAlarmType();

        void getConfig();

        void getDevAlarmState();

        String getDevId();

        boolean isAlarmEnable();

        boolean isAlarmMsgEnable();

        boolean isAlarmPushEnable();

        boolean isAlarmRemoteCallEnable();

        boolean isAlarmTrackEnable();

        boolean isDetectTrackEnable();

        boolean isHumanDetectEnable();

        boolean isRecordEnable();

        boolean isSnapEnable();

        boolean isSupportHumanDetect();

        boolean isSupportRemoteCallAlarm();

        boolean isTrackSupport();

        void openLinePush();

        void openWeChatPush();

        void saveConfig();

        void setAlarmEnable(boolean enable);

        void setAlarmMsgEnable(boolean enable);

        void setAlarmPushEnable(boolean enable);

        void setAlarmRemoteCallEnable(boolean enable);

        void setAlarmSensitivityLevel(int level);

        void setAlarmTrackEnable(boolean enable);

        void setAlarmType(String alarmType);

        void setChannel(int channel);

        void setDevId(String devId);

        void setHumanDetectEnable(boolean enable);

        void setHumanDetection(HumanDetectionBean humanDetectionBean);
    }

    /**
     * Results come back through the onGet and onSet callbacks, while the view reports its own
     * alarm switch and push state to the presenter as int values.
     */
    interface IDevAlarmPushSetView {
        void dismissLoading();

        int getAlarmSwitchValue();

        Context getContext();

        int getPushState();

        void onGetAlarmRemoteCallResult(boolean enable);

        void onGetConfigFailed();

        void onGetHumanDetectResult(boolean enable);

        void onGetLineSwitchResult(boolean enable);

        void onGetMotionDetectResult(boolean enable);

        void onGetPmsInfo(NetworkPmsBean networkPmsBean);

        void onGetWeChatSwitchResult(boolean enable);

        void onSaveConfigResult(boolean success);

        /**
         * This callback carries both whether the change succeeded and the resulting enabled state,
         * unlike onSetWeChatSwitchResult, which reports success only.
         */
        void onSetLineSwitchResult(boolean success, boolean enable);

        void onSetWeChatSwitchResult(boolean success);

        void onShowLinePush(boolean show);

        void onShowWeChat(boolean show);

        void onUpdatePushSwitch(boolean enable);

        void setAlarmSwitchState(boolean enable);

        void showLoading();
    }
}
