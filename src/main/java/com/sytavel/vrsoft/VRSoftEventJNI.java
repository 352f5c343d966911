/*
 * Turns touch input on the VR view into calls on the native VRSoft library, and cycles the display
 * shape on a double tap. Each touch event goes first through an internal gesture detector, which
 * forwards down, move, pinch and fling to VRSoftJNI with the handle. It then goes through an
 * optional outside detector. A main-thread Handler runs the delayed work: after a lift it
 * auto-adjusts and redraws, then makes the view touchable again; after a double tap it switches
 * shape. The next shape is chosen from mShape, mMount, isDoorBellWallMode and isSupportVRFollow,
 * so the caller must keep them current; here mShape changes only through setShape(int).
 */
package com.sytavel.vrsoft;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector.OnDoubleTapListener;
import android.view.GestureDetector.OnGestureListener;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;

import androidx.core.view.GestureDetectorCompat;

import java.util.List;

/**
 * vr事件 JNI 接口调用
 */
public class VRSoftEventJNI extends VRSoftEvent {

	/**
	 * Built in the constructor around DewarperJNIGestureListener, so every gesture it finds
	 * reaches the native handle.
	 */
	private GestureDetectorCompat mJniDetector = null;

	private DewarperJNIGestureListener mJniGestureListener = null;
	/*** 当前形状 */
	private int mShape = 0;
	/*** 当前摄像头的安装方式，0：吸顶 1：侧装  */
	private int mMount = 0;
	
	/**
	 * Message codes for mHandler: auto-adjust after a lift, re-enable touch after a lift, and
	 * switch shape after a double tap.
	 */
	private final int MESSAGE_ADJUST = 0x101;
	private final int MESSAGE_TOUCHABLE = 0x102;
	private final int MESSAGE_SWITCH_SHAPE = 0x103;
	/*** 是否使能双击切换形状 */
	private boolean mDoubleTapEnable = true;
	
	/*** 外部手势监听 */
	private GestureDetectorCompat mOutDetector = null;
	/**
	 * The detector built from this listener sees each event only after the internal detector has
	 * handled it.
	 */
	private OnGestureListener mOutGestureListener = null;
	/**
	 * When set, DewarperJNIGestureListener returns this listener's onDoubleTapEvent result instead
	 * of false.
	 */
	private OnDoubleTapListener mDoubleTapListener = null;
	/*** 侧装是否门铃模式  */
	private boolean isDoorBellWallMode;
	/*** 是否支持VR Follow  */
	private boolean isSupportVRFollow;


	public VRSoftEventJNI(Context context, VRSoftGLView glView, int viewType) {
		super(context, glView, viewType);
		this.mJniGestureListener = new DewarperJNIGestureListener();
		this.mJniDetector = new GestureDetectorCompat(context,
				this.mJniGestureListener);
	}

	@Override
	public boolean needContinue() {
		return false;
	}
    
	public int getDrawMode() {
		return 0;
	}

	public boolean setDrawMode(int iMode) {

		return true;
	}

	@Override
	public void goToDefaultPosition() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Dropping a pending auto-adjust stops it from firing in the middle of a new gesture.
		if(mHandler!=null){
			mHandler.removeMessages(MESSAGE_ADJUST);
		}
		if(mJniDetector != null){
			mJniDetector.onTouchEvent(event);
		}
		
		 if(mOutDetector != null){
			 mOutDetector.onTouchEvent(event);
	     }
		 
		 if(event.getAction() == MotionEvent.ACTION_UP){
			 VRSoftJNI.onTouchUp(mVRSoftHande, event.getX(),event.getY());
			// Both delays are measured from the same lift, so the adjust and redraw at 120 ms run
			// before touch is re-enabled at 150 ms.
			mHandler.sendEmptyMessageDelayed(MESSAGE_ADJUST, 120);
			mHandler.sendEmptyMessageDelayed(MESSAGE_TOUCHABLE, 150);
		}

		// Returning true for every event, ACTION_DOWN included, keeps Android delivering the rest
		// of the gesture to this view.
		return true;
	}

	@Override
	public void setPTZs() {
	}
	
	public void setGestureListener(OnGestureListener listener) {
		// A null listener is ignored, which leaves any earlier listener and detector in place;
		// each non-null call builds a new detector.
		if (listener == null) {
			return;
		}
		mOutGestureListener = listener;
		mOutDetector = new GestureDetectorCompat(mContext, mOutGestureListener);
	}
	
	public OnGestureListener getGestureListener() {
		return mOutGestureListener;
	}
	
	/**
	 * Created on the thread that builds this object, and message handling runs on that thread's
	 * looper.
	 */
	private Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_ADJUST:
				VRSoftJNI.autoAdjust(mVRSoftHande);
				drawView();
				break;
			case MESSAGE_TOUCHABLE:
				if(mGLSurfaceView!=null){
					mGLSurfaceView.setTouchable(true);
				}
				break;
			case MESSAGE_SWITCH_SHAPE:
				if(mGLSurfaceView != null){
					int type = mGLSurfaceView.getType();
					if (0 == type) {
						if (mMount == 0) { // 吸顶
							// This check is needed because for an empty list size - 1 is -1, the
							// same value indexOf returns, and get(0) would then throw.
							if (VRSoftDefine.CeilingMode.isEmpty()) {
								break;
							}
							// With CeilingMode [2, 4, 6] and mShape 6, index is 2, which equals
							// size - 1, so the list wraps to 2. With mShape 9, which is not in the
							// list, index is -1 and get(0) also gives 2.
							int index = indexOf(mShape, VRSoftDefine.CeilingMode);
							if (index == (VRSoftDefine.CeilingMode.size() - 1)) {
								mGLSurfaceView.setShape(VRSoftDefine.CeilingMode.get(0));
							} else {
								mGLSurfaceView.setShape(VRSoftDefine.CeilingMode.get(index + 1));
							}
						} else if (mMount == 1) { // 侧装
							// Any mount other than 0 or 1 leaves the shape unchanged.
							if (isDoorBellWallMode) {
								if (VRSoftDefine.DoorBellWallMode.isEmpty()) {
									break;
								}
								int index = indexOf(mShape, VRSoftDefine.DoorBellWallMode);
								if (index == (VRSoftDefine.DoorBellWallMode.size() - 1)) {
									mGLSurfaceView.setShape(VRSoftDefine.DoorBellWallMode.get(0));
								} else {
									mGLSurfaceView.setShape(VRSoftDefine.DoorBellWallMode.get(index + 1));
								}
							} else {
								if (VRSoftDefine.WallMode.isEmpty()) {
									break;
								}
								int index = indexOf(mShape, VRSoftDefine.WallMode);
								if (index == (VRSoftDefine.WallMode.size() - 1)) {
									mGLSurfaceView.setShape(VRSoftDefine.WallMode.get(0));
								} else {
									mGLSurfaceView.setShape(VRSoftDefine.WallMode.get(index + 1));
								}
							}
						}
				    } else if (1 == type) {
                        // With VR follow, only shapes 0 and 5 swap. Any other shape, here and in
                        // the cycle below, is left as it is.
                        if (isSupportVRFollow) {
                            if (mShape == 0) {
                                mGLSurfaceView.setShape(5);
                            } else if (mShape == 5) {
                                mGLSurfaceView.setShape(0);
                            }
                        } else {
                            // 依次循环切换：0 -> 5 -> 3 -> 7 -> 10 -> 0
                            if (mShape == 0) {
                                mGLSurfaceView.setShape(5);
                            } else if (mShape == 5) {
                                mGLSurfaceView.setShape(3);
                            } else if (mShape == 3) {
                                mGLSurfaceView.setShape(7);
                            } else if (mShape == 7) {
                                mGLSurfaceView.setShape(10);
                            } else if (mShape == 10) {
                                mGLSurfaceView.setShape(0);
                            }
                        }
                    }
				}
				break;
			default:
				break;
			}
		}
		
	};
	
	/**
	 * 双击事件后，延时120ms切换形状
	 */
	class DewarperJNIGestureListener extends SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			VRSoftJNI.onTouchDown(mVRSoftHande, e.getX(), e.getY());
			return true;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			// onDoubleTapEvent fires for the down, move and up events of the second tap. Removing
			// and re-posting means only one switch runs, 120 ms after the last of them.
			if (mDoubleTapEnable) {
				if (mHandler != null) {
					mHandler.removeMessages(MESSAGE_SWITCH_SHAPE);
					mHandler.sendEmptyMessageDelayed(MESSAGE_SWITCH_SHAPE,120);
				}
			}
            if(mDoubleTapListener != null){
            	return mDoubleTapListener.onDoubleTapEvent(e);
            }
			return false;
		}


		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			VRSoftJNI.onTouchFling(mVRSoftHande, velocityX, velocityY);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Each move sends the current pointer position, not distanceX or distanceY. Tracking
			// the motion is left to the native side.
			if (e2 != null) {

				switch (e2.getPointerCount()) {

				case 1:
					VRSoftJNI
							.onTouchMove(mVRSoftHande, e2.getX(), e2.getY());
					break;
				// Only the first two pointers are used. With three or more pointers nothing is
				// sent, but the event is still reported as handled.
				case 2:
					PointerCoords pt1 = new PointerCoords();
					PointerCoords pt2 = new PointerCoords();
					e2.getPointerCoords(0, pt1);
					e2.getPointerCoords(1, pt2);

					VRSoftJNI.onTouchPinch(mVRSoftHande, pt1.x, pt1.y,
							pt2.x, pt2.y);
					break;
				default:
					break;
				}
				return true;
			}
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			super.onLongPress(e);
		}

	}

	public void setShape(int mShape) {
		this.mShape = mShape;
	}

	public void setCameraMount(int cameraMount) {
		this.mMount = cameraMount;
	}

	public void setDoubleTap(boolean enable) {
		this.mDoubleTapEnable = enable;
	}

	public void setDoorBellWallMode(boolean whetherMultiWayBell) {
		isDoorBellWallMode = whetherMultiWayBell;
	}

	public boolean isDoorBellWallMode() {
		return isDoorBellWallMode;
	}
	
	public OnDoubleTapListener getmDoubleTapListener() {
		return mDoubleTapListener;
	}

	public void setmDoubleTapListener(OnDoubleTapListener mDoubleTapListener) {
		this.mDoubleTapListener = mDoubleTapListener;
	}

	public void setSupportVRFollow(boolean supportVRFollow) {
		isSupportVRFollow = supportVRFollow;
	}

	/**
	 * 按值查找在列表中的下标
	 *
	 * @param o
	 * @param  list
	 * @return 下标，未找到返回-1
	 */
	private int indexOf(Object o,List<Integer> list) {
		// A null list gives count 0, so both loops are skipped and -1 is returned.
		int count;
		if (list == null) {
			count = 0;
		} else {
			count = list.size();
		}
		if (o != null) {
			for (int i = 0; i < count; i++) {
				// Both sides are unboxed, so values are compared, not Integer identities.
				if (((Integer)o).intValue() == list.get(i)) {
					return i;
				}
			}
		} else {
			for (int i = 0; i < count; i++) {
				if (list.get(i) == null) {
					return i;
				}
			}
		}

		return -1;
	}
}
