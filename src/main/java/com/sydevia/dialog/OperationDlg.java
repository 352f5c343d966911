/*
 * Wraps XMFamilyDialog with setters for the prompt text and the two button labels, plus a show
 * method that checks the activity first.
 */
package com.sydevia.dialog;

import android.app.Activity;
import android.view.View;

/** A question with two answers (left_btn, right_btn), e.g. whether to upgrade now. */
public class OperationDlg extends XMFamilyDialog {

    public OperationDlg(Activity activity) {
        super(activity);
    }

    public void setPromptInfo(String info) {
        mXMDlgHolder.content.setText(info);
        // Made visible again in case a custom view had hidden the text.
        mXMDlgHolder.content.setVisibility(View.VISIBLE);
    }

    public void setLeftBtnValue(String value) {
        mXMDlgHolder.left_btn.setText(value);
    }

    public void setRightBtnValue(String value) {
        mXMDlgHolder.right_btn.setText(value);
    }

    /** Shows the dialog unless the activity is going away. */
    public void onShow(Activity activity) {
        // A finishing activity gets no dialog.
        if (!activity.isFinishing()) {
            onShow();
        }
    }
}
