/*
 * Lets a drawn line or area hand over and take back its points: the whole array of points and,
 * separately, a list of its vertices.
 */
package com.xm.ui.widget.drawgeometry.listener;

import com.xm.ui.widget.drawgeometry.model.GeometryPoints;

import java.util.List;

/** What a drawing of a line or area gives and takes: its points. */
public interface GeometryInterface {
    void setGeometryPoints(GeometryPoints[] points);

    GeometryPoints[] getAllPoints();

    List<GeometryPoints> getVertex();
}
