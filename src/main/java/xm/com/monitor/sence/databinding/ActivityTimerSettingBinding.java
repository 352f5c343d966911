/*
 * Binds the timer setting screen's two item widgets, one under wd_time and one under wd_week, both
 * CommonItemWidget from com.jf.arms.widget. inflate builds the layout and passes the root to bind,
 * which returns a binding only when both widgets are found and otherwise throws an exception
 * naming the missing id.
 */
package xm.com.monitor.sence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.CommonItemWidget;
import xm.com.monitor.sence.R;

/**
 * Binding for R.layout.activity_timer_setting: a timer condition's time and days of the week.
 */
public final class ActivityTimerSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonItemWidget wdTime;

  @NonNull
  public final CommonItemWidget wdWeek;

  /**
   * Private so only bind creates bindings, after checking both widgets for null.
   */
  private ActivityTimerSettingBinding(@NonNull LinearLayout rootView, @NonNull CommonItemWidget wdTime, @NonNull CommonItemWidget wdWeek) {
    this.rootView = rootView;
    this.wdTime = wdTime;
    this.wdWeek = wdWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_timer_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimerSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wd_time;
      // Typed as CommonItemWidget; a different view class under wd_time throws ClassCastException
      // here rather than returning null.
      CommonItemWidget wdTime = rootView.findViewById(id);
      if (wdTime == null) {
        break missingId;
      }

      id = R.id.wd_week;
      CommonItemWidget wdWeek = rootView.findViewById(id);
      if (wdWeek == null) {
        break missingId;
      }

      return new ActivityTimerSettingBinding((LinearLayout) rootView, wdTime, wdWeek);
    }
    // Reached only when a lookup failed; id then holds wd_time or wd_week, whichever was missing
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
