/*
 * A view that can show and hide a loading indicator.
 */
package com.sydevia.devset.bluebutton.listener;

public interface BlueAlarmContract {
    interface BlueAlarmView {
        void showLoading();

        void hideLoading();
    }
}
