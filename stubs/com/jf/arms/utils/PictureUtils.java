package com.jf.arms.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): picture helpers. */
public final class PictureUtils {
    private PictureUtils() {
    }

    /** The picture with rounded corners inside a border of the color and width. */
    public static Bitmap addRoundBorderCompose(Bitmap source, int borderColor, int radius, int borderWidth) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(borderColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        rect.inset(borderWidth, borderWidth);
        canvas.drawRoundRect(rect, radius, radius, paint);
        return result;
    }
}
