/*
 * Binds the views of the activity_monitor_power_saving layout to typed final fields. Either
 * inflate overload inflates the layout and calls bind, which checks six ids in order and stops at
 * the first missing one, throwing with its resource name. When all six are found, bind builds the
 * instance through the private constructor. getRoot and petFeedSetting both refer to the root,
 * which must be a RelativeLayout.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.TopTextSeekBar;
import com.xm.monitor.R;
import com.xm.ui.widget.XTitleBar;

public final class ActivityMonitorPowerSavingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llSavePower;

  @NonNull
  public final RelativeLayout petFeedSetting;

  @NonNull
  public final TopTextSeekBar topTextSeekbar;

  @NonNull
  public final TextView tvModeIntroduce;

  @NonNull
  public final TextView tvRemainPower;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final XTitleBar xbTitleBar;

  private ActivityMonitorPowerSavingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llSavePower, @NonNull RelativeLayout petFeedSetting,
      @NonNull TopTextSeekBar topTextSeekbar, @NonNull TextView tvModeIntroduce,
      @NonNull TextView tvRemainPower, @NonNull TextView tvTips, @NonNull XTitleBar xbTitleBar) {
    this.rootView = rootView;
    this.llSavePower = llSavePower;
    this.petFeedSetting = petFeedSetting;
    this.topTextSeekbar = topTextSeekbar;
    this.tvModeIntroduce = tvModeIntroduce;
    this.tvRemainPower = tvRemainPower;
    this.tvTips = tvTips;
    this.xbTitleBar = xbTitleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMonitorPowerSavingBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonitorPowerSavingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the root is returned rather than parent.
    // Attaching happens through the addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_monitor_power_saving, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMonitorPowerSavingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.ll_save_power;
      RelativeLayout llSavePower = rootView.findViewById(id);
      if (llSavePower == null) {
        break missingId;
      }

      // Cast from the root, so only the ll_save_power lookup runs before a root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout petFeedSetting = (RelativeLayout) rootView;

      id = R.id.top_text_seekbar;
      TopTextSeekBar topTextSeekbar = rootView.findViewById(id);
      if (topTextSeekbar == null) {
        break missingId;
      }

      id = R.id.tv_mode_introduce;
      TextView tvModeIntroduce = rootView.findViewById(id);
      if (tvModeIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_remain_power;
      TextView tvRemainPower = rootView.findViewById(id);
      if (tvRemainPower == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.xb_title_bar;
      XTitleBar xbTitleBar = rootView.findViewById(id);
      if (xbTitleBar == null) {
        break missingId;
      }

      return new ActivityMonitorPowerSavingBinding((RelativeLayout) rootView, llSavePower,
          petFeedSetting, topTextSeekbar, tvModeIntroduce, tvRemainPower, tvTips, xbTitleBar);
    }
    // Example: with tv_tips absent, the four earlier lookups succeed, id stays at R.id.tv_tips,
    // and the thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
