/*
 * A plain Dialog on the given context; it adds no views or behaviour of its own.
 */
package com.sydevia.dialog;

import android.app.Dialog;
import android.content.Context;

/** The dialog that asks for a device's new password; XMPromptDlg keeps one per device. */
public class ModifyDevPwdDlg extends Dialog {

    public ModifyDevPwdDlg(Context context) {
        super(context);
    }
}
