/*
 * Binds the views of the activity_monitor_ipr layout to typed final fields. inflate creates the
 * layout and hands its root to bind. bind looks up eight ids in a fixed order and throws a
 * NullPointerException naming the first id it cannot find; otherwise it passes every view to the
 * private constructor. The root must be a RelativeLayout, and getRoot and petFeedSetting both
 * return it.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ui.controls.ListSelectItem;
import com.xm.monitor.R;
import com.xm.ui.widget.XTitleBar;

public final class ActivityMonitorIprBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivR;

  @NonNull
  public final RelativeLayout llSavePower;

  /**
   * Typed as the ListSelectItem from com.ui.controls. The view with id lsi_alarm_switch must be of
   * that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ListSelectItem lsiAlarmSwitch;

  @NonNull
  public final RelativeLayout petFeedSetting;

  @NonNull
  public final RelativeLayout rlWk;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvRight2;

  @NonNull
  public final XTitleBar xbTitleBar;

  private ActivityMonitorIprBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ImageView ivR, @NonNull RelativeLayout llSavePower,
      @NonNull ListSelectItem lsiAlarmSwitch, @NonNull RelativeLayout petFeedSetting,
      @NonNull RelativeLayout rlWk, @NonNull TextView tv, @NonNull TextView tvRight2,
      @NonNull XTitleBar xbTitleBar) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivR = ivR;
    this.llSavePower = llSavePower;
    this.lsiAlarmSwitch = lsiAlarmSwitch;
    this.petFeedSetting = petFeedSetting;
    this.rlWk = rlWk;
    this.tv = tv;
    this.tvRight2 = tvRight2;
    this.xbTitleBar = xbTitleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMonitorIprBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonitorIprBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the call returns the inflated layout itself and parent only
    // lends layout params. Attaching is left to the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_monitor_ipr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMonitorIprBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_r;
      ImageView ivR = rootView.findViewById(id);
      if (ivR == null) {
        break missingId;
      }

      id = R.id.ll_save_power;
      RelativeLayout llSavePower = rootView.findViewById(id);
      if (llSavePower == null) {
        break missingId;
      }

      id = R.id.lsi_alarm_switch;
      ListSelectItem lsiAlarmSwitch = rootView.findViewById(id);
      if (lsiAlarmSwitch == null) {
        break missingId;
      }

      // Assigned from the root by cast, not by lookup, so it cannot be null. The cast fails with
      // ClassCastException if the root is of another type.
      RelativeLayout petFeedSetting = (RelativeLayout) rootView;

      id = R.id.rl_wk;
      RelativeLayout rlWk = rootView.findViewById(id);
      if (rlWk == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_right2;
      TextView tvRight2 = rootView.findViewById(id);
      if (tvRight2 == null) {
        break missingId;
      }

      id = R.id.xb_title_bar;
      XTitleBar xbTitleBar = rootView.findViewById(id);
      if (xbTitleBar == null) {
        break missingId;
      }

      return new ActivityMonitorIprBinding((RelativeLayout) rootView, divider, ivR, llSavePower,
          lsiAlarmSwitch, petFeedSetting, rlWk, tv, tvRight2, xbTitleBar);
    }
    // Example: if ll_save_power is missing, the divider and iv_r lookups pass, id is left at
    // R.id.ll_save_power, and the exception message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
