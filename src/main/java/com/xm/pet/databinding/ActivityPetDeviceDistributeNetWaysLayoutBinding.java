/*
 * Holds the view tree of the activity_pet_device_distribute_net_ways_layout resource with two
 * child views: an AnimationTextView, tvNextStep, and a NoScrollViewPager, vpWays. Either inflate
 * overload creates the tree and passes it to bind. Bind looks the two views up in a fixed order
 * and builds the holder only when both are present. Callers reach the views through the final
 * public fields and the top of the tree through getRoot.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.NoScrollViewPager;
import com.jf.arms.widget.animal.AnimationTextView;
import com.xm.pet.R;

public final class ActivityPetDeviceDistributeNetWaysLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AnimationTextView tvNextStep;

    @NonNull
    public final NoScrollViewPager vpWays;

    private ActivityPetDeviceDistributeNetWaysLayoutBinding(@NonNull LinearLayout rootView,
                                                            @NonNull AnimationTextView tvNextStep, @NonNull NoScrollViewPager vpWays) {
        this.rootView = rootView;
        this.tvNextStep = tvNextStep;
        this.vpWays = vpWays;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPetDeviceDistributeNetWaysLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root is left unattached, with no
        // parent to take layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPetDeviceDistributeNetWaysLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater; the root is added by hand afterwards. That
        // step throws NullPointerException if parent is null while attachToParent is true.
        View root = inflater.inflate(R.layout.activity_pet_device_distribute_net_ways_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPetDeviceDistributeNetWaysLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId:
        {
            // Lookup order decides which id the error reports. If both views are missing, the
            // block exits here and names tv_next_step, and vp_ways is never looked up.
            id = R.id.tv_next_step;
            AnimationTextView tvNextStep = rootView.findViewById(id);
            if (tvNextStep == null) {
                break missingId;
            }

            id = R.id.vp_ways;
            NoScrollViewPager vpWays = rootView.findViewById(id);
            if (vpWays == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout whose top element is another type
            // throws ClassCastException here.
            return new ActivityPetDeviceDistributeNetWaysLayoutBinding((LinearLayout) rootView,
                    tvNextStep, vpWays);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The id still holds whichever lookup failed, so the message names that view alone.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
