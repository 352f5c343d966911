/*
 * Holds references into pet_por_monitor_right_oper_layout. Its LinearLayout root contains a
 * FrameLayout, two LinearLayouts, one TextView and fifteen ButtonCheck controls. inflate builds
 * the tree and passes it to bind. bind resolves all nineteen children by ID in a fixed order and
 * builds the holder only when every lookup succeeds. The class keeps no state beyond those final
 * references, so callers reach each widget without repeated lookups.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.pet.R;
import com.xm.ui.widget.ButtonCheck;

public final class PetPorMonitorRightOperLayoutBinding implements ViewBinding {
  /**
   * This is the same object as the view given to bind, narrowed to LinearLayout, and getRoot
   * returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flMonitorPeceies;

  @NonNull
  public final LinearLayout llMonitorControlBar;

  @NonNull
  public final LinearLayout llMonitorExpanded;

  @NonNull
  public final ButtonCheck monitorCancelExpand;

  @NonNull
  public final ButtonCheck monitorCapture;

  @NonNull
  public final ButtonCheck monitorCaptureExpand;

  @NonNull
  public final ButtonCheck monitorCloud;

  @NonNull
  public final ButtonCheck monitorCloudEvent;

  @NonNull
  public final ButtonCheck monitorCloudEventExpand;

  @NonNull
  public final ButtonCheck monitorDogPot;

  @NonNull
  public final ButtonCheck monitorExpand;

  @NonNull
  public final ButtonCheck monitorIntercom;

  @NonNull
  public final ButtonCheck monitorMontage;

  @NonNull
  public final ButtonCheck monitorMontageExpand;

  @NonNull
  public final TextView monitorPeceies;

  @NonNull
  public final ButtonCheck monitorReversal;

  @NonNull
  public final ButtonCheck monitorScr;

  @NonNull
  public final ButtonCheck monitorStreamType;

  @NonNull
  public final ButtonCheck monitorVoice;

  /**
   * The constructor is private, so instances come only from bind. bind passes a non-null view for
   * every argument, all found in the same tree.
   */
  private PetPorMonitorRightOperLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flMonitorPeceies, @NonNull LinearLayout llMonitorControlBar,
      @NonNull LinearLayout llMonitorExpanded, @NonNull ButtonCheck monitorCancelExpand,
      @NonNull ButtonCheck monitorCapture, @NonNull ButtonCheck monitorCaptureExpand,
      @NonNull ButtonCheck monitorCloud, @NonNull ButtonCheck monitorCloudEvent,
      @NonNull ButtonCheck monitorCloudEventExpand, @NonNull ButtonCheck monitorDogPot,
      @NonNull ButtonCheck monitorExpand, @NonNull ButtonCheck monitorIntercom,
      @NonNull ButtonCheck monitorMontage, @NonNull ButtonCheck monitorMontageExpand,
      @NonNull TextView monitorPeceies, @NonNull ButtonCheck monitorReversal,
      @NonNull ButtonCheck monitorScr, @NonNull ButtonCheck monitorStreamType,
      @NonNull ButtonCheck monitorVoice) {
    this.rootView = rootView;
    this.flMonitorPeceies = flMonitorPeceies;
    this.llMonitorControlBar = llMonitorControlBar;
    this.llMonitorExpanded = llMonitorExpanded;
    this.monitorCancelExpand = monitorCancelExpand;
    this.monitorCapture = monitorCapture;
    this.monitorCaptureExpand = monitorCaptureExpand;
    this.monitorCloud = monitorCloud;
    this.monitorCloudEvent = monitorCloudEvent;
    this.monitorCloudEventExpand = monitorCloudEventExpand;
    this.monitorDogPot = monitorDogPot;
    this.monitorExpand = monitorExpand;
    this.monitorIntercom = monitorIntercom;
    this.monitorMontage = monitorMontage;
    this.monitorMontageExpand = monitorMontageExpand;
    this.monitorPeceies = monitorPeceies;
    this.monitorReversal = monitorReversal;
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
  public static PetPorMonitorRightOperLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a shortcut for inflating with no parent and no attachment. The root then has no
    // parent-specific LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetPorMonitorRightOperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for LayoutParams. Attaching is done by the guarded
    // addView, so the inflater itself never attaches.
    View root = inflater.inflate(R.layout.pet_por_monitor_right_oper_layout, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs. If a child is missing, the inflated root is still
    // added to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static PetPorMonitorRightOperLayoutBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Each of the nineteen steps below assigns id before searching, so the throw after the block
    // can name whichever ID failed.
    missingId: {
      id = R.id.fl_monitor_peceies;
      // Each findViewById searches the whole tree from the root and takes its result type from the
      // variable. An ID attached to another widget class therefore fails with ClassCastException
      // at assignment.
      FrameLayout flMonitorPeceies = rootView.findViewById(id);
      if (flMonitorPeceies == null) {
        break missingId;
      }

      id = R.id.ll_monitor_control_bar;
      LinearLayout llMonitorControlBar = rootView.findViewById(id);
      if (llMonitorControlBar == null) {
        break missingId;
      }

      id = R.id.ll_monitor_expanded;
      LinearLayout llMonitorExpanded = rootView.findViewById(id);
      if (llMonitorExpanded == null) {
        break missingId;
      }

      id = R.id.monitor_cancel_expand;
      ButtonCheck monitorCancelExpand = rootView.findViewById(id);
      if (monitorCancelExpand == null) {
        break missingId;
      }

      id = R.id.monitor_capture;
      ButtonCheck monitorCapture = rootView.findViewById(id);
      if (monitorCapture == null) {
        break missingId;
      }

      id = R.id.monitor_capture_expand;
      ButtonCheck monitorCaptureExpand = rootView.findViewById(id);
      if (monitorCaptureExpand == null) {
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

      id = R.id.monitor_cloud_event_expand;
      ButtonCheck monitorCloudEventExpand = rootView.findViewById(id);
      if (monitorCloudEventExpand == null) {
        break missingId;
      }

      id = R.id.monitor_dog_pot;
      ButtonCheck monitorDogPot = rootView.findViewById(id);
      if (monitorDogPot == null) {
        break missingId;
      }

      id = R.id.monitor_expand;
      ButtonCheck monitorExpand = rootView.findViewById(id);
      if (monitorExpand == null) {
        break missingId;
      }

      id = R.id.monitor_intercom;
      ButtonCheck monitorIntercom = rootView.findViewById(id);
      if (monitorIntercom == null) {
        break missingId;
      }

      id = R.id.monitor_montage;
      ButtonCheck monitorMontage = rootView.findViewById(id);
      if (monitorMontage == null) {
        break missingId;
      }

      id = R.id.monitor_montage_expand;
      ButtonCheck monitorMontageExpand = rootView.findViewById(id);
      if (monitorMontageExpand == null) {
        break missingId;
      }

      // This is the single TextView lookup among the controls. Its place in the order matters only
      // for which missing ID gets reported.
      id = R.id.monitor_peceies;
      TextView monitorPeceies = rootView.findViewById(id);
      if (monitorPeceies == null) {
        break missingId;
      }

      id = R.id.monitor_reversal;
      ButtonCheck monitorReversal = rootView.findViewById(id);
      if (monitorReversal == null) {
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

      // This line is reached only after all nineteen lookups succeed, and the cast requires the
      // layout root to be a LinearLayout. Many parameters share the ButtonCheck type, so the
      // compiler cannot catch two swapped arguments. The order here must match the constructor's
      // parameter list position by position.
      return new PetPorMonitorRightOperLayoutBinding((LinearLayout) rootView, flMonitorPeceies,
          llMonitorControlBar, llMonitorExpanded, monitorCancelExpand, monitorCapture,
          monitorCaptureExpand, monitorCloud, monitorCloudEvent, monitorCloudEventExpand,
          monitorDogPot, monitorExpand, monitorIntercom, monitorMontage, monitorMontageExpand,
          monitorPeceies, monitorReversal, monitorScr, monitorStreamType, monitorVoice);
    }
    // Example: if monitor_capture is absent, the first four lookups pass and id is
    // R.id.monitor_capture when the break fires. The later fourteen IDs are never checked, even if
    // some of them are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name from getResourceName, such as one ending in
    // id/monitor_capture, rather than the raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
