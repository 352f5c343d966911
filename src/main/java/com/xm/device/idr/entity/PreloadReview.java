/*
 * Turns a cached Base64 payload string back into frame bytes.
 */
package com.xm.device.idr.entity;

import android.util.Base64;

/** The preview of a low-power device kept from its preloaded stream. */
public class PreloadReview {

    /** The fisheye frame bytes of a cached frame payload (Base64). */
    public static byte[] getFishFrame(String payload) {
        // Base64.decode throws IllegalArgumentException when the text is not valid Base64.
        return Base64.decode(payload, Base64.DEFAULT);
    }
}
