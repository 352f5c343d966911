/*
 * Tab strip linked to a ViewPager: setupWithViewPager, run later through post, builds one equally
 * weighted TextView per adapter page and registers a page listener. The listener records the
 * current page and swipe offset and invalidates, so dispatchDraw paints either a row of dots with
 * a moving highlighted dot or an underline that slides and resizes between tabs. onMeasure adds
 * room below the tabs for that marker, and itemWidth, derived from the measured width, places the
 * dots.
 */
package com.sydevia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mobile.utils.XUtils;
import com.xm.csee.R;

/**
 * Tab Indicator<br>
 * 多页面切换Tab，使用ViewPager连接.
 * 
 */
public class IndicatorView extends LinearLayout {

    private ViewPager viewPager;

    private CharSequence[] titles;

    /**
     * One view per page, indexed like the pages; each view's tag holds its index for the click
     * handler.
     */
    private TextView[] textViews;

    /**
     * Starts at 1, so measuring before setup divides the width by one; replaced by the adapter's
     * page count.
     */
    private int itemCount = 1;
    /** Item的宽度(控件宽度 / Item数量) */
    private float itemWidth;
    /** Item的最小高度(CircleRadius * 10) */
    private float itemMinHeight;

    /**
     * Page index and fraction of the swipe toward the next page, as last reported by
     * onPageScrolled; together they place the marker.
     */
    private int currentPosition = 0;
    private float positionOffset = 0;

    private float textSize;
    private float textPaddingTop;
    private float textPaddingBottom;
    private float textPaddingLeft;
    private float textPaddingRight;
    private int normalTextColorId;
    private int selectedTextColorId;
    private int selectedBottomColorId;
    /** 红点半径 */
    private float circleRadius;
    /** 红点间的距离;*/
    private float circlePadding;
    /** 底部指示样式 0-圆点，1-底线 */
    private int bottomViewType;

    private static final int BOTTOM_VIEW_TYPE_POINT = 0;
    private static final int BOTTOM_VIEW_TYPE_LINE = 1;
    private Paint paint;

    /**
     * Index of the tab to animate when tabs are built; -1 means none.
     */
    private int flashingPosition = -1;
    /**
     * Height of the first tab, refreshed on each draw for the marker's vertical position; stays 0
     * until a tab exists.
     */
    private int textViewHeight;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void clearAllViews() {
        if (textViews != null) {
            for (TextView textView : textViews) {
                textView.clearAnimation();
            }
        }
        removeAllViews();
    }

    /**
     * Writes into textViews, so the array must already be sized to itemCount. Tab 0 starts in the
     * selected color and bold face, the others in the normal style.
     */
    private TextView createTextView(int i) {
        textViews[i] = new TextView(this.getContext());
        textViews[i].setTag(i);
        textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);// 单位为像素
        textViews[i].setGravity(Gravity.CENTER);
        textViews[i].setClickable(true);
        textViews[i].setTextColor(i == 0 ? selectedTextColorId
                : normalTextColorId);
        textViews[i]
                .setTypeface(i == 0 ? Typeface.defaultFromStyle(Typeface.BOLD)
                        : Typeface.defaultFromStyle(Typeface.NORMAL));
        textViews[i].setPadding((int)textPaddingLeft, (int)textPaddingTop, (int)textPaddingRight,
                (int)textPaddingBottom);

        // The animation is attached only here, so initFlashing must be called before
        // setupWithViewPager builds the tabs for a tab to blink.
        if (flashingPosition == i) {
            textViews[i].clearAnimation();
            textViews[i].setAnimation(AnimationUtils.loadAnimation(
                    getContext(), R.anim.alpha_animation));
        }
        return textViews[i];
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Defaults are 16 dp text, a 2.5 dp radius, zero text padding and the dot style; afterwards
     * the row is made horizontal and the fill paint takes the marker color.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.IndicatorView);
        if (ta == null) return;

        normalTextColorId = ta.getColor(
                R.styleable.IndicatorView_NormalTextColor,
                getResources().getColor(R.color.default_normal_text_color));
        selectedTextColorId = ta.getColor(
                R.styleable.IndicatorView_SelectedTextColor,
                getResources().getColor(R.color.theme_color));
        selectedBottomColorId = ta.getColor(
                R.styleable.IndicatorView_SelectedBottomColor,
                getResources().getColor(R.color.theme_color));
        textSize = ta.getDimension(R.styleable.IndicatorView_TextSize,
                XUtils.dp2px(getContext(), 16.0f));
        textPaddingTop = ta.getDimension(R.styleable.IndicatorView_TextPaddingTop, 0);
        textPaddingBottom = ta.getDimension(R.styleable.IndicatorView_TextPaddingBottom, 0);
        textPaddingLeft = ta.getDimension(R.styleable.IndicatorView_TextPaddingLeft, 0);
        textPaddingRight = ta.getDimension(R.styleable.IndicatorView_TextPaddingRight, 0);
        circleRadius = ta.getDimension(R.styleable.IndicatorView_CircleRadius, XUtils.dp2px(getContext(), 2.5f));
        circlePadding = ta.getDimension(R.styleable.IndicatorView_CirclePadding, -1); //默认无间距
        bottomViewType = ta.getInt(R.styleable.IndicatorView_BottomViewType, BOTTOM_VIEW_TYPE_POINT);
        ta.recycle();

        setOrientation(HORIZONTAL);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(selectedBottomColorId);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Skipped for a zero count, which avoids dividing by zero; itemMinHeight is the extra height
     * reserved for the marker.
     */
    private void initData() {
        if (itemCount > 0) {
            itemWidth = (getMeasuredWidth() * 1.0f) / itemCount;
            itemMinHeight = (circleRadius * 10);
        }
    }

    private float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * Children draw first so the marker lands over the tabs; nothing is drawn before a ViewPager
     * is attached.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (viewPager == null) return;

        canvas.save();
        if (textViews != null && textViews.length > 0 && textViews[0] != null) {
            textViewHeight = textViews[0].getHeight();
        }
        if (bottomViewType == BOTTOM_VIEW_TYPE_POINT) {  //红点
            // The sum is halved in integer math, putting the marker at the bottom of a vertically
            // centered tab; height 100, tab 40 and no padding give y 70.
            float textBottomY = (getMeasuredHeight() +  textViewHeight)/ 2 - getPaddingBottom();
            paint.setAlpha(100);
            float realPadding = -1;
            // With spacing, each dot takes 2 * (spacing + radius) and realPadding centers the
            // group: width 300, three dots and spacing plus radius 20 give 90, so centers fall at
            // 110, 150 and 190. If the group is too wide realPadding is not positive and dots fall
            // back to item centers.
            if (circlePadding > 0) {  //有间距
                realPadding = (getMeasuredWidth() - (2 * itemCount * (XUtils.dp2px(getContext(), circlePadding)  + circleRadius))) / 2;
            }
            // Unselected dots are drawn at alpha 100; alpha returns to 255 for the current one.
            for (int i = 0; i < itemCount; i++) {
                if (realPadding > 0) {
                    canvas.drawCircle(realPadding + ((XUtils.dp2px(getContext(), circlePadding) + circleRadius) * (2 *i + 1)), textBottomY, circleRadius, paint);
                } else {
                    canvas.drawCircle(itemWidth * i + itemWidth / 2, textBottomY, circleRadius, paint);
                }
            }
            paint.setAlpha(255);

            // The current dot moves continuously with the swipe: with item centers and itemWidth
            // 100, page 1 at offset 0.5 gives x = 100 * 1.5 + 50 = 200.
            float startX;
            if (circlePadding > 0 && realPadding > 0) {
                startX = realPadding + ((XUtils.dp2px(getContext(), circlePadding) + circleRadius) * (1 + (2 * (currentPosition + positionOffset))));
            } else {
                startX = itemWidth * (currentPosition + positionOffset) + itemWidth / 2;
            }

            System.out.println("dispatchDraw:"+getMeasuredHeight() + " " + textBottomY + " " + textViewHeight);
            canvas.drawCircle(startX, textBottomY, circleRadius, paint);
        } else if (bottomViewType == BOTTOM_VIEW_TYPE_LINE && textViews != null && currentPosition < textViews.length) { //底线
            // The underline uses the radius as stroke width and covers the middle half of the
            // current tab, from a quarter to three quarters of its width.
            paint.setStrokeWidth(circleRadius);
            float textItemWidth = textViews[currentPosition].getWidth();
            float startX = textViews[currentPosition].getX() + textItemWidth * positionOffset + textItemWidth / 4;
            float endX = startX + textItemWidth / 2;
            // While swiping, start and length blend the current and next tab widths: current tab
            // at x 0 and width 100, next width 200, offset 0.5 give start 12.5 + 50 + 25 = 87.5
            // and end 87.5 + 25 + 50 = 162.5.
            if (positionOffset != 0 && (currentPosition + 1) < textViews.length) {
                float textItemWidthNext = textViews[currentPosition + 1].getWidth();
                startX = textViews[currentPosition].getX() + textItemWidth * (1 - positionOffset) / 4 + textItemWidth * positionOffset + textItemWidthNext * positionOffset / 4;
                endX = startX + textItemWidth * (1 - positionOffset) / 2 + textItemWidthNext * (positionOffset) / 2;
            }
            float textBottomY = (getMeasuredHeight() +  textViewHeight)/ 2 - getPaddingBottom();
            canvas.drawLine(startX, textBottomY, endX, textBottomY, paint);
        }

        canvas.restore();
    }

    public void initFlashing(int position) {
        flashingPosition = position;
    }

    /**
     * itemWidth is recomputed from the new measured width before the marker room is added to the
     * height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initData();
        setMeasuredDimension(getMeasuredWidth(), (int) itemMinHeight + getMeasuredHeight());
    }

    /**
     * The first sizing is skipped because onMeasure has already computed itemWidth for it.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh != 0 || oldw != 0) {
            initData();
        }
    }

    /**
     * 设置ViewPager作为Title和内容动态连接.
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        try {
            // Posting defers the whole setup to a later run on the view's message queue, so
            // adapter, page count and current item are read at that time, not at the call.
            this.post(new Runnable() {
                @Override
                public void run() {
                    IndicatorView.this.viewPager = viewPager;
                    final PagerAdapter adapter = viewPager.getAdapter();
                    if(adapter == null)
                        return;

                    // With no pages the existing tabs stay as they were.
                    itemCount = adapter.getCount();
                    if (itemCount > 0) {

                        currentPosition = viewPager.getCurrentItem();
                        positionOffset = 0;
                        viewPager.addOnPageChangeListener(pageChangeListener);
                        clearAllViews();

                        // Weight sum equals the page count and each tab has weight 1, so tabs
                        // split the width evenly.
                        setWeightSum(itemCount);
                        titles = new CharSequence[itemCount];

                        // If any title is null the run stops here, after the old tabs were
                        // removed, so no new tabs are built.
                        for (int i = 0; i < itemCount; i++) {
                            titles[i] = adapter.getPageTitle(i);
                            if (titles[i] == null) {
                                return;
                            }
                        }

                        textViews = new TextView[itemCount];

                        for (int i = 0; i < itemCount; i++) {
                            TextView textView = createTextView(i);

                            CharSequence title = titles[i];
                            if(title == null)
                                title = "";
                            textView.setText(title);
                            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                            params.weight = 1;
                            params.gravity = Gravity.CENTER;
                            addView(textView, params);
                            // Clicking a tab selects its page through the index stored in the tag;
                            // the page listener then restyles the tabs.
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    viewPager.setCurrentItem((Integer) v
                                            .getTag());
                                }
                            });
                        }

                        requestLayout();

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopFlashing(int position) {
        if (textViews == null || position < 0 || position >= textViews.length) {
            return;
        }
        textViews[position].clearAnimation();
        flashingPosition = -1;
    }

    /**
     * Registered by setupWithViewPager; it keeps the tab styles and the marker in step with the
     * pager.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Resets every child to the normal style; child index equals page index because tabs
            // are added in page order.
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View v = getChildAt(i);
                v.setSelected(false);
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(normalTextColorId);
                    ((TextView) v).setTypeface(Typeface
                            .defaultFromStyle(Typeface.NORMAL));
                }
            }

            View v = getChildAt(position);
            if (v != null) {
                v.setSelected(true);
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(selectedTextColorId);
                    ((TextView) v).setTypeface(Typeface
                            .defaultFromStyle(Typeface.BOLD));
                }
            }

            if (position == flashingPosition) {
                stopFlashing(position);
            }
        }

        // Called repeatedly during a swipe; storing position and offset and invalidating lets
        // dispatchDraw move the marker frame by frame.
        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
            IndicatorView.this.positionOffset = positionOffset;
            IndicatorView.this.currentPosition = position;
            invalidate();

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
