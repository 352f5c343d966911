/*
 * Binds the include_monitor_viot_full_right layout, whose LinearLayout root holds a snapshot
 * ButtonCheck and a talk RippleButton, to typed fields; inflate builds the view and passes it to
 * bind, which resolves both children by id and throws a NullPointerException naming the first one
 * absent.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ui.controls.RippleButton;
import com.xm.monitor.R;
import com.xm.ui.widget.ButtonCheck;

public final class IncludeMonitorViotFullRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCheck monitorSnapshotScr;

  /**
   * This RippleButton is the com.ui.controls class, not the com.xm.ui.widget class of the same
   * simple name.
   */
  @NonNull
  public final RippleButton monitorTalkScr;

  private IncludeMonitorViotFullRightBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCheck monitorSnapshotScr, @NonNull RippleButton monitorTalkScr) {
    this.rootView = rootView;
    this.monitorSnapshotScr = monitorSnapshotScr;
    this.monitorTalkScr = monitorTalkScr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMonitorViotFullRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMonitorViotFullRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through the addView below, never through the inflater; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.include_monitor_viot_full_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMonitorViotFullRightBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the exception below, naming the last looked-up id.
    int id;
    missingId: {
      // Snapshot is checked before talk, so if both are absent the message names
      // monitor_snapshot_scr.
      id = R.id.monitor_snapshot_scr;
      ButtonCheck monitorSnapshotScr = rootView.findViewById(id);
      if (monitorSnapshotScr == null) {
        break missingId;
      }

      id = R.id.monitor_talk_scr;
      RippleButton monitorTalkScr = rootView.findViewById(id);
      if (monitorTalkScr == null) {
        break missingId;
      }

      // The root cast runs only after both children are found; a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new IncludeMonitorViotFullRightBinding((LinearLayout) rootView, monitorSnapshotScr,
          monitorTalkScr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
