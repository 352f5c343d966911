/*
 * Holds typed references to the thirteen child views of include_monitor_viot_talk_portrait_layout
 * under its ConstraintLayout root, covering exit, unlock and tip controls, a talk RippleButton,
 * GIF views and countdown and tip text. Callers reach bind directly with an inflated root or
 * through inflate. bind looks up each child once by id in a fixed order and either returns a
 * holder with every field non-null or throws a NullPointerException naming the first id it could
 * not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.animal.AnimationTextView;
import com.jf.arms.widget.gif.TalkButtonTipsGifView;
import com.xm.monitor.R;
import com.xm.ui.widget.RippleButton;

import pl.droidsonroids.gif.GifImageView;

public final class IncludeMonitorViotTalkPortraitLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTalkExit;

  /**
   * GifImageView comes from the pl.droidsonroids gif library; the view with id iv_talk_tips must
   * be that type or a subclass, or its assignment in bind throws ClassCastException.
   */
  @NonNull
  public final GifImageView ivTalkTips;

  @NonNull
  public final GifImageView ivTalkUnlock;

  @NonNull
  public final RelativeLayout llTalk;

  @NonNull
  public final LinearLayout llTalkExit;

  @NonNull
  public final LinearLayout llTalkGif;

  @NonNull
  public final LinearLayout llTalkUnlock;

  @NonNull
  public final LinearLayout llTopRipperButtonTips;

  /**
   * Uses the com.xm.ui.widget RippleButton, a different class from the com.ui.controls one held by
   * the full-right binding.
   */
  @NonNull
  public final RippleButton rbMonitorTalk;

  @NonNull
  public final TalkButtonTipsGifView talkButtonGif;

  @NonNull
  public final AnimationTextView tvChooseVoiceType;

  @NonNull
  public final TextView tvTalkCountDown;

  @NonNull
  public final TextView tvTalkTips;

  private IncludeMonitorViotTalkPortraitLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTalkExit, @NonNull GifImageView ivTalkTips,
      @NonNull GifImageView ivTalkUnlock, @NonNull RelativeLayout llTalk,
      @NonNull LinearLayout llTalkExit, @NonNull LinearLayout llTalkGif,
      @NonNull LinearLayout llTalkUnlock, @NonNull LinearLayout llTopRipperButtonTips,
      @NonNull RippleButton rbMonitorTalk, @NonNull TalkButtonTipsGifView talkButtonGif,
      @NonNull AnimationTextView tvChooseVoiceType, @NonNull TextView tvTalkCountDown,
      @NonNull TextView tvTalkTips) {
    this.rootView = rootView;
    this.ivTalkExit = ivTalkExit;
    this.ivTalkTips = ivTalkTips;
    this.ivTalkUnlock = ivTalkUnlock;
    this.llTalk = llTalk;
    this.llTalkExit = llTalkExit;
    this.llTalkGif = llTalkGif;
    this.llTalkUnlock = llTalkUnlock;
    this.llTopRipperButtonTips = llTopRipperButtonTips;
    this.rbMonitorTalk = rbMonitorTalk;
    this.talkButtonGif = talkButtonGif;
    this.tvChooseVoiceType = tvChooseVoiceType;
    this.tvTalkCountDown = tvTalkCountDown;
    this.tvTalkTips = tvTalkTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMonitorViotTalkPortraitLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMonitorViotTalkPortraitLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.include_monitor_viot_talk_portrait_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMonitorViotTalkPortraitLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the exception below, naming the last looked-up id.
    int id;
    // Each failed lookup leaves id on the absent view and breaks out past the return. Example: if
    // ll_talk and tv_talk_tips are both missing, ll_talk, checked fourth, is the one reported, and
    // tv_talk_tips is never looked up.
    missingId: {
      id = R.id.iv_talk_exit;
      // findViewById searches rootView and its descendants and returns the result as the declared
      // type without a check, so an id on a view of another class surfaces as ClassCastException
      // on this assignment rather than as the missing-view error.
      ImageView ivTalkExit = rootView.findViewById(id);
      if (ivTalkExit == null) {
        break missingId;
      }

      id = R.id.iv_talk_tips;
      GifImageView ivTalkTips = rootView.findViewById(id);
      if (ivTalkTips == null) {
        break missingId;
      }

      id = R.id.iv_talk_unlock;
      GifImageView ivTalkUnlock = rootView.findViewById(id);
      if (ivTalkUnlock == null) {
        break missingId;
      }

      id = R.id.ll_talk;
      RelativeLayout llTalk = rootView.findViewById(id);
      if (llTalk == null) {
        break missingId;
      }

      id = R.id.ll_talk_exit;
      LinearLayout llTalkExit = rootView.findViewById(id);
      if (llTalkExit == null) {
        break missingId;
      }

      id = R.id.ll_talk_gif;
      LinearLayout llTalkGif = rootView.findViewById(id);
      if (llTalkGif == null) {
        break missingId;
      }

      id = R.id.ll_talk_unlock;
      LinearLayout llTalkUnlock = rootView.findViewById(id);
      if (llTalkUnlock == null) {
        break missingId;
      }

      id = R.id.ll_top_ripper_button_tips;
      LinearLayout llTopRipperButtonTips = rootView.findViewById(id);
      if (llTopRipperButtonTips == null) {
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

      id = R.id.tv_choose_voice_type;
      AnimationTextView tvChooseVoiceType = rootView.findViewById(id);
      if (tvChooseVoiceType == null) {
        break missingId;
      }

      id = R.id.tv_talk_count_down;
      TextView tvTalkCountDown = rootView.findViewById(id);
      if (tvTalkCountDown == null) {
        break missingId;
      }

      id = R.id.tv_talk_tips;
      TextView tvTalkTips = rootView.findViewById(id);
      if (tvTalkTips == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root is cast to ConstraintLayout only
      // now, so a root of another type fails with ClassCastException after its children were
      // found.
      return new IncludeMonitorViotTalkPortraitLayoutBinding((ConstraintLayout) rootView,
          ivTalkExit, ivTalkTips, ivTalkUnlock, llTalk, llTalkExit, llTalkGif, llTalkUnlock,
          llTopRipperButtonTips, rbMonitorTalk, talkButtonGif, tvChooseVoiceType, tvTalkCountDown,
          tvTalkTips);
    }
    // getResourceName gives the readable resource name for the integer id, which the message then
    // appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
