/*
 * Plain holder for one detected face's rectangle, public and mutable.
 */
package com.xm.linke.face;

import android.graphics.Rect;

/** One face found in a video frame; faceRect is in the video's pixels. */
public class FaceFeature {
    public Rect faceRect;
}
