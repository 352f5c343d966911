/*
 * Extends TourPresenter with one entry point for the watch point panel, startWatchPoint, which
 * only forwards to addWatchPreset. Everything else, including construction with a context, view
 * and device id, is inherited.
 */
package com.sydevia.devset.tour.presenter;

import android.content.Context;

import com.sydevia.devset.tour.listener.TourContract;

/** The tour presenter behind the watch point panel shown over the live view. */
public class DetectWatchPointViewPresenter extends TourPresenter {

    public DetectWatchPointViewPresenter(Context context, TourContract.ITourView view, String devId) {
        super(context, view, devId);
    }

    /** Tracking was turned on: the camera's current position becomes the point it returns to. */
    public void startWatchPoint() {
        addWatchPreset();
    }
}
