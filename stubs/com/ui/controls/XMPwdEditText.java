package com.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import demo.xm.com.libxmfunsdk.R;

/** Stand-in for the camera vendor's UI library (not served by any registry): password edit box. */
public class XMPwdEditText extends com.xm.ui.widget.XMPwdEditText {
    public XMPwdEditText(Context context) {
        super(context);
    }

    public XMPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText getEditView() {
        return findViewById(R.id.et_pwd);
    }
}
