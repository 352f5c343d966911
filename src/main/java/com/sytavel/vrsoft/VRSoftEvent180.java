/*
 * Turns touch gestures into rotation and zoom targets for a 180-degree view, then eases the
 * rendered values toward those targets one frame at a time. Touch events go through a
 * GestureDetectorCompat into the inner listener, which moves the target fields (mAngleX/Y/Z,
 * mZoom) through the setAngleD* and setZoom methods. setPTZs steps the current fields (mCur*)
 * toward the targets and hands them to VRSoftJNI.setRotateZoom, while needContinue reports whether
 * any target is still unmet. Once a finger lifts, a Handler runs autoAdjust, which clamps or
 * rebounds the angles in draw mode 3 and either switches mode or resets the view in draw mode 0.
 */
package com.sytavel.vrsoft;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

public class VRSoftEvent180 extends VRSoftEvent{

	private GestureDetectorCompat mDetector = null;
	private Dewarper180VRGestureListener mGestureListener = null;
	/**
	 * Values 0, 2 and 3 are tested here: 3 raises the zoom floor and enables zoom-dependent
	 * clamping, 2 leaves Y unclamped, and 0 lets autoAdjust switch modes.
	 */
	private int         mDrawMode = 0;
	
	private final double ZOOM_MIN = 0.25;
	private final double ZOOM_MAX = 20;

	private final double ZOOM_ONE = 1.0;
	
	private final double ZOOM_ONE_Z = 90;
	
	private final double ZOOM_MIN_Z = 100;
	private final double ZOOM_MAX_Z = 20;

	private final double ZOOM_MIN_FOR_DEWARPER = 10;
	
	/**
	 * mZoom is the target zoom and mCurZoom is the value actually rendered, which nextZoom walks
	 * toward mZoom.
	 */
	private       double mZoom = 1.0f;
	private       double mCurZoom = 1.0f;
	
	private final double MIN_ANGLE_X = -60;
	private final double MAX_ANGLE_X = 60;

	private final double MIN_ANGLE_Y = -70;
	private final double MAX_ANGLE_Y = 70;

	private final double MIN_ANGLE_Z = -6;
	private final double MAX_ANGLE_Z = 6;

	private final double MIN_ANGLE_Y_DEWARPER_ZOOM_MIN = -40;
	private final double MAX_ANGLE_Y_DEWARPER_ZOOM_MIN =  40;

	private final double MIN_ANGLE_Y_DEWARPER_ZOOM_MAX = -60;
	private final double MAX_ANGLE_Y_DEWARPER_ZOOM_MAX =  60;

	private final double MIN_ANGLE_X_DEWARPER_ZOOM_MIN = -40;
	private final double MAX_ANGLE_X_DEWARPER_ZOOM_MIN =  40;

	private final double MIN_ANGLE_X_DEWARPER_ZOOM_MAX = -60;
	private final double MAX_ANGLE_X_DEWARPER_ZOOM_MAX =  60;
	
	private       double mAngleX = 0.0f;
	private       double mAngleY = 0.0f;
	private       double mAngleZ = 0.0f;
	/**
	 * These are the rendered angles, which start at 0 and are stepped toward the mAngle* targets
	 * by the next* methods.
	 */
	private       double mCurAngleX;
	private       double mCurAngleY;
	private       double mCurAngleZ;
	/**
	 * When true, angle steps shrink to a third (smooth fling or settle); when false they are
	 * doubled (direct drag).
	 */
	private       boolean mAutoAdjust = false;
	
	private       float mPreviousX;
	private       float mPreviousY;
	/**
	 * Converts pixel deltas to degrees: 320/720 ≈ 0.444, so a 90-pixel drag gives 40 degrees
	 * before zoom scaling.
	 */
	private final double TOUCH_SCALE_FACTOR = 320.0f / 720.0f;
	private final int MESSAGE_ADJUST = 0x101;
	private final int MESSAGE_TOUCHABLE = 0x102;
	private Handler mHandler = null;

	public VRSoftEvent180(Context context, VRSoftGLView surfaceView, int handle) {
		super(context, surfaceView, handle);

		// Messages are handled on the looper of the constructing thread: MESSAGE_ADJUST runs the
		// settle step and redraws, and MESSAGE_TOUCHABLE re-enables touch.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case MESSAGE_ADJUST:{
					autoAdjust();
					drawView();
				}break;
				case MESSAGE_TOUCHABLE:{

					if(mGLSurfaceView != null){
						mGLSurfaceView.setTouchable(true);
					}

				}break;
				}
			}
		};
		mGestureListener = new Dewarper180VRGestureListener();
		mDetector = new GestureDetectorCompat(context,mGestureListener);
		
	}
	
	/**
	 * The step grows with the gap and is clamped to [0.1, 10]. With a gap of 20 the base step is
	 * 10 - 30*10/50 = 4, giving 1.33 in auto mode or 8 in manual mode. Any manual gap of 25 or
	 * more hits the cap of 10.
	 */
	private double getAngleStep(double cur, double next)
	{
		double step = 10;
		double subAngle = Math.abs(cur - next);
		if(subAngle > 50){
			step = 10;
		}
		else{
			step = 10 - (50 - subAngle) * 10/50;
		}
		
		if(mAutoAdjust)
			step /= 3;
		else 
			step *= 2;

		return Math.max(0.1f, Math.min(10, step));
	}
	
	/**
	 * The step does not depend on the distance left: it is 0.38 per frame toward a target at or
	 * above 1, and 0.0375 per frame below 1.
	 */
	private double getZoomStep(double cur, double next){
		if(next >= ZOOM_ONE){
			return 0.38;
		}
		else{
			return 0.0375;
		}
	}
	
	/**
	 * Moves one step toward the target and snaps to it instead of overshooting, which lets
	 * needContinue's exact comparison become false. The Y and Z versions below work the same way.
	 */
	private double nextAngleX()
	{
		if(mCurAngleX > mAngleX)
		{
			mCurAngleX -= getAngleStep(mCurAngleX, mAngleX);
			if(mCurAngleX < mAngleX)
				mCurAngleX = mAngleX;
		}
		else if(mCurAngleX < mAngleX)
		{
			mCurAngleX += getAngleStep(mCurAngleX, mAngleX);
			if(mCurAngleX > mAngleX)
				mCurAngleX = mAngleX;
		}
		return mCurAngleX;
	}
	
	private double nextAngleY()
	{
		if(mCurAngleY > mAngleY)
		{
			mCurAngleY -= getAngleStep(mCurAngleY, mAngleY);
			if(mCurAngleY < mAngleY)
				mCurAngleY = mAngleY;
		}
		else if(mCurAngleY < mAngleY)
		{
			mCurAngleY += getAngleStep(mCurAngleY, mAngleY);
			if(mCurAngleY > mAngleY)
				mCurAngleY = mAngleY;
		}
		return mCurAngleY;
	}
	
	private double nextAngleZ()
	{
		if(mCurAngleZ > mAngleZ)
		{
			mCurAngleZ -= getAngleStep(mCurAngleZ, mAngleZ);
			if(mCurAngleZ < mAngleZ)
				mCurAngleZ = mAngleZ;
		}
		else if(mCurAngleZ < mAngleZ)
		{
			mCurAngleZ += getAngleStep(mCurAngleZ, mAngleZ);
			if(mCurAngleZ > mAngleZ)
				mCurAngleZ = mAngleZ;
		}
		return mCurAngleZ;
	}
	
	/**
	 * Uses the same snap-to-target stepping as the angles, so mCurZoom ends exactly equal to
	 * mZoom.
	 */
	private double nextZoom()
	{
		if(mCurZoom > mZoom)
		{
			mCurZoom -= getZoomStep(mCurZoom, mZoom);
			if(mCurZoom < mZoom)
				mCurZoom = mZoom;
		}
		else if(mCurZoom < mZoom)
		{
			mCurZoom += getZoomStep(mCurZoom, mZoom);
			if(mCurZoom > mZoom)
				mCurZoom = mZoom;
		}
		return mCurZoom;

	}
	
	/**
	 * Clamps the zoom to [min, 20], where min is 10 in mode 3 and 0.25 otherwise; for example, a
	 * request of 4 in mode 3 is stored as 10.
	 */
	public void setZoom(double zoom){
		double min = ZOOM_MIN;
		if(mDrawMode == 3){
			min = ZOOM_MIN_FOR_DEWARPER;
		}

		if(zoom <= min){
			mZoom = min;
		}
		else if(zoom >= ZOOM_MAX){
			mZoom = ZOOM_MAX;
		}
		else{
			mZoom = zoom;
		}
	}
		
	public double getZoom(){
		return mZoom;
	}
	
	public void setAngleDY(double angleDY)
	{
		// Once zoom passes 2, drags rotate proportionally less: at zoom 4 the delta is halved, and
		// at zoom 2 or below it passes through unchanged.
		angleDY /= Math.max(mCurZoom, 2) / 2;
		
		double angleY = mAngleY + angleDY;

		// Mode 2 lets the Y target grow without bound; every other mode clamps it to ±70.
		if(2 == mDrawMode){
			mAngleY = angleY;
		}
		else{
			mAngleY = Math.max(angleY, MIN_ANGLE_Y);
			mAngleY = Math.min(mAngleY, MAX_ANGLE_Y);
		}

		mAutoAdjust = false;	

	}
	public void setAngleDYSmooth(double angleDY)
	{
		this.setAngleDY(angleDY);
		// The flag is set after the call because setAngleDY clears it.
		mAutoAdjust = true;
	}
	
	public void setAngleDX(double angleDX)
	{
		
		angleDX /= Math.max(mCurZoom, 2) / 2;
		
		mAngleX = Math.max(mAngleX + angleDX, MIN_ANGLE_X);
		mAngleX = Math.min(mAngleX, MAX_ANGLE_X);
		
		mAutoAdjust = false;		
	}
	public void setAngleDXSmooth(double angleDX)
	{
		this.setAngleDX(angleDX);
		mAutoAdjust = true;
	}
	/**
	 * Unlike X and Y, the Z delta is not scaled by zoom; it is only clamped to ±6.
	 */
	public void setAngleDZ(float angleDZ)
	{
		mAngleZ = Math.max(mAngleZ + angleDZ, MIN_ANGLE_Z);
		mAngleZ = Math.min(mAngleZ, MAX_ANGLE_Z);
		
		mAutoAdjust = false;		
	}

	
	@Override
	public boolean needContinue(){
		// The exact double comparison works because the next* methods assign the target value once
		// they reach it.
		if( (mCurAngleX != mAngleX)
			|| (mCurAngleY != mAngleY)
			|| (mCurZoom != mZoom) 
			|| (mCurAngleZ != mAngleZ))
			return true;
		
		return false;
	}
		
	public int getDrawMode(){
		return mDrawMode;
	}
			
	/**
	 * Any int is accepted without checking, and the result is always true.
	 */
	public boolean setDrawMode(int mode){
		mDrawMode = mode;
		return true;
	}
	
	@Override
	public void goToDefaultPosition(){
		mAngleX = 0;
		mAngleY = 0;
		mAngleZ = 0;
		setZoom(ZOOM_ONE);
	}

	/**
	 * While set, a rebound's getValue overrides the stepped X/Y angle and is written back as the
	 * current angle. The rebound is dropped once it reports finished, or on any touch.
	 */
	private TraceRebound mTraceX = null;
	private TraceRebound mTraceY = null;
	@Override
	public void setPTZs() {
		double zoom = 1;
		double angleX = 0;
		double angleY = 0;
		double angleZ = 0;
		synchronized(this){
			zoom   = nextZoom();
			angleX = nextAngleX();
			angleY = nextAngleY();
			angleZ = nextAngleZ();
			
			if(mTraceX != null){
				angleX = mTraceX.getValue();
				if(mTraceX.isFinish()){
					mTraceX = null;
				}
				mCurAngleX = angleX;
			}
			if(mTraceY != null){
				angleY = mTraceY.getValue();
				if(mTraceY.isFinish()){
					mTraceY = null;
				}
				mCurAngleY = angleY;
			}
		}
		// The native call takes local copies and is made outside the lock.
		VRSoftJNI.setRotateZoom(mVRSoftHande, angleX, angleY, angleZ, zoom);
	}

	public void autoAdjust()
	{
		double minAngleX, maxAngleX;
		double minAngleY, maxAngleY;
		double percent;

		// Because setZoom floors mode-3 zoom at 10, this branch applies to any zoom that was set
		// while in mode 3.
		if(mDrawMode == 3 && mZoom >= ZOOM_MIN_FOR_DEWARPER)
		{
			synchronized(this)
			{
				// Maps zoom 10..20 onto 0..1; for example, zoom 15 gives 0.5, so the X and Y
				// ranges become ±50, narrowing to ±40 at zoom 10 and widening to ±60 at zoom 20.
				percent = (mZoom - ZOOM_MIN_FOR_DEWARPER) / (ZOOM_MAX_Z - ZOOM_MIN_FOR_DEWARPER);
				
				minAngleY = ((1 - percent) * MIN_ANGLE_Y_DEWARPER_ZOOM_MIN + percent * MIN_ANGLE_Y_DEWARPER_ZOOM_MAX);
				maxAngleY = ((1 - percent) * MAX_ANGLE_Y_DEWARPER_ZOOM_MIN + percent * MAX_ANGLE_Y_DEWARPER_ZOOM_MAX); 

				mAngleY = Math.max(mAngleY, (float) (minAngleY));
				mAngleY = Math.min(mAngleY, (float) (maxAngleY));

				minAngleX = ((1 - percent) * MIN_ANGLE_X_DEWARPER_ZOOM_MIN + percent * MIN_ANGLE_X_DEWARPER_ZOOM_MAX);
				maxAngleX = ((1 - percent) * MAX_ANGLE_X_DEWARPER_ZOOM_MIN + percent * MAX_ANGLE_X_DEWARPER_ZOOM_MAX); 

				mAngleX = Math.max(mAngleX, (float) (minAngleX));
				mAngleX = Math.min(mAngleX, (float) (maxAngleX));
				
				// A rebound starts only when the view sits beyond a target that is pinned at the
				// range edge. For example, a current X of 55 with a ±50 range animates from 55
				// down to 50, with 700 passed as the third argument.
				if(Math.abs(mCurAngleX) > Math.abs(mAngleX) && Math.abs(mAngleX) >= Math.abs(maxAngleX)){
					mTraceX = new TraceRebound(mCurAngleX, mAngleX, 700);
				}
				if(Math.abs(mCurAngleY) > Math.abs(mAngleY) && Math.abs(mAngleY) >= Math.abs(maxAngleY)){
					mTraceY = new TraceRebound(mCurAngleY, mAngleY, 700);
				}

				mAutoAdjust = true;
			}
		}
		else if(mDrawMode == 0){
			boolean switchToAreaMode = false;
			if(Math.abs(mAngleY) > 35){
				switchToAreaMode = true;
			}
			if(Math.abs(mAngleX) > 30){
				switchToAreaMode = true;
			}

			if(switchToAreaMode){
				switchToDrawMode(3);
			}
			else{
				goToDefaultPosition();
				drawView();
			}
		}
    }

	/**
	 * Touch stays disabled for 1000 ms so that gestures in progress do not act on the new mode.
	 */
	private void switchToDrawMode(int drawMode){
		mGLSurfaceView.setTouchable(false);
		mGLSurfaceView.setDrawMode(drawMode);
		drawView();
		mHandler.sendEmptyMessageDelayed(MESSAGE_TOUCHABLE, 1000);
	}

	/**
	 * Every event cancels any running rebound and pending settle step. On ACTION_UP the settle
	 * step is queued 120 ms later and touch is blocked for 150 ms. The method always consumes the
	 * event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float y = event.getY();
		float x = event.getX();

		synchronized (this){
			mTraceX = null;
			mTraceY = null;
		}

		if(null != mHandler){
			mHandler.removeMessages(MESSAGE_ADJUST);
		}

		mDetector.onTouchEvent(event);
		   
		// These are updated after the detector runs, so onScroll measures each move from the
		// previous event's position.
		mPreviousY = y;
		mPreviousX = x;

		if (event.getAction() == MotionEvent.ACTION_UP) {
			if(null != mHandler){
				mHandler.sendEmptyMessageDelayed(MESSAGE_ADJUST, 120);
				mGLSurfaceView.setTouchable(false);
				mHandler.sendEmptyMessageDelayed(MESSAGE_TOUCHABLE, 150);
			}
		}
		   
	    return true;	
	}

	class Dewarper180VRGestureListener extends GestureDetector.SimpleOnGestureListener {

		private boolean    zooming = false;
		private double     startX = 0;
		private double     startY = 0;
		private double     initialTwoFingerDistance;
		private double     lastTwoFingerDistance;
		private double     zoomBaseValue;


		Dewarper180VRGestureListener(){
			initialTwoFingerDistance = -1;
			lastTwoFingerDistance = -1;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			startX = e.getX();
			startY = e.getY();
			zooming = false;
			zoomBaseValue = getZoom();
			initialTwoFingerDistance = -1;
			lastTwoFingerDistance = -1;
			mPreviousX = e.getX();
			mPreviousY = e.getY();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1,
							   MotionEvent e2,
							   float velocityX,
							   float velocityY){
			float angleDX = 0;
			float angleDY = 0;
			int divisor = 100;

			// Horizontal velocity drives the Y angle and vertical velocity drives the X angle,
			// with a divisor five times smaller. For example, velocityX 1000 gives 1000/100*0.444
			// = 4.44 degrees, applied with the opposite sign.
			angleDX = velocityX/divisor;
			angleDY = velocityY/(divisor/5);

			VRSoftEvent180.this.setAngleDYSmooth( -angleDX * TOUCH_SCALE_FACTOR);
			VRSoftEvent180.this.setAngleDXSmooth( -angleDY * TOUCH_SCALE_FACTOR);
			drawView();

			return true;
		}

		@Override
		public boolean onScroll( MotionEvent e1,
								 MotionEvent e2,
								 float distanceX,
								 float distanceY){
			if(e2 == null)
				return false;

			int pointerCount = e2.getPointerCount();

			switch(pointerCount){
				case 1:{
					if(!zooming){
						float angleDX = 0;
						float angleDY = 0;
						angleDY = e2.getY() - mPreviousY;
						angleDX = e2.getX() - mPreviousX;
						// Only the dominant axis is applied: horizontal drags turn Y, vertical
						// drags turn X, both with inverted sign.
						if(Math.abs(angleDX) > Math.abs(angleDY)){
							VRSoftEvent180.this.setAngleDY(-angleDX * TOUCH_SCALE_FACTOR);
						}
						else {
							VRSoftEvent180.this.setAngleDX(-angleDY * TOUCH_SCALE_FACTOR);
						}
						drawView();
					}
				}break;
				case 2:{
					MotionEvent.PointerCoords p0 = new MotionEvent.PointerCoords();
					MotionEvent.PointerCoords p1 = new MotionEvent.PointerCoords();
					e2.getPointerCoords(0,p0);
					e2.getPointerCoords(1,p1);

					double dx = p1.x - p0.x;
					double dy = p1.y - p0.y;
					double distance = Math.sqrt(dx*dx + dy*dy);

					// The first two-finger event sets the baseline distance and marks zooming,
					// which blocks one-finger drags until the next onDown.
					if(initialTwoFingerDistance < 0){
						lastTwoFingerDistance = distance;
						initialTwoFingerDistance = distance;
						zooming = true;
					}

					double deltaDistance = distance - lastTwoFingerDistance;

					if(deltaDistance != 0){
						double ratio = distance/initialTwoFingerDistance;

						// Halves the pinch effect: fingers moving from 200 to 300 pixels apart
						// give a raw ratio of 1.5, which becomes 1.25.
						ratio -= 1;
						ratio /= 2;
						ratio += 1;

						if(3 == getDrawMode()){
							setZoom(zoomBaseValue * ratio);
							drawView();

							// Pinching in drops back to mode 0 only if zoom started at the floor
							// of 10 and the spread shrank by more than 30 pixels since the last
							// event.
							if(ratio < 1 && zoomBaseValue <= ZOOM_MIN_FOR_DEWARPER && deltaDistance < -30){
								switchToDrawMode(0);
							}
						}
						else{
							// Outside mode 3, spreading the fingers by more than 20 pixels in one
							// event while above the initial distance switches to mode 3.
							if(ratio > 1 && deltaDistance > 20){
								switchToDrawMode(3);
							}
						}
					}
					
					lastTwoFingerDistance = distance;
				}break;
				default:{

				}break;
			}

			return true;
		}
	}
	

}
