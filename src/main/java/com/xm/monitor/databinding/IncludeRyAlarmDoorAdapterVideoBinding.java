/*
 * Wraps one inflated alarm-list video row so callers get typed access to its twelve child views
 * without searching the hierarchy again. The two inflate methods create the row from
 * R.layout.include_ry_alarm_door_adapter_video and pass it to bind. bind looks up each required
 * child by id and only then calls the private constructor. As a result, any instance that exists
 * has every field filled. If any lookup fails, bind throws a NullPointerException naming the first
 * missing id, and no binding is created.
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

/**
 * Every field is final and set exactly once, so a binding keeps the view references found at bind
 * time even if the views are later rearranged.
 */
public final class IncludeRyAlarmDoorAdapterVideoBinding implements ViewBinding {
  /**
   * The outermost view of the row, handed out by getRoot; bind casts it to RelativeLayout, so a
   * root of any other class fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleCountdownView cvItemAlarmVideo;

  @NonNull
  public final ConstraintLayout flVideoLand;

  @NonNull
  public final XCRoundRectImageView ivItemAlarmPicVideoVideoThumb;

  @NonNull
  public final ImageView ivVideoAlarmType;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final LinearLayout llVideoAlarmInfo;

  @NonNull
  public final RelativeLayout rlIvPicVideoVideo;

  @NonNull
  public final RelativeLayout rlVideoItem;

  @NonNull
  public final TextView tvItemAlarmPicVideoVideoMsg;

  @NonNull
  public final TextView tvItemAlarmPicVideoVideoTime;

  @NonNull
  public final TextView tvItemAlarmVideoCountDown;

  @NonNull
  public final View vLine;

  /**
   * Private so that bind, which checks every id first, is the only way to get an instance; the
   * constructor itself does no checks.
   */
  private IncludeRyAlarmDoorAdapterVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleCountdownView cvItemAlarmVideo, @NonNull ConstraintLayout flVideoLand,
      @NonNull XCRoundRectImageView ivItemAlarmPicVideoVideoThumb,
      @NonNull ImageView ivVideoAlarmType, @NonNull ImageView ivVideoPlay,
      @NonNull LinearLayout llVideoAlarmInfo, @NonNull RelativeLayout rlIvPicVideoVideo,
      @NonNull RelativeLayout rlVideoItem, @NonNull TextView tvItemAlarmPicVideoVideoMsg,
      @NonNull TextView tvItemAlarmPicVideoVideoTime,
      @NonNull TextView tvItemAlarmVideoCountDown, @NonNull View vLine) {
    this.rootView = rootView;
    this.cvItemAlarmVideo = cvItemAlarmVideo;
    this.flVideoLand = flVideoLand;
    this.ivItemAlarmPicVideoVideoThumb = ivItemAlarmPicVideoVideoThumb;
    this.ivVideoAlarmType = ivVideoAlarmType;
    this.ivVideoPlay = ivVideoPlay;
    this.llVideoAlarmInfo = llVideoAlarmInfo;
    this.rlIvPicVideoVideo = rlIvPicVideoVideo;
    this.rlVideoItem = rlVideoItem;
    this.tvItemAlarmPicVideoVideoMsg = tvItemAlarmPicVideoVideoMsg;
    this.tvItemAlarmPicVideoVideoTime = tvItemAlarmPicVideoVideoTime;
    this.tvItemAlarmVideoCountDown = tvItemAlarmVideoCountDown;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeRyAlarmDoorAdapterVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeRyAlarmDoorAdapterVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it; attaching is
    // left to the next step so that root is always the row itself rather than the parent.
    View root = inflater.inflate(R.layout.include_ry_alarm_door_adapter_video, parent, false);
    if (attachToParent) {
      // Runs only when the caller asked to attach, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeRyAlarmDoorAdapterVideoBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block gives one exit path for all lookups: any failed lookup breaks to the throw
    // below, and the return inside is reached only when all twelve lookups succeed.
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id that failed,
      // which the error message needs.
      id = R.id.cv_item_alarm_video;
      // findViewById searches rootView and all its descendants; the cast fails with
      // ClassCastException if the view under this id is of another class.
      CircleCountdownView cvItemAlarmVideo = (CircleCountdownView) rootView.findViewById(id);
      if (cvItemAlarmVideo == null) {
        break missingId;
      }

      id = R.id.fl_video_land;
      ConstraintLayout flVideoLand = (ConstraintLayout) rootView.findViewById(id);
      if (flVideoLand == null) {
        break missingId;
      }

      id = R.id.iv_item_alarm_pic_video_video_thumb;
      XCRoundRectImageView ivItemAlarmPicVideoVideoThumb = (XCRoundRectImageView) rootView.findViewById(id);
      if (ivItemAlarmPicVideoVideoThumb == null) {
        break missingId;
      }

      id = R.id.iv_video_alarm_type;
      ImageView ivVideoAlarmType = (ImageView) rootView.findViewById(id);
      if (ivVideoAlarmType == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      ImageView ivVideoPlay = (ImageView) rootView.findViewById(id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.ll_video_alarm_info;
      LinearLayout llVideoAlarmInfo = (LinearLayout) rootView.findViewById(id);
      if (llVideoAlarmInfo == null) {
        break missingId;
      }

      id = R.id.rl_iv_pic_video_video;
      RelativeLayout rlIvPicVideoVideo = (RelativeLayout) rootView.findViewById(id);
      if (rlIvPicVideoVideo == null) {
        break missingId;
      }

      id = R.id.rl_video_item;
      RelativeLayout rlVideoItem = (RelativeLayout) rootView.findViewById(id);
      if (rlVideoItem == null) {
        break missingId;
      }

      id = R.id.tv_item_alarm_pic_video_video_msg;
      TextView tvItemAlarmPicVideoVideoMsg = (TextView) rootView.findViewById(id);
      if (tvItemAlarmPicVideoVideoMsg == null) {
        break missingId;
      }

      id = R.id.tv_item_alarm_pic_video_video_time;
      TextView tvItemAlarmPicVideoVideoTime = (TextView) rootView.findViewById(id);
      if (tvItemAlarmPicVideoVideoTime == null) {
        break missingId;
      }

      id = R.id.tv_item_alarm_video_count_down;
      TextView tvItemAlarmVideoCountDown = (TextView) rootView.findViewById(id);
      if (tvItemAlarmVideoCountDown == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null, which is what the non-null
      // annotations on the fields rely on.
      return new IncludeRyAlarmDoorAdapterVideoBinding((RelativeLayout) rootView, cvItemAlarmVideo,
          flVideoLand, ivItemAlarmPicVideoVideoThumb, ivVideoAlarmType, ivVideoPlay, llVideoAlarmInfo,
          rlIvPicVideoVideo, rlVideoItem, tvItemAlarmPicVideoVideoMsg, tvItemAlarmPicVideoVideoTime,
          tvItemAlarmVideoCountDown, vLine);
    }
    // getResourceName turns the failing numeric id into a readable name such as package:id/v_line
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
