/*
 * Exposes two EditTexts and the next-step TextView of a LinearLayout-rooted layout. Construction
 * always goes through bind: the inflate overloads create the tree first. bind then checks et_ssid,
 * et_wifi_pwd and tv_next_step in that order and stops at the first one missing.
 */
package xm.com.monitor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import xm.com.monitor.home.R;

/**
 * Binding for R.layout.activity_device_route_setting_layout: the router's Wi-Fi name and password for a new device.
 */
public final class ActivityDeviceRouteSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds only the widget reference; entered text is read from the widget each time, and the
   * binding stores no values.
   */
  @NonNull
  public final EditText etSsid;

  @NonNull
  public final EditText etWifiPwd;

  @NonNull
  public final TextView tvNextStep;

  private ActivityDeviceRouteSettingLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText etSsid, @NonNull EditText etWifiPwd, @NonNull TextView tvNextStep) {
    this.rootView = rootView;
    this.etSsid = etSsid;
    this.etWifiPwd = etWifiPwd;
    this.tvNextStep = tvNextStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceRouteSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceRouteSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_route_setting_layout, parent, false);
    if (attachToParent) {
      // Attaching after inflating makes no difference to the lookups, because findViewById
      // searches the tree below root either way; this step only decides whether the view joins the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceRouteSettingLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_ssid;
      EditText etSsid = rootView.findViewById(id);
      if (etSsid == null) {
        break missingId;
      }

      id = R.id.et_wifi_pwd;
      EditText etWifiPwd = rootView.findViewById(id);
      if (etWifiPwd == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      TextView tvNextStep = rootView.findViewById(id);
      if (tvNextStep == null) {
        break missingId;
      }

      return new ActivityDeviceRouteSettingLayoutBinding((LinearLayout) rootView, etSsid, etWifiPwd, tvNextStep);
    }
    // Reached only through a break. id names whichever of the three lookups failed first, for
    // example et_wifi_pwd when the password field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
