/*
 * Receives a recording time, given as one long value.
 */
package com.sydevia.xinterface;

public interface OnRecordTimeListener {
    void onTime(long time);
}
