package com.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for the camera vendor's UI library (not served by any registry): recycler view. */
public class XMRecyclerView extends RecyclerView {
    public XMRecyclerView(Context context) {
        super(context);
    }

    public XMRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
