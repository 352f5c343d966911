package com.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the camera vendor's UI library (not served by any registry): a group of image
 * buttons taken from a layout, each with an off and an on image. Relation type 0 lets one be on at
 * a time, type 1 switches each on its own; without allowAllClose the last one on stays on.
 */
public class RelationButton extends FrameLayout {
    private final List<ImageView> buttons = new ArrayList<>();
    private boolean[] selected = new boolean[0];
    private int[][] imageRes;
    private int relationType;
    private boolean allowAllClose;
    private OnRelationButtonClickListener onRelationButtonClickListener;

    public RelationButton(Context context) {
        super(context);
    }

    public RelationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initMainLayout(int layoutId) {
        removeAllViews();
        buttons.clear();
        collectButtons(LayoutInflater.from(getContext()).inflate(layoutId, this, true));
        selected = new boolean[buttons.size()];
        for (int i = 0; i < buttons.size(); i++) {
            int index = i;
            buttons.get(i).setOnClickListener(v -> onButtonClick(v, index));
        }
    }

    private void collectButtons(View view) {
        if (view instanceof ImageView) {
            buttons.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectButtons(group.getChildAt(i));
            }
        }
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public void setAllowAllClose(boolean allowAllClose) {
        this.allowAllClose = allowAllClose;
    }

    /** res[i] holds the off and the on image of button i. */
    public void setImageResource(int index, int[][] res, boolean isSelected) {
        imageRes = res;
        if (relationType == 0 && isSelected) {
            Arrays.fill(selected, false);
        }
        selected[index] = isSelected;
        updateImages();
    }

    public void setOnRelationButtonClickListener(OnRelationButtonClickListener listener) {
        onRelationButtonClickListener = listener;
    }

    private void onButtonClick(View v, int index) {
        boolean on = !selected[index];
        int onCount = 0;
        for (boolean s : selected) {
            onCount += s ? 1 : 0;
        }
        if (!on && onCount == 1 && !allowAllClose) {
            return;
        }
        if (relationType == 0) {
            Arrays.fill(selected, false);
        }
        selected[index] = on;
        updateImages();
        if (onRelationButtonClickListener != null) {
            onRelationButtonClickListener.onClick(v, index, on);
        }
    }

    private void updateImages() {
        for (int i = 0; i < buttons.size() && i < imageRes.length; i++) {
            buttons.get(i).setImageResource(imageRes[i][selected[i] ? 1 : 0]);
        }
    }

    public interface OnRelationButtonClickListener {
        void onClick(View v, int index, boolean isSelected);
    }
}
