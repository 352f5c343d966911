package com.sydevia.activity.monitor.listener;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.sydevia.media.monitor.MonitorPlayer;

/**
 * The monitor screen as its presenter and its panels (bottom panel, preset and tour pages) see it.
 */
public class MonitorContract {

    public interface IMonitorView {
        void showLoading();

        void hideLoading();

        void captureVideo();

        boolean checkSDCard();

        MonitorPlayer getCurPlayer();

        boolean isVideoPlaying();

        boolean isSingleWnd();

        void turnToNotPreViewActivity(String devId);

        void updateSupportPtz(boolean isSupportPtz);

        void updateFunctionState();

        /** isStart is true on press and false on release, so a zoom runs while the button is held. */
        void onZoomCtrl(int cmd, boolean isStart);

        void on180VRPTZCtrl(int cmd, boolean isStop);

        /** direction 0..3 is up, down, left, right. */
        void showDirectionArrow(int direction, boolean isStop);

        /** The panorama strip: its bitmap and the PTZ's horizontal range and position. */
        void onShowPanorama(boolean isSupport, Bitmap bitmap, int mapWidth, int mapHeight);

        void onPanoramaPTZStart();

        void onPanoramaPTZMove(String path);

        void onPanoramaPTZEnd();

        void onShowVRDetectTrack();

        void onShowDetectWatchPointView(ViewGroup group, boolean show);

        void onShowLightSetView(ViewGroup group, boolean show);
    }
}
