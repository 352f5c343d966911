/*
 * Callback interface through which CloudCalendarPresenter reports its decision: open the cloud
 * calendar for playback, or send the user to the cloud web page.
 */
package com.sydevia.activity.monitor.listener;

/** The screens that open cloud playback after asking whether the device has cloud storage. */
public interface CloudCalendarContract {
    interface ICloudCalendarView {
        /** type: what was asked, 1 cloud video, 2 cloud pictures; isNvr when a channel was named. */
        void onShowCloudCalendar(String devId, int type, boolean isNvr);

        /** The device has no cloud storage open: the cloud web page offers it. */
        void onTurnToCloudWeb(String devId, boolean isNvr);
    }
}
