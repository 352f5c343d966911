/*
 * Holds direct references to the views of the pet-feed monitor home layout, whose root is a
 * LinearLayout, so callers use fields instead of repeated lookups. Both inflate overloads build
 * the view tree from the layout resource and pass it to bind. bind resolves each id under the root
 * and wraps four included sections in their own binding classes. It then hands everything to the
 * private constructor, and every field is final, so one binding describes one inflated tree for
 * its whole life. If an expected view is absent, no binding is produced and a NullPointerException
 * names the first missing id.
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

import com.xm.pet.R;
import com.xm.ui.media.MultiWinView;
import com.xm.ui.widget.ButtonCheck;
import com.xm.ui.widget.XTitleBar;

public final class ActivityPetFeedMonitorHomeLayoutBinding implements ViewBinding {
  /**
   * The root of the inflated tree, kept private and exposed only through getRoot, so the
   * ViewBinding contract always returns this same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCheck bcMonitorFull;

  @NonNull
  public final ButtonCheck bcMonitorSplit;

  @NonNull
  public final ButtonCheck bcMonitorViewAuto;

  @NonNull
  public final TextView bottomLeftTipsTv;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clMonitorWndLayout;

  @NonNull
  public final MultiWinView flMonitorSurface;

  @NonNull
  public final FrameLayout flShowNoticeImg;

  @NonNull
  public final ImageView ivShowNoticeMessage;

  @NonNull
  public final ImageView ivShowPlayBtn;

  @NonNull
  public final ImageView ivWifiSignal;

  @NonNull
  public final ImageView ivWifiSignalFull;

  /**
   * Unlike the plain view fields, this holds the included section's binding, so its child views
   * are reached through this object; monitorControlsLayoutScr, monitorControlsRightScr and
   * rlPetFeedBottomLayout work the same way.
   */
  @NonNull
  public final IncludePetFeedMonitorControlBinding llBottomControl;

  @NonNull
  public final LinearLayout llShowNoticeMessage;

  @NonNull
  public final LinearLayout llSplitFun;

  @NonNull
  public final LinearLayout llUnavailableLayout;

  @NonNull
  public final IncludePetFeedMonitorControlFurBinding monitorControlsLayoutScr;

  @NonNull
  public final IncludePetFeedMonitorFullRightBinding monitorControlsRightScr;

  @NonNull
  public final XTitleBar monitorTitleFull;

  @NonNull
  public final IncludePetFeedBottomLayoutBinding rlPetFeedBottomLayout;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvShowNoticeMessage;

  @NonNull
  public final TextView tvTime;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor only stores them.
   */
  private ActivityPetFeedMonitorHomeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCheck bcMonitorFull, @NonNull ButtonCheck bcMonitorSplit,
      @NonNull ButtonCheck bcMonitorViewAuto, @NonNull TextView bottomLeftTipsTv,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clMonitorWndLayout,
      @NonNull MultiWinView flMonitorSurface, @NonNull FrameLayout flShowNoticeImg,
      @NonNull ImageView ivShowNoticeMessage, @NonNull ImageView ivShowPlayBtn,
      @NonNull ImageView ivWifiSignal, @NonNull ImageView ivWifiSignalFull,
      @NonNull IncludePetFeedMonitorControlBinding llBottomControl,
      @NonNull LinearLayout llShowNoticeMessage, @NonNull LinearLayout llSplitFun,
      @NonNull LinearLayout llUnavailableLayout,
      @NonNull IncludePetFeedMonitorControlFurBinding monitorControlsLayoutScr,
      @NonNull IncludePetFeedMonitorFullRightBinding monitorControlsRightScr,
      @NonNull XTitleBar monitorTitleFull,
      @NonNull IncludePetFeedBottomLayoutBinding rlPetFeedBottomLayout, @NonNull TextView tvRate,
      @NonNull TextView tvRecordTime, @NonNull TextView tvShowNoticeMessage,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.bcMonitorFull = bcMonitorFull;
    this.bcMonitorSplit = bcMonitorSplit;
    this.bcMonitorViewAuto = bcMonitorViewAuto;
    this.bottomLeftTipsTv = bottomLeftTipsTv;
    this.clBottom = clBottom;
    this.clMonitorWndLayout = clMonitorWndLayout;
    this.flMonitorSurface = flMonitorSurface;
    this.flShowNoticeImg = flShowNoticeImg;
    this.ivShowNoticeMessage = ivShowNoticeMessage;
    this.ivShowPlayBtn = ivShowPlayBtn;
    this.ivWifiSignal = ivWifiSignal;
    this.ivWifiSignalFull = ivWifiSignalFull;
    this.llBottomControl = llBottomControl;
    this.llShowNoticeMessage = llShowNoticeMessage;
    this.llSplitFun = llSplitFun;
    this.llUnavailableLayout = llUnavailableLayout;
    this.monitorControlsLayoutScr = monitorControlsLayoutScr;
    this.monitorControlsRightScr = monitorControlsRightScr;
    this.monitorTitleFull = monitorTitleFull;
    this.rlPetFeedBottomLayout = rlPetFeedBottomLayout;
    this.tvRate = tvRate;
    this.tvRecordTime = tvRecordTime;
    this.tvShowNoticeMessage = tvShowNoticeMessage;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout parameters for the root, so the
   * caller decides where the returned root goes.
   */
  @NonNull
  public static ActivityPetFeedMonitorHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPetFeedMonitorHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching. When LayoutInflater attaches,
    // it returns the parent rather than the new root, and bind must receive the layout's own root.
    // The parent still supplies matching layout parameters.
    View root = inflater.inflate(R.layout.activity_pet_feed_monitor_home_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPetFeedMonitorHomeLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id left in "id" for the error message.
    int id;
    // Views are looked up in a fixed order, so when several are missing the error names the
    // earliest in this sequence; for example, if both tv_rate and tv_time are absent, tv_rate is
    // reported.
    missingId: {
      id = R.id.bc_monitor_full;
      // findViewById searches rootView itself and its descendants, so a matching id anywhere in
      // the tree satisfies the lookup.
      ButtonCheck bcMonitorFull = rootView.findViewById(id);
      if (bcMonitorFull == null) {
        break missingId;
      }

      id = R.id.bc_monitor_split;
      ButtonCheck bcMonitorSplit = rootView.findViewById(id);
      if (bcMonitorSplit == null) {
        break missingId;
      }

      id = R.id.bc_monitor_view_auto;
      ButtonCheck bcMonitorViewAuto = rootView.findViewById(id);
      if (bcMonitorViewAuto == null) {
        break missingId;
      }

      id = R.id.bottom_left_tips_tv;
      TextView bottomLeftTipsTv = rootView.findViewById(id);
      if (bottomLeftTipsTv == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = rootView.findViewById(id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_monitor_wnd_layout;
      ConstraintLayout clMonitorWndLayout = rootView.findViewById(id);
      if (clMonitorWndLayout == null) {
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

      id = R.id.iv_wifi_signal_full;
      ImageView ivWifiSignalFull = rootView.findViewById(id);
      if (ivWifiSignalFull == null) {
        break missingId;
      }

      id = R.id.ll_bottom_control;
      // Included layouts are found as plain Views and handed to their own binding's bind; any
      // exception thrown inside that call propagates straight out of this method.
      View llBottomControl = rootView.findViewById(id);
      if (llBottomControl == null) {
        break missingId;
      }
      // The nested binding is built right after its null check, before later views are looked up,
      // so a failure there surfaces ahead of any missing id further down.
      IncludePetFeedMonitorControlBinding binding_llBottomControl = IncludePetFeedMonitorControlBinding.bind(llBottomControl);

      id = R.id.ll_show_notice_message;
      LinearLayout llShowNoticeMessage = rootView.findViewById(id);
      if (llShowNoticeMessage == null) {
        break missingId;
      }

      id = R.id.ll_split_fun;
      LinearLayout llSplitFun = rootView.findViewById(id);
      if (llSplitFun == null) {
        break missingId;
      }

      id = R.id.ll_unavailable_layout;
      LinearLayout llUnavailableLayout = rootView.findViewById(id);
      if (llUnavailableLayout == null) {
        break missingId;
      }

      id = R.id.monitor_controls_layout_scr;
      View monitorControlsLayoutScr = rootView.findViewById(id);
      if (monitorControlsLayoutScr == null) {
        break missingId;
      }
      IncludePetFeedMonitorControlFurBinding binding_monitorControlsLayoutScr = IncludePetFeedMonitorControlFurBinding.bind(monitorControlsLayoutScr);

      id = R.id.monitor_controls_right_scr;
      View monitorControlsRightScr = rootView.findViewById(id);
      if (monitorControlsRightScr == null) {
        break missingId;
      }
      IncludePetFeedMonitorFullRightBinding binding_monitorControlsRightScr = IncludePetFeedMonitorFullRightBinding.bind(monitorControlsRightScr);

      id = R.id.monitor_title_full;
      XTitleBar monitorTitleFull = rootView.findViewById(id);
      if (monitorTitleFull == null) {
        break missingId;
      }

      id = R.id.rl_pet_feed_bottom_layout;
      View rlPetFeedBottomLayout = rootView.findViewById(id);
      if (rlPetFeedBottomLayout == null) {
        break missingId;
      }
      IncludePetFeedBottomLayoutBinding binding_rlPetFeedBottomLayout = IncludePetFeedBottomLayoutBinding.bind(rlPetFeedBottomLayout);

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

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast assumes rootView is a LinearLayout; any other root raises ClassCastException even
      // when every id resolves.
      return new ActivityPetFeedMonitorHomeLayoutBinding((LinearLayout) rootView, bcMonitorFull,
          bcMonitorSplit, bcMonitorViewAuto, bottomLeftTipsTv, clBottom, clMonitorWndLayout,
          flMonitorSurface, flShowNoticeImg, ivShowNoticeMessage, ivShowPlayBtn, ivWifiSignal,
          ivWifiSignalFull, binding_llBottomControl, llShowNoticeMessage, llSplitFun,
          llUnavailableLayout, binding_monitorControlsLayoutScr, binding_monitorControlsRightScr,
          monitorTitleFull, binding_rlPetFeedBottomLayout, tvRate, tvRecordTime, tvShowNoticeMessage,
          tvTime);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null;
    // getResourceName turns it into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
