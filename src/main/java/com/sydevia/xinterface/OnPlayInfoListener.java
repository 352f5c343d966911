/*
 * Delivers playback info as two string arrays, infos and times.
 */
package com.sydevia.xinterface;

public interface OnPlayInfoListener {
    void onPlayInfo(String[] infos, String[] times);
}
