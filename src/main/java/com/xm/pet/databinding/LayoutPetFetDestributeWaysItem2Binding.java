/*
 * Binds a ConstraintLayout item with one ImageView and three TextViews to typed fields. Both
 * inflate overloads end in bind, which checks the four children in order. It either builds the
 * binding or throws a NullPointerException naming the first absent view, so an instance never
 * holds a null child.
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

public final class LayoutPetFetDestributeWaysItem2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMecine;

  @NonNull
  public final TextView petFetTitle;

  @NonNull
  public final TextView tvPetSubtitle;

  @NonNull
  public final TextView tvRouterMethod;

  private LayoutPetFetDestributeWaysItem2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMecine, @NonNull TextView petFetTitle, @NonNull TextView tvPetSubtitle,
      @NonNull TextView tvRouterMethod) {
    this.rootView = rootView;
    this.ivMecine = ivMecine;
    this.petFetTitle = petFetTitle;
    this.tvPetSubtitle = tvPetSubtitle;
    this.tvRouterMethod = tvRouterMethod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPetFetDestributeWaysItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): nothing is attached, and no parent supplies layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetFetDestributeWaysItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pet_fet_destribute_ways_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetFetDestributeWaysItem2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Search order is iv_mecine, pet_fet_title, tv_pet_subtitle, tv_router_method. For example, if
    // only tv_router_method is absent, three lookups succeed and the message names
    // tv_router_method.
    missingId: {
      id = R.id.iv_mecine;
      ImageView ivMecine = rootView.findViewById(id);
      if (ivMecine == null) {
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

      id = R.id.tv_router_method;
      TextView tvRouterMethod = rootView.findViewById(id);
      if (tvRouterMethod == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new LayoutPetFetDestributeWaysItem2Binding((ConstraintLayout) rootView, ivMecine,
          petFetTitle, tvPetSubtitle, tvRouterMethod);
    }
    // Runs only after a break, turning the numeric id left in id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
