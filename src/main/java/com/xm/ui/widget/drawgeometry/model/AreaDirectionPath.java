/*
 * Places the arrows at the midpoint of the edge from point 0 to point 1, along the unit vector
 * toward the average of the first count points, so direction 1 points toward that centre.
 */
package com.xm.ui.widget.drawgeometry.model;

/** Arrows at the middle of an area's first edge: 1 into the area, 2 out of it, 3 both. */
public class AreaDirectionPath extends DirectionPath {
    @Override
    public void createDirection(int count, GeometryPoints[] points, int direction) {
        float cx = 0, cy = 0;
        for (int i = 0; i < count; i++) {
            cx += points[i].x / count;
            cy += points[i].y / count;
        }
        // The square (0,0), (100,0), (100,100), (0,100) gives centre (50,50), midpoint (50,0) and
        // unit vector (0,1).
        float mx = (points[0].x + points[1].x) / 2, my = (points[0].y + points[1].y) / 2;
        float len = (float) Math.hypot(cx - mx, cy - my);
        addArrows(mx, my, (cx - mx) / len, (cy - my) / len, direction);
    }
}
