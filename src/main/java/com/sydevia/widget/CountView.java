/*
 * A fixed 100×100 view that draws concentric teal and white rings around a filled teal disc, with
 * a white counter label such as 5' centred on it. Each onDraw posts a delayed Handler message
 * carrying the current value. When the message arrives, it increments the value, rebuilds the
 * label and requests a redraw, so the label goes up by one about every second.
 */
package com.sydevia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class CountView extends View{

	private int value = 0;//数字在圆环中间 刚开始为0 每1秒自增1

	private Paint paint;
	private int cicrlecolor;//绘制圆圈的颜色
	private int textcolor;
	private int secondcirclecolor;//第二个圆的颜色
	private String text = value + "'";
	/**
	 * Each message's what field holds the value that was drawn when it was posted.
	 */
	private Handler mHandler = new Handler() {
	
	@Override
	public void dispatchMessage(Message msg) {

		super.dispatchMessage(msg);
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		//圆环中 值加1
		value = ++msg.what;
		text = String.valueOf(value + "\'");
		postInvalidate();
	};
};
	
	public CountView(Context context) {
		this(context,null);
	
		
	}

	public CountView(Context context, AttributeSet attrs){
		this(context,attrs,0);
		
	}

	public CountView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint = new Paint();
	}

	
	
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		canvas.save();
		
		// Uses the smaller side, so the circles fit inside the square.
		int ucleus = Math.min(getMeasuredHeight(), getMeasuredWidth());
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#13b5b1"));
		paint.setStrokeWidth(5f);
		paint.setStyle(Style.STROKE);
		// The radii shrink by 5, 7 and 12 px, giving an outer teal ring, a white ring and a filled
		// teal disc.
		canvas.drawCircle(ucleus/2.f, ucleus/2.f, ucleus/2.f-5, paint);
		canvas.restore();
		
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(5f);
		canvas.drawCircle(ucleus/2.f, ucleus/2.f, ucleus/2.f-7, paint);
		
		paint.setColor(Color.parseColor("#13b5b1"));
		paint.setStrokeWidth(5f);
		paint.setStyle(Style.FILL_AND_STROKE);
		canvas.drawCircle(ucleus/2.f, ucleus/2.f, ucleus/2.f-12, paint);
		paint.setColor(Color.WHITE);
		paint.setLinearText(true);
		paint.setStrokeWidth(0);
		// Text size is the width divided by the label length: 100/2 = 50 for 0' and 100/3 ≈ 33 for
		// 10'. The baseline then subtracts the negative ascent, which puts the text box in the
		// vertical middle.
		paint.setTextSize(getMeasuredWidth()/text.length());//注意字体的size
		
		// 文字水平、垂直居中
		canvas.drawText(text, (getMeasuredWidth() - paint.measureText(text))/2.f ,
		(getMeasuredHeight() - (paint.descent()-paint.ascent()))/2.f - (paint.ascent()), paint);
		
		// Schedules the next increment.
		mHandler.sendEmptyMessageDelayed(value, 1000);
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);//最自定义view继承的基本代码
		// Overrides whatever the parent measured with a fixed 100×100.
		int width = 100;//大小需要更具具体情况来调，过大，过小都不合适
		int height = 100;
		setMeasuredDimension(width, height);
	}

}
