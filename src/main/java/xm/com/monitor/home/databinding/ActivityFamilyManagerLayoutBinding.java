/*
 * Holds the add icon, two RecyclerViews and a SmartRefreshLayout of a LinearLayout-rooted layout.
 * The inflate overloads build the tree and hand it to bind, which resolves iv_add, ry_list_mine,
 * ry_list_share and srl_ry_list in that order. If one is missing, bind stops there and throws, so
 * the later ids are never looked up.
 */
package xm.com.monitor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import xm.com.monitor.home.R;

/**
 * Binding for R.layout.activity_family_manager_layout: the own and shared family lists.
 */
public final class ActivityFamilyManagerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final RecyclerView ryListMine;

  @NonNull
  public final RecyclerView ryListShare;

  /**
   * Typed as the library's SmartRefreshLayout, so the srl_ry_list view must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout srlRyList;

  private ActivityFamilyManagerLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAdd, @NonNull RecyclerView ryListMine, @NonNull RecyclerView ryListShare, @NonNull SmartRefreshLayout srlRyList) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ryListMine = ryListMine;
    this.ryListShare = ryListShare;
    this.srlRyList = srlRyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyManagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_family_manager_layout, parent, false);
    if (attachToParent) {
      // Attaching is optional and happens only after inflating, so the same tree is passed to bind
      // whichever way the caller chose.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyManagerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ry_list_mine;
      RecyclerView ryListMine = rootView.findViewById(id);
      if (ryListMine == null) {
        break missingId;
      }

      id = R.id.ry_list_share;
      RecyclerView ryListShare = rootView.findViewById(id);
      if (ryListShare == null) {
        break missingId;
      }

      id = R.id.srl_ry_list;
      SmartRefreshLayout srlRyList = rootView.findViewById(id);
      if (srlRyList == null) {
        break missingId;
      }

      // Each argument was checked non-null above; only the root cast can still fail, with
      // ClassCastException.
      return new ActivityFamilyManagerLayoutBinding((LinearLayout) rootView, ivAdd, ryListMine, ryListShare, srlRyList);
    }
    // Turns the int id into its resource name, so the error shows the id by name rather than as a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
