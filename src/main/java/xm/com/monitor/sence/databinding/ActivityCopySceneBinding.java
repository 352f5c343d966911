/*
 * Binds the copy-scene screen's list and its empty-state image and text to code. inflate creates
 * the tree, and bind looks up iv_empty, ry_copy_list and tv_empty by id in that order, returning a
 * binding only when all three exist. A layout that lacks one of them fails at bind with a
 * NullPointerException naming the first missing id, not later at first use.
 */
package xm.com.monitor.sence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import xm.com.monitor.sence.R;

/**
 * Binding for R.layout.activity_copy_scene: the scenes whose actions can be copied, with the empty state.
 */
public final class ActivityCopySceneBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot as a LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView ryCopyList;

  @NonNull
  public final TextView tvEmpty;

  private ActivityCopySceneBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty, @NonNull RecyclerView ryCopyList, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.ryCopyList = ryCopyList;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCopySceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCopySceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params from it, and the
    // returned view is the layout root, not parent.
    View root = inflater.inflate(R.layout.activity_copy_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCopySceneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ry_copy_list;
      // findViewById searches rootView and its descendants; the variable type fixes the expected
      // class, so a non-RecyclerView under this id throws ClassCastException.
      RecyclerView ryCopyList = rootView.findViewById(id);
      if (ryCopyList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new ActivityCopySceneBinding((LinearLayout) rootView, ivEmpty, ryCopyList, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
