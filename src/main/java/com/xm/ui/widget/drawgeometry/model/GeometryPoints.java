/*
 * Holds a mutable point with a radius that stays 0 unless one is given; the point can clamp itself
 * into an area and be copied with clone.
 */
package com.xm.ui.widget.drawgeometry.model;

/** A point of a drawn shape; the radius is its touch circle (or the circle's radius). */
public class GeometryPoints implements Cloneable {
    public float x;
    public float y;
    public float radius;

    public GeometryPoints(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public GeometryPoints(float x, float y, float radius) {
        this(x, y);
        this.radius = radius;
    }

    /** Moves the point back inside an area of the given size. */
    public void checkLegality(int width, int height) {
        // Clamps to 0..width and 0..height: with width 100, x -5 becomes 0 and x 120 becomes 100.
        x = Math.max(0, Math.min(width, x));
        y = Math.max(0, Math.min(height, y));
    }

    @Override
    public GeometryPoints clone() throws CloneNotSupportedException {
        // All fields are primitives, so the copy shares nothing with the original.
        return (GeometryPoints) super.clone();
    }
}
