/*
 * Binds a ConstraintLayout item to typed fields: two EditText fields, an ImageView and three
 * TextViews. Callers inflate via either overload or hand an existing tree to bind. bind looks up
 * the six children in order; at the first absent one it turns the id into a resource name and
 * throws a NullPointerException. The private constructor is reached only after every lookup
 * succeeds, so every field of a built instance is non-null.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xm.pet.R;

public final class LayoutPetFetDestributeWaysItem1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView ivStep1;

  @NonNull
  public final TextView petFetTitle;

  @NonNull
  public final TextView tvPetSubtitle;

  @NonNull
  public final TextView tvRouterMethod;

  private LayoutPetFetDestributeWaysItem1Binding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etPassword, @NonNull EditText etUsername, @NonNull ImageView ivStep1,
      @NonNull TextView petFetTitle, @NonNull TextView tvPetSubtitle,
      @NonNull TextView tvRouterMethod) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.ivStep1 = ivStep1;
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
  public static LayoutPetFetDestributeWaysItem1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetFetDestributeWaysItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the returned view is this layout's root. A true attachToParent then
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.layout_pet_fet_destribute_ways_item_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetFetDestributeWaysItem1Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each search, so after a break it is the failing id. For example, if
    // iv_step_1 is missing, both EditTexts were found, id equals R.id.iv_step_1, and pet_fet_title
    // onward are not searched.
    missingId: {
      id = R.id.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = rootView.findViewById(id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.iv_step_1;
      ImageView ivStep1 = rootView.findViewById(id);
      if (ivStep1 == null) {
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

      // The cast to ConstraintLayout happens only after all six views are found. Another root type
      // throws ClassCastException instead of the missing-view message.
      return new LayoutPetFetDestributeWaysItem1Binding((ConstraintLayout) rootView, etPassword,
          etUsername, ivStep1, petFetTitle, tvPetSubtitle, tvRouterMethod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
