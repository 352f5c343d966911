/*
 * Play-info and YUV frame callbacks, plus one boolean query the implementer answers.
 */
package com.sydevia.xinterface;

public interface MonitorPlayInifoListener extends VideoPlayInfoYUVListener {
    /** Whether cancelling the password-error dialog finishes the screen. */
    boolean isFinishPwdErrorCancel();
}
