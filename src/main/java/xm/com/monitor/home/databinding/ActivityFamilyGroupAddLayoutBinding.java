/*
 * Gives typed access to six views of a LinearLayout-rooted layout: a member RecyclerView, delete
 * and invite TextViews, and three CommonItemWidget rows. Either inflate overload creates the tree
 * and calls bind. bind checks the ids in alphabetical order (ry_member, tv_delete, tv_invite,
 * wd_location, wd_name, wd_room) and throws on the first one absent, so a returned binding never
 * holds a null view.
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

import com.jf.arms.widget.CommonItemWidget;
import xm.com.monitor.home.R;

/**
 * Binding for R.layout.activity_family_group_add_layout: a family's name, rooms, location and members, with the invite and delete buttons.
 */
public final class ActivityFamilyGroupAddLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryMember;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final CommonItemWidget wdLocation;

  @NonNull
  public final CommonItemWidget wdName;

  @NonNull
  public final CommonItemWidget wdRoom;

  /**
   * Private, so bind is the only way to build an instance and its checks cannot be skipped.
   */
  private ActivityFamilyGroupAddLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView ryMember, @NonNull TextView tvDelete, @NonNull TextView tvInvite, @NonNull CommonItemWidget wdLocation, @NonNull CommonItemWidget wdName, @NonNull CommonItemWidget wdRoom) {
    this.rootView = rootView;
    this.ryMember = ryMember;
    this.tvDelete = tvDelete;
    this.tvInvite = tvInvite;
    this.wdLocation = wdLocation;
    this.wdName = wdName;
    this.wdRoom = wdRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyGroupAddLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyGroupAddLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent, if any, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_family_group_add_layout, parent, false);
    if (attachToParent) {
      // addView on a null parent throws NullPointerException, so attachToParent must be false when
      // parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyGroupAddLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. A break leaves it pointing at the failed one, for
    // example R.id.wd_location if the first three were found.
    missingId: {
      id = R.id.ry_member;
      RecyclerView ryMember = rootView.findViewById(id);
      if (ryMember == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView tvInvite = rootView.findViewById(id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.wd_location;
      CommonItemWidget wdLocation = rootView.findViewById(id);
      if (wdLocation == null) {
        break missingId;
      }

      id = R.id.wd_name;
      CommonItemWidget wdName = rootView.findViewById(id);
      if (wdName == null) {
        break missingId;
      }

      id = R.id.wd_room;
      CommonItemWidget wdRoom = rootView.findViewById(id);
      if (wdRoom == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast needs the layout's root to be a
      // LinearLayout.
      return new ActivityFamilyGroupAddLayoutBinding((LinearLayout) rootView, ryMember, tvDelete, tvInvite, wdLocation, wdName, wdRoom);
    }
    // For example, a missing wd_room gives a message ending with its resource name, produced by
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
