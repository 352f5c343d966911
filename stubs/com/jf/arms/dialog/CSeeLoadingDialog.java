package com.jf.arms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the one waiting dialog, remade when another screen asks for it. */
public final class CSeeLoadingDialog extends Dialog {
    private static CSeeLoadingDialog sInstance;
    private final Context mOwner;

    private CSeeLoadingDialog(Context context) {
        super(context);
        mOwner = context;
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    /** Shows the dialog with the text under the spinner. */
    public void show(String text) {
        setTitle(text);
        show();
    }

    public static CSeeLoadingDialog getInstance(Context context) {
        if (sInstance == null || sInstance.mOwner != context) {
            if (sInstance != null && sInstance.isShowing()) {
                sInstance.dismiss();
            }
            sInstance = new CSeeLoadingDialog(context);
        }
        return sInstance;
    }
}
