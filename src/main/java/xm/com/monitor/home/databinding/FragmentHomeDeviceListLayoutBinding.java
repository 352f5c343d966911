/*
 * Gathers the views of one layout under a RelativeLayout root: a ConstraintLayout with an
 * ImageView, four RecyclerViews, a SmartRefreshLayout and a text view. inflate builds the tree and
 * passes its root to bind, which looks up eight ids in a fixed order. The first missing id aborts
 * with an exception, so every field of a returned binding is set. Because the fields are final and
 * public, callers read them directly, and the binding keeps these view references for as long as
 * it is held.
 */
package xm.com.monitor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import xm.com.monitor.home.R;

/**
 * Binding for R.layout.fragment_home_device_list_layout: a room's own and shared device lists, in grid and big picture form, and the add prompt shown when both are empty.
 */
public final class FragmentHomeDeviceListLayoutBinding implements ViewBinding {
  /**
   * getRoot and the cast in bind both depend on this root being a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clAddDeviceAll;

  @NonNull
  public final ImageView ivHomeAddDeviceAll;

  @NonNull
  public final RecyclerView ryDeviceList;

  @NonNull
  public final RecyclerView ryDeviceListBigPicture;

  @NonNull
  public final RecyclerView ryShareDeviceList;

  @NonNull
  public final RecyclerView ryShareDeviceListBigPicture;

  @NonNull
  public final SmartRefreshLayout smlDevice;

  @NonNull
  public final TextView tvShareDev;

  private FragmentHomeDeviceListLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout clAddDeviceAll, @NonNull ImageView ivHomeAddDeviceAll, @NonNull RecyclerView ryDeviceList, @NonNull RecyclerView ryDeviceListBigPicture, @NonNull RecyclerView ryShareDeviceList, @NonNull RecyclerView ryShareDeviceListBigPicture, @NonNull SmartRefreshLayout smlDevice, @NonNull TextView tvShareDev) {
    this.rootView = rootView;
    this.clAddDeviceAll = clAddDeviceAll;
    this.ivHomeAddDeviceAll = ivHomeAddDeviceAll;
    this.ryDeviceList = ryDeviceList;
    this.ryDeviceListBigPicture = ryDeviceListBigPicture;
    this.ryShareDeviceList = ryShareDeviceList;
    this.ryShareDeviceListBigPicture = ryShareDeviceListBigPicture;
    this.smlDevice = smlDevice;
    this.tvShareDev = tvShareDev;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeDeviceListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and the caller places
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeDeviceListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off and adding by hand keeps the result the RelativeLayout root;
    // with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_home_device_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeDeviceListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before calling findViewById, so at a break id holds the missing view's
    // id; the search covers the whole tree below the root, so nesting depth does not matter.
    missingId: {
      id = R.id.cl_add_device_all;
      ConstraintLayout clAddDeviceAll = rootView.findViewById(id);
      if (clAddDeviceAll == null) {
        break missingId;
      }

      id = R.id.iv_home_add_device_all;
      ImageView ivHomeAddDeviceAll = rootView.findViewById(id);
      if (ivHomeAddDeviceAll == null) {
        break missingId;
      }

      id = R.id.ry_device_list;
      RecyclerView ryDeviceList = rootView.findViewById(id);
      if (ryDeviceList == null) {
        break missingId;
      }

      // All four RecyclerViews are required; none is optional here, whichever of them is visible
      // at a given time.
      id = R.id.ry_device_list_big_picture;
      RecyclerView ryDeviceListBigPicture = rootView.findViewById(id);
      if (ryDeviceListBigPicture == null) {
        break missingId;
      }

      id = R.id.ry_share_device_list;
      RecyclerView ryShareDeviceList = rootView.findViewById(id);
      if (ryShareDeviceList == null) {
        break missingId;
      }

      id = R.id.ry_share_device_list_big_picture;
      RecyclerView ryShareDeviceListBigPicture = rootView.findViewById(id);
      if (ryShareDeviceListBigPicture == null) {
        break missingId;
      }

      // sml_device is checked after the lists, so if it and tv_share_dev are both absent the
      // message names sml_device.
      id = R.id.sml_device;
      SmartRefreshLayout smlDevice = rootView.findViewById(id);
      if (smlDevice == null) {
        break missingId;
      }

      id = R.id.tv_share_dev;
      TextView tvShareDev = rootView.findViewById(id);
      if (tvShareDev == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes after all eight lookups, so a wrong root type surfaces as
      // ClassCastException only when every id was found.
      return new FragmentHomeDeviceListLayoutBinding((RelativeLayout) rootView, clAddDeviceAll, ivHomeAddDeviceAll, ryDeviceList, ryDeviceListBigPicture, ryShareDeviceList, ryShareDeviceListBigPicture, smlDevice, tvShareDev);
    }
    // getResourceName turns the numeric id into its resource name for the message; a layout
    // lacking only iv_home_add_device_all reports that name, since cl_add_device_all was found
    // before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
