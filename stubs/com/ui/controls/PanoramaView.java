package com.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/** Stand-in for the camera vendor's UI library (not served by any registry): panorama picture. */
public class PanoramaView extends com.xm.ui.widget.PanoramaView {
    public PanoramaView(Context context) {
        super(context);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The bitmap scaled to fit within maxWidth x maxHeight, keeping its aspect ratio. */
    public static Bitmap scaleImgMax(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
