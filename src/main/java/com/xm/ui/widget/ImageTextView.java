/*
 * Overlays a TextView on an ImageView, both centered in a RelativeLayout, with image size and
 * source and the text, color, size and direction read from XML attributes. Every constructor runs
 * the same three steps in order: initAttributes fills the fields, initView builds and adds the two
 * children using the image size fields, and initData pushes text, color, size and image into those
 * children. The setters then either change the children directly or only update fields, and the
 * two getters expose the children for further styling.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import demo.xm.com.libxmfunsdk.R;

/**
 * <pre>
 *     desc   :   Image with text drawn on top of it
 * </pre>
 */
public class ImageTextView extends RelativeLayout {
    /**
     * Text is displayed in the center by default
     */
    public static final int DIRECTION_CENTER = 0;
    /**
     * text Wrapping Left Top
     */
    public static final int DIRECTION_LEFT_UP = 1;
    /**
     * text Wrapping Right Top
     */
    public static final int DIRECTION_RIGHT_UP = 2;
    /**
     * text Wrapping Left Down
     */
    public static final int DIRECTION_LEFT_DOWN = 3;
    /**
     * text Wrapping Right Down
     */
    public static final int DIRECTION_RIGHT_DOWN = 4;
    /**
     * Created in initView; the text view is added after the image, so it is drawn above it.
     */
    private ImageView mImageView;
    private  TextView mTextView;

    private int mImgWidth;
    private int mImgHeight;
    private int mTextSize;
    /**
     * Holds a resolved ARGB color from getColor, not a resource id; the default is white.
     */
    private int mTextColorId;
    private int mTextDirection;
    private String mText;
    private int mImageSrcId;

    public ImageTextView(Context context) {
        super(context);
        // Order matters: initView reads the image size fields set here, and initData needs the
        // views that initView creates.
        initAttributes(null, 0);
        initView();
        initData();
    }

    public ImageTextView(Context context,  AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(attributeSet, 0);
        initView();
        initData();
    }

    public ImageTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttributes(attributeSet, defStyleAttr);
        initView();
        initData();
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        // With null attrs, as from the one-argument constructor, every lookup below returns its
        // default: wrap-content image, the thumbnail background color resource, white 20 px text
        // and DIRECTION_CENTER.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ImageTextView, defStyleAttr, 0);
        mImgWidth = (int) a.getDimension(R.styleable.ImageTextView_it_img_width, 0);
        mImgHeight = (int) a.getDimension(R.styleable.ImageTextView_it_img_height, 0);
        mImageSrcId = a.getResourceId(R.styleable.ImageTextView_it_src, R.color.thumbnail_bg_color);
        mText = a.getString(R.styleable.ImageTextView_it_text);
        mTextColorId = a.getColor(R.styleable.ImageTextView_it_text_color, Color.WHITE);
        // The fallback 20 is in pixels, and initData applies it as COMPLEX_UNIT_PX, so it is not
        // scaled by density.
        mTextSize = a.getDimensionPixelSize(R.styleable.ImageTextView_it_text_size, 20);
        mTextDirection = a.getInteger(R.styleable.ImageTextView_it_text_direction, DIRECTION_CENTER);
        // recycle hands the array back, so no lookups may follow it.
        a.recycle();
    }

    private void initData() {
        // A missing it_text leaves the TextView with its default empty text.
        if (mText != null) {
            mTextView.setText(mText);
        }
        mTextView.setTextColor(mTextColorId);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        // getResourceId gives 0 when the attribute holds no resource, and then no image is set.
        if (mImageSrcId != 0) {
            mImageView.setImageResource(mImageSrcId);
        }
    }

    private void initView() {
        mImageView = new ImageView(getContext());
        mTextView =  new TextView(getContext());
        LayoutParams mImageViewParams;
        // Either size being 0 makes both dimensions wrap the image; e.g. a width of 48 px with no
        // height gives WRAP_CONTENT for both, not 48 wide.
        if (mImgWidth == 0 || mImgHeight == 0) {
            mImageViewParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            mImageViewParams = new LayoutParams(mImgWidth, mImgHeight);
        }
        mImageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mImageView, mImageViewParams);
        LayoutParams mTextViewParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTextViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mTextView, mTextViewParams);
    }

    public ImageView getImageView() {
        return mImageView;
    }


    public TextView getTextView() {
        return mTextView;
    }


    /**
     * Null or recycled bitmaps are ignored and the previous image stays.
     */
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            mImageView.setImageBitmap(bitmap);
        }
    }


    public void setImageResource(int resourceId) {
        mImageView.setImageResource(resourceId);
    }


    /**
     * Only stores the height; initView already built the image layout params during construction,
     * so the current image is not resized.
     */
    public void setImgHeight(int mImgHeight) {
        this.mImgHeight = mImgHeight;
    }


    public void setImgWidth(int mImgWidth) {
        this.mImgWidth = mImgWidth;
    }


    /**
     * The argument must be non-null because toString is called on it; mText keeps the string form
     * while the TextView gets the original, keeping any spans.
     */
    public void setText(CharSequence charSequence) {
        mText = charSequence.toString();
        mTextView.setText(charSequence);
    }


    public void setTextColor(@ColorInt int textColor) {
        this.mTextColorId = textColor;
        mTextView.setTextColor(textColor);
    }

    public void setTextDirection(int textDirection) {
        this.mTextDirection = textDirection;
    }

    /**
     * The size is in pixels, the same unit as the XML attribute.
     */
    public void setTextSize(int textSize) {
        this.mTextSize = textSize;
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

}
