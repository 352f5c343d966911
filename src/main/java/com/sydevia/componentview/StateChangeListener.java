/*
 * BaseView calls showWaitDialog from sendData, and calls dismissDialog when a request fails.
 */
package com.sydevia.componentview;

/** The screen that shows a component view: it shows and hides the wait dialog while the view talks to the device. */
public interface StateChangeListener {
    void showWaitDialog();

    void dismissDialog();
}
