/*
 * Holds the view tree of the activity_infrared_mode_layout resource together with its one
 * RecyclerView, ryModeList. Both inflate overloads create the tree and pass it to bind. Bind looks
 * the list up by id and returns a new holder. Callers then read the list from the public field and
 * the top of the tree from getRoot. A holder is only built once its view was found, so neither
 * field is ever null.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xm.pet.R;

public final class ActivityInfraredModeLayoutBinding implements ViewBinding {
    /**
     * This is the same View object that bind received, cast to LinearLayout; getRoot hands it back
     * unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView ryModeList;

    private ActivityInfraredModeLayoutBinding(@NonNull LinearLayout rootView,
                                              @NonNull RecyclerView ryModeList) {
        this.rootView = rootView;
        this.ryModeList = ryModeList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInfraredModeLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): nothing is attached, and no parent exists to
        // derive layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInfraredModeLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params and is told not to attach; attaching
        // happens below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_infrared_mode_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInfraredModeLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId:
        {
            id = R.id.ry_mode_list;
            RecyclerView ryModeList = rootView.findViewById(id);
            if (ryModeList == null) {
                break missingId;
            }

            // The cast needs the layout's top element to be a LinearLayout; any other type throws
            // ClassCastException here, not the missing-view error.
            return new ActivityInfraredModeLayoutBinding((LinearLayout) rootView, ryModeList);
        }
        // getResourceName turns the numeric id into its full resource name, so the message says
        // which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
