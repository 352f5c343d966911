/*
 * Binds the time-range selection screen so callers get typed access to its views. The inflate
 * methods build the view tree from R.layout.ipr_time_select and hand it to bind. bind resolves ten
 * views by id, checking each one, before the private constructor runs. Any instance therefore
 * holds only non-null references. The root view is not looked up: petFeedSetting is the root
 * itself, so it and getRoot() return the same object.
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
import androidx.viewbinding.ViewBinding;

import com.xm.monitor.R;
import com.xm.ui.widget.ListSelectItem;
import com.xm.ui.widget.XTitleBar;

/**
 * Instances can only come from bind, so holding one means every listed view was found in the tree.
 */
public final class IprTimeSelectBinding implements ViewBinding {
  /**
   * The top-level RelativeLayout returned by getRoot; it is the same object as petFeedSetting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View baseLine1;

  @NonNull
  public final View baseLine2;

  @NonNull
  public final ImageView ivR;

  @NonNull
  public final LinearLayout llBaseSetting;

  @NonNull
  public final ListSelectItem lsiEndtime;

  @NonNull
  public final ListSelectItem lsiStartTime;

  @NonNull
  public final RelativeLayout petFeedSetting;

  @NonNull
  public final RelativeLayout rlWk;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvRight2;

  @NonNull
  public final XTitleBar xbTitleBar;

  private IprTimeSelectBinding(@NonNull RelativeLayout rootView, @NonNull View baseLine1,
      @NonNull View baseLine2, @NonNull ImageView ivR, @NonNull LinearLayout llBaseSetting,
      @NonNull ListSelectItem lsiEndtime, @NonNull ListSelectItem lsiStartTime,
      @NonNull RelativeLayout petFeedSetting, @NonNull RelativeLayout rlWk, @NonNull TextView tv,
      @NonNull TextView tvRight2, @NonNull XTitleBar xbTitleBar) {
    this.rootView = rootView;
    this.baseLine1 = baseLine1;
    this.baseLine2 = baseLine2;
    this.ivR = ivR;
    this.llBaseSetting = llBaseSetting;
    this.lsiEndtime = lsiEndtime;
    this.lsiStartTime = lsiStartTime;
    this.petFeedSetting = petFeedSetting;
    this.rlWk = rlWk;
    this.tv = tv;
    this.tvRight2 = tvRight2;
    this.xbTitleBar = xbTitleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IprTimeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root view has no parent-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IprTimeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so that the returned root is the screen's own view;
    // attaching, if requested, happens by hand next.
    View root = inflater.inflate(R.layout.ipr_time_select, parent, false);
    if (attachToParent) {
      // Only valid when a parent was given, since it adds the view to that parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IprTimeSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw at the end; the return inside is
    // reached only if all ten lookups succeed. The label and the String below share a name, which
    // Java allows because labels have their own namespace.
    missingId: {
      // id is set before each lookup so that the failing id survives the break and can be named in
      // the error.
      id = R.id.base_line1;
      View baseLine1 = rootView.findViewById(id);
      if (baseLine1 == null) {
        break missingId;
      }

      id = R.id.base_line2;
      View baseLine2 = rootView.findViewById(id);
      if (baseLine2 == null) {
        break missingId;
      }

      id = R.id.iv_r;
      ImageView ivR = (ImageView) rootView.findViewById(id);
      if (ivR == null) {
        break missingId;
      }

      id = R.id.ll_base_setting;
      LinearLayout llBaseSetting = (LinearLayout) rootView.findViewById(id);
      if (llBaseSetting == null) {
        break missingId;
      }

      id = R.id.lsi_endtime;
      ListSelectItem lsiEndtime = (ListSelectItem) rootView.findViewById(id);
      if (lsiEndtime == null) {
        break missingId;
      }

      id = R.id.lsi_start_time;
      ListSelectItem lsiStartTime = (ListSelectItem) rootView.findViewById(id);
      if (lsiStartTime == null) {
        break missingId;
      }

      // Taken straight from rootView without an id check, so this cast, like the one in the
      // return, fails with ClassCastException if the root is not a RelativeLayout.
      RelativeLayout petFeedSetting = (RelativeLayout) rootView;

      id = R.id.rl_wk;
      RelativeLayout rlWk = (RelativeLayout) rootView.findViewById(id);
      if (rlWk == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = (TextView) rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_right_2;
      TextView tvRight2 = (TextView) rootView.findViewById(id);
      if (tvRight2 == null) {
        break missingId;
      }

      id = R.id.xb_title_bar;
      XTitleBar xbTitleBar = (XTitleBar) rootView.findViewById(id);
      if (xbTitleBar == null) {
        break missingId;
      }

      // The root appears twice here: once as rootView and once as petFeedSetting.
      return new IprTimeSelectBinding((RelativeLayout) rootView, baseLine1, baseLine2, ivR,
          llBaseSetting, lsiEndtime, lsiStartTime, petFeedSetting, rlWk, tv, tvRight2, xbTitleBar);
    }
    // Only the first missing id in lookup order is reported; for example, if tv and tv_right_2
    // were both absent, the message names tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
