package com.xm.module_home.di.mvp.presenter.home;

import android.app.Application;

import com.jf.arms.di.scope.ActivityScope;
import com.lib.sdk.bean.alarm.AlarmPicVideoInfo;
import com.manager.device.DeviceManager;
import com.xm.module_home.di.mvp.contract.home.HomeContract;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The presenter of a family's home page when its only device is a door lock: the lock's login,
 * alarm messages and cloud services on top of what HomePresenter does.
 */
@ActivityScope
public class VIotHomePresenter extends HomePresenter {
    private final List<AlarmPicVideoInfo> alarmInfos = new ArrayList<>();
    private boolean isSearching;

    @Inject
    public VIotHomePresenter(HomeContract.Model model, HomeContract.View rootView, Application application) {
        super(model, rootView, application);
    }

    public List<AlarmPicVideoInfo> getAlarmInfos() {
        return alarmInfos;
    }

    public boolean isSearching() {
        return isSearching;
    }

    /** The lock's alarm messages; the SDK stand-in records none, so the list stays empty. */
    public void searchAlarmInfo() {
        isSearching = true;
        alarmInfos.clear();
        isSearching = false;
        mRootView.onUpdateSearchResult(true);
    }

    public void queryAlarmMsgNickName(String devId, boolean isSave, boolean isFromSdcard) {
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
        mRootView.initCloudView();
    }

    public void loginDev() {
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
