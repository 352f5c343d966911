/*
 * Binds a LinearLayout control bar holding nine ButtonCheck widgets and one plain View to typed
 * fields, so callers reach each child without their own findViewById calls. Both inflate overloads
 * end in bind, and callers may also pass an already inflated tree straight to bind. bind resolves
 * every child before it calls the private constructor, so a built instance never holds a null
 * child. A missing child stops the build with a NullPointerException that names its resource.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.pet.R;
import com.xm.ui.widget.ButtonCheck;

public final class IncludePetFeedMonitorControlFurBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so bind accepts a widget of any class under this id.
   */
  @NonNull
  public final View hide;

  /**
   * The same object as the root view: bind assigns the root here instead of searching for a child,
   * so this field can never be reported missing.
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

  private IncludePetFeedMonitorControlFurBinding(@NonNull LinearLayout rootView, @NonNull View hide,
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
  public static IncludePetFeedMonitorControlFurBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePetFeedMonitorControlFurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns this layout's root rather than the
    // parent, and parent only supplies layout params. The addView below does the attaching, and it
    // throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.include_pet_feed_monitor_control_fur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePetFeedMonitorControlFurBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each search, so after a break it holds exactly the id that failed. For
    // example, if intercom_src is absent, hide was found, id is R.id.intercom_src, and the later
    // buttons are never searched.
    missingId: {
      id = R.id.hide;
      View hide = rootView.findViewById(id);
      if (hide == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds R.id.hide. The cast throws ClassCastException if
      // the root is not a LinearLayout, before intercom_src and the later ids are checked.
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

      // Reached only when all ten lookups succeeded. The root is passed both as rootView and as
      // includeControlBottomFur, so the two fields refer to one object.
      return new IncludePetFeedMonitorControlFurBinding((LinearLayout) rootView, hide,
          includeControlBottomFur, intercomSrc, monitorCaptureScr, monitorMontageScr, monitorPtzScr,
          monitorRecordScr, monitorScrScr, monitorSplitScr, monitorTypeScr, monitorVoiceScr);
    }
    // Turns the numeric id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
