/*
 * Lays out a square grid of video windows inside a vertical LinearLayout and routes touch gestures
 * on those windows to the bound players and to a host listener. setViewCount builds the rows and
 * RelativeLayout cells, and each cell's view id equals its window index. bindingPlayer then
 * attaches each player's surface to the cell with the same index, so it must run after the grid
 * exists. Taps select a window and swap frame drawables, and double taps switch between one
 * enlarged window and the full grid. Single-finger moves on a monitor player become PTZ drags, and
 * horizontal flings across the layout ask the next-group listener for a neighbouring group.
 */
package com.sydevia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;

import com.jf.arms.utils.SPUtil;
import com.lib.FunSDK;
import com.mobile.main.DataCenter;
import com.ui.media.VideoWndCtrl.OnViewSimpleGestureListener;
import com.video.opengl.GLSurfaceView20;
import com.video.opengl.OnPlayViewTouchListener;
import com.xm.csee.R;
import com.sytavel.vrsoft.VRSoftGLView;
import com.sydevia.manager.PtzControlCmdManager;
import com.sydevia.media.XMMediaPlayer;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.utils.Define;
import com.sydevia.utils.DeviceTypeUtil;

/**
 * Per-window tap, scale and long-press callbacks arrive from the players through the implemented
 * listener interfaces, while flings over the whole layout go through this layout's own gesture
 * detector.
 */
public class MultiWinLayout extends LinearLayout implements OnPlayViewTouchListener, OnViewSimpleGestureListener, VRSoftGLView.OnVRSoftZoomListener {

    private OnMultiWndListener mMultiWndLs;
    private OnLoadNextGroupListener nextGroupLs;
    private OnClickPosListener onClickPosListener;

    /**
     * Indexed by window id; holds the same array that was passed to bindingPlayer, not a copy of
     * it.
     */
    private XMMediaPlayer[] mPlayers;
    /**
     * Cells as [row][column]; null until setViewCount first runs, then rebuilt on every call.
     */
    private RelativeLayout[][] mLayouts;

    private int mColumnCount;    // 布局列数
    private int mRowCount;       // 布局行数
    /**
     * -1 means no window is selected; setViewCount resets it to -1 because the old ids no longer
     * exist.
     */
    private int mSelectedId = -1;
    private int mWndCount;
    /**
     * Set when a tap lands on the already selected window, in single-window mode, or on a window
     * whose channel state is 1; onSingleTapConfirmed forwards the tap only while it is set, then
     * clears it.
     */
    private boolean mIsSameWndClicked;
    /**
     * True from a double tap until its ACTION_UP or the next confirmed single tap; while set,
     * onScale drops events so the second tap does not drive PTZ.
     */
    private boolean mIsDoubleClickWnd;
    private boolean mIsDefaultShowWnd;
    /**
     * True when the grid has a single cell or when one window has been enlarged by a double tap.
     */
    private boolean mIsSingleWnd = false;
    /**
     * Index 0 is the normal frame and index 1 the selected frame. Only the two-argument
     * constructor fills them; with the other constructors both stay 0, which setBackgroundResource
     * treats as no background.
     */
    private int[] mFrameBgs = new int[2];    //边框
    /**
     * Layout inflated into each cell; 0 leaves the cells empty and also skips the per-cell click
     * handling.
     */
    private int childLayoutId;

    // 是否支持云台操作
    private boolean mIsSupportPTZ = true;
    private boolean mIsSupportSingleWndFling;
    // 是否支持双击放大
    private boolean mIsSupportDoubleClick = true;
    /**
     * Layout-level detector used only for flings; it is fed from both onInterceptTouchEvent and
     * onTouchEvent.
     */
    private GestureDetectorCompat gestureDetector;

    public final static int SINGLE_WND_COUNT = 1;
    public final static int DEFAULT_WND_COUNT = 4;
    public final static int NINE_WND_COUNT = 9;
    public final static int MAX_WND_COUNT = 4;

    /**
     * RIGHT and LEFT are the orientation values passed to onLoadNextGroup.
     */
    public final static int RIGHT = 0;
    public final static int LEFT = 1;

    public MultiWinLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        gestureDetector = new GestureDetectorCompat(getContext(), wndGestureLns);
    }

    public MultiWinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read only by this constructor.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MultiWinLayout);
        mFrameBgs[0] = ta.getResourceId(R.styleable.MultiWinLayout_NormalFrameBg, R.drawable.wnd_margin_normal);
        mFrameBgs[1] = ta.getResourceId(R.styleable.MultiWinLayout_SelectedFrameBg, R.drawable.wnd_margin_selected);
        // A missing ChildLayout attribute yields 0, so no child views are inflated.
        childLayoutId = ta.getResourceId(R.styleable.MultiWinLayout_ChildLayout, 0);
        // When true, onFinishInflate builds a four-window grid once XML inflation is done.
        mIsDefaultShowWnd = ta.getBoolean(R.styleable.MultiWinLayout_DefaultShowWnd, false);
        gestureDetector = new GestureDetectorCompat(getContext(), wndGestureLns);
    }

    public MultiWinLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetectorCompat(getContext(), wndGestureLns);
    }

    public MultiWinLayout(Context context) {
        super(context);
        gestureDetector = new GestureDetectorCompat(getContext(), wndGestureLns);
    }

    // 绑定播放器
    public boolean bindingPlayer(XMMediaPlayer... player) {
        // The loop below covers the smaller of the window count and the array length: surplus
        // players get no surface, and cells without a player stay empty. Null entries are skipped,
        // but player 0 is used afterwards, so it must be non-null.
        if (player == null) {
            return false;
        }
        this.mPlayers = player;
        // 绑定播放视图
        for (int i = 0; i < mWndCount; i++) {
            if (i >= mPlayers.length) {
                break;
            }
            if (mPlayers[i] != null) {
                // Window index to cell: with 4 windows, rows = columns = 2, so i = 3 maps to
                // mLayouts[1][1].
                mPlayers[i].setSurface(mLayouts[i / mRowCount][i % mColumnCount]);
                mPlayers[i].setOnViewSimpleGestureListener(this);
            }
        }

        // Only player 0's view 0 is inspected, and the zoom listener is registered only when the
        // grid is in single-window mode.
        if (mPlayers[0].getVideo().GetView(0) instanceof GLSurfaceView20 || mPlayers[0].getVideo().GetView(0) instanceof VRSoftGLView) {
            if (mIsSingleWnd) {
                mPlayers[0].setOnZoomListener(0, this);
            }
        }

        return true;
    }

    // 获取子布局
    public View getChildLayout(int index) {
        // Returns null before setViewCount has run or when the index is at or past the window
        // count.
        if (mLayouts == null || index >= mWndCount) {
            return null;
        }
        // 获取模型
        int row = index / mRowCount;
        int column = index % mColumnCount;
        return mLayouts[row][column].getChildAt(0);
    }

    public int getSelectedId() {
        // Returns 0 when nothing is selected, so callers cannot tell "none" apart from the first
        // window.
        return Math.max(mSelectedId, 0);
    }

    public RelativeLayout getWnd(int index) {
        if (mLayouts == null || index >= mWndCount) {
            return null;
        }
        // 获取模型
        int row = index / mRowCount;
        int column = index % mColumnCount;
        return mLayouts[row][column];
    }

    public int getSelectedNum() {
        // Returns the window count, not a selection.
        return mWndCount;
    }

    public boolean isSingleWnd() {
        return mIsSingleWnd;
    }

    // 是否支持多窗口
    public boolean isSupportMoreWnd() {
        return mWndCount > 1;
    }

    public void onBoundary(boolean leftOrRight, boolean edge) {

    }

    @Override
    public boolean onDoubleTap(View view, MotionEvent event) {
        // When double click is disabled, the flags stay untouched and the listener is not
        // notified.
        if (!mIsSupportDoubleClick) {
            return false;
        }
        // Set before branching so that onScale ignores the pointer events of the second tap until
        // onDoubleTapEvent sees the release.
        mIsDoubleClickWnd = true;
        // 如果窗口数为1，则不做任何处理
        if (mWndCount <= 1) {

        } else {
            if (mIsSingleWnd) {
                // Restoring the grid: this cell gets the selected frame back and every other cell
                // and row is shown again.
                mLayouts[view.getId() / mRowCount][view.getId() % mColumnCount].setBackgroundResource(R.drawable.wnd_margin_selected);
                setViewVisibility(view, VISIBLE);
                mIsSingleWnd = false;
                if (mMultiWndLs != null) {
                    mMultiWndLs.onSingleWnd(view.getId(), false);
                }
            } else {
                // The window is enlarged only when its player's play state is 0; otherwise the
                // layout is unchanged and the listener is still notified with the current mode.
                if (mPlayers[view.getId()].getPlayState() == 0) {
                    // The frame is cleared so that no border surrounds the full-size window.
                    mLayouts[view.getId() / mRowCount][view.getId() % mColumnCount].setBackgroundResource(0);
                    setViewVisibility(view, GONE);
                    mIsSingleWnd = true;
                    if (mMultiWndLs != null) {
                        mMultiWndLs.onSingleWnd(view.getId(), true);
                    }
                    if (mPlayers[view.getId()].getVideo().GetView(view.getId()) instanceof GLSurfaceView20 || mPlayers[view.getId()].getVideo().GetView(view.getId()) instanceof VRSoftGLView) {
                        if (mIsSingleWnd) {
                            mPlayers[view.getId()].setOnZoomListener(0, this);
                        }
                    }
                    //如果窗口数为九窗口，则改为单窗口显示
                    if (mWndCount == NINE_WND_COUNT) {
                        mWndCount = 1;
                    }
                }
            }
        }

        if (mMultiWndLs != null) {
            // The third argument is true when the grid is showing after the toggle and false when
            // one window is enlarged.
            mMultiWndLs.onDoubleTap(MultiWinLayout.this, event, !mIsSingleWnd);
        }
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(View view, MotionEvent event) {
        // The release of the second tap ends the double-tap guard used by onScale.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mIsDoubleClickWnd = false;
        }
        return false;
    }

    @Override
    public boolean onDown(View view, MotionEvent event) {
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Only the two-argument constructor can set this flag from XML.
        if (mIsDefaultShowWnd) {
            setViewCount(DEFAULT_WND_COUNT);
        }
    }

    @Override
    public boolean onFling(View view, MotionEvent event, MotionEvent event1, float v, float v1) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns true for the up event that ends a fling accepted by wndGestureLns; intercepting
        // it means the child views receive a cancel instead of that event.
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    public void onLongPress(View view, MotionEvent event) {
        if (mMultiWndLs != null) {
            mMultiWndLs.onLongPress(view, event);
        }
    }

    @Override
    public void onLongPressCancel(MotionEvent event) {

    }

    @Override
    public void onScale(float scale, float scaleX, View view, MotionEvent event) {
        // Pointer moves belonging to a double tap must not become PTZ drags.
        if (mIsDoubleClickWnd) {
            return;
        }

        float x = event.getX();
        float y = event.getY();

        // Acts on the selected window, or on window 0 when nothing is selected.
        int wndId = Math.max(mSelectedId, 0);
        boolean isTransEvent = true;
        // The listener is consulted only on moves with a non-negative scale; returning false stops
        // PTZ handling for that event.
        if (mMultiWndLs != null && event.getAction() == MotionEvent.ACTION_MOVE && scale >= 0) {
            isTransEvent = mMultiWndLs.onScale(wndId, scale);
        }

        // Only events whose scaleX is exactly 1.0 reach PTZ handling; onVRSoftScale passes the
        // zoom factor as scaleX, so a VR zoom other than 1 never steers PTZ.
        if (scaleX != 1.0 || !isTransEvent) {

        } else if (mIsSupportPTZ && mPlayers[wndId] instanceof MonitorPlayer) {
            MonitorPlayer player = (MonitorPlayer) mPlayers[wndId];
            double[] zoome = new double[4];
            player.getCurrentRotateZoom(zoome);
            Log.e("MultiWinLayout", "zoom:" + zoome[3]);
            // A drag is dropped while the value in index 3 is positive and not 1; values of 0 or 1
            // let it through.
            if (zoome[3] > 0 && zoome[3] != 1) {
                return;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    player.getPtz().onFingerTouchDown(true, x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The PTZ check uses the current device and channel from DataCenter rather
                    // than the player's own id. It passes true as the fourth argument for PTZ
                    // devices and false for the electronic-PTZ ability; when neither applies,
                    // moves are ignored while down and up are still forwarded.
                    if (DeviceTypeUtil.isSupportPTZDevice(DataCenter.getInstance().getCurDevId(), DataCenter.getInstance().getCurChnId())) {
                        player.getPtz().onFingerTouchMove(true, x, y, true, getPTZLeft(player.getDevId()), getPTZUp(player.getDevId()));
                    } else if (FunSDK.GetDevAbility(DataCenter.getInstance().getCurDevId(), "OtherFunction/SupportElectronicPTZ") > 0) {
                        player.getPtz().onFingerTouchMove(true, x, y, false, getPTZLeft(player.getDevId()), getPTZUp(player.getDevId()));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    player.getPtz().onFingerTouchUp(true, x, y);
                    break;
            }
        }
    }

    @Override
    public boolean onScroll(View view, MotionEvent event, MotionEvent event1, float v, float v1) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(View view, MotionEvent event) {
        // Forwards only a tap that onSingleTapUp or dealWithSingleClick flagged as hitting the
        // same window; the position listener below gets every confirmed tap.
        if (mMultiWndLs != null && mIsSameWndClicked) {
            mMultiWndLs.onSingleTapConfirmed(mSelectedId, view);
        }
        if (onClickPosListener != null) {
            onClickPosListener.onClickPos(event.getX(), event.getY());
        }
        mIsSameWndClicked = false;
        mIsDoubleClickWnd = false;
        return false;
    }

    @Override
    public boolean onSingleTapUp(View view, MotionEvent event) {
        // The view id is the window index assigned in setViewCount. Nothing happens until players
        // are bound.
        int wndId = view.getId();
        if (mPlayers != null && wndId < mPlayers.length) {
            // A channel state of 1 blocks selection; the listener is told, and the tap is treated
            // as a same-window tap.
            if (mPlayers[wndId].getChnState() == 1) {
                if (mMultiWndLs != null) {
                    mMultiWndLs.onCanNotSelectedWnd(wndId, true);
                }
                mIsSameWndClicked = true;
            } else {
                dealWithSingleClick(view);
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached when no child consumed the event; it goes through the same detector as
        // intercepted events.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onTrans(float v, float v1) {

    }

    @Override
    public void onVRSoftScale(float scale, View view, MotionEvent e) {
        Log.e("MultiWinLayout", "onVRSoftScale scale:" + scale);
        // The single VR scale value is passed as both scale and scaleX, so onScale's scaleX == 1.0
        // rule decides whether PTZ runs.
        onScale(scale, scale, view, e);
    }

    public void setIsSupportSingleWndFling(boolean isSupportSingleWndFling) {
        mIsSupportSingleWndFling = isSupportSingleWndFling;
    }

    public void setOnClickPosListener(OnClickPosListener onClickListener) {
        this.onClickPosListener = onClickListener;
    }

    // 设置监听器
    public void setOnLoadNextGroupListener(OnLoadNextGroupListener groupLs) {
        this.nextGroupLs = groupLs;
    }

    // 设置监听器
    public void setOnMultiWndListener(OnMultiWndListener multiWndLs) {
        this.mMultiWndLs = multiWndLs;
    }

    // 设置选择窗口
    public void setSelected(int wndId) {
        // Needs setViewCount first, since mWndCount is 0 before it.
        if (wndId < 0 || wndId >= mWndCount) {
            return;
        }
        // Goes through the same path as a tap, so the listener's veto and the same-window rule
        // apply here too.
        dealWithSingleClick(getWnd(wndId));
    }

    public void setSupportDoubleClick(boolean isSupportDoubleClick) {
        this.mIsSupportDoubleClick = isSupportDoubleClick;
    }

    // 是否支持云台控制操作
    public void setSupportPTZ(boolean supportable) {
        mIsSupportPTZ = supportable;
    }

    // 设置窗口类型(1:单窗口; 4:四窗口; 其他)
    public void setViewCount(int wndCount) {
        // 销毁上一个模型
        destroyWnd();

        // Non-square counts are truncated by the square root: 4 gives 2x2, 9 gives 3x3, and 6
        // gives a 2x2 grid of four cells while mWndCount stays 6.
        mSelectedId = -1;
        this.mWndCount = wndCount;
        mIsSingleWnd = (wndCount == 1);

        // 获取模型
        mColumnCount = mRowCount = (int) Math.sqrt(wndCount);
        mLayouts = new RelativeLayout[mRowCount][mColumnCount];
        setOrientation(VERTICAL);
        // A weight sum equal to the row count, with weight 1 per row, gives every row an equal
        // share of the height.
        setWeightSum(mRowCount);

        for (int i = 0; i < mRowCount; i++) {
            // 添加不同行屏幕
            LayoutParams row = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(HORIZONTAL);
            rowLayout.setWeightSum(mColumnCount);
            row.weight = 1f;
            for (int j = 0; j < mColumnCount; j++) {
                // 添加不同列屏幕
                LayoutParams column = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                column.weight = 1f;
                mLayouts[i][j] = new RelativeLayout(getContext());
                // Row-major index: in a 2x2 grid, cell [1][0] gets id 2. The tap handlers use this
                // id to index mPlayers and mLayouts.
                mLayouts[i][j].setId((mRowCount * i) + j);

                // A single-window grid is drawn without a frame.
                if (!mIsSingleWnd) {
                    mLayouts[i][j].setBackgroundResource(R.drawable.wnd_margin_normal);
                }

                rowLayout.addView(mLayouts[i][j], column);

                if (0 != childLayoutId) {
                    // Inflated without a parent, then added with match-parent params so that it
                    // fills the cell.
                    View layout = LayoutInflater.from(getContext()).inflate(childLayoutId, null);
                    mLayouts[i][j].addView(layout, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                    // Click reporting exists only when this layout itself is clickable; a click
                    // reports onSingleWnd(id, true).
                    if (isClickable()) {
                        mLayouts[i][j].setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (mMultiWndLs != null) {
                                    mMultiWndLs.onSingleWnd(v.getId(), true);
                                }
                            }
                        });
                    } else {
                        mLayouts[i][j].setClickable(false);
                    }
                }
            }
            addView(rowLayout, row);
        }
    }

    // 销毁所有窗口
    private void destroyWnd() {
        // Each row is emptied before the rows themselves are removed, leaving this layout with no
        // children for setViewCount to refill.
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup row = (ViewGroup) getChildAt(i);
            if (row == null) {
                continue;
            }
            row.removeAllViews();
        }
        removeAllViews();
    }

    // 获取设备左右是否相反的PTZ操作
    private boolean getPTZLeft(String devId) {
        // The device's mirror flag and the stored "ptz_is_control_left" + devId setting (default
        // false) act as an exclusive or. Example: true and true give false, while true and false
        // give true.
        boolean result = PtzControlCmdManager.getInstance().isMirrorOperation(devId, DataCenter.getInstance().getCurChnId(), Define.isMultiChn(getContext(), devId));
        boolean isLeft =  SPUtil.getInstance(getContext()).getSettingParam("ptz_is_control_left" + devId, false);

        //配置文件中和设备返回的都进行了设置，则都还原为默认值
        if (result&&isLeft) {
            return false;
        } else if (result || isLeft) {
            return true;
        } else {
            return false;
        }
    }

    // 获取设备上下是否相反的PTZ操作
    private boolean getPTZUp(String devId) {
        // Same exclusive-or rule as getPTZLeft, using the device flip flag and the
        // "ptz_is_control_up" + devId setting.
        boolean result = PtzControlCmdManager.getInstance().isFlipOperation(devId, DataCenter.getInstance().getCurChnId());
        boolean isUp =  SPUtil.getInstance(getContext()).getSettingParam("ptz_is_control_up" + devId, false);
        if (result&&isUp) {
            return false;
        } else if (result || isUp) {
            return true;
        } else {
            return false;
        }
    }

    // 处理单击事件
    private void dealWithSingleClick(View winView) {
        // Tapping the selected window again, or any tap in single-window mode, only sets the
        // same-window flag.
        if (mSelectedId == winView.getId() || mIsSingleWnd) {
            mIsSameWndClicked = true;
            return;
        } else {
            mIsSameWndClicked = false;
        }
        if (mMultiWndLs != null) {
            // The listener can veto a change of selection; returning false keeps the previous
            // window selected and its frame unchanged.
            if (mMultiWndLs.onSelectedWnd(winView.getId(), true)) {
                winView.setBackgroundResource(mFrameBgs[1]);
            } else {
                return;
            }
        }

        // 恢复上一个选择窗口的样式
        if (mSelectedId >= 0) {
            // The previous cell gets the normal frame back and the listener is told it is no
            // longer selected.
            mLayouts[mSelectedId / mRowCount][mSelectedId % mColumnCount].setBackgroundResource(mFrameBgs[0]);
            if (mMultiWndLs != null) {
                mMultiWndLs.onSelectedWnd(mSelectedId, false);
            }
        }

        // 保存选择窗口ID
        mSelectedId = winView.getId();

        if (mPlayers[winView.getId()].getVideo().GetView(winView.getId()) instanceof GLSurfaceView20 || mPlayers[winView.getId()].getVideo().GetView(winView.getId()) instanceof VRSoftGLView) {
            if (mIsSingleWnd) {
                mPlayers[winView.getId()].setOnZoomListener(0, this);
            }
        }
    }

    // 设置显示/隐藏(visibility)
    private void setViewVisibility(View selfView, int visibility) {

        for (int i = 0; i < getChildCount(); i++) {
            // Visibility works in two steps: every cell except the chosen one is toggled, then
            // every row except the chosen cell's row. Gone views take no weight share, so the
            // chosen cell fills the layout.
            int selfRow = selfView.getId() / mRowCount;
            ViewGroup row = (ViewGroup) getChildAt(i);
            if (row == null) {
                continue;
            }

            for (int j = 0; j < row.getChildCount(); j++) {
                View view = row.getChildAt(j);
                if (view.getId() != selfView.getId()) {
                    view.setVisibility(visibility);
                    // Players are looked up by the same row-major index; the length check skips
                    // cells that have no player.
                    if (mPlayers.length > (i * mRowCount) + j) {
                        if (visibility == VISIBLE) {
                            mPlayers[(i * mRowCount) + j].showWnd();
                        } else {
                            mPlayers[(i * mRowCount) + j].hideWnd();
                        }
                    }
                }
            }

            if (i != selfRow) {
                row.setVisibility(visibility);
            }
        }
    }

    public interface OnClickPosListener {
        void onClickPos(float x, float y);
    }

    public interface OnLoadNextGroupListener {

        /**
         * orientation is RIGHT or LEFT; the player passed is the first player for RIGHT and the
         * last for LEFT.
         */
        void onLoadNextGroup(XMMediaPlayer player, int orientation, int wndCount);
    }

    public interface OnMultiWndListener {
        void onCanNotSelectedWnd(int wndId, boolean canNotSelected);

        /**
         * hasDoubleTap is true when the full grid is showing after the toggle.
         */
        boolean onDoubleTap(View view, MotionEvent event, boolean hasDoubleTap);

        void onLongPress(View view, MotionEvent event);

        // 处理缩放事件
        boolean onScale(int wndId, float textSize);

        // 返回false则不切换选中窗口
        boolean onSelectedWnd(int wndId, boolean canNotTouch);

        boolean onSingleTapConfirmed(int wndId, View view);

        void onSingleWnd(int wndId, boolean isSingleWnd);
    }

    private OnGestureListener wndGestureLns = new OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            // 单窗口不支持跨屏滑动
            if ((mIsSingleWnd || mWndCount == SINGLE_WND_COUNT) && !mIsSupportSingleWndFling) {
                return false;
            }

            // Horizontal distance in pixels from the start of the fling to its end. Example: 100
            // to 150 gives 50, which is RIGHT with the first player; 100 to 60 gives -40, which is
            // LEFT with the last player.
            float dur = motionEvent1.getX() - motionEvent.getX();
            float dur1 = motionEvent1.getY();
            float dur2 = motionEvent.getY();

            // 向右滑动
            if (dur > 20) {
                if (nextGroupLs != null) {
                    nextGroupLs.onLoadNextGroup(mPlayers[0], RIGHT, mWndCount);
                }
            } else if (dur < -20) {
                if (nextGroupLs != null) {
                    nextGroupLs.onLoadNextGroup(mPlayers[mPlayers.length - 1], LEFT, mWndCount);
                }
            }
            // Returns true for any fling past the guard, even within ±20, so onInterceptTouchEvent
            // still takes that up event.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }
    };
}
