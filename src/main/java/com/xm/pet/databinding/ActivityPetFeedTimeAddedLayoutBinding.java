/*
 * Holds typed references to the views of the pet-feed time-add layout. That layout has a
 * LinearLayout root, two WheelViews, a RecyclerView and a ListSelectItem. Callers get an instance
 * from inflate, which inflates the layout and passes its root to bind, or they call bind directly
 * on a root that is already inflated. bind resolves every view once, and the private constructor
 * stores them in final fields. Instances share no state.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.WheelView;
import com.ui.controls.ListSelectItem;
import com.xm.pet.R;

public final class ActivityPetFeedTimeAddedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root itself instead of looking
   * it up.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout llWheelTime;

  @NonNull
  public final ListSelectItem lsiFeedingServings;

  @NonNull
  public final RelativeLayout rlWheelTime;

  @NonNull
  public final RecyclerView ryWeekSelect;

  @NonNull
  public final WheelView wlHours;

  @NonNull
  public final WheelView wlMinute;

  private ActivityPetFeedTimeAddedLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutRoot, @NonNull LinearLayout llWheelTime,
      @NonNull ListSelectItem lsiFeedingServings, @NonNull RelativeLayout rlWheelTime,
      @NonNull RecyclerView ryWeekSelect, @NonNull WheelView wlHours,
      @NonNull WheelView wlMinute) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.llWheelTime = llWheelTime;
    this.lsiFeedingServings = lsiFeedingServings;
    this.rlWheelTime = rlWheelTime;
    this.ryWeekSelect = ryWeekSelect;
    this.wlHours = wlHours;
    this.wlMinute = wlMinute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPetFeedTimeAddedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPetFeedTimeAddedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so the binding wraps the inflated root and
    // not the parent. If attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_pet_feed_time_added_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPetFeedTimeAddedLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup runs if the root is not a LinearLayout.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      // Each step stores the ID in id before its lookup. A break therefore leaves id holding the
      // first missing view's ID, and the views after it are never searched.
      id = R.id.ll_wheel_time;
      LinearLayout llWheelTime = rootView.findViewById(id);
      if (llWheelTime == null) {
        break missingId;
      }

      id = R.id.lsi_feeding_servings;
      ListSelectItem lsiFeedingServings = rootView.findViewById(id);
      if (lsiFeedingServings == null) {
        break missingId;
      }

      id = R.id.rl_wheel_time;
      RelativeLayout rlWheelTime = rootView.findViewById(id);
      if (rlWheelTime == null) {
        break missingId;
      }

      id = R.id.ry_week_select;
      RecyclerView ryWeekSelect = rootView.findViewById(id);
      if (ryWeekSelect == null) {
        break missingId;
      }

      id = R.id.wl_hours;
      WheelView wlHours = rootView.findViewById(id);
      if (wlHours == null) {
        break missingId;
      }

      id = R.id.wl_minute;
      WheelView wlMinute = rootView.findViewById(id);
      if (wlMinute == null) {
        break missingId;
      }

      return new ActivityPetFeedTimeAddedLayoutBinding((LinearLayout) rootView, layoutRoot,
          llWheelTime, lsiFeedingServings, rlWheelTime, ryWeekSelect, wlHours, wlMinute);
    }
    // Turns the stored numeric ID into its resource name for the message. For example, a missing
    // hour wheel produces a name ending in id/wl_hours.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
