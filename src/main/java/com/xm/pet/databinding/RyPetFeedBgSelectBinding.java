/*
 * Wraps ry_pet_feed_bg_select, whose SquareLayout root contains one ImageView. inflate creates the
 * tree and calls bind. bind requires the item_image child and otherwise throws with that child's
 * resource name.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.SquareLayout;
import com.xm.pet.R;

public final class RyPetFeedBgSelectBinding implements ViewBinding {
  @NonNull
  private final SquareLayout rootView;

  @NonNull
  public final ImageView itemImage;

  /**
   * The constructor is private, so only bind creates instances, after confirming itemImage is
   * present.
   */
  private RyPetFeedBgSelectBinding(@NonNull SquareLayout rootView, @NonNull ImageView itemImage) {
    this.rootView = rootView;
    this.itemImage = itemImage;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyPetFeedBgSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyPetFeedBgSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only supplies LayoutParams. Attaching is the guarded addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.ry_pet_feed_bg_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyPetFeedBgSelectBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.item_image;
      ImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a SquareLayout. Another root type fails with
      // ClassCastException instead of the missing-view message.
      return new RyPetFeedBgSelectBinding((SquareLayout) rootView, itemImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
