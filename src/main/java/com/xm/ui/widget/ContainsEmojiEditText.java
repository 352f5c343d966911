/*
 * Keeps characters outside a fixed set of Unicode ranges out of an EditText by undoing any edit
 * that inserted them. beforeTextChanged snapshots the whole text and the edit start, and
 * onTextChanged inspects the inserted slice; on a hit it restores the snapshot and puts the cursor
 * at the end. The resetText flag marks the change that setText itself triggers, so the watcher
 * neither snapshots nor checks it.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * @function 不接收表情符号输入的EditText
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    public ContainsEmojiEditText(Context context) {
        super(context);

        mContext = context;
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        initEditText();
    }

    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // isEmojiCharacter returns true for allowed characters, so the first false ends the scan
        // with true; an empty string gives false and a null one throws on length().
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是普通(非Emoji)字符
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Chars in 0xD800 to 0xDFFF fail every range, so each half of a surrogate pair is
        // rejected. Controls below 0x20 other than tab, line feed and carriage return are rejected
        // too, as are 0xFFFE and 0xFFFF.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    private Context mContext;
    private int     cursorPos;
    private String  inputAfterText;
    private boolean resetText;

    /**
     * 监听输入事件
     */
    private void initEditText() {

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                if (!resetText) {
                    cursorPos = start;
                    inputAfterText = charSequence.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!resetText) {
                    // Single-character inserts are never checked, since a surrogate pair takes two
                    // chars. Pasting 2 chars at position 2 into "ab" gives cursorPos 2, count 2,
                    // length 4 and the slice 2..4.
                    if (count >= 2) {//表情符号的字符长度最小为2
                        if ((cursorPos + count > charSequence.length())) {
                            return;
                        }
                        String cs = charSequence.subSequence(cursorPos, cursorPos + count).toString();//获取从光标处开始最多count个字符
                        boolean containsEmoji = containsEmoji(cs);
                        if (containsEmoji) {//判断是否是Emoji表情
                            // Set before setText, which calls the watcher again at once; that
                            // nested pass skips the snapshot and clears the flag in the else
                            // branch.
                            resetText = true;
                            setText(inputAfterText);

                            CharSequence sequence = getText();
                            if (sequence instanceof Spannable) {
                                Spannable spannable = (Spannable) sequence;
                                Selection.setSelection(spannable, sequence.length());
                            }
                        }
                    }
                } else {
                    resetText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
