/*
 * Builds a settings row that shows a title, an optional tip and either a drop-down spinner or a
 * fixed right-hand text, all configured from XML attributes. The constructor reads the attributes
 * and inflates the layout, and onFinishInflate then applies the texts and padding. A touch on the
 * spinner raises a flag that the wrapped selection listener passes on as isTouch and then clears,
 * so callers can tell user picks from selections made in code. setEnabled swaps the three texts
 * between their captured colors and the line_color grey.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import demo.xm.com.libxmfunsdk.R;

public class SpinnerSelectItem extends FrameLayout implements View.OnTouchListener {
    private Spinner spinner;
    private TextView tvTip;
    private TextView tvTitle;
    private TextView tvRight;

    private String title;
    private String tip;
    private String right;

    /**
     * Text colors to restore on re-enable; refreshed in the constructor, after inflation and each
     * time an enabled item is disabled.
     */
    private int originTitleColor;
    private int originTipColor;
    private int originRightColor;
    private LinearLayout llContent;
    private float leftPadding;
    private float rightPadding;
    private OnItemSelectedListener mOnItemSelectedListener;
    /**
     * Set on ACTION_DOWN on the spinner and reported as isTouch with the next forwarded selection.
     */
    private boolean SpinnerIsTouched;

    public SpinnerSelectItem(Context context) {
        this(context, null);
    }

    public SpinnerSelectItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinnerSelectItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With null attrs, as from the one-argument constructor, each read falls back to its
        // default: tip_style 0, null strings and 15dp padding.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SpinnerSelectItem);
        int tip_style = ta.getInt(R.styleable.SpinnerSelectItem_tip_style, 0);
        title = ta.getString(R.styleable.SpinnerSelectItem_title);
        tip = ta.getString(R.styleable.SpinnerSelectItem_tip);
        right = ta.getString(R.styleable.SpinnerSelectItem_right_text);
        // getDimension returns pixels; the 15dp default is converted first, e.g. 30px at density
        // 2.
        leftPadding = ta.getDimension(R.styleable.SpinnerSelectItem_left_padding, dp2px(15));
        rightPadding = ta.getDimension(R.styleable.SpinnerSelectItem_right_padding, dp2px(15));
        ta.recycle();

        LayoutInflater.from(context).inflate(R.layout.funsdk_larhone_spinner_list_select_item, this, true);
        tvTitle = (TextView) findViewById(R.id.tv_ssi_title);
        spinner = (Spinner) findViewById(R.id.spinner_ssi);
        // Style 0 uses tv_ssi_tip_2; any other value uses tv_ssi_tip_1.
        if (tip_style == 0) {
            tvTip = (TextView) findViewById(R.id.tv_ssi_tip_2);
        } else {
            tvTip = (TextView) findViewById(R.id.tv_ssi_tip_1);
        }
        tvRight = (TextView) findViewById(R.id.tv_ssi_right);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        spinner.setOnTouchListener(this);
        originTitleColor = tvTitle.getCurrentTextColor();
        originTipColor = tvTip.getCurrentTextColor();
        originRightColor = tvRight.getCurrentTextColor();
    }

    private int dp2px(int dps) {
        // Scales by screen density and truncates, e.g. 15dp at density 3 gives 45.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, getResources().getDisplayMetrics());
    }

    public int getSelectedItemPosition() {
        // Returns -1 when there is no spinner.
        return spinner != null ? spinner.getSelectedItemPosition() : -1;
    }

    public Spinner getSpinner() {
        return spinner;
    }

    public TextView getTip() {
        return tvTip;
    }

    public TextView getTitle() {
        return tvTitle;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    @Override
    protected void onFinishInflate() {
        // Runs after the view is inflated from XML, so the attribute texts and padding are applied
        // only in that case.
        super.onFinishInflate();
        if (llContent != null) {
            // Float padding is truncated to whole pixels; top and bottom padding from the layout
            // are kept.
            llContent.setPadding((int) leftPadding, llContent.getPaddingTop(), (int) rightPadding, llContent.getPaddingBottom());
        }
        if (title != null) {
            tvTitle.setText(title);
        }
        if (tip != null) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(tip);
        }
        // A right text replaces the spinner entirely: the spinner is GONE and the text is shown.
        if (right != null) {
            spinner.setVisibility(GONE);
            tvRight.setVisibility(VISIBLE);
            tvRight.setText(right);
        }
        // Colors are re-read here because the texts and visibility set above are now final.
        originTitleColor = tvTitle.getCurrentTextColor();
        originTipColor = tvTip.getCurrentTextColor();
        originRightColor = tvRight.getCurrentTextColor();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            SpinnerIsTouched = true;
        }
        // Returning false leaves the event to the spinner so it still opens its drop-down.
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Colors are captured only when disabling an enabled item, so the grey is never captured.
        if (!enabled && tvTitle.isEnabled()) {
            originTitleColor = tvTitle.getCurrentTextColor();
            originTipColor = tvTip.getCurrentTextColor();
            originRightColor = tvRight.getCurrentTextColor();
        }
        tvTitle.setEnabled(enabled);
        tvTip.setEnabled(enabled);
        tvRight.setEnabled(enabled);
        spinner.setEnabled(enabled);
        tvTitle.setTextColor(enabled ? originTitleColor : getResources().getColor(R.color.line_color));
        tvTip.setTextColor(enabled ? originTipColor : getResources().getColor(R.color.line_color));
        tvRight.setTextColor(enabled ? originRightColor : getResources().getColor(R.color.line_color));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener mOnItemSelectedListener) {
        this.mOnItemSelectedListener = mOnItemSelectedListener;
        if (spinner != null) {
            // Replaces any listener set directly on getSpinner() with this wrapper.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (SpinnerSelectItem.this.mOnItemSelectedListener != null) {
                        SpinnerSelectItem.this.mOnItemSelectedListener.onItemSelected(SpinnerSelectItem.this, parent, view, position, id, SpinnerIsTouched);
                        // The flag is cleared only after a forwarded call, so only the first
                        // selection after a touch reports true.
                        SpinnerIsTouched = false;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    public void setSelection(int position) {
        if (spinner != null) {
            // The resulting callback reports isTouch false unless a touch is still pending.
            spinner.setSelection(position);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(ViewGroup itemContainer, AdapterView<?> parent, View view, int position, long id, boolean isTouch);
    }

}
