/*
 * Holds the quit text view and three CommonItemWidget rows of one layout. Inflating goes through
 * bind, which resolves tv_quit, wd_name, wd_power and wd_share_status in that order and stops at
 * the first one absent. Any binding that is returned therefore has all four fields set. Callers
 * keep the binding and read its public fields, and getRoot gives the view to place on screen.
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

import com.jf.arms.widget.CommonItemWidget;
import xm.com.monitor.home.R;

/**
 * Binding for R.layout.activity_member_information: a family member's name, role and share state.
 */
public final class ActivityMemberInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvQuit;

  @NonNull
  public final CommonItemWidget wdName;

  @NonNull
  public final CommonItemWidget wdPower;

  @NonNull
  public final CommonItemWidget wdShareStatus;

  private ActivityMemberInformationBinding(@NonNull LinearLayout rootView, @NonNull TextView tvQuit, @NonNull CommonItemWidget wdName, @NonNull CommonItemWidget wdPower, @NonNull CommonItemWidget wdShareStatus) {
    this.rootView = rootView;
    this.tvQuit = tvQuit;
    this.wdName = wdName;
    this.wdPower = wdPower;
    this.wdShareStatus = wdShareStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation instead of by the inflater, so bind
    // always sees the layout root; it needs a non-null parent when true.
    View root = inflater.inflate(R.layout.activity_member_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberInformationBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every failed lookup: break skips the constructor
    // call and lands on the throw with id still set.
    missingId: {
      id = R.id.tv_quit;
      TextView tvQuit = rootView.findViewById(id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.wd_name;
      CommonItemWidget wdName = rootView.findViewById(id);
      if (wdName == null) {
        break missingId;
      }

      id = R.id.wd_power;
      CommonItemWidget wdPower = rootView.findViewById(id);
      if (wdPower == null) {
        break missingId;
      }

      id = R.id.wd_share_status;
      CommonItemWidget wdShareStatus = rootView.findViewById(id);
      if (wdShareStatus == null) {
        break missingId;
      }

      return new ActivityMemberInformationBinding((LinearLayout) rootView, tvQuit, wdName, wdPower, wdShareStatus);
    }
    // The message carries the id's resource name; for example, a layout with tv_quit and wd_name
    // but without wd_power reports wd_power, and wd_share_status is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
