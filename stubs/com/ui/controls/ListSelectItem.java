package com.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the camera vendor's UI library (not served by any registry): settings row: title, tip, right image or switch, optional extra panel. */
public class ListSelectItem extends com.xm.ui.widget.ListSelectItem {
    private final List<View> keepHidden = new ArrayList<>();
    private int[] rightImageIds;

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
        showRightImage();
    }

    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    public void setTip(int resId) {
        setTip(getContext().getString(resId));
    }

    public void setRightText(int resId) {
        setRightText(getContext().getText(resId));
    }

    /** The right images of the collapsed (0) and expanded (1) states. */
    public void setRightImageResource(int[] resIds) {
        rightImageIds = resIds;
        showRightImage();
    }

    @Override
    public void setRightImage(int id) {
        super.setRightImage(id);
        showRightImage();
    }

    private void showRightImage() {
        if (rightImageIds != null) {
            getRightImageView().setImageResource(rightImageIds[getRightValue()]);
        }
    }

    public void setOnRightClick(OnRightImageClickListener listener) {
        super.setOnRightClick(listener);
    }

    public interface OnRightImageClickListener extends com.xm.ui.widget.ListSelectItem.OnRightImageClickListener {
        void onClick(ListSelectItem view, View rightImageView);

        @Override
        default void onClick(com.xm.ui.widget.ListSelectItem view, View rightImageView) {
            onClick((ListSelectItem) view, rightImageView);
        }
    }
}
