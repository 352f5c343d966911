/*
 * A transparent SurfaceView overlay that draws one editable shape held in a GeometryInfo and turns
 * touch gestures into edits of it. onTouch passes each gesture to touchDown, touchMove and
 * touchUp. touchDown picks an operation by hit-testing the shape, touchMove applies that operation
 * or a two-finger scale, and touchUp can close a custom shape. After an edit, the changed shape is
 * redrawn through drawGeometry, which paints straight onto the holder's canvas. The shape is built
 * only once the view has a size: either by initView on first window focus, or by setGeometryType.
 * Undo snapshots are kept in GeometryInfo, and RevokeStateListener is told when undo becomes
 * available or unavailable.
 */
package com.xm.ui.widget.drawgeometry.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.xm.ui.widget.drawgeometry.listener.GeometryInterface;
import com.xm.ui.widget.drawgeometry.listener.RevokeStateListener;
import com.xm.ui.widget.drawgeometry.model.GeometryInfo;
import com.xm.ui.widget.drawgeometry.model.GeometryPoints;
import com.xm.uilibrary.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 画图形控件
 */
public class DrawGeometry extends SurfaceView implements View.OnTouchListener, GeometryInterface {
    /**
     * 最多闪烁次数
     */
    private static final int MAX_TWINKLECOUNT = 20;
    /**
     * 闪烁时间
     */
    private static final int TWINKLE_TIME = 200;
    /**
     * 手指移动距离大于此时才算缩放
     **/
    private static final int MIN_DISTANCE = 0;
    /**
     * 双指接触屏幕
     **/
    private static final int ZOOM = 2;
    /**
     * 单指接触屏幕
     **/
    private static final int DRAG = 1;
    /**
     * 判定为双指缩放的最小间距
     */
    private final static float MIN_SPCE = 10.0f;
    /**
     * 操作类型：移动多边形
     */
    private static final int OPERATION_MOVE = 0;

    /**
     * 操作类型：改变其中一个点
     */
    private static final int OPERATION_CHANGE_ONE_POINTS = 1;

    /**
     * 操作类型：合并
     */
    private static final int OPERATION_MERGE = 2;

    /**
     * 操作类型：旋转图形
     */
    private static final int OPERATION_ROTATE = 3;

    /**
     * 绘图表面
     */
    private SurfaceHolder mHolder;
    /**
     * 图形信息
     */
    private GeometryInfo mGeometryInfo;

    /**
     * 画笔
     */

    private Paint mPaint;
    /**
     * 当前选中的点
     */
    private GeometryPoints mPoint;
    /**
     * 操作类型
     */
    private int mOperationType = OPERATION_MOVE;
    /**
     * 默认图形多边形图形
     */
    private GeometryPoints[] mDefaultPoints;

    /**
     * 旋转图标
     **/
    private int mRoateIco;
    /**
     * 线颜色
     */
    private int mLineColorId;

    /**
     * 锚点数量
     */
    private int mGeometryType;
    /**
     * 方向
     */
    private int mDirection;
    /**
     * 默认图形多方向
     */
    private int mDefaultDirection;
    /**
     * 是否初始化
     **/
    private boolean mInit;
    /**
     * 是否显示点
     */
    private boolean mIsShowPoint = true;
    /**
     * 是否显示旋转点
     */
    private boolean mIsShowRotate = true;
    /**
     * 是否支持触摸操作
     */
    private boolean mIsSupportOperation = true;
    /**
     * 双指按下时的间距
     **/
    private float oldDist = 1f;
    /**
     * 原图缩放倍数
     **/
    private float mScale = 1f;
    /**
     * 撤销状态监听口
     **/
    private RevokeStateListener mRevokeStateListener;
    /**
     * 旋转角度
     **/
    private float mRotate;
    /**
     * 图形缩放大小限制
     **/
    private static final float MAX_SCALE = 2.0f;
    private static final float MIN_SCALE = 0.8f;
    /**
     * 之前选取的大小
     */
    private float preScale;
    /**
     * 操作模式
     */
    private int mode = 0;
    /**
     * 闪烁次数
     */
    private int mTwinkleCount;
    /**
     * 定时器
     */
    private Timer mTimer;

    /**
     * Each constructor calls init, so the holder, paint and GeometryInfo exist before any touch or
     * draw call.
     */
    public DrawGeometry(Context context) {
        super(context);
        init(null, 0);
    }

    public DrawGeometry(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public DrawGeometry(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * 画多边形
     */
    private void drawGeometry() {
        // lockCanvas returns null while the surface is not ready. In that case the frame is
        // skipped rather than drawn.
        Canvas canvas = mHolder.lockCanvas();
        if (canvas == null) {
            return;
        }
        // The old frame is cleared to full transparency. The mode is then switched to SRC so later
        // draws replace pixels instead of blending with the cleared background.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(mPaint);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        Path path = mGeometryInfo.createGeometryPath();
        if (path != null) {
            // The shape is filled at low alpha and then outlined at high alpha on the same path.
            // The outline is dashed only while touch editing is on.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setAlpha(50);
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            if (mIsSupportOperation) {
                mPaint.setPathEffect(new DashPathEffect(new float[]{4, 8}, 1));
            }
            mPaint.setAlpha(200);
            canvas.drawPath(path, mPaint);
        }

        //绘制锚点
        if (mIsShowPoint && mIsSupportOperation) {
            for (int i = 0; i < mGeometryInfo.getPointsCount(); i++) {
                GeometryPoints point = mGeometryInfo.getPoints(i);
                // For type 9 while still open, the first anchor is drawn hollow. Touching it is
                // what closes the shape in touchDown and touchUp.
                if (i == 0 && !mGeometryInfo.isClosed() && mGeometryInfo.getGeometryType() == 9) {
                    mPaint.setStyle(Paint.Style.STROKE);
                } else {
                    // For type 2 with direction 1 or 2, the first anchor is drawn green and the
                    // others in the line color.
                    if (mGeometryInfo.getGeometryType() == 2 && (mGeometryInfo.getDirection() == 1 || mGeometryInfo.getDirection() == 2)) {
                        if (i == 0) {
                            mPaint.setColor(Color.GREEN);
                        } else {
                            mPaint.setColor(mLineColorId);
                        }
                    }
                    mPaint.setStyle(Paint.Style.FILL);
                }
                mPaint.setPathEffect(null);
                canvas.drawCircle(point.x, point.y, 10, mPaint);
            }
        }

        //绘制箭头
        if (mGeometryInfo.getDirection() != 0) {
            Path directionPath = mGeometryInfo.getDirectionPath();
            if (directionPath != null) {
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(directionPath, mPaint);
            }
        }

        //绘制图标
        if (mIsSupportOperation && mIsShowRotate && mGeometryInfo.isSupportRotate()) {
            // The rotate icon is decoded on each frame and drawn centered on the operation point
            // returned by GeometryInfo.
            Bitmap rotateBitmap = BitmapFactory.decodeResource(getResources(), mRoateIco);
            canvas.drawBitmap(rotateBitmap, mGeometryInfo.getOperationPoints().x - rotateBitmap.getWidth() / 2, mGeometryInfo.getOperationPoints().y - rotateBitmap.getWidth() / 2, mPaint);
        }

        // This must pair with the lockCanvas above so that the frame is posted and the surface is
        // released.
        mHolder.unlockCanvasAndPost(canvas);
    }

    /**
     * 初始化
     *
     * @param attrs
     * @param defStyle
     */
    private void init(AttributeSet attrs, int defStyle) {
        // Attributes are read first because mLineColorId is needed when the paint is set up below.
        initAttributes(attrs, defStyle);
        // Set up a default Holder instance
        mHolder = getHolder();
        mGeometryInfo = new GeometryInfo();
        mPaint = new Paint();
        mPaint.setAlpha(100);
        mPaint.setColor(mLineColorId);
        mPaint.setStrokeWidth(3);
        mPaint.setStyle(Paint.Style.FILL);

        mPaint.setAntiAlias(true);
        setFocusable(true);
        setOnTouchListener(this);
        // Putting the surface on top with a translucent format lets the cleared, transparent areas
        // show the content beneath the view.
        setZOrderOnTop(true);
        mHolder.setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * 设置区域线延伸方向
     *
     * @param direction
     */
    private void initAreaLineDirection(int direction) {
        this.mDirection = direction;
    }

    /**
     * 设置自定义参数
     */
    private void initAttributes(AttributeSet attrs, int defStyle) {
        // Defaults apply when an attribute is missing: the built-in rotate icon, a red line and
        // geometry type 0.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DrawGeometry, defStyle, 0);
        mRoateIco = a.getResourceId(R.styleable.DrawGeometry_rotate_ico, R.mipmap.ic_xm_ui_rotate);
        mLineColorId = a.getColor(R.styleable.DrawGeometry_line_color, Color.RED);
        mGeometryType = a.getInteger(R.styleable.DrawGeometry_geometry_type, 0);
        a.recycle();
    }

    /**
     * 初始化画板
     */
    private void initView() {
        // Type 0 means no shape has been chosen, so mInit stays false and the next focus gain
        // tries again. The icon is decoded only so its size can be given to createGeometry.
        if (mGeometryInfo.getGeometryType() != 0) {
            Bitmap rotateBitmap = BitmapFactory.decodeResource(getResources(), mRoateIco);
            mGeometryInfo.createGeometry(mDefaultPoints, getWidth(), getHeight(), rotateBitmap.getWidth(), rotateBitmap.getHeight());
            drawGeometry();
            rotateBitmap.recycle();
            this.mInit = true;
        }
    }

    /**
     * 计算两点之间距离
     *
     * @param event
     * @return
     */
    @SuppressLint("FloatMath")
    private float spacing(MotionEvent event) {
        // Pointers 0 and 1 must both exist. The method is only reached on a pointer-down or during
        // ZOOM, when a second finger is present.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 手指落下后的处理
     *
     * @param event
     * @return
     */
    private boolean touchDown(MotionEvent event) {
        mode = DRAG;
        mPoint = new GeometryPoints(event.getX(), event.getY());
        // Hits are checked in order of priority: an anchor, then the shape's interior, then (for
        // an open type 9 shape) adding a vertex, then the rotation handle. If nothing matches, the
        // down event is left unconsumed.
        if (mGeometryInfo.pointIsIntersection(mPoint)) {
            //点及其附近的触摸拖拽
            if (mGeometryInfo.getGeometryType() == 9) {
                // Touching the first anchor of an open custom shape that has at least 3 points
                // selects merge. touchMove then leaves the shape alone, and touchUp closes it.
                if (mGeometryInfo.isSelectedFirstItem() && mGeometryInfo.getPointsCount() >= 3 && !mGeometryInfo.isClosed()) {
                    mOperationType = OPERATION_MERGE;
                } else {
                    mOperationType = OPERATION_CHANGE_ONE_POINTS;
                }
            } else {
                mOperationType = OPERATION_CHANGE_ONE_POINTS;
            }
        } else if (mGeometryInfo.pointInside(mPoint)) {
            mOperationType = OPERATION_MOVE;
        } else if (mGeometryInfo.getGeometryType() == 9 && !mGeometryInfo.isClosed()) {
            // The touch position is appended as a new vertex and shown at once.
            mGeometryInfo.addCustomAllPoints(mPoint);
            drawGeometry();
        } else if (mGeometryInfo.isRotate(mPoint)) {
            mOperationType = OPERATION_ROTATE;
        } else {
            return false;
        }
        // Each accepted down records the current points before the gesture changes them. The
        // listener is told undo is available only when a snapshot was actually added.
        if (mGeometryInfo.addOperationPointsToHistory()) {
            if (mRevokeStateListener != null) {
                mRevokeStateListener.onRevokeEnable(true);
            }
        }
        return true;
    }

    /**
     * 手指移动后的处理
     *
     * @param event
     * @return
     */
    private boolean touchMove(MotionEvent event) {
        if (mode == ZOOM) {
            float newDist = spacing(event);
            if (newDist > MIN_SPCE) {
                // The square root damps the pinch. For example, fingers going from 100 to 400
                // apart give a ratio of 4 and a scale of 2. A redraw happens only when
                // GeometryInfo accepts the scale.
                float scale = (float) Math.sqrt(newDist / oldDist);
                mScale = scale;
                if (mGeometryInfo.setScale(scale)) {
                    drawGeometry();
                }
            }
            return true;

        } else if (mode == DRAG) {
            if (mOperationType == OPERATION_MOVE) {
                // mPoint is updated after each move, so this is the change since the last event,
                // not since the down. For example, going from (100,100) to (110,95) moves every
                // point by (10,-5).
                float moveX = event.getX() - mPoint.x;
                float moveY = event.getY() - mPoint.y;
                mGeometryInfo.moveAllPoints(moveX, moveY);
            } else if (mOperationType == OPERATION_CHANGE_ONE_POINTS) {
                mGeometryInfo.changeGeometry(mPoint);
            }
            // During merge nothing moves and mPoint stays at the down position, so touchUp can
            // still hit-test the first anchor.
            if (mOperationType != OPERATION_MERGE) {
                drawGeometry();
                mPoint.x = event.getX();
                mPoint.y = event.getY();
                if (mOperationType == OPERATION_ROTATE) {
                    // Rotation uses the updated touch position. Its result shows on the next
                    // redraw, because this frame was drawn before the rotation.
                    mGeometryInfo.rotateCenterOfGeometry(mPoint);
                }
            }
        }
        return true;
    }

    /**
     * 手指抬起后的处理
     *
     * @param event
     */
    private void touchUp(MotionEvent event) {
        // Closing happens only if the lift still hits the first anchor of an open type 9 shape
        // with at least 3 points. The first vertex is then passed to GeometryInfo at the index
        // equal to the point count.
        if (!mGeometryInfo.isClosed() && mGeometryInfo.pointIsIntersection(mPoint) && mGeometryInfo.getGeometryType() == 9)
            if (mGeometryInfo.isSelectedFirstItem() && mGeometryInfo.getPointsCount() >= 3) {
                mGeometryInfo.setClosed(true);
                mGeometryInfo.changeGeometry(mGeometryInfo.getPointsCount(), mGeometryInfo.getPoints(0));
                drawGeometry();
            }
        // The touch point is cleared so a later gesture cannot reuse a stale position.
        mPoint = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mGeometryInfo != null) {
            // Applies the type read from XML after inflation, so initView can build that shape
            // when focus first arrives.
            mGeometryInfo.setGeometryType(mGeometryType);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!mIsSupportOperation) {
            return false;
        }
        // Masking strips the pointer index, so events from a second finger match the POINTER
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
               return touchDown(event);
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // 如果连续两点距离大于10，则判定为多点模式
                if (oldDist > MIN_SPCE) {
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers sets mode to 0. The remaining finger's moves are then
                // ignored until a new down.
                mode = 0;

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel is handled the same as a lift, so the custom-shape closing check still
                // runs.
                touchUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                return touchMove(event);

        }
        // Pointer down and up, lift and cancel all fall through to return false.
        return false;
    }

    @Override
    public void setGeometryPoints(GeometryPoints[] points) {
        if (points != null) {
            // The copies are kept for revertToDefaultPoints. A failed clone leaves that slot null.
            // The number of points becomes the geometry type, so 4 points give type 4.
            mDefaultPoints = new GeometryPoints[points.length];
            for (int i = 0; i < points.length; i++) {
                try {
                    mDefaultPoints[i] = points[i].clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            setGeometryType(points.length, points);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The shape is built on the first focus gain. After that, mInit stops rebuilds on later
        // focus changes.
        if (hasFocus && !mInit) {
            initView();
        }
    }

    /**
     * 返回上一次操作
     */
    public void retreatToPreviousOperationPoints() {
        // A redraw happens only if a snapshot was restored. Once history is empty, the listener is
        // told undo is unavailable.
        if ( mGeometryInfo.retreatToPreviousOperationPoints()) {
            drawGeometry();
        }
        if (!mGeometryInfo.hasOperationHistoryPoints()) {
            if (mRevokeStateListener != null) {
                mRevokeStateListener.onRevokeEnable(false);
            }
        }
    }


    public void setGeometryType(int geometryType) {
        setGeometryType(geometryType, null);
    }

    public boolean setGeometryType(int geometryType, GeometryPoints[] points) {
        mGeometryInfo.setGeometryType(geometryType);
        // A width of 0 means the view is not laid out yet. The type is stored, the shape is built
        // later by initView, and the method returns false.
        if (getWidth() != 0) {
            if (mGeometryInfo.addOperationPointsToHistory()) {
                if (mRevokeStateListener != null) {
                    mRevokeStateListener.onRevokeEnable(true);
                }
            }
            Bitmap rotateBitmap = BitmapFactory.decodeResource(getResources(), mRoateIco);
            mGeometryInfo.createGeometry(points, getWidth(), getHeight(), rotateBitmap.getWidth(), rotateBitmap.getHeight());
            drawGeometry();
            // Recycling is guarded so a bitmap is never recycled twice.
            if (!rotateBitmap.isRecycled()) {
                rotateBitmap.recycle();
            }
            return true;
        }
        return false;
    }

    @Override
    public GeometryPoints[] getAllPoints() {
        if (mGeometryInfo != null) {
            return mGeometryInfo.getAllPoints();
        }
        return null;
    }

    /**
     * 设置闪烁效果
     *
     * @param twinkleColor 闪烁颜色
     */
    public void setTwinkle(final int twinkleColor) {
        // Any running twinkle is cancelled first, so two timers never alternate the paint color at
        // once.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Even ticks use the twinkle color and odd ticks the line color. The ticks run on
                // the Timer's background thread, which SurfaceHolder drawing allows.
                if (mTwinkleCount % 2 == 0) {
                    mPaint.setColor(twinkleColor);
                } else {
                    mPaint.setColor(mLineColorId);
                }
                mTwinkleCount++;
                // After 20 ticks at 200 ms, starting 100 ms in (about 4 s in total), the timer
                // stops and the line color is restored for the final draw.
                if (mTwinkleCount >= MAX_TWINKLECOUNT) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    mTwinkleCount = 0;
                    mPaint.setColor(mLineColorId);
                }
                drawGeometry();
            }
        }, 100, TWINKLE_TIME);
    }

    /**
     * 根据角度修改图形多边形
     *
     * @param angle
     */
    public void rotateCenterOfPoints(float angle) {
        if (angle != 0) {
            // The rotation is around the center of the view. An angle of 0 only redraws.
            mGeometryInfo.rotateCenterOfPoints(new GeometryPoints(getWidth() / 2, getHeight() / 2), angle);
            drawGeometry();
        }
        drawGeometry();
    }

    /**
     * 设置是否支持触摸操作
     *
     * @param isSupportOperation
     */
    public void setSupportOperation(boolean isSupportOperation) {
        this.mIsSupportOperation = isSupportOperation;
    }

    /**
     * 初始化方向
     *
     * @param direction
     */
    public void initDirection(int direction) {
        // The direction is also remembered so revertToDefaultPoints can restore it.
        mDefaultDirection = direction;
        setDirection(direction);
    }

    /**
     * 设置线路方向
     *
     * @param direction
     */
    public void setDirection(int direction) {
        mDirection = direction;
        // A redraw happens only when GeometryInfo reports that the direction was applied.
        if (mGeometryInfo.setDirection(direction)) {
            drawGeometry();
        }
    }

    /**
     * 恢复默认图形
     */
    public void revertToDefaultPoints() {
        if (mDefaultPoints != null) {
            // History is reset to the defaults, and fresh clones are built so later edits cannot
            // change the stored defaults. The direction is set after createGeometry so it applies
            // to the rebuilt shape. The listener is told undo is unavailable even when there are
            // no defaults.
            mGeometryInfo.clearOperationHistory(mDefaultPoints);
            GeometryPoints[] points = new GeometryPoints[mDefaultPoints.length];
            for (int i = 0; i < points.length; i++) {
                try {
                    points[i] = mDefaultPoints[i].clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            mDirection = mDefaultDirection;
            //创建多边形
            mGeometryInfo.setGeometryType(points.length);
            Bitmap rotateBitmap = BitmapFactory.decodeResource(getResources(), mRoateIco);
            mGeometryInfo.createGeometry(points, getWidth(), getHeight(), rotateBitmap.getWidth(), rotateBitmap.getHeight());
            mGeometryInfo.setDirection(mDirection);
            drawGeometry();
            rotateBitmap.recycle();
        }
        if (mRevokeStateListener != null) {
            mRevokeStateListener.onRevokeEnable(false);
        }
    }

    /**
     * 设置线颜色
     *
     * @param lineColor
     */
    public void setLineColor(int lineColor) {
        this.mLineColorId = lineColor;
        // The color shows on the next draw. It is also the color a twinkle returns to.
        mPaint.setColor(mLineColorId);
    }

    /**
     * 设置是否显示多边形顶点
     *
     * @param isShowPoint
     */
    public void setShowPoint(boolean isShowPoint) {
        // This takes effect at the next drawGeometry call. No redraw is triggered here.
        this.mIsShowPoint = isShowPoint;
    }

    /**
     * 设置是否显示旋转图标
     *
     * @param mIsShowRotate
     */
    public void setShowRotate(boolean mIsShowRotate) {
        // Like setShowPoint, this only affects the next drawGeometry call.
        this.mIsShowRotate = mIsShowRotate;
    }

    /**
     * 设置操作状态监听
     *
     * @param revokeStateListener
     */
    public void setOnRevokeStateListener(RevokeStateListener revokeStateListener) {
        this.mRevokeStateListener = revokeStateListener;
    }

    @Override
    public List<GeometryPoints> getVertex() {
        // Returns the list form from GeometryInfo.getAllPoint, while getAllPoints returns the
        // array form.
        return mGeometryInfo.getAllPoint();
    }
}
