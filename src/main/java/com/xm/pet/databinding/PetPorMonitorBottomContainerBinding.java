/*
 * Exposes eight child views of pet_por_monitor_bottom_container under its ConstraintLayout root: a
 * GifImageView, a RelativeLayout, two LinearLayouts, a RippleButton, a TalkButtonTipsGifView and
 * two TextViews. The inflate overloads create the tree and pass it to bind. bind looks up each
 * child by ID in a fixed order and builds the holder only when all eight are present. Callers then
 * reach the widgets through the final public fields with no further lookups.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.gif.TalkButtonTipsGifView;
import com.xm.pet.R;
import com.xm.ui.widget.RippleButton;

import pl.droidsonroids.gif.GifImageView;

public final class PetPorMonitorBottomContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GifImageView ivTalkTips;

  @NonNull
  public final RelativeLayout llTalk;

  @NonNull
  public final LinearLayout llTalkGif;

  @NonNull
  public final LinearLayout llTopRipperButtonTips;

  @NonNull
  public final RippleButton rbMonitorTalk;

  @NonNull
  public final TalkButtonTipsGifView talkButtonGif;

  @NonNull
  public final TextView tvMonitorTalk;

  @NonNull
  public final TextView tvTalkTips;

  private PetPorMonitorBottomContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull GifImageView ivTalkTips, @NonNull RelativeLayout llTalk,
      @NonNull LinearLayout llTalkGif, @NonNull LinearLayout llTopRipperButtonTips,
      @NonNull RippleButton rbMonitorTalk, @NonNull TalkButtonTipsGifView talkButtonGif,
      @NonNull TextView tvMonitorTalk, @NonNull TextView tvTalkTips) {
    this.rootView = rootView;
    this.ivTalkTips = ivTalkTips;
    this.llTalk = llTalk;
    this.llTalkGif = llTalkGif;
    this.llTopRipperButtonTips = llTopRipperButtonTips;
    this.rbMonitorTalk = rbMonitorTalk;
    this.talkButtonGif = talkButtonGif;
    this.tvMonitorTalk = tvMonitorTalk;
    this.tvTalkTips = tvTalkTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetPorMonitorBottomContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root element are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetPorMonitorBottomContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the guarded addView, so a parent passed here only shapes the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.pet_por_monitor_bottom_container, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetPorMonitorBottomContainerBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // findViewById searches the root and all its descendants, so each ID may sit anywhere in the
    // tree, not only as a direct child.
    missingId: {
      id = R.id.iv_talk_tips;
      // findViewById takes its result type from the variable. A view with this ID of an
      // incompatible class therefore fails with ClassCastException rather than the missing-view
      // error.
      GifImageView ivTalkTips = rootView.findViewById(id);
      if (ivTalkTips == null) {
        break missingId;
      }

      id = R.id.ll_talk;
      RelativeLayout llTalk = rootView.findViewById(id);
      if (llTalk == null) {
        break missingId;
      }

      id = R.id.ll_talk_gif;
      LinearLayout llTalkGif = rootView.findViewById(id);
      if (llTalkGif == null) {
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

      id = R.id.tv_monitor_talk;
      TextView tvMonitorTalk = rootView.findViewById(id);
      if (tvMonitorTalk == null) {
        break missingId;
      }

      id = R.id.tv_talk_tips;
      TextView tvTalkTips = rootView.findViewById(id);
      if (tvTalkTips == null) {
        break missingId;
      }

      // This line is reached only when all eight lookups returned non-null. The cast requires the
      // layout root to be a ConstraintLayout.
      return new PetPorMonitorBottomContainerBinding((ConstraintLayout) rootView, ivTalkTips, llTalk,
          llTalkGif, llTopRipperButtonTips, rbMonitorTalk, talkButtonGif, tvMonitorTalk, tvTalkTips);
    }
    // Example: if only tv_talk_tips is missing, the seven earlier lookups pass. id is then
    // R.id.tv_talk_tips here, and the message ends with its id/tv_talk_tips resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
