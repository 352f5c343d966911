/*
 * Collects up to 16 digits itself and draws them as dots. A click focuses the view and asks for
 * the soft keyboard; because the view reports itself as a text editor and returns a
 * number-password input connection, the keyboard's digits arrive as key events in onKeyDown, which
 * edits the buffer, redraws and notifies the listener. setPassword replaces the buffer without
 * telling the listener.
 */
package com.sydevia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * A row of boxes for a numeric password typed on the soft keyboard; each typed digit shows as a
 * dot. The listener hears every change, the enter and back keys, and when all boxes are filled.
 */
public class PasswordView extends View {
    private static final int LENGTH = 16;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder mPassword = new StringBuilder();
    private PasswordListener mListener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            requestFocus();
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    public String getPassword() {
        return mPassword.toString();
    }

    public void setPassword(String password) {
        mPassword.setLength(0);
        mPassword.append(password);
        invalidate();
    }

    public void setPasswordListener(PasswordListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Asks the keyboard for a numeric layout with hidden characters and a done action.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // The connection is not a full editor, so characters the keyboard commits are sent on as
        // key events instead of edited text.
        return new BaseInputConnection(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            if (mPassword.length() < LENGTH) {
                // Key codes 0 to 9 are consecutive, so KEYCODE_7 becomes '7'.
                mPassword.append((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
                changed();
                // For the sixteenth digit, passwordComplete follows the change callback; further
                // digits are swallowed with no effect.
                if (mPassword.length() == LENGTH && mListener != null) {
                    mListener.passwordComplete(getPassword());
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Delete on an empty buffer is also consumed, with no callback.
            if (mPassword.length() > 0) {
                mPassword.deleteCharAt(mPassword.length() - 1);
                changed();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (mListener != null) {
                // The enter key reports the current buffer whatever its length.
                mListener.keyEnterPress(getPassword(), true);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && mListener != null) {
            mListener.onKeyBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void changed() {
        invalidate();
        if (mListener != null) {
            // isKeyPress is always true when called from this class.
            mListener.passwordChange(getPassword(), true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width splits into 16 equal boxes. One outline, a box high, spans the row, and each
        // digit's dot sits at its box centre: width 320 gives boxes of 20 and dots at 10, 30 and
        // so on, with a radius of about 3.3.
        float box = (float) getWidth() / LENGTH;
        float cy = getHeight() / 2f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawRect(0, cy - box / 2, getWidth(), cy + box / 2, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.DKGRAY);
        for (int i = 0; i < mPassword.length(); i++) {
            canvas.drawCircle(box * i + box / 2, cy, box / 6, mPaint);
        }
    }

    public interface PasswordListener {
        void passwordChange(String password, boolean isKeyPress);

        void passwordComplete(String password);

        void keyEnterPress(String password, boolean isKeyPress);

        void onKeyBack();
    }
}
