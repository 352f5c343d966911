/*
 * Gives typed access to the activity_switch_mode_set layout, whose required views are a save
 * button, two ConstraintLayout click areas and a set of ListSelectItem rows under a LinearLayout
 * root. The inflate overloads build the tree and pass its root to bind. bind looks up each
 * required ID in field-name order and stops at the first one missing, reporting its resource name.
 * Otherwise it returns a binding whose fields are all non-null. The root is reachable both through
 * getRoot and as petFeedSetting, because the layout root carries that ID.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.animal.AnimationTextView;
import com.xm.monitor.R;
import com.xm.ui.widget.ListSelectItem;

public final class ActivitySwitchModeSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AnimationTextView btnSave;

  @NonNull
  public final ConstraintLayout cslSwitch1Click;

  @NonNull
  public final ConstraintLayout cslSwitch2Click;

  @NonNull
  public final ListSelectItem lsiSwitch1Mode;

  @NonNull
  public final ListSelectItem lsiSwitch1State;

  @NonNull
  public final ListSelectItem lsiSwitch1Time;

  @NonNull
  public final ListSelectItem lsiSwitch2Mode;

  @NonNull
  public final ListSelectItem lsiSwitch2State;

  @NonNull
  public final ListSelectItem lsiSwitch2Time;

  @NonNull
  public final ListSelectItem lsiSwitchMode;

  /**
   * Same object as rootView: bind assigns the root here instead of searching for a child.
   */
  @NonNull
  public final LinearLayout petFeedSetting;

  /**
   * Private; only bind constructs instances, and only after every lookup has succeeded.
   */
  private ActivitySwitchModeSetBinding(@NonNull LinearLayout rootView,
      @NonNull AnimationTextView btnSave, @NonNull ConstraintLayout cslSwitch1Click,
      @NonNull ConstraintLayout cslSwitch2Click, @NonNull ListSelectItem lsiSwitch1Mode,
      @NonNull ListSelectItem lsiSwitch1State, @NonNull ListSelectItem lsiSwitch1Time,
      @NonNull ListSelectItem lsiSwitch2Mode, @NonNull ListSelectItem lsiSwitch2State,
      @NonNull ListSelectItem lsiSwitch2Time, @NonNull ListSelectItem lsiSwitchMode,
      @NonNull LinearLayout petFeedSetting) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.cslSwitch1Click = cslSwitch1Click;
    this.cslSwitch2Click = cslSwitch2Click;
    this.lsiSwitch1Mode = lsiSwitch1Mode;
    this.lsiSwitch1State = lsiSwitch1State;
    this.lsiSwitch1Time = lsiSwitch1Time;
    this.lsiSwitch2Mode = lsiSwitch2Mode;
    this.lsiSwitch2State = lsiSwitch2State;
    this.lsiSwitch2Time = lsiSwitch2Time;
    this.lsiSwitchMode = lsiSwitchMode;
    this.petFeedSetting = petFeedSetting;
  }

  /**
   * Narrows the ViewBinding return type, so callers get the LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwitchModeSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies LayoutParams only, and inflation keeps attachToRoot false so the layout root,
   * not the parent, reaches bind. addView then attaches when asked, which needs a non-null parent.
   */
  @NonNull
  public static ActivitySwitchModeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_switch_mode_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView itself and its descendants. Each result is assigned to its
   * declared type, so a view of another class under one of these IDs throws ClassCastException
   * rather than reaching the missing-view message.
   */
  @NonNull
  public static ActivitySwitchModeSetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // Because id is written before every lookup, it names the failing view after a break. For
    // example, if csl_switch2_click is absent, btn_save and csl_switch1_click have already been
    // found, id holds csl_switch2_click, and the seven ListSelectItem lookups never run.
    missingId: {
      id = R.id.btn_save;
      AnimationTextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.csl_switch1_click;
      ConstraintLayout cslSwitch1Click = rootView.findViewById(id);
      if (cslSwitch1Click == null) {
        break missingId;
      }

      id = R.id.csl_switch2_click;
      ConstraintLayout cslSwitch2Click = rootView.findViewById(id);
      if (cslSwitch2Click == null) {
        break missingId;
      }

      id = R.id.lsi_switch1_mode;
      ListSelectItem lsiSwitch1Mode = rootView.findViewById(id);
      if (lsiSwitch1Mode == null) {
        break missingId;
      }

      id = R.id.lsi_switch1_state;
      ListSelectItem lsiSwitch1State = rootView.findViewById(id);
      if (lsiSwitch1State == null) {
        break missingId;
      }

      id = R.id.lsi_switch1_time;
      ListSelectItem lsiSwitch1Time = rootView.findViewById(id);
      if (lsiSwitch1Time == null) {
        break missingId;
      }

      id = R.id.lsi_switch2_mode;
      ListSelectItem lsiSwitch2Mode = rootView.findViewById(id);
      if (lsiSwitch2Mode == null) {
        break missingId;
      }

      id = R.id.lsi_switch2_state;
      ListSelectItem lsiSwitch2State = rootView.findViewById(id);
      if (lsiSwitch2State == null) {
        break missingId;
      }

      id = R.id.lsi_switch2_time;
      ListSelectItem lsiSwitch2Time = rootView.findViewById(id);
      if (lsiSwitch2Time == null) {
        break missingId;
      }

      id = R.id.lsi_switch_mode;
      ListSelectItem lsiSwitchMode = rootView.findViewById(id);
      if (lsiSwitchMode == null) {
        break missingId;
      }

      // The root carries this ID, so it is cast instead of looked up and cannot be null. A root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout petFeedSetting = (LinearLayout) rootView;

      // Reached only when every lookup succeeded; the root is passed both as rootView and as
      // petFeedSetting.
      return new ActivitySwitchModeSetBinding((LinearLayout) rootView, btnSave, cslSwitch1Click,
          cslSwitch2Click, lsiSwitch1Mode, lsiSwitch1State, lsiSwitch1Time, lsiSwitch2Mode,
          lsiSwitch2State, lsiSwitch2Time, lsiSwitchMode, petFeedSetting);
    }
    // getResourceName gives a name of the form package:id/entry for the failing ID. An ID unknown
    // to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
