/*
 * Binds the three views of the layout fragment_network_check_going, a GifImageView and two
 * TextViews, to final fields under a ConstraintLayout root. inflate builds the tree, and bind
 * resolves and checks each id, throwing with the first missing one's name.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xm.monitor.R;

import pl.droidsonroids.gif.GifImageView;

public final class FragmentNetworkCheckGoingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final GifImageView ivCheckLoading;

    @NonNull
    public final TextView tvCheckGoingTips;

    @NonNull
    public final TextView tvCheckGoingTitle;

    private FragmentNetworkCheckGoingBinding(@NonNull ConstraintLayout rootView,
            @NonNull GifImageView ivCheckLoading, @NonNull TextView tvCheckGoingTips,
            @NonNull TextView tvCheckGoingTitle) {
        this.rootView = rootView;
        this.ivCheckLoading = ivCheckLoading;
        this.tvCheckGoingTips = tvCheckGoingTips;
        this.tvCheckGoingTitle = tvCheckGoingTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNetworkCheckGoingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNetworkCheckGoingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with parent supplying layout parameters but without attaching; attachToParent
        // true then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_network_check_going, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNetworkCheckGoingBinding bind(@NonNull View rootView) {
        // Declared outside the block so that after a break it still names the failed lookup.
        int id;
        // Lookups run in field order, and the first null breaks out, leaving every following id
        // unchecked.
        missingId: {
            id = R.id.iv_check_loading;
            // A view of another class under iv_check_loading makes this assignment throw
            // ClassCastException rather than the missing-view exception.
            GifImageView ivCheckLoading = rootView.findViewById(id);
            if (ivCheckLoading == null) {
                break missingId;
            }
            id = R.id.tv_check_going_tips;
            TextView tvCheckGoingTips = rootView.findViewById(id);
            if (tvCheckGoingTips == null) {
                break missingId;
            }
            id = R.id.tv_check_going_title;
            TextView tvCheckGoingTitle = rootView.findViewById(id);
            if (tvCheckGoingTitle == null) {
                break missingId;
            }
            // Reached only when all three views were found; the root must also be a
            // ConstraintLayout for the cast to succeed.
            return new FragmentNetworkCheckGoingBinding((ConstraintLayout) rootView, ivCheckLoading,
                    tvCheckGoingTips, tvCheckGoingTitle);
        }
        // Maps the id to its resource name so the message names the missing view instead of a
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
