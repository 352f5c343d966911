/*
 * Gathers the 23 child views of a monitor control panel into one object under a LinearLayout root.
 * They are three dividers, four FrameLayouts, talk-related GIF, text and button views, two
 * LinearLayouts, three list-item views and seven ButtonChecks. inflate inflates the layout and
 * passes its root to bind. bind searches for each view by ID in a fixed order and throws at the
 * first one it cannot find. Only when all 23 are present does it call the private constructor,
 * which stores them in final fields that callers read directly. getRoot returns the root.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.gif.TalkButtonTipsGifView;
import com.xm.pet.R;
import com.xm.ui.widget.ButtonCheck;
import com.xm.ui.widget.ListSelectItem;
import com.xm.ui.widget.RippleButton;
import com.sydevia.widget.ListSelectItemForCloud;

import pl.droidsonroids.gif.GifImageView;

public final class IncludePetFeedMonitorControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods. The same holds for divider2 and
   * divider3.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final FrameLayout flExtraCloudFunction;

  @NonNull
  public final FrameLayout flExtraFunction;

  /**
   * flFullUp and flFullUp1 are separate views, bound from fl_full_up and fl_full_up_1. The field
   * name drops the underscore before the digit.
   */
  @NonNull
  public final FrameLayout flFullUp;

  @NonNull
  public final FrameLayout flFullUp1;

  @NonNull
  public final GifImageView ivTalkTips;

  @NonNull
  public final LinearLayout llMonitorControlBar;

  @NonNull
  public final LinearLayout llTalkGif;

  /**
   * This ListSelectItem is the com.xm.ui.widget class, not the com.ui.controls class used in
   * ActivityPetFeedTimeAddedLayoutBinding, so code written against one type does not accept the
   * other.
   */
  @NonNull
  public final ListSelectItem lsiCardPlayback;

  @NonNull
  public final ListSelectItem lsiCloudMsg;

  /**
   * Its type differs from the two ListSelectItem fields, so code that handles all three list items
   * must treat this one on its own.
   */
  @NonNull
  public final ListSelectItemForCloud lsiCloudPlayback;

  /**
   * bind resolves the seven ButtonCheck fields in the same order they are declared here. That
   * order decides which one the error message names when several are absent.
   */
  @NonNull
  public final ButtonCheck monitorCapture;

  @NonNull
  public final ButtonCheck monitorIntercom;

  @NonNull
  public final ButtonCheck monitorMontage;

  @NonNull
  public final ButtonCheck monitorPlayBack;

  @NonNull
  public final ButtonCheck monitorScr;

  @NonNull
  public final ButtonCheck monitorStreamType;

  @NonNull
  public final ButtonCheck monitorVoice;

  @NonNull
  public final RippleButton rbMonitorTalk;

  @NonNull
  public final TalkButtonTipsGifView talkButtonGif;

  @NonNull
  public final TextView tvTalkTips;

  /**
   * Arguments are positional and many share a type. Swapping two ButtonCheck or FrameLayout
   * arguments still compiles but binds the wrong view to a field, so this order must match the
   * call at the end of bind.
   */
  private IncludePetFeedMonitorControlBinding(@NonNull LinearLayout rootView,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull FrameLayout flExtraCloudFunction, @NonNull FrameLayout flExtraFunction,
      @NonNull FrameLayout flFullUp, @NonNull FrameLayout flFullUp1,
      @NonNull GifImageView ivTalkTips, @NonNull LinearLayout llMonitorControlBar,
      @NonNull LinearLayout llTalkGif, @NonNull ListSelectItem lsiCardPlayback,
      @NonNull ListSelectItem lsiCloudMsg, @NonNull ListSelectItemForCloud lsiCloudPlayback,
      @NonNull ButtonCheck monitorCapture, @NonNull ButtonCheck monitorIntercom,
      @NonNull ButtonCheck monitorMontage, @NonNull ButtonCheck monitorPlayBack,
      @NonNull ButtonCheck monitorScr, @NonNull ButtonCheck monitorStreamType,
      @NonNull ButtonCheck monitorVoice, @NonNull RippleButton rbMonitorTalk,
      @NonNull TalkButtonTipsGifView talkButtonGif, @NonNull TextView tvTalkTips) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.flExtraCloudFunction = flExtraCloudFunction;
    this.flExtraFunction = flExtraFunction;
    this.flFullUp = flFullUp;
    this.flFullUp1 = flFullUp1;
    this.ivTalkTips = ivTalkTips;
    this.llMonitorControlBar = llMonitorControlBar;
    this.llTalkGif = llTalkGif;
    this.lsiCardPlayback = lsiCardPlayback;
    this.lsiCloudMsg = lsiCloudMsg;
    this.lsiCloudPlayback = lsiCloudPlayback;
    this.monitorCapture = monitorCapture;
    this.monitorIntercom = monitorIntercom;
    this.monitorMontage = monitorMontage;
    this.monitorPlayBack = monitorPlayBack;
    this.monitorScr = monitorScr;
    this.monitorStreamType = monitorStreamType;
    this.monitorVoice = monitorVoice;
    this.rbMonitorTalk = rbMonitorTalk;
    this.talkButtonGif = talkButtonGif;
    this.tvTalkTips = tvTalkTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePetFeedMonitorControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false, which leaves the root
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePetFeedMonitorControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach the view. The manual addView below does that, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.include_pet_feed_monitor_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePetFeedMonitorControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All 23 lookups run one after another, and each searches from the root down. The first null
    // jumps past the constructor call to the error path.
    missingId: {
      // The dividers are required like every other view. If one is removed from the layout, bind
      // throws even though no other view depends on it.
      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.fl_extra_cloud_function;
      FrameLayout flExtraCloudFunction = rootView.findViewById(id);
      if (flExtraCloudFunction == null) {
        break missingId;
      }

      id = R.id.fl_extra_function;
      FrameLayout flExtraFunction = rootView.findViewById(id);
      if (flExtraFunction == null) {
        break missingId;
      }

      id = R.id.fl_full_up;
      FrameLayout flFullUp = rootView.findViewById(id);
      if (flFullUp == null) {
        break missingId;
      }

      id = R.id.fl_full_up_1;
      FrameLayout flFullUp1 = rootView.findViewById(id);
      if (flFullUp1 == null) {
        break missingId;
      }

      id = R.id.iv_talk_tips;
      GifImageView ivTalkTips = rootView.findViewById(id);
      if (ivTalkTips == null) {
        break missingId;
      }

      id = R.id.ll_monitor_control_bar;
      LinearLayout llMonitorControlBar = rootView.findViewById(id);
      if (llMonitorControlBar == null) {
        break missingId;
      }

      id = R.id.ll_talk_gif;
      LinearLayout llTalkGif = rootView.findViewById(id);
      if (llTalkGif == null) {
        break missingId;
      }

      id = R.id.lsi_card_playback;
      ListSelectItem lsiCardPlayback = rootView.findViewById(id);
      if (lsiCardPlayback == null) {
        break missingId;
      }

      id = R.id.lsi_cloud_msg;
      ListSelectItem lsiCloudMsg = rootView.findViewById(id);
      if (lsiCloudMsg == null) {
        break missingId;
      }

      id = R.id.lsi_cloud_playback;
      // findViewById's generic result is cast to the declared type on assignment. If the layout
      // holds a different widget under this ID, ClassCastException is thrown here instead of the
      // missing-ID message.
      ListSelectItemForCloud lsiCloudPlayback = rootView.findViewById(id);
      if (lsiCloudPlayback == null) {
        break missingId;
      }

      id = R.id.monitor_capture;
      ButtonCheck monitorCapture = rootView.findViewById(id);
      if (monitorCapture == null) {
        break missingId;
      }

      id = R.id.monitor_intercom;
      ButtonCheck monitorIntercom = rootView.findViewById(id);
      if (monitorIntercom == null) {
        break missingId;
      }

      id = R.id.monitor_montage;
      ButtonCheck monitorMontage = rootView.findViewById(id);
      if (monitorMontage == null) {
        break missingId;
      }

      id = R.id.monitor_play_back;
      ButtonCheck monitorPlayBack = rootView.findViewById(id);
      if (monitorPlayBack == null) {
        break missingId;
      }

      id = R.id.monitor_scr;
      ButtonCheck monitorScr = rootView.findViewById(id);
      if (monitorScr == null) {
        break missingId;
      }

      id = R.id.monitor_stream_type;
      ButtonCheck monitorStreamType = rootView.findViewById(id);
      if (monitorStreamType == null) {
        break missingId;
      }

      id = R.id.monitor_voice;
      ButtonCheck monitorVoice = rootView.findViewById(id);
      if (monitorVoice == null) {
        break missingId;
      }

      id = R.id.rb_monitor_talk;
      RippleButton rbMonitorTalk = rootView.findViewById(id);
      if (rbMonitorTalk == null) {
        break missingId;
      }

      id = R.id.talk_button_gif;
      TalkButtonTipsGifView talkButtonGif = rootView.findViewById(id);
      if (talkButtonGif == null) {
        break missingId;
      }

      id = R.id.tv_talk_tips;
      TextView tvTalkTips = rootView.findViewById(id);
      if (tvTalkTips == null) {
        break missingId;
      }

      // The root is cast here, after all lookups. A root that is not a LinearLayout passes every
      // search and then throws ClassCastException.
      return new IncludePetFeedMonitorControlBinding((LinearLayout) rootView, divider1, divider2,
          divider3, flExtraCloudFunction, flExtraFunction, flFullUp, flFullUp1, ivTalkTips,
          llMonitorControlBar, llTalkGif, lsiCardPlayback, lsiCloudMsg, lsiCloudPlayback,
          monitorCapture, monitorIntercom, monitorMontage, monitorPlayBack, monitorScr,
          monitorStreamType, monitorVoice, rbMonitorTalk, talkButtonGif, tvTalkTips);
    }
    // Names only the first missing view. For example, if both rb_monitor_talk and tv_talk_tips are
    // absent, the message names rb_monitor_talk because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
