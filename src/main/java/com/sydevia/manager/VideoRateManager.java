/*
 * Keeps the latest rate per devId_chnId key and, on each update, sums them and hands the total to
 * the listener; release clears the rates and drops the listener.
 */
package com.sydevia.manager;

import java.util.HashMap;
import java.util.Map;

/** Adds up the network rates of all playing windows: the latest rate per device channel. */
public class VideoRateManager {
    private final Map<String, Long> mRates = new HashMap<>();
    private OnVideoRateListener mListener;

    public VideoRateManager(OnVideoRateListener listener) {
        mListener = listener;
    }

    /** Notes the rate of one channel and reports the total of all. */
    public void addRate(String devId, int chnId, long rate) {
        // Replacing instead of adding means a channel counts once: 100 then 150 from dev_0, plus
        // 50 from dev_1, totals 200.
        mRates.put(devId + "_" + chnId, rate);
        long total = 0;
        for (long r : mRates.values()) {
            total += r;
        }
        if (mListener != null) {
            mListener.onAllVideoRate(total);
        }
    }

    public void release() {
        mRates.clear();
        mListener = null;
    }

    public interface OnVideoRateListener {
        void onAllVideoRate(long rate);
    }
}
