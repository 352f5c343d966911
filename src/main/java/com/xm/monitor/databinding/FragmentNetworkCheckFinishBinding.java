/*
 * Binds the four views of the layout fragment_network_check_finish, an ImageView, an
 * AnimationTextView and two TextViews, to final fields under a ConstraintLayout root. inflate
 * builds the tree and passes the root to bind. bind looks up each id in turn and throws with the
 * name of the first one missing.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.animal.AnimationTextView;
import com.xm.monitor.R;

/**
 * Only bind calls the private constructor, so every field on an instance is non-null.
 */
public final class FragmentNetworkCheckFinishBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCheckFinish;

    @NonNull
    public final AnimationTextView tvCheckConnectionComplete;

    @NonNull
    public final TextView tvCheckFinishTip;

    @NonNull
    public final TextView tvCheckFinishTitle;

    private FragmentNetworkCheckFinishBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivCheckFinish, @NonNull AnimationTextView tvCheckConnectionComplete,
            @NonNull TextView tvCheckFinishTip, @NonNull TextView tvCheckFinishTitle) {
        this.rootView = rootView;
        this.ivCheckFinish = ivCheckFinish;
        this.tvCheckConnectionComplete = tvCheckConnectionComplete;
        this.tvCheckFinishTip = tvCheckFinishTip;
        this.tvCheckFinishTitle = tvCheckFinishTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNetworkCheckFinishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNetworkCheckFinishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only for layout parameters. Attaching happens below,
        // and then requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_network_check_finish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNetworkCheckFinishBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the throw after the block can report it.
        int id;
        // A null result breaks out to the throw. If both iv_check_finish and tv_check_finish_title
        // were absent, only iv_check_finish would be named, because the search stops there.
        missingId: {
            id = R.id.iv_check_finish;
            ImageView ivCheckFinish = rootView.findViewById(id);
            if (ivCheckFinish == null) {
                break missingId;
            }
            id = R.id.tv_check_connection_complete;
            AnimationTextView tvCheckConnectionComplete = rootView.findViewById(id);
            if (tvCheckConnectionComplete == null) {
                break missingId;
            }
            id = R.id.tv_check_finish_tip;
            TextView tvCheckFinishTip = rootView.findViewById(id);
            if (tvCheckFinishTip == null) {
                break missingId;
            }
            id = R.id.tv_check_finish_title;
            TextView tvCheckFinishTitle = rootView.findViewById(id);
            if (tvCheckFinishTitle == null) {
                break missingId;
            }
            // The cast requires the root to be a ConstraintLayout; any other class fails here with
            // a ClassCastException even though every id was found.
            return new FragmentNetworkCheckFinishBinding((ConstraintLayout) rootView, ivCheckFinish,
                    tvCheckConnectionComplete, tvCheckFinishTip, tvCheckFinishTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
