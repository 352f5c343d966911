/*
 * An ImageView that works as a start/stop button and draws a running seconds counter over its
 * image. onStart swaps in the active image and schedules a CutCountdown on a one-thread executor
 * that ticks once a second. Each tick raises mCurTimeCount on that thread and sends message 0 to
 * mHandler, which redraws on the handler's thread and notifies the OnUpdateViewListener. onDraw
 * then writes the count followed by an apostrophe, centred on the view. onStop shuts the executor
 * down and restores the idle image, while detach and attach stop and restart the executor during
 * an active count, all under mLock.
 */
package com.sydevia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.mobile.main.DataCenter;
import com.xm.csee.R;
import com.sydevia.utils.Define;
import com.sydevia.utils.MacroUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RingProgressView extends ImageView implements OnClickListener  {

	private Bitmap mBitmap;
	private int miWidth;
	private int miHeight;
	private int miDownloadangle;
	private int[] mImgResource;
	private int mCutTotalTimes = 0;
	
	private Paint mTextPaint;
	private FontMetrics mFontMetrics;
	private float mDensity;
	private float mFontHeight;
	/**
	 * Seconds elapsed since the last onStart; raised by CutCountdown on the executor thread and
	 * read by onDraw and getCutTimes.
	 */
	private int mCurTimeCount = 0;
	/**
	 * True from onStart until onStop; gates the counter text in onDraw and the executor restart in
	 * onAttachedToWindow.
	 */
	private boolean mbCount = false;
	private CutCountdown mCutCountdown;
	private ScheduledExecutorService mCutService;
	private float mCutPercentage = 0;
	/**
	 * Monitor shared by the start, stop, attach and detach paths, which all replace or shut down
	 * mCutService and mCutCountdown.
	 */
	private byte[] mLock = new byte[1];
	
	/**
	 * When false, onDraw adds nothing on top of the image.
	 */
	private boolean mShowCountText = true;
    
	/**
	 * Index passed to OnMyClickListener so one listener can serve several of these views.
	 */
	private int mPosition;
	
    public RingProgressView(Context context) {
        super(context);
        init(context);
    }

    public RingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    private OnMyClickListener mOnMyClickLs;
    
    public interface OnMyClickListener{
    	public void onClick(int position, View v);
    }
    
    public void setPosition(int pos){
    	this.mPosition = pos;
    	// Registering the view as its own click listener is what routes clicks to
    	// OnMyClickListener, so setOnMyClickListener alone never delivers a click until
    	// setPosition has been called.
    	this.setOnClickListener(this);
    }
    
    public void setOnMyClickListener(OnMyClickListener onClickListener){
    	this.mOnMyClickLs = onClickListener;
    }
    
	@Override
	public void onClick(View v) {
		if(mOnMyClickLs != null){
			mOnMyClickLs.onClick(mPosition, v);
		}
	}

    private void init(Context context) {
    	mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextAlign(Align.CENTER);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextSize(25f);
		
		// Font height (bottom minus top) is cached for the vertical centring in onDraw; setDensity
		// recomputes both after changing the text size.
		mFontMetrics = mTextPaint.getFontMetrics();
		mFontHeight = mFontMetrics.bottom - mFontMetrics.top;
    }
    
    public void setImgResource(int[] imgRes){
    	this.mImgResource = imgRes;
    }
    
    public void setImageSrc( int resourceId )  {
        mBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        miWidth = mBitmap.getWidth();
        miHeight = mBitmap.getHeight();
    }
    

    @Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
    
    /**
     * Drops the bitmap reference and shuts down the countdown executor before detaching; a count
     * still in progress resumes when the view is attached again.
     */
    @Override
	protected void onDetachedFromWindow() {
		recycle();
		synchronized (mLock) {
			if (mCutService != null) {
				mCutService.shutdown();
				mCutService = null;
			}
		}
		super.onDetachedFromWindow();
	}

    @Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		synchronized (mLock) {
			// Only a count that was running at detach is resumed, and mCurTimeCount is not reset
			// here, so the count carries on from where it stopped rather than from zero.
			if (mbCount && mCutCountdown != null && mCutService == null) {
				mCutService = Executors.newScheduledThreadPool(1);
				mCutService.scheduleAtFixedRate(mCutCountdown, 1000, 1000, TimeUnit.MILLISECONDS);
			}
		}
	}
    
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	
    	if (mShowCountText) {
			// Centres the font box vertically and puts the baseline at its bottom minus the bottom
			// metric; e.g. height 100, top -26, bottom 7 gives font height 33 and wordY = 100 -
			// 33.5 - 7 = 59.5.
			float wordY = getHeight() - (getHeight() - mFontHeight) / 2 - mFontMetrics.bottom;
			int wordX = getWidth()/2;
			if(mbCount){
				canvas.drawText(mCurTimeCount+"'", wordX, wordY, mTextPaint);
			}else{
				canvas.drawText("", wordX, wordY, mTextPaint);
			}
		}
    }
    
    private void updateProgress( int angle ) 
    {  
    	miDownloadangle = angle;
        postInvalidate();
    } 
    
    private void recycle(){
        if( mBitmap != null ){
        	mBitmap = null;
        }
    }
    
    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the view; message 0 is how each executor tick gets its redraw and listener call back onto
     * that thread.
     */
    private Handler mHandler = new Handler(){
    	public void handleMessage(Message msg){
    		if (msg.what == 0) {
    			RingProgressView.this.postInvalidate();
    			if (onUpdateViewListener != null) {
					onUpdateViewListener.onUpdateView();
				}
			}
    		super.handleMessage(msg);
    	}
    };
    public interface OnUpdateViewListener {
		void onUpdateView();
	}
    
	private OnUpdateViewListener onUpdateViewListener;
	
	public void setOnUpdateViewListener(OnUpdateViewListener onUpdateViewListener) {
		this.onUpdateViewListener = onUpdateViewListener;
	}
    
    
    /**
     * Overrides View.getHandler to hand out this view's own handler, the one that serves the
     * counter messages.
     */
    public Handler getHandler() {
    	if(mHandler != null)
    		return mHandler;
    	return null;
    }
    
    public void onStart() {
    	synchronized (mLock) {
    		mbCount = true;
    		// A two-entry mImgResource holds the idle image at index 0 and the active one at index
    		// 1; any other length falls back to the built-in drawable.
    		if (mImgResource != null && mImgResource.length == 2) {
				RingProgressView.this.setImageResource(mImgResource[1]);
			} else {
				RingProgressView.this.setImageResource(R.drawable.montage_sel);	
			}
    		// Shuts down a previous countdown first so a repeated onStart does not leave two
    		// executors ticking the same counter.
    		if (mCutCountdown != null && mCutService != null) {
    			mCutService.shutdown();
    			mCutService = null;
    			mCutCountdown = null;
    		}
    		
    		mCutCountdown = new CutCountdown();

    		// One thread, first tick after 1000 ms and then every 1000 ms, so the counter holds
    		// whole seconds; e.g. 3.5 s after onStart getCutTimes returns 3.
    		mCutService = Executors.newScheduledThreadPool(1);
    		mCutService.scheduleAtFixedRate(mCutCountdown, 1000, 1000, TimeUnit.MILLISECONDS);
    		mCurTimeCount = 0;
		}
	}
    
	public void onStart(int id) {
		synchronized (mLock) {
    		mbCount = true;
    		if (mImgResource != null && mImgResource.length == 2) {
				RingProgressView.this.setImageResource(mImgResource[1]);
			} else if (Define.isPortraitVideo(getContext(), DataCenter.getInstance().getCurDevId())){
				switch (id) {
				case R.id.playback_montage_scr:
				case R.id.monitor_montage:
					RingProgressView.this.setImageResource(R.drawable.doorlock_motage_sel);	
					break;
				case R.id.playback_montage:
					RingProgressView.this.setImageResource(R.drawable.montage_sel);	
					break;

				default:
					break;
				}
			} else {
				RingProgressView.this.setImageResource(R.drawable.montage_sel);	
			}
    		if (mCutCountdown != null && mCutService != null) {
    			mCutService.shutdown();
    			mCutService = null;
    			mCutCountdown = null;
    		}
    		
    		mCutCountdown = new CutCountdown();

    		mCutService = Executors.newScheduledThreadPool(1);
    		mCutService.scheduleAtFixedRate(mCutCountdown, 1000, 1000, TimeUnit.MILLISECONDS);
    		mCurTimeCount = 0;
		}
	}
    
    public void onStop() {
    	synchronized (mLock) {
			// mbCount is cleared even when nothing was running, but the image is swapped back only
			// when a countdown was active, so a second onStop leaves the image alone.
			mbCount = false;
			if (mCutCountdown != null && mCutService != null) {
				mCutService.shutdown();
				mCutService = null;
				mCutCountdown = null;
				RingProgressView.this.postInvalidate();
				if (mImgResource != null && mImgResource.length == 2) {
					RingProgressView.this.setImageResource(mImgResource[0]);
				} else {
					if (MacroUtils.recordDisplayAsWord(getContext()))
					{
						RingProgressView.this.setImageResource(R.drawable.record_selector_word);
					}
					else
						RingProgressView.this.setImageResource(R.drawable.record_selector);	
				}
			}			
		}
	}

	public void onStop(int id) {
		synchronized (mLock) {
			mbCount = false;
			if (mCutCountdown != null && mCutService != null) {
				mCutService.shutdown();
				mCutService = null;
				mCutCountdown = null;
				RingProgressView.this.postInvalidate();
				if (mImgResource != null && mImgResource.length == 2) {
					RingProgressView.this.setImageResource(mImgResource[0]);
				} else {
					if (MacroUtils.recordDisplayAsWord(getContext())) {
						RingProgressView.this.setImageResource(R.drawable.record_selector_word);
					} else if (Define.isPortraitVideo(getContext(), DataCenter.getInstance().getCurDevId())){
						switch (id) {
						case R.id.playback_montage_scr:
						case R.id.monitor_montage:
							RingProgressView.this.setImageResource(R.drawable.doorlock_monitor_record_selector);	
							break;
						case R.id.playback_montage:
							RingProgressView.this.setImageResource(R.drawable.record_selector);	
							break;

						default:
							break;
						}
					} else {
						RingProgressView.this.setImageResource(R.drawable.record_selector);	
					}
				}
			}			
		}
	}
	
	/**
	 * Not reset by onStop, so after stopping it still returns the final count until the next
	 * onStart.
	 */
	public int getCutTimes() {
		return mCurTimeCount;
	}
	
	
	class CutCountdown implements Runnable {
		
		@Override
		public void run() {
			// Runs on the executor thread and only updates fields and posts message 0, leaving all
			// drawing to mHandler.
			mCurTimeCount++;
			mCutPercentage = (float)mCurTimeCount/mCutTotalTimes;
			mHandler.sendEmptyMessage(0);
		}
	} 
	
	public void setShowCountText(boolean showCountText) {
		mShowCountText = showCountText;
	}
	
	/**
	 * Scales the base 25 px size, e.g. density 2 gives 50 px, and refreshes the cached metrics so
	 * onDraw's centring matches the new size.
	 */
	public void setDensity(float density) {
		mDensity = density;
		mTextPaint.setTextSize(25f*mDensity);
		mFontMetrics = mTextPaint.getFontMetrics();
		mFontHeight = mFontMetrics.bottom - mFontMetrics.top;
		this.postInvalidate();
	}
}
