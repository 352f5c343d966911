/*
 * A bottom popup that hosts a view supplied by the caller. The caller adds its content to the
 * container from getLightAlarmView, wires the cancel row through setOnClickListener, and may
 * register a listener that hears every dismissal. The container sits above the cancel row, and
 * onDismiss closes the popup.
 */
package com.sydevia.popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xm.csee.R;

/**
 * Holds the light settings of live view at the bottom of the screen: the screen puts its light
 * view into getLightAlarmView(); popup_light_alarm_cancel closes it.
 */
public class FragmentLightAlarmPopup extends BottomPopup {
    private final LinearLayout mLightAlarmView;
    private final View mBtnCancel;
    private OnPopupDismissListener mDismissListener;

    public FragmentLightAlarmPopup(Activity activity) {
        super(activity);
        // Added before the cancel row, so whatever the caller puts here appears above it.
        mLightAlarmView = new LinearLayout(activity);
        mLightAlarmView.setOrientation(LinearLayout.VERTICAL);
        mLayout.addView(mLightAlarmView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Has no click handler of its own; tapping cancel does nothing until setOnClickListener is
        // called.
        mBtnCancel = addItem(R.id.popup_light_alarm_cancel, R.string.common_cancel);
    }

    public LinearLayout getLightAlarmView() {
        return mLightAlarmView;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mBtnCancel.setOnClickListener(listener);
    }

    public void setPopupDismissListener(OnPopupDismissListener listener) {
        mDismissListener = listener;
    }

    @Override
    protected void onPopupDismiss() {
        if (mDismissListener != null) {
            mDismissListener.onPopupDismiss();
        }
    }

    public void onDismiss() {
        dismiss();
    }

    public interface OnPopupDismissListener {
        void onPopupDismiss();
    }
}
