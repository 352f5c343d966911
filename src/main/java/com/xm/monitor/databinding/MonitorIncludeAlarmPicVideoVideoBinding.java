/*
 * Wraps the view tree of layout monitor_include_alarm_pic_video_video and gives typed access to
 * its RelativeLayout root and twenty named child views. Both inflate overloads lead into bind.
 * bind looks up every child by id in a fixed order, stops at the first one that is absent and
 * throws a NullPointerException naming it. Only when all lookups succeed does it call the private
 * constructor. The object holds only final references, so it stays tied to the one view tree it
 * was built from, and a new tree needs a new bind call.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.swipemenulib.SwipeMenuLayout;
import com.ui.controls.BatteryView;
import com.xm.monitor.R;
import com.xm.ui.widget.BtnColorBK;

public final class MonitorIncludeAlarmPicVideoVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BtnColorBK btnVideoItemViewPic;

  @NonNull
  public final View coverView;

  @NonNull
  public final FrameLayout flVideoLand;

  @NonNull
  public final ImageView ivItemAlarmPicVideoVideoCircle;

  @NonNull
  public final ImageView ivItemAlarmPicVideoVideoLineBottom;

  @NonNull
  public final ImageView ivItemAlarmPicVideoVideoLowPowerIc;

  @NonNull
  public final ImageView ivItemAlarmPicVideoVideoThumb;

  @NonNull
  public final BatteryView ivItemVideoBatteryView;

  @NonNull
  public final BtnColorBK ivVideoItemAlarmMsgDelete;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final ProgressBar pbVideoDownload;

  @NonNull
  public final RelativeLayout rlItemAlarmPicVideoVideoLeft;

  /**
   * Declared as FrameLayout, and bind assigns the lookup to a FrameLayout variable. The view with
   * id rl_item_alarm_pic_video_video_right must therefore be a FrameLayout or a subclass, or
   * binding fails with a ClassCastException.
   */
  @NonNull
  public final FrameLayout rlItemAlarmPicVideoVideoRight;

  @NonNull
  public final RelativeLayout rlVideoItem;

  @NonNull
  public final SwipeMenuLayout slVideoItem;

  @NonNull
  public final TextView tvDownloadProgress;

  @NonNull
  public final TextView tvItemAlarmPicVideoVideoChn;

  @NonNull
  public final TextView tvItemAlarmPicVideoVideoDuration;

  @NonNull
  public final TextView tvItemAlarmPicVideoVideoMsg;

  @NonNull
  public final TextView tvItemAlarmPicVideoVideoTime;

  /**
   * Reached only through bind, which has already checked that every argument is non-null; the
   * constructor just stores references and checks nothing itself.
   */
  private MonitorIncludeAlarmPicVideoVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull BtnColorBK btnVideoItemViewPic, @NonNull View coverView,
      @NonNull FrameLayout flVideoLand, @NonNull ImageView ivItemAlarmPicVideoVideoCircle,
      @NonNull ImageView ivItemAlarmPicVideoVideoLineBottom,
      @NonNull ImageView ivItemAlarmPicVideoVideoLowPowerIc,
      @NonNull ImageView ivItemAlarmPicVideoVideoThumb,
      @NonNull BatteryView ivItemVideoBatteryView, @NonNull BtnColorBK ivVideoItemAlarmMsgDelete,
      @NonNull ImageView ivVideoPlay, @NonNull ProgressBar pbVideoDownload,
      @NonNull RelativeLayout rlItemAlarmPicVideoVideoLeft,
      @NonNull FrameLayout rlItemAlarmPicVideoVideoRight, @NonNull RelativeLayout rlVideoItem,
      @NonNull SwipeMenuLayout slVideoItem, @NonNull TextView tvDownloadProgress,
      @NonNull TextView tvItemAlarmPicVideoVideoChn,
      @NonNull TextView tvItemAlarmPicVideoVideoDuration,
      @NonNull TextView tvItemAlarmPicVideoVideoMsg,
      @NonNull TextView tvItemAlarmPicVideoVideoTime) {
    this.rootView = rootView;
    this.btnVideoItemViewPic = btnVideoItemViewPic;
    this.coverView = coverView;
    this.flVideoLand = flVideoLand;
    this.ivItemAlarmPicVideoVideoCircle = ivItemAlarmPicVideoVideoCircle;
    this.ivItemAlarmPicVideoVideoLineBottom = ivItemAlarmPicVideoVideoLineBottom;
    this.ivItemAlarmPicVideoVideoLowPowerIc = ivItemAlarmPicVideoVideoLowPowerIc;
    this.ivItemAlarmPicVideoVideoThumb = ivItemAlarmPicVideoVideoThumb;
    this.ivItemVideoBatteryView = ivItemVideoBatteryView;
    this.ivVideoItemAlarmMsgDelete = ivVideoItemAlarmMsgDelete;
    this.ivVideoPlay = ivVideoPlay;
    this.pbVideoDownload = pbVideoDownload;
    this.rlItemAlarmPicVideoVideoLeft = rlItemAlarmPicVideoVideoLeft;
    this.rlItemAlarmPicVideoVideoRight = rlItemAlarmPicVideoVideoRight;
    this.rlVideoItem = rlVideoItem;
    this.slVideoItem = slVideoItem;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvItemAlarmPicVideoVideoChn = tvItemAlarmPicVideoVideoChn;
    this.tvItemAlarmPicVideoVideoDuration = tvItemAlarmPicVideoVideoDuration;
    this.tvItemAlarmPicVideoVideoMsg = tvItemAlarmPicVideoVideoMsg;
    this.tvItemAlarmPicVideoVideoTime = tvItemAlarmPicVideoVideoTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitorIncludeAlarmPicVideoVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no layout parameters from a parent and stays
    // detached; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonitorIncludeAlarmPicVideoVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Parent is still passed so the root's layout
    // parameters come from it, and attaching is done separately below.
    View root = inflater.inflate(R.layout.monitor_include_alarm_pic_video_video, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null despite its @Nullable mark, or this
      // call throws a NullPointerException before bind runs.
      parent.addView(root);
    }
    // Attachment happens before bind, so if bind throws, the inflated root is still left inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static MonitorIncludeAlarmPicVideoVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the error path,
    // with id still holding the failing id. Control can't fall off the end of the block normally,
    // because it ends in a return.
    missingId: {
      id = R.id.btn_video_item_view_pic;
      // findViewById searches rootView and its descendants, and the result is cast to the
      // variable's type here. A view that exists with an unexpected class therefore raises a
      // ClassCastException instead of the named NullPointerException.
      BtnColorBK btnVideoItemViewPic = rootView.findViewById(id);
      if (btnVideoItemViewPic == null) {
        break missingId;
      }

      id = R.id.cover_view;
      View coverView = rootView.findViewById(id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.fl_video_land;
      FrameLayout flVideoLand = rootView.findViewById(id);
      if (flVideoLand == null) {
        break missingId;
      }

      id = R.id.iv_item_alarm_pic_video_video_circle;
      ImageView ivItemAlarmPicVideoVideoCircle = rootView.findViewById(id);
      if (ivItemAlarmPicVideoVideoCircle == null) {
        break missingId;
      }

      id = R.id.iv_item_alarm_pic_video_video_line_bottom;
      ImageView ivItemAlarmPicVideoVideoLineBottom = rootView.findViewById(id);
      if (ivItemAlarmPicVideoVideoLineBottom == null) {
        break missingId;
      }

      id = R.id.iv_item_alarm_pic_video_video_low_power_ic;
      ImageView ivItemAlarmPicVideoVideoLowPowerIc = rootView.findViewById(id);
      if (ivItemAlarmPicVideoVideoLowPowerIc == null) {
        break missingId;
      }

      id = R.id.iv_item_alarm_pic_video_video_thumb;
      ImageView ivItemAlarmPicVideoVideoThumb = rootView.findViewById(id);
      if (ivItemAlarmPicVideoVideoThumb == null) {
        break missingId;
      }

      id = R.id.iv_item_video_batteryView;
      BatteryView ivItemVideoBatteryView = rootView.findViewById(id);
      if (ivItemVideoBatteryView == null) {
        break missingId;
      }

      id = R.id.iv_video_item_alarm_msg_delete;
      BtnColorBK ivVideoItemAlarmMsgDelete = rootView.findViewById(id);
      if (ivVideoItemAlarmMsgDelete == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      ImageView ivVideoPlay = rootView.findViewById(id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.pb_video_download;
      ProgressBar pbVideoDownload = rootView.findViewById(id);
      if (pbVideoDownload == null) {
        break missingId;
      }

      id = R.id.rl_item_alarm_pic_video_video_left;
      RelativeLayout rlItemAlarmPicVideoVideoLeft = rootView.findViewById(id);
      if (rlItemAlarmPicVideoVideoLeft == null) {
        break missingId;
      }

      id = R.id.rl_item_alarm_pic_video_video_right;
      FrameLayout rlItemAlarmPicVideoVideoRight = rootView.findViewById(id);
      if (rlItemAlarmPicVideoVideoRight == null) {
        break missingId;
      }

      id = R.id.rl_video_item;
      RelativeLayout rlVideoItem = rootView.findViewById(id);
      if (rlVideoItem == null) {
        break missingId;
      }

      id = R.id.sl_video_item;
      SwipeMenuLayout slVideoItem = rootView.findViewById(id);
      if (slVideoItem == null) {
        break missingId;
      }

      id = R.id.tv_download_progress;
      TextView tvDownloadProgress = rootView.findViewById(id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_item_alarm_pic_video_video_chn;
      TextView tvItemAlarmPicVideoVideoChn = rootView.findViewById(id);
      if (tvItemAlarmPicVideoVideoChn == null) {
        break missingId;
      }

      id = R.id.tv_item_alarm_pic_video_video_duration;
      TextView tvItemAlarmPicVideoVideoDuration = rootView.findViewById(id);
      if (tvItemAlarmPicVideoVideoDuration == null) {
        break missingId;
      }

      id = R.id.tv_item_alarm_pic_video_video_msg;
      TextView tvItemAlarmPicVideoVideoMsg = rootView.findViewById(id);
      if (tvItemAlarmPicVideoVideoMsg == null) {
        break missingId;
      }

      id = R.id.tv_item_alarm_pic_video_video_time;
      TextView tvItemAlarmPicVideoVideoTime = rootView.findViewById(id);
      if (tvItemAlarmPicVideoVideoTime == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout; any other root type fails here with a
      // ClassCastException, after all twenty child lookups have succeeded.
      return new MonitorIncludeAlarmPicVideoVideoBinding((RelativeLayout) rootView,
          btnVideoItemViewPic, coverView, flVideoLand, ivItemAlarmPicVideoVideoCircle,
          ivItemAlarmPicVideoVideoLineBottom, ivItemAlarmPicVideoVideoLowPowerIc,
          ivItemAlarmPicVideoVideoThumb, ivItemVideoBatteryView, ivVideoItemAlarmMsgDelete,
          ivVideoPlay, pbVideoDownload, rlItemAlarmPicVideoVideoLeft, rlItemAlarmPicVideoVideoRight,
          rlVideoItem, slVideoItem, tvDownloadProgress, tvItemAlarmPicVideoVideoChn,
          tvItemAlarmPicVideoVideoDuration, tvItemAlarmPicVideoVideoMsg, tvItemAlarmPicVideoVideoTime);
    }
    // Example: if cover_view is the first missing view, id still holds R.id.cover_view, and
    // getResourceName yields a name of the form package:id/cover_view. The message then reads
    // "Missing required view with ID: " followed by that name. Only the first absent view is
    // reported, even if later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
