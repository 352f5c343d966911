/*
 * A frame whose only child, a RadarSearchMiniView filling it, does the drawing; this layout just
 * creates the child and forwards the picture and searching calls to it.
 */
package com.sydevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.xm.csee.R;

/** The turning search radar of the add-device screens, around a RadarSearchMiniView. */
public class RadarSearchLayout extends FrameLayout {
    private final RadarSearchMiniView mRadarView;

    public RadarSearchLayout(Context context) {
        this(context, null);
    }

    public RadarSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadarView = new RadarSearchMiniView(context);
        addView(mRadarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads the radar picture again, e.g. after the view was detached. */
    public void initBitmap() {
        // Always passes the ic_search_dev drawable id.
        mRadarView.setBitmap(R.drawable.ic_search_dev);
    }

    public void setSearching(boolean searching) {
        mRadarView.setSearching(searching);
    }
}
