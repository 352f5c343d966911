/*
 * Binds a LinearLayout time picker to typed fields: two WheelView wheels, two TextViews and two
 * inner LinearLayouts. The inflate overloads build the tree and pass it to bind, which resolves
 * the six children in a fixed order. It throws a NullPointerException naming the first absent
 * child, so the private constructor only sees non-null references. layoutRootTime and getRoot
 * return one and the same view.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.WheelView;
import com.xm.pet.R;

public final class LayoutFeedingTimePackerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout feedtimeLlTime;

  @NonNull
  public final TextView hour;

  /**
   * Not a child: bind sets this to the root view itself, so it is never looked up or reported
   * missing.
   */
  @NonNull
  public final LinearLayout layoutRootTime;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView min;

  @NonNull
  public final WheelView npHour;

  @NonNull
  public final WheelView npMinute;

  private LayoutFeedingTimePackerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout feedtimeLlTime, @NonNull TextView hour,
      @NonNull LinearLayout layoutRootTime, @NonNull LinearLayout llContent, @NonNull TextView min,
      @NonNull WheelView npHour, @NonNull WheelView npMinute) {
    this.rootView = rootView;
    this.feedtimeLlTime = feedtimeLlTime;
    this.hour = hour;
    this.layoutRootTime = layoutRootTime;
    this.llContent = llContent;
    this.min = min;
    this.npHour = npHour;
    this.npMinute = npMinute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedingTimePackerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedingTimePackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the inflater returns this layout's root. When a parent is given, it
    // only supplies layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.layout_feeding_time_packer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedingTimePackerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookup order is feedtime_ll_time, hour, ll_content, min, np_hour, np_minute. For example, if
    // both wheels are absent, only np_hour is named, because the block is left at the first
    // failure.
    missingId: {
      id = R.id.feedtime_ll_time;
      LinearLayout feedtimeLlTime = rootView.findViewById(id);
      if (feedtimeLlTime == null) {
        break missingId;
      }

      id = R.id.hour;
      TextView hour = rootView.findViewById(id);
      if (hour == null) {
        break missingId;
      }

      LinearLayout layoutRootTime = (LinearLayout) rootView;

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.min;
      TextView min = rootView.findViewById(id);
      if (min == null) {
        break missingId;
      }

      id = R.id.np_hour;
      WheelView npHour = rootView.findViewById(id);
      if (npHour == null) {
        break missingId;
      }

      id = R.id.np_minute;
      WheelView npMinute = rootView.findViewById(id);
      if (npMinute == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view. The root is passed both as rootView and as
      // layoutRootTime.
      return new LayoutFeedingTimePackerBinding((LinearLayout) rootView, feedtimeLlTime, hour,
          layoutRootTime, llContent, min, npHour, npMinute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
