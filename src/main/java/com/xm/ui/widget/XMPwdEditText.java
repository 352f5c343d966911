/*
 * A password input with a toggle button that masks or reveals the text, plus a label that slides
 * in on the first touch. The constructor inflates the layout and reads styled attributes.
 * initView, initData and initListener then bind the children, apply those values and wire the
 * toggle and touch handlers, in that order. A linked instance receives this one's show/hide state
 * each time the toggle is clicked.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.FunSDK;
import com.utils.XUtils;

import demo.xm.com.libxmfunsdk.R;

/**
 * Password field with a show/hide button and the same sliding label as XMEditText. Child views are
 * bound in onFinishInflate when inflated from XML, or by the constructor that code uses.
 */
public class XMPwdEditText extends LinearLayout {

    private UserPassEditText etPwd;
    private ButtonCheck btnShowPwd;

    private String editHint = "";
    private int editHintColorId;
    private int editShowPwdSrcNorId;
    private int editShowPwdSrcSelId;

    private String editText = "";
    private int editTextColorId;
    private float editTextSize;
    private float editHeight;
    private int inputMaxLength;
    private boolean isHintAnimation;
    private String editAfterAnimationHint = "";
    private TextView tvHint;
    private TextView tvHintAnimation;
    private TextView tvHintFixed;

    /**
     * Optional partner field. The toggle pushes state to it through showPwd, which does not
     * forward any further, so a mutual link does not bounce back.
     */
    private XMPwdEditText linkPwdEditText;

    public XMPwdEditText(Context context) {
        this(context, null);
        // Built from code, onFinishInflate never runs, so the children are bound here.
        initView();
        initData();
        initListener();
    }

    public XMPwdEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XMPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Masks only when no transformation is set and hiding is requested, and reveals whenever
     * showing is requested. A hide request while a transformation is already set changes nothing.
     * Either switch moves the cursor to the end; for example, 8 characters put it at 8.
     */
    private void changeEditText(boolean isShowPwd) {
        if (etPwd == null) {
            return;
        }
        if (etPwd.getTransformationMethod() == null && !isShowPwd) {
            etPwd.setTransformationMethod(new PasswordTransformationMethod());
            etPwd.setSelection(etPwd.getText().toString().length());
        } else if (isShowPwd) {
            etPwd.setTransformationMethod(null);
            etPwd.setSelection(etPwd.getText().toString().length());
        }
    }

    /**
     * The same one-shot entrance as in XMEditText. It needs hint animation enabled and a label
     * that is not yet VISIBLE, so calls after the first return at once.
     */
    private void changeHint() {
        if (!isHintAnimation) {
            return;
        }
        if (tvHint.getVisibility() != VISIBLE) {
            tvHint.setVisibility(VISIBLE);
            final AnimationSet animationSet = new AnimationSet(true);
            // Pixel deltas: X runs from the placeholder's left value to the label's left value,
            // and Y from the placeholder's bottom to 0.
            TranslateAnimation translateAnimation = new TranslateAnimation(tvHintAnimation.getLeft(), tvHint.getLeft(), tvHintAnimation.getTop() + tvHintAnimation.getHeight(), 0);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);

            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animationSet.setDuration(1000);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // With no second hint, the texts stay. With one, the input hint switches to it
                    // and both labels read "main(second)".
                    if (!TextUtils.isEmpty(editAfterAnimationHint)) {
                        etPwd.setHint(FunSDK.TS(editAfterAnimationHint));
                        String strTwoHints = String.format("%s(%s)", FunSDK.TS(editHint), FunSDK.TS(editAfterAnimationHint));
                        tvHint.setText(strTwoHints);
                        tvHintFixed.setText(strTwoHints);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing drops the fill-after transform, leaving the label at its laid-out
                    // place.
                    animationSet.cancel();
                    tvHint.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animationSet.setFillAfter(true);
            tvHint.startAnimation(animationSet);
        }
    }

    /**
     * Only inflates the layout and reads attributes. Missing string attributes come back null, and
     * maxLength defaults to 256.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.funsdk_layout_xm_pwd_edittext, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XMPwdEditText);
        editHeight = typedArray.getDimension(R.styleable.XMPwdEditText_editHeight, XUtils.dp2px(context, 49));
        editHint = typedArray.getString(R.styleable.XMPwdEditText_android_hint);
        editHintColorId = typedArray.getColor(R.styleable.XMPwdEditText_android_textColorHint, context.getResources().getColor(R.color.hint_color));
        editShowPwdSrcNorId = typedArray.getResourceId(R.styleable.XMPwdEditText_rightSrcNor, R.drawable.icon_pwd_hide_nor);
        editShowPwdSrcSelId = typedArray.getResourceId(R.styleable.XMPwdEditText_rightSrcSel, R.drawable.icon_pwd_hide_sel);

        editText = typedArray.getString(R.styleable.XMPwdEditText_android_text);
        editTextColorId = typedArray.getColor(R.styleable.XMPwdEditText_android_textColor, context.getResources().getColor(R.color.default_normal_text_color));
        editTextSize = typedArray.getDimension(R.styleable.XMPwdEditText_android_textSize, XUtils.sp2px(context, 12.0F));
        isHintAnimation = typedArray.getBoolean(R.styleable.XMPwdEditText_hintAnimation, false);
        editAfterAnimationHint = typedArray.getString(R.styleable.XMPwdEditText_afterAnimationHint);
        inputMaxLength = typedArray.getInteger(R.styleable.XMPwdEditText_android_maxLength, 256);
        typedArray.recycle();
    }

    /**
     * Requires initView first. The top label's text is set here unconditionally, and its
     * visibility is not changed.
     */
    private void initData() {
        etPwd.setText(editText);
        etPwd.setTextColor(editTextColorId);
        etPwd.setTextSize(TypedValue.COMPLEX_UNIT_PX, editTextSize);
        etPwd.setHint(FunSDK.TS(editHint));
        etPwd.setHintTextColor(editHintColorId);
        // A single length filter replaces any filters from the layout.
        etPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputMaxLength)});
        tvHint.setText(FunSDK.TS(editHint));
        tvHintAnimation.setText(FunSDK.TS(editHint));
        ViewGroup.LayoutParams layoutParams = etPwd.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = (int) editHeight;
        }

        btnShowPwd.setNormalBg(editShowPwdSrcNorId);
        btnShowPwd.setSelectedBg(editShowPwdSrcSelId);
    }

    private void initListener() {
        // Checked means hidden: isChecked true calls changeEditText(false), which masks the text,
        // and the same state goes to the linked field.
        btnShowPwd.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
            @Override
            public boolean onButtonClick(ButtonCheck button, boolean isChecked) {
                changeEditText(!isChecked);
                if (linkPwdEditText != null) {
                    linkPwdEditText.showPwd(!isChecked);
                }
                return true;
            }
        });
        // Runs on every touch event, not only ACTION_DOWN; the visibility guard in changeHint
        // limits it to one animation. Returning false lets the field handle the touch itself.
        etPwd.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                changeHint();
                return false;
            }
        });
    }

    private void initView() {
        etPwd = (UserPassEditText) findViewById(R.id.et_pwd);
        btnShowPwd = (ButtonCheck) findViewById(R.id.btn_show_pwd);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        tvHintAnimation = (TextView) findViewById(R.id.tv_hint_animation);
        tvHintFixed = (TextView) findViewById(R.id.tv_hint_fixed);
    }

    /**
     * Adds the watcher directly to the field, so several can accumulate. A null watcher, or a call
     * made before binding, is ignored.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        if (etPwd != null && textWatcher != null) {
            etPwd.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Whitespace is trimmed, so " pw " gives "pw".
     */
    public String getEditText() {
        return etPwd.getText().toString().trim();
    }

    /**
     * Stores one partner; passing null unlinks it.
     */
    public void linkOtherPwdEditText(XMPwdEditText otherPwdEditText) {
        this.linkPwdEditText = otherPwdEditText;
    }

    /**
     * Android calls this after XML inflation; it binds, applies values and wires listeners, in
     * that order.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initData();
        initListener();
    }

    /**
     * Sets the raw hint without FunSDK.TS and leaves the labels unchanged.
     */
    public void setEditHint(String editHint) {
        this.editHint = editHint;
        etPwd.setHint(editHint);
    }

    public void setEditHintColor(int editHintColorId) {
        this.editHintColorId = editHintColorId;
        etPwd.setHintTextColor(editHintColorId);
    }

    public void setEditShowPwdSrcNorId(int editShowPwdSrcNorId) {
        this.editShowPwdSrcNorId = editShowPwdSrcNorId;
        btnShowPwd.setNormalBg(editShowPwdSrcNorId);
    }

    public void setEditShowPwdSrcSelId(int editShowPwdSrcSelId) {
        this.editShowPwdSrcSelId = editShowPwdSrcSelId;
        btnShowPwd.setSelectedBg(editShowPwdSrcSelId);
    }

    /**
     * Passes the text straight to the field; the cursor stays wherever setText leaves it.
     */
    public void setEditText(String text) {
        this.editText = text;
        etPwd.setText(text);
    }

    public void setEditTextColor(int editTextColorId) {
        this.editTextColorId = editTextColorId;
        etPwd.setTextColor(editTextColorId);
    }

    /**
     * TextView.setTextSize(float) reads this value as sp, not as the pixels used for the
     * attribute.
     */
    public void setEditTextSize(int editTextSize) {
        this.editTextSize = editTextSize;
        etPwd.setTextSize(editTextSize);
    }

    /**
     * Sets this field's button value (1 to show, 0 to hide) and its masking, without calling the
     * linked field.
     */
    public void showPwd(boolean isShow) {
        if (isShow) {
            btnShowPwd.setBtnValue(1);
        } else {
            btnShowPwd.setBtnValue(0);
        }
        changeEditText(isShow);
    }
}
