/*
 * Binds the include_monitor_viot_control layout, a LinearLayout root holding seventeen named
 * children: frames, layouts, ButtonCheck controls, a RippleButton, GIF views and text views.
 * inflate loads the layout and always goes through bind. bind resolves every child with
 * findViewById in field order and passes them all to the private constructor. The first id that
 * resolves to null stops the lookups and produces a NullPointerException naming that id. Every
 * field in a returned instance is therefore non-null and final.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.animal.AnimationTextView;
import com.jf.arms.widget.gif.TalkButtonTipsGifView;
import com.xm.monitor.R;
import com.xm.ui.widget.ButtonCheck;
import com.xm.ui.widget.RippleButton;

import pl.droidsonroids.gif.GifImageView;

public final class IncludeMonitorViotControlBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to LinearLayout, so a root of another class
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flExtraFunction;

  @NonNull
  public final FrameLayout flFullUp;

  @NonNull
  public final GifImageView ivTalkTips;

  @NonNull
  public final LinearLayout llMonitorControlBar;

  @NonNull
  public final LinearLayout llTalkGif;

  /**
   * The seven ButtonCheck fields share one type, so only their ids tell them apart; the layout
   * must give each one a distinct id for them to refer to different views.
   */
  @NonNull
  public final ButtonCheck monitorCapture;

  @NonNull
  public final ButtonCheck monitorIntercom;

  @NonNull
  public final ButtonCheck monitorMontage;

  @NonNull
  public final ButtonCheck monitorPtz;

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
  public final AnimationTextView tvChooseVoiceType;

  @NonNull
  public final AnimationTextView tvCloudPlayback;

  @NonNull
  public final TextView tvTalkTips;

  /**
   * Private, so the only way to get an instance is bind, which calls this only after all seventeen
   * lookups have succeeded.
   */
  private IncludeMonitorViotControlBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flExtraFunction, @NonNull FrameLayout flFullUp,
      @NonNull GifImageView ivTalkTips, @NonNull LinearLayout llMonitorControlBar,
      @NonNull LinearLayout llTalkGif, @NonNull ButtonCheck monitorCapture,
      @NonNull ButtonCheck monitorIntercom, @NonNull ButtonCheck monitorMontage,
      @NonNull ButtonCheck monitorPtz, @NonNull ButtonCheck monitorScr,
      @NonNull ButtonCheck monitorStreamType, @NonNull ButtonCheck monitorVoice,
      @NonNull RippleButton rbMonitorTalk, @NonNull TalkButtonTipsGifView talkButtonGif,
      @NonNull AnimationTextView tvChooseVoiceType, @NonNull AnimationTextView tvCloudPlayback,
      @NonNull TextView tvTalkTips) {
    this.rootView = rootView;
    this.flExtraFunction = flExtraFunction;
    this.flFullUp = flFullUp;
    this.ivTalkTips = ivTalkTips;
    this.llMonitorControlBar = llMonitorControlBar;
    this.llTalkGif = llTalkGif;
    this.monitorCapture = monitorCapture;
    this.monitorIntercom = monitorIntercom;
    this.monitorMontage = monitorMontage;
    this.monitorPtz = monitorPtz;
    this.monitorScr = monitorScr;
    this.monitorStreamType = monitorStreamType;
    this.monitorVoice = monitorVoice;
    this.rbMonitorTalk = rbMonitorTalk;
    this.talkButtonGif = talkButtonGif;
    this.tvChooseVoiceType = tvChooseVoiceType;
    this.tvCloudPlayback = tvCloudPlayback;
    this.tvTalkTips = tvTalkTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root held since bind; the return type is narrowed from View to LinearLayout so
    // callers can use it without a cast.
    return rootView;
  }

  @NonNull
  public static IncludeMonitorViotControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMonitorViotControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by hand, so attachToParent
    // true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.include_monitor_viot_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same checks as any view passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static IncludeMonitorViotControlBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup is followed by a null check that breaks out to the throw, leaving id at the
    // failing resource. For example, if every view up to monitor_ptz is found but monitor_scr is
    // not, id is R.id.monitor_scr at the break and the lookups from monitor_stream_type onward
    // never run.
    missingId: {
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

      id = R.id.monitor_ptz;
      ButtonCheck monitorPtz = rootView.findViewById(id);
      if (monitorPtz == null) {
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
      // A lookup that finds a view of the wrong class fails with ClassCastException on this
      // assignment, not with the missing-view exception below.
      RippleButton rbMonitorTalk = rootView.findViewById(id);
      if (rbMonitorTalk == null) {
        break missingId;
      }

      id = R.id.talk_button_gif;
      // findViewById searches the root and its descendants, so these views may sit at any depth
      // under the root.
      TalkButtonTipsGifView talkButtonGif = rootView.findViewById(id);
      if (talkButtonGif == null) {
        break missingId;
      }

      id = R.id.tv_choose_voice_type;
      AnimationTextView tvChooseVoiceType = rootView.findViewById(id);
      if (tvChooseVoiceType == null) {
        break missingId;
      }

      id = R.id.tv_cloud_playback;
      AnimationTextView tvCloudPlayback = rootView.findViewById(id);
      if (tvCloudPlayback == null) {
        break missingId;
      }

      id = R.id.tv_talk_tips;
      TextView tvTalkTips = rootView.findViewById(id);
      if (tvTalkTips == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order; the seven ButtonCheck
      // arguments share one type, so swapping two still compiles but binds each field to the other
      // view.
      return new IncludeMonitorViotControlBinding((LinearLayout) rootView, flExtraFunction,
          flFullUp, ivTalkTips, llMonitorControlBar, llTalkGif, monitorCapture, monitorIntercom,
          monitorMontage, monitorPtz, monitorScr, monitorStreamType, monitorVoice, rbMonitorTalk,
          talkButtonGif, tvChooseVoiceType, tvCloudPlayback, tvTalkTips);
    }
    // Only reached after a break; getResourceName gives the package:type/entry form of the id that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
