/*
 * Reuses XMFamilyDialog with an edit box in place of the text and Cancel/Confirm buttons, and one
 * click listener handles both buttons.
 */
package com.sydevia.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.xm.csee.R;

/** Asks for a new name, starting from the old one; OK hands the trimmed name to the listener. */
public class ModifyNameDlg extends XMFamilyDialog {
    private EditText mEtName;
    private OnSetDevNameListener mListener;

    /**
     * Uses the standard change-name title.
     */
    public ModifyNameDlg(Activity activity, String oldName) {
        this(activity, oldName, activity.getString(R.string.settings_change_name));
    }

    public ModifyNameDlg(Activity activity, String oldName, String title) {
        super(activity);
        mEtName = new EditText(activity);
        mEtName.setSingleLine();
        mEtName.setText(oldName);
        // Puts the cursor after the old name; a null name skips this step.
        if (oldName != null) {
            mEtName.setSelection(oldName.length());
        }
        mXMDlgHolder.content.setVisibility(View.GONE);
        mXMDlgHolder.content_fl.setVisibility(View.VISIBLE);
        setContentView(mEtName);
        setTitle(title);
        mXMDlgHolder.left_btn.setText(R.string.common_cancel);
        mXMDlgHolder.right_btn.setText(R.string.common_confirm);
        setTwoClickButton();
        // Either button closes the dialog. Only the right one, and only with a listener set,
        // passes the name on, trimmed, so "  Cam 1 " arrives as "Cam 1" and a blank entry arrives
        // as "".
        setOnClickListener(v -> {
            if (v.getId() == R.id.right_btn && mListener != null) {
                mListener.onSetDevName(mEtName.getText().toString().trim());
            }
            onDismiss();
        });
    }

    public void setHitText(String hint) {
        mEtName.setHint(hint);
    }

    /**
     * The listener is read at click time, so it may be set after construction.
     */
    public void setDevNameListener(OnSetDevNameListener listener) {
        mListener = listener;
    }

    public void show() {
        onShow();
    }

    public interface OnSetDevNameListener {
        void onSetDevName(String name);
    }
}
