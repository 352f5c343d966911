/*
 * Binds the feed-plan layout, whose root is a LinearLayout: inflate builds the tree from its
 * layout resource and bind resolves five views in a fixed order before passing them to the private
 * constructor. A RecyclerView, an AnimationTextView and three other views are kept as final fields
 * for the life of the binding. If a view is missing, bind throws a NullPointerException naming the
 * first absent id. A root that is not a LinearLayout fails the cast in bind.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.animal.AnimationTextView;
import com.xm.pet.R;

public final class ActivityPetFeedPlanLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RecyclerView ryPlanList;

  @NonNull
  public final AnimationTextView tvAdd;

  @NonNull
  public final TextView tvEmpty;

  private ActivityPetFeedPlanLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEmpty, @NonNull RelativeLayout rlEmpty,
      @NonNull RecyclerView ryPlanList, @NonNull AnimationTextView tvAdd,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.rlEmpty = rlEmpty;
    this.ryPlanList = ryPlanList;
    this.tvAdd = tvAdd;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPetFeedPlanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPetFeedPlanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same attach pattern as elsewhere: inflating with false keeps the layout's own root for bind,
    // and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_pet_feed_plan_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPetFeedPlanLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id left in "id" for the error message.
    int id;
    // The order here decides which id is reported when several are missing, with iv_empty checked
    // first and tv_empty last.
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      RelativeLayout rlEmpty = rootView.findViewById(id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.ry_plan_list;
      RecyclerView ryPlanList = rootView.findViewById(id);
      if (ryPlanList == null) {
        break missingId;
      }

      id = R.id.tv_add;
      AnimationTextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new ActivityPetFeedPlanLayoutBinding((LinearLayout) rootView, ivEmpty, rlEmpty,
          ryPlanList, tvAdd, tvEmpty);
    }
    // id still holds the failed lookup's id, because the only way out of the block without
    // returning is a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
