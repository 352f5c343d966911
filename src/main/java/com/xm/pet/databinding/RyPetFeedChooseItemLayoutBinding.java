/*
 * Maps ry_pet_feed_choose_item_layout, whose FoucsLinearLayout root holds an ImageView and a
 * TextView. bind looks up the two children by ID. It exposes the root twice, through getRoot and
 * as llLayoutRoot, so both refer to one object.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.pet.R;
import com.xm.ui.widget.FoucsLinearLayout;

public final class RyPetFeedChooseItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FoucsLinearLayout rootView;

  @NonNull
  public final ImageView ivFeedBg;

  /**
   * This field is not found by lookup. bind sets it to the root itself, so it is the same instance
   * that getRoot returns.
   */
  @NonNull
  public final FoucsLinearLayout llLayoutRoot;

  @NonNull
  public final TextView tvServings;

  private RyPetFeedChooseItemLayoutBinding(@NonNull FoucsLinearLayout rootView,
      @NonNull ImageView ivFeedBg, @NonNull FoucsLinearLayout llLayoutRoot,
      @NonNull TextView tvServings) {
    this.rootView = rootView;
    this.ivFeedBg = ivFeedBg;
    this.llLayoutRoot = llLayoutRoot;
    this.tvServings = tvServings;
  }

  @Override
  @NonNull
  public FoucsLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyPetFeedChooseItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyPetFeedChooseItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent here only shapes the root's LayoutParams. Attaching is done below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ry_pet_feed_choose_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyPetFeedChooseItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.iv_feed_bg;
      ImageView ivFeedBg = rootView.findViewById(id);
      if (ivFeedBg == null) {
        break missingId;
      }

      // The root is used directly rather than searched for, so this step cannot trigger the
      // missing-view error. A root of another type throws ClassCastException here, before
      // tv_servings is looked up.
      FoucsLinearLayout llLayoutRoot = (FoucsLinearLayout) rootView;

      id = R.id.tv_servings;
      TextView tvServings = rootView.findViewById(id);
      if (tvServings == null) {
        break missingId;
      }

      return new RyPetFeedChooseItemLayoutBinding((FoucsLinearLayout) rootView, ivFeedBg,
          llLayoutRoot, tvServings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
