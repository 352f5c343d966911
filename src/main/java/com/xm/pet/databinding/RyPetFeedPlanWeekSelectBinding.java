/*
 * Binds the ry_pet_feed_plan_week_select layout, whose root is a SquareLayout holding one tv_week
 * TextView. inflate creates the tree and bind fills the fields. The cslLayout field and getRoot()
 * both return the root itself.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.SquareLayout;
import com.xm.pet.R;

public final class RyPetFeedPlanWeekSelectBinding implements ViewBinding {
  @NonNull
  private final SquareLayout rootView;

  /**
   * The same reference as rootView, since bind assigns it by casting the root.
   */
  @NonNull
  public final SquareLayout cslLayout;

  @NonNull
  public final TextView tvWeek;

  private RyPetFeedPlanWeekSelectBinding(@NonNull SquareLayout rootView,
      @NonNull SquareLayout cslLayout, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.cslLayout = cslLayout;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyPetFeedPlanWeekSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyPetFeedPlanWeekSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ry_pet_feed_plan_week_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyPetFeedPlanWeekSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // No lookup is needed for the root, but the cast requires the layout's root element to be a
      // SquareLayout, or it throws ClassCastException.
      SquareLayout cslLayout = (SquareLayout) rootView;

      // tv_week is the only child looked up, so it is the only id the missing-view message can
      // name.
      id = R.id.tv_week;
      TextView tvWeek = rootView.findViewById(id);
      if (tvWeek == null) {
        break missingId;
      }

      return new RyPetFeedPlanWeekSelectBinding((SquareLayout) rootView, cslLayout, tvWeek);
    }
    // Reached only when tv_week is absent; the id's resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
