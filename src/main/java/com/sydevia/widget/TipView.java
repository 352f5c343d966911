/*
 * A speech-bubble tip: a gray box with a white outline, a small triangular pointer on its top or
 * bottom edge, and white text centered in the box. The view hides itself on a touch, or when its
 * own run() fires after the delay posted by showViewAndDelayDisappear. The pointer's x position is
 * stored by setTriangleTopPositionInWindow and turned into view coordinates in onDraw. onDraw then
 * sizes the pointer, traces the outline in drawPath, and draws the text. The text size is set only
 * in onMeasure, and drawing reuses that same paint.
 */
package com.sydevia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;

import com.xm.csee.R;
import com.sydevia.utils.ViewUtils;

public class TipView extends View implements Runnable{

	//画笔
	private	Paint mPaint;
	private Path mPath;
	private Path shaderPath;
	//文本框距离左右两边的距离
	private float paddingLeft = 20;
	private float paddingRight = 20;
	/**
	 * Stays 0 until the first onDraw with the pointer up, so an earlier measure uses 0 for it.
	 */
	private float paddingTop;
	private float paddingBottom;
	//小三角相关的参数
	//小三角在屏幕中的位置
	private float mTrianglePositionXInWindows = 0;
	/**
	 * Stored but not read by any drawing or measuring code.
	 */
	private float mTrianglePositionYInWindows = 0;
	//小三角在VIEW中的位置
	private float mTrianglePosition;
	//小三角的底边长度
	private float mTriangleLength = 40;
	//阴影宽度
	private float shaderWidth;
	//小三角是否向上，默认向下
	private boolean mIsTriangleUp;
	//要显示的文本
	private String drawText = "当前模式比较耗费手机流量，建议降低视频分辨率!";

	//绘画文本距小三角的距离
	private float distance;

	public TipView(Context context) {
		this(context,null);
	}

	public TipView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public TipView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		shaderWidth = 2;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPath = new Path();
		shaderPath = new Path();
	}
	
	/**
	 * 绘画中间文本
	 * @param canvas 画布
	 */
	private void drawCenterText(Canvas canvas) {
		mPaint.setColor(Color.WHITE);
		float mTextWidth = mPaint.measureText(drawText);
		float textHeight = mPaint.descent()-mPaint.ascent();
		float startX = (getMeasuredWidth()-mTextWidth)/2;
		// Centers the line between paddingTop and height minus paddingBottom; e.g. height 60,
		// paddingBottom 23, paddingTop 0, text height 14 gives startY (60-23-14)/2 = 11.5.
		float startY = (getMeasuredHeight()-paddingBottom+paddingTop-textHeight)/2;
		float baseline = mPaint.ascent();
		mPaint.setStrokeWidth(1);
		mPaint.setStyle(Paint.Style.FILL);
		// ascent() is negative, so subtracting it moves startY down to the baseline, because
		// drawText positions text by its baseline, not its top.
		canvas.drawText(drawText, startX, startY-baseline, mPaint);
	}

	/**
	 * 绘画消息框
	 * @param canvas 画布
	 */
	private void drawPath(Canvas canvas) {
		//清除上一次绘制的路径
		mPath.reset();
		// shaderPath is an open polyline along only the edge that carries the pointer, so mPath is
		// closed but this one is not.
		shaderPath.reset();
		//绘画路径
		if (mIsTriangleUp) { //画笔路径
			//移动到左上角
			mPath.moveTo(0, paddingTop - shaderWidth);
			//移动到左下角
			mPath.lineTo(0, getMeasuredHeight());
			//移动到右下角
			mPath.lineTo(getMeasuredWidth(), getMeasuredHeight());
			//移动到右上角
			mPath.lineTo(getMeasuredWidth(), paddingTop - shaderWidth);
			//移动到小三角右上角
			mPath.lineTo(mTrianglePosition + mTriangleLength / 2, paddingTop - shaderWidth);
			//移动到小三角顶点
			mPath.lineTo(mTrianglePosition, -shaderWidth);
			//移动到小三角左上角
			mPath.lineTo(mTrianglePosition - mTriangleLength / 2, paddingTop - shaderWidth);
		} else {
			//移动到左上角
			mPath.moveTo(0,0);
			//移动到右上角
			mPath.lineTo(getMeasuredWidth(),0);
			//移动到右下角
			mPath.lineTo(getMeasuredWidth(),getMeasuredHeight() - paddingBottom - shaderWidth);
			//移动到小三角右上角
			mPath.lineTo(mTrianglePosition + mTriangleLength / 2, getMeasuredHeight() - paddingBottom - shaderWidth);
			//移动到小三角顶点
			mPath.lineTo(mTrianglePosition, getMeasuredHeight() - shaderWidth);
			//移动到小三角左上角
			mPath.lineTo(mTrianglePosition - mTriangleLength / 2,getMeasuredHeight() - paddingBottom - shaderWidth);
			//移动到左下角
			mPath.lineTo(0,getMeasuredHeight() - paddingBottom-shaderWidth);
		}
		//封闭当前区域
		mPath.close();

		//绘画路径
		if (mIsTriangleUp) { //画笔路径
			//移动到右上角
			shaderPath.moveTo(getMeasuredWidth(), paddingTop - shaderWidth);
			//移动到小三角右上角
			shaderPath.lineTo(mTrianglePosition + mTriangleLength / 2, paddingTop - shaderWidth);
			//移动到小三角顶点
			shaderPath.lineTo(mTrianglePosition, -shaderWidth);
			//移动到小三角左上角
			shaderPath.lineTo(mTrianglePosition - mTriangleLength / 2, paddingTop - shaderWidth);
			//移动到左上角
			shaderPath.lineTo(0,paddingTop - shaderWidth);
		} else {
			//移动到右上角
			shaderPath.moveTo(getMeasuredWidth(), getMeasuredHeight() - paddingBottom - shaderWidth);
			//移动到小三角右上角
			shaderPath.lineTo(mTrianglePosition + mTriangleLength / 2, getMeasuredHeight() - paddingBottom - shaderWidth);
			//移动到小三角顶点
			shaderPath.lineTo(mTrianglePosition, getMeasuredHeight() - shaderWidth);
			//移动到小三角左上角
			shaderPath.lineTo(mTrianglePosition - mTriangleLength / 2, getMeasuredHeight() - paddingBottom - shaderWidth);
			//移动到左下角
			shaderPath.lineTo(0,getMeasuredHeight() - paddingBottom - shaderWidth);
		}
		// The box is filled gray, then outlined in white with a 4px stroke.
		mPaint.setStrokeWidth(4);
		mPaint.setColor(getResources().getColor(R.color.wnd_cover_gray));
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawPath(mPath, mPaint);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.WHITE);
		canvas.drawPath(mPath, mPaint);

		// Still in STROKE style, shaderPath is drawn in gray over the white outline along the
		// pointer edge.
		mPaint.setColor(getResources().getColor(R.color.wnd_cover_gray));
		mPaint.setStrokeWidth(shaderWidth);
		canvas.drawPath(shaderPath, mPaint);
	}

    @Override
	protected void onDetachedFromWindow() {
    	// getHandler() is null once the view is detached, and removing this view's pending run()
    	// stops a hide from firing later.
    	if(this.getHandler() != null){
    		//解绑定
			this.getHandler().removeCallbacks(this);		
    	}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Pointer height from the base length: 20 / sin(60°) ≈ 23.09 px for the default 40 px
		// base. This becomes the padding on whichever side the pointer is on.
		distance = (float)(mTriangleLength / 2 / Math.sin(Math.toRadians(60)));
		if(mIsTriangleUp){
			paddingTop = distance;
		}else{
			paddingBottom = distance;
		}

		//小三角所在的位置
		mTrianglePosition = mTrianglePositionXInWindows - getLeft();
		//绘画消息框和小三角
		drawPath(canvas);
		//绘画中间文本
		drawCenterText(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int defaultWidth = 0;
		int defaultHeight = 0;
		// The text size is set here, and drawCenterText depends on it, so measuring must happen
		// before drawing.
		mPaint.setTextSize(ViewUtils.dp2px(getContext(),10));
		float textSize = mPaint.measureText(drawText);
		switch (widthMode) {
			//确切的值:比如100dp
			case MeasureSpec.EXACTLY:
				defaultWidth = widthSize;
				break;
			case MeasureSpec.AT_MOST:
				//默认给了wrap_content , 意思就是你可以去决定你的大小，但是最大不可以超过规定的范围
				defaultWidth =  widthSize > textSize ? (int) ((int) textSize+paddingRight+paddingLeft): widthSize;
				break;
			case MeasureSpec.UNSPECIFIED: //模式不确定
				defaultWidth =  widthSize > textSize ? (int) (textSize): widthSize;
				break;
		}

		switch (heightMode) {
			case MeasureSpec.EXACTLY:
				defaultHeight = heightSize;
				break;
			case MeasureSpec.AT_MOST:
				// The cast applies before the multiply: a 13.6 px line height gives 13 * 3 = 39.
				defaultHeight = (int) (mPaint.descent()-mPaint.ascent())*3;
				break;
			case MeasureSpec.UNSPECIFIED:
				// paddingTop and paddingBottom come from the last onDraw, so they are 0 before the
				// first draw.
				defaultHeight =  (int) ((int) (mPaint.descent()-mPaint.ascent())+paddingLeft+paddingRight+paddingBottom+paddingTop);
				break;
		}
		setMeasuredDimension(defaultWidth, defaultHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			this.setVisibility(View.GONE);
		}

    	// The view hides on ACTION_DOWN, but the event still goes to View's default handling.
    	return super.onTouchEvent(event);
    }

	@Override
	public void run() {
		// Posted by showViewAndDelayDisappear, so the tip hides itself once the delay passes.
		this.setVisibility(View.GONE);
	}
	public void setIsTriangleUp(boolean isTriangleUp){
		this.mIsTriangleUp = isTriangleUp;
	}
	
	/**
	 * 更新绘画的内容
	 * @param text 要绘画的内容
	 */
	public void setText(String text) {
		// Only redraws; the measured size from onMeasure stays as it was until the next layout
		// pass.
		this.drawText = text;
		invalidate();
	}
	
	/**
	 * 获取小三角距离坐标系顶点的距离
	 * @param startX 小三角距离坐标系左上角x方向的位置
	 * @param startY 小三角距离坐标系左上角y方向的位置
	 */
	public void setTriangleTopPositionInWindow(int startX, int startY) {
        this.mTrianglePositionXInWindows = startX;
        this.mTrianglePositionYInWindows = startY;
		invalidate();
	}

	/**
	 * 展示当前Tip
	 * @param delayMils tip展示的时间
	 */
	public void showViewAndDelayDisappear(long delayMils){
		// If the tip is already visible, it returns without restarting the hide delay.
		if(this.getVisibility() == VISIBLE){
			return ;
		}
		this.setVisibility(VISIBLE);
		// With no handler (not attached), the view is shown but no automatic hide is scheduled.
		if(this.getHandler() != null){
			//解绑定
			this.getHandler().removeCallbacks(this);
			this.getHandler().postDelayed(this,delayMils);
		}
	}
}
