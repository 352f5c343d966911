/*
 * Manages at most one progress dialog at a time through static fields. show dismisses any current
 * dialog, builds a new one, inflates its layout and caches the child views in statics. The static
 * setters then act on that dialog and do nothing when none is open. Dismiss closes the dialog and
 * clears every cached reference except mProgressTotal, which carries into later dialogs.
 */
package com.xm.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import demo.xm.com.libxmfunsdk.R;

public class XDlg extends Dialog {
    private Context context;
    private static View view;
    private static XDlg dlg = null;
    private static TextView dlgTitle;
    private static ProgressBar mProgress;
    /**
     * This is the divisor in setSecondaryProgress, and setProgressTotal keeps it above zero.
     */
    private static int mProgressTotal = 100;
    private static TextView mProgressState;
    private static TextView mProgressPercent;
    private static Button dlgBtn;

    public XDlg(Context context, int theme) {
        super(context, theme);
        // Android requires window features to be requested before the content view is set, which
        // show does later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
    }

    public static void Dismiss() {
        if (dlg != null) {
            dlg.dissmis();
            dlg = null;
            view = null;
            dlgTitle = null;
            mProgress = null;
            mProgressState = null;
            mProgressPercent = null;
            dlgBtn = null;
        }
    }

    public static void setButton(String btnStr, View.OnClickListener listener) {
        if (dlg == null) {
            return;
        }
        // An empty string hides the button. The four-argument show passes "", so its dialog has no
        // button.
        if (btnStr.equals("")) {
            dlgBtn.setVisibility(View.GONE);
        } else {
            dlgBtn.setVisibility(View.VISIBLE);
            dlgBtn.setText(btnStr);
            dlgBtn.setOnClickListener(listener);
        }
    }

    public static void setProgress(boolean visible) {
        if (dlg == null) {
            return;
        }
        if (visible) {
            mProgress.setVisibility(View.VISIBLE);
        } else {
            mProgress.setVisibility(View.GONE);
        }
    }

    public static void setProgressPercent(String percent) {
        if (dlg != null) {
            mProgressPercent.setText(percent);
        }
    }

    public static void setProgressState(String state) {
        if (dlg != null) {
            mProgressState.setText(state);
        }
    }

    public static void setProgressTotal(int total) {
        if (dlg != null) {
            // Zero or negative totals are ignored, which keeps the previous total and avoids a
            // division by zero.
            if (total > 0) {
                mProgressTotal = total;
            }
        }
    }

    public static void setSecondaryProgress(int i) {
        if (dlg != null) {
            // This sets the remaining share of the total as a whole percentage. For example, a
            // total of 200 with i = 50 gives (200 - 50) * 100 / 200 = 75.
            mProgress.setSecondaryProgress((mProgressTotal - i) * 100 / mProgressTotal);
        }
    }

    public static XDlg show(Context context, String title, String state, String progressPercent) {
        return show(context, title, state, progressPercent, "", null, true);
    }

    public static XDlg show(Context context, String title, String state, String progressPercent, String btnStr, View.OnClickListener listener,
                            boolean showProgressBar) {
        if (dlg != null) {
            // The previous dialog is closed before the statics are overwritten, while dlg still
            // points to it.
            dlg.dissmis();
        }
        // dlg and the view fields are assigned before the setters below are called, because each
        // setter returns early while dlg is null.
        dlg = new XDlg(context, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.funsdk_dlg_progress, null);
        dlgTitle = (TextView) view.findViewById(R.id.dlg_title);
        mProgress = (ProgressBar) view.findViewById(R.id.progressBar1);
        mProgressState = (TextView) view.findViewById(R.id.dlg_msg1);
        mProgressPercent = (TextView) view.findViewById(R.id.dlg_msg2);
        dlgBtn = (Button) view.findViewById(R.id.dlg_btn);
        dlg.setContentView(view);
        // A String argument selects this class's setTitle, which writes into the layout's title
        // view rather than the window title.
        dlg.setTitle(title);
        setProgressState(state);
        setProgressPercent(progressPercent);
        setProgress(showProgressBar);
        setButton(btnStr, listener);
        // Touches outside the dialog do not close it.
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        return dlg;
    }

    public static XDlg showNoProgressBar(Context context, String title, String state, String msg, View.OnClickListener listener) {
        return show(context, title, state, "", msg, listener, false);
    }

    public static XDlg showProgressBar(Context context, String title, String state, String progressPercent, String btnStr, View.OnClickListener listener) {
        return show(context, title, state, progressPercent, btnStr, listener, true);
    }

    public void dissmis() {
        // This acts on the static dlg, not necessarily on the instance it is called on.
        if (dlg != null) {
            dlg.dismiss();
        }
    }

    public void setTitle(String title) {
        if (dlg != null) {
            dlgTitle.setText(title);
        }
    }

}
