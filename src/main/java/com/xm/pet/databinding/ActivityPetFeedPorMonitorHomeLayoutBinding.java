/*
 * Holds typed references to the views of the activity_pet_feed_por_monitor_home_layout layout, so
 * callers can reach them without doing their own lookups. A caller gets an instance in one of two
 * ways: inflate builds the view tree from the layout and hands its root to bind, or bind is called
 * directly on a tree that is already inflated. bind finds each required view by id in a fixed
 * order and turns three included sub-layouts into their own binding objects. It then passes
 * everything to the private constructor, which only stores the references. If any required view is
 * absent, no binding is made and bind throws instead.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ui.controls.BatteryView;
import com.xm.pet.R;
import com.xm.ui.media.MultiWinView;
import com.xm.ui.widget.ButtonCheck;
import com.xm.ui.widget.FeederAnimationView;
import com.xm.ui.widget.XTitleBar;

import pl.droidsonroids.gif.GifImageView;

/**
 * Every reference is final and set once in the constructor, so the binding stays tied to the tree
 * it was built from; a freshly inflated tree needs a new binding.
 */
public final class ActivityPetFeedPorMonitorHomeLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same view object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BatteryView batteryView;

  @NonNull
  public final ButtonCheck bcFeedPlan;

  @NonNull
  public final ButtonCheck bcFeedRecord;

  @NonNull
  public final LinearLayout bcOneKeyFeed;

  @NonNull
  public final TextView bottomLeftTipsTv;

  @NonNull
  public final LinearLayout clFeedControl;

  @NonNull
  public final ConstraintLayout clMonitorWndLayout;

  /**
   * Not a view but the binding of an included sub-layout, built in bind from the view found under
   * csl_talk; its children are reached through that object's own fields.
   */
  @NonNull
  public final PetPorMonitorBottomContainerBinding cslTalk;

  @NonNull
  public final FeederAnimationView faFeedAni;

  @NonNull
  public final MultiWinView flMonitorSurface;

  @NonNull
  public final FrameLayout flShowNoticeImg;

  /**
   * Also a nested binding, made in bind from the view found under inc_right_opr.
   */
  @NonNull
  public final PetPorMonitorRightOperLayoutBinding incRightOpr;

  @NonNull
  public final ImageView ivCharging;

  @NonNull
  public final GifImageView ivPetFeedOneKey;

  @NonNull
  public final ImageView ivShowNoticeMessage;

  @NonNull
  public final ImageView ivShowPlayBtn;

  @NonNull
  public final ImageView ivWifiSignal;

  @NonNull
  public final LinearLayout llBatteryLayout;

  @NonNull
  public final ConstraintLayout llBottomContainer;

  @NonNull
  public final LinearLayout llShowNoticeMessage;

  /**
   * Nested binding made in bind from the view found under rl_pet_feed_bottom_layout.
   */
  @NonNull
  public final ItemFeedServingsSelectBinding rlPetFeedBottomLayout;

  @NonNull
  public final TextView tvBattery;
  @NonNull
  public final TextView tvPetFeedOneKey;
  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvShowNoticeMessage;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView txtSD;

  @NonNull
  public final XTitleBar xbTitleBarTran;

  /**
   * Private so that instances come only from bind, after all lookups have succeeded; it performs
   * no checks itself and relies on bind having passed no nulls.
   */
  private ActivityPetFeedPorMonitorHomeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BatteryView batteryView, @NonNull ButtonCheck bcFeedPlan,
      @NonNull ButtonCheck bcFeedRecord, @NonNull LinearLayout bcOneKeyFeed,
      @NonNull TextView bottomLeftTipsTv, @NonNull LinearLayout clFeedControl,
      @NonNull ConstraintLayout clMonitorWndLayout,
      @NonNull PetPorMonitorBottomContainerBinding cslTalk,
      @NonNull FeederAnimationView faFeedAni, @NonNull MultiWinView flMonitorSurface,
      @NonNull FrameLayout flShowNoticeImg, @NonNull PetPorMonitorRightOperLayoutBinding incRightOpr,
      @NonNull ImageView ivCharging, @NonNull GifImageView ivPetFeedOneKey,
      @NonNull ImageView ivShowNoticeMessage, @NonNull ImageView ivShowPlayBtn,
      @NonNull ImageView ivWifiSignal, @NonNull LinearLayout llBatteryLayout,
      @NonNull ConstraintLayout llBottomContainer,
      @NonNull LinearLayout llShowNoticeMessage,
      @NonNull ItemFeedServingsSelectBinding rlPetFeedBottomLayout,
      @NonNull TextView tvBattery, @NonNull TextView tvPetFeedOneKey, @NonNull TextView tvRate, @NonNull TextView tvRecordTime,
      @NonNull TextView tvShowNoticeMessage, @NonNull TextView tvTips, @NonNull TextView txtSD,
      @NonNull XTitleBar xbTitleBarTran) {
    this.rootView = rootView;
    this.batteryView = batteryView;
    this.bcFeedPlan = bcFeedPlan;
    this.bcFeedRecord = bcFeedRecord;
    this.bcOneKeyFeed = bcOneKeyFeed;
    this.bottomLeftTipsTv = bottomLeftTipsTv;
    this.clFeedControl = clFeedControl;
    this.clMonitorWndLayout = clMonitorWndLayout;
    this.cslTalk = cslTalk;
    this.faFeedAni = faFeedAni;
    this.flMonitorSurface = flMonitorSurface;
    this.flShowNoticeImg = flShowNoticeImg;
    this.incRightOpr = incRightOpr;
    this.ivCharging = ivCharging;
    this.ivPetFeedOneKey = ivPetFeedOneKey;
    this.ivShowNoticeMessage = ivShowNoticeMessage;
    this.ivShowPlayBtn = ivShowPlayBtn;
    this.ivWifiSignal = ivWifiSignal;
    this.llBatteryLayout = llBatteryLayout;
    this.llBottomContainer = llBottomContainer;
    this.llShowNoticeMessage = llShowNoticeMessage;
    this.rlPetFeedBottomLayout = rlPetFeedBottomLayout;
    this.tvBattery = tvBattery;
    this.tvPetFeedOneKey = tvPetFeedOneKey;
    this.tvRate = tvRate;
    this.tvRecordTime = tvRecordTime;
    this.tvShowNoticeMessage = tvShowNoticeMessage;
    this.tvTips = tvTips;
    this.txtSD = txtSD;
    this.xbTitleBarTran = xbTitleBarTran;
  }

  /**
   * Returns the stored root, narrowed to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the caller must place the returned
   * root itself, for example through setContentView.
   */
  @NonNull
  public static ActivityPetFeedPorMonitorHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPetFeedPorMonitorHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, even when a parent is given: the
    // parent only supplies layout params for the root. Attaching is done separately below so that
    // bind receives the layout's own root rather than the parent, which LayoutInflater returns
    // when it attaches.
    View root = inflater.inflate(R.layout.activity_pet_feed_por_monitor_home_layout, parent, false);
    // Attaching happens before bind runs, so if a view turns out to be missing, the root is
    // already in the parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks views up beneath an existing root, such as one inflated elsewhere; if every view is
   * found but the root is not a ConstraintLayout, the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ActivityPetFeedPorMonitorHomeLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Labeled block: every successful path returns from inside it, so reaching the code after it
    // means a lookup returned null, and id still holds the id being searched when the break
    // happened.
    missingId: {
      // Checks run in the order the fields are declared, so when several views are missing only
      // the first is reported; if both tv_rate and tv_tips are absent, the message names tv_rate.
      id = R.id.batteryView;
      BatteryView batteryView = rootView.findViewById(id);
      if (batteryView == null) {
        break missingId;
      }

      id = R.id.bc_feed_plan;
      ButtonCheck bcFeedPlan = rootView.findViewById(id);
      if (bcFeedPlan == null) {
        break missingId;
      }

      id = R.id.bc_feed_record;
      ButtonCheck bcFeedRecord = rootView.findViewById(id);
      if (bcFeedRecord == null) {
        break missingId;
      }

      id = R.id.bc_one_key_feed;
      LinearLayout bcOneKeyFeed = rootView.findViewById(id);
      if (bcOneKeyFeed == null) {
        break missingId;
      }

      id = R.id.bottom_left_tips_tv;
      TextView bottomLeftTipsTv = rootView.findViewById(id);
      if (bottomLeftTipsTv == null) {
        break missingId;
      }

      id = R.id.cl_feed_control;
      LinearLayout clFeedControl = rootView.findViewById(id);
      if (clFeedControl == null) {
        break missingId;
      }

      id = R.id.cl_monitor_wnd_layout;
      ConstraintLayout clMonitorWndLayout = rootView.findViewById(id);
      if (clMonitorWndLayout == null) {
        break missingId;
      }

      id = R.id.csl_talk;
      // Included layouts are found as a plain View and then wrapped; the null check here covers
      // only the include's root, while its inner views are left to the nested binding's bind.
      View cslTalk = rootView.findViewById(id);
      if (cslTalk == null) {
        break missingId;
      }
      PetPorMonitorBottomContainerBinding binding_cslTalk = PetPorMonitorBottomContainerBinding.bind(cslTalk);

      id = R.id.fa_feed_ani;
      FeederAnimationView faFeedAni = rootView.findViewById(id);
      if (faFeedAni == null) {
        break missingId;
      }

      id = R.id.fl_monitor_surface;
      MultiWinView flMonitorSurface = rootView.findViewById(id);
      if (flMonitorSurface == null) {
        break missingId;
      }

      id = R.id.fl_show_notice_img;
      FrameLayout flShowNoticeImg = rootView.findViewById(id);
      if (flShowNoticeImg == null) {
        break missingId;
      }

      id = R.id.inc_right_opr;
      View incRightOpr = rootView.findViewById(id);
      if (incRightOpr == null) {
        break missingId;
      }
      PetPorMonitorRightOperLayoutBinding binding_incRightOpr = PetPorMonitorRightOperLayoutBinding.bind(incRightOpr);

      id = R.id.iv_charging;
      ImageView ivCharging = rootView.findViewById(id);
      if (ivCharging == null) {
        break missingId;
      }

      id = R.id.iv_pet_feed_one_key;
      GifImageView ivPetFeedOneKey = rootView.findViewById(id);
      if (ivPetFeedOneKey == null) {
        break missingId;
      }

      id = R.id.iv_show_notice_message;
      ImageView ivShowNoticeMessage = rootView.findViewById(id);
      if (ivShowNoticeMessage == null) {
        break missingId;
      }

      id = R.id.iv_show_play_btn;
      ImageView ivShowPlayBtn = rootView.findViewById(id);
      if (ivShowPlayBtn == null) {
        break missingId;
      }

      id = R.id.iv_wifi_signal;
      ImageView ivWifiSignal = rootView.findViewById(id);
      if (ivWifiSignal == null) {
        break missingId;
      }

      id = R.id.ll_battery_layout;
      LinearLayout llBatteryLayout = rootView.findViewById(id);
      if (llBatteryLayout == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      ConstraintLayout llBottomContainer = rootView.findViewById(id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.ll_show_notice_message;
      LinearLayout llShowNoticeMessage = rootView.findViewById(id);
      if (llShowNoticeMessage == null) {
        break missingId;
      }

      id = R.id.rl_pet_feed_bottom_layout;
      View rlPetFeedBottomLayout = rootView.findViewById(id);
      if (rlPetFeedBottomLayout == null) {
        break missingId;
      }
      ItemFeedServingsSelectBinding binding_rlPetFeedBottomLayout = ItemFeedServingsSelectBinding.bind(rlPetFeedBottomLayout);

      id = R.id.tv_battery;
      TextView tvBattery = rootView.findViewById(id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_pet_feed_one_key;
      TextView tvPetFeedOneKey = rootView.findViewById(id);
      if (tvPetFeedOneKey == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = rootView.findViewById(id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = rootView.findViewById(id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_show_notice_message;
      TextView tvShowNoticeMessage = rootView.findViewById(id);
      if (tvShowNoticeMessage == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.txtSD;
      TextView txtSD = rootView.findViewById(id);
      if (txtSD == null) {
        break missingId;
      }

      id = R.id.xb_title_bar_tran;
      XTitleBar xbTitleBarTran = rootView.findViewById(id);
      if (xbTitleBarTran == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the nested bindings, not the raw include views,
      // are what the constructor stores.
      return new ActivityPetFeedPorMonitorHomeLayoutBinding((ConstraintLayout) rootView, batteryView,
          bcFeedPlan, bcFeedRecord, bcOneKeyFeed, bottomLeftTipsTv, clFeedControl,
          clMonitorWndLayout, binding_cslTalk, faFeedAni, flMonitorSurface, flShowNoticeImg,
          binding_incRightOpr, ivCharging, ivPetFeedOneKey, ivShowNoticeMessage, ivShowPlayBtn,
          ivWifiSignal, llBatteryLayout, llBottomContainer, llShowNoticeMessage,
          binding_rlPetFeedBottomLayout, tvBattery, tvPetFeedOneKey, tvRate, tvRecordTime,
          tvShowNoticeMessage, tvTips, txtSD, xbTitleBarTran);
    }
    // getResourceName turns the numeric id into its readable package:type/name form, so the
    // exception message names the view, for example the one under tv_tips, instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as an exception rather than returning null, in keeping with the
    // @NonNull result of bind and inflate; no partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
