/*
 * Gives typed access to the three views of the activity_pet_feed_select_bg layout: two
 * AnimationImageView children and a RecyclerView under a LinearLayout root. inflate builds the
 * tree and hands its root to bind, which finds each view by id. bind stops at the first view that
 * is missing and throws with that id's resource name; otherwise it passes all three to the private
 * constructor, which only stores them.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.animal.AnimationImageView;
import com.xm.pet.R;

public final class ActivityPetFeedSelectBgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AnimationImageView ivAlbum;

  @NonNull
  public final AnimationImageView ivCamera;

  @NonNull
  public final RecyclerView ryBgList;

  private ActivityPetFeedSelectBgBinding(@NonNull LinearLayout rootView,
      @NonNull AnimationImageView ivAlbum, @NonNull AnimationImageView ivCamera,
      @NonNull RecyclerView ryBgList) {
    this.rootView = rootView;
    this.ivAlbum = ivAlbum;
    this.ivCamera = ivCamera;
    this.ryBgList = ryBgList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPetFeedSelectBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPetFeedSelectBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the layout is inflated unattached so bind gets the layout's own
    // root; the parent only contributes layout params and is attached explicitly below.
    View root = inflater.inflate(R.layout.activity_pet_feed_select_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPetFeedSelectBgBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.iv_album;
      AnimationImageView ivAlbum = rootView.findViewById(id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      AnimationImageView ivCamera = rootView.findViewById(id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ry_bg_list;
      RecyclerView ryBgList = rootView.findViewById(id);
      if (ryBgList == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type makes this cast throw even though every
      // lookup succeeded.
      return new ActivityPetFeedSelectBgBinding((LinearLayout) rootView, ivAlbum, ivCamera,
          ryBgList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
