package com.vatics.dewarp;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.SurfaceView;

/**
 * Stand-in for the dewarp library bundled with the camera vendor's SDK (not served by any
 * registry): the fisheye renderer view. It draws nothing, so scrolling and the gyroscope that
 * would turn the view change nothing.
 */
public class GL2JNIView extends SurfaceView implements SensorEventListener {

    public enum FecType {
        GENERAL_180VR,
        GENERAL_360VR
    }

    public GL2JNIView(Context context) {
        super(context);
    }

    public void setAlwaysScroll(boolean alwaysScroll) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
