package com.jf.arms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): a list row of an
 * icon on a colored ground, a title, a description and an "on" mark; a tap tells the listener the
 * row's id.
 */
public class ListSelectItem extends LinearLayout {
    private final ImageView mLeftImage;
    private final TextView mTitle;
    private final TextView mDescribe;
    private final TextView mState;

    public interface ItemClickListener {
        void onItemClickListener(int id);
    }

    public ListSelectItem(Context context) {
        this(context, null);
    }

    public ListSelectItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeftImage = new ImageView(context);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        mTitle = new TextView(context);
        mDescribe = new TextView(context);
        mState = new TextView(context);
        mState.setText("ON");
        texts.addView(mTitle);
        texts.addView(mDescribe);
        addView(mLeftImage);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mState);
    }

    public void setLeftImage(String path) {
        Glide.with(this).load(path).into(mLeftImage);
    }

    public void setLeftImageBgColor(int color) {
        mLeftImage.setBackgroundColor(color);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setDescribe(String describe) {
        mDescribe.setText(describe);
    }

    public void setStateVisible(boolean visible) {
        mState.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setItemClickListener(ItemClickListener listener) {
        setOnClickListener(v -> listener.onItemClickListener(getId()));
    }
}
