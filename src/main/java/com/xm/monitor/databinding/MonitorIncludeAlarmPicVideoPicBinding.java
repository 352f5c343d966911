/*
 * Wraps one picture-type alarm list row, including its swipe menu, delete button and battery
 * indicator, so callers reach its fourteen child views through typed fields. The inflate methods
 * create the row from R.layout.monitor_include_alarm_pic_video_pic and pass the root to bind. bind
 * resolves every child by id in a fixed order and checks each one. Only after all are found does
 * it call the private constructor. A missing view stops binding with a NullPointerException that
 * names its id, so a half-filled binding never exists.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.swipemenulib.SwipeMenuLayout;
import com.ui.controls.BatteryView;
import com.xm.monitor.R;
import com.xm.ui.widget.BtnColorBK;

/**
 * All references are final and set once in the constructor, so they keep pointing at the views
 * found when bind ran.
 */
public final class MonitorIncludeAlarmPicVideoPicBinding implements ViewBinding {
  /**
   * The row's outermost view; bind casts it to RelativeLayout before storing it, and getRoot
   * returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivItemAlarmPicVideoPicCircle;

  @NonNull
  public final ImageView ivItemAlarmPicVideoPicLineBottom;

  @NonNull
  public final ImageView ivItemAlarmPicVideoPicLowPowerAlarmIc;

  @NonNull
  public final ImageView ivItemAlarmPicVideoPicThumb;

  @NonNull
  public final BatteryView ivItemBatteryView;

  @NonNull
  public final BtnColorBK ivPicItemAlarmMsgDelete;

  @NonNull
  public final RelativeLayout rlItemAlarmPicVideoPicLeft;

  @NonNull
  public final FrameLayout rlItemAlarmPicVideoPicRight;

  @NonNull
  public final RelativeLayout rlPicItem;

  @NonNull
  public final SwipeMenuLayout slPicItem;

  @NonNull
  public final TextView tvItemAlarmPicVideoPicChn;

  @NonNull
  public final TextView tvItemAlarmPicVideoPicDuration;

  @NonNull
  public final TextView tvItemAlarmPicVideoPicMsg;

  @NonNull
  public final TextView tvItemAlarmPicVideoPicTime;

  /**
   * Private, so bind is the only caller; the constructor trusts bind to pass non-null views and
   * checks nothing itself.
   */
  private MonitorIncludeAlarmPicVideoPicBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivItemAlarmPicVideoPicCircle,
      @NonNull ImageView ivItemAlarmPicVideoPicLineBottom,
      @NonNull ImageView ivItemAlarmPicVideoPicLowPowerAlarmIc,
      @NonNull ImageView ivItemAlarmPicVideoPicThumb, @NonNull BatteryView ivItemBatteryView,
      @NonNull BtnColorBK ivPicItemAlarmMsgDelete, @NonNull RelativeLayout rlItemAlarmPicVideoPicLeft,
      @NonNull FrameLayout rlItemAlarmPicVideoPicRight, @NonNull RelativeLayout rlPicItem,
      @NonNull SwipeMenuLayout slPicItem, @NonNull TextView tvItemAlarmPicVideoPicChn,
      @NonNull TextView tvItemAlarmPicVideoPicDuration, @NonNull TextView tvItemAlarmPicVideoPicMsg,
      @NonNull TextView tvItemAlarmPicVideoPicTime) {
    this.rootView = rootView;
    this.ivItemAlarmPicVideoPicCircle = ivItemAlarmPicVideoPicCircle;
    this.ivItemAlarmPicVideoPicLineBottom = ivItemAlarmPicVideoPicLineBottom;
    this.ivItemAlarmPicVideoPicLowPowerAlarmIc = ivItemAlarmPicVideoPicLowPowerAlarmIc;
    this.ivItemAlarmPicVideoPicThumb = ivItemAlarmPicVideoPicThumb;
    this.ivItemBatteryView = ivItemBatteryView;
    this.ivPicItemAlarmMsgDelete = ivPicItemAlarmMsgDelete;
    this.rlItemAlarmPicVideoPicLeft = rlItemAlarmPicVideoPicLeft;
    this.rlItemAlarmPicVideoPicRight = rlItemAlarmPicVideoPicRight;
    this.rlPicItem = rlPicItem;
    this.slPicItem = slPicItem;
    this.tvItemAlarmPicVideoPicChn = tvItemAlarmPicVideoPicChn;
    this.tvItemAlarmPicVideoPicDuration = tvItemAlarmPicVideoPicDuration;
    this.tvItemAlarmPicVideoPicMsg = tvItemAlarmPicVideoPicMsg;
    this.tvItemAlarmPicVideoPicTime = tvItemAlarmPicVideoPicTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitorIncludeAlarmPicVideoPicBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root has no layout params from a
    // container and is not attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonitorIncludeAlarmPicVideoPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent given here is used only to resolve layout params; attachToRoot stays false so the
    // inflater returns the row root itself and not the parent.
    View root = inflater.inflate(R.layout.monitor_include_alarm_pic_video_pic, parent, false);
    if (attachToParent) {
      // Attaching is done by hand only on request; the caller must then supply a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonitorIncludeAlarmPicVideoPicBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below follows the same pattern: record the id, search for it, and break out of
    // this block on null. Falling through to the return therefore means all fourteen views were
    // found.
    missingId: {
      // id always holds the id of the lookup in progress, so after a break it names the view that
      // was missing.
      id = R.id.iv_item_alarm_pic_video_pic_circle;
      // findViewById searches rootView and all of its descendants; each cast must match the class
      // of the view in the layout, or a ClassCastException is thrown instead of the missing-view
      // error.
      ImageView ivItemAlarmPicVideoPicCircle = (ImageView) rootView.findViewById(id);
      if (ivItemAlarmPicVideoPicCircle == null) {
        break missingId;
      }

      id = R.id.iv_item_alarm_pic_video_pic_line_bottom;
      ImageView ivItemAlarmPicVideoPicLineBottom = (ImageView) rootView.findViewById(id);
      if (ivItemAlarmPicVideoPicLineBottom == null) {
        break missingId;
      }

      id = R.id.iv_item_alarm_pic_video_pic_low_power_alarm_ic;
      ImageView ivItemAlarmPicVideoPicLowPowerAlarmIc = (ImageView) rootView.findViewById(id);
      if (ivItemAlarmPicVideoPicLowPowerAlarmIc == null) {
        break missingId;
      }

      id = R.id.iv_item_alarm_pic_video_pic_thumb;
      ImageView ivItemAlarmPicVideoPicThumb = (ImageView) rootView.findViewById(id);
      if (ivItemAlarmPicVideoPicThumb == null) {
        break missingId;
      }

      // The lookups run in field order. For example, if the layout lacked sl_pic_item, the first
      // nine lookups would succeed and the tenth would break with id equal to R.id.sl_pic_item.
      id = R.id.iv_item_batteryView;
      BatteryView ivItemBatteryView = (BatteryView) rootView.findViewById(id);
      if (ivItemBatteryView == null) {
        break missingId;
      }

      id = R.id.iv_pic_item_alarm_msg_delete;
      BtnColorBK ivPicItemAlarmMsgDelete = (BtnColorBK) rootView.findViewById(id);
      if (ivPicItemAlarmMsgDelete == null) {
        break missingId;
      }

      id = R.id.rl_item_alarm_pic_video_pic_left;
      RelativeLayout rlItemAlarmPicVideoPicLeft = (RelativeLayout) rootView.findViewById(id);
      if (rlItemAlarmPicVideoPicLeft == null) {
        break missingId;
      }

      id = R.id.rl_item_alarm_pic_video_pic_right;
      // The view under this id must be a FrameLayout or a subclass of it, since that is the type
      // of the field it fills.
      FrameLayout rlItemAlarmPicVideoPicRight = (FrameLayout) rootView.findViewById(id);
      if (rlItemAlarmPicVideoPicRight == null) {
        break missingId;
      }

      id = R.id.rl_pic_item;
      RelativeLayout rlPicItem = (RelativeLayout) rootView.findViewById(id);
      if (rlPicItem == null) {
        break missingId;
      }

      id = R.id.sl_pic_item;
      SwipeMenuLayout slPicItem = (SwipeMenuLayout) rootView.findViewById(id);
      if (slPicItem == null) {
        break missingId;
      }

      id = R.id.tv_item_alarm_pic_video_pic_chn;
      TextView tvItemAlarmPicVideoPicChn = (TextView) rootView.findViewById(id);
      if (tvItemAlarmPicVideoPicChn == null) {
        break missingId;
      }

      id = R.id.tv_item_alarm_pic_video_pic_duration;
      TextView tvItemAlarmPicVideoPicDuration = (TextView) rootView.findViewById(id);
      if (tvItemAlarmPicVideoPicDuration == null) {
        break missingId;
      }

      id = R.id.tv_item_alarm_pic_video_pic_msg;
      TextView tvItemAlarmPicVideoPicMsg = (TextView) rootView.findViewById(id);
      if (tvItemAlarmPicVideoPicMsg == null) {
        break missingId;
      }

      id = R.id.tv_item_alarm_pic_video_pic_time;
      TextView tvItemAlarmPicVideoPicTime = (TextView) rootView.findViewById(id);
      if (tvItemAlarmPicVideoPicTime == null) {
        break missingId;
      }

      // Casting rootView here requires the row root to be a RelativeLayout; every other argument
      // has already passed its null check.
      return new MonitorIncludeAlarmPicVideoPicBinding((RelativeLayout) rootView,
          ivItemAlarmPicVideoPicCircle, ivItemAlarmPicVideoPicLineBottom,
          ivItemAlarmPicVideoPicLowPowerAlarmIc, ivItemAlarmPicVideoPicThumb, ivItemBatteryView,
          ivPicItemAlarmMsgDelete, rlItemAlarmPicVideoPicLeft, rlItemAlarmPicVideoPicRight, rlPicItem,
          slPicItem, tvItemAlarmPicVideoPicChn, tvItemAlarmPicVideoPicDuration, tvItemAlarmPicVideoPicMsg,
          tvItemAlarmPicVideoPicTime);
    }
    // Converts the failing id into its resource name, of the form package:id/entry. In the
    // sl_pic_item example above, the message would end in :id/sl_pic_item, and only that first
    // missing id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
