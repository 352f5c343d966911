/*
 * Settings row that inflates a fixed layout holding a vertical line image, a title text and a
 * container, then fills them from XML attributes. The constructor only reads attributes into
 * fields; onFinishInflate, which the framework calls after this view and its XML children are
 * inflated, looks up the child views, applies the fields and inflates the optional main_layout
 * resource into the container. getMainLayout and setLeftTitle depend on those lookups having run.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm.uilibrary.R;

/**
 * <pre>
 *     desc   :Settings item layout with a left title and a custom main layout
 * </pre>
 */
public class ItemSetLayout extends RelativeLayout {
    private int leftTitleSrcId, mainLayoutId, leftTitleColorId;

    private ImageView leftTitleIv;
    private TextView leftTitleTv;
    private RelativeLayout mainLayout;
    private LinearLayout contentLayout;

    private float leftTitleSize;
    private String leftTitleText;
    private boolean isShowLeftLine;

    //自定义属性
    private int contentPaddingStart;
    private int contentPaddingEnd;
    private int contentPaddingTop;
    private int contentPaddingBottom;


    public ItemSetLayout(Context context) {
        this(context, null);
    }

    public ItemSetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with this view as parent before attributes are read, so the child views exist
        // by the time onFinishInflate runs.
        LayoutInflater.from(context).inflate(R.layout.xm_ui_layout_item_set, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemSetLayout);
        // Without left_src the line image uses the line mipmap; without main_layout the id stays 0
        // and nothing is inflated into the container.
        leftTitleSrcId = typedArray.getResourceId(R.styleable.ItemSetLayout_left_src, R.mipmap.line);
        mainLayoutId   = typedArray.getResourceId(R.styleable.ItemSetLayout_main_layout, 0);
        leftTitleSize  = typedArray.getDimension(R.styleable.ItemSetLayout_android_textSize, 0);
        // The color fallback is black; a text size of 0 means the title keeps the size set in the
        // inflated layout.
        leftTitleColorId = typedArray.getColor(R.styleable.ItemSetLayout_android_textColor,Color.BLACK);
        leftTitleText = typedArray.getString(R.styleable.ItemSetLayout_left_title_text);
        isShowLeftLine = typedArray.getBoolean(R.styleable.ItemSetLayout_show_left_line, true);

        // Each padding falls back to the half_of_normal_padding dimension in pixels, truncated to
        // an int.
        contentPaddingStart = (int)typedArray.getDimension(R.styleable.ItemSetLayout_contentPaddingStart,getResources().getDimension(R.dimen.half_of_normal_padding));
        contentPaddingEnd = (int)typedArray.getDimension(R.styleable.ItemSetLayout_contentPaddingEnd,getResources().getDimension(R.dimen.half_of_normal_padding));
        contentPaddingTop = (int)typedArray.getDimension(R.styleable.ItemSetLayout_contentPaddingTop,getResources().getDimension(R.dimen.half_of_normal_padding));
        contentPaddingBottom = (int)typedArray.getDimension(R.styleable.ItemSetLayout_contentPaddingBottom,getResources().getDimension(R.dimen.half_of_normal_padding));


        typedArray.recycle();
    }


    /**
     * Returns null until onFinishInflate has run, e.g. for an instance created with new in code.
     */
    public View getMainLayout() {
        return mainLayout;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftTitleIv = findViewById(R.id.ver_line);
        leftTitleTv = findViewById(R.id.left_title_tv);
        leftTitleIv.setImageResource(leftTitleSrcId);
        mainLayout = findViewById(R.id.main_layout);
        contentLayout = findViewById(R.id.ll_content);
        // The referenced layout is attached under main_layout, so callers reach its views through
        // getMainLayout.
        if (mainLayoutId != 0) {
            LayoutInflater.from(getContext()).inflate(mainLayoutId, mainLayout, true);
        }
        // A color of 0, fully transparent, counts as unset and leaves the layout's own color.
        if (leftTitleColorId != 0) {
            leftTitleTv.setTextColor(leftTitleColorId);
        }
        if (leftTitleSize != 0) {
            leftTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTitleSize);
        }
        if (leftTitleText != null) {
            leftTitleTv.setText(leftTitleText);
        }
        if (isShowLeftLine) {
            leftTitleIv.setVisibility(View.VISIBLE);
        } else {
            leftTitleIv.setVisibility(View.GONE);
        }
        // Padding is applied only when the inflated layout contains ll_content.
        if(null != contentLayout){
            contentLayout.setPadding(contentPaddingStart,contentPaddingTop,contentPaddingEnd,contentPaddingBottom);
        }
    }



    /**
     * A null title clears the field but leaves the current text shown; leftTitleTv must already
     * have been found by onFinishInflate.
     */
    public void setLeftTitle(String title) {
        this.leftTitleText = title;
        if (leftTitleText != null) {
            leftTitleTv.setText(leftTitleText);
        }
    }
}
