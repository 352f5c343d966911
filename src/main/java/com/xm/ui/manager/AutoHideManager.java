package com.xm.ui.manager;

/** The monitor screens' name for the shared auto-hide manager. */
public class AutoHideManager extends com.sydevia.manager.AutoHideManager {
}
