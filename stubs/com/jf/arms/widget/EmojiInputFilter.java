package com.jf.arms.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): keeps emoji out of
 * a text field and the text within a length.
 */
public class EmojiInputFilter extends InputFilter.LengthFilter {
    public EmojiInputFilter(int maxLength) {
        super(maxLength);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (!Character.isSurrogate(c) && Character.getType(c) != Character.OTHER_SYMBOL) {
                kept.append(c);
            }
        }
        CharSequence limited = super.filter(kept, 0, kept.length(), dest, dstart, dend);
        return limited != null ? limited : kept.length() == end - start ? null : kept;
    }
}
