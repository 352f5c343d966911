/*
 * Gives typed access to the ConstraintLayout root of layout_pet_fet_destribute_ways_item_3 and to
 * its three children: one ImageView and two TextViews. Both inflate overloads build the view tree
 * and hand it to bind. bind finds each child by ID once, and code that already owns the tree calls
 * bind directly. The fields are final, so the holder does not change after construction.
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

public final class LayoutPetFetDestributeWaysItem3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProgress;

  @NonNull
  public final TextView petFetTitle;

  @NonNull
  public final TextView tvPetSubtitle;

  private LayoutPetFetDestributeWaysItem3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivProgress, @NonNull TextView petFetTitle,
      @NonNull TextView tvPetSubtitle) {
    this.rootView = rootView;
    this.ivProgress = ivProgress;
    this.petFetTitle = petFetTitle;
    this.tvPetSubtitle = tvPetSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPetFetDestributeWaysItem3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetFetDestributeWaysItem3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root. Passing false
    // leaves attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.layout_pet_fet_destribute_ways_item_3, parent, false);
    // When this flag is true, parent must be non-null. The one-argument overload always passes
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetFetDestributeWaysItem3Binding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Any failed lookup breaks to the throw below and skips the constructor. If both title views
    // are absent, pet_fet_title is the one named, because it is checked first.
    missingId: {
      id = R.id.iv_progress;
      ImageView ivProgress = rootView.findViewById(id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.pet_fet_title;
      TextView petFetTitle = rootView.findViewById(id);
      if (petFetTitle == null) {
        break missingId;
      }

      id = R.id.tv_pet_subtitle;
      TextView tvPetSubtitle = rootView.findViewById(id);
      if (tvPetSubtitle == null) {
        break missingId;
      }

      return new LayoutPetFetDestributeWaysItem3Binding((ConstraintLayout) rootView, ivProgress,
          petFetTitle, tvPetSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
