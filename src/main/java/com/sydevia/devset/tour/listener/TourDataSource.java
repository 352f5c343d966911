/*
 * Abstracts device access for the tour presenter. Each call reports through the TourCallback it is
 * given, and getTour delivers the parsed tour list.
 */
package com.sydevia.devset.tour.listener;

import android.os.Message;

import com.lib.MsgContent;
import com.lib.sdk.bean.tour.PTZTourBean;

import java.util.List;

/** The device's PTZ presets and tours (commands OPPTZControl, config Uart.PTZTour). */
public interface TourDataSource {
    /**
     * rawData is the reply text, passed through unparsed.
     */
    interface TourCallback<T> {
        void onSuccess(T data);

        void onError(Message msg, MsgContent msgContent, String rawData);
    }

    /**
     * Takes tourId before presetId, the reverse of controlTour's order.
     */
    void controlPreset(String devId, int chnId, String command, int tourId, int presetId, TourCallback callback);

    void controlTour(String devId, int chnId, String command, int presetId, int tourId, TourCallback callback);

    /** step is the place of the preset in the tour. */
    void controlTour(String devId, int chnId, String command, int presetId, int tourId, int step, TourCallback callback);

    /**
     * Delivers null as data when there are no tours or the reply cannot be read.
     */
    void getTour(String devId, int chnId, TourCallback<List<PTZTourBean>> callback);

    /** callback hears when the running tour ends. */
    void registerTourEnd(TourCallback callback);

    /**
     * Later answers to pending requests are then ignored.
     */
    void removeAllCallback();
}
