/*
 * Builds in code a title-less dialog with a white vertical layout that holds an alarm text and a
 * stop button. Callers attach the stop action and show or dismiss the dialog through the wrapper
 * methods, and the setters that return this can be chained.
 */
package com.sydevia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.csee.R;

/** Shown while the camera sounds a manual alarm, with a button to stop it. */
public class ManualAlarmDlg {
    private final Dialog mDialog;
    private final Button mBtnStop;

    public ManualAlarmDlg(Activity activity) {
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The 20 dp padding converted to pixels, e.g. 60 px at density 3.
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView tip = new TextView(activity);
        tip.setText(R.string.monitor_manual_alarming);
        tip.setGravity(Gravity.CENTER);
        root.addView(tip);
        mBtnStop = new Button(activity);
        mBtnStop.setText(R.string.monitor_manual_alarm_stop);
        root.addView(mBtnStop);
        mDialog.setContentView(root);
    }

    public ManualAlarmDlg setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public ManualAlarmDlg setClickStopButton(View.OnClickListener listener) {
        mBtnStop.setOnClickListener(listener);
        return this;
    }

    /**
     * Both overloads set the listener of the same button, so whichever is called last wins.
     */
    public ManualAlarmDlg setClickStopButton(OnClickStopListener listener) {
        mBtnStop.setOnClickListener(v -> listener.onClickStop());
        return this;
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }

    public void onShow() {
        mDialog.show();
    }

    public void onDismiss() {
        // Dismisses only a dialog that is showing, so repeated calls do nothing.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public interface OnClickStopListener {
        void onClickStop();
    }
}
