/*
 * Inflates one layout and collects its list and text views into final fields, so callers use typed
 * references instead of repeated id lookups. Both inflate overloads end in bind. bind finds each
 * view by id in a fixed order and fails fast on the first id it cannot find. It can also be called
 * directly on a view tree that was inflated elsewhere.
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
 * Binding for R.layout.activity_lan_device_layout: the devices found on the LAN that the account does not hold yet.
 */
public final class ActivityLanDeviceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryDeviceList;

  @NonNull
  public final TextView tvEmpty;

  private ActivityLanDeviceLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView ryDeviceList, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.ryDeviceList = ryDeviceList;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's own layout attributes get no layout params until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off keeps the returned view the layout root rather than the
    // parent, so bind receives the root in both cases; when attachToParent is true the parent must
    // not be null.
    View root = inflater.inflate(R.layout.activity_lan_device_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanDeviceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id holding the id just tried and breaks out, so the exception
    // below names the first missing view; if ry_device_list and tv_empty were both absent, only
    // ry_device_list is reported.
    missingId: {
      id = R.id.ry_device_list;
      RecyclerView ryDeviceList = rootView.findViewById(id);
      if (ryDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast assumes the bound root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityLanDeviceLayoutBinding((LinearLayout) rootView, ryDeviceList, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
