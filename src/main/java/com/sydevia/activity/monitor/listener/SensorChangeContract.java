/*
 * Callback interface for SensorChangePresenter: the fetched sensor config, the zoom thresholds for
 * each sensor, and whether each sensor switch or zoom change succeeded.
 */
package com.sydevia.activity.monitor.listener;

import android.content.Context;

import com.lib.sdk.bean.SensorInfoBean;

import java.util.ArrayList;

/** The screens that show a multi-lens camera: its sensors and zoom come back through here. */
public interface SensorChangeContract {
    interface ISensorChangeView {
        Context getContext();

        /**
         * sensorInfoBean is null when the fetch failed or the reply held no sensor config.
         */
        void onGetSensorResult(String devId, int channel, SensorInfoBean sensorInfoBean);

        /** scaleList holds the zoom at which each sensor takes over, from sensor 0 up. */
        void onInitSensor(String devId, ArrayList<Float> scaleList);

        void onSetSensorResult(String devId, boolean isSuccess);

        /**
         * scale is the zoom last requested, reported whether or not the device accepted it.
         */
        void onSetScaleResult(String devId, float scale, boolean isSuccess);
    }
}
