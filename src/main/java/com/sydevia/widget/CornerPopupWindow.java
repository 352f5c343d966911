/*
 * Builds its whole layout in code: a padded vertical root holding one rounded white group for the
 * first two items and, below a gap, a second rounded group for the third. Items start hidden, and
 * each setItem call fills, wires and shows one, so set them before show. The popup is focusable
 * and fills the width, and show attaches it to the bottom of the activity's window; the tag is
 * only stored for the caller.
 */
package com.sydevia.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A menu of three rounded items at the bottom of the screen: two actions, the second in its own
 * colour, and a separate last item (cancel). An item shows once it is set.
 */
public class CornerPopupWindow {
    private final Activity mActivity;
    private final PopupWindow mPopupWindow;
    private final TextView mItem1;
    private final TextView mItem2;
    private final TextView mItem3;
    private Object mTag;

    public CornerPopupWindow(Activity activity) {
        mActivity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // 10 dp serves both as the root padding and as the gap above the last group.
        int pad = dp(10);
        root.setPadding(pad, pad, pad, pad);
        LinearLayout group = new LinearLayout(activity);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackground(corner());
        mItem1 = newItem(group);
        mItem2 = newItem(group);
        root.addView(group);
        LinearLayout last = new LinearLayout(activity);
        last.setBackground(corner());
        mItem3 = newItem(last);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = pad;
        root.addView(last, params);
        // The fourth argument makes the popup focusable, so it takes key input while shown.
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background lets the rounded groups show their own corners over what is
        // behind.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    private int dp(int dp) {
        // Truncates instead of rounding, unlike ViewUtils.dp2px: 10 dp at density 2.625 gives 26.
        return (int) (dp * mActivity.getResources().getDisplayMetrics().density);
    }

    private GradientDrawable corner() {
        // Returns a new drawable on each call, since the two groups would otherwise share one
        // drawable's state.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        return bg;
    }

    private TextView newItem(LinearLayout parent) {
        TextView item = new TextView(mActivity);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(16);
        item.setTextColor(Color.BLACK);
        item.setPadding(0, dp(14), 0, dp(14));
        item.setVisibility(View.GONE);
        parent.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }

    private void setItem(TextView item, String text, View.OnClickListener listener) {
        item.setText(text);
        item.setOnClickListener(listener);
        item.setVisibility(View.VISIBLE);
    }

    public void setItem1(String text, View.OnClickListener listener) {
        setItem(mItem1, text, listener);
    }

    public void setItem2(String text, int color, View.OnClickListener listener) {
        // Item two is the only one of the first group with its own colour, and that colour stays
        // for later calls.
        mItem2.setTextColor(color);
        setItem(mItem2, text, listener);
    }

    public void setItem3(String text, View.OnClickListener listener) {
        // Keeps whatever colour item three last had, which is black unless the other overload set
        // one.
        setItem(mItem3, text, listener);
    }

    public void setItem3(String text, int color, View.OnClickListener listener) {
        mItem3.setTextColor(color);
        setItem(mItem3, text, listener);
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    public void show() {
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }
}
