/*
 * Lets the user drag a RelativeLayout around the screen by touch. Its position is held as the left
 * and top margins of its RelativeLayout.LayoutParams, so its parent must supply that params type.
 * Touch down records the finger's offset from the current margins. Each move turns raw screen
 * coordinates back into margins clamped to the screen. On touch up, a finger travel under 5px
 * counts as a click. sLastX/sLastY keep the last applied margins, and the drag, setLayoutPosition,
 * setPosition and OnRefreshLayout all update them. getLayoutPosition and setLayoutPosition convert
 * between pixel margins and the 0-8192 scale using the screen size read once in init.
 */
package com.sydevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

/**
 * 
 * 类描述:自定义的相对布局，可实现拖动功能，记住上次位置
 *
 * 0-8192为相对坐标尺寸，与屏幕像素按比例换算
 *
 */
public class MoveRelativeLayout extends RelativeLayout{
	/**
	 * Held here because setOnClickListener is overridden; the listener is only called from
	 * onTouchEvent on ACTION_UP.
	 */
	private OnClickListener mOnClickListener;
	// 移动距离
	private int lastX, lastY;
	private  int sLastX=0;
	private  int sLastY= 0;
	//按下时的坐标
	private int moveDownX;
	private int moveDownY;
	private DisplayMetrics mDisplayMetrics;
	private boolean isMove=false;
	private Context context;
	private int screenWidth;
	private int screenHeight;
	
	public MoveRelativeLayout(Context context) {
        super(context, null);
        this.context=context;
        init();
    }
	
	public MoveRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs,1);
        this.context=context;
        init();
    }

    public MoveRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        init();
    }
    
    public MoveRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr,
    		int defStyleRes) {
    	super(context, attrs, defStyleAttr, defStyleRes);
    	this.context=context;
    	init();
    }

    /**
     * Adds 0.5 before truncating, to round: 10dp at density 2.75 gives 28.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
    
    private void init(){
    	mDisplayMetrics=context.getResources().getDisplayMetrics();
    	// Every vertical clamp in this class uses this reduced height.
    	screenHeight =mDisplayMetrics.heightPixels-50;
    	screenWidth =mDisplayMetrics.widthPixels;	
    }
    
    public int[] getLayoutPosition(){
    	int pos[]={0,0};
    	LayoutParams layoutParams = (LayoutParams) getLayoutParams();
    	// Pixel margin to relative scale: leftMargin 540 on a 1080px-wide screen gives 4096.
    	pos[0]=(int) (layoutParams.leftMargin*8192.0/screenWidth);
    	pos[1]=(int) (layoutParams.topMargin*8192.0/screenHeight);
    	return pos;
    }
    
    /**
     * 
     * 方法描述：刷新并保存控件的位置（相对位置）
     * @param offset 控件的偏移量(dp)
     */
    public int OnRefreshLayout(float x,int offset){
        // x is used as a width in the right-edge clamp: with a 1080 screen, x 200 and a 20px
        // offset, sLastX is capped at 840 and 860 is returned.
        offset=dip2px(context,offset);

        if(sLastX<0){
        	 sLastX=0;
        }
        if(sLastX+x+(offset*2)>=screenWidth){
        	sLastX=(int) (screenWidth - x - offset*2);
        }
        if(sLastY<0){
        	sLastY=0;
        }
        if(sLastY+getHeight()+(offset*2)>screenHeight){
    	   sLastY=screenHeight-getHeight();
        }

        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.leftMargin=sLastX;
        layoutParams.topMargin=sLastY;
        layoutParams.rightMargin=0;
        layoutParams.bottomMargin=0;
        setLayoutParams(layoutParams);

        System.out.println("OnRefreshLayout:"+sLastX+" "+ offset);
        return sLastX+offset;
    }

    /**
     * sLastX为相对保存的值
     * @param x 控件的左边距(相对坐标)
     * @param y 控件的上边距(相对坐标)
     * @param offset 控件的偏移量
     */
    public void setLayoutPosition(int x,int y,int offset){
        //相对坐标转换为屏幕坐标
        offset=dip2px(context,offset);
    	// Relative to pixels: x 4096 on a 1080px-wide screen gives 540, clamped before the offset
    	// is subtracted.
    	int ax=(int) ((double) x*screenWidth/8192.0);
    	int ay=(int) ((double) y*screenHeight/8192.0);

        System.out.println("OnFunSDKResult-->3>  "+ax+"  "+ay);

    	if(ax<0) ax=0;
    	if(ax>screenWidth-getWidth()-offset*2) ax=screenWidth-getWidth()-offset*2;
    	// A y outside 0..screenHeight resets to the top instead of the bottom.
    	if(ay<0|| ay>screenHeight) ay=0;
    	if(ay>screenHeight-getHeight()-offset*2) ay=screenHeight-getHeight()-offset*2;

    	LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        // The stored margin is the clamped position minus offset, so it can go as low as -offset.
        layoutParams.leftMargin=ax-offset;
        sLastX= ax-offset;
        layoutParams.topMargin=ay-offset;
        sLastY= ay-offset;
        layoutParams.rightMargin=0;
    	layoutParams.bottomMargin=0;
    	setLayoutParams(layoutParams);
    }

    public boolean isMove() {
    	return isMove;
    }
    
	public void setMove(boolean isMove) {
		this.isMove = isMove;
	}
	
	public void setPosition(int x,int y,int offset){
        //测量控件的实际大小
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),  
        		MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));  
        int h= getMeasuredHeight();  
        int width= getMeasuredWidth();  


    	offset=dip2px(context,offset);
    	// Here x and y are already pixels, not the relative scale.
    	if(x<0) x=0;
    	if(x>screenWidth-width-offset*2) x=screenWidth-width-offset*2;
    	if(y<0|| y>screenHeight) y=0;
    	if(y>screenHeight -h -offset*2) y=screenHeight -h -offset*2;
    	
    	LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.leftMargin=x-offset;
        sLastX= x-offset;
        layoutParams.topMargin=y-offset;
        sLastY= y-offset;
        layoutParams.rightMargin=0;
    	layoutParams.bottomMargin=0;
    	setLayoutParams(layoutParams);
    }
    
	@Override
	 public boolean onTouchEvent(MotionEvent event) {
		  int action = event.getAction();
		    switch (action) {
		    case MotionEvent.ACTION_DOWN:
		    	lastX = (int) event.getRawX();
		    	lastY = (int) event.getRawY();
		    	moveDownX=lastX;
		    	moveDownY=lastY;
		        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
		        lastX-=layoutParams.leftMargin;
		        lastY-=layoutParams.topMargin;
		        break;

		    case MotionEvent.ACTION_MOVE:
		    	// Set by any move and cleared only through setMove.
		    	isMove=true;
		        // With a down at raw 300 and leftMargin 100, lastX is 200; moving to raw 350 gives
		        // margin 150.
		        int dx = (int) event.getRawX() - lastX;
		        int dy = (int) event.getRawY() - lastY;
		        //边界值限制
		        if(dx<0) dx=0;
		        // The right-edge limit counts the right padding twice.
		        if(dx+getWidth()+getPaddingRight()*2>=screenWidth) dx=screenWidth -getWidth()-getPaddingRight()*2;
		        if(dy<0) dy=0;
		        if(dy+getHeight()>screenHeight) dy=screenHeight -getHeight()-getPaddingRight()*2;
		        LayoutParams layoutParams2 = (LayoutParams) getLayoutParams();
		        layoutParams2.leftMargin=dx;
		        layoutParams2.topMargin=dy;
		        layoutParams2.rightMargin=0;
		        layoutParams2.bottomMargin=0;
		        setLayoutParams(layoutParams2);
		        sLastX=dx;
		        sLastY=dy;
		        break;
		            case MotionEvent.ACTION_UP:
	            int dx2=(int) event.getRawX();
	            int dy2=(int) event.getRawY();
	            //设置误差,判断是否为点击事件
	            if(Math.abs(dx2-moveDownX)<5&&Math.abs(dy2-moveDownY)<5){
	                if(mOnClickListener!=null){
	                    mOnClickListener.onClick(this);
	                }
	            }
	                break;
		    default:
		        break;
		    }
		    //如果返回false，则表示直接返会给父控件处理。如果需要让自己处理，需要返回true
		    return true;
	 }

	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
	   // The listener is not passed to super, so View's built-in click handling is never set up.
	   this.mOnClickListener = onClickListener;
	}
	
	
}
