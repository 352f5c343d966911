/*
 * The bell selection screen's view exposes only its Android context.
 */
package com.sydevia.devset.alarmbell.listener;

import android.content.Context;

/**
 * 设备报警铃声选择
 */
public interface DeviceAlarmBellContract {
    interface IDeviceAlarmBellView {
        Context getContext();
    }
}
