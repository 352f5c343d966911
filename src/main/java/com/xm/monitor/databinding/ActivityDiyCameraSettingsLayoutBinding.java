/*
 * Holds typed references to the views of the device settings layout, built either by inflate from
 * R.layout.activity_diy_camera_settings_layout or by bind on a view already inflated. bind
 * resolves each required id in a fixed order and constructs the instance only when all are
 * present, so every public field is non-null. petFeedSetting is not looked up like the others: it
 * is the root view itself, cast to RelativeLayout, so it and getRoot() refer to the same object. A
 * missing id stops binding with an exception that names it.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.animal.AnimationTextView;
import com.ui.controls.CircularProgressView;
import com.ui.controls.ScrollForeverTextView;
import com.xm.monitor.R;
import com.xm.ui.widget.ListSelectItem;
import com.xm.ui.widget.XTitleBar;

public final class ActivityDiyCameraSettingsLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts it to RelativeLayout twice, once for this field and once
   * for petFeedSetting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AnimationTextView btnRemove;

  /**
   * Declared as plain View, so a view of any type carrying line_other_setting_1 satisfies the
   * lookup.
   */
  @NonNull
  public final View lineOtherSetting1;

  @NonNull
  public final LinearLayout llBaseSetting;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final LinearLayout llOther;

  @NonNull
  public final ListSelectItem lsiAbout;

  @NonNull
  public final ListSelectItem lsiChangePwd;

  @NonNull
  public final ListSelectItem lsiDevName;

  @NonNull
  public final ListSelectItem lsiLocation;

  @NonNull
  public final ListSelectItem lsiLowPowerNotice;

  @NonNull
  public final ListSelectItem lsiSwitchMode;

  /**
   * Always the same object as rootView, since bind passes the root here instead of looking it up
   * by id.
   */
  @NonNull
  public final RelativeLayout petFeedSetting;

  @NonNull
  public final CircularProgressView progressView;

  @NonNull
  public final RelativeLayout rlDevAboutVideoUpdate;

  @NonNull
  public final TextView tvBaseSetting;

  @NonNull
  public final ScrollForeverTextView tvDevAboutVideoUpdate;

  @NonNull
  public final TextView tvDevAboutVideoUpdateTitle;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final XTitleBar xbTitleBar;

  /**
   * Called only from bind once all views are found. Many arguments share a type, so the positional
   * order in bind's call decides which view lands in which field.
   */
  private ActivityDiyCameraSettingsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AnimationTextView btnRemove, @NonNull View lineOtherSetting1,
      @NonNull LinearLayout llBaseSetting, @NonNull LinearLayout llNotice,
      @NonNull LinearLayout llOther, @NonNull ListSelectItem lsiAbout,
      @NonNull ListSelectItem lsiChangePwd, @NonNull ListSelectItem lsiDevName,
      @NonNull ListSelectItem lsiLocation, @NonNull ListSelectItem lsiLowPowerNotice,
      @NonNull ListSelectItem lsiSwitchMode, @NonNull RelativeLayout petFeedSetting,
      @NonNull CircularProgressView progressView, @NonNull RelativeLayout rlDevAboutVideoUpdate,
      @NonNull TextView tvBaseSetting, @NonNull ScrollForeverTextView tvDevAboutVideoUpdate,
      @NonNull TextView tvDevAboutVideoUpdateTitle, @NonNull TextView tvNotice,
      @NonNull TextView tvOther, @NonNull XTitleBar xbTitleBar) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.lineOtherSetting1 = lineOtherSetting1;
    this.llBaseSetting = llBaseSetting;
    this.llNotice = llNotice;
    this.llOther = llOther;
    this.lsiAbout = lsiAbout;
    this.lsiChangePwd = lsiChangePwd;
    this.lsiDevName = lsiDevName;
    this.lsiLocation = lsiLocation;
    this.lsiLowPowerNotice = lsiLowPowerNotice;
    this.lsiSwitchMode = lsiSwitchMode;
    this.petFeedSetting = petFeedSetting;
    this.progressView = progressView;
    this.rlDevAboutVideoUpdate = rlDevAboutVideoUpdate;
    this.tvBaseSetting = tvBaseSetting;
    this.tvDevAboutVideoUpdate = tvDevAboutVideoUpdate;
    this.tvDevAboutVideoUpdateTitle = tvDevAboutVideoUpdateTitle;
    this.tvNotice = tvNotice;
    this.tvOther = tvOther;
    this.xbTitleBar = xbTitleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent, leaving the root without layout params from a parent.
   */
  @NonNull
  public static ActivityDiyCameraSettingsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets inflate build matching layout params. Attaching happens through addView
   * after inflating, so attachToParent true requires parent to be non-null.
   */
  @NonNull
  public static ActivityDiyCameraSettingsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, which is what bind
    // expects, rather than the parent.
    View root = inflater.inflate(R.layout.activity_diy_camera_settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById also matches the root itself. When several ids are absent, the order of checks
   * decides which one is reported.
   */
  @NonNull
  public static ActivityDiyCameraSettingsLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Breaking out of this block skips the constructor call and leaves id set to the failed
    // lookup. For example, if lsi_location is missing, the eight earlier checks pass, id becomes
    // R.id.lsi_location, and the message names that id.
    missingId: {
      id = R.id.btn_remove;
      AnimationTextView btnRemove = rootView.findViewById(id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.line_other_setting_1;
      View lineOtherSetting1 = rootView.findViewById(id);
      if (lineOtherSetting1 == null) {
        break missingId;
      }

      id = R.id.ll_base_setting;
      LinearLayout llBaseSetting = rootView.findViewById(id);
      if (llBaseSetting == null) {
        break missingId;
      }

      id = R.id.ll_notice;
      LinearLayout llNotice = rootView.findViewById(id);
      if (llNotice == null) {
        break missingId;
      }

      id = R.id.ll_other;
      LinearLayout llOther = rootView.findViewById(id);
      if (llOther == null) {
        break missingId;
      }

      id = R.id.lsi_about;
      ListSelectItem lsiAbout = rootView.findViewById(id);
      if (lsiAbout == null) {
        break missingId;
      }

      id = R.id.lsi_change_pwd;
      ListSelectItem lsiChangePwd = rootView.findViewById(id);
      if (lsiChangePwd == null) {
        break missingId;
      }

      id = R.id.lsi_dev_name;
      ListSelectItem lsiDevName = rootView.findViewById(id);
      if (lsiDevName == null) {
        break missingId;
      }

      id = R.id.lsi_location;
      ListSelectItem lsiLocation = rootView.findViewById(id);
      if (lsiLocation == null) {
        break missingId;
      }

      id = R.id.lsi_low_power_notice;
      ListSelectItem lsiLowPowerNotice = rootView.findViewById(id);
      if (lsiLowPowerNotice == null) {
        break missingId;
      }

      id = R.id.lsi_switch_mode;
      ListSelectItem lsiSwitchMode = rootView.findViewById(id);
      if (lsiSwitchMode == null) {
        break missingId;
      }

      // This reuses the root, with no lookup and no null check. The cast runs in the middle of the
      // sequence, so a root that is not a RelativeLayout throws ClassCastException here, before
      // progress_view and the later ids are checked.
      RelativeLayout petFeedSetting = (RelativeLayout) rootView;

      id = R.id.progress_view;
      CircularProgressView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rl_dev_about_video_update;
      RelativeLayout rlDevAboutVideoUpdate = rootView.findViewById(id);
      if (rlDevAboutVideoUpdate == null) {
        break missingId;
      }

      id = R.id.tv_base_setting;
      TextView tvBaseSetting = rootView.findViewById(id);
      if (tvBaseSetting == null) {
        break missingId;
      }

      id = R.id.tv_dev_about_video_update;
      ScrollForeverTextView tvDevAboutVideoUpdate = rootView.findViewById(id);
      if (tvDevAboutVideoUpdate == null) {
        break missingId;
      }

      id = R.id.tv_dev_about_video_update_title;
      TextView tvDevAboutVideoUpdateTitle = rootView.findViewById(id);
      if (tvDevAboutVideoUpdateTitle == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = rootView.findViewById(id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.xb_title_bar;
      XTitleBar xbTitleBar = rootView.findViewById(id);
      if (xbTitleBar == null) {
        break missingId;
      }

      // This cast of rootView repeats the one made for petFeedSetting, so it cannot fail once that
      // one has succeeded.
      return new ActivityDiyCameraSettingsLayoutBinding((RelativeLayout) rootView, btnRemove,
          lineOtherSetting1, llBaseSetting, llNotice, llOther, lsiAbout, lsiChangePwd, lsiDevName,
          lsiLocation, lsiLowPowerNotice, lsiSwitchMode, petFeedSetting, progressView,
          rlDevAboutVideoUpdate, tvBaseSetting, tvDevAboutVideoUpdate, tvDevAboutVideoUpdateTitle,
          tvNotice, tvOther, xbTitleBar);
    }
    // Reached only through a break; getResourceName expands the int id to a package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding either completes fully or throws; a partly filled instance is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
