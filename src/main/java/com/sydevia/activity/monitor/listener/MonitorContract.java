/*
 * Monitor screen contract: the base station's monitor view plus the current player and a
 * direction-arrow display.
 */
package com.sydevia.activity.monitor.listener;

import com.sydevia.activity.wbs.listener.WbsMonitorContract;
import com.sydevia.media.monitor.MonitorPlayer;

/**
 * The monitor screen as its presenter and its panels (bottom panel, preset and tour pages) see it.
 */
public class MonitorContract {

    public interface IMonitorView extends WbsMonitorContract.IMonitorView {
        MonitorPlayer getCurPlayer();

        /** direction 0..3 is up, down, left, right. */
        void showDirectionArrow(int direction, boolean isStop);

        /**
         * Playable only when a current player exists and reports it can play; a null player gives
         * false instead of an exception.
         */
        @Override
        default boolean isCurCanPlay() {
            return getCurPlayer() != null && getCurPlayer().isCanPlay();
        }
    }
}
