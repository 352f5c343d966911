/*
 * Holds the five views of one home grid device tile as public final fields: the picture, the menu
 * and feed icons, and the name and state texts. inflate creates the tile and delegates to bind,
 * which alone calls the private constructor after confirming every view exists. A missing view
 * ends in a NullPointerException that carries its resource name instead of a later null field.
 */
package xm.com.monitor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import xm.com.monitor.home.R;

/**
 * Binding for R.layout.item_group_room_device: one device tile of the home grid, with its picture, name, state, menu button and a feeder's feed button.
 */
public final class ItemGroupRoomDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDevicePic;

  @NonNull
  public final ImageView ivFunction;

  @NonNull
  public final ImageView ivFeed;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceState;

  private ItemGroupRoomDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDevicePic, @NonNull ImageView ivFunction, @NonNull ImageView ivFeed, @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceState) {
    this.rootView = rootView;
    this.ivDevicePic = ivDevicePic;
    this.ivFunction = ivFunction;
    this.ivFeed = ivFeed;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceState = tvDeviceState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupRoomDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no LayoutParams are created for the root and the tile is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupRoomDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the tile root, not the parent; the following addView attaches it
    // only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_group_room_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupRoomDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so at the break id names exactly the view that was
    // not found. Example: if all but tv_device_state are present, four lookups succeed and the
    // message names tv_device_state.
    missingId: {
      id = R.id.iv_device_pic;
      ImageView ivDevicePic = rootView.findViewById(id);
      if (ivDevicePic == null) {
        break missingId;
      }

      id = R.id.iv_function;
      ImageView ivFunction = rootView.findViewById(id);
      if (ivFunction == null) {
        break missingId;
      }

      id = R.id.iv_feed;
      ImageView ivFeed = rootView.findViewById(id);
      if (ivFeed == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_state;
      TextView tvDeviceState = rootView.findViewById(id);
      if (tvDeviceState == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new ItemGroupRoomDeviceBinding((LinearLayout) rootView, ivDevicePic, ivFunction, ivFeed, tvDeviceName, tvDeviceState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
