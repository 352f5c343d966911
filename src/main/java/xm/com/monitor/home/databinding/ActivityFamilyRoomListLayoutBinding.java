/*
 * Exposes an add icon and two RecyclerViews from a LinearLayout-rooted layout. bind is the single
 * point that turns a tree into a binding: it checks iv_add, ry_room_list and ry_self_make in that
 * order and throws, naming the first absent id. The inflate overloads only create the tree before
 * calling it.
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

import xm.com.monitor.home.R;

/**
 * Binding for R.layout.activity_family_room_list_layout: the recommended and self-made room lists.
 */
public final class ActivityFamilyRoomListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ActivityFamilyManagerLayoutBinding binds the same id, iv_add; each binding finds it only
   * inside the tree it was given.
   */
  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final RecyclerView ryRoomList;

  @NonNull
  public final RecyclerView rySelfMake;

  private ActivityFamilyRoomListLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAdd, @NonNull RecyclerView ryRoomList, @NonNull RecyclerView rySelfMake) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ryRoomList = ryRoomList;
    this.rySelfMake = rySelfMake;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyRoomListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attach, so getRoot() comes back with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyRoomListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_family_room_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyRoomListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ry_room_list;
      RecyclerView ryRoomList = rootView.findViewById(id);
      if (ryRoomList == null) {
        break missingId;
      }

      // Reached only when the first two lookups succeeded.
      id = R.id.ry_self_make;
      RecyclerView rySelfMake = rootView.findViewById(id);
      if (rySelfMake == null) {
        break missingId;
      }

      // Relies on the root being a LinearLayout; any other root type fails the cast.
      return new ActivityFamilyRoomListLayoutBinding((LinearLayout) rootView, ivAdd, ryRoomList, rySelfMake);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
