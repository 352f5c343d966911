package com.jf.arms.widget.swipemenulib;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry). */
public class SwipeMenuLayout {
}
