/*
 * Extends play-info callbacks with raw YUV frames given by width, height and bytes.
 */
package com.sydevia.xinterface;

public interface VideoPlayInfoYUVListener extends VideoPlayInfoListener {
    void OnResultYUVData(int width, int height, byte[] data);
}
