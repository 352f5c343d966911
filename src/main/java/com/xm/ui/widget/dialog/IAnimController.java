/*
 * Lets a controller be bound to a loading view, then started and stopped; the shape constants
 * number the loader's steps from 1 to 5.
 */
package com.xm.ui.widget.dialog;

/** Drives the loading animation of a view; the shapes are the steps of a shape-changing loader. */
public interface IAnimController<T> {
    int SHAPE_ONE = 1;
    int SHAPE_TWO = 2;
    int SHAPE_THREE = 3;
    int SHAPE_FOUR = 4;
    int SHAPE_FIVE = 5;

    void createAnim(T loadingView);

    T getLoadingView();

    void startAnim();

    void stopAnim();
}
