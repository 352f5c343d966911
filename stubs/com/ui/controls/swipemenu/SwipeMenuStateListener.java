package com.ui.controls.swipemenu;

/** Stand-in for the camera vendor's UI library (not served by any registry): asked before a swipe menu row swipes, told when it opens. */
public interface SwipeMenuStateListener {
    void menuIsOpen(boolean left);

    boolean isEnableSwipe();
}
