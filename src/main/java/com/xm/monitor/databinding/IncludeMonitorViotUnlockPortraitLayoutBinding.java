/*
 * Binds include_monitor_viot_unlock_portrait_layout, a ConstraintLayout root holding a
 * RelativeLayout, a LinearLayout, a GifImageView and a TextView, to typed fields. inflate creates
 * the view and forwards it to bind, which resolves the four children by id and throws a
 * NullPointerException naming the first one absent, so a returned holder has no null fields.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xm.monitor.R;

import pl.droidsonroids.gif.GifImageView;

public final class IncludeMonitorViotUnlockPortraitLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout llUnlock;

  @NonNull
  public final TextView outBigTvUnlock;

  @NonNull
  public final GifImageView outBigUnlock;

  @NonNull
  public final LinearLayout outLlUnlock;

  private IncludeMonitorViotUnlockPortraitLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout llUnlock, @NonNull TextView outBigTvUnlock,
      @NonNull GifImageView outBigUnlock, @NonNull LinearLayout outLlUnlock) {
    this.rootView = rootView;
    this.llUnlock = llUnlock;
    this.outBigTvUnlock = outBigTvUnlock;
    this.outBigUnlock = outBigUnlock;
    this.outLlUnlock = outLlUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMonitorViotUnlockPortraitLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root has no container layout params until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMonitorViotUnlockPortraitLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.include_monitor_viot_unlock_portrait_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMonitorViotUnlockPortraitLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the exception below, naming the last looked-up id.
    int id;
    // Lookups run in the order ll_unlock, out_big_tv_unlock, out_big_unlock, out_ll_unlock; the
    // first null ends the block and is the only id reported.
    missingId: {
      id = R.id.ll_unlock;
      RelativeLayout llUnlock = rootView.findViewById(id);
      if (llUnlock == null) {
        break missingId;
      }

      id = R.id.out_big_tv_unlock;
      TextView outBigTvUnlock = rootView.findViewById(id);
      if (outBigTvUnlock == null) {
        break missingId;
      }

      id = R.id.out_big_unlock;
      GifImageView outBigUnlock = rootView.findViewById(id);
      if (outBigUnlock == null) {
        break missingId;
      }

      id = R.id.out_ll_unlock;
      LinearLayout outLlUnlock = rootView.findViewById(id);
      if (outLlUnlock == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root happens only after all four children are found, so a
      // root of another type fails here with ClassCastException.
      return new IncludeMonitorViotUnlockPortraitLayoutBinding((ConstraintLayout) rootView,
          llUnlock, outBigTvUnlock, outBigUnlock, outLlUnlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
