/*
 * A callback with no arguments, updateCallBack, for updates of a surface view.
 */
package com.sydevia.xinterface;

public interface OnUpdateSurfaceViewListener {
    void updateCallBack();
}
