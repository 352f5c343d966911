/*
 * Builds arrows into one shared path. Subclasses work out a start point and a unit vector from the
 * shape's points and call addArrows, which clears the path and adds one or two arrows. Callers
 * read the result through getDirectionPath.
 */
package com.xm.ui.widget.drawgeometry.model;

import android.graphics.Path;

/**
 * Arrows that mark the direction of a shape: direction 1 one way, 2 the other way, 3 both ways.
 */
public abstract class DirectionPath {
    protected static final float ARROW_LENGTH = 60;
    private static final float HEAD_LENGTH = 20;
    protected final Path path = new Path();

    public abstract void createDirection(int count, GeometryPoints[] points, int direction);

    public Path getDirectionPath() {
        return path;
    }

    /** Arrows from (x, y) along the unit vector (nx, ny), as the direction asks. */
    protected void addArrows(float x, float y, float nx, float ny, int direction) {
        // The reset leaves only the latest arrows in the path; a direction other than 1, 2 or 3
        // leaves it empty.
        path.reset();
        if (direction == 1 || direction == 3) {
            addArrow(x, y, x + nx * ARROW_LENGTH, y + ny * ARROW_LENGTH);
        }
        if (direction == 2 || direction == 3) {
            addArrow(x, y, x - nx * ARROW_LENGTH, y - ny * ARROW_LENGTH);
        }
    }

    private void addArrow(float fromX, float fromY, float toX, float toY) {
        path.moveTo(fromX, fromY);
        path.lineTo(toX, toY);
        double angle = Math.atan2(toY - fromY, toX - fromX);
        // Two strokes of HEAD_LENGTH, turned 150 degrees each way from the shaft, form the
        // arrowhead at the tip.
        for (double side : new double[]{Math.PI * 5 / 6, -Math.PI * 5 / 6}) {
            path.moveTo(toX, toY);
            path.lineTo(toX + (float) (HEAD_LENGTH * Math.cos(angle + side)),
                    toY + (float) (HEAD_LENGTH * Math.sin(angle + side)));
        }
    }
}
