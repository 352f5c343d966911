/*
 * Keeps the title and content apart and merges them into the library alert's single title. It also
 * remembers the positive button's label and action, so a count-down can relabel the button each
 * second and press it when time runs out.
 */
package com.sydevia.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

/** The alert of com.xm.ui with a content text under the title and a confirm count-down. */
public class MyAlertDialog extends com.xm.ui.widget.dialog.MyAlertDialog {
    private CharSequence mTitle;
    private CharSequence mContent;
    private String mPositiveText;
    private View.OnClickListener mPositiveListener;

    public MyAlertDialog(Context context) {
        super(context);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        update();
    }

    public void setContent(CharSequence content) {
        mContent = content;
        update();
    }

    /**
     * The content lives inside the title text, so its gravity is the title's.
     */
    public void setContentGravity(int gravity) {
        setTitleGravity(gravity);
    }

    @Override
    public void setPositiveButton(String text, View.OnClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
        super.setPositiveButton(text, listener);
    }

    /** Counts the positive button down over delay ms, showing the seconds left, then presses it. */
    public void showConfirmCountDown(long delay) {
        // setPositiveButton must come first, because each tick rebuilds the label from
        // mPositiveText. The expression (left + 999) / 1000 rounds up, so 4200 ms left shows 5 and
        // 1 ms left shows 1.
        new CountDownTimer(delay, 1000) {
            @Override
            public void onTick(long left) {
                setPositiveText(mPositiveText + " (" + (left + 999) / 1000 + ")");
            }

            @Override
            public void onFinish() {
                setPositiveText(mPositiveText);
                // Presses the button only if the dialog is still open, and passes the window's
                // decor view rather than the button.
                if (isShowing() && mPositiveListener != null) {
                    mPositiveListener.onClick(getWindow().getDecorView());
                }
            }
        }.start();
    }

    private void setPositiveText(String text) {
        // Passes the stored listener again so that relabelling keeps the action.
        super.setPositiveButton(text, mPositiveListener);
    }

    private void update() {
        // A null title shows the content alone and a null content shows the title alone; with both
        // set, the title is followed by a blank line and then the content.
        super.setTitle(mTitle == null ? mContent : mContent == null ? mTitle : TextUtils.concat(mTitle, "\n\n", mContent));
    }
}
