/*
 * Gives typed access to twenty views of a layout whose root is a RelativeLayout, unlike the
 * LinearLayout roots of the other bindings here. Both inflate overloads create the tree and hand
 * it to bind, which looks up each id in alphabetical order from cl_line to view_scan_device. The
 * first absent id stops the lookups and is named in a NullPointerException. A returned binding
 * therefore has every field set, and ids after a missing one are never checked.
 */
package xm.com.monitor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import xm.com.monitor.home.R;

/**
 * Binding for R.layout.activity_home_add_device_layout: the search radar, the found devices and the device type menu of the add-device screen.
 */
public final class ActivityHomeAddDeviceLayoutBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot below returns that type and callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Plain View: bind accepts any view class for cl_line, and callers get only the View API without
   * casting.
   */
  @NonNull
  public final View clLine;

  /**
   * Typed as ConstraintLayout, so a csl_ble view of another class fails with ClassCastException at
   * the assignment in bind.
   */
  @NonNull
  public final ConstraintLayout cslBle;

  @NonNull
  public final ConstraintLayout cslWifi;

  @NonNull
  public final ImageView ivAddDevice;

  @NonNull
  public final ImageView ivWarnBle;

  @NonNull
  public final ImageView ivWarnWifi;

  @NonNull
  public final RelativeLayout rlLeftMenu;

  @NonNull
  public final RelativeLayout rlRadar;

  @NonNull
  public final RecyclerView ryDeviceFind;

  @NonNull
  public final RecyclerView ryLeftMenu;

  @NonNull
  public final RecyclerView ryRightList;

  /**
   * The library's refresh container; the view's class must match for the lookup in bind to
   * succeed.
   */
  @NonNull
  public final SmartRefreshLayout smlCommodityList;

  @NonNull
  public final TextView tvFindNewsTitle;

  @NonNull
  public final TextView tvOpenBle;

  @NonNull
  public final TextView tvOpenWifi;

  @NonNull
  public final TextView tvSearchLoadingTitle;

  /**
   * Like clLine and viewPoint, kept as plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View viewOpenBle;

  @NonNull
  public final View viewOpenWifi;

  @NonNull
  public final View viewPoint;

  @NonNull
  public final FrameLayout viewScanDevice;

  /**
   * Private, with twenty parameters in id order; only bind calls it, after every lookup has
   * succeeded.
   */
  private ActivityHomeAddDeviceLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View clLine, @NonNull ConstraintLayout cslBle, @NonNull ConstraintLayout cslWifi, @NonNull ImageView ivAddDevice, @NonNull ImageView ivWarnBle, @NonNull ImageView ivWarnWifi, @NonNull RelativeLayout rlLeftMenu, @NonNull RelativeLayout rlRadar, @NonNull RecyclerView ryDeviceFind, @NonNull RecyclerView ryLeftMenu, @NonNull RecyclerView ryRightList, @NonNull SmartRefreshLayout smlCommodityList, @NonNull TextView tvFindNewsTitle, @NonNull TextView tvOpenBle, @NonNull TextView tvOpenWifi, @NonNull TextView tvSearchLoadingTitle, @NonNull View viewOpenBle, @NonNull View viewOpenWifi, @NonNull View viewPoint, @NonNull FrameLayout viewScanDevice) {
    this.rootView = rootView;
    this.clLine = clLine;
    this.cslBle = cslBle;
    this.cslWifi = cslWifi;
    this.ivAddDevice = ivAddDevice;
    this.ivWarnBle = ivWarnBle;
    this.ivWarnWifi = ivWarnWifi;
    this.rlLeftMenu = rlLeftMenu;
    this.rlRadar = rlRadar;
    this.ryDeviceFind = ryDeviceFind;
    this.ryLeftMenu = ryLeftMenu;
    this.ryRightList = ryRightList;
    this.smlCommodityList = smlCommodityList;
    this.tvFindNewsTitle = tvFindNewsTitle;
    this.tvOpenBle = tvOpenBle;
    this.tvOpenWifi = tvOpenWifi;
    this.tvSearchLoadingTitle = tvSearchLoadingTitle;
    this.viewOpenBle = viewOpenBle;
    this.viewOpenWifi = viewOpenWifi;
    this.viewPoint = viewPoint;
    this.viewScanDevice = viewScanDevice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeAddDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeAddDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false: the parent only supplies layout parameters for the RelativeLayout
    // root. Attaching, if asked for, is done below with addView, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_home_add_device_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeAddDeviceLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the code after it can read the id that failed.
    int id;
    missingId: {
      // First of twenty lookups; each one sets id, finds the view and breaks out on null.
      id = R.id.cl_line;
      View clLine = rootView.findViewById(id);
      if (clLine == null) {
        break missingId;
      }

      id = R.id.csl_ble;
      ConstraintLayout cslBle = rootView.findViewById(id);
      if (cslBle == null) {
        break missingId;
      }

      id = R.id.csl_wifi;
      ConstraintLayout cslWifi = rootView.findViewById(id);
      if (cslWifi == null) {
        break missingId;
      }

      id = R.id.iv_add_device;
      ImageView ivAddDevice = rootView.findViewById(id);
      if (ivAddDevice == null) {
        break missingId;
      }

      id = R.id.iv_warn_ble;
      ImageView ivWarnBle = rootView.findViewById(id);
      if (ivWarnBle == null) {
        break missingId;
      }

      id = R.id.iv_warn_wifi;
      ImageView ivWarnWifi = rootView.findViewById(id);
      if (ivWarnWifi == null) {
        break missingId;
      }

      id = R.id.rl_left_menu;
      RelativeLayout rlLeftMenu = rootView.findViewById(id);
      if (rlLeftMenu == null) {
        break missingId;
      }

      id = R.id.rl_radar;
      RelativeLayout rlRadar = rootView.findViewById(id);
      if (rlRadar == null) {
        break missingId;
      }

      // Three RecyclerView lookups in a row; a missing ry_left_menu, for example, ends bind here
      // with ry_device_find already found but unused.
      id = R.id.ry_device_find;
      RecyclerView ryDeviceFind = rootView.findViewById(id);
      if (ryDeviceFind == null) {
        break missingId;
      }

      id = R.id.ry_left_menu;
      RecyclerView ryLeftMenu = rootView.findViewById(id);
      if (ryLeftMenu == null) {
        break missingId;
      }

      id = R.id.ry_right_list;
      RecyclerView ryRightList = rootView.findViewById(id);
      if (ryRightList == null) {
        break missingId;
      }

      // The cast to SmartRefreshLayout happens at this assignment, so a view with this id of
      // another class fails before the null check runs.
      id = R.id.sml_commodity_list;
      SmartRefreshLayout smlCommodityList = rootView.findViewById(id);
      if (smlCommodityList == null) {
        break missingId;
      }

      id = R.id.tv_find_news_title;
      TextView tvFindNewsTitle = rootView.findViewById(id);
      if (tvFindNewsTitle == null) {
        break missingId;
      }

      id = R.id.tv_open_ble;
      TextView tvOpenBle = rootView.findViewById(id);
      if (tvOpenBle == null) {
        break missingId;
      }

      id = R.id.tv_open_wifi;
      TextView tvOpenWifi = rootView.findViewById(id);
      if (tvOpenWifi == null) {
        break missingId;
      }

      id = R.id.tv_search_loading_title;
      TextView tvSearchLoadingTitle = rootView.findViewById(id);
      if (tvSearchLoadingTitle == null) {
        break missingId;
      }

      // These three lookups ask only for View, so they fail only when the id is absent, never
      // because of its class.
      id = R.id.view_open_ble;
      View viewOpenBle = rootView.findViewById(id);
      if (viewOpenBle == null) {
        break missingId;
      }

      id = R.id.view_open_wifi;
      View viewOpenWifi = rootView.findViewById(id);
      if (viewOpenWifi == null) {
        break missingId;
      }

      id = R.id.view_point;
      View viewPoint = rootView.findViewById(id);
      if (viewPoint == null) {
        break missingId;
      }

      // Last lookup; once it passes, every local is non-null.
      id = R.id.view_scan_device;
      FrameLayout viewScanDevice = rootView.findViewById(id);
      if (viewScanDevice == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; a root of any other type throws
      // ClassCastException here even though every child was found.
      return new ActivityHomeAddDeviceLayoutBinding((RelativeLayout) rootView, clLine, cslBle, cslWifi, ivAddDevice, ivWarnBle, ivWarnWifi, rlLeftMenu, rlRadar, ryDeviceFind, ryLeftMenu, ryRightList, smlCommodityList, tvFindNewsTitle, tvOpenBle, tvOpenWifi, tvSearchLoadingTitle, viewOpenBle, viewOpenWifi, viewPoint, viewScanDevice);
    }
    // getResourceName renders the failing id by name for the exception message, for example the
    // name of csl_wifi if that view were absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
