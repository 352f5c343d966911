/*
 * Each request gets a fresh positive seq as its key into callbacks, and the SDK hands that seq
 * back in OnFunSDKResult, which removes the entry and dispatches to it. A listener from
 * registerTourEnd is parked under the negative seq of the next StopTour request, so it fires
 * together with that stop's success. Failures reach onError with the raw reply text.
 */
package com.sydevia.devset.tour.model;

import android.os.Message;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;
import com.lib.EUIMSG;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.tour.PTZTourBean;
import com.sydevia.devset.tour.listener.TourDataSource;

import java.util.List;

/**
 * Sends the preset and tour commands as OPPTZControl (command 1400) and reads the tours from the
 * config Uart.PTZTour, each answer going to the callback of its request.
 */
public class TourRepository implements TourDataSource, IFunSDKResult {
    private static final String TOUR_CONFIG = "Uart.PTZTour";
    /**
     * Registered once per instance, and every request uses this id so that its answer comes back
     * to OnFunSDKResult here.
     */
    private final int userId = FunSDK.RegUser(this);
    /**
     * Positive keys hold request callbacks, and negative keys hold a tour-end listener tied to one
     * StopTour request.
     */
    private final SparseArray<TourCallback> callbacks = new SparseArray<>();
    private TourCallback tourEndCallback;
    /**
     * Incremented before each use, so the first key is 1 and keys are never 0, which keeps each
     * -seq apart from every request key.
     */
    private int seq;

    @Override
    public void controlPreset(String devId, int chnId, String command, int tourId, int presetId, TourCallback callback) {
        // Preset commands always use step 0.
        controlTour(devId, chnId, command, presetId, tourId, 0, callback);
    }

    @Override
    public void controlTour(String devId, int chnId, String command, int presetId, int tourId, TourCallback callback) {
        controlTour(devId, chnId, command, presetId, tourId, 0, callback);
    }

    @Override
    public void controlTour(String devId, int chnId, String command, int presetId, int tourId, int step, TourCallback callback) {
        JSONObject parameter = new JSONObject();
        parameter.put("Channel", chnId);
        parameter.put("Preset", presetId);
        parameter.put("Tour", tourId);
        parameter.put("Step", step);
        JSONObject control = new JSONObject();
        control.put("Command", command);
        control.put("Parameter", parameter);
        // Stored before sending, so the answer always finds its callback.
        callbacks.put(++seq, callback);
        // The final seq comes back as ex.seq and selects the callback.
        FunSDK.DevCmdGeneral(userId, devId, 1400, "OPPTZControl", 4096, 5000,
                HandleConfigData.getSendData("OPPTZControl", "0x08", control).getBytes(), chnId, seq);
        // Example: a StopTour sent as seq 7 parks the listener at -7, and the answer for 7 finds
        // both. Clearing the field ties the listener to this one stop only.
        if ("StopTour".equals(command) && tourEndCallback != null) {
            callbacks.put(-seq, tourEndCallback);
            tourEndCallback = null;
        }
    }

    @Override
    public void getTour(String devId, int chnId, TourCallback<List<PTZTourBean>> callback) {
        callbacks.put(++seq, callback);
        // Same seq keying as the control commands; chnId selects the channel's config.
        FunSDK.DevGetConfigByJson(userId, devId, TOUR_CONFIG, 4096, chnId, 5000, seq);
    }

    /** A tour ends when it is stopped; callback then hears once. */
    @Override
    public void registerTourEnd(TourCallback callback) {
        tourEndCallback = callback;
    }

    @Override
    public void removeAllCallback() {
        callbacks.clear();
        tourEndCallback = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        // Both entries are removed before any check, so each answer is delivered at most once. A
        // failed StopTour also drops its end listener without calling it.
        TourCallback callback = callbacks.get(ex.seq);
        TourCallback endCallback = callbacks.get(-ex.seq);
        callbacks.remove(ex.seq);
        callbacks.remove(-ex.seq);
        // Unknown seq, or callbacks cleared by removeAllCallback: the answer is dropped.
        if (callback == null) {
            return 0;
        }
        // null when the reply has no payload.
        String json = ex.pData == null ? null : new String(ex.pData).trim();
        if (msg.arg1 < 0) {
            callback.onError(msg, ex, json);
        } else if (msg.what == EUIMSG.DEV_GET_JSON) {
            HandleConfigData<Object> data = new HandleConfigData<>();
            // tours stays null when parsing fails or the list is empty, so onSuccess(null) covers
            // both "no tours" and "unreadable".
            List<PTZTourBean> tours = null;
            if (data.getDataObj(json, PTZTourBean.class) && data.getObj() instanceof List
                    && !((List<?>) data.getObj()).isEmpty()) {
                tours = (List<PTZTourBean>) data.getObj();
            }
            callback.onSuccess(tours);
        } else {
            // Any other successful answer is a control command, which carries no data.
            callback.onSuccess(null);
            if (endCallback != null) {
                endCallback.onSuccess(null);
            }
        }
        return 0;
    }
}
