/*
 * Shows a non-cancelable text-input dialog that is configured through chained setters. The setters
 * store values in fields and, through refreshUI, push them to the views once these exist.
 * onViewCreated finds the views, wires cancel and confirm, forwards edits to an optional caller
 * TextWatcher, applies any stored length limit and loads the stored content. show sets first so
 * that the afterTextChanged caused by that initial load is not passed to the caller's watcher.
 * Confirm then hands the typed string to the EditResultListener.
 */
package com.sydevia.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lib.FunSDK;
import com.mobile.base.BaseDialogFragment;
import com.xm.csee.R;

public class EditTextDialog extends com.mobile.base.BaseDialogFragment {

	private EditText editText;
	/**
	 * text holds the title shown by refreshUI until confirm overwrites it with the entered string.
	 */
	private String text = "", hint = "", tip = "", editTextContent = "";
	private EditResultListener listener;
	private TextWatcher textWatcher;
	private boolean first = false;
	private TextView tvConfirm, tvTitle;
	private int color  = Color.BLACK;
	private TextView tvTip;

	/**
	 * Zero means no length limit; setMaxLength only stores positive values.
	 */
	private int editMaxLength;
	
	public EditTextDialog() {
		
	}
	
	/**
	 * Reads the EditText directly, so it needs the view to exist.
	 */
	public String getText() {
		return editText.getText().toString();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE,
				R.style.DialogFragment_style);
		// Back presses and outside touches don't dismiss the dialog; only the two buttons do.
		setCancelable(false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stores the inflated layout in rootLayout for BaseDialogFragment before delegating to it.
		rootLayout = inflater.inflate(R.layout.edit_text_dialog, null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	public interface EditResultListener {
		public void onResult(String text);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		editText = (EditText) view.findViewById(R.id.edit_text);
		tvConfirm = view.findViewById(R.id.modify_ok);
		tvTitle = view.findViewById(R.id.dialog_title);
		tvTip = view.findViewById(R.id.tip);
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel clears the field and never calls the listener.
				editText.setText("");
				dismiss();
			}
		});
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm passes the string, possibly empty, to the listener before dismissing.
				text = editText.getText().toString();
				if (listener != null)
					listener.onResult(text);
				dismiss();
			}
		});
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(textWatcher != null) {
					textWatcher.onTextChanged(s, start, before, count);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if(textWatcher != null) {
					textWatcher.beforeTextChanged(s, start, count, after);
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(textWatcher != null) {
					// DialogFragment.show commits its transaction asynchronously, so first is
					// already true when onViewCreated loads the stored content. That one
					// afterTextChanged is skipped and first is cleared, while onTextChanged and
					// beforeTextChanged are still forwarded.
					if(!first) {
						textWatcher.afterTextChanged(s);
					}
				}
				first = false;
			}
		});
		// Re-applies a limit that was set before the view existed; setFilters replaces any filters
		// already on the field.
		if (editMaxLength > 0) {
			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editMaxLength) {
			}});
		}

		editText.setText(editTextContent);
		refreshUI();
	}
	
	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
		first = true;
	}
	
	
	/**
	 * Before the view exists only the field is stored, to be loaded in onViewCreated; afterwards
	 * the text is set at once and the caller's afterTextChanged fires.
	 */
	public EditTextDialog setEditText(String editTextContent) {
		this.editTextContent = editTextContent;
		if (editText != null) {
			editText.setText(editTextContent);
		}
		refreshUI();
		return this;
	}

	public EditTextDialog setTitle(String text) {
		this.text = text;
		refreshUI();
		return this;
	}
	
	public EditTextDialog setHintText(String hint) {
		this.hint = hint;
		refreshUI();
		return this;
	}
	
	public EditTextDialog setTip(String tip) {
		this.tip = tip;
		refreshUI();
		return this;
	}

	public EditTextDialog setTipTextColor(int color) {
		this.color = color;
		refreshUI();
		return this;
	}
	
	public EditTextDialog setTextChangedListener(TextWatcher textWatcher) {
		this.textWatcher = textWatcher;
		return this;
	}
	
	public EditTextDialog setEditListener(EditResultListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Not stored in a field, so a call before the view exists has no effect.
	 */
	public EditTextDialog setEnable(boolean isEnable, int color) {
		if (tvConfirm != null){
			tvConfirm.setEnabled(isEnable);
			tvConfirm.setTextColor(color);
		}
		return this;
	}

	public EditTextDialog setMaxLength(int maxLength){
		if (maxLength > 0){
			editMaxLength = maxLength;
			try {
				if (editText != null){
					InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxLength) {
					};
					editText.setFilters(new InputFilter[]{lengthFilter});
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		return this;
	}

	/**
	 * Every setter calls this; the field text is only set by setEditText and when the view is
	 * created, so anything typed is kept.
	 */
	public EditTextDialog refreshUI()
	{
		if (editText != null)
		{
			editText.setHint(hint);
		}
		if (tvTitle != null){
			tvTitle.setText(text);
		}
		if (tvConfirm != null){
			tvConfirm.setText(FunSDK.TS("confirm"));
		}
		if (tvTip != null){
			tvTip.setText(tip);
			tvTip.setTextColor(color);
			// The tip view is made visible on every refresh, even while tip is still empty.
			tvTip.setVisibility(View.VISIBLE);
		}
		return this;
	}

	/**
	 * No-op TextWatcher, so callers of setTextChangedListener override only the methods they need.
	 */
	public static class SimpleTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
}
