/*
 * Binds a layout rooted in a ConstraintLayout whose one required child is a RecyclerView. The
 * inflate overloads build the tree and hand it to bind, which looks for that RecyclerView. If it
 * is absent, bind throws a NullPointerException naming its id, so a built binding always holds
 * both references.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xm.pet.R;

public final class ItemFeedServingsSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView ryPetFeedServingsChoose;

  private ItemFeedServingsSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView ryPetFeedServingsChoose) {
    this.rootView = rootView;
    this.ryPetFeedServingsChoose = ryPetFeedServingsChoose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form called with null and false: nothing is attached, and no
   * container gives the root layout params.
   */
  @NonNull
  public static ItemFeedServingsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedServingsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feed_servings_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedServingsSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ry_pet_feed_servings_choose;
      RecyclerView ryPetFeedServingsChoose = rootView.findViewById(id);
      if (ryPetFeedServingsChoose == null) {
        break missingId;
      }

      // The root cast runs only after the RecyclerView is found, and it throws ClassCastException
      // if the root is some other view type.
      return new ItemFeedServingsSelectBinding((ConstraintLayout) rootView,
          ryPetFeedServingsChoose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
