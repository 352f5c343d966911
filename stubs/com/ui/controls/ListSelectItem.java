package com.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the camera vendor's UI library (not served by any registry): settings row: title, tip, right image or switch, optional extra panel. */
public class ListSelectItem extends com.xm.ui.widget.ListSelectItem {
    private final List<View> keepHidden = new ArrayList<>();

    public ListSelectItem(Context context) {
        super(context);
    }

    public ListSelectItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A view that the caller hid itself stays hidden when the extra panel collapses. */
    public void removeViewVisible(View view) {
        keepHidden.add(view);
    }

    @Override
    public void toggleExtraView(boolean hide, View rootView) {
        super.toggleExtraView(hide, rootView);
        if (hide) {
            for (View v : keepHidden) {
                v.setVisibility(GONE);
            }
            keepHidden.clear();
        }
    }

    public interface OnRightImageClickListener extends com.xm.ui.widget.ListSelectItem.OnRightImageClickListener {
        void onClick(ListSelectItem view, View rightImageView);

        @Override
        default void onClick(com.xm.ui.widget.ListSelectItem view, View rightImageView) {
            onClick((ListSelectItem) view, rightImageView);
        }
    }
}
