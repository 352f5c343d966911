/*
 * Collects two ListSelectItem entries and a tip text view from one layout into a binding. The
 * inflate overloads create the view tree and pass its root to bind, and bind alone serves views
 * already inflated. Lookups follow a fixed order: lsi_qrcode_connect, lsi_wifi_connect,
 * tv_tips_content. The first absent one ends the call with an exception, so a returned binding
 * never carries a null field.
 */
package xm.com.monitor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.ui.widget.ListSelectItem;
import xm.com.monitor.home.R;

/**
 * Binding for R.layout.activity_no_device_search_tip_layout: the tip shown when a search found no device, with the other ways to add one.
 */
public final class ActivityNoDeviceSearchTipLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListSelectItem lsiQrcodeConnect;

  @NonNull
  public final ListSelectItem lsiWifiConnect;

  @NonNull
  public final TextView tvTipsContent;

  private ActivityNoDeviceSearchTipLayoutBinding(@NonNull LinearLayout rootView, @NonNull ListSelectItem lsiQrcodeConnect, @NonNull ListSelectItem lsiWifiConnect, @NonNull TextView tvTipsContent) {
    this.rootView = rootView;
    this.lsiQrcodeConnect = lsiQrcodeConnect;
    this.lsiWifiConnect = lsiWifiConnect;
    this.tvTipsContent = tvTipsContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoDeviceSearchTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no layout params for the root from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoDeviceSearchTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off and adding the root afterwards means the binding wraps the
    // layout root in either case; parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_no_device_search_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoDeviceSearchTipLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lsi_qrcode_connect;
      ListSelectItem lsiQrcodeConnect = rootView.findViewById(id);
      if (lsiQrcodeConnect == null) {
        break missingId;
      }

      id = R.id.lsi_wifi_connect;
      ListSelectItem lsiWifiConnect = rootView.findViewById(id);
      if (lsiWifiConnect == null) {
        break missingId;
      }

      id = R.id.tv_tips_content;
      TextView tvTipsContent = rootView.findViewById(id);
      if (tvTipsContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with a different root type throws
      // ClassCastException here even after all three lookups succeeded.
      return new ActivityNoDeviceSearchTipLayoutBinding((LinearLayout) rootView, lsiQrcodeConnect, lsiWifiConnect, tvTipsContent);
    }
    // id holds the lookup that failed, which is the only one that failed, since each null breaks
    // out at once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
