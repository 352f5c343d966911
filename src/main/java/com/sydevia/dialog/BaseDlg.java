/*
 * Gathers what the app's own dialog helpers share on top of the library BaseDlg: the Dialog that
 * subclasses build in mDlg, a do-nothing SDK result handler for them to override, a lazily built
 * indeterminate progress dialog, a password show/hide toggle, and the mapping from a scanned
 * network's capabilities to Auth and EncrypType. sAuth and sEncrypType stay null until setEncrype
 * has run, so it must come before they are read.
 */
package com.sydevia.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lib.IFunSDKResult;
import com.lib.MsgContent;

/**
 * Base of the app's own dialog helpers: the Dialog they build (mDlg), SDK results they may get,
 * a waiting indicator and, for WiFi settings, the security of a network.
 */
public abstract class BaseDlg extends com.xm.ui.widget.dialog.BaseDlg implements IFunSDKResult {
    protected Dialog mDlg;
    /** Auth and EncrypType of the network last given to setEncrype, as "NetWork.Wifi" takes them. */
    protected String sAuth;
    protected String sEncrypType;
    private ProgressDialog mLoadingDlg;

    @Override
    public void onClick(View v) {
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    /** The view as a ViewGroup (for translating its texts), or null. */
    public ViewGroup GetRootLayout(View view) {
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }

    /** Lets the dialog's content reach under the status bar without being covered. */
    protected void initStatusBar(ViewGroup layout) {
        layout.setFitsSystemWindows(true);
    }

    /** Shows the password in the edit box with this id as text, or hides it again. */
    protected void SetShowPsd(View root, int editId) {
        EditText editText = root.findViewById(editId);
        // The current transformation decides the direction, so each call flips between hidden and
        // shown.
        boolean hidden = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
        editText.setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the switch.
        editText.setSelection(editText.getText().length());
    }

    /** Reads Auth and EncrypType from a scanned network's capabilities, e.g. "[WPA2-PSK-CCMP]". */
    protected void setEncrype(String capabilities) {
        String caps = capabilities == null ? "" : capabilities;
        // WPA2 is tested before WPA because every WPA2 string also contains WPA; a null string
        // counts as empty and gives OPEN and NONE.
        if (caps.contains("WPA2")) {
            sAuth = "WPA2PSK";
        } else if (caps.contains("WPA")) {
            sAuth = "WPAPSK";
        } else if (caps.contains("WEP")) {
            sAuth = "SHARED";
        } else {
            sAuth = "OPEN";
        }
        // The cipher is chosen apart from the auth, with CCMP tested first: "[WPA-PSK-TKIP+CCMP]"
        // gives WPAPSK with AES, and "[WEP]" gives SHARED with WEP.
        if (caps.contains("CCMP")) {
            sEncrypType = "AES";
        } else if (caps.contains("TKIP")) {
            sEncrypType = "TKIP";
        } else if (caps.contains("WEP")) {
            sEncrypType = "WEP";
        } else {
            sEncrypType = "NONE";
        }
    }

    protected void showLoadingDialog() {
        // Built once and then reused. mDlg must already be set, because the indicator takes its
        // context from there. The user cannot cancel it, so only hideLoadingDialog closes it.
        if (mLoadingDlg == null) {
            mLoadingDlg = new ProgressDialog(mDlg.getContext());
            mLoadingDlg.setIndeterminate(true);
            mLoadingDlg.setCancelable(false);
        }
        mLoadingDlg.show();
    }

    protected void hideLoadingDialog() {
        // Does nothing when the indicator was never built or is already hidden.
        if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
            mLoadingDlg.dismiss();
        }
    }
}
