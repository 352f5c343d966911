/*
 * A title bar view built from XML: the constructor inflates a fixed layout into itself and reads
 * the XTitleBar styleable attributes into fields, then onFinishInflate looks up the child views,
 * applies those stored values and attaches click handlers. The left and right image buttons toggle
 * a shared 0/1 state that picks between a normal and a selected image, and each click is forwarded
 * to an optional listener. onLayout keeps the title area padded by the second right icon's width,
 * and the public setters change text, images, padding and visibility after inflation.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm.UIUtils;
import com.xm.uilibrary.R;

public class XTitleBar<T> extends RelativeLayout {
    /**
     * Names the child views that setViewVisibility can show or hide; each constant matches the
     * field of the same name.
     */
    public enum ViewName {
        mLeftIv,
        mLeftTv,
        mTitle,
        mRightIv,
        mRightTv,
        rightExtraViewLayout
    }
    private RelativeLayout mTitleContent;
    private ImageView mLeftIv;
    private TextView mLeftTv;
    private TextView mTitle;
    private TextView mBottomTip;
    private ImageView mRightIv;
    private TextView mRightTv;
    private ImageView mSecondRightIv;
    private View mBottomLineView;
    /**
     * Default sizes in sp, converted to pixels in the constructor when the matching attribute is
     * absent.
     */
    private static final float TITLE_TEXT_DEFAULT_SIZE = 17;
    private static final float LEFT_TEXT_DEFAULT_SIZE = 14;
    private static final float RIGHT_TEXT_DEFAULT_SIZE = 14;
    private static final float BOTTOM_TEXT_DEFAULT_SIZE = 10;
    private String _titleText;
    private int _titleColor = 0;
    private float _titleSize = 0;
    private float rightImageWidth;
    private float rightImageHeight;
    /**
     * Index 0 or 1 into both _leftImageID and _rightImageID; the left and right image clicks flip
     * this same value.
     */
    private int _btnValue = 0;// 左右按钮的状态值
    private int _secondRightBtnValue = 0;// 右侧第二个按钮的值
    /**
     * Slot 0 holds the normal image and slot 1 the selected one; an id of 0 means that slot has no
     * image.
     */
    private int[] _leftImageID = new int[2];// 左侧按钮的图片
    private String _leftText;//左侧文字内容
    private int _leftTextColor = 0;//左侧文字颜色
    private float _leftTextSize = 0;//左侧文字大小
    private int[] _rightImageID = new int[2];// 右侧的图片
    /**
     * Applied with setBackgroundResource rather than setImageResource, and indexed by
     * _secondRightBtnValue.
     */
    private int[] _secondRightImageID = new int[2];// 右侧第二个的背景图
    private String _rightText;
    private int _rightTextColor = 0;
    private float _rightTextSize = 0;
    private RelativeLayout mItemLayout;
    private FrameLayout rightExtraViewLayout;
    private int rightExViewId;
    /**
     * Root of the layout named by rightExViewId, cast unchecked to T; it stays null when that
     * attribute is absent.
     */
    private T rightExView;
    private boolean isShowBottomTip;
    private String bottomTipText;
    private float bottomTipTextSize;
    private int bottomTipTextColor;
    private boolean isShowBottomLine;
    /**
     * Applied as the minimum height of the item layout; the XML dimension is truncated to int,
     * e.g. 48.7 px becomes 48.
     */
    private int itemMinHeight = 0;
    private int leftImgPadding;
    private int rightImgPadding;
    private boolean isShowUnderLineTextFlag;
    public XTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the fixed child layout to this view; the child fields stay null until
        // onFinishInflate calls initView.
        LayoutInflater.from(context).inflate(R.layout.xm_ui_item_title_bar, this, true);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XTitleBar);
        _titleText = ta.getString(R.styleable.XTitleBar_TitleText);
        // A missing color attribute yields 0, which Android treats as fully transparent, so the
        // title text is invisible unless TitleTextColor is given.
        _titleColor = ta.getColor(R.styleable.XTitleBar_TitleTextColor, 0);
        // The default is converted to pixels, so getDimension returns pixels in every case and the
        // sizes are later applied with COMPLEX_UNIT_PX.
        float titleSizeDefalut = UIUtils.sp2px(getContext(),TITLE_TEXT_DEFAULT_SIZE);
        _titleSize = ta.getDimension(R.styleable.XTitleBar_TitleTextSize, titleSizeDefalut);

        rightImageWidth = ta.getDimension(R.styleable.XTitleBar_XTitleImageRightWidth, 0);
        rightImageHeight = ta.getDimension(R.styleable.XTitleBar_XTitleImageRightHeight, 0);

        _btnValue = ta.getInteger(R.styleable.XTitleBar_ImageValue, 0);
        _secondRightBtnValue = ta.getInteger(R.styleable.XTitleBar_ImageValue, 0);

        _leftImageID[0] = ta.getResourceId(R.styleable.XTitleBar_LeftBtn_Nor, 0);
        _leftImageID[1] = ta.getResourceId(R.styleable.XTitleBar_LeftBtn_Sel, 0);

        _leftText = ta.getString(R.styleable.XTitleBar_LeftText);
        _leftTextColor = ta.getColor(R.styleable.XTitleBar_LeftTextColor, 0);
        _leftTextSize = ta.getDimension(R.styleable.XTitleBar_LeftTextSize, UIUtils.sp2px(getContext(),LEFT_TEXT_DEFAULT_SIZE));

        _rightImageID[0] = ta.getResourceId(R.styleable.XTitleBar_RightBtn_Nor, 0);
        _rightImageID[1] = ta.getResourceId(R.styleable.XTitleBar_RightBtn_Sel, 0);

        _secondRightImageID[0] = ta.getResourceId(R.styleable.XTitleBar_SecondRightBtn_Nor, 0);
        _secondRightImageID[1] = ta.getResourceId(R.styleable.XTitleBar_SecondRightBtn_Sel, 0);

        _rightText = ta.getString(R.styleable.XTitleBar_RightText);
        _rightTextColor = ta.getColor(R.styleable.XTitleBar_RightTextColor, 0);

        _rightTextSize = ta.getDimension(R.styleable.XTitleBar_RightTextSize, UIUtils.sp2px(getContext(),RIGHT_TEXT_DEFAULT_SIZE));
        // A non-zero layout id here makes onFinishInflate inflate that layout into the right extra
        // container.
        rightExViewId = ta.getResourceId(R.styleable.XTitleBar_TitleRightExtraViewLayout, 0);

        isShowBottomLine = ta.getBoolean(R.styleable.XTitleBar_IsShowBottomLine, false);
        itemMinHeight = (int) ta.getDimension(R.styleable.XTitleBar_ItemMinHeight, 0);
        isShowBottomTip = ta.getBoolean(R.styleable.XTitleBar_ShowBottomTip, false);
        bottomTipText = ta.getString(R.styleable.XTitleBar_BottomTipText);
        bottomTipTextSize = ta.getDimension(R.styleable.XTitleBar_BottomTipSize, UIUtils.sp2px(getContext(),BOTTOM_TEXT_DEFAULT_SIZE));
        bottomTipTextColor = ta.getColor(R.styleable.XTitleBar_BottomTipColor, 0);

        leftImgPadding = (int) ta.getDimension(R.styleable.XTitleBar_LeftImgPadding, 0);
        rightImgPadding = (int) ta.getDimension(R.styleable.XTitleBar_RightImgPadding, 0);

        // Defaults to true, so the right text is underlined unless the attribute turns it off.
        isShowUnderLineTextFlag = ta.getBoolean(R.styleable.XTitleBar_IsShowUnderLineTextFlag,true);

        // Returns the TypedArray for reuse; no attribute may be read from it after this.
        ta.recycle();
    }

    /**
     * Looks up the children of the inflated layout; it runs from onFinishInflate before any stored
     * value is applied, while the right extra container is looked up later in that method.
     */
    private void initView() {
        mItemLayout = (RelativeLayout) findViewById(R.id.item_title_bar);
        mTitleContent = (RelativeLayout) findViewById(R.id.rl_title_content);
        mLeftIv = (ImageView) findViewById(R.id.left_ib);
        mLeftTv =  findViewById(R.id.left_tv);
        mTitle = (TextView) findViewById(R.id.title);
        mBottomTip = (TextView) findViewById(R.id.tv_tip);
        mRightIv = (ImageView) findViewById(R.id.right_ib);
        mRightTv = findViewById(R.id.right_tv);
        mSecondRightIv = (ImageView) findViewById(R.id.second_right_Iv);
        mBottomLineView = findViewById(R.id.view_bottom_line);
    }

    public TextView getBottomTipTextView() {
        return mBottomTip;
    }

    public ImageView getLeftBtn() {
        return mLeftIv;
    }

    public ImageView getRightBtn() {
        return mRightIv;
    }
    public FrameLayout getRightExtraViewLayout(){
        return rightExtraViewLayout;
    }
    public TextView getRightTextView() {
        return mRightTv;
    }

    /**
     * Trimmed, unlike getTitleText; it needs mRightTv, so it only works after onFinishInflate.
     */
    public String getRightTitleText() {
        return mRightTv.getText().toString().trim();
    }

    public ImageView getSecondRightBtn() {
        return mSecondRightIv;
    }

    public int getSecondRightValue() {
        return _secondRightBtnValue;
    }


    /**
     * Reads the displayed text, so it reflects setTitleText calls, untrimmed.
     */
    public String getTitleText() {
        return mTitle.getText().toString();
    }

    public boolean isShowBottomLine() {
        return isShowBottomLine;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        if (mTitle != null) {
            // A missing title attribute becomes an empty string rather than null.
            mTitle.setText(_titleText == null ? "" : _titleText);
            mTitle.setTextColor(_titleColor);
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, _titleSize);
        }

        if (mLeftTv != null) {
            // Visibility and text change only when LeftText was set, while color and size are
            // applied in every case.
            if (_leftText != null) {
                if (mLeftTv.getVisibility() != View.VISIBLE) {
                    mLeftTv.setVisibility(View.VISIBLE);
                }
                mLeftTv.setText(_leftText);
            }

            mLeftTv.setTextColor(_leftTextColor);
            mLeftTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, _leftTextSize);
        }

        // The image is set only when a normal image exists; _btnValue then picks slot 0 or 1 and
        // must stay in that range.
        if (_leftImageID[0] != 0 && mLeftIv != null) {
            mLeftIv.setImageResource(_leftImageID[_btnValue]);
        }
        if (mRightTv != null) {
            mRightTv.setText(_rightText == null ? "" : _rightText);
            mRightTv.setTextColor(_rightTextColor);
            mRightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, _rightTextSize);
            // setFlags replaces the whole paint flag set with just the underline flag, so
            // anti-aliasing has to be switched back on afterwards.
            if(isShowUnderLineTextFlag){
                mRightTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                mRightTv.getPaint().setAntiAlias(true);
            }
        }
        if (_rightImageID[0] != 0 && mRightIv != null) {
            mRightIv.setImageResource(_rightImageID[_btnValue]);
        }
        if (_secondRightImageID[0] != 0 && mSecondRightIv != null) {
            mSecondRightIv.setBackgroundResource(_secondRightImageID[_secondRightBtnValue]);
        }

        if (mLeftIv != null) {
            mLeftIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips 0 to 1 or 1 to 0 before drawing, e.g. starting at 0 a click shows
                    // _leftImageID[1]; an empty slot keeps the current image. Because _btnValue is
                    // shared, this also changes the slot the right image uses.
                    _btnValue = _btnValue == 0 ? 1 : 0;
                    if (_leftImageID[_btnValue] != 0) {
                        mLeftIv.setImageResource(_leftImageID[_btnValue]);
                    }
                    if (mOnLeftClick != null) {
                        mOnLeftClick.onLeftclick();
                    }
                }
            });
            if(leftImgPadding!=0){
                mLeftIv.setPadding(leftImgPadding,leftImgPadding,leftImgPadding,leftImgPadding);
            }
        }

        if (mLeftTv != null) {
            mLeftTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnLeftClick != null) {
                        mOnLeftClick.onLeftclick();
                    }
                }
            });
        }

        if (mRightIv != null) {
            mRightIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same toggle as the left image on the same _btnValue, so a left click
                    // followed by a right click brings the right image back to slot 0.
                    _btnValue = _btnValue == 0 ? 1 : 0;
                    if (_rightImageID[_btnValue] != 0) {
                        mRightIv.setImageResource(_rightImageID[_btnValue]);
                    }
                    if (mOnRightClick != null) {
                        mOnRightClick.onRightClick();
                    }
                }
            });
            // Width and height are edited on the existing LayoutParams object, and only when
            // non-zero, leaving the XML size otherwise.
            if(rightImageWidth!=0){
                ViewGroup.LayoutParams layoutParams = mRightIv.getLayoutParams();
                if(layoutParams!=null){
                    layoutParams.width= (int) rightImageWidth;
                }
            }
            if(rightImageHeight!=0){
                ViewGroup.LayoutParams layoutParams = mRightIv.getLayoutParams();
                if(layoutParams!=null){
                    layoutParams.height= (int) rightImageHeight;
                }
            }
            if(rightImgPadding!=0){
                mRightIv.setPadding(rightImgPadding,rightImgPadding,rightImgPadding,rightImgPadding);
            }
        }

        if (mSecondRightIv != null) {
            mSecondRightIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles its own value independently of _btnValue and redraws the background
                    // from _secondRightImageID.
                    _secondRightBtnValue = _secondRightBtnValue == 0 ? 1 : 0;
                    if (_secondRightImageID[_secondRightBtnValue] != 0) {
                        mSecondRightIv.setBackgroundResource(_secondRightImageID[_secondRightBtnValue]);
                    }
                    if (mOnSecondRightClick != null) {
                        mOnSecondRightClick.onSecondRightClick();
                    }
                }
            });
        }
        if (mRightTv != null) {
            mRightTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRightClick != null) {
                        mOnRightClick.onRightClick();
                    }
                }
            });
        }

        // Looked up here rather than in initView, so getRightExtraViewLayout returns null before
        // onFinishInflate.
        rightExtraViewLayout = (FrameLayout) findViewById(R.id.right_ex_view_layout);

        if(rightExViewId != 0){
            LayoutInflater.from(getContext()).inflate(rightExViewId, rightExtraViewLayout,true);
            // With attachToRoot true, inflate returns the container, so the inflated root is
            // fetched as its first child; the cast to T is unchecked.
            rightExView = (T) rightExtraViewLayout.getChildAt(0);
            rightExtraViewLayout.setVisibility(View.VISIBLE);
        }
        if(mBottomLineView!=null){
            mBottomLineView.setVisibility(isShowBottomLine?View.VISIBLE:View.GONE);
        }
        if(mItemLayout!=null){
            mItemLayout.setMinimumHeight(itemMinHeight);
        }
        if(mBottomTip!=null){
            // Unlike the title, a color of 0 or a non-positive size leaves the layout's own tip
            // style in place.
            if(bottomTipTextColor!=0){
                mBottomTip.setTextColor(bottomTipTextColor);
            }
            if(bottomTipTextSize>0){
                mBottomTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, bottomTipTextSize);
            }
            mBottomTip.setVisibility(isShowBottomTip?View.VISIBLE:View.GONE);
            mBottomTip.setText(bottomTipText);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(mSecondRightIv!=null){
            mTitleContent.setPadding(mSecondRightIv.getWidth(),0,mSecondRightIv.getWidth(),0);
        }
    }

    /**
     * Null or empty text hides the tip; any other text shows it and sets it.
     */
    public void setBottomTip(String s){
        this.bottomTipText = s;
        if(TextUtils.isEmpty(bottomTipText)){
            mBottomTip.setVisibility(GONE);
        }else {
            mBottomTip.setVisibility(VISIBLE);
            if(mBottomTip!=null){
                mBottomTip.setText(bottomTipText);
            }
        }

    }
    /**
     * Replaces both image slots and redraws the left image from the slot selected by the current
     * _btnValue.
     */
    public void setLeftBtnResource(int res1, int res2) {
        _leftImageID[0] = res1;
        _leftImageID[1] = res2;
        if (mLeftIv != null) {
            mLeftIv.setImageResource(_leftImageID[_btnValue]);
        }
    }

    /**
     * value must be 0 or 1 because it indexes the two-slot array; it also changes the state the
     * right image reads.
     */
    public void setLeftBtnValue(int value) {
        _btnValue = value;
        if (_leftImageID[_btnValue] != 0) {
            mLeftIv.setImageResource(_leftImageID[_btnValue]);
        }
    }

    /**
     * One listener serves both the left image and the left text; setLeftClick and setLeftTvClick
     * both overwrite it, so the last call wins.
     */
    private OnLeftClickListener mOnLeftClick;

    public void setLeftClick(OnLeftClickListener click) {
        mOnLeftClick = click;
    }

    /**
     * A value of 0 is stored but leaves the current padding unchanged.
     */
    public void setLeftImgPadding(int leftImgPadding) {
        this.leftImgPadding = leftImgPadding;
        if(leftImgPadding!=0){
            mLeftIv.setPadding(leftImgPadding,leftImgPadding,leftImgPadding,leftImgPadding);
        }
    }

    public void setLeftTitleText(String text) {
        mLeftTv.setText(text);
    }

    public void setLeftTvClick(OnLeftClickListener l) {
        mOnLeftClick = l;
    }

    /**
     * Affects only the left image, not the left text.
     */
    public void setLeftVisible(int visible) {
        mLeftIv.setVisibility(visible);
    }

    /**
     * Replaces both right image slots and redraws from the slot the shared _btnValue selects.
     */
    public void setRightBtnResource(int res1, int res2) {
        _rightImageID[0] = res1;
        _rightImageID[1] = res2;
        if (mRightIv != null) {
            mRightIv.setImageResource(_rightImageID[_btnValue]);
        }
    }

    /**
     * Same 0/1 rule as setLeftBtnValue, and it updates the shared state the left image reads.
     */
    public void setRightBtnValue(int value) {
        _btnValue = value;
        if (_rightImageID[_btnValue] != 0) {
            mRightIv.setImageResource(_rightImageID[_btnValue]);
        }
    }

    /**
     * direction -1 pads all sides, 1 left, 2 right, 3 top and 4 bottom of the second right icon.
     * Any other direction, or a padding of 0, changes nothing on screen, yet the value is still
     * stored in rightImgPadding.
     */
    public void setRightImg2Padding(int rightImgPadding,int direction){
        this.rightImgPadding = rightImgPadding;
        if(rightImgPadding!=0){
            switch (direction){
                case -1:
                    mSecondRightIv.setPadding(rightImgPadding,rightImgPadding,rightImgPadding,rightImgPadding);
                    break;
                case 1:
                    mSecondRightIv.setPadding(rightImgPadding,0,0,0);
                    break;
                case 2:
                    mSecondRightIv.setPadding(0,0,rightImgPadding,0);
                    break;
                case 3:
                    mSecondRightIv.setPadding(0,rightImgPadding,0,0);
                    break;
                case 4:
                    mSecondRightIv.setPadding(0,0,0,rightImgPadding);
                    break;
            }
        }
    }

    public void setRightImgPadding(int rightImgPadding) {
        this.rightImgPadding = rightImgPadding;
        if(rightImgPadding!=0){
            mRightIv.setPadding(rightImgPadding,rightImgPadding,rightImgPadding,rightImgPadding);
        }
    }

    /**
     * Shared by the right image and the right text, like mOnLeftClick.
     */
    private OnRightClickListener mOnRightClick;

    public void setRightIvClick(OnRightClickListener l) {
        mOnRightClick = l;
    }


    public void setRightTitleText(String text) {
        mRightTv.setText(text);
    }

    public void setRightTvClick(OnRightClickListener l) {
        mOnRightClick = l;
    }

    public void setSecondRightIvVisible(int visibility) {
        mSecondRightIv.setVisibility(visibility);
    }

    /**
     * Fired only by clicks on the second right icon.
     */
    private OnSecondRightClickListener mOnSecondRightClick;

    public void setSecondRightTvClick(OnSecondRightClickListener l) {
        mOnSecondRightClick = l;
    }

    /**
     * Unlike the click handler, this sets the background even when the chosen slot holds 0; value
     * must be 0 or 1.
     */
    public void setSecondRightValue(int value) {
        _secondRightBtnValue = value;
        mSecondRightIv.setBackgroundResource(_secondRightImageID[_secondRightBtnValue]);
    }

    public void setShowBottomLine(boolean showBottomLine) {
        isShowBottomLine = showBottomLine;
        if(mBottomLineView!=null){
            mBottomLineView.setVisibility(isShowBottomLine?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Uses END truncation.
     */
    public void setTitleText(String text) {
        setTitleText(text, false);
    }

    /**
     * MARQUEE when isEllipsize is true, END otherwise; the relayout is posted, so it runs from the
     * view's message queue after the current work finishes.
     */
    public void setTitleText(String text, boolean isEllipsize) {
        mTitle.setText(text);
        if (isEllipsize) {
            mTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            mTitle.setEllipsize(TextUtils.TruncateAt.END);
        }
        post(() -> mTitle.requestLayout());
    }
    /**
     * A null viewName is ignored; the second right icon and the bottom tip have no ViewName
     * constant.
     */
    public void setViewVisibility(ViewName viewName,int visibility){
        if (null != viewName) {
            switch (viewName) {
                case mLeftIv:
                    mLeftIv.setVisibility(visibility);
                    break;
                case mLeftTv:
                    mLeftTv.setVisibility(visibility);
                    break;
                case mTitle:
                    mTitle.setVisibility(visibility);
                    break;
                case mRightIv:
                    mRightIv.setVisibility(visibility);
                    break;
                case mRightTv:
                    mRightTv.setVisibility(visibility);
                    break;
                case rightExtraViewLayout:
                    rightExtraViewLayout.setVisibility(visibility);
                    break;
            }
        }
    }
    // ----------------------点击事件回调----------------------------//
    public interface OnLeftClickListener {
        /**
         * Called from both the left image and the left text clicks, after any image toggle.
         */
        void onLeftclick();
    }

    public interface OnRightClickListener {
        /**
         * Called from both the right image and the right text clicks.
         */
        void onRightClick();
    }

    public interface OnSecondRightClickListener {
        /**
         * Called after the second right icon has toggled its background.
         */
        void onSecondRightClick();
    }
}
