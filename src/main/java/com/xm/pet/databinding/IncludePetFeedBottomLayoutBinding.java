/*
 * Collects the views of the pet-feed bottom panel, which has a ConstraintLayout root. The panel
 * holds two ButtonChecks, a one-key LinearLayout with its GIF and label, a servings TextView and
 * an included servings selector. bind finds each child by ID in order. For the included selector
 * it wraps the found view in its own ItemFeedServingsSelectBinding, so ryChooseFeed exposes that
 * nested binding and not a raw view. inflate supplies bind with a freshly inflated root, and a
 * missing view at any step ends in an exception naming its ID.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xm.pet.R;
import com.xm.ui.widget.ButtonCheck;

import pl.droidsonroids.gif.GifImageView;

public final class IncludePetFeedBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCheck bcFeedPlan;

  @NonNull
  public final ButtonCheck bcFeedRecord;

  @NonNull
  public final LinearLayout bcOneKeyFeed;

  @NonNull
  public final GifImageView ivPetFeedOneKey;

  /**
   * A nested binding for the included layout. The selector's inner views are reached through this
   * object's fields, not through fields of this class.
   */
  @NonNull
  public final ItemFeedServingsSelectBinding ryChooseFeed;

  @NonNull
  public final TextView tvPetFeedOneKey;

  @NonNull
  public final TextView tvSelectServings;

  private IncludePetFeedBottomLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCheck bcFeedPlan, @NonNull ButtonCheck bcFeedRecord,
      @NonNull LinearLayout bcOneKeyFeed, @NonNull GifImageView ivPetFeedOneKey,
      @NonNull ItemFeedServingsSelectBinding ryChooseFeed, @NonNull TextView tvPetFeedOneKey,
      @NonNull TextView tvSelectServings) {
    this.rootView = rootView;
    this.bcFeedPlan = bcFeedPlan;
    this.bcFeedRecord = bcFeedRecord;
    this.bcOneKeyFeed = bcOneKeyFeed;
    this.ivPetFeedOneKey = ivPetFeedOneKey;
    this.ryChooseFeed = ryChooseFeed;
    this.tvPetFeedOneKey = tvPetFeedOneKey;
    this.tvSelectServings = tvSelectServings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePetFeedBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePetFeedBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_pet_feed_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads and direct callers go through this same bind path.
    return bind(root);
  }

  @NonNull
  public static IncludePetFeedBottomLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bc_feed_plan;
      ButtonCheck bcFeedPlan = rootView.findViewById(id);
      if (bcFeedPlan == null) {
        break missingId;
      }

      id = R.id.bc_feed_record;
      ButtonCheck bcFeedRecord = rootView.findViewById(id);
      if (bcFeedRecord == null) {
        break missingId;
      }

      id = R.id.bc_one_key_feed;
      LinearLayout bcOneKeyFeed = rootView.findViewById(id);
      if (bcOneKeyFeed == null) {
        break missingId;
      }

      id = R.id.iv_pet_feed_one_key;
      GifImageView ivPetFeedOneKey = rootView.findViewById(id);
      if (ivPetFeedOneKey == null) {
        break missingId;
      }

      id = R.id.ry_choose_feed;
      // Looked up as a plain View because the nested bind handles the included layout's root. The
      // nested bind runs only after this null check has passed.
      View ryChooseFeed = rootView.findViewById(id);
      if (ryChooseFeed == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind is not caught here. It reaches the caller directly
      // and never reaches the missing-ID message below.
      ItemFeedServingsSelectBinding binding_ryChooseFeed = ItemFeedServingsSelectBinding.bind(ryChooseFeed);

      id = R.id.tv_pet_feed_one_key;
      TextView tvPetFeedOneKey = rootView.findViewById(id);
      if (tvPetFeedOneKey == null) {
        break missingId;
      }

      id = R.id.tv_select_servings;
      TextView tvSelectServings = rootView.findViewById(id);
      if (tvSelectServings == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here. A root of another type passes all the
      // lookups and then fails with ClassCastException.
      return new IncludePetFeedBottomLayoutBinding((ConstraintLayout) rootView, bcFeedPlan,
          bcFeedRecord, bcOneKeyFeed, ivPetFeedOneKey, binding_ryChooseFeed, tvPetFeedOneKey,
          tvSelectServings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Uses the last value stored in id. For example, if only tv_select_servings is absent, the
    // message names it, because every earlier lookup succeeded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
