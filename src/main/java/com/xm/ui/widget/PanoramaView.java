/*
 * Shows a horizontal strip stitched from a list of image files and lets the user pick a spot along
 * it by touch. setImagePath(ArrayList) stores the paths, and then compose, or the first
 * window-focus event, decodes each file scaled to width / count and joins them into one bitmap.
 * That bitmap is shown as the image and handed to the listener. Touches turn the x position into a
 * step from 0 to horSteps, counted backwards when the images were loaded in reverse, and report it
 * through the listener; a red outline can mark the touched slice. A bubble indicator floats at the
 * last touch x with a thumbnail, and the strip bitmap is recycled on detach.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.utils.XUtils;
import com.xm.ui.widget.data.BubbleIndicator;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**@description: 全景控件
 */
public class PanoramaView extends AppCompatImageView implements View.OnTouchListener {
    private Bitmap bitmap;
    /**
     * Makes onWindowFocusChanged build the strip only on the first focus event.
     */
    private boolean isInit;
    private boolean isShowTouchFlag;                     // 触摸的时候是否显示选中框.
    private boolean isPositiveSeq;                       // 是否从正序导入图片.
    private ArrayList<String> imgList;
    private OnPanoramaViewListener listener;

    /**
     * Number of slices; set both by createBitmaps and by initPanoramaView, and used by onDraw and
     * onTouch to size the highlighted cell.
     */
    private int picNum;
    private int horSteps;                                 // 水平方向的步长.
    private Paint paint;
    /**
     * Index of the highlighted slice, clamped to picNum - 1 wherever it is computed.
     */
    private int position;
    private int height;                             // 全景图的高度.
    /**
     * Last touch coordinates; the indicator methods place the bubble at touchX.
     */
    private float touchX;
    private float touchY;
    private BubbleIndicator bubbleIndicator;             // 气泡指针.
    /**
     * Path of the thumbnail currently in the bubble, so moveIndicator(String) can skip decoding it
     * again.
     */
    private String touchPicPath;

    /**
     * The first decode only fills in the image bounds; the second decodes the pixels with the
     * given sample size, so 2 yields half the width and height.
     */
    public static Bitmap getDealWithBitmap(String path, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        if (null != bitmap) {
            bitmap.recycle();
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * A target side of zero or less doesn't limit that side, because its ratio becomes 1.
     */
    public static Bitmap getDealWithBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;

        int imgHeight = options.outHeight;
        int imgWidth = options.outWidth;
        int dstWidth = width;
        if (width <= 0) {
            dstWidth = imgWidth;
        }
        int dstHeight = height;
        if (height <= 0) {
            dstHeight = imgHeight;
        }

        // The sample size is the larger of the two integer ratios, floored at 1. Example: a
        // 4000x3000 image with target 270x0 gives 4000/270 = 14 and 3000/3000 = 1, so 14 is used.
        // The result can still exceed the target, and createBitmaps scales it to fit.
        int inSampleSize = imgWidth / dstWidth;
        int temp = imgHeight / dstHeight;
        if (inSampleSize < temp) {
            inSampleSize = temp;
        }
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }

        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Joins the listed images side by side into one bitmap of the given width. Each slice is
     * scaled to width / count pixels, so 1080 across 4 images gives 270 each. Any leftover pixels
     * on the right stay empty. If any image can't be decoded, no panorama is made.
     */
    private void createBitmaps(int width) {
        if (null == imgList) {
            return;
        }

        picNum = imgList.size();
        Bitmap[] bitmaps = new Bitmap[picNum];
        int chickWidth = width / bitmaps.length;
        // In reverse order the last path becomes the leftmost slice.
        if (this.isPositiveSeq && null != imgList) {
            for (int i = 0; i < picNum; i++) {
                bitmaps[i] = getDealWithBitmap(imgList.get(i), chickWidth, 0);
            }
        } else if (!this.isPositiveSeq && null != imgList) {
            for (int i = picNum - 1; i >= 0; i--) {
                bitmaps[picNum - 1 - i] = getDealWithBitmap(imgList.get(i), chickWidth, 0);
            }
        }

        // A failed decode leaves the earlier bitmap and height as they were.
        for (Bitmap slice : bitmaps) {
            if (null == slice) {
                return;
            }
        }

        // The strip height comes from the first slice only, scaled to the slice width. Taller
        // slices are cut off and shorter ones leave a gap.
        height = bitmaps[0].getHeight() * chickWidth / bitmaps[0].getWidth();
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < bitmaps.length; i++) {
            // Each slice is stretched into its own column, with the column height worked out from
            // that slice's own aspect ratio.
            canvas.drawBitmap(bitmaps[i], null, new Rect(i * chickWidth, 0, (i + 1) * chickWidth,
                    bitmaps[i].getHeight() * chickWidth / bitmaps[i].getWidth()), null);
        }
        if (null != listener) {
            listener.onCreatePanorama(bitmap);
        }
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attributeSet, int defStyle) {
        // Builds the floating bubble, the red outline paint for onDraw, and registers the view as
        // its own touch listener.
        bubbleIndicator = new BubbleIndicator(context);
        bubbleIndicator.createImageViewFloater(context, attributeSet, defStyle, "100");
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        this.setOnTouchListener(this);
    }

    /**
     * 合成全景图.
     */
    public void compose(boolean isPositiveSeq) {
        // The order is stored before building, and initPanoramaView and onTouch read it later. If
        // the view has no width yet (not laid out), nothing is rebuilt, but any existing bitmap is
        // shown again.
        this.isPositiveSeq = isPositiveSeq;
        if (0 != this.getWidth()) {
            createBitmaps(this.getWidth());
        }

        if (null != bitmap) {
            this.setImageBitmap(bitmap);
        }
    }

    /**
     * 合成全景图.
     */
    public void compose(boolean isPositiveSeq, int fatherWidth) {
        // Same as compose(boolean), but uses a width given by the caller, for when this view's own
        // width isn't known yet.
        this.isPositiveSeq = isPositiveSeq;
        if (0 != fatherWidth) {
            createBitmaps(fatherWidth);
        }

        if (null != bitmap) {
            this.setImageBitmap(bitmap);
        }
    }

    /**
     * 隐藏指示.
     */
    public void hideIndicator() {
        bubbleIndicator.hideIndicator();
    }

    /**
     * 初始化全景图.
     */
    public void initPanoramaView(int picNum, int horSteps, int cHorSteps) {
        // Converts the current step cHorSteps into a slice index. Example: 4 images, horSteps 36,
        // cHorSteps 20 gives 80 / 36 = 2, and in reverse 4 - 2 = 2. In reverse, cHorSteps 0 gives
        // 4, which is clamped to 3. horSteps must be non-zero, and compose should run first so the
        // order is known.
        this.picNum = picNum;
        this.horSteps = horSteps;
        if (isPositiveSeq) {
            position = (cHorSteps * picNum) / horSteps;
            if (position >= picNum) {
                position = picNum - 1;
            }
        } else {
            position = picNum - (cHorSteps * picNum) / horSteps;
            if (position >= picNum) {
                position = picNum - 1;
            }
        }
    }

    /**
     * 是否有效.
     */
    public boolean isEffective() {
        return null != bitmap;
    }

    public void moveIndicator(Bitmap bitmap) {
        bubbleIndicator.moveIndicator((int) touchX, bitmap);
    }

    public void moveIndicator(String picPath) {
        if (null == picPath) {
            return;
        }

        // StringUtils.contains returns false for a null touchPicPath, so the first call always
        // decodes. The thumbnail is limited to about 128x72 dp, and the path is remembered even if
        // the decode fails.
        if (!StringUtils.contains(touchPicPath, picPath)) {
            touchPicPath = picPath;
            Bitmap temp = getDealWithBitmap(picPath,
                    XUtils.dp2px(getContext(), 128), XUtils.dp2px(getContext(), 72));
            if (null != temp) {
                bubbleIndicator.moveIndicator((int) touchX, temp);
            }

        } else {
            // The same picture as before only moves the bubble to the new x.
            bubbleIndicator.moveIndicator((int) touchX);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After recycling, the field and the image are cleared so isEffective() reports false and
        // the recycled bitmap is neither used nor drawn again.
        if (null != bitmap) {
            bitmap.recycle();
            bitmap = null;
            setImageDrawable(null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isShowTouchFlag || getWidth() <= 0 || picNum <= 0) {
            return;
        }

        // The cell width uses integer division, so with 1080 px and 4 slices slice 2 spans 540 to
        // 810.
        int squareWidth = getWidth() / picNum;
        canvas.drawRect(position * squareWidth, 0, (position + 1) * squareWidth, getBottom(), paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 屏幕大小变化.
        bubbleIndicator.changeScreenSize(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed when there is no strip to map onto or no
        // step count.
        if (null == bitmap || 0 == horSteps) {
            return false;
        }

        // x maps to a step as x * horSteps / width. Example: width 1080, horSteps 36, x 540 gives
        // 18. In reverse it gives 36 - 18 = 18, and x 0 gives 36.
        touchX = event.getX();
        touchY = event.getY();
        if (null != this.listener) {
            // Down starts tracking and selects, up or cancel only stops tracking, and every other
            // action, such as a move, keeps selecting.
            if (MotionEvent.ACTION_DOWN == event.getAction()) {
                this.listener.onStartTrackingTouch();
                if (this.isPositiveSeq) {
                    this.listener.onSeleted((int) ((touchX * horSteps) / getWidth()));
                } else {
                    this.listener.onSeleted(horSteps - (int) ((touchX * horSteps) / getWidth()));
                }
            } else if (MotionEvent.ACTION_CANCEL == event.getAction() || MotionEvent.ACTION_UP == event.getAction()) {
                this.listener.onStopTrackingTouch();
            } else {
                if (this.isPositiveSeq) {
                    this.listener.onSeleted((int) ((touchX * horSteps) / getWidth()));
                } else {
                    this.listener.onSeleted(horSteps - (int) ((touchX * horSteps) / getWidth()));
                }
            }
        }

        if (isShowTouchFlag) {
            // Example: x 1079 of width 1080 with 4 slices gives 3.996, cut to 3. The clamp covers
            // touches at or beyond the right edge.
            position = (int) (touchX * picNum / getWidth());
            if (position >= picNum) {
                position = picNum - 1;
            }
            invalidate();
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Runs once, after the first layout has given the view a width, unless a bitmap was
        // already supplied.
        if (!isInit) {
            if (0 != getWidth() && null == bitmap) {
                createBitmaps(getWidth());
                if (null != bitmap) {
                    this.setImageBitmap(bitmap);
                }
            }
            isInit = true;
        }
    }

    /**
     * Passing null makes isEffective false but leaves the previously shown image on screen.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (null != bitmap) {
            this.setImageBitmap(bitmap);
        }
    }

    public void setImagePath(String imagePath) {
        // A missing file keeps the previous bitmap and shows it again.
        if (null != imagePath && new File(imagePath).exists()) {
            this.bitmap = BitmapFactory.decodeFile(imagePath);
        }
        if (null != bitmap) {
            this.setImageBitmap(bitmap);
        }
    }

    public void setImagePath(ArrayList<String> imgPaths) {
        // A null or empty list is ignored and the earlier list kept; a given list is copied, so
        // later changes by the caller don't affect the next compose.
        if (null != imgPaths && !imgPaths.isEmpty()) {
            this.imgList = (ArrayList<String>) imgPaths.clone();
        }
    }

    public void setOnPanormaViewListener(OnPanoramaViewListener listener) {
        this.listener = listener;
    }

    public void setShowTouchFlag(boolean flag) {
        isShowTouchFlag = flag;
    }

    public void showIndicator(int from) {
        // The bubble appears at the last touch x.
        bubbleIndicator.setDirection(from);
        bubbleIndicator.showIndicator(this, touchX);
    }

    public interface OnPanoramaViewListener {
        void onCreatePanorama(Bitmap bitmap);

        void onStartTrackingTouch();

        void onStopTrackingTouch();

        /**
         * Receives the step index from onTouch, not the slice index.
         */
        void onSeleted(int position);
    }

    public PanoramaView(Context context) {
        super(context);
        // Each constructor calls init after super, so the bubble and paint exist before
        // onSizeChanged or onDraw run.
        init(context, null, 0);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PanoramaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }
}
