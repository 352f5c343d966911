/*
 * Playback callbacks for switching live mode and seeking, plus boolean queries about how to play.
 */
package com.sydevia.xinterface;

public interface OnNetPlayBackListener {
    void onLive(boolean isLive);

    void onSeekToTime(Class<?> from, int time);

    boolean isUnNormalPlay();

    boolean isSortFileShow();

    boolean isSeekToFirstPlay();

    boolean isSeekToLastPlay();
}
