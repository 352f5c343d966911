/*
 * Adds nothing to WbsMonitorPresenter. It only narrows the constructor's view argument to the
 * camera monitor's IMonitorView, which extends the base station's view.
 */
package com.sydevia.activity.monitor.presenter;

import android.content.Context;

import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.activity.wbs.presenter.WbsMonitorPresenter;

/**
 * Presenter for the camera's panorama PTZ strip: the base station's presenter does the work (range,
 * cached panorama, slider points as OPPTZControl commands), for the camera's monitor screen.
 */
public class MonitorPresenter extends WbsMonitorPresenter {

    public MonitorPresenter(Context context, MonitorContract.IMonitorView iMonitorView) {
        super(context, iMonitorView);
    }
}
