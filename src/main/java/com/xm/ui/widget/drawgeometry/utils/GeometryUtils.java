/*
 * Converts between touch offsets and angles around a center, and tests distances against fixed
 * thresholds or a circle. getAngle relies on getQuadrant's numbering, and getSameAngleDifferRadius
 * uses the same angle convention in reverse.
 */
package com.xm.ui.widget.drawgeometry.utils;

import com.xm.ui.widget.drawgeometry.model.GeometryPoints;

/**
 * 几何工具类
 */
public class GeometryUtils {


    /**
     * 十字象限图
     *
     * @param x
     * @param y
     * @return
     */
    public static int getQuadrant(double x, double y) {
        double tx = x;
        double ty = y;
        // Zero on an axis counts as non-negative. The numbering is: x≥0,y<0 → 1; x<0,y<0 → 2;
        // x<0,y≥0 → 3; x≥0,y≥0 → 4.
        if (tx >= 0) {
            if (ty >= 0)
                return 4;
            else
                return 1;
        }
        if (ty >= 0)
            return 3;
        else
            return 2;
    }

    /**
     * 得到坐标系的角度
     *
     * @param touchX
     * @param touchY
     * @return
     */
    public static double getAngle(double touchX, double touchY) {
        double x = touchX;
        double y = touchY;
        // The angle starts at 0 on the negative y axis and grows toward positive x, giving
        // [0,360). For example, (1,-1) gives 45, (1,1) gives 135, (-1,1) gives 225 and (-1,-1)
        // gives 315. At (0,0) the division is 0/0, so the result is NaN.
        switch (getQuadrant(x, y)) {
            // 第1象限
            case 1:
                return Math.asin(x / Math.hypot(x, y)) * 180 / Math.PI;
            // 第2象限
            case 2:
                return Math.asin(x / Math.hypot(x, y)) * 180 / Math.PI + 360;
            // 第3象限
            case 3:
                return 180 - Math.asin(x / Math.hypot(x, y)) * 180 / Math.PI;
            // 第4象限
            case 4:
                return 180 - Math.asin(x / Math.hypot(x, y)) * 180 / Math.PI;
            default:
                return 0;
        }
    }

    /**
     * 两点距离是否在旋转判定范围内
     *
     * @param p1
     * @param p2
     * @return
     */
    public static boolean isRotate(GeometryPoints p1, GeometryPoints p2) {
        if (p1 == null || p2 == null) {
            return false;
        }
        // The 50 is in the same units as the point coordinates. A null point never counts as
        // within range.
        return Math.hypot(p1.x - p2.x, p1.y - p2.y) <= 50;
    }

    /**
     * 获得在同一角度不同半径的XY坐标
     *
     * @param angle
     * @param radius
     * @param centerOfGeometry
     * @return
     */
    public static GeometryPoints getSameAngleDifferRadius(float angle, float radius, GeometryPoints centerOfGeometry) {
        GeometryPoints return_points = new GeometryPoints(0, 0);
        // All four branches use the same formula: x = cx + r·sin(a) and y = cy − r·cos(a). So
        // angle 0 with radius 10 about (0,0) gives (0,-10). An angle outside [0,360) skips every
        // branch and returns (0,0), whatever the center.
        if (angle >= 0 && angle < 90) {
            return_points.x = centerOfGeometry.x + radius * (float) Math.sin(Math.toRadians(angle));
            return_points.y = centerOfGeometry.y + radius * (float) Math.cos(Math.toRadians(angle)) * -1;
        } else if (angle >= 90 && angle < 180) {
            return_points.x = centerOfGeometry.x + radius * (float) Math.sin(Math.toRadians(angle));
            return_points.y = centerOfGeometry.y + radius * (float) Math.cos(Math.toRadians(angle)) * -1;
        } else if (angle >= 180 && angle < 270) {
            return_points.x = centerOfGeometry.x + radius * (float) Math.sin(Math.toRadians(angle));
            return_points.y = centerOfGeometry.y + radius * (float) Math.cos(Math.toRadians(angle)) * -1;
        } else if (angle >= 270 && angle < 360) {
            return_points.x = centerOfGeometry.x + radius * (float) Math.sin(Math.toRadians(angle));
            return_points.y = centerOfGeometry.y + radius * (float) Math.cos(Math.toRadians(angle)) * -1;
        }
        return return_points;
    }

    /**
     * 点是否在圆内
     */
    public static boolean pointInCircular(GeometryPoints centerPoint, GeometryPoints point) {
        // The radius is read from centerPoint. A point exactly on the boundary counts as inside.
        return Math.hypot(point.x - centerPoint.x, point.y - centerPoint.y) <= centerPoint.radius;
    }
}
