/*
 * Binds the ry_pet_feed_week_choose layout, whose whole tree is a single TextView. bind needs no
 * id lookups, so the tvWeek field and getRoot() return the same view.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.pet.R;

public final class RyPetFeedWeekChooseBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvWeek;

  private RyPetFeedWeekChooseBinding(@NonNull TextView rootView, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RyPetFeedWeekChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyPetFeedWeekChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ry_pet_feed_week_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyPetFeedWeekChooseBinding bind(@NonNull View rootView) {
    // With no findViewById call to fail, a null root is the only error this method reports.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the week label itself; the cast requires the layout's root element to be a
    // TextView, or it throws ClassCastException.
    TextView tvWeek = (TextView) rootView;

    // Both constructor arguments are the same reference.
    return new RyPetFeedWeekChooseBinding((TextView) rootView, tvWeek);
  }
}
