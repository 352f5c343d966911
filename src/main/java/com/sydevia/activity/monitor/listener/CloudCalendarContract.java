package com.sydevia.activity.monitor.listener;

/** The screens that open cloud playback after asking whether the device has cloud storage. */
public interface CloudCalendarContract {
    interface ICloudCalendarView {
        /** cloudState: 1 in use, 2 expired (see SysAbilityManager); isNvr when a channel was named. */
        void onShowCloudCalendar(String devId, int cloudState, boolean isNvr);

        /** The device has no cloud storage open: the cloud web page offers it. */
        void onTurnToCloudWeb(String devId, boolean isNvr);
    }
}
