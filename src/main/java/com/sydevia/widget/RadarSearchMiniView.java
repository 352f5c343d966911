/*
 * Draws a bitmap centred in the view and, while searching, rotates it 3 degrees per frame by
 * calling invalidate from each onDraw. Starting a search takes a screen-bright wake lock if none
 * is held. The lock is released when searching stops or when the view leaves its window. The
 * bitmap reference is dropped on detach and decoded again on the next draw.
 */
package com.sydevia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.AttributeSet;
import android.view.View;

import com.ui.base.APP;
import com.xm.csee.R;

public class RadarSearchMiniView extends View {

    public static final String MYLOG = "SearchDevicesView";

    private Context mContext;

    private Bitmap bitmap2;


    private long TIME_DIFF = 1500;

    int[] innerCircle0 = {185, 255, 255};
    int[] innerCircle1 = {223, 255, 255};
    int[] innerCircle2 = {236, 255, 255};
    int[] lineColor = {123, 123, 123};
    int[] argColor = {243, 243, 250};

    private float offsetArgs = 0;

    private boolean isSearching = false;

    private int defaultWidth = 0;
    private int defaultHeight = 0;

    public int getDefaultHeight() {
        return defaultHeight;
    }

    public int getDefaultWidth() {
        return defaultWidth;
    }

    public RadarSearchMiniView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initBitmap();
    }

    public RadarSearchMiniView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initBitmap();
    }

    public RadarSearchMiniView(Context context) {
        super(context);
        mContext = context;
        invalidate();
        initBitmap();

    }

    private void initBitmap() {
        if (bitmap2 == null) {
            Bitmap bmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_search_dev);
            bitmap2 = Bitmap.createBitmap(bmap);
        }

        // These sizes track whatever bitmap is current, so getDefaultWidth and getDefaultHeight
        // report its pixel size.
        defaultWidth = bitmap2.getWidth();
        defaultHeight = bitmap2.getHeight();
    }


    /**
     * 释放 bitmap 引用
     */
    private void recycle() {
        // Only the reference is cleared. A later draw decodes the default ic_search_dev again, so
        // an image set through setBitmap is not kept after detach.
        if (bitmap2 != null) {
            bitmap2 = null;
        }
    }


    //  是否处于搜索状态
    public boolean isSearching() {
        return isSearching;
    }

    /**
     * Releasing here keeps the screen lock from outliving the view.
     */
    @Override
    protected void onDetachedFromWindow() {
        //回收 bitmap
        recycle();
        // The lock is released whenever one is held.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }

        super.onDetachedFromWindow();
    }
    private WakeLock wakeLock = null;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This covers a draw after recycle.
        if (bitmap2 == null) initBitmap();
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        Rect r2 = null;

        if (isSearching) {
            r2 = new Rect(getWidth() / 2, getHeight() / 2, getWidth() / 2, getHeight() / 2);
            // The rotation stays on the canvas for this draw, so the centred bitmap drawn below
            // spins too. After 120 frames offsetArgs is 360 and the bitmap has turned once.
            canvas.rotate(offsetArgs, getWidth() / 2, getHeight() / 2);
            canvas.drawBitmap(bitmap2, null, r2, null);
            offsetArgs += 3;
        }
        // Centring example: in a 200x200 view a 60x60 bitmap is drawn at (70, 70).
        canvas.drawBitmap(bitmap2, getWidth() / 2 - bitmap2.getWidth() / 2, getHeight() / 2 - bitmap2.getHeight() / 2, null);
        if (isSearching) {
            // Each frame schedules the next, so the animation runs until setSearching(false).
            invalidate();
        }
    }

    /**
     * 设置图片
     *
     * @param resId
     */
    public void setBitmap(int resId) {
        // A new bitmap is decoded from the given resource each time.
        bitmap2 = Bitmap.createBitmap(BitmapFactory.decodeResource(mContext.getResources(), resId));
        defaultWidth = bitmap2.getWidth();
        defaultHeight = bitmap2.getHeight();
    }


    public void setSearching(boolean isSearching) {
        this.isSearching = isSearching;
        if(isSearching) {
            // The null check keeps repeated setSearching(true) calls from stacking locks. With no
            // current activity, searching goes on without a lock.
            if (wakeLock == null && APP.CurActive() != null) {
                PowerManager powerManager = (PowerManager) APP.CurActive().getSystemService(Context.POWER_SERVICE);
                // ON_AFTER_RELEASE resets the user-activity timer when the lock is released, so
                // the screen stays on a little longer afterwards.
                wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "MyActivity");
                wakeLock.acquire();
            }
        }else {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        }
        // Each start or stop begins again from an angle of 0.
        offsetArgs = 0;
        invalidate();
    }

}
