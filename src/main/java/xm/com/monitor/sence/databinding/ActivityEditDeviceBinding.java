/*
 * Binds the device property screen: the device name and hint texts, the property list, and its
 * empty-state image and text. inflate turns the layout into views and hands the root to bind,
 * which resolves five ids in a fixed order and passes them with the root to the private
 * constructor. A failed check leaves the failing id in id and jumps past the constructor, so at
 * most one missing view is reported per call.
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
 * Binding for R.layout.activity_edit_device: the device's properties that a scene can use, with the empty state.
 */
public final class ActivityEditDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView ryDevicePropList;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceTips;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Only bind calls this, after every view has passed its null check, so the public fields are
   * never null.
   */
  private ActivityEditDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty, @NonNull RecyclerView ryDevicePropList, @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceTips, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.ryDevicePropList = ryDevicePropList;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceTips = tvDeviceTips;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_device, parent, false);
    // Adds the root to parent after inflation; a null parent here throws, so attaching needs a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in id-name order; when several views are missing, only the first in this order
      // appears in the exception.
      id = R.id.iv_empty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ry_device_prop_list;
      RecyclerView ryDevicePropList = rootView.findViewById(id);
      if (ryDevicePropList == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_tips;
      TextView tvDeviceTips = rootView.findViewById(id);
      if (tvDeviceTips == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new ActivityEditDeviceBinding((LinearLayout) rootView, ivEmpty, ryDevicePropList, tvDeviceName, tvDeviceTips, tvEmpty);
    }
    // Builds a readable name such as package:id/tv_device_tips from the numeric id for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
