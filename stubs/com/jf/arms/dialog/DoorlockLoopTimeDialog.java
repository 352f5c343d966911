package com.jf.arms.dialog;

import android.content.Context;
import android.widget.TimePicker;

import com.lib.FunSDK;

import java.util.Calendar;
import java.util.Date;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a clock time picked on a wheel, given back as a date. */
public class DoorlockLoopTimeDialog extends MenuPopupView {
    private final Calendar mTime;
    private final boolean mIs24Hour;
    private Listener mListener;

    public interface Listener {
        void chooseDate(Date date);
    }

    public DoorlockLoopTimeDialog(Context context, Calendar time, boolean is24Hour) {
        super(context);
        mTime = time;
        mIs24Hour = is24Hour;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    protected void buildContent() {
        TimePicker picker = new TimePicker(getContext());
        picker.setIs24HourView(mIs24Hour);
        picker.setHour(mTime.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(mTime.get(Calendar.MINUTE));
        addContent(picker);
        addItem(FunSDK.TS("TR_OK"), () -> {
            mTime.set(Calendar.HOUR_OF_DAY, picker.getHour());
            mTime.set(Calendar.MINUTE, picker.getMinute());
            mListener.chooseDate(mTime.getTime());
        });
    }
}
