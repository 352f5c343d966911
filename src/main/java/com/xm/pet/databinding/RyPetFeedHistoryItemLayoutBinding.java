/*
 * Binds the ry_pet_feed_history_item_layout layout to typed fields. inflate builds the view tree
 * and hands its root to bind. bind looks up four child views by id and stores them, with the root
 * ConstraintLayout, in final fields. Callers either inflate a new item or bind a view that is
 * already inflated, then read the public fields directly.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xm.pet.R;

public final class RyPetFeedHistoryItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvServings;

  @NonNull
  public final TextView tvTime;

  private RyPetFeedHistoryItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPoint, @NonNull View line, @NonNull TextView tvServings,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivPoint = ivPoint;
    this.line = line;
    this.tvServings = tvServings;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyPetFeedHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout_ attributes have nothing to be resolved against,
    // and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyPetFeedHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only uses parent to build layout params;
    // the view is attached by the explicit addView below.
    View root = inflater.inflate(R.layout.ry_pet_feed_history_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyPetFeedHistoryItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The lookups run in this order, so the exception names the first absent id; if both
      // iv_point and tv_time were missing, the message would name iv_point.
      id = R.id.iv_point;
      ImageView ivPoint = rootView.findViewById(id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_servings;
      TextView tvServings = rootView.findViewById(id);
      if (tvServings == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ConstraintLayout; any other root type
      // fails here with ClassCastException, not the missing-view error.
      return new RyPetFeedHistoryItemLayoutBinding((ConstraintLayout) rootView, ivPoint, line,
          tvServings, tvTime);
    }
    // getResourceName turns the int id into its full name for the message, for example
    // <package>:id/tv_time rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
