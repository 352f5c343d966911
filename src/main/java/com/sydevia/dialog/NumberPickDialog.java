/*
 * Shows two side-by-side number pickers for hour and minute plus an OK button, in a DialogFragment
 * whose views are built in code. updateTime stores the values and the flag and, while the view
 * exists, moves the pickers too. onCreateView starts the pickers from the stored values, so
 * updateTime may be called before or after showing. OK hands the pickers' current values and the
 * stored flag to the listener.
 */
package com.sydevia.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sydevia.componentview.TimeSettingListener;
import com.xm.csee.R;

/**
 * Picks an hour and a minute; OK passes them, with the flag given in updateTime (e.g. whether it
 * is a start time), to the time setting listener.
 */
public class NumberPickDialog extends DialogFragment {
    private TimeSettingListener mListener;
    private int mHour;
    private int mMinute;
    /**
     * Passed back unchanged together with the chosen time.
     */
    private boolean mFlag;
    private NumberPicker mNpHour;
    private NumberPicker mNpMinute;

    public void setTimeSettingListener(TimeSettingListener listener) {
        mListener = listener;
    }

    public void updateTime(int hour, int minute, boolean flag) {
        mHour = hour;
        mMinute = minute;
        mFlag = flag;
        // The pickers exist only between onCreateView and onDestroyView; at other times only the
        // stored values change, and they are used when the view is next built.
        if (mNpHour != null) {
            mNpHour.setValue(hour);
            mNpMinute.setValue(minute);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout pickers = new LinearLayout(getContext());
        mNpHour = newPicker(pickers, 23, mHour);
        mNpMinute = newPicker(pickers, 59, mMinute);
        root.addView(pickers);
        Button ok = new Button(getContext());
        ok.setText(R.string.common_confirm);
        // With a listener set, OK does not dismiss the dialog itself; only without a listener does
        // it just close.
        ok.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.setTime(mNpHour.getValue(), mNpMinute.getValue(), mFlag);
            } else {
                dismiss();
            }
        });
        root.addView(ok);
        return root;
    }

    private NumberPicker newPicker(LinearLayout parent, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(max);
        // Shows two digits, so 5 appears as 05.
        picker.setFormatter(v -> String.format("%02d", v));
        picker.setValue(value);
        // Width 0 with weight 1 splits the row evenly between the two pickers.
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    @Override
    public void onDestroyView() {
        // Cleared so that an updateTime call after the view is gone does not touch stale pickers.
        mNpHour = null;
        mNpMinute = null;
        super.onDestroyView();
    }
}
