/*
 * Turns a touch on a column of letters into a selection. onTouchEvent maps the finger's height to
 * an index, stores it in selected, redraws and calls the listener, and onDraw paints that index in
 * colorId and every other letter grey. Both methods split the view's height into LETTERS.length
 * equal bands, so the band that is hit always matches the band that is drawn.
 */
package com.xm.ui.widget.searchbar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A to Z index down the side of a list; touching a letter reports it and marks it in the colour. */
public class LetterView extends View {
    private static final String[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int colorId = Color.RED;
    private int selected = -1;
    private OnLetterSelectListener onLetterSelectListener;

    public LetterView(Context context) {
        super(context);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorId(int color) {
        colorId = color;
        invalidate();
    }

    public void setOnLetterSelectListener(OnLetterSelectListener listener) {
        onLetterSelectListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The float ratio keeps its fraction until the cast: with 26 letters and a height of 520,
        // y = 130 gives 0.25 × 26 = 6.5, cast to 6. The cast truncates toward zero, so a touch
        // slightly above the top, y = -10, gives -0.5 and also lands on index 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // The listener fires only when the index changes, so sliding within one band calls it
        // once; selected is never cleared afterwards.
        if (index >= 0 && index < LETTERS.length && index != selected) {
            selected = index;
            invalidate();
            if (onLetterSelectListener != null) {
                onLetterSelectListener.onSelected(LETTERS[index]);
            }
        }
        // Returning true for every event keeps the whole gesture, so move events keep arriving
        // while the finger slides.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = (float) getHeight() / LETTERS.length;
        paint.setTextSize(h * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? colorId : Color.GRAY);
            // Text is 80% of a band high and its baseline sits 80% of the way down band i: with
            // 20-pixel bands, i = 6 draws at y = 20 × 6.8 = 136 in size 16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, h * (i + 0.8f), paint);
        }
    }

    public interface OnLetterSelectListener {
        void onSelected(String word);
    }
}
