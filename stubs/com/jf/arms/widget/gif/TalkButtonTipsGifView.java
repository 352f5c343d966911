package com.jf.arms.widget.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): the talk tip, the
 * device's picture over a (gif) background.
 */
public class TalkButtonTipsGifView extends FrameLayout {
    private final ImageView mBackground;
    private final ImageView mDevBody;

    public TalkButtonTipsGifView(Context context) {
        this(context, null);
    }

    public TalkButtonTipsGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackground = new ImageView(context);
        mDevBody = new ImageView(context);
        addView(mBackground);
        addView(mDevBody);
    }

    public void setGifBackGround(int resId) {
        Glide.with(this).load(resId).into(mBackground);
    }

    public void setIvDevBody(String url) {
        Glide.with(this).load(url).into(mDevBody);
    }
}
