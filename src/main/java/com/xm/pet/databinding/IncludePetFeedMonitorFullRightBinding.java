/*
 * Binds a LinearLayout that holds a snapshot ButtonCheck and a talk RippleButton to typed fields.
 * Both inflate overloads end in bind, which finds the two children in order before it calls the
 * private constructor, so an instance never holds a null child.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ui.controls.RippleButton;
import com.xm.pet.R;
import com.xm.ui.widget.ButtonCheck;

public final class IncludePetFeedMonitorFullRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCheck monitorSnapshotScr;

  @NonNull
  public final RippleButton monitorTalkScr;

  private IncludePetFeedMonitorFullRightBinding(@NonNull LinearLayout rootView,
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
  public static IncludePetFeedMonitorFullRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePetFeedMonitorFullRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false, so the layout root comes back rather than the parent. The addView
    // below attaches it, and a true attachToParent with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.include_pet_feed_monitor_full_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePetFeedMonitorFullRightBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If monitor_snapshot_scr is absent, control leaves the block with id still set to it. The
    // talk button is then never searched, and the message names the snapshot id.
    missingId: {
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

      // Casting the root throws ClassCastException if it is not a LinearLayout, even when both
      // children were found.
      return new IncludePetFeedMonitorFullRightBinding((LinearLayout) rootView, monitorSnapshotScr,
          monitorTalkScr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
