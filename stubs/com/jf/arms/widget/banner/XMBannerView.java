package com.jf.arms.widget.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): a banner showing its
 * pictures one after another; a tap tells the listener which one.
 */
public class XMBannerView extends FrameLayout {
    private final ImageView mImage;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Object> mPictures = new ArrayList<>();
    private int mIndex;
    private int mIntervalMs = 3000;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (!mPictures.isEmpty()) {
                show((mIndex + 1) % mPictures.size());
                mHandler.postDelayed(this, mIntervalMs);
            }
        }
    };

    public XMBannerView(Context context) {
        this(context, null);
    }

    public XMBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage);
        mImage.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(mIndex);
            }
        });
    }

    public void loadImage(List<String> urls) {
        mPictures.clear();
        mPictures.addAll(urls);
        show(0);
    }

    public void loadImageDrawable(List<Drawable> drawables) {
        mPictures.clear();
        mPictures.addAll(drawables);
        show(0);
    }

    private void show(int index) {
        mIndex = index;
        if (index < mPictures.size()) {
            Glide.with(this).load(mPictures.get(index)).into(mImage);
        }
    }

    public void setInterval(int intervalMs) {
        mIntervalMs = intervalMs;
    }

    public void startAutoPlay() {
        mHandler.removeCallbacks(mNext);
        mHandler.postDelayed(mNext, mIntervalMs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
