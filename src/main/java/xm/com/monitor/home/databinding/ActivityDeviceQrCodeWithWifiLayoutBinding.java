/*
 * Holds the QR code ImageView and the tips TextView of a LinearLayout-rooted layout. bind looks up
 * iv_qr_code, then tv_tips. It either returns a binding with both set or throws a
 * NullPointerException naming the first id it could not find. The inflate overloads only create
 * the tree and delegate to bind.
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
 * Binding for R.layout.activity_device_qr_code_with_wifi_layout: the QR code a new device scans to join the Wi-Fi.
 */
public final class ActivityDeviceQrCodeWithWifiLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose covariant LinearLayout return type saves
   * callers a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvTips;

  private ActivityDeviceQrCodeWithWifiLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQrCode, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivQrCode = ivQrCode;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceQrCodeWithWifiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceQrCodeWithWifiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_qr_code_with_wifi_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceQrCodeWithWifiLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_qr_code;
      ImageView ivQrCode = rootView.findViewById(id);
      // break leaves the labelled block at once and skips the later lookups; id still equals
      // R.id.iv_qr_code here.
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The instance is built only after every lookup succeeded, so no field is ever null.
      return new ActivityDeviceQrCodeWithWifiLayoutBinding((LinearLayout) rootView, ivQrCode, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
