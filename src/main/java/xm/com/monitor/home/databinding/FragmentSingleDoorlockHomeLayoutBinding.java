/*
 * Binds a large layout under a RelativeLayout root, holding twenty four views plus a nested
 * binding for an included block. inflate creates the tree and passes the root to bind, which looks
 * up each id in a fixed order. For the included block, bind hands the found view to
 * IncludeDoorlockCloudStateBinding.bind to build the nested binding before it continues. Any
 * absent id ends the call with an exception naming it, so a returned binding has every field set.
 * Views inside the included block are reached through includeCloudState, not through this class.
 */
package xm.com.monitor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.banner.XMBannerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ui.controls.BatteryView;
import xm.com.monitor.home.R;

/**
 * Binding for R.layout.fragment_single_doorlock_home_layout: the home page of a family whose only device is a door lock.
 */
public final class FragmentSingleDoorlockHomeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BatteryView batteryView;

  /**
   * Kept as a plain View, so any view type under bg_view_more satisfies bind.
   */
  @NonNull
  public final View bgViewMore;

  @NonNull
  public final FrameLayout flNoticePicVideo;

  /**
   * A binding object rather than a view, built from the view found under include_cloud_state.
   */
  @NonNull
  public final IncludeDoorlockCloudStateBinding includeCloudState;

  @NonNull
  public final ImageView ivAdCancel;

  @NonNull
  public final ImageView ivCoverPor;

  @NonNull
  public final ImageView ivCoverPorSlide;

  @NonNull
  public final ImageView ivCoverShadow;

  @NonNull
  public final ImageView ivDevicePicture;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivStateIcon;

  @NonNull
  public final ImageView ivWifiSignal;

  @NonNull
  public final LinearLayout llControl;

  @NonNull
  public final LinearLayout llLoadingMessage;

  @NonNull
  public final LinearLayout llNoticeEmpty;

  @NonNull
  public final RelativeLayout rlAdView;

  @NonNull
  public final RelativeLayout rlNoticeMessage;

  @NonNull
  public final RecyclerView rvAlarmPicVideo;

  @NonNull
  public final SmartRefreshLayout smlDevice;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvManualUnlock;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvTempPsd;

  @NonNull
  public final TextView tvViewMore;

  @NonNull
  public final XMBannerView xbAdView;

  private FragmentSingleDoorlockHomeLayoutBinding(@NonNull RelativeLayout rootView, @NonNull BatteryView batteryView, @NonNull View bgViewMore, @NonNull FrameLayout flNoticePicVideo, @NonNull IncludeDoorlockCloudStateBinding includeCloudState, @NonNull ImageView ivAdCancel, @NonNull ImageView ivCoverPor, @NonNull ImageView ivCoverPorSlide, @NonNull ImageView ivCoverShadow, @NonNull ImageView ivDevicePicture, @NonNull ImageView ivMore, @NonNull ImageView ivStateIcon, @NonNull ImageView ivWifiSignal, @NonNull LinearLayout llControl, @NonNull LinearLayout llLoadingMessage, @NonNull LinearLayout llNoticeEmpty, @NonNull RelativeLayout rlAdView, @NonNull RelativeLayout rlNoticeMessage, @NonNull RecyclerView rvAlarmPicVideo, @NonNull SmartRefreshLayout smlDevice, @NonNull TextView tvDeviceName, @NonNull TextView tvManualUnlock, @NonNull TextView tvRoomName, @NonNull TextView tvTempPsd, @NonNull TextView tvViewMore, @NonNull XMBannerView xbAdView) {
    this.rootView = rootView;
    this.batteryView = batteryView;
    this.bgViewMore = bgViewMore;
    this.flNoticePicVideo = flNoticePicVideo;
    this.includeCloudState = includeCloudState;
    this.ivAdCancel = ivAdCancel;
    this.ivCoverPor = ivCoverPor;
    this.ivCoverPorSlide = ivCoverPorSlide;
    this.ivCoverShadow = ivCoverShadow;
    this.ivDevicePicture = ivDevicePicture;
    this.ivMore = ivMore;
    this.ivStateIcon = ivStateIcon;
    this.ivWifiSignal = ivWifiSignal;
    this.llControl = llControl;
    this.llLoadingMessage = llLoadingMessage;
    this.llNoticeEmpty = llNoticeEmpty;
    this.rlAdView = rlAdView;
    this.rlNoticeMessage = rlNoticeMessage;
    this.rvAlarmPicVideo = rvAlarmPicVideo;
    this.smlDevice = smlDevice;
    this.tvDeviceName = tvDeviceName;
    this.tvManualUnlock = tvManualUnlock;
    this.tvRoomName = tvRoomName;
    this.tvTempPsd = tvTempPsd;
    this.tvViewMore = tvViewMore;
    this.xbAdView = xbAdView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, matching the cast in bind.
    return rootView;
  }

  @NonNull
  public static FragmentSingleDoorlockHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleDoorlockHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the layout root is what bind works on; attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_single_doorlock_home_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleDoorlockHomeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Twenty five ids are checked one by one. At the first null, id still holds that id and
    // control jumps past the constructor to the throw; if iv_more and tv_view_more were both
    // missing, only iv_more is reported.
    missingId: {
      id = R.id.battery_view;
      BatteryView batteryView = rootView.findViewById(id);
      if (batteryView == null) {
        break missingId;
      }

      id = R.id.bg_view_more;
      View bgViewMore = rootView.findViewById(id);
      if (bgViewMore == null) {
        break missingId;
      }

      id = R.id.fl_notice_pic_video;
      FrameLayout flNoticePicVideo = rootView.findViewById(id);
      if (flNoticePicVideo == null) {
        break missingId;
      }

      id = R.id.include_cloud_state;
      // The include is first found by its own id as a plain View, so this null check is what
      // reports a missing include_cloud_state.
      View includeCloudStateView = rootView.findViewById(id);
      if (includeCloudStateView == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found and before iv_ad_cancel is looked up;
      // an exception from it propagates from here and leaves the later ids in this list unchecked.
      IncludeDoorlockCloudStateBinding includeCloudStateBinding = IncludeDoorlockCloudStateBinding.bind(includeCloudStateView);

      id = R.id.iv_ad_cancel;
      ImageView ivAdCancel = rootView.findViewById(id);
      if (ivAdCancel == null) {
        break missingId;
      }

      id = R.id.iv_cover_por;
      ImageView ivCoverPor = rootView.findViewById(id);
      if (ivCoverPor == null) {
        break missingId;
      }

      id = R.id.iv_cover_por_slide;
      ImageView ivCoverPorSlide = rootView.findViewById(id);
      if (ivCoverPorSlide == null) {
        break missingId;
      }

      id = R.id.iv_cover_shadow;
      ImageView ivCoverShadow = rootView.findViewById(id);
      if (ivCoverShadow == null) {
        break missingId;
      }

      id = R.id.iv_device_picture;
      ImageView ivDevicePicture = rootView.findViewById(id);
      if (ivDevicePicture == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_state_icon;
      ImageView ivStateIcon = rootView.findViewById(id);
      if (ivStateIcon == null) {
        break missingId;
      }

      id = R.id.iv_wifi_signal;
      ImageView ivWifiSignal = rootView.findViewById(id);
      if (ivWifiSignal == null) {
        break missingId;
      }

      // ll_control, ll_loading_message and ll_notice_empty are assigned to LinearLayout variables;
      // a different view type under one of these ids throws ClassCastException at the assignment
      // instead of reaching the missing-id path.
      id = R.id.ll_control;
      LinearLayout llControl = rootView.findViewById(id);
      if (llControl == null) {
        break missingId;
      }

      id = R.id.ll_loading_message;
      LinearLayout llLoadingMessage = rootView.findViewById(id);
      if (llLoadingMessage == null) {
        break missingId;
      }

      id = R.id.ll_notice_empty;
      LinearLayout llNoticeEmpty = rootView.findViewById(id);
      if (llNoticeEmpty == null) {
        break missingId;
      }

      id = R.id.rl_ad_view;
      RelativeLayout rlAdView = rootView.findViewById(id);
      if (rlAdView == null) {
        break missingId;
      }

      id = R.id.rl_notice_message;
      RelativeLayout rlNoticeMessage = rootView.findViewById(id);
      if (rlNoticeMessage == null) {
        break missingId;
      }

      id = R.id.rv_alarm_pic_video;
      RecyclerView rvAlarmPicVideo = rootView.findViewById(id);
      if (rvAlarmPicVideo == null) {
        break missingId;
      }

      // The lookup searches only the tree under this rootView, so another layout using sml_device
      // does not interfere with it.
      id = R.id.sml_device;
      SmartRefreshLayout smlDevice = rootView.findViewById(id);
      if (smlDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_manual_unlock;
      TextView tvManualUnlock = rootView.findViewById(id);
      if (tvManualUnlock == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = rootView.findViewById(id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_temp_psd;
      TextView tvTempPsd = rootView.findViewById(id);
      if (tvTempPsd == null) {
        break missingId;
      }

      id = R.id.tv_view_more;
      TextView tvViewMore = rootView.findViewById(id);
      if (tvViewMore == null) {
        break missingId;
      }

      // The banner view is the last lookup, reached only when all twenty four earlier ids were
      // found and the nested binding was built.
      id = R.id.xb_ad_view;
      XMBannerView xbAdView = rootView.findViewById(id);
      if (xbAdView == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, with the nested binding in fourth place to match
      // includeCloudState; the cast requires the root to be a RelativeLayout.
      return new FragmentSingleDoorlockHomeLayoutBinding((RelativeLayout) rootView, batteryView, bgViewMore, flNoticePicVideo, includeCloudStateBinding, ivAdCancel, ivCoverPor, ivCoverPorSlide, ivCoverShadow, ivDevicePicture, ivMore, ivStateIcon, ivWifiSignal, llControl, llLoadingMessage, llNoticeEmpty, rlAdView, rlNoticeMessage, rvAlarmPicVideo, smlDevice, tvDeviceName, tvManualUnlock, tvRoomName, tvTempPsd, tvViewMore, xbAdView);
    }
    // getResourceName turns the missing id into its resource name for the message; this throw
    // covers only the ids looked up in this method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
