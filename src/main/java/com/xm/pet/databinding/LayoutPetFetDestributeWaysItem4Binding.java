/*
 * Wraps layout_pet_fet_destribute_ways_item_4 and exposes its ConstraintLayout root, an ImageView,
 * two TextViews and one View held by its base type. inflate creates the tree and delegates to
 * bind. bind resolves all four children by ID and throws if any is absent, so a returned instance
 * always has every field set.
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

public final class LayoutPetFetDestributeWaysItem4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGoodsImg;

  @NonNull
  public final TextView tvMechineName;

  @NonNull
  public final TextView tvTipsTitle;

  /**
   * This field is held as a plain View, so the layout may give this ID any widget class without
   * breaking the lookup.
   */
  @NonNull
  public final View view;

  private LayoutPetFetDestributeWaysItem4Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGoodsImg, @NonNull TextView tvMechineName,
      @NonNull TextView tvTipsTitle, @NonNull View view) {
    this.rootView = rootView;
    this.ivGoodsImg = ivGoodsImg;
    this.tvMechineName = tvMechineName;
    this.tvTipsTitle = tvTipsTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPetFetDestributeWaysItem4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetFetDestributeWaysItem4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root. Attachment happens only through the
    // guarded addView below.
    View root = inflater.inflate(R.layout.layout_pet_fet_destribute_ways_item_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetFetDestributeWaysItem4Binding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Example: if iv_goods_img is found but tv_mechine_name is not, id still holds
    // R.id.tv_mechine_name when the break fires. That ID is the one named in the exception, and
    // tv_tips_title and view are never searched.
    missingId: {
      id = R.id.iv_goods_img;
      ImageView ivGoodsImg = rootView.findViewById(id);
      if (ivGoodsImg == null) {
        break missingId;
      }

      id = R.id.tv_mechine_name;
      TextView tvMechineName = rootView.findViewById(id);
      if (tvMechineName == null) {
        break missingId;
      }

      id = R.id.tv_tips_title;
      TextView tvTipsTitle = rootView.findViewById(id);
      if (tvTipsTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new LayoutPetFetDestributeWaysItem4Binding((ConstraintLayout) rootView, ivGoodsImg,
          tvMechineName, tvTipsTitle, view);
    }
    // getResourceName maps the number to its package:type/entry name, such as one ending in
    // id/tv_tips_title. An ID unknown to the resources would throw Resources.NotFoundException
    // here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
