package com.manager.device.media.audio;

/** Stand-in for the camera vendor's SDK (not served by any registry): the loudness of talk audio. */
public interface OnAudioDecibelListener {
    void onVolume(double volume);
}
