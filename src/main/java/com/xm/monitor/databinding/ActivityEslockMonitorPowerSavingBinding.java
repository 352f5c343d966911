/*
 * Binds the views of the activity_eslock_monitor_power_saving layout to typed final fields, so
 * callers reach them without doing their own lookups. Either inflate overload inflates the layout
 * and hands its root to bind, or a caller can call bind directly on a root it already holds. bind
 * looks up each required id in a fixed order and stops at the first absent view, throwing with
 * that id's resource name. When every view is found, bind passes them all to the private
 * constructor. The root must be a RelativeLayout, and it is exposed both through getRoot and as
 * petFeedSetting.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xm.monitor.R;
import com.xm.ui.widget.XTitleBar;

public final class ActivityEslockMonitorPowerSavingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout cslModeImageTrans;

  @NonNull
  public final ConstraintLayout cslModeMonitor;

  @NonNull
  public final ConstraintLayout cslModeTrigger;

  @NonNull
  public final ConstraintLayout cslTime;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivRight;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout petFeedSetting;

  @NonNull
  public final RadioButton rbImgTrans1;

  @NonNull
  public final RadioButton rbMonitor2;

  @NonNull
  public final RadioButton rbTrigger0;

  @NonNull
  public final TextView tvDelayValue;

  @NonNull
  public final TextView tvImgTrans;

  @NonNull
  public final TextView tvImgTransDes;

  @NonNull
  public final TextView tvMonitor;

  @NonNull
  public final TextView tvMonitorDes;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeDes;

  @NonNull
  public final TextView tvTrigger;

  @NonNull
  public final TextView tvTriggerDes;

  @NonNull
  public final XTitleBar xbTitleBar;

  /**
   * Private, so bind is the only way to build an instance. bind passes the views in this parameter
   * order, and each argument has already been checked to be non-null.
   */
  private ActivityEslockMonitorPowerSavingBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout cslModeImageTrans, @NonNull ConstraintLayout cslModeMonitor,
      @NonNull ConstraintLayout cslModeTrigger, @NonNull ConstraintLayout cslTime,
      @NonNull View divider, @NonNull ImageView ivRight, @NonNull RelativeLayout petFeedSetting,
      @NonNull RadioButton rbImgTrans1, @NonNull RadioButton rbMonitor2,
      @NonNull RadioButton rbTrigger0, @NonNull TextView tvDelayValue, @NonNull TextView tvImgTrans,
      @NonNull TextView tvImgTransDes, @NonNull TextView tvMonitor, @NonNull TextView tvMonitorDes,
      @NonNull TextView tvTime, @NonNull TextView tvTimeDes, @NonNull TextView tvTrigger,
      @NonNull TextView tvTriggerDes, @NonNull XTitleBar xbTitleBar) {
    this.rootView = rootView;
    this.cslModeImageTrans = cslModeImageTrans;
    this.cslModeMonitor = cslModeMonitor;
    this.cslModeTrigger = cslModeTrigger;
    this.cslTime = cslTime;
    this.divider = divider;
    this.ivRight = ivRight;
    this.petFeedSetting = petFeedSetting;
    this.rbImgTrans1 = rbImgTrans1;
    this.rbMonitor2 = rbMonitor2;
    this.rbTrigger0 = rbTrigger0;
    this.tvDelayValue = tvDelayValue;
    this.tvImgTrans = tvImgTrans;
    this.tvImgTransDes = tvImgTransDes;
    this.tvMonitor = tvMonitor;
    this.tvMonitorDes = tvMonitorDes;
    this.tvTime = tvTime;
    this.tvTimeDes = tvTimeDes;
    this.tvTrigger = tvTrigger;
    this.tvTriggerDes = tvTriggerDes;
    this.xbTitleBar = xbTitleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEslockMonitorPowerSavingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is left detached;
    // the caller is responsible for attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEslockMonitorPowerSavingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. parent only supplies
    // layout params, and the explicit addView below does the attaching, so the inflater returns
    // the inflated layout rather than parent.
    View root = inflater.inflate(R.layout.activity_eslock_monitor_power_saving, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null; a null parent throws a
      // NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEslockMonitorPowerSavingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Every failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the error path with id still holding the lookup that failed.
    missingId: {
      id = R.id.csl_mode_image_trans;
      ConstraintLayout cslModeImageTrans = rootView.findViewById(id);
      if (cslModeImageTrans == null) {
        break missingId;
      }

      id = R.id.csl_mode_monitor;
      ConstraintLayout cslModeMonitor = rootView.findViewById(id);
      if (cslModeMonitor == null) {
        break missingId;
      }

      id = R.id.csl_mode_trigger;
      ConstraintLayout cslModeTrigger = rootView.findViewById(id);
      if (cslModeTrigger == null) {
        break missingId;
      }

      id = R.id.csl_time;
      ConstraintLayout cslTime = rootView.findViewById(id);
      if (cslTime == null) {
        break missingId;
      }

      // The divider field is bound to the id divider_, with a trailing underscore, so this lookup
      // must stay in step with the id used in the layout.
      id = R.id.divider_;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it needs no null check. A root that is not a
      // RelativeLayout throws ClassCastException here, after the six lookups above have succeeded.
      RelativeLayout petFeedSetting = (RelativeLayout) rootView;

      id = R.id.rb_img_trans1;
      RadioButton rbImgTrans1 = rootView.findViewById(id);
      if (rbImgTrans1 == null) {
        break missingId;
      }

      id = R.id.rb_monitor2;
      RadioButton rbMonitor2 = rootView.findViewById(id);
      if (rbMonitor2 == null) {
        break missingId;
      }

      id = R.id.rb_trigger0;
      RadioButton rbTrigger0 = rootView.findViewById(id);
      if (rbTrigger0 == null) {
        break missingId;
      }

      id = R.id.tv_delay_value;
      TextView tvDelayValue = rootView.findViewById(id);
      if (tvDelayValue == null) {
        break missingId;
      }

      id = R.id.tv_img_trans;
      TextView tvImgTrans = rootView.findViewById(id);
      if (tvImgTrans == null) {
        break missingId;
      }

      id = R.id.tv_img_trans_des;
      TextView tvImgTransDes = rootView.findViewById(id);
      if (tvImgTransDes == null) {
        break missingId;
      }

      id = R.id.tv_monitor;
      TextView tvMonitor = rootView.findViewById(id);
      if (tvMonitor == null) {
        break missingId;
      }

      id = R.id.tv_monitor_des;
      TextView tvMonitorDes = rootView.findViewById(id);
      if (tvMonitorDes == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_des;
      TextView tvTimeDes = rootView.findViewById(id);
      if (tvTimeDes == null) {
        break missingId;
      }

      id = R.id.tv_trigger;
      TextView tvTrigger = rootView.findViewById(id);
      if (tvTrigger == null) {
        break missingId;
      }

      id = R.id.tv_trigger_des;
      TextView tvTriggerDes = rootView.findViewById(id);
      if (tvTriggerDes == null) {
        break missingId;
      }

      id = R.id.xb_title_bar;
      XTitleBar xbTitleBar = rootView.findViewById(id);
      if (xbTitleBar == null) {
        break missingId;
      }

      // Reached only when all 19 lookups found a view. The root is passed twice, once as rootView
      // and once as petFeedSetting.
      return new ActivityEslockMonitorPowerSavingBinding((RelativeLayout) rootView,
          cslModeImageTrans, cslModeMonitor, cslModeTrigger, cslTime, divider, ivRight,
          petFeedSetting, rbImgTrans1, rbMonitor2, rbTrigger0, tvDelayValue, tvImgTrans,
          tvImgTransDes, tvMonitor, tvMonitorDes, tvTime, tvTimeDes, tvTrigger, tvTriggerDes,
          xbTitleBar);
    }
    // Only the first missing view is reported. For example, if tv_time is absent but every earlier
    // id is found, id still equals R.id.tv_time, and the message ends with its full resource name
    // in package:id/tv_time form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
