/*
 * Pairs the bottom control panel of the monitor screen with its presenter. The view side covers
 * loading, paging to the cloud-picture and light pages, intercom state and layout. The presenter
 * side answers capability queries (PTZ, tour, intercom, light, detect track) and carries out
 * searches and PTZ commands. The selected device and channel appear on both sides: the view is
 * told them through setCurSelDevIdChnId, and the presenter has its own getters and setters for the
 * same pair.
 */
package com.sydevia.activity.wbs.listener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lib.sdk.bean.DetectTrackBean;

import java.util.Date;

public interface WbsMonitorBottomContract {
    interface IMonitorBottomView {
        void showLoading();

        void hideLoading();

        void setCurSelDevIdChnId(String curSelDevId, int curChnId);

        void updatePtzSupport();

        void adjustLayout();

        Context getContext();

        boolean isActive();

        void turnToFirstPager();

        void turnToCloudPic(String curDevId, boolean isDevTypeNULL, int curChnId);

        void onAddWatchPreset(boolean isSuc);

        boolean isIntercomChecked();

        void setIntercomActionDown();

        void clearIntercomState();

        void setIntercomUpEnable(boolean isApDev);

        /**
         * The listener is passed in from outside, so the view only attaches it to its intercom
         * control.
         */
        void setIntercomTouchListener(View.OnTouchListener onTouchListener);

        /**
         * Lets code holding only the view reach the matching presenter.
         */
        IMonitorBottomPresenter getMonitorBottomPresenter();

        void setIntercomEnable(int type, boolean isSupportIntercom);

        void updateDevAbilityResult();

        void turnToLightPager();

        ViewGroup getLightLayout();

        boolean isLightSetEnable();

        boolean isSingleWnd();

        void onUpdateDetectTrack(DetectTrackBean detectTrack);

        void setLightSetEnable(int type, boolean isLightPage);
    }

    interface IMonitorBottomPresenter {
        boolean isSupportVRFollow();

        int getCurSelDevType();

        String getCurSelDevId();

        int getCurSelChnId();

        void setCurSelDevId(String curSelDevId);

        void setCurSelChnId(int curChnId);

        void searchCloudPic(Date date);

        void searchCloudPic(Date date, int curChnId);

        boolean isMotionHumanDection();

        boolean isSupportLight();

        void getDetectHuman();

        void getDetectTrack();

        boolean isSupportDetectTrackWatchPoint();

        void setDetectTrackSwitch(int state);

        boolean isSupportBallTelescopic();

        boolean isSupportIntercom();

        boolean isSupportTour();

        boolean isSupportPtz();

        boolean isSupportCheckedPTZTab();

        /**
         * The command code and arrow flag are passed through as given.
         */
        void ptzCtrl(int cmd, boolean isArrow);

        boolean isDetectHumanEnable();
    }
}
