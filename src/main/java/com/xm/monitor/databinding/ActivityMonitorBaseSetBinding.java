/*
 * Binds the views of the activity_monitor_base_set layout to typed final fields. Either inflate
 * overload inflates the layout and calls bind, which checks four ids in order and throws naming
 * the first one that is absent; otherwise it builds the instance. The root must be a
 * RelativeLayout and is exposed both by getRoot and as petFeedSetting.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.monitor.R;
import com.xm.ui.widget.ListSelectItem;
import com.xm.ui.widget.XTitleBar;

public final class ActivityMonitorBaseSetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View lineOtherSetting1;

  @NonNull
  public final ListSelectItem lsiVideoFlip;

  @NonNull
  public final ListSelectItem lsiVideoMirror;

  @NonNull
  public final RelativeLayout petFeedSetting;

  @NonNull
  public final XTitleBar xbTitleBar;

  private ActivityMonitorBaseSetBinding(@NonNull RelativeLayout rootView,
      @NonNull View lineOtherSetting1, @NonNull ListSelectItem lsiVideoFlip,
      @NonNull ListSelectItem lsiVideoMirror, @NonNull RelativeLayout petFeedSetting,
      @NonNull XTitleBar xbTitleBar) {
    this.rootView = rootView;
    this.lineOtherSetting1 = lineOtherSetting1;
    this.lsiVideoFlip = lsiVideoFlip;
    this.lsiVideoMirror = lsiVideoMirror;
    this.petFeedSetting = petFeedSetting;
    this.xbTitleBar = xbTitleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMonitorBaseSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonitorBaseSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches, and the returned binding wraps the inflated
    // root rather than parent. When attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_monitor_base_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMonitorBaseSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.line_other_setting_1;
      View lineOtherSetting1 = rootView.findViewById(id);
      if (lineOtherSetting1 == null) {
        break missingId;
      }

      id = R.id.lsi_video_flip;
      ListSelectItem lsiVideoFlip = rootView.findViewById(id);
      if (lsiVideoFlip == null) {
        break missingId;
      }

      id = R.id.lsi_video_mirror;
      ListSelectItem lsiVideoMirror = rootView.findViewById(id);
      if (lsiVideoMirror == null) {
        break missingId;
      }

      // The root itself, cast instead of looked up. A root that is not a RelativeLayout throws
      // ClassCastException once the three lookups above have succeeded.
      RelativeLayout petFeedSetting = (RelativeLayout) rootView;

      id = R.id.xb_title_bar;
      XTitleBar xbTitleBar = rootView.findViewById(id);
      if (xbTitleBar == null) {
        break missingId;
      }

      return new ActivityMonitorBaseSetBinding((RelativeLayout) rootView, lineOtherSetting1,
          lsiVideoFlip, lsiVideoMirror, petFeedSetting, xbTitleBar);
    }
    // id holds the failed lookup. For example, if lsi_video_mirror is absent, the first two checks
    // pass and the message names the lsi_video_mirror resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
