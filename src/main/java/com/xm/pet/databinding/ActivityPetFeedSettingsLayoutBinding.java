/*
 * Holds typed references to the views of the activity_pet_feed_settings_layout layout, whose root
 * is a RelativeLayout. Instances come from inflate, which builds the tree and hands its root to
 * bind, or from bind called on a tree inflated elsewhere. bind looks up each view by id in field
 * order and leaves a labeled block on the first miss, throwing an exception that names that view's
 * id. Otherwise it passes everything to a private constructor that only stores it. One field,
 * petFeedSetting, is not looked up at all but is the root itself, so the binding holds the root
 * twice.
 */
package com.xm.pet.databinding;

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
import com.xm.pet.R;
import com.xm.ui.widget.ListSelectItem;
import com.xm.ui.widget.XTitleBar;

/**
 * Each public field is final and assigned once, so the binding describes only the tree it was
 * created for.
 */
public final class ActivityPetFeedSettingsLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, after the cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AnimationTextView btnRemove;

  /**
   * Typed as a plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View lineBaseSetting1;

  @NonNull
  public final View lineOtherSetting1;

  @NonNull
  public final LinearLayout llBaseSetting;

  @NonNull
  public final LinearLayout llFeedSetting;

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
  public final ListSelectItem lsiInfraredMode;

  @NonNull
  public final ListSelectItem lsiLocation;

  @NonNull
  public final ListSelectItem lsiLowPowerNotice;

  @NonNull
  public final ListSelectItem lsiOneKeyFeed;

  @NonNull
  public final ListSelectItem lsiSoundRecord;

  /**
   * Refers to the same object as rootView: bind fills it by casting the root rather than searching
   * for it, so it can never be reported missing.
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
  public final TextView tvFeedSetting;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final XTitleBar xbTitleBar;

  /**
   * Private so that instances come only from bind, after every lookup has passed; it stores
   * references and checks nothing.
   */
  private ActivityPetFeedSettingsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AnimationTextView btnRemove, @NonNull View lineBaseSetting1,
      @NonNull View lineOtherSetting1, @NonNull LinearLayout llBaseSetting,
      @NonNull LinearLayout llFeedSetting, @NonNull LinearLayout llNotice,
      @NonNull LinearLayout llOther, @NonNull ListSelectItem lsiAbout,
      @NonNull ListSelectItem lsiChangePwd, @NonNull ListSelectItem lsiDevName,
      @NonNull ListSelectItem lsiInfraredMode, @NonNull ListSelectItem lsiLocation,
      @NonNull ListSelectItem lsiLowPowerNotice, @NonNull ListSelectItem lsiOneKeyFeed,
      @NonNull ListSelectItem lsiSoundRecord, @NonNull RelativeLayout petFeedSetting,
      @NonNull CircularProgressView progressView, @NonNull RelativeLayout rlDevAboutVideoUpdate,
      @NonNull TextView tvBaseSetting, @NonNull ScrollForeverTextView tvDevAboutVideoUpdate,
      @NonNull TextView tvDevAboutVideoUpdateTitle, @NonNull TextView tvFeedSetting,
      @NonNull TextView tvNotice, @NonNull TextView tvOther, @NonNull XTitleBar xbTitleBar) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.lineBaseSetting1 = lineBaseSetting1;
    this.lineOtherSetting1 = lineOtherSetting1;
    this.llBaseSetting = llBaseSetting;
    this.llFeedSetting = llFeedSetting;
    this.llNotice = llNotice;
    this.llOther = llOther;
    this.lsiAbout = lsiAbout;
    this.lsiChangePwd = lsiChangePwd;
    this.lsiDevName = lsiDevName;
    this.lsiInfraredMode = lsiInfraredMode;
    this.lsiLocation = lsiLocation;
    this.lsiLowPowerNotice = lsiLowPowerNotice;
    this.lsiOneKeyFeed = lsiOneKeyFeed;
    this.lsiSoundRecord = lsiSoundRecord;
    this.petFeedSetting = petFeedSetting;
    this.progressView = progressView;
    this.rlDevAboutVideoUpdate = rlDevAboutVideoUpdate;
    this.tvBaseSetting = tvBaseSetting;
    this.tvDevAboutVideoUpdate = tvDevAboutVideoUpdate;
    this.tvDevAboutVideoUpdateTitle = tvDevAboutVideoUpdateTitle;
    this.tvFeedSetting = tvFeedSetting;
    this.tvNotice = tvNotice;
    this.tvOther = tvOther;
    this.xbTitleBar = xbTitleBar;
  }

  /**
   * Returns the stored root, typed as RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the caller places the returned root, for
   * instance via setContentView.
   */
  @NonNull
  public static ActivityPetFeedSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPetFeedSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that LayoutInflater returns the layout's own root,
    // which bind needs, instead of the parent; the parent, when given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_pet_feed_settings_layout, parent, false);
    // The root is added to the parent before bind runs, so if bind then throws, the view is
    // already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPetFeedSettingsLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Every success path returns inside this block, so falling out of it means a lookup came back
    // null, with id still set to the view being searched.
    missingId: {
      // Lookups run in the order the fields are declared; if both lsi_about and tv_notice are
      // missing, the message names lsi_about because it is checked first.
      id = R.id.btn_remove;
      AnimationTextView btnRemove = rootView.findViewById(id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.line_base_setting_1;
      View lineBaseSetting1 = rootView.findViewById(id);
      if (lineBaseSetting1 == null) {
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

      id = R.id.ll_feed_setting;
      LinearLayout llFeedSetting = rootView.findViewById(id);
      if (llFeedSetting == null) {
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

      id = R.id.lsi_infrared_mode;
      ListSelectItem lsiInfraredMode = rootView.findViewById(id);
      if (lsiInfraredMode == null) {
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

      id = R.id.lsi_one_key_feed;
      ListSelectItem lsiOneKeyFeed = rootView.findViewById(id);
      if (lsiOneKeyFeed == null) {
        break missingId;
      }

      id = R.id.lsi_sound_record;
      ListSelectItem lsiSoundRecord = rootView.findViewById(id);
      if (lsiSoundRecord == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups, so a root that is not a RelativeLayout throws
      // ClassCastException even if a later view is also missing. id is not updated here, so a
      // later miss still reports its own id.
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

      id = R.id.tv_feed_setting;
      TextView tvFeedSetting = rootView.findViewById(id);
      if (tvFeedSetting == null) {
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

      // Last lookup; once it passes, every required view is known to be non-null.
      id = R.id.xb_title_bar;
      XTitleBar xbTitleBar = rootView.findViewById(id);
      if (xbTitleBar == null) {
        break missingId;
      }

      return new ActivityPetFeedSettingsLayoutBinding((RelativeLayout) rootView, btnRemove,
          lineBaseSetting1, lineOtherSetting1, llBaseSetting, llFeedSetting, llNotice, llOther,
          lsiAbout, lsiChangePwd, lsiDevName, lsiInfraredMode, lsiLocation, lsiLowPowerNotice,
          lsiOneKeyFeed, lsiSoundRecord, petFeedSetting, progressView, rlDevAboutVideoUpdate,
          tvBaseSetting, tvDevAboutVideoUpdate, tvDevAboutVideoUpdateTitle, tvFeedSetting,
          tvNotice, tvOther, xbTitleBar);
    }
    // Converts the numeric id to its package:type/name resource name, so the message identifies
    // the view, for example the one under xb_title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, in keeping with bind's @NonNull result; no partially
    // filled binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
