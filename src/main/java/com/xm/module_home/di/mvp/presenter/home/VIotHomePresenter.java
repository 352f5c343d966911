/*
 * Builds on HomePresenter for a home page whose device is a door lock. searchAlarmInfo marks a
 * search as running and asks DevAlarmInfoManager for the lock's alarms. The listener flattens the
 * returned groups into alarmInfos, clears the flag and tells the view, which then reads
 * getAlarmInfos and isSearching. loginDev and wakeUpDevWithCmd log in through DeviceManager,
 * normally or by low-power wake-up, and both report through onLoginResult.
 */
package com.xm.module_home.di.mvp.presenter.home;

import android.app.Application;
import android.os.Message;

import com.jf.arms.di.scope.ActivityScope;
import com.jf.arms.service.push.JLinkPushManager;
import com.lib.MsgContent;
import com.lib.sdk.bean.alarm.AlarmGroup;
import com.lib.sdk.bean.alarm.AlarmInfo;
import com.lib.sdk.bean.alarm.AlarmPicVideoInfo;
import com.manager.device.DeviceManager;
import com.manager.device.alarm.DevAlarmInfoManager;
import com.xm.module_home.di.mvp.contract.home.HomeContract;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * The presenter of a family's home page when its only device is a door lock: the lock's login,
 * alarm messages and cloud services on top of what HomePresenter does.
 */
@ActivityScope
public class VIotHomePresenter extends HomePresenter {
    /**
     * Reused across searches: each result clears and refills this same list, so getAlarmInfos
     * always hands out one instance whose contents change.
     */
    private final List<AlarmPicVideoInfo> alarmInfos = new ArrayList<>();
    /**
     * Set true by searchAlarmInfo and false by onSearchResult; nothing else in this class writes
     * it.
     */
    private boolean isSearching;
    private final Application application;
    /**
     * Created with the presenter. Its listener writes alarmInfos and isSearching, so the results
     * of every search land in this presenter's state.
     */
    private final DevAlarmInfoManager alarmInfoManager = new DevAlarmInfoManager(new DevAlarmInfoManager.OnAlarmInfoListener() {
        @Override
        public void onSearchResult(List<AlarmGroup> alarmGroups) {
            // Clearing first makes each search replace the last one rather than add to it. Two
            // groups of 3 and 2 alarms give a list of 5, in group order.
            alarmInfos.clear();
            for (AlarmGroup group : alarmGroups) {
                for (AlarmInfo info : group.getInfoList()) {
                    AlarmPicVideoInfo item = new AlarmPicVideoInfo();
                    item.setAlarmInfo(info);
                    // The display name is built by JLinkPushManager from the alarm's event,
                    // message and message type, using the stored application context.
                    item.setAlarmEvent(JLinkPushManager.getAlarmName(application, info.getEvent(), info.getMsg(), info.getMsgType(), true));
                    item.setAlarmTime(info.getStartTime());
                    item.setHavePic(info.isHavePic());
                    item.setHaveVideo(info.isVideoInfo());
                    alarmInfos.add(item);
                }
            }
            // The flag drops before the view is told, so a view that checks isSearching on update
            // already sees the search as finished.
            isSearching = false;
            // Skips the callback when the view has been released.
            if (mRootView != null) {
                mRootView.onUpdateSearchResult(true);
            }
        }

        @Override
        public void onDeleteResult(boolean isSuccess, Message msg, MsgContent ex, List<AlarmInfo> infoList) {
        }
    });

    @Inject
    public VIotHomePresenter(HomeContract.Model model, HomeContract.View rootView, Application application) {
        super(model, rootView, application);
        this.application = application;
    }

    public List<AlarmPicVideoInfo> getAlarmInfos() {
        return alarmInfos;
    }

    public boolean isSearching() {
        return isSearching;
    }

    /** The lock's alarm messages of the last 7 days from the alarm server, newest first, as the VIoT home searches them. */
    public void searchAlarmInfo() {
        isSearching = true;
        // The end time is today at 23:59:59, so alarms later today fall inside the window. A
        // search at 10:15 still ends tonight, counting its 7 days back from there.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 23);
        today.set(Calendar.MINUTE, 59);
        today.set(Calendar.SECOND, 59);
        alarmInfoManager.searchAlarmInfo(getDevId(), -1, 0, today.getTime(), 7, false);
    }

    public void queryAlarmMsgNickName(String devId, boolean isSave, boolean isFromSdcard) {
        // Answers at once on the caller's thread with success and a null nickname, passing devId
        // and isSave back unchanged.
        mRootView.onQueryAlarmMsgNickNameRes(true, devId, null, isSave);
    }

    /** Cloud video and cloud call are paid services the account has not bought: state 0, none. */
    public int getCloudVideoState() {
        return 0;
    }

    public int getCloudCallState() {
        return 0;
    }

    public void refreshCloudState() {
        // Only asks the view to rebuild its cloud section; nothing is fetched here.
        mRootView.initCloudView();
    }

    public void loginDev() {
        // The result goes to onLoginResult: true with the device id, or false with errorId as text
        // in the second argument instead of the id.
        DeviceManager.getInstance().loginDev(getDevId(), new DeviceManager.OnDevManagerListener() {
            @Override
            public void onSuccess(String devId, int operationType, Object result) {
                if (mRootView != null) {
                    mRootView.onLoginResult(true, devId);
                }
            }

            @Override
            public void onFailed(String devId, int msgId, String jsonName, int errorId) {
                if (mRootView != null) {
                    mRootView.onLoginResult(false, String.valueOf(errorId));
                }
            }
        });
    }

    /** Wakes the sleeping lock, then logs in. */
    public void wakeUpDevWithCmd(String cmd, boolean isLogin) {
        // Reports exactly as loginDev does, but logs in through loginDevByLowPower.
        DeviceManager.getInstance().loginDevByLowPower(getDevId(), new DeviceManager.OnDevManagerListener() {
            @Override
            public void onSuccess(String devId, int operationType, Object result) {
                if (mRootView != null) {
                    mRootView.onLoginResult(true, devId);
                }
            }

            @Override
            public void onFailed(String devId, int msgId, String jsonName, int errorId) {
                if (mRootView != null) {
                    mRootView.onLoginResult(false, String.valueOf(errorId));
                }
            }
        });
    }

    public void getShadowConfig(List<String> fields) {
    }

    public void removeShadowConfigListener() {
    }

    public void getDevPropStatus(List<String> propCodes) {
    }
}
