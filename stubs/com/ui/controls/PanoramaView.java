package com.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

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

    /** Whether the shots are joined in their order (true) or reversed. */
    public void setPositiveSitching(boolean positive) {
        compose(positive, 0);
    }

    public static Bitmap getDealWithBitmap(Context context, String path, int width, int height) {
        return getDealWithBitmap(path, width, height);
    }

    /** A bitmap of the view's size with what the view draws. */
    public static Bitmap createBitmapByView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
