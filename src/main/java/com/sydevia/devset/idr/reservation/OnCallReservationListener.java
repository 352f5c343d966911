/*
 * Carries the four call-mode switches (bell, capture, push message and record) back to the host.
 */
package com.sydevia.devset.idr.reservation;

/**
 * Implemented by the screen hosting CallModeFragment, which reports every switch change to it.
 */
public interface OnCallReservationListener {
    void onUpdateModes(boolean bell, boolean capture, boolean pushMsg, boolean record);
}
