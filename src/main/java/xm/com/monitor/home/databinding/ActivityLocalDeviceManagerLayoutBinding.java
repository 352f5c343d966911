/*
 * Builds a holder for three lists and three titles from one layout, either by inflating it or by
 * binding a view tree that already exists. Both inflate overloads funnel into bind, which checks
 * six ids one after another. It either returns a binding whose fields are all non-null or throws,
 * naming the first absent id. The fields are final, so a binding stays tied to the views found at
 * bind time; inflating again yields new views and a new binding.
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
 * Binding for R.layout.activity_local_device_manager_layout: the LAN, Bluetooth and added device lists.
 */
public final class ActivityLocalDeviceManagerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryAddList;

  @NonNull
  public final RecyclerView ryBleList;

  @NonNull
  public final RecyclerView ryWlanList;

  @NonNull
  public final TextView tvBleTitle;

  @NonNull
  public final TextView tvWlanAddTitle;

  @NonNull
  public final TextView tvWlanTitle;

  private ActivityLocalDeviceManagerLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView ryAddList, @NonNull RecyclerView ryBleList, @NonNull RecyclerView ryWlanList, @NonNull TextView tvBleTitle, @NonNull TextView tvWlanAddTitle, @NonNull TextView tvWlanTitle) {
    this.rootView = rootView;
    this.ryAddList = ryAddList;
    this.ryBleList = ryBleList;
    this.ryWlanList = ryWlanList;
    this.tvBleTitle = tvBleTitle;
    this.tvWlanAddTitle = tvWlanAddTitle;
    this.tvWlanTitle = tvWlanTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that bind cast, narrowing the ViewBinding return type so
    // callers can use it without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityLocalDeviceManagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalDeviceManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand afterwards, so the result is always the
    // new root; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_local_device_manager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalDeviceManagerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order of the fields, ry_add_list first; if ry_ble_list and
    // tv_wlan_title were both missing, the exception names ry_ble_list because the block is left
    // at the first null.
    missingId: {
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth in the layout.
      id = R.id.ry_add_list;
      RecyclerView ryAddList = rootView.findViewById(id);
      if (ryAddList == null) {
        break missingId;
      }

      id = R.id.ry_ble_list;
      RecyclerView ryBleList = rootView.findViewById(id);
      if (ryBleList == null) {
        break missingId;
      }

      id = R.id.ry_wlan_list;
      RecyclerView ryWlanList = rootView.findViewById(id);
      if (ryWlanList == null) {
        break missingId;
      }

      id = R.id.tv_ble_title;
      TextView tvBleTitle = rootView.findViewById(id);
      if (tvBleTitle == null) {
        break missingId;
      }

      id = R.id.tv_wlan_add_title;
      TextView tvWlanAddTitle = rootView.findViewById(id);
      if (tvWlanAddTitle == null) {
        break missingId;
      }

      id = R.id.tv_wlan_title;
      TextView tvWlanTitle = rootView.findViewById(id);
      if (tvWlanTitle == null) {
        break missingId;
      }

      return new ActivityLocalDeviceManagerLayoutBinding((LinearLayout) rootView, ryAddList, ryBleList, ryWlanList, tvBleTitle, tvWlanAddTitle, tvWlanTitle);
    }
    // Reached only through a break, so id is always the id that was not found; getResourceName
    // turns it into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
