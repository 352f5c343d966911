/*
 * Binds the include_monitor_viot_alarm_accept_portrait_layout layout. inflate loads it, and bind
 * finds its five children by id under a ConstraintLayout root and stores them in public final
 * fields. Lookups run in field order and stop at the first miss, which ends in a
 * NullPointerException naming that id. A returned instance therefore never holds null views, and
 * getRoot gives back the same root that bind received.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xm.monitor.R;

import pl.droidsonroids.gif.GifImageView;

public final class IncludeMonitorViotAlarmAcceptPortraitLayoutBinding implements
    ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivExit;

  /**
   * The lookup result is cast to GifImageView when it is assigned in bind, so the view with this
   * id must be of that class or a subclass, or a ClassCastException is thrown rather than the
   * missing-view exception.
   */
  @NonNull
  public final GifImageView ivUnlock;

  @NonNull
  public final LinearLayout llExit;

  @NonNull
  public final LinearLayout llUnlock;

  @NonNull
  public final TextView tvCountDown;

  /**
   * Private, so fields are set only from bind, once all five lookups have returned non-null views.
   */
  private IncludeMonitorViotAlarmAcceptPortraitLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivExit, @NonNull GifImageView ivUnlock, @NonNull LinearLayout llExit,
      @NonNull LinearLayout llUnlock, @NonNull TextView tvCountDown) {
    this.rootView = rootView;
    this.ivExit = ivExit;
    this.ivUnlock = ivUnlock;
    this.llExit = llExit;
    this.llUnlock = llUnlock;
    this.tvCountDown = tvCountDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMonitorViotAlarmAcceptPortraitLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMonitorViotAlarmAcceptPortraitLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added by hand below, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.include_monitor_viot_alarm_accept_portrait_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMonitorViotAlarmAcceptPortraitLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the return and falls through to the throw, with id left at the failing
    // lookup. For example, if iv_exit and iv_unlock are found but ll_exit is not, id is
    // R.id.ll_exit and ll_unlock and tv_count_down are never searched.
    missingId: {
      id = R.id.iv_exit;
      ImageView ivExit = rootView.findViewById(id);
      if (ivExit == null) {
        break missingId;
      }

      id = R.id.iv_unlock;
      GifImageView ivUnlock = rootView.findViewById(id);
      if (ivUnlock == null) {
        break missingId;
      }

      id = R.id.ll_exit;
      LinearLayout llExit = rootView.findViewById(id);
      if (llExit == null) {
        break missingId;
      }

      id = R.id.ll_unlock;
      LinearLayout llUnlock = rootView.findViewById(id);
      if (llUnlock == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; the found children keep their
      // lookup order in the argument list.
      return new IncludeMonitorViotAlarmAcceptPortraitLayoutBinding((ConstraintLayout) rootView,
          ivExit, ivUnlock, llExit, llUnlock, tvCountDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
