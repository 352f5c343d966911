/*
 * Draws a stack of levelCount horizontal bars, centred and growing wider towards the bottom. Bars
 * up to the current level are filled and the rest are only outlined. setLevel stores the level and
 * schedules a redraw. The bar count comes from the LevelCount XML attribute, with 4 as the
 * default.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import demo.xm.com.libxmfunsdk.R;

public class VolumeView extends View {

    /**
     * 画笔
     */
    private Paint paint;

    /**
     * 音量级别颜色id
     */
    private int colorId;

    /**
     * 级别数
     */
    private int levelCount;

    /**
     * 当前级别
     */
    private int level;


    public VolumeView(Context context) {
        this(context, null);
    }

    public VolumeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VolumeView);

        if (null != typedArray) {
            colorId = typedArray.getResourceId(R.styleable.VolumeView_LevelColor, -1);
            // Must be at least 1, because onDraw divides both the width and the height by values
            // built from it.
            levelCount = typedArray.getInteger(R.styleable.VolumeView_LevelCount, 4);
            typedArray.recycle();
        }

        paint = new Paint();
        // Every bar uses this one white paint; only its style changes per bar.
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    /**
     * 获取级别数
     *
     * @return 级别数
     */
    public int getLevelCount() {
        return levelCount;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(getResources().getColor(R.color.transparent));

        int detailX;
        int detailY;

        // 50 px of width are held back, and bar i is detailX*(i+1) wide; with width 250 and 4
        // levels, detailX is 50 and the bars are 50, 100, 150 and 200 px wide.
        detailX = (getWidth() - 50) / levelCount;
        // The height is cut into 2n+1 equal slices so that bars and gaps alternate; a height of 90
        // with 4 levels gives slices of 10.
        detailY = getHeight() / (levelCount * 2 + 1);

        for (int i = 0; i < levelCount; i++) {
            // Level 0 fills only the bottom bar; a negative level leaves all bars outlined, and a
            // level at or above levelCount fills them all.
            if (i <= level) {
                paint.setStyle(Paint.Style.FILL);
            } else {
                paint.setStyle(Paint.Style.STROKE);
            }

            // Bar i spans y from detailY*(2(n-i)-1) to detailY*2(n-i). With n=4 and detailY=10,
            // bar 0 sits at 70..80 at the bottom and bar 3 at 10..20. Each bar is centred
            // horizontally.
            canvas.drawRect(new RectF((getWidth() - detailX * (i + 1)) / 2.0F, detailY * (levelCount - i) * 2 - detailY, (getWidth() + detailX * (i + 1)) / 2.0F, detailY * (levelCount - i) * 2), paint);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置当前音量级别
     *
     * @param level 音量级别 从0开始
     */
    public void setLevel(int level) {
        this.level = level;
        // postInvalidate also works when called from a thread other than the UI thread.
        postInvalidate();
    }
}
