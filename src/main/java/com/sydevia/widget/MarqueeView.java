/*
 * Draws one line of text and, when it is wider than the view, scrolls it left by redrawing on a
 * timer: each onDraw moves the start position two pixels and posts a delayed message whose handler
 * calls invalidate, which brings the next onDraw. The first flag makes the next draw reset the
 * start position from the gravity; the setters raise it so a change restarts the scroll. Text that
 * fits is drawn centered without scheduling anything.
 */
package com.sydevia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.xm.csee.R;
import com.sydevia.utils.ViewUtils;

public class MarqueeView extends View {

    private float textSize;

    private int textColor;

    private boolean isUnderLine;

    private Paint paint;

    private String drawText = "";

    private float offset = 0;

    private float startPosition;

    private float textWidth;

    /**
     * Delay in milliseconds between scroll frames; with the 2 px step the text moves about 20 px
     * per second.
     */
    private static final int refreshTime = 100;

    private Handler mHandler;

    private int mGravity = Gravity.CENTER;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 每次消息到达时重绘，推动文字滚动
        mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
            }

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                invalidate();
            }
        };
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.MarqueeView);
        // The size attribute is read as a plain integer and later converted from dp to pixels for
        // the paint.
        textSize = ta.getInteger(R.styleable.MarqueeView_textSize, 14);
        textColor = ta.getColor(R.styleable.MarqueeView_textColor, 0xff000000);
        isUnderLine = ta.getBoolean(R.styleable.MarqueeView_underline, false);
        mGravity = ta.getInt(R.styleable.MarqueeView_Gravity, Gravity.CENTER);
        ta.recycle();

        paint = new Paint();
        paint.setStrokeWidth(0);
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(ViewUtils.dp2px(getContext(), (int) textSize));
        paint.setUnderlineText(isUnderLine);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The next onDraw after a reattach queues the scroll again.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void reInit() {
        first = true;
    }

    public String getDrawText() {
        return drawText;
    }

    public int getGravity() {
        return mGravity;
    }

    public boolean isUnderLine() {
        return isUnderLine;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Measured on every draw so a new text is reflected before the overflow check.
        textWidth = paint.measureText(drawText);

        if (first) {
            // Any gravity other than these three keeps the previous start position.
            switch (mGravity) {
                case Gravity.LEFT:
                    startPosition = 0;
                    break;

                case Gravity.RIGHT:
                    startPosition = getMeasuredWidth();
                    break;

                case Gravity.CENTER:
                    startPosition = getMeasuredWidth() / 2;
                    break;
            }
        }
        // Scrolling continues until the text's right end reaches the view's right edge: width 100,
        // text 150 wide and a CENTER start of 50 give a limit of -50, reached after 50 frames of 2
        // px, about five seconds.
        if (getMeasuredWidth() < textWidth) {
            if (startPosition <= (getMeasuredWidth() - textWidth)) {
                // At the limit this frame draws nothing; raising first makes the next frame, one
                // tick later, restart from the gravity position.
                this.first = true;

                mHandler.sendEmptyMessageDelayed(0, refreshTime);
            } else {
                // The baseline centers the ascent-to-descent box vertically: the top gap (height -
                // line height) / 2 plus the ascent depth.
                canvas.drawText(
                        drawText,
                        startPosition,
                        (getMeasuredHeight() - (paint.descent() - paint
                                .ascent())) / 2 - paint.ascent(), paint);
                offset = 2;
                startPosition = startPosition - offset;
                this.first = false;
                mHandler.sendEmptyMessageDelayed(0, refreshTime);
            }
        } else {
            // Text that fits is centered horizontally whatever the gravity, and no further message
            // is posted.
            canvas.drawText(drawText, (getMeasuredWidth() - textWidth) / 2,
                    (getMeasuredHeight() - (paint.descent() - paint.ascent()))
                            / 2 - paint.ascent(), paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        int height = 0;

        float dettextwidth= paint.measureText(drawText);
        // With AT_MOST or UNSPECIFIED the width shrinks to the text width when the offered size is
        // larger; EXACTLY keeps the offered size.
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                if(widthSize>dettextwidth){
                    widthSize = (int)dettextwidth ;
                }
                break;
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.UNSPECIFIED:
                if(widthSize>dettextwidth){
                    widthSize = (int)dettextwidth ;
                }

                break;
            default:
                widthSize = width;
                break;
        }

        // Unless the height is exact, it is the line height truncated to an int plus 11 px; an
        // 18.6 px line gives 29.
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                height = (int) (paint.descent() - paint.ascent()) + 1 + 10;
                break;
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                height = (int) (paint.descent() - paint.ascent()) + 1 + 10;
                break;
        }

        setMeasuredDimension(widthSize, height);

    }

    /**
     * A new text restarts the scroll from the gravity position on the next draw.
     */
    public void setDrawText(String drawText) {
        this.drawText = drawText;
        reInit();
        invalidate();
    }

    /**
     * set text color
     *
     */
    public void setTextColor(int color) {
        this.textColor = color;
        if(paint!=null) {
            paint.setColor(color);
        }
        reInit();
        invalidate();
    }
    public void setUnderLine(boolean underline){
        if(paint!=null){
            paint.setUnderlineText(underline);
        }
        setTextColor(0xff000000);
        reInit();
        invalidate();
    }


    private boolean first = true;

    /**
     * The new gravity is only applied when first is raised, so reInit is needed for the start
     * position to change.
     */
    public void setGravity(int gravity) {
        mGravity = gravity;
        reInit();
        invalidate();
    }

}
