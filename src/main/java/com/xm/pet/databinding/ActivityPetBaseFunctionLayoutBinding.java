/*
 * Holds the view tree of the activity_pet_base_function_layout resource together with one
 * ListSelectItem, lsiTimeOsd. Either inflate overload builds the tree and passes it to bind. Bind
 * finds that item by id, checks that it exists, and wraps the root and the item in a new holder.
 * Code that uses the holder reads the item from its public field and the top view from getRoot.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.pet.R;
import com.xm.ui.widget.ListSelectItem;

public final class ActivityPetBaseFunctionLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Set once in the constructor from the lookup in bind, so it stays final and non-null for the
     * holder's lifetime.
     */
    @NonNull
    public final ListSelectItem lsiTimeOsd;

    private ActivityPetBaseFunctionLayoutBinding(@NonNull LinearLayout rootView,
                                                 @NonNull ListSelectItem lsiTimeOsd) {
        this.rootView = rootView;
        this.lsiTimeOsd = lsiTimeOsd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPetBaseFunctionLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPetBaseFunctionLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach off, the inflater returns the inflated root itself rather than parent, and
        // that root is what bind needs.
        View root = inflater.inflate(R.layout.activity_pet_base_function_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPetBaseFunctionLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId:
        {
            id = R.id.lsi_time_osd;
            ListSelectItem lsiTimeOsd = rootView.findViewById(id);
            if (lsiTimeOsd == null) {
                break missingId;
            }

            // Reached only when lsi_time_osd was found; the cast also requires the root element to
            // be a LinearLayout.
            return new ActivityPetBaseFunctionLayoutBinding((LinearLayout) rootView, lsiTimeOsd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if lsi_time_osd is absent, the message is the fixed prefix followed by that
        // id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
