/*
 * Turns one-finger drags and pinch gestures over a transparent overlay into camera pan, tilt and
 * zoom commands sent through FunSDK, and paints direction arrow bitmaps onto that overlay. The
 * host calls onInit with eight drawable ids, which loads the bitmaps, registers the surface
 * callback and reads the media volume and screen brightness. surfaceCreated then registers the
 * view with FunSDK to get the user id that every command carries. A drag arrives as
 * onFingerTouchDown, then onFingerTouchMove calls, then onFingerTouchUp; the start point and
 * timestamp from the down call drive the direction choice and the stop timing. Outside general
 * mode, release instead sends one electronic PTZ JSON command sized by the drag distance.
 */
package com.sydevia.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.utils.SPUtil;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.OPElecPTZControl;
import com.mobile.main.DataCenter;
import com.nostra13.universalimageloader.core.assist.deque.LinkedBlockingDeque;
import com.sydevia.xinterface.PtzControlListener;

import java.util.Queue;

/**
 * Acts as the surface callback to track size and FunSDK registration, as the FunSDK result target,
 * and as the scale listener for pinch zoom.
 */
public class MyDirection extends SurfaceView implements SurfaceHolder.Callback, IFunSDKResult, ScaleGestureDetector.OnScaleGestureListener {
	public static final int PTZ_CTRL = 1;
	public static final int VOLUME_CTRL = 2;
	public static final int BRIGHTNESS_CTRL = 3;
	/**
	 * Both values are milliseconds; onFingerTouchUp waits PTZ_MOVE_V_TIME before stopping a drag
	 * that ended within 500 ms of touch down.
	 */
	private static final int PTZ_MOVE_H_TIME = 800;
	private static final int PTZ_MOVE_V_TIME = 800;
	/**
	 * Fixed speed passed with every pinch zoom command from onScale and setScaleQueue.
	 */
	private static final int PTZ_ZOOM_SPEED = 80;
	private Bitmap[] mDirectionBp;
	private Context mContext;
	private Paint mPaint;
	private SurfaceHolder mSurfaceHolder;
	private int mHeight;
	private int mWidth;
	/**
	 * Arrow bitmap index to draw, with -1 meaning clear the overlay; DrawDirection decides where
	 * each index is placed.
	 */
	private int mDirection = -1;
	/**
	 * Last code sent while a move is running, so move events in the same direction don't resend
	 * the command.
	 */
	private int mLastTimeDirection = -1;
	private float mX;
	private float mY;
	private ScaleGestureDetector mScaleDetector;
	/**
	 * Recent pinch scale factors, capped at ten entries by the deque built in init, which
	 * setScaleQueue uses for a majority vote.
	 */
	private Queue<Float>scaleQueue;
	/**
	 * Command code for DevPTZControl: drag geometry picks 0 to 3, pinch direction picks 8 or 9.
	 */
	private int mPTZDirection;
	private boolean isDisablePTZ;
	/**
	 * True from the first move or zoom command until the stop sent on release; decides whether a
	 * drag starts a move or only changes its direction.
	 */
	private boolean isPTZState;
	/**
	 * Built lazily by electronicPTZ; Obj holds this object itself, so later edits to it appear
	 * when Obj is serialized.
	 */
	private OPElecPTZControl opptzControl;
	private JSONObject Obj;
	private int VideoScale = 1;
	/**
	 * Mode from the latest onFingerTouchMove; onFingerTouchUp reads it to decide on electronic
	 * PTZ.
	 */
	private boolean generalPTZ = true;


	//滑动操作
	private float curBrightness = 0.5f;
	private float maxBrightness;
	private int curVolume;
	private int maxVolume;
	private AudioManager audioManager;
	private Window window;
	private WindowManager.LayoutParams wndLayoutParams;
	/**
	 * Set to PTZ_CTRL while a drag is moving the camera and back to 0 on release.
	 */
	private int curScreenCtrlType = 0;
	private PtzControlListener mPtzControlListener ;
	/**
	 * Drawable ids for the arrow bitmaps, index for index with mDirectionBp.
	 */
	private int[] mDirectiondb;
	
	
	public MyDirection(Context context) {
		super(context);
		this.mContext = context;
	}

	public MyDirection(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	/**
	 * Must run before the view is used, since nothing else registers the surface callback or
	 * creates the paint, bitmaps, audio manager and window handles.
	 */
	public void onInit(int[] m) {	
		mDirectiondb=m;
		init();
	}


	private void init() {
		mSurfaceHolder = this.getHolder();
		// 当SurfaceView创建的时候，调用回调函数
		mSurfaceHolder.addCallback(this);

		// Keeping the view on top with a transparent format lets whatever lies beneath show
		// through wherever no arrow is drawn.
		setZOrderOnTop(true);
		mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(10);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.RED);

		mDirectionBp = new Bitmap[8];

		Resources res = getResources();
		// Reads indexes 0 to 7, so an id array shorter than eight throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 8; i++) {
			mDirectionBp[i] = BitmapFactory.decodeResource(res, mDirectiondb[i]);
		}

		mScaleDetector = new ScaleGestureDetector(mContext, this);
		scaleQueue = new LinkedBlockingDeque<>(10);
		window = BaseApplication.getInstance().getCurActive().getWindow();
		// A null window leaves wndLayoutParams unset.
		if (window!=null) {
			wndLayoutParams = window.getAttributes();
		}

		audioManager = (AudioManager) BaseApplication.getInstance().getCurActive().getSystemService(Context.AUDIO_SERVICE);
		curVolume =audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		// If the brightness setting is missing, the exception is printed and curBrightness keeps
		// its 0.5 default.
		try {
			curBrightness = Settings.System.getInt(BaseApplication.getInstance().getCurActive().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS)/225f;
			Log.e("View","curBrightness:"+curBrightness);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}

		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		maxBrightness = 1;

	}


	/**
	 * Four corner constants carrying values 1 to 4, read back through value().
	 */
	public enum Direction
	{
		/** 左上角 */
		TOP_LEFT(1),

		/** 右上角 */
		TOP_RIGHT(2),

		/** 左下角 */
		BOTTOM_LEFT(3),

		/** 右下角 */
		BOTTOM_RIGHT(4);

		private int value = 0;

		private Direction(int value)
		{
			this.value = value;
		}

		public int value()
		{
			return value;
		}
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isDisablePTZ) {
			return super.onTouchEvent(event);
		}
		if(event.getPointerCount()>=2){
			return super.onTouchEvent(event);
		}

		Log.i("MyDirection","Mydirection---->"+event.getPointerCount()+"event-->"+event.getAction());
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
		return true;
	}

	/**
	 * The first six scale events (queue size 0 through 5) are each queued and sent at once: a
	 * factor of 1 or more sends 9, less sends 8. From the seventh event on, setScaleQueue decides
	 * by majority, so one stray factor can't flip the zoom direction.
	 */
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		Log.d("QQ","EEEEEQ");
		if(scaleQueue.size()<=5){
			scaleQueue.offer(detector.getScaleFactor());
			if (detector.getScaleFactor()>=1) {
				mPTZDirection = 9;
			}else{
				mPTZDirection = 8;
			}
			FunSDK.DevPTZControl(mUserId,DataCenter.getInstance().getCurDevId(),DataCenter.getInstance().getCurChnId(),
					mPTZDirection,0, PTZ_ZOOM_SPEED, 0);
			isPTZState = true;
			Log.e("View","onScale");
		}else{
			setScaleQueue(detector.getScaleFactor());
		}
		// Returning true tells the detector the factor was consumed, so the next factor is
		// measured from this event.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

	}


	public void setDisablePTZ(boolean disablePTZ) {
		isDisablePTZ = disablePTZ;
	}

	/**
	 * When the deque is full, offer returns false, so the oldest factor is dropped and the new one
	 * added, keeping the latest ten. Example: seven entries with four at or above 1 gives 4 > 3,
	 * so 9 is sent; a three-three split of six passes neither test and resends the previous
	 * mPTZDirection.
	 */
	private void setScaleQueue(float factor){
		if(!scaleQueue.offer(factor)){
			scaleQueue.poll();
			scaleQueue.offer(factor);
		}
		int scaleUp=0;
		int scaleDown=0;
		for (Float scale:scaleQueue) {
			if(scale>=1)
				scaleUp++;
			else
				scaleDown++;
		}
		if(scaleUp>scaleQueue.size()/2){
			mPTZDirection = 9;
		}else if(scaleDown>scaleQueue.size()/2){
			mPTZDirection = 8;
		}

		FunSDK.DevPTZControl(mUserId,DataCenter.getInstance().getCurDevId(),DataCenter.getInstance().getCurChnId(),
				mPTZDirection,0, PTZ_ZOOM_SPEED, 0);
		isPTZState = true;
		Log.e("View","setScaleQueue");
	}

	// 根据滑动距离调节屏幕亮度，返回是否到达边界
	private boolean setScreenBrightness(float distance) {
		// mHeight stays 0 until surfaceChanged runs; this guard also keeps the division below from
		// dividing by zero.
		if (mHeight <= 0) {
			return false;
		}
		boolean isLimit = false;
		float brightness = curBrightness + distance / mHeight;
		if (brightness < 0) {
			brightness = 0;
			curBrightness = 0;
			isLimit = true;
		} else if (brightness > maxBrightness) {
			brightness = maxBrightness;
			curBrightness = maxBrightness;
			isLimit = true;
		}
		// Window layout brightness affects only this window, not the system setting.
		wndLayoutParams.screenBrightness = brightness;
		window.setAttributes(wndLayoutParams);
		return isLimit;
	}

	// 根据滑动距离调节媒体音量，返回是否到达边界
	private boolean setScreenVolume(float distance) {
		if (mHeight <= 0) {
			return false;
		}
		boolean isLimit = false;
		int volume = curVolume + (int) (maxVolume * (distance / mHeight));
		if (volume < 0) {
			volume = 0;
			curVolume = 0;
			isLimit = true;
		} else if (volume > maxVolume) {
			volume = maxVolume;
			curVolume = maxVolume;
			isLimit = true;
		}
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		return isLimit;
	}


	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		// Every FunSDK call in this class passes mUserId, so a command sent before this callback
		// carries 0.
		mUserId = FunSDK.RegUser(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		// Caches the size used for arrow placement and the brightness and volume guards.
		mHeight = this.getHeight();
		mWidth = this.getWidth();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
	}


	/**
	 * Without PTZ permission for the current device it returns early, keeping the previous start
	 * point. Otherwise it records the start point for both modes and the time isFastSliding
	 * compares against.
	 */
	public void onFingerTouchDown(boolean ptzEnabled, float x, float y) {
		if (!DataCenter.getInstance().hasPermissionPTZ(DataCenter.getInstance().getCurDevId())) {
			return;
		}
		this.mX = x;
		this.mY = y;
		mLastMoveX = x;
		mLastMoveY = y;
		mPTZ_s_time = System.currentTimeMillis();
	}

	private float mLastMoveX;
	private float mLastMoveY;


	/**
	 * About 2.75 and 0.36; electronicPTZ treats ratios strictly between them as diagonal.
	 */
	private final double MAX_RADIO = Math.tan(Math.toRadians(70));//斜率上限，不小于此值按上下处理
	private final double MIN_RADIO = Math.tan(Math.toRadians(20));//斜率下限，不大于此值按左右处理


	/**
	 * Ignores moves within 50 pixels of the start on both axes. The ratio |dy|/|dx| sends steep
	 * drags (above 1.5) to 0 or 1 and shallow ones to 2 or 3. The quadrant and the UpDown and
	 * LeftRight flags pick between each pair, and a device ability flag can veto that axis.
	 * Example: start (100,100), finger at (130,200): ratio 100/30 ≈ 3.3, below and right,
	 * LeftRight false, so code 0 and arrow 0.
	 */
	public void onFingerTouchMove(boolean ptzEnabled, float x, float y, boolean generalPTZ, boolean UpDown, boolean LeftRight) {
		if (!DataCenter.getInstance().hasPermissionPTZ(DataCenter.getInstance().getCurDevId())) {
			return;
		}

		this.generalPTZ = generalPTZ;

		float xLen = Math.abs(x - mX);
		float yLen = Math.abs(y - mY);
		double radio = yLen / xLen;

		if (yLen < 50 && xLen < 50) {
			return;
		}
		//第一象限
		if (y > mY && x > mX) {
			if (radio > 1.5) {
				if (FunSDK.GetDevAbility(DataCenter.getInstance().getCurDevId(), "OtherFunction/SupportPTZDirectionHorizontalControl") == 1) {
					return;
				}
				if (LeftRight) {
					mPTZDirection = 0;
				} else {
					mPTZDirection = 1;
				}
				if (mPtzControlListener != null) {
					mPtzControlListener.showDirectionArrow(0);
				}
			} else {

				if (FunSDK.GetDevAbility(DataCenter.getInstance().getCurDevId(), "OtherFunction/SupportPTZDirectionVerticalControl") == 1) {
					return;
				}

				if (UpDown) {
					mPTZDirection = 2;
				} else {
					mPTZDirection = 3;
				}

				if (mPtzControlListener != null) {
					mPtzControlListener.showDirectionArrow(1);
				}
			}
		} else if (y > mY && x < mX)//第二象限
		{
			if (radio > 1.5) {
				if (FunSDK.GetDevAbility(DataCenter.getInstance().getCurDevId(), "OtherFunction/SupportPTZDirectionHorizontalControl") == 1) {
					return;
				}
				if (LeftRight) {
					mPTZDirection = 0;
				} else {
					mPTZDirection = 1;
				}
				if (mPtzControlListener != null) {
					mPtzControlListener.showDirectionArrow(0);
				}
			} else {
				if (FunSDK.GetDevAbility(DataCenter.getInstance().getCurDevId(), "OtherFunction/SupportPTZDirectionVerticalControl") == 1) {
					return;
				}
				if (UpDown) {
					mPTZDirection = 3;
				} else {
					mPTZDirection = 2;
				}
				if (mPtzControlListener != null) {
					mPtzControlListener.showDirectionArrow(3);
				}
			}
		} else if (y < mY && x < mX)//第三象限
		{
			if (radio > 1.5) {
				if (FunSDK.GetDevAbility(DataCenter.getInstance().getCurDevId(), "OtherFunction/SupportPTZDirectionHorizontalControl") == 1) {
					return;
				}
				if (LeftRight) {
					mPTZDirection = 1;
				} else {
					mPTZDirection = 0;
				}
				if (mPtzControlListener != null) {
					mPtzControlListener.showDirectionArrow(2);
				}
			} else {

				if (FunSDK.GetDevAbility(DataCenter.getInstance().getCurDevId(), "OtherFunction/SupportPTZDirectionVerticalControl") == 1) {
					return;
				}
				if (UpDown) {
					mPTZDirection = 3;
				} else {
					mPTZDirection = 2;
				}

				if (mPtzControlListener != null) {
					mPtzControlListener.showDirectionArrow(3);
				}
			}
		} else if (y < mY && x > mX) {
			if (radio > 1.5) {
				if (FunSDK.GetDevAbility(DataCenter.getInstance().getCurDevId(), "OtherFunction/SupportPTZDirectionHorizontalControl") == 1) {
					return;
				}
				if (LeftRight) {
					mPTZDirection = 1;
				} else {
					mPTZDirection = 0;
				}
				if (mPtzControlListener != null) {
					mPtzControlListener.showDirectionArrow(2);
				}
			} else {

				if (FunSDK.GetDevAbility(DataCenter.getInstance().getCurDevId(), "OtherFunction/SupportPTZDirectionVerticalControl") == 1) {
					return;
				}

				if (UpDown) {
					mPTZDirection = 2;
				} else {
					mPTZDirection = 3;
				}

				if (mPtzControlListener != null) {
					mPtzControlListener.showDirectionArrow(1);
				}
			}
		}

		curScreenCtrlType = PTZ_CTRL;
		if(generalPTZ){
			double rate = 0;
			// A stored step length of 1 or more uses getMultiPtzRate. Otherwise the speed setting
			// 0, 1 or 2 gives rate 0.5, 1 or 2, and any other value leaves 0.
			float step_length=SPUtil.getInstance(this.getContext().getApplicationContext()).getSettingParam("turn_around_step_length_multi"+DataCenter.getInstance().getCurDevId(), 0f);
			if(step_length>=1){
				rate = getMultiPtzRate(step_length);
			}else{
				int speed = SPUtil.getInstance(this.getContext().getApplicationContext()).getSettingParam("turn_around_speed"+DataCenter.getInstance().getCurDevId(), 1);
				if(speed==0){
					rate = 0.5f;
				}else if(speed==1){
					rate = 1f;
				}else if(speed==2){
					rate = 2f;
				}
			}
			// The first command of a drag starts the move; later events send only when the code
			// changes. Codes 2 and 3 get speed 4*rate, others 2*rate, truncated and floored at 1:
			// rate 0.5 gives 2 and 1, rate 0.25 gives 1 and 1.
			if(ptzEnabled&&!isPTZState){
				setDirection(mPTZDirection);
				if(mPTZDirection==2||mPTZDirection==3){
					FunSDK.DevPTZControl(mUserId,DataCenter.getInstance().getCurDevId(),DataCenter.getInstance().getCurChnId(),mPTZDirection,
							0, Math.max(1,(int)(4*rate)), 0);
				}else{
					FunSDK.DevPTZControl(mUserId,DataCenter.getInstance().getCurDevId(),DataCenter.getInstance().getCurChnId(),mPTZDirection,
							0, Math.max(1,(int)(2*rate)), 0);
				}
				isPTZState = true;
				mLastTimeDirection = mPTZDirection;
			}else if(ptzEnabled){
				if(mPTZDirection!=mLastTimeDirection){
					if(mPTZDirection==2||mPTZDirection==3){
						FunSDK.DevPTZControl(mUserId,DataCenter.getInstance().getCurDevId(),DataCenter.getInstance().getCurChnId(),mPTZDirection,
								0, Math.max(1,(int)(4*rate)), 0);
					}else{
						FunSDK.DevPTZControl(mUserId,DataCenter.getInstance().getCurDevId(),DataCenter.getInstance().getCurChnId(),mPTZDirection,
								0, Math.max(1,(int)(2*rate)), 0);
					}
					mLastTimeDirection = mPTZDirection;
				}
			}
		}
	}

	private long mPTZ_s_time;
	private long mPTZ_e_time;
	/**
	 * True within 500 ms of the latest onFingerTouchDown.
	 */
	private boolean isFastSliding() {
		if (mPTZ_s_time + 500 > System.currentTimeMillis()) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * A drag released within 500 ms of touch down keeps the camera moving for PTZ_MOVE_V_TIME more
	 * before the stop; a slower one stops at once. The stop passes 1 where start calls pass 0, and
	 * it clears the arrow index and isPTZState so the next drag starts fresh.
	 */
	public void onFingerTouchUp(boolean ptzEnabled, float x, float y) {
		if (!DataCenter.getInstance().hasPermissionPTZ(DataCenter.getInstance().getCurDevId())) {
			return;
		}
		float xLen = Math.abs(x - mX) / mWidth;
		float yLen = Math.abs(y - mY) / mHeight;
		float radio = yLen / xLen;

		if (ptzEnabled && isPTZState) {
			final int direction = mPTZDirection;
			if (isFastSliding()) {
					// new Handler() binds to the calling thread's looper, so this call needs a
					// looper thread such as the UI thread.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							FunSDK.DevPTZControl(mUserId,DataCenter.getInstance().getCurDevId(),DataCenter.getInstance().getCurChnId(),mPTZDirection,1,4, 0);
							setDirection(-1);
							isPTZState = false;
						}
					}, PTZ_MOVE_V_TIME);
			} else {
				FunSDK.DevPTZControl(mUserId,DataCenter.getInstance().getCurDevId(),DataCenter.getInstance().getCurChnId(),mPTZDirection,1,4, 0);
				setDirection(-1);
				isPTZState = false;
			}
		}
		// Electronic PTZ runs on every release outside general mode, even if no move command was
		// started.
		curScreenCtrlType = 0;
		if(!generalPTZ){
			electronicPTZ(x,y,generalPTZ);
		}
	}
	/**
	 * The delta is measured from the touch-down point, since mLastMoveX and mLastMoveY are set
	 * only there. Ratios between MIN_RADIO and MAX_RADIO give a diagonal, at or below MIN_RADIO a
	 * horizontal move, at or above MAX_RADIO a vertical one. The pixel fields carry the absolute
	 * delta on each moving axis, and every branch sets step 4.
	 */
	private void electronicPTZ(float x, float y,boolean generalPTZ) {
		// Built once and reused; afterwards only opptzControl's fields change between calls.
		if (opptzControl == null || Obj == null) {
			opptzControl = new OPElecPTZControl();
			Obj = new JSONObject();
			Obj.put("Name", "OPElecPTZControl");
			Obj.put("SessionID", "0x0000000001");
			Obj.put("OPElecPTZControl", opptzControl);
		}

		// A purely vertical drag gives radio = infinity (and a tap gives NaN). Both fail the
		// "radio < MAX_RADIO" tests, so they fall through to the up/down branches; a NaN tap with
		// equal y sends nothing.
		float radio = Math.abs(y - mLastMoveY) / Math.abs(x - mLastMoveX);
		Log.i("zyy------","  radio : "+radio +"   MAX_RADIO : "+MAX_RADIO + "  MIN_RADIO  : "+MIN_RADIO);

		// Example from touch down at (100,100): release at (200,150) gives ratio 0.5, so
		// DirectionRightDown with 100 and 50; (200,110) gives 0.1, so DirectionRight with 100;
		// (110,200) gives 10, skips both horizontal branches and becomes DirectionDown with 100.
		if (x > mLastMoveX && radio < MAX_RADIO) {
			if (y > mLastMoveY && radio < MAX_RADIO && radio > MIN_RADIO) {
				opptzControl.setCommand(ArrowView.Direction.DirectionRightDown.name());
				opptzControl.getParameter().getPOINT().setPixelsX((int) (x - mLastMoveX));
				opptzControl.getParameter().getPOINT().setPixelsY((int) (y - mLastMoveY));
				opptzControl.getParameter().setStep(4);
				if (mPtzControlListener != null) {
					mPtzControlListener.showDirectionArrow(ArrowView.Direction.DirectionRightDown);
				}
			} else if (y < mLastMoveY && radio < MAX_RADIO && radio > MIN_RADIO) {
				opptzControl.setCommand(ArrowView.Direction.DirectionRightUp.name());
				opptzControl.getParameter().getPOINT().setPixelsX((int) (x - mLastMoveX));
				opptzControl.getParameter().getPOINT().setPixelsY((int) (mLastMoveY - y));
				opptzControl.getParameter().setStep(4);
				if (mPtzControlListener != null) {
					mPtzControlListener.showDirectionArrow(ArrowView.Direction.DirectionRightUp);
				}
			} else {
				opptzControl.setCommand(ArrowView.Direction.DirectionRight.name());
				opptzControl.getParameter().getPOINT().setPixelsX((int) (x - mLastMoveX));
				opptzControl.getParameter().getPOINT().setPixelsY(0);
				opptzControl.getParameter().setStep(4);
				if (mPtzControlListener != null) {
					mPtzControlListener.showDirectionArrow(ArrowView.Direction.DirectionRight);
				}
			}
		} else if (x < mLastMoveX && radio < MAX_RADIO) {

			if (y > mLastMoveY && radio < MAX_RADIO && radio > MIN_RADIO) {
				opptzControl.setCommand(ArrowView.Direction.DirectionLeftDown.name());
				opptzControl.getParameter().getPOINT().setPixelsX((int) (mLastMoveX - x));
				opptzControl.getParameter().getPOINT().setPixelsY((int) (y - mLastMoveY));
				opptzControl.getParameter().setStep(4);
				if (mPtzControlListener != null) {
					mPtzControlListener.showDirectionArrow(ArrowView.Direction.DirectionLeftDown);
				}
			} else if (y < mLastMoveY && radio < MAX_RADIO && radio > MIN_RADIO) {
				opptzControl.setCommand(ArrowView.Direction.DirectionLeftUp.name());
				opptzControl.getParameter().getPOINT().setPixelsX((int) (mLastMoveX - x));
				opptzControl.getParameter().getPOINT().setPixelsY((int) (mLastMoveY - y));
				opptzControl.getParameter().setStep(4);
				if (mPtzControlListener != null) {
					mPtzControlListener.showDirectionArrow(ArrowView.Direction.DirectionLeftUp);
				}
			} else {
				opptzControl.setCommand(ArrowView.Direction.DirectionLeft.name());
				opptzControl.getParameter().getPOINT().setPixelsX((int) (mLastMoveX - x));
				opptzControl.getParameter().getPOINT().setPixelsY(0);
				opptzControl.getParameter().setStep(4);
				if (mPtzControlListener != null) {
					mPtzControlListener.showDirectionArrow(ArrowView.Direction.DirectionLeft);
				}
			}

		} else if (y > mLastMoveY) {
			opptzControl.setCommand(ArrowView.Direction.DirectionDown.name());
			opptzControl.getParameter().getPOINT().setPixelsX(0);
			opptzControl.getParameter().getPOINT().setPixelsY((int) (y - mLastMoveY));
			opptzControl.getParameter().setStep(4);

			if (mPtzControlListener != null) {
				mPtzControlListener.showDirectionArrow(ArrowView.Direction.DirectionDown);
			}

		} else if (y < mLastMoveY) {
			opptzControl.setCommand(ArrowView.Direction.DirectionUp.name());
			opptzControl.getParameter().getPOINT().setPixelsX(0);
			opptzControl.getParameter().getPOINT().setPixelsY((int) (mLastMoveY - y));
			opptzControl.getParameter().setStep(4);

			if (mPtzControlListener != null) {
				mPtzControlListener.showDirectionArrow(ArrowView.Direction.DirectionUp);
			}

		} else {
			return;
		}

		// Serialized only after the command and point are set; the JSON bytes go to the current
		// device through DevCmdGeneral.
		String json = Obj.toJSONString();
		Log.i("zyy------","json  :  "+json);
		FunSDK.DevCmdGeneral(mUserId, DataCenter.getInstance().getCurDevId(), 1402, "OPElecPTZControl", 0,
				8000, json.getBytes(), -1, 0);
	}

	private int mUserId;

	/**
	 * Resets only the start point; isPTZState and mPTZDirection keep their values.
	 */
	public void clear() {
		mX = 0;
		mY = 0;
	}

	private void MyDraw(){
		// lockCanvas returns null when the surface isn't ready, and then nothing is drawn;
		// otherwise the canvas must be posted back to release the lock.
		Canvas canvas = mSurfaceHolder.lockCanvas();

		Log.i("MyDirection","Mydirection---->canvas" +canvas+"mSurfaceHolder--->"+mSurfaceHolder);
		if (canvas == null) {
			return;
		}

		DrawDirection(canvas);
		mSurfaceHolder.unlockCanvasAndPost(canvas);
	}

	/**
	 * Indexes 4 to 7 draw at the four corners, and 0 to 3 at the middle of the top, bottom, left
	 * and right edges. 0 and 1 are skipped under the horizontal ability flag, 2 and 3 under the
	 * vertical one, and values outside -1 to 7 draw nothing.
	 */
	private void DrawDirection(Canvas canvas) {

		if (mDirection == 4) {
			canvas.drawBitmap(mDirectionBp[mDirection], 20, 20, mPaint);
		} else if (mDirection == 5) {
			canvas.drawBitmap(mDirectionBp[mDirection], 20, mHeight - 75, mPaint);

		} else if (mDirection == 6) {
			canvas.drawBitmap(mDirectionBp[mDirection], mWidth - 75, 20, mPaint);

		} else if (mDirection == 7) {
			canvas.drawBitmap(mDirectionBp[mDirection], mWidth - 75, mHeight - 75, mPaint);

		} else if (mDirection == -1) {
			onClear(canvas);
		} else if (mDirection ==0) {
			if(FunSDK.GetDevAbility(DataCenter.getInstance().getCurDevId(), "OtherFunction/SupportPTZDirectionHorizontalControl")
					== 1) {
				return;
			}
			canvas.drawBitmap(mDirectionBp[mDirection], (mWidth-53)/2, 20, mPaint);
		}else if (mDirection ==1) {
			if(FunSDK.GetDevAbility(DataCenter.getInstance().getCurDevId(), "OtherFunction/SupportPTZDirectionHorizontalControl")
					== 1) {
				return;
			}
			canvas.drawBitmap(mDirectionBp[mDirection], (mWidth-53)/2, mHeight-75, mPaint);
		}else if (mDirection ==2) {
			if(FunSDK.GetDevAbility(DataCenter.getInstance().getCurDevId(), "OtherFunction/SupportPTZDirectionVerticalControl")
					== 1) {
				return;
			}
			canvas.drawBitmap(mDirectionBp[mDirection], 20, (mHeight-53)/2, mPaint);
		}else if (mDirection ==3) {
			if(FunSDK.GetDevAbility(DataCenter.getInstance().getCurDevId(), "OtherFunction/SupportPTZDirectionVerticalControl")
					== 1) {
				return;
			}
			canvas.drawBitmap(mDirectionBp[mDirection], mWidth-75, (mHeight-53)/2, mPaint);
		}

	}

	/**
	 * CLEAR mode wipes every pixel to transparent, which the transparent surface shows as no
	 * overlay; the SRC reset affects only this local paint.
	 */
	private void onClear(Canvas canvas) {
		Paint paint = new Paint();
		// 清屏
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		canvas.drawPaint(paint);

		// 恢复powermode
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

		this.invalidate();
	}

	/**
	 * Only stores the index; nothing is drawn until MyDraw runs.
	 */
	public void setDirection(int mDirection) {
		this.mDirection = mDirection;
	}

	public void setVideoScale(int scale) {
		VideoScale = scale;
	}

	@Override
	public int OnFunSDKResult(Message msg, MsgContent msgContent) {
		return 0;
	}

	/**
	 * Sends code 9, the same code a pinch with factor at least 1 sends; the fifth argument is 1
	 * when down is true and 0 otherwise, at fixed speed 4.
	 */
	public void setZoomIn(boolean down) {
		FunSDK.DevPTZControl(mUserId,DataCenter.getInstance().getCurDevId(),DataCenter.getInstance().getCurChnId(),
				9,down?1:0,4, 0);
	}

	public void setZoomOut(boolean down) {
		FunSDK.DevPTZControl(mUserId,DataCenter.getInstance().getCurDevId(),DataCenter.getInstance().getCurChnId(),
				8,down?1:0,4, 0);
	}

	/**
	 * Codes 10 and 11 follow the same pattern as the zoom methods.
	 */
	public void setFocusFar(boolean down) {
		FunSDK.DevPTZControl(mUserId,DataCenter.getInstance().getCurDevId(),DataCenter.getInstance().getCurChnId(),
				10,down?1:0,4, 0);
	}

	public void setFocusNear(boolean down) {
		FunSDK.DevPTZControl(mUserId,DataCenter.getInstance().getCurDevId(),DataCenter.getInstance().getCurChnId(),
				11,down?1:0,4, 0);
	}

	/**
	 * Larger step lengths give smaller rates. With speed 2: 8 or more gives 0.25, then 0.5, 0.75,
	 * 1 and 1.5 down to 4, below 4 gives 2. With speed 0 or 1: above 7 gives 0.25, 6 up to 7 gives
	 * 0.5, 4 up to 6 gives 0.75, else 1. Any other speed returns 0, which the caller floors to
	 * speed 1.
	 */
	private double getMultiPtzRate(float stepLength) {
		int speed= SPUtil.getInstance(this.getContext().getApplicationContext()).getSettingParam("turn_around_speed"+DataCenter.getInstance().getCurDevId(), 1);
		double rate=0f;
		switch (speed){
			case 2:
				if(stepLength>=8)
					rate = 0.25f;
				else if(stepLength>=7)
					rate = 0.5f;
				else if(stepLength>=6)
					rate = 0.75f;
				else if(stepLength>=5)
					rate = 1f;
				else if(stepLength>=4)
					rate = 1.5f;
				else
					rate = 2f;
				break;
			case 0:
			case 1:
				if(stepLength>7){
					rate = 0.25f;
				}else if(stepLength>=6){
					rate = 0.5f;
				}else if(stepLength>=4){
					rate = 0.75f;
				}else
					rate = 1f;
				break;
		}
		return rate;
	}

	/**
	 * The listener gets arrow updates from both drag modes; null turns them off.
	 */
	public void setPtzControlListener(PtzControlListener l){
		mPtzControlListener = l;
	}
}
