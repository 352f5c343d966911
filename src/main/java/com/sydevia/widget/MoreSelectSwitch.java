/*
 * Shows a horizontal multi-position switch: each tap moves the selection one cell to the right,
 * wrapping to the first cell, then redraws and tells an optional listener the old and new index.
 * The width is split into switchCount equal cells. onDraw paints a pill-shaped track with
 * half-circle ends, a filled circle over the selected cell, and optional labels centred in each
 * cell. onMeasure makes the width switchCount times the content height, so each cell is square,
 * which the drawing code relies on.
 */
package com.sydevia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;

import com.mobile.utils.XUtils;
import com.xm.csee.R;

public class MoreSelectSwitch extends View implements OnClickListener {
	/**
	 * Count used until the SwitchCount attribute or setSwitchCount says otherwise.
	 */
	private static final int SWITCH_DEFAULT_COUNT = 2;

	// 开启状态的颜色
	private int openColorId;
	// 关闭状态的颜色
	private int closeColorId;
	// 开关的个数
	private int switchCount;

	private Paint paint;

	private OnMoreSelSwitchClickListener onMoreSelSwitchClickListener;
	// 当前选中的位置
	private int switchState = 0;
	private Paint textPaint;
	private String[] switchNames;
	private FontMetrics fontMetrics;

	public interface OnMoreSelSwitchClickListener {
		void onMoreClick(View switchView, int oldState, int currentState);
	}

	public MoreSelectSwitch(Context context) {
		this(context, null);
	}

	public MoreSelectSwitch(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MoreSelectSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		switchCount = SWITCH_DEFAULT_COUNT;
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoreSelectSwitch, 0, 0);
		if (a != null) {
			// The count is read with getInt, so the attribute's raw value is taken as the
			// count; when absent it stays at 2.
			switchCount = a.getInt(R.styleable.MoreSelectSwitch_SwitchCount, SWITCH_DEFAULT_COUNT);
			openColorId = a.getColor(R.styleable.MoreSelectSwitch_OpenColor, context.getResources().getColor(R.color.theme_color));
			closeColorId = a.getColor(R.styleable.MoreSelectSwitch_CloseColor, context.getResources().getColor(R.color.line_color));
			a.recycle();
		}
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
        //设置文字画笔属性
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Align.CENTER);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(XUtils.sp2px(getContext(), 16));//sp转换为px显示文字
        // Metrics are read once, after the 16sp text size is set; onDraw reuses them for the
        // baseline, so they must be read again if the text size changes.
        fontMetrics = textPaint.getFontMetrics();

        // The view listens to its own clicks, so every tap goes through onClick and cycles the
        // state.
        setOnClickListener(this);
	}
	
	public int getSwitchState() {
		return switchState;
	}
	
	@Override
	public void onClick(View view) {
		// The post-increment keeps the old index, then the modulo wraps it: with 3 cells, state 2
		// becomes 0 and the listener gets (2, 0).
		int oldState = switchState++;
		switchState %= switchCount;
		// postInvalidate requests a redraw without needing the UI thread.
		postInvalidate();
		if (onMoreSelSwitchClickListener != null) {
			onMoreSelSwitchClickListener.onMoreClick(this, oldState, switchState);
		}
	}
	
	
	@Override // 绘制内容
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(closeColorId);
		// Integer cell width, also used as the track height: width 300 with 3 cells gives 100.
		int itemWidth = getWidth() / switchCount;
		// 左侧半椭圆
		canvas.drawArc(new RectF(0, 0, itemWidth, itemWidth), 90, 180, false, paint);
		// 中间矩形
		canvas.drawRect(new RectF(itemWidth / 2, 0, getWidth() - itemWidth / 2, itemWidth), paint);
		// 右侧半椭圆
		canvas.drawArc(new RectF(getWidth() - itemWidth, 0, getWidth(), itemWidth), 270, 180, false, paint);
		// For a later cell, a segment is drawn again from the first cell to the selected one: with
		// itemWidth 100 and state 2, the rectangle spans 50..250 and the end arc spans 200..300.
		if (switchState > 0) {
			paint.setColor(closeColorId);
			canvas.drawArc(new RectF(0, 0, itemWidth, itemWidth), 90, 180, false, paint);
			// 中间矩形
			canvas.drawRect(new RectF(itemWidth / 2, 0, itemWidth / 2 + switchState * itemWidth, itemWidth), paint);
			// 右侧半椭圆
			canvas.drawArc(new RectF(switchState * itemWidth, 0, (switchState + 1) * itemWidth, itemWidth), 270, 180, false, paint);
		}
		
		paint.setColor(openColorId);
		// 小圆点
		canvas.drawCircle(itemWidth / 2 + switchState * itemWidth, (itemWidth / 2), (itemWidth / 2) - 5, paint);

		float baseLine = 0; // 基线
		float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;// 字体总高度
		float baseLineHeight = fontMetrics.bottom;
		// Centres the text vertically, since fontMetrics.top is negative: height 100, top -15,
		// bottom 4 gives a total of 19 and a baseline of 100 - 40.5 - 4 = 55.5.
		baseLine = getHeight() - (getHeight() - fontTotalHeight) / 2 - baseLineHeight;// 确定基准线的位置
		if (switchNames != null) {
			for (int i = 0; i < switchCount; i++) {
				// A names array shorter than the count just leaves the later cells unlabelled;
				// null entries are skipped.
				if (i >= switchNames.length) {
					break;
				}
				if (switchNames[i] != null) {
					if (switchState == i) {
						textPaint.setColor(Color.WHITE);
					} else {
						textPaint.setColor(getResources().getColor(R.color.default_normal_text_color));
					}
					canvas.drawText(switchNames[i], itemWidth * i + itemWidth / 2, baseLine, textPaint);
				}
			}
		}
	}

	@Override // 加载布局结束，该方法是从资源文件加载组件完成时候的回调方法
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightPadding;
		int widthPadding;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// heightPadding holds the left plus right padding and widthPadding the top plus bottom;
		// measured height 60, 5px padding all round and 3 cells give 3*50+10 = 160 by 60.
		heightPadding = getPaddingLeft() + getPaddingRight();
		widthPadding = getPaddingTop() + getPaddingBottom();
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// 宽度按开关个数乘以去掉内边距后的高度计算
		height = height - widthPadding;
		setMeasuredDimension((switchCount * height) + heightPadding, height + widthPadding);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setOnMoreSelSwitchClickListener(OnMoreSelSwitchClickListener onMoreSelSwitchClickListener) {
		this.onMoreSelSwitchClickListener = onMoreSelSwitchClickListener;
	}

	/**
	 * 设置显示的开关个数
	 * 
	 * @param Count
	 */
	public void setSwitchCount(int Count) {
		switchCount = Count;
		// Replaces the labels with a fresh all-null array, so setSwitchName must be called after
		// setSwitchCount.
		switchNames = new String[switchCount];
		postInvalidate();
	}
	
	public void setSwitchName(String... names) {
		// Keeps the caller's array itself, not a copy.
		switchNames = names;
		postInvalidate();
	}
	
	public void setSwitchState(int state) {
		// Unlike onClick, this does not notify the listener.
		state %= switchCount;
		switchState = state;
		postInvalidate();
	}
}
