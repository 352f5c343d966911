/*
 * Binds the property value screen's views: two ConstraintLayout containers, the widgets
 * DoubleHeadedDragonBar and TopTextSeekBar, two property lists and a range text. inflate creates
 * the layout, and bind resolves seven ids in a fixed order, returning a binding only when every
 * one is found. All views are bound at once whatever kind of input a screen uses; visibility is
 * not touched here, so choosing what to show is left to the caller.
 */
package xm.com.monitor.sence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.DoubleHeadedDragonBar;
import com.jf.arms.widget.TopTextSeekBar;
import xm.com.monitor.sence.R;

/**
 * Binding for R.layout.activity_prop_setting: one property's value: a single bar, a range bar or a value list.
 */
public final class ActivityPropSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout cstMoveMaxMin;

  @NonNull
  public final ConstraintLayout cstMoveNum;

  /**
   * Typed as DoubleHeadedDragonBar from com.jf.arms.widget; the view under dhd_seek_bar must be
   * that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final DoubleHeadedDragonBar dhdSeekBar;

  @NonNull
  public final TopTextSeekBar progressBar;

  @NonNull
  public final RecyclerView ryPropSettingList;

  @NonNull
  public final RecyclerView ryPropSettingListMulti;

  @NonNull
  public final TextView tvUsedRange;

  /**
   * Private: only bind calls it, after null checks on all seven views.
   */
  private ActivityPropSettingBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout cstMoveMaxMin, @NonNull ConstraintLayout cstMoveNum, @NonNull DoubleHeadedDragonBar dhdSeekBar, @NonNull TopTextSeekBar progressBar, @NonNull RecyclerView ryPropSettingList, @NonNull RecyclerView ryPropSettingListMulti, @NonNull TextView tvUsedRange) {
    this.rootView = rootView;
    this.cstMoveMaxMin = cstMoveMaxMin;
    this.cstMoveNum = cstMoveNum;
    this.dhdSeekBar = dhdSeekBar;
    this.progressBar = progressBar;
    this.ryPropSettingList = ryPropSettingList;
    this.ryPropSettingListMulti = ryPropSettingListMulti;
    this.tvUsedRange = tvUsedRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPropSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPropSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the LinearLayout root rather than parent,
    // while parent still shapes its layout params.
    View root = inflater.inflate(R.layout.activity_prop_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPropSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cst_move_max_min;
      ConstraintLayout cstMoveMaxMin = rootView.findViewById(id);
      if (cstMoveMaxMin == null) {
        break missingId;
      }

      id = R.id.cst_move_num;
      ConstraintLayout cstMoveNum = rootView.findViewById(id);
      if (cstMoveNum == null) {
        break missingId;
      }

      id = R.id.dhd_seek_bar;
      DoubleHeadedDragonBar dhdSeekBar = rootView.findViewById(id);
      if (dhdSeekBar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The widget under progress_bar is checked here, so a layout that lacks it fails in bind
      // rather than at first use.
      TopTextSeekBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ry_prop_setting_list;
      RecyclerView ryPropSettingList = rootView.findViewById(id);
      if (ryPropSettingList == null) {
        break missingId;
      }

      // The two lists have separate ids, so each needs its own lookup and field.
      id = R.id.ry_prop_setting_list_multi;
      RecyclerView ryPropSettingListMulti = rootView.findViewById(id);
      if (ryPropSettingListMulti == null) {
        break missingId;
      }

      id = R.id.tv_used_range;
      TextView tvUsedRange = rootView.findViewById(id);
      if (tvUsedRange == null) {
        break missingId;
      }

      return new ActivityPropSettingBinding((LinearLayout) rootView, cstMoveMaxMin, cstMoveNum, dhdSeekBar, progressBar, ryPropSettingList, ryPropSettingListMulti, tvUsedRange);
    }
    // The message uses the resource name of the last id tried, such as package:id/tv_used_range
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
