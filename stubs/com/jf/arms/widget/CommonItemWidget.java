package com.jf.arms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): a settings row of a
 * title, a tip, a sub title (the value) and a navigation arrow; a tap tells the listener the row's
 * id.
 */
public class CommonItemWidget extends LinearLayout {
    private final TextView mTitle;
    private final TextView mTips;
    private final TextView mSubTitle;
    private final TextView mNavigator;

    public interface ItemClickListener {
        void onItemClickListener(int id);
    }

    public CommonItemWidget(Context context) {
        this(context, null);
    }

    public CommonItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTitle = new TextView(context);
        mTips = new TextView(context);
        mSubTitle = new TextView(context);
        mNavigator = new TextView(context);
        mNavigator.setText(">");
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mTips);
        addView(mSubTitle);
        addView(mNavigator);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setTips(String tips) {
        mTips.setText(tips);
    }

    public void setSubTitle(String subTitle) {
        mSubTitle.setText(subTitle);
    }

    public String getSubTitleContent() {
        return mSubTitle.getText().toString();
    }

    public void setSubtitleColor(int color) {
        mSubTitle.setTextColor(color);
    }

    public void setNavigatorVisible(boolean visible) {
        mNavigator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setItemClickListener(ItemClickListener listener) {
        setOnClickListener(v -> listener.onItemClickListener(getId()));
    }
}
