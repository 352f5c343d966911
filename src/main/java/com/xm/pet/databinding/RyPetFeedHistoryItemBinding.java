/*
 * Wraps ry_pet_feed_history_item, whose LinearLayout root contains one RecyclerView. inflate
 * creates the tree and calls bind. bind finds that RecyclerView by ID or throws naming the missing
 * ID.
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

public final class RyPetFeedHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view reference is held here; nothing in this class sets an adapter or layout manager
   * on it. Callers must configure both before the list can show items.
   */
  @NonNull
  public final RecyclerView ryPetFetHistoryItem;

  private RyPetFeedHistoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ryPetFetHistoryItem) {
    this.rootView = rootView;
    this.ryPetFetHistoryItem = ryPetFetHistoryItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyPetFeedHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyPetFeedHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root. Passing false leaves attaching to the guarded
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.ry_pet_feed_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyPetFeedHistoryItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.ry_pet_fet_history_item;
      RecyclerView ryPetFetHistoryItem = rootView.findViewById(id);
      if (ryPetFetHistoryItem == null) {
        break missingId;
      }

      return new RyPetFeedHistoryItemBinding((LinearLayout) rootView, ryPetFetHistoryItem);
    }
    // If ry_pet_fet_history_item is absent, id still holds that ID. getResourceName turns it into
    // a readable name ending in id/ry_pet_fet_history_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
