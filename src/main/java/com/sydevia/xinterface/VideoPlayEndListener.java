/*
 * Callback with no arguments for when video playback reaches its end.
 */
package com.sydevia.xinterface;

public interface VideoPlayEndListener {
    void onPlayEnd();
}
