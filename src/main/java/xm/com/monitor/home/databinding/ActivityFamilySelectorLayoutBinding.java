/*
 * Binds a family list RecyclerView and a manage TextView from a LinearLayout-rooted layout. The
 * inflate overloads create the tree and call bind, which finds ry_family_list and then tv_manage
 * and throws NullPointerException for the first one missing. bind also works on a tree inflated
 * elsewhere.
 */
package xm.com.monitor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import xm.com.monitor.home.R;

/**
 * Binding for R.layout.activity_family_selector_layout: the families to show on the home screen and the entry to manage them.
 */
public final class ActivityFamilySelectorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findViewById searches the root and all its descendants, so this view may sit at any depth in
   * the layout.
   */
  @NonNull
  public final RecyclerView ryFamilyList;

  @NonNull
  public final TextView tvManage;

  private ActivityFamilySelectorLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView ryFamilyList, @NonNull TextView tvManage) {
    this.rootView = rootView;
    this.ryFamilyList = ryFamilyList;
    this.tvManage = tvManage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilySelectorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilySelectorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachToRoot is false, so the root gets layout parameters
    // from that parent.
    View root = inflater.inflate(R.layout.activity_family_selector_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilySelectorLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ry_family_list;
      RecyclerView ryFamilyList = rootView.findViewById(id);
      if (ryFamilyList == null) {
        break missingId;
      }

      // Not reached if ry_family_list was missing, so at most one id is ever named in the error.
      id = R.id.tv_manage;
      TextView tvManage = rootView.findViewById(id);
      if (tvManage == null) {
        break missingId;
      }

      return new ActivityFamilySelectorLayoutBinding((LinearLayout) rootView, ryFamilyList, tvManage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
