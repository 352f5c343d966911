/*
 * Decides from the device's xmc.service ability answer whether to open cloud playback or the cloud
 * web page, and tells the view. For an NVR channel, the channel's own cloud status can override
 * the device's.
 */
package com.sydevia.activity.monitor.presenter;

import android.content.Context;

import com.manager.sysability.SysAbilityManager;
import com.mobile.main.DataCenter;
import com.sydevia.activity.monitor.listener.CloudCalendarContract;

/**
 * Asks whether a device's cloud storage can be played back: in use or expired (its recordings stay
 * viewable) opens the cloud calendar, otherwise the cloud web page offers the service.
 */
public class CloudCalendarPresenter {
    private final CloudCalendarContract.ICloudCalendarView view;

    public CloudCalendarPresenter(CloudCalendarContract.ICloudCalendarView view) {
        this.view = view;
    }

    /** type 1 asks for cloud video, 2 for cloud pictures; chnId -1 for the whole device. */
    public void checkSupportCloud(Context context, String devId, int type, int chnId) {
        SysAbilityManager.getInstance().isSupports(context, devId, false, (results, isFromServer) -> {
            boolean isNvr = chnId >= 0;
            // A null answer counts as state 0, which always leads to the web page.
            int cloudState = results == null ? 0 : SysAbilityManager.getInstance().getDevCloudStorageState(results);
            // An NVR channel whose device has per-channel cloud storage but which is not in the
            // normal-use list is forced to state 3. It then goes to the web page even when the
            // device-level state is 1 or 2.
            if (isNvr && SysAbilityManager.getInstance().isDevChnCloud(context, devId)
                    && !SysAbilityManager.getInstance().getNormalUseChnList(context, devId).contains(chnId)) {
                cloudState = 3;
            }
            // Pictures (type 2) skip the permission check; video also needs
            // hasPermissionViewCloudVideo.
            boolean canView = type == 2 || DataCenter.getInstance().hasPermissionViewCloudVideo(devId);
            if ((cloudState == 1 || cloudState == 2) && canView) {
                view.onShowCloudCalendar(devId, type, isNvr);
            } else {
                view.onTurnToCloudWeb(devId, isNvr);
            }
        }, "xmc.service");
    }
}
