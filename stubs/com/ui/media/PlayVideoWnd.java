package com.ui.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ui.controls.BatteryView;
import com.ui.controls.ButtonCheck;
import com.xm.uilibrary.R;

/**
 * Stand-in for the camera vendor's UI library (not served by any registry): one video window. The
 * picture goes to a surface that the player hands to the SDK; over it the window shows the channel
 * name and time, a tip, the recording time, the battery, the Wi-Fi signal and a play button while
 * the stream is paused (state 1) or stopped (state 4).
 */
public class PlayVideoWnd extends FrameLayout {
    public enum MonitorViewState {
        SHOW_NORAML,
        SHOW_CLOUD_ENTRANCE,
        SHOW_NO_FILE
    }

    private SurfaceView surface;
    private final TextView chnName;
    private final TextView chnTime;
    private final TextView tips;
    private final TextView recording;
    private final TextView cloudEntrance;
    private final BatteryView battery;
    private final ImageView wifiSignal;
    private final ButtonCheck playBtn;
    private int state = 4;

    public PlayVideoWnd(Context context) {
        this(context, null);
    }

    public PlayVideoWnd(Context context, AttributeSet attrs) {
        super(context, attrs);
        chnName = addOverlay(new TextView(context), Gravity.TOP | Gravity.START);
        chnTime = addOverlay(new TextView(context), Gravity.TOP | Gravity.END);
        tips = addOverlay(new TextView(context), Gravity.BOTTOM | Gravity.START);
        recording = addOverlay(new TextView(context), Gravity.BOTTOM | Gravity.END);
        cloudEntrance = addOverlay(new TextView(context), Gravity.CENTER);
        battery = addOverlay(new BatteryView(context), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        wifiSignal = addOverlay(new ImageView(context), Gravity.TOP | Gravity.START);
        playBtn = addOverlay(new ButtonCheck(context), Gravity.CENTER);
        for (View v : new View[]{recording, cloudEntrance, battery, wifiSignal}) {
            v.setVisibility(GONE);
        }
    }

    private <V extends View> V addOverlay(V view, int gravity) {
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** A new surface for the picture, under the overlays. */
    public void createPlayView() {
        destroyPlayView();
        surface = new SurfaceView(getContext());
        addView(surface, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void destroyPlayView() {
        if (surface != null) {
            removeView(surface);
            surface = null;
        }
    }

    public SurfaceView getSurfaceView() {
        if (surface == null) {
            createPlayView();
        }
        return surface;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        playBtn.setVisibility(isPlayBtnShow() ? VISIBLE : GONE);
    }

    public boolean isPlayBtnShow() {
        return state == 1 || state == 4;
    }

    public ButtonCheck getPlayStateView() {
        return playBtn;
    }

    public void setChnName(String name) {
        chnName.setText(name);
    }

    public void setChnTime(String time) {
        chnTime.setText(time);
    }

    public void setTips(String text) {
        tips.setText(text);
    }

    public void setRecording(boolean isRecording) {
        recording.setVisibility(isRecording ? VISIBLE : GONE);
    }

    public void setRecordingTime(int seconds) {
        recording.setText(String.format("REC %02d:%02d", seconds / 60, seconds % 60));
    }

    public void changeBatteryState(boolean support, int level, int batteryState) {
        battery.setVisibility(support ? VISIBLE : GONE);
        battery.setPercent(level);
        battery.setCharging(batteryState == 1);
    }

    public ImageView getWifiSignalView() {
        return wifiSignal;
    }

    public void showCloudEntrance(MonitorViewState viewState, OnClickListener clickCloudEntrance) {
        cloudEntrance.setVisibility(viewState == MonitorViewState.SHOW_NORAML ? GONE : VISIBLE);
        cloudEntrance.setText(viewState == MonitorViewState.SHOW_NO_FILE ? R.string.cloud_video_playback_no_record
                : R.string.cloud_activate_now_tips);
        cloudEntrance.setOnClickListener(clickCloudEntrance);
    }

    /** Told when a window's picture fails; a picture that is not rendered never fails. */
    public interface OnPlayerErrorListener {
        void onPlayerError(PlayVideoWnd wnd, int errorId);
    }
}
