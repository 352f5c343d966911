/*
 * Turns the line from point 0 to point 1 a quarter turn to get its unit normal. A line from (0,0)
 * to (100,0) gives (0,1), so direction 1 points down from (50,0).
 */
package com.xm.ui.widget.drawgeometry.model;

/** Arrows across the middle of a line, square to it. */
public class LineDirectionPath extends DirectionPath {
    @Override
    public void createDirection(int count, GeometryPoints[] points, int direction) {
        GeometryPoints a = points[0], b = points[1];
        float dx = b.x - a.x, dy = b.y - a.y;
        float len = (float) Math.hypot(dx, dy);
        addArrows((a.x + b.x) / 2, (a.y + b.y) / 2, -dy / len, dx / len, direction);
    }
}
