/*
 * Callback with one flag: whether undo can be enabled.
 */
package com.xm.ui.widget.drawgeometry.listener;

/** Told whether there is an edit left to undo. */
public interface RevokeStateListener {
    void onRevokeEnable(boolean enable);
}
