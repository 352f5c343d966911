/*
 * Builds the fisheye control overlay that sits over a VRSoftGLView player, inflated from a single
 * layout. It holds one panel of shape buttons for 180-degree lenses and one install/shape panel
 * for 360-degree lenses. Button clicks arrive through onButtonClick and onClick, which push a
 * shape or camera mount to the player; the set*Sel methods read the player back to restore the
 * button marks when a panel opens. The 360 panel's shape buttons are filtered by mount through
 * findAllView and setVisible, using the shape number stored in each button's tag and the static
 * per-mount lists. Callers pick a lens kind with init360VR or init180VR, which use isFirstOpen to
 * decide whether the panel appears expanded or collapsed, and hide it with the matching hidden
 * method.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sytavel.vrsoft.VRSoftGLView;

import demo.xm.com.libxmfunsdk.R;

import java.util.ArrayList;

public class SwitchFishEyeView extends LinearLayout implements ButtonCheck.OnButtonClickListener, View.OnClickListener, VRSoftGLView.OnShapeChangeListener {
    /**
     * Shape numbers allowed while the mount is ceiling; setVisible shows a tagged button only if
     * its tag parses to one of these values.
     */
    private static final ArrayList<Integer> CeilingMode = new ArrayList<>(7);
    /**
     * Shape numbers allowed for a wall mount when the view is not in door-bell mode.
     */
    private static final ArrayList<Integer> WallMode = new ArrayList<>(2);
    /**
     * Wall-mount shape list used instead of WallMode when isDoorBell is true; it holds the same
     * five shapes.
     */
    private static final ArrayList<Integer> DoorBellWallMode = new ArrayList<>(5);

    static {
        CeilingMode.add(XMVRShape.Shape_Ball);
        CeilingMode.add(XMVRShape.Shape_Grid_1O_5R);
        CeilingMode.add(XMVRShape.Shape_Grid_1L_2R);
        CeilingMode.add(XMVRShape.Shape_Ball_Bowl);
        CeilingMode.add(XMVRShape.Shape_Cylinder);
        CeilingMode.add(XMVRShape.Shape_Grid_4R);
        CeilingMode.add(XMVRShape.Shape_Rectangle_2R);
        WallMode.add(XMVRShape.Shape_Ball);
        WallMode.add(XMVRShape.Shape_Rectangle);
        WallMode.add(XMVRShape.Shape_Grid_1O_5R);
        WallMode.add(XMVRShape.Shape_Ball_Bowl);
        WallMode.add(XMVRShape.Shape_Rectangle_2R);

        DoorBellWallMode.add(XMVRShape.Shape_Ball);
        DoorBellWallMode.add(XMVRShape.Shape_Rectangle);
        DoorBellWallMode.add(XMVRShape.Shape_Grid_1O_5R);
        DoorBellWallMode.add(XMVRShape.Shape_Ball_Bowl);
        DoorBellWallMode.add(XMVRShape.Shape_Rectangle_2R);
    }

    private Context context;
    private View view;
    private LinearLayout mFish180OtherMode;
    private LinearLayout mFishLayout180;
    private LinearLayout mFishLayout180Open;
    private ImageView mFish180Open;
    private ImageView mFish180Close;
    private LinearLayout mFishLayout;
    private RelativeLayout mFishSwitch;
    private ImageView mFishInstall;
    private ImageView mFishInstallClose;
    private ButtonCheck mFishInstallLeft;        // 墙装
    private ButtonCheck mFishInstallTop;        // 顶装
    /**
     * Collapse and expand of the 360 switch panel, built in the constructor with only the X scale
     * changing and the default pivot, so the panel grows from and shrinks toward its left edge
     * over 120 ms.
     */
    ScaleAnimation hideAnima;
    ScaleAnimation showAnima;
    private VRSoftGLView mVrSoftGlView;

    private ButtonCheck mFish180Ball;
    private ButtonCheck mFish180Rectangle;
    private ButtonCheck mFish180Cylinder;
    private ButtonCheck mFish180Grid4;
    private ButtonCheck mFish180Grid3;

    private ButtonCheck mFishModeBall;
    private ButtonCheck mFishModeRectangle;
    private ButtonCheck mFishModeHat;
    private ButtonCheck mFishModeBowl;
    private ButtonCheck mFishModeCylinder;
    private ButtonCheck mFishModeGrid;
    private ButtonCheck mFishModeGrid2;
    private ButtonCheck mFishModeO5R;
    private ButtonCheck mFishModeL2R;
    private ButtonCheck mFishModeBowlRight;
    private LinearLayout mFishModeLayout;

    /**
     * Reference time for the one-second window in isFirstOpen; the value set at construction is
     * replaced on the first call that finds the expand flag on.
     */
    private long mCreateTime = SystemClock.uptimeMillis();
    /**
     * Cleared by the first isFirstOpen call that finds the expand flag enabled.
     */
    private boolean mFirstOpen = true;

    /**
     * Set by init180VR; when true, hiding a visible 180 panel resets the player to the rectangle
     * shape.
     */
    private boolean mIsSupportVRFollow = false;
    /**
     * Current mount filter for the 360 shape buttons: -1 before any mount is chosen, 0 for
     * ceiling, 1 for wall. Starting at -1 makes the first mount selection run the filter; after
     * that the filter reruns only when the mount changes.
     */
    private int mMode = -1;
    /**
     * When true, wall filtering uses DoorBellWallMode, both mount buttons are hidden, and opening
     * the 360 panel switches the player to a wall mount.
     */
    private boolean isDoorBell = false;

    /**
     * Leaves the player, the context and every view field null, while the other public methods
     * dereference them, so only the two-argument constructor gives a working control.
     */
    public SwitchFishEyeView(Context context) {
        super(context);
    }

    /**
     * Keeps the player for all later shape and mount calls and registers this object as the
     * listener of each button looked up below.
     */
    public SwitchFishEyeView(Context context, VRSoftGLView vrSoftGlView) {
        super(context);
        this.mVrSoftGlView = vrSoftGlView;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating without a parent means the layout root's own layout params are ignored; the
        // view is attached to this LinearLayout by addView below.
        view = inflater.inflate(R.layout.funsdk_switchfisheye, null);

        mFish180OtherMode = view.findViewById(R.id.fish180_other_mode);
        mFishLayout180 = view.findViewById(R.id.fish_controls180);
        mFishLayout180Open = view.findViewById(R.id.fish180_ll);
        mFish180Open = view.findViewById(R.id.fish180_open);
        mFish180Close = view.findViewById(R.id.fish180_close);
        mFish180Ball = view.findViewById(R.id.fish180_ball);
        mFish180Rectangle = view.findViewById(R.id.fish180_rectangle);
        mFish180Cylinder = view.findViewById(R.id.fish180_cylinder);
        mFish180Grid4 = view.findViewById(R.id.fish180_4r);
        mFish180Grid3 = view.findViewById(R.id.fish180_3r);

        mFish180Open.setOnClickListener(this);
        mFish180Close.setOnClickListener(this);
        mFish180Ball.setOnButtonClick(this);
        mFish180Rectangle.setOnButtonClick(this);
        mFish180Cylinder.setOnButtonClick(this);
        mFish180Grid4.setOnButtonClick(this);
        mFish180Grid3.setOnButtonClick(this);


        // The 360 controls are looked up inside fish_controls_left, so their ids must live under
        // that container in the layout.
        mFishLayout = (LinearLayout) view.findViewById(R.id.fish_controls_left);
        mFishSwitch = (RelativeLayout) mFishLayout.findViewById(R.id.fish_switch);
        mFishInstall = (ImageView) mFishLayout.findViewById(R.id.fish_install);
        mFishInstallClose = (ImageView) mFishLayout.findViewById(R.id.fish_install_close);
        mFishInstallLeft = (ButtonCheck) mFishLayout.findViewById(R.id.fish_install_left);
        mFishInstallTop = (ButtonCheck) mFishLayout.findViewById(R.id.fish_install_top);
        mFishModeBall = (ButtonCheck) mFishLayout.findViewById(R.id.fish_mode_ball);
        mFishModeRectangle = (ButtonCheck) mFishLayout.findViewById(R.id.fish_mode_rectangle);
        mFishModeHat = (ButtonCheck) mFishLayout.findViewById(R.id.fish_mode_hat);
        mFishModeBowl = (ButtonCheck) mFishLayout.findViewById(R.id.fish_mode_bowl);
        mFishModeCylinder = (ButtonCheck) mFishLayout.findViewById(R.id.fish_mode_cylinder);
        mFishModeGrid = (ButtonCheck) mFishLayout.findViewById(R.id.fish_mode_4r);
        mFishModeGrid2 = (ButtonCheck) mFishLayout.findViewById(R.id.fish_mode_2r);
        mFishModeO5R = (ButtonCheck) mFishLayout.findViewById(R.id.fish_mode_O5R);
        mFishModeL2R = (ButtonCheck) mFishLayout.findViewById(R.id.fish_mode_l2R);
        mFishModeLayout = (LinearLayout) mFishLayout.findViewById(R.id.fish_mode_ll);
        mFishModeBowlRight = (ButtonCheck) mFishLayout.findViewById(R.id.fish_mode_bowl_right);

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

        addView(view);
        showAnima = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f);
        hideAnima = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f);
        showAnima.setDuration(120);
        hideAnima.setDuration(120);
    }

    /**
     * Set true by show360VR and show180VR; neither hidden method clears it.
     */
    private boolean mHasSetFishEyeType = false;

    public boolean hasSetFishEyeType(){
        return mHasSetFishEyeType;
    }

    /**
     * Hides the whole 360 panel; the hide animation is still started on the switch panel after it
     * is set GONE.
     */
    public void hidden360VR() {
        mFishLayout.setVisibility(GONE);
        mFishInstall.setVisibility(GONE);
        mFishInstallClose.setVisibility(GONE);
        view.findViewById(R.id.fish_mode_wall_close).setVisibility(GONE);
        mFishSwitch.setVisibility(GONE);
        mFishSwitch.startAnimation(hideAnima);
    }

    /**
     * Clears all shape and mount marks, then marks the ones the player currently reports before
     * showing the panel; setFishInstallSel also applies the mount filter to the shape buttons
     * here.
     */
    public void init360VR() {
        clearFishModeSel(0);
        setFishModeSel(mVrSoftGlView.getShape());
        clearFishInstallSel(0);
        setFishInstallSel(mVrSoftGlView.getCameraMount());
        show360VR();
    }

    public void show360VR(){
        // Whether the panel opens expanded depends on isFirstOpen, which changes its own state
        // when it is called.
        setFishVisible();
        mHasSetFishEyeType = true;
    }

    public void hidden180VR() {
        // Only when the 180 panel was showing and follow is supported is the player put back to
        // shape 5 (Shape_Rectangle) before the panel goes away.
        if (mFishLayout180.getVisibility() == VISIBLE && mIsSupportVRFollow) {
            mVrSoftGlView.setShape(5);
        }
        mFishLayout180Open.setVisibility(GONE);
        mFishLayout180.setVisibility(GONE);
        mFish180Open.setVisibility(GONE);
    }

    /**
     * With follow support the player is forced to the rectangle shape, that button is marked, and
     * the other 180 shapes are hidden; without it all 180 shapes are offered and every mark stays
     * cleared.
     */
    public void init180VR(boolean isSupportVRFollow) {
        mIsSupportVRFollow = isSupportVRFollow;
        clearFish180ModeSel(0);

        if (isSupportVRFollow){
            if (mVrSoftGlView != null){
                mVrSoftGlView.setShape(5);
            }
            setFish180ModeSel(5);
            mFish180OtherMode.setVisibility(GONE);
        } else {
            mFish180OtherMode.setVisibility(VISIBLE);
        }
        show180VR();
    }

    public void show180VR(){
        setFish180Visible();
        mHasSetFishEyeType = true;
    }

    /**
     * Every click first collapses both the 180 panel and the 360 switch panel, even for an id it
     * does not handle, then clears the marks of its group and sends the shape or mount to the
     * player. It returns true for each id it knows and false otherwise. The numbers passed to
     * setShape are the XMVRShape values; for example fish_mode_O5R sends 8, which is
     * Shape_Grid_1O_5R.
     */
    @Override
    public boolean onButtonClick(ButtonCheck buttonCheck, boolean isSelected) {
        int id = buttonCheck.getId();

        closeFish180();
        closeFishSwitch();

        if (id == R.id.fish180_ball) {
            clearFish180ModeSel(0);
            mVrSoftGlView.setShape(0);
            return true;
        } else if (id == R.id.fish180_rectangle) {
            clearFish180ModeSel(0);
            mVrSoftGlView.setShape(5);
            return true;
        } else if (id == R.id.fish180_cylinder) {
            clearFish180ModeSel(0);
            mVrSoftGlView.setShape(3);
            return true;
        } else if (id == R.id.fish180_4r) {
            clearFish180ModeSel(0);
            mVrSoftGlView.setShape(7);
            return true;
        } else if (id == R.id.fish180_3r) {
            clearFish180ModeSel(0);
            mVrSoftGlView.setShape(10);
            return true;
        } else if (id == R.id.fish_install_left) {
            // Choosing a mount resets the shape to ball and marks the ball button; ball is in
            // every mount's list, so the selected shape stays visible after filtering.
            clearFishInstallSel(0);
            clearFishModeSel(0);
            mVrSoftGlView.setCameraMount(1);
            mVrSoftGlView.setShape(0);
            mFishModeBall.setBtnValue(1);
            // After refiltering for wall, the left bowl button is hidden; both bowl buttons send
            // shape 2, so the right-hand one serves the wall mount.
            if (mMode != 1) {
                mMode = 1;
                findAllView(mFishModeLayout);
                mFishModeBowl.setVisibility(GONE);
            }
            return true;
        } else if (id == R.id.fish_install_top) {
            clearFishInstallSel(0);
            clearFishModeSel(0);
            mVrSoftGlView.setCameraMount(0);
            mVrSoftGlView.setShape(0);
            mFishModeBall.setBtnValue(1);
            // Ceiling mode hides the right bowl button instead, the reverse of the wall case.
            if (mMode != 0) {
                mMode = 0;
                findAllView(mFishModeLayout);
                mFishModeBowlRight.setVisibility(GONE);
            }
            return true;
        } else if (id == R.id.fish_mode_ball) {
            clearFishModeSel(0);
            mVrSoftGlView.setShape(0);
            return true;
        } else if (id == R.id.fish_mode_rectangle) {
            clearFishModeSel(0);
            mVrSoftGlView.setShape(5);
            return true;
        } else if (id == R.id.fish_mode_hat) {
            clearFishModeSel(0);
            mVrSoftGlView.setShape(1);
            return true;
        } else if (id == R.id.fish_mode_bowl) {
            clearFishModeSel(0);
            mVrSoftGlView.setShape(2);
            return true;
        } else if (id == R.id.fish_mode_cylinder) {
            clearFishModeSel(0);
            mVrSoftGlView.setShape(3);
            return true;
        } else if (id == R.id.fish_mode_4r) {
            clearFishModeSel(0);
            mVrSoftGlView.setShape(7);
            return true;
        } else if (id == R.id.fish_mode_2r) {
            clearFishModeSel(0);
            mVrSoftGlView.setShape(6);
            return true;
        } else if (id == R.id.fish_mode_O5R) {
            clearFishModeSel(0);
            mVrSoftGlView.setShape(8);
            return true;
        } else if (id == R.id.fish_mode_l2R) {
            clearFishModeSel(0);
            mVrSoftGlView.setShape(9);
            return true;
        } else if (id == R.id.fish_mode_bowl_right) {
            clearFishModeSel(0);
            mVrSoftGlView.setShape(2);
            return true;
        }

        return false;
    }

    public VRSoftGLView getPlayer() {
        return mVrSoftGlView;
    }

    /**
     * Passing 0 clears every 180 shape button; setFish180ModeSel then marks one.
     */
    public void clearFish180ModeSel(int flag) {
        mFish180Ball.setBtnValue(flag);
        mFish180Rectangle.setBtnValue(flag);
        mFish180Cylinder.setBtnValue(flag);
        mFish180Grid4.setBtnValue(flag);
        mFish180Grid3.setBtnValue(flag);
    }

    /**
     * Shapes other than 0, 5, 3, 7 and 10 mark nothing, leaving all buttons as they were.
     */
    public void setFish180ModeSel(int shape) {
        switch (shape) {
            case 0:
                mFish180Ball.setBtnValue(1);
                break;
            case 5:
                mFish180Rectangle.setBtnValue(1);
                break;
            case 3:
                mFish180Cylinder.setBtnValue(1);
                break;
            case 7:
                mFish180Grid4.setBtnValue(1);
                break;
            case 10:
                mFish180Grid3.setBtnValue(1);
                break;
            default:
                break;
        }
    }

    /**
     * Called with 0 before each new mark so at most one shape reads as selected, apart from the
     * two bowl buttons.
     */
    public void clearFishModeSel(int flag) {
        mFishModeBall.setBtnValue(flag);
        mFishModeRectangle.setBtnValue(flag);
        mFishModeHat.setBtnValue(flag);
        mFishModeBowl.setBtnValue(flag);
        mFishModeCylinder.setBtnValue(flag);
        mFishModeGrid.setBtnValue(flag);
        mFishModeGrid2.setBtnValue(flag);
        mFishModeL2R.setBtnValue(flag);
        mFishModeO5R.setBtnValue(flag);
        mFishModeBowlRight.setBtnValue(flag);
    }

    /**
     * Shape 2 marks both bowl buttons because which one is visible depends on the mount; shapes 4
     * and 10 have no case here and mark nothing.
     */
    public void setFishModeSel(int shape) {
        switch (shape) {
            case 0:
                mFishModeBall.setBtnValue(1);
                break;
            case 5:
                mFishModeRectangle.setBtnValue(1);
                break;
            case 1:
                mFishModeHat.setBtnValue(1);
                break;
            case 2:
                mFishModeBowl.setBtnValue(1);
                mFishModeBowlRight.setBtnValue(1);
                break;
            case 3:
                mFishModeCylinder.setBtnValue(1);
                break;
            case 7:
                mFishModeGrid.setBtnValue(1);
                break;
            case 6:
                mFishModeGrid2.setBtnValue(1);
                break;
            case 8:
                mFishModeO5R.setBtnValue(1);
                break;
            case 9:
                mFishModeL2R.setBtnValue(1);
                break;
            default:
                break;
        }
    }

    /**
     * Clears both mount buttons; called before setFishInstallSel so only one ends up marked.
     */
    public void clearFishInstallSel(int flag) {
        mFishInstallLeft.setBtnValue(flag);
        mFishInstallTop.setBtnValue(flag);
    }

    /**
     * Marks the mount button, shows the wall_close view, and on a mount change refilters the shape
     * buttons. Only Wall (1) and Ceiling (0) are handled; WallInverted, Table or any other value
     * changes nothing.
     */
    public void setFishInstallSel(int mount) {
        switch (mount) {
            case XMVRMount.Wall:
                mFishInstallLeft.setBtnValue(1);
                view.findViewById(R.id.fish_mode_wall_close).setVisibility(View.VISIBLE);
                if (mMode != 1) {
                    mMode = 1;
                    findAllView(mFishModeLayout);
                    // In door-bell mode both mount buttons are hidden, so the mount cannot be
                    // changed from this panel, and the left bowl button is hidden as for any wall
                    // mount.
                    if (isDoorBell){
                        mFishInstallTop.setVisibility(GONE);
                        mFishModeBowl.setVisibility(GONE);
                        mFishInstallLeft.setVisibility(GONE);
                    } else {
                        mFishInstallTop.setVisibility(VISIBLE);
                        mFishModeBowlRight.setVisibility(GONE);
                        mFishInstallLeft.setVisibility(VISIBLE);
                    }
                }
                break;
            case XMVRMount.Ceiling:
                mFishInstallTop.setBtnValue(1);
                view.findViewById(R.id.fish_mode_wall_close).setVisibility(View.VISIBLE);
                if (mMode != 0) {
                    mMode = 0;
                    findAllView(mFishModeLayout);
                    mFishModeBowlRight.setVisibility(GONE);
                }
                break;
        }
    }

    /**
     * 查找所有的view 筛选模式
     */
    private void findAllView(ViewGroup layout) {
        // Walks the tree depth first. A tagged child, whether a group or a leaf, is shown or
        // hidden as a whole by setVisible, while an untagged group is searched further. Untagged
        // leaves are left as they are.
        if (layout == null) return;
        int count = layout.getChildCount();
        for (int c = 0; c < count; ++c) {
            View v = layout.getChildAt(c);
            if (v instanceof ViewGroup) {
                if (v.getTag() == null) {
                    findAllView((ViewGroup) v);
                }else {
                    setVisible(v);
                }
            }else if (v.getTag() != null) {
                setVisible(v);
            }


        }
    }

    /**
     * 根据模式设置view可见性
     */
    private void setVisible(View v) {
        // A tag must be a String holding an integer, or the cast or parse throws. The parsed int
        // is compared with each list entry by value, since the Integer is unboxed. Example: with
        // mMode 0, a tag "9" matches Shape_Grid_1L_2R in CeilingMode and the view is shown; with
        // mMode 1 and no door bell, the same tag is not in WallMode and the view is set GONE. A
        // mode other than 0 or 1 hides every tagged view.
        boolean isChoose = false;
        if (mMode == 0){
            for (Integer integer : CeilingMode) {
                if (Integer.parseInt((String) v.getTag()) == integer){
                    isChoose = true;
                    break;
                }
            }
        }else if (mMode == 1){
            if (isDoorBell){
                for (Integer integer : DoorBellWallMode) {
                    if (Integer.parseInt((String) v.getTag()) == integer){
                        isChoose = true;
                        break;
                    }
                }
            }else {
                for (Integer integer : WallMode) {
                    if (Integer.parseInt((String) v.getTag()) == integer){
                        isChoose = true;
                        break;
                    }
                }
            }

        }
        if (isChoose){
            v.setVisibility(VISIBLE);
        } else {
            v.setVisibility(GONE);
        }
    }

    /**
     * 显示360模式的控件
     */
    public void setFishVisible() {
        // When isFirstOpen is true the switch panel opens expanded with its close button;
        // otherwise only the open button shows and the switch panel stays INVISIBLE, keeping its
        // space in the layout.
        if (isFirstOpen()) {
            mFishInstall.setVisibility(GONE);
            mFishInstallClose.setVisibility(VISIBLE);
            mFishSwitch.setVisibility(VISIBLE);
            mFishLayout.setVisibility(VISIBLE);
            view.findViewById(R.id.fish_mode_wall_close).setVisibility(View.VISIBLE);
        } else {
            mFishLayout.setVisibility(VISIBLE);
            mFishInstall.setVisibility(VISIBLE);
            mFishInstallClose.setVisibility(GONE);
            view.findViewById(R.id.fish_mode_wall_close).setVisibility(View.VISIBLE);
            mFishSwitch.setVisibility(INVISIBLE);
        }
    }

    /**
     * Collapses the 360 switch panel back to its open button; called on every button click so a
     * choice closes the menu.
     */
    private void closeFishSwitch() {
        mFishInstall.setVisibility(VISIBLE);
        mFishInstallClose.setVisibility(GONE);
        mFishSwitch.setVisibility(INVISIBLE);
        mFishSwitch.startAnimation(hideAnima);
    }

    /**
     * 显示180模式的控件
     */
    public void setFish180Visible() {
        // Expanded on a first open; otherwise the 180 shapes start collapsed behind the
        // fish180_open button.
        if (isFirstOpen()) {
            mFishLayout180Open.setVisibility(View.VISIBLE);
            mFishLayout180.setVisibility(View.VISIBLE);
            mFish180Open.setVisibility(View.GONE);
        } else {
            mFishLayout180Open.setVisibility(View.GONE);
            mFishLayout180.setVisibility(View.VISIBLE);
            mFish180Open.setVisibility(View.VISIBLE);
        }
    }

    private void closeFish180() {
        mFishLayout180Open.setVisibility(View.GONE);
        mFish180Open.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false whenever the EXPAND_FISHEYE_MENU_WHENOPEN meta-data flag is off or absent.
     * With the flag on, the first call returns true and records the time, and later calls return
     * true only within one second of it. Example: a first call at 5000 ms sets mCreateTime to
     * 5000; a call at 5800 returns true since 6000 > 5800, and a call at 6000 returns false. This
     * lets a 360 and a 180 panel set up close together both open expanded.
     */
    public boolean isFirstOpen() {
        // If the package info cannot be read, the menu is treated as enabled
        boolean setFirstOpenWithMenu = true;
        try {
            Bundle metaData = context.getApplicationContext().getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            setFirstOpenWithMenu = metaData != null && metaData.getBoolean("EXPAND_FISHEYE_MENU_WHENOPEN");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!setFirstOpenWithMenu) {
            return false;
        } else {
            if (mFirstOpen) {
                mFirstOpen = false;
                // Starting the window at the first call, not at construction, measures the second
                // from the moment a panel is first shown.
                mCreateTime = SystemClock.uptimeMillis();
                return true;
            } else {
                long now = SystemClock.uptimeMillis();
                if (mCreateTime + 1000 > now) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Handles the plain open and close image buttons of both panels; opening a panel re-reads
     * shape and mount from the player so the marks match changes made elsewhere.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.fish_install) {
            mFishInstall.setVisibility(GONE);
            mFishInstallClose.setVisibility(VISIBLE);
            mFishSwitch.setVisibility(VISIBLE);
            clearFishModeSel(0);
            // In door-bell mode the player is switched to wall mount before the mount is read
            // back, so the panel opens filtered for wall.
            if (isDoorBell){
                mVrSoftGlView.setCameraMount(1);
            }
            setFishModeSel(mVrSoftGlView.getShape());
            clearFishInstallSel(0);
            setFishInstallSel(mVrSoftGlView.getCameraMount());
            mFishSwitch.startAnimation(showAnima);
        } else if (id == R.id.fish_install_close) {
            mFishInstall.setVisibility(VISIBLE);
            mFishInstallClose.setVisibility(GONE);
            mFishSwitch.setVisibility(INVISIBLE);
            mFishSwitch.startAnimation(hideAnima);
        } else if (id == R.id.fish180_open) {
            mFishLayout180Open.setVisibility(View.VISIBLE);
            mFish180Open.setVisibility(View.GONE);
            clearFish180ModeSel(0);
            setFish180ModeSel(mVrSoftGlView.getShape());
        } else if (id == R.id.fish180_close) {
            closeFish180();
        }
    }

    /**
     * Collapses at most one panel per call: the 360 switch panel if it is showing, otherwise the
     * expanded 180 panel.
     */
    public void touchOutSideHidden() {
        if (mFishSwitch.getVisibility() == VISIBLE) {
            mFishSwitch.setVisibility(INVISIBLE);
            mFishInstallClose.setVisibility(GONE);
            mFishInstall.setVisibility(VISIBLE);
            mFishSwitch.startAnimation(hideAnima);
        } else if (mFishLayout180Open.getVisibility() == VISIBLE) {
            mFishLayout180Open.setVisibility(View.GONE);
            mFish180Open.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any shape change reported by the player collapses the 180 panel to its open button; the
     * shape and mount values are not used here.
     */
    @Override
    public void onShapeChanged(int shape, int cameraMount) {
        mFishLayout180Open.setVisibility(View.GONE);
        mFish180Open.setVisibility(View.VISIBLE);
    }

    /**
     * Shape numbers sent to and read from the player; the numeric literals in onButtonClick and
     * the set*Sel switches use these same values, and the mode lists are built from them.
     */
    public interface XMVRShape {
        int Shape_Ball = 0;
        int Shape_Ball_Hat = 1;     // 帽子投影
        int Shape_Ball_Bowl = 2;    // 碗投影
        int Shape_Cylinder = 3;
        int Shape_CylinderS = 4;
        int Shape_Rectangle = 5;        // 普通平铺
        int Shape_Rectangle_2R = 6;
        int Shape_Grid_4R = 7;
        int Shape_Grid_1O_5R = 8;
        int Shape_Grid_1L_2R = 9;
        int Shape_Grid_3R = 10;
    }

    /**
     * Mount numbers for the player; only Ceiling and Wall are acted on by setFishInstallSel and
     * onButtonClick.
     */
    public interface XMVRMount {
        int Ceiling = 0;
        int Wall = 1;
        int WallInverted = 2;
        int Table = 3;
    }
}
