package com.ui.controls.data;

import android.graphics.Color;

/**
 * Stand-in for the camera vendor's UI library (not served by any registry): colour of each record
 * type on the time bar (0 none, 1 normal, 2 alarm, 3 motion, 4 manual, 5 intelligent).
 */
public class RecordInfo {
    public static final int[] color_type = {Color.TRANSPARENT, Color.rgb(0x2E, 0x9A, 0xFE), Color.RED,
            Color.rgb(0xFF, 0x98, 0x00), Color.YELLOW, Color.rgb(0x9C, 0x27, 0xB0)};
}
