package com.ui.media;

import android.view.View;

/** Stand-in for the camera vendor's UI library (not served by any registry): what a video window reports to its player. */
public interface IClickVideoWindow {
    void OnClickWnd(Object sender, boolean isDouble);

    void OnVisibility(Object sender, boolean visibility);

    int OnWndRoll(int wndId, int direction, int speed);

    void onClickPlayBtn(View view, int channelId);
}
