/*
 * Builds a message prompt in code and shows it from the constructor, so every setter changes a
 * dialog that is already on screen. The three buttons start hidden, and each one appears once its
 * setter gives it text and a handler. Hidden buttons take no room, so the visible ones share the
 * row equally. The check box stays hidden until setNotAgainVisibility is called, and
 * showCancelCountDown can press the negative button by itself after a delay.
 */
package com.xm.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Prompt with a message, an optional "do not show again" box and up to three buttons (negative,
 * center, positive). It shows itself as soon as it is made; the callers then fill it.
 */
public class MyAlertDialog extends Dialog {
    private final TextView message;
    private final CheckBox notAgain;
    private final Button negative;
    private final Button center;
    private final Button positive;

    public MyAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp of padding, converted to pixels.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        root.addView(message);
        notAgain = new CheckBox(context);
        notAgain.setVisibility(View.GONE);
        root.addView(notAgain);
        LinearLayout buttons = new LinearLayout(context);
        negative = addButton(buttons);
        center = addButton(buttons);
        positive = addButton(buttons);
        root.addView(buttons);
        setContentView(root);
        show();
    }

    private static Button addButton(LinearLayout row) {
        Button b = new Button(row.getContext());
        b.setVisibility(View.GONE);
        row.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return b;
    }

    private static void setButton(Button b, String text, View.OnClickListener listener) {
        b.setText(text);
        b.setOnClickListener(listener);
        b.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The message row stands in for the title, because the window has no title feature.
        message.setText(title);
    }

    public void setTitleGravity(int gravity) {
        message.setGravity(gravity);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setButton(negative, text, listener);
    }

    public void setCenterButton(String text, View.OnClickListener listener) {
        setButton(center, text, listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setButton(positive, text, listener);
    }

    /**
     * Only hides the button; a later setPositiveButton shows it again.
     */
    public void HidePositiveButton() {
        positive.setVisibility(View.GONE);
    }

    /**
     * The center button keeps its own colour.
     */
    public void setButtonTextColor(int negativeColor, int positiveColor) {
        negative.setTextColor(negativeColor);
        positive.setTextColor(positiveColor);
    }

    public void setNotAgainVisibility(int visibility, String tips) {
        notAgain.setVisibility(visibility);
        notAgain.setText(tips);
    }

    public boolean isNotAgainChecked() {
        return notAgain.isChecked();
    }

    /** Counts the negative button down over delay ms, showing the seconds left, then presses it. */
    public void showCancelCountDown(long delay) {
        // Read once, so the countdown and the final restore overwrite any later change to the
        // button's text.
        CharSequence text = negative.getText();
        new CountDownTimer(delay, 1000) {
            @Override
            public void onTick(long left) {
                // Rounds the milliseconds left up to whole seconds: 4980 left gives 5, and any
                // value from 1 to 1000 gives 1, so 0 is never shown.
                negative.setText(text + " (" + (left + 999) / 1000 + ")");
            }

            @Override
            public void onFinish() {
                negative.setText(text);
                // The press happens only if the dialog is still showing, so dismissing it earlier
                // cancels the press even though the timer still runs out.
                if (isShowing()) {
                    negative.performClick();
                }
            }
        }.start();
    }
}
