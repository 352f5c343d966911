/*
 * Draws a trash-can bitmap centred in the view and a second bitmap that follows the finger. On
 * release it tells an OnDeleteTrashListener whether the finger ended close enough to the can.
 * trashState, 0 for closed and 1 for open, indexes trashBitmaps and is set on every down or move
 * from the distance that spacing computes. Setup runs in order: a constructor or onFinishInflate
 * creates the paint, points and array, and onAttachedToWindow decodes the bitmaps. The first
 * window focus then sets isInit, before which onDraw paints nothing, and onDetachedFromWindow
 * recycles the bitmaps.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import demo.xm.com.libxmfunsdk.R;

public class DeleteToTrashView extends View implements View.OnTouchListener {

    private static final int         TRASH_CLOSE = 0;
    private static final int         TRASH_OEPN  = 1;
    private              boolean     isInit;
    private              Paint       paint;
    private              Bitmap      moveBitmap;
    private              Bitmap[]    trashBitmaps;
    private              Point       movePoint;
    private              Point       trashPoint;
    /**
     * Time of the last redraw request, used to limit redraws during a drag to one per 100 ms.
     */
    private              long        oldTouchTimes;
    private              int         trashState  = TRASH_CLOSE;
    private              int         trashCloseId;
    private              int         trashOpenId;
    private OnDeleteTrashListener onDeleteTrashListener;

    /**
     * Used when the view is built in code; it sets up what inflation would otherwise provide.
     */
    public DeleteToTrashView(Context context) {
        super(context);
        init(null, 0);
        paint = new Paint();
        trashPoint = new Point();
        movePoint = new Point();
        trashBitmaps = new Bitmap[2];
        setOnTouchListener(this);
    }

    /**
     * Inflated views get their paint, points, bitmap array and touch listener in onFinishInflate,
     * not here.
     */
    public DeleteToTrashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public DeleteToTrashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DeleteToTrashView, defStyle, 0);
        // Without these attributes, the library's trash_close and trash_open drawables are used.
        trashCloseId = a.getResourceId(R.styleable.DeleteToTrashView_trashClose, R.drawable.trash_close);
        trashOpenId = a.getResourceId(R.styleable.DeleteToTrashView_trashOpen, R.drawable.trash_open);
        a.recycle();
    }

    /**
     * 触摸点到垃圾桶中心的距离
     */
    private float spacing(MotionEvent event) {
        // The can's centre is its top-left corner plus half the closed bitmap's size. A corner at
        // (100,200) and an 80x60 bitmap give (140,230), so a touch at (170,270) lies 50 pixels
        // away.
        float x = (event.getX() - trashPoint.x - (trashBitmaps[0].getWidth() / 2));
        float y = (event.getY() - trashPoint.y - (trashBitmaps[0].getHeight() / 2));
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        trashBitmaps[0] = BitmapFactory.decodeResource(getResources(), trashCloseId);
        trashBitmaps[1] = BitmapFactory.decodeResource(getResources(), trashOpenId);
        // Decoded separately from trashBitmaps[0], so recycling one leaves the other intact; this
        // also replaces any bitmap given to setMoveBitmap before attach.
        moveBitmap = BitmapFactory.decodeResource(getResources(), trashCloseId);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (trashBitmaps[0] != null) {
            trashBitmaps[0].recycle();
            trashBitmaps[0] = null;
        }
        if (trashBitmaps[1] != null) {
            trashBitmaps[1].recycle();
            trashBitmaps[1] = null;
        }
        // This also recycles a bitmap supplied through setMoveBitmap; reattaching decodes fresh
        // bitmaps.
        if (moveBitmap != null) {
            moveBitmap.recycle();
            moveBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInit) {
            // Recomputed on each draw so the can stays centred after size changes; a 400x300 view
            // and an 80x60 bitmap put it at (160,120).
            trashPoint.set((getWidth() - trashBitmaps[0].getWidth()) / 2, (getHeight() - trashBitmaps[trashState].getHeight()) / 2);
            canvas.drawBitmap(trashBitmaps[trashState], trashPoint.x, trashPoint.y, paint);
            if (moveBitmap != null) {
                canvas.drawBitmap(moveBitmap, movePoint.x, movePoint.y, paint);
            }
        }
    }

    /**
     * The paint, points and bitmap array are created here for views inflated from layout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        paint = new Paint();
        trashPoint = new Point();
        movePoint = new Point();
        trashBitmaps = new Bitmap[2];
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The can opens when the touch is within one closed-bitmap width of its centre,
                // which is 80 pixels for an 80-pixel-wide bitmap.
                if (spacing(event) <= trashBitmaps[0].getWidth()) {
                    trashState = TRASH_OEPN;
                } else {
                    trashState = TRASH_CLOSE;
                }
                if (moveBitmap != null) {
                    movePoint.set((int) event.getX() - moveBitmap.getWidth() / 2, (int) event.getY() - moveBitmap.getHeight() / 2);
                }
                // movePoint still follows every event and only redraws are throttled; the
                // postInvalidate in the release branch paints the last position.
                if (System.currentTimeMillis() - oldTouchTimes > 100) {
                    postInvalidate();
                    oldTouchTimes = System.currentTimeMillis();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Cancel is handled like a release, so a cancelled drag over the open can still
                // reports true.
                if (trashState == TRASH_OEPN) {
                    if (onDeleteTrashListener != null) {
                        onDeleteTrashListener.onDelete(true);
                    }
                } else {
                    if (onDeleteTrashListener != null) {
                        onDeleteTrashListener.onDelete(false);
                    }
                }
                trashState = TRASH_CLOSE;
                postInvalidate();
                break;
        }
        // Consuming every event, including ACTION_DOWN, keeps the following moves and the release
        // coming to this listener.
        return true;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Runs once, on the first focus gain; isInit is never cleared, so later focus changes do
        // nothing here.
        if (hasWindowFocus && isInit == false) {
            trashPoint.set((getWidth() - trashBitmaps[0].getWidth()) / 2, (getHeight() - trashBitmaps[trashState].getHeight()) / 2);
            isInit = true;
            postInvalidate();
        }
    }

    public void setMoveBitmap(Bitmap moveBitmap) {
        // No redraw is requested; the new bitmap shows on the next invalidation.
        this.moveBitmap = moveBitmap;
    }

    public void setOnDeleteTrashListener(OnDeleteTrashListener onDeleteTrashListener) {
        this.onDeleteTrashListener = onDeleteTrashListener;
    }

    public interface OnDeleteTrashListener {
        void onDelete(boolean isDeleteOnoff);
    }
}
