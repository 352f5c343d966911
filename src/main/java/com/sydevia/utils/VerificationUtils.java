/*
 * Checks device passwords, rates their strength live under an input field, and strips text down to
 * speakable characters. isCorrectDevPassword and showPwdLevel share the 8-character minimum and
 * getPwdKinds, so the strength label and the validity check count kinds the same way.
 */
package com.sydevia.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.jf.arms.utils.ToastUtils;
import com.xm.csee.R;

/** Rules for what the user types: device passwords and spoken alarm texts. */
public class VerificationUtils {
    private static final int PWD_MIN_LENGTH = 8;
    private static final int PWD_MAX_LENGTH = 64;

    /**
     * A device password has 8 to 64 printable ASCII characters without spaces and mixes at least
     * two of letters, digits and symbols. With showTip a failed check says why.
     */
    public static boolean isCorrectDevPassword(Context context, String password, boolean showTip) {
        // 0 means no failure. The first failing check, in the order length, characters, kinds,
        // picks the message: "abcdefgh" passes length and characters but has one kind, so it gets
        // the simple-password tip, while "abc12345" passes.
        int tip = 0;
        if (password == null || password.length() < PWD_MIN_LENGTH || password.length() > PWD_MAX_LENGTH) {
            tip = R.string.common_edit_pwd_error_length;
        } else if (!password.matches("[\\x21-\\x7E]+")) {
            tip = R.string.common_edit_pwd_error_char;
        } else if (getPwdKinds(password) < 2) {
            tip = R.string.common_edit_pwd_error_simple;
        }
        if (tip != 0 && showTip) {
            ToastUtils.showShort(context, tip);
        }
        return tip == 0;
    }

    /** How many of letters, digits and other characters the password holds. */
    private static int getPwdKinds(String password) {
        boolean letter = false, digit = false, other = false;
        for (char c : password.toCharArray()) {
            // Anything that is neither a letter nor a digit counts as other, including spaces and
            // non-ASCII symbols; isLetter also accepts letters of any script.
            if (Character.isLetter(c)) {
                letter = true;
            } else if (Character.isDigit(c)) {
                digit = true;
            } else {
                other = true;
            }
        }
        return (letter ? 1 : 0) + (digit ? 1 : 0) + (other ? 1 : 0);
    }

    /**
     * Shows the strength of what is typed: weak when shorter than 8 or of one kind, medium with
     * two kinds, strong with three; nothing while empty.
     */
    public static void showPwdLevel(Context context, EditText editText, TextView tvLevel) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString();
                if (pwd.isEmpty()) {
                    tvLevel.setText("");
                    return;
                }
                // Under 8 characters the level is forced to weak whatever the mix: "Ab1!" rates
                // weak, while "Abcd1234!" rates strong.
                int kinds = pwd.length() < PWD_MIN_LENGTH ? 1 : getPwdKinds(pwd);
                tvLevel.setText(context.getString(kinds == 1 ? R.string.pwd_level_weak
                        : kinds == 2 ? R.string.pwd_level_middle : R.string.pwd_level_strong));
                tvLevel.setTextColor(kinds == 1 ? Color.RED : kinds == 2 ? 0xffff9900 : 0xff33aa33);
            }
        });
    }

    /** Keeps letters, digits, CJK characters and spaces, so that the text can be spoken. */
    public static String filterSpecialCharacter(String text) {
        if (text == null) {
            return null;
        }
        // Drops everything but letters, decimal digits and whitespace of any script, then trims:
        // "Hi, there!" becomes "Hi there".
        return text.replaceAll("[^\\p{L}\\p{Nd}\\s]", "").trim();
    }
}
