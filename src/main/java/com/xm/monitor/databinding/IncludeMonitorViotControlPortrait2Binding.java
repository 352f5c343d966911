/*
 * Binds the include_monitor_viot_control_portrait2 layout: a LinearLayout root with a control bar
 * and eight ButtonCheck views. It matches IncludeMonitorViotControlPortraitBinding except for the
 * extra monitorCloudEvent field and its lookup. inflate loads the layout and hands it to bind.
 * bind resolves the children by id in field order and throws a NullPointerException naming the
 * first id it cannot find. A returned instance therefore has no null fields.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.monitor.R;
import com.xm.ui.widget.ButtonCheck;

public final class IncludeMonitorViotControlPortrait2Binding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top-level element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMonitorControlBar;

  @NonNull
  public final ButtonCheck monitorCapture;

  /**
   * monitorCloud and monitorCloudEvent have the same type and differ only by id; both must be
   * present in the layout, or bind fails.
   */
  @NonNull
  public final ButtonCheck monitorCloud;

  @NonNull
  public final ButtonCheck monitorCloudEvent;

  @NonNull
  public final ButtonCheck monitorMontage;

  @NonNull
  public final ButtonCheck monitorPtz;

  @NonNull
  public final ButtonCheck monitorScr;

  @NonNull
  public final ButtonCheck monitorStreamType;

  @NonNull
  public final ButtonCheck monitorVoice;

  /**
   * Private; bind calls it only after all nine lookups have returned non-null views.
   */
  private IncludeMonitorViotControlPortrait2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMonitorControlBar, @NonNull ButtonCheck monitorCapture,
      @NonNull ButtonCheck monitorCloud, @NonNull ButtonCheck monitorCloudEvent,
      @NonNull ButtonCheck monitorMontage, @NonNull ButtonCheck monitorPtz,
      @NonNull ButtonCheck monitorScr, @NonNull ButtonCheck monitorStreamType,
      @NonNull ButtonCheck monitorVoice) {
    this.rootView = rootView;
    this.llMonitorControlBar = llMonitorControlBar;
    this.monitorCapture = monitorCapture;
    this.monitorCloud = monitorCloud;
    this.monitorCloudEvent = monitorCloudEvent;
    this.monitorMontage = monitorMontage;
    this.monitorPtz = monitorPtz;
    this.monitorScr = monitorScr;
    this.monitorStreamType = monitorStreamType;
    this.monitorVoice = monitorVoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMonitorViotControlPortrait2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMonitorViotControlPortrait2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; attachment happens by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_monitor_viot_control_portrait2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMonitorViotControlPortrait2Binding bind(@NonNull View rootView) {
    // id stays at the last resource looked up, which after a break is the one that was missing, so
    // the exception message names it.
    int id;
    // Lookups run in the order written and stop at the first null. For example, with monitor_cloud
    // present but monitor_cloud_event absent, id becomes R.id.monitor_cloud_event and the
    // remaining five lookups are skipped.
    missingId: {
      id = R.id.ll_monitor_control_bar;
      LinearLayout llMonitorControlBar = rootView.findViewById(id);
      if (llMonitorControlBar == null) {
        break missingId;
      }

      id = R.id.monitor_capture;
      ButtonCheck monitorCapture = rootView.findViewById(id);
      if (monitorCapture == null) {
        break missingId;
      }

      id = R.id.monitor_cloud;
      ButtonCheck monitorCloud = rootView.findViewById(id);
      if (monitorCloud == null) {
        break missingId;
      }

      id = R.id.monitor_cloud_event;
      ButtonCheck monitorCloudEvent = rootView.findViewById(id);
      if (monitorCloudEvent == null) {
        break missingId;
      }

      id = R.id.monitor_montage;
      ButtonCheck monitorMontage = rootView.findViewById(id);
      if (monitorMontage == null) {
        break missingId;
      }

      id = R.id.monitor_ptz;
      ButtonCheck monitorPtz = rootView.findViewById(id);
      if (monitorPtz == null) {
        break missingId;
      }

      id = R.id.monitor_scr;
      ButtonCheck monitorScr = rootView.findViewById(id);
      if (monitorScr == null) {
        break missingId;
      }

      id = R.id.monitor_stream_type;
      ButtonCheck monitorStreamType = rootView.findViewById(id);
      if (monitorStreamType == null) {
        break missingId;
      }

      id = R.id.monitor_voice;
      ButtonCheck monitorVoice = rootView.findViewById(id);
      if (monitorVoice == null) {
        break missingId;
      }

      // The argument order must match the constructor, and because the eight ButtonCheck
      // parameters share one type, a swapped pair still compiles but binds the wrong views.
      return new IncludeMonitorViotControlPortrait2Binding((LinearLayout) rootView,
          llMonitorControlBar, monitorCapture, monitorCloud, monitorCloudEvent, monitorMontage,
          monitorPtz, monitorScr, monitorStreamType, monitorVoice);
    }
    // Reached only by a break out of the labeled block; getResourceName renders the failing id as
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
