package com.jf.arms.mvp;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): what every presenter asks of its screen. */
public interface IView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(String message);

    default void launchActivity(Intent intent) {
    }

    default void killMyself() {
    }

    default Activity getActivity() {
        return null;
    }

    default void error(String message) {
        showMessage(message);
    }

    default void requesting() {
    }
}
