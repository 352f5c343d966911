/*
 * Holds one saved shape state, read and written through plain accessors: its points array, its
 * direction and how many of the points are used. The array is stored as given, not copied.
 */
package com.xm.ui.widget.drawgeometry.model;

/** One saved state of a shape, to undo to. */
public class OperationHistoryInfo {
    private GeometryPoints[] operationPoints;
    private int direction;
    private int pointsCount;

    public GeometryPoints[] getOperationPoints() {
        return operationPoints;
    }

    public void setOperationPoints(GeometryPoints[] operationPoints) {
        this.operationPoints = operationPoints;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getPointsCount() {
        return pointsCount;
    }

    public void setPointsCount(int pointsCount) {
        this.pointsCount = pointsCount;
    }
}
