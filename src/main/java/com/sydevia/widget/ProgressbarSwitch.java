/*
 * Combines a CheckBox and a ProgressBar, centred on top of each other, into one switch whose
 * checked and unchecked images come from XML attributes. When a RequestDataListener is set,
 * pressing the box hides it, shows the spinner and calls requestData. The caller must then call
 * setChecked with the outcome, which hides the spinner and shows the box again. With the
 * show_enable attribute set, every touch event shows the spinner even without a listener.
 */
package com.sydevia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.xm.csee.R;

/**
 * 带加载进度的开关 自定义View
 */
@Deprecated
public class ProgressbarSwitch extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    private CheckBox mCheckBox;
    private ProgressBar mProgressBar;
    private int openBackResourceId;
    private int closeBackResourceId;
    private int progressbarColor;
    private boolean isChecked;
    private RotateDrawable mRotateDrawable;
    private StateListDrawable mStateListDrawable;
    private RequestDataListener mRequestDataListener;

    public ProgressbarSwitch(Context context) {
        this(context,null);
    }

    public ProgressbarSwitch(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ProgressbarSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        mCheckBox = new CheckBox(context);
        // Inflated with no root, so its size comes from the shared centred params added below.
        mProgressBar = (ProgressBar) LayoutInflater.from(getContext()).inflate(R.layout.progress_switch,null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(mCheckBox, layoutParams);
        addView(mProgressBar, layoutParams);
        mProgressBar.setVisibility(GONE);

        //读取自定义属性的值
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressbarSwitch,0,0);
        // Both resource ids default to 0. getDrawable(0) throws Resources.NotFoundException, so
        // open_state and close_state must both be given.
        openBackResourceId = typedArray.getResourceId(R.styleable.ProgressbarSwitch_open_state, 0);
        closeBackResourceId = typedArray.getResourceId(R.styleable.ProgressbarSwitch_close_state,0);
        isChecked = typedArray.getBoolean(R.styleable.ProgressbarSwitch_checked, false);
        ShowEnable = typedArray.getBoolean(R.styleable.ProgressbarSwitch_show_enable, false);
        // This is read as a drawable for the spinner; the default colour resource resolves to a
        // ColorDrawable.
        progressbarColor = typedArray.getResourceId(R.styleable.ProgressbarSwitch_progressbar_color, R.color.theme_color);
        typedArray.recycle();


        mStateListDrawable = new StateListDrawable();//状态对象

       Drawable buttonCheckedDrawable = getContext().getResources().getDrawable(openBackResourceId);// 按钮选中时的背景
        mStateListDrawable.addState(new int[] {android.R.attr.state_checked},buttonCheckedDrawable);
        Drawable defaultDrawable = getContext().getResources().getDrawable(closeBackResourceId);

        // A negative state id matches when the state is absent, so this drawable applies when the
        // box is unchecked.
        mStateListDrawable.addState(new int[] {-android.R.attr.state_checked}, defaultDrawable);// 按钮未选中时的背景
        mCheckBox.setButtonDrawable(mStateListDrawable);// 设置按钮背景为drawable

        mProgressBar.setIndeterminateDrawable(getContext().getResources().getDrawable(progressbarColor));
        mCheckBox.setOnClickListener(this);
        mCheckBox.setOnTouchListener(this);
        // setChecked does not fire the OnClickListener, so isChecked is not logged at startup.
        mCheckBox.setChecked(isChecked);

    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    private static final String TAG = "zyy-------";
    @Override
    public void onClick(View v) {
        // The CheckBox toggles itself before its click listener runs, so this reads the new state.
        isChecked = mCheckBox.isChecked();
        Log.d(TAG, "mCheckBox  isChecked  :" + isChecked);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {


        // This applies to every action, including move and up, whether or not a listener is set.
        if (ShowEnable) {
            mProgressBar.setVisibility(VISIBLE);
            mCheckBox.setVisibility(GONE);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mRequestDataListener != null) {
                    mProgressBar.setVisibility(VISIBLE);
                    mCheckBox.setVisibility(GONE);
                    mRequestDataListener.requestData();
                }
                break;
        }
        // Returning false lets the CheckBox go on handling the touch, so its normal toggle and
        // click still happen.
        return false;
    }

    /**
     * This is the call that ends the loading state started in onTouch.
     */
    public void setChecked(boolean b) {
        mCheckBox.setChecked(b);
        if (mProgressBar.getVisibility() == VISIBLE) {
            mProgressBar.setVisibility(GONE);
        }
        mCheckBox.setVisibility(VISIBLE);
    }

    /**
     * Field initialisers run right after super() returns and before initView, so the attribute
     * value read there overwrites this default.
     */
    private boolean ShowEnable = false;

    public void setRequestDataListener(RequestDataListener dataListener) {
       this.mRequestDataListener = dataListener;
    }

    public interface RequestDataListener {
        boolean requestData();
    }
}
