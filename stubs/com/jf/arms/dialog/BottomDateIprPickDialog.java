package com.jf.arms.dialog;

import android.content.Context;

import com.jf.arms.resp.TimerResp;

import java.util.ArrayList;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the week days of a PIR alarm schedule. */
public class BottomDateIprPickDialog extends WeekPickPopupView {
    /** This popup, for callers that dismiss it through the field. */
    public final BottomDateIprPickDialog dialog = this;
    private Listener mListener;

    public interface Listener {
        void onConfirm(ArrayList<TimerResp.WeekResp> weekResps);

        void onCancel();
    }

    public BottomDateIprPickDialog(Context context, ArrayList<TimerResp.WeekResp> weeks) {
        super(context, weeks);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    protected void onConfirm() {
        mListener.onConfirm((ArrayList<TimerResp.WeekResp>) mWeeks);
    }

    @Override
    protected void onCancel() {
        mListener.onCancel();
    }
}
