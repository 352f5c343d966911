/*
 * Binds a ViewPager and a next-step TextView from a LinearLayout-rooted layout. It looks up the
 * same ids, tv_next_step and vp_ways, as ActivityDeviceDistributeNetWaysLayoutBinding, but it
 * inflates and checks only its own layout, so a change to one layout does not affect the other
 * binding.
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
import androidx.viewpager.widget.ViewPager;

import xm.com.monitor.home.R;

/**
 * Binding for R.layout.activity_device_pwd_reset_layout: the pages of a device setup step and its next button.
 */
public final class ActivityDevicePwdResetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final ViewPager vpWays;

  private ActivityDevicePwdResetLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNextStep, @NonNull ViewPager vpWays) {
    this.rootView = rootView;
    this.tvNextStep = tvNextStep;
    this.vpWays = vpWays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevicePwdResetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, so getRoot() has no parent until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevicePwdResetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_pwd_reset_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevicePwdResetLayoutBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so the code after it can still read the last id
    // tried.
    int id;
    missingId: {
      id = R.id.tv_next_step;
      TextView tvNextStep = rootView.findViewById(id);
      if (tvNextStep == null) {
        break missingId;
      }

      id = R.id.vp_ways;
      ViewPager vpWays = rootView.findViewById(id);
      if (vpWays == null) {
        break missingId;
      }

      return new ActivityDevicePwdResetLayoutBinding((LinearLayout) rootView, tvNextStep, vpWays);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
