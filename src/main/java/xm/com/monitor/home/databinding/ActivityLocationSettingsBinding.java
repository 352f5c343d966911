/*
 * Wraps a layout holding two CommonItemWidget rows. The inflate overloads create the views and
 * hand the root to bind, which looks up wd_address, then wd_country, and returns a binding holding
 * both. A caller that already has the view tree can call bind directly. In every path a missing
 * row ends in an exception rather than a null field.
 */
package xm.com.monitor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.CommonItemWidget;
import xm.com.monitor.home.R;

/**
 * Binding for R.layout.activity_location_settings: the country and address entries of a family.
 */
public final class ActivityLocationSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonItemWidget wdAddress;

  @NonNull
  public final CommonItemWidget wdCountry;

  private ActivityLocationSettingsBinding(@NonNull LinearLayout rootView, @NonNull CommonItemWidget wdAddress, @NonNull CommonItemWidget wdCountry) {
    this.rootView = rootView;
    this.wdAddress = wdAddress;
    this.wdCountry = wdCountry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root is inflated without layout params from a container, and the
    // caller decides where to place getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView after inflation, so bind always gets the layout root;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_location_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationSettingsBinding bind(@NonNull View rootView) {
    int id;
    // wd_address is checked first, so a layout lacking both rows reports wd_address in the
    // message.
    missingId: {
      id = R.id.wd_address;
      CommonItemWidget wdAddress = rootView.findViewById(id);
      if (wdAddress == null) {
        break missingId;
      }

      id = R.id.wd_country;
      CommonItemWidget wdCountry = rootView.findViewById(id);
      if (wdCountry == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException even when both
      // rows were found.
      return new ActivityLocationSettingsBinding((LinearLayout) rootView, wdAddress, wdCountry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
