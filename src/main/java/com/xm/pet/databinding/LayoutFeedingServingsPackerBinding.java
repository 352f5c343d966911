/*
 * Binds a LinearLayout servings picker to typed fields: a NumberPicker, a TextView, two inner
 * LinearLayouts and a plain View. Both inflate overloads end in bind, which looks up the five
 * children one after another. At the first absent child it throws a NullPointerException with that
 * child's resource name. The root is exposed twice, through getRoot and through
 * layoutRootServings, and the instance keeps no state beyond these references.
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

import com.ui.controls.NumberPicker;
import com.xm.pet.R;

public final class LayoutFeedingServingsPackerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout feedtimeLlTime;

  @NonNull
  public final TextView hour;

  /**
   * The same object as the root: bind assigns it from the root without a lookup, so it can never
   * be reported missing.
   */
  @NonNull
  public final LinearLayout layoutRootServings;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final NumberPicker npServings;

  @NonNull
  public final View viewFeedTimeLine1;

  private LayoutFeedingServingsPackerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout feedtimeLlTime, @NonNull TextView hour,
      @NonNull LinearLayout layoutRootServings, @NonNull LinearLayout llContent,
      @NonNull NumberPicker npServings, @NonNull View viewFeedTimeLine1) {
    this.rootView = rootView;
    this.feedtimeLlTime = feedtimeLlTime;
    this.hour = hour;
    this.layoutRootServings = layoutRootServings;
    this.llContent = llContent;
    this.npServings = npServings;
    this.viewFeedTimeLine1 = viewFeedTimeLine1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedingServingsPackerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedingServingsPackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_feeding_servings_packer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedingServingsPackerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if np_servings is missing, the first three lookups succeed and id is left as
    // R.id.np_servings. The message names that id, and view_feed_time_line1 is never searched.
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

      // No lookup happens here, so id keeps R.id.hour. The cast throws ClassCastException if the
      // root is not a LinearLayout, before ll_content and the later ids are checked.
      LinearLayout layoutRootServings = (LinearLayout) rootView;

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.np_servings;
      NumberPicker npServings = rootView.findViewById(id);
      if (npServings == null) {
        break missingId;
      }

      id = R.id.view_feed_time_line1;
      View viewFeedTimeLine1 = rootView.findViewById(id);
      if (viewFeedTimeLine1 == null) {
        break missingId;
      }

      return new LayoutFeedingServingsPackerBinding((LinearLayout) rootView, feedtimeLlTime, hour,
          layoutRootServings, llContent, npServings, viewFeedTimeLine1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
