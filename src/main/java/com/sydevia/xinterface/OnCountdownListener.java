/*
 * Countdown callbacks: once at the begin, for each time value, and once at the end.
 */
package com.sydevia.xinterface;

public interface OnCountdownListener {
    void onBegin();

    void onCountdown(int time);

    void onEnd();
}
