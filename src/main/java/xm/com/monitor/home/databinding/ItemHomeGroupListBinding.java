/*
 * Gives typed access to the delete icon, info text and name text of one family list row. Both
 * inflate overloads inflate the layout and hand the root to bind, which is the only creator of
 * instances. bind requires iv_delete, tv_group_info and tv_group_name to exist under the root,
 * checked in that order, and throws naming the first that does not.
 */
package xm.com.monitor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import xm.com.monitor.home.R;

/**
 * Binding for R.layout.item_home_group_list: one family, with its creator and delete button.
 */
public final class ItemHomeGroupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvGroupInfo;

  @NonNull
  public final TextView tvGroupName;

  private ItemHomeGroupListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelete, @NonNull TextView tvGroupInfo, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tvGroupInfo = tvGroupInfo;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated row itself; attaching is handled separately, so the
    // binding always wraps the row root.
    View root = inflater.inflate(R.layout.item_home_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeGroupListBinding bind(@NonNull View rootView) {
    int id;
    // Example: a tree with iv_delete but no tv_group_info breaks with id equal to
    // R.id.tv_group_info, so tv_group_name is never searched for and the error names
    // tv_group_info.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_group_info;
      TextView tvGroupInfo = rootView.findViewById(id);
      if (tvGroupInfo == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root view is not a LinearLayout.
      return new ItemHomeGroupListBinding((LinearLayout) rootView, ivDelete, tvGroupInfo, tvGroupName);
    }
    // The message uses the full resource name from getResourceName rather than the raw int ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
