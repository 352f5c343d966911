/*
 * Holds typed references to the views of the activity_monitor_viot_setting layout, so callers can
 * reach them without doing their own lookups. Either inflate overload builds the layout tree and
 * hands its root to bind. bind looks up each required ID under that root, takes the root itself
 * for the ID the root carries, and passes everything to the private constructor. Since bind is the
 * constructor's only caller and stops at any missing view, every public field of a returned
 * binding is non-null. The binding keeps only these final references and no other state.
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

public final class ActivityMonitorViotSettingBinding implements ViewBinding {
  /**
   * Root of the inflated layout; the same object is also exposed as petFeedSetting, because the
   * layout root carries that ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AnimationTextView btnRemove;

  /**
   * Typed as plain View, so whatever widget class the layout uses for this ID is accepted by bind
   * without a cast failure.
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
  public final ListSelectItem lsiAddShortcut;

  @NonNull
  public final ListSelectItem lsiCallNotice;

  @NonNull
  public final ListSelectItem lsiChangePwd;

  @NonNull
  public final ListSelectItem lsiDevName;

  @NonNull
  public final ListSelectItem lsiFunction;

  @NonNull
  public final ListSelectItem lsiIpr;

  @NonNull
  public final ListSelectItem lsiLocation;

  @NonNull
  public final ListSelectItem lsiPowerSaving;

  @NonNull
  public final ListSelectItem lsiQuickFun;

  @NonNull
  public final ListSelectItem lsiSleepThreshold;

  /**
   * Filled with the root itself rather than a child, so this field and getRoot return the same
   * RelativeLayout.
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
   * Private, so instances come only from bind, which has already rejected any missing view; the
   * constructor just stores the references.
   */
  private ActivityMonitorViotSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull AnimationTextView btnRemove, @NonNull View lineOtherSetting1,
      @NonNull LinearLayout llBaseSetting, @NonNull LinearLayout llNotice,
      @NonNull LinearLayout llOther, @NonNull ListSelectItem lsiAbout,
      @NonNull ListSelectItem lsiAddShortcut, @NonNull ListSelectItem lsiCallNotice,
      @NonNull ListSelectItem lsiChangePwd, @NonNull ListSelectItem lsiDevName,
      @NonNull ListSelectItem lsiFunction, @NonNull ListSelectItem lsiIpr,
      @NonNull ListSelectItem lsiLocation, @NonNull ListSelectItem lsiPowerSaving,
      @NonNull ListSelectItem lsiQuickFun, @NonNull ListSelectItem lsiSleepThreshold,
      @NonNull RelativeLayout petFeedSetting, @NonNull CircularProgressView progressView,
      @NonNull RelativeLayout rlDevAboutVideoUpdate, @NonNull TextView tvBaseSetting,
      @NonNull ScrollForeverTextView tvDevAboutVideoUpdate,
      @NonNull TextView tvDevAboutVideoUpdateTitle, @NonNull TextView tvNotice,
      @NonNull TextView tvOther, @NonNull XTitleBar xbTitleBar) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.lineOtherSetting1 = lineOtherSetting1;
    this.llBaseSetting = llBaseSetting;
    this.llNotice = llNotice;
    this.llOther = llOther;
    this.lsiAbout = lsiAbout;
    this.lsiAddShortcut = lsiAddShortcut;
    this.lsiCallNotice = lsiCallNotice;
    this.lsiChangePwd = lsiChangePwd;
    this.lsiDevName = lsiDevName;
    this.lsiFunction = lsiFunction;
    this.lsiIpr = lsiIpr;
    this.lsiLocation = lsiLocation;
    this.lsiPowerSaving = lsiPowerSaving;
    this.lsiQuickFun = lsiQuickFun;
    this.lsiSleepThreshold = lsiSleepThreshold;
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

  /**
   * Narrows the ViewBinding return type, so callers get the RelativeLayout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout_ attributes produce
   * no LayoutParams and nothing is attached.
   */
  @NonNull
  public static ActivityMonitorViotSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build LayoutParams of the parent's type from
   * the root's layout_ attributes. attachToRoot stays false because the inflater would then return
   * the parent instead of the layout root, and bind needs the root. When attachToParent is true,
   * parent must be non-null for the addView call.
   */
  @NonNull
  public static ActivityMonitorViotSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_monitor_viot_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order, alphabetical by field name, and fails on the
   * first one absent. findViewById also matches rootView itself, and a repeated ID binds whichever
   * view the search reaches first. Each result is assigned to its declared widget type, so a view
   * of another class under that ID raises ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ActivityMonitorViotSettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // Each step writes id before calling findViewById, so a break leaves the failing ID in id. For
    // example, with both lsi_about and tv_other absent, the search stops at lsi_about and tv_other
    // is never looked up.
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

      id = R.id.lsi_add_shortcut;
      ListSelectItem lsiAddShortcut = rootView.findViewById(id);
      if (lsiAddShortcut == null) {
        break missingId;
      }

      id = R.id.lsi_call_notice;
      ListSelectItem lsiCallNotice = rootView.findViewById(id);
      if (lsiCallNotice == null) {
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

      id = R.id.lsi_function;
      ListSelectItem lsiFunction = rootView.findViewById(id);
      if (lsiFunction == null) {
        break missingId;
      }

      id = R.id.lsi_ipr;
      ListSelectItem lsiIpr = rootView.findViewById(id);
      if (lsiIpr == null) {
        break missingId;
      }

      id = R.id.lsi_location;
      ListSelectItem lsiLocation = rootView.findViewById(id);
      if (lsiLocation == null) {
        break missingId;
      }

      id = R.id.lsi_power_saving;
      ListSelectItem lsiPowerSaving = rootView.findViewById(id);
      if (lsiPowerSaving == null) {
        break missingId;
      }

      id = R.id.lsi_quick_fun;
      ListSelectItem lsiQuickFun = rootView.findViewById(id);
      if (lsiQuickFun == null) {
        break missingId;
      }

      id = R.id.lsi_sleep_threshold;
      ListSelectItem lsiSleepThreshold = rootView.findViewById(id);
      if (lsiSleepThreshold == null) {
        break missingId;
      }

      // The root itself carries this ID, so it is cast rather than searched for and needs no null
      // check. A root that is not a RelativeLayout throws ClassCastException here, before the
      // remaining lookups run.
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

      // Reached only when every lookup succeeded; the root is cast again here, so rootView and
      // petFeedSetting end up pointing at the same object.
      return new ActivityMonitorViotSettingBinding((RelativeLayout) rootView, btnRemove,
          lineOtherSetting1, llBaseSetting, llNotice, llOther, lsiAbout, lsiAddShortcut,
          lsiCallNotice, lsiChangePwd, lsiDevName, lsiFunction, lsiIpr, lsiLocation,
          lsiPowerSaving, lsiQuickFun, lsiSleepThreshold, petFeedSetting, progressView,
          rlDevAboutVideoUpdate, tvBaseSetting, tvDevAboutVideoUpdate, tvDevAboutVideoUpdateTitle,
          tvNotice, tvOther, xbTitleBar);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry, for
    // example ending in id/btn_remove when the first lookup fails. An ID these resources do not
    // know makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets no partly filled binding; a single absent view fails the whole bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
