/*
 * Wraps the include_monitor_viot_control_scr layout in a holder with typed references to its nine
 * ButtonCheck controls, a view with id hide and the root LinearLayout. Callers either call
 * inflate, which builds the view and passes it to bind, or hand an already inflated root straight
 * to bind. bind looks up every child once by id and fails fast with a NullPointerException naming
 * the first id it cannot find, so a holder that is returned never carries a null field.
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

public final class IncludeMonitorViotControlScrBinding implements ViewBinding {
  /**
   * Root of the inflated layout exactly as passed to bind; getRoot hands back this same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View found by id hide; bind only checks that it exists, so any View subclass satisfies
   * the lookup.
   */
  @NonNull
  public final View hide;

  /**
   * Not looked up by id: bind stores the root view itself here, so this field and getRoot point at
   * one LinearLayout object.
   */
  @NonNull
  public final LinearLayout includeControlBottomFur;

  @NonNull
  public final ButtonCheck intercomSrc;

  @NonNull
  public final ButtonCheck monitorCaptureScr;

  @NonNull
  public final ButtonCheck monitorMontageScr;

  @NonNull
  public final ButtonCheck monitorPtzScr;

  @NonNull
  public final ButtonCheck monitorRecordScr;

  @NonNull
  public final ButtonCheck monitorScrScr;

  @NonNull
  public final ButtonCheck monitorSplitScr;

  @NonNull
  public final ButtonCheck monitorTypeScr;

  @NonNull
  public final ButtonCheck monitorVoiceScr;

  private IncludeMonitorViotControlScrBinding(@NonNull LinearLayout rootView, @NonNull View hide,
      @NonNull LinearLayout includeControlBottomFur, @NonNull ButtonCheck intercomSrc,
      @NonNull ButtonCheck monitorCaptureScr, @NonNull ButtonCheck monitorMontageScr,
      @NonNull ButtonCheck monitorPtzScr, @NonNull ButtonCheck monitorRecordScr,
      @NonNull ButtonCheck monitorScrScr, @NonNull ButtonCheck monitorSplitScr,
      @NonNull ButtonCheck monitorTypeScr, @NonNull ButtonCheck monitorVoiceScr) {
    this.rootView = rootView;
    this.hide = hide;
    this.includeControlBottomFur = includeControlBottomFur;
    this.intercomSrc = intercomSrc;
    this.monitorCaptureScr = monitorCaptureScr;
    this.monitorMontageScr = monitorMontageScr;
    this.monitorPtzScr = monitorPtzScr;
    this.monitorRecordScr = monitorRecordScr;
    this.monitorScrScr = monitorScrScr;
    this.monitorSplitScr = monitorSplitScr;
    this.monitorTypeScr = monitorTypeScr;
    this.monitorVoiceScr = monitorVoiceScr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMonitorViotControlScrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no container layout params
    // until a caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMonitorViotControlScrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the addView below does it instead; a non-null
    // parent still lets the inflater derive layout params for the root. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.include_monitor_viot_control_scr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMonitorViotControlScrBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the exception below, naming the last looked-up id.
    int id;
    // Every failed lookup breaks out of this block past the return, with id still holding the view
    // that was absent, so only the first missing id in the order below reaches the message.
    missingId: {
      id = R.id.hide;
      View hide = rootView.findViewById(id);
      if (hide == null) {
        break missingId;
      }

      // Because the root is cast rather than searched for, a root that is not a LinearLayout
      // throws ClassCastException here, after hide was found but before any button is checked.
      LinearLayout includeControlBottomFur = (LinearLayout) rootView;

      id = R.id.intercom_src;
      ButtonCheck intercomSrc = rootView.findViewById(id);
      if (intercomSrc == null) {
        break missingId;
      }

      id = R.id.monitor_capture_scr;
      ButtonCheck monitorCaptureScr = rootView.findViewById(id);
      if (monitorCaptureScr == null) {
        break missingId;
      }

      id = R.id.monitor_montage_scr;
      ButtonCheck monitorMontageScr = rootView.findViewById(id);
      if (monitorMontageScr == null) {
        break missingId;
      }

      id = R.id.monitor_ptz_scr;
      ButtonCheck monitorPtzScr = rootView.findViewById(id);
      if (monitorPtzScr == null) {
        break missingId;
      }

      id = R.id.monitor_record_scr;
      ButtonCheck monitorRecordScr = rootView.findViewById(id);
      if (monitorRecordScr == null) {
        break missingId;
      }

      id = R.id.monitor_scr_scr;
      ButtonCheck monitorScrScr = rootView.findViewById(id);
      if (monitorScrScr == null) {
        break missingId;
      }

      id = R.id.monitor_split_scr;
      ButtonCheck monitorSplitScr = rootView.findViewById(id);
      if (monitorSplitScr == null) {
        break missingId;
      }

      id = R.id.monitor_type_scr;
      ButtonCheck monitorTypeScr = rootView.findViewById(id);
      if (monitorTypeScr == null) {
        break missingId;
      }

      id = R.id.monitor_voice_scr;
      ButtonCheck monitorVoiceScr = rootView.findViewById(id);
      if (monitorVoiceScr == null) {
        break missingId;
      }

      return new IncludeMonitorViotControlScrBinding((LinearLayout) rootView, hide,
          includeControlBottomFur, intercomSrc, monitorCaptureScr, monitorMontageScr,
          monitorPtzScr, monitorRecordScr, monitorScrScr, monitorSplitScr, monitorTypeScr,
          monitorVoiceScr);
    }
    // Converts the integer id to its resource name, so the message reads, for example,
    // monitor_voice_scr rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
