/*
 * Reports a play state for one channel of a device, along with a type.
 */
package com.sydevia.xinterface;

public interface OnPlayStateListener {
    void onState(String devId, int type, int chnId, int state);
}
