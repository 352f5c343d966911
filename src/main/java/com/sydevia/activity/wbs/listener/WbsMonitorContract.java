/*
 * Holds the view interface through which the monitor screen is driven: loading, capture, panorama
 * display and PTZ moves, zoom, and the detect-track and light panels.
 */
package com.sydevia.activity.wbs.listener;

import android.graphics.Bitmap;
import android.view.ViewGroup;

public class WbsMonitorContract {

    /**
     * 功能区（全景和人脸追踪等）的View接口
     */
    public interface IMonitorView {

        void hideLoading();

        void captureVideo();

        boolean checkSDCard();

        void showLoading();

        /**
         * The bitmap and window size travel with the show flag in one call.
         */
        void onShowPanorama(boolean show, Bitmap bitmap, int windowWidth, int windowHeight);

        void onShowVRDetectTrack();


        void turnToNotPreViewActivity(final String curDevId);

        void updateSupportPtz(boolean checkedDetectTrack);

        void onZoomCtrl(int type, boolean isDown);

        void on180VRPTZCtrl(int cmd, boolean on);

        void onPanoramaPTZMove(String direction);

        void onPanoramaPTZStart();

        void onPanoramaPTZEnd();

        boolean isVideoPlaying();

        boolean isSingleWnd();

        /**
         * Both panel methods here and below receive the container to fill and whether the panel's
         * toggle is checked.
         */
        void onShowDetectWatchPointView(ViewGroup detectWatchPointLayout, boolean checked);

        void updateFunctionState();

        void onShowLightSetView(ViewGroup detectWatchPointLayout, boolean checked);

        boolean isCurCanPlay();
    }

}
