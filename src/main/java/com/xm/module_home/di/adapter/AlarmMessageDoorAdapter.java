/*
 * Home module version of the monitor module's door alarm list. It takes a listener that can also
 * resolve a nick name and registers it on the parent adapter.
 */
package com.xm.module_home.di.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The door lock home's alarm messages: the monitor module's list, its taps going to the home page.
 */
public class AlarmMessageDoorAdapter extends com.xm.monitor.mvp.adapters.AlarmMessageDoorAdapter {
    /**
     * Adds findNickName to the parent's listener. The nick name is looked up by camera device,
     * parent device and alarm time.
     */
    public interface AlarmMessageItemClickListener extends com.xm.monitor.mvp.adapters.AlarmMessageDoorAdapter.AlarmMessageItemClickListener {
        /** The nick name the user gave the lock user who raised the alarm, if any. */
        String findNickName(String cameraDeviceID, String parentDeviceID, String alarmTime);
    }

    public AlarmMessageDoorAdapter(Context context, RecyclerView rvAlarmPicVideo, AlarmMessageItemClickListener listener) {
        super(context, rvAlarmPicVideo);
        // The listener is registered once, at construction, through the parent's setter.
        setOnAlarmMessageItemClickListener(listener);
    }
}
