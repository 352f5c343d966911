/*
 * Keeps, for each key, the start time of a window and a click count; a click after the window ends
 * opens a new window with a count of 1. The single shared instance and the synchronized addClick
 * let callers on any thread use one map.
 */
package com.xm;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the clicks on one key (a view, its id or hash, or any other tag) within a short window, so
 * that a quick repeated tap on the same thing is not handled twice.
 */
public class MoreClickManager {
    /**
     * Window length in milliseconds of elapsedRealtime, which keeps counting during sleep and
     * ignores wall-clock changes.
     */
    private static final long CLICK_WINDOW = 1000;
    private static MoreClickManager sInstance;
    /** Per key: the time of the first click in the window and the clicks counted since. */
    private final Map<Object, long[]> mClicks = new HashMap<>();

    public static synchronized MoreClickManager getInstance() {
        if (sInstance == null) {
            sInstance = new MoreClickManager();
        }
        return sInstance;
    }

    /** True when the key was clicked already within the window. */
    public boolean isMoreClick(Object key) {
        // The check counts as a click itself, so asking twice for one tap reports the second call
        // as a repeat.
        return addClick(null, key) > 1;
    }

    /** Counts a click on the key and returns how many it had within the window, this one included. */
    public synchronized int addClick(Context context, Object key) {
        long now = SystemClock.elapsedRealtime();
        long[] click = mClicks.get(key);
        // Example: clicks at 0, 600 and 1200 ms return 1, 2 and 1, since 1200 is more than 1000 ms
        // after the window began; a click at exactly 1000 is still inside it.
        if (click == null || now - click[0] > CLICK_WINDOW) {
            click = new long[]{now, 0};
            mClicks.put(key, click);
        }
        return (int) ++click[1];
    }
}
