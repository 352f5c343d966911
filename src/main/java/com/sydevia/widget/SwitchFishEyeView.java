/*
 * A LinearLayout overlay that inflates two fisheye control bars, a 360 bar (mount choice plus
 * shape buttons) and a 180 bar (shape buttons), and passes the user's picks to the XMMediaPlayer
 * through setMount and setShape. A caller builds it with a player, then calls setFishShow (which
 * reads saved per-device, per-channel flags) or init360VR/init180VR, which check the buttons
 * matching the player's current getShape/getMount and then make the right bar visible. Button taps
 * arrive in onButtonClick, which collapses both bars and sets the player's shape. Mount taps also
 * change mMode, and findAllView then shows or hides each tagged shape button by matching its
 * numeric tag against static per-mount lists. isFirstOpen decides whether a bar starts expanded,
 * using a manifest meta-data flag and a one-second window that starts at its first call.
 */
package com.sydevia.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jf.arms.utils.SPUtil;
import com.mobile.main.DataCenter;
import com.ui.controls.ButtonCheck;
import com.ui.media.PlayVideoWnd;
import com.xm.csee.R;
import com.sytavel.vrsoft.VRSoftGLView;
import com.sydevia.media.XMMediaPlayer;

import java.util.ArrayList;

/**
 * Serves as click listener for the plain image toggles, as ButtonCheck listener for every mode and
 * mount button, and as the player's shape-change listener once show180VR registers it.
 */
public class SwitchFishEyeView extends LinearLayout implements
		ButtonCheck.OnButtonClickListener, View.OnClickListener,
		VRSoftGLView.OnShapeChangeListener {
	private View view;
	private LinearLayout mFishLayout;
	private ImageView mFishInstall;
	private ImageView mFishInstallClose;
	private ButtonCheck mFishInstallLeft;
	private ButtonCheck mFishInstallTop;
	private ButtonCheck mFishModeBall;
	private ButtonCheck mFishModeHat;
	private ButtonCheck mFishModeBowl;
	private ButtonCheck mFishModeCylinder;
	private ButtonCheck mFishModeGrid;
	private ButtonCheck mFishModeGrid2;
	/**
	 * Assigned only by the two-argument constructor; the one-argument constructor inflates
	 * nothing, so every other method needs the two-argument form.
	 */
	private XMMediaPlayer mXMMediaPlayer;
	/**
	 * Panel holding the 360 mount and shape buttons; it is switched between VISIBLE and INVISIBLE
	 * and animated with showAnima/hideAnima.
	 */
	private RelativeLayout mFishSwitch;
	private ButtonCheck mFishModeRectangle;
	/**
	 * Row of 180 shapes other than rectangle; init180VR hides it when gyroscope follow is
	 * supported.
	 */
	private LinearLayout mFish180OtherMode;
	/**
	 * Whole 180 bar; its visibility also gates the fling-to-ball gesture and the rectangle reset
	 * in hidden180VR.
	 */
	private LinearLayout mFishLayout180;
	/**
	 * Expanded row of 180 shape buttons, toggled against the collapsed mFish180Open icon.
	 */
	private LinearLayout mFishLayout180Open;
	private ImageView mFish180Open;
	private ImageView mFish180Close;
	private ButtonCheck mFish180Ball;
	private ButtonCheck mFish180Rectangle;
	private ButtonCheck mFish180Cylinder;
	private ButtonCheck mFish180Grid4;
	private ButtonCheck mFish180Grid3;
	private ButtonCheck mFishModeO5R;
	private ButtonCheck mFishModeL2R;
	// 切换动画

	ScaleAnimation showAnima;
	/**
	 * Both animations are built in the constructor and reused on every show and hide.
	 */
	ScaleAnimation hideAnima;
	private Context context;

	/**
	 * Set true by show360VR and show180VR and never cleared, so hasSetFishEyeType stays true once
	 * either bar has been shown.
	 */
	private boolean mHasSetFishEyeType = false;

	private LinearLayout mFishModeLayout;
	private ButtonCheck mFishModeBowlRight;


	/**
	 * Start of the one-second expand window; this initial value is replaced on the first counted
	 * call to isFirstOpen.
	 */
	private long mCreateTime = SystemClock.uptimeMillis();

	private boolean mFirstOpen = true;

	public SwitchFishEyeView(Context context) {
		super(context);
	}

	/**
	 * Recorded by init180VR; hidden180VR reads it to put the player back on the rectangle shape.
	 */
	private boolean mIsSupportVRFollow = false;// 支持陀螺仪

	public SwitchFishEyeView(Context context, XMMediaPlayer xmMediaPlayer) {
		super(context);
		this.mXMMediaPlayer = xmMediaPlayer;
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getApplicationContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null root, so the layout is attached only by the addView call below.
		view = inflater.inflate(R.layout.switchfisheye, null);

		mFish180OtherMode = (LinearLayout) view
				.findViewById(R.id.fish180_other_mode);
		mFishLayout180 = (LinearLayout) view
				.findViewById(R.id.fish_controls180);
		mFishLayout180Open = (LinearLayout) view.findViewById(R.id.fish180_ll);
		mFish180Open = (ImageView) view.findViewById(R.id.fish180_open);
		mFish180Close = (ImageView) view.findViewById(R.id.fish180_close);
		mFish180Ball = (ButtonCheck) view.findViewById(R.id.fish180_ball);
		mFish180Rectangle = (ButtonCheck) view
				.findViewById(R.id.fish180_rectangle);
		mFish180Cylinder = (ButtonCheck) view
				.findViewById(R.id.fish180_cylinder);
		mFish180Grid4 = (ButtonCheck) view.findViewById(R.id.fish180_4r);
		mFish180Grid3 = (ButtonCheck) view.findViewById(R.id.fish180_3r);

		mFish180Open.setOnClickListener(this);
		mFish180Close.setOnClickListener(this);
		mFish180Ball.setOnButtonClick(this);
		mFish180Rectangle.setOnButtonClick(this);
		mFish180Cylinder.setOnButtonClick(this);
		mFish180Grid4.setOnButtonClick(this);
		mFish180Grid3.setOnButtonClick(this);

		mFishLayout = (LinearLayout) view.findViewById(R.id.fish_controls_left);
		mFishSwitch = (RelativeLayout) mFishLayout
				.findViewById(R.id.fish_switch);
		mFishInstall = (ImageView) mFishLayout.findViewById(R.id.fish_install);
		mFishInstallClose = (ImageView) mFishLayout
				.findViewById(R.id.fish_install_close);
		mFishInstallLeft = (ButtonCheck) mFishLayout
				.findViewById(R.id.fish_install_left);
		mFishInstallTop = (ButtonCheck) mFishLayout
				.findViewById(R.id.fish_install_top);

		mFishModeBall = (ButtonCheck) mFishLayout
				.findViewById(R.id.fish_mode_ball);
		mFishModeRectangle = (ButtonCheck) mFishLayout
				.findViewById(R.id.fish_mode_rectangle);
		mFishModeHat = (ButtonCheck) mFishLayout.findViewById(R.id.fish_mode_hat);
		mFishModeBowl = (ButtonCheck) mFishLayout
				.findViewById(R.id.fish_mode_bowl);
		mFishModeCylinder = (ButtonCheck) mFishLayout
				.findViewById(R.id.fish_mode_cylinder);
		mFishModeGrid = (ButtonCheck) mFishLayout
				.findViewById(R.id.fish_mode_4r);
		mFishModeGrid2 = (ButtonCheck) mFishLayout
				.findViewById(R.id.fish_mode_2r);
		mFishModeO5R = (ButtonCheck) mFishLayout
				.findViewById(R.id.fish_mode_O5R);
		mFishModeL2R = (ButtonCheck) mFishLayout
				.findViewById(R.id.fish_mode_l2R);
		mFishModeLayout = (LinearLayout) mFishLayout
				.findViewById(R.id.fish_mode_ll);
		mFishModeBowlRight = (ButtonCheck) mFishLayout
				.findViewById(R.id.fish_mode_bowl_right);
		mFishInstall.setOnClickListener(this);
		mFishInstallClose.setOnClickListener(this);
		mFishInstallLeft.setOnButtonClick(this);
		mFishInstallTop.setOnButtonClick(this);

		mFishModeBall.setOnButtonClick(this);
		mFishModeRectangle.setOnButtonClick(this);
		mFishModeHat.setOnButtonClick(this);
		mFishModeBowl.setOnButtonClick(this);
		mFishModeCylinder.setOnButtonClick(this);
		mFishModeGrid.setOnButtonClick(this);
		mFishModeGrid2.setOnButtonClick(this);
		mFishModeO5R.setOnButtonClick(this);
		mFishModeL2R.setOnButtonClick(this);
		mFishModeBowlRight.setOnButtonClick(this);
		this.addView(view);

		// Scales X from 0 to 1 (or 1 to 0) with Y fixed at 1 and the default pivot at 0, so the
		// panel grows or shrinks horizontally from its left edge.
		showAnima = new ScaleAnimation(0, 1, 1, 1);
		hideAnima = new ScaleAnimation(1, 0, 1, 1);

		showAnima.setDuration(120);
		hideAnima.setDuration(120);

	}

	/* 枚举安装方式 */
	public interface XMVRMount {
		int Ceiling = 0;
		int Wall = 1;
		int WallInverted = 2;
		int Table = 3;
	}

	/* 枚举显示模式 */
	public interface XMVRShape {
		int Shape_Ball = 0; // 球面显示
		int Shape_Ball_Hat = 1; // 360半球帽子 显示
		int Shape_Ball_Bowl = 2; // 半球碗显示
		int Shape_Cylinder = 3; // 柱面显示
		int Shape_CylinderS = 4; // 内接柱面显示
		int Shape_Rectangle = 5; // 矩形显示
		int Shape_Rectangle_2R = 6; // 矩形2R显示
		int Shape_Grid_4R = 7; // 类九宫格展开显示
		int Shape_Grid_1O_5R = 8; // 1+5展开显示
		int Shape_Grid_1L_2R = 9; // 1L+2R展开显示
		int Shape_Grid_3R = 10;                         // 矩形3R显示
	}

	/**
	 * 初始化显示360界面视图UI
	 */

	public void init360VR() {

		// Clearing first and then checking from the player's state leaves exactly the button for
		// the current shape checked; setFishInstallSel may also switch mMode and rebuild which
		// shape buttons are visible.
		clearFishModeSel(0);
		setFishModeSel(mXMMediaPlayer.getShape());

		clearFishInstallSel(0);
		setFishInstallSel(mXMMediaPlayer.getMount());

		show360VR();

	}

	/**
	 * 初始化显示180界面视图UI
	 */
	public void init180VR(boolean isSupportVRFollow) {

		// Stored before anything else so hidden180VR later knows whether to restore the rectangle
		// shape.
		mIsSupportVRFollow = isSupportVRFollow;

		clearFish180ModeSel(0);
		// With gyroscope follow only the rectangle shape is offered: the player is forced to it,
		// its button is checked and the other 180 shapes are hidden.
		if (isSupportVRFollow) {
			if (mXMMediaPlayer != null) {
				mXMMediaPlayer.setShape(XMVRShape.Shape_Rectangle);
			}

			setFish180ModeSel(XMVRShape.Shape_Rectangle);

			mFish180OtherMode.setVisibility(View.GONE);
		} else {
			mFish180OtherMode.setVisibility(View.VISIBLE);
		}

		show180VR();

	}

	/**
	 * 判断是不是首次打开
	 */
	public boolean isFirstOpen(){
		// The manifest flag is read first; if it is false or the key is absent (Bundle.getBoolean
		// defaults to false) the method returns false without touching mFirstOpen, while a lookup
		// failure falls through to the timing check.
		try {
			Boolean aBoolean = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getBoolean("EXPAND_FISHEYE_MENU_WHENOPEN");
			if (!aBoolean) {
				return false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// The first counted call returns true and starts the window; later calls return true only
		// within 1000 ms of it, e.g. a start at 5000 gives true at 5800 (6000 > 5800) and false at
		// 6200.
		if (mFirstOpen){
			mCreateTime = SystemClock.uptimeMillis();
			mFirstOpen=false;
			return true;
		}else{
			long l = SystemClock.uptimeMillis();
			return mCreateTime+1000>l;
		}
	}

	/**
	 * Expanded when isFirstOpen is true, otherwise the bar shows only the open icon; each call
	 * consumes one isFirstOpen check.
	 */
	public void setFish180Visible(){
		if (isFirstOpen()) {
			mFishLayout180Open.setVisibility(View.VISIBLE);
			mFishLayout180.setVisibility(View.VISIBLE);
			mFish180Open.setVisibility(View.GONE);
		}else{
			mFishLayout180Open.setVisibility(View.GONE);
			mFishLayout180.setVisibility(View.VISIBLE);
			mFish180Open.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Either way the bar and the wall-close view are visible; only whether the mount/shape panel
	 * starts open differs, tracked by which of the install/close icons is shown.
	 */
	public void setFishVisible(){
		if (isFirstOpen()) {
			mFishInstall.setVisibility(View.GONE);
			mFishInstallClose.setVisibility(View.VISIBLE);
			mFishSwitch.setVisibility(View.VISIBLE);
			mFishLayout.setVisibility(View.VISIBLE);
			view.findViewById(R.id.fish_mode_wall_close).setVisibility(VISIBLE);
		}else{
			mFishLayout.setVisibility(VISIBLE);
			mFishInstall.setVisibility(View.VISIBLE);
			mFishInstallClose.setVisibility(View.GONE);
			view.findViewById(R.id.fish_mode_wall_close).setVisibility(VISIBLE);
			mFishSwitch.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 显示180视角并设置监听
	 */
	public void show180VR() {

		// Only the 180 path registers the shape and gesture listeners on the player; show360VR
		// does not.
		setFish180Visible();

		mHasSetFishEyeType = true;

		if (mXMMediaPlayer != null) {
			mXMMediaPlayer.setOnVRShapeChangeListener(this);
			mXMMediaPlayer.setOnGestureListener(onGestureListener);
		}
	}


	public void show360VR() {

		setFishVisible();

		mHasSetFishEyeType = true;
		
	}

	/**
	 * Acts only when the panel is showing, so the hide animation is not replayed on an already
	 * hidden panel.
	 */
	public void touchOutSideHidden() {
		if (mFishSwitch.getVisibility() == View.VISIBLE) {
			mFishSwitch.setVisibility(View.INVISIBLE);
			mFishInstallClose.setVisibility(View.GONE);
			mFishInstall.setVisibility(View.VISIBLE);
			mFishSwitch.startAnimation(hideAnima);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Opening the panel re-syncs both button groups from the player, because the shape or
		// mount may have changed while it was closed.
		if (id == R.id.fish_install) {// 显示安装方式选择
			mFishInstall.setVisibility(View.GONE);
			mFishInstallClose.setVisibility(View.VISIBLE);
			mFishSwitch.setVisibility(View.VISIBLE);

			clearFishModeSel(0);

			// A door bell is forced onto mount 1 (Wall) before syncing, so setFishInstallSel below
			// applies the wall visibility rules.
			if (isDoorBell){
				mXMMediaPlayer.setMount(1);
			}

			setFishModeSel(mXMMediaPlayer.getShape());

			clearFishInstallSel(0);
			setFishInstallSel(mXMMediaPlayer.getMount());

			mFishSwitch.startAnimation(showAnima);
		} else if (id == R.id.fish_install_close) {
			mFishInstall.setVisibility(View.VISIBLE);
			mFishInstallClose.setVisibility(View.GONE);
			mFishSwitch.setVisibility(View.INVISIBLE);
			mFishSwitch.startAnimation(hideAnima);
		} else if (id == R.id.fish180_open) {
			mFishLayout180Open.setVisibility(View.VISIBLE);
			mFish180Open.setVisibility(View.GONE);

			clearFish180ModeSel(0);
			setFish180ModeSel(mXMMediaPlayer.getShape());

		} else if (id == R.id.fish180_close) {
			mFishLayout180Open.setVisibility(View.GONE);
			mFish180Open.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Any shape change reported by the player collapses the 180 row, whatever the mount and shape
	 * values are.
	 */
	@Override
	public void onShapeChanged(int mount, int shape) {
		mFishLayout180Open.setVisibility(View.GONE);
		mFish180Open.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onButtonClick(ButtonCheck buttonCheck, boolean ischeck) {
		int id = buttonCheck.getId();
		closeFish180();
		closeFishSwitch();
		if (id == R.id.fish180_ball) {
			clearFish180ModeSel(0);
			mXMMediaPlayer.setShape(XMVRShape.Shape_Ball);
			return true;
		} else if (id == R.id.fish180_rectangle) {
			clearFish180ModeSel(0);
			mXMMediaPlayer.setShape(XMVRShape.Shape_Rectangle);
			return true;
		} else if (id == R.id.fish180_cylinder) {
			clearFish180ModeSel(0);
			mXMMediaPlayer.setShape(XMVRShape.Shape_Cylinder);
			return true;
		} else if (id == R.id.fish180_4r) {
			clearFish180ModeSel(0);
			mXMMediaPlayer.setShape(XMVRShape.Shape_Grid_4R);
			return true;
		} else if (id == R.id.fish180_3r) {
			clearFish180ModeSel(0);
			mXMMediaPlayer.setShape(XMVRShape.Shape_Grid_3R);
			return true;
		} else if (id == R.id.fish_install_left) {// 墙壁
			clearFishInstallSel(0);
			clearFishModeSel(0);
			mXMMediaPlayer.setMount(XMVRMount.Wall);
			mXMMediaPlayer.setShape(XMVRShape.Shape_Ball);
			mFishModeBall.setBtnValue(1);


			if (mMode != 1){
				mMode = 1;
				findAllView(mFishModeLayout);
				mFishModeBowl.setVisibility(View.GONE);
			}
			return true;
		} else if (id == R.id.fish_install_top) {// 天花板
			clearFishInstallSel(0);
			clearFishModeSel(0);
			mXMMediaPlayer.setMount(XMVRMount.Ceiling);
			mXMMediaPlayer.setShape(XMVRShape.Shape_Ball);
			mFishModeBall.setBtnValue(1);

			if (mMode != 0){
				mMode = 0;
				findAllView(mFishModeLayout);
				mFishModeBowlRight.setVisibility(View.GONE);
			}
			return true;
		} else if (id == R.id.fish_mode_ball) {// 球面
			clearFishModeSel(0);
			mXMMediaPlayer.setShape(XMVRShape.Shape_Ball);
			return true;
		} else if (id == R.id.fish_mode_rectangle) {// 矩形
			clearFishModeSel(0);
			mXMMediaPlayer.setShape(XMVRShape.Shape_Rectangle);
			return true;
		} else if (id == R.id.fish_mode_hat) {// 帽子
			clearFishModeSel(0);
			mXMMediaPlayer.setShape(XMVRShape.Shape_Ball_Hat);
			return true;
		} else if (id == R.id.fish_mode_bowl) {// 碗
			clearFishModeSel(0);
			mXMMediaPlayer.setShape(XMVRShape.Shape_Ball_Bowl);
			return true;
		} else if (id == R.id.fish_mode_cylinder) {// 圆柱
			clearFishModeSel(0);
			mXMMediaPlayer.setShape(XMVRShape.Shape_Cylinder);
			return true;
		} else if (id == R.id.fish_mode_4r) {// 4R
			clearFishModeSel(0);
			mXMMediaPlayer.setShape(XMVRShape.Shape_Grid_4R);
			return true;
		} else if (id == R.id.fish_mode_2r) {// 2R
			clearFishModeSel(0);
			mXMMediaPlayer.setShape(XMVRShape.Shape_Rectangle_2R);
			return true;
		} else if (id == R.id.fish_mode_O5R) {// 1+5
			clearFishModeSel(0);
			mXMMediaPlayer.setShape(XMVRShape.Shape_Grid_1O_5R);
			return true;
		} else if (id == R.id.fish_mode_l2R) {// 1L+2R
			clearFishModeSel(0);
			mXMMediaPlayer.setShape(XMVRShape.Shape_Grid_1L_2R);
			return true;
		} else if (id == R.id.fish_mode_bowl_right) {// 碗右

			clearFishModeSel(0);
			mXMMediaPlayer.setShape(XMVRShape.Shape_Ball_Bowl);
			return true;
		}
		return false;
	}

	/**
	 * Only onFling acts; every callback returns false, so the gestures are not consumed here.
	 */
	GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			int pointerCount = e2.getPointerCount();
			// A one-finger fling while the 180 bar is visible and the shape is Rectangle switches
			// the player to Ball; multi-finger flings and other shapes are ignored.
			if (pointerCount == 1) {
				if (mFishLayout180.getVisibility() == View.VISIBLE
						&& mXMMediaPlayer.getShape() == XMVRShape.Shape_Rectangle) {
					mXMMediaPlayer.setShape(XMVRShape.Shape_Ball);
				}
			}
			return false;
		}
	};

	/**
	 * Shape values each mount may show, matched against the button tags: ceiling allows 0, 8, 9,
	 * 2, 3, 7 and 6, while the wall and door-bell lists both hold 0, 5, 8, 2 and 6.
	 */
	private static final ArrayList<Integer> CeilingMode = new ArrayList<Integer>(7);
	private static final ArrayList<Integer> WallMode = new ArrayList<Integer>(2);
	private static final ArrayList<Integer> DoorBellWallMode = new ArrayList<Integer>(5);

	// 各安装方式下可显示的模式（按XMVRShape取值）
	static {
		CeilingMode.add(0);
		CeilingMode.add(8);
		CeilingMode.add(9);
		CeilingMode.add(2);
		CeilingMode.add(3);
		CeilingMode.add(7);
		CeilingMode.add(6);

		WallMode.add(0);
		WallMode.add(5);
		WallMode.add(8);
		WallMode.add(2);
		WallMode.add(6);

		DoorBellWallMode.add(0);
		DoorBellWallMode.add(5);
		DoorBellWallMode.add(8);
		DoorBellWallMode.add(2);
		DoorBellWallMode.add(6);
	}

	/**
	 * Starts at -1 so the first mount sync always runs the tree walk; 0 means ceiling rules and 1
	 * means wall rules.
	 */
	private int mMode = -1;
	/**
	 * Set by setFishShow from the device type, and changes onClick and the wall visibility rules.
	 */
	private boolean isDoorBell = false;

	/**
	 * Untagged groups are searched recursively; a tagged view, whether a group or a leaf, gets its
	 * visibility from setVisible and its children are not visited; untagged leaves are left alone.
	 */
	private void findAllView(ViewGroup viewGroup) {

		if (viewGroup == null) {
			return;
		}

		int childCount = viewGroup.getChildCount();

		for (int i = 0; i < childCount; i++) {

			View childAt = viewGroup.getChildAt(i);

			if (childAt instanceof ViewGroup) {
				if (childAt.getTag() == null) {
					findAllView((ViewGroup) childAt);
				} else {
					setVisible(childAt);
				}
			} else {
				if (childAt.getTag() != null) {
					setVisible(childAt);
				}
			}

		}

	}

	/**
	 * The tag must be a String holding an integer. With mMode 0, a button tagged "5" is not in the
	 * ceiling list and becomes GONE; with mMode 1 it is in the wall list and becomes VISIBLE.
	 * While mMode is -1, every tagged view becomes GONE.
	 */
	private void setVisible(View v) {

		boolean isChild = false;

		if (mMode == 0) {

			for (Integer i : CeilingMode) {
				if (Integer.parseInt((String) v.getTag()) == i) {
					isChild = true;
					break;
				}
			}

		} else if (mMode == 1) {

			if (isDoorBell) {
				for (Integer i : DoorBellWallMode) {
					if (Integer.parseInt((String) v.getTag()) == i) {
						isChild = true;
						break;
					}
				}
			} else {
				for (Integer i : WallMode) {
					if (Integer.parseInt((String) v.getTag()) == i) {
						isChild = true;
						break;
					}
				}

			}

		}

		if (isChild) {
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.GONE);
		}

	}

	/**
	 * 清除鱼眼模式选择状态
	 */
	public void clearFishModeSel(int type) {
		// Callers pass 0 to uncheck every 360 shape button before one is checked again.
		mFishModeBall.setBtnValue(type);
		mFishModeRectangle.setBtnValue(type);
		mFishModeHat.setBtnValue(type);
		mFishModeBowl.setBtnValue(type);
		mFishModeCylinder.setBtnValue(type);
		mFishModeGrid.setBtnValue(type);
		mFishModeGrid2.setBtnValue(type);
		mFishModeL2R.setBtnValue(type);
		mFishModeO5R.setBtnValue(type);
		mFishModeBowlRight.setBtnValue(type);
	}

	/**
	 * 设置鱼眼模式选择状态
	 */
	public void setFishModeSel(int mount) {
		// The argument is a shape value; Bowl checks both bowl buttons because only one of them is
		// visible for a given mount. Shapes with no 360 button, such as Grid_3R, leave all
		// unchecked.
		switch (mount) {
		case XMVRShape.Shape_Ball:
			mFishModeBall.setBtnValue(1);
			break;
		case XMVRShape.Shape_Ball_Hat:
			mFishModeHat.setBtnValue(1);
			break;
		case XMVRShape.Shape_Ball_Bowl:
			mFishModeBowl.setBtnValue(1);
			mFishModeBowlRight.setBtnValue(1);
			break;
		case XMVRShape.Shape_Cylinder:
			mFishModeCylinder.setBtnValue(1);
			break;
		case XMVRShape.Shape_Rectangle:
			mFishModeRectangle.setBtnValue(1);
			break;
		case XMVRShape.Shape_Rectangle_2R:
			mFishModeGrid2.setBtnValue(1);
			break;
		case XMVRShape.Shape_Grid_4R:
			mFishModeGrid.setBtnValue(1);
			break;
		case XMVRShape.Shape_Grid_1O_5R:
			mFishModeO5R.setBtnValue(1);
			break;
		case XMVRShape.Shape_Grid_1L_2R:
			mFishModeL2R.setBtnValue(1);
			break;
		}
	}

	/**
	 * 清除鱼眼安装位置选择状态
	 */
	public void clearFishInstallSel(int type) {
		mFishInstallLeft.setBtnValue(type);
		mFishInstallTop.setBtnValue(type);
	}

	/**
	 * 设置鱼眼安装位置选择状态
	 */
	public void setFishInstallSel(int mount) {
		// Visibility is rebuilt only when the mount changes mMode. On wall, a door bell hides both
		// mount buttons and the left bowl; otherwise both mount buttons are shown and the right
		// bowl is hidden.
		switch (mount) {
		case XMVRMount.Wall:
			mFishInstallLeft.setBtnValue(1);
			view.findViewById(R.id.fish_mode_wall_close).setVisibility(VISIBLE);

			if (mMode != 1){
				mMode = 1;
				findAllView(mFishModeLayout);

				if (isDoorBell){
					mFishInstallTop.setVisibility(GONE);
					mFishModeBowl.setVisibility(View.GONE);
					mFishInstallLeft.setVisibility(GONE);
				}else{
					mFishInstallTop.setVisibility(VISIBLE);
					mFishModeBowlRight.setVisibility(View.GONE);
					mFishInstallLeft.setVisibility(VISIBLE);
				}
			}

			break;
		// The ceiling branch hides the right bowl and does not change mount-button visibility.
		case XMVRMount.Ceiling:
			mFishInstallTop.setBtnValue(1);
			view.findViewById(R.id.fish_mode_wall_close).setVisibility(VISIBLE);

			if (mMode != 0){
				mMode = 0;
				findAllView(mFishModeLayout);
				mFishModeBowlRight.setVisibility(View.GONE);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 关闭鱼眼设置界面
	 */
	public void closeFishSwitch() {
		// Unlike touchOutSideHidden, this runs the hide animation even if the panel is already
		// hidden; onButtonClick calls it on every tap.
		mFishInstall.setVisibility(View.VISIBLE);
		mFishInstallClose.setVisibility(View.GONE);
		mFishSwitch.setVisibility(View.INVISIBLE);
		mFishSwitch.startAnimation(hideAnima);
	}

	/**
	 * 根据保存的设置显示鱼眼视角选择栏
	 */
	public void setFishShow(String mSN, int mChannel) {

		SPUtil instance = SPUtil.getInstance(context);
		// The key joins prefix, serial and channel, e.g. serial "ABC" and channel 0 give
		// "is_fish_sw_360ABC0"; the 360 flag wins over the 180 one, and when neither is saved
		// nothing is shown.
		String st = "is_fish_sw_360"+mSN+mChannel;
		boolean settingParam = instance.getSettingParam(st, false);

		if (settingParam) {
			int deviceType = DataCenter.getInstance().getDeviceType(mSN);
			// Device type 21 turns door-bell mode on both here and in the player; any other type
			// turns it off. Button check states are not synced on this path.
			if (deviceType == 21){
				isDoorBell = true;
				mXMMediaPlayer.setDoorBellWallMode(true);
			}else{
				isDoorBell = false;
				mXMMediaPlayer.setDoorBellWallMode(false);
			}
			show360VR();
		} else {
			SPUtil instanceEcoType = SPUtil.getInstance(context);
			String st180 = "is_fish_sw_180"+mSN+mChannel;
			boolean settingParam180EcoType = instanceEcoType.getSettingParam(st180, false);
			if (settingParam180EcoType) {
				show180VR();
			}
		}
	}

	/**
	 * 关闭180视角模式选择栏
	 */
	public void closeFish180() {
		// Collapses the 180 row back to its open icon but keeps the bar visible.
		mFishLayout180Open.setVisibility(View.GONE);
		mFish180Open.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏180视角模式选择栏
	 */
	public void hidden180VR() {
		// The shape is reset to Rectangle only if the bar was visible and follow is supported, and
		// this check must run before the bar is set to GONE below.
		if (mFishLayout180.getVisibility() == View.VISIBLE
				&& mIsSupportVRFollow) {
			mXMMediaPlayer.setShape(XMVRShape.Shape_Rectangle);
		}
		mFishLayout180Open.setVisibility(View.GONE);
		mFishLayout180.setVisibility(View.GONE);
		mFish180Open.setVisibility(View.GONE);
	}

	/**
	 * 隐藏360视角模式选择栏
	 */
	public void hidden360VR() {
		// Uses GONE rather than INVISIBLE, so the hidden 360 bar takes no layout space.
		mFishLayout.setVisibility(View.GONE);
		mFishInstall.setVisibility(View.GONE);
		mFishInstallClose.setVisibility(View.GONE);
		view.findViewById(R.id.fish_mode_wall_close).setVisibility(View.GONE);
		mFishSwitch.setVisibility(View.GONE);
		mFishSwitch.startAnimation(hideAnima);
	}

	/**
	 * 清除180鱼眼模式选择状态
	 */
	public void clearFish180ModeSel(int type) {
		// Callers pass 0 to uncheck all five 180 buttons.
		mFish180Ball.setBtnValue(type);
		mFish180Rectangle.setBtnValue(type);
		mFish180Cylinder.setBtnValue(type);
		mFish180Grid4.setBtnValue(type);
		mFish180Grid3.setBtnValue(type);
	}

	/**
	 * 设置180鱼眼模式选择状态
	 */
	public void setFish180ModeSel(int mount) {
		// Only five shapes have 180 buttons; any other value leaves them all unchecked.
		switch (mount) {
		case XMVRShape.Shape_Ball:
			mFish180Ball.setBtnValue(1);
			break;
		case XMVRShape.Shape_Cylinder:
			mFish180Cylinder.setBtnValue(1);
			break;
		case XMVRShape.Shape_Rectangle:
			mFish180Rectangle.setBtnValue(1);
			break;
		case XMVRShape.Shape_Grid_4R:
			mFish180Grid4.setBtnValue(1);
			break;
		case XMVRShape.Shape_Grid_3R:
			mFish180Grid3.setBtnValue(1);
			break;
		default:
			break;
		}
	}

	/**
	 * 是否已设置鱼眼视角类型
	 */
	public boolean hasSetFishEyeType() {
		return mHasSetFishEyeType;
	}

	public void showCloudEntrance(PlayVideoWnd.MonitorViewState viewState, OnClickListener clickCloudEntrance) {
		// Delegates to the player; the view's own state is unchanged.
		this.mXMMediaPlayer.showCloudEntrance(viewState,clickCloudEntrance);
	}

	public XMMediaPlayer getPlayer(){
		return this.mXMMediaPlayer;
	}

}
