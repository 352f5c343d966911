/*
 * Binds layout ry_alarm_message_door_adapter, a LinearLayout root whose only bound children are
 * two included sections. bind finds each include's root by id and passes it to
 * IncludeRyAlarmDoorAdapterPicBinding or IncludeRyAlarmDoorAdapterVideoBinding, so this class just
 * holds two nested bindings.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.monitor.R;

public final class RyAlarmMessageDoorAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeRyAlarmDoorAdapterPicBinding layoutAlarmPicVideoPic;

  @NonNull
  public final IncludeRyAlarmDoorAdapterVideoBinding layoutAlarmPicVideoVideo;

  private RyAlarmMessageDoorAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeRyAlarmDoorAdapterPicBinding layoutAlarmPicVideoPic,
      @NonNull IncludeRyAlarmDoorAdapterVideoBinding layoutAlarmPicVideoVideo) {
    this.rootView = rootView;
    this.layoutAlarmPicVideoPic = layoutAlarmPicVideoPic;
    this.layoutAlarmPicVideoVideo = layoutAlarmPicVideoVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyAlarmMessageDoorAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyAlarmMessageDoorAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ry_alarm_message_door_adapter, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent, and because it happens before bind, a failed bind
      // leaves the inflated root inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyAlarmMessageDoorAdapterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_alarm_pic_video_pic;
      View layoutAlarmPicVideoPic = rootView.findViewById(id);
      if (layoutAlarmPicVideoPic == null) {
        break missingId;
      }
      // Any exception from this nested bind leaves the method before the video include is looked
      // up, so the picture section is always checked first.
      IncludeRyAlarmDoorAdapterPicBinding binding_layoutAlarmPicVideoPic = IncludeRyAlarmDoorAdapterPicBinding.bind(layoutAlarmPicVideoPic);

      id = R.id.layout_alarm_pic_video_video;
      View layoutAlarmPicVideoVideo = rootView.findViewById(id);
      if (layoutAlarmPicVideoVideo == null) {
        break missingId;
      }
      IncludeRyAlarmDoorAdapterVideoBinding binding_layoutAlarmPicVideoVideo = IncludeRyAlarmDoorAdapterVideoBinding.bind(layoutAlarmPicVideoVideo);

      // A root that is not a LinearLayout fails this cast only after both nested bindings have
      // been built.
      return new RyAlarmMessageDoorAdapterBinding((LinearLayout) rootView,
          binding_layoutAlarmPicVideoPic, binding_layoutAlarmPicVideoVideo);
    }
    // Reached only when one of the two include roots is missing, so id names either
    // layout_alarm_pic_video_pic or layout_alarm_pic_video_video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
