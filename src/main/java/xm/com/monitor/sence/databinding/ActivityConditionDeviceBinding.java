/*
 * Binds the device-picker screen: the device list plus the image and text shown when it is empty.
 * inflate builds the view tree from the layout and hands its root to bind, which resolves
 * iv_empty, ry_device_list and tv_empty in that order and wraps them with the root. All three
 * fields are set only through bind, so an instance never holds a null view.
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
 * Binding for R.layout.activity_condition_device: the family's devices to pick for a scene condition or action, with the empty state.
 */
public final class ActivityConditionDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView ryDeviceList;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private so every instance comes from bind, which has already checked each view for null.
   */
  private ActivityConditionDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty, @NonNull RecyclerView ryDeviceList, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.ryDeviceList = ryDeviceList;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConditionDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and is not attached, so the
    // caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConditionDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_condition_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConditionDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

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

      return new ActivityConditionDeviceBinding((LinearLayout) rootView, ivEmpty, ryDeviceList, tvEmpty);
    }
    // If ry_device_list is missing, id still holds that id when the block is left, so the message
    // names it and not iv_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
