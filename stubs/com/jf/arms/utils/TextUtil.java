package com.jf.arms.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.TextView;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): text helpers. */
public final class TextUtil {
    private TextUtil() {
    }

    public static String et2String(EditText editText) {
        return editText.getText().toString();
    }

    public static String et2StringTrim(EditText editText) {
        return et2String(editText).trim();
    }

    /** The text with each occurrence of part in the color, bold if asked. */
    public static SpannableString setSomeSpecialTextColor(String text, String part, int color, boolean bold) {
        SpannableString span = new SpannableString(text);
        for (int i = text.indexOf(part); i >= 0 && !part.isEmpty(); i = text.indexOf(part, i + part.length())) {
            span.setSpan(new ForegroundColorSpan(color), i, i + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bold) {
                span.setSpan(new StyleSpan(Typeface.BOLD), i, i + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /** Colors the leading mark (such as "*") of the view's text red. */
    public static void changeStartTextColor(TextView view) {
        SpannableString span = new SpannableString(view.getText());
        if (span.length() > 0) {
            span.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(span);
    }
}
