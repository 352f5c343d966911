package com.jf.arms.dialog;

import android.content.Context;

import com.jf.arms.resp.TimerResp;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the week days of a scene timer; setDate gives the timer with the days ticked. */
public class BottomDatePickDialog extends WeekPickPopupView {
    private final TimerResp mTimer;
    private Listener mListener;

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    public BottomDatePickDialog(Context context, TimerResp timer) {
        super(context, timer.getWeekResps());
        mTimer = timer;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /** The timer with the ticked days (0 Sunday to 6 Saturday). */
    public TimerResp setDate() {
        List<Integer> days = new ArrayList<>();
        for (int i = 0; i < mWeeks.size(); i++) {
            if (mWeeks.get(i).isSelect()) {
                days.add(i);
            }
        }
        mTimer.setDayOfWeeks(days);
        return mTimer;
    }

    @Override
    protected void onConfirm() {
        mListener.onConfirm();
    }

    @Override
    protected void onCancel() {
        mListener.onCancel();
    }
}
