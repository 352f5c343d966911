/*
 * Draws red outline rectangles over faces reported in video coordinates. setFaceFeature stores the
 * faces together with the scale factors from video size to this view's current size, then posts a
 * redraw. onDraw wipes the canvas and draws every non-null face rectangle scaled by those factors.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.xm.linke.face.FaceFeature;

public class FaceFrameView extends View {

    private Paint paint;
    private FaceFeature[] faceFeatures;
    private float ratioW;
    private float ratioH;

    public FaceFrameView(Context context) {
        this(context,null);
    }

    public FaceFrameView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FaceFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // CLEAR erases the previous frame's rectangles; SRC is restored so the outlines that
        // follow are drawn normally.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        if(faceFeatures != null){
            for (FaceFeature faceFeature : faceFeatures) {
                if(faceFeature != null && faceFeature.faceRect != null){
                    // Example: a 1080-wide view over 1920-wide video gives ratioW 0.5625, so a
                    // left edge of 960 lands at 540.
                    canvas.drawRect(faceFeature.faceRect.left* ratioW,
                            faceFeature.faceRect.top* ratioH,
                            faceFeature.faceRect.right* ratioW,
                            faceFeature.faceRect.bottom* ratioH,
                            paint);
                }

            }
        }
    }

    /**
     * A null array or a zero video dimension clears all rectangles. The ratios use getWidth and
     * getHeight at call time, so a call made before layout scales every rectangle to zero.
     */
    public void setFaceFeature(FaceFeature[] faceFeatures,int videoWidth,int videoHeight) {
        if(faceFeatures == null || videoWidth == 0
                || videoHeight == 0)
        {
            this.faceFeatures = null;
        }else{
            ratioW = (getWidth() * 1.0f/(videoWidth * 1.0f));
            ratioH = (getHeight() * 1.0f/(videoHeight * 1.0f));
            this.faceFeatures = faceFeatures;
        }
        postInvalidate();
    }


}
