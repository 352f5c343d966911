package com.jf.arms.dialog;

import android.content.Context;
import android.widget.TimePicker;

import com.jf.arms.resp.TimerResp;
import com.lib.FunSDK;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the clock time of a scene timer; setTime gives the timer with the time picked. */
public class BottomTimerPickerDialog extends MenuPopupView {
    private final TimerResp mTimer;
    private TimePicker mPicker;
    private Listener mListener;

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    public BottomTimerPickerDialog(Context context, TimerResp timer) {
        super(context);
        mTimer = timer;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public TimerResp setTime() {
        mTimer.setHour(String.valueOf(mPicker.getHour()));
        mTimer.setMinute(String.valueOf(mPicker.getMinute()));
        return mTimer;
    }

    @Override
    protected void buildContent() {
        mPicker = new TimePicker(getContext());
        mPicker.setIs24HourView(true);
        mPicker.setHour(Integer.parseInt(mTimer.getHour()));
        mPicker.setMinute(Integer.parseInt(mTimer.getMinute()));
        addContent(mPicker);
        addItem(FunSDK.TS("TR_OK"), () -> mListener.onConfirm());
        addItem(FunSDK.TS("TR_Cancel"), () -> mListener.onCancel());
    }
}
