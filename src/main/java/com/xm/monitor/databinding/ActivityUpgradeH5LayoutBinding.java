/*
 * Gives typed access to the activity_upgrade_h5_layout views: a local-upgrade button, a
 * current-version row, a latest-version block with its images and texts, a title bar, and the
 * RelativeLayout root. The inflate overloads build the tree and hand its root to bind. bind checks
 * each required ID in field-name order, takes the root itself for the ID it carries, and returns a
 * binding whose fields are all non-null. Otherwise it throws with the resource name of the first
 * ID it could not find.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.animal.AnimationTextView;
import com.xm.monitor.R;
import com.xm.ui.widget.ListSelectItem;
import com.xm.ui.widget.XTitleBar;

public final class ActivityUpgradeH5LayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AnimationTextView btnUpgradeLocal;

  /**
   * Same object as rootView, because the layout root carries this ID; bind casts the root instead
   * of searching.
   */
  @NonNull
  public final RelativeLayout h5UpgradeLayout;

  @NonNull
  public final ListSelectItem itemCurrentVersion;

  @NonNull
  public final ImageView ivLatestVersionNavigator;

  @NonNull
  public final ImageView ivLatestVersionPoint;

  @NonNull
  public final RelativeLayout rlLatestVersion;

  @NonNull
  public final TextView tvLatestVersionContent;

  @NonNull
  public final TextView tvLatestVersionTitle;

  /**
   * Typed as plain View, so any widget class under this ID passes bind without a cast failure.
   */
  @NonNull
  public final View viewFunction;

  @NonNull
  public final XTitleBar xbTitleBar;

  /**
   * Private; bind is the only caller and has already ensured that no argument is missing.
   */
  private ActivityUpgradeH5LayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AnimationTextView btnUpgradeLocal, @NonNull RelativeLayout h5UpgradeLayout,
      @NonNull ListSelectItem itemCurrentVersion, @NonNull ImageView ivLatestVersionNavigator,
      @NonNull ImageView ivLatestVersionPoint, @NonNull RelativeLayout rlLatestVersion,
      @NonNull TextView tvLatestVersionContent, @NonNull TextView tvLatestVersionTitle,
      @NonNull View viewFunction, @NonNull XTitleBar xbTitleBar) {
    this.rootView = rootView;
    this.btnUpgradeLocal = btnUpgradeLocal;
    this.h5UpgradeLayout = h5UpgradeLayout;
    this.itemCurrentVersion = itemCurrentVersion;
    this.ivLatestVersionNavigator = ivLatestVersionNavigator;
    this.ivLatestVersionPoint = ivLatestVersionPoint;
    this.rlLatestVersion = rlLatestVersion;
    this.tvLatestVersionContent = tvLatestVersionContent;
    this.tvLatestVersionTitle = tvLatestVersionTitle;
    this.viewFunction = viewFunction;
    this.xbTitleBar = xbTitleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeH5LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to the inflater only so the root receives LayoutParams of the parent's type.
   * addView attaches afterwards when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ActivityUpgradeH5LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_upgrade_h5_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById matches rootView or any descendant, and a repeated ID binds whichever view the
   * search reaches first. Assigning to the declared type makes a view of the wrong class throw
   * ClassCastException instead of the missing-view message.
   */
  @NonNull
  public static ActivityUpgradeH5LayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // id always holds the ID of the current lookup. If item_current_version and xb_title_bar are
    // both absent, the search breaks at item_current_version and only that name is reported.
    missingId: {
      id = R.id.btn_upgrade_local;
      AnimationTextView btnUpgradeLocal = rootView.findViewById(id);
      if (btnUpgradeLocal == null) {
        break missingId;
      }

      // The root is cast only after btn_upgrade_local is found. A missing button is therefore
      // reported before a root of the wrong type could throw ClassCastException here.
      RelativeLayout h5UpgradeLayout = (RelativeLayout) rootView;

      id = R.id.item_current_version;
      ListSelectItem itemCurrentVersion = rootView.findViewById(id);
      if (itemCurrentVersion == null) {
        break missingId;
      }

      id = R.id.iv_latest_version_navigator;
      ImageView ivLatestVersionNavigator = rootView.findViewById(id);
      if (ivLatestVersionNavigator == null) {
        break missingId;
      }

      id = R.id.iv_latest_version_point;
      ImageView ivLatestVersionPoint = rootView.findViewById(id);
      if (ivLatestVersionPoint == null) {
        break missingId;
      }

      id = R.id.rl_latest_version;
      RelativeLayout rlLatestVersion = rootView.findViewById(id);
      if (rlLatestVersion == null) {
        break missingId;
      }

      id = R.id.tv_latest_version_content;
      TextView tvLatestVersionContent = rootView.findViewById(id);
      if (tvLatestVersionContent == null) {
        break missingId;
      }

      id = R.id.tv_latest_version_title;
      TextView tvLatestVersionTitle = rootView.findViewById(id);
      if (tvLatestVersionTitle == null) {
        break missingId;
      }

      id = R.id.view_function;
      View viewFunction = rootView.findViewById(id);
      if (viewFunction == null) {
        break missingId;
      }

      id = R.id.xb_title_bar;
      XTitleBar xbTitleBar = rootView.findViewById(id);
      if (xbTitleBar == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; rootView and h5UpgradeLayout receive the same
      // object.
      return new ActivityUpgradeH5LayoutBinding((RelativeLayout) rootView, btnUpgradeLocal,
          h5UpgradeLayout, itemCurrentVersion, ivLatestVersionNavigator, ivLatestVersionPoint,
          rlLatestVersion, tvLatestVersionContent, tvLatestVersionTitle, viewFunction, xbTitleBar);
    }
    // Converts the failing numeric ID into a package:id/entry name for the exception message; an
    // unknown ID makes getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
