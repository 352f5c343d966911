/*
 * Draws a loading graphic of concentric colored circles whose number of visible rings grows with a
 * progress value, plus a white ball that alternates between swinging around the center and falling
 * and bouncing. onDraw sets the ball size, then drawBackground paints the rings selected by
 * showBackgroundStep and, once startAnimation has set its flag, hands off to drawBallRotate or
 * drawBallDescent according to drawBallMode. Both ball methods share the motion fields (angle,
 * timers, speeds, ballPoints, isDown), advance them one step per draw, and schedule the next
 * redraw 10 ms later. When a phase ends, they call each other directly in the same frame.
 * onWindowFocusChanged must run before the animation starts, because it sets the orbit radius and
 * fall limit from the laid-out width.
 */
package com.xm.ui.widget.icseelogoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.xm.ui.widget.drawgeometry.model.GeometryPoints;
import com.xm.ui.widget.drawgeometry.utils.GeometryUtils;

import demo.xm.com.libxmfunsdk.R;

/**
 * • 绘制7层背景
 * • 加速度下落球
 * • 球反弹效果
 * • 球旋转效果
 */
public class ICSeeLogoView extends View {

    /**
     * Current ball center. Rotate mode recomputes it from angle; descent mode changes only its y.
     */
    private GeometryPoints ballPoints;
    private float angle;
    private float distanceToCenter;
    private int ballRadius;
    private boolean isInit;
    private int showBackgroundStep;
    private boolean isStartAnimation;
    /**
     * Shared by both ball modes: while rotating, true means the angle is accelerating; while
     * descending, true means the ball is falling.
     */
    private boolean isDown = true;

    private static final float ACCELERATION = 0.2f;//【绘制球】加速度值:控制球下落时能达到的位置
    private static final float DECELERATION = 0.25f;//【绘制球】减速度:控制球上升时能达到的位置
    private boolean isShake;
    /**
     * Largest y the ball's bottom edge may reach. It alternates between the full width and 85% of
     * it.
     */
    private float ballDownMaxHeight;
    private float runTimeByAcceleration; // 下落时的运动时间Time
    private float runTimeByDeceleration; // 上升时的运动时间Time
    private float acceleration = ACCELERATION;
    private float afterAccelerationAngle;//【绘制球】获取球在【旋转模式】结束后的角度值
    /**
     * Deceleration used in rotate mode. It starts at 0.2 and becomes DECELERATION after the first
     * bounce sequence ends.
     */
    private float deceleration = 0.2f;
    /**
     * Flipped after each completed turn, so successive falls alternate between the two maximum
     * heights.
     */
    private boolean isOutRotate = true;
    private float afterAccelerationSpeed;
    private float afterRotateX;//【绘制球】获取球在旋转后的坐标点
    private float afterRotateY;//【绘制球】获取球在旋转后的坐标点
    private int drawBallMode = DRAW_BALL_MODE_ROTATE;
    //绘制球的模式：【旋转】→【下落】→【上升】→【摇晃】→【旋转】→...
    private static final int DRAW_BALL_MODE_ROTATE = 0;//【绘制球的旋转】模式
    private static final int DRAW_BALL_MODE_DESCENT = 1;//【绘制球的下落反弹】模式

    public ICSeeLogoView(Context context) {
        this(context, null);
    }

    public ICSeeLogoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ICSeeLogoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * • 绘制背景
     */
    private void drawBackground(Canvas canvas) {
        int widthDiv2 = getWidth() / 2;
        Paint paint = new Paint();//画笔
        paint.setAntiAlias(true);//抗锯齿

        //①
        if (showBackgroundStep >= 4) {
            paint.setColor(getResources().getColor(R.color.icsee_waiting_color_1));
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, widthDiv2, paint);
        }

        //②
        if (showBackgroundStep >= 3) {
            int radius;
            if (isShake && drawBallMode == DRAW_BALL_MODE_DESCENT) {
                // While the ball bounces, ring ② jitters randomly: with width 400 its radius
                // varies between about 128 and 136.
                radius = (int) (getWidth() / 2 - getWidth() * (0.158 + (0.18 - 0.158) * (Math.random())));
            } else {
                radius = (int) (getWidth() / 2 - getWidth() * 0.158);
            }
            paint.setColor(getResources().getColor(R.color.icsee_waiting_color_2));
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, radius, paint);
        }

        //③
        if (showBackgroundStep >= 2) {
            int radius2 = (int) (getWidth() / 2 - getWidth() * 0.209);
            paint.setColor(getResources().getColor(R.color.icsee_waiting_color_3));
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, radius2, paint);
        }

        //④
        if (showBackgroundStep >= 1) {
            int radius3 = (int) (getWidth() / 2 - getWidth() * 0.323);
            paint.setColor(getResources().getColor(R.color.icsee_waiting_color_4));
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, radius3, paint);
        }

        //⑤⑥
        if (showBackgroundStep >= 0) {
            int radiusBlue = (int) (getWidth() / 2 - getWidth() * 0.411);
            paint.setColor(getResources().getColor(R.color.icsee_waiting_color_5));
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, radiusBlue, paint);

            paint.setColor(getResources().getColor(R.color.icsee_waiting_color_6));
            // Random jitter of the small center dot: x offset in (0, 3], y offset in (-1, 3]. With
            // width 400 the unjittered center y is (400 - 16) / 2 = 192.
            double xRelayOff = 3 - 3 * Math.random();
            double yRelayOff = 3 - 4 * Math.random();
            canvas.drawCircle((float) (getWidth() / 2 + xRelayOff), (float) ((getWidth() - (getWidth() / 25)) / 2 + yRelayOff), getWidth() / 25, paint);
        }

        //模拟【⑦球】的运动效果
        if (isStartAnimation) {
            switch (drawBallMode) {
                case DRAW_BALL_MODE_ROTATE:
                    drawBallRotate(canvas);
                    break;
                case DRAW_BALL_MODE_DESCENT:
                    drawBallDescent(canvas);
                    break;
            }
        }
    }

    /**
     * 绘制球的下落和上升，即：加速度「下落模式」与减速度「上升模式」来回切换
     */
    private void drawBallDescent(Canvas canvas) {
        Paint paint = new Paint();//画笔
        paint.setAntiAlias(true);//抗锯齿
        paint.setColor(Color.WHITE);
        canvas.drawCircle(ballPoints.x, ballPoints.y, ballRadius, paint);

        //模拟【下落】与【上升】模式
        if (isDown) {//--------------------【下落模式】
            runTimeByDeceleration = 0;
            afterAccelerationSpeed = 0;
            afterAccelerationAngle = 0;
            // Falling from the rest point with t pre-incremented, so y = startY + 0.2·t²/2. For
            // example, t = 10 gives 10 px below the start.
            ballPoints.y = (float) (afterRotateY + ACCELERATION * (Math.pow(++runTimeByAcceleration, 2)) / 2);
            // Landing converts to rising with the impact speed 0.2·t and resets the fall timer.
            if (ballPoints.y + ballRadius >= ballDownMaxHeight) {
                isDown = false;
                afterAccelerationSpeed = ACCELERATION * runTimeByAcceleration;
                afterAccelerationAngle = angle;
                runTimeByAcceleration = 0;
            }
        } else {//--------------------【上升模式】
            runTimeByDeceleration++;
            // Rising is measured up from the view's bottom edge: height above the floor = v·t −
            // 0.25·t²/2.
            ballPoints.y = (float) (getWidth() - ballRadius - (afterAccelerationSpeed * runTimeByDeceleration - DECELERATION * (Math.pow(runTimeByDeceleration, 2)) / 2));
            if (ballPoints.y + ballRadius >= ballDownMaxHeight/*最大下落高度*/) {
                // The new speed is the return speed minus 1. Example: with v = 6 the ball lands
                // again at t = 48, where 0.25·48 − 6 − 1 = 5, so each bounce is weaker.
                afterAccelerationSpeed = (DECELERATION * runTimeByDeceleration - afterAccelerationSpeed) - 1;    //给球一个震动效果
                runTimeByDeceleration = 0;
                // Once the bounce speed is used up, the ball returns to rotating. The orbit radius
                // is chosen so the ball's bottom sits at the fall limit, the swing starts from
                // 185° in the decelerating phase, and the ball is drawn in this same frame.
                if (afterAccelerationSpeed <= 0) {
                    deceleration = DECELERATION;
                    drawBallMode = DRAW_BALL_MODE_ROTATE;
                    distanceToCenter = ballDownMaxHeight - getWidth() / 2 - ballRadius;
                    afterAccelerationAngle = 185;//-------球的施转点
                    isDown = false;
                    drawBallRotate(canvas);
                } else {
                    isShake = true;
                }
            } else if (ballPoints.y + ballRadius <= ballDownMaxHeight / 2) {
                isShake = false;
            }
        }
        // Each frame schedules the next redraw on the main thread, which keeps the loop running
        // while the view is redrawn.
        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        postInvalidate();
                    }
                },
                10
        );
    }

    /**
     * 绘制球的旋转：按照一定的角度旋转，去进行快-慢-快的旋转效果，即：加速度「快」与减速度「慢」来回切换
     */
    private void drawBallRotate(Canvas canvas) {
        isShake = false;
        // Outside 0–360° the ball is not drawn and ballPoints keeps its last position.
        if (angle <= 360 && angle >= 0) {
            Paint paint = new Paint();//画笔
            paint.setAntiAlias(true);//抗锯齿
            paint.setColor(Color.WHITE);
            GeometryPoints geometryPoints = new GeometryPoints(getWidth() / 2, getWidth() / 2);
            // Places the ball on a circle of radius distanceToCenter around the view center at the
            // current angle.
            ballPoints = GeometryUtils.getSameAngleDifferRadius(angle, distanceToCenter, geometryPoints);
            canvas.drawCircle(ballPoints.x, ballPoints.y, ballRadius, paint);
        }

        //模拟【快】与【慢】来回切换
        if (isDown) {//--------------------【加速度模式】
            runTimeByDeceleration = 0;
            afterAccelerationSpeed = 0;
            afterAccelerationAngle = 0;
            // Accelerating swing: angle = 0.2·t²/2. It first exceeds 180 at t = 43 (184.9°),
            // giving a switch speed of 0.2·43 = 8.6.
            angle = (float) (acceleration * (Math.pow(++runTimeByAcceleration, 2)) / 2);
            if (angle > 180) {
                isDown = false;
                afterAccelerationSpeed = acceleration * runTimeByAcceleration;
                afterAccelerationAngle = angle;
                runTimeByAcceleration = 0;
            }
        } else {//--------------------【减速度模式】
            runTimeByDeceleration++;
            // Decelerating swing from the stored angle and speed: angle = start + v·t − d·t²/2.
            angle = (float) (afterAccelerationAngle + (afterAccelerationSpeed * (runTimeByDeceleration) - (deceleration) * (Math.pow(runTimeByDeceleration, 2)) / 2));
            //模拟超过一定角度时就切换到【加速模式】，
            if ((afterAccelerationAngle > 180 && angle < 360 - afterAccelerationAngle) ||
                    (afterAccelerationAngle < 180 && angle > 360 - afterAccelerationAngle)) {
                afterAccelerationSpeed = (deceleration * runTimeByDeceleration) - afterAccelerationSpeed;
                afterAccelerationSpeed++;
                afterAccelerationAngle = angle;
                runTimeByDeceleration = 0;
            }
        }
        // Past a full turn, the ball's current position becomes the start of a fall.
        // drawBallDescent is called directly and posts the next redraw itself, so this branch
        // posts none.
        if (angle > 360) {//过了1圈
            drawBallMode = DRAW_BALL_MODE_DESCENT;//切换到【下落反弹】模式
            //---------------受多种条件影响的「最大下落高度」-------START--------------
            ballDownMaxHeight = isOutRotate ? getWidth() : (float) (getWidth() - getWidth() * (0.15));
            //---------------受多种条件影响的「最大下落高度」-------END--------------
            afterRotateX = ballPoints.x;//【绘制球】获取球靠旋转后静止时的坐标点
            afterRotateY = ballPoints.y;//【绘制球】获取球靠旋转后静止时的坐标点
            isOutRotate = !isOutRotate;//是否外环旋转，如果不是，就是里环旋转
            isDown = true;//回到【加速模式】
            drawBallDescent(canvas);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            postInvalidate();
                        }
                    },
                    10
            );
        }
    }

    private int measureHeight(int measureSpec) {
        int res;
        int mode = MeasureSpec.getMode(measureSpec);// 测量模式
        int height = MeasureSpec.getSize(measureSpec);// 测量大小

        if (mode == MeasureSpec.EXACTLY) {
            res = height;
        } else {
            // Without an exact size, the available size is used when there is a limit;
            // otherwise the current size plus padding, which is 0 on the very first measure.
            res = getHeight() + getPaddingTop() + getPaddingBottom();
            if (mode == MeasureSpec.AT_MOST) {
                res = height;
            }
        }
        return res;
    }

    /**
     * Same rules as measureHeight, applied to the width.
     */
    private int measureWidth(int measureSpec) {
        int res;
        int mode = MeasureSpec.getMode(measureSpec);// 测量模式
        int width = MeasureSpec.getSize(measureSpec);// 测量大小

        if (mode == MeasureSpec.EXACTLY) {
            res = width;
        } else {
            res = getWidth() + getPaddingLeft() + getPaddingRight();
            if (mode == MeasureSpec.AT_MOST) {
                res = width;
            }
        }
        return res;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ball radius is a twentieth of the width and is recomputed on every draw; width 400 gives
        // 20.
        ballRadius = getWidth() / 20;
        drawBackground(canvas);//绘制背景7色
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Runs only on the first focus gain. The orbit radius is width/2 − 0.158·width −
        // ballRadius, so the ball's outer edge meets ring ②; width 400 with radius 20 gives 116.8.
        // ballRadius is set only in onDraw, so it is 0 if no draw has happened yet.
        if (hasWindowFocus && !isInit) {//View已经绘制完成了，可以拿到控件的长和宽了
            distanceToCenter = (float) (getWidth() / 2 - getWidth() * 0.158 - ballRadius);
            ballDownMaxHeight = getWidth();
            isInit = true;
        }
    }

    /**
     * 外界设置等待背景的Step步骤值
     *
     * @param progress 0~1的浮点数
     */
    public void setBackgroundStep(float progress) {
        int totalStepCount = 4;//背景一共分为4步：①②③④
        // Truncates to a step from 0 to 4: 0.5 gives 2, 0.99 gives 3. Rings are added
        // cumulatively, so ring ① appears only at progress 1.
        showBackgroundStep = (int) (totalStepCount * progress);
        postInvalidate();
        System.out.println("showBackgroundStep:" + showBackgroundStep);
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        isStartAnimation = true;
        postInvalidate();
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        // Only clears the flag. The next draw skips the ball, so no further redraws are scheduled.
        this.isStartAnimation = false;
    }
}
