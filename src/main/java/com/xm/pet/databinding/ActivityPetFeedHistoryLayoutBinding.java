/*
 * Holds the view tree of the activity_pet_feed_history_layout resource with three children:
 * ivEmpty, ryHistory and tvEmpty. The inflate overloads produce the tree and call bind. Bind finds
 * each child by id in that order and builds the holder only when all three exist. Callers then use
 * the public final fields and getRoot; the holder keeps no other state.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xm.pet.R;

public final class ActivityPetFeedHistoryLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final RecyclerView ryHistory;

    @NonNull
    public final TextView tvEmpty;

    private ActivityPetFeedHistoryLayoutBinding(@NonNull LinearLayout rootView,
                                                @NonNull ImageView ivEmpty, @NonNull RecyclerView ryHistory, @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.ivEmpty = ivEmpty;
        this.ryHistory = ryHistory;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPetFeedHistoryLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the caller must add getRoot() to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPetFeedHistoryLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; it is attached by addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_pet_feed_history_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPetFeedHistoryLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId:
        {
            // Checks run iv_empty, ry_history, tv_empty. For example, with only ry_history and
            // tv_empty missing, iv_empty is found, the block leaves at ry_history, and the error
            // names ry_history, not tv_empty.
            id = R.id.iv_empty;
            ImageView ivEmpty = rootView.findViewById(id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.ry_history;
            RecyclerView ryHistory = rootView.findViewById(id);
            if (ryHistory == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = rootView.findViewById(id);
            if (tvEmpty == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; the root must also be a LinearLayout
            // for the cast to pass.
            return new ActivityPetFeedHistoryLayoutBinding((LinearLayout) rootView, ivEmpty,
                    ryHistory, tvEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix joined to the resource name, so it shows which child
        // failed first, not every missing one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
