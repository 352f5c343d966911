package com.jf.arms.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lib.FunSDK;

import java.util.List;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a delay of minutes and seconds, picked on two wheels. */
public class DeviceSwitchBottomTimeChooseDialog extends MenuPopupView {
    private final List<String> mMinutes;
    private final List<String> mSeconds;
    private final float mMin;
    private final float mSec;
    private Listener mListener;

    public interface Listener {
        void chooseTime(float min, float sec);
    }

    public DeviceSwitchBottomTimeChooseDialog(Context context, List<String> minutes, List<String> seconds, float min, float sec) {
        super(context);
        mMinutes = minutes;
        mSeconds = seconds;
        mMin = min;
        mSec = sec;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    private NumberPicker wheel(List<String> items, float value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, items.size() - 1));
        picker.setDisplayedValues(items.toArray(new String[0]));
        picker.setValue(Math.max(0, items.indexOf(String.valueOf((int) value))));
        return picker;
    }

    @Override
    protected void buildContent() {
        LinearLayout row = new LinearLayout(getContext());
        NumberPicker min = wheel(mMinutes, mMin);
        NumberPicker sec = wheel(mSeconds, mSec);
        row.addView(min);
        row.addView(sec);
        addContent(row);
        addItem(FunSDK.TS("TR_OK"), () -> mListener.chooseTime(Float.parseFloat(mMinutes.get(min.getValue())),
                Float.parseFloat(mSeconds.get(sec.getValue()))));
    }
}
