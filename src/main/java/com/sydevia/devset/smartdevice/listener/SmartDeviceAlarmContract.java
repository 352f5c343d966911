/*
 * Callbacks for the smart device alarm screen: loading state, presets, the device list with each
 * device's link state, and the alarm mode.
 */
package com.sydevia.devset.smartdevice.listener;

public interface SmartDeviceAlarmContract {
    interface ISmartDeviceAlarmView {
        void showLoading();

        void hideLoading();

        void showPresetView();

        void updateDevListView();

        void updateDevLinkStatus(int pos, boolean isOnLine);

        void updateAlarmModeView();
    }
}
