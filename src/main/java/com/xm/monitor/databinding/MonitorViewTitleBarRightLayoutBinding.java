/*
 * Binds layout monitor_view_title_bar_right_layout, exposing its LinearLayout root and six
 * children: three ButtonCheck views, two ImageViews and one TextView. Objects are created only
 * through inflate or bind. bind checks the six ids in declaration order, stops at the first absent
 * one and reports it by resource name; otherwise it returns an object whose references never
 * change.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.monitor.R;
import com.xm.ui.widget.ButtonCheck;

public final class MonitorViewTitleBarRightLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCheck bcMonitorFullSrc;

  @NonNull
  public final ButtonCheck bcMonitorSplitSrc;

  @NonNull
  public final ButtonCheck bcMonitorViewAutoSrc;

  @NonNull
  public final ImageView ivMonitorTitleBarSet;

  @NonNull
  public final ImageView ivMonitorTitleWifiSignal;

  @NonNull
  public final TextView tvMonitorTitleBarScale;

  /**
   * Reached only from bind, after every lookup has returned a non-null view.
   */
  private MonitorViewTitleBarRightLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCheck bcMonitorFullSrc, @NonNull ButtonCheck bcMonitorSplitSrc,
      @NonNull ButtonCheck bcMonitorViewAutoSrc, @NonNull ImageView ivMonitorTitleBarSet,
      @NonNull ImageView ivMonitorTitleWifiSignal, @NonNull TextView tvMonitorTitleBarScale) {
    this.rootView = rootView;
    this.bcMonitorFullSrc = bcMonitorFullSrc;
    this.bcMonitorSplitSrc = bcMonitorSplitSrc;
    this.bcMonitorViewAutoSrc = bcMonitorViewAutoSrc;
    this.ivMonitorTitleBarSet = ivMonitorTitleBarSet;
    this.ivMonitorTitleWifiSignal = ivMonitorTitleWifiSignal;
    this.tvMonitorTitleBarScale = tvMonitorTitleBarScale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, whose subtree holds all six child views.
    return rootView;
  }

  @NonNull
  public static MonitorViewTitleBarRightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonitorViewTitleBarRightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater: parent is passed only for layout parameters, and
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.monitor_view_title_bar_right_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonitorViewTitleBarRightLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bc_monitor_full_src;
      // If a view with this id exists but is not a ButtonCheck, this line throws a
      // ClassCastException rather than the named error.
      ButtonCheck bcMonitorFullSrc = rootView.findViewById(id);
      if (bcMonitorFullSrc == null) {
        break missingId;
      }

      id = R.id.bc_monitor_split_src;
      ButtonCheck bcMonitorSplitSrc = rootView.findViewById(id);
      if (bcMonitorSplitSrc == null) {
        break missingId;
      }

      id = R.id.bc_monitor_view_auto_src;
      ButtonCheck bcMonitorViewAutoSrc = rootView.findViewById(id);
      if (bcMonitorViewAutoSrc == null) {
        break missingId;
      }

      id = R.id.iv_monitor_title_bar_set;
      ImageView ivMonitorTitleBarSet = rootView.findViewById(id);
      if (ivMonitorTitleBarSet == null) {
        break missingId;
      }

      id = R.id.iv_monitor_title_wifi_signal;
      ImageView ivMonitorTitleWifiSignal = rootView.findViewById(id);
      if (ivMonitorTitleWifiSignal == null) {
        break missingId;
      }

      id = R.id.tv_monitor_title_bar_scale;
      TextView tvMonitorTitleBarScale = rootView.findViewById(id);
      if (tvMonitorTitleBarScale == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root class fails here, after all six
      // lookups have passed.
      return new MonitorViewTitleBarRightLayoutBinding((LinearLayout) rootView, bcMonitorFullSrc,
          bcMonitorSplitSrc, bcMonitorViewAutoSrc, ivMonitorTitleBarSet, ivMonitorTitleWifiSignal,
          tvMonitorTitleBarScale);
    }
    // Example: if the three ButtonCheck lookups pass but iv_monitor_title_bar_set is absent, id
    // holds R.id.iv_monitor_title_bar_set, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
