package com.jf.arms.dialog;

import android.content.Context;
import android.widget.CheckBox;

import com.jf.arms.resp.TimerResp;
import com.lib.FunSDK;

import java.util.List;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): week days to tick, then confirm or cancel. */
public abstract class WeekPickPopupView extends MenuPopupView {
    protected final List<TimerResp.WeekResp> mWeeks;

    protected WeekPickPopupView(Context context, List<TimerResp.WeekResp> weeks) {
        super(context);
        mWeeks = weeks;
    }

    @Override
    protected int rowCount() {
        return mWeeks.size() + 2;
    }

    @Override
    protected void buildContent() {
        for (TimerResp.WeekResp week : mWeeks) {
            CheckBox box = new CheckBox(getContext());
            box.setText(week.getWeekStr());
            box.setChecked(week.isSelect());
            box.setOnCheckedChangeListener((b, checked) -> week.setSelect(checked));
            addContent(box);
        }
        addItem(FunSDK.TS("TR_OK"), this::onConfirm);
        addItem(FunSDK.TS("TR_Cancel"), this::onCancel);
    }

    protected abstract void onConfirm();

    protected abstract void onCancel();
}
