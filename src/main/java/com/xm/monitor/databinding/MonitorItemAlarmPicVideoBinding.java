/*
 * Binds layout monitor_item_alarm_pic_video, a LinearLayout root that holds two included sections
 * plus a date header. bind finds the root view of each include by id and hands it to that
 * include's own binding class. The item binding therefore carries a nested binding for the picture
 * section and one for the video section, alongside the two date-flag views.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.monitor.R;

public final class MonitorItemAlarmPicVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MonitorIncludeAlarmPicVideoPicBinding layoutAlarmPicVideoPic;

  @NonNull
  public final MonitorIncludeAlarmPicVideoVideoBinding layoutAlarmPicVideoVideo;

  @NonNull
  public final LinearLayout llDateFlag;

  @NonNull
  public final TextView tvDateFlag;

  private MonitorItemAlarmPicVideoBinding(@NonNull LinearLayout rootView,
      @NonNull MonitorIncludeAlarmPicVideoPicBinding layoutAlarmPicVideoPic,
      @NonNull MonitorIncludeAlarmPicVideoVideoBinding layoutAlarmPicVideoVideo,
      @NonNull LinearLayout llDateFlag, @NonNull TextView tvDateFlag) {
    this.rootView = rootView;
    this.layoutAlarmPicVideoPic = layoutAlarmPicVideoPic;
    this.layoutAlarmPicVideoVideo = layoutAlarmPicVideoVideo;
    this.llDateFlag = llDateFlag;
    this.tvDateFlag = tvDateFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitorItemAlarmPicVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonitorItemAlarmPicVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.monitor_item_alarm_pic_video, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent, and because it happens before bind, a failed bind
      // leaves the row inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonitorItemAlarmPicVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_alarm_pic_video_pic;
      View layoutAlarmPicVideoPic = rootView.findViewById(id);
      if (layoutAlarmPicVideoPic == null) {
        break missingId;
      }
      // Anything thrown by the nested bind leaves this method at once, before the video include is
      // looked up. The outer id-based message covers only the case where the include root itself
      // is absent.
      MonitorIncludeAlarmPicVideoPicBinding binding_layoutAlarmPicVideoPic = MonitorIncludeAlarmPicVideoPicBinding.bind(layoutAlarmPicVideoPic);

      id = R.id.layout_alarm_pic_video_video;
      View layoutAlarmPicVideoVideo = rootView.findViewById(id);
      if (layoutAlarmPicVideoVideo == null) {
        break missingId;
      }
      // The included root must pass all twenty child lookups and the RelativeLayout cast in
      // MonitorIncludeAlarmPicVideoVideoBinding.bind. A missing child there raises that class's
      // own NullPointerException, which names the child's id, not layout_alarm_pic_video_video.
      MonitorIncludeAlarmPicVideoVideoBinding binding_layoutAlarmPicVideoVideo = MonitorIncludeAlarmPicVideoVideoBinding.bind(layoutAlarmPicVideoVideo);

      id = R.id.ll_date_flag;
      LinearLayout llDateFlag = rootView.findViewById(id);
      if (llDateFlag == null) {
        break missingId;
      }

      id = R.id.tv_date_flag;
      TextView tvDateFlag = rootView.findViewById(id);
      if (tvDateFlag == null) {
        break missingId;
      }

      // The root must be a LinearLayout; both nested bindings are already built by this point, so
      // a failing cast throws them away.
      return new MonitorItemAlarmPicVideoBinding((LinearLayout) rootView,
          binding_layoutAlarmPicVideoPic, binding_layoutAlarmPicVideoVideo, llDateFlag, tvDateFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
