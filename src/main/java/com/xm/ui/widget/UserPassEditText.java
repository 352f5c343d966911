/*
 * Wraps EditText as a masked password field that forwards every text-change callback to an
 * optional listener. After each edit it applies its own filtering: spaces are removed, and if any
 * character takes more than one byte in the default charset, the last character is dropped. Each
 * filtering step calls setText, which runs the same watcher again. So the listener is notified
 * again on every pass, and it first sees the text before filtering.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * @function 用来限制用户名EditText,以及密码的EditText 该类的功能,限制所有的空格输入 同时做一个中文输入的判断
 */
public class UserPassEditText extends EditText {

	/**
	 * Null until setUserPassTextWatcher is called; each callback checks for null, so forwarding is
	 * optional.
	 */
	UserPassTextWatcherListener mUserPassTextWatcherListener;

	public UserPassEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	private void initLayout(){
		// The password variation masks the typed characters.
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			    if (null != mUserPassTextWatcherListener) {
                    mUserPassTextWatcherListener.onTextChanged(s, start, before, count);
                }
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
                if (null != mUserPassTextWatcherListener) {
                    mUserPassTextWatcherListener.beforeTextChanged(s, start, count, after);
                }
			}

			@Override
			public void afterTextChanged(Editable s) {
                if (null != mUserPassTextWatcherListener) {
                    mUserPassTextWatcherListener.afterTextChanged(s);
                }
				// For example "a b" becomes "ab". The setText call runs this watcher again, and
				// that second pass finds no space, so the recursion stops there.
				if (UserPassEditText.this.getText().toString().contains(" ")) {
					UserPassEditText.this.setText(UserPassEditText.this
							.getText().toString().replace(" ", "")); // 限制空格
					// setText resets the cursor, so it is moved back to the end of the text.
					UserPassEditText.this.setSelection(UserPassEditText.this
							.getText().toString().length());
				} else {
					// Length below byte count means at least one character encodes to several
					// bytes; under UTF-8, "ab" gives 2 and 2 and passes, while "a中" gives 2 and 4.
					if (UserPassEditText.this.getText().toString().length() < UserPassEditText.this
							.getText().toString().getBytes().length) { // 限制中文输入
						if (UserPassEditText.this.getText().toString()
								.length() == 1) {
							UserPassEditText.this.setText("");
						} else {
							// Only the last character is cut. Because setText re-enters the
							// watcher, cutting repeats until the whole text is single-byte, so
							// "中ab" ends up empty.
							UserPassEditText.this
									.setText(UserPassEditText.this.getText()
											.toString().substring(
													0,
													UserPassEditText.this
															.getText()
															.toString()
															.length() - 1));
						}
						UserPassEditText.this.setSelection(UserPassEditText.this
								.getText().toString().length());
					}
				}
			}
		});
	}

	/**
	 * Passing null stops the forwarding.
	 */
	public void setUserPassTextWatcher(UserPassTextWatcherListener  listener) {
		this.mUserPassTextWatcherListener=listener;
	}

    /**
     * Mirrors TextWatcher's three callbacks, which are forwarded unchanged.
     */
    public interface UserPassTextWatcherListener {
		void afterTextChanged(Editable s) ;
		void beforeTextChanged(CharSequence s, int start, int count, int after) ;
		void onTextChanged(CharSequence s, int start, int before, int count);
	}

}
