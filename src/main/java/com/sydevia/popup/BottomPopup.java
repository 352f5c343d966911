/*
 * Base class for popups that rise from the bottom of the screen. The constructor builds an empty,
 * vertical, white layout inside a full-width PopupWindow; subclasses fill it with addItem or their
 * own views, and onShowPopup dims the activity window and shows the popup. However the popup
 * closes, the dismiss listener restores full brightness and then calls onPopupDismiss, the hook
 * subclasses override.
 */
package com.sydevia.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup at the bottom of the screen, as FragmentCalenderPopup shows its calendar: the screen is
 * dimmed to half while it shows.
 */
abstract class BottomPopup {
    protected final Activity mActivity;
    protected final LinearLayout mLayout;
    private final PopupWindow mPopupWindow;

    BottomPopup(Activity activity) {
        mActivity = activity;
        mLayout = new LinearLayout(activity);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(Color.WHITE);
        mPopupWindow = new PopupWindow(mLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key events such as back while it shows.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOnDismissListener(() -> {
            // Runs on every dismissal, whatever caused it, so the dimming from onShowPopup is
            // always undone before the subclass hook runs.
            setDim(1f);
            onPopupDismiss();
        });
    }

    /** A row of text that can be clicked, with the given id. */
    protected TextView addItem(int id, int textRes) {
        TextView item = new TextView(mActivity);
        item.setId(id);
        item.setText(textRes);
        item.setGravity(Gravity.CENTER);
        // 14 dp converted to pixels: at density 2.0 that gives 28 px above and below the text.
        int pad = (int) (14 * mActivity.getResources().getDisplayMetrics().density);
        item.setPadding(0, pad, 0, pad);
        // Rows stack in the order they are added, so a subclass's call order sets the
        // top-to-bottom order.
        mLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }

    protected void onPopupDismiss() {
    }

    /**
     * Sets both the window's own alpha and its dim amount on the activity window: 0.5 while the
     * popup shows, 1 afterwards.
     */
    private void setDim(float alpha) {
        WindowManager.LayoutParams attributes = mActivity.getWindow().getAttributes();
        attributes.alpha = alpha;
        attributes.dimAmount = alpha;
        mActivity.getWindow().setAttributes(attributes);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void onShowPopup() {
        // A second call while showing, or a call on a finishing activity, does nothing, so the
        // dimming is never applied twice or left on a window that is closing.
        if (mPopupWindow.isShowing() || mActivity.isFinishing()) {
            return;
        }
        setDim(0.5f);
        View root = mActivity.getWindow().getDecorView();
        // Anchored to the decor view at the bottom edge with no offset; the width is the screen's
        // and the height is the content's.
        mPopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    protected void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
