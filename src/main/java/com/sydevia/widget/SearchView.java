/*
 * A View that animates a rotating sweep-gradient disc with a thin ring inside it and a countdown
 * number in the centre. Each onDraw paints a frame and queues message 0 on mHandler 20 ms later,
 * and that message's invalidate causes the next onDraw, so the spin continues as long as frames
 * keep being drawn. Message 1 rewrites the centre text once a second and is first sent from the
 * constructor through start(). stop() and detaching remove both kinds of message.
 */
package com.sydevia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;

import com.xm.csee.R;

public class SearchView extends View {

	/**
	 * Degrees added per frame; with roughly 20 ms between frames a full turn takes about 72
	 * frames, near 1.44 s.
	 */
	private float offset = 5;

	private float degree;

	private int mStartColor;

	private int mStopColor;

	private int mCircleColor;

	/**
	 * Built lazily in onDraw once the measured size is known, and centred on the view so rotating
	 * the canvas spins it in place.
	 */
	private SweepGradient sweepGradient;

	private Paint mPaint;

	/**
	 * Radial gap between the edge of the filled disc and the inner ring, 50 unless the
	 * two_circle_interval attribute sets it.
	 */
	private float mTwoCircleInterval;

	private String             mCenterText = "180'";
	private boolean            isDrawCenterText = false;
	private int                mCenterTextColor;
	private float              mCircleWidth = 3f;
	private float              mCenterTextSize = 40f;
	private float              mPadding = 20f;

	public SearchView(Context context) {
		this(context, null);
	}

	public SearchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.SearchView);

		mStartColor = array.getInteger(R.styleable.SearchView_start_color,
				Color.parseColor("#FFDEF2F2"));
		mStopColor = array.getInteger(R.styleable.SearchView_stop_color,
				Color.parseColor("#FFB0D1DF"));
		mCircleColor = array.getInteger(R.styleable.SearchView_circle_color,
				Color.WHITE);
		mTwoCircleInterval = array.getInteger(
				R.styleable.SearchView_two_circle_interval, 50);
		mCenterTextColor = array.getInteger(
				R.styleable.SearchView_center_text_color,
				Color.BLACK);

		array.recycle();

		mPaint = new Paint();

		// The countdown begins as soon as the view is constructed, before it is attached.
		start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// 500 px applies only to an UNSPECIFIED spec; AT_MOST and EXACTLY both take the offered
		// size.
		int width = 500;
		int height = 500;
		if (widthMode == MeasureSpec.AT_MOST
				|| widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		}
		if (heightMode == MeasureSpec.AT_MOST
				|| heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (sweepGradient == null) {
			sweepGradient = new SweepGradient(getMeasuredWidth() / 2,
					getMeasuredHeight() / 2, mStartColor, mStopColor);
		}

		// save and restore limit the rotation applied in drawOutCircle to the circles, so the
		// centre text is drawn upright.
		canvas.save();
		drawOutCircle(canvas);
		drawInCircle(canvas);
		canvas.restore();

		drawCenterText(canvas);

		// Queuing the next invalidate from onDraw is what keeps the animation running; once the
		// message is removed, spinning stops until something else redraws the view.
		mHandler.sendEmptyMessageDelayed(0, 20);
	}

	private void drawOutCircle(Canvas canvas) {
		// The rotation uses the current angle before the increment, and this reset keeps the angle
		// from growing past 360.
		if (degree >= 360) {
			degree = 0;
		}
		float maxRadian = Math.min(getMeasuredHeight(), getMeasuredWidth()) / 2f;
		canvas.rotate(degree, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
		degree += offset;

		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		// Fills the whole canvas with white each frame before the disc is drawn.
		canvas.drawColor(Color.WHITE);
		mPaint.setAntiAlias(true);
		mPaint.setShader(sweepGradient);
		canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2,
				maxRadian-mPadding, mPaint);

		mPaint.setShader(null);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(mCircleWidth);
	}

	private void drawInCircle(Canvas canvas) {
		mPaint.reset();
		mPaint.setAntiAlias(true);
		mPaint.setShader(null);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(mCircleColor);
		mPaint.setStrokeWidth(mCircleWidth);
		// Example: a 500 x 400 view gives 200, so with the default padding and interval the disc
		// radius is 180 and this ring's radius 130.
		float radian = Math.min(getMeasuredHeight(), getMeasuredWidth()) / 2f;
		canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2,
				radian - mPadding - mTwoCircleInterval, mPaint);
	}

	private void drawCenterText(Canvas canvas) {
		mPaint.reset();
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(mCenterTextSize);
		mPaint.setColor(mCenterTextColor);
		mPaint.setStrokeWidth(0);
		float textHeight, textWidth;
		String text = mCenterText;
		textWidth = mPaint.measureText(text);

		float top = mPaint.descent();
		float bottom = mPaint.ascent();

		// Descent minus ascent (ascent is negative) is the full text height; the baseline (height
		// + textHeight) / 2 - descent centres that box, e.g. height 500, ascent -37, descent 10
		// gives 263.5.
		textHeight = top - bottom;
		float xOffset = (getMeasuredWidth() - textWidth) / 2;
		float yOffset = (getMeasuredHeight() + textHeight) / 2 - mPaint.descent();
		canvas.drawText(text, xOffset, yOffset, mPaint);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The handler stays, so a reattach or a later start, stop or draw can use it again.
		mHandler.removeCallbacksAndMessages(null);
	}

	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				SearchView.this.invalidate();

				break;
			case 1:
				// countdown text, restarting from MAX_TIME once it runs out
				mCenterText = String.valueOf(msg.arg1) + "'";
				mHandler.removeMessages(1);

				// start() sends arg1 0, so the first text is 0' and the next message carries 180;
				// values then fall by one each second, and after 1' is shown currentTime is reset
				// so the following value is 180 again.
				if(msg.arg1 <=1) {
					currentTime = MAX_TIME;
				}
				Message msg1 = Message.obtain();
				msg1.what =1;
				msg1.arg1 = currentTime--;
				mHandler.sendMessageDelayed(msg1, 1000);
				break;
			}
		};
	};

	private final int MAX_TIME = 180;
	private int currentTime = MAX_TIME;

	public void start() {
		mHandler.sendEmptyMessage(1);
	}

	/**
	 * Also removes the pending redraw message, so the rotation halts along with the countdown.
	 */
	public void stop() {
		mHandler.removeCallbacksAndMessages(null);
	}

	public int getStartColor() {
		return mStartColor;
	}

	public void setStartColor(int mStartColor) {
		this.mStartColor = mStartColor;
	}

	public int getStopColor() {
		return mStopColor;
	}

	public void setStopColor(int mStopColor) {
		this.mStopColor = mStopColor;
	}

	public float getCircleWidth() {
		return mCircleWidth;
	}

	public void setCircleWidth(float circleWidth) {
		mCircleWidth = circleWidth;
	}

	public String getCenterText() {
		return mCenterText;
	}

	/**
	 * While the countdown runs, the next message 1 overwrites this text within a second.
	 */
	public void setCenterText(String centerText) {
		mCenterText = centerText;
	}

	public boolean isDrawCenterText() {
		return isDrawCenterText;
	}

	public void setDrawCenterText(boolean drawCenterText) {
		isDrawCenterText = drawCenterText;
	}
}
