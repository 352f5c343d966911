/*
 * Binds include_ry_alarm_door_adapter_pic, a RelativeLayout root holding an alarm thumbnail with
 * its type icon, a circular countdown with its text, message and time text, and the containers
 * around them, to eleven typed fields. inflate creates the view and delegates to bind, which is
 * also the entry point for a root inflated elsewhere. bind resolves each child once by id in
 * declaration order and either returns a holder with no null fields or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.radar.CircleCountdownView;
import com.xm.monitor.R;
import com.xm.ui.widget.XCRoundRectImageView;

public final class IncludeRyAlarmDoorAdapterPicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleCountdownView cvItemAlarmPic;

  @NonNull
  public final ImageView ivAlarmPicType;

  @NonNull
  public final XCRoundRectImageView ivItemAlarmPicVideoPicThumb;

  @NonNull
  public final LinearLayout llAlarmInfo;

  /**
   * Plain View with id p_line; bind only checks that it exists, so any View subclass satisfies it.
   */
  @NonNull
  public final View pLine;

  /**
   * Held as a ConstraintLayout, so the view with id rl_item_alarm_pic_video_pic_right must be one,
   * or its assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rlItemAlarmPicVideoPicRight;

  @NonNull
  public final RelativeLayout rlIvPicVideoPic;

  @NonNull
  public final RelativeLayout rlPicItem;

  @NonNull
  public final TextView tvItemAlarmPicCountDown;

  @NonNull
  public final TextView tvItemAlarmPicVideoPicMsg;

  @NonNull
  public final TextView tvItemAlarmPicVideoPicTime;

  private IncludeRyAlarmDoorAdapterPicBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleCountdownView cvItemAlarmPic, @NonNull ImageView ivAlarmPicType,
      @NonNull XCRoundRectImageView ivItemAlarmPicVideoPicThumb,
      @NonNull LinearLayout llAlarmInfo, @NonNull View pLine,
      @NonNull ConstraintLayout rlItemAlarmPicVideoPicRight,
      @NonNull RelativeLayout rlIvPicVideoPic, @NonNull RelativeLayout rlPicItem,
      @NonNull TextView tvItemAlarmPicCountDown, @NonNull TextView tvItemAlarmPicVideoPicMsg,
      @NonNull TextView tvItemAlarmPicVideoPicTime) {
    this.rootView = rootView;
    this.cvItemAlarmPic = cvItemAlarmPic;
    this.ivAlarmPicType = ivAlarmPicType;
    this.ivItemAlarmPicVideoPicThumb = ivItemAlarmPicVideoPicThumb;
    this.llAlarmInfo = llAlarmInfo;
    this.pLine = pLine;
    this.rlItemAlarmPicVideoPicRight = rlItemAlarmPicVideoPicRight;
    this.rlIvPicVideoPic = rlIvPicVideoPic;
    this.rlPicItem = rlPicItem;
    this.tvItemAlarmPicCountDown = tvItemAlarmPicCountDown;
    this.tvItemAlarmPicVideoPicMsg = tvItemAlarmPicVideoPicMsg;
    this.tvItemAlarmPicVideoPicTime = tvItemAlarmPicVideoPicTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeRyAlarmDoorAdapterPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeRyAlarmDoorAdapterPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, so parent must be non-null when
    // attachToParent is true, while a given parent also lets the inflater build the root's layout
    // params.
    View root = inflater.inflate(R.layout.include_ry_alarm_door_adapter_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeRyAlarmDoorAdapterPicBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the exception below, naming the last looked-up id.
    int id;
    // A failed lookup breaks out past the return with id left on the absent view. Example: if
    // p_line and tv_item_alarm_pic_video_pic_time are both missing, p_line, fifth in the order, is
    // reported and the later lookups never run.
    missingId: {
      id = R.id.cv_item_alarm_pic;
      // Each findViewById below searches rootView itself and all its descendants, returning the
      // first match as the declared type without checking it.
      CircleCountdownView cvItemAlarmPic = rootView.findViewById(id);
      if (cvItemAlarmPic == null) {
        break missingId;
      }

      id = R.id.iv_alarm_pic_type;
      ImageView ivAlarmPicType = rootView.findViewById(id);
      if (ivAlarmPicType == null) {
        break missingId;
      }

      id = R.id.iv_item_alarm_pic_video_pic_thumb;
      XCRoundRectImageView ivItemAlarmPicVideoPicThumb = rootView.findViewById(id);
      if (ivItemAlarmPicVideoPicThumb == null) {
        break missingId;
      }

      id = R.id.ll_alarm_info;
      LinearLayout llAlarmInfo = rootView.findViewById(id);
      if (llAlarmInfo == null) {
        break missingId;
      }

      id = R.id.p_line;
      View pLine = rootView.findViewById(id);
      if (pLine == null) {
        break missingId;
      }

      id = R.id.rl_item_alarm_pic_video_pic_right;
      ConstraintLayout rlItemAlarmPicVideoPicRight = rootView.findViewById(id);
      if (rlItemAlarmPicVideoPicRight == null) {
        break missingId;
      }

      id = R.id.rl_iv_pic_video_pic;
      RelativeLayout rlIvPicVideoPic = rootView.findViewById(id);
      if (rlIvPicVideoPic == null) {
        break missingId;
      }

      id = R.id.rl_pic_item;
      RelativeLayout rlPicItem = rootView.findViewById(id);
      if (rlPicItem == null) {
        break missingId;
      }

      id = R.id.tv_item_alarm_pic_count_down;
      TextView tvItemAlarmPicCountDown = rootView.findViewById(id);
      if (tvItemAlarmPicCountDown == null) {
        break missingId;
      }

      id = R.id.tv_item_alarm_pic_video_pic_msg;
      TextView tvItemAlarmPicVideoPicMsg = rootView.findViewById(id);
      if (tvItemAlarmPicVideoPicMsg == null) {
        break missingId;
      }

      id = R.id.tv_item_alarm_pic_video_pic_time;
      TextView tvItemAlarmPicVideoPicTime = rootView.findViewById(id);
      if (tvItemAlarmPicVideoPicTime == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root is cast to RelativeLayout now, so
      // a root of another type fails with ClassCastException at this point.
      return new IncludeRyAlarmDoorAdapterPicBinding((RelativeLayout) rootView, cvItemAlarmPic,
          ivAlarmPicType, ivItemAlarmPicVideoPicThumb, llAlarmInfo, pLine,
          rlItemAlarmPicVideoPicRight, rlIvPicVideoPic, rlPicItem, tvItemAlarmPicCountDown,
          tvItemAlarmPicVideoPicMsg, tvItemAlarmPicVideoPicTime);
    }
    // Resolves the numeric id to its resource name, so the message reads as a view name rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
