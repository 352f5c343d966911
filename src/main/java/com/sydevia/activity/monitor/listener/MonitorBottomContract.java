/*
 * Declares the two halves of the monitor's bottom panel. The view shows loading, switches pages,
 * and sets the intercom, light, detect-track and one-key-mask controls. The presenter holds the
 * selected device, answers whether it supports each control, and reads or saves the related
 * settings. Only the method contracts are fixed here; all behaviour lives in the implementations.
 */
package com.sydevia.activity.monitor.listener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lib.sdk.bean.DetectTrackBean;

import java.util.Date;

/**
 * The monitor's bottom panel and its presenter; each side reaches the other only through these
 * interfaces.
 */
public interface MonitorBottomContract {
    interface IMonitorBottomView {
        void showLoading();

        void hideLoading();

        Context getContext();

        boolean isActive();

        boolean isSingleWnd();

        void adjustLayout();

        void setCurSelDevId(String devId);

        void updatePtzSupport();

        void turnToFirstPager();

        void turnToLightPager();

        void turnToCloudPic(String time, boolean isNotification);

        void turnToNotPreViewActivity();

        boolean isIntercomChecked();

        void setIntercomActionDown();

        void clearIntercomState();

        void setIntercomEnable(boolean isEnable);

        void setIntercomUpEnable(boolean isAnim);

        /**
         * The panel hands its intercom button's touch events to whatever listener it is given
         * here.
         */
        void setIntercomTouchListener(View.OnTouchListener listener);

        void changeTalkStateText(String text, boolean isPortrait);

        void onChangeVolumeGif(double maxSpeakVolume);

        ViewGroup getLightLayout();

        boolean isLightSetEnable();

        void setLightSetEnable(boolean isShow);

        void onUpdateDetectTrack(DetectTrackBean bean);

        void setNormalDetectTrackState(int visible);

        void onUpdateOnKeyMaskView(boolean isOn);

        void setOneKeyMaskView(int visible);

        void setOneKeyMaskLeftImg(int resId);

        /**
         * The title and the tip each come as a text overload and a string-resource-id overload, so
         * callers can pass either.
         */
        void setOneKeyMaskViewTitle(String title);

        void setOneKeyMaskViewTitle(int resId);

        void setOneKeyMaskViewTip(String tip);

        void setOneKeyMaskViewTip(int resId);
    }

    /**
     * Unlike most isSupport queries, intercom and light support can also be set from outside
     * through setSupportIntercom and setSupportLight.
     */
    interface IMonitorBottomPresenter {
        String getCurSelDevId();

        void setCurSelDevId(String devId);

        int getCurSelDevType();

        void searchCloudPic(Date date);

        boolean isSupportVRFollow();

        boolean isSupportPtz();

        boolean isSupportCheckedPTZTab();

        boolean isSupportTour();

        boolean isSupportBallTelescopic();

        boolean isSupportBlueAlarmButton();

        boolean isSupportIntercom();

        void setSupportIntercom(boolean enable);

        boolean isSupportLight();

        void setSupportLight(boolean enable);

        boolean isMotionHumanDection();

        boolean isDetectHumanEnable();

        void getDetectHuman();

        void getDetectTrack();

        boolean isSupportDetectTrackWatchPoint();

        /**
         * The two save methods return a boolean result to the caller, unlike the fetch methods,
         * which return nothing.
         */
        boolean setDetectTrackSwitch(int enable);

        void getOnKeyMaskAndSleep();

        boolean saveOnKeyMaskOrSleepConfig(boolean enable);

        /** type is the PTZ command; isStart is true on press and false on release. */
        void ptzCtrl(int type, boolean isStart);
    }
}
