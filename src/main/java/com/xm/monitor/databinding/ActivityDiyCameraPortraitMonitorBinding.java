/*
 * Holds typed references to the views of the portrait monitor layout, so callers skip repeated
 * lookups. A caller gets an instance either from inflate, which builds
 * R.layout.activity_diy_camera_portrait_monitor and passes the root to bind, or from bind on a
 * view tree inflated elsewhere. bind looks up every required id in a fixed order and wraps two
 * included sub-layouts in their own binding classes. Only after all of that does it call the
 * private constructor, so every public field of a returned instance is non-null. A missing id
 * aborts the whole binding with an exception that names that id.
 */
package com.xm.monitor.databinding;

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
import com.xm.monitor.R;
import com.xm.ui.media.MultiWinView;
import com.xm.ui.widget.ButtonCheck;
import com.xm.ui.widget.XTitleBar;

/**
 * Instances are immutable: every field is final and set once by the constructor, which only bind
 * calls.
 */
public final class ActivityDiyCameraPortraitMonitorBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it, and bind requires it to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BatteryView batteryView;

  @NonNull
  public final TextView bottomLeftTipsTv;

  @NonNull
  public final LinearLayout clFeedControl;

  @NonNull
  public final ConstraintLayout clMonitorWndLayout;

  /**
   * Not a view but the binding of an included layout, built by
   * CameraPorMonitorBottomContainerBinding.bind on the view with id csl_talk; that layout's
   * children are reached through this object.
   */
  @NonNull
  public final CameraPorMonitorBottomContainerBinding cslTalk;

  @NonNull
  public final MultiWinView flMonitorSurface;

  @NonNull
  public final FrameLayout flShowNoticeImg;

  /**
   * Binding of the included layout with id inc_right_opr, built the same way as cslTalk.
   */
  @NonNull
  public final CameraPorMonitorRightOperLayoutBinding incRightOpr;

  @NonNull
  public final ImageView ivCharging;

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

  @NonNull
  public final ButtonCheck switch1;

  @NonNull
  public final ButtonCheck switch2;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvShowNoticeMessage;

  @NonNull
  public final TextView txtSD;

  @NonNull
  public final XTitleBar xbTitleBarTran;

  /**
   * Only bind calls this, after every lookup has succeeded. Several arguments share a type (six
   * TextViews, for instance), so swapping two in bind's call would still compile but would put the
   * wrong view in a field.
   */
  private ActivityDiyCameraPortraitMonitorBinding(@NonNull ConstraintLayout rootView,
      @NonNull BatteryView batteryView, @NonNull TextView bottomLeftTipsTv,
      @NonNull LinearLayout clFeedControl, @NonNull ConstraintLayout clMonitorWndLayout,
      @NonNull CameraPorMonitorBottomContainerBinding cslTalk,
      @NonNull MultiWinView flMonitorSurface, @NonNull FrameLayout flShowNoticeImg,
      @NonNull CameraPorMonitorRightOperLayoutBinding incRightOpr, @NonNull ImageView ivCharging,
      @NonNull ImageView ivShowNoticeMessage, @NonNull ImageView ivShowPlayBtn,
      @NonNull ImageView ivWifiSignal, @NonNull LinearLayout llBatteryLayout,
      @NonNull ConstraintLayout llBottomContainer, @NonNull LinearLayout llShowNoticeMessage,
      @NonNull ButtonCheck switch1, @NonNull ButtonCheck switch2, @NonNull TextView tvBattery,
      @NonNull TextView tvRate, @NonNull TextView tvRecordTime,
      @NonNull TextView tvShowNoticeMessage, @NonNull TextView txtSD,
      @NonNull XTitleBar xbTitleBarTran) {
    this.rootView = rootView;
    this.batteryView = batteryView;
    this.bottomLeftTipsTv = bottomLeftTipsTv;
    this.clFeedControl = clFeedControl;
    this.clMonitorWndLayout = clMonitorWndLayout;
    this.cslTalk = cslTalk;
    this.flMonitorSurface = flMonitorSurface;
    this.flShowNoticeImg = flShowNoticeImg;
    this.incRightOpr = incRightOpr;
    this.ivCharging = ivCharging;
    this.ivShowNoticeMessage = ivShowNoticeMessage;
    this.ivShowPlayBtn = ivShowPlayBtn;
    this.ivWifiSignal = ivWifiSignal;
    this.llBatteryLayout = llBatteryLayout;
    this.llBottomContainer = llBottomContainer;
    this.llShowNoticeMessage = llShowNoticeMessage;
    this.switch1 = switch1;
    this.switch2 = switch2;
    this.tvBattery = tvBattery;
    this.tvRate = tvRate;
    this.tvRecordTime = tvRecordTime;
    this.tvShowNoticeMessage = tvShowNoticeMessage;
    this.txtSD = txtSD;
    this.xbTitleBarTran = xbTitleBarTran;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityDiyCameraPortraitMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only so that layout params are generated for the root.
   * Attaching is done separately with addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityDiyCameraPortraitMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching the layout and returning the parent instead of
    // the layout root, which bind needs.
    View root = inflater.inflate(R.layout.activity_diy_camera_portrait_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root carries these ids. findViewById also checks the root itself,
   * not only its descendants.
   */
  @NonNull
  public static ActivityDiyCameraPortraitMonitorBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block lets each failed check jump past the constructor call to the error path
    // while id still holds the id that failed. For example, if tv_rate is absent, every earlier
    // check passes, id is R.id.tv_rate, and the exception names it.
    missingId: {
      id = R.id.batteryView;
      BatteryView batteryView = rootView.findViewById(id);
      if (batteryView == null) {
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
      // Typed as plain View because only the root of the included layout is needed; the nested
      // binding class's bind takes it from there.
      View cslTalk = rootView.findViewById(id);
      if (cslTalk == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates directly instead of going through the
      // missing-id path below.
      CameraPorMonitorBottomContainerBinding binding_cslTalk = CameraPorMonitorBottomContainerBinding.bind(cslTalk);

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
      // Same pattern as binding_cslTalk.
      CameraPorMonitorRightOperLayoutBinding binding_incRightOpr = CameraPorMonitorRightOperLayoutBinding.bind(incRightOpr);

      id = R.id.iv_charging;
      ImageView ivCharging = rootView.findViewById(id);
      if (ivCharging == null) {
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

      id = R.id.iv_wifiSignal;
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

      id = R.id.switch1;
      ButtonCheck switch1 = rootView.findViewById(id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.switch2;
      ButtonCheck switch2 = rootView.findViewById(id);
      if (switch2 == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      TextView tvBattery = rootView.findViewById(id);
      if (tvBattery == null) {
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

      // The cast runs only after every lookup succeeds. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException, not with the missing-id exception.
      return new ActivityDiyCameraPortraitMonitorBinding((ConstraintLayout) rootView, batteryView,
          bottomLeftTipsTv, clFeedControl, clMonitorWndLayout, binding_cslTalk, flMonitorSurface,
          flShowNoticeImg, binding_incRightOpr, ivCharging, ivShowNoticeMessage, ivShowPlayBtn,
          ivWifiSignal, llBatteryLayout, llBottomContainer, llShowNoticeMessage, switch1, switch2,
          tvBattery, tvRate, tvRecordTime, tvShowNoticeMessage, txtSD, xbTitleBarTran);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry resource name, so the message identifies the view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding either completes fully or throws; a partly filled instance is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
