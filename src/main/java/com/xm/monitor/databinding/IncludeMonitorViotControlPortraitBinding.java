/*
 * Binds the include_monitor_viot_control_portrait layout: a LinearLayout root with a control bar
 * and seven ButtonCheck views, with no cloud-event button. inflate loads the layout and passes it
 * to bind. bind looks up each child by id in field order. The first lookup that returns null
 * aborts with a NullPointerException naming that id; otherwise the private constructor stores all
 * eight views in final fields.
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

public final class IncludeMonitorViotControlPortraitBinding implements ViewBinding {
  /**
   * bind casts whatever view it receives to LinearLayout, so a root of any other class throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMonitorControlBar;

  @NonNull
  public final ButtonCheck monitorCapture;

  @NonNull
  public final ButtonCheck monitorCloud;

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
   * Private, so the fields are filled only from bind, once every lookup has succeeded.
   */
  private IncludeMonitorViotControlPortraitBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMonitorControlBar, @NonNull ButtonCheck monitorCapture,
      @NonNull ButtonCheck monitorCloud, @NonNull ButtonCheck monitorMontage,
      @NonNull ButtonCheck monitorPtz, @NonNull ButtonCheck monitorScr,
      @NonNull ButtonCheck monitorStreamType, @NonNull ButtonCheck monitorVoice) {
    this.rootView = rootView;
    this.llMonitorControlBar = llMonitorControlBar;
    this.monitorCapture = monitorCapture;
    this.monitorCloud = monitorCloud;
    this.monitorMontage = monitorMontage;
    this.monitorPtz = monitorPtz;
    this.monitorScr = monitorScr;
    this.monitorStreamType = monitorStreamType;
    this.monitorVoice = monitorVoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same root passed to bind, returned as LinearLayout instead of plain View.
    return rootView;
  }

  @NonNull
  public static IncludeMonitorViotControlPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMonitorViotControlPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView call below rather than by the inflater; a true flag
    // with a null parent makes that call throw.
    View root = inflater.inflate(R.layout.include_monitor_viot_control_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMonitorViotControlPortraitBinding bind(@NonNull View rootView) {
    int id;
    // A break from any null check jumps to the throw with id still holding the failing resource.
    // For example, if monitor_montage is absent, id is R.id.monitor_montage and monitor_ptz
    // through monitor_voice are not searched.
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

      // Arguments follow the constructor's parameter order; since the ButtonCheck parameters share
      // one type, the compiler cannot catch two of them being swapped.
      return new IncludeMonitorViotControlPortraitBinding((LinearLayout) rootView,
          llMonitorControlBar, monitorCapture, monitorCloud, monitorMontage, monitorPtz, monitorScr,
          monitorStreamType, monitorVoice);
    }
    // Only reached after a break; the resource name of the missing id is placed in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
