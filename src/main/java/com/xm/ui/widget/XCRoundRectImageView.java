/*
 * Draws the ImageView's drawable scaled to cover the whole view, then clips it to a rounded
 * rectangle of radius mRadius by compositing a mask with DST_IN. Optional white text is drawn
 * centred on top. The clipped bitmap is cached through a WeakReference and reused on later draws.
 * invalidate() drops that cache and recycles the mask, and the garbage collector may also clear
 * it. Either way, the next onDraw rebuilds the image.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.xm.UIUtils;
import com.xm.uilibrary.R;

import java.lang.ref.WeakReference;

public class XCRoundRectImageView extends ImageView {
    /**
     * DST_IN keeps the drawn image only where the mask is opaque, which cuts off the corners.
     */
    private Xfermode mXfermode;
    /**
     * Holding the result weakly lets memory pressure discard it; onDraw then simply renders again.
     */
    private WeakReference<Bitmap> mWeakBitmap;
    /**
     * View-sized rounded rectangle; owned by this view and recycled in invalidate.
     */
    private Bitmap mMaskBitmap;
    private float mRadius;
    private Paint mPaint;

    /**
     * The constructor overwrites this with the xc_text attribute, which is null when unset, and
     * null means no text is drawn.
     */
    private String mText = "";
    private int mTextColor = 0;
    private float mTextSize = 10;

    public XCRoundRectImageView(Context mContext) {
        this(mContext, null);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        TypedArray localTypedArray = null;
        try {
            // Radius and text size are read as pixel dimensions. The finally block makes sure the
            // TypedArray is recycled even if a lookup throws.
            localTypedArray = context.obtainStyledAttributes(attrs, R.styleable.XCRoundRectImageView);
            mText = localTypedArray.getString(R.styleable.XCRoundRectImageView_xc_text);
            mTextColor = localTypedArray.getColor(R.styleable.XCRoundRectImageView_xc_textColor, -1);
            mTextSize = localTypedArray.getDimensionPixelSize(R.styleable.XCRoundRectImageView_xc_textSize, 0);
            mRadius = localTypedArray.getDimension(R.styleable.XCRoundRectImageView_xc_radius, 0);
        } finally {
            if (localTypedArray != null)
                localTypedArray.recycle();
        }
    }

    /**
     * ARGB_8888 keeps an alpha channel, which DST_IN needs. Only the mask's alpha matters, so
     * black works as the fill colour. onDraw calls this only when the width and height are
     * positive.
     */
    private Bitmap getRoundBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rectF, mRadius, mRadius, paint);
        return bitmap;
    }

    @Override
    public void invalidate() {
        // Clearing both caches makes the next onDraw rebuild them, so changes to the radius, size
        // or drawable show up.
        mWeakBitmap = null;
        if (mMaskBitmap != null) {
            mMaskBitmap.recycle();
            mMaskBitmap = null;
        }
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The weak reference may already be cleared, and a recycled bitmap cannot be drawn, so
        // both cases fall through to a fresh render.
        Bitmap bitmap = mWeakBitmap == null ? null : mWeakBitmap.get();
        if (bitmap == null || bitmap.isRecycled()) {
            Drawable drawable = getDrawable();
            // With no drawable, nothing is drawn at all, not even the text.
            if (null == drawable) {
                return;
            }
            // 获取图片的宽高，这里获取的可能超过view的宽高，所以需要对图片进行裁剪。如果图片大小没有超过view则不需要进行裁剪
            int wBitmap = drawable.getIntrinsicWidth();
            int hBitmap = drawable.getIntrinsicHeight();

            // Bitmap.createBitmap rejects a zero size, so an unmeasured view falls back to plain
            // ImageView drawing and nothing is cached.
            if (null == drawable || getWidth() <= 0 || getHeight() <= 0) {
                super.onDraw(canvas);
            } else {
                Bitmap roundBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas bitmapCanvas = new Canvas(roundBitmap);

                // The larger ratio makes the image cover the view. A 200x100 view with a 100x100
                // drawable gives scale 2, so the image is drawn at 200x200 and its lower 100 px
                // fall outside the bitmap.
                float scale = Math.max(getWidth() * 1.0f / wBitmap,
                        getHeight() * 1.0f / hBitmap);
                int newWidth = (int) (wBitmap * scale);
                int newHeight = (int) (hBitmap * scale);
                // Bounds start at 0,0, so the image is anchored at its top-left corner rather than
                // centred.
                drawable.setBounds(0, 0, newWidth, newHeight);
                drawable.draw(bitmapCanvas);
                // 创建遮罩
                if (mMaskBitmap == null || mMaskBitmap.isRecycled()) {
                    mMaskBitmap = getRoundBitmap();
                }

                // reset clears any earlier settings, such as text size or colour, before the mask
                // is composited.
                mPaint.reset();
                mPaint.setFilterBitmap(false);
                // 使用DST_IN
                mPaint.setXfermode(mXfermode);
                // 绘制遮罩
                bitmapCanvas.drawBitmap(mMaskBitmap, 0, 0, mPaint);
                // The xfermode is cleared so later draws with mPaint composite normally.
                mPaint.setXfermode(null);

                // === 绘制到屏幕上
                canvas.drawBitmap(roundBitmap, 0, 0, null);
                // The result is cached so later draws skip scaling and masking.
                mWeakBitmap = new WeakReference<Bitmap>(roundBitmap);
            }
        } else {
            mPaint.setXfermode(null);
            canvas.drawBitmap(bitmap, 0, 0, mPaint);
        }

        // The text is drawn on both the fresh-render and the cached paths.
        if (null != mText) {
            Rect bounds = new Rect(0, 0, getWidth(), getHeight());
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(3);
            float progressRadius = UIUtils.dp2px(this.getContext(), 8);
            float progressWidth = UIUtils.dp2px(this.getContext(), progressRadius);

            paint.setTextSize(mTextSize);
            String progressText = mText;

            paint.setColor(Color.TRANSPARENT);
            canvas.drawRect(bounds, paint);

            // The text is always drawn in white.
            paint.setColor(Color.WHITE);

            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // Centres the text vertically. fontMetrics.top is negative, so with bounds 0..100, top
            // -30 and bottom 8, the baseline is (100-8+30)/2 = 61 and the glyphs span 31..69
            // around the middle.
            int baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
            // With CENTER alignment, the x passed to drawText is the text's midpoint.
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(progressText, bounds.centerX(), baseline, paint);
        }
    }

    float xDown;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setImageRadius(float mRadius) {
        this.mRadius = mRadius;
        // invalidate discards the old mask, so the new radius is used on the next draw.
        invalidate();
    }

    /**
     * This does not request a redraw, so the new text appears only on the next onDraw.
     */
    public void setText(String mText) {
        this.mText = mText;
    }

    public void setTextColor(int mTextColor) {
        this.mTextColor = mTextColor;
    }
}
