/*
 * Gives typed access to the activity_quick_function layout: a LinearLayout root holding three
 * ListSelectItem views. inflate builds the tree and defers to bind. bind finds the three items in
 * field-name order, casts the root and returns a binding whose fields are all non-null. Otherwise
 * it throws, naming the first ID it could not find. Instances hold nothing but final view
 * references.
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
import com.xm.ui.widget.ListSelectItem;

public final class ActivityQuickFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListSelectItem lsiDisplayManualLockSetting;

  @NonNull
  public final ListSelectItem lsiDisplayManualUnlockSetting;

  @NonNull
  public final ListSelectItem lsiPrivacyDefend;

  /**
   * Private; bind is the only caller and has already rejected any missing view.
   */
  private ActivityQuickFunctionBinding(@NonNull LinearLayout rootView,
      @NonNull ListSelectItem lsiDisplayManualLockSetting,
      @NonNull ListSelectItem lsiDisplayManualUnlockSetting,
      @NonNull ListSelectItem lsiPrivacyDefend) {
    this.rootView = rootView;
    this.lsiDisplayManualLockSetting = lsiDisplayManualLockSetting;
    this.lsiDisplayManualUnlockSetting = lsiDisplayManualUnlockSetting;
    this.lsiPrivacyDefend = lsiPrivacyDefend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only to give the root LayoutParams. Attaching goes through addView, so the
   * value passed to bind is the layout root and not the parent. attachToParent true needs a
   * non-null parent.
   */
  @NonNull
  public static ActivityQuickFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_quick_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickFunctionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // Lookups run lock, then unlock, then privacy. If the unlock and privacy items are both
    // missing, id stops at lsi_display_manual_unlock_setting and only that name is reported.
    missingId: {
      id = R.id.lsi_display_manual_lock_setting;
      ListSelectItem lsiDisplayManualLockSetting = rootView.findViewById(id);
      if (lsiDisplayManualLockSetting == null) {
        break missingId;
      }

      id = R.id.lsi_display_manual_unlock_setting;
      ListSelectItem lsiDisplayManualUnlockSetting = rootView.findViewById(id);
      if (lsiDisplayManualUnlockSetting == null) {
        break missingId;
      }

      id = R.id.lsi_privacy_defend;
      ListSelectItem lsiPrivacyDefend = rootView.findViewById(id);
      if (lsiPrivacyDefend == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all three
      // children were found.
      return new ActivityQuickFunctionBinding((LinearLayout) rootView,
          lsiDisplayManualLockSetting, lsiDisplayManualUnlockSetting, lsiPrivacyDefend);
    }
    // getResourceName yields a name of the form package:id/entry for the failing ID, which the
    // exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
