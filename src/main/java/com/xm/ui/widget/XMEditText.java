/*
 * Wraps a text input in a layout with a clear button, a label above the field and a fixed label,
 * and keeps them in step with the typed text. Construction reads styled attributes into fields.
 * initView, initData and initListener then bind the children, push those values into them and
 * register listeners, in that order, because the later two use the bound views. One inner
 * TextWatcher forwards each callback to a single caller-supplied watcher, then toggles the clear
 * button and resets the flashing label. The label entrance animation plays at most once, on the
 * first touch or when editing is disabled.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.FunSDK;
import com.utils.XUtils;

import demo.xm.com.libxmfunsdk.R;

/**
 * Compound input field: an EditText with a clear button and an optional label above it that slides
 * in on first touch. Attributes are read in the constructor; child views are bound in
 * onFinishInflate, which Android calls only for XML inflation, or by the constructor that code
 * uses.
 */
public class XMEditText extends LinearLayout {

    private EditText etInput;
    private ButtonCheck btnRight;
    private TextView tvHint;
    private TextView tvHintAnimation;
    private TextView tvHintFixed;
    private RelativeLayout rlEditBg;

    /**
     * Holds one external watcher. addTextChangedListener replaces it rather than adding another,
     * and the inner watcher calls it before its own logic.
     */
    private TextWatcher textWatcher;

    private String editHint = "";
    private int editHintColorId;
    private int rightSrcNorId;
    private int rightSrcSelId;

    private String editText = "";
    private int editTextColorId;
    /**
     * Stored in pixels and applied with COMPLEX_UNIT_PX in initData.
     */
    private float editTextSize;
    /**
     * Pixel height for the input's layout params; defaults to 49dp converted to pixels.
     */
    private float editHeight;
    private boolean isHintAnimation;
    /**
     * Set by setHintAndFlashing(..., true). The next text change restores the label's colour,
     * shows both hints and clears this flag.
     */
    private boolean isHintFlashing;
    private boolean isShowRightBtn = true;     //是否显示右侧CHECKBOX
    private boolean isInitShowBtn = true;      //是否初始显示CHECKBOX
    /**
     * Second hint, shown in the input and in parentheses after the main hint once the label
     * animates in.
     */
    private String editAfterAnimationHint = "";
    /**
     * Character cap enforced with a LengthFilter; it is 256 when the maxLength attribute is
     * absent.
     */
    private int inputMaxLength;
    private int editBgSrcId;
    private int gravity;
    /**
     * Cleared by setEditable(false). While it is false, afterTextChanged leaves the clear button's
     * visibility alone.
     */
    private boolean isEditable = true;
    /**
     * When false, both top labels are GONE and take no space. When true, they start INVISIBLE and
     * still reserve room.
     */
    private boolean isShowTopHint = true;

    public XMEditText(Context context) {
        // Chains through the three-argument constructor, so the layout is inflated and attributes
        // are read, all with defaults because attrs is null, before the binding below.
        this(context, null);
        // Built from code, onFinishInflate never runs, so the children are bound here.
        initView();
        initData();
        initListener();
    }

    public XMEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XMEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // With attachToRoot true, the inflated views become children of this layout, so
        // findViewById on this finds them.
        LayoutInflater.from(context).inflate(R.layout.funsdk_layout_xm_edittext, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XMEditText);
        editHeight = typedArray.getDimension(R.styleable.XMEditText_editHeight, XUtils.dp2px(context, 49));
        // getString returns null when the attribute is missing, so editHint, editText and
        // editAfterAnimationHint can be null despite their "" initialisers.
        editHint = typedArray.getString(R.styleable.XMEditText_android_hint);
        editHintColorId = typedArray.getColor(R.styleable.XMEditText_android_textColorHint, context.getResources().getColor(R.color.hint_color));
        rightSrcNorId = typedArray.getResourceId(R.styleable.XMEditText_rightSrcNor, R.drawable.ic_close_nor);
        rightSrcSelId = typedArray.getResourceId(R.styleable.XMEditText_rightSrcSel, R.drawable.ic_close_sel);

        editText = typedArray.getString(R.styleable.XMEditText_android_text);
        editTextColorId = typedArray.getColor(R.styleable.XMEditText_android_textColor, context.getResources().getColor(R.color.default_normal_text_color));
        editTextSize = typedArray.getDimension(R.styleable.XMEditText_android_textSize, XUtils.sp2px(context, 12.0F));
        isHintAnimation = typedArray.getBoolean(R.styleable.XMEditText_hintAnimation, false);
        editAfterAnimationHint = typedArray.getString(R.styleable.XMEditText_afterAnimationHint);
        inputMaxLength = typedArray.getInteger(R.styleable.XMEditText_android_maxLength, 256);
        isShowTopHint = typedArray.getBoolean(R.styleable.XMEditText_showTopHint, true);
        editBgSrcId = typedArray.getResourceId(R.styleable.XMEditText_android_background, R.drawable.bg_edittext);
        gravity = typedArray.getInteger(R.styleable.XMEditText_android_gravity, Gravity.START | Gravity.CENTER_VERTICAL);
        isShowRightBtn = typedArray.getBoolean(R.styleable.XMEditText_showRightBtn, true);
        isInitShowBtn = typedArray.getBoolean(R.styleable.XMEditText_showBtnInit, true);
        // The TypedArray must not be read after it is recycled.
        typedArray.recycle();
    }

    /**
     * Needs initView to have run first; otherwise every call here dereferences a null field.
     */
    private void initData() {
        etInput.setText(editText);
        etInput.setTextColor(editTextColorId);
        etInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, editTextSize);
        etInput.setHint(FunSDK.TS(editHint));
        etInput.setHintTextColor(editHintColorId);
        // Replaces any filters set in the layout with a single length cap.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputMaxLength)});
        tvHintAnimation.setText(FunSDK.TS(editHint));
        ViewGroup.LayoutParams layoutParams = etInput.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = (int) editHeight;
        }

        btnRight.setNormalBg(rightSrcNorId);
        btnRight.setSelectedBg(rightSrcSelId);

        // The main label gets its text only when it is shown. The fixed label gets its text later,
        // from the animation or from setEditAfterAnimationHint.
        if (isShowTopHint) {
            tvHint.setVisibility(INVISIBLE);
            tvHintFixed.setVisibility(INVISIBLE);
            tvHint.setText(FunSDK.TS(editHint));
        } else {
            tvHint.setVisibility(GONE);
            tvHintFixed.setVisibility(GONE);
        }

        if (editBgSrcId != 0) {
            rlEditBg.setBackgroundResource(editBgSrcId);
        }

        // Both flags must allow the button at start. After that, afterTextChanged shows or hides
        // it according to whether the text is empty.
        if (isShowRightBtn && isInitShowBtn) {
            btnRight.setVisibility(VISIBLE);
        } else {
            btnRight.setVisibility(GONE);
        }

        etInput.setGravity(gravity);
    }

    private void initListener() {
        btnRight.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
            @Override
            public boolean onButtonClick(ButtonCheck button, boolean isChecked) {
                // Clearing the text fires the inner watcher, which hides this button because the
                // text is now empty.
                etInput.setText("");
                return false;
            }
        });
        etInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only ACTION_DOWN triggers the label. Returning false leaves the event to the
                // EditText for its own focus and cursor handling.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    showTitleHint();
                }
                return false;
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
                if (isHintFlashing) {
                    // Puts the main hint first and the second hint in parentheses; for example, A
                    // and B give "A(B)".
                    String strTwoHints = String.format("%s(%s)", FunSDK.TS(editHint), FunSDK.TS(editAfterAnimationHint));
                    tvHint.setText(strTwoHints);
                    tvHint.setTextColor(getResources().getColor(R.color.default_normal_text_color));
                    // Stops the flashing started by setHintAndFlashing. The flag is cleared, so
                    // this block runs only on the first change.
                    tvHint.clearAnimation();
                    isHintFlashing = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
                // The external watcher has already been called. When the field is not editable,
                // setEditable has fixed the button's visibility and typing does not change it.
                if (!isEditable) {
                    return;
                }
                String strInput = s.toString();
                // Deleting the last character leaves "", which hides the button; any non-empty
                // text shows it, as long as isShowRightBtn is true.
                if (isShowRightBtn && !TextUtils.isEmpty(strInput)) {
                    btnRight.setVisibility(VISIBLE);
                } else {
                    btnRight.setVisibility(GONE);
                }
            }
        });
    }

    private void initView() {
        etInput = (EditText) findViewById(R.id.et_input);
        btnRight = (ButtonCheck) findViewById(R.id.btn_clear);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        tvHintAnimation = (TextView) findViewById(R.id.tv_hint_animation);
        tvHintFixed = (TextView) findViewById(R.id.tv_hint_fixed);
        rlEditBg = (RelativeLayout) findViewById(R.id.rl_edit_bg);
    }

    /**
     * Returns at once unless hint animation is enabled and the label is not yet VISIBLE. The label
     * becomes VISIBLE here and nothing shown hides it again, so the animation plays at most once.
     */
    private void showTitleHint() {
        if (!isHintAnimation) {
            return;
        }
        if (tvHint.getVisibility() != VISIBLE) {
            tvHint.setVisibility(VISIBLE);
            final AnimationSet animationSet = new AnimationSet(true);
            // Pixel deltas: X runs from tvHintAnimation's left value to tvHint's left value, and Y
            // from the placeholder's bottom to 0. For example, a placeholder with top 40 and
            // height 20 starts the label 60px lower.
            TranslateAnimation translateAnimation = new TranslateAnimation(tvHintAnimation.getLeft(), tvHint.getLeft(), tvHintAnimation.getTop() + tvHintAnimation.getHeight(), 0);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);

            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            // The set was built with shareInterpolator true, so both parts share this interpolator
            // and the 1000 ms duration.
            animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animationSet.setDuration(1000);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // With no second hint, the texts are left unchanged. With one, the input hint
                    // switches to it and both labels show the combined form.
                    if (!TextUtils.isEmpty(editAfterAnimationHint)) {
                        etInput.setHint(FunSDK.TS(editAfterAnimationHint));
                        String strTwoHints = String.format("%s(%s)", FunSDK.TS(editHint), FunSDK.TS(editAfterAnimationHint));
                        tvHint.setText(strTwoHints);
                        tvHintFixed.setText(strTwoHints);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing drops the fill-after transform, so the label is then drawn at its
                    // laid-out position.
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
     * A later call replaces the earlier watcher. Passing null stops forwarding, because every
     * callback checks for null.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    /**
     * Leading and trailing whitespace is trimmed, so "  a " gives "a".
     */
    public String getEditText() {
        return etInput.getText().toString().trim();
    }

    public EditText getEditView() {
        return etInput;
    }

    /**
     * Android calls this after XML inflation of this view; it binds, applies values and wires
     * listeners, in that order.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initData();
        initListener();
    }

    /**
     * Updates the input hint and both labels to "main(second)" right away, without waiting for the
     * animation.
     */
    public void setEditAfterAnimationHint(String editAfterAnimationHint) {
        this.editAfterAnimationHint = editAfterAnimationHint;
        etInput.setHint(FunSDK.TS(editAfterAnimationHint));
        String strTwoHints = String.format("%s(%s)", FunSDK.TS(editHint), FunSDK.TS(this.editAfterAnimationHint));
        tvHint.setText(strTwoHints);
        tvHintFixed.setText(strTwoHints);
    }

    /**
     * Shows the hint as given, without the FunSDK.TS call used in initData. The labels keep their
     * old text.
     */
    public void setEditHint(String editHint) {
        this.editHint = editHint;
        etInput.setHint(editHint);
    }

    public void setEditHintColor(int editHintColorId) {
        this.editHintColorId = editHintColorId;
        etInput.setHintTextColor(editHintColorId);
    }

    /**
     * Ignores null text and calls made before the input is bound. It moves the cursor to the end
     * of the text; for example, "abc" puts it at 3.
     */
    public void setEditText(String text) {
        if (text != null && etInput != null) {
            this.editText = text;
            etInput.setText(text);
            etInput.setSelection(etInput.getText().length());
        }
    }

    public void setEditTextColor(int editTextColorId) {
        this.editTextColorId = editTextColorId;
        etInput.setTextColor(editTextColorId);
    }

    /**
     * TextView.setTextSize(float) reads this value as sp, whereas initData applies the attribute
     * in raw pixels.
     */
    public void setEditTextSize(int editTextSize) {
        this.editTextSize = editTextSize;
        etInput.setTextSize(editTextSize);
    }

    /**
     * Disabling also removes focusability. The clear button follows editable && isShowRightBtn
     * regardless of the text, and disabling plays the label entrance.
     */
    public void setEditable(boolean editable) {
        isEditable = editable;
        etInput.setEnabled(editable);
        etInput.setFocusable(editable);
        etInput.setFocusableInTouchMode(editable);
        btnRight.setVisibility(editable && isShowRightBtn ? VISIBLE : GONE);
        if (!editable) {
            showTitleHint();
        }
    }

    /**
     * Always replaces the label text. With isFlashing true, it also turns the label red and
     * attaches the loaded animation until the next text change. Passing false leaves any earlier
     * flashing state in place.
     */
    public void setHintAndFlashing(String hint, boolean isFlashing) {
        tvHint.setText(hint);
        if (isFlashing) {
            this.isHintFlashing = isFlashing;
            tvHint.setTextColor(getResources().getColor(R.color.invalid_red));
            tvHint.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.hint_alpha_animation));
        }
    }

    public void setInputType(int type)
    {
        etInput.setInputType(type);
    }

    public void setRightSrcNorId(int rightSrcNorId) {
        this.rightSrcNorId = rightSrcNorId;
        btnRight.setNormalBg(rightSrcNorId);
    }

    public void setRightSrcSelId(int rightSrcSelId) {
        this.rightSrcSelId = rightSrcSelId;
        btnRight.setSelectedBg(rightSrcSelId);
    }
}
