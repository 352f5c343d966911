/*
 * A horizontal tab bar that turns up to six XML titles into equal-weight text tabs, slides an
 * indicator view under the tapped tab and reports that tab's index and text to a listener. The
 * constructor reads titles and colors and builds the tabs, the first draw selects tab 0, and each
 * later click or Selected call goes through onClick. mFToX carries the indicator's offset between
 * animations.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import demo.xm.com.libxmfunsdk.R;

public class XTabBar extends LinearLayout implements View.OnClickListener {
    View mVC;
    OnTabBarClickListener _lister = null;
    public int mTextColor;
    public int mBkColor;
    public TextView[] mTextViews = new TextView[6];
    public String[] mTitles = new String[6];
    /**
     * The indicator's current offset from its laid-out position, used as the start point of the
     * next slide.
     */
    float mFToX = 0;
    /**
     * Stays true until the first onDraw, which then selects tab 0 once.
     */
    boolean mInited = true;

    public interface OnTabBarClickListener {
        void onTabBarClickClick(XTabBar seg, int SelectIndex, String SelectText);
    }

    public XTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.funsdk_xtabbar, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XTabBar);
        mTitles[0] = a.getString(R.styleable.XTabBar_Text1);
        mTitles[1] = a.getString(R.styleable.XTabBar_Text2);
        mTitles[2] = a.getString(R.styleable.XTabBar_Text3);
        mTitles[3] = a.getString(R.styleable.XTabBar_Text4);
        mTitles[4] = a.getString(R.styleable.XTabBar_Text5);
        mTitles[5] = a.getString(R.styleable.XTabBar_Text6);
        // Both defaults have zero alpha, so an unset color draws transparent.
        mTextColor = a.getColor(R.styleable.XTabBar_android_textColor, 0x00ffffff);
        mBkColor = a.getColor(R.styleable.XTabBar_tb_backgroud, 0x00000fff);


        LinearLayout title = (LinearLayout) findViewById(R.id.ll);
        // Only the inner layout skips a zero color; the bar itself always receives mBkColor.
        if (mBkColor != 0)
            title.setBackgroundColor(mBkColor);
        setBackgroundColor(mBkColor);
        a.recycle();

        mVC = findViewById(R.id.viewCircle);
        SetTitles(mTitles);
    }

    int GetIndexByView(View view) {
        for (int i = 0; i < mTextViews.length; i++) {
            // Tabs fill from slot 0 without gaps, so the first empty slot ends the search; a view
            // not found maps to index 0.
            if (mTextViews[i] == null)
                return 0;
            if (mTextViews[i].equals(view))
                return i;
        }
        return 0;
    }

    public void Selected(int index) {
        if (index >= 0 && index < mTextViews.length && mTextViews[index] != null)
            onClick(mTextViews[index]);
    }

    public void SetTitles(String s[]) {
        LinearLayout title = (LinearLayout) findViewById(R.id.titleLayout);
        title.removeAllViews();
        for (int i = 0; i < s.length; i++) {
            // Titles stop at the first null or empty entry, so entries after a gap never become
            // tabs.
            if (s[i] == null || s[i].length() == 0)
                break;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            TextView textView = new TextView(getContext());
            textView.setBackgroundColor(mBkColor);
            textView.setText(s[i]);
            textView.setTextSize(16);
            textView.setTextColor(mTextColor);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(lp);
            title.addView(textView);
            mTextViews[i] = textView;
            textView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        //view center
        float tox = v.getLeft() + v.getWidth() / 2 - (mVC.getLeft() + mVC.getWidth() / 2);
        TranslateAnimation mTransAnim = new TranslateAnimation(mFToX, tox, 0, 0);
        mFToX = tox;
        mTransAnim.setDuration(200);
        // The animation does not move the view's layout, so fillAfter keeps the indicator drawn at
        // its target.
        mTransAnim.setFillAfter(true);
        mVC.startAnimation(mTransAnim);

        if (_lister != null) {
            TextView tv = (TextView) v;
            String st = tv.getText().toString();
            int index = GetIndexByView(tv);
            _lister.onTabBarClickClick(this, index, st);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mInited == true) {
            // Deferred to drawing so that the getLeft and getWidth values used in onClick come
            // from a finished layout rather than zeros.
            Selected(0);
            mInited = false;
        }
    }

    public void setOnTabBarClickListener(OnTabBarClickListener lis) {
        _lister = lis;
    }
}
