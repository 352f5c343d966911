/*
 * Binds a layout under a LinearLayout root: a FrameLayout, an ImageView, two LinearLayouts, a text
 * view and a ViewPager. The inflate overloads produce the tree and call bind, which resolves six
 * ids in order and throws naming the first one it cannot find. A returned binding therefore has no
 * null field. The fields are final, so a view swapped into the layout later is not seen through
 * the binding, which keeps the one found at bind time.
 */
package xm.com.monitor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import xm.com.monitor.home.R;

/**
 * Binding for R.layout.fragment_home_layout: the family name, the add entry, the room tabs and the pages of the rooms' devices (or a single door lock's home in their place), with the skeleton shown until the first page loads.
 */
public final class FragmentHomeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flSingleDoorLock;

  @NonNull
  public final ImageView ivAddDevice;

  @NonNull
  public final LinearLayout llSkeleton;

  @NonNull
  public final LinearLayout tabRoom;

  @NonNull
  public final TextView tvFamilyName;

  @NonNull
  public final ViewPager vpRoom;

  private FragmentHomeLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flSingleDoorLock, @NonNull ImageView ivAddDevice, @NonNull LinearLayout llSkeleton, @NonNull LinearLayout tabRoom, @NonNull TextView tvFamilyName, @NonNull ViewPager vpRoom) {
    this.rootView = rootView;
    this.flSingleDoorLock = flSingleDoorLock;
    this.ivAddDevice = ivAddDevice;
    this.llSkeleton = llSkeleton;
    this.tabRoom = tabRoom;
    this.tvFamilyName = tvFamilyName;
    this.vpRoom = vpRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView after inflation, so bind always receives the root; a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_home_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup is fl_single_door_lock, and each later one runs only if all earlier ones
    // succeeded, so the exception always names the earliest missing id in this order.
    missingId: {
      id = R.id.fl_single_door_lock;
      FrameLayout flSingleDoorLock = rootView.findViewById(id);
      if (flSingleDoorLock == null) {
        break missingId;
      }

      id = R.id.iv_add_device;
      ImageView ivAddDevice = rootView.findViewById(id);
      if (ivAddDevice == null) {
        break missingId;
      }

      id = R.id.ll_skeleton;
      LinearLayout llSkeleton = rootView.findViewById(id);
      if (llSkeleton == null) {
        break missingId;
      }

      // tab_room is assigned to a LinearLayout, so the layout must declare a LinearLayout or a
      // subclass under that id; another type throws ClassCastException at the assignment rather
      // than reaching the missing-id path.
      id = R.id.tab_room;
      LinearLayout tabRoom = rootView.findViewById(id);
      if (tabRoom == null) {
        break missingId;
      }

      id = R.id.tv_family_name;
      TextView tvFamilyName = rootView.findViewById(id);
      if (tvFamilyName == null) {
        break missingId;
      }

      // The ViewPager is the last lookup, reached only when tv_family_name and every earlier id
      // are present.
      id = R.id.vp_room;
      ViewPager vpRoom = rootView.findViewById(id);
      if (vpRoom == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast.
      return new FragmentHomeLayoutBinding((LinearLayout) rootView, flSingleDoorLock, ivAddDevice, llSkeleton, tabRoom, tvFamilyName, vpRoom);
    }
    // Reached only after a break, where id is the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
