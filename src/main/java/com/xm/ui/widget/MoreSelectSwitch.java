/*
 * Draws a pill-shaped switch with switchCount positions, a white round thumb and an open-color
 * fill that grows with the thumb. onMeasure fixes the width from the measured height so each
 * position is a square item, and onDraw lays every shape out in units of that item width. An
 * ACTION_DOWN picks the new position, starts a ValueAnimator that moves the thumb offset and fill
 * alpha, and notifies the listener; setSwitchState makes the same change from code, with or
 * without animation. animationWidth and animationAlpha are the shared state onDraw reads.
 */
package com.xm.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.xm.uilibrary.R;

/**
 * Describe ： more selection counter switch  View
 */
public class MoreSelectSwitch extends View implements View.OnTouchListener {
    private static final int SWITCH_DEFAULT_COUNT =3;
    //Count
    private int switchCount = SWITCH_DEFAULT_COUNT;
    private Paint paint;
    //current state
    private int switchState = 0;
    //open time color
    private int openColorId;
    //close time color
    private int closeColorId;
    //whether need gradient
    private boolean isSupportGradient;
    //animation Duration
    private int animationDuration;
    /**
     * Kept so stopAnimator can cancel a running animation.
     */
    private ValueAnimator animators;
    //anim Width
    private int animationWidth;
    //anim Alpha
    private int animationAlpha;
    //width of one item
    private int itemWidth;
    /**
     * Total horizontal and vertical padding, saved by onMeasure and reused by setSwitchCount.
     */
    private int xPad, yPad;
    private int height, width;
    //switch Click
    private OnMoreSelSwitchClickListener onMoreSelSwitchClickListener;


    public MoreSelectSwitch(Context context) {
        this(context, null);
    }

    public MoreSelectSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreSelectSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MoreSelectSwitch);
        if (typedArray != null) {
            switchCount = typedArray.getInteger(R.styleable.MoreSelectSwitch_SwitchCount, SWITCH_DEFAULT_COUNT);
            // Both colors are stored as resolved ARGB ints, not resource ids.
            openColorId = typedArray.getColor(R.styleable.MoreSelectSwitch_OpenColor, context.getResources().getColor(R.color.theme_color));
            closeColorId = typedArray.getColor(R.styleable.MoreSelectSwitch_CloseColor, context.getResources().getColor(R.color.btn_unselected));
            isSupportGradient = typedArray.getBoolean(R.styleable.MoreSelectSwitch_SupportGradient, true);
            animationDuration = typedArray.getInteger(R.styleable.MoreSelectSwitch_Duration, 200);
            typedArray.recycle();
        }

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        setClickable(true);
        setOnTouchListener(this);
    }


    /**
     * Needs a measured itemWidth; callers run stopAnimator first, since this creates a new
     * animator without cancelling the old one.
     */
    private void startAnimator(int startState, int endState) {

        if (itemWidth <= 0) {
            return;
        }
        if (startState == endState) {
            return;
        }
        //start state in animationWidth is  --> end state in animationWidth
        animators = ValueAnimator.ofInt(startState * itemWidth, endState * itemWidth);
        // Example: switchCount 3, itemWidth 60, state 0 to 2 animates the offset from 0 to 120
        // over animationDuration ms.
        animators.setDuration(animationDuration);
        animators.setInterpolator(new LinearInterpolator());
        animators.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // animationWidth is the thumb's left offset in pixels.
                animationWidth = (int) animation.getAnimatedValue();
                //  alpha = width / max width * 255
                animationAlpha = (int) (animationWidth * 1.0f / (itemWidth * (switchCount - 1) * 1.0f) * 255);
                postInvalidate();
            }
        });
        animators.start();
    }

    /**
     * stop animation
     */
    private void stopAnimator() {
        if (animators != null) {
            animators.cancel();
            animators = null;
        }
    }

    public int getAnimationDuration() {
        return animationDuration;
    }


    public int getSwitchCount() {
        return switchCount;
    }

    public int getSwitchState() {
        return switchState;
    }

    /**
     * Draws the close-color track, then the open-color fill from the left edge to the thumb, then
     * the white thumb of radius itemWidth / 2 - 5 centered at animationWidth + itemWidth / 2;
     * every shape is itemWidth tall and starts at 0, not at the padding.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //Draw btn background
        paint.setColor(closeColorId);
        //Left btn rounded
        canvas.drawArc(new RectF(0, 0, itemWidth, itemWidth), 90, 180, false, paint);
        //the middle btn
        canvas.drawRect(new RectF(itemWidth / 2, 0, width - itemWidth / 2, itemWidth), paint);
        //Right btn
        canvas.drawArc(new RectF(width - itemWidth, 0, width, itemWidth), 270, 180, false, paint);

        if (switchState >= 0) {
            paint.setColor(openColorId);
            // Non-short-circuit OR: gradient mode or state 0 uses the animated alpha, so at state
            // 0 the fill fades out, while other states without gradient draw it opaque.
            if (isSupportGradient | switchState == 0) {
                //Color effect need Gradient
                paint.setAlpha(animationAlpha);
            } else {
                paint.setAlpha(255);
            }
            //Left btn rounded
            canvas.drawArc(new RectF(0, 0, itemWidth, itemWidth), 90, 180, false, paint);
            //the middle btn
            canvas.drawRect(new RectF(itemWidth / 2, 0, itemWidth / 2 + animationWidth + 1, itemWidth), paint);
            //Right  btn
            canvas.drawArc(new RectF(animationWidth, 0, animationWidth + itemWidth, itemWidth), 270, 180, false,
                    paint);

        }

        //Draw  Circle
        paint.setColor(Color.WHITE);
        canvas.drawCircle(animationWidth + (itemWidth / 2), itemWidth / 2, itemWidth / 2 - 5, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        xPad = getPaddingLeft() + getPaddingRight();
        yPad = getPaddingTop() + getPaddingBottom();
        //The default height is the actual height
        height = getMeasuredHeight();
        //Total width derived from height and switch count
        width = (height - yPad) * switchCount + xPad;
        // Example: height 60, vertical padding 20, horizontal padding 20 and switchCount 3 give
        // width 40 * 3 + 20 = 140 and itemWidth 140 / 3 = 46 after integer division.
        itemWidth = width / switchCount;
        // Replaces the width the parent offered, so the width depends only on the height.
        setMeasuredDimension(width, height);
        //  initial animation parameter
        if (switchCount > 1 && itemWidth > 0) {
            animationWidth = switchState * itemWidth;
            // Integer division makes this 0 for every state but the last, where it is 255; e.g.
            // count 3, itemWidth 60, state 1 gives 60 / 120 = 0.
            animationAlpha = animationWidth / (itemWidth * (switchCount - 1)) * 255;
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_DOWN:
                //stop Animator
                stopAnimator();
                // Snaps an interrupted animation to the current state so the next one starts from
                // a settled position.
                if (switchCount > 1 && itemWidth > 0) {
                    animationWidth = switchState * itemWidth;
                    animationAlpha = animationWidth / (itemWidth * (switchCount - 1)) * 255;
                    postInvalidate();
                }
                //original State
                int originalState = switchState;
                // the new Switch State  >= 3 or ( < 3 &  switchState +=1)
                if (switchCount >= 3) {
                    // With three or more positions the touched item wins, e.g. x 130 with
                    // itemWidth 60 gives 2; otherwise each touch steps and wraps, so two positions
                    // toggle 0, 1, 0.
                    switchState = (int) (event.getX() / itemWidth);
                } else {
                    switchState += 1;
                    switchState %= switchCount;
                }
                //start Animator
                startAnimator(originalState, switchState);
                //listen
                if (onMoreSelSwitchClickListener != null) {
                    // Called on every ACTION_DOWN, even when the new state equals the old one.
                    onMoreSelSwitchClickListener.onMoreClick(this, switchCount, originalState, switchState);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        // Returning false lets onTouchEvent run as well, so normal click handling still fires.
        return false;
    }

    /**
     * set Animation Duration
     *
     * @param mDuration
     */
    public void setAnimationDuration(int mDuration) {
        // Zero or negative durations are ignored.
        if (mDuration > 0) {
            animationDuration = mDuration;
        }
    }

    /**
     * set close color id
     *
     * @param mCloseColorId
     */
    public void setCloseColorId(int mCloseColorId) {
        // Takes a color int; 0 is ignored, and no redraw is requested, so the color shows at the
        // next draw.
        if (mCloseColorId != 0) {
            this.closeColorId = mCloseColorId;
        }
    }


    /**
     * set click listener
     *
     * @param mListener
     */
    public void setOnMoreSelSwitchClickListener(OnMoreSelSwitchClickListener mListener) {
        onMoreSelSwitchClickListener = mListener;
    }

    /**
     * set open color id
     *
     * @param mOpenColorId
     */
    public void setOpenColorId(int mOpenColorId) {
        // Same rules as setCloseColorId: 0 is ignored and the change shows at the next draw.
        if (mOpenColorId != 0) {
            this.openColorId = mOpenColorId;
        }
    }

    /**
     * Switch number control change view count
     *
     * @param mCount
     */
    public void setSwitchCount(int mCount) {
        if (switchCount == mCount) {
            return;
        }

        switchCount = mCount;
        // Reuses height and padding from the last onMeasure; before the first measure these are 0,
        // width comes out 0 and only a redraw is requested.
        width = (height - yPad) * switchCount + xPad;
        itemWidth = width / switchCount;
        if (width > 0) {
            // Requires layout params, so the view must already be added to a parent.
            getLayoutParams().width = width;
            requestLayout();
        }
        postInvalidate();
    }

    /**
     * Switch State Animation
     *
     * @param mState   state
     * @param isNeedAnimation  need animation
     */
    public void setSwitchState(int mState, boolean isNeedAnimation) {
        //stop Animator
        stopAnimator();
        int originalState = switchState;
        // The state wraps by modulo, e.g. count 3 and mState 4 give 1.
        switchState = mState % switchCount;
        // Before the first measure only the state is stored; onMeasure later derives the offset
        // from it.
        if (switchCount > 1 && itemWidth > 0) {
            if (isNeedAnimation) {
                startAnimator(originalState, switchState);
            } else {
                animationWidth = switchState * itemWidth;
                animationAlpha = animationWidth / (itemWidth * (switchCount - 1)) * 255;
                postInvalidate();
            }
        }
    }

    /**
     * Receives touch-driven changes only; setSwitchState does not call it.
     */
    public interface OnMoreSelSwitchClickListener {
        /**
         * Switch Click Callback
         *
         * @param mView        swtich  view
         * @param totalCount   number
         * @param originStates origin State
         * @param newState     new  State
         */
        void onMoreClick(View mView, int totalCount, int originStates, int newState);
    }
}
