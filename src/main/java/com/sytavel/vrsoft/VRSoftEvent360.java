/*
 * Turns touch gestures into pan, tilt, zoom and roll values for a dewarped 360-degree view, and
 * animates corrections after a gesture ends. onTouchEvent cancels pending fling and adjust work,
 * rebases the gesture listener when the finger count changes between one and two, then passes the
 * event to a GestureDetectorCompat. That detector's listener writes the shared view fields and
 * calls drawView. drawView clamps the values by mount and shape in checkRange before the
 * superclass draws, and setPTZs hands them to the native layer. A Handler runs the delayed work: a
 * settle animation after a lift on mount 0, and a shape cycle after a double tap.
 */
package com.sytavel.vrsoft;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;

import androidx.core.view.GestureDetectorCompat;

public class VRSoftEvent360 extends VRSoftEvent {
	private static final String TAG = "XMVREvent";
	/**
	 * Message codes for mHandler: adjust starts the settle animation, and switch shape cycles the
	 * projection.
	 */
	private final int MESSAGE_ADJUST = 0x101;
	private final int MESSAGE_SWITCH_SHAPE= 0x102;
	/**
	 * Pointer count of the previous touch event, which onTouchEvent compares with the current
	 * count.
	 */
	private int touchEventFingerCount = 0;
	private DewarperGestureListener mDewarperGestureListener = null;
	private GestureDetectorCompat mDetector = null;
	/**
	 * The running zoom or tilt animation; a new touch cancels it unless the forced zoom-out is
	 * active.
	 */
	private GrandAnimation mGrandAnimation = null;

	// Current pan/tilt/zoom/roll of the virtual PTZ, in degrees
	private double pan = 0, tilt = 0, zoom = 180.0, roll = 0;
	private double textureScale = 1.0;
	private double wallAngle = 0;
	private boolean ready = false;
	private int mMount = 0, mShape = 0;
	/**
	 * Action of the last accepted event; an ACTION_DOWN that arrives while this is not ACTION_UP
	 * is swallowed.
	 */
	private int mLastAction = MotionEvent.ACTION_UP;
	/**
	 * While true, onTouchEvent returns before cancelling animations or feeding the detector, so
	 * the forced zoom-out always finishes.
	 */
	private boolean mEnterForceZoomOut = false;
	/**
	 * Pending fling step, kept so that a new touch can remove it from the handler and so that
	 * MESSAGE_ADJUST does nothing until the fling ends.
	 */
	private Runnable mFlingRunnable = null;

	public VRSoftEvent360(
			Context context, VRSoftGLView glSurfaceView, int maxTextureSize) {
		super(context, glSurfaceView, maxTextureSize);
		mDewarperGestureListener = new DewarperGestureListener();
		mDetector = new GestureDetectorCompat(context, mDewarperGestureListener);
	}
	
	/**
	 * Writes the outer pan, tilt, zoom and roll directly; base values captured in onDown make each
	 * move an offset from the gesture start, so errors do not build up from event to event.
	 */
	class DewarperGestureListener extends SimpleOnGestureListener {

        public double startX = 0.0, startY = 0.0, panBaseValue, tiltBaseValue;
        /**
         * A negative value means not yet measured, so the next two-finger scroll takes its own
         * distance as the pinch reference.
         */
        public double initialTwoFingerDistance = -1.0;
        private double zoomBaseValue;
        public boolean rotating, zooming;
        public double rollBaseValue;
        
        /**
         * Set at each down so the first two-finger reading records the start angle instead of
         * testing for rotation.
         */
        public boolean rotationFirstMeasurement;
        public float rotationStartAngle, rotationAngle;
        
        
        /**
         * Angle in degrees of the line from point 1 to point 2; for example (0,0) to (0,10) gives
         * atan2(10,0) = 90.
         */
        private float angleBetweenPoints(float x1, float y1, float x2, float y2) {
            float deltaX = x2 - x1;
            float deltaY = y2 - y1;
            return (float) ((Math.atan2(deltaY, deltaX) * 180) / Math.PI);
        }
        
        @Override
        public boolean onDown(MotionEvent e) {
            Log.v(TAG,"DewarperGestureListener.onDown");
            startX = e.getX();
            startY = e.getY();
            panBaseValue = pan;
            tiltBaseValue = tilt;
            zoomBaseValue = zoom;
            initialTwoFingerDistance = -1.0;
            zooming = false;
            rotating = false;
            rotationFirstMeasurement = true;
            rotationStartAngle = 0;
            rollBaseValue = roll;
            
            return true;
        }
        
        
        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            Log.v(TAG,"DewarperGestureListener.onDoubleTapEvent");
			// onDoubleTapEvent fires for several events of the second tap, and removing the queued
			// message first collapses them into one shape change 120 ms after the last.
			if(mHandler != null) {
				mHandler.removeMessages(MESSAGE_SWITCH_SHAPE);
				mHandler.sendEmptyMessageDelayed(MESSAGE_SWITCH_SHAPE, 120);
			}

            return false;
        }
        
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.v(TAG,"DewarperGestureListener.onSingleTapConfirmed");
            
            return true;
        }
        
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.v(TAG,"DewarperGestureListener.onScroll");
            
            boolean success = true;
            
            if (e2 != null) {
                int pointerCount = e2.getPointerCount();
                switch (pointerCount) {
                    case 1:
                        // one finger drags pan and tilt; the direction is reversed for mount 0
                        double direction;
                        if (getCameraMount() != 0) {
                            direction = 1.0;
                        } else {
                            direction = -1.0;
                        }
                        // For example, at zoom 90 on a 1024-pixel-wide view this is 0.25 degrees
                        // per pixel, so a 100 px drag pans 25 degrees; at zoom 180 the same drag
                        // pans 50.
                        double degreesPerPixel = (zoom / 360.0) * (1024.0 / mGLSurfaceView.getWidth());
                        pan = panBaseValue + direction * (e2.getX() - startX) * degreesPerPixel;
                        tilt = tiltBaseValue - direction * (e2.getY() - startY) * degreesPerPixel;
                        drawView();

                        break;
                    case 2:
                        PointerCoords p1 = new PointerCoords();
                        PointerCoords p2 = new PointerCoords();
                        e2.getPointerCoords(0, p1);
                        e2.getPointerCoords(1, p2);
                        double dx = p2.x - p1.x;
                        double dy = p2.y - p1.y;
                        double distance = Math.sqrt(dx * dx + dy * dy);
                        // Fingers that start closer than 250 px count as a pinch at once, which
                        // locks out rotation for this gesture.
                        if (initialTwoFingerDistance < 0) {
                            initialTwoFingerDistance = distance;
                            if (distance < 250.0) {
                                zooming = true;
                            }
                        }
                        // For example, fingers moving from 200 px to 300 px apart give a ratio of
                        // 1.5, so a base zoom of 90 becomes 60 (zooming in); a ratio above 1.2
                        // locks in zooming unless rotation has already begun.
                        double ratio = distance / initialTwoFingerDistance;
                        zoom = zoomBaseValue / ratio;
                        if (!rotating && ratio > 1.2) {
                            zooming = true;
                        }
                        
                        if (!zooming) {
                            // Rotation begins only on a later reading, and only when the finger
                            // angle has moved more than 10 degrees while the distance stays within
                            // 10 percent of the start.
                            if (!rotationFirstMeasurement) {
                                rotationAngle = angleBetweenPoints(p1.x, p1.y, p2.x, p2.y);
                                // avoid very small rotations, or rotation when mostly zooming in or out
                                if ((ratio < 1.1) && (ratio > 0.9) && (Math.abs(rotationAngle - rotationStartAngle) > 10)) {
                                    rotating = true;
                                }
                            } else {
                                rotationFirstMeasurement = false;
                                rotationStartAngle = angleBetweenPoints(p1.x, p1.y, p2.x, p2.y);
                            }
                        }
                        if (zooming) {
                            rotationAngle = 0.0f;
                        }
                        // Once rotating, zoom is held at its base and roll follows the change in
                        // finger angle; a start angle of 30 and a current angle of 50 give roll
                        // base + 20.
                        if (rotating) {
                            zoom = zoomBaseValue;
                            roll = rollBaseValue + (rotationAngle - rotationStartAngle);
                        }
                            
                        drawView();

                        // On mount 0, pinching in past 70 degrees hands control to an animation
                        // that zooms out to 90 and blocks touch input until it ends.
                        if (getCameraMount() == 0) {
							if(zoom > zoomBaseValue&&zoom>70.0){
								enterForceZoomOut();
							}
                        }

                        break;
                    default:
                        break;
                }
            } else {
                Log.e(TAG,"DewarperGestureListener.onScroll - e2 is null");
                success = false;
            }        
            return success;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.v(TAG,"DewarperGestureListener.onFling; velocity("+velocityX+", "+velocityY);

            // The fling runs as steps posted to the handler and writes pan and tilt there. It steps 25 times
            // at 20 ms, about half a second, and does nothing unless the mount is 0. The first
            // step moves velocity/100 pixels, and the decay factor drops from 0.94 by 0.01 each
            // step, so the motion slows faster and faster.
            Log.v("DewarperGestureListener", "flingThread");

            // Calculate conversion factors from pixel coordinates to angular coordinates of the
            // main view.
            if(getCameraMount() == 0){
                // Computed once from the zoom at fling start, so each later step uses the same
                // scale.
                final double degreesPerPixel = (zoom / 360.0) * (1024.0/mGLSurfaceView.getWidth());
                mFlingRunnable = new Runnable() {
                    private double speedX = velocityX / 100.0, speedY = velocityY / 100.0;
                    private final double velocityXfactor = -1.0, velocityYfactor = -1.0;
                    private double reductionFactorX = 0.940, reductionFactorY = 0.940;
                    private int intervals = 0;

                    @Override
                    public void run() {
                        // Worked example: a velocity of 1000 px/s moves 10 px on the first step,
                        // which at zoom 90 on a 1024-pixel-wide view is 2.5 degrees; the next
                        // steps move 9.4 px and then about 8.74 px.
                        pan   += velocityXfactor * speedX * degreesPerPixel;
                        tilt  -= velocityYfactor * speedY * degreesPerPixel;
                        speedX *= reductionFactorX;
                        speedY *= reductionFactorY;
                        reductionFactorX -= 0.01;
                        reductionFactorY -= 0.01;
                        drawView();
                        // After the last step, clearing the runnable lets the adjust message run
                        // adjestGraphic instead of skipping it.
                        if (++intervals < 25) {
                            mHandler.postDelayed(this, 20);
                        } else {
                            mFlingRunnable = null;
                            mHandler.sendEmptyMessage(MESSAGE_ADJUST);
                        }
                    }
                };
                mHandler.post(mFlingRunnable);
            }
             
            return true;
        }
	}

	private double pinToRange(double value, double min, double max) {
		if (value < min)
			return min;
		if (value > max)
			return max;
		return value;
	}

	/**
	 * Mounts 2 and 3 also clamp pan to 0..180; every other mount leaves pan unbounded. Shapes 1 to
	 * 4 force zoom to 90, so a pinch there has no lasting effect, and unknown shapes fall back to
	 * the shape 0 ranges.
	 */
	private void checkRange() {
		if (mMount == 2
				|| mMount == 3) {
			pan = pinToRange(pan, 0, 180);
			tilt = pinToRange(tilt, 0, 180);
			zoom = pinToRange(zoom, 5, 90);
		} else if (mShape == 0){
			tilt = pinToRange(tilt, 0, 85);
			zoom = pinToRange(zoom, 5, 90);
		} else if (mShape == 1){
			tilt = pinToRange(tilt, 60, 100);
			zoom = 90;
		} else if (mShape == 2){
			tilt = pinToRange(tilt, -100, -60);
			zoom = 90;
		} else if (mShape == 3){
			tilt = pinToRange(tilt, -45, 45);
			zoom = 90;
		} else if (mShape == 4){
			tilt = pinToRange(tilt, -10, 10);
			zoom = 90;
		} else {
			tilt = pinToRange(tilt, 0, 85);
			zoom = pinToRange(zoom, 5, 90);
		}
	}
	
	/**
	 * Sets the blocking flag before starting, and animates zoom from its current value to 90. When
	 * it finishes, it clears the flag and pulls tilt back to the edge.
	 */
	private void enterForceZoomOut() {
		mEnterForceZoomOut = true;
		mGrandAnimation = new GrandAnimationDecelerate(new GrandAnimation.GrandAnimationListener() {
			@Override
			public void onGrandAnimationUpdate(double newValue) {
				zoom = newValue;
				drawView();
			}
			
			@Override
			public void onGrandAnimationFinished() {
				mEnterForceZoomOut = false;
				adjestEdge();
			}
		});
		mGrandAnimation.start(zoom, 90, 200);
	}
	
	@Override
	public void setPTZs()
	{
        // mVRSoftHande comes from the superclass; wallAngle is passed as-is because nothing here
        // changes it.
        VRSoftJNI.setPTZ(mVRSoftHande, pan, tilt, zoom, roll, wallAngle);
	}

	public void setCameraMount(int cameraMount)
	{
		mMount = cameraMount;
	}

	public int getCameraMount()
	{
		return mMount;
	}
	
	public void setShape(int shape)
	{
		mShape = shape;
	}

	public int getShape()
	{
		return mShape;
	}

	/**
	 * Every mount gets pan 90 and zoom 90. Mount 0 uses tilt 0, or 75 and -75 for shapes 1 and 2,
	 * which fall inside those shapes' checkRange bands. Mounts 1 to 3 use tilt 90, and drawView
	 * then clamps it for mount 1 to its shape's range.
	 */
	@Override
	public void goToDefaultPosition() {
        pan = 90;
        zoom = 90;
        if (mMount == 0) {
        	tilt = 0;
			if (mShape == 1){
				tilt = 75;
			} else if (mShape == 2){
				tilt = -75;
			}
        } else if (mMount == 1) {
        	tilt = 90;
        } else if (mMount == 2) {
        	tilt = 90;
        } else if (mMount == 3) {
            tilt = 90;
        }
        drawView();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Prevents a second touch sequence from starting before the first one has ended.
		if(event.getAction() == MotionEvent.ACTION_DOWN
				&& mLastAction != MotionEvent.ACTION_UP) {
			return true;
		} else {
			mLastAction = event.getAction();
		}

		int pointerCount = event.getPointerCount();

		// Any touch cancels a queued settle and an in-progress fling, so the user's new input
		// takes over at once.
		if(mHandler != null) {
			mHandler.removeMessages(MESSAGE_ADJUST);
			if(mFlingRunnable != null) {
				mHandler.removeCallbacks(mFlingRunnable);
				mFlingRunnable = null;
			}
		}

		if(mEnterForceZoomOut) {
			return true;
		}
		
		if(mGrandAnimation != null) {
			mGrandAnimation.cancel();
			mGrandAnimation = null;
		}
		
		Log.d(TAG," onTouch : action = "+ event.getAction());
		// detect when number of touch events change
		Log.d(TAG," onTouch : touchEventFingerCount = "+ touchEventFingerCount +" pointerCount = "+ pointerCount);
		// Rebasing here stops the view from jumping when the number of fingers changes in the
		// middle of a gesture.
		if ((touchEventFingerCount == 1) && (pointerCount == 2)) {
			// changing from 1 finger to 2 fingers: reset distance to allow future zooms
            mDewarperGestureListener.initialTwoFingerDistance = -1;
            mDewarperGestureListener.zoomBaseValue = zoom;
		}
        if ((touchEventFingerCount == 2) && (pointerCount == 1)) {
        	// changing from 2 fingers to 1 finger: set new starting positions
            // reset startX,startY to allow scrolling without jumps
        	mDewarperGestureListener.startX = event.getX();
        	mDewarperGestureListener.startY = event.getY();
        	mDewarperGestureListener.panBaseValue = pan;
        	mDewarperGestureListener.tiltBaseValue = tilt;
		}
		
		touchEventFingerCount = pointerCount;

        mDetector.onTouchEvent(event);
        
		// A settle is only scheduled for mount 0, 120 ms after the lift, and a touch before then
		// removes it.
		if(event.getAction() == MotionEvent.ACTION_UP && mMount == 0) {
			if(mHandler != null) {
				mHandler.sendEmptyMessageDelayed(MESSAGE_ADJUST, 120);
			}
		}
		return true;
	}
	
	@Override
	public void drawView() {
		// Every path that changes the view, including gestures, flings and animations, goes
		// through here, so values are clamped before each draw.
		checkRange();
		super.drawView();
	}
	
	/**
	 * Only shape 0 settles. When fully zoomed out at 90 and tilted above 0, it first animates zoom
	 * in to 20 and then corrects tilt; otherwise it goes straight to the tilt correction.
	 */
	private void adjestGraphic() {
		if(mShape == 0) {
			if(zoom == 90 && tilt > 0) {
				mGrandAnimation = new GrandAnimationDecelerate(new GrandAnimation.GrandAnimationListener() {
					@Override
					public void onGrandAnimationUpdate(double newValue) {
						zoom = newValue;
						drawView();
					}
					
					@Override
					public void onGrandAnimationFinished() {
						adjestEdge();
					}
				});
				mGrandAnimation.start(90, 20, 200);
			} else {
				adjestEdge();
			}
		}
	}

	/**
	 * Highest tilt that keeps the view inside the image at the current zoom; for example, zoom 20
	 * gives 65 and zoom 90 gives -5.
	 */
	public double getTiltEdge() {
		return 90 - zoom - 5;
	}
	
	/**
	 * Acts only when tilt is above the edge, animating it down to the edge.
	 */
	private void adjestEdge() {
		double tiltEdge = getTiltEdge();
		if(tilt > tiltEdge) {
			mGrandAnimation = new GrandAnimationDecelerate(new GrandAnimation.GrandAnimationListener() {
				@Override
				public void onGrandAnimationUpdate(double newValue) {
					tilt = newValue;
					drawView();
				}
				
				@Override
				public void onGrandAnimationFinished() {
				}
			});
			mGrandAnimation.start(tilt, tiltEdge, 500);
		}
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case MESSAGE_ADJUST:
					if(mFlingRunnable == null) {
						adjestGraphic();
					}
					break;
				// On mount 0 the sequence follows mShape: 0 to 5 to 1 to 2 to 3 and back to 0,
				// with shape 4 left unchanged. Mount 1 toggles between 0 and 5, and other mounts
				// ignore the double tap.
				case MESSAGE_SWITCH_SHAPE:
					if(mGLSurfaceView != null){
						if(mMount == 0) {
							if(mShape == 0) {
								mGLSurfaceView.setShape(5);
							} else if(mShape == 3) {
								mGLSurfaceView.setShape(0);
							} else if(mShape == 5) {
								mGLSurfaceView.setShape(1);
							} else if(mShape == 1) {
								mGLSurfaceView.setShape(2);
							} else if(mShape == 2) {
								mGLSurfaceView.setShape(3);
							}
						} else if(mMount == 1) {
							if(mShape == 0) {
								mGLSurfaceView.setShape(5);
							} else {
								mGLSurfaceView.setShape(0);
							}
						}
					}
					break;
			}
		}
	};

	@Override
	public boolean needContinue() {
		return false;
	}

}
